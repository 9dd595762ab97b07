package com.garvavia.network.myworkheze.untils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 显示/隐藏动画
 */
public class AnimationUtils {

    private static final long DURATION = 200;

    /** Fades the view in. */
    public static void showAlpha(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).setListener(null).start();
    }

    /** Fades the view out, then hides it. */
    public static void hideAlpha(final View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        }).start();
    }

    /** Grows the view from nothing while fading it in. */
    public static void scaleUpAndShowAlpha(View view) {
        view.animate().cancel();
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION).setListener(null).start();
    }

    /** Shrinks the view to nothing while fading it out, then hides it. */
    public static void scaleDownAndHideAlpha(final View view) {
        view.animate().cancel();
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
