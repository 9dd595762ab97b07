/*
 * Shows a grid of items fetched as JSON. When type is 1 the address is paged and built from id,
 * page and size; otherwise it is one fixed address. onResume starts the request, and results come
 * back in initDataOnSuccess under request code 10002. They are handed to the handler as message 1
 * (first page), 2 (a later page to append) or 3 (nothing usable). Message 1 runs initView, which
 * builds the grid, the refresh and load-more listeners and the click handling, so paging can only
 * start after a first page has loaded. pageIndex is shared by the request, the parsing and the
 * failure path.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.BaseCameraActivity;
import com.garvavia.network.myworkheze.activity.VideoLiveActivity;
import com.garvavia.network.myworkheze.adpater.CommonAdapter;
import com.garvavia.network.myworkheze.adpater.CommonViewHolder;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.bean.ZhuBoXiuBean;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.paikepackage.VideoSlideActivity;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shehuan.niv.NiceImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint check for a fragment with constructor arguments is suppressed here. The constructor also
 * puts type and id into the fragment's arguments, and a fragment the system re-creates reads them back.
 */
@SuppressLint("ValidFragment")
public class ZhuBoXiuFragment extends BaseFragment {

    private GridView gv;
    /**
     * Root inflated in onCreateView; initView looks up the grid and refresh layout from it, so it
     * must exist before the first handler message.
     */
    private View view;

    /**
     * Created anew by every initView call over the current newList, so each page-1 load rebuilds
     * the adapter.
     */
    private CommonAdapter<MainJsonBean> commonAdapter;
    /**
     * newList holds every item shown and is what clicks index into; newListMore holds only the
     * latest later page until the handler appends it.
     */
    private List<MainJsonBean> newList, newListMore;

    /**
     * Page size substituted into the paged address; the fixed address ignores it.
     */
    private static final int pageSize = 20;

    private Context mContext;

    private String id;
    private int type;

    private LinearLayout ll_zanwu;

    /**
     * 1 means the next response replaces the grid, and any higher value means it is appended.
     * Load-more raises it, refresh and onResume set it back to 1, and a failed later page lowers
     * it again.
     */
    private int pageIndex = 1;
    private MyNetWorkApplication application;
    private LoginResultBean loginResultBean;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Leaves type 0 and id null, which selects the fixed address in initrequestdata.
     */
    public ZhuBoXiuFragment() {
        this(0, null);
    }

    public ZhuBoXiuFragment(int type, String id) {
        this.type = type;
        this.id = id;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString("id", id);
        setArguments(arguments);
        // The placeholder drawable is shown while loading, for an empty address and on failure;
        // decoded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.paike_zanwu).showImageForEmptyUri(R.drawable.paike_zanwu)
                .showImageOnFail(R.drawable.paike_zanwu).cacheInMemory(Boolean.valueOf(true)).cacheOnDisk(Boolean.valueOf(true))
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zhuboxiu_layout, container, false);
        // A null id means the fields were not set on this instance by the two-argument
        // constructor, so they are restored from the arguments bundle.
        if (id == null) {
            type = getArguments().getInt("type");
            id = getArguments().getString("id");
        }
        newList = new ArrayList<>();
        newListMore = new ArrayList<>();
        ll_zanwu = view.findViewById(R.id.ll_zanwu);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent on every resume. It starts again from the first page, so a resume
        // after paging reloads the grid instead of appending the current page once more.
        pageIndex = 1;
        initrequestdata();
        // The login result is read again on each resume, so clicks compare against the current
        // value; when it is null every non-type-1 click goes to live playback.
        application = (MyNetWorkApplication) getActivity().getApplication();
        loginResultBean = application.getLoginResultBean();
    }

    public void initrequestdata() {

        // The paged address's placeholders are filled with id, pageIndex and pageSize in that
        // order, e.g. page 2 asks for items 21 to 40 at size 20. The fixed address takes no page,
        // so other types always get one whole list.
        if (type == 1) {
            showLoadingDialog(getActivity(), "", "");
            getData(String.format(Configs.getNewsList, id, pageIndex, pageSize), 10002);
        } else {
            showLoadingDialog(getActivity(), "", "");
            getData(String.format("http://h5.media.example/zbx/zbx.json"), 10002);
        }


    }

    @Override
    protected void initDataOnSuccess(String value, int code) {

        if (code == 10002) {
            //zhuboxiu
            if (pageIndex == 1) {
                // Page 1 replaces the list. Each item's playpath becomes the first entry of its
                // play list, or an empty string when isList rejects that list; a play list of two
                // addresses keeps only the first.
                newList = JSON.parseArray(value, MainJsonBean.class);
                if (IsNonEmptyUtils.isList(newList)) {
                    for (MainJsonBean mainJsonBean : newList) {
                        if (IsNonEmptyUtils.isList(mainJsonBean.getPlayList())) {
                            mainJsonBean.setPlaypath((String) mainJsonBean.getPlayList().get(0));
                        } else {
                            mainJsonBean.setPlaypath("");
                        }

                    }
                    // Message 1 rebuilds the grid and its adapter from the new newList.
                    handler.sendEmptyMessage(1);
                } else {
                    // When isList rejects the parsed first page, message 3 shows the empty view
                    // and leaves the grid as it was.
                    handler.sendEmptyMessage(3);
                }

            } else {
                // Later pages go to newListMore without playpath filling and are appended by
                // message 2; an empty later page also sends message 3, which shows the empty view.
                newListMore = JSON.parseArray(value, MainJsonBean.class);
                if (IsNonEmptyUtils.isList(newListMore)) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(3);
                }

            }


        } else {
            //zhuboxiu
            List<ZhuBoXiuBean> zhuBoXiuBeans = JSON.parseArray(value, ZhuBoXiuBean.class);

        }

    }

    @Override
    protected void initDataOnFailure(String value, int code) {
        dismisLoadingDialog();
        UserToast.toSetToast(application, application.getString(R.string.noNetWork));
        // Undoes the load-more increment so the next load-more asks for the same page again; page
        // 1 is never lowered. E.g. page 3 fails, pageIndex returns to 2, and the next load-more
        // requests 3 again.
        if (code == 10002 && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    protected void initDataOnStart(String value, int code) {

    }

    private void initView() {
        gv = view.findViewById(R.id.gv);

        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        // 这里具体方法 是重写系列监听器，
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // After a 2000 ms delay the list restarts at page 1. finishRefresh runs right
                // after the request is sent, not when its response arrives, and resetNoMoreData
                // re-enables load-more.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新时从第一页重新加载
                        pageIndex = 1;
                        initrequestdata();
                        refreshlayout.finishRefresh();//刷新动作完成
                        refreshlayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only type 1 has paged data, so other types end the load-more animation
                        // without sending a request.
                        refreshlayout.finishLoadMore();
                        if (type == 1) {
                            pageIndex++;
                            initrequestdata();
                        }

                    }
                }, 2000);
            }
        });
        commonAdapter = new CommonAdapter<MainJsonBean>(getContext(), newList, R.layout.paikerecommend_gv_item_layout) {
            @Override
            protected void convertView(View item, MainJsonBean item1, int p) {
                TextView textView = (TextView) CommonViewHolder.get(item, R.id.tv_title);
                ImageView imageView = (ImageView) CommonViewHolder.get(item, R.id.iv_shouchang);
                // The favourite icon of the shared item layout is never shown in this grid.
                imageView.setVisibility(View.GONE);
                NiceImageView imageView1 = (NiceImageView) CommonViewHolder.get(item, R.id.iv_icon);
                imageLoader.displayImage(item1.getNewsPic(), imageView1, options);
                textView.setText(item1.getName());


            }
        };
        gv.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (type == 1) {
                    // The whole list and the tapped position go to the slide screen, so it can
                    // move through every loaded item.
                    Intent intent = new Intent(getActivity(), VideoSlideActivity.class);
                    intent.putExtra("newList", (Serializable) newList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else {
                    if (loginResultBean != null) {
                        // An item whose user id matches the logged-in user's is the viewer's own
                        // stream, and it opens the camera screen set up with the item's push
                        // address. Any other item opens live playback of its play address.
                        if (newList.get(position).getUserId().equals(loginResultBean.getUserID())) {
                            BaseCameraActivity.BaseStreamConfig baseStreamConfig = new BaseCameraActivity.BaseStreamConfig();
                            BaseCameraActivity.loadParams(baseStreamConfig, newList.get(position).getPushUrl());
                            BaseCameraActivity.startActivity(getActivity(), baseStreamConfig, BaseCameraActivity.class);
                        } else {
                            Intent intent = new Intent(getContext(), VideoLiveActivity.class);
                            intent.putExtra("url", newList.get(position).getPlayUrl());
                            getContext().startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getContext(), VideoLiveActivity.class);
                        intent.putExtra("url", newList.get(position).getPlayUrl());
                        getContext().startActivity(intent);
                    }

                }


            }
        });

    }

    /**
     * Created on the thread that constructs the fragment, so messages are handled there; every
     * message first closes the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismisLoadingDialog();
            switch (msg.what) {
                case 1:

                    initView();
                    ll_zanwu.setVisibility(View.GONE);
                    break;
                case 3:
                    dismisLoadingDialog();
                    ll_zanwu.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ll_zanwu.setVisibility(View.GONE);
                    // commonAdapter exists here because message 2 only follows a load-more, which
                    // initView wires up after message 1.
                    newList.addAll(newListMore);
                    commonAdapter.setList(newList);
                    commonAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


}
