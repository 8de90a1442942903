package com.dj.zfwx.client.activity.voiceroom.mixbaidu;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Files in the app's own external folders (getExternalFilesDir(type)), and content Uris for
 * sharing them with other apps through the app's FileProvider ("<package>.fileprovider").
 */
public class FileUtil {

    /** The file name inside the app's external folder of the given type (e.g. DIRECTORY_DOWNLOADS). */
    public static File getFile(Context context, String type, String name) {
        return new File(context.getExternalFilesDir(type), name);
    }

    /** Like getFile, but creates the folders and an empty file when missing. */
    public static File createFile(Context context, String type, String name) throws IOException {
        File file = getFile(context, type, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static void deleteFile(Context context, String type, String name) {
        File file = getFile(context, type, name);
        if (file.exists()) {
            file.delete();
        }
    }

    /** A content Uri other apps may read (with FLAG_GRANT_READ_URI_PERMISSION). */
    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
