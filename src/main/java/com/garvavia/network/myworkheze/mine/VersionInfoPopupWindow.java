package com.garvavia.network.myworkheze.mine;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvavia.network.myworkheze.R;

/**
 * 版本更新弹窗：升级 / 取消交给调用者的点击监听
 */
public class VersionInfoPopupWindow extends PopupWindow {

    public VersionInfoPopupWindow(Activity context, View.OnClickListener itemsOnClick, VersionManagerBean bean) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_version, null);
        view.findViewById(R.id.ftv_update).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ftv_cancel).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
