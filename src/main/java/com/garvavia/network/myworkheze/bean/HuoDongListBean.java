/*
 * Serializable record that holds one comment's fields and, under reply-prefixed names, a second
 * set of the same fields for a reply. Every value is a String apart from isStartAnimotion, a
 * boolean that defaults to false. Because the class implements Serializable and marks nothing
 * transient, all fields, that boolean included, go with the object whenever it is serialized.
 * Accessors only store and return values; no method links a comment to its reply or checks that
 * either set is filled.
 */
package com.garvavia.network.myworkheze.bean;

import java.io.Serializable;

public class HuoDongListBean implements Serializable {

    /**
     * Numeric-looking values such as duration, height and width are Strings here, so callers
     * convert them and must handle null from an unset field before parsing.
     */
    private String createTime;
    private String duration;
    private String height;
    private String width;
    private String commentUserNickname;
    private String commentContent;
    private String commentUserImg;
    private String commentUserId;
    private String thumbImages;
    private String type;
    private String commentType;
    private String commentUserPhoneNum;
    private String commentId;
    /**
     * The one non-String field: it starts false, can never be null, and is reached only through
     * isStartAnimotion and setStartAnimotion.
     */
    private boolean isStartAnimotion;

    /**
     * Reply fields mirror the comment fields one for one, so replyDuration pairs with duration and
     * replyCommentId with commentId; any left unset stay null.
     */
    private String replyDuration;
    private String replyCommentType;
    private String replyCommentId;
    private String replyThumbImages;
    private String replyHeight;
    private String replyWidth;
    private String replyCommentUserNickname;
    private String replyCommentUserImg;
    private String replyCreateTime;
    private String replyCommentContent;
    private String replyCommentUserId;
    private String replyCommentUserPhoneNum;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getCommentUserNickname() {
        return commentUserNickname;
    }

    public void setCommentUserNickname(String commentUserNickname) {
        this.commentUserNickname = commentUserNickname;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentUserImg() {
        return commentUserImg;
    }

    public void setCommentUserImg(String commentUserImg) {
        this.commentUserImg = commentUserImg;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getThumbImages() {
        return thumbImages;
    }

    public void setThumbImages(String thumbImages) {
        this.thumbImages = thumbImages;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentUserPhoneNum() {
        return commentUserPhoneNum;
    }

    public void setCommentUserPhoneNum(String commentUserPhoneNum) {
        this.commentUserPhoneNum = commentUserPhoneNum;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * The getter uses the is prefix, so JavaBeans introspection names the property startAnimotion,
     * while tools that read fields directly see isStartAnimotion; the two names can disagree.
     */
    public boolean isStartAnimotion() {
        return isStartAnimotion;
    }

    /**
     * Assigns without this because the parameter startAnimotion differs from the field
     * isStartAnimotion, so nothing is shadowed.
     */
    public void setStartAnimotion(boolean startAnimotion) {
        isStartAnimotion = startAnimotion;
    }

    public String getReplyDuration() {
        return replyDuration;
    }

    public void setReplyDuration(String replyDuration) {
        this.replyDuration = replyDuration;
    }

    public String getReplyCommentType() {
        return replyCommentType;
    }

    public void setReplyCommentType(String replyCommentType) {
        this.replyCommentType = replyCommentType;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public String getReplyThumbImages() {
        return replyThumbImages;
    }

    public void setReplyThumbImages(String replyThumbImages) {
        this.replyThumbImages = replyThumbImages;
    }

    public String getReplyHeight() {
        return replyHeight;
    }

    public void setReplyHeight(String replyHeight) {
        this.replyHeight = replyHeight;
    }

    public String getReplyWidth() {
        return replyWidth;
    }

    public void setReplyWidth(String replyWidth) {
        this.replyWidth = replyWidth;
    }

    public String getReplyCommentUserNickname() {
        return replyCommentUserNickname;
    }

    public void setReplyCommentUserNickname(String replyCommentUserNickname) {
        this.replyCommentUserNickname = replyCommentUserNickname;
    }

    public String getReplyCommentUserImg() {
        return replyCommentUserImg;
    }

    public void setReplyCommentUserImg(String replyCommentUserImg) {
        this.replyCommentUserImg = replyCommentUserImg;
    }

    public String getReplyCreateTime() {
        return replyCreateTime;
    }

    public void setReplyCreateTime(String replyCreateTime) {
        this.replyCreateTime = replyCreateTime;
    }

    public String getReplyCommentContent() {
        return replyCommentContent;
    }

    public void setReplyCommentContent(String replyCommentContent) {
        this.replyCommentContent = replyCommentContent;
    }

    public String getReplyCommentUserId() {
        return replyCommentUserId;
    }

    public void setReplyCommentUserId(String replyCommentUserId) {
        this.replyCommentUserId = replyCommentUserId;
    }

    public String getReplyCommentUserPhoneNum() {
        return replyCommentUserPhoneNum;
    }

    public void setReplyCommentUserPhoneNum(String replyCommentUserPhoneNum) {
        this.replyCommentUserPhoneNum = replyCommentUserPhoneNum;
    }
}
