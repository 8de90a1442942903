/*
 * Builds a payment chooser around a platform Dialog whose content is inflated once in the
 * constructor, then lets callers fill it in before showing it. The constructor hides the price
 * line, both payment rows and the separator line. A caller therefore reveals options with showWx
 * or showZFB, attaches handlers with setWXPayButton or setZFBPayButton, and then calls show.
 * Whether the title appears is decided only at show time, from mIsHasTitle, which setIsHasTitle or
 * a non-empty setTitle sets.
 */
package com.dj.zfwx.client.activity.live_new.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.Goods;

import java.util.Locale;

public class LivePayDialog {
	private Dialog mDialog;
	private View view;
    private ImageView closeBtn;
    private TextView mWXPayBtn,mZFBPayBtn, 
    				mDialogTitle,mPrice,mCourseName;
    
    /**
     * Read only by show: true makes the title visible and false hides it.
     */
    private boolean mIsHasTitle;

	@SuppressWarnings("deprecation")
	public LivePayDialog(Context context) {
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_live_cash_buy, null);
		closeBtn = (ImageView) view.findViewById(R.id.market_dialog_buy_cancel);
		mWXPayBtn = (TextView) view.findViewById(R.id.market_dialog_buy_way_winxin);
	    mZFBPayBtn = (TextView) view.findViewById(R.id.market_dialog_buy_way_zfb);
    	mDialogTitle = (TextView) view.findViewById(R.id.market_dialog_buy_title);
    	mPrice = (TextView) view.findViewById(R.id.market_dialog_buy_contract_price);
    	mPrice.setVisibility(View.GONE);
    	mCourseName = (TextView) view.findViewById(R.id.market_dialog_buy_contract_name);
    	
    	// Each full-row click view forwards its tap to the matching text button, so a listener set
    	// through setZFBPayButton or setWXPayButton fires whether the row or the text is tapped.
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

		// The view was inflated without a parent, so its layout params exist only after
		// setContentView has attached it; reading them earlier would give null.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		// Width is three quarters of the shorter screen side: on a 1080 by 1920 portrait screen it
		// is 1080 * 3 / 4 = 810 pixels, and on a 1920 by 1080 landscape screen it is again 810.
		layoutParams.width = height > width ? width * 3 / 4 : height * 3 / 4;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(layoutParams);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		// Every payment option starts hidden. showWx brings back the WX row together with the
		// separator line, while showZFB brings back only the ZFB row.
		view.findViewById(R.id.market_dialog_buy_way_zfb_clickview).setVisibility(View.GONE);
		view.findViewById(R.id.market_dialog_buy_way_zfb).setVisibility(View.GONE);
		view.findViewById(R.id.horizontal_line2).setVisibility(View.GONE);
		view.findViewById(R.id.market_dialog_buy_way_winxin_clickview).setVisibility(View.GONE);
		view.findViewById(R.id.market_dialog_buy_way_winxin).setVisibility(View.GONE);
	}
	/**
	 * Returns the underlying Dialog without setting title visibility, which only show does.
	 */
	public Dialog create(){
		return mDialog;
	}
	/**
	 * 隐藏dialog
	 */
	public void dismiss(){
		mDialog.dismiss();
	}
	
	/**
	 * Expects course and its goodsName to be non-null. A name that already contains 《 is used as
	 * is; otherwise Law becomes 《Law》.
	 */
	public LivePayDialog setContent(Goods course) {
		if(course.goodsName.contains("《")){
			mCourseName.setText(course.goodsName);
		}else{
			mCourseName.setText(String.format("《%s》", course.goodsName));
		}
		// The price is truncated to a whole number, so 9.9 shows as ￥9. This view was hidden in
		// the constructor, and nothing here makes it visible.
		mPrice.setText(String.format(Locale.CHINA, "￥%d", (int)course.price));
		return this;
	}

	/**
	 * 设置有没有标题
	 * @param mIsHasTitle
	 */
	public void setIsHasTitle(boolean mIsHasTitle) {
		this.mIsHasTitle = mIsHasTitle;
	}

	/**
	 * 设置微信支付按钮
	 * 
	 * @param listener
	 *            监听器
	 * @return 当前对话框
	 */
	public LivePayDialog setWXPayButton(View.OnClickListener listener) {
		mWXPayBtn.setOnClickListener(listener);
		return this;
	}
	
	/**
	 * 设置支付宝支付按钮
	 * 
	 * @param listener
	 *            监听器
	 * @return 当前对话框
	 */
	public LivePayDialog setZFBPayButton(View.OnClickListener listener) {
		mZFBPayBtn.setOnClickListener(listener);
		return this;
	}
	public void setTitle(String Title){
		// Only a non-empty title turns the flag on. Null or empty leaves an earlier true in place,
		// so a blank title set after a real one still leaves the title row visible at show.
		if(Title != null && !Title.equals("")){
			mIsHasTitle = true;
		}
		mDialogTitle.setText(Title);
	}
	
	public void show() {
		if(mIsHasTitle){
			mDialogTitle.setVisibility(View.VISIBLE);
		}else{
			mDialogTitle.setVisibility(View.GONE);
		}
		mDialog.show();
	}
	
	public void showWx(){
		view.findViewById(R.id.horizontal_line2).setVisibility(View.VISIBLE);
		view.findViewById(R.id.market_dialog_buy_way_winxin_clickview).setVisibility(View.VISIBLE);
		view.findViewById(R.id.market_dialog_buy_way_winxin).setVisibility(View.VISIBLE);
	}
	public void showZFB(){
		view.findViewById(R.id.market_dialog_buy_way_zfb_clickview).setVisibility(View.VISIBLE);
		view.findViewById(R.id.market_dialog_buy_way_zfb).setVisibility(View.VISIBLE);
	}
}
