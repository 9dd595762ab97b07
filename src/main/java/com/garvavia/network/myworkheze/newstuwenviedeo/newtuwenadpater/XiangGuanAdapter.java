/*
 * ListView adapter that shows MainJsonBean items as xiangguan_item rows: a picture loaded by
 * Universal Image Loader, the name and the publish time. Rows are reused through a ViewHolder kept
 * in the view's tag. The list passed in is held by reference, so changes to it show once
 * notifyDataSetChanged is called.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo.newtuwenadpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 视频详情页的相关视频列表：缩略图、标题、发布时间。
 */
public class XiangGuanAdapter extends BaseAdapter {
    private Context mContext;
    private List<MainJsonBean> mList;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public XiangGuanAdapter(Context context, List<MainJsonBean> list) {
        this.mContext = context;
        this.mList = list;
        // The same placeholder shows while loading, for an empty or null URL and on failure;
        // images are cached in memory and on disk, so scrolling back does not fetch them again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The loader is the shared singleton rather than an instance of this adapter.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one with attach false,
        // since the ListView adds it, and keep its views in a holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.xiangguan_item, parent, false);
            holder = new ViewHolder();
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MainJsonBean bean = mList.get(position);
        holder.tv_title.setText(bean.getName());
        holder.tv_time.setText(bean.getPubtime());
        // This runs for recycled rows too; the loader ties the request to this ImageView, so a
        // newer request for it replaces an older one.
        imageLoader.displayImage(bean.getNewsPic(), holder.iv_pic, options);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_pic;
        TextView tv_title;
        TextView tv_time;
    }
}
