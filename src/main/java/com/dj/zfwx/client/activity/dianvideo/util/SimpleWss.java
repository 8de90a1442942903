package com.dj.zfwx.client.activity.dianvideo.util;

import org.java_websocket.client.WebSocketClient;

import java.net.URI;

/**
 * WebSocket client of the lecture monitor chat; callers subclass it with the socket callbacks.
 */
public abstract class SimpleWss extends WebSocketClient {

    public SimpleWss(URI serverUri) {
        super(serverUri);
    }
}
