/*
 * Shows the app version and a sign-out button that appears only while the application holds a
 * user. Signing out clears three preference stores and the application's user, sign-in flag and
 * id, then closes the screen.
 */
package com.garvavia.network.myworkheze.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvavia.network.myworkheze.JpushReceiver.ExampleUtil;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.UserToast;

/**
 * 系统设置: the version, and signing out (shown while signed in): the user leaves the application,
 * and the stored sign-in ("LOGININFO", "thirdlogin", "loginname") that the start signs in with
 * again is cleared.
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
    private MyNetWorkApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        application = (MyNetWorkApplication) getApplication();
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 " + ExampleUtil.GetVersion(this));
        findViewById(R.id.iv_back).setOnClickListener(this);
        View btn_logout = findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);
        // Visibility is set only at creation, so a sign-in elsewhere while this screen is open
        // does not show the button.
        btn_logout.setVisibility(application.getLoginResultBean() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_logout:
                SharePreferenceUtils preferences = new SharePreferenceUtils(this);
                // Two stores are cleared through the helper; the third, "loginname", is cleared
                // directly as private preferences.
                preferences.clearSharePreference("LOGININFO");
                preferences.clearSharePreference("thirdlogin");
                // commit writes synchronously, so the store is empty before the screen closes.
                getSharedPreferences("loginname", Context.MODE_PRIVATE).edit().clear().commit();
                // User, flag and id are three separate fields and all must be reset; after this,
                // PrivateSettingActivity's buttons only close that screen.
                application.setLoginResultBean(null);
                application.setLoginFlag(false);
                application.setUserId(null);
                UserToast.toSetToast(this, "已退出登录");
                finish();
                break;
        }
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
