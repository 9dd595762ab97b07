/*
 * Data holder for a reply with a status code, a message and a list of per-id entries; getters and
 * setters hold no logic, so every field stays as last set.
 */
package com.garvavia.network.myworkheze.bean;

import java.util.List;

/**
 * Answer of iszimeitiGZNewUrl: status 1 and one follow flag per media id, in the order asked.
 */
public class CollectionBean {

    /**
     * An unset status reads as 0, so a reply without the field does not pass a check for 1.
     */
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The flag beside this id is a String, so callers compare it with "1" and "0" as text
         * instead of parsing it.
         */
        private String mediaId;
        /** "1" followed, "0" not */
        private String isCollection;

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }
    }
}
