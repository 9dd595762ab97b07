/*
 * Shows two swipeable host tabs, "主播秀" and "主播直播". Each tab is a ZhuBoXiuFragment given a type (1
 * or 2) and the id from the launching intent. onCreate looks up the views, fills in the tab titles
 * and installs the listeners before it builds the radio-button strip and the pager. That order
 * lets the first programmatic click on button 0 reach the checked-change listener. Each radio
 * button's ID equals its index, so a checked ID serves directly as a page number and a page number
 * finds its button. The two listeners keep the strip and the pager on the same tab.
 */
package com.garvavia.network.myworkheze.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.uiFragment.ZhuBoXiuFragment;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播
 */

public class ShowHostActivity extends BaseActivity {
    private SyncHorizontalScrollView mHsv;
    private RelativeLayout rl_nav;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private RadioGroup rg_nav_content;
    private ViewPager mViewPager;
    private TabsFragmentPagerAdapter mAdapter;
    private LayoutInflater mInflater;
    private List<String> baolIaoLanMunBeans;
    private ArrayList<Fragment> fragmentList;
    private int clickPositionAfter;
    /**
     * Width in pixels of a tab button. initNavigationHSV recomputes it for each button.
     */
    private int indicatorWidth;
    private String id;
    /**
     * Left edge of the checked button, updated on every selection.
     */
    private int currentIndicatorLeft = 0;

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {

    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_host);
        fragmentList = new ArrayList<>();
        // Null when the intent carries no "id"; the value is passed unchanged to both fragments.
        id = getIntent().getStringExtra("id");
        FindView();
        initData();
        setListener();
        initView();
    }

    private void initData() {
        baolIaoLanMunBeans = new ArrayList<>();
        baolIaoLanMunBeans.add("主播秀");
        baolIaoLanMunBeans.add("主播直播");

    }

    private void initView() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (this != null) {
            this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }

        // With two tabs this gives a fifth of the screen width, but initNavigationHSV overwrites
        // it for each button.
        if (baolIaoLanMunBeans.size() > 0 && baolIaoLanMunBeans.size() < 5) {
            indicatorWidth = outMetrics.widthPixels / 5;
        } else {
            indicatorWidth = (int) (outMetrics.widthPixels / 8.5);
        }
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = LayoutInflater.from(this);
        initNavigationHSV();
        mAdapter = new TabsFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Clicking the first button checks it, and the checked listener then styles the strip and
        // shows page 0.
        if (rg_nav_content.getChildAt(0) != null) {
            rg_nav_content.getChildAt(0).performClick();
        }
    }

    private void initNavigationHSV() {
        // The font asset is loaded once per rebuild and applied to every button.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/msyh.ttf");


        rg_nav_content.removeAllViews();
        int count = baolIaoLanMunBeans.size();
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_dianbo_item, null);
            rb.setTypeface(typeface);
            DisplayMetrics outMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int widthPixels = outMetrics.widthPixels;
            int heightPixels = outMetrics.heightPixels;
            // The ID is the tab index, which both listeners rely on.
            rb.setId(i);
            rb.setText(baolIaoLanMunBeans.get(i));

            int length = baolIaoLanMunBeans.get(i).toString().trim().length();
            // Title length picks the width. Length 3 or 4 gives a quarter of the screen, so on a
            // 1080-pixel screen both current tabs are 270 wide. Length 2 gives a seventh minus 10,
            // length 5 or more a third minus 10, and length 0 or 1 keeps the previous value.
            if (length <= 2 || length >= 5) {

                if (length == 2) {
                    indicatorWidth = outMetrics.widthPixels / 7 - 10;
                } else if (length >= 5) {
                    indicatorWidth = outMetrics.widthPixels / 3 - 10;
                }
            } else {
                indicatorWidth = outMetrics.widthPixels / 4;
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(params);
            rg_nav_content.addView(rb);
        }
    }

    private void FindView() {
        TextView viewById = ((TextView) findViewById(R.id.tv_name));
        viewById.setText("主播秀");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        rl_nav = (RelativeLayout) findViewById(R.id.rl_navdianbo_);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsvdianbo_);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_contentdianbo_);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager_1sdianbo_);
    }


    private void setListener() {
        // Swiping to a page clicks the matching button, so the strip follows the pager.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (rg_nav_content == null) {
                    return;
                }
                // Pages beyond the number of buttons are ignored.
                if (rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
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
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clickPositionAfter = checkedId;
                // IDs are indexes, so a checked ID with no child at that index is ignored.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    for (int i = 0; i < baolIaoLanMunBeans.size(); i++) {
                        RadioButton rl = (RadioButton) rg_nav_content.getChildAt(i);
                        // The checked tab gets size 16 in the theme color, and every other tab
                        // gets size 15 in black.
                        rl.setTextSize(i == clickPositionAfter ? 16 : 15);
                        rl.setTextColor(Color.parseColor(i == clickPositionAfter ? MyNetWorkApplication.getColor() : "#000000"));

                    }
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // For the first two tabs the target is minus the second button's left edge.
                    // From the third tab on, it is that tab's left edge minus the second button's
                    // left edge. At least two buttons must exist, because child 1 is read
                    // unconditionally.
                    mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 0) - ((RadioButton) rg_nav_content.getChildAt(1)).getLeft(), 0);
                }
            }
        });

    }

    /**
     * Builds a new fragment for each position the pager asks for. FragmentPagerAdapter calls
     * getItem only when the FragmentManager does not already hold a fragment for that position.
     */
    public class TabsFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The title picks the type: "主播秀" gives 1, and any other title gives 2.
            int type = baolIaoLanMunBeans.get(position).equals("主播秀") ? 1 : 2;
            String id1 = id;
            ZhuBoXiuFragment zhuBoXiuFragment = new ZhuBoXiuFragment(type, id1);
            // Every fragment getItem creates is recorded in fragmentList.
            fragmentList.add(zhuBoXiuFragment);
            return zhuBoXiuFragment;
        }

        @Override
        public int getCount() {
            return baolIaoLanMunBeans.size();
        }

    }


}
