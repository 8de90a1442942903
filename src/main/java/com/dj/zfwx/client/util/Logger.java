package com.dj.zfwx.client.util;

/** The app's log writer; MyApplication stops it when the process ends. Nothing writes to it. */
public class Logger {
    private static final Logger instance = new Logger();
    private boolean running = true;

    public static Logger getInstance() {
        return instance;
    }

    public void stop() {
        running = false;
    }
}
