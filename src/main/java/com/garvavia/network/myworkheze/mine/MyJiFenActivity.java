/*
 * Shows the signed-in user's point balance and point records, and shows the earning rules in a
 * dialog on request. onCreate sends two requests when a user is signed in, and each tap on the
 * rules link sends a third. All three answers arrive in initDataOnSuccess, which chooses its
 * branch by request code. The balance is read from an object's "point" key, and the records from
 * an array of objects with name, point and createTime. The rules come from an object's "rules"
 * array. Failed requests change nothing on screen.
 */
package com.garvavia.network.myworkheze.mine;

import android.app.AlertDialog;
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
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分 (title from the "title" extra): the signed-in user's points (GetCreditsList), the point
 * records (GetCreditsdetailt) and, on 积分规则, the rules that earn points (Url_JIfenGuize).
 */
public class MyJiFenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These request codes send each answer to its own branch in initDataOnSuccess, so the three
     * values must stay different.
     */
    private static final int POINT_CODE = 1;
    private static final int DETAIL_CODE = 2;
    private static final int RULE_CODE = 3;
    private TextView tv_point;
    private ListView lv_detail;
    /**
     * Read once in onCreate and reused by the rules link, so a sign-in made after this screen
     * opened is not seen here.
     */
    private LoginResultBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jifen);
        String title = getIntent().getStringExtra("title");
        if (IsNonEmptyUtils.isString(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        tv_point = (TextView) findViewById(R.id.tv_point);
        lv_detail = (ListView) findViewById(R.id.lv_detail);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_guize).setOnClickListener(this);
        user = ((MyNetWorkApplication) getApplication()).getLoginResultBean();
        if (user != null) {
            // Each answer fills its own view, so it does not matter which of the two requests is
            // answered first.
            getData(String.format(Configs.GetCreditsList, user.getUserID()), POINT_CODE);
            getData(String.format(Configs.GetCreditsdetailt, user.getUserID()), DETAIL_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_guize:
                // The user ID is appended directly to Url_JIfenGuize instead of being formatted
                // into it. With no user, an empty string is appended. Every tap sends a new
                // request and opens a new dialog.
                getData(Configs.Url_JIfenGuize + (user != null ? user.getUserID() : ""), RULE_CODE);
                break;
        }
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        try {
            if (code == POINT_CODE) {
                JSONObject answer = JSON.parseObject(json);
                if (answer != null) {
                    // A null parse result, as from an empty body, leaves the balance text
                    // unchanged.
                    tv_point.setText("我的积分：" + answer.getString("point"));
                }
            } else if (code == DETAIL_CODE) {
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                JSONArray records = JSON.parseArray(json);
                for (int i = 0; records != null && i < records.size(); i++) {
                    Map<String, String> row = new HashMap<String, String>();
                    // Name and point share the first line, separated by two spaces. For example,
                    // name "签到" with point "5" gives "签到  5".
                    row.put("name", records.getJSONObject(i).getString("name") + "  " + records.getJSONObject(i).getString("point"));
                    row.put("time", records.getJSONObject(i).getString("createTime"));
                    rows.add(row);
                }
                // Each records answer replaces the whole list with a new adapter.
                lv_detail.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"name", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
            } else if (code == RULE_CODE) {
                JSONObject answer = JSON.parseObject(json);
                JSONArray rules = answer != null ? answer.getJSONArray("rules") : null;
                StringBuilder text = new StringBuilder();
                for (int i = 0; rules != null && i < rules.size(); i++) {
                    JSONObject rule = rules.getJSONObject(i);
                    // Each rule becomes one line. For example, name "签到", desc "每日一次" and point
                    // "5" give "签到：每日一次，+5积分".
                    text.append(rule.getString("name")).append("：").append(rule.getString("desc"))
                            .append("，+").append(rule.getString("point")).append("积分\n");
                }
                // trim drops the final newline, and with no rules the dialog opens with an empty
                // message. A null button listener makes the button simply dismiss the dialog.
                new AlertDialog.Builder(this).setTitle("积分规则").setMessage(text.toString().trim())
                        .setPositiveButton("知道了", null).show();
            }
        } catch (JSONException e) {
            // A malformed answer is only logged. Any view updated before the error keeps its new
            // value.
            e.printStackTrace();
        }
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
