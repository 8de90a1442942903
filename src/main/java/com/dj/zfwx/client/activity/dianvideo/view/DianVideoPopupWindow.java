package com.dj.zfwx.client.activity.dianvideo.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup window of the lecture screen (category and discussion panels shown below the player).
 */
public class DianVideoPopupWindow extends PopupWindow {

    public DianVideoPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
