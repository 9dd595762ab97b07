/*
 * Shows FindListBean items as rows of a rounded picture, loaded from getNodePic2, and a name, and
 * reports a tapped row to an optional listener set through setOnItemOnclickListener. The context
 * used for image loading is taken from the parent in onCreateViewHolder, which RecyclerView calls
 * before it binds that holder.
 */
package com.garvavia.network.myworkheze.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.dianbo.bean.FindListBean;
import com.garvavia.network.myworkheze.view.RoundedImageView;

import java.util.List;

public class IndexRecylewAdapter extends RecyclerView.Adapter<IndexRecylewAdapter.ViewHolder>{

    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    private List<FindListBean> list;
    public OnItemOnclick mOnItemOnclick;
    private Context mContext;
    public IndexRecylewAdapter(List<FindListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stored so onBindViewHolder can hand it to Glide.
        mContext = viewGroup.getContext();
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.girdrecyleview_item_layout, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final FindListBean recommendGroupBean = list.get(position);
        Glide.with(mContext).load(recommendGroupBean.getNodePic2()).into(viewHolder.recyle_iv);
        viewHolder.recyle_tv.setText(recommendGroupBean.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mOnItemOnclick!=null){
                    mOnItemOnclick.OnitemOnclick(position,recommendGroupBean.getName(),recommendGroupBean.getNodeID());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the image and text views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView recyle_iv;
        private final TextView recyle_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyle_iv = itemView.findViewById(R.id.recyle_iv);
            recyle_tv = itemView.findViewById(R.id.recyle_tv);
        }
    }

    /**
     * Receives the position captured when the row was bound, then the item's name as commentary
     * and its node id as commentaryId.
     */
    public interface OnItemOnclick{
        void OnitemOnclick(int position ,String commentary,String commentaryId);
    }


    public void setOnItemOnclickListener(OnItemOnclick Onlistener){
        this.mOnItemOnclick =Onlistener;
    }
}
