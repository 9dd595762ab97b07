/*
 * Holds a public static list of backup upload tasks and makes dash-free random UUID strings used
 * as upload task names.
 */
package com.garvavia.network.myworkheze.upload.old;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 上传客户端的公用工具
 */
public class LCommonUtil {
	// 备份的上传任务队列
	public static List<LTaskInfo> copyTask = new ArrayList<LTaskInfo>();

	/**
	 * 去掉横线的UUID，用作上传任务的名字
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
