/*
 * Holds one message pushed into a live room: its ids, type, sender id, name and avatar, text, an
 * optional image and a time, as plain get/set pairs with no checks.
 */
package com.garvavia.network.myworkheze.zhibo.bean;

/**
 * 直播间长连接推来的一条消息。liveMsgType "1" 是图文直播的一条，"2" 是边看边聊的一句。
 */
public class LiveChatBean {
    private String id;
    private String liveId;
    private String liveMsgType;
    private String userId;
    private String username;
    private String userThumbImg;
    private String content;
    private String image;//图文直播的图片，可为空
    /**
     * The time is kept as the string received; nothing here parses or formats it.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveMsgType() {
        return liveMsgType;
    }

    public void setLiveMsgType(String liveMsgType) {
        this.liveMsgType = liveMsgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserThumbImg() {
        return userThumbImg;
    }

    public void setUserThumbImg(String userThumbImg) {
        this.userThumbImg = userThumbImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
