/*
 * Opens the photo-set screen for news 1003, signed in as user 1002. It checks paging, captions and
 * browsing history, then favouriting, commenting and sharing against the data the StationServer
 * keeps. Answers come back on network threads, so each wait uses waitFor from ArticleScreens.
 * waitFor idles the main looper in a loop until the screen or the server's store shows the
 * expected value, and fails after ten seconds. Each test starts its own server in setUp and stops
 * it in tearDown.
 */
package com.garvavia.network.myworkheze.newstuji;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.comments;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.favourites;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.user;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.windowView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.mine.LiuLanLishiBuser;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.StationServer;

/** Browsing a photo set (news 1003, three pictures) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShowNewsTujiActivityTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        // signIn fills in both the user id and a status of "1" on the login bean.
        signIn("1002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShowNewsTujiActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNewsTujiActivity.class);
        // The second part of the "ids" pair, 1003, is the id the assertions below look up in
        // history, favourites and comments.
        intent.putExtra("ids", "101,1003");
        intent.putExtra("titlename", "曹州牡丹园花开正艳");
        final ShowNewsTujiActivity activity = Robolectric.buildActivity(ShowNewsTujiActivity.class, intent).setup().get();
        // Waiting for the counter to read "1/3" makes sure the three pictures are loaded before
        // any test asserts on them.
        waitFor(() -> "1/3".equals(text(activity, R.id.tv_num)));
        return activity;
    }

    private static String text(ShowNewsTujiActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void swipesThroughThePicturesWithTheirCaptions() {
        ShowNewsTujiActivity activity = open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("第1张", text(activity, R.id.tv_desc));
        assertEquals("曹州牡丹园花开正艳", text(activity, R.id.tv_title));

        // setCurrentItem is zero-based, so index 2 is the third picture: the counter reads "3/3"
        // and the caption switches to that picture's.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(activity, R.id.tv_num));
        assertEquals("第3张", text(activity, R.id.tv_desc));
        // After one opening and a page change, exactly one history row must exist for news 1003.
        assertEquals(1, new LiuLanLishiBuser(activity).getFrom("1003").size());
    }

    @Test
    public void favouritesCommentsAndShares() {
        ShowNewsTujiActivity activity = open();
        activity.findViewById(R.id.iv_shoucang).performClick();
        // The favourite reaches the server asynchronously, so the test waits for one entry
        // matching both userID and ID before it reads the local store.
        waitFor(() -> favourites(server, "1002", "1003") == 1);
        // The local favourites row must carry the picture address the server holds for the item.
        assertEquals("http://data.station.example:7071/img/news_1003.png",
                new ShouCangLishiBuser(activity).getFrom("1003").get(0).getNewsPic());

        // Tapping the comment bar opens a popup window. windowView searches the newest window
        // first, so it finds the input and the send button in the popup rather than in the
        // activity.
        activity.findViewById(R.id.rl_comments).performClick();
        ((EditText) windowView(R.id.et_sendmessage)).setText("真美");
        windowView(R.id.comment_send).performClick();
        waitFor(() -> comments(server, "1003") == 1);

        activity.findViewById(R.id.iv_fenxiang).performClick();
        // Item 0 of the share dialog is chosen. The test then waits until the user's point value
        // on the server reads "6", which shows the share credit was recorded.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "6".equals(user(server, "1002").getString("point")));
    }
}
