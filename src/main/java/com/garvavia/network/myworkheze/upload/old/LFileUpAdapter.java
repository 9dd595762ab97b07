/*
 * Binds each LTaskInfo to a row showing its title, a status text chosen by its status code, and a
 * progress bar filled from its uploaded and total lengths. setList only swaps the list, so the
 * caller has to notify the adapter before the rows change.
 */
package com.garvavia.network.myworkheze.upload.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;

import java.util.List;

/**
 * 上传任务列表：标题、状态和进度
 */
public class LFileUpAdapter extends BaseAdapter {
	private Context context;
	private List<LTaskInfo> list;

	public LFileUpAdapter(Context context, List<LTaskInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<LTaskInfo> list) {
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so a recycled view still shows old values until every field below is
		// set again for this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_up_item, parent, false);
		}
		LTaskInfo task = list.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.tv_title);
		TextView statu = (TextView) convertView.findViewById(R.id.tv_statu);
		ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pb);
		title.setText(task.getTask_title());
		int percent = percent(task);
		progressBar.setProgress(percent);
		// Codes 1 to 4 show uploading, paused, done and failed; any other code shows waiting.
		switch (task.getTask_statu()) {
		case 1:
			statu.setText("正在上传 " + percent + "%");
			break;
		case 2:
			statu.setText("已暂停，点击继续");
			break;
		case 3:
			// A finished task always shows a full bar, whatever its stored lengths give.
			progressBar.setProgress(100);
			statu.setText("上传完成");
			break;
		case 4:
			statu.setText("上传失败，点击重新上传");
			break;
		default:
			statu.setText("等待上传");
			break;
		}
		return convertView;
	}

	// 已上传长度占总长度的百分比
	private int percent(LTaskInfo task) {
		try {
			long length = Long.parseLong(task.getTask_length());
			long upsize = Long.parseLong(task.getTask_upsize());
			// Multiplies before dividing so small shares are not lost: a length of 2048 with 512
			// uploaded gives 51200 / 2048 = 25. A length of zero or below, or text that isn't a
			// number (including null), gives 0.
			return length > 0 ? (int) (upsize * 100 / length) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
