/*
 * Drives the fourth tab of HomeActivity, a WebView page, and plays the page's side of its
 * JavaScript bridge by calling the injected object's send method. Answers to the page are read
 * from the last JavaScript the WebView evaluated, and comments are read from the StationServer's
 * store. Started activities come from Robolectric's record of intents. setUp starts a fresh server
 * and marks the privacy prompt as already shown; each test signs in or out before calling openTab.
 */
package com.garvavia.network.myworkheze.uiFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import backend.StationServer;

/** The tip-off tab (HomeActivity's fourth): its H5 page, and the app answering what the page asks through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoFragmentTest {
    private StationServer server;
    private HomeActivity home;
    private WebView page;

    @Before
    public void setUp() {
        server = StationServer.start();
        // isFirstPrivacy is set in first_pref before HomeActivity is built; commit writes it
        // synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstPrivacy", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the application's login bean; null leaves no user signed in.
     */
    private static void signIn(LoginResultBean user) {
        ((MyNetWorkApplication) RuntimeEnvironment.getApplication()).setLoginResultBean(user);
    }

    /**
     * Runs the main looper, checks the condition, and sleeps 20 ms between rounds, for up to 10
     * seconds. Idling in every round lets replies that were posted back to the looper run. On
     * timeout it throws an AssertionError.
     */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
        }
    }

    /** Shows the tip-off tab, its page loaded. */
    private void openTab() {
        // The tab group's child at index 3 is the fourth tab, and the next line clicks it.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.tabs_rg)).getChildAt(3).performClick();
        // Idling lets the tab switch and the page load request run before the WebView is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        page = (WebView) home.findViewById(R.id.webView1);
        // Robolectric loads no pages, so onPageFinished is called by hand with the last loaded
        // URL, running the client's finish work as a real load would.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    /** A message from the page's script to the app (window._WebViewJavascriptBridge.send). */
    private void fromPage(String message) throws Exception {
        // The bridge object is found under the name the page's script uses. send is looked up and
        // called by reflection, with setAccessible so the call is allowed even if its class is not
        // public.
        Object bridge = shadowOf(page).getJavascriptInterface("_WebViewJavascriptBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message);
        // The main looper is idled so any work the message posted has run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageGetsTheUserAndItsCommentReachesTheServer() throws Exception {
        LoginResultBean user = new LoginResultBean();
        user.setUserID("1001");
        user.setUsername("牡丹花开");
        signIn(user);
        openTab();
        assertEquals("在线问政", ((TextView) home.findViewById(R.id.titlename)).getText().toString());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://h5.example/webgoverapp/index.html"));

        // A javaCallJs message with callbackId js_cb_1 asks for the user; the evaluated answer has
        // to carry that id, the user id and the username.
        fromPage("{\"handlerName\":\"javaCallJs\",\"data\":\"\",\"callbackId\":\"js_cb_1\"}");
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("js_cb_1") && answer.contains("1001") && answer.contains("牡丹花开"));

        // sendMessage with data "webgover" opens the comment popup, and the posted comment is
        // later found under id "webgover".
        fromPage("{\"handlerName\":\"sendMessage\",\"data\":\"webgover\"}");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.comment_send).performClick();
        // An empty send shows this toast and the popup stays open.
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.getContentView().findViewById(R.id.et_sendmessage)).setText("和平路的路灯什么时候能修好？");
        popup.getContentView().findViewById(R.id.comment_send).performClick();
        // A non-empty send closes the popup at once; the comment reaches the server later, so the
        // test waits with idleUntil.
        assertFalse(popup.isShowing());
        idleUntil(() -> comment("webgover") != null);
        assertEquals("和平路的路灯什么时候能修好？", comment("webgover").getString("commentContent"));
        assertEquals("1001", comment("webgover").getString("commentUserId"));
    }

    /**
     * Returns the last comment in the store whose id equals the argument, or null if there is
     * none.
     */
    private JSONObject comment(String id) {
        JSONObject found = null;
        for (Object item : server.store().getJSONArray("comments")) {
            if (id.equals(((JSONObject) item).getString("id"))) {
                found = (JSONObject) item;
            }
        }
        return found;
    }

    @Test
    public void signedOutUserIsSentToSignIn() throws Exception {
        // With no user, both sendMessage and an explicit login message start LoginActivity, which
        // is checked through the home activity's started intents.
        signIn(null);
        openTab();
        fromPage("{\"handlerName\":\"sendMessage\",\"data\":\"webgover\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        fromPage("{\"handlerName\":\"login\",\"data\":\"login\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheTabGoesBackInThePageThenToTheFirstTab() throws Exception {
        signIn(null);
        openTab();
        // the user went from the page to another one
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        // Two history entries make canGoBack true, so the first back press is meant for the page.
        shadowOf(page).pushEntryToHistory("http://h5.example/webgoverapp/detail.html");
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After one back press the group has R.id.zhibo checked and the page has no history left;
        // the second press checks R.id.index.
        assertEquals(R.id.zhibo, ((RadioGroup) home.findViewById(R.id.tabs_rg)).getCheckedRadioButtonId());
        assertFalse(page.canGoBack());
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.index, ((RadioGroup) home.findViewById(R.id.tabs_rg)).getCheckedRadioButtonId());
    }
}
