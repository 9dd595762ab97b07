/*
 * Signs a user in with a phone number and password. login() trims both fields, stops with a prompt
 * at the first empty one, and sends both URL-encoded under LOGIN_CODE. initDataOnSuccess reads the
 * first element of the JSON array that comes back. Status 0 clears the application's login flag
 * and shows the server's message. Any other status saves the credentials, puts the user, flag and
 * user ID on the application, and closes the screen.
 */
package com.garvavia.network.myworkheze.mine;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;

import java.util.List;

/**
 * 登录: phone number and password through Url_logins. On success the user goes into the
 * application and the "LOGININFO" preferences (read back by the automatic sign-in at start), and
 * the screen closes, back to the one that opened it.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the sign-in call. initDataOnSuccess ignores answers that carry any other
     * code.
     */
    private static final int LOGIN_CODE = 1000;
    private EditText et_phone;
    private EditText et_password;
    /**
     * These keep the values from login() until the answer arrives. That way the saved credentials
     * are exactly the ones that were sent, even if the fields are edited in the meantime.
     */
    private String phonenum;
    private String password;
    private MyNetWorkApplication application;
    private SharePreferenceUtils mSharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        application = (MyNetWorkApplication) getApplication();
        mSharePreferenceUtils = new SharePreferenceUtils(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        phonenum = et_phone.getText().toString().trim();
        password = et_password.getText().toString().trim();
        if (!IsNonEmptyUtils.isString(phonenum)) {
            UserToast.toSetToast(this, "请输入手机号");
            return;
        }
        if (!IsNonEmptyUtils.isString(password)) {
            UserToast.toSetToast(this, "请输入密码");
            return;
        }
        // The format takes the password first and the phone number second. Uri.encode
        // percent-escapes characters such as & and spaces, so each value stays inside its own
        // parameter.
        getData(String.format(Configs.Url_logins, Uri.encode(password), Uri.encode(phonenum)), LOGIN_CODE);
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        if (code != LOGIN_CODE) {
            return;
        }
        // The answer is parsed as a list of LoginResultBean. A list that isList rejects shows the
        // failure text, and only element 0 is read after that.
        List<LoginResultBean> loginresult = JSON.parseArray(json, LoginResultBean.class);
        if (!IsNonEmptyUtils.isList(loginresult)) {
            UserToast.toSetToast(this, "登录失败");
            return;
        }
        LoginResultBean bean = loginresult.get(0);
        // The status is compared as a number, so "0" means refused and any other number counts as
        // success.
        if (Integer.valueOf(bean.getStatus()) == 0) {
            application.setLoginFlag(false);
            // The server's message is shown when it has text; otherwise the fixed failure text is
            // shown.
            UserToast.toSetToast(this, IsNonEmptyUtils.isString(bean.getMessage()) ? bean.getMessage() : "登录失败");
            return;
        }
        // userId is taken from the answer, not from the input. It is saved before the application
        // state changes, next to the two values that were sent.
        mSharePreferenceUtils.putString("LOGININFO", "phonenum", phonenum);
        mSharePreferenceUtils.putString("LOGININFO", "password", password);
        mSharePreferenceUtils.putString("LOGININFO", "userId", bean.getUserID());
        application.setLoginResultBean(bean);
        application.setLoginFlag(true);
        application.setUserId(bean.getUserID());
        // Only the exact string "1" picks the image toast. Any other value, including null, shows
        // the plain success text.
        if ("1".equals(bean.getFirstLogin())) {
            // 第一次登录送积分
            UserToast.showImageToast(this, "+10");
        } else {
            UserToast.toSetToast(this, "登录成功");
        }
        // After this, MyActivity rereads the user from the application in onResume, so it shows
        // the account that just signed in.
        finish();
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
        // Every failed request shows the same no-network text, whatever the cause.
        UserToast.toSetToast(this, getString(R.string.noNetWork));
    }
}
