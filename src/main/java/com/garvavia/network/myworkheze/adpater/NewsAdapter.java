/*
 * Renders a feed of mixed blocks in a RecyclerView. Each DataBean's integer type picks both the
 * layout built in onCreateViewHolder and the branch that binds it in onBindViewHolder. Most blocks
 * take the bean's manual list and either fill fixed slots directly or hand the list to a nested
 * horizontal RecyclerView, ListView or paging grid that has its own adapter. Taps leave the
 * adapter in three ways: through the OnItemOnclick callback, which receives the whole manual list
 * plus the tapped index; through nested adapters calling back via the two click interfaces this
 * class implements; or by starting an activity directly. setList swaps the data and clears the
 * isMatrix flag so the paging grid is rebuilt on the next bind.
 */
package com.garvavia.network.myworkheze.adpater;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.VideoListActivity;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.infacet.OnItem1ClickListener;
import com.garvavia.network.myworkheze.infacet.OnItemClickListener;
import com.garvavia.network.myworkheze.infacet.OnItemClickguanzhuListener;
import com.garvavia.network.myworkheze.marqueeview.MarqueeView;
import com.garvavia.network.myworkheze.mine.BitmapUtils;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.myworkheze.paikepackage.VideoSlide1Activity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.HorizontalGridPage1;
import com.garvavia.network.myworkheze.view.PageBuilder1;
import com.garvavia.network.myworkheze.view.PageCall1Back;
import com.garvavia.network.myworkheze.view.PageGrid1Adapter;
import com.garvavia.network.myworkheze.xrecycleview.StatusBarUtil;
import com.garvavia.network.myworkheze.zhibo.zhibohudong.InteractLiveActivity;
import com.garvavia.network.myworkheze.zhuanti.ZhunTi1DetailActivity;
import com.youth.banner.Banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemClickListener and OnItem1ClickListener so nested row adapters, which receive
 * this object, can route their taps back here.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener, OnItem1ClickListener {
    /**
     * Public, and written by getItemViewType on every call; a bean type that matches none of the
     * constants keeps the value left by the previous call, starting from 1.
     */
    public int currentType = 1;
    private boolean isTop = true;
    private Context mContext;
    /**
     * The feed data; setList replaces it wholesale, and every bind and click listener indexes it
     * by adapter position.
     */
    private List<DataBean> listBean;
    private LayoutInflater inflater;
    private int mWidth;
    private int mHeight;
    List<String> titleString;
    List<String> titleUrl;
    /**
     * Taken from the activity in the constructor; the cast requires the activity's Application to
     * be a MyNetWorkApplication.
     */
    private final MyNetWorkApplication application;
    /**
     * Stays "" when no login result is held at construction time, and is not refreshed afterwards.
     */
    private String userId = "";
    /**
     * View-type constants; each equals the DataBean type value that selects it, so getItemViewType
     * maps a bean type to the identical number.
     */
    public static final int BLACK_1_BANNER = 1;
    public static final int BLACK_7_BANNER = 7;
    public static final int BLACK_8_BANNER = 8;
    public static final int BLACK_10_BANNER = 10;//一行两个
    public static final int BLACK_11_BANNER = 11;//一行多个
    public static final int BLACK_12_BANNER = 12;//一行多个列表
    public static final int BLACK_14_BANNER = 14;
    public static final int BLACK_18_BANNER = 18;

    public static final int BLACK_9_BANNER = 9;//一行两个
    public static final int BLACK_3_BANNER = 3;

    public static final int BLACK_17_BANNER = 17;

    public static final int BLACK_4_BANNER = 4;//首条推荐
    public static final int BLACK_16_BANNER = 16;//一行多个
    /**
     * Manual list of the most recently bound type-17 block.
     */
    private List<DataBean.ManualListBean> zimeitiList;

    /**
     * The activity must be non-null, because its Application is read here; the login state is
     * sampled once to fill userId.
     */
    public NewsAdapter(OnItemClickguanzhuListener clickguanzhuListener, PageCall1Back call1Back, Activity activity, Context mContext, List<DataBean> listBean) {
        this.mContext = mContext;
        this.clickguanzhuListener = clickguanzhuListener;
        this.call1Back = call1Back;
        this.listBean = listBean;
        this.inflater = LayoutInflater.from(mContext);
        DisplayMetrics dm = new DisplayMetrics();
        this.activity = activity;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;

        // Starts false so that the first type-3 bind builds its grid.
        isMatrix = false;
        application = (MyNetWorkApplication) this.activity.getApplication();
        if (application.getLoginResultBean() != null) {
            userId = application.getLoginResultBean().getUserID();
        }
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BLACK_1_BANNER) {
            return new ViewHolder1(inflater.inflate(R.layout.item1_layout, parent, false));
        } else if (viewType == BLACK_7_BANNER) {
            return new ViewHolder7(inflater.inflate(R.layout.item7_layout, parent, false));
        } else if (viewType == BLACK_3_BANNER) {
            return new ViewHolder3(inflater.inflate(R.layout.item3_layout, parent, false));
        } else if (viewType == BLACK_8_BANNER) {
            return new ViewHolder8(inflater.inflate(R.layout.item8_layout, parent, false));
        } else if (viewType == BLACK_9_BANNER) {
            return new ViewHolder9(inflater.inflate(R.layout.item9_layout, parent, false));
        } else if (viewType == BLACK_10_BANNER) {
            return new ViewHolder10(inflater.inflate(R.layout.item10_layout, parent, false));
        } else if (viewType == BLACK_11_BANNER) {
            return new ViewHolder11(inflater.inflate(R.layout.item11_layout, parent, false));
        } else if (viewType == BLACK_12_BANNER) {
            // Type 12 inflates item11_layout, the same layout as type 11; the two differ only in
            // the nested adapter class set in onBindViewHolder.
            return new ViewHolder12(inflater.inflate(R.layout.item11_layout, parent, false));
        } else if (viewType == BLACK_14_BANNER) {
            return new ViewHolder14(inflater.inflate(R.layout.item14_layout, parent, false));
        } else if (viewType == BLACK_4_BANNER) {
            return new ViewHolder4(inflater.inflate(R.layout.item4_layout, parent, false));
        } else if (viewType == BLACK_16_BANNER) {
            return new ViewHolder16(inflater.inflate(R.layout.item16_layout, parent, false));
        } else if (viewType == BLACK_17_BANNER) {
            return new ViewHolder17(inflater.inflate(R.layout.item17_layout, parent, false));
        } else if (viewType == BLACK_18_BANNER) {
            // Type 18 reuses ViewHolder8 and item8_layout; its bind branch differs from type 8
            // only in hiding the more link.
            return new ViewHolder8(inflater.inflate(R.layout.item8_layout, parent, false));
        }
        return null;
    }

    /**
     * Finds the name of the process running this code by matching android.os.Process.myPid()
     * against ActivityManager's running-app list; returns "" when no entry carries that pid.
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
     * Passed through to Holder17Adapter for the type-17 block.
     */
    OnItemClickguanzhuListener clickguanzhuListener;
    /**
     * Rebuilt on every type-3 grid build, so this field and adapter describe the most recently
     * built grid only.
     */
    private PageBuilder1 pageBuilder;
    public PageGrid1Adapter adapter;
    /**
     * The adapter of the most recently bound type-17 block.
     */
    private Holder17Adapter adapter17;
    /**
     * Manual list of the last type-3 block whose grid was built.
     */
    private List<DataBean.ManualListBean> matrixlist;
    /**
     * Shared by all type-3 holders. While false, the next type-3 bind rebuilds regardless of tags;
     * that bind sets it, and the constructor and setList clear it.
     */
    boolean isMatrix;


    /**
     * Calls getItemViewType once per branch test to pick the block, then reads
     * listBean.get(position).getManualList() for content; the click listeners capture position as
     * it was at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == BLACK_3_BANNER) {
            // The type-3 paging grid is built on the first bind after creation or setList, and
            // whenever a holder is bound to a manual list other than the one it shows.
            if (isMatrix == false || holder.itemView.getTag() != listBean.get(position).getManualList()) {
                // Tagging the item view with the list it now shows lets a later bind of that same
                // list skip the rebuild, since the tag comparison is by reference.
                isMatrix = true;
                holder.itemView.setTag(listBean.get(position).getManualList());
                final ViewHolder3 holders = (ViewHolder3) holder;
                matrixlist = listBean.get(position).getManualList();
                List<DataBean.ManualListBean> list = new ArrayList<>();
                list.clear();
                List<DataBean.ManualListBean> list1 = new ArrayList<>();
                list1.clear();
                for (int i = 0; i < matrixlist.size(); i++) {
                    if (isTop == true) {
                        isTop = false;
                        list.add(matrixlist.get(i));
                    } else {
                        isTop = true;
                        list1.add(matrixlist.get(i));
                    }

                }
                // Indicator bitmaps are read from files under MyNetWorkApplication.fileEnd, one
                // bitmap for each indicator state.
                Bitmap redBitmap = BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/unpass_yuan.png");
                Bitmap blueBitmap = BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/pass_yuan.png");
                // Grid dimensions 2 and 4, page margin 10, indicator size 6 and swipe percent 50
                // are passed unchanged to PageBuilder1; the same builder configures both the page
                // view and its adapter.
                pageBuilder = new PageBuilder1.Builder().setGrid(2, 4).setPageMargin(10)
                        .setIndicatorMargins(5, 5, 5, 5).setIndicatorSize(6)
                        .setIndicatorRes(redBitmap, blueBitmap).setIndicatorGravity(Gravity.CENTER).setSwipePercent(50)
                        .setShowIndicator(true)
                        .build();
                // init runs on both the page view and the adapter before setData, so the adapter
                // already holds the builder settings when the data arrives.
                holders.pageView.init(pageBuilder);
                adapter = new PageGrid1Adapter(call1Back);
                adapter.init(pageBuilder);
                holders.pageView.setAdapter(adapter);
                // The cast requires getManualList to return an ArrayList; any other List
                // implementation throws ClassCastException here.
                adapter.setData((ArrayList<DataBean.ManualListBean>) this.matrixlist);

            }

        } else if (getItemViewType(position) == BLACK_8_BANNER) {
            ViewHolder8 holders = (ViewHolder8) holder;
            // Type 8 shows the more link and type 18 hides it; each branch sets this visibility
            // explicitly on every bind.
            holders.tv_meor.setVisibility(View.VISIBLE);
            Bitmap muBitmap = BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/icon_rectangle.png");
            MyNetWorkApplication.setBitmap(muBitmap, holders.iv_rectangle);
            // The title comes from the first entry only; with an empty list the title text keeps
            // its previous value.
            if (IsNonEmptyUtils.isList(listBean.get(position).getManualList())) {
                holders.tv_title.setText(listBean.get(position).getManualList().get(0).getTitle());
            }
            holders.tv_meor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOnclick != null) {
                        // The more link reports index 0 together with the whole list.
                        mOnItemOnclick.OnitemOnclick(listBean.get(position).getManualList(), 0);
                    }
                }
            });
        } else if (getItemViewType(position) == BLACK_9_BANNER) {//一行两个
            ViewHolder9 holders = (ViewHolder9) holder;
            // When the manual list is empty, nothing in this holder is bound.
            if (IsNonEmptyUtils.isList(listBean.get(position).getManualList())) {
                Glide.with(mContext).load(listBean.get(position).getManualList().get(0).getPic()).error(R.drawable.discover_big1).into(holders.iv_1);
                holders.tv_1.setText(listBean.get(position).getManualList().get(0).getTitle());
                holders.ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemOnclick != null) {
                            mOnItemOnclick.OnitemOnclick(listBean.get(position).getManualList(), 0);
                        }
                    }
                });
                // The second cell shows only when a second entry exists. A list of size 1 hides
                // ll_2; a list of size 3 shows entries 0 and 1 and ignores the third.
                if (listBean.get(position).getManualList().size() >= 2) {
                    holders.ll_2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(listBean.get(position).getManualList().get(1).getPic()).error(R.drawable.discover_big1).into(holders.iv_2);
                    holders.tv_2.setText(listBean.get(position).getManualList().get(1).getTitle());
                    holders.ll_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemOnclick != null) {
                                mOnItemOnclick.OnitemOnclick(listBean.get(position).getManualList(), 1);
                            }
                        }
                    });
                } else {
                    holders.ll_2.setVisibility(View.GONE);
                }

            }
        } else if (getItemViewType(position) == BLACK_10_BANNER) {//一行两个
            ViewHolder10 holders = (ViewHolder10) holder;
            // Unlike type 9, this branch has no size check: entries 0 and 1 are read directly, so
            // the list must hold at least two.
            Glide.with(mContext).load(listBean.get(position).getManualList().get(0).getPic()).error(R.drawable.discover_big1).into(holders.iv_1);
            Glide.with(mContext).load(listBean.get(position).getManualList().get(1).getPic()).error(R.drawable.discover_big1).into(holders.iv_2);
            holders.tv_1.setText(listBean.get(position).getManualList().get(0).getTitle());
            holders.tv_2.setText(listBean.get(position).getManualList().get(1).getTitle());
            holders.ll_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOnclick != null) {
                        mOnItemOnclick.OnitemOnclick(listBean.get(position).getManualList(), 0);
                    }
                }
            });
            holders.ll_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOnclick != null) {
                        mOnItemOnclick.OnitemOnclick(listBean.get(position).getManualList(), 1);
                    }
                }
            });
        } else if (getItemViewType(position) == BLACK_11_BANNER) {//一行多个列表
            ViewHolder11 holders = (ViewHolder11) holder;
            // A new layout manager and a new Holder11Adapter are created on every bind, so the
            // nested list always shows the bean that is now at this position.
            holders.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Passing this lets the nested adapter call back into this class through the click
            // interfaces it implements.
            Holder11Adapter holder11Adapter = new Holder11Adapter(this, mContext, listBean.get(position).getManualList());
            holders.recyclerView.setAdapter(holder11Adapter);
        } else if (getItemViewType(position) == BLACK_12_BANNER) {
            ViewHolder12 holders = (ViewHolder12) holder;
            holders.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Same wiring as type 11, but with Holder12Adapter over the item11 layout.
            Holder12Adapter holder12Adapter = new Holder12Adapter(this, mContext, listBean.get(position).getManualList());
            holders.recyclerView.setAdapter(holder12Adapter);
        } else if (getItemViewType(position) == BLACK_14_BANNER) {//找频道
            ViewHolder14 holders = (ViewHolder14) holder;
            Holder14Adapter holder14Adapter = new Holder14Adapter(mContext, listBean.get(position).getManualList(), 0, 0);
            holders.lv_findlist.setAdapter(holder14Adapter);
            holders.lv_findlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // position1 is the ListView row and indexes the same manual list that fed
                    // Holder14Adapter. That entry's id, title, pic and url are forwarded as the
                    // extras nodeid, zhuantiname, pic and url.
                    DataBean.ManualListBean manualListBean = (DataBean.ManualListBean) listBean.get(position).getManualList().get(position1);
                    Intent intent = new Intent(mContext, ZhunTi1DetailActivity.class);
                    intent.putExtra("nodeid", manualListBean.getId());
                    intent.putExtra("zhuantiname", manualListBean.getTitle());
                    intent.putExtra("pic", manualListBean.getPic());
                    intent.putExtra("url", manualListBean.getUrl());
                    mContext.startActivity(intent);
                }
            });
            // Runs after setAdapter, so the helper works on the rows of the new list.
            StatusBarUtil.setListViewHeightBasedOnChildren(holders.lv_findlist);
        } else if (getItemViewType(position) == BLACK_16_BANNER) {
            ViewHolder16 holders = (ViewHolder16) holder;
            // The more link shows only above 20 entries: 21 entries shows it, while exactly 20
            // hides it.
            if (listBean.get(position).getManualList().size() > 20) {
                holders.iv_meor.setVisibility(View.VISIBLE);
            } else {
                holders.iv_meor.setVisibility(View.GONE);
            }
            holders.iv_meor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoListActivity.class);
                    // The list travels as a Serializable extra, so its runtime class must
                    // implement Serializable.
                    intent.putExtra("list", (Serializable) listBean.get(position).getManualList());
                    mContext.startActivity(intent);
                }
            });

            holders.recyclerView16.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The type-16 row uses Holder13Adapter, with the same callback wiring as types 11 and
            // 12.
            Holder13Adapter holder13Adapter = new Holder13Adapter(this, mContext, listBean.get(position).getManualList());
            holders.recyclerView16.setAdapter(holder13Adapter);
        } else if (getItemViewType(position) == BLACK_17_BANNER) {//自媒体
            // The holder, list and adapter are kept in fields, so they always refer to the last
            // bound type-17 block.
            viewHolder17 = (ViewHolder17) holder;
            viewHolder17.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            zimeitiList = listBean.get(position).getManualList();
            // Besides this adapter and the list, Holder17Adapter also receives
            // clickguanzhuListener and the activity.
            adapter17 = new Holder17Adapter(clickguanzhuListener, activity, NewsAdapter.this, mContext, zimeitiList);
            viewHolder17.recyclerView.setAdapter(adapter17);
        } else if (getItemViewType(position) == BLACK_4_BANNER) {//首条推荐
            ViewHolder4 holders = (ViewHolder4) holder;
            List<DataBean.ManualListBean> dataBean = this.listBean.get(position).getManualList();
            // A new FirstRecommandBannerAdapter is created on each bind; the height helper then
            // runs on the filled ListView.
            FirstRecommandBannerAdapter firstRecommandBannerAdapter = new FirstRecommandBannerAdapter(mContext, dataBean);
            holders.listview.setAdapter(firstRecommandBannerAdapter);
            StatusBarUtil.setListViewHeightBasedOnChildren(holders.listview);
            holders.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    if (mOnItemOnclick != null) {
                        // position1 is the ListView row, passed on as the index into the same
                        // manual list.
                        mOnItemOnclick.OnitemOnclick(listBean.get(position).getManualList(), position1);
                    }
                }
            });
        } else if (getItemViewType(position) == BLACK_18_BANNER) {
            // Type 18 binds the same views as type 8, except that the more link is hidden and gets
            // no listener here.
            ViewHolder8 holders = (ViewHolder8) holder;
            Bitmap muBitmap = BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/icon_rectangle.png");
            MyNetWorkApplication.setBitmap(muBitmap, holders.iv_rectangle);
            if (IsNonEmptyUtils.isList(listBean.get(position).getManualList())) {
                holders.tv_title.setText(listBean.get(position).getManualList().get(0).getTitle());
            }
            holders.tv_meor.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses a destination screen for one entry. Types 20, 11 and 10 open SignH5Activity with
     * identical extras, and type 30 opens InteractLiveActivity; only when none of these match does
     * newsAttr pick the article, video or gallery screen. Nothing starts when the trimmed id fails
     * IsNonEmptyUtils.isString or when no branch matches.
     */
    private void typeJump(DataBean.ManualListBean manualListBean) {
        String type;
        String id;
        String newsAttr;
        String title;
        String newsArg3;
        // getId is trimmed for the emptiness check, while the extras below use the untrimmed getId
        // value.
        id = manualListBean.getId().trim();
        newsAttr = manualListBean.getNewsAttr();
        type = manualListBean.getType();
        title = manualListBean.getTitle();
        newsArg3 = manualListBean.getNewsArg3();
        if (IsNonEmptyUtils.isString(id)) {
            if (type.equals("20")) {
                Intent intent = new Intent(mContext, SignH5Activity.class);
                intent.putExtra("url", manualListBean.getUrl());
                intent.putExtra("id", manualListBean.getId());
                intent.putExtra("title", manualListBean.getTitle());
                intent.putExtra("img", manualListBean.getPic());
                mContext.startActivity(intent);
            } else if (type.equals("11")) {
                Intent intent = new Intent(mContext, SignH5Activity.class);
                intent.putExtra("id", manualListBean.getId());
                intent.putExtra("url", manualListBean.getUrl());
                intent.putExtra("title", manualListBean.getTitle());
                intent.putExtra("img", manualListBean.getPic());
                mContext.startActivity(intent);
            } else if (type.equals("10")) {
                Intent intent = new Intent(mContext, SignH5Activity.class);
                intent.putExtra("id", manualListBean.getId());
                intent.putExtra("url", manualListBean.getUrl());
                intent.putExtra("title", manualListBean.getTitle());
                intent.putExtra("img", manualListBean.getPic());
                mContext.startActivity(intent);
            } else if (type.equals("30")) {
                // When isPlayIsFlag is set, the branch sends Play_State pause with the current
                // play flag to MediaPlayService, then sets MediaPlayService.controller to false
                // and playIsInterface to true before opening the live screen.
                if (MyNetWorkApplication.isPlayIsFlag()) {
                    Intent intent = new Intent(mContext, MediaPlayService.class);
                    intent.putExtra("Play_State", "pause");
                    intent.putExtra("type", MyNetWorkApplication.getPlayFlag());
                    mContext.startService(intent);
                    MediaPlayService.controller = false;
                    MyNetWorkApplication.setPlayIsInterface(true);
                }
                Intent intent = new Intent(mContext, InteractLiveActivity.class);
                intent.putExtra("id", manualListBean.getId());
                intent.putExtra("title", manualListBean.getTitle());
                intent.putExtra("url", manualListBean.getUrl());
                intent.putExtra("img", manualListBean.getPic());
                mContext.startActivity(intent);
            } else if (newsAttr.equals("0")) {//图文
                Intent intent = new Intent(mContext, ShowNewsDetailsActivity.class);
                intent.putExtra("ids", manualListBean.getId());
                intent.putExtra("name", manualListBean.getTitle());
                mContext.startActivity(intent);
            } else if (newsAttr.equals("1")) {//视频
                // For video items, a non-empty newsArg3 equal to 音频 or 拍客 starts nothing; any
                // other value, or an empty one, opens ShowNewsVideoActivity.
                if (IsNonEmptyUtils.isString(newsArg3) && !newsArg3.equals("")) {
                    if (!(newsArg3.equals("音频") || newsArg3.equals("拍客"))) {
                        Intent intent = new Intent(mContext, ShowNewsVideoActivity.class);
                        // The id must contain a comma: "12,345" yields nodeid 12 and newsid 345,
                        // while an id with no comma makes split[1] throw
                        // ArrayIndexOutOfBoundsException.
                        String[] split = manualListBean.getId().split(",");
                        intent.putExtra("nodeid", split[0]);
                        intent.putExtra("newsid", split[1]);
                        intent.putExtra("bean", manualListBean);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, ShowNewsVideoActivity.class);
                    String[] split = manualListBean.getId().split(",");
                    intent.putExtra("nodeid", split[0]);
                    intent.putExtra("newsid", split[1]);
                    intent.putExtra("bean", manualListBean);
                    mContext.startActivity(intent);
                }
            } else if (newsAttr.equals("2")) {//图集
                Intent intent = new Intent(mContext, ShowNewsTujiActivity.class);
                intent.putExtra("ids", manualListBean.getId());
                // The gallery screen receives getName, not getTitle, under titlename.
                intent.putExtra("titlename", manualListBean.getName());
                mContext.startActivity(intent);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Switches on the bean's type, and each case stores the identical constant, so for the 13
        // listed values the view type equals the bean type; for example, bean type 9 yields
        // ViewHolder9.
        switch (listBean.get(position).getType()) {
            case BLACK_1_BANNER:
                currentType = BLACK_1_BANNER;
                break;
            case BLACK_7_BANNER:
                currentType = BLACK_7_BANNER;
                break;
            case BLACK_3_BANNER:
                currentType = BLACK_3_BANNER;
                break;
            case BLACK_8_BANNER:
                currentType = BLACK_8_BANNER;
                break;
            case BLACK_9_BANNER:
                currentType = BLACK_9_BANNER;
                break;
            case BLACK_10_BANNER:
                currentType = BLACK_10_BANNER;
                break;
            case BLACK_11_BANNER:
                currentType = BLACK_11_BANNER;
                break;
            case BLACK_12_BANNER:
                currentType = BLACK_12_BANNER;
                break;
            case BLACK_14_BANNER:
                currentType = BLACK_14_BANNER;
                break;
            case BLACK_16_BANNER:
                currentType = BLACK_16_BANNER;
                break;
            case BLACK_17_BANNER:
                currentType = BLACK_17_BANNER;
                break;
            case BLACK_4_BANNER:
                currentType = BLACK_4_BANNER;
                break;
            case BLACK_18_BANNER:
                currentType = BLACK_18_BANNER;
                break;
        }
        return currentType;
    }


    @Override
    public long getItemId(int position) {
        // The item id is simply the adapter position.
        return position;
    }

    @Override
    public int getItemCount() {
        return listBean.size();
    }


    /**
     * Nested adapters forward a tap here; it is relayed unchanged to mOnItemOnclick, and dropped
     * when no listener has been set.
     */
    @Override
    public void onItemClick(List<DataBean.ManualListBean> mdata, int position) {
        if (mOnItemOnclick != null) {
            mOnItemOnclick.OnitemOnclick(mdata, position);
        }
    }

    PageCall1Back call1Back;

    /**
     * Opens VideoSlide1Activity with the whole list as a Serializable extra and the tapped index
     * as position.
     */
    @Override
    public void onItem1Click(List<DataBean.ManualListBean> mdata, int position) {
        Intent intent = new Intent(mContext, VideoSlide1Activity.class);
        intent.putExtra("newList", (Serializable) mdata);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    /**
     * Only a list accepted by IsNonEmptyUtils.isList replaces the data; otherwise the current list
     * and views stay. Clearing isMatrix before notifyDataSetChanged makes the next type-3 bind
     * rebuild its grid.
     */
    public void setList(List<DataBean> list) {
        if (IsNonEmptyUtils.isList(list)) {
            this.listBean = list;
            isMatrix = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of item1_layout, looked up once per inflation.
     */
    private class ViewHolder1 extends RecyclerView.ViewHolder {
        Banner convenientBanner;
        TextView tv_sousuo;
        TextView tv_title;
        private MarqueeView marqueeView;
        TextView tv_banner_title;
        TextView title, tv_number;
        ImageView icon_kuaibao;

        public ViewHolder1(View itemView) {
            super(itemView);
            convenientBanner = (Banner) itemView.findViewById(R.id.convenientBanner);
            tv_sousuo = (TextView) itemView.findViewById(R.id.tv_sousuo);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            marqueeView = (MarqueeView) itemView.findViewById(R.id.marqueeView);
            tv_banner_title = (TextView) itemView.findViewById(R.id.tv_banner_title);
            title = (TextView) itemView.findViewById(R.id.title);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            icon_kuaibao = (ImageView) itemView.findViewById(R.id.icon_kuaibao);
        }
    }

    private class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView tv_tile;

        public ViewHolder2(View itemView) {
            super(itemView);
            tv_tile = (TextView) itemView.findViewById(R.id.tv_tile);
        }
    }

    /**
     * pageView hosts the type-3 paging grid.
     */
    private class ViewHolder3 extends RecyclerView.ViewHolder {
        private HorizontalGridPage1 pageView;
        ImageView iv_1;

        public ViewHolder3(View itemView) {
            super(itemView);
            pageView = (HorizontalGridPage1) itemView.findViewById(R.id.pageView);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
        }
    }

    /**
     * The ListView that type 4 fills with FirstRecommandBannerAdapter.
     */
    private class ViewHolder4 extends RecyclerView.ViewHolder {
        ListView listview;

        public ViewHolder4(View itemView) {
            super(itemView);
            listview = (ListView) itemView.findViewById(R.id.listView);
        }
    }

    private class ViewHolder7 extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ViewHolder7(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Shared by types 8 and 18.
     */
    private class ViewHolder8 extends RecyclerView.ViewHolder {
        TextView tv_meor;
        TextView tv_title;
        ImageView iv_rectangle;
        public ViewHolder8(View itemView) {
            super(itemView);
            tv_meor = (TextView) itemView.findViewById(R.id.tv_meor);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_rectangle = (ImageView) itemView.findViewById(R.id.iv_rectangle);
        }
    }

    /**
     * Two-cell holder for type 9; ll_1 and ll_2 are the tap targets and ll_2 can be hidden.
     */
    private class ViewHolder9 extends RecyclerView.ViewHolder {
        ImageView iv_1, iv_2;
        TextView tv_1, tv_2;
        LinearLayout ll_1, ll_2;

        public ViewHolder9(View itemView) {
            super(itemView);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            iv_2 = (ImageView) itemView.findViewById(R.id.iv_2);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) itemView.findViewById(R.id.ll_2);
        }
    }

    /**
     * Two-cell holder for type 10, which always fills both cells.
     */
    private class ViewHolder10 extends RecyclerView.ViewHolder {
        ImageView iv_1, iv_2;
        TextView tv_1, tv_2;
        LinearLayout ll_1, ll_2;

        public ViewHolder10(View itemView) {
            super(itemView);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            iv_2 = (ImageView) itemView.findViewById(R.id.iv_2);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) itemView.findViewById(R.id.ll_2);
        }
    }

    /**
     * Nested horizontal list for type 11.
     */
    private class ViewHolder11 extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewHolder11(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Holder for type 12; it looks up the same recyclerView id because it inflates item11_layout.
     */
    private class ViewHolder12 extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewHolder12(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * ListView for the type-14 block.
     */
    private class ViewHolder14 extends RecyclerView.ViewHolder {
        ListView lv_findlist;

        public ViewHolder14(View itemView) {
            super(itemView);
            lv_findlist = (ListView) itemView.findViewById(R.id.lv_findlist);
        }
    }

    /**
     * iv_meor is a TextView here, used as the more link of type 16.
     */
    private class ViewHolder16 extends RecyclerView.ViewHolder {
        RecyclerView recyclerView16;
        TextView iv_meor;

        public ViewHolder16(View itemView) {
            super(itemView);
            recyclerView16 = (RecyclerView) itemView.findViewById(R.id.recyclerView16);
            iv_meor = (TextView) itemView.findViewById(R.id.iv_meor);
        }
    }

    /**
     * Looks up recyclerView17 in item17_layout.
     */
    private class ViewHolder17 extends RecyclerView.ViewHolder {//自媒体
        RecyclerView recyclerView;

        public ViewHolder17(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView17);
        }
    }

    private ViewHolder17 viewHolder17;

    /**
     * Used in the constructor to reach the Application, and passed to Holder17Adapter.
     */
    private final Activity activity;
    private Drawable drawable;
    private String ios = "";

    /**
     * Public and may be null; every tap path in this class checks it before calling.
     */
    public OnItemOnclick mOnItemOnclick;

    /**
     * Receives the whole manual list of a block together with the index of the tapped entry within
     * it.
     */
    public interface OnItemOnclick {
        public void OnitemOnclick(List<DataBean.ManualListBean> ListViews, int position);
    }

    public void setOnItemOnclickListener(OnItemOnclick mOnItemOnclick) {
        this.mOnItemOnclick = mOnItemOnclick;
    }

    public List<DataBean.ManualListBean> manualList;
}
