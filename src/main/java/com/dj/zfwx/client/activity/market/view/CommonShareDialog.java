/*
 * Builds a share dialog from the dialog_common_share layout, sized relative to the screen width,
 * and lets callers fill the header text and icon and the two bottom buttons through chained
 * setters. An optional MarketPayFinishDialogInfo supplies the body text and the side on which the
 * icon sits. That info is applied again each time show runs, so setDialogContent must be called
 * before show to take effect. Both show methods cast the context to Activity.
 */
package com.dj.zfwx.client.activity.market.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class CommonShareDialog {

	private Context mContext;
	private Dialog mDialog;
	private MarketPayFinishDialogInfo mDialogInfo;
	private TextView mTopStateInfo;
	private TextView mGoCheck;
	private TextView mAgainBuy;
	private final RelativeLayout share_close_rela;
	private ImageView closeBtn;
	private final View mVerticalLine;

	public CommonShareDialog(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_common_share, null);
		share_close_rela = (RelativeLayout)view.findViewById(R.id.share_close_rela);
		closeBtn = (ImageView)view.findViewById(R.id.market_dialog_pay_finish_cancel);
		mTopStateInfo = (TextView) view.findViewById(R.id.market_dialog_payfinish_icon);
		mGoCheck = (TextView) view.findViewById(R.id.market_dialog_payfinish_checkt);
		mAgainBuy = (TextView) view.findViewById(R.id.market_dialog_payfinish_again);
		mVerticalLine = view.findViewById(R.id.vertical_line1);
		// At this point mDialogInfo is still null, so this only places the default icon above the
		// text and leaves the text as inflated.
		setDialogShowInfo();
		mDialog = new Dialog(context, R.style.contract_detail);
		mDialog.setContentView(view);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(true);

		// The view has layout params here only because setContentView has attached it to the
		// dialog's window; before that call this would return null.
		LayoutParams params = view.getLayoutParams();
		// Integer multiply, then double divide: on a 1080-pixel-wide screen, 1080 * 4 = 4320, and
		// 4320 / 5.5 = 785.45, truncated to 785.
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 4 / 5.5);
		params.height = LayoutParams.WRAP_CONTENT;

		view.setLayoutParams(params);
		share_close_rela.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
	}

	private void setDialogShowInfo() {
		setDialogShowInfo(Gravity.TOP);
	}

	public Dialog create() {
		return mDialog;
	}

	public void dismiss() {
		mDialog.dismiss();
	}


	/**
	 * show re-applies the header icon through setDialogShowInfo, so an icon set here is replaced
	 * then. The text survives unless dialog info is present.
	 */
	public CommonShareDialog setContent(int iconRes, String buyInfo) {
		Resources resources = mContext.getResources();
		Drawable iconDrawable = resources.getDrawable(iconRes);
		mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
		mTopStateInfo.setText(buyInfo);
		return this;
	}
	
	/**
	 * Only stored; nothing on screen changes until the next show call.
	 */
	public void setDialogContent(MarketPayFinishDialogInfo dialogInfo) {
		mDialogInfo = dialogInfo;
	}

	public CommonShareDialog setLeftButton(
			OnClickListener leftBtnClickListener) {
		// Passes true, so the left button and its divider line are made visible.
		return setLeftButton(leftBtnClickListener, true);
	}

	public CommonShareDialog setRightButton(
			OnClickListener rightBtnClickListener) {
		mAgainBuy.setOnClickListener(rightBtnClickListener);
		return this;
	}

	public void show() {
		setDialogShowInfo();
		// Skips showing while the activity is finishing, so no dialog window is added for an
		// activity that is closing.
		if(!((Activity)mContext).isFinishing()){
			mDialog.show();
		}
	}

	/**
	 * The info's gravity wins unless it equals NOT_SET_GRAVITY. For example, info left unset and a
	 * default of Gravity.LEFT puts the icon on the left. Any value other than the four sides
	 * removes the icon.
	 */
	private void setDialogShowInfo(int defaultGravity) {
		Drawable icon = mContext.getResources().getDrawable(
				R.drawable.market_dialog_buy_ok);
		int gravity = this.mDialogInfo != null ? mDialogInfo.gravity : MarketPayFinishDialogInfo.NOT_SET_GRAVITY;
		if(gravity == MarketPayFinishDialogInfo.NOT_SET_GRAVITY){
			gravity = defaultGravity;
		}
		switch (gravity) {
			case Gravity.LEFT: {
				mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			} break;
			
			case Gravity.TOP: {
				mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			} break;
			
			case Gravity.RIGHT: {
				mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
			} break;
			
			case Gravity.BOTTOM: {
				mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon);
			} break;
			
			default:
				mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				break;
		}
		// Without dialog info, the text from setContent or the layout stays.
		if(mDialogInfo != null){
			mTopStateInfo.setText(mDialogInfo.bodyInfo);
		}
	}

	/**
	 * Of these fields, this class reads only gravity and bodyInfo.
	 */
	public static class MarketPayFinishDialogInfo {
		public int leftColor = -1;
		public int rightColor = -1;
		public int gravity = NOT_SET_GRAVITY;
		public String subTitle;
		public String bodyInfo;
		public String leftStr, rightStr;
		public boolean isShowLeft;
		public int extras;

		public MarketPayFinishDialogInfo(String bodyInfo, String leftStr,
				String rightStr, boolean isShowLeft) {
			this.bodyInfo = bodyInfo;
			this.leftStr = leftStr;
			this.rightStr = rightStr;
			this.isShowLeft = isShowLeft;
		}
		
		public MarketPayFinishDialogInfo(String bodyInfo, String leftStr,
				String rightStr) {
			this.bodyInfo = bodyInfo;
			this.leftStr = leftStr;
			this.rightStr = rightStr;
		}
		
		public MarketPayFinishDialogInfo(String bodyInfo) {
			this.bodyInfo = bodyInfo;
		}
		
		/**
		 * Sentinel meaning no gravity was chosen; new instances start with it.
		 */
		public static int NOT_SET_GRAVITY = -20161126; 
	}

	public CommonShareDialog setLeftButton(
			OnClickListener leftBtnClickListener, boolean showLeftBtn) {
		// A null listener keeps any earlier listener, but visibility is still updated below.
		if(leftBtnClickListener != null){
			mGoCheck
			.setOnClickListener(leftBtnClickListener);
		}
		mGoCheck.setVisibility(showLeftBtn ? View.VISIBLE : View.GONE);
		mVerticalLine.setVisibility(showLeftBtn ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Same as show, but the caller chooses the icon side used when the info sets none.
	 */
	public void show(int defaultDialogGravity) {
		setDialogShowInfo(defaultDialogGravity);
		if(!((Activity)mContext).isFinishing()){
			mDialog.show();
		}
	}
}
