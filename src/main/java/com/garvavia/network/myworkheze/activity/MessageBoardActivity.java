/*
 * Shows the message list for one activity and lets a logged-in user post text, photo or
 * hold-to-record voice messages, either as new messages or as replies to one message. List
 * requests go out through getData and their results come back to setData. setData stores the
 * server flags silenced, closeCommunity and needCheck, which later gate input and decide whether a
 * post triggers a reload. Photo and voice files are sent as multipart POSTs with HttpUtils. Nearly
 * every outcome, from list arrival to upload result to recorder volume, becomes a numbered message
 * on mHandler, whose switch drives the UI changes. The reply flag and messageId, set by setreply
 * from the list adapter, send the next post to the reply endpoint instead of the new-message one.
 */
package com.garvavia.network.myworkheze.activity;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.InteractionListViewAdapter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.HuoDongListBean;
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
import com.garvavia.network.myworkheze.view.CommunityReplyInterface;
import com.garvavia.network.myworkheze.view.MediaManagerUtils;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;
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
import com.zc.RecordDemo.MyAudioRecorder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MessageBoardActivity extends BaseActivity implements View.OnClickListener, VolumeListener, CommunityReplyInterface {
	private TextView tv_titlename;
	private ListView lv;
	/**
	 * Rows currently shown. A full load replaces this reference with a freshly parsed list, and a
	 * later page is appended to it in message 23.
	 */
	private List<HuoDongListBean> huodongmiddle = new ArrayList<HuoDongListBean>();
	/**
	 * Holds only the most recent extra page from the load-more request until message 23 appends it
	 * to huodongmiddle.
	 */
	private List<HuoDongListBean> huodongmiddleMore = new ArrayList<HuoDongListBean>();
	private ImageView img_rightplay, iv_back;
	private InteractionListViewAdapter adapter;
	private PhotoShowPopupWindow showPopupWindow;
	/**
	 * Recording cap in timer ticks. The task runnable adds one per second, so reaching 60 forces
	 * the recording to stop and upload.
	 */
	private int totalTime = 60;
	/**
	 * File paths handed to FileUtil.packageFile before an upload: either the selected photos or
	 * the single recorded voice file.
	 */
	private List<String> listapth = new ArrayList<String>();
	/**
	 * Page size sent with both the first-page request and the load-more request.
	 */
	private int size = 20;
	private int page = 1;
	private AnimationDrawable drawable = null;
	/**
	 * Playback state for the clicked voice row: 0 is reset, 1 is playing, 2 is stopped or
	 * finished. playYinPin uses it to decide between stop and replay on a repeat click.
	 */
	private int tag = 0;
	/**
	 * Row index of the last voice row clicked. It starts at -1, so the first click always counts
	 * as a new row.
	 */
	private int clickItemPosition = -1;
	/**
	 * Play icon of the row now animating. It is kept so its background can be reset when playback
	 * ends or another row starts.
	 */
	private View viewanim;
	private ImageView riv_select_photo, riv_input;
	private EditText et_input;
	private TextView tv_input;
	private InputMethodManager inputManager;
	private View viewMask;
	private View root;
	private TextView ftv_send;
	private TextView ftv_canncel;
	private LoginResultBean loginbean;
	private String activityID;
	private PullToRefreshLayout prf_community;
	/**
	 * Name of the camera output file. It must survive until onActivityResult, which rebuilds the
	 * same File from it.
	 */
	private String IMG_SAVE_NAME;
	/**
	 * Request code used for the album picker. onActivityResult also accepts RESULT_OK or a result
	 * code equal to TAKE_PICSELECT for it.
	 */
	private static final int TAKE_PICTURE = 1;
	private static final int TAKE_PICSELECT = 2;
	/**
	 * Request code for the camera capture started from tv_take_new.
	 */
	public static final int PHOTOHRAPH = 100;
	private SelectPhotoPopupWindow selectPhotoPopupWindow;
	private ProgressBar pb_upload;
	/**
	 * Set in beforeTextChanged when the field was empty. onTextChanged then animates the send
	 * button in only on the change from empty to non-empty.
	 */
	private boolean hasAnimation;
	/**
	 * True when this screen paused the background player in MediaPlayService. Whoever ends local
	 * playback or recording resets it and sends "restart".
	 */
	private boolean isExitPlay;
	/**
	 * While true, the next text, photo or voice post goes to the reply endpoint for messageId
	 * instead of creating a new message.
	 */
	private boolean reply;
	private String messageId;
	private RelativeLayout rl_recording, rl_cancel, rl_short, rl_zanwu;
	/**
	 * Seconds elapsed in the current recording, counted by task and checked against totalTime.
	 */
	private int luYinTime;
	/**
	 * Keeps the once-a-second task rescheduling itself. Clearing it ends the count after the
	 * pending run.
	 */
	private boolean bool;
	private MyAudioRecorder recorder;
	/**
	 * Path returned by recorder.stopRecording. Messages 15 and 22 package it for upload.
	 */
	private String mp3Path;
	/**
	 * Wall-clock start of a recording in milliseconds. LuYinTaiQi compares it with end_record
	 * against 1500 ms.
	 */
	private long start_record;
	private long end_record;
	/**
	 * Set while the finger is more than 100 px above the record button, meaning release discards
	 * the recording.
	 */
	private boolean isSlideOut;
	private ImageView iv_recording;
	private TextView ftv_recording;
	/**
	 * Toggled by riv_input. When true, the hold-to-talk button is shown and the text field is
	 * hidden.
	 */
	private boolean isText;
	private MyNetWorkApplication application;
	/**
	 * Server flags copied from every list response. needCheck "1" shows a review notice instead of
	 * reloading after a post. silenced must be "false" and closeCommunity "0" for input to be
	 * allowed.
	 */
	private String needCheck;
	private String silenced;
	private String closeCommunity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_board_layout);
		application = (MyNetWorkApplication) getApplication();
		loginbean = application.getLoginResultBean();
		// One recorder is built up front and reused. The ACTION_DOWN handler rebuilds it only if
		// this field is null.
		recorder = new MyAudioRecorder("voice_luyin");
		// Identifies the activity whose messages are listed. It is also substituted into every
		// list, post and upload URL.
		activityID = getIntent().getStringExtra("activityID");
		findView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		// Closes the statistics page interval that onResume opens under the same page name.
		StatService.onPageEnd(this, "MessageBoardActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		StatService.onPageStart(this, "MessageBoardActivity");
		MyNetWorkApplication.setContext(this);
		// The list is loaded on every resume, not once in onCreate, so it is fetched again when
		// the user comes back, for example from LoginActivity.
		if (IsNonEmptyUtils.isString(activityID)) {
			initData();
		}

	}

	private void findView() {
		tv_titlename = (TextView) findViewById(R.id.titlename);
		tv_titlename.setText("留言");
		lv = (ListView) findViewById(R.id.lv);
		viewMask = findViewById(R.id.view_mask);
		riv_select_photo = (ImageView) findViewById(R.id.riv_select_photo);
		riv_select_photo.setOnClickListener(this);
		root = findViewById(R.id.root);
		viewMask = findViewById(R.id.viewMask);
		ftv_send = (TextView) findViewById(R.id.ftv_send);
		ftv_send.setOnClickListener(this);
		riv_input = (ImageView) findViewById(R.id.riv_input);
		riv_input.setOnClickListener(this);
		tv_input = (TextView) findViewById(R.id.tv_input);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		img_rightplay = (ImageView) findViewById(R.id.img_rightplay);
		img_rightplay.setVisibility(View.GONE);
		pb_upload = (ProgressBar) findViewById(R.id.pb_upload);
		pb_upload.setVisibility(View.GONE);
		ftv_canncel = (TextView) findViewById(R.id.ftv_canncel);
		prf_community = (PullToRefreshLayout) findViewById(R.id.prf_hudongcommunity);
		// Pull-down triggers a full reload and pull-up fetches the next page. See MyListener.
		prf_community.setOnRefreshListener(new MyListener());
		rl_zanwu = (RelativeLayout) findViewById(R.id.rl_zanwu);
		rl_recording = (RelativeLayout) findViewById(R.id.rl_recording);
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel_send);
		rl_short = (RelativeLayout) findViewById(R.id.rl_short);
		iv_recording = (ImageView) findViewById(R.id.iv_recording);
		ftv_recording = (TextView) findViewById(R.id.ftv_recording);

		// Row clicks only matter for voice rows. playYinPin ignores other comment types.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				playYinPin(position, view);
			}
		});

		// 点击编辑框软键盘弹出监听
		et_input = (EditText) findViewById(R.id.et_input);
		// Decides on each touch whether the text field may take focus and show the keyboard. Until
		// a list response has set silenced, the silenced check fails and the "silent" toast is
		// shown.
		et_input.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loginbean = application.getLoginResultBean();
				if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
					if (loginbean != null) {
						// If closeCommunity is null or empty, neither branch runs, so the field
						// keeps its current focus state and no toast appears.
						if (IsNonEmptyUtils.isString(closeCommunity)) {
							if (closeCommunity.equals("0")) {
								InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								m.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
								et_input.setFocusable(true);
								et_input.setFocusableInTouchMode(true);
							} else {
								InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								m.hideSoftInputFromWindow(v.getWindowToken(), 0);
								et_input.setFocusable(false);
								et_input.setFocusableInTouchMode(false);
								UserToast.toSetToast(MessageBoardActivity.this, getResources().getString(R.string.nocommunity));
							}
						}
					} else {
						InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						m.hideSoftInputFromWindow(v.getWindowToken(), 0);
						et_input.setFocusable(false);
						et_input.setFocusableInTouchMode(false);
						// A user who is not logged in gets message 11, which shows a toast and
						// opens LoginActivity.
						mHandler.sendEmptyMessage(11);
					}
				} else {
					UserToast.toSetToast(MessageBoardActivity.this, getResources().getString(R.string.silent));
					InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					m.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_input.setFocusable(false);
					et_input.setFocusableInTouchMode(false);
				}
				// Returning false lets the EditText still handle the touch itself, so focus
				// changes made above take effect on the same tap.
				return false;
			}
		});

		// 点击编辑框输入文字监听
		et_input.addTextChangedListener(new TextWatcher() {

			// Shows or hides the send and cancel buttons based on whether the text is empty. The
			// cancel button only appears in reply mode.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (loginbean != null) {
					// Clearing the field also leaves reply mode, so a later post goes out as a new
					// message again.
					if (TextUtils.isEmpty(s)) {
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
						// Animations run only when text was empty just before this change. For
						// example, typing "a" into an empty field animates the send button in,
						// while typing "b" after it does not.
						if (hasAnimation) {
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
				// At 140 or more characters a length warning toast is shown. Input is not cut off
				// here.
				String text = et_input.getText().toString();
				if (IsNonEmptyUtils.isString(text)) {
					if (text.length() >= 140) {
						UserToast.toSetToast(MessageBoardActivity.this, getResources().getString(R.string.communityMaxLength));
					}
				}
			}

			// Records whether the field was empty before this edit, for onTextChanged to read.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				if (s.length() == 0) {
					hasAnimation = true;
				} else {
					hasAnimation = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Hold-to-talk button. Press starts recording and the one-second timer, moving up past
		// -100 px marks a cancel, and release hands off to LuYinTaiQi.
		tv_input.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				// When the recorder exists, the volume listener and recording overlay are set up
				// here. The rebuilt-recorder branch starts recording without them.
				case MotionEvent.ACTION_DOWN:
					isSlideOut = false;
					if (recorder != null) {
						start_record = System.currentTimeMillis();
						recorder.prepare();
						recorder.startRecording();
						recorder.setmVolumeListener(MessageBoardActivity.this);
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
					// Background playback is paused so it is not captured by the microphone.
					// isExitPlay remembers to restart it in LuYinTaiQi.
					if (MyNetWorkApplication.isPlayIsFlag()) {
						isExitPlay = true;
						if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);

						} else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}

					bool = true;
					luYinTime = 0;
					// Removing any pending tick first prevents two timer chains from running after
					// quick repeated presses.
					mHandler.removeCallbacks(task);
					mHandler.postDelayed(task, 1000);
					break;
				case MotionEvent.ACTION_UP:

					// At the 60-second cap, message 35 has already called LuYinTaiQi, so release
					// only hides the overlays.
					if (luYinTime >= totalTime) {
						rl_short.setVisibility(View.GONE);
						rl_recording.setVisibility(View.GONE);
						rl_cancel.setVisibility(View.GONE);
					} else {
						LuYinTaiQi();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					System.out.println("Y值" + event.getY() + "X值" + event.getX());
					// Y is relative to the button, so a negative value means the finger is above
					// it. Beyond 100 px the overlay switches to the cancel view.
					if (event.getY() < -100) {// 上滑取消发送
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
				// A cancelled gesture stops the timer and the recorder without uploading anything.
				case MotionEvent.ACTION_CANCEL:
					isSlideOut = false;
					bool = false;
					if (recorder != null) {
						recorder.stopRecording();
						recorder.release();
					}
					break;
				default:
					break;
				}
				// Consuming every event keeps the MOVE and UP events coming to this listener.
				return true;
			}
		});
	}

	/**
	 * Plays a voice row's audio, or on a repeat click stops it or plays it again according to tag.
	 * The comment content of a type "3" row is passed as the sound source.
	 */
	@SuppressLint("NewApi")
	private void playYinPin(int clickItemPosition2, View view) {
		if (huodongmiddle.get(clickItemPosition2).getCommentType().equals("3")) {
			// A different row was clicked, so the previous row's animation is reset and playback
			// starts fresh.
			if (MessageBoardActivity.this.clickItemPosition != clickItemPosition2) {
				tag = 0;
				MessageBoardActivity.this.clickItemPosition = clickItemPosition2;
				if (tag == 0) {
					if (application.isPlayIsFlag()) {
						isExitPlay = true;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);

						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					// The previously animated icon goes back to its static frame before the new
					// row takes over viewanim.
					if (viewanim != null) {
						viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
						viewanim = null;
					}

					viewanim = view.findViewById(R.id.img_play);
					viewanim.setBackgroundResource(R.drawable.yuyinbofang);
					// The background just set is an AnimationDrawable, so the cast gives the
					// handle needed to start and stop the frames.
					drawable = (AnimationDrawable) viewanim.getBackground();
					drawable.start();
					tag = 1;
					MediaManagerUtils.playSound(huodongmiddle.get(clickItemPosition2).getCommentContent(), new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {

							// On natural completion the icon is reset, tag becomes 2 so the next
							// click replays, and the background player is restarted if this row
							// paused it.
							viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
							drawable.stop();
							tag = 2;
							if (isExitPlay) {
								isExitPlay = false;
								if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
		    						Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
		    						intent.putExtra("Play_State", "restart");
		    						intent.putExtra("type", Configs.DemendPlayLeiXing);
		    						startService(intent);
		    						
		    					}else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
		    						Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
		    						intent.putExtra("Play_State", "restart");
		    						intent.putExtra("type", Configs.LivePlayLeiXing);
		    						
		    						startService(intent);
		    					}
							}
						}
					});
				}
			} else if (tag == 1) {
				tag = 2;
				MediaManagerUtils.stop();
				if (drawable != null) {
					drawable.stop();
				}
				viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
				if (isExitPlay) {
					isExitPlay = false;
					if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
						Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
						intent.putExtra("Play_State", "restart");
						intent.putExtra("type", Configs.DemendPlayLeiXing);
						startService(intent);

					} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
						Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
						intent.putExtra("Play_State", "restart");
						intent.putExtra("type", Configs.LivePlayLeiXing);
						startService(intent);
					}

				}
			} else if (tag == 2) {
				if (application.isPlayIsFlag()) {
					isExitPlay = true;
					if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
						Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
						intent.putExtra("Play_State", "pause");
						intent.putExtra("type", Configs.DemendPlayLeiXing);
						startService(intent);

					} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
						Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
						intent.putExtra("Play_State", "pause");
						intent.putExtra("type", Configs.LivePlayLeiXing);
						startService(intent);
					}
				}

				if (viewanim != null) {
					viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
					viewanim = null;
				}
				viewanim = view.findViewById(R.id.img_play);
				viewanim.setBackgroundResource(R.drawable.yuyinbofang);
				drawable = (AnimationDrawable) viewanim.getBackground();
				drawable.start();
				tag = 1;
				MediaManagerUtils.playSound(huodongmiddle.get(clickItemPosition2).getCommentContent(), new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {

						viewanim.setBackground(getResources().getDrawable(R.drawable.playanimation4));
						drawable.stop();
						tag = 2;
						if (isExitPlay) {
							isExitPlay = false;

							if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
	    						Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
	    						intent.putExtra("Play_State", "restart");
	    						intent.putExtra("type", Configs.DemendPlayLeiXing);
	    						startService(intent);
	    						
	    					}else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
	    						Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
	    						intent.putExtra("Play_State", "restart");
	    						intent.putExtra("type", Configs.LivePlayLeiXing);
	    						
	    						startService(intent);
	    					}
						}
					}
				});
			}
		}

	}

	/**
	 * Central dispatcher. Network callbacks, the timer and the recorder volume listener all post
	 * numbered messages here, and each case applies the matching UI change. It is created during
	 * field initialisation, so it runs on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// Shows the preview popup for the selected photos and dims the screen behind it.
			case 19:// 弹出选择照片的popupwindow
				showPopupWindow = PhotoChangeUtil.getPicPopupphoto(MessageBoardActivity.this, MessageBoardActivity.this, viewMask);
				AnimationUtils.showAlpha(viewMask);
				break;
			// Posts the selected photos as a new message. Every path in Bimp.tempSelectBitmap goes
			// into one packaged file uploaded by toUpImg. An empty selection uploads nothing.
			case 20:// 照片说说控件
				showPopupWindow.dismiss();
				listapth = new ArrayList<String>();
				if (Bimp.tempSelectBitmap.size() > 0) {
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						listapth.add(Bimp.tempSelectBitmap.get(i).getFilepath());
					}
					File file = FileUtil.packageFile(Configs.FileCache_imgs + "upload", listapth);
					System.out.println("file" + file.getAbsolutePath());
					toUpImg(file.getAbsolutePath());
				}

				break;
			// Same packaging as case 20, but the file is uploaded as a reply to messageId.
			case 21:// 回复图片
				showPopupWindow.dismiss();
				listapth = new ArrayList<String>();
				if (Bimp.tempSelectBitmap.size() > 0) {
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						listapth.add(Bimp.tempSelectBitmap.get(i).getFilepath());
					}
					File file = FileUtil.packageFile(Configs.FileCache_imgs + "upload", listapth);
					System.out.println("file" + file.getAbsolutePath());
					toUpImgReply(file.getAbsolutePath());
				}

				break;
			// The list is non-empty, so the empty view is hidden and initView rebuilds the adapter
			// over the new huodongmiddle.
			case 9:
				if (rl_zanwu != null) {
					rl_zanwu.setVisibility(View.GONE);
				}
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				lv.setVisibility(View.VISIBLE);
				dismisLoadingDialog();
				initView();
				break;
			// The list is empty, so the placeholder is shown instead of the list.
			case 10:
				if (rl_zanwu != null) {
					rl_zanwu.setVisibility(View.VISIBLE);
				}
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				lv.setVisibility(View.GONE);
				dismisLoadingDialog();
				break;
			case 11:
				// 登录
				UserToast.toSetToast(MessageBoardActivity.this, "请先登录");
				Intent intent = new Intent(MessageBoardActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			// msg.obj carries the text from the send button. ToUpText posts it for the logged-in
			// user.
			case 12:// 发送文字留言
				String data = msg.obj.toString();
				ToUpText(loginbean.getUserID(), activityID, data);

				break;
			case 13:
				dismisLoadingDialog();
				UserToast.toSetToast(MessageBoardActivity.this, "发送失败");
				break;
			// A text post succeeded. The field is cleared, then either a review notice appears
			// when needCheck is "1" or the first page reloads so the new message shows.
			case 14:
				if (et_input != null) {
					et_input.setText("");
					et_input.setHint("说点什么吧");
				}
				dismisLoadingDialog();
				UserToast.toSetToast(MessageBoardActivity.this, "消息发送成功!");
				if (needCheck.equals("1")) {
					UserToast.toSetToast(MessageBoardActivity.this, getResources().getString(R.string.review));
				} else {
					initDataNoCache();
				}
				break;
			// A voice recording finished as a new message. Only mp3Path is packaged and uploaded
			// by toUpMp3.
			case 15:
				UserToast.toSetToast(MessageBoardActivity.this, "录音完成，开始上传！");
				listapth.clear();
				listapth.add(mp3Path);
				File file = FileUtil.packageFile(Configs.FileCache_imgs + "uploads", listapth);
				toUpMp3(file.getAbsolutePath());
				break;
			// A photo or voice upload succeeded. The photo selection is cleared so it is not sent
			// again, then the list reloads unless needCheck is "1".
			case 16:
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				Bimp.tempSelectBitmap.clear();
				dismisLoadingDialog();
				AnimationUtils.hideAlpha(viewMask);
				UserToast.toSetToast(MessageBoardActivity.this, "上传成功！");
				dismisLoadingDialog();
				if (needCheck.equals("1")) {
					UserToast.toSetToast(MessageBoardActivity.this, getResources().getString(R.string.review));
				} else {
					initDataNoCache();
				}
				break;
			// Upload failure paths. Each hides the progress bar, loading dialog and dimming mask.
			case 36:
			case 24:
			case 17:
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				AnimationUtils.hideAlpha(viewMask);
				break;
			// Same as the failure cases but leaves the mask alone. The callbacks that send 18
			// already hide it themselves.
			case 18:
				if (pb_upload != null) {
					pb_upload.setVisibility(View.GONE);
				}
				dismisLoadingDialog();
				break;
			// A voice recording finished in reply mode, so the packaged file goes to toUpMp3Reply.
			case 22:
				UserToast.toSetToast(MessageBoardActivity.this, "录音完成，开始上传！");
				listapth.clear();
				listapth.add(mp3Path);
				File files = FileUtil.packageFile(Configs.FileCache_imgs + "uploads", listapth);
				toUpMp3Reply(files.getAbsolutePath());
				break;
			// Appends the fetched page and scrolls to the first new row. For example, with 20 rows
			// shown and 20 more fetched, size is 20, so setSelection(20) puts the first new row at
			// the top.
			case 23:
				if (adapter != null) {
					int size = huodongmiddle.size();
					huodongmiddle.addAll(huodongmiddleMore);
					adapter.setList(huodongmiddle);
					adapter.notifyDataSetChanged();
					lv.setSelection(size);
				}
				break;
			// Codes 1 to 8 come from onCurrentVoice and pick the matching level image. They are
			// skipped while the cancel overlay is showing.
			case 1:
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
			// Timer tick. Once luYinTime reaches totalTime, the overlays are hidden and the
			// recording is finished and uploaded as if released.
			case 35:
				System.out.println("luYinTime:" + luYinTime);
				if (luYinTime >= totalTime) {
					rl_short.setVisibility(View.GONE);
					rl_recording.setVisibility(View.GONE);
					rl_cancel.setVisibility(View.GONE);
					UserToast.toSetToast(MessageBoardActivity.this, "时长超过60s自动上传");
					LuYinTaiQi();
				}
				break;

			// Sent 500 ms after a too-short recording to hide the "too short" overlay.
			case 30:
				rl_short.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * One-second counter for recording length. Each run adds a second, reports it as message 35
	 * and reschedules itself while bool is true.
	 */
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			if (bool) {
				luYinTime++;
				android.os.Message msg = new android.os.Message();
				/*
				 * 调用Message.obtain()方法或者调用Handler.obtainMessage()方法来从消息池中获取消息（减少系统资源的开销）
				 */
				msg = mHandler.obtainMessage(35, luYinTime);
				// 发送消息到Handler
				mHandler.sendMessage(msg);
				// Rescheduling only happens inside the bool check, so clearing bool ends the chain
				// after the pending run.
				mHandler.postDelayed(this, 1000);// 每隔1秒执行一次run方法
			}
		}
	};

	/**
	 * Finishes a recording on release or at the time cap, choosing upload, discard or a too-short
	 * notice. It then restarts any background playback paused for the recording and resets the
	 * button.
	 */
	private void LuYinTaiQi() {

		bool = false;
		end_record = System.currentTimeMillis();
		// 如果录音的长度超过1.5秒 并且没有上滑取消发送
		if (end_record - start_record > 1500 && !isSlideOut) {
			rl_recording.setVisibility(View.GONE);
			// stopRecording returns the file path that messages 15 and 22 upload.
			mp3Path = recorder.stopRecording();
			recorder.release();

			if (loginbean != null) {

				// Reply mode sends the voice as a reply, otherwise as a new message. Without a
				// login, message 11 asks the user to log in instead.
				if (reply) {
					mHandler.sendEmptyMessage(22);
				} else {
					mHandler.sendEmptyMessage(15);
				}
			} else {
				mHandler.sendEmptyMessage(11);
			}
			// 如果上滑取消发送
		} else if (isSlideOut) {

			// A slid-out recording is stopped and dropped with no upload.
			rl_short.setVisibility(View.INVISIBLE);
			rl_recording.setVisibility(View.INVISIBLE);
			rl_cancel.setVisibility(View.INVISIBLE);
			recorder.stopRecording();
			recorder.release();

		}
		// 如果录音时长小于1.5秒
		else if (!isSlideOut && end_record - start_record < 1500) {

			// The too-short overlay is shown and message 30 hides it again after 500 ms.
			rl_recording.setVisibility(View.GONE);
			rl_short.setVisibility(View.VISIBLE);
			rl_cancel.setVisibility(View.GONE);
			recorder.stopRecording();
			recorder.release();
			mHandler.sendEmptyMessageDelayed(30, 500);
		} else {
			// Reached only when the elapsed time is exactly 1500 ms and there was no slide-out.
			// The recorder is stopped without upload.
			isSlideOut = false;
			if (recorder != null) {
				recorder.stopRecording();
				recorder.release();
			}
		}
		// Restarts whichever background player the ACTION_DOWN handler paused.
		if (isExitPlay) {
			isExitPlay = false;
			if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
				Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
				intent.putExtra("Play_State", "restart");
				intent.putExtra("type", Configs.DemendPlayLeiXing);
				startService(intent);
				
			}else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
				Intent intent = new Intent(MessageBoardActivity.this, MediaPlayService.class);
				intent.putExtra("Play_State", "restart");
				intent.putExtra("type", Configs.LivePlayLeiXing);
				
				startService(intent);
			}
		}
		// Puts the hold-to-talk button back into its idle look and label.
		tv_input.setText("按住说话");
		tv_input.setBackgroundResource(R.drawable.community_dialog_bg);
		tv_input.setTextColor(getResources().getColor(R.color.grey));

	}

	/**
	 * Requests the first page of messages. Nothing is sent when nobody is logged in, and a toast
	 * is shown when there is no network.
	 */
	private void initData() {
		MyNetWorkApplication context = (MyNetWorkApplication) getApplication();
		if (context.getLoginResultBean() != null) {
			String userID = context.getLoginResultBean().getUserID();
			if (IsNonEmptyUtils.isNet(this)) {
				page = 1;
				// Resets to page 1 and fills the URL template with user, activity, page size and
				// page. setData branches on MessageBoardCode for the response.
				String url = String.format(Configs.Url_messageBoard, userID, activityID, size, page);
				getData(url, Configs.MessageBoardCode);
			} else {
				UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
			}
		}
	}

	/**
	 * Same request as initData; nothing is requested when no user is logged in.
	 */
	private void initDataNoCache() {
		MyNetWorkApplication context = (MyNetWorkApplication) getApplication();
		if (context.getLoginResultBean() == null) {
			return;
		}
		String userID = context.getLoginResultBean().getUserID();
		if (IsNonEmptyUtils.isNet(this)) {
			page = 1;
			String url = String.format(Configs.Url_messageBoard, userID, activityID, size, page);
			getData(url, Configs.MessageBoardCode);
		} else {
			UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
		}

	}

	/**
	 * Requests the next page after the last shown message. Nothing is requested while the list is
	 * empty, because there is no last row to continue from.
	 */
	private void initListLoadMore() {
		if (IsNonEmptyUtils.isList(huodongmiddle)) {
			String activityListMore = Configs.Url_messageBoardMore;
			if (loginbean != null) {
				if (IsNonEmptyUtils.isString(loginbean.getUserID())) {
					// The continuation cursor is the commentId of the last loaded row. The user ID
					// is left empty when there is no login or no ID.
					activityListMore = String.format(activityListMore, loginbean.getUserID(), activityID, huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(), size);
				} else {
					activityListMore = String.format(activityListMore, "", activityID, huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(), size);
				}
			} else {
				activityListMore = String.format(activityListMore, "", activityID, huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(), size);
			}
			if (IsNonEmptyUtils.isNet(this)) {
				String url = activityListMore + "get";
				// The response is handled by the MessageBoardMoreCode branch of setData.
				getData(activityListMore, Configs.MessageBoardMoreCode);
			} else {
				UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
			}
		}
	}

	// 评论列表数据加载
	private void initView() {
		// A fresh adapter is built over the current huodongmiddle on every full load. This
		// activity is passed as the reply callback, so rows can call setreply.
		adapter = new InteractionListViewAdapter(this, huodongmiddle, this);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lv.setSelection(0);
	}

	/**
	 * Handles the send, back, voice-toggle and photo buttons, plus the option views of the photo
	 * popups.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 评论发布按钮监听
		case R.id.ftv_send:
			// The field text is read at click time and sent as is. The 140-character notice in the
			// text watcher does not trim it.
			String withLeave = et_input.getText().toString();
			// In reply mode the text goes straight to ToUpTextReplay, and reply mode ends here. A
			// new message is routed through handler message 12 instead.
			if (reply) {
				ToUpTextReplay(loginbean.getUserID(), activityID, messageId, "1", withLeave);
				reply = false;
			} else {

				if (loginbean != null) {
					inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
					Message message = new Message();
					message.what = 12;
					message.obj = withLeave;
					mHandler.sendMessage(message);
				} else {
					Message msg = new Message();
					msg.what = 11;
					mHandler.sendMessage(msg);
				}
			}
			break;
		// 关闭当前界面
		case R.id.iv_back:
			finish();
			break;
		// 切换文字语音
		case R.id.riv_input:
			// Switches between the text field and the hold-to-talk button. It uses the same
			// silenced, login and closeCommunity checks as the text field's touch listener.
			loginbean = application.getLoginResultBean();
			if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
				if (loginbean != null) {
					if (IsNonEmptyUtils.isString(closeCommunity)) {
						if (closeCommunity.equals("0")) {
							isText = !isText;
							riv_input.setImageResource(isText ? R.drawable.keyboard : R.drawable.microphone);
							tv_input.setVisibility(isText ? View.VISIBLE : View.INVISIBLE);
							et_input.setVisibility(isText ? View.INVISIBLE : View.VISIBLE);
							inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);// 强制隐藏键盘
						} else {
							UserToast.toSetToast(MessageBoardActivity.this, getResources().getString(R.string.nocommunity));
						}
					}
				} else {
					mHandler.sendEmptyMessage(11);
				}

			} else {
				UserToast.toSetToast(MessageBoardActivity.this, getResources().getString(R.string.silent));
			}
			break;
		// 点击添加照片时监听
		case R.id.riv_select_photo:
			// The login is checked first and opens LoginActivity directly. Then the silenced and
			// closeCommunity checks decide whether the photo source popup opens.
			loginbean = application.getLoginResultBean();
			if (loginbean != null) {
				if (IsNonEmptyUtils.isString(silenced) && silenced.equals("false")) {
					if (loginbean != null) {
						if (IsNonEmptyUtils.isString(closeCommunity)) {
							if (closeCommunity.equals("0")) {
								// 实例化SelectPicPopupWindow
								selectPhotoPopupWindow = PhotoChangeUtil.getPicPopupWindow(this, this, root);
								AnimationUtils.showAlpha(viewMask);
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(view.getWindowToken(), 0);// 强制隐藏键盘
							} else {
								UserToast.toSetToast(MessageBoardActivity.this, getResources().getString(R.string.nocommunity));
							}
						}
					} else {
						mHandler.sendEmptyMessage(11);
					}
				} else {
					UserToast.toSetToast(MessageBoardActivity.this, getResources().getString(R.string.silent));
				}
			} else {
				// 登录
				Intent intentlogin = new Intent(this, LoginActivity.class);
				startActivity(intentlogin);
			}
			break;
		// 退出选择图片的pop
		case R.id.tv_cancel:
			// Cancelling the source popup undims the screen and drops the popup reference.
			AnimationUtils.hideAlpha(viewMask);
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
				selectPhotoPopupWindow = null;
			}
			break;
		// 上传照片文字方法调用
		case R.id.tv_cancel_show:

			// Confirms the chosen photos. Reply mode sends them as a reply through message 21 and
			// ends reply mode, otherwise message 20 posts them as a new message.
			loginbean = application.getLoginResultBean();
			if (loginbean != null) {
				// 照片方法调用
				if (reply) {
					mHandler.sendEmptyMessage(21);
					reply = false;
				} else {
					mHandler.sendEmptyMessage(20);
				}
			} else {
				// 登录
				Message msg = new Message();
				msg.what = 11;
				mHandler.sendMessage(msg);
			}

			break;
		// 通知我相册图片
		case R.id.tv_from_album:
			// 直接通知相册开启
			Intent intent = new Intent(MessageBoardActivity.this, PhotoPickerActivity.class);
			// Opens the album picker without a camera tile, in select mode 1, with at most 9
			// photos.
			intent.putExtra("is_show_camera", false);
			intent.putExtra("select_mode", 1);
			intent.putExtra("max_num", 9);
			// Request code 1 equals TAKE_PICTURE, which is how onActivityResult recognises the
			// picker's return.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
			AnimationUtils.hideAlpha(viewMask);
			selectPhotoPopupWindow.dismiss();
			selectPhotoPopupWindow = null;
			break;
		// 通知照相机拍照
		case R.id.tv_take_new:
			// 创建拍照意图
			Intent creIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A unique file name is chosen so a new capture does not overwrite an earlier one. The
			// camera writes into FileUtil.getFolderPath() under that name.
			IMG_SAVE_NAME = VersionDiffUtils.getUUID() + ".jpg";
			creIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.getFolderPath(), IMG_SAVE_NAME)));
			startActivityForResult(creIntent, PHOTOHRAPH);
			AnimationUtils.hideAlpha(viewMask);
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
				selectPhotoPopupWindow = null;
			}
			break;
		// 点击透明层事件
		case R.id.viewMask:
			// Tapping the dim mask dismisses the source popup but keeps the reference, unlike the
			// cancel option.
			if (selectPhotoPopupWindow != null) {
				selectPhotoPopupWindow.dismiss();
			}
			AnimationUtils.hideAlpha(viewMask);
			break;

		default:
			break;
		}
	}

	/**
	 * Pull-to-refresh callbacks. Each starts its request and closes the refresh indicator after a
	 * fixed 2000 ms, whether or not the response has arrived.
	 */
	class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@SuppressLint("HandlerLeak")
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			page = 1;
			// initDataNoCache sets page to 1 as well, and reloads the first page.
			initDataNoCache();
			// A one-shot handler delays refreshFinish by 2000 ms so the indicator stays visible
			// for a while.
			new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		@SuppressLint("HandlerLeak")
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// The page counter advances, but initListLoadMore continues from the last row's
			// commentId rather than from page.
			page++;
			initListLoadMore();
			new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
	}

	/**
	 * Handles the photo picker and the camera. Both lead to message 19, which shows the preview
	 * popup for Bimp.tempSelectBitmap.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PICTURE) {

			// A picker return with RESULT_OK and at most 9 selected photos shows the preview. An
			// empty selection shows nothing.
			if (Bimp.tempSelectBitmap.size() <= 9 && resultCode == RESULT_OK) {
				if (Bimp.tempSelectBitmap.size() > 0) {
					mHandler.sendEmptyMessage(19);
				}
			} else if (resultCode == TAKE_PICSELECT) {
				if (Bimp.tempSelectBitmap.size() > 0) {
					mHandler.sendEmptyMessage(19);
				}
			}
		} else if (requestCode == PHOTOHRAPH && resultCode == RESULT_OK) {
			// IMG_SAVE_NAME was set when the camera was launched, so the captured file can be
			// found here.
			if (IMG_SAVE_NAME != null) {
				File file = new File(FileUtil.getFolderPath(), IMG_SAVE_NAME);
				Uri uri = Uri.fromFile(file);
				// The media scanner broadcast makes the new photo visible to gallery apps.
				sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
				int degree = FileUtil.readPictureDegree(file.getAbsolutePath());
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 2 halves each side, so a 4000x3000 photo decodes to 2000x1500 with
				// a quarter of the pixels. The EXIF rotation read above is then applied.
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				bitmap = FileUtil.rotaingImageView(degree, bitmap);
				ItemImage addPic = new ItemImage();
				addPic.setBitmap(bitmap);
				addPic.setFilepath(file.getAbsolutePath());
				addPic.setResult(true);

				// The captured photo joins the shared selection next to any album picks, keeping
				// its path for packaging in messages 20 and 21.
				Bimp.tempSelectBitmap.add(addPic);
				mHandler.sendEmptyMessage(19);
			}
		}
	}

	/**
	 * Receives successful request results and hands them to setData with the request code the
	 * request was started with.
	 */
	@Override
	protected void initDataOnSuccess(String result, int RequstCode) {
		setData(result, RequstCode);

	}

	/**
	 * Dispatches a response by request code. List responses refresh the rows and the server flags,
	 * text-post responses become handler messages 13 or 14, and load-more responses feed message
	 * 23.
	 */
	private void setData(String result, int RequstCode) {
		if (RequstCode == Configs.MessageBoardCode) {
			// 设置数据
			JSONObject parseObject = JSON.parseObject(result);
			System.out.println("resultresultresult" + parseObject.getString("msgList"));

			// msgList holds the rows as a JSON array. The three flags beside it are stored for the
			// input gates and the post-success handling.
			String msgList = parseObject.getString("msgList");
			silenced = parseObject.getString("silenced");
			closeCommunity = parseObject.getString("closeCommunity");
			needCheck = parseObject.getString("needCheck");
			// A new list object replaces huodongmiddle, which is why message 9 rebuilds the
			// adapter instead of only notifying it.
			huodongmiddle = JSON.parseArray(msgList, HuoDongListBean.class);
			if (IsNonEmptyUtils.isList(huodongmiddle)) {
				mHandler.sendEmptyMessage(9);
			} else {
				mHandler.sendEmptyMessage(10);
			}
		} else if (RequstCode == Configs.TextUpCode) {
			System.out.println("resultresultresult" + result);
			// Success is judged by text: a response containing "发送失败" counts as failure and clears
			// the field, anything else counts as success.
			if (result.contains("发送失败")) {
				et_input.setText("");
				Message msg = new Message();
				msg.what = 13;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 14;
				mHandler.sendMessage(msg);
			}
		} else if (RequstCode == Configs.TextUpReplyCode) {
			// The reply post has finished, so reply mode ends before the result is judged the same
			// way as a plain text post.
			reply = false;
			if (result.contains("发送失败")) {
				et_input.setText("");
				Message msg = new Message();
				msg.what = 13;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 14;
				mHandler.sendMessage(msg);
			}
		} else if (RequstCode == Configs.MessageBoardCode) {
			// 设置数据
			JSONObject parseObject = JSON.parseObject(result);
			System.out.println("resultresultresult" + parseObject.getString("msgList"));

			String msgList = parseObject.getString("msgList");
			silenced = parseObject.getString("silenced");
			closeCommunity = parseObject.getString("closeCommunity");
			needCheck = parseObject.getString("needCheck");
			huodongmiddle = JSON.parseArray(msgList, HuoDongListBean.class);
			if (IsNonEmptyUtils.isList(huodongmiddle)) {
				mHandler.sendEmptyMessage(9);
			} else {
				mHandler.sendEmptyMessage(10);
			}
		} else if (RequstCode == Configs.MessageBoardMoreCode) {
			System.out.println("resultresultresult" + result);
			// The flags are refreshed from this response too, but the rows go into
			// huodongmiddleMore to be appended.
			JSONObject parseObject = JSON.parseObject(result);
			String msgList = parseObject.getString("msgList");
			silenced = parseObject.getString("silenced");
			closeCommunity = parseObject.getString("closeCommunity");
			needCheck = parseObject.getString("needCheck");
			huodongmiddleMore = JSON.parseArray(msgList, HuoDongListBean.class);
			// An empty next page sends no message, so the list stays as it is.
			if (IsNonEmptyUtils.isList(huodongmiddleMore)) {
				Message message = new Message();
				message.what = 23;
				mHandler.sendMessage(message);
			}
		}
	}

	// 文本社交动态数据发送
	private void ToUpText(String userID, String cityId, String withLeave) {
		// Posts a text message as type "1", with the text URL-encoded as UTF-8 into the request
		// URL. The MessageBoardActivity response comes back through setData under TextUpCode.
		try {
			// URLEncoder turns spaces into "+" and non-ASCII characters into percent escapes, so
			// "hi there" becomes "hi+there".
			String string = String.format(Configs.Url_ActivityList, userID, cityId, "1", URLEncoder.encode(withLeave, "utf-8"));
			String getUrl = string + "get";
			if (IsNonEmptyUtils.isNet(this)) {
				showLoadingDialog(MessageBoardActivity.this, "", "");
				getData(string, Configs.TextUpCode);
			} else {
				UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			e.printStackTrace();
		}
	}

	// 图片上传方法
	private void toUpImg(String imagePath) {
		// Uploads a packaged photo file as a new type "2" message. The text slot of the URL is
		// left empty.
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(MessageBoardActivity.this, "", "");
		String photoUrl = String.format(Configs.Url_ActivityList, loginbean.getUserID(), activityID, "2", "");
		RequestParams params = new RequestParams();
		// The file travels as the multipart body part named "file".
		params.addBodyParameter("file", new File(imagePath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, photoUrl, params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					// Upload percentage from bytes sent. For example, 512 of 2048 bytes gives 100
					// * 512 / 2048 = 25.
					int m = (int) (100 * current) / (int) total;
					pb_upload.setProgress(m);
					System.out.println("uploaduploadupload: " + current + "/" + total + "/" + m);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Success is judged by the response text containing "发送成功". Anything else is
				// treated as a failed upload.
				if (responseInfo.result.contains("发送成功")) {
					mHandler.sendEmptyMessage(16);
				} else {
					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(17);
				}
			}

			// On a transport failure the mask is hidden here. Message 17 is used when rows are
			// shown and 18 when the list is empty.
			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("upload:" + error.getExceptionCode() + ":" + msg);
				AnimationUtils.hideAlpha(viewMask);
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(MessageBoardActivity.this,"上传失败");
					mHandler.sendEmptyMessage(17);
				} else {
					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(18);
				}
			}
		});
	}

	// 音频文件上传
	public void toUpMp3(String imagePath) {

		// Uploads a packaged voice file as a new type "3" message. Success and failure are handled
		// as in toUpImg.
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(MessageBoardActivity.this, "", "");
		String photoUrl = String.format(Configs.Url_ActivityList, loginbean.getUserID(), activityID, "3", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(imagePath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, photoUrl, params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					int m = (int) (100 * current) / (int) total;
					pb_upload.setProgress(m);
					System.out.println("uploaduploadupload: " + current + "/" + total + "/" + m);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result.contains("发送成功")) {
					mHandler.sendEmptyMessage(16);
				} else {
					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(17);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				AnimationUtils.hideAlpha(viewMask);
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(17);
				} else {

					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(18);
				}
			}
		});
	}

	/**
	 * Called from the list adapter when a row's reply action is used. It stores the target
	 * message, enters reply mode, focuses the field with the keyboard up and shows the target name
	 * in the hint.
	 */
	@Override
	public void setreply(String messageId, String name) {

		this.reply = true;
		this.messageId = messageId;
		if (et_input != null) {
			et_input.setFocusableInTouchMode(true);
			et_input.requestFocus();
			inputManager = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_input, 0);
			et_input.setHint("回复@" + name + ":");
		}

	}

	/**
	 * Failed requests are not handled here. The loading dialog is only closed by the handler
	 * messages.
	 */
	@Override
	protected void initDataOnFailure(String msg, int RequstCode) {

	}

	@Override
	protected void initDataOnStart(String msg, int RequstCode) {

	}

	/**
	 * Recorder volume callback, registered when recording starts. The level is posted as the
	 * message code, so levels 1 to 8 select the record01 to record08 images on the main thread.
	 */
	@Override
	public void onCurrentVoice(int volume) {

		mHandler.sendEmptyMessage(volume);
	}

	/**
	 * Posts a text reply of type "1" to messageId, with the text UTF-8 encoded. The
	 * MessageBoardActivity response is read in the TextUpReplyCode branch of setData.
	 */
	private void ToUpTextReplay(String userID, String cityId, String messageId, String type, String withLeave) {
		try {
			String string = String.format(Configs.Url_ActivityReplyWord, userID, cityId, messageId, type, URLEncoder.encode(withLeave, "utf-8"));
			String getUrl = string + "get";
			if (IsNonEmptyUtils.isNet(this)) {
				getData(string, Configs.TextUpReplyCode);
			} else {
				UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads a packaged photo file as a type "2" reply to messageId. Reply mode ends on every
	 * outcome.
	 */
	private void toUpImgReply(String imagePath) {
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(MessageBoardActivity.this, "", "");
		String photoUrl = String.format(Configs.Url_ActivityReplyWord, loginbean.getUserID(), activityID, messageId, "2", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(imagePath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, photoUrl, params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					int m = (int) (100 * current) / (int) total;
					pb_upload.setProgress(m);
					System.out.println("uploaduploadupload: " + current + "/" + total + "/" + m);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Success uses the same "发送成功" text check as toUpImg. Failures post 36 or 24,
				// which also hide the mask.
				if (responseInfo.result.contains("发送成功")) {
					mHandler.sendEmptyMessage(16);
					reply = false;
				} else {
					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(36);
					reply = false;
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("upload:" + error.getExceptionCode() + ":" + msg);
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(36);
					reply = false;
				} else {
					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(24);
					reply = false;
				}
			}
		});
	}

	// 音频文件上传
	public void toUpMp3Reply(String imagePath) {

		// Uploads a packaged voice file as a type "3" reply to messageId. Outcomes are handled as
		// in toUpImgReply.
		pb_upload.setVisibility(View.VISIBLE);
		showLoadingDialog(MessageBoardActivity.this, "", "");
		String photoUrl = String.format(Configs.Url_ActivityReplyWord, loginbean.getUserID(), activityID, messageId, "3", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(imagePath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, photoUrl, params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					int m = (int) (100 * current) / (int) total;
					pb_upload.setProgress(m);
					System.out.println("uploaduploadupload: " + current + "/" + total + "/" + m);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result.contains("发送成功")) {
					mHandler.sendEmptyMessage(16);
					reply = false;
				} else {
					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(36);
					reply = false;
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (IsNonEmptyUtils.isList(huodongmiddle)) {
					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(36);
					reply = false;
				} else {
					UserToast.toSetToast(MessageBoardActivity.this, "上传失败");
					mHandler.sendEmptyMessage(24);
					reply = false;
				}
			}
		});
	}
}
