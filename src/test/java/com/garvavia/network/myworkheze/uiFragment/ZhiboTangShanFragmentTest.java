/*
 * Hosts the real HomeActivity, picks its second tab, and works ZhiboTangShanFragment's room list
 * and WebView through Robolectric shadows, with a StationServer started before each test. liveTab
 * polls with waitFor until the list shows four rooms, then clears the recorded intents so each
 * test sees only what its own taps start. pageLoads replays the WebViewClient's start and finish
 * callbacks on the last loaded url. pageSends posts a bridge message by calling the injected
 * interface's send method reflectively, then idles so the app's reply or navigation runs.
 */
package com.garvavia.network.myworkheze.uiFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.zhibo.zhibohudong.InteractLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import backend.StationServer;

/**
 * The home screen's second tab (直播菏泽): the live list's H5 page with its bridge, and the live
 * rooms from getZhibotangshan, whose taps open a room or an external live page.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhiboTangShanFragmentTest {

    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        // Tests start signed out; the first test sets its own user before building the tab.
        app().setLoginResultBean(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MyNetWorkApplication app() {
        return (MyNetWorkApplication) RuntimeEnvironment.getApplication();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 seconds of wall time, sleeping 20 ms between rounds and idling the
        // main looper each round so posted results reach the views.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after idling, so a result already queued passes on the
            // first round.
            if (condition.getAsBoolean()) {
                return;
            }
            // Once the deadline has passed, this fails with "timed out" instead of looping
            // forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure rather than swallowing it.
                throw new AssertionError(e);
            }
        }
    }

    /** The home screen with its second tab chosen, once the rooms are listed. */
    private static View liveTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // radioGroup is read statically off HomeActivity; child 1 is the second tab.
        HomeActivity.radioGroup.getChildAt(1).performClick();
        View[] tab = new View[1];
        waitFor(() -> {
            // The fragment is looked up by type on every round because it may not yet be added, or
            // may have no view, in the first rounds.
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ZhiboTangShanFragment && fragment.getView() != null) {
                    tab[0] = fragment.getView();
                }
            }
            ListView list = tab[0] == null ? null : (ListView) tab[0].findViewById(R.id.lv_findlistzhibotangshan);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 4;
        });
        // Clears intents recorded while the home screen started. The application's shadow is used,
        // so tests read taps from any context there.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return tab[0];
    }

    /** The WebView's part: the page has loaded (the bridge script goes in). */
    private static void pageLoads(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        // Robolectric's WebView loads nothing, so the fragment's own client is called by hand, in
        // the order a real load would call it.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    /** What the page does: a WebViewJavascriptBridge message to the app. */
    private static void pageSends(WebView webView, String handler, String data) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_WebViewJavascriptBridge");
        // getMethod finds only public methods, and invoking one on a non-public class still throws
        // IllegalAccessException, hence setAccessible below.
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // fastjson's ordered JSONObject keeps the keys in insertion order in the serialized
        // message.
        JSONObject message = new JSONObject(true);
        message.put("handlerName", handler);
        message.put("data", data);
        // The first test finds this callback id in the app's JavaScript reply to match the answer
        // to this message.
        message.put("callbackId", "js_cb_1");
        send.invoke(bridge, message.toJSONString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row, independent of what is on
        // screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabLoadsTheLivePageAndListsTheRooms() throws Exception {
        LoginResultBean user = new LoginResultBean();
        user.setUserID("1001");
        user.setUsername("牡丹花开");
        user.setPhoto("http://data.station.example:7071/img/user_1001.png");
        // The user is set before liveTab so that the loaded url and the bridge reply both carry
        // user id 1001.
        app().setLoginResultBean(user);
        View tab = liveTab();

        ListView list = (ListView) tab.findViewById(R.id.lv_findlistzhibotangshan);
        assertEquals("菏泽牡丹文化旅游节开幕式", row(list, 0, R.id.tv_livename));
        assertEquals("1203人观看", row(list, 0, R.id.tv_viewnum));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_zanwu).getVisibility());

        WebView webView = (WebView) tab.findViewById(R.id.webview);
        // The expected IMEI is computed with the same DeviceUtils call, so the url check does not
        // depend on the device.
        String imei = DeviceUtils.getDeviceUUID(RuntimeEnvironment.getApplication());
        assertEquals("http://web.station.example/livelist/list.html?&IMEI=" + imei
                + "&userId=1001&bbsUserId=1001&terminalType=android", shadowOf(webView).getLastLoadedUrl());
        pageLoads(webView);
        // javaCallJs with empty data asks the app for the user. The reply runs as JavaScript, so
        // it is read through getLastEvaluatedJavascript.
        pageSends(webView, "javaCallJs", "");
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("js_cb_1") && answer.contains("牡丹花开") && answer.contains("1001"));
    }

    @Test
    public void aTapOpensTheRoomOrTheExternalLivePage() {
        View tab = liveTab();
        ListView list = (ListView) tab.findViewById(R.id.lv_findlistzhibotangshan);

        // Row 0 is a room opened in the app: InteractLiveActivity receives id 301 and ViewNum
        // 1203, the same count the row shows.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InteractLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("301", room.getStringExtra("id"));
        assertEquals("1203", room.getStringExtra("ViewNum"));

        // Row 3 opens SignH5Activity instead, with a live-page url that carries liveId=304.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.station.example/livelist/list.html?liveId=304", page.getStringExtra("url"));
    }

    @Test
    public void thePagesSignInAsksForTheSignInScreen() throws Exception {
        View tab = liveTab();
        WebView webView = (WebView) tab.findViewById(R.id.webview);
        // No user is set here; only the load is needed before the bridge can take the message.
        pageLoads(webView);

        // The page's "login" handler makes the app start LoginActivity.
        pageSends(webView, "login", "login");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
