/*
 * Plain data holder with no logic: each getter returns its field as stored and each setter
 * overwrites it, so unset String and list fields stay null and the two int fields stay 0.
 */
package com.garvavia.network.myworkheze.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 启动广告
 */
public class AdversBean implements Serializable {
    private String name;
    private String adUrl;
    /**
     * adDun and adCanClose are kept as raw ints; nothing here checks their range.
     */
    private int adDun;
    private int adCanClose;
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<PicBean> pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int getAdDun() {
        return adDun;
    }

    public void setAdDun(int adDun) {
        this.adDun = adDun;
    }

    public int getAdCanClose() {
        return adCanClose;
    }

    public void setAdCanClose(int adCanClose) {
        this.adCanClose = adCanClose;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    /**
     * Serializable like its outer class, so a serialized AdversBean can carry its picture entries
     * with it.
     */
    public static class PicBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
