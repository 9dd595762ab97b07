/*
 * Any way of closing the ad page that calls finish first starts HomeActivity, so the user lands on
 * the home screen.
 */
package com.garvavia.network.myworkheze.activity;

import android.content.Intent;

import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.mine.SignH5Activity;

/**
 * 启动广告的详情页：广告链接的 H5 页面（url、title、img 同 SignH5Activity），关闭后进入主页
 */
public class SignGuanggaoActivity extends SignH5Activity {

    @Override
    public void finish() {
        startActivity(new Intent(this, HomeActivity.class));
        super.finish();
    }
}
