/*
 * Runs the recommendation tab of the home screen: a headline title, a banner, two alternating news
 * marquees, a paged grid of group entries, a two-column replay grid and a paged list of
 * recommended items. Requests go out through getData with a request code. Results come back in
 * initDataOnSuccess, which parses each response's manualList array into a field and posts a
 * message code to mHandler, and the handler fills the views. Taps go through typeJump or
 * onItemClickListener, which pick a target activity from an item's type, newsAttr and newsArgs3
 * fields, sometimes after one more request. Pull-to-refresh resets paging to page 1 and load-more
 * advances currentPage; the code 1001 handler reads currentPage to decide whether to replace the
 * list rows or append to them.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.BianMinActivity;
import com.garvavia.network.myworkheze.activity.GirdActivity;
import com.garvavia.network.myworkheze.activity.HuiKanNewsListActivity;
import com.garvavia.network.myworkheze.activity.HuoDongActivity;
import com.garvavia.network.myworkheze.activity.NewsListActivity;
import com.garvavia.network.myworkheze.activity.ZhangShangxinxiActivity;
import com.garvavia.network.myworkheze.activity.ZhuanTiActivity;
import com.garvavia.network.myworkheze.adpater.FirstRecommandBannerAdapter;
import com.garvavia.network.myworkheze.adpater.IndexHuiKanRecylewAdapter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.bean.RecommendBean;
import com.garvavia.network.myworkheze.bean.RecommendGroupBean;
import com.garvavia.network.myworkheze.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.myworkheze.dianbo.bean.FindListBean;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.PushDianBoAudioBean;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.myworkheze.marqueeview.MarqueeView;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.myworkheze.paikepackage.VideoSlideActivity;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.HorizontalGridPage;
import com.garvavia.network.myworkheze.view.PageBuilder;
import com.garvavia.network.myworkheze.view.PageCallBack;
import com.garvavia.network.myworkheze.view.PageGridAdapter;
import com.garvavia.network.myworkheze.xrecycleview.StatusBarUtil;
import com.garvavia.network.myworkheze.zhibo.zhibohudong.InteractLiveActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//推荐页面设置一张大图，大图外面一个文字描述  
//然后一个listview每条数据就是一张大图加上对应的文字描述。
@SuppressLint("ValidFragment")
public class RecommandDetailFragment extends BaseFragment implements PageCallBack {
	/**
	 * Used to build intents. The one-argument constructor sets it; when the no-argument
	 * constructor was used, onCreateView sets it from the host activity.
	 */
	private Context mContext;
	private Banner banner;  //轮播图
	/**
	 * Together with currentPage this forms the 1001 list request. initrequestdata resets
	 * currentPage to 1 and each load-more raises it by one.
	 */
	private int pageSize = 10;
	private int currentPage = 1;
	private int size;
	/**
	 * Static, so every instance of this fragment shares it. The 1000 response sets it, and
	 * initTitleView reads its first five items.
	 */
	private static List<RecommendBean> listPerson1;
	private List<RecommendBean> foucsImgList;
	private List<RecommendBean> dingBudata;
	/**
	 * Rows of the recommended list. List taps index into it by position, so it must stay in the
	 * same order as rbList, which the adapter shows.
	 */
	private List<RecommendBean> smallRecommndHengTuList;
	/**
	 * Holds only the latest page after the first, until message 6 appends it to the shown rows.
	 */
	private List<RecommendBean> smallRecommndHengTuListMore;
	/**
	 * News hotspot items from the 1005 response, split across the two marquees.
	 */
	private List<RecommendBean> zixunredian;
	private FirstRecommandBannerAdapter rbAdapter; // 第一个banner的适配器
	/**
	 * The adapter's copy of smallRecommndHengTuList, converted to DataBean.ManualListBean by
	 * writing the beans to JSON and parsing them back.
	 */
	private List<DataBean.ManualListBean> rbList;
	private TextView tv_recommtitle, tv_title_recommsubtitle;
	private View view;
	private ListView listView;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private RecyclerView huikan_rl;
	private MyNetWorkApplication alication;
	private MainJsonBean mainJsonBean;
	private String newsPic;
	private HorizontalGridPage pageView;
	/**
	 * Group entries from the RecommendGroup_code response, shown by adapter inside pageView.
	 */
	private List<RecommendGroupBean> recommendGroupBeans;
	private PageGridAdapter adapter;
	/**
	 * Kept between the moment onItemClickListener sends the 10002 request and the handling of
	 * message 200 or 210, which pass them on as typeid and findname.
	 */
	private String nodeid, findnames;
	/**
	 * Runs each message on the looper of the thread that built the fragment. The codes come from
	 * initDataOnSuccess: 1 is the first list page, 6 a later page, 2 the banner, 3 the headline, 5
	 * the marquees, 211 the replay grid, and 200 or 210 the result of a group topic lookup.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// Each message first closes the loading dialog opened by initrequestdata, even when
			// its code has no other work.
			dismisLoadingDialog();
			switch (msg.what) {
			case 200:
				// 点击了更多话题
				Intent intent = new Intent(mContext, ZhangShangxinxiActivity.class);
				intent.putExtra("typeid", nodeid);
				intent.putExtra("findname", findnames);
				startActivity(intent);
				break;
			case 210:
				// 点击了正在热映发现后的话题进入资讯列表
				Intent newsintent = new Intent(mContext, NewsListActivity.class);
				newsintent.putExtra("findname", findnames);
				newsintent.putExtra("typeid", nodeid);
				mContext.startActivity(newsintent);
				break;
			// Codes 0 and 4 do nothing beyond closing the loading dialog.
			case 0:
			case 4:

				break;
			case 1:
				// A first page of the list (1001) replaces the rows shown. The adapter shows its own
				// bean, so the rows are copied into it; taps read smallRecommndHengTuList.
				rbList = JSON.parseArray(JSON.toJSONString(smallRecommndHengTuList), DataBean.ManualListBean.class);
				rbAdapter = new FirstRecommandBannerAdapter(mContext, rbList);
				listView.setAdapter(rbAdapter);
				StatusBarUtil.setListViewHeightBasedOnChildren(listView);
				break;
			case 5:
				tosetzixunredian();
				break;
			case 2:
				initViewFoucs();
				break;
			case 6:
				// Appends only when a first page has already built the adapter; otherwise the
				// extra page is not shown. Both lists get the same rows, so the row at position p
				// and item p of smallRecommndHengTuList stay the same entry.
				if (rbAdapter != null) {
					int nowSize = smallRecommndHengTuList.size();
					smallRecommndHengTuList.addAll(smallRecommndHengTuListMore);
					rbList.addAll(JSON.parseArray(JSON.toJSONString(smallRecommndHengTuListMore), DataBean.ManualListBean.class));
					rbAdapter.notifyDataSetChanged();
					StatusBarUtil.setListViewHeightBasedOnChildren(listView);
				}
				break;
			case 3:
					toSetTitle();
				break;
			case 211:
				// Shows newList from the ActivitiesAttr response in a two-column grid. The click
				// callback's third argument is used as the index into newList for the H5 page's
				// url, title, image and id.
				IndexHuiKanRecylewAdapter indexHuiKanRecylewAdapter = new IndexHuiKanRecylewAdapter(newList);
				GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
				huikan_rl.setLayoutManager(gridLayoutManager);
				huikan_rl.setAdapter(indexHuiKanRecylewAdapter);
				indexHuiKanRecylewAdapter.setOnItemOnclickListener(new IndexHuiKanRecylewAdapter.OnItemOnclick() {
					@Override
					public void OnitemOnclick(String name, String imgUrl, int type) {
						Intent intent = new Intent(getContext(), SignH5Activity.class);
						intent.putExtra("url", newList.get(type).getJumpUrl());
						intent.putExtra("title", newList.get(type).getName());
						intent.putExtra("img", newList.get(type).getNewsPic());
						intent.putExtra("id", newList.get(type).getId());
						startActivity(intent);
					}
				});
				break;
			}
		}
	};

	/**
	 * Screen size in pixels, read by initViewFoucs.
	 */
	private int mWidth;
	private int mHeight;
	/**
	 * Replay items from the ActivitiesAttr response, shown by message 211.
	 */
	private List<MainJsonBean> newList;

	@SuppressLint("ValidFragment")
	public RecommandDetailFragment(Context context) {
		this.mContext = context;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Lets the framework recreate the fragment. With this constructor mContext stays null until
	 * onCreateView, and options is never built.
	 */
	public RecommandDetailFragment() {
	}

	/**
	 * Nothing happens when a request starts.
	 */
	@Override
	protected void initDataOnStart(String url, int code) {
	}

	/**
	 * Inflates the layout and finds the views, then starts the group-grid request, the replay
	 * request for node 2081 under ActivitiesAttr and the four requests in initrequestdata.
	 * findView runs before any request, because the response handlers write into the views it
	 * finds.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		WindowManager windowManager =
                (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		view = inflater.inflate(R.layout.activity_basic_recommand, container, false);
		// Falls back to the host activity when the no-argument constructor was used.
		if (mContext == null) {
			mContext = getActivity();
		}
		alication = (MyNetWorkApplication) getActivity().getApplication();
		findView();
		getData(Configs.RecommendGroup_url, Configs.RecommendGroup_code);
		getData(String.format(Configs.getNewsList, "2081", 1, 2),  Configs.ActivitiesAttr);
		//请求服务器的数据
		initrequestdata();
		return view;
	}

	/**设置标题
	 * */
	public void toSetTitle() {
		// Shows only the first headline item and hides the title when the list is empty. The
		// subtitle is hidden when it is blank.
		if(dingBudata.size()>0 && dingBudata.get(0)!=null){
			tv_recommtitle.setText(dingBudata.get(0).getTitle());
			if(IsNonEmptyUtils.isString(dingBudata.get(0).getNewsSubTitle())){
				tv_title_recommsubtitle.setText(dingBudata.get(0).getNewsSubTitle());
			}else{
				tv_title_recommsubtitle.setVisibility(View.GONE);
			}
		}else{
			//没有数据就不显示
			tv_recommtitle.setVisibility(View.GONE);
		}
	}
	/**
	 * 加载轮播数据
	 */
	private void initViewFoucs() {
		// Sets the banner height to width/16*9, dividing as integers before multiplying. For a
		// screen 1080 px wide: 1080/16 = 67, and 67*9 = 603 px.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity(). getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		banner = (Banner) view.findViewById(R.id.convenientBanner);
		banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.
				MATCH_PARENT,
				mWidth/16*9));
				
		// Only collects titles and pictures; the banner's images are not set here.
		initTitleView();
	}

	private List<String> titleString;
	private List<String> titleUrl;

	private MarqueeView marqueeView;
	private MarqueeView marqueeView1;
	/**
	 * Alternation flag for tosetzixunredian: true means the next item goes to the first marquee.
	 */
	private boolean isTop=true;
	/**设置资讯热点
	 * */
	public void tosetzixunredian(){
		// Splits the items alternately between the two marquees: items 0, 2, 4 go to the first and
		// 1, 3, 5 to the second. isTop is reset first, so every call fills the first marquee
		// first.
		isTop=true;
		List zixun1=new ArrayList<>();
		zixun1.clear();
		List zixun2=new ArrayList<>();
		zixun2.clear();
		for (int i = 0; i < zixunredian.size(); i++) {
			if(isTop){
				isTop=false;
				zixun1.add(zixunredian.get(i));
			}else{
				isTop=true;
				zixun2.add(zixunredian.get(i));
			}
		}
		marqueeView.startWithList(zixun1,R.anim.anim_bottom_in, R.anim.anim_top_out);
		marqueeView1.startWithList(zixun2,R.anim.anim_bottom_in, R.anim.anim_top_out);
		marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, TextView textView) {
				// Maps position p in the first marquee back to item 2p of zixunredian: 0 gives 0,
				// 1 gives 2, 3 gives 6. All three branches give 2p.
				if (position == 0) {
					typeJump(zixunredian, position);
				} else if (position == 1) {
					typeJump(zixunredian, position + 1);
				} else {
					typeJump(zixunredian, position * 2);
				}
			}
		});
		marqueeView1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, TextView textView) {
				// Position p in the second marquee maps back to item 2p+1: 0 gives 1, 1 gives 3, 2
				// gives 5.
				List<String> data = new ArrayList<>();
				if (position == 0) {
					typeJump(zixunredian, position + 1);
				} else if (position == 1) {
					typeJump(zixunredian, position + 2);
				} else {
					typeJump(zixunredian, position * 2 + 1);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();

		// Flipping is stopped while the fragment is paused or stopped and restarted in onResume
		// and onStart.
		// The null checks cover calls made before onCreateView has found the views.
		if (marqueeView != null && marqueeView1 != null) {
			marqueeView.clearAnimation();
			marqueeView.stopFlipping();
			marqueeView1.clearAnimation();
			marqueeView1.stopFlipping();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		if (marqueeView != null && marqueeView1 != null) {
			marqueeView.startFlipping();
			marqueeView1.startFlipping();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (marqueeView != null && marqueeView1 != null) {
			marqueeView.startFlipping();
			marqueeView1.startFlipping();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (marqueeView != null && marqueeView1 != null) {
			marqueeView.stopFlipping();
			marqueeView1.stopFlipping();
		}
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		// Finds every view and wires every listener once per onCreateView. Later responses only
		// change data and adapters.
		listView = (ListView) view.findViewById(R.id.listView);
		huikan_rl = (RecyclerView) view.findViewById(R.id.huikan_rl);
		tv_recommtitle = view.findViewById(R.id.tv_title_recommtitle);
		view.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//点击更多
				Intent intent = new Intent();
				intent.setClass(getContext(), HuiKanNewsListActivity.class);
				intent.putExtra("typeid", "2081");
				intent.putExtra("findname", "视频回看");
				startActivity(intent);
			}
		});
		tv_title_recommsubtitle = view.findViewById(R.id.tv_title_recommsubtitle);
		//新闻热点回播系
		marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
		marqueeView1 = (MarqueeView) view.findViewById(R.id.marqueeView1);
		pageView = (HorizontalGridPage) view.findViewById(R.id.pageView);
		// The same builder configures both pageView and its adapter, so the grid size, margins and
		// indicators match.
		PageBuilder builder = new PageBuilder.Builder().setGrid(2, 4).setPageMargin(10)
				.setIndicatorMargins(5, 5, 5, 5).setIndicatorSize(6)
				.setIndicatorRes(R.drawable.unpass_yuan, R.drawable.pass_yuan)
				.setIndicatorGravity(Gravity.CENTER)
				.setSwipePercent(50).setShowIndicator(true).build();
		pageView.init(builder);
		// The adapter calls back into this fragment through PageCallBack to create, bind and
		// handle clicks on grid cells.
		adapter = new PageGridAdapter<>(this);
		adapter.init(builder);
		pageView.setAdapter(adapter);
		RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//设置主题颜色
		refreshLayout.getRefreshFooter();
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
				// Both refresh and load-more wait 2000 ms before acting.
				refreshLayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
                        //下拉刷新，重新请求数据
						initrequestdata();
						// Marks the refresh as finished once the requests are sent, not when their
						// responses arrive.
						refreshLayout.finishRefresh();
						refreshLayout.resetNoMoreData();//恢复上拉状态
					}
				}, 2000);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
				refreshLayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
                        //上拉加载下一页
						refreshLayout.finishLoadMore();
						// Raised before the request so that the 1001 response sees a page above 1
						// and appends rather than replaces.
						currentPage++;
						initDataMoreNoCache();
					}
				}, 2000);
			}
		});
		
		// The title and the subtitle both open the first headline item.
		tv_recommtitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				typeJump(dingBudata,0);
				
			}
		});
		tv_title_recommsubtitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				typeJump(dingBudata,0);
				
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes smallRecommndHengTuList, which is kept in the same order as
				// the adapter's rbList.
				typeJump(smallRecommndHengTuList,position);
			}
		});
		

	}

	/**请求服务器接口数据
	 * 
	 * 
	 * */
	public void initrequestdata() {
		// Opens the loading dialog; the next message handled by mHandler closes it.
		showLoadingDialog(getActivity(), "", "");
		getData(Configs.Url_DingRecomm, 1002);
		getData(Configs.url_getzixunredian, 1005);
		getData(Configs.Url_Home_Scroll_img, 1000);
		// Reset before the list request so that the 1001 response replaces the rows instead of
		// appending.
		currentPage=1;
		getData(String.format(Configs.Url_home_hunpai_middle, currentPage, pageSize),
				1001);
	}

	public void initDataMoreNoCache() {
		// Requests whatever page currentPage holds after load-more raised it.
		getData(String.format(Configs.Url_home_hunpai_middle, currentPage, pageSize), 1001);
	}

	
	/**轮播的文字标题
	 * */
	@SuppressLint("ClickableViewAccessibility")
	private void initTitleView() {
		// Copies the title and picture of at most the first five banner items: with 8 items it
		// copies 5, with 3 it copies 3. When the list is null or empty, both lists stay as they
		// were.
		if (listPerson1 != null && listPerson1.size() > 0) {
			titleString = new ArrayList<>();
			titleUrl = new ArrayList<>();
			if (listPerson1.size() >= 5) {
				for (int i = 0; i < 5; i++) {
					titleString.add(listPerson1.get(i).getTitle());
					titleUrl.add(listPerson1.get(i).getPic());
				}
			} else {
				for (int i = 0; i < listPerson1.size(); i++) {
					titleString.add(listPerson1.get(i).getTitle());
					titleUrl.add(listPerson1.get(i).getPic());
				}
			}
		}
	}

	@Override
	protected void initDataOnSuccess(String url, int code) {
		if (IsNonEmptyUtils.isString(url)) {
			Log.e("TAG", "====-=code=" + code + ",result=" + url);
			if (code == 1000) {
				JSONObject jsonObject = JSONObject.parseObject(url);
				JSONArray listjosnArray = jsonObject.getJSONArray("manualList");
				String string = listjosnArray.toJSONString();
				foucsImgList = JSON.parseArray(string, RecommendBean.class);
				if (IsNonEmptyUtils.isList(foucsImgList)) {
					listPerson1 = foucsImgList;
					mHandler.sendEmptyMessage(2);
				}
			} 
			else if (code == 1001) {
				// The branch depends on currentPage at the time the response is handled, not at
				// the time the request was sent.
				if (currentPage == 1) {
					JSONObject jsonObject = JSONObject.parseObject(url);
					JSONArray listjosnArray = jsonObject.getJSONArray("manualList");
					String string = listjosnArray.toJSONString();
					smallRecommndHengTuList = JSON.parseArray(string, RecommendBean.class);
					if (IsNonEmptyUtils.isList(smallRecommndHengTuList)) {
						mHandler.sendEmptyMessage(1);
					}
				} else {
					JSONObject jsonObject = JSONObject.parseObject(url);
					JSONArray listjosnArray = jsonObject.getJSONArray("manualList");
					String string = listjosnArray.toJSONString();
					smallRecommndHengTuListMore = JSON.parseArray(string, RecommendBean.class);
					if (IsNonEmptyUtils.isList(smallRecommndHengTuListMore)) {
						mHandler.sendEmptyMessage(6);
					}
				}
			} 
			//顶部推荐标题
			else if (code == 1002) {
				JSONObject jsonObject = JSONObject.parseObject(url);
				JSONArray listjosnArray = jsonObject.getJSONArray("manualList");
				String string = listjosnArray.toJSONString();
				dingBudata = JSON.parseArray(string, RecommendBean.class);
				if (IsNonEmptyUtils.isList(dingBudata)) {
					mHandler.sendEmptyMessage(3);
				}
			} else if (code == 10003) {
				// The 10003 response is the detail of an item that typeJump requested for 音频 or
				// 拍客. A newsAttr of 0 opens the article view with ids built as nodeid,id.
				mainJsonBean = JSON.parseObject(url, MainJsonBean.class);
				if (mainJsonBean != null) {
					String newsAttr = mainJsonBean.getNewsAttr();
					if (IsNonEmptyUtils.isString(newsAttr)) {
						if (newsAttr.equals("0")) {
							// 直接跳转
							Intent intent = new Intent(getContext(), ShowNewsDetailsActivity.class);
							intent.putExtra("ids", mainJsonBean.getNodeid() + "," + mainJsonBean.getId());
							intent.putExtra("bean", mainJsonBean);
							startActivity(intent);
						} else if (newsAttr.equals("1")) {
							String newsArgs3 = mainJsonBean.getNewsArgs3();
							if (newsArgs3.trim().equals("视频")) {
								Intent intent = new Intent(getContext(), ShowNewsVideoActivity.class);
								intent.putExtra("nodeid", mainJsonBean.getNodeid());
								intent.putExtra("newsid", mainJsonBean.getId());
								intent.putExtra("bean", mainJsonBean);
								startActivity(intent);
							} else if (newsArgs3.equals("音频")) {
								// Builds a one-entry vod list from the first vodList entry; if
								// there are no entries, the entry has no URLs. The cover uses
								// newsPic and falls back to the node's second picture when newsPic
								// is blank.
								PushDianBoAudioBean pushBean = JSON.parseObject(url, PushDianBoAudioBean.class);
								List<VodBean> vod = new ArrayList<>();
								VodBean vodBean = new VodBean();
								if (pushBean.getVodList().size() > 0) {
									vodBean.setDownURL(pushBean.getVodList().get(0).getDownloadUrl());
									vodBean.setPlayURL(pushBean.getVodList().get(0).getUrl());
									vodBean.setFileID(pushBean.getVodList().get(0).getDun());
								}
								vod.add(vodBean);
								if (pushBean.getNewsPic()!=null && IsNonEmptyUtils.isString(pushBean.getNewsPic())) {
									newsPic = pushBean.getNewsPic();
								} else {
									newsPic = pushBean.getNodeInfo().getNodePic2();
								}
								// The playback state is stored in the application before the
								// service is told to play entry "0", and then the player detail
								// screen opens with the same list and cover.
								alication.setVod(vod);
								MyNetWorkApplication.setBean(0);
								alication.setPlayFlag(Configs.DemendPlayLeiXing);
								MyNetWorkApplication.setPlayOrPause(true);
								MyNetWorkApplication.setNodeid(pushBean.getNodeid());
								MyNetWorkApplication.setImg(newsPic);
								MyNetWorkApplication.setDownLoad(vod.get(0).getDownURL());
								MyNetWorkApplication.setShareurl(pushBean.getNewsurl());
								MyNetWorkApplication.setZhuchiren(alication.getmAuthor());
								MyNetWorkApplication.setPlayOrPause(true);
								MyNetWorkApplication.setPlayIsInterface(true);
								MyNetWorkApplication.setNowPlayUrl(vod.get(0).getPlayURL());
								Intent intent = new Intent(getContext(), MediaPlayService.class);
								intent.putExtra("Play_State", "play");
								intent.putExtra("position", "0");
								intent.putExtra("listData", (Serializable) vod);
								intent.putExtra("type", Configs.DemendPlayLeiXing);
								intent.putExtra("img", newsPic);
								getContext().startService(intent);
								MediaPlayService.controller=false;
								Intent intent2 = new Intent(getContext(), PlayDetailSecondActivity.class);
								intent2.putExtra("bean", "0");
								intent2.putExtra("lanmutitle", pushBean.getName());
								intent2.putExtra("nodePic", newsPic);
								intent2.putExtra("img", newsPic);
								intent2.putExtra("zhuchiren", alication.getmAuthor());
								intent2.putExtra("downLoad", vod.get(0).getDownURL());
								intent2.putExtra("shareurl", pushBean.getNewsurl());
								intent2.putExtra("nodeid", pushBean.getNodeid());
								if (MyNetWorkApplication.isPlayOrPause()) {
									intent2.putExtra("isplay", "play");
								} else {
									intent2.putExtra("isplay", "pause");
								}
								intent2.putExtra("tag", "other");
								intent2.putExtra("listData",(Serializable) vod);
								startActivity(intent2);
							} else if (newsArgs3.equals("拍客")) {
								// Opens the slide view with a one-item list holding this detail at
								// position 0.
								List<MainJsonBean> bean = new ArrayList<MainJsonBean>();
								bean.add(mainJsonBean);
								Intent intent = new Intent(getContext(), VideoSlideActivity.class);
								intent.putExtra("newList", (Serializable) bean);
								intent.putExtra("position", 0);
								startActivity(intent);
							}
						}
					}
				}
			} else if (code == 1005) {
				// Hotspot items for the marquees; message 5 splits them when the list is
				// non-empty.
				JSONObject jsonObject = JSONObject.parseObject(url);
				JSONArray listjosnArray = jsonObject.getJSONArray("manualList");
				String string = listjosnArray.toJSONString();
				zixunredian = JSON.parseArray(string, RecommendBean.class);
				if (IsNonEmptyUtils.isList(zixunredian)) {
					mHandler.sendEmptyMessage(5);
				}

			} else if (code == Configs.RecommendGroup_code) {
				if (!url.equals("")) {
					JSONObject jsonObject = JSONObject.parseObject(url);
					JSONArray jsonArray = jsonObject.getJSONArray("manualList");
					String jsonString = jsonArray.toJSONString();
					recommendGroupBeans = JSON.parseArray(jsonString, RecommendGroupBean.class);
					adapter.setData((ArrayList<RecommendGroupBean>) recommendGroupBeans);
				}
			} else if (code == 10002) {
				// A non-empty list opens the topic list (message 200); an empty or missing list
				// opens the news list (message 210).
				List<FindListBean> findbeans = JSON.parseArray(url, FindListBean.class);
				if (findbeans != null && findbeans.size()> 0) {
					mHandler.sendEmptyMessage(200);
				} else {
					mHandler.sendEmptyMessage(210);
				}
			}
			// A separate check after the else-if chain, so ActivitiesAttr is tested even when an
			// earlier code matched.
			if(code==Configs.ActivitiesAttr){
				newList = JSON.parseArray(url, MainJsonBean.class);
				if(IsNonEmptyUtils.isList(newList)){
					mHandler.sendEmptyMessage(211);
				}
			}
		}
	}

	
	/**点击条目的跳转逻辑
	 * */
	private void typeJump (List<RecommendBean> typelist,int typeposition){
		// Picks a target from the item at typeposition. Types 20, 11 and 10 open the H5 page and
		// 30 opens the live room. Any other type dispatches on newsAttr: 0 opens an article, 1 a
		// video or a detail request, 2 a gallery.
		if(IsNonEmptyUtils.isList(typelist)){
			String typeitemID = typelist.get(typeposition).getId().trim();
			String typeitemNewsAttr = typelist.get(typeposition).getNewsAttr();
			String typeitemType = typelist.get(typeposition).getType();
			String typeitemTitle = typelist.get(typeposition).getTitle();
			String typeitemnewsArgs3 = typelist.get(typeposition).getNewsArg3();
			
			// Nothing happens when the trimmed id is empty.
			if(IsNonEmptyUtils.isString(typeitemID)){
				if (typeitemType.equals("20")) {
					//消息公告 跳转H5
					Intent intent = new Intent(mContext, SignH5Activity.class);
					intent.putExtra("url", typelist.get(typeposition).getUrl());
					intent.putExtra("id", typelist.get(typeposition).getId());
					intent.putExtra("title", typelist.get(typeposition).getTitle());
					intent.putExtra("img", typelist.get(typeposition).getPic());
					startActivity(intent);
				} else if (typeitemType.equals("11")) {
					// 跳转H5活动
					Intent intent = new Intent(mContext, SignH5Activity.class);
					intent.putExtra("id", typelist.get(typeposition).getId());
					intent.putExtra("url", typelist.get(typeposition).getUrl());
					intent.putExtra("title", typelist.get(typeposition).getTitle());
					intent.putExtra("img", typelist.get(typeposition).getPic());
					startActivity(intent);
				}else if(typeitemType.equals("10")){
					// H505自制内
					Intent intent = new Intent(mContext, SignH5Activity.class);
					intent.putExtra("id", typelist.get(typeposition).getId());
					intent.putExtra("url", typelist.get(typeposition).getUrl());
					intent.putExtra("title", typelist.get(typeposition).getTitle());
					intent.putExtra("img", typelist.get(typeposition).getPic());
					startActivity(intent);
				} else if (typeitemType.equals("30")) {
					// 直播跳转
					if (MyNetWorkApplication.isPlayIsFlag()) {
						Intent intent0 = new Intent(getContext(), MediaPlayService.class);
						intent0.putExtra("Play_State", "pause");
						intent0.putExtra("type", MyNetWorkApplication.getPlayFlag());
						getContext().startService(intent0);
						MediaPlayService.controller=false;
						MyNetWorkApplication.setPlayIsInterface(true);
					}
					Intent intent = new Intent(mContext, InteractLiveActivity.class);
					intent.putExtra("id", typelist.get(typeposition).getId());
					intent.putExtra("title", typelist.get(typeposition).getTitle());
					intent.putExtra("url", typelist.get(typeposition).getUrl());
					intent.putExtra("img", typelist.get(typeposition).getPic());
					startActivity(intent);
				}else {
					if (typeitemNewsAttr.equals("0")) {
						// 文章
						Intent intent = new Intent(getActivity(), ShowNewsDetailsActivity.class);
						intent.putExtra("ids", typelist.get(typeposition).getId());
						intent.putExtra("bean", typelist.get(typeposition));
						startActivity(intent);
	
					} else if (typeitemNewsAttr.equals("1")) {
						//后台取出来的参数为空的情况
						if(IsNonEmptyUtils.isString(typeitemnewsArgs3)&&!typeitemnewsArgs3.equals("")){
							if (typeitemnewsArgs3.equals("音频") || typeitemnewsArgs3.equals("拍客")) {
								// The id holds "nodeid,newsid"; for example, "12,345" requests the
								// detail of news 345 in node 12 with code 10003, and
								// initDataOnSuccess then opens the player or the slide view.
								String[] aa = typelist.get(typeposition).getId().split(",");
								getData(String.format(
										Configs.url_xinwenDetailurl,
										aa[1] + "&nodeid=" + aa[0]), 10003);
							} else {
								Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
								String[] aa = typelist.get(typeposition).getId().split(",");
								intent.putExtra("nodeid", aa[0]);
								intent.putExtra("newsid", aa[1]);
								intent.putExtra("bean", typelist.get(typeposition));
								startActivity(intent);
							}
						}else{
							// With no newsArgs3 value, a newsAttr 1 item opens as video.
							Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
							String[] aa = typelist.get(typeposition).getId().split(",");
							intent.putExtra("nodeid", aa[0]);
							intent.putExtra("newsid", aa[1]);
							intent.putExtra("bean", typelist.get(typeposition));
							startActivity(intent);
						}
						
					} else if (typeitemNewsAttr.equals("2")) {
						// 图集
						Intent intent = new Intent(getActivity(), ShowNewsTujiActivity.class);
						intent.putExtra("ids", typelist.get(typeposition).getId());
						intent.putExtra("titlename", typelist.get(typeposition).getName());
	
						startActivity(intent);
					}
				}
				
			
			}
		}
	}
	/**
	 * A failed request changes nothing on screen.
	 */
	@Override
	protected void initDataOnFailure(String url, int code) {
	}

	/**
	 * Holds the image and title of one grid cell, inflated from recyleview_item_layout.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		 public final ImageView recyle_iv;
		 public final TextView recyle_tv;

		public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyle_iv = itemView.findViewById(R.id.recyle_iv);
            recyle_tv = itemView.findViewById(R.id.recyle_tv);
        }
    }

	/**
	 * Called by PageGridAdapter through PageCallBack to create each grid cell.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
			viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyleview_item_layout, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The position indexes the adapter's data, which is recommendGroupBeans from the group
		// response.
		RecommendGroupBean recommendGroupBean = (RecommendGroupBean) adapter.getData().get(position);
		System.out.println(recommendGroupBean.getTitle()+"===position====="+position+"===="+recommendGroupBean.getPic());
		Glide.with(mContext).load(recommendGroupBean.getPic()).into(((ViewHolder) holder).recyle_iv);
		((ViewHolder) holder).recyle_tv.setText(recommendGroupBean.getTitle());
	}
	@Override
	public void onItemClickListener(final View v, int position) {
		final RecommendGroupBean recommendGroupBean = (RecommendGroupBean) adapter.getData().get(position);
		//得到点击的条目id
		String id = recommendGroupBean.getId();
		String title = recommendGroupBean.getTitle();
		if (33 == recommendGroupBean.getType()) {
			Intent intent = new Intent(mContext, GirdActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("name", recommendGroupBean.getTitle());
			startActivity(intent);
		} else if (34 == recommendGroupBean.getType()) {
			Intent intent = new Intent(mContext, ZhuanTiActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("name", recommendGroupBean.getTitle());
			startActivity(intent);
		} else if (11 == recommendGroupBean.getType()) {
			Intent intent = new Intent(mContext, HuoDongActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("name", recommendGroupBean.getTitle());
			startActivity(intent);
		} else if (66 == recommendGroupBean.getType()) {
			startActivity(new Intent(mContext, BianMinActivity.class));
			//首页的专题报道
		} else if (title.equals("专题报道")) {
			((IndexFragment) getParentFragment()).setPagerIndex("专题");
			//这是美丽乡村
		} else if (title.equals("美丽乡村")) {
			((IndexFragment) getParentFragment()).setPagerIndex("美丽乡村");
			//这是直播
		} else if (title.equals("直播菏泽")) {
			((HomeActivity) ((IndexFragment) getParentFragment()).getActivity()).setJumpZhiBo();
			//这是点播
		} else if (title.equals("节目点播")) {
			((HomeActivity) ((IndexFragment) getParentFragment()).getActivity()).setJumpDianBo();
		} else	if (recommendGroupBean.getType() == 11) {
			// mode 为11是到相应的h5页面
			Intent intent = new Intent(mContext, SignH5Activity.class);
			intent.putExtra("id", id);
			intent.putExtra("url", recommendGroupBean.getUrl());
			intent.putExtra("title", recommendGroupBean.getTitle());
			intent.putExtra("img", recommendGroupBean.getPic());
			startActivity(intent);
		} else {
			// Requests the entry's topic list with code 10002 and keeps its id and title for
			// message 200 or 210.
			getData(Configs.url_getZhuanti + id, 10002);
			nodeid = id;
			findnames = title;
		}
	}

	/**
	 * Long presses on grid cells do nothing.
	 */
	@Override
	public void onItemLongClickListener(View v, int position) {
	}
}
