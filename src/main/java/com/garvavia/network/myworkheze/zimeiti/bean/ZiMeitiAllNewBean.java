/*
 * Wraps one page of authors: ZiMeiTiNewBean items under the key "data". An absent key leaves the
 * list null.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import java.util.List;

/**
 * 自媒体作者列表的一页（zimeitidareNewUrl、myzimeitidareNewUrl 的数组元素）。
 */
public class ZiMeitiAllNewBean {

	private List<ZiMeiTiNewBean> data;

	public List<ZiMeiTiNewBean> getData() {
		return data;
	}

	public void setData(List<ZiMeiTiNewBean> data) {
		this.data = data;
	}
}
