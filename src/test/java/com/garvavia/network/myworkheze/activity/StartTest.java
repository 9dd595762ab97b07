/*
 * Exercises the launch path under Robolectric against a StationServer started and stopped around
 * each test. AdverActivity or HomeActivity is built directly, and the screens they open are caught
 * from the application's queue of started intents. secondRun marks the first-run flags in
 * "first_pref" as done, so the launch heads for HomeActivity. Without it, AdverActivity shows the
 * privacy dialog. idleUntil advances the main looper in 100 ms steps with short real sleeps so
 * network replies can land, and nextStarted drains started intents until one of the wanted class
 * appears.
 */
package com.garvavia.network.myworkheze.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.guide.GuideActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.uiFragment.BaoLiaoFragment;
import com.garvavia.network.myworkheze.uiFragment.IndexFragment;
import com.garvavia.network.myworkheze.uiFragment.MyFragment;
import com.garvavia.network.myworkheze.uiFragment.ZhiboFragment;
import com.garvavia.network.myworkheze.uiFragment.ZhiboTangShanFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher's version check, privacy dialog, guide or splash ad, then the home screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StationServer server;
    private Context app;

    @Before
    public void setUp() {
        server = StationServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void secondRun() {
        // commit() writes synchronously, so both flags are in place before any activity reads
        // them.
        app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).putBoolean("isFirstPrivacy", true).commit();
    }

    private void idleUntil(Callable<Boolean> done) throws Exception {
        // Gives up silently after 400 rounds, about 4 s of real time and 40 s of looper time.
        // Callers that need the condition assert it themselves, as nextStarted does.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Intent nextStarted(final Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each poll pops one intent, so intents for other classes are consumed and skipped.
            // Once a match is stored in found the loop ends, and later intents stay queued.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        assertNotNull(type.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    /** The skin the application's start fetched is downloaded on the next run and worn by the home screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSecondRunGoesOnToTheHomeScreenWithTheIndexTabInTheFetchedSkin() throws Exception {
        secondRun();
        // Permissions are granted before waiting, and the wait ends once the application's start
        // has stored the skin address under "url" in the "isOpen" preferences.
        shadowOf((Application) app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE);
        idleUntil(() -> app.getSharedPreferences("isOpen", 0).contains("url"));
        Robolectric.buildActivity(AdverActivity.class).setup();
        Intent home = nextStarted(HomeActivity.class);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Draining the looper lets the home screen finish applying the skin before its views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main);
        assertTrue(shown instanceof IndexFragment);
        // The served theme colour must be both the top-left pixel of the index tab's top icon and
        // the background of the static IndexFragment.ll_news. NATIVE graphics mode gives the
        // bitmap real pixels to read.
        int served = Color.parseColor(server.store().getJSONObject("theme").getString("themecolor"));
        Drawable icon = ((RadioButton) activity.findViewById(R.id.index)).getCompoundDrawables()[1];
        assertEquals(served, ((BitmapDrawable) icon).getBitmap().getPixel(0, 0));
        assertEquals(served, ((ColorDrawable) IndexFragment.ll_news.getBackground()).getColor());
    }

    @Test
    public void theFirstRunShowsTheGuideAfterThePrivacyIsAccepted() throws Exception {
        Robolectric.buildActivity(AdverActivity.class).setup();
        // The privacy dialog appears only after the launch settles, so it is polled for before
        // agree is clicked.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        nextStarted(GuideActivity.class);
    }

    @Test
    public void refusingThePrivacyClosesTheApp() throws Exception {
        Activity activity = Robolectric.buildActivity(AdverActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        // Refusing the privacy terms finishes the launcher activity itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerServerVersionShowsTheUpdateWindow() throws Exception {
        JSONObject android = server.store().getJSONArray("versions").getJSONObject(0);
        // Raising the first version entry's code to 2 with a new name and content makes the
        // launcher show its update popup with those served texts.
        android.put("verCode", "2");
        android.put("verName", "1.1");
        android.put("content", "新增收听历史");
        Robolectric.buildActivity(AdverActivity.class).setup();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("发现新版本 1.1，是否更新？", ((TextView) popup.getContentView().findViewById(R.id.tv_version)).getText().toString());
        assertEquals("新增收听历史", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void eachTabOpensItsFragment() throws Exception {
        secondRun();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RadioGroup tabs = activity.findViewById(R.id.tabs_rg);
        Class<?>[] expected = {ZhiboFragment.class, ZhiboTangShanFragment.class, IndexFragment.class, BaoLiaoFragment.class, MyFragment.class};
        // Tab 2, the index tab that HomeActivity already shows at launch, is visited last, so
        // every click switches to a different tab.
        for (int i : new int[]{0, 1, 3, 4, 2}) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            boolean shown = false;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // A tab passes if any fragment of the expected class is visible. Fragments hidden
                // by earlier clicks don't count.
                shown |= fragment.getClass() == expected[i] && fragment.isVisible();
            }
            assertTrue(expected[i].getSimpleName(), shown);
        }
    }

    @Test
    public void withTheServerDownTheStartStillGoesOnToTheHomeScreen() throws Exception {
        // With the server down, the version check and fetches fail, yet the launch must still
        // start HomeActivity.
        server.stop();
        secondRun();
        Robolectric.buildActivity(AdverActivity.class).setup();
        nextStarted(HomeActivity.class);
    }

    @Test
    public void aPushOfAnItemTheServerDoesNotKnowOpensNothing() throws Exception {
        secondRun();
        // A stored push for id 9999, which the server has no item for, with ifopen "ok" as the
        // home screen expects for a pending push.
        app.getSharedPreferences("message", 0).edit().putString("id", "9999").putString("ifopen", "ok").commit();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A fixed 100 rounds rather than a condition, since the expected outcome is that nothing
        // opens; this gives the lookup time to answer.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(activity.isFinishing());
        // Drains every started intent. Only component-less ones, like the permission request, may
        // appear.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());   // only the permission request
        }
    }

    @Test
    public void aPushedArticleOpensItsScreen() throws Exception {
        secondRun();
        // A push for id 9001 should open the article screen with node and news ids joined as
        // "101,1001".
        app.getSharedPreferences("message", 0).edit().putString("id", "9001").putString("ifopen", "ok").commit();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent article = nextStarted(ShowNewsDetailsActivity.class);
        assertEquals("101,1001", article.getStringExtra("ids"));
    }
}
