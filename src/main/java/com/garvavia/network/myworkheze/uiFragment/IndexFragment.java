/*
 * Builds the home screen's channel tab strip and the paged content under it. onCreateView binds
 * the views, requests channel data through getData and installs the page and title listeners. When
 * the response with code 10086 arrives, initDataOnSuccess either reloads the saved edited channels
 * or splits the parsed groups into added and unadded channels, writes them to the edit database
 * and posts message 21. The handler then runs initView1, which sizes the indicator, rebuilds one
 * RadioButton per added channel and attaches a new pager adapter. Title buttons and pages stay in
 * step because each button's id equals its index in addedChannels.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.ChannelEditActivity;
import com.garvavia.network.myworkheze.activity.SearchActivity;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.HomeGropBean;
import com.garvavia.network.myworkheze.bean.HomeTitleBean;
import com.garvavia.network.myworkheze.editmenu.ChannelEditManage;
import com.garvavia.network.myworkheze.editmenu.SQLEditHelper;
import com.garvavia.network.myworkheze.mine.MyActivity;
import com.garvavia.network.myworkheze.sortmenu.ChannelItem;
import com.garvavia.network.myworkheze.sortmenu.ChannelManage;
import com.garvavia.network.myworkheze.sortmenu.SQLHelper;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.NotchUtil;
import com.garvavia.network.myworkheze.view.SyncHorizontalScrollView;
import com.zhl.channeltagview.bean.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的fragment
 */

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class IndexFragment extends BaseFragment {

    // Static, so every instance shares it; initView sizes the indicator from it and setData
    // refills it.
    private static List<ChannelItem> newlist;  //用户编辑栏目
    private LinearLayout tv_2;
    private RadioGroup rg_nav_content; // 栏目标题
    // Static and public, so it is shared across instances; findViewById paints it with the theme
    // color and onPageSelected repaints it per page.
    public static RelativeLayout ll_news;  //整体背景布局
    private SyncHorizontalScrollView mHsv; // 栏目标题的横向滚动布局
    SharePreferenceUtils mSharePreferenceUtils;
    private RelativeLayout rl_nav;  //左右布局  滑动布局
    private ImageView tv_main;  //搜索右侧头像
    private ImageView iv_nav_indicator; // 下标指示器
    private ViewPager mViewPager;  // 栏目内容展示的viewpager
    private LayoutInflater mInflater; // 布局导入的类
    private TabFragmentPagerAdapter mAdapter; // viewpage的适配器

    ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    List<ChannelItem> userChannelList = new ArrayList<ChannelItem>();  //用户编辑栏目

    private TextView tv_search;  // 搜索
    private int screenWidth; // 宽度
    private int indicatorWidth; // 下标布局的宽度
    private ImageView iv_nav_left; //左箭头
    private ImageView iv_nav_right; //右箭头
    private int screenHeight;
    public final String ARGUMENTS_NAME = "arg"; // 参数名称
    private DisplayMetrics dm; // 基本度量，此类包含屏幕，按钮，图标，不同密度的像素表面，字体等显示的信息。
    // Pixel left edge where the indicator currently rests; it is the start point of the next
    // indicator animation.
    private int currentIndicatorLeft = 0; // 自由滑动的下标

    private List<Fragment> fragmentList;   //栏目对应的fragment
    private List<HomeTitleBean> list;     //获取栏目
    private LinearLayout ll_more_columns; //编辑栏目

    // Last checked button id, which is also the tab index because initNavigationHSV sets each id
    // to its position.
    private int clickPositionAfter;
    private View view;
    // Used as the request code when opening the channel editor, but onActivityResult compares it
    // against the result code.
    public static final int CHANNELRESULT = 10; //编辑菜单页回来
    private Fragment fragmentRadioStation = null;
    private List<GroupItem> unAddedItems;  //编辑栏目未添加栏目
    //全局栏目
    private List<com.zhl.channeltagview.bean.ChannelItem> addedChannels = new ArrayList<>();
    // Channels offered in the editor but not shown; saved next to addedChannels by
    // saveEditChannel.
    private List<com.zhl.channeltagview.bean.ChannelItem> unAddedChannels = new ArrayList<>();

    private String getColumeUrl;
    private String color;

    private Context context;  //上下文

    private List<ChannelItem> mNetlist = new ArrayList<>(); //服务器栏目
    private List<ChannelItem> mMylist = new ArrayList<>(); //本地栏目
    private boolean isEdit = false;

    public IndexFragment() {

    }

    // The stored context is what the failure toast and the SQL helpers in saveChannel and
    // saveEditChannel use.
    public IndexFragment(Context context) {
        this.context = context;
    }

    /**
     * 处理栏目数据更新的消息
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 20 comes from saveChannel and code 21 from saveEditChannel. The handler belongs
            // to the looper of the thread that constructed the fragment, so both rebuilds run
            // there.
            switch (msg.what) {
                case 20:  // 更新数据
                    initView();
                    break;
                case 0: // 获取   栏目列表失败
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case 21: // 更新数据
                    initView1();
                    break;
            }

        }
    };


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 首页，数据加载
        view = inflater.inflate(R.layout.index_fragment, container, false);

        // Recreated on every onCreateView, so a recreated view starts with empty lists.
        list = new ArrayList<>();
        newlist = new ArrayList<>();
        fragmentList = new ArrayList<>();

        //保存颜色
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("isOpen", Context.MODE_PRIVATE);
        // An empty default means findViewById leaves the background unchanged when no theme color
        // was saved.
        color = sharedPreferences.getString("themecolor", "");

        mSharePreferenceUtils = new SharePreferenceUtils(getActivity());

        // findViewById must run before setListener, because the listeners attach to the pager and
        // radio group it binds.
        findViewById(); //获取 整体布局 滑动条 tablayout 等控件
        initData();  // 首页栏目的获取
        setListener(); // viewpgae 的监听以及栏目title的监听
        return view;
    }

    /**
     * 设置导航栏颜色
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The navigation bar is only recolored when the application holds a non-empty color.
        if (IsNonEmptyUtils.isString(MyNetWorkApplication.getColor())) {
            //设置共同沉浸式样式
            ImmersionBar.with(this)
                    .statusBarColorTransformEnable(false)
                    .keyboardEnable(false)
                    .navigationBarColor(MyNetWorkApplication.getColor())
                    .init();
        }
    }

    /**
     * 选中下标为1的tab
     */

    public void setFirstFragmentSelected() {
        // If the page actually changes, onPageSelected clicks the matching title button and
        // applies the alpha-based background used for page 1.
        mViewPager.setCurrentItem(1);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // 当fragment中的viewpage改变的时候，调用
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int position) {
            }

            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            // Keeps the title strip in step with swipes. Clicking the button checks it, and
            // onCheckedChanged then sets the same page again, which raises no further page change.
            public void onPageSelected(int position) {
                // Guards against a page index with no matching title button, for example while the
                // strip is being rebuilt.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }
                Log.e("TAG", "===-=onPageSelected" + position);

                // Page 0 shows tv_2. Page 1 uses a red background whose alpha comes from the
                // application, and later pages use the application's color when one is set.
                if (position == 0) {
                    tv_2.setVisibility(View.VISIBLE);
                } else {
                    tv_2.setVisibility(View.GONE);
                    if (!(position == 1)) {

                        if (IsNonEmptyUtils.isString(MyNetWorkApplication.getColor())) {
                            ll_news.setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
                        }


                    } else {
                        // A float alpha of 128.7 becomes the int 128, giving a half-transparent
                        // red (192, 36, 7); zero or negative values give a fully transparent
                        // background.
                        if (MyNetWorkApplication.alpha <= 0.0f) {
                            ll_news.setBackgroundColor(Color.argb(0, 192, 36, 7));
                        } else {
                            ll_news.setBackgroundColor(Color.argb((int) MyNetWorkApplication.alpha, 192, 36, 7));
                        }


                    }
                }


            }
        });

        // 设置 tablayout的监听，当点击下面的选项，viewpage也跟着变化
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint("ResourceType")
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clickPositionAfter = checkedId;
                // checkedId is the button id assigned in initNavigationHSV, so it doubles as the
                // child index and the page index.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // Assumes one child per channel. The selected title gets 17sp bold and all
                    // others get 16sp normal.
                    for (int i = 0; i < addedChannels.size(); i++) {
                        RadioButton rb = (RadioButton) rg_nav_content.getChildAt(i);
                        rb.setTextSize(i == checkedId ? 17 : 16);
                        rb.setTypeface(i == checkedId ? Typeface.defaultFromStyle(1) : Typeface.defaultFromStyle(0));
                    }
                    // Slides the indicator from its last resting left edge to the left edge of the
                    // checked button.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(),
                            0.0f, 0.0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // fillAfter keeps the indicator drawn at the destination after the 100 ms run.
                    // currentIndicatorLeft is updated below, so the next slide starts from there.
                    animation.setFillAfter(true);
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);

                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // From the third tab onward, the strip scrolls so the checked button sits
                    // where button 1 sits. Example: button 4 left 600 and button 1 left 144 give a
                    // scroll of 456; tabs 0 and 1 scroll to 0.
                    mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft()
                            - ((RadioButton) rg_nav_content.getChildAt(1)).getLeft() : 0), 0);
                }

            }
        });

    }


    /**
     * 初始化 更新数据
     */

    private void initView() {

        // Indicator width depends on how many channels newlist holds; this path is reached through
        // message 20.
        dm = new DisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // On a screen 1080 px wide, zero channels or five and more give 1080 / 8.5 = 127. Between
        // one and four channels give 1080 / 5 = 216.
        if ((newlist.size() <= 0) || (newlist.size() >= 5)) {
            indicatorWidth = ((int) (((double) dm.widthPixels) / 8.5));
        } else {
            indicatorWidth = (int) (dm.widthPixels / 5);
        }

        ViewGroup.LayoutParams para = iv_nav_indicator.getLayoutParams();
        // The drawn indicator is 25 px narrower than the computed width, for example 127 - 25 =
        // 102.
        para.width = indicatorWidth - 25;
        para.height = 0;
        iv_nav_indicator.setLayoutParams(para);
        mHsv.setSomeParam(((RelativeLayout) rl_nav), iv_nav_left, iv_nav_right, getActivity());
        mInflater = LayoutInflater.from(getActivity());
        // 将标题显示
        initNavigationHSV();
        // A fresh adapter is attached on every rebuild, so getItem creates fragments for the new
        // channel list.
        mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter); // 设置viewpage的适配器
        ((RadioButton) rg_nav_content.getChildAt(0)).performClick();
        rg_nav_content.getChildAt(0).requestFocus();
        // Then jumps to the channel titled 推荐 if one exists; otherwise page 0 stays selected.
        setPagerIndex("推荐");
    }

    /**
     * 初始化 更新数据
     */

    private void initView1() {

        // Same steps as initView, except that the indicator width is keyed on the size of
        // addedChannels. Both the data load and a return from the editor take this path.
        dm = new DisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        if ((addedChannels.size() <= 0) || (addedChannels.size() >= 5)) {
            indicatorWidth = ((int) (((double) dm.widthPixels) / 8.5));
        } else {
            indicatorWidth = (int) (dm.widthPixels / 5);
        }

        ViewGroup.LayoutParams para = iv_nav_indicator.getLayoutParams();
        para.width = indicatorWidth - 25;
        para.height = 0;
        iv_nav_indicator.setLayoutParams(para);
        mHsv.setSomeParam(((RelativeLayout) rl_nav), iv_nav_left, iv_nav_right, getActivity());
        mInflater = LayoutInflater.from(getActivity());
        // 将标题显示
        initNavigationHSV();
        mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter); // 设置viewpage的适配器
        ((RadioButton) rg_nav_content.getChildAt(0)).performClick();
        rg_nav_content.getChildAt(0).requestFocus();
        setPagerIndex("推荐");
    }

    /**
     * 选中标题与给定名称相同的栏目
     */
    public void setPagerIndex(String title) {
        // The first matching title wins. With no match the current page is left unchanged.
        for (int i = 0; i < addedChannels.size(); i++) {
            if (addedChannels.get(i).getTitle().equals(title)) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * 填充viewpage的适配器
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

            this.fm = fm;

        }

        /**
         * FragmentPagerAdapter calls this only when its fragment manager has no fragment for the
         * position yet; each created fragment is also appended to fragmentList.
         */
        @Override
        public Fragment getItem(int position) {


            BaseFragment fragment = null;
            String modelName = addedChannels.get(position).getTitle();
            String type = addedChannels.get(position).getIconResid() + "";
            int channeltype = addedChannels.get(position).getType();
            int showType = addedChannels.get(position).getShowType();
            // Type 1 gives a recommend page and type 2 gives a follow page. Type 3 gives a topic
            // list when showType is 3 and a plain news list for any other showType.
            if (channeltype == 1) {
                fragment = new RecommandDetail1Fragment(getContext(), modelName, type);
                fragmentList.add(fragment);
            } else if (channeltype == 2) {
                fragment = new NewsGuanzhuFragment(getContext(), addedChannels.get(position).getIconResid() + "", addedChannels.get(position).getTitle());
                fragmentList.add(fragment);
            } else if (channeltype == 3) {
                if (showType == 3) {
                    fragment = new NewsListZhuantiFragment(getContext(), addedChannels.get(position).getIconResid() + "", addedChannels.get(position).getTitle());

                    fragmentList.add(fragment);
                } else {
                    fragment = new NewsListFragment(getContext(), addedChannels.get(position).getIconResid() + "", showType);

                    fragmentList.add(fragment);
                }
            }
            // Any other channel type leaves fragment null, and that null is what gets returned.
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count always matches the number of title buttons built from the same list.
            return addedChannels.size();
        }

    }

    /**
     * 往HorizontalScrollView中添加HorizontalScrollView项
     */
    private void initNavigationHSV() {
        // The asset font is loaded once per rebuild and applied to every button.
        Typeface mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/msyh.ttf");

        //所有Rg_content
        rg_nav_content.removeAllViews();

        for (int i = 0; i < addedChannels.size(); i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(
                    R.layout.nav_textviewgroupindextuijian_item, null);
            rb.setTypeface(mFace);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // A lone channel is shown at 16sp bold from the start.
            if (addedChannels.size() == 1) {
                rb.setTextSize(16);
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // The id equals the index, and onCheckedChanged relies on this to map a checked button
            // to its page.
            rb.setId(i);
            // Button width follows the trimmed title length. At 1080 px: 2 characters give 1080 /
            // 7 - 10 = 144, 3–4 give 1080 / 4 - 10 = 260, and 5 or more give 1080 / 3 - 10 = 350.
            // Titles of 0 or 1 characters keep the previous width.
            int size = addedChannels.get(i).getTitle().toString().trim().length();
            if ((size > 2) && (size < 5)) {
                indicatorWidth = (dm.widthPixels / 4) - 10;
            } else if (size == 2) {
                indicatorWidth = (dm.widthPixels / 7) - 10;
            } else if (size >= 5) {
                indicatorWidth = (dm.widthPixels / 3) - 10;
            }
            Log.e("TAG", "===-=index" + indicatorWidth);
            rb.setText(addedChannels.get(i).getTitle());
            rb.setOnClickListener(ClickListener);
            rb.setBackgroundResource(R.drawable.indexselect_title);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(params);


            rg_nav_content.addView(rb); // 将text栏目，添加到tabLayout中
        }
    }

    // Selection is driven by the RadioGroup checking the clicked button, which calls
    // onCheckedChanged.
    private View.OnClickListener ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (IsNonEmptyUtils.isList(fragmentList)) {
            }
        }
    };

    /**
     * 获取控件并设置点击事件
     */
    private void findViewById() {

        rg_nav_content = ((RadioGroup) this.view.findViewById(R.id.rg_nav_content)); // 栏目标题
        ll_news = ((RelativeLayout) this.view.findViewById(R.id.ll_news));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // saved theme color must be a color string such as "#RRGGBB".
        if (IsNonEmptyUtils.isString(color)) {
            ll_news.setBackgroundColor(Color.parseColor(color)); // 换肤的主题色
        }
        tv_main = this.view.findViewById(R.id.tv_maintitle);  // 右侧头像按钮
        tv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyActivity.class);
                startActivity(intent);
            }
        });

        tv_search = this.view.findViewById(R.id.tv_search);  //搜索
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        tv_search.setHintTextColor(getResources().getColor(R.color.hint_grey));
        rl_nav = ((RelativeLayout) this.view.findViewById(R.id.rl_nav)); // 左中右区域滑动
        mHsv = (SyncHorizontalScrollView) this.view.findViewById(R.id.mHsv); //自定义view
        iv_nav_indicator = ((ImageView) this.view.findViewById(R.id.iv_nav_indicator)); // 下标指示器
        mViewPager = ((ViewPager) this.view.findViewById(R.id.mViewPager_1)); // 栏目内容的 fragment
        tv_2 = this.view.findViewById(R.id.tv_2);
        // On screens NotchUtil reports as notched, tv_2 and ll_news each grow 35 px taller than
        // their layout height.
        if (NotchUtil.getScreenType(getActivity())) {
            ViewGroup.LayoutParams layoutParams = tv_2.getLayoutParams();
            layoutParams.height = layoutParams.height + 35;
            tv_2.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = ll_news.getLayoutParams();
            layoutParams1.height = layoutParams1.height + 35;
            ll_news.setLayoutParams(layoutParams1);
        }
        ll_more_columns = this.view.findViewById(R.id.ll_more_columns); // 编辑栏目的 + 号
        ll_more_columns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChannelEditActivity.class);
                // The editor's result comes back through onActivityResult.
                startActivityForResult(intent, CHANNELRESULT); //跳转到编辑栏目页面
            }
        });
    }


    //判断编辑栏目是否已经修改
    private static boolean getDiffrent(List<ChannelItem> left, List<ChannelItem> right) {
        // Returns false when the sizes differ or when a name in right does not contain the left
        // name at the same index. For example, "体育" inside "体育新闻" passes that check. A further
        // List.contains check on each left name must also pass. The elapsed nanoseconds are
        // printed at every exit.
        long start = System.nanoTime();

        if (left.size() != right.size()) {
            System.out.println("getDiffrent total times " + (System.nanoTime() - start));
            return false;
        }

        for (int i = 0; i < left.size(); i++) {
            if (!right.get(i).name.contains(left.get(i).name)) {
                System.out.println("getDiffrent total times " + (System.nanoTime() - start));
                return false;
            }
        }

        for (ChannelItem channelItem : left) {
            if (!right.contains(channelItem.name)) {
                System.out.println("getDiffrent total times " + (System.nanoTime() - start));
                return false;
            }
        }
        System.out.println("getDiffrent total times " + (System.nanoTime() - start));
        return true;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Sends two requests with codes 1000 and 10086; only 10086 is acted on in
        // initDataOnSuccess.
        getColumeUrl = Configs.getColumUrl;
        getData(getColumeUrl, 1000);
        getData(Configs.getColumUrl1, 10086);

    }

    @Override
    protected void initDataOnStart(String result, int messageCode) {
    }

    @Override
    protected void initDataOnSuccess(String result, int messageCode) {
        if (messageCode == 10086) {
            String isMD5 = "md5";
            // When the stored ISMD5 flag is true, the server result is ignored and the previously
            // saved edit-database channels are reused.
            if (mSharePreferenceUtils.getBoolean("ISMD5", isMD5, false)) {
                addedChannels = ChannelEditManage.getManage(new SQLEditHelper(getActivity())).getUserChannel();
                unAddedChannels = ChannelEditManage.getManage(new SQLEditHelper(getActivity())).getOtherChannel();

                // Rewrites the same rows it just read and posts message 21 to build the tabs.
                saveEditChannel();
            } else {
                // Cleared first so that a repeated response does not append duplicates.
                addedChannels.clear();
                unAddedChannels.clear();
                //结果解析
                List<HomeGropBean> list = JSON.parseArray(result, HomeGropBean.class);
                if (IsNonEmptyUtils.isList(list)) {  //解析栏目
                    // count runs across all groups, so ids are unique. Example: group 0 with 3
                    // items and group 1 with 2 items give ids 0–2 for added channels and 3–4 for
                    // unadded ones.
                    int count = 0;
                    for (int i = 0; i < list.size(); i++) {

                        // Items of the first group become the visible tabs; those of every later
                        // group become unadded channels.
                        if (i == 0) { //我关注的
                            for (int m = 0, size = list.get(i).getList().size(); m < size; m++) {
                                count++;
                                HomeGropBean.ListBean listBean = list.get(i).getList().get(m);
                                com.zhl.channeltagview.bean.ChannelItem model = new com.zhl.channeltagview.bean.ChannelItem();
                                model.id = count - 1;
                                model.iconResid = listBean.getDataId();
                                model.title = listBean.getName();
                                model.category = listBean.getGroupName();
                                model.type = listBean.getType();
                                model.showType = listBean.getShowType();
                                addedChannels.add(model);
                            }
                        } else {
                            for (int m = 0, size = list.get(i).getList().size(); m < size; m++) {
                                count++;

                                HomeGropBean.ListBean listBean = list.get(i).getList().get(m);
                                com.zhl.channeltagview.bean.ChannelItem model = new com.zhl.channeltagview.bean.ChannelItem();
                                model.id = count - 1;
                                model.iconResid = listBean.getDataId();
                                model.title = listBean.getName();
                                model.category = listBean.getGroupName();
                                model.type = listBean.getType();
                                model.showType = listBean.getShowType();
                                unAddedChannels.add(model);
                            }

                        }

                    }

                }

                // With no added channels nothing is saved and message 21 is never posted, so no
                // tabs are built.
                if (IsNonEmptyUtils.isList(addedChannels)) {
                    saveEditChannel();
                }

            }

        }

    }

    @Override
    protected void initDataOnFailure(String reasonMessage, int messageCode) {
    }

    /**
     * 第一次获取数据进行栏目的本地保存
     *
     * @param list
     */
    private void setData(List<HomeTitleBean> list) {
        // Null or empty input changes nothing. Otherwise newlist is replaced, and every item is
        // saved with order 1, selected and new.
        if ((list != null) && (list.size() > 0)) {
            newlist = new ArrayList<>();
            for (HomeTitleBean homeTitleBean : list) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.setId(new Integer(homeTitleBean.getDataId()));
                channelItem.setName(homeTitleBean.getName());
                channelItem.setOrderId(1);
                channelItem.setSelected(1);
                channelItem.setNewItem(1);
                channelItem.setDefaultShow(homeTitleBean.getDefaultShow());
                channelItem.setType(homeTitleBean.getType() + "");
                channelItem.setShowType(homeTitleBean.getShowType() + "");
                // A defaultShow of 1 puts the channel on the tab bar; any other value sends it to
                // otherChannel.
                if (channelItem.getDefaultShow() == 1) {
                    newlist.add(channelItem);
                } else {
                    otherChannel.add(channelItem);
                }
            }
            if (IsNonEmptyUtils.isList(newlist)) {


                saveChannel();
            }
        }
    }

    private List<ChannelItem> otherChannel;

    private void saveChannel() {

        if (newlist != null) {
            // The message only enqueues; initView runs later on the handler's looper, after the
            // database writes below.
            Message message = new Message();  //显示首页栏目栏目
            message.what = 20;
            mHandler.sendMessage(message);

            ChannelManage channelManage = ChannelManage.getManage(new SQLHelper(context));
            // Deleting first means the stored set is replaced entirely, not merged.
            channelManage.deleteAllChannel();
            channelManage.saveUserChannel(newlist);
            if (IsNonEmptyUtils.isList(otherChannel)) {
                channelManage.saveOtherChannel(otherChannel);   //保存未选择的
            }


        }

    }

    /**
     * 接收编辑栏目页面传递过来的信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The check is on the result code. Only a result whose isEdit extra is true triggers the
        // rebuild.
        if (resultCode == CHANNELRESULT) {
            if (data != null) {
                isEdit = data.getBooleanExtra("isEdit", false);
                if (isEdit) {
                    addedChannels.clear();
                    resetChangelView();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重置数据
     */
    private void resetChangelView() {

        // Reloads the saved tab list before rebuilding, so initView1 sizes and builds from the
        // edited channels.
        initColumnData();
        initView1();

    }

    /**
     * 初始化栏目数据
     */
    private void initColumnData() {

        // clear() empties the old list object before the field is pointed at the list loaded from
        // the edit database.
        addedChannels.clear();
        addedChannels = ChannelEditManage.getManage(new SQLEditHelper(getActivity())).getUserChannel();

    }

    /**
     * 保存编辑栏目
     */

    private void saveEditChannel() {
        // Replaces all stored edit channels; unadded ones are written only when the list is
        // non-empty.
        ChannelEditManage channelEditManage = ChannelEditManage.getManage(new SQLEditHelper(context));
        channelEditManage.deleteAllChannel();
        channelEditManage.saveUserChannel(addedChannels);
        if (IsNonEmptyUtils.isList(unAddedChannels)) {
            channelEditManage.saveOtherChannel(unAddedChannels);   //保存未选择的
        }

        // Posting 21 makes the handler run initView1, which rebuilds the tabs from addedChannels.
        Message message = new Message();
        message.what = 21;
        mHandler.sendMessage(message);
    }

}
