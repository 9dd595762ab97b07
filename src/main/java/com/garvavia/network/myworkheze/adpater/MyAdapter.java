/*
 * Builds swipeable news rows on top of SlideBaseAdapter, choosing per item between a three-picture
 * gallery block and an article block with a title, a picture and a formatted publish time. getView
 * creates or recycles a row, caches its views in MyViewHolder through the view tag, and then fills
 * the block picked by the item's newsAttr. The slide state is bound once, when a row view is first
 * made. The row's position is rebound on every call so a recycled row points at its current item.
 */
package com.garvavia.network.myworkheze.adpater;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.mine.islide.SlideBaseAdapter;
import com.garvavia.network.myworkheze.mine.islide.SlideTouchView;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 数据适配器
 * 
 */
public class MyAdapter extends SlideBaseAdapter {

	/**
	 * Held by reference; getCount and getView read it directly, so the caller's list is the data
	 * source.
	 */
	private List<MainJsonBean> datas;
	private Context mContext;

	private LayoutInflater mLiLayoutInflater;

	public MyAdapter(Activity mActivity, List<MainJsonBean> datas, Context mContext) {

		// 赋值
		this.datas = datas;
		this.mContext = mContext;

		mLiLayoutInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * Hands one view id, the delete button, to the slide base class through this override.
	 */
	@Override
	public int[] getBindOnClickViewsIds() {
		return new int[] { R.id.tv_item_delete };
	}

	/**
	 * 总共多少条目
	 */
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * Each row reports the same id, 0.
	 */
	@Override
	public long getItemId(int postion) {
		return 0;
	}

	/**
	 * Shared by every row: discover_big1 shows while loading, for an empty URI and on failure,
	 * with memory and disk caching.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1)
            .showImageForEmptyUri(R.drawable.discover_big1).showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
            .cacheOnDisk(true).build();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private int videoHeight = new DisplayMetrics().widthPixels / 16 * 9;
	public class MyViewHolder {
		LinearLayout ll_hidden;// 侧滑隐藏布局
		LinearLayout rl_1_tuwen;
		LinearLayout ll3_video;
		LinearLayout ll_2_tuji;

		SlideTouchView mSlideTouchView;
		ImageView img, tuji_one, tuji_two, tuji_three, img_tuwen,iv_3_1;
		TextView tv_title_tuwen, tv_tuji_name, tv_video_name,tv_4,tv_3_1;

		RelativeLayout rl_video;
		LinearLayout ll_item;
		ImageView icon_play;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// This fresh holder is used only for a new view; for a recycled view it is replaced by the
		// one stored in the tag.
		MyViewHolder holder = new MyViewHolder();

		if (convertView == null) {

			// Inflation uses the parent's context with no parent attached, not the inflater built
			// in the constructor.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item_layout, null);
			holder.tv_title_tuwen = (TextView) convertView.findViewById(R.id.title); // 文章标题
			holder.img = (ImageView) convertView.findViewById(R.id.iv_tuwen_img);

			holder.icon_play = (ImageView) convertView.findViewById(R.id.icon_play);
			holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);

			holder.ll_item = ((LinearLayout) convertView.findViewById(R.id.ll_item));
			holder.ll_hidden = ((LinearLayout) convertView.findViewById(R.id.ll_hidden));

			holder.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);

			// 图文（本地）
			holder.rl_1_tuwen = (LinearLayout) convertView.findViewById(R.id.rl_1);
			// 图集- 音频
			holder.ll_2_tuji = (LinearLayout) convertView.findViewById(R.id.ll_2);

			// 视频
			holder.ll3_video = (LinearLayout) convertView.findViewById(R.id.ll3_video);

			// 图文（网络）
			holder.tv_title_tuwen = (TextView) convertView.findViewById(R.id.title);
			// 上传图片
			holder.img_tuwen = (ImageView) convertView.findViewById(R.id.iv_tuwen_img);

			// 图集名称
			holder.tv_tuji_name = (TextView) convertView.findViewById(R.id.tv_tuji_name);
			// 图集展示图片
			holder.tuji_one = (ImageView) convertView.findViewById(R.id.tuji_one);
			holder.tuji_two = (ImageView) convertView.findViewById(R.id.tuji_two);
			holder.tuji_three = (ImageView) convertView.findViewById(R.id.tuji_three);

			// 视频布局

			holder.rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);

			holder.tv_video_name = (TextView) convertView.findViewById(R.id.video_name);
			holder.iv_3_1 = (ImageView) convertView.findViewById(R.id.iv_3_1);
			//发布时间
			holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);

			// 视频间距
			holder.tv_3_1 = (TextView) convertView.findViewById(R.id.tv_3_1);
			
			// The holder must be tagged here so the else branch can find it when the list hands
			// this view back.
			convertView.setTag(holder);

			// 通过Adapter快捷绑定HolderView的SlideTouchView状态对象
			bindSlideState(holder.mSlideTouchView);

		} else {

			holder = (MyViewHolder) convertView.getTag();
		}

		MainJsonBean mainJsonBean = datas.get(position);

		// newsAttr arrives as text and is trimmed and parsed, so a value that is not an integer
		// makes Integer.valueOf throw NumberFormatException and the row is not built. A value of 2
		// selects the gallery block, 1 the article row with a play icon, and any other number the
		// plain article row.
		int newsAttr = Integer.valueOf(mainJsonBean.getNewsAttr().trim());
		// The play icon is hidden first because a recycled row may still show it from a video
		// item.
		holder.icon_play.setVisibility(View.GONE);
		if (newsAttr == 2) {
			// 图集
			holder.rl_1_tuwen.setVisibility(View.GONE);
			holder.ll_2_tuji.setVisibility(View.VISIBLE);
			holder.ll3_video.setVisibility(View.GONE);

			// 文章标题
			holder.tv_tuji_name.setText(mainJsonBean.getName());

			// 图集展示图片
			if (IsNonEmptyUtils.isList(mainJsonBean.getAtlasList())) {
				// 展示图片
				if (mainJsonBean.getAtlasList().get(0).getPicPath() != null) {
					imageLoader.displayImage(mainJsonBean.getAtlasList().get(0).getPicPath(), holder.tuji_one, options);
				} else {
					imageLoader.displayImage(null, holder.tuji_one, options);
				}
				// Each of the three picture slots takes the matching atlas entry if it exists and
				// has a path. Otherwise it gets a null URI, which shows the placeholder and
				// replaces a recycled bitmap. For example, with two atlas entries tuji_one and
				// tuji_two load their paths and tuji_three shows discover_big1.
				if (mainJsonBean.getAtlasList().size() > 1) {
					if (mainJsonBean.getAtlasList().get(1).getPicPath() != null) {
						imageLoader.displayImage(mainJsonBean.getAtlasList().get(1).getPicPath(), holder.tuji_two, options);
					} else {
						imageLoader.displayImage(null, holder.tuji_two, options);
					}
				} else {
					imageLoader.displayImage(null, holder.tuji_two, options);
				}
				if (mainJsonBean.getAtlasList().size() > 2) {
					if (mainJsonBean.getAtlasList().get(2).getPicPath() != null) {
						imageLoader.displayImage(mainJsonBean.getAtlasList().get(2).getPicPath(), holder.tuji_three, options);
					} else {
						imageLoader.displayImage(null, holder.tuji_three, options);
					}
				} else {
					imageLoader.displayImage(null, holder.tuji_three, options);
				}
			} else {
				// 直接展示图片
				imageLoader.displayImage(mainJsonBean.getNewsPic(), holder.tuji_one, options);
				// When the atlas list check fails, the news picture and the two extra args are
				// used as the three picture URLs.
				imageLoader.displayImage(mainJsonBean.getNewsArgs0(), holder.tuji_two, options);
				imageLoader.displayImage(mainJsonBean.getNewsArgs1(), holder.tuji_three, options);
			}

		} else {
			// 文章
			holder.ll_2_tuji.setVisibility(View.GONE);
			holder.ll3_video.setVisibility(View.GONE);
			holder.rl_1_tuwen.setVisibility(View.VISIBLE);
			
			if(newsAttr==0)
			{//文章
				// A pubtime that passes the string check is shown after TimeUtil.toAnotherForm.
				// Otherwise the time text is set to empty so a recycled row drops the old time.
				if(IsNonEmptyUtils.isString(mainJsonBean.getPubtime())){
					if(IsNonEmptyUtils.isString(mainJsonBean.getPubtime())){
						holder.tv_4.setText(TimeUtil.toAnotherForm(mainJsonBean.getPubtime()));
					}else{
						holder.tv_4.setText(TimeUtil.toAnotherForm(mainJsonBean.getPubtime()));
					}
				}else if(IsNonEmptyUtils.isString(mainJsonBean.getPubtime())){
					holder.tv_4.setText(TimeUtil.toAnotherForm(mainJsonBean.getPubtime()));
				}else{
					holder.tv_4.setText("");
				}
			
			}
			else if(newsAttr==1)
			{//视频
				// Video items use the article layout plus the visible play icon, with the same
				// publish-time rule.
				holder.icon_play.setVisibility(View.VISIBLE);
				if(IsNonEmptyUtils.isString(mainJsonBean.getPubtime())){
					if(IsNonEmptyUtils.isString(mainJsonBean.getPubtime())){
						holder.tv_4.setText(TimeUtil.toAnotherForm(mainJsonBean.getPubtime()));
					}else{
						holder.tv_4.setText(TimeUtil.toAnotherForm(mainJsonBean.getPubtime()));
					}
				}else if(IsNonEmptyUtils.isString(mainJsonBean.getPubtime())){
					holder.tv_4.setText(TimeUtil.toAnotherForm(mainJsonBean.getPubtime()));
				}else{
					holder.tv_4.setText("");
				}
				
				
			}
			else
			{//文章

				// Any newsAttr other than 0, 1 or 2 is shown like an article.
				if(IsNonEmptyUtils.isString(mainJsonBean.getPubtime())){
					if(IsNonEmptyUtils.isString(mainJsonBean.getPubtime())){
						holder.tv_4.setText(TimeUtil.toAnotherForm(mainJsonBean.getPubtime()));
					}else{
						holder.tv_4.setText(TimeUtil.toAnotherForm(mainJsonBean.getPubtime()));
					}
				}else if(IsNonEmptyUtils.isString(mainJsonBean.getPubtime())){
					holder.tv_4.setText(TimeUtil.toAnotherForm(mainJsonBean.getPubtime()));
				}else{
					holder.tv_4.setText("");
				}
				
			}
			holder.tv_title_tuwen.setText(mainJsonBean.getName());
			// Title and picture are set for every non-gallery item, after the time text.
			imageLoader.displayImage(mainJsonBean.getNewsPic(), holder.img_tuwen, options);
		}

		// Runs for both new and recycled rows so the slide view is tied to the position it now
		// shows.
		bindSlidePosition(holder.mSlideTouchView, position);

		return convertView;
	}
}
