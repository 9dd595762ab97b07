/*
 * Checks MyActivity's header in both sign-in states. With user 1001 signed in through
 * MeTests.signIn, the name and points show and the sign-in button is gone; signed out, the name is
 * gone and the button starts LoginActivity.
 */
package com.garvavia.network.myworkheze.mine;

import static com.garvavia.network.myworkheze.mine.MeTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StationServer;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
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
    public void showsTheSignedInUser() throws Exception {
        // Sign-in happens over HTTP before the activity is built, and the assertions follow setup
        // with no idling, so the screen is expected to read the user while it is set up.
        signIn("13800000001", "123456");
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();

        assertEquals("牡丹花开", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("积分：300", ((TextView) activity.findViewById(R.id.tv_point)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void signedOutOffersSignIn() {
        // signIn is not called, so no user is set on the application for this test.
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.tv_name).getVisibility());
        activity.findViewById(R.id.btn_login).performClick();
        // getNextStartedActivity returns the intent the click asked to start, so the test checks
        // the target class without opening that screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
