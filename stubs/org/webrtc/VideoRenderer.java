// Stand-in for the old (pre-2018) WebRTC Android API (native, not served by any registry): a video sink.
package org.webrtc;

public class VideoRenderer {
    public interface Callbacks {
    }

    public VideoRenderer(Callbacks callbacks) {
    }
}
