/*
 * Record that ORMLite can persist: @DatabaseTable maps the class to a table and each
 * @DatabaseField field to a column named after that field. Every persisted value is a String, so
 * ORMLite keeps them as text and leaves numbers such as audioCount or playCount for callers to
 * parse. The type field has no @DatabaseField, so it is kept only in memory and in Java
 * serialization, never in the table. The implicit no-argument constructor lets ORMLite create an
 * instance when it turns a row back into an object.
 */
package com.garvavia.network.myworkheze.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No tableName is given, so ORMLite derives the table name from the class name.
 */
@DatabaseTable
public class CommunityListBean implements Serializable {
    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    /**
     * ORMLite reads the annotated fields, not the getters, so renaming a field renames its column
     * while the accessors can stay unchanged.
     */
    @DatabaseField
    private String demandType;
    @DatabaseField
    private String channelDes;
    @DatabaseField
    private String BBSFavCount;
    @DatabaseField
    private String channelName;
    private CommuniTypeBean type;
    @DatabaseField
    private String nodePic2;

    public String getChannelDes() {
        return channelDes;
    }

    public void setChannelDes(String channelDes) {
        this.channelDes = channelDes;
    }

    public String getBBSFavCount() {
        return BBSFavCount;
    }

    public void setBBSFavCount(String BBSFavCount) {
        this.BBSFavCount = BBSFavCount;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    @DatabaseField
    private String audioCount;

    public String getNodePic2() {
        return nodePic2;
    }

    public void setNodePic2(String nodePic2) {
        this.nodePic2 = nodePic2;
    }

    public String getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(String audioCount) {
        this.audioCount = audioCount;
    }


    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    /**
     * Placed after its accessors; field scope covers the whole class, so the getter above reads
     * this column's value.
     */
    @DatabaseField
    private String channelID;

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCloseCommunity() {
        return closeCommunity;
    }

    public void setCloseCommunity(String closeCommunity) {
        this.closeCommunity = closeCommunity;
    }

    public String getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(String needCheck) {
        this.needCheck = needCheck;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    @DatabaseField
    private String stationId;
    @DatabaseField
    private String needCheck;
    @DatabaseField
    private String closeCommunity;
    @DatabaseField
    private String community;


    public String getChannelRate() {
        return channelRate;
    }

    public void setChannelRate(String channelRate) {
        this.channelRate = channelRate;
    }

    @DatabaseField
    private String channelRate;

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

    @DatabaseField
    private String latestContent;
    @DatabaseField
    private String actor;

    public String getNodePic() {
        return nodePic;
    }

    public void setNodePic(String nodePic) {
        this.nodePic = nodePic;
    }

    @DatabaseField
    private String nodePic;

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

    /**
     * No field sets id or generatedId, so the table has no id column and rows are found by
     * querying column values such as channelID or nodeID.
     */
    @DatabaseField
    private String nodeID;
    @DatabaseField

    private String playCount;
    @DatabaseField

    private String BBSURL;
    @DatabaseField

    private String name;
    @DatabaseField

    private String shareUrl;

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


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getBBSID() {
        return BBSID;
    }

    public void setBBSID(String BBSID) {
        this.BBSID = BBSID;
    }


    @DatabaseField
    private String BBSID;

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    @DatabaseField
    private String download;

    /**
     * Returns the held reference, not a copy, so edits made through the result change this bean's
     * type as well.
     */
    public CommuniTypeBean getType() {
        return type;
    }

    public void setType(CommuniTypeBean type) {
        this.type = type;
    }

    @DatabaseField
    private String liveUrl;

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    @DatabaseField
    private String isLive;
}
