/*
 * Serializable data holder for one private message, with plain accessors and no logic. Every
 * field, including the flags and the duration, is a String, so the rules in the comment above are
 * applied by the code that reads it, not here.
 */
package com.garvavia.network.myworkheze.bean;

import java.io.Serializable;

/**
 * 私信：一条消息。msgType "1" 文字、"2" 图片（msgContent 与 thumbImages 为逗号分隔的地址）、
 * "3" 语音（msgContent 为地址，duration 为秒数）；isSelf "1" 为自己发的，"0" 为对方发的。
 */
public class SiXinBean implements Serializable {
    private String messageId;
    private String msgType;
    /**
     * For an image message this holds several addresses: splitting "a.jpg,b.jpg" on ',' gives two
     * entries, and thumbImages is split the same way.
     */
    private String msgContent;
    private String thumbImages;
    /**
     * Seconds as text, for example "12", so it must be parsed before any arithmetic.
     */
    private String duration;
    /**
     * Compare as text with "1"; a missing value is null, which matches neither "1" nor "0".
     */
    private String isSelf;
    private String senderName;
    private String senderImg;
    private String sendTime;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getThumbImages() {
        return thumbImages;
    }

    public void setThumbImages(String thumbImages) {
        this.thumbImages = thumbImages;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderImg() {
        return senderImg;
    }

    public void setSenderImg(String senderImg) {
        this.senderImg = senderImg;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
