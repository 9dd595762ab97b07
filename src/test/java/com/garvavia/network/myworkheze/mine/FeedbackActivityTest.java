/*
 * Robolectric tests of FeedbackActivity against a fresh StationServer. A signed-in user's text is
 * sent with their phone number and stored in the server's feedbacks array, after which the screen
 * finishes. Whitespace-only text is refused with a toast: the screen stays open and nothing is
 * stored.
 */
package com.garvavia.network.myworkheze.mine;

import static com.garvavia.network.myworkheze.mine.MeTests.idleUntil;
import static com.garvavia.network.myworkheze.mine.MeTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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
public class FeedbackActivityTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackReachesTheServerWithTheUsersPhone() throws Exception {
        // Signing in supplies the phone number that the stored feedback must carry.
        signIn("13800000001", "123456");
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("希望增加戏曲频道 & 回放");
        activity.findViewById(R.id.btn_submit).performClick();
        // Finishing is the screen's signal that the submission completed, so the store is read
        // only after it.
        idleUntil(activity::isFinishing);

        JSONArray feedbacks = server.store().getJSONArray("feedbacks");
        assertEquals("希望增加戏曲频道 & 回放", feedbacks.getJSONObject(0).getString("content"));
        assertEquals("13800000001", feedbacks.getJSONObject(0).getString("phonenumber"));
        // The title is the fixed 意见反馈, not taken from anything the user typed.
        assertEquals("意见反馈", feedbacks.getJSONObject(0).getString("title"));
    }

    @Test
    public void anEmptyFeedbackIsRefused() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();
        // The real-time sleep and then the looper idle give any request that was wrongly sent time
        // to arrive, so that the empty-store check means something.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.store().getJSONArray("feedbacks").size());
    }
}
