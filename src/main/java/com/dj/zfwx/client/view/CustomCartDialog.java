/*
 * Shows a themed cart dialog with a title, a content area that callers fill with their own view,
 * and OK and cancel buttons. Both buttons start hidden, and each appears only when it is given
 * both a label and a listener. Pressing back clicks the cancel button when it is visible and
 * clickable, so the cancel listener runs the same way on both paths.
 */
package com.dj.zfwx.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class CustomCartDialog extends Dialog implements DialogInterface {
	private TextView title;
	private RelativeLayout content;
	private Button btn_ok;
	private Button btn_cancel;

	public CustomCartDialog(Context context) {
		super(context, R.style.Theme_CustomDialog5);

		create(context);
	}

	private void create(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_cart, null);
		setContentView(view);

		title = (TextView) view.findViewById(R.id.dlg_title);
		content = (RelativeLayout) view.findViewById(R.id.dlg_content);
		btn_ok = (Button) view.findViewById(R.id.dlg_btn_ok);
		btn_cancel = (Button) view.findViewById(R.id.dlg_btn_cancel);

		// With both buttons hidden by default, a dialog that never calls the button setters shows
		// no buttons.
		btn_ok.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
	}

	// 返回键等同于点击可见的取消按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// isShown is true only if the button and all its ancestors are visible; the default
			// back handling still runs afterwards through super.
			if (btn_cancel != null && btn_cancel.isShown() && btn_cancel.isClickable()) {
				btn_cancel.performClick();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void setNegativeButton(int res,android.view.View.OnClickListener listener){
		// Needs a positive string resource id and a non-null listener; otherwise the button is
		// hidden and its text and listener are cleared.
		if (res > 0 && listener != null) {
			btn_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setText(res);
			btn_cancel.setOnClickListener(listener);
		} else {
			btn_cancel.setVisibility(View.GONE);
			btn_cancel.setText("");
			btn_cancel.setOnClickListener(null);
		}
	}
	
	public void setPositiveButton(int res,android.view.View.OnClickListener listener){
		if (res > 0 && listener != null) {
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(res);
			btn_ok.setOnClickListener(listener);
		} else {
			btn_ok.setVisibility(View.GONE);
			btn_ok.setText("");
			btn_ok.setOnClickListener(null);
		}
	}
	
	public void setTitle(int res) {
		// A non-positive resource id leaves the title unchanged; setTitleGone is the only way to
		// hide it.
		if (res > 0) {
			title.setVisibility(View.VISIBLE);
			title.setText(res);
		}
	}
	
	public void setTitleGone() {
		title.setVisibility(View.GONE);
	}

	public void setView(View view) {
		// Replaces whatever the content area held with the single given view; null keeps the
		// current content.
		if (view != null) {
			content.removeAllViews();
			content.addView(view);
		}
	}

	public void setTitle(String t) {
		if (t != null && t.length() > 0) {
			title.setVisibility(View.VISIBLE);
			title.setText(t);
		}
	}

	public void setView(View view, boolean gravity_center) {
		if (view != null) {
			// Centering is applied only when requested; passing false does not undo an earlier
			// centering.
			if (gravity_center) {
				content.setGravity(Gravity.CENTER);
			}
			content.removeAllViews();
			content.addView(view);
		}
	}

	public void setNegativeButton(String t, android.view.View.OnClickListener listener) {
		// Only null is checked, so an empty string still shows a blank cancel button.
		if (t != null && listener != null) {
			btn_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setText(t);
			btn_cancel.setOnClickListener(listener);
		} else {
			btn_cancel.setVisibility(View.GONE);
			btn_cancel.setText("");
			btn_cancel.setOnClickListener(null);
		}
	}

	public void setPositiveButton(String t, android.view.View.OnClickListener listener) {
		if (t != null && listener != null) {
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(t);
			btn_ok.setOnClickListener(listener);
		} else {
			btn_ok.setVisibility(View.GONE);
			btn_ok.setText("");
			btn_ok.setOnClickListener(null);
		}
	}
}
