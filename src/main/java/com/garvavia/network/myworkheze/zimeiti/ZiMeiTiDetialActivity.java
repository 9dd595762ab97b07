/*
 * Shows one author's header counts, a follow toggle and six tabs of that author's content.
 * onCreate reads the signed-in viewer's id and the "id" extra, then initData asks
 * BaseActivity.getData for the profile. initDataOnSuccess copies the reply into fields, and
 * setUser fills the header and builds the tab strip and pager. A follow tap sends its own request,
 * and the reply reaches the UI through mHandler message 3, which flips isCollection and the label.
 * After setup, the radio group and the ViewPager keep each other in step through the two listeners
 * in setListener.
 */
package com.garvavia.network.myworkheze.zimeiti;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.view.SyncHorizontalScrollView;
import com.garvavia.network.myworkheze.zhibo.zhiboaudio.PrivateLetterActivity;
import com.garvavia.network.myworkheze.zimeiti.bean.BaseMessageBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZMTBean;
import com.garvavia.network.myworkheze.zimeiti.fragment.ZiMeiTiHDFragment;
import com.garvavia.network.myworkheze.zimeiti.fragment.ZiMeiTiWZFragment;
import com.garvavia.network.myworkheze.zimeiti.fragment.ZiMeiTiZPFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * Profile page for the account whose id arrives in the "id" extra. Request code 1 loads the
 * profile, and code 2 follows or unfollows. The tabs are built only after the profile has
 * loaded.
 */
public class ZiMeiTiDetialActivity extends BaseActivity implements View.OnClickListener {
    private TextView mine_tv_discribe;
    private ImageView headerBg;

    /**
     * Tab titles. Their order fixes the radio button ids (0 to 5) and the pager positions that
     * TabFragmentPagerAdapter maps to type codes.
     */
    private static String[] newlist = {
            "文章", "音频", "视频", "图集", "活动", "作品"
    };
    /**
     * Left x of the last checked tab button. It starts at 0 and is where the next indicator
     * animation begins.
     */
    private int currentIndicatorLeft;
    private SyncHorizontalScrollView mHsv;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    /**
     * One quarter of the screen width, set in initViewPager. initNavigationHSV needs it for each
     * button's width, so it must be set first.
     */
    private int indicatorWidth;
    private RelativeLayout rl_nav;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private TabFragmentPagerAdapter mAdapter;
    private ImageView mine_rimg_head;
    private TextView tvName;
    private TextView tvFans;
    private TextView tvGuanzhu;
    private TextView tv_is_guanzhu;

    private MyNetWorkApplication apps;
    private LoginResultBean mLoginBean;
    private RelativeLayout rl_video;
    /**
     * Id of the signed-in viewer, read again in onResume so that logging in through LoginActivity
     * counts when the user comes back.
     */
    private String user_id;
    private String id;
    /**
     * Id of the shown account, taken from the profile reply. It stays null until that reply
     * arrives, and guanzhuAction treats null as a parameter error.
     */
    private String userId;

    private String fans;
    private String follows;
    /**
     * "0" means not followed. setUser shows the unfollow label for any other value, including
     * null.
     */
    private String isCollection;
    private String username;
    private String userPic;

    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Latest follow reply. initDataOnSuccess sets it just before it posts message 3.
     */
    private BaseMessageBean parseObject;

    /**
     * Handles only message 3. It shows the server message, then on status "1" toggles the state.
     * For example, "0" becomes "1" with the unfollow label, and "1" or null becomes "0" with the
     * follow label.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                Toast.makeText(ZiMeiTiDetialActivity.this, parseObject == null ? "操作失败！" : parseObject.getMessage(), Toast.LENGTH_SHORT).show();
                if (parseObject != null) {
                    if ("1".equals(parseObject.getStatus())) {
                        if (isCollection != null) {
                            if (isCollection.equals("0")) {
                                isCollection = "1";
                                tv_is_guanzhu.setText("取消关注");
                            } else {
                                isCollection = "0";
                                tv_is_guanzhu.setText("关注");
                            }
                        } else {
                            isCollection = "0";
                            tv_is_guanzhu.setText("关注");
                        }

                    }
                }
            }
        }
    };

    @Override
    protected void initDataOnSuccess(String data, int s) {
        // Code 1 is the profile load. Every field comes from getData(), and setUser then builds
        // the pager from these values.
        if (s == 1) {
            ZMTBean userBean = JSON.parseObject(data, ZMTBean.class);
            fans = userBean.getData().getFans();
            userId = userBean.getData().getUserId();
            follows = userBean.getData().getFollow();
            isCollection = userBean.getData().getIsCollection();
            username = userBean.getData().getNiceName();
            userPic = userBean.getData().getUserImg();
            setUser();
        }

        if (s == 2) {
            // "".endsWith(data) is true only for an empty data string, so this check skips empty
            // replies as well as null ones.
            if (data != null && !"".endsWith(data)) {
                parseObject = JSON.parseObject(data, BaseMessageBean.class);
                // Sending a message lets the handler update the views on the thread whose looper
                // mHandler was created on.
                mHandler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_mei_ti_detial);

        // Uses the same placeholder image while loading, for an empty URL and on failure. Images
        // are cached in memory and on disk and decoded as RGB_565 to halve memory per pixel.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.replace).showImageForEmptyUri(R.drawable.replace).showImageOnFail(R.drawable.replace).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();

        apps = (MyNetWorkApplication) getApplication();
        mLoginBean = apps.getLoginResultBean();

        LoginResultBean loginResultBean = apps.getLoginResultBean();
        if (loginResultBean != null && !"".equals(loginResultBean)) {
            user_id = loginResultBean.getUserID();
        }

        // This extra is formatted into Configs.zimeitiNewUrl by initData. The tabs use userId from
        // the reply instead.
        id = getIntent().getStringExtra("id");
        initView();
        // initView runs first so that setUser, which runs once the reply arrives, finds its views
        // already looked up.
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the login again because it may have changed while another screen was on top.
        apps = (MyNetWorkApplication) getApplication();
        mLoginBean = apps.getLoginResultBean();
        if (mLoginBean != null) {
            user_id = mLoginBean.getUserID();
        }
        MobclickAgent.onResume(this);
    }

    private void initData() {
        //string格式化
        String mAgencyDetailsURL = String.format(Configs.zimeitiNewUrl, id);
        getData(mAgencyDetailsURL, 1);
    }

    private void setUser() {
        imageLoader.displayImage(userPic, mine_rimg_head, options);
        tvName.setText(username == null ? "暂无" : username + "");
        tvFans.setText((fans == null ? "0" : fans) + "  粉丝");
        tvGuanzhu.setText((follows == null ? "0" : follows) + "  关注");
        if (isCollection != null) {
            if (isCollection.equals("0")) {
                tv_is_guanzhu.setText("关注");
            } else {
                tv_is_guanzhu.setText("取消关注");
            }
        } else {
            // A null state shows the unfollow label, which matches guanzhuAction sending 0 for
            // null.
            tv_is_guanzhu.setText("取消关注");
        }

        // Runs only after a successful profile load, so the fragments in getItem get a filled
        // userId, username, userPic and isCollection.
        initViewPager();
    }


    /**
     * Returns the shown account's id, or null before the profile reply arrives.
     */
    public String getUerId() {
        return userId;
    }

    private void initViewPager() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Each tab gets a quarter of the screen width (the strip scrolls for the rest). For example,
        // 1080 px gives 270 px for the indicator and each button.
        indicatorWidth = outMetrics.widthPixels / 4;
        ViewGroup.LayoutParams params = iv_nav_indicator.getLayoutParams();
        params.width = indicatorWidth;
        iv_nav_indicator.setLayoutParams(params);
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = LayoutInflater.from(this);
        // Uses indicatorWidth and mInflater, so both are set in the lines above.
        initNavigationHSV();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Checks the first tab before setListener attaches the check listener. This first
        // selection runs no animation, and currentIndicatorLeft stays 0.
        rg_nav_content.getChildAt(0).performClick();
        setListener();
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        mine_rimg_head = (ImageView) findViewById(R.id.mine_rimg_head);
        tvName = (TextView) findViewById(R.id.mine_tv_loginName);
        tvFans = (TextView) findViewById(R.id.tv_fans);
        tvGuanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_is_guanzhu = (TextView) findViewById(R.id.tv_is_guanzhu);
        mine_tv_discribe = (TextView) findViewById(R.id.mine_tv_discribe);

        TextView tm_jump_latter = (TextView) findViewById(R.id.tv_jump_letter);
        tm_jump_latter.setOnClickListener(this);
        tvGuanzhu.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        tv_is_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guanzhuAction();
            }
        });
        rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);

        headerBg = (ImageView) findViewById(R.id.iv_header_bg);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager_1);
    }

    /**
     * 关注事件
     */
    private void guanzhuAction() {
        // Without a signed-in viewer, it opens the login screen and sends no request.
        if (user_id != null && !"".equals(user_id)) {
            if (userId != null && !"".equals(userId)) {
                //去关注人
                if (isCollection != null) {
                    //关注
                    if (isCollection.equals("0")) {
                        //string格式化
                        String mZiMeiTiMoreDetailsURL = String.format(Configs.zimeitiGZNewUrl, user_id, userId, 1);
                        getData(mZiMeiTiMoreDetailsURL, 2);
                    } else { //取消关注
                        //string格式化
                        String mZiMeiTiMoreDetailsURL = String.format(Configs.zimeitiGZNewUrl, user_id, userId, 0);
                        getData(mZiMeiTiMoreDetailsURL, 2);
                    }
                } else {
                    //string格式化
                    String mZiMeiTiMoreDetailsURL = String.format(Configs.zimeitiGZNewUrl, user_id, userId, 0);
                    getData(mZiMeiTiMoreDetailsURL, 2);
                }

            } else {
                Toast.makeText(this, "参数有误！", Toast.LENGTH_SHORT).show();
            }
        } else {
            //请登录
            startActivity(new Intent(this, LoginActivity.class));
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
        }

    }

    private void setListener() {

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check keeps position inside the six buttons. Clicking the button
                // starts onCheckedChanged, which calls setCurrentItem with the page already
                // showing.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }
            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            /**
             * @param group     The group in which the checked radio button has changed.
             * @param checkedId The unique identifier of the newly checked radio button.
             */
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId works as a child index because initNavigationHSV gives each button its
                // index as its id. getChildAt returns null for an id outside the range, such as -1
                // after the check is cleared.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // For tabs after the second, it scrolls so that the checked tab sits one tab
                    // from the left edge. For example, with 270 px tabs, tab 3 scrolls to 810 −
                    // 270 = 540. Tabs 0 and 1 give a negative target, which the scroll view clamps
                    // to 0.
                    mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 0) - ((RadioButton) rg_nav_content.getChildAt(1)).getLeft(), 0);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_jump_letter:
                // Opens the private-letter screen for the shown account, passing its id and
                // display name.
                startActivity(new Intent(this, PrivateLetterActivity.class).putExtra("bbsid", userId).putExtra("name", username));
                break;
            default:
                break;
        }
    }

    /**
     * NavigationHSV
     */
    private void initNavigationHSV() {
        rg_nav_content.removeAllViews();
        for (int i = 0; i < newlist.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.index_title_item, null);

            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;

            int height = metric.heightPixels;

            // Only a 1080 by 1812 pixel display gets the smaller 12 sp text. Every other size
            // keeps the layout's text size.
            if (width == 1080 && height == 1812) {
                rb.setTextSize(12);
            }

            // The id equals the index. onCheckedChanged and the pager positions rely on this.
            rb.setId(i);
            rb.setText(newlist[i]);
            rb.setBackgroundResource(R.drawable.select_title);
            // Six buttons each a quarter of the screen wide make the strip 1.5 screens long, for
            // example 1620 px on a 1080 px display, so it scrolls.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(params);
            rg_nav_content.addView(rb);

        }

    }


    /**
     * The post pages show the same fragment type and differ only in the "arg0" type code.
     * FragmentPagerAdapter calls getItem only when the fragment for a position is not yet in the
     * FragmentManager.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The last two tabs are the author's activities and works; the others list the author's
            // posts of one kind.
            Fragment fragment = position == 4 ? ZiMeiTiHDFragment.newInstance(userId)
                    : position == 5 ? ZiMeiTiZPFragment.newInstance(userId)
                    : ZiMeiTiWZFragment.newInstance(userId, username, userPic, isCollection);
            // setArguments installs this Bundle, so any arguments that newInstance attached are no
            // longer the fragment's arguments.
            Bundle arg = new Bundle();
            // Maps pager positions 0 to 3 to type codes 3, 1, 2 and 4. Positions 4 and 5 get only
            // "arg1".
            if (position == 0) {
                arg.putString("arg0", "3");
            } else if (position == 1) {
                arg.putString("arg0", "1");
            } else if (position == 2) {
                arg.putString("arg0", "2");
            } else if (position == 3) {
                arg.putString("arg0", "4");
            }
            arg.putString("arg1", userId);
            fragment.setArguments(arg);
            return fragment;
        }

        @Override
        public int getCount() {
            // Always six, matching the buttons built from the same array.
            return newlist.length;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly. Other keys reach default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling never runs.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Failures of either code leave the screen as it is. If the profile load fails, the tabs are
     * never built.
     */
    @Override
    protected void initDataOnFailure(String data, int s) {

    }

    @Override
    protected void initDataOnStart(String data, int s) {

    }

    /**
     * Returns the rl_video layout found in initView.
     */
    public RelativeLayout getVideoLayout() {
        return rl_video;
    }


}
