package com.garvavia.network.myworkheze.untils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

/**
 * 判空工具
 */
public class IsNonEmptyUtils {

    /** true when the string holds at least one character. */
    public static boolean isString(String str) {
        return str != null && str.length() > 0;
    }

    /** true when the list holds at least one element. */
    public static boolean isList(List<?> list) {
        return list != null && list.size() > 0;
    }

    /** true when the device has a connected network. */
    public static boolean isNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
