/*
 * Runs a state machine over each pull: INIT accepts pulls, REFRESHING or LOADING hold the bar open
 * while the listener works, and DONE shows the result until the slide back ends. mOffset is shared
 * by the touch handlers and the animator. Each change to it scrolls the layout to its negative,
 * which slides the head (above the top edge) or the foot (below the bottom edge) into view. The
 * listener must end each refresh or load, or the layout stays out of INIT.
 */
package com.garvavia.network.myworkheze.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;

/**
 * Wraps one scrolling view (a list, a scroll view, a RecyclerView). Pulled down while that view is
 * at its top, it shows a head; released past the head's height it calls
 * OnRefreshListener.onRefresh and keeps the head shown until refreshFinish. Pulled up at the
 * bottom it does the same with a foot, onLoadMore and loadmoreFinish.
 */
public class PullToRefreshLayout extends FrameLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DONE = 3;

    /**
     * At a density of 2 this gives a 100 pixel bar, which is also the pull needed to arm a refresh
     * or load.
     */
    private static final int BAR_HEIGHT_DP = 50;
    /** The head follows the finger at half its speed. */
    private static final float RESISTANCE = 0.5f;
    /** How long the result text stays before the head or foot hides. */
    private static final int RESULT_SHOW_MS = 800;
    /**
     * The duration of every slide of the head or foot.
     */
    private static final int BACK_MS = 200;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private final TextView mHead;
    private final TextView mFoot;
    private final int mBarHeight;
    private final int mTouchSlop;
    private OnRefreshListener mListener;
    private int mState = INIT;
    /** Positive while the head shows, negative while the foot shows. */
    private float mOffset;
    /**
     * mDownY is where the gesture began and is used against the touch slop; mLastY is the previous
     * event's y and is used for the per-move deltas.
     */
    private float mDownY;
    private float mLastY;
    private ValueAnimator mAnimator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBarHeight = (int) (BAR_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The head and foot are added here as the first children. content() can then find the
        // wrapped view, inflated later, as the one other child.
        mHead = newBar(context, R.string.ptr_pull_to_refresh);
        mFoot = newBar(context, R.string.ptr_pull_up_to_load);
    }

    private TextView newBar(Context context, int text) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setText(text);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Ends a refresh: shows the result, then hides the head. result is SUCCEED or FAIL. */
    public void refreshFinish(int result) {
        // Any result other than SUCCEED shows the failure text.
        mHead.setText(result == SUCCEED ? R.string.ptr_refresh_succeed : R.string.ptr_refresh_fail);
        finish(R.string.ptr_pull_to_refresh);
    }

    /** Ends a load: shows the result, then hides the foot. result is SUCCEED or FAIL. */
    public void loadmoreFinish(int result) {
        mFoot.setText(result == SUCCEED ? R.string.ptr_load_succeed : R.string.ptr_load_fail);
        finish(R.string.ptr_pull_up_to_load);
    }

    private void finish(final int idleText) {
        // DONE blocks new pulls while the result shows and the bar slides back. Only the end of
        // that slide returns to INIT and restores the idle texts.
        mState = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        mState = INIT;
                        mHead.setText(R.string.ptr_pull_to_refresh);
                        mFoot.setText(R.string.ptr_pull_up_to_load);
                    }
                });
            }
        }, RESULT_SHOW_MS);
    }

    /** The wrapped view: the child that is neither head nor foot. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHead && child != mFoot) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = content();
        // With no content there is nothing to scroll, so pulling is allowed.
        // canScrollVertically(-1) is false when the view is at its top.
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // The children are placed by hand: the head sits just above the visible area and the foot
        // just below it, both hidden until the layout scrolls.
        mHead.layout(0, -mBarHeight, width, 0);
        mFoot.layout(0, height, width, height + mBarHeight);
        View content = content();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Takes over the gesture in INIT, past the touch slop, and with the content at its
                // edge in the drag direction. Otherwise the child keeps scrolling.
                if (mState == INIT && Math.abs(dy) > mTouchSlop
                        && (dy > 0 ? canPullDown() : canPullUp())) {
                    // Restarting from here makes the offset begin at zero instead of jumping by
                    // the slop distance.
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                // Claiming DOWN lets the layout receive the rest of a gesture that no child
                // consumed.
                return true;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, loading or done, drags are swallowed without moving anything.
                if (mState != INIT) {
                    return true;
                }
                // Example: a finger moving 200 px moves the offset 100 px, which arms a refresh at
                // a 100 px bar height.
                mOffset += (ev.getY() - mLastY) * RESISTANCE;
                mLastY = ev.getY();
                // If the content is no longer at the edge being pulled, the offset snaps back to
                // zero.
                if ((mOffset > 0 && !canPullDown()) || (mOffset < 0 && !canPullUp())) {
                    mOffset = 0;
                }
                scrollTo(0, (int) -mOffset);
                // The texts flip once the pull reaches the bar height: with a 100 px bar, an
                // offset of 100 shows the release text.
                mHead.setText(mOffset >= mBarHeight ? R.string.ptr_release_to_refresh : R.string.ptr_pull_to_refresh);
                mFoot.setText(-mOffset >= mBarHeight ? R.string.ptr_release_to_load : R.string.ptr_pull_up_to_load);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState != INIT) {
                    return true;
                }
                // On release, a pull down of at least the bar height starts a refresh with the
                // head held fully open. The same pull upward starts a load, and anything less
                // slides back to zero.
                if (mOffset >= mBarHeight) {
                    mState = REFRESHING;
                    mHead.setText(R.string.ptr_refreshing);
                    animateTo(mBarHeight, null);
                    if (mListener != null) {
                        // The listener is called after the state has changed, so it may call
                        // refreshFinish from inside onRefresh.
                        mListener.onRefresh(this);
                    }
                } else if (-mOffset >= mBarHeight) {
                    mState = LOADING;
                    mFoot.setText(R.string.ptr_loading);
                    animateTo(-mBarHeight, null);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                } else {
                    animateTo(0, null);
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves the head or foot to show target pixels of it, then runs end. */
    private void animateTo(float target, final Runnable end) {
        if (mAnimator != null) {
            // Cancelling the running slide keeps two animators from writing mOffset at once.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(BACK_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                scrollTo(0, (int) -mOffset);
                // end runs on the final frame, when the animated fraction reaches 1.
                if (end != null && animation.getAnimatedFraction() >= 1f) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }
}
