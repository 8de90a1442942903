/*
 * Builds a configurable message dialog with a state line, a description, an optional secondary
 * description and two buttons. The constructor inflates the views, sizes the window and wires the
 * cancel button to dismiss. Callers fill in text with setContent and setDeputyContent, attach the
 * confirm action with setRightButton and optionally hide the cancel side with setNotCancel before
 * calling show. The setters that return this can be chained.
 */
package com.dj.zfwx.client.activity.market.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class PropertyInfoDialog {
    private Context mContext;
    private Dialog mDialog;

    /**
     * Cancel always dismisses the dialog; confirm does only what the listener from setRightButton
     * does.
     */
    private TextView mCancel, mConfirm;
    private TextView mTopStateInfo, mDialogDes;
    private final TextView mDialogDeputyDes;
    private View mVerticalLine;

    public PropertyInfoDialog(Context context) {
        this.mContext = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_market_property_gathering_info, null);
        mCancel = (TextView) dialogView.findViewById(R.id.tv_market_dialog_property_gathering_info_cancel);
        mVerticalLine = dialogView.findViewById(R.id.vertical_line1);
        mConfirm = (TextView) dialogView.findViewById(R.id.tv_market_dialog_property_gathering_info_confirm);
        mTopStateInfo = (TextView) dialogView.findViewById(R.id.tv_market_dialog_property_gathering_info);
        mDialogDes = (TextView) dialogView.findViewById(R.id.tv_market_dialog_property_gathering_info_des);
        mDialogDeputyDes = (TextView) dialogView.findViewById(R.id.tv_market_dialog_property_gathering_info_deputy_des);
        mDialog = new Dialog(context, R.style.contract_property);
        mDialog.setContentView(dialogView);
        setCanceledOnTouchOutside(true);
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        // Multiplying first keeps the integer result exact enough: a 1080px-wide screen gives
        // 1080*4/5 = 864px.
        params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // Height follows a 247:260 width-to-height ratio plus a fixed 100px
        params.height = params.width * 260 / 247 + 100;
        // With a width of 864, the height is 864*260/247 = 909 by integer division, plus 100,
        // giving 1009px.
        dialogView.setLayoutParams(params);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Exposes the wrapped Dialog for calls this class does not wrap.
     */
    public Dialog getDialog() {
        return mDialog;
    }

    public void setCanceledOnTouchOutside(boolean isOut) {
        mDialog.setCancelable(isOut);
        mDialog.setCanceledOnTouchOutside(isOut);
    }

    public PropertyInfoDialog setContent(String topStateInfo, String dialogDes) {
        mTopStateInfo.setText(topStateInfo);
        mDialogDes.setText(dialogDes);
        return this;

    }

    public void setDeputyContent(String string) {
        // Null or empty text hides the secondary line so it leaves no gap. Other text shows it
        // again, so repeated calls can toggle the line either way.
        if (TextUtils.isEmpty(string)) {
            mDialogDeputyDes.setVisibility(View.GONE);
        } else {
            mDialogDeputyDes.setVisibility(View.VISIBLE);
            mDialogDeputyDes.setText("" + string);
        }

    }

    /**
     * Leaves confirm as the only button. The back key and outside touches can still close the
     * dialog unless setCanceledOnTouchOutside(false) is called.
     */
    public void setNotCancel() {
        mVerticalLine.setVisibility(View.GONE);
        mCancel.setVisibility(View.GONE);
    }

    /**
     * The listener replaces any earlier one and is not wrapped, so the dialog stays open after
     * confirm unless the listener dismisses it.
     */
    public PropertyInfoDialog setRightButton(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Works like the two-argument setContent but also relabels both buttons.
     */
    public PropertyInfoDialog setContent(String topStateInfo, String dialogDes, String dialogCancel, String dialogSubmit) {
        mTopStateInfo.setText(topStateInfo);
        mDialogDes.setText(dialogDes);
        mCancel.setText(dialogCancel);
        mConfirm.setText(dialogSubmit);
        return this;
    }
}
