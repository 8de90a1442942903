/*
 * Dialog subclass that shows a fixed input layout with the AlertDialogStyle theme and is cancelled
 * by touches outside its window. disMiss and show act on the separate dialog field when it is set
 * and otherwise on this dialog itself. getDialog returns that field, and every touch event that
 * reaches the dialog is consumed.
 */
package com.dj.zfwx.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dj.zfwx.client.activity.R;

public class BaseMatchsDialog extends Dialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout dialogGroup;
	private Display display;

	public BaseMatchsDialog(Context context) {
		super(context,R.style.AlertDialogStyle);
		setContentView(R.layout.fullset_new_comment_input_dia);
		this.setCanceledOnTouchOutside(true);
	}

	public BaseMatchsDialog removeView() {
		// Checks for a null group before clearing it; with no group the dialog is left unchanged.
		if (dialogGroup != null && dialogGroup.getChildCount() != 0) {
			dialogGroup.removeAllViews();
		}
		return this;
	}

	public BaseMatchsDialog setTitle(String title) {
		return this;
	}

	public BaseMatchsDialog setMsg(String msg) {
		return this;
	}

	public BaseMatchsDialog setCommit(String text, final View.OnClickListener listener) {
		return this;
	}

	public BaseMatchsDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		return this;
	}

	public BaseMatchsDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		return this;
	}

	public BaseMatchsDialog setEditText(String defvalue) {
		return this;
	}

	public String getResult() {
		return "";
	}

	public void disMiss() {
		// Falls back to the inherited dismiss when no separate dialog is held.
		if (dialog != null) {
			dialog.dismiss();
		} else {
			dismiss();
		}
	}

	public Dialog getDialog() {
		if(dialog != null){
			return dialog;
		}else{
			return null;
		}
	}

	@Override
	public void show() {
		if(dialog!=null){
			dialog.show();
		}else{
			super.show();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d("CustomDialog", "Background clicked");
		// Returning true marks every touch that reaches the dialog's onTouchEvent as handled.
		return true; // to stop the touch event.
	}

	private void setLayout() {

	}
}
