/*
 * Holds one service category: its name, sort value and id as strings, plus the menus shown in its
 * grid. ExpandableGridAdapter uses the name as the group title and the menus as the grid items.
 */
package com.garvavia.network.myworkheze.fuwu;

import java.io.Serializable;
import java.util.List;

public class FuwuBean implements Serializable{
    
	private String menuTypeName;
	private String menuTypeSort;
	private String menuTypeId;
	/**
	 * For this list to serialize, it and its FuwuChildBean items must be serializable too. A null
	 * list would make the adapters throw when they read it.
	 */
	private List<FuwuChildBean>  menus;
	public String getMenuTypeName() {
		return menuTypeName;
	}
	public void setMenuTypeName(String menuTypeName) {
		this.menuTypeName = menuTypeName;
	}
	public String getMenuTypeSort() {
		return menuTypeSort;
	}
	public void setMenuTypeSort(String menuTypeSort) {
		this.menuTypeSort = menuTypeSort;
	}
	public String getMenuTypeId() {
		return menuTypeId;
	}
	public void setMenuTypeId(String menuTypeId) {
		this.menuTypeId = menuTypeId;
	}
	public List<FuwuChildBean> getMenus() {
		return menus;
	}
	public void setMenus(List<FuwuChildBean> menus) {
		this.menus = menus;
	}
	
	
	
}
