/*
 * Shows a live channel: a video player on top and three swipeable tabs below, all keyed by the
 * channel id passed in the launching intent. onCreate sends an asynchronous request for the
 * channel's live ads and then binds the views and the pager. Whichever callback answers, success
 * or error, calls initPlay, which builds an ordered queue of ad clips and the live stream and
 * starts playback. Image ads go to an overlay that shows while paused, and tapping that overlay or
 * the player's ad area opens a page for the current ad link. The lifecycle methods forward pause
 * and resume to the player, and destroy cancels the pending request.
 */
package com.garvavia.network.myworkheze.zhibo;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.PlayLiveBean;
import com.garvavia.network.myworkheze.mine.JiFenShangChengActivity;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.zhibo.indicator.SlidingTabLayout;
import com.garvavia.playvideo.JWZTZhiboPlayVideo;
import com.garvavia.playvideo.interfaces.TouPingInterface;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The player callback interfaces (xuanfuInterface, UIChange, TouPingInterface, DownLoadImage,
 * getProgress) are implemented with empty bodies below, so those events do nothing on this screen.
 */
public class ZhiboDetailActivity extends GSYBaseActivityDetail<ListGSYVideoPlayer> implements StandardGSYVideoPlayer.xuanfuInterface,
        StandardGSYVideoPlayer.UIChange, TouPingInterface, StandardGSYVideoPlayer.DownLoadImage,StandardGSYVideoPlayer.getProgress {
    GSYSampleADVideoPlayer detailPlayer;
    private ViewPager mViewPager;
    private SlidingTabLayout tablayout;
    private ArrayList<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private MenuJieMuFragment mMenuFragment;
    private HuDongCommentFragment commentFragment;
    private LanmuPinDaoFragment emptyFragment;
    public JWZTZhiboPlayVideo jwztPlayVideo;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;//标准播放器
    private int scaleType = 4;
    private String channid;
    private String playUrl;
    private String playTitle;
    private ImageView iv_advert;
    //直播是否有广告
    private boolean isAdvert;
    /**
     * The link opened by both ad click handlers; initPlay overwrites it for every ad entry it
     * reads, so the last entry processed wins.
     */
    private String ad_url;
    private boolean isStart;
    /**
     * Gains one link per queued ad clip, and one per image entry, in the order initPlay walks
     * them.
     */
    private List<String> ad_urls = new ArrayList<String>();
    private String play_title;
    /**
     * Null until a successful ad response arrives, and walked only when isAdvert is true.
     */
    private List<PlayLiveBean.PlayAdvertBean> play_advert;

    /**
     * Request code 1 is the live-ad request from initData; any other code falls through without
     * starting playback. A missing or empty ad list leaves isAdvert false, so initPlay queues only
     * the live stream.
     */
    protected void initDataOnSuccess(String json, int number) {
        System.out.println("code=="+number+",result="+json);
        switch (number) {
            case 1://直播广告
                PlayLiveBean playLiveBean= JSON.parseObject(json,PlayLiveBean.class);
                play_advert = playLiveBean.getPlay_advert();
                if(IsNonEmptyUtils.isList(play_advert)){
                    isAdvert=true;
                }
                initPlay(playUrl);
                break;
        }
    }

    /**
     * Called from the request's onStart before it is sent; does nothing.
     */
    protected void initDataOnStart(String up, int inumber) {

    }

    /**
     * With no usable response, playback is started without ads.
     */
    protected void initDataOnFailure(String json, int number) {
        initPlay(playUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibodetail);
        // Main-thread disk and network access is only logged, not turned into a crash.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        // Extras are read before initData because the ad request and all three fragments are built
        // from channid; playUrl is kept until an ad callback starts playback.
        Intent intent = getIntent();
        channid = intent.getStringExtra("channid");
        playUrl = intent.getStringExtra("playUrl");
        playTitle = intent.getStringExtra("playTitle");
        initData();
        // initView binds detailPlayer and iv_advert, which initPlay uses when the ad callback
        // arrives.
        initView();
        initViewPager();

    }

    public void initView() {
        // On a notched screen the spacer view ll is made visible.
        if (DeviceUtils.hasNotchInScreen(this)) {  // 判断是否刘海屏
            DeviceUtils.getNotchSize(this);
            View view = findViewById(R.id.ll);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        detailPlayer = findViewById(R.id.detail_player);
        iv_advert = findViewById(R.id.iv_advert);
        iv_advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // An empty link falls back to a fixed default address; the title is whatever the
               // last image-ad entry set, and stays null if there was none.
               if(!IsNonEmptyUtils.isString(ad_url))ad_url="http://www.baidu.com/";

                Intent intent = new Intent(ZhiboDetailActivity.this, JiFenShangChengActivity.class);
                intent.putExtra("url", ad_url);
                intent.putExtra("title", play_title);
                startActivity(intent);
            }
        });
        // mRlad is the player's ad area; tapping it behaves exactly like tapping the image
        // overlay.
        detailPlayer.mRlad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!IsNonEmptyUtils.isString(ad_url))ad_url="http://www.baidu.com/";
                Intent intent = new Intent(ZhiboDetailActivity.this, JiFenShangChengActivity.class);
                intent.putExtra("url", ad_url);
                intent.putExtra("title", play_title);
                startActivity(intent);

            }
        });
    }

    private void initData() {
        String resultUrl = Configs.Url_VideoAdvers;
        String type = "liveads";
        String key="";
        // Concatenating with an empty string turns a missing channid into the text null instead of
        // failing.
        String channid_fid = channid+"";
        String videoId = "";
        // The format arguments fill the Configs template in order: type, channel id, video id and
        // key, with the last two left empty.
        String url = String.format(resultUrl, type, channid_fid, videoId, key);
        // The request is tagged with this activity so onDestroy can cancel it. The cache key is
        // the URL plus get, and the cache mode reads that cached copy when the network request
        // fails.
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey(url + "get")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both success and error lead to initPlay, so playback starts once per
                        // response either way.
                        initDataOnSuccess(response.body(), 1);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        initDataOnStart("start", 1);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        initDataOnFailure(response.body(), 1);
                    }
                });
        // Titles are indexed in step with mFragments below, so both lists must keep the same
        // length and order.
        mTitle.add("\u8282\u76ee\u5355");
        mTitle.add("\u680f\u76ee\u9891\u9053");
        mTitle.add("\u4e92\u52a8\u804a\u5929");
        // Each tab fragment is created with the same channid.
        mMenuFragment = MenuJieMuFragment.newInstance(channid);
        emptyFragment = LanmuPinDaoFragment.newInstance(channid);
        commentFragment = HuDongCommentFragment.newInstance(channid);
        mFragments.add(mMenuFragment);
        mFragments.add(emptyFragment);
        mFragments.add(commentFragment);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tablayout.setupWithViewPager(mViewPager);
        tablayout.setTabsFromPagerAdapter(mAdapter1);
        tablayout.setupWithViewPager(mViewPager);
        tablayout.setTabTextColors(getResources().getColor(R.color.baoliaotextcolor), getResources().getColor(R.color.red_dark));
        mViewPager.setAdapter(mAdapter1);
        // A limit equal to the page count (three) keeps every tab's fragment alive while swiping.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is drawn from the page position, the fraction scrolled toward the
                // next page and the page count.
                tablayout.redrawIndicator(position, positionOffset, mFragments.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Builds the playback queue from play_advert by totle_type. Type 1 loads an image ad into
     * iv_advert and sets its link and title. Type 2 queues every clip as an ad, then the live
     * stream once. Type 4 queues clips as ads only. For example, [4 with two clips, 2 with one]
     * gives ad, ad, ad, live, while [2 with one, 4 with one] gives ad, live, ad. Other types are
     * skipped.
     */
    public void initPlay(String url) {
        ArrayList<GSYSampleADVideoPlayer.GSYADVideoModel> urls = new ArrayList<>();
        boolean hasLive = false;
        if(isAdvert) {
            for (int i = 0; i < play_advert.size(); i++) {
                switch (play_advert.get(i).getTotle_type()) {
                    case 1:
                        isStart = true;
                        // Only the first play_type item of an image entry is used, so an empty
                        // play_type list throws here.
                        Glide.with(this).load(play_advert.get(i).getPlay_type().get(0).getPlay_path()).error(R.drawable.videoplaydefault).into(iv_advert);
                        ad_url = play_advert.get(i).getPlay_type().get(0).getAd_url();
                        ad_urls.add(ad_url);

                        play_title = play_advert.get(i).getPlay_type().get(0).getPlay_title();
                        break;
                    case 2:
                        for (int j = 0; j < play_advert.get(i).getPlay_type().size(); j++) {
                            urls.add(new GSYSampleADVideoPlayer.GSYADVideoModel(play_advert.get(i).getPlay_type().get(j).getPlay_path(), "", GSYSampleADVideoPlayer.GSYADVideoModel.TYPE_AD));
                            // ad_url is taken from the entry's first item on every pass, while
                            // ad_urls gains one copy per clip.
                            ad_url = play_advert.get(i).getPlay_type().get(0).getAd_url();
                            ad_urls.add(ad_url);
                        }
                        // The live stream joins the queue once, after the first type 2 ads. If the
                        // only entries are types 1 and 4, it is added after the loop.
                        if (!hasLive) {
                            urls.add(new GSYSampleADVideoPlayer.GSYADVideoModel(url, "", GSYSampleADVideoPlayer.GSYADVideoModel.TYPE_NORMAL));
                            hasLive = true;
                        }
                        break;
                    case 4:
                        for (int j = 0; j < play_advert.get(i).getPlay_type().size(); j++) {
                            urls.add(new GSYSampleADVideoPlayer.GSYADVideoModel(play_advert.get(i).getPlay_type().get(j).getPlay_path(), "", GSYSampleADVideoPlayer.GSYADVideoModel.TYPE_AD));
                            ad_url = play_advert.get(i).getPlay_type().get(0).getAd_url();
                            ad_urls.add(ad_url);
                        }

                        break;
                    default:
                        break;
                }
            }
            // No type 2 entry was seen, so the live stream goes last, after any type 4 clips.
            if (!hasLive) {
                urls.add(new GSYSampleADVideoPlayer.GSYADVideoModel(url, "", GSYSampleADVideoPlayer.GSYADVideoModel.TYPE_NORMAL));
            }
        }else {
            urls.add(new GSYSampleADVideoPlayer.GSYADVideoModel(url, "", GSYSampleADVideoPlayer.GSYADVideoModel.TYPE_NORMAL));
        }
        // Views and ad click listeners are bound again before the player is configured; setPlayUrl
        // also reaches this point.
        initView();
        // Selects the IJK player backend before initVideo.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        initVideo();
        // The queue is handed over from index 0, so the first ad plays first, or the live stream
        // when there are no ads.
        detailPlayer.setAdUp(urls, true, 0);
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.videoplaydefault);
        detailPlayer.setThumbImageView(imageView);
        resolveNormalVideoUI();

        detailPlayer.setIsTouchWiget(true);//true 触摸就显示顶部和底部。
        //设置旋转
        detailPlayer.setRotateViewAuto(false);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);
       detailPlayer.setVideoAllCallBack(this);
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the screen disables orientation changes, and unlocking enables them
                // again.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        detailPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPause is inherited from the base activity. Calling the lifecycle methods
                // directly routes through onVideoResume and onVideoPause. Pausing reveals the
                // image-ad overlay, which onResume hides again.
                if (isPause) {
                    isPause = false;
                    onResume();
                    setResumeImage(R.drawable.pause);
                    iv_advert.setVisibility(View.GONE);
                } else {
                    isPause = true;
                    onPause();
                    setPauseImage(R.drawable.resume);
                    iv_advert.setVisibility(View.VISIBLE);
                }
            }
        });

        //设置返回按键功能
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts the first item in the queue.
        detailPlayer.startPlayLogic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs whenever the activity returns to the foreground, so the ad overlay is
        // hidden then as well.
        detailPlayer.onVideoResume();
        if(iv_advert!=null){
            iv_advert.setVisibility(View.GONE);
        }
    }
    private void resolveNormalVideoUI() {
        //增加title
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
    }
    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the ad request tagged in initData before the activity goes away.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public ListGSYVideoPlayer getGSYVideoPlayer() {
        // Returns the same player that initView binds.
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // No option builder is supplied; initPlay configures the player directly instead.
        return null;
    }

    /**
     * 设置播放播放暂停的图标
     */
    public void setResumeImage(int drawable) {
        detailPlayer.getStartButton().setImageResource(drawable);
    }

    public void setPauseImage(int drawable) {
        // Same effect as setResumeImage: both only swap the start button icon.
        detailPlayer.getStartButton().setImageResource(drawable);
    }

    //重新设置播放地址
    public void setPlayUrl(String playUrl) {
        // Rebuilds the whole queue, so when isAdvert is set the ads from the earlier response play
        // again before the new address.
        initPlay(playUrl);
    }

    @Override
    public void xuanfu() {

    }

    @Override
    public void change(boolean t) {

    }

    @Override
    public void setTouping() {

    }

    @Override
    public void changeToupin() {

    }

    @Override
    public void exitToupin() {

    }

    @Override
    public void mdownLoad() {

    }

    @Override
    public void getPro(int curr, int length) {

    }

    /**
     * ViewPager适配器
     */
    private FragmentStatePagerAdapter mAdapter1 = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in initData, by tab index.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from mTitle at the same index as the fragment.
            return mTitle.get(position);
        }
    };

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Reports true for the detail rotate-auto setting required by the base activity.
        return true;
    }
}
