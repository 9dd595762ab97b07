/*
 * Shows the signed-in user's own invitation code and invite count, using one request made in
 * onCreate. The user comes from the application object. With no one signed in, no request is sent
 * and both labels keep their layout text. The labels are filled only for an answer whose status is
 * "1". Any other status, a body that does not parse, or a failed request leaves the screen as it
 * was.
 */
package com.garvavia.network.myworkheze.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.uibase.BaseActivity;

/**
 * 邀请好友: the signed-in user's invitation code and how many users entered it (newNumberUsers).
 */
public class InvitationActivity extends BaseActivity {
    private static final int INVITE_NUM_CODE = 1;
    private TextView tv_code;
    private TextView tv_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_num = (TextView) findViewById(R.id.tv_num);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LoginResultBean user = ((MyNetWorkApplication) getApplication()).getLoginResultBean();
        if (user != null) {
            // The user ID is formatted into the newNumberUsers address. INVITE_NUM_CODE is the
            // only request this screen sends, so the success handler does not check the code.
            getData(String.format(Configs.newNumberUsers, user.getUserID()), INVITE_NUM_CODE);
        }
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        try {
            JSONObject answer = JSON.parseObject(json);
            // A null parse result, which is what an empty body gives, is skipped the same way as a
            // status other than "1". inviteCode and num are shown exactly as the server sends
            // them.
            if (answer != null && "1".equals(answer.getString("status"))) {
                tv_code.setText("我的邀请码：" + answer.getString("inviteCode"));
                tv_num.setText("已邀请 " + answer.getString("num") + " 位好友");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
