// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, the app's
// modified copy with its float, UI-change, download and progress hooks), which no registry
// serves. Nothing is decoded: the player keeps the URL and title, its state (playing, paused...)
// and the position (the time spent playing), shows its controls and calls the listeners the code
// sets. A tap on the picture shows or hides the controls (UIChange); while playing they hide
// again after the dismiss time.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Locale;

/**
 * Unlike the library's player, which inflates its controls from a layout file, decodes through the
 * engine chosen in PlayerFactory and adds touch gestures for seeking, volume and brightness, this
 * stub builds its views in code and only counts time while in the playing state.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The float-window button was pressed. */
    public interface xuanfuInterface {
        void xuanfu();
    }

    /** The controls were shown (true) or hidden (false). */
    public interface UIChange {
        void change(boolean isShow);
    }

    /** The download button was pressed. */
    public interface DownLoadImage {
        void mdownLoad();
    }

    /** The play position and the length, in ms, each time the state changes. */
    public interface getProgress {
        void getPro(int position, int duration);
    }

    protected String mUrl;
    protected String mTitle;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    private long positionBase;
    private long playingSince;
    private boolean looping;
    private boolean touchWiget = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private boolean locked;
    private int dismissControlTime = 2500;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private xuanfuInterface xuanfuInterface;
    private UIChange uiChange;
    private DownLoadImage downLoadImage;
    private getProgress getProgress;

    private final FrameLayout thumbContainer;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView smallPlay;
    private final ImageView cutPic;
    private final ImageView imgDown;
    private final ImageView toogleDanmaku;
    private final ImageView more;
    private final ImageView startButton;
    private final ImageView pauseOrResume;
    private final TextView currentTime;
    private final SeekBar seekBar;
    private final TextView totalTime;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            setControlsShown(false);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topBar = bar(Gravity.TOP);
        backButton = button(topBar, android.R.drawable.ic_menu_revert);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        smallPlay = button(topBar, android.R.drawable.ic_menu_crop);
        cutPic = button(topBar, android.R.drawable.ic_menu_camera);
        imgDown = button(topBar, android.R.drawable.ic_menu_save);
        toogleDanmaku = button(topBar, android.R.drawable.ic_menu_edit);
        more = button(topBar, android.R.drawable.ic_menu_more);

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        bottomBar = bar(Gravity.BOTTOM);
        pauseOrResume = button(bottomBar, android.R.drawable.ic_media_play);
        currentTime = time(bottomBar);
        seekBar = new SeekBar(context);
        // Disabled, so it cannot be dragged, whereas the library's seek bar seeks the video;
        // nothing here moves its progress either, so it stays at its start.
        seekBar.setEnabled(false);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalTime = time(bottomBar);
        fullscreenButton = button(bottomBar, android.R.drawable.ic_menu_zoom);

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_lock);
        lockButton.setVisibility(GONE);
        addView(lockButton, new LayoutParams(dp(40), dp(40), Gravity.START | Gravity.CENTER_VERTICAL));

        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        };
        startButton.setOnClickListener(toggle);
        pauseOrResume.setOnClickListener(toggle);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    GSYVideoManager.backFromWindowFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        smallPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xuanfuInterface != null) {
                    xuanfuInterface.xuanfu();
                }
            }
        });
        imgDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downLoadImage != null) {
                    downLoadImage.mdownLoad();
                }
            }
        });
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                setControlsShown(!locked);
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, locked);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!locked) {
                    setControlsShown(topBar.getVisibility() != VISIBLE);
                }
            }
        });
        updateViews();
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private LinearLayout bar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44), gravity));
        return bar;
    }

    private ImageView button(LinearLayout bar, int icon) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        bar.addView(button, new LinearLayout.LayoutParams(dp(40), dp(40)));
        return button;
    }

    private TextView time(LinearLayout bar) {
        TextView time = new TextView(getContext());
        time.setTextColor(Color.WHITE);
        bar.addView(time, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return time;
    }

    private void togglePlay() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    private void setControlsShown(boolean shown) {
        removeCallbacks(hideControls);
        int visibility = shown ? VISIBLE : INVISIBLE;
        topBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        startButton.setVisibility(visibility);
        if (uiChange != null) {
            uiChange.change(shown);
        }
        if (shown && mCurrentState == CURRENT_STATE_PLAYING) {
            postDelayed(hideControls, dismissControlTime);
        }
    }

    protected void setState(int state) {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            positionBase += SystemClock.uptimeMillis() - playingSince;
        }
        mCurrentState = state;
        if (state == CURRENT_STATE_PLAYING) {
            playingSince = SystemClock.uptimeMillis();
            thumbContainer.setVisibility(GONE);
            GSYVideoManager.setCurrentPlayer(this);
        }
        updateViews();
        if (getProgress != null) {
            getProgress.getPro(getCurrentPositionWhenPlaying(), getDuration());
        }
    }

    private void updateViews() {
        int icon = mCurrentState == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play;
        startButton.setImageResource(icon);
        pauseOrResume.setImageResource(icon);
        currentTime.setText(format(getCurrentPositionWhenPlaying()));
        totalTime.setText(format(getDuration()));
        lockButton.setVisibility(mIfCurrentIsFullscreen && needLockFull ? VISIBLE : GONE);
    }

    private static String format(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Sets the source; the player goes back to its first state. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            release();
        }
        mUrl = url;
        mTitle = title;
        titleTextView.setText(title);
        positionBase = 0;
        mCurrentState = CURRENT_STATE_NORMAL;
        thumbContainer.setVisibility(VISIBLE);
        updateViews();
        return true;
    }

    /** Plays the source set (nothing happens without one), reporting start and prepared. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        positionBase = 0;
        // Both states and both callbacks follow at once within this call, where the library
        // reports prepared later, once the engine has opened the source.
        setState(CURRENT_STATE_PREPAREING);
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        setState(CURRENT_STATE_PLAYING);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
        setControlsShown(true);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            setState(CURRENT_STATE_PAUSE);
            setControlsShown(true);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
            setControlsShown(true);
        }
    }

    /** Stops and forgets the position; the thumbnail shows again. */
    public void release() {
        setState(CURRENT_STATE_NORMAL);
        positionBase = 0;
        thumbContainer.setVisibility(VISIBLE);
        updateViews();
    }

    /** Shows this player full screen (status bar hidden when asked). */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Unlike the library, which puts a new full-screen copy of the player into the window and
        // returns that copy, this stub only sets the flag and the window's full-screen flag and
        // returns itself, so the view keeps its size and place.
        mIfCurrentIsFullscreen = true;
        if (statusBar && context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GSYVideoManager.setCurrentPlayer(this);
        updateViews();
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        }
        return this;
    }

    /** Leaves full screen; called by GSYVideoManager.backFromWindowFull. */
    public void clearFullscreenLayout() {
        // Only clears the flags on this same view, since entering added nothing to the window; the
        // library removes its full-screen copy here.
        mIfCurrentIsFullscreen = false;
        locked = false;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        updateViews();
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
    }

    /** Milliseconds played since the source started. */
    public int getCurrentPositionWhenPlaying() {
        // Counted from uptime while in the playing state, where the library asks the decoding
        // engine for the position.
        long position = positionBase;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - playingSince;
        }
        return (int) position;
    }

    /** The length is unknown without decoding: 0. */
    public int getDuration() {
        return 0;
    }

    /** Draws the player as it shows now into a bitmap. */
    public void taskShotPic(GSYVideoShotListener listener) {
        // Draws the view tree, controls included, where the library takes the current frame from
        // its video surface.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        listener.getBitmap(bitmap);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLooping(boolean looping) {
        // Only stored: the library restarts a looping video when it ends, but this stub never
        // reaches an end.
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setDismissControlTime(int dismissControlTime) {
        this.dismissControlTime = dismissControlTime;
    }

    /** Whether sliding on the picture may seek or change volume and brightness (kept). */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.touchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        // Only stored, as are lockLand and showFullAnimation below; the library reads these when
        // entering and leaving full screen, to turn the screen and to animate the change.
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    /** Whether full screen shows the lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        updateViews();
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public void setXuanfuInterface(xuanfuInterface xuanfuInterface) {
        this.xuanfuInterface = xuanfuInterface;
    }

    public void setUIChange(UIChange uiChange) {
        this.uiChange = uiChange;
    }

    public void setDownLoadImage(DownLoadImage downLoadImage) {
        this.downLoadImage = downLoadImage;
    }

    public void setGetProgress(getProgress getProgress) {
        this.getProgress = getProgress;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getStartButton() {
        return startButton;
    }

    public ImageView getPauseOrResume() {
        return pauseOrResume;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getCurrentTime() {
        return currentTime;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getTotalTime() {
        return totalTime;
    }

    public ImageView getMore() {
        return more;
    }

    public ImageView getToogleDanmaku() {
        return toogleDanmaku;
    }

    public ImageView getSmallPlay() {
        return smallPlay;
    }

    public ImageView getImgDown() {
        return imgDown;
    }

    public ImageView getCutPic() {
        return cutPic;
    }

    protected ViewGroup getThumbContainer() {
        return thumbContainer;
    }
}
