/*
 * Builds the fixed-size rule dialog from the monitor_rule_dialog layout. Its commit button and
 * close icon both dismiss it and then show the dialog passed to setAnotherDialog. Back cancels it
 * and shows that same dialog through the cancel listener, and a touch outside the dialog does
 * nothing. MonitorPunishDialog uses it this way to return to the punish dialog it hid.
 */
package com.dj.zfwx.client.view.monitor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.R;

public class MonitorRuleDialog extends Dialog {

	public MonitorRuleDialog(Context context) {
		super(context);
	}
	
	public MonitorRuleDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static class Builder {
		//上下文
		private Context context;
		//按钮文字
		private String positiveButtonText,negativeButtonText;
		//按钮的点击事件
		private android.view.View.OnClickListener positiveButtonClickListener,negativeButtonClicklistener;
		//回复弹出_警告监听_界面对象
		private Dialog anotherDialog;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		//设置按钮的点击事件
		public Builder setPositiveButton(String positiveButtonText,android.view.View.OnClickListener positiveButtonClickListener){
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = positiveButtonClickListener;
			return this;
		}
		
		//设置另一按钮的点击事件
		public Builder setNegativeButton(String positiveButtonText,android.view.View.OnClickListener negativeButtonClicklistener){
			this.negativeButtonText = positiveButtonText;
			this.negativeButtonClicklistener = negativeButtonClicklistener;
			return this;
		}
		
		/**
		 * Each call inflates a new layout and returns a new dialog, but all of them share this
		 * builder's anotherDialog field.
		 */
		public MonitorRuleDialog create(){
			//定义上下文对象，用于初始化控件
			LayoutInflater inflater = LayoutInflater.from(context);
			//定义对话框主体
			final MonitorRuleDialog dialog = new MonitorRuleDialog(context, R.style.Dialog);
			//定义取消按钮、提交按钮
			View rule_dialog = inflater.inflate(R.layout.monitor_rule_dialog, null);
			Button commit = (Button) rule_dialog.findViewById(R.id.monitor_rule_commit);
			ImageView cleanView = (ImageView) rule_dialog.findViewById(R.id.monitor_rule_dialog_clean);
			
			cleanView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// anotherDialog is read when the click happens, not when create() runs, so
					// setAnotherDialog may also be called after create().
					anotherDialog.show();
				}
			});
			commit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// dismiss() does not fire the cancel listener below, so a button click shows
					// the other dialog only once.
					dialog.dismiss();
					anotherDialog.show();
				}
			});
			
			//为dialog设置Content
			dialog.setContentView(rule_dialog);
			Window dialogWindow = dialog.getWindow();  
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值  
			// This is the same 225 x 280 dp size as the punish dialog, so the rule dialog takes
			// its place on screen without moving.
			lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 225, context.getResources().getDisplayMetrics());
			lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics());
			dialogWindow.setAttributes(lp);
			
			//设置点击对话框外部时不取消Dialog
			dialog.setCanceledOnTouchOutside(false);
			
			//设置Back取消之后，打开警告提示Dialog
			dialog.setOnCancelListener(new OnCancelListener() {
				
				// This runs on Back, because outside touches no longer cancel, and on any cancel()
				// call.
				@Override
				public void onCancel(DialogInterface dialog) {
					// The null check lets this dialog be cancelled when no other dialog was set.
					if(anotherDialog!=null){
						anotherDialog.show();
					}
				}
			});
					
			return dialog;
		}
		
		//设置关闭后要重新显示的Dialog
		public Builder setAnotherDialog(Dialog anotherDialog){
			// This stores a reference to the dialog, which is shown again after this one closes.
			this.anotherDialog = anotherDialog;
			return this;
		}
		
	}
}
