/*
 * Plays the stream URL from the "url" extra in the layout's StandardGSYVideoPlayer, driving it
 * through a JWZTPlayVideo wrapper. onCreate finds the player view and hands the URL to initPlay.
 * initPlay picks the Ijk player manager, creates and initialises the wrapper, gives it the canvas
 * and a cover image, and hides the seek bar, the times, fullscreen, more, download and danmaku
 * controls. It starts playback as its last step. onPause and onDestroy pass the lifecycle on to
 * the wrapper, and onDestroy also drops the reference to it.
 */
package com.garvavia.network.myworkheze.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.playvideo.JWZTPlayVideo;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoLiveActivity extends BaseActivity{

    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    /**
     * This value is passed unchanged to jwztPlayVideo.setMoreScale in initPlay, and nothing else
     * changes it.
     */
    private int scaleType = 3;
    private JWZTPlayVideo jwztPlayVideo;

    @Override
    protected void initDataOnStart(String url, int what) {

    }

    @Override
    protected void initDataOnSuccess(String url, int what) {

    }

    @Override
    protected void initDataOnFailure(String url, int what) {

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_live);
        standardGSYVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_player);
        String streamUrl = getIntent().getStringExtra("url");
        initPlay(streamUrl);
    }

    private void initPlay(String streamUrl) {
        // PlayerFactory.setPlayManager is static, so choosing IjkPlayerManager here also applies
        // to GSY players created later in the process.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);


        //初始化
        jwztPlayVideo = JWZTPlayVideo.newInstance();
        // The wrapper is created and init is called before any other call on it. The rest of
        // initPlay configures it, and only the last two calls give it the URL and start it.
        jwztPlayVideo.init();

        //设置播放显示的画布
        jwztPlayVideo.setVideoView(standardGSYVideoPlayer);

        //增加封面
        ImageView imageView = new ImageView(this);
        // A fresh ImageView showing discover_big1, cropped to fill, is handed to the wrapper as
        // the cover image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.discover_big1);
        jwztPlayVideo.setThumbImageView(imageView);


        jwztPlayVideo.setBackVisibility(View.VISIBLE);
        jwztPlayVideo.setTitleVisibility(View.VISIBLE);
        jwztPlayVideo.setTitle("");
        jwztPlayVideo.setLooping(true);
        jwztPlayVideo.setDismissControlTime(5000);
        // The player's own pause/resume and back buttons are rewired: pause/resume goes through
        // the wrapper, and back closes the activity.
        standardGSYVideoPlayer.getPauseOrResume().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jwztPlayVideo.setPauseOrResume();
            }
        });
        standardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        jwztPlayVideo.setFullVisibility(View.INVISIBLE);
        standardGSYVideoPlayer.getFullscreenButton().setVisibility(View.INVISIBLE);
        // With the current time, seek bar and total time set to GONE, and the fullscreen button
        // invisible, the viewer has no control for seeking or for going fullscreen.
        standardGSYVideoPlayer.getCurrentTime().setVisibility(View.GONE);
        standardGSYVideoPlayer.getSeekBar().setVisibility(View.GONE);
        standardGSYVideoPlayer.getTotalTime().setVisibility(View.GONE);

        standardGSYVideoPlayer.getMore().setVisibility(View.GONE);
        standardGSYVideoPlayer.getMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        standardGSYVideoPlayer.getToogleDanmaku().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jwztPlayVideo.setOffOrOnDanmu(false);
            }
        });

        // The danmaku toggle gets a listener that switches danmu off, but the toggle is then set
        // to GONE, so a user cannot reach it.
        standardGSYVideoPlayer.getToogleDanmaku().setVisibility(View.GONE);

        jwztPlayVideo.setIsTouchWiget(true);//是还可以滑动调整
        //旋转
        standardGSYVideoPlayer.setRotateViewAuto(false);
        standardGSYVideoPlayer.setLockLand(true);
        standardGSYVideoPlayer.setShowFullAnimation(false);
        standardGSYVideoPlayer.setNeedLockFull(true);
        jwztPlayVideo.filterInit();
        standardGSYVideoPlayer.getSmallPlay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        standardGSYVideoPlayer.getImgDown().setVisibility(View.GONE);
        jwztPlayVideo.setMoreScale(scaleType);

        // GSYVideoType.setShowType is a static setting, so the value 1 stays in effect for players
        // opened later too.
        GSYVideoType.setShowType(1);

        //传入播放地址
        jwztPlayVideo.setPlayUrl(streamUrl);
        // The URL is set just before onStart, after all the settings above. If the "url" extra was
        // missing, null is passed through as it is.
        jwztPlayVideo.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after the wrapper's onDestroy makes the null check in onPause
        // skip it from then on.
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onDestroy();
            jwztPlayVideo = null;
        }
    }

}
