// Stand-in for ChannelTagView (com.zhl.channeltagview), which no registry serves.
package com.zhl.channeltagview.listener;

import android.view.View;

public interface OnChannelItemClicklistener {
    /** An added channel was tapped outside edit mode. */
    void onAddedChannelItemClick(View itemView, int position);

    /** A not-added channel was tapped and moved to the end of the added ones; position counts the
     * not-added channels in the order shown, group by group. */
    void onUnAddedChannelItemClick(View itemView, int position);

    /** An added channel was tapped in edit mode (its delete mark showing) and moved back to its
     * category among the not-added ones. */
    void onItemDrawableClickListener(View itemView, int position);
}
