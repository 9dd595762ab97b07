// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the calls the app makes on a refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** The first colour is the header/footer background, the second its text colour. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout resetNoMoreData();

    ViewGroup getLayout();

    RefreshFooter getRefreshFooter();

    /** Shows the header and calls the refresh listener, as a pull-down would. */
    boolean autoRefresh();
}
