/*
 * Binds a list of MainJsonBean news items to rows that all use one item layout holding seven
 * alternative sections. For each item, the holder parses the news type string and shows one
 * section, hides the other six, and then fills that section's title, formatted publish time and
 * pictures. Pictures load through the shared Universal Image Loader instance and its display
 * options. update reassigns the adapter's list field and calls notifyDataSetChanged.
 */
package com.garvavia.network.myworkheze.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * The adapter keeps only the image setup that rows share; each row's views and binding live in the
 * holder returned by getHolder.
 */
public class NewListBannerAdapter extends MyBaseAdapter<MainJsonBean> {

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * This field sits beside the list passed to the base constructor, and update reassigns only
	 * this field.
	 */
	private List<MainJsonBean> mainList;
	private int videoHeight;
    private Activity mActivity;


	public NewListBannerAdapter(Activity mContext, List<MainJsonBean> mainList) {
		super(mainList);
		this.mainList = mainList;
		// The same placeholder drawable shows while loading, for a null or empty URI and on
		// failure, so a row never shows a blank image slot; RGB_565 stores two bytes per pixel
		// instead of four.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.discover_big1)
		.showStubImage(R.drawable.discover_big1)
		.showImageForEmptyUri(R.drawable.discover_big1)
		.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();	
		// The library singleton must already have been initialised with a configuration before any
		// row calls displayImage, or the library throws.
		imageLoader = ImageLoader.getInstance();
		DisplayMetrics dm = new DisplayMetrics();
		this.videoHeight = dm.widthPixels/16*9;
	}


	/**
	 * Each call builds a new holder; as an inner class it reads this adapter's imageLoader and
	 * options.
	 */
	@Override
	public BaseHolder<MainJsonBean> getHolder() {
		return new ViewHolder();
	}

	/**
	 * The holder owns the views of one row, and the fields are grouped by the section they belong
	 * to.
	 */
	class ViewHolder extends BaseHolder<MainJsonBean> {

		//图文
		LinearLayout rl_1_tuwen;
		//图集
		LinearLayout ll_2_tuji;
		TextView tv_title_left_bottom, tv_title_left_bottom1,
		tv_title_left_bottom2, tv_title_left_bottom3;
		
		//视频
		LinearLayout ll3_video;
		RelativeLayout rl_video;
		// 视频名称
		TextView tv_video_name;
		ImageView iv_3_1;
		private TextView video_from;

		TextView tv_3_1;
		private TextView video_from_time;// 视频来源时间
		TextView tv_title_tuwen;// 图文的文字标题
		RoundedImageView img_tuwen;// 图文的图片，这里使用圆角图片
		TextView tv_4;
		TextView tv_5;
		ImageView iv_tonglan;

		private RoundedImageView iv_tonglan6;
		LinearLayout ll4_tonglan;
		LinearLayout ll6_tonglan;
		private TextView title_6;

		LinearLayout rl_5;
		TextView title5;
		ImageView tuji_one;
		ImageView tuji_two;
		ImageView tuji_three;
		TextView tv_tuji_name;

		// 横栏的视频
		private View lltonglan_video;
	    private RoundedImageView iv_3_1_tonglan;
		private TextView video_name_tonglan;
		private TextView video_from_time_tonglan;// 视频来源时间

		@Override
		public View initView() {
			// The layout contains the views for all seven sections, and refreshView decides which
			// of them is visible.
			View mView = UIUtils.inflate(R.layout.home_fragment_list_item);
			rl_1_tuwen = (LinearLayout) mView.findViewById(R.id.rl_1);
			ll_2_tuji = (LinearLayout) mView.findViewById(R.id.ll_2);
			ll3_video = (LinearLayout) mView.findViewById(R.id.ll3_video);
			ll4_tonglan = (LinearLayout) mView.findViewById(R.id.ll4_tonglan);
			tv_title_left_bottom = (TextView) mView
					.findViewById(R.id.tv_title_left_bottom);
			tv_title_left_bottom1 = (TextView) mView
					.findViewById(R.id.tv_title_left_bottom1);
			tv_title_left_bottom2 = (TextView) mView
					.findViewById(R.id.tv_title_left_bottom2);
			tv_title_left_bottom3 = (TextView) mView
					.findViewById(R.id.tv_title_left_bottom3);
			// 图文
			tv_title_tuwen = (TextView) mView.findViewById(R.id.title);
			img_tuwen = (RoundedImageView) mView.findViewById(R.id.iv_tuwen_img);

			// 图集
			tv_tuji_name = (TextView) mView.findViewById(R.id.tv_tuji_name);
			tuji_one = (ImageView) mView.findViewById(R.id.tuji_one);
			tuji_two = (ImageView) mView.findViewById(R.id.tuji_two);
			tuji_three = (ImageView) mView.findViewById(R.id.tuji_three);


			// 视频
			rl_video = (RelativeLayout) mView.findViewById(R.id.rl_video);
			tv_video_name = (TextView) mView.findViewById(R.id.video_name);
			iv_3_1 = (ImageView) mView.findViewById(R.id.iv_3_1);
			video_from_time = (TextView) mView.findViewById(R.id.video_from_time);

			tv_4 = (TextView) mView.findViewById(R.id.tv_4);
			tv_3_1 = (TextView) mView.findViewById(R.id.tv_3_1);

			// 通栏
			iv_tonglan = (ImageView) mView.findViewById(R.id.iv_tonglan);
			ll6_tonglan = (LinearLayout) mView.findViewById(R.id.ll6_tonglan);
			iv_tonglan6 = (RoundedImageView) mView.findViewById(R.id.iv_tonglan6);
			title_6 = (TextView) mView.findViewById(R.id.title_6);

			rl_5 = (LinearLayout) mView.findViewById(R.id.rl_5);
			title5 = (TextView) mView.findViewById(R.id.title5);
			tv_5 = (TextView) mView.findViewById(R.id.tv_5);

			//横向的视频
			lltonglan_video = mView.findViewById(R.id.lltonglan_video);
			iv_3_1_tonglan = (RoundedImageView) mView.findViewById(R.id.iv_3_1_tonglan);
			video_name_tonglan = (TextView) mView.findViewById(R.id.video_name_tonglan);
			video_from_time_tonglan =	(TextView) mView.findViewById(R.id.video_from_time_tonglan);
			return mView;
		}

		@Override
		public void refreshView(MainJsonBean data, int position) {

			// 通过判断type的类型，来设置显示的布局
			int single_type = (data.getNewsType() == null || data.getNewsType().isEmpty())
					? -1 : Integer.valueOf(data.getNewsType());
			System.out.println("type===="+single_type);
			// Each branch sets the visibility of all seven sections, because a row can be re-bound
			// with an item of a different type and would otherwise keep the previous section
			// visible.
			if (single_type == 1) {
				rl_1_tuwen.setVisibility(View.GONE);
				ll_2_tuji.setVisibility(View.VISIBLE);
				ll3_video.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				lltonglan_video.setVisibility(View.GONE);
				ll6_tonglan.setVisibility(View.GONE);
				//赋值
				tv_tuji_name.setText(data.getName());
				// The three slots are first reset to the empty-URI placeholder so that a re-bound
				// row does not keep a previous item's pictures when this item has fewer of them.
				imageLoader.displayImage(null, tuji_one, options);
				imageLoader.displayImage(null, tuji_two, options);
				imageLoader.displayImage(null, tuji_three, options);
				// The first picture needs a path that passes isString, while the second and third
				// need only enough entries and a non-null path; with two entries, for example,
				// tuji_three keeps its placeholder.
				if (IsNonEmptyUtils.isList(data.getAtlasList())) {
					if (IsNonEmptyUtils.isString(((AtLastListBean) data.getAtlasList().get(0)).getPicPath())) {
						imageLoader.displayImage(
								((AtLastListBean) data.getAtlasList().get(0)).getPicPath(),
								tuji_one, options);
					}
					if (data.getAtlasList().size() > 1
							&& ((AtLastListBean) data.getAtlasList().get(1)).getPicPath() != null) {
						imageLoader.displayImage(((AtLastListBean) data.getAtlasList().get(1))
								.getPicPath(), tuji_two, options);
					}
					if (data.getAtlasList().size() > 2
							&& ((AtLastListBean) data.getAtlasList().get(2)).getPicPath() != null) {
						imageLoader.displayImage(((AtLastListBean) data.getAtlasList().get(2))
								.getPicPath(), tuji_three, options);
					}
				}
			} else if (single_type == 0) {
				// Type 0 is the text-and-image layout and shows the title, the time and one
				// rounded picture.
				ll6_tonglan.setVisibility(View.GONE);
				ll_2_tuji.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.VISIBLE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				lltonglan_video.setVisibility(View.GONE);

				
				// All four paths of these nested checks make the same call, so tv_4 always
				// receives TimeUtil.toAnotherForm of the pubtime.
				if (IsNonEmptyUtils.isString(data.getPubtime())) {
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}else {
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}
				
				tv_title_tuwen.setText(data.getName());
				// An exception from the loader is printed and the row stays bound with its text
				// already set.
				try {
					imageLoader.displayImage(
							data.getNewsPic(), img_tuwen, options);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (single_type == 2) {
				// Type 2 shows the video section with its name, publish time and cover picture.
				ll6_tonglan.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.GONE);
				ll3_video.setVisibility(View.VISIBLE);
				ll_2_tuji.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				lltonglan_video.setVisibility(View.GONE);

				tv_video_name.setText(data.getName());
				// The time is cleared when it is empty, so a re-bound row does not show the
				// previous item's time.
				if(IsNonEmptyUtils.isString(data.getPubtime())){
					video_from_time.setText(TimeUtil.ForMat(data.getPubtime()));
				}else{
					video_from_time.setText("");
				}
				try {
					imageLoader.displayImage(
							data.getNewsPic(), iv_3_1,
							options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (single_type == 3) {
				// Type 3 fills only the banner picture, and no text is set for it.
				ll6_tonglan.setVisibility(View.GONE);
				ll_2_tuji.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.VISIBLE);
				lltonglan_video.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
                
                System.out.println("通栏图==="+data.getNewsPic());
                try {
					imageLoader.displayImage(
							data.getNewsPic(), iv_tonglan,
							options);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (single_type == 4) {
				// Type 4 is a text-only row with a title and a time and loads no picture.
				ll6_tonglan.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.GONE);
				lltonglan_video.setVisibility(View.GONE);

				ll3_video.setVisibility(View.GONE);
				ll_2_tuji.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.VISIBLE);
				title5.setText(data.getName());
				// As in type 0, every path here sets tv_5 to TimeUtil.toAnotherForm of the
				// pubtime.
				if (IsNonEmptyUtils.isString(data.getPubtime())) {
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_5.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_5.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}else {
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_5.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_5.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}

			} else if (single_type == 5) {//横向排列的视频
				// Type 5 mirrors type 2 in the horizontal video section, formatting the time with
				// TimeUtil.ForMat and clearing it when empty.
				ll6_tonglan.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.GONE);
				lltonglan_video.setVisibility(View.VISIBLE);

				ll_2_tuji.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);

				//赋值
				video_name_tonglan.setText(data.getName());
				if (IsNonEmptyUtils.isString(data.getPubtime())) {
					video_from_time_tonglan.setText(TimeUtil.ForMat(data.getPubtime()));
				}else{
					video_from_time_tonglan.setText("");
				}
				try {
					imageLoader.displayImage(
							data.getNewsPic(), iv_3_1_tonglan,
							options);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			else if (single_type == 6) {
				// Type 6 shows the rounded banner with a title and a picture but no time.
				ll6_tonglan.setVisibility(View.VISIBLE);
				rl_1_tuwen.setVisibility(View.GONE);
				lltonglan_video.setVisibility(View.GONE);

				ll_2_tuji.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);

				//赋值
				title_6.setText(data.getName());
				try {
					imageLoader.displayImage(data.getNewsPic(),iv_tonglan6,options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				// This branch catches -1 from a missing type and any number outside 0 to 6, and
				// renders the same text-and-image layout as type 0.
				ll6_tonglan.setVisibility(View.GONE);
				ll_2_tuji.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.VISIBLE);
				ll4_tonglan.setVisibility(View.GONE);
				lltonglan_video.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				
				if (IsNonEmptyUtils.isString(data.getPubtime())) {
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}else {
					if (IsNonEmptyUtils.isString(data.getPubtime())) {
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}else{
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}
				tv_title_tuwen.setText(data.getName());
				try {
					imageLoader.displayImage(
							data.getNewsPic(), img_tuwen, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	

	/**
	 * Rows rebuild after notifyDataSetChanged, and what they show depends on the list that the
	 * base class reads.
	 */
	public void update(List<MainJsonBean> data) {
		mainList = data;
		notifyDataSetChanged();
	}



}
