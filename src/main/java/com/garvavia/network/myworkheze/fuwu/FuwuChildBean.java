package com.garvavia.network.myworkheze.fuwu;

import java.io.Serializable;

/**
 * One menu of a service category: its name, icon and the page it opens.
 */
public class FuwuChildBean implements Serializable {

	private String name;
	private String menuPic;
	private String menuUrl;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMenuPic() {
		return menuPic;
	}
	public void setMenuPic(String menuPic) {
		this.menuPic = menuPic;
	}
	public String getMenuUrl() {
		return menuUrl;
	}
	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
}
