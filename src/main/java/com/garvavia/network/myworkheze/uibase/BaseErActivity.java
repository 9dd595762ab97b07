/*
 * Base activity that ties subclasses to three hooks for network results, and adds a loading
 * dialog, status-bar setup, an optional grayscale filter and a floating playback window. getData
 * and getFile run OkGo requests and report start, success and failure through initDataOnStart,
 * initDataOnSuccess and initDataOnFailure, each with the caller's request code, so one subclass
 * can tell several requests apart. onResume reads the application's play state and calls
 * showQuickControl, which adds or removes one overlay view held in static fields shared by all
 * instances. The grayscale check in onStart reads the same preference that mHandler writes.
 */
package com.garvavia.network.myworkheze.uibase;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;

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
import com.garvavia.network.myworkheze.view.CustomProgressDialog;
import com.garvavia.network.myworkheze.view.SystemBarTintManager;
import com.garvavia.network.myworkheze.zhibo.zhiboaudio.RadioLivePlaySecondActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public abstract class BaseErActivity extends FragmentActivity  {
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

    /**
     * Shared by showLoadingDialog, dismisLoadingDialog and the dialog's back-key handler; null
     * means no dialog exists, and showLoadingDialog builds and shows one only from that state.
     */
    protected CustomProgressDialog progressDialog = null;
    /**
     * 是否开启了统一栏的占位符的处理
     *
     * @return
     */
    protected boolean openImmersionMenu() {
        // The base returns false, so initSystemBarTint changes nothing unless a subclass overrides
        // this to return true.
        return false;
    }

    /**
     * 设置沉浸式状态栏在哪种情况下开启
     * --  顶部有导航栏
     * --  顶部无导航栏
     *
     * @return
     */
    protected int setImmersionMenuMode() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses ImmersionBar for a full-screen layout with transparent bars and a black navigation
        // bar, and stores this setup under the tag PicAndColor.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black)
                .barColor(R.color.transparent)
                .fullScreen(true)
                .addTag("PicAndColor")
                .init();
    }

    /**
     * Holds the last isOpen value parsed by mHandler; onStart reads the saved preference, not this
     * field.
     */
    private boolean IsOpenOneKeyAsh = false;

    /**
     * Guards the one-time title height change in onStart, which runs each time the activity
     * returns to the foreground; without it the height would grow by 35 on every start.
     */
    private boolean titleHeightAdjusted = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Reads key isOPen from the private (mode 0) preferences file isOpen; a missing key yields
        // the empty string and leaves colors as they are, and only the exact value "1", as written
        // by mHandler, turns on grayscale.
        String isOPen = getSharedPreferences("isOpen", 0).getString("isOPen", "");
        if (isOPen.equals("1")) {
            //是灰色
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0); //饱和度
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            View decor = getWindow().getDecorView();
            // A hardware layer drawn with the zero-saturation paint turns the whole decor view,
            // and so all window content, gray.
            decor.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        MyNetWorkApplication.setBackColor((findViewById(R.id.rl_title1)));
        // The title bar is made taller only when the application recorded a screen of exactly 800
        // by 1666 pixels.
        if (MyNetWorkApplication.screenWidth == 800 && MyNetWorkApplication.screenHeight == 1666) {
            //应该灵活布局
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_title);
            // Layouts without rl_title skip the change.
            if (rl != null && !titleHeightAdjusted) {
                ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
                layoutParams.height = layoutParams.height + 35;
                rl.setLayoutParams(layoutParams);
                titleHeightAdjusted = true;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
        // A true interface flag removes the overlay; false shows it only while playback is
        // running, as decided in showQuickControl.
        showQuickControl(MyNetWorkApplication.isPlayIsInterface());
    }

    /**
     * Static, so one value is shared by all instances of this class and its subclasses.
     */
    public static QuickControlsFragment fragment;
    /**
     * wm1 and viewXuanfu are static and are set and cleared together by showQuickControl; a
     * non-null pair means the view is currently added to the window manager.
     */
    public static WindowManager wm1;
    public static View viewXuanfu = null;

    /**
     * On API 23 and above without overlay permission, opens the system overlay-permission screen
     * for this package with request code 1; below API 23 nothing happens, as no runtime grant is
     * needed there.
     */
    public void  askForPermission(){
        //自动检测应用程序是否具有悬浮窗权限，如果没有则启动授权页面
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {//6.0才用动态权限
            if (!Settings.canDrawOverlays(this)) {
                //用户未授权
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Removes the overlay when clquestion is true; when false, rebuilds it if MyNetWorkApplication
     * reports playback and removes it otherwise. Each rebuild first removes the old view, so
     * repeated onResume calls keep at most one overlay across activities.
     */
    public  void showQuickControl(boolean clquestion){
                Log.e("TAG", "===-=显示或关闭="+clquestion);
                if (clquestion){
                    if (null!=wm1&&viewXuanfu!=null){
                        wm1.removeView(viewXuanfu);
                        viewXuanfu=null;
                        wm1=null;
                    }
                }else{
                    //有播放 显示悬浮窗   否则关闭
                    if(MyNetWorkApplication.isPlayOrPause()){
                        if (null!=wm1&&viewXuanfu!=null){
                            wm1.removeView(viewXuanfu);
                            viewXuanfu=null;
                            wm1=null;
                        }
                        // Without overlay permission on API 23 and above the method returns here,
                        // after the old view was already removed, so no overlay is shown.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)){
                            return;
                        }
                        // Inflating and the WindowManager both use the application context, so the
                        // overlay is not tied to the current activity's window and can stay across
                        // activity changes.
                        viewXuanfu=LayoutInflater.from(MyNetWorkApplication.getContext()).inflate(R.layout.stopwindow,null,false);
                        wm1=(WindowManager) MyNetWorkApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
                        // The TYPE_TOAST passed to the constructor is replaced below: API 26 and
                        // above requires TYPE_APPLICATION_OVERLAY for app overlays, older versions
                        // get TYPE_SYSTEM_ALERT.
                        WindowManager.LayoutParams params=new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                            params.type=WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                        }else{
                            params.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                        }
                        params.windowAnimations = android.R.style.Animation_Translucent;
                        params.width=WindowManager.LayoutParams.WRAP_CONTENT;
                        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.RIGHT| Gravity.CENTER_VERTICAL;
                        params.format= PixelFormat.RGBA_8888;
                        // Not focusable and not touch-modal, so key events and touches outside the
                        // small view still reach the app underneath.
                        params.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

                        ImageView img_close=(ImageView) viewXuanfu.findViewById(R.id.img_close);
                        img_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setting the interface flag first makes the next showQuickControl
                                // call reached from onResume take the removal branch.
                                MyNetWorkApplication.setPlayIsInterface(true);
                                // getPlayFlag chooses the screen: Configs.DemendPlayLeiXing opens
                                // PlayDetailSecondActivity, Configs.LivePlayLeiXing opens
                                // RadioLivePlaySecondActivity, and any other value opens nothing.
                                if(MyNetWorkApplication.getPlayFlag()==Configs.DemendPlayLeiXing){
                                    Intent it=new Intent(getApplicationContext(), PlayDetailSecondActivity.class);
                                    // getBean is used as an index into getVod(): it is sent as a
                                    // string in bean and picks the VodBean whose name becomes
                                    // lanmutitle.
                                    it.putExtra("bean",""+MyNetWorkApplication.getBean());
                                    it.putExtra("lanmutitle",((VodBean)MyNetWorkApplication.getVod().get(MyNetWorkApplication.getBean())).getName());
                                    it.putExtra("name", MyNetWorkApplication.getChannelName());
                                    it.putExtra("actor", MyNetWorkApplication.getActor());
                                    it.putExtra("img", MyNetWorkApplication.getImg());
                                    it.putExtra("zhuchiren", MyNetWorkApplication.getZhuchiren());
                                    it.putExtra("downLoad", MyNetWorkApplication.getDownLoad());
                                    it.putExtra("shareurl", MyNetWorkApplication.getShareurl());
                                    it.putExtra("nodeid", MyNetWorkApplication.getNodeid());
                                    // isplay carries play or pause from the current playback
                                    // state.
                                    if (MyNetWorkApplication.isPlayOrPause()){
                                        it.putExtra("isplay","play");
                                    }else{
                                        it.putExtra("isplay","pause");
                                    }
                                    it.putExtra("tag","other");
                                    // The whole list goes as a Serializable extra, so its elements
                                    // must be serializable for the intent to be written.
                                    it.putExtra("listData", (Serializable) MyNetWorkApplication.getVod());
                                    it.putExtra("playtype", "playtype");
                                    startActivity(it);
                                }else  if(MyNetWorkApplication.getPlayFlag()==Configs.LivePlayLeiXing){
                                    FrequencyBean frequencyBean = (FrequencyBean) MyNetWorkApplication.getListdata().get(MyNetWorkApplication.getBean());
                                    // Marks the current FrequencyBean as playing in the shared
                                    // list before that same list is passed to the live screen.
                                    frequencyBean.setPlay(true);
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
                        wm1.addView(viewXuanfu,params);

                    }else{
                        if (null!=wm1&&viewXuanfu!=null){
                            wm1.removeView(viewXuanfu);
                            viewXuanfu=null;
                            wm1=null;
                        }
                    }
                }

    }
    /**
     * Downloads url into a file named android.zip in the aa directory at the root of external
     * storage and passes the file path to initDataOnSuccess with code; a failure calls
     * initDataOnFailure with null data. Unlike getData it sends no start hook and sets no request
     * tag.
     */
    public  void getFile(String url, final int code){
                File file = new File(Environment.getExternalStorageDirectory() + "/aa");
                if(!file.exists()){
                    // Created on the first call; later calls reuse the existing directory.
                    file.mkdir();
                }
                String path = file.getPath();
                OkGo.<File>get(url).execute(new FileCallback(path,
                        "android.zip") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("TAG", "===-=code="+code+"response.body()="+response.body());
                        initDataOnSuccess(response.body().getPath(), code);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // Download failures are logged and reported through initDataOnFailure.
                        Log.i("randomcode","下载失败1 " + response.body());
                        initDataOnFailure(null, code);
                    }
                });
    }

    /**
     * Returns the name of the running process whose pid equals this process's pid, or an empty
     * string when no entry matches.
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos)
        {
            if (info.pid == pid)//得到当前应用打包名
                return info.processName;
        }
        return "";
    }


    /**
     * The request is tagged with this activity, so OkGo.cancelTag(this) would cancel it. With the
     * cache key url plus get and REQUEST_FAILED_READ_CACHE, the network is tried first and the
     * cached copy is read only if that fails.
     */
    public  void getData(String url, final int code){
                OkGo.<String>get(url)     // 请求方式和请求url
                        .tag(this)  // 请求的 tag, 主要用于取消对应的请求
                        .cacheKey(url + "get")            // 设置当前请求的缓存的key
                        //缓存模式
                        .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.e("TAG", "===-=code="+code+"response.body()="+response.body());
                                initDataOnSuccess(response.body(), code);

                            }

                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                // data is always the literal start; only code carries information.
                                initDataOnStart("start", code);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // Subclasses receive the error body as it is and must cope with
                                // null data here, as getFile also passes null.
                                initDataOnFailure(response.body(), code);
                            }
                        });

            }
    /**
     * 设置布局
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
    }

    /**
     * 设置布局
     *
     * @param view
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);

    }

    /**
     * 设置布局
     *
     * @param view
     * @param params
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);


    }

    /**
     * 给沉浸式状态栏设置颜色
     *
     * @return
     */
    protected int setStatusImmersionColor() {
        // Defaults to the theme's colorPrimary; subclasses override this to give the status bar
        // another color.
        return getColorPrimary();
    }

    /**
     * 初始化沉浸式
     * Init additional UI managers (SystemBar Tint)
     */
    protected void initSystemBarTint() {
        // Runs only when openImmersionMenu returns true. API 21 and above set the color directly,
        // which needs translucency cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; API 19 and
        // 20 paint a tint view through SystemBarTintManager; older versions get no change.
        Window window = getWindow();
        if (openImmersionMenu()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //状态栏颜色
                window.setStatusBarColor(setStatusImmersionColor());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(setStatusImmersionColor());

            }
        }
    }

    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // Resolves colorPrimary from the current theme, following references, so data holds the
        // final color; if the attribute is missing, data keeps the TypedValue default 0, a fully
        // transparent color.
        getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    /**
     * Builds the dialog from this activity only when none exists, applies only message, and shows
     * it in the same step; while a dialog exists, a further call changes nothing, not even the
     * message.
     */
    public void showLoadingDialog(Context context, String title, String message) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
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
                        finish();
                        return true;
                    } else {
                        return true;
                    }
                }
            });
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    //关闭loading窗口
    public void dismisLoadingDialog() {
        // The dialog is dismissed and released so the next call builds a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
    /**
     * For what 0, msg.obj must be a JSON string with a boolean isOpen field. The value is written
     * back to the "isOpen" preferences as "1" or "0"; other message codes are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj must be a String holding JSON, since it is cast before parsing.
                    JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                    IsOpenOneKeyAsh = jsonObject.getBoolean("isOpen");
                    // commit writes synchronously, so the next onStart of any activity built on
                    // this class reads the new value and applies grayscale when it is 1.
                    getSharedPreferences("isOpen", 0).edit().putString("isOPen", IsOpenOneKeyAsh ? "1" : "0").commit();
                    break;
                default:
                    break;
            }
        }


    };
    }
