// Stand-in for Autobahn|Android WebSocket (not served by any registry): connects to the given URL through the served Java-WebSocket client and reports to the handler on the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

public class WebSocketConnection {
    private static final int CLOSE_NORMAL = 1;
    private static final int CLOSE_CANNOT_CONNECT = 2;
    private static final int CLOSE_CONNECTION_LOST = 3;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocketClient client;

    public void connect(String wsUri, final WebSocketHandler wsHandler) throws WebSocketException {
        if (client != null && client.isOpen()) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI");
        }
        client = new WebSocketClient(uri) {
            private boolean opened;

            @Override
            public void onOpen(ServerHandshake handshake) {
                opened = true;
                mainHandler.post(new Runnable() {
                    public void run() {
                        wsHandler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        wsHandler.onTextMessage(message);
                    }
                });
            }

            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                // Only three Autobahn codes come out: a socket that never opened gives
                // CLOSE_CANNOT_CONNECT, code 1000 gives CLOSE_NORMAL, and any other code (say
                // 1006) gives CLOSE_CONNECTION_LOST; Autobahn's protocol, internal and server
                // error codes never appear.
                final int autobahnCode = !opened ? CLOSE_CANNOT_CONNECT : code == 1000 ? CLOSE_NORMAL : CLOSE_CONNECTION_LOST;
                mainHandler.post(new Runnable() {
                    public void run() {
                        wsHandler.onClose(autobahnCode, reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        client.connect();
    }
}
