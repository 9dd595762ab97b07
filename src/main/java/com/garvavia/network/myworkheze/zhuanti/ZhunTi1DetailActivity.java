/*
 * Shows one topic: the name and optional picture taken from the intent, then the sections fetched
 * from url_getZhuanti for the "nodeid" extra with request code 1000. Tapping a section opens
 * NewsListActivity with that section's node id and name. The list field is filled by
 * initDataOnSuccess and read by the row click listener, so row positions index straight into it.
 */
package com.garvavia.network.myworkheze.zhuanti;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.NewsListActivity;
import com.garvavia.network.myworkheze.adpater.ListViewZhuantiAdapter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.CommunityListBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;

import java.util.List;

/**
 * 专题详情: the topic's picture and its sections (url_getZhuanti of the topic's node); a section
 * opens its news list.
 */
public class ZhunTi1DetailActivity extends BaseActivity {

    private ListView lv_zhuanti;
    /**
     * Null until the first successful response. Rows appear only after an adapter is built from
     * this same list.
     */
    private List<CommunityListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhunti1_detail);
        MyNetWorkApplication.setBackColor(findViewById(R.id.rl_title));
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("zhuantiname"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView iv_pic = (ImageView) findViewById(R.id.iv_pic);
        // The picture is shown only when IsNonEmptyUtils.isString accepts the "pic" extra;
        // otherwise the view is set to GONE. A failed load shows discover_big1 instead.
        if (IsNonEmptyUtils.isString(intent.getStringExtra("pic"))) {
            Glide.with(this).load(intent.getStringExtra("pic")).error(R.drawable.discover_big1).into(iv_pic);
        } else {
            iv_pic.setVisibility(View.GONE);
        }
        lv_zhuanti = (ListView) findViewById(R.id.lv_zhuanti);
        lv_zhuanti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent news = new Intent(ZhunTi1DetailActivity.this, NewsListActivity.class);
                // Relies on adapter rows matching list order one to one.
                news.putExtra("typeid", list.get(position).getNodeID());
                news.putExtra("findname", list.get(position).getName());
                startActivity(news);
            }
        });
        // The node id is appended to the URL as is. A missing extra concatenates as the text
        // "null".
        getData(Configs.url_getZhuanti + intent.getStringExtra("nodeid"), 1000);
    }

    /**
     * Nothing is shown while loading.
     */
    @Override
    protected void initDataOnStart(String url, int what) {
    }

    @Override
    protected void initDataOnSuccess(String json, int what) {
        // The list is replaced before the check. An adapter is set only for a non-empty list, so
        // an empty answer leaves earlier rows in place.
        list = JSON.parseArray(json, CommunityListBean.class);
        if (IsNonEmptyUtils.isList(list)) {
            lv_zhuanti.setAdapter(new ListViewZhuantiAdapter(this, list, 0, 0));
        }
    }

    /**
     * A failed request leaves the screen as it was.
     */
    @Override
    protected void initDataOnFailure(String json, int what) {
    }
}
