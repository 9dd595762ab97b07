/*
 * Stacks a horizontally scrolling RecyclerView grid above a row of page dots. init builds both
 * views from a PageBuilder and must run before setAdapter, which uses the RecyclerView that init
 * creates. Whenever scrolling stops, snapToPage chooses a page and scrolls to its edge, and the
 * dots follow currentPage. A change in the adapter's data moves the dots back to the first page.
 */
package com.garvavia.network.myworkheze.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A grid that scrolls sideways a page at a time, with a dot per page below it.
 */
public class HorizontalGridPage extends LinearLayout {

    private RecyclerView recyclerView;
    private LinearLayout indicator;
    private PageBuilder builder;
    private PageGridAdapter adapter;
    /**
     * Index of the page shown; snapToPage keeps it between 0 and the adapter's page count minus
     * one.
     */
    private int currentPage;

    public HorizontalGridPage(Context context) {
        this(context, null);
    }

    public HorizontalGridPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(PageBuilder builder) {
        this.builder = builder;
        // Clearing first lets init run again with another builder without stacking a second grid
        // and dot row.
        removeAllViews();
        recyclerView = new RecyclerView(getContext());
        // With a horizontal GridLayoutManager the span count is the number of rows, and items fill
        // the grid column by column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), builder.rows,
                GridLayoutManager.HORIZONTAL, false));
        recyclerView.setPadding(0, builder.pageMargin, 0, builder.pageMargin);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Runs once each time scrolling comes to rest, including after snapToPage's own
                // smooth scroll ends; by then the grid sits on a page edge, so moved is 0 and the
                // page stays the same.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapToPage();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new LinearLayout(getContext());
        indicator.setGravity(builder.indicatorGravity);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(PageGridAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only the page index and the dots are reset here; the grid's scroll position is
                // left as it is.
                currentPage = 0;
                showIndicator();
            }
        });
        showIndicator();
    }

    /** Turns to the next or previous page once the swipe covers swipePercent of a page. */
    private void snapToPage() {
        int pageWidth = recyclerView.getWidth();
        // Before layout the width is 0, and there would be no page size to measure the swipe
        // against.
        if (pageWidth == 0) {
            return;
        }
        int offset = recyclerView.computeHorizontalScrollOffset();
        int moved = offset - currentPage * pageWidth;
        // With pages 1000 px wide, currentPage 1, offset 1350 and swipePercent 30: moved is 350,
        // and 35000 >= 30000, so the page becomes 2 and the grid scrolls 650 px forward to 2000.
        if (Math.abs(moved) * 100 >= pageWidth * builder.swipePercent) {
            currentPage += moved > 0 ? 1 : -1;
        }
        // With no pages, min gives -1 and max brings it back to 0.
        currentPage = Math.max(0, Math.min(currentPage, adapter.getPageCount() - 1));
        recyclerView.smoothScrollBy(currentPage * pageWidth - offset, 0);
        showIndicator();
    }

    private void showIndicator() {
        indicator.removeAllViews();
        // Before any adapter is set, pages is 0, so no dots are drawn.
        int pages = adapter == null ? 0 : adapter.getPageCount();
        if (!builder.showIndicator || pages < 2) {
            return;
        }
        // indicatorSize is in dp and is turned into pixels here, e.g. 8 at density 2.0 gives 16
        // px; indicatorMargins are used as pixels just as they are given.
        int size = (int) (builder.indicatorSize * getResources().getDisplayMetrics().density);
        int[] m = builder.indicatorMargins;
        for (int i = 0; i < pages; i++) {
            ImageView dot = new ImageView(getContext());
            // The builder styles each dot, marking the one for currentPage as selected.
            builder.showDot(dot, i == currentPage);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(m[0], m[1], m[2], m[3]);
            indicator.addView(dot, lp);
        }
    }
}
