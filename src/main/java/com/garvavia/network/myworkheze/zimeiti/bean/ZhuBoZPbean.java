/*
 * Maps a works response: status and message at the top, with the items under "data" as DataBean
 * entries that hold a name and an image path. Check status before reading data, because a response
 * without a "data" key leaves the list null.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import java.util.List;

/**
 * 自媒体作者的作品（zimeitiZPNewUrl）：status "1" 为成功，否则 message 为提示；data 为作品列表。
 */
public class ZhuBoZPbean {

	private String status;
	private String message;
	/**
	 * Works list, one DataBean per item.
	 */
	private List<DataBean> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * 一件作品：名称和图片。
	 */
	public static class DataBean {

		private String name;
		private String imagePath;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImagePath() {
			return imagePath;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
	}
}
