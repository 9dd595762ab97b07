/*
 * SAX handler that fills one LRSSBean. Text inside action, mode, node, username and datetime is
 * stored as each piece arrives, while title and content text is accumulated in full. Every path
 * element's text goes into a list, which endDocument attaches to the bean, so getBean shows the
 * paths only after parsing ends.
 */
package com.garvavia.network.myworkheze.upload.old;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LRSSHandler extends DefaultHandler 
{
	String tagName = "";
	ArrayList list = new ArrayList();
	LRSSBean bean = new LRSSBean();
	StringBuilder content = new StringBuilder();
	
	@Override
	public void startDocument() throws SAXException
	{
	}
	@Override
	public void endDocument() throws SAXException
	{
		bean.setList(list);
	}
	public LRSSBean getBean()
	{
		return bean;
	}
	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException 
	{
		tagName = localName;
		// title and content share this buffer, and it is cleared at every start tag, so each
		// element accumulates only its own text.
		content.setLength(0);
	}
	@Override
	public void endElement(String uri, String localName,
			String qName) throws SAXException 
	{
		// Resetting here keeps the whitespace between elements from overwriting fields.
		tagName = "";
	}
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (tagName.equals("action"))
		{
			bean.setAction(new String(ch,start,length));
		}
		if (tagName.equals("mode"))
		{
			bean.setMode(new String(ch,start,length));
		}
		if (tagName.equals("title"))
		{
			// Text can arrive over several characters calls; appending and setting again keeps the
			// whole value, e.g. "Hel" then "lo" ends as "Hello".
			content.append(ch, start, length);
			bean.setTitle(content.toString());
		}
		if (tagName.equals("node"))
		{
			bean.setType(new String(ch,start,length));
		}
		if (tagName.equals("content"))
		{
			content.append(ch, start, length);
			bean.setContent(content.toString());
		}
		if (tagName.equals("username"))
		{
			bean.setAuthor(new String(ch,start,length));
		}
		if (tagName.equals("datetime"))
		{
			bean.setDatetime(new String(ch,start,length));
		}
		if (tagName.equals("path"))
		{
			String path = new String(ch,start,length);
			list.add(path);
		}
	}
}
