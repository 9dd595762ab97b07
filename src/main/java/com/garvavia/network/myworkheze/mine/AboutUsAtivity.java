/*
 * Static about screen. onCreate sets the version line to the 版本 prefix plus
 * ExampleUtil.GetVersion, and the back arrow finishes the activity. The BaseActivity network
 * callbacks are empty because nothing is requested.
 */
package com.garvavia.network.myworkheze.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvavia.network.myworkheze.JpushReceiver.ExampleUtil;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.uibase.BaseActivity;

/**
 * 关于我们: the app, a line about it and its version.
 */
public class AboutUsAtivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + ExampleUtil.GetVersion(this));
        // The version text above is read only once, when the screen opens.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
