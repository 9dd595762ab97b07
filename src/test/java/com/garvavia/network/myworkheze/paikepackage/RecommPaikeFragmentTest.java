/*
 * Checks the paike grid fragment against a local StationServer, with user 1002 signed in. One test
 * follows a tap on a grid cell into the video feed. One toggles a cell's star, checking both the
 * local SheQuDBuser collection and the server's favourites. One checks the placeholder shown for a
 * column that has no videos. Each test starts a fresh server in setUp and stops it in tearDown, so
 * nothing one test writes to the server reaches the next.
 */
package com.garvavia.network.myworkheze.paikepackage;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.favourites;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static com.garvavia.network.myworkheze.paikepackage.ShortVideoScreens.openFeed;
import static com.garvavia.network.myworkheze.paikepackage.ShortVideoScreens.paikeGrid;
import static com.garvavia.network.myworkheze.paikepackage.ShortVideoScreens.shownPage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.paikepackage.dbuntils.SheQuDBuser;
import com.garvavia.network.myworkheze.uiFragment.RecommPaikeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;

import backend.StationServer;

/** The paike grid of a column (RecommPaikeFragment; column 103 holds videos 1021 and 1022). */
@RunWith(RobolectricTestRunner.class)
public class RecommPaikeFragmentTest {
    private StationServer server;

    @Before
    public void setUp() {
        // The server has to run before signIn and before any screen is built, because the grid and
        // the feed read their videos from it.
        server = StationServer.start();
        signIn("1002");
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next test's setUp start a new one.
        server.stop();
    }

    @Test
    public void theGridOpensTheFeedAtTheTappedVideo() {
        // paikeGrid returns only once both cells are laid out, so getChildAt(0) and getChildAt(1)
        // are not null; the cells keep the column's order, 1021 then 1022.
        GridView grid = paikeGrid();
        assertEquals("牡丹花海航拍", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("街头随手拍：雨后彩虹", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        // openFeed(1) taps the second cell, so the feed has to open on video 1022 rather than on
        // position 0; the title and the player URI both show this.
        View page = shownPage(openFeed(1)).itemView;
        assertEquals("街头随手拍：雨后彩虹", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        ShadowVideoView player = Shadow.extract((VideoView) page.findViewById(R.id.video_view));
        assertEquals("http://media.station.example:8002/vod/1022.mp4", player.getVideoURIString());
        // START means the shown page's player began playing without any tap.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void theStarKeepsTheVideoInTheLocalCollectionAndASecondTapTakesItOut() {
        // The star comes from the first cell, video 1021, and this same view is clicked twice so
        // that both toggles act on one row.
        final ImageView star = (ImageView) paikeGrid().getChildAt(0).findViewById(R.id.iv_shouchang);
        // The collection is read straight from the app's local database, looked up by the video id
        // passed to listByUserId.
        SheQuDBuser collection = new SheQuDBuser(RuntimeEnvironment.getApplication());

        // The local row and the drawable change as soon as the click runs, but the server
        // favourite arrives later, so only the server count is polled with waitFor.
        star.performClick();
        assertEquals(1, collection.listByUserId("1021").size());
        assertEquals(R.drawable.collectvalue, shadowOf(star.getDrawable()).getCreatedFromResId());
        waitFor(() -> favourites(server, "1002", "1021") == 1);

        // The grid shown again marks it, from the local collection.
        ImageView shownAgain = (ImageView) paikeGrid().getChildAt(0).findViewById(R.id.iv_shouchang);
        // A freshly built grid shows the collected icon, which proves the mark is read back rather
        // than kept on the old view.
        assertEquals(R.drawable.collectvalue, shadowOf(shownAgain.getDrawable()).getCreatedFromResId());

        // A second tap on the original star removes the local row, bringing the count back to 0,
        // and restores the uncollected icon.
        star.performClick();
        assertEquals(0, collection.listByUserId("1021").size());
        assertEquals(R.drawable.icon_collectnews, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aColumnWithNoVideosShowsNothingYet() {
        // The fragment is hosted for column 999, which has no videos; waitFor polls until the load
        // has ended and ll_zanwu is visible.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RecommPaikeFragment(host, "999")).commitNow();
        final View nothingYet = host.findViewById(R.id.ll_zanwu);
        waitFor(() -> nothingYet.getVisibility() == View.VISIBLE);
    }
}
