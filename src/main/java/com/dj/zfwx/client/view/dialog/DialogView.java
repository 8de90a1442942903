/*
 * Builds a dialog without title bar for a layout resource, with a transparent window background,
 * full width, wrapped height and the given gravity.
 */
package com.dj.zfwx.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * A title-less dialog holding one layout, placed at the given gravity across the full width.
 */
public class DialogView extends Dialog {

    DialogView(Context context, int layoutId, int gravity) {
        super(context);
        // The title feature must be requested before setContentView, which otherwise throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            // Transparent so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
