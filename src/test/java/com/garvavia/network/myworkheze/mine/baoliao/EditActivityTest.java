/*
 * Drives the "me" tab inside a bare FragmentActivity host and follows its tip-off row to the
 * editor screen. It then follows the editor's manager control to the upload-manager screen.
 * Robolectric records started intents instead of launching them, so each hop takes the recorded
 * intent and builds the next activity from it by hand. A StationServer runs for the length of each
 * test.
 */
package com.garvavia.network.myworkheze.mine.baoliao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uiFragment.MyFragment;
import com.garvavia.network.myworkheze.upload.old.LFileUpManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StationServer;

/** The "me" tab's tip-off entry: the tip-off editor, with no column. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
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
    public void meTabOpensTheTipoffEditor() {
        LoginResultBean user = new LoginResultBean();
        // The login bean is stored before the tab is attached, so the tab is created with a user
        // already signed in; only the user id is filled in.
        user.setUserID("1002");
        ((MyNetWorkApplication) RuntimeEnvironment.getApplication()).setLoginResultBean(user);
        // setup() takes the host through create, start and resume, so a fragment can be committed
        // to it straight away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment tab = new MyFragment();
        // commitNow runs the transaction synchronously, so getView() on the tab is not null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        tab.getView().findViewById(R.id.rl_mybaoliao).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // The editor is built from the exact intent the tab recorded, so any extras the tab put on
        // it reach the editor.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        assertEquals("我要爆料", ((TextView) edit.findViewById(R.id.titlename)).getText().toString());

        edit.findViewById(R.id.manager).performClick();
        // Only the target class of the recorded intent is checked, not its extras.
        assertEquals(LFileUpManageActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
