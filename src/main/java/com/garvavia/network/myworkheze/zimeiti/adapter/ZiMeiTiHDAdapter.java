/*
 * Binds activity items (ZiMeiTiHDSubBean) to a single list row layout showing a picture, a type
 * label, a title and a time. getView reuses recycled rows through a holder kept in the view's tag,
 * then sets all four fields, so no value carries over from a recycled row. Pictures whose address
 * ends in "gif" load with Glide. All others, including null and empty addresses, go through the
 * shared Universal Image Loader and its placeholder options. setList swaps in a new list and
 * redraws.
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

import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiHDSubBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 做的功能：自媒体频道---活动的适配器
 */

public class ZiMeiTiHDAdapter extends BaseAdapter {
    private Context context;
    private List<ZiMeiTiHDSubBean> mList;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public ZiMeiTiHDAdapter(Context context, List<ZiMeiTiHDSubBean> mList) {
        this.context = context;
        this.mList = mList;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace)
                .showImageForEmptyUri(R.drawable.replace)
                .showImageOnFail(R.drawable.replace)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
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
            view = LayoutInflater.from(context).inflate(R.layout.item_zimeiti_hd,viewGroup,false);
            mViewHolderTuWen.zimeiti_head=(ImageView)view.findViewById(R.id.index_img_tuwenimg);
            mViewHolderTuWen.index_tv_tuwentitle=(TextView)view.findViewById(R.id.index_tv_tuwentitle);
            mViewHolderTuWen.index_tv_tuweneyesnum=(TextView)view.findViewById(R.id.index_tv_tuweneyesnum);
            mViewHolderTuWen.index_tv_tuwenzhiding=(TextView)view.findViewById(R.id.index_tv_tuwenzhiding);
            view.setTag(mViewHolderTuWen);
        }else {
            mViewHolderTuWen=(ViewHolderTuWen)view.getTag();
        }
        String pic = mList.get(i).getPic();
        // Null and empty addresses both reach the image loader, which shows its empty-address
        // placeholder for them.
        if (pic!=null){
            if ("".equals(pic)){
                imageLoader.displayImage(mList.get(i).getPic(),mViewHolderTuWen.zimeiti_head,options);
            }else {
                // The check compares the last three characters exactly, so "a.gif" goes to Glide
                // while "a.GIF" goes to the image loader; a non-empty address shorter than three
                // characters makes substring throw StringIndexOutOfBoundsException.
                if ("gif".equals(pic.substring(pic.length()-3,pic.length()))){
                    // Glide shows the replace drawable only on failure; the image loader's loading
                    // and empty-address placeholders do not apply on this path.
                    Glide.with(context).load(mList.get(i).getPic()).error(R.drawable.replace).into(mViewHolderTuWen.zimeiti_head);// 显示gif图片
                }else {
                    imageLoader.displayImage(mList.get(i).getPic(),mViewHolderTuWen.zimeiti_head,options);
                }
            }
        }else {
            imageLoader.displayImage(mList.get(i).getPic(),mViewHolderTuWen.zimeiti_head,options);
        }
        // Activity type codes "1" to "6" pick the label. Any other code, or a null type,
        // clears the label so a recycled row does not keep an old one.
        String type = String.valueOf(mList.get(i).getType());
        if (type.equals("1")){
            mViewHolderTuWen.index_tv_tuwenzhiding.setText("报名活动");
        }else if (type.equals("2")){
            mViewHolderTuWen.index_tv_tuwenzhiding.setText("捐款活动");
        }else if (type.equals("3")){
            mViewHolderTuWen.index_tv_tuwenzhiding.setText("文字投票");
        }else if (type.equals("4")){
            mViewHolderTuWen.index_tv_tuwenzhiding.setText("抽奖活动");
        }else if (type.equals("5")){
            mViewHolderTuWen.index_tv_tuwenzhiding.setText("购物活动");
        }else if (type.equals("6")){
            mViewHolderTuWen.index_tv_tuwenzhiding.setText("图片投票");
        }else {
            mViewHolderTuWen.index_tv_tuwenzhiding.setText("");
        }
        // An empty title shows a fixed "no title" text instead, so the title never carries over
        // from a recycled row.
        if (IsNonEmptyUtils.isString(mList.get(i).getTitle())){
            mViewHolderTuWen.index_tv_tuwentitle.setText(mList.get(i).getTitle());
        }else {
            mViewHolderTuWen.index_tv_tuwentitle.setText("暂无标题");
        }
        // Keeps characters 5 to 18 of the publish time in the view named eyesnum; a non-empty time
        // shorter than 19 characters makes substring throw.
        if (IsNonEmptyUtils.isString(mList.get(i).getPubtime())) {
            mViewHolderTuWen.index_tv_tuweneyesnum.setText(mList.get(i).getPubtime().substring(5,19));
        }else {
            mViewHolderTuWen.index_tv_tuweneyesnum.setText("");
        }
        return view;
    }

    /**
     * 刷新数据
     */
    public void setList(List<ZiMeiTiHDSubBean> list) {
        // Only the reference is kept; a null list empties the view through getCount.
        mList = list;
        notifyDataSetChanged();
    }


    /**
     * 列表项的控件
     */
    class ViewHolderTuWen{
        TextView index_tv_tuwenzhiding;//活动类型
        TextView index_tv_tuwentitle;//标题
        TextView index_tv_tuwntime;//时间
        TextView index_tv_tuweneyesnum;//发布时间
        ImageView zimeiti_head;//活动图片
    }
}
