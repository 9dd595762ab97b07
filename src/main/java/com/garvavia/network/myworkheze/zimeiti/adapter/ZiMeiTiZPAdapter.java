/*
 * Binds ZhuBoZPbean.DataBean items to list rows that each show one rounded-corner picture and a
 * name. getView reuses recycled rows through a holder kept in the view's tag, then rewrites both
 * fields, so nothing carries over from a recycled row. setList swaps in a new list and asks the
 * list view to redraw.
 */
package com.garvavia.network.myworkheze.zimeiti.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.zimeiti.bean.ZhuBoZPbean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * Uses one row layout, so the default single view type of BaseAdapter applies.
 */
public class ZiMeiTiZPAdapter extends BaseAdapter {
    private Context context;
    private List<ZhuBoZPbean.DataBean> mList;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public ZiMeiTiZPAdapter(Context context, List<ZhuBoZPbean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
        // Placeholders cover loading, empty addresses and failures; RoundedBitmapDisplayer draws
        // each loaded bitmap with rounded corners.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace)
                .showImageForEmptyUri(R.drawable.replace)
                .showImageOnFail(R.drawable.replace)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(5))//圆角弧度
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderTuWen mViewHolderTuWen;
        if (view == null){
            mViewHolderTuWen = new ViewHolderTuWen();
            view = LayoutInflater.from(context).inflate(R.layout.item_zimeiti_zp,viewGroup,false);
            mViewHolderTuWen.zimeiti_head=(ImageView)view.findViewById(R.id.iv_pic);
            mViewHolderTuWen.tv_title=(TextView)view.findViewById(R.id.tv_title);
            view.setTag(mViewHolderTuWen);
        }else {
            mViewHolderTuWen=(ViewHolderTuWen)view.getTag();
        }

        // The image path is passed without a check; a null or empty path shows the empty-address
        // placeholder, which also replaces any image left from a recycled row.
        imageLoader.displayImage(mList.get(i).getImagePath(),mViewHolderTuWen.zimeiti_head,options);
        // An empty name shows a fixed "none" text instead of the recycled row's name.
        if (IsNonEmptyUtils.isString(mList.get(i).getName())) {
            mViewHolderTuWen.tv_title.setText(mList.get(i).getName());
        }else {
            mViewHolderTuWen.tv_title.setText("暂无");
        }
        return view;
    }

    /**
     * 刷新数据
     */
    public void setList(List<ZhuBoZPbean.DataBean> list) {
        // Only the reference is kept; a null list empties the view through getCount.
        mList = list;
        notifyDataSetChanged();
    }


    /**
     * 列表项的控件
     */
    class ViewHolderTuWen{
        ImageView zimeiti_head;//图片
        TextView tv_title,tv_times;//标题,时间

    }
}
