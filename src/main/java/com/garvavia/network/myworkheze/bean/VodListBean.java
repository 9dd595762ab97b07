/*
 * Serializable pair of a play URL and a download URL with plain accessors; they are separate
 * fields, so either can be set without the other.
 */
package com.garvavia.network.myworkheze.bean;

import java.io.Serializable;

/**
 * 新闻的一个播放地址（视频或音频）。
 */
public class VodListBean implements Serializable {
    private String url;
    private String downloadUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
