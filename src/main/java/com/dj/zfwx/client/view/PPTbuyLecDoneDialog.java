/*
 * Shows a purchase-done dialog from dialog_ppt_buylec_done with a title, a clickable confirmation
 * text and a button. The back key presses the button and sets backClicked. The cancel listener
 * from setClickListener then sees the flag, so the button listener runs once per back press rather
 * than twice.
 */
package com.dj.zfwx.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class PPTbuyLecDoneDialog extends Dialog implements DialogInterface {

	private TextView title;
	private TextView confinfo;
	private Button btn_ok;
	/**
	 * Set by onKeyDown on back and cleared by the cancel listener.
	 */
	private boolean backClicked;

	public PPTbuyLecDoneDialog(Context context) {
		super(context, R.style.Theme_CustomDialog5);
		create(context);
	}

	private void create(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = inflater.inflate(R.layout.dialog_ppt_buylec_done, null);
		setContentView(convertView);

		title = (TextView) convertView.findViewById(R.id.dlg_title);
		btn_ok = (Button) convertView.findViewById(R.id.dlg_btn_ok);
		confinfo = (TextView) convertView.findViewById(R.id.dlg_conf_tx);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == event.KEYCODE_BACK) {

			// The click happens first; the base back handling called below may then cancel the
			// dialog, which reaches the cancel listener with the flag set.
			btn_ok.performClick();
			backClicked = true;
		}

		return super.onKeyDown(keyCode, event);

	}
		
	public void setBtnText(String text) {
		if (text != null && text.length() > 0) {
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(text);
		}
	}

	/**
	 * With isCancel true, a cancel also clicks the OK button unless back already did, so one listener serves both paths.
	 */
	public void setClickListener(View.OnClickListener listener, boolean isCancel) {
		btn_ok.setOnClickListener(listener);
		if (isCancel) {
			setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					// Clearing the flag means a later cancel not caused by back clicks the button
					// again.
					if (backClicked) {
						backClicked = false;
					} else {
						btn_ok.performClick();
					}

				}

			});
		}
	}

	public void setTitle(String text) {
		if (text != null && text.length() > 0) {
			title.setVisibility(View.VISIBLE);
			title.setText(text);
		}
	}

	public void setConftx(String text) {
		if (text!=null&&text.length()>0) {
			confinfo.setVisibility(View.VISIBLE);
			confinfo.setText(text);
		}
	}
	/**
	 * The confirmation text has its own listener, separate from the button's.
	 */
	public void setConftxClickListener(View.OnClickListener listener){
		confinfo.setOnClickListener(listener);
	}
}
