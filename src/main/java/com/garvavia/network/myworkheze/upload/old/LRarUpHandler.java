/*
 * SAX handler that reads an upload-request reply into one LServerMsgInfo. Text inside Success,
 * FileID, Breakpoints and message elements is copied to the matching field, and getValue returns
 * that object once parsing ends.
 */
package com.garvavia.network.myworkheze.upload.old;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LRarUpHandler extends DefaultHandler{
	String tagName = "";
	LServerMsgInfo info = new LServerMsgInfo();
	@Override
	public void startDocument() throws SAXException 
	{
	}
	@Override
	public void endDocument() throws SAXException
	{
	}
	public LServerMsgInfo getValue()
	{
		return info;
	}
	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException 
	{
		tagName = localName;
	}
	@Override
	public void endElement(String uri, String localName,
			String qName) throws SAXException 
	{
		// Clearing the tag name on each end tag keeps the text between elements from overwriting a
		// field; a value split over several characters calls keeps only its last piece.
		tagName = "";
	}
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (tagName.equals("Success"))
		{
			info.setSuccess(new String(ch,start,length));
		}
		if (tagName.equals("FileID"))
		{
			info.setFileID(new String(ch,start,length));
		}
		if (tagName.equals("Breakpoints"))
		{
			info.setBreakpoints(new String(ch,start,length));
		}
		if (tagName.equals("message"))
		{
			info.setMessage(new String(ch,start,length));
		}
	}
}
