package com.garvavia.network.myworkheze.view;

import android.view.Gravity;
import android.widget.ImageView;

/**
 * The settings of a HorizontalGridPage: grid size, page margin and the page indicator, whose dots
 * are drawable resources.
 */
public class PageBuilder {

    final int rows, columns, pageMargin;
    final int[] indicatorMargins;
    final int indicatorSize, indicatorGravity, swipePercent;
    final int indicatorNormal, indicatorSelected;
    final boolean showIndicator;

    PageBuilder(Builder b) {
        rows = b.rows;
        columns = b.columns;
        pageMargin = b.pageMargin;
        indicatorMargins = b.indicatorMargins;
        indicatorSize = b.indicatorSize;
        indicatorGravity = b.indicatorGravity;
        swipePercent = b.swipePercent;
        indicatorNormal = b.indicatorNormal;
        indicatorSelected = b.indicatorSelected;
        showIndicator = b.showIndicator;
    }

    int getPageSize() {
        return rows * columns;
    }

    /** Shows the indicator's dot of a page, selected for the page shown. */
    void showDot(ImageView dot, boolean selected) {
        dot.setImageResource(selected ? indicatorSelected : indicatorNormal);
    }

    public static class Builder {
        private int rows = 1, columns = 1, pageMargin, indicatorSize = 6;
        private int[] indicatorMargins = new int[4];
        private int indicatorGravity = Gravity.CENTER, swipePercent = 50;
        private int indicatorNormal, indicatorSelected;
        private boolean showIndicator = true;

        public Builder setGrid(int rows, int columns) {
            this.rows = rows;
            this.columns = columns;
            return this;
        }

        public Builder setPageMargin(int pageMargin) {
            this.pageMargin = pageMargin;
            return this;
        }

        public Builder setIndicatorMargins(int left, int top, int right, int bottom) {
            indicatorMargins = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setIndicatorSize(int indicatorSize) {
            this.indicatorSize = indicatorSize;
            return this;
        }

        /** normal: the dot of the other pages; selected: the dot of the page shown. */
        public Builder setIndicatorRes(int normal, int selected) {
            indicatorNormal = normal;
            indicatorSelected = selected;
            return this;
        }

        public Builder setIndicatorGravity(int indicatorGravity) {
            this.indicatorGravity = indicatorGravity;
            return this;
        }

        /** How much of a page (in percent) a swipe must cover to turn it. */
        public Builder setSwipePercent(int swipePercent) {
            this.swipePercent = swipePercent;
            return this;
        }

        public Builder setShowIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public PageBuilder build() {
            return new PageBuilder(this);
        }
    }
}
