/*
 * Plain holder, filled through its setters, for the result of a self-media action: a status code
 * string and a text meant for the user.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

/**
 * 自媒体接口的操作结果（关注、取消关注）：status "1" 为成功，message 为提示文字。
 */
public class BaseMessageBean {

	private String status;
	private String message;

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
}
