package com.garvavia.network.myworkheze;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StationServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example, not a test (Surefire's includes take *Test): Robolectric hosts the app as a
 * phone would. It starts the backend stand-in, launches the manifest's MAIN/LAUNCHER activity, lets
 * the main looper and the clock run, and for each screen that comes up prints its class and texts
 * and writes its picture to target/screens/. Where the app waits for its user (the privacy dialog,
 * the guide pages) it taps as a first-time user would: agree, then the guide's last page; it allows the
 * permissions the app asks for. The start runs twice, as a user opens the app again: the second run
 * shows what the first one fetched (the skin's tab icons and colour).
 * Run: mvn -B -ntp test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    private final File screens = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        StationServer server = StationServer.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
            launch.setClassName(app, launcher.activityInfo.name);
            // The user allows the permissions the app asks for.
            shadowOf((Application) app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            Dialog shownDialog = null;
            for (int run = 1; run <= 2; run++) {
                System.out.println("RUN " + run);
                Activity screen = open(launch);
                for (int step = 0; step < 60 && screen != null; step++) {
                    run(500);
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                        shownDialog = dialog;
                        show("dialog over " + screen.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                        tap(dialog.getWindow().getDecorView(), "同意");
                    }
                    Intent next = shadowOf((Application) app).getNextStartedActivity();
                    if (next != null && next.getComponent() != null) {
                        screen = open(next);
                    } else if (screen.getClass().getSimpleName().equals("GuideActivity")) {
                        android.support.v4.view.ViewPager pages = screen.findViewById(R.id.vp);
                        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
                        run(500);
                        show(screen.getClass().getName() + " (last page)", screen.getWindow().getDecorView());
                        tap(screen.getWindow().getDecorView(), "立即体验");
                    }
                    if (screen.getClass() == HomeActivity.class && step > 20) {
                        break;
                    }
                }
                if (screen != null) {
                    show(screen.getClass().getName(), screen.getWindow().getDecorView());
                }
            }
        } finally {
            server.stop();
        }
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run(300);
        show(type.getName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** Lets the main looper and the clock run for the given time, with real time for the network. */
    private void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void tap(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        for (TextView view : views) {
            if (view.getText().toString().equals(text)) {
                System.out.println("  (the user taps \"" + view.getText() + "\")");
                view.performClick();
                return;
            }
        }
    }

    private void show(String title, View root) throws Exception {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        StringBuilder texts = new StringBuilder();
        for (TextView view : views) {
            if (view.getText().length() > 0) {
                texts.append(" | ").append(view.getText());
            }
        }
        System.out.println("SCREEN " + title + texts);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(picture));
            File file = new File(screens, String.format("%02d-%s.png", ++shots, title.replaceAll("[^A-Za-z0-9.]+", "_")));
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
        }
    }

    private static void collect(View view, List<TextView> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }
}
