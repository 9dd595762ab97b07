/*
 * Sends a feedback form as a GET request and returns the response body as text, or null on any
 * connection or read failure. doGet URL-encodes the title, content, phone number and email as
 * UTF-8 and appends them to path as a query string that starts with "?". It then reads the whole
 * response one byte at a time and decodes it as UTF-8.
 */
package com.garvavia.network.myworkheze.upload.old;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

//意见反馈
public class LSuggestToServer {

	public String doGet(String path, String title, String content,
			String phonenumber, String email) {

		String value_title = null;
		String value_content = null;
		String value_phonenumber = null;
		String value_email = null;
		// Encoding stops at the first exception, so that parameter and every later one fall back
		// to its raw value; a null phone number or email becomes an empty parameter.
		try {
			value_title = URLEncoder.encode(title, "UTF-8");
			value_content = URLEncoder.encode(content, "UTF-8");
			value_phonenumber = URLEncoder.encode(phonenumber, "UTF-8");
			value_email = URLEncoder.encode(email, "UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
			// 编码失败时，未编码的参数使用原始值
			if (value_title == null) {
				value_title = title;
			}
			if (value_content == null) {
				value_content = content;
			}
			if (value_phonenumber == null) {
				value_phonenumber = phonenumber;
			}
			if (value_email == null) {
				value_email = email;
			}
		}
		path = path + "?title=" + value_title+ "&content=" + value_content + "&phonenumber=" + (value_phonenumber == null ? "" : value_phonenumber)
				 + "&email=" + (value_email==null ? "" : value_email);
		System.out.println(path);

		if (path != null) {
			HttpURLConnection conn = null;
			InputStream in = null;
			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				in = conn.getInputStream();
				StringBuilder builder = new StringBuilder();
				int i = -1;
				while ((i = in.read()) != -1) {
					builder.append((char) i);
				}
				// Each byte was appended as one char from 0 to 255, so ISO-8859-1 turns the chars
				// back into the same bytes before they are decoded as UTF-8.
				value_title = new String(builder.toString().getBytes(
						"iso8859-1"), "utf-8");
				return value_title;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

		} else {
			return null;
		}
	}

}
