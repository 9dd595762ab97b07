/*
 * ListView adapter for HuoDongListBean comments: one comment_list_item row per item, with avatar,
 * nickname, creation time and text. Rows are recycled through a ViewHolder kept in the view's tag.
 * Avatars come from the shared Universal Image Loader, with one placeholder for loading, an empty
 * URL and failure.
 */
package com.garvavia.network.myworkheze.pinglunlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.HuoDongListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论列表：头像、昵称、时间、内容。
 */
public class CommentListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HuoDongListBean> mList;
    private DisplayImageOptions options;

    public CommentListAdapter(Context context, List<HuoDongListBean> list) {
        this.mContext = context;
        this.mList = list;
        // R.drawable.replace covers all three cases; images are cached in memory and on disk, so
        // scrolling back does not fetch them again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace)
                .showImageForEmptyUri(R.drawable.replace)
                .showImageOnFail(R.drawable.replace)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects an in-range position; there is no bounds check here.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate only when nothing is recycled; attach false leaves adding the row to the
        // ListView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, parent, false);
            holder = new ViewHolder();
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HuoDongListBean bean = mList.get(position);
        holder.tv_nickname.setText(bean.getCommentUserNickname());
        holder.tv_time.setText(bean.getCreateTime());
        holder.tv_content.setText(bean.getCommentContent());
        // Every bind, recycled or not, requests the avatar again, so a reused row's old image is
        // replaced by this comment's.
        ImageLoader.getInstance().displayImage(bean.getCommentUserImg(), holder.iv_head, options);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_head;
        TextView tv_nickname;
        TextView tv_time;
        TextView tv_content;
    }
}
