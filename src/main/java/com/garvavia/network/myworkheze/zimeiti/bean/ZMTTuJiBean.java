/*
 * Models a response envelope: a message, an int status and one DataBean holding a single post's
 * content, author details, counters and pictures. Both classes only store and return values
 * through getters and setters, and DataBean adds a toString for logging its fields. Unlike
 * CommentBean, HuoDongBean, NewsXiangGuanBean and ZiMeiTiHDSubBean, neither class implements
 * Serializable, so neither can be passed where Java serialization is required.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import java.util.HashMap;
import java.util.List;

/**
 * Only DataBean overrides toString, so printing a ZMTTuJiBean itself gives Object's default
 * class-name-and-hash form.
 */
public class ZMTTuJiBean {

    private String message;
    /**
     * A primitive int, so a status that was never set reads as 0, the same as a status actually
     * set to 0.
     */
    private int status;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created with new ZMTTuJiBean.DataBean() without an outer
     * instance and filled through its setters before being passed to setData.
     */
    public static class DataBean {

        private String draftId;
        /**
         * Declared as HashMap rather than Map, so setPicAndName accepts only a HashMap or a
         * subclass of it. The map itself is stored and returned, not copied.
         */
        private HashMap<String, String> picAndName;
        private String fileType;
        private String screenshot;
        private String ownerImg;
        /**
         * The counters and flags here are primitive ints, so any that are never set read as 0, and
         * a zero fans or readNum count looks the same as a missing one.
         */
        private int ownerId;
        private int fans;
        private String filePath;
        private int collection;
        private String activityId;
        private int commentNum;
        private String content;
        private String author;
        private String title;
        private int readNum;
        private String description;
        private int isCollection;
        private String create_time;
        private int forwardNum;
        private int attention;
        /**
         * Stored by reference like picAndName, and null until set.
         */
        private List<String> pics;

        public HashMap<String, String> getPicAndName() {
            return picAndName;
        }

        public void setPicAndName(HashMap<String, String> picAndName) {
            this.picAndName = picAndName;
        }

        public String getDraftId() {
            return draftId;
        }

        public void setDraftId(String draftId) {
            this.draftId = draftId;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getScreenshot() {
            return screenshot;
        }

        public void setScreenshot(String screenshot) {
            this.screenshot = screenshot;
        }

        public String getOwnerImg() {
            return ownerImg;
        }

        public void setOwnerImg(String ownerImg) {
            this.ownerImg = ownerImg;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getCollection() {
            return collection;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getForwardNum() {
            return forwardNum;
        }

        public void setForwardNum(int forwardNum) {
            this.forwardNum = forwardNum;
        }

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        /**
         * Builds one line of field=value pairs. Most String fields and picAndName are wrapped in
         * single quotes, while draftId, fileType, activityId, the ints and pics are not. A null
         * quoted field prints as title='null'. The pics list prints through List.toString, for
         * example pics=[a.jpg, b.jpg], and a null list prints pics=null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "draftId=" + draftId +
                    ", picAndName='" + picAndName + '\'' +
                    ", fileType=" + fileType +
                    ", screenshot='" + screenshot + '\'' +
                    ", ownerImg='" + ownerImg + '\'' +
                    ", ownerId=" + ownerId +
                    ", fans=" + fans +
                    ", filePath='" + filePath + '\'' +
                    ", collection=" + collection +
                    ", activityId=" + activityId +
                    ", commentNum=" + commentNum +
                    ", content='" + content + '\'' +
                    ", author='" + author + '\'' +
                    ", title='" + title + '\'' +
                    ", readNum=" + readNum +
                    ", description='" + description + '\'' +
                    ", isCollection=" + isCollection +
                    ", create_time='" + create_time + '\'' +
                    ", forwardNum=" + forwardNum +
                    ", attention=" + attention +
                    ", pics=" + pics +
                    '}';
        }
    }
}
