/*
 * Screen that sets its layout, makes the bars full-screen through ImmersionBar with view v1
 * standing in for the status bar, and places an index fragment in the container fl; the base
 * class's request callbacks are left empty.
 */
package com.garvavia.network.myworkheze.activity;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.uiFragment.BaoLiaoIndexFragment;
import com.garvavia.network.myworkheze.uibase.BaseActivity;

public class BaoLiaoActivity extends BaseActivity {
    @Override
    protected void initDataOnStart(String s, int reqCode) {

    }

    @Override
    protected void initDataOnSuccess(String s, int reqCode) {

    }

    @Override
    protected void initDataOnFailure(String s, int reqCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_liao);

        ImmersionBar.with(this)
                .fullScreen(true)      //有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .barEnable(true)
                .addTag("PicAndColor")  //给上面参数打标记，可以在之后获取到这个实例再设置其他参数
                .statusBarView(R.id.v1)//状态栏view
                .init();
        // Only on a first start: after recreation the fragment manager restores the earlier
        // fragment, so adding it again would put a second copy in fl.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl,new BaoLiaoIndexFragment(this)).commit();
        }
    }
}
