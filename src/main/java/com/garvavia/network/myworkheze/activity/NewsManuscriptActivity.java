/*
 * Shows a paged, pull-to-refresh list of news items for the category given by the "typeid" extra,
 * titled with the "findname" extra. Page 1 is loaded on create and on refresh. Load-more raises
 * currentPage and requests the next page. Each request goes through getData, and its JSON comes
 * back in initDataOnSuccess, which parses it and signals mHandler to build the adapter (message 1)
 * or append to it (message 2). Tapping an item picks a target screen from its newsAttr and
 * newsArgs3. Audio and 拍客 items first fetch a detail record, and the 10003 branch of
 * initDataOnSuccess then starts playback or the slide view.
 */
package com.garvavia.network.myworkheze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.MyListView;
import com.garvavia.network.myworkheze.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsManuscriptActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 1-based page number put into the list URL; a failed load-more request steps it back so the
     * same page is asked for again.
     */
    private int currentPage = 1;// 当前页面
    private static final int pageSize = 20;// 每页20个新闻
    /**
     * Every item shown so far; item taps index into this list, and load-more pages are appended to
     * it.
     */
    private List<MainJsonBean> newList;
    /**
     * Holds only the latest load-more page until message 2 appends it to newList.
     */
    private List<MainJsonBean> newListMore;
    private NewListBannerAdpter  rbAdapter;
    private MyListView lv_newlist;
    private String typeid;
    private String titleName;

    @Override
    protected void initDataOnSuccess(String data, int tag) {
        // 10002 is the tag the list requests use; currentPage tells a first page apart from an
        // appended page.
        if(tag==10002){//解析新闻
            if(currentPage==1) {
                newList = JSON.parseArray(data, MainJsonBean.class);
                // An empty or unparsed first page sends no message, so no adapter is created and
                // later load-more messages are ignored by the null check in case 2.
                if (IsNonEmptyUtils.isList(newList)) {
                    mHandler.sendEmptyMessage(1);
                }
            }
            else {
                newListMore = JSON.parseArray(data, MainJsonBean.class);
                if (IsNonEmptyUtils.isList(newListMore)) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        } else if (tag == 10003) {//音频、拍客详情
            // Answers a tap on an audio or 拍客 item: audio plays its first vod entry and opens the
            // player, 拍客 opens the slide view.
            MainJsonBean mainJsonBean = JSON.parseObject(data, MainJsonBean.class);
            if (mainJsonBean != null && "音频".equals(mainJsonBean.getNewsArgs3())) {
                PushDianBoAudioBean bean = JSON.parseObject(data, PushDianBoAudioBean.class);
                List<VodBean> vod = new ArrayList<>();
                VodBean source = new VodBean();
                // With an empty vodList, vod still gets one VodBean, but none of its URLs are set
                // here.
                if (bean.getVodList().size() > 0) {
                    source.setDownURL(bean.getVodList().get(0).getDownloadUrl());
                    source.setPlayURL(bean.getVodList().get(0).getUrl());
                    source.setFileID(bean.getVodList().get(0).getDun());
                }
                vod.add(source);
                // Falls back to the node's second picture when the item has no picture of its own.
                String newsPic = IsNonEmptyUtils.isString(bean.getNewsPic()) ? bean.getNewsPic() : bean.getNodeInfo().getNodePic2();
                // The application-wide playback state is filled in before the service starts and
                // the player screen opens.
                MyNetWorkApplication.setVod(vod);
                MyNetWorkApplication.setBean(0);
                MyNetWorkApplication.setPlayFlag(Configs.DemendPlayLeiXing);
                MyNetWorkApplication.setPlayOrPause(true);
                MyNetWorkApplication.setNodeid(bean.getNodeid());
                MyNetWorkApplication.setImg(newsPic);
                MyNetWorkApplication.setDownLoad(source.getDownURL());
                MyNetWorkApplication.setShareurl(bean.getNewsurl());
                MyNetWorkApplication.setZhuchiren(MyNetWorkApplication.getmAuthor());
                MyNetWorkApplication.setPlayIsInterface(true);
                MyNetWorkApplication.setNowPlayUrl(source.getPlayURL());
                Intent intent = new Intent(NewsManuscriptActivity.this, MediaPlayService.class);
                intent.putExtra("Play_State", "play");
                intent.putExtra("position", "0");
                intent.putExtra("listData", (Serializable) vod);
                intent.putExtra("type", Configs.DemendPlayLeiXing);
                intent.putExtra("img", newsPic);
                // The service intent and the detail intent carry the same one-entry vod list at
                // index "0".
                startService(intent);
                MediaPlayService.controller = false;
                Intent intent2 = new Intent(NewsManuscriptActivity.this, PlayDetailSecondActivity.class);
                intent2.putExtra("bean", "0");
                intent2.putExtra("lanmutitle", bean.getName());
                intent2.putExtra("nodePic", newsPic);
                intent2.putExtra("img", newsPic);
                intent2.putExtra("zhuchiren", MyNetWorkApplication.getmAuthor());
                intent2.putExtra("downLoad", source.getDownURL());
                intent2.putExtra("shareurl", bean.getNewsurl());
                intent2.putExtra("nodeid", bean.getNodeid());
                intent2.putExtra("isplay", "play");
                intent2.putExtra("tag", "other");
                intent2.putExtra("listData", (Serializable) vod);
                startActivity(intent2);
            } else if (mainJsonBean != null && "拍客".equals(mainJsonBean.getNewsArgs3())) {
                // The slide view takes a list and a position, so the single item is wrapped in a
                // one-element list and opened at 0.
                List<MainJsonBean> bean = new ArrayList<>();
                bean.add(mainJsonBean);
                Intent intent = new Intent(NewsManuscriptActivity.this, VideoSlideActivity.class);
                intent.putExtra("newList", (Serializable) bean);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String error, int tag) {
        // Load-more raises currentPage before it requests, so a failure undoes that step. For
        // example, if page 3 fails, currentPage goes back to 2, and the next load-more asks for
        // page 3 again; a failed page 1 is left unchanged.
        if (tag == 10002 && currentPage > 1) {
            currentPage -= 1;
        }
    }




    @Override
    protected void initDataOnStart(String json, int tag) {

    }

    /**
     * Built as a field on the main thread, so its messages run on the UI thread, where the list
     * view may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // A new adapter replaces any earlier one, so a refresh that returns page 1
                    // shows only that page.
                    rbAdapter = new NewListBannerAdpter(NewsManuscriptActivity.this,newList);
                    lv_newlist.setAdapter(rbAdapter);
                    // Sets the list's height from its children after each data change so that all
                    // rows show inside the refresh layout.
                    StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    break;
                case 2://更多加载页操作
                    if(rbAdapter!=null){
                    // newList keeps the same reference the adapter already holds, so appending to
                    // it and calling notifyDataSetChanged redraws the old rows plus the new ones.
                    int positions = newList.size();
                        newList.addAll(newListMore);
                    rbAdapter.setList(newList);
                    rbAdapter.notifyDataSetChanged();
                        StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    }
                    break;

                default:
                    break;
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_manuscript);
        titleName = getIntent().getStringExtra("findname");
        typeid = getIntent().getStringExtra("typeid");
        initView();
        initDefaultData();
        MyNetWorkApplication.setBackColor(findViewById(R.id.rl_title1));//设置背景

        // On a screen of exactly this size, the title bar's layout params are changed in place and
        // set back so that the new height takes effect.
        if (MyNetWorkApplication.screenWidth == 800 && MyNetWorkApplication.screenHeight == 1666) {
            RelativeLayout rl_title = (RelativeLayout) this.findViewById(R.id.rl_title);
            if (rl_title != null) {
                ViewGroup.LayoutParams layParams = rl_title.getLayoutParams();
                layParams.height += 35;
                rl_title.setLayoutParams(layParams);
            }
        }
    }
    /**
     * Always restarts from page 1. With pageSize 20, the format arguments are typeid, 1 and 20.
     */
    private void initDefaultData() {
        currentPage = 1;
        // The first page and refreshes use getNewsList1, while load-more pages use getNewsList.
        String url = String.format(Configs.getNewsList1,typeid,currentPage,pageSize);
        System.out.println("url"+url);
        getData(url, 10002);
    }
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(titleName);
        findViewById(R.id.tv_edit).setVisibility(View.GONE);
        lv_newlist = (MyListView) findViewById(R.id.lv_newlist);

        final RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayoutnew);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//设置主题颜色
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // The reload starts after a 2 second delay, and the spinner is stopped right after
                // the request is sent, not when its reply arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDefaultData();
                        refreshlayout.finishRefresh();
                        // Clears any no-more-data state so load-more works again after a refresh.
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
                        //模拟加载更多完成
                        refreshlayout.finishLoadMore();
                        // Advances the page before the request; initDataOnFailure steps it back if
                        // that request fails.
                        currentPage += 1;
                        initDataMoreNoCache();
                    }
                }, 2000);
            }
        });
        // 给Item添加跳转事件
        lv_newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads the field, so the position matches the rows currently in the adapter,
                // appended pages included.
                typeJump(newList, position);

            }

        });


    }
    private void typeJump(List<MainJsonBean> newList, int position) {
        if (IsNonEmptyUtils.isList(newList)) {
            // id is read and trimmed but not used afterwards in this method.
            final String id = newList.get(position).getId().trim();
            final String newsArgs1 = newList.get(position).getNewsAttr();

            // newsAttr selects the screen: "0" opens the article, "1" opens video, audio or 拍客,
            // and "2" opens the photo set. Any other value does nothing.
            if (newsArgs1.equals("0")) {
                Intent intent_new = new Intent(NewsManuscriptActivity.this,
                        ShowNewsDetailsActivity.class);
                // The article screen takes "nodeid,id". For node 45 and id 123 this gives
                // "45,123".
                String ids = newList.get(position).getNodeid()+"," + newList.get(position).getId();
                intent_new.putExtra("ids", ids);
                intent_new.putExtra("bean",newList.get(position));
                startActivity(intent_new);

            } else if (newsArgs1.equals("1")) {
                final String newsArgs3 = newList.get(position).getNewsArgs3();
                if (newsArgs3.trim().equals("视频")) {

                    Intent intent_new = new Intent(NewsManuscriptActivity.this, ShowNewsVideoActivity.class);
                    intent_new.putExtra("nodeid", newList.get(position).getNodeid());
                    intent_new.putExtra("newsid", newList.get(position).getId());
                    intent_new.putExtra("bean", newList.get(position));
                    startActivity(intent_new);
                } else if (newsArgs3.equals("音频")|| newsArgs3.equals("拍客")) {
                     String newsId= newList.get(position).getId();
                     String noteId= newList.get(position).getNodeid();
                     // For id 123 and node 45 this gives "123&nodeid=45", which is placed into the
                     // detail URL.
                     String new_url = newsId+"&nodeid="+noteId;
					getData(String.format(Configs.url_xinwenDetailurl, new_url), 10003);
                } else {
                    Intent intent_new = new Intent(NewsManuscriptActivity.this,  ShowNewsVideoActivity.class);
                    intent_new.putExtra("nodeid", newList.get(position).getNodeid());
                    intent_new.putExtra("newsid", newList.get(position).getId());
                    intent_new.putExtra("bean", newList.get(position));
                    startActivity(intent_new);
                }
            } else if (newsArgs1.equals("2")) {
                Intent intent_new = new Intent(NewsManuscriptActivity.this,  ShowNewsTujiActivity.class);
                String ids = newList.get(position).getNodeid() + "," + newList.get(position).getId();
                intent_new.putExtra("ids", ids);
                intent_new.putExtra("titlename", newList.get(position).getName());
                startActivity(intent_new);
            }
        }

    }
    /**
     * Requests the page currentPage already points to, with the same typeid and pageSize of 20.
     */
    private void initDataMoreNoCache() {
        String url = String.format(Configs.getNewsList,typeid,currentPage,pageSize);
        System.out.println("url"+url);
        getData(url, 10002);

    }


    @Override
    public void onClick(View view) {

    }
}
