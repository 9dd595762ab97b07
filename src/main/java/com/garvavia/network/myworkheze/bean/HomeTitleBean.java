/*
 * Data holder for one column: an id, a name and three int settings, with plain accessors and no
 * logic.
 */
package com.garvavia.network.myworkheze.bean;

/**
 * One column of getColumUrl (首页栏目): defaultShow 1 marks a column shown by default.
 */
public class HomeTitleBean {

    private String dataId;
    private String name;
    /**
     * Any value other than 1, including 0 when the field is missing, does not mark the column as
     * shown by default.
     */
    private int defaultShow;
    /**
     * type and showType are stored as received; this class gives no meaning to their values.
     */
    private int type;
    private int showType;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDefaultShow() {
        return defaultShow;
    }

    public void setDefaultShow(int defaultShow) {
        this.defaultShow = defaultShow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
