/*
 * Lists the programmes reserved in YuYueDBuser as two-line rows of name and start time, read once
 * in onCreate, with an empty-state label when there are none. The screen sends no request, so the
 * three BaseActivity callbacks stay empty.
 */
package com.garvavia.network.myworkheze.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.myworkheze.zhibo.dbuntils.YuYueDBuser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的预约: the programmes reserved from the watch tab's programme lists (YuYueDBuser), each with its
 * start time.
 */
public class ReservationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The keys "name" and "time" must match the from-array given to the adapter below.
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // Read only once, so reservations made while this screen is open appear after it is
        // reopened.
        List<RadioStationProgramBean> programmes = new YuYueDBuser(this).getListall();
        // A null result counts as empty: the loop never runs and the empty label shows.
        for (int i = 0; programmes != null && i < programmes.size(); i++) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("name", programmes.get(i).getName());
            row.put("time", programmes.get(i).getStartTime());
            rows.add(row);
        }
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new SimpleAdapter(this, rows,
                android.R.layout.simple_list_item_2, new String[]{"name", "time"},
                new int[]{android.R.id.text1, android.R.id.text2}));
        ((TextView) findViewById(R.id.tv_empty)).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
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
