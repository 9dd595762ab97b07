/*
 * Checks the Java side of the JavaScript bridge under Robolectric, with no real page. pageSends
 * acts as the page by calling send on the object the client exposes as _WebViewJavascriptBridge.
 * lastMessageToPage decodes the last script the client evaluated. The first test sends a handler
 * call in, then checks the data the handler received and the response addressed to the page's
 * callback id. The second test checks that a call made from Java waits for onPageFinished and that
 * the page's reply reaches the Java callback.
 */
package com.garvavia.network.myworkheze.JsBright;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WVJBWebViewClientTest {

    /** What the injected page script does: posts a message to the object the client put in the page. */
    private static void pageSends(WebView webView, String message) throws Exception {
        // The bridge object's type is not named in the test, so send is found by reflection and
        // made accessible.
        Object bridge = shadowOf(webView).getJavascriptInterface("_WebViewJavascriptBridge");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message);
        // Runs the work the client posted to the main looper, so handlers and evaluations have
        // happened before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message the client last handed to the page's WebViewJavascriptBridge._handleMessageFromJava. */
    private static JSONObject lastMessageToPage(WebView webView) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Takes the text between the first "(" and the last ")" of the evaluated call, which is
        // the quoted message literal.
        String arg = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        // Wrapping the literal as the value of "m" lets JSONObject unquote it into a Java string.
        // That string is then parsed as the message object, which assumes the literal uses
        // JSON-compatible quoting.
        return new JSONObject((String) new JSONObject("{\"m\":" + arg + "}").get("m"));
    }

    @Test
    public void pageMessageReachesItsHandlerAndTheAnswerGoesBack() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // A one-slot array so the anonymous handler can hand its argument back to the test.
        final Object[] received = new Object[1];
        WVJBWebViewClient client = new WVJBWebViewClient(webView, null);
        client.registerHandler("javaCallJs", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                received[0] = data;
                callback.callback("{\"openId\":\"1001\"}");
            }
        });
        webView.setWebViewClient(client);
        // Called directly because the shadow WebView loads nothing, so no real page finish ever
        // arrives.
        client.onPageFinished(webView, "http://web.station.example/h5.html");

        pageSends(webView, "{\"handlerName\":\"javaCallJs\",\"data\":{\"need\":\"user\"},\"callbackId\":\"js_cb_1\"}");

        // Object data from the page reaches the handler as a JSONObject.
        assertEquals("user", ((JSONObject) received[0]).getString("need"));
        JSONObject answer = lastMessageToPage(webView);
        assertEquals("js_cb_1", answer.getString("responseId"));
        // The handler's string answer returns unchanged as responseData.
        assertEquals("{\"openId\":\"1001\"}", answer.getString("responseData"));
    }

    @Test
    public void callHandlerHandsThePageAnswerToTheCallbackOnceThePageHasLoaded() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WVJBWebViewClient client = new WVJBWebViewClient(webView, null);
        final Object[] answer = new Object[1];
        // Called before any page has finished, to show that the message is held until then.
        client.callHandler("refresh", "now", new WVJBWebViewClient.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                answer[0] = data;
            }
        });
        // held until the page is there
        assertEquals(null, shadowOf(webView).getLastEvaluatedJavascript());
        client.onPageFinished(webView, "http://web.station.example/h5.html");

        JSONObject call = lastMessageToPage(webView);
        assertEquals("refresh", call.getString("handlerName"));
        assertEquals("now", call.getString("data"));
        // Answers with the callbackId the client generated, read from the outgoing call, so the
        // test does not depend on how the client forms ids.
        pageSends(webView, "{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"done\"}");
        // A plain string reply reaches the callback as that string.
        assertEquals("done", answer[0]);
    }
}
