package com.garvavia.network.myworkheze.JpushReceiver;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App info for the H5 pages' user agent.
 */
public class ExampleUtil {

    /** The app's versionName ("" if it can't be read). */
    public static String GetVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
