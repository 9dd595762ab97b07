/*
 * Collects a tip-off draft in one LRSSBean: the typed title and content, and the paths of picked
 * pictures and videos, copied to local files when needed. The record button saves the texts into
 * the bean, hands it to the recording screen and closes this one; that screen reopens this one
 * with the bean. Sending checks the texts, the login and the network, writes the draft as XML
 * twice under AnQing/uploading, stores the XML path on the bean and passes the bean to the upload
 * list. Every handler reads and changes the same bean.
 */
package com.garvavia.network.myworkheze.upload.old;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 爆料编辑：标题、内容，选择图片、视频或录制视频，生成稿件xml后交给上传列表上传。
 * 栏目名称和栏目id由 "findname" 和 "typeid" 传入；从录像界面返回时稿件在 "bean" 中。
 */
public class LEditActivity extends LCommonActivity implements View.OnClickListener {
	/**
	 * Request codes for the file picker; onActivityResult saves a VIDEO pick as an .mp4 copy and
	 * any other pick as a .jpg copy.
	 */
	private static final int PHOTO = 1;
	private static final int VIDEO = 2;

	private EditText et_title;
	private EditText et_content;
	private TextView tv_files;
	/**
	 * The draft being edited; it is read and changed by every handler here and is carried to the
	 * recording and upload-list screens.
	 */
	private LRSSBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_edit_activity);
		// A draft returning from the recording screen keeps its texts and files; only a new draft
		// takes its column id from "typeid".
		bean = (LRSSBean) getIntent().getSerializableExtra("bean");
		if (bean == null) {
			bean = new LRSSBean();
			bean.setType(getIntent().getStringExtra("typeid"));
		}
		String findname = getIntent().getStringExtra("findname");
		((TextView) findViewById(R.id.titlename)).setText(findname != null && !"".equals(findname) ? findname : "我要爆料");
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_files = (TextView) findViewById(R.id.tv_files);
		et_title.setText(bean.getTitle());
		et_content.setText(bean.getContent());
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.manager).setOnClickListener(this);
		findViewById(R.id.btn_photo).setOnClickListener(this);
		findViewById(R.id.btn_video).setOnClickListener(this);
		findViewById(R.id.btn_record).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		// Lists any files the draft already holds, such as a video returned from recording.
		showFiles();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.manager:
			startActivity(new Intent(this, LFileUpManageActivity.class));
			finish();
			break;
		case R.id.btn_photo:
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PHOTO);
			break;
		case R.id.btn_video:
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), VIDEO);
			break;
		case R.id.btn_record:
			// 录像界面录完后带着稿件重新打开本界面
			keepText();
			Intent intent = new Intent(this, LCameraTranscribeTest.class);
			intent.putExtra("bean", bean);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_send:
			send();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a Uri, adds nothing.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			// The stored path is what showFiles lists and toXml writes as a path element.
			bean.getList().add(copyFile(data.getData(), requestCode == VIDEO ? ".mp4" : ".jpg"));
			showFiles();
		} catch (IOException e) {
			e.printStackTrace();
			DisplayToast("文件读取失败");
		}
	}

	private void send() {
		// Texts are trimmed into the bean before the checks, so input made only of spaces counts
		// as empty.
		keepText();
		if (bean.getTitle().length() == 0) {
			DisplayToast("请输入标题");
			return;
		}
		if (bean.getContent().length() == 0) {
			DisplayToast("请输入爆料内容");
			return;
		}
		LoginResultBean user = ((MyNetWorkApplication) getApplication()).getLoginResultBean();
		// With nobody logged in, the login screen opens and this screen stays open with the draft
		// unsent.
		if (user == null) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		if (!checkNetWorkStatus(this)) {
			DisplayToast("网络连接异常，请稍后再试...");
			return;
		}
		bean.setAuthor(user.getUsername());
		bean.setDatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// Each send gets a new random name, e.g. AnQing/uploading/<32 hex>.xml, with the copy
		// beside it as <32 hex>-copy.xml.
		String xmlPath = newFilePath("uploading") + "/" + LCommonUtil.getUUID() + ".xml";
		try {
			// 稿件xml留在本地供上传列表读取，-copy.xml 随文件一起打包上传
			String xml = toXml(user.getUserID());
			write(xmlPath, xml);
			write(xmlPath.replace(".xml", "-copy.xml"), xml);
		} catch (IOException e) {
			e.printStackTrace();
			DisplayToast("稿件保存失败");
			return;
		}
		// The path is set only after both writes succeed; if either write fails, the method
		// returns before this and the upload list is not opened.
		bean.setDataXmlPath(xmlPath);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		startActivity(new Intent(this, LFileUpManageActivity.class).putExtras(bundle));
		finish();
	}

	private void keepText() {
		bean.setTitle(et_title.getText().toString().trim());
		bean.setContent(et_content.getText().toString().trim());
	}

	private void showFiles() {
		StringBuilder files = new StringBuilder();
		// Only each file's name is shown, one per line; trim drops the trailing newline.
		for (Object path : bean.getList()) {
			files.append(new File(path.toString()).getName()).append('\n');
		}
		tv_files.setText(files.toString().trim());
	}

	// 稿件xml：LRSSHandler 读取 title、node、content、username、datetime、path
	private String toXml(String userId) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><report>");
		tag(xml, "title", bean.getTitle());
		tag(xml, "node", bean.getType());
		tag(xml, "content", bean.getContent());
		tag(xml, "username", bean.getAuthor());
		tag(xml, "userid", userId);
		tag(xml, "datetime", bean.getDatetime());
		for (Object path : bean.getList()) {
			tag(xml, "path", path.toString());
		}
		return xml.append("</report>").toString();
	}

	private void tag(StringBuilder xml, String name, String value) {
		// Escapes & before < and >, so the entities added for < and > are not escaped again; a
		// null value becomes an empty element.
		String text = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		xml.append('<').append(name).append('>').append(text).append("</").append(name).append('>');
	}

	private void write(String path, String text) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	// 选中的图片或视频复制到 AnQing/Image 下
	private String copyFile(Uri uri, String suffix) throws IOException {
		// A file Uri already names a path on disk, so that path is kept and nothing is copied.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Other Uris are streamed into AnQing/Image under a random name, so the draft can hold a
		// plain file path for them as well.
		File file = new File(newFilePath("Image"), LCommonUtil.getUUID() + suffix);
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				for (int len; (len = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return file.getPath();
	}

	private String newFilePath(String dir) {
		// Folders sit under the external storage root; if mkdirs can't make one, the later
		// FileOutputStream throws IOException, which the callers report with a toast.
		File fs = new File(Environment.getExternalStorageDirectory() + "/AnQing/" + dir);
		if (!fs.exists()) {
			fs.mkdirs();
		}
		return fs.getPath();
	}
}
