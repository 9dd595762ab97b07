package com.garvavia.network.myworkheze.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvavia.network.myworkheze.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a HorizontalGridPage1. The grid lays cells out column by column, so each page is
 * padded to rows x columns cells and adapter positions are mapped to data row by row; cells past
 * the data stay empty.
 */
public class PageGrid1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final PageCall1Back callBack;
    private PageBuilder1 builder;
    private List<DataBean.ManualListBean> data = new ArrayList<>();

    public PageGrid1Adapter(PageCall1Back callBack) {
        this.callBack = callBack;
    }

    public void init(PageBuilder1 builder) {
        this.builder = builder;
    }

    public void setData(ArrayList<DataBean.ManualListBean> data) {
        this.data = data == null ? new ArrayList<DataBean.ManualListBean>() : data;
        notifyDataSetChanged();
    }

    public List<DataBean.ManualListBean> getData() {
        return data;
    }

    public int getPageCount() {
        int size = builder.getPageSize();
        return (data.size() + size - 1) / size;
    }

    /** The data index shown at an adapter position, or -1 for an empty cell. */
    int dataIndex(int position) {
        int size = builder.getPageSize();
        int page = position / size, inPage = position % size;
        int index = page * size + (inPage % builder.rows) * builder.columns + inPage / builder.rows;
        return index < data.size() ? index : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = callBack.onCreateViewHolder1(parent, viewType);
        int width = parent.getWidth() > 0 ? parent.getWidth()
                : parent.getResources().getDisplayMetrics().widthPixels;
        holder.itemView.getLayoutParams().width = width / builder.columns;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int index = dataIndex(position);
        if (index < 0) {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        callBack.onBindViewHolder1(holder, index);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClickListener(v, index);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callBack.onItemLongClickListener(v, index);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return builder == null ? 0 : getPageCount() * builder.getPageSize();
    }
}
