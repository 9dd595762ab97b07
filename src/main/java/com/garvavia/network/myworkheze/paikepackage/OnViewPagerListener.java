package com.garvavia.network.myworkheze.paikepackage;

/**
 * What MyLayoutManager reports while its pages are swiped: the first layout, the page that left
 * and the page that is shown once the swipe settles.
 */
public interface OnViewPagerListener {

    /** The first pages have been laid out. */
    void onInitComplete();

    /**
     * A page scrolled out of view: isNext is true when it left above (the swipe went on to the
     * next page), false when it left below. position is its adapter position.
     */
    void onPageRelease(boolean isNext, int position);

    /** The swipe settled on the page at adapter position; isBottom tells it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
