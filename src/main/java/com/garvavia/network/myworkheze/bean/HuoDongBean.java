/*
 * Plain mutable holder that mixes int values (lifetime, closeShare, type, activeID, subType) with
 * Strings such as startTime, endTime, pic and URL. It has no constructor of its own, no validation
 * and no persistence annotations, and unlike HuoDongListBean it does not implement Serializable.
 * Each getter hands back whatever its setter last stored.
 */
package com.garvavia.network.myworkheze.bean;

public class HuoDongBean {

    /**
     * startTime, endTime and pubtime are kept as text with no parsing here, so ordering them needs
     * conversion first; compared as strings, "9" sorts after "10".
     */
    private String endTime;
    private String pic;
    /**
     * Unset int fields read 0, so a caller cannot tell an absent lifetime, closeShare, type,
     * activeID or subType from a real 0.
     */
    private int lifetime;
    private String desc;
    private int closeShare;
    private String activitySchedule;
    private String address;
    private String pubtime;
    private String pic1;
    private int type;
    private String startTime;
    private String title;
    private String URL;
    private int activeID;
    private int subType;
    private String creditspolicy;

    public int getCloseShare() {
        return closeShare;
    }

    public void setCloseShare(int closeShare) {
        this.closeShare = closeShare;
    }

    public String getActivitySchedule() {
        return activitySchedule;
    }

    public void setActivitySchedule(String activitySchedule) {
        this.activitySchedule = activitySchedule;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getLifetime() {
        return lifetime;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActiveID() {
        return activeID;
    }

    public void setActiveID(int activeID) {
        this.activeID = activeID;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getCreditspolicy() {
        return creditspolicy;
    }

    public void setCreditspolicy(String creditspolicy) {
        this.creditspolicy = creditspolicy;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
