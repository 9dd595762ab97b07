/*
 * Shows a web page, passed in by Intent extras, inside a WebView with a colored title bar, a back
 * button and an optional share button. The page talks to the activity through a JavaScript bridge
 * registered in MyWebViewClient. Through it the page can ask for the logged-in user's profile,
 * open the login screen, open a comment popup, or close the activity. A comment is sent as a
 * formatted request through getData with request code 10002, and the reply comes back in
 * initDataOnSuccess. File-upload pickers opened by the page run under request code 10000 and are
 * forwarded back to fileChooserWebChromeClient in onActivityResult.
 */
package com.garvavia.network.myworkheze.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.JsBright.WVJBWebViewClient;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.view.FontTextView;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zhibo.emoji.FaceRelativeLayout;
import com.shuhao.webchromeclient.FileChooserWebChromeClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CeshiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so one object is shared by every instance of this activity; the javaCallJs handler
     * overwrites its three keys on each call and sends its whole text back to the page.
     */
    public static JSONObject js = new JSONObject();
    /**
     * Read by postShare as the link to share; the share listener resets it from url before each
     * share.
     */
    private String urldeatil = "";
    private WebView wb_content;
    private ImageView iv_back;
    private ImageView iv_share;
    private FrameLayout mLayout;
    private LinearLayout ll_v;

    /**
     * 评论部分变量
     */
    private Button comment_send;
    private EditText comment_content;
    private FrameLayout videoView;
    private View mMenuView;
    private LinearLayout ll_sendmessage;
    private FaceRelativeLayout faceRelativeLayout;
    private String id;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private FontTextView titlename;
    private String title;
    private String url;
    RelativeLayout root;
    private MyNetWorkApplication apps;
    private LoginResultBean loginResultBean;
    /**
     * Share icon visibility switch from the Intent; only the exact value "0" makes the icon
     * visible in init.
     */
    private String closeShare;

    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {

        // 10002 is the request code sendComment passes to getData, so only comment-send replies
        // are handled here.
        if (requestCode == 10002) {
            try {
                // Expects a JSON array whose first element holds "message" and "creditPoint"; a
                // reply that is not valid JSON is caught below and only logged.
                JSONArray array = JSONArray.parseArray(result);
                com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) array.get(0);
                String isSend = object.getString("message");
                if ("发送成功".equals(isSend)) {
                    Toast.makeText(this, isSend, Toast.LENGTH_SHORT).show();
                    // Example: [{"message":"发送成功","creditPoint":5}] shows the message toast, then
                    // an image toast with "5"; a point value of 0 shows only the first toast.
                    int point = object.getInteger("creditPoint");
                    if (point != 0) {
                        UserToast.showImageToast(this, point + "");
                    }
                } else {
                    Toast.makeText(this, isSend, Toast.LENGTH_SHORT).show();
                }
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceshi);
        // All four extras may be missing, in which case the fields stay null; url keeps the first
        // page address so urldeatil can be restored from it later.
        urldeatil = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        closeShare = getIntent().getStringExtra("closeShare");
        apps = (MyNetWorkApplication) getApplication();
        // Taken once at creation; sendComment and the bridge handlers read
        // apps.getLoginResultBean() again, so they see a login that happens after this point.
        loginResultBean = apps.getLoginResultBean();
        url = urldeatil;
        init();
    }

    private void init() {
        findViewById(R.id.view1).setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
        findViewById(R.id.rl_title).setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
        // Only an exact match of both screen dimensions adds 35 to the bar height; this only works
        // when the layout gives the bar a fixed height, not a negative MATCH_PARENT or
        // WRAP_CONTENT constant.
        if (MyNetWorkApplication.screenWidth == 800 && MyNetWorkApplication.screenHeight == 1666) {
            RelativeLayout rl_bar = findViewById(R.id.rl_title);
            if (rl_bar != null) {
                ViewGroup.LayoutParams layoutParams = rl_bar.getLayoutParams();
                layoutParams.height = layoutParams.height + 35;
                rl_bar.setLayoutParams(layoutParams);
            }
        }
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        titlename = (FontTextView) findViewById(R.id.titlename);
        titlename.setText(title);

        // The share icon's starting visibility comes from the layout; this line can only make it
        // visible, never hide it.
        if (IsNonEmptyUtils.isString(closeShare) && closeShare.equals("0")) {
            iv_share.setVisibility(View.VISIBLE);
        }
        // This listener replaces the activity-wide one set just above, so taps on the share icon
        // never reach onClick.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // urldeatil is restored from the starting page address before every share, so the
                // shared link is always the page the activity was opened with.
                urldeatil = url;
                postShare();
            }
        });

        /**
         ** 评论部分
         */
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup view's size comes from the PopupWindow created in
        // showPopu, not from a parent layout.
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);
        faceRelativeLayout = ((FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout));
        comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);
        comment_content = mMenuView.findViewById(R.id.et_sendmessage);
        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button turns to the active background as soon as the box holds text and
                // back to the grey one when it is empty.
                if (charSequence.toString().length() != 0) {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
                } else {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ll_sendmessage = mMenuView.findViewById(R.id.ll_sendmessage);
        ll_sendmessage.setOnClickListener(this);
        /**
         * 评论部分结束
         */

        /**
         * H5直播部分
         */
        root = (RelativeLayout) findViewById(R.id.root);
        mLayout = (FrameLayout) findViewById(R.id.mLayout);
        ll_v = (LinearLayout) findViewById(R.id.ll_v);
        mLayout = (FrameLayout) findViewById(R.id.mLayout);
        ll_v = (LinearLayout) findViewById(R.id.ll_v);
        /**
         * H5直播部分结束
         */


        wb_content = (WebView) findViewById(R.id.webView1);


        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setDefaultTextEncodingName("utf-8");
        // A value of 0 is fully transparent, so the layout behind the WebView shows through until
        // the page draws.
        wb_content.setBackgroundColor(0);//去除webview白块
        wb_content.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content mode exists only from API 21; on API 21 and later, compatibility mode
            // lets an https page load some http resources.
            wb_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wb_content.getSettings().setUseWideViewPort(false);
        wb_content.getSettings().setDomStorageEnabled(true);
        wb_content.getSettings().setLoadWithOverviewMode(false);
        wb_content.setVerticalScrollBarEnabled(false); //垂直不显示
        wb_content.setHorizontalScrollBarEnabled(false); //水平不显示
        // Every load goes to the network, so the page never comes from the WebView cache.
        wb_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The client builds the picker Intent and the activity launches it under request code
        // 10000; onActivityResult then forwards the chosen file back to the same client.
        fileChooserWebChromeClient = FileChooserWebChromeClient.createBuild(new FileChooserWebChromeClient.ActivityCallBack() {
            @Override
            public void FileChooserBack(Intent intent) {
                startActivityForResult(intent, 10000);
            }
        });
        wb_content.setWebChromeClient(fileChooserWebChromeClient);
        wb_content.setWebViewClient(new MyWebViewClient(wb_content));

        // The cookie manager is set up and synced after loadUrl is called.
        wb_content.loadUrl(url);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back steps through the WebView history first and only closes the activity when
                // there is no earlier page.
                if (wb_content.canGoBack()) {
                    wb_content.goBack();
                } else
                    finish();
                break;
            case R.id.comment_send:
                // The popup is dismissed and the emoji panel hidden whether or not sendComment
                // actually sent anything.
                sendComment();
                if (popupWindow != null)
                    popupWindow.dismiss();
                faceRelativeLayout.ViewGone();
                break;
            // A tap on the outer area of the popup layout closes it without sending.
            case R.id.ll_sendmessage:
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
        }
    }

    /**
     * Only failures reach the user, as a toast naming the platform; start, success and cancel are
     * not shown.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CeshiActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    private void postShare() {
        // the url is used as it is; percent-encoded characters must not be read as format specifiers
        String share_item = urldeatil;

        UMImage image1 = new UMImage(CeshiActivity.this, R.drawable.logo_main);
        // Title doubles as both the share title and the description, and the app logo drawable is
        // the thumbnail.
        UMWeb web = new UMWeb(share_item);
        web.setTitle(title);//标题
        web.setDescription(title);//描述
        web.setThumb(image1);  //缩略图
        // Opens the share panel with four share targets; the result comes back through
        // umShareListener.
        new ShareAction(CeshiActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withText(title)
                .withMedia(web)
                .setCallback(umShareListener).open();
    }

    private void sendComment() {
        String cnontent = comment_content.getText().toString();
        // Only an exactly empty string is refused; a comment made of spaces passes this check.
        if (cnontent.equals("")) {
            Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {

            // With no content id nothing is sent, but the box is still cleared below.
            if (IsNonEmptyUtils.isString(id)) {
                if (apps.getLoginResultBean() != null) {
                    int siteId = 1;
                    int channelId = 1;
                    // siteId and channelId are fixed at 1 and contentId is empty; all six values
                    // are filled into the Configs URL pattern in this order.
                    String userid = apps.getLoginResultBean().getUserID();
                    String contentId = "";
                    String encodedContent;
                    try {
                        // The text is URL-encoded so it can sit in the query string; for example
                        // "hi there" becomes "hi+there". UTF-8 is always supported on Java, so the
                        // raw-text fallback does not run in practice.
                        encodedContent = URLEncoder.encode(cnontent, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        encodedContent = cnontent;
                    }
                    // The reply arrives in initDataOnSuccess under request code 10002.
                    getData(String.format(Configs.Url_paike_comment_send, id, siteId, channelId, userid, encodedContent, contentId), 10002);
                } else {
                    // Without a logged-in user the login screen opens instead, and the typed text
                    // is still cleared.
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            comment_content.setText("");
        }
    }

    /**
     * Assigned in init before the page loads, which must happen before onActivityResult can
     * forward a picker result to it.
     */
    FileChooserWebChromeClient fileChooserWebChromeClient;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            // Only results for code 10000 go to the file chooser; other codes, such as 1 from the
            // login bridge handler, reach only the superclass.
            fileChooserWebChromeClient.getUploadMessage().onActivityResult(requestCode, resultCode, data);
        }
    }


    private void showPopu(View viewById) {
        // The popup is built once and reused, so it keeps the same view and its typed state
        // between openings; the last argument makes it focusable so the EditText can take input.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(viewById, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Posting with zero delay defers focus and the soft keyboard to a later pass of the main
        // message loop, after the popup window has been attached.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    comment_content.setFocusable(true);
                    comment_content.requestFocus();
                    inputMethodManager.showSoftInput(comment_content, 0);

                }
            }

        }, 0);
    }

    /**
     * Plays page video full screen by moving the view the WebView supplies into mLayout, hiding
     * the main content in ll_v, and forcing landscape full-screen mode. onHideCustomView restores
     * portrait and the status bar.
     */
    private class MyWebChromeClient extends WebChromeClient {

        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Nullable
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(CeshiActivity.this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        // 播放网络视频时全屏会被调用的方法
        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // 如果一个视图已经存在，那么立刻终止
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = callback;
            mLayout.addView(mCustomView);
            mLayout.setVisibility(View.VISIBLE);
            mLayout.bringToFront();
            ll_v.setVisibility(View.GONE);
            //设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //设置全屏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Turns on full screen by setting the flag bit in the window attributes;
            // onHideCustomView clears the same bit with a mask.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Does nothing if no custom view is showing, so a repeated hide call is harmless.
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mLayout.removeView(mCustomView);
            mCustomView = null;
            mLayout.setVisibility(View.GONE);
            ll_v.setVisibility(View.VISIBLE);
            // Any exception from the WebView's callback is ignored so the portrait and status-bar
            // reset below still runs.
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception ignored) {

            }
            //设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //显示状态栏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView history when it can; on API 16 and later the key is then
        // consumed, while earlier levels still pass it to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (wb_content != null && wb_content.canGoBack()) {
                wb_content.goBack();

                if (Integer.parseInt(Build.VERSION.SDK) >= 16)
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge between the page's script and the app: each registerHandler name is a message the
     * page can send, and each handler may reply through its callback.
     */
    class MyWebViewClient extends WVJBWebViewClient {
        public MyWebViewClient(WebView webView) {
            // Requests handled by this default handler are answered with the same fixed reply
            // string.
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object o, WVJBResponseCallback wvjbResponseCallback) {
                    wvjbResponseCallback.callback("Response for message from ObjC!");
                }
            });
//			向js sdk 命名空间注册“javaCallJs”方法
            registerHandler("javaCallJs", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    try {
                        // A profile is sent only when a user is logged in with a non-empty id;
                        // otherwise the three keys carry the text "null". With org.json, putting a
                        // null name or photo removes that key rather than storing it.
                        if (apps.getLoginResultBean() != null && apps.getLoginResultBean().getUserID() != null && !apps.getLoginResultBean().getUserID().equals("")) {
                            js.put("openId", apps.getLoginResultBean().getUserID());
                            js.put("nickName", apps.getLoginResultBean().getUsername());
                            js.put("avatar", apps.getLoginResultBean().getPhoto());
                        } else {
                            js.put("openId", "null");
                            js.put("nickName", "null");
                            js.put("avatar", "null");
                        }

                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    //数据返回给js sdk调用此方法的js接口
                    callback.callback(js.toString());
                }

            });

//			login方法由js端调用，当数据非空的时候，进行登录页面的跳转
            registerHandler("login", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    // Any non-empty payload opens the login screen under request code 1; an empty
                    // or missing payload does nothing.
                    String loginjson = data == null ? "" : data.toString();
                    Log.e("TAG", "===================>>" + loginjson);
                    if (IsNonEmptyUtils.isString(loginjson)) {
                        Intent resussfulb = new Intent(CeshiActivity.this, LoginActivity.class);
                        startActivityForResult(resussfulb, 1);
                    }

                }
            });

            enableLogging();

            registerHandler("Go2NewViewNotice", new WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    if (data != null && !data.toString().equals("")) {
                        try {
                            new JSONObject(data.toString());
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            registerHandler("joinSuccess", new WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback callback) {

                }
            });
            registerHandler("ErrorFriend", new WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback callback) {

                }
            });
            registerHandler("mediaPlay", new WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback callback) {

                }
            });
            registerHandler("mediaPause", new WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback callback) {

                }
            });
            registerHandler("toPlay", new WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    String str = new String(data.toString());
                    try {
                        JSONObject jso = new JSONObject(str);
                        String playtions = jso.getString("playtion");
                        playtions.equals("0");
                    } catch (org.json.JSONException e) {

                        e.printStackTrace();
                    }

                }
            });
            registerHandler("PaymentNotice", new WVJBHandler() {

                @SuppressLint({"ShowToast", "UseValueOf"})
                @Override
                public void request(Object data, WVJBResponseCallback callback) {

                }
            });
            registerHandler("ToastMessage", new WVJBHandler() {

                @SuppressLint({"ShowToast", "UseValueOf"})
                @Override
                public void request(Object data, WVJBResponseCallback callback) {

                }
            });

            // A logged-in user gets the comment popup anchored to the view with id sfl; otherwise
            // the login screen opens and no popup is shown.
            registerHandler("sendMessage", new WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback callback) {

                    if (apps.getLoginResultBean() != null) {
                        showPopu(findViewById(R.id.sfl));
                    } else {
                        Intent intent = new Intent(CeshiActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });


            registerHandler("Back2MallNotice", new WVJBHandler() {
                @Override
                public void request(Object arg0, WVJBResponseCallback arg1) {

                    // The activity closes only when the page sends a non-empty payload.
                    if (arg0 != null && !arg0.toString().equals("")) {
                        finish();
                    }
                }
            });


            registerHandler("recordMic", new WVJBHandler() {
                @Override
                public void request(Object arg0, WVJBResponseCallback arg1) {

                }
            });


        }


    }


}
