/*
 * Tests the message board opened with an activityID extra, against a StationServer whose
 * "comments" array holds what the board posts. setUp signs in as user 1001 and empties
 * Bimp.tempSelectBitmap, a static list that would otherwise carry chosen pictures from one test
 * into the next. The tests post text, a picture chosen through PhotoPickerActivity, a voice note
 * recorded by holding the talk button, and a reply. Each one checks both what the server stored,
 * through posts, and what the list rows show. Further tests cover loading more by last id,
 * refusing an empty post, and sending a signed-out user to LoginActivity; waiting goes through the
 * ArticleScreens helpers.
 */
package com.garvavia.network.myworkheze.activity;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.settle;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.windowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.view.MediaManagerUtils;
import com.garvavia.network.myworkheze.xiangce.Bimp;
import com.garvavia.network.myworkheze.xiangce.PhotoPickerActivity;
import com.garvavia.network.myworkheze.zhibo.PhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StationServer;

/** The message board of activity 1 (MessageBoardActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardActivityTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        // Posted rows show the name the server holds for this user, which is why the text test
        // expects the same user name on its row.
        signIn("1001");
        // Static and shared by every screen in the process; without clearing, a picture chosen in
        // an earlier test could be sent with this test's posts.
        Bimp.tempSelectBitmap.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The activityID extra picks the board; setup runs create, start and resume, so the first load
     * request goes out before the method returns.
     */
    static MessageBoardActivity open(String activityID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageBoardActivity.class)
                .putExtra("activityID", activityID);
        return Robolectric.buildActivity(MessageBoardActivity.class, intent).setup().get();
    }

    /** The posts of board id the server holds (type 1). */
    private List<JSONObject> posts(String id) {
        // The list keeps the order of the server's comments array, so a later comment comes after
        // earlier ones. Replies stored on the board are counted too when they carry type "1", as
        // the reply test shows.
        List<JSONObject> posts = new ArrayList<>();
        for (Object item : server.store().getJSONArray("comments")) {
            JSONObject comment = (JSONObject) item;
            if (id.equals(comment.getString("id")) && "1".equals(comment.getString("type"))) {
                posts.add(comment);
            }
        }
        return posts;
    }

    private void addPost(String commentId, String userId, String content) {
        // Passing true makes fastjson keep the keys in insertion order.
        JSONObject post = new JSONObject(true);
        post.put("commentId", commentId);
        // Board id "1" and type "1" make these posts match posts("1") and appear only on board 1.
        post.put("id", "1");
        post.put("type", "1");
        post.put("commentType", "1");
        post.put("commentUserId", userId);
        post.put("commentContent", content);
        post.put("createTime", "2024-04-20 10:00:00");
        server.store().getJSONArray("comments").add(post);
    }

    private static View row(MessageBoardActivity board, int position) {
        // Binding with a null convertView works for any position the adapter holds, even rows far
        // below the screen, such as row 24 in the paging test.
        ListView list = (ListView) board.findViewById(R.id.lv);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int rows(MessageBoardActivity board) {
        ListView list = (ListView) board.findViewById(R.id.lv);
        // Returns 0, not -1 as ListsTests.rows does, while no adapter is set, so waits for a count
        // simply keep polling.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void aTextPostGoesUpAndComesBackOnTheBoard() {
        final MessageBoardActivity board = open("1");
        // An empty board shows rl_zanwu only after the first load has answered, so the test acts
        // only once that load is done.
        waitFor(() -> board.findViewById(R.id.rl_zanwu).getVisibility() == View.VISIBLE);

        ((EditText) board.findViewById(R.id.et_input)).setText("牡丹园的花开了");
        board.findViewById(R.id.ftv_send).performClick();
        // One row appears only after the post has gone to the server and come back, so this wait
        // covers the whole round trip.
        waitFor(() -> rows(board) == 1);

        assertTrue(ShadowToast.showedToast("消息发送成功!"));
        assertEquals("牡丹园的花开了", posts("1").get(0).getString("commentContent"));
        assertEquals("牡丹园的花开了", text(row(board, 0), R.id.tv_comment));
        // The user name is not part of the post the screen sends; it comes from the server's data
        // for user 1001.
        assertEquals("牡丹花开", text(row(board, 0), R.id.tv_username));
    }

    @Test
    public void picturesChosenFromTheAlbumGoUpAndOpenInTheViewer() throws Exception {
        // Writes a real 8×8 PNG so that the picker and the upload have a file they can decode.
        final File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/peony.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Every query to the "media" authority now returns this one file, so the picker's grid
        // holds a single picture at position 0.
        ShadowContentResolver.registerProviderInternal("media", new Album(photo.getAbsolutePath()));
        final MessageBoardActivity board = open("1");
        waitFor(() -> board.findViewById(R.id.rl_zanwu).getVisibility() == View.VISIBLE);

        board.findViewById(R.id.riv_select_photo).performClick();
        // The chooser is a popup window and not part of the board's own views, hence windowView.
        windowView(R.id.tv_from_album).performClick();
        // The picker's intent is recorded, not run; the picker is then built separately from the
        // same intent, so it sees the same extras.
        Intent pick = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        ((GridView) picker.findViewById(R.id.gv_photos)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.tv_commit).performClick();
        assertTrue(picker.isFinishing());
        // The result data is null, so the picture must reach the board through state the picker
        // left behind, not through the result intent.
        shadowOf(board).receiveResult(pick, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // This button belongs to a popup window that opens after the result; the post shows up
        // only after it has been pressed.
        windowView(R.id.tv_cancel_show).performClick();
        waitFor(() -> rows(board) == 1);

        // Picture posts are stored with commentType "2", text posts with "1" (as addPost writes
        // them) and voice notes with "3".
        assertEquals("2", posts("1").get(0).getString("commentType"));
        GridView grid = (GridView) row(board, 0).findViewById(R.id.gv_interaction_photo);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(board).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // Tapping grid index 0 sends position "1", so the viewer receives a one-based position.
        assertEquals("1", viewer.getStringExtra("position"));
        // The picture post's commentContent is exactly the first entry of the list the viewer
        // receives.
        assertEquals(posts("1").get(0).getString("commentContent"), ((List<?>) viewer.getSerializableExtra("list")).get(0));
    }

    @Test
    public void aVoiceNoteGoesUpAndPlaysFromTheList() throws Exception {
        // what the microphone leaves in the recorder's file
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "voice_luyin.m4a"))) {
            // Eight bytes are enough for a non-empty recording file that can be uploaded.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        final MessageBoardActivity board = open("1");
        waitFor(() -> board.findViewById(R.id.rl_zanwu).getVisibility() == View.VISIBLE);
        // riv_input swaps the text field for the hold-to-talk button tv_input.
        board.findViewById(R.id.riv_input).performClick();
        View talk = board.findViewById(R.id.tv_input);
        assertEquals(View.VISIBLE, talk.getVisibility());

        long t = SystemClock.uptimeMillis();
        // Pressing down starts the recording, and the recording overlay must show at once.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, board.findViewById(R.id.rl_recording).getVisibility());
        // Advances the screen's main-looper timers by 2 s; the wall-clock sleep below is needed as
        // well, so that both clocks see a press longer than a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1600); // the screen times the press with the wall clock
        // Releasing the press with the current uptime ends the recording, and the file goes up as
        // a type "3" post.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> rows(board) == 1);

        JSONObject post = posts("1").get(0);
        assertEquals("3", post.getString("commentType"));
        assertEquals(View.VISIBLE, row(board, 0).findViewById(R.id.rl_voice).getVisibility());
        // Built from the same string the player is given, so the registered 2000 ms media info
        // matches the player's data source.
        DataSource voice = DataSource.toDataSource(post.getString("commentContent"));
        ShadowMediaPlayer.addMediaInfo(voice, new ShadowMediaPlayer.MediaInfo(2000, 0));
        ListView list = (ListView) board.findViewById(R.id.lv);
        // Passes the row view so that the click reaches the item listener with a real row, as a
        // finger tap would.
        list.performItemClick(row(board, 0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The player lives in a private static field of MediaManagerUtils, so reflection reads it
        // and get(null) needs no instance.
        Field field = MediaManagerUtils.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(null);
        assertEquals(voice, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aReplyLandsUnderItsPost() {
        final MessageBoardActivity board = open("2");
        // Board 2 starts with two rows; the second already shows a reply block and the first has
        // none.
        waitFor(() -> rows(board) == 2);
        assertEquals("周末一起去走吧", text(row(board, 0), R.id.tv_comment));
        assertEquals(View.VISIBLE, row(board, 1).findViewById(R.id.rl_huifu1).getVisibility());

        // Tapping the head photo aims the reply at that post's author, which the input's hint then
        // names.
        row(board, 0).findViewById(R.id.iv_headPhoto).performClick();
        EditText input = (EditText) board.findViewById(R.id.et_input);
        assertEquals("回复@曹州老张:", input.getHint().toString());
        input.setText("好啊，一起去");
        board.findViewById(R.id.ftv_send).performClick();
        // Waiting for the reply block on row 0 covers the send and the reload of the board.
        waitFor(() -> row(board, 0).findViewById(R.id.rl_huifu1).getVisibility() == View.VISIBLE);

        // After the reply, board 2 holds two type "1" comments, and the second carries the reply
        // text in replyCommentContent.
        assertEquals(2, posts("2").size());
        assertEquals("好啊，一起去", posts("2").get(1).getString("replyCommentContent"));
        assertEquals("牡丹花开", text(row(board, 0), R.id.tv_responsename1));
        assertEquals("好啊，一起去", text(row(board, 0), R.id.tv_word1));
    }

    @Test
    public void loadingMoreAsksFromTheLastId() {
        // Adds 25 posts to board 1, with commentIds from 101 to 125.
        for (int i = 101; i <= 125; i++) {
            addPost(String.valueOf(i), "1002", "留言" + i);
        }
        final MessageBoardActivity board = open("1");
        // The first page holds 20 posts, newest first: rows 0 to 19 run from 125 down to 106,
        // hence "留言106" at row 19.
        waitFor(() -> rows(board) == 20);
        assertEquals("留言106", text(row(board, 19), R.id.tv_comment));

        ListView list = (ListView) board.findViewById(R.id.lv);
        // Puts the list at its last row; the pull layout is meant to load more only when its
        // content is at the end.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = board.findViewById(R.id.prf_hudongcommunity);
        long t = SystemClock.uptimeMillis();
        // Drags from y=400 upward by 40 px on each of 10 moves, reaching 0, which is a pull-up
        // gesture for loading more.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - 40 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 0, 0));
        // The next page is asked for from the last shown id, 106, and brings the remaining five
        // posts, 105 down to 101, as rows 20 to 24.
        waitFor(() -> rows(board) == 25);

        assertEquals("留言105", text(row(board, 20), R.id.tv_comment));
        assertEquals("留言101", text(row(board, 24), R.id.tv_comment));
    }

    @Test
    public void anEmptyPostIsRefusedAndASignedOutUserIsSentToSignIn() {
        final MessageBoardActivity board = open("1");
        waitFor(() -> board.findViewById(R.id.rl_zanwu).getVisibility() == View.VISIBLE);
        // Sending with an empty field must store nothing and show no success toast; settle lets
        // any stray request finish before the checks.
        board.findViewById(R.id.ftv_send).performClick();
        settle();
        assertEquals(0, posts("1").size());
        assertFalse(ShadowToast.showedToast("消息发送成功!"));

        // With no user signed in, the photo button sends the user to LoginActivity at once, so no
        // wait is needed before the check.
        signIn(null);
        MessageBoardActivity signedOut = open("1");
        signedOut.findViewById(R.id.riv_select_photo).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
    }

    /** The phone's pictures as the media store lists them. */
    private static class Album extends ContentProvider {
        /**
         * The single file path that every query returns.
         */
        private final String path;

        Album(String path) {
            this.path = path;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column (the file path) is provided, holding one row with the photo's
            // absolute path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing; the tests only read from the album.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
