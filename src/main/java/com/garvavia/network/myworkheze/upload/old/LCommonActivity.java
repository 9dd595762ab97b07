/*
 * Base activity with network and draft helpers. Static methods test connectivity either through
 * ConnectivityManager or with a request that counts as online only on HTTP 200. Another parses a
 * saved draft XML file into an LRSSBean through LRSSHandler. Instance methods show a toast near
 * the top of the screen and swap the task list held in LMainService for LCommonUtil's copy.
 */
package com.garvavia.network.myworkheze.upload.old;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class LCommonActivity extends Activity{
	SharedPreferences MyPreferences;
	
	public void searchTask(Context con){
		System.out.println("##备份前的任务数量为"+LMainService.allTask.size()+"__"+LCommonUtil.copyTask.size());
		// The worker thread is started before allTask is replaced.
		LMainService.startThread();
		// After this assignment both fields refer to the same collection, so changes through one
		// are seen through the other.
		LMainService.allTask=LCommonUtil.copyTask;
		System.out.println("##备份后的任务数量为"+LMainService.allTask.size()+"__"+LMainService.allTask.size());
	}

	/**
	 * 檢查網絡連接狀態
	 */
	public static boolean checkInternetConnection(String urls,String encode) {
		HttpURLConnection urlc = null;
		try {
			URL url = new URL(urls);
			urlc = (HttpURLConnection) url.openConnection();
			urlc.setRequestMethod("GET");
			urlc.setDoOutput(false);
			urlc.setDoInput(true);
			urlc.setRequestProperty("User-Agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows 2000)");
			urlc.setRequestProperty("Content-type", "text/html; charset="+encode);
			// Only connecting is limited to 5 seconds; no read timeout is set.
			urlc.setConnectTimeout(5000);
			urlc.connect();
			int responseCode = urlc.getResponseCode();
			// Any other status, e.g. 302 or 404, gives false, as does any exception.
			if (responseCode == 200) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (urlc != null) {
				urlc.disconnect();
			}
		}
	}

	// 检测网络在线状态
	public static boolean checkNetWorkStatus(Context context) {
		boolean result;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isConnected()) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	public static boolean checkURL(String urlStr){
		boolean ts=false;
	    HttpURLConnection urlC = null;
	    try {
	        URL url = new URL(urlStr);
	        urlC = (HttpURLConnection) url.openConnection();
	        
	        // getResponseCode connects implicitly; no timeouts are set here.
	        if (urlC .getResponseCode() == 200) {
	        	ts=true;
	        }
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        if (urlC != null) {
	            urlC.disconnect();
	        }
	    }
	    return ts;
	}

	/**
    * 检查网络是否可用（正在连接也算可用）
    */
   public static boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection still being set up counts as available here, while checkNetWorkStatus
        // requires a completed connection.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
   }
	

	public void DisplayToast(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		// The y offset of 220 is in pixels below the top edge.
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}
	
	////////解析上次备份时候的草稿文件
	public static LRSSBean getCaoGaoMsg(File file){
		LRSSBean bean=null;
		FileInputStream input = null;
	    try  {
	    	input = new FileInputStream(file);		
			SAXParserFactory factory=SAXParserFactory.newInstance();
	    	SAXParser parser=factory.newSAXParser();
	    	XMLReader reader = parser.getXMLReader();
	    	LRSSHandler handler=new LRSSHandler();
	    	reader.setContentHandler(handler);
	    	reader.parse(new InputSource(input));
	    	input.close();
	    	// Any parse or I/O failure leaves the method returning null.
	    	bean = handler.getBean();	    	
		}  catch (Exception e) {
			e.printStackTrace();
			bean = null;
		} finally {
			if (input != null) {
				try {
					// Closes the stream on the failure path; closing an already-closed
					// FileInputStream has no effect.
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bean;
	}
}
