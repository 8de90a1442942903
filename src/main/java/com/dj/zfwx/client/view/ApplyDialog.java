/*
 * Shows a themed dialog built from the apply layout, with a title, a main button and a second
 * confirmation button. The constructor inflates the layout and caches the three widgets, so the
 * setters can be called on any instance afterwards. Each text setter fills and shows its widget
 * only for non-empty text. Listeners are attached separately, and the back key dismisses the
 * dialog.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class ApplyDialog extends Dialog implements DialogInterface {
	private TextView title;
	private Button btn_ok;
	private Button confinfo;
	
	public ApplyDialog(Context context) {
		super(context, R.style.Theme_CustomDialog5);

		// Must run in the constructor, because every setter dereferences the cached widgets and
		// would fail if they were still null.
		create(context);
	}

	@SuppressLint("InflateParams")
	private void create(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_apply, null);
		setContentView(view);

		title = (TextView) view.findViewById(R.id.dlg_title);
		btn_ok = (Button) view.findViewById(R.id.dlg_btn_ok);
		confinfo =(Button) view.findViewById(R.id.dlg_conf_tx);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Dismisses on back and still passes the event to the default handling, which keeps the
		// return value the platform would give.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ApplyDialog.this.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void setBtnText(String text) {
		// Null or empty text leaves the button's visibility and text exactly as the layout defines
		// them.
		if (text != null && text.length() > 0) {
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(text);
		}
	}
	
	public void setConftx(String text) {
		if (text != null && text.length() > 0) {
			confinfo.setVisibility(View.VISIBLE);
			confinfo.setText(text);
		}
	}

	public void setClickListener(android.view.View.OnClickListener listener, boolean cancelable) {
		btn_ok.setOnClickListener(listener);
		// The cancel listener is installed only when cancelable is true; passing false later does
		// not remove one set earlier.
		if (cancelable) {
			setOnCancelListener(new OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					ApplyDialog.this.dismiss();
				}
			});
		}
	}
	
	public void setConftxClickListener(android.view.View.OnClickListener listener) {
		confinfo.setOnClickListener(listener);
	}

	public void setTitle(String t) {
		if (t != null && t.length() > 0) {
			title.setVisibility(View.VISIBLE);
			title.setText(t);
		}
	}
}
