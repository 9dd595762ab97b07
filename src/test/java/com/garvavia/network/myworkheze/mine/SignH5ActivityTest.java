/*
 * Exercises SignH5Activity, which shows an H5 page in a WebView and talks to it through a
 * JavaScript bridge. open builds the screen with url, title and id extras. pageSends plays the
 * page's side by calling the bridge object's send method by reflection, then idles the main
 * looper. lastMessageToPage unwraps the argument of the last script the client evaluated. Tests
 * check the loaded URL, the bridge's answers, a comment posted from the page's popup, the
 * empty-comment refusal and the share dialog.
 */
package com.garvavia.network.myworkheze.mine;

import static com.garvavia.network.myworkheze.mine.MeTests.idleUntil;
import static com.garvavia.network.myworkheze.mine.MeTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.DeviceUtils;

import com.alibaba.fastjson.JSONArray;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import backend.StationServer;

@RunWith(RobolectricTestRunner.class)
public class SignH5ActivityTest {
    /**
     * The URL already carries a query, so the parameters the screen adds are expected after an &.
     */
    private static final String URL = "http://web.station.example/h5/vote.html?id=5";
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SignH5Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignH5Activity.class)
                .putExtra("url", URL).putExtra("title", "牡丹投票").putExtra("id", "5");
        return Robolectric.buildActivity(SignH5Activity.class, intent).setup().get();
    }

    /** What the bridge script in the page does: posts a message to the client. */
    private static void pageSends(WebView webView, String message) throws Exception {
        // Robolectric keeps each object passed to addJavascriptInterface under its name, and this
        // is the one the page script would call.
        Object bridge = shadowOf(webView).getJavascriptInterface("_WebViewJavascriptBridge");
        // getDeclaredMethod finds send whatever its access, and setAccessible allows the call from
        // the test.
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message);
        // The answer is expected to be posted to the main looper, so it is idled before the caller
        // reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message the client last handed to the page's bridge script. */
    private static JSONObject lastMessageToPage(WebView webView) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Everything between the first ( and the last ) is kept, which is the single argument
        // handed to the page's script.
        String arg = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        // The argument is a JSON string literal, so wrapping it as the value of m lets the parser
        // unescape it, and the unescaped text is parsed again; for example, the argument
        // "{\"responseId\":\"js_cb_1\"}" yields the text {"responseId":"js_cb_1"}, then that
        // object.
        return new JSONObject((String) new JSONObject("{\"m\":" + arg + "}").get("m"));
    }

    @Test
    public void loadsThePageWithTheDeviceAndTheUser() throws Exception {
        signIn("13800000001", "123456");
        SignH5Activity activity = open();

        assertEquals("牡丹投票", ((TextView) activity.findViewById(R.id.titlename)).getText().toString());
        // The device id, the signed-in user's id and the terminal type are expected after the page
        // URL, in that order.
        assertEquals(URL + "&IMEI=" + DeviceUtils.getDeviceUUID(activity) + "&userId=1001&terminalType=android",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theBridgeAnswersThePageWithTheUserAndOpensSignIn() throws Exception {
        signIn("13800000001", "123456");
        SignH5Activity activity = open();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // This is called by hand since no page really loads; the test drives the bridge only after
        // the page has finished.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);

        // callbackId asks for an answer, which must echo it as responseId and carry the user as
        // responseData.
        pageSends(webView, "{\"handlerName\":\"javaCallJs\",\"data\":\"\",\"callbackId\":\"js_cb_1\"}");
        JSONObject answer = lastMessageToPage(webView);
        assertEquals("js_cb_1", answer.getString("responseId"));
        JSONObject user = new JSONObject(answer.getString("responseData"));
        assertEquals("1001", user.getString("openId"));
        assertEquals("牡丹花开", user.getString("nickName"));

        // login and Back2MallNotice carry no callbackId, so they are checked by their effects: a
        // sign-in started for a result, then the screen finishing.
        pageSends(webView, "{\"handlerName\":\"login\",\"data\":\"1\"}");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        pageSends(webView, "{\"handlerName\":\"Back2MallNotice\",\"data\":\"1\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCommentFromThePageReachesTheServer() throws Exception {
        signIn("13800000001", "123456");
        SignH5Activity activity = open();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        pageSends(webView, "{\"handlerName\":\"sendMessage\",\"data\":\"\"}");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_sendmessage)).setText("投牡丹一票");
        popup.findViewById(R.id.comment_send).performClick();
        final JSONArray comments = server.store().getJSONArray("comments");
        // The size is read before the wait, and the new comment is expected at that index
        // afterwards.
        final int before = comments.size();
        // The wait is on the success toast, so the count is taken only once the server has
        // answered.
        idleUntil(() -> ShadowToast.showedToast("发送成功"));

        assertEquals(before + 1, comments.size());
        assertEquals("投牡丹一票", comments.getJSONObject(before).getString("commentContent"));
        // The comment is filed under the id extra the screen was opened with.
        assertEquals("5", comments.getJSONObject(before).getString("id"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        signIn("13800000001", "123456");
        SignH5Activity activity = open();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        pageSends(webView, "{\"handlerName\":\"sendMessage\",\"data\":\"\"}");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must be open so that the click below reaches its send button while the field
        // is still empty.
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.comment_send).performClick();
        // The toast is checked right after the click with no idling, so the refusal comes before
        // any request.
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersThePage() {
        // signIn is not called, so sharing is checked with no user signed in.
        SignH5Activity activity = open();
        activity.findViewById(R.id.iv_share).performClick();

        // The share dialog is expected to offer four choices.
        assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }
}
