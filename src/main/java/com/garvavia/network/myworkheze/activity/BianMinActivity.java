/*
 * Asks the server for the service categories, parses the answer as a list of FuwuBean and shows it
 * through ExpandableGridAdapter in an expandable list. An empty answer or a failed request shows a
 * toast instead.
 */
package com.garvavia.network.myworkheze.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.fuwu.ExpandableGridAdapter;
import com.garvavia.network.myworkheze.fuwu.FuwuBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;

import java.util.List;

/**
 * 便民服务: the service categories from Configs.getFuwuManager, one group each with its services
 * as a grid; a service opens its page (FuwuDetailActivity).
 */
public class BianMinActivity extends BaseActivity {
    /**
     * Request code passed to getData and handed back to the callbacks; initDataOnSuccess ignores
     * answers that carry any other code.
     */
    private static final int FUWU_CODE = 10001;
    private ExpandableListView elv_fuwu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bian_min);
        MyNetWorkApplication.setBackColor(findViewById(R.id.rl_title));
        ((TextView) findViewById(R.id.tv_name)).setText("便民服务");
        // Hidden with INVISIBLE rather than GONE, so it still takes up its space in the title bar.
        findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        elv_fuwu = (ExpandableListView) findViewById(R.id.elv_fuwu);
        getData(Configs.getFuwuManager, FUWU_CODE);
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        if (code != FUWU_CODE) {
            return;
        }
        List<FuwuBean> fuwuList = JSON.parseArray(json, FuwuBean.class);
        // A null list or one with no items leaves the list empty and shows 暂无数据.
        if (!IsNonEmptyUtils.isList(fuwuList)) {
            UserToast.toSetToast(this, "暂无数据");
            return;
        }
        elv_fuwu.setAdapter(new ExpandableGridAdapter(this, fuwuList));
        // Every category opens with its services shown.
        for (int i = 0; i < fuwuList.size(); i++) {
            // Example: with three categories, groups 0, 1 and 2 are expanded.
            elv_fuwu.expandGroup(i);
        }
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
        // Every failure shows the no-network text, whatever the request code.
        UserToast.toSetToast(this, getString(R.string.noNetWork));
    }

    @Override
    protected void initDataOnStart(String json, int code) {
    }
}
