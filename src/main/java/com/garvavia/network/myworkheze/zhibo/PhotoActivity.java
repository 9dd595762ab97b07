/*
 * Turns a one-based "position" string extra into a zero-based one before PhotoImgActivity reads
 * it.
 */
package com.garvavia.network.myworkheze.zhibo;

import android.os.Bundle;

import com.garvavia.network.myworkheze.activity.PhotoImgActivity;

/**
 * 评论、私信里的图片大图：与 PhotoImgActivity 相同，只是 "position" 从 1 数起（点第一张传 "1"）。
 */
public class PhotoActivity extends PhotoImgActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which reads the rewritten extra; for example "1" becomes
        // "0", and a missing extra makes parseInt throw.
        int position = Integer.parseInt(getIntent().getStringExtra("position"));
        getIntent().putExtra("position", String.valueOf(position - 1));
        super.onCreate(savedInstanceState);
    }
}
