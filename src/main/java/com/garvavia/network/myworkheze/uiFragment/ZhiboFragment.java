/*
 * Builds a swipeable tab screen for three local channels. The tab labels come from a static string
 * list filled in onCreateView. onCreateView binds the views, then sets the listeners and then
 * calls initView. initView inflates one radio button per label and sets the ViewPager adapter. It
 * then clicks the first button, which runs the check listener and selects the first page. Because
 * each button's id equals its index, the checked id also serves as the page position. A page swipe
 * clicks the matching button, and checking a button restyles the tabs, slides the indicator,
 * changes the page and scrolls the tab bar.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.SearchActivity;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.CommunityListBean;
import com.garvavia.network.myworkheze.mine.BitmapUtils;
import com.garvavia.network.myworkheze.mine.MyActivity;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class ZhiboFragment extends BaseFragment {
    public RadioGroup rg_nav_content; // 可以横滑
    private ImageView iv_nav_indicator; // 底层图片
    private LayoutInflater mInflater;

    private ImageView iv_nav_left;
    private ImageView iv_nav_right;

    private ViewPager mViewPager;
    private TabsFragmentPagerAdapter mAdapter;
    // The x position where the indicator image now sits; it is the start of the next slide
    // animation.
    private int currentIndicatorLeft = 0;

    private ImageView tv_main;// 主页
    private SyncHorizontalScrollView mHsv;
    private RelativeLayout rl_nav;
    // Each tab's width, and the base for the indicator width; initNavigationHSV finally sets it.
    private int indicatorWidth; // 动画

    private int clickPositionAfter; //点击之后
    private View view;
    private List<Fragment> fragmentList;
    private List<CommunityListBean> list;
    // Static, so it is shared by every instance; each onCreateView replaces it with a new list of
    // the same three labels.
    private static List<String> newlist;  //本地数据

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private Context context;

    // The context is kept and passed to the child fragments in getItem; the no-argument
    // constructor leaves it null.
    public ZhiboFragment(Context context) {
        this.context = context;
    }

    public ZhiboFragment() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zhibo_fragment, container, false);

        list = new ArrayList<CommunityListBean>();
        newlist = new ArrayList<String>();
        fragmentList = new ArrayList<Fragment>();

        // The order of these labels sets the tab order and the page order, and getItem matches the
        // same strings to pick each page's fragment.
        newlist.add("看电视");
        newlist.add("听广播");
        newlist.add("看视频");

        // Views must be bound before setListener and initView use them.
        findViewById();
        setListener();
        initView();

        return view;
    }


    /*
     * 设置监听事件
     */
    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                // A swipe clicks the button at the same index, and the child count check skips
                // positions with no button.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Works because initNavigationHSV sets each button's id to its index, so checkedId
                // equals the position.
                clickPositionAfter = checkedId;

                if (rg_nav_content.getChildAt(checkedId) != null) {
                    for (int i = 0; i < newlist.size(); i++) {
                        RadioButton rb = (RadioButton) rg_nav_content.getChildAt(i);
                        if (i == checkedId) {
                            // Enlarges and whitens only the checked tab; the other tabs get the
                            // smaller size and lighter color.
                            rb.setTextSize(17);
                            rb.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            rb.setTextSize(15);
                            rb.setTextColor(Color.parseColor("#f2f2f2"));
                        }
                    }
                    // 动画开始
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft, ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);

                    // The animation slides the indicator from its last x to the checked button's
                    // left edge over 100 ms. Fill-after keeps it at the end point.
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    // 执行位移动画
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId); // ViewPager 跟随一起 切换子频道
                    // 记录当前 下标的距最左侧的 距离
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // Scroll target: the checked button's left, or 0 for the first two tabs, minus
                    // the second button's left. With 216-px tabs, tab 2 gives 432 - 216 = 216,
                    // keeping one tab visible to its left, and tabs 0 and 1 give a negative
                    // target.
                    mHsv.smoothScrollTo(
                            (checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft()
                                    : 0)
                                    - ((RadioButton) rg_nav_content.getChildAt(1)).getLeft(),
                            0);
                }
            }
        });
    }

    // Reads screen metrics when the fragment is attached, then builds the tab bar and the pager
    // adapter.
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Both branches give a quarter of the screen width, and initNavigationHSV may then change
        // it.
        if (newlist.size() > 0 && newlist.size() < 5) { //栏目长度
            indicatorWidth = dm.widthPixels / 4;
        } else {
            indicatorWidth = dm.widthPixels / 4; // 默认底层图片平分
        }

        // Passes the nav container and the two arrow images to the scroll view.
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, getActivity());

        mInflater = LayoutInflater.from(getActivity());
        initNavigationHSV();
        mAdapter = new TabsFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Clicking the first tab checks it, which runs the check listener and selects page 0 and
        // its styling.
        rg_nav_content.getChildAt(0).performClick();
    }

    private void initNavigationHSV() {
        // Loads the tab font from the app's assets.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/msyh.ttf");
        // Removes any earlier buttons so that a repeated call does not duplicate tabs.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < newlist.size(); i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(
                    R.layout.nav_paike_item, null);
            rb.setTypeface(tf);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int text = newlist.get(i).toString().trim().length();
            // Each label here has three characters, so every tab gets a fifth of the screen width;
            // on a 1080-px screen that is 216 px.
            if (text == 3) {
                indicatorWidth = dm.widthPixels / 5; // 底层图片平分
            } else if (text == 4) {
                indicatorWidth = dm.widthPixels / 5;
            }
            ViewGroup.LayoutParams params = iv_nav_indicator.getLayoutParams();
            // The indicator is 25 px narrower than a tab and 10 px high; with 216-px tabs it is
            // 191 px wide.
            params.width = indicatorWidth - 25; // 指示器
            params.height = 10;
            iv_nav_indicator.setLayoutParams(params);
            // The id is the index, which lets the check listener use checkedId as the tab
            // position.
            rb.setId(i);
            rb.setText(newlist.get(i)); //栏目赋值
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);
        }
    }

    /**
     * ViewPager适配器
     */
    public class TabsFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Uses the child fragment manager passed in from initView, so the pages belong to this
         * fragment.
         */
        public TabsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Picks the page fragment by matching the label text at this position. The fragment is
         * also added to fragmentList.
         */
        @Override
        public Fragment getItem(int position) {
            String str = newlist.get(position);
            BaseFragment fragment = null;

            if (str.trim().equals("看电视")) {

                fragment = new ZhiboKanFragment(context);
                fragmentList.add(fragment);

            } else if (str.trim().equals("看视频")) {

                fragment = new ShiTingFragment(context, "2080");
                fragmentList.add(fragment);

            } else if (str.trim().equals("听广播")) {  //广播电台

                fragment = new ZhiboTingFragment(context);
                fragmentList.add(fragment);


            }
            // A label that matches none of the three strings returns null.
            return fragment;

        }


        @Override
        public int getCount() {
            // One page for each tab label.
            return newlist.size();
        }
    }


    private void findViewById() {
        LinearLayout ll_bar = (LinearLayout) view.findViewById(R.id.ll_bar);
        MyNetWorkApplication.setBackColor(ll_bar);

        // On notched screens the top bar grows by 45 px beyond its layout height.
        if (DeviceUtils.hasNotchInScreen(getActivity())) {
            int[] size = DeviceUtils.getNotchSize(getActivity());
            Log.e("TAG", "====-=刘海屏=" + size[0] + "," + size[1]);
            int length = size.length;
            if (ll_bar != null) {
                ViewGroup.LayoutParams layoutParams = ll_bar.getLayoutParams();
                layoutParams.height += 45;
                ll_bar.setLayoutParams(layoutParams);
            }
        }

        tv_main = (ImageView) view.findViewById(R.id.tv_maintitlezhibo); // 跳入我的中心
        tv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyActivity.class);
                startActivity(intent);
            }
        });

        ImageView tv_search = (ImageView) view.findViewById(R.id.tv_searchzhibo); // 搜索跳转
        // The search icon is decoded from an image file under the application's fileEnd path.
        MyNetWorkApplication.setBitmap(BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/icon_search.png"), tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        rl_nav = (RelativeLayout) view.findViewById(R.id.rl_navzhibo);
        mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsvzhibo);
        rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_contentzhibo);
        iv_nav_indicator = (ImageView) view
                .findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager_1szhibo);
    }

    // The base class's request callbacks are empty here because this fragment makes no getData
    // calls.
    @Override
    protected void initDataOnStart(String json, int requestCode) {
    }

    @Override
    protected void initDataOnSuccess(String json, int requestCode) {
    }

    @Override
    protected void initDataOnFailure(String json, int requestCode) {

    }
}
