package com.garvavia.network.myworkheze.untils;

import android.graphics.Color;
import android.view.View;

import com.garvavia.network.myworkheze.application.MyNetWorkApplication;

/**
 * 界面工具
 */
public class UIUtils {

    /** Inflates a layout with the application's context, with no parent. */
    public static View inflate(int layoutId) {
        return View.inflate(MyNetWorkApplication.getApp(), layoutId, null);
    }

    /** "#RRGGBB" → {r, g, b} */
    public static int[] hex2Rgb(String hex) {
        int color = Color.parseColor(hex);
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
