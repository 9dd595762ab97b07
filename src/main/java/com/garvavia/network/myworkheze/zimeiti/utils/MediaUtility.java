/*
 * Turns a Uri into a file-system path according to its scheme and provider. File Uris give their
 * own path, and document Uris are resolved from their provider authority and document id. Any
 * other Uri is looked up through its own _data column. Every content lookup goes through
 * getDataColumn, which returns null when nothing matches, so callers must handle a null path.
 */
package com.garvavia.network.myworkheze.zimeiti.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 网页选文件回来的 Uri 转成文件路径（file:、媒体库 content: 和文档 Uri）
 */
public class MediaUtility {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form type:rest. For example, "primary:Music/a.mp3" splits into
            // "primary" and "Music/a.mp3". The branches that read split[1] expect a colon in the
            // id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if (!"primary".equalsIgnoreCase(split[0])) {
                    // A non-primary volume maps under /storage. For example,
                    // "ABCD-1234:Music/a.mp3" becomes "/storage/ABCD-1234/Music/a.mp3".
                    return "/storage/" + split[0] + "/" + split[1];
                }
                return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if ("raw".equals(split[0]) && split.length > 1) {
                    // A raw id carries the full path after "raw:". substring(4) drops those four
                    // characters, so "raw:/sdcard/Download/a.pdf" gives "/sdcard/Download/a.pdf".
                    return DocumentsContract.getDocumentId(uri).substring(4);
                }
                if ("msf".equals(split[0]) && split.length > 1) {
                    // An msf id names a row of the MediaStore files table by its _id.
                    return getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{split[1]});
                }
                // Any other download id must be all digits, because Long.parseLong throws
                // NumberFormatException otherwise.
                return getDataColumn(context, ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0])), null, null);
            }
            // For the remaining providers, the prefix picks the video or audio table. Every other
            // prefix falls through to the images table.
            Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Projects only the _data column and reads the first row. try-with-resources closes the cursor
     * on every path. A null cursor or an empty result returns null, while a provider without _data
     * makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
