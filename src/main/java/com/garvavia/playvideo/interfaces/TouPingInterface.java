/*
 * Implemented by a playback screen that reacts to the three casting events. GlobalUtils holds the
 * current implementer.
 */
package com.garvavia.playvideo.interfaces;

/**
 * 播放页的投屏回调：开始投屏、切换投屏设备、退出投屏。
 */
public interface TouPingInterface {
    void setTouping();

    void changeToupin();

    void exitToupin();
}
