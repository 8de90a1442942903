package com.dj.zfwx.client.activity.voiceroom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dj.zfwx.client.activity.R;

/**
 * Full-window dialog whose only content is the caller's view (e.g. an image preview pager) on a
 * transparent background.
 */
public class CancelAccountDialog extends Dialog {

    public CancelAccountDialog(Context context, View layout) {
        super(context, R.style.contract_detail);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(layout);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
