/*
 * Lists activity-area entries in a ListView, loading pages of Configs.HuoDongUrl through the base
 * class's getData under request code 10002. currentPage decides in initDataOnSuccess whether a
 * reply replaces the list or is appended. mHandler then applies it on the main thread: code 1
 * builds the adapter and code 2 appends. Refresh and load-more each wait two seconds before
 * requesting. Load-more raises currentPage, and a failed request lowers it. Tapping a row opens a
 * web page for that entry. A reply under code 10003 is parsed as one news item and opens either
 * the article screen or the video screen.
 */
package com.garvavia.network.myworkheze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.NewListHuoDongAdpter;
import com.garvavia.network.myworkheze.bean.HuoDongBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.view.FontTextView;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 规定  newList 是默认加载 数据
 * newListMore 上拉加载列表
 */

public class HuoDongActivity extends BaseActivity {

    /**
     * Row taps index newList directly, so it must hold the same items in the same order as the
     * adapter.
     */
    private List<HuoDongBean> newList, newListMore;
    private String nodeid;
    private ListView lv_newlist;
    private NewListHuoDongAdpter rbAdapter;
    private View view;
    private FontTextView tv_name;
    private static final int pageSize = 20;
    private int currentPage = 1;
    /**
     * Code 1 builds the list from newList, and code 2 appends newListMore to it; the other codes
     * either close the loading dialog or do nothing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:        // 状态 ==1 显示第一页数据
                    // A new adapter is made for every first page, so a refresh replaces all rows
                    // shown before.
                    rbAdapter = new NewListHuoDongAdpter(HuoDongActivity.this, newList);
                    lv_newlist.setAdapter(rbAdapter);
                    // The list's height is worked out again from its children after binding; case
                    // 2 repeats this after appending rows.
                    StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    break;
                case 2:        // 状态== 2  上拉加载 追加数据
                    // If page one never bound an adapter, an appended page is dropped.
                    if (rbAdapter != null) {
                        int pos = newList.size();
                        newList.addAll(newListMore);
                        rbAdapter.setList(newList);
                        rbAdapter.notifyDataSetChanged();
                        StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    }
                    break;
                case 10:
                    break;
                case 13:

                    dismisLoadingDialog();
                    break;
                case 35:
                    break;
                case 30:
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodongnewslist_layout);
        findView();
        // Both lists are created before the first request, so the handler never meets a null field
        // on the first load.
        newList = new ArrayList<>();
        newListMore = new ArrayList<>();
        initDefaultData();
    }

    private void initDefaultData() {
        // currentPage is reset here so that initDataOnSuccess takes the replace path for this
        // reply.
        currentPage = 1;
        String url = String.format(Configs.HuoDongUrl, currentPage);
        System.out.println("url" + url);
        getData(url, 10002);

    }


    public void onResume() {
        super.onResume();
    }

    //初始化布局
    private void findView() {
        tv_name = (FontTextView) this.findViewById(R.id.tv_name);
        tv_name.setText("活动专区");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        lv_newlist = (ListView) this.findViewById(R.id.lv_newlist);
        RefreshLayout refreshLayout = (RefreshLayout) this.findViewById(R.id.refreshLayoutnew);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black); //设置主题颜色
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The work is posted to the layout view with a two-second delay, so it runs on the
                // main thread.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDefaultData();
                        // The spinner stops as soon as the request is sent, and the no-more-data
                        // state is cleared so that load-more works again.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();     //恢复没有更多的原始状态
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number is raised after the delay. Example: on page 1, the first
                        // load-more builds the URL with page 2.
                        refreshLayout.finishLoadMore();
                        currentPage++;
                        initDataMoreNoCache();
                    }
                }, 2000);
            }
        });
        lv_newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position is used as an index into the field newList.
                typeJump(newList, position);
            }
        });

    }

    private void initDataMoreNoCache() {
        String url = String.format(Configs.HuoDongUrl, currentPage);
        System.out.println("url" + url);
        getData(url, 10002);
    }

    private void typeJump(List<HuoDongBean> newList, int position) {
        // An empty or null list opens nothing.
        if (IsNonEmptyUtils.isList(newList)) {
            Intent intent = new Intent(HuoDongActivity.this, SignH5Activity.class);

            intent.putExtra("url", newList.get(position).getURL());
            intent.putExtra("title", newList.get(position).getTitle());
            intent.putExtra("desc", newList.get(position).getDesc());
            intent.putExtra("img", newList.get(position).getPic());
            // The empty-string prefix makes the id and the share flag String extras, whatever
            // their field types are.
            intent.putExtra("id", "" + newList.get(position).getActiveID());
            intent.putExtra("closeShare", "" + newList.get(position).getCloseShare());
            startActivity(intent);
        }
    }

    @Override
    protected void initDataOnSuccess(String msg, int intf) {
        if (intf == 10002) {
            // Example: at currentPage 1 the parsed list replaces newList and code 1 is sent; at
            // page 2 it goes to newListMore and code 2 is sent. An empty result sends nothing.
            if (currentPage == 1) {
                newList = JSON.parseArray(msg, HuoDongBean.class);
                if (IsNonEmptyUtils.isList(newList)) {
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                newListMore = JSON.parseArray(msg, HuoDongBean.class);
                if (IsNonEmptyUtils.isList(newListMore)) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        } else if (intf == 10003) {
            // The reply is a single news item; a null result or an empty newsAttr opens nothing.
            MainJsonBean mainJsonBean = JSON.parseObject(msg, MainJsonBean.class);
            if (mainJsonBean != null) {
                String newsAttr = mainJsonBean.getNewsAttr();
                if (IsNonEmptyUtils.isString(newsAttr)) {
                    // "0" opens the article screen with ids written as "nodeid,id", so nodeid 5
                    // and id 12 give "5,12". "1" opens the video screen only when the trimmed
                    // NewsArgs3 equals "视频". Any other value does nothing.
                    if (newsAttr.equals("0")) {
                        Intent intent = new Intent(HuoDongActivity.this, ShowNewsDetailsActivity.class);
                        intent.putExtra("ids", mainJsonBean.getNodeid() + "," + mainJsonBean.getId());
                        intent.putExtra("bean", mainJsonBean);
                        startActivity(intent);
                    } else if (newsAttr.equals("1")) {

                        if (mainJsonBean.getNewsArgs3().trim().equals("视频")) {
                            Intent intent = new Intent(HuoDongActivity.this, ShowNewsVideoActivity.class);
                            intent.putExtra("nodeid", mainJsonBean.getNodeid());
                            intent.putExtra("newsid", mainJsonBean.getId());
                            intent.putExtra("bean", mainJsonBean);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void initDataOnFailure(String msg, int intf) {
        // Only paging failures under 10002 lower the page number. Nothing is retried and no
        // message is shown.
        if (intf == 10002 && currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    protected void initDataOnStart(String msg, int intf) {

    }
}
