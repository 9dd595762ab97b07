/*
 * Shows either the signed-in user's profile header or a sign-in button, depending on whether the
 * application object holds a LoginResultBean. The views are found once in onCreate, and onResume
 * sets their visibility and text. The sign-in button opens LoginActivity. No network request is
 * made; every shown value comes from the bean on the application.
 */
package com.garvavia.network.myworkheze.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的 (from the avatar of the home and watch tabs): the signed-in user's avatar, name, level and
 * points, or the way to sign in. Read again on every resume, so it shows the user after sign-in.
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_level;
    private TextView tv_point;
    private Button btn_login;
    /**
     * Shared application object. Its LoginResultBean is the only source of the user shown on this
     * screen.
     */
    private MyNetWorkApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_user);
        application = (MyNetWorkApplication) getApplication();
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_point = (TextView) findViewById(R.id.tv_point);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginResultBean user = application.getLoginResultBean();
        // When signed in, the name, level and points are shown and the button is hidden; when
        // signed out, the reverse. GONE is used rather than INVISIBLE so that hidden views take up
        // no space.
        int shown = user != null ? View.VISIBLE : View.GONE;
        tv_name.setVisibility(shown);
        tv_level.setVisibility(shown);
        tv_point.setVisibility(shown);
        btn_login.setVisibility(user != null ? View.GONE : View.VISIBLE);
        if (user == null) {
            // Signed out, the default avatar replaces any photo loaded on an earlier resume,
            // because the same view is reused.
            iv_head.setImageResource(R.drawable.touxiang);
            return;
        }
        if (IsNonEmptyUtils.isString(user.getPhoto())) {
            // The Universal Image Loader singleton fetches the address and sets it on the view.
            // When there is no photo, the view keeps its current image.
            ImageLoader.getInstance().displayImage(user.getPhoto(), iv_head);
        }
        // The name falls back to the phone number when the username is empty. Level and points
        // fall back to "0", so a record without them reads "等级：Lv.0" and "积分：0".
        tv_name.setText(IsNonEmptyUtils.isString(user.getUsername()) ? user.getUsername() : user.getPhoneNum());
        tv_level.setText("等级：Lv." + (IsNonEmptyUtils.isString(user.getLevel()) ? user.getLevel() : "0"));
        tv_point.setText("积分：" + (IsNonEmptyUtils.isString(user.getPoint()) ? user.getPoint() : "0"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                startActivity(new Intent(this, LoginActivity.class));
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
