/*
 * Data holder for one grid cell: an id, a title, a picture and a link as Strings plus an int type,
 * with plain accessors.
 */
package com.garvavia.network.myworkheze.bean;

/**
 * One cell of the recommend grid (RecommendGroup_url): type picks the screen it opens.
 */
public class RecommendGroupBean {

    private String id;
    private String title;
    private String pic;
    private String url;
    /**
     * An int, so a cell sent without a type reads as 0; callers decide what each value means.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
