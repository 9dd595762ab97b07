/*
 * Lists the accounts the logged-in user follows, twenty rows per page, and lets the user open an
 * account or press its follow button. Requests go through the inherited getData with a flag: 1 for
 * a list page, 2 for the follow action. initDataOnSuccess branches on the same flag and posts
 * message 1 (first page), 2 (a later page) or 3 (action result) to mHandler. curentPage is shared
 * state: it picks the page to request and decides whether a list reply replaces or extends
 * mainList. It is rolled back when a list request fails, and reset to 1 on pull-to-refresh and
 * after each follow action. With no user id, nothing is requested and a login prompt is shown
 * instead.
 */
package com.garvavia.network.myworkheze.zimeiti;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;
import com.garvavia.network.myworkheze.zimeiti.adapter.NewDaRenAdapter;
import com.garvavia.network.myworkheze.zimeiti.bean.BaseMessageBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiNewBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeitiAllNewBean;

import java.util.List;

@SuppressLint({ "ValidFragment", "InflateParams" })
public class MyZMTFocusActivity extends BaseActivity {

	// 消息 1 为mainlist数据 2为 加载更多得到的listmore 数据 3为关注操作结果
	private List<ZiMeiTiNewBean> mainList;
	// Page numbers are 1-based. Page 1 means the reply replaces mainList, and higher pages are
	// appended to it.
	private int curentPage = 1;
	private int pageSize = 20;
	private ListView tuji_lv;
	private NewDaRenAdapter mAdapter;
	private List<ZiMeitiAllNewBean> list;
	private PullToRefreshLayout prl_refersh;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private MyNetWorkApplication application;
	private LoginResultBean mLoginBean;
	String userId = "";
	private TextView tv_title;
	private ImageView img_back;
	// Only the data of element 0 of a later-page reply is appended.
	private List<ZiMeitiAllNewBean> mainListMore;
	private BaseMessageBean parseObject;//关注数据处理
	private int mCurrentPos = 0;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Only the data of the first element of the parsed array becomes the visible list.
				mainList = list.get(0).getData();
				initView();
				break;
			case 2:
				// The old size is taken before appending, so setSelection scrolls to the first new
				// row. With 20 rows already shown and 20 more added, row 20 is selected.
				int size = mainList.size();
				mainList.addAll(mainListMore.get(0).getData());
				if(mAdapter != null) {
					mAdapter.setList(mainList);
				} else {
					initView();
				}
				tuji_lv.setSelection(size);
				break;
			case 3:
				// If the action reply could not be parsed, the fixed failure text is shown instead
				// of the server's message.
				Toast.makeText(MyZMTFocusActivity.this,parseObject == null ? "操作失败！":parseObject.getMessage(), Toast.LENGTH_SHORT).show();
				 mAdapter.setList(mainList);
				 // The reload starts again from page 1 so the response replaces the list.
				 curentPage = 1;
				 initData();
				break;
			}
		};
	};
	
	// Any FLAG other than 2 is treated as a list page. Whether that page replaces or extends the
	// list depends on curentPage, not on the flag.
	@Override
	protected void initDataOnSuccess(String result, int FLAG) {
		if(result != null && !"".endsWith(result)) {
			if(FLAG == 2) {
				parseObject = JSON.parseObject(result, BaseMessageBean.class);
				mHandler.sendEmptyMessage(3);
			} else if (curentPage == 1) {
				list = JSON.parseArray(result, ZiMeitiAllNewBean.class);
				// An empty first page posts nothing, so the previously shown list stays.
				if (IsNonEmptyUtils.isList(list)) {
					mHandler.sendEmptyMessage(1);
				}
			} else {
				mainListMore = JSON.parseArray(result, ZiMeitiAllNewBean.class);
				if (IsNonEmptyUtils.isList(mainListMore)) {
					mHandler.sendEmptyMessage(2);
				}
			}
		}
	}
	@Override
	protected void initDataOnStart(String result, int FLAG) {}
	@Override
	protected void initDataOnFailure(String error, int FLAG) {
		// Only a failed list request rolls back the page, so the next load-more asks for the same
		// page again. For example, if page 3 fails, curentPage returns to 2.
		if (FLAG == 1 && curentPage > 1) {
			curentPage--;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_zimei_ti);
		application = (MyNetWorkApplication) getApplication();
		// The login bean is read once here. If nobody is logged in, userId stays "" and initData
		// only shows a prompt.
		mLoginBean = application.getLoginResultBean();
		if (mLoginBean != null) {
			userId = mLoginBean.getUserID();
		}
		findView();
		initData();
	}
	
	private void initData() {
		// The URL takes userId, pageSize and curentPage in that order. For example, user "42" on
		// page 2 gives format(myzimeitidareNewUrl, "42", 20, 2).
		if (IsNonEmptyUtils.isString(userId)) {
			getData(String.format(Configs.myzimeitidareNewUrl, userId, pageSize, curentPage), 1);
		} else {
			UserToast.toSetToast(MyZMTFocusActivity.this, "请先登录");
		}
	}
	private void findView() {
		// 标题布局的控件
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("我的关注");
		TextView tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_edit.setText("");

		prl_refersh = (PullToRefreshLayout) findViewById(R.id.prl_refersh);
		prl_refersh.setOnRefreshListener(new MyListener());

		tuji_lv = (ListView) findViewById(R.id.tuji_lv);
		// The tapped row's fields from mainList are passed as extras to the detail screen, so
		// mainList must match the rows the adapter shows.
		tuji_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyZMTFocusActivity.this,ZiMeiTiDetialActivity.class);
				intent.putExtra("username", mainList.get(position).getNiceName());
				intent.putExtra("userPic", mainList.get(position).getUserImg());
				intent.putExtra("id", mainList.get(position).getUserId());
				intent.putExtra("fans", mainList.get(position).getFans());
				intent.putExtra("follows", mainList.get(position).getFollow());
				intent.putExtra("bg", mainList.get(position).getBackgorudImg());
				intent.putExtra("isCollection", mainList.get(position).getIsCollection());
				startActivity(intent);
			}

		});
	}

	// Called for each first page and whenever a later page arrives before any adapter exists. Each
	// call builds a new adapter, closes the loading dialog and installs the follow-button
	// listener.
	private void initView() {
		mAdapter = new NewDaRenAdapter(this, mainList);
		tuji_lv.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		DialogUtils.dismisLoadingDialog();
		mAdapter.setOnBtnAttion(new NewDaRenAdapter.BtnAttionListener() {
			/**
			 * 关注
			 */
			public void attionAction(View view, int position) {
				mCurrentPos = position;
				if (userId != null && !"".equals(userId)) {
					// The URL carries the current user, the tapped row's user id and a 0. Flag 2
					// routes the reply to BaseMessageBean parsing and message 3.
					String url = String.format(Configs.zimeitiGZNewUrl, userId, mainList.get(position).getUserId(), 0);
					getData(url, 2);
				} else {
					Toast.makeText(MyZMTFocusActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Resetting to page 1 makes the reply replace mainList instead of being appended to
			// it.
			curentPage = 1;
			initData();
			// 下拉刷新监听事件
			// 刷新动作结束时需要调用 pullToRefreshLayout.refreshFinish(result)通知刷新结束.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.refreshFinish(0);
				}
			};

			// 2000毫秒后结束刷新动作
			handler.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// The next page is requested only when every loaded page is full. With pageSize
			// 20, 20 rows lead to a request for page 2, while 15 rows mean no request.
			if (mainList != null && curentPage * pageSize <= mainList.size()) {
				// 上拉加载事件: 当前数据满一页时加载下一页
				curentPage++;
				initData();
			}
			// The animation ends after two seconds whether or not a page was requested.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(0);
				}
			};
			handler.sendEmptyMessageDelayed(0, 2000);
		}

	}
}
