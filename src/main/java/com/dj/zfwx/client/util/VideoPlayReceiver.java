/*
 * Filters on the action, then checks the boolean extras in a fixed order and sends one handler
 * message for the first flag that is set.
 */
package com.dj.zfwx.client.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Turns "video_play_msg" broadcasts between the lecture screens and M4aVideoPlayService into
 * handler messages: 10223 stop, 10224 restart (obj = position), 10225 create (obj = url),
 * 10226 start (obj = "position@url"), 10227 pause, 10228 progress (obj = "position@duration"),
 * 10229 timer stopped, 10230 completion (obj = seconds), 10231 error, 10232 pause from another
 * screen, 12994 switch to the video view.
 */
public class VideoPlayReceiver extends BroadcastReceiver {
    private Handler myHandler;

    public VideoPlayReceiver(Handler handler) {
        super();
        this.myHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"video_play_msg".equals(intent.getAction())) {
            return;
        }
        // Only one message is sent: if several flags are set, the earliest branch below wins, e.g.
        // VIDEOSTOP over RESTART.
        Message msg = new Message();
        if (intent.getBooleanExtra("VIDEOSTOP", false)) {
            msg.what = 10223;
            // The stop message also carries the VIDEOURL extra, null when absent.
            msg.obj = intent.getStringExtra("VIDEOURL");
        } else if (intent.getBooleanExtra("RESTART", false)) {
            msg.what = 10224;
            // A missing PLAYPOSITION gives 0; the value arrives boxed as an Integer.
            msg.obj = intent.getIntExtra("PLAYPOSITION", 0);
        } else if (intent.getBooleanExtra("VIDEOCREATE", false)) {
            msg.what = 10225;
            // The create URL comes from the PLAYYURL key, not VIDEOURL.
            msg.obj = intent.getStringExtra("PLAYYURL");
        } else if (intent.getBooleanExtra("VIDEOSTART", false)) {
            msg.what = 10226;
            String url = intent.getStringExtra("VIDEOURL");
            // Position 1500 with no URL gives "1500@"; a missing position shows as -1.
            msg.obj = intent.getIntExtra("VIDEOPOSITION", -1) + "@" + (url == null ? "" : url);
        } else if (intent.getBooleanExtra("VIDEOPAUSE", false)) {
            msg.what = 10227;
        } else if (intent.getBooleanExtra("SENDBROADCAST", false)) {
            msg.what = 10228;
            // Current position 30000 and duration 600000 give "30000@600000"; each missing value
            // is 0.
            msg.obj = intent.getIntExtra("SENDCURRENTPOSITION", 0) + "@" + intent.getIntExtra("SENDDURTION", 0);
        } else if (intent.getBooleanExtra("GETSTOP", false)) {
            msg.what = 10229;
        } else if (intent.getBooleanExtra("VIDEOCOMPLETION", false)) {
            msg.what = 10230;
            msg.obj = intent.getIntExtra("POSITION", 0);
        } else if (intent.getBooleanExtra("VIDEOERROR", false)) {
            msg.what = 10231;
        } else if (intent.getBooleanExtra("VIDEO_PAUSE_NORMAL", false)) {
            msg.what = 10232;
        } else if (intent.getBooleanExtra("VIDEO_SWITCH", false)) {
            msg.what = 12994;
        } else {
            // An intent with none of the flags sends nothing.
            return;
        }
        myHandler.sendMessage(msg);
    }
}
