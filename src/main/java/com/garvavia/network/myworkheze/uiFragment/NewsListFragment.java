/*
 * Shows a paged news list for one node, optionally topped by an auto-scrolling banner, and opens
 * the matching screen when an item is tapped. onCreateView sets up the views and calls
 * initDefaultData, which starts requests through getData. Replies arrive in initDataOnSuccess,
 * keyed by request id: 10001 is the banner, 10002 is a list page and 10003 is a single-item
 * lookup. Each reply is parsed, and a message is posted so that mHandler updates the banner or the
 * list. currentPage is shared by the refresh, load-more, success and failure paths: refresh sets
 * it to 1, load-more raises it, and a failed later page lowers it again. typeJump routes a tap by
 * the item's NewsAttr, and some taps need a 10003 request before navigation happens.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.NewListBannerAdpter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.PushDianBoAudioBean;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.myworkheze.paikepackage.VideoSlideActivity;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.MyListView;
import com.garvavia.network.myworkheze.view.banner.BannerViewPager;
import com.garvavia.network.myworkheze.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * nodeid and showType are set only by the three-argument constructor. The no-argument constructor
 * leaves nodeid null and showType 0, and showType 0 takes the banner-and-list branch of
 * initDefaultData.
 */
@SuppressLint("ValidFragment")
public class NewsListFragment extends BaseFragment {
    private Activity activits;

    /**
     * Banner items parsed from a 10001 reply. A banner click position indexes into this list
     * through typeJump.
     */
    private List<MainJsonBean> mainJsonBeans;

    /**
     * Substituted into every list and banner URL as the first format argument.
     */
    private String nodeid;
    /**
     * When this is 1, only the list is loaded and the banner is hidden. Any other value loads both
     * the banner and the list.
     */
    private int showType;
    /**
     * The rows the adapter shows. A page-1 reply replaces it, and later pages are appended from
     * newListMore. List click positions index into it.
     */
    private List<MainJsonBean> newList;
    private List<MainJsonBean> newListMore;
    private NewListBannerAdpter rbAdapter;
    private MyListView lv_newlist;
    private Context mContext;
    /**
     * A 1-based page number sent in the URLs. It also decides whether a 10002 reply replaces the
     * list (page 1) or is appended to it (any later page).
     */
    private int currentPage = 1;
    BannerViewPager banner_2;
    private RefreshLayout refreshLayout;
    /**
     * Parallel lists built from mainJsonBeans in the same order: item names and picture URLs for
     * the banner.
     */
    List<String> titleString, titleUrl;
    private MyNetWorkApplication alication;
    /**
     * Items per request. It is also used to work out the scroll position after an append.
     */
    private static final int pageSize = 20;

    public NewsListFragment(Context context, String nodeid, int showType) {
        this.mContext = context;
        this.nodeid = nodeid;
        this.showType = showType;
    }

    public NewsListFragment() {
    }

    private View view;
    private View view1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    titleString = new ArrayList<String>();
                    titleUrl = new ArrayList<String>();
                    // Builds the names and pictures index by index, so banner page i matches
                    // mainJsonBeans entry i.
                    for (int i = 0; i < mainJsonBeans.size(); i++) {
                        titleString.add(mainJsonBeans.get(i).getName());
                        titleUrl.add(mainJsonBeans.get(i).getNewsPic());
                    }

                    // A click position is passed straight back into mainJsonBeans, so the banner
                    // must be built from that same list.
                    banner_2.initBanner(titleUrl, titleString, false).addPageMargin(10, 20).addPointMargin(6).addStartTimer(3).addPointBottom(3).addRoundCorners(10).finishConfig().
                            addBannerListener(new BannerViewPager.OnClickBannerListener() {
                                @Override
                                public void onBannerClick(int position) {
                                    typeJump(mainJsonBeans,position);
                                }
                            });
                    break;
                case 1:
                    // A fresh adapter is created for each first page, replacing any earlier one
                    // along with its rows.
                    rbAdapter = new NewListBannerAdpter(getContext(), newList);
                    lv_newlist.setAdapter(rbAdapter);
                    StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    break;
                case 2:
                    // If no adapter exists yet, because no first page was bound, the appended page
                    // is dropped.
                    if (rbAdapter != null) {
                        int size = newList.size();
                        newList.addAll(newListMore);
                        rbAdapter.setList(newList);
                        // Scrolls to the first row of the new page when earlier pages were full.
                        // For example, at currentPage 3 the selection is 20 * (3 - 1) = 40.
                        int currentposition = currentPage - 1;
                        lv_newlist.setSelection(pageSize * currentposition);
                        rbAdapter.notifyDataSetChanged();
                        StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    }
                    break;
                case 3:
                    // Sent when the banner reply parses to an empty list.
                    banner_2.setVisibility(View.GONE);
                    break;
                case 10:
                    break;
                case 13:
                    dismisLoadingDialog();
                    break;
            }
        }

        ;
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.newslist_layout, container, false);
        if (isAdded()) {
            alication = (MyNetWorkApplication) getActivity().getApplication();
        }
        banner_2 = (BannerViewPager) view.findViewById(R.id.banner_2);
        findView();
        newList = new ArrayList<MainJsonBean>();
        newListMore = new ArrayList<MainJsonBean>();
        initDefaultData();
        return view;
    }

    /**
     * Resets to page 1 and starts the requests. With showType 1, the getNewsShufflingList URL is
     * requested as 10002, so its reply fills the list. Otherwise the same URL goes out as 10001 to
     * feed the banner, and getNewsList1 goes out as 10002 for the list. Each format takes the
     * nodeid, a page number and pageSize.
     */
    private void initDefaultData() {
        currentPage = 1;
        if (showType == 1) {//只读取新闻列表
            banner_2.setVisibility(View.GONE);
            String url = String.format(Configs.getNewsShufflingList, this.nodeid, 1, pageSize);
            System.out.println("url" + url);
            getData(url, 10002);
        } else {//读取banner和新闻列表
            String url = String.format(Configs.getNewsShufflingList, this.nodeid, 1, pageSize);
            System.out.println("url" + url);
            getData(url, 10001);
            String newsurl = String.format(Configs.getNewsList1, this.nodeid, currentPage, pageSize);
            System.out.println("url" + newsurl);
            getData(newsurl, 10002);
        }
    }

    /**
     * Uses the same list endpoint that initDefaultData uses for the current showType. The caller
     * raises currentPage before this is called.
     */
    private void initDataMoreNoCache() {
        if (showType == 1) {
            String urlMore = String.format(Configs.getNewsShufflingList, this.nodeid, currentPage, pageSize);
            System.out.println("url" + urlMore);
            getData(urlMore, 10002);
        } else {
            String urlMore = String.format(Configs.getNewsList1, this.nodeid, currentPage, pageSize);
            System.out.println("url" + urlMore);
            getData(urlMore, 10002);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activits = activity;
    }

    /**
     * Reads from view, so it must run after inflation in onCreateView. lv_newlist and
     * refreshLayout are assumed to be present in the layout.
     */
    private void findView() {
        lv_newlist = (MyListView) view.findViewById(R.id.lv_newlist);
        view1 = view.findViewById(R.id.view1);
        if (view1 != null) {
            MyNetWorkApplication.setBackColor(view1);
        }
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayoutnew);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//设置主题颜色
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // After 2000 ms, reloads page 1 and then ends the refresh animation and clears the
                // no-more-data state. finishRefresh runs as soon as the requests are started, not
                // when their replies arrive.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDefaultData();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // After 2000 ms, moves to the next page and requests it. The load-more animation
                // is ended later, in initDataOnSuccess or initDataOnFailure.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        initDataMoreNoCache();
                    }
                }, 2000);
            }
        });
        lv_newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows and banner pages share the same routing.
                typeJump(newList,position);
            }
        });

    }
    /**
     * Does nothing for an empty list. NewsAttr "0" opens the article detail, "2" opens the picture
     * gallery, and "1" branches on getNewsArgs3; any other value does nothing. For 音频 and 拍客, it
     * requests the item again as 10003, and navigation continues in initDataOnSuccess.
     */
    private void typeJump(List<MainJsonBean> newListData, int position) {
        if (IsNonEmptyUtils.isList(newListData)) {
            String TitleId = newListData.get(position).getId().trim();
            String NewsAttr = newListData.get(position).getNewsAttr();
            if (NewsAttr.equals("0")) {//新闻详情
                Intent intent = new Intent(getActivity(), ShowNewsDetailsActivity.class);
                // Joins the node id and item id with a comma. For example, node "12" and item
                // "345" give "12,345".
                intent.putExtra("ids", newListData.get(position).getNodeid() + "," + newListData.get(position).getId());
                intent.putExtra("name", newListData.get(position).getName());
                intent.putExtra("bean", newListData.get(position));
                startActivity(intent);
            } else if (NewsAttr.equals("1")) {//详情之外的其他详情页面
                String type = newListData.get(position).getNewsArgs3();
                if (type.trim().equals("视频")) {
                    Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", newListData.get(position).getNodeid());
                    intent.putExtra("newsid", newListData.get(position).getId());
                    intent.putExtra("bean", newListData.get(position));
                    startActivity(intent);
                } else if (type.equals("音频") || type.equals("拍客")) {
                    String url3 = newListData.get(position).getId();
                    String nodeid = newListData.get(position).getNodeid();

                    // The item id and an "&nodeid=" parameter together fill the single placeholder
                    // of url_xinwenDetailurl.
                    String url= String.format(Configs.url_xinwenDetailurl,url3+"&nodeid="+nodeid);
                    getData(url,10003);
                } else {
                    // Any other type opens the video screen, with the same extras as the 视频 case.
                    Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", newListData.get(position).getNodeid());
                    intent.putExtra("newsid", newListData.get(position).getId());
                    intent.putExtra("bean", newListData.get(position));
                    startActivity(intent);
                }
            } else if (NewsAttr.equals("2")) {//新闻图集
                Intent intent = new Intent(getActivity(), ShowNewsTujiActivity.class);
                intent.putExtra("ids", newListData.get(position).getNodeid() + "," + newListData.get(position).getId());
                intent.putExtra("titlename", newListData.get(position).getName());
                startActivity(intent);
            }
        }
    }
    @Override
    protected void initDataOnStart(String json, int id) {

    }

    /**
     * Dispatches on the id given to getData. Ids 10001 and 10002 only update fields and post
     * handler messages. Id 10003 starts activities or the player directly.
     */
    @Override
    protected void initDataOnSuccess(String json, int id) {
        switch (id) {
            case 10001:
                mainJsonBeans = JSON.parseArray(json, MainJsonBean.class);
                if (IsNonEmptyUtils.isList(mainJsonBeans)) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(3);
                }
                break;
            case 10002:
                // An empty page-1 reply posts nothing and leaves the previous rows on screen. An
                // empty later page appends nothing, but currentPage keeps its raised value.
                if (currentPage == 1) {
                    newList = JSON.parseArray(json, MainJsonBean.class);
                    if (IsNonEmptyUtils.isList(newList)) {
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    newListMore = JSON.parseArray(json, MainJsonBean.class);
                    if (IsNonEmptyUtils.isList(newListMore)) {
                        mHandler.sendEmptyMessage(2);
                    }
                    // Only requests for pages after 1 come from load-more, so only they end its
                    // animation here.
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
                break;
            case 10003:
                // The same JSON is parsed again below as PushDianBoAudioBean for the audio case.
                MainJsonBean mainJsonBean = JSON.parseObject(json, MainJsonBean.class);
                if(mainJsonBean!=null){
                    String NewsAttr = mainJsonBean.getNewsAttr();
                    if(IsNonEmptyUtils.isString(NewsAttr)){
                        if (NewsAttr.equals("0")) {//新闻详情
                            Intent intent = new Intent(getContext(), ShowNewsDetailsActivity.class);
                            intent.putExtra("ids", mainJsonBean.getNodeid() + "," + mainJsonBean.getId());
                            intent.putExtra("bean", mainJsonBean);
                            startActivity(intent);
                        } else if (NewsAttr.equals("1")) {//详情之外的其他详情页面
                            String type = mainJsonBean.getNewsArgs3();
                            if (type.trim().equals("视频")) {
                                Intent intent = new Intent(getContext(), ShowNewsVideoActivity.class);
                                intent.putExtra("nodeid", mainJsonBean.getNodeid());
                                intent.putExtra("newsid", mainJsonBean.getId());
                                intent.putExtra("bean", mainJsonBean);
                                startActivity(intent);
                            } else if (type.equals("音频") ) {
                                // Builds a one-entry play list from the first vodList entry. If
                                // vodList is empty, the blank VodBean is still added, so
                                // vod.get(0) below succeeds with null URLs.
                                PushDianBoAudioBean bean = JSON.parseObject(json, PushDianBoAudioBean.class);
                                List<VodBean> vod = new ArrayList<>();
                                VodBean source = new VodBean();
                                if (bean.getVodList().size() > 0) {
                                    source.setDownURL(bean.getVodList().get(0).getDownloadUrl());
                                    source.setPlayURL(bean.getVodList().get(0).getUrl());
                                    source.setFileID(bean.getVodList().get(0).getDun());
                                }
                                vod.add(source);
                                // The cover is the item's own picture when it is non-empty;
                                // otherwise it falls back to the node's NodePic2.
                                if(bean.getNewsPic()!=null&&IsNonEmptyUtils.isString(bean.getNewsPic())){
                                    newsPic = bean.getNewsPic();
                                }else{
                                    newsPic = bean.getNodeInfo().getNodePic2();
                                }
                                // Application-wide playback state is filled in before the service
                                // is started.
                                alication.setVod(vod);
                                alication.setBean(0);
                                alication.setPlayFlag(Configs.DemendPlayLeiXing);
                                alication.setPlayOrPause(true);
                                alication.setNodeid(bean.getNodeid());
                                alication.setImg(newsPic);
                                alication.setDownLoad(vod.get(0).getDownURL());
                                alication.setShareurl(bean.getNewsurl());
                                alication.setZhuchiren(alication.getmAuthor());
                                alication.setPlayOrPause(true);
                                alication.setPlayIsInterface(true);
                                alication.setNowPlayUrl(bean.getVodList().size() > 0 ? bean.getVodList().get(0).getUrl() : null);
                                // Starts playback of the one-entry list. position is passed as the
                                // string "0".
                                Intent intent = new Intent(getContext(), MediaPlayService.class);
                                intent.putExtra("Play_State", "play");
                                intent.putExtra("position", "0");
                                intent.putExtra("listData", (Serializable) vod);
                                intent.putExtra("type", Configs.DemendPlayLeiXing);
                                intent.putExtra("img", newsPic);
                                getContext().startService(intent);
                                MediaPlayService.controller = false;
                                // Opens the player screen with the same list and cover that were
                                // given to the service.
                                Intent intent2 = new Intent(getContext(), PlayDetailSecondActivity.class);
                                intent2.putExtra("bean", "0");
                                intent2.putExtra("lanmutitle", bean.getName());
                                intent2.putExtra("nodePic", newsPic);
                                intent2.putExtra("img", newsPic);
                                intent2.putExtra("zhuchiren", alication.getmAuthor());
                                intent2.putExtra("downLoad", vod.get(0).getDownURL());
                                intent2.putExtra("shareurl", bean.getNewsurl());
                                intent2.putExtra("nodeid", bean.getNodeid());
                                if (MyNetWorkApplication.isPlayOrPause()) {
                                    intent2.putExtra("isplay", "play");
                                } else {
                                    intent2.putExtra("isplay", "pause");
                                }
                                intent2.putExtra("tag", "other");
                                intent2.putExtra("listData", (Serializable) vod);
                                startActivity(intent2);
                            }else if (type.equals("拍客")) {
                                // Wraps the single item in a list so the slide screen can open it
                                // at position 0.
                                List<MainJsonBean> listBeans = new ArrayList<>();
                                listBeans.add(mainJsonBean);
                                Intent intent = new Intent(getContext(), VideoSlideActivity.class);
                                intent.putExtra("newList", (Serializable) listBeans);
                                intent.putExtra("position", 0);
                                startActivity(intent);
                            }
                        }
                    }
                }
                break;
        }
    }
    /**
     * The cover chosen in the audio branch, shared between the service and the player screen
     * intents.
     */
    private String newsPic;
    @Override
    protected void initDataOnFailure(String json, int id) {
        // Only a failed load-more page is handled. currentPage is lowered so that the next
        // load-more asks for the same page again. Failures of 10001, 10003 and page 1 are left as
        // they are.
        if (id == 10002 && currentPage > 1) {
            currentPage--;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }
}
