/*
 * Builds a full-width strip of square thumbnails from the shared static Bimp.tempSelectBitmap,
 * read once when the window is constructed, so later selections need a new window. Both buttons
 * share the caller's listener, which tells them apart by id.
 */
package com.garvavia.network.myworkheze.mine.viewwight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.xiangce.Bimp;

/**
 * 已选图片（Bimp.tempSelectBitmap）的预览：上传（tv_cancel_show）、取消（tv_no），点击交给调用者。
 */
public class PhotoShowPopupWindow extends PopupWindow {

	public PhotoShowPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = View.inflate(context, R.layout.photo_show_popup_layout, null);
		LinearLayout photos = (LinearLayout) view.findViewById(R.id.ll_photos);
		// 64 dp in pixels, e.g. density 2 gives 128 px squares with a 16 px right margin.
		int side = (int) (64 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			ImageView image = new ImageView(context);
			// CENTER_CROP fills each square, cutting off the longer side.
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageBitmap(Bimp.tempSelectBitmap.get(i).getBitmap());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
			params.rightMargin = side / 8;
			photos.addView(image, params);
		}
		view.findViewById(R.id.tv_cancel_show).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.tv_no).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Fully transparent, so only the layout's own background shows.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
