/*
 * One comment as read from JSON, with every value kept as a string, including the like count and
 * the like flag. The class is Serializable, so instances can be put into an Intent or Bundle
 * extra. The two reply fields describe the earlier comment being answered, not the author of this
 * one.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import java.io.Serializable;

/**
 * 一条评论：评论人、内容、时间、点赞数，当前用户是否点过赞（ifClick "1"），以及所回复的评论。
 */
public class MsgListBean implements Serializable {

	private String commentId;
	private String commentUserNickname;
	private String commentUserImg;
	private String commentContent;
	private String createTime;
	/**
	 * Like count as text, for example "12". Parse it before doing any arithmetic.
	 */
	private String click_count;
	/**
	 * Compare it as text. "1" means the current user already liked this comment; any other value,
	 * null included, means not liked.
	 */
	private String ifClick;
	/**
	 * Nickname of the author of the comment this one replies to.
	 */
	private String replyCommentUserNickname;
	/**
	 * Text of the comment being replied to.
	 */
	private String replyCommentContent;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCommentUserNickname() {
		return commentUserNickname;
	}

	public void setCommentUserNickname(String commentUserNickname) {
		this.commentUserNickname = commentUserNickname;
	}

	public String getCommentUserImg() {
		return commentUserImg;
	}

	public void setCommentUserImg(String commentUserImg) {
		this.commentUserImg = commentUserImg;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getClick_count() {
		return click_count;
	}

	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}

	public String getIfClick() {
		return ifClick;
	}

	public void setIfClick(String ifClick) {
		this.ifClick = ifClick;
	}

	public String getReplyCommentUserNickname() {
		return replyCommentUserNickname;
	}

	public void setReplyCommentUserNickname(String replyCommentUserNickname) {
		this.replyCommentUserNickname = replyCommentUserNickname;
	}

	public String getReplyCommentContent() {
		return replyCommentContent;
	}

	public void setReplyCommentContent(String replyCommentContent) {
		this.replyCommentContent = replyCommentContent;
	}
}
