package com.dj.zfwx.client.activity.fullsetcourses.cusview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A toast-like popup: wraps its content, takes no focus and no touches, and has a transparent
 * background so the content view draws its own. Callers set the content and dismiss it.
 */
public class CustomToastPopUpView extends PopupWindow {

    public CustomToastPopUpView(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
