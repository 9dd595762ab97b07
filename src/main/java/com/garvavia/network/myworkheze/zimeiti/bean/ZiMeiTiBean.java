/*
 * One draft in an author's draft list, with every value kept as the string the server sent. The
 * class is Serializable, so an item can travel in an Intent or Bundle extra.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自媒体作者的一篇稿件（列表项）：fileType 1 音频、2 视频、3 图文、4 图集。
 */
public class ZiMeiTiBean implements Serializable {

	private String draftId;
	private String title;
	private String description;
	/**
	 * A numeric string, "1" to "4". Compare it as text, for example "3".equals(getFileType()).
	 */
	private String fileType;
	private String filePath;
	private String screenshot;
	/**
	 * The underscore is part of the accessor names, so bean-mapping JSON readers bind this field
	 * to a key spelled create_time.
	 */
	private String create_time;
	/**
	 * Picture addresses. The field stays null when the JSON has no "pics" key.
	 */
	private List<String> pics;

	public String getDraftId() {
		return draftId;
	}

	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}
}
