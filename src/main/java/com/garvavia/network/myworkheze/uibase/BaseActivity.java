/*
 * Base screen that the app's activities extend. It runs OkGo GET requests and a file download, and
 * hands each result back through three abstract callbacks along with a caller-chosen code. On each
 * resume it shows or removes one floating playback overlay, which is held in static fields shared
 * by every subclass; tapping the overlay reopens the matching player screen. On each start it
 * reads a stored flag that can render the whole window in grayscale, and mHandler is what writes
 * that flag. It also keeps the font scale fixed, reports screen sessions to MobclickAgent, and
 * manages a loading dialog.
 */
package com.garvavia.network.myworkheze.uibase;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.myworkheze.dianbo.bean.FrequencyBean;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.myworkheze.uiFragment.QuickControlsFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.CustomProgressDialog;
import com.garvavia.network.myworkheze.view.SystemBarTintManager;
import com.garvavia.network.myworkheze.zhibo.zhiboaudio.RadioLivePlaySecondActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Null whenever no dialog is held. showLoadingDialog builds a dialog only from null, and both
     * its Back handler and dismisLoadingDialog set the field back to null.
     */
    protected CustomProgressDialog progressDialog = null;
    /**
     * Receives the result of getData or getFile. getData passes the response text, whether fresh
     * or cached; getFile passes the saved file's path. code is whatever the caller passed in and
     * comes back unchanged, so one subclass can tell several requests apart.
     */
    protected abstract void initDataOnSuccess(String json, int code);
    /**
     * Gets the error body from getData. getFile passes null, both when the download fails and when
     * the status is not 200.
     */
    protected abstract void initDataOnFailure(String json, int code);
    /**
     * Called only by getData as its request starts, and always with the literal "start".
     */
    protected abstract void initDataOnStart(String date, int code);
    /**
     * Holds the last isOpen value parsed by mHandler; onStart reads the stored preference instead
     * of this field.
     */
    private boolean IsOpenOneKeyAsh = false;//一键灰哪的情况
    /**
     * Per-instance guard for the title bar height change in onResume.
     */
    private boolean titleHeightAdjusted = false;

    //字体大小不随系统改版，当系统字体调整成特大号时，app的字体不会改变
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Applies a fresh default Configuration on every call, so fontScale stays at its default
        // whatever the system font size is.
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can override initImmersionBar to change or skip this step.
        initImmersionBar();
    }
    //增加浅色模式时的状态栏显示
    protected void initImmersionBar() {
        // Sets the navigation bar colour only when the application's colour string passes
        // IsNonEmptyUtils.isString; otherwise the bars are left unchanged.
        if (IsNonEmptyUtils.isString(MyNetWorkApplication.getColor())){
            ImmersionBar.with(this)
                    .navigationBarColor(MyNetWorkApplication.getColor())
                    .fitsSystemWindows(false)
                    .init();
        }
    }
    //增加一键灰色模式
    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences isOpen = getSharedPreferences("isOpen", Context.MODE_PRIVATE);//一键灰色的数据缓存
        // Only the exact string "1" turns grayscale on; a missing key reads as the empty default
        // and leaves colours untouched. The key spelling "isOPen" must match the one mHandler
        // writes.
        String isopen = isOpen.getString("isOPen", "");
        if (isopen.equals("1")){
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 maps every colour to gray, and drawing the decor view through a
            // hardware layer with this paint grays the whole window.
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            //添加颜色
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE,paint);
        }
        // Looks up rl_title1 in the current content, so the subclass's layout must already be set
        // when onStart runs.
        MyNetWorkApplication.setBackColor(findViewById(R.id.rl_title1));//设置标题栏的颜色或者背景图片

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // Re-evaluates the floating playback overlay each time any subclass screen comes to the
        // front.
        showQuickControl(MyNetWorkApplication.isPlayIsInterface());
        // Applies only when both dimensions match exactly. It adds 30 px once to the height the
        // title bar's layout params hold.
        if (MyNetWorkApplication.screenWidth==800&&MyNetWorkApplication.screenHeight==1666){
            View viewById = findViewById(R.id.rl_title1);
            // Without the flag, every return to this screen would add another 30 px, because the
            // layout params keep the height from the previous pass.
            if (viewById!=null && !titleHeightAdjusted){
                ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                layoutParams.height+=30;
                viewById.setLayoutParams(layoutParams);
                titleHeightAdjusted = true;
            }
        }
    }
    /*6.0系统权限设置*/
    public  void askForPermission() {
        // Below API 23, or once overlay permission is held, nothing happens. Otherwise the overlay
        // settings screen for this package opens, with request code 1 returned to
        // onActivityResult. showQuickControl shows no overlay until this permission is granted.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1);
        }

    }
    /**
     * These three statics are shared by every BaseActivity subclass, so the single overlay added
     * by one screen is found and removed by the next screen's onResume.
     */
    public static QuickControlsFragment fragment;
    //定义浮动窗口布局
    public static  View viewXuanfu;
    //创建浮动窗口设置布局参数的对象
    public static WindowManager wm1;
    /**
     * If isInterface is true or playback is not running, any existing overlay is removed and both
     * statics are cleared. Otherwise the old overlay is removed and a new one is inflated and
     * added, so at most one is attached at a time.
     */
    public  void showQuickControl(boolean isInterface){
        Log.e("TAG","===-=显示或关闭="+isInterface);
        if (!isInterface) {
            if (MyNetWorkApplication.isPlayOrPause()) {
                if (wm1 != null && viewXuanfu != null) {
                    wm1.removeView(viewXuanfu);
                    viewXuanfu = null;
                    wm1 = null;
                }
                // Returns after the removal above, so without overlay permission no overlay is
                // shown.
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
                    return;
                }
                //定义浮动窗口布局
                viewXuanfu = LayoutInflater.from(MyNetWorkApplication.getContext()).inflate(R.layout.stopwindow, null, false);
                //创建浮动窗口设置布局参数的对象
                wm1 = (WindowManager) MyNetWorkApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
                // The TYPE_TOAST passed here is replaced on both branches below:
                // TYPE_APPLICATION_OVERLAY from API 26, TYPE_SYSTEM_ALERT before that.
                WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
                //设置window type
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                //设置动画
                mParams.windowAnimations = android.R.style.Animation_Translucent;
                mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Vertically centred on the right edge and sized to its own layout.
                mParams.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
                mParams.format =PixelFormat.RGBA_8888;
                // Not focusable and not touch modal: key input stays with the activity, and
                // touches outside the small overlay pass through to the windows behind it.
                mParams.flags =WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                //findview
                ImageView img_close = (ImageView) viewXuanfu.findViewById(R.id.img_close);
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击跳转到对应的播放页面
                        MyNetWorkApplication.setPlayIsInterface(true);
                        // getPlayFlag chooses the target screen. On-demand playback opens
                        // PlayDetailSecondActivity with the current item and the whole VOD list;
                        // live playback opens RadioLivePlaySecondActivity with the channel list
                        // and position. Any other flag opens nothing.
                        if (MyNetWorkApplication.getPlayFlag() == Configs.DemendPlayLeiXing) {
                            Intent intent = new Intent(getApplicationContext(),
                                    PlayDetailSecondActivity.class);
                            // The current-item value is sent as text here, while the live branch
                            // passes it unchanged as "position".
                            intent.putExtra("bean", MyNetWorkApplication.getBean() + "");
                            intent.putExtra("lanmutitle", ((VodBean) MyNetWorkApplication.getVod().get(MyNetWorkApplication.getBean())).getName());
                            intent.putExtra("name", MyNetWorkApplication.getChannelName());
                            intent.putExtra("actor", MyNetWorkApplication.getActor());
                            intent.putExtra("img", MyNetWorkApplication.getImg());
                            intent.putExtra("zhuchiren", MyNetWorkApplication.getZhuchiren());
                            intent.putExtra("downLoad", MyNetWorkApplication.getDownLoad());
                            intent.putExtra("shareurl", MyNetWorkApplication.getShareurl());
                            intent.putExtra("nodeid", MyNetWorkApplication.getNodeid());
                            // isplay reports whether playback is running at the moment the overlay
                            // is tapped.
                            if (MyNetWorkApplication.isPlayOrPause()) {
                                intent.putExtra("isplay", "play");
                            } else {
                                intent.putExtra("isplay", "pause");
                            }
                            intent.putExtra("tag", "other");
                            intent.putExtra("listData", (Serializable) MyNetWorkApplication.getVod());
                            intent.putExtra("playtype", "playtype");
                            startActivity(intent);
                        } else if (MyNetWorkApplication.getPlayFlag() == Configs.LivePlayLeiXing) {
                            ((FrequencyBean) MyNetWorkApplication.getListdata().get(MyNetWorkApplication.getBean())).setPlay(true);//将当前播放项标记为播放状态
                            Intent intent = new Intent();
                            intent.setClass(getApplicationContext(), RadioLivePlaySecondActivity.class);
                            intent.putExtra("channid", MyNetWorkApplication.getChannelId());
                            intent.putExtra("listdata", (Serializable) MyNetWorkApplication.getListdata());
                            intent.putExtra("position", MyNetWorkApplication.getBean());
                            intent.putExtra("playtype", "playtype");
                            startActivity(intent);
                        }
                    }
                });
                // Once added, the overlay stays on screen until a later showQuickControl call
                // removes it.
                wm1.addView(viewXuanfu, mParams);
            }else {
                if (wm1 != null && viewXuanfu != null) {
                    wm1.removeView(viewXuanfu);
                    viewXuanfu = null;
                    wm1 = null;
                }
            }
        }else {
            if (wm1 != null && viewXuanfu != null) {
                wm1.removeView(viewXuanfu);
                viewXuanfu = null;
                wm1 = null;
            }

        }

    }


    public  void getFile(String url,final int code){

        // Every download goes to a fixed directory named aa at the external storage root, under
        // the same file name android.zip.
        final File file = new File(Environment.getExternalStorageDirectory() + "/aa");
        if (!file.exists()) {
            //如果不存在,则创建该目录
            file.mkdir();
        }

        String child = file.getPath();

        // Unlike getData, this request sets no tag and no cache mode.
        OkGo.<File>get(url)
                .execute(new FileCallback( child, "android.zip") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("TAG","===-=code="+code+"response.body()="+response.body());
                        // Only a 200 reaches initDataOnSuccess, with the file path rather than its
                        // contents. Any other status or a failed download calls initDataOnFailure
                        // with no body.
                        if (response.code() == 200){
                            initDataOnSuccess(response.body().getPath(),code);
                        } else {
                            initDataOnFailure(null, code);
                        }
                    }
                    @Override
                    public void onError(Response<File> response) {
                        // A failed download reports null to the subclass rather than any body.
                        super.onError(response);

                        Log.i("randomcode", "下载失败1 " + response.body());
                        initDataOnFailure(null, code);

                    }


                });
    }

    /**
     * 获取当前进程名
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取所有正在运行的进程
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            // Returns the name of the process whose pid matches this one, or the empty string when
            // none matches.
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }

    public void getData(String url, final int code) {

        // The request is tagged with this activity and cached under url + "get", so each URL has
        // its own cache entry.
        GetRequest<String> request = OkGo.<String>get(url)
                .tag(this)
                .cacheKey(url + "get");

        // REQUEST_FAILED_READ_CACHE tries the network first and reads the cached copy only when
        // that fails; the cached copy arrives in onCacheSuccess.
        request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        initDataOnStart("start", code);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("TAG","===-=code="+code+"response.body()="+response.body());
                        // A response whose code is not 200 reaches neither initDataOnSuccess nor
                        // initDataOnFailure.
                        if (response.code()==200){
                            initDataOnSuccess(response.body(), code);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        Log.e("TAG","===-=code="+code+"response.body()="+response.body());
                        // Cached text goes to the same callback as fresh text, with no status
                        // check, so subclasses cannot tell the two apart.
                        initDataOnSuccess(response.body(), code);
                    }

                    @Override
                    public void onError(Response<String> response) {

                        initDataOnFailure(response.body(), code);
                    }
                });
    }
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The three setContentView overloads only pass through to FragmentActivity.
        super.setContentView(layoutResID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    /**
     * 是否开启沉浸模式
     *
     * @return false表示关闭，true表示开启
     */
    protected boolean openImmersionMenu() {
        // initSystemBarTint changes the status bar only when a subclass overrides this method to
        // return true.
        return false;
    }

    /**
     * 设置沉浸模式的模式
     */
    protected int setImmersionMenuMode() {
        return 1;
    }

    /**
     * 设置状态栏沉浸颜色的颜色
     *
     * @return 状态栏颜色
     */
    protected int setStatusImmersionColor() {

        return getColorPrimary();
    }

    protected void initSystemBarTint() {
        Window window = getWindow();
        if (openImmersionMenu()){
            // From Lollipop the window draws the bar background itself: the translucent flag is
            // cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that setStatusBarColor
            // takes effect. On KitKat, SystemBarTintManager supplies the colour instead; earlier
            // versions get no change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(setStatusImmersionColor());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(setStatusImmersionColor());
            }
        }

    }


    //返回未解析的TypedValue数据（默认为0）
    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        int color = typedValue.data;
        return color;
    }
    /**
     * 加载
     */
    public void showLoadingDialog(Context mContext, String title, String message) {
        // Shows a dialog only when none is held. A second call while one exists does nothing, so
        // showing a new message needs dismisLoadingDialog first.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(mContext);
            progressDialog.setMessage(message);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                // Every key is consumed, so keys never cancel the dialog. Back also drops the
                // dialog and finishes this activity.
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_SEARCH)
                    {
                        //拦截键盘事件 //return true;表示取消操作，
                        return true;//这是屏蔽了搜索键 return
                    }else if(keyCode==KeyEvent.KEYCODE_BACK){
                        if(progressDialog!=null)
                        {
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        finish();  //返回键处理
                        return true;
                    }
                    return  true;
                }
            });
            if (progressDialog != null && (!progressDialog.isShowing())) {
                progressDialog.show();
            }

        }

    }

    /**
     * 提示框
     */
    public void dismisLoadingDialog() {
        // Clears progressDialog, since showLoadingDialog builds a new dialog only when the field
        // is null.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
        progressDialog = null;


    }

    /**
     * Message 0 carries a JSON string with a boolean "isOpen". It is stored as "1" or "0" with commit,
     * which writes synchronously, under the key that onStart reads.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == 0){
               String s = (String) msg.obj;
                JSONObject jsonObject = JSON.parseObject(s);
                IsOpenOneKeyAsh = jsonObject.getBoolean("isOpen");//true为灰色模式
                getSharedPreferences("isOpen", Context.MODE_PRIVATE)
                        .edit()
                        .putString("isOPen", IsOpenOneKeyAsh ? "1" : "0")
                        .commit();
            }
        }
    };



}
