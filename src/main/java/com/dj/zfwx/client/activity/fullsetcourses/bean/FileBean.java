package com.dj.zfwx.client.activity.fullsetcourses.bean;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A file picked for upload: an id, its display name, a thumbnail (images only) and the file.
 */
public class FileBean {

    private String id;
    private String name;
    private Bitmap bitmap;
    private File file;

    public FileBean(String id, String name, Bitmap bitmap, File file) {
        this.id = id;
        this.name = name;
        this.bitmap = bitmap;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public File getFile() {
        return file;
    }
}
