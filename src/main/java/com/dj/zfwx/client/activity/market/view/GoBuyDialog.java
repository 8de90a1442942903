/*
 * Wraps a non-cancelable Dialog inflated from dialog_go_buy and sized to four fifths of the screen
 * width. Its cancel icon dismisses it, and its confirm text runs a listener the caller supplies.
 * Callers chain setConfirmOnClickListener and then call show(), or take the Dialog from create().
 */
package com.dj.zfwx.client.activity.market.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class GoBuyDialog {
	private Context mContext;
	private ImageView mCancel;
	private TextView mGoBuy;
	private Dialog mDialog;

	public GoBuyDialog(Context context) {
		mContext = context;
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_go_buy, null);

		mGoBuy = (TextView) view.findViewById(R.id.market_dialog_i_buy);
		mCancel = (ImageView) view.findViewById(R.id.market_dialog_buy_cancel);

		mDialog = new Dialog(context, R.style.contract_detail);
		mDialog.setContentView(view);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		// The params are read only after setContentView, which gives the view layout params; a
		// view inflated with a null root has none before that.
		ViewGroup.LayoutParams params = view.getLayoutParams();

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		// On a 1080-pixel-wide screen this gives 1080 * 4 / 5 = 864 pixels.
		params.width = metrics.widthPixels * 4 / 5;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(params);
		
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	public Dialog create() {
		return mDialog;
	}

	public void dismiss() {
		mDialog.dismiss();
	}
	
	/**
	 * The confirm listener does not dismiss the dialog by itself, so the caller must call
	 * dismiss() if the dialog should close.
	 */
	public GoBuyDialog setConfirmOnClickListener(View.OnClickListener onClickListener) {
		mGoBuy.setOnClickListener(onClickListener);
		return this;
	}

	public void show() {
		mDialog.show();
	}
}
