/*
 * Drives the sign-up flow under Robolectric against a StationServer that is started before and
 * stopped after each test. Each test signs a user in or out, then openFromTheAuthorsPage walks
 * from author 601's page through the fifth pager tab to the sign-up screen for the list's second
 * row. From there the test reads the WebView's loaded URL, fetches it and posts the form over real
 * HTTP, hands the page's reply back through pageSends, and checks toasts, started screens, the
 * local favourite table and the server's store.
 */
package com.garvavia.network.myworkheze.zimeiti;

import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.count;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.signIn;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.texts;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.baoliao.FileUtil;
import com.garvavia.network.myworkheze.zimeiti.dao.HuoDongBeanDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import backend.StationServer;

/** Signing up for an author's activity: the activities tab, the activity's page and its bridge, the favourite. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private StationServer server;

    @Before
    public void setUp() {
        // A fresh server for each test, so the store counts checked below only see what this test
        // caused; the signed-out test's empty zmtSignUps relies on this.
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The sign-up screen as the author's activities tab opens it for its first row. */
    private static SignDetailActivity openFromTheAuthorsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiMeiTiDetialActivity.class).putExtra("id", "601");
        ZiMeiTiDetialActivity page = Robolectric.buildActivity(ZiMeiTiDetialActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) page.findViewById(R.id.mViewPager_1);
        // The adapter is set only once the server's answer arrives from another thread, so waitFor
        // idles the main looper until then.
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(4);
        // Asks the adapter for the fragment at position 4, the tab just selected, so its view can
        // be awaited.
        final Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 4);
        // Both the fragment's view and its list's adapter must exist; the list is filled only
        // after its own server answer.
        waitFor(() -> tab.getView() != null
                && ((AdapterView<?>) tab.getView().findViewById(R.id.index_lv_newsdefault)).getAdapter() != null);
        AdapterView<?> list = (AdapterView<?>) tab.getView().findViewById(R.id.index_lv_newsdefault);
        assertEquals(Arrays.asList("最美牡丹投票", "牡丹摄影大赛报名"), texts(list, R.id.index_tv_tuwentitle));
        assertEquals(Arrays.asList("文字投票", "报名活动"), texts(list, R.id.index_tv_tuwenzhiding));

        // Position 1 is the second row, the sign-up activity rather than the vote; Robolectric
        // only records the started intent, so the screen is built from it by hand below.
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(SignDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(SignDetailActivity.class, open).setup().get();
    }

    /** What the page's bridge script does: posts a message to the client. */
    private static void pageSends(WebView webView, String handler, String data) throws Exception {
        // The bridge object registered under that name has a send method that may not be public,
        // so it is looked up and opened by reflection.
        Object bridge = shadowOf(webView).getJavascriptInterface("_WebViewJavascriptBridge");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        // The message is built by plain concatenation, so data must hold no raw quotes; callers
        // URL-encode it, turning {"msg":... into %7B%22msg%22... first.
        send.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":\"" + data + "\"}");
        // Runs whatever the bridge posted to the main thread before the caller asserts on toasts
        // or started screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * GET when form is null, else a form-encoded POST; the whole body is read as UTF-8, and a 4xx
     * or 5xx answer throws from getInputStream.
     */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; 0 cannot happen with this non-empty
            // buffer, so > 0 ends the loop only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    @Test
    public void anActivityOfTheAuthorIsOpenedSignedUpForAndFavourited() throws Exception {
        signIn("1001");
        SignDetailActivity activity = openFromTheAuthorsPage();
        assertEquals("活动详情", ((TextView) activity.findViewById(R.id.titlename)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        String activityUrl = "http://media.station.example:8002/bvRadioBBS/activity/v_fill.jspx?activityId=h1";
        // startsWith lets the screen append further parameters after terminalType; the IMEI must
        // equal the device id FileUtil gives for this activity.
        assertTrue(url.startsWith(activityUrl + "&IMEI=" + FileUtil.getDeviceUUID(activity) + "&userId=1001&terminalType=android"));
        String page = http(url, null);
        assertTrue(page.contains("牡丹摄影大赛报名") && page.contains("userId=1001"));
        // Robolectric's WebView loads nothing, so the client's page-finished step is run by hand
        // before the bridge is used.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);

        // The page's form, then the answer handed to the client.
        String answer = http("http://media.station.example:8002/bvRadioBBS/activity/o_fill.jspx",
                "activityId=h1&userId=1001&name=" + URLEncoder.encode("张三", "UTF-8") + "&phone=13800000001");
        assertTrue(answer.contains("报名成功"));
        // Exactly one stored sign-up matches all three pairs, so the form was stored once.
        assertEquals(1, count(server, "zmtSignUps", "activityId", "h1", "userId", "1001", "name", "张三"));
        // The reply the page would pass on: the client shows its msg as a toast.
        pageSends(webView, "ToastMessage", URLEncoder.encode("{\"msg\":\"报名成功\",\"action\":\"\"}", "UTF-8"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        HuoDongBeanDao dao = new HuoDongBeanDao(activity);
        // The first click adds the activity locally, the second removes it.
        activity.findViewById(R.id.img_collect).performClick();
        assertEquals(1, dao.getFromShouCang("h1").size());
        // The server copy of the favourite arrives from another thread, hence waitFor rather than
        // an immediate count.
        waitFor(() -> count(server, "favourites", "userID", "1001", "ID", "h1", "type", "3") == 1);
        activity.findViewById(R.id.img_collect).performClick();
        assertTrue(dao.getFromShouCang("h1").isEmpty());
    }

    @Test
    public void signedOutTheFavouriteAndThePagesSignInGoToSignIn() throws Exception {
        signIn(null);
        SignDetailActivity activity = openFromTheAuthorsPage();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        // Signed out, the URL still carries the device id but no userId parameter at all.
        assertTrue(url.contains("&IMEI=") && !url.contains("userId="));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);

        activity.findViewById(R.id.img_collect).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the bridge
        // message sees only the next start.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An empty userId: the server answers with action login instead of storing a sign-up.
        String answer = http("http://media.station.example:8002/bvRadioBBS/activity/o_fill.jspx",
                "activityId=h1&userId=&name=x&phone=1");
        assertTrue(answer.contains("\"action\":\"login\""));
        pageSends(webView, "ToastMessage", URLEncoder.encode("{\"msg\":\"请先登录\",\"action\":\"login\"}", "UTF-8"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Neither the favourite click nor the form left anything in the store.
        assertEquals(0, server.store().getJSONArray("zmtSignUps").size());
    }
}
