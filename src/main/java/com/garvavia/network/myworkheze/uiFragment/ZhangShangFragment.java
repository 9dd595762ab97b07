/*
 * Shows one node's news list, one page at a time, with pull-down to reload and pull-up to load
 * more. onCreateView resets both lists and requests page 1. Each pull builds a URL from nodeId,
 * pageIndex and pageSize and calls the base class's getData. BaseFragment's initDataOnSuccess and
 * initDataOnFailure callbacks reach setData or roll back the page. setData posts to mHandler,
 * which builds a new adapter for page 1 or appends later pages to newList. The pageIndex field
 * links these steps, and typeJump uses the current newList to open the tapped item.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.ZhangShangxinxiAdapter;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.bean.RecommendBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.view.CustomProgressDialog;
import com.garvavia.network.myworkheze.view.MyListView;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;
import com.garvavia.network.myworkheze.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a paged news list for nodeId. Pull-down reloads page 1 and pull-up appends the next page.
 * The constructor takes its arguments directly, so the lint check for fragment constructors is
 * suppressed; it keeps nodeId and url in the arguments too, from which a re-created fragment reads
 * them back.
 */
@SuppressLint("ValidFragment")
public class ZhangShangFragment extends BaseFragment {
    private View view;

    private String nodeId;
    private String url;
    /**
     * Holds the last request URL, rebuilt from the template before each request.
     */
    private String url1;

    private MyListView lv_newlist; //资讯列表
    private View ll_zanwu; // 暂无数据

    private ZhangShangxinxiAdapter rbAdapter; // 资讯填充器

    private List<MainJsonBean> newList; // 资讯数据
    private List<MainJsonBean> newListMore; // 更多资讯数据

    /**
     * Used as the page-size argument of every request URL and to compute the scroll position after
     * a page is appended.
     */
    private static final int pageSize = 20; // 页码条数
    /**
     * Set back to 1 by initDefaultData, raised by the load-more listener before the request and
     * lowered again on failure; setData picks the replace or append path from it.
     */
    private int pageIndex = 1; //页码

    private PullToRefreshLayout prf_myprivateletter; // 上拉加载

    private PullToRefreshLayout scrollView; // 下拉刷新组件

    private RefreshLayout refreshLayout;
    private Context mContext;

    /**
     * Keeps the context and arguments in fields and also copies nodeId and url into a Bundle.
     */
    public ZhangShangFragment(Context mContext, String nodeId, String url) {
        this.mContext = mContext;
        this.nodeId = nodeId;
        this.url = url;
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        bundle.putString("url", url);
        setArguments(bundle);
    }

    public ZhangShangFragment() {
    }

    /**
     * Runs list updates as numbered messages; cases 1 and 2 are posted by setData, and the others
     * close loading dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0: // 提示框消除
                    dismisLoadingDialogFag();
                    break;
                case 10:
                    initView();
                    break;
                case 13:
                    dismisLoadingDialog();
                    break;
                // 获取新闻列表成功后
                case 1:
                    // Page 1 gets a fresh adapter over the list just parsed, replacing any earlier
                    // adapter.
                    rbAdapter = new ZhangShangxinxiAdapter(getActivity(), newList);
                    lv_newlist.setAdapter(rbAdapter);
                    // Re-runs the StatusBarUtil list-height helper after the rows change; case 2
                    // does the same after appending.
                    StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    break;
                // Appends the page held in newListMore and does nothing if page 1 never set an
                // adapter.
                case 2:
                    if (rbAdapter != null) {
                        newList.addAll(newListMore);
                        rbAdapter.update(newList);
                        // Scrolls to the first row of the new page; for example, after page 3
                        // loads, pageIndex is 3 and the selection is 20 * 2 = 40.
                        lv_newlist.setSelection(pageSize * (pageIndex - 1));
                        rbAdapter.notifyDataSetChanged();
                        StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    }
                    break;
                case 35:// 暂无数据
                    UserToast.toSetToast(getActivity(), "暂无数据");
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // The statistics SDK's onPause and onResume calls are made as a pair, each after the
        // matching super call.
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zhangshang_layout, container, false);
        // A null nodeId means the no-argument constructor ran, so both values are read back from
        // the saved arguments.
        if (nodeId == null && getArguments() != null) {
            nodeId = getArguments().getString("nodeId");
            url = getArguments().getString("url");
        }
        // With no context passed in, the host activity is used, as typeJump needs it to build the
        // link-page intent.
        if (mContext == null) {
            mContext = getActivity();
        }

        findView();

        // Both lists are non-null before the first request, so the item-click handler and handler
        // case 2 never see a null list.
        newList = new ArrayList<>();
        newListMore = new ArrayList<>();
        initDefaultData();

        return view;
    }

    //初始默认数据
    private void initDefaultData() {
        // Resetting to 1 makes setData treat the response as a fresh first page that replaces
        // newList.
        pageIndex = 1;
        // The template takes three format arguments in the order nodeId, page index and page size;
        // for example, page 1 fills them with nodeId, 1 and 20. With no template,
        // Configs.getNewsList is used.
        if (IsNonEmptyUtils.isString(url)) {
            url1 = String.format(url, nodeId, pageIndex, pageSize);
        } else {
            url1 = String.format(Configs.getNewsList, nodeId, pageIndex, pageSize);
        }
        System.out.println("fragment==========" + url1);
        getData(url1, Configs.ActivitiesAttr);
    }

    //初始更多数据
    private void initMoreData() {
        // Does not change pageIndex; the load-more listener raises it just before calling this.
        if (IsNonEmptyUtils.isString(url)) {
            url1 = String.format(url, nodeId, pageIndex, pageSize);
        } else {
            url1 = String.format(Configs.getNewsList, nodeId, pageIndex, pageSize);
        }
        getData(url1, Configs.ActivitiesAttr);
    }

    /**
     * Binds the list and the refresh layout and sets the click, refresh and load-more listeners;
     * the listeners use fields set in onCreateView.
     */
    private void findView() {
        lv_newlist = (MyListView) view.findViewById(R.id.lv_newlist);
        lv_newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes newList directly, so the rows shown must stay in step
                // with newList.
                typeJump(newList, position);
            }
        });
        ll_zanwu = view.findViewById(R.id.ll_zanwu);   //暂无数据

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayoutnew);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Waits two seconds, then reloads page 1. finishRefresh is called right after the
                // request is sent, not when the response arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDefaultData();
                        refreshLayout.finishRefresh();
                        // Clears any no-more-data state so that pull-up works again after a
                        // reload.
                        refreshLayout.resetNoMoreData();//恢复上拉状态
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the URL is built; for example, after page 1 it becomes 2
                        // and the request asks for page 2.
                        pageIndex++;
                        initMoreData();
                    }
                }, 2000);
            }
        });

    }

    //新闻详情跳转
    private void typeJump(List<MainJsonBean> newList, int position) {
        // Returns at once when the list is null or empty, so a stray click cannot index an empty
        // list.
        if (!IsNonEmptyUtils.isList(newList)) {
            return;
        }
        String id = newList.get(position).getId().trim();//得到的id
        String types = newList.get(position).getNewsAttr();
        String jumpUrl = newList.get(position).getJumpUrl();
        // A non-empty jumpUrl takes precedence and opens the web page screen with the item's URL,
        // name and picture, whatever the news type.
        if (jumpUrl != null && !jumpUrl.equals("")) {
            Intent intent = new Intent(mContext, SignH5Activity.class);
            intent.putExtra("url", newList.get(position).getJumpUrl());
            intent.putExtra("title", newList.get(position).getName());
            intent.putExtra("img", newList.get(position).getNewsPic());
            startActivity(intent);
        } else {
            // newsAttr picks the screen: "0" opens article details, "1" opens video and "2" opens
            // the picture gallery. Other values open nothing.
            if (types.equals("0")) {
                Intent intent1 = new Intent(getActivity(), ShowNewsDetailsActivity.class);
                intent1.putExtra("ids", newList.get(position).getId());
                intent1.putExtra("nodeid", newList.get(position).getNodeid());
                RecommendBean bean = new RecommendBean();
                bean.setAttr(newList.get(position).getNewsAttr());//attr为0
                bean.setCreateDate(newList.get(position).getPubtime());
                bean.setId(newList.get(position).getId());
                bean.setName(newList.get(position).getName());
                bean.setNewsAttr(newList.get(position).getNewsAttr());
                bean.setNewsType(newList.get(position).getNewsType());
                bean.setNode_id(newList.get(position).getNodeid());
                bean.setTitle(newList.get(position).getName());
                bean.setNode_name("");
                bean.setPic(newList.get(position).getNewsPic());
                bean.setPic2(newList.get(position).getNewsPic());
                // The details screen receives the ids, nodeid and name extras.
                intent1.putExtra("name", bean.getName());
                startActivity(intent1);
            } else if (types.equals("1")) {
                Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
                intent.putExtra("nodeid", newList.get(position).getNodeid());
                intent.putExtra("newsid", newList.get(position).getId());
                RecommendBean bean = new RecommendBean();
                bean.setAttr(newList.get(position).getNewsAttr());
                bean.setCreateDate(newList.get(position).getPubtime());
                bean.setId(newList.get(position).getId());
                bean.setName(newList.get(position).getName());
                bean.setNewsAttr(newList.get(position).getNewsAttr());
                bean.setNewsType(newList.get(position).getNewsType());
                bean.setNode_id(newList.get(position).getNodeid());
                bean.setTitle(newList.get(position).getName());
                bean.setNode_name("");
                bean.setPic(newList.get(position).getNewsPic());
                bean.setPic2(newList.get(position).getNewsPic());
                // The video screen receives the filled RecommendBean along with the nodeid and
                // newsid extras.
                intent.putExtra("bean", bean);
                startActivity(intent);

            } else if (types.equals("2")) {

                Intent intent = new Intent(getActivity(), ShowNewsTujiActivity.class);
                // The gallery gets one "ids" extra that joins this fragment's nodeId and the item
                // id with a comma, e.g. "nodeId,newsId".
                intent.putExtra("ids", nodeId + "," + newList.get(position).getId());
                startActivity(intent);
            }

        }
    }

    @Override
    protected void initDataOnStart(String json, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String json, int requestCode) {

        // Only responses tagged with Configs.ActivitiesAttr are handled, and both initial and
        // load-more requests use that code.
        if (requestCode == Configs.ActivitiesAttr) {

            setData(json, requestCode);

        }
    }

    private void setData(String json, int requestCode) {
        // An empty first page shows the empty-state view and takes the old rows away.
        if (pageIndex == 1) {   //第一页数据
            // Page 1 replaces newList with the parsed array, so the old rows are dropped before
            // the handler builds the new adapter.
            newList = JSON.parseArray(json, MainJsonBean.class);
            if (IsNonEmptyUtils.isList(newList)) { //有数据
                ll_zanwu.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(1);
            } else {
                ll_zanwu.setVisibility(View.VISIBLE);
                lv_newlist.setAdapter(null);

            }
        } else {      //更多数据
            // Later pages go to newListMore first. They are appended only if both lists are
            // non-empty, so an empty page leaves the rows unchanged.
            newListMore = JSON.parseArray(json, MainJsonBean.class);
            if (IsNonEmptyUtils.isList(newList) && IsNonEmptyUtils.isList(newListMore)) { // 有更多数据
                ll_zanwu.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(2);

            }
            // Ends the load-more footer whether or not rows were appended.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    protected void initDataOnFailure(String json, int requestCode) {
        // A failed load-more lowers pageIndex again, so the next pull-up asks for the same page; a
        // failed page 1 leaves pageIndex at 1.
        if (pageIndex > 1) {
            pageIndex--;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
        mHandler.sendEmptyMessageDelayed(100, 2000);
    }

    CustomProgressDialog progressDialogs;

    /**
     * The dialog is created once and reused while the field is non-null, and it is shown only if
     * not already on screen.
     */
    public void showLoadingDialogFag(Context context, String title, String msg) {
        if (progressDialogs == null) {
            progressDialogs = CustomProgressDialog.createDialog(getActivity());
            progressDialogs.setMessage(msg);
            progressDialogs.setOnKeyListener(new DialogInterface.OnKeyListener() {

                // The key listener consumes every key. Search does nothing, and Back clears the
                // dialog and finishes the host activity.
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (progressDialogs != null) {
                            progressDialogs.dismiss();
                            progressDialogs = null;
                        }
                        getActivity().finish();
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
     * Dismisses without clearing the field, so the next show reuses the same dialog.
     */
    public void dismisLoadingDialogFag() {
        if (progressDialogs != null) {
            progressDialogs.dismiss();
        }
    }

    private void initView() {
    }
}
