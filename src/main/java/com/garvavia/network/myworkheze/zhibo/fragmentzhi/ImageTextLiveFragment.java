/*
 * Shows image-and-text posts from the live room in a list with an empty-state label. The activity
 * passes each post in through setImageTextLiveActivity, which can happen before the view exists.
 * Posts then collect in list and appear once onCreateView builds the adapter over that same list.
 * Each row shows the time, the text and, when present, a picture loaded with display options built
 * once in the constructor.
 */
package com.garvavia.network.myworkheze.zhibo.fragmentzhi;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.CommonAdapter;
import com.garvavia.network.myworkheze.adpater.CommonViewHolder;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.zhibo.bean.LiveChatBean;
import com.garvavia.network.myworkheze.zhibo.bean.LiveInitBean;
import com.garvavia.network.myworkheze.zhibo.zhibohudong.LiveVideoActivity;
import com.garvavia.network.myworkheze.zhibo.zhiboinfater.LiveSetDataInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文直播：直播间推来的图文（liveMsgType 1），最新的在最上面。
 */
@SuppressLint("ValidFragment")
public class ImageTextLiveFragment extends BaseFragment implements LiveSetDataInterface {
    /**
     * Used as the adapter's context.
     */
    private LiveVideoActivity activity;
    private LiveInitBean liveInitBean;
    private View view;
    private ListView lv_imagetext;
    private TextView tv_zanwu;
    /**
     * The adapter holds this same list, so it is never replaced, only added to.
     */
    private List<LiveChatBean> list = new ArrayList<>();
    private CommonAdapter<LiveChatBean> adapter;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public ImageTextLiveFragment(LiveVideoActivity activity, LiveInitBean liveInitBean) {
        this.activity = activity;
        this.liveInitBean = liveInitBean;
        // One placeholder serves for loading, empty and failed images; RGB_565 uses half the
        // memory of ARGB_8888 per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.imagetext_live_fragment, container, false);
        lv_imagetext = (ListView) view.findViewById(R.id.lv_imagetext);
        tv_zanwu = (TextView) view.findViewById(R.id.tv_zanwu);
        adapter = new CommonAdapter<LiveChatBean>(activity, list, R.layout.imagetext_live_item) {
            @Override
            protected void convertView(View item, LiveChatBean bean, int p) {
                ((TextView) CommonViewHolder.get(item, R.id.tv_time)).setText(bean.getTime());
                ((TextView) CommonViewHolder.get(item, R.id.tv_content)).setText(bean.getContent());
                ImageView iv_image = (ImageView) CommonViewHolder.get(item, R.id.iv_image);
                // Rows are recycled, so visibility is set in both branches; otherwise a reused row
                // could keep an earlier picture.
                if (IsNonEmptyUtils.isString(bean.getImage())) {
                    iv_image.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(bean.getImage(), iv_image, options);
                } else {
                    iv_image.setVisibility(View.GONE);
                }
            }
        };
        lv_imagetext.setAdapter(adapter);
        // Reflects any posts received before the view was built.
        showList();
        return view;
    }

    private void showList() {
        // The empty label shows only while no post has arrived.
        tv_zanwu.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 图片直播回调
     */
    @Override
    public void setImageTextLiveActivity(LiveChatBean liveChatBean) {
        // Index 0 puts the newest post at the top.
        list.add(0, liveChatBean);
        // Before onCreateView the adapter is null; the post is still kept and shown later.
        if (adapter != null) {
            showList();
        }
    }

    /**
     * Chat messages belong to the other tab and are ignored here.
     */
    @Override
    public void setLookWatchingActivity(LiveChatBean liveChatBean) {
    }

    /**
     * This fragment makes no requests of its own, so the request callbacks do nothing.
     */
    @Override
    protected void initDataOnSuccess(String data, int code) {
    }

    @Override
    protected void initDataOnStart(String data, int code) {
    }

    @Override
    protected void initDataOnFailure(String data, int code) {
    }
}
