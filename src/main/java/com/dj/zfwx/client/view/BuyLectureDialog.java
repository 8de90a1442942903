/*
 * Shows a themed purchase dialog that runs in one of two modes: type 0 shows the button row, and
 * type 1 shows a recharge panel with payment icons. Title and the two content lines are each shown
 * only when their text is non-empty. The payment widgets are looked up lazily inside
 * setDialogType, so setDialogType(1, ...) must come before setPayClickListener, or the listeners
 * are silently dropped.
 */
package com.dj.zfwx.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

public class BuyLectureDialog extends Dialog implements DialogInterface {
	private TextView title;
	private TextView content_top;
	private TextView content_bom;
	private TextView rechargeTextView;
	private ImageView wechatButton;
	private ImageView zfbButton;
	private LinearLayout vipLayout;
	private Button btn_ok;
	private LinearLayout btnsLayout;
	private LinearLayout rechargeLayout;
	/**
	 * Kept after inflation so that setDialogType can look up the recharge widgets later, rather
	 * than in create.
	 */
	private View view;

	/** 0购买讲座, 1充值 */
	private int type = 0;

	public BuyLectureDialog(Context context) {
		super(context, R.style.Theme_CustomDialog5);

		create(context);
	}

	private void create(Context context) {
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_buy_lecture, null);
		setContentView(view);

		title = (TextView) view.findViewById(R.id.dlg_buylecture_title);
		content_top = (TextView) view.findViewById(R.id.dlg_buylecture_content_top);
		content_bom = (TextView) view.findViewById(R.id.dlg_buylecture_content_bom);
		btn_ok = (Button) view.findViewById(R.id.dlg_btn_ok_buy);
		btnsLayout = (LinearLayout) view.findViewById(R.id.dlg_buylecture_btns_lin);
		rechargeLayout = (LinearLayout) view.findViewById(R.id.dlg_buylecture_recharge_lin);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BuyLectureDialog.this.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setDialogType(int type, SpannableStringBuilder builder) {
		this.type = type;
		switch (this.type) {

		// The builder is ignored in this mode; only the button row is shown and the recharge panel
		// is hidden.
		case 0:// 购买
			btnsLayout.setVisibility(View.VISIBLE);
			rechargeLayout.setVisibility(View.GONE);
			break;

		case 1:// 余额充值
			
			// A null rechargeTextView marks that the lookups have not run yet, so repeated calls
			// with type 1 reuse the views found the first time.
			if (rechargeTextView == null) {
				rechargeTextView = (TextView) view
						.findViewById(R.id.dlg_buylecture_recharge_txt);
				zfbButton = (ImageView) view
						.findViewById(R.id.dlg_buylecture_view_zfb);
				wechatButton = (ImageView) view
						.findViewById(R.id.dlg_buylecture_view_wechat);
				btnsLayout = (LinearLayout) view
						.findViewById(R.id.dlg_buylecture_btns_lin);
				rechargeLayout = (LinearLayout) view
						.findViewById(R.id.dlg_buylecture_recharge_lin);
				vipLayout = (LinearLayout) view.findViewById(R.id.dlg_buylecture_sheng_lin);
			}
			// The builder becomes the recharge message; then the button row is hidden and the
			// recharge panel is shown.
			rechargeTextView.setText(builder);
			btnsLayout.setVisibility(View.GONE);
			rechargeLayout.setVisibility(View.VISIBLE);

			break;
		}
	}

	public void setPayClickListener(
			android.view.View.OnClickListener zfbListener,
			android.view.View.OnClickListener wechatListener,
			android.view.View.OnClickListener vipListener) {

		// zfbButton is non-null only after setDialogType(1, ...) has run, so before that all three
		// listeners are ignored.
		if (zfbButton != null) {
			zfbButton.setOnClickListener(zfbListener);
			wechatButton.setOnClickListener(wechatListener);
			vipLayout.setOnClickListener(vipListener);
			// A null vip listener hides the whole vip row instead of leaving a row that does
			// nothing when tapped.
			if (vipListener == null) {
				vipLayout.setVisibility(View.GONE);
			}
		}
	}
	
	public void setPositiveButton(int res,android.view.View.OnClickListener listener){
		// Needs a positive string resource id and a listener; otherwise the button is hidden and
		// both its text and its listener are cleared.
		if (res > 0 && listener != null) {
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(res);
			btn_ok.setOnClickListener(listener);
		} else {
			btn_ok.setVisibility(View.GONE);
			btn_ok.setText("");
			btn_ok.setOnClickListener(null);
		}
	}
	
	public void setTextView(SpannableStringBuilder ssb, SpannableStringBuilder top, SpannableStringBuilder bom) {
		// Each of the three texts is checked on its own with AndroidUtil.isEmpty; a rejected text
		// hides its view and leaves the old text in place.
		if (!AndroidUtil.isEmpty(ssb)) {
			title.setText(ssb);
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}
		
		if (!AndroidUtil.isEmpty(top)) {
			content_top.setText(top);
			content_top.setVisibility(View.VISIBLE);
		} else {
			content_top.setVisibility(View.GONE);
		}
		
		if (!AndroidUtil.isEmpty(bom)) {
			content_bom.setText(bom);
			content_bom.setVisibility(View.VISIBLE);
		} else {
			content_bom.setVisibility(View.GONE);
		}
	}

	public void setPositiveButton(String t, android.view.View.OnClickListener listener) {
		// Only null is checked here, so an empty string still shows a visible button with no
		// label.
		if (t != null && listener != null) {
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(t);
			btn_ok.setOnClickListener(listener);
		} else {
			btn_ok.setVisibility(View.GONE);
			btn_ok.setText("");
			btn_ok.setOnClickListener(null);
		}
	}
}
