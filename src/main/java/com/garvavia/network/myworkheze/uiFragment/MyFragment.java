/*
 * Builds the account screen. It inflates the layout, binds its rows and sends each registered
 * click through one switch. That switch either opens a screen directly or, for account-bound
 * screens, opens LoginActivity when the application holds no LoginResultBean. Header content
 * (photo, name, level, points) is refreshed from the application's login state in onResume, while
 * the package row's visibility is decided once in initView. Network replies come back through
 * initDataOnSuccess, keyed by the tag given to getData: 10002 toggles the tv_xiazai entry through
 * mHandler, 10001 feeds postShare, and a finished share fires request 10004 for a points reward.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.BianMinActivity;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.AboutUsAtivity;
import com.garvavia.network.myworkheze.mine.BitmapUtils;
import com.garvavia.network.myworkheze.mine.DownLoadActivity;
import com.garvavia.network.myworkheze.mine.FeedbackActivity;
import com.garvavia.network.myworkheze.mine.InvitationActivity;
import com.garvavia.network.myworkheze.mine.InvitationRegisterActivity;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.MyCollectionActivity;
import com.garvavia.network.myworkheze.mine.MyCommentsActivity;
import com.garvavia.network.myworkheze.mine.MyJiFenActivity;
import com.garvavia.network.myworkheze.mine.NumberUtil;
import com.garvavia.network.myworkheze.mine.PrivateSettingActivity;
import com.garvavia.network.myworkheze.mine.ReservationActivity;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.mine.SystemSettingActivity;
import com.garvavia.network.myworkheze.mine.baoliao.EditActivity;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zimeiti.MyZMTFocusActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener of every bound view, so onClick must have a case for a view's
 * id before tapping it does anything.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private ImageView img_back;
    private TextView tv_title;
    private RelativeLayout rl_login;

    private View ll_bg;

    private RelativeLayout rl_nowlogin;
    private TextView tv_liulan;
    private TextView tv_shoucang;
    private TextView tv_live;//评论

    private ImageView iv_jifen;
    private TextView mine_tv_jifen;

    private TextView tv_xiazai;//积分商城
    private RelativeLayout rl_mychongzhzi;//下载
    private RelativeLayout rl_my_massger;//预约
    private RelativeLayout rl_messagecenter;
    private RelativeLayout rl_chongzhzijilu;

    private RelativeLayout rl_myradio;//点击我的电台

    private RelativeLayout rl_dashang;//点击打赏

    private RelativeLayout rl_appinomt;
    private RelativeLayout rl_jifen;
    private RelativeLayout rl_IWillLive;//分享
    private RelativeLayout rl_guanyu;//点击关于我们
    private RelativeLayout rl_stting;//点击设置
    private RelativeLayout rl_taocanbao;//打开我的套餐包
    private TextView name;
    private ImageView iv_headPhoto;//头像
    /**
     * Built once in onCreateView and reused for every avatar load in updateAfterLogin.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Cached login snapshot; each handler re-reads it from the application before use, so a login
     * or logout made on another screen is seen on the next tap.
     */
    private LoginResultBean loginResultBean;
    private RelativeLayout rl_share;

    private RelativeLayout rl_my_focus_on;// 关注列表

    private RelativeLayout rl_mybaoliao;//点击我的爆料

    private View viewMask;
    private MyNetWorkApplication application;

    private RelativeLayout rl_parent;

    private RelativeLayout rl_pakages;
    private RelativeLayout rl_vips;
    private TextView mine_tv_chongzhi;//充值
    private TextView mine_tv_discribe;
    private TextView mine_tv_gold;

    private LinearLayout ll_jinbi;
    /**
     * Written by the 10002 reply and read only by mHandler's message 1; it stays null until that
     * reply parses, which hides tv_xiazai.
     */
    private String status; // "1" 显示积分商城入口，其余不显示


    /**
     * The first parameter carries the response text, which each branch parses as JSON; branches
     * are picked by the tag that was passed to getData.
     */
    @Override
    protected void initDataOnSuccess(String url,int tag) {
        // Visibility reply requested by initIsIntegral.
        if (tag==10002){
            try {
                JSONObject jsonObject=new JSONObject(url);
                // Missing "openstate" throws JSONException, which is caught, so status keeps its
                // previous value (null on first load).
                status=jsonObject.getString("openstate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent even when parsing failed, so the view always ends in a definite state;
            // handleMessage does the visibility change rather than this callback.
            mHandler.sendEmptyMessage(1);
        }else if (tag==10004){
            try {
                com.alibaba.fastjson.JSONObject jsonObject=com.alibaba.fastjson.JSONObject.parseObject(url);
                String status=jsonObject.getString("status");
                if ("1".equals(status)){
                    int integer=jsonObject.getInteger("creditPoint");
                    // A reward of 0 shows nothing; any other value, e.g. 5, shows an image toast
                    // with the text "5".
                    if (integer!=0){
                        UserToast.showImageToast(getContext(),""+integer);
                    }

                }
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }

        }else if (tag==10001){
            try {
                JSONObject jsonObject=new JSONObject(url);
                String status=jsonObject.getString("status");
                // Any status that fails IsNonEmptyUtils.isString does nothing at all, with no
                // share and no toast.
                if (IsNonEmptyUtils.isString(status)){
                    if (status.equals("1")){
                        String url1=jsonObject.getString("url");
                        String pic=jsonObject.getString("pic");
                        String describe=jsonObject.getString("describe");
                        postShare(url1, pic,describe);
                    }else {
                        String message=jsonObject.getString("message");
                        UserToast.toSetToast(getContext(),message);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initDataOnFailure(String errorMsg,int tag) {

    }

    @Override
    protected void initDataOnStart(String msg,int tag) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework attaches the returned view to
        // container.
        view = inflater.inflate(R.layout.activity_my, container, false);
        // The application object holds the login state that every later check reads.
        application=(MyNetWorkApplication) getActivity().getApplication();
        // One placeholder serves loading, an empty URI and a failed decode. Images are cached in
        // memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops
        // alpha, and ImageScaleType.NONE decodes without down-scaling.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.discover_big1)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.discover_big1) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .imageScaleType(ImageScaleType.NONE)
                .build();// 构建完成
        imageLoader = ImageLoader.getInstance();
        // initView must run first: the 10002 reply started next ends in mHandler writing
        // tv_xiazai, which is only bound here.
        initView();
        initIsIntegral();
        mHandler.sendEmptyMessageDelayed(6, 500);
        return view;
    }

    /**
     * Asks the server whether the tv_xiazai entry should be shown; the answer arrives as tag
     * 10002.
     */
    private void initIsIntegral() {
        // String.format with no arguments only resolves format escapes in Configs.IsIntegral;
        // nothing is substituted.
        String url= String.format(Configs.IsIntegral);
        getData(url,10002);
    }

    /**
     * Binds each view from the inflated layout and sets this fragment as its click listener; it
     * also chooses rl_pakages visibility once, from the login state at creation time.
     */
    private void initView() {
        ll_bg=view.findViewById(R.id.ll);
        tv_title= (TextView) view.findViewById(R.id.tv_title);
        iv_jifen= (ImageView) view.findViewById(R.id.iv_jifen);
        iv_jifen.setOnClickListener(this);
        name= (TextView) view.findViewById(R.id.mine_tv_loginName);// 昵称
        name.setOnClickListener(this);
        iv_headPhoto= (ImageView) view.findViewById(R.id.mine_rimg_head);//头像
        iv_headPhoto.setOnClickListener(this);
        img_back= (ImageView) view.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        rl_login= (RelativeLayout) view.findViewById(R.id.rl_login);
        rl_login.setOnClickListener(this);
        rl_nowlogin = (RelativeLayout) view.findViewById(R.id.rl_nowlogin);//登录
        rl_nowlogin.setOnClickListener(this);
        tv_liulan= (TextView) view.findViewById(R.id.tv_liulan);
        tv_liulan.setOnClickListener(this);
        tv_shoucang= (TextView) view.findViewById(R.id.tv_shoucang);
        tv_shoucang.setOnClickListener(this);
        tv_live= (TextView) view.findViewById(R.id.tv_live);  //评论
        tv_live.setOnClickListener(this);
        tv_xiazai= (TextView) view.findViewById(R.id.tv_xiazai);
        tv_xiazai.setOnClickListener(this);
        rl_my_massger= (RelativeLayout) view.findViewById(R.id.rl_my_massger);//预约
        rl_my_massger.setOnClickListener(this);
        rl_mychongzhzi= (RelativeLayout) view.findViewById(R.id.rl_mychongzhzi);//下载
        rl_mychongzhzi.setOnClickListener(this);
        mine_tv_jifen = (TextView) view.findViewById(R.id.mine_tv_jifen);
        mine_tv_jifen.setOnClickListener(this);
        rl_chongzhzijilu= (RelativeLayout) view.findViewById(R.id.rl_chongzhzijilu);
        rl_chongzhzijilu.setOnClickListener(this);
        rl_myradio= (RelativeLayout) view.findViewById(R.id.rl_myradio);//点击我的电台
        rl_myradio.setOnClickListener(this);
        // Hidden from the start, so its listener never fires while the row stays gone.
        rl_myradio.setVisibility(View.GONE);
        rl_messagecenter= (RelativeLayout) view.findViewById(R.id.rl_messagecenter);
        rl_messagecenter.setOnClickListener(this);
        rl_appinomt= (RelativeLayout) view.findViewById(R.id.rl_appinomt);
        rl_appinomt.setOnClickListener(this);
        rl_jifen= (RelativeLayout) view.findViewById(R.id.rl_jifen);
        rl_jifen.setOnClickListener(this);
        rl_IWillLive= (RelativeLayout) view.findViewById(R.id.rl_IWillLive);//分享
        rl_IWillLive.setOnClickListener(this);
        rl_guanyu= (RelativeLayout) view.findViewById(R.id.rl_guanyu);//关于我们
        rl_guanyu.setOnClickListener(this);
        rl_stting= (RelativeLayout) view.findViewById(R.id.rl_stting);//设置
        rl_stting.setOnClickListener(this);
        rl_taocanbao= (RelativeLayout) view.findViewById(R.id.rl_taocanbao);
        rl_taocanbao.setOnClickListener(this);
        rl_dashang= (RelativeLayout) view.findViewById(R.id.rl_dashang);// 我的打赏
        rl_dashang.setOnClickListener(this);
        rl_share= (RelativeLayout) view.findViewById(R.id.rl_share);//意见反馈
        rl_share.setOnClickListener(this);
        rl_my_focus_on= (RelativeLayout) view.findViewById(R.id.rl_my_focus_on);//关注列表
        rl_my_focus_on.setOnClickListener(this);
        rl_mybaoliao= (RelativeLayout) view.findViewById(R.id.rl_mybaoliao);//我的爆料
        rl_mybaoliao.setOnClickListener(this);
        viewMask= (View) view.findViewById(R.id.viewMask);
        viewMask.setOnClickListener(this);
        rl_parent= (RelativeLayout) view.findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);
        rl_pakages= (RelativeLayout) view.findViewById(R.id.rl_pakages);//我的套餐包
        rl_pakages.setOnClickListener(this);
        rl_vips= (RelativeLayout) view.findViewById(R.id.rl_vips);
        rl_vips.setOnClickListener(this);
        ll_jinbi = (LinearLayout) view.findViewById(R.id.ll_jinbi);
        ll_jinbi.setOnClickListener(this);

        // rl_pakages shows only when a user is logged in and getUserIsVIP is exactly "1"; no user,
        // an empty flag or any other value hides it. Since this runs only on view creation, a
        // later login does not change it until the view is rebuilt.
        loginResultBean=application.getLoginResultBean();
        if (loginResultBean != null){
            if ( IsNonEmptyUtils.isString(loginResultBean.getUserIsVIP())  ){
                if (loginResultBean.getUserIsVIP().equals("1")){
                    rl_pakages.setVisibility(View.VISIBLE);
                }else {
                    rl_pakages.setVisibility(View.GONE);
                }
            }else {
                rl_pakages.setVisibility(View.GONE);
            }
        }else {
            rl_pakages.setVisibility(View.GONE);
        }
        mine_tv_chongzhi = (TextView) view.findViewById(R.id.mine_tv_chongzhi);
        mine_tv_chongzhi.setOnClickListener(this);
        mine_tv_discribe = (TextView) view.findViewById(R.id.mine_tv_discribe);
        mine_tv_gold = (TextView) view.findViewById(R.id.mine_tv_gold);
        mine_tv_gold.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_shoucang:
                // The same guard repeats across the account-bound cases: re-read the bean, open
                // the target when it is non-null, otherwise route to login through initLogin.
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    Intent intent=new Intent(getContext(), BianMinActivity.class);
                    startActivity(intent);
                }else {
                    initLogin();
                }
                break;
            case R.id.tv_xiazai: //积分商城
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    //积分商城
                    String url= String.format(Configs.url_jifenshangchengurl,loginResultBean.getUserID());
                    Intent intent=new Intent(getContext(), SignH5Activity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("title","积分商城");
                    startActivity(intent);
                }else {
                    initLogin();
                }

                break;
            // The iv_jifen icon shares the avatar's branch and opens PrivateSettingActivity.
            case R.id.iv_jifen:
            case R.id.mine_rimg_head://头像
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    Intent intent=new Intent(getContext(), PrivateSettingActivity.class);
                    startActivity(intent);
                }else {
                    initLogin();
                }

                break;
            case R.id.mine_tv_loginName://昵称
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    Intent intent=new Intent(getContext(), PrivateSettingActivity.class);
                    startActivity(intent);
                }else {
                    initLogin();
                }
                break;
            // Opens login without checking state; onResume hides this row once a user is logged
            // in.
            case R.id.rl_nowlogin://登录
                Intent intent1=new Intent(getContext(), LoginActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_my_massger:
                //预约
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    Intent intent2=new Intent(getContext(), ReservationActivity.class);
                    startActivity(intent2);
                }else {
                    initLogin();
                }


                break;
            // Downloads, about, feedback, settings and follow list open without a login check.
            case R.id.rl_mychongzhzi: //点击下载

                Intent intent3=new Intent(getContext(), DownLoadActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_live: //我的评论
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    Intent mtent2=new Intent(getContext(), MyCommentsActivity.class);
                    startActivity(mtent2);
                }else {
                    initLogin();
                }
                break;
            case R.id.tv_liulan: //我的收藏
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    Intent mIntent2 = new Intent(getContext(), MyCollectionActivity.class);
                    startActivity(mIntent2);
                }else {
                    initLogin();
                }
                break;
            case R.id.rl_messagecenter:
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    Intent mIntent2 = new Intent(getContext(), InvitationActivity.class);
                    startActivity(mIntent2);
                }else {
                    initLogin();
                }

                break;
            case R.id.rl_appinomt:
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    Intent mIntent2 = new Intent(getContext(), InvitationRegisterActivity.class);
                    startActivity(mIntent2);
                }else {
                    initLogin();
                }

                break;
            // Starts the share chain: iniData, then reply 10001, postShare, the share panel,
            // umShareListener.onResult and finally reply 10004.
            case R.id.rl_IWillLive:
                //分享
                iniData();
                break;
            case R.id.rl_guanyu:
                //关于我们
                Intent mIntent1 = new Intent(getContext(), AboutUsAtivity.class);
                startActivity(mIntent1);
                break;
            case R.id.rl_share:
                // 意见反馈
                Intent mIntent=new Intent(getContext(), FeedbackActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_stting: // 系统设置
                Intent mIntent111 = new Intent(getContext(), SystemSettingActivity.class);
                startActivity(mIntent111);
                break;
            case R.id.rl_my_focus_on: //我的关注
                Intent mIntent11 = new Intent(getContext(), MyZMTFocusActivity.class);
                startActivity(mIntent11);
                break;
            case R.id.rl_mybaoliao: //我的爆料
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    //我要爆料
                    Intent mIntent3 = new Intent(getContext(), EditActivity.class);
                    startActivity(mIntent3);
                }else {
                    initLogin();
                }
                break;
            case R.id.mine_tv_gold:
                loginResultBean=application.getLoginResultBean();
                if (loginResultBean != null){
                    //我的积分
                    Intent intent= new Intent(getContext(), MyJiFenActivity.class);
                    intent.putExtra("title","我的积分");
                    startActivity(intent);
                }else {
                    initLogin();
                }
                break;
        }
    }

    /**
     * Common fallback for guarded actions when no user is logged in.
     */
    private void initLogin() {
        Intent intent=new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Requests share content for the logged-in user. Without a login it opens LoginActivity
     * instead and sends no request.
     */
    private void iniData() {
        loginResultBean = application.getLoginResultBean();
        if (loginResultBean != null){
            // Configs.GetH5 is formatted with the number 1, and the reply arrives as tag 10001.
            String url= String.format(Configs.GetH5,1);
            getData(url,10001);
        }else {
            Intent intent = new Intent(getContext(),LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Wraps the server's link, thumbnail URL and description in a UMWeb card with a fixed title,
     * then opens the share panel limited to four platforms. The outcome is reported to
     * umShareListener.
     */
    private void postShare(String url,String pic,String describe) {
        String url1 = url;
        UMImage image = new UMImage(getContext(), pic);
        UMWeb web = new UMWeb(url1);
        web.setTitle("示例资讯");//标题
        web.setDescription(describe);//描述
        web.setThumb(image);  //缩略图
        // The share panel is bound to the host activity, so it needs the fragment to be attached
        // when the 10001 reply arrives.
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(describe)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * Reacts to the outcome of the share panel. Only onResult starts network work, and cancel and
     * start are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //分享赠送积分
            if (application.getLoginResultBean()!=null){
                String url= String.format(Configs.SharIntegralAdd,application.getLoginResultBean().getUserID());
                getData(url, 10004);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The platform enum's text is prefixed to the fixed failure message.
            Toast.makeText(getContext(), share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };



    /**
     * Created on the thread that builds the fragment, so handleMessage runs on that thread's
     * looper. Only message 1 changes the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only a status of exactly "1" shows tv_xiazai; null, empty or any other value
                    // hides it.
                    if(IsNonEmptyUtils.isString(status)&& status != null){
                        if (status.equals("1")){
                            tv_xiazai.setVisibility(View.VISIBLE);
                        }else {
                            tv_xiazai.setVisibility(View.GONE);
                        }
                    }else {
                        tv_xiazai.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        loginResultBean=application.getLoginResultBean();
        if (loginResultBean!=null){
            ll_bg.setBackgroundResource(R.drawable.icon_my_bg);
            rl_login.setVisibility(View.VISIBLE);
            rl_nowlogin.setVisibility(View.GONE);
            //登录后的操作
            updateAfterLogin();
        }else{
            rl_nowlogin.setVisibility(View.VISIBLE);
            rl_login.setVisibility(View.GONE);
            ll_bg.setBackgroundResource(R.drawable.icon_my_bg);
        }
    }
    /**
     * Fills the logged-in header from the application's bean. It is called only from onResume
     * after that bean was found non-null.
     */
    private void updateAfterLogin() {
        rl_nowlogin.setVisibility(View.GONE);
        rl_login.setVisibility(View.VISIBLE);
        if (application!= null){
            // The avatar URL is loaded through imageLoader with the shared options when present
            // and accepted by isString; otherwise the default drawable is decoded through
            // BitmapUtils.
            if (application.getLoginResultBean()!= null && application.getLoginResultBean().getPhoto() != null){//头像
                if ( IsNonEmptyUtils.isString(application.getLoginResultBean().getPhoto())){
                    Log.e("TAG","===-=MyActivityImage1"+application.getLoginResultBean().getPhoto());
                    imageLoader.displayImage(application.getLoginResultBean().getPhoto(),iv_headPhoto,options);
                }else {
                    Log.e("TAG","===-=MyActivityImage2"+application.getLoginResultBean().getPhoto());
                    iv_headPhoto.setImageBitmap(BitmapUtils.readBitMap(getContext(),R.drawable.touxiang));
                }
            }else {
                Log.e("TAG","===-=MyActivityImage3"+application.getLoginResultBean().getPhoto());
                iv_headPhoto.setImageBitmap(BitmapUtils.readBitMap(getContext(),R.drawable.touxiang));
            }
            // Name choice: the username unless it is the literal text "null". Otherwise the phone
            // number is masked as its first 3 characters, "****", then characters 7 to 10, e.g.
            // "13812345678" gives "138****5678". If neither applies, the previous text stays.
            if ( IsNonEmptyUtils.isString(application.getLoginResultBean().getUsername())){
                if (!application.getLoginResultBean().getUsername().equals("null")){
                    Log.e("TAG","===-=MyActivityname"+application.getLoginResultBean().getPhoto());
                    name.setText(application.getLoginResultBean().getUsername());
                }else if (IsNonEmptyUtils.isString(application.getLoginResultBean().getPhoneNum()) && application.getLoginResultBean().getPhoneNum() != null && !application.getLoginResultBean().getPhoneNum().equals("null")){
                    // substring(7, 11) needs a phone string at least 11 characters long.
                    String s = application.getLoginResultBean().getPhoneNum().substring(0, 3) + "****" + application.getLoginResultBean().getPhoneNum().substring(7, 11);
                    Log.e("TAG","===-=MyActivityname"+application.getLoginResultBean().getPhoto());
                    name.setText(s);
                }
            }else if (IsNonEmptyUtils.isString(application.getLoginResultBean().getPhoneNum()) && !application.getLoginResultBean().getPhoneNum().equals("null")){
                String s = application.getLoginResultBean().getPhoneNum().substring(0, 3) + "****" + application.getLoginResultBean().getPhoneNum().substring(7, 11);
                name.setText(s);
            }
            // The level must parse as a number; the fraction is dropped, e.g. "12.7" gives 12, and
            // "12" is passed to NumberUtil.changeUnit.
            if (IsNonEmptyUtils.isString(application.getLoginResultBean().getLevel())){
                Double am = new Double(application.getLoginResultBean().getLevel());
                int aminteger = am.intValue();
                mine_tv_discribe.setText(NumberUtil.changeUnit(""+aminteger));
            }else {
                mine_tv_discribe.setText("");
            }
            // Points are shown as stored, with no conversion; an empty value clears the text.
            if (IsNonEmptyUtils.isString(application.getLoginResultBean().getPoint())){
                mine_tv_gold.setText(application.getLoginResultBean().getPoint());
            }else {
                mine_tv_gold.setText("");
            }
        }
    }
}
