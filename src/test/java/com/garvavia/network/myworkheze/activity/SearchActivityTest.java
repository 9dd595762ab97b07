/*
 * Exercises SearchActivity against a StationServer: the hot-word grid filled from the server's
 * hotWords, a search typed into name_et and sent with enter, the result list, and a history shown
 * in a FlowLayout and kept in the "SEARCHKEYWORD" shared preferences. The screen switches between
 * a searchlist panel for results and a searchrecords panel for history. showsResults and
 * showsHistory each require one panel visible and the other GONE. setUp starts the server before
 * building the screen, so the screen's first hot-word request reaches the server.
 */
package com.garvavia.network.myworkheze.activity;

import static com.garvavia.network.myworkheze.Screens.findText;
import static com.garvavia.network.myworkheze.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.sousuopackage.FlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StationServer;

/**
 * 搜索: hot words from the server, a search and its results, the history kept and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StationServer server;
    /**
     * Built anew for every test; the no-hot-words test replaces it after changing the server's
     * data.
     */
    private SearchActivity activity;

    @Before
    public void setUp() {
        server = StationServer.start();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types text and presses the keyboard's enter. */
    private void search(String text) {
        EditText field = activity.findViewById(R.id.name_et);
        field.setText(text);
        // A full down and up pair is sent, as a real enter press would produce, so a listener
        // reacting to either action fires.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Both panels are checked so that a state where only one of them has switched does not count
     * as results.
     */
    private boolean showsResults() {
        return activity.findViewById(R.id.searchlist).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.searchrecords).getVisibility() == View.GONE;
    }

    private boolean showsHistory() {
        return activity.findViewById(R.id.searchlist).getVisibility() == View.GONE
                && activity.findViewById(R.id.searchrecords).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchShowsResultsKeepsHistoryAndOpensAResult() {
        GridView hotWords = activity.findViewById(R.id.gv);
        // First waits for the adapter to hold all 5 hot words, then for the label "1 牡丹", whose
        // text has a rank number in front of the word.
        waitFor("the hot words", () -> hotWords.getAdapter() != null && hotWords.getAdapter().getCount() == 5);
        waitFor("the first hot word", () -> findText(hotWords, "1 牡丹") != null);

        search("牡丹");
        ListView results = activity.findViewById(R.id.listView);
        // Results come from a server answer, so the test waits for both the panel switch and the
        // adapter.
        waitFor("the results", () -> showsResults() && results.getAdapter() != null);
        assertEquals(5, results.getAdapter().getCount());
        JSONObject word = (JSONObject) server.store().getJSONArray("hotWords").get(0);
        // After the search, the server's count for the first hot word reads 13.
        assertEquals(13, word.getIntValue("count"));   // the server counts the search

        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowNewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        // "ids" carries two comma-separated ids for the newest result, which is at row 0.
        assertEquals("10411,1041", article.getStringExtra("ids"));   // the newest

        // Back to the history: the search is kept there and runs again from its label.
        activity.findViewById(R.id.tv_cancel).performClick();
        FlowLayout history = activity.findViewById(R.id.id_flowlayout);
        assertTrue(showsHistory());
        assertEquals(1, history.getChildCount());
        // Tapping a history label runs that search again, and the results panel must come back.
        history.getChildAt(0).performClick();
        waitFor("the results again", this::showsResults);
    }

    @Test
    public void resultsShowWhenThereAreNoHotWords() {
        // The screen from setUp has already loaded its hot words, so the list is cleared first and
        // a second screen is built to load an empty grid.
        server.store().getJSONArray("hotWords").clear();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search("牡丹");
        ListView results = activity.findViewById(R.id.listView);
        waitFor("the results", () -> showsResults() && results.getAdapter() != null);
        assertEquals(5, results.getAdapter().getCount());
    }

    @Test
    public void emptySearchShowsNoResults() {
        search("高铁");
        waitFor("the results", this::showsResults);
        // An empty search returns to the history panel instead of showing an empty result list.
        search("");
        waitFor("the history panel", this::showsHistory);
    }

    @Test
    public void historyIsCleared() {
        // With nothing saved, the button only shows a toast and opens no dialog.
        activity.findViewById(R.id.img_delete).performClick();   // nothing to clear: only a toast
        assertEquals("您还没有搜索过任何内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        search("公交");
        waitFor("the results", this::showsResults);
        activity.findViewById(R.id.tv_cancel).performClick();
        FlowLayout history = activity.findViewById(R.id.id_flowlayout);
        assertNotNull(findText(history, "公交"));

        activity.findViewById(R.id.img_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms; idling lets the clear finish before the history is
        // counted.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, history.getChildCount());
        // Mode 0 is Context.MODE_PRIVATE; after clearing, the file holds no keys at all, not just
        // no words shown.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("SEARCHKEYWORD", 0).getAll().isEmpty());
    }
}
