/*
 * Builds a purchase-success dialog and shows it at once; its two text buttons run listeners from
 * the caller and its close icon dismisses it. showDialog reopens the same dialog later. The
 * context is cast to Activity both here and in showDialog, so it must be an Activity, and neither
 * path shows the dialog while that activity is finishing.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 购买成功弹出框
 */
public class LectureBuySuccessDialog {

    private Context context;
    private Dialog mDialog;
    private ImageView closeImg;
    private TextView goListenText;
    private TextView buyOtherText;

    public LectureBuySuccessDialog(Context context,
                                   View.OnClickListener goListenClickListener, View.OnClickListener buyOtherClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lecture_buy_successe, null);
        closeImg = (ImageView) view.findViewById(R.id.lectureset_dialog_dianbi_buy_cancel);
        goListenText = (TextView) view.findViewById(R.id.lectureset_go_listen);
        buyOtherText = (TextView) view.findViewById(R.id.lectureset_buy_other);
        this.context = context;
        mDialog = new Dialog(context, R.style.contract_detail);
        mDialog.setContentView(view);
        // The params are read after setContentView has attached the view to the dialog window; the
        // width is then fixed at four fifths of the screen, e.g. 864 px on a display 1080 px wide.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Unlike the close icon, these taps only run the caller's listeners; nothing here
        // dismisses the dialog for them.
        goListenText.setOnClickListener(goListenClickListener);
        buyOtherText.setOnClickListener(buyOtherClickListener);
        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }

    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing() && !((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }

}
