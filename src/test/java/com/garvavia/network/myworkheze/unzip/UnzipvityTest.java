/*
 * Builds files on Robolectric's external storage directory and checks that Unzipvity.unzip returns
 * true and writes the entries under the target folder for a good archive. For a file that is not a
 * zip, and for a path that does not exist, it must return false.
 */
package com.garvavia.network.myworkheze.unzip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnzipvityTest {
    private final File sd = Environment.getExternalStorageDirectory();

    @Test
    public void unpacksTheSkinZipIntoTheSkinFolder() throws Exception {
        byte[] icon = {1, 2, 3, 4, 5};
        File zip = new File(sd, "aa/android.zip");
        // The aa folder may not exist yet, and FileOutputStream does not create parent folders.
        zip.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // A folder entry followed by a file inside it, so unzip has to handle nested paths.
        out.putNextEntry(new ZipEntry("android/"));
        out.putNextEntry(new ZipEntry("android/index_pressed_new.png"));
        out.write(icon);
        // close writes the zip's central directory; without it the archive could not be read.
        out.close();
        String fileEnd = sd + "/Android/data/com.garvavia.network.myworkheze/data/";

        assertTrue(Unzipvity.unzip(zip.getPath(), fileEnd));
        // The entry keeps its relative path under fileEnd, and its five bytes must come back
        // unchanged.
        assertArrayEquals(icon, Files.readAllBytes(new File(fileEnd, "android/index_pressed_new.png").toPath()));
    }

    @Test
    public void reportsABrokenOrMissingZip() throws Exception {
        File zip = new File(sd, "broken.zip");
        Files.write(zip.toPath(), "not a zip".getBytes());

        // Both a non-zip file and a missing path must return false rather than throw.
        assertFalse(Unzipvity.unzip(zip.getPath(), sd + "/skin"));
        assertFalse(Unzipvity.unzip(sd + "/none.zip", sd + "/skin"));
    }
}
