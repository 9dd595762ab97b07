/*
 * Fills a list of related news rows, each a thumbnail and a title, from NewsXiangGuanBean items.
 * The thumbnail size is worked out once in the constructor from the screen width and applied when
 * a row is inflated. On each bind, Glide loads the picture, and the image view is hidden when the
 * picture string is empty.
 */
package com.garvavia.network.myworkheze.zimeiti.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.zimeiti.bean.NewsXiangGuanBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 相关新闻列表的adapter
 *
 */
public class DetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewsXiangGuanBean> mList;

    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    private int width;

    public DetailsAdapter(Context context, List<NewsXiangGuanBean> mList) {
        this.mContext = context;
        this.mList = mList;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace)
                .showImageForEmptyUri(R.drawable.replace)
                .showImageOnFail(R.drawable.replace)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        imageLoader = ImageLoader.getInstance();

        // Thumbnail width in pixels is one third of the screen width minus 40; integer division
        // gives, e.g., 1080 / 3 - 40 = 320.
        width = (mContext.getResources().getDisplayMetrics().widthPixels / 3 - 40);
    }

    @Override
    public int getCount() {
        // size() is called directly, so the list passed to the constructor must not be null.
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.details_lv, parent, false);
            viewHolder.details_img = (ImageView) convertView.findViewById(R.id.details_img);
            // The height is three quarters of the width using integer steps, e.g. 320 / 4 * 3 =
            // 240. It is set only on inflation because recycled rows keep these layout params.
            viewHolder.details_img.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 4 * 3));
            viewHolder.details_title = (TextView) convertView.findViewById(R.id.details_title);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only an exactly empty string hides the image. Visibility is set in both branches, so a
        // recycled row never keeps the previous row's state. Glide shows the replace drawable when
        // a load fails.
        if (!"".equals(mList.get(position).getNewsPic())) {
            viewHolder.details_img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mList.get(position).getNewsPic()).error(R.drawable.replace).into(viewHolder.details_img);
        } else {
            viewHolder.details_img.setVisibility(View.GONE);
        }
        viewHolder.details_title.setText(mList.get(position).getName());
        return convertView;
    }


    class ViewHolder {
        ImageView details_img;
        TextView details_title;
    }
}
