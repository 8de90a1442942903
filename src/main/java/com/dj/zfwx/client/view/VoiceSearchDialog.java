package com.dj.zfwx.client.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog shown while speech is being recognised for a law search: search with what was heard,
 * stop listening, or cancel.
 */
public class VoiceSearchDialog extends Dialog {
    private final LinearLayout buttons;

    public VoiceSearchDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setText("请说出要搜索的内容");
        root.addView(hint);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Sets the three buttons. titleId, when not 0, is the dialog title; topMargin, when above 0,
     * places the dialog that far from the top of the screen.
     */
    public void setPositiveButton(int titleId, int topMargin, View.OnClickListener searchListener,
                                  View.OnClickListener cancelListener, View.OnClickListener stopListener) {
        if (titleId != 0) {
            setTitle(titleId);
        }
        if (topMargin > 0) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.y = topMargin;
            getWindow().setAttributes(lp);
        }
        buttons.removeAllViews();
        addButton("搜索", searchListener);
        addButton("停止", stopListener);
        addButton("取消", cancelListener);
    }

    private void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
