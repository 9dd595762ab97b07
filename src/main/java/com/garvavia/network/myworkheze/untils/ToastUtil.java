/*
 * Passes the text straight to UserToast.toSetToast, so both show the same short toast.
 */
package com.garvavia.network.myworkheze.untils;

import android.content.Context;

/**
 * 提示 (same toast as UserToast.toSetToast)
 */
public class ToastUtil {

    public static void toSetToast(Context context, String text) {
        UserToast.toSetToast(context, text);
    }
}
