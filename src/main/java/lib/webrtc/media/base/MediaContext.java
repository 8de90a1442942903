package lib.webrtc.media.base;

import android.content.Context;

import org.webrtc.EglBase;

/** The application context and EGL context the WebRTC media code renders with. */
public class MediaContext {
    private static Context context;
    private static EglBase.Context eglContext;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setEglContext(EglBase.Context ctx) {
        eglContext = ctx;
    }
}
