package com.garvavia.network.myworkheze.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The horizontal strip of column titles. With setSomeParam it shows the left arrow while titles are
 * hidden on the left and the right arrow while titles are hidden on the right.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View mContent;
    private ImageView mLeftImage;
    private ImageView mRightImage;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * content is the row of titles inside this view; leftImage and rightImage are the arrows.
     */
    public void setSomeParam(View content, ImageView leftImage, ImageView rightImage, Activity activity) {
        mContent = content;
        mLeftImage = leftImage;
        mRightImage = rightImage;
        showAndHideArrow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        showAndHideArrow();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        showAndHideArrow();
    }

    private void showAndHideArrow() {
        if (mContent == null || mLeftImage == null || mRightImage == null) {
            return;
        }
        int hiddenRight = mContent.getWidth() - getWidth() - getScrollX();
        mLeftImage.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
        mRightImage.setVisibility(hiddenRight > 0 ? View.VISIBLE : View.GONE);
    }
}
