/*
 * Extends FormActivity and handles both back and submit in one onClick. onCreate prefills the
 * phone field from the application's LoginResultBean when it has a non-empty number. Submit trims
 * the text and stops with a toast if it is empty. Otherwise it URL-encodes the text and the phone
 * as UTF-8, fills Configs.Url_my_feedback with them, and passes the url to getData with
 * Configs.feedBackCode. The reply is handled by the inherited callbacks.
 */
package com.garvavia.network.myworkheze.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 意见反馈: the text and a phone number (the signed-in user's to begin with) go to Url_my_feedback;
 * an empty text is not sent. The screen closes once the server took it.
 */
public class FeedbackActivity extends FormActivity implements View.OnClickListener {
    private EditText et_content;
    private EditText et_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        et_content = (EditText) findViewById(R.id.et_content);
        et_phone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // When this is null or holds no number, the phone field is left for the user to fill.
        LoginResultBean user = ((MyNetWorkApplication) getApplication()).getLoginResultBean();
        if (user != null && IsNonEmptyUtils.isString(user.getPhoneNum())) {
            et_phone.setText(user.getPhoneNum());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Trimmed first, so text made only of spaces counts as empty.
                String content = et_content.getText().toString().trim();
                if (!IsNonEmptyUtils.isString(content)) {
                    UserToast.toSetToast(this, "请输入反馈内容");
                    return;
                }
                try {
                    // Encoding keeps spaces, ampersands and Chinese text from breaking the query.
                    // For example, 你 becomes %E4%BD%A0 and a space becomes +. An empty phone is
                    // sent as an empty value.
                    getData(String.format(Configs.Url_my_feedback, URLEncoder.encode(content, "UTF-8"),
                            URLEncoder.encode(et_phone.getText().toString().trim(), "UTF-8")), Configs.feedBackCode);
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run.
                    e.printStackTrace();
                }
                break;
        }
    }
}
