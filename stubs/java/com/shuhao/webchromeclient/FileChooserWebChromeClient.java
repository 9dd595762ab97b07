// Stand-in for FileChooserWebChromeClient (com.shuhao.webchromeclient), which no registry serves:
// a WebChromeClient that answers a page's file input by handing a picker intent to the screen,
// which returns the result through getUploadMessage().onActivityResult.
package com.shuhao.webchromeclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserWebChromeClient extends WebChromeClient {
    private final ActivityCallBack activityCallBack;
    private final UploadMessage uploadMessage = new UploadMessage();

    public interface ActivityCallBack {
        /** Start this intent for a result and pass the result to getUploadMessage(). */
        void FileChooserBack(Intent intent);
    }

    private FileChooserWebChromeClient(ActivityCallBack activityCallBack) {
        this.activityCallBack = activityCallBack;
    }

    public static FileChooserWebChromeClient createBuild(ActivityCallBack activityCallBack) {
        return new FileChooserWebChromeClient(activityCallBack);
    }

    public UploadMessage getUploadMessage() {
        return uploadMessage;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        uploadMessage.cancel();
        uploadMessage.callback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        intent.setType(types != null && types.length > 0 && !types[0].isEmpty() ? types[0] : "*/*");
        activityCallBack.FileChooserBack(Intent.createChooser(intent, "选择文件"));
        return true;
    }

    /** The page's pending file request. */
    public static class UploadMessage {
        private ValueCallback<Uri[]> callback;

        /** Gives the page the picked file, or nothing when the pick was cancelled. */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (callback == null) {
                return;
            }
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            callback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            callback = null;
        }

        void cancel() {
            if (callback != null) {
                callback.onReceiveValue(null);
                callback = null;
            }
        }
    }
}
