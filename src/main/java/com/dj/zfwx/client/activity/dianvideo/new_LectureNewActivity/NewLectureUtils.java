package com.dj.zfwx.client.activity.dianvideo.new_LectureNewActivity;

import android.app.Activity;

public class NewLectureUtils {

    /** Turns the activity to the given ActivityInfo.SCREEN_ORIENTATION_* value. */
    public static void changeOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
