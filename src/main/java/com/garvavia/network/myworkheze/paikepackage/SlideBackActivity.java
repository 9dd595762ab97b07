package com.garvavia.network.myworkheze.paikepackage;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.garvavia.network.myworkheze.uibase.BaseActivity;

/**
 * A BaseActivity the user can swipe away: a swipe to the right drags the screen with the finger
 * and closes it when let go past a third of the width; a shorter one puts it back. Swipes that
 * start up or down are left to the screen.
 */
public abstract class SlideBackActivity extends BaseActivity {

    private float downX;
    private float downY;
    // null until the gesture has a direction; then whether it is a swipe back.
    private Boolean sliding;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = findViewById(android.R.id.content);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                sliding = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (sliding == null && Math.hypot(dx, dy) > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    sliding = dx > 0 && dx > Math.abs(dy);
                    if (sliding) {
                        // The views below lose the gesture.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (Boolean.TRUE.equals(sliding)) {
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Boolean.TRUE.equals(sliding)) {
                    sliding = null;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getRawX() - downX > content.getWidth() / 3f) {
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        content.animate().translationX(0).start();
                    }
                    return true;
                }
                break;
            default:
        }
        return super.dispatchTouchEvent(event);
    }
}
