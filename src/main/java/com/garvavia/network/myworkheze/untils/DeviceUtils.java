/*
 * Gives device facts: a UUID derived from ANDROID_ID, the screen width in pixels, and whether the
 * window reports a display cutout, with the size of its first bounding rect. Cutout answers come
 * from the decor view's root insets. These exist only on API 28 and later and only once the view
 * is attached; until then both methods report no notch.
 */
package com.garvavia.network.myworkheze.untils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.List;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    /** A stable id of this device (from ANDROID_ID), sent as IMEI / jwztcode. */
    public static String getDeviceUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // If ANDROID_ID is unavailable, the serial plus the model are hashed instead, so the
        // result is still non-null.
        if (androidId == null) {
            androidId = Build.SERIAL + Build.MODEL;
        }
        // nameUUIDFromBytes builds a name-based MD5 UUID, so the same input always yields the same
        // id.
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private static DisplayCutout getCutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    /** 是否刘海屏 */
    public static boolean hasNotchInScreen(Activity activity) {
        return getCutout(activity) != null;
    }

    /** 刘海的宽和高 ({0, 0} without one). */
    public static int[] getNotchSize(Activity activity) {
        int[] size = new int[]{0, 0};
        DisplayCutout cutout = getCutout(activity);
        if (cutout != null) {
            List<Rect> rects = cutout.getBoundingRects();
            if (!rects.isEmpty()) {
                size[0] = rects.get(0).width();
                size[1] = rects.get(0).height();
            }
        }
        return size;
    }
}
