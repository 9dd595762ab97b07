/*
 * Shows one news video: it fetches the video's ad settings, then its detail record, then plays the
 * main clip with any ad clips queued around it, and lists related items below. Every network
 * result goes through getData with a numeric code, and initDataOnSuccess uses that code to route
 * it: 1 for ads, 1000 for the detail, 600 for related items, and 10002 to 10004 for comment,
 * favorite and share replies. The detail and related results are handed to mHandler, which builds
 * the page in findView and starts playback in initPlay. As a result, views that depend on
 * mainDataBean are only wired after the detail arrives. The iv_shoucang state and browsing history
 * are kept in local stores keyed by the news id, and logged-in users' saves, comments and shares
 * are also sent to the server.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.bean.PlayLiveBean;
import com.garvavia.network.myworkheze.bean.RecommendBean;
import com.garvavia.network.myworkheze.bean.VodListBean;
import com.garvavia.network.myworkheze.mine.JiFenShangChengActivity;
import com.garvavia.network.myworkheze.mine.LiuLanLishiBuser;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.HostoryBeanBuser;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.garvavia.network.myworkheze.newstuwenviedeo.newtuwenadpater.XiangGuanAdapter;
import com.garvavia.network.myworkheze.pinglunlist.CommentListActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.ToastUtil;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zhibo.emoji.FaceRelativeLayout;
import com.garvavia.playvideo.JWZTPlayVideo;
import com.garvavia.playvideo.interfaces.TouPingInterface;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻视频
 *
 */
@SuppressWarnings("deprecation")
@SuppressLint({"ShowToast", "InflateParams", "UseSparseArrays"})
public class ShowNewsVideoActivity extends GSYBaseActivityDetail<ListGSYVideoPlayer> implements
        StandardGSYVideoPlayer.xuanfuInterface, StandardGSYVideoPlayer.UIChange, TouPingInterface,
        StandardGSYVideoPlayer.DownLoadImage, StandardGSYVideoPlayer.getProgress, View.OnClickListener {

    private static final int PAGE_SIZE = 6;
    // Id from the "newsid" extra; it is the key for the iv_shoucang and browsing-history lookups
    // and goes into the ads and detail URLs.
    private String newsId;
    // Related items shown in lvlist; replaced wholesale by the code-600 reply and indexed by list
    // position in the item click handler, so it must match the list the adapter was built from.
    private List<MainJsonBean> newList;
    private List<MainJsonBean> aboutProgramList;
    private LoginResultBean userbean;
    // Starts as an empty bean so the click handlers have an object to read, then is replaced by
    // the parsed code-1000 detail; both local stores save rows built from it.
    private MainJsonBean mainDataBean;
    // Store behind the iv_shoucang toggle: queried with getFrom(newsId), written with add and
    // removed with detel.
    private ShouCangLishiBuser shoucang;
    // Browsing-history store, upserted once per page load in findView.
    private LiuLanLishiBuser liulan;
    private int currentPage = 1;
    private int scaleType = 4;
    private ListView lvlist;
    private EditText comment_content;// 获取输入框的内容
    private Button comment_send;
    private LinearLayout ll_sendmessage;// 发送消息的线性布局
    private FaceRelativeLayout faceRelativeLayout;
    private RelativeLayout rl_comments;
    private RelativeLayout rl_shareButton;
    private PopupWindow popupWindow;
    private View mMenuView;
    private LayoutInflater inflater;
    private MyNetWorkApplication application;

    private ImageView iv_shoucang;
    ImageView iv_pinglun;
    private RelativeLayout rl_nochatmessage;
    private TextView tv_num;
    private TextView tv_comment;
    // Turns network results into UI on the thread that created it: 9 builds the page from
    // mainDataBean and starts playback, and 10 binds newList to lvlist, while 3 and 5 are accepted
    // and ignored. onDestroy clears its queue so neither step runs after the activity is gone.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    findView();
                    // Only the first vod entry is played; with no entries the page is still built,
                    // but playback never starts and a toast says there is no playback address.
                    if (IsNonEmptyUtils.isList(mainDataBean.getVodList())) {
                        String url = ((VodListBean) mainDataBean.getVodList().get(0)).getUrl();
                        initPlay(url);
                    } else {
                        ToastUtil.toSetToast(ShowNewsVideoActivity.this, "暂无播放地址");
                    }
                    break;
                case 10:
                    // A fresh adapter is made for each reply, so the list always reflects the
                    // newList that the click handler indexes.
                    rbAdapter = new XiangGuanAdapter(ShowNewsVideoActivity.this, newList);
                    lvlist.setAdapter(rbAdapter);
                    break;
                case 3:

                    break;
                case 5:

                    break;
                default:
                    break;
            }
        }

    };
    // Player from the layout; its ad overlay mRlad and its start, back and fullscreen buttons are
    // all wired in this class.
    GSYSampleADVideoPlayer detailPlayer;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private JWZTPlayVideo jwztPlayVideo;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private boolean hasGuangGao;
    private XiangGuanAdapter rbAdapter;
    private ListView lv_comment;
    private String pianTouGuangGao;
    private String zanTingGuangGao;
    // Ad groups from the code-1 reply; each group's total type decides how initPlay uses its
    // entries.
    private List<PlayLiveBean.PlayAdvertBean> play_advert;
    private ImageView hide_down;
    private ImageView iv_advert;
    // Link opened when an ad is tapped; initPlay overwrites it for each ad group, so the last
    // group processed wins.
    private String ad_url;
    private boolean isStart;
    private boolean HasPauseGuanggao;

    private String play_title;

    // Set once the ads reply has at least one group and never cleared, so it can only switch
    // initPlay into ad mode.
    private boolean isAdvert;
    // Collects ad links as initPlay runs, one entry per image ad or per ad clip; it is never
    // cleared, so each initPlay call appends more.
    private List<String> ad_urls = new ArrayList<>();
    private ImageView img_gift;
    private boolean isAD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before initData so the first request already has newsId and
        // nodeId; the rest of the page waits for network results.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demonddetatil);
        application = (MyNetWorkApplication) getApplication();
        userbean = application.getLoginResultBean();
        // Image options: memory and disk caching, RGB_565 bitmaps (2 bytes per pixel instead of
        // 4), and corners rounded by 5 pixels.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        imageLoader = ImageLoader.getInstance();

        newsId = getIntent().getStringExtra("newsid");
        nodeId = getIntent().getStringExtra("nodeid");
        shoucang = new ShouCangLishiBuser(this);
        liulan = new LiuLanLishiBuser(this);
        mainDataBean = new MainJsonBean();
        newList = new ArrayList<MainJsonBean>();

        history = new HostoryBeanBuser(this);
        shoucang = new ShouCangLishiBuser(this);

        // detailPlayer is looked up here so the ad click listeners below can attach to its mRlad
        // view; initPlay configures it later.
        detailPlayer = (GSYSampleADVideoPlayer) findViewById(R.id.detail_player);
        iv_advert = (ImageView) findViewById(R.id.iv_advert);


        // Tapping the pause-image ad opens its link in JiFenShangChengActivity with the ad title;
        // an empty link falls back to a fixed default page.
        iv_advert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (IsNonEmptyUtils.isString(ad_url)) {

                } else {
                    ad_url = "http://www.baidu.com/";
                }
                Intent intent = new Intent(ShowNewsVideoActivity.this, JiFenShangChengActivity.class);
                intent.putExtra("url", ad_url);
                intent.putExtra("title", play_title);
                startActivity(intent);
            }
        });

        // Same behaviour for the ad overlay inside the player, so clip ads and image ads share
        // ad_url and play_title.
        detailPlayer.mRlad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (IsNonEmptyUtils.isString(ad_url)) {

                } else {
                    ad_url = "http://www.baidu.com/";
                }
                Intent intent = new Intent(ShowNewsVideoActivity.this, JiFenShangChengActivity.class);
                intent.putExtra("url", ad_url);
                intent.putExtra("title", play_title);
                startActivity(intent);
            }
        });
        // initData only queues the ad request; the page content arrives later through mHandler.
        initData();
        /**初始化收藏按钮的显示状态*/
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_shoucang.setOnClickListener(this);
        // The icon reflects only the local store matched by newsId, so it is correct before the
        // detail loads and when logged out.
        List<MainJsonBean> shoucangList = shoucang.getFrom(newsId);
        if (shoucangList != null && shoucangList.size() > 0) {
            iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
        } else {
            iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The start button handler also calls this method directly to pause playback.
        detailPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.onVideoResume();

        // Hides the pause-image ad whenever playback resumes, including when the start button
        // routes through this method.
        if (iv_advert != null) {
            iv_advert.setVisibility(View.GONE);
        }

    }

    // Builds the play queue from play_advert and url, configures detailPlayer and starts it.
    // Example: groups [type 2 with clips A and B, type 4 with clip C] give A, B, main, C. A lone
    // type-4 group with clip C gives C, main, because the main video is appended after the loop
    // when no type-2 group placed it.
    private void initPlay(String url) {
        ArrayList<GSYSampleADVideoPlayer.GSYADVideoModel> urls = new ArrayList<>();
        boolean hasMainVideo = false;
        if (isAdvert == true) {
            for (int i = 0; i < play_advert.size(); i++) {
                // Type 1 loads an image ad into iv_advert, types 2 and 4 queue ad clips, and type
                // 3 adds nothing.
                switch (play_advert.get(i).getTotle_type()) {
                    case 1:
                        isStart = true;
                        // get(0) assumes each type-1 group has at least one entry; a failed image
                        // load shows the default video picture instead.
                        Glide.with(this).load(play_advert.get(i).getPlay_type().get(0).getPlay_path()).error(R.drawable.videoplaydefault).into(iv_advert);
                        ad_url = play_advert.get(i).getPlay_type().get(0).getAd_url();
                        ad_urls.add(ad_url);
                        play_title = play_advert.get(i).getPlay_type().get(0).getPlay_title();
                        break;
                    case 2:
                        for (int j = 0; j < play_advert.get(i).getPlay_type().size(); j++) {
                            // Every clip of the group is queued, but each pass records the group's
                            // first ad link, so ad_urls gets one copy of that link per clip.
                            urls.add(new GSYSampleADVideoPlayer.GSYADVideoModel(play_advert.get(i).getPlay_type().get(j).getPlay_path(), "",
                                    GSYSampleADVideoPlayer.GSYADVideoModel.TYPE_AD));
                            ad_url = play_advert.get(i).getPlay_type().get(0).getAd_url();
                            ad_urls.add(ad_url);
                        }
                        // The main video joins the ad queue once, after the first type-2 clips.
                        if (!hasMainVideo) {
                            urls.add(new GSYSampleADVideoPlayer.GSYADVideoModel(url, "", GSYSampleADVideoPlayer.GSYADVideoModel.TYPE_NORMAL));
                            hasMainVideo = true;
                        }
                        break;
                    case 3:

                        break;
                    case 4:
                        for (int j = 0; j < play_advert.get(i).getPlay_type().size(); j++) {
                            urls.add(new GSYSampleADVideoPlayer.GSYADVideoModel(play_advert.get(i).getPlay_type().get(j).getPlay_path(), "",
                                    GSYSampleADVideoPlayer.GSYADVideoModel.TYPE_AD));
                            ad_url = play_advert.get(i).getPlay_type().get(0).getAd_url();
                            ad_urls.add(ad_url);
                        }


                        break;
                }
            }
            // Covers replies with no type-2 group: the main video still plays, after any type-4
            // clips.
            if (!hasMainVideo) {
                urls.add(new GSYSampleADVideoPlayer.GSYADVideoModel(url, "", GSYSampleADVideoPlayer.GSYADVideoModel.TYPE_NORMAL));
            }

        } else {
            // Without ads the queue holds only the main video.
            urls.add(new GSYSampleADVideoPlayer.GSYADVideoModel(url, "", GSYSampleADVideoPlayer.GSYADVideoModel.TYPE_NORMAL));
        }
        initVideo();
        detailPlayer.setAdUp(urls, true, 0);
        resolveNormalVideoUI();
        detailPlayer.setIsTouchWiget(true);//可以全屏滑动
        detailPlayer.setRotateViewAuto(true);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);
        detailPlayer.setVideoAllCallBack(this);
        // Locking the screen turns off orientation following, and unlocking turns it back on.
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        detailPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
        // Replaces the start button's handling: it flips isPause, pauses or resumes the player
        // through the activity's onPause and onResume, swaps the button image, and shows the
        // pause-image ad only while paused.
        detailPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPause) {
                    isPause = false;
                    onResume();
                    setResumeImage(R.drawable.pause);
                    iv_advert.setVisibility(View.GONE);
                } else {
                    isPause = true;
                    onPause();
                    setPauseImage(R.drawable.resume);
                    // Runs after onPause so the ad ends up visible; on the resume path onResume
                    // has already hidden it.
                    iv_advert.setVisibility(View.VISIBLE);
                }
            }
        });

        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Playback starts only after the queue, options and listeners above are set.
        detailPlayer.startPlayLogic();

    }

    // Both image helpers set the same start-button image; they differ only in the drawable the
    // caller passes.
    public void setResumeImage(int ResumeImage) {
        detailPlayer.getStartButton().setImageResource(ResumeImage);
    }

    public void setPauseImage(int pauseImage) {
        detailPlayer.getStartButton().setImageResource(pauseImage);
    }

    /**
     * 设置主题
     */
    private void resolveNormalVideoUI() {
        //增加title
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
    }

    // Builds the detail page once mainDataBean holds the parsed detail. It records the visit,
    // fills in name, play count and publish time, requests related items by name, and wires list
    // clicks, the comment popup and the comment-count icon. It runs only from mHandler's code 9,
    // that is, after code 1000 succeeds.
    private void findView() {
        if (mainDataBean != null) {
            // Upserts the browsing row keyed by newsId: an existing row only gets a new browsing
            // time, while a new row is also given sub type 0.
            if (IsNonEmptyUtils.isList(liulan.getFrom(newsId))) {
                mainDataBean.setBrowsingTime(TimeUtil.getDate3());
                liulan.update(mainDataBean);
            } else {
                mainDataBean.setBrowsingTime(TimeUtil.getDate3());
                mainDataBean.setNewSubType(0);
                liulan.add(mainDataBean);
            }
        }
        // lv_comment and lvlist refer to the same list view, which shows the related items.
        lv_comment = (ListView) this.findViewById(R.id.lv_comment);

//        设置视频数据
        standardGSYVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_player);
        rl_shareButton = (RelativeLayout) findViewById(R.id.rl_shareButton);
        /**视频分享的点击事件未处理*/

        tv_num = (TextView) findViewById(R.id.tv_num);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView pubtime = (TextView) findViewById(R.id.pulictiame);
        lvlist = (ListView) findViewById(R.id.lv_comment);
        ImageView iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
        iv_fenxiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**点击分享*/
                postShare();
            }
        });

        lv_comment.setFocusable(false);

        tv_name.setText(mainDataBean.getName());
        tv_num.setText("播放量：" + mainDataBean.getClickCount());
        pubtime.setText(mainDataBean.getPubtime());

        application = (MyNetWorkApplication) getApplication();
        userbean = application.getLoginResultBean();
        // The related-items query is the detail name, URL-encoded so spaces and non-ASCII text
        // survive as a query value; the reply comes back as code 600.
        String format = String.format(Configs.getXiangguan, Uri.encode(mainDataBean.getName()));

        System.out.println("getxiangguan" + format);
        getData(format, 600);
        /**
         * 相关拍客点击事件
         * */
        lvlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // newsAttr picks the target screen: 0 opens the text detail and finishes this
                // page, 1 opens another video page on top of this one, and 2 opens the gallery
                // with a "nodeid,id" pair and finishes. Any other value does nothing.
                String newsAttr = newList.get(position).getNewsAttr();
                // The RecommendBean copy goes only to the text and video screens; the gallery gets
                // just the combined id string.
                RecommendBean recommendBean = new RecommendBean();
                recommendBean.setAttr(newList.get(position).getNewsAttr());
                recommendBean.setCreateDate(newList.get(position).getPubtime());
                recommendBean.setId(newList.get(position).getId());
                recommendBean.setName(newList.get(position).getName());
                recommendBean.setNewsAttr(newList.get(position).getNewsAttr());
                recommendBean.setNewsType(newList.get(position).getNewsType());
                recommendBean.setNode_id(newList.get(position).getNodeid());
                recommendBean.setNode_name(newList.get(position).getEngname());
                recommendBean.setPic(newList.get(position).getNewsPic());
                recommendBean.setPic2(newList.get(position).getNewsPic());
                recommendBean.setTitle(newList.get(position).getName());
                recommendBean.setUrl(newList.get(position).getJumpUrl());
                if (newsAttr.equals("0")) {
                    // 正文
                    Intent intent = new Intent(ShowNewsVideoActivity.this, ShowNewsDetailsActivity.class);
                    intent.putExtra("ids", newList.get(position).getId());
                    intent.putExtra("nodeid", newList.get(position).getNodeid());
                    intent.putExtra("bean", recommendBean);
                    startActivity(intent);
                    finish();

                } else if (newsAttr.equals("1")) {
                    // 视频
                    Intent intent = new Intent(ShowNewsVideoActivity.this, ShowNewsVideoActivity.class);
                    String ids = newList.get(position).getId();
                    intent.putExtra("nodeid", newList.get(position).getNodeid());
                    intent.putExtra("newsid", ids);
                    intent.putExtra("bean", recommendBean);
                    startActivity(intent);
                } else if (newsAttr.equals("2")) {
                    // 图集
                    Intent intent = new Intent(ShowNewsVideoActivity.this, ShowNewsTujiActivity.class);
                    intent.putExtra("ids", newList.get(position).getNodeid() + "," + newList.get(position).getId());
                    startActivity(intent);
                    finish();
                }

            }
        });
        List<MainJsonBean> shouCangList = shoucang.getFrom(newsId);
        List<MainJsonBean> historyList = history.getFrom(mainDataBean.getId());
        if (historyList != null && historyList.size() > 0) {
        } else {
        }


        rl_comments = (RelativeLayout) findViewById(R.id.rl_comments);
        // Commenting needs a login: logged-in users get the input popup anchored to the root view,
        // and everyone else goes to LoginActivity.
        rl_comments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**点击评论*/
                if (application.getLoginResultBean() != null) {
                    showPopu(findViewById(R.id.root));
                } else {
                    /**去登陆*/
                    Intent intent = new Intent(ShowNewsVideoActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        /*** 获取弹出框的视图 ***/
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);
        /*** 获取表情控件 ***/
        faceRelativeLayout = (FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);
        /***获取提交按钮 ***/
        comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);
        /*** 获取输入框的内容  ***/
        comment_content = (EditText) mMenuView.findViewById(R.id.et_sendmessage);
        // The send button only looks active while the input has text; sendComment still checks for
        // empty input itself.
        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().length() != 0) {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
                } else {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        /*** 获取发送消息的线性布局 ***/
        ll_sendmessage = (LinearLayout) mMenuView.findViewById(R.id.ll_sendmessage);
        // Tapping the popup's outer layout dismisses it through onClick.
        ll_sendmessage.setOnClickListener(this);

//        总评论数
        iv_pinglun = (ImageView) findViewById(R.id.iv_pinglun);
        iv_pinglun.setOnClickListener(this);
    }


    // Handles the click targets registered with this activity: the iv_shoucang toggle, the comment
    // list, comment sending and popup dismissal.
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //收藏
            case R.id.iv_shoucang:
                /**视频的收藏功能*/
                List<MainJsonBean> shoucangList = shoucang.getFrom(newsId);
                // Already saved: the row is removed locally and the icon switched back; the server
                // is not told about removals.
                if (shoucangList != null && shoucangList.size() > 0) {
                    shoucang.detel(mainDataBean);
                    iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));
                } else {
                    // Saving needs a detail with an id; otherwise the click is ignored and the
                    // icon is left unchanged.
                    if (mainDataBean == null || !IsNonEmptyUtils.isString(mainDataBean.getId())) {
                        break;
                    }
                    // These values tag the stored row; browsing rows use sub type 0 instead.
                    mainDataBean.setNewsobjType(0);
                    mainDataBean.setNewSubType(1);
                    shoucang.add(mainDataBean);
                    iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                    // Logged-in users also report the save to the server, and the reply, code
                    // 10003, may award points.
                    if (application.getLoginResultBean() != null) {
                        String format = String.format(Configs.FocusCollectionAdd,
                                application.getLoginResultBean().getUserID(), mainDataBean.getId());
                        getData(format, 10003);
                    }


                }
                break;
            case R.id.iv_pinglun:
                Intent intent = new Intent(ShowNewsVideoActivity.this, CommentListActivity.class);
                intent.putExtra("id", mainDataBean.getId());
                intent.putExtra("name", mainDataBean.getName());
                // Type 6 matches the content type that sendComment sends with each comment.
                intent.putExtra("type", "6");
                startActivity(intent);
                break;
            case R.id.comment_send:
                /**点击评论按钮*/
                sendComment();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                faceRelativeLayout.ViewGone();
                break;
            case R.id.ll_sendmessage:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    // Single entry point for GET requests: the what code travels with the request and selects the
    // branch in initDataOnSuccess or initDataOnFailure. Requests are tagged with the activity so
    // onDestroy can cancel them, and each response is cached under its URL plus "get", with a
    // cache mode that reads the cache only when the request fails.
    public void getData(String ser, final int what) {
        Request request = OkGo.<String>get(ser).tag(this)//
                .cacheKey(ser + "get")//
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("TAG", "===-=code=" + what + "response.body()=" + response.body());
                initDataOnSuccess(response.body(), what);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                initDataOnStart("start", what);
            }

            @Override
            public void onError(Response<String> response) {
                initDataOnFailure(response.body(), what);
            }
        });
    }

    // Only a failed ad request is recovered: the page moves on to the detail request as if there
    // were no ads. Failures for any other code are dropped silently.
    protected void initDataOnFailure(String responseString, int what) {
        if (what == 1) {
            getData(String.format(Configs.url_xinwenDetail, newsId, nodeId), 1000);
        }
    }

    protected void initDataOnStart(String responseString, int what) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag and clearing the handler stop late responses and queued messages from
        // reaching this destroyed activity's views.
        OkGo.getInstance().cancelTag(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public ListGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        return null;

    }


    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Lets the detail player follow device rotation automatically.
        return true;
    }

    // 发送评论
    private void sendComment() {

        // Sends the input as a type-6 comment on mainDataBean, with reply code 10002. After any
        // non-empty attempt the input is cleared and the keyboard toggled, even when the user is
        // sent to LoginActivity instead.
        String conent = comment_content.getText().toString();
        if (conent.equals("")) {
            Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            if (mainDataBean != null) {

                /**评论*/
                if (application.getLoginResultBean() != null) {
                    // The arguments fill Url_paike_comment_send in order: item id, type 6, the
                    // constant 1, user id, then the encoded comment and the encoded item name.
                    String url = String.format(Configs.Url_paike_comment_send,
                            mainDataBean.getId(),
                            6,
                            1,
                            application.getLoginResultBean().getUserID(),
                            Uri.encode(conent),
                            Uri.encode(mainDataBean.getName()));
                    getData(url, 10002);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
            comment_content.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 弹出发送框
    private void showPopu(View root) {
        // The popup is created once and reused, so one inflated view and its listeners serve every
        // opening; passing true makes it focusable so the input can take typing.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mMenuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        }
        // popwindow出现和消失的动画效果
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Pan mode shifts the window so the focused input stays visible above the keyboard.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Focus and keyboard requests are posted rather than run inline, so they happen after the
        // popup has been shown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) comment_content.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null == inputManager) {
                    return;
                }
                comment_content.setFocusable(true);
                comment_content.requestFocus();
                inputManager.showSoftInput(comment_content, 0);
            }

        }, 0);

    }

    // Id from the "nodeid" extra, paired with newsId in the ads and detail URLs.
    private String nodeId;
    // Store queried in findView by the detail id.
    private HostoryBeanBuser history;


    // Starts the request chain: the ad request (code 1), whose success and failure both lead on to
    // the detail request (code 1000).
    private void initData() {
        String url = String.format(Configs.Url_VideoAdvers, "vodads", "", newsId, nodeId);
        getData(url, 1);

    }


    private void switchCollectStatus() {
        List<MainJsonBean> shoucangList = shoucang.getFrom(newsId);
        if (shoucangList != null && shoucangList.size() > 0) {

        } else {

        }

    }


    // Routes each response by its request code. Codes 1000 and 600 hand off to mHandler, while
    // codes 10002 to 10004 only show feedback and print any JSON parsing error instead of throwing
    // it.
    protected void initDataOnSuccess(String result, int what) {

        if (what == 1) {

            // play_advert is only recorded here and read in initPlay after the detail arrives, so
            // the ad queue is built with both responses in hand.
            PlayLiveBean playLiveBean = JSON.parseObject(result, PlayLiveBean.class);

            play_advert = playLiveBean.getPlay_advert();
            if (IsNonEmptyUtils.isList(play_advert)) {
                isAdvert = true;
            }
            String YW_DetailUrl = String.format(Configs.url_xinwenDetail, newsId, nodeId);
            String cacheKey = YW_DetailUrl + "get";
            System.out.println("xiao" + YW_DetailUrl);
            // The detail request is chained here, so the ad step always finishes, by success or
            // through initDataOnFailure, before playback starts.
            getData(YW_DetailUrl, 1000);
        } else if (what == 1000) {
            mainDataBean = JSON.parseObject(result, MainJsonBean.class);
            if (mainDataBean != null) {
                mHandler.sendEmptyMessage(9);
            }
        } else if (what == 600) {
            // The adapter is rebuilt only when the reply has at least one item.
            newList = JSON.parseArray(result, MainJsonBean.class);
            if (newList != null && newList.size() > 0) {
                mHandler.sendEmptyMessage(10);
            }
        } else if (what == 10002) {
            /**说明用户的提交评论的结果*/
            try {
                // The comment reply is an array whose first object carries the message; the
                // message is shown as a toast whether or not it is the success text.
                JSONArray jsonArray = JSONArray.parseArray(result);
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                String message = jsonObject.getString("message");
                if ("发送成功".equals(message)) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    int creditPoint = jsonObject.getInteger("creditPoint");
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 10003) {
            /**收藏反馈结果*/
            try {
                // The save reply is also an array; points are shown only when status is "1" and
                // the awarded points are non-zero.
                JSONArray jsonArray = JSONArray.parseArray(result);
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                String status = jsonObject.getString("status");
                if ("1".equals(status)) {
                    int creditPoint = jsonObject.getInteger("creditPoint");
                    /**积分数*/
                    if (creditPoint != 0) {
                        UserToast.showImageToast(this, "" + creditPoint);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == 10004) {
            try {
                // The share reply, unlike the two above, is a single JSON object with the same
                // status and creditPoint fields.
                JSONObject jsonObject = JSONObject.parseObject(result);
                String status = jsonObject.getString("status");
                if ("1".equals(status)) {
                    int creditPoint = jsonObject.getInteger("creditPoint");
                    /**积分数*/
                    if (creditPoint != 0) {
                        UserToast.showImageToast(this, "" + creditPoint);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    // This callback and the player and casting callbacks below are no-ops, so those events have no
    // effect on this page.
    @Override
    public void change(final boolean isShow) {

    }


    @Override
    public void setTouping() {

    }

    @Override
    public void exitToupin() {

    }

    @Override
    public void getPro(int preogree, int copacity) {

    }

    @Override
    public void changeToupin() {

    }

    @Override
    public void mdownLoad() {

    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public void xuanfu() {

    }

    // Share results: a completed share earns points for logged-in users through code 10004, a
    // failure shows a toast naming the platform, and start and cancel are ignored.
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (application.getLoginResultBean() != null) {
                String format = String.format(Configs.SharIntegralAdd,
                        application.getLoginResultBean().getUserID());
                getData(format, 10004);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShowNewsVideoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    private void postShare() {
        // Reads mainDataBean directly, so it is only reachable from the share icon that findView
        // wires after the detail has loaded.
        String url = mainDataBean.getNewsurl();
        UMImage imagelocal = new UMImage(this, mainDataBean.getNewsPic());

        UMWeb web = new UMWeb(url);
        web.setTitle(mainDataBean.getName());//标题
        web.setThumb(imagelocal);  //缩略图
        web.setDescription(mainDataBean.getNewsAbstract());//描述

        // Offers four share targets; the abstract is sent as text, and the web card carries the
        // link, title, thumbnail and description.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(mainDataBean.getNewsAbstract())
                .withMedia(web)
                .setCallback(umShareListener)
                .open();

    }

    private void postShare(Activity activity) {
    }


}
