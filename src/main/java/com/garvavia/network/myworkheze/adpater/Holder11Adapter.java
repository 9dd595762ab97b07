/*
 * Binds a list of ManualListBean items to RecyclerView rows showing a title, a creation date and a
 * picture loaded with Glide, with discover_big1 used when loading fails. Tapping a row passes the
 * whole list and the row's position to the supplied OnItemClickListener.
 */
package com.garvavia.network.myworkheze.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.infacet.OnItemClickListener;

import java.util.List;

public class Holder11Adapter extends RecyclerView.Adapter {
    Context mContext;
    List<DataBean.ManualListBean> manualList;
    private OnItemClickListener mItemClickListener;

    /**
     * Keeps a reference to the caller's list, so changes the caller makes to it appear after the
     * adapter is notified.
     */
    public Holder11Adapter(OnItemClickListener itemClickListener, Context mContext, List<DataBean.ManualListBean> manualList) {
        this.mContext = mContext;
        this.manualList = manualList;
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //这里可以加个模板用于加载loading或者footer
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item11_item_layout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_1.setText(manualList.get(position).getTitle());
        viewHolder.tv_time.setText(manualList.get(position).getCreateDate());
        // Glide ties the request to mContext and replaces the image on failure with discover_big1.
        Glide.with(mContext).load(manualList.get(position).getPic()).error(R.drawable.discover_big1).into(viewHolder.iv_1);

        //为view添加点击事件，然后通过接口回调回主页面，并处理点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the position from bind time, so the callback gets the index as it was
                // when this row was bound.
                mItemClickListener.onItemClick(manualList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, because the constructor stores the list without checking
        // it.
        return manualList.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_1, tv_time;
        ImageView iv_1;

        ViewHolder(View itemView) {
            super(itemView);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
        }
    }
}
