/*
 * Holds one comment-area result: five String values, including the counts click_count and
 * msgTotalNum, and a list of MsgListBean entries. Each is reached through a plain getter and
 * setter pair, with no checks or conversion.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable{
	
	private String click_count;
	private String needCheck;
	private String msgTotalNum;
	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * here; until it is set, this stays null.
	 */
	private List<MsgListBean> msgList;
	private String closeCommunity;
	private String silenced;
	
	public String getClick_count() {
		return click_count;
	}
	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}
	public String getNeedCheck() {
		return needCheck;
	}
	public void setNeedCheck(String needCheck) {
		this.needCheck = needCheck;
	}
	public String getMsgTotalNum() {
		return msgTotalNum;
	}
	public void setMsgTotalNum(String msgTotalNum) {
		this.msgTotalNum = msgTotalNum;
	}
	public List<MsgListBean> getMsgList() {
		return msgList;
	}
	public void setMsgList(List<MsgListBean> msgList) {
		this.msgList = msgList;
	}
	public String getCloseCommunity() {
		return closeCommunity;
	}
	public void setCloseCommunity(String closeCommunity) {
		this.closeCommunity = closeCommunity;
	}
	public String getSilenced() {
		return silenced;
	}
	public void setSilenced(String silenced) {
		this.silenced = silenced;
	}

}
