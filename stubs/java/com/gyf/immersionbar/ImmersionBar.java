// Stand-in for ImmersionBar 3 (com.gyf.immersionbar), which no registry serves: lays the content
// under a transparent (or given-colour) status bar and colours the navigation bar, as the app asks.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private Integer navigationBarColor;
    private boolean fitsSystemWindows;
    private boolean fullScreen;
    private boolean barEnable = true;
    private boolean keyboardEnable;
    private boolean statusBarColorTransformEnable = true;
    private int statusBarViewId;
    private String tag;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new instance, and its settings apply only when init is called.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("fragment is not attached to an activity");
        }
        return new ImmersionBar(fragment.getActivity());
    }

    /** Pads the content below the status bar instead of drawing under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** Also lays the content under the navigation bar. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
        return this;
    }

    /** Whether the navigation bar colour may be changed. */
    public ImmersionBar barEnable(boolean barEnable) {
        this.barEnable = barEnable;
        return this;
    }

    /**
     * The tag is only stored here and nothing reads it, whereas in ImmersionBar addTag saves the
     * current bar settings so getTag can restore them later.
     */
    public ImmersionBar addTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** A view in the layout that is given the status bar's height and colour. */
    public ImmersionBar statusBarView(int viewId) {
        this.statusBarViewId = viewId;
        return this;
    }

    /**
     * Stored but never read by init in this stub, so it changes nothing, unlike the library, where
     * it controls whether the status bar colour transform is applied.
     */
    public ImmersionBar statusBarColorTransformEnable(boolean enable) {
        this.statusBarColorTransformEnable = enable;
        return this;
    }

    /** Resizes the window for the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        this.navigationBarColor = ContextCompat.getColor(activity, navigationBarColorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(String navigationBarColor) {
        this.navigationBarColor = Color.parseColor(navigationBarColor);
        return this;
    }

    /** The status and navigation bar colour, from a colour resource. */
    public ImmersionBar barColor(int barColorRes) {
        int color = ContextCompat.getColor(activity, barColorRes);
        this.statusBarColor = color;
        this.navigationBarColor = color;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusBarColor);
        if (barEnable && navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (fitsSystemWindows && content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
        if (statusBarViewId != 0) {
            View statusBarView = activity.findViewById(statusBarViewId);
            if (statusBarView != null) {
                ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
                if (params != null) {
                    params.height = getStatusBarHeight(activity);
                    statusBarView.setLayoutParams(params);
                }
                statusBarView.setBackgroundColor(statusBarColor);
            }
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
