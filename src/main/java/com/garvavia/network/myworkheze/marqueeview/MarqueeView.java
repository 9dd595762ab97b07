/*
 * startWithList rebuilds the flipper from scratch. It stops flipping and drops the old children
 * and animation, then adds one single-line, end-ellipsized TextView per item. The text comes from
 * IMarqueeItem, from a CharSequence, or else from String.valueOf. Each row's click reports its
 * index and view to the listener held in the field, which is read at click time. Flipping starts
 * only when there are two or more items.
 */
package com.garvavia.network.myworkheze.marqueeview;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Scrolling headlines (快报): one line a time, flipped every 3 s with the given animations. Items
 * are CharSequences or IMarqueeItems.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Time each line stays before the next one flips in, in milliseconds.
     */
    private static final int INTERVAL = 3000;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void startWithList(List list, @AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        // Cleared first, so calling again with a new list neither stacks rows nor keeps flipping
        // the old set.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        if (list == null || list.isEmpty()) {
            // With a null or empty list the view is left empty and stopped.
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            CharSequence text = item instanceof IMarqueeItem ? ((IMarqueeItem) item).marqueeMessage()
                    : item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
            final TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(14);
            // Captured for each row so a click reports that row's own index.
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the click happens, so a listener set after startWithList still
                    // receives clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnimResId));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnimResId));
        // A single item is shown without flipping.
        if (list.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
