/*
 * Shows one audio article page: the body, author, like count and comment count, with audio
 * playback, likes, following, a local favorite, sharing and commenting. Requests go out through
 * getData with a request code, and initDataOnSuccess turns each response into fields. Most
 * responses are then passed on to mHandler as message codes, and mHandler does the view work.
 * mainDataBean, filled by response 1, is the shared state that rendering, sharing, favorites and
 * commenting all read. Playback is a small state machine on audioFlag and completeFlag. While
 * audio plays, a one-second TimerTask posts code 25 so the elapsed-time label stays current.
 */
package com.garvavia.network.myworkheze.zimeiti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.BitmapUtils;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.view.RoundedImageView;
import com.garvavia.network.myworkheze.zimeiti.adapter.DetailsAdapter;
import com.garvavia.network.myworkheze.zimeiti.bean.CommentBean;
import com.garvavia.network.myworkheze.zimeiti.bean.MsgListBean;
import com.garvavia.network.myworkheze.zimeiti.bean.NewsXiangGuanBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiWZDetialBean;
import com.garvavia.network.myworkheze.zimeiti.dao.ZiMeiTiWZBeanDao;
import com.garvavia.network.myworkheze.zimeiti.utils.Player;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;

/**
 * Every request made here goes through BaseActivity.getData(url, code), and the same code comes
 * back in initDataOnSuccess. Codes used: 1 body, 2 follow, 3 send comment, 4 comment list, 5 like
 * total, 6 has-liked check, 7 like, 8 and 13 share records, 9 server favorite.
 */
@SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
public class WenGaoAudioDetailsActivity extends BaseActivity implements View.OnClickListener{

    /** 头像 */
    private RoundedImageView mine_rimg_head;
    /** 用户名 */
    private TextView tv_name;
    /** 关注 */
    private TextView tv_guanzhu;
    /** 时间 */
    private TextView tv_time;
    /** 播放进度时间 */
    private TextView tv_size;
    private ImageView iv_voice;
    private SeekBar sb_audio;
    private ImageView img_back;
    /** 标题 */
    private TextView tv_title;
    private TextView tv_search;
    private ImageView detail_img_share;
    private ImageView detail_tv_commentnum;
    private ImageView detail_tv_collect;
    /** 标题 */
    private TextView tv_newsTitle;
    private TextView tv_authortime;
    private WebView wb_content;
    private ListView recommend_lv;
    private RelativeLayout rl_dianzan;
    private TextView dianzanzongshu;
    private ImageView dianzanimg;
    // True once response 6 reports status "0". While it is true, tapping the like icon shows a
    // toast and sends no request.
    private boolean ifpriaser;
    private ProgressBar audioProgress;
    // Message list from response 4; it is only checked for emptiness before the comment count is
    // shown.
    private List<MsgListBean> mList1;
    // Content ID from the launching intent; it goes into the body, like, has-liked and share URLs.
    private String nodeId;
    // Intent ID that is used only to fetch the comment list. Later actions use the activity ID
    // from response 1 instead.
    private String activityId;

    // Device ID from getIMEI, sent with the has-liked check and the like request.
    private String imei;
    private MyNetWorkApplication    application;
    private LoginResultBean mLoginBean;
    private String username;
    private String userpic;
    // Follow state from the intent, used only for the first label in findView. initViewWeb later
    // overwrites it from isCollection.
    private String collection;
    // ID of the post's owner, taken from response 1. Not the same as userid, which is the viewer.
    private String userId;
    // Follow state as a string: "1" means followed, and any other value or null shows the follow
    // label. Set by response 1 and flipped by a successful response 2.
    private String isCollection;
    private ImageLoader imageLoader;
    private String title;
    private String text;
    private DisplayImageOptions options;
    private String contentbean;
    private TextView tv_number;
    private EditText et_input;
    private TextView tv_send;
    private DetailsAdapter mAdapter;
    private List<NewsXiangGuanBean> mList;
    private CommentBean commentBean;
    private String message;
    private String sendCommentUrl;
    // Viewer ID for URLs, fixed in onCreate to the login's user ID or "0". onResume refreshes
    // mLoginBean but not this field.
    private String userid;
    private String sharLogUrl;
    // Created in findView on the seek bar; onPause pauses it and onDestroy stops it.
    private Player player;
    // Only the very first tap on iv_voice swaps the icon for audioProgress, to cover the wait
    // before the stream is prepared.
    private boolean isFirstPlay = true;
    // Together with completeFlag this picks the branch in playMusic. Both true: start the URL.
    // audioFlag true, completeFlag false: pause. audioFlag false: the other branch.
    private boolean audioFlag = true;
    // True until a stream has been started, and set back to true by case 25 when the player
    // finishes, so the next tap starts the URL again.
    private boolean completeFlag = true;
    // Like total from response 5, shown by message 10.
    private String like_sum;
    // A single Timer that schedules each new progress TimerTask; onDestroy cancels it.
    private Timer             mTimer     = new Timer();
    private ZiMeiTiWZBeanDao mainDataBeanDao;
    // Parsed result of response 1; element 0's getData() carries every article field this page
    // uses.
    private List<ZiMeiTiWZDetialBean> mainDataBean;
    // Runs on the main thread and owns every view change the response codes trigger. Codes without
    // a case, such as 12, do nothing.
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            // Code 0 is accepted and ignored.
            switch (msg.what) {
                case 0:
                    break;
                case 1: // 正文数据获取成功
                    // Render the body once response 1 has filled mainDataBean.
                    initViewWeb();
                    break;
                case 2: // 相关内容数据获取
                    // Binds mList to the related-content list. recommend_lv is hidden in findView,
                    // and no code here sends 2 to this handler.
                    initView();
                    break;
                case 3: // 评论成功
                    // Clears the input, which also lets the text watcher bring back the comment,
                    // share and count views.
                    et_input.setText("");
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(WenGaoAudioDetailsActivity.this
                            .et_input.getWindowToken(), 0);
                    UserToast.toSetToast(WenGaoAudioDetailsActivity.this, message);
                    break;
                case 4: // 更新评论数
                    // Sent only when response 4 had a non-empty message list.
                    tv_number.setText(commentBean.getMsgTotalNum());
                    break;
                case 7:
                    // Handled here so that a tap on iv_voice changes the spinner and icon before
                    // playMusic runs.
                    playMusic();
                    break;
                case 10:
                    dianzanzongshu.setText(like_sum);
                    break;
                case 11:
                    // Filled like icon, shown when response 6 says this user or device has already
                    // liked.
                    dianzanimg.setImageBitmap(BitmapUtils.readBitMap(WenGaoAudioDetailsActivity.this, R.drawable.newsconentpraise));
                    break;

                case 15:
                    Toast.makeText(WenGaoAudioDetailsActivity.this,"您已经点过赞了",Toast.LENGTH_LONG).show();
                    break;
                case 16:
                    Toast.makeText(WenGaoAudioDetailsActivity.this,"点赞失败，请稍后重试",Toast.LENGTH_LONG).show();
                    break;
                case 17:
                    Toast.makeText(WenGaoAudioDetailsActivity.this, "点赞成功", Toast.LENGTH_LONG).show();
                    // After a successful like, the icon is filled at once and initDain fetches the
                    // total again.
                    Glide.with(WenGaoAudioDetailsActivity.this).load(R.drawable.newsconentpraise).into(dianzanimg);
                    initDain();
                    break;
                case 25:
                    // Tick from the progress TimerTask, which runs on the Timer thread and only
                    // posts this code.
                    if (tv_size == null || player == null) {
                        return;
                    }
                    // When playback has ended, the task stops and both flags reset, so the next
                    // tap starts from the URL again.
                    if (player.isComplete()) {
                        mTimerTask.cancel();
                        audioFlag = true;
                        completeFlag = true;
                    } else if (player != null) {
                        // Formats the player's current position with getTime; for example, 75
                        // becomes "1:15".
                        int during = player.getCurrent();
                        String time = getTime(during);
                        tv_size.setText(time);
                    }
                    break;
                case 50:
                    // Shown when parsing response 3 or 4 fails.
                    Toast.makeText(WenGaoAudioDetailsActivity.this, "数据出错，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    // Initial task, never scheduled as it is. playMusic swaps in a new instance on each start,
    // because a TimerTask that has been scheduled or cancelled cannot be scheduled again.
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (player != null) {
                //发送sendMessage通知主线程timeTask需要做的事
                mHandler.sendEmptyMessage(25);
            }
        }
    };

    // Returns an empty string if the telephony lookup throws (for example, when the permission is
    // missing); otherwise it returns whatever getDeviceId gives back.
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        String imeistring = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imeistring = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        return imeistring;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters below. imei and userid must be set before initDain and initData build
        // their URLs, and findView must run before any response reaches the handler's views.
        setContentView(R.layout.activity_wengaoshownewsdetails);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        imei = getIMEI(this);
        mainDataBeanDao = new ZiMeiTiWZBeanDao(this);
        mList = new ArrayList<NewsXiangGuanBean>();
        Intent intent = getIntent();
        nodeId = intent.getStringExtra("nodeId");
        activityId = intent.getStringExtra("activityId");
        title = intent.getStringExtra("title");
        username = intent.getStringExtra("username");
        userpic = intent.getStringExtra("userpic");
        collection = intent.getStringExtra("collection");
        // The same placeholder image is used while loading, for an empty URI and on failure.
        // Images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.replace)
                .showImageForEmptyUri(R.drawable.replace)
                .showImageOnFail(R.drawable.replace)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader = ImageLoader.getInstance();
        application = (MyNetWorkApplication) getApplication();
        mLoginBean = application.getLoginResultBean();
        // A missing login, or a login whose user ID fails the isString check, gives userid "0",
        // the guest value that guanzhuAction rejects.
        if (mLoginBean != null) {
            if (IsNonEmptyUtils.isString(mLoginBean.getUserID())) {
                userid = mLoginBean.getUserID();
            } else {
                 userid = "0";
            }
        } else {
            userid = "0";
        }

        // Dismissed when the WebView finishes loading, when initViewWeb finds no data, or in
        // initView.
        DialogUtils.showLoadingDialog(this, "", "");
        findView();//控件初始化

        initDain();

        initData();
    }
    // Two independent requests: code 5 fetches the like total and code 6 asks whether this user
    // and device have liked. The URL passes nodeId twice.
    private void initDain() {
        String dianzan = String.format(Configs.URL_Dianzan, nodeId);
        getData(dianzan, 5);

        String iforDianzan = String.format(Configs.URL_IFORDianzan, nodeId, userid, nodeId, imei);
        getData(iforDianzan, 6);
    }

    /**
     * 刷新用户信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only mLoginBean is refreshed after returning, for example from LoginActivity, so the
        // share callback and the favorite request see the new login. userid keeps its onCreate
        // value.
        mLoginBean = application.getLoginResultBean();
    }

    // Request 1 loads the body and request 4 loads the comment list. The two responses are handled
    // separately, in whatever order they arrive.
    private void initData() {
        // 获取新闻详情正文新接口，判断用户是否处于登录状态
        String url = (userid == null) ? String.format(Configs.zimeitiWZDetialNewUrl2, nodeId, "0") : String
                .format(Configs.zimeitiWZDetialNewUrl, nodeId, userid);
        getData(url, 1);
        getData(String.format(Configs.getCommentUrl, activityId, 20, 0, 1, ""), 4);
    }


    /**
     * 根据ID获取控件并初始化数据
     */
    private void findView() {
        mine_rimg_head=(RoundedImageView) findViewById(R.id.mine_rimg_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setOnClickListener(this);
        img_back = (ImageView)findViewById(R.id.iv_back1);
        img_back.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_size = (TextView) findViewById(R.id.tv_size);
        // Start value for the elapsed-time label until the first code 25 tick.
        tv_size.setText("00:00");
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        sb_audio = (SeekBar) findViewById(R.id.sb_audio);
        player = new Player(sb_audio);
        iv_voice.setOnClickListener(this);
        iv_voice.setImageBitmap(BitmapUtils.readBitMap(WenGaoAudioDetailsActivity.this, R.drawable.player));
        audioProgress = (ProgressBar) findViewById(R.id.audioProgress);
        // Any collection value other than "0" shows the followed label; a null extra leaves the
        // layout's text.
        if (collection!=null) {
            if ("0".equals(collection)) {
                tv_guanzhu.setText("关注");
            } else {
                tv_guanzhu.setText("已关注");
            }
        }

        dianzanimg = (ImageView) findViewById(R.id.dianzanimg);
        rl_dianzan = (RelativeLayout) findViewById(R.id.rl_dianzan);
        dianzanzongshu = (TextView) findViewById(R.id.dianzanzongshu);
        // img_back is assigned twice. Both back views get this listener, and onClick handles
        // either ID.
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("正文");
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setVisibility(View.GONE);
        tv_newsTitle = (TextView) findViewById(R.id.tv_newsTitle);
        tv_authortime = (TextView)findViewById(R.id.tv_authortime);
        detail_img_share = (ImageView) findViewById(R.id.detail_img_share);
        detail_tv_commentnum = (ImageView) findViewById(R.id.detail_tv_commentnum);
        detail_tv_collect = (ImageView) findViewById(R.id.detail_tv_collect);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_send = (TextView) findViewById(R.id.tv_send);
        detail_img_share.setOnClickListener(this);
        detail_tv_commentnum.setOnClickListener(this);
        detail_tv_collect.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_number = (TextView) findViewById(R.id.tv_number);
        wb_content = (WebView) findViewById(R.id.webView1);
        // The about section is hidden on this page.
        findViewById(R.id.rl_about).setVisibility(View.GONE);
        // An empty input shows the comment, share and count views. Any text hides them and shows
        // only send. The collect icon is hidden in both cases.
        et_input.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    detail_tv_commentnum.setVisibility(View.VISIBLE);
                    detail_img_share.setVisibility(View.VISIBLE);
                    detail_tv_collect.setVisibility(View.GONE);
                    tv_send.setVisibility(View.GONE);
                    tv_number.setVisibility(View.VISIBLE);
                } else {
                    tv_number.setVisibility(View.GONE);
                    detail_tv_commentnum.setVisibility(View.GONE);
                    detail_img_share.setVisibility(View.GONE);
                    detail_tv_collect.setVisibility(View.GONE);
                    tv_send.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        wb_content.setWebViewClient(new WebViewClient() {
            // Closes the loading dialog opened in onCreate once the body HTML has loaded.
            public void onPageFinished(WebView view, String url) {
                DialogUtils.dismisLoadingDialog();
            }
        });
        recommend_lv = (ListView) findViewById(R.id.recommend_lv);
        recommend_lv.setVisibility(View.GONE);
        // Liking needs a login with a non-empty user ID; without one the tap opens LoginActivity.
        // The response comes back as code 7, which closes the dialog shown here.
        dianzanimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifpriaser) {
                    Toast.makeText(WenGaoAudioDetailsActivity.this, "已经点过赞了", Toast.LENGTH_LONG).show();
                } else {
                    MyNetWorkApplication application = (MyNetWorkApplication) getApplication();
                    LoginResultBean loginResultBean = application.getLoginResultBean();
                    if (loginResultBean != null) {
                        if (IsNonEmptyUtils.isString(loginResultBean.getUserID())) {
                            DialogUtils.showLoadingDialog(WenGaoAudioDetailsActivity.this, "", "");
                            String dianzanUrl = String.format(Configs.URL_DianzanUrl, nodeId, loginResultBean.getUserID(), nodeId
                                    , imei);
                            getData(dianzanUrl, 7);
                        } else {
                            Intent intent = new Intent(WenGaoAudioDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(WenGaoAudioDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 页面不可见时暂停播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses the player; audioFlag and completeFlag are left unchanged.
        player.pause();
    }

    /**
     * 播放音频
     */
    private void playMusic() {
        // Requires mainDataBean.get(0) to exist; a missing audio path restores the play icon and
        // shows a toast.
        if (mainDataBean ==null) return;
        if (mainDataBean.get(0).getData() == null || mainDataBean.get(0).getData().getFilePath() == null) {
            audioProgress.setVisibility(View.GONE);
            iv_voice.setVisibility(View.VISIBLE);
            iv_voice.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.player));
            Toast.makeText(this, "播放地址不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (audioFlag) {
            // Fresh start: the URL is handed to Player, and the icon returns once the MediaPlayer
            // reports prepared. The icon switches to pause, and a new TimerTask ticks every 1000
            // ms starting immediately.
            if (completeFlag) {
                iv_voice.setVisibility(View.GONE);
                player.playUrl(mainDataBean.get(0).getData().getFilePath());
                // The listener is set after playUrl has been called on player.mediaPlayer, and it
                // hides the spinner from the first tap.
                player.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        iv_voice.setVisibility(View.VISIBLE);
                        audioProgress.setVisibility(View.GONE);
                    }
                });
                completeFlag = false;
                iv_voice.setImageBitmap(BitmapUtils.readBitMap(WenGaoAudioDetailsActivity.this, R.drawable.playerpause));
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (player != null) {
                            mHandler.sendEmptyMessage(25);
                        }
                    }
                };
                mTimer.schedule(mTimerTask, 0, 1000);
            } else {
                // Playing: pause, show the play icon, and set audioFlag false so the next tap goes
                // to the branch below.
                if (player != null) {
                    player.pause();
                    audioFlag = false;
                    iv_voice.setVisibility(View.VISIBLE);
                    audioProgress.setVisibility(View.GONE);
                    iv_voice.setImageBitmap(BitmapUtils.readBitMap(WenGaoAudioDetailsActivity.this, R.drawable.player));
                }
            }
        } else {
            // Paused: shows the pause icon, calls player.pause() and sets audioFlag back to true,
            // so the next tap goes to the pause branch again.
            audioProgress.setVisibility(View.GONE);
            if (player != null) {
                iv_voice.setImageBitmap(BitmapUtils.readBitMap(WenGaoAudioDetailsActivity.this, R.drawable.playerpause));
                player.pause();
                audioFlag = true;
            }
        }
    }

    private void initView() {
        // Each call builds a new adapter on mList and closes the loading dialog.
        mAdapter = new DetailsAdapter(this, mList);
        recommend_lv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        DialogUtils.dismisLoadingDialog();
    }

    /**
     * 文稿类的正文
     */
    private void initViewWeb() {
        // Without a usable element 0, only the loading dialog closes and every header view keeps
        // its layout defaults.
        if (mainDataBean == null || mainDataBean.size() <= 0 || mainDataBean.get(0) == null ||
                mainDataBean.get(0).getData() == null) {
            DialogUtils.dismisLoadingDialog();
            return;
        }
        // Only "1" shows the followed label; "0", an empty value or null shows the follow label.
        if (IsNonEmptyUtils.isString(isCollection)) {
            if (isCollection.equals("1")) {
                tv_guanzhu.setText("已关注");
            } else {
                tv_guanzhu.setText("关注");
            }
        } else {
            tv_guanzhu.setText("关注");
        }
        // 设置发布人头像
        imageLoader.displayImage(mainDataBean.get(0).getData().getOwnerImg(), mine_rimg_head, options);
        tv_name.setText(mainDataBean.get(0).getData().getAuthor());
        String  create_time = mainDataBean.get(0).getData().getCreate_time();
        // The creation time is turned into a relative-time string by TimeUtil.
        String dateDiff = TimeUtil.getDateDiff(create_time);
        tv_authortime.setText(dateDiff);
        // A row in the local favorites table for this activity ID shows the filled collect icon.
        // The default icon comes from the layout.
        if (IsNonEmptyUtils.isList(mainDataBeanDao.getFromShouCang(mainDataBean.get(0).getData().getActivityId()))){
            Glide.with(this).load(R.drawable.collecttrue).into(detail_tv_collect);
        }
        tv_newsTitle.setText(mainDataBean.get(0).getData().getTitle());
        if (mainDataBean.get(0).getData().getContent()!=null){
            // Body handling: trim, turn escaped quotes back into plain quotes (\"a\" becomes "a"),
            // then filter the HTML with Jsoup's relaxed whitelist while keeping style and class on
            // every tag.
            contentbean=mainDataBean.get(0).getData().getContent().trim();
            System.out.println("url====="+contentbean);
            text=Jsoup.clean(contentbean.replace("\\\"", "\""),
                    Whitelist.relaxed().addAttributes(":all", "style", "class"));
            // Wraps the filtered fragment in a full XHTML page whose viewport meta fixes the scale
            // at 1.0 with zooming turned off.
            String text2="<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">" +
                    "<html xmlns=\"http://www.w3.org/1999/xhtml\" >" +
                    "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>" +
                    "<title></title>" +
                    "</head><body>"+text+"</body></html>";
            System.out.println("url====="+text2);
            // These settings give single-column layout, JavaScript on, UTF-8, a transparent
            // background, wide viewport with overview mode, zoom support and network images
            // allowed.
            wb_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            wb_content.getSettings().setJavaScriptEnabled(true);
            wb_content.getSettings().setDefaultTextEncodingName("utf-8");
            wb_content.setBackgroundColor(0); //设置背景色
            wb_content.getSettings().setUseWideViewPort(true);
            wb_content.getSettings().setLoadWithOverviewMode(true);
            wb_content.getSettings().setSupportZoom(true); //设置可以支持缩放
            wb_content.getSettings().setBlockNetworkImage(false);//允许加载网络图片
            // A null base URL means relative links and images in the body have no origin to
            // resolve against.
            wb_content.loadDataWithBaseURL(null, getNewContent(text2), "text/html", "UTF-8", null);
        }
    }
    /**
     * 处理WebView显示大小问题
     */
    private String getNewContent(String htmltext) {
        // Parses the whole page again and gives every img width="100%" and height="auto", so wide
        // images scale to the screen.
        Document doc = Jsoup.parse(htmltext);
        for (Element element : doc.getElementsByTag("img")) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * 页面销毁的时候停止播放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and cancels the Timer, so no more code 25 ticks are queued.
        player.stop();
        mTimer.cancel();
        audioFlag = false;
    }

    /**
     * 分享
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            // After a successful share, two records are sent: request 8 with the draft ID and the
            // user ID, or "0" for a guest, and request 13, a share log. For a guest, the log puts
            // a fixed guest name in place of the user name and the current epoch seconds in place
            // of the user ID.
            if (mLoginBean != null) {
                sendCommentUrl = String.format(Configs.URL_getFenxiang, mainDataBean.get(0).getData().getDraftId(), "1", "1", mLoginBean.getUserID());
                sharLogUrl = String.format(Configs.getURL_ShareTheLogUrl, Uri.encode(mLoginBean.getUsername()), mLoginBean.getUserID(), mainDataBean.get(0).getData().getDraftId(),
                        Uri.encode(mainDataBean.get(0).getData().getTitle()), 2, 4,
                        "Android");
            } else {
                sendCommentUrl = String.format(Configs.URL_getFenxiang, mainDataBean.get(0).getData().getDraftId(), "1", "1", "0");
                sharLogUrl = String.format(Configs.getURL_ShareTheLogUrl, "游客", System.currentTimeMillis() / 1000, mainDataBean.get(0).getData().getDraftId(), Uri.encode(mainDataBean.get(0)
                        .getData().getTitle()), 2, 4,
                        "Android");
            }
            getData(sendCommentUrl, 8);
            getData(sharLogUrl, 13);
            // The WEIXIN_FAVORITE target gets a different toast text from every other platform.
            if (media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(WenGaoAudioDetailsActivity.this, media + " 微信成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WenGaoAudioDetailsActivity.this, media + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WenGaoAudioDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WenGaoAudioDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * 打开分享面板
     */
    private void postShare(String url) {
        // The panel lists four platforms. The shared link is the given URL with the article title
        // and description, and the article screenshot as its thumbnail.
        UMImage image = new UMImage(this, mainDataBean.get(0).getData().getScreenshot());
        UMWeb web = new UMWeb(url);
        web.setTitle(mainDataBean.get(0).getData().getTitle());
        web.setDescription(mainDataBean.get(0).getData().getDescription());
        web.setThumb(image);
        new ShareAction(this).
                setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.DINGTALK).
                withText(mainDataBean.get(0).getData().getDescription()).
                withMedia(web).
                setCallback(umShareListener).
                open();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_img_share:
                // Share and comment navigation only go ahead once response 1 has supplied article
                // data.
                if (mainDataBean == null || mainDataBean.isEmpty() || mainDataBean.get(0) == null || mainDataBean.get(0).getData() == null) break;
                String url = String.format(Configs.URL_FX_WenGao, nodeId);
                postShare(url);
                break;
            case R.id.detail_tv_collect:
                // Toggles the local favorite by activity ID. Removing only deletes the local row.
                // Adding also sends request 9 (type "5", the draft ID) when a login bean exists.
                if (IsNonEmptyUtils.isList(mainDataBeanDao.getFromShouCang(mainDataBean.get(0).getData().getActivityId()))) {
                    Glide.with(this).load(R.drawable.newscollect).into(detail_tv_collect);
                    mainDataBeanDao.detel(mainDataBean.get(0).getData());
                } else {
                    Glide.with(this).load(R.drawable.collecttrue).into(detail_tv_collect);
                    mainDataBeanDao.add(mainDataBean.get(0).getData());
                    if (mLoginBean != null) {
                        System.out.println("执行:-------0" + mLoginBean.getUserID());
                        System.out.println("执行:-------1" + mainDataBean.get(0).getData().getActivityId());
                        String shoucangurl = String.format(Configs.URL_getShoucang,
                                mLoginBean.getUserID(),
                                mainDataBean.get(0).getData().getDraftId(), "5");
                        getData(shoucangurl, 9);
                    }
                }
                break;
            case R.id.detail_tv_commentnum:
                //评论条数跳转
                if (mainDataBean == null || mainDataBean.isEmpty() || mainDataBean.get(0) == null || mainDataBean.get(0).getData() == null) break;
                // Opens the comment list for this article's activity ID and title, with type "11".
                Intent intent = new Intent(WenGaoAudioDetailsActivity.this, CommentActivity.class);
                intent.putExtra("id", mainDataBean.get(0).getData().getActivityId());
                intent.putExtra("name", mainDataBean.get(0).getData().getTitle());
                intent.putExtra("type", "11");
                startActivity(intent);
                break;
            case R.id.iv_back1:
            case R.id.img_back:
                this.finish();
                break;
            case R.id.iv_voice:
                // Later taps skip the spinner and go straight to message 7.
                if (isFirstPlay) {
                    System.out.println("执行:zhixing");
                    isFirstPlay = false;
                    iv_voice.setVisibility(View.GONE);
                    audioProgress.setVisibility(View.VISIBLE);
                }
                mHandler.sendEmptyMessage(7);
                break;
            case R.id.tv_guanzhu:
                guanzhuAction();
                break;
            case R.id.tv_send:
                // Signed out, the comment goes to sign-in first, as the like does.
                if (application.getLoginResultBean() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                // Commenting needs a non-empty activity ID and title from response 1; the request
                // carries type 1 and the input text.
                if (mainDataBean != null && mainDataBean.size() > 0 && mainDataBean.get(0) != null && mainDataBean.get(0).getData() != null && !mainDataBean.get(0).getData()
                        .getActivityId().equals("") && !mainDataBean.get(0).getData().getTitle().equals("")
                        ) {
                    String content = Uri.encode(et_input.getText().toString());
                    getData(String.format(Configs.Url_paike_comment_send, mainDataBean.get(0).getData()
                            .getActivityId(), 1, 1, application
                            .getLoginResultBean().getUserID(), content, mainDataBean.get(0).getData().getTitle()), 3);
                } else {
                    Toast.makeText(this, "数据不全，无法评论", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    // Sends 1 when isCollection is "0", and 0 when it is any other value or null; userid is the
    // logged-in user and userId the post author's ID from response 1.
    private void guanzhuAction() {
        // Guest users (userid "0" or empty) get a login toast instead of a request.
        if (userid != null && !"".equals(userid) && !"0".equals(userid)) {
            if (userid != null && !"".equals(userid)) {
                if (isCollection!=null) {
                    if (isCollection.equals("0")) {
                        // Response 2 flips isCollection and the label in initDataOnSuccess.
                        String url = String.format(Configs.zimeitiGZNewUrl, userid, userId, 1);
                        getData(url, 2);
                    } else {
                        String url = String.format(Configs.zimeitiGZNewUrl, userid, userId, 0);
                        getData(url, 2);
                    }
                } else {
                    String url = String.format(Configs.zimeitiGZNewUrl, userid, userId, 0);
                    getData(url, 2);
                }
            }else {
                Toast.makeText(this, "参数有误！", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK so it can finish a share that went through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 获取时间并进行转换格式
     *
     * @param second 秒数
     * @return String
     */
    private String getTime(int second) {
        // Under 60 the output is "00:" plus two digits; 7 gives "00:07". From 60 up it is minutes
        // with no padding plus two-digit seconds; 125 gives "2:05".
        String value = "";
        if (second >= 60) {
            int m = second % 60;
            int i = second / 60;
            if (m < 10) {
                value = i + ":0" + m;
            } else {
                value = i + ":" + m;
            }
        } else {
            if (second < 10) {
                value = "00:0" + second;
            } else {
                value = "00:" + second;
            }
        }
        return value;
    }

    @Override
    protected void initDataOnSuccess(String result, int what) {
        // Response 1 is a JSON array. Element 0's getData() supplies the follow flag and the owner
        // ID before the body is rendered.
        if (what == 1) {
            mainDataBean = JSON.parseArray(result, ZiMeiTiWZDetialBean.class);
            if (mainDataBean != null && mainDataBean.size() > 0) {
                isCollection = mainDataBean.get(0).getData().getIsCollection();
                userId = String.valueOf(mainDataBean.get(0).getData().getOwnerId());
                mHandler.sendEmptyMessage(1);
            }
        } else if (what == 2) {
            // On status "1" the follow state flips, and the label is set here directly rather than
            // through mHandler.
            JSONObject parseObject = JSON.parseObject(result);
            if (parseObject != null) {
                if (parseObject.getString("status") .equals("1")) {
                    if (!"0".equals(isCollection)) {
                        isCollection = "0";
                        tv_guanzhu.setText("关注");
                    } else {
                        isCollection = "1";
                        tv_guanzhu.setText("已关注");
                    }
                }
            }

        } else if (what == 3) {
            try {
                // Only element 0 of the array is read. A status other than "1" leaves the input
                // and keyboard as they are, and malformed JSON shows the data-error toast.
                JSONArray arr = new JSONArray(result);
                org.json.JSONObject ob = arr.getJSONObject(0);
                String status = ob.getString("status");
                if (status.equals("1")) {
                    message = ob.getString("message");
                    mHandler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(50);
            }
        } else if (what == 4) {
            try {
                // A parse error shows the data-error toast; an empty message list leaves the count
                // label unchanged.
                commentBean = JSON.parseObject(result, CommentBean.class);
                if (commentBean != null) {
                    mList1 = commentBean.getMsgList();
                    if (IsNonEmptyUtils.isList(mList1)) {
                        mHandler.sendEmptyMessage(4);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                mHandler.sendEmptyMessage(50);
            }
        }else if (what==5){
            JSONObject parseObject = JSON.parseObject(result);
            if (parseObject != null){
                // A missing or empty like_sum leaves the count text as it is.
                like_sum = parseObject.getString("like_sum");
                if (like_sum!=null && !like_sum.equals("")) mHandler.sendEmptyMessage(10);
            }
        }else if (what==6){
            JSONObject parseObject = JSON.parseObject(result);
            if (parseObject != null){
                parseObject.getString("Result");
                // Status "0" means already liked. Status "1" clears the flag and posts 12, which
                // the handler ignores, so the icon keeps its layout state.
                String status = parseObject.getString("status");
                if (status!=null && !status.equals("")){
                    if (status.equals("0")){
                        ifpriaser  = true;
                        mHandler.sendEmptyMessage(11);
                    }else if (status.equals("1")){
                        ifpriaser  = false;
                        mHandler.sendEmptyMessage(12);
                    }
                }
            }
        }else if (what==7){
            // The dialog opened by the like tap is closed whatever the response says. Status "0"
            // means already liked, "1" means success and "-1" means failure.
            DialogUtils.dismisLoadingDialog();
            JSONObject parseObject = JSON.parseObject(result);
            if (parseObject != null){
                parseObject.getString("Result");
                String status = parseObject.getString("status");
                if (status!=null && !status.equals("")){
                    if (status.equals("0")){
                        mHandler.sendEmptyMessage(15);
                    }else if (status.equals("1")){
                        mHandler.sendEmptyMessage(17);
                    }else if (status.equals("-1")){
                        mHandler.sendEmptyMessage(16);
                    }
                }
            }
        }
    }

    @Override
    protected void initDataOnFailure(String result, int what) {
    }

    @Override
    protected void initDataOnStart(String result, int what) {
    }
}
