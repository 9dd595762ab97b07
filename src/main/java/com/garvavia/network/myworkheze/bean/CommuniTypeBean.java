/*
 * Serializable id and name pair with plain accessors, so it can be serialized along with a
 * CommunityListBean that holds it; both fields stay null until set.
 */
package com.garvavia.network.myworkheze.bean;

import java.io.Serializable;

/**
 * 社区内容的类型（CommunityListBean 的 type 字段）
 */
public class CommuniTypeBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
