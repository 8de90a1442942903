package app.callback;

import android.os.Looper;

import com.dj.zfwx.client.bean.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Static front of one shared AsyncHttpClient. The get* forms send a GET with the parameters in
 * the query; the others post them as a form.
 */
public class ApiClient {

    /**
     * scheme://host[:port] that takes the place of the host of every request URL (path and query
     * are kept). Null keeps each URL's own host. Starts from the system property "server.base".
     */
    private static String serverBase = System.getProperty("server.base");

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void setServerBase(String base) {
        serverBase = base;
    }

    public static String getServerBase() {
        return serverBase;
    }

    /** Puts the configured server in place of the scheme and host of url; ws/wss URLs stay web sockets. */
    public static String toServer(String url) {
        String base = serverBase;
        if (base == null || base.length() == 0 || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (url.startsWith("ws") && base.startsWith("http")) {
            base = "ws" + base.substring(4);
        }
        String path = url.substring(end);
        // Some URLs are written with a doubled slash after the host ("//cert/..."). A request line
        // that starts with "//" reads as an authority and newer JDK servers refuse it, while web
        // servers merge the slashes, so one of them is dropped.
        if (path.startsWith("//")) {
            path = path.substring(1);
        }
        return base + path;
    }

    public static void request(String url, ResponseHandlerInterface handler) {
        client.get(toServer(url), handler);
    }

    public static void request(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(toServer(url), params, handler);
    }

    public static void request(String url, RequestParams params, Class<?> clazz, int requestCode,
            DataCallback callback) {
        client.post(toServer(url), params, dataHandler(clazz, requestCode, callback));
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(toServer(url), params, handler);
    }

    public static void postParams(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(toServer(url), params, handler);
    }

    public static void postWithClass(String url, RequestParams params, Class<?> clazz, int requestCode,
            DataCallback callback) {
        client.post(toServer(url), params, dataHandler(clazz, requestCode, callback));
    }

    public static void postJson(String url, com.alibaba.fastjson.JSONObject json, ResponseHandlerInterface handler) {
        ByteArrayEntity entity = new ByteArrayEntity(json.toJSONString().getBytes(Charset.forName("UTF-8")));
        client.post(null, toServer(url), entity, "application/json", handler);
    }

    public static void sendRequest(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(toServer(url), params, handler);
    }

    public static void requestWithParams(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(toServer(url), params, handler);
    }

    public static void requestForWap(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(toServer(url), params, handler);
    }

    public static void get(String url, ResponseHandlerInterface handler) {
        client.get(toServer(url), handler);
    }

    public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(toServer(url), params, handler);
    }

    public static void getParams(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(toServer(url), params, handler);
    }

    public static void getForBean(String url, RequestParams params, Class<?> clazz, int requestCode,
            DataCallback callback) {
        client.get(toServer(url), params, dataHandler(clazz, requestCode, callback));
    }

    public static void requestUrl(String url, ResponseHandlerInterface handler) {
        client.get(toServer(url), handler);
    }

    public static void sendSimpleRequest(String url, ResponseHandlerInterface handler) {
        client.get(toServer(url), handler);
    }

    /** Cancels every request still running. */
    public static void reset() {
        client.cancelAllRequests(true);
    }

    public static void clear() {
        reset();
    }

    public static void clearCache() {
        reset();
    }

    public static void release() {
        reset();
    }

    /**
     * Maps the body to clazz (Gson) and hands it over on the main thread with ret/msg read from the
     * JSON. On failure jsonString and obj stay null and errCode holds the HTTP status.
     */
    private static AsyncHttpResponseHandler dataHandler(final Class<?> clazz, final int requestCode,
            final DataCallback callback) {
        return new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResponseData data = new ResponseData();
                data.requestCode = requestCode;
                if (responseBody != null) {
                    data.jsonString = new String(responseBody, Charset.forName("UTF-8"));
                    try {
                        JSONObject json = new JSONObject(data.jsonString);
                        data.ret = json.optInt("ret", 0);
                        data.msg = json.optString("msg", null);
                        data.obj = new Gson().fromJson(data.jsonString, clazz);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.showData(data);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ResponseData data = new ResponseData();
                data.requestCode = requestCode;
                data.errCode = statusCode;
                callback.showData(data);
            }
        };
    }
}
