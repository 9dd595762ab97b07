/*
 * Displays a news photo gallery: it splits the "ids" extra into nodeId and newsId, fetches the
 * news detail, and hands the parsed atlas list to a ViewPager adapter. Each network reply arrives
 * in initDataOnSuccess, keyed by the integer that was passed to getData. Work that touches views
 * is queued to mHandler by message code. Around the pager, the activity keeps a page counter and
 * description and records browsing history. It also toggles a local favorite with a server sync,
 * saves the current picture on a worker thread, posts comments from a bottom popup and shares the
 * article; when logged in, several of these also request credit points.
 */
package com.garvavia.network.myworkheze.newstuji;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.mine.LiuLanLishiBuser;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.newstuji.adpatertuji.ShowTujiViewPagerAdapter;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.garvavia.network.myworkheze.pinglunlist.CommentListActivity;
import com.garvavia.network.myworkheze.uibase.BaseFragmentActivity;
import com.garvavia.network.myworkheze.untils.BitmapUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zhibo.emoji.FaceRelativeLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * 图集模块  图集的显示
 *
 */
public class ShowNewsTujiActivity extends BaseFragmentActivity implements View.OnClickListener{
    private ShowTujiViewPagerAdapter adapter;
    private ViewPager mViewPager;
    /**
     * 1-based page number for the counter. It only seeds the first "1/N" text and the pager's
     * starting item (position-1).
     */
    private int position=1;
    private String id,titlename;
    /**
     * nodeId and newsId come from splitting the "ids" extra. filename holds the name computed by
     * the last save tap.
     */
    private String newsId,nodeId,filename;
    /**
     * Atlas pictures of the loaded news, assigned when message 3 is handled. The counter,
     * description, pager and save button all index into it.
     */
    private List<AtLastListBean>list;
    /**
     * Parsed news detail. It stays null until the index-1000 request succeeds, and the favorite
     * handler does nothing while it is null.
     */
    private MainJsonBean mainJsonBean;
    private ImageView img_gift,hide_down, iv_shoucang;
    private TextView tv_num,tv_desc ,tv_save;
    private TextView tv_commentnum, rl_title;
    private RelativeLayout rl_comments,pingluns;
    /**
     * Local store of favorites, looked up by newsId.
     */
    private ShouCangLishiBuser shoucang;
    /**
     * Local store of browsing history, looked up by newsId.
     */
    private LiuLanLishiBuser liulan;
    /**
     * Created on the first comment tap and reused afterwards.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_sendmessage;
    private RelativeLayout rl_nochatmessage;
    /**
     * Comment input layout, inflated once in findViews and shown inside popupWindow.
     */
    private View mMenuView;
    private FaceRelativeLayout faceRelativeLayout;
    private EditText comment_content;
    private Button comment_send;
    /**
     * Null means not logged in. It is refreshed on each comment tap.
     */
    private LoginResultBean loginResultBean;
    private MyNetWorkApplication application;
    /**
     * Comment count text, shown when message 5 is handled.
     */
    private String msgTotalNum;
    ImageView iv_pinglun;

    /**
     * 主线程的.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 0 finishes the activity (posted by setFinish), 1 confirms a save, 2 is the
            // save-failure code and shows nothing, 3 binds the loaded gallery, and 5 shows the
            // comment count. Worker-thread and network results post here, so views are only
            // touched on the main thread.
            switch (msg.what) {
                case 0:
                    finish();
                    break;
                case 1:
                    UserToast.toSetToast(ShowNewsTujiActivity.this, "保存成功");
                    break;
                case 2:

                    break;
                case 3:
                    //更新界面
                    //适配viewpager

                    list = mainJsonBean.getAtlasList();
                    initView();

                    break;
                case 5:
                    tv_commentnum.setText(msgTotalNum);
                    break;
            }
        }
    };
    private ImageView img_back;
    /**
     * 0-based index of the selected page, kept by PagerListener. The save button reads it.
     */
    private int mPosition=0;

    /**
     * 在子线程中下载当前图片并保存到相册
     */
    private void saveImage(int position) {
        // Runs on the worker thread started by the save button. It downloads the bitmap from the
        // trimmed picPath and writes it to the gallery. Then it reports 1, or reports 2 for any
        // exception, through mHandler.
        try {
            // position is the page on screen when save was tapped, so a later swipe doesn't
            // change which picture gets saved.
            Bitmap bitmap= BitmapUtils.returnBitMap(list.get(position).getPicPath().trim());
            // Same hashCode-based name that the save button computes for the same item, so
            // isPicExist can recognise a picture that was already saved.
            String filename=list.get(position).hashCode()+"";
            BitmapUtils.saveImageToGallery(getApplicationContext(), bitmap, filename);

            Message message = mHandler.obtainMessage();
            message.what = 1;
            mHandler.sendMessage(message);
        } catch (Exception e) {
            //保存失败时通知主线程

            Message message = mHandler.obtainMessage();
            message.what = 2;
            mHandler.sendMessage(message);

            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showtuji_activity);
        // Login state is read once here. The comment tap and the share result read it from the
        // application again later.
        application=(MyNetWorkApplication) getApplication();
        loginResultBean=application.getLoginResultBean();
        shoucang=new ShouCangLishiBuser(this);
        liulan=new LiuLanLishiBuser(this);
        id=getIntent().getStringExtra("ids");
        titlename=getIntent().getStringExtra("titlename");
        // The extra is "nodeId,newsId"; for example, "12,345" gives nodeId "12" and newsId "345".
        // With fewer than two parts, no detail request is made.
        String []strid=id.split(",");
        if(strid!=null&&strid.length>=2){
            nodeId=strid[0];
            newsId=strid[1];
            initData();
        }

        // initData runs before this, but initView is only reached through a queued handler
        // message. That message is handled after onCreate returns, so the views are assigned by
        // then.
        findViews();
        System.out.println("");

    }
    private void initData() {
        // Fills the detail URL with newsId first, then nodeId. The reply returns under index 1000.
        String url= String.format(Configs.url_xinwenDetail,newsId,nodeId);
        System.out.println("url"+url);
        getData(url,1000);
        String url2=url+"get";

    }

    /*
    * 记录浏览历史并适配viewpager
    * */
    private void initView(){
        if(mainJsonBean!=null){
            // If a history row for newsId exists, only its browsing time is updated. Otherwise a
            // new row is added with subtype 0; favorites use subtype 1.
            if(IsNonEmptyUtils.isList(liulan.getFrom(newsId))){

                mainJsonBean.setBrowsingTime(TimeUtil.getDate3());
                liulan.update(mainJsonBean);
            }else{
                mainJsonBean.setBrowsingTime(TimeUtil.getDate3());
                mainJsonBean.setNewSubType(0);
                liulan.add(mainJsonBean);
            }
        }
        /***
         * 图片跳转显示的text视图
         */
        tv_num.setText(position+"/"+list.size());
        tv_desc.setText(list.get(0).getDesc());
        /***
         * 标题初始化数据
         */
        rl_title.setText(titlename);

        // The adapter gets the whole atlas list and the support fragment manager.
        adapter=new ShowTujiViewPagerAdapter(getSupportFragmentManager(),this,list);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position-1);
    }

    private void findViews() {
        pingluns=(RelativeLayout)findViewById(R.id.pingluns);
        mViewPager=(ViewPager)findViewById(R.id.viewpager);
        tv_num=(TextView)findViewById(R.id.tv_num);
        tv_desc=(TextView)findViewById(R.id.tv_desc);
        tv_commentnum=(TextView)findViewById(R.id.tv_commentnum);
        rl_title=(TextView)findViewById(R.id.tv_title);
        // Only on an 800x1666 screen does the title view get 35 more units of layout height.
        if (MyNetWorkApplication.screenWidth==800&&MyNetWorkApplication.screenHeight==1666){
            if (rl_title!=null){
                ViewGroup.LayoutParams layoutParams = rl_title.getLayoutParams();
                int height =layoutParams.height;
                height=height+35;
                layoutParams.height=height;
                rl_title.setLayoutParams(layoutParams);

            }
        }
        tv_save=(TextView)findViewById((R.id.tv_save));
        // PagerListener keeps mPosition, the counter and the description in step with swipes.
        mViewPager.setOnPageChangeListener(new PagerListener());
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        img_back =(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserToast.toSetToast(ShowNewsTujiActivity.this,"保存");
                // The name comes from the item's hashCode, and saveImage uses the same name, so a
                // picture that is already saved is detected before any download.
                filename=list.get(mPosition).hashCode()+"";
                Log.e("TAG", "====-=保存=" + filename+"="+list.get(mPosition).getPicPath().trim());
                if (BitmapUtils.isPicExist(filename)){
                    UserToast.toSetToast(ShowNewsTujiActivity.this,"已经保存");
                }else {
                    //通过次线程连接网络，耗时操作
                    final int position = mPosition;
                    // Download and file writing run off the main thread. The result returns via
                    // mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveImage(position);
                        }
                    }).start();
                }

            }
        });
        pingluns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iv_shoucang=(ImageView)findViewById(R.id.iv_shoucang);
        iv_shoucang.setOnClickListener(this);
        // This local list shadows the atlas field. It only shows whether a favorite row exists for
        // newsId, which picks the filled or empty icon.
        List<MainJsonBean>list= shoucang.getFrom(newsId);
        if(list!=null&&list.size()>0){
            iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
        }else{
            iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));
        }

        rl_comments=(RelativeLayout)findViewById(R.id.rl_comments);
        rl_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on each tap, so a login made in LoginActivity is seen on return. Without
                // a login, the user is sent to log in instead of seeing the popup.
                loginResultBean=application.getLoginResultBean();
                if(loginResultBean!=null){
                    showPopu(findViewById(R.id.root));
                }else{
                    Intent intent=new Intent(ShowNewsTujiActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // 弹窗
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent. showPopu always wraps this same view.
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage ,null);

        faceRelativeLayout=(FaceRelativeLayout)mMenuView.findViewById(R.id.FaceRelativeLayout);
        comment_send=(Button)mMenuView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);
        comment_content=(EditText)mMenuView.findViewById(R.id.et_sendmessage);
        comment_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Send button background: send_bg when the box holds text, send_hui_bg when it is
                // empty.
                if(s.toString().length()!=0){
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
                }else{
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ll_sendmessage=(LinearLayout)mMenuView.findViewById(R.id.ll_sendmessage);
        // Tapping this layout dismisses the popup through onClick.
        ll_sendmessage.setOnClickListener(this);

        iv_pinglun=(ImageView)findViewById(R.id.iv_pinglun);
        iv_pinglun.setOnClickListener(this);
        ((ImageView)findViewById(R.id.iv_fenxiang)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postShare();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the views registered with this listener: comment send, comment list, popup
        // layout and favorite.
        switch (v.getId()) {
            case R.id.comment_send:
                sendComment();
                // The popup is dismissed and the face panel hidden whether or not a comment was
                // sent.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                faceRelativeLayout.ViewGone();
                break;
            case R.id.iv_pinglun:
                // Opens the comment list with type "6", the same type code that sendComment puts
                // into its URL.
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("id", mainJsonBean.getId());
                intent.putExtra("name", mainJsonBean.getName());
                intent.putExtra("type", "6");
                startActivity(intent);

                break;
            case R.id.ll_sendmessage:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.iv_shoucang:
                if(mainJsonBean==null){
                    break;
                }

                // Toggle. An existing favorite row for newsId is deleted; otherwise a row is built
                // and added.
                List<MainJsonBean>list=shoucang.getFrom(newsId);
                if(list!=null&&list.size()>0){
                    shoucang.detel(mainJsonBean);
                    iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));
                }else{
                    // 构建收藏历史.
                    mainJsonBean.setNewsobjType(0);
                    mainJsonBean.setNewSubType(1);
                    // When there is no cover picture, the first three atlas images fill newsPic,
                    // newsArgs0 and newsArgs1. With two images, only the first two fields are set.
                    if(!IsNonEmptyUtils.isString(mainJsonBean.getNewsPic())){
                        List<AtLastListBean> atlasList = mainJsonBean.getAtlasList();
                        if (atlasList != null && atlasList.size() > 0) {
                            mainJsonBean.setNewsPic(atlasList.get(0).getPicPath());
                        }
                        if (atlasList != null && atlasList.size() > 1) {
                            mainJsonBean.setNewsArgs0(atlasList.get(1).getPicPath());
                        }
                        if (atlasList != null && atlasList.size() > 2) {
                            mainJsonBean.setNewsArgs1(atlasList.get(2).getPicPath());
                        }
                    }
                    shoucang.add(mainJsonBean);
                    iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                    // 收藏改变数据.
                    if(loginResultBean!=null){
                        String collectUrl=String.format(Configs.FocusCollectionAdd,loginResultBean.getUserID(),mainJsonBean.getId());
                        getData(collectUrl,10003);
                    }
                }
                break;
        }
    }

    private void sendComment() {
        // 添加评论.
        String content = comment_content.getText().toString();
        // Only the exact empty string is rejected; text made only of spaces passes.
        if (content.equals("")) {
            Toast.makeText(ShowNewsTujiActivity.this, "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            if(mainJsonBean != null){
                if(loginResultBean!=null){
                    // The URL takes the news id, type 6, a fixed 1, the user id, the
                    // percent-encoded text and the news name. Encoding keeps spaces or "&" in a
                    // comment from breaking the query. The reply returns under 10002.
                    String url=String.format(Configs.Url_paike_comment_send,mainJsonBean.getId(),6,1, loginResultBean.getUserID(),Uri.encode(content),mainJsonBean.getName());
                    getData(url,10002);
                }else{
                    //没登录处理
                    Intent intent=new Intent(this,LoginActivity.class);
                    startActivity(intent);
                }

            }
            // The box is cleared and the keyboard toggled even when the user was sent to log in,
            // so that text is not kept.
            comment_content.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    private LayoutInflater inflater;

    /**
     * 底部弹出popupwindow窗口
     * @param v
     */
    private void showPopu(View v){
        // Created focusable so the EditText can take input. Later calls reuse the same window.
        if (popupWindow ==null){
            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);

        }
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置popupwindow，就可以输入文字
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 设置popupwindow，让输入框上移
        // popup设置获取焦点功能
        new Handler().postDelayed(new Runnable() {
            // Posting with zero delay runs the focus request and keyboard after the current
            // main-thread message, which has already shown the popup.
            public void run() {
                InputMethodManager imm = (InputMethodManager) comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null){
                    comment_content.setFocusable(true);
                    comment_content.requestFocus();
                    imm.showSoftInput(comment_content, 0);
                }
            }
        }, 0);
    }

    private class PagerListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // position is 0-based, so index 2 of 5 shows "3/5".
            mPosition=position;
            tv_num.setText(position+1+"/"+list.size());
            tv_desc.setText(list.get(position).getDesc());
        }
    }
    public void setFinish() {
        // Finishes through the main-thread queue instead of directly. ShowTujiFragment's click
        // listener calls this.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void initDataOnStart(String url, int index) {

    }

    @Override
    protected void initDataOnSuccess(String url, int index) {
        // The url parameter carries the reply text, which is parsed as JSON. index tells which
        // request the reply answers.
        if(index==1000){
            mainJsonBean=JSON.parseObject(url,MainJsonBean.class);
            if(mainJsonBean!=null){
                mHandler.sendEmptyMessage(3);
            }

        }else if(index==10001){
            JSONObject jsonObject=JSON.parseObject(url);
            msgTotalNum=jsonObject.getString("msgTotalNum");
            mHandler.sendEmptyMessage(5);

        }else if(index==10002){//发送评论++积分
            try {
                // The comment reply is a JSON array whose first object holds message and
                // creditPoint.
                JSONArray jsonObject = JSONArray.parseArray(url);
                JSONObject object = (JSONObject) jsonObject.get(0);
                String message = object.getString("message");
                // Credit points are shown only when the message is exactly "发送成功" and creditPoint
                // is non-zero. Any other message is toasted as received.
                if("发送成功".equals(message)){//发送成功增加积分
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    int creditPoint = object.getInteger("creditPoint");
                    if (creditPoint!=0){
                        UserToast.showImageToast(this,""+creditPoint);
                    }
                }else{
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if(index==10003){//焦点收藏
            try {
                // Same array shape as the comment reply. Points are shown only when status is "1"
                // and creditPoint is non-zero.
                JSONArray jsonObject = JSONArray.parseArray(url);
                JSONObject object = (JSONObject) jsonObject.get(0);
                String status = object.getString("status");
                if ("1".equals(status)) {
                    int creditPoint = object.getInteger("creditPoint");
                    if (creditPoint != 0) {
                        UserToast.showImageToast(this, "" + creditPoint);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (index == 10004) {//分享
            try {
                // The share reply is a single object, not an array like the 10002 and 10003
                // replies.
                JSONObject jsonObject = JSONObject.parseObject(url);

                String status = jsonObject.getString("status");
                if ("1".equals(status)) {
                    int creditPoint = jsonObject.getInteger("creditPoint");
                    if (creditPoint != 0) {
                        UserToast.showImageToast(this, "" + creditPoint);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }


    }

    @Override
    protected void initDataOnFailure(String url, int index) {

    }
    private void postShare() {
        // Reads mainJsonBean, so it relies on the detail having loaded. The link, title, abstract
        // and newsPic thumbnail go into the share sheet for four platforms.
        String url = mainJsonBean.getNewsurl();
        UMImage thumb = new UMImage( this, mainJsonBean.getNewsPic());
        UMWeb web = new UMWeb(url);
        web.setTitle(mainJsonBean.getName());//标题
        web.setDescription(mainJsonBean.getNewsAbstract());//描述
        web.setThumb(thumb);  //缩略图
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(mainJsonBean.getNewsAbstract())
                .withMedia(web)
                .setCallback(umShareListener).open();
    }
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Share points are requested only when logged in. The reply is handled under 10004.
            if (application.getLoginResultBean() != null) {
                String url = String.format(Configs.SharIntegralAdd, application.getLoginResultBean().getUserID());
                //分享积分
                getData(url, 10004);
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast names the platform that failed.
            Toast.makeText(ShowNewsTujiActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

}
