/*
 * Maps a paged grid onto a flat RecyclerView list. The page count comes from the data size and the
 * builder's rows times columns, and every page is filled out to that size. Each adapter position
 * is turned into a data index before the PageCallBack sees it. init must be called before the grid
 * asks for its pages.
 */
package com.garvavia.network.myworkheze.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a HorizontalGridPage. The grid lays cells out column by column, so each page is
 * padded to rows x columns cells and adapter positions are mapped to data row by row; cells past
 * the data stay empty.
 */
public class PageGridAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final PageCallBack callBack;
    private PageBuilder builder;
    private List<T> data = new ArrayList<>();

    public PageGridAdapter(PageCallBack callBack) {
        this.callBack = callBack;
    }

    public void init(PageBuilder builder) {
        this.builder = builder;
    }

    public void setData(ArrayList<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public int getPageCount() {
        int size = builder.getPageSize();
        // Rounds up: 8 items on a 2 x 3 grid give (8 + 5) / 6 = 2 pages, and no data gives 0
        // pages.
        return (data.size() + size - 1) / size;
    }

    /** The data index shown at an adapter position, or -1 for an empty cell. */
    int dataIndex(int position) {
        int size = builder.getPageSize();
        int page = position / size, inPage = position % size;
        // With 2 rows and 3 columns, position 7 is page 1, cell 1. That cell is row 1, column 0,
        // so the index is 6 + 1 * 3 + 0 = 9.
        int index = page * size + (inPage % builder.rows) * builder.columns + inPage / builder.rows;
        return index < data.size() ? index : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = callBack.onCreateViewHolder(parent, viewType);
        // Before the parent is laid out its width is 0, so the screen width is used instead. Each
        // cell gets an equal, truncated share, written into layout params the item view must
        // already carry.
        int width = parent.getWidth() > 0 ? parent.getWidth()
                : parent.getResources().getDisplayMetrics().widthPixels;
        holder.itemView.getLayoutParams().width = width / builder.columns;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int index = dataIndex(position);
        if (index < 0) {
            // INVISIBLE rather than GONE keeps the cell's slot, so the columns stay aligned. The
            // listeners are cleared because this holder may be reused from a filled cell.
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        callBack.onBindViewHolder(holder, index);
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
