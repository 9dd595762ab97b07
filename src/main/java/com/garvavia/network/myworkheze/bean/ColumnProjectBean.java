/*
 * Data holder: a list of entries, each with an id, a name and a URL, all kept as Strings with no
 * checks.
 */
package com.garvavia.network.myworkheze.bean;

import java.util.List;

/**
 * A column's sub-columns (栏目专题).
 */
public class ColumnProjectBean {

    /**
     * Null until set, so a reply without the list leaves callers nothing to iterate.
     */
    private List<DateListBean> dateList;

    public List<DateListBean> getDateList() {
        return dateList;
    }

    public void setDateList(List<DateListBean> dateList) {
        this.dateList = dateList;
    }

    /**
     * Nested static class, so entries can be built without an outer ColumnProjectBean.
     */
    public static class DateListBean {
        private String id;
        private String name;
        private String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
