/*
 * Binds HuoDongBean event items to list rows that show a picture, a title, a start-to-end time
 * range and a status label. ViewHolder inflates huodong_fragment_list_item, and refreshView fills
 * it, taking the label's text and background from getLifetime. The constructor passes the list to
 * super and also keeps it as mainList. setList refills that same list object in place instead of
 * swapping the reference.
 */
package com.garvavia.network.myworkheze.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.HuoDongBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UIUtils;
import com.garvavia.network.myworkheze.view.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动列表的适配器
 */
public class NewListHuoDongAdpter extends MyBaseAdapter<HuoDongBean>{

	private Activity mActivity;
	private List<HuoDongBean> mainList;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private int videoHeight;
	public NewListHuoDongAdpter(Activity activity, List<HuoDongBean> list) {
		super(list);
		mainList = list;
		options = new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.discover_big1)//正在加载时显示的图片
        .showImageForEmptyUri(R.drawable.discover_big1)//路径为 null 时显示的默认图
        .showImageOnFail(R.drawable.discover_big1)//加载失败(出错/图片损坏)时显示的图片
        .cacheInMemory(true)//打开或关闭内存缓存
        .cacheOnDisk(true)//打开或关闭磁盘缓存
        .bitmapConfig(Bitmap.Config.RGB_565)//图片的解码类型
        .build();
		imageLoader = ImageLoader.getInstance();
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Integer division truncates before scaling: a width of 1080 gives 1080/16 = 67, then 67*9
		// = 603 rather than 607.5.
		videoHeight = (int) ((outMetrics.widthPixels/16)*9);
	}
	@Override
	public BaseHolder<HuoDongBean> getHolder() {
		return new ViewHolder();
	}

	class ViewHolder extends BaseHolder<HuoDongBean>{

		private RoundedImageView iv_tuwen_img;
		private TextView title;
		private TextView tv_4;
		private TextView huodong_tv;

		@Override
		public View initView() {
			   View view = UIUtils.inflate(R.layout.huodong_fragment_list_item);
			   iv_tuwen_img = (RoundedImageView) view.findViewById(R.id.iv_tuwen_img);
			   title = (TextView) view.findViewById(R.id.title);
			   tv_4 = (TextView) view.findViewById(R.id.tv_4);
			   huodong_tv = (TextView) view.findViewById(R.id.huodong_tv);

			return view;
		}

		@Override
		public void refreshView(HuoDongBean mb1,int i){
			imageLoader.displayImage(mb1.getPic(), iv_tuwen_img, options);//活动的图片
			title.setText(mb1.getTitle());//活动的标题
			// 起止时间去掉最后一段（秒）后显示
			if(!"".equals(mb1.getStartTime())&&!"".equals(mb1.getEndTime())){
				// Cutting at the last ':' drops the seconds, so "10:30:00" becomes "10:30". A
				// value without ':' makes substring throw, and a null time passes the "".equals
				// check and then throws NullPointerException. When either time is empty, tv_4 is
				// left untouched.
				String endTime = mb1.getEndTime().substring(0, mb1.getEndTime().lastIndexOf(":"));
				String startTime = mb1.getStartTime().substring(0, mb1.getStartTime().lastIndexOf(":"));
				tv_4.setText(startTime+" 至 "+endTime);
			}
			// Lifetime 0 means not started, 1 means in progress, and any other value, such as 2 or
			// -1, is shown as ended with the grey background.
			if(mb1.getLifetime()==0){
				huodong_tv.setText("未开始");
				huodong_tv.setBackgroundResource(R.drawable.alert_corner_bgstart);
			}else if(mb1.getLifetime()==1){
				huodong_tv.setText("进行中");
				huodong_tv.setBackgroundResource(R.drawable.alert_corner_bglan);
			}else{
				huodong_tv.setText("已结束");
				huodong_tv.setBackgroundResource(R.drawable.alert_corner_grey);
			}
		}

	}


	/**
	 * Only a list that passes IsNonEmptyUtils.isList is copied into mainList, the list the base
	 * adapter draws, and refreshes. Otherwise nothing changes.
	 */
	public void setList(List<HuoDongBean> data2){
		if(IsNonEmptyUtils.isList(data2)){
			// The identity check matters: if the caller passes mainList itself, clear would empty
			// it before addAll and leave the list blank.
			if(mainList!=data2){
				mainList.clear();
				mainList.addAll(data2);
			}
			this.notifyDataSetChanged();
		}
	}
}
