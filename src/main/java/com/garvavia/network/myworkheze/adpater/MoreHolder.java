/*
 * Footer row of a paged list, built once with whether more items remain; refreshView leaves it
 * unchanged.
 */
package com.garvavia.network.myworkheze.adpater;

import android.view.View;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;

/**
 * 加载更多的条目: "正在加载…" while there is more, "没有更多了" at the end.
 */
public class MoreHolder extends BaseHolder<Object> {

    private View ll_loading;
    private View tv_no_more;

    public MoreHolder(boolean hasMore) {
        super();
        // initView sets both views and must have run by the time super() returns; the fields have
        // no initializer, so the values set then are kept.
        ll_loading.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        tv_no_more.setVisibility(hasMore ? View.GONE : View.VISIBLE);
    }

    @Override
    public View initView() {
        View view = View.inflate(MyNetWorkApplication.getApp(), R.layout.list_more_loading, null);
        ll_loading = view.findViewById(R.id.ll_loading);
        tv_no_more = view.findViewById(R.id.tv_no_more);
        return view;
    }

    @Override
    public void refreshView(Object data, int position) {
    }
}
