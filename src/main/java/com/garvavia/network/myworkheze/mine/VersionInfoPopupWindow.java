/*
 * Builds a full-width popup with the new version name and change text from a VersionManagerBean.
 * Both buttons share the caller's listener, which tells them apart by view id; nothing here
 * dismisses the window on a tap.
 */
package com.garvavia.network.myworkheze.mine;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;

/**
 * 版本更新弹窗：显示新版本号和更新内容，升级 / 取消交给调用者的点击监听
 */
public class VersionInfoPopupWindow extends PopupWindow {

    public VersionInfoPopupWindow(Activity context, View.OnClickListener itemsOnClick, VersionManagerBean bean) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_version, null);
        view.findViewById(R.id.ftv_update).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ftv_cancel).setOnClickListener(itemsOnClick);
        ((TextView) view.findViewById(R.id.tv_version)).setText("发现新版本 " + bean.getVerName() + "，是否更新？");
        ((TextView) view.findViewById(R.id.tv_content)).setText(bean.getContent());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives key events and the back key can close it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // Opaque white background behind the layout.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
