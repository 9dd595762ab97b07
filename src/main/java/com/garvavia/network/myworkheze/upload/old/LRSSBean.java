package com.garvavia.network.myworkheze.upload.old;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tip-off draft: its texts, the paths of its files (list) and the path of the xml it is saved
 * in. Read from that xml by LRSSHandler and handed between screens in a Bundle.
 */
public class LRSSBean implements Serializable
{
	private String action;
	private String mode;
	private String title;
	private String type;
	private String content;
	private String author;
	private String datetime;
	private ArrayList list = new ArrayList();
	private String dataXmlPath;

	public String getAction()
	{
		return action;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public String getMode()
	{
		return mode;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getDatetime()
	{
		return datetime;
	}

	public void setDatetime(String datetime)
	{
		this.datetime = datetime;
	}

	public ArrayList getList()
	{
		return list;
	}

	public void setList(ArrayList list)
	{
		this.list = list;
	}

	public String getDataXmlPath()
	{
		return dataXmlPath;
	}

	public void setDataXmlPath(String dataXmlPath)
	{
		this.dataXmlPath = dataXmlPath;
	}
}
