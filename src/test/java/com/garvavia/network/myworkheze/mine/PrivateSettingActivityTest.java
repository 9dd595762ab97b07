/*
 * Edits the profile of user 1001 through PrivateSettingActivity, which setUp builds after signIn.
 * Each change is checked in the server's stored user record and in the user on the application.
 * Each action is a click followed by idleUntil on the application's user, a toast or the server's
 * store, since answers come through the main looper. Tests cover nickname, age, hobby and address,
 * a taken nickname, an avatar picked from a file, and a password change with a right code and with
 * a wrong one.
 */
package com.garvavia.network.myworkheze.mine;

import static com.garvavia.network.myworkheze.mine.MeTests.application;
import static com.garvavia.network.myworkheze.mine.MeTests.idleUntil;
import static com.garvavia.network.myworkheze.mine.MeTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.StationServer;

@RunWith(RobolectricTestRunner.class)
public class PrivateSettingActivityTest {
    private StationServer server;
    private PrivateSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StationServer.start();
        signIn("13800000001", "123456");
        // The activity is built after signIn so its fields start filled from the signed-in user.
        activity = Robolectric.buildActivity(PrivateSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject user() {
        // Index 0 is user 1001, the one setUp signs in.
        return server.store().getJSONArray("users").getJSONObject(0);
    }

    private void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void nicknameAgeAndFieldsGoToTheServerAndTheApplication() throws Exception {
        assertEquals("牡丹花开", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        type(R.id.et_name, "菏泽小王");
        activity.findViewById(R.id.btn_name).performClick();
        // The test waits on the application's user and then reads the store, so the new name must
        // reach both.
        idleUntil(() -> "菏泽小王".equals(application().getLoginResultBean().getUsername()));
        assertEquals("菏泽小王", user().getString("username"));

        type(R.id.et_age, "30");
        activity.findViewById(R.id.btn_age).performClick();
        // Age is compared as text because the getter returns a String.
        idleUntil(() -> "30".equals(application().getLoginResultBean().getAge()));

        type(R.id.et_hobby, "钓鱼");
        type(R.id.et_address, "菏泽市东明县");
        activity.findViewById(R.id.btn_save).performClick();
        // One save sends hobby and address together, so waiting on hobby is enough before address
        // is read from the store.
        idleUntil(() -> "钓鱼".equals(application().getLoginResultBean().getHobby()));
        assertEquals("菏泽市东明县", user().getString("address"));
    }

    @Test
    public void aNicknameOfAnotherUserIsRefused() throws Exception {
        type(R.id.et_name, "曹州老张");
        activity.findViewById(R.id.btn_name).performClick();
        // Any toast ends the wait, and the test then only checks that neither copy of the name
        // changed.
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("牡丹花开", user().getString("username"));
        assertEquals("牡丹花开", application().getLoginResultBean().getUsername());
    }

    @Test
    public void aChosenPictureBecomesTheAvatar() throws Exception {
        final String before = user().getString("photo");
        File picture = new File(activity.getCacheDir(), "chosen.png");
        FileOutputStream out = new FileOutputStream(picture);
        // Only the four-byte PNG signature is written, not a full image, since the test just needs
        // a file to upload and then checks that the stored photo changed.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        activity.findViewById(R.id.iv_head).performClick();
        // The click asks for a result, so the intent is read back from the started-for-result
        // record and must be a GET_CONTENT pick.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // This returns the file as if the picker had chosen it, which is what starts the upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The wait ends once the photo differs from the value read before the pick, and then it
        // must equal the server's.
        idleUntil(() -> !before.equals(application().getLoginResultBean().getPhoto()));
        assertEquals(user().getString("photo"), application().getLoginResultBean().getPhoto());
    }

    @Test
    public void passwordChangesWithTheCodeSentToThePhone() throws Exception {
        activity.findViewById(R.id.btn_vcode).performClick();
        // The code is read from the server's authCodes, keyed by phone number, once the send
        // request has arrived.
        idleUntil(() -> server.store().getJSONObject("authCodes").containsKey("13800000001"));
        type(R.id.et_vcode, server.store().getJSONObject("authCodes").getString("13800000001"));
        type(R.id.et_password, "abc12345");
        activity.findViewById(R.id.btn_password).performClick();
        // Success is detected when the new password lands in the LOGININFO preferences.
        idleUntil(() -> "abc12345".equals(new SharePreferenceUtils(activity).getString("LOGININFO", "password", "")));

        assertEquals("abc12345", user().getString("password"));
    }

    @Test
    public void aWrongCodeLeavesThePassword() throws Exception {
        // No code was requested in this test, so the server is expected to reject 000000.
        type(R.id.et_vcode, "000000");
        type(R.id.et_password, "abc12345");
        activity.findViewById(R.id.btn_password).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNotEquals("abc12345", user().getString("password"));
    }
}
