package websocket.client.core;

import org.java_websocket.client.WebSocketClient;

/**
 * Holds the lecture monitor web socket (Java-WebSocket client). Until a socket is opened it
 * reports not connected and drops what is sent.
 */
public class WebSocketConnector {

    private WebSocketClient client;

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
            client = null;
        }
    }
}
