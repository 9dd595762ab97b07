/*
 * Shows a web page in a WebView and lets that page and the native screen work together. onCreate
 * adds device, user and terminal parameters to the intent's URL before loading it, and sets up
 * file upload, sharing and a comment popup. MyWebViewClient registers named bridge handlers that
 * the page can call: they return the logged-in user's details, open login, show the comment popup
 * or close the screen. sendComment posts a comment with request type 10002, and initDataOnSuccess
 * handles the reply under that same type. onActivityResult sends login, chooser and file-picker
 * results back to whatever started them.
 */
package com.garvavia.network.myworkheze.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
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
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.JpushReceiver.ExampleUtil;
import com.garvavia.network.myworkheze.JsBright.WVJBWebViewClient;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.view.FontTextView;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zhibo.emoji.FaceRelativeLayout;
import com.shuhao.webchromeclient.FileChooserWebChromeClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 签到记录
 */
public class SignH5Activity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_nochatmessage;
    /**
     * alication, apps and application each get getApplication() in onCreate. Different methods
     * read different ones of the three, so all of them must be assigned before the page or the
     * bridge handlers run.
     */
    MyNetWorkApplication alication;
    private FontTextView titlename;
    private FrameLayout videoView;
    private WebView webview;
    private ImageView iv_back;
    private  ImageView  iv_share;
    private Intent intent;
    private RelativeLayout rl_reload;
    /**
     * Base page URL from the "url" extra. Parameters are appended to it starting with "&", and no
     * "?" is added, so any query string must already be part of this value.
     */
    private String urldeatil="";
    private MyNetWorkApplication apps;
    /**
     * When true, onShowCustomView in initWebChromeClient returns at once, without going landscape
     * or showing the video container.
     */
    public boolean islandport=false;
    /**
     * 分享的时候的信息
     */
    private String title;
    private String id;
    private String img;
    private String desc;
    /**
     * Only the exact value "0" acts on the share icon: it forces the icon visible, even for the
     * title that would otherwise hide it.
     */
    private String closeShare="";

    /**
     * Inflated once in onCreate and reused as the content of popupWindow every time showPopu runs.
     */
    private View mMenuView;//PopupWindow菜单布局
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private EditText comment_content;
    /** 发送Button */
    private Button comment_send;
    private ImageView img_gift;

    private FaceRelativeLayout faceRelativeLayout;
    private LinearLayout ll_sendmessage;
    /**
     * A copy of the login state taken once at creation. Handlers that run later read it again from
     * the application object instead.
     */
    private LoginResultBean loginResultBean;
    private ImageView hide_down;

    @Override
    protected void initDataOnStart(String result, int requestType) {

    }
    @Override
    protected void initDataOnSuccess(String result, int requestType) {
        // 10002 is the request type that sendComment passes to getData, so only comment replies
        // are handled here.
        if(requestType==10002){
            try {

                // The reply must be a JSON array with at least one element, because its first
                // object supplies both "message" and "creditPoint".
                JSONArray jsonArray= JSONArray.parseArray(result);
                com.alibaba.fastjson.JSONObject jsonObject= (com.alibaba.fastjson.JSONObject) jsonArray.get(0);
                String message= jsonObject.getString("message");
                // The toast is shown on both branches. Only a match with this fixed success
                // message goes on to read creditPoint.
                if("发送成功".equals(message)){
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    // getInteger returns an Integer that is unboxed here, so a success reply must
                    // also include creditPoint.
                    int creditPoint=jsonObject.getInteger("creditPoint");
                    // A non-zero reward shows the image toast with the number as text: 5 points
                    // gives "5", and 0 shows nothing more.
                    if(creditPoint!=0){
                        UserToast.showImageToast(SignH5Activity.this, creditPoint+"");
                    }
                }else{
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void initDataOnFailure(String result, int requestType) {

    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifen_detail_layout);
        alication= (MyNetWorkApplication) getApplication();
        loginResultBean=alication.getLoginResultBean();
        iv_back= (ImageView) findViewById(R.id.iv_back);
        titlename= (FontTextView) findViewById(R.id.titlename);
        videoView= (FrameLayout) findViewById(R.id.videoView);
        webview= (WebView) findViewById(R.id.webview);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        application= (MyNetWorkApplication) getApplication();
        rl_reload= (RelativeLayout) findViewById(R.id.rl_reload);
        iv_share= (ImageView) findViewById(R.id.iv_share);
        // Values from the launching Intent. title must not be null, because it is compared with
        // equals just below and also used as the share title.
        urldeatil=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        id=getIntent().getStringExtra("id");
        img=getIntent().getStringExtra("img");
        desc=getIntent().getStringExtra("desc");
        closeShare=getIntent().getStringExtra("closeShare");
        titlename.setText(title);
        // Order matters here: the title check hides the icon first, then closeShare "0" makes it
        // visible again, so "0" wins when both apply.
        if(title.equals("积分商城")){
            iv_share.setVisibility(View.GONE);
        }
        if(IsNonEmptyUtils.isString(closeShare)&&closeShare.equals("0")){
            iv_share.setVisibility(View.VISIBLE);
        }
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the page the user is on now, not the URL it first loaded.
                String currentUrl=webview.getUrl();
                if(currentUrl!=null){
                    // Removes the parameters added at load time; each value runs until the next
                    // "&" or "#". For example, "h/p?a=1&IMEI=x&userId=7&terminalType=android"
                    // becomes "h/p?a=1".
                    urldeatil=currentUrl.replaceAll("&(IMEI|userId|terminalType)=[^&#]*", "");
                }
               postShare();
            }
        });
        webview.setWebViewClient(new WebViewClient());
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettingsa = webview.getSettings();
        // Adds device-UUID and app-version tokens to the user agent, so the server can read them
        // from every request.
        webSettingsa.setUserAgentString(webSettingsa.getUserAgentString() +"jwztcode:"+ DeviceUtils.getDeviceUUID(this) + " jwztappversion:" + ExampleUtil.GetVersion(this));
        webSettingsa.setJavaScriptEnabled(true);
        // Page script can call the methods of InJavaScriptLocalObj through window.java_obj.
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webSettingsa.setBuiltInZoomControls(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        // No cached copies are used, so every load and reload goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        this.getApplicationContext ().getCacheDir().getAbsolutePath();
        // When the page asks for a file, this client starts the picker with request code 10000.
        // onActivityResult hands that result back through getUploadMessage().
        fileChooserWebChromeClient = FileChooserWebChromeClient.createBuild(new FileChooserWebChromeClient.ActivityCallBack() {
            @Override
            public void FileChooserBack(Intent intent) {
                startActivityForResult(intent, 10000);
            }
        });
        webview.setWebChromeClient(fileChooserWebChromeClient);
        // Mixed-content mode exists only from API 21, so older versions keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // MyNetWorkApplication.getColor() must return a string that Color.parseColor accepts, or
        // it throws during creation.
        findViewById(R.id.view1).setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
        findViewById(R.id.rl_title).setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
        // 800x1666 屏幕上加高标题栏
        if(MyNetWorkApplication.screenWidth==800&&MyNetWorkApplication.screenHeight==1666) {
            RelativeLayout rl_title= (RelativeLayout) findViewById(R.id.rl_title);
            if (rl_title != null) {
                ViewGroup.LayoutParams titleParam = rl_title.getLayoutParams();
                // LayoutParams heights are in pixels, so 35 pixels are added only on a screen of
                // exactly those dimensions.
                titleParam.height = titleParam.height + 35;
                rl_title.setLayoutParams(titleParam);
            }
        }
        apps= (MyNetWorkApplication) getApplication();
        // userId is added only when a login exists and its id is non-empty. A logged-out load
        // sends just IMEI and terminalType, for example base + "&IMEI=u1&terminalType=android".
        if(apps.getLoginResultBean()!=null&&apps.getLoginResultBean().getUserID()!=null&&!apps.getLoginResultBean().getUserID().equals("")) {
            webview.loadUrl(urldeatil + "&IMEI=" + DeviceUtils.getDeviceUUID(this) + "&userId=" + apps.getLoginResultBean().getUserID() + "&terminalType=android");
            System.out.println("url"+urldeatil + "&IMEI=" + DeviceUtils.getDeviceUUID(this) + "&userId=" + apps.getLoginResultBean().getUserID() + "&terminalType=android");
            System.out.println("url========"+urldeatil + "&IMEI=" + DeviceUtils.getDeviceUUID(this) + "&userId=" + apps.getLoginResultBean().getUserID() + "&terminalType=android");
        }else{
            webview.loadUrl(urldeatil + "&IMEI=" + DeviceUtils.getDeviceUUID(this)  + "&terminalType=android");
        }
        // Builds the URL again from the current login state, so a login that happened after
        // creation adds userId here.
        rl_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(apps.getLoginResultBean()!=null&&apps.getLoginResultBean().getUserID()!=null&&!apps.getLoginResultBean().getUserID().equals("")) {
                    webview.loadUrl(urldeatil + "&IMEI=" + DeviceUtils.getDeviceUUID(SignH5Activity.this) + "&userId=" + apps.getLoginResultBean().getUserID() + "&terminalType=android");
                }else{
                    webview.loadUrl(urldeatil + "&IMEI=" + DeviceUtils.getDeviceUUID(SignH5Activity.this)  + "&terminalType=android");
                }
                // Hides the overlay that onReceivedError shows.
                rl_reload.setVisibility(View.INVISIBLE);
            }
        });
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error shows the reload overlay; clicking the overlay reloads and hides
                // it.
                rl_reload.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading dialog opens when a page starts; onPageFinished and onStop close it.
                showLoadingDialog(SignH5Activity.this, "", "");
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs script that passes the page's full HTML to java_obj.getSource.
                view.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
                webview.canGoBack();
                dismisLoadingDialog();
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same view and returns true, so navigation never leaves
                // the app for an outside browser.
                view.loadUrl(url);
                return true;
            }
            @Override
            @SuppressLint("NewApi")
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                showLoadingDialog(SignH5Activity.this, "", "");
                // Cancelling stops the load of a page whose certificate fails.
                handler.cancel();
            }
        });
        webview.setWebViewClient(new MyWebViewClient(webview));


        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup content, with its send button, text field and emoji panel, is inflated once
        // here and kept for the life of the screen.
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);
        faceRelativeLayout=(FaceRelativeLayout)mMenuView.findViewById(R.id.FaceRelativeLayout);
        comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);
        comment_content=(EditText) mMenuView.findViewById(R.id.et_sendmessage);
        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows its active background only while the field has text.
                if(s.toString().length()!=0) {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
                }else{
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_sendmessage=(LinearLayout)mMenuView.findViewById(R.id.ll_sendmessage);
        // Clicking the outer area of the popup layout dismisses it, through onClick.
        ll_sendmessage.setOnClickListener(this);

    }

    /**
     * The request code that openFileInput uses and onActivityResult checks. It differs from 1
     * (login) and 10000 (chromium chooser).
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;
    private MyNetWorkApplication application;

    /**
     * 分享
     */
    private void postShare() {
        // urldeatil is the load URL, or the tracking-stripped current URL if the share icon set it
        // just before this call.
        String url = urldeatil;
        //缩略图
        UMImage image = new UMImage(SignH5Activity.this, R.drawable.logo_main);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        // Falls back to the title when desc is null or empty.
        web.setDescription(IsNonEmptyUtils.isString(desc)?desc:title);
        web.setThumb(image);  //缩略图

        //设置微信好友或者朋友圈的分享模式
        ShareAction shareAction = new ShareAction(SignH5Activity.this);
        // Offers four share targets. The listener reacts only to errors.
        shareAction.setDisplayList(SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(title)
                .withMedia(web)
                .setCallback(umShareListener).open();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the platform's name in a failure toast.
            Toast.makeText(SignH5Activity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    //### -------------------- FileChooser Settings ------------------- ###
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    /**
     * openFileInput stores both callbacks, and onActivityResult calls one of them and then clears
     * it, so each is answered at most once.
     */
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
    protected WebChromeClient chromeClient;
    protected WebViewClient webViewClient;
    /**
     * The MIME filter for openFileInput's picker: any image type.
     */
    protected String mUploadableFileTypes = "image/*";
    FileChooserWebChromeClient fileChooserWebChromeClient;

    /**
     * Builds a plain client that opens and closes the loading dialog and cancels SSL errors, then
     * installs it on webview.
     */
    protected void initWebViewClient() {
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                showLoadingDialog(SignH5Activity.this, "", "");
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog(SignH5Activity.this, "", "");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismisLoadingDialog();
            }

        };
        webview.setWebViewClient(webViewClient);
    }

    /**
     * Builds a chrome client that moves full-screen video into videoView and back. myView holds
     * the view currently shown and myCallback holds its hide callback.
     */
    protected void initWebChromeClient() {
        chromeClient = new WebChromeClient() {
            //--------------------------视频播放相关的方法---------------
            public View myView = null;
            public CustomViewCallback myCallback = null;

            @Override
            public void onShowCustomView(View view,
                                         CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                // With islandport set, the custom view is neither added nor tracked, so
                // onHideCustomView later finds myView null and does nothing.
                if (islandport){
                    return;
                }

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                webview.setVisibility(View.GONE);
                // A second request while one view is shown is rejected at once through its own
                // callback. Note that the orientation and the WebView visibility have already
                // changed before this check.
                if (myView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                videoView.addView(view);
                myView = view;
                myCallback = customViewCallback;
                videoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Returns early when no view was added, so the orientation and visibility are left
                // as they are.
                if (myView == null) {
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                myView.setVisibility(View.GONE);
                videoView.removeView(myView);
                videoView.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                // Tells the WebView the view is gone, then clears myView so a new video can be
                // shown.
                myCallback.onCustomViewHidden();
                myView = null;

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webview.setWebChromeClient(fileChooserWebChromeClient);
    }
    @SuppressLint("NewApi")
    protected void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst,
                                 final ValueCallback<Uri[]> fileUploadCallbackSecond, final boolean allowMultiple) {
        // Any callback still waiting from an earlier request receives null first, so that page
        // request ends before the new one replaces it.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Multiple selection is requested only when asked for, and only on API 18 or newer. Older
        // devices return a single item.
        if (allowMultiple) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }

        intent.setType(mUploadableFileTypes);
        // Starts the picker for REQUEST_CODE_FILE_PICKER. onActivityResult delivers the chosen
        // URIs to whichever callback was stored above.
        startActivityForResult(Intent.createChooser(intent, "选择文件"),
                REQUEST_CODE_FILE_PICKER);
    }

    /**
     * Closes the screen with a fade-out animation.
     */
    private void showPre() {
        finish();
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Closes the loading dialog so it does not stay up while the screen is hidden.
        dismisLoadingDialog();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // The back arrow steps back through web history first and closes the screen only
                // when there is none.
                if(webview.canGoBack()){
                    webview.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.ll_sendmessage:

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                break;
            case R.id.comment_send:
                // Sends first, then dismisses the popup and calls faceRelativeLayout.ViewGone().
                sendComment();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                faceRelativeLayout.ViewGone();

                break;

        }

    }


    /**
     * 发表评论
     */
    private void sendComment() {
        // Empty text only shows a toast. Otherwise the comment is sent when id is set and a login
        // exists, or the login screen opens when no login exists. The field is cleared on every
        // non-empty path, including when id is empty.
        String content = comment_content.getText().toString();
        if (content.equals("")) {
            Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {

            if (IsNonEmptyUtils.isString(id)){
                if (application.getLoginResultBean()!=null){
                    // The format arguments are id, 1, 1, the user id, the URL-encoded text and an
                    // empty string, so "a b" is sent as "a%20b". The reply comes back as type
                    // 10002.
                    getData(String.format(Configs.Url_paike_comment_send,id,1,1,application.getLoginResultBean().getUserID(), Uri.encode(content),""),10002);
                }else {
                    // Login opens without a request code, so onActivityResult does not reload
                    // after it.
                    startActivity(new Intent(this,LoginActivity.class));
                }
            }
            comment_content.setText("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is used up by web history when there is any. Otherwise the screen finishes, and
        // false is returned so the key is not marked as handled.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(webview.canGoBack()){
                webview.goBack();
                return true;
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    public interface ActivityCallBack {
        void FileChooserBack(Intent intent);
    }

    public final class InJavaScriptLocalObj {
        /** 得到源码分析*/
        @JavascriptInterface
        public void getSource(String html){
            Pattern p_script;
            // A lazy match collects the text between each opening <p…> tag and the next "</p>".
            // The pieces are joined with no separator, so "<p class=a>Hi</p><p>you</p>" gives
            // "Hiyou". "." does not match line breaks, so a paragraph that spans lines is skipped.
            String str ="<p.*?>(.*?)</p>";
            p_script=Pattern.compile(str);
            //Matcher是一个引擎，用来在一个字符串中循环查找给定的模式。
            Matcher m_script=p_script.matcher(html);
            StringBuffer sb = new StringBuffer();
            while(m_script.find()){
                sb.append(m_script.group(1));
            }
            String html22 = sb.toString();//输出字符串

            System.out.println("html解析的文字====="+html22);
            // The joined text is shown as a toast, which is empty when no paragraph matched.
            Toast.makeText(SignH5Activity.this,sb.toString(),Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources when the screen goes away.
        webview.destroy();
    }
    /**
     * Static, so it is shared by every instance of this screen. Each javaCallJs call overwrites
     * its three keys before sending it.
     */
    public static JSONObject js = new JSONObject();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录返回的时候，刷新webView
        if (requestCode == 1 && resultCode == 0) {
            apps = (MyNetWorkApplication) getApplication();
            webview.reload();
        } else if (requestCode == 10000) {

            // The file chooser started with code 10000 receives its result here.
            fileChooserWebChromeClient.getUploadMessage()
                    .onActivityResult(requestCode, resultCode, data);

        } else if (requestCode == REQUEST_CODE_FILE_PICKER) {      // 网页上传文件的选择结果

            // With RESULT_OK but no data Intent, neither callback is called. Both stay stored
            // until the next openFileInput answers them with null.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The single-URI callback takes priority. The array callback is used only when
                    // the single one is not set.
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(data.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        Uri[] dataUris;
                            try {
                                // One picked item arrives as the data string, giving a one-element
                                // array. A multi-pick of 3 items arrives as clip data, giving an
                                // array of 3.
                                if (data.getDataString() != null) {
                                    dataUris = new Uri[] { Uri.parse(data.getDataString()) };
                                }
                                else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        if (data.getClipData() != null) {
                                            final int numSelectedFiles = data.getClipData().getItemCount();
                                            dataUris = new Uri[numSelectedFiles];

                                            // 出错时保留已取到的部分
                                            try {
                                                for (int i = 0; i < numSelectedFiles; i++) {
                                                    dataUris[i] = data.getClipData().getItemAt(i).getUri();
                                                }
                                            }
                                            catch (Exception ignored) {
                                            }
                                        }
                                        else {
                                            // No data string and no clip data means the page
                                            // receives null.
                                            dataUris = null;
                                        }
                                    }
                                    else {
                                        dataUris = null;
                                    }
                                }
                            }
                            catch (Exception ignored) {
                                dataUris = null;
                            }
                        // The page is answered once, and the callback is cleared so a later result
                        // cannot reach it.
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            }
            else {
                // On cancel, the stored callback receives null so the page can end its upload
                // request.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }


    /**
     * 获得js交互
     */

    class MyWebViewClient extends WVJBWebViewClient {

        /**
         * The default handler answers any message without a handler name with a fixed string. Each
         * registerHandler call below links a name the page can call to native code.
         */
        public MyWebViewClient(WebView webView) {
            super(webView, new WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    jsCallback.callback("Response for message from ObjC!");
                }
            });
            registerHandler("javaCallJs", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    try {
                        // A logged-in user with a non-empty id sends real values. Otherwise every
                        // key gets the literal text "null", not a JSON null.
                        if(apps.getLoginResultBean()!=null&&apps.getLoginResultBean().getUserID()!=null&&!apps.getLoginResultBean().getUserID().equals("")) {
                            js.put("openId", apps.getLoginResultBean().getUserID());
                            js.put("nickName", apps.getLoginResultBean().getUsername());
                            js.put("avatar", apps.getLoginResultBean().getPhoto());
                        }else{
                            js.put("openId", "null");
                            js.put("nickName", "null");
                            js.put("avatar", "null");
                        }

                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    // Sends the whole object as text, for example
                    // {"openId":"42","nickName":"n","avatar":"a"}.
                    jsCallback.callback(js.toString());

                }
            });

            /**
             * h5可以启动登录界面
             */
            registerHandler("login", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // A null payload becomes "", and login opens only for a non-empty payload.
                    // Request code 1 makes onActivityResult reload the page afterwards.
                    String result = data == null ? "" : data.toString();
                    Log.e("TAG", "===================>>"+result   );
                    if (IsNonEmptyUtils.isString(result)){
                        Intent intent = new Intent(SignH5Activity.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
            });
            enableLogging();
            registerHandler("Go2NewViewNotice", new WVJBHandler() {
                @Override
                public void request(final Object data, WVJBResponseCallback jsCallback) {
                    // Only checks that a non-empty payload parses as a JSON object; a parse
                    // failure is printed and ignored.
                    if(data!=null&&!data.toString().equals("")) {
                        try {
                            new JSONObject(data.toString());

                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // h5通知加入好友成功
            registerHandler("joinSuccess", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {


                }
            });
            // h5通知加入好友失败
            registerHandler("ErrorFriend", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {

                }
            });
            registerHandler("mediaPlay", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });
            registerHandler("mediaPause", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });
            registerHandler("toPlay", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    String nstr= new String(data.toString());
                    try {
                        new JSONObject(nstr).getString("playtion").equals("0");
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
            registerHandler("PaymentNotice", new WVJBHandler() {
                @SuppressLint({"ShowToast", "UseValueOf"})
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });
            registerHandler("ToastMessage", new WVJBHandler() {
                @SuppressLint({"ShowToast", "UseValueOf"})
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });
            registerHandler("sendMessage", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // With a login, opens the comment popup anchored to R.id.sfl. Without one,
                    // opens login without a request code, so no reload follows.
                    if(alication.getLoginResultBean()!=null){
                        showPopu(findViewById(R.id.sfl));
                    }else{
                        startActivity(new Intent(SignH5Activity.this,LoginActivity.class));
                    }
                }
            });
            //关闭活动按钮  返回APP
            registerHandler("Back2MallNotice", new WVJBHandler() {
                @Override
                public void request(final Object data, WVJBResponseCallback jsCallback) {
                    // Closes the screen only when the page sends a non-empty payload.
                    if(data!=null&&!data.toString().equals("")) {
                 //关闭页面
                      finish();
                    }


                }
            });
            registerHandler("recordMic", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });


        }
    }

    private void showPopu(View view) {
        // Creates the popup once: full screen and focusable, so the text field can take input.
        // Later calls show the same instance.
        if (popupWindow == null) {
            // 创建PopupWindow 实例

            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        }
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // 显示窗口,设置layout在PopupWindow中显示的位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The soft-input mode is set after the popup is shown.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //打开键盘
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                InputMethodManager inputManager =
                        (InputMethodManager) comment_content.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);


                // Makes the field focusable and focuses it before asking for the keyboard, because
                // showSoftInput acts on the focused view.
                if (inputManager != null) {
                    comment_content.setFocusable(true);
                    comment_content.requestFocus();
                    inputManager.showSoftInput(comment_content, 0);
                }

            }

        }, 0);
    }
}
