/*
 * Presents a promotional dialog with fixed text, a share button, a buy button set apart by a
 * divider, and a close icon. Button taps go through fixed handlers that forward to whichever
 * listener is stored at tap time, so listeners can be set or replaced after construction. The
 * three-argument setter can also hide the buy button and its divider.
 */
package com.dj.zfwx.client.activity.market.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class ShareBecomePartnerDialog {
    private final Dialog mDialog;
    private final Context mContext;

    private View.OnClickListener mShareClickListener;
    private View.OnClickListener mBuyClickListener;
    private TextView tvBuy;
    private View line;

    public ShareBecomePartnerDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.contract_property);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_market_share_want_partner, null);
        view.findViewById(R.id.iv_dialog_share_partner_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_market_dialog_become_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set does nothing, and neither button closes the
                // dialog on its own.
                if (mShareClickListener != null) {
                    mShareClickListener.onClick(v);
                }
            }
        });
        tvBuy = (TextView) view.findViewById(R.id.tv_market_dialog_become_buy);
        line = view.findViewById(R.id.line_divide);
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuyClickListener != null) {
                    mBuyClickListener.onClick(v);
                }
            }
        });
        String result = "分享奖点币,成交得分红!\n不停分享不停奖,次次成交有奖赏!\n分享是一种美德!";
        SpannableString spa = new SpannableString(result);
        TextView textView = view.findViewById(R.id.tv_dialog_share_become_partner_des);
        textView.setText(spa);
        // Content is set before the layout params are read, because setContentView is what
        // supplies them; the width is four fifths of the screen, for example 864px on a 1080px
        // screen.
        mDialog.setContentView(view);
        setCanceledOnTouchOutside(true);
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
     * Sets only the share listener and leaves the buy listener and the buy button's visibility
     * unchanged.
     */
    public void setmShareClickListener(View.OnClickListener shareClickListener) {
        this.mShareClickListener = shareClickListener;
    }


    public void show() {
        mDialog.show();
    }


    /**
     * Type 1 hides the buy button and divider. Any other type leaves them as they are, so once
     * hidden they are not shown again by a later call. Both listeners are replaced, and passing
     * null makes that button do nothing.
     */
    public void setmShareClickListener(int type, View.OnClickListener shareClickListener, View.OnClickListener buyClickListener) {
        if (type == 1) {
            if (tvBuy != null) {
                tvBuy.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
        this.mShareClickListener = shareClickListener;
        this.mBuyClickListener = buyClickListener;
    }
}
