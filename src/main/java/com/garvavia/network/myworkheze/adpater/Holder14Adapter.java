/*
 * Feeds ListView rows from a list of ManualListBean items through BaseAdapter. Each row shows a
 * trimmed title, an optional trimmed date and a picture loaded by Universal Image Loader, with
 * discover_big as the placeholder and failure image. Recycled row views are found through a
 * tag-stored holder and cleared before rebinding. setList replaces the data and refreshes the
 * list.
 */
package com.garvavia.network.myworkheze.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class Holder14Adapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, so it applies only if that
     * assignment is skipped.
     */
    private List<DataBean.ManualListBean> list=new ArrayList<DataBean.ManualListBean>();
    private int mWidth, mHeight;
    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    private ImageLoader imageLoader;


    public Holder14Adapter(Context context, List<DataBean.ManualListBean> list,int mwidth, int mheight){
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mWidth=mwidth;
        this.mHeight=mheight;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big)//设置图片加载的过程中显示的图片
                .showImageForEmptyUri(R.drawable.discover_big)//空的路径作为URL传递时显示
                .showImageOnFail(R.drawable.discover_big)//加载失败时显示的内容
                .cacheInMemory(true)//是否缓存在内存
                .cacheOnDisk(true)//是否要强制存在磁盘
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        //imageLoader初始化，创建url和图片之间的关系标识
        imageLoader = ImageLoader.getInstance();
    }
    /**
     * A null argument is ignored, leaving the current list and the displayed rows unchanged.
     */
    public void setList(List<DataBean.ManualListBean> list){
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder5 holder;
        View localView;
        // A new row is inflated only when there is no view to reuse; its child views are looked up
        // once and kept in the holder through setTag.
        if (convertView == null) {
            holder = new ViewHolder5();
            localView = inflater.inflate(R.layout.listview_adapter_zhuanti, null);
            holder.tv_title_5 = (TextView) localView.findViewById(R.id.tv_title_5);
            holder.iv_image_5 = (ImageView) localView.findViewById(R.id.iv_image_5);
            holder.tv_time = (TextView) localView.findViewById(R.id.tv_time);
            holder.rl_top = (RelativeLayout) localView.findViewById(R.id.rl_top);
            holder.ll_bootem = (LinearLayout) localView.findViewById(R.id.ll_bootem);
            localView.setTag(holder);
        } else {
            localView = convertView;
            holder = (ViewHolder5) localView.getTag();
            // Clears the reused row so that an item with an empty date, or a slow image load, does
            // not briefly show the previous item's values.
            holder.tv_title_5.setText(null);
            holder.tv_time.setText(null);
            holder.iv_image_5.setImageBitmap(null);
        }
        // Both sections are set visible on every bind, so a row that was hidden elsewhere becomes
        // visible again when reused.
        holder.ll_bootem.setVisibility(View.VISIBLE);
        holder.rl_top.setVisibility(View.VISIBLE);
        // getTitle() must not be null, because trim() is called on it directly.
        holder.tv_title_5.setText(list.get(position).getTitle().trim());
        // The date is written only when isString accepts it; otherwise the field stays empty on a
        // new row or cleared on a reused one.
        if(IsNonEmptyUtils.isString(list.get(position).getCreateDate())){
            holder.tv_time.setText(list.get(position).getCreateDate().trim());
        }

        // Any exception thrown by displayImage is printed and the row is still returned, without
        // its image.
        try {
            imageLoader.displayImage(this.list.get(position).getPic(), holder.iv_image_5, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localView;
    }
    private class ViewHolder5 {
        private TextView tv_title_5,tv_time;
        private ImageView iv_image_5;
        private LinearLayout ll_bootem;
        private RelativeLayout rl_top;

    }

}
