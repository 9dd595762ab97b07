/*
 * Data holder for one submitted item and its pictures. Unlike the AtLastListBean entries it holds,
 * it is not Serializable, so it cannot itself be written with Java serialization.
 */
package com.garvavia.network.myworkheze.bean;

import java.util.List;

/**
 * 我的爆料列表中的一条：标题、审核状态、提交时间和图片。
 */
public class MyBaolIaoListBean {
    private String id;
    private String preTitle;
    /**
     * Status and date stay Strings as received; nothing here parses or checks them.
     */
    private String pubStatus;
    private String createDate;
    /**
     * Null until set; otherwise holds zero or more pictures.
     */
    private List<AtLastListBean> atlasList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(String pubStatus) {
        this.pubStatus = pubStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<AtLastListBean> getAtlasList() {
        return atlasList;
    }

    public void setAtlasList(List<AtLastListBean> atlasList) {
        this.atlasList = atlasList;
    }
}
