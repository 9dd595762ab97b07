/*
 * Shows one activity's detail page in a WebView and wraps it with native back, favorite and share
 * controls. Each resume rebuilds the page URL from the "loadurl" extra plus device UUID, user id
 * when logged in, terminal type and app version, then loads it unless a file pick is in progress
 * or content is set. The page calls native code through named handlers on a JavaScript bridge
 * client, which open login, start playback, close the screen or post toast text to a main-thread
 * Handler. Favoriting writes the intent's bean to a local DAO, and sharing opens a share panel;
 * both may also fire a GET request that logs the action. File inputs in the page open a system
 * picker, and the ifopenfile flag keeps the following onResume from reloading the page.
 */
package com.garvavia.network.myworkheze.zimeiti;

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
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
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
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.baoliao.FileUtil;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zimeiti.bean.HuoDongBean;
import com.garvavia.network.myworkheze.zimeiti.dao.HuoDongBeanDao;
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
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the intent extras "loadurl", "title", "activityid" and a serializable "bean"; the bean
 * is read when sharing and, for logged-in users, when checking or toggling the favorite state.
 */
@SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
@TargetApi(11)
public class SignDetailActivity extends Activity implements View.OnClickListener {
    // Forwards the pause to the WebView so its page work pauses along with the activity.
    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    /**
     * 返回
     */
    private ImageView iv_back;
    /**
     * 收藏
     */
    private ImageView img_collect;
    /**
     * 分享
     */
    private ImageView iv_share;
    /**
     * 标题
     */
    private TextView titlename;
    // Secondary back control that closes the screen at once; onPageFinished shows it only while
    // the WebView has history.
    private TextView backoftwos;
    // Bridge client that owns all handler registrations; created in findView and kept so it lives
    // as long as the WebView.
    private MyWebViewClient clientcl;
    private WebView webview;
    private RelativeLayout rl_reload;
    private String title;
    // Callback for the older openFileChooser overloads, which take a single Uri; the newer path
    // uses mFilePathCallbacks, and onActivityResult clears both.
    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathCallbacks;
    // One request code serves every chooser path, so onActivityResult cannot tell them apart and
    // checks both callbacks.
    private static final int REQUEST_FILE_PICKER = 100;
    // onResume appends "&IMEI=..." pairs to this value, so the base URL is expected to carry a
    // query string already.
    private String urldeatil = "";
    PackageInfo info;
    private MyNetWorkApplication apps;
    private LoginResultBean loginbean;
    // Stays empty until onResume reads the login bean; an empty value selects the guest URL form
    // without userId.
    private String userid = "";
    /**
     * 是否是第一次进来
     */
    private boolean isFirst;
    // Activity id from the intent; filled into the share link, the share log URL and the favorite
    // statistics URL.
    private String activitID;
    private HuoDongBeanDao huoDongBeanDao;
    private HuoDongBean bean;
    // Last share-log URL built by postShare; overwritten on every share.
    private String sharLogUrl;


    @Override
    @SuppressLint({"SetJavaScriptEnabled", "UseValueOf", "NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        // The login bean is read here, before findView, because findView uses it to choose the
        // favorite icon.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_detail_layout);
        huoDongBeanDao = new HuoDongBeanDao(this);
        apps = (MyNetWorkApplication) getApplication();
        urldeatil = getIntent().getStringExtra("loadurl");
        title = getIntent().getStringExtra("title");
        activitID = getIntent().getStringExtra("activityid");
        bean = (HuoDongBean) getIntent().getSerializableExtra("bean");
        manager = getPackageManager();// 获得PackageManager对象
        application = (MyNetWorkApplication) getApplication();
        loginbean = application.getLoginResultBean();
        // If the package lookup fails, versionName stays null and the string concatenation in
        // onResume writes "version=null".
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // No page is loaded here; the first load happens in onResume, which always follows
        // onCreate.
        findView();
    }

    private void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        titlename = (TextView) findViewById(R.id.titlename);
        backoftwos = (TextView) findViewById(R.id.backoftwos);
        webview = (WebView) findViewById(R.id.webview);
        img_collect = (ImageView) findViewById(R.id.img_collect);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        img_collect.setOnClickListener(this);
        iv_share.setVisibility(View.VISIBLE);
        rl_reload = (RelativeLayout) findViewById(R.id.rl_reload);
        // 判断是否收藏
        if (loginbean != null && loginbean.getUserID() != null && IsNonEmptyUtils.isString(loginbean.getUserID()) && !loginbean.getUserID().equals("0")) {
            // A non-empty list from the DAO for this activity id means the activity is already
            // saved; guests skip this block and keep the layout's default icon.
            if (IsNonEmptyUtils.isList(huoDongBeanDao.getFromShouCang(bean.getActiveID()))) {
                Glide.with(this).load(R.drawable.collecttrue).into(img_collect);
            } else {
                Glide.with(this).load(R.drawable.newscollect).into(img_collect);
            }
        }

        titlename.setText("活动详情");
        // JavaScript must stay on for the bridge handlers to work; wide viewport plus overview
        // mode scales the page to the screen width.
        final WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        System.out.println("url" + urldeatil + "&IMEI=" + FileUtil.getDeviceUUID(SignDetailActivity.this) + "&userId=" + userid);
        webview.getSettings().setSupportZoom(true);
        // 设置与Js交互的权限
        webview.getSettings().setJavaScriptEnabled(true);
        // The chrome client treats a "not found" page title as a load error and routes every file
        // input in the page to the same system picker.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("回调的标题" + title);
                // Setting loadError here makes the later onPageFinished show the reload overlay
                // instead of hiding it; onPageStarted clears the flag for the next load.
                if (title.contains("找不到网页")) {
                    showReload();
                    loadError = true;
                }
            }

            // Older WebView releases call these un-annotated openFileChooser overloads; each
            // stores the single-Uri callback and opens a picker for any MIME type.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                ifopenfile = true;
                mFilePathCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                ifopenfile = true;
                mFilePathCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                ifopenfile = true;
                mFilePathCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
            }

            // Returning true tells the WebView that the app will deliver the result later through
            // filePathCallback, which onActivityResult does.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                ifopenfile = true;
                mFilePathCallbacks = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
                return true;
            }
        });
        clientcl = new MyWebViewClient(webview);
        webview.setWebViewClient(clientcl);
        // Tapping the overlay hides it and runs onResume's logic, which reloads only while content
        // is null and no file pick is pending.
        rl_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_reload.setVisibility(View.INVISIBLE);
                onResume();
            }
        });

        // Closes the screen without walking the WebView history, unlike backClick.
        backoftwos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignDetailActivity.this.finish();
                if (Build.VERSION.SDK_INT >= 11) {
                    webview.onPause();
                }
            }
        });

    }

    // onResume loads the page only while this is null.
    private String content = null;

    // Reloads the page on each resume, so a user who logs in elsewhere and returns gets a URL
    // carrying the new user id. Example: base "P?id=7", user "42" loads
    // "P?id=7&IMEI=<uuid>&userId=42&terminalType=android&version=<versionName>".
    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
        // 获取保存的用户信息
        loginbean = apps.getLoginResultBean();
        // 获取用户的id
        if (loginbean != null) {
            userid = loginbean.getUserID();
        }
        // 判断用户信息
        if (userid != null && !userid.equals("")) {
            // ifopenfile is true when returning from the file picker; skipping the reload keeps
            // the page's form and its pending chooser callback intact.
            if (content == null && !ifopenfile) {
                UUID uuid = FileUtil.getDeviceUUID(this);
                webview.loadUrl(urldeatil + "&IMEI=" + uuid + "&userId=" + userid + "&terminalType=android&version=" + versionName);
                System.out.println("======================>>" + urldeatil + "&IMEI=" + FileUtil.getDeviceUUID(SignDetailActivity.this) + "&userId=" + userid + "&terminalType=android&version=" + versionName);
            }
        } else {
            // Guest form of the URL: the same fields minus userId.
            if (content == null && !ifopenfile) {
                System.out.println("======================>>" + urldeatil + "&IMEI=" + FileUtil.getDeviceUUID(SignDetailActivity.this) + "&terminalType=android&version=" + versionName);
                webview.loadUrl(urldeatil + "&IMEI=" + FileUtil.getDeviceUUID(SignDetailActivity.this) + "&terminalType=android&version=" + versionName);
            }
        }
        // The flag is cleared only after the check above, so the next resume after a file pick
        // reloads normally.
        isFirst = false;
        ifopenfile = false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                // 返回
                backClick();
                break;
            case R.id.iv_share:
                // 分享
                postShare(this, String.format(Configs.URL_FX_ZMTHuoDong, activitID));
                break;
            case R.id.img_collect:
                // 收藏
                if (loginbean != null && loginbean.getUserID() != null && IsNonEmptyUtils.isString(loginbean.getUserID()) && !loginbean.getUserID().equals("0")) {
                    // 判断是否收藏了
                    if (IsNonEmptyUtils.isList(huoDongBeanDao.getFromShouCang(bean.getActiveID()))) {
                        // Toggle: a saved activity is removed and shown unsaved; an unsaved one is
                        // added, shown saved and reported with a statistics GET of kind 3. Only
                        // adding sends a request; guests are sent to the login screen instead.
                        Glide.with(this).load(R.drawable.newscollect).into(img_collect);
                        huoDongBeanDao.detel(bean);
                    } else {
                        Glide.with(this).load(R.drawable.collecttrue).into(img_collect);
                        huoDongBeanDao.add(bean);
                        XutilsGet("收藏统计", String.format(Configs.URL_getHuodongShouCang, userid, 3, activitID), 8);
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    // Walks back through WebView history first and closes the screen only when no history is left;
    // both the toolbar back and the hardware back use this.
    private void backClick() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
            if (Build.VERSION.SDK_INT >= 11) {
                webview.onPause();
            }
        }
    }

    // Fire-and-forget GET: the response body is only printed and onFailure takes no action, so
    // callers get no result.
    private void XutilsGet(final String tag, String requestUrl, final int type) {
        System.out.print("==========================requestUrl" + tag + "=======>>" + requestUrl);
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        // Sets how long xUtils keeps a cached response for the same GET, using the shared Configs
        // value.
        http.configCurrentHttpCacheExpiry(Configs.requestTime);
        http.send(HttpRequest.HttpMethod.GET, requestUrl, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                System.out.print("==========================onLoading" + tag + "=======>>" + total + "==" + current + "==" + isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String token = responseInfo.result.toString();
                System.out.print("==========================onSuccess" + tag + "=======>>" + token);
            }

            @Override
            public void onStart() {
                System.out.print("==========================onStart" + tag);
            }

            @Override
            public void onFailure(HttpException error, String attr) {
            }
        });
    }

    /**
     * 分享
     *
     * @param activity
     * @param shareLink
     */
    private void postShare(Activity activity, final String shareLink) {
        // 分享功能
        UMImage image = new UMImage(SignDetailActivity.this,bean.getPic() );
        // The share card uses the bean's title and picture, so the bean must be non-null whenever
        // share is tapped.
        UMWeb web = new UMWeb(shareLink);
        web.setTitle(bean.getTitle());
        web.setThumb(image);

        // Opens the share panel for four platforms; the outcome is reported to umShareListener.
        new ShareAction(SignDetailActivity.this).setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.DINGTALK)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
        // The log URL is built and sent right after the panel opens, so a share is logged whether
        // or not the user completes it. Logged-in users send their encoded user name and user id;
        // guests send the encoded fixed name and the current Unix time in seconds in the id slot,
        // e.g. 1700000000123 ms gives 1700000000.
        if (loginbean != null) {
            sharLogUrl = String.format(Configs.getURL_ShareTheLogUrl, encodeParam(loginbean.getUsername()), loginbean.getUserID(), activitID, encodeParam(title), 5, "Android");
        } else {
            sharLogUrl = String.format(Configs.getURL_ShareTheLogUrl, encodeParam("游客"), System.currentTimeMillis() / 1000, activitID, encodeParam(title), 5, "Android");
        }
        XutilsGet("分享日志", sharLogUrl, 13);
    }

    // Percent-encodes with UTF-8 for use inside a query string, e.g. "a b" becomes "a+b". Null
    // stays null, and String.format then writes "null"; the catch returns the raw value, though
    // UTF-8 is always supported by Java.
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // Hardware back shares backClick's history-first behavior.
    @Override
    public void onBackPressed() {
        backClick();
    }

    // Bridge client; the constructor registers each named handler the page can call, and the page
    // callbacks drive the reload overlay and the second back control.
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            // Default handler for bridge messages sent without a handler name; it replies with a
            // fixed string.
            super(webView, new WVJBWebViewClient.WVJBHandler() {

                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    jsCallback.callback("Response for message from ObjC!");
                }

            });
            // 注册事件
            registerHandler("login", new WVJBWebViewClient.WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Any non-empty data opens the login screen and closes this one, so the page
                    // reloads fresh when reopened.
                    String dashu = data == null ? "" : data.toString();
                    Log.e("TAG", "===================>>" + dashu);
                    if (IsNonEmptyUtils.isString(dashu)) {
                        Intent intentauth = new Intent(SignDetailActivity.this, LoginActivity.class);
                        startActivity(intentauth);
                        SignDetailActivity.this.finish();
                    }
                }
            });
            // 注册事件-播放页
            registerHandler("toPlay", new WVJBWebViewClient.WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Expects JSON with a "playtion" key: "0" passes "0" to the player, any other
                    // value passes "1"; a missing key or bad JSON throws JSONException, which is
                    // caught and logged.
                    String zhibo = new String(data.toString());
                    try {
                        JSONObject jsonobj = new JSONObject(zhibo);
                        String playtion = jsonobj.getString("playtion");
                        if (playtion.equals("0")) {
                            PlayerAssetsUtil.playerActivity(SignDetailActivity.this, "0");
                        } else {
                            PlayerAssetsUtil.playerActivity(SignDetailActivity.this, "1");
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
            // 活动报名
            registerHandler("joinSuccess", new WVJBWebViewClient.WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });
            registerHandler("mediaPlay", new WVJBWebViewClient.WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });
            registerHandler("mediaPause", new WVJBWebViewClient.WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });


            enableLogging();
            registerHandler("Go2NewViewNotice", new WVJBWebViewClient.WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    if (data != null && !data.toString().equals("")) {
                        try {
                            JSONObject mallList = new JSONObject(data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            });

            // 未登录时跳转登录页
            registerHandler("sendMessage", new WVJBWebViewClient.WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Opens login only when no login bean was loaded; this screen stays open, so
                    // returning triggers onResume and a reload with the new user id.
                    if (data != null && !data.toString().equals("")) {
                        if (loginbean == null) {
                            Intent intentauth = new Intent(SignDetailActivity.this, LoginActivity.class);
                            startActivity(intentauth);
                        }
                    }
                }
            });

            registerHandler("PaymentNotice", new WVJBWebViewClient.WVJBHandler() {

                @SuppressLint({"ShowToast", "UseValueOf"})
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });
            // 显示Toast信息
            registerHandler("ToastMessage", new WVJBHandler() {

                @SuppressLint({"ShowToast", "UseValueOf"})
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Data is URL-encoded JSON with "msg" and "action". Example:
                    // "%7B%22msg%22%3A%22ok%22%2C%22action%22%3A%22%22%7D" decodes to
                    // {"msg":"ok","action":""}, which shows the toast "ok" and opens no login. Any
                    // failure to decode or a missing key is caught, and no toast appears.
                    if (data != null && !data.toString().equals("")) {
                        try {
                            String content = URLDecoder.decode(data.toString(), "UTF-8");
                            System.out.println("content" + content);
                            JSONObject jsonobj = new JSONObject(content);
                            String msg = jsonobj.getString("msg");
                            String action = jsonobj.getString("action");
                            if (!action.equals("") && action.equals("login")) {
                                // 登陆
                                Intent intentauth = new Intent(SignDetailActivity.this, LoginActivity.class);
                                startActivity(intentauth);
                            }
                            // The toast is posted through the Handler as what 1, so it is shown on
                            // the main thread rather than on the bridge's calling thread.
                            Message msgs = new Message();
                            msgs.obj = msg;
                            msgs.what = 1;
                            handler.sendMessage(msgs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            });
            // 跳回商城，原生处理
            registerHandler("Back2MallNotice", new WVJBWebViewClient.WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Any non-empty data closes the screen.
                    if (data != null && !data.toString().equals("")) {
                        SignDetailActivity.this.finish();
                    }
                }
            });
        }

        /**
         * Clears loadError so each new load starts clean; a "not found" title later in the same
         * load sets it again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadError = false;
            if (SignDetailActivity.this != null) {
                handler.sendEmptyMessage(3);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // 屏蔽广告请求
            if (url.contains("adpro.cn")) {
                // A response with null MIME type, encoding and data gives the page an empty answer
                // for matching URLs; returning null lets the WebView load the request as usual.
                return new WebResourceResponse(null, null, null);
            }
            return null;
        }

        /**
         * Shows the second back control only while history exists, then hides the reload overlay
         * through the Handler (what 2) unless loadError was set, in which case the overlay is
         * shown.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webview.canGoBack()) {
                backoftwos.setVisibility(View.VISIBLE);
            } else {
                backoftwos.setVisibility(View.INVISIBLE);
            }
            if (!loadError) {
                handler.sendEmptyMessage(2);
            } else {
                showReload();
            }
            if (SignDetailActivity.this != null) {
                DialogUtils.dismisLoadingDialog();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    // Results go first to the share SDK so its callbacks still fire; the file-picker handling
    // below applies only to REQUEST_FILE_PICKER.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        UMShareAPI.get(SignDetailActivity.this).onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_PICKER) {
            // onActivityResult runs before the onResume that follows, so setting the flag here
            // makes that onResume skip the reload.
            ifopenfile = true;
            // Normally only one of the two callbacks is set, depending on which chooser path ran.
            // A picked content Uri is resolved to a file path and returned as a file Uri; a cancel
            // or empty result still delivers null, because the WebView waits for a reply before it
            // opens another chooser.
            if (mFilePathCallback != null) {
                Uri results = null;
                // Check that the response is a good one
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    results = intent.getData();
                }
                if (results != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), results);
                    Uri uri = Uri.fromFile(new File(path));
                    mFilePathCallback.onReceiveValue(uri);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
            if (mFilePathCallbacks != null) {
                Uri results = null;
                // Check that the response is a good one
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    results = intent.getData();
                }
                if (results != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), results);
                    Uri uri = Uri.fromFile(new File(path));
                    mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mFilePathCallbacks.onReceiveValue(null);
                }
            }
            // Both are cleared so a stored callback is never called twice for one pick.
            mFilePathCallback = null;
            mFilePathCallbacks = null;
        }
    }

    // Set by a "not found" title, cleared in onPageStarted, and read in onPageFinished to choose
    // between showing and hiding the reload overlay.
    private boolean loadError;

    private void hideReload() {
        rl_reload.setVisibility(View.INVISIBLE);
    }

    private void showReload() {
        rl_reload.setVisibility(View.VISIBLE);
    }

    // True from opening a file chooser until the next onResume; it keeps that resume from
    // reloading the page.
    private boolean ifopenfile = false;
    private boolean ifexceljifen = true;
    // Created during construction on the main thread, so messages sent from bridge callbacks are
    // handled on the UI thread. It overrides dispatchMessage, so the switch runs after the default
    // dispatch.
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Shows the overlay, then posts what 6, which shows it again.
                case 5:
                    showReload();
                    handler.sendEmptyMessage(6);
                    break;
                // obj carries the toast text posted by the ToastMessage handler.
                case 1:
                    UserToast.toSetToast(SignDetailActivity.this, msg.obj.toString());
                    break;
                case 2:
                    hideReload();
                    break;
                case 6:
                    showReload();
                    break;
                case 42:
                    UserToast.toSetToast(SignDetailActivity.this, "分享成功");
                    break;
                case 43:
                    UserToast.toSetToast(SignDetailActivity.this, "分享失败");
                    break;
                case 44:
                    UserToast.toSetToast(SignDetailActivity.this, "分享取消");
                    break;
                default:
                    break;
            }
        }

    };
    // Raw screen x-coordinates of the current touch: startX from the press, newX from the latest
    // move.
    int startX = 0;
    int newX = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时记住初始的x坐标
                startX = (int) (ev.getRawX() + 0.5f);
                System.out.println("startX====" + startX);
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动时x坐标发生变化，下面为新的x坐标
                newX = (int) (ev.getRawX() + 0.5f);
                System.out.println("新的x的值" + newX);
                System.out.println("新的startX=" + startX);
                //手指移动xy与手指起始位置的偏移量
                int moveDisX = startX - newX;
                break;
            case MotionEvent.ACTION_UP:
                // Reset on release so the next press records a fresh start.
                startX = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // Loads an empty URL to stop the current page, pauses the WebView, then destroys it; the
    // WebView must not be used after destroy.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.loadUrl("");
        }
        if (Build.VERSION.SDK_INT >= 11) {
            webview.onPause();
        }
        webview.destroy();
    }

    // Errors and cancels show a toast with the platform name; start and success produce no message
    // here.
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SignDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SignDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
    // Package manager and the version name read from it in onCreate; versionName goes into every
    // load URL.
    PackageManager manager;
    private MyNetWorkApplication application;
    String versionName;
}
