package com.garvavia.network.myworkheze.mine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.UserToast;

/**
 * A screen that sends one form (FeedbackActivity, InvitationRegisterActivity): the server's message
 * is shown, and the screen closes once the form is taken (status "1").
 */
public abstract class FormActivity extends BaseActivity {

    @Override
    protected void initDataOnSuccess(String json, int code) {
        try {
            JSONObject answer = JSON.parseObject(json);
            if (answer != null) {
                UserToast.toSetToast(this, answer.getString("message"));
                if ("1".equals(answer.getString("status"))) {
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
        UserToast.toSetToast(this, getString(R.string.noNetWork));
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
