package com.garvavia.network.myworkheze.untils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.network.myworkheze.R;

/**
 * 提示
 */
public class UserToast {

    /** A plain short toast. */
    public static void toSetToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The credit toast: the coin image with the points text (e.g. "+10") in the middle of the screen. */
    public static void showImageToast(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_image, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_toast_point);
        tv.setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
