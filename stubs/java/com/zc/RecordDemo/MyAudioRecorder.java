// Stand-in for the voice recorder com.zc.RecordDemo.MyAudioRecorder, which no registry serves:
// records from the microphone through android.media.MediaRecorder (AAC in an .m4a file named
// after the recorder, at the external storage root) and, while recording, tells the volume
// listener the input level (1 to 8) every 100 ms.
package com.zc.RecordDemo;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garvavia.network.myworkheze.view.VolumeListener;

import java.io.File;
import java.io.IOException;

public class MyAudioRecorder {
    private static final String TAG = "MyAudioRecorder";
    private static final int LEVELS = 8;

    private final String fileName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private File file;
    private boolean recording;
    private VolumeListener mVolumeListener;
    private final Runnable volumeTick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            if (mVolumeListener != null) {
                int amplitude = mediaRecorder.getMaxAmplitude();
                mVolumeListener.onCurrentVoice(1 + amplitude * (LEVELS - 1) / 32767);
            }
            handler.postDelayed(this, 100);
        }
    };

    public MyAudioRecorder(String fileName) {
        this.fileName = fileName;
    }

    /** Sets up a new recording into the recorder's file (replacing an older one). */
    public void prepare() {
        release();
        file = new File(Environment.getExternalStorageDirectory(), fileName + ".m4a");
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            Log.e(TAG, "prepare failed", e);
        }
    }

    public void startRecording() {
        if (mediaRecorder == null || recording) {
            return;
        }
        try {
            mediaRecorder.start();
            recording = true;
            handler.post(volumeTick);
        } catch (IllegalStateException e) {
            Log.e(TAG, "start failed", e);
        }
    }

    public void setmVolumeListener(VolumeListener listener) {
        this.mVolumeListener = listener;
    }

    /** Ends the recording; returns the file's path (null when nothing was recorded). */
    public String stopRecording() {
        handler.removeCallbacks(volumeTick);
        if (!recording) {
            return null;
        }
        recording = false;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop failed", e);
        }
        return file.getAbsolutePath();
    }

    public void release() {
        handler.removeCallbacks(volumeTick);
        recording = false;
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
