/*
 * SAX handler that keeps the last non-empty, trimmed text found inside an "uploadaddress" element.
 * getValue returns that text after parsing, or an empty string if none was found.
 */
package com.garvavia.network.myworkheze.upload.old;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//上传地址
public class LUploadAddressHandler extends DefaultHandler {
	String tagName = "";
	String address = "";
	
	@Override
	public void startDocument() throws SAXException {
		System.out.println("================== START_Document =====================");
	}
	@Override
	public void endDocument() throws SAXException {
		System.out.println("=================== END_Document ====================");
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		// tagName is never cleared when an element ends, so whitespace after the closing tag still
		// arrives under the old name; trimming and the empty check stop it from erasing the stored
		// address.
		tagName = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if(tagName.equals("uploadaddress")){
			String value = new String(ch, start, length).trim();
			if("".equals(value) || value == null){
				
			}else{
				address = value;
			}
			System.out.println("address:" + address);
		}
	}
	
	public String getValue(){
		return address;
	}
}
