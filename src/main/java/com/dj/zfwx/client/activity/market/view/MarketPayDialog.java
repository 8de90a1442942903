/*
 * Builds a payment dialog from dialog_market_pay that shows a goods name and price and offers two
 * payment choices, each with a listener the caller supplies. Larger row views forward their clicks
 * to the two payment text views, so each choice needs only one listener. setIsHasTitle only stores
 * the title visibility, and show() applies it, so the flag must be set before show().
 */
package com.dj.zfwx.client.activity.market.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.Goods;

public class MarketPayDialog {
	private ImageView closeBtn;
	private TextView mZFBPayBtn;
	private TextView mWXPayBtn;
	private Dialog mDialog;
	private TextView mPrice;
	private TextView mContractName;
	private boolean mIsHasTitle;
	private final TextView mDialogTitle;

	public MarketPayDialog(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_market_pay, null);

		closeBtn = (ImageView) view.findViewById(R.id.market_dialog_buy_cancel);
		mZFBPayBtn = (TextView) view.findViewById(R.id.market_dialog_buy_way_zfb);
		mDialogTitle = (TextView) view.findViewById(R.id.market_dialog_buy_title);
		mWXPayBtn = (TextView) view.findViewById(R.id.market_dialog_buy_way_winxin);
		mPrice = (TextView) view.findViewById(R.id.market_dialog_buy_contract_price);
		mContractName = (TextView) view.findViewById(R.id.market_dialog_buy_contract_name);
		
		// performClick runs whatever listener setZFBPayButton installed on the text view, or
		// nothing if none is set.
		view.findViewById(R.id.market_dialog_buy_way_zfb_clickview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mZFBPayBtn.performClick();
			}
		});
		view.findViewById(R.id.market_dialog_buy_way_winxin_clickview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWXPayBtn.performClick();
			}
		});

		mDialog = new Dialog(context, R.style.contract_detail);
		mDialog.setContentView(view);
		// The params are available only after setContentView. The width becomes four fifths of the
		// screen, for example 720 * 4 / 5 = 576 pixels.
		ViewGroup.LayoutParams params = view.getLayoutParams();

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		params.width = metrics.widthPixels * 4 / 5;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(params);

		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	public Dialog create() {
		return mDialog;
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	/**
	 * For goods type 12 the price is truncated to an int and given a per-year suffix, so 99.5
	 * shows as ¥99元/年. Other types show the price's default string form, such as ¥99.5.
	 */
	public MarketPayDialog setContent(Goods mContract) {

		String priceStr = "";
		mContractName.setText(mContract.goodsName);
		if (mContract.getGoodsType() == 12) {
			priceStr = (int) mContract.price + "元/年";
		} else {
			priceStr = mContract.price + "";
		}
		mPrice.setText("¥" + priceStr);

		return this;
	}

	public void setIsHasTitle(boolean isHasTitle) {
		mIsHasTitle = isHasTitle;
	}

	public MarketPayDialog setWXPayButton(View.OnClickListener onClickListener) {
		mWXPayBtn.setOnClickListener(onClickListener);
		
		return this;
	}

	public MarketPayDialog setZFBPayButton(View.OnClickListener onClickListener) {
		mZFBPayBtn.setOnClickListener(onClickListener);
		
		return this;
	}

	public void show() {
		// mIsHasTitle starts false, so the title stays hidden unless setIsHasTitle(true) was
		// called.
		if (mIsHasTitle) {
			mDialogTitle.setVisibility(View.VISIBLE);
		} else {
			mDialogTitle.setVisibility(View.GONE);
		}
		
		mDialog.show();
	}
}
