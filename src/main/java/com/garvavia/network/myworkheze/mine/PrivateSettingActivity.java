/*
 * Shows the signed-in user's profile in editable fields and sends each edit through the inherited
 * getData with a request code, so the reply comes back to initDataOnSuccess or initDataOnFailure
 * tagged by that code. The avatar takes a separate path: onActivityResult copies the picked image
 * into the cache, then posts it with xUtils HttpUtils, and that request feeds the same two
 * callbacks with PICK_PICTURE. Every reply except the code request is parsed as a list of
 * LoginResultBean. On status "1" its first entry replaces the application's user and refills the
 * fields, except after a password change, which stores the new password instead. The application's
 * user is the shared state, and each click reads it again.
 */
package com.garvavia.network.myworkheze.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 个人资料 of the signed-in user: the avatar (a picture chosen from the phone, uploaded to
 * Url_Upload_picture), the nickname (Url_SAVE_USER_NAME), the age (Url_SAVE_USER_AGE), the other
 * fields (Url_SAVE_USER_DATA) and the password, with a code sent to the user's phone
 * (Url_MODIFY_PWD). Each answer is the user as the server now holds it, which replaces the
 * application's.
 */
public class PrivateSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the image picker and for the avatar upload's callbacks. initDataOnSuccess
     * tells replies apart only by code, so this and AUTH_CODE must not equal any Configs.attr_*
     * code used here.
     */
    private static final int PICK_PICTURE = 1;
    /**
     * Code for the verification-code request; its reply is one JSON object whose message is shown,
     * not a user list.
     */
    private static final int AUTH_CODE = 2;
    private MyNetWorkApplication application;
    private ImageView iv_head;
    /**
     * et_vcode and et_password feed only the password change; the other fields mirror
     * LoginResultBean fields.
     */
    private EditText et_name, et_age, et_gender, et_birthday, et_address, et_comefrom, et_hobby,
            et_education, et_profession, et_zodiac, et_income, et_vcode, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_setting);
        application = (MyNetWorkApplication) getApplication();
        iv_head = (ImageView) findViewById(R.id.iv_head);
        et_name = (EditText) findViewById(R.id.et_name);
        et_age = (EditText) findViewById(R.id.et_age);
        et_gender = (EditText) findViewById(R.id.et_gender);
        et_birthday = (EditText) findViewById(R.id.et_birthday);
        et_address = (EditText) findViewById(R.id.et_address);
        et_comefrom = (EditText) findViewById(R.id.et_comefrom);
        et_hobby = (EditText) findViewById(R.id.et_hobby);
        et_education = (EditText) findViewById(R.id.et_education);
        et_profession = (EditText) findViewById(R.id.et_profession);
        et_zodiac = (EditText) findViewById(R.id.et_zodiac);
        et_income = (EditText) findViewById(R.id.et_income);
        et_vcode = (EditText) findViewById(R.id.et_vcode);
        et_password = (EditText) findViewById(R.id.et_password);
        for (int id : new int[]{R.id.iv_back, R.id.iv_head, R.id.btn_name, R.id.btn_age, R.id.btn_save,
                R.id.btn_vcode, R.id.btn_password}) {
            findViewById(id).setOnClickListener(this);
        }
        // With no signed-in user the fields keep whatever the layout defines.
        showUser(application.getLoginResultBean());
    }

    /**
     * A null user leaves the screen untouched. The avatar loads only when the photo URL is a
     * non-empty string, so otherwise the current picture stays.
     */
    private void showUser(LoginResultBean user) {
        if (user == null) {
            return;
        }
        if (IsNonEmptyUtils.isString(user.getPhoto())) {
            ImageLoader.getInstance().displayImage(user.getPhoto(), iv_head);
        }
        et_name.setText(user.getUsername());
        et_age.setText(user.getAge());
        et_gender.setText(user.getGender());
        et_birthday.setText(user.getBirthday());
        et_address.setText(user.getAddress());
        et_comefrom.setText(user.getComefrom());
        et_hobby.setText(user.getHobby());
        et_education.setText(user.getEducation());
        et_profession.setText(user.getProfession());
        et_zodiac.setText(user.getZodiac());
        et_income.setText(user.getIncomeLevel());
        ((TextView) findViewById(R.id.tv_phone)).setText("手机号：" + user.getPhoneNum());
    }

    @Override
    public void onClick(View v) {
        LoginResultBean user = application.getLoginResultBean();
        // Without a signed-in user every button just closes the screen, because each request needs
        // the user's id or phone.
        if (v.getId() == R.id.iv_back || user == null) {
            finish();
            return;
        }
        String userID = user.getUserID();
        switch (v.getId()) {
            case R.id.iv_head:
                // The picked picture returns to onActivityResult under PICK_PICTURE.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
                break;
            case R.id.btn_name:
                // Argument order differs per URL template: the name takes userID first, the age
                // takes the value first. Keep each call matched to its format string in Configs.
                getData(String.format(Configs.Url_SAVE_USER_NAME, userID, text(et_name)), Configs.attr_save_user_name);
                break;
            case R.id.btn_age:
                getData(String.format(Configs.Url_SAVE_USER_AGE, text(et_age), userID), Configs.attr_save_user_age);
                break;
            case R.id.btn_save:
                // Twelve values in the template's order; text encodes each one, so an empty field
                // is sent as an empty string.
                getData(String.format(Configs.Url_SAVE_USER_DATA, text(et_name), userID, text(et_address),
                        text(et_comefrom), text(et_birthday), text(et_gender), text(et_age), text(et_income),
                        text(et_hobby), text(et_zodiac), text(et_education), text(et_profession)),
                        Configs.attr_save_user_data);
                break;
            case R.id.btn_vcode:
                // The code goes to the phone number on record, not to a typed one.
                getData(String.format(Configs.Url_send_identify_code_forget, user.getPhoneNum()), AUTH_CODE);
                break;
            case R.id.btn_password:
                getData(String.format(Configs.Url_MODIFY_PWD, user.getPhoneNum(), text(et_vcode), text(et_password)),
                        Configs.attr_modify_pwd);
                break;
        }
    }

    /**
     * Used only after a failed copy; a second failure is ignored so the toast still shows, and
     * null covers a stream that was never opened.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** The field's text, trimmed and encoded for a URL. */
    private static String text(EditText editText) {
        try {
            // Trims, then encodes, e.g. " a b " becomes "a+b", so spaces and non-ASCII text
            // survive as URL parameters.
            return URLEncoder.encode(editText.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginResultBean user = application.getLoginResultBean();
        // Ignores other request codes, a cancelled pick, an empty result, and a sign-out that
        // happened meanwhile.
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null || user == null) {
            return;
        }
        // The same cache file is reused, so each new pick overwrites the previous copy.
        File picture = new File(getCacheDir(), "avatar.jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(data.getData());
            out = new FileOutputStream(picture);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Closed here on success; on an exception, closeQuietly closes both streams instead.
            in.close();
            out.close();
        } catch (IOException e) {
            closeQuietly(in);
            closeQuietly(out);
            UserToast.toSetToast(this, "图片读取失败");
            return;
        }
        RequestParams params = new RequestParams();
        // The multipart field "file" carries the image, while the URL carries the user id.
        params.addBodyParameter("file", picture);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, String.format(Configs.Url_Upload_picture, user.getUserID()),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The upload reply is handled like a profile save, as a user list.
                        initDataOnSuccess(responseInfo.result, PICK_PICTURE);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        initDataOnFailure(msg, PICK_PICTURE);
                    }
                });
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        List<LoginResultBean> answer;
        try {
            if (code == AUTH_CODE) {
                // The message is shown whatever the outcome, and no user is replaced.
                UserToast.toSetToast(this, JSON.parseObject(json).getString("message"));
                return;
            }
            answer = JSON.parseArray(json, LoginResultBean.class);
        } catch (JSONException e) {
            // Unparseable JSON ends silently, with no toast.
            return;
        }
        if (!IsNonEmptyUtils.isList(answer)) {
            return;
        }
        // Only the first entry counts; its message is shown even when the status reports failure.
        LoginResultBean bean = answer.get(0);
        UserToast.toSetToast(this, bean.getMessage());
        // Only status "1" is success; anything else, null included, stops after the toast.
        if (!"1".equals(bean.getStatus())) {
            return;
        }
        // A password-change reply does not replace the user held by the application.
        if (code == Configs.attr_modify_pwd) {
            // the start signs in again with the stored password
            new SharePreferenceUtils(this).putString("LOGININFO", "password", et_password.getText().toString().trim());
            // The fields are emptied only after the store above has read et_password.
            et_vcode.setText("");
            et_password.setText("");
        } else {
            // The server's copy replaces the application's user and refills every field, so
            // unsaved edits in other fields give way to the server's values.
            application.setLoginResultBean(bean);
            showUser(bean);
        }
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
        // Every transport failure, the upload included, shows the no-network message; msg is
        // ignored.
        UserToast.toSetToast(this, getString(R.string.noNetWork));
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
