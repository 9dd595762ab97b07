/*
 * Shows the comment list for the item whose id comes in the "id" extra. Each onResume builds a
 * comment URL from that id, the numbers 20 and 0, a kind value (5 when the "type" extra is "5",
 * otherwise 1) and the logged-in user id or "0", then fetches it with an xUtils GET. When the
 * reply's "msgList" array is non-empty, it is parsed into a CommentBean and its list replaces
 * mList. A message to mHandler then makes the handler bind a fresh CommentAdapter. The
 * pull-to-refresh and load-more gestures only end their animations after two seconds and fetch
 * nothing.
 */
package com.garvavia.network.myworkheze.zimeiti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;
import com.garvavia.network.myworkheze.zimeiti.adapter.CommentAdapter;
import com.garvavia.network.myworkheze.zimeiti.bean.CommentBean;
import com.garvavia.network.myworkheze.zimeiti.bean.MsgListBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

@SuppressLint("HandlerLeak")
public class CommentActivity extends Activity {
	private ImageView img_back;
	private TextView tv_title, tv_search;
	private ListView lv_comment;
	private PullToRefreshLayout prl_refersh;
	private String sendCommentUrl;
	private List<MsgListBean> mList;
	private CommentAdapter mAdapter;
	private CommentBean commentBean;
	private MyNetWorkApplication application;
	private String channelId;
	private String userid;
	private String type;
	/**
	 * Created at field initialisation, so it handles messages on the thread that built the
	 * activity. Message 1 is posted only after mList has been replaced by a non-empty parsed list,
	 * and it rebinds the list view through findView.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				findView();
				initView();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// The item id is the first argument of the comment URL and is also handed to every
		// CommentAdapter built in findView.
		channelId = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		application = ((MyNetWorkApplication) getApplication());
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("评论");
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setVisibility(View.GONE);
		// Its refresh listener is attached only in findView, which runs after the first non-empty
		// response.
		prl_refersh = (PullToRefreshLayout) findViewById(R.id.prl_refersh);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the comments are fetched again each time the screen comes back
		// to the front, not just once.
		initData();
	}

	private void initView() {
		findView();
	}

	/**
	 * The two branches differ only in the fourth format argument. For example, type "5", user "42"
	 * and id "7" give format(getCommentUrl, "7", 20, 0, 5, "42"). Without a login bean or user id,
	 * "0" is sent as the user. Both branches pass code 3, which is the only code onSuccess parses.
	 */
	private void initData() {
		if ("5".equals(type)) {
			LoginResultBean loginResultBean = ((MyNetWorkApplication) application).getLoginResultBean();
			if (loginResultBean != null && loginResultBean.getUserID() != null) {
				userid = loginResultBean.getUserID();
				sendCommentUrl = String.format(Configs.getCommentUrl, channelId, 20, 0, 5, userid);
			} else {
				userid = "0";
				sendCommentUrl = String.format(Configs.getCommentUrl, channelId, 20, 0, 5, userid);
			}
			XutilsGet("获取评论列表", sendCommentUrl, 3);
		} else {
			LoginResultBean loginResultBean = ((MyNetWorkApplication) application).getLoginResultBean();
			if (loginResultBean != null && loginResultBean.getUserID() != null) {
				userid = loginResultBean.getUserID();
				sendCommentUrl = String.format(Configs.getCommentUrl, channelId, 20, 0, 1, userid);
			} else {
				userid = "0";
				sendCommentUrl = String.format(Configs.getCommentUrl, channelId, 20, 0, 1, userid);
			}
			XutilsGet("获取评论列表", sendCommentUrl, 3);
		}
	}

	/**
	 * All query data is already in the URL, so the RequestParams stay empty. The cache expiry is
	 * set on this new HttpUtils instance only. The code argument chooses how onSuccess treats the
	 * body.
	 */
	private void XutilsGet(final String tag, String requestUrl, final int code) {
		System.out.print("==========================requestUrl" + tag + "=======>>" + requestUrl);
		RequestParams params = new RequestParams();
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(Configs.cacheTime);
		http.send(HttpRequest.HttpMethod.GET, requestUrl, params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				System.out.print("==========================onLoading" + tag + "=======>>" + total + "==" + current + "==" + isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result.toString();
				System.out.print("result" + result);
				if (code == 3) {
					com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(result);
					// A reply with an empty msgList changes nothing, so the previous list and
					// adapter stay on screen.
					if (jsonObj != null && jsonObj.getJSONArray("msgList").size() > 0) {
						commentBean = JSON.parseObject(result, CommentBean.class);
						if (commentBean != null) {
							// The old adapter still holds the old list object. Clearing it and
							// notifying empties the view before mList is pointed at the new list
							// and a new adapter is built.
							if (mList != null) {
								mList.clear();
								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
								}
							}
							mList = commentBean.getMsgList();
							// The rebuild is triggered only when IsNonEmptyUtils.isList accepts
							// the new list.
							if (IsNonEmptyUtils.isList(mList)) {
								mHandler.sendEmptyMessage(1);
							}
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
				System.out.print("==========================onFailure" + tag + "=======>>" + error + "==" + msg);
			}
		});
	}

	/**
	 * The user id is looked up again here because it is passed to the adapter. A null mList leaves
	 * the list view without an adapter.
	 */
	private void findView() {
		prl_refersh.setOnRefreshListener(new MyListener());
		lv_comment = (ListView) findViewById(R.id.lv_comment);
		application = ((MyNetWorkApplication) getApplication());
		LoginResultBean loginResultBean = ((MyNetWorkApplication) application).getLoginResultBean();
		if (loginResultBean != null && loginResultBean.getUserID() != null) {
			userid = loginResultBean.getUserID();
		} else {
			userid = "0";
		}
		if (mList != null) {
			mAdapter = new CommentAdapter(CommentActivity.this, mList, channelId, userid);
			lv_comment.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each callback creates its own Handler and only ends the gesture's animation after a delay.
	 * Neither callback reloads or pages the comments.
	 */
	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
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
			// 上拉加载事件
			// 2000毫秒后调用 pullToRefreshLayout.loadmoreFinish(result)结束上拉加载动作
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
