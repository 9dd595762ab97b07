package com.garvavia.network.myworkheze.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * The settings of a HorizontalGridPage1: those of PageBuilder, with dots that are bitmaps. A dot
 * with no bitmap is drawn as a plain circle (red for the page shown, grey for the others).
 */
public class PageBuilder1 extends PageBuilder {

    final Bitmap dotNormal, dotSelected;

    private PageBuilder1(Builder b) {
        super(b.grid);
        dotNormal = b.dotNormal;
        dotSelected = b.dotSelected;
    }

    @Override
    void showDot(ImageView dot, boolean selected) {
        Bitmap bitmap = selected ? dotSelected : dotNormal;
        if (bitmap != null) {
            dot.setImageBitmap(bitmap);
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(selected ? Color.rgb(192, 36, 7) : Color.LTGRAY);
            dot.setImageDrawable(shape);
        }
    }

    /** PageBuilder.Builder's settings, with bitmap dots. */
    public static class Builder {
        private final PageBuilder.Builder grid = new PageBuilder.Builder();
        private Bitmap dotNormal, dotSelected;

        public Builder setGrid(int rows, int columns) {
            grid.setGrid(rows, columns);
            return this;
        }

        public Builder setPageMargin(int pageMargin) {
            grid.setPageMargin(pageMargin);
            return this;
        }

        public Builder setIndicatorMargins(int left, int top, int right, int bottom) {
            grid.setIndicatorMargins(left, top, right, bottom);
            return this;
        }

        public Builder setIndicatorSize(int indicatorSize) {
            grid.setIndicatorSize(indicatorSize);
            return this;
        }

        /** normal: the dot of the other pages; selected: the dot of the page shown. */
        public Builder setIndicatorRes(Bitmap normal, Bitmap selected) {
            dotNormal = normal;
            dotSelected = selected;
            return this;
        }

        public Builder setIndicatorGravity(int indicatorGravity) {
            grid.setIndicatorGravity(indicatorGravity);
            return this;
        }

        /** How much of a page (in percent) a swipe must cover to turn it. */
        public Builder setSwipePercent(int swipePercent) {
            grid.setSwipePercent(swipePercent);
            return this;
        }

        public Builder setShowIndicator(boolean showIndicator) {
            grid.setShowIndicator(showIndicator);
            return this;
        }

        public PageBuilder1 build() {
            return new PageBuilder1(this);
        }
    }
}
