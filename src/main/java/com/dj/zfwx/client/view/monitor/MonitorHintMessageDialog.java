/*
 * Builds a small fixed-size MonitorPunishDialog, not an instance of this class, from the
 * hint_message_dialog layout. The close icon dismisses it. "Look" hides it and opens a
 * MonitorRuleDialog that is handed this dialog. "Replay" dismisses it and then calls the positive
 * listener, so setPositiveButton must be called before create is used.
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
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class MonitorHintMessageDialog extends Dialog {

	public MonitorHintMessageDialog(Context context, int theme) {
		super(context, theme);
	}

	public MonitorHintMessageDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String positiveButtonText;
		private View.OnClickListener positiveButtonListener;
		private String negativeButtonText;
		private View.OnClickListener negativeButtonListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the positive button text and it's listener
		 * 
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText,
				View.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 * 
		 * @param negativeButtonText
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText,
				android.view.View.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public MonitorPunishDialog create() {
			// Uses the Dialog style; the returned type is MonitorPunishDialog.
			final MonitorPunishDialog dialog = new MonitorPunishDialog(context,R.style.Dialog);
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(R.layout.hint_message_dialog, null);
			TextView dialogLook = (TextView) layout.findViewById(R.id.punish_dialog_look);
			TextView dialogReplay = (TextView) layout.findViewById(R.id.punish_dialog_replay);
			// 关闭按钮
			ImageView dialogClean = (ImageView) layout.findViewById(R.id.punish_dialog_clean);
			dialogClean.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			initSetOnClickListener(dialogLook, dialogReplay,dialog);
			dialog.setContentView(layout);
			// Converts dp to pixels for the current screen: at density 2.0, 225 dp becomes 450 px
			// and 280 dp becomes 560 px.
			int screenWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 225, context.getResources().getDisplayMetrics());
			int screenHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics());
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = screenWidth;//弹框的宽度
			params.height = screenHeight;//弹框的高度
			window.setAttributes(params);
			return dialog;
		}
		private void initSetOnClickListener(TextView dialogLook, TextView dialogReplay, final MonitorPunishDialog dialog) {
			dialogLook.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//弹规则列表
					dialog.hide();
					new MonitorRuleDialog.Builder(context).setAnotherDialog(dialog).create().show();
				}
			});
			dialogReplay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Runs after the dismiss and receives the replay view; it is called with no
					// null check.
					positiveButtonListener.onClick(v);
				}
			});
		}
	}
}
