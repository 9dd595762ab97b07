/*
 * Holds the answer to entering a live room: a connection token and a DataBean with the room's
 * settings. Every field is a string with a plain get/set pair, including the on/off flags, which
 * are stored as text rather than booleans.
 */
package com.garvavia.network.myworkheze.zhibo.bean;

import java.io.Serializable;

/**
 * 进入直播间（liveLogin）的返回：token 用来连接直播间的长连接，data 是直播间的信息。
 * 整个对象作为 "livein" 传给 LiveVideoActivity，所以可序列化。
 */
public class LiveInitBean implements Serializable {
    /**
     * The token is stored as given; nothing here checks or refreshes it.
     */
    private String token;
    private DataBean data;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must also be Serializable: serializing the outer object writes this non-transient field, and
     * a type that isn't serializable would throw NotSerializableException whenever data is set.
     */
    public static class DataBean implements Serializable {
        private String liveId;
        private String liveName;
        private String liveOneWord;//直播简介
        private String liveType;
        /**
         * Stored as text; nothing here parses it or checks that it matches the format.
         */
        private String liveStartTime;//yyyy-MM-dd HH:mm:ss
        private String liveEndTime;
        private String enableCountdown;//"1" 开启倒计时
        private String enableLive;//"1" 有图文直播
        private String enableCommunity;//"1" 有边看边聊
        private String reviewImage;
        private String indexImage;
        private String playUrl;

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

        public String getLiveOneWord() {
            return liveOneWord;
        }

        public void setLiveOneWord(String liveOneWord) {
            this.liveOneWord = liveOneWord;
        }

        public String getLiveType() {
            return liveType;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(String liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(String liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public String getEnableCountdown() {
            return enableCountdown;
        }

        public void setEnableCountdown(String enableCountdown) {
            this.enableCountdown = enableCountdown;
        }

        public String getEnableLive() {
            return enableLive;
        }

        public void setEnableLive(String enableLive) {
            this.enableLive = enableLive;
        }

        public String getEnableCommunity() {
            return enableCommunity;
        }

        public void setEnableCommunity(String enableCommunity) {
            this.enableCommunity = enableCommunity;
        }

        public String getReviewImage() {
            return reviewImage;
        }

        public void setReviewImage(String reviewImage) {
            this.reviewImage = reviewImage;
        }

        public String getIndexImage() {
            return indexImage;
        }

        public void setIndexImage(String indexImage) {
            this.indexImage = indexImage;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }
    }
}
