/*
 * Shows a tab bar of categories above a ViewPager with one list page per category, plus a button
 * that opens an editor for the category currently shown. Each onResume requests the category list.
 * initDataOnSuccess parses it, appends a "我的" entry carrying the user ID when someone is logged
 * in, and posts message 0, so setListener and then initView run on the handler's thread. initView
 * sizes one RadioButton per category from the screen width and the name length, attaches the pager
 * adapter and clicks the first tab. The pager and the RadioGroup keep each other in step through
 * their listeners, and both update nodeId and titleName, which the button's click passes to the
 * editor.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.BaolIaoLanMunBean;
import com.garvavia.network.myworkheze.mine.BitmapUtils;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.upload.old.LEditActivity;
import com.garvavia.network.myworkheze.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the class has a constructor that takes arguments. When the
 * system re-creates the fragment it uses the no-argument constructor, so context stays null until
 * onCreateView fills it in.
 */
@SuppressLint("ValidFragment")
public class BaoLiaoIndexFragment extends BaseFragment {

    private View view;
    private SyncHorizontalScrollView mHsv;
    private RelativeLayout rl_nav;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private RadioGroup rg_nav_content;
    private LayoutInflater mInflater;
    /**
     * Holds the left edge, in pixels, of the tab checked most recently. It is rewritten on every
     * check change.
     */
    private int currentIndicatorLeft = 0;

    /**
     * ViewPager
     */
    private ViewPager mViewPager;
    /**
     * 用户填充选项卡
     */
    private TabsFragmentPagerAdapter mAdapter;


    private Context context;
    /**
     * The context passed here is used for the font assets and for the child pages. When it is
     * null, onCreateView falls back to the host activity.
     */
    public BaoLiaoIndexFragment(Context context) {
        this.context=context;
    }

    public BaoLiaoIndexFragment() {

    }

    /**
     * 选项卡被点击的位置
     */
    private int clickPositionAfter;
    /**
     * Holds every page the adapter creates. The list is reset only in onCreateView, so pages added
     * across resumes accumulate in it.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Holds the node ID of the category on screen. It starts as the first entry and then follows
     * page and tab selection, and it is sent to the editor as "typeid".
     */
    private String nodeId;
    private ImageView baoliao;

    /**
     * 每个item的宽度
     */
    private int indicatorWidth;
    /**
     * The categories come from the last non-empty response. Position i in this list is tab i (its
     * RadioButton id) and pager page i.
     */
    private List<BaolIaoLanMunBean> baolIaoLanMunBeans;
    private MyNetWorkApplication application;
    /**
     * Message 0 means the category list is ready. setListener must run before initView, because
     * initView's click on tab 0 only selects the first page and scrolls the bar once the check
     * listener is installed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {

                setListener();
                initView();
            }
        }
    };
    private String titleName="";

    @Override
    protected void initDataOnStart(String url, int code) {

    }

    @Override
    protected void initDataOnFailure(String result, int code) {

    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
        // An empty response body leaves the current tabs untouched and sends no message.
        if (!"".equals(result)) {
            baolIaoLanMunBeans = JSON.parseArray(result, BaolIaoLanMunBean.class);
            application = (MyNetWorkApplication) getActivity().getApplication();
            // A logged-in user gets an extra last tab named "我的", whose node ID is the user ID.
            // getItem recognises this tab by its name.
            if(application.getLoginResultBean()!=null){
                BaolIaoLanMunBean baolIaoLanMunBean =new BaolIaoLanMunBean();
                baolIaoLanMunBean.setName("我的");
                baolIaoLanMunBean.setNodeID(application.getLoginResultBean().getUserID());
                baolIaoLanMunBeans.add(baolIaoLanMunBean);

            }
            // The view work is handed to mHandler instead of being done inside this callback.
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.baoliaoindex_layout, container, false);
        if (context == null) {
            context = getActivity();
        }
        fragmentList = new ArrayList<>();
        findViewById();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is repeated on every resume, so the tabs and the adapter are rebuilt each
        // time the fragment comes back.
        getData(Configs.BaoliaoLanMu_url, Configs.BaoliaoLanMu_code);
    }

    private void setListener() {

        // With an empty list, nodeId and titleName keep their earlier values.
        if (baolIaoLanMunBeans.size()>0) {
            nodeId = baolIaoLanMunBeans.get(0).getNodeID();
            titleName = baolIaoLanMunBeans.get(0).getName();
        }
            /**
             * 当viewpage改变的时候让上面的nav对应变化
             */
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Swiping to a page clicks the RadioButton with the same index, which goes
                    // through the check listener below. The child-count check skips positions that
                    // have no button.
                    if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                        ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                        nodeId = baolIaoLanMunBeans.get(position).getNodeID();
                        titleName= baolIaoLanMunBeans.get(position).getName();
                    }
                }
            });

            rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId equals the tab's position because initNavigationHSV gives each
                    // RadioButton its index as its id. That is why it can index the children, the
                    // categories and the pager pages directly.
                    clickPositionAfter = checkedId;
                    // 重新设置按钮文本颜色和viewpager选中页
                    if (rg_nav_content.getChildAt(checkedId) != null) {
                        // The checked tab gets text size 16 in the application's colour. Every
                        // other tab gets size 15 in black.
                        for (int i = 0; i < baolIaoLanMunBeans.size(); i++) {
                            RadioButton rb = (RadioButton) rg_nav_content.getChildAt(i);
                            if (i == checkedId) {
                                rb.setTextSize(16);
                                rb.setTextColor(Color.parseColor(MyNetWorkApplication.getColor()));
                            } else {
                                rb.setTextSize(15);
                                rb.setTextColor(Color.parseColor("#000000"));
                            }

                        }
                        // Moving the pager fires onPageSelected, which clicks this same button
                        // again. A RadioButton that is already checked stays checked, so the round
                        // trip ends there.
                        mViewPager.setCurrentItem(checkedId);

                        /**头部移动数量*/
                        int headWidth = 0;
                        // The bar scrolls by the selected tab's left edge minus the second tab's
                        // left edge. With tab 3 at 300 and tab 1 at 100 it scrolls to 200. The
                        // first two tabs use 0 as their offset, and a lone tab scrolls to 0.
                        if (checkedId > 1) {
                            headWidth = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                        }

                        currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                        mHsv.smoothScrollTo((headWidth - (rg_nav_content.getChildCount() > 1 ? ((RadioButton) rg_nav_content.getChildAt(1)).getLeft() : 0)), 0);
                    }
                }
            });


    }

    /**
     * Finds the name of the running process by matching this process's pid against the
     * ActivityManager's list of running processes. It returns "" when no entry matches.
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }


    /**
     * 初始化HSV，动态生成RadioButton，加载ViewPagerItem的所有View
     */
    private void initView() {
        // If the fragment is detached, dm keeps its zero fields, and every width computed from it
        // is zero or negative.
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // With 1 to 4 categories a tab is a fifth of the screen; otherwise it is 1/8.5. On a
        // 1080-pixel screen that gives 216 or 127. initNavigationHSV replaces this value for each
        // name of 2 or more characters; a shorter name keeps the width left over from here or from
        // the previous tab.
        if (baolIaoLanMunBeans.size()>0&&baolIaoLanMunBeans.size() < 5) {
            indicatorWidth = dm.widthPixels / 5;

        } else {
            indicatorWidth = (int) (dm.widthPixels / 8.5);

        }
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, getActivity());
        // 实例化一个LayoutInflater对象
        mInflater = LayoutInflater.from(getActivity());
        // 根据指定的栏目的总数, 加载对应数量的RadioButton
        initNavigationHSV();
        // 向ViewPager添加Fragment
        mAdapter = new TabsFragmentPagerAdapter(getChildFragmentManager());
        // The adapter reads baolIaoLanMunBeans, so the pages match the buttons that
        // initNavigationHSV has just built.
        mViewPager.setAdapter(mAdapter);
        // 默认选中第一个选项卡
        if (rg_nav_content.getChildAt(0) != null) {
            // Clicking tab 0 runs the check listener, which styles the tabs, shows page 0 and
            // scrolls the bar back to 0.
            rg_nav_content.getChildAt(0).performClick();
        }
        // The button's image is read from the file pubicbaoliao.png under
        // MyNetWorkApplication.fileEnd.
        MyNetWorkApplication.setBitmap(BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/pubicbaoliao.png"),baoliao);

        baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user reaches the editor, which receives the current category's
                // name and node ID. Anyone else sees a login prompt.
                if(((MyNetWorkApplication)(BaoLiaoIndexFragment.this.getActivity().getApplication())).getLoginResultBean()!=null){
                    Intent intent =new Intent(BaoLiaoIndexFragment.this.getContext(),LEditActivity.class);
                    intent.putExtra("findname",titleName);
                    intent.putExtra("typeid", nodeId);
                    BaoLiaoIndexFragment.this.startActivity(intent);
                }else {
                    Toast.makeText(BaoLiaoIndexFragment.this.getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 动态生成HorizontalScrollView    标题时使用
     */
    private void initNavigationHSV() {
        // The font is loaded from the assets each time the tabs are rebuilt and applied to every
        // button.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/msyh.ttf");
        // The old buttons are cleared, so a repeated response does not add duplicate tabs.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < baolIaoLanMunBeans.size(); i++) {
            String content = "";
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_dianbo_item, null);
            rb.setTypeface(tf);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            rb.setId(i);
            content = baolIaoLanMunBeans.get(i).getName();
            rb.setText(content);
            // Each width comes from the trimmed name length. On a 1080-pixel screen: 2 characters
            // gives 1080/7−10=144, 3 to 4 characters gives 1080/5−10=206, and 5 or more gives
            // 1080/3−10=350.
            int len = baolIaoLanMunBeans.get(i).getName().toString().trim().length();
            if (len > 2 && len < 5) {
                indicatorWidth = dm.widthPixels / 5 - 10;
            } else if (len == 2) {
                indicatorWidth = dm.widthPixels / 7 - 10;
            } else if (len >= 5) {
                indicatorWidth = dm.widthPixels / 3 - 10;
            }
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rg_nav_content.addView(rb);

        }
    }

    // 初始化控件
    private void findViewById() {
        // The back control closes the whole host activity, not just this fragment.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        baoliao = (ImageView) view.findViewById(R.id.baoliao);
        rl_nav = (RelativeLayout) view.findViewById(R.id.rl_navdianbo_);
        mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsvdianbo_);
        rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_contentdianbo_);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager_1sdianbo_);
        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.ll);
        MyNetWorkApplication.setBackColor(ll);
        // On a screen with a notch, the header's layout height grows by 45 pixels. The notch size
        // itself is only logged.
        if(DeviceUtils.hasNotchInScreen(getActivity())){
            int[] noth = DeviceUtils.getNotchSize(getActivity());
            Log.e("TAG", "====-=刘海屏="+noth[0]+","+noth[1]);
            int le = noth.length;
            if(ll!=null){
                ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
                layoutParams.height=layoutParams.height+45;
                ll.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 按栏目为ViewPager提供对应的Fragment
     */
    public class TabsFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A category whose trimmed name is "我的" gets the user's own page. Every other category
            // gets a ZhangShangFragment for its node ID, with an empty third argument.
            BaseFragment fragment = null;
            BaolIaoLanMunBean baolIaoLanMunBean = baolIaoLanMunBeans.get(position);
            if(baolIaoLanMunBean.getName().trim().equals("我的")){
                fragment = new MyBaoLiaoFragment(context);
                fragmentList.add(fragment);
            }else {
                fragment = new ZhangShangFragment(context, baolIaoLanMunBean.getNodeID(), "");
                fragmentList.add(fragment);
            }
            return fragment;
        }


        @Override
        public int getCount() {
            // The page count equals the category count, so page i always has a matching tab i.
            return baolIaoLanMunBeans.size();
        }
    }
}
