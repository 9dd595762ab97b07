package com.garvavia.network.myworkheze.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * What HorizontalGridPage1's cells ask of their host: create and bind a cell, react to taps.
 * position is the index in the grid's data.
 */
public interface PageCall1Back {

    RecyclerView.ViewHolder onCreateViewHolder1(ViewGroup parent, int viewType);

    void onBindViewHolder1(RecyclerView.ViewHolder holder, int position);

    void onItemClickListener(View view, int position);

    void onItemLongClickListener(View view, int position);
}
