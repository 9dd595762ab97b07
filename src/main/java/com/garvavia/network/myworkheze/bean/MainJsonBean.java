/*
 * Holds one content item as a plain data object whose getters and setters read and write each
 * field directly, with no checks or conversion. Fields marked @DatabaseField become columns when
 * ORMLite maps the class to its table, while the lists and the userId, pushUrl and playUrl strings
 * exist only in memory and are not stored. Implementing Serializable lets an instance, lists
 * included, be written with Java serialization, which keeps values that a stored row drops. Most
 * counts and flags are held as strings, so callers parse or compare them as text.
 */
package com.garvavia.network.myworkheze.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * With no tableName given, ORMLite takes the table name from the class name, so renaming the class
 * points it at a different table.
 */
@DatabaseTable
public class MainJsonBean implements Serializable {
    /**
     * Not annotated, so not stored; a bean read back from the database has this list null until it
     * is set.
     */
    private List<String> contentImgList;
    /**
     * Also in memory only; serializing the bean writes this list too, which throws unless every
     * element is serializable.
     */
    private List<AtLastListBean> atlasList;
    //视频直播
    @DatabaseField
    private String playpath; //playpath
    /**
     * Kept apart from vodList below, though both hold VodListBean items; setting one leaves the
     * other unchanged, and neither is stored.
     */
    private List<VodListBean> vodListBeans;
    /**
     * Column names follow field names as spelled, so renaming cotent changes the column ORMLite
     * reads and writes.
     */
    @DatabaseField
    private String cotent;
    @DatabaseField
    private String xmlAttr;
    private List<VodListBean> vodList;
    /**
     * Like-state flag held as text; its values are not checked here.
     */
    @DatabaseField
    private String isClickLike;
    @DatabaseField
    private String collectNum;//收藏数量
    @DatabaseField
    private String duration; //播放时长
    /**
     * Flag kept as text, '1' for yes and '0' for no per its note, so callers compare strings
     * rather than booleans.
     */
    @DatabaseField
    private String isBigPic;//是否自加大图  1 yes 0 no
    @DatabaseField
    private String nodeType;//节点类型
    @DatabaseField
    private String voteUrl;//投票0
    @DatabaseField
    private String newsType;
    @DatabaseField
    private String researchUrl;//调查1
    @DatabaseField
    private String formUrl;//外链2
    @DatabaseField
    private String newsurl;//下载链接3
    @DatabaseField
    private String jumpUrl;
    /**
     * Not a column, so it is lost when the bean is stored and read back, though Java serialization
     * keeps it.
     */
    private String userId;
    @DatabaseField
    private String newsPic;//缩略图
    @DatabaseField
    private String newsAbstract;//摘要
    @DatabaseField
    private String newsAttr;
    /**
     * Counts such as this, likeNum and collectNum are strings and may be null or non-numeric, so
     * they must be parsed before arithmetic; commnetNum below is an int instead.
     */
    @DatabaseField
    private String clickCount;//点击次数
    @DatabaseField
    private String likeNum;//点赞数量
    @DatabaseField
    private String preTitle;//副标题 暂时只传预留字段
    @DatabaseField
    private String engname;
    @DatabaseField
    private String newsOwner;
    /**
     * Declared as ArrayList, so its setter takes only an ArrayList; like the other lists it is not
     * stored.
     */
    private ArrayList<String> playList;

    /**
     * Returns the held list itself, so a caller that changes it changes this bean.
     */
    public List<String> getContentImgList() {
        return contentImgList;
    }

    public void setContentImgList(List<String> contentImgList) {
        this.contentImgList = contentImgList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * These three fields sit after some accessors, which does not matter to Java or ORMLite; only
     * nodeName is stored.
     */
    private String pushUrl;
    private String playUrl;
    @DatabaseField
    private String nodeName;

    public String getIsClickLike() {
        return isClickLike;
    }

    public void setIsClickLike(String isClickLike) {
        this.isClickLike = isClickLike;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    @DatabaseField
    private String newsSource;//来源
    //评论数量
    @DatabaseField
    private int commnetNum;

    @DatabaseField
    private String keyword; //关键字
    @DatabaseField
    private String nodeid;
    /**
     * An int column reads back 0 when never set, so 0 and a missing value look the same; the same
     * holds for commnetNum and newsobjType.
     */
    @DatabaseField
    private int newSubType;
    /**
     * Stored as an ordinary column; nothing here marks it as unique or as the table's id.
     */
    @DatabaseField
    private String id;

    @DatabaseField
    private String pubtime;
    /**
     * Each numbered newsArgs slot is its own column; the notes give what each slot carries, and
     * the declaration order does not follow the numbers.
     */
    @DatabaseField
    private String newsArgs5;//timelong
    @DatabaseField
    private String newsArgs4;//manager
    @DatabaseField
    private String newsArgs1;//imgalt
    @DatabaseField
    private String newsArgs0;//title
    @DatabaseField
    private String newsArgs3;//appraiseid
    @DatabaseField
    private String newsArgs2;//commentid
    @DatabaseField
    private String name;
    @DatabaseField
    private String subTitle;//副标题 暂时只传预留字段
    /**
     * Kept as a string like pubtime, so no time format is enforced here.
     */
    @DatabaseField
    private String browsingTime; //浏览历史

    public String getVoteUrl() {
        return voteUrl;
    }

    public void setVoteUrl(String voteUrl) {
        this.voteUrl = voteUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held ArrayList itself, so edits by the caller change this bean.
     */
    public ArrayList<String> getPlayList() {
        return playList;
    }

    public void setPlayList(ArrayList<String> playList) {
        this.playList = playList;
    }

    public String getResearchUrl() {
        return researchUrl;
    }

    public void setResearchUrl(String researchUrl) {
        this.researchUrl = researchUrl;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsAbstract() {
        return newsAbstract;
    }

    public void setNewsAbstract(String newsAbstract) {
        this.newsAbstract = newsAbstract;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getEngname() {
        return engname;
    }

    public void setEngname(String engname) {
        this.engname = engname;
    }

    public String getNewsOwner() {
        return newsOwner;
    }

    public void setNewsOwner(String newsOwner) {
        this.newsOwner = newsOwner;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getNewsArgs5() {
        return newsArgs5;
    }

    public void setNewsArgs5(String newsArgs5) {
        this.newsArgs5 = newsArgs5;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNewsArgs4() {
        return newsArgs4;
    }

    public void setNewsArgs4(String newsArgs4) {
        this.newsArgs4 = newsArgs4;
    }

    public String getNewsArgs1() {
        return newsArgs1;
    }

    public void setNewsArgs1(String newsArgs1) {
        this.newsArgs1 = newsArgs1;
    }

    public String getNewsArgs0() {
        return newsArgs0;
    }

    public void setNewsArgs0(String newsArgs0) {
        this.newsArgs0 = newsArgs0;
    }

    public int getCommnetNum() {
        return commnetNum;
    }

    public void setCommnetNum(int commnetNum) {
        this.commnetNum = commnetNum;
    }

    public String getNewsArgs3() {
        return newsArgs3;
    }

    public void setNewsArgs3(String newsArgs3) {
        this.newsArgs3 = newsArgs3;
    }

    public String getNewsArgs2() {
        return newsArgs2;
    }

    public void setNewsArgs2(String newsArgs2) {
        this.newsArgs2 = newsArgs2;
    }

    public int getNewSubType() {
        return newSubType;
    }

    public void setNewSubType(int newSubType) {
        this.newSubType = newSubType;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public String getNewsAttr() {
        return newsAttr;
    }

    public void setNewsAttr(String newsAttr) {
        this.newsAttr = newsAttr;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public List<AtLastListBean> getAtlasList() {
        return atlasList;
    }

    public void setAtlasList(List<AtLastListBean> atlasList) {
        this.atlasList = atlasList;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getBrowsingTime() {
        return browsingTime;
    }

    public void setBrowsingTime(String browsingTime) {
        this.browsingTime = browsingTime;
    }

    public int getNewsobjType() {
        return newsobjType;
    }

    public void setNewsobjType(int newsobjType) {
        this.newsobjType = newsobjType;
    }

    /**
     * Declared after its accessors, yet still a column, since ORMLite finds fields by annotation,
     * not by position.
     */
    @DatabaseField
    private int newsobjType;

    public String getCotent() {
        return cotent;
    }

    public void setCotent(String cotent) {
        this.cotent = cotent;
    }

    public List<VodListBean> getVodListBeans() {
        return vodListBeans;
    }

    public void setVodListBeans(List<VodListBean> vodListBeans) {
        this.vodListBeans = vodListBeans;
    }

    public String getPlaypath() {
        return playpath;
    }

    public void setPlaypath(String playpath) {
        this.playpath = playpath;
    }

    /**
     * Returns vodList, which is separate from the list behind getVodListBeans.
     */
    public List<VodListBean> getVodList() {
        return vodList;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setVodList(List<VodListBean> vodList) {
        this.vodList = vodList;
    }

    public String getXmlAttr() {
        return xmlAttr;
    }

    public void setXmlAttr(String xmlAttr) {
        this.xmlAttr = xmlAttr;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsBigPic() {
        return isBigPic;
    }

    public void setIsBigPic(String isBigPic) {
        this.isBigPic = isBigPic;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }
}
