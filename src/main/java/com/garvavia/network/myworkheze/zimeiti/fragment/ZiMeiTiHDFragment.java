/*
 * Shows a paged list of media activities for one node, loaded with xUtils GET requests.
 * onCreateView resets state and asks for page 1; the reply callback parses a JSON array of
 * ZiMeiTiHDBean and posts message 1 for the first page or 2 for a later page to mHandler, which
 * replaces or extends mainList and the adapter. Pull-to-refresh returns to page 1 and load-more
 * advances curentPage, which both the URL and the callback read, so page changes must happen
 * before initData. A tap opens SignDetailActivity for that row.
 */
package com.garvavia.network.myworkheze.zimeiti.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;
import com.garvavia.network.myworkheze.zimeiti.SignDetailActivity;
import com.garvavia.network.myworkheze.zimeiti.adapter.ZiMeiTiHDAdapter;
import com.garvavia.network.myworkheze.zimeiti.bean.HuoDongBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiHDBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiHDSubBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ZiMeiTiHDFragment extends Fragment {

    /**
     * Rows behind the adapter; replaced on page 1, extended on later pages.
     */
    private List<ZiMeiTiHDSubBean> mainList = null; // 存取初始化请求数据的集合
    private View view;
    private ListView index_lv_newsdefault; // 新闻联播（自媒体）listview控件
    private ZiMeiTiHDAdapter mAdapter; // 自媒体活动的适配器
    private static String userid;
    private PullToRefreshLayout prl_refersh; // 刷新控件
    /**
     * 1-based page number; read again when the reply arrives to choose between replacing and
     * appending.
     */
    private int curentPage = 1; // 第几页
    private int pageSize = 10;  //每几条数据
    /**
     * Only element 0 is used; its data list becomes the page-1 rows.
     */
    private List<ZiMeiTiHDBean> list;       // 第一页请求返回的数据集合
    private String nodeId;
    
    private List<ZiMeiTiHDBean> mainListMore; //加载更多时候返回的数据集合
    
    /**
     * onCreate reads the node id from argument "arg1", so the caller must call setArguments on the
     * result before it is attached; without arguments onCreate throws NullPointerException.
     */
    public static ZiMeiTiHDFragment newInstance(String sign) {

        userid = sign;
        ZiMeiTiHDFragment ziMeiTiHDFragment = new ZiMeiTiHDFragment();
        return ziMeiTiHDFragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle b=this.getArguments();
        // nodeId is the first value formatted into the list URL, followed by curentPage and
        // pageSize.
        nodeId = b.getString("arg1");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused across view recreation; onDestroyView detaches it
        // so it can be returned again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_newsdefault, container, false);
        }
        // The list is emptied, the page reset and a loading dialog shown every time the view is
        // created. The answer or a failure dismisses the dialog.
        mainList = new ArrayList<>();
        curentPage = 1;
        // 加载圈
        DialogUtils.showLoadingDialog(getActivity(), "", "");

        findView();
        initData();
        return view;

    }

    /**
     * 找控件
     */
    private void findView() {
        index_lv_newsdefault = (ListView) view
                .findViewById(R.id.index_lv_newsdefault);
        prl_refersh = (PullToRefreshLayout) view
                .findViewById(R.id.prl_refersh);
        prl_refersh.setOnRefreshListener(new MyListener());
        
        index_lv_newsdefault.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 点击后跳转界面
                Intent intent = new Intent(getActivity(),SignDetailActivity.class);
                // position indexes mainList directly, so the adapter must be showing that same
                // list.
                intent.putExtra("loadurl", mainList.get(position).getURL());
                intent.putExtra("title", mainList.get(position).getTitle());
                intent.putExtra("activityid", mainList.get(position).getActiveID());
                
                // A HuoDongBean copy of the row's title, id and URL goes along as the "bean"
                // extra, which putExtra accepts only because the class is Serializable or
                // Parcelable.
                HuoDongBean bean = new HuoDongBean();
                bean.setTitle(mainList.get(position).getTitle());
                bean.setActiveID(mainList.get(position).getActiveID());
                bean.setURL(mainList.get(position).getURL());
				intent.putExtra("bean", bean);
                startActivity(intent);


            }
        });

    }

    /**
     * 加载数据
     */
    private void initData() {
        // 获取后台数据
        XutilsGet("自媒体活动", String.format(Configs.zimeitiHDNewUrl, nodeId, curentPage, pageSize), 1);
    }

    /**
     * 显示数据到列表
     */
    private void initView() {

        // 自媒体活动适配器
        mAdapter = new ZiMeiTiHDAdapter(getActivity(),
                mainList);
        // 将适配器注入listview
        index_lv_newsdefault.setAdapter(mAdapter);
        // The adapter is rebuilt around the current mainList on each call, so page 1 replaces
        // whatever rows were shown before.
        mAdapter.notifyDataSetChanged();
        
    }

    
    /**
     * Runs on the looper of the thread that builds the fragment; the reply callback parses and
     * posts a message, and the rows and adapter are updated here.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 自媒体活动
                    // Sent only after IsNonEmptyUtils.isList(list) returned true; the new rows
                    // replace the old ones rather than being merged.
                    mainList = list.get(0).getData();
                    initView();

                    break;
                case 2: // 加载更多
                    if (mainListMore != null && mainListMore.size() > 0
                            && mainListMore.get(0) != null && mainListMore.get(0).getData() != null) {
                        // p is the old row count and so the index of the first appended row; with
                        // 10 rows shown and 10 added, setSelection(10) scrolls to the first new
                        // one.
                        int p = mainList.size();
                        mainList.addAll(mainListMore.get(0).getData());
                        if (mAdapter!=null){
                            mAdapter.setList(mainList);
                        }else {
                            initView();
                        }
                        index_lv_newsdefault.setSelection(p);
                    } else {
                        // Reached when the reply's first element or its data is missing.
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 通过XUtils发送GET请求
     *
     * @param tag
     * @param url
     * @param type
     */
    private void XutilsGet(final String tag, final String url,
                           final int type) {
        System.out.println("==========================requestUrl" + tag + "=======>>"
                + url);
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        // 此处设置缓存时间
        http.configCurrentHttpCacheExpiry(Configs.cacheTime);
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        System.out.println("==========================onLoading" + tag
                                + "=======>>" + total + "==" + current + "=="
                                + isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result.toString();
                        System.out.print("==========================onSuccess" + tag
                                + "=======>>" + result);
                        DialogUtils.dismisLoadingDialog();
                        // "".endsWith(result) is true only for an empty result, so any non-empty
                        // reply goes on to parsing.
                        if (result != null && !"".endsWith(result)) {
                            // The page number at reply time decides the branch, not the type
                            // argument; an empty parse sends no message, so on refresh the old
                            // rows stay.
                            if (curentPage==1) {
                                // 将json串转为class，并将list赋值给全局变量
                                list = JSON.parseArray(result, ZiMeiTiHDBean.class);

                                if (IsNonEmptyUtils.isList(list)) { // 第1个页面数据请求成功
                                    mHandler.sendEmptyMessage(1);
                                }
                            } else {
                                mainListMore = JSON.parseArray(result, ZiMeiTiHDBean.class);
                                if (IsNonEmptyUtils.isList(mainListMore))  {
                                    mHandler.sendEmptyMessage(2);
                                }
                            }

                        }
                    }

                    @Override
                    public void onStart() {
                        System.out.print("==========================onStart" + tag);

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        System.out.print("==========================onFailure" + tag
                                + "=======>>" + error + "==" + msg);
                        DialogUtils.dismisLoadingDialog();
                        // A failed later page is rolled back so the next load-more asks for it
                        // again: a failure on page 3 leaves curentPage at 2, and the next pull
                        // requests 3.
                        if (curentPage > 1) {
                            curentPage--;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view so onCreateView can attach it to a new container.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            curentPage = 1;
            // Refresh always requests page 1 again, which replaces the list contents.
            initData();

            // The refresh indicator is stopped after a fixed 2 seconds, whether or not the reply
            // has arrived.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载更多操作
            // curentPage is increased only when a request follows. A request is
            // sent only if every loaded page is full. For example, 7 items with
            // pageSize 10 sends none, and 20 items after page 2 sends one.
            if (null == mainList||curentPage * pageSize>mainList.size()) {
            }else {
                curentPage++;
                initData();
            }

            // The load-more indicator likewise ends after 2 seconds, even when no request was
            // sent.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
