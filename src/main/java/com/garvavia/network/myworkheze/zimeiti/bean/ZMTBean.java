/*
 * Wraps the author record under the JSON key "data"; the field stays null if that key is absent.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

/**
 * 一位自媒体作者的资料（zimeitiNewUrl）。
 */
public class ZMTBean {

	private ZiMeiTiNewBean data;

	public ZiMeiTiNewBean getData() {
		return data;
	}

	public void setData(ZiMeiTiNewBean data) {
		this.data = data;
	}
}
