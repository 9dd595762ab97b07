/*
 * SAX handler that records the text of Success and DistributionPoint elements and prints markers
 * at the start and end of the document. getValue returns only the DistributionPoint text, or an
 * empty string if that element never appeared.
 */
package com.garvavia.network.myworkheze.upload.old;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LRealBackHandler extends DefaultHandler 
{

	String tagName = "";
	String Success = "";
	String UpPoint = "";

	@Override
	public void startDocument() throws SAXException
	{

		System.out.println("================== START_Document =====================");
	}

	@Override
	public void endDocument() throws SAXException
	{
		System.out.println("=================== END_Document ====================");
	}

	public String getValue() 
	{
		return UpPoint;
	}

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException 
	{
		tagName = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Reset on every end tag, so only text directly inside the two elements is stored; a later
		// element with the same name overwrites an earlier one.
		tagName = "";
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		if (tagName.equals("Success")) 
		{
			Success = new String(ch, start, length);
		}

		if (tagName.equals("DistributionPoint")) 
		{
			UpPoint = new String(ch, start, length);
		}
	}
}
