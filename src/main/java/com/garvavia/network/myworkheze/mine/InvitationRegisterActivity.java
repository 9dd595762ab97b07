/*
 * Lets the signed-in user submit one invitation code typed into a text field. Submit trims the
 * input, stops with a prompt if it is empty, and otherwise sends the user ID and the encoded code
 * under SEND_CODE. Back only closes the screen. The answer is handled by FormActivity: it shows
 * the server's message, closes on status "1", and shows the no-network text on failure.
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
 * 填写邀请码: the signed-in user enters the invitation code of the user who invited them (newCode);
 * the server's answer is shown, and the screen closes once the code is taken.
 */
public class InvitationRegisterActivity extends FormActivity implements View.OnClickListener {
    private static final int SEND_CODE = 1;
    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_register);
        et_code = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                String inviteCode = et_code.getText().toString().trim();
                LoginResultBean user = ((MyNetWorkApplication) getApplication()).getLoginResultBean();
                // The check runs on the trimmed text, so spaces around the code are never sent.
                if (!IsNonEmptyUtils.isString(inviteCode)) {
                    UserToast.toSetToast(this, "请输入邀请码");
                } else if (user != null) {
                    try {
                        // URLEncoder turns the code into UTF-8 form text, so characters such as a
                        // space or & cannot split the address. UTF-8 is a charset every Java
                        // platform must support, so the catch is not reached.
                        getData(String.format(Configs.newCode, user.getUserID(), URLEncoder.encode(inviteCode, "UTF-8")), SEND_CODE);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
