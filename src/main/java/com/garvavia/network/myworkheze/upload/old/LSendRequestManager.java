/*
 * Sends HTTP GET requests to the upload server and reads each XML reply with a SAX handler.
 * sendUpRequest asks, before an upload, how much of a file the server already has;
 * sendUpOverRequest asks the server to process a finished file. Both URL-encode the file name, and
 * both return a fallback value on failure instead of throwing.
 */
package com.garvavia.network.myworkheze.upload.old;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 与上传服务器的请求：上传前取断点，上传后通知服务器处理
 */
public class LSendRequestManager {
	// 上传服务器地址（主机:端口）
	public static String addressUrl = "mob.example:8282";

	private static final String SERVLET = "/mobileServer/cms/service/cms.Interface.MobileServlet?function=";

	/**
	 * 上传前请求服务器，返回该文件已上传的断点；连不上服务器时返回null
	 */
	public static LServerMsgInfo sendUpRequest(String fileName) {
		try {
			LRarUpHandler handler = new LRarUpHandler();
			// This request goes to addressUrl; the result is whatever LRarUpHandler read from the
			// reply.
			parse("http://" + addressUrl + SERVLET + "UpLoadRequest&FileID=" + URLEncoder.encode(fileName, "UTF-8"), handler);
			return handler.getValue();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 文件上传结束后请求服务器处理该文件：返回 "1" 成功，"0" 失败
	 */
	public static String sendUpOverRequest(String serverAddress, String fileName) {
		try {
			LUploadHandler handler = new LUploadHandler();
			// This request takes its host from the argument instead of addressUrl.
			parse("http://" + serverAddress + SERVLET + "UpLoadOver&FileID=" + URLEncoder.encode(fileName, "UTF-8"), handler);
			List values = handler.getValue();
			// Only the first value the handler collected counts; an empty reply, like any
			// exception, yields "0".
			return values.size() > 0 ? values.get(0).toString() : "0";
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}

	private static void parse(String path, DefaultHandler handler) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		// The 5-second limit covers connecting only; reading the reply uses the connection's own
		// read timeout.
		conn.setConnectTimeout(5000);
		InputStream in = conn.getInputStream();
		try {
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			reader.parse(new InputSource(in));
		} finally {
			in.close();
		}
	}
}
