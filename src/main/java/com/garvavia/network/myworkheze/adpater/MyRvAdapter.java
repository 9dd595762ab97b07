/*
 * Feeds a RecyclerView of video posts: each row starts its post's video, shows the title and
 * thumbnail, and offers like, comment, share and a favorite mark. Binding a row sends a detail
 * request built from the comma-split post id and either the logged-in user ID or, for guests, a
 * device UUID. The answer sets the like icon and count, and is kept as the count view's tag. Later
 * taps read the view tags, so comment (for logged-in users) and share do nothing until that detail
 * has arrived. Like taps and the post-share points request go through the shared HTTP client in
 * Configs, and the response handling branches on the request code passed in.
 */
package com.garvavia.network.myworkheze.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.paikepackage.FullWindowVideoView;
import com.garvavia.network.myworkheze.paikepackage.dbuntils.SheQuDBuser;
import com.garvavia.network.myworkheze.pinglunlist.CommentListActivity;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * The context must be an Activity, because the constructor and the share panel both cast it to
 * one.
 */
public class MyRvAdapter extends RecyclerView.Adapter<MyRvAdapter.ViewHolder> {


    private Context mContext;
    private MainJsonBean mainJsonBean;//详情信息
    /**
     * Row data, held by reference; getItemCount and every bind read it directly.
     */
    List<DataBean.ManualListBean> newList;
    private String url;
    /**
     * Parts of the most recent id split by initData.
     */
    private String[] ids;
    /**
     * Overwritten with the bound position on every bind.
     */
    private int index;
    /**
     * One like flag shared by all rows; each row's own state is in its like icon's tag, which the
     * click handler reads into this flag first.
     */
    private boolean isDianzan;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private MyNetWorkApplication application;
    private SheQuDBuser buser;
    /**
     * Favorited posts, read from the local database once in the constructor; rows are matched
     * against it by id during binding.
     */
    private List<MainJsonBean> dbmList;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }

        ;
    };
    private UMImage image;

    public MyRvAdapter(Context context, List<DataBean.ManualListBean> newList, int index) {
        this.mContext = context;
        this.newList = newList;
        this.index = index;
        // The same placeholder drawable shows while loading, for an empty URI and on failure, with
        // memory and disk caching on.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader = ImageLoader.getInstance();
        // Needs an Activity context to reach the application, which holds the login result used to
        // pick the user ID or device UUID.
        application = (MyNetWorkApplication) ((Activity) mContext).getApplication();
        buser = new SheQuDBuser(context);
        dbmList = buser.getListall();
    }


    /**
     * Called when a row's comments area is tapped; must be set before any tap, since the click
     * handler calls it directly.
     */
    private OnItemClickListener onRecyclerViewItemClickListener;

    //暴露接口
    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    //item的监听事件
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row.
         */
        void onClickComments(int changeItem);
    }


    @Override
    public MyRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager1, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    private void initData(String id, final ImageView iv_dianzan, final TextView tv_zanNum) {
        // The id is split on commas; for an id of "12,5", ids[0] is "12" and ids[1] is "5", and
        // the URL gets "5" first, then "12".
        ids = id.split(",");
        String detailsUrl;
        // A logged-in user is identified by user ID; otherwise the device UUID takes its place in
        // the same URL slot.
        if (application.getLoginResultBean() != null) {
            detailsUrl = String.format(Configs.url_xinwenDetail1, ids[1], ids[0], application.getLoginResultBean().getUserID());//登陆以后
        } else {
            detailsUrl = String.format(Configs.url_xinwenDetail1, ids[1], ids[0], DeviceUtils.getDeviceUUID(mContext));//未登陆
        }
        System.out.println("detailsUrl" + detailsUrl);
        // Code 1000 makes the response handler parse the detail and fill the like views of this
        // row.
        getData1(detailsUrl, 1000, iv_dianzan, tv_zanNum);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Sets the shared index field to this row's position.
        index = position;
        // Clearing both tags stops a recycled holder from showing another row's detail or like
        // state before this row's answer arrives.
        holder.tv_zanNum.setTag(null);
        holder.iv_dianzan.setTag(null);

        initData(newList.get(index).getId(), holder.iv_dianzan, holder.tv_zanNum);

        // Glide also loads the same picture into the same view just below.
        imageLoader.displayImage(newList.get(index).getPic(), holder.img_thumb, options);
        holder.tv_title.setText(newList.get(index).getTitle());
        Glide.with(mContext)
                .load(newList.get(index).getPic())
                .into(holder.img_thumb);

        // 收藏
        if (IsNonEmptyUtils.isList(dbmList)) {
            // Every favorite whose non-empty id equals this row's id switches the favorite icon to
            // its filled drawable; no branch sets it back for rows without a match.
            for (int i = 0; i < dbmList.size(); i++) {
                Log.e("TAG", "====-=id=" + dbmList.get(i).getId() + ",列表id=" + newList.get(position).getId());
                if (IsNonEmptyUtils.isString(dbmList.get(i).getId())) {
                    if (dbmList.get(i).getId().equals(newList.get(position).getId())) {
                        //此文章已收藏了
                        holder.iv_shoucang.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collectvalue));
                    }
                }
            }
        }


        // A missing or empty URL falls back to an empty string, so the video view is always given
        // a URI.
        if (IsNonEmptyUtils.isString(newList.get(position).getUrl())) {
            url = newList.get(position).getUrl();
        } else {
            url = "";
        }
        Uri uri = Uri.parse(url);
        Log.e("TAG", "=====url=" + uri);
        //设置播放的视频文件路径
        holder.videoView.setVideoURI(uri);
        //开始播放
        holder.videoView.start();
        //获取视频source MediaPlayer
        holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("TAG", "=====url=");
                // The thumbnail covers the video until the player is ready, then is removed from
                // layout.
                holder.img_thumb.setVisibility(View.GONE);
                //获取视频宽
                int vw = mp.getVideoWidth();
                //获取视频高
                int vh = mp.getVideoHeight();
                Log.e("TAG", "===-=宽=" + vw + "，高=" + vh);
                //设置宽高
                holder.videoView.setMeasure(vw, vh);
            }
        });
        if (index >= newList.size()) {
            index = 0;
        }
        //点赞数
        holder.dianzanline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] ids = newList.get(position).getId().split(",");
                // Boolean.TRUE.equals treats a missing tag as not liked, so a tap before the
                // detail arrives sends a like.
                isDianzan = Boolean.TRUE.equals(holder.iv_dianzan.getTag());
                if (application.getLoginResultBean() != null) {
                    // Liked rows send an unlike (0) with code 800, which lowers the count; others
                    // send a like (1) with code 700, which raises it.
                    if (isDianzan == true) {
                        isDianzan = false;
                        String dianzanUrl = String.format(Configs.url_dianzanDetail, ids[1], ids[0], 0, application.getLoginResultBean().getUserID());
                        getData1(dianzanUrl, 800, holder.iv_dianzan, holder.tv_zanNum);
                    } else {
                        isDianzan = true;
                        String dianzanUrl = String.format(Configs.url_dianzanDetail, ids[1], ids[0], 1, application.getLoginResultBean().getUserID());
                        getData1(dianzanUrl, 700, holder.iv_dianzan, holder.tv_zanNum);
                    }
                } else {
                    // Guests get the same toggle, identified by device UUID.
                    if (isDianzan == true) {
                        isDianzan = false;
                        String dianzanUrl = String.format(Configs.url_dianzanDetail, ids[1], ids[0], 0, DeviceUtils.getDeviceUUID(mContext));
                        getData1(dianzanUrl, 800, holder.iv_dianzan, holder.tv_zanNum);
                    } else {
                        isDianzan = true;
                        String dianzanUrl = String.format(Configs.url_dianzanDetail, ids[1], ids[0], 1, DeviceUtils.getDeviceUUID(mContext));
                        getData1(dianzanUrl, 700, holder.iv_dianzan, holder.tv_zanNum);
                    }
                }
                // The new state is stored at once, before the server answers, so a second tap
                // sends the opposite request.
                holder.iv_dianzan.setTag(isDianzan);

            }
        });
        //评论
        holder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests are sent to login; logged-in users open the comment list for
                // this row's detail, which is only set once its 1000 answer has arrived.
                if (application.getLoginResultBean() != null) {
                    // The detail bean comes from the count view's tag, set only by a successful
                    // 1000 response.
                    MainJsonBean bean = (MainJsonBean) holder.tv_zanNum.getTag();
                    if (bean == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, CommentListActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("name", bean.getName());
                    // The comment list is opened with type "6" together with the post's id and
                    // name.
                    intent.putExtra("type", "6");
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        //分享
        holder.ll_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainJsonBean bean = (MainJsonBean) holder.tv_zanNum.getTag();
                // Without a loaded detail the share tap is ignored.
                if (bean != null) {
                    postShare(bean);
                }
            }
        });
        holder.rl_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound position, not a fresh adapter position.
                onRecyclerViewItemClickListener.onClickComments(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the held list each time, so the count follows changes made to it by its owner.
        return newList.size();


    }

    /**
     * Holds the views of one item_view_pager1 row; all lookups are done once here so binding does
     * no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        ImageView img_thumb;
        ImageView img_play;
        FullWindowVideoView videoView;
        ImageView iv_pinglun;
        LinearLayout ll_pinglun;
        LinearLayout ll_fenxiang;
        RelativeLayout rl_comments;
        TextView tv_title;
        ImageView iv_dianzan, iv_shoucang;
        TextView tv_zanNum;
        LinearLayout dianzanline;


        /**
         * Each cast assumes the layout's view under that id has the matching type.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            img_thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
            videoView = (FullWindowVideoView) convertView.findViewById(R.id.video_view);
            img_play = (ImageView) convertView.findViewById(R.id.img_play);
            rootView = (RelativeLayout) convertView.findViewById(R.id.root_view);
            iv_pinglun = (ImageView) convertView.findViewById(R.id.iv_pinglun);
            ll_fenxiang = (LinearLayout) convertView.findViewById(R.id.ll_fenxiang);
            rl_comments = (RelativeLayout) convertView.findViewById(R.id.rl_comments);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            iv_dianzan = (ImageView) convertView.findViewById(R.id.iv_dianzan);
            iv_shoucang = (ImageView) convertView.findViewById(R.id.iv_shoucang);
            tv_zanNum = (TextView) convertView.findViewById(R.id.tv_zanNum);
            dianzanline = (LinearLayout) convertView.findViewById(R.id.dianzanline);
            ll_pinglun = (LinearLayout) convertView.findViewById(R.id.ll_pinglun);

        }

    }

    /**
     * @desc 社区分享处理方法
     */
    private void postShare(MainJsonBean bean) {

        // The news URL is shared as it is.
        String shareUrl = bean.getNewsurl();
        // Uses the post's picture as the share thumbnail when it is non-empty, otherwise the app
        // logo.
        if (IsNonEmptyUtils.isString(bean.getNewsPic())) {
            image = new UMImage(mContext, bean.getNewsPic());
        } else {
            image = new UMImage(mContext, R.drawable.logo_main);
        }

        // The news URL is the share target; the post name serves as title, description and text.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(bean.getName());
        web.setDescription(bean.getName());
        web.setThumb(image);
        // Opens the share panel with four targets; results come back to umShareListener.
        new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(bean.getName()).withMedia(web).setCallback(umShareListener).open();

    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only logged-in users get the share-points request; guests' shares trigger no call.
            if (application.getLoginResultBean() != null) {
                String userId = application.getLoginResultBean().getUserID();
                String STOREURL = String.format(Configs.SharIntegralAdd, userId);
                // getData shows a points toast when the server reports status "1" with non-zero
                // credit points.
                getData(STOREURL, 10004);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // Shows the failed platform's name followed by a failure message.
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    private void getData1(String url, final int code, final ImageView iv_dianzan, final TextView tv_zanNum) {
        // The client is created lazily and kept in Configs, so every request from this adapter
        // reuses one instance.
        if (Configs.http == null) {
            Configs.http = new HttpUtils();
        }
        Configs.http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                Log.e("TAG", "=============onStart===========>>");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    // Progress is a whole percentage, for example 50 of 200 bytes gives 25, and is
                    // only logged.
                    int progress = (int) (current * 100) / (int) total;
                    Log.e("TAG", "===-=分享onLoading");


                }
            }


            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                String userInfo = responseInfo.result;
                // 1000 is the detail request from binding; 700 and 800 are like and unlike taps.
                if (code == 1000) {
                    try {
                        mainJsonBean = JSON.parseObject(userInfo, MainJsonBean.class);
                        if (mainJsonBean != null) {
                            mHandler.sendEmptyMessage(0);
                            // An isClickLike of "0" means not liked; any other value shows the
                            // liked icon.
                            if (mainJsonBean.getIsClickLike().equals("0")) {
                                //未点赞
                                iv_dianzan.setImageResource(R.drawable.icon_zan_no1);
                                isDianzan = false;
                            } else {
                                //已点赞
                                iv_dianzan.setImageResource(R.drawable.icon_zan1);
                                isDianzan = true;

                            }
                            tv_zanNum.setText(mainJsonBean.getLikeNum());
                            // Storing the bean here is what enables the comment and share taps for
                            // this row.
                            tv_zanNum.setTag(mainJsonBean);
                            iv_dianzan.setTag(isDianzan);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == 700) {
                    //点赞+1
                    int num = new Integer(tv_zanNum.getText().toString());
                    tv_zanNum.setText((num + 1) + "");
                    iv_dianzan.setImageResource(R.drawable.icon_zan1);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_dianzan);
                    iv_dianzan.startAnimation(animation);
                } else if (code == 800) {
                    //点赞-1
                    iv_dianzan.setImageResource(R.drawable.icon_zan_no1);
                    // The unlike path lowers the shown count by one, so "8" becomes "7", without
                    // an animation.
                    int num = new Integer(tv_zanNum.getText().toString());
                    tv_zanNum.setText((num - 1) + "");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures are only logged; the like icon and tag keep the state set at tap time.
                Log.e("upload: ", "===-=" + error.getExceptionCode() + ":" + msg);
            }
        });
    }

    /**
     * Sends a POST and reads a JSON status reply; the code argument does not affect the handling.
     */
    private void getData(String url, final int code) {
        if (Configs.http == null) {
            Configs.http = new HttpUtils();
        }
        Configs.http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                Log.e("TAG", "=============onStart===========>>");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    int progress = (int) (current * 100) / (int) total;
                    Log.e("TAG", "===-=分享onLoading");


                }
            }


            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                String userInfo = responseInfo.result;
                Log.e("TAG", "===-=分享onSuccess" + userInfo);
                try {

                    JSONObject jsonObject = JSONObject.parseObject(userInfo);
                    String status = jsonObject.getString("status");
                    // Only a status of "1" is acted on; other statuses leave the screen unchanged.
                    if ("1".equals(status)) {
                        // A credit point value of zero gives no toast.
                        int creditPoint = jsonObject.getInteger("creditPoint");
                        if (creditPoint != 0) {
                            UserToast.showImageToast(mContext, creditPoint + "");
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("upload: ", "===-=" + error.getExceptionCode() + ":" + msg);
            }
        });
    }

}
