/*
 * Builds a title-less dialog whose only content is a tappable text line showing the hot line
 * number; toggle lets a single control both open and close it.
 */
package com.dj.zfwx.client.activity.market.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dj.zfwx.client.util.MyApplication;

/**
 * Customer service dialog: shows the hot line, and a tap on it opens the dialer with the number.
 */
public class ServiceDialog extends Dialog {

    public ServiceDialog(final Context context) {
        super(context);
        // Read once here, so a hot line changed later is not shown until a new dialog is built.
        final String hotLine = MyApplication.getInstance().getHotLine();
        TextView tv = new TextView(context);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(Color.WHITE);
        tv.setText("客服电话：" + hotLine);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; ACTION_DIAL only fills in the dialer and needs no call
                // permission.
                dismiss();
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotLine)));
            }
        });
        // Must come before setContentView, which the Dialog class requires.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(tv);
    }

    /** Shows the dialog, or closes it when it is showing. */
    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }
}
