// Stand-in for Baidu mobile statistics (com.baidu.mobstat.StatService): the served jar lacks the
// support-Fragment overloads the app calls. Nothing is reported anywhere; the pages started and
// not yet ended are kept.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.LinkedHashSet;
import java.util.Set;

public final class StatService {
    private static final Set<String> OPEN_PAGES = new LinkedHashSet<>();

    private StatService() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        OPEN_PAGES.add(pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        OPEN_PAGES.remove(pageName);
    }
}
