/*
 * Records an MP4 video from the camera in a full-screen landscape activity and returns the result
 * to LEditActivity. The surface callback opens the camera, starts a preview and picks a video size
 * from the supported preview sizes. A first click on the start button releases that camera and
 * runs a MediaRecorder on the same surface, while a Handler runnable updates a timer label each
 * second. A second click stops recording, appends the file path to the bean's list, asks the media
 * scanner to index the file and starts LEditActivity with the bean as the "bean" extra.
 */
package com.garvavia.network.myworkheze.upload.old;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.network.myworkheze.R;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class LCameraTranscribeTest extends Activity implements View.OnClickListener {
	private SurfaceHolder surfaceHolder;
	private SurfaceView mSurfaceview;
	private MediaRecorder mediaRecorder;
	private RotateTextView tv_time;
	private RotateTextView tv_close;
	private LRSSBean bean;
	private ImageButton startBut;
	private File dir;

	private int hour = 0;
	private int minute = 0;
	private int second = 0;

	private int phoneInfo;
	private int videocode;
	private File mRecAudioFile;
	/**
	 * True means the next click starts recording; each click branch flips it.
	 */
	private boolean isRecording = true;
	private boolean isPreview;
	/**
	 * voideheight holds the chosen size's width and voideweight its height, and both are passed to
	 * setVideoSize as width then height; they stay 0 if no size matches.
	 */
	private int voideweight, voideheight;
	private Handler handler = new Handler();

	/**
	 * While true, the timer runnable keeps rescheduling itself; it is cleared on stop, on a failed
	 * file creation and in onDestroy.
	 */
	private boolean bool = false;

	private Camera camera;

	/**
	 * Re-posts itself every 1000 ms while bool is set, rolling seconds into minutes and minutes
	 * into hours. Minutes and seconds are passed to the display as a total of seconds.
	 */
	private Runnable task = new Runnable() {
		public void run() {
			if (bool) {
				handler.postDelayed(this, 1000);
				second++;
				if (second >= 60) {
					minute++;
					second = second % 60;
				}
				if (minute >= 60) {
					hour++;
					minute = minute % 60;
				}
				// For example, 2 minutes and 5 seconds pass 125, which getTime shows as "02:05".
				getTime(minute * 60 + second, tv_time);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.trans);
		// Build.VERSION.SDK is the platform level as a string, parsed here into an int.
		phoneInfo = new Integer(android.os.Build.VERSION.SDK);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// bean stays null when the intent has no extras; it is forwarded to LEditActivity on
			// every exit path.
			bean = (LRSSBean) bundle.get("bean");
		}
		init();
	}

	/**
	 * 初始化设置
	 */
	public void init() {
		tv_time = (RotateTextView) findViewById(R.id.tv_time);
		tv_close = (RotateTextView) findViewById(R.id.tv_close);
		startBut = (ImageButton) findViewById(R.id.start);
		startBut.setOnClickListener(this);
		tv_time.setDegrees(270);
		mSurfaceview = (SurfaceView) findViewById(R.id.surface);
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// newFilePath creates the parent directory, so mkdir only has to add the last level.
		String fileDirectory = newFilePath() + "/Video/";
		dir = new File(fileDirectory);
		if (!dir.exists()) {
			dir.mkdir();
		}
		surfaceHolder = mSurfaceview.getHolder();
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			public void surfaceDestroyed(SurfaceHolder holder) {
				// The preview is stopped only if it was started, and the camera is released so the
				// recorder or another app can open it.
				if (camera != null) {
					if (isPreview) {
						camera.stopPreview();
						isPreview = false;
					}
					camera.release();
					camera = null;
				}
				mSurfaceview = null;
				surfaceHolder = null;
				mediaRecorder = null;
			}

			public void surfaceCreated(SurfaceHolder holder) {
				try {
					camera = Camera.open();
					Camera.Parameters parameters = camera.getParameters();
					parameters.setPreviewFrameRate(15);
					// 256 is ImageFormat.JPEG.
					parameters.setPictureFormat(256);
					parameters.set("jpeg-quality", 100);
					camera.setParameters(parameters);
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					isPreview = true;

					Camera.Parameters params = camera.getParameters();
					List<Camera.Size> list_size = params.getSupportedPreviewSizes();// 该机型所支持的分辨率
					System.out.println("");
					// This condition is always true, so sizes are picked by this loop: over all
					// supported sizes, the last one with width 640 or 720 wins, e.g. [720x480,
					// 640x480] gives voideheight 640 and voideweight 480.
					if ("" == null|| "".equals( "")) {
						for (Camera.Size size : list_size) {
							if (size.width == 640) {
								System.out.println("ceshi dsfa");
								System.out.println(size.width);
								voideheight = size.width;
								voideweight = size.height;
							} else if (size.width == 720) {
								voideheight = size.width;
								voideweight = size.height;
							}
						}
					}else if ("标清".equals( ""))
					{
						for (Camera.Size size : list_size) {
							if (size.width == 320)
							{
								voideheight = size.width;
								voideweight = size.height;
							}
							else if (size.width == 352)
							{
								voideheight = size.width;
								voideweight = size.height;
							}
							else if (size.width == 640)
							{
								voideheight = size.width;
								voideweight = size.height;
							}
						}
					} else if ("高清".equals( ""))
					{
						System.out.println("ceshi dsfa");
						for (Camera.Size size : list_size) {
							if (size.width == 640)
							{
								System.out.println("ceshi dsfa");
								System.out.println(size.width);
								voideheight = size.width;
								voideweight = size.height;
							}
							else if (size.width == 720)
							{
								voideheight = size.width;
								voideweight = size.height;
							}
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();

					// Opening or configuring the camera failed: a long toast is shown and the user
					// is sent back to LEditActivity with the bean.
					Toast.makeText(LCameraTranscribeTest.this, "相机被占用,打开相机失败", 1).show();
					Bundle bundle = new Bundle();
					Intent intent = new Intent(
							LCameraTranscribeTest.this.getApplicationContext(),
							LEditActivity.class);
					bundle.putSerializable("bean", bean);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
				surfaceHolder = holder;
			}

			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				surfaceHolder = holder;
			}
		});
		// The push-buffer type is needed for camera preview before API 11 and ignored from then
		// on.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/*
	 * 视频录制
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (isRecording) {
			startBut.setBackgroundDrawable(null);
			startBut.setBackgroundResource(R.drawable.recorder_button_stop);
			// The preview camera is released because the recorder opens the camera itself through
			// VideoSource.CAMERA and no Camera is handed to it.
			if (isPreview) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			second = minute = hour = 0;
			bool = true;
			mediaRecorder = new MediaRecorder();
			mediaRecorder.reset();
			// MediaRecorder needs the video source set before the output format, and the encoder
			// and size after it.
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder
					.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			// 2 is MediaRecorder.VideoEncoder.H264.
			mediaRecorder.setVideoEncoder(2);
			mediaRecorder.setVideoSize(voideheight, voideweight);

			try {
				// The name is the 32-character UUID prefix, then random digits added by
				// createTempFile, then ".mp4", inside the Video folder.
				mRecAudioFile = File.createTempFile(getUUID(), ".mp4", dir);
			} catch (IOException e) {
				e.printStackTrace();
				mediaRecorder.release();
				mediaRecorder = null;
				bool = false;
				Toast.makeText(this, "出错啦", 1).show();
				// Returning here leaves isRecording unchanged, so the next click tries to start
				// again.
				return;
			}
			mediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
			try {
				mediaRecorder.prepare();
				mediaRecorder.start();
				// The first timer tick comes one second after start succeeds.
				handler.postDelayed(task, 1000);
				Toast.makeText(this, "开始录制", 0).show();
			} catch (Exception e) {

				new AlertDialog.Builder(this)
						.setTitle("提示信息")
						.setMessage("录制失败，不支持该分辨率，请在爆料设置中设置或者使用系统拍摄！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										finish();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {

									}
								}).show();

			}

			// This flip also runs after prepare or start fails, so the next click goes to the stop
			// branch.
			isRecording = !isRecording;
		} else {
			try {
				// Clearing the flag stops the runnable from posting itself again.
				bool = false;
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
				Toast.makeText(getApplicationContext(), "录制结束", 0).show();
				// finish only schedules closing, so the rest of this block still runs.
				finish();
				// A null bean throws here; the exception is caught below and shown as a toast.
				bean.getList().add(mRecAudioFile.getAbsolutePath());
				Uri uri = Uri.fromFile(new File(mRecAudioFile.getAbsolutePath()));
				// The scanner broadcast makes the new file visible to media apps.
				this.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

				Bundle bundle = new Bundle();
				Intent intent = new Intent(getApplicationContext(),
						LEditActivity.class);
				bundle.putSerializable("bean", bean);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "出错啦", 1).show();
			}
			isRecording = !isRecording;
			try {
				// Reopens a preview camera with a lower frame rate and JPEG quality; any failure
				// is only logged.
				camera = Camera.open();
				Camera.Parameters parameters = camera.getParameters();
				parameters.setPreviewFrameRate(5);
				parameters.setPictureFormat(256);
				parameters.set("jpeg-quality", 85);
				camera.setParameters(parameters);
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				isPreview = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (mediaRecorder != null) {
			try {
				// stop throws RuntimeException when no valid data was recorded, e.g. on a very
				// short clip, so the exception is caught before the recorder is released.
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
		Bundle bundle = new Bundle();
		Intent intent = new Intent(getApplicationContext(),
				LEditActivity.class);
		bundle.putSerializable("bean", bean);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The recorder is released before the camera that it may use.
		releaseMediaRecorder();
		releaseCamera();

	}

	@Override
	protected void onDestroy() {
		bool = false;
		// Removing pending callbacks stops a posted tick from running after the activity is
		// destroyed.
		handler.removeCallbacks(task);
		super.onDestroy();
	}

	private void releaseMediaRecorder() {
		if (mediaRecorder != null) {
			// reset returns the recorder to its idle state before release.
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
			if (camera != null) {
				// lock takes the camera back for this process after the recorder used it.
				camera.lock();
			}
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public static String getUUID() {
		String s = UUID.randomUUID().toString();
		// Drops the four hyphens at indices 8, 13, 18 and 23, leaving 32 hex characters.
		return s.substring(0, 8) + s.substring(9, 13) + s.substring(14, 18)
				+ s.substring(19, 23) + s.substring(24);
	}

	public String newFilePath() {
		String path = Environment.getExternalStorageDirectory()
				+ "/AnQing/";
		File fs = new File(path);
		if (!fs.exists()) {
			fs.mkdirs();
		}
		// getPath drops the trailing separator, so callers append "/Video/".
		return fs.getPath();
	}

	/**
	 * 显示时间
	 * 
	 * @param second
	 * @param tv
	 */
	private void getTime(int second, TextView tv) {
		// Zero or negative input leaves the text unchanged. Under 60 seconds it shows "00:ss",
		// e.g. 7 gives "00:07". Otherwise minutes 1 to 9 get a leading zero and minutes 11 to 59
		// do not, e.g. 125 gives "02:05".
		String now_time = null;
		if (second > 0 && second < 10) {
			now_time = "00:" + "0" + second;
			tv.setText(now_time);
		} else if (second >= 10 && second < 60) {
			now_time = "00:" + second;
			tv.setText(now_time);
		} else if (second >= 60) {
			int time1 = 0;
			int time2 = 0;
			time1 = second / 60;
			time2 = second % 60;
			if (time1 > 0 && time1 < 10) {
				if (time2 >= 0 && time2 < 10) {
					now_time = "0" + time1 + ":0" + time2;
					tv.setText(now_time);
				} else if (time2 >= 10 && time2 < 60) {
					now_time = "0" + time1 + ":" + time2;
					tv.setText(now_time);
				}
			} else if (time1 > 10 && time1 < 60) {
				if (time2 >= 0 && time2 < 10) {
					now_time = time1 + ":0" + time2;
					tv.setText(now_time);
				} else if (time2 >= 10 && time2 < 60) {
					now_time = time1 + ":" + time2;
					tv.setText(now_time);
				}
			}
		}

	}

	/**
	 * 格式化输出时间
	 * 
	 * @param time
	 * @return
	 */
	public String format(int time) {
		// Pads one-character values with a zero, e.g. 7 becomes "07". 12 stays "12", and -5 stays
		// "-5" because it already has two characters.
		String s = "" + time;
		if (s.length() == 1) {
			s = "0" + s;
		}
		return s;
	}
}
