/*
 * Robolectric tests of the invitation screens against a fresh StationServer, with user 13800000001
 * signed in before each test. The tests show the user's own code HZ1001 and the count of friends
 * invited, take another user's code once and store it with userID 1001, and refuse the user's own
 * code. The store starts with one invitation, which sets the expected count of 1 and the unchanged
 * size after a refusal.
 */
package com.garvavia.network.myworkheze.mine;

import static com.garvavia.network.myworkheze.mine.MeTests.idleUntil;
import static com.garvavia.network.myworkheze.mine.MeTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.garvavia.network.myworkheze.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StationServer;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    private StationServer server;

    @Before
    public void setUp() throws Exception {
        server = StationServer.start();
        signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheUsersCodeAndHowManyEnteredIt() throws Exception {
        final InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        final TextView num = (TextView) activity.findViewById(R.id.tv_num);
        // The count arrives from the server asynchronously, so the test waits for non-empty text
        // before reading either view.
        idleUntil(() -> num.getText().length() > 0);

        assertEquals("我的邀请码：HZ1001", ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("已邀请 1 位好友", num.getText().toString());
    }

    @Test
    public void anotherUsersCodeIsTakenOnce() throws Exception {
        final InvitationRegisterActivity activity = Robolectric.buildActivity(InvitationRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_code)).setText("HZ1002");
        activity.findViewById(R.id.btn_submit).performClick();
        idleUntil(activity::isFinishing);

        JSONArray invitations = server.store().getJSONArray("invitations");
        // The new entry is read from the end of the array, after the one the store starts with.
        assertEquals("1001", invitations.getJSONObject(invitations.size() - 1).getString("userID"));
        assertEquals("HZ1002", invitations.getJSONObject(invitations.size() - 1).getString("inviteCode"));
    }

    @Test
    public void theUsersOwnCodeIsRefused() throws Exception {
        final InvitationRegisterActivity activity = Robolectric.buildActivity(InvitationRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_code)).setText("HZ1001");
        activity.findViewById(R.id.btn_submit).performClick();
        // Waits for any toast, then checks that it is the refusal message.
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("不能填写自己的邀请码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Still one entry: the refused code added nothing to the store.
        assertEquals(1, server.store().getJSONArray("invitations").size());
    }
}
