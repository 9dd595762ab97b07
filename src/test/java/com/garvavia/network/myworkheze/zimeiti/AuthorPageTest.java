/*
 * Checks an author's page, ZiMeiTiDetialActivity for author 601 as user 1001 sees it, against the
 * StationServer. It covers the header counts, three of the pager's pages and where their items
 * lead, and the letter button that opens PrivateLetterActivity with that author. openAuthorPage
 * signs in, opens the page and waits for the author's name. page then switches the pager and waits
 * until that page's list has an adapter.
 */
package com.garvavia.network.myworkheze.zimeiti;

import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.signIn;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.texts;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.zhibo.zhiboaudio.PrivateLetterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.StationServer;

/** An author's page: the header, the posts of each kind, the works (the activities: SignUpTest). */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list or grid of the page the pager shows at position. */
    private static AdapterView<?> page(ZiMeiTiDetialActivity activity, int position) {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager_1);
        pager.setCurrentItem(position);
        waitFor(() -> pager.getAdapter() != null);
        final Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        waitFor(() -> fragment.getView() != null
                && ((AdapterView<?>) fragment.getView().findViewById(R.id.index_lv_newsdefault)).getAdapter() != null);
        // Every page keeps its list under the same id, whether it is a list or a grid, hence
        // AdapterView.
        return (AdapterView<?>) fragment.getView().findViewById(R.id.index_lv_newsdefault);
    }

    /** Author 601's page as user 1001 sees it, its header loaded. */
    private static ZiMeiTiDetialActivity openAuthorPage() {
        signIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiMeiTiDetialActivity.class).putExtra("id", "601");
        ZiMeiTiDetialActivity activity = Robolectric.buildActivity(ZiMeiTiDetialActivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.mine_tv_loginName);
        // The author's name appearing in the header is the sign that the page's details came back
        // from the server.
        waitFor(() -> "牡丹融媒".equals(name.getText().toString()));
        return activity;
    }

    @Test
    public void theAuthorsPageShowsTheAuthorThePostsOfEachKindAndTheWorks() {
        ZiMeiTiDetialActivity activity = openAuthorPage();
        // The counts are shown with two spaces between the number and the label.
        assertEquals("1  粉丝", ((TextView) activity.findViewById(R.id.tv_fans)).getText().toString());
        assertEquals("6  关注", ((TextView) activity.findViewById(R.id.tv_guanzhu)).getText().toString());

        AdapterView<?> texts = page(activity, 0);
        // Page 0 holds one post, and tapping it opens the text post screen with the draft id d101
        // as nodeId.
        assertEquals(Arrays.asList("牡丹园迎来赏花高峰"), texts(texts, R.id.tv_zmtname));
        shadowOf(texts).performItemClick(0);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZiMeiTiShowDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("d101", post.getStringExtra("nodeId"));

        // Page 3 holds the photo post; tapping it passes d104 as draftId to the photo screen.
        AdapterView<?> photos = page(activity, 3);
        assertEquals(Arrays.asList("牡丹园掠影"), texts(photos, R.id.tv_bltitle));
        shadowOf(photos).performItemClick(0);
        post = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZiMeiTiPhotoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("d104", post.getStringExtra("draftId"));

        // Page 5 lists the author's two works in order.
        AdapterView<?> works = page(activity, 5);
        assertEquals(Arrays.asList("牡丹园航拍", "曹州古城夜景"), texts(works, R.id.tv_title));
    }

    @Test
    public void theLetterButtonOpensTheLettersWithTheAuthor() {
        ZiMeiTiDetialActivity activity = openAuthorPage();
        // The letter button starts PrivateLetterActivity; the test builds it from that same intent
        // so its extras carry the author.
        activity.findViewById(R.id.tv_jump_letter).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateLetterActivity.class.getName(), started.getComponent().getClassName());

        PrivateLetterActivity letters = Robolectric.buildActivity(PrivateLetterActivity.class, started).setup().get();
        assertEquals("牡丹融媒", ((TextView) letters.findViewById(R.id.tv_username)).getText().toString());
        final ListView list = (ListView) letters.findViewById(R.id.lv);
        // Letters load from the server after the screen is built, so the rows are read only once
        // the list has an adapter.
        waitFor(() -> list.getAdapter() != null);
        // oldest first: the reader's letter on the right, the author's answer on the left
        assertEquals("牡丹园航拍的视频可以转发吗？", texts(list, R.id.tv_rightComment).get(0));
        assertEquals("牡丹融媒", texts(list, R.id.ftv_leftname).get(1));
        assertEquals("可以，请注明出处。", texts(list, R.id.tv_leftComment).get(1));

        ((EditText) letters.findViewById(R.id.et_input)).setText("谢谢");
        letters.findViewById(R.id.ftv_send).performClick();
        // A third row appears once the letter is sent, and it shows on the right, after the two
        // earlier letters.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("谢谢", texts(list, R.id.tv_rightComment).get(2));
    }
}
