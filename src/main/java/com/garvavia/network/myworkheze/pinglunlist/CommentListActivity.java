/*
 * Shows all comments for the item named by the intent's id, type and name extras. onCreate builds
 * the URL from Configs.Url_paike_comment_list and calls BaseActivity.getData with request code
 * 10001. The answer comes back in initDataOnSuccess or initDataOnFailure, which fill the ListView
 * or show the no-comment text.
 */
package com.garvavia.network.myworkheze.pinglunlist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.paikepackage.MakingListBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;

/**
 * 全部评论：按 id 和 type 取评论列表并显示。
 */
public class CommentListActivity extends BaseActivity {
    private ListView lv_comment;
    private TextView tv_nocomment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        String id = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_comment = (ListView) findViewById(R.id.lv_comment);
        tv_nocomment = (TextView) findViewById(R.id.tv_nocomment);

        MyNetWorkApplication application = (MyNetWorkApplication) getApplication();
        // When no user is logged in, an empty user id goes into the URL.
        String userId = application.getLoginResultBean() != null ? application.getLoginResultBean().getUserID() : "";
        // Fills the format in this order: user id, item id, 0 and 20 passed as ints, then type, so
        // the format's placeholders must accept those types in that order.
        getData(String.format(Configs.Url_paike_comment_list, userId, id, 0, 20, type), 10001);
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        // A reply that parses to null or has no comments shows the no-comment text. The code
        // argument is not checked, since this screen makes only one request.
        MakingListBean makingListBean = JSON.parseObject(json, MakingListBean.class);
        if (makingListBean != null && IsNonEmptyUtils.isList(makingListBean.getMsgList())) {
            lv_comment.setAdapter(new CommentListAdapter(this, makingListBean.getMsgList()));
            tv_nocomment.setVisibility(View.GONE);
        } else {
            tv_nocomment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
        // A failed request looks the same to the user as an empty list.
        tv_nocomment.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
