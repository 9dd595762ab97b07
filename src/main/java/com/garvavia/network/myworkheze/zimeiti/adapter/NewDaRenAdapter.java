/*
 * Shows a list of ZiMeiTiNewBean users, each with an avatar, a name and a follow button, and hands
 * follow taps to a BtnAttionListener set by the caller. The adapter never changes follow state
 * itself. The caller gets the row position, updates its data and can push a new list through
 * setList, which redraws the rows. A null list shows as empty.
 */
package com.garvavia.network.myworkheze.zimeiti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiNewBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 达人列表的adapter
 */
public class NewDaRenAdapter extends BaseAdapter {
    private Context context;
    private List<ZiMeiTiNewBean> mList;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Optional; taps on the follow button do nothing while it is null.
     */
    private BtnAttionListener listener;

    public NewDaRenAdapter(Context context, List<ZiMeiTiNewBean> mList) {
        this.context=context;
        this.mList=mList;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace)
                .showImageForEmptyUri(R.drawable.replace)
                .showImageOnFail(R.drawable.replace)
                .cacheInMemory(true).cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so setList(null) is allowed.
        return mList == null ? 0 :mList.size();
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
        ViewHolderTuWen viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolderTuWen();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zimeiti, parent, false);
            viewHolder.zimeiti_head = (ImageView) convertView.findViewById(R.id.mine_rimg_head);
            viewHolder.tv_zmtguanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.des = (TextView) convertView.findViewById(R.id.tv_dec);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolderTuWen) convertView.getTag();
        }
        // A new listener is set on every bind so the captured position matches the row now shown
        // after recycling. It reads the listener field at tap time, so setOnBtnAttion can be
        // called after rows already exist.
        viewHolder.tv_zmtguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.attionAction(v, position);
                }
            }
        });
        // Only the value "0" shows 关注; any other value, and any value that
        // IsNonEmptyUtils.isString rejects, shows 已关注.
        if (IsNonEmptyUtils.isString(mList.get(position).getIsCollection())) { //不为空
            if (mList.get(position).getIsCollection().equals("0")) { // 没有关注
                viewHolder.tv_zmtguanzhu.setText("关注");
            } else {
                viewHolder.tv_zmtguanzhu.setText("已关注");
            }
        } else {
            viewHolder.tv_zmtguanzhu.setText("已关注");
        }
        imageLoader.displayImage(mList.get(position).getUserImg(), viewHolder.zimeiti_head, options);

        // A name that IsNonEmptyUtils.isString rejects is shown as 匿名. The text is set in both
        // branches, so recycled rows never keep the old name.
        if (IsNonEmptyUtils.isString(mList.get(position).getNiceName())) {
            viewHolder.name.setText(mList.get(position).getNiceName());
        } else {
            viewHolder.name.setText("匿名");
        }
        return convertView;
    }

    class ViewHolderTuWen {
        ImageView zimeiti_head;
        TextView name;
        TextView des;
        TextView tv_zmtguanzhu;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setList(List<ZiMeiTiNewBean> list) {
        // The reference is stored as given, so later changes the caller makes to the same list
        // appear on the next redraw.
        mList = list;
        notifyDataSetChanged();
    }
    /**
     * 设置关注按钮的点击监听
     *
     * @param listener
     */
    public void setOnBtnAttion(BtnAttionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped view and the row position, which indexes the list currently held by the
     * adapter.
     */
    public interface BtnAttionListener{
        void attionAction(View v, int postion);
    }


}
