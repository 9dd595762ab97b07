/*
 * Shows a list of topic entries in a RecyclerView, each row with a title, a cover image, a blurred
 * copy of that image behind it and a follow label. Tapping a row passes the whole list and its
 * position to the item listener. Tapping the label, when the application holds a user id, sends a
 * GET through XutilsGet whose last URL argument asks to follow or unfollow. A successful reply
 * flips the row's collection flag, tells the follow listener and redraws every row. The field
 * position1 carries the tapped row from the click into the reply callback, so that callback acts
 * on whichever label was tapped last.
 */
package com.garvavia.network.myworkheze.adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.infacet.OnItemClickListener;
import com.garvavia.network.myworkheze.infacet.OnItemClickguanzhuListener;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.view.MaskImageView;
import com.garvavia.network.myworkheze.zimeiti.bean.BaseMessageBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 点播界面上专题
 *
 */
public class Holder17Adapter extends RecyclerView.Adapter {
    /**
     * Fetched again from the activity on every follow tap, and only used there to read the user
     * id.
     */
    private MyNetWorkApplication alication;
    private final Activity activity;
    private int position1;
    private Bitmap bitmap1;
    private Bitmap bitmap;

    /**
     * Backing rows; getItemCount treats null as empty, but binding and setList assume the list is
     * present.
     */
    List<DataBean.ManualListBean> manualList;
    Context mContext;
    /**
     * 点击事件回调接口
     */
    private OnItemClickListener mItemClickListener;
    OnItemClickguanzhuListener clickguanzhuListener;
    /**
     * Keeps the passed list object itself, so changes the caller makes to it show up here once the
     * adapter is told to refresh.
     */
    public Holder17Adapter(OnItemClickguanzhuListener clickguanzhuListener,Activity activity, OnItemClickListener itemClickListener, Context mContext, List<DataBean.ManualListBean> manualList) {
        this.manualList = manualList;
        this.clickguanzhuListener = clickguanzhuListener;
        this.mContext = mContext;
        this.activity = activity;
        this.mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item17_item_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holder1 = (ViewHolder)holder;
        holder1.tv_1.setText(manualList.get(position).getTitle());
        String pic = manualList.get(position).getPic();

        // A failed load shows the bundled discover_big1 drawable instead.
        Glide.with(mContext).load(pic).error(R.drawable.discover_big1).into(holder1.iv_1);
        // Loads the same picture again into the mask view with the blur options that view
        // supplies, so the background is a blurred copy of the cover.
        Glide.with(mContext).load(pic).error(R.drawable.discover_big1).apply(holder1.dianbo_top_iv2.setGaussBlur()).into(holder1.dianbo_top_iv2);
        holder1.itemView.setTag(position);


        // Label from the flag: "0" shows +关注, any other value accepted by isString shows 已关注, and
        // a value it rejects shows the plain 关注.
        if(IsNonEmptyUtils.isString(manualList.get(position).getIsCollection())){
            if(manualList.get(position).getIsCollection().equals("0")) {
                holder1.tv_guanzhu.setText("+关注");
            }else{
                holder1.tv_guanzhu.setText("已关注");
            }
        }else{
            holder1.tv_guanzhu.setText("关注");
        }


        // Passes the full list rather than one item, so the listener reads the row from it by
        // position.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回调
                mItemClickListener.onItemClick(manualList, position);
            }
        });

        //关注
        holder1.tv_guanzhu.setTag(position);
        holder1.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alication = (MyNetWorkApplication) activity.getApplication();
                String userId = alication.getUserId_2();

                // A null or empty user id stops here with a login prompt and sends nothing.
                if (userId!=null && !"".equals(userId)){
                    position1=(int)view.getTag();

                    // The last format argument is the wanted state: flag "0" sends 1 to follow,
                    // "1" or any other accepted value sends 0, and a rejected flag also sends 0.
                    // For example, a row with flag "0" requests state 1, and on success its flag
                    // becomes "1" and its label 已关注.
                    if(IsNonEmptyUtils.isString(manualList.get(position).getIsCollection())){
                        if(manualList.get(position).getIsCollection().equals("0")) {
                            String requestUrl = String.format(Configs.zimeitiGZNewUrl, userId ,manualList.get(position).getId(), 1);
                            XutilsGet("自媒体关注", requestUrl,2);
                        }else{
                            String requestUrl = String.format(Configs.zimeitiGZNewUrl, userId ,manualList.get(position).getId(), 0);
                            XutilsGet("自媒体关注", requestUrl,2);
                        }
                    }else{
                        String requestUrl = String.format(Configs.zimeitiGZNewUrl, userId, manualList.get(position).getId(), 0);
                        XutilsGet("自媒体关注", requestUrl,2);
                    }
                } else {
                    Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



    /**
     * Sends one GET to url with no parameters, with a loading dialog shown until success or
     * failure; tag only labels log lines, and code picks how the reply is handled, where 2 is the
     * follow reply.
     */
    private void XutilsGet(final String tag, String url, final int code) {
        System.out.println("==========================requestUrl"+tag+"=======>>" + url);
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        DialogUtils.showLoadingDialog(activity,"","");
        // Sets how long xUtils keeps cached GET replies, using the shared Configs.requestTime.
        http.configCurrentHttpCacheExpiry(Configs.requestTime);  //动态修改缓存过期的时间
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DialogUtils.dismisLoadingDialog();
                String result = responseInfo.result.toString();
                System.out.println("==========================" +"onSuccess"+ tag + "=======>>" + result);
                // Passes any non-empty reply, since an empty string ends only with another empty
                // string.
                if (result != null && !"".endsWith(result)){
                    if(code==2){
                        //关注 或 取消关注
                        BaseMessageBean baseMessageBean = JSON.parseObject(result, BaseMessageBean.class);
                        // Only status 1 counts as success. The local flag flips "0" to "1", and
                        // anything else, including null, to "0".
                        if(baseMessageBean!=null && "1".equals(baseMessageBean.getStatus())) {
                            if("0".equals(manualList.get(position1).getIsCollection())) {
                                manualList.get(position1).setIsCollection("1");
                            }else{
                                manualList.get(position1).setIsCollection("0");
                            }
                            // Tells the page, which reloads its follow feed.
                            clickguanzhuListener.onItemguanzhuClick();
                        }
                        // Rebinds every row so the follow label shows the flag; this runs even
                        // when the follow failed.
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only the dialog closes; the flag and label stay as they were.
                DialogUtils.dismisLoadingDialog();
                System.out.print("==========================" +"onFailure"+ tag + "=======>>" + e +"=="+s);
            }

            @Override
            public void onStart() {
                System.out.print("==========================" + "onStart" + tag );
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println("==========================" +"onLoading"+ tag + "=======>>" + total + "==" + current +"==" + isUploading);
            }
        });

    }


    /**
     * Empties the old list object before taking the new one, so anyone else holding that object
     * sees it cleared; the current list must be non-null, and no redraw is requested here.
     */
    public void setList(List<DataBean.ManualListBean> bean) {
        manualList.clear();
        manualList = bean;
    }

    @Override
    public int getItemCount() {
        return manualList == null ? 0 : manualList.size();
    }

    /**
     * Finds the four row views once per inflated row so binding does not look them up again.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_1;
        TextView tv_1;
        MaskImageView dianbo_top_iv2;
        TextView tv_guanzhu;

        ViewHolder(View item) {
            super(item);
            iv_1 = (ImageView) item.findViewById(R.id.iv_1);
            tv_1 = (TextView) item.findViewById(R.id.tv_1);
            dianbo_top_iv2 = item.findViewById(R.id.dianbo_top_iv2);
            tv_guanzhu = item.findViewById(R.id.tv_guanzhu);
        }
    }
}
