/*
 * Shows one news column as a paged list and opens the matching detail screen when an item is
 * tapped. The column id and title arrive as intent extras. Page requests go through the inherited
 * getData, and their results come back through initDataOnSuccess or initDataOnFailure. setData
 * parses each JSON page and posts to mHandler, which either builds a fresh adapter for page 1 or
 * appends a later page to newList. Pull-to-refresh resets pageIndex to 1 and load-more advances
 * it, each after a 2-second delay, so pageIndex is the shared state that decides whether a
 * response replaces or extends the list.
 */
package com.garvavia.network.myworkheze.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.NewListBannerAdapter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.bean.RecommendBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.upload.old.LEditActivity;
import com.garvavia.network.myworkheze.view.CustomProgressDialog;
import com.garvavia.network.myworkheze.view.MyListView;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class NewsListActivity extends BaseActivity {
    private Context mContext;
    private ImageView iv_back;
    /**
     * Column id from the "typeid" extra; it fills the first placeholder of the request URL and is
     * passed on to the reporting screen.
     */
    private String nodeid;
    private MyListView lv_newlist;
    /**
     * Items currently bound to the list; replaced wholesale when page 1 arrives, extended in place
     * for later pages, and indexed directly by tap positions.
     */
    private List<MainJsonBean> newList;
    /**
     * Holds only the most recently parsed later page until message 2 appends it to newList.
     */
    private List<MainJsonBean> newListMore;
    private NewListBannerAdapter rbAdapter;
    /**
     * Items requested per page; also used to work out where the list scrolls after an append.
     */
    private static final int pageSize = 20;
    /**
     * One-based page number; 1 means the next response replaces the list, anything higher means it
     * is appended.
     */
    private int pageIndex = 1;
    private PullToRefreshLayout scrollView;
    private PullToRefreshLayout prl_refersh;
    /**
     * Main-thread handler that applies what setData and the failure callback post: 0 and 13 close
     * a dialog, 1 binds page 1, 2 appends a page, and 100 reports a failed load.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismisLoadingDialogFag();
                    break;
                case 1:
                	
                    // A new adapter is built for every page-1 result, so a refresh discards
                    // whatever was appended before.
                    rbAdapter = new NewListBannerAdapter(NewsListActivity.this, newList);
                    lv_newlist.setAdapter(rbAdapter);
                    break;
                case 2:
                    // The append is skipped until page 1 has created the adapter, so an extra page
                    // that arrives first is dropped.
                    if (rbAdapter != null) {
                        newList.addAll(newListMore);
                        rbAdapter.update(newList);
                        // Scrolls to the first row of the new page: with pageIndex 3 and 20 per
                        // page the selection is 40, the first item after two full pages.
                        lv_newlist.setSelection(pageSize * (pageIndex - 1));
                        rbAdapter.notifyDataSetChanged();
                    }
                    break;
                case 35:
                    UserToast.toSetToast(NewsListActivity.this, "暂无数据");
                    break;
                case 13:
                    dismisLoadingDialog();
                    break;
                // Sent 2 seconds after a failure; closes both the dialog owned here and the one
                // from the base class before telling the user loading failed.
                case 100:
                    dismisLoadingDialogFag();
                    dismisLoadingDialog();
                    UserToast.toSetToast(NewsListActivity.this, "加载失败");
                    break;
            }
        }
    };
    private String titleName;

    /**
     * The analytics page name must match the one passed in onResume so the start and end events
     * pair up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(NewsListActivity.this, "NewsListActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(NewsListActivity.this, "NewsListActivity");
    }


    /**
     * titleName must be read before findView, which writes it into the header; initView registers
     * the refresh listener before the first request goes out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_layout);
        MyNetWorkApplication.setBackColor(findViewById(R.id.rl_title));

        titleName = getIntent().getStringExtra("findname");
        nodeid = getIntent().getStringExtra("typeid");

        System.out.println("titleName=====" + titleName);

        findView();
        newList = new ArrayList<>();
        newListMore = new ArrayList<>();

        initView();
        initDefaultData();
    }

    private void initView() {

        // Only this layout gets a refresh listener; its pull and load-more gestures are routed to
        // MyListener.
        prl_refersh = (PullToRefreshLayout) findViewById(R.id.home_activity_scroller);
        prl_refersh.setOnRefreshListener(new MyListener());

    }

    private void initDefaultData() {
        // Fills the format string with column id, page number and page size, in that order; the
        // response is tagged Configs.ActivitiesAttr so initDataOnSuccess accepts it.
        String url = String.format(Configs.getNewsShufflingList, nodeid, pageIndex, pageSize);//网址的拼接
        getData(url, Configs.ActivitiesAttr);
    }

    private void initMoreData() {
        String url = String.format(Configs.getNewsList, nodeid, pageIndex, pageSize);//网址的拼接
        String path = url + "get";
        getData(url, Configs.ActivitiesAttr);
    }

    /**
     * Handles pull-to-refresh and load-more gestures; both wait 2 seconds on a new Handler before
     * touching state or sending the next request.
     */
    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                    // Resetting to page 1 makes setData replace the whole list with the reloaded
                    // first page.
                    pageIndex = 1;
                    initDefaultData();
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        /**
         * pageIndex is raised at once, before the delayed request, and initDefaultData then asks
         * for that page, e.g. page 2 sends nodeid, 2, 20; if the request fails, initDataOnFailure
         * lowers it again so the same page is asked for next time.
         */
        @SuppressLint("HandlerLeak")
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            pageIndex++;
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    initDefaultData();
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

    }

    /**
     * Binds header views and click handlers; it runs before newList is created, which works
     * because the item listener reads the field only when a row is tapped.
     */
    private void findView() {
        lv_newlist = (MyListView) findViewById(R.id.lv_newlist);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        //报料
        ImageView baoliao = (ImageView) findViewById(R.id.baoliao);
        // INVISIBLE keeps the button's space in the header, so the title does not shift when
        // reporting is turned off.
        if (Configs.showbaoliao) {
            baoliao.setVisibility(View.VISIBLE);
        } else {
            baoliao.setVisibility(View.INVISIBLE);
        }
        // Opens the reporting editor preselected with this column's name and id.
        baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsListActivity.this, LEditActivity.class);
                intent.putExtra("findname", titleName);//传递当前的栏目名称
                intent.putExtra("typeid", nodeid); //传递当前的栏目id
                startActivity(intent);

            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textview = (TextView) findViewById(R.id.tv_name);
        textview.setText(titleName);
        findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);

        // The tap position is used as an index into newList, so rows must map one-to-one onto its
        // items.
        lv_newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeJump(newList, position);
            }
        });

    }

    /**
     * Chooses the detail screen for one item: a non-empty jump URL wins over everything, otherwise
     * newsAttr "0", "1" or "2" selects the article, video or gallery screen, and any other value
     * opens nothing. At the only caller, the parameter and this.newList are the same list.
     */
    private void typeJump(List<MainJsonBean> newList, int position) {
        if (IsNonEmptyUtils.isList(newList)) {
            String nodid = newList.get(position).getId().trim();
            String type = newList.get(position).getNewsAttr();
            //链接跳转的
            String url = this.newList.get(position).getJumpUrl();
            // Both null and an empty string count as no link, so such items fall through to the
            // newsAttr checks.
            if (url != null && !url.equals("")) {
                //重写跳转h5页面
                Intent intent = new Intent(this, SignH5Activity.class);
                intent.putExtra("url", this.newList.get(position).getJumpUrl());
                intent.putExtra("title", this.newList.get(position).getName());
                intent.putExtra("img", this.newList.get(position).getNewsPic());
                startActivity(intent);
            } else if (type.equals("0")) {//普通的
                // The article screen receives the id, node id and name as extras; of the
                // RecommendBean built here, only its name is passed on.
                Intent intent = new Intent(this, ShowNewsDetailsActivity.class);
                intent.putExtra("ids", newList.get(position).getId());
                intent.putExtra("nodeid", newList.get(position).getNodeid());
                RecommendBean recommendBean = new RecommendBean();
                recommendBean.setAttr(newList.get(position).getNewsAttr());
                recommendBean.setCreateDate(newList.get(position).getPubtime());
                recommendBean.setId(newList.get(position).getId());
                recommendBean.setName(newList.get(position).getName());
                recommendBean.setNewsAttr(newList.get(position).getNewsAttr());
                recommendBean.setNewsType(newList.get(position).getNewsType());
                recommendBean.setNode_id(newList.get(position).getNodeid());
                recommendBean.setTitle(newList.get(position).getName());
                recommendBean.setNode_name("");
                recommendBean.setPic(newList.get(position).getNewsPic());
                recommendBean.setPic2(newList.get(position).getNewsPic());
                intent.putExtra("name", recommendBean.getName());
                startActivity(intent);
            } else if (type.equals("1")) {//视频的
                // The video screen receives the node id and news id plus the whole RecommendBean
                // under "bean", with node_name left empty and the same image in both pic fields.
                Intent intent = new Intent(this, ShowNewsVideoActivity.class);
                intent.putExtra("nodeid", newList.get(position).getNodeid());
                intent.putExtra("newsid", newList.get(position).getId());
                RecommendBean recommendBean = new RecommendBean();
                recommendBean.setAttr(newList.get(position).getNewsAttr());
                recommendBean.setCreateDate(newList.get(position).getPubtime());
                recommendBean.setId(newList.get(position).getId());
                recommendBean.setName(newList.get(position).getName());
                recommendBean.setNewsAttr(newList.get(position).getNewsAttr());
                recommendBean.setNewsType(newList.get(position).getNewsType());
                recommendBean.setNode_id(newList.get(position).getNodeid());
                recommendBean.setTitle(newList.get(position).getName());
                recommendBean.setNode_name("");
                recommendBean.setPic(newList.get(position).getNewsPic());
                recommendBean.setPic2(newList.get(position).getNewsPic());
                intent.putExtra("bean", recommendBean);
                startActivity(intent);
            } else if (type.equals("2")) {//图集的
                // The gallery screen needs only the item id.
                Intent intent = new Intent(this, ShowNewsTujiActivity.class);
                intent.putExtra("ids", newList.get(position).getId());
                startActivity(intent);
            }
        }
    }


    /**
     * Responses with any other type tag are ignored here.
     */
    @Override
    protected void initDataOnSuccess(String msg, int type) {
        if (type == Configs.ActivitiesAttr) {
            setData(msg, type);
        }
    }

    /**
     * Parses msg as a JSON array of items; an empty result posts nothing, so the list keeps its
     * current contents and no message is shown.
     */
    private void setData(String msg, int dataType) {
        if (pageIndex == 1) {
            List<MainJsonBean> firstPage = JSON.parseArray(msg, MainJsonBean.class);
            if (IsNonEmptyUtils.isList(firstPage)) {
                newList = firstPage;
                mHandler.sendEmptyMessage(1);
            }
        } else {
            // Later pages overwrite newListMore; the handler then appends it to newList on the
            // main thread.
            newListMore = JSON.parseArray(msg, MainJsonBean.class);
            if (IsNonEmptyUtils.isList(newListMore)) {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Stepping pageIndex back, e.g. from 3 to 2, lets the next load-more request page 3 again;
     * page 1 is never lowered.
     */
    @Override
    protected void initDataOnFailure(String msg, int type) {
        if (pageIndex > 1) {
            pageIndex--;
        }
        // The failure message is delayed 2 seconds before the dialogs close and the toast appears.
        mHandler.sendEmptyMessageDelayed(100, 2000);
    }

    /**
     * Dialog owned by this screen, created lazily by showLoadingDialogFag and separate from the
     * base class dialog that dismisLoadingDialog closes.
     */
    CustomProgressDialog progressDialogs;

    /**
     * Creates the dialog once and shows it only if it is not already showing, so repeated calls
     * reuse one instance.
     */
    public void showLoadingDialogFag(Context mContext, String title, String message) {

        if (progressDialogs == null) {
            progressDialogs = CustomProgressDialog.createDialog(this);
            progressDialogs.setMessage(message);
            progressDialogs.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The search key is consumed so it cannot close the dialog.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back closes the dialog, clears the field so the next call builds a new
                        // one, and leaves the screen.
                        if (progressDialogs != null) {
                            progressDialogs.dismiss();
                            progressDialogs = null;
                        }
                        finish();
                        return true;
                    }
                    // All other keys are consumed too, so back is the only key that dismisses the
                    // dialog.
                    return true;
                }
            });
        }
        if (progressDialogs != null && !progressDialogs.isShowing()) {
            progressDialogs.show();
        }
    }

    /**
     * Only hides the dialog; the reference is kept so a later show reuses it.
     */
    public void dismisLoadingDialogFag() {
        if (progressDialogs != null) {
            progressDialogs.dismiss();
        }
    }

    @Override
    protected void initDataOnStart(String msg, int type) {

    }
}
