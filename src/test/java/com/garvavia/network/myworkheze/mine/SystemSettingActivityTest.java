/*
 * Checks signing out from SystemSettingActivity. With user 1001 signed in and a phone and password
 * stored in LOGININFO, the logout click clears the application's user and both stored values and
 * closes the screen. With no user signed in, the logout button is hidden.
 */
package com.garvavia.network.myworkheze.mine;

import static com.garvavia.network.myworkheze.mine.MeTests.application;
import static com.garvavia.network.myworkheze.mine.MeTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StationServer;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {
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
    public void signingOutClearsTheStoredSignIn() throws Exception {
        signIn("13800000001", "123456");
        // MeTests.signIn only sets the application's user, so the stored sign-in is written by
        // hand to give logout something to clear.
        SharePreferenceUtils preferences = new SharePreferenceUtils(application());
        preferences.putString("LOGININFO", "phonenum", "13800000001");
        preferences.putString("LOGININFO", "password", "123456");
        SystemSettingActivity activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The assertions follow the click directly, so logout is expected to take effect without
        // any request or idling.
        activity.findViewById(R.id.btn_logout).performClick();

        assertNull(application().getLoginResultBean());
        // Empty defaults show the values are gone, not just overwritten with something else.
        assertEquals("", preferences.getString("LOGININFO", "phonenum", ""));
        assertEquals("", preferences.getString("LOGININFO", "password", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutThereIsNothingToSignOutOf() {
        // Without signIn the application has no user, and the test expects the logout button to be
        // hidden in that case.
        SystemSettingActivity activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.btn_logout).getVisibility());
    }
}
