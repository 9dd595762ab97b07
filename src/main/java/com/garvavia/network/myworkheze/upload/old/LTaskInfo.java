/*
 * Holds the state of one entry in the upload task queue: the widgets that show it (layouts,
 * preview, start and pause buttons, label, progress bar) and its data (title, id, file path,
 * sizes, status flags, report XML path and key). Every member is a plain field with a getter and a
 * setter. Setters store values as given, so the code values listed in the field comments hold only
 * by the callers' convention. Everyone who reads or updates a task shares this one object.
 */
package com.garvavia.network.myworkheze.upload.old;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

//上传任务队列中每一个任务的对象
public class LTaskInfo {

	private String 	task_title;//新闻标题
	/**
	 * The widget references are only stored; no method here creates, attaches or updates a view.
	 */
	private LinearLayout layout;//控件层 
	//垂直布局了,imgview 和 progbar
	private LinearLayout imgLayout;//图片、暂停按钮、和开始button布局	
	private LinearLayout myLayout;//图片、暂停按钮、和开始button布局
	private Button 	button_pre;//预览按钮
	private Button 	button_start;//开始按钮
	private Button 	button_stop;//暂停按钮
	private TextView textView;//文字描述
	private ProgressBar progressBar;//进度条
	private String task_name;//任务名字	ID
	private String task_path;//任务路径	
	/**
	 * The total and uploaded lengths are strings, so a progress calculation must parse both first;
	 * they are separate from the int length field.
	 */
	private String task_length;//总长度	
	private String task_upsize;//已经上传的长度
	private boolean task_isok;//是否队列完成
	/**
	 * task_statu and taskStatus are two distinct int fields with their own accessors; setting one
	 * does not change the other.
	 */
	private int task_statu;	//任务状态，已经结束还是上传中
	//视频长度
	private int length;
	/**
	 * A new object starts with startClick, taskStatus and taskstop at 0, which their comments
	 * define as clickable, in progress and not paused.
	 */
	private int startClick = 0;//可以点击  0 为可以  1 为不可以
	//上传任务状态  0为进行中   1为失败   2为成功
	private int taskStatus = 0;
	//上传暂停   0为未暂停   1为暂停
	private int taskstop = 0;
	public int getTaskstop() {
		return taskstop;
	}

	public void setTaskstop(int taskstop) {
		this.taskstop = taskstop;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public Button getButton_pre() {
		return button_pre;
	}

	public void setButton_pre(Button button_pre) {
		this.button_pre = button_pre;
	}

	public int getStartClick() {
		return startClick;
	}

	public void setStartClick(int startClick) {
		this.startClick = startClick;
	}

	public String getTask_title() {
		return task_title;
	}

	public void setTask_title(String task_title) {
		this.task_title = task_title;
	}

	//reportdata接口数据xml文件
	private String dataXmlPath;

	//JWZT_Taskss 中该任务的键 data1..dataN
	private String dataNum;

	/**
	 * Null until setDataXmlPath is called; no default path is assigned.
	 */
	public String getDataXmlPath() {
		return dataXmlPath;
	}

	public void setDataXmlPath(String dataXmlPath) {
		this.dataXmlPath = dataXmlPath;
	}

	public String getDataNum() {
		return dataNum;
	}

	public void setDataNum(String dataNum) {
		this.dataNum = dataNum;
	}

	public LinearLayout getLayout() {
		return layout;
	}

	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}
	

	/**
	 * @return the myLayout
	 */
	public LinearLayout getMyLayout() {
		return myLayout;
	}

	/**
	 * @param myLayout the myLayout to set
	 */
	public void setMyLayout(LinearLayout myLayout) {
		this.myLayout = myLayout;
	}

	public LinearLayout getImgLayout() {
		return imgLayout;
	}

	public void setImgLayout(LinearLayout imgLayout) {
		this.imgLayout = imgLayout;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * Holds the task id, per its field comment; nothing here checks that it is unique within the
	 * queue.
	 */
	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getTask_path() {
		return task_path;
	}

	public void setTask_path(String task_path) {
		this.task_path = task_path;
	}

	public String getTask_length() {
		return task_length;
	}

	public void setTask_length(String task_length) {
		this.task_length = task_length;
	}

	public String getTask_upsize() {
		return task_upsize;
	}

	public void setTask_upsize(String task_upsize) {
		this.task_upsize = task_upsize;
	}

	public boolean isTask_isok() {
		return task_isok;
	}

	public void setTask_isok(boolean task_isok) {
		this.task_isok = task_isok;
	}

	public int getTask_statu() {
		return task_statu;
	}

	public void setTask_statu(int task_statu) {
		this.task_statu = task_statu;
	}
	
	public Button getButton_start() {
		return button_start;
	}

	public void setButton_start(Button button_start) {
		this.button_start = button_start;
	}

	public Button getButton_stop() {
		return button_stop;
	}

	public void setButton_stop(Button button_stop) {
		this.button_stop = button_stop;
	}
	
}
