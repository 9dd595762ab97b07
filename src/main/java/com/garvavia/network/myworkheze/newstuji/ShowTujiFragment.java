/*
 * Shows one gallery picture full-screen in a DragImageView, loading its picPath through Universal
 * Image Loader. newInstance sets the bean and context on the instance and rebuilds the static
 * display options and loader shared by every page. onCreateView keeps one inflated view per
 * fragment.
 */
package com.garvavia.network.myworkheze.newstuji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.zhibo.viewwight.DragImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图集中的单张图片，全屏展示
 *
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public final class ShowTujiFragment extends Fragment {
    private static final String KEY_CONTENT = "photo";
    private View view;
    private Context mContext;
    private DragImageView image;
    private AtLastListBean mBean;
    private RelativeLayout rl_image;

    private static DisplayImageOptions options;
    private static ImageLoader imageLoader;
    public static ShowTujiFragment newInstance(AtLastListBean mBean, Context mContext) {
        ShowTujiFragment f = new ShowTujiFragment();
        f.mBean=mBean;
        f.mContext=mContext;
        // Memory caching on and disk caching off. One drawable covers loading, an empty URI and
        // failure. Because these are static, each newInstance call replaces them for all pages.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();
        imageLoader = ImageLoader.getInstance();

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {

            savedInstanceState.containsKey(KEY_CONTENT);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // Inflated once and kept. If the view still has a parent from an earlier call, it is
        // detached first, because a view can have only one parent.
        if (view ==null){
            view =inflater.inflate(R.layout.showtuji_item,null);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            if (null != view) {
                parent.removeView(view);
            }
        }
        image=(DragImageView)view.findViewById(R.id.newtujipho);
        rl_image=(RelativeLayout)view.findViewById(R.id.rl_image) ;

        // Loads only for a bean whose picPath is non-empty.
        if (mBean!=null&&IsNonEmptyUtils.isString(mBean.getPicPath())){
            imageLoader.displayImage(mBean.getPicPath(), image, options);
        }
        return view;

    }
    // Casts the host to ShowNewsTujiActivity, so this only works inside that activity, and closes
    // it through setFinish.
    private View.OnClickListener ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ShowNewsTujiActivity)getActivity()).setFinish();
        }
    };

    public static ShowTujiFragment newInstance() {
        return null;
    }

}
