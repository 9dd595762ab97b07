/*
 * Holds one column's name, its attr and its addresses; the address list exists from construction
 * and is filled through getAddress, as it has no setter.
 */
package com.garvavia.network.myworkheze.upload.old;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目xml中的一个栏目：名字、属性和地址
 */
public class ListTitleBean {
	private String name;
	private String attr;
	private List<String> address = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public List<String> getAddress() {
		return address;
	}
}
