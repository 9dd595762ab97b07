// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). The served
// com.umeng.umsdk:analytics:8.0.0 fails with common:1.5.4 (its onResume needs
// com.umeng.commonsdk.framework.UMSenderStateNotify, which that common lacks). Nothing is reported
// anywhere; the screen being shown is kept.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;
    private static String resumedScreen;

    private MobclickAgent() {
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onResume(Context context) {
        resumedScreen = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedScreen)) {
            resumedScreen = null;
        }
    }
}
