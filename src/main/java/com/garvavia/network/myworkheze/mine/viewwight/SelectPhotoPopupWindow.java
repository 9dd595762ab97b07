/*
 * Inflates the three-choice picture menu, sends all three taps to the caller's listener, which
 * tells them apart by view id and dismisses the window itself. The window is full width with a
 * wrapping height and a transparent background; unlike the version popup, it is not made focusable
 * here.
 */
package com.garvavia.network.myworkheze.mine.viewwight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvavia.network.myworkheze.R;

/**
 * 选图片：拍照（tv_take_new）、从相册选（tv_from_album）、取消（tv_cancel），点击交给调用者。
 */
public class SelectPhotoPopupWindow extends PopupWindow {

	public SelectPhotoPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = View.inflate(context, R.layout.select_photo_popup_layout, null);
		view.findViewById(R.id.tv_take_new).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.tv_from_album).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.tv_cancel).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
