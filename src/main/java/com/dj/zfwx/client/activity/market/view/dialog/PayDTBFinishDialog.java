/*
 * Shows a result dialog with caller-supplied text, two actions (check and apply) and a close icon.
 * All three taps dismiss the dialog. The two action taps first run the listener passed to the
 * constructor, so that listener sees the dialog still showing. Nothing can be configured after
 * construction except show and dismiss.
 */
package com.dj.zfwx.client.activity.market.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class PayDTBFinishDialog {
    private Dialog mDialog;

    /**
     * Both listeners must be non-null, because each is called without a check when its text is
     * tapped.
     */
    public PayDTBFinishDialog(final Context context, String content, final View.OnClickListener checkListener, final View.OnClickListener applyListener) {
        mDialog = new Dialog(context, R.style.contract_property);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_dtb_success, null);
        ImageView ivCancel = dialogView.findViewById(R.id.iv_cancel);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        TextView tvCheck = dialogView.findViewById(R.id.tv_check);
        TextView tvApply = dialogView.findViewById(R.id.tv_apply);
        tvContent.setText(content);
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkListener.onClick(v);
                mDialog.dismiss();
            }
        });

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyListener.onClick(v);
                mDialog.dismiss();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(dialogView);
        // Params are read after setContentView, which is what assigns them; the width then fills
        // the window and the height wraps the content.
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogView.setLayoutParams(params);
    }


    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
