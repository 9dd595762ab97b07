/*
 * Describes one pushed recommendation stored through ORMLite: its strings become columns and the
 * nested ArticleBean is saved whole inside one column. Serializable is needed on ArticleBean for
 * that column, and on this class for Java serialization of the whole bean.
 */
package com.garvavia.network.myworkheze.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class PushRecommendBean implements Serializable {

    /**
     * ID and URL keep upper-case names, which ORMLite also takes as their column names.
     */
    @DatabaseField
    private String ID;
    @DatabaseField
    private String URL;
    /**
     * DataType.SERIALIZABLE makes ORMLite write the ArticleBean as serialized bytes in one column,
     * so changes to ArticleBean's fields affect how stored rows read back.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArticleBean article;
    @DatabaseField
    private String node_name;
    @DatabaseField
    private String pic;
    @DatabaseField
    private String pic2;
    @DatabaseField
    private String title;
    @DatabaseField
    private String type;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class ArticleBean implements Serializable {
        private String newsArg3;
        private String newsAttr;

        public String getNewsArg3() {
            return newsArg3;
        }

        public void setNewsArg3(String newsArg3) {
            this.newsArg3 = newsArg3;
        }

        public String getNewsAttr() {
            return newsAttr;
        }

        public void setNewsAttr(String newsAttr) {
            this.newsAttr = newsAttr;
        }
    }
}
