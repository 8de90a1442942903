/*
 * Checks the synthesizer settings on a new background thread and reports back through the given
 * Handler. check() clears the shared report and adds an error line if appId is missing. It adds a
 * warning line for each of the two model-file parameters that does not name an existing file, then
 * posts message 100 carrying this instance. Both the writer and obtainDebugMessage lock the
 * instance, so the report is never read while it is half written.
 */
package com.dj.zfwx.client.activity.voiceroom.mixbaidu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechSynthesizer;

import java.io.File;

/**
 * Checks a synthesizer configuration and reports on the given handler with message 100, whose
 * obj is this checker; obtainDebugMessage() then gives the findings, one per line.
 */
public class AutoCheck {

    /**
     * One checker per process, created lazily; once it exists, later getInstance calls ignore
     * their context.
     */
    private static AutoCheck instance;
    private final StringBuilder debug = new StringBuilder();

    private AutoCheck(Context context) {
    }

    public static synchronized AutoCheck getInstance(Context context) {
        if (instance == null) {
            instance = new AutoCheck(context);
        }
        return instance;
    }

    public void check(final InitConfig initConfig, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (AutoCheck.this) {
                    // Cleared first, so each run's report holds only its own findings.
                    debug.setLength(0);
                    if (initConfig.getAppId() == null || initConfig.getAppId().length() == 0) {
                        debug.append("【error】appId is empty\n");
                    }
                    String[] keys = {SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE};
                    for (String key : keys) {
                        String file = initConfig.getParams() == null ? null : initConfig.getParams().get(key);
                        // A missing parameter (null) and a path that names a folder both count as
                        // not found.
                        if (file == null || !new File(file).isFile()) {
                            debug.append("【warning】").append(key).append(" not found: ").append(file).append('\n');
                        }
                    }
                    // When no check found a problem, a fixed all-clear line is added, so the
                    // message is never empty.
                    if (debug.length() == 0) {
                        debug.append("集成自动排查工具： 检测正常\n");
                    }
                }
                // Sent after the lock is released; the receiver reads the text through
                // obtainDebugMessage on its own thread.
                Message msg = handler.obtainMessage(100, AutoCheck.this);
                handler.sendMessage(msg);
            }
        }).start();
    }

    public synchronized String obtainDebugMessage() {
        return debug.toString();
    }
}
