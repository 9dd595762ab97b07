/*
 * Checks that when the server's oneKeyAsh switch is on as the application starts, the application
 * stores "1" under isOPen in the isOpen preferences. A screen built afterwards, LoginActivity
 * here, must then have a hardware layer on its decor view and a grey title bar.
 */
package com.garvavia.network.myworkheze.uibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.mine.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StationServer;

/** One-key grey: the server's switch, kept by the application at start, greys every screen. */
@RunWith(RobolectricTestRunner.class)
public class GreyModeTest {

    private static StationServer server;

    @BeforeClass
    public static void startServer() {
        // started before the application, which asks for the switch when it starts
        server = StationServer.start();
        server.store().put("oneKeyAsh", true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void switchOnGreysTheScreenAndItsTitleBar() throws Exception {
        // The file name "isOpen" and the key "isOPen" differ in case and must be kept exactly.
        SharedPreferences isOpen = RuntimeEnvironment.getApplication().getSharedPreferences("isOpen", Context.MODE_PRIVATE);
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper for up to 10 seconds until the entry appears. If it never does,
        // the assert below fails on the "" default.
        while (!isOpen.contains("isOPen") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1", isOpen.getString("isOPen", ""));

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The test detects the grey mode by the decor view's layer type being hardware.
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.getWindow().getDecorView().getLayerType());
        ColorDrawable title = (ColorDrawable) activity.findViewById(R.id.rl_title1).getBackground();
        // The title bar's background must be a ColorDrawable of exactly 0xFF808080.
        assertEquals(0xFF808080, title.getColor());
    }
}
