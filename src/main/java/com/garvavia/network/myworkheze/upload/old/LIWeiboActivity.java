package com.garvavia.network.myworkheze.upload.old;

/**
 * 上传任务界面：LMainService 通过它加入任务、回报上传状态
 */
public interface LIWeiboActivity {
	// 加入上传任务
	void init(LTaskInfo taskInfo);

	// param[0] 为状态码，param[1] 为对应的任务
	void refresh(Object... param);
}
