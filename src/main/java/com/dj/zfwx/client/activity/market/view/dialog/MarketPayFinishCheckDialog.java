/*
 * Wraps an Android Dialog that offers a phone option, a PC option and a close icon. The
 * constructor inflates the layout, routes both option rows to this object's onClick and sizes the
 * window. Callers then register a listener for each option and call show. A tap on an option only
 * forwards to the registered listener and does not dismiss, so closing the dialog after a choice
 * is up to the caller.
 */
package com.dj.zfwx.client.activity.market.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dj.zfwx.client.activity.R;

public class MarketPayFinishCheckDialog implements View.OnClickListener {
    private final Dialog mDialog;
    private final Context mContext;

    private View.OnClickListener phoneOnClickListener;
    private View.OnClickListener pcOnClickListener;

    public MarketPayFinishCheckDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.contract_property);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_market_pay_check_over, null);
        view.findViewById(R.id.iv_dialog_share_partner_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Both rows share this object as their listener, and onClick tells them apart by view id.
        view.findViewById(R.id.rl_dialog_market_pay_check_phone).setOnClickListener(this);
        view.findViewById(R.id.rl_dialog_market_pay_check_pc).setOnClickListener(this);
        mDialog.setContentView(view);
        setCanceledOnTouchOutside(true);
        // Layout params exist only after setContentView, which gives the view full-size params;
        // read any earlier, they would be null.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The multiplication runs before the division, so integer math does not collapse to 0: a
        // 1080px-wide screen gives 1080*4/5 = 864px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // If a listener is left unset, the tap does nothing instead of throwing.
        if (view.getId() == R.id.rl_dialog_market_pay_check_pc) {
            if (pcOnClickListener != null) {
                pcOnClickListener.onClick(view);
            }
        } else if (view.getId() == R.id.rl_dialog_market_pay_check_phone) {
            if (phoneOnClickListener != null) {
                phoneOnClickListener.onClick(view);
            }
        }
    }

    public void setCanceledOnTouchOutside(boolean isOut) {
        // One flag governs both the back key and touches outside the window.
        mDialog.setCancelable(isOut);
        mDialog.setCanceledOnTouchOutside(isOut);
    }

    public void setPcOnClickListener(View.OnClickListener pcOnClickListener) {
        this.pcOnClickListener = pcOnClickListener;
    }

    public void setPhoneOnClickListener(View.OnClickListener phoneOnClickListener) {
        this.phoneOnClickListener = phoneOnClickListener;
    }

    public void show() {
        mDialog.show();
    }
}
