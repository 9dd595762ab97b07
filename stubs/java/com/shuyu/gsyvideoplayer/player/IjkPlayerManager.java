// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, the app's modified copy), which no
// registry serves: the ijkplayer engine (nothing is decoded here).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager implements IPlayerManager {
}
