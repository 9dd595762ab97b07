/*
 * Shows a list of image URLs as a grid of thumbnails, one cell per URL, with one placeholder for
 * loading, empty and failed images.
 */
package com.garvavia.network.myworkheze.zhibo.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvavia.network.myworkheze.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论、私信里的图片九宫格：每格一张缩略图
 */
public class MyGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public MyGridViewAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        // Memory and disk caching let the same URL appear in several cells or screens without a
        // second download, and RGB_565 halves the pixel memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace)
                .showImageForEmptyUri(R.drawable.replace)
                .showImageOnFail(R.drawable.replace).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new cell is inflated; a recycled one is reused as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_photo_item, parent, false);
        }
        // Every bind issues the load again, so the loader replaces whatever image a recycled cell
        // showed before.
        imageLoader.displayImage(mList.get(position), (ImageView) convertView.findViewById(R.id.iv_photo), options);
        return convertView;
    }
}
