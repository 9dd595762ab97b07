/*
 * Lists the names of plain files directly inside Configs.DownLoadPath in a simple ListView,
 * sorted, and shows the empty text when there are none. The folder is read once in onCreate, so
 * files added later appear only after the screen is opened again.
 */
package com.garvavia.network.myworkheze.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.uibase.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的下载: the files in the download folder (Configs.DownLoadPath), by name.
 */
public class DownLoadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<String> names = new ArrayList<String>();
        // listFiles returns null when the path does not exist or is not a directory, so that case
        // leaves names empty.
        File[] files = new File(Configs.DownLoadPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped and are not searched.
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        // Natural String order is case-sensitive: Z.mp3 sorts before a.mp3.
        Collections.sort(names);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        ((TextView) findViewById(R.id.tv_empty)).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
