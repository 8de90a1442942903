/*
 * Wraps an Android Dialog built from a shared base layout whose inner group is sized to a fraction
 * of the screen width, with a caller-supplied view placed inside it. The constructor only reads
 * the default display, while builder inflates the layout, creates the dialog and applies the
 * width. Every other method relies on dialog and dialogGroup, which stay null until builder runs,
 * so builder must come first. Setters return the same instance for chaining, and show displays the
 * dialog only while the owning activity is still running.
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

public class RelatedCourseDialog{

	private Context context;
	private Dialog dialog; // 创建dialog

	private LinearLayout dialogGroup;
	private Display display; // 得到屏幕对象
	/**
	 * Fraction of the screen width given to the content group, e.g. 0.8 on a 1080-pixel display
	 * gives 864 pixels.
	 */
	double percent;

	public RelatedCourseDialog(Context context,double percent) {
		this.context = context;
		this.percent = percent;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public RelatedCourseDialog builder () {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.layout_basedialog, null);
		dialogGroup = (LinearLayout) view.findViewById(R.id.dialog_group);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// The width set below is cast to int, so 0.75 on a 1001-pixel screen truncates 750.75 to
		// 750.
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
	public RelatedCourseDialog removeView(){
		// Clears content from an earlier setView so the next view is not added beside it.
		if(dialogGroup.getChildCount() != 0){
			dialogGroup.removeAllViews();
		}
		return this;
	}

	public RelatedCourseDialog setTitle(String title) {
		return this;
	}

	public RelatedCourseDialog setMsg(String msg) {
		return  this;
	}

	public RelatedCourseDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public RelatedCourseDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public RelatedCourseDialog setCommit(String text, View.OnClickListener listener){
		return this;
	}

	//设置自定义的视图
	public RelatedCourseDialog setView(View v) {
		if(v != null) {
			// Null views are ignored; a non-null view is appended after any existing children,
			// filling the group's width and wrapping its height.
			dialogGroup.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		return this;
	}

	public RelatedCourseDialog setNegativeButton(String text, View.OnClickListener listenertrf) {
		return this;
	}

	public RelatedCourseDialog setPositiveButton(String text, View.OnClickListener listener) {
		return this;
	}

	public RelatedCourseDialog setEditText(String titleStr) {
		return this;
	}

	public String getResult() {
		return "";
	}

	public void show() {
		setLayout();
		// The context must be an Activity because it is cast here; nothing is shown once that
		// activity is finishing.
		if (!((Activity)context).isFinishing()) {
			dialog.show();
		}
	}

	private void setLayout() {
	}

}
