/*
 * Holds one menu column as a serializable record; ChannelManage copies every field one-to-one into
 * a channel table column, reading the package-private fields directly.
 */
package com.garvavia.network.myworkheze.sortmenu;

import java.io.Serializable;

/**
 * A column of the first column menu (getColumUrl): selected 1 is shown, 0 is offered.
 */
public class ChannelItem implements Serializable {

    Integer id;
    public String name;
    int orderId;
    /**
     * Either 1 or 0; ChannelManage.save overwrites whatever was set here with the value that
     * matches the list the item is saved from.
     */
    int selected;
    int newItem;
    int defaultShow;
    String type;
    String showType;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setNewItem(int newItem) {
        this.newItem = newItem;
    }

    public int getDefaultShow() {
        return defaultShow;
    }

    public void setDefaultShow(int defaultShow) {
        this.defaultShow = defaultShow;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
