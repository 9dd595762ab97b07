/*
 * Base fragment that loads data with OkGo GET requests and passes start, success, cached and
 * failure results to three abstract hooks with a caller-chosen code. For request code 10086 it
 * also compares the response's content_md5 header with the value saved from the previous answer
 * and stores whether they match. onCreate must run before getData, since it creates the preference
 * helper that this path uses; it also drops saved child-fragment state. A loading dialog is bound
 * to the host activity.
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
import com.lzy.okgo.request.base.Request;

/**
 * The request base on top of SimpleImmersionFragment, which calls initImmersionBar. A network
 * answer needs a 200 status before initDataOnSuccess is called; a cached body read after a failed
 * request goes there too.
 */
public abstract class BaseFragment extends SimpleImmersionFragment {
    public FragmentManager fragmagmener;
    /**
     * Created in onCreate; the 10086 branch of getData uses it, so that branch needs onCreate to
     * have run first.
     */
    private SharePreferenceUtils mSharePreferenceUtils;

    public void getData(String url, final int code) {
        OkGo.<String>get(url)     // 请求方式和请求url
                .tag(this)  // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(url + "get")            // 设置当前请求的缓存的key
                //缓存模式
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only request code 10086 runs the header check.
                        if (code == 10086) {
                            //读取Header
                            String content_md5 = response.getRawResponse().header("content_md5");
                            // Example: saved A and header A store true under ISMD5/md5; saved A
                            // and header B store false, then B is saved, so an unchanged B next
                            // time stores true. The flag is written only when both values pass
                            // IsNonEmptyUtils.isString, so on the first answer only the header is
                            // saved.
                            String md5_old = mSharePreferenceUtils.getString("MD5", "md5_old", "");
                            if (IsNonEmptyUtils.isString(md5_old) && IsNonEmptyUtils.isString(content_md5)) {
                                if (content_md5.equals(md5_old)) {
                                    mSharePreferenceUtils.putBoolean("ISMD5", "md5", true);

                                } else {
                                    mSharePreferenceUtils.putBoolean("ISMD5", "md5", false);
                                }
                            }
                            // The header replaces the saved value whenever it passes isString,
                            // whatever the comparison gave.
                            if (IsNonEmptyUtils.isString(content_md5)) {
                                mSharePreferenceUtils.putString("MD5", "md5_old", content_md5);
                            }

                        }

                        // A success callback with any status other than 200 calls no hook at all.
                        if (response.code() == 200) {
                            initDataOnSuccess(response.body(), code);
                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // Cached bodies skip both the 200 check and the header comparison.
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
     * 得到数据
     *
     * @param data
     * @param code
     */
    protected abstract void initDataOnSuccess(String data, int code);

    /**
     * 开始
     *
     * @param data
     * @param code
     */
    protected abstract void initDataOnStart(String data, int code);

    /**
     * 失败
     *
     * @param data
     * @param code
     */
    protected abstract void initDataOnFailure(String data, int code);

    // 弹出加载框--可屏蔽搜索键，点击返回键取消当前页面
    protected CustomProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Removing the support library's saved fragment state before super.onCreate keeps
            // child fragments from being rebuilt from the saved bundle.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        fragmagmener = getFragmentManager();
        mSharePreferenceUtils = new SharePreferenceUtils(getActivity());

    }


    public void showLoadingDialog(Context context, String title, String message) {
        if (progressDialog == null) {
            // Created once from the host activity and kept; each call tries to show it again.
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(message);
            //屏蔽搜索键
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //解决按返回键取消掉当前页面
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (progressDialog != null) {

                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Back finishes the host activity, not just this fragment.
                        getActivity().finish();
                        return true;
                    } else {
                        return true;
                    }
                }
            });
        }
        // Shows only when the dialog's context is an Activity that is not finishing, since adding
        // a window for a finishing activity can fail; any other context type means the dialog is
        // not shown.
        if (progressDialog.getContext() instanceof Activity && !((Activity)
                progressDialog.getContext()).isFinishing()) {
            progressDialog.show();
        }
    }

    //关闭loading窗口
    public void dismisLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Each message sent to this handler is dispatched normally and then closes the loading dialog.
     */
    private Handler sphandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dismisLoadingDialog();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fitsLayoutOverlap();
    }

    @Override
    public void initImmersionBar() {
        // Enables keyboard handling so ImmersionBar adjusts the layout when the soft keyboard
        // opens.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    private void fitsLayoutOverlap() {
    }

}
