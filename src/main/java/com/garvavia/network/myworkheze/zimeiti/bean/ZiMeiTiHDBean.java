/*
 * Wraps one page of an author's activities: the ZiMeiTiHDSubBean items under the key "data", or
 * null if that key is absent.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import java.util.List;

/**
 * 自媒体作者活动列表的一页（zimeitiHDNewUrl 的数组元素）。
 */
public class ZiMeiTiHDBean {

	private List<ZiMeiTiHDSubBean> data;

	public List<ZiMeiTiHDSubBean> getData() {
		return data;
	}

	public void setData(List<ZiMeiTiHDSubBean> data) {
		this.data = data;
	}
}
