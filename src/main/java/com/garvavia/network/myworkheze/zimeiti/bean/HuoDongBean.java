/*
 * Describes one item as an ORMLite-mapped record of twelve String columns, covering the link, id,
 * pictures, text, schedule and type. Values are only read and written through the getters and
 * setters, with no validation, so any of them may be null.
 */
package com.garvavia.network.myworkheze.zimeiti.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * With no table name given, ORMLite derives the table name from the class name. ORMLite also needs
 * the implicit no-argument constructor, so adding a constructor with arguments means keeping a
 * no-argument one as well.
 */
@DatabaseTable
public class HuoDongBean implements Serializable {

	/**
	 * Column names come from the field names, so renaming a field changes the stored schema. No
	 * field is declared as the id, so ORMLite's id-based lookups have no key in this table.
	 */
	@DatabaseField
	private String URL;
	@DatabaseField
	private String activeID;
	@DatabaseField
	private String pic;
	@DatabaseField
	private String lifetime;
	@DatabaseField
	private String pubtime;
	@DatabaseField
	private String title;
	@DatabaseField
	private String pic1;
	@DatabaseField
	private String desc;
	@DatabaseField
	private String activitySchedule;
	@DatabaseField
	private String subType;
	@DatabaseField
	private String creditspolicy;
	@DatabaseField
	private String type;


	public String getPic1() {
		return pic1;
	}


	public void setPic1(String pic1) {
		this.pic1 = pic1;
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


	public String getLifetime() {
		return lifetime;
	}


	public void setLifetime(String lifetime) {
		this.lifetime = lifetime;
	}


	public String getDesc() {
		return desc;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}


	public String getActivitySchedule() {
		return activitySchedule;
	}


	public void setActivitySchedule(String activitySchedule) {
		this.activitySchedule = activitySchedule;
	}


	public String getActiveID() {
		return activeID;
	}


	public void setActiveID(String activeID) {
		this.activeID = activeID;
	}


	public String getSubType() {
		return subType;
	}


	public void setSubType(String subType) {
		this.subType = subType;
	}


	public String getCreditspolicy() {
		return creditspolicy;
	}


	public void setCreditspolicy(String creditspolicy) {
		this.creditspolicy = creditspolicy;
	}


	public String getPic() {
		return pic;
	}


	public void setPic(String pic) {
		this.pic = pic;
	}


	public String getURL() {
		return URL;
	}


	/**
	 * The parameter is named uRL, so the bare name URL here refers to the field.
	 */
	public void setURL(String uRL) {
		URL = uRL;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}

}
