/*
 * Binds FrequencyBean channels into rows showing an image, a name, a listener count, the programme
 * now live and a play checkbox. Row i reads channel i from mListFrequence and, once a programme
 * list is set, programme i from mList, so the two lists are matched by index. update and
 * setRadioStationNowLive each replace one list and redraw. Tapping a row's shadow view rewrites
 * the play flags on the shared channel beans and redraws.
 */
package com.garvavia.network.myworkheze.zhibo.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.view.FontTextView;
import com.garvavia.network.myworkheze.dianbo.bean.FrequencyBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationBean;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationNowLiveBean;
import com.garvavia.network.myworkheze.zhibo.zhiboinfater.LiveListAdapterInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述 列表的adapter
 * 
 */
public class RadioTingListViewAdapter extends BaseAdapter {
	private List<FrequencyBean> mListFrequence = new ArrayList<FrequencyBean>();
	/**
	 * Programmes now live, indexed like mListFrequence; it stays null until setRadioStationNowLive
	 * is called, and until then rows show a placeholder.
	 */
	private List<RadioStationNowLiveBean> mList;
	private Context mContext;
	private ImageLoader imageLoader;
	private MyNetWorkApplication apps;
	private DisplayImageOptions options;
	private List<RadioStationBean> listradio;
	private int radioStaionPosition;
	private boolean isPause;
	private boolean isFirst;

	/**
	 * One drawable covers loading, an empty URI and failure; images are cached in memory and on
	 * disk as RGB_565, which takes two bytes per pixel instead of ARGB_8888's four.
	 */
	public RadioTingListViewAdapter(Context mContext,
			List<FrequencyBean> mListFrequence,Activity activity,LiveListAdapterInterface liveListAdapterInterface) {
		super();
		this.mContext = mContext;
		this.mListFrequence = mListFrequence;
		this.liveListAdapterInterface=liveListAdapterInterface;
		apps=(MyNetWorkApplication) activity.getApplication();
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.discover_big1)
		.showImageForEmptyUri(R.drawable.discover_big1)
		.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		
	}
	/**
	 * 传递一组节目单给数据适配器
	 */
	public void setRadioStationNowLive(List<RadioStationNowLiveBean> mList){
		this.mList=mList;
		notifyDataSetChanged();
	}
	/**
	 * 传递当前电台的位置
	 */
	public void setPosition(int radioStaionPosition){
		this.radioStaionPosition=radioStaionPosition;
		
	}
	/**
	 * 传递一组电台
	 */
	public void setRadiostationList(List<RadioStationBean> listradio){
		this.listradio=listradio;
	}

	@Override
	public int getCount() {
		return mListFrequence.size();
	}

	@Override
	public Object getItem(int position) {
		return mListFrequence.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView brings its ViewHolder back through the view tag, so any field not set
	 * on every call keeps the previous row's value.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.radioting_list_item_layout, parent, false);
			holder.radioStationImg = (ImageView) convertView.findViewById(R.id.ivting);
			holder.riv_shadow=(ImageView)convertView.findViewById(R.id.riv_shadowting);
			holder.radioname = ((TextView) convertView
					.findViewById(R.id.radio_nameting));
			holder.iv_earphone=(ImageView)convertView.findViewById(R.id.iv_earphoneting);
			holder.peopleNum=(TextView)convertView.findViewById(R.id.peopleNumting); 
			holder.nowProgram = ((FontTextView) convertView
					.findViewById(R.id.nowting));
			holder.img_play = (CheckBox) convertView.findViewById(R.id.img_playting);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A count of "0" hides the count and the earphone icon, and any other count shows both; a
		// null or empty count leaves both as the reused row had them.
		String playCount=mListFrequence.get(position).getPlayCount();
		if(playCount!=null&&!playCount.equals("")){
			if (playCount.equals("0")) {
				holder.peopleNum.setVisibility(View.GONE);
				holder.iv_earphone.setVisibility(View.GONE);
			}else{
				holder.peopleNum.setVisibility(View.VISIBLE);
				holder.iv_earphone.setVisibility(View.VISIBLE);
				holder.peopleNum.setText(playCount+"");
			}
		}
		// 电台图片
		if (mListFrequence.get(position).getChannelPic().startsWith("http://")) {
			imageLoader.displayImage(mListFrequence.get(position).getChannelPic(), holder.radioStationImg,options);
		} else {
			imageLoader.displayImage(mListFrequence.get(position).getChannelPic(),holder.radioStationImg,options);
		}
		holder.radioname.setText(mListFrequence.get(position).getName());

		//设置当前节目
		if(IsNonEmptyUtils.isList(mList)){
			if(position<mList.size()){
				if(IsNonEmptyUtils.isString(mList.get(position).getName())){
					holder.nowProgram.setText("正在直播："+mList.get(position).getName());
				}else{
					holder.nowProgram.setText("");
				}	
			}			 
		}else {
			holder.nowProgram.setText("正在直播："+"正在获取");
		}
		// The checkbox is checked when the channel is not playing and unchecked when it is.
		if(mListFrequence.get(position).isPlay()){
			holder.img_play.setChecked(false);
		}else{
			holder.img_play.setChecked(true);
		}
		// The listener keeps this row's position. A tap clears the clicked channel's play flag if
		// it is set, then clears the flag on every other channel, so this handler never sets any
		// channel to playing. It then redraws all rows from the new flags.
		holder.riv_shadow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("playurlplayurl"+position);
				if(mListFrequence.get(position).isPlay()){
					isPause=true;
					mListFrequence.get(position).setPlay(false);
				}
				for(int i=0;i<mListFrequence.size();i++){
					if(i!=position){
						mListFrequence.get(i).setPlay(false);
					}
				}
				notifyDataSetChanged();
			}
		});

		return convertView;

	}
	private LiveListAdapterInterface liveListAdapterInterface;
	private class ViewHolder {
		private ImageView iv_earphone;
		private FontTextView nowProgram;
		private TextView radioname;
		private TextView peopleNum;
		private ImageView radioStationImg;
		private ImageView riv_shadow;
		private CheckBox img_play;
	}
	/**
	 * Replaces the channel list as a whole; mList is kept, so it must still line up with the new
	 * order by index.
	 */
	public void update(List<FrequencyBean> mListFrequence){
		this.mListFrequence=mListFrequence;
		notifyDataSetChanged();
	
	}
}
