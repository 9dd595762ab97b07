/*
 * Opens the video screen with a node id and a news id, signed in as user 1002, and waits for the
 * related list to get its adapter, so each test starts from a loaded screen. The first test checks
 * that a pre-roll advert plays before the article video. It also checks that the title, related
 * list and browsing history are filled, and that a related photo-set item opens its own screen.
 * The second test sends a favourite, a comment and a share, and waits on the server's store for
 * each one. A StationServer is started before each test and stopped after it.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.comments;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.favourites;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.user;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.windowView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.mine.LiuLanLishiBuser;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.StationServer;

/** Watching a video article (news 1021 of node 103) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShowNewsVideoActivityTest {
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

    private ShowNewsVideoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNewsVideoActivity.class);
        // Unlike the other article screens, this one takes separate "nodeid" and "newsid" extras
        // instead of an "ids" pair.
        intent.putExtra("nodeid", "103");
        intent.putExtra("newsid", "1021");
        final ShowNewsVideoActivity activity = Robolectric.buildActivity(ShowNewsVideoActivity.class, intent).setup().get();
        final ListView related = (ListView) activity.findViewById(R.id.lv_comment);
        // On this screen lv_comment lists related items, and its adapter being set means the
        // related answer has arrived.
        waitFor(() -> related.getAdapter() != null);
        return activity;
    }

    @Test
    public void playsThePreRollAdThenTheVideoAndListsRelatedVideos() {
        ShowNewsVideoActivity activity = open();
        GSYSampleADVideoPlayer player = (GSYSampleADVideoPlayer) activity.findViewById(R.id.detail_player);
        // The player starts on the advert clip, already playing, with its advert layer mRlad
        // visible.
        assertEquals("http://media.station.example:8002/vod/ad_spring.mp4", player.getUrl());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals(View.VISIBLE, player.mRlad.getVisibility());

        // playNext moves from the advert to the article's own clip, and the advert layer is
        // hidden.
        player.playNext();
        assertEquals("http://media.station.example:8002/vod/1021.mp4", player.getUrl());
        assertEquals(View.GONE, player.mRlad.getVisibility());

        assertEquals("牡丹花海航拍", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        ListView related = (ListView) activity.findViewById(R.id.lv_comment);
        // Row 0 is built through getView so its title view can be read; the first related item is
        // article 1001.
        View first = related.getAdapter().getView(0, null, related);
        assertEquals("菏泽牡丹文化旅游节开幕", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, new LiuLanLishiBuser(activity).getFrom("1021").size());

        // Row 1 is a photo set, so tapping it starts ShowNewsTujiActivity with the pair
        // "101,1003".
        related.performItemClick(related.getAdapter().getView(1, null, related), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowNewsTujiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101,1003", next.getStringExtra("ids"));
    }

    @Test
    public void favouritesCommentsAndShares() {
        ShowNewsVideoActivity activity = open();
        activity.findViewById(R.id.iv_shoucang).performClick();
        // The test waits for the server's favourite count before checking that the local store
        // holds one row for 1021.
        waitFor(() -> favourites(server, "1002", "1021") == 1);
        assertEquals(1, new ShouCangLishiBuser(activity).getFrom("1021").size());

        // The comment input and the send button live in a popup, found newest window first by
        // windowView.
        activity.findViewById(R.id.rl_comments).performClick();
        ((EditText) windowView(R.id.et_sendmessage)).setText("航拍真漂亮");
        windowView(R.id.comment_send).performClick();
        waitFor(() -> comments(server, "1021") == 1);

        activity.findViewById(R.id.iv_fenxiang).performClick();
        // Item 3 of the share dialog earns the same credit as item 0 does on the photo-set screen:
        // user 1002's points reach "6".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        waitFor(() -> "6".equals(user(server, "1002").getString("point")));
    }
}
