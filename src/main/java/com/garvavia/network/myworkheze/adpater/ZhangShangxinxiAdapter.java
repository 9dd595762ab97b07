/*
 * Feeds news items to a list through the MyBaseAdapter holder pattern: getHolder supplies a
 * ViewHolder, whose initView inflates one item layout holding three containers, and refreshView
 * shows exactly one container for the item's type. Images load through the shared ImageLoader with
 * one options set built in the constructor. Video previews get a height fixed at 16:9 of the
 * screen width. update swaps in a new list and requests a redraw.
 */
package com.garvavia.network.myworkheze.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 掌上信息的适配器
 */
public class ZhangShangxinxiAdapter extends MyBaseAdapter<MainJsonBean> {

	/**
	 * Video area height comes from integer arithmetic: a 1080 px wide screen gives 1080 / 16 = 67,
	 * then 67 * 9 = 603, slightly under the exact 607.5.
	 */
	private int videoHeight;

	/**
	 * 适配器的构造方法
	 */
	public ZhangShangxinxiAdapter(Activity activity, List<MainJsonBean> mainJsonBeandata) {
		super(mainJsonBeandata);
		this.mainList = mainJsonBeandata;
		// One drawable covers loading, empty URI and failure; images are cached in memory and on
		// disk and decoded as RGB_565, 2 bytes per pixel with no alpha.
		options = new DisplayImageOptions.Builder()
				// 加载图片时的图片
				.showImageOnLoading(R.drawable.discover_big1)
				.showStubImage(R.drawable.discover_big1)
				// URL为空的图片
				.showImageForEmptyUri(R.drawable.discover_big1)
				// 加载图片出现问题，会显示该图片
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// This is the library's shared loader; displayImage requires it to have been configured
		// with init before the first row binds.
		imageLoader = ImageLoader.getInstance();

		// 计算视频区域高度
		videoHeight = DeviceUtils.getScreenWidth(activity) / 16 * 9;

	}

	// 获取holder对象的实例
	@Override
	public BaseHolder<MainJsonBean> getHolder() {
		// Each call builds a fresh ViewHolder, whose views come from its own initView.
		return new ViewHolder();
	}

	/**
	 * 更新数据
	 * 
	 * @param someList
	 */
	public void update(List<MainJsonBean> someList) {
		this.mainList = someList;
		// Replaces the list reference and has the list view ask for rows again.
		notifyDataSetChanged();
	}

	/**
	 * Keeps the views of one inflated item, so refreshView can switch between the image-text,
	 * atlas and video containers without further lookups.
	 */
	class ViewHolder extends BaseHolder<MainJsonBean> {
		// 图文
		private LinearLayout rl_1_tuwen;
		private TextView tv_4;
		private TextView tv_title_tuwen;
		private ImageView img_tuwen;
		// 图集
		private LinearLayout ll_2_tuji;
		private ImageView tuji_one;
		private ImageView tuji_two;
		private ImageView tuji_three;
		private TextView tv_tuji_name;
		// 视频
		private LinearLayout ll3_video;
		private RelativeLayout rl_video;
		private ImageView iv_3_1;
		private TextView tv_3_1;
		private TextView tv_video_name;

		@Override
		public View initView() {
			// new 视图
			View view = UIUtils.inflate(R.layout.zhangshang_fragment_list_item);

			rl_1_tuwen = (LinearLayout) view.findViewById(R.id.rl_1);
			ll_2_tuji = (LinearLayout) view.findViewById(R.id.ll_2);
			ll3_video = (LinearLayout) view.findViewById(R.id.ll3_video);

			tv_title_tuwen = (TextView) view.findViewById(R.id.title);
			img_tuwen = (ImageView) view.findViewById(R.id.iv_tuwen_img);
			tv_tuji_name = (TextView) view.findViewById(R.id.tv_tuji_name);
			tuji_one = (ImageView) view.findViewById(R.id.tuji_one);
			tuji_two = (ImageView) view.findViewById(R.id.tuji_two);
			tuji_three = (ImageView) view.findViewById(R.id.tuji_three);
			rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
			tv_video_name = (TextView) view.findViewById(R.id.video_name);
			iv_3_1 = (ImageView) view.findViewById(R.id.iv_3_1);
			tv_4 = (TextView) view.findViewById(R.id.tv_4);
			tv_3_1 = (TextView) view.findViewById(R.id.tv_3_1);
			return view;
		}

		@Override
		public void refreshView(MainJsonBean data, int position) {
			// A null or blank type uses the image-text layout; other text must be numeric after
			// trimming, or this throws. 1 is atlas, 0 is image-text and 2 is video; any other
			// value uses the image-text layout. Every branch sets all three containers' visibility.
			int newsType = (data.getNewsType() == null || data.getNewsType().trim().isEmpty())
					? -1 : Integer.valueOf(data.getNewsType().trim());
			if (newsType==1) {//图集
				rl_1_tuwen.setVisibility(View.GONE);
				ll_2_tuji.setVisibility(View.VISIBLE);
				ll3_video.setVisibility(View.GONE);
				tv_tuji_name.setText(data.getName());
				// Index 0 fills the first slot, 1 the second, and every later index fills the
				// third with element 2, so a list of four loads element 2 into slot three twice.
				for (int i = 0; i < data.getAtlasList().size(); i++) {
					if (i==0) {
						imageLoader.displayImage(((AtLastListBean) data.getAtlasList().get(0)).getPicPath(), tuji_one, options);
					}else if(i==1){
						imageLoader.displayImage(((AtLastListBean) data.getAtlasList().get(1)).getPicPath(), tuji_two, options);
					}else{
						imageLoader.displayImage(((AtLastListBean) data.getAtlasList().get(2)).getPicPath(), tuji_three, options);
					}
				}
				// Unused slots are INVISIBLE, so they keep their space. An empty list shows the
				// placeholder in the first slot and hides the other two.
				if (data.getAtlasList().isEmpty()) {
					imageLoader.displayImage(null, tuji_one, options);
					tuji_two.setVisibility(View.INVISIBLE);
					tuji_three.setVisibility(View.INVISIBLE);
				}else if (data.getAtlasList().size()==1) {
					tuji_two.setVisibility(View.INVISIBLE);
					tuji_three.setVisibility(View.INVISIBLE);
				}else if(data.getAtlasList().size()==2){
					// Set back to VISIBLE explicitly because an earlier bind of this holder with a
					// shorter list may have left it INVISIBLE.
					tuji_two.setVisibility(View.VISIBLE);
					tuji_three.setVisibility(View.INVISIBLE);
				}else{
					tuji_two.setVisibility(View.VISIBLE);
					tuji_three.setVisibility(View.VISIBLE);
				}
			}else if(newsType==0){//图文
				ll_2_tuji.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.VISIBLE);
				// Net effect of the nested checks: a non-empty pubtime is shown through
				// TimeUtil.toAnotherForm, otherwise the date text is cleared.
				if (IsNonEmptyUtils.isString(data.getPubtime())) {//截取时间
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}else{
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_4.setText("");
					}
				}
				
				tv_title_tuwen.setText(data.getName());
				imageLoader.displayImage(data.getNewsPic(), img_tuwen, options);
			}else if(newsType==2){//视频
				//设置宽高
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, videoHeight);
				// Layout params are rebuilt on each bind: full width and videoHeight tall.
				rl_video.setLayoutParams(params);
				
				rl_1_tuwen.setVisibility(View.GONE);
				ll3_video.setVisibility(View.VISIBLE);
				ll_2_tuji.setVisibility(View.GONE);
				// With a non-empty pubtime both branches show it formatted; newsAttr matters only
				// when pubtime is empty, where a non-empty newsAttr still passes pubtime to
				// TimeUtil.toAnotherForm and an empty one clears the text.
				if (IsNonEmptyUtils.isString(data.getNewsAttr())) {//截取时间
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_3_1.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_3_1.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}else{
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_3_1.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_3_1.setText("");
					}
				}
				
				tv_video_name.setText(data.getName());
				imageLoader.displayImage(data.getNewsPic(), iv_3_1, options);
				
			}else{
				// The fallback for -1 and unknown codes repeats the image-text binding, so an item
				// never ends up with all three containers hidden.
				ll_2_tuji.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.VISIBLE);
				if (IsNonEmptyUtils.isString(data.getPubtime())) {//截取时间
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}else{
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_4.setText("");
					}
				}
				
				tv_title_tuwen.setText(data.getName());
				imageLoader.displayImage(data.getNewsPic(), img_tuwen, options);
			}
		}

	}

	/**
	 * Current rows; set by the constructor and replaced by update.
	 */
	private List<MainJsonBean> mainList;
	private Activity mActivity;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

}
