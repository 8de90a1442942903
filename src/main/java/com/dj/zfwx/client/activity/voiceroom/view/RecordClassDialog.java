/*
 * Wraps a caller-built layout in a dialog with the contract_detail style and a transparent window
 * background, so only the layout's own drawing shows. The content is set in the constructor, so
 * callers just call show().
 */
package com.dj.zfwx.client.activity.voiceroom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.dj.zfwx.client.activity.R;

public class RecordClassDialog extends Dialog {

    public RecordClassDialog(Context context, View layout) {
        super(context, R.style.contract_detail);
        showDialog(layout);
    }

    private void showDialog(View layout) {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(layout);
    }

}
