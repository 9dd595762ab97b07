/*
 * At process start, sets the static screen size, the skin directory and the image loader. It also
 * asks the server in the background for the one-key-grey switch and the skin settings, and saves
 * both in the "isOpen" preferences. getColor combines those saved values into the title-bar colour
 * that setBackColor paints. The rest holds state that screens share: the login result and user id
 * on the instance, and the audio player's state in static fields written by MediaPlayService and
 * read by the screens.
 */
package com.garvavia.network.myworkheze.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.dianbo.bean.FrequencyBean;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.myworkheze.editmenu.SQLEditHelper;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.garvavia.network.myworkheze.untils.KeDaSpeakUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The application: the signed-in user, the screen size, the skin directory, the theme / one-key grey
 * colour and the state of the audio player that every screen shares.
 */
public class MyNetWorkApplication extends Application {

    /**
     * Set in onCreate; getApp returns null before that.
     */
    public static MyNetWorkApplication instance;
    public static int screenWidth;
    public static int screenHeight;
    /** 换肤包解压目录 */
    public static String fileEnd;
    /** 首页当前的 tab (0-4) */
    public static int hometype = 0;
    /** 首页标题栏的透明度 */
    public static float alpha;

    /** 一键置灰时的颜色 */
    private static final String GREY_COLOR = "#808080";
    /** 默认主题色 */
    private static final String THEME_COLOR = "#C02407";

    /**
     * The context getColor reads the preferences through; set in onCreate and replaceable with
     * setContext.
     */
    private static Context context;

    // 登录信息
    private LoginResultBean loginResultBean;
    /**
     * Set and read only through setLoginFlag and isLoginFlag; it stays false until set.
     */
    private boolean loginFlag;
    private String userId;

    private SQLEditHelper sqlEditHelper;

    // 朗读被停下时界面的复位回调
    private KeDaSpeakUtils.des des;

    // 播放器状态
    private static int playFlag;
    /**
     * True only while MediaPlayService has actually started playback; it goes false when the
     * service pauses, completes, fails or begins loading a new item.
     */
    private static boolean playIsFlag;
    /**
     * True while a player screen is in front, as MediaPlayService.setPlayerScreen sets it.
     */
    private static boolean playIsInterface;
    /**
     * Whether playback is wanted: MediaPlayService starts a prepared item only while this is true,
     * so a pause during loading keeps the item from starting.
     */
    private static boolean playOrPause;
    /**
     * Index of the current item in the list being played, as MediaPlayService.play stores it.
     */
    private static int bean;
    private static List<VodBean> vod;
    private static List<FrequencyBean> listdata;
    private static String channelId;
    private static String channelName;
    private static String actor;
    private static String img;
    private static String zhuchiren;
    private static String downLoad;
    private static String shareurl;
    private static String nodeid;
    /**
     * URL last handed to the player: a channel's live URL or an on-demand item's play URL,
     * depending on the play type.
     */
    private static String nowPlayUrl;
    private static String mAuthor;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Ends with a slash, so a file name can be appended directly, as in fileEnd + name.
        fileEnd = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/data/";
        // Uses the default configuration, set before any screen can ask ImageLoader for an image.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Both requests run in the background; until their answers are saved, getColor uses what
        // an earlier launch stored, or the default colour.
        getOneKeyAsh();
        getAppTheme();
    }

    /**
     * 是否开启一键置灰: the answer {"isOpen":true|false} is kept in the "isOpen" preferences as
     * "isOPen" = "1" / "0", which the screens read when they start.
     */
    private void getOneKeyAsh() {
        OkGo.<String>get(Configs.IsOpenOneKeyAsh).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject != null && jsonObject.containsKey("isOpen")) {
                    // The key is spelled isOPen, and getColor reads that same spelling; an answer
                    // without isOpen leaves the stored value as it was.
                    getSharedPreferences("isOpen", MODE_PRIVATE).edit()
                            .putString("isOPen", jsonObject.getBooleanValue("isOpen") ? "1" : "0")
                            .commit();
                }
            }
        });
    }

    /**
     * 获取换肤模式: the answer {"url": 换肤包 zip, "themecolor": "#RRGGBB"} is kept in the "isOpen"
     * preferences, where the start reads the zip's url (downloaded into fileEnd) and getColor the colour.
     */
    private void getAppTheme() {
        OkGo.<String>get(Configs.to_set_KeyAsh).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject != null) {
                    // A missing url or themecolor gives null, and putString with a null value
                    // removes the key, so getColor falls back to the default colour.
                    getSharedPreferences("isOpen", MODE_PRIVATE).edit()
                            .putString("url", jsonObject.getString("url"))
                            .putString("themecolor", jsonObject.getString("themecolor"))
                            .commit();
                }
            }
        });
    }

    public static MyNetWorkApplication getApp() {
        return instance;
    }

    public SQLEditHelper getSQLEditHelper() {
        // Created on first use and reused after that.
        if (sqlEditHelper == null) {
            sqlEditHelper = new SQLEditHelper(this);
        }
        return sqlEditHelper;
    }

    /**
     * 主题色: grey while one-key grey is on, else the theme colour the skin set, else the default.
     */
    public static String getColor() {
        if (context == null) {
            // Before onCreate has set the context, the default theme colour is returned without
            // reading any preferences.
            return THEME_COLOR;
        }
        SharedPreferences sp = context.getSharedPreferences("isOpen", MODE_PRIVATE);
        // Example: isOPen "1" gives #808080 whatever the theme; "0" with themecolor #1E88E5 gives
        // #1E88E5; "0" with no themecolor gives #C02407.
        if ("1".equals(sp.getString("isOPen", ""))) {
            return GREY_COLOR;
        }
        String themecolor = sp.getString("themecolor", "");
        return themecolor.length() > 0 ? themecolor : THEME_COLOR;
    }

    /** 设置标题栏的颜色; a screen without the bar passes null. */
    public static void setBackColor(View view) {
        if (view != null) {
            // The colour must be in a form Color.parseColor accepts, such as #RRGGBB; otherwise it
            // throws IllegalArgumentException here.
            view.setBackgroundColor(Color.parseColor(getColor()));
        }
    }

    /** 换肤图标: a skin file that is missing (null) leaves the view's own image. */
    public static void setBitmap(Bitmap bitmap, ImageView imageView) {
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context mContext) {
        // From then on, getColor reads the preferences of the given context.
        context = mContext;
    }

    // ---------------- 登录 ----------------

    public LoginResultBean getLoginResultBean() {
        return loginResultBean;
    }

    public void setLoginResultBean(LoginResultBean loginResultBean) {
        this.loginResultBean = loginResultBean;
    }

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The signed-in user's id, as setUserId stored it. */
    public String getUserId_2() {
        return userId;
    }

    public KeDaSpeakUtils.des getDes() {
        // Null until setDes is called.
        return des;
    }

    public void setDes(KeDaSpeakUtils.des des) {
        this.des = des;
    }

    // ---------------- 播放器 ----------------

    public static int getPlayFlag() {
        return playFlag;
    }

    public static void setPlayFlag(int playFlag) {
        // MediaPlayService.play stores the type it was started with; that type decides whether the
        // item is read as a FrequencyBean (live) or as a VodBean.
        MyNetWorkApplication.playFlag = playFlag;
    }

    public static boolean isPlayIsFlag() {
        return playIsFlag;
    }

    public static void setPlayIsFlag(boolean playIsFlag) {
        MyNetWorkApplication.playIsFlag = playIsFlag;
    }

    public static boolean isPlayIsInterface() {
        return playIsInterface;
    }

    public static void setPlayIsInterface(boolean playIsInterface) {
        MyNetWorkApplication.playIsInterface = playIsInterface;
    }

    public static boolean isPlayOrPause() {
        return playOrPause;
    }

    public static void setPlayOrPause(boolean playOrPause) {
        MyNetWorkApplication.playOrPause = playOrPause;
    }

    public static int getBean() {
        return bean;
    }

    public static void setBean(int bean) {
        MyNetWorkApplication.bean = bean;
    }

    public static List<VodBean> getVod() {
        return vod;
    }

    public static void setVod(List<VodBean> vod) {
        MyNetWorkApplication.vod = vod;
    }

    public static List<FrequencyBean> getListdata() {
        return listdata;
    }

    public static void setListdata(List<FrequencyBean> listdata) {
        MyNetWorkApplication.listdata = listdata;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        MyNetWorkApplication.channelId = channelId;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setChannelName(String channelName) {
        MyNetWorkApplication.channelName = channelName;
    }

    public static String getActor() {
        return actor;
    }

    public static void setActor(String actor) {
        MyNetWorkApplication.actor = actor;
    }

    public static String getImg() {
        return img;
    }

    public static void setImg(String img) {
        MyNetWorkApplication.img = img;
    }

    public static String getZhuchiren() {
        return zhuchiren;
    }

    public static void setZhuchiren(String zhuchiren) {
        MyNetWorkApplication.zhuchiren = zhuchiren;
    }

    public static String getDownLoad() {
        return downLoad;
    }

    public static void setDownLoad(String downLoad) {
        MyNetWorkApplication.downLoad = downLoad;
    }

    public static String getShareurl() {
        return shareurl;
    }

    public static void setShareurl(String shareurl) {
        MyNetWorkApplication.shareurl = shareurl;
    }

    public static String getNodeid() {
        return nodeid;
    }

    public static void setNodeid(String nodeid) {
        MyNetWorkApplication.nodeid = nodeid;
    }

    public static String getNowPlayUrl() {
        return nowPlayUrl;
    }

    public static void setNowPlayUrl(String nowPlayUrl) {
        // Written by MediaPlayService.play before the player starts loading the URL.
        MyNetWorkApplication.nowPlayUrl = nowPlayUrl;
    }

    public static String getmAuthor() {
        return mAuthor;
    }

    public static void setmAuthor(String mAuthor) {
        MyNetWorkApplication.mAuthor = mAuthor;
    }
}
