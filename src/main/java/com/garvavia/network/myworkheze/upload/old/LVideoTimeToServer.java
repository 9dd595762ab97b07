/*
 * Reports how long a news item was viewed with one GET request and returns the UTF-8 response
 * text, or null on failure. doGet appends newsId, userId and reviewLong with "&", so path must
 * already hold a query string.
 */
package com.garvavia.network.myworkheze.upload.old;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

//视频频率上传给服务器
public class LVideoTimeToServer {

	public String doGet(String path, String newsId, String userId,
			int reviewLong) {

		String value_newsId = null;
		String value_userId = null;
		// If encoding throws, any id not yet encoded keeps its raw value; a null userId becomes an
		// empty parameter.
		try {
			value_newsId = URLEncoder.encode(newsId, "UTF-8");
			value_userId = URLEncoder.encode(userId, "UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
			// 编码失败时，未编码的参数使用原始值
			if (value_newsId == null) {
				value_newsId = newsId;
			}
			if (value_userId == null) {
				value_userId = userId;
			}
		}
		path = path + "&newsId=" + value_newsId +
				 "&userId=" + (value_userId == null ? "" : value_userId)
				+ "&reviewLong=" + reviewLong;
		System.out.println(path);

		if (path != null) {
			try {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				InputStream in = null;
				StringBuilder builder = new StringBuilder();
				try {
					in = conn.getInputStream();
					int i = -1;
					while ((i = in.read()) != -1) {
						builder.append((char) i);
					}
				} finally {
					try {
						if (in != null) {
							in.close();
						}
					} finally {
						conn.disconnect();
					}
				}
				// Each byte was stored as a char from 0 to 255, so ISO-8859-1 restores the bytes
				// for UTF-8 decoding.
				value_newsId = new String(builder.toString().getBytes(
						"iso8859-1"), "utf-8");
				System.out.println("VideoTimeToServer===" + value_newsId);
				return value_newsId;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		} else {
			return null;
		}
	}
}
