/*
 * Shows a single sub-media article with its author, body, like count, comment count and related
 * list. onCreate binds the views and starts the body and like requests. Each response arrives in
 * initDataOnSuccess with a request code, is parsed there, and is turned into a numbered message
 * for mHandler, which updates the views. Once the body has arrived, initViewWeb filters its HTML,
 * wraps it in a page with an asset script and loads it into a WebView that exposes a photo bridge.
 * Follow, share, comment, collect, send and like taps build Configs URLs and call getData with new
 * codes; most of these read mainDataBean.get(0), so they depend on the body response.
 */
package com.garvavia.network.myworkheze.zimeiti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.PhotoImgActivity;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.view.RoundedImageView;
import com.garvavia.network.myworkheze.zimeiti.adapter.DetailsAdapter;
import com.garvavia.network.myworkheze.zimeiti.bean.BaseMessageBean;
import com.garvavia.network.myworkheze.zimeiti.bean.CommentBean;
import com.garvavia.network.myworkheze.zimeiti.bean.MsgListBean;
import com.garvavia.network.myworkheze.zimeiti.bean.NewsXiangGuanBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiWZDetialBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiWZDetialSubBean;
import com.garvavia.network.myworkheze.zimeiti.dao.ZiMeiTiWZBeanDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * 子媒体浏览正文
 */
@SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
public class ZiMeiTiShowDetailsActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_input;
    private ListView recommend_lv;

    // Parsed body response; every reader uses only element 0 and its getData() item.
    private List<ZiMeiTiWZDetialBean> mainDataBean;

    // Related items; starts as an empty list in onCreate and is replaced by the code 2 response.
    private List<NewsXiangGuanBean> mList;
    private DetailsAdapter mAdapter;
    private ImageView img_back;
    private WebView wb_content;
    private TextView tv_newsTitle;
    private TextView tv_title;
    private TextView tv_search;
    private TextView tv_number;
    private TextView tv_authortime;
    private ImageView detail_img_share;
    private ImageView detail_tv_commentnum;
    private ImageView detail_tv_collect;
    private TextView tv_send;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private String nodeId;
    private String title;
    // Current user id for the body, like-state and like URLs; "0" when nobody is logged in or the
    // id is empty.
    private String userid;
    private String username;
    private String userpic;
    private String collection;
    // Trimmed raw body HTML from the latest body response, kept before unescaping and cleaning.
    private String contentbean;
    private MyNetWorkApplication application;
    // Login state; re-read in onResume so that a login done in LoginActivity applies when the user
    // returns here.
    private LoginResultBean mLoginBean;

    // Holds the share-report URL built in onResult and sent with request code 9.
    private String sendCommentUrl;
    // Share-log URL built in onResult and sent with request code 14.
    private String sharLogUrl;
    private TextView tv_newsDianjiliang;
    private RoundedImageView mine_rimg_head;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_guanzhu;
    private BaseMessageBean parseObject;
    private RelativeLayout rl_gerenxinxi;
    // Latest comment-list response; message 4 reads its total, so it must be set before that
    // message is sent.
    private CommentBean commentBean;
    private List<MsgListBean> mList1;
    private ZiMeiTiWZBeanDao mainDataBeanDao;
    private String text;
    private String encode;
    // Device id from getIMEI; it is empty when the lookup throws, and it goes into the like-state
    // and like URLs.
    private String imei;
    private String like_sum;
    private String message;
    private ImageView dianzanimg;
    private TextView dianzanzongshu;
    // True once the like-state response reports status "0"; while true, a like tap only shows a
    // toast and sends no request.
    private boolean ifpriaser;
    // Status string of the last like response (code 7).
    private String status;

    // Runs the UI work for each message. Every message first closes the loading dialog. 1 renders
    // the body, 2 fills the related list, 3 handles a posted comment, 4 shows the comment total,
    // 10 the like total, 11 and 17 the liked icon, 15 an already-liked toast, 16 a failure with
    // the icon reset. Any other what value, such as the 12 posted for a not-yet-liked state, only
    // closes the dialog.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismisLoadingDialog();
            switch (msg.what) {
                case 2:
                    initView();
                    break;
                case 1:
                    initViewWeb();
                    break;
                case 0:
                    break;
                case 3:
                    // Clearing the input fires the TextWatcher, which brings back the comment,
                    // share and count views. The keyboard is then hidden, and the comments are
                    // requested again so the count refreshes.
                    et_input.setText("");
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                    UserToast.toSetToast(ZiMeiTiShowDetailsActivity.this, "评论上传成功，审核通过才能查看");
                    GetComments();
                    break;
                case 4:
                    tv_number.setText(commentBean.getMsgTotalNum());
                    break;
                case 10:
                    dianzanzongshu.setText(like_sum);
                    break;
                case 11:
                    Glide.with(ZiMeiTiShowDetailsActivity.this).load(R.drawable.newsconentpraise).into(dianzanimg);
                    break;
                case 15:
                    Toast.makeText(ZiMeiTiShowDetailsActivity.this, "您已经点过赞了", Toast.LENGTH_LONG).show();
                    break;
                case 16:
                    Glide.with(ZiMeiTiShowDetailsActivity.this).load(R.drawable.zan).into(dianzanimg);
                    Toast.makeText(ZiMeiTiShowDetailsActivity.this, "点赞失败，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
                case 17:
                    Toast.makeText(ZiMeiTiShowDetailsActivity.this, "点赞成功", Toast.LENGTH_LONG).show();
                    Glide.with(ZiMeiTiShowDetailsActivity.this).load(R.drawable.newsconentpraise).into(dianzanimg);
                    // Requests the like total and like state again; the state reply (status "0")
                    // then sets ifpriaser, so a second tap is refused on the device.
                    initDain();
                    break;
            }
        }
    };
    // Body item captured when collect is tapped; it is passed to the DAO for add or delete.
    private ZiMeiTiWZDetialSubBean ziMeiTiWZSubBeans;

    @Override
    protected void initDataOnStart(String resourceUrl, int requestTypeCode) {

    }

    // Despite its name, resourceUrl carries the response body. The request code picks the parser:
    // 1 body, 2 related, 3 posted comment, 5 like total, 6 like state, 7 like, 10 follow, 11
    // unfollow, 12 comment list, 9 and 13 only close the dialog.
    @Override
    protected void initDataOnSuccess(String resourceUrl, int requestTypeCode) {
        if (requestTypeCode == 1) { // 正文
            // If fastjson yields null or an empty list, no message is posted and the body is not
            // rendered.
            mainDataBean = JSON.parseArray(resourceUrl, ZiMeiTiWZDetialBean.class);
            if (mainDataBean != null && mainDataBean.size() > 0) {
                mHandler.sendEmptyMessage(1);
            }
        }
        if (requestTypeCode == 3) { // 发表评论
            try {
                // The comment reply is a JSON array. Only a first object with status "1" counts as
                // success. Other statuses change nothing, and a missing key or malformed JSON
                // raises JSONException, which is caught and printed.
                JSONArray array = new JSONArray(resourceUrl);
                JSONObject object = array.getJSONObject(0);
                String status = object.getString("status");
                if (status.equals("1")) {
                    message = object.getString("message");
                    mHandler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestTypeCode == 2) { // 相关
            mList = JSON.parseArray(resourceUrl, NewsXiangGuanBean.class);
            if (IsNonEmptyUtils.isList(mList)) {
                mHandler.sendEmptyMessage(2);
            }
        } else if (requestTypeCode == 5) {//点赞总数
            // An empty body is skipped; like_sum is kept as a string and shown as is by message
            // 10.
            if (resourceUrl != null && !resourceUrl.equals("")) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resourceUrl);
                if (jsonObject != null) {
                    like_sum = jsonObject.getString("like_sum");
                    if (like_sum != null && !like_sum.equals("")) {
                        mHandler.sendEmptyMessage(10);
                    }
                }
            }
        } else if (requestTypeCode == 6) {//查询是否点赞
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resourceUrl);
            if (jsonObject != null) {
                String result = jsonObject.getString("Result");
                String status = jsonObject.getString("status");
                // For a like-state status "0" the user already liked: the flag is set and the
                // liked icon is shown. For "1" the flag is cleared. "-1" and any other status
                // leave everything as it was.
                if (status != null && !status.equals("")) {
                    if (status.equals("0")) {
                        ifpriaser = true;
                        mHandler.sendEmptyMessage(11);
                    } else if (status.equals("1")) {
                        ifpriaser = false;
                        mHandler.sendEmptyMessage(12);
                    } else if (status.equals("-1")) {
                    }
                }
            }
        } else if (requestTypeCode == 7) {//点赞
            // Like status "0" shows the already-liked toast, "1" means success and re-queries the
            // like data, and "-1" resets the icon and shows a failure toast. A reply without a
            // JSON object makes parseObject return null, and getString then throws.
            DialogUtils.dismisLoadingDialog();
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resourceUrl);
            String result = jsonObject.getString("Result");
            status = jsonObject.getString("status");
            if (status != null && !status.equals("")) {
                if (status.equals("0")) {
                    mHandler.sendEmptyMessage(15);
                } else if (status.equals("1")) {
                    mHandler.sendEmptyMessage(17);
                } else if (status.equals("-1")) {
                    mHandler.sendEmptyMessage(16);
                }

            }
        } else if (requestTypeCode == 10) { // 关注
            // On status "1" the button text changes and the cached isCollection becomes "1", so
            // the next tap makes GuanZhu send the unfollow request (code 11). Any other status
            // shows the server message.
            parseObject = JSON.parseObject(resourceUrl, BaseMessageBean.class);
            if ("1".equals(parseObject.getStatus())) {
                tv_guanzhu.setText("取消关注");
                mainDataBean.get(0).getData().setIsCollection("1");
            } else {
                Toast.makeText(ZiMeiTiShowDetailsActivity.this, parseObject.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else if (requestTypeCode == 11) { // 取消关注
            parseObject = JSON.parseObject(resourceUrl, BaseMessageBean.class);
            if ("1".equals(parseObject.getStatus())) {
                tv_guanzhu.setText("关注");
                // Resets the cached flag to "0" so the next tap follows again with code 10.
                mainDataBean.get(0).getData().setIsCollection("0");
            } else {
                Toast.makeText(ZiMeiTiShowDetailsActivity.this, parseObject.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestTypeCode == 12) { // 评论列表
            // Message 4 is posted only when the response has a comment list that passes the list
            // check.
            commentBean = JSON.parseObject(resourceUrl, CommentBean.class);
            if (commentBean != null) {
                mList1 = commentBean.getMsgList();
                if (IsNonEmptyUtils.isList(mList1)) {
                    mHandler.sendEmptyMessage(4);
                }
            }
        } else if (requestTypeCode == 9) {
            DialogUtils.dismisLoadingDialog();
        } else if (requestTypeCode == 13) {
            DialogUtils.dismisLoadingDialog();
        }
    }

    @Override
    protected void initDataOnFailure(String resourceUrl, int requestTypeCode) {

    }


    // findView must run before initData and initDain, because the response handlers and messages
    // write into the views it binds. The loading dialog stays up until a handler message, a page
    // finish or a like response closes it.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shownewsdetails);
        imei = ZiMeiTiShowDetailsActivity.getIMEI(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        application = (MyNetWorkApplication) getApplication();
        mLoginBean = application.getLoginResultBean();
        //初始化数据库
        mainDataBeanDao = new ZiMeiTiWZBeanDao(this);


        mList = new ArrayList<>();

        // nodeId keys every article URL: body, like, share and related.
        nodeId = getIntent().getStringExtra("nodeId");
        title = getIntent().getStringExtra("title");
        // Falls back to "0" both without a login and with an empty user id.
        if (mLoginBean != null) {
            if (IsNonEmptyUtils.isString(mLoginBean.getUserID())) {
                userid = mLoginBean.getUserID();
            } else {
                userid = "0";
            }
        } else {
            userid = "0";
        }
        username = getIntent().getStringExtra("username");
        userpic = getIntent().getStringExtra("userpic");
        collection = getIntent().getStringExtra("collection");
        //图片加载设置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.replace)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.replace)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .build();
        imageLoader = ImageLoader.getInstance();
        DialogUtils.showLoadingDialog(this, "", "");

        findView();
        initData();
        initDain();

    }

    /**
     * 请求点赞相关的业务
     */
    private void initDain() {
        // Fires two requests in parallel: the like total (code 5) and the like state (code 6). The
        // state template takes nodeId twice, plus userid and imei, in that order.
        String url5 = String.format(Configs.URL_Dianzan, nodeId);
        getData(url5, 5);
        String url6 = String.format(Configs.URL_IFORDianzan, nodeId, userid, nodeId, imei);
        getData(url6, 6);
    }

    /**
     * 请求正文相关的业务
     */
    private void initData() {
        // Requests the body with nodeId and userid as code 1. The intent title is shown at once
        // and replaced by the body title in initViewWeb.
        String url = String.format(Configs.zimeitiWZDetialNewUrl, nodeId, userid);
        getData(url, 1);
        //正文标题
        tv_newsTitle = (TextView) findViewById(R.id.tv_newsTitle);
        tv_newsTitle.setText(title);
    }

    /**
     * 绑定控件
     */
    private void findView() {
        dianzanimg = (ImageView) findViewById(R.id.dianzanimg);
        dianzanzongshu = (TextView) findViewById(R.id.dianzanzongshu);
        // The shared header's img_back is hidden, and iv_back1 serves as the back button here.
        findViewById(R.id.img_back).setVisibility(View.GONE);
        img_back = (ImageView) findViewById(R.id.iv_back1);
        img_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("正文");
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setVisibility(View.GONE);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_newsTitle = (TextView) findViewById(R.id.tv_newsTitle);
        tv_authortime = (TextView) findViewById(R.id.tv_authortime);
        detail_img_share = (ImageView) findViewById(R.id.detail_img_share);
        detail_tv_commentnum = (ImageView) findViewById(R.id.detail_tv_commentnum);
        detail_tv_collect = (ImageView) findViewById(R.id.detail_tv_collect);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_send = (TextView) findViewById(R.id.tv_send);

        //事件的绑定
        detail_img_share.setOnClickListener(this);
        detail_tv_commentnum.setOnClickListener(this);
        detail_tv_collect.setOnClickListener(this);
        tv_send.setOnClickListener(this);


        //正文内容
        wb_content = (WebView) findViewById(R.id.webView1);

        findViewById(R.id.rl_about).setVisibility(View.GONE);
        mine_rimg_head = (RoundedImageView) findViewById(R.id.mine_rimg_head);
        tv_newsDianjiliang = (TextView) findViewById(R.id.tv_newsDianjiliang);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setOnClickListener(this);
        tv_name.setText(username);

        rl_gerenxinxi = (RelativeLayout) findViewById(R.id.rl_gerenxinxi);
        // 设置输入框的事件
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With an empty input the comment icon, share icon and count show and send hides.
                // With any text only send shows. The collect icon is hidden in both branches.
                if (TextUtils.isEmpty(s)) {
                    detail_tv_commentnum.setVisibility(View.VISIBLE);
                    detail_img_share.setVisibility(View.VISIBLE);
                    detail_tv_collect.setVisibility(View.GONE);
                    tv_send.setVisibility(View.GONE);
                    tv_number.setVisibility(View.VISIBLE);
                } else {
                    detail_tv_commentnum.setVisibility(View.GONE);
                    tv_number.setVisibility(View.GONE);
                    detail_img_share.setVisibility(View.GONE);
                    detail_tv_collect.setVisibility(View.GONE);
                    tv_send.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Closes the loading dialog once the WebView finishes loading the generated page.
        wb_content.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                DialogUtils.dismisLoadingDialog();
            }
        });

        //相关的listview
        recommend_lv = (ListView) findViewById(R.id.recommend_lv);
        // The related list stays hidden even after initView sets its adapter.
        recommend_lv.setVisibility(View.GONE);

        dianzanimg.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HardwareIds")
            @Override
            public void onClick(View v) {

                // For an unliked article it sends a like request with code 7. A logged-in user
                // with an id is sent with that id and gets a loading dialog; anyone else is sent
                // with the fallback userid and gets no dialog.
                if (ifpriaser) {
                    Toast.makeText(ZiMeiTiShowDetailsActivity.this, "已经点过赞了", Toast.LENGTH_LONG).show();
                } else {
                    MyNetWorkApplication application = (MyNetWorkApplication) getApplication();
                    LoginResultBean loginResultBean = application.getLoginResultBean();
                    if (loginResultBean != null) {
                        if (IsNonEmptyUtils.isString(loginResultBean.getUserID())) {
                            DialogUtils.showLoadingDialog(ZiMeiTiShowDetailsActivity.this, "", "");
                            String url7 = String.format(Configs.URL_DianzanUrl, nodeId, loginResultBean.getUserID(), nodeId, imei);
                            getData(url7, 7);
                        } else {
                            String url7 = String.format(Configs.URL_DianzanUrl, nodeId, userid, nodeId, imei);
                            getData(url7, 7);
                        }
                    } else {
                        String url7 = String.format(Configs.URL_DianzanUrl, nodeId, userid, nodeId, imei);
                        getData(url7, 7);
                    }
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        return imei;
    }


    /**
     * 加载listview的相关业务
     */
    private void initView() {
        // Builds a fresh adapter over the current mList each time message 2 arrives.
        mAdapter = new DetailsAdapter(this, mList);
        recommend_lv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        DialogUtils.dismisLoadingDialog();

    }

    /**
     * 加载正文的相关业务
     */
    private void initViewWeb() {
        // Everything below needs the first body item's data. Without it the method only closes the
        // loading dialog.
        if (mainDataBean != null && mainDataBean.size() > 0 && mainDataBean.get(0) != null && mainDataBean.get(0).getData() != null) {
            //设置主播信息
            tv_name.setText(mainDataBean.get(0).getData().getAuthor());
            if ("1".equals(mainDataBean.get(0).getData().getIsCollection())) {//0：未关注，1：已关注
                tv_guanzhu.setText("已关注");
            } else {
                tv_guanzhu.setText("关注");
            }

            // Comments are requested here and not in onCreate because their URL needs the activity
            // id from the body.
            GetComments();

            tv_newsDianjiliang.setVisibility(View.GONE);
            imageLoader.displayImage(mainDataBean.get(0).getData().getOwnerImg(), mine_rimg_head, options);

            //设置是否已经收藏显示
            if (IsNonEmptyUtils.isList(mainDataBeanDao.getFromShouCang(mainDataBean.get(0).getData().getActivityId()))) {
                Glide.with(ZiMeiTiShowDetailsActivity.this).load(R.drawable.collecttrue).into(detail_tv_collect);

            }
            //设置正文主标题
            tv_newsTitle.setText(mainDataBean.get(0).getData().getTitle());
            //显示时间
            String dataUtils = TimeUtil.getDateDiff(mainDataBean.get(0).getData().getCreate_time());
            tv_authortime.setText(dataUtils);

            //正文的主内容
            if (mainDataBean.get(0).getData().getContent() != null) {
                // Escaped quotes (\") are turned into plain quotes before cleaning, so attribute
                // values escaped in the response parse as normal HTML.
                contentbean = mainDataBean.get(0).getData().getContent().trim();
                System.out.println("url=====" + contentbean);
                text = cleanContent(contentbean.replace("\\\"", "\""));

                // Wraps the cleaned body in a mobile viewport page. The asset script is appended
                // after cleaning because Jsoup.clean would strip script tags. It sits after the
                // content, so the elements it works on already exist when it runs.
                String urlTest =
                        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" ><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><title></title></head><body>" +
                                text + "<script> " + readJS() + "</script></body></html>";
                System.out.println("url=====" + urlTest);
                // JavaScript is enabled for the appended asset script and for the java_obj bridge.
                wb_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                wb_content.getSettings().setJavaScriptEnabled(true);
                wb_content.getSettings().setDefaultTextEncodingName("utf-8");
                wb_content.setBackgroundColor(Color.TRANSPARENT);
                wb_content.getSettings().setUseWideViewPort(true);
                wb_content.getSettings().setLoadWithOverviewMode(true);
                wb_content.getSettings().setSupportZoom(true);
                wb_content.getSettings().setBlockNetworkImage(false);
                // Page scripts can reach startPhotoActivity through the name java_obj.
                wb_content.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
                // getNewContent resizes every img before loading. The null base URL means relative
                // links in the body have no origin to resolve against.
                wb_content.loadDataWithBaseURL(null, getNewContent(urlTest), "text/html", "UTF-8", null);
            }

        } else {
            DialogUtils.dismisLoadingDialog();
        }

    }

    /**
     * 读取视频的脚本内容
     */
    private String readJS() {

        // Reads assets/video.txt into a string in 1024-byte chunks. On IOException it returns "",
        // so the page gets an empty script tag. ByteArrayOutputStream.toString decodes with the
        // platform default charset.
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("video.txt");
            //将inputStream转换为String
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte buf[] = new byte[1024];
            int len = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = inputStream.read(buf)) > 0) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            String str = byteArrayOutputStream.toString();
            return str;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 请求评论相关的数据
     */
    private void GetComments() {
        // Formats the comment URL with the body's activity id and the fixed arguments 20, 0, 1 and
        // "0", and sends it as code 12. This throws if the body has not loaded, so callers run it
        // only after message 1 or 3.
        String getCommentUrl = String.format(Configs.getCommentUrl, mainDataBean.get(0).getData().getActivityId(), 20, 0, 1, "0");
        getData(getCommentUrl, 12);
    }

    /**
     * 正文内容只保留排版、图片和音视频标签
     */
    private String cleanContent(String html) {
        // Starts from Jsoup's relaxed list and adds media and layout tags, plus style, class and
        // align on every tag. Any tag or attribute not listed is removed, including scripts and
        // inline event handlers.
        Whitelist whitelist = Whitelist.relaxed()
                .addTags("video", "audio", "source", "center", "font", "hr", "section")
                .addAttributes(":all", "style", "class", "align")
                .addAttributes("video", "src", "poster", "controls", "width", "height", "preload")
                .addAttributes("audio", "src", "controls", "preload")
                .addAttributes("source", "src", "type")
                .addAttributes("font", "color", "size", "face");
        return Jsoup.clean(html, whitelist);
    }

    /**
     * 解析img宽高适配图片
     */
    private String getNewContent(String data) {
        // Reparses the whole page and sets width 100% and height auto on every img so images fit
        // the screen width; for example an img with width 800 becomes width 100%.
        Document doc = Jsoup.parse(data);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    // Passes null through unchanged and form-encodes anything else as UTF-8, so "a b" becomes
    // "a+b". UTF-8 is always supported, so in practice the raw-value fallback is never reached.
    private String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    //---------------------------友盟 分享
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // A logged-in user reports with their id and name. A guest uses the name "游客" and the
            // current Unix time in seconds where the id goes. Both paths read mainDataBean.get(0),
            // which is safe because sharing is only offered once the body has loaded.
            if (mLoginBean != null) {
                sendCommentUrl = String.format(Configs.URL_getFenxiang, mainDataBean.get(0).getData().getDraftId(), "1", "1", mLoginBean.getUserID());
                sharLogUrl = String.format(Configs.getURL_ShareTheLogUrl, encodeParam(mLoginBean.getUsername()), mLoginBean.getUserID(), mainDataBean.get(0).getData().getDraftId(), encodeParam(mainDataBean.get(0).getData().getTitle()), 2, "Android");

            } else {
                sendCommentUrl = String.format(Configs.URL_getFenxiang, mainDataBean.get(0).getData().getDraftId(), "1", "1", System.currentTimeMillis() / 1000);
                sharLogUrl = String.format(Configs.getURL_ShareTheLogUrl, encodeParam("游客"), System.currentTimeMillis() / 1000, mainDataBean.get(0).getData().getDraftId(), encodeParam(mainDataBean.get(0).getData().getTitle()), 2, "Android");
            }
            // Sends the share-report request as code 9, which only closes the dialog, and the
            // share-log request as code 14.
            getData(sendCommentUrl, 9);
            getData(sharLogUrl, 14);
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    // Opens the share panel with four targets. The link card uses the body title, a fixed
    // description and the app logo, and the text uses the body description. umShareListener
    // receives the outcome.
    private void postShare(String shareUrl) {

        UMImage image = new UMImage(this, R.drawable.logo_main); //资源文件
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(mainDataBean.get(0).getData().getTitle());//标题
        web.setDescription("直播菏泽");//描述
        web.setThumb(image);
        // 弹出分享面板选择分享平台
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.DINGTALK)
                .withText(mainDataBean.get(0).getData().getDescription())
                .withMedia(web)
                .setCallback(umShareListener)
                .open();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logged-out users are sent to LoginActivity; onResume then re-reads the login so the
            // next tap can follow.
            case R.id.tv_guanzhu://注册or取消关注
                if (mLoginBean != null) {
                    GuanZhu();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_back1: //返回
                finish();
                break;
            case R.id.detail_img_share: //分享
                // Sharing needs the body loaded for the title and description.
                if (mainDataBean != null && mainDataBean.size() > 0 && mainDataBean.get(0) != null && mainDataBean.get(0).getData() != null) {
                    // The share link comes from nodeId alone, but the guard still needs the body
                    // for the title and description.
                    String fenxiangUrl = String.format(Configs.URL_FX_WenGao, nodeId);
                    postShare(fenxiangUrl);
                } else {
                    Toast.makeText(this, "数据不全，无法分享", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.detail_tv_commentnum: //评论列表
                // Opens the list only once the body has loaded.
                if (mainDataBean != null && mainDataBean.size() > 0 && mainDataBean.get(0) != null && mainDataBean.get(0).getData() != null) {
                    // CommentActivity receives the activity id, the title and a fixed type "11".
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("id", mainDataBean.get(0).getData().getActivityId());
                    intent.putExtra("name", mainDataBean.get(0).getData().getTitle());
                    intent.putExtra("type", "11");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "数据不全，无法查看评论", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.detail_tv_collect: //收藏
                // This is a local toggle keyed by activity id. Removing works without a login and
                // only deletes the DAO row. Adding needs a user id, writes the DAO row and also
                // reports to the server as code 8.
                if (mainDataBean != null && mainDataBean.size() > 0 && mainDataBean.get(0) != null && mainDataBean.get(0).getData() != null) {
                    //如果已经被收藏，取消收藏
                    ziMeiTiWZSubBeans = mainDataBean.get(0).getData();
                    if (IsNonEmptyUtils.isList(mainDataBeanDao.getFromShouCang(ziMeiTiWZSubBeans.getActivityId()))) {
                        Glide.with(ZiMeiTiShowDetailsActivity.this).load(R.drawable.newscollect).into(detail_tv_collect);
                        mainDataBeanDao.detel(ziMeiTiWZSubBeans);
                    } else {
                        if (mLoginBean != null && mLoginBean.getUserID() != null) {
                            Glide.with(ZiMeiTiShowDetailsActivity.this).load(R.drawable.collecttrue).into(detail_tv_collect);
                            mainDataBeanDao.add(ziMeiTiWZSubBeans);
                            //添加到服务器
                            getData(String.format(Configs.URL_getShoucang, mLoginBean.getUserID(), ziMeiTiWZSubBeans.getDraftId(), 5), 8);
                        } else {
                            Toast.makeText(this, "请先进行登录", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Toast.makeText(this, "数据不全，无法收藏！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_send: //发表评论
                if (mLoginBean != null) {
                    // Posting requires a login plus a body with a non-empty activity id and title;
                    // getActivityId or getTitle returning null would throw here.
                    if (mainDataBean != null && mainDataBean.size() > 0 && mainDataBean.get(0) != null && mainDataBean.get(0).getData() != null &&
                            !mainDataBean.get(0).getData().getActivityId().equals("") &&
                            !mainDataBean.get(0).getData().getTitle().equals("")) {
                        // The comment text and the title are URL-encoded separately because both
                        // go into query parameters. The user id is read from the application
                        // rather than from mLoginBean.
                        String commentUrl = encodeParam(et_input.getText().toString());
                        try {
                            encode = URLEncoder.encode(mainDataBean.get(0).getData().getTitle(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        getData(String.format(Configs.Url_paike_comment_send, mainDataBean.get(0).getData().getActivityId(), 1, 1, application.getLoginResultBean().getUserID(), commentUrl, encode), 3);
                    } else {
                        Toast.makeText(this, "数据不全，无法评论", Toast.LENGTH_LONG).show();
                        et_input.setText("");
                    }

                } else {
                    Toast.makeText(this, "请先去登录", Toast.LENGTH_LONG).show();
                    et_input.setText("");
                }
                break;
        }
    }

    //关注和取消关注
    private void GuanZhu() {
        // A cached isCollection of "0" sends a follow (flag 1, code 10). Any other value,
        // including null, sends an unfollow (flag 0, code 11). The call reads mainDataBean.get(0)
        // with no load check.
        if (mLoginBean != null) {
            if ("0".equals(mainDataBean.get(0).getData().getIsCollection())) {//0：未关注，1：已关注
                getData(String.format(Configs.zimeitiGZNewUrl, mLoginBean.getUserID(), mainDataBean.get(0).getData().getOwnerId(), 1), 10);
            } else {
                getData(String.format(Configs.zimeitiGZNewUrl, mLoginBean.getUserID(), mainDataBean.get(0).getData().getOwnerId(), 0), 11);
            }
        }
    }


    //----------------------生命周期 方法
    @Override
    protected void onResume() {
        super.onResume();
        // Picks up any login made in another activity since this one was last shown.
        mLoginBean = application.getLoginResultBean();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that it can finish share flows and fire
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // ---------------------------- js与java交互
    public final class InJavaScriptLocalObj {
        /**
         * Called from page JavaScript, which the WebView runs off the main thread; startActivity
         * is allowed from there. The index argument is not passed on: the photo screen gets an
         * empty Rect, the current orientation, the image URL and position "0". The call uses
         * FLAG_ACTIVITY_NEW_TASK.
         */
        @JavascriptInterface
        public void startPhotoActivity(int i, String urlstr) {
            Rect bounds = new Rect();
            Intent intent = new Intent(ZiMeiTiShowDetailsActivity.this, PhotoImgActivity.class);

            intent.putExtra("BOUND", bounds);
            intent.putExtra("ORIENTATION", getResources().getConfiguration().orientation);
            intent.putExtra("image_url", urlstr);
            intent.putExtra("position", "0");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ZiMeiTiShowDetailsActivity.this.startActivity(intent);
        }
    }
}
