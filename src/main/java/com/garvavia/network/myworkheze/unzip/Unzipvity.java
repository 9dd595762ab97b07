/*
 * Unpacks a zip archive into a directory and reports success as a boolean. Both paths are kept in
 * static fields that each call overwrites. An empty destination falls back to the source path, and
 * every ".zip" in the destination is removed, so "a/b.zip" unpacks into "a/b".
 */
package com.garvavia.network.myworkheze.unzip;

import android.text.TextUtils;

import java.io.File;

public class Unzipvity {
    /**
     * 要解压的压缩文件路径
     */
    public static String srcPath;

    /**
     * 解压后的目的地址
     *
     */
    public static String destPath;
    public static boolean unzip(String srcPaths, String destPaths){
        srcPath=srcPaths;destPath=destPaths;
        if (TextUtils.isEmpty(destPath)) {
            destPath = srcPath;
        }
        // Runs after the fallback, so the same stripping applies to a destination taken from the
        // source.
        destPath = destPath.replace(".zip", "");

        File file = new File(srcPath);
        if (!file.exists()) {
            return false;
        }
        File dest = new File(destPath);
        if (!dest.exists()){
            dest.mkdirs();
        }
        // Returns false when the destination already exists as a plain file.
        if (dest.isFile()) {
            return false;
        }else{
            ZipUtil zip = new ZipUtil(2049);
            boolean unZipresult = zip.unZip(srcPath,
                    destPath);
            if (unZipresult) {
                return unZipresult;
            } else {
                return false;
            }
        }
    }


}
