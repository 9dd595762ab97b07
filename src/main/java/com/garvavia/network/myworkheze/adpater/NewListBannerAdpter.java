/*
 * Binds MainJsonBean items to list rows, where one inflated row layout holds six alternative
 * sections and only the one matching the item's news type is shown. getHolder gives the base
 * adapter a fresh ViewHolder. Its initView inflates home_fragment_list_item and keeps references
 * to the child views, and refreshView then fills them for one item. Every image goes through the
 * shared ImageLoader with the single DisplayImageOptions built in the constructor, so all image
 * views show the same drawable while loading, for an empty URI and on failure. setList stores a
 * replacement list and calls notifyDataSetChanged, but only when the list passes
 * IsNonEmptyUtils.isList.
 */
package com.garvavia.network.myworkheze.adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.UIUtils;
import com.garvavia.network.myworkheze.view.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 主界面的适配器
 */
public class NewListBannerAdpter extends MyBaseAdapter<MainJsonBean>{
	 
	private Activity mActivity;
	private List<MainJsonBean> mainList;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private int videoHeight;
	public NewListBannerAdpter(Context mActivity, List<MainJsonBean> list) {
		super(list);
		// RGB_565 decodes at 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory
		// at the cost of transparency. With memory and disk caching on, rows that scroll back into
		// view reuse already loaded images.
		options = new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.discover_big1)//正在加载时显示的图片 
        .showImageForEmptyUri(R.drawable.discover_big1)//路径为 null 时显示的默认图
        .showImageOnFail(R.drawable.discover_big1)//加载失败(出错/图片损坏)时显示的图片 
        .cacheInMemory(true)//打开或关闭内存缓存 
        .cacheOnDisk(true)//打开或关闭磁盘缓存 
        .bitmapConfig(Bitmap.Config.RGB_565)//图片的解码类型
        .build();
		// Universal Image Loader keeps one process-wide instance, and it must have been configured
		// with init before displayImage is called.
		imageLoader = ImageLoader.getInstance();
		DisplayMetrics outMetrics = new DisplayMetrics();
	}
	@Override
	public BaseHolder<MainJsonBean> getHolder() {
		return new ViewHolder();
	}
	
	/**
	 * Rows are reused, so each branch of refreshView sets the visibility of all six sections;
	 * otherwise a section shown for an earlier item would stay visible.
	 */
	class ViewHolder extends BaseHolder<MainJsonBean>{     
		LinearLayout rl_1_tuwen;
		LinearLayout ll_2_tuji;
		LinearLayout ll3_video;
		LinearLayout ll4_tonglan;
		ImageView tuji_one;
		ImageView tuji_two;
		ImageView tuji_three;
		ImageView iv_3_1;
		ImageView iv_tonglan;
		ImageView img_tuwen;
		TextView tv_title_tuwen;
		TextView tv_tuji_name;
		TextView tv_video_name;
		TextView  tv_4;
		TextView tv_3_1;
		LinearLayout rl_5;//推广广告
		private TextView title5;
		private TextView tv_5;
		 private View lltonglan_video;
	        private TextView video_name_tonglan;
	        private TextView video_from_time_tonglan;
	        private com.garvavia.network.myworkheze.view.RoundedImageView iv_3_1_tonglan;
	        private TextView video_from;
	        private TextView video_from_time;
		@Override
		public View initView() {
			   // The six sections are rl_1, ll_2, ll3_video, ll4_tonglan, rl_5 and
			   // lltonglan_video, and the remaining views live inside them.
			   View view = UIUtils.inflate(R.layout.home_fragment_list_item);
			   rl_1_tuwen = (LinearLayout) view.findViewById(R.id.rl_1);
			   ll_2_tuji = (LinearLayout) view.findViewById(R.id.ll_2);
			   ll3_video = (LinearLayout) view.findViewById(R.id.ll3_video);
			   ll4_tonglan = (LinearLayout) view.findViewById(R.id.ll4_tonglan);
			   tv_title_tuwen = (TextView) view.findViewById(R.id.title);
			   img_tuwen = (ImageView) view.findViewById(R.id.iv_tuwen_img);
			   tv_tuji_name = (TextView) view.findViewById(R.id.tv_tuji_name);
			   tuji_one = (ImageView) view.findViewById(R.id.tuji_one);
			   tuji_two = (ImageView) view.findViewById(R.id.tuji_two);
			   tuji_three = (ImageView) view.findViewById(R.id.tuji_three);
			   tv_video_name = (TextView) view.findViewById(R.id.video_name);
			   iv_3_1 = (ImageView) view.findViewById(R.id.iv_3_1);
                video_from_time = (TextView) view.findViewById(R.id.video_from_time);
			   tv_4 = (TextView) view.findViewById(R.id.tv_4);
			   tv_3_1 = (TextView) view.findViewById(R.id.tv_3_1);
			   iv_tonglan = (ImageView) view.findViewById(R.id.iv_tonglan);
			   rl_5 = (LinearLayout) view.findViewById(R.id.rl_5);
			   title5 = (TextView) view.findViewById(R.id.title5);
			   tv_5 = (TextView) view.findViewById(R.id.tv_5);
			   lltonglan_video = view.findViewById(R.id.lltonglan_video);
			   iv_3_1_tonglan = (com.garvavia.network.myworkheze.view.RoundedImageView) view.findViewById(R.id.iv_3_1_tonglan);

			   video_name_tonglan = (TextView) view.findViewById(R.id.video_name_tonglan);
			   video_from_time_tonglan = (TextView) view.findViewById(R.id.video_from_time_tonglan);
			return view;
		}
		
		@Override
		public void refreshView(MainJsonBean mb1,final int i){
			// An empty or null type skips the parse and falls to the final else. Integer.valueOf
			// throws NumberFormatException for text that is not a whole number after trimming: "2
			// " parses to 2, while "video" throws.
			if(mb1.getNewsType()!=null&&!mb1.getNewsType().equals("")){//判断类型是否为空。
				int type = Integer.valueOf(mb1.getNewsType().trim());//获取类型
				System.out.println("type===="+type);
				// Type 1 shows only the gallery section and fills up to three thumbnails from the
				// first three atlas entries.
				if(type==1){//图集
					rl_1_tuwen.setVisibility(View.GONE);
					ll_2_tuji.setVisibility(View.VISIBLE);
					ll3_video.setVisibility(View.GONE);
					ll4_tonglan.setVisibility(View.GONE);
					rl_5.setVisibility(View.GONE);
		            lltonglan_video.setVisibility(View.GONE);

					tv_tuji_name.setText(mb1.getName());//名称图集
					// Each slot checks that the list is larger than its index. A list of two fills
					// tuji_one and tuji_two and passes null for tuji_three, which shows the
					// empty-URI drawable and also clears any image a reused row still holds.
					if(mb1.getAtlasList()!=null&&mb1.getAtlasList().size()>0&&mb1.getAtlasList().get(0)!=null){
						imageLoader.displayImage(((AtLastListBean) mb1.getAtlasList().get(0)).getPicPath(), tuji_one, options);
					}else{
						imageLoader.displayImage(null, tuji_one, options);
					}
					if(mb1.getAtlasList()!=null&&mb1.getAtlasList().size()>1&&mb1.getAtlasList().get(1)!=null){
						imageLoader.displayImage(((AtLastListBean) mb1.getAtlasList().get(1)).getPicPath(), tuji_two, options);
					}else{
						imageLoader.displayImage(null, tuji_two, options);
					}
					if(mb1.getAtlasList()!=null&&mb1.getAtlasList().size()>2&&mb1.getAtlasList().get(2)!=null){
						imageLoader.displayImage(((AtLastListBean) mb1.getAtlasList().get(2)).getPicPath(), tuji_three, options);
					}else{
						imageLoader.displayImage(null, tuji_three, options);
					}
				}else if(type==0||type<0||type>5){//图文，其他类型也按图文显示
					ll_2_tuji.setVisibility(View.GONE);
					ll3_video.setVisibility(View.GONE);
					rl_1_tuwen.setVisibility(View.VISIBLE);
					ll4_tonglan.setVisibility(View.GONE);
					rl_5.setVisibility(View.GONE);
		            lltonglan_video.setVisibility(View.GONE);

					// Every branch of this nested check calls TimeUtil.toAnotherForm on pubtime,
					// so tv_4 is set from it whatever isString returns, including when pubtime is
					// empty.
					if(IsNonEmptyUtils.isString(mb1.getPubtime())){
						if(IsNonEmptyUtils.isString(mb1.getPubtime())){
							tv_4.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
						}else{
							tv_4.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
						}
					}else if(IsNonEmptyUtils.isString(mb1.getPubtime())){
						tv_4.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
					}else{
						tv_4.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
					}
					tv_title_tuwen.setText(mb1.getName());//图文的标题
					imageLoader.displayImage(mb1.getNewsPic(), img_tuwen, options);
				}else if(type==2){//视频
					rl_1_tuwen.setVisibility(View.GONE);
					ll3_video.setVisibility(View.VISIBLE);
					ll_2_tuji.setVisibility(View.GONE);
					ll4_tonglan.setVisibility(View.GONE);
					rl_5.setVisibility(View.GONE);
		            lltonglan_video.setVisibility(View.GONE);

					tv_video_name.setText(mb1.getName());//视频标题
					if(IsNonEmptyUtils.isString(mb1.getPubtime())){
						// The else sets empty text, so a reused row does not keep the previous
						// item's time.
						video_from_time.setText(TimeUtil.ForMat(mb1.getPubtime()));
					}else{
						video_from_time.setText("");
					}
					imageLoader.displayImage(mb1.getNewsPic(), iv_3_1, options);//视频的图片
				}else if(type==3){//通栏广告
					ll4_tonglan.setVisibility(View.VISIBLE);
					ll_2_tuji.setVisibility(View.GONE);
					ll3_video.setVisibility(View.GONE);
					rl_1_tuwen.setVisibility(View.GONE);
					rl_5.setVisibility(View.GONE);
		            lltonglan_video.setVisibility(View.GONE);

					System.out.println("通栏图==="+mb1.getNewsPic());
					imageLoader.displayImage(mb1.getNewsPic(), iv_tonglan, options);//通栏图的图片
				}else if(type==4){
					rl_1_tuwen.setVisibility(View.GONE);
					ll3_video.setVisibility(View.GONE);
					ll_2_tuji.setVisibility(View.GONE);
					ll4_tonglan.setVisibility(View.GONE);
					rl_5.setVisibility(View.VISIBLE);
		            lltonglan_video.setVisibility(View.GONE);

					title5.setText(mb1.getName());//标题
					if(IsNonEmptyUtils.isString(mb1.getPubtime())){
						if(IsNonEmptyUtils.isString(mb1.getPubtime())){
							tv_5.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
						}else{
							tv_5.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
						}
					}else if(IsNonEmptyUtils.isString(mb1.getPubtime())){
						tv_5.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
					}else{
						tv_5.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
					}
				}else if(type==5){//通栏视频
					rl_1_tuwen.setVisibility(View.GONE);
	                lltonglan_video.setVisibility(View.VISIBLE);
					ll_2_tuji.setVisibility(View.GONE);
					ll4_tonglan.setVisibility(View.GONE);
					rl_5.setVisibility(View.GONE);
					ll3_video.setVisibility(View.GONE);

				    video_name_tonglan.setText(mb1.getName());
				    if(IsNonEmptyUtils.isString(mb1.getPubtime())){
				        video_from_time_tonglan.setText(TimeUtil.ForMat(mb1.getPubtime()));
				    }else{
				        video_from_time_tonglan.setText("");
				    }



					// Any exception from the load is printed and swallowed, so the name and time
					// already set for this row stay in place.
					try {
						imageLoader.displayImage(mb1.getNewsPic(),iv_3_1_tonglan, options);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{//默认为图文
				ll_2_tuji.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.VISIBLE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
	            lltonglan_video.setVisibility(View.GONE);
				if(IsNonEmptyUtils.isString(mb1.getPubtime())){
					if(IsNonEmptyUtils.isString(mb1.getPubtime())){
						tv_4.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
					}else{
						tv_4.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
					}
				}else if(IsNonEmptyUtils.isString(mb1.getPubtime())){
					tv_4.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
				}else{
					tv_4.setText(TimeUtil.toAnotherForm(mb1.getPubtime()));
				}
				tv_title_tuwen.setText(mb1.getName());//图文的标题
				imageLoader.displayImage(mb1.getNewsPic(), img_tuwen, options);
			}
		}

	}
	
	
	/**
	 * The list is stored only when it passes IsNonEmptyUtils.isList. Otherwise the stored list
	 * stays as it was and no refresh is requested.
	 */
	public void setList(List<MainJsonBean> data2){
		if(IsNonEmptyUtils.isList(data2)){
			mainList=data2;
			this.notifyDataSetChanged();
		}
	}
}
