/*
 * Shows a paged feed of followed content in a RecyclerView, with pull-to-refresh and load-more,
 * and opens a screen for each tapped item according to its type. Resume, refresh, load-more and
 * the follow callback all reset or move pageIndex and call initrequestdata, whose response comes
 * back to initDataOnSuccess under tag 1003. The first page replaces dataBeans and goes through the
 * handler to isCollection, which may send a second request (tag 1001) for collection states before
 * the adapter is built. Later pages are appended to the last section. pageIndex, dataBeans,
 * manualList, ios, nodeid and findnames are fields shared between the request callbacks and the
 * handler.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.BianMinActivity;
import com.garvavia.network.myworkheze.activity.GirdActivity;
import com.garvavia.network.myworkheze.activity.HuiKanNewsListActivity;
import com.garvavia.network.myworkheze.activity.HuoDongActivity;
import com.garvavia.network.myworkheze.activity.NewsListActivity;
import com.garvavia.network.myworkheze.activity.NewsLumnListActivity;
import com.garvavia.network.myworkheze.activity.NewsManuscriptActivity;
import com.garvavia.network.myworkheze.activity.ZhangShangxinxiActivity;
import com.garvavia.network.myworkheze.activity.ZhuanTiActivity;
import com.garvavia.network.myworkheze.adpater.NewsAdapter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.CollectionBean;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.dianbo.bean.FindListBean;
import com.garvavia.network.myworkheze.infacet.OnItemClickguanzhuListener;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsAudioActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.view.PageCall1Back;
import com.garvavia.network.myworkheze.zimeiti.NewZiMeiTiActivity;
import com.garvavia.network.myworkheze.zimeiti.WenGaoAudioDetailsActivity;
import com.garvavia.network.myworkheze.zimeiti.WenGaoVideoDetailsActivity;
import com.garvavia.network.myworkheze.zimeiti.ZiMeiTiDetialActivity;
import com.garvavia.network.myworkheze.zimeiti.ZiMeiTiPhotoActivity;
import com.garvavia.network.myworkheze.zimeiti.ZiMeiTiShowDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check against non-default fragment constructors is suppressed because context, column
 * id and name come in through the constructor; the two interfaces supply item click, follow and
 * view-holder callbacks.
 */
@SuppressLint("ValidFragment")
public class NewsGuanzhuFragment extends BaseFragment implements PageCall1Back, OnItemClickguanzhuListener {


    private View view;
    private Context mContext;
    private RecyclerView recycler;
    /**
     * Column id passed as the first argument of both feed URL templates.
     */
    private String dataId;
    /**
     * Sections of the first page; replaced when page 1 loads, and extended on later pages by
     * appending items to the last section's manual list.
     */
    private List<DataBean> dataBeans;
    /**
     * Items of a later page, passed from initDataOnSuccess to handler case 2; onBindViewHolder1
     * also reassigns it.
     */
    private List<DataBean.ManualListBean> manualList;
    /**
     * Number of items requested per page, sent as the last argument of the feed URLs.
     */
    private static final int pageSize = 10;
    private NewsAdapter rbAdapter;
    /**
     * One-based page number; resume, refresh and follow reset it to 1, load-more increments it,
     * and a failed feed request past page 1 decrements it.
     */
    private int pageIndex = 1;
    private MyNetWorkApplication alication;
    private int overallXScroll = 0;
    private LoginResultBean loginResultBean;
    /**
     * Empty when no user is logged in; that empty value is sent in the feed URL and makes
     * isCollection skip the collection lookup.
     */
    private String userID = "";
    /**
     * Accumulator for the comma-separated ids sent in the collection request; emptied right after
     * that request is sent.
     */
    private String ios = "";
    private String name = "";
    /**
     * Title and id of the last tapped item of type 3 or 65; handler cases 200 and 210 read them
     * when the topic response arrives.
     */
    private String findnames, nodeid;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public NewsGuanzhuFragment() {
    }

    /**
     * Keeps the context, column id and name for later requests and intents, and prepares image
     * options that show one placeholder while loading, for an empty URI and on failure, cached in
     * memory and on disk.
     */
    public NewsGuanzhuFragment(Context mContext, String dataId, String name) {
        this.mContext = mContext;
        this.name = name;
        this.dataId = dataId;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        // The layout must be inflated into the view field before findView, which looks up the
        // recycler and refresh layout inside it.
        view = inflater.inflate(R.layout.activity_basic_guanzhu, container, false);
        findView();
        // Resets the shared static alpha on the application class to fully transparent each time
        // the view is created.
        MyNetWorkApplication.alpha = 0.0f;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the login state on every resume so a login or logout made elsewhere changes the
        // request. The reload starts again from the first page.
        alication = (MyNetWorkApplication) getActivity().getApplication();
        if (alication.getLoginResultBean() != null) {
            userID = alication.getLoginResultBean().getUserID();
        }
        // A fresh first-page load also rebuilds the adapter through handler case 1.
        pageIndex = 1;
        initrequestdata();
    }


    /**
     * Finds the recycler and installs both refresh listeners; each waits 2000 ms on the layout's
     * handler before acting.
     */
    private void findView() {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        //下拉刷新
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//第一个是背景颜色，第二个是字体颜色
        refreshLayout.getRefreshFooter();
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // After the 2000 ms delay the page is reset to 1 and reloaded; the refresh
                // indicator is finished as soon as the request starts, not when its response
                // arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageIndex = 1;

                                initrequestdata();
                                refreshLayout.finishRefresh();
                                // Clears any earlier no-more-data state so load-more works again
                                // on the refreshed list.
                                refreshLayout.resetNoMoreData();
                            }
                        }
                        , 2000);
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Advances the page before requesting it; if the request fails,
                                // initDataOnFailure steps back, so page 2 moving to 3 returns to 2
                                // and the next load-more asks for page 3 again.
                                pageIndex++;
                                refreshLayout.finishLoadMore();
                                initrequestdata();
                            }
                        }
                        , 2000);
            }
        });


    }

    /**
     * Collection state is looked up only for a logged-in user, in one request for the ids of all
     * sections of type 17. Logged-out users, and pages without a section of type 17, get the
     * adapter built straight from dataBeans.
     */
    public void isCollection(List<DataBean> list) {
        // Stays false for logged-out users, so the adapter is then always built at the end of this
        // method rather than after a collection response.
        boolean hasType17 = false;

        if (alication.getLoginResultBean() != null) {
            userID = alication.getLoginResultBean().getUserID();
        }
        if (IsNonEmptyUtils.isString(userID)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 17) {
                    hasType17 = true;
                    // Reads dataBeans at the same index as list, so list is expected to be
                    // dataBeans itself, as passed by handler case 1.
                    List<DataBean.ManualListBean> manualList1 = dataBeans.get(i).getManualList();
                    if (IsNonEmptyUtils.isList(manualList1)) {
                        for (int j = 0; j < manualList1.size(); j++) {
                            // Builds a comma-terminated id list over all type-17 sections. For
                            // example ids 5 and 8 give "5,8,".
                            ios = ios + manualList1.get(j).getId() + ",";
                        }
                    } else {
                        // A type-17 section with no items adds no ids, so the adapter is built at
                        // once here.
                        if (isAdded()) {
                            rbAdapter = new NewsAdapter(this, this, getActivity(), getContext(), dataBeans);
                            recycler.setAdapter(rbAdapter);
                            recycler.scrollToPosition(0);
                            rbAdapter.setOnItemOnclickListener(new NewsAdapter.OnItemOnclick() {
                                @Override
                                public void OnitemOnclick(List<DataBean.ManualListBean> manualList, int pos) {
                                    typeJump(manualList, pos);
                                }
                            });
                        }
                    }
                }
            }
            // Only when some ids were gathered is the collection request sent; the adapter is then
            // rebuilt in initDataOnSuccess under tag 1001 once the states are applied.
            if (IsNonEmptyUtils.isString(ios)) {
                getData(String.format(Configs.iszimeitiGZNewUrl, userID, ios), 1001);
                // Reset after the request, so the next call sends only its own ids.
                ios = "";
            }
        }
        // Covers logged-out users and pages with no section of type 17, which need no collection
        // states.
        if (!hasType17) {
            if (isAdded()) {
                rbAdapter = new NewsAdapter(this, this, getActivity(), getContext(), dataBeans);
                recycler.setAdapter(rbAdapter);
                recycler.scrollToPosition(0);
                // Jumps to the top, then also scrolls smoothly to it.
                recycler.smoothScrollToPosition(0);
                rbAdapter.setOnItemOnclickListener(new NewsAdapter.OnItemOnclick() {
                    @Override
                    public void OnitemOnclick(List<DataBean.ManualListBean> manualList, int pos) {
                        typeJump(manualList, pos);
                    }
                });
            }
        }

    }

    /**
     * Re-reads the login state, then formats the feed URL from column id, user id, page and page
     * size, and sends it with tag 1003. Page 1 uses the first template and later pages the second;
     * for example page 2 formats the second template with dataId, userID, 2 and 10.
     */
    private void initrequestdata() {

        alication = (MyNetWorkApplication) getActivity().getApplication();
        if (alication.getLoginResultBean() != null) {
            userID = alication.getLoginResultBean().getUserID();
        } else {
            // Logged-out users send an empty user id.
            userID = "";
        }

        if (pageIndex == 1) {
            String url_newsr = String.format(Configs.Url_DingRecomm_latest1, dataId, userID, pageIndex, pageSize);
            getData(url_newsr, 1003);
        } else {
            String format = String.format(Configs.Url_DingRecomm_latest2, dataId, userID, pageIndex, pageSize);
            getData(format, 1003);
        }
    }

    @Override
    protected void initDataOnStart(String url, int tag) {
    }

    @Override
    protected void initDataOnSuccess(String url, int tag) {
        if (tag == 1001) {
            CollectionBean collectionBean = JSON.parseObject(url, CollectionBean.class);
            // Only a status of 1 applies the states and rebuilds the adapter; any other status
            // leaves the list unchanged.
            if (collectionBean.getStatus() == 1) {
                // Single index into the returned states, shared across all type-17 sections, so
                // sections with 2 and 3 items read states 0–1 and 2–4.
                int k = 0;
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getType() == 17) {
                        for (int j = 0; j < dataBeans.get(i).getManualList().size(); j++) {
                            // The entries of all type-17 sections, in order, take the statuses one
                            // after another. This relies on the response keeping the order of the
                            // ids sent in isCollection.
                            dataBeans.get(i).getManualList().get(j).setIsCollection(collectionBean.getData().get(k++).getIsCollection());
                        }
                    }
                }
                // The fragment may be detached by the time the response arrives, and then there is
                // no activity for the adapter.
                if (isAdded()) {
                    rbAdapter = new NewsAdapter(this, this, getActivity(), getContext(), dataBeans);
                    recycler.setAdapter(rbAdapter);
                    recycler.scrollToPosition(0);
                    rbAdapter.setOnItemOnclickListener(new NewsAdapter.OnItemOnclick() {
                        @Override
                        public void OnitemOnclick(List<DataBean.ManualListBean> manualList, int pos) {
                            typeJump(manualList, pos);
                        }
                    });
                }
            }
        } else if (tag == 1003) {
            // Page 1 is parsed as a list of sections, while later pages are parsed as a flat list
            // of items.
            if (pageIndex == 1) {
                dataBeans = JSON.parseArray(url, DataBean.class);
                if (IsNonEmptyUtils.isList(dataBeans)) {
                    // Handler case 1 sets the layout manager and then calls isCollection. An empty
                    // first page only shows a toast and leaves the current adapter in place.
                    handler.sendEmptyMessage(1);
                } else {
                    UserToast.toSetToast(getActivity(), "暂无关注数据");
                }
            } else {
                manualList = JSON.parseArray(url, DataBean.ManualListBean.class);
                // Handler case 2 appends these items only when the list is non-empty.
                handler.sendEmptyMessage(2);
            }

        } else if (tag == 10002) {
            // 专题: a column with child columns opens the topic list (200), else its news list (210).
            List<FindListBean> findListBeans = JSON.parseArray(url, FindListBean.class);
            // Child columns present open the topic list (case 200); none open the plain news list
            // (case 210).
            if (findListBeans != null && findListBeans.size() > 0) {
                handler.sendEmptyMessage(200);
            } else {
                handler.sendEmptyMessage(210);
            }
        }
    }

    /**
     * Handles a tap at pos in manualList. The numeric type is checked first; only when no type
     * branch matches is newsAttr checked, with 0 opening details, 1 audio or video, and 2 a
     * gallery. An empty list does nothing.
     */
    private void typeJump(List<DataBean.ManualListBean> manualList,
                          int pos) {
        if (IsNonEmptyUtils.isList(manualList)) {
            String id1 = manualList.get(pos).getId().trim();
            String newsAttr = manualList.get(pos).getNewsAttr();
            int type = Integer.parseInt(manualList.get(pos).getType());
            String title = manualList.get(pos).getTitle();
            String newsArg3 = manualList.get(pos).getNewsArg3();
            // Type 3 opens no screen directly: it requests child columns with tag 10002 and keeps
            // id and title for handler cases 200 and 210.
            if (3 == type) {
                getData(Configs.url_getZhuanti + id1, 10002);
                this.nodeid = id1;
                this.findnames = title;
            } else if (10 == type) { //调查
                // Types 10, 11 and 20 all open SignH5Activity with the item's id, url, title and
                // picture.
                Intent intent = new Intent(mContext, SignH5Activity.class);
                intent.putExtra("id", manualList.get(pos).getId());
                intent.putExtra("url", manualList.get(pos).getUrl());
                intent.putExtra("title", manualList.get(pos).getTitle());
                intent.putExtra("img", manualList.get(pos).getPic());
                startActivity(intent);
            } else if (11 == type) { //投票
                Intent intent = new Intent(mContext, SignH5Activity.class);
                intent.putExtra("id", id1);
                intent.putExtra("url", manualList.get(pos).getUrl());
                intent.putExtra("title", manualList.get(pos).getTitle());
                intent.putExtra("img", manualList.get(pos).getPic());
                startActivity(intent);
            } else if (20 == type) { //H5
                Intent intent = new Intent(mContext, SignH5Activity.class);
                intent.putExtra("url", manualList.get(pos).getUrl());
                intent.putExtra("id", manualList.get(pos).getId());
                intent.putExtra("title", manualList.get(pos).getTitle());
                intent.putExtra("img", manualList.get(pos).getPic());
                startActivity(intent);
            } else if (33 == type) {//专栏
                Intent intent = new Intent(mContext, GirdActivity.class);
                intent.putExtra("id", id1);
                intent.putExtra("name", manualList.get(pos).getTitle());
                startActivity(intent);
            } else if (34 == type) {//专题
                Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                intent.putExtra("id", id1);
                intent.putExtra("name", manualList.get(pos).getTitle());
                startActivity(intent);
            } else if (38 == type) {
                Intent intent = new Intent(mContext, NewsManuscriptActivity.class);
                intent.putExtra("findname", title);
                intent.putExtra("typeid", id1);
                mContext.startActivity(intent);
            } else if (65 == type) {
                // Type 65 also records id and title, as type 3 does, before opening the column
                // list.
                this.nodeid = id1;
                this.findnames = title;
                Intent intent2 = new Intent(mContext, NewsLumnListActivity.class);
                intent2.putExtra("findname", title);
                intent2.putExtra("typeid", id1);
                mContext.startActivity(intent2);

            } else if (67 == type) {//活动
                Intent intent = new Intent(mContext, HuoDongActivity.class);
                intent.putExtra("id", id1);
                intent.putExtra("name", manualList.get(pos).getTitle());
                startActivity(intent);
            } else if (66 == type) {//编民界面

                Intent bianMin = new Intent(mContext, BianMinActivity.class);
                startActivity(bianMin);
            } else if (68 == type) {//直播
                ((HomeActivity) ((IndexFragment) getParentFragment()).getActivity()).setJumpZhiBo();
            } else if (69 == type) {//直播听
                ((HomeActivity) ((IndexFragment) getParentFragment()).getActivity()).setJumpZhiBoTing();
            } else if (70 == type) {//会看
                Intent intent0 = new Intent();
                intent0.setClass(getContext(), HuiKanNewsListActivity.class);

                intent0.putExtra("typeid", id1);
                intent0.putExtra("findname", title);
                startActivity(intent0);
            } else if (71 == type) {//报料
                ((HomeActivity) ((IndexFragment) getParentFragment()).getActivity()).setJumpBaoLiao();
            } else if (72 == type) {////直播和泽
                ((HomeActivity) ((IndexFragment) getParentFragment()).getActivity()).setJumpZhiBoHeZe();
            } else if (81 == type) {//自媒体界面

                Intent zimeiti = new Intent(mContext, NewZiMeiTiActivity.class);
                zimeiti.putExtra("ids", manualList.get(pos).getId());
                zimeiti.putExtra("name", manualList.get(pos).getTitle());
                mContext.startActivity(zimeiti);
            } else if (82 == type) {//自媒体用户个人
                Intent detialIntent = new Intent(mContext, ZiMeiTiDetialActivity.class);
                detialIntent.putExtra("id", manualList.get(pos).getId());
                detialIntent.putExtra("name", manualList.get(pos).getTitle());
                mContext.startActivity(detialIntent);
            } else if (83 == type) {//自媒体跳稿件
                // For type 83 the style decides the screen: 1 audio, 2 video, 3 image and text, 4
                // gallery; any other value opens nothing.
                int styleType = Integer.valueOf(manualList.get(pos).getStyleType());
                switch (styleType) {
                    case 1://音频跳转
                        Intent audio = new Intent(getActivity(), WenGaoAudioDetailsActivity.class);
                        audio.putExtra("nodeId", manualList.get(pos).getId());
                        audio.putExtra("id", manualList.get(pos).getId());
                        audio.putExtra("title", manualList.get(pos).getTitle());
                        audio.putExtra("userid", userID);
                        startActivity(audio);
                        break;
                    case 2://视频跳转
                        Intent video = new Intent(getActivity(), WenGaoVideoDetailsActivity.class);
                        video.putExtra("videoPath", manualList.get(pos).getFilePath());
                        video.putExtra("id", manualList.get(pos).getId());
                        video.putExtra("title", manualList.get(pos).getTitle());
                        startActivity(video);
                        break;
                    case 3://图文问告
                        Intent imgAndText = new Intent(getActivity(), ZiMeiTiShowDetailsActivity.class);
                        imgAndText.putExtra("nodeId", manualList.get(pos).getId());
                        imgAndText.putExtra("title", manualList.get(pos).getTitle());
                        mContext.startActivity(imgAndText);
                        break;
                    case 4://图集

                        List<String> list = new ArrayList<>();

                        Intent jiImgAndText = new Intent(getActivity(), ZiMeiTiPhotoActivity.class);
                        jiImgAndText.putExtra("title", manualList.get(pos).getTitle());
                        jiImgAndText.putExtra("position", "1");
                        jiImgAndText.putExtra("draftId", manualList.get(pos).getId());
                        jiImgAndText.putExtra("userid", userID);
                        startActivity(jiImgAndText);
                        break;

                }

            } else if (newsAttr.equals("0")) {
                Intent showDetilsIntent = new Intent(mContext, ShowNewsDetailsActivity.class);
                showDetilsIntent.putExtra("ids", manualList.get(pos).getId());
                showDetilsIntent.putExtra("name", manualList.get(pos).getTitle());
                mContext.startActivity(showDetilsIntent);
            } else if (newsAttr.equals("1")) {
                // newsArg3 equal to 音频 or 拍客 opens the audio screen; any other non-empty value, or
                // none, opens the video screen.
                if (IsNonEmptyUtils.isString(newsArg3) && !newsArg3.equals("")) {
                    if (newsArg3.equals("音频") || newsArg3.equals("拍客")) {
                        //音频界面
                        Intent audio = new Intent(getActivity(), ShowNewsAudioActivity.class);
                        audio.putExtra("ids", manualList.get(pos).getId());
                        audio.putExtra("bean", manualList.get(pos));
                        startActivity(audio);

                        //调取接口
                        String[] s = manualList.get(pos).getId().split(",");
                        String url = s[1] + "&nodeid=" + s[0];
                        String formatt = String.format(Configs.url_xinwenDetailurl, url);
                        getData(formatt, 10003);

                    } else {
                        Intent videoshowNews = new Intent(mContext, ShowNewsVideoActivity.class);
                        String nodeid = manualList.get(pos).getId();
                        // Same comma-separated id as the audio case: the first part is sent as the
                        // node id and the second as the news id.
                        String[] split = nodeid.split(",");
                        videoshowNews.putExtra("nodeid", split[0]);
                        videoshowNews.putExtra("newsid", split[1]);
                        videoshowNews.putExtra("bean", manualList.get(pos));
                        mContext.startActivity(videoshowNews);
                    }
                } else {
                    Intent videoshowNews = new Intent(mContext, ShowNewsVideoActivity.class);
                    String nodeid = manualList.get(pos).getId();
                    String[] split = nodeid.split(",");
                    videoshowNews.putExtra("nodeid", split[0]);
                    videoshowNews.putExtra("newsid", split[1]);
                    videoshowNews.putExtra("bean", manualList.get(pos));
                    mContext.startActivity(videoshowNews);
                }

            } else if (newsAttr.equals("2")) {
                Intent tujiNews = new Intent(mContext, ShowNewsTujiActivity.class);
                tujiNews.putExtra("ids", manualList.get(pos).getId());
                // The gallery screen receives the item's name, not its title.
                tujiNews.putExtra("titlename", manualList.get(pos).getName());
                mContext.startActivity(tujiNews);
            }
        }
    }

    /**
     * Every message first dismisses the loading dialog. Case 1 follows a first page, case 2 a
     * later page, and cases 200 and 210 follow the topic response for a type-3 tap.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismisLoadingDialog();
            int what = msg.what;
            switch (what) {
                case 1:
                    //刷新界面
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    // The layout fills from the bottom; isCollection then scrolls the list to
                    // position 0.
                    manager.setStackFromEnd(true);
                    recycler.setLayoutManager(manager);
                    isCollection(dataBeans);
                    break;
                case 2:
                    //加载更多adapter
                    if (IsNonEmptyUtils.isList(manualList)) {
                        // Later pages extend the last section's items; a last section of 10 items
                        // with a 10-item page holds 20.
                        dataBeans.get(dataBeans.size() - 1).getManualList().addAll(manualList);
                        // Before any adapter exists, the appended items stay only in dataBeans.
                        if (rbAdapter != null) {
                            rbAdapter.setList(dataBeans);
                            rbAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 200:
                    Intent intent = new Intent(mContext, ZhangShangxinxiActivity.class);
                    intent.putExtra("typeid", nodeid);
                    intent.putExtra("findname", findnames);
                    startActivity(intent);
                    break;
                case 210:
                    Intent intent01 = new Intent(mContext, NewsListActivity.class);
                    intent01.putExtra("findname", findnames);
                    intent01.putExtra("typeid", nodeid);
                    mContext.startActivity(intent01);
                    break;

            }

        }
    };


    @Override
    protected void initDataOnFailure(String url, int tag) {
        if (tag == 1003 && pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * After a follow action the data is reloaded from the first page.
     */
    @Override
    public void onItemguanzhuClick() {
        //点击关注后回调此方法做相对应的事件 （此处为刷新关注数据）
        pageIndex = 1;
        initrequestdata();
    }


    @Override
    public void onItemClickListener(View view, int position) {
        // Takes the item list from the adapter's inner adapter rather than from dataBeans, so
        // rbAdapter must already be built.
        typeJump(rbAdapter.adapter.getData(), position);
    }

    @Override
    public void onItemLongClickListener(View view, int position) {
    }

    @Override
    public void onBindViewHolder1(RecyclerView.ViewHolder holder, int position) {
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).getType() == 3) {
                manualList = dataBeans.get(i).getManualList();
            }
        }

        DataBean.ManualListBean manualListBean = rbAdapter.adapter.getData().get(position);
        // Writes the item's title, position and picture to standard output.
        System.out.println(manualListBean.getTitle() + "===position=====" + position + "====" + manualListBean.getPic());

        // Glide loads the picture with the fragment's stored context, so that context must be set
        // by the constructor.
        Glide.with(mContext).load(manualListBean.getPic()).into(((ViewHolder) holder).recyle_iv);

        ((ViewHolder) holder).recyle_tv.setText(manualListBean.getTitle());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder1(ViewGroup parent,
                                                       int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recyleview_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    /**
     * Caches the row's image and text views so binding avoids repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView recyle_iv;
        public final TextView recyle_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyle_iv = itemView.findViewById(R.id.recyle_iv);
            recyle_tv = itemView.findViewById(R.id.recyle_tv);
        }
    }

}
