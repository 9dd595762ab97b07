/*
 * Shows the app's dialogs: one shared loading dialog kept in a static field, a two-button confirm
 * dialog, and a non-cancelable privacy dialog built from a custom layout. As with any Android
 * dialog, these calls belong on the UI thread. Between them, showLoadingDialog and
 * dismisLoadingDialog keep at most one loading dialog alive.
 */
package com.garvavia.network.myworkheze.untils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.infacet.DialogConfirmCallbackInterface;
import com.garvavia.network.myworkheze.infacet.DialogConfirmCallbackInterface0;
import com.garvavia.network.myworkheze.view.CustomProgressDialog;

/**
 * 对话框
 */
public class DialogUtils {

    /**
     * The only reference to the current loading dialog; null when none is shown.
     */
    private static CustomProgressDialog progressDialog;

    /** 加载中: one loading dialog at a time. */
    public static void showLoadingDialog(Activity activity, String title, String message) {
        // Closing the previous dialog first stops a second call from leaving an earlier one on
        // screen with no reference left to close it.
        dismisLoadingDialog();
        progressDialog = CustomProgressDialog.createDialog(activity);
        // title is not used; only the message reaches the dialog.
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void dismisLoadingDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even if the dialog was already hidden, so the next show builds a new one for
            // the current activity.
            progressDialog = null;
        }
    }

    /** 确认对话框: 确定 → dialogConfirm, 取消 → dialogCanncel. */
    public static void showAlert(Activity activity, String title, final DialogConfirmCallbackInterface callback) {
        // No dismiss call is needed here, because AlertDialog buttons close the dialog after their
        // listener runs.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.dialogConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.dialogCanncel();
                    }
                })
                .show();
    }

    /**
     * 隐私政策对话框: 不同意 → dialogConfirm, 同意 → dialogCanncel, the policy link → onClick (the
     * dialog stays until the user chooses).
     */
    public static void showAlert10(Activity activity, String title, final DialogConfirmCallbackInterface0 callback) {
        View view = View.inflate(activity, R.layout.dialog_privacy, null);
        // setCancelable(false) makes back presses and outside taps do nothing, so only the two
        // choice buttons close the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        view.findViewById(R.id.tv_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        view.findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.dialogConfirm();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.dialogCanncel();
            }
        });
        dialog.show();
    }
}
