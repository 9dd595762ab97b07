/*
 * Base fragment that runs OkGo GET requests and reports their start, success and failure to three
 * abstract hooks with a caller-chosen code, shows a loading dialog on the host activity, and sets
 * up full-screen immersion bars in onCreate. Requests are tagged with the fragment so onDestroy
 * can cancel them and dismiss the loading dialog before the fragment goes away.
 */
package com.garvavia.network.myworkheze.uibase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.gyf.immersionbar.ImmersionBar;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.view.CustomProgressDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class BaseErFragment extends Fragment {
    /**
     * Set in onCreate from getFragmentManager, so it is null before onCreate runs.
     */
    public FragmentManager fragmagmener;

    /**
     * Same request as in the activity base: network first, with the cached copy under url plus get
     * read only on failure; the start hook always gets the literal start.
     */
    public void getData(String url, final int code) {
        OkGo.<String>get(url)     // 请求方式和请求url
                .tag(this)  // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(url + "get")            // 设置当前请求的缓存的key
                //缓存模式
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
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

    //弹出加载框--可屏蔽搜索键，点击返回键取消当前页面
    protected CustomProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建沉浸式
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black)
                .barColor(R.color.transparent)
                .fullScreen(true)
                .addTag("PicAndColor")
                .init();
        fragmagmener = getFragmentManager();
    }


    public void showLoadingDialog(Context context, String title, String message) {
        if (progressDialog == null) {
            // Created once from the host activity and kept in the field; unlike the activity base,
            // each call shows it again whenever it is hidden.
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
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //关闭loading窗口
    public void dismisLoadingDialog() {
        // Only hides the dialog; the field keeps it, so the next showLoadingDialog reuses the same
        // instance.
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
    public void onDestroy() {
        // Cancelling by this tag stops pending requests from calling the hooks after the fragment
        // is destroyed.
        OkGo.getInstance().cancelTag(this);
        dismisLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fitsLayoutOverlap();
    }

    private void fitsLayoutOverlap() {
    }

}
