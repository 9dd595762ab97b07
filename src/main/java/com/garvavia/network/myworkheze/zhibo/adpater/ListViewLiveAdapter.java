/*
 * Binds a list of LiveInteOnes to rows of live_list_item_layout, one row per entry, each showing a
 * cover image, the live name and a viewer count. A ViewHolder kept in each row's tag saves the
 * three view lookups when a row is recycled.
 */
package com.garvavia.network.myworkheze.zhibo.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.zhibo.bean.LiveInteOnes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @描述 互动直播列表的adapter：封面、直播名称、观看人数
 */
public class ListViewLiveAdapter extends BaseAdapter {
    private Activity mContext;
    private List<LiveInteOnes> mList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The list is held by reference, so the caller changes it and calls notifyDataSetChanged to
     * refresh the rows.
     */
    public ListViewLiveAdapter(Activity mContext, List<LiveInteOnes> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // One placeholder serves loading, an empty URI and failure; images are cached in memory
        // and on disk and decoded as RGB_565 to save memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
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

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_list_item_layout, parent, false);
            holder.iv_live = (ImageView) convertView.findViewById(R.id.iv_live);
            holder.tv_livename = (TextView) convertView.findViewById(R.id.tv_livename);
            holder.tv_viewnum = (TextView) convertView.findViewById(R.id.tv_viewnum);
            // The holder is attached only when a row is first inflated; recycled rows get it back
            // from the tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveInteOnes live = mList.get(position);
        // A null or empty cover URL shows the placeholder image.
        imageLoader.displayImage(live.getBannerImage(), holder.iv_live, options);
        holder.tv_livename.setText(live.getLiveName());
        // The count is joined to the suffix as text, for example 120 shows as "120人观看".
        holder.tv_viewnum.setText(live.getViewNum() + "人观看");
        return convertView;
    }

    class ViewHolder {
        ImageView iv_live;
        TextView tv_livename;
        TextView tv_viewnum;
    }
}
