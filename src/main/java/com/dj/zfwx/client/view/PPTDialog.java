/*
 * Builds a dialog from the dialog_ppt layout with a title, a content text and one button. Each
 * setter shows its view and sets its text only when given non-empty text; otherwise the view keeps
 * whatever the layout gave it. Calling setClickListener with isCancel true makes a cancel of the
 * dialog act as a button press, so one listener handles both.
 */
package com.dj.zfwx.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class PPTDialog extends Dialog implements DialogInterface {

	private TextView title;
	private TextView content;
	private Button btn_ok;

	public PPTDialog(Context context) {
		super(context, R.style.Theme_CustomDialog5);
		// The view fields are filled here, so the setters work as soon as the constructor returns.
		create(context);
	}

	private void create(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = inflater.inflate(R.layout.dialog_ppt, null);
		setContentView(convertView);

		title = (TextView) convertView.findViewById(R.id.dlg_title);
		content = (TextView) convertView.findViewById(R.id.dlg_content);
		btn_ok = (Button) convertView.findViewById(R.id.dlg_btn_ok);
	}

	public void setBtnText(String text) {
		// Null or empty text changes nothing, not even the button's visibility from the layout.
		if (text != null && text.length() > 0) {
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(text);
		}
	}

	public void setClickListener(View.OnClickListener listener, boolean isCancel) {
		btn_ok.setOnClickListener(listener);
		if (isCancel) {
			// This replaces any cancel listener set earlier on the dialog.
			this.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// performClick runs the listener given above, so the caller sees a cancel as
					// an OK tap.
					btn_ok.performClick();
				}
			});
		}
	}

	public void setContent(String text) {
		if (text != null && text.length() > 0) {
			content.setVisibility(View.VISIBLE);
			content.setText(text);
		}
	}

	/**
	 * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); a call
	 * with a CharSequence argument sets the window title instead.
	 */
	public void setTitle(String text) {
		if (text != null && text.length() > 0) {
			title.setVisibility(View.VISIBLE);
			title.setText(text);
		}
	}
	/**
	 * Overload for styled text, with the same empty check.
	 */
	public void setContent(SpannableStringBuilder styledText) {
		if (styledText != null && styledText.length() > 0) {
			content.setVisibility(View.VISIBLE);
			content.setText(styledText);
		}
	}
}
