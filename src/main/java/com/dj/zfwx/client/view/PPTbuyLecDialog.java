/*
 * Shows a confirmation dialog from dialog_ppt_buylec_sure with four styled text rows and a button.
 * create hides all four rows, and each setter reveals its row only when given non-empty text, so
 * unset rows take no space. Back dismisses the dialog. setClickListener with isCancel true routes
 * a cancel to the button's listener.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

@SuppressLint("InflateParams")
public class PPTbuyLecDialog extends Dialog implements DialogInterface {

	private TextView title;
	private TextView title1;
	private TextView top;
	private TextView bom;
	private Button btn_ok;
	
	public PPTbuyLecDialog(Context context) {
		super(context, R.style.Theme_CustomDialog5);
		create(context);
	}
	
	private void create(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = inflater.inflate(R.layout.dialog_ppt_buylec_sure, null);
		setContentView(convertView);

		title = (TextView) convertView.findViewById(R.id.dlg_title);
		title1 = (TextView) convertView.findViewById(R.id.dlg_title1);
		top = (TextView) convertView.findViewById(R.id.dlg_top);
		bom = (TextView) convertView.findViewById(R.id.dlg_bom);
		btn_ok = (Button) convertView.findViewById(R.id.dlg_btn_ok);

		// GONE rather than INVISIBLE, so rows that are never set collapse out of the layout.
		title.setVisibility(View.GONE);
		title1.setVisibility(View.GONE);
		top.setVisibility(View.GONE);
		bom.setVisibility(View.GONE);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == event.KEYCODE_BACK) {

			// dismiss does not go through cancel, so this step on its own does not run the cancel
			// listener set in setClickListener.
			dismiss();

		}

		return super.onKeyDown(keyCode, event);

	}
	
	public void setBtnText(String text) {
		if (text != null && text.length() > 0) {
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(text);
		}
	}

	public void setClickListener(View.OnClickListener listener, boolean isCancel) {
		btn_ok.setOnClickListener(listener);
		if (isCancel) {
			this.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					System.out.println("购买相关网课弹框，点击周围取消时 ");
					// A cancel is reported to the caller as a press of the OK button.
					btn_ok.performClick();
				}
			});
		}
	}

	public void setBom(SpannableStringBuilder bomMsg) {
		if (bomMsg != null && bomMsg.length() > 0) {
			bom.setVisibility(View.VISIBLE);
			bom.setText(bomMsg);
		}
	}
	
	/**
	 * The parameter type is SpannableStringBuilder, so this overloads Dialog.setTitle; passing a
	 * plain String sets the window title instead of this row.
	 */
	public void setTitle(SpannableStringBuilder titleMsg) {
		if (titleMsg != null && titleMsg.length() > 0) {
			title.setVisibility(View.VISIBLE);
			title.setText(titleMsg);
		}
	}
	
	/**
	 * Fills the second title row; it is hidden separately from the first.
	 */
	public void setTitle1(SpannableStringBuilder titleMsg) {
		if (titleMsg != null && titleMsg.length() > 0) {
			title1.setVisibility(View.VISIBLE);
			title1.setText(titleMsg);
		}
	}
	public void setTop(SpannableStringBuilder topMsg) {
		if (topMsg != null && topMsg.length() > 0) {
			top.setVisibility(View.VISIBLE);
			top.setText(topMsg);
		}
	}
}
