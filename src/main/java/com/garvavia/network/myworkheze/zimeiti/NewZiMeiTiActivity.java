/*
 * Shows a paged, pull-to-refresh list of media accounts and lets a logged-in user follow or
 * unfollow each one. Requests go through the base class's getData with a tag: tag 1 fetches a page
 * and tag 2 toggles a follow. initDataOnSuccess parses the JSON and posts a message to mHandler,
 * which builds, extends or updates the list. curentPage is shared state: refresh resets it to 1,
 * load-more raises it, and a failed page request past the first lowers it again. The adapter
 * exists only after a page has arrived, and item clicks and follow buttons index straight into
 * mainList.
 */
package com.garvavia.network.myworkheze.zimeiti;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.PullToRefreshLayout;
import com.garvavia.network.myworkheze.zimeiti.adapter.NewDaRenAdapter;
import com.garvavia.network.myworkheze.zimeiti.bean.BaseMessageBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiNewBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeitiAllNewBean;

import java.util.List;

@SuppressLint({"ValidFragment", "InflateParams"})
public class NewZiMeiTiActivity extends BaseActivity {

    private PullToRefreshLayout prl_refersh;
    private ImageView img_back;
    private TextView tv_title;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private FragmentTransaction ft;
    private FragmentManager fm;
    // Holds the first-page reply; only the data of its first element is shown.
    private List<ZiMeitiAllNewBean> list;
    private List<ZiMeiTiNewBean> mainList;
    private ListView tuji_lv;
    private NewDaRenAdapter mAdapter;
    // Pages start at 1; pageSize is also used by load-more to tell whether the last page came back
    // full.
    private int curentPage = 1, pageSize = 20;
    // Becomes "0" when no login bean exists, and the follow action refuses "0" or an empty id.
    String userId = "";
    private BaseMessageBean parseObject;
    private LoginResultBean mLoginBean;
    private MyNetWorkApplication application;
    private List<ZiMeitiAllNewBean> mainListMore;
    // Set on each follow click and read again when the tag 2 reply reaches handler case 3.
    private int mCurrentPos = 0;



    @Override
    protected void initDataOnStart(String result, int tag) {

    }

    @Override
    protected void initDataOnSuccess(String result, int tag) {
        // "".endsWith(result) is true only for an empty result, so null and empty bodies are
        // dropped before parsing.
        if (result == null || "".endsWith(result)) return;
        if (tag == 2) {//关注点赞
            parseObject = JSON.parseObject(result, BaseMessageBean.class);
            mHandler.sendEmptyMessage(3);

        } else {
            if (curentPage == 1) {
                list = JSON.parseArray(result, ZiMeitiAllNewBean.class);
                // An empty page posts no message, so the list on screen stays as it was.
                if (IsNonEmptyUtils.isList(list)) {
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                mainListMore = JSON.parseArray(result, ZiMeitiAllNewBean.class);
                if (IsNonEmptyUtils.isList(mainListMore)) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    protected void initDataOnFailure(String url, int tag) {
        // Rolling back only pages past the first means the next load-more asks for the same page
        // again; a failed follow (tag 2) changes nothing.
        if (tag == 1 && curentPage > 1) {
            curentPage--;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_zimei_ti);

        application = (MyNetWorkApplication) getApplication();

        mLoginBean = application.getLoginResultBean();
        if (mLoginBean != null)
            userId = mLoginBean.getUserID();
        else
            userId = "0";

        findView();
        initData();
    }

    private void initData() {
        // The arguments fill Configs.zimeitidareNewUrl in order; on page 3 the request carries
        // pageSize 20 and page 3.
        String url = String.format(Configs.zimeitidareNewUrl, userId, 0, pageSize, curentPage, 2);
        getData(url, 1);
    }

    private void findView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewZiMeiTiActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText("自媒体");
        ((TextView) findViewById(R.id.tv_edit)).setText("");
        prl_refersh = (PullToRefreshLayout) findViewById(R.id.prl_refersh);
        prl_refersh.setOnRefreshListener(new MyListener());
        tuji_lv = (ListView) findViewById(R.id.tuji_lv);
        tuji_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewZiMeiTiActivity.this, ZiMeiTiDetialActivity.class);
                // The click position indexes mainList directly, the same list the adapter was
                // built from.
                intent.putExtra("username", mainList.get(position).getNiceName());
                intent.putExtra("userPic", mainList.get(position).getUserImg());
                intent.putExtra("id", mainList.get(position).getUserId());
                intent.putExtra("fans", mainList.get(position).getFans());
                intent.putExtra("follows", mainList.get(position).getFollow());
                intent.putExtra("bg", mainList.get(position).getBackgorudImg());
                intent.putExtra("isCollection", mainList.get(position).getIsCollection());
                NewZiMeiTiActivity.this.startActivity(intent);
            }
        });
    }

    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            curentPage = 1;
            initData();

            // The refresh indicator closes after a fixed 2 seconds, whether or not the reply has
            // arrived.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            if (mainList != null && curentPage * pageSize <= mainList.size()) {
                curentPage++;
                initData();
            }

            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

    }

    private void initView() {
        // A new adapter is made each time a first page arrives, so a refresh rebuilds the list and
        // binds the follow listener again.
        mAdapter = new NewDaRenAdapter(this, mainList);
        tuji_lv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        DialogUtils.dismisLoadingDialog();
        mAdapter.setOnBtnAttion(new NewDaRenAdapter.BtnAttionListener() {

            @Override
            public void attionAction(View v, int poistion) {
                mCurrentPos = poistion;
                if (userId != null && !"".equals(userId) && !"0".equals(userId)) {
                    // "0" means not yet followed, so the request sends 1 to follow; any other
                    // value sends 0 to unfollow.
                    if (mainList.get(mCurrentPos).getIsCollection().equals("0")) {

                        String url = String.format(Configs.zimeitiGZNewUrl, userId, mainList.get(poistion).getUserId(), 1);
                        getData(url, 2);
                    } else {
                        String url = String.format(Configs.zimeitiGZNewUrl, userId, mainList.get(poistion).getUserId(), 0);
                        getData(url, 2);
                    }
                } else {

                    Toast.makeText(NewZiMeiTiActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                    return;
                }


            }
        });
    }

    // 下载数据解析
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    // A first-page reply replaces mainList outright, discarding any pages loaded
                    // before the refresh.
                    mainList = list.get(0).getData();
                    //控件初始化界面
                    initView();

                    break;
                case 2:
                    // The old size is kept so the list can scroll to the first new row; after 20
                    // rows it selects index 20.
                    int len = mainList.size();
                    mainList.addAll(mainListMore.get(0).getData());
                    // The adapter is still null if no first page ever arrived, so the appended
                    // list builds the view instead.
                    if (null != mAdapter) {
                        mAdapter.setList(mainList);
                    } else
                        //控件初始化界面
                        initView();

                    tuji_lv.setSelection(len);
                    break;
                case 3:
                    // Shows the server's message, or the fallback text when the reply could not be
                    // parsed.
                    Toast.makeText(NewZiMeiTiActivity.this, parseObject == null ? "操作失败！" : parseObject.getMessage(), Toast.LENGTH_SHORT).show();

                    if (null != parseObject && "1".equals(parseObject.getStatus())) {

                        // The local flag is flipped only when the server reports success, so the
                        // button matches the server's answer without reloading the list.
                        if (mainList.get(mCurrentPos).getIsCollection().equals("0"))
                            mainList.get(mCurrentPos).setIsCollection("1");
                        else
                            mainList.get(mCurrentPos).setIsCollection("0");
                    }

                    // The adapter is refreshed even on failure, so the button redraws from the
                    // unchanged flag.
                    mAdapter.setList(mainList);

                    break;
                default:
                    break;
            }
        }
    };

}
