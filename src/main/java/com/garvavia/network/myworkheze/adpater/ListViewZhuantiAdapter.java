/*
 * Feeds a ListView with topic rows, each showing a trimmed name and a picture loaded through
 * Universal Image Loader. The constructor takes the row list and builds one display-options object
 * shared by all rows. setList swaps in a new list and refreshes the view. getView inflates or
 * recycles a row, and ViewHolder5 caches the row's two child views.
 */
package com.garvavia.network.myworkheze.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.CommunityListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题listview布局
 * 
 */
public class ListViewZhuantiAdapter extends BaseAdapter {
	/** 上下文 */
	private Context context;
	/** Adapter 数据集合 */
	private List<CommunityListBean> list = new ArrayList<CommunityListBean>();
	/** LayoutInflater */
	private LayoutInflater inflater;
	/** 宽度 */
	private int mWidth;
	/** 高度 */
	private int mHeight;
	/** imageloader配置项 */
	private DisplayImageOptions options;
	/** imageloader */
	private ImageLoader imageLoader;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param listBeans
	 * @param mWidth
	 * @param mHeight
	 */
	public ListViewZhuantiAdapter(Context context, List<CommunityListBean> listBeans, int mWidth, int mHeight) {
		this.context = context;
		if (context != null)
			this.inflater = LayoutInflater.from(this.context);
		// The list is stored by reference, not copied, so changes the caller makes to it show up
		// at the next refresh.
		this.list = listBeans;
		this.mWidth = mWidth;
		this.mHeight = mHeight;
		// 初始化imagelaoder配置
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big)
				.showImageForEmptyUri(R.drawable.discover_big).showImageOnFail(R.drawable.discover_big).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// All rows share the loader singleton. The options show discover_big while loading, for an
		// empty URI and on failure, cache in memory and on disk, and decode as RGB_565, two bytes
		// per pixel instead of four.
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 更新listView内容
	 * 
	 * @param listBeans
	 */
	public void setList(List<CommunityListBean> listBeans) {
		// A null list is ignored, so the adapter keeps showing its current rows instead of
		// clearing.
		if (listBeans != null) {
			this.list = listBeans;
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取条目个数
	 * 
	 */
	public int getCount() {
		return list.size();
	}

	/**
	 * 根据位置获取具体条目
	 * 
	 * @param position
	 * @return
	 */
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * 
	 * 获取convertView
	 * 
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder5 holder = null;
		if (convertView == null) {
			holder = new ViewHolder5();
			// Inflating with a null parent means the layout's root layout params are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.listview_adapter_zhuanti, null);

			holder.tv_title_5 = (TextView) convertView.findViewById(R.id.tv_title_5);

			holder.iv_image_5 = (ImageView) convertView.findViewById(R.id.iv_image_5);

			convertView.setTag(holder);
		} else {
			// A recycled row is blanked first so the previous row's title and bitmap are not seen
			// while the new picture loads.
			holder = (ViewHolder5) convertView.getTag();
			// 赋空值
			holder.tv_title_5.setText(null);
			holder.iv_image_5.setImageBitmap(null);
		}

		// 填充数据
		holder.tv_title_5.setText(list.get(position).getName().trim());
		// 填充图片
		try {

			// A null or empty picture path shows the discover_big placeholder per the options. Any
			// exception from this call is printed and the row is still returned.
			imageLoader.displayImage(list.get(position).getNodePic(), holder.iv_image_5, options);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * 
	 * 获取id
	 * 
	 */
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

	private class ViewHolder5 {
		/** 标题 */
		private TextView tv_title_5;
		/** 图片 */
		private ImageView iv_image_5;
	}

}
