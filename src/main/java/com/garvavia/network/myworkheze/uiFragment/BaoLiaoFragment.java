/*
 * Shows a web page in a WebView under a coloured title bar, with a share icon and a slide-up
 * comment popup. onCreateView fixes the page address, then initView styles the bar, builds the
 * popup from its own layout, configures the WebView and loads the page. The page calls native code
 * through named bridge handlers in MyWebViewClient: it can ask for the logged-in user's details,
 * ask for login, open the comment popup or close the activity. The popup's send button posts the
 * typed text against the id last received from the page, and back navigation walks the WebView
 * history before handing control to the host.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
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

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.JsBright.WVJBWebViewClient;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.view.FontTextView;
import com.garvavia.network.myworkheze.infacet.IFragmentKeyDownHandled;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uibase.Base1Fragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.zhibo.emoji.FaceRelativeLayout;
import com.shuhao.webchromeclient.FileChooserWebChromeClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The host must implement IFragmentKeyDownHandled and, for going back past the first page, be a
 * HomeActivity; that second cast has no check, so any other host throws ClassCastException once
 * the history is used up.
 */
public class BaoLiaoFragment extends Base1Fragment implements View.OnClickListener {
    private ImageView iv_share, iv_back;
    private View view;
    private FrameLayout mLayout;
    FileChooserWebChromeClient fileChooserWebChromeClient;
    private LinearLayout ll_v;
    private MyNetWorkApplication apps;
    private LoginResultBean loginResultBean;
    private IFragmentKeyDownHandled iFragmentKeyDownHandled;
    /**
     * Static, so every instance of this fragment shares one object; the javaCallJs handler
     * overwrites its three keys on each request before serialising it.
     */
    public static JSONObject js = new JSONObject();
    private FrameLayout videoView;
    private WebView wb_content;
    private String closeShare, title, id, url;

    RelativeLayout root;
    /*
     * 评论
     */
    private PopupWindow popupWindow;
    private FontTextView titlename;
    private LinearLayout ll_sendmessage;
    private LayoutInflater inflater;
    private View mMenuView;
    private FaceRelativeLayout faceRelativeLayout;
    private EditText comment_content;//添加评论
    private Button comment_send;

    public static BaoLiaoFragment newInstance() {
        return new BaoLiaoFragment();
    }

    /**
     * The address postShare shares; it starts as the page address and is reset from url each time
     * the share icon is tapped.
     */
    private String urldeatil = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at creation, so a host without the interface crashes here rather than in onStart,
        // where the stored reference is used.
        if (!(getActivity() instanceof IFragmentKeyDownHandled)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {

            this.iFragmentKeyDownHandled = (IFragmentKeyDownHandled) getActivity();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the host's reference points at this fragment again each time it
        // is started.
        this.iFragmentKeyDownHandled.setSelectedFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.newslist_layout1, container, false);
        apps = (MyNetWorkApplication) getActivity().getApplication();
        // Read once per view creation; the bridge handlers and sendComment call
        // apps.getLoginResultBean() afresh instead, so they see logins made after the view was
        // built.
        loginResultBean = apps.getLoginResultBean();
        // url is what the WebView loads and what a share tap copies back into urldeatil.
        urldeatil ="http://h5.example/webgoverapp/index.html?t=1629967500769";
        url=urldeatil;
        initView(view);
        return view;
    }

    @Override
    protected void initDataOnStart(String a, int requestcode) {

    }

    @Override
    protected void initDataOnSuccess(String a, int requestcode) {


    }

    @Override
    protected void initDataOnFailure(String a, int requestcode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10000, the one used by the file chooser callback in initView, is
        // forwarded to the chrome client; the login request the bridge starts with code 1 is left
        // to the superclass.
        if (requestCode == 10000) {
            fileChooserWebChromeClient.getUploadMessage().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Share callbacks; only a failure produces feedback, and the other outcomes are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Concatenating the enum puts the platform constant's name, such as WEIXIN, in front
            // of the failure text.
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    private void initView(View view) {
        // Both the top strip and the title bar take the app-wide colour string; Color.parseColor
        // throws IllegalArgumentException if the string is not a colour it recognises.
        view.findViewById(R.id.view1).setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
        view.findViewById(R.id.rl_title).setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
        // Only an exact 800 by 1666 screen gets a taller bar: with a fixed height of 100 px in the
        // layout, the bar becomes 135 px.
        if (MyNetWorkApplication.screenWidth == 800 && MyNetWorkApplication.screenHeight == 1666) {
            RelativeLayout view1 = (RelativeLayout) view.findViewById(R.id.rl_title);
            if (view1 != null) {
                ViewGroup.LayoutParams lp = view1.getLayoutParams();
                lp.height = lp.height + 35;
                view1.setLayoutParams(lp);
            }
        }

        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // The share click set here is replaced by the listener attached below, so share taps never
        // reach onClick, which has no case for this icon.
        iv_share.setOnClickListener(this);
        titlename = (FontTextView) view.findViewById(R.id.titlename);
        titlename.setText("在线问政");

        // The icon is made visible only when closeShare holds "0"; otherwise it keeps the
        // visibility given by the layout.
        if (IsNonEmptyUtils.isString(closeShare) && closeShare.equals("0")) {
            iv_share.setVisibility(View.VISIBLE);
        }
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urldeatil = url;
                postShare();

            }
        });


        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so its views exist before any PopupWindow does and can be wired
        // up now; showPopu later wraps this same view.
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);

        faceRelativeLayout = (FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);
        comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);
        comment_content = (EditText) mMenuView.findViewById(R.id.et_sendmessage);
        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The send button's background follows whether the box holds any text: typing one
                // character switches it to send_bg, and clearing the box switches it back to
                // send_hui_bg.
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
        // A tap on this part of the popup content reaches onClick, which dismisses the popup
        // without sending.
        ll_sendmessage = (LinearLayout) mMenuView.findViewById(R.id.ll_sendmessage);
        ll_sendmessage.setOnClickListener(this);

        root = (RelativeLayout) view.findViewById(R.id.root);
        mLayout = (FrameLayout) view.findViewById(R.id.mLayout);
        ll_v = (LinearLayout) view.findViewById(R.id.ll_v);

        mLayout = (FrameLayout) view.findViewById(R.id.mLayout);
        ll_v = (LinearLayout) view.findViewById(R.id.ll_v);
        wb_content = (WebView) view.findViewById(R.id.webView1);
        // JavaScript must be on for the page to run and for the bridge handlers registered by
        // MyWebViewClient to be reached.
        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setDefaultTextEncodingName("utf-8");
        // A colour of 0 is fully transparent, so the layout behind shows through until the page
        // paints.
        wb_content.setBackgroundColor(0); // 设置背景色
        wb_content.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Android 5.0 the WebView blocks mixed HTTP and HTTPS content by default;
            // compatibility mode lets it load some of it.
            wb_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //是否使用WebView推荐的窗口
        wb_content.getSettings().setUseWideViewPort(false);
        wb_content.getSettings().setDomStorageEnabled(true);
        //设置WebView是否使用预览模式加载界面
        wb_content.getSettings().setLoadWithOverviewMode(false);
        //取消滚动条
        wb_content.setVerticalScrollBarEnabled(false);
        wb_content.setHorizontalScrollBarEnabled(false);
        //不使用缓存
        wb_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The chrome client starts its intent through this fragment with request code 10000, which
        // onActivityResult matches to pass the result back to the page.
        fileChooserWebChromeClient = FileChooserWebChromeClient.createBuild(new FileChooserWebChromeClient.ActivityCallBack() {
            @Override
            public void FileChooserBack(Intent intent) {
                startActivityForResult(intent, 10000);
            }
        });
        wb_content.setWebChromeClient(fileChooserWebChromeClient);
        wb_content.setWebViewClient(new MyWebViewClient(wb_content));
        wb_content.loadUrl(url);
        // createInstance must run before getInstance may be called; sync then asks for cookies to
        // be written to storage.
        CookieSyncManager.createInstance(getActivity());  //Create a singleton CookieSyncManager within a context
        CookieSyncManager.getInstance().sync(); // sync the cookie manager ,在调用的时候保证真正的去同步了
    }


    /**
     * Each registerHandler call binds a name the page can call to a handler that receives the
     * page's data and a callback for a reply.
     */
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            // The handler given to the superclass answers each request it receives with a fixed
            // string and does nothing else.
            super(webView, new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    jsCallback.callback("Response for message from ObjC!");
                }
            });
            this.registerHandler("javaCallJs", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {

                    try {
                        // User details go out only when a login bean exists and its user id is
                        // non-null and non-empty.
                        if ((apps.getLoginResultBean() != null && apps.getLoginResultBean().getUserID() != null) && !apps.getLoginResultBean().getUserID().equals("")) {

                            js.put("openId", apps.getLoginResultBean().getUserID());
                            js.put("nickName", apps.getLoginResultBean().getUsername());
                            js.put("avatar", apps.getLoginResultBean().getPhoto());
                        } else {
                            // With no one logged in, each field holds the four-letter string
                            // "null", not a JSON null, so the page must compare against that text.
                            js.put("openId", "null");
                            js.put("nickName", "null");
                            js.put("avatar", "null");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reply is sent even after a failed put, in which case it carries whatever
                    // the shared object held before.
                    jsCallback.callback(js.toString());
                }
            });
            // Any non-empty data opens the login screen for a result with request code 1; null or
            // empty data does nothing.
            this.registerHandler("login", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    String s = data == null ? "" : data.toString();
                    Log.e("TAG", "===================>>" + s);
                    if (IsNonEmptyUtils.isString(s)) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }

                }
            });

            enableLogging();

            this.registerHandler("Go2NewViewNotice", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    if (data != null && !data.toString().equals("")) {
                        try {
                            new JSONObject(data.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


            this.registerHandler("joinSuccess", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });

            this.registerHandler("ErrorFriend", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {

                }
            });

            this.registerHandler("mediaPlay", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });

            this.registerHandler("mediaPause", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });

            this.registerHandler("toPlay", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    String s = new String(data.toString());
                    JSONObject json;
                    try {
                        json = new JSONObject(s);
                        json.getString("playtion").equals("0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            });

            this.registerHandler("PaymentNotice", new WVJBHandler() {
                @Override
                @SuppressLint({"ShowToast", "UseValueOf"})
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });


            this.registerHandler("ToastMessage", new WVJBHandler() {
                @Override
                @SuppressLint({"ShowToast", "UseValueOf"})
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });
            // Keeping the page's value in the field id lets sendComment, which runs later from the
            // send button, post against it; null data leaves id null.
            this.registerHandler("sendMessage", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // the page names what the comment is on
                    id = data == null ? null : data.toString();
                    // A logged-in user gets the popup anchored to the sfl view of this fragment's
                    // layout; otherwise the login screen opens without waiting for a result, and
                    // the popup is not shown after returning.
                    if (apps.getLoginResultBean() != null) {
                        showPopu(view.findViewById(R.id.sfl));
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);

                    }
                }
            });


            // Any non-empty data closes the whole host activity, not just this page.
            this.registerHandler("Back2MallNotice", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    if (data != null && !data.toString().equals("")) {
                        getActivity().finish();
                    }
                }
            });
            this.registerHandler("recordMic", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {

                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        // Steps back through WebView history first; at its first page it calls setIndex on the
        // host instead.
        if (wb_content != null) {
            if (wb_content.canGoBack()) {
                wb_content.goBack();
            } else {
                ((HomeActivity) getActivity()).setIndex();
            }
            // True is returned on every path, including when the WebView does not exist yet.
            return true;
        } else {
            return true;
        }

    }

    @Override
    public void onClick(View view) {
/**
 * 点击评论
 */
        switch (view.getId()) {
            // ll_sendmessage belongs to the popup content, so this case fires only while the popup
            // is showing.
            case R.id.ll_sendmessage://点击屏幕，关闭评论框
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.comment_send://发送评论

                // sendComment clears the box after a non-empty attempt, so the popup reopens empty
                // next time.
                sendComment();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                faceRelativeLayout.ViewGone();
                break;

            // Same back logic as onBackPressed, without the null check on the WebView.
            case R.id.iv_back:

                if (wb_content.canGoBack()) {
                    wb_content.goBack();
                } else {
                    ((HomeActivity) getActivity()).setIndex();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Builds the comment request from the typed text and the id stored by the sendMessage handler.
     */
    private void sendComment() {
        String contents = comment_content.getText().toString();
        // Only an exactly empty string is refused; a comment made only of spaces passes this
        // check.
        if (contents.equals("")) {
            Toast.makeText(getActivity(), "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            // Without an id from the page nothing is sent and no message is shown, yet the text is
            // still cleared below.
            if (IsNonEmptyUtils.isString(id)) {
                if (apps.getLoginResultBean() != null) {
                    // The format takes, in order, the encoded id, two fixed 1 values, the user id,
                    // the encoded text and an empty string; the request is tagged 10002.
                    String url = String.format(Configs.Url_paike_comment_send, encodeParam(id), 1, 1, apps.getLoginResultBean().getUserID(), encodeParam(contents), "");
                    getData(url, 10002);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
            // Cleared after every non-empty attempt, whether it was sent, skipped for lack of an
            // id or turned into a login prompt.
            comment_content.setText("");
        }

    }

    /**
     * Percent-encodes for a query string: "a b&c" becomes "a+b%26c", and each non-ASCII character
     * becomes its UTF-8 bytes as %XX groups.
     */
    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Returns the input unchanged if the encoding is refused; every Java platform is
            // required to support UTF-8.
            return s;
        }
    }


    private void showPopu(View view) {
        // Created once and reused on later calls; passing true makes it focusable so its EditText
        // can take keyboard input.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
        }
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A zero delay still queues the runnable behind the current work on the main thread, so
        // focus and the keyboard are requested after the popup is attached.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) comment_content.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    comment_content.setFocusable(true);
                    comment_content.requestFocus();
                    imm.showSoftInput(comment_content, 0);
                }
            }
        }, 0);
    }


    /**
     * Shares urldeatil as a web link with the app logo as thumbnail, through a picker limited to
     * four platforms.
     */
    private void postShare() {

        String shareUrl = String.format(urldeatil);
        UMImage image = new UMImage(getActivity(), R.drawable.logo_main);
        UMWeb web = new UMWeb(shareUrl);
        // Read from the bar at share time; initView sets it to 在线问政, so that text becomes the
        // title, the description and the message.
        title = titlename.getText().toString();
        web.setTitle(title);
        web.setDescription(title);//描述
        web.setThumb(image);  //本地缩略图

        // umShareListener is the callback, so only a failed share shows a toast.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(title)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();


    }
}
