/*
 * Renders a list of HuoDongListBean comments as rows, each with an avatar, a display name, a time,
 * a comment body and an optional reply. getView inflates or recycles a row through ViewHolder1. It
 * then chooses which body views to show from the comment type ("1" text, "2" images, "3" voice),
 * and does the same for the reply type. Taps on images open PhotoActivity with a list of URLs. A
 * tap on a voice reply pauses MediaPlayService, plays the clip through MediaManagerUtils and
 * restarts the service afterwards, coordinated by the shared isExitPlay flag. Avatar taps hand the
 * comment id and display name to CommunityReplyInterface.
 */
package com.garvavia.network.myworkheze.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.HuoDongListBean;
import com.garvavia.network.myworkheze.untils.BitmapUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.view.CommunityReplyInterface;
import com.garvavia.network.myworkheze.view.MediaManagerUtils;
import com.garvavia.network.myworkheze.zhibo.PhotoActivity;
import com.garvavia.network.myworkheze.zhibo.adpater.MyGridViewAdapter;
import com.garvavia.network.myworkheze.zhibo.viewwight.NoScrollGridView;
import com.garvavia.network.myworkheze.view.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 互动页面适配器
 */
public class InteractionListViewAdapter extends BaseAdapter {
    /**
     * Backing list read by getCount, getItem and getView. Click listeners also re-read it by
     * position when they fire, so replacing it through setList changes what later clicks see.
     */
    private List<HuoDongListBean> mHuodongmiddle;
    private Context mContext;
    /**
     * Set only by setStartAnimotion and starts at -1.
     */
    private int clickposition = -1;
    /**
     * Built once in the constructor and shared by every avatar load, so all rows get the same
     * placeholder and caching behaviour.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Receives the comment id and display name when a row's avatar is tapped.
     */
    private CommunityReplyInterface mCommunityReplyInterface;

    /**
     * Reassigned on every getView call to the bean for that position. Click listeners therefore
     * look items up with mHuodongmiddle.get(position) rather than reading this field, which by
     * then may hold another row's bean.
     */
    private HuoDongListBean bean;
    private AnimationDrawable animationReply;
    /**
     * Application object whose isPlayIsFlag and getPlayFlag tell the voice-reply click whether the
     * background service must be paused first and which type to pause.
     */
    private MyNetWorkApplication apps;
    private MediaPlayer mediaPlayer;//播放录音的播放器
    /**
     * 屏幕宽度的70%
     */
    private int mMaxItemWith;
    /**
     * 屏幕宽度的15%
     */
    private int mMinItemWith;

    /**
     * The context must be an Activity, because the last step casts it to read the application; any
     * other Context type makes the constructor throw ClassCastException.
     */
    public InteractionListViewAdapter(Context context,
                                      List<HuoDongListBean> Huodongmiddle, CommunityReplyInterface communityReplyInterface) {
        super();
        this.mContext = context;
        this.mHuodongmiddle=Huodongmiddle;
        this.mCommunityReplyInterface=communityReplyInterface;
        // The touxiang drawable serves as the loading, empty-URI and failure placeholder. Images
        // are cached in memory and on disk, and RGB_565 halves bitmap memory against ARGB_8888 by
        // dropping alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.touxiang)
                .showImageForEmptyUri(R.drawable.touxiang)
                .showImageOnFail(R.drawable.touxiang).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();

        mediaPlayer = null;//在players()中按需创建
        /**
         * 获得屏幕的宽度
         */
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics from the default display, so the widths below follow the current screen
        // width in pixels.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // For a 1080-pixel-wide screen this gives 756 here and 162 on the next line; the voice bar
        // width in getView is built from both.
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);

        apps=(MyNetWorkApplication)((Activity)mContext).getApplication();
    }

    /**
     * Replaces the data only when IsNonEmptyUtils.isList accepts the new list. Otherwise the
     * previous list and its rows stay on screen unchanged.
     */
    public void setList(List<HuoDongListBean> Huodongmiddle) {
        if(IsNonEmptyUtils.isList(Huodongmiddle)){
            mHuodongmiddle=Huodongmiddle;
            notifyDataSetChanged();
        }
    }



    @Override
    public int getCount() {
        return mHuodongmiddle.size();
    }

    @Override
    public Object getItem(int position) {
        return mHuodongmiddle.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced or
        // reordered.
        return position;
    }

    /**
     * The Handler is built with the no-argument constructor, so it binds to the looper of the
     * thread that creates the adapter. Messages with what == 0 refresh the list; every other code
     * is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Caches the row's child views so a recycled row skips the findViewById calls; one instance is
     * stored as the tag of each inflated view.
     */
    public class ViewHolder1 {
        private RoundedImageView iv_headPhoto1;// 用户头像
        private TextView tv_username1;// 用户名称
        private TextView tv_time1;// 发布时间
        private TextView tv_comment;// 评论内容
        private NoScrollGridView gv_interaction_photo;//评论图片
        private RelativeLayout rl_voice;//语音对象
        private TextView tv_time_length;// 语音时间长度
        private View length;//语音动画容器
        private RelativeLayout rl_huifu1;//回复对象

        private TextView tv_responsename1;// 回复名称
        private TextView tv_word1;// 文字回复
        private ImageView iv_img;//图片显示回复
        private ImageView img_play1;//音频回复的图片
        private TextView tv_look;//查看
        private ImageView img_play;//语音播放图片
    }

    /**
     * Records the position and calls notifyDataSetInvalidated, which makes the list rebuild all
     * visible rows rather than only rebinding them.
     */
    public void setStartAnimotion(int position) {
        clickposition = position;
        notifyDataSetInvalidated();
    }

    /**
     * Every visibility and text a branch might change is set explicitly, because a recycled
     * convertView still carries the state of whatever row it last showed.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder1 holder =null;
        // A fresh row is inflated with attachToRoot false, because the ListView attaches it
        // itself; the holder lookups run only in this branch.
        if (convertView == null) {
            holder = new ViewHolder1();
            view = LayoutInflater.from(mContext).inflate(R.layout.interaction_item_word_layout, parent, false);
            holder.iv_headPhoto1 = (RoundedImageView)view.findViewById(R.id.iv_headPhoto);// 用户头像
            holder.tv_username1 = (TextView)view.findViewById(R.id.tv_username);// 用户名称
            holder.tv_time1 = (TextView)view.findViewById(R.id.tv_time);// 发布时间
            holder.tv_comment = (TextView)view.findViewById(R.id.tv_comment);// 评论文字
            holder.gv_interaction_photo = (NoScrollGridView)view.findViewById(R.id.gv_interaction_photo);//评论图片
            holder.rl_voice = (RelativeLayout) view.findViewById(R.id.rl_voice);
            holder.tv_time_length = (TextView)view.findViewById(R.id.tv_time_length);// 语音时间长度
            holder.length =view.findViewById(R.id.rl_sound);
            holder.rl_huifu1 = (RelativeLayout) view.findViewById(R.id.rl_huifu1);
            holder.tv_responsename1 = (TextView)view.findViewById(R.id.tv_responsename1);// 回复名称

            holder.tv_word1 = (TextView)view.findViewById(R.id.tv_word1);// 文字回复
            holder.iv_img=(ImageView)view.findViewById(R.id.iv_img);
            holder.img_play1=(ImageView)view.findViewById(R.id.img_play1);
            // The static playanimation4 frame is applied only once, at inflation; recycled rows
            // keep whatever background img_play1 already has.
            holder.img_play1.setBackgroundResource(R.drawable.playanimation4);
            holder.tv_look = (TextView)view.findViewById(R.id.tv_look);
            view.setTag(holder);
        } else
            {
            // Reuse path: the holder set by setTag at inflation gives direct access to the child
            // views.
            view = convertView;
                holder = (ViewHolder1) view.getTag();
        }
        if(IsNonEmptyUtils.isList(mHuodongmiddle)==true){
            bean = mHuodongmiddle.get(position);
            if (bean!=null) {
                // The literal text "null" is treated like a missing value, so both it and an empty
                // value fall back to the bundled touxiang avatar.
                if (IsNonEmptyUtils.isString(bean.getCommentUserImg())==true){
                    if ( !bean.getCommentUserImg().equals("null")){
                        imageLoader.displayImage(bean.getCommentUserImg(), holder.iv_headPhoto1, options);
                    }else {
                        holder.iv_headPhoto1.setImageBitmap( BitmapUtils.readBitMap(mContext, R.drawable.touxiang));
                    }
                }else {
                    holder.iv_headPhoto1.setImageBitmap( BitmapUtils.readBitMap(mContext, R.drawable.touxiang));
                }
                // The name is cleared first, so a row whose bean has neither a usable nickname nor
                // a phone number shows blank text instead of a recycled name.
                holder.tv_username1.setText("");
                if (IsNonEmptyUtils.isString(bean.getCommentUserNickname())==true){
                    if (!bean.getCommentUserNickname().equals("null")){
                        holder.tv_username1.setText(bean.getCommentUserNickname());
                    }else{
                        // With no usable nickname, the phone number is masked: characters 0 to 2
                        // and 7 to 10 are kept around "****". For example, 12345678901 becomes
                        // 123****8901. This needs a string of at least 11 characters.
                        if (IsNonEmptyUtils.isString(bean.getCommentUserPhoneNum())==true&&!bean.getCommentUserPhoneNum().equals("null")){
                            String num=bean.getCommentUserPhoneNum().substring(0, 3)+"****"+bean.getCommentUserPhoneNum().substring(7, 11);
                            holder.tv_username1.setText(num);
                        }
                    }
                }else{
                    if (IsNonEmptyUtils.isString(bean.getCommentUserPhoneNum())==true&&!bean.getCommentUserPhoneNum().equals("null")){
                        String num=bean.getCommentUserPhoneNum().substring(0, 3)+"****"+bean.getCommentUserPhoneNum().substring(7, 11);
                        holder.tv_username1.setText(num);
                    }
                }
                // TimeUtil.toOtherForm converts the raw create time into the displayed form. When
                // the bean has no time string, the text view is left untouched.
                if (IsNonEmptyUtils.isString(bean.getCreateTime())==true){
                    try {
                        // On a ParseException the time text is cleared, so a recycled row shows no stale time.
                        holder.tv_time1.setText(TimeUtil.toOtherForm(bean.getCreateTime()));
                    } catch (ParseException e) {
                        holder.tv_time1.setText("");
                        e.printStackTrace();
                    }
                }
                // Each of the three known types shows exactly one of tv_comment,
                // gv_interaction_photo and rl_voice and hides the other two. Any other type value
                // leaves those views as the recycled row had them.
                if (IsNonEmptyUtils.isString(bean.getCommentType())==true){
                    String commentType=bean.getCommentType();
                    if (commentType.equals("1")) {//如果评论的是文字
                        holder.tv_comment.setVisibility(View.VISIBLE);
                        holder.gv_interaction_photo.setVisibility(View.GONE);
                        holder.rl_voice.setVisibility(View.GONE);
                        if (IsNonEmptyUtils.isString(bean.getCommentContent())==true){
                            holder.tv_comment.setText(bean.getCommentContent());
                        }
                    } else if (commentType.equals("2")) {//如果是图片
                        holder.tv_comment.setVisibility(View.GONE);
                        holder.gv_interaction_photo.setVisibility(View.VISIBLE);
                        holder.rl_voice.setVisibility(View.GONE);
                        // Two comma-separated lists are split: getThumbImages supplies the grid
                        // thumbnails and getCommentContent the full images. Grid position i maps
                        // to photoList entry i, so both strings must list the same images in the
                        // same order.
                        final List<String> thumList = new ArrayList<String>();
                        String thumbImages=bean.getThumbImages();
                        String[] thumArray = thumbImages.split(",");
                        for (int i = 0; i < thumArray.length; i++) {
                            thumList.add(thumArray[i]);
                        }
                        final List<String> photoList = new ArrayList<String>();
                        String commentContent=bean.getCommentContent();
                        String[] photoArray = commentContent.split(",");
                        for (int i = 0; i < photoArray.length; i++) {
                            photoList.add(photoArray[i]);
                        }
                        // A new MyGridViewAdapter is created on every bind, so a recycled row
                        // never shows a previous row's thumbnails.
                        MyGridViewAdapter myGridViewAdapter = new MyGridViewAdapter(mContext, thumList);
                        holder.gv_interaction_photo.setAdapter(myGridViewAdapter);
                        myGridViewAdapter.notifyDataSetChanged();

                        //grigvview的点击事件
                        holder.gv_interaction_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(mContext, PhotoActivity.class);
                                // The photo index is sent 1-based as a string; tapping the second
                                // thumbnail (position 1) sends "2" together with the whole
                                // photoList.
                                intent.putExtra("position", "" + (position + 1));
                                intent.putExtra("list", (Serializable) photoList);

                                mContext.startActivity(intent);
                            }
                        });

                    } else if (commentType.equals("3")) {//如果是录音
                        holder.tv_comment.setVisibility(View.GONE);
                        holder.gv_interaction_photo.setVisibility(View.GONE);
                        holder.rl_voice.setVisibility(View.VISIBLE);



                        // The width is computed from mMinItemWith plus a third of mMaxItemWith and
                        // does not depend on the clip duration. With 162 and 756 this gives 162 +
                        // 756 / 60 * 20 = 414 pixels.
                        ViewGroup.LayoutParams lParams = holder.length.getLayoutParams();
                        lParams.width = (int) (mMinItemWith + mMaxItemWith / 60f * 20);
                        holder.length.setLayoutParams(lParams);

                        if (IsNonEmptyUtils.isString(bean.getDuration())==true){
                            // The duration text is shown with a trailing ″ mark. Without a
                            // duration the text view keeps its previous content.
                            holder.tv_time_length.setText(bean.getDuration()+"″");
                        }
                    }
                    // A reply row appears only when a reply type is present. The reply name below
                    // follows the same nickname-or-masked-phone rule as the commenter name,
                    // including clearing it first.
                    if (IsNonEmptyUtils.isString(bean.getReplyCommentType())==true) {//当有回复内容的时候
                        holder.rl_huifu1.setVisibility(View.VISIBLE);
                        String ReplyCommentType=bean.getReplyCommentType();
                        holder.tv_responsename1.setText("");
                        if(IsNonEmptyUtils.isString(bean.getReplyCommentUserNickname())==true){
                            if (!bean.getReplyCommentUserNickname().equals("null")){
                                holder.tv_responsename1.setText(bean.getReplyCommentUserNickname());
                            }else {
                                if(IsNonEmptyUtils.isString(bean.getReplyCommentUserPhoneNum())==true&&
                                        !bean.getReplyCommentUserPhoneNum().equals("null")){
                                    String num=bean.getReplyCommentUserPhoneNum().substring(0, 3)+"****"+
                                            bean.getReplyCommentUserPhoneNum().substring(7, 11);
                                    holder.tv_responsename1.setText(num);
                                }
                            }

                        }else {
                            if(IsNonEmptyUtils.isString(bean.getReplyCommentUserPhoneNum())==true&&
                                    !bean.getReplyCommentUserPhoneNum().equals("null")){
                                String num=bean.getReplyCommentUserPhoneNum().substring(0, 3)+"****"+
                                        bean.getReplyCommentUserPhoneNum().substring(7, 11);
                                holder.tv_responsename1.setText(num);
                            }
                        }
                        if (ReplyCommentType.equals("1")) {//如果回复的是文字
                            holder.tv_word1.setVisibility(View.VISIBLE);
                            holder.iv_img.setVisibility(View.GONE);
                            holder.img_play1.setVisibility(View.GONE);
                            // The listener is removed because a recycled row may still carry a
                            // listener set by the image or voice branch.
                            holder.tv_look.setOnClickListener(null);
                            if (IsNonEmptyUtils.isString(bean.getReplyCommentContent())==true) {
                                holder.tv_word1.setText(bean.getReplyCommentContent());
                                // The "look" control is shown only for text longer than 20
                                // characters; exactly 20 characters hides it.
                                if (bean.getReplyCommentContent().length()>20){
                                    holder.tv_look.setVisibility(View.VISIBLE);
                                }else {
                                    holder.tv_look.setVisibility(View.GONE);
                                }
                            }
                        } else if (ReplyCommentType.equals("2")) {//如果回复的是图片
                            holder.tv_word1.setVisibility(View.GONE);
                            holder.iv_img.setVisibility(View.VISIBLE);
                            holder.img_play1.setVisibility(View.GONE);
                            String replyCommentContent=bean.getReplyCommentContent();
                            final List<String> replyList = new ArrayList<String>();
                            String[] replyArray = replyCommentContent.split(",");
                            for (int i = 0; i < replyArray.length; i++) {
                                replyList.add(replyArray[i]);
                            }
                            // Image replies always show the look control. The icon distinguishes a
                            // single image (olnyimg) from several (moreimg), using the count of
                            // comma-separated entries.
                            holder.tv_look.setVisibility(View.VISIBLE);
                            if (IsNonEmptyUtils.isList(replyList)==true){
                                if (replyList.size()==1){
                                    holder.iv_img.setImageBitmap( BitmapUtils.readBitMap(mContext, R.drawable.olnyimg));
                                }else {
                                    holder.iv_img.setImageBitmap( BitmapUtils.readBitMap(mContext, R.drawable.moreimg));
                                }
                            }
                            holder.tv_look.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext,PhotoActivity.class);
                                    // Image replies always open at the first image, sent as "1",
                                    // with the full reply list.
                                    intent.putExtra("position","1");
                                    intent.putExtra("list", (Serializable)replyList);
                                    mContext.startActivity(intent);
                                }
                            });


                        } else if (ReplyCommentType.equals("3")) {// 如果回复的是录音
                            holder.tv_word1.setVisibility(View.GONE);
                            holder.iv_img.setVisibility(View.GONE);
                            holder.img_play1.setVisibility(View.VISIBLE);
                            // The look control is the play trigger here; img_play1 only marks the
                            // row as a voice reply.
                            holder.tv_look.setVisibility(View.VISIBLE);
                            holder.tv_look.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // When the application reports that playback is active, the
                                    // service is told to pause with the type from getPlayFlag.
                                    // Only the Demend and Live types send an Intent.
                                    if (apps.isPlayIsFlag()) {
                                        // Setting this flag before playback starts tells the
                                        // completion callback that the service was paused here and
                                        // must be restarted.
                                        isExitPlay=true;
                                        if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
                                            Intent intent = new Intent(mContext, MediaPlayService.class);
                                            intent.putExtra("Play_State", "pause");
                                            intent.putExtra("type", Configs.DemendPlayLeiXing);
                                            mContext.startService(intent);
                                        } else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
                                            Intent intent = new Intent(mContext, MediaPlayService.class);
                                            intent.putExtra("Play_State", "pause");
                                            intent.putExtra("type", Configs.LivePlayLeiXing);
                                            mContext.startService(intent);
                                        }
                                    }
                                    // The clip URL is read from the list by position when the
                                    // click happens, not from the shared bean field, so it matches
                                    // the tapped row.
                                    MediaManagerUtils.playSound(mHuodongmiddle.get(position).getReplyCommentContent(),
                                            new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    // Only a play that paused the service restarts it.
                                                    // Clearing the flag first means a later clip that
                                                    // did not pause anything will not restart the
                                                    // service. The flag is one field for the whole
                                                    // adapter, shared by all rows.
                                                    if (isExitPlay) {
                                                        isExitPlay =false;
                                                        if (apps.getPlayFlag() == Configs.DemendPlayLeiXing) {
                                                            Intent intent = new Intent(mContext, MediaPlayService.class);
                                                            intent.putExtra("Play_State", "restart");
                                                            intent.putExtra("type", Configs.DemendPlayLeiXing);
                                                            mContext.startService(intent);
                                                        } else if (apps.getPlayFlag() == Configs.LivePlayLeiXing) {
                                                            Intent intent = new Intent(mContext, MediaPlayService.class);
                                                            intent.putExtra("Play_State", "restart");
                                                            intent.putExtra("type", Configs.LivePlayLeiXing);
                                                            mContext.startService(intent);
                                                        }
                                                    }

                                                }
                                            });
                                }
                            });
                        }
                    }else{//当回复内容没有的时候，就隐藏容器
                        // Without a reply type the whole reply container is hidden, so recycled
                        // rows do not show another comment's reply.
                        holder.rl_huifu1.setVisibility(View.GONE);
                    }
                }

                holder.iv_headPhoto1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tapped item is fetched fresh by position. setreply receives the
                        // nickname if usable, else the masked phone number. If neither is
                        // available, no call is made.
                        HuoDongListBean item = mHuodongmiddle.get(position);
                        if (IsNonEmptyUtils.isString(item.getCommentUserNickname())==true){
                            if (!item.getCommentUserNickname().equals("null")){
                                mCommunityReplyInterface.setreply(mHuodongmiddle.get(position).getCommentId()
                                        ,mHuodongmiddle.get(position).getCommentUserNickname());
                            }else{
                                if (IsNonEmptyUtils.isString(item.getCommentUserPhoneNum())==true&&
                                        !item.getCommentUserPhoneNum().equals("null")){
                                    String num=item.getCommentUserPhoneNum().substring(0, 3)+"****"
                                            +item.getCommentUserPhoneNum().substring(7, 11);
                                    mCommunityReplyInterface.setreply(mHuodongmiddle.get(position).getCommentId(),num);
                                }
                            }
                        }else {
                            if (IsNonEmptyUtils.isString(item.getCommentUserPhoneNum())==true&&
                                    !item.getCommentUserPhoneNum().equals("null")){
                                String num=item.getCommentUserPhoneNum().substring(0, 3)+"****"
                                        +item.getCommentUserPhoneNum().substring(7, 11);
                                mCommunityReplyInterface.setreply(mHuodongmiddle.get(position).getCommentId(),num);
                            }
                        }
                    }
                });
            }
        }

        // Rows whose position has no bean are returned without being rebound.
        return view;
    }
    /**
     * Shared between the voice-reply click listener and its completion callback. It must be true
     * only while the background service is paused on behalf of a reply clip.
     */
    private boolean					isExitPlay;
/**
 * Plays the given URL through the single mediaPlayer field: the first call creates it, and later
 * calls reuse it. Each path ends with prepareAsync, so playback begins in onPrepared, and
 * onCompletion stops the player.
 */
private void players(String string) {
    if (mediaPlayer!=null) {
        // A player that is still playing is stopped before being reset and loaded with the new
        // source, so only one clip plays at a time.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            try {
                // reset returns the player to the Idle state, the only state in which
                // setDataSource is allowed. This covers a player left Stopped by an earlier
                // completion.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(string);
                // Asynchronous preparation does not block the calling thread; start happens only
                // once the prepared callback fires.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Stopping on completion leaves the player in the Stopped state, which the
                        // reset at the start of the next call clears.
                        mp.stop();
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(string);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }else {
        try {
            // On first use the player is created lazily here, and it is then kept in the field for
            // every later call.
            mediaPlayer=new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(string);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
}
