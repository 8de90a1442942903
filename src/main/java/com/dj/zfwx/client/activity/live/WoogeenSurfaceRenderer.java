package com.dj.zfwx.client.activity.live;

import android.content.Context;
import android.view.SurfaceView;

import org.webrtc.EglBase;

import webrtc.peer.MediaStreamWrapper;

/**
 * The surface a conference stream's video is rendered on; attached to a stream as its render
 * callback.
 */
public class WoogeenSurfaceRenderer extends SurfaceView implements MediaStreamWrapper.RenderCallback {

    private EglBase.Context eglContext;

    public WoogeenSurfaceRenderer(Context context) {
        super(context);
    }

    /**
     * Binds the renderer to the shared EGL context; events may be null.
     */
    public void init(EglBase.Context sharedContext, Object events) {
        this.eglContext = sharedContext;
    }
}
