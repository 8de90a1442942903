/*
 * Keeps the given activity's screen on while its window is visible, by setting a window flag.
 */
package com.dj.zfwx.client.activity.dianvideo.new_LectureNewActivity.dk_util.ScreenUtil;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtil {
    /**
     * 保持屏幕常亮
     */
    public static void MaintainBrightness(Activity activity) {
        Window window = activity.getWindow();
        // Passing the flag as both value and mask sets only that bit and leaves the window's other
        // flags unchanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
