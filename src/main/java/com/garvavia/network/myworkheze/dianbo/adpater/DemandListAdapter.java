/*
 * Binds a list of CommunityListBean rows to recycled item views through the ViewHolder pattern, so
 * each row's views are looked up once and then reused. Images load through the shared ImageLoader
 * with one set of options built in the constructor. Follow taps go unchanged to the
 * GuanZhuAdapterCallbackInterface the caller supplied, and the adapter keeps no follow state of
 * its own.
 */
package com.garvavia.network.myworkheze.dianbo.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.CommunityListBean;
import com.garvavia.network.myworkheze.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 点播节目列表：节目图片、名称、主持人、所属频道；type 为 1 时每行带“关注”按钮，点按交给回调。
 */
public class DemandListAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Held by reference, not copied, so the caller can change it and call notifyDataSetChanged; a
	 * null list makes getCount throw.
	 */
	private List<CommunityListBean> list;
	private GuanZhuAdapterCallbackInterface callback;
	/**
	 * 1 shows the follow button on every row; any other value hides it.
	 */
	private int type;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public DemandListAdapter(Activity activity, List<CommunityListBean> list,
			GuanZhuAdapterCallbackInterface callback, int type) {
		this.activity = activity;
		this.list = list;
		this.callback = callback;
		this.type = type;
		// The same placeholder shows while loading, for an empty URL and on failure. Images are
		// cached in memory and on disk and decoded as RGB_565, which uses half the memory of
		// ARGB_8888 and drops transparency.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.dianbo_list_item, parent, false);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_dianbo_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_dianbo_name);
			holder.tv_actor = (TextView) convertView.findViewById(R.id.tv_dianbo_actor);
			holder.tv_channel = (TextView) convertView.findViewById(R.id.tv_dianbo_channel);
			holder.tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_dianbo_guanzhu);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its holder, so every field below must be set on each call, or
			// values from the row's earlier item would show through.
			holder = (ViewHolder) convertView.getTag();
		}
		final CommunityListBean bean = list.get(position);
		imageLoader.displayImage(bean.getNodePic2(), holder.iv_pic, options);
		holder.tv_name.setText(bean.getName());
		// A null host gives empty text rather than "主持人：null"; an empty string still gets the
		// label.
		holder.tv_actor.setText(bean.getActor() == null ? "" : "主持人：" + bean.getActor());
		holder.tv_channel.setText(bean.getChannelName());
		holder.tv_guanzhu.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		// A new listener is made on each bind and captures this row's bean, so a recycled view
		// never reports the item it showed before.
		holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.setAddGuanzhuCallBack(bean);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_pic;
		private TextView tv_name;
		private TextView tv_actor;
		private TextView tv_channel;
		private TextView tv_guanzhu;
	}
}
