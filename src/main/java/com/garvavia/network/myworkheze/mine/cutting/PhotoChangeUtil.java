/*
 * Shows one of two popups at the bottom of the window, centred horizontally. Each method returns
 * its window so the caller's itemsOnClick can dismiss it; parent only places the window.
 */
package com.garvavia.network.myworkheze.mine.cutting;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.garvavia.network.myworkheze.mine.viewwight.PhotoShowPopupWindow;
import com.garvavia.network.myworkheze.mine.viewwight.SelectPhotoPopupWindow;

/**
 * 弹出选图片的窗口（拍照/相册/取消）和已选图片的预览窗口（上传/取消），点击交给 itemsOnClick。
 */
public class PhotoChangeUtil {

	public static SelectPhotoPopupWindow getPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, View parent) {
		SelectPhotoPopupWindow window = new SelectPhotoPopupWindow(context, itemsOnClick);
		// Offsets 0,0 put the popup flush with the bottom edge.
		window.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return window;
	}

	public static PhotoShowPopupWindow getPicPopupphoto(Activity context, View.OnClickListener itemsOnClick, View parent) {
		PhotoShowPopupWindow window = new PhotoShowPopupWindow(context, itemsOnClick);
		window.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return window;
	}
}
