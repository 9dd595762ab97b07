/*
 * Shows the topic entries under one node and opens a topic detail screen when one is tapped.
 * onCreateView reads mNodeId back from the arguments if needed, wires the row click and calls
 * initData. initData requests url_getZhuanti with the node id appended, using request id 1000.
 * initDataOnSuccess parses the reply into list and posts message 2, so that the handler rebuilds
 * the adapter from list. The refresh layout only gets its colors; no refresh or load-more listener
 * is set.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.ListViewZhuantiAdapter;
import com.garvavia.network.myworkheze.bean.CommunityListBean;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.MyListView;
import com.garvavia.network.myworkheze.zhuanti.ZhunTi1DetailActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ValidFragment")
public class NewsListZhuantiFragment extends BaseFragment {
    private View view;

    private Context mContext;
    private MyListView lv_find;
    private String mNodeId,mName;
    /**
     * Replaced by every successful reply, including one that parses to an empty list. Row click
     * positions index into it.
     */
    private List<CommunityListBean> list;
    private int currentpage=1;
    private int pageSize =20;

    /**
     * mNodeId is kept in the arguments too, so that a re-created fragment reads it back.
     */
    public NewsListZhuantiFragment(Context context,String mNodeId,String mName){
        this.mContext=context;
        this.mNodeId=mNodeId;
        this.mName=mName;
        Bundle bundle = new Bundle();
        bundle.putString("nodeid", mNodeId);
        setArguments(bundle);

    }
    public NewsListZhuantiFragment() {

    }
    private ListViewZhuantiAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_zhuanti_fragment, container, false);
        // The no-argument constructor leaves mNodeId null. In that case it is read from the
        // "nodeid" argument that the other constructor stores.
        if (mNodeId == null && getArguments() != null) {
            mNodeId = getArguments().getString("nodeid");
        }
        findView();
        initData();
        return view;
    }
    private void findView() {
        lv_find = (MyListView)view.findViewById(R.id.lv_findlist);
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//设置主题颜色
        lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped entry's node id, name, picture and share URL, along with the
                // entry itself as a Serializable.
                Intent intent = new Intent(getActivity(),ZhunTi1DetailActivity.class);
                intent.putExtra("nodeid",list.get(position).getNodeID());
                intent.putExtra("zhuantiname",list.get(position).getName());
                intent.putExtra("bean",(Serializable) list.get(position));
                intent.putExtra("pic",list.get(position).getNodePic());
                intent.putExtra("url",list.get(position).getShareUrl());
                startActivity(intent);

            }
        });
    }
    /**
     * Messages 1 and 2 both rebuild the list from list.
     */
    private Handler handler = new Handler(){
      @Override
       public void handleMessage(Message msg){
          switch(msg.what){
              case 1:
                  initView();
                  break;
              case 2:
                  initView();
                  break;

          }
      }
    };

    /**
     * Builds a new adapter on each call. It is skipped when list is null or empty, which leaves
     * the old rows in place.
     */
    private void initView() {
        if(IsNonEmptyUtils.isList(list)){
            adapter = new ListViewZhuantiAdapter(getActivity(),list,0,0);
            lv_find.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    //刷新数据
    private void initData() {
        currentpage=1;
        // The node id is appended directly to the endpoint string. For example, node "7" gives
        // url_getZhuanti followed by "7".
        String url = Configs.url_getZhuanti+mNodeId;
        System.out.println("url" + url);
        System.out.println("url" + url);
        getData(url, 1000);
    }

    //加载更多
    private void initDataMore() {

    }

    @Override
    protected void initDataOnStart(String json, int id) {

    }

    @Override
    protected void initDataOnSuccess(String json, int id) {
        // The reply is parsed the same way whatever the request id, since only request 1000 is
        // sent.
        list = JSON.parseArray(json,CommunityListBean.class);
        if(IsNonEmptyUtils.isList(list)){
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void initDataOnFailure(String json, int id) {

    }
}
