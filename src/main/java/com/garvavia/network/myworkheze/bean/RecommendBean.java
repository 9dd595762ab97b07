/*
 * Plain Serializable data holder for one recommended item, with getters and setters that only read
 * and write fields. Every field is a String, type, attr and newsAttr included, so callers compare
 * them as text. Because it also implements IMarqueeItem, the same object can feed a scrolling
 * headline without conversion.
 */
package com.garvavia.network.myworkheze.bean;

import com.garvavia.network.myworkheze.marqueeview.IMarqueeItem;

import java.io.Serializable;

/**
 * A recommended item (推荐): an article, a column or a link, opened by type and newsAttr.
 */
public class RecommendBean implements Serializable, IMarqueeItem {

    private String id;
    private String title;
    private String name;
    private String pic;
    private String pic2;
    private String url;
    private String type;
    /**
     * attr and newsAttr are two separate kind fields that this class never links, so code choosing
     * what to open must read the one it relies on.
     */
    private String attr;
    private String newsAttr;
    private String newsArg3;
    private String newsType;
    private String newsSubTitle;
    private String createDate;
    /**
     * Unlike the camelCase fields above, these use underscores, so any mapper that matches by
     * field name needs keys node_id and node_name.
     */
    private String node_id;
    private String node_name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getNewsAttr() {
        return newsAttr;
    }

    public void setNewsAttr(String newsAttr) {
        this.newsAttr = newsAttr;
    }

    public String getNewsArg3() {
        return newsArg3;
    }

    public void setNewsArg3(String newsArg3) {
        this.newsArg3 = newsArg3;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getNewsSubTitle() {
        return newsSubTitle;
    }

    public void setNewsSubTitle(String newsSubTitle) {
        this.newsSubTitle = newsSubTitle;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    /**
     * Returns the title field only; name and newsSubTitle are not used, so an item with a null
     * title gives the marquee null.
     */
    @Override
    public CharSequence marqueeMessage() {
        return title;
    }
}
