/*
 * Shows a titled list of items for one node id inside a pull-to-refresh layout, and requests page
 * 1 as soon as the view is created. Replies with request code Configs.ActivitiesAttr go through
 * setData, which stores page 1 in newList or a later page in newListMore and posts 1 or 2 to
 * mHandler; the handler creates NewListBannerAdapter or appends to it. Failed requests and empty
 * later pages step pageIndex back, so the next load-more asks for the same page number again. A
 * tap opens a web page, article, video or gallery screen, depending on the item's jump URL and
 * newsAttr.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.NewListBannerAdapter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.CommunityListBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.bean.RecommendBean;
import com.garvavia.network.myworkheze.dianbo.adpater.DemandListAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ShiTingFragment
 * @Description: 视听页面
 */
public class ShiTingFragment extends BaseFragment {
    private View view;
    private ListView lv_find;
    private List<CommunityListBean> list;
    private NewListBannerAdapter rbAdapter;
    private List<MainJsonBean> newListMore;

    //视听推荐
    private DemandListAdapter adapter;
    //刷新布局
    private PullToRefreshLayout prf_myprivateletter;
    //满页数
    private static final int pageSize = 20;
    private MyNetWorkApplication alication;
    /**
     * Created lazily by showLoadingDialogFag and set back to null when the back key closes it.
     */
    private CustomProgressDialog progressDialogs;
    private LinearLayout ll_zanwu;
    //第一页
    private int pageIndex = 1;

    /**
     * Rows shown by the list; typeJump reads the tapped item from it by position.
     */
    private List<MainJsonBean> newList;
    private MyListView lv_newlist;
    /**
     * Fills the getNewsList request; onCreate restores it from saved state when the no-argument
     * constructor was used.
     */
    private String nodeid;
    private Context context;


    /**
     * The no-argument constructor lets the framework re-create the fragment. In that case nodeid
     * is restored from the saved instance state in onCreate.
     */
    public ShiTingFragment() {
    }

    /**
     * Keeps the caller's context and the node id used by every list request.
     */
    @SuppressLint("ValidFragment")
    public ShiTingFragment(Context mContext, String nodeid) {
        context = mContext;
        this.nodeid = nodeid;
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
    protected void initDataOnStart(String url, int requestCode) {

    }

    @Override
    protected void initDataOnFailure(String data, int requestCode) {
        // Rolls back the page number that load-more advanced, so the next attempt asks for it
        // again; for example, a failed page 3 leaves pageIndex at 2, and the next load-more asks
        // for 3. Page 1 never drops below 1.
        if (requestCode == Configs.ActivitiesAttr && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    protected void initDataOnSuccess(String data, int requestCode) {
        // Only list replies are handled; other request codes are ignored.
        if (requestCode == Configs.ActivitiesAttr) {
            setData(data, requestCode);
        }
    }

    /**
     * Builds the dialog once and reuses it; the key listener consumes every key, and the back key
     * also dismisses the dialog and clears the field, so the next call builds a fresh one.
     */
    public void showLoadingDialogFag(Context context, String title, String message) {
        if (progressDialogs == null) {
            progressDialogs = CustomProgressDialog.createDialog(getContext());
            progressDialogs.setMessage(message);
            progressDialogs.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (progressDialogs != null) {
                            progressDialogs.dismiss();
                            progressDialogs = null;
                        }
                        return true;
                    } else {
                        return true;
                    }

                }
            });

        }

        // The dialog is shown only when it is not already showing, so repeated calls do not stack
        // it.
        if (progressDialogs != null && !progressDialogs.isShowing()) {
            progressDialogs.show();
        }

    }

    /**
     * Dismisses the dialog but keeps the instance, so showLoadingDialogFag can show it again.
     */
    public void dismisLoadingDialogFag() {
        if (progressDialogs != null) {
            progressDialogs.dismiss();
        }

    }

    /**
     * Of these message codes, setData sends only 1 (first page) and 2 (later page).
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 没有数据的情况下
                case 0:
                    dismisLoadingDialogFag();
                    break;
                // 成功
                case 1:
                    // Each first page gets a new adapter over the current newList.
                    rbAdapter = new NewListBannerAdapter(getActivity(), newList);
                    lv_newlist.setAdapter(rbAdapter);

                    break;
                case 2:
                    // Skipped until message 1 has created an adapter.
                    if (rbAdapter != null) {
                        newList.addAll(newListMore);
                        rbAdapter.update(newList);
                        // Scrolls to the first row of the page just loaded; for example, with
                        // pageIndex 3 the position is 20 × 2 = 40.
                        lv_newlist.setSelection(pageSize * (pageIndex - 1));// 返回page第一条数据。
                        rbAdapter.notifyDataSetChanged();

                    }
                    break;

                case 13:
                    // 加载视听数据
                    dismisLoadingDialog();
                    break;
                case 30:
                    break;
                case 35:
                    UserToast.toSetToast(getContext(), "暂无数据");
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void setData(String data, int requestCode) {
        // Routes by the current pageIndex, which load-more has already advanced by the time the
        // reply arrives.
        if (pageIndex == 1) {
            List<MainJsonBean> firstPage = JSON.parseArray(data, MainJsonBean.class);
            // An empty first page leaves the previous newList and the displayed rows unchanged.
            if (IsNonEmptyUtils.isList(firstPage)) {
                newList = firstPage;
                mHandler.sendEmptyMessage(1);
            }
        } else {
            newListMore = JSON.parseArray(data, MainJsonBean.class);
            if (IsNonEmptyUtils.isList(newListMore)) {

                mHandler.sendEmptyMessage(2);
            } else {
                // An empty later page undoes the load-more increment, so the same page is asked
                // for next time.
                pageIndex--;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved node id is used only when the constructor did not supply one.
        if (nodeid == null && savedInstanceState != null) {
            nodeid = savedInstanceState.getString("nodeid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("nodeid", nodeid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dianbotuijian_activity2, container, false);
        findView();
        // The click listener set in findView reads newList when a tap happens, so it sees this
        // list and any list that later replaces it.
        newList = new ArrayList<>();
        newListMore = new ArrayList<>();
        MyNetWorkApplication.setBackColor(view.findViewById(R.id.rl_title));
        initDefaultData();
        return view;
    }

    private void initDefaultData() {
        // The request code Configs.ActivitiesAttr routes the reply to setData and lets
        // initDataOnFailure roll back the page.
        String path = String.format(Configs.getNewsList, nodeid, pageIndex, pageSize);
        getData(path, Configs.ActivitiesAttr);
    }

    private void findView() {
        lv_newlist = (MyListView) view.findViewById(R.id.lv_newlist);
        ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);
        // The shared title bar is reused here with its back and edit controls hidden and the title
        // set.
        iv_back.setVisibility(View.INVISIBLE);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("视听");
        TextView tv_in = (TextView) view.findViewById(R.id.tv_edit);
        tv_in.setVisibility(View.INVISIBLE);

        prf_myprivateletter = (PullToRefreshLayout) view.findViewById(R.id.home_activity_scroller);
        prf_myprivateletter.setOnRefreshListener(new MyListener());

        lv_newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeJump(newList, position);
            }
        });
    }

    /**
     * A non-empty jump URL opens a web page; otherwise newsAttr "0" opens an article, "1" a video
     * and "2" a gallery, and any other value does nothing.
     */
    private void typeJump(List<MainJsonBean> list, int position) {
        if (IsNonEmptyUtils.isList(list)) {
            list.get(position).getId().trim();
            final String newsAttr = list.get(position).getNewsAttr();
            final String newsUrl = newList.get(position).getJumpUrl();
            if (newsUrl != null && !newsUrl.equals("")) {
                Intent intent = new Intent(getContext(), SignH5Activity.class);
                intent.putExtra("url", newList.get(position).getJumpUrl());
                intent.putExtra("title", newList.get(position).getName());
                intent.putExtra("img", newList.get(position).getNewsPic());
                startActivity(intent);
            } else {
                if (newsAttr.equals("0")) {
                    Intent intent = new Intent(getActivity(), ShowNewsDetailsActivity.class);
                    intent.putExtra("ids", list.get(position).getId());
                    intent.putExtra("nodeid", list.get(position).getNodeid());
                    //目的就是为了显示title标题
                    RecommendBean sBean = new RecommendBean();
                    sBean.setAttr(list.get(position).getNewsAttr());
                    sBean.setCreateDate(list.get(position).getPubtime());
                    sBean.setId(list.get(position).getId());
                    sBean.setName(list.get(position).getName());
                    sBean.setNewsAttr(list.get(position).getNewsAttr());
                    sBean.setNewsType(list.get(position).getNewsType());
                    sBean.setNode_id(list.get(position).getNodeid());
                    sBean.setTitle(list.get(position).getName());
                    sBean.setNode_name("");
                    sBean.setPic(list.get(position).getNewsPic());
                    sBean.setPic2(list.get(position).getNewsPic());
                    // From the bean built above, only its name reaches the article screen, under
                    // the extra key "nmae".
                    intent.putExtra("nmae", sBean.getName());
                    startActivity(intent);
                } else if (newsAttr.equals("1")) {//视频
                    Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", list.get(position).getNodeid());
                    intent.putExtra("newsid", list.get(position).getId());
                    RecommendBean sBean = new RecommendBean();
                    sBean.setAttr(list.get(position).getNewsAttr());
                    sBean.setCreateDate(list.get(position).getPubtime());
                    sBean.setId(list.get(position).getId());
                    sBean.setName(list.get(position).getName());
                    sBean.setNewsAttr(list.get(position).getNewsAttr());
                    sBean.setNewsType(list.get(position).getNewsType());
                    sBean.setNode_id(list.get(position).getNodeid());
                    sBean.setTitle(list.get(position).getName());
                    sBean.setNode_name("");
                    sBean.setPic(list.get(position).getNewsPic());
                    sBean.setPic2(list.get(position).getNewsPic());
                    // The video screen receives the whole RecommendBean, in addition to the node
                    // and news ids.
                    intent.putExtra("bean", sBean);
                    startActivity(intent);
                } else if (newsAttr.equals("2")) {
                    Intent intent = new Intent(getActivity(), ShowNewsTujiActivity.class);
                    intent.putExtra("ids", list.get(position).getId());
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Both actions wait 2000 ms on a new handler before requesting, and change pageIndex before
     * the wait.
     */
    class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // The page is reset at once, so a reply still in flight is handled as page 1 by
            // setData.
            pageIndex = 1;
            Handler handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    pullToRefreshLayout.refreshFinish(0);
                    initDefaultData();
                }

                ;
            };
            handler.sendEmptyMessageDelayed(0, 2000);
        }

        @SuppressLint("HandlerLeak")
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 上拉加载操作
            pageIndex++;
            Handler handler = new Handler() {
                public void handleMessage(android.os.Message msg) {

                    initDefaultData();
                    // The load-more animation ends as soon as the request is sent, before any
                    // reply arrives.
                    pullToRefreshLayout.loadmoreFinish(0);
                }

                ;
            };
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
