/*
 * Holds one process-wide casting callback in a static field. It is null until a screen assigns it,
 * and the last assignment wins.
 */
package com.garvavia.playvideo.utils;

import com.garvavia.playvideo.interfaces.TouPingInterface;

/**
 * 播放器的全局对象：当前负责投屏回调的播放页。
 */
public class GlobalUtils {
    public static TouPingInterface mTouPingInterface;
}
