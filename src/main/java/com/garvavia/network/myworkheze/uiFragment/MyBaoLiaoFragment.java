/*
 * Shows the logged-in user's own submitted items in a list. On view creation it builds a
 * user-specific URL and requests it through the base class's getData with code 1.
 * initDataOnSuccess parses the JSON array, toggles the empty-state view and posts message 1, so
 * that mHandler attaches a fresh adapter. Tapping a row opens a detail screen with that item's id
 * and pre-title. newList is shared by the success callback, the handler and the click listener.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.MyBaoLiaoAdapter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.MyBaolIaoListBean;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.MyListView;

import java.util.List;

/**
 * 我的报料
 * 
 */
@SuppressLint("ValidFragment")
public class MyBaoLiaoFragment extends BaseFragment {

	private View view;

	private MyBaoLiaoAdapter rbAdapter;
	private MyListView lv_newlist;

	private List<MyBaolIaoListBean> newList;
	private View ll_zanwu;

	private MyNetWorkApplication application;

	public MyBaoLiaoFragment() {
	}

	/**
	 * The context argument is ignored, so this behaves like the no-argument constructor.
	 */
	public MyBaoLiaoFragment(Context context) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.zhangshang_layout, container, false);
		// Must be set before initDefaultData, which reads the login bean from it.
		application = (MyNetWorkApplication) getActivity().getApplication();
		initView();
		initDefaultData();
		return view;
	}

	private void initView() {
		lv_newlist = (MyListView) view.findViewById(R.id.lv_newlist);
		lv_newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				typeJump(newList, position);

			}
		});

		ll_zanwu = view.findViewById(R.id.ll_zanwu);
	}

	/**
	 * Only launches when the list is non-empty; position indexes the list passed in, which is the
	 * field newList.
	 */
	private void typeJump(List<MyBaolIaoListBean> newList, int position) {
		if (IsNonEmptyUtils.isList(newList)) {
			Intent intent = new Intent(getActivity(),
					ShowNewsDetailsActivity.class);
			intent.putExtra("ids", newList.get(position).getId());
			intent.putExtra("name", newList.get(position).getPreTitle());
			startActivity(intent);
		}

	}

	private void initDefaultData() {
		// Without a login bean no request is made, so the list and empty view stay as inflated.
		if (application.getLoginResultBean() != null) {
			String url = String.format(Configs.BaoliaoMY_url, application
					.getLoginResultBean().getUserID());
			System.out.println("fragment=========="+url);

			// Code 1 tags this request; initDataOnSuccess acts only on code 1.
			getData(url, 1);
		}

	}

	@Override
	protected void initDataOnStart(String result, int code) {

	}

	@Override
	protected void initDataOnFailure(String result, int code) {

	}

	@Override
	protected void initDataOnSuccess(String result, int code) {
		Log.e("TAG", "====-=code=" + code + ",result=" + result);
		if (code == 1) {
			// Replaces newList, which later clicks index into.
			newList = JSON.parseArray(result, MyBaolIaoListBean.class);
			if (IsNonEmptyUtils.isList(newList)) {
				ll_zanwu.setVisibility(View.GONE);
				mHandler.sendEmptyMessage(1);

			} else {
				ll_zanwu.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Each message 1 builds a new adapter from the current newList.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				rbAdapter = new MyBaoLiaoAdapter(getActivity(), newList);
				lv_newlist.setAdapter(rbAdapter);

			}
		}
	};

}
