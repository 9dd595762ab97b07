/*
 * Checks VideoSlideActivity opened from column 103's paike grid. It covers vertical paging between
 * the two videos, with only the shown page's player started; the play mark toggling pause; a
 * horizontal swipe finishing the activity; and the comment box sending text to the server. Each
 * test runs against its own StationServer with user 1002 signed in, unless the test signs out.
 * Comments are checked in the server's store and through the latest toast text.
 */
package com.garvavia.network.myworkheze.paikepackage;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.comments;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.windowView;
import static com.garvavia.network.myworkheze.paikepackage.ShortVideoScreens.openFeed;
import static com.garvavia.network.myworkheze.paikepackage.ShortVideoScreens.shownPage;
import static com.garvavia.network.myworkheze.paikepackage.ShortVideoScreens.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.mine.LoginActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import backend.StationServer;

/** The short-video feed opened from the paike grid of column 103 (videos 1021, 1022). */
@RunWith(RobolectricTestRunner.class)
public class VideoSlideActivityTest {
    /**
     * These are the exact URI strings the feed has to set on each page's player.
     */
    private static final String VIDEO_1021 = "http://media.station.example:8002/vod/1021.mp4";
    private static final String VIDEO_1022 = "http://media.station.example:8002/vod/1022.mp4";
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        signIn("1002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Shadow.extract returns Robolectric's ShadowVideoView, which records the URI that was set and
     * the last start, pause or stop call.
     */
    private static ShadowVideoView player(View page) {
        return Shadow.extract((VideoView) page.findViewById(R.id.video_view));
    }

    @Test
    public void pagesOneVideoAScreenPlayingTheShownOneAndSwipesBack() {
        VideoSlideActivity feed = openFeed(0);
        View first = shownPage(feed).itemView;
        assertEquals("牡丹花海航拍", title(first));
        assertEquals(VIDEO_1021, player(first).getVideoURIString());
        assertEquals(ShadowVideoView.START, player(first).getCurrentVideoState());

        // A negative dy swipes up by 60% of the screen height to page forward; with height 800,
        // the finger moves 480 px up.
        swipe(feed, 0, -feed.getWindow().getDecorView().getHeight() * 0.6f);
        View second = shownPage(feed).itemView;
        assertEquals("街头随手拍：雨后彩虹", title(second));
        assertEquals(VIDEO_1022, player(second).getVideoURIString());
        assertEquals(ShadowVideoView.START, player(second).getCurrentVideoState());
        // The page that was left must show STOP, not just PAUSE.
        assertEquals(ShadowVideoView.STOP, player(first).getCurrentVideoState());

        // The shown page's play mark pauses it and plays it again.
        second.findViewById(R.id.img_play).performClick();
        // The first tap pauses the shown player, and the second tap below starts it again.
        assertEquals(ShadowVideoView.PAUSE, player(second).getCurrentVideoState());
        second.findViewById(R.id.img_play).performClick();
        assertEquals(ShadowVideoView.START, player(second).getCurrentVideoState());

        // A rightward swipe of 60% of the width finishes the activity instead of changing pages.
        swipe(feed, feed.getWindow().getDecorView().getWidth() * 0.6f, 0);
        assertTrue(feed.isFinishing());
    }

    @Test
    public void pagingBackPlaysThePageAboveAndReleasesTheOneBelow() {
        VideoSlideActivity feed = openFeed(1);
        View second = shownPage(feed).itemView;
        assertEquals("街头随手拍：雨后彩虹", title(second));

        // A positive dy pages back to the video above; the page below must end with its player
        // stopped.
        swipe(feed, 0, feed.getWindow().getDecorView().getHeight() * 0.6f);
        View first = shownPage(feed).itemView;
        assertEquals("牡丹花海航拍", title(first));
        assertEquals(VIDEO_1021, player(first).getVideoURIString());
        assertEquals(ShadowVideoView.START, player(first).getCurrentVideoState());
        assertEquals(ShadowVideoView.STOP, player(second).getCurrentVideoState());
    }

    /** Opens the comment box of the shown page (video 1022), writes text and sends it. */
    private static void comment(VideoSlideActivity feed, String text) {
        // rl_comments opens a box in a separate window, so its fields are found through windowView
        // rather than in the feed's own hierarchy.
        shownPage(feed).itemView.findViewById(R.id.rl_comments).performClick();
        ((EditText) windowView(R.id.et_sendmessage)).setText(text);
        // Sending completes asynchronously, so callers wait for the toast before reading the
        // server.
        windowView(R.id.comment_send).performClick();
    }

    @Test
    public void aCommentWrittenInTheBoxReachesTheServer() {
        VideoSlideActivity feed = openFeed(1);
        comment(feed, "彩虹真美");
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, comments(server, "1022"));
        // The newest comment is the last element of the store's comments array.
        assertEquals("彩虹真美", server.store().getJSONArray("comments").getJSONObject(
                server.store().getJSONArray("comments").size() - 1).getString("commentContent"));
    }

    @Test
    public void backOnTheFeedACommentWithSignsThatAddressesUseIsSentWhole() {
        VideoSlideActivity feed = openFeed(1);
        // Pausing and resuming first takes the feed through its resume path before the comment is
        // sent.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(feed);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(feed);
        shadowOf(Looper.getMainLooper()).idle();
        // & and # carry special meaning in URLs; the stored content has to match the typed text
        // character for character.
        comment(feed, "雨后 & 彩虹 #2");
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("雨后 & 彩虹 #2", server.store().getJSONArray("comments").getJSONObject(
                server.store().getJSONArray("comments").size() - 1).getString("commentContent"));
    }

    @Test
    public void aSignedOutUserWhoCommentsIsSentToLoginAndComesBackToTheVideo() {
        // signIn(null) leaves no user, so sending has to start LoginActivity and post nothing, as
        // the count of 0 shows.
        signIn(null);
        VideoSlideActivity feed = openFeed(1);
        comment(feed, "彩虹真美");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, comments(server, "1022"));

        // Back from the login screen, the feed is built again on the same video.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(feed);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(feed);
        // Idling runs the work posted on resume before shownPage reads the rebuilt page.
        shadowOf(Looper.getMainLooper()).idle();
        View page = shownPage(feed).itemView;
        assertEquals("街头随手拍：雨后彩虹", title(page));
        // The rebuilt page starts playback again without a tap.
        assertEquals(ShadowVideoView.START, player(page).getCurrentVideoState());
    }
}
