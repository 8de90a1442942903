/*
 * Full-screen version of the layout-backed dialog. builder inflates the shared layout, stretches
 * the window to fill the screen, and sizes the inner group to the full display width and the
 * parent's height. A tap on the group dismisses the dialog unless setOutSide(true) has stored true
 * in isCancele. As with the other dialogs, builder must run before any method that uses the dialog
 * or the group; setters return this for chaining, and show does nothing while the owning activity
 * is finishing.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dj.zfwx.client.activity.R;

public class BaseMatchDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout dialogGroup;
	private Display display;
	/**
	 * When true, taps on the content group no longer dismiss the dialog; it defaults to false.
	 */
	private boolean isCancele;

	public BaseMatchDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public BaseMatchDialog builder() {
		// 获取Dialog布局

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_basedialog, null);

		// 获取自定义Dialog布局中的控件
		dialogGroup = (LinearLayout) view.findViewById(R.id.dialog_group);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Stretches the dialog window to match the parent in both directions.
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置Dialog宽度为屏幕宽度
		dialogGroup.setLayoutParams(new FrameLayout.LayoutParams(
				(1 * display.getWidth()), LayoutParams.MATCH_PARENT));

		dialogGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read at click time, so setOutSide takes effect whether it is called
				// before or after builder.
				if (!isCancele)
					dialog.dismiss();
			}
		});
		return this;
	}

	public BaseMatchDialog setTitle(String title) {
		return this;
	}

	public BaseMatchDialog setMsg(String msg) {
		return this;
	}

	public BaseMatchDialog setCommit(String text, final View.OnClickListener listener) {
		return this;
	}

	public BaseMatchDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		return this;
	}

	public BaseMatchDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		return this;
	}

	public BaseMatchDialog setEditText(String defvalue) {
		return this;
	}

	public String getResult() {
		return "";
	}

	public void disMiss() {
		dialog.dismiss();
	}

	/**
	 * Returns null until builder has run.
	 */
	public Dialog getDialog() {
		if (dialog != null) {
			return dialog;
		} else {
			return null;
		}
	}
	
	public BaseMatchDialog removeView() {
		if (dialogGroup.getChildCount() != 0) {
			dialogGroup.removeAllViews();
		}
		return this;
	}
	/**
	 * Passing true turns off the tap-to-dismiss on the content group that builder sets up.
	 */
	public void setOutSide(boolean isOutSideCan){
		isCancele = isOutSideCan;
	}

	public BaseMatchDialog setView(View v) {
		if (v == null)
			return this;
		// Appends without clearing the group; call removeView first to swap the content.
		dialogGroup.addView(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		return this;
	}

	public BaseMatchDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public BaseMatchDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		setLayout();
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	private void setLayout() {

	}
}
