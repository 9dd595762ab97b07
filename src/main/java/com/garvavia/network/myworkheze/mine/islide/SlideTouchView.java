/*
 * A FrameLayout needing at least two children: the first holds the buttons, and the last is the
 * content, moved by translationX. onInterceptTouchEvent records the down point and the content's
 * start offset, then takes over once horizontal movement passes the touch slop and outweighs
 * vertical. onTouchEvent drags the content within [-menu width, 0] and snaps it through setOpen on
 * release. setOpen reports real state changes to the listener, and position holds the row's
 * adapter position.
 */
package com.garvavia.network.myworkheze.mine.islide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose content (its last child) slides left under the finger to show the buttons
 * behind it (its first child, at the right). Let go past half the buttons' width it stays open,
 * else it closes.
 */
public class SlideTouchView extends FrameLayout {

    /**
     * Called only when the open state changes.
     */
    interface OnSlideListener {
        void onSlide(SlideTouchView view, boolean open);
    }

    private OnSlideListener onSlideListener;
    /**
     * Logical state; it changes only through setOpen, not during a drag.
     */
    private boolean open;
    private float downX;
    private float downY;
    /**
     * The content's offset at touch down, so a drag on an open row continues from the menu width
     * instead of jumping to 0.
     */
    private float startTranslation;
    private boolean dragging;
    /**
     * Package-private so the adapter in this package can set it; -1 until bound.
     */
    int position = -1;

    public SlideTouchView(Context context) {
        super(context);
    }

    public SlideTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens or closes the row, at once or with a short slide. */
    public void setOpen(boolean open, boolean animate) {
        // With fewer than two children there is no menu: nothing moves and the state stays.
        if (getChildCount() < 2) {
            return;
        }
        // E.g. buttons 200 px wide give an open target of -200 and a closed target of 0.
        float target = open ? -menuWidth() : 0;
        View content = getChildAt(getChildCount() - 1);
        if (animate) {
            // The slide takes 150 ms, but the open flag below changes at once.
            content.animate().translationX(target).setDuration(150).start();
        } else {
            // Cancels a running slide so it cannot overwrite the jump, e.g. when a recycled row is
            // reset.
            content.animate().cancel();
            content.setTranslationX(target);
        }
        // Repeated calls with the same value do not notify the listener.
        if (this.open != open) {
            this.open = open;
            if (onSlideListener != null) {
                onSlideListener.onSlide(this, open);
            }
        }
    }

    private int menuWidth() {
        // Width after layout; before the first layout it is 0, so opening then targets 0.
        return getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Captured here because onTouchEvent gets the gesture only after interception, and
                // so misses the down event.
                startTranslation = getChildCount() < 2 ? 0 : getChildAt(getChildCount() - 1).getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // E.g. dx 30 px, dy 10 px with a 16 px slop starts a drag; a mostly vertical move
                // stays with the list.
                if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    // Stops the parent list from taking the gesture back to scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        View content = getChildAt(getChildCount() - 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the down event so that later moves arrive when no child takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslation + event.getX() - downX;
                // E.g. a start of -200 and the finger moved +50 gives -150; anything above 0 stays
                // at 0.
                content.setTranslationX(Math.max(-menuWidth(), Math.min(0, translation)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // E.g. width 200 and offset -120: 120 > 100, so the row opens; at -90 it closes.
                setOpen(-content.getTranslationX() > menuWidth() / 2f, true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
