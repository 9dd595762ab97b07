/*
 * Checks the comment, favourite and download lists of user 1001, who is signed in through
 * MeTests.signIn in setUp against a StationServer that tearDown stops. rows returns -1 while a
 * list has no adapter yet. Waiting on rows >= 0 therefore means loaded and maybe empty, and rows >
 * 0 means loaded with rows. The downloads test writes a real file into Configs.DownLoadPath, and
 * tearDown deletes it.
 */
package com.garvavia.network.myworkheze.mine;

import static com.garvavia.network.myworkheze.mine.MeTests.idleUntil;
import static com.garvavia.network.myworkheze.mine.MeTests.signIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import backend.StationServer;

/** The lists of the "me" tab: comments, favourites, downloads. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    private StationServer server;

    @Before
    public void setUp() throws Exception {
        server = StationServer.start();
        // Every test here reads the signed-in user's lists, so sign-in comes before any activity
        // is built.
        signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
        // Configs.DownLoadPath is set once for the whole run: 我的下载 stays empty for the other tests.
        new File(Configs.DownLoadPath, "牡丹之约.mp3").delete();
    }

    private static String firstRow(Activity activity) {
        // toString of the adapter item is used, so for the downloads list this is the file name as
        // listed.
        return ((ListView) activity.findViewById(R.id.lv_list)).getAdapter().getItem(0).toString();
    }

    private static int rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        // -1 means no adapter yet, which keeps it apart from an adapter with zero rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void myCommentsShowWhatTheUserWrote() throws Exception {
        final MyCommentsActivity activity = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        // The wait is for rows and not just an adapter, because item 0 is read right after.
        idleUntil(() -> rows(activity) > 0);

        Map<?, ?> row = (Map<?, ?>) ((ListView) activity.findViewById(R.id.lv_list)).getAdapter().getItem(0);
        assertEquals(3, rows(activity));
        assertEquals("为滩区迁建点赞！", row.get("content"));
        // The on value joins the news title and the comment time with two spaces.
        assertEquals("黄河滩区新貌  2024-04-17 08:10:00", row.get("on"));
    }

    @Test
    public void myCollectionShowsTheFavouredNews() throws Exception {
        final MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // The wait ends as soon as any adapter is set, so an empty answer would also end it and
        // then fail on the count below.
        idleUntil(() -> rows(activity) >= 0);

        assertEquals(3, rows(activity));
        Map<?, ?> row = (Map<?, ?>) ((ListView) activity.findViewById(R.id.lv_list)).getAdapter().getItem(0);
        assertEquals("市民广场夜景灯光秀", row.get("name"));
    }

    @Test
    public void anEmptyCollectionSaysSo() throws Exception {
        // This empties the server's favourites before the screen asks for them.
        server.store().getJSONArray("favourites").clear();
        final MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        idleUntil(() -> rows(activity) >= 0);

        assertEquals(0, rows(activity));
        // With zero rows the empty label is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void downloadsListTheDownloadedFiles() throws Exception {
        File folder = new File(Configs.DownLoadPath);
        // mkdirs comes first because the folder may not exist yet, and createNewFile makes an
        // empty file, which is enough for it to be listed.
        folder.mkdirs();
        new File(folder, "牡丹之约.mp3").createNewFile();
        // Nothing is idled here: the list is expected to be filled from the folder during setup,
        // with no request.
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();

        assertEquals(1, rows(activity));
        assertEquals("牡丹之约.mp3", firstRow(activity));
        assertEquals(View.GONE, ((TextView) activity.findViewById(R.id.tv_empty)).getVisibility());
    }
}
