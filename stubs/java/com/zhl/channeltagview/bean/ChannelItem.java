// Stand-in for com.zhl.channeltagview.bean.ChannelItem of the ChannelTagView library (no registry
// serves it): one channel, with the fields and accessors the app's channel store and screens use.
package com.zhl.channeltagview.bean;

import java.io.Serializable;

public class ChannelItem implements Serializable {
    public int id;
    public String iconResid;
    public String title;
    public String category;
    public int type;
    public int showType;
    public int selected;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getIconResid() { return iconResid; }
    public void setIconResid(String iconResid) { this.iconResid = iconResid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getShowType() { return showType; }
    public void setShowType(int showType) { this.showType = showType; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
}
