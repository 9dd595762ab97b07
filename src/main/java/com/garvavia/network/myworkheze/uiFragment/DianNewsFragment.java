/*
 * Lists the items for one node ID, supports pull-to-refresh and load-more, and opens a video
 * detail screen when a row is tapped. onCreateView requests the list with request code 1000. The
 * success callback parses the result and posts message 20, so initView either installs a new
 * adapter or shows the empty view. The adapter calls back into setAddGuanzhuCallBack, which sends
 * a follow request with code 10003 for a logged-in user. When that response has status "1" and a
 * non-zero creditPoint, a points toast is shown.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.CommunityListBean;
import com.garvavia.network.myworkheze.dianbo.adpater.DemandListAdapter;
import com.garvavia.network.myworkheze.dianbo.dianshixiangqing.DianshiVideoActivity;
import com.garvavia.network.myworkheze.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class DianNewsFragment extends BaseFragment implements GuanZhuAdapterCallbackInterface {
    // Each list response replaces this list as a whole. Refresh and load-more both request the
    // same node URL, so load-more also replaces the rows rather than appending to them.
    private List<CommunityListBean> list;
    private View view;
    private ListView lv_find;
    private DemandListAdapter adapter;
    private Context context;
    private LinearLayout ll_zanwu;
    private String nodeid;
    private MyNetWorkApplication alication;

    // The toast handler and the list request read the context and node ID. The node ID is kept in
    // the arguments too, so that a re-created fragment reads it back in onCreate.
    public DianNewsFragment(Context context, String nodeid) {
        this.context = context;
        this.nodeid = nodeid;
        Bundle bundle = new Bundle();
        bundle.putString("nodeid", nodeid);
        setArguments(bundle);
    }
    public DianNewsFragment() {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only fills in values the constructor left unset, which is the case after the
        // no-argument constructor is used.
        if (nodeid == null && getArguments() != null) {
            nodeid = getArguments().getString("nodeid");
        }
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dianbotuijian_activity, container, false);
        list = new ArrayList<>();
        alication = (MyNetWorkApplication) getActivity().getApplication();
        findViewById();
        initData();
        return view;
    }

    private void findViewById() {
        ll_zanwu = (LinearLayout) view.findViewById(R.id.ll_zanwu);
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        lv_find = (ListView) view.findViewById(R.id.lv_findlistdianbo);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // After a 2-second delay the list is re-requested. The refresh animation ends at
                // once, before the response arrives, and the no-more-data state is cleared.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // After a 2-second delay the load-more animation ends first, and then the same
                // list request is sent.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        initData();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 显示列表
     */
    public void initView() {
        // This runs on every list response, and each time it builds a new adapter from the current
        // list.
        if (list != null && list.size() > 0) {
            ll_zanwu.setVisibility(View.GONE);
            adapter = new DemandListAdapter(getActivity(), list, this, 1);
            lv_find.setAdapter(adapter);
            StatusBarUtil.setListViewHeightBasedOnChildren(lv_find);
            adapter.notifyDataSetChanged();
        } else {
            ll_zanwu.setVisibility(View.VISIBLE);
            // The old rows go too, as a tap reads the new, empty list.
            lv_find.setAdapter(null);
        }
        // The click listener reads list at the moment of the tap, so it always uses the latest
        // response.
        lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If audio is playing, it is paused through MediaPlayService with the current play
                // type before the video screen opens.
                if (MyNetWorkApplication.isPlayIsFlag()){
                    Intent intent = new Intent(getContext(), MediaPlayService.class);
                    intent.putExtra("Play_State", "pause");
                    intent.putExtra("type", MyNetWorkApplication.getPlayFlag());
                    getContext().startService(intent);
                    MediaPlayService.controller = false;
                    MyNetWorkApplication.setPlayIsInterface(true);
                }
                Intent intent = new Intent(getActivity(), DianshiVideoActivity.class);
                intent.putExtra("nodeid", list.get(position).getNodeID());
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("auoth", list.get(position).getActor());
                intent.putExtra("channname", list.get(position).getChannelName());
                intent.putExtra("img", list.get(position).getNodePic2());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDataOnStart(String url, int code) {


    }

    @Override
    protected void initDataOnFailure(String result, int code) {

    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
        // The request code decides the path: 1000 is the item list and 10003 is the follow result.
        if (code == 1000) {
            list = JSON.parseArray(result, CommunityListBean.class);
            Message message = new Message();
            message.what = 20;
            mHandler.sendMessage(message);

        }else if(code == 10003){
            try {
                JSONArray jsonArray = JSONArray.parseArray(result);
                // Only the first object of the follow response is read. A JSON parse failure is
                // printed and nothing is shown.
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                String status = jsonObject.getString("status");
                if ("1".equals(status)) {
                    int creditPoint = jsonObject.getInteger("creditPoint");
                    if (creditPoint != 0) {
                        UserToast.showImageToast(getActivity(), creditPoint + "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        // Configs.getNewPinLvnews is a format string, filled here with this fragment's node ID.
        getData(String.format(Configs.getNewPinLvnews,nodeid), 1000);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 20 rebuilds the list on the handler's thread. Message 0 shows a failure
            // toast through the stored context.
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    initView();
                    break;
            }
        }
    };

    @Override
    public void setAddGuanzhuCallBack(CommunityListBean communityListBean) {
        // Without a login nothing is sent. The URL is filled first with the user ID and then with
        // the item's node ID.
        if(alication.getLoginResultBean()!=null){
            getData(String.format(Configs.FocusCollectionAdd,alication.getLoginResultBean().getUserID(),communityListBean.getNodeID()), 10003);
        }
    }

    @Override
    public void setCanncelGuanZhuCallBack(CommunityListBean communityListBean) {
    }

    @Override
    public void setRefreshUICallback() {

    }


}
