/*
 * Lists the news the signed-in user saved, using one request made in onCreate. The answer is a
 * JSON array. Each element becomes a map with "name" and "time", and a SimpleAdapter binds those
 * maps to the platform's two-line list item. The empty-message view appears when no rows were read
 * or the request failed. With no signed-in user no request is sent, and neither the list nor the
 * empty view changes.
 */
package com.garvavia.network.myworkheze.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.uibase.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏: the news the signed-in user favoured (Url_MY_Collection, first page), newest first.
 */
public class MyCollectionActivity extends BaseActivity {
    private static final int COLLECTION_CODE = 1;
    /**
     * Number of items asked for. Only page 1 is requested, with this size.
     */
    private static final int PAGE_SIZE = 20;
    private ListView lv_list;
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        lv_list = (ListView) findViewById(R.id.lv_list);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LoginResultBean user = ((MyNetWorkApplication) getApplication()).getLoginResultBean();
        if (user != null) {
            // Format arguments in order: user ID, page number 1, and PAGE_SIZE.
            getData(String.format(Configs.Url_MY_Collection, user.getUserID(), 1, PAGE_SIZE), COLLECTION_CODE);
        }
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        try {
            // A null parse result ends the loop at once. On a JSONException, the rows collected up
            // to that point are still bound below, because the catch only logs.
            JSONArray items = JSON.parseArray(json);
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", item.getString("name"));
                // The second line of each row shows the item's pubtime value.
                row.put("time", item.getString("pubtime"));
                rows.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lv_list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // The empty view appears both for an empty array and for an answer that yielded no rows.
        tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
        // On failure only the empty view is made visible. Any adapter set earlier stays in place.
        tv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
