/*
 * Helpers for file-system work: byte copies between paths, folder creation, deletion, resolving a
 * content URI to a file path through the media store, and setting owner and mode on a path. Copy,
 * folder and delete failures are logged and not reported to the caller. Only setPermission lets
 * errors escape, as ErrnoException.
 */
package com.samsung.android.vtcamerasettings.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private static final String TAG = "VSET/FileUtil";


    /**
     * Copies in 1024-byte chunks until read returns -1, and try-with-resources closes both
     * streams. Any failure, such as a missing source, is only logged, so a partly written output
     * file may remain.
     */
    public static void copyFile(String fromPath, String toPath) {
            try (InputStream inputStream = new FileInputStream(fromPath);
                 OutputStream outputStream = new FileOutputStream(toPath)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            } catch (Exception e) {
                Log.e(TAG, "Error", e);
            }
    }

    public void copyFile(String inputPath, String inputFile, String outputPath, String outputFile) {
        try {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                if (!dir.mkdirs()){
                    Log.e(TAG, "Failed to create directory");
                    return;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error", e);
            return;
        }

        // The output path and name are joined with no separator added, so "/data/out" and "a.jpg"
        // give "/data/outa.jpg"; the path needs its own trailing separator.
        copyFile(StringLogUtil.concat(inputPath, inputFile), outputPath + outputFile);
    }

    public static void createFolder(String dirPath) {
        Log.i(TAG, "make directory : ");

        File dir = new File(dirPath);
        // mkdirs also creates missing parents; an existing directory is left alone.
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) {
                Log.e(TAG, "make directory!!, fail");
            }
        }
    }

    public static void deleteFile(String path) {
        File f = new File(path);
        // Nothing is logged when the file is missing or deletion fails; the log line marks only a
        // successful delete.
        if (f.exists()) {
            if (f.delete()) {
                Log.i(TAG, "deleteFile : ");
            }
        }
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        String path = null;
        final String[] columns = {MediaStore.Files.FileColumns.DATA};
        try (Cursor metaCursor = context.getContentResolver().query(uri, columns, null, null, null)){
            // Only the first row is read; a null or empty cursor, or any exception from the query
            // or read, leaves path null.
            if (metaCursor != null && metaCursor.moveToNext()) {
                path = metaCursor.getString(metaCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            } else {
                Log.w(TAG, "null or empty cursor in getFilePathFromUri");
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to query in getFilePathFromUri");
        }

        return path;
    }

    public static void setPermission(String path) throws ErrnoException {
        final int SYSTEM_GID = android.os.Process.getUidForName("system");
        final int SYSTEM_UID = 1000;
        final int DIR_PERMISSION = 0771;
        final int FILE_PERMISSION = 0660;

        File file = new File(path);
        // The owner becomes uid 1000 and the group becomes the ID looked up for "system"; an
        // ErrnoException here stops before any chmod.
        Os.chown(path, SYSTEM_UID, SYSTEM_GID);
        // Directories get 0771 (owner and group rwx, others search only) and regular files get
        // 0660 (owner and group read-write); other types keep their mode.
        if (file.isDirectory()) {
            Os.chmod(path, DIR_PERMISSION);
        }
        if (file.isFile()) {
            Os.chmod(path, FILE_PERMISSION);
        }
    }
}
