/*
 * Shows a titled rules dialog whose description can end in a tappable link. The constructor
 * inflates the view, wires only the close icon to dismiss and makes the dialog non-cancelable.
 * setDesViewContent styles the tail of the text and routes taps on it to the listener from
 * setmPurseClickListener. That listener is read at tap time, so it may be set later.
 * setTitleAndContent sets plain text instead and replaces any link.
 */
package com.dj.zfwx.client.activity.market.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class SharePartnerRulesDialog {
    private final Dialog mDialog;
    private final Context mContext;
    private TextView mTitle;
    private View.OnClickListener mPurseClickListener;
    private TextView mDes;

    public SharePartnerRulesDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.contract_property);


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_market_share_partner_rules_new, null);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mTitle = view.findViewById(R.id.tv_title);
        mDes = (TextView) view.findViewById(R.id.tv_content);
        mDialog.setContentView(view);
        setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);


    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setCanceledOnTouchOutside(boolean isOut) {
        mDialog.setCancelable(isOut);
        mDialog.setCanceledOnTouchOutside(isOut);
    }

    /**
     * The string needs at least 8 characters, or a span start goes negative and setSpan throws.
     * For a 20-character string, taps work on characters 13 to 18 (the end of 19 is exclusive),
     * while colour, size and the no-underline style cover characters 12 to 19.
     */
    public void setDesViewContent(String string) {
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mPurseClickListener != null) {
                    mPurseClickListener.onClick(view);
                }
            }
        }, string.length() - 7, string.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covering the same tail, NoUnderlineSpan keeps the link text from being underlined and
        // gives it the same colour as the next span.
        spannableString.setSpan(new NoUnderlineSpan(), string.length() - 8, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xff59a5f1), string.length() - 8, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size 13 is in dp because the second argument is true.
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), string.length() - 8, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (mDes != null) {
            // LinkMovementMethod is what delivers touches to the ClickableSpan; without it the
            // link would not respond.
            mDes.setMovementMethod(LinkMovementMethod.getInstance());
            mDes.setText(spannableString);
            // A transparent highlight hides the selection colour that LinkMovementMethod draws
            // while the link is pressed.
            mDes.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
        }

    }


    /**
     * Plain text replaces any spans from setDesViewContent. The movement method stays set if that
     * method ran earlier.
     */
    public void setTitleAndContent(String title, String des) {
        mTitle.setText(title);
        mDes.setText(des);

    }

    public void setmPurseClickListener(View.OnClickListener mPurseClickListener) {
        this.mPurseClickListener = mPurseClickListener;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Turns off the underline and sets the link colour each time the text is drawn.
     */
    private class NoUnderlineSpan extends UnderlineSpan {
        public NoUnderlineSpan() {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xff59a5f1);
            ds.setUnderlineText(false);
        }
    }
}
