/*
 * Opens ShowNewsHasNodeidActivity for article 1001 in node 101 as signed-in user 1001, against a
 * StationServer started before the test and stopped after it. The test waits for the title to
 * arrive, types a message and sends it. It then checks the comment the server stored and that the
 * input box was emptied. signIn and waitFor come from ArticleScreens.
 */
package com.garvavia.network.myworkheze.activity;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.RecommendBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StationServer;

/** An article with its message thread (ShowNewsHasNodeidActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShowNewsHasNodeidActivityTest {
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

    private JSONObject lastComment() {
        // Reads the newest entry of the store's "comments" array, the one the send just added. On
        // an empty array the index is -1, so the call throws.
        return server.store().getJSONArray("comments").getJSONObject(server.store().getJSONArray("comments").size() - 1);
    }

    @Test
    public void showsTheArticleAndTakesAPostOnItsThread() {
        RecommendBean bean = new RecommendBean();
        bean.setNewsType("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNewsHasNodeidActivity.class)
                .putExtra("ids", "1001").putExtra("nodeid", "101").putExtra("bean", bean);
        // The bean, carrying news type "0", travels in the intent next to the article ids and node
        // id.
        final ShowNewsHasNodeidActivity article = Robolectric.buildActivity(ShowNewsHasNodeidActivity.class, intent).setup().get();
        final TextView title = (TextView) article.findViewById(R.id.tv_newsTitle);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("菏泽牡丹文化旅游节开幕", title.getText().toString());

        ((EditText) article.findViewById(R.id.et_input)).setText("开幕式很精彩");
        article.findViewById(R.id.ftv_send).performClick();
        // Sending is asynchronous, so the success toast is awaited before the store is read.
        waitFor(() -> ShadowToast.showedToast("消息发送成功!"));

        // The stored comment records the article id 1001 under "id", type "1" and the typed text.
        assertEquals("1001", lastComment().getString("id"));
        assertEquals("1", lastComment().getString("type"));
        assertEquals("开幕式很精彩", lastComment().getString("commentContent"));
        assertEquals("", ((EditText) article.findViewById(R.id.et_input)).getText().toString());
    }
}
