/*
 * RecyclerView adapter for full-screen video pages. Each bind loads the thumbnail, sets the title,
 * picks a URL and starts playback in a FullWindowVideoView. Its prepared callback hides the
 * thumbnail and passes the video size, so the view can keep the video's proportions. Comment taps
 * go out through OnItemClickListener with the bound position. The list is held by reference.
 */
package com.garvavia.network.myworkheze.paikepackage;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pages of VideoSlideActivity, one MainJsonBean a page: its picture until the video is
 * prepared, its title, its video (playpath, else the first of its vodList) started as the page
 * is bound, and a comments button handed to the OnItemClickListener.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private Context mContext;
    private List<MainJsonBean> newList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /** index, the page shown first, is where the activity scrolls to. */
    public MyAdapter(Context context, List<MainJsonBean> newList, int index) {
        this.mContext = context;
        this.newList = newList;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Null until it is set; taps are ignored until then.
     */
    private OnItemClickListener onRecyclerViewItemClickListener;

    //暴露接口
    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    //item的监听事件
    public interface OnItemClickListener {
        void onClickComments(int changeItem);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MainJsonBean bean = newList.get(position);
        // Holders are reused, so the thumbnail is shown again on every bind; the prepared listener
        // hides it once this page's video is ready.
        holder.img_thumb.setVisibility(View.VISIBLE);
        imageLoader.displayImage(bean.getNewsPic(), holder.img_thumb, options);
        holder.tv_title.setText(bean.getName());

        // Example: a non-empty playpath wins. With playpath empty and vodList [{url:"a.mp4"}], url
        // becomes "a.mp4". With neither, url stays "" and the VideoView is given an empty URI.
        String url = "";
        if (IsNonEmptyUtils.isString(bean.getPlaypath())) {
            url = bean.getPlaypath();
        } else if (IsNonEmptyUtils.isList(bean.getVodList()) && IsNonEmptyUtils.isString(bean.getVodList().get(0).getUrl())) {
            url = bean.getVodList().get(0).getUrl();
        }
        //设置播放的视频文件路径
        holder.videoView.setVideoURI(Uri.parse(url));
        //开始播放
        holder.videoView.start();
        // Preparation is asynchronous and its callback arrives later on the main thread, so a
        // listener set after start() still receives it.
        holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                holder.img_thumb.setVisibility(View.GONE);
                // Hands FullWindowVideoView the video's pixel size so it measures again. For
                // example, a 720x1280 video in a 1080x1920 page gives equal cross products
                // (1382400), so width = 1920*720/1280 = 1080 and the view stays 1080x1920.
                holder.videoView.setMeasure(mp.getVideoWidth(), mp.getVideoHeight());
            }
        });
        //评论
        holder.rl_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerViewItemClickListener != null) {
                    // Passes the position captured when this page was bound.
                    onRecyclerViewItemClickListener.onClickComments(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check here: newList must not be null.
        return newList.size();
    }

    /**
     * Looks up the page's views once per holder; the cast requires R.id.video_view in
     * item_view_pager to be a FullWindowVideoView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_thumb;
        FullWindowVideoView videoView;
        RelativeLayout rl_comments;
        TextView tv_title;

        public ViewHolder(View convertView) {
            super(convertView);
            img_thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
            videoView = (FullWindowVideoView) convertView.findViewById(R.id.video_view);
            rl_comments = (RelativeLayout) convertView.findViewById(R.id.rl_comments);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        }
    }
}
