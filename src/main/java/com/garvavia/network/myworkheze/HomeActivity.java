/*
 * Hosts the app's bottom-tab home screen and runs the automatic background login each time it
 * resumes. onCreate finds the tab buttons, builds the five tab fragments and asks for permissions.
 * onResume sends a third-party or phone/password login request and, when one is pending, a
 * push-message lookup. Results come back through initDataOnSuccess, keyed by request code, and are
 * handed to a main-thread Handler or used to open another screen. The static radioGroup and the
 * static MyNetWorkApplication.hometype are shared with the fragments: public jump methods switch
 * tabs by clicking group children, and the back key behaves differently depending on hometype.
 */
package com.garvavia.network.myworkheze;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.garvavia.network.myworkheze.activity.BianMinActivity;
import com.garvavia.network.myworkheze.activity.GirdActivity;
import com.garvavia.network.myworkheze.activity.HuiKanNewsListActivity;
import com.garvavia.network.myworkheze.activity.HuoDongActivity;
import com.garvavia.network.myworkheze.activity.NewsListActivity;
import com.garvavia.network.myworkheze.activity.NewsLumnListActivity;
import com.garvavia.network.myworkheze.activity.ZhangShangxinxiActivity;
import com.garvavia.network.myworkheze.activity.ZhuanTiActivity;
import com.garvavia.network.myworkheze.adpater.FragmentTabAdapter;
import com.garvavia.network.myworkheze.alipay.SignUtils;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.bean.PushRecommendBean;
import com.garvavia.network.myworkheze.bean.RecommendBean;
import com.garvavia.network.myworkheze.dianbo.bean.FindListBean;
import com.garvavia.network.myworkheze.infacet.DialogConfirmCallbackInterface0;
import com.garvavia.network.myworkheze.infacet.IFragmentKeyDownHandled;
import com.garvavia.network.myworkheze.mine.BitmapUtils;
import com.garvavia.network.myworkheze.mine.JiFenShangChengActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsAudioActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.myworkheze.paikepackage.VideoSlideActivity;
import com.garvavia.network.myworkheze.permission.PermissionListener;
import com.garvavia.network.myworkheze.permission.PermissionRequest;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.myworkheze.uiFragment.BaoLiaoFragment;
import com.garvavia.network.myworkheze.uiFragment.FindFragment;
import com.garvavia.network.myworkheze.uiFragment.IndexFragment;
import com.garvavia.network.myworkheze.uiFragment.MyFragment;
import com.garvavia.network.myworkheze.uiFragment.ZhiboFragment;
import com.garvavia.network.myworkheze.uiFragment.ZhiboTangShanFragment;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.NotchUtil;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.UserToast;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements three callback sets: fragment back-key hand-off (setSelectedFragment), view clicks
 * for the exit dialog, and the privacy dialog's confirm, cancel and link callbacks.
 */
@SuppressLint("NewApi")
public class HomeActivity extends BaseActivity implements
        IFragmentKeyDownHandled, View.OnClickListener ,DialogConfirmCallbackInterface0{

    private AlertDialog alertDialog;

    /**
     * Static so other classes can switch tabs without holding this activity; onCreate rebinds the
     * fields each time it runs, so they point at the latest instance's views.
     */
    public static RadioGroup radioGroup;
    public static RadioButton index, jiemu, zhibo, faxian, mine;
    private IndexFragment mIndexFragment;
    private ZhiboTangShanFragment JieMuFragment;
    private ZhiboFragment bianmianFragment;
    private BaoLiaoFragment zhiboFragment;
    private MyFragment mineFragment;
    private FindFragment findFragment;
    /**
     * Tab order is fixed by addFragment: position 0 bianmianFragment, 1 JieMuFragment, 2
     * mIndexFragment, 3 zhiboFragment, 4 mineFragment. The jump methods click radio children by
     * these same indexes.
     */
    private List<Fragment> mListFragment;
    private FragmentTabAdapter adapter;
    /**
     * Photo URL of a first-time login; it is read by both the background save thread and handler
     * case 1, which rebuild the same file name from its hashCode.
     */
    private String user_img;
    private MyNetWorkApplication fmapps;
    SharePreferenceUtils mSharePreferenceUtils;
    private String phonenum;
    private String password;
    private String idjpush;
    /**
     * Third-party login type read in onResume; "1", "2" or "3" selects the third-party login path,
     * and an empty value selects the phone/password path.
     */
    private String opentype;
    private SharedPreferences sharedPreferences;

    /**
     * Created while the activity is being constructed, so it is bound to the main looper. Network
     * results and the background image save post here, so UI work and fragment clicks run on the
     * main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("UseValueOf")
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
                // 15 and 24 are accepted and ignored, as is any other unlisted code through
                // default.
                case 15:
                case 24:
                    break;
                // Login result from request 1000. Status "0" only clears the login flag; any other
                // status marks the user logged in and persists the session. A status that is not
                // numeric makes new Integer throw NumberFormatException.
                case 0:
                    System.out.println("=========================>>15第一次登陆");
                    if (loginresult != null && loginresult.size() > 0) {
                        System.out.println("=========================>>15第一次登陆ss");
                        if (new Integer(loginresult.get(0).getStatus()) == 0) {
                            loginresult.get(0).getMessage();
                            fmapps.setLoginFlag(false);
                        } else {
                            System.out.println("=========================>>16第一次登陆");
                            fmapps.setLoginFlag(true);
                            if (loginresult.get(0) != null
                                    && loginresult.get(0).getFirstLogin() != null) {
                                System.out.println("=========================>>17第一次登陆");
                                // firstLogin "1" shows the "+10" image toast and saves the user's
                                // photo on a background thread before storing the login. In every
                                // other case the login is just stored.
                                if (loginresult.get(0).getFirstLogin()
                                        .equals("1")) {
                                    UserToast.showImageToast(HomeActivity.this,"+10");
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
                        UserToast.toSetToast(HomeActivity.this,"登录失败");
                    }
                    break;
                case 1:
                    // Sent by saveFileRunnable after the photo is saved. It rebuilds the saved
                    // file's path, external storage + "/HB/images/" + user_img.hashCode() +
                    // ".jpg", e.g. ".../HB/images/-1234567.jpg" for a hash of -1234567.
                    String microId =user_img.hashCode() +"";
                    String img_path = Environment.getExternalStorageDirectory()+"/HB/images/" +microId+".jpg";
                    System.out.println("=========================>>10"+microId+"--"+img_path);
                    toUpImg(img_path);
                    break;
                // Cases 2, 3 and 4 click sub-tab 1, 0 or 2 inside tab 0's fragment. The null check
                // skips the click when that fragment's nav group has not been created.
                case 2:
                    if(bianmianFragment.rg_nav_content!=null){
                        bianmianFragment.rg_nav_content.getChildAt(1).performClick();
                    }
                    break;
                case 3:
                    if(bianmianFragment.rg_nav_content!=null){
                        bianmianFragment.rg_nav_content.getChildAt(0).performClick();
                    }
                    break;
                case 4:
                    if(bianmianFragment.rg_nav_content!=null){
                        bianmianFragment.rg_nav_content.getChildAt(2).performClick();
                    }
                    break;
                // Request 10002 found entries for a topic, so the topic screen opens. nodeid and
                // findnames were stored by typeJump before that request was sent.
                case 200:
                    intent = new Intent(HomeActivity.this,ZhangShangxinxiActivity.class);
                    intent.putExtra("typeid", nodeid);
                    intent.putExtra("findname", findnames);
                    startActivity(intent);
                    break;
                // Request 10002 returned an empty or null list, so the plain news list opens for
                // the same nodeid and title.
                case 210:
                    intent = new Intent(HomeActivity.this,NewsListActivity.class);
                    intent.putExtra("findname", findnames);
                    intent.putExtra("typeid", nodeid);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starts empty rather than null, so the null and size checks in case 0 work before any login
     * reply. Request 1000 replaces it with the parsed list.
     */
    private List<LoginResultBean> loginresult = new ArrayList<LoginResultBean>();
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
    private View root;

    private void toUpImg(String img_path) {
    }

    /**
     * Name of the preferences file that holds the "isFirstPrivacy" flag checked in onCreate.
     */
    public final String first_info = "first_pref";
    /**
     * nodeid and findnames pass a topic id and title from typeJump to handler cases 200 and 210,
     * which run after the asynchronous reply arrives.
     */
    private String nodeid;
    private String findnames;

    /**
     * Runs off the main thread because it downloads the photo bitmap. Success posts message 1 back
     * to the handler; any exception is only logged, so message 1 is not sent.
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                System.out.println("=========================>>7"+user_img);
                Bitmap bitmap = BitmapUtils.returnBitMapImg(user_img);
                String microId =user_img.hashCode() +"";
                System.out.println("=========================>>7"+microId);
                BitmapUtils.saveImageToGallery(HomeActivity.this.getApplicationContext(), bitmap,microId);
                System.out.println("=========================>>8保存成功");
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                System.out.println("=========================>>9保存失败");
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts a new thread on every call; each thread reads user_img when it runs, not when it is
     * started.
     */
    private void saveHeadImage() {
        new Thread(saveFileRunnable).start();
    }

    /**
     * Needs loginresult to hold at least one entry, since every step reads element 0. It stores
     * credentials under "LOGININFO", updates the application-wide login state and the "loginname"
     * preferences, and then broadcasts "loginSuccess" so listeners can refresh.
     */
    private void saveLoginInfo() {
        mSharePreferenceUtils.putString("LOGININFO", "phonenum", phonenum);
        mSharePreferenceUtils.putString("LOGININFO", "password", password);
        mSharePreferenceUtils.putString("LOGININFO", "userId", loginresult.get(0).getUserID());
        fmapps.setLoginResultBean(loginresult.get(0));
        fmapps.setLoginFlag(true);
        saveSharePerfer(loginresult.get(0));
        fmapps.setUserId(loginresult.get(0).getUserID());
        fmapps.getLoginResultBean();
        sendBroadcast(new Intent("loginSuccess"));
    }

    /**
     * Clears and commits "loginname" first, so no key left by an earlier account survives when the
     * new bean has fewer fields. It then writes the profile fields and commits them in one batch.
     */
    private void saveSharePerfer(LoginResultBean bean) {
        SharedPreferences loginPreferences = getSharedPreferences("loginname", Context.MODE_PRIVATE);
        loginPreferences.edit().clear().commit();
        SharedPreferences.Editor editor = loginPreferences.edit();
        editor.putString("birday", bean.getBirthday());
        editor.putString("status", bean.getStatus());
        editor.putString("incomeLevel", bean.getIncomeLevel());
        editor.putString("profession", bean.getProfession());
        editor.putString("hobby", bean.getHobby());
        editor.putString("education", bean.getEducation());
        editor.putString("photo", bean.getPhoto());
        editor.putString("message", bean.getMessage());
        editor.putString("exp", bean.getExp());
        editor.putString("point", bean.getPoint());
        editor.putString("userid", bean.getUserID());
        editor.putString("phonenum", bean.getPhoneNum());
        editor.putString("username", bean.getUsername());
        editor.putString("level", bean.getLevel());
        editor.putString("zodiac", bean.getZodiac());
        editor.putString("address", bean.getAddress());
        editor.putString("age", bean.getAge());
        editor.putString("gender", bean.getGender());
        editor.putString("comeform", bean.getComefrom());
        // The password comes from the field loaded in onResume, not from the bean, so it stays
        // null after a third-party login.
        editor.putString("pwd", password);
        editor.putString("silenced", bean.getSilenced());
        editor.putString("licensePlateNum", bean.getLicensePlateNum());
        editor.commit();
    }

    @Override
    protected void initDataOnStart(String url, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String message, int requestCode) {
        // Branches on the request codes this class passes to getData. Each reply body is parsed
        // with fastjson.
        if (1000 == requestCode) {
            loginresult = JSON.parseArray(message, LoginResultBean.class);
            if (IsNonEmptyUtils.isList(loginresult)) {
                handler.sendEmptyMessage(0);
            }
        } else if (requestCode == 10002) {
            List<FindListBean> list = JSON.parseArray(message, FindListBean.class);
            if (list != null && list.size() > 0) {
                handler.sendEmptyMessage(200);
            } else {
                handler.sendEmptyMessage(210);
            }
        } else if (requestCode == 1001) {
            List<PushRecommendBean> listjpush = JSON.parseArray(message,
                    PushRecommendBean.class);
            if (!IsNonEmptyUtils.isList(listjpush)) {
                return;
            }
            // NewsAttr is copied only when the article exists and its attribute is non-empty;
            // NewsArg3 is copied whenever the article exists.
            RecommendBean listbean = new RecommendBean();
            listbean.setId(listjpush.get(0).getID());
            listbean.setType(listjpush.get(0).getType());
            if (listjpush.get(0).getArticle() != null) {
                if (IsNonEmptyUtils.isString((listjpush.get(0).getArticle().getNewsAttr()))) {
                    listbean.setNewsAttr((listjpush.get(0).getArticle()
                            .getNewsAttr()));
                }
                listbean.setNewsArg3((listjpush.get(0).getArticle()
                        .getNewsArg3()));
            }
            listbean.setTitle((listjpush.get(0).getTitle()));
            listbean.setUrl((listjpush.get(0).getURL()));
            typeJump(listbean, 0);
        } else if (1002 == requestCode) {
            // Wraps the single parsed object in a one-element list, so the slide screen opens at
            // position 0 showing just this item.
            newList = new ArrayList<MainJsonBean>();
            MainJsonBean json = JSON.parseObject(message, MainJsonBean.class);
            newList.add(json);
            if (IsNonEmptyUtils.isList(newList)) {
                Intent mIntent = new Intent(HomeActivity.this, VideoSlideActivity.class);
                mIntent.putExtra("newList", (Serializable) newList);
                mIntent.putExtra("position", 0);
                startActivity(mIntent);
            }
        } else if (requestCode == 10003) {
            if (message != null && !message.equals("")) {
                JSONObject jsonObject = JSON.parseObject(message);
                String url = jsonObject.getString("url");
                Intent intent = new Intent(HomeActivity.this, JiFenShangChengActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "《菏泽手机台隐私政策》");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String error, int requestCode) {

    }

    private List<MainJsonBean> newList = null;
    private int type = 0;

    public HomeActivity() {
    }

    @Override
    protected boolean openImmersionMenu() {
        return false;
    }

    @Override
    protected int setStatusImmersionColor() {
        return Color.GRAY;
    }

    @Override
    protected int setImmersionMenuMode() {
        return 1;
    }

    /**
     * MyNetWorkApplication.hometype records which tab context the user is in. 0 asks to exit; 1
     * and 4 return to the index tab and reset the type to 0; 2 and 3 let the matching fragment
     * handle back. Any other value ignores the key.
     */
    @Override
    public void onBackPressed() {
        switch (MyNetWorkApplication.hometype) {
            case 0:
                out();
                break;
            case 1:
                setIndex();
                MyNetWorkApplication.hometype = 0;
                break;
            case 2:
                if(JieMuFragment != null){
                    JieMuFragment.onBackPressed();
                }
                break;
            case 3:
                if(zhiboFragment != null){
                    zhiboFragment.onBackPressed();
                }
                break;
            case 4:
                setIndex();
                MyNetWorkApplication.hometype = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Shows the exit confirmation dialog. show() is called before setContentView, so the dialog
     * window exists when the custom view is attached.
     */
    private void out() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        View v = View.inflate(this, R.layout.alert_dialog_jiting, null);

        View confirm = v.findViewById(R.id.tv_confirms);
        View cancal = v.findViewById(R.id.tv_cancel);
        View playback = v.findViewById(R.id.tv_play_in_back);
        // The "play in background" option is hidden here, although it keeps its click listener.
        playback.setVisibility(View.GONE);
        confirm.setOnClickListener(HomeActivity.this);
        cancal.setOnClickListener(HomeActivity.this);
        playback.setOnClickListener(HomeActivity.this);
        SharedPreferences isWhite = getSharedPreferences("isOpen",
                Context.MODE_PRIVATE);
        // When preference "isOPen" in file "isOpen" equals "1", the dialog is drawn through a
        // zero-saturation color filter on a hardware layer, which renders it in grayscale.
        if (isWhite.getString("isOPen", "").equals("1")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);// 设置饱和度
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            v.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        alertDialog.setContentView(v);
        confirm.setOnClickListener(this);

    }

    /**
     * Notch detection needs the view to be attached, because root window insets exist only then;
     * the result is stored for other screens.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getRootWindowInsets exists only from API 23, so older devices skip detection and store
        // nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean isNotch = NotchUtil.IsNotchScreen(this, getWindow().getDecorView().getRootWindowInsets());
            System.out.println("====-=异形屏判断=" + isNotch);
            NotchUtil.saveScreen(this, isNotch);
        }
    }

    /**
     * The order matters: findView must bind radioGroup before addFragment passes it to
     * FragmentTabAdapter, and mSharePreferenceUtils must exist before onResume reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jitingmain_activity);
        ImmersionBar.with(this).fullScreen(true).barEnable(true).addTag("PicAndColor").statusBarView(R.id.v1).init();
        fmapps = (MyNetWorkApplication) getApplication();
        mListFragment = new ArrayList<Fragment>();
        mSharePreferenceUtils = new SharePreferenceUtils(HomeActivity.this);
        findView();
        addFragment();
        getPeression();
        sharedPreferences = getSharedPreferences(first_info, Context.MODE_PRIVATE);
        // The privacy dialog appears until the flag is stored. This activity is passed as the
        // callback, so the dialog's buttons end in dialogConfirm, dialogCanncel or onClick().
        if (!sharedPreferences.getBoolean("isFirstPrivacy", false)) {
            DialogUtils.showAlert10(HomeActivity.this, "用户隐私政策", this);
        }
    }

    /**
     * The confirm button of the privacy dialog closes this screen.
     */
    @Override
    public void dialogConfirm() {
        finish();
    }

    /**
     * This callback records the privacy flag with a blocking commit, so the dialog is not shown on
     * later starts.
     */
    @Override
    public void dialogCanncel() {
        sharedPreferences.edit().putBoolean("isFirstPrivacy", true).commit();
    }

    /**
     * Privacy dialog link: asks for the web page URL with id 6, and the reply is handled under
     * request code 10003.
     */
    @Override
    public void onClick() {
        getData(String.format(Configs.Url_WebViewUrl, 6), 10003);
    }

    /**
     * Binds the tab views and loads their icons from image files under
     * MyNetWorkApplication.fileEnd. Only the index tab starts with its pressed image.
     */
    private void findView() {
        Log.e("TAG", "====-=screenWidth=" + MyNetWorkApplication.screenWidth + ",screenHeight=" + MyNetWorkApplication.screenHeight);


        root = findViewById(R.id.root);
        radioGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        index = (RadioButton) findViewById(R.id.index);
        jiemu = (RadioButton) findViewById(R.id.jiemu);
        faxian = (RadioButton) findViewById(R.id.faxian);
        zhibo = (RadioButton) findViewById(R.id.zhibo);
        mine = (RadioButton) findViewById(R.id.mine);


        Bitmap indexHome = BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/home_pressed_new.png");
        setBitmap(indexHome,index);
        setBitmap(BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/jiemu_unpressed_new.png"),jiemu);
        setBitmap(BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/faxian_unpressed_new.png"),faxian);
        setBitmap(BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/zhibo_unpressed_new.png"),zhibo);
        setBitmap(BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/mine_unpressed_new.png"),mine);


    }

    /**
     * setCompoundDrawables draws the drawable at the bounds it is given, so bounds must be set
     * first or the icon has zero size. Example: on a 720x1552 screen the index icon is 100x100 and
     * other tabs 50x90; on an unlisted size they are 120x120 and 70x110.
     */
    private void setBitmap(Bitmap bitmap , RadioButton radioButton){
        Drawable drawable = new BitmapDrawable(bitmap);

        if(MyNetWorkApplication.screenWidth == 720 && MyNetWorkApplication.screenHeight == 1552){

            if(radioButton==index) {

                drawable.setBounds(0, 0, (int)100, (int)100);
            }else{

                drawable.setBounds(0, 0, (int)50, (int)90);
            }
        }else if(MyNetWorkApplication.screenWidth == 800 && MyNetWorkApplication.screenHeight == 1666){

            if(radioButton==index) {

                drawable.setBounds(0, 0, (int)100, (int)100);
            }else{

                drawable.setBounds(0, 0, (int)50, (int)90);
            }
        }else {
            if(radioButton==index) {

                drawable.setBounds(0, 0, (int)120, (int)120);
            }else{

                drawable.setBounds(0, 0, (int)70, (int)110);
            }
        }

        radioButton.setCompoundDrawables(null, drawable, null,
                null);
    }

    /**
     * Runs on every resume, so the login request and the pending-push check repeat each time the
     * screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        opentype = mSharePreferenceUtils.getString("thirdlogin",
                "opentype", "");
        // A non-empty opentype other than "1", "2" or "3" sends no login request at all, because
        // the else branch is not taken.
        if (IsNonEmptyUtils.isString(opentype)) {
            if (opentype.equals("3") || opentype.equals("2")
                    || opentype.equals("1")) {

                String id = mSharePreferenceUtils.getString("thirdlogin",
                        "opendid", "");
                String name = mSharePreferenceUtils.getString("thirdlogin",
                        "name", "");
                String userImg = mSharePreferenceUtils.getString(
                        "thirdlogin", "user_img", "");
                String sex = mSharePreferenceUtils.getString("thirdlogin",
                        "sex", "");
                String intoGetUserInfo = TimeUtil.getDatelogin();
                String params3 = Configs.Login_third;
                // The signed text is "accessTime=<date>&IMEI=" with an empty IMEI. The same empty
                // string fills the IMEI slot of the URL format.
                String accessTime = "accessTime=" + intoGetUserInfo
                        + "&IMEI=";
                String sign = sign(accessTime);
                String accessTimes = null;
                try {
                    // The signature is URL-encoded twice; if encoding fails, accessTimes stays
                    // null and that null is formatted into the URL.
                    accessTimes = URLEncoder.encode(URLEncoder.encode(sign, "UTF-8"),
                            "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                String mname = null;
                try {
                    mname = URLEncoder.encode(name, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Argument order must match the %s slots in Configs.Login_third: id, type, time,
                // IMEI, signature, name, sex, photo.
                String url_user = String.format(params3, id, opentype,
                        intoGetUserInfo, "", accessTimes, mname, sex, userImg);
                getData(url_user, 1000);
            }
        } else {
            // Fills the phonenum and password fields, which saveLoginInfo later writes back. A
            // request is sent only when both are non-empty.
            phonenum = mSharePreferenceUtils.getString("LOGININFO", "phonenum",
                    "");
            password = mSharePreferenceUtils.getString("LOGININFO", "password",
                    "");
            mSharePreferenceUtils.getString("LOGININFO", "userId",
                    "");

            if (IsNonEmptyUtils.isString(phonenum) && IsNonEmptyUtils.isString(password)) {
                String params = Configs.Url_logins;
                String url = String.format(params, Uri.encode(password), Uri.encode(phonenum));
                getData(url, 1000);
            }
        }


        // A pending push is stored in "message" as an id plus "ifopen" set to "ok". The file is
        // cleared right after the request, so each push is fetched once.
        SharedPreferences sjpush = getSharedPreferences("message",
                MODE_PRIVATE);
        idjpush = sjpush.getString("id", "");
        String isjpush = sjpush.getString("ifopen", "");
        if (idjpush != null && !idjpush.equals("") && isjpush != null
                && !isjpush.equals("") && isjpush.equals("ok")) {
            String urljpush = Configs.Base_TuiSong_jpush + idjpush;
            getData(urljpush, 1001);
            sjpush.edit().clear().commit();
        }
    }

    /**
     * Signs content with SignUtils using the RSA_PRIVATE constant; the result is used only for the
     * third-party login URL.
     */
    public String sign(String content) {
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Instances are created once per onCreate. The adapter receives the list and the radio group,
     * with the layout container R.id.main as its host.
     */
    private void addFragment() {
        mIndexFragment = new IndexFragment(HomeActivity.this);
        JieMuFragment = new ZhiboTangShanFragment(HomeActivity.this);
        bianmianFragment = new ZhiboFragment(HomeActivity.this);
        zhiboFragment = new BaoLiaoFragment();
        mineFragment = new MyFragment();

        // The insertion order fixes tab positions: getChildAt(0) in the jump methods refers to
        // bianmianFragment and getChildAt(2) to mIndexFragment.
        mListFragment.add(bianmianFragment);
        mListFragment.add(JieMuFragment);
        mListFragment.add(mIndexFragment); // 首页
        mListFragment.add(zhiboFragment);
        mListFragment.add(mineFragment);

        adapter = new FragmentTabAdapter(this, mListFragment, R.id.main,
                radioGroup, MyNetWorkApplication.screenWidth, MyNetWorkApplication.screenHeight);
    }

    /**
     * Handles the exit dialog buttons: confirm kills the whole process instead of finishing the
     * activity, and cancel only closes the dialog.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_confirms:
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.tv_cancel:
                alertDialog.dismiss();
                break;
            case R.id.tv_play_in_back:
                alertDialog.dismiss();
                // moveTaskToBack(false) only moves the task to the background when this activity
                // is the task's root.
                moveTaskToBack(false);
                break;
            default:
                break;
        }
    }

    /**
     * Clicking the child fires the radio group's normal selection path, unlike setIndexFragment,
     * which only checks the index button.
     */
    public void setJumpDianBo() {
        radioGroup.getChildAt(1).performClick();
    }

    public void setIndexFragment() {
        radioGroup.check(R.id.index);
    }

    public void toSetGroderZhibo() {
        radioGroup.getChildAt(3).performClick();
    }


    public void toSetRadio() {
        radioGroup.getChildAt(1).performClick();
        handler.sendEmptyMessageDelayed(212, 2000);
    }

    @Override
    protected void initSystemBarTint() {
        super.initSystemBarTint();
    }

    @Override
    public int getColorPrimary() {
        return super.getColorPrimary();
    }

    /**
     * Asks for the permissions through PermissionRequest. Denial only shows a toast, and a grant
     * does nothing further, so the screen continues either way.
     */
    public void getPeression() {
        String[] permissons = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        PermissionRequest pr = new PermissionRequest(this);
        pr.requestPermissions(permissons, new PermissionListener() {
            @Override
            public void onDenied(List<String> deniedPermissions) {

                Toast.makeText(HomeActivity.this, "您禁止了权限", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGranted() {

            }

            @Override
            public void onShouldShowRationale(List<String> deniedPermissions) {

                Toast.makeText(HomeActivity.this, "您禁止并且选择了不再提示权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 通过type跳转
    private void typeJump(RecommendBean rdate, int reference) {
        // Routes a pushed item to a screen. Listed type codes each open a target and return early;
        // other types fall through to newsAttr, where "0" is an article, "1" video or audio and
        // "2" a picture gallery. Values that match neither open nothing.
        String ID = rdate.getId();
        ID = ID.trim();
        String roomNumStr = rdate.getNewsAttr();
        // getType must hold an integer string, since Integer.parseInt throws NumberFormatException
        // on anything else.
        int type = Integer.parseInt(rdate.getType());
        String title = rdate.getTitle();
        String videoUrl = rdate.getNewsArg3();
        // Type 3 does not navigate directly; it asks whether the topic has entries, and handler
        // case 200 or 210 picks the screen once the 10002 reply arrives.
        if (3 == type) {
            String idnew = Configs.url_getZhuanti + ID;
            getData(idnew, 10002);
            nodeid = ID;
            findnames = title;
            return;
        } else if (33 == type) {
            Intent intent = new Intent(HomeActivity.this, GirdActivity.class);
            intent.putExtra("id", ID);
            intent.putExtra("name", rdate.getTitle());
            startActivity(intent);
            return;

        } else if (34 == type) {
            Intent intent = new Intent(HomeActivity.this, ZhuanTiActivity.class);
            intent.putExtra("id", ID);
            intent.putExtra("name", rdate.getTitle());
            startActivity(intent);
            return;
        } else if (10 == type) {
            Intent intent = new Intent(HomeActivity.this, SignH5Activity.class);
            intent.putExtra("id", rdate.getId());
            intent.putExtra("url", rdate.getUrl());
            intent.putExtra("title", rdate.getTitle());
            intent.putExtra("img", rdate.getPic());
            startActivity(intent);
            return;
        } else if (11 == type) {
            Intent intent = new Intent(HomeActivity.this, SignH5Activity.class);
            intent.putExtra("id", ID);
            intent.putExtra("url", rdate.getUrl());
            intent.putExtra("title", rdate.getTitle());
            intent.putExtra("img", rdate.getPic());
            startActivity(intent);
            return;
        } else if (20 == type) {
            Intent intent = new Intent(HomeActivity.this, SignH5Activity.class);
            intent.putExtra("url", rdate.getUrl());
            intent.putExtra("id", rdate.getId());
            intent.putExtra("title", rdate.getTitle());
            intent.putExtra("img", rdate.getPic());
            startActivity(intent);
            return;
        } else if (65 == type) {
            Intent intent = new Intent();
            nodeid = ID;
            findnames = title;
            intent.setClass(HomeActivity.this, NewsLumnListActivity.class);
            intent.putExtra("findname", title);
            intent.putExtra("typeid", ID);
            startActivity(intent);
            return;
        }else if (67 == type) {
            Intent intent = new Intent(HomeActivity.this, HuoDongActivity.class);
            intent.putExtra("id", ID);
            intent.putExtra("name", rdate.getTitle());
            startActivity(intent);
            return;
        } else if (66 == type) {
            startActivity(new Intent(HomeActivity.this, BianMinActivity.class));
            return;
        } else if (68 == type) {
            HomeActivity.this.setJumpZhiBo();
            return;
        } else if (69 == type) {
            HomeActivity.this.setJumpZhiBoTing();
            return;
        } else if (70 == type) {
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, HuiKanNewsListActivity.class);
            intent.putExtra("typeid", ID);
            intent.putExtra("findname", title);
            startActivity(intent);
            return;
        } else if (71 == type) {
            HomeActivity.this.setJumpBaoLiao();
            return;
        }
        // These branches compare the raw newsAttr string, while the earlier branches used the
        // parsed integer type.
        if (roomNumStr.equals("0")) {
            Intent intent = new Intent(HomeActivity.this,
                    ShowNewsDetailsActivity.class);
            intent.putExtra("ids", rdate.getId());
            intent.putExtra("name", rdate.getName());
            startActivity(intent);
        } else if (roomNumStr.equals("1")) {
            if (IsNonEmptyUtils.isString(videoUrl) && !videoUrl.equals("")) {
                if (videoUrl.equals("音频") || videoUrl.equals("拍客")) {
                    Intent intent = new Intent(HomeActivity.this,
                            ShowNewsAudioActivity.class);
                    intent.putExtra("ids", rdate.getId());
                    intent.putExtra("bean", rdate);
                    startActivity(intent);

                    // The detail URL takes the news id first and then appends "&nodeid=" with the
                    // node id, e.g. "345&nodeid=12" for id "12,345".
                    String ids[] = rdate.getId().split(",");
                    String detailsurl = String.format(
                            Configs.url_xinwenDetailurl, ids[1] + "&nodeid="
                                    + ids[0]);
                    getData(detailsurl, 10004);
                } else {
                    Intent intent = new Intent(HomeActivity.this,
                            ShowNewsVideoActivity.class);
                    String[] oneList = rdate.getId().split(",");
                    intent.putExtra("nodeid", oneList[0]);
                    intent.putExtra("newsid", oneList[1]);
                    intent.putExtra("bean", rdate);
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent(HomeActivity.this,
                        ShowNewsVideoActivity.class);
                String[] oneList = rdate.getId().split(",");
                intent.putExtra("nodeid", oneList[0]);
                intent.putExtra("newsid", oneList[1]);
                intent.putExtra("bean", rdate);
                startActivity(intent);
            }
        } else if (roomNumStr.equals("2")) {
            Intent intent = new Intent(HomeActivity.this,
                    ShowNewsTujiActivity.class);
            intent.putExtra("ids", rdate.getId());
            intent.putExtra("titlename", rdate.getName());
            startActivity(intent);
        }
    }

    /**
     * Selects tab 0 by clicking its radio child, which matches position 0 in mListFragment.
     */
    public void setJumpZhiBo() {
        radioGroup.getChildAt(0).performClick();

    }

    /**
     * Selects tab 0, then one second later posts message 2, which clicks sub-tab 1 inside that
     * fragment if its nav group exists.
     */
    public void setJumpZhiBoTing() {
        radioGroup.getChildAt(0).performClick();
        handler.sendEmptyMessageDelayed(2, 1000);

    }

    /**
     * Selects tab 1 and sets hometype to 1, then passes that type to the fragment, so a later back
     * press returns to the index tab.
     */
    public void setJumpZhiBoHeZe() {
        radioGroup.getChildAt(1).performClick();
        MyNetWorkApplication.hometype = 1;
        JieMuFragment.setType(MyNetWorkApplication.hometype);
    }

    /**
     * Child 2 matches the index fragment's position, so this is the tab that back presses for
     * hometype 1 and 4 return to.
     */
    public void setIndex() {
        radioGroup.getChildAt(2).performClick();
    }

    public void setJumpBaoLiao() {
        radioGroup.getChildAt(3).performClick();
    }

    /**
     * Called by the fragment side; the reference stored here is the one that onBackPressed
     * forwards back presses to when hometype is 3.
     */
    @Override
    public void setSelectedFragment(BaoLiaoFragment selectedFragment) {
        this.zhiboFragment = selectedFragment;
    }

}
