package com.dj.zfwx.client.activity.djyunshouye.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {

    /** Dark (true) or light (false) status bar icons and text. */
    public static void setTextDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
