/*
 * Builds a fixed-size dialog from the punish_dialog layout that shows a message, two text buttons
 * and a close icon. The Builder collects text, colors, background resources and a positive
 * listener, and create() inflates the layout, wires the clicks, applies the styling and sizes the
 * window. The look button hides this dialog and opens a MonitorRuleDialog that shows it again when
 * the rule dialog closes. The replay button dismisses the dialog and passes the click on to the
 * caller's positive listener.
 */
package com.dj.zfwx.client.view.monitor;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class MonitorPunishDialog extends Dialog {

	public MonitorPunishDialog(Context context) {
		super(context);
	}
	public MonitorPunishDialog(Context context, int theme) {
		super(context, theme);
	}
	/**
	 * Fields stay null or zero until a setter runs. create() reads them once, so setter calls
	 * after create() do not change a dialog that is already built.
	 */
	public static class Builder {
		//上下文
		private Context context;
		//显示的内容
		private String content; 
		//点击事件
		private android.view.View.OnClickListener positiveButtonListener,negativeButtonListener; 
		//外证据背景、内证据背景、内文字颜色、提示文字颜色
		private int outDrawable,inDrawable,contentColor,hintColor;
		private String positiveButtonText,negativeButtonText;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		//设置外证据背景
		public Builder setOutBackground(int outDrawable) {
			this.outDrawable = outDrawable;
			return this;
		}
		
		//设置内证据背景
		public Builder setInBackground(int inDrawable){
			this.inDrawable = inDrawable;
			return this;
		}
		
		//设置对话框的内容、文字颜色、提示文字颜色
		public Builder setText(String content,int contentColor,int hintColor){
			this.content = content;
			this.contentColor = contentColor;
			this.hintColor = hintColor;
			return this;
		}
		//设置重新提交按钮的点击事件
		public Builder setPositiveButton(String positiveButtonText,
				android.view.View.OnClickListener positiveButtonListener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonListener = positiveButtonListener;
			return this;
		}
		
		//设置另一按钮的点击事件
		public Builder setNegativeButton(String negativeButtonText,
				android.view.View.OnClickListener negativeButtonListener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonListener = negativeButtonListener;
			return this;
		}
		//为查看规则按钮和重新提交按钮绑定点击事件
		private void initDialog(TextView look,TextView replay,MonitorPunishDialog dialog) {
			//查看规则：隐藏当前对话框并打开规则对话框
			look.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// hide() rather than dismiss() keeps this instance showable, because the rule
					// dialog calls show() on it when it closes.
					dialog.hide();
					// Passing this dialog as the other dialog is what lets the rule dialog's
					// close, commit and Back actions return the user here.
					new MonitorRuleDialog.Builder(context).setAnotherDialog(dialog).create().show();
				}
				
			});
			//重新提交
			replay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed first, so the caller's listener runs with the dialog
					// already gone.
					dialog.dismiss();
					positiveButtonListener.onClick(v);//调用使用者设置的点击事件
				}
			});
		}
		
		@SuppressWarnings("deprecation")
		public MonitorPunishDialog create() {
			final MonitorPunishDialog dialog = new MonitorPunishDialog(context, R.style.Dialog);
			//渲染视图布局
			View layout = LayoutInflater.from(context).inflate(R.layout.punish_dialog, null);
			RelativeLayout dialog_relative = (RelativeLayout) layout.findViewById(R.id.punish_dialog_relativelayout);
			//内容	查看规则按钮  重新提交按钮
			TextView dialogContent = (TextView) layout.findViewById(R.id.punishi_dialog_content);
			TextView dialogLook = (TextView) layout.findViewById(R.id.punish_dialog_look);
			TextView dialogReplay = (TextView) layout.findViewById(R.id.punish_dialog_replay);
			//取消
			ImageView cleanDialog = (ImageView) layout.findViewById(R.id.punish_dialog_clean);
			// The close icon only dismisses the dialog and notifies no caller listener.
			cleanDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			//绑定按钮事件
			initDialog(dialogLook, dialogReplay,dialog);
			//设置显示文本内容
			if(content!=null && !"".equals(content)){
				dialogContent.setText(content);
				dialogContent.setTextColor(contentColor);
				dialogLook.setTextColor(hintColor);
				dialogReplay.setTextColor(hintColor);
			}
			//设置外证据背景图片
			if(outDrawable != 0){
				dialog_relative.setBackgroundResource(outDrawable);
			}
			//设置内证据背景图片
			if(inDrawable != 0){
				dialogLook.setBackgroundResource(inDrawable);
				dialogReplay.setBackgroundResource(inDrawable);
			}
			//设置对话框内容视图
			dialog.setContentView(layout);
			Window dialogWindow = dialog.getWindow();  
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值  
			// 225 dp is converted to pixels with the screen density and then truncated, so a
			// density of 2.0 gives 450 px wide and 280 dp gives 560 px high.
			lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 225, context.getResources().getDisplayMetrics());
			lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics());
			dialogWindow.setAttributes(lp);  
			return dialog;
		}
	}
}
