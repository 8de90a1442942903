/*
 * Wraps a Dialog built from a shared layout whose inner group holds caller-supplied content views.
 * builder must be called first: it inflates the layout, creates the dialog and sizes the group to
 * three quarters of the screen width. The methods that use the dialog or the group rely on the
 * fields builder sets. Setters return this so calls can be chained, and show displays the dialog
 * only while the owning activity is not finishing.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dj.zfwx.client.activity.R;

public class BaseDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout dialogGroup;
	private Display display;

	public BaseDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The display is kept so builder can read the screen width.
		display = windowManager.getDefaultDisplay();
	}

	public BaseDialog builder() {
		// 获取Dialog布局

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_basedialog, null);

		// 获取自定义Dialog布局中的控件
		dialogGroup = (LinearLayout) view.findViewById(R.id.dialog_group);


		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// 设置Dialog宽度为屏幕宽度的0.75
		dialogGroup.setLayoutParams(new FrameLayout.LayoutParams((int) (display
				.getWidth() * 0.75), LayoutParams.WRAP_CONTENT));

		return this;
	}

	public BaseDialog setTitle(String title) {
		return this;
	}

	public BaseDialog setMsg(String msg) {
		return this;
	}

	public BaseDialog setCommit(String text, final View.OnClickListener listener) {
		return this;
	}

	public BaseDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		return this;
	}

	public BaseDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		return this;
	}

	public BaseDialog setEditText(String defvalue) {
		return this;
	}

	public String getResult() {
		return "";
	}

	public void disMiss() {
		dialog.dismiss();
	}

	public BaseDialog removeView() {
		if (dialogGroup.getChildCount() != 0) {
			dialogGroup.removeAllViews();
		}
		return this;
	}

	/**
	 * A null view is ignored. Otherwise the view is appended and fills the group, so call
	 * removeView first to replace content rather than add to it.
	 */
	public BaseDialog setView(View v) {
		if (v == null)
			return this;
		dialogGroup.addView(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		return this;
	}

	public BaseDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public BaseDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		setLayout();
		// The context must be an Activity or this cast throws. If the activity is finishing, the
		// dialog is not shown.
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	private void setLayout() {

	}
}
