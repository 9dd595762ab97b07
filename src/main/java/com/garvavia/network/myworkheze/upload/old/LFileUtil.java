/*
 * Deletes single files and packs a list of file paths into one flat zip archive for upload.
 */
package com.garvavia.network.myworkheze.upload.old;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 上传文件的打包和删除
 */
public class LFileUtil {

	/**
	 * 删除一个文件
	 */
	public static boolean delFile1(String path) {
		File file = new File(path);
		// Returns false for a folder or a missing path without touching it.
		return file.isFile() && file.delete();
	}

	/**
	 * 把 list 中的文件打成 dir/name.zip，返回这个zip文件
	 */
	public static File packageFile(String name, String dir, ArrayList list) throws IOException {
		File zip = new File(dir, name + ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			byte[] buffer = new byte[1024];
			for (Object path : list) {
				File file = new File(path.toString());
				// Paths that aren't existing files are skipped, so the archive holds only the
				// files that can be read.
				if (!file.isFile()) {
					continue;
				}
				// Each entry is named by the file name alone, so folders are dropped, and a second
				// file with the same name makes putNextEntry throw a ZipException.
				out.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					for (int len; (len = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
		return zip;
	}
}
