/*
 * Builds the whole layout in code from plain TextViews: a vertical column holding the title, a
 * text line and a row of two equal-width buttons. Setters change texts, colours and visibility
 * after construction. The two click setters wrap the caller's listener so that each click also
 * closes the dialog.
 */
package com.dj.zfwx.client.activity.market.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Hint dialog with a title, an optional line of text and two text buttons: "again" (buy the VIP
 * again, or the next record) and "select" (leave). Each button calls its listener, then closes the dialog.
 */
public class DTBBuyAginDialog extends Dialog {

    private TextView mTitle;
    private TextView mContent;
    private TextView mAgin;
    private TextView mSelect;

    public DTBBuyAginDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        mTitle = newText(context, root, "您已开通点同宝", 18);
        // Starts empty but visible, so it still takes up its vertical padding until
        // setButtonConfig hides it.
        mContent = newText(context, root, "", 14);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        root.addView(buttons);
        mAgin = newText(context, buttons, "再次购买", 16);
        mSelect = newText(context, buttons, "去选合同", 16);
        // Width 0 with weight 1 each splits the row in half; when setHasAginButton hides one
        // button, the other takes the full width because GONE children get no share.
        mAgin.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mSelect.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Must come before setContentView, which the Dialog class requires.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(root);
    }

    private TextView newText(Context context, LinearLayout parent, String text, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        // These 8s are pixels, not scaled by density like the outer padding.
        tv.setPadding(0, 8, 0, 8);
        parent.addView(tv);
        return tv;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * Forces the line visible; setButtonConfig can hide it again, so whichever of the two is
     * called later decides.
     */
    public void setContentDes(String content) {
        mContent.setText(content);
        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * Sets both button texts and their colour; showContent false hides the text line.
     */
    public void setButtonConfig(String aginText, String selectText, int color, boolean showContent) {
        mAgin.setText(aginText);
        mSelect.setText(selectText);
        mAgin.setTextColor(color);
        mSelect.setTextColor(color);
        mContent.setVisibility(showContent ? View.VISIBLE : View.GONE);
    }

    public void setHasAginButton(boolean hasAgin) {
        mAgin.setVisibility(hasAgin ? View.VISIBLE : View.GONE);
    }

    public void setAginClickListener(View.OnClickListener listener) {
        mAgin.setOnClickListener(dismissAfter(listener));
    }

    public void setSelectClickListener(View.OnClickListener listener) {
        mSelect.setOnClickListener(dismissAfter(listener));
    }

    /** Runs the listener with the clicked button, then closes the dialog. */
    private View.OnClickListener dismissAfter(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog's views; it must
                // not be null because it is called without a check.
                listener.onClick(v);
                dismiss();
            }
        };
    }
}
