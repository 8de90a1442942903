/*
 * Checks ApiClient's request path end to end against an in-process HTTP server. The server records
 * the path and body it receives and answers with fixed JSON. ApiClient is pointed at that server,
 * and a request for a full address on another host must arrive there with its path kept and its
 * parameters in the body. The response handler is bound to the main looper, so the test pumps that
 * looper until a callback lands or the time limit passes.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    private HttpServer server;
    /**
     * volatile because the server's handler thread writes these fields and the test thread reads
     * them.
     */
    private volatile String seenPath;
    private volatile String seenBody;
    private JSONObject received;
    private int errorCode;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenPath = exchange.getRequestURI().getPath();
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // Copies the request body in 1 KB chunks until read reports nothing more.
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                seenBody = body.toString("UTF-8");
                byte[] reply = "{\"ret\":0,\"msg\":\"ok\",\"name\":\"local\"}".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        ApiClient.setServerBase("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Resetting the base keeps later tests from sending to a stopped server.
        ApiClient.setServerBase(null);
        server.stop(0);
    }

    @Test
    public void requestGoesToConfiguredServerAndCallbackGetsJson() throws Exception {
        final ResponseCallback callback = new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                received = response;
            }

            @Override
            public void handleError(int code) {
                errorCode = code;
            }
        };
        RequestParams params = new RequestParams();
        params.put("access_token", "t1");
        ApiClient.request("https://api.service.example/v3/user/detail.json", params,
                new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // A body that is not JSON is handed on as null. That leaves received
                            // null, so the loop runs to its deadline and assertNotNull fails.
                            callback.handleResponse(new JSONObject(new String(responseBody, "UTF-8")));
                        } catch (Exception e) {
                            callback.handleResponse(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Any failure sets errorCode to -1, which ends the wait loop at once and
                        // fails the first assertion.
                        callback.handleError(-1);
                    }
                });

        long end = System.currentTimeMillis() + 40000;
        while (received == null && errorCode == 0 && System.currentTimeMillis() < end) {
            // idle runs what is queued on the Robolectric main looper, where the response callback
            // arrives. The short sleep gives the HTTP thread time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("request failed", 0, errorCode);
        assertNotNull("no reply within 40 s", received);
        assertEquals(0, received.getInt("ret"));
        assertEquals("local", received.getString("name"));
        assertEquals("/v3/user/detail.json", seenPath);
        // The parameter arrives form-encoded in the request body.
        assertEquals("access_token=t1", seenBody);
    }
}
