/*
 * Shows the push URL handed in through the STREAM_CONFIG extra, and a button that switches between
 * starting and ending a broadcast. Each tap flips mStreaming, and showState relabels the state
 * text and the button. Callers fill a BaseStreamConfig with loadParams, then open this screen, or
 * a subclass passed as cls, with startActivity.
 */
package com.garvavia.network.myworkheze.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;

import java.io.Serializable;

/**
 * 主播开播：用 BaseStreamConfig 里的推流地址推流。摄像头和推流服务器在这里没有，
 * 推流是一个只记状态的替身：开始/结束只切换状态和界面。
 */
public class BaseCameraActivity extends Activity implements View.OnClickListener {
    public static final String STREAM_CONFIG = "stream_config";

    /** 推流参数 */
    public static class BaseStreamConfig implements Serializable {
        public String mUrl;//推流地址
    }

    protected BaseStreamConfig mConfig;
    private boolean mStreaming;
    private TextView tv_state;
    private TextView tv_push;

    /**
     * Sets the url on the caller's own config and returns that same object, so the call can be
     * written inline.
     */
    public static BaseStreamConfig loadParams(BaseStreamConfig config, String url) {
        config.mUrl = url;
        return config;
    }

    public static void startActivity(Activity activity, BaseStreamConfig config, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(STREAM_CONFIG, config);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_camera_activity);
        mConfig = (BaseStreamConfig) getIntent().getSerializableExtra(STREAM_CONFIG);
        // When the screen is opened without the extra, it uses an empty config and shows a blank
        // url.
        if (mConfig == null) {
            mConfig = new BaseStreamConfig();
        }
        ((TextView) findViewById(R.id.tv_url)).setText(mConfig.mUrl);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_push = (TextView) findViewById(R.id.tv_push);
        tv_push.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        showState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_push:
                // Example: the first tap turns streaming on, shows 直播中 and relabels the button
                // 结束直播; a second tap goes back to 未开播 and 开始直播.
                mStreaming = !mStreaming;
                showState();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mStreaming = false;
        super.onDestroy();
    }

    private void showState() {
        tv_state.setText(mStreaming ? "直播中" : "未开播");
        tv_push.setText(mStreaming ? "结束直播" : "开始直播");
    }
}
