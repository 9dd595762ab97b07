package com.garvavia.network.myworkheze.xiangce;

import android.content.Context;

/**
 * Screen helpers.
 */
public class OtherUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
