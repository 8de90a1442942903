/*
 * Wraps one Java-WebSocket client per connect call and relays its open, text message and close
 * events to an autobahn WebSocketHandler, posting each one to the main looper. Sending and status
 * checks go through isConnected, so before the socket opens or after disconnect, send does
 * nothing.
 */
package websocket.client.core;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

import app.callback.ApiClient;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

/**
 * The lecture monitor web socket over the Java-WebSocket client. Handler calls run on the main
 * thread; until the socket is open it reports not connected and drops what is sent.
 */
public class WebSocketConnector {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocketClient client;

    public void connect(String url, final WebSocketHandler handler) throws WebSocketException {
        URI uri;
        try {
            // The URL passes through ApiClient.toServer before parsing. A malformed result
            // surfaces as WebSocketException, the checked exception that connect declares.
            uri = new URI(ApiClient.toServer(url));
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI");
        }
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Java-WebSocket calls these from its own connection thread, and posting moves the
                // handler calls onto the main thread.
                mainHandler.post(new Runnable() {
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        handler.onTextMessage(message);
                    }
                });
            }

            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        handler.onClose(code, reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
                // Errors are only printed; the handler gets no call from this method.
                ex.printStackTrace();
            }
        };
        // connect starts the handshake without waiting, so isConnected stays false until the
        // server accepts.
        client.connect();
    }

    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    public boolean isOpen() {
        return isConnected();
    }

    public void send(String message) {
        if (isConnected()) {
            client.send(message);
        }
    }

    public void disconnect() {
        if (client != null) {
            client.close();
            // Dropping the client makes isConnected false at once and lets a later connect build a
            // fresh one.
            client = null;
        }
    }
}
