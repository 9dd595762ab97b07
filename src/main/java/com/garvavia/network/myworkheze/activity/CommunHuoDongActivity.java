/*
 * Shows the list of events for the community given by the "bbsid" intent extra. onCreate gathers
 * the login state, app version and device UUID, then builds a request URL and passes it to getData
 * from BaseActivity. initDataOnSuccess parses the JSON array and posts message 0 or 1 to mHandler,
 * which shows either the list or the empty view. Tapping an item whose type is not empty opens
 * CommunSignDetailActivity with that item's details. onPause and onResume report the page to Baidu
 * stats.
 */
package com.garvavia.network.myworkheze.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.VoteListViewAdapter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.ActivityHuoDongBean;
import com.garvavia.network.myworkheze.bean.CommunityListBean;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.baoliao.FileUtil;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.view.PullableListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 描述： 社区活动页面
 */

public class CommunHuoDongActivity extends BaseActivity{
    private PullableListView pbListView;
    private ImageView iv_back;
    private TextView tv_name,tv_edit;
    private CommunityListBean communitybean;
    private List<ActivityHuoDongBean> huodonglist=new ArrayList<>();
    private RelativeLayout rl_zanwu;
    private String versionName;
    /**
     * Per-device UUID from FileUtil.getDeviceUUID, sent as one of the request URL's parameters.
     */
    private UUID szImei; // 设备唯一标识
    private LoginResultBean loginbean;
    private String bbsid;
    private MyNetWorkApplication apps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_activity);
         // Sets the Umeng analytics scenario type to normal for this activity.
         MobclickAgent.setScenarioType(CommunHuoDongActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        apps=(MyNetWorkApplication) getApplication();
        loginbean=apps.getLoginResultBean();
        Intent intent=getIntent();
        bbsid=intent.getStringExtra("bbsid");
        try {
            // If the package lookup fails, versionName stays null and the stack trace is printed.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TelephonyManager telephonyManager=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        szImei =FileUtil.getDeviceUUID(this);
        pbListView=(PullableListView)findViewById(R.id.pbListView);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_name.setText("活动");
        tv_edit=(TextView)findViewById(R.id.tv_edit);
        tv_edit.setVisibility(View.GONE);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(clickListen);
        rl_zanwu=(RelativeLayout)findViewById(R.id.rl_zanwu);
        initHuoDong();
    }
    private void initHuoDong(){
        String url ="";
        // Without a network, no request is made and only a toast is shown. The list and empty
        // views then stay as the layout defines them.
        if (IsNonEmptyUtils.isNet(this)) {
            if (loginbean!=null) {
                // Arguments go in the order bbsid, user ID, "0", UUID, version. A logged-out user
                // sends an empty string in place of the user ID.
                url = String.format(Configs.Url_HuoDongActiviy,bbsid,loginbean.getUserID(),"0",szImei,versionName);
            }else{
                url = String.format(Configs.Url_HuoDongActiviy,bbsid,"","0",szImei,versionName);
            }
            // Configs.CommunityAttr is passed as the request code, but the callbacks below do not
            // check it.
            getData(url, Configs.CommunityAttr);
        }else{
            UserToast.toSetToast(CommunHuoDongActivity.this, getResources().getString(R.string.noNetWork));
        }
    }

    /**
     * A no-argument Handler is bound to the looper of the thread that creates it, so the views are
     * changed on the thread that built the activity.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    rl_zanwu.setVisibility(View.GONE);
                    pbListView.setVisibility(View.VISIBLE);
                    // Runs each time message 0 arrives, and sets a new adapter over the current
                    // huodonglist.
                    initView();
                    break;
                case 1:
                    rl_zanwu.setVisibility(View.VISIBLE);
                    pbListView.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private void initView(){
        pbListView.setAdapter(new VoteListViewAdapter(CommunHuoDongActivity.this,huodonglist));
        pbListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items with an empty type do nothing when tapped.
                if (!huodonglist.get(i).getType().equals("")) {
                    Intent intent=new Intent(CommunHuoDongActivity.this,CommunSignDetailActivity.class);
                    intent.putExtra("url", huodonglist.get(i).getURL());
                    intent.putExtra("title", huodonglist.get(i).getTitle());
                    intent.putExtra("activityid",huodonglist.get(i).getActiveID());
                    intent.putExtra("bean",(Serializable) huodonglist.get(i));
                    intent.putExtra("commlist",communitybean);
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
        // Replaces the list with the parsed result. A null or empty result is routed to message 1,
        // which shows the "none" view and hides the list.
        huodonglist= JSON.parseArray(data,ActivityHuoDongBean.class);
        if (huodonglist!=null&&huodonglist.size()>0){
            Message message=new Message();
            message.what=0;
            mHandler.sendMessage(message);
        }else{
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void initDataOnFailure(String data, int requestCode) {

    }
    private View.OnClickListener clickListen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, which reports the same page name.
        com.baidu.mobstat.StatService.onPause(this);
        com.baidu.mobstat.StatService.onPageEnd(this, "HuoDongActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.baidu.mobstat.StatService.onResume(this);
        // Registers this activity with MyNetWorkApplication each time it comes to the front.
        MyNetWorkApplication.setContext(this);
        com.baidu.mobstat.StatService.onPageStart(this, "HuoDongActivity");
    }
}
