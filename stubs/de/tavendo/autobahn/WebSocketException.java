// Stand-in for Autobahn|Android WebSocket (not served by any registry): a connect failure.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
