// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: a
// layout around one content view. Pulled down past its header while the content is at its top, it
// holds the header and calls the refresh listener; pulled up past its footer while the content is
// at its end, it calls the load-more listener. finishRefresh/finishLoadMore put the content back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, which takes its header and footer from child views or from set creators and
 * animates each move, this stub always adds two plain text views of its own and shifts the content
 * straight to each offset.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final TextView header;
    private final Footer footer;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    /** The content's shift: above 0 the header shows, below 0 the footer. */
    private int offset;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        footer = new Footer(context);
        for (TextView view : new TextView[]{header, footer}) {
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.DKGRAY);
        }
        header.setText("下拉刷新");
        footer.setText("上拉加载更多");
        addView(header);
        addView(footer);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChild(header, widthMeasureSpec, unspecified);
        measureChild(footer, widthMeasureSpec, unspecified);
        View content = content();
        int width = 0, height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
        }
        header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        footer.layout(0, height + offset, width, height + offset + footer.getMeasuredHeight());
    }

    private boolean pullDirection(float dy) {
        View content = content();
        if (content == null) {
            return false;
        }
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
            state = PULL_UP;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return state == IDLE && pullDirection(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return state == IDLE;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == IDLE && !pullDirection(dy)) {
                    return true;
                }
                if (state == PULL_DOWN) {
                    offset = Math.max(0, (int) ((dy - touchSlop) / 2));
                    header.setText(offset >= header.getMeasuredHeight() ? "释放立即刷新" : "下拉刷新");
                    requestLayout();
                } else if (state == PULL_UP) {
                    offset = Math.min(0, (int) ((dy + touchSlop) / 2));
                    footer.setText(-offset >= footer.getMeasuredHeight() ? "释放立即加载" : "上拉加载更多");
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= header.getMeasuredHeight()) {
                    startRefresh();
                } else if (state == PULL_UP && -offset >= footer.getMeasuredHeight()) {
                    startLoadMore();
                } else if (state == PULL_DOWN || state == PULL_UP) {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        offset = header.getMeasuredHeight();
        header.setText("正在刷新...");
        requestLayout();
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        offset = -footer.getMeasuredHeight();
        footer.setText("正在加载...");
        requestLayout();
        loadMoreListener.onLoadMore(this);
    }

    private void reset() {
        state = IDLE;
        offset = 0;
        header.setText("下拉刷新");
        footer.setText("上拉加载更多");
        requestLayout();
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        if (primaryColorId.length > 0) {
            int background = ContextCompat.getColor(getContext(), primaryColorId[0]);
            header.setBackgroundColor(background);
            footer.setBackgroundColor(background);
        }
        if (primaryColorId.length > 1) {
            int text = ContextCompat.getColor(getContext(), primaryColorId[1]);
            header.setTextColor(text);
            footer.setTextColor(text);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    /**
     * Puts the content back at once, where the library closes the header with an animation.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
        return this;
    }

    /** Nothing in the app marks "no more data", so there is no such state to clear. */
    @Override
    public RefreshLayout resetNoMoreData() {
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    /**
     * Skips the pull-down animation the library plays: after one post to the UI thread the header
     * opens at its full height and the listener runs.
     */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE || refreshListener == null) {
            return false;
        }
        state = REFRESHING;
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    private static final class Footer extends TextView implements RefreshFooter {
        Footer(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
