/*
 * Holds one chosen image as a downscaled preview bitmap, the path of its source file, and a
 * selected flag that the picker sets to true.
 */
package com.garvavia.network.myworkheze.xiangce;

import android.graphics.Bitmap;

/**
 * 选中的一张图片：预览用的位图和图片文件的路径；result 表示已选中。
 */
public class ItemImage {
    private Bitmap bitmap;
    private String filepath;
    private boolean result;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
