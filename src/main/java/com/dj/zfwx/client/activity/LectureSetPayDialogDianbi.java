/*
 * Wraps a Dialog that asks the user to confirm a purchase, showing a needed amount, an available
 * amount and a course name. The constructor inflates the layout, sizes it to four fifths of the
 * screen width and makes the close and cancel views dismiss it, while the buy action is left to
 * the caller. Callers fill the texts with setContent, attach the buy handler with
 * setBuyClickListiner and then call show; the dialog closes on buy only if that handler calls
 * dismiss.
 */
package com.dj.zfwx.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class LectureSetPayDialogDianbi {

	private Dialog mDialog;

	private ImageView closeBtn;

	private TextView needPrice;
	private TextView havePrice;
	private TextView buyTxt;
	private TextView cancelBtn;

	private TextView mDialogTitle;
	private TextView mCourseName;

	public LectureSetPayDialogDianbi(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_lectureset_buy_dianbi, null);
		this.closeBtn = (ImageView) view
				.findViewById(R.id.lectureset_dialog_dianbi_buy_cancel);
		this.cancelBtn = (TextView) view
				.findViewById(R.id.lectureset_dianbi_cancel);
		this.needPrice = (TextView) view
				.findViewById(R.id.lectureset_buy_dianbi_need);
		this.havePrice = (TextView) view
				.findViewById(R.id.lectureset_buy_dianbi_have);
		this.buyTxt = (TextView) view.findViewById(R.id.lectureset_dianbi_buy);
		this.mDialogTitle = (TextView) view
				.findViewById(R.id.lectureset_dialog_dianbi_buy_title);
		this.mCourseName = (TextView) view
				.findViewById(R.id.lectureset_dialog_dianbi_course_name);
		mDialog = new Dialog(context, R.style.contract_detail);
		mDialog.setContentView(view);
		// Reads the params that setContentView attached: the view was inflated with a null root
		// and had none before, so this must follow setContentView. On a 1080-pixel-wide screen the
		// width becomes 1080 * 4 / 5 = 864.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(params);

		this.closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}

		});
		this.cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public void setBuyClickListiner(View.OnClickListener l) {
		buyTxt.setOnClickListener(l);
	}

	/**
	 * A null argument leaves that view's earlier text unchanged. Amounts are parsed as doubles and
	 * truncated, so "12.8" shows as 12. A non-numeric string throws NumberFormatException.
	 */
	public void setContent(String needPrice, String havePrice, String courseName) {
		if (needPrice != null) {
			this.needPrice.setText("" + Double.valueOf(needPrice).intValue());
		}
		if (havePrice != null) {
			this.havePrice.setText("" + Double.valueOf(havePrice).intValue());
		}
		if (courseName != null) {
			// A name that already contains 《 is shown as given, so "《Law》" is not wrapped twice,
			// while "Law" becomes "《Law》".
			if (courseName.contains("《")) {
				mCourseName.setText(courseName);
			} else {
				mCourseName.setText("《" + courseName + "》");
			}
		}
	}

	public void show() {
		mDialog.show();
	}

}
