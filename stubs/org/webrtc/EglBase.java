// Stand-in for the old (pre-2018) WebRTC Android API (native, not served by any registry): the EGL context holder.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
