package com.dj.zfwx.client.util.videoview;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the download address of each local media path; the lecture screens stop it on exit.
 */
public class FileDownloadHelper {

    /** Local path to download url. */
    public Map<String, String> mDownloadUrls = new HashMap<>();

    /** Forgets every download. */
    public void stopALl() {
        mDownloadUrls.clear();
    }
}
