// Stand-in for ChannelTagView (com.zhl.channeltagview), which no registry serves: one category of
// not-yet-added channels.
package com.zhl.channeltagview.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupItem {
    public String category;
    private List<ChannelItem> channelItems = new ArrayList<>();

    public List<ChannelItem> getChannelItems() {
        return channelItems;
    }

    public void setChannelItems(List<ChannelItem> channelItems) {
        this.channelItems = channelItems;
    }
}
