/*
 * Lists file-upload tasks whose records are kept in SharedPreferences, and hands unfinished ones
 * to LMainService's shared allTask list for uploading. On start it records a task for any LRSSBean
 * passed in the intent, then rebuilds every saved task, marking those whose uploaded size equals
 * their length as done and queuing the rest. refresh receives an Integer code and an LTaskInfo,
 * writes the reported path, length or progress back to the task's own preference file, and updates
 * the matching row. Taps change a row's status and may re-queue it; a long press deletes the
 * task's files and preference entries.
 */
package com.garvavia.network.myworkheze.upload.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传Activity
 *
 */
public class LFileUpManageActivity extends Activity implements LIWeiboActivity{

	// 上传任务列表集合
	private List<LTaskInfo> list = new ArrayList<LTaskInfo>();
	// 上传任务ListView列表
	private ListView listView;
	// 上传任务Adapter
	public LFileUpAdapter adapter;
	
	private ImageButton editer;
	private ImageButton manager;
	private ImageButton back;
	private RelativeLayout rl_1;
	private TextView tv_titlename;
	
	private LRSSBean xmlMsgBean;
	private String serverAddress;
	
	SharedPreferences MyPreferences;
	
	/**
	 * Codes read from param[0] in refresh; cases 2 to 5 match on the literal values rather than
	 * these names.
	 */
	public static final int CREATE_OVER = 0;// 创建rar文件结束
	public static final int UI_REFRESH_STATUS = 1;// 修改UI显示
	public static final int ERROR_CONNECTION = 2;// 修改UI显示 网络连接异常的状态
	public static final int NO_FILE = 3;// 执行上传时候,所要上传文件路径不对
	public static final int FILE_UP_OVER = 4;// 附属xml上传结束后,请求服务器刷新默认xml和生成对应的html
	public static final int FILE_UP_SIZE = 5;// 上传RAR包时候 报告进度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, which is why it comes ahead of the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_up_activity);
		// 在 Android 4.0后的版本中,Android不允许在主线程中访问网络
		if (android.os.Build.VERSION.SDK_INT > 9) {
			// Lifts the thread policy, so StrictMode stops no network call made on this thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// init creates the title lists, and findView binds the adapter to list before initData
		// adds rows to it.
		init();
		findView();
		initData();

	}
	
	private void init(){
		mtitleBeans = new ArrayList<>();
		mtitleBeans_4 = new ArrayList<>();
	}
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			xmlMsgBean = (LRSSBean) bundle.get("bean");
			if(xmlMsgBean!=null){
				// The random id becomes both the preference key value and the name of the task's
				// own preference file, so the restore loop below picks this new task up like any
				// saved one.
				String task_name = LCommonUtil.getUUID();
				String data_xml_path = xmlMsgBean.getDataXmlPath();
				System.out.println("=============== 开始 添加任务 =============== ");
				addTasks(task_name, null, data_xml_path);
			}
		}
		// Used only by the completion request in refresh case 4.
		serverAddress = "mob.example:8282";
		MyPreferences = this.getSharedPreferences("JWZT_Taskss", MODE_PRIVATE);
		String itemNum = MyPreferences.getString("dataNum", "");
		// "JWZT_Taskss" holds dataNum, the highest key number as a string, and keys data1..dataN. Each
		// key names a separate preference file with that task's fields; a deleted task's key is
		// removed. A non-numeric dataNum makes parseInt throw.
		if(itemNum!=null && !"".equals(itemNum)) {
			int i = Integer.parseInt(itemNum);
			// Keys start at data1, so dataNum itself is the last index and is included.
			for (int j = 1; j < i + 1; j++) {
				String key = MyPreferences.getString("data" + j, "");
				if (key != null && !"".equals(key)) {
					SharedPreferences pf = getSharedPreferences(key, MODE_PRIVATE);
					String task_name = pf.getString("task_name", "");
					String task_path = pf.getString("task_path", "");
					String task_length = pf.getString("task_length", "");
					String task_upsize = pf.getString("task_upsize", "");
					boolean task_isok = pf.getBoolean("task_isok", false);
					String data_xml_path = pf.getString("data_xml_path", "");
					// A key whose file lacks a name or draft path is skipped, as is any task whose
					// draft xml gives no bean.
					if ("".equals(task_name)||"".equals(data_xml_path) )
						continue;
					LRSSBean bean = LCommonActivity.getCaoGaoMsg(new File(data_xml_path));
					if(bean!=null){
						String task_title = bean.getTitle();
						LTaskInfo taskInfo = new LTaskInfo();
						taskInfo.setTask_title(task_title);
						taskInfo.setTask_name(task_name);
						taskInfo.setTask_path(task_path);
						taskInfo.setTask_length(task_length);
						taskInfo.setTask_upsize(task_upsize);
						taskInfo.setTask_isok(task_isok);
						System.out.println("setTask_isok===" + task_isok);
						taskInfo.setDataXmlPath(data_xml_path);
						taskInfo.setDataNum("data" + j);
						// Both values are strings. A new task has task_length "" and task_upsize
						// "0", so it is unequal and gets status -1 and is queued. A task with
						// "2048" and "2048" is shown as status 3 and not queued.
						if (taskInfo.getTask_length().equals(taskInfo.getTask_upsize())) {
							taskInfo.setTask_statu(3);
							list.add(taskInfo);
						} else {
							taskInfo.setTask_statu(-1);
							list.add(taskInfo);
							// Runs once per unfinished task, so this activity is added to
							// allActivity and the service is started again for each one.
							LMainService.allActivity.add(this);
							startService(new Intent(this, LMainService.class));
							init(taskInfo);
						}
					}
				}
			}
		}
	}

	private void findView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(backListener);
		rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
		rl_1.setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
		tv_titlename = (TextView) findViewById(R.id.titlename);
		tv_titlename.setText("掌上信息");
		editer = (ImageButton) findViewById(R.id.editer);
		editer.setOnClickListener(editerListener);
		manager = (ImageButton) findViewById(R.id.manager);
		manager.setClickable(false);
		listView = (ListView) findViewById(R.id.lv);
		adapter = new LFileUpAdapter(LFileUpManageActivity.this, list);
		listView.setAdapter(adapter);
		tv_titlename.setText("");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Status 1 goes to 2; status 2 goes to 1, but only when getTaskstop() is 0; and
				// status 4 goes to 1. In both cases that reach 1, the task is re-queued if it is
				// absent from allTask. Other statuses, such as 3 and -1, ignore taps.
				LTaskInfo taskInfo = list.get(position);
				int task_statu = taskInfo.getTask_statu();
				switch (task_statu) {
				case 1:
					taskInfo.setTask_statu(2);
					list.set(position, taskInfo);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					// The shared task with the same name is given task status 1. Tasks are matched
					// by task_name because the service's objects need not be the ones in this
					// list.
					for (int i = 0; i < LMainService.allTask.size(); i++) {
						LTaskInfo ti = LMainService.allTask.get(i);
						if(ti.getTask_name().equals(taskInfo.getTask_name())){
							ti.setTaskStatus(1);
						}
					}
					
					break;
				case 2:
					if(taskInfo.getTaskstop()==0){
						taskInfo.setTask_statu(1);
						list.set(position, taskInfo);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						// indexOf finding no match means the service no longer holds this task, so
						// it is reset to task status 0 and handed back through init.
						if(LMainService.allTask.indexOf(taskInfo)<=-1){
							taskInfo.setTaskStatus(0);
							init(taskInfo);
						}
					}
					break;
				case 4:
					taskInfo.setTask_statu(1);
					list.set(position, taskInfo);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					
					if(LMainService.allTask.indexOf(taskInfo)<=-1){
						taskInfo.setTaskStatus(0);
						init(taskInfo);
					}
					break;
				default:
					break;
				}

			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View view, final int arg2, long arg3) {
				AlertDialog ad = new AlertDialog.Builder(LFileUpManageActivity.this).setTitle("操作选项")
						.setItems(new CharSequence[] { "删除", "取消" }, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									LTaskInfo task = list.get(arg2);
									// 删除任务列表中 对应的 任务
									LMainService.allTask.remove(task);
									// 删除任务xml 和 对应的uploading xml caogao xml 
									String xmlPath = task.getDataXmlPath();
									// For an xmlPath ".../uploading/a.xml", the copy is
									// ".../uploading/a-copy.xml" and the draft is
									// ".../caogao/a.xml". None of the three is deleted unless the
									// first file exists.
									File file = new File(xmlPath);
									// 备份的xml 路径
									String copyPath = xmlPath.replace(".xml", "-copy.xml");
									if(file.exists()){
										LFileUtil.delFile1(xmlPath);
										LFileUtil.delFile1(copyPath);
										LFileUtil.delFile1(xmlPath.replace("uploading", "caogao"));
									}else{
										System.out.println("%%%%%%%%%%%%  *任务对应的 稿件xml 不存在*  %%%%%%% %%%%%");
									}
									
									// 通过该item的key 从xml中删除这个 item
									SharedPreferences pf = getSharedPreferences("JWZT_Taskss", MODE_PRIVATE);
									// The per-task file name must be read before its index entry
									// is removed, because it is needed below to clear that file.
									String key = pf.getString(task.getDataNum(), "");
									String dataNum = pf.getString("dataNum", "");
									// With dataNum "4", deleting data4 stores "3", while deleting
									// data2 leaves "4" and an empty data2 slot.
									int itemNum = Integer.parseInt(dataNum);
									SharedPreferences.Editor editor = pf.edit();
									editor.remove(task.getDataNum());
									
									// Only the highest key lowers dataNum; a lower key is left
									// empty, as initData skips it, so no other task is dropped.
									if (("data" + itemNum).equals(task.getDataNum())) {
										editor.remove("dataNum");
										editor.putString("dataNum", itemNum - 1 + "");
									}
									editor.commit();
									SharedPreferences pff = getSharedPreferences(key, MODE_PRIVATE);
									SharedPreferences.Editor editorr = pff.edit();
									editorr.clear();
									editorr.commit();
									
									// Removing by arg2 relies on the list being unchanged since
									// the long press, the same index used for the get above.
									list.remove(arg2);
									adapter.notifyDataSetChanged();
									// 删除文件
									File f = new File(task.getTask_path());
									// The archive at task_path is removed last, after the
									// preference records are cleared.
									f.delete();
									System.out.println("删除 rar 包:" + f.exists());
									Toast.makeText(getApplicationContext(), "已删除", 0).show();
								}
							}
						}).show();
				return true;
			}
		});
	}
    /**
     * 新建list的 显示
     * @param task_name
     * @param task
     */
    private void addTasks(String task_name,File task, String data_xml_path){
    	// Appends the task as the next numbered key. With dataNum "3", it writes data4 to
    	// task_name and sets dataNum to "4". task_path and task_length stay unset until refresh
    	// CREATE_OVER stores them.
    	SharedPreferences pf = getSharedPreferences("JWZT_Taskss", MODE_PRIVATE);
		SharedPreferences.Editor edit = pf.edit();
		String itemNum = pf.getString("dataNum", "");
		if(itemNum!=null&&!"".equals(itemNum)){
			int i = Integer.parseInt(itemNum);
			edit.remove("dataNum");
			edit.putString("dataNum", i+1+"");
			edit.putString("data"+(i+1), task_name);
			edit.commit();
			
			SharedPreferences pff = getSharedPreferences(task_name, MODE_PRIVATE);
			SharedPreferences.Editor editor = pff.edit();
			editor.putString("task_name", task_name);
			editor.putString("task_upsize", "0");
			editor.putBoolean("task_isok", false);
			editor.putString("data_xml_path", data_xml_path);
			editor.commit();
		}else{
			// This is the first task, or any state where dataNum is missing or empty, which starts
			// numbering at data1.
			edit.putString("dataNum", "1");
			edit.putString("data"+1, task_name);
			edit.commit();
			
			SharedPreferences pff = getSharedPreferences(task_name, MODE_PRIVATE);
			SharedPreferences.Editor editor = pff.edit();
			editor.putString("task_name", task_name);
			editor.putString("task_upsize", "0");
			editor.putBoolean("task_isok", false);
			editor.putString("data_xml_path", data_xml_path);
			editor.commit();
		}
    }
	
	@Override
	public void init(LTaskInfo taskInfo) {
		// 启动文件上传线程
		LMainService.startThread();// 先本地 对接服务器 
		LMainService.allTask.add(taskInfo);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void refresh(final Object... param) {
		// param[0] must be an Integer, and for every non-default case except 3 param[1] must be an
		// LTaskInfo.
		switch ((Integer) param[0]) {
		case CREATE_OVER:
			// Stores the archive path and length so that a later restore can compare length with
			// uploaded size, then sets the matching row to status 1.
			LTaskInfo task = (LTaskInfo) param[1];
			String task_name = task.getTask_name();
			System.out.println("rar包文件创建完毕后返回的值：");
			System.out.println("UUID = " + task_name);
			System.out.println("rar-path = " + task.getTask_path());
			System.out.println("rar-length = " + task.getTask_length());
			SharedPreferences pff = getSharedPreferences(task_name, MODE_PRIVATE);
			SharedPreferences.Editor editor = pff.edit();
			editor.putString("task_path", task.getTask_path());
			editor.putString("task_length", task.getTask_length());
			editor.commit();
			for (int i = 0; i < list.size(); i++) {
				LTaskInfo t = list.get(i);
				if(task.getTask_name().equals(t.getTask_name())){
					t.setTask_statu(1);
					list.set(i, t);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case UI_REFRESH_STATUS:
			// The length and upload size are copied into the old row object, but the row is then
			// replaced by task_r itself.
			LTaskInfo task_r = (LTaskInfo) param[1];
			for (int i = 0; i < list.size(); i++) {
				LTaskInfo t = list.get(i);
				if(task_r.getTask_name().equals(t.getTask_name())){
					t.setTask_length(task_r.getTask_length());
					t.setTask_upsize(task_r.getLength()+"");
					list.set(i, task_r);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 2:
			// Saves the progress reached so far into task_upsize. The task is then dropped from
			// allTask and shown as status 4, and tapping it re-queues it.
			LTaskInfo task_i =(LTaskInfo)param[1];
			if(task_i!=null){
				SharedPreferences pff4 = getSharedPreferences(task_i.getTask_name(), MODE_PRIVATE);
				SharedPreferences.Editor edit4 = pff4.edit();
				edit4.remove("task_upsize");
				edit4.putString("task_upsize", task_i.getLength()+"");
				edit4.commit();
			}
			Toast.makeText(getApplicationContext(), "网络连接异常，请稍后再试...", 1).show();
			for (int i = 0; i < LMainService.allTask.size(); i++) {
				LTaskInfo t = LMainService.allTask.get(i);
				if(t.getTask_name().equals(task_i.getTask_name())){
					LMainService.allTask.remove(t);
				}
			}
			for (int i = 0; i < list.size(); i++) {
				LTaskInfo t = list.get(i);
				if(t.getTask_name().equals(task_i.getTask_name())){
					task_i.setTask_statu(4);
					list.set(i, t);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 3:
			Toast.makeText(getApplicationContext(), "所要上传的文件不存在（路径更改 或者 已经删除）...", 1).show();
			break;
		case 4:
			// The server is told the upload is complete by naming the archive as task name plus
			// ".zip".
			final LTaskInfo task1 = (LTaskInfo) param[1];
			final String file_name = task1.getTask_name()+".zip";
			// The request runs off the UI thread; its answer is handled back on it.
			new Thread(new Runnable() {
				public void run() {
					final String message = LSendRequestManager.sendUpOverRequest(serverAddress, file_name);
					runOnUiThread(new Runnable() {
						public void run() {
							// Reply "1" marks the task finished in its preference file and sets
							// the row to status 3. Replies other than "1" or "0" change nothing.
							if ("1".equals(message)) {
								//最终访问成功刷新任务状态
								SharedPreferences pff3 = getSharedPreferences(task1.getTask_name(), MODE_PRIVATE);
								SharedPreferences.Editor edit2 = pff3.edit();
								edit2.putBoolean("task_isok", true);
								edit2.remove("task_statu");
								edit2.commit();
								task1.setTask_isok(true);
								for (int i = 0; i < list.size(); i++) {
									LTaskInfo t = list.get(i);
									if(task1.getTask_name().equals(t.getTask_name())){
										t.setTask_statu(3);
										list.set(i, t);
										adapter.setList(list);
										adapter.notifyDataSetChanged();
									}
								}
							}
							// 网络请求 响应失败
							if("0".equals(message)){
								Toast.makeText(LFileUpManageActivity.this, "上传失败，请重试.", Toast.LENGTH_SHORT).show();
								for (int i = 0; i < LMainService.allTask.size(); i++) {
									LTaskInfo t = LMainService.allTask.get(i);
									if(t.getTask_name().equals(task1.getTask_name())){
										LMainService.allTask.remove(t);
									}
								}
								for (int i = 0; i < list.size(); i++) {
									LTaskInfo t = list.get(i);
									if(task1.getTask_name().equals(t.getTask_name())){
										task1.setTask_statu(4);
										list.set(i, t);
										adapter.setList(list);
										adapter.notifyDataSetChanged();
									}
								}
							}
						}
					});
				}
			}).start();
			break;
		case 5:
			// This case only persists the progress for the next restore; the list is not
			// refreshed.
			LTaskInfo task2 = (LTaskInfo) param[1];
			SharedPreferences pff4 = getSharedPreferences(task2.getTask_name(), MODE_PRIVATE);
			SharedPreferences.Editor edit4 = pff4.edit();
			edit4.remove("task_upsize");
			edit4.putString("task_upsize", task2.getLength()+"");
			edit4.commit();
			break;
		default:
			break;
		}
	}

	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Opens the editor and closes this screen.
	 */
	private View.OnClickListener editerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(LFileUpManageActivity.this, LEditActivity.class);
			startActivity(intent);
			finish();
		}
	};
	private List<ListTitleBean> mtitleBeans; // 专题title
	/**
	 * The cached file is named by the decimal hashCode of a fixed URL string, under AnQing/XML1 on
	 * external storage.
	 */
	private View.OnClickListener newsbiderListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String path = Environment.getExternalStorageDirectory() + "/AnQing/XML1/"
					+ String.valueOf("http://phone.example/nodeXml/11561.xml".hashCode()) + ".xml";
			File file = new File(path);
			Log.i("desc", path);
			Log.i("desc", path);
			Log.i("desc", path);
			if (file.exists()) {
				LFirstXmlParser axmlutil = new LFirstXmlParser();
				try {
					// If parsing throws, mtitleBeans keeps its earlier value, the empty list set
					// up by init, so the size check below still works.
					mtitleBeans = axmlutil.parserXml(path);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mtitleBeans.size() != 0) {
					for (ListTitleBean bean : mtitleBeans) {
						// Only beans whose attr parses to LAppContacts.FIVEATTR are kept. A
						// non-numeric attr makes parseInt throw.
						if (LAppContacts.FIVEATTR == Integer.parseInt(bean.getAttr())) {
							System.out.println(bean.getName());
							System.out.println(bean.getAddress().get(0));
							mtitleBeans_4.add(bean);
						}
					}
				}
			}
			mtitleBeans_4.size();
			finish();
		}
	};
	private List<ListTitleBean> mtitleBeans_4;
}
