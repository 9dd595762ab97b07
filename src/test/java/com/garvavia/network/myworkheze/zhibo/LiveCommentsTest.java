/*
 * Exercises HuDongCommentFragment for channel "201", with user "1001" set on the application
 * before the fragment is shown. The send helper types into the input box and taps the send button.
 * The first test waits for the comment to be listed, then checks the server store's newest comment
 * and that the input was cleared. The second test shows that a whitespace-only comment gets a
 * toast and leaves the store's comment count unchanged.
 */
package com.garvavia.network.myworkheze.zhibo;

import static com.garvavia.network.myworkheze.zhibo.WatchScreens.show;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StationServer;

/** 互动聊天 of a live channel: a signed-in user's comments are sent and listed; empty ones are not sent. */
@RunWith(RobolectricTestRunner.class)
public class LiveCommentsTest {
    private StationServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        server = StationServer.start();
        LoginResultBean user = new LoginResultBean();
        // The user is placed on the application before the fragment is created, so the sent
        // comment can carry this id.
        user.setUserID("1001");
        ((MyNetWorkApplication) RuntimeEnvironment.getApplication()).setLoginResultBean(user);
        activity = show(HuDongCommentFragment.newInstance("201"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.et_hudong)).setText(text);
        activity.findViewById(R.id.tv_hudong_send).performClick();
    }

    @Test
    public void aCommentIsSentAndThenListed() {
        ListView list = (ListView) activity.findViewById(R.id.lv_hudong);
        send("今晚的节目真好看");
        // Sending goes through the server on another thread, so the looper is pumped until the
        // list holds the one comment.
        waitUntil(() -> list.getAdapter().getCount() == 1);

        assertEquals("今晚的节目真好看", list.getAdapter().getItem(0));
        JSONArray comments = server.store().getJSONArray("comments");
        // The last entry is read because the store may already hold earlier comments.
        JSONObject sent = comments.getJSONObject(comments.size() - 1);
        assertEquals("1001", sent.getString("commentUserId"));
        assertEquals("201", sent.getString("type"));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_hudong)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        // The count taken before sending is compared afterwards, since "   " has only spaces and
        // must not reach the server.
        int before = server.store().getJSONArray("comments").size();
        send("   ");
        // Idling lets the refusal toast be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().getJSONArray("comments").size());
    }
}
