/*
 * Binds the same programme rows as RightAdapter and books them the same way, through YuYueDBuser
 * and the cached listall. Here the click listener sits on the type label rather than the whole
 * row, vod and live taps only show a toast naming the programme, and click flags play no part in
 * styling. An unstart row gets its muted colours and background before the booking check, so
 * booked rows keep them too.
 */
package com.garvavia.network.myworkheze.zhibo.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.myworkheze.zhibo.dbuntils.YuYueDBuser;

import java.util.List;

public class RightAdapter2 extends RecyclerView.Adapter<RightAdapter2.MyViewHolder> {

    private Context mContext;
    private List<RadioStationProgramBean> databean;
    private int selectPos=0;
    private View inflater;
    private YuYueDBuser yuYueDBuser;

    private OnRecyclerItemClickListener monItemClickListener;
    private List<RadioStationProgramBean> listall;

    /**
     * Stored bookings are loaded once here; afterwards only a booking tap reloads listall.
     */
    public RightAdapter2(Context context, List<RadioStationProgramBean> databean) {
        this.databean = databean;
        this.mContext = context;
        yuYueDBuser=new YuYueDBuser(mContext);
        listall = yuYueDBuser.getListall();
    }

    @Override
    public RightAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(mContext).inflate(R.layout.item_main_right, parent, false);
        return new MyViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(final RightAdapter2.MyViewHolder holder, final int position) {
        holder.item_main_right_title.setText(databean.get(position).getStartTime()+" "+databean.get(position).getName());
        // Holders are reused, so each branch resets the visibility and colours it uses. Live rows
        // always show the play icon and red text, whatever their click flag.
        if(databean.get(position).getType().equals("vod")) {
            holder.item_main_right_type.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
            holder.item_main_right_type.setText("回顾");
            holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.item_main_right_type.setBackground(mContext.getResources().getDrawable(R.drawable.setbar_bg));
        }else if(databean.get(position).getType().equals("live")){
            holder.item_main_right_type.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.VISIBLE);
            holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.red_dark));
            holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.red_dark));
        }else if(databean.get(position).getType().equals("unstart")){
            holder.item_main_right_type.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
            holder.item_main_right_type.setText("预约");
            holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.jianjie));
            holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.jianjie));
            holder.item_main_right_type.setBackground(mContext.getResources().getDrawable(R.drawable.setbar_bg1));
            // Same scan as RightAdapter: each miss rewrites the plain booking label, and the first
            // id match sets the booked label and ends binding.
            if(listall!=null&&listall.size()>0){
                for (int i=0;i<listall.size();i++){
                    // A stored id counts as a match only when it equals this row's id, as in RightAdapter.
                    if(listall.get(i).getId().equals(databean.get(position).getId())){
                        holder.item_main_right_type.setText("已预约");
                        // A reserved row gets no click action, not the one the recycled holder had.
                        holder.item_main_right_type.setOnClickListener(null);
                        return;
                    }else{
                        holder.item_main_right_type.setText("预约");
                    }
                }
            }
        }
        // The listener reads databean at the bound position when tapped, so it acts on whatever
        // bean is at that index then.
        holder.item_main_right_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (databean.get(position).getType()){
                    case "vod":
                        UserToast.toSetToast(mContext,"点击了"+databean.get(position).getName());
                        break;
                    case "live":
                        UserToast.toSetToast(mContext,"点击了"+databean.get(position).getName());
                        break;
                    case "unstart":
                        // The id lookup keeps a programme from being stored twice, and listall is
                        // reloaded so the redraw shows the row as booked.
                        List<RadioStationProgramBean> radioStationProgramBeen = yuYueDBuser.listByUserId(databean.get(position).getId());
                        if(radioStationProgramBeen==null||radioStationProgramBeen.size()<=0) {
                            yuYueDBuser.add(databean.get(position));
                        }
                        listall = yuYueDBuser.getListall();
                        holder.item_main_right_type.setText("已预约");
                        UserToast.toSetToast(mContext,"预约成功，"+databean.get(position).getName());
                        break;
                }
                // Redraws all rows, so each label is recomputed from the booking list.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnRecyclerItemClickListener(
            OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.monItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public int getItemCount() {
        return databean.size();
    }
    public void setSelectPos(int selectPos){
        this.selectPos=selectPos;
    }
    public long getItemId(int position) {
        return position;
    }
    /**
     * ll_programme is looked up here, but taps are taken on the type label, not the row.
     */
    public class MyViewHolder extends  RecyclerView.ViewHolder  {
        TextView item_main_right_title;
        RelativeLayout ll_programme;
        TextView item_main_right_type;
        ImageView iv_play;
        public MyViewHolder(View view) {
            super(view);
            item_main_right_title=(TextView)view.findViewById(R.id.item_main_right_title);
            ll_programme=(RelativeLayout) view.findViewById(R.id.ll_programme);
            item_main_right_type=(TextView)view.findViewById(R.id.item_main_right_type);
            iv_play=(ImageView)view.findViewById(R.id.iv_play);

        }
    }
    /**
     * Callback that takes a tapped position and the whole programme list.
     */
    public interface OnRecyclerItemClickListener {
        public void onItemClick(int position,List<RadioStationProgramBean> databean);
    }
}
