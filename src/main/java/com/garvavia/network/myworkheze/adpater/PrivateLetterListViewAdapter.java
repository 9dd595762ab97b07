/*
 * Binds a list of SiXinBean messages to chat rows for a ListView, placing each message on a left
 * or right block chosen by getIsSelf and filling text, image or voice content chosen by
 * getMsgType. The constructor builds two image-loading option sets, one for sender avatars and one
 * for photos, and derives voice bubble widths from the screen width. getView reads the bean at the
 * requested position on every call and builds the row from scratch. Left-side images go through a
 * MyGridViewAdapter grid, while right-side images fill up to nine fixed ImageViews. Taps on images
 * start PhotoActivity with a 1-based position string and a Serializable list of strings, and a tap
 * on the left play button starts that button's background animation.
 */
package com.garvavia.network.myworkheze.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.SiXinBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.view.RoundedImageView;
import com.garvavia.network.myworkheze.zhibo.PhotoActivity;
import com.garvavia.network.myworkheze.zhibo.adpater.MyGridViewAdapter;
import com.garvavia.network.myworkheze.zhibo.viewwight.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no view holder; every field except animation is set once in the constructor and afterwards
 * only read by getView and its listeners.
 */
public class PrivateLetterListViewAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, to read the display metrics and to start PhotoActivity from the tap
	 * handlers.
	 */
	private Context mContext;
	/**
	 * Stored by reference, not copied, so getCount, getItem and getView read the caller's list
	 * directly and see its edits once the adapter is told the data changed.
	 */
	private List<SiXinBean> mList;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private DisplayImageOptions optionsPhoto;
	private ImageLoader imageLoaderPhoto;
	/**
	 * Holds the AnimationDrawable started by the most recent left play-button tap; it is one field
	 * shared by all rows, so each tap overwrites it.
	 */
	private AnimationDrawable animation;
	/* 发送语音最大长度px */
	private int mMaxItemWith;
	/* 发送语音最小长度px */
	private int mMinItemWith;
	
	/**
	 * Builds all shared state once; the screen width is read here only, so the bubble widths keep
	 * the values from construction time.
	 */
	public PrivateLetterListViewAdapter(Context context, List<SiXinBean> list) {
		mContext = context;
		mList = list;
		
		// Avatar options: touxiang fills the view while loading, for an empty URI and on failure;
		// memory caching is off, disk caching is on, and RGB_565 decodes two bytes per pixel
		// instead of four.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.touxiang)
		.showImageForEmptyUri(R.drawable.touxiang)
		.showImageOnFail(R.drawable.touxiang).cacheInMemory(false)
		.cacheOnDisk(true) 
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		
		// Photo options match the avatar options except that the placeholder for loading, empty
		// URI and failure is the replace drawable.
		optionsPhoto = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.replace)
		.showImageForEmptyUri(R.drawable.replace)
		.showImageOnFail(R.drawable.replace).cacheInMemory(false)
		.cacheOnDisk(true) 
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// ImageLoader.getInstance returns the library's singleton, so imageLoader and
		// imageLoaderPhoto are the same object and only the options passed with each call differ.
		imageLoaderPhoto = ImageLoader.getInstance();
		
	    WindowManager wManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE); 
        DisplayMetrics metrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(metrics); 
        // Example: a 1080 px wide screen gives a maximum of (int)(1080 * 0.7f) = 756 px and a
        // minimum of (int)(1080 * 0.15f) = 162 px.
        mMaxItemWith = (int) (metrics.widthPixels * 0.7f); 
        mMinItemWith = (int) (metrics.widthPixels * 0.15f);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself from the shared list, so changes made to it by a caller affect
		// that list.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so an id does not follow its message when items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so every visibility,
		// text and listener below starts from the layout's defaults rather than from an earlier
		// message.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.letter_item_response_layout,
				parent, false);
		RelativeLayout rl_left = (RelativeLayout) convertView
				.findViewById(R.id.rl_left);
		RoundedImageView riv_lefthead = (RoundedImageView) convertView
				.findViewById(R.id.riv_lefthead);
		TextView ftv_leftname = (TextView) convertView
				.findViewById(R.id.ftv_leftname);
		TextView ftv_lefttime = (TextView) convertView
				.findViewById(R.id.ftv_lefttime);
		TextView tv_leftComment = (TextView) convertView
				.findViewById(R.id.tv_leftComment);
		final NoScrollGridView ngv_leftPhoto = (NoScrollGridView) convertView
				.findViewById(R.id.ngv_leftPhoto);
		RelativeLayout rl_leftVoice = (RelativeLayout) convertView
				.findViewById(R.id.rl_leftVoice);
		ImageView img_leftPlay = (ImageView) convertView
				.findViewById(R.id.img_leftPlay);
		// The background is reset on each bind; the tap handler below casts this background to
		// AnimationDrawable, so the yuyinbofang resource has to be an animation drawable or the
		// cast throws.
		img_leftPlay.setBackgroundResource(R.drawable.yuyinbofang);
		TextView tv_leftLengthText = (TextView) convertView
				.findViewById(R.id.tv_leftLengthTime);
		RelativeLayout rl_right = (RelativeLayout) convertView
				.findViewById(R.id.rl_right);
		RoundedImageView iv_rightHead = (RoundedImageView) convertView
				.findViewById(R.id.iv_rightHead);
		TextView tv_rightUsername = (TextView) convertView
				.findViewById(R.id.tv_rightUsername);
		TextView tv_rightTime = (TextView) convertView
				.findViewById(R.id.tv_rightTime);
		final TextView tv_rightComment = (TextView) convertView
				.findViewById(R.id.tv_rightComment);
		LinearLayout ll_privatephoto = (LinearLayout) convertView
				.findViewById(R.id.ll_privatephoto);
		ImageView img_privatephoto1 = (ImageView) convertView.findViewById(R.id.img_privatephoto1);
		ImageView img_privatephoto2 = (ImageView) convertView.findViewById(R.id.img_privatephoto2);
		ImageView img_privatephoto3 = (ImageView) convertView.findViewById(R.id.img_privatephoto3);
		ImageView img_privatephoto4 = (ImageView) convertView.findViewById(R.id.img_privatephoto4);
		ImageView img_privatephoto5 = (ImageView) convertView.findViewById(R.id.img_privatephoto5);
		ImageView img_privatephoto6 = (ImageView) convertView.findViewById(R.id.img_privatephoto6);
		ImageView img_privatephoto7 = (ImageView) convertView.findViewById(R.id.img_privatephoto7);
		ImageView img_privatephoto8 = (ImageView) convertView.findViewById(R.id.img_privatephoto8);
		ImageView img_privatephoto9 = (ImageView) convertView.findViewById(R.id.img_privatephoto9);
		RelativeLayout rl_rightVoice = (RelativeLayout) convertView
				.findViewById(R.id.rl_rightVoice);
		View rl_rightsound = (View) convertView
				.findViewById(R.id.rl_rightsound);
		TextView tv_rightLengthText = (TextView) convertView
				.findViewById(R.id.tv_rightLengthTime);
		// A row whose isSelf check fails, or whose value is neither "0" nor "1", gets no
		// visibility changes, so both blocks stay as the layout declares them.
		if (IsNonEmptyUtils.isString(mList.get(position).getIsSelf())) {
			String isSelf = mList.get(position).getIsSelf();
			// Value "0" shows only the left block, and the avatar, name, time and content all go
			// to left-side views.
			if (isSelf.equals("0")) {
				rl_left.setVisibility(View.VISIBLE);
				rl_right.setVisibility(View.GONE);
				// An empty or failing avatar URL shows touxiang through the avatar options.
				imageLoader.displayImage(mList.get(position)
						.getSenderImg(), riv_lefthead,
						options);
				ftv_leftname
						.setText(mList.get(position).getSenderName());
		
					if (IsNonEmptyUtils.isString(mList.get(position)
							.getSendTime())) {
						
						try {
							// If toOtherForm throws ParseException the trace is printed and the
							// time view keeps its layout text; the rest of the row is still bound.
							ftv_lefttime.setText(TimeUtil.toOtherForm(mList.get(position)
									.getSendTime()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					if (IsNonEmptyUtils.isString(mList.get(position)
							.getMsgType())) {
						String msgType = mList.get(position).getMsgType();
						// Each type branch shows exactly one of the text, photo and voice views
						// and hides the other two; an unknown type changes none of them.
						if (msgType.equals("1")) { // 文字消息
							tv_leftComment.setVisibility(View.VISIBLE);
							ngv_leftPhoto.setVisibility(View.GONE);
							rl_leftVoice.setVisibility(View.GONE);
							tv_leftComment.setText(mList.get(position)
									.getMsgContent());							
						} else if (msgType.equals("2")) { // 图片消息						
							tv_leftComment.setVisibility(View.GONE);
							ngv_leftPhoto.setVisibility(View.VISIBLE);
							rl_leftVoice.setVisibility(View.GONE);
							final List<String> photoUrls = new ArrayList<String>();
							// Java's split drops trailing empty strings, so "a,b," gives two URLs,
							// and a value with no comma gives a one-element list.
							String[] photoUrls1 = mList.get(position).getThumbImages().split(",");
							for(int i = 0; i<photoUrls1.length; i++) {
								photoUrls.add(photoUrls1[i]);
							}
							// A new grid adapter is made per bind because the row itself is new
							// each time.
							MyGridViewAdapter gridviewadapter = new MyGridViewAdapter(mContext,
									photoUrls);
							ngv_leftPhoto.setAdapter(gridviewadapter);
							gridviewadapter.notifyDataSetChanged();
							// Tapping grid cell itemPosition sends that position as a 1-based
							// string, for example "3" for the third cell, together with the same
							// thumbnail URL list the grid shows.
							ngv_leftPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parentView,
										View itemView, int itemPosition, long itemId) {
									Intent intent = new Intent(mContext,
											PhotoActivity.class);
									intent.putExtra("position", "" + (itemPosition + 1));
									intent.putExtra("list",
											(Serializable) photoUrls);
									mContext.startActivity(intent);
								}
							});
						} else if (msgType.equals("3")) { // 语音消息
							tv_leftComment.setVisibility(View.GONE);
							ngv_leftPhoto.setVisibility(View.GONE);
							rl_leftVoice.setVisibility(View.VISIBLE);
							// The duration gets a ″ suffix, so "12" is shown as 12″; if the check
							// fails the layout's text stays.
							if (IsNonEmptyUtils.isString(mList.get(position).getDuration())) {
								tv_leftLengthText.setText(mList.get(position).getDuration()
										+ "″");
							}
							// The animation starts only when the message content passes the check;
							// v is img_leftPlay itself, and the started drawable is kept in the
							// shared animation field.
							img_leftPlay.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if(IsNonEmptyUtils.isString(mList.get(position).getMsgContent())) {
										animation = (AnimationDrawable) v
												.getBackground();
										animation.start();
									}
								}
							});
						}
					}
			} else if (isSelf.equals("1")) {
				// Value "1" mirrors the left branch on the right block, loading the avatar into
				// iv_rightHead with the same avatar options.
				rl_left.setVisibility(View.GONE);
				rl_right.setVisibility(View.VISIBLE);
				imageLoader.displayImage(mList.get(position)
						.getSenderImg(), iv_rightHead,
						options);
				tv_rightUsername.setText(mList.get(position).getSenderName());
				
				if (IsNonEmptyUtils.isString(mList.get(position)
						.getSendTime())) {
						try {
							tv_rightTime.setText(TimeUtil.toOtherForm(mList.get(position)
									.getSendTime()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
				}
				if (IsNonEmptyUtils.isString(mList.get(position)
						.getMsgType())) {
					String msgType = mList.get(position).getMsgType();
					if (msgType.equals("1")) { // 文字消息
						tv_rightComment.setVisibility(View.VISIBLE);
						ll_privatephoto.setVisibility(View.GONE);
						rl_rightVoice.setVisibility(View.GONE);
						tv_rightComment.setText(mList.get(position)
								.getMsgContent());		
					} else if (msgType.equals("2")) { // 图片消息
						tv_rightComment.setVisibility(View.GONE);
						ll_privatephoto.setVisibility(View.VISIBLE);
						rl_rightVoice.setVisibility(View.GONE);						
						// Two parallel lists are built: photoUrls from getThumbImages feeds the
						// visible thumbnails, and photoContents from getMsgContent is what
						// PhotoActivity receives on a tap.
						final List<String> photoUrls = new ArrayList<String>();
						final List<String> photoContents = new ArrayList<String>();
						String[] photoUrls1 = mList.get(position).getThumbImages().split(",");
						String[] photoContents1 = mList.get(position).getMsgContent().split(",");
						// Both arrays are indexed by the same i, so msgContent has to split into
						// at least as many entries as thumbImages; any extra msgContent entries
						// are ignored.
						for(int i = 0; i<photoUrls1.length; i++) {
							photoUrls.add(photoUrls1[i]);
							photoContents.add(photoContents1[i]);
						}
						// The chain below shows the first size ImageViews in order and hides the
						// rest, for example size 4 shows views 1 to 4, hides 5 to 9 and loads URLs
						// 0 to 3. A size above nine matches no branch, so no visibility changes
						// and no image loads.
						if (IsNonEmptyUtils.isList(photoUrls)) {
							int size = photoUrls.size();
							// size>0&&size<=1 holds only for size 1, and each later branch
							// likewise matches exactly one count.
							if(size>0&&size<=1) {
								img_privatephoto1.setVisibility(View.VISIBLE);
								img_privatephoto2.setVisibility(View.GONE);
								img_privatephoto3.setVisibility(View.GONE);
								img_privatephoto4.setVisibility(View.GONE);
								img_privatephoto5.setVisibility(View.GONE);
								img_privatephoto6.setVisibility(View.GONE);
								img_privatephoto7.setVisibility(View.GONE);
								img_privatephoto8.setVisibility(View.GONE);
								img_privatephoto9.setVisibility(View.GONE);
								imageLoaderPhoto.displayImage(photoUrls.get(0), img_privatephoto1, optionsPhoto);
							}
							else if(size>1&&size<=2) {
								img_privatephoto1.setVisibility(View.VISIBLE);
								img_privatephoto2.setVisibility(View.VISIBLE);
								img_privatephoto3.setVisibility(View.GONE);
								img_privatephoto4.setVisibility(View.GONE);
								img_privatephoto5.setVisibility(View.GONE);
								img_privatephoto6.setVisibility(View.GONE);
								img_privatephoto7.setVisibility(View.GONE);
								img_privatephoto8.setVisibility(View.GONE);
								img_privatephoto9.setVisibility(View.GONE);
								imageLoaderPhoto.displayImage(photoUrls.get(0), img_privatephoto1, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(1), img_privatephoto2, optionsPhoto);
							}
							else if(size>2&&size<=3) {
								img_privatephoto1.setVisibility(View.VISIBLE);
								img_privatephoto2.setVisibility(View.VISIBLE);
								img_privatephoto3.setVisibility(View.VISIBLE);
								img_privatephoto4.setVisibility(View.GONE);
								img_privatephoto5.setVisibility(View.GONE);
								img_privatephoto6.setVisibility(View.GONE);
								img_privatephoto7.setVisibility(View.GONE);
								img_privatephoto8.setVisibility(View.GONE);
								img_privatephoto9.setVisibility(View.GONE);
								imageLoaderPhoto.displayImage(photoUrls.get(0), img_privatephoto1, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(1), img_privatephoto2, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(2), img_privatephoto3, optionsPhoto);
							}
							else if(size>3&&size<=4) {
								img_privatephoto1.setVisibility(View.VISIBLE);
								img_privatephoto2.setVisibility(View.VISIBLE);
								img_privatephoto3.setVisibility(View.VISIBLE);
								img_privatephoto4.setVisibility(View.VISIBLE);
								img_privatephoto5.setVisibility(View.GONE);
								img_privatephoto6.setVisibility(View.GONE);
								img_privatephoto7.setVisibility(View.GONE);
								img_privatephoto8.setVisibility(View.GONE);
								img_privatephoto9.setVisibility(View.GONE);
								imageLoaderPhoto.displayImage(photoUrls.get(0), img_privatephoto1, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(1), img_privatephoto2, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(2), img_privatephoto3, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(3), img_privatephoto4, optionsPhoto);
							}
							else if(size>4&&size<=5) {
								img_privatephoto1.setVisibility(View.VISIBLE);
								img_privatephoto2.setVisibility(View.VISIBLE);
								img_privatephoto3.setVisibility(View.VISIBLE);
								img_privatephoto4.setVisibility(View.VISIBLE);
								img_privatephoto5.setVisibility(View.VISIBLE);
								img_privatephoto6.setVisibility(View.GONE);
								img_privatephoto7.setVisibility(View.GONE);
								img_privatephoto8.setVisibility(View.GONE);
								img_privatephoto9.setVisibility(View.GONE);
								imageLoaderPhoto.displayImage(photoUrls.get(0), img_privatephoto1, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(1), img_privatephoto2, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(2), img_privatephoto3, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(3), img_privatephoto4, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(4), img_privatephoto5, optionsPhoto);
							}
							else if(size>5&&size<=6) {
								img_privatephoto1.setVisibility(View.VISIBLE);
								img_privatephoto2.setVisibility(View.VISIBLE);
								img_privatephoto3.setVisibility(View.VISIBLE);
								img_privatephoto4.setVisibility(View.VISIBLE);
								img_privatephoto5.setVisibility(View.VISIBLE);
								img_privatephoto6.setVisibility(View.VISIBLE);
								img_privatephoto7.setVisibility(View.GONE);
								img_privatephoto8.setVisibility(View.GONE);
								img_privatephoto9.setVisibility(View.GONE);
								imageLoaderPhoto.displayImage(photoUrls.get(0), img_privatephoto1, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(1), img_privatephoto2, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(2), img_privatephoto3, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(3), img_privatephoto4, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(4), img_privatephoto5, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(5), img_privatephoto6, optionsPhoto);
							}
							else if(size>6&&size<=7) {
								img_privatephoto1.setVisibility(View.VISIBLE);
								img_privatephoto2.setVisibility(View.VISIBLE);
								img_privatephoto3.setVisibility(View.VISIBLE);
								img_privatephoto4.setVisibility(View.VISIBLE);
								img_privatephoto5.setVisibility(View.VISIBLE);
								img_privatephoto6.setVisibility(View.VISIBLE);
								img_privatephoto7.setVisibility(View.VISIBLE);
								img_privatephoto8.setVisibility(View.GONE);
								img_privatephoto9.setVisibility(View.GONE);
								imageLoaderPhoto.displayImage(photoUrls.get(0), img_privatephoto1, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(1), img_privatephoto2, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(2), img_privatephoto3, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(3), img_privatephoto4, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(4), img_privatephoto5, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(5), img_privatephoto6, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(6), img_privatephoto7, optionsPhoto);
							}
							else if(size>7&&size<=8) {
								img_privatephoto1.setVisibility(View.VISIBLE);
								img_privatephoto2.setVisibility(View.VISIBLE);
								img_privatephoto3.setVisibility(View.VISIBLE);
								img_privatephoto4.setVisibility(View.VISIBLE);
								img_privatephoto5.setVisibility(View.VISIBLE);
								img_privatephoto6.setVisibility(View.VISIBLE);
								img_privatephoto7.setVisibility(View.VISIBLE);
								img_privatephoto8.setVisibility(View.VISIBLE);
								img_privatephoto9.setVisibility(View.GONE);
								imageLoaderPhoto.displayImage(photoUrls.get(0), img_privatephoto1, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(1), img_privatephoto2, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(2), img_privatephoto3, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(3), img_privatephoto4, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(4), img_privatephoto5, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(5), img_privatephoto6, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(6), img_privatephoto7, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(7), img_privatephoto8, optionsPhoto);
							}
							else if(size>8&&size<=9) {
								img_privatephoto1.setVisibility(View.VISIBLE);
								img_privatephoto2.setVisibility(View.VISIBLE);
								img_privatephoto3.setVisibility(View.VISIBLE);
								img_privatephoto4.setVisibility(View.VISIBLE);
								img_privatephoto5.setVisibility(View.VISIBLE);
								img_privatephoto6.setVisibility(View.VISIBLE);
								img_privatephoto7.setVisibility(View.VISIBLE);
								img_privatephoto8.setVisibility(View.VISIBLE);
								img_privatephoto9.setVisibility(View.VISIBLE);
								imageLoaderPhoto.displayImage(photoUrls.get(0), img_privatephoto1, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(1), img_privatephoto2, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(2), img_privatephoto3, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(3), img_privatephoto4, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(4), img_privatephoto5, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(5), img_privatephoto6, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(6), img_privatephoto7, optionsPhoto);
								imageLoaderPhoto.displayImage(photoUrls.get(7), img_privatephoto8, optionsPhoto);
								// Nine is the largest count with a view of its own; URL index 8
								// goes to the ninth view.
								imageLoaderPhoto.displayImage(photoUrls.get(8), img_privatephoto9, optionsPhoto);
							}
							// All nine listeners are attached whatever the size, but views set to
							// GONE cannot be tapped. Each sends its own fixed 1-based position,
							// from "1" here to "9" on the last view, and the photoContents list
							// rather than the thumbnail URLs.
							img_privatephoto1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,
											PhotoActivity.class);
									intent.putExtra("position", "1");
									intent.putExtra("list",
											(Serializable) photoContents);
									mContext.startActivity(intent);
								}
							});
							img_privatephoto2.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,
											PhotoActivity.class);
									intent.putExtra("position", "2");
									intent.putExtra("list",
											(Serializable) photoContents);
									mContext.startActivity(intent);
								}
							});
							img_privatephoto3.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,
											PhotoActivity.class);
									intent.putExtra("position", "3");
									intent.putExtra("list",
											(Serializable) photoContents);
									mContext.startActivity(intent);
								}
							});
							img_privatephoto4.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,
											PhotoActivity.class);
									intent.putExtra("position", "4");
									intent.putExtra("list",
											(Serializable) photoContents);
									mContext.startActivity(intent);
								}
							});
							img_privatephoto5.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,
											PhotoActivity.class);
									intent.putExtra("position", "5");
									intent.putExtra("list",
											(Serializable) photoContents);
									mContext.startActivity(intent);
								}
							});
							img_privatephoto6.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,
											PhotoActivity.class);
									intent.putExtra("position", "6");
									intent.putExtra("list",
											(Serializable) photoContents);
									mContext.startActivity(intent);
								}
							});
							img_privatephoto7.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,
											PhotoActivity.class);
									intent.putExtra("position", "7");
									intent.putExtra("list",
											(Serializable) photoContents);
									mContext.startActivity(intent);
								}
							});
							img_privatephoto8.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,
											PhotoActivity.class);
									intent.putExtra("position", "8");
									intent.putExtra("list",
											(Serializable) photoContents);
									mContext.startActivity(intent);
								}
							});
							// Sends "9" for the ninth thumbnail, the same itemPosition + 1
							// numbering the left grid uses.
							img_privatephoto9.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,
											PhotoActivity.class);
									intent.putExtra("position", "9");
									intent.putExtra("list",
											(Serializable) photoContents);
									mContext.startActivity(intent);
								}
							});
						}
					} else if (msgType.equals("3")) { // 语音消息
						// The voice branch hides the text and the photo strip; only the right side
						// resizes its sound bubble, while the left bubble keeps its layout width.
						tv_rightComment.setVisibility(View.GONE);
						ll_privatephoto.setVisibility(View.GONE);
						rl_rightVoice.setVisibility(View.VISIBLE);
						
						ViewGroup.LayoutParams lp = rl_rightsound
								.getLayoutParams();
						// The width does not depend on the duration: it is always mMinItemWith +
						// mMaxItemWith / 60 * 20, for example 162 + 756 / 60 * 20 = 162 + 252 =
						// 414 px on a 1080 px screen.
						lp.width = (int) (mMinItemWith + mMaxItemWith / 60f * 20);
						// Setting the params back makes the view request a new layout with the
						// changed width.
						rl_rightsound.setLayoutParams(lp);
						// Same ″ suffix as the left side; if the check fails the layout's duration
						// text stays.
						if (IsNonEmptyUtils.isString(mList.get(position)
								.getDuration())) {
							tv_rightLengthText.setText(mList.get(position).getDuration()
									+ "″");
						}
					}
				}
			}
		}
		// Always returns the newly inflated row, never the convertView passed in.
		return convertView;
	}
}
