package com.garvavia.network.myworkheze.zimeiti.bean;

/**
 * 自媒体作品分页的旧结构；作品页（ZiMeiTiZPFragment）只用到它的作品项类型（mainList 的元素类型），数据取自 ZhuBoZPbean。
 */
public class ZiMeiTiZPBean {

	/**
	 * 一件作品。
	 */
	public static class UserWorkListBean {
	}
}
