/*
 * Cells of a HorizontalGridPage1 with ManualListBean data. The layout, padding and position
 * mapping all stay in PageGridAdapter; this class only forwards its four callbacks to a
 * PageCall1Back.
 */
package com.garvavia.network.myworkheze.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvavia.network.myworkheze.bean.DataBean;

/**
 * The cells of a HorizontalGridPage1: a PageGridAdapter of ManualListBean whose host is a
 * PageCall1Back.
 */
public class PageGrid1Adapter extends PageGridAdapter<DataBean.ManualListBean> {

    public PageGrid1Adapter(final PageCall1Back callBack) {
        // The anonymous PageCallBack relays each call unchanged. Positions that reach the
        // PageCall1Back are therefore already data indexes, not adapter positions.
        super(new PageCallBack() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return callBack.onCreateViewHolder1(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                callBack.onBindViewHolder1(holder, position);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                callBack.onItemClickListener(view, position);
            }

            @Override
            public void onItemLongClickListener(View view, int position) {
                callBack.onItemLongClickListener(view, position);
            }
        });
    }
}
