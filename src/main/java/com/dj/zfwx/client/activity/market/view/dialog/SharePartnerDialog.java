/*
 * Shows a dialog with a two-colour title, an underlined rules link, left and right buttons and a
 * close icon. The constructor points the two buttons and the rules link at this object's onClick,
 * which forwards by view id to listeners set through the three setters. Only the close icon
 * dismisses the dialog. It starts non-cancelable, so the back key and outside touches do not close
 * it, and button taps leave closing to the listeners.
 */
package com.dj.zfwx.client.activity.market.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class SharePartnerDialog implements View.OnClickListener {
    private final Dialog mDialog;
    private final Context mContext;

    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mRightClickListener;
    private View.OnClickListener mRulesClickListener;


    public SharePartnerDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.contract_property);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_market_share_partner, null);
        view.findViewById(R.id.iv_dialog_share_partner_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_market_dialog_property_gathering_info_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_market_dialog_property_gathering_info_confirm).setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_share_partner_title);
        TextView rulesTextView = (TextView) view.findViewById(R.id.tv_dialog_share_partner_rules);
        // setFlags replaces all paint flags with the underline flag and so clears anti-aliasing,
        // which is why the next line turns it back on.
        rulesTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        rulesTextView.getPaint().setAntiAlias(true);//抗锯齿
        rulesTextView.setOnClickListener(this);
        String title = "    开通成功！您现在可以申请成为\n行动合伙人:";
        SpannableString spannableString = new SpannableString(title);
        // The first 19 characters are the first line including its newline: 4 spaces, 14
        // characters, then the newline. The second span colours the 6 characters after that,
        // ending at the string's length of 25.
        spannableString.setSpan(new ForegroundColorSpan(0xff000cff), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xfffc2626), 19, 19 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        mDialog.setContentView(view);
        // Both the back key and outside touches are disabled, so only the close icon or a caller's
        // dismiss ends the dialog.
        setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // This dialog is wider than the others, at 9/10 of the screen, for example 1080*9/10 =
        // 972px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Each branch checks for null, so an unset listener turns the tap into a no-op.
        if (view.getId() == R.id.tv_market_dialog_property_gathering_info_cancel) {
            if (mLeftClickListener != null) {
                mLeftClickListener.onClick(view);
            }
        } else if (view.getId() == R.id.tv_market_dialog_property_gathering_info_confirm) {
            if (mRightClickListener != null) {
                mRightClickListener.onClick(view);
            }
        } else if (view.getId() == R.id.tv_dialog_share_partner_rules) {
            if (mRulesClickListener != null) {
                mRulesClickListener.onClick(view);
            }
        }
    }

    public void setCanceledOnTouchOutside(boolean isOut) {
        mDialog.setCancelable(isOut);
        mDialog.setCanceledOnTouchOutside(isOut);
    }

    public void setmLeftClickListener(View.OnClickListener mLeftClickListener) {
        this.mLeftClickListener = mLeftClickListener;
    }

    public void setmRightClickListener(View.OnClickListener mRightClickListener) {
        this.mRightClickListener = mRightClickListener;
    }

    public void setmRulesClickListener(View.OnClickListener mRulesClickListener) {
        this.mRulesClickListener = mRulesClickListener;
    }

    public void show() {
        mDialog.show();
    }


}
