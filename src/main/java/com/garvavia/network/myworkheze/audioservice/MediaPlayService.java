package com.garvavia.network.myworkheze.audioservice;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.serviceinterface.NotifycationRefreshUiInterface;
import com.garvavia.network.myworkheze.dianbo.bean.FrequencyBean;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.VodBean;

import java.util.List;

/**
 * Plays the app's audio: an item of an on-demand list (type Configs.DemendPlayLeiXing) or a radio
 * channel's live stream (Configs.LivePlayLeiXing). Screens start it with the extra "Play_State":
 * "play" (with "type", "position" as a String and "listData", a list of VodBean or FrequencyBean),
 * "pause" or "restart". The player state the screens read is kept in MyNetWorkApplication, and the
 * registered NotifycationRefreshUiInterface is told of every change.
 */
public class MediaPlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /** True while a player screen is in front; only then is the progress handed to it. */
    public static boolean controller;
    private static NotifycationRefreshUiInterface refreshUiInterface;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Configs.current = mediaPlayer.getCurrentPosition();
                if (controller && refreshUiInterface != null) {
                    refreshUiInterface.setDemondPlayData(Configs.current);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static void setNotifycationRefreshUiInterface(NotifycationRefreshUiInterface anInterface) {
        refreshUiInterface = anInterface;
    }

    /** A player screen coming to the front (null when it leaves): it takes the progress and state, and the floating control goes. */
    public static void setPlayerScreen(NotifycationRefreshUiInterface screen) {
        MyNetWorkApplication.setPlayIsInterface(screen != null);
        controller = screen != null;
        setNotifycationRefreshUiInterface(screen);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String state = intent.getStringExtra("Play_State");
            type = intent.getIntExtra("type", type);
            if ("play".equals(state)) {
                play((List<?>) intent.getSerializableExtra("listData"),
                        Integer.parseInt(intent.getStringExtra("position")));
            } else if ("pause".equals(state)) {
                pause();
            } else if ("restart".equals(state)) {
                restart();
            }
        }
        return START_NOT_STICKY;
    }

    private void play(List<?> listData, int position) {
        Object item = listData.get(position);
        String url = type == Configs.LivePlayLeiXing ? ((FrequencyBean) item).getLiveUrl()
                : ((VodBean) item).getPlayURL();
        MyNetWorkApplication.setPlayFlag(type);
        MyNetWorkApplication.setBean(position);
        MyNetWorkApplication.setNowPlayUrl(url);
        MyNetWorkApplication.setPlayOrPause(true);
        MyNetWorkApplication.setPlayIsFlag(false);
        handler.removeCallbacks(progress);
        prepared = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopped();
        }
    }

    /** Pausing while the item still loads keeps it from starting when it is ready. */
    private void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progress);
        stopped();
    }

    private void restart() {
        if (mediaPlayer == null) {
            return;
        }
        MyNetWorkApplication.setPlayOrPause(true);
        if (prepared) {
            started();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        Configs.duration = mp.getDuration();
        if (MyNetWorkApplication.isPlayOrPause()) {
            started();
        }
    }

    private void started() {
        mediaPlayer.start();
        MyNetWorkApplication.setPlayIsFlag(true);
        if (refreshUiInterface != null) {
            refreshUiInterface.setAnimotion(true, type);
        }
        handler.post(progress);
    }

    private void stopped() {
        MyNetWorkApplication.setPlayOrPause(false);
        MyNetWorkApplication.setPlayIsFlag(false);
        if (refreshUiInterface != null) {
            refreshUiInterface.setAnimotion(false, type);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progress);
        stopped();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        handler.removeCallbacks(progress);
        stopped();
        return true;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopped();
        super.onDestroy();
    }
}
