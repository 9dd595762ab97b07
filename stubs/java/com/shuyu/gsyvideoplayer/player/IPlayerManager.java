// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, the app's modified copy), which no
// registry serves: a decoding engine.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
