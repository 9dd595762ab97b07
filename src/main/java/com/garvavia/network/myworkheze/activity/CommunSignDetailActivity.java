/*
 * Shows an activity's detail page in a WebView and bridges calls from page JavaScript to native
 * actions such as login, audio pause and restart, the message board and toasts. onCreate reads the
 * intent extras and the app version name, then findView sets up views, web settings, a chrome
 * client for file picking and the bridge client. onResume performs the actual page load on each
 * resume unless a file pick is in flight, and onActivityResult hands picked files back to the
 * page. A Handler moves toast and reload-panel updates onto the thread that built the activity.
 * The collect and share buttons record the bean locally or open a share panel, then fire GET
 * requests whose responses are only logged.
 */
package com.garvavia.network.myworkheze.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.JsBright.WVJBWebViewClient;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.ActivityHuoDongBean;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.baoliao.FileUtil;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zimeiti.PlayerAssetsUtil;
import com.garvavia.network.myworkheze.zimeiti.dao.CommunHuoDongBeanDao;
import com.garvavia.network.myworkheze.zimeiti.utils.MediaUtility;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.net.URLDecoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CommunSignDetailActivity extends BaseActivity implements OnClickListener{
	private ImageView iv_back;
	private TextView titlename;

	private WebView webview;
	private ImageView img_collect, iv_share;
	// Intent "activityid" extra; used for the share URL, collect statistics and the message board,
	// while the local collect lookup uses bean.getActiveID() instead.
	private String activitID;
	 private String sharLogUrl;
	private RelativeLayout rl_reload;
	// Raw touch X positions rounded to the nearest pixel by dispatchTouchEvent; startX is reset to
	// 0 on finger up.
	int startX = 0;
	int newX = 0;
	PackageManager manager;
	PackageInfo info;
	private TextView backoftwos;

	// Base page URL from the "url" extra; loads append parameters with '&', so it must already
	// carry a query string.
	private String urldeatil = "";
	private LoginResultBean loginbean;
	private MyNetWorkApplication application;
	// Starts empty and is filled only in onResume from the login bean; an empty value selects the
	// anonymous load URL.
	private String userid = "";
	private boolean isFirst;
	// Set when the page title signals a not-found page, cleared on each page start, and read in
	// onPageFinished to choose whether the reload panel is hidden or shown.
	private boolean loadError;
	private boolean ifexceljifen = true;
	private ActivityHuoDongBean bean;
	private String title;
	private CommunHuoDongBeanDao huoDongBeanDao;
	// Cast from the same getApplication() call as application; onResume and the bridge handlers
	// read login and playback state through this reference.
	private MyNetWorkApplication apps;

	 String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_detail_layout);
		// Created before findView, which queries it to pick the initial collect icon.
		huoDongBeanDao=new CommunHuoDongBeanDao(CommunSignDetailActivity.this);
		apps = (MyNetWorkApplication) getApplication();
		urldeatil = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		activitID = getIntent().getStringExtra("activityid");
		bean=(ActivityHuoDongBean) getIntent().getSerializableExtra("bean");
		manager = this.getPackageManager();
		application = (MyNetWorkApplication) getApplication();
		// This snapshot decides the initial collect icon; onResume refreshes it on every resume.
		loginbean = application.getLoginResultBean();
		try {
			// If the lookup fails, versionName stays null and the string "null" is appended as the
			// version parameter.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			versionName=info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		findView();
	}

	private void findView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		titlename = (TextView) findViewById(R.id.titlename);
		backoftwos = (TextView) this.findViewById(R.id.backoftwos);
		webview = (WebView) findViewById(R.id.webview);
		img_collect = (ImageView) findViewById(R.id.img_collect);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_back.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		img_collect.setOnClickListener(this);
		iv_share.setVisibility(View.VISIBLE);
		rl_reload = (RelativeLayout) findViewById(R.id.rl_reload);
		// A user counts as logged in when the ID is non-null, non-empty and not "0"; bean must be
		// non-null here. When logged out, the icon stays as the layout set it.
		if(loginbean!=null&&loginbean.getUserID()!=null&&IsNonEmptyUtils.isString(loginbean.getUserID())&&!loginbean.getUserID().equals("0")){
			if (IsNonEmptyUtils.isList(huoDongBeanDao.getFromShouCang(bean.getActiveID()))) {
				Glide.with(CommunSignDetailActivity.this).load(R.drawable.collecttrue).into(img_collect);
			}else{
				Glide.with(CommunSignDetailActivity.this).load(R.drawable.newscollect).into(img_collect);
			}
		}

		titlename.setText("活动详情");

		WebSettings webSettings = webview.getSettings();
		// JavaScript must be on for the bridge handlers; wide viewport with overview mode scales
		// the page to the screen width.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webview.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);

		// userid is still empty at this point because onResume has not run yet.
		System.out.println("url" + urldeatil + "&IMEI=" + FileUtil.getDeviceUUID(CommunSignDetailActivity.this) + "&userId=" + userid);

		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				System.out.println("回调的标题" + title);
				// A title containing this not-found text is the only signal of a failed load, and
				// it shows the reload panel.
				if (title.contains("找不到网页")) {
					showReload();
					loadError = true;
				}
			}

			// The three openFileChooser overloads have no @Override; older WebView builds look
			// them up by signature, while onShowFileChooser is the public callback from Lollipop
			// on.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				// Marks a pick in progress so the onResume that runs when the chooser returns does
				// not reload the page and drop the pending upload.
				ifopenfile = true;
				mFilePathCallback = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"),
						REQUEST_FILE_PICKER);
			}

			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType) {
				ifopenfile = true;
				mFilePathCallback = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"),
						REQUEST_FILE_PICKER);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				ifopenfile = true;
				mFilePathCallback = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"),
						REQUEST_FILE_PICKER);
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public boolean onShowFileChooser(WebView mWebView,
					ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				ifopenfile = true;
				mFilePathCallbacks = filePathCallback;

				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"),
						REQUEST_FILE_PICKER);
				// Returning true tells WebView that this code will answer mFilePathCallbacks
				// later, which onActivityResult does.
				return true;
			}
		});

		// Kept in a field as well as installed, so the bridge handlers registered in its
		// constructor stay reachable.
		clientcl = new MyWebViewClient(webview);
		webview.setWebViewClient(clientcl);

		rl_reload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_reload.setVisibility(View.INVISIBLE);
				// Re-runs the load logic in onResume, which reloads the URL unless a file pick is
				// pending.
				CommunSignDetailActivity.this.onResume();
			}
		});
		backoftwos.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This close button finishes the screen even when web history exists;
				// onPageFinished shows it only when the page can go back.
				CommunSignDetailActivity.this.finish();
				if (Build.VERSION.SDK_INT >= 11) {
					webview.onPause();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses WebView processing while the activity is hidden; onResume resumes it.
		webview.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
		// Re-reading the login on each resume means returning from LoginActivity reloads the page
		// with the new user id.
		loginbean = apps.getLoginResultBean();

		if (loginbean != null) {
			userid = loginbean.getUserID();
		}
		if (userid != null && !userid.equals("")) {


			// Example: urldeatil "…?id=7" with user 42 loads
			// "…?id=7&IMEI=<uuid>&userId=42&terminalType=android&version=<versionName>".
			if (content == null && !ifopenfile) {
				UUID uuid = FileUtil.getDeviceUUID(this);
				webview.loadUrl(urldeatil + "&IMEI=" + uuid + "&userId=" + userid+ "&terminalType=android&version="+versionName );
				System.out.println("======================>>"+urldeatil + "&IMEI=" + FileUtil.getDeviceUUID(this)
						+"&userId="+ userid+ "&terminalType=android&version="+versionName);
			}
		} else {
			// Anonymous load: the same URL without the userId parameter, again skipped while a
			// file pick is pending.
			if (!ifopenfile) {
				System.out.println("======================>>"+urldeatil + "&IMEI=" + FileUtil.getDeviceUUID(this)+
						"&terminalType=android&version="+versionName);
				webview.loadUrl(urldeatil + "&IMEI=" + FileUtil.getDeviceUUID(this)+
						"&terminalType=android&version="+versionName);
			}
		}
		isFirst = false;
		// Cleared after each resume, so only the single resume that follows a chooser skips the
		// reload.
		ifopenfile = false;

	}

	private void hideReload() {
		rl_reload.setVisibility(View.INVISIBLE);

	}

	private void showReload() {
		rl_reload.setVisibility(View.VISIBLE);

	}

	// Message codes: 1 toasts msg.obj as text, 2 hides the reload panel after a clean load, 3
	// comes from page start and does nothing, 42 to 44 toast share outcomes, and 5 shows the panel
	// then posts 6, which shows it again.
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				String messagecontent = msg.obj.toString();
				UserToast.toSetToast(CommunSignDetailActivity.this, messagecontent);
				break;
			case 2:
				hideReload();
				if (ifexceljifen) {

				}
				break;
			case 3:
				break;
			case 42:
				UserToast.toSetToast(CommunSignDetailActivity.this,"分享成功");
				break;
			case 43:
				UserToast.toSetToast(CommunSignDetailActivity.this,"分享失败");
				break;
			case 44:
				UserToast.toSetToast(CommunSignDetailActivity.this,"分享取消");
				break;
			case 5:
				showReload();
				handler.sendEmptyMessage(6);
				break;
			case 6:
				showReload();
				break;
			default:
				break;

			}

		}
	};
	// Checked in onResume before loading; the bridge handlers declare locals of the same name that
	// do not touch this field.
	private String content = null;
	private MyWebViewClient clientcl;

	// BaseActivity request hooks are left empty; network calls on this screen go through XutilsGet
	// instead.
	@Override
	protected void initDataOnStart(String url, int requestflag) {

	}

	@Override
	protected void initDataOnSuccess(String url, int requestflag) {


	}

	@Override
	protected void initDataOnFailure(String url, int requestflag) {


	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()){

			case R.id.iv_back:
				backClick();
				break;
			case R.id.iv_share:
				// The share link is built by formatting activitID into the Configs template.
				postShare(CommunSignDetailActivity.this, String.format(Configs.URL_FX_ZMTHuoDong, activitID));
				break;

			case R.id.img_collect:
				// Same logged-in test as in findView. An existing local entry is removed and the
				// outline icon shown; otherwise the bean is added, the filled icon shown and a
				// collect-statistics GET sent with userid, type 3 and activitID.
				if(loginbean!=null&&loginbean.getUserID()!=null&&IsNonEmptyUtils.isString(loginbean.getUserID())&&!loginbean.getUserID().equals("0")){
					if(IsNonEmptyUtils.isList(huoDongBeanDao.getFromShouCang(bean.getActiveID()))){
						Glide.with(CommunSignDetailActivity.this).load(R.drawable.newscollect).into(img_collect);
						huoDongBeanDao.detel(bean);
					}else{
						Glide.with(CommunSignDetailActivity.this).load(R.drawable.collecttrue).into(img_collect);
						huoDongBeanDao.add(bean);
						XutilsGet("收藏统计", String.format(Configs.URL_getHuodongShouCang, userid, 3, activitID), 8);
					}
				}else{
					// Logged-out users are sent to the login screen instead of collecting.
					startActivity(new Intent(CommunSignDetailActivity.this,LoginActivity.class));
				}
				break;
		}
	}

	private void backClick(){
		// Steps back through the page's own history first and leaves the screen only when none
		// remains; onBackPressed uses this same path.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			finish();
			if (Build.VERSION.SDK_INT >= 11) {
				webview.onPause();
			}
		}
	}

	// Sends a plain GET through xUtils using the cache expiry from Configs.requestTime; title only
	// labels the log output, requestflag is not read, and failures are silently ignored.
	private void XutilsGet(final String title, String url, int requestflag) {
		System.out.print("==========================requestUrl"
				+ title + "=======>>" + url);
		RequestParams params = new RequestParams();

		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(Configs.requestTime);

		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						System.out.print("==========================onLoading"
								+ title + "=======>>" + total + "==" + current
								+ "==" + isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result.toString();
						System.out.print("==========================onSuccess"
								+ title + "=======>>" + result);

					}

					@Override
					public void onStart() {
						System.out
								.print("==========================onStart"
										+ title);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

				});
	}

	private void postShare(Activity activity, String targetUrl) {
		// The share card uses the bean's picture as thumbnail and its title as heading; the
		// activity parameter is not used.
		UMImage image = new UMImage(this, bean.getPic());

		UMWeb web = new UMWeb(targetUrl);
		web.setTitle(bean.getTitle());//标题
		web.setThumb(image);  //缩略图

		new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.DINGTALK)
				.withMedia(web)
				.setCallback(umShareListener).open();
		// Logged-in users log their encoded username and user id; guests log a guest label with
		// the current epoch seconds in the id slot, for example 1234567890 ms becomes 1234567.
		// Both pass activitID, the encoded intent title, 5 and "Android".
		if(loginbean!=null){
			sharLogUrl=String.format(Configs.getURL_ShareTheLogUrl,Uri.encode(loginbean.getUsername()),loginbean.getUserID(),activitID,Uri.encode(title),5,"Android");
		}else{
			sharLogUrl=String.format(Configs.getURL_ShareTheLogUrl, "游客",System.currentTimeMillis()/1000, activitID,Uri.encode(title),5,"Android");
		}
		 XutilsGet("分享日志", sharLogUrl, 13);
	}

	class MyWebViewClient extends WVJBWebViewClient{

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
														  String url) {
			// Requests whose URL contains this host fragment get an empty response with no type,
			// encoding or stream, so they load nothing; null lets WebView fetch everything else
			// normally.
			if (url.contains("adpro.cn")) {
				return new WebResourceResponse(null, null, null);
			} else {
				return null;
			}

		}

		public MyWebViewClient(WebView view) {

			// This handler goes to the superclass constructor and answers any request it receives
			// with a fixed reply string.
			super(view, new WVJBWebViewClient.WVJBHandler() {

				@Override
				public void request(Object data,
									WVJBWebViewClient.WVJBResponseCallback jsCallback) {
					jsCallback.callback("Response for message from ObjC!");

				}

			});
			this.registerHandler("login", new WVJBWebViewClient.WVJBHandler() {

				@Override
				public void request(Object data,
									WVJBWebViewClient.WVJBResponseCallback jsCallback) {

					// A null payload becomes an empty string, so only a non-empty payload opens
					// login; finishing here means the user does not come back to this page after
					// logging in.
					String loginString=data == null ? "" : data.toString();
					Log.e("TAG","===================>>"+loginString);
					if(IsNonEmptyUtils.isString(loginString)){

						Intent intent = new Intent(CommunSignDetailActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();

					}



				}

			});

			this.registerHandler("toPlay", new WVJBWebViewClient.WVJBHandler() {

				@Override
				public void request(Object data,
									WVJBWebViewClient.WVJBResponseCallback jsCallback) {
					// Expects a non-null JSON payload with a "playtion" key; "0" starts the player
					// in mode "0" and any other value in mode "1", while bad JSON or a missing key
					// is only logged.
					String content = new String(data.toString());
					try {
						JSONObject jsonO = new JSONObject(content);
						String playtion = jsonO.getString("playtion");
						if (playtion.equals("0")) {
							PlayerAssetsUtil.playerActivity(CommunSignDetailActivity.this, "0");

						} else {
							PlayerAssetsUtil.playerActivity(CommunSignDetailActivity.this, "1");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			});
			// Registered with an empty body, so the page's call still finds a handler.
			this.registerHandler("joinSuccess", new WVJBWebViewClient.WVJBHandler() {

				@Override
				public void request(Object data,
									WVJBWebViewClient.WVJBResponseCallback jsCallback) {



				}

			});
			this.registerHandler("mediaPlay", new WVJBWebViewClient.WVJBHandler() {

				@Override
				public void request(Object data,
									WVJBWebViewClient.WVJBResponseCallback jsCallback) {
					// When page media starts while app audio is playing, MediaPlayService is told
					// to pause the current type, on-demand or live; any other play flag sends
					// nothing.
					if (apps.isPlayIsFlag()) {
						if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent4 = new Intent(CommunSignDetailActivity.this,
									MediaPlayService.class);
							intent4.putExtra("Play_State", "pause");
							intent4.putExtra("type",
									Configs.DemendPlayLeiXing);
							CommunSignDetailActivity.this.startService(intent4);
						} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent4 = new Intent(CommunSignDetailActivity.this,
									MediaPlayService.class);
							intent4.putExtra("Play_State", "pause");
							intent4.putExtra("type",
									Configs.LivePlayLeiXing);
							CommunSignDetailActivity.this.startService(intent4);
						}

					}
				}

			});

			this.registerHandler("mediaPause", new WVJBWebViewClient.WVJBHandler() {

				@Override
				public void request(Object data,
									WVJBWebViewClient.WVJBResponseCallback jsCallback) {
					// Sends restart for the current on-demand or live type when the page's media
					// pauses, without checking whether app audio was playing.
					if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
						Intent intent4 = new Intent(CommunSignDetailActivity.this,
								MediaPlayService.class);
						intent4.putExtra("Play_State", "restart");
						intent4.putExtra("type",
								Configs.DemendPlayLeiXing);
						CommunSignDetailActivity.this.startService(intent4);
					} else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
						Intent intent4 = new Intent(CommunSignDetailActivity.this,
								MediaPlayService.class);
						intent4.putExtra("Play_State", "restart");
						intent4.putExtra("type",
								Configs.LivePlayLeiXing);
						CommunSignDetailActivity.this.startService(intent4);
					}
				}
			});

			this.enableLogging();

			// 切换界面
			this.registerHandler("Go2NewViewNotice", new WVJBHandler() {

				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					if (data != null && !data.toString().equals("")) {
						try {
							JSONObject receivedObject = new JSONObject(
									data.toString());

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			// 进入留言
			this.registerHandler("sendMessage", new WVJBHandler() {

				// Only a non-null login bean is checked here, which is looser than the collect
				// button's test; a non-empty payload opens the message board for activitID or
				// falls back to login.
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					if (data != null && !data.toString().equals("")) {
						/*
						 * 登录
						 */
						if (loginbean != null) {
							Intent intent = new Intent(
									CommunSignDetailActivity.this,
									MessageBoardActivity.class);
							intent.putExtra("activityID", activitID);
							CommunSignDetailActivity.this.startActivity(intent);
						} else {
							startActivity(new Intent(CommunSignDetailActivity.this,
									LoginActivity.class));
						}

					}
				}
			});

			this.registerHandler("PaymentNotice", new WVJBHandler() {

				@SuppressLint({ "ShowToast", "UseValueOf" })
				@Override
				public void request(Object data, WVJBResponseCallback callback) {

				}
			});

			// 显示toast
			this.registerHandler("ToastMessage", new WVJBHandler() {

				@SuppressLint({ "ShowToast", "UseValueOf" })
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					if (data != null && !data.toString().equals("")) {
						try {
							// The payload is URL-decoded as UTF-8 and parsed as JSON; both "msg"
							// and "action" must be present, and a missing key, bad JSON or decode
							// error is logged with no toast.
							String content = URLDecoder.decode(data.toString(),
									"UTF-8");
							System.out.println("content" + content);
							JSONObject jsonobject = new JSONObject(content);
							String msg = jsonobject.getString("msg");
							String action = jsonobject.getString("action");
							if (!action.equals("")) {
								// An action of "login" opens the login screen, but the message is
								// still toasted afterwards.
								if (action.equals("login")) {
									Intent intent = new Intent(
											CommunSignDetailActivity.this,
											LoginActivity.class);
									startActivity(intent);
								}
							}

							// The toast is posted through the handler as code 1 instead of shown
							// directly from the bridge callback.
							Message message = new Message();
							message.obj = msg;
							message.what = 1;
							handler.sendMessage(message);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
			// 返回商城
			this.registerHandler("Back2MallNotice", new WVJBHandler() {

				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					if (data != null && !data.toString().equals("")) {

						// Any non-empty payload closes this screen.
						CommunSignDetailActivity.this.finish();

					}
				}
			});

		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Clears the error flag so each new load starts clean; onReceivedTitle may set it
			// again before the page finishes.
			loadError = false;
			if (CommunSignDetailActivity.this != null) {
				handler.sendEmptyMessage(3);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The close button is visible only when there is history to go back through.
			if (webview.canGoBack()) {
				backoftwos.setVisibility(View.VISIBLE);
			} else {
				backoftwos.setVisibility(View.INVISIBLE);
			}
			// A clean load posts code 2 to hide the reload panel; an errored load shows it at
			// once.
			if (loadError == false) {
				handler.sendEmptyMessage(2);
			} else {
				showReload();
			}
			if (CommunSignDetailActivity.this != null) {
				// Dismisses the loading dialog on every page finish, whether or not the load
				// succeeded.
				DialogUtils.dismisLoadingDialog();
			}

		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Leaves URL routing to the bridge superclass unchanged.
			return super.shouldOverrideUrlLoading(view, url);

		}

		@SuppressLint("NewApi")
		@Override
		public void onReceivedSslError(WebView view,
									   SslErrorHandler sslErrorHandler, SslError sslError) {
			// Cancelling on every certificate error stops that resource from loading instead of
			// proceeding.
			sslErrorHandler.cancel();

		}


	}

	@Override
	public void onBackPressed() {
		backClick();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		//share
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

		//for chooser
		if(requestCode==REQUEST_FILE_PICKER)
		{
			// Set again here because onResume runs right after this method and must skip the
			// reload that would discard the picked file.
			ifopenfile = true;
			if (mFilePathCallback != null)
			{
				// A cancelled pick or missing data delivers null, which WebView needs before it
				// will open the chooser again.
				Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
				if(result!=null){
					// The returned content Uri is turned into a file path by MediaUtility and
					// passed to the page as a file Uri.
					String path = MediaUtility.getPath(getApplicationContext(), result);
					Uri uri = Uri.fromFile(new File(path));
					mFilePathCallback.onReceiveValue(uri);
				}else{
					mFilePathCallback.onReceiveValue(null);
				}

			}
			if (mFilePathCallbacks != null)
			{
				Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
				if(result!=null){
					String path = MediaUtility.getPath(getApplicationContext(), result);
					Uri uri = Uri.fromFile(new File(path));

					mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
				}else{
					mFilePathCallbacks.onReceiveValue(null);
				}

			}
			// Both callbacks are dropped after one answer, so each chooser request is answered
			// once.
			mFilePathCallback = null;
			mFilePathCallbacks = null;
		}

	}

	// Request code that ties the chooser launches in the chrome client to the branch in
	// onActivityResult.
	private static final int REQUEST_FILE_PICKER = 100;
	private ValueCallback<Uri> mFilePathCallback;
	private ValueCallback<Uri[]> mFilePathCallbacks;

	private boolean ifopenfile = false;

	/**
	 * 分享监听
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		// Success shows nothing, while error and cancel toast the platform name with the outcome.
		@Override
		public void onResult(SHARE_MEDIA platform) {
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(CommunSignDetailActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(CommunSignDetailActivity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Adding 0.5 before the int cast rounds the raw X to the nearest pixel, for
				// example 120.6 becomes 121.
				startX = (int) (ev.getRawX() + 0.5f);
				System.out.println("startX====" + startX);
				break;
			case MotionEvent.ACTION_MOVE:
				newX = (int) (ev.getRawX() + 0.5f);
				System.out.println("新的x的值" + newX);
				System.out.println("新的startX=" + startX);
				int result = startX - newX;

				break;
			case MotionEvent.ACTION_UP:

				startX = 0;

				break;
			default:
				break;
		}

		// The event is always passed on to super, so the X tracking never changes how touches are
		// handled.
		return super.dispatchTouchEvent(ev);

	}

	/**
	 * 重写销毁方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webview != null) {
			// Loading an empty URL stops the current page before the WebView is paused and
			// destroyed; webview is set by findView in onCreate.
			webview.loadUrl("");
		}
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			webview.onPause();
		}
		webview.destroy();

	}

}
