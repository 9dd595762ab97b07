/*
 * Streams the given url into update.apk at the root of external storage, replacing any earlier
 * file. It moves the ProgressDialog forward by the bytes written. Streams and the connection are
 * closed in nested finally blocks. The file is returned only when the whole body was read, and any
 * error is thrown to the caller.
 */
package com.garvavia.network.myworkheze.mine;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包
 */
public class DownloadManager {

    public static File downloadApk(String path, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        // Only connecting is time-limited; no read timeout is set.
        conn.setConnectTimeout(5000);
        // getContentLength connects the request here, before the file is created. It is -1 when
        // the server sends no length, and the dialog gets that value as its maximum.
        pd.setMax(conn.getContentLength());
        File file = new File(Environment.getExternalStorageDirectory(), "update.apk");
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // Running byte count shown as progress. An int holds counts up to about 2 GB.
            int total = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(total);
            }
        } finally {
            // Each close runs even if the one before it throws, and disconnect runs last.
            try {
                if (fos != null) fos.close();
            } finally {
                try {
                    if (is != null) is.close();
                } finally {
                    conn.disconnect();
                }
            }
        }
        return file;
    }
}
