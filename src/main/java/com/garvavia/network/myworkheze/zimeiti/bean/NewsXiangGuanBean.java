/*
 * Carries one news entry as twenty-two String fields plus a list of VodListBean and a list of
 * AtLastListBean, each with a plain getter and setter and no conversion. Counts such as clickCount
 * and commnetNum, and also duration, are kept as text. A caller that needs numbers has to parse
 * them and handle null or non-numeric text itself.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.garvavia.network.myworkheze.bean.VodListBean;

import java.io.Serializable;
import java.util.List;

public class NewsXiangGuanBean implements Serializable {
	private String newsAbstract;// 简介
	private String id;// 分享id
	private String newsurl;// 地址
	/**
	 * Integer.parseInt("120") gives 120, but a null or empty value makes it throw
	 * NumberFormatException, so check the value before converting.
	 */
	private String clickCount;// 阅读量
	private String pubtime;
	private String newsAttr;

	private String newsAuthor;// 记者
	private String newsSource;
	private String commnetNum;// 评论数量
	private String newsPic;// 图加地址
	private String newsOwner;// 发布人

	public String getNewsAuthor() {
		return newsAuthor;
	}

	public void setNewsAuthor(String newsAuthor) {
		this.newsAuthor = newsAuthor;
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

	/**
	 * fileSize is text as well, so no unit or number format is enforced here; whatever string the
	 * setter receives is returned unchanged.
	 */
	private String fileSize;
	private String nodeid;// 栏目id
	private String news_system;
	private String xmlAttr;

	public String getXmlAttr() {
		return xmlAttr;
	}

	public void setXmlAttr(String xmlAttr) {
		this.xmlAttr = xmlAttr;
	}

	private String jumpUrl;

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	private String preTitle;// 标题前缀
	private String engname;// 不是汉字
	private String subTitle;
	/**
	 * Held as a String, so a value like "03:25" or "205" is passed through as is and nothing here
	 * checks which format was used.
	 */
	private String duration;// 视频时长

	/**
	 * Both lists are stored and returned by reference, so a change made through a getter's result
	 * changes this bean. A list that was never set is null rather than empty, so check it before
	 * iterating.
	 */
	private List<VodListBean> vodList;
	private List<AtLastListBean> atlasList;

	public String getNews_system() {
		return news_system;
	}

	public void setNews_system(String news_system) {
		this.news_system = news_system;
	}

	private String name;// 来源

	public String getRelate_id() {
		return relate_id;
	}

	public void setRelate_id(String relate_id) {
		this.relate_id = relate_id;
	}

	/**
	 * Declared after its accessors, which is legal because a field is visible to every method of
	 * the class whatever its position.
	 */
	private String relate_id;

	public List<VodListBean> getVodList() {
		return vodList;
	}

	public void setVodList(List<VodListBean> vodList) {
		this.vodList = vodList;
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

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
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

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getCommnetNum() {
		return commnetNum;
	}

	public void setCommnetNum(String commnetNum) {
		this.commnetNum = commnetNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public List<AtLastListBean> getAtlasList() {
		return atlasList;
	}

	public void setAtlasList(List<AtLastListBean> atlasList) {
		this.atlasList = atlasList;
	}

}
