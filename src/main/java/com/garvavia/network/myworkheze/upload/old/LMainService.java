/*
 * Uploads queued tasks in the background. A worker thread started in onCreate polls the static
 * allTask queue once a second and handles the head task: it builds or reuses a zip beside the
 * task's XML file, asks LSendRequestManager for the server's resume offset, and streams the
 * remaining bytes in a chunked HTTP POST. Progress and results go out as numbered handler
 * messages, which reach the registered activity whose class name contains "FileUpManageActivity".
 * The static isrun flag keeps the loop alive: onCreate and onStart set it, and onDestroy clears
 * it.
 */
package com.garvavia.network.myworkheze.upload.old;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/*
 * 主服务  自动传送  运行线程 run 中 。
 */
public class LMainService extends Service implements Runnable {
	/**
	 * Static, so it is shared by every instance and thread of this class that runs the loop.
	 */
	public static boolean isrun = true;
	/**
	 * Searched by getActivityByName; the handler delivers messages only while an activity matching
	 * "FileUpManageActivity" is in this list.
	 */
	public static ArrayList<Activity> allActivity = new ArrayList<Activity>();
	/**
	 * run() always takes index 0 and holds this list's lock for the whole doTask call, so a task
	 * stays at the head until it is removed.
	 */
	public static List<LTaskInfo> allTask = new ArrayList<LTaskInfo>();

	/**
	 * 根据activity类名获取到对应的activity
	 */
	public static Activity getActivityByName(String className) {
		// Matches on a substring of the fully qualified class name and keeps looping, so when
		// several activities match, the last one in the list wins; returns null when none match.
		Activity goalActivity=null;
		for(Activity activity:allActivity)
		{
			if(activity.getClass().getName().indexOf(className)>=0)
			{
				goalActivity=activity;
			}
		}
		return goalActivity;
	}
	/**
	 * 获取handler
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages are dropped silently while the upload screen is not registered.
			if (LMainService.getActivityByName("FileUpManageActivity") == null) return;
			// Codes sent by doTask and run: 0 task started, 1 progress, 2 exception, 3 no task or
			// no zip (obj is an empty string), 4 upload confirmed, 5 rate update; each code is
			// passed unchanged to refresh with msg.obj, and other codes are ignored.
			switch(msg.what)
			{
				case 0://开始一项任务了
					//更新数据列表
					((LFileUpManageActivity)LMainService.getActivityByName("FileUpManageActivity")).refresh(0,msg.obj);
					break;
				case 1://显示进度条
					//更新进度条进度
					((LFileUpManageActivity)LMainService.getActivityByName("FileUpManageActivity")).refresh(1,msg.obj);
					break;
				case 2:
					((LFileUpManageActivity)LMainService.getActivityByName("FileUpManageActivity")).refresh(2,msg.obj);
					break;
				case 3:
					((LFileUpManageActivity)LMainService.getActivityByName("FileUpManageActivity")).refresh(3,msg.obj);
					break;
				case 4://任务完成
					((LFileUpManageActivity)LMainService.getActivityByName("FileUpManageActivity")).refresh(4,msg.obj);
					break;
				case 5:
					//更新传输速率
					((LFileUpManageActivity)LMainService.getActivityByName("FileUpManageActivity")).refresh(5,msg.obj);
					break;
			}
		}
	};
	/**
	 * 添加新任务
	 */
	public static void newTask(LTaskInfo taskInfo){
		System.out.println("#======== service 开始添加任务,allTask.size()="+allTask.size()+" =========#");
	}
	/**
	 * 服务入口
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * 服务创建
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		isrun = true;
		// Each onCreate starts one worker thread bound to this service instance.
		new Thread(this).start();
	}
	/**
	 * 启动线程
	 */
	public static void startThread(){
		new Thread(new LMainService()).start();
	}
	/**
	 * 服务close
	 */
	@Override
	public void onDestroy() {
		// run() checks this flag only between tasks, so an upload already in progress runs to the
		// end of its transfer loop.
		isrun = false;
		super.onDestroy();
	}
	/**
	 * 服务开始启动
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		isrun = true;
		Log.d("service","service is started");
		System.out.println("#======== service 开始启动 =========#");
	}
	/**
	 * 关闭服务
	 */
	public static void exitApp() {
		 
	}
	/**
	 * 线程
	 */
	public void run() 
	{
		LTaskInfo taskInfo = null;
		try 
		{
			System.out.println("#=============== 线程开始 ================#");
			while (isrun) 
			{
				synchronized(allTask){
					if(allTask.size()>0)
					{
						// If doTask throws, the task is removed here and code 2 is sent, so the
						// queue moves on instead of retrying the same head forever.
						taskInfo = allTask.get(0);
						try {
							doTask(taskInfo);
						} catch (Exception e) {
							e.printStackTrace();
							allTask.remove(taskInfo);
							Message msg = handler.obtainMessage();
							msg.what = 2;
							msg.obj = taskInfo;
							handler.sendMessage(msg);
						}
					}	
				}
				try {
					// The sleep happens outside the synchronized block, which gives other threads
					// a chance to change the queue.
					Thread.sleep(1 * 1000);
				} catch (Exception e) {
				}
			}
		} 
		catch (Exception e) 
		{	
			// Reached only when something outside the per-task try fails; it sends code 2 with the
			// last task seen, and the thread then ends.
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.obj = taskInfo;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}
	}
	/**
	 * 做任务
	 */
	@SuppressWarnings("deprecation")
	public void doTask(LTaskInfo taskInfo) throws Exception 
	{
		if (taskInfo != null) 
		{
			File xmlFile = new File(taskInfo.getDataXmlPath());
			// Directory of the XML file: for "/a/b/task.xml" this is "/a/b", and the zip becomes
			// "/a/b/<task name>.zip".
			String rarFilePath = xmlFile.getPath().substring(0, xmlFile.getPath().lastIndexOf("/"));// 存放打包生成的zip文件的文件夹路径
			File rar = new File(rarFilePath + "/" + taskInfo.getTask_name()+ ".zip");
			// An existing zip is reused unchanged, so a resumed upload sends the same bytes as
			// before.
			if (!rar.exists()) // zip文件不存在
			{
				ArrayList list = LCommonActivity.getCaoGaoMsg(xmlFile).getList();
				// Packs the draft's file list plus the "-copy.xml" sibling of the XML file, e.g.
				// task.xml adds task-copy.xml.
				list.add(new File(xmlFile.getPath().replace(".xml","-copy.xml")).getPath());
				// 打包
				rar = LFileUtil.packageFile(taskInfo.getTask_name(), rarFilePath, list);
			}

			if (rar.exists()) //zip文件存在
			{
				taskInfo.setTask_path(rar.getPath());
				// The length is stored as a decimal string and parsed back after the transfer to
				// tell whether the whole file was sent.
				taskInfo.setTask_length(rar.length() + "");//存储文件大小
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = taskInfo;
				if (handler != null) 
				{
					handler.sendMessage(msg);
				}

				int begin = 0;
				HttpURLConnection conn = null;
				OutputStream output = null;
				FileInputStream input = null;
				/*
				 * 连接服务器，获取断点 开始上传
				 */
				LServerMsgInfo backRealBean = LSendRequestManager.sendUpRequest(rar.getName());
				// When the request gets no reply, the task is dropped without any message to the
				// screen.
				if (backRealBean == null) //无法连接上服务器
				{
					allTask.remove(taskInfo);
					return;
				}
				// 与服务器端连接成功
				else 
				{
					try 
					{
						// The breakpoint is the byte offset the server already holds; a
						// non-numeric value throws and is reported as code 2.
						begin = Integer.parseInt(backRealBean.getBreakpoints());
						String urlpath = "http://"+LSendRequestManager.addressUrl+"/mobileServer/cms/service/cms.Interface.MobileServlet?function=UpLoadFile&FileID=";
						urlpath += rar.getName();
						URL url = new URL(urlpath);
						// 建立通道
						conn = (HttpURLConnection) url.openConnection();
						conn.setDoInput(true);
						conn.setDoOutput(true);
						conn.setUseCaches(true);
						conn.setRequestMethod("POST");
						conn.setUseCaches(false);
						conn.setInstanceFollowRedirects(true);
						// Chunked mode streams the body without a declared length, which varies
						// with the resume offset.
						conn.setChunkedStreamingMode(1024);
						conn.connect();
						// 通过outputStream写二进制内容
						output = conn.getOutputStream();
						// 建立文件读入通道
						input = new FileInputStream(rar);
						//跳转到begin处读起
						input.skip(begin);
						byte[] bs = new byte[1024];
						int len = 0;
						// Stops at end of file, when the task leaves allTask, or at status 1
						// (paused), which sets taskstop to 1. For example, a 3000-byte zip with
						// breakpoint 1024 sends 1024 and then 952 bytes, ending with begin = 3000.
						while (allTask.indexOf(taskInfo) > -1
								&& (len = input.read(bs)) != -1 )
						{
							if (taskInfo.getTaskStatus() == 1) //任务状态暂停--更改任务状态为服务器端暂停--退出
							{
								taskInfo.setTaskstop(1);
								break;
							}
							output.write(bs, 0, len);
							output.flush();// 上传文件
							begin += len;
							taskInfo.setLength(begin);
							msg = handler.obtainMessage();
							msg.what = 1;
							msg.obj = taskInfo;
							if (handler != null) 
							{
								handler.sendMessage(msg);
							}
							
							msg = handler.obtainMessage();
							msg.what = 5;
							msg.obj = taskInfo;
							if (handler != null) 
							{
								handler.sendMessage(msg);
							}
						}

						//上传的长度大于等于  压缩包的总长度--开始进行上传后的操作
						if (begin >= new Integer(taskInfo.getTask_length()))
						{
							input.close();
							InputStream is = conn.getInputStream();
							StringBuffer sb1 = new StringBuffer();
							int ss = 0;
							// 读取服务器端发来的信息
							while ((ss = is.read()) != -1)
								sb1.append((char) ss);

							output.close();
							// 将xml内容转换为utf-8 格式
							String xmldata = sb1.toString();
							xmldata = new String(xmldata.getBytes("iso8859-1"),"utf-8");
							System.out.println("上传后返回的  xml 信息为：");
							System.out.println(xmldata);
							String success = "";
							String message = "";
							// 获得SAXParserFactory实例
							try 
							{
								SAXParserFactory factory = SAXParserFactory.newInstance();
								// 获得SAXParser实例
								SAXParser saxParser = factory.newSAXParser();
								// 获得Reader对象
								XMLReader reader = saxParser.getXMLReader();
								// 创建一个自定义的Handler对象，以实现其中的方法
								LUploadHandler myhandler = new LUploadHandler();
								reader.setContentHandler(myhandler);
								// 开始解析
								reader.parse(new InputSource(new ByteArrayInputStream(xmldata.getBytes())));
								// The first two values are taken as the success code and message;
								// a parse error leaves both empty, which counts as not confirmed.
								List<String> values = myhandler.getValue();
								if (values != null && values.size() > 0) 
								{
									success = values.get(0);
									message = values.get(1);
								}
								System.out.println("success : " + success);
								System.out.println("rultmsg : " + message);
							} 
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							
							// A confirmed reply gives code 4 for a running task (status 0); a
							// paused task only has taskstop reset to 0.
							if ("1".equals(success) && "true".equals(message)) //文件上传成功
							{
								//如果不是暂停的，那么置为完成状态，否则置为最初的样子
								if (taskInfo.getTaskStatus() == 0) 
								{
									msg = handler.obtainMessage();
									msg.what = 4;
									msg.obj = taskInfo;
									if (handler != null) 
									{
										handler.sendMessage(msg);
									}
								} 
								else 
								{
									taskInfo.setTaskstop(0);
								}
							}
						} 
						//上传的长度<压缩包的长度
						else
						{
							// Partial transfer, after a pause or a removal: the reply is read the
							// same way, and a confirmed reply clears taskstop only when the pause
							// had set it.
							input.close();
							InputStream is = conn.getInputStream();
							StringBuffer sb1 = new StringBuffer();
							int ss = 0;
							// 读取服务器端发来的信息
							while ((ss = is.read()) != -1)
								sb1.append((char) ss);

							output.close();
							// 将xml内容转换为utf-8 格式
							String xmldata = sb1.toString();
							xmldata = new String(xmldata.getBytes("iso8859-1"),"utf-8");
							System.out.println("上传后返回的  xml 信息为：");
							System.out.println(xmldata);
							String success = "";
							String message = "";
							// 获得SAXParserFactory实例
							try 
							{
								SAXParserFactory factory = SAXParserFactory.newInstance();
								// 获得SAXParser实例
								SAXParser saxParser = factory.newSAXParser();
								// 获得Reader对象
								XMLReader reader = saxParser.getXMLReader();
								// 创建一个自定义的Handler对象，以实现其中的方法
								LUploadHandler myhandler = new LUploadHandler();
								reader.setContentHandler(myhandler);
								// 开始解析
								reader.parse(new InputSource(new ByteArrayInputStream(xmldata.getBytes())));
								List<String> values = myhandler.getValue();
								if (values != null && values.size() > 0) 
								{
									success = values.get(0);
									message = values.get(1);
								}
								System.out.println("success : " + success);
								System.out.println("rultmsg : " + message);
							} 
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							
							if ("1".equals(success) && "true".equals(message) && taskInfo.getTaskstop() == 1) 
							{
								taskInfo.setTaskstop(0);
							}
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						msg = handler.obtainMessage();
						msg.what = 2;
						msg.obj = taskInfo;
						if (handler != null) {
							handler.sendMessage(msg);
						}
					}
					finally
					{
						// Runs on every path, including after the earlier closes, so errors from
						// closing a second time are swallowed.
						try { if (input != null) input.close(); } catch (Exception e) {}
						try { if (output != null) output.close(); } catch (Exception e) {}
						if (conn != null) conn.disconnect();
					}
				}
			} 
			else 
			{
				Message msg = handler.obtainMessage();
				msg.what = 3;
				msg.obj = "";
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		} 
		else 
		{
			Message msg = handler.obtainMessage();
			msg.what = 3;
			msg.obj = "";
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}
		// Every normal return ends here, which removes the task and lets run() move to the next
		// one.
		allTask.remove(taskInfo);
	}
}
