package com.garvavia.network.myworkheze.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a HorizontalGridPage's cells ask of their host: create and bind a cell, react to taps.
 * position is the index in the grid's data.
 */
public interface PageCallBack {

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    void onItemClickListener(View view, int position);

    void onItemLongClickListener(View view, int position);
}
