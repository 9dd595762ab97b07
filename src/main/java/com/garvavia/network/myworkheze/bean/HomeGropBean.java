package com.garvavia.network.myworkheze.bean;

import java.util.List;

/**
 * One column group of getColumUrl1 (首页栏目分组): group 0 holds the columns shown as tabs, the later
 * groups the columns the user may add.
 */
public class HomeGropBean {

    private String groupName;
    private List<ListBean> list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String dataId;
        private String name;
        private String groupName;
        /** 1 推荐, 2 关注, 3 栏目 */
        private int type;
        /** with type 3: 3 专题列表, 1 只有新闻列表, else banner + 新闻列表 */
        private int showType;

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
    }
}
