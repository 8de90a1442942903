package app.callback;

import com.dj.zfwx.client.bean.ResponseData;

/**
 * Receives a reply already mapped to the class the caller asked for (ResponseData.obj), with the
 * caller's request code. A failed request arrives with jsonString and obj left null.
 */
public interface DataCallback {
    void showData(ResponseData data);
}
