// Stand-in for Autobahn|Android WebSocket (not served by any registry): connection callbacks (run on the main thread).
package de.tavendo.autobahn;

public class WebSocketHandler {
    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}
