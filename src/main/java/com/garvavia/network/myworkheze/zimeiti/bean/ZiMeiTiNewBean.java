/*
 * One self-media author as read from JSON, every value a string. Counts arrive as text, so fans
 * and follow must be parsed before arithmetic.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

/**
 * 一位自媒体作者（达人）：编号、昵称、头像、背景图、粉丝数、关注数，以及当前用户是否已关注（isCollection "1"/"0"）。
 */
public class ZiMeiTiNewBean {

	private String userId;
	private String niceName;
	private String userImg;
	/**
	 * The spelling backgorudImg is part of the accessor names, so changing it changes which JSON
	 * key is bound.
	 */
	private String backgorudImg;
	private String fans;
	private String follow;
	/**
	 * Compare it as text: "1" means followed and "0" means not.
	 */
	private String isCollection;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNiceName() {
		return niceName;
	}

	public void setNiceName(String niceName) {
		this.niceName = niceName;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getBackgorudImg() {
		return backgorudImg;
	}

	public void setBackgorudImg(String backgorudImg) {
		this.backgorudImg = backgorudImg;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	public String getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
}
