/*
 * Serializable holder for update data: version code and name as strings, a path, and the change
 * text shown by VersionInfoPopupWindow. Being Serializable, it can travel as an Intent extra.
 */
package com.garvavia.network.myworkheze.mine;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class VersionManagerBean implements Serializable {
    /**
     * Held as text; comparing it with an installed version needs numeric parsing, since as text
     * "10" sorts before "9".
     */
    private String verCode;
    private String path;
    private String verName;
    private String content;

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
