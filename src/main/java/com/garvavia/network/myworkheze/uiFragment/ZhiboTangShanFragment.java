/*
 * Shows a live-stream listing screen inside HomeActivity. A WebView loads a list page whose URL is
 * built from a configured base plus device and login parameters, and a pull-to-refresh list view
 * is filled from a JSON request made through the base fragment's getData, with results arriving in
 * initDataOnSuccess and reaching the UI through mHandler. A WebViewJavascriptBridge-style client
 * answers named handlers called from the page. A chrome client swaps the WebView for a fullscreen
 * video container in landscape. The back button and the title back icon step through WebView
 * history before calling HomeActivity.setIndex. Sharing sends the page currently shown, and a
 * successful share fires a second request with code 10004.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.JpushReceiver.ExampleUtil;
import com.garvavia.network.myworkheze.JsBright.WVJBWebViewClient;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.uibase.Base1Fragment;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.MyListView;
import com.garvavia.network.myworkheze.zhibo.adpater.ListViewLiveAdapter;
import com.garvavia.network.myworkheze.zhibo.bean.LiveInteOnes;
import com.garvavia.network.myworkheze.zhibo.zhibohudong.InteractLiveActivity;
import com.garvavia.network.myworkheze.zhibo.zhiboinfater.LiveListAdapterInterface;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Silences lint about the non-default constructor and about the anonymous Handler being a
 * non-static inner class.
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class ZhiboTangShanFragment extends Base1Fragment implements LiveListAdapterInterface {
    private View view;
    // When true, onShowCustomView returns right after the superclass call, so fullscreen video
    // changes neither orientation nor layout.
    public boolean islandport = false;
    private MyNetWorkApplication apps;

    private ListViewLiveAdapter adapter;
    private ImageView iv_back, iv_shar;
    private RelativeLayout rl_title;
    private TextView tv_findName;
    private MyListView lv_find;
    private WebView webview;
    private WebChromeClient chromeClient;
    private FrameLayout videoView;
    // Because this is static, every instance of the fragment writes into and sends the same
    // object; each javaCallJs request overwrites its three keys before it is serialized.
    public static JSONObject js = new JSONObject();//传递给h5的参数
    // Set only by the one-argument constructor; it stays null when the framework uses the
    // no-argument one, and mHandler uses it for the failure toast.
    private Context context;
    private LinearLayout ll_zanwu;
    // Starts as the bare list URL, gets device and user query parameters appended in findViewById,
    // and is replaced by the WebView's current URL when the share icon is tapped; postShare reads
    // whatever it holds at that moment.
    private String urldeatil = Configs.LiveLiseUrl; //需要分享的url地址

    // A public no-argument constructor is needed so the framework can re-create the fragment from
    // saved state.
    public ZhiboTangShanFragment() {
    }

    public ZhiboTangShanFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the application object on each resume, as onCreateView also does before any
        // view setup.
        apps = (MyNetWorkApplication) getActivity().getApplication();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public boolean onBackPressed() {
        // Returns true in every branch, so the fragment always consumes the back press; once the
        // WebView has no history left, HomeActivity.setIndex takes over.
        if(webview!=null){
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                ((HomeActivity) getActivity()).setIndex();
            }
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zhibotangshan_activity, container, false);
        // The list must exist before findViewById wires the item click listener. apps must be set
        // first because findViewById reads the login bean to build the page URL. initData comes
        // last so the first response finds the views and listeners in place.
        listonesarr = new ArrayList<>();
        apps = (MyNetWorkApplication) getActivity().getApplication();
        findViewById();
        initData();
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pauses or resumes the WebView along with the fragment's visibility in its host; webview
        // is still null if this is called before onCreateView.
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
           if(webview!=null){
               webview.onPause();
           }
        }else{
            if(webview!=null){
                webview.onResume();
            }
        }
    }

    private void findViewById() {
        videoView = (FrameLayout) view.findViewById(R.id.videoView);
        webview = (WebView) view.findViewById(R.id.webview);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same history-then-setIndex logic as onBackPressed, without the null check,
                // because webview was assigned just above.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    ((HomeActivity) getActivity()).setIndex();
                }
            }
        });
        iv_shar = (ImageView) view.findViewById(R.id.iv_shar);
        tv_findName = (TextView) view.findViewById(R.id.tv_name);
        tv_findName.setText("直播菏泽");
        view.findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        MyNetWorkApplication.setBackColor(view.findViewById(R.id.rl_title));
        // On notched screens the title bar grows by 45 pixels. A title bar 120 high becomes 165,
        // which pushes its contents below the cutout.
        if (DeviceUtils.hasNotchInScreen(getActivity())) {
            int[] ints = DeviceUtils.getNotchSize(getActivity());
            Log.e("TAG", "====-=刘海屏=" + ints[0] + "," + ints[1]);
            int len = ints.length;
            if (rl_title != null) {
                ViewGroup.LayoutParams layoutParams = rl_title.getLayoutParams();
                layoutParams.height = layoutParams.height + 45;
                rl_title.setLayoutParams(layoutParams);
            }

        }
        ll_zanwu = (LinearLayout) view.findViewById(R.id.ll_zanwu);
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayoutzhibotangshan);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        lv_find = (MyListView) view.findViewById(R.id.lv_findlistzhibotangshan);
        // A transparent cache color hint keeps the list from showing a solid background while it
        // scrolls.
        lv_find.setCacheColorHint(0);
        //这里是listView的条目点击时间
        lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private Intent intent;

            @SuppressLint("UseValueOf")
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // If app audio is playing, a pause command with the current play type goes to
                // MediaPlayService and the shared play flags are updated, so the live stream does
                // not overlap that audio.
                if (MyNetWorkApplication.isPlayIsFlag()) {
                    intent = new Intent(getContext(), MediaPlayService.class);
                    intent.putExtra("Play_State", "pause");
                    intent.putExtra("type", MyNetWorkApplication.getPlayFlag());//获取音频播放类别
                    getContext().startService(intent);
                    MediaPlayService.controller = false;
                    MyNetWorkApplication.setPlayIsInterface(true);
                }
                //这里是listview条目的点击事件的回调
                Intent intent = new Intent(getActivity(), InteractLiveActivity.class);
                // arg2 is the clicked row position; it indexes listonesarr, which is the same list
                // that mHandler hands to the adapter.
                String liveType = listonesarr.get(arg2).getLiveType();
                // Type "3" opens the external H5 link in SignH5Activity. Every other type goes to
                // InteractLiveActivity with the play URL, the view count and the type itself.
                if ("3".equals(liveType)) {  //参数为3时跳转h5

                    //表示是h5 外链的直播
                    Intent data = new Intent(getActivity(), SignH5Activity.class);
                    data.putExtra("url",listonesarr.get(arg2).getOutLiveLink());
                    data.putExtra("id", listonesarr.get(arg2).getLiveId());
                    data.putExtra("title", listonesarr.get(arg2).getLiveName());
                    data.putExtra("img", listonesarr.get(arg2).getBannerImage());
                    startActivity(data);
                } else {
                    intent.putExtra("id", listonesarr.get(arg2).getLiveId());
                    intent.putExtra("title", listonesarr.get(arg2).getLiveName());
                    intent.putExtra("url", listonesarr.get(arg2).getPlayUrl());
                    intent.putExtra("img", listonesarr.get(arg2).getBannerImage());
                    // Concatenating with an empty string turns the count into a String extra.
                    intent.putExtra("ViewNum", listonesarr.get(arg2).getViewNum()+"");
                    intent.putExtra("liveType", liveType);
                    startActivity(intent);
                }
            }
        });
        // After a 2000 ms delay the full list is requested again through initData, and the
        // footer's no-more-data state is cleared so load-more works again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                //这里写获取数据的
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        // Load-more also calls initData, so it fetches the same full list again rather than
        // appending a page. The loading footer is closed before the request starts.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                //这里写加载更多数据
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();
                        initData();
                    }
                }, 2000);
            }
        });
        // The bridge client must be installed before loadUrl so its handlers are registered when
        // the page starts calling them.
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = webview.getSettings();
        String ua = settings.getUserAgentString();
        // Appends device UUID and app version markers to the default user agent so the page can
        // identify the device. They are appended directly, with no separating space before the
        // first marker.
        settings.setUserAgentString(ua + "jwztcode:" + DeviceUtils.getDeviceUUID(getContext()) + " jwztappversion:" + ExampleUtil.GetVersion(getContext()));//设置UserAgent

        settings.setJavaScriptEnabled(true);//允许运行Js脚本
        // Exposes InJavaScriptLocalObj to page scripts under the name java_obj. On API 17 and
        // above, only its @JavascriptInterface methods are reachable.
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setEnableSmoothTransition(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
//        设置WebView的DOM存储功能
        settings.setDomStorageEnabled(true);
//        设置AppCache（应用缓存）功能,默认大小为8M
        settings.setAppCacheMaxSize(1024 * 1024 * 8);

//        设置AppCache（应用缓存）功能的缓存路径，路径为context.getCacheDir().getAbsolutePath()
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
//        设置WebVeiw的文件访问权限
        settings.setAllowFileAccess(true);
//        设置WebSetting类的AppCache（应用缓存）API是否可用
        settings.setAppCacheEnabled(true);

        // Remote WebView debugging is turned on only for debuggable builds on KitKat or newer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // With user id 42 the URL becomes base +
        // "&IMEI=<uuid>&userId=42&bbsUserId=42&terminalType=android". Without a login, only IMEI
        // and terminalType are added. Each part starts with '&', so it extends a query string
        // already present in the base URL.
        if (apps.getLoginResultBean() != null && apps.getLoginResultBean().getUserID() != null && !apps.getLoginResultBean().getUserID().equals("")) {
            urldeatil= Configs.LiveLiseUrl + "&IMEI=" + DeviceUtils.getDeviceUUID(getContext()) + "&userId=" + apps.getLoginResultBean().getUserID()
                    + "&bbsUserId=" + apps.getLoginResultBean().getUserID() + "&terminalType=android";
        } else {
            urldeatil= Configs.LiveLiseUrl + "&IMEI=" + DeviceUtils.getDeviceUUID(getContext()) + "&terminalType=android";
        }
        webview.loadUrl(urldeatil);
        iv_shar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares whatever page the WebView shows now, which may be a detail page reached
                // from the list.
                urldeatil = webview.getUrl();
                postShare();
            }
        });
        initWebChromeClient();
    }

    // Last non-null history title read by getWebTitle; postShare uses it as the share title.
    private String shartitle;

    // Takes the title from the current back-forward entry rather than from a callback argument.
    // The header text changes only when that title is non-empty, so the previous header stays
    // otherwise.
    private void getWebTitle() {
        WebHistoryItem currentItem = webview.copyBackForwardList().getCurrentItem();
        if (currentItem != null) {
            shartitle = currentItem.getTitle();
            if (IsNonEmptyUtils.isString(shartitle)) {
                tv_findName.setText(shartitle);
            }
            currentItem.getFavicon();
        }
    }

    // Steps back one history entry, then re-reads the title from the back-forward list.
    private void onWebViewGoBack() {
        webview.goBack();
        getWebTitle();
    }

    /**
     * WebChromeClient
     */
    protected void initWebChromeClient() {
        // myView and myCallback hold the one fullscreen view currently shown. Their being non-null
        // is what onHideCustomView checks before undoing the layout.
        chromeClient = new WebChromeClient() {
            View myView = null;
            CustomViewCallback myCallback = null;

            // WebView 进入全屏视频时触发
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // The superclass call has already run, so returning here simply leaves the custom
                // view unshown.
                if (islandport) {
                    return;
                }
                //设置横屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                webview.setVisibility(View.GONE);
                // A second fullscreen request while one is showing is dismissed at once through
                // its own callback. Orientation and WebView visibility have already been changed
                // by this point.
                if (myView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                videoView.addView(view);
                myView = view;
                myCallback = callback;
                rl_title.setVisibility(View.GONE);
                // Hides the home activity's static bottom radio group so the video fills the
                // screen.
                HomeActivity.radioGroup.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
            }

            // WebView 退出全屏视频时触发
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Nothing was shown, so there is no layout to restore.
                if (myView == null) {
                    return;
                }
                //设置竖屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                myView.setVisibility(View.GONE);
                videoView.removeView(myView);
                videoView.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                rl_title.setVisibility(View.VISIBLE);
                HomeActivity.radioGroup.setVisibility(View.VISIBLE);
                // Tells the WebView the custom view is gone. Clearing myView afterwards lets the
                // next fullscreen request through.
                myCallback.onCustomViewHidden();
                myView = null;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                getWebTitle();
            }
        };
        webview.setWebChromeClient(chromeClient);
    }

    // Registers named handlers on the bridge client; the page invokes them by name with a data
    // payload and an optional response callback. The handler passed to the superclass answers
    // every request it receives with a fixed string.
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView webview) {
            super(webview, new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    callback.callback("Response for message from ObjC!");
                }
            });

            registerHandler("javaCallJs", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    try {
                        // A logged-in user sends id, username and photo. Otherwise each key gets
                        // the literal text "null", not a JSON null. The page receives the shared
                        // js object as a JSON string.
                        if (apps.getLoginResultBean() != null && apps.getLoginResultBean().getUserID() != null && !apps.getLoginResultBean().getUserID().equals("")) {
                            js.put("openId", apps.getLoginResultBean().getUserID());
                            js.put("nickName", apps.getLoginResultBean().getUsername());
                            js.put("avatar", apps.getLoginResultBean().getPhoto());
                        } else {
                            js.put("openId", "null");
                            js.put("nickName", "null");
                            js.put("avatar", "null");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.callback(js.toString());
                }
            });

            registerHandler("login", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    // A null payload becomes "". Any non-empty payload opens LoginActivity with
                    // request code 1.
                    String openactivity = data == null ? "" : data.toString();
                    //webView:跳转到登录界面
                    Log.e("TAG", "===================>>" + openactivity);
                    if (IsNonEmptyUtils.isString(openactivity)) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
            });
            // Turns on the bridge superclass's logging for messages passing through it.
            enableLogging();

            registerHandler("Go2NewViewNotice", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    // Only non-empty payloads are parsed as JSON; a parse failure is printed and
                    // otherwise ignored.
                    if (data != null && !data.toString().equals("")) {
                        String data2 = data.toString();
                        try {
                            new JSONObject(data2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            registerHandler("joinSuccess", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                }
            });

            registerHandler("ErrorFriend", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                }
            });

            registerHandler("mediaPlay", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                }
            });
            registerHandler("mediaPause", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                }
            });
            registerHandler("toPlay", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    String data2 = new String(data.toString());
                    try {
                        JSONObject var_json = new JSONObject(data2);
                        var_json.getString("playtion");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

            registerHandler("PaymentNotice", new WVJBWebViewClient.WVJBHandler() {
                @SuppressLint({"ShowToast", "UseValueOf"})
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                }
            });

            registerHandler("ToastMessage", new WVJBWebViewClient.WVJBHandler() {
                @SuppressLint({"ShowToast", "UseValueOf"})
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                }
            });


            registerHandler("Back2MallNotice", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    //通知原生退出当前页面
                    if (data != null && !data.toString().equals("")) {
                        // Finishes the whole host activity, not just this fragment, when the page
                        // sends any non-empty payload.
                        getActivity().finish();
                    }
                }
            });


            registerHandler("recordMic", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                }
            });

        }

    }

    //分享的描述文字
    private String description = "";

    public void setType(int type) {
        this.type = type;
    }

    private int type = 0;

    /**
     * 分享
     */
    private void postShare() {
        // The share title falls back to a fixed label when no page title was read, and the
        // description does the same when showSource has not filled it. The thumbnail is always the
        // bundled logo drawable.
        String url = urldeatil;
        UMImage image = new UMImage(getActivity(), R.drawable.logo_main);//本地图片
        UMWeb web = new UMWeb(url);
        if (IsNonEmptyUtils.isString(shartitle)) {
            web.setTitle(shartitle);
        } else {
            web.setTitle("直播菏泽");
        }
        if (IsNonEmptyUtils.isString(description)) {
            web.setDescription(description);
        } else {
            web.setDescription("直播菏泽");
        }

        web.setThumb(image);  //缩略图
        // Offers four share targets; the text passed in is the raw description, which may still be
        // empty.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(description) // 分享的文本
                .withMedia(web)// 分享的网页
                .setCallback(umShareListener)//分享的回调
                .open();
    }

    //分享的回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // After a completed share by a logged-in user, the user id is formatted into the
            // SharIntegralAdd URL and requested with code 10004. initDataOnSuccess acts only on
            // code 1000, so that response is not processed here.
            if (apps.getLoginResultBean() != null) {
                String url = Configs.SharIntegralAdd;
                String format = String.format(url, apps.getLoginResultBean().getUserID());
                getData(format, 10004);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast names the platform through its enum text.
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    // Exposed to page scripts as java_obj. Its description field is separate from the fragment's
    // description, and getDescription has no @JavascriptInterface annotation, so on API 17 and
    // above scripts cannot call it.
    public final class InJavaScriptLocalObj {
        String description;

        public String getDescription() {
            return this.description;
        }

        @JavascriptInterface
        public void showSource(String html) {
            // Passes the page HTML to getHtmlContent, which fills the fragment's description used
            // by postShare.
            getHtmlContent(html);
        }

        @JavascriptInterface
        public void getSource(String html) {
            // The non-greedy pattern captures the inner text of each <p> element, joined with
            // nothing between them. "<p class=a>Hi</p><p>there</p>" yields "Hithere". Because '.'
            // does not match line breaks here, a paragraph spanning lines is skipped.
            Pattern pattern = Pattern.compile("<p.*?>(.*?)</p>");
            //Pattern.compile(reg)：reg是正则表达式（关键字）
            //返回这个正则表达式编译后的 Pattern 类，可用于创建 Matcher 对象。
            Matcher matcher = pattern.matcher(html);
            //pattern.matcher(target)：target是要搜索的目标字符串，该方法返回 Matcher 类
            StringBuffer sbf = new StringBuffer();

            while (matcher.find()) {//查找下一个匹配的子序列
                sbf.append(matcher.group(1));//获取被捕获的子序列的输入序列。
            }

            String html1 = sbf.toString();
            System.out.println("html解析的文字=====" + html1);

            Toast.makeText(getContext(), sbf.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    private void getHtmlContent(String html) {
        // For <meta property="description" content="abc">, the first matching tag's content "abc"
        // becomes the share description.
        Document parse = Jsoup.parse(html);
        Elements select = parse.select("meta[property=description]");
        Element a = select.get(0);
        description = a.attr("content");
        Log.d("TAG", "description:" + description);
    }

    // Replaced wholesale by each successful list response; nothing appends to it.
    private List<LiveInteOnes> listonesarr;

    @Override
    public void setAnimotion(boolean aBoolean) {

    }

    // A no-argument Handler binds to the looper of the thread that creates the fragment. Case 0
    // shows a failure toast, case 10 rebuilds the list or shows the empty view, and case 20 calls
    // initView.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    // The getActivity check skips the adapter when the fragment is detached. A
                    // null or empty list shows the empty-state layout instead.
                    if (getActivity() != null && listonesarr != null && IsNonEmptyUtils.isList(listonesarr)) {
                        ll_zanwu.setVisibility(View.GONE);
                        // A fresh adapter is built from the current list on every update instead
                        // of changing the old one.
                        adapter = new ListViewLiveAdapter(getActivity(), listonesarr);
                        lv_find.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        ll_zanwu.setVisibility(View.VISIBLE);
                    }
                    break;
                case 20:
                    initView();
                    break;
            }
        }
    };

    @Override
    protected void initDataOnSuccess(String string, int code) {
        String message = "";
        String result = "";
        // Only responses tagged 1000, which initData uses, are handled. For
        // {"status":"1","data":[{...}]} the data array becomes a list of LiveInteOnes and message
        // 10 is posted. Any other status leaves the list as it was and posts nothing.
        if (code == 1000) {
            if (IsNonEmptyUtils.isString(string)) {
                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(string);
                message = object.getString("message");
                result = object.getString("status");
                if (result.equals("1")) {
                    listonesarr = JSON.parseArray(object.getString("data"), LiveInteOnes.class);
                    mHandler.sendEmptyMessage(10);
                }
            }
        }
    }

    @Override
    protected void initDataOnFailure(String string, int code) {
        //请求失败
    }

    @Override
    protected void initDataOnStart(String string, int code) {

    }

    /**
     * 列表请求
     */
    private void initData() {
        // Requests the full live list with code 1000, the only code that initDataOnSuccess acts
        // on.
        getData(Configs.getZhibotangshan, 1000);
    }

    public void initView() {

    }


}
