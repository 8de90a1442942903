package app.callback;

import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/**
 * One multipart upload for RequestQueue: a path relative to the api host (or the base host when
 * isBase is set), text parts and an optional file stream.
 */
public class MultipartRequest {

    private final String path;
    private final boolean isBase;
    private final String accessToken;
    private final RequestParams params = new RequestParams();
    private InputStream inputStream;
    private boolean hasFile;
    private boolean defaultType;
    private boolean authorized;

    public MultipartRequest(String path, boolean isBase, String accessToken) {
        this.path = path;
        this.isBase = isBase;
        this.accessToken = accessToken;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addPart(String key, String value) {
        params.put(key, value);
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setHasFile(boolean hasFile) {
        this.hasFile = hasFile;
    }

    public void setDefaultType(boolean defaultType) {
        this.defaultType = defaultType;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    String getUrl() {
        return (isBase ? "https://base.service.example/" : "https://api.service.example/") + path;
    }

    /** The parts to send: the text parts, the token when one was given and the file when one was handed in. */
    RequestParams getParams() {
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        if (inputStream != null) {
            params.put("file", inputStream, "file");
        }
        params.setForceMultipartEntityContentType(true);
        return params;
    }
}
