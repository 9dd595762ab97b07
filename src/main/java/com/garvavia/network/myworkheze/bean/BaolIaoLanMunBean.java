/*
 * Mutable data holder with only the implicit no-argument constructor and a getter and setter pair
 * per field, so it is filled one property at a time. Almost every value is a String, including
 * ones whose names suggest counts or flags; isNotice is an int and type is a nested TypeBean.
 * Nothing validates or converts values, so each getter returns exactly what its setter last
 * stored, or the field default when never set.
 */
package com.garvavia.network.myworkheze.bean;

public class BaolIaoLanMunBean {

    private String channelName;

    /**
     * Stored as text, so a caller that needs a number must parse it and first handle null, which
     * every unset String field here holds.
     */
    private String audioCount;

    private String shareUrl;
    private String community;
    private String channelRate;
    private String actor;
    private String channelDes;
    private String BBSURL;


    private String nodePic;
    /**
     * moothPlayCount, yearPlayCount, weekPlayCount and playCount are all Strings, so comparing
     * them as text puts "10" before "9"; parse them before sorting or summing.
     */
    private String moothPlayCount;

    private String yearPlayCount;

    private String nodeID;

    private String download;

    private String BBSID;

    private String playCount;

    private String stationId;
    private String name;

    /**
     * The only primitive field in the outer class: it reads 0 when never set and is never null, so
     * an absent value cannot be told apart from an explicit 0.
     */
    private int isNotice;

    private String weekPlayCount;
    private String nodePic2;
    /**
     * Despite the flag-like name this is a String, so any test must compare text and allow for
     * null.
     */
    private String isLive;
    private String channelID;
    private String needCheck;
    private String BBSFavCount;

    public String getBBSFavCount() {
        return BBSFavCount;
    }

    public void setBBSFavCount(String BBSFavCount) {
        this.BBSFavCount = BBSFavCount;
    }


    public String getIsLive() {
        return isLive;
    }

    /**
     * The parameter is spelled IsLive, but the assignment goes through this to the lowercase field
     * isLive, so the value lands where getIsLive reads it.
     */
    public void setIsLive(String IsLive) {
        this.isLive = IsLive;
    }

    public String getNodePic2() {
        return nodePic2;
    }

    public void setNodePic2(String nodePic2) {
        this.nodePic2 = nodePic2;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }


    public String getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(String needCheck) {
        this.needCheck = needCheck;
    }


    public String getWeekPlayCount() {
        return weekPlayCount;
    }

    public void setWeekPlayCount(String weekPlayCount) {
        this.weekPlayCount = weekPlayCount;
    }


    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }


    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }


    /**
     * Declared between accessors; where a field sits in the class body does not affect access, so
     * it behaves like the fields above.
     */
    private String latestContent;

    public String getLatestContent() {
        return latestContent;
    }

    public void setLatestContent(String latestContent) {
        this.latestContent = latestContent;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned TypeBean show up
     * in this bean too; null until setType is called.
     */
    public TypeBean getType() {
        return type;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }


    /**
     * Declared after its accessors, which Java permits because a field's scope covers the whole
     * class body.
     */
    private TypeBean type;

    public String getBBSURL() {
        return BBSURL;
    }

    public void setBBSURL(String BBSURL) {
        this.BBSURL = BBSURL;
    }




    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }




    public int getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }


    /**
     * Static nested type, so it keeps no reference to an enclosing BaolIaoLanMunBean and can be
     * created on its own; its name and ID are Strings that stay null until set.
     */
    public static class TypeBean {
        private String name;
        private String ID;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    public String getYearPlayCount() {
        return yearPlayCount;
    }

    public void setYearPlayCount(String yearPlayCount) {
        this.yearPlayCount = yearPlayCount;
    }

    public String getBBSID() {
        return BBSID;
    }

    /**
     * The parameter bBSID differs from the field BBSID only in case, and this.BBSID names the
     * target explicitly.
     */
    public void setBBSID(String bBSID) {
        this.BBSID = bBSID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    public String getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(String audioCount) {
        this.audioCount = audioCount;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getChannelRate() {
        return channelRate;
    }

    public void setChannelRate(String channelRate) {
        this.channelRate = channelRate;
    }

    public String getChannelDes() {
        return channelDes;
    }

    public void setChannelDes(String channelDes) {
        this.channelDes = channelDes;
    }

    public String getNodePic() {
        return nodePic;
    }

    public void setNodePic(String nodePic) {
        this.nodePic = nodePic;
    }


    public String getMoothPlayCount() {
        return moothPlayCount;
    }

    public void setMoothPlayCount(String moothPlayCount) {
        this.moothPlayCount = moothPlayCount;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    /**
     * Declared last, beside its own accessors; like the other Strings it stays null until
     * setLiveUrl is called.
     */
    private String liveUrl;

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }
}
