/*
 * Drives a live room from its entry screen through to the room screen and its socket service.
 * enter builds the entry screen for a room id. openRoom waits for the entry screen to hand on to
 * LiveVideoActivity, builds that screen from the captured intent, then creates BackService and
 * calls onBind itself with the intent the screen started it with. The tests check the posts and
 * chat lists, the stream address, the single tab when both flags are off, unbinding on destroy,
 * sending a chat line, the signed-out and empty-line cases, and a room that has not started.
 * waitFor is what lets server replies on background threads reach the main looper.
 */
package com.garvavia.network.myworkheze.zhibo.zhibohudong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.zhibo.service.BackService;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.StationServer;

/**
 * A live room, from the list's tap on: InteractLiveActivity enters the room (liveLogin) and opens
 * LiveVideoActivity, which binds BackService; the service's socket brings the room's posts and
 * chat, and a chat line sent from the room comes back through it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private StationServer server;
    private ServiceController<BackService> service;
    /**
     * Set by openRoom; tearDown uses it and service to take down whatever a test left running.
     */
    private ActivityController<LiveVideoActivity> screen;

    @Before
    public void setUp() {
        server = StationServer.start();
        // Each test starts signed out; tests that need a user call signIn themselves.
        app().setLoginResultBean(null);
    }

    @After
    public void tearDown() {
        // The leaving test destroys the screen itself, so tearDown only destroys one still alive.
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    private static MyNetWorkApplication app() {
        return (MyNetWorkApplication) RuntimeEnvironment.getApplication();
    }

    private static void signIn() {
        LoginResultBean user = new LoginResultBean();
        user.setUserID("1001");
        user.setUsername("牡丹花开");
        user.setPhoto("http://data.station.example:7071/img/user_1001.png");
        user.setLevel("2");
        app().setLoginResultBean(user);
    }

    /**
     * Polls for up to 10 seconds. Each pass runs everything queued on the main looper, then checks
     * the condition. Between passes it sleeps 20 ms so network threads can deliver, and it fails
     * with "timed out" once the deadline has passed.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The list's tap on a room: InteractLiveActivity with the room's extras. */
    private static InteractLiveActivity enter(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractLiveActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", "直播");
        intent.putExtra("url", "");
        intent.putExtra("img", "");
        // The entry screen is given a view count of 1203; the first test expects the server's
        // stored count to read 1204 after entering.
        intent.putExtra("ViewNum", "1203");
        intent.putExtra("liveType", "1");
        return Robolectric.buildActivity(InteractLiveActivity.class, intent).setup().get();
    }

    /** Room 301 has started: the entry screen hands on to the room and closes; the room binds its socket service. */
    private LiveVideoActivity openRoom() {
        Application application = RuntimeEnvironment.getApplication();
        InteractLiveActivity entry = enter("301");
        // The test waits for the entry screen to finish before reading the activity it started.
        waitFor(entry::isFinishing);
        Intent room = shadowOf(application).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), room.getComponent().getClassName());
        // The room screen is built from the exact intent the entry screen sent, so its extras are
        // the ones the app passed.
        screen = Robolectric.buildActivity(LiveVideoActivity.class, room).setup();
        LiveVideoActivity activity = screen.get();
        // the system's part: the bound service gets the screen's intent
        Intent bind = shadowOf(application).getNextStartedService();
        assertEquals(BackService.class.getName(), bind.getComponent().getClassName());
        // The test creates BackService from the recorded intent and calls onBind itself, since the
        // room screen relies on this service for its socket.
        service = Robolectric.buildService(BackService.class, bind).create();
        service.get().onBind(bind);
        return activity;
    }

    /**
     * Inflates a fresh row for the position and reads the text of the view with the given id.
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void enteringAStartedRoomShowsItsPostsAndChatAndPlaysItsStream() {
        LiveVideoActivity activity = openRoom();
        ListView posts = (ListView) activity.findViewById(R.id.lv_imagetext);
        ListView chat = (ListView) activity.findViewById(R.id.lv_chat);
        // Waits until the room's replies have filled both lists: two posts and one chat line.
        waitFor(() -> posts.getAdapter().getCount() == 2 && chat.getAdapter().getCount() == 1);

        assertEquals("文艺演出《牡丹花开》拉开序幕。", row(posts, 0, R.id.tv_content));
        assertEquals("开幕式即将开始，主会场已座无虚席。", row(posts, 1, R.id.tv_content));
        // Chat rows show the sender's name followed by a full-width colon.
        assertEquals("曹州老张：", row(chat, 0, R.id.tv_username));
        assertEquals("今年的牡丹开得真好！", row(chat, 0, R.id.tv_content));
        // The empty-state view is hidden once there are posts.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_zanwu).getVisibility());
        // Entering the room leaves the first stored room's view count at 1204, one above the count
        // passed to the entry screen.
        assertEquals(1204, server.store().getJSONArray("lives").getJSONObject(0).getIntValue("viewNum"));

        // Tapping the play icon gives the player the room's stream address and hides the
        // background image.
        activity.findViewById(R.id.img_playIcon).performClick();
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) activity.findViewById(R.id.detail_playerlive);
        assertEquals("http://media.station.example:8002/live/live_301.m3u8", player.getUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.img_background).getVisibility());
    }

    @Test
    public void aRoomWithNeitherFlagSetShowsItsPostsInItsOnlyTab() {
        JSONObject room = server.store().getJSONArray("lives").getJSONObject(0);
        // Both flags are strings; setting each to "0" before the room opens leaves the screen with
        // no chat list for findViewById to find.
        room.put("enableLive", "0");
        room.put("enableCommunity", "0");
        LiveVideoActivity activity = openRoom();
        ListView posts = (ListView) activity.findViewById(R.id.lv_imagetext);
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 2);
        assertNull(activity.findViewById(R.id.lv_chat));
    }

    @Test
    public void leavingTheRoomLetsGoOfItsServiceAndTakesNoMoreMessages() {
        LiveVideoActivity activity = openRoom();
        ListView chat = (ListView) activity.findViewById(R.id.lv_chat);
        waitFor(() -> chat.getAdapter().getCount() == 1);
        Application application = RuntimeEnvironment.getApplication();
        // Destroying the room screen must unbind exactly one service connection.
        screen.pause().stop().destroy();
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
        // Clearing the started services means any service start seen below comes from the
        // broadcast.
        shadowOf(application).clearStartedServices();

        // A heartbeat sent after the screen is gone must not start the service again; the main
        // looper is idled so any receiver still registered would have run.
        LocalBroadcastManager.getInstance(application).sendBroadcast(
                new Intent(BackService.MESSAGE_ACTION).putExtra("message", "heartbeat"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(application).getNextStartedService());
    }

    @Test
    public void aChatLineGoesToTheRoomAndComesBackThroughTheSocket() {
        signIn();
        LiveVideoActivity activity = openRoom();
        ListView chat = (ListView) activity.findViewById(R.id.lv_chat);
        waitFor(() -> chat.getAdapter().getCount() == 1);

        EditText input = (EditText) activity.findViewById(R.id.et_chat);
        input.setText("开幕式真精彩");
        activity.findViewById(R.id.tv_send).performClick();
        waitFor(() -> chat.getAdapter().getCount() == 2);

        // The sent line comes back as a second chat row under the signed-in user's name.
        assertEquals("牡丹花开：", row(chat, 1, R.id.tv_username));
        assertEquals("开幕式真精彩", row(chat, 1, R.id.tv_content));
        // The input box is emptied after sending.
        assertEquals("", input.getText().toString());
        JSONArray messages = server.store().getJSONArray("liveMessages");
        JSONObject sent = messages.getJSONObject(messages.size() - 1);
        // The stored message carries the user id with a u_ prefix, and the room id 301.
        assertEquals("u_1001", sent.getString("userId"));
        assertEquals("301", sent.getString("liveId"));
    }

    @Test
    public void aSignedOutViewerIsSentToSignInAndAnEmptyLineIsRefused() {
        LiveVideoActivity activity = openRoom();
        ListView chat = (ListView) activity.findViewById(R.id.lv_chat);
        waitFor(() -> chat.getAdapter().getCount() == 1);
        int stored = server.store().getJSONArray("liveMessages").size();
        EditText input = (EditText) activity.findViewById(R.id.et_chat);

        input.setText("我也来说一句");
        activity.findViewById(R.id.tv_send).performClick();
        // Signed out, a send with text opens LoginActivity instead of posting.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        signIn();
        input.setText("   ");
        activity.findViewById(R.id.tv_send).performClick();
        // A condition that is already true just idles the main looper once, so the toast is
        // processed.
        waitFor(() -> true);
        // Text of only spaces counts as empty: the toast is shown, nothing new is stored, and the
        // chat keeps its one row.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, server.store().getJSONArray("liveMessages").size());
        assertEquals(1, chat.getAdapter().getCount());
    }

    @Test
    public void aRoomThatHasNotStartedCountsDownAndStaysOnItsEntryScreen() {
        // Room 303 has not started, so the entry screen shows its title and time, keeps the
        // countdown view visible, and neither finishes nor starts the room screen.
        InteractLiveActivity entry = enter("303");
        TextView title = (TextView) entry.findViewById(R.id.tv_liveTitle);
        // The title arrives from the server, so its text appearing marks the room's details as
        // loaded.
        waitFor(() -> title.getText().length() > 0);

        assertEquals("菏泽市春季招聘会", title.getText().toString());
        assertEquals("活动时间 : 2099-03-15 --- 2099-03-15", ((TextView) entry.findViewById(R.id.tv_livetime)).getText().toString());
        assertEquals(View.VISIBLE, entry.findViewById(R.id.tv_liveTime).getVisibility());
        assertFalse(entry.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
