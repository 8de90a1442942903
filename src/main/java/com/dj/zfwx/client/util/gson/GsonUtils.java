/*
 * Lazily creates one holder under a class lock; callers share its Gson, which is thread-safe for
 * reuse.
 */
package com.dj.zfwx.client.util.gson;

import com.google.gson.Gson;

/** One shared Gson instance. */
public class GsonUtils {

    private static GsonUtils instance;

    private final Gson mGson = new Gson();

    private GsonUtils() {
    }

    public static synchronized GsonUtils getInstance() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    public Gson getmGson() {
        return mGson;
    }
}
