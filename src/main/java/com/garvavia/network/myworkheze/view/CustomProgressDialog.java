/*
 * Builds a small centered loading dialog with a frame animation and a tip text. createDialog
 * inflates the layout, starts the animation on the image background, creates a themed dialog and
 * stores it in a static field. setMessage and setTitile then act on that static instance, not on
 * the object they are called on. So createDialog must run first, and the dialog it created most
 * recently is the one they change.
 */
package com.garvavia.network.myworkheze.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;

/**
 * 自定义等待对话框
 */
public class CustomProgressDialog extends Dialog {

    private Context context=null;
    /**
     * Shared by every instance; each createDialog call replaces it.
     */
    private static CustomProgressDialog customProgressDialog =null;

    public CustomProgressDialog(Context context){
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static CustomProgressDialog createDialog(Context context){
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局  弹窗布局id
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);//弹窗布局中的图片
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);  //上面是找到相应的控件。
        // The cast requires the image background in dialog_loading_dialog to be an
        // AnimationDrawable, and the animation starts before the dialog is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable)  spaceshipImage.getBackground(); //获得动画drawable
        animationDrawable.start();//动画开始
        customProgressDialog = new CustomProgressDialog(context,R.style.CustomProgressDialog);
        // The content view is 100 by 100 pixels, because LayoutParams take pixel values.
        customProgressDialog.setContentView(layout, new LinearLayout.LayoutParams(100, 100));//以下为弹窗的相关属性
        Window window=customProgressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity= Gravity.CENTER;
        customProgressDialog.setCanceledOnTouchOutside(true); //点击弹窗外部可取消
        return customProgressDialog;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (customProgressDialog == null){

        }

    }


    public CustomProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    /**
     * 
     * [设置提示内容] <br/>
     */


    public CustomProgressDialog setMessage(String strMessage) {
        TextView tipTextView = (TextView) customProgressDialog.findViewById(R.id.tipTextView);

        // When the loaded layout has no tipTextView, the message is ignored.
        if (tipTextView != null) {
            tipTextView.setText(strMessage);
        }

        return customProgressDialog;
    }

}
