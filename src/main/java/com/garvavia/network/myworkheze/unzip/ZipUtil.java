package com.garvavia.network.myworkheze.unzip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip archive into a folder, copying with a buffer of the given size.
 */
public class ZipUtil {
    private int bufferSize;

    public ZipUtil(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * Writes every entry of the archive under destPath, keeping its folders. Returns false when the
     * archive can't be read (missing or broken) or a file can't be written.
     */
    public boolean unZip(String srcPath, String destPath) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(srcPath);
            byte[] buffer = new byte[bufferSize];
            String destRoot = new File(destPath).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destPath, entry.getName());
                if (!(target.getCanonicalPath() + File.separator).startsWith(destRoot)) {
                    throw new IOException("Entry outside destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
