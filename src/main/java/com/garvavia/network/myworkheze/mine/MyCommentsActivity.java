/*
 * Lists the comments the signed-in user wrote, using one request made in onCreate. The answer is a
 * JSON object whose msgList array holds the comments. Each comment fills a two-line row: the
 * comment text on top, with flagName and createTime below. The empty view appears when no rows
 * were read or the request failed. With no signed-in user nothing is sent.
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
 * 我的评论: the comments the signed-in user wrote (getZhiboPingLun), newest first, each with the
 * title of what it was written on.
 */
public class MyCommentsActivity extends BaseActivity {
    private static final int COMMENTS_CODE = 1;
    /**
     * Number of comments asked for. The screen requests a single batch of this size and never
     * pages further.
     */
    private static final int SIZE = 50;
    private ListView lv_list;
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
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
            // Format arguments in order: user ID, SIZE, and an empty string.
            getData(String.format(Configs.getZhiboPingLun, user.getUserID(), SIZE, ""), COMMENTS_CODE);
        }
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        try {
            JSONObject answer = JSON.parseObject(json);
            // A body that parses to null, or one with no msgList, gives zero rows instead of an
            // error.
            JSONArray msgList = answer != null ? answer.getJSONArray("msgList") : null;
            for (int i = 0; msgList != null && i < msgList.size(); i++) {
                JSONObject comment = msgList.getJSONObject(i);
                Map<String, String> row = new HashMap<String, String>();
                row.put("content", comment.getString("commentContent"));
                // Two spaces separate the title from the time. For example, flagName "Match" and
                // createTime "10:30" give "Match  10:30".
                row.put("on", comment.getString("flagName") + "  " + comment.getString("createTime"));
                rows.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lv_list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"content", "on"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // The empty view is shown exactly when no rows were read, including when the answer could
        // not be parsed.
        tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
        // A failed request shows the empty view and leaves the list as it was.
        tv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
