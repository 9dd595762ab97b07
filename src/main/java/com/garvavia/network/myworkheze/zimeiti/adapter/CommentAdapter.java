/*
 * Binds comment rows (avatar, nickname, text, formatted time, like count and an optional quoted
 * reply) from a list of MsgListBean, and handles likes inside the adapter. Tapping a row's like
 * count sends a GET to that comment's like URL unless the user id is "0". XutilsGet handles that
 * response as code 3, which starts a second GET for the comment list as code 4. The parsed list
 * from that second GET replaces mList and redraws the rows. The article id and user id given to
 * the constructor feed both URLs, and each request uses a new HttpUtils.
 */
package com.garvavia.network.myworkheze.zimeiti.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.view.RoundedImageView;
import com.garvavia.network.myworkheze.zimeiti.bean.CommentBean;
import com.garvavia.network.myworkheze.zimeiti.bean.MsgListBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

/**
 * 评论列表的adapter
 *
 */
public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as the list the caller passed in and is replaced by the parsed list after each like
     * reload, so getCount, getItem and getView always read the current reference.
     */
    private List<MsgListBean> mList;

    private DisplayImageOptions options;

    private ImageLoader imageLoader;
    private String newsids;//文章id
    /**
     * Passed, together with newsids, into both the like URL and the comment list URL.
     */
    private String usersidt;//用户id

    public CommentAdapter(Context mContext, List<MsgListBean> mList, String newsids, String usersidt) {
        this.mContext = mContext;
        this.mList = mList;
        // The replace drawable covers loading, an empty URI and a failed load, so a recycled row
        // never keeps the previous avatar while the new one loads. RGB_565 stores two bytes per
        // pixel and drops alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace)
                .showImageForEmptyUri(R.drawable.replace)
                .showImageOnFail(R.drawable.replace)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
        this.newsids = newsids;
        this.usersidt = usersidt;
    }

    /**
     * Sends a GET to url with empty parameters and routes the body by code: 3 handles a like reply
     * and 4 handles a comment list, while any other code only logs. The tag is used only in log
     * output. The cache expiry is set on the HttpUtils created for this call.
     */
    private void XutilsGet(final String tag, final String url, final int code) {

        System.out.print("==========================requestUrl" + tag + "=======>>" + url);
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();

        utils.configCurrentHttpCacheExpiry(Configs.cacheTime);//设置缓存时间

        utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                System.out.print("==========================onLoading" + tag + "=======>>" + total + "==" + current + "==" + isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String result = response.result.toString();
                System.out.print("==========================onSuccess" + tag + "=======>>" + result);
                // Both outcomes of the like request redraw the list and then start the code 4
                // reload, which brings the new counts.
                if (code == 3) {
                    //该结果返回点赞的成功或者不成功
                    if (result.contains("用户已点过赞")) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetChanged();
                    }
                    XutilsGet("获取评论列表", String.format(Configs.getCommentUrl, newsids, 20, 0, 1, usersidt), 4);   //调用获取评论列表接口
                } else if (code == 4) {
                    //点赞后用来接收请求的评论列表
                    CommentBean xiangxiKeyBean = new CommentBean();
                    // If parsing throws, the bean is set to null so the current rows stay as they
                    // are; the empty bean created above is only a starting value.
                    try {
                        xiangxiKeyBean = JSON.parseObject(result, CommentBean.class);
                    } catch (JSONException e) {
                        xiangxiKeyBean = null;
                    }
                    if (xiangxiKeyBean != null) {
                        // clear() empties the List object the caller handed to the constructor, so
                        // a caller still holding it sees it empty. mList then points at the bean's
                        // new list instead, and a null result list is stored as is.
                        if (mList != null) {
                            mList.clear();
                        }
                        mList = xiangxiKeyBean.getMsgList();
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
                System.out.print("==========================onStart" + tag);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                System.out.print("==========================onFailure" + tag + "=======>>" + error + "==" + msg);
            }
        });
    }

    @Override
    public int getCount() {
        // size() is called directly, so mList must not be null when the list view asks for its
        // count.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderComment viewHolder = null;
        // Only a row with no view to recycle inflates comment_item1 and looks up its views once,
        // storing them in the tag; recycled rows read the holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolderComment();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item1, parent, false);

            viewHolder.rimg_head = (RoundedImageView) convertView.findViewById(R.id.rimg_head);
            viewHolder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
            viewHolder.tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);
            viewHolder.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time);
            viewHolder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            viewHolder.tv_commentUserNickname = (TextView) convertView.findViewById(R.id.tv_commentUserNickname);
            viewHolder.tv_replyCommentContent = (TextView) convertView.findViewById(R.id.tv_replyCommentContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderComment) convertView.getTag();
        }
        // The reply button is hidden on every bind, recycled rows included.
        viewHolder.tv_huifu.setVisibility(View.INVISIBLE);
        imageLoader.displayImage(mList.get(position).getCommentUserImg(), viewHolder.rimg_head, options);
        viewHolder.tv_author.setText(mList.get(position).getCommentUserNickname());
        viewHolder.tv_title.setText(mList.get(position).getCommentContent());                          //评论内容
        // If the time fails to parse, tv_time is cleared so a recycled row shows no stale time.
        try {
            viewHolder.tv_time.setText(TimeUtil.toOtherForm(mList.get(position).getCreateTime()));     //评论时间
        } catch (ParseException e1) {
            viewHolder.tv_time.setText("");
            e1.printStackTrace();
        }

        final Drawable drawable = mContext.getResources().getDrawable(R.drawable.pinglunnewsconentprais);
        // When ifClick is "1", the row shows the icon and a count of the server value plus one,
        // e.g. click_count "12" shows 13. A null or empty count shows 1.
        if (mList.get(position).getIfClick().equals("1")) {               //设置为1的时候手动加一
            // setCompoundDrawables draws the drawable with the bounds it already has, so they are
            // set to its minimum size first or it would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_zan.setCompoundDrawables(drawable, null, null, null);
            String dianzan = mList.get(position).getClick_count();
            if (dianzan == null || dianzan.equals("")) {
                viewHolder.tv_zan.setText("1");
            } else {
                int a = new Integer(dianzan).intValue();
                a += 1;
                viewHolder.tv_zan.setText(a + "");
            }
        } else if (mList.get(position).getIfClick().equals("1")) {
            String dianzan = mList.get(position).getClick_count();
            if (dianzan == null || dianzan.equals("")) {
                viewHolder.tv_zan.setText("1");
            } else {
                int a = new Integer(dianzan).intValue();
                a += 1;
                viewHolder.tv_zan.setText(a);
            }
        } else {
            // In all other cases the server count string is shown unchanged.
            viewHolder.tv_zan.setText(mList.get(position).getClick_count());//没有将ifClick设置为1的时候
        }

        // A non-null reply shows the quoted block as the replied user's nickname followed by ":"
        // and the reply text. With no reply the block is GONE. ll_time is made visible in both
        // branches, so recycled rows are reset either way.
        if (mList.get(position).getReplyCommentContent() != null) {//说明有回复的评论
            viewHolder.ll_time.setVisibility(View.VISIBLE);
            viewHolder.ll_comment.setVisibility(View.VISIBLE);
            viewHolder.tv_commentUserNickname.setText(mList.get(position).getReplyCommentUserNickname());//被回复***的昵称
            viewHolder.tv_replyCommentContent.setText(":" + mList.get(position).getReplyCommentContent());//回复的内容
        } else {//没有回复评论  content为空
            viewHolder.ll_time.setVisibility(View.VISIBLE);
            viewHolder.ll_comment.setVisibility(View.GONE);
        }
        // The like URL format is filled with the article id, this row's comment id and the user
        // id, in that order.
        final String pinglundianza = String.format(Configs.URL_PingLun_Dianzan, newsids, mList.get(position).getCommentId(), usersidt);
        //在点击完点赞后，在调用获取评论列表的接口，获取点赞的数目
        System.out.println("");
        // The listener is set again on every bind so the captured URL belongs to the row now
        // shown.
        viewHolder.tv_zan.setOnClickListener(new View.OnClickListener() {        //点击更新数据
            @Override
            public void onClick(View v) {
                //点击点赞后，调用getCommentUrl接口，更新数据。
                if (usersidt.equals("0")) {
                    Toast.makeText(mContext, "请登录用户", Toast.LENGTH_SHORT).show();
                } else {
                    // The like request is sent first, and the comment list is reloaded from
                    // XutilsGet once its response arrives.
                    XutilsGet("获取评论列表", pinglundianza, 3);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row, so binding a recycled row needs no
     * findViewById calls.
     */
    class ViewHolderComment {
        RoundedImageView rimg_head;
        TextView tv_author;
        TextView tv_title;
        TextView tv_time;
        TextView tv_zan;
        TextView tv_huifu;
        TextView tv_commentUserNickname;
        TextView tv_replyCommentContent;
        LinearLayout ll_time;
        LinearLayout ll_comment;
    }

}
