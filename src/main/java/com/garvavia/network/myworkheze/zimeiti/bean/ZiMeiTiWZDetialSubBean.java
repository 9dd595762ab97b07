/*
 * Holds an article body parsed from the detail response and also serves as an ORMLite row. The
 * @DatabaseTable annotation gives no name, so ORMLite derives the table name from the class. Every
 * @DatabaseField field becomes a column named after the field, and no field is marked as an id, so
 * rows have no declared key. The class is Serializable, so one object can move between screens in
 * an Intent extra.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * The body of a self-media article (ZiMeiTiWZDetialBean.getData()), also kept as a favourite in
 * the table zimeitiwzdetialsubbean (ZiMeiTiWZBeanDao). The picture list is not stored.
 */
@DatabaseTable
public class ZiMeiTiWZDetialSubBean implements Serializable {

	@DatabaseField
	private String draftId;
	@DatabaseField
	private String activityId;
	@DatabaseField
	private String title;
	@DatabaseField
	private String author;
	@DatabaseField
	private String content;
	@DatabaseField
	private String description;
	@DatabaseField
	private String create_time;
	@DatabaseField
	private String fileType;
	@DatabaseField
	private String filePath;
	@DatabaseField
	private String screenshot;
	@DatabaseField
	private String ownerImg;
	/**
	 * The only numeric column. A missing value leaves 0, both after JSON parsing and on a row
	 * saved without it.
	 */
	@DatabaseField
	private int ownerId;
	/**
	 * Stored with the row, so a saved favourite keeps the value it had when it was inserted until
	 * the row is written again.
	 */
	@DatabaseField
	private String isCollection;
	private List<String> pics;

	public String getDraftId() {
		return draftId;
	}

	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getScreenshot() {
		return screenshot;
	}

	public void setScreenshot(String screenshot) {
		this.screenshot = screenshot;
	}

	public String getOwnerImg() {
		return ownerImg;
	}

	public void setOwnerImg(String ownerImg) {
		this.ownerImg = ownerImg;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public String getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}
}
