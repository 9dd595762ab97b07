/*
 * Shows one category's items as a paged two-column grid; the category id and title come from the
 * launching intent's "typeid" and "findname" extras. Requests go through the base class's getData,
 * and the results come back in initDataOnSuccess or initDataOnFailure. setData parses each page
 * into a field, then posts a code to mHandler, which changes the RecyclerView: code 1 binds a
 * fresh first page and code 2 appends a later one. The fields pageIndex and newList are shared by
 * every path: refresh resets pageIndex to 1, load-more raises it before requesting, and a failed
 * request lowers it again. Page start and end are also reported to Baidu statistics.
 */
package com.garvavia.network.myworkheze.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.IndexHuiKanRecylewAdapter;
import com.garvavia.network.myworkheze.adpater.NewListBannerAdapter;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.upload.old.LEditActivity;
import com.garvavia.network.myworkheze.view.CustomProgressDialog;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HuiKanNewsListActivity extends BaseActivity {

    /**
     * newList holds every item on screen, and item clicks index into it; newListMore holds only
     * the latest extra page until code 2 merges it into newList.
     */
    private List<MainJsonBean> newList, newListMore;
    private String nodeid;
    private String titleName;
    private RecyclerView lv_newlist;
    private PullToRefreshLayout scrollView; // 布局

    private NewListBannerAdapter rbAdapter;
    private Context mContext;
    private ImageView iv_back; // 返回按钮
    CustomProgressDialog progressDialogs;

    /**
     * The same page size goes into every request URL; pageIndex counts pages from 1.
     */
    private static final int pageSize = 20;
    private int pageIndex = 1;

    /**
     * Codes handled: 1 binds page one, 2 appends a page, 35 shows a no-data toast, 100 closes both
     * loading dialogs and reports failure, 0 and 13 each close one dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismisLoadingDialogFag();
                    break;
                case 1:        // 状态 ==1 显示第一页数据
                    // Each first page gets a new adapter and a new two-column layout manager, so a
                    // refresh drops every page loaded before it.
                    IndexHuiKanRecylewAdapter ada = new IndexHuiKanRecylewAdapter(newList);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(HuiKanNewsListActivity.this, 2);
                    lv_newlist.setLayoutManager(gridLayoutManager);
                    lv_newlist.setAdapter(ada);
                    ada.setOnItemOnclickListener(new IndexHuiKanRecylewAdapter.OnItemOnclick() {
                        @Override
                        public void OnitemOnclick(String img, String Title, int i) {
                            Intent intent = new Intent(HuiKanNewsListActivity.this, SignH5Activity.class);

                            intent.putExtra("url", newList.get(i).getJumpUrl());
                            intent.putExtra("title", newList.get(i).getName());
                            intent.putExtra("img", newList.get(i).getNewsPic());
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:        // 状态== 2  加载更多
                    NewListBannerAdapter adapter = rbAdapter;
                    // The page is appended to newList, the same list object that was handed to the
                    // adapter in code 1, and then the adapter is told to redraw all items.
                    newList.addAll(newListMore);
                    // No adapter exists if page one never loaded, and then the appended items are
                    // not drawn.
                    if (lv_newlist.getAdapter() != null) {
                        lv_newlist.getAdapter().notifyDataSetChanged();
                    }
                    break;
                case 10:
                    initView();
                    break;
                case 13:
                    dismisLoadingDialog();
                    break;
                case 35:        //  暂无数据
                    UserToast.toSetToast(HuiKanNewsListActivity.this, "暂无数据");
                    break;
                case 30:
                    break;
                case 100:
                    dismisLoadingDialogFag();
                    dismisLoadingDialog();
                    UserToast.toSetToast(HuiKanNewsListActivity.this, "加载失败");
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "NewsListActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "NewsListActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huikannews_layout);
        titleName = getIntent().getStringExtra("findname");
        nodeid = getIntent().getStringExtra("typeid");
        System.out.println("titleName=====" + titleName);
        findView();

        // Both lists are created before the first request, so the handler and setData never meet a
        // null field on the first load.
        newList = new ArrayList<MainJsonBean>();
        newListMore = new ArrayList<MainJsonBean>();
        initDefaultData();

    }

    private void initDefaultData() {
        // Example: with pageIndex 1, the format gets nodeid, 1 and 20; the reply comes back under
        // request code Configs.ActivitiesAttr.
        String url = String.format(Configs.getNewsList, nodeid, pageIndex,
                pageSize);
        getData(url, Configs.ActivitiesAttr); // 请求网络数据
    }
    private void initMoreData() {
        // The URL is built the same way as for page one, but pageIndex has already been raised by
        // onLoadMore, so this asks for the next page.
        String url = String.format(Configs.getNewsList, nodeid, pageIndex,
                pageSize);
        String urlCache = url + "get";

        getData(url, Configs.ActivitiesAttr); // 请求网络数据
    }
    //初始化布局
    private void findView() {
        lv_newlist = (RecyclerView) findViewById(R.id.lv_newlist);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        // 刷新部分
        PullToRefreshLayout ptrl = (PullToRefreshLayout) this.findViewById(R.id.home_activity_scroller);
        ptrl.setOnRefreshListener(new MyListener());
        ImageView baoliao = (ImageView) this.findViewById(R.id.baoliao);
        // When the button is hidden, INVISIBLE keeps its layout space.
        if (Configs.showbaoliao) {
            baoliao.setVisibility(View.VISIBLE);
        } else {
            baoliao.setVisibility(View.INVISIBLE);
        }
        baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is given the same title and category id as this list.
                Intent intent2 = new Intent(HuiKanNewsListActivity.this, LEditActivity.class);
                intent2.putExtra("findname", titleName);
                intent2.putExtra("typeid", nodeid);

                startActivity(intent2);
            }
        });
        // 返回 按钮 && 标题设置
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) this.findViewById(R.id.tv_name)).setText(titleName);
        this.findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initDataOnSuccess(String msg, int intf) {
        // Replies under any other request code are ignored here.
        if (intf == Configs.ActivitiesAttr) {
            setData(msg, intf);
        }
    }

    private void setData(String msg, int intf) {
        // 创建数据集合
        if (pageIndex == 1) {
            List<MainJsonBean> firstPage = JSON.parseArray(msg, MainJsonBean.class);
            // An empty or null parse result sends no message, so the grid stays as it was and no
            // toast is shown.
            if (IsNonEmptyUtils.isList(firstPage)) {
                newList = firstPage;
                mHandler.sendEmptyMessage(1);
            }
        } else {
            newListMore = JSON.parseArray(msg, MainJsonBean.class);
            if (IsNonEmptyUtils.isList(newListMore)) {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String msg, int intf) {
        // Example: load-more raised pageIndex to 3; a failure brings it back to 2, so the next
        // load-more asks for page 3 again. Page 1 never drops below 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // The failure toast and the dialog dismissal come two seconds after the failure.
        mHandler.sendEmptyMessageDelayed(100, 2000);
    }

    @Override
    protected void initDataOnStart(String msg, int intf) {
        // not use now
    }

    private void initView() {


    }

    /**
     * Each gesture waits two seconds through a one-off Handler before doing its work.
     */
    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作

            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The refresh indicator is finished before the request starts; pageIndex is
                    // set to 1 so that setData replaces the list instead of appending.
                    pullToRefreshLayout.refreshFinish(0);
                    pageIndex = 1;
                    initDefaultData();
                }
            }.sendEmptyMessageDelayed(0, 2000);

        }

        @SuppressLint("HandlerLeak")
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            pageIndex++;
            // pageIndex was raised at once, before this delay, so initMoreData reads the new page
            // number when it runs.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    initMoreData();
                    // Load-more is marked finished as soon as the request is sent, not when the
                    // data arrives.
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * 下面是加载动画
     * 加载框
     */

    public void showLoadingDialogFag(Context context, String title, String msg) {
        // The dialog is built once and kept in the field; its message and key handling are set
        // only at creation, and later calls just show it again.
        if (progressDialogs == null) {
            progressDialogs = CustomProgressDialog.createDialog(HuiKanNewsListActivity.this);
            progressDialogs.setMessage(msg);
            progressDialogs.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Every key is consumed. Search does nothing; Back closes the dialog, clears
                    // the field so the next call builds a new dialog, and finishes the activity.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (progressDialogs != null) {
                            progressDialogs.dismiss();
                            progressDialogs = null;
                        }
                        finish();
                    }
                    return true;
                }
            });
        }

        if (progressDialogs != null && !progressDialogs.isShowing()) {

            progressDialogs.show();
        }
    }

    /**
     * 隐藏等待框
     */
    public void dismisLoadingDialogFag() {

        // The dialog is only dismissed and kept, so the next showLoadingDialogFag shows this same
        // instance again.
        if (progressDialogs != null) {

            progressDialogs.dismiss();
        }
    }

}
