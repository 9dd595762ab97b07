/*
 * Wraps one page of an author's drafts: ZiMeiTiBean items under the key "data", null when that key
 * is missing.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import java.util.List;

/**
 * 自媒体作者稿件列表的一页（zimeitiWZNewUrl 的数组元素）。
 */
public class ZiMeitiAllBean {

	private List<ZiMeiTiBean> data;

	public List<ZiMeiTiBean> getData() {
		return data;
	}

	public void setData(List<ZiMeiTiBean> data) {
		this.data = data;
	}
}
