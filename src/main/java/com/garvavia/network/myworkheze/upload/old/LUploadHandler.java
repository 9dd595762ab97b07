/*
 * SAX handler that collects the text of "Success", "message" and "newsId" elements into one
 * untyped list in document order; getValue returns that same list object.
 */
package com.garvavia.network.myworkheze.upload.old;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LUploadHandler extends DefaultHandler {
	String tagName = "";// 存储标签名字
	ArrayList list = new ArrayList();

	public List getValue() {
		return list;
	}

	public void startElement(String uri, String localName, String name,
			Attributes atts) throws SAXException {
		this.tagName = localName;
	}

	/**
	 * Each characters callback adds its own entry, so list positions follow the order of the
	 * callbacks, not the element names.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (this.tagName.equals("Success")) {
			list.add(new String(ch, start, length));
		}
		if (this.tagName.equals("message")) {
			list.add(new String(ch, start, length));
		}
		if (this.tagName.equals("newsId")) {
			list.add(new String(ch, start, length));
		}
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Clearing tagName here keeps whitespace between elements from being added under the
		// previous name.
		this.tagName = "";
	}

	public void endDocument() throws SAXException {
		
	}

	public void startDocument() throws SAXException {
	}
}
