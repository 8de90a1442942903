/*
 * Shows the review-submit dialog from dialog_review_submit, with no setters. Its only wired
 * control is a cancel image that cancels the dialog, and the back key dismisses it.
 */
package com.dj.zfwx.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.R;

public class ReviewSubmitDialog extends Dialog implements DialogInterface {
	public ReviewSubmitDialog(Context context) {
		super(context, R.style.Theme_CustomDialog5);
		create(context);
	}

	private void create(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = inflater.inflate(R.layout.dialog_review_submit,
				null);
		setContentView(convertView);

		ImageView cancel = (ImageView) convertView
				.findViewById(R.id.review_submit_view_cancel_img);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses cancel rather than dismiss, so any OnCancelListener the caller sets runs
				// when the image is tapped.
				cancel();
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			// dismiss on back skips cancel, so a cancel listener is not reached by this step.
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
}
