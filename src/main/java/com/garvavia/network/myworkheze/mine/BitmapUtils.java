package com.garvavia.network.myworkheze.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片: skin files read from the SD card, pictures downloaded and saved to /sdcard/HB/images/<name>.jpg.
 */
public class BitmapUtils {

    private static File imageDir() {
        return new File(Environment.getExternalStorageDirectory() + "/HB/images/");
    }

    /** A picture file on the SD card, or null when there is none. */
    public static Bitmap getSDCardToBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Whether a picture was saved under this name. */
    public static boolean isPicExist(String name) {
        return new File(imageDir(), name + ".jpg").exists();
    }

    /** A drawable resource decoded in RGB_565, to save memory. */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // nothing more to release
            }
        }
    }

    /** Downloads a picture (call off the main thread); null when it cannot be had. */
    public static Bitmap returnBitMap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Downloads the user's head picture (call off the main thread). */
    public static Bitmap returnBitMapImg(String url) throws IOException {
        return returnBitMap(url);
    }

    /** Saves the picture as <name>.jpg and tells the gallery about it. */
    public static void saveImageToGallery(Context context, Bitmap bmp, String name) throws IOException {
        File dir = imageDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
