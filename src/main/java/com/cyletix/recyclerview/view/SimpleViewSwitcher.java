package com.cyletix.recyclerview.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Holds one progress view at a time; setView swaps it. */
public class SimpleViewSwitcher extends FrameLayout {

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public void setView(View view) {
        removeAllViews();
        addView(view);
    }
}
