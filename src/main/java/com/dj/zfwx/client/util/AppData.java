package com.dj.zfwx.client.util;

import android.os.Environment;

/** Folders on external storage that the app keeps its files in. */
public class AppData {
    private static final String ROOT = Environment.getExternalStorageDirectory() + "/zfwx";

    /** Played media cache. */
    public static final String PATH_PLAY = ROOT + "/cache";
    /** Images. */
    public static final String PATH_IMG = ROOT + "/img";
    /** Media kept with the play cache. */
    public static final String PATH_MEDIA = ROOT + "/media";
}
