// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, the app's modified copy), which no
// registry serves. The app's detail screens supply no option builder (they return null and set
// the player up directly), so this holds no options.
package com.shuyu.gsyvideoplayer.builder;

public class GSYVideoOptionBuilder {
}
