/*
 * Lets the user sort channels into added and not-added sets and saves the result. initData reads
 * both lists from the ChannelEditManage store and groups the not-added channels by category for
 * the ChannelTagView. The view's click, move and swipe callbacks then update addedChannels and
 * unAddedChannels to match what the user did. The back button writes both lists back to the store,
 * then returns result code 10 with an "isEdit" flag telling the caller whether edit mode was ever
 * entered.
 */
package com.garvavia.network.myworkheze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.editmenu.ChannelEditManage;
import com.zhl.channeltagview.bean.ChannelItem;
import com.zhl.channeltagview.bean.GroupItem;
import com.zhl.channeltagview.listener.OnChannelItemClicklistener;
import com.zhl.channeltagview.listener.UserActionListener;
import com.zhl.channeltagview.view.ChannelTagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道编辑页面类
 */
public class ChannelEditActivity extends AppCompatActivity {
    /** 自定义频道控件 */
    private ChannelTagView channelTagView;
    /** 已经添加的频道 数据*/
    private List<ChannelItem> addedChannels = new ArrayList<ChannelItem>();
    /** 未添加的频道 数据*/
    private List<ChannelItem> unAddedChannels=new ArrayList<ChannelItem>();
    /**
     * One group per distinct category of unAddedChannels, in first-seen order, built by initData
     * and handed to the view in initChannels.
     */
    private List<GroupItem> unAddedItems = new ArrayList<>();
    /**
     * Flipped on every tap of the edit button; it only decides that button's label.
     */
    boolean isEdit;
    /**
     * Set on the first edit tap and never reset here; returned to the caller as the "isEdit"
     * extra.
     */
    boolean isEditor=false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_channel);
        // Must run before initChannels below, because it fills addedChannels and unAddedItems,
        // which are passed to the view.
        initData();

        channelTagView = (ChannelTagView)findViewById(R.id.channel_tag_view);
        final TextView btnOpenCategory = (TextView)findViewById(R.id.btn_opencategory);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Saving before finish means the store already holds the edited lists when the
              // caller gets the result.
              saveChannel();
                Intent intent = new Intent();
                intent.putExtra("isEdit",isEditor);
               // Result code 10 carries isEditor, so the caller can tell whether edit mode was
               // entered at all.
               setResult(10,intent);
                finish();



            }
        });
        final TextView btnShow = (TextView)findViewById(R.id.btn_showdrawableleft);
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditor=true;
                // The label is chosen before isEdit is inverted. Starting from false, the first
                // tap shows "完成", the next shows "编辑", and so on.
                btnShow.setText(isEdit ? "编辑" : "完成");
                isEdit = !isEdit;
                // Toggles the item drawable whose clicks arrive in onItemDrawableClickListener.
                channelTagView.showItemDrawableLeft(!channelTagView.isShowItemDrawableLeft());
            }
        });

        channelTagView.showPahtAnim(false);

        // Added items get a circle badge through handleAddedChannelReddot; both show...Badge
        // callbacks return false.
        channelTagView.initChannels(addedChannels, unAddedItems, true, new ChannelTagView.RedDotRemainderListener() {
            @Override
            public void handleAddedChannelReddot(BGABadgeTextView tvItem, int position) {
                tvItem.showCirclePointBadge();
            }

            @Override
            public boolean showAddedChannelBadge(BGABadgeTextView tvItem, int position) {
                return false;
            }

            @Override
            public void handleUnAddedChannelReddot(BGABadgeTextView tvItem, int position) {
            }

            @Override
            public void OnDragDismiss(BGABadgeTextView tvItem, int position) {
                Toast.makeText(ChannelEditActivity.this, "拖拽取消红点提示-" , Toast.LENGTH_SHORT).show();
                tvItem.hiddenBadge();
            }

            @Override
            public boolean showUnAddedChannelBadge(BGABadgeTextView tvItem, int position) {
                return false;
            }
        });


        channelTagView.setOnChannelItemClicklistener(new OnChannelItemClicklistener() {
            @Override
            public void onAddedChannelItemClick(View view, int position) {
                Toast.makeText(ChannelEditActivity.this, "打开-"+addedChannels.get(position).title, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUnAddedChannelItemClick(View view, int position) {
                // Moves the tapped channel out of unAddedChannels, using position as a flat index,
                // and appends it to the end of addedChannels.
                ChannelItem removedChannel = unAddedChannels.remove(position);
                addedChannels.add(removedChannel);
            }

            @Override
            public void onItemDrawableClickListener(View view, int position) {
                Toast.makeText(ChannelEditActivity.this, "删除-"+addedChannels.get(position).title, Toast.LENGTH_SHORT).show();
                // The reverse of the move above: the channel leaves addedChannels and is appended
                // to unAddedChannels.
                ChannelItem removedChannel = addedChannels.remove(position);
                unAddedChannels.add(removedChannel);
            }
        });

        channelTagView.setUserActionListener(new UserActionListener() {
            @Override
            public void onMoved(int startPosition, int endPosition, ArrayList<ChannelItem> data) {
                // The titles are read before the list is replaced, so both indices refer to the
                // order as it was before the move.
                Toast.makeText(ChannelEditActivity.this, "将-"+addedChannels.get(startPosition).title+" 换到 "+addedChannels.get(endPosition).title, Toast.LENGTH_SHORT).show();
                // Copying the view's data wholesale keeps addedChannels in the same order as the
                // view.
                addedChannels.clear();
                addedChannels.addAll(data);
            }

            @Override
            public void onSwiped(int dataPos, View viewHolder, ArrayList<ChannelItem> selectedChannel, ArrayList<ChannelItem> unselectedChannel) {
                // The removal from addedChannels happens inside the toast expression, so it runs
                // as part of showing the message. unAddedChannels is then replaced with the view's
                // own list.
                Toast.makeText(ChannelEditActivity.this, "删除-"+addedChannels.remove(dataPos).title, Toast.LENGTH_SHORT).show();
                unAddedChannels.clear();
                unAddedChannels.addAll(unselectedChannel);
            }
        });
    }
    /**保存**/
    private void saveChannel(){

        // 清除数据库原有的数据
        ChannelEditManage.getManage(MyNetWorkApplication.getApp().getSQLEditHelper()).deleteAllChannel();
        // User and other channels are stored separately and read back by getUserChannel and
        // getOtherChannel in initData. Because everything is deleted first, nothing from an
        // earlier save remains.
        ChannelEditManage.getManage(MyNetWorkApplication.getApp().getSQLEditHelper()).saveUserChannel(addedChannels);
        ChannelEditManage.getManage(MyNetWorkApplication.getApp().getSQLEditHelper()).saveOtherChannel(unAddedChannels);


    }
    /**获得频道数据**/
    private void initData(){
        // Replaces the empty lists created at declaration with the stored ones.
        addedChannels = ChannelEditManage.getManage(MyNetWorkApplication.getApp().getSQLEditHelper()).getUserChannel();
        unAddedChannels = ChannelEditManage.getManage(MyNetWorkApplication.getApp().getSQLEditHelper()).getOtherChannel();

       //未添加的数据
        Map<String, List<ChannelItem>> groupMap = new HashMap<>();
        // Keeps the order in which categories first appear, which the HashMap does not keep.
        // Example: categories A, B, A give hors [A, B], with A mapped to the first and third items
        // and B to the second.
        List<String> hors = new ArrayList<>();
        for (int i = 0; i < unAddedChannels.size(); i++) {
            ChannelItem channelItem = unAddedChannels.get(i);
            String category = channelItem.category;
            List<ChannelItem> childList = groupMap.get(category);
            // The first item of a category creates its list and records the category.
            if (childList == null) {
                childList = new ArrayList<>();
                hors.add(category);
                groupMap.put(category, childList);
            }
            childList.add(channelItem);
        }
        for (int i = 0; i < hors.size(); i++) {
            GroupItem groupItem = new GroupItem();
            String category = hors.get(i);
            List<ChannelItem> childList = groupMap.get(category);
            //二级ITEM的id设为所属分组的序号
            for (int j = 0; j < childList.size(); j++) {
                // Example: every item in the second category of hors gets id 1. childList holds
                // the same objects as unAddedChannels, so the new ids are seen through that list
                // too.
                childList.get(j).id = i;
            }
            groupItem.setChannelItems(childList);
            groupItem.category = category;
            unAddedItems.add(groupItem);
        }
    }


}
