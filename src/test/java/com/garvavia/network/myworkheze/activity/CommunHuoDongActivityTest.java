/*
 * Follows a community activity from CommunHuoDongActivity's list to its CommunSignDetailActivity
 * page, against a StationServer started fresh for each test with user 1001 signed in through
 * ArticleScreens.signIn. The favourite and share buttons are checked by polling the server's store
 * with holds. The page's script bridge is driven by calling the bridge object's send method
 * directly, as the page's own script would, and this must open MessageBoardActivity.
 */
package com.garvavia.network.myworkheze.activity;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.mine.baoliao.FileUtil;
import com.garvavia.network.myworkheze.zimeiti.dao.CommunHuoDongBeanDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import backend.StationServer;

/** A community's activities (CommunHuoDongActivity) and an activity's sign-up page (CommunSignDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class CommunHuoDongActivityTest {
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

    /** What the bridge script in the page does: posts a message to the app. */
    private static void pageSends(WebView webView, String message) throws Exception {
        // Looks up the object registered under _WebViewJavascriptBridge and calls its declared
        // send(String) by reflection, using setAccessible so a non-public method can be called. It
        // then idles the main looper so the work send posts has run before the caller reads the
        // started activities.
        Object bridge = shadowOf(webView).getJavascriptInterface("_WebViewJavascriptBridge");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean holds(String key, String field, String value) {
        JSONArray items = server.store().getJSONArray(key);
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            // An entry matches when its field equals value and its owner is 1001. Entries name the
            // owner either userID or userId, so whichever key is present is read; when neither is
            // present, getString returns null and the entry does not match.
            if (value.equals(item.getString(field)) && "1001".equals(item.getString(item.containsKey("userID") ? "userID" : "userId"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anActivityOpensItsPageKeepsItsFavouriteSharesAndLeadsToItsBoard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunHuoDongActivity.class).putExtra("bbsid", "1");
        CommunHuoDongActivity activities = Robolectric.buildActivity(CommunHuoDongActivity.class, intent).setup().get();
        final ListView list = (ListView) activities.findViewById(R.id.pbListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("全民健步走", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(activities).getNextStartedActivity();
        assertEquals(CommunSignDetailActivity.class.getName(), open.getComponent().getClassName());
        CommunSignDetailActivity page = Robolectric.buildActivity(CommunSignDetailActivity.class, open).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webview);
        // The loaded URL must begin with the row's url followed by &IMEI=<device
        // UUID>&userId=1001&terminalType=android, so the row's url already carries a query string.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(open.getStringExtra("url") + "&IMEI="
                + FileUtil.getDeviceUUID(page) + "&userId=1001&terminalType=android"));

        page.findViewById(R.id.img_collect).performClick();
        // Favouriting reaches both the server's favourites and the local CommunHuoDongBeanDao, and
        // both are keyed by the activity's id 2.
        waitFor(() -> holds("favourites", "ID", "2"));
        assertEquals(1, new CommunHuoDongBeanDao(page).getFromShouCang("2").size());

        page.findViewById(R.id.iv_share).performClick();
        waitFor(() -> holds("shareLogs", "resourceId", "2"));

        // The page-finished callback is fired by hand before the message, as a loaded page would
        // fire it.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, open.getStringExtra("url"));
        // A sendMessage message with data "2" opens the message board for activity 2, which is
        // passed as activityID.
        pageSends(webView, "{\"handlerName\":\"sendMessage\",\"data\":\"2\"}");
        Intent board = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageBoardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("2", board.getStringExtra("activityID"));
    }
}
