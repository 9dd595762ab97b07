/*
 * Base class for fragments that load data. getData sends a cached GET and reports start, success
 * and failure to three abstract callbacks, passing back the caller's request code so a subclass
 * can tell its requests apart. Request code 10086 also compares a content_md5 response header with
 * the last one stored in shared preferences. One loading dialog is created lazily, reused, and
 * closed by dismisLoadingDialog; the back key on it also finishes the host activity. onCreate must
 * run before getData, since it creates the preferences helper that the 10086 path uses.
 */
package com.garvavia.network.myworkheze.uibase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.CustomProgressDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

public abstract class Base1Fragment extends SimpleImmersionFragment {

    public FragmentManager fragmagmener;

    protected abstract boolean onBackPressed();

    private SharePreferenceUtils mSharePreferenceUtils;
    protected CustomProgressDialog progressDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved fragment state is dropped before super.onCreate, so the support library does
        // not restore child fragments from it.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        fragmagmener = getFragmentManager();
        mSharePreferenceUtils=new SharePreferenceUtils(getActivity());
    }

    /**
     * Network first: with REQUEST_FAILED_READ_CACHE, a failed request falls back to the body
     * stored under the path plus "get", and that body arrives in onCacheSuccess. Tagging with this
     * fragment groups its requests under one tag.
     */
    public void getData(final String paths, final int code) {
        ((GetRequest<String>) ((GetRequest<String>) ((GetRequest<String>) OkGo.<String>get(paths).tag(this))
                .cacheKey(paths + "get")).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The ISMD5 flag is written only when both the stored and the new header
                        // are non-empty: true when they are equal, false otherwise. The new header
                        // then becomes the stored value. E.g. on a first run with nothing stored,
                        // no flag is written and the header is saved.
                        if (code == 10086) {
                            String string = response.getRawResponse().header("content_md5");
                            String md5Old = mSharePreferenceUtils.getString("MD5", "md5_old", "");
                            if (IsNonEmptyUtils.isString(md5Old)&&IsNonEmptyUtils.isString(string)){
                                if (string.equals(md5Old)){
                                    mSharePreferenceUtils.putBoolean("ISMD5", "md5", true);//相同
                                }else{
                                    mSharePreferenceUtils.putBoolean("ISMD5", "md5", false);//不同
                                }
                            }
                            if (IsNonEmptyUtils.isString(string)){
                                mSharePreferenceUtils.putString("MD5", "md5_old", string);
                            }
                        }
                        // Only status 200 reaches initDataOnSuccess and other successful responses
                        // are dropped silently, while cached bodies are passed on without a status
                        // check.
                        if (response.code() == 200) {
                            initDataOnSuccess(response.body(), code);
                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        initDataOnSuccess(response.body(), code);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        initDataOnStart("start", code);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        initDataOnFailure(response.body(), code);
                    }
                });


    }

    /**
     * 加载前
     *
     * @param type
     * @param requestCode
     */
    protected abstract void initDataOnStart(String type, int requestCode);

    /**
     * 加载成功-在UI主线程显示
     *
     * @param requestCode
     * @param value
     */
    protected abstract void initDataOnSuccess(String value, int requestCode);

    /**
     * 加载失败
     *
     * @param requestCode
     * @param value
     */
    protected abstract void initDataOnFailure(String value, int requestCode);

    private Handler sphandler = new Handler() {
        @Override
        public void dispatchMessage(Message message) {
            super.dispatchMessage(message);
            dismisLoadingDialog();
        }
    };

    public void showLoadingDialog(Context context, String title, String message) {
        if (progressDialog == null) {
            // Built once and reused, so the message set here stays until a back press clears the
            // dialog and a later call builds it again.
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(message);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Search is swallowed. Back closes the dialog, clears the field so the next
                    // call builds a new one, and finishes the host activity. Every other key is
                    // consumed too.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {// 拦截Searchkey
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截BACK键
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        getActivity().finish();
                        return true;
                    }
                    return true;
                }
            });
        }
        // Showing is skipped when there is no activity or it is finishing.
        if (getActivity() != null
                && !getActivity().isFinishing()) {
            progressDialog.show();
        }

    }

    public void dismisLoadingDialog() {

        // Only dismisses; the instance is kept for the next showLoadingDialog call.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fitsLayoutOverlap();
    }

    @Override
    public void initImmersionBar() {
        // keyboardEnable lets the immersion bar adjust the layout when the soft keyboard appears.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();

    }

    private void fitsLayoutOverlap() {
    }

}
