// Stand-in for GSYVideoPlayer's ListGSYVideoPlayer (com.shuyu.gsyvideoplayer, the app's modified
// copy), which no registry serves: a player with a play list; playNext moves to the next entry.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ListGSYVideoPlayer extends StandardGSYVideoPlayer {
    protected List<? extends GSYVideoModel> mUriList = new ArrayList<>();
    protected int mPlayPosition;
    private boolean cacheWithPlay;

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean setUp(List<? extends GSYVideoModel> url, boolean cacheWithPlay, int position) {
        this.mUriList = url;
        this.cacheWithPlay = cacheWithPlay;
        this.mPlayPosition = position;
        GSYVideoModel model = url.get(position);
        return setUp(model.getUrl(), cacheWithPlay, model.getTitle());
    }

    /** Sets up and plays the next entry; false at the end of the list. */
    public boolean playNext() {
        if (mPlayPosition >= mUriList.size() - 1) {
            return false;
        }
        setUp(mUriList, cacheWithPlay, mPlayPosition + 1);
        startPlayLogic();
        return true;
    }
}
