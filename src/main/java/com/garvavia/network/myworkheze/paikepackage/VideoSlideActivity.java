/*
 * Plays a vertically paged video feed of MainJsonBean items passed in the intent, with a bottom
 * popup for posting comments. onCreate reads the list and start position. Each onResume rebuilds
 * the adapter, MyLayoutManager, scroll listener and popup content, then registers page callbacks
 * that stop the video on the page being left and start it on the selected one. Comments go out
 * through getData with request code 10002, and initDataOnSuccess shows the message from the reply.
 * index is only set from the intent, so every resume scrolls back to that starting item.
 */
package com.garvavia.network.myworkheze.paikepackage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zhibo.emoji.FaceRelativeLayout;

import java.util.List;

/**
 * Receives comment taps from MyAdapter through onClickComments and popup clicks through onClick.
 */
public class VideoSlideActivity extends SlideBackActivity implements MyAdapter.OnItemClickListener,View.OnClickListener {

    private static final String TAG = "ceshi";

    private RecyclerView mRecyclerView;
    /**
     * Kept so the previous resume's listener can be removed before adding a new one; otherwise
     * listeners and bottom toasts would multiply with each resume.
     */
    private RecyclerView.OnScrollListener mScrollListener;
    private MyAdapter mAdapter;
    /**
     * Start position from the "position" extra (default 0); nothing in this class changes it
     * later.
     */
    private int index=0;
    private MyNetWorkApplication application;
    private LoginResultBean loginResultBean;
    private List<MainJsonBean> newList;
    @Override
    protected void initDataOnSuccess(String json, int types) {
        // Only request 10002, the comment send, is handled: the reply is read as a JSON array
        // whose first object holds a "message" string, and that text is toasted whether or not it
        // equals the success string.
        switch (types){
            case 10002:
                try {
                    JSONArray jsonArray = JSONArray.parseArray(json);
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    //获取返回结果json
                    String result = jsonObject.getString("message");
                    if ("发送成功".equals(result)){
                        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_slide);
        application= (MyNetWorkApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        // Unchecked cast: the caller must put a serializable List of MainJsonBean under "newList".
        newList = (List<MainJsonBean>) getIntent().getSerializableExtra("newList");
        index = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so all views, the adapter and listeners are rebuilt each time.
        initView();
        initListener(index);
    }

    private ImageView iv_gestures;
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        iv_gestures = (ImageView) findViewById(R.id.iv_gestures);
        //显示手势动画
        if (application.isLoginFlag()) {
            iv_gestures.setVisibility(View.GONE);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_gestures.setVisibility(View.GONE);
                }
            },3000);
        }
        if (IsNonEmptyUtils.isList(newList)) {
            // The adapter receives the start index, and the list is scrolled to the same position
            // below.
            mAdapter = new MyAdapter(this,newList, index);
            if (myLayoutManager==null){
                myLayoutManager = new MyLayoutManager(this, OrientationHelper.VERTICAL, false);
                mRecyclerView.setLayoutManager(myLayoutManager);
            }else {
                // A new MyLayoutManager replaces the one from the last resume; the RecyclerView's
                // fling listener is cleared before it is attached.
                myLayoutManager=null;
                myLayoutManager = new MyLayoutManager(this, OrientationHelper.VERTICAL, false);
                mRecyclerView.setOnFlingListener(null);
                mRecyclerView.setLayoutManager(myLayoutManager);
            }
            mRecyclerView.setAdapter(mAdapter);
            if (mScrollListener != null) {
                mRecyclerView.removeOnScrollListener(mScrollListener);
            }
            mScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Log.i(TAG, "--------------------------------------");
                    // canScrollVertically(1) is false with no content below, so the bottom toast
                    // repeats on every scroll-state change at the last item.
                    if (mRecyclerView.canScrollVertically(1)) {
                        Log.i(TAG, "direction 1: true");
                    } else {
                        Log.i(TAG, "direction 1: false");
                        UserToast.toSetToast(VideoSlideActivity.this,"滑动到最底部了哦");
                    }

                    if (mRecyclerView.canScrollVertically(-1)) {
                        Log.i(TAG, "direction -1: true");
                    } else {
                        Log.i(TAG, "direction -1: false");
                    }
                }
            };
            mRecyclerView.addOnScrollListener(mScrollListener);
            // Without onPause saving a position, this always returns to the intent's start item.
            mRecyclerView.scrollToPosition(index);//showIndex
            mAdapter.setOnRecyclerViewItemClickListener(this);
        }
        // The popup layout is inflated again on each resume, giving fresh views with fresh
        // listeners.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);
        faceRelativeLayout = (FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);
        comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);
        comment_content = (EditText) mMenuView.findViewById(R.id.et_sendmessage);
        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() != 0) {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
                } else {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_sendmessage = (LinearLayout) mMenuView.findViewById(R.id.ll_sendmessage);
        ll_sendmessage.setOnClickListener(this);
        // showPopu sets no content after creating the popup, so an existing popup is pointed at
        // the newly inflated view here.
        if (popupWindow != null) {
            popupWindow.setContentView(mMenuView);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set only in initView, and only for a non-empty list.
     */
    MyLayoutManager myLayoutManager;

    /**
     * Requires myLayoutManager from initView, which exists only when the list was non-empty.
     */
    private void initListener(final int currentPosition) {
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e(TAG, "===-=");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // The released page is a RecyclerView child index: child 0 when moving to the next
                // page, child 1 when moving back.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选择位置:" + position + " 下一页:" + isBottom);
                // The selected page is always taken as child 0, the topmost attached view.
                playVideo(0);
            }
        });
    }

    /**
     * 释放视频
     *
     * @param index
     */
    private void releaseVideo(int index) {
        // Stops playback, restores the thumbnail to full opacity and hides the play icon for the
        // child at this index.
        View itemView = mRecyclerView.getChildAt(index);
        VideoView myVideoView = (VideoView) itemView.findViewById(R.id.video_view);
        ImageView img_play = (ImageView) itemView.findViewById(R.id.img_thumb);
        ImageView image_play = (ImageView) itemView.findViewById(R.id.img_play);
        myVideoView.stopPlayback();
        img_play.animate().alpha(1f).start();
        image_play.animate().alpha(0f).start();
    }

    /**
     * 播放视频
     *
     * @param index
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void playVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);
        final FullWindowVideoView fullWindowVideoView = (FullWindowVideoView) itemView.findViewById(R.id.video_view);
        final ImageView image_play = (ImageView) itemView.findViewById(R.id.img_play);
        final ImageView img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        RelativeLayout rl=(RelativeLayout)itemView.findViewById(R.id.root_view);
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        // Once prepared, the video's pixel size goes to setMeasure so the view can fit the video.
        fullWindowVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                Log.e("TAG", "===-=宽="+videoWidth+"，高="+videoHeight);
                fullWindowVideoView.setMeasure(videoWidth,videoHeight);
            }
        });
        fullWindowVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer1, int what, int extra) {
                // The player from the info event is set to loop and the thumbnail fades out over
                // 200 ms; false reports the event as not handled.
                mediaPlayer[0] = mediaPlayer1;
                mediaPlayer[0].setLooping(true);
                img_thumb.animate().alpha(0f).setDuration(200).start();
                return false;
            }
        });
        // Listeners are set before start so they see the first prepare and info events.
        fullWindowVideoView.start();
        image_play.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                // Pausing shows the play icon at 0.7 alpha; resuming fades it back to 0.
                if (fullWindowVideoView.isPlaying()) {
                    image_play.animate().alpha(.7f).start();
                    fullWindowVideoView.pause();
                    isPlaying = false;
                } else {
                    image_play.animate().alpha(0f).start();
                    fullWindowVideoView.start();
                    isPlaying = true;
                }

            }
        });
    }

    private LayoutInflater inflater;
    private View mMenuView;
    private LinearLayout ll_sendmessage;
    private EditText comment_content;
    private Button comment_send;
    private PopupWindow popupWindow;
    private ImageView hide_down;
    private RelativeLayout rl_nochatmessage;
    private FaceRelativeLayout faceRelativeLayout;
    private ImageView img_gift;
    /**
     * Item chosen in onClickComments; sendComment uses its id and name.
     */
    private MainJsonBean mainJsonBean;
    private void showPopu(View view) {
        if (popupWindow == null) {
            // Created once, full screen and focusable so the EditText can receive input.
            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A delay of 0 runs after the current message, once the popup is shown, then focuses the
        // field and opens the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示输入法
                if (m != null) {
                    comment_content.setFocusable(true);
                    comment_content.requestFocus();
                    m.showSoftInput(comment_content, 0);
                }
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sendmessage:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.comment_send:
                sendComment();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Runs after every send tap, whether or not a comment was sent.
                faceRelativeLayout.ViewGone();
                break;
            default:
        }
    }

    private void sendComment() {
        String content = comment_content.getText().toString();
        // Only the exact empty string is rejected; a comment of spaces passes.
        if (content.equals("")) {
            Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            if (mainJsonBean != null) {
                if (loginResultBean != null) {
                    // The comment and the item name both pass through Uri.encode, which writes a
                    // space as %20, so "a b" becomes "a%20b"; String.valueOf turns a null name
                    // into the text "null" before encoding.
                    getData(String.format(Configs.Url_paike_comment_send, mainJsonBean.getId(), 6, 1, loginResultBean.getUserID(), Uri.encode(content), Uri.encode(String.valueOf(mainJsonBean.getName()))), 10002);
                } else {
                    // Without a login result the login screen opens, and the text is still cleared
                    // below.
                    startActivity(new Intent(this, LoginActivity.class));
                }

            }
            // Reached for all non-empty input, including when no item is selected and nothing was
            // sent.
            comment_content.setText("");
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }
    @Override
    public void onClickComments(int index) {
        // index comes from the adapter and must be a valid position in newList.
        mainJsonBean=newList.get(index);
        showPopu(findViewById(R.id.ll_root));
    }

    /**
     * The start and failure callbacks are empty, so a failed comment request shows nothing.
     */
    @Override
    protected void initDataOnStart(String json, int types) {

    }

    @Override
    protected void initDataOnFailure(String json, int types) {

    }
}
