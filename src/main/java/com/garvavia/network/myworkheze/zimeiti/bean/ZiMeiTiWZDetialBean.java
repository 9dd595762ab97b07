/*
 * Wraps one article's detail under the key "data". Read it through getData() to reach the
 * ZiMeiTiWZDetialSubBean body.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

/**
 * 一篇自媒体稿件的详情（zimeitiWZDetialNewUrl 的数组元素）。
 */
public class ZiMeiTiWZDetialBean {

	private ZiMeiTiWZDetialSubBean data;

	public ZiMeiTiWZDetialSubBean getData() {
		return data;
	}

	public void setData(ZiMeiTiWZDetialSubBean data) {
		this.data = data;
	}
}
