/*
 * Shows a title bar and a row of column tabs above a ViewPager, with one page per FindListBean
 * fetched for the typeid extra. onCreate wires the views and listeners, then requests the column
 * list only when IsNonEmptyUtils.isNet returns true. setData parses the JSON reply into findList
 * and posts message 10 to mHandler, so that initView builds the tabs and the pager adapter on the
 * main thread; an empty result posts 11 instead, which dismisses the loading dialog. The tabs and
 * the pager keep each other in step: a page change clicks the matching radio button, and a checked
 * button moves the indicator, the pager and the tab strip. Page time is reported to Baidu
 * StatService.
 */
package com.garvavia.network.myworkheze.activity;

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
import com.garvavia.network.myworkheze.dianbo.bean.FindListBean;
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

/**
 * 掌上信息
 */
public class ZhangShangxinxiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_findName;
    /**
     * These come from the "findname" and "typeid" extras. typeid is appended to
     * Configs.getFindColumUrl to form the request URL.
     */
    private String titleName, typeid;

    /**
     * findList starts empty and is replaced as a whole by the parsed reply in setData. The
     * adapter, the tab builder and the check listener all read it, so its size is both the tab
     * count and the page count.
     */
    private List<FindListBean> findList;
    private List<Fragment> fragmentList;
    private static List<ChannelItem> newlist;

    private RelativeLayout rl_nav;
    private SyncHorizontalScrollView mHsv;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;

    private ViewPager mViewPager;
    private TabFragmentPagerAdapter mAdapter;

    /**
     * This is the x offset where the indicator's last slide ended. The next slide starts from it,
     * so it is updated after every check change.
     */
    private int currentIndicatorLeft = 0;

    private LayoutInflater mInflater;
    /**
     * indicatorWidth is written twice: initView sizes the indicator from the column count, then
     * initNavigationHSV overwrites it for each tab from the name length. The last tab's value is
     * what remains afterwards.
     */
    private int indicatorWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhangshangxinxi_activity);

        findList = new ArrayList<FindListBean>();
        titleName = getIntent().getStringExtra("findname");
        typeid = getIntent().getStringExtra("typeid");
        newlist = new ArrayList<ChannelItem>();

        fragmentList = new ArrayList<Fragment>();
        findView();
        setListener();
        initDateNoDataCache();
        MyNetWorkApplication.setBackColor(findViewById(R.id.rl_title));
        // The title bar is made 35 taller only when the application's recorded screen size is
        // exactly 800 by 1666.
        if (MyNetWorkApplication.screenWidth == 800 && MyNetWorkApplication.screenHeight == 1666) {
            RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
            if (rl_title != null){
                ViewGroup.LayoutParams layoutParams = rl_title.getLayoutParams();
                layoutParams.height = layoutParams.height + 35;
                rl_title.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * mHandler is created as a field while the activity is built on the main thread, so
     * handleMessage runs there whatever thread posts to it. Code 10 builds the tabs through
     * initView, 11 dismisses the loading dialog, and 40 shows msg.obj as an image toast; 0 and any
     * other code do nothing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:

                    break;
                case 11:
                    dismisLoadingDialog();
                    break;
                case 40:
                    // msg.obj must be non-null for code 40, because toString is called on it.
                    UserToast.showImageToast(ZhangShangxinxiActivity.this, msg.obj.toString());
                    break;
                case 10:
                    initView();
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, on a 1080-pixel-wide screen, 3 columns give 1080 / 5 = 216 and 6 columns
        // give (int)(1080 / 8.5) = 127. The indicator is then laid out 25 pixels narrower, at 191
        // or 102.
        if (findList.size() > 0 && findList.size() < 5) {
            indicatorWidth = dm.widthPixels / 5;
        } else {
            indicatorWidth = (int) (dm.widthPixels / 8.5);
        }
        ViewGroup.LayoutParams layoutParams = iv_nav_indicator.getLayoutParams();
        layoutParams.width = indicatorWidth - 25;
        layoutParams.height = 0;
        iv_nav_indicator.setLayoutParams(layoutParams);
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = LayoutInflater.from(this);
        initNavigationHSV();

        // The adapter is created only after findList holds the reply, because getCount reads its
        // size. The buttons are built first so that clicking child 0 runs the check listener,
        // which styles the tabs, moves the indicator and selects page 0. Child 0 exists, because
        // message 10 is only sent for a non-empty list.
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        System.out.println("fragment====" + fragmentList.size());
        mViewPager.setAdapter(mAdapter);
        rg_nav_content.getChildAt(0).performClick();
        rg_nav_content.getChildAt(0).requestFocus();
        setPagerIndex("");

    }

    /**
     * Moves the pager to the first column whose name equals position, then stops. With no match,
     * such as the empty string passed from initView when no name is empty, the pager stays where
     * it is.
     */
    public void setPagerIndex(String position) {
        for (int i = 0; i < findList.size(); i++) {
            if (findList.get(i).getName().equals(position)) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }

    }

    private void initNavigationHSV() {
        // createFromAsset throws if fonts/msyh.ttf is missing from the assets. The typeface is
        // loaded once and shared by every tab.
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/msyh.ttf");
        // Clearing the group first lets this run again without duplicating tabs.
        rg_nav_content.removeAllViews();
        RadioButton rb = null;
        for (int i = 0; i < findList.size(); i++) {
            rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroupindextuijian_item, null);
            rb.setTypeface(mTypeFace);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Each button's id is its index. The check listener relies on this, using checkedId
            // both as a child index and as the page number.
            rb.setId(i);
            // tab width depends on the length of the column name
            int length = findList.get(i).getName().toString().trim().length();
            if (length == 2) {
                indicatorWidth = dm.widthPixels / 7 - 10;
            } else if (length > 2 && length < 5) {
                indicatorWidth = dm.widthPixels / 5 - 10;
            } else if (length >= 5) {
                indicatorWidth = dm.widthPixels / 3 - 10;
            }

            Log.e("TAG", "===-=index" + indicatorWidth);

            rb.setText(findList.get(i).getName());
            rb.setBackgroundResource(R.drawable.indexselect_title);
            // The computed width becomes this button's fixed width, and its height fills the
            // group.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    /**
     * The pages mirror findList: getCount returns its size, and getItem builds the fragment for
     * one index.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return findList.size();
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;

            // A column named "推荐" gets a RecommandDetailFragment, and every other column gets a
            // ZhangShangFragment keyed by its nodeID turned into a string. FragmentPagerAdapter
            // calls getItem only when the fragment manager holds no fragment for that position,
            // and each call appends the new fragment to fragmentList.
            if (findList.get(pos).getName().equals("推荐")) {

                fragment = new RecommandDetailFragment(ZhangShangxinxiActivity.this);
                fragmentList.add(fragment);
            } else {
                fragment = new ZhangShangFragment(ZhangShangxinxiActivity.this, findList.get(pos).getNodeID() + "", "");
                fragmentList.add(fragment);
            }
            return fragment;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume and onPause bracket the time this page is shown and report it to StatService.
        // onPageStart and onPageEnd pass the same page name, "ZhangShangxinxiActivity".
        StatService.onPause(this);
        StatService.onPageEnd(this, "ZhangShangxinxiActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "ZhangShangxinxiActivity");
    }

    private void initDateNoDataCache() {
        // Without a network the request is never sent, so findList stays empty and no tabs or
        // pages are built.
        if (IsNonEmptyUtils.isNet(this)) {
            // Configs.attr_find_twos is the request code that setData checks, which ties the reply
            // to this request.
            getData(Configs.getFindColumUrl + typeid, Configs.attr_find_twos);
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
        // The shared title bar's edit and more-columns buttons are made INVISIBLE, so they keep
        // their space in the layout.
        findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        findViewById(R.id.button_more_columns).setVisibility(View.INVISIBLE);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void initDataOnSuccess(String response, int requestCode) {
        // Every successful reply goes to setData, which ignores any code other than
        // Configs.attr_find_twos.
        setData(response, requestCode);
    }

    private void setData(String response, int requestCode) {
        if (requestCode == Configs.attr_find_twos) {
            // If parsing yields null or an empty list, only message 11 is sent, so the loading
            // dialog is dismissed and no tabs are built.
            findList = JSON.parseArray(response, FindListBean.class);
            if (findList != null && findList.size() > 0) {
                // The tab building is posted to mHandler rather than done here, so the view
                // changes happen on the main thread.
                mHandler.sendEmptyMessage(10);
            } else {
                mHandler.sendEmptyMessage(11);
            }
        }
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // The child-count check skips a page index that has no tab. performClick checks
                // the button, which runs the check listener below. That listener calls
                // setCurrentItem with the index of the page already shown, which does nothing, so
                // the two listeners do not loop.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > arg0) {
                    ((RadioButton) rg_nav_content.getChildAt(arg0)).performClick();
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId works as a child index because initNavigationHSV set each button's id
                // to its position. A checkedId of -1, from a cleared group, finds no child and is
                // ignored.
                if (rg_nav_content.getChildAt(checkedId) != null) {

                    // The checked tab gets 15sp text in the application's colour, and the others
                    // get 14sp black. The loop runs over findList, so it expects one button per
                    // column.
                    for (int i = 0; i < findList.size(); i++) {
                        RadioButton rb = (RadioButton) rg_nav_content.getChildAt(i);
                        if (i == checkedId) {
                            rb.setTextSize(15);
                            rb.setTextColor(Color.parseColor(MyNetWorkApplication.getColor()));
                        } else {
                            rb.setTextSize(14);
                            rb.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                    // The indicator slides over 100 ms from its previous left edge to the checked
                    // button's left edge and stays there because of setFillAfter.
                    // currentIndicatorLeft is updated below, so the next slide starts where this
                    // one ended.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    iv_nav_indicator.startAnimation(animation);   //开始动画
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // The scroll target is the checked button's left edge minus the second
                    // button's left edge, which leaves the chosen tab one tab width from the
                    // start. For the first two tabs the first term is 0 and the target is
                    // negative, which a standard HorizontalScrollView clamps to 0. For example,
                    // with 144-pixel tabs, checking tab 3 gives 432 - 144 = 288.
                    mHsv.smoothScrollTo(
                            (checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 0)
                                    - (rg_nav_content.getChildCount() > 1 ? ((RadioButton) rg_nav_content.getChildAt(1)).getLeft() : 0),
                            0);
                }
            }
        });

    }

    @Override
    protected void initDataOnStart(String url, int what) {

    }

    @Override
    protected void initDataOnFailure(String url, int what) {

    }
}
