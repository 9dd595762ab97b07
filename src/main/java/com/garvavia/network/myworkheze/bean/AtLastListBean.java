/*
 * Data holder with no logic; MyBaolIaoListBean keeps a list of these as its pictures, and both
 * fields stay null until set.
 */
package com.garvavia.network.myworkheze.bean;

import java.io.Serializable;

/**
 * 图集中的一张图片：图片地址和说明文字。
 */
public class AtLastListBean implements Serializable {
    private String picPath;
    private String desc;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
