/*
 * Shows one node's works in a GridView, fetched with a single xUtils GET whose URL is built from
 * nodeId alone. onCreateView shows a loading dialog and calls initData. The success callback
 * closes the dialog and parses a ZhuBoZPbean. When the status is "1" and data is non-null, it
 * stores the data in listbean and posts message 1, which builds the adapter from listbean. Any
 * other status, or a network failure, closes the dialog and shows the server or error message as a
 * toast. Pull-down refresh repeats the same request.
 */
package com.garvavia.network.myworkheze.zimeiti.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;
import com.garvavia.network.myworkheze.zimeiti.adapter.ZiMeiTiZPAdapter;
import com.garvavia.network.myworkheze.zimeiti.bean.ZhuBoZPbean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiZPBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 自媒体-------作品
 */
@SuppressLint("HandlerLeak")
public class ZiMeiTiZPFragment extends Fragment {

	private ZiMeiTiZPAdapter mAdapter;
	private List<ZiMeiTiZPBean.UserWorkListBean> mainList;
	private List<ZiMeiTiZPBean> mainListMore;
	private GridView index_lv_newsdefault;
	private PullToRefreshLayout prl_refersh;   //刷新的布局
	private int curentPage = 1;  //设置开始页
	private int pageSize = 20;  //设置每页的大小
	private String nodeId;
	private View view;
	private  List<ZiMeiTiZPBean> list;
	/**
	 * Static, so each call to newInstance sets it for all instances.
	 */
	private static String userid;
	/**
	 * Grid rows from the last successful response; the adapter is built on this list.
	 */
	private List<ZhuBoZPbean.DataBean> listbean;
	private ZhuBoZPbean zhuBoZPbean;

	/**
	 * Message 1 rebuilds the adapter from listbean.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					initView();
					break;
				default:
					break;
			}

		}
	};

	public static ZiMeiTiZPFragment newInstance(String userid) {
		ZiMeiTiZPFragment.userid = userid;
		return new ZiMeiTiZPFragment();
	}



	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an arguments bundle; arg1 is the node id formatted into the request URL.
		nodeId = getArguments().getString("arg1");
	}



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Reuses the already inflated view when the fragment's view is recreated.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_zimeiti_zp, container, false);
		}
		mainList = new ArrayList<>();
		DialogUtils.showLoadingDialog(getActivity(), "", "");
		findView();
		initData();
		return view;
	}

	/**
	 * 用于初始化显示控件
	 */
	private void findView() {
		index_lv_newsdefault = (GridView) view.findViewById(R.id.index_lv_newsdefault);
		prl_refersh = (PullToRefreshLayout) view.findViewById(R.id.prl_refersh);
		prl_refersh.setOnRefreshListener(new MyListener());
		index_lv_newsdefault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}
	/**
	 * 加载初始数据*
	 */

	private void initData() {

		// 设置参数
		XutilsGet("\u81ea\u5a92\u4f53\u4f5c\u54c1",String.format(Configs.zimeitiZPNewUrl, nodeId), 1);
	}

	private void initView() {
		// A new adapter is made for each response, so a refresh replaces the grid instead of
		// extending it.
		mAdapter = new ZiMeiTiZPAdapter(getActivity(), listbean);
		index_lv_newsdefault.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}



	private void XutilsGet(final String tag, String requestUrl, final int mode) {

		// 请求的参数转换配置
		RequestParams params = new RequestParams();
		System.out.println("=========================="+"requestUrl" + tag+"=======>>"+requestUrl);
		HttpUtils httpUtils = new HttpUtils();
		// 设置缓存的毫秒数
		 httpUtils.configCurrentHttpCacheExpiry(Configs.cacheTime);
		httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						System.out.println("=========================="+"onLoading" + tag+"=======>>"+total+"=="+current+"=="+isUploading);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.toString();
						System.out.print("=========================="+"onSuccess" + tag+"=======>>"+result);
						// The dialog closes before parsing, so it goes away even when the status
						// is not "1".
						DialogUtils.dismisLoadingDialog();
						zhuBoZPbean = JSON.parseObject(result,ZhuBoZPbean.class);
						// A status of "1" with null data leaves the grid unchanged and shows no
						// message.
						if ("1".equals(zhuBoZPbean.getStatus())) {
								if (zhuBoZPbean.getData() != null) {
									listbean=zhuBoZPbean.getData();
									mHandler.sendEmptyMessage(1);
								}
						} else {
							Toast.makeText(getContext(),zhuBoZPbean.getMessage(),Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onStart() {
						System.out.print("=========================="+"onStart" + tag );
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.print("=========================="+"onFailure" + tag +"=======>>"+error+"=="+msg);
						DialogUtils.dismisLoadingDialog();
						// getActivity() is null once the fragment is detached, so the toast is
						// skipped then.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}





	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (view != null) {
			//删除view
			ViewGroup vg = (ViewGroup) view.getParent();
			vg.removeView(view);
		}
	}


	//刷新、加载的处理
	class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			curentPage = 1;
			// Refresh sends the same URL again; curentPage is not part of this request.
			initData();
			// The refresh indicator closes after a fixed 2 seconds, regardless of the request.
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
			// 加载操作
			if (mainList != null && pageSize <= mainList.size()) {
				curentPage++;
				initData();
			}
			// The load-more indicator closes after 2 seconds whether or not anything was
			// requested.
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
