/*
 * Plays and pauses the audio of news 1005 through MediaPlayService, with Robolectric's
 * ShadowMediaPlayer doing the playback. Robolectric does not run started services on its own.
 * deliver() therefore passes each intent the screen starts to the service built in setUp,
 * numbering the start ids in order. A create listener collects every MediaPlayer made during the
 * test, so the test can inspect the one the service uses. tearDown destroys the service and clears
 * the static listener, so later tests stop adding players to this instance's list.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import backend.StationServer;

/** Listening to an audio article (news 1005) through the audio player service. */
@RunWith(RobolectricTestRunner.class)
public class ShowNewsAudioActivityTest {
    /**
     * The audio source the screen is expected to play; setUp registers media info for exactly this
     * source.
     */
    private static final String AUDIO = "http://media.station.example:8002/vod/1005.mp3";
    /**
     * Filled by the create listener in creation order, so index 0 is the first player made since
     * setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private StationServer server;
    private ServiceController<MediaPlayService> service;
    /**
     * Pre-incremented in deliver, so the first start id handed to the service is 1, the next 2,
     * and so on.
     */
    private int startId;

    @Before
    public void setUp() {
        server = StationServer.start();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // MediaInfo(60000, 0) gives the clip a 60-second duration and no preparation delay, so
        // preparing finishes without simulated waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Only create() runs here; onStartCommand is driven later by deliver().
        service = Robolectric.buildService(MediaPlayService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
        ShadowMediaPlayer.setCreateListener(null);
        server.stop();
    }

    /** Hands the intents the screen started to the service, as the system would. */
    private void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains every queued started-service intent, so a click that starts the service more than
        // once has each start delivered in order.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, ++startId);
        }
        // Idling afterwards runs the main-thread work the commands posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsAndPausesTheArticlesAudio() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNewsAudioActivity.class);
        intent.putExtra("ids", "101,1005");
        final ShowNewsAudioActivity activity = Robolectric.buildActivity(ShowNewsAudioActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.tv_newsTitle);
        // The title is set from the detail answer, so waiting on it makes sure the article is
        // loaded before the play control is used.
        waitFor(() -> "早间新闻播报".equals(title.getText().toString()));
        assertEquals("菏泽广播", ((TextView) activity.findViewById(R.id.tv_source)).getText().toString());

        activity.findViewById(R.id.iv_play).performClick();
        deliver();
        // The first player created since setUp is taken to be the service's player.
        MediaPlayer player = players.get(0);
        assertEquals(DataSource.toDataSource(AUDIO), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // The application's static now-playing address must match as well as the player's data
        // source.
        assertEquals(AUDIO, MyNetWorkApplication.getNowPlayUrl());

        // A second tap on the same control, delivered the same way, must pause the same player and
        // clear the application's play-or-pause flag.
        activity.findViewById(R.id.iv_play).performClick();
        deliver();
        assertFalse(player.isPlaying());
        assertFalse(MyNetWorkApplication.isPlayOrPause());
    }
}
