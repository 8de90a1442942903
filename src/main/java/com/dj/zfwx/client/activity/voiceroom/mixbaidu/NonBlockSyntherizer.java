package com.dj.zfwx.client.activity.voiceroom.mixbaidu;

import android.content.Context;
import android.os.Handler;

/**
 * The synthesizer whose set-up does not block the calling (UI) thread: the engine is bound
 * asynchronously and text spoken before it is ready is held until then.
 */
public class NonBlockSyntherizer extends MySyntherizer {

    public NonBlockSyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        super(context, initConfig, mainHandler);
    }
}
