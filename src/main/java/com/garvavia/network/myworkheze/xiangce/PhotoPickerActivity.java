/*
 * Lets the user pick images from the device media store and hands them to the shared Bimp list.
 * onCreate loads every image path into photos, newest first, and a grid shows each path with a
 * check mark driven by the selected list. Tapping a cell toggles its path in selected, keeping
 * selected plus the images already in Bimp.tempSelectBitmap below the max_num extra. Only commit
 * turns the selection into ItemImage entries; leaving with the back button discards it.
 */
package com.garvavia.network.myworkheze.xiangce;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出手机里的图片（媒体库，新的在前），点选最多 max_num 张（连同已选的），
 * 点"完成"把选中的加进 Bimp.tempSelectBitmap，返回 RESULT_OK。
 */
public class PhotoPickerActivity extends Activity {
    private List<String> photos = new ArrayList<String>();
    private List<String> selected = new ArrayList<String>();
    private int maxNum;
    private TextView tv_commit;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker_layout);
        // Defaults to 9 when the caller passes no max_num; the cap also counts images already in
        // Bimp.
        maxNum = getIntent().getIntExtra("max_num", 9);
        // Only the file path column is requested, so cursor.getString(0) below is that path; a
        // null cursor just leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        GridView gv_photos = (GridView) findViewById(R.id.gv_photos);
        // One set of options serves every cell: a placeholder while loading and on failure, memory
        // caching, and RGB_565 decoding, which uses 2 bytes per pixel instead of 4.
        final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.replace)
                .showImageOnFail(R.drawable.replace).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused as they are; the image and the check state are both
                // set again below on every bind, so a reused cell never keeps another photo's
                // state.
                if (convertView == null) {
                    convertView = LayoutInflater.from(PhotoPickerActivity.this).inflate(R.layout.photo_picker_item, parent, false);
                }
                ImageLoader.getInstance().displayImage("file://" + photos.get(position),
                        (ImageView) convertView.findViewById(R.id.iv_photo), options);
                // The check state is recomputed from selected on every bind.
                convertView.findViewById(R.id.iv_check).setSelected(selected.contains(photos.get(position)));
                return convertView;
            }
        };
        gv_photos.setAdapter(adapter);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                // A tap on a selected path always deselects it, even at the cap, so the user can
                // swap one image for another.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() + Bimp.tempSelectBitmap.size() < maxNum) {
                    selected.add(path);
                } else {
                    UserToast.toSetToast(PhotoPickerActivity.this, "最多选择" + maxNum + "张图片");
                }
                // The counter shows only this screen's picks over max_num, not the images already
                // in Bimp, and it is refreshed on every tap, including a rejected one.
                tv_commit.setText("完成(" + selected.size() + "/" + maxNum + ")");
                // Redraws the visible cells so the toggled check mark appears.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends each picked path to Bimp in tap order, then closes with RESULT_OK; with nothing
     * selected it still returns RESULT_OK and adds nothing.
     */
    private void commit() {
        for (String path : selected) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, about a sixteenth of the pixels, so a
            // 4000x3000 photo becomes a 1000x750 preview; the stored path still points to the full
            // file.
            options.inSampleSize = 4;
            ItemImage image = new ItemImage();
            // decodeFile returns null when the file can't be decoded, so the bitmap can be null
            // while the path is still stored.
            image.setBitmap(BitmapFactory.decodeFile(path, options));
            image.setFilepath(path);
            image.setResult(true);
            Bimp.tempSelectBitmap.add(image);
        }
        setResult(RESULT_OK);
        finish();
    }
}
