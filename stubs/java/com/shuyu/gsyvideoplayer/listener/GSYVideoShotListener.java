// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, the app's modified copy), which no
// registry serves: receives a picture of the player.
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
