package com.dj.zfwx.client.activity.dianxiaoli;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the text of a chat message (a voice message's transcript) in full; a tap closes it.
 */
public class TranslateDialog extends Dialog {

    private final TextView mText;

    public TranslateDialog(Context context) {
        super(context);
        mText = new TextView(context);
        int pad = DisplayUtils.dp2px(context, 16);
        mText.setPadding(pad, pad, pad, pad);
        mText.setTextSize(16);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(mText);
        setContentView(scrollView);
        setCanceledOnTouchOutside(true);
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** The dialog's only content is this text. */
    @Override
    public void setTitle(CharSequence title) {
        mText.setText(title);
    }
}
