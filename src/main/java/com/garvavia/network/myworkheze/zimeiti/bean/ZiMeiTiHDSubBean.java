/*
 * Holds seven String values for one item, with plain getters and setters and a toString. The seven
 * share their names with fields of HuoDongBean, but this class carries no ORMLite annotations, so
 * it maps to no table.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import java.io.Serializable;

public class ZiMeiTiHDSubBean implements Serializable {

	private String URL;
	private String activeID;
	private String pic;
	private String lifetime;
	private String pubtime;
	private String title;
	private String type;

	public String getURL() {
		return URL;
	}

	/**
	 * The parameter is uRL, so the unqualified URL names the field.
	 */
	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getActiveID() {
		return activeID;
	}

	public void setActiveID(String activeID) {
		this.activeID = activeID;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getLifetime() {
		return lifetime;
	}

	public void setLifetime(String lifetime) {
		this.lifetime = lifetime;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Prints every field unquoted, so a null title and the text "null" both appear as
		// title=null.
		return "ZiMeiTiHDSubBean [URL=" + URL + ", activeID=" + activeID + ", pic=" + pic + ", lifetime=" + lifetime
				+ ", pubtime=" + pubtime + ", title=" + title + ", type=" + type + "]";
	}

}
