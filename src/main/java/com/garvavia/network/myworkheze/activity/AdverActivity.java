/*
 * A startup screen that runs, in order, an update check, privacy consent, then either a first-run
 * guide or a timed advertisement before opening HomeActivity. onCreate posts to the version
 * endpoint, and a non-empty list goes to `handler` message 10, which may show an update popup; a
 * failed request or a declined update moves on to StartInfo. StartInfo and the dialog callbacks
 * lead to send(), which opens GuideActivity on the first run and otherwise calls getAdvert after
 * two seconds. A loaded ad goes through `hanlder`, which shows it, starts a per-second countdown
 * and triggers a background login whose parsed result `handler` message 0 stores. The two handlers
 * reuse some `what` codes with different meanings, so a message must go to the matching handler.
 */
package com.garvavia.network.myworkheze.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.AdversBean;
import com.garvavia.network.myworkheze.guide.GuideActivity;
import com.garvavia.network.myworkheze.infacet.DialogConfirmCallbackInterface0;
import com.garvavia.network.myworkheze.mine.BitmapUtils;
import com.garvavia.network.myworkheze.mine.DownloadManager;
import com.garvavia.network.myworkheze.mine.JiFenShangChengActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.VersionInfoPopupWindow;
import com.garvavia.network.myworkheze.mine.VersionManagerBean;
import com.garvavia.network.myworkheze.permission.PermissionListener;
import com.garvavia.network.myworkheze.permission.PermissionRequest;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.AnimationUtils;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.unzip.Unzipvity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class AdverActivity extends BaseActivity implements DialogConfirmCallbackInterface0,View.OnClickListener {
    /**
     * Request code for the "install unknown apps" settings screen; onActivityResult restarts the
     * APK download only for this code.
     */
    private static int REQUEST_CODE_APP_INSTALL = 10;
    private ImageView adversimg;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private AdversBean adverbean;
    private List<AdversBean> advetslist;
    PackageManager manager;
    private Timer timer;
    private TimerTask task;
    /**
     * Countdown in seconds, seeded from the ad's getAdDun() in todealDate and decremented once per
     * `hanlder` message 11.
     */
    private int duns;
    private TextView duntv;
    private MyNetWorkApplication fmapps;
    private FrameLayout frames;
    private RelativeLayout root;
    private View viewMask;
    private VersionInfoPopupWindow popWindow;
    SharePreferenceUtils mSharePreferenceUtils;
    private SharedPreferences sharedPreferences;

    /**
     * Preferences file that holds both the "isFirstPrivacy" consent flag (read in StartInfo) and
     * the "isFirstIn" first-run flag (read in send).
     */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    boolean isFirstIn = true;
    public final String first_info = "first_pref";


    private List<VersionManagerBean> version;//版本更新
    private VersionManagerBean versionbean;
    private File apkFile;//缓存文件
    private ProgressDialog mPb;//进度圆圈显示更新状态
    private int versionCode;//当前版本号
    String versionName;
    private PowerManager.WakeLock mWakeLock;
    private ImageView img_welcome;
private String fileEnd;//解压文件路径
    private String phonenum;
    private String password;
    private String user_img;

    PackageInfo info=null;
@Override
protected void initSystemBarTint() {
    super.initSystemBarTint();
}

    @Override
    public int getColorPrimary() {
        return super.getColorPrimary();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advities);
        istoinguanggao = false;
        ImmersionBar.with(this).fitsSystemWindows(false).init();
        fmapps = (MyNetWorkApplication) getApplication();
        mSharePreferenceUtils = new SharePreferenceUtils(this);
        options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // ----------------初始化ImageLoader----------------
        imageLoader = ImageLoader.getInstance();
        adversimg = (ImageView) findViewById(R.id.adversimgbgs);
        duntv = (TextView) findViewById(R.id.tvdun);
        frames = (FrameLayout) findViewById(R.id.frames);
        img_welcome=(ImageView)findViewById(R.id.welcome);

        frames.setVisibility(View.GONE);
//版本更新

        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        manager = this.getPackageManager();
        root = (RelativeLayout) findViewById(R.id.root);
        viewMask = findViewById(R.id.viewMask);
        viewMask.setOnClickListener(this);

        String Url = Configs.Version_manager;
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                System.out.println("result" + result);
                if (result.equals("") || result == null ||result.equals("")){
                    return;
                }else{
                    version = JSON.parseArray(result,
                            VersionManagerBean.class);
                    if (version.size() > 0) {
                        Message msg = new Message();
                        msg.what = 10;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                StartInfo();
            }
        });
        getData(String.format(Configs.Url_WebViewUrl,6),1);
    }

    /**
     * Ad-flow handler: message 1 shows the first ad and logs in, 10 starts the countdown timer and
     * 11 is one countdown tick. It is created on the main thread, so Timer ticks posted from a
     * background thread update the views there.
     */
    Handler hanlder = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Sent by getAdvert only after the list was checked non-empty, so get(0) is valid
                // here.
                case 1:
                    adverbean = advetslist.get(0);
                    Login();
                    todealDate();
                    break;
                case 10:
                    startRun();
                    break;
                case 11:

                    // Worked example: with duns 5 the ticks at 1s, 2s, 3s and 4s show 4, 3, 2 and
                    // 1, and on the 1 the screen leaves, so the ad stays up for about duns minus
                    // one seconds.
                    duns = duns - 1;
                    duntv.setText("跳过 " + duns);
                    // Testing below 1 as well as equal to 1 still ends the countdown when the ad's
                    // duration starts at 1 or less.
                    if (duns == 1 || duns < 1) {
                        toStart();
                        timer.cancel();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Every call makes a new Timer and replaces the `timer` field; onDestroy and the skip button
     * cancel only the one held there.
     */
    public void startRun() {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // 需要做的事:发送消息
                    Message message = new Message();
                    message.what = 11;
                    hanlder.sendMessage(message);
                }
            };
            // The first tick comes one second after scheduling and then one per second, on the
            // Timer's own thread.
            timer.schedule(task, 1000, 1000);
    }

    /**
     * Goes home unless the user tapped into the ad, because that path has already started
     * SignGuanggaoActivity and finished this screen.
     */
    public void toStart() {
        //判断静态
        if (!istoinguanggao) {
            System.out.println("================istoinguanggao");
            Intent intent = new Intent(this,HomeActivity.class); ;
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Static flag shared with other screens: set when the ad image opens SignGuanggaoActivity,
     * reset in each onCreate.
     */
    public static boolean istoinguanggao = false;

    private List<LoginResultBean> loginresult=new ArrayList<LoginResultBean>();

    public void getAdvert() {
        String url= Configs.Url_Advers+"get";
        // With REQUEST_FAILED_READ_CACHE a failed request falls back to the cached copy stored
        // under the Url_Advers key, so a previously seen ad can still show offline.
        OkGo.<String>get(Configs.Url_Advers)//
                .tag(this)//
                .cacheKey(Configs.Url_Advers)//
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .cacheTime(3000)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //解析数据
                        advetslist = JSON.parseArray(response.body(), AdversBean.class);
                        // A null or empty parse result skips the ad and opens HomeActivity
                        // directly, without finishing this activity.
                        if (advetslist != null && advetslist.size() > 0) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            hanlder.sendMessage(msg);
                        } else {
                            System.out.println("================null");
                            //直接进入主页
                            Intent intent = new Intent(AdverActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    }

                    // A request error with no cached fallback goes straight to toStart, so a
                    // network failure never blocks the way home.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        toStart();
                    }
                });
    }

    /**
     * Silent login using stored credentials; its response arrives in initDataOnSuccess under
     * request code 1000.
     */
    private void Login() {
        // loginType defaults to 1 (phone and password); type 3 replays a stored login URL. Any
        // other value sends no request.
        switch (mSharePreferenceUtils.getInt("LOGININFO", "loginType", 1)) {
            case 1:
                phonenum = mSharePreferenceUtils.getString("LOGININFO", "phonenum", "");
                password = mSharePreferenceUtils.getString("LOGININFO", "password", "");
                mSharePreferenceUtils.getString("LOGININFO", "userId", "");
                // Both stored values must be non-empty before the request is built; otherwise no
                // login is attempted and the user stays logged out.
                if (IsNonEmptyUtils.isString(phonenum) && IsNonEmptyUtils.isString(password)) {
                    //直接登陆
                    String url = String.format(Configs.Url_logins, Uri.encode(password), Uri.encode(phonenum));
                    // Both values are URI-encoded because they are placed straight into the query
                    // string of the login URL.
                    getData(url, 1000);
                }
                break;
            case 3:
                // If no URL was stored, the literal default "url" is what gets requested.
                String sharloginurl = mSharePreferenceUtils.getString("LOGININFO", "sharloginurl", "url");
                getData(sharloginurl, 1000);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Removes pending countdown and ad messages so none reaches the views after the activity
        // is gone.
        hanlder.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock is acquired again on every resume, so it is released here on every pause
        // to keep acquire and release paired.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {
        super.onResume();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Keeps the screen bright while this screen is in front; ON_AFTER_RELEASE keeps the screen
        // on briefly after the lock is released.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "TAG");
        mWakeLock.acquire();
    }



    @Override
    protected int setImmersionMenuMode() {
        return 2;
    }

    @Override
    protected boolean openImmersionMenu() {
        return false;
    }

    @Override
    protected int setStatusImmersionColor() {
        return -7829368;
    }

    public static boolean isDestroy(Activity mActivity) {
        // isDestroyed() exists only from API 17, so on older devices only null and isFinishing()
        // are checked.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    public void todealDate() {
        //设置图片
        if (!isDestroy(AdverActivity.this)) {
            // Shows the bundled welcome image first, so the view has content while the remote ad
            // picture loads.
            Glide.with(AdverActivity.this)
                    .load(R.drawable.wlcome)
                    .error(R.drawable.discover_big1)
                    .into(adversimg);
        }
        // The ad picture is taken from index 6, so the pic list needs at least seven entries; with
        // fewer the bundled image stays.
        if (adverbean.getPic().size() > 6) {
            if (!isDestroy(AdverActivity.this)) {
                Glide.with(AdverActivity.this)
                        .load(adverbean.getPic().get(6).getUrl())
                        .error(R.drawable.discover_big1)
                        .into(adversimg);
            }
        }
        frames.setVisibility(View.VISIBLE);
        // The skip button is shown only when getAdCanClose() is 1; any other value hides it, and
        // the ad then closes only when the countdown ends.
        if (adverbean.getAdCanClose() == 1) {
            frames.setVisibility(View.VISIBLE);
            frames.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    timer.cancel();
                    toStart();
                }
            });
        } else {
            frames.setVisibility(View.GONE);
        }
        // Seeds the countdown before message 10 starts the timer below, so the first tick shows
        // getAdDun() minus one.
        duns = adverbean.getAdDun();
        adversimg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // All four fields must be present, so an ad without a link, a name or any picture
                // does nothing when tapped.
                if (adverbean.getAdUrl() != null && adverbean.getName() != null && adverbean.getPic() != null && adverbean.getPic().size() > 0) {
                    // Set before finishing so that a countdown tick still queued cannot also open
                    // HomeActivity through toStart.
                    istoinguanggao = true;
                    Intent intent = new Intent(AdverActivity.this, SignGuanggaoActivity.class);
                    intent.putExtra("url", adverbean.getAdUrl());
                    intent.putExtra("title", adverbean.getName());
                    intent.putExtra("img", adverbean.getPic().get(0).getUrl());
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Starting the countdown through `hanlder` message 10 puts the timer start after the views
        // set up above.
        hanlder.sendEmptyMessage(10);

    }

    /**
     * Runs on a worker thread started by saveHeadImage, because the network download cannot run on
     * the main thread.
     */
    Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                System.out.println("=========================>>7" + user_img);

                // Reads user_img, which the first-login branch of `handler` sets just before
                // starting this thread.
                Bitmap netpic = BitmapUtils.returnBitMapImg(user_img);

                // The file name is the URL's hashCode, so the same photo URL always maps to the
                // same name, and the number can be negative.
                String picImgName = user_img.hashCode() + "";
                System.out.println("=========================>>7" + picImgName);
                BitmapUtils.saveImageToGallery(getApplicationContext(), netpic, picImgName + "");
                System.out.println("=========================>>8保存成功");
                // Any failure in the download or the save is caught below and only logged; the
                // login flow does not depend on this result.
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                System.out.println("=========================>>9保存失败");
                e.printStackTrace();
            }

        }
    };

    /**
     * Login, update and download handler: 0 handles a parsed login result, 10 compares versions,
     * 12 means the APK download finished.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    System.out.println("=========================>>15第一次登陆");
                    if (loginresult != null && loginresult.size() > 0) {
                        System.out.println("=========================>>15第一次登陆ss");
                        // The status text must be numeric: "0" means the login failed and clears
                        // the login flag, and any other number counts as success.
                        if (Integer.valueOf(loginresult.get(0).getStatus()) == 0) {
                            loginresult.get(0).getMessage();
                            fmapps.setLoginFlag(false);
                        } else {
                            System.out.println("=========================>>16第一次登陆");
                            fmapps.setLoginFlag(true);
                            if (loginresult.get(0) != null && loginresult.get(0).getFirstLogin() != null) {
                                System.out.println("=========================>>17第一次登陆");
                                // A firstLogin value of "1" shows the "+10" toast and saves the
                                // profile photo before the normal save; any other value only
                                // saves.
                                if (loginresult.get(0).getFirstLogin().equals("1")) {
                                    //这是第一次登陆
                                    UserToast.showImageToast(AdverActivity.this,"+10");
                                    System.out.println("=========================>>6第一次登陆");
                                    user_img = loginresult.get(0).getPhoto();
                                    saveHeadImage();
                                    saveLoginInfo();
                                } else {
                                    System.out.println("=========================>>14非第一次登陆");
                                    saveLoginInfo();
                                }
                            } else {
                                saveLoginInfo();
                            }
                        }
                    } else {
                        UserToast.toSetToast(AdverActivity.this, "登录失败");
                        return;
                    }
                    break;
                case 10://遍历比较
                    // The permission request runs before the version comparison, whichever way the
                    // comparison turns out.
                    getPeression();
                    versionbean = version.get(0);
                    // getVerCode() is parsed as an integer and compared with the installed
                    // versionCode. For example, server 12 against installed 11 shows the popup,
                    // and 11 against 11 shows the toast and continues startup.
                    if (versionbean != null && new Integer(versionbean.getVerCode()).intValue() > versionCode) {
                        popWindow = new VersionInfoPopupWindow(AdverActivity.this, AdverActivity.this, versionbean);
                        popWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        AnimationUtils.showAlpha(viewMask);

                    } else {
                        //提示消息

                        UserToast.toSetToast(AdverActivity.this, "目前已经是最新版本了");
                        StartInfo();
                    }

                    break;
                // Sent by DownloadApkTask after downloadApk returns, so apkFile is set before
                // installApk reads it.
                case 12://下载完毕
                    mPb.dismiss();
                    installApk();
                    break;

            }
        }
    };

    /**
     * 未同意隐私政策时先弹出隐私政策对话框
     */
    private void StartInfo() {
        // Stores the preferences into the field because dialogCanncel writes the consent flag
        // through it; StartInfo must therefore run before that callback.
        sharedPreferences = getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        boolean isFirstPrivacy = sharedPreferences.getBoolean("isFirstPrivacy", false);
        // Until the user agrees the dialog is shown, with this activity as its callback:
        // dialogCanncel records consent and continues, and dialogConfirm closes the app screen.
        if (!isFirstPrivacy) {
            DialogUtils.showAlert10(this, "用户隐私政策", this);
        } else {
            send();
        }

    }

    /**
     * 用于跳转
     */
    private void send() {
        // isFirstIn defaults to true, so a missing key counts as the first launch.
        SharedPreferences sharedPreferences = this.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);
        if (isFirstIn) {
            // The flag is committed before the delayed jump, so the guide shows only once even if
            // the user leaves during the one-second delay.
            sharedPreferences.edit().putBoolean("isFirstIn", false).commit();  // 是否第一次登录。
            /* 使用定时器，1秒后跳转到GuideActivity*/
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 跳转到gudieactivity
                    Intent intents = new Intent(AdverActivity.this, GuideActivity.class);
                    startActivity(intents);
                    finish();

                }
            }, 1000);

        } else {
            // Later launches wait two seconds on the splash image, then fetch the ad.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    getAdvert();
                }
            }, 2000);
        }
    }

    /**
     * 保存用户基本信息
     */
    private void saveSharePerfer(LoginResultBean loginResultBean) {
        // Clearing the "loginname" file first leaves no fields from an earlier account behind.
        SharedPreferences sharedPreferences = getSharedPreferences("loginname", MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("birday", loginResultBean.getBirthday());
        editor.putString("status", loginResultBean.getStatus());
        editor.putString("incomeLevel", loginResultBean.getIncomeLevel());
        editor.putString("profession", loginResultBean.getProfession());

        editor.putString("hobby", loginResultBean.getHobby());
        editor.putString("education", loginResultBean.getEducation());
        editor.putString("photo", loginResultBean.getPhoto());
        editor.putString("message", loginResultBean.getMessage());
        editor.putString("exp", loginResultBean.getExp());
        editor.putString("point", loginResultBean.getPoint());
        editor.putString("userid", loginResultBean.getUserID());
        editor.putString("phonenum", loginResultBean.getPhoneNum());
        editor.putString("username", loginResultBean.getUsername());
        editor.putString("level", loginResultBean.getLevel());
        editor.putString("zodiac", loginResultBean.getZodiac());
        editor.putString("address", loginResultBean.getAddress());
        editor.putString("age", loginResultBean.getAge());
        editor.putString("gender", loginResultBean.getGender());
        editor.putString("comeform", loginResultBean.getComefrom());
        // The password comes from the `password` field, not from the server response.
        editor.putString("pwd", password);
        editor.putString("silenced", loginResultBean.getSilenced());
        editor.putString("licensePlateNum", loginResultBean.getLicensePlateNum());
        editor.commit();
    }

    /**
     * 存头像到本地
     */
    private void saveHeadImage() {
        // Starts a separate thread for each call; there is no guard against two saves running at
        // once.
        new Thread(saveFileRunnable).start();
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo() {
        // Assumes loginresult is non-empty, which `handler` message 0 checks before calling this.
        mSharePreferenceUtils.putString("LOGININFO", "phonenum", phonenum);
        mSharePreferenceUtils.putString("LOGININFO", "password", password);
        mSharePreferenceUtils.putString("LOGININFO", "userId", loginresult.get(0).getUserID());
        fmapps.setLoginResultBean(loginresult.get(0));
        fmapps.setLoginFlag(true);
        saveSharePerfer(loginresult.get(0));
        fmapps.setUserId(loginresult.get(0).getUserID());
        fmapps.getLoginResultBean();
        // The "loginSuccess" broadcast lets other components react once the login state has been
        // saved.
        Intent intent = new Intent("loginSuccess");
        sendBroadcast(intent);

    }

    @Override
    protected void initDataOnStart(String jsonData, int requestCode) {

    }

    @Override
    protected void initDataOnFailure(String jsonData, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String jsonData, int requestCode) {
        // Request code 1000 is the silent login from Login; only a non-empty parse result posts
        // message 0.
        if (requestCode == 1000) {
            loginresult = JSON.parseArray(jsonData,
                    LoginResultBean.class);
            if (IsNonEmptyUtils.isList(loginresult)){
                handler.sendEmptyMessage(0);
            }
        }else if (requestCode==10003){
            // Request code 10003 is the privacy-policy fetch started from the dialog's no-argument
            // onClick; an empty body opens nothing.
            if (jsonData==null||jsonData.equals("")){
                return;
            }else {
                // The response must be a JSON object with a "url" key, which
                // JiFenShangChengActivity receives as the page to show.
                JSONObject jsonObject= JSON.parseObject(jsonData);
                String  urls=jsonObject.getString("url");
                Intent intent=new Intent(this,JiFenShangChengActivity.class);
                intent.putExtra("url",urls);
                intent.putExtra("title","《示例应用隐私政策》");
                startActivity(intent);
            }
        }else if (requestCode==2){
            // Request code 2 matches the theme-pack download started in getPeression. The target
            // folder uses the process name when there is one, otherwise the app package path.
            if (IsNonEmptyUtils.isString(getAppProcessName(this))){
                fileEnd=Environment.getExternalStorageDirectory()+"/Android/data/"+getAppProcessName(this)+"/data/";
            }else {
                fileEnd=Environment.getExternalStorageDirectory()+"/Android/data/com.garvavia.network.myworkheze/data/";
            }
            File file=new File(fileEnd);
            // mkdir creates only the last folder, so the folders above it must already exist.
            if (!file.exists()){
                file.mkdir();
            }
            Log.i("randomcode", "====-=下载成功1 ");
            // The archive path is fixed in external storage; success or failure is only logged.
            if (Unzipvity.unzip( Environment.getExternalStorageDirectory()+"/aa/android.zip",fileEnd)){
                Log.i("TAG", "====-=解压成功1 ");
            }else {
                Log.i("TAG", "====-=解压失败 ");
            }
        }
    }


    /**
     * 申请权限并下载主题包
     */
    public void getPeression() {
        // Asks for internet and storage read access, and only when both are granted is the saved
        // theme-pack URL downloaded.
        PermissionRequest permissionRequest=new PermissionRequest(this);
        String[] PERMISSION={
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        permissionRequest.requestPermissions(PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                //获取权限并处理自己的任务逻辑
                Toast.makeText(AdverActivity.this, "您获得了权限", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "====-=您获得了权限");
                SharedPreferences sharedPreferences = getSharedPreferences("isOpen", 0);
                String url = sharedPreferences.getString("url", "");
                // The URL comes from the "isOpen" preferences; if it is empty the grant only shows
                // the toast and nothing is downloaded.
                if (IsNonEmptyUtils.isString(url)) {
                    getFile(url, 2);
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                //权限被禁止处理自己的任务逻辑
                Toast.makeText(AdverActivity.this, "您禁止了权限,无法联网下载主题包", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "====-=您禁止了权限");
            }

            @Override
            public void onShouldShowRationale(List<String> deniedPermissions) {
                //您禁止并且选择了不再提示权限啦
                Toast.makeText(AdverActivity.this, "您禁止并且选择了不再提示权限", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "====-=您禁止并且选择了不再提示权限");
            }
        });
    }

    /**
     * Builds the intent from adverbean alone, so adverbean must already be set and its pic list
     * non-empty; the method always returns null.
     */
    public AdversBean toSetBean(String urls){
        Intent intent = new Intent(this, SignGuanggaoActivity.class);
        intent.putExtra("url", adverbean.getAdUrl());
        intent.putExtra("title", adverbean.getName());
        intent.putExtra("img", adverbean.getPic().get(0).getUrl());
        startActivity(intent);
        return null;
    }

    /**
     * The privacy dialog's confirm button finishes this screen, so startup stops there.
     */
    @Override
    public void dialogConfirm() {
        this.finish();
    }

    /**
     * The cancel button counts as consent here: it records isFirstPrivacy so the dialog is skipped
     * on later launches, then continues to send().
     */
    @Override
    public void dialogCanncel() {
        sharedPreferences.edit().putBoolean("isFirstPrivacy", true).commit();
        send();
    }

    /**
     * The dialog's link opens the privacy policy through a request with code 10003, handled in
     * initDataOnSuccess.
     */
    @Override
    public void onClick() {
        getData(String.format(Configs.Url_WebViewUrl, 6), 10003);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.viewMask:
                dismissPopupWindow();
                break;

            case R.id.ftv_update: //点击升级
                // From API 26 the app needs the install-unknown-apps permission first; without it
                // the settings screen opens and onActivityResult restarts the download.
                if(Build.VERSION.SDK_INT >= 26 && !getPackageManager().canRequestPackageInstalls()){
                    startInstallPermissionSettingActivity();
                    return;
                }
                // The dialog cannot be cancelled, so it stays until the download task dismisses it
                // on success or failure.
                mPb = new ProgressDialog(this);
                mPb.setCancelable(false);
                mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mPb.setMessage("正在下载最新的apk");
                mPb.show();
                //开启一个子线程，下载安装包
                new Thread(new DownloadApkTask()).start();
                break;
            case R.id.ftv_cancel://点击取消
                dismissPopupWindow();
                // Declining the update moves on to the privacy and advertisement flow, just as
                // when the version check fails.
                StartInfo();
                break;

            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    /**
     * Background download of the new APK; the popup's progress dialog is passed in so the download
     * can report progress.
     */
    private final class DownloadApkTask implements Runnable {
        @Override
        public void run() {
            //系统当前状态
            String state = Environment.getExternalStorageState();
            //内置sd卡状态
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // Only runs when external storage is mounted; otherwise the task returns without
                // touching the dialog.
                try {

                    // Pauses two seconds before the download starts.
                    SystemClock.sleep(2000);//休眠2秒
                    // Stores the file in apkFile for installApk, which `handler` message 12 calls
                    // after the download.
                    apkFile = DownloadManager.downloadApk(versionbean.getPath(), mPb);
                    Message msg = new Message();
                    msg.what = 12;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Error handling moves back to the main thread, because the dialog and toast
                    // must be used there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPb.dismiss();
                            UserToast.toSetToast(AdverActivity.this, "获取最新apk失败");
                        }
                    });
                }
            }
        }
    }

    /**
     * Hides the popup and fades out the dim mask that was faded in when the popup was shown.
     */
    private void dismissPopupWindow() {
        //使popwindow消失
        if (popWindow != null) {
            popWindow.dismiss();
            AnimationUtils.hideAlpha(viewMask);
        }
    }

    /**
     * 安装新版本app
     */
    protected void installApk() {
        if (apkFile != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority string must match the provider declared in the app manifest,
                    // or getUriForFile throws.
                    Uri apkUri = FileProvider.getUriForFile(this,"com.garvavia.network.myworkheze.fileprovider", apkFile);//在AndroidManifest中的android:authorities值
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                    // The install permission is checked again because it may have been revoked
                    // between the click and the end of the download.
                    if(Build.VERSION.SDK_INT >= 26){
                        if(!getPackageManager().canRequestPackageInstalls()){
                            startInstallPermissionSettingActivity();
                            return;
                        }
                    }

                } else {
                    // Before API 24 the plain file URI works, and NEW_TASK lets the installer
                    // start from this context.
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Starts the installer only when some activity can handle the intent; otherwise
                // nothing happens and any error is only logged.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                if (resInfoList.size() > 0) {
                    startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the system page where the user allows this package to install apps, and reports back
     * through onActivityResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        // The result returns with REQUEST_CODE_APP_INSTALL, which onActivityResult uses to restart
        // the download.
        startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts the download only when the settings screen returns RESULT_OK for this request
        // code.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_APP_INSTALL){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reuses the earlier progress dialog if there is one and creates a new one
                    // otherwise.
                    if(mPb == null){
                        mPb = new ProgressDialog(AdverActivity.this);
                    }
                    mPb.setCancelable(false);
                    mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mPb.setMessage("正在下载最新的apk");
                    mPb.show();
                    //开启一个子线程，下载安装包
                    new Thread(new DownloadApkTask()).start();
                }
            });
        }
    }
}
