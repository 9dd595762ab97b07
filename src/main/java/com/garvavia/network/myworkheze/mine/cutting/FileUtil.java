/*
 * File helpers for the photo and upload flow: they make sure the picture folder exists, zip a list
 * of files into one archive, and turn a picture upright. The angle from readPictureDegree is meant
 * to be passed to rotaingImageView, which returns the input unchanged for 0.
 */
package com.garvavia.network.myworkheze.mine.cutting;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.garvavia.network.myworkheze.Configs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 拍照、上传用到的文件工具
 */
public class FileUtil {

	/** 拍照图片的存放目录（没有就建） */
	public static String getFolderPath() {
		File folder = new File(Configs.FileCache_imgs);
		// The result of mkdirs is ignored, so the path is returned even if creation failed.
		folder.mkdirs();
		return folder.getAbsolutePath();
	}

	/**
	 * 把要上传的文件打成一个 zip 包（name + ".zip"），一次上传；打包失败返回 null。
	 */
	public static File packageFile(String name, List<String> paths) {
		File zip = new File(name + ".zip");
		// name must include a directory, because getParentFile returns null for a bare file name.
		zip.getParentFile().mkdirs();
		byte[] buffer = new byte[8192];
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String path : paths) {
				File file = new File(path);
				// Entries use only the file name, so two paths with the same name raise a
				// ZipException, an IOException, and the method returns null.
				out.putNextEntry(new ZipEntry(file.getName()));
				try (InputStream in = new FileInputStream(file)) {
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				}
				out.closeEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A partial zip may stay on disk when null is returned.
			return null;
		}
		return zip;
	}

	/** 图片的旋转角度（EXIF），0、90、180 或 270 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			// E.g. ORIENTATION_ROTATE_90 gives 90; mirrored and unknown orientations fall to 0.
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 把图片转正（转 angle 度） */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (angle == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Returns a new filtered bitmap; the input is not recycled, so the caller still owns it.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
