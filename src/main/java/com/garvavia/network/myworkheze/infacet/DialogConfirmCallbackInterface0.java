package com.garvavia.network.myworkheze.infacet;

/**
 * 隐私政策对话框的回调 (DialogUtils.showAlert10): dialogConfirm = 不同意, dialogCanncel = 同意,
 * onClick = 查看隐私政策
 */
public interface DialogConfirmCallbackInterface0 {

    void dialogConfirm();

    void dialogCanncel();

    void onClick();
}
