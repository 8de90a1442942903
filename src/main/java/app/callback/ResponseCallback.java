package app.callback;

import org.json.JSONObject;

/**
 * Receives the reply of one request: the parsed body (null when it is not JSON) or an error code.
 */
public interface ResponseCallback {
    void handleResponse(JSONObject response);

    void handleError(int errorCode);
}
