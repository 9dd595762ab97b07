/*
 * Drives LoginActivity through its phone and password fields against a StationServer that is
 * started before each test and stopped after. Each outcome is checked in three places: whether the
 * screen finishes, the user and flags on the MyNetWorkApplication, and the LOGININFO shared
 * preferences. signIn records the toast count before it clicks, and waitForAnswer idles the main
 * looper until the screen finishes, a new toast appears or ten seconds pass, so signIn must run
 * before waitForAnswer. Tests cover a known user, a password with reserved URL signs, a wrong
 * password, empty fields, an unreachable server and a cached answer.
 */
package com.garvavia.network.myworkheze.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StationServer;

/** Signing in from LoginActivity, and BaseActivity.getData under it (answer, failure, cache). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StationServer server;
    private MyNetWorkApplication app;

    @Before
    public void setUp() {
        server = StationServer.start();
        app = (MyNetWorkApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The field is null when a test has already stopped the server itself and cleared it, as
        // the failure and cache tests do, so the server is never stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * This holds the toast count at the last signIn call, so toasts shown before that click are
     * not taken as an answer to it.
     */
    private int toastsBefore;

    private LoginActivity signIn(String phone, String password) {
        toastsBefore = ShadowToast.shownToastCount();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // The click only starts the request, and its answer comes through the main looper, which
        // the caller must idle with waitForAnswer.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** Idles the main looper until the screen closes or shows a toast, 10 s at most. */
    private void waitForAnswer(LoginActivity activity) throws InterruptedException {
        // A timeout ends the wait without failing, and the test's own assertions then report what
        // did not happen.
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && ShadowToast.shownToastCount() == toastsBefore
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets time pass for the answer to arrive between idles instead of
            // spinning.
            Thread.sleep(20);
        }
    }

    private SharedPreferences loginInfo() {
        // Mode 0 is Context.MODE_PRIVATE, and this is the same preferences file the test expects
        // the stored sign-in in.
        return app.getSharedPreferences("LOGININFO", 0);
    }

    @Test
    public void knownUserIsSignedInKeptAndTheScreenCloses() throws Exception {
        LoginActivity activity = signIn("13800000001", "123456");
        waitForAnswer(activity);

        assertTrue(activity.isFinishing());
        // User 1001 is the server's first stored user, the one behind this phone number.
        assertEquals("1001", app.getLoginResultBean().getUserID());
        assertEquals("牡丹花开", app.getLoginResultBean().getUsername());
        assertTrue(app.isLoginFlag());
        assertEquals("1001", app.getUserId_2());
        // what the automatic sign-in at start reads back
        assertEquals("13800000001", loginInfo().getString("phonenum", ""));
        assertEquals("123456", loginInfo().getString("password", ""));
        assertEquals("1001", loginInfo().getString("userId", ""));
    }

    @Test
    public void aPasswordWithSignsThatAddressesUseSignsIn() throws Exception {
        // This overwrites the first stored user's password on the running server, so the request
        // must carry &, + and # intact; sent unescaped, they would split the query, become a space
        // or start a fragment.
        server.store().getJSONArray("users").getJSONObject(0).put("password", "12&34+5#");
        LoginActivity activity = signIn("13800000001", "12&34+5#");
        waitForAnswer(activity);

        assertTrue(activity.isFinishing());
        assertEquals("1001", app.getLoginResultBean().getUserID());
    }

    @Test
    public void wrongPasswordShowsTheServersAnswerAndKeepsNobody() throws Exception {
        // The second user exists, but 000000 is not its password (654321 is), so the server's
        // error text is expected as the toast.
        LoginActivity activity = signIn("13800000002", "000000");
        waitForAnswer(activity);

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(app.getLoginResultBean());
        // The empty default shows that nothing was stored under phonenum.
        assertEquals("", loginInfo().getString("phonenum", ""));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity activity = signIn("", "123456");
        // There is no waiting here: the message is already the latest toast right after the click,
        // so it comes before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        activity = signIn("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // One idle flushes anything the clicks posted before the check that no one signed in.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(app.getLoginResultBean());
    }

    @Test
    public void failedRequestReachesInitDataOnFailure() throws Exception {
        // With no server listening the request fails, and the noNetWork string is expected as the
        // toast.
        server.stop();
        // Clearing the field makes tearDown skip stop.
        server = null;
        LoginActivity activity = signIn("13800000002", "111111");
        waitForAnswer(activity);

        assertEquals(app.getString(R.string.noNetWork), ShadowToast.getTextOfLatestToast());
        assertNull(app.getLoginResultBean());
    }

    @Test
    public void cachedAnswerSignsInWhileTheServerIsDown() throws Exception {
        // The first sign-in runs with the server up, so there is an answer for the second attempt
        // to use.
        waitForAnswer(signIn("13800000002", "654321"));
        // Clearing the in-memory user means the later assertion can only pass through the second
        // sign-in.
        app.setLoginResultBean(null);
        server.stop();
        server = null;

        LoginActivity activity = signIn("13800000002", "654321");
        waitForAnswer(activity);

        assertTrue(activity.isFinishing());
        // 1002 is the user behind the second phone number, and it is served while nothing listens.
        assertEquals("1002", app.getLoginResultBean().getUserID());
    }
}
