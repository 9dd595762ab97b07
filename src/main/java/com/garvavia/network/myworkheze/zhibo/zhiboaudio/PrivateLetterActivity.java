/*
 * Runs a one-to-one message thread screen. It loads the conversation for the logged-in user and
 * the target id passed in the "bbsid" extra, and lets the user send typed text, album or camera
 * photos and hold-to-talk voice clips, and replay voice items by tapping them. Each list or text
 * request made through getData comes back through the BaseActivity callbacks into setData. setData
 * parses the JSON, stores the server flags silenced, closeCommunity and needCheck, and posts an
 * integer code to mHandler, where list, overlay, toast and reload updates happen. Photo and voice
 * sends package files with FileUtil and POST them through xUtils HttpUtils, whose callbacks also
 * report through mHandler codes. Voice playback and recording both pause a running
 * MediaPlayService and set isExitPlay, which obliges the matching stop path to send it a restart.
 */
package com.garvavia.network.myworkheze.zhibo.zhiboaudio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.PrivateLetterListViewAdapter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.SiXinBean;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.cutting.FileUtil;
import com.garvavia.network.myworkheze.mine.cutting.PhotoChangeUtil;
import com.garvavia.network.myworkheze.mine.viewwight.PhotoShowPopupWindow;
import com.garvavia.network.myworkheze.mine.viewwight.SelectPhotoPopupWindow;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.AnimationUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.untils.VersionDiffUtils;
import com.garvavia.network.myworkheze.view.MediaManagerUtils;
import com.garvavia.network.myworkheze.view.MyListView;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;
import com.garvavia.network.myworkheze.view.PullableScrollView;
import com.garvavia.network.myworkheze.view.RoundedImageView;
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
import com.umeng.analytics.MobclickAgent;
import com.zc.RecordDemo.MyAudioRecorder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own buttons and for the items of the photo popups, and as
 * the VolumeListener the recorder reports loudness levels to during a recording.
 */
public class PrivateLetterActivity extends BaseActivity implements View.OnClickListener, VolumeListener {

    /**
     * Whole seconds elapsed in the current recording; reset to 0 on each press, raised by one per
     * tick of task, and compared with totalTime to end a recording at the limit.
     */
    private int luYinTime;
    private TextView ftv_recording;
    /**
     * Upload progress bar, hidden except while a photo or voice file is being posted; onLoading
     * sets it as a percentage from 0 to 100.
     */
    private ProgressBar pb_upload;

    /**
     * The three recording overlays: rl_cancel while the finger is slid above the button, rl_short
     * after a press too short to send, and rl_recording during a normal recording.
     */
    private RelativeLayout rl_cancel;
    private RelativeLayout rl_short;
    private RelativeLayout rl_recording;

    private TextView ftv_send;
    private EditText et_input;
    private View root;


    private ImageView iv_back;
    private TextView tv_username;
    private TextView tv_play;
    private ImageView iv_recording;
    private RoundedImageView riv_select_photo;

    private static final int NET_IMAGE_FINISH = 1;
    private static final int TAKE_PICSELECT = 2;
    private static final int TAKE_PICTURE = 1;

    /**
     * Page length and page number put into the list URL; page starts at 1 and the only assignment
     * in this class sets it back to 1, so requests fetch the first size items, 20 here.
     */
    private int size = 20;
    private int page = 1;
    /**
     * Messages currently shown. It is replaced by a fresh parse on every list response and then
     * reversed by initView, and the adapter is given this same list, so a row position is also an
     * index into mList.
     */
    private List<SiXinBean> mList = new ArrayList<SiXinBean>();

    private List<SiXinBean> mListMore = new ArrayList<SiXinBean>();
    private PrivateLetterListViewAdapter adapter;
    private RoundedImageView riv_input;
    /**
     * True when the input was empty just before the current edit; lets onTextChanged animate the
     * send button in only on the step from empty to non-empty.
     */
    private boolean hasAnimation;

    private MyNetWorkApplication apps;

    private LoginResultBean loginbean;
    /**
     * Target id from the launching intent, inserted into every list and upload URL together with
     * the user id.
     */
    private String bbsid;

    private PullableScrollView qsv;

    /**
     * Row view whose play icon is animating, and its AnimationDrawable; kept so the icon can be
     * reset to its still frame when playback stops or another row is tapped.
     */
    private View viewanim;
    private AnimationDrawable drawable = null;
    /**
     * Playback state of the tapped voice row: 0 while a new row is being set up, 1 while it plays,
     * 2 once stopped or finished. A repeat tap on the same row stops it in state 1 and replays it
     * in state 2.
     */
    private int tag = 0;
    /**
     * Set when this screen paused a playing MediaPlayService; the path that ends local playback or
     * recording clears it and sends the service a restart for the same play type.
     */
    private boolean isExitPlay;
    /**
     * Position of the last tapped row, -1 until a row is tapped; a tap on a different position
     * starts that row instead of toggling the current one.
     */
    private int clickItemPosition = -1;
    private String totolenum;
    private MyListView lv;
    /**
     * Server flags from the latest list response: input is allowed only when silenced is the text
     * false and closeCommunity is 0. Both stay null until the first response is parsed, and a null
     * silenced makes the input gates show the silent toast.
     */
    private String silenced;
    private String closeCommunity;
    private PullToRefreshLayout prf_hudongcommunity;
    private String name;
    /**
     * Voice mode switch toggled by riv_input: when true the hold-to-talk label tv_input is visible
     * and the text field is hidden.
     */
    private boolean isText;
    private RelativeLayout rl_zanwu;
    private TextView tv_input;
    /**
     * True when the current recording should be thrown away: set when the finger moves more than
     * 100 px above tv_input or the gesture is cancelled. While true, volume messages leave the
     * meter image unchanged.
     */
    private boolean isSlideOut;
    /**
     * Server flag; when it is 1 a successful send shows the review toast instead of reloading the
     * list.
     */
    private String needCheck;
    private PhotoShowPopupWindow showPopupWindow;
    private SelectPhotoPopupWindow selectPhotoPopupWindow;
    private View viewMask;
    /**
     * Paths packaged into a single upload file: the selected photos in case 16, or the one
     * recorded clip in case 19.
     */
    private List<String> listapth = new ArrayList<String>();
    /**
     * Keeps task rescheduling itself every second; LuYinTaiQi clears it so the timer chain ends at
     * its next run.
     */
    private boolean bool;
    /**
     * Longest recording in seconds; reaching it in case 35 finishes the clip without waiting for
     * the finger to lift.
     */
    private int totalTime = 60;
    private MyAudioRecorder recorder;
    /**
     * Path returned by stopRecording for the last clip long enough to send; case 19 reads it, so
     * it must be set before that message is sent.
     */
    private String mp3Path;

    /**
     * Request code for the camera capture, told apart from the album picker's code 1 in
     * onActivityResult.
     */
    public static final int PHOTOHRAPH = 100;// 照相
    /**
     * Random jpg name created just before the camera starts; onActivityResult rebuilds the same
     * path from it, so it has to hold its value until the camera returns.
     */
    private String IMG_SAVE_NAME;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "PrivateLetterActivity");

        // root is the anchor for both photo popups and viewMask is the dimming layer behind them;
        // they are bound here rather than in findView, so they are set from the first resume
        // onward.
        root = findViewById(R.id.root);
        viewMask = findViewById(R.id.viewMask);
        viewMask.setOnClickListener(this);

        MobclickAgent.onResume(this);
        // Hands this activity to MyNetWorkApplication.setContext again on every resume, so it is
        // set anew after coming back from another screen.
        MyNetWorkApplication.setContext(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_letter_layout);
        MobclickAgent.setScenarioType(PrivateLetterActivity.this,
                MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Login state is read once here for the first load; the touch and click handlers read
        // apps.getLoginResultBean() again before each action so a later login is picked up.
        apps = (MyNetWorkApplication) getApplication();
        loginbean = apps.getLoginResultBean();
        Configs.activityList.add(this);

        // One recorder is created up front and reused; each finished clip calls release, and the
        // next press calls prepare again before startRecording.
        recorder = new MyAudioRecorder("voice_luyin");

        // The extras are read before findView, which puts name in the title, and before initData,
        // which puts bbsid into the request URL.
        bbsid = getIntent().getStringExtra("bbsid");
        name = getIntent().getStringExtra("name");

        findView();
        initClick();
        initData();

    }

    /**
     * Requests the first page of the thread twice with the same URL, under the cache code and then
     * the no-cache code. Of these two, setData has a branch only for privateNoCacheCode, so that
     * reply fills the list while the cache-code reply only schedules the loading dialog's
     * dismissal. With size 20 and page 1 the format call receives the user id, bbsid, 20 and 1.
     */
    public void initData() {
        // The network check comes first here, so an offline user sees the no-network toast even
        // when not logged in.
        if (IsNonEmptyUtils.isNet(this)) {
            if (loginbean != null) {

                String urlcache = String.format(Configs.Url_SiXinList,
                        loginbean.getUserID(), bbsid, size, page);

                getData(urlcache, Configs.privateCacheCode);

                String urlNoCache = String.format(Configs.Url_SiXinList,
                        loginbean.getUserID(), bbsid, size, page);

                getData(urlNoCache, Configs.privateNoCacheCode);
            } else {
                UserToast.toSetToast(this, "请先登录");
                startActivity(new Intent(this, LoginActivity.class));

            }
        } else {
            UserToast.toSetToast(this,
                    getResources().getString(R.string.noNetWork));
        }

    }

    /**
     * Reloads the thread under the CommunityAttr code, which setData parses only while page is 1.
     * Send, upload and pull-up paths call it to refresh the list after a change.
     */
    public void initDataNoCache() {
        // Unlike initData, login is checked before the network, so a logged-out user is sent to
        // LoginActivity even when offline.
        if (loginbean != null) {
            if (IsNonEmptyUtils.isNet(this)) {

                String urlNoCache = String.format(Configs.Url_SiXinList,
                        loginbean.getUserID(), bbsid, size, page);

                getData(urlNoCache, Configs.CommunityAttr);
            } else {
                UserToast.toSetToast(this,
                        getResources().getString(R.string.noNetWork));
            }
        } else {
            UserToast.toSetToast(this, "请先登录");
            startActivity(new Intent(this, LoginActivity.class));

        }

    }

    /**
     * Reverses mList into a new list, builds a fresh adapter on it and scrolls to the bottom; a
     * parsed list [m3, m2, m1] is shown as m1, m2, m3 with m3 last. It must run once per parse:
     * setData replaces mList before every case 18, while a second call on the same list would flip
     * the order back.
     */
    @SuppressLint("NewApi")
    private void initView() {
        List<SiXinBean> newList = new ArrayList<SiXinBean>();
        for (int i = mList.size() - 1; i >= 0; i--) {
            newList.add(mList.get(i));
        }
        mList = newList;

        adapter = new PrivateLetterListViewAdapter(this,
                mList);
        lv.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // Posted instead of called directly so the scroll runs after the new rows have been laid
        // out and the scroll view knows its full height.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                qsv.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

    /**
     * Handles a row tap; only messages whose msgType is 3, the type value toUpMp3 uploads with,
     * react. A tap on a new row starts it, and repeat taps on the same row alternate between stop
     * and replay: tapping row 4 plays it with tag 1, tapping it again stops it with tag 2, and a
     * third tap plays it again.
     */
    @SuppressLint("NewApi")
    private void playYinPin(final int position, View view) {

        if (mList.get(position).getMsgType().equals("3")) {
            if (clickItemPosition != position) {
                tag = 0;
                clickItemPosition = position;

                // tag was set to 0 just above, so for a newly tapped row this block always runs.
                if (tag == 0) {// 是布局状态，第一次点击

                    // Pauses a running MediaPlayService of either play type and marks isExitPlay,
                    // so the completion or stop path knows to restart it.
                    if (MyNetWorkApplication.isPlayIsFlag()) {
                        isExitPlay = true;
                        if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {

                            Intent i = new Intent(PrivateLetterActivity.this,
                                    MediaPlayService.class);
                            i.putExtra("Play_State", "pause");
                            i.putExtra("type", Configs.DemendPlayLeiXing);
                            startService(i);
                        } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {
                            Intent i = new Intent(PrivateLetterActivity.this,
                                    MediaPlayService.class);
                            i.putExtra("Play_State", "pause");
                            i.putExtra("type", Configs.LivePlayLeiXing);
                            startService(i);
                        }

                    }

                    // Puts the previously animating row back to its still icon before the new row
                    // takes over the animation fields.
                    if (viewanim != null) {
                        viewanim
                                .setBackground(getResources()
                                        .getDrawable(
                                                R.drawable.playanimationright4));// 播放结束，动画不播放的时候图片首地址，
                        viewanim = null;
                    }
                    viewanim = view.findViewById(R.id.img_play);
                    viewanim.setBackgroundResource(R.drawable.yuyinbofangright);
                    drawable = (AnimationDrawable) viewanim.getBackground();
                    drawable.start();// 播放动画
                    tag = 1;// 播放， 第二次点击播放时，用 if (tag==1)来暂停播放，动画停止，动画变首地址
                    // Plays the row's msgContent through MediaManagerUtils. The listener reads
                    // viewanim and drawable when it fires, so it resets whichever row those fields
                    // point at at that moment.
                    MediaManagerUtils.playSound(mList.get(position).getMsgContent(), new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            viewanim
                                    .setBackground(getResources()
                                            .getDrawable(
                                                    R.drawable.playanimationright4));// 播放结束，动画不播放的时候图片首地址，

                            drawable.stop();// 停止动画
                            tag = 2;

                            // Restarts the service only when this screen was the one that paused
                            // it.
                            if (isExitPlay) {
                                isExitPlay = false;
                                if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {
                                    Intent i = new Intent(
                                            PrivateLetterActivity.this,
                                            MediaPlayService.class);
                                    i.putExtra("Play_State", "restart");
                                    i.putExtra("type", Configs.DemendPlayLeiXing);
                                    startService(i);
                                } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {
                                    Intent i = new Intent(
                                            PrivateLetterActivity.this,
                                            MediaPlayService.class);
                                    i.putExtra("Play_State", "restart");
                                    i.putExtra("type", Configs.LivePlayLeiXing);
                                    startService(i);
                                }
                            }
                        }
                    });

                }

            } else if (tag == 1) {
                // Second tap while playing: stops the sound and animation, marks state 2, and
                // gives back a service this screen paused.
                tag = 2;
                MediaManagerUtils.stop();
                if (drawable != null) {
                    drawable.stop();// 停止动画
                }
                viewanim
                        .setBackground(getResources()
                                .getDrawable(
                                        R.drawable.playanimationright4));

                if (isExitPlay) {
                    isExitPlay = false;
                    if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {
                        Intent i = new Intent(PrivateLetterActivity.this,
                                MediaPlayService.class);
                        i.putExtra("Play_State", "restart");
                        i.putExtra("type", Configs.DemendPlayLeiXing);
                        startService(i);
                    } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {
                        Intent i = new Intent(PrivateLetterActivity.this,
                                MediaPlayService.class);
                        i.putExtra("Play_State", "restart");
                        i.putExtra("type", Configs.LivePlayLeiXing);
                        startService(i);
                    }
                }
            } else if (tag == 2) {

                // Replay of a stopped row runs the same steps as a first tap: pause the service,
                // reset the old icon, animate, then play.
                if (MyNetWorkApplication.isPlayIsFlag()) {
                    isExitPlay = true;
                    if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {

                        Intent i = new Intent(PrivateLetterActivity.this,
                                MediaPlayService.class);
                        i.putExtra("Play_State", "pause");
                        i.putExtra("type", Configs.DemendPlayLeiXing);
                        startService(i);
                    } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {
                        Intent i = new Intent(PrivateLetterActivity.this,
                                MediaPlayService.class);
                        i.putExtra("Play_State", "pause");
                        i.putExtra("type", Configs.LivePlayLeiXing);
                        startService(i);
                    }

                }

                if (viewanim != null) {
                    viewanim.setBackground(getResources().getDrawable(
                            R.drawable.playanimationright4));// 播放结束，动画不播放的时候图片首地址，
                    viewanim = null;
                }
                viewanim = view.findViewById(R.id.img_play);
                viewanim.setBackgroundResource(R.drawable.yuyinbofangright);
                drawable = (AnimationDrawable) viewanim.getBackground();
                drawable.start();// 播放动画
                tag = 1;// 播放， 第二次点击播放时，用 if (tag==1)来暂停播放，动画停止，动画变首地址

                MediaManagerUtils.playSound(mList.get(position).getMsgContent(), new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        viewanim
                                .setBackground(getResources()
                                        .getDrawable(
                                                R.drawable.playanimationright4));// 播放结束，动画不播放的时候图片首地址，
                        drawable.stop();// 停止动画
                        tag = 2;

                        if (isExitPlay) {
                            isExitPlay = false;
                            if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {
                                Intent i = new Intent(PrivateLetterActivity.this,
                                        MediaPlayService.class);
                                i.putExtra("Play_State", "restart");
                                i.putExtra("type", Configs.DemendPlayLeiXing);
                                startService(i);
                            } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {
                                Intent i = new Intent(PrivateLetterActivity.this,
                                        MediaPlayService.class);
                                i.putExtra("Play_State", "restart");
                                i.putExtra("type", Configs.LivePlayLeiXing);
                                startService(i);
                            }
                        }
                    }
                });

            }

        }
    }

    /**
     * Binds the views and wires listeners; called once from onCreate after the extras are read.
     * The empty-state view and the upload bar start hidden until a response or an upload decides
     * them.
     */
    private void findView() {
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_username.setText(name);
        ftv_send = (TextView) findViewById(R.id.ftv_send);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_input = (TextView) findViewById(R.id.tv_input);
        lv = (MyListView) findViewById(R.id.lv);
        lv.setDividerHeight(0);
        riv_select_photo = (RoundedImageView) findViewById(R.id.riv_select_photo);
        riv_input = (RoundedImageView) findViewById(R.id.riv_input);
        prf_hudongcommunity = (PullToRefreshLayout) findViewById(R.id.prf_hudongcommunity);
        // Pull gestures go to MyListener: pull-down only ends its indicator, pull-up reloads the
        // list.
        prf_hudongcommunity.setOnRefreshListener(new MyListener());
        rl_zanwu = (RelativeLayout) findViewById(R.id.rl_zanwu);
        rl_zanwu.setVisibility(View.GONE);

        rl_recording = (RelativeLayout) findViewById(R.id.rl_recording);
        rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel_send);
        rl_short = (RelativeLayout) findViewById(R.id.rl_short);
        iv_recording = (ImageView) findViewById(R.id.iv_recording);
        ftv_recording = (TextView) findViewById(R.id.ftv_recording);
        pb_upload = (ProgressBar) findViewById(R.id.pb_upload);
        pb_upload.setVisibility(View.GONE);
        qsv = (PullableScrollView) findViewById(R.id.qsv);

        ftv_send.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        riv_select_photo.setOnClickListener(this);
        riv_input.setOnClickListener(this);

        // Gates typing: the keyboard opens and the field becomes focusable only when silenced is
        // false, the user is logged in and closeCommunity is 0. Other cases hide the keyboard and
        // make the field unfocusable until a later touch passes the gate, and a null or empty
        // closeCommunity leaves everything as it was. Returning false lets the field handle the
        // touch itself as well.
        et_input.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Re-reads the login state on each touch so a login done on another screen is seen
                // here.
                loginbean = apps.getLoginResultBean();
                if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
                    if (loginbean != null) {
                        if (IsNonEmptyUtils.isString(closeCommunity)) {
                            if (closeCommunity.equals("0")) {

                                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(et_input, 2);
                                et_input.setFocusable(true);
                                et_input.setFocusableInTouchMode(true);
                            } else {
                                InputMethodManager immm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                immm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                et_input.setFocusable(false);
                                et_input.setFocusableInTouchMode(false);
                                UserToast.toSetToast(
                                        PrivateLetterActivity.this,
                                        getResources().getString(
                                                R.string.nocommunity));
                            }
                        }
                    } else {
                        InputMethodManager immm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        immm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        et_input.setFocusable(false);
                        et_input.setFocusableInTouchMode(false);
                        mHandler.sendEmptyMessage(12);
                    }

                } else {
                    UserToast.toSetToast(PrivateLetterActivity.this,
                            getResources().getString(R.string.silent));
                    InputMethodManager immm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    immm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    et_input.setFocusable(false);
                    et_input.setFocusableInTouchMode(false);
                }

                return false;
            }
        });

        // Every row tap goes to playYinPin, which ignores rows that are not voice messages.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                playYinPin(position, view);
            }
        });

        // Attaches the hold-to-talk gesture to tv_input.
        luying();
    }

    /**
     * Implements hold-to-talk on tv_input: a press starts recording and the one-second timer,
     * moving up past the threshold switches to the cancel overlay, and lifting or cancelling ends
     * the clip through LuYinTaiQi, which decides whether it is sent.
     */
    private void luying() {
        tv_input.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        isSlideOut = false;

                        // The normal path records the start time used for the 1500 ms minimum,
                        // prepares and starts the reused recorder, and registers this activity for
                        // volume levels.
                        if (recorder != null) {
                            start_record = System.currentTimeMillis();
                            recorder.prepare();
                            recorder.startRecording();

                            recorder.setmVolumeListener(PrivateLetterActivity.this);
                            rl_recording.setVisibility(View.VISIBLE);

                        } else {
                            recorder = new MyAudioRecorder("voice_luyin");
                            recorder.prepare();
                            recorder.startRecording();
                        }
                        tv_input.setText("松开自动发送");
                        tv_input.setTextColor(getResources().getColor(
                                R.color.white));
                        tv_input.setBackgroundResource(R.drawable.community_dialog_bg_dark);

                        ftv_recording.setText("上滑取消发送");

                        iv_recording.setImageResource(R.drawable.record01);

                        // A playing MediaPlayService is paused and isExitPlay set; LuYinTaiQi
                        // sends the restart when the recording ends.
                        if (MyNetWorkApplication.isPlayIsFlag()) {
                            isExitPlay = true;
                            if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {// 点播
                                Intent i = new Intent(
                                        PrivateLetterActivity.this,
                                        MediaPlayService.class);
                                i.putExtra("Play_State", "pause");
                                i.putExtra("type", Configs.DemendPlayLeiXing);
                                startService(i);
                            } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {// 直播回听
                                Intent i = new Intent(
                                        PrivateLetterActivity.this,
                                        MediaPlayService.class);
                                i.putExtra("Play_State", "pause");
                                i.putExtra("type", Configs.LivePlayLeiXing);
                                startService(i);
                            }

                        }
                        // Removes any pending tick first so only one timer chain is pending, then
                        // restarts the count from 0 with the first tick one second later.
                        mHandler.removeCallbacks(task);
                        bool = true;
                        luYinTime = 0;
                        mHandler.postDelayed(task, 1000);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        System.out.println("Y值" + event.getY() + "X值" + event.getX());
                        // getY is measured from the top of tv_input, so a negative value means the
                        // finger is above it. At y -150 the cancel overlay shows; moving back to y
                        // -20 returns to the recording overlay.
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
                        // At the limit, case 35 has already finished the clip through LuYinTaiQi,
                        // so lifting only hides the overlays instead of stopping the recorder a
                        // second time.
                        if (luYinTime >= totalTime) {
                            rl_short.setVisibility(View.GONE);
                            rl_recording.setVisibility(View.GONE);
                            rl_cancel.setVisibility(View.GONE);
                        } else {
                            LuYinTaiQi();
                        }
                        break;
                    // A cancelled gesture is handled like sliding out, so the recording is
                    // discarded without sending anything.
                    case MotionEvent.ACTION_CANCEL:

                        isSlideOut = true;

                        // Same guard as for lifting: a clip already finished at the limit is not
                        // stopped again.
                        if (luYinTime < totalTime) {
                            LuYinTaiQi();
                        }
                        break;
                }
                // Consuming every event keeps MOVE and UP arriving at this view for the whole
                // press.
                return true;
            }
        });
    }

    /**
     * Ends the current recording and chooses its fate from the elapsed time and isSlideOut. More
     * than 1500 ms without sliding out stops, releases and posts 19 to upload, or 12 when logged
     * out; sliding out discards it; under 1500 ms shows the too-short overlay for 500 ms. A 2300
     * ms press is sent, a 900 ms press is rejected as short, and exactly 1500 ms falls to the last
     * branch and is discarded without a message.
     */
    private void LuYinTaiQi() {
        // Stops task from scheduling another tick.
        bool = false;
        end_record = System.currentTimeMillis();
        if ((end_record - start_record) > 1500 && !isSlideOut) {
            rl_recording.setVisibility(View.GONE);
            // mp3Path is stored before release because case 19 reads it after this method returns.
            mp3Path = recorder.stopRecording();

            recorder.release();

            loginbean = apps.getLoginResultBean();
            if (loginbean != null) {
                mHandler.sendEmptyMessage(19);
            } else {
                mHandler.sendEmptyMessage(12);
            }

        } else {

            if (isSlideOut) {// 取消发送

                rl_short.setVisibility(View.INVISIBLE);
                rl_recording.setVisibility(View.INVISIBLE);
                rl_cancel.setVisibility(View.INVISIBLE);
                if (recorder != null) {
                    recorder.stopRecording();
                    recorder.release();
                }

            } else if (!isSlideOut && (end_record - start_record) < 1500) {
                rl_recording.setVisibility(View.GONE);
                rl_short.setVisibility(View.VISIBLE);
                rl_cancel.setVisibility(View.GONE);
                recorder.stopRecording();
                recorder.release();
                // Case 26 hides the short-press overlay half a second later and resets isSlideOut.
                mHandler.sendEmptyMessageDelayed(26, 500);
            } else {

                isSlideOut = false;

                if (recorder != null) {
                    recorder.stopRecording();
                    recorder.release();
                }
            }

        }

        // Gives back playback paused at the press, whether the clip was sent or dropped.
        if (isExitPlay) {
            isExitPlay = false;
            if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {
                Intent i = new Intent(PrivateLetterActivity.this,
                        MediaPlayService.class);
                i.putExtra("Play_State", "restart");
                i.putExtra("type", Configs.DemendPlayLeiXing);
                startService(i);
            } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {
                Intent i = new Intent(PrivateLetterActivity.this,
                        MediaPlayService.class);
                i.putExtra("Play_State", "restart");
                i.putExtra("type", Configs.LivePlayLeiXing);
                startService(i);
            }
        }
        // Restores the idle label, background and text color of tv_input that the press had
        // changed.
        tv_input.setText("按住说话");
        tv_input.setBackgroundResource(R.drawable.community_dialog_bg);
        tv_input.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Press and release times in milliseconds; their difference is compared with 1500 in
     * LuYinTaiQi.
     */
    private long start_record;
    private long end_record;

    /**
     * Builds the list URL with the messageId of the last item in mList where the other requests
     * put size, and size where they put page, and sends it under code 100000, which setData parses
     * only while page is 1. It needs a non-empty mList and a login, and otherwise makes no
     * request.
     */
    private void initListLoadMore() {

        if (IsNonEmptyUtils.isNet(this)) {
            if (IsNonEmptyUtils.isList(mList) && loginbean != null) {
                String urlcache = String.format(Configs.Url_SiXinList, loginbean.getUserID(), bbsid,
                        mList.get(mList.size() - 1).getMessageId(), size);
                String urlget = urlcache + "get";
                System.out.println("urlurlurlurlurlurlurlurlurl" + urlcache);

                getData(urlcache, 100000);
            }
        } else {
            UserToast.toSetToast(this,
                    getResources().getString(R.string.noNetWork));
        }

    }

    /**
     * Sends a text message: the content is URL-encoded as UTF-8 and put into the upload URL with
     * type 1, and the reply arrives in setData under TextUpCode. For example "hi there" goes out
     * as hi+there. The loading dialog opens before the request and case 25 closes it after the
     * reply.
     */
    private void ToUpText(String userID, String bbs_id, String content) {
        try {
            String url = String.format(Configs.Url_SiXinUploadList, userID, bbs_id,
                    "1", URLEncoder.encode(content, "utf-8"));

            String urlget = url + "get";

            if (IsNonEmptyUtils.isNet(this)) {
                showLoadingDialog(this, "", "");
                getData(url, Configs.TextUpCode);

            } else {
                UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
            }

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch does not run in
            // practice; if it did, nothing would be sent.
            e.printStackTrace();
        }

    }

    /**
     * Dispatcher created on the main thread while the activity is constructed, so its cases run
     * there. Codes 1 to 8 are volume levels from onCurrentVoice; the others come from setData, the
     * upload callbacks, the click handlers and the recording timer, and each updates views, shows
     * toasts or starts the next request.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1 - 8: 录音音量等级
                case 1:
                    // Volume images are skipped while the finger is slid out, leaving the meter as
                    // it was when the cancel overlay appeared.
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
                case 12:
                    // 需要登录
                    UserToast.toSetToast(PrivateLetterActivity.this, "请先登录");
                    startActivity(new Intent(PrivateLetterActivity.this, LoginActivity.class));
                    break;
                // Senders check login just before posting 13, so loginbean is set here; msg.obj
                // holds the text field content.
                case 13:
                    // 发送文字
                    ToUpText(loginbean.getUserID(), bbsid, msg.obj.toString());
                    break;
                case 14:
                    // Text send accepted: the field is cleared, and the list reloads unless
                    // needCheck is 1, in which case the review toast shows instead. The success
                    // toast follows in both cases.
                    if (et_input != null) {
                        et_input.setText("");
                    }
                    dismisLoadingDialog();
                    if (needCheck.equals("1")) {
                        UserToast.toSetToast(PrivateLetterActivity.this, getResources().getString(R.string.review));
                    } else {
                        initDataNoCache();
                    }
                    UserToast.toSetToast(PrivateLetterActivity.this, "消息发送成功");
                    break;
                case 15:
                    // Opens the preview of the chosen photos over the dimming mask; its buttons
                    // come back to onClick as tv_no or tv_cancel_show.
                    showPopupWindow = PhotoChangeUtil.getPicPopupphoto(PrivateLetterActivity.this, PrivateLetterActivity.this, root);
                    AnimationUtils.showAlpha(viewMask);
                    break;
                case 16:
                    // Collects the file path of every selected photo and packages them into one
                    // file under the upload cache name, then uploads it. With no selected photos
                    // nothing is sent.
                    listapth = new ArrayList<String>();
                    if (Bimp.tempSelectBitmap.size() > 0) {
                        for (int j = 0; j < Bimp.tempSelectBitmap.size(); j++) {
                            listapth.add(Bimp.tempSelectBitmap.get(j).getFilepath());

                        }
                        // 打包文件
                        File imgFile = FileUtil.packageFile(Configs.FileCache_imgs
                                + "upload", listapth);

                        toUpImg(imgFile.getAbsolutePath());
                    }
                    break;
                case 17:
                    // Image upload succeeded: progress and dialog close, the list reloads unless
                    // review is needed, and the shared selection is cleared so the next pick
                    // starts empty.
                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }
                    dismisLoadingDialog();
                    if (needCheck.equals("1")) {
                        UserToast.toSetToast(PrivateLetterActivity.this, getResources().getString(R.string.review));
                    } else {
                        initDataNoCache();
                    }
                    AnimationUtils.hideAlpha(viewMask);
                    Bimp.tempSelectBitmap.clear();
                    UserToast.toSetToast(PrivateLetterActivity.this, "上传成功！");
                    break;
                case 18:
                    // A non-empty list was parsed: the empty-state view is hidden and initView
                    // reverses and shows mList.
                    if (rl_zanwu != null) {
                        rl_zanwu.setVisibility(View.GONE);
                    }
                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }
                    lv.setVisibility(View.VISIBLE);
                    initView();
                    break;
                case 19:

                    // Uploads the finished voice clip: listapth is emptied first so only this clip
                    // is packaged, under the uploads name, which differs from the upload name used
                    // for photos.
                    UserToast.toSetToast(PrivateLetterActivity.this, "录音完成，开始上传！");
                    listapth.clear();
                    listapth.add(mp3Path);

                    File audiofile = FileUtil.packageFile(Configs.FileCache_imgs
                            + "uploads", listapth);
                    toUpMp3(audiofile.getAbsolutePath());
                    break;
                case 20:
                    // Voice upload succeeded: the list or the empty-state view is shown according
                    // to whether mList has items, then the list reloads unless review is needed.
                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }
                    if (IsNonEmptyUtils.isList(mList)) {
                        if (rl_zanwu != null) {
                            rl_zanwu.setVisibility(View.GONE);
                        }
                        lv.setVisibility(View.VISIBLE);

                    } else {

                        if (rl_zanwu != null) {
                            rl_zanwu.setVisibility(View.VISIBLE);
                        }

                        lv.setVisibility(View.GONE);
                    }
                    dismisLoadingDialog();

                    if (needCheck.equals("1")) {
                        UserToast.toSetToast(PrivateLetterActivity.this, getResources().getString(R.string.review));
                    } else {
                        initDataNoCache();
                    }
                    UserToast.toSetToast(PrivateLetterActivity.this, "上传成功！");
                    break;
                case 21:
                    // Text send failed: the list is still reloaded so the shown thread matches the
                    // server.
                    dismisLoadingDialog();
                    initDataNoCache();
                    UserToast.toSetToast(PrivateLetterActivity.this, "消息发送失败！");
                    break;
                case 22:
                    UserToast.toSetToast(PrivateLetterActivity.this, "取消关注成功");
                    break;
                case 23:
                    UserToast.toSetToast(PrivateLetterActivity.this, "添加关注成功");
                    break;
                case 25:
                    // Closes the loading dialog; posted one second after each getData result or
                    // failure.
                    dismisLoadingDialog();
                    break;
                case 26:
                    // Hides the short-press overlay and clears isSlideOut; also posted when a code
                    // 100000 reply has no messages.
                    rl_short.setVisibility(View.INVISIBLE);
                    isSlideOut = false;
                    break;
                case 27:
                    // No messages: the empty-state view takes the place of the list.
                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }
                    if (rl_zanwu != null) {
                        rl_zanwu.setVisibility(View.VISIBLE);
                    }

                    lv.setVisibility(View.GONE);

                    dismisLoadingDialog();
                    break;
                case 28:
                    // Upload failed while the list was empty: the empty-state view stays and the
                    // dialog, mask and progress bar close.
                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }
                    if (rl_zanwu != null) {
                        rl_zanwu.setVisibility(View.VISIBLE);
                    }
                    lv.setVisibility(View.GONE);
                    dismisLoadingDialog();
                    AnimationUtils.hideAlpha(viewMask);
                    UserToast.toSetToast(PrivateLetterActivity.this, "上传失败");
                    break;
                case 29:

                    // Upload failed with messages on screen: the list stays as it is and only the
                    // progress bar, dialog and mask close.
                    if (pb_upload != null) {
                        pb_upload.setVisibility(View.GONE);
                    }
                    dismisLoadingDialog();
                    AnimationUtils.hideAlpha(viewMask);

                    break;
                case 35:
                    // 录音计时，超过最大时长自动上传
                    System.out.println("luYinTime:" + luYinTime);
                    // At the 60th tick luYinTime is 60, equal to totalTime, so the overlays close,
                    // the toast shows and LuYinTaiQi finishes the clip while the finger may still
                    // be down; isSlideOut still decides whether it is sent.
                    if (luYinTime >= totalTime) {
                        rl_short.setVisibility(View.GONE);
                        rl_recording.setVisibility(View.GONE);
                        rl_cancel.setVisibility(View.GONE);
                        UserToast.toSetToast(PrivateLetterActivity.this, "时长超过60s自动上传");
                        LuYinTaiQi();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * One-second recording timer: each run while bool is true adds one to luYinTime, posts code 35
     * for the limit check and schedules itself again. Once bool is false the next run does nothing
     * and the chain stops. A press at time 0 gets ticks at about 1 s, 2 s and so on, with the
     * limit reached on the 60th.
     */
    private Runnable task = new Runnable() {

        @Override
        public void run() {
            if (bool) {
                luYinTime++;
                // The count rides along in msg.obj, but case 35 reads the field luYinTime
                // directly.
                Message msg = mHandler.obtainMessage(35, luYinTime);
                mHandler.sendMessage(msg);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Posts the packaged photo file as multipart field file to the upload URL with type 2 and
     * empty content, with socket and connect timeouts of 300000 ms, five minutes each. A reply
     * containing 发送成功 counts as success and goes to case 17; other replies and transport failures
     * clear the photo selection and go to case 29 when messages are shown or 28 when the list is
     * empty.
     */
    private void toUpImg(String imgPath) {
        pb_upload.setVisibility(View.VISIBLE);
        showLoadingDialog(PrivateLetterActivity.this, "", "");
        String url = String.format(Configs.Url_SiXinUploadList, loginbean.getUserID(),
                bbsid, "2", "");
        RequestParams requestParams = new RequestParams();
        File file = new File(imgPath);
        requestParams.addBodyParameter("file", file);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configSoTimeout(300000);
        httpUtils.configTimeout(300000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {

                    // Computed in long arithmetic before narrowing: 512 of 2048 bytes gives 51200
                    // / 2048 = 25 percent.
                    int progress = (int) (100L * current / total);
                    pb_upload.setProgress(progress);
                    System.out.println("uploaduploadupload: " + current + "/" + total + "/" + progress);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result.contains("发送成功")) {
                    mHandler.sendEmptyMessage(17);
                } else if (IsNonEmptyUtils.isList(mList)) {
                    UserToast.toSetToast(PrivateLetterActivity.this, "上传失败");
                    Bimp.tempSelectBitmap.clear();
                    mHandler.sendEmptyMessage(29);
                } else {
                    Bimp.tempSelectBitmap.clear();
                    mHandler.sendEmptyMessage(28);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                System.out.println("uploadtestuploadtest: " + error.getExceptionCode() + ":" + msg);

                if (IsNonEmptyUtils.isList(mList)) {
                    UserToast.toSetToast(PrivateLetterActivity.this, "上传失败");
                    Bimp.tempSelectBitmap.clear();
                    mHandler.sendEmptyMessage(29);
                } else {
                    Bimp.tempSelectBitmap.clear();
                    mHandler.sendEmptyMessage(28);
                }

            }
        });

    }


    /**
     * Handles the screen's buttons and viewMask, plus ids that belong to the photo popups built
     * with this activity passed in. Actions that send anything, and the input and photo buttons,
     * re-read the login state first and post 12 when there is none.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewMask:
                // Tapping the dim mask closes the selection popup, and the mask fades only when
                // that popup exists.
                if (selectPhotoPopupWindow != null) {
                    selectPhotoPopupWindow.dismiss();
                    AnimationUtils.hideAlpha(viewMask);
                }

                break;

            case R.id.tv_from_album:

                // Album picker without a camera tile, selection mode 1, up to 9 photos; request
                // code 1 is read in onActivityResult, which looks for the picks in
                // Bimp.tempSelectBitmap.
                Intent intent = new Intent(PrivateLetterActivity.this, PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", false);
                intent.putExtra("select_mode", 1);
                intent.putExtra("max_num", 9);

                startActivityForResult(intent, 1);

                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                AnimationUtils.hideAlpha(viewMask);
                selectPhotoPopupWindow.dismiss();
                selectPhotoPopupWindow = null;

                break;

            case R.id.tv_take_new:

                // Starts the system camera writing to a new random jpg in
                // FileUtil.getFolderPath(); the name is kept in IMG_SAVE_NAME so onActivityResult
                // can find the file.
                Intent newintent = new Intent("android.media.action.IMAGE_CAPTURE");
                IMG_SAVE_NAME = VersionDiffUtils.getUUID() + ".jpg";
                // 设置拍照相片的存储路径
                Uri uri = Uri.fromFile(new File(FileUtil.getFolderPath(),
                        IMG_SAVE_NAME));
                newintent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(newintent, PHOTOHRAPH);

                AnimationUtils.hideAlpha(viewMask);
                if (selectPhotoPopupWindow != null) {
                    selectPhotoPopupWindow.dismiss();
                    selectPhotoPopupWindow = null;
                }

                break;

            case R.id.tv_cancel:
                // 隐藏相册选择
                AnimationUtils.hideAlpha(viewMask);
                if (selectPhotoPopupWindow != null) {
                    selectPhotoPopupWindow.dismiss();
                    selectPhotoPopupWindow = null;
                }

                break;

            case R.id.tv_no:
                // Preview rejected: the selection is dropped so it is not uploaded later.
                if (showPopupWindow != null) {
                    showPopupWindow.dismiss();
                }
                Bimp.tempSelectBitmap.clear();
                AnimationUtils.hideAlpha(viewMask);
                break;
            case R.id.tv_cancel_show:
                // Preview accepted: with a login the preview closes, progress and dialog open, and
                // case 16 packages and uploads the selection; without one, case 12 asks for login.
                loginbean = apps.getLoginResultBean();
                if (loginbean != null) {
                    // 上传
                    // 隐藏PopupWindow
                    showPopupWindow.dismiss();
                    pb_upload.setVisibility(View.VISIBLE);
                    showLoadingDialog(this, "", "");

                    mHandler.sendEmptyMessage(16);
                } else {
                    Message msg = new Message();
                    msg.what = 12;
                    mHandler.sendMessage(msg);
                }

                break;

            case R.id.iv_back:

                finish();

                break;
            case R.id.ftv_send:
                // The text is posted as it is; the TextWatcher keeps ftv_send unclickable while
                // the field is empty.
                String content = et_input.getText().toString();
                loginbean = apps.getLoginResultBean();
                if (loginbean != null) {
                    Message msg = new Message();
                    msg.what = 13;
                    msg.obj = content;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 12;

                    mHandler.sendMessage(msg);
                }

                break;

            case R.id.riv_input:

                /* 获取登录状态 */
                loginbean = apps.getLoginResultBean();
                // Same gate as typing: silenced false, logged in, closeCommunity 0. Passing it
                // flips isText; going from false to true the icon becomes the keyboard, tv_input
                // shows, et_input hides, and the soft keyboard is hidden.
                if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
                    if (ifisLogin()) {// 已经登陆
                        if (IsNonEmptyUtils.isString(closeCommunity)) {
                            if (closeCommunity.equals("0")) {

                                isText = !isText;
                                riv_input.setImageResource(isText ? R.drawable.keyboard : R.drawable.microphone);
                                tv_input.setVisibility(isText ? View.VISIBLE : View.INVISIBLE);
                                et_input.setVisibility(isText ? View.INVISIBLE : View.VISIBLE);
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                            } else {
                                UserToast.toSetToast(PrivateLetterActivity.this, getResources().getString(R.string.nocommunity));
                            }
                        }
                    } else {
                        mHandler.sendEmptyMessage(12);
                    }
                } else {
                    UserToast.toSetToast(PrivateLetterActivity.this, getResources().getString(R.string.silent));
                }
                break;

            case R.id.riv_select_photo:

                /* 获取登录状态 */
                loginbean = apps.getLoginResultBean();
                // Same gate as riv_input; when it passes, the photo source popup opens over the
                // mask and the soft keyboard is hidden.
                if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
                    if (ifisLogin()) {// 已经登陆
                        if (IsNonEmptyUtils.isString(closeCommunity)) {
                            if (closeCommunity.equals("0")) {
                                selectPhotoPopupWindow = PhotoChangeUtil.getPicPopupWindow(PrivateLetterActivity.this,
                                        PrivateLetterActivity.this, root);
                                AnimationUtils.showAlpha(viewMask);
                                InputMethodManager imms = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imms.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            } else {
                                UserToast.toSetToast(PrivateLetterActivity.this, getResources().getString(R.string.nocommunity));
                            }
                        }

                    } else {
                        mHandler.sendEmptyMessage(12);
                    }
                } else {
                    UserToast.toSetToast(PrivateLetterActivity.this, getResources().getString(R.string.silent));
                }

                break;

            default:
                break;
        }
    }

    /**
     * Checks the application's current login bean on each call rather than the cached loginbean
     * field.
     */
    private boolean ifisLogin() {
        if (apps.getLoginResultBean() != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Swaps the send button and the photo button as the text field fills and empties.
     * beforeTextChanged notes whether the field was empty, and onTextChanged animates the send
     * button in only on the step from empty to non-empty. Typing a into an empty field animates
     * once; typing b next finds length 1 before the change, so nothing animates again.
     */
    public void initClick() {

        et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (ifisLogin()) {// 已经登陆

                    // Emptied field: the send button shrinks away and stops taking clicks, the
                    // photo button returns, and focus leaves the field.
                    if (TextUtils.isEmpty(s)) {
                        AnimationUtils.scaleDownAndHideAlpha(ftv_send);
                        ftv_send.setClickable(false);
                        AnimationUtils.scaleUpAndShowAlpha(riv_select_photo);

                        et_input.clearFocus();

                    } else {
                        ftv_send.setClickable(true);
                        if (hasAnimation) {
                            AnimationUtils.scaleUpAndShowAlpha(ftv_send);
                            AnimationUtils.scaleDownAndHideAlpha(riv_select_photo);

                        }

                    }
                } else {

                    mHandler.sendEmptyMessage(12);

                }
                // At 140 characters or more a length toast shows on each change; the text itself
                // is not cut.
                String content = et_input.getText().toString();
                if (IsNonEmptyUtils.isString(content)) {
                    if (content.length() >= 140) {
                        UserToast.toSetToast(PrivateLetterActivity.this, getResources().getString(R.string.communityMaxLength));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (ifisLogin()) {
                    if (s.length() == 0) {
                        hasAnimation = true;
                    } else {
                        hasAnimation = false;
                    }
                } else {
                    mHandler.sendEmptyMessage(12);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Called by BaseActivity with each getData result. The dialog close is posted one second ahead
     * before the result is parsed, so it runs after the handler messages setData posts without
     * delay.
     */
    @Override
    protected void initDataOnSuccess(String result, int requestCode) {

        mHandler.sendEmptyMessageDelayed(25, 1000);

        setData(result, requestCode);
    }

    /**
     * Parses getData replies by request code. List codes replace mList and the flags totolenum,
     * silenced, closeCommunity and needCheck, then post 18 when messages exist or an empty-list
     * code otherwise; CommunityAttr and 100000 are parsed only while page is 1. A TextUpCode reply
     * containing 发送失败 clears the field and posts 21, any other reply posts 14, and codes with no
     * branch are ignored.
     */
    private void setData(String result, int requestCode) {

        if (requestCode == Configs.CommunityAttr) {
            if (page == 1) {

                System.out.println("resultresultresult" + result);
                JSONObject object = JSON.parseObject(result);
                totolenum = object.getString("msgTotalNum");
                silenced = object.getString("silenced");
                closeCommunity = object.getString("closeCommunity");
                needCheck = object.getString("needCheck");

                mList = JSON.parseArray(object.getString("msgList"), SiXinBean.class);
                if (IsNonEmptyUtils.isList(mList)) {
                    Message msg = new Message();
                    msg.what = 18;
                    mHandler.sendMessage(msg);

                } else {
                    // 显示暂无数据
                    mHandler.sendEmptyMessage(27);

                }

            }
        } else if (requestCode == Configs.privateNoCacheCode) {
            System.out.println("resultresultresult" + result);
            JSONObject object = JSON.parseObject(result);
            totolenum = object.getString("msgTotalNum");
            silenced = object.getString("silenced");
            closeCommunity = object.getString("closeCommunity");
            needCheck = object.getString("needCheck");

            mList = JSON.parseArray(object.getString("msgList"), SiXinBean.class);
            if (IsNonEmptyUtils.isList(mList)) {
                Message msg = new Message();
                msg.what = 18;
                mHandler.sendMessage(msg);

            } else {
                // 显示暂无数据
                mHandler.sendEmptyMessage(27);

            }

        } else if (requestCode == Configs.TextUpCode) {
            System.out.println("resultresultresult" + result);

            if (result.contains("发送失败")) {
                et_input.setText("");
                Message msg = new Message();
                msg.what = 21;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 14;
                mHandler.sendMessage(msg);
            }

        } else if (requestCode == 100000) {

            if (page == 1) {

                System.out.println("resultresultresult" + result);
                JSONObject object = JSON.parseObject(result);
                totolenum = object.getString("msgTotalNum");
                silenced = object.getString("silenced");
                closeCommunity = object.getString("closeCommunity");
                needCheck = object.getString("needCheck");
                mList = JSON.parseArray(object.getString("msgList"), SiXinBean.class);

                if (IsNonEmptyUtils.isList(mList)) {
                    Message msg = new Message();
                    msg.what = 18;
                    mHandler.sendMessage(msg);

                } else {
                    // An empty reply under code 100000 posts 26 rather than the empty-state code
                    // 27, so the visible list and empty-state view are not changed.
                    mHandler.sendEmptyMessage(26);

                }

            }

        }

    }

    /**
     * Each getData request opens the loading dialog; case 25 closes it after the reply or failure.
     */
    @Override
    protected void initDataOnStart(String result, int requestCode) {
        showLoadingDialog(this, "", "");

    }

    /**
     * A failed getData only closes the dialog a second later; the list and flags keep their
     * previous values.
     */
    @Override
    protected void initDataOnFailure(String result, int requestCode) {

        mHandler.sendEmptyMessageDelayed(25, 1000);
    }

    /**
     * Posts the packaged voice file as multipart field file with type 3 and empty content, using
     * the HttpUtils default timeouts. A reply containing 发送成功 goes to case 20; other replies and
     * failures go to 29 with messages on screen or 28 with an empty list.
     */
    public void toUpMp3(String imgPath) {
        pb_upload.setVisibility(View.VISIBLE);
        showLoadingDialog(PrivateLetterActivity.this, "", "");
        String url = String.format(Configs.Url_SiXinUploadList, loginbean.getUserID(),
                bbsid, "3", "");
        RequestParams requestParams = new RequestParams();
        File file = new File(imgPath);
        requestParams.addBodyParameter("file", file);

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {

                    // Integer percentage: 300 of 1200 bytes gives 30000 / 1200 = 25.
                    int progress = ((int) (100 * current)) / (int) total;
                    pb_upload.setProgress(progress);
                    System.out.println("uploaduploadupload: " + current + "/" + total + "/" + progress);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result.contains("发送成功")) {
                    System.out.println("result" + responseInfo.result);
                    mHandler.sendEmptyMessage(20);
                } else if (IsNonEmptyUtils.isList(mList)) {
                    UserToast.toSetToast(PrivateLetterActivity.this, "上传失败");
                    mHandler.sendEmptyMessage(29);
                } else {
                    mHandler.sendEmptyMessage(28);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                System.out.println("upload: " + error.getExceptionCode() + ":" + msg);

                if (IsNonEmptyUtils.isList(mList)) {
                    UserToast.toSetToast(PrivateLetterActivity.this, "上传失败");
                    mHandler.sendEmptyMessage(29);
                } else {
                    mHandler.sendEmptyMessage(28);
                }

            }
        });

    }

    /**
     * Handles the album picker, code 1, and the camera, PHOTOHRAPH; both end by posting 15 to open
     * the preview once a photo is in Bimp.tempSelectBitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // The picker result is read from the shared selection rather than from data.
            if (Bimp.tempSelectBitmap.size() > 0) {

                mHandler.sendEmptyMessage(15);
            }

        } else if (requestCode == PHOTOHRAPH) {
            File path = new File(FileUtil.getFolderPath(), IMG_SAVE_NAME);
            Uri uri = Uri.fromFile(path);
            // Asks the media scanner to index the new file so it shows up in galleries.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri));
            // The EXIF rotation is read from the full file before decoding, then applied to the
            // smaller bitmap.
            int degree = FileUtil.readPictureDegree(path.getAbsolutePath());
            // 设置想要的大小
            BitmapFactory.Options opts = new BitmapFactory.Options();// 创建一个Options，来设置解析bitmap的opts.

            opts.inPreferredConfig = Bitmap.Config.RGB_565;// 解码的格式

            opts.inPurgeable = true;// 设置为True

            opts.inInputShareable = true;// 设置为True

            opts.inSampleSize = 2;// 设置inSampleSize表示bitmap的宽高是原图片宽高的1/2
            // 压缩图片
            Bitmap bm = BitmapFactory.decodeFile(path.getAbsolutePath(), opts);
            // Half width and height in RGB_565 at 2 bytes a pixel: a 4000 x 3000 photo decodes to
            // 2000 x 1500, 6000000 bytes. A null result, as when no file was written, adds nothing
            // and opens no preview.
            if (bm != null) {
                Bitmap bm1 = FileUtil.rotaingImageView(degree, bm);
                ItemImage item = new ItemImage();
                item.setBitmap(bm1);
                item.setFilepath(path.getAbsolutePath());
                item.setResult(true);
                // The item keeps both the rotated bitmap for the preview and the file path that
                // case 16 packages.
                Bimp.tempSelectBitmap.add(item);
                mHandler.sendEmptyMessage(15);

            }

        }


    }


    /**
     * The level is sent as the message code itself, so values 1 to 8 pick one of the eight meter
     * images; any other value is handled by whichever mHandler case has that number, or ignored if
     * none does.
     */
    @Override
    public void onCurrentVoice(int db) {
        mHandler.sendEmptyMessage(db);

    }

    /**
     * Closes the page statistics opened in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPause(this);
        StatService.onPageEnd(this, "PrivateLetterActivity");

    }

    /**
     * Pull-to-refresh callbacks: pull-down reloads nothing and ends its indicator after 2 s, while
     * pull-up resets page to 1 and reloads the whole thread, ending its indicator after 2 s
     * whether or not the reply has arrived.
     */
    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

            // page goes back to 1 because the CommunityAttr reply from initDataNoCache is parsed
            // only on page 1.
            page = 1;
            initDataNoCache();
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

    }

}
