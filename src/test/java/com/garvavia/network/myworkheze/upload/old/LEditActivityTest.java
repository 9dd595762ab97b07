/*
 * Tests the tip-off flow against a StationServer started before each test. edit fills
 * LEditActivity from a prepared intent, and send attaches a photo through the picker result and
 * presses send. The returned intent opens LFileUpManageActivity, whose first row's status waitFor
 * polls while LMainService's threads upload. LMainService's static flags and lists are shared by
 * every test, so setUp resets them and tearDown lets the threads end before the server stops.
 */
package com.garvavia.network.myworkheze.upload.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StationServer;

/** Sending a tip-off: LEditActivity writes it, LFileUpManageActivity lists it while LMainService uploads it. */
@RunWith(RobolectricTestRunner.class)
public class LEditActivityTest {
    /**
     * Reassigned in failedUploadIsShownAndCanBeSentAgain, so tearDown stops whichever server is
     * current.
     */
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        // isrun lets the upload threads run; clearing allTask and allActivity keeps tasks from
        // earlier tests out of the list.
        LMainService.isrun = true;
        LMainService.allTask.clear();
        LMainService.allActivity.clear();
    }

    @After
    public void tearDown() throws InterruptedException {
        // the upload threads (LMainService.startThread) run while isrun: let them end before the next test
        LMainService.isrun = false;
        // Any thread with an LMainService frame on its stack is joined for up to 5 seconds; break
        // joins it once even if several frames match.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals(LMainService.class.getName())) {
                    thread.join(5000);
                    break;
                }
            }
        }
        // The server stops only after the joins, so ending threads can still reach it.
        server.stop();
    }

    private static void signIn() {
        LoginResultBean user = new LoginResultBean();
        // User 1002 is set straight on the application; tipoffOf later finds the stored tip-off by
        // this id.
        user.setUserID("1002");
        user.setUsername("曹州老张");
        ((MyNetWorkApplication) RuntimeEnvironment.getApplication()).setLoginResultBean(user);
    }

    private static LEditActivity edit(String title, String content) {
        // typeid "106" is what the server later holds as the tip-off's nodeID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LEditActivity.class)
                .putExtra("findname", "民生").putExtra("typeid", "106");
        LEditActivity activity = Robolectric.buildActivity(LEditActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
        return activity;
    }

    /** Sends a tip-off with one photo: the intent of the task list it goes to. */
    private static Intent send() throws Exception {
        LEditActivity edit = edit("路灯坏了", "和平路小区门口的路灯一周没亮了");
        File photo = new File(Environment.getExternalStorageDirectory(), "ludeng.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A 2048-byte file of zeros is enough for the picker and the upload.
        out.write(new byte[2048]);
        out.close();
        edit.findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The photo button must ask for images.
        assertEquals("image/*", pick.getType());
        // Hands the file's uri back as the picker's result; the editor then lists the bare file
        // name.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("ludeng.jpg", ((TextView) edit.findViewById(R.id.tv_files)).getText().toString());

        edit.findViewById(R.id.btn_send).performClick();
        // The intent is returned so the caller opens the task list exactly as send started it.
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(LFileUpManageActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String status(LFileUpManageActivity tasks) {
        ListView list = (ListView) tasks.findViewById(R.id.lv);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_statu)).getText().toString();
    }

    /** Idles the main looper, where LMainService reports, until the task shows the status. */
    private static void waitFor(LFileUpManageActivity tasks, String expected) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds. Sleeping before idling gives the upload
        // thread time to post its report. The final assert shows the last status seen on a
        // timeout.
        for (int i = 0; i < 200 && !expected.equals(status(tasks)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, status(tasks));
    }

    private JSONObject tipoffOf(String userId) {
        // The loop does not stop at a match, so the last tip-off for the user wins; the result is
        // null when there is none.
        JSONObject found = null;
        for (Object item : server.store().getJSONArray("tipoffs")) {
            if (userId.equals(((JSONObject) item).getString("userId"))) {
                found = (JSONObject) item;
            }
        }
        return found;
    }

    @Test
    public void sentTipoffIsUploadedAndHeldByTheServer() throws Exception {
        signIn();
        LFileUpManageActivity tasks = Robolectric.buildActivity(LFileUpManageActivity.class, send()).setup().get();
        ListView list = (ListView) tasks.findViewById(R.id.lv);
        // The task is listed as soon as the list opens, before its upload ends.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("路灯坏了", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());

        waitFor(tasks, "上传完成");
        JSONObject tipoff = tipoffOf("1002");
        assertEquals("路灯坏了", tipoff.getString("preTitle"));
        assertEquals("和平路小区门口的路灯一周没亮了", tipoff.getString("content"));
        assertEquals("106", tipoff.getString("nodeID"));
        assertEquals("待审核", tipoff.getString("pubStatus"));
        JSONArray files = tipoff.getJSONArray("files");
        // The server's file list must name the uploaded photo.
        assertTrue(files.toString(), files.contains("ludeng.jpg"));
    }

    @Test
    public void recordedVideoIsAddedToTheTipoff() {
        LEditActivity edit = edit("路口积水", "");
        edit.findViewById(R.id.btn_record).performClick();
        Intent record = shadowOf(edit).getNextStartedActivity();
        // The activity is built from the intent that the record button started.
        LCameraTranscribeTest camera = Robolectric.buildActivity(LCameraTranscribeTest.class, record).setup().get();
        TextView time = (TextView) camera.findViewById(R.id.tv_time);
        camera.findViewById(R.id.start).performClick();
        assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
        // Advancing three seconds of looper time moves the timer to 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", time.getText().toString());

        camera.findViewById(R.id.start).performClick();
        assertEquals("录制结束", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(camera).getNextStartedActivity();
        // The intent the camera screen starts when recording ends rebuilds the editor, which must
        // keep the title and list an .mp4 file.
        LEditActivity again = Robolectric.buildActivity(LEditActivity.class, back).setup().get();
        assertEquals("路口积水", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
        assertTrue(((TextView) again.findViewById(R.id.tv_files)).getText().toString().endsWith(".mp4"));
    }

    @Test
    public void tipoffWithoutTitleOrTextIsRefused() {
        signIn();
        // A title of a single space is refused too, so blank titles count as empty.
        LEditActivity noTitle = edit(" ", "和平路的路灯不亮");
        noTitle.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // A refused send starts nothing.
        assertNull(shadowOf(noTitle).getNextStartedActivity());

        LEditActivity noText = edit("路灯坏了", "");
        noText.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noText).getNextStartedActivity());
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        ((MyNetWorkApplication) RuntimeEnvironment.getApplication()).setLoginResultBean(null);
        LEditActivity edit = edit("路灯坏了", "和平路的路灯不亮");
        edit.findViewById(R.id.btn_send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedUploadIsShownAndCanBeSentAgain() throws Exception {
        signIn();
        // opened without idling the main looper, so LMainService's reports wait there
        LFileUpManageActivity tasks = Robolectric.buildActivity(LFileUpManageActivity.class, send()).create().start().resume().get();
        // the file goes up; the server is gone when the task list asks it to take the tip-off
        for (int i = 0; i < 200 && !LMainService.allTask.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The server stops only after allTask has emptied, so the failure lands on the tip-off
        // request rather than on the file upload.
        server.stop();
        waitFor(tasks, "上传失败，点击重新上传");
        assertEquals("上传失败，请重试.", ShadowToast.getTextOfLatestToast());

        // A new server is started for the retry; the field is reassigned so tearDown stops this
        // one.
        server = StationServer.start();
        ListView list = (ListView) tasks.findViewById(R.id.lv);
        // Tapping the failed row sends the task again.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(tasks, "上传完成");
        assertEquals("路灯坏了", tipoffOf("1002").getString("preTitle"));
    }

    /** Stores a task whose upload has ended under key dataN, as LFileUpManageActivity keeps it. */
    private static void storeFinishedTask(int n, String title) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File xml = new File(app.getCacheDir(), "task" + n + ".xml");
        FileOutputStream out = new FileOutputStream(xml);
        // The task's XML file, from which the list reads the title.
        out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><report><title>" + title + "</title></report>").getBytes("UTF-8"));
        out.close();
        // dataNum holds the highest index and dataN names the task's preferences file. Each call
        // overwrites dataNum with n, so calls must go in rising order: after 1, 2 and 3 it reads
        // "3".
        app.getSharedPreferences("JWZT_Taskss", Context.MODE_PRIVATE).edit()
                .putString("dataNum", "" + n).putString("data" + n, "task" + n).commit();
        // task_upsize equal to task_length, 2048 each, makes this a task whose upload has ended.
        app.getSharedPreferences("task" + n, Context.MODE_PRIVATE).edit()
                .putString("task_name", "task" + n).putString("task_path", "").putString("task_length", "2048")
                .putString("task_upsize", "2048").putString("data_xml_path", xml.getPath()).commit();
    }

    private static List<String> titles(LFileUpManageActivity tasks) {
        ListView list = (ListView) tasks.findViewById(R.id.lv);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void deletingATaskKeepsTheOthersWhenTheListIsOpenedAgain() throws Exception {
        storeFinishedTask(1, "路灯坏了");
        storeFinishedTask(2, "路口积水");
        storeFinishedTask(3, "井盖丢失");
        LFileUpManageActivity tasks = Robolectric.buildActivity(LFileUpManageActivity.class).setup().get();
        ListView list = (ListView) tasks.findViewById(R.id.lv);
        // A long click on position 1, the second of the three tasks, opens the choice dialog;
        // clickOnItem(0) deletes it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(0);
        assertEquals("[路灯坏了, 井盖丢失]", titles(tasks).toString());

        // A new activity reads the stored preferences again, so the deletion must have been saved
        // and not only dropped from the adapter.
        LFileUpManageActivity again = Robolectric.buildActivity(LFileUpManageActivity.class).setup().get();
        assertEquals("[路灯坏了, 井盖丢失]", titles(again).toString());
    }
}
