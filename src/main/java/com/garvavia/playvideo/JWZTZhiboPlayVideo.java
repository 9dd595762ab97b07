package com.garvavia.playvideo;

/**
 * 直播用的播放器封装：同 JWZTPlayVideo。电视直播页（ZhiboDetailActivity）留有一个，但直接操作它的
 * GSYSampleADVideoPlayer，所以这里没有多出的东西。
 */
public class JWZTZhiboPlayVideo extends JWZTPlayVideo {
}
