// Stand-in for the old (pre-2018) WebRTC Android API (native, not served by any registry): a data channel, which never opens.
package org.webrtc;

public class DataChannel {
    public static class Init {
    }

    public static class Buffer {
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public void registerObserver(Observer observer) {
    }

    public void close() {
    }
}
