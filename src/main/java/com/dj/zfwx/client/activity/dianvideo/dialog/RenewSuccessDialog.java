/*
 * Builds a dialog from the shared base layout, with its content group sized to a caller-given
 * share of the screen width, and hosts one or more caller views. The constructor captures the
 * display, builder inflates the layout and creates the Dialog, and only after that can the
 * setters, removeView or show be called without a null field. Each configuring method returns this
 * so calls can be chained, and show checks the activity state before displaying.
 */
package com.dj.zfwx.client.activity.dianvideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dj.zfwx.client.activity.R;

public class RenewSuccessDialog {

	private Context context;
	private Dialog dialog; // 创建dialog

	private LinearLayout dialogGroup;
	private Display display; // 得到屏幕对象
	/**
	 * Share of the display width for the content group; 0.5 on a 720-pixel screen yields 360
	 * pixels.
	 */
	double percent;

	public RenewSuccessDialog(Context context, double percent) {
		this.context = context;
		this.percent = percent;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public RenewSuccessDialog builder () {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.layout_basedialog, null);
		dialogGroup = (LinearLayout) view.findViewById(R.id.dialog_group);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// Width is applied after the content view is set and truncated to int when computed.
		dialog.setContentView(view);
		//定义dialog视图的大小
		dialogGroup.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * percent),
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	//取消dialog
	public void disMiss(){
		dialog.dismiss();
	}

	//清除已存在的视图
	public RenewSuccessDialog removeView(){
		// Removing old children first lets the same dialog be reused with a fresh view.
		if(dialogGroup.getChildCount() != 0){
			dialogGroup.removeAllViews();
		}
		return this;
	}

	public RenewSuccessDialog setTitle(String title) {
		return this;
	}

	public RenewSuccessDialog setMsg(String msg) {
		return  this;
	}

	public RenewSuccessDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public RenewSuccessDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public RenewSuccessDialog setCommit(String text, View.OnClickListener listener){
		return this;
	}

	//设置自定义的视图
	public RenewSuccessDialog setView(View v) {
		// Null is skipped; each added view spans the group's width and takes its own height, after
		// any views already present.
		if(v != null) {
			dialogGroup.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		return this;
	}

	public RenewSuccessDialog setNegativeButton(String text, View.OnClickListener listenertrf) {
		return this;
	}

	public RenewSuccessDialog setPositiveButton(String text, View.OnClickListener listener) {
		return this;
	}

	public RenewSuccessDialog setEditText(String titleStr) {
		return this;
	}

	public String getResult() {
		return "";
	}

	public void show() {
		setLayout();
		// Casting requires an Activity context; the dialog stays hidden if that activity is
		// already finishing.
		if (!((Activity)context).isFinishing()) {
			dialog.show();
		}
	}

	private void setLayout() {
	}
}
