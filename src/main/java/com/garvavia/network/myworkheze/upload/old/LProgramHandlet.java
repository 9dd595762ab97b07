/*
 * SAX handler that collects program entries. Each Pname element reserves a slot in list, its
 * non-empty text fills that slot with a new LProgramInfo, and each non-empty Pid text is queued in
 * programIdList. getValue pairs the two by position, skips slots that stayed null and gives each
 * kept entry the id at the same index.
 */
package com.garvavia.network.myworkheze.upload.old;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LProgramHandlet extends DefaultHandler
{
	String tagName = "";
	List<LProgramInfo> list = new ArrayList<LProgramInfo>(); 
	List<String> programIdList = new ArrayList<String>();
	@Override
	public void startDocument() throws SAXException 
	{
	}
	
	@Override
	public void endDocument() throws SAXException
	{
	}
	
	public List getValue()
	{
		List<LProgramInfo> result = new ArrayList<LProgramInfo>();
		for(int i=0;i<list.size();i++)
		{
			LProgramInfo info = list.get(i);
			if (info != null)
			{
				info.setpId(programIdList.get(i));
				result.add(info);
			}
		}
		return result;
	}
	
	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException 
	{	
		tagName = localName;	
		if ("Pname".equals(localName))
		{
			// The placeholder keeps list positions aligned with Pname elements, so a blank name
			// still takes up an index.
			list.add(null);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException 
	{
		LProgramInfo info = null;
		if (tagName.equals("Pname"))
		{
			String str = new String(ch, start, length).trim();
			if (str != null && !"null".equals(str) && !"".equals(str)) 
			{
				info = new LProgramInfo();
				info.setpName(str);
			}
		}
		
		if (tagName.equals("Pid")) 
		{
			String pid = new String(ch, start, length).trim();
			if (!"".equals(pid) && pid!=null)
			{
				programIdList.add(pid);
			}
		}
		
		if (info != null) 
		{
			// tagName is never reset, so whitespace after a closing tag still reaches these
			// checks; trimming makes that text empty, and it leaves the slot unchanged.
			list.set(list.size() - 1, info);
		}
	}
}
