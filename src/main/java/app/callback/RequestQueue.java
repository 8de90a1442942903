package app.callback;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Sends multipart uploads one client apart from ApiClient, so that cancelAll only drops uploads.
 * The reply reaches the ResponseCallback on the main thread: the parsed JSON (null when the body is
 * not JSON) or -1 on any failure.
 */
public class RequestQueue {

    private static final RequestQueue instance = new RequestQueue();

    private final AsyncHttpClient client = new AsyncHttpClient();

    private RequestQueue() {
    }

    public static RequestQueue getInstance() {
        return instance;
    }

    public void add(MultipartRequest request, final ResponseCallback callback) throws InterruptedException {
        client.post(ApiClient.toServer(request.getUrl()), request.getParams(),
                new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(new String(responseBody));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callback.handleError(-1);
                    }
                });
    }

    public void enqueue(MultipartRequest request, ResponseCallback callback) throws InterruptedException {
        add(request, callback);
    }

    public void cancelAll() {
        client.cancelAllRequests(true);
    }

    public void clear() {
        cancelAll();
    }
}
