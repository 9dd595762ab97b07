/*
 * Shows a remote photo set as swipeable full-screen pages with a caption, page counter, save,
 * share and local-favourite buttons. onCreate reads the intent extras and, only when a user id is
 * present, requests the detail with request code 1. initDataOnSuccess parses that result into
 * zmtTuJiBean and posts message 3. The handler then sets the favourite icon and calls initData,
 * which fills the pager and the parallel key/value lists. Every button handler returns early until
 * zmtTuJiBean or key has been filled, so the order is request, parse, handler 3, initData.
 */
package com.garvavia.network.myworkheze.zimeiti;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.BitmapUtils;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zimeiti.adapter.ZMTViewPagerAdapter;
import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZMTTuJiBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiWZDetialSubBean;
import com.garvavia.network.myworkheze.zimeiti.dao.ZiMeiTiWZBeanDao;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Background work (image saving) and UI work (toasts, finishing) meet through mHandler, so all
 * view updates happen on the thread that created the activity.
 */
public class ZiMeiTiPhotoActivity extends BaseActivity {
	
	private ViewPager mViewPager;
	private TextView tv_title;
	/**
	 * Page number from the "position" extra; it only feeds the first counter text in initData and
	 * is never updated by swiping.
	 */
	private int position = 0;
	/**
	 * Index of the page currently shown, kept by PagerListener and read by the save button.
	 */
	private int mPosition = 0;
	private String title;
	private String newsId;
	private LinearLayout ll_collect;
	private MyNetWorkApplication application;
	/**
	 * Replaced in initData by one entry per picture path, so whatever the "photolist" extra held
	 * is not what the adapter shows.
	 */
	private List<AtLastListBean> list  ;
	private HashMap<String, String> picAndName;
	private TextView tv_num;
	private ZMTViewPagerAdapter adapter;
	private LinearLayout ll_save;
	private LinearLayout ll_share;
	/**
	 * Null until the detail request succeeds; every use reads only element 0.
	 */
	private List<ZMTTuJiBean> zmtTuJiBean;
	private String sharLogUrl;
	/**
	 * key and value hold the same picAndName entries at the same indexes, so page i's image and
	 * caption come from one pair.
	 */
	private List<String> key;
	private List<String> value;
	private String currentValue;
	private TextView tv_discribe;
	private MyNetWorkApplication apps;
	private LoginResultBean mLoginBean;
	private ImageView iv_collection;
	private ZiMeiTiWZBeanDao mainDataBeanDao;
	private String draftId;
	private String userid;
	private ZiMeiTiBean mZiMeiTiBean;
	/**
	 * Snapshot written to or removed from the local favourites table by the collect button; built
	 * in initData from element 0 plus the intent's title and draftId.
	 */
	private ZiMeiTiWZDetialSubBean mZiMeiTiWZDetialSubBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zmtphotoactivity);

		mainDataBeanDao = new ZiMeiTiWZBeanDao(this);
		
		title = getIntent().getStringExtra("title");
		newsId = getIntent().getStringExtra("newsId");
		draftId = getIntent().getStringExtra("draftId");
		apps = (MyNetWorkApplication) getApplication();
		mLoginBean = apps.getLoginResultBean();
		if (mLoginBean != null) {
			userid = mLoginBean.getUserID();
		}
		// Integer.valueOf throws NumberFormatException if the "position" extra is missing or not a
		// number, so callers must always pass it as a string.
		position = Integer.valueOf(getIntent().getStringExtra("position"));
		this.list= (List<AtLastListBean>) getIntent().getSerializableExtra("photolist");
		mZiMeiTiBean = (ZiMeiTiBean) getIntent().getSerializableExtra("dataBean");
		// Without a user id no request is made, and the screen stays empty with only the back
		// button doing anything.
		if (userid != null) {
			 getData(String.format(Configs.zimeitiWZDetialNewUrl, draftId,userid), 1) ;
			application = (MyNetWorkApplication) getApplication();
			mLoginBean = application.getLoginResultBean();
			findViews();
		} else {
			UserToast.toSetToast(ZiMeiTiPhotoActivity.this, "请登录后查看");
			findViews();
		}
	}

	/**
	 * Runs from handler message 3 only, after zmtTuJiBean has at least one element.
	 */
	private void initData() {
		picAndName = zmtTuJiBean.get(0).getData().getPicAndName();
		list  = new ArrayList<>();
		for (int i = 0 ; i< zmtTuJiBean.get(0).getData().getPics().size();i++){
			AtLastListBean atlasListBean = new AtLastListBean();
			atlasListBean.setPicPath(zmtTuJiBean.get(0).getData().getPics().get(i));
			list.add(atlasListBean);
		}
		mZiMeiTiWZDetialSubBean = new ZiMeiTiWZDetialSubBean();
		mZiMeiTiWZDetialSubBean.setTitle(title);
		mZiMeiTiWZDetialSubBean.setActivityId(zmtTuJiBean.get(0).getData().getActivityId());
		mZiMeiTiWZDetialSubBean.setAuthor(zmtTuJiBean.get(0).getData().getAuthor());
		mZiMeiTiWZDetialSubBean.setContent(zmtTuJiBean.get(0).getData().getContent());
		mZiMeiTiWZDetialSubBean.setCreate_time(zmtTuJiBean.get(0).getData().getCreate_time());
		mZiMeiTiWZDetialSubBean.setPics(zmtTuJiBean.get(0).getData().getPics());
		mZiMeiTiWZDetialSubBean.setFileType(zmtTuJiBean.get(0).getData().getFileType());
		mZiMeiTiWZDetialSubBean.setDraftId(draftId);
		// Uses the intent position and the picture count, e.g. "0/5", while swiping shows
		// (index+1)/picAndName size.
		tv_num.setText(position+"/"+list.size());
		key = new ArrayList<>();
		value = new ArrayList<>();
		// picAndName is a HashMap, so the pairs come out in its iteration order, not in pics
		// order.
		for(String str:picAndName.keySet()) {
			currentValue=(String)picAndName.get(str);
			key.add(str);
			value.add(currentValue);
		}
		// Both lists are reversed together, which keeps each key beside its caption.
		Collections.reverse(value);
		Collections.reverse(key);
		
		adapter = new ZMTViewPagerAdapter(getSupportFragmentManager(), ZiMeiTiPhotoActivity.this, list, key);
		mViewPager.setAdapter(adapter);
		// Needs picAndName to hold at least one entry, or value.get(0) throws.
		tv_discribe.setText(value.get(0));
	}
	
	
	private void findViews() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_discribe = (TextView) findViewById(R.id.tv_discribe);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ImageView iv_back =(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_title.setText(title);
		// The title is set but kept invisible; INVISIBLE still reserves its space in the layout.
		tv_title.setVisibility(View.INVISIBLE);
		ll_save = (LinearLayout) findViewById(R.id.ll_save);

		mViewPager.setOnPageChangeListener(new PagerListener());
		mViewPager.setOffscreenPageLimit(1);
		ll_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = String.format(Configs.URL_FX_WenGao, draftId);
				postShare(url);
			}
		});
		iv_collection = (ImageView) findViewById(R.id.iv_collection);
		iv_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing, empty or "0" user id counts as logged out and opens the login screen
				// instead of toggling.
				if(mLoginBean == null || mLoginBean.getUserID() == null || !IsNonEmptyUtils.isString(mLoginBean.getUserID()) ||  mLoginBean.getUserID().equals("0")){
					Intent mIntent = new Intent(ZiMeiTiPhotoActivity.this, LoginActivity.class);
					startActivity(mIntent);
				}else{
					// Tapping before the detail has loaded does nothing, since the activity id and
					// snapshot come from it.
					if (zmtTuJiBean == null || mZiMeiTiWZDetialSubBean == null) {
						return;
					}
					// The local table, looked up by activity id, decides the state: a non-empty
					// result means "already collected", so this tap removes it.
					List<ZiMeiTiWZDetialSubBean>  mListCollect= mainDataBeanDao.getFromShouCang(zmtTuJiBean.get(0).getData().getActivityId());
					if (IsNonEmptyUtils.isList(mListCollect) && mListCollect.size() > 0) {
						Glide.with(ZiMeiTiPhotoActivity.this).load(R.drawable.newscollect).into(iv_collection);
						// Icon, local table and server are all updated at once, without waiting
						// for the server reply.
						mainDataBeanDao.detel(mZiMeiTiWZDetialSubBean);
						String url = String.format(Configs.zimeitiZPdealColltect, userid ,draftId ,5);
						// Codes 10 and 15 are not handled in XutilsGet's switch, so the reply is
						// only printed.
						XutilsGet("稿件详情页面", url,10);
					} else {
						Glide.with(ZiMeiTiPhotoActivity.this).load(R.drawable.collecttrue).into(iv_collection);
						mainDataBeanDao.add(mZiMeiTiWZDetialSubBean);
						String url = String.format(Configs.zimeitiZPColltect, userid ,draftId ,5);
						XutilsGet("稿件详情页面", url, 15);
					}
				}
			}
		});
		ll_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// key is null until initData runs, so saving before load is ignored.
				if (key == null) {
					return;
				}
				UserToast.toSetToast(ZiMeiTiPhotoActivity.this, "保存");
				// The saved file name is the key's hashCode as text, e.g. "12345"; saveImage uses
				// the same name, so a second tap finds it and is refused.
				if (BitmapUtils.isPicExist(""+key.get(mPosition).hashCode())) {
					UserToast.toSetToast(ZiMeiTiPhotoActivity.this, "已经保存");
				}else{
					// Copied into a final local so the worker thread saves the page shown at tap
					// time even if the user swipes on.
					final int position = mPosition;
					new Thread(new Runnable() {
						@Override
						public void run() {
							saveImage(position);
						}
					}).start();
				}
			}
		});
	}


	/**
	 * Sends a GET with xUtils and only acts on code 1, parsing the reply and posting message 3;
	 * every other code just prints its result.
	 */
	private void XutilsGet(final String tag, String urlString, final int code){
		System.out.print("=========================="+"requestUrl"+tag+"=======>>"+urlString);
		RequestParams params = new RequestParams();
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(Configs.cacheTime);//更改缓存时间
		http.send(HttpRequest.HttpMethod.GET, urlString, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result.toString();
				System.out.print("=========================="+"onSuccess"+tag+"=======>>"+result);
				switch (code) {
					case 1:
						zmtTuJiBean= JSON.parseArray(result,ZMTTuJiBean.class);
						if(zmtTuJiBean != null && zmtTuJiBean.size() > 0){
							mHandler.sendEmptyMessage(3);
						}
						break;
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.print("=========================="+"onFailure"+tag+"=======>>"+error+"=="+msg);
				System.out.print("=========================="+"onFailure"+tag+"=======>>"+error+"=="+msg);
			}
		});
	}
	
	
	/**
	 * Built on the thread that creates the activity, so messages from the save thread and network
	 * callbacks run their UI work there: 0 finishes, 1 and 2 toast the save result, 3 shows the
	 * loaded data.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UserToast.toSetToast(ZiMeiTiPhotoActivity.this, "保存成功");
				break;

			case 2:
				UserToast.toSetToast(ZiMeiTiPhotoActivity.this, "保存失败");
				break;
			case 0:
				finish();
				break;
				// Favourite icon state is only shown for a logged-in user; logged-out users keep
				// the layout default.
				case 3:
					List<ZiMeiTiWZDetialSubBean>  mListCollect= mainDataBeanDao.getFromShouCang(zmtTuJiBean.get(0).getData().getActivityId());
					if (mLoginBean == null || mLoginBean.getUserID() == null || !IsNonEmptyUtils.isString(mLoginBean.getUserID()) ||  mLoginBean.getUserID().equals("0")){
					} else {
						if (IsNonEmptyUtils.isList(mListCollect) && mListCollect.size() > 0) {
							Glide.with(getApplicationContext()).load(R.drawable.collecttrue).into(iv_collection);
						} else {
							Glide.with(getApplicationContext()).load(R.drawable.newscollect).into(iv_collection);
						}
					}
					initData();

				// Case 3 has no break and falls through to here, which only breaks.
				default:
				break;
			}
		}
	};
	

	/**
	 * Finishing through the handler lets other threads call this and still have finish run on the
	 * activity's own thread.
	 */
	public void setFinish() {
		mHandler.sendEmptyMessage(0);
	}
	/**
	 * viewpager监听类
	 */
	private class PagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			mPosition = arg0;
			// Counter counts from 1, e.g. page index 2 of 6 captions shows "3/6"; value must have
			// an entry for every page the adapter offers, or get throws.
			tv_num.setText((arg0+1)+"/"+picAndName.size());// 第几页
			tv_discribe.setText(value.get(arg0));

		}
	}
	
	
	private void initView() {
		
	}

	@Override
	protected void initDataOnStart(String result, int requestCode) {
		
	}

	/**
	 * Receives results from the base class's getData started in onCreate; only request code 1 is
	 * handled.
	 */
	@Override
	protected void initDataOnSuccess(String result, int requestCode) {
		switch(requestCode) {
			case 1:
				zmtTuJiBean= JSON.parseArray(result,ZMTTuJiBean.class);
				if(zmtTuJiBean != null && zmtTuJiBean.size() > 0){
					mHandler.sendEmptyMessage(3);
				}
				break;

		}
	}

	@Override
	protected void initDataOnFailure(String errorMsg, int requestCode) {
		
	}

	/**
	 * Runs on a worker thread: downloads the image at the key's trimmed URL and writes it to the
	 * gallery.
	 */
	private void saveImage(int position) {
		try {
			// position is the page on screen when save was tapped (0 before any swipe).
			Bitmap mBackBm = BitmapUtils.returnBitMap(key.get(position).trim());
			String fileName = ""+key.get(position).hashCode();
			BitmapUtils.saveImageToGallery(getApplicationContext(), mBackBm, fileName);
			// Success and failure are sent as messages because toasts must be shown from the
			// handler's thread, not from this worker.
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			mHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//分享开始的回调
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			//分享成功后的回调

			if(mLoginBean != null){
				// Logged-in shares are logged with the encoded user name and id; the title is
				// URI-encoded so it fits in the query string.
				sharLogUrl = String.format(Configs.getURL_ShareTheLogUrl, Uri.encode(mLoginBean.getUsername()), mLoginBean.getUserID(), zmtTuJiBean.get(0).getData().getActivityId(), Uri.encode(zmtTuJiBean.get(0).getData().getTitle()), 2, "Android");
			}else{
				// Guests are logged with a fixed guest label and the current Unix time in seconds
				// standing in the id slot.
				sharLogUrl = String.format(Configs.getURL_ShareTheLogUrl, "游客", System.currentTimeMillis()/1000, zmtTuJiBean.get(0).getData().getActivityId(), Uri.encode(zmtTuJiBean.get(0).getData().getTitle()), 2, "Android");
			}
			XutilsGet("分享日志", sharLogUrl ,13);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			//分享失败的回调

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			//分享取消的回调

		}
	};

	/**
	 * Opens the share board for QQ, WeChat, WeChat Moments and DingTalk, with a web link, the
	 * photo set title and the screenshot as thumbnail.
	 */
	private void postShare(String url) {
		if (zmtTuJiBean == null) {
			return;
		}
		UMImage image = new UMImage(this, zmtTuJiBean.get(0).getData().getScreenshot());//网络图片
		UMWeb web = new UMWeb(url);
		web.setTitle(zmtTuJiBean.get(0).getData().getTitle());//标题
		web.setDescription("直播菏泽");//描述
		web.setThumb(image);  //缩略图
		// umShareListener logs only successful shares, with request code 13, whose reply XutilsGet
		// just prints.
		new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.DINGTALK)
				.withText(zmtTuJiBean.get(0).getData().getTitle()).withMedia(web).setCallback(umShareListener).open();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so Umeng analytics can time each visit to this screen.
		MobclickAgent.onPause (this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
