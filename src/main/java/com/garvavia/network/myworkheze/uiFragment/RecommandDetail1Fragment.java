/*
 * Shows one news-feed tab, chosen by the name given to the three-argument constructor: "推荐" loads
 * a recommendation list (request 1002) with a top banner and a scrolling ticker, and "关注" loads a
 * paged follow list (request 1003). Responses come back through initDataOnSuccess by request code
 * and are parsed with fastjson. List results go to dataBeans and post message 1, whose handler
 * fills the banner and ticker and then calls isCollection. isCollection may request collection
 * flags (1001) and always rebuilds the NewsAdapter. Taps on the banner, ticker and list items all
 * go to typeJump, which opens a screen by the entry's type and newsAttr. Some taps first send a
 * request (10002, 10003), and its response opens the screen.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.BaoLiaoActivity;
import com.garvavia.network.myworkheze.activity.BianMinActivity;
import com.garvavia.network.myworkheze.activity.CeshiActivity;
import com.garvavia.network.myworkheze.activity.GirdActivity;
import com.garvavia.network.myworkheze.activity.HuiKanNewsListActivity;
import com.garvavia.network.myworkheze.activity.HuoDongActivity;
import com.garvavia.network.myworkheze.activity.NewsListActivity;
import com.garvavia.network.myworkheze.activity.NewsLumnListActivity;
import com.garvavia.network.myworkheze.activity.NewsManuscriptActivity;
import com.garvavia.network.myworkheze.activity.SearchActivity;
import com.garvavia.network.myworkheze.activity.ShowHostActivity;
import com.garvavia.network.myworkheze.activity.ZhangShangxinxiActivity;
import com.garvavia.network.myworkheze.activity.ZhuanTiActivity;
import com.garvavia.network.myworkheze.adpater.NewsAdapter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.CollectionBean;
import com.garvavia.network.myworkheze.bean.ColumnProjectBean;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.myworkheze.dianbo.bean.FindListBean;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.PushDianBoAudioBean;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.myworkheze.infacet.OnItemClickguanzhuListener;
import com.garvavia.network.myworkheze.marqueeview.MarqueeView;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsAudioActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.myworkheze.paikepackage.VideoSlideActivity;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.GlideImageLoader;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UIUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.view.DeepScView;
import com.garvavia.network.myworkheze.view.PageCall1Back;
import com.garvavia.network.myworkheze.view.banner.BannerViewPager;
import com.garvavia.network.myworkheze.zimeiti.NewZiMeiTiActivity;
import com.garvavia.network.myworkheze.zimeiti.ZiMeiTiDetialActivity;
import com.garvavia.network.myworkheze.zimeiti.ZiMeiTiShowDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class RecommandDetail1Fragment extends BaseFragment implements PageCall1Back , OnItemClickguanzhuListener {

    /**
     * Collects entry ids for the collection-flag request, each followed by a comma. isCollection
     * empties it again once the request is sent.
     */
    private String                ios               = "";
    /**
     * Handles the UI side of network results: message 1 draws the loaded blocks, and 200 and 210
     * open a topic screen after request 10002. Messages 211 and 212, sent for request 10004, have
     * no case and end in the default branch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismisLoadingDialog();
            switch (msg.what) {
                case 1:
                    // A failed load sends 1 with the list cleared: the page then shows no banner.
                    if (name.equals("推荐") && IsNonEmptyUtils.isList(dataBeans)){
                        ll_banner.setVisibility(View.VISIBLE);
                        // The first block always feeds the banner. Its titles and picture URLs go
                        // into two parallel lists, so index i in titleString and titleUrl both
                        // come from entry i.
                        manualList1 = dataBeans.get(0).getManualList();
                        titleString = new ArrayList<>();
                        titleUrl = new ArrayList<>();
                        for (int i = 0; i < manualList1.size(); i++) {
                            titleString.add(manualList1.get(i).getTitle());
                            titleUrl.add(manualList1.get(i).getPic());
                        }
                        //设置banner样式
                        convenientBanner.setBannerStyle(0);
                        //设置图片加载器
                        convenientBanner.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        convenientBanner.setImages(titleUrl);
                        //设置banner动画效果
                        convenientBanner.setBannerAnimation(Transformer.Default);
                        //设置标题集合（当banner样式有显示title时）
                        convenientBanner.setBannerTitles(titleString);
                        //设置自动轮播
                        convenientBanner.isAutoPlay(true);
                        //设置轮播时间
                        convenientBanner.setDelayTime(3000);
                        //设置指示器位置（当banner模式中有指示器时）
                        convenientBanner.setIndicatorGravity(3);

                        // start() comes after every setter, so the banner runs with the images,
                        // titles, style and 3000 ms delay set above.
                        convenientBanner.start();

                        convenientBanner.setOnBannerClickListener(new OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The position from this listener is reduced by one before it
                                // indexes manualList1, so a reported 1 opens entry 0.
                                typeJump(manualList1, position - 1);

                            }
                        });

                        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // The selected page indexes titleString directly and also drives
                                // the counter: on page 2 of 5 titles, tv_number shows "3/5".
                                tv_banner_title.setText(titleString.get(position));
                                tv_number.setText((position+1) + "/" + titleString.size() + "");
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                        // Sets the caption for the first page here, because this code only updates
                        // the caption in onPageSelected, after a page change.
                        if (IsNonEmptyUtils.isList(titleString)) {
                            tv_banner_title.setText(titleString.get(0));
                        }


                        // Scans every block for type 7. Each one restarts the ticker and replaces
                        // both click listeners, so when several type-7 blocks exist, the last one
                        // wins.
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).getType()==7){
                                List mList = new ArrayList<>();
                                mList.clear();
                                for (int m = 0; m < dataBeans.get(i).getManualList().size(); m++) {
                                    mList.add(dataBeans.get(i).getManualList().get(m));
                                }
                                marqueeView.startWithList(mList,R.anim.anim_bottom_in,R.anim.anim_top_out);
                                // The index is copied to a final local so the listeners can
                                // capture it. They read dataBeans when clicked, so they use
                                // whatever list the field holds at that time.
                                final int finalI = i;
                                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, TextView textView) {
                                        Log.e("TAG", "====-=快报=" + position);
                                        // Ticker positions index the block's entries directly,
                                        // without the one-step shift used for the banner.
                                        typeJump(dataBeans.get(finalI).getManualList(),position);
                                    }
                                });
                                icon_kuaibao.setOnClickListener(new View.OnClickListener() {
                                    // Kept on the listener object, so the value from one click
                                    // stays until the next click overwrites it.
                                    private String nodeId;

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, NewsListActivity.class);
                                        // Ids may come as "node,news". With "12,345" only "12" is
                                        // sent as typeid, and a plain "12" is sent unchanged.
                                        String id = dataBeans.get(finalI).getManualList().get(0).getId();
                                        if (id.contains(",")) {
                                            String[] split = id.split(",");
                                            if (split != null && split.length >= 2) {
                                                nodeId = split[0];
                                            }
                                        }else {
                                            nodeId = id;
                                        }
                                        intent.putExtra("typeid", nodeId);
                                        intent.putExtra("findname", "快报");
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }else {
                        // Reached for every tab other than "推荐" and for an empty list, so the
                        // follow tab never shows the banner area.
                        ll_banner.setVisibility(View.GONE);
                    }

                    // getActivity() is needed for the layout manager and the adapter. A message
                    // handled after the fragment is detached therefore skips the list rebuild.
                    if (isAdded()) {
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        // Stack-from-end lays items out from the bottom edge. isCollection then
                        // scrolls to position 0, so the first block is in view.
                        manager.setStackFromEnd(true);
                        //布局管理器
                        recycler.setLayoutManager(manager);
                        isCollection(dataBeans);
                    }
                    break;
                // nodeid and findnames were stored by typeJump just before request 10002. A
                // non-empty topic list opens this screen with them.
                case 200:
                    // 专题
                    Intent intent200 = new Intent(mContext, ZhangShangxinxiActivity.class);
                    intent200.putExtra("typeid", nodeid);
                    intent200.putExtra("findname", findnames);
                    startActivity(intent200);
                    break;
                // An empty topic list falls back to a plain news list for the same node id and
                // title.
                case 210:
                    Intent intent = new Intent(mContext, NewsListActivity.class);
                    intent.putExtra("findname", findnames);
                    intent.putExtra("typeid", nodeid);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    private View                  view;
    private Context               mContext;
    private TextView              tv_sousuo;
    private BannerViewPager       banner_2;
    private DisplayImageOptions   options;
    private ImageLoader           imageLoader;

    private RecyclerView          recycler;
    /**
     * The block list behind the whole page. A first-page load replaces it, later follow pages
     * append to its last block, and the handler, adapter and collection flags all read it.
     */
    private List<DataBean>        dataBeans;

    /**
     * titleUrl and titleString are rebuilt on each message 1 and stay index-aligned with
     * manualList1.
     */
    private List<String>          titleUrl;
    private List<String>          titleString;
    private DeepScView            sra;
    private Banner                convenientBanner;//顶部广告栏控件
    private List<DataBean.ManualListBean> manualList;
    // 设置透明度
    int mDistance = 0;
    int maxDistance = 255;
    private ImageView icon_backtotop;

    private ImageView icon_kuaibao;
    private MarqueeView marqueeView;
    /**
     * Scroll distance in pixels over which the header fades from transparent to the full app
     * colour.
     */
    private int          height           = 380;
    private int    overallXScroll         = 0;

    private MyNetWorkApplication  alication;
    /**
     * The banner's entries, kept in a field so the click listener can look up the tapped entry
     * later.
     */
    private List<DataBean.ManualListBean> manualList1;
    private LinearLayout ll_banner;
    private TextView tv_banner_title;
    private TextView tv_number;
    private List<ColumnProjectBean.DateListBean> dateList;
    /**
     * findnames and nodeid carry a topic's title and id from typeJump to handler cases 200 and
     * 210.
     */
    private String     findnames;
    private String     nodeid;
    private String     newsPic;
    private MainJsonBean        mainJsonBean;

    PageCall1Back call1Back;

    SharePreferenceUtils mSharePreferenceUtils;
    /**
     * The stored login id, read again on every resume. It is "" when no one is logged in, and then
     * isCollection sends no 1001 request.
     */
    private String                userID = "";
    /**
     * The id put into both the recommendation URL and the follow URLs.
     */
    private String dataId;

    private LoginResultBean loginResultBean;
    /**
     * Holds a query fragment built from userID in typeJump's type-10 branch. It is a separate
     * field from userID.
     */
    private String userId = "";

    /**
     * Leaves mContext null, options and imageLoader unset and name "", so initrequestdata matches
     * neither tab and sends nothing.
     */
    public RecommandDetail1Fragment(){

    }

    /**
     * Stores the context, the tab name that selects every branch below, and the feed id.
     */
    public RecommandDetail1Fragment(Context mContext, String name, String dataId) {
        this.mContext = mContext;
        this.name = name;
        this.dataId = dataId;
        // One placeholder picture is used while loading, for an empty URI and on failure. Images
        // are cached both in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true).cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Asks for collection flags only when a user id is stored. It sends one 1001 request with the
     * ids of all type-17 blocks with entries. Whatever the login state, it then builds a fresh adapter over
     * dataBeans. At the only call site, list and dataBeans are the same object.
     */
    public void isCollection(List<DataBean> list) {
        // 判断是否收藏
        if (IsNonEmptyUtils.isString(userID)) {
            // The type is read from list but the entries from dataBeans, so both must be
            // index-aligned.
            for (int i = 0; i < list.size(); i++) {
                if (17 == list.get(i).getType()) {
                    List<DataBean.ManualListBean> manualList = dataBeans.get(i).getManualList();
                    if (IsNonEmptyUtils.isList(manualList)) {
                        for (int j = 0; j < manualList.size(); j++) {
                            // Example: entries with ids "5" and "8" give ios "5,8,", and the
                            // trailing comma is kept in the URL.
                            ios = ios + manualList.get(j).getId() + ",";
                        }
                    }
                }
            }
            if (IsNonEmptyUtils.isString(ios)) {
                // Sent only when at least one id was gathered. Its response comes back as code
                // 1001 and sets flags by position.
                getData(String.format(Configs.iszimeitiGZNewUrl, userID, ios), 1001);
                // Reset after the request, so the next call sends only its own ids.
                ios = "";
            }
        }


        // A new adapter is built on every call, so all earlier adapter state is dropped. The
        // fragment is passed twice because it implements both PageCall1Back and
        // OnItemClickguanzhuListener, whose callbacks are defined below.
        rbAdapter = new NewsAdapter(this, this, getActivity(), getContext(), dataBeans);
        recycler.setAdapter(rbAdapter);
        recycler.scrollToPosition(0);
        // Item taps in the adapter pass the tapped block's entry list and the position to
        // typeJump.
        rbAdapter.setOnItemOnclickListener(new NewsAdapter.OnItemOnclick() {
            @Override
            public void OnitemOnclick(List<DataBean.ManualListBean> data, int position) {
                typeJump(data, position);
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The order matters: views must be found before initrequestdata, because responses and the
        // handler use recycler, the banner and the ticker.
        view = inflater.inflate(R.layout.activity_basic_recommand1, container, false);
        alication = (MyNetWorkApplication) getActivity().getApplication();
        mSharePreferenceUtils = new SharePreferenceUtils(getActivity());

        // Read before findView and before the first request, because the follow URLs and
        // isCollection use it.
        userID = mSharePreferenceUtils.getString("LOGININFO", "userId", "");

        findView();
        overallXScroll = 0;
        // The header alpha lives on the application class, shared with IndexFragment's header, so
        // each new view starts with a transparent header.
        MyNetWorkApplication.alpha = 0;

        initrequestdata();
        return view;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Sets the navigation bar colour only when the app colour string is non-empty. Otherwise
        // only the base setup runs.
        if (IsNonEmptyUtils.isString(MyNetWorkApplication.getColor())) {
            ImmersionBar.with(this)
                    .statusBarColorTransformEnable(false)
                    .keyboardEnable(false)
                    .navigationBarColor(MyNetWorkApplication.getColor())
                    .init();
        }

    }

    private void initrequestdata() {


        // Any name other than the two literals sends no request at all.
        if (name.equals("推荐")) {
            // The stored keyword goes into the recommendation URL with dataId, and is "" when none
            // is saved.
            String keyword = mSharePreferenceUtils.getString("HOMEKEYWORD", "keyword21", "");
            Log.e("TAG", "====-=keyword=+" + keyword);
            getData(String.format(Configs.Url_DingRecomm_latest, dataId, keyword), 1002);
        }else if (name.equals("关注")) {
            // A follow load always restarts from page 1, so a later load-more asks for page 2.
            pageIndex = 1;
            initDataMoreNoCache();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // 获取userID
        userID = mSharePreferenceUtils.getString("LOGININFO", "userId", "");

        // For the follow tab this runs after onCreateView's own call too, so both the first
        // display and every return send a page-1 request.
        if (name.equals("关注")) {
            initrequestdata();
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void findView() {

        // These metrics are only logged. Dividing pixels by density gives dp, for example 1080 px
        // at density 3 gives 360.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;
        int densityDpi = outMetrics.densityDpi;

        int width = (int) (widthPixels / density);
        int heightDp = (int) (heightPixels / density);

        Log.e("TAG", "====-=宽=" + width + "，高=" + heightDp);

        recycler = (RecyclerView) view.findViewById(R.id.recycler);


        // Pull-to-refresh and load-more both wait 2000 ms before acting, through postDelayed on
        // the refresh layout's view.
        final RefreshLayout mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        mRefreshLayout.getRefreshFooter();
        // 刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Refresh resets the page counter and the header alpha before reloading,
                        // so the follow tab starts again at page 1.
                        pageIndex = 1;
                        overallXScroll = 0;
                        MyNetWorkApplication.alpha = 0;

                        initrequestdata();
                        sra.fullScroll(ScrollView.FOCUS_UP);
                        //结束刷新
                        refreshLayout.finishRefresh();
                        // Clears a no-more-data state, so load-more works again after a refresh.
                        refreshLayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        // 加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter grows on both tabs, but only the follow tab sends a request.
                        // On "推荐" it just climbs until the next refresh resets it.
                        pageIndex++;
                        //结束加载更多
                        refreshLayout.finishLoadMore();

                        // finishLoadMore has already run, so the footer closes before this page's
                        // response arrives.
                        if (name.equals("关注")) {
                            initDataMoreNoCache();
                        }

                    }
                }, 2000);
            }
        });

        ll_banner = view.findViewById(R.id.ll_banner);
        convenientBanner = view.findViewById(R.id.convenientBanner);
        // The banner box is set to the full screen width and a height of 0.92 of it: 1080 px gives
        // 993.6, and the int cast makes it 993.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_banner.getLayoutParams();
        linearParams.width = DeviceUtils.getScreenWidth(getActivity());// 控件的宽强制设成屏幕宽度;
        int width1 = DeviceUtils.getScreenWidth(getActivity());
        double v = width1 * (double) 0.92;
        linearParams.height = (int) v;
        Log.e("TAG", "====-=width=" + linearParams.width + ",height=" + v);
        ll_banner.setLayoutParams(linearParams);



        banner_2 = view.findViewById(R.id.banner_2);
        icon_backtotop = view.findViewById(R.id.icon_backtotop);
        icon_kuaibao = view.findViewById(R.id.icon_kuaibao);
        sra = view.findViewById(R.id.dv);
        tv_banner_title = view.findViewById(R.id.tv_banner_title);
        tv_number = view.findViewById(R.id.tv_number);
        tv_sousuo = view.findViewById(R.id.tv_sousuo);

        sra.setImageView(convenientBanner, mRefreshLayout);

        // Only the "推荐" tab recolours the shared IndexFragment header. The other tabs ignore
        // scroll changes.
        sra.setOnScrollListener(new DeepScView.OnScrollListener() {
            @Override
            public void onScroll(int dy) {

                Log.e("TAG", "====-=dy=" + dy);
                if (name.equals("推荐")) {
                    // hex2Rgb's first three values are used as red, green and blue for every
                    // colour set below.
                    int[] ints = UIUtils.hex2Rgb(MyNetWorkApplication.getColor());
                    // At the top the colour is made transparent, and then the drawable set next
                    // replaces the whole background. The back-to-top icon is hidden.
                    if (dy <= 0) {
                        MyNetWorkApplication.alpha = 0;
                        IndexFragment.ll_news.setBackgroundColor(Color.argb(0, ints[0], ints[1], ints[2]));
                        IndexFragment.ll_news.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_top));// 设置背景图片
                        icon_backtotop.setVisibility(View.GONE);
                    } else if ((dy > 0) && (dy <= height)) {
                        // Alpha grows linearly with dy: dy 190 of 380 gives scale 0.5 and alpha
                        // 127.5, and the int cast passes 127.
                        float scale = (float) dy / height;
                        float alpha = (255 * scale);
                        MyNetWorkApplication.alpha = alpha;
                        // 只是layout背景透明
                        IndexFragment.ll_news.setBackgroundColor(Color.argb((int) MyNetWorkApplication.alpha, ints[0], ints[1], ints[2]));
                        icon_backtotop.setVisibility(View.GONE);
                    } else {
                        // Past 380 px the header takes the full app colour, and the back-to-top
                        // icon appears.
                        IndexFragment.ll_news.setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
                        icon_backtotop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);

        tv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        ScrollView scrolly = (ScrollView) view.findViewById(R.id.psv);


        // Both the list and the outer scroll view are scrolled up, so the header and banner come
        // back into view.
        icon_backtotop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.smoothScrollToPosition(0);
                sra.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }

    // 无缓存

    private NewsAdapter rbAdapter;
    /**
     * Entries requested per follow page.
     */
    private static final int      pageSize         = 10;
    /**
     * 1-based page number. Refresh, load-more and initrequestdata change it, and its value when
     * the 1003 response arrives decides how that response is parsed.
     */
    private int                   pageIndex        = 1;
    /**
     * Tab name. Every tab-specific branch compares it against the two literals.
     */
    private String                name = "";

    /**
     * Page 1 and later pages use different URL templates, both filled with dataId, userID, the
     * page and the size. The third load, for example, uses the second template with page 3 and
     * size 10.
     */
    private void initDataMoreNoCache() {
        if (pageIndex == 1) {
            getData(String.format(Configs.Url_DingRecomm_latest1, dataId, userID, pageIndex, pageSize), 1003);
        } else {
            getData(String.format(Configs.Url_DingRecomm_latest2, dataId, userID, pageIndex, pageSize), 1003);
        }

    }


    /**
     * Nothing is done when a request starts.
     */
    @Override
    protected void initDataOnStart(String url, int code) {


    }

    /**
     * Dispatches a successful response by the request code given to getData. List results end in
     * handler messages, and news-detail results open screens directly.
     */
    @Override
    protected void initDataOnSuccess(String result, int code) {
        Log.e("TAG", "====-=code=" + code +",result=" +result);
        // An empty result is ignored for every code, so the current list, adapter and handler are
        // left as they are.
        if (!IsNonEmptyUtils.isString(result)) {
            return;
        }

        if (code == 1001) {
            // 1001
            CollectionBean collectionBean = JSON.parseObject(result, CollectionBean.class);
            // Flags are applied only for status 1. A failed status leaves the current list and
            // adapter in place.
            if (collectionBean.getStatus() == 1) {
                int k = 0;
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (17 == dataBeans.get(i).getType()) {
                        for (int j = 0; j < dataBeans.get(i).getManualList().size(); j++) {
                            // Collection flags are copied by position: the entries of all type-17
                            // blocks, in order, take the response data one after another, in the
                            // same order as the ids were sent.
                            dataBeans.get(i).getManualList().get(j).setIsCollection(collectionBean.getData().get(k++).getIsCollection());
                        }

                    }
                }
                // The adapter is rebuilt without calling isCollection, so no further 1001 request
                // is sent.
                rbAdapter = new NewsAdapter(this, this, getActivity(), getContext(), dataBeans);
                recycler.setAdapter(rbAdapter);
                recycler.scrollToPosition(0);
                rbAdapter.setOnItemOnclickListener(new NewsAdapter.OnItemOnclick() {
                    @Override
                    public void OnitemOnclick(List<DataBean.ManualListBean> data, int position) {
                        typeJump(data, position);
                    }
                });


            }
        }else if (code == 1002) {

            // Replaces the whole block list. A non-empty list is drawn through message 1, and an
            // empty one only shows a toast.
            dataBeans = JSON.parseArray(result, DataBean.class);
            if (IsNonEmptyUtils.isList(dataBeans)) {
                handler.sendEmptyMessage(1);
            } else {
                UserToast.toSetToast(getActivity(), "暂无推荐数据");
            }

        } else if (code == 1003) {
            // 关注
            if (pageIndex == 1) {
                // A first follow page replaces the list just as a recommendation load does.
                dataBeans = JSON.parseArray(result, DataBean.class);
                if (IsNonEmptyUtils.isList(dataBeans)) {
                    handler.sendEmptyMessage(1);
                } else {
                    UserToast.toSetToast(getActivity(), "暂无关注数据");
                }
            } else {
                // Later follow pages list their posts flat, as NewsGuanzhuFragment reads them. They
                // are appended to the last block and the list is shown again.
                List<DataBean.ManualListBean> posts = JSON.parseArray(result, DataBean.ManualListBean.class);
                if (IsNonEmptyUtils.isList(posts) && IsNonEmptyUtils.isList(dataBeans)) {
                    // Example: a last block with 10 entries and a page of 10 posts ends with 20
                    // entries. The whole list is then redrawn through message 1.
                    dataBeans.get(dataBeans.size() - 1).getManualList().addAll(posts);
                    handler.sendEmptyMessage(1);
                }
            }

        }else if (code == 10002) {
            // 专题
            List<FindListBean> findListBeen = JSON.parseArray(result, FindListBean.class);
            // A non-empty topic list leads to message 200 and an empty one to 210, both using
            // nodeid and findnames.
            if (findListBeen != null && findListBeen.size() > 0) {
                handler.sendEmptyMessage(200);
            } else {
                handler.sendEmptyMessage(210);
            }
        } else if (code == 10004) {
            // The result decides between messages 211 and 212, and neither has a case in the
            // handler.
            dateList = (List<ColumnProjectBean.DateListBean>) JSON.parseObject(result, ColumnProjectBean.class).getDateList();
            if (dateList != null && dateList.size() > 0) {
                handler.sendEmptyMessage(211);
            } else {
                handler.sendEmptyMessage(212);
            }
        }else if (code ==10003){
            // 新闻详情
            mainJsonBean = JSON.parseObject(result, MainJsonBean.class);
            if (mainJsonBean == null) {
                return;
            }
            // newsAttr "0" opens an article, "1" checks newsArgs3, and any other value opens
            // nothing.
            String newsAttr = mainJsonBean.getNewsAttr();
            if (IsNonEmptyUtils.isString(newsAttr)) {
                if (newsAttr.equals("0")) {
                    Intent intent = new Intent(getContext(),ShowNewsDetailsActivity.class);
                    // The article screen gets its ids joined as "node,id", for example "12,345".
                    intent.putExtra("ids", mainJsonBean.getNodeid() + "," + mainJsonBean.getId());
                    intent.putExtra("name", mainJsonBean.getName());
                    startActivity(intent);
                } else if (newsAttr.equals("1")) {
                    String newsArgs3 = mainJsonBean.getNewsArgs3();
                    // Only the video label is compared after trimming, while the audio and "拍客"
                    // labels must match exactly.
                    if (newsArgs3.trim().equals("视频")) {
                        Intent intent = new Intent(getContext(),ShowNewsVideoActivity.class);
                        intent.putExtra("nodeid", mainJsonBean.getNodeid());
                        intent.putExtra("newsid", mainJsonBean.getId());
                        intent.putExtra("bean", mainJsonBean);
                        startActivity(intent);
                    } else if (newsArgs3.equals("音频")) {

                        // The same JSON is parsed again as an audio bean, to reach its vod list
                        // and node info.
                        PushDianBoAudioBean pushDianBoAudioBean = JSON.parseObject(result, PushDianBoAudioBean.class);
                        List<VodBean> vodlists = new ArrayList<>();

                        VodBean vodBeanpush = new VodBean();
                        // Only the first vod entry is played. If vodList is empty, an empty
                        // VodBean is still added.
                        if (pushDianBoAudioBean.getVodList().size() > 0) {
                            vodBeanpush.setDownURL(pushDianBoAudioBean.getVodList().get(0).getDownloadUrl());
                            vodBeanpush.setPlayURL(pushDianBoAudioBean.getVodList().get(0).getUrl());
                            vodBeanpush.setFileID(pushDianBoAudioBean.getVodList().get(0).getDun());
                        }

                        vodlists.add(vodBeanpush);


                        // Uses the news picture when present, and the node's second picture
                        // otherwise.
                        if (pushDianBoAudioBean.getNewsPic() != null && IsNonEmptyUtils.isString(pushDianBoAudioBean.getNewsPic())) {
                            newsPic = pushDianBoAudioBean.getNewsPic();
                        } else {
                            newsPic = pushDianBoAudioBean.getNodeInfo().getNodePic2();
                        }

                        // Player state is stored on the application object before the service
                        // starts. The bean index 0 matches the single entry in vodlists.
                        alication.setVod(vodlists);
                        alication.setBean(0);
                        alication.setPlayFlag(Configs.DemendPlayLeiXing);
                        alication.setPlayOrPause(true);
                        alication.setNodeid(pushDianBoAudioBean.getNodeid());
                        // 设置播放img
                        alication.setImg(newsPic);
                        // 设置audio的downLoadurl
                        alication.setDownLoad(vodlists.get(0).getDownURL());
                        // 设置audio的分享url
                        alication.setShareurl(pushDianBoAudioBean.getNewsurl());
                        alication.setZhuchiren(alication.getmAuthor());
                        alication.setPlayOrPause(true);
                        alication.setPlayIsInterface(true);
                        //将播放地址保存起来
                        alication.setNowPlayUrl(vodlists.get(0).getPlayURL());

                        // 将数据封装好之后传递到service中
                        Intent intent = new Intent(getContext(), MediaPlayService.class);
                        // The service gets the single-entry list with position "0", and the same
                        // picture that was saved above.
                        intent.putExtra("Play_State", "play");
                        intent.putExtra("position", "0");
                        intent.putExtra("listData", (Serializable) vodlists);
                        intent.putExtra("type", Configs.DemendPlayLeiXing);
                        //将图片传递到service界面中
                        intent.putExtra("img", newsPic);
                        getContext().startService(intent);
                        MediaPlayService.controller = false;


                        // The player screen opens after the service start. It gets the same list,
                        // picture, share URL and node id as the service.
                        Intent intent1 = new Intent(getContext(), PlayDetailSecondActivity.class);
                        intent1.putExtra("bean", "0");
                        intent1.putExtra("lanmutitle", pushDianBoAudioBean.getName());
                        intent1.putExtra("nodePic", newsPic);
                        intent1.putExtra("img", newsPic);
                        intent1.putExtra("zhuchiren", alication.getmAuthor());
                        intent1.putExtra("downLoad", vodlists.get(0).getDownURL());
                        intent1.putExtra("shareurl", pushDianBoAudioBean.getNewsurl());
                        intent1.putExtra("nodeid",pushDianBoAudioBean.getNodeid());
                        String isplay = "";
                        //判断当前是否是播放的状态
                        if (alication.isPlayOrPause()) {
                            isplay = "play";
                            intent1.putExtra("isplay", isplay);
                        } else {
                            isplay = "pause";
                            intent1.putExtra("isplay", isplay);
                        }
                        intent1.putExtra("tag", "other");
                        intent1.putExtra("listData", (Serializable) vodlists);
                        startActivity(intent1);

                    } else if (newsArgs3.equals("拍客")) {

                        // A one-item list opened at position 0, so the slide screen shows only
                        // this news item.
                        List<MainJsonBean> list = new ArrayList<>();

                        list.add(mainJsonBean);
                        Intent intent = new Intent(getContext(),VideoSlideActivity.class);
                        intent.putExtra("newList", (Serializable) list);
                        intent.putExtra("position", 0);
                        startActivity(intent);



                    }
                }

            }
        }
    }

    /**
     * Only a failed recommendation request is handled, and only once a list exists. Clearing it
     * and sending message 1 redraws the adapter over an empty list.
     */
    @Override
    protected void initDataOnFailure(String result, int code) {

        if (code == 1002) {
            if (dataBeans != null) {
                dataBeans.clear();
                handler.sendEmptyMessage(1);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder1(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyleview_item_layout, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder1(@NonNull RecyclerView.ViewHolder holder, int position) {

        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).getType() == 3){
                manualList = dataBeans.get(i).getManualList();
            }
        }

        DataBean.ManualListBean manualListBean = rbAdapter.adapter.getData().get(position);
        System.out.println(manualListBean.getTitle() + "===position=====" + position + "====" + manualListBean.getPic());
        // The picture loads through Glide with the constructor's context, and the title goes to
        // the text view.
        Glide.with(mContext).load(manualListBean.getPic()).into(((ViewHolder) holder).recyle_iv);
        ((ViewHolder) holder).recyle_tv.setText(manualListBean.getTitle());
    }

    @Override
    public void onItemLongClickListener(View v, int position) {}

    @Override
    public void onItemClickListener(View v, int position) {
        // Nested-list taps go through the same dispatch as every other tap.
        typeJump(rbAdapter.adapter.getData(), position);
    }
    @Override
    public void onItemguanzhuClick() {
        if (name.equals("关注")) {
            initrequestdata();
        }
    }

    /**
     * Opens the screen for one entry. The entry's numeric type is checked first: for example, 3 is
     * a topic, 10 a web page, 11 and 20 SignH5Activity, and 68, 69 and 72 switch HomeActivity to a
     * live section through the parent IndexFragment. Types with no branch fall back to newsAttr:
     * "0" or empty opens an article, "1" video or audio, "2" a gallery.
     */
    private void typeJump(List<DataBean.ManualListBean> data, int position) {

        // A null or empty list opens nothing. The position is used without a bounds check.
        if (IsNonEmptyUtils.isList(data)) {
            String id = data.get(position).getId().trim();
            String newsAttr = data.get(position).getNewsAttr();
            // The type is a string parsed with Integer.parseInt, so a non-numeric type throws
            // NumberFormatException.
            int type = Integer.parseInt(data.get(position).getType());
            String title = data.get(position).getTitle();
            String newsArgs3 = data.get(position).getNewsArg3();
            if (3 == type) {// 3专题
                // Topic id "2151" opens ShowHostActivity directly. Any other topic first asks for
                // the topic's list (10002), and the handler then picks the screen.
                if (id.equals("2151")) {
                    Intent intent1 = new Intent(getContext(), ShowHostActivity.class);
                    intent1.putExtra("id", id);
                    startActivity(intent1);
                }else {
                    // nodeid and findnames are stored so handler cases 200 and 210 can read them.
                    getData(Configs.url_getZhuanti + id, 10002);
                    nodeid = id;
                    findnames = title;
                }
            } else if (10 == type) {//10 网络 单link
                // The web page screen gets closeShare "0".
                Intent tv_issue = new Intent(mContext, CeshiActivity.class);
                tv_issue.putExtra("id", data.get(position).getId());
                // The user part is built only when a login id is stored.
                if (IsNonEmptyUtils.isString(userID)) {
                    userId = "&userId=" + userID + "&bbsUserId=" + userID;
                }
                tv_issue.putExtra("url", data.get(position).getUrl());
                tv_issue.putExtra("title", data.get(position).getTitle());
                tv_issue.putExtra("closeShare", "0");
                tv_issue.putExtra("img", data.get(position).getPic());
                startActivity(tv_issue);
            } else if (11 == type) {// 11 签到

                // Types 11 and 20 both open SignH5Activity with the same extras.
                Intent tv_tiezi = new Intent(mContext, SignH5Activity.class);
                tv_tiezi.putExtra("id", id);
                tv_tiezi.putExtra("url", data.get(position).getUrl());
                tv_tiezi.putExtra("title", data.get(position).getTitle());
                tv_tiezi.putExtra("img", data.get(position).getPic());
                startActivity(tv_tiezi);
            } else if (20 == type) {// 20 p1 p2交互
                Intent tv_tiezi = new Intent(mContext, SignH5Activity.class);
                tv_tiezi.putExtra("url", data.get(position).getUrl());
                tv_tiezi.putExtra("id", data.get(position).getId());
                tv_tiezi.putExtra("title", data.get(position).getTitle());
                tv_tiezi.putExtra("img", data.get(position).getPic());
                startActivity(tv_tiezi);
            }  else if (33 == type) {//33 宫格
                // Types 33, 34 and 67 all pass the id and the title as "name".
                Intent intent_grid = new Intent(mContext, GirdActivity.class);
                intent_grid.putExtra("id", id);
                intent_grid.putExtra("name", data.get(position).getTitle());
                startActivity(intent_grid);
            } else if (34 == type) {//34 专题显示细览
                Intent intent_grid = new Intent(mContext, ZhuanTiActivity.class);
                intent_grid.putExtra("id", id);
                intent_grid.putExtra("name", data.get(position).getTitle());
                startActivity(intent_grid);
            } else if (38 == type) {// 38 稿件展示
                Intent intent = new Intent(mContext, NewsManuscriptActivity.class);
                intent.putExtra("findname", title);
                intent.putExtra("typeid", id);
                mContext.startActivity(intent);
            } else if (65 == type) {// 65
                // 栏目
                nodeid = id;
                // nodeid and findnames are overwritten here as well, although this branch opens
                // its screen directly.
                findnames = title;
                Intent intent = new Intent(mContext, NewsLumnListActivity.class);
                intent.putExtra("findname", title);
                intent.putExtra("typeid", id);
                mContext.startActivity(intent);

            } else if (67 == type) {//67 活动
                // Opens the activity screen with the entry's id and title.
                Intent intent = new Intent(mContext, HuoDongActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("name", data.get(position).getTitle());
                startActivity(intent);
            } else if (66 == type) {//66
                Intent intent = new Intent(mContext, BianMinActivity.class);
                startActivity(intent);
            } else if (type == 68) {
                //TV直播
              ((HomeActivity)((IndexFragment)getParentFragment()).getActivity()).setJumpZhiBo();
            } else if (type == 69) {
                //广播直播
                ((HomeActivity)((IndexFragment)getParentFragment()).getActivity()).setJumpZhiBoTing();
            } else if (type == 70) {
                //回看
                Intent intent = new Intent();
                intent.setClass(getContext(), HuiKanNewsListActivity.class);
                intent.putExtra("typeid", id);
                intent.putExtra("findname", title);
                startActivity(intent);
            } else if (type == 71){
                Intent intent = new Intent(getContext(), BaoLiaoActivity.class);
                startActivity(intent);
            } else if (type == 72){
                // 菏泽直播
                ((HomeActivity)((IndexFragment)getParentFragment()).getActivity()).setJumpZhiBoHeZe();
            } else if (type == 81){
                // 自媒体列表主页面
                Intent zimeitifollwstruct = new Intent(mContext, NewZiMeiTiActivity.class);
                zimeitifollwstruct.putExtra("ids", data.get(position).getId());
                zimeitifollwstruct.putExtra("name", data.get(position).getTitle());
                mContext.startActivity(zimeitifollwstruct);
            }else if (type == 82){
                // 自媒体媒体详情
                Intent itzimeitidetail = new Intent(mContext, ZiMeiTiDetialActivity.class);
                itzimeitidetail.putExtra("id", data.get(position).getId());
                itzimeitidetail.putExtra("name", data.get(position).getTitle());
                mContext.startActivity(itzimeitidetail);
            }else if (type == 83){
                // 自媒体内容详情
                Intent it = new Intent(getActivity(), ZiMeiTiShowDetailsActivity.class);
                it.putExtra("nodeId", data.get(position).getId());
                it.putExtra("title", data.get(position).getTitle());
                mContext.startActivity(it);
            }else if (IsNonEmptyUtils.isString(newsAttr)) {
                // These checks are reached only for types with no branch above.
                if (newsAttr .equals("0")){
                    // 图文
                    Intent tv_tuwen = new Intent(mContext, ShowNewsDetailsActivity.class);
                    tv_tuwen.putExtra("ids", data.get(position).getId());
                    tv_tuwen.putExtra("name", data.get(position).getTitle());
                    mContext.startActivity(tv_tuwen);
                } else if (newsAttr .equals("1")) {
                    // 视频
                    if (IsNonEmptyUtils.isString(newsArgs3) && !newsArgs3.equals("")) {
                        // Audio and "拍客" entries open ShowNewsAudioActivity and also request the
                        // full detail. The 10003 response then opens a further screen in
                        // initDataOnSuccess.
                        if (newsArgs3.equals("音频") || newsArgs3.equals("拍客")) {
                            Intent intent = new Intent(getActivity(), ShowNewsAudioActivity.class);
                            intent.putExtra("ids",data.get(position).getId());
                            intent.putExtra("bean", data.get(position));
                            startActivity(intent);
                            // These branches expect ids in the form "node,news": "12,345" gives
                            // ids[0] "12" and ids[1] "345". An id without a comma has no ids[1]
                            // and throws ArrayIndexOutOfBoundsException.
                            String[] ids = data.get(position).getId().split(",");
                            // The single format argument carries both values: "345&nodeid=12".
                            getData(String.format(Configs.url_xinwenDetailurl, ids[1] + "&nodeid=" + ids[0]), 10003);
                        }else {
                            Intent tv_video = new Intent(mContext, ShowNewsVideoActivity.class);
                            // Other non-empty labels open the video screen with the node and news
                            // ids split apart.
                            String[] ids = data.get(position).getId().split(",");
                            tv_video.putExtra("nodeid", ids[0]);
                            tv_video.putExtra("newsid", ids[1]);
                            tv_video.putExtra("bean", data.get(position));
                            mContext.startActivity(tv_video);
                        }
                    }else {
                        // 视频
                        Intent tv_video = new Intent(mContext, ShowNewsVideoActivity.class);
                        String[] ids = data.get(position).getId().split(",");
                        tv_video.putExtra("nodeid", ids[0]);
                        tv_video.putExtra("newsid", ids[1]);
                        tv_video.putExtra("bean", data.get(position));
                        mContext.startActivity(tv_video);
                    }

                } else if (newsAttr .equals("2")) {
                    // 图集
                    Intent tv_video = new Intent(mContext, ShowNewsTujiActivity.class);
                    // The gallery screen is titled with the entry's name rather than its title.
                    tv_video.putExtra("ids", data.get(position).getId());
                    tv_video.putExtra("titlename", data.get(position).getName());
                    mContext.startActivity(tv_video);
                }
            } else {
                // 图文
                Intent tv_tuwen = new Intent(mContext, ShowNewsDetailsActivity.class);
                // An entry with no known type and an empty newsAttr opens as an article.
                tv_tuwen.putExtra("ids", data.get(position).getId());
                tv_tuwen.putExtra("name", data.get(position).getTitle());
                mContext.startActivity(tv_tuwen);
            }
        }
    }

    /**
     * Holds the title and picture views of one nested-list item, looked up once when the holder is
     * created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView  recyle_tv;
        public final ImageView recyle_iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyle_iv = itemView.findViewById(R.id.recyle_iv);
            recyle_tv = itemView.findViewById(R.id.recyle_tv);
        }
    }
}
