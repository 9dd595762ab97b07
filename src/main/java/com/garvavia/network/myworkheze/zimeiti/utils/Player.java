/*
 * Wraps one MediaPlayer that loads a remote address synchronously and drives a SeekBar. A Runnable
 * on the main thread repaints play progress every second while playing, the buffering callback
 * fills the secondary progress, and completion fills the bar. The prepared and complete flags gate
 * pause, getCurrent and stop. stop releases the MediaPlayer, so this object cannot play again
 * afterwards.
 */
package com.garvavia.network.myworkheze.zimeiti.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * 在线音频的播放：播放一个地址、暂停与继续、停止；播放进度每秒画到给定的 SeekBar 上，缓冲进度为它的第二进度。
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {
    public MediaPlayer mediaPlayer;
    private SeekBar skbProgress;
    private boolean prepared;
    private boolean complete;
    /**
     * Bound to the main looper, so SeekBar updates run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable progress = new Runnable() {
        @Override
        public void run() {
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                // Scales position to the bar's range. With max 100, position 30000 ms and duration
                // 120000 ms, the bar shows 100*30000/120000 = 25. The long multiply keeps max
                // times milliseconds from overflowing int. When duration is 0 or less, the update
                // is skipped but polling continues.
                skbProgress.setProgress((int) ((long) skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public Player(SeekBar skbProgress) {
        this.skbProgress = skbProgress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * 从头播放 url：准备好后即开始。
     */
    public void playUrl(String url) {
        // Polling stops and both flags clear before the reset. A load that then fails therefore
        // leaves prepared false.
        handler.removeCallbacks(progress);
        prepared = false;
        complete = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepare() blocks the calling thread until the stream is ready to start.
            mediaPlayer.prepare();
            prepared = true;
            mediaPlayer.start();
            handler.post(progress);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 正在播放则暂停，已暂停则继续。
     */
    public void pause() {
        // Ignored before preparation and after completion. Replaying a finished track needs
        // playUrl again.
        if (!prepared || complete) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progress);
        } else {
            mediaPlayer.start();
            handler.post(progress);
        }
    }

    /**
     * 停止并释放播放器。
     */
    public void stop() {
        handler.removeCallbacks(progress);
        // stop() is called only on a prepared player. release() runs regardless.
        if (prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
        mediaPlayer.release();
    }

    /**
     * 已播放的秒数。
     */
    public int getCurrent() {
        // Whole seconds, truncated: 61500 ms gives 61.
        return prepared ? mediaPlayer.getCurrentPosition() / 1000 : 0;
    }

    /**
     * 是否已播放完。
     */
    public boolean isComplete() {
        return complete;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        complete = true;
        handler.removeCallbacks(progress);
        // Fills the bar at the end, because the last one-second poll may have drawn less than
        // full.
        skbProgress.setProgress(skbProgress.getMax());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent runs 0..100. With max 1000 and percent 40, the secondary progress is 400.
        skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
    }
}
