/*
 * A one-button message dialog with an optional title and content; its content can go in a centered
 * view or the default one, and its button can double as the cancel action. Each text setter
 * changes a view only when given non-empty text, and then also makes that view visible.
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

public class LogoutDialog extends Dialog implements DialogInterface {
	private TextView title;
	private TextView content;
	private Button btn_ok;

	/**
	 * Runs in both constructors, so the setters work before show; isJuZhong picks the centered
	 * content view.
	 */
	private void create(Context context, boolean isJuZhong) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_logout, null);
		setContentView(view);

		title = (TextView) view.findViewById(R.id.dlg_title);
		if(isJuZhong){
			content = (TextView) view.findViewById(R.id.dlg_content_juzhong);
		}else{
			content = (TextView) view.findViewById(R.id.dlg_content);
		}
		
		btn_ok = (Button) view.findViewById(R.id.dlg_btn_ok);
	}

	public LogoutDialog(Context context) {
		super(context,R.style.Theme_CustomDialog5);
		create(context,false);
	}
	public LogoutDialog(Context context,boolean isJuZhong) {
		super(context,R.style.Theme_CustomDialog5);
		create(context, isJuZhong);
	}

	/**
	 * Null or empty text leaves the view's text and visibility as they were.
	 */
	public void setContent(String str) {
		if (str != null) {
			if (str.length() > 0) {
				content.setVisibility(View.VISIBLE);
				content.setText(str);
			}
		}
	}
	public void setContent(SpannableStringBuilder str) {
		if (str != null) {
			if (str.length() > 0) {
				content.setVisibility(View.VISIBLE);
				content.setText(str);
			}
		}
	}

	/**
	 * Overloads rather than overrides Dialog.setTitle, so a String argument picks this method and
	 * the custom title view.
	 */
	public void setTitle(String str) {
		if (str != null) {
			if (str.length() > 0) {
				title.setVisibility(View.VISIBLE);
				title.setText(str);
			}
		}
	}

	public void setBtnText(String str) {
		if (str != null) {
			if (str.length() > 0) {
				btn_ok.setVisibility(View.VISIBLE);
				btn_ok.setText(str);
			}
		}
	}

	/**
	 * With isCancel true, back or outside cancel fires the same listener by clicking the button.
	 */
	public void setClickListener(View.OnClickListener listener, boolean isCancel) {
		btn_ok.setOnClickListener(listener);
		if (isCancel)
			setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					btn_ok.performClick();
				}
			});
	}

	/**
	 * A null listener is ignored, keeping any earlier click handler on the content.
	 */
	public void setPayClickListener(View.OnClickListener listener) {
		if (listener != null) {
			content.setOnClickListener(listener);
		}
	}
}
