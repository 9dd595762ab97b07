/*
 * Opens MyJiFenActivity as user 1001 with a title extra, then idles the main looper until both the
 * points label and the records list are filled from the stub server. The test checks the total,
 * the row count and the first row. A click on the rules link is then expected to raise an alert
 * dialog whose message starts with the first rule.
 */
package com.garvavia.network.myworkheze.mine;

import static com.garvavia.network.myworkheze.mine.MeTests.idleUntil;
import static com.garvavia.network.myworkheze.mine.MeTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import backend.StationServer;

@RunWith(RobolectricTestRunner.class)
public class MyJiFenActivityTest {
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
    public void showsThePointsTheirRecordsAndTheRules() throws Exception {
        signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyJiFenActivity.class).putExtra("title", "我的积分");
        final MyJiFenActivity activity = Robolectric.buildActivity(MyJiFenActivity.class, intent).setup().get();
        final ListView detail = (ListView) activity.findViewById(R.id.lv_detail);
        final TextView point = (TextView) activity.findViewById(R.id.tv_point);
        // The wait covers both views, since either may still be empty right after setup and the
        // assertions below read both.
        idleUntil(() -> detail.getAdapter() != null && point.getText().length() > 0);

        assertEquals("我的积分：300", point.getText().toString());
        // The server's store is expected to hold three point records for this user.
        assertEquals(3, detail.getAdapter().getCount());
        // Each row is a Map, and its name value joins the record's label and its points with two
        // spaces.
        assertEquals("分享内容  +3", ((Map<?, ?>) detail.getAdapter().getItem(0)).get("name"));

        activity.findViewById(R.id.tv_guize).performClick();
        // The dialog is waited for instead of checked at once, since it may only appear after the
        // main looper runs.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("分享内容：每次分享新闻、活动，+3积分"));
    }
}
