/*
 * Shows ManualListBean items as RecyclerView rows with a title and a picture. The same picture URL
 * is loaded twice: once sharply into iv_1 and once into a MaskImageView with the options returned
 * by its setGaussBlur. Tapping a row passes the list and the bound position to the
 * OnItemClickListener.
 */
package com.garvavia.network.myworkheze.adpater;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.garvavia.network.myworkheze.view.MaskImageView;

import java.util.List;

public class Holder12Adapter extends RecyclerView.Adapter {
    Context mContext;
    List<DataBean.ManualListBean> manualList;
    private OnItemClickListener mItemClickListener;
    private Bitmap bitmap1;
    private Bitmap bitmap;

    public Holder12Adapter(OnItemClickListener itemClickListener, Context mContext, List<DataBean.ManualListBean> manualList) {
        this.mContext = mContext;
        this.manualList = manualList;
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //这里可以加个模板用于加载loading或者footer
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item12_item_layout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_1.setText(manualList.get(position).getTitle());


        // Reads the URL once so that both Glide requests below load the same source.
        String s = manualList.get(position).getPic();

        Glide.with(mContext).load(s).error(R.drawable.discover_big1).into(viewHolder.iv_1);

        // 同一张图做高斯模糊后作为背景
        Glide.with(mContext).load(s).error(R.drawable.discover_big1).apply(viewHolder.dianbo_top_iv2.setGaussBlur()).into(viewHolder.dianbo_top_iv2);

        //为view添加点击事件，然后通过接口回调回主页面，并处理点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full list along with the position so the caller can look up the item
                // itself.
                mItemClickListener.onItemClick(manualList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return manualList.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_1;
        ImageView iv_1;
        MaskImageView dianbo_top_iv2;

        /**
         * The view ids must exist in item12_item_layout with these types; a mismatched type fails
         * on the cast.
         */
        ViewHolder(View itemView) {
            super(itemView);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            // Cast to MaskImageView because onBindViewHolder calls its setGaussBlur.
            dianbo_top_iv2 = (MaskImageView) itemView.findViewById(R.id.dianbo_top_iv2);

        }
    }
}
