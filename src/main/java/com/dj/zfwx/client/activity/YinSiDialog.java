/*
 * Wraps an Android Dialog around an inflated base layout whose LinearLayout group holds views
 * supplied by the caller. The constructor only caches the default display. builder() must run
 * before setView, removeView, setCancelable, setCanceledOnTouchOutside, disMiss and show, because
 * it creates the dialog and the group those methods use. Most methods return this so calls can be
 * chained, for example new YinSiDialog(ctx).builder().setView(v).show().
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class YinSiDialog{

	private Dialog dialog;
	private Display display;
	private Context context;
	private LinearLayout dialogGroup;

    public YinSiDialog(Context mContext) {
		this.context = mContext;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The display is kept so builder() can size the content group relative to the screen
		// width.
		display = wm.getDefaultDisplay();
	}

	public YinSiDialog builder() {
		View baseDialog = LayoutInflater.from(context).inflate(R.layout.layout_basedialog, null);

		dialogGroup = (LinearLayout) baseDialog.findViewById(R.id.dialog_group);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(baseDialog);

		// The width is 87 percent of the display, truncated by the int cast; a 1080 px wide screen
		// gives 939 px.
		dialogGroup.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.87), ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}
	public YinSiDialog setTitle(String title) {
		return this;
	}
 
	public YinSiDialog setMsg(String msg) {
		return this;
	}
 
	public YinSiDialog setEditText(String content) {
		return this;
	}

	public String getResult(){
		return "";
	}
 
	public YinSiDialog setPositiveButton(String text, final View.OnClickListener listener) {
		return this;
	}
 
	public YinSiDialog setNegativeButton(String text, final View.OnClickListener listener) {
		return this;
	}
	public YinSiDialog setCommit(String text, android.view.View.OnClickListener onClickListener){
		return this;
	}
	public void disMiss(){
		dialog.dismiss();
	}

	public Dialog getDialog(){
		// Returns null until builder() has created the dialog.
		if (dialog!=null) {
			return dialog;
		}
		return null;
	}



	public YinSiDialog removeView(){
		// setView only appends, so call this first to replace the content rather than stack a
		// second view under it.
		if (dialogGroup.getChildCount()!=0) {
			dialogGroup.removeAllViews();
		}
		return this;
	}

	public YinSiDialog setView(View view) {
		// A null view is ignored and the group is left as it was.
		if (view!=null) {
			dialogGroup.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return this;
	}
 
	public YinSiDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}
 
	public YinSiDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}
 
	public void show() {
		setLayout();
		// The context is cast to Activity, so this dialog needs an Activity context; showing is
		// skipped while that activity is finishing.
		if(!((Activity) context).isFinishing()){
			dialog.show();
		}
	}
 
	private void setLayout() {
 
	}
	
	interface OnDisMissLisenter{
		void onDismiss();
	}
 
}
