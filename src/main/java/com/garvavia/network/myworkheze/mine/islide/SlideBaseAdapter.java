package com.garvavia.network.myworkheze.mine.islide;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * A BaseAdapter of SlideTouchView rows: one row is open at a time, a recycled row shows the
 * state of the position it now holds, and a tap on a button of getBindOnClickViewsIds closes
 * its row.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {

    private SlideTouchView openView;
    private int openPosition = -1;

    /** The ids of the row's buttons behind its content. */
    public abstract int[] getBindOnClickViewsIds();

    /** Once, when the row's views are made. */
    public void bindSlideState(final SlideTouchView slideTouchView) {
        slideTouchView.setOnSlideListener(new SlideTouchView.OnSlideListener() {
            @Override
            public void onSlide(SlideTouchView view, boolean open) {
                if (open) {
                    if (openView != null && openView != view) {
                        openView.setOpen(false, true);
                    }
                    openView = view;
                    openPosition = view.position;
                } else if (openView == view) {
                    openView = null;
                    openPosition = -1;
                }
            }
        });
        for (int id : getBindOnClickViewsIds()) {
            View button = slideTouchView.findViewById(id);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slideTouchView.setOpen(false, true);
                    }
                });
            }
        }
    }

    /** Each time the row shows position. */
    public void bindSlidePosition(SlideTouchView slideTouchView, int position) {
        slideTouchView.position = position;
        if (openView == slideTouchView && openPosition != position) {
            openView = null;
        }
        boolean open = position == openPosition;
        slideTouchView.setOpen(open, false);
        if (open) {
            openView = slideTouchView;
        }
    }
}
