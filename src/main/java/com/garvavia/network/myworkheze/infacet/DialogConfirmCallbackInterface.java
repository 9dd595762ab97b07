/*
 * Two callbacks, one for each dialog outcome: confirm and cancel.
 */
package com.garvavia.network.myworkheze.infacet;

/**
 * 确认对话框的回调 (DialogUtils.showAlert)
 */
public interface DialogConfirmCallbackInterface {

    void dialogConfirm();

    void dialogCanncel();
}
