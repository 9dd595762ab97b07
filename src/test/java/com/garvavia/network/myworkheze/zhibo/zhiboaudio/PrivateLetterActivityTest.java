/*
 * Checks PrivateLetterActivity end to end against the StationServer started for each test. A
 * letter from user 1002, seeded in the server's comments store, must appear as an incoming row. A
 * letter typed and sent from the screen must appear as an outgoing row and land in the same store.
 * setUp starts the server and signs in as 1001 before any screen is built.
 */
package com.garvavia.network.myworkheze.zhibo.zhiboaudio;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StationServer;

/** Private letters (PrivateLetterActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterActivityTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        signIn("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter with no view to recycle, so the row reflects
        // the adapter's current data without the list having been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLettersBothWaysAndSendsOne() {
        // Passing true makes the fastjson object keep its keys in insertion order.
        JSONObject letter = new JSONObject(true);
        letter.put("commentId", "60");
        letter.put("id", "7");
        // Type 3 and id 7 are the values the sent letter is checked for below; the screen is
        // opened with bbsid 7, the same id.
        letter.put("type", "3");
        letter.put("commentType", "1");
        letter.put("commentUserId", "1002");
        letter.put("toUserId", "1001");
        letter.put("commentContent", "您好，报名已收到");
        letter.put("createTime", "2024-04-20 09:00:00");
        server.store().getJSONArray("comments").add(letter);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class)
                .putExtra("bbsid", "7").putExtra("name", "曹州老张");
        final PrivateLetterActivity letters = Robolectric.buildActivity(PrivateLetterActivity.class, intent).setup().get();
        final ListView list = (ListView) letters.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("曹州老张", text(letters.getWindow().getDecorView(), R.id.tv_username));
        // The letter addressed to the signed-in user uses the left-hand layout of the row; the
        // sent letter below uses the right-hand one.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rl_left).getVisibility());
        assertEquals("您好，报名已收到", text(row(list, 0), R.id.tv_leftComment));

        ((EditText) letters.findViewById(R.id.et_input)).setText("谢谢");
        letters.findViewById(R.id.ftv_send).performClick();
        // Waits until the list holds the sent letter as well before any row is read.
        waitFor(() -> list.getAdapter().getCount() == 2);

        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.rl_right).getVisibility());
        assertEquals("谢谢", text(row(list, 1), R.id.tv_rightComment));
        // The sent letter is taken as the last entry of the comments store, so it must carry type
        // 3 and the screen's bbsid as its id.
        JSONObject sent = server.store().getJSONArray("comments").getJSONObject(server.store().getJSONArray("comments").size() - 1);
        assertEquals("3", sent.getString("type"));
        assertEquals("7", sent.getString("id"));
    }
}
