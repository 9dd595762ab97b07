/*
 * Shows a station's programme schedule in a RecyclerView, labelling each row by its type string
 * "vod", "live" or "unstart" and styling it by the bean's click flag. Bookings go through
 * YuYueDBuser: stored bookings are read into listall at construction and after each booking, and
 * an "unstart" row whose id is stored gets the booked label. Tapping a vod or live row hands the
 * bean and its position to MenuJieMuFragment, while tapping an unstart row books it. Every tap
 * ends with a full redraw.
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
import com.garvavia.network.myworkheze.zhibo.MenuJieMuFragment;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.myworkheze.zhibo.dbuntils.YuYueDBuser;

import java.util.List;

public class RightAdapter extends RecyclerView.Adapter<RightAdapter.MyViewHolder> {

    private Context mContext;
    private List<RadioStationProgramBean> databean;
    private int selectPos=0;
    private View inflater;
    private YuYueDBuser yuYueDBuser;
    /**
     * Saved bookings, loaded here and again after each booking. The "already booked" label on
     * bind depends on this list.
     */
    private List<RadioStationProgramBean> listall;
    /**
     * Receives vod and live row taps through setOnPositionCallBack, with the bean and its
     * position.
     */
    private MenuJieMuFragment positionInface;

    /**
     * Stored bookings are read only here and in the booking tap, so bookings stored any other way
     * show only after a tap reloads listall.
     */
    public RightAdapter(Context context, List<RadioStationProgramBean> databean,MenuJieMuFragment positionInface) {
        this.databean = databean;
        this.mContext = context;
        this.positionInface=positionInface;
        yuYueDBuser=new YuYueDBuser(mContext);
        listall = yuYueDBuser.getListall();
    }
    /**
     * Swaps the whole schedule; listall is not reloaded here.
     */
    public void setList(List<RadioStationProgramBean> databean){
        this.databean=databean;
        //重新将数据显示出来
        notifyDataSetChanged();
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public RightAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(mContext).inflate(R.layout.item_main_right, parent, false);
        return new MyViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(final RightAdapter.MyViewHolder holder, final int position) {
        // Holders are reused across rows, so each branch sets every visibility and colour it
        // depends on. A type other than the three strings changes only the title text.
        holder.item_main_right_title.setText(databean.get(position).getStartTime()+" "+databean.get(position).getName());
        if(databean.get(position).getType().equals("vod")) {
            holder.item_main_right_type.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
            holder.item_main_right_type.setText("回顾");
            holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.item_main_right_type.setBackground(mContext.getResources().getDrawable(R.drawable.setbar_bg));
            // A clicked vod row swaps the review label for the play icon and red text, the same
            // look as a clicked live row.
            if(databean.get(position).isClick()){
                holder.item_main_right_type.setVisibility(View.GONE);
                holder.iv_play.setVisibility(View.VISIBLE);
                holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.red_dark));
                holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.red_dark));
            }
        }else if(databean.get(position).getType().equals("live")){
            if(!databean.get(position).isClick()){
                holder.item_main_right_type.setVisibility(View.VISIBLE);
                holder.iv_play.setVisibility(View.GONE);
                holder.item_main_right_type.setText("直播");
                holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.item_main_right_type.setBackground(mContext.getResources().getDrawable(R.drawable.setbar_bg));
            }else{
                holder.item_main_right_type.setVisibility(View.GONE);
                holder.iv_play.setVisibility(View.VISIBLE);
                holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.red_dark));
                holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.red_dark));
            }
        }else if(databean.get(position).getType().equals("unstart")){
            holder.item_main_right_type.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
            // Scans stored bookings in order, rewriting the label on each miss and stopping at the
            // first id match. Example: with stored ids 5 and 7 and a row id of 7, i=0 sets the
            // book label, then i=1 sets the booked label and returns.
            if(listall!=null&&listall.size()>0){
                for (int i=0;i<listall.size();i++){
                    // A stored id counts as a match only when it equals this row's id.
                    if(listall.get(i).getId().equals(databean.get(position).getId())){
                        holder.item_main_right_type.setText("已预约");
                        // Returning here also skips the colour and background updates; a reserved
                        // row gets no click action, not the one the recycled holder had.
                        holder.ll_programme.setOnClickListener(null);
                        return;
                    }else{
                        holder.item_main_right_type.setText("预约");
                    }
                }
            }else{
                holder.item_main_right_type.setText("预约");
            }
            holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.jianjie));
            holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.jianjie));
            holder.item_main_right_type.setBackground(mContext.getResources().getDrawable(R.drawable.setbar_bg1));
        }
        // The listener keeps this position and reads databean when tapped, so it acts on whatever
        // bean sits at that index at tap time.
        holder.ll_programme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (databean.get(position).getType()){
                    case "vod":
                        positionInface.setOnPositionCallBack(databean.get(position),position);
                        break;
                    case "live":
                        positionInface.setOnPositionCallBack(databean.get(position),position);
                        break;
                    case "unstart":
                        // The lookup by id keeps a programme from being stored twice. listall is
                        // then reloaded so the redraw below finds the new booking.
                        List<RadioStationProgramBean> radioStationProgramBeen = yuYueDBuser.listByUserId(databean.get(position).getId());
                        if(radioStationProgramBeen==null||radioStationProgramBeen.size()<=0) {
                            yuYueDBuser.add(databean.get(position));
                        }
                        listall = yuYueDBuser.getListall();
                        holder.item_main_right_type.setText("已预约");
                        UserToast.toSetToast(mContext,"预约成功，"+databean.get(position).getName());
                        break;
                }
                // Every tap, vod and live included, redraws all rows, so each is rebound from
                // databean and the current listall.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return databean.size();
    }
    public void setSelectPos(int selectPos){
        this.selectPos=selectPos;
    }
    /**
     * Finds the four row views once per inflated layout, so binding does not search the view tree
     * again.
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
}
