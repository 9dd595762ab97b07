/*
 * Serializable holder for a comment-list response parsed with fastjson: the total count, as a
 * string, and the comments as HuoDongListBean items.
 */
package com.garvavia.network.myworkheze.paikepackage;

import com.garvavia.network.myworkheze.bean.HuoDongListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表接口(getBBSChat)的返回：评论总数和评论列表。
 */
public class MakingListBean implements Serializable {
    /**
     * Kept as a String as it comes in the JSON; parse it before doing arithmetic.
     */
    private String msgTotalNum;
    private List<HuoDongListBean> msgList;

    public String getMsgTotalNum() {
        return msgTotalNum;
    }

    public void setMsgTotalNum(String msgTotalNum) {
        this.msgTotalNum = msgTotalNum;
    }

    public List<HuoDongListBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<HuoDongListBean> msgList) {
        this.msgList = msgList;
    }
}
