/*
 * Shows a paged list of self-media drafts for one node and type in a ListView with pull-down
 * refresh and load-more, and opens a detail screen chosen by each row's file type. onCreateView
 * shows a loading dialog and requests page 1. The response reaches initDataOnSuccess, which parses
 * it and posts message 1 (first page) or 2 (later page) to mHandler, which builds the adapter or
 * appends rows. curentPage is the shared cursor: refresh resets it to 1, load-more advances it,
 * and onPageNotLoaded steps it back when a page fails or comes back empty.
 */
package com.garvavia.network.myworkheze.zimeiti.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;
import com.garvavia.network.myworkheze.zimeiti.WenGaoAudioDetailsActivity;
import com.garvavia.network.myworkheze.zimeiti.WenGaoVideoDetailsActivity;
import com.garvavia.network.myworkheze.zimeiti.ZiMeiTiPhotoActivity;
import com.garvavia.network.myworkheze.zimeiti.ZiMeiTiShowDetailsActivity;
import com.garvavia.network.myworkheze.zimeiti.adapter.ZiMeiTiAdapter;
import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeitiAllBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自媒体-------文稿
 */
@SuppressLint("HandlerLeak")
public class ZiMeiTiWZFragment extends BaseFragment {

	private ZiMeiTiAdapter mAdapter;
	/**
	 * Rows bound to the adapter. They are replaced by the first page's data and extended by later
	 * pages, and set to null during a pull-down refresh until page 1 returns.
	 */
	private List<ZiMeiTiBean> mainList=null;
	private ListView index_lv_newsdefault;
	private PullToRefreshLayout prl_refersh;   //刷新的布局
	/**
	 * 1-based page number sent in the request URL; initDataOnSuccess also uses it to decide
	 * whether a response replaces the list or extends it.
	 */
	private int curentPage = 1;  //设置开始页
	private int pageSize = 20;  //设置每页的大小
	private String nodeId;
	private View view;
	/**
	 * These user fields are static, so the last call to newInstance sets them for every instance;
	 * they are forwarded in the detail intents.
	 */
	private static String userid;
	private static String username;
	private static String userpic;
	private static String usercollection;

	private String type;
	/**
	 * Parsed first-page response; only element 0's data is shown.
	 */
	private  List<ZiMeitiAllBean> list;
	/**
	 * Parsed later-page response; again only element 0's data is appended.
	 */
	private List<ZiMeitiAllBean> mainListMore2;

	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Case 1 replaces all rows with element 0's data and builds a new adapter,
					// which also closes the loading dialog.
					mainList= list.get(0).getData();
					initView();
					break;
				case 2:
					if (mainList != null && mainListMore2 != null && mainListMore2.size()>0) {//如果原先有值，并且请求的网络有值就显示
						// The old row count is the scroll target, so the first new row lands at
						// the top: with 20 rows loaded and 20 appended, the selection goes to
						// index 20.
						int size = mainList.size();
						mainList.addAll(mainListMore2.get(0).getData());//有更多数据就显示
						if(mAdapter !=null){
							mAdapter.setList(mainList);//如果主界面 adapter不为空，直接更新
						}else{
							initView();//如果主界面 adapter为空
						}
						index_lv_newsdefault.setSelection(size);
					}
					break;
				default:
					break;
			}

		}
	};

	public static ZiMeiTiWZFragment newInstance(String userid,String username,String userpic,String usercollection) {
		ZiMeiTiWZFragment.userid = userid;
		ZiMeiTiWZFragment.username=username;
		ZiMeiTiWZFragment.userpic=userpic;
		ZiMeiTiWZFragment.usercollection=usercollection;
		return new ZiMeiTiWZFragment();
	}



	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an arguments bundle: arg1 is the node id and arg0 the type, and both go into
		// the request URL.
		nodeId = getArguments().getString("arg1");
		type = getArguments().getString("arg0");
	}



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept when the fragment's view is recreated, but the list and page
		// are reset each time so page 1 is loaded again.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_newsdefault, container, false);
		}
		mainList = new ArrayList<>();
		curentPage = 1;
		// The dialog stays up until the first page request completes.
		DialogUtils.showLoadingDialog(getActivity(), "", "");
		findView();
		initData();
		return view;
	}

	/**
	 * 用于初始化显示控件
	 */
	private void findView() {
		index_lv_newsdefault = (ListView) view.findViewById(R.id.index_lv_newsdefault);
		prl_refersh = (PullToRefreshLayout) view.findViewById(R.id.prl_refersh);
		prl_refersh.setOnRefreshListener(new MyListener());
		index_lv_newsdefault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(IsNonEmptyUtils.isList(mainList)){
					// fileType is a numeric string: 1 opens WenGaoAudioDetailsActivity, 2
					// WenGaoVideoDetailsActivity, 3 ZiMeiTiShowDetailsActivity, and 4
					// ZiMeiTiPhotoActivity. Any other number does nothing, and a non-numeric value
					// throws NumberFormatException.
					switch (Integer.valueOf(mainList.get(position).getFileType())) {
						case 1:
							Intent intent = new Intent(getActivity(),
									WenGaoAudioDetailsActivity.class);
							intent.putExtra("nodeId",mainList.get(position).getDraftId());
							intent.putExtra("id",mainList.get(position).getDraftId());
							intent.putExtra("title",mainList.get(position).getTitle());
							intent.putExtra("userid",userid);
							intent.putExtra("username",username);
							intent.putExtra("userpic",userpic);
							intent.putExtra("collection",usercollection);
							startActivity(intent);
							break;
						case 2:
							Intent intent2 = new Intent(getActivity(),
									WenGaoVideoDetailsActivity.class);
							intent2.putExtra("videoPath", mainList.get(position).getFilePath());
							intent2.putExtra("id",mainList.get(position).getDraftId());
							intent2.putExtra("title",mainList.get(position).getTitle());
							startActivity(intent2);
							break;
						case 3:
							Intent intent3 = new Intent(getActivity(),
									ZiMeiTiShowDetailsActivity.class);
							intent3.putExtra("nodeId",mainList.get(position).getDraftId());
							intent3.putExtra("id",mainList.get(position).getDraftId());
							intent3.putExtra("title",mainList.get(position).getTitle());
							intent3.putExtra("userid",userid);
							intent3.putExtra("username",username);
							intent3.putExtra("userpic",userpic);
							intent3.putExtra("collection",usercollection);
							startActivity(intent3);
							break;
						case 4:
							// Each picture becomes one gallery entry captioned with the draft
							// title, so a draft with 3 pics passes a list of 3 entries.
							List<AtLastListBean> list=new ArrayList<>();
							Intent intent4 = new Intent(getActivity(),
									ZiMeiTiPhotoActivity.class);
							intent4.putExtra("title",mainList.get(position).getTitle());
							intent4.putExtra("position","1");
							for (int i = 0; i < mainList.get(position).getPics().size(); i++) {
								AtLastListBean atlasListBean=new AtLastListBean();
								atlasListBean.setDesc(mainList.get(position).getTitle());
								atlasListBean.setPicPath(mainList.get(position).getPics().get(i));
								list.add(atlasListBean);
							}
							intent4.putExtra("photolist", (Serializable)list);
							intent4.putExtra("draftId",mainList.get(position).getDraftId());
							intent4.putExtra("userid",userid);
							intent4.putExtra("dataBean", (Serializable)mainList.get(position));
							startActivity(intent4);
							break;
					}
				}
			}
		});
	}
	/**
	 * 加载初始数据*
	 */

	private void initData() {

		// 设置参数
		getData( String.format(Configs.zimeitiWZNewUrl, curentPage,pageSize,nodeId,type), 1);

	}

	/**
	 * Binds mainList to a new adapter and closes the loading dialog opened in onCreateView. It is
	 * used for page 1 and as a fallback when rows are appended before any adapter exists.
	 */
	private void initView() {
		mAdapter = new ZiMeiTiAdapter(getActivity(), mainList);
		index_lv_newsdefault.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		DialogUtils.dismisLoadingDialog();
	}

	@Override
	protected void initDataOnStart(String requestTag, int requestCode) {

	}

	@Override
	protected void initDataOnSuccess(String result, int requestCode) {
		// "".endsWith(result) is true only for an empty result, so this branch accepts any
		// non-null, non-empty body.
		if (result != null && !"".endsWith(result)) {
			// Page 1 replaces the list through message 1; any later page is appended through
			// message 2.
			if (curentPage == 1) {
				list = JSON.parseArray(result, ZiMeitiAllBean.class);
				if(IsNonEmptyUtils.isList(list)){
					mHandler.sendEmptyMessage(1);//刷新listview数据（下拉）
				} else {
					// An empty or unparsable-to-list first page only closes the dialog, leaving
					// the list as it was.
					onPageNotLoaded();
				}
			} else {
				mainListMore2 = JSON.parseArray(result,
						ZiMeitiAllBean.class);
				if(IsNonEmptyUtils.isList(mainListMore2)){
					mHandler.sendEmptyMessage(2);//刷新lisview（上拉）
				} else {
					onPageNotLoaded();
				}
			}
		} else {
			onPageNotLoaded();
		}
	}

	/**
	 * Closes the loading dialog and steps the page counter back when a page brings no rows.
	 */
	private void onPageNotLoaded() {
		DialogUtils.dismisLoadingDialog();
		// The counter never goes below 1. After a failed page 3 it returns to 2, so the next
		// load-more asks for page 3 again.
		if (curentPage > 1) {
			curentPage--;
		}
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

	@Override
	protected void initDataOnFailure(String requestTag, int httpRequestFao) {
		// A network failure is handled like an empty page: the dialog closes and the page counter
		// rolls back.
		onPageNotLoaded();
	}

	//刷新、加载的处理
	class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			curentPage = 1;
			if (mainList != null) {
				// Clearing the list blocks load-more until the refreshed page 1 arrives and case 1
				// sets a new list.
				mainList = null;
			}
			initData();
			// The refresh indicator closes after a fixed 2 seconds, whether or not the request has
			// finished.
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
			if (mainList != null && curentPage * pageSize <= mainList.size()) {
				// Another page is requested only while every loaded page is full. 20
				// rows asks for page 2, while 15 rows asks for nothing more.
				curentPage++;
				initData();
			}
			// The load-more indicator also closes after 2 seconds, including when no page was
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
