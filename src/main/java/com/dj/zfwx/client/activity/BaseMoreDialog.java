/*
 * Chained builder dialog that works like the other layout-backed dialogs, except that builder
 * sizes the content group to the full display width and the parent's height without resizing the
 * window. builder must run before any method that touches the dialog or the group. setView appends
 * a full-size child, removeView clears the children, and show displays the dialog only while the
 * owning activity is not finishing.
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

public class BaseMoreDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout dialogGroup;
	private Display display;

	public BaseMoreDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public BaseMoreDialog builder() {
		// 获取Dialog布局

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_basedialog, null);

		// 获取自定义Dialog布局中的控件
		dialogGroup = (LinearLayout) view.findViewById(R.id.dialog_group);


		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// 设置Dialog宽度为屏幕宽度
		dialogGroup.setLayoutParams(new FrameLayout.LayoutParams(1 * display
				.getWidth(), LayoutParams.MATCH_PARENT));

		return this;
	}

	public BaseMoreDialog setTitle(String title) {
		return this;
	}

	public BaseMoreDialog setMsg(String msg) {
		return this;
	}

	public BaseMoreDialog setCommit(String text, final View.OnClickListener listener) {
		return this;
	}

	public BaseMoreDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		return this;
	}

	public BaseMoreDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		return this;
	}

	public BaseMoreDialog setEditText(String defvalue) {
		return this;
	}

	public String getResult() {
		return "";
	}

	/**
	 * Throws if builder was never called, because dialog is still null.
	 */
	public void disMiss() {
		dialog.dismiss();
	}

	public BaseMoreDialog removeView() {
		if (dialogGroup.getChildCount() != 0) {
			dialogGroup.removeAllViews();
		}
		return this;
	}

	/**
	 * A null view is ignored; otherwise children accumulate until removeView is called.
	 */
	public BaseMoreDialog setView(View v) {
		if (v == null)
			return this;
		dialogGroup.addView(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		return this;
	}

	public BaseMoreDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public BaseMoreDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		setLayout();
		// The context must be an Activity for this cast, and a finishing activity skips showing
		// the dialog.
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	private void setLayout() {

	}
}
