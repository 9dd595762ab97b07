/*
 * Holds one feed block and its entries as plain fields with getters and setters and no logic. The
 * outer type is an int, while each entry's type, newsAttr and newsType are Strings, so code that
 * compares them must use the matching form. Both classes are Serializable, so a block with its
 * entries can be passed as one object. Through IMarqueeItem, each entry can also feed a marquee
 * directly by returning its title.
 */
package com.garvavia.network.myworkheze.bean;

import com.garvavia.network.myworkheze.marqueeview.IMarqueeItem;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the recommend/follow feed (Url_DingRecomm_latest*): type picks the block's row kind
 * in NewsAdapter, manualList holds its entries.
 */
public class DataBean implements Serializable {

    /**
     * Read as an int, so a block sent without a type reads as 0.
     */
    private int type;
    private String name;
    /**
     * Null when the block carries no entries list; code that walks a block must check this first.
     */
    private List<ManualListBean> manualList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ManualListBean> getManualList() {
        return manualList;
    }

    public void setManualList(List<ManualListBean> manualList) {
        this.manualList = manualList;
    }

    /**
     * One entry: type is the jump kind (3 专题, 10/11/20 H5, 33 宫格 ...), newsAttr the article kind
     * (0 图文, 1 视频/音频, 2 图集), id "nodeid,newsid" for articles.
     */
    public static class ManualListBean implements Serializable, IMarqueeItem {

        /**
         * For articles, two ids joined by a comma: splitting "12,345" on ',' gives node id "12" at
         * index 0 and news id "345" at index 1.
         */
        private String id;
        private String title;
        private String name;
        private String pic;
        private String pic3;
        private String pic4;
        private String url;
        /**
         * Kept as a String, unlike the outer block's int type, so match it as text, for example
         * "3" rather than 3.
         */
        private String type;
        private String newsAttr;
        private String newsArg3;
        private String newsType;
        private String createDate;
        private String filePath;
        private String styleType;
        /**
         * A String flag, while isTop, isOriginal, isRecommend and isHot below are ints that read 0
         * when absent.
         */
        private String isCollection;
        private int isTop;
        private int isOriginal;
        private int isRecommend;
        private int isHot;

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

        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }

        public String getPic4() {
            return pic4;
        }

        public void setPic4(String pic4) {
            this.pic4 = pic4;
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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getStyleType() {
            return styleType;
        }

        public void setStyleType(String styleType) {
            this.styleType = styleType;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public int getIsOriginal() {
            return isOriginal;
        }

        public void setIsOriginal(int isOriginal) {
            this.isOriginal = isOriginal;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        /**
         * Returns the title field as it is, possibly null; name is not used as a fallback.
         */
        @Override
        public CharSequence marqueeMessage() {
            return title;
        }
    }
}
