/*
 * Shows the intro screen for one live event: it reads event data from the launching intent,
 * requests the live-room record with the current user's identity, parses the reply into a
 * LiveInitBean and fills the views from it. The request goes out from onCreate via initDate, the
 * reply comes back through initDataOnSuccess, and a Handler message then runs initViewData. If the
 * start time has not been reached the page stays and may run a countdown; otherwise it forwards to
 * LiveVideoActivity and closes.
 */
package com.garvavia.network.myworkheze.zhibo.zhibohudong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zhibo.bean.LiveInitBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InteractLiveActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_live;//直播状态
    private TextView tv_liveTime;//倒计时
    private TextView tv_liveTitle;//直播标题
    private TextView tv_livelinetime;//活动时间
    private TextView tv_livecontent;//直播简介
    private TextView tv_jinrulive;//进入直播
    private ImageView img_interactback;//回退
    private MyCountDownTimer myCountDownTimer;//倒计时
    private ImageView img_livebg;//直播背景图
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private RelativeLayout rl_live;//倒计时布局
    /**
     * Set from TimeUtil.getTimeDifference on the start time and used as the countdown length.
     */
    private long millisInFuture;//距开播的毫秒数
    private RelativeLayout incomelive;//进入直播按钮
    private String activityID;//活动ID
    private LiveInitBean liveInitBean;//解析对象
    private ImageView img_liveplay;//播放按钮
    /**
     * title, url, img and viewNum are only taken from the launching intent and passed on unchanged
     * to LiveVideoActivity.
     */
    private String title;
    private String url;
    private String img;
    private String viewNum;
    /**
     * Read from the intent under "liveType" and forwarded as is; the branch choice in initViewData
     * uses the bean's own live type instead.
     */
    private String liveType;//区分直播类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactlive_activity);
        // Every image state (loading, empty URI, failure) falls back to the same drawable; RGB_565
        // stores two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)//防止内存溢出的
                .build();
        imageLoader = ImageLoader.getInstance();
        // The extras are read before initDate, which needs activityID to build the request URL.
        activityID = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        img = getIntent().getStringExtra("img");
        viewNum = getIntent().getStringExtra("ViewNum");
        liveType = getIntent().getStringExtra("liveType");
        // findView must run first so the views exist and hold their default visibility before any
        // response arrives.
        findView();
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // views of a destroyed activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    @SuppressLint("NewApi")
    private void initViewData() {
        img_interactback.setOnClickListener(this);
        // The background is picked before the null check on data below: a review image URL loads
        // into img_livebg, otherwise (including when data is null) rl_live gets a fixed drawable.
        if (liveInitBean != null) {
            if (liveInitBean.getData() != null && IsNonEmptyUtils.isString(liveInitBean.getData().getReviewImage())) {
                imageLoader.displayImage(liveInitBean.getData().getReviewImage(), img_livebg);
            } else {
                rl_live.setBackground(getResources().getDrawable(R.drawable.welastl));
            }
        }
        // Without parsed data the screen keeps the defaults set in findView.
        if (liveInitBean == null || liveInitBean.getData() == null) {
            return;
        }
        tv_liveTitle.setText(liveInitBean.getData().getLiveName());
        tv_livecontent.setText(liveInitBean.getData().getLiveOneWord());
        String liveStartTime = liveInitBean.getData().getLiveStartTime();//获取开播时间，然后进行判断
        String enableCountdown = liveInitBean.getData().getEnableCountdown();//是否开启倒计时
        // A true result is handled as "not started yet"; the remaining time then becomes the
        // countdown length.
        boolean timeCompare = TimeUtil.timeCompare(liveStartTime);
        if (timeCompare) {//尚未开播
            img_livebg.setVisibility(View.VISIBLE);
            rl_live.setVisibility(View.VISIBLE);
            millisInFuture = TimeUtil.getTimeDifference(liveStartTime);
            // Only the exact string "1" starts the countdown; any other value shows the enter
            // label and play icon instead of the timer.
            if (enableCountdown.equals("1")) {
                incomelive.setVisibility(View.VISIBLE);
                // Ticks every 1000 ms, so the timer text updates once per second until the start
                // time.
                myCountDownTimer = new MyCountDownTimer(millisInFuture, 1000);
                myCountDownTimer.start();
                tv_live.setVisibility(View.VISIBLE);
                tv_liveTime.setVisibility(View.VISIBLE);
                tv_jinrulive.setVisibility(View.GONE);
                img_liveplay.setVisibility(View.GONE);
            } else {
                tv_live.setVisibility(View.GONE);
                tv_liveTime.setVisibility(View.GONE);
                tv_jinrulive.setVisibility(View.VISIBLE);
                img_liveplay.setVisibility(View.VISIBLE);
            }
        } else if (liveInitBean != null) {
            String type = liveInitBean.getData().getLiveType();
            if (null != type && !type.equals("")) {
                System.out.println("type=====" + type);
                Intent intent = new Intent(this, LiveVideoActivity.class);
                intent.putExtra("livein", liveInitBean);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.putExtra("img", img);
                intent.putExtra("viewNum", viewNum);
                intent.putExtra("liveType", liveType);
                startActivity(intent);
            }
            // finish() only schedules closing; the date range below is still set during this call.
            finish();
        }
        // Only the text before the first space of each time is shown, so a value of the form "date
        // time" displays just its date part.
        String liveStartTime1 = liveInitBean.getData().getLiveStartTime().trim();
        String liveEndTime = liveInitBean.getData().getLiveEndTime().trim();
        String[] splits = liveStartTime1.split(" ");
        String[] end = liveEndTime.split(" ");
        tv_livelinetime.setText("活动时间 : " + splits[0] + " --- " + end[0]);

    }

    private void findView() {
        tv_live = (TextView) findViewById(R.id.tv_live);//live直播
        tv_liveTime = (TextView) findViewById(R.id.tv_liveTime);//时间
        tv_livelinetime = (TextView) findViewById(R.id.tv_livetime);//活动时间
        tv_liveTitle = (TextView) findViewById(R.id.tv_liveTitle);//标题
        tv_livecontent = (TextView) findViewById(R.id.tv_livecontent);//活动简介
        tv_jinrulive = (TextView) findViewById(R.id.tv_jinrulive);//即将开始
        img_interactback = (ImageView) findViewById(R.id.img_interactback);//返回
        img_livebg = (ImageView) findViewById(R.id.img_livebg);//背景
        img_liveplay = (ImageView) findViewById(R.id.img_liveplay);//播放按钮
        rl_live = (RelativeLayout) findViewById(R.id.rl_live);//live直播背景
        incomelive = (RelativeLayout) findViewById(R.id.incomelive);//直播按钮
        // Only the enter button is wired here; the back button gets its listener in initViewData,
        // so it does nothing until a response has been handled.
        incomelive.setOnClickListener(this);
        // Default state before data arrives: timer hidden, enter label and play icon shown,
        // background and countdown layout hidden.
        tv_live.setVisibility(View.GONE);
        tv_liveTime.setVisibility(View.GONE);
        tv_jinrulive.setVisibility(View.VISIBLE);
        img_liveplay.setVisibility(View.VISIBLE);
        img_livebg.setVisibility(View.GONE);
        rl_live.setVisibility(View.GONE);
    }

    // 初始化数据
    private void initDate() {
        // Builds the live-room URL from Configs.Url_Live_room with six arguments in this order:
        // user key, activity ID, display name, photo, device UUID and level, then fetches it with
        // Configs.feedBackCode.
        MyNetWorkApplication application = (MyNetWorkApplication) getApplication();
        LoginResultBean loginResultBean = application.getLoginResultBean();
        if (loginResultBean != null && loginResultBean.getUserID() != null) {
            // Logged-in users are keyed "u_" plus their ID; the username is the display name when
            // it is non-empty.
            if (loginResultBean.getUsername() != null && !loginResultBean.getUsername().equals("")) {
                String url1 = String.format(Configs.Url_Live_room, "u_" + loginResultBean.getUserID(), activityID,
                        loginResultBean.getUsername(), loginResultBean.getPhoto(),
                        DeviceUtils.getDeviceUUID(InteractLiveActivity.this), loginResultBean.getLevel());
                System.out.println("url" + url1);
                getData(url1, Configs.feedBackCode);
            } else {
                // Without a username the phone number is masked: characters 0–2 and 7–10 are kept,
                // so "12345678901" becomes "123****8901"; this needs at least 11 characters.
                String s = application.getLoginResultBean().getPhoneNum().substring(0, 3) + "****" + application.getLoginResultBean().getPhoneNum().substring(7, 11);
                String url1 = String.format(Configs.Url_Live_room, "u_" + loginResultBean.getUserID(), activityID, s,
                        loginResultBean.getPhoto(), DeviceUtils.getDeviceUUID(InteractLiveActivity.this), loginResultBean.getLevel());
                System.out.println("url" + url1);
                getData(url1, Configs.feedBackCode);
            }

        } else {
            // Guests get a key of "y_" plus the current milliseconds, so each visit uses a new
            // key, and empty strings for name, photo and level.
            String url = String.format(Configs.Url_Live_room, "y_" + System.currentTimeMillis(), activityID, "",
                    "", DeviceUtils.getDeviceUUID(InteractLiveActivity.this), "");
            System.out.println("url" + url);
            getData(url, Configs.feedBackCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_interactback:
                finish();
                break;
            case R.id.incomelive://进入直播按钮
                // Tapping enter only shows a "not started" toast, and only after the response has
                // been parsed; actual navigation happens in initViewData.
                if (liveInitBean != null) {
                    UserToast.toSetToast(InteractLiveActivity.this,"直播未开始，请稍后重试");
                }

                break;


        }
    }

    //内部类实现倒计时
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p/>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 毫秒
         *                          <p/>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒 会收到一次回调onTick ()
         */
        public MyCountDownTimer(long millisInFuture, long
                countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 倒计时结束时调用
        @Override
        public void onFinish() {
            // When the countdown reaches zero the timer text is swapped for the enter label and
            // play icon; the screen does not reload or navigate.
            tv_live.setVisibility(View.GONE);
            tv_liveTime.setVisibility(View.GONE);
            tv_jinrulive.setVisibility(View.VISIBLE);
            img_liveplay.setVisibility(View.VISIBLE);

        }

        // 在倒计时过程中调用
        @Override
        public void onTick(long millisUntilFinished) {
            //在这里，我们把获取的时间进行一下转换格式：按日或者按时、分、秒
            tv_liveTime.setText(TimeUtil.getHMS(millisUntilFinished));
        }
    }

    /**
     * Created with the activity, this Handler is bound to that thread's looper, so initViewData
     * runs there whichever thread delivered the response.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // 10 is the code sent by initDataNetOrNoCache.
            if (msg.what == 10) {
                initViewData();
            }
        }
    };

    @Override
    protected void initDataOnSuccess(String backSuccessValues, int requestCode) {
        initDataNetOrNoCache(backSuccessValues, requestCode);
    }

    @Override
    protected void initDataOnFailure(String backFailureValues, int requestCode) {

    }

    @Override
    protected void initDataOnStart(String backStartValues, int requestCode) {

    }

    protected void initDataNetOrNoCache(String responseInfo, int requestCode) {
        // Null or empty responses are dropped, leaving the default views; any other text is parsed
        // with fastjson before the message is sent.
        if (responseInfo != null && !responseInfo.equals("")) {
            liveInitBean = JSON.parseObject(responseInfo, LiveInitBean.class);
            Message msg = new Message();
            msg.what = 10;
            handler.sendMessage(msg);
        }
    }
}
