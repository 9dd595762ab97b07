/*
 * Shows at most 20 ManualListBean items as RecyclerView rows, each with a title and a cover loaded
 * through Universal Image Loader. Images are cached in memory and on disk, and discover_big1 is
 * shown while loading, for an empty URI or on failure. The constructor also computes a shared
 * video tile size from the screen width. Tapping a row reports the list and position to an
 * OnItem1ClickListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.infacet.OnItem1ClickListener;
import com.garvavia.network.myworkheze.view.MaskImageView;
import com.garvavia.network.myworkheze.xiangce.OtherUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Holder13Adapter extends RecyclerView.Adapter {
    Context mContext;
    List<DataBean.ManualListBean> manualList;
    private OnItem1ClickListener mItemClickListener;
    private Bitmap bitmap1;
    private Bitmap bitmap;
    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    private ImageLoader imageLoader;
    //视频号的
    public static int videoWidth;//设置默认的布局的播放窗口大小，将此设置为确定宽度
    public static int videoHeight;//设置默认的布局的播放窗口大小，将此设置为确定高度  videoWidth/9*16


    public Holder13Adapter(OnItem1ClickListener itemClickListener, Context mContext, List<DataBean.ManualListBean> manualList) {
        this.mContext = mContext;
        this.manualList = manualList;
        mItemClickListener = itemClickListener;

        // RGB_565 uses two bytes per pixel and drops alpha, so each decoded cover takes half the
        // memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)//设置图片加载的过程中显示的图片
                .showImageForEmptyUri(R.drawable.discover_big1)//空的路径作为URL传递时显示
                .showImageOnFail(R.drawable.discover_big1)//加载失败时显示的内容
                .cacheInMemory(true)//是否缓存在内存
                .cacheOnDisk(true)//是否要强制存在磁盘
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        //imageLoader初始化，创建url和图片之间的关系标识
        imageLoader = ImageLoader.getInstance();
        // Half the screen width minus 15, with height at a 9:16 ratio. The division by 9 truncates
        // before the multiply, so a 1080-pixel screen gives 525 wide and 525 / 9 = 58, times 16 =
        // 928 high.
        videoWidth = OtherUtils.getScreenWidth(mContext) / 2 - 15;//设置默认的布局的播放窗口大小，将此设置为确定宽度
        videoHeight = videoWidth / 9 * 16;//设置默认的布局的播放窗口大小，将此设置为确定高度
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //这里可以加个模板用于加载loading或者footer
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item13_item_layout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // For a null item nothing is bound, so a recycled holder keeps the previous row's title
        // and image; the click listener is still attached.
        if (manualList.get(position) != null) {

            viewHolder.tv_1.setText(manualList.get(position).getTitle());


            String s = manualList.get(position).getPic();

            // 专辑图加载引用
            imageLoader.displayImage(s, viewHolder.iv_1, options);

        }

        //为view添加点击事件，然后通过接口回调回主页面，并处理点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls onItem1Click, not onItemClick, so this adapter needs the separate
                // OnItem1ClickListener type.
                mItemClickListener.onItem1Click(manualList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 20: a list of 35 shows 20 rows, and a list of 7 shows 7.
        return manualList.size() < 20 ? manualList.size() : 20;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_1;
        ImageView iv_1;
        MaskImageView dianbo_top_iv2;
        LinearLayout ll_image;

        ViewHolder(View itemView) {
            super(itemView);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            dianbo_top_iv2 = (MaskImageView) itemView.findViewById(R.id.dianbo_top_iv2);
            ll_image = (LinearLayout) itemView.findViewById(R.id.ll_image);

        }
    }
}
