package com.garvavia.network.myworkheze.paikepackage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that pages its items one a screen (a PagerSnapHelper) and tells its
 * OnViewPagerListener which page a swipe left and which page it settled on.
 */
public class MyLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    // The distance of the scroll under way: > 0 towards the next page, 0 when no scroll is.
    private int mDrift;
    private boolean mInitComplete;

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addOnChildAttachStateChangeListener(this);
        mPagerSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // A layout manager put in its place takes over the paging.
        view.removeOnChildAttachStateChangeListener(this);
        mPagerSnapHelper.attachToRecyclerView(null);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (!mInitComplete && getChildCount() > 0 && mOnViewPagerListener != null) {
            mInitComplete = true;
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pages that scroll out are detached inside super: mDrift tells which way they left.
        mDrift = dy;
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } finally {
            mDrift = 0;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } finally {
            mDrift = 0;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View view = mPagerSnapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // Only a page scrolled out counts; views removed for a new adapter or layout do not.
        if (mDrift != 0 && mOnViewPagerListener != null) {
            mOnViewPagerListener.onPageRelease(mDrift > 0, getPosition(view));
        }
    }
}
