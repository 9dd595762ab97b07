/*
 * Forwards settings and commands to the one StandardGSYVideoPlayer given through setVideoView.
 * Every method that touches the view dereferences videoView, so setVideoView must come first. The
 * title is kept here because setPlayUrl passes it to setUp, so a title set after setPlayUrl
 * reaches only the title text view. filterInit and setMoreScale change GSYVideoType's static show
 * type, which affects every GSY player in the process, not just this view.
 */
package com.garvavia.playvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garvavia.network.myworkheze.untils.BitmapUtils;
import com.garvavia.network.myworkheze.untils.ToastUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 播放器的封装：在给定的 StandardGSYVideoPlayer 上设置地址、标题、控件，并控制播放、暂停、全屏、截图和弹幕按钮。
 */
public class JWZTPlayVideo {
    private StandardGSYVideoPlayer videoView;
    /**
     * Starts as an empty string rather than null, so setUp receives "" when no title was set.
     */
    private String title = "";

    /**
     * Returns a new wrapper on each call; no instance is shared.
     */
    public static JWZTPlayVideo newInstance() {
        return new JWZTPlayVideo();
    }

    /**
     * 回到初始状态：无标题。
     */
    public void init() {
        // Resets only the title. The view and the settings already applied to it stay as they are.
        title = "";
    }

    public void setVideoView(StandardGSYVideoPlayer videoView) {
        this.videoView = videoView;
    }

    public void setThumbImageView(ImageView imageView) {
        videoView.setThumbImageView(imageView);
    }

    public void setBackVisibility(int visibility) {
        videoView.getBackButton().setVisibility(visibility);
    }

    public void setTitleVisibility(int visibility) {
        videoView.getTitleTextView().setVisibility(visibility);
    }

    public void setFullVisibility(int visibility) {
        videoView.getFullscreenButton().setVisibility(visibility);
    }

    public void setTitle(String title) {
        this.title = title;
        // Updates the stored title and the visible text together. A later setPlayUrl reuses the
        // stored value.
        videoView.getTitleTextView().setText(title);
    }

    public void setLooping(boolean looping) {
        videoView.setLooping(looping);
    }

    public void setDismissControlTime(int dismissControlTime) {
        videoView.setDismissControlTime(dismissControlTime);
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        videoView.setIsTouchWiget(isTouchWiget);
    }

    /**
     * 画面滤镜和比例回到默认。
     */
    public void filterInit() {
        // Resets only the global show type, to SCREEN_TYPE_DEFAULT.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
    }

    /**
     * 画面比例（GSYVideoType 的显示类型）。
     */
    public void setMoreScale(int scaleType) {
        GSYVideoType.setShowType(scaleType);
    }

    /**
     * 设置弹幕按钮的选中状态。播放器没有弹幕层，所以只有按钮跟着变。
     */
    public void setOffOrOnDanmu(boolean on) {
        // Changes only the button's selected state.
        videoView.getToogleDanmaku().setSelected(on);
    }

    public void setPlayUrl(String url) {
        // The false argument turns off GSY's cache-while-playing for this address.
        videoView.setUp(url, false, title);
    }

    /**
     * 开始播放；暂停中的则继续。
     */
    public void onStart() {
        // Three cases. A paused video resumes where it stopped, a playing one is left alone, and
        // any other state goes through startPlayLogic to begin playback.
        if (videoView.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PAUSE) {
            videoView.onVideoResume();
        } else if (videoView.getCurrentState() != StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
            videoView.startPlayLogic();
        }
    }

    public void onPause() {
        // Pauses whatever the current state is.
        videoView.onVideoPause();
    }

    public void onDestroy() {
        // Releases the player. Call setVideoView with a new view before using this wrapper again.
        videoView.release();
    }

    /**
     * 播放中则暂停，否则播放。
     */
    public void setPauseOrResume() {
        // Only the PLAYING state pauses. Every other state goes through onStart.
        if (videoView.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
            videoView.onVideoPause();
        } else {
            onStart();
        }
    }

    /**
     * 进入全屏；已经全屏则退出。
     */
    public void setFullscreen(Activity activity) {
        // backFromWindowFull returns true when it has just left a full-screen window. Only when it
        // returns false does a new full-screen window open.
        if (!GSYVideoManager.backFromWindowFull(activity)) {
            videoView.startWindowFullscreen(activity, false, true);
        }
    }

    /**
     * 截取当前画面存进相册。
     */
    public void cutPic(final Activity activity) {
        // The capture is asynchronous, so getBitmap runs when the frame is ready. The file name
        // adds the current milliseconds so that successive shots get different names.
        videoView.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                try {
                    BitmapUtils.saveImageToGallery(activity, bitmap, "cut" + System.currentTimeMillis());
                    ToastUtil.toSetToast(activity, "截图已保存");
                } catch (Exception e) {
                    ToastUtil.toSetToast(activity, "截图失败");
                }
            }
        });
    }
}
