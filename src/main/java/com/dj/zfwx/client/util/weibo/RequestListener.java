package com.dj.zfwx.client.util.weibo;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Result of a Weibo API call. Called on the request's worker thread.
 */
public interface RequestListener {

    void onComplete(String response);

    void onComplete4binary(ByteArrayOutputStream responseOS);

    /** The API answered with an error; getMessage() holds the JSON error body. */
    void onError(WeiboException e);

    void onIOException(IOException e);
}
