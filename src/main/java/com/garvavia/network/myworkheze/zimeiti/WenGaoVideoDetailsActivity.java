/*
 * Plays one video on a detail screen. onCreate reads the intent extras and then calls initPlay,
 * which wraps the layout's StandardGSYVideoPlayer in a JWZTPlayVideo, sets up its buttons and
 * callbacks, and starts playback only when a path was given. onPause, onResume and onDestroy pass
 * the lifecycle on to the player. onDestroy also releases the player and clears the static
 * GlobalUtils.mTouPingInterface if it still points at this activity. The player callback methods
 * this class implements have empty bodies, so those events cause no action here.
 */
package com.garvavia.network.myworkheze.zimeiti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiBean;
import com.garvavia.playvideo.JWZTPlayVideo;
import com.garvavia.playvideo.interfaces.TouPingInterface;
import com.garvavia.playvideo.utils.GlobalUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint({"ClickableViewAccessibility", "DefaultLocale"})
public class WenGaoVideoDetailsActivity extends Activity implements StandardGSYVideoPlayer.xuanfuInterface,
        StandardGSYVideoPlayer.UIChange, TouPingInterface, StandardGSYVideoPlayer.DownLoadImage,
        StandardGSYVideoPlayer.getProgress, View.OnClickListener {

    private static final String TAG = "VideoDetailsActivity.class.getSimpleName()";

    private LoginResultBean mLoginBean;

    private String sendCommentUrl;
    private String sharLogUrl;
    private MyNetWorkApplication application;
    private int screenWidthPixels;
    private FrameLayout fl_root;

    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private JWZTPlayVideo jwztPlayVideo;
    // Handed to jwztPlayVideo.setMoreScale in initPlay.
    private int scaleType = 4;
    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_FADE_OUT = 2;
    private static final int MESSAGE_SEEK_NEW_POSITION = 3;
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;
    private static final int MESSAGE_RESTART_PLAY = 5;
    private Toast mToast = null;
    private int mIsLiveStreaming = 1;
    // Starts true and stays true until the first onResume. onPause sets it back to true.
    private boolean mIsActivityPaused = true;
    private String mVideoPath = null;
    String nodeId;
    private ZiMeiTiBean ziMeiTiBean;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.videodetailswengao_activity);
        screenWidthPixels = getResources().getDisplayMetrics().widthPixels;
        System.out.println("screenWidthPixels:" + screenWidthPixels);
        // Must run before initPlay, because initPlay calls methods on standardGSYVideoPlayer and
        // would fail on a null view.
        findView();
        mVideoPath = getIntent().getStringExtra("videoPath");
        nodeId = getIntent().getStringExtra("id");
        getIntent().getStringExtra("title");
        // Defaults to 1 when the intent carries no "liveStreaming" extra.
        mIsLiveStreaming = getIntent().getIntExtra("liveStreaming", 1);
        ziMeiTiBean = (ZiMeiTiBean) getIntent().getSerializableExtra("dataBean");
        // 得到全局资源
        application = (MyNetWorkApplication) getApplication();
        mLoginBean = application.getLoginResultBean();

        // Runs last so that the player view and mVideoPath are both set before it uses them.
        initPlay();

    }

    private void initPlay() {
        jwztPlayVideo = JWZTPlayVideo.newInstance();
        // The wrapper is initialised before the view is attached, and every later jwztPlayVideo
        // call assumes both steps have run.
        jwztPlayVideo.init();
        jwztPlayVideo.setVideoView(standardGSYVideoPlayer);

        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.discover_big1);
        // The cover image shows in the player until playback draws frames, and it stays if no path
        // was given.
        jwztPlayVideo.setThumbImageView(imageView);

        //设置返回键
        jwztPlayVideo.setBackVisibility(View.VISIBLE);
        jwztPlayVideo.setTitleVisibility(View.VISIBLE);

        jwztPlayVideo.setTitle("");
        jwztPlayVideo.setLooping(true);
        //设置显示控件隐藏时间
        jwztPlayVideo.setDismissControlTime(5000);

        // Registers this activity for float, UI-change and image-download events. Its
        // implementations are empty, so these events do nothing on this screen.
        standardGSYVideoPlayer.setXuanfuInterface(this);
        standardGSYVideoPlayer.setUIChange(this);
        standardGSYVideoPlayer.setDownLoadImage(this);
        standardGSYVideoPlayer.getPauseOrResume().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                jwztPlayVideo.setPauseOrResume();
            }
        });
        standardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish leads to onPause and then onDestroy, which release the player.
                finish();
            }
        });
        standardGSYVideoPlayer.getCutPic().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jwztPlayVideo.cutPic(WenGaoVideoDetailsActivity.this);
            }
        });
        standardGSYVideoPlayer.getMore().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        // The more button has an empty listener and is hidden, so it takes no taps.
        standardGSYVideoPlayer.getMore().setVisibility(View.INVISIBLE);
        standardGSYVideoPlayer.getToogleDanmaku().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each tap passes false, so this button only turns the danmaku off and never turns
                // it back on.
                jwztPlayVideo.setOffOrOnDanmu(false);
            }
        });
        jwztPlayVideo.setIsTouchWiget(true);
        standardGSYVideoPlayer.setRotateViewAuto(false);
        standardGSYVideoPlayer.setLockLand(true);
        standardGSYVideoPlayer.setShowFullAnimation(false);
        standardGSYVideoPlayer.setNeedLockFull(true);

        jwztPlayVideo.filterInit();
        //防止锁屏出现横屏有的图标
        standardGSYVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        standardGSYVideoPlayer.setGetProgress(this);
        standardGSYVideoPlayer.getSmallPlay().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

        standardGSYVideoPlayer.getImgDown().setVisibility(View.GONE);
        jwztPlayVideo.setMoreScale(scaleType);
        // This is a static field. It keeps referring to this activity until something else
        // assigns it or onDestroy clears it.
        GlobalUtils.mTouPingInterface = this;

        // With an empty or missing "videoPath", no URL is set and playback never starts, leaving
        // only the cover image.
        if (IsNonEmptyUtils.isString(mVideoPath)) {
            jwztPlayVideo.setPlayUrl(mVideoPath);
            jwztPlayVideo.onStart();
        }
    }


    private void findView() {
        standardGSYVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_player);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to UMShareAPI so that share flows started from this screen get their
        // callback. super is not called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void exitToupin() {
    }

    @Override
    public void setTouping() {
    }

    @Override
    public void change(boolean arg0) {

    }

    @Override
    public void changeToupin() {

    }

    @Override
    public void xuanfu() {

    }

    @Override
    public void getPro(int current, int total) {

    }

    @Override
    public void mdownLoad() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Decodes a raw resource as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
    // It returns null when BitmapFactory cannot decode the stream.
    public Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // The stream is closed in finally, so it closes even when decoding throws. A failed
            // close is only printed.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityPaused = false;
        // Goes on with a video that onPause paused; one never started stays as it is.
        standardGSYVideoPlayer.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the toast reference so it is not kept while the screen is in the background.
        mToast = null;
        mIsActivityPaused = true;
        // Null check because onDestroy nulls the field.
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onDestroy();
            jwztPlayVideo = null;
        }
        // Only clears the static reference if it still points at this activity, so it does not
        // erase one that another screen has set since.
        if (GlobalUtils.mTouPingInterface == this) {
            GlobalUtils.mTouPingInterface = null;
        }
    }

}
