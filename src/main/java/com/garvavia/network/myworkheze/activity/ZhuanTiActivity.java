/*
 * Hosts one NewsListZhuantiFragment below a title bar. onCreate colours the title bar, makes it
 * taller on an 800 by 1666 screen, and shows the "name" extra as the title. It then adds the
 * fragment into R.id.fr, passing it the "id" and "name" extras.
 */
package com.garvavia.network.myworkheze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.view.FontTextView;
import com.garvavia.network.myworkheze.uiFragment.NewsListZhuantiFragment;
import com.garvavia.network.myworkheze.uibase.BaseActivity;

public class ZhuanTiActivity extends BaseActivity {
    private FontTextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_ti);
        MyNetWorkApplication.setBackColor(findViewById(R.id.rl_title));
        // The 35 is added to the title bar height only when the application's recorded width and
        // height are exactly 800 and 1666.
        if (MyNetWorkApplication.screenWidth == 800 && MyNetWorkApplication.screenHeight == 1666) {
            RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
            if (rl_title != null){
                ViewGroup.LayoutParams layoutParams = rl_title.getLayoutParams();
                layoutParams.height = layoutParams.height + 35;
                rl_title.setLayoutParams(layoutParams);
            }
        }
        tv_name = (FontTextView) findViewById(R.id.tv_name);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        tv_name.setText(name);
        // The fragment is added rather than replaced, and commit applies it asynchronously. id and
        // name are passed even when they are null because the extras are missing.
        getSupportFragmentManager().beginTransaction().add(R.id.fr, new NewsListZhuantiFragment(this, id, name)).commit();

    }

    @Override
    protected void initDataOnStart(String url, int what) {

    }

    @Override
    protected void initDataOnSuccess(String url, int what) {

    }

    @Override
    protected void initDataOnFailure(String url, int what) {

    }
}
