/*
 * Shows the comments the current user has posted on one live channel and lets them post new ones.
 * The channel id arrives as a fragment argument and is used once in the list request and twice in
 * the send request. Both requests go through BaseFragment.getData with a request code, 1 for
 * listing and 2 for sending, and initDataOnSuccess branches on that code. A successful send answer
 * triggers a fresh listing, so the list follows the server after each post.
 */
package com.garvavia.network.myworkheze.zhibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.HuoDongListBean;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.paikepackage.MakingListBean;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 互动聊天：在频道直播下发评论（sendZhiboPingLun），列出自己在这个频道发过的（getZhiboPingLun），都以频道 id 为类型。
 */
public class HuDongCommentFragment extends BaseFragment {
    private String channid;
    private ListView lv_hudong;
    private EditText et_hudong;
    private ArrayAdapter<String> adapter;
    private List<String> comments = new ArrayList<>();

    /**
     * Use this factory rather than the constructor: onCreateView reads the channel id from the
     * arguments bundle, and getArguments would be null without it.
     */
    public static HuDongCommentFragment newInstance(String channid) {
        HuDongCommentFragment fragment = new HuDongCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channid", channid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hudongcomment, container, false);
        channid = getArguments().getString("channid");
        lv_hudong = (ListView) view.findViewById(R.id.lv_hudong);
        et_hudong = (EditText) view.findViewById(R.id.et_hudong);
        // The adapter wraps the comments list itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged updates the view.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.hudong_comment_item, comments);
        lv_hudong.setAdapter(adapter);
        view.findViewById(R.id.tv_hudong_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        // The first listing is requested as soon as the view is built.
        getComments();
        return view;
    }

    /**
     * Returns an empty string when nobody is logged in, so the list request still goes out, with
     * an empty user id.
     */
    private String userId() {
        LoginResultBean bean = ((MyNetWorkApplication) getActivity().getApplication()).getLoginResultBean();
        return bean == null ? "" : bean.getUserID();
    }

    private void getComments() {
        // The user id, 20 and the channel id fill the format in that order; request code 1 routes
        // the answer to the listing branch.
        getData(String.format(Configs.getZhiboPingLun, userId(), 20, channid), 1);
    }

    /**
     * 空的评论不发；没登录先去登录。
     */
    private void sendComment() {
        String content = et_hudong.getText().toString().trim();
        // Input made only of whitespace is trimmed to empty and rejected here, before the login
        // check.
        if (content.equals("")) {
            UserToast.toSetToast(getActivity(), "评论不能为空！");
        } else if (((MyNetWorkApplication) getActivity().getApplication()).getLoginResultBean() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            String encoded;
            try {
                // The content goes into a URL, so it is percent-encoded; UTF-8 is a standard
                // charset that every Java platform supports, so the raw-text fallback exists only
                // to satisfy the checked exception.
                encoded = URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encoded = content;
            }
            // The channel id fills two slots of the format; request code 2 routes the answer to
            // the send branch.
            getData(String.format(Configs.sendZhiboPingLun, userId(), channid, channid, 1, encoded), 2);
            // The box is cleared as soon as the request is issued, before the server answers.
            et_hudong.setText("");
        }
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
        if (code == 1) {
            MakingListBean makingListBean = JSON.parseObject(data, MakingListBean.class);
            // The list is cleared even when the answer holds no messages, so an empty or
            // unparsable response empties the view.
            comments.clear();
            if (makingListBean != null && IsNonEmptyUtils.isList(makingListBean.getMsgList())) {
                for (HuoDongListBean bean : makingListBean.getMsgList()) {
                    comments.add(bean.getCommentContent());
                }
            }
            adapter.notifyDataSetChanged();
        } else if (code == 2) {
            // The send answer is read as a JSON array whose first object carries a message to
            // show; a null or empty array shows nothing, and the list is fetched again either way.
            JSONArray jsonArray = JSON.parseArray(data);
            if (jsonArray != null && jsonArray.size() > 0) {
                UserToast.toSetToast(getActivity(), jsonArray.getJSONObject(0).getString("message"));
            }
            getComments();
        }
    }

    @Override
    protected void initDataOnStart(String data, int code) {
    }

    @Override
    protected void initDataOnFailure(String data, int code) {
    }
}
