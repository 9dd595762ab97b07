/*
 * Shows a live room: a cover image with an optional play button over a video player, and a tab
 * strip above a ViewPager holding an image-text fragment, a chat fragment, or both. Which tabs
 * exist is decided once in onCreate from the trimmed enable-live and enable-community flags of the
 * LiveInitBean passed in the Intent, and every later branch (tab strip, adapter, tab styling,
 * message routing) repeats the same three-way test on those two strings. A bound BackService
 * reports messages through local broadcasts. The receiver parses JSON messages into LiveChatBean
 * and hands each one to the fragment for its message type, looked up by index in mFragmentList.
 * Playback is built lazily, only when the play icon is tapped.
 */
package com.garvavia.network.myworkheze.zhibo.zhibohudong;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.IMyAidlInterface;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.uibase.BaseFragmentActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.SyncHorizontalScrollView;
import com.garvavia.network.myworkheze.zhibo.bean.LiveChatBean;
import com.garvavia.network.myworkheze.zhibo.bean.LiveInitBean;
import com.garvavia.network.myworkheze.zhibo.fragmentzhi.ImageTextLiveFragment;
import com.garvavia.network.myworkheze.zhibo.fragmentzhi.LookWatchingFragment;
import com.garvavia.network.myworkheze.zhibo.service.BackService;
import com.garvavia.playvideo.JWZTPlayVideo;
import com.garvavia.playvideo.interfaces.TouPingInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：LiveVideoActivity.java
 * 功能：直播互动
 */
public class LiveVideoActivity extends BaseFragmentActivity implements View.OnClickListener, StandardGSYVideoPlayer.xuanfuInterface, StandardGSYVideoPlayer.UIChange, TouPingInterface, StandardGSYVideoPlayer.DownLoadImage, StandardGSYVideoPlayer.getProgress {


    public final String ARGUMENTS_NAME = "arg";
    private Intent mServiceIntent;

    /**
     * 存放Fragment的集合
     */
    private List<Fragment> mFragmentList;
    private RelativeLayout rl_nav;
    private SyncHorizontalScrollView mHsv;
    private android.support.v4.view.ViewPager mViewPager;
    private LayoutInflater mInflater;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private TabFragmentPagerAdapter mAdapter;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 指示器的宽度
     */
    private int indicatorWidth;
    /**
     * Left edge, in pixels, of the tab the indicator last moved to; it is the start point of the
     * next indicator animation.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Trimmed community flag; "1" together with the live flag decides the tab layout.
     */
    private String livecommunity;
    /**
     * Trimmed live flag; with both flags "1" both tabs show, with live "0" and community "1" only
     * chat shows, and any other pair gives the image-text tab alone.
     */
    private String liveinit;
    //tab名称组
    public String[] tabTitle_all = new String[]{"图文直播", "边看边聊"};
    /**
     * The lengths of these arrays set the indicator width, the adapter's page count and the bounds
     * of the tab-styling loops.
     */
    public String[] tabTitle_image = new String[]{"图文直播"};
    public String[] tabTitle_text = new String[]{"边看边聊"};
    /**
     * Replaced in onCreate by the "livein" extra, so this default instance is only seen before
     * that.
     */
    private LiveInitBean liveInitBean = new LiveInitBean();
    //视频播放
    private String title;
    private String url;
    private String img;
    /**
     * Stays null until the play icon is tapped, which is why the lifecycle methods check it first.
     */
    private JWZTPlayVideo jwztPlayVideo;
    private String liveType;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Passed unchanged to setMoreScale when the player is built.
     */
    private int scaleType = 4;
    //设置标题和返回
    private ImageView back_1;
    private ImageView back;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private ImageView img_background;
    private ImageTextLiveFragment imagelive;
    private LookWatchingFragment lookwatch;
    private ImageView img_playIcon;
    private RelativeLayout rl_tw;
    private TextView tv_bofangliang;
    private LinearLayout ll_neterror;
    private ImageView iv_tw;

    /**
     * Set when the service connects and cleared to null when it disconnects.
     */
    private IMyAidlInterface iBackService;
    /**
     * Holds the most recently parsed chat message.
     */
    private LiveChatBean chatBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_to_hudongactivity);
        mFragmentList = new ArrayList<Fragment>();
        // Later lines call getData() on this bean without a null check, so the "livein" extra must
        // be present.
        liveInitBean = (LiveInitBean) getIntent().getSerializableExtra("livein");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        img = getIntent().getStringExtra("img");
        liveType = getIntent().getStringExtra("liveType");
        String viewNum = getIntent().getStringExtra("viewNum");
        tv_bofangliang = (TextView) findViewById(R.id.tv_bofangliang);
        tv_bofangliang.setText(viewNum);
        // In this class the dialog is dismissed only by the receiver, after a message that parses
        // as JSON.
        showLoadingDialog(this, "", "");
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
        // Both flags must be read before initView and the adapter, because they pick the tab
        // layout.
        liveinit = liveInitBean.getData().getEnableLive().trim();
        livecommunity = liveInitBean.getData().getEnableCommunity().trim();
        // 获取屏幕的分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Order matters: findViewById uses imageLoader, options and liveType set above, initView
        // needs the views and both flags, and setListener needs the pager and radio group that
        // initView filled.
        findViewById();
        initView();
        setListener();
        // The cover is loaded only when the index image string is non-empty; otherwise the
        // layout's own image remains.
        if (IsNonEmptyUtils.isString(liveInitBean.getData().getIndexImage())) {
            imageLoader.displayImage(liveInitBean.getData().getIndexImage(), img_background, options);
        }
        // With a play URL the play icon replaces the back button; without one no playback is
        // offered and back stays visible.
        if (IsNonEmptyUtils.isString(liveInitBean.getData().getPlayUrl())) {
            img_playIcon.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
        } else {
            img_playIcon.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
        }
        // Bound last, so the fragments' container list and views exist before any broadcast can
        // arrive.
        initService();
    }

    private void initService() {
        // First bind passes isfirst "true", iskaiqi "false" and the room token; the receiver later
        // flips the two flags and binds again.
        mServiceIntent = new Intent(this, BackService.class);
        mServiceIntent.putExtra("isfirst", "true");
        mServiceIntent.putExtra("iskaiqi", "false");
        mServiceIntent.putExtra("token",liveInitBean.getToken());
        bindService(mServiceIntent, conn, BIND_AUTO_CREATE);
        registerReceiver();
    }

    /**
     * 初始化绑定
     */

    private ServiceConnection conn = new ServiceConnection() {
        // Clearing the binder on disconnect stops later code from holding a dead interface.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            //连接失败
            iBackService = null;
        }

        // Wraps the raw binder in the AIDL proxy so the service can be called through
        // IMyAidlInterface.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //连接成功
            iBackService = IMyAidlInterface.Stub.asInterface(service);
        }
    };


    /**
     * 动态注册广播接收器
     */
    private void registerReceiver() {
        // Only heartbeat and message actions are accepted, and through LocalBroadcastManager, so
        // only broadcasts sent inside this app arrive here.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("org.feng.heart_beat_ACTION");
        intentfilter.addAction("org.feng.message_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentfilter);
    }

    /**
     * 接收service发出的广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Runs for both registered actions; heartbeats fall through to the empty last branch.
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("telent");
            String intentPlayState = intent.getAction();
            if (intentPlayState.equals("org.feng.message_ACTION")) {
                System.out.println("telentmessage");
                String stringExtra = intent.getStringExtra("message");
                // Only a non-empty message that, after trimming, starts with "{" and ends with "}"
                // is parsed; anything else skips routing but still reaches the rebind below.
                if (stringExtra != null&&!stringExtra.equals("")) {
                    if(stringExtra.trim().startsWith("{")&&stringExtra.trim().endsWith("}")){
                        System.out.println("stringExtra.trim()" +stringExtra.trim());
                        // fastjson maps the message fields onto LiveChatBean; the liveMsgType
                        // field chooses the target tab, "1" for image-text and "2" for chat.
                        chatBean = JSON.parseObject(stringExtra.trim(), LiveChatBean.class);
                        // Two-tab layout: image-text sits at index 0 and chat at index 1 of
                        // mFragmentList, so a type "2" message goes to get(1).
                        if (liveinit.equals("1") && livecommunity.equals("1")) {
                            String liveMsgType = chatBean.getLiveMsgType();
                            if (liveMsgType.equals("1")) {
                                // Indexing mFragmentList relies on getItem having added the
                                // fragments in position order.
                                imagelive = (ImageTextLiveFragment) mFragmentList.get(0);
                                imagelive.setImageTextLiveActivity(chatBean);
                            } else if (liveMsgType.equals("2")) {
                                lookwatch = (LookWatchingFragment) mFragmentList.get(1);
                                lookwatch.setLookWatchingActivity(chatBean);
                            }
                            dismisLoadingDialog();
                        } else if (!(liveinit.equals("0") && livecommunity.equals("1"))) {
                            // As in the pager: every room but a chat-only one has the image-text tab alone, at 0.
                            String liveMsgType = chatBean.getLiveMsgType();
                            if (liveMsgType.equals("1")) {
                                imagelive = (ImageTextLiveFragment) mFragmentList.get(0);
                                imagelive.setImageTextLiveActivity(chatBean);
                            } else if (liveMsgType.equals("2")) {

                            }
                            dismisLoadingDialog();
                        } else {
                            // Chat-only layout: the chat fragment is the only page, at index 0,
                            // and type "1" messages are dropped.
                            String liveMsgType = chatBean.getLiveMsgType();
                            if (liveMsgType.equals("1")) {

                            } else if (liveMsgType.equals("2")) {
                                lookwatch = (LookWatchingFragment) mFragmentList.get(0);
                                lookwatch.setLookWatchingActivity(chatBean);
                            }
                            dismisLoadingDialog();
                        }
                    }  }
                // After every message broadcast, JSON or not, the extras are switched to isfirst
                // "false" and iskaiqi "true" and bindService is called again with the same
                // connection.
                mServiceIntent.putExtra("isfirst", "false");
                mServiceIntent.putExtra("iskaiqi", "true");
                bindService(mServiceIntent, conn, BIND_AUTO_CREATE);
            } else if (intentPlayState.equals("org.feng.heart_beat_ACTION")) {


            }
        }
    };

    /**
     * Empty, so any result the base class delivers to these three hooks is ignored here.
     */
    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {

    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    /**
     * Private overload with no argument; it looks up the views and attaches the back handlers,
     * both of which simply finish the activity.
     */
    private void findViewById() {
        //根据ID实例化
        rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager_1);
        img_background = (ImageView) findViewById(R.id.img_background);
        back = (ImageView) findViewById(R.id.back);
        back_1 = (ImageView) findViewById(R.id.back_1);
        back_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_tw = (RelativeLayout) findViewById(R.id.rl_tw);
        iv_tw = (ImageView) findViewById(R.id.iv_tw);
        // A liveType of "4" shows the rl_tw panel and loads the index image as the background,
        // whether or not onCreate loads it again.
        if (liveType != null && liveType.equals("4")) {
            rl_tw.setVisibility(View.VISIBLE);
            imageLoader.displayImage(liveInitBean.getData().getIndexImage(), img_background, options);
        } else {
            rl_tw.setVisibility(View.GONE);
        }
        // The play icon uses the activity's onClick, which builds the player on demand.
        img_playIcon = (ImageView) findViewById(R.id.img_playIcon);
        standardGSYVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_playerlive);
        img_playIcon.setOnClickListener(this);
    }

    /**
     * Pauses the player only if it was built; before the play icon is tapped there is nothing to
     * pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onPause();
        }
    }

    /**
     * Restarts the player through onStart when returning, again only if it exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onStart();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before unbinding, so no broadcast can reach mReceiver once it
        // is unregistered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        unbindService(conn);
        super.onDestroy();
    }

    /**
     * Builds the player wrapper around the layout's video view, wires its control buttons and this
     * activity's callbacks, then starts the given URL.
     */
    private void initPlay(String playUrl) {
        jwztPlayVideo = JWZTPlayVideo.newInstance();
        jwztPlayVideo.init();
        jwztPlayVideo.setVideoView(standardGSYVideoPlayer);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.discover_big1);
        jwztPlayVideo.setThumbImageView(imageView);
        jwztPlayVideo.setBackVisibility(View.VISIBLE);
        jwztPlayVideo.setTitleVisibility(View.VISIBLE);
        jwztPlayVideo.setTitle("");
        // Loops playback and hides the controls 5000 ms after they appear.
        jwztPlayVideo.setLooping(true);
        jwztPlayVideo.setDismissControlTime(5000);
        standardGSYVideoPlayer.setXuanfuInterface(this);
        standardGSYVideoPlayer.setUIChange(this);
        standardGSYVideoPlayer.setDownLoadImage(this);
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.setFullscreen(LiveVideoActivity.this);
            }
        });
        standardGSYVideoPlayer.getPauseOrResume().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.setPauseOrResume();
            }
        });
        standardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        standardGSYVideoPlayer.getCutPic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.cutPic(LiveVideoActivity.this);
            }
        });
        // Current time, seek bar and total time are hidden, and the more button is given an empty
        // handler and hidden too.
        standardGSYVideoPlayer.getCurrentTime().setVisibility(View.INVISIBLE);
        standardGSYVideoPlayer.getSeekBar().setVisibility(View.INVISIBLE);
        standardGSYVideoPlayer.getTotalTime().setVisibility(View.INVISIBLE);
        standardGSYVideoPlayer.getMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        standardGSYVideoPlayer.getMore().setVisibility(View.INVISIBLE);
        standardGSYVideoPlayer.getToogleDanmaku().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.setOffOrOnDanmu(false);
            }
        });
        // Locks landscape in full screen and turns off auto-rotation and the full-screen animation
        // before filterInit runs.
        jwztPlayVideo.setIsTouchWiget(true);
        standardGSYVideoPlayer.setRotateViewAuto(false);
        standardGSYVideoPlayer.setLockLand(true);
        standardGSYVideoPlayer.setShowFullAnimation(false);
        standardGSYVideoPlayer.setNeedLockFull(true);
        jwztPlayVideo.filterInit();
        standardGSYVideoPlayer.setGetProgress(this);
        standardGSYVideoPlayer.getSmallPlay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        standardGSYVideoPlayer.getImgDown().setVisibility(View.GONE);
        // Sets the URL only after all options and listeners are in place, then starts playback.
        jwztPlayVideo.setMoreScale(scaleType);
        System.out.println("url" + playUrl);


        jwztPlayVideo.setPlayUrl(playUrl);
        jwztPlayVideo.onStart();


    }

    /**
     * 设置界面和数据
     */
    private void initView() {
        // Divides the screen width by the tab count for the active layout; a 1080-px-wide screen
        // gives 540 px per tab with both tabs and 1080 px with one.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (liveinit.equals("1") && livecommunity.equals("1")) {
            indicatorWidth = dm.widthPixels / tabTitle_all.length;

            // The indicator image takes exactly one tab's width, so it lines up under a button as
            // it slides.
            ViewGroup.LayoutParams lp = iv_nav_indicator.getLayoutParams();
            lp.width = indicatorWidth;
            iv_nav_indicator.setLayoutParams(lp);
            //初始化标题
            mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
            mInflater = LayoutInflater.from(this);
            initNavigationHSV(tabTitle_all);
        } else if (liveinit.equals("0") && livecommunity.equals("1")) {
            indicatorWidth = dm.widthPixels / tabTitle_text.length;
            ViewGroup.LayoutParams lp = iv_nav_indicator.getLayoutParams();
            lp.width = indicatorWidth;
            iv_nav_indicator.setLayoutParams(lp);
            //初始化标题
            mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
            mInflater = LayoutInflater.from(this);
            initNavigationHSV(tabTitle_text);
        } else {
            indicatorWidth = dm.widthPixels / tabTitle_image.length;
            ViewGroup.LayoutParams lp = iv_nav_indicator.getLayoutParams();
            lp.width = indicatorWidth;
            iv_nav_indicator.setLayoutParams(lp);
            //初始化标题
            mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
            mInflater = LayoutInflater.from(this);
            initNavigationHSV(tabTitle_image);
        }
        // The adapter reads the same flags, so its page count always matches the number of radio
        // buttons just built.
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit of 5 exceeds the two possible pages, so every page is created and kept, and
        // mFragmentList keeps its references valid.
        mViewPager.setOffscreenPageLimit(5);
        //viewpager开始添加frament页面
        rg_nav_content.getChildAt(0).performClick();
        rg_nav_content.getChildAt(0).requestFocus();
    }

    /**
     * ViewPager适配器
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Two pages when both flags are "1", one for chat-only, one for every other pair.
         */
        @Override
        public int getCount() {
            if (liveinit.equals("1") && livecommunity.equals("1")) {
                return tabTitle_all.length;
            } else if (liveinit.equals("0") && livecommunity.equals("1")) {
                return tabTitle_text.length;
            } else {
                return tabTitle_image.length;
            }
        }

        /**
         * Creates the fragment for a position and records it in mFragmentList; a position outside
         * the active layout returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (liveinit.equals("1") && livecommunity.equals("1")) {
                switch (position) {
                    case 0:
                        fragment = new ImageTextLiveFragment(LiveVideoActivity.this, liveInitBean);
                        // The list index equals the page position only if pages are created in
                        // order, which the receiver depends on.
                        mFragmentList.add(fragment);
                        break;
                    case 1:
                        fragment = new LookWatchingFragment(LiveVideoActivity.this, liveInitBean);
                        mFragmentList.add(fragment);
                        break;
                }
            } else if (liveinit.equals("0") && livecommunity.equals("1")) {
                switch (position) {
                    case 0:
                        fragment = new LookWatchingFragment(LiveVideoActivity.this, liveInitBean);
                        mFragmentList.add(fragment);
                        break;

                }
            } else {
                switch (position) {
                    case 0:
                        fragment = new ImageTextLiveFragment(LiveVideoActivity.this, liveInitBean);
                        mFragmentList.add(fragment);
                        break;

                }
            }
            return fragment;
        }

    }

    /**
     * 初始化HorizontalScrollView
     */
    private void initNavigationHSV(String[] title) {
        // Clears old buttons and inflates one RadioButton per title, each indicatorWidth wide, so
        // it must run after indicatorWidth is set.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < title.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroupindex_item, null);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Text is 12 on a display reported as exactly 1080 by 1812 px and 16 elsewhere, with
            // the first tab raised to 18 just below.
            if (width == 1080 && height == 1812) {
                rb.setTextSize(12);
            } else {
                rb.setTextSize(16);
            }
            if (i == 0) {
                rb.setTextSize(18);
            }
            // The id equals the child index, which lets the checked-change handler use checkedId
            // directly in getChildAt.
            rb.setId(i);
            rb.setText(title[i]);

            rb.setBackgroundResource(R.drawable.indexselect_title);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    private void setListener() {
        /**
         * ViewPager切换监听方法
         */
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position:当前页面，及你点击滑动的页面
                // positionOffset:当前页面偏移的百分比
                // positionOffsetPixels:当前页面偏移的像素位置

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page clicks its tab; that runs the checked-change handler, which
                // calls setCurrentItem with the same position.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }
            }
        });
        /**
         * 标题按钮点击监听方法
         */
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Guards against ids that do not match a child, since checkedId is used as an
                // index.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    if (liveinit.equals("1") && livecommunity.equals("1")) {
                        for (int i = 0; i < tabTitle_all.length; i++) {
                            RadioButton rbs = (RadioButton) rg_nav_content.getChildAt(i);
                            // The selected tab gets size 18 and the app's color from
                            // MyNetWorkApplication.getColor(), the others size 16 in black.
                            rbs.setTextSize(i == checkedId ? 18 : 16);
                            rbs.setTextColor(Color.parseColor(i == checkedId ? MyNetWorkApplication.getColor() : "#000000"));
                        }
                    } else if (liveinit.equals("0") && livecommunity.equals("1")) {
                        for (int i = 0; i < tabTitle_text.length; i++) {
                            RadioButton rbs = (RadioButton) rg_nav_content.getChildAt(i);
                            rbs.setTextSize(i == checkedId ? 18 : 16);
                            rbs.setTextColor(Color.parseColor(i == checkedId ? MyNetWorkApplication.getColor() : "#000000"));
                        }
                    } else {
                        for (int i = 0; i < tabTitle_image.length; i++) {
                            RadioButton rbs = (RadioButton) rg_nav_content.getChildAt(i);
                            rbs.setTextSize(i == checkedId ? 18 : 16);
                            rbs.setTextColor(Color.parseColor(i == checkedId ? MyNetWorkApplication.getColor() : "#000000"));
                        }
                    }


                    // Slides the indicator from the last recorded left edge to the checked
                    // button's left over 100 ms, and fillAfter keeps it there.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    //执行位移动画
                    iv_nav_indicator.startAnimation(animation);

                    // Turns the pager to the tab's page, so tapping and swiping stay in step.
                    mViewPager.setCurrentItem(checkedId);//ViewPager设置当前项

                    //记录当前 下标的距最左侧的 距离
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();

                    //如果是大于1的,进行移动；只有一个标题时没有第二个按钮
                    View secondTab = rg_nav_content.getChildAt(1);
                    // Target is the checked tab's left only past index 1, else 0, minus the second
                    // tab's left; two 540-px tabs give 0 - 540 = -540 for either tab, and one tab
                    // gives 0 - 0 = 0.
                    mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 0) - (secondTab != null ? secondTab.getLeft() : 0), 0);

                }
            }
        });
    }

    /**
     * 返回事件监听
     */
    @Override
    public void onBackPressed() {
        // Only delegates, so back behaves as in the base activity.
        super.onBackPressed();
    }

    /**
     * Only the play icon is handled: the back button is hidden, and if a play URL exists the
     * player is built and the icon, view count and cover are hidden so the video shows.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_playIcon) {
            back.setVisibility(View.GONE);
            String playUrl = liveInitBean.getData().getPlayUrl();
            if (IsNonEmptyUtils.isString(playUrl)) {
                initPlay(playUrl);
                img_playIcon.setVisibility(View.GONE);
                tv_bofangliang.setVisibility(View.GONE);
                img_background.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The player gets this activity as its listener in initPlay, but the body is empty, so these
     * calls have no effect.
     */
    @Override
    public void xuanfu() {

    }

    @Override
    public void change(boolean flag) {

    }

    @Override
    public void setTouping() {

    }

    @Override
    public void changeToupin() {

    }

    @Override
    public void exitToupin() {

    }

    /**
     * Registered with setDownLoadImage in initPlay; empty, so nothing happens when the player
     * calls it.
     */
    @Override
    public void mdownLoad() {

    }

    /**
     * Registered with setGetProgress in initPlay; the position and duration it receives are
     * ignored.
     */
    @Override
    public void getPro(int position, int duration) {

    }
}
