/*
 * Detects a display cutout from window insets and stores the result in the private "screen"
 * preferences, so screens without insets can read it. getScreenType returns false until saveScreen
 * has run.
 */
package com.garvavia.network.myworkheze.untils;

import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

/**
 * 异形屏: HomeActivity finds out once and keeps the answer, the screens read it back.
 */
public class NotchUtil {

    private static final String PREFS = "screen";
    private static final String KEY = "isNotch";

    public static boolean IsNotchScreen(Context context, WindowInsets insets) {
        // Below API 28, or without insets, the answer is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null && insets.getDisplayCutout() != null;
    }

    public static void saveScreen(Context context, boolean isNotch) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, isNotch).commit();
    }

    public static boolean getScreenType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }
}
