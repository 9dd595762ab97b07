/*
 * Holds one entry of the interactive live list as plain fields, each with a getter and setter;
 * nothing is checked or derived, so each getter returns exactly what was last set.
 */
package com.garvavia.network.myworkheze.zhibo.bean;

/**
 * 互动直播列表的一项（getLives 的 data 数组）。liveType 为 "3" 时是外链的 h5 直播，打开 outLiveLink。
 */
public class LiveInteOnes {
    private String liveId;
    private String liveName;
    /**
     * Kept as a String, so a test for the external h5 type must compare with "3" by equals, not as
     * a number.
     */
    private String liveType;
    private String bannerImage;
    /**
     * Stream address; this is a separate field from outLiveLink, which the class comment ties to
     * type "3".
     */
    private String playUrl;
    private String outLiveLink;
    /**
     * Viewer count; it stays 0 when never set, while the String fields stay null.
     */
    private int viewNum;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getOutLiveLink() {
        return outLiveLink;
    }

    public void setOutLiveLink(String outLiveLink) {
        this.outLiveLink = outLiveLink;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
