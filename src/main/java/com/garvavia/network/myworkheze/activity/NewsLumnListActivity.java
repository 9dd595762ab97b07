/*
 * Shows a column's sub-channels as a row of tabs above a ViewPager, with one page per sub-channel.
 * onCreate wires up views and listeners, then requests the channel list when the device is online.
 * A non-empty list posts message 12, whose handler runs initView to size the indicator, build one
 * RadioButton per channel and attach the pager adapter. Tabs and pages stay in step through two
 * listeners: selecting a page clicks the tab at the same index, and checking a tab moves the
 * indicator, switches the page and scrolls the tab strip. Tab ids equal their index in dateList,
 * and both listeners rely on that.
 */
package com.garvavia.network.myworkheze.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.ColumnProjectBean;
import com.garvavia.network.myworkheze.sortmenu.ChannelItem;
import com.garvavia.network.myworkheze.uiFragment.RecommandDetailFragment;
import com.garvavia.network.myworkheze.uiFragment.ZhangShangFragment;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class NewsLumnListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 自定义的HSV
     */
    private SyncHorizontalScrollView mHsv;
    /**
     * 包含整个HSV的布局
     */
    private RelativeLayout rl_nav;
    /**
     * Item标题的父布局
     */
    private RadioGroup rg_nav_content;
    /**
     * 左阴影部分
     */
    private ImageView iv_nav_left;
    /**
     * 右阴影部分
     */
    private ImageView iv_nav_right;
    /**
     * 标题底部的指示器
     */
    private ImageView iv_nav_indicator;
    /**
     * ViewPager
     */
    private ViewPager mViewPager;
    /**
     * 存放Fragment的ArrayList
     */
    private List<Fragment> fragmentList;
    private ImageView iv_back;
    private TextView tv_findName;
    private String titleName;
    private String typeid;
    /**
     * 标题底部指示器的当前X坐标
     */
    private int currentIndicatorLeft = 0;
    /**
     * Width in pixels, used first for the indicator and then overwritten for each tab while the
     * tab buttons are built.
     */
    private int indicatorWidth;
    private LayoutInflater mInflater;
    private static List<ChannelItem> newlist;//频道管理
    private TabFragmentPagerAdapter mAdapter;
    /**
     * Sub-channels from the server; their order fixes the tab order, the page order and the id of
     * each tab.
     */
    private List<ColumnProjectBean.DateListBean> dateList;

    /**
     * findView must run before setListener, which attaches listeners to the pager and radio group
     * it looks up; the request is sent only after both are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhangshangxinxi_activity);
        titleName = getIntent().getStringExtra("findname");
        typeid = getIntent().getStringExtra("typeid");
        newlist = new ArrayList<>();
        fragmentList = new ArrayList<>();
        findView();
        setListener();
        initDateNoDataCache();
        MyNetWorkApplication.setBackColor(findViewById(R.id.rl_title));
    }


    /**
     * 初始化View,分辨率,初始化NavigationHorizontalScrollView
     */
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Fewer than five channels get a fifth of the screen each, otherwise an 8.5th: on a
        // 1080-pixel screen, 3 channels give 216 and 6 give 127.
        if (dateList.size() > 0 && dateList.size() < 5) {
            indicatorWidth = dm.widthPixels / 5;
        } else {
            indicatorWidth = (int) (dm.widthPixels / 8.5);
        }
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        // The indicator is drawn 25 pixels narrower than that slot, e.g. 191 for a 216 slot.
        cursor_Params.width = indicatorWidth - 25;// 初始化滑动底部条的宽

        cursor_Params.height = 0;

        iv_nav_indicator.setLayoutParams(cursor_Params);

        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = LayoutInflater.from(this);
        initNavigationHSV();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        System.out.println("fragment====" + fragmentList.size());
        // setAdapter,初始化为第一项被选中
        mViewPager.setAdapter(mAdapter);
        // Clicking the first tab checks it, which runs onCheckedChanged for index 0 and selects
        // page 0.
        rg_nav_content.getChildAt(0).performClick();
        rg_nav_content.getChildAt(0).requestFocus();
        // An empty name only matches a channel whose name is empty, so normally the first page
        // stays selected.
        setPagerIndex("");
    }

    /**
     * Selects the page of the first channel whose name equals name exactly; if none matches, the
     * pager is left where it is.
     */
    public void setPagerIndex(String name) {
        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i).getName().equals(name)) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * 初始化HSV,动态添加RadioButton到HSV中
     */
    private void initNavigationHSV() {
        // Loaded from the app's assets on every call and applied to every tab.
        Typeface face = Typeface.createFromAsset(this.getAssets(), "fonts/msyh.ttf");
        // Clearing first keeps exactly one button per channel if the tabs are rebuilt.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < dateList.size(); i++) {
            // 动态添加每一项，并设置id
            RadioButton rb = (RadioButton) mInflater.inflate(
                    R.layout.nav_radiogroupindextuijian_item, null);
            rb.setTypeface(face);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            rb.setTextSize(10);
            // The id equals the index, so onCheckedChanged can find the tab with
            // getChildAt(checkedId) and pass the same number to the pager.
            rb.setId(i);
            // 按标题字数决定宽度
            int lengthString = dateList.get(i).getName().toString().trim().length();
            if (lengthString > 2 && lengthString < 5) {
                indicatorWidth = dm.widthPixels / 5 - 10;
            } else if (lengthString == 2) {
                indicatorWidth = dm.widthPixels / 7 - 10;
            } else if (lengthString >= 5) {
                indicatorWidth = dm.widthPixels / 3 - 10;
            }
            Log.e("TAG", "===-=index" + indicatorWidth);
            rb.setText(dateList.get(i).getName());
            rb.setBackgroundResource(R.drawable.indexselect_title);

            // Each button is 15 pixels wider than the computed width and fills the strip's height.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth + 15, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    /**
     * The analytics page name must match the one in onResume so the start and end events pair up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(NewsLumnListActivity.this, "ZhangShangxinxiActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(NewsLumnListActivity.this, "ZhangShangxinxiActivity");
    }

    /**
     * When offline no request is made, so the tabs and pages are not built.
     */
    private void initDateNoDataCache() {
        if (IsNonEmptyUtils.isNet(this)) {
            // The column id is appended directly to the URL; the response is tagged 10004 so
            // setData parses it as the channel list.
            getData(Configs.url_getcolumnZhuanti + typeid, 10004);
        }
    }

    private void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_findName = (TextView) findViewById(R.id.tv_name);
        tv_findName.setText(titleName);
        iv_back.setOnClickListener(this);
        rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager_1);
        findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        // The more-columns and edit buttons from the shared layout are hidden but keep their
        // space.
        findViewById(R.id.button_more_columns).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void initDataOnStart(String msg, int dataType) {

    }

    @Override
    protected void initDataOnSuccess(String msg, int dataType) {
        setData(msg, dataType);
    }

    private void setData(String msg, int dataType) {
        // A missing or empty channel list posts 13, which the handler has no case for, so no tabs
        // are built.
        if (dataType == 10004) {//获取频道成功。
            ColumnProjectBean columnChannel = JSON.parseObject(msg, ColumnProjectBean.class);
            dateList = columnChannel.getDateList();
            if (dateList != null && dateList.size() > 0) {
                mHandler.sendEmptyMessage(12);
            } else {
                mHandler.sendEmptyMessage(13);
            }
        }
    }
    @Override
    protected void initDataOnFailure(String msg, int dataType) {
    }
    /**
     * 设置滑动监听,ViewPager和移动的底部条
     */
    private void setListener() {
        // Page swipes are mirrored onto the tabs; the child-count check skips indices that have no
        // tab.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageSelected(int index) {
                if (rg_nav_content != null && rg_nav_content.getChildCount() > index) {
                    rg_nav_content.getChildAt(index).performClick();
                }
            }
        });
        // Runs whenever a tab becomes checked, both from a user tap and from the performClick
        // calls in initView and the page listener.
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // Loops over dateList, relying on one tab per channel as initNavigationHSV
                    // builds them; every tab is set to 14sp, overriding the 10sp set at creation.
                    for (int i = 0; i < dateList.size(); i++) {
                        RadioButton childView = (RadioButton) rg_nav_content.getChildAt(i);
                        childView.setTextSize(14);
                        //设置显示的颜色
                        int colorState = Color.parseColor(i == checkedId ? MyNetWorkApplication.getColor() : "#000000");
                        childView.setTextColor(colorState);
                    }
                    // Slides the indicator from the last recorded left edge to the new tab's left
                    // edge in 100 ms; setFillAfter keeps it drawn at the end position because the
                    // view itself does not move.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
                            rg_nav_content.getChildAt(checkedId).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    // 执行位移动画
                    iv_nav_indicator.startAnimation(animation);
                    // Switching the page fires onPageSelected, which clicks this tab again; a
                    // RadioButton that is already checked does not toggle, so the listener does
                    // not run a second time.
                    mViewPager.setCurrentItem(checkedId); // ViewPager 跟随一起 切换

                    // 记录当前 下标的距最左侧的 距离
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // For tabs after index 1, the scroll target is their left edge minus tab 1's
                    // left edge, so the selected tab sits in the second slot. Tabs 0 and 1 give a
                    // target of minus tab 1's left edge; a single tab gives 0.
                    mHsv.smoothScrollTo(
                            (checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 0)
                                    - (rg_nav_content.getChildCount() > 1 ? ((RadioButton) rg_nav_content.getChildAt(1)).getLeft() : 0), 0);
                }
            }
        });
    }
    /**
     * 初始化ViewPager界面
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates the page for one position: a channel named "推荐" gets RecommandDetailFragment,
         * and any other gets ZhangShangFragment with the channel id and URL. FragmentPagerAdapter
         * calls this only when its fragment manager has no fragment for that position, and each
         * fragment created is also added to fragmentList.
         */
        @Override
        public Fragment getItem(int arg0) {
            BaseFragment baseFragment;
            if (dateList.get(arg0).getName().equals("推荐")) {
                baseFragment = new RecommandDetailFragment(NewsLumnListActivity.this);
                fragmentList.add(baseFragment);
            } else {
                baseFragment = new ZhangShangFragment(NewsLumnListActivity.this, dateList.get(arg0).getId() + "", dateList.get(arg0).getUrl());
                fragmentList.add(baseFragment);
            }
            return baseFragment;
        }

        /**
         * The page count equals the channel count, matching the number of tabs.
         */
        @Override
        public int getCount() {
            return dateList.size();
        }


    }

    /**
     * Main-thread handler for this screen: 10 and 12 build the tabs and pager, 11 closes the base
     * class dialog, and 40 shows msg.obj as an image toast, so a 40 message must carry a non-null
     * obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 10:
                    initView();
                    break;
                case 11:
                    dismisLoadingDialog();
                    break;
                case 12:
                    initView();
                    break;
                case 40://提示成功
                    UserToast.showImageToast(NewsLumnListActivity.this, msg.obj.toString());
                    break;
            }
        }

    };

}
