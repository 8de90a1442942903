/*
 * Shows a two-button prompt in a Dialog that neither the back key nor an outside touch can close,
 * in one of two modes chosen by which create overload runs. The no-argument create keeps the
 * constructor's buttons: btn_exit marks the user logged out on MyApplication before closing, and
 * btn_none only closes. The three-argument create turns the dialog into a paid-live purchase
 * prompt and replaces both click handlers. Call one create before show.
 */
package com.dj.zfwx.client.activity.live_new.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.MyApplication;

public class LiveTipDialog {
	private Dialog mDialog;
	private View view;
	private Button btn_exit, btn_none;
	private TextView tv_title,tv_mid_title,tv_live_title,tv_live_price;

	public LiveTipDialog(Context context) {
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_live_loginout, null);
		btn_exit = (Button) view.findViewById(R.id.btn_exit);
		btn_none = (Button) view.findViewById(R.id.btn_none);
		tv_title = (TextView) view.findViewById(R.id.title);
		tv_mid_title = (TextView) view.findViewById(R.id.mid_title);
		tv_live_title = (TextView) view.findViewById(R.id.live_title);
		tv_live_price = (TextView) view.findViewById(R.id.live_price);

		btn_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApplication.getInstance().setIsLogin(false);
				dismiss();
			}
		});

		btn_none.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mDialog = new Dialog(context, R.style.contract_detail);
		mDialog.setContentView(view);
		// With both of these off, the dialog closes only through dismiss, which is reached from a
		// button.
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);

		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT ;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(layoutParams);

	}

	/**
	 * 直播提示弹窗
	 * @return Dialog
	 */
	public Dialog create() {
		// Hides the live title and price lines; the mid title keeps whatever text the layout or
		// setMidTitle gave it.
		tv_live_price.setVisibility(View.GONE);//直播价格
		tv_live_title.setVisibility(View.GONE);//直播标题
		return mDialog;
	}

	/**
	 * 直播购买付费弹窗
	 * @param liveTitle 直播主题
	 * @param livePrice 直播价格
	 * @param listener  继续支付按钮监听
	 * @return Dialog
	 */
	public Dialog create(String liveTitle, String livePrice, final View.OnClickListener listener) {
		tv_mid_title.setVisibility(View.GONE);
		setLiveTitle(liveTitle);
		setLivePrice(livePrice);
		tv_title.setText("付费直播购买");
		btn_exit.setText("取消");
		btn_none.setText("支付");
		// These listeners replace the constructor's, so in this mode btn_exit no longer changes
		// the login state.
		btn_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_none.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before the dialog closes; with a null listener the
				// button just closes it.
				if(listener != null)
					listener.onClick(v);

				dismiss();
			}
		});
		return mDialog;
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public boolean isShowing(){
		return mDialog.isShowing();
	}

	public void setLivePrice(String livePrice){
		// Null or empty input leaves the previous text in place. A price of 99 becomes 直播价格：<font
		// color='#FF0000'>99</font>元, which Html.fromHtml renders with the number in red.
		if(livePrice != null && !livePrice.equals("")){
			String stringPrice = "直播价格：<font color='#FF0000'>" + livePrice + "</font>元";
			tv_live_price.setText(Html.fromHtml(stringPrice));
		}
	}
	public void setLiveTitle(String title){
		if(title != null && !title.equals("")){
			tv_live_title.setText("直播标题：" + title);
		}
	}
	public void setMidTitle(String midTitle){
		if(midTitle != null && !midTitle.equals("")){
			tv_mid_title.setText(midTitle);
		}

	}
	public void setTitle(String title){
		if(title != null && !title.equals("")){
			tv_title.setText(title);
		}
	}
	public void show() {
		mDialog.show();
	}

}
