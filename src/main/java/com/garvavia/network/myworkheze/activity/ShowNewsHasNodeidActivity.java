/*
 * Shows one news article in a WebView, fetched by the "ids" and "nodeid" extras, and lets a
 * logged-in user post text, a press-to-talk voice clip or packed photos to the article's message
 * board. onCreate reads the extras and calls initData. initData's two GET requests fill
 * mainJsonBean and the board flags silenced, closeCommunity and needCheck, which every input path
 * checks before allowing a post. Network callbacks, the recording timer, the recorder's volume
 * callback and the login prompt all post numbered messages to mHandler, and views are changed in
 * handleMessage. Uploads pack files with FileUtil and go through send, whose reply text picks the
 * success or failure message.
 */
package com.garvavia.network.myworkheze.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.bean.RecommendBean;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.cutting.FileUtil;
import com.garvavia.network.myworkheze.mine.cutting.PhotoChangeUtil;
import com.garvavia.network.myworkheze.mine.viewwight.PhotoShowPopupWindow;
import com.garvavia.network.myworkheze.mine.viewwight.SelectPhotoPopupWindow;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.HostoryBeanBuser;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.AnimationUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.untils.VersionDiffUtils;
import com.garvavia.network.myworkheze.view.CommunityReplyInterface;
import com.garvavia.network.myworkheze.view.VolumeListener;
import com.garvavia.network.myworkheze.xiangce.Bimp;
import com.garvavia.network.myworkheze.xiangce.ItemImage;
import com.garvavia.network.myworkheze.xiangce.PhotoPickerActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zc.RecordDemo.MyAudioRecorder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ShowNewsHasNodeidActivity extends BaseActivity implements View.OnClickListener, VolumeListener, CommunityReplyInterface {
    private TextView tv_titlename;
    /**
     * Drives the recording timer: task counts and reschedules itself only while this is true, so
     * setting it false stops the ticks.
     */
    private boolean bool;
    /**
     * File name of the current camera capture, made fresh for each shot; onActivityResult rebuilds
     * the same File from it, and a null value means no capture was started.
     */
    private String IMG_SAVE_NAME;
    private ImageView riv_select_photo;
    private LoginResultBean loginbean;
    private SelectPhotoPopupWindow selectPhotoPopupWindow;
    private static final int TAKE_PICTURE = 1;
    private static final int TAKE_PICSELECT = 2;
    /**
     * Request code for the camera intent; the album picker uses the literal request code 1
     * instead.
     */
    public static final int PHOTOHRAPH = 100;
    private RelativeLayout rl_zanwu;

    private MyNetWorkApplication application;

    private View root;
    private View viewMask;
    private PhotoShowPopupWindow showPopupWindow;
    private TextView ftv_send;
    /**
     * Set in beforeTextChanged to whether the field was empty just before the current edit, so the
     * send and cancel buttons animate in only on the first character typed.
     */
    private boolean hasAnimation;
    private ImageView riv_input;
    private TextView tv_input;
    /**
     * Toggled by riv_input: true shows the press-to-talk button tv_input, false shows the text
     * field et_input.
     */
    private boolean isText;
    private ImageView iv_back;

    private ProgressBar pb_upload;
    private TextView ftv_canncel;
    private RelativeLayout rl_recording;
    private RelativeLayout rl_cancel;
    private RelativeLayout rl_short;
    private ImageView iv_recording;
    private TextView ftv_recording;
    /**
     * True from setreply until the reply is sent, the field is emptied or a photo reply is packed;
     * it picks the reply branch in send, record and photo handling.
     */
    private boolean reply;
    private ImageView img_share;
    private ImageView img_fav;
    private TextView tv_dianji;
    private String clickCount_click;  //点击量
    private LinearLayout dianzanline;
    private LinearLayout pinglinline;
    private TextView tv_zanNum;
    private ShouCangLishiBuser shoucang;
    private String nodeId;
    private String id;
    private RecommendBean recommen;
    private TextView tv_newsTitle;
    private TextView tv_source;
    private TextView tv_time;
    private ImageView img_head;
    private String newsId;
    /**
     * Board id used in every post URL; onCreate sets it to the same value as newsId.
     */
    private String activityID;
    /**
     * Board flag from initData's second request; input is allowed only when it is exactly "false"
     * and closeCommunity is "0", and both stay null until that request succeeds, so earlier
     * touches are refused.
     */
    private String silenced;
    private String closeCommunity;
    private EditText et_input;
    private WebView wb_content;
    private HostoryBeanBuser history;
    private MainJsonBean mainJsonBean;
    private InputMethodManager inputManager;
    /**
     * Id of the board message being answered, stored by setreply.
     */
    private String messageId;
    /**
     * Paths handed to FileUtil.packageFile; cleared for a voice clip and replaced by a new list
     * for photos, so one upload never carries the previous one's files.
     */
    private List<String> listapth = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shownewsdetails_layout2);
        application = (MyNetWorkApplication) getApplication();
        loginbean = application.getLoginResultBean();
        // The recorder exists before the first press so ACTION_DOWN can prepare it at once; it is
        // released after every recording and prepared again on the next press.
        recorder = new MyAudioRecorder("voice_luyin");
        // The image options and loader are static, so each new instance of this activity reassigns
        // the shared values here.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.replace).showImageForEmptyUri(R.drawable.replace).showImageOnFail(R.drawable.replace)
                .cacheInMemory(true).cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
        shoucang = new ShouCangLishiBuser(ShowNewsHasNodeidActivity.this);
        // Only its news type is used, copied onto the loaded article when initView first adds it
        // to history.
        recommen = (RecommendBean) getIntent().getSerializableExtra("bean");
        history = new HostoryBeanBuser(ShowNewsHasNodeidActivity.this);
        findView();
        newsId = getIntent().getStringExtra("ids");
        nodeId = getIntent().getStringExtra("nodeid");
        // Must be set before initData, because the message-board request formats activityID into
        // its URL.
        activityID = newsId;
        // Runs after findView, since the replies reach views through mHandler and initView needs
        // the text and image views found there.
        initData();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and page start carry the same page name so the statistics service can pair the
        // two calls.
        StatService.onPause(this);
        StatService.onPageEnd(this, "ShowNewsHasNodeidActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "ShowNewsHasNodeidActivity");
    }

    private void findView() {
        tv_titlename = (TextView) findViewById(R.id.tv_name);
        TextView tv_edit = (TextView) findViewById(R.id.tv_edit);
        // The title bar's edit action is hidden on this screen.
        tv_edit.setVisibility(View.INVISIBLE);
        tv_titlename.setText("正文");
        wb_content = (WebView) findViewById(R.id.webView1);
        viewMask = findViewById(R.id.view_mask);

        riv_select_photo = (ImageView) findViewById(R.id.riv_select_photo);
        riv_select_photo.setOnClickListener(ShowNewsHasNodeidActivity.this);

        root = findViewById(R.id.root);
        viewMask = findViewById(R.id.viewMask);

        ftv_send = (TextView) findViewById(R.id.ftv_send);
        ftv_send.setOnClickListener(ShowNewsHasNodeidActivity.this);
        riv_input = (ImageView) findViewById(R.id.riv_input);
        riv_input.setOnClickListener(ShowNewsHasNodeidActivity.this);
        tv_input = (TextView) findViewById(R.id.tv_input);


        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(ShowNewsHasNodeidActivity.this);

        pb_upload = (ProgressBar) findViewById(R.id.pb_upload);
        pb_upload.setVisibility(View.GONE);
        ftv_canncel = (TextView) findViewById(R.id.ftv_canncel);
        rl_zanwu = (RelativeLayout) findViewById(R.id.rl_zanwu);
        rl_recording = (RelativeLayout) findViewById(R.id.rl_recording);
        rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel_send);
        rl_short = (RelativeLayout) findViewById(R.id.rl_short);
        iv_recording = (ImageView) findViewById(R.id.iv_recording);
        ftv_recording = (TextView) findViewById(R.id.ftv_recording);

        img_fav = (ImageView) findViewById(R.id.imageView2);
        tv_dianji = (TextView) findViewById(R.id.tv_dianji);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(ShowNewsHasNodeidActivity.this);
        TextView tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(ShowNewsHasNodeidActivity.this);
        dianzanline = (LinearLayout) findViewById(R.id.dianzanline);
        tv_zanNum = (TextView) findViewById(R.id.tv_zanNum);
        dianzanline.setOnClickListener(ShowNewsHasNodeidActivity.this);

        pinglinline = (LinearLayout) findViewById(R.id.pinglinline);
        pinglinline.setOnClickListener(ShowNewsHasNodeidActivity.this);
        img_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shoucang.getFrom(newsId);
            }
        });

        et_input = (EditText) findViewById(R.id.et_input);
        // Decides on each touch whether the field may take focus and show the keyboard. It is
        // allowed only when silenced is "false", a login bean exists and closeCommunity is "0". A
        // logged-out user gets the login prompt (message 11). A null closeCommunity while logged
        // in changes nothing. The login bean is re-read here because the user may have logged in
        // after this screen opened.
        et_input.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent arg1) {
                loginbean = application.getLoginResultBean();
                if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
                    if (loginbean != null) {
                        if (IsNonEmptyUtils.isString(closeCommunity)) {
                            if (closeCommunity.equals("0")) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
                                et_input.setFocusable(true);
                                et_input.setFocusableInTouchMode(true);
                            } else {
                                inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                et_input.setFocusable(false);
                                et_input.setFocusableInTouchMode(false);
                            }
                        }
                    } else {
                        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        et_input.setFocusable(false);
                        et_input.setFocusableInTouchMode(false);
                        mHandler.sendEmptyMessage(11);
                    }
                } else {
                    inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    et_input.setFocusable(false);
                    et_input.setFocusableInTouchMode(false);

                }

                // Returning false leaves the touch to the EditText itself, so cursor placement and
                // focus still work once the field is focusable.
                return false;
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // A logged-out user is sent to the login prompt on every edit, while a logged-in
                // user gets the send, cancel and photo buttons switched.
                if (loginbean != null) {
                    // Emptying the field hides send and cancel, shows the photo button again and
                    // leaves reply mode, so the next post is a new message.
                    if (TextUtils.isEmpty(arg0)) {
                        ftv_send.setVisibility(View.GONE);
                        ftv_canncel.setVisibility(View.GONE);
                        AnimationUtils.scaleDownAndHideAlpha(ftv_send);
                        AnimationUtils.scaleDownAndHideAlpha(ftv_canncel);
                        ftv_send.setClickable(false);
                        if (reply) {
                            reply = false;
                        }
                        AnimationUtils.scaleUpAndShowAlpha(riv_select_photo);
                        et_input.clearFocus();
                    } else {
                        ftv_send.setClickable(true);
                        // Animations run only on the edit that turned an empty field non-empty;
                        // later characters only keep the send button clickable.
                        if (hasAnimation) {
                            //会话回复
                            if (reply) {
                                ftv_send.setVisibility(View.VISIBLE);
                                ftv_canncel.setVisibility(View.VISIBLE);
                                AnimationUtils.scaleUpAndShowAlpha(ftv_send);
                                AnimationUtils.scaleUpAndShowAlpha(ftv_canncel);
                                AnimationUtils.scaleDownAndHideAlpha(riv_select_photo);
                            } else {
                                ftv_send.setVisibility(View.VISIBLE);
                                ftv_canncel.setVisibility(View.GONE);
                                AnimationUtils.scaleUpAndShowAlpha(ftv_send);
                                AnimationUtils.scaleDownAndHideAlpha(ftv_canncel);

                                AnimationUtils.scaleDownAndHideAlpha(riv_select_photo);
                            }


                        }
                    }
                } else {
                    mHandler.sendEmptyMessage(11);
                }
                String et_chat = et_input.getText().toString();
                // At 140 characters or more this shows a length warning; this code does not trim
                // the text itself.
                if (IsNonEmptyUtils.isString(et_chat) && et_chat.length() >= 140) {
                    UserToast.toSetToast(ShowNewsHasNodeidActivity.this, getResources().getString(R.string.communityMaxLength));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Runs before onTextChanged for the same edit. For example, typing "a" into an
                // empty field sets true and animates, and then typing "b" sets false and animates
                // nothing.
                if (arg0.length() == 0) {
                    hasAnimation = true;
                } else {
                    hasAnimation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Press-to-talk: ACTION_DOWN starts recording and the timer, ACTION_MOVE tracks whether
        // the finger slid off upward, and ACTION_UP hands the result to LuYinTaiQi to upload or
        // discard.
        tv_input.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isSlideOut = false;
                        // The start time taken here is what LuYinTaiQi compares with the release
                        // time to judge a clip too short.
                        if (recorder != null) {
                            start_record = System.currentTimeMillis();
                            // 开始录音准备
                            recorder.prepare();
                            recorder.startRecording();
                            // Registering this activity makes the recorder report levels through
                            // onCurrentVoice, which mHandler turns into the meter images 1 to 8.
                            recorder.setmVolumeListener(ShowNewsHasNodeidActivity.this);
                            rl_recording.setVisibility(View.VISIBLE);
                        } else {
                            recorder = new MyAudioRecorder("voice_luyin");
                            recorder.prepare();
                            recorder.startRecording();
                        }
                        tv_input.setText("松开自动发送");
                        tv_input.setTextColor(getResources().getColor(R.color.white));
                        tv_input.setBackgroundResource(R.drawable.community_dialog_bg_dark);
                        ftv_recording.setText("上滑取消发送");
                        iv_recording.setImageResource(R.drawable.record01);
                        // Media already playing is paused through MediaPlayService, and isExitPlay
                        // records that so LuYinTaiQi can restart the same kind of playback.
                        if (MyNetWorkApplication.isPlayIsFlag()) {
                            isExitPlay = true;
                            if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {
                                Intent intent = new Intent(ShowNewsHasNodeidActivity.this, MediaPlayService.class);
                                intent.putExtra("Play_State", "pause");
                                intent.putExtra("type", Configs.DemendPlayLeiXing);
                                startService(intent);
                            } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {
                                Intent intent = new Intent(ShowNewsHasNodeidActivity.this, MediaPlayService.class);
                                intent.putExtra("Play_State", "pause");
                                intent.putExtra("type", Configs.LivePlayLeiXing);
                                startService(intent);
                            }
                        }

                        bool = true;
                        luYinTime = 0;
                        // Removing pending ticks first keeps a repeated press from running two
                        // timers that would each add a second.
                        mHandler.removeCallbacks(task);
                        mHandler.postDelayed(task, 1000);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        System.out.println("Y值" + event.getY() + "X值" + event.getX());
                        // The Y value is relative to the top of tv_input, so a finger more than
                        // 100 pixels above the button marks the clip for cancelling and swaps the
                        // recording panel for the cancel panel.
                        if (event.getY() < -100) {
                            isSlideOut = true;
                            rl_cancel.setVisibility(View.VISIBLE);
                            rl_recording.setVisibility(View.INVISIBLE);
                            rl_short.setVisibility(View.INVISIBLE);
                        } else {
                            isSlideOut = false;
                            rl_recording.setVisibility(View.VISIBLE);
                            rl_cancel.setVisibility(View.INVISIBLE);
                            rl_short.setVisibility(View.INVISIBLE);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // When luYinTime has reached totalTime, message 35 has already called
                        // LuYinTaiQi, so only the panels are hidden here to avoid finishing the
                        // clip twice.
                        if (luYinTime >= totalTime) {
                            rl_short.setVisibility(View.GONE);
                            rl_recording.setVisibility(View.GONE);
                            rl_cancel.setVisibility(View.GONE);
                        } else {
                            LuYinTaiQi();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture stops the timer and the recorder without uploading
                        // anything.
                        bool = false;
                        isSlideOut = false;
                        if (recorder != null) {
                            recorder.stopRecording();
                            recorder.release();
                        }
                        break;

                    default:
                        break;
                }
                // Consuming every event keeps the following MOVE and UP events of the gesture
                // coming to this listener.
                return true;
            }

        });

        tv_newsTitle = (TextView) findViewById(R.id.tv_newsTitle);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_time = (TextView) findViewById(R.id.tv_time);
        img_head = (ImageView) findViewById(R.id.img_head);
    }

    /**
     * Ends a recording and picks its fate from the hold time and isSlideOut. Held over 1500 ms
     * without sliding off, it keeps mp3Path and posts 22 for a reply or 15 for a new post, or 11
     * when logged out. Slid off, it discards the clip. Under 1500 ms, it shows the too-short
     * panel. At exactly 1500 ms neither time test matches, so the last branch stops the recorder
     * quietly.
     */
    private void LuYinTaiQi() {
        // Clearing bool first stops task from scheduling another tick while the recording is being
        // finished.
        bool = false;
        end_record = System.currentTimeMillis();
        if (end_record - start_record > 1500 && !isSlideOut) {
            rl_recording.setVisibility(View.GONE);
            mp3Path = recorder.stopRecording();
            recorder.release();
            if (loginbean != null) {
                if (reply) {
                    mHandler.sendEmptyMessage(22);
                } else {
                    mHandler.sendEmptyMessage(15);
                }
            } else {
                mHandler.sendEmptyMessage(11);
            }
        } else if (isSlideOut) {
            rl_short.setVisibility(View.INVISIBLE);
            rl_recording.setVisibility(View.INVISIBLE);
            rl_cancel.setVisibility(View.INVISIBLE);
            recorder.stopRecording();
            recorder.release();
        } else if (!isSlideOut && end_record - start_record < 1500) {
            rl_recording.setVisibility(View.GONE);
            rl_short.setVisibility(View.VISIBLE);
            rl_cancel.setVisibility(View.GONE);
            recorder.stopRecording();
            recorder.release();
            // The too-short panel stays visible, and message 30 is posted half a second later.
            mHandler.sendEmptyMessageDelayed(30, 500);
        } else {
            isSlideOut = false;
            if (recorder != null) {
                recorder.stopRecording();
                recorder.release();
            }
        }
        // Playback paused on ACTION_DOWN is restarted with the same type it was paused with.
        if (isExitPlay) {
            isExitPlay = false;
            if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {
                Intent intent = new Intent(ShowNewsHasNodeidActivity.this, MediaPlayService.class);
                intent.putExtra("Play_State", "restart");
                intent.putExtra("type", Configs.DemendPlayLeiXing);
                startService(intent);
            } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {
                Intent intent = new Intent(ShowNewsHasNodeidActivity.this, MediaPlayService.class);
                intent.putExtra("Play_State", "restart");
                intent.putExtra("type", Configs.LivePlayLeiXing);
                startService(intent);
            }
        }
        // Restores the idle look of the press-to-talk button whatever the outcome was.
        tv_input.setText("按住说话");
        tv_input.setBackgroundResource(R.drawable.community_dialog_bg);
        tv_input.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Whole seconds recorded so far, counted up by task and compared with totalTime (60) to stop
     * long clips.
     */
    private int luYinTime;
    private boolean isExitPlay;
    /**
     * Press and release times in milliseconds; their difference is the hold time that LuYinTaiQi
     * checks against 1500.
     */
    private long start_record;
    private long end_record;
    private MyAudioRecorder recorder;
    private boolean isSlideOut;
    private int totalTime = 60;
    private String mp3Path;
    private static ImageLoader imageLoader;// 图片
    private static DisplayImageOptions options;
    /**
     * Board setting read in initData; compared with "1" after a post succeeds.
     */
    private String needCheck;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Timer tick: on the tick where luYinTime reaches 60 the clip is finished and
                // uploaded, and because LuYinTaiQi clears bool no further ticks come.
                case 35:
                    System.out.println("luYinTime:" + luYinTime);
                    if (luYinTime >= totalTime) {
                        rl_short.setVisibility(View.GONE);
                        rl_recording.setVisibility(View.GONE);
                        rl_cancel.setVisibility(View.GONE);
                        UserToast.toSetToast(ShowNewsHasNodeidActivity.this, "时长超过60s自动上传");
                        LuYinTaiQi();
                    }
                    break;
                case 1:
                    // Meter images are not changed while the finger is in the cancel zone.
                    if (!isSlideOut) {
                        iv_recording.setImageResource(R.drawable.record01);
                    }
                    break;
                case 2:
                    if (!isSlideOut) {
                        iv_recording.setImageResource(R.drawable.record02);
                    }
                    break;
                case 3:
                    if (!isSlideOut) {
                        iv_recording.setImageResource(R.drawable.record03);
                    }
                    break;
                case 4:
                    if (!isSlideOut) {
                        iv_recording.setImageResource(R.drawable.record04);
                    }
                    break;
                case 5:
                    if (!isSlideOut) {
                        iv_recording.setImageResource(R.drawable.record05);
                    }
                    break;
                case 6:
                    if (!isSlideOut) {
                        iv_recording.setImageResource(R.drawable.record06);
                    }
                    break;
                case 7:
                    if (!isSlideOut) {
                        iv_recording.setImageResource(R.drawable.record07);
                    }
                    break;
                case 8:
                    if (!isSlideOut) {
                        iv_recording.setImageResource(R.drawable.record08);
                    }
                    break;
                case 9:
                    // initView needs mainJsonBean, which initData's callback sets before posting
                    // 9.
                    initView();
                    if (rl_zanwu != null) {
                        rl_zanwu.setVisibility(View.GONE);
                    }
                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }
                    wb_content.setVisibility(View.VISIBLE);
                    dismisLoadingDialog();
                    break;
                case 10:
                    if (rl_zanwu != null) {
                        rl_zanwu.setVisibility(View.VISIBLE);
                    }
                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }
                    wb_content.setVisibility(View.GONE);
                    dismisLoadingDialog();
                    break;
                case 11:
                    UserToast.toSetToast(ShowNewsHasNodeidActivity.this, "请先登录");
                    Intent intent = new Intent(ShowNewsHasNodeidActivity.this, LoginActivity.class);
                    startActivity(intent);
                    break;

                case 12:
                    // The text comes in msg.obj; onClick posts this only after checking that
                    // loginbean is not null.
                    String content = msg.obj.toString();
                    ToUpText(loginbean.getUserID(), activityID, content);
                    break;
                case 14:

                    if (et_input != null) {
                        et_input.setText("");
                        et_input.setHint("说点什么吧");
                    }
                    dismisLoadingDialog();
                    UserToast.toSetToast(ShowNewsHasNodeidActivity.this, "消息发送成功!");
                    // The comparison runs only after the board request has set needCheck.
                    if (needCheck.equals("1")) {

                    }
                    break;
                case 15:
                    UserToast.toSetToast(ShowNewsHasNodeidActivity.this, "录音完成，开始上传！");

                    // Clearing first means the packed file holds only this clip, not earlier photo
                    // paths.
                    listapth.clear();
                    listapth.add(mp3Path);
                    File file = FileUtil.packageFile(Configs.FileCache_imgs + "uploads", listapth);
                    toUpMp3(file.getAbsolutePath());
                    break;
                case 16:
                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }

                    // Emptying the shared selection lets the next photo pick start from nothing.
                    Bimp.tempSelectBitmap.clear();
                    dismisLoadingDialog();
                    AnimationUtils.hideAlpha(viewMask);
                    UserToast.toSetToast(ShowNewsHasNodeidActivity.this, "上传成功！");
                    dismisLoadingDialog();
                    if (needCheck.equals("1")) {

                    }
                    break;
                case 17:

                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }
                    dismisLoadingDialog();
                    AnimationUtils.hideAlpha(viewMask);
                    break;
                case 18:

                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }
                    dismisLoadingDialog();
                    break;
                case 19:
                    // The preview popup gets this activity as its click listener, and onClick
                    // turns its R.id.tv_cancel_show tap into message 20 or 21.
                    showPopupWindow = PhotoChangeUtil.getPicPopupphoto(ShowNewsHasNodeidActivity.this, ShowNewsHasNodeidActivity.this, viewMask);
                    AnimationUtils.showAlpha(viewMask);
                    break;
                case 20:

                    showPopupWindow.dismiss();
                    // Packs the file path of every selected image into one upload file; when
                    // nothing is selected the popup closes and nothing is sent.
                    listapth = new ArrayList<String>();
                    if (Bimp.tempSelectBitmap.size() > 0) {
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            listapth.add(Bimp.tempSelectBitmap.get(i).getFilepath());
                        }
                        File file2 = FileUtil.packageFile(Configs.FileCache_imgs + "upload", listapth);
                        System.out.println("file" + file2.getAbsolutePath());
                        toUpImg(file2.getAbsolutePath());
                    }

                    break;
                case 21:

                    showPopupWindow.dismiss();
                    listapth = new ArrayList<String>();
                    if (Bimp.tempSelectBitmap.size() > 0) {
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            listapth.add(Bimp.tempSelectBitmap.get(i).getFilepath());
                        }
                        File replyFile = FileUtil.packageFile(Configs.FileCache_imgs + "upload", listapth);
                        System.out.println("file" + replyFile.getAbsolutePath());
                        toUpImgReply(replyFile.getAbsolutePath());
                    }

                    break;
                case 22:

                    UserToast.toSetToast(ShowNewsHasNodeidActivity.this, "录音完成，开始上传！");

                    listapth.clear();
                    listapth.add(mp3Path);
                    File file3 = FileUtil.packageFile(Configs.FileCache_imgs + "uploads", listapth);
                    toUpMp3Reply(file3.getAbsolutePath());
                    break;
                case 50:
                    // Shows the new count at once before the like request returns; for example a
                    // stored count of "12" shows 13, and a null or empty count shows 1.
                    if (clickCount_click != null && !clickCount_click.equals("")) {
                        Integer num = new Integer(clickCount_click);
                        num++;
                        tv_zanNum.setText("" + num);
                    } else {
                        tv_zanNum.setText("1");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 录音计时，每秒通知一次
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Once bool is false the task stops posting itself, so recording time stops counting;
            // the count also rides in msg.obj, but the handler reads the field.
            if (bool) {
                luYinTime++;
                Message msg = mHandler.obtainMessage(35, luYinTime);
                mHandler.sendMessage(msg);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private void initView() {
        // The article is written to history only when no entry with its id exists yet, stamped
        // with the news type from the intent's RecommendBean.
        List<MainJsonBean> from = history.getFrom(mainJsonBean.getId());
        if (from == null || from.size() <= 0) {
            mainJsonBean.setNewsType(recommen.getNewsType());
            history.add(mainJsonBean);
        }
        if (mainJsonBean != null) {
            tv_newsTitle.setText(mainJsonBean.getName());
            tv_source.setText(mainJsonBean.getNewsSource());
            tv_time.setText(TimeUtil.getDateDiff(mainJsonBean.getPubtime()));
            imageLoader.displayImage(mainJsonBean.getNewsPic(), img_head, options);
            img_head = (ImageView) findViewById(R.id.img_head);
            tv_zanNum.setText(mainJsonBean.getCollectNum());
            tv_dianji.setText(mainJsonBean.getClickCount());
        }
        // Wraps the article body in a full XHTML document with a UTF-8 meta tag, and turns escaped
        // quotes back into plain ones, so a stored body of <p class=\"a\"> renders as <p
        // class="a">.
        String url = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" " + " \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" >"
                + "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>"
                + "</head><body>"
                + mainJsonBean.getCotent().trim().replace("\\\"", "\"") + "</body></html>";
        System.out.println("url:" + url);
        wb_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 只有一列的时候就会将图片缩放成问题 的大小
        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setDefaultTextEncodingName("utf-8");
        wb_content.setBackgroundColor(0); // 设置背景色
        wb_content.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
        wb_content.getSettings().setBlockNetworkImage(false);
        wb_content.getSettings().setUseWideViewPort(false);
        wb_content.getSettings().setDomStorageEnabled(true);
        // With a null base URL, relative links and image paths in the body have nothing to resolve
        // against; getNewContent returns the document unchanged.
        wb_content.loadDataWithBaseURL(null, getNewContent(url), "text/html", "UTF-8", null);
    }

    @SuppressLint("UseValueOf")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Ignored until the article has loaded. Otherwise the current count is captured for
            // message 50, shown plus one, and the like request is sent.
            case R.id.dianzanline:
                if (mainJsonBean == null) {
                    break;
                }
                clickCount_click = mainJsonBean.getCollectNum();
                mHandler.sendEmptyMessage(50);
                initdata();

                break;
            case R.id.ftv_send:

                String content = et_input.getText().toString();
                // In reply mode the text goes to the reply path and reply mode ends; otherwise a
                // logged-in user's text goes to message 12 and a logged-out user gets the login
                // prompt.
                if (reply) {
                    ToUpTextReplay(loginbean.getUserID(), activityID, messageId, "1", content);
                    reply = false;
                } else {
                    if (loginbean != null) {
                        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        Message msg1 = new Message();
                        msg1.what = 12;
                        msg1.obj = content;
                        mHandler.sendMessage(msg1);
                    } else {
                        Message msg = new Message();
                        msg.what = 11;
                        mHandler.sendMessage(msg);

                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.riv_input:
                // Switches between voice and text input only under the same conditions the text
                // field's touch listener uses; a logged-out user is prompted only when the board
                // is not silenced.
                loginbean = application.getLoginResultBean();
                if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
                    if (loginbean != null) {
                        if (IsNonEmptyUtils.isString(closeCommunity) && closeCommunity.equals("0")) {
                            isText = !isText;
                            tv_input.setVisibility(isText ? View.VISIBLE : View.INVISIBLE);
                            et_input.setVisibility(isText ? View.INVISIBLE : View.VISIBLE);
                            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    } else {
                        mHandler.sendEmptyMessage(11);
                    }
                }

                break;
            case R.id.riv_select_photo:

                loginbean = application.getLoginResultBean();
                // A logged-out user goes straight to LoginActivity with no toast; a logged-in user
                // sees the photo menu only when the board is open and not silenced.
                if (loginbean != null) {
                    if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
                        if (loginbean != null) {
                            if (IsNonEmptyUtils.isString(closeCommunity) && closeCommunity.equals("0")) {

                                selectPhotoPopupWindow = PhotoChangeUtil.getPicPopupWindow(this, this, root);
                                AnimationUtils.showAlpha(viewMask);
                                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        } else {
                            mHandler.sendEmptyMessage(11);
                        }
                    }
                } else {
                    Intent intent1 = new Intent(ShowNewsHasNodeidActivity.this, LoginActivity.class);
                    startActivity(intent1);
                }


                break;
            // The preview's confirm action packs the selection as a reply (21) or a new post (20)
            // and leaves reply mode.
            case R.id.tv_cancel_show:
                loginbean = application.getLoginResultBean();
                if (loginbean != null) {
                    if (reply) {
                        mHandler.sendEmptyMessage(21);
                        reply = false;
                    } else {
                        mHandler.sendEmptyMessage(20);

                    }
                } else {
                    Message msg = new Message();
                    msg.what = 11;
                    mHandler.sendMessage(msg);

                }

                break;

            case R.id.tv_cancel:

                AnimationUtils.hideAlpha(viewMask);
                if (selectPhotoPopupWindow != null) {
                    selectPhotoPopupWindow.dismiss();
                    selectPhotoPopupWindow = null;
                }
                break;
            case R.id.viewMask:
                if (selectPhotoPopupWindow != null) {
                    selectPhotoPopupWindow.dismiss();
                }
                AnimationUtils.hideAlpha(viewMask);
                break;

            case R.id.tv_from_album:
                // Opens the picker with request code 1 and a limit of 9 images; onActivityResult
                // reads the choice back from Bimp.tempSelectBitmap.
                Intent intent = new Intent(ShowNewsHasNodeidActivity.this, PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", false);
                intent.putExtra("select_mode", 1);
                intent.putExtra("max_num", 9);
                startActivityForResult(intent, 1);
                AnimationUtils.hideAlpha(viewMask);
                selectPhotoPopupWindow.dismiss();
                selectPhotoPopupWindow = null;
                break;
            case R.id.tv_take_new:
                Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A random file name keeps each capture from overwriting an earlier one, and the
                // name is kept so the result handler can find the file.
                IMG_SAVE_NAME = VersionDiffUtils.getUUID() + ".jpg";
                // 创建File对象用于存储拍照的图片
                File outputImage = new File(FileUtil.getFolderPath(), IMG_SAVE_NAME);
                // 将File对象转换为Uri并启动照相程序
                intent3.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
                startActivityForResult(intent3, PHOTOHRAPH); // 启动照相
                AnimationUtils.hideAlpha(viewMask);
                if (selectPhotoPopupWindow != null) {
                    selectPhotoPopupWindow.dismiss();
                    selectPhotoPopupWindow = null;
                }
                break;

            default:

                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results end up in the shared Bimp.tempSelectBitmap; a selection of at most 9 with
        // RESULT_OK, or result code 2, opens the preview when anything was chosen.
        if (requestCode == 1) {
            if (Bimp.tempSelectBitmap.size() <= 9 && resultCode == Activity.RESULT_OK) {
                if (Bimp.tempSelectBitmap.size() > 0) {
                    mHandler.sendEmptyMessage(19);
                }
            } else if (resultCode == 2) {
                if (Bimp.tempSelectBitmap.size() > 0) {
                    mHandler.sendEmptyMessage(19);
                }
            }
        } else if (requestCode == PHOTOHRAPH && IMG_SAVE_NAME != null && resultCode == Activity.RESULT_OK) {
            File outputImage = new File(FileUtil.getFolderPath(), IMG_SAVE_NAME);
            Uri localUri = Uri.fromFile(outputImage);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            // The scan broadcast lets the gallery index the new photo.
            sendBroadcast(localIntent);
            int degree = FileUtil.readPictureDegree(outputImage.getAbsolutePath());

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves both sides, so a 4000x3000 photo decodes as 2000x1500 with
            // a quarter of the memory; the bitmap is then rotated by the angle read from the file
            // before it is added to the selection.
            options.inSampleSize = 2;
            Bitmap bitmap = FileUtil.rotaingImageView(degree, BitmapFactory.decodeFile(outputImage.getAbsolutePath(), options));
            ItemImage itemImage = new ItemImage();
            itemImage.setBitmap(bitmap);
            itemImage.setFilepath(outputImage.getAbsolutePath());
            itemImage.setResult(true);
            Bimp.tempSelectBitmap.add(itemImage);
            mHandler.sendEmptyMessage(19);
        }
    }

    /***
     * 上传语音
     */
    public void toUpMp3(final String realPath) {
        pb_upload.setVisibility(View.VISIBLE);
        showLoadingDialog(ShowNewsHasNodeidActivity.this, "", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(realPath));
        // Posts the packed clip to the board URL with kind "3"; images use "2" and text uses "1",
        // and a reply containing the success text leads to message 16.
        send(HttpRequest.HttpMethod.POST, String.format(Configs.Url_ActivityList, loginbean.getUserID(), activityID, "3", ""), params, 16);
    }

    /***
     * 上传语音
     */
    public void toUpMp3Reply(final String realPath) {
        pb_upload.setVisibility(View.VISIBLE);
        showLoadingDialog(ShowNewsHasNodeidActivity.this, "", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(realPath));

    }

    /***
     * 上传图片
     */
    private void toUpImg(final String realPath) {
        pb_upload.setVisibility(View.VISIBLE);
        showLoadingDialog(ShowNewsHasNodeidActivity.this, "", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(realPath));
        // Same endpoint as the voice upload, with kind "2".
        send(HttpRequest.HttpMethod.POST, String.format(Configs.Url_ActivityList, loginbean.getUserID(), activityID, "2", ""), params, 16);
    }

    private String getNewContent(String url) {
        return url;
    }

    /**
     * Sends a post (its text in the URL, or its packed file in params); a reply saying "发送成功"
     * posts message what, anything else 17. Nothing is served from the cache.
     */
    private void send(HttpRequest.HttpMethod method, String url, RequestParams params, final int what) {
        new HttpUtils().configCurrentHttpCacheExpiry(0).send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Success is judged by the reply text, not by the HTTP status alone, so a 200
                // reply without the success text also leads to message 17.
                mHandler.sendEmptyMessage(responseInfo.result.contains("发送成功") ? what : 17);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mHandler.sendEmptyMessage(17);
            }
        });
    }


    @Override
    protected void initDataOnStart(String urlid, int backid) {

    }

    @Override
    protected void initDataOnSuccess(String httpInfo, int backid) {
        // Called by the base class when a getData request succeeds, such as the like request from
        // initdata.
        pb_upload.setVisibility(View.GONE);
        dismisLoadingDialog();
    }

    // 点赞
    private void initdata() {
        // A logged-out user is identified by the device UUID, so a like still names a user; the
        // format takes newsId, nodeId, 1 and that id, and 50 comes back as the back id.
        String userId = loginbean != null ? loginbean.getUserID() : DeviceUtils.getDeviceUUID(this);
        getData(String.format(Configs.url_dianzanDetail, newsId, nodeId, 1, userId), 50);
    }

    @Override
    protected void initDataOnFailure(String url, int backid) {
        // A failed getData request only hides the progress bar and dialog, through message 18.
        mHandler.sendEmptyMessage(18);
    }

    @Override
    public void setreply(String messageId, String replyName) {
        // Puts the screen into reply mode for the given message: later text, voice or photo posts
        // take their reply branches until reply is cleared.
        reply = true;
        this.messageId = messageId;
        if (null != et_input) {
            et_input.setFocusableInTouchMode(true);
            et_input.requestFocus();
            inputManager =
                    (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_input, 0);
            et_input.setHint(
                    "回复@" + replyName
                            + ":");
        }
    }

    @Override
    public void onCurrentVoice(int volume) {
        // The volume level itself is sent as the message code, which handleMessage draws with
        // meter images 1 to 8.
        mHandler.sendEmptyMessage(volume);

    }

    private void toUpImgReply(String path) {
    }

    private void ToUpText(String userID, String activityID, String content) {
        try {
            showLoadingDialog(ShowNewsHasNodeidActivity.this, "", "");
            // The text is URL-encoded as UTF-8 into the GET URL with kind "1", and a successful
            // reply leads to message 14, which clears the field.
            send(HttpRequest.HttpMethod.GET, String.format(Configs.Url_ActivityList, userID, activityID, "1",
                    URLEncoder.encode(content, "utf-8")), null, 14);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void ToUpTextReplay(String userId, String conversationId, String msgId, String submitPlayCount, String content) {
    }

    /**
     * Loads the article (message 9, or 10 when there is none) and the state of its message thread.
     */
    private void initData() {
        // Both requests share one client and run independently, so the article and the board flags
        // may arrive in either order.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, String.format(Configs.url_xinwenDetail, newsId, nodeId), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An empty body leaves mainJsonBean null and shows the empty state (message 10)
                // instead of calling initView.
                mainJsonBean = IsNonEmptyUtils.isString(responseInfo.result) ? JSON.parseObject(responseInfo.result, MainJsonBean.class) : null;
                mHandler.sendEmptyMessage(mainJsonBean != null ? 9 : 10);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mHandler.sendEmptyMessage(10);
            }
        });
        // A logged-out user asks for the board with an empty user id; the other format arguments
        // are activityID, 20 and 1.
        String userID = loginbean != null ? loginbean.getUserID() : "";
        http.send(HttpRequest.HttpMethod.GET, String.format(Configs.Url_messageBoard, userID, activityID, 20, 1), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject board = JSON.parseObject(responseInfo.result);
                // These flags are read directly by the input listeners; if this request fails they
                // stay null and every posting path stays closed.
                silenced = board.getString("silenced");
                closeCommunity = board.getString("closeCommunity");
                needCheck = board.getString("needCheck");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

}
