/*
 * Chat messages arrive through setLookWatchingActivity, are appended at the bottom, and the list
 * scrolls to the newest. The send button reads the login from the application and checks the text.
 * It then calls getData tagged with SEND_CODE. initDataOnSuccess clears the input only when the
 * reply's status is "1", and otherwise shows the server's message. Messages can collect in list
 * before the view exists; the adapter is built over the same list and shows them.
 */
package com.garvavia.network.myworkheze.zhibo.fragmentzhi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.CommonAdapter;
import com.garvavia.network.myworkheze.adpater.CommonViewHolder;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zhibo.bean.LiveChatBean;
import com.garvavia.network.myworkheze.zhibo.bean.LiveInitBean;
import com.garvavia.network.myworkheze.zhibo.zhibohudong.LiveVideoActivity;
import com.garvavia.network.myworkheze.zhibo.zhiboinfater.LiveSetDataInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 边看边聊：直播间推来的聊天（liveMsgType 2）按先后排列；发言走 Url_Live_send，
 * 发出的话由直播间的长连接推回来再显示。未登录先去登录，空内容不发。
 */
@SuppressLint("ValidFragment")
public class LookWatchingFragment extends BaseFragment implements LiveSetDataInterface {
    /**
     * Tags the send request, so initDataOnSuccess can tell its reply from any other response.
     */
    private static final int SEND_CODE = 1001;
    private LiveVideoActivity activity;
    private LiveInitBean liveInitBean;
    private View view;
    private ListView lv_chat;
    private EditText et_chat;
    /**
     * Shared with the adapter, so it is only added to, never replaced.
     */
    private List<LiveChatBean> list = new ArrayList<>();
    private CommonAdapter<LiveChatBean> adapter;

    public LookWatchingFragment(LiveVideoActivity activity, LiveInitBean liveInitBean) {
        this.activity = activity;
        this.liveInitBean = liveInitBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lookwatching_fragment, container, false);
        lv_chat = (ListView) view.findViewById(R.id.lv_chat);
        et_chat = (EditText) view.findViewById(R.id.et_chat);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        adapter = new CommonAdapter<LiveChatBean>(activity, list, R.layout.lookwatching_item) {
            @Override
            protected void convertView(View item, LiveChatBean bean, int p) {
                ((TextView) CommonViewHolder.get(item, R.id.tv_username)).setText(bean.getUsername() + "：");
                ((TextView) CommonViewHolder.get(item, R.id.tv_content)).setText(bean.getContent());
            }
        };
        lv_chat.setAdapter(adapter);
        // No refresh is needed here: setAdapter shows whatever list already holds.
        return view;
    }

    private void sendMessage() {
        // A null login result means the user is not logged in.
        LoginResultBean loginResultBean = ((MyNetWorkApplication) activity.getApplication()).getLoginResultBean();
        if (loginResultBean == null) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // Trimming makes input that is only whitespace count as empty.
        String content = et_chat.getText().toString().trim();
        if (!IsNonEmptyUtils.isString(content)) {
            UserToast.toSetToast(activity, "请输入内容");
            return;
        }
        try {
            // The arguments must match the placeholders of Url_Live_send in order: live id, user
            // id prefixed with "u_", the URL-encoded text and the device UUID. Encoding keeps
            // characters such as spaces or & from breaking the query.
            getData(String.format(Configs.Url_Live_send, liveInitBean.getData().getLiveId(), "u_" + loginResultBean.getUserID(),
                    URLEncoder.encode(content, "UTF-8"), DeviceUtils.getDeviceUUID(activity)), SEND_CODE);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }
    }

    /**
     * 旁观直播回调
     */
    @Override
    public void setLookWatchingActivity(LiveChatBean liveChatBean) {
        // Appended at the end, so the oldest message stays on top.
        list.add(liveChatBean);
        // Null before onCreateView; the message is still kept and shown once the view is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Scrolls so the newest message is visible.
            lv_chat.setSelection(list.size() - 1);
        }
    }

    @Override
    public void setImageTextLiveActivity(LiveChatBean liveChatBean) {
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
        // Only the send reply with a non-empty body is parsed.
        if (code == SEND_CODE && IsNonEmptyUtils.isString(data)) {
            JSONObject object = JSONObject.parseObject(data);
            // On success only the input is cleared. The sent text is not added to list here.
            if ("1".equals(object.getString("status"))) {
                et_chat.setText("");
            } else {
                UserToast.toSetToast(activity, object.getString("message"));
            }
        }
    }

    @Override
    protected void initDataOnStart(String data, int code) {
    }

    @Override
    protected void initDataOnFailure(String data, int code) {
        // The only request this fragment makes is the send, so any failure is reported as a failed
        // send. The input is kept so the user can try again.
        UserToast.toSetToast(activity, "发送失败，请稍后重试");
    }
}
