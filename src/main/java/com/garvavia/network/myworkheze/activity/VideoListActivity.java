/*
 * Shows a grid of DataBean.ManualListBean items that arrive as the Serializable extra "list", one
 * cell per item with its title and a picture loaded by Universal Image Loader. onCreate builds the
 * image options and reads the list before initView binds the adapter, because every cell uses
 * both. Tapping a cell's inner layout hands the whole list and the cell's index to
 * VideoSlide1Activity. The three initData callbacks are empty, since this screen sends no request
 * of its own.
 */
package com.garvavia.network.myworkheze.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.CommonAdapter;
import com.garvavia.network.myworkheze.adpater.CommonViewHolder;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.paikepackage.VideoSlide1Activity;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.FontTextView;
import com.garvavia.network.myworkheze.view.MaskImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * Grid of items passed in by the caller. Tapping a cell opens them all in VideoSlide1Activity,
 * starting at that cell.
 */
public class VideoListActivity extends BaseActivity{

    private FontTextView tv_name;

    private List<DataBean.ManualListBean> list;
    @Override
    protected void initDataOnStart(String url, int what) {

    }

    @Override
    protected void initDataOnSuccess(String url, int what) {

    }

    @Override
    protected void initDataOnFailure(String url, int what) {

    }

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Order matters here: options, imageLoader and list are all set before initView, because each
     * cell's convertView calls imageLoader.displayImage with options. The options show
     * discover_big1 while loading, for an empty URI and on failure, cache images in memory and on
     * disk, and decode them as RGB_565, which takes two bytes per pixel instead of the four of
     * ARGB_8888.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        //初始化显示选项
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1) // resource or drawable
                .showImageOnFail(R.drawable.discover_big1) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //定义UIL
        imageLoader = ImageLoader.getInstance();
        // This is an unchecked cast of the "list" extra. If the caller put no such extra,
        // getSerializableExtra returns null and list stays null.
        list = (List<DataBean.ManualListBean>) getIntent().getSerializableExtra("list");
        initView();
    }

    private void initView() {
        tv_name = (FontTextView) findViewById(R.id.tv_name);
        tv_name.setText("小视频");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shared title bar's edit button is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        GridView gv = (GridView) findViewById(R.id.gv);
        IsNonEmptyUtils.isList(list);
        // Each cell inflates item17_item_layout. The anonymous adapter captures the activity's
        // list, so the click handler forwards the same list object that the grid displays.
        gv.setAdapter(new CommonAdapter<DataBean.ManualListBean>(VideoListActivity.this,list,R.layout.item17_item_layout){
            @Override
            protected void convertView(View item, final DataBean.ManualListBean manualListBean, final int position) {

                ImageView iv_1 = (ImageView) CommonViewHolder.get(item, R.id.iv_1);
                LinearLayout ll = (LinearLayout) CommonViewHolder.get(item, R.id.ll);
                MaskImageView dianbo_top_iv2 = (MaskImageView) CommonViewHolder.get(item, R.id.dianbo_top_iv2);
                TextView tv_1 = (TextView) CommonViewHolder.get(item, R.id.tv_1);

                // A null entry leaves tv_1 and iv_1 as they are, and neither the title nor the
                // image is set for it.
                if (manualListBean != null) {
                    tv_1.setText(manualListBean.getTitle());
                    final String pic = manualListBean.getPic();
                    // A null or empty pic shows the discover_big1 placeholder through
                    // showImageForEmptyUri, and a failed load shows it too.
                    imageLoader.displayImage(pic, iv_1, options);
                }


                // Taps are caught on the inner LinearLayout ll rather than through the GridView
                // item click. position is the cell's adapter index, so tapping the third cell
                // sends 2.
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(VideoListActivity.this, VideoSlide1Activity.class);
                        // The whole list and the tapped index go to VideoSlide1Activity (the feed
                        // of ManualListBean items; VideoSlideActivity reads MainJsonBean) under
                        // "newList" and "position". That screen has to read the same keys. The
                        // cast works because the list came out of a Serializable extra.
                        intent.putExtra("newList", (Serializable) list);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

}
