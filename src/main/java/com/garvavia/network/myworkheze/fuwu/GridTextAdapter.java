/*
 * Fills a grid with one cell per service menu, showing its name and an icon loaded asynchronously
 * from its picture URL. Cell views are recycled through a holder stored in the view's tag.
 */
package com.garvavia.network.myworkheze.fuwu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridTextAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list without copying it, so later
	 * changes to that list show up on the next redraw.
	 */
	private List<FuwuChildBean> child_text_array = new ArrayList<FuwuChildBean>();
	private Context mContext;

	// 图片异步加载
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public GridTextAdapter(Context context, List<FuwuChildBean> imageText) {
		mContext = context;
		child_text_array = imageText;


		// The same placeholder drawable is used while loading, for an empty URI and on failure.
		// Loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1)
				.cacheInMemory(true).cacheOnDisk(true).build();
		// The shared ImageLoader must already be initialised with a configuration before
		// displayImage is called.
		imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return child_text_array.size();
	}

	public Object getItem(int position) {
		return child_text_array.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHodler mHodler;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_gridview_txt, null);
			mHodler = new ViewHodler();
			mHodler.mTvType = (TextView) convertView
					.findViewById(R.id.tv_item_goods_type);
			mHodler.fuwu_img_icon = (ImageView) convertView.findViewById(R.id.fuwu_img_icon);
			convertView.setTag(mHodler);

		} else {
			mHodler = (ViewHodler) convertView.getTag();
			
		}
		// Every bind sets the text and starts a new image load, because a recycled cell still
		// shows its previous menu.
		mHodler.mTvType.setText(child_text_array.get(position).getName());
		
		
		// 二级页面服务加载图片
		imageLoader.displayImage(child_text_array.get(position).getMenuPic(),
				mHodler.fuwu_img_icon, options);

		return convertView;
	}

	private class ViewHodler {

		private ImageView fuwu_img_icon;
		private TextView mTvType;

	}
}
