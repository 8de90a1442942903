package com.dj.zfwx.client.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * Builds, shows and hides DialogViews.
 */
public class DialogManager {

    private static DialogManager instance;

    private boolean outSideDisappear;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /** A dialog with the layout, placed at gravity (e.g. Gravity.BOTTOM). */
    public DialogView initView(Context context, int layoutId, int gravity) {
        return new DialogView(context, layoutId, gravity);
    }

    /** Whether the dialogs shown next close on a touch outside them. */
    public void isOutSideDisappear(boolean outSide) {
        outSideDisappear = outSide;
    }

    public View dialogFindViewById(DialogView view, int id) {
        return view.findViewById(id);
    }

    public void show(DialogView view) {
        if (view != null && !view.isShowing()) {
            view.setCanceledOnTouchOutside(outSideDisappear);
            view.show();
        }
    }

    public void hide(DialogView view) {
        if (view != null && view.isShowing()) {
            view.dismiss();
        }
    }
}
