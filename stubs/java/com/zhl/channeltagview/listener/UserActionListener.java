// Stand-in for ChannelTagView (com.zhl.channeltagview), which no registry serves: the gestures on
// the added channels (long-press drag to reorder, swipe to remove).
package com.zhl.channeltagview.listener;

import android.view.View;

import com.zhl.channeltagview.bean.ChannelItem;

import java.util.ArrayList;

public interface UserActionListener {
    void onMoved(int startPosition, int endPosition, ArrayList<ChannelItem> addedChannels);

    void onSwiped(int dataPos, View itemView, ArrayList<ChannelItem> addedChannels, ArrayList<ChannelItem> unAddedChannels);
}
