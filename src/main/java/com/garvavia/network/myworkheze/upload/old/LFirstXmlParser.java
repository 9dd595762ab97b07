/*
 * Parses a local column XML file with DOM into ListTitleBean objects, one per node element. Each
 * bean takes the trimmed text of the first name and attr elements under its node and the trimmed
 * text of every address element under it.
 */
package com.garvavia.network.myworkheze.upload.old;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 解析栏目xml：每个 node 元素的 name、attr 和 address
 */
public class LFirstXmlParser {

	public List<ListTitleBean> parserXml(String path) throws Exception {
		List<ListTitleBean> beans = new ArrayList<ListTitleBean>();
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
		// getElementsByTagName searches all descendants, so node elements nested inside others are
		// returned as well, in document order.
		NodeList nodes = doc.getElementsByTagName("node");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element node = (Element) nodes.item(i);
			ListTitleBean bean = new ListTitleBean();
			bean.setName(text(node, "name"));
			bean.setAttr(text(node, "attr"));
			NodeList address = node.getElementsByTagName("address");
			for (int j = 0; j < address.getLength(); j++) {
				bean.getAddress().add(address.item(j).getTextContent().trim());
			}
			beans.add(bean);
		}
		return beans;
	}

	private String text(Element node, String tag) {
		NodeList list = node.getElementsByTagName(tag);
		// A missing tag gives an empty string instead of null, so the bean's name and attr are
		// never null.
		return list.getLength() > 0 ? list.item(0).getTextContent().trim() : "";
	}
}
