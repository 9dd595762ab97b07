/*
 * Shows one "see more" column as a three-column grid. onCreate reads the "name" and "id" extras,
 * sets the title and requests Configs.getFindColumUrl plus the id. A successful reply is parsed
 * into FindListBean items; message 10 builds the grid, while message 11 only dismisses the loading
 * dialog. Tapping a cell opens ZhangShangxinxiActivity when its showType is 3 and NewsListActivity
 * otherwise, passing typeid and findname to either one.
 */
package com.garvavia.network.myworkheze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.IndexRecylewAdapter;
import com.garvavia.network.myworkheze.view.FontTextView;
import com.garvavia.network.myworkheze.dianbo.bean.FindListBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;

import java.util.List;

/**
 * 描述：查看更多样式二_网格显示
 */

public class GirdActivity extends BaseActivity{
    private RecyclerView rv_gird;
    private FontTextView tv_name;
    private List<FindListBean> findList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gird);
        initView();
    }

    private void initView(){
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String id = intent.getStringExtra("id");
        tv_name = (FontTextView) findViewById(R.id.tv_name);
        tv_name.setText(name);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // INVISIBLE hides the edit button but still keeps its space in the header, unlike GONE.
        findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        rv_gird = (RecyclerView) findViewById(R.id.rv_gird);
        // The id is appended directly to the base URL. The reply is handled in initDataOnSuccess
        // under attr_find_twos.
        getData(Configs.getFindColumUrl+id, Configs.attr_find_twos);
    }

    private void initdata(){
        // Only called after findList has been filled and found non-empty, so the adapter never
        // gets a null list from this path.
        IndexRecylewAdapter indexRecylewAdapter = new IndexRecylewAdapter(findList);
        // Three columns per row; for example, 7 items fill rows of 3, 3 and 1.
        GridLayoutManager grid = new GridLayoutManager(this, 3);
        rv_gird.setLayoutManager(grid);
        rv_gird.setAdapter(indexRecylewAdapter);
        indexRecylewAdapter.setOnItemOnclickListener(new IndexRecylewAdapter.OnItemOnclick() {
            @Override
            public void OnitemOnclick(int position, String name, String typeId) {
                // position indexes findList in the same order the adapter received it, so the cell
                // and its bean match.
                if (findList.get(position).getShowType()==3) {
                    Intent intent = new Intent(GirdActivity.this, ZhangShangxinxiActivity.class);
                    intent.putExtra("typeid", typeId);
                    intent.putExtra("findname",name);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GirdActivity.this, NewsListActivity.class);
                    intent.putExtra("findname",name);
                    intent.putExtra("typeid", typeId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initDataOnStart(String data, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String data, int requestCode) {
        // Replies with any other request code are ignored.
        if (requestCode == Configs.attr_find_twos){
            findList = JSON.parseArray(data, FindListBean.class);
            if (findList != null && findList.size() > 0){
                mHandler.sendEmptyMessage(10);
            }else{
                // With a null or empty list, only the loading dialog is dismissed and the grid is
                // left without an adapter.
                mHandler.sendEmptyMessage(11);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String data, int requestCode) {

    }
    /**
     * Bound to the looper of the creating thread, so initdata touches the RecyclerView on that
     * thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 10:
                    initdata();
                    break;
                case 11:
                    dismisLoadingDialog();
                    break;
            }
        }
    };
}
