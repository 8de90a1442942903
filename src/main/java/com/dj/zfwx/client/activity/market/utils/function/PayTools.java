/*
 * Keeps one shared instance that runs the market purchase flow. It shows a pay dialog for a Goods
 * item and wires its WX and ZFB buttons either to built-in handlers or to caller-registered
 * callbacks. It can then show a completion dialog whose buttons report back through
 * OnPayFinishListener. Each show call stores the goods in mCurrentDocument, which the click
 * handlers read later, and also replaces mContext, which is used to build dialogs and start
 * activities. setPayFinishListener creates the completion dialog that setFinishedDialog and
 * cancelDialog act on.
 */
package com.dj.zfwx.client.activity.market.utils.function;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.MarketPurseActivity;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.view.MarketPayDialog;
import com.dj.zfwx.client.activity.market.view.MarketPayFinishDialog;
import com.dj.zfwx.client.activity.market.view.dialog.SharePartnerDialog;
import com.dj.zfwx.client.activity.market.view.dialog.SharePartnerRulesDialog;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.view.LoginDialog;

public class PayTools {

	/**
	 * Lazily created shared instance; the context it is built with is overwritten by each show
	 * call.
	 */
	private static PayTools mInstance;
	private Context mContext;
	protected MarketPayDialog mMarketBuyDialog;
	protected MarketPayFinishDialog mMarketBuyFinishDialog;
	private OnPayFinishListener mPayFinishListener;
	private Goods mCurrentDocument;
	private LoginDialog mLoginDialog;
	private Dialog mWatiting;
	private DialogFactory dialogFactory;

	/**
	 * Builds an initial pay dialog, so mMarketBuyDialog is non-null from construction on.
	 */
	private PayTools(Context context) {
		mContext = context;
		initPayDialog();
	}

	/**
	 * The context argument is used only when the instance is first created; later calls return the
	 * existing instance unchanged.
	 */
	public static PayTools getInstance(Context context) {
		if (mInstance == null) {
			synchronized (PayTools.class) {
				if (mInstance == null)
					mInstance = new PayTools(context);
			}
		}
		return mInstance;
	}

	/**
	 * Dismisses and drops any previous pay dialog and builds a new one on the current mContext, so
	 * each show call gets a dialog tied to the caller's context.
	 */
	private void initPayDialog() {
		if (mMarketBuyDialog != null) {
			mMarketBuyDialog.dismiss();
			mMarketBuyDialog = null;
		}
		mMarketBuyDialog = new MarketPayDialog(mContext);

	}

	/**
	 * Same as the three-argument form with the flag set to true.
	 */
	public PayTools showPayDialog(Context context, Goods goods) {
		return showPayDialog(context, goods, true);
	}

	/**
	 * Differs from showPayDialog only in the WX button, which goes to WXPayClickListener1 and so
	 * to onWxPayListener instead of opening WXPayEntryActivity directly.
	 */
	public PayTools showDTBPayDialog(Context context, Goods goods, boolean flag) {
		mMarketBuyDialog.setIsHasTitle(flag);
		mContext = context;
		initPayDialog();

		mCurrentDocument = goods;
		mMarketBuyDialog.setContent(goods).setWXPayButton(WXPayClickListener1).setZFBPayButton(ZFBPayClickListener);
		mMarketBuyDialog.show();
		// 点同宝支付框
		System.out.println("210301，新改点同宝支付框");
		return mInstance;
	}

	/**
	 * The WX button uses the built-in WXPayClickListener, while the ZFB button defers to
	 * onZfbPayListener. Returns the shared instance for chaining.
	 */
	public PayTools showPayDialog(Context context, Goods goods, boolean flag) {

		mMarketBuyDialog.setIsHasTitle(flag);
		mContext = context;

		initPayDialog();

		mCurrentDocument = goods;
		mMarketBuyDialog.setContent(goods).setWXPayButton(WXPayClickListener).setZFBPayButton(ZFBPayClickListener);
		mMarketBuyDialog.show();
		return mInstance;
	}

	/**
	 * Both buttons use the caller's listeners, but the goods is still recorded in
	 * mCurrentDocument.
	 */
	public PayTools showPayDialog(Context context, Goods goods, View.OnClickListener wxPayListener,
			View.OnClickListener zfbPayListener) {
		mContext = context;
		initPayDialog();
		mCurrentDocument = goods;
		mMarketBuyDialog.setContent(goods).setWXPayButton(wxPayListener).setZFBPayButton(zfbPayListener);
		mMarketBuyDialog.show();
		return mInstance;
	}

	public void showFinishedDialog() {
		Log.i("showFinishedDialog", "show");
		showFinishedDialog(true);
	}

	/**
	 * Reuses the completion dialog if one exists and otherwise creates it on mContext. Either way
	 * both buttons are rebound, so the left button's visibility follows isShowLeftBtn.
	 */
	public void showFinishedDialog(boolean isShowLeftBtn) {
		Log.i("showFinishedDialog", "show");
		if (mMarketBuyFinishDialog != null) {
			mMarketBuyFinishDialog.setLeftButton(mPayFinishCheckListener, isShowLeftBtn)
					.setRightButton(mPayContinueListener);
			mMarketBuyFinishDialog.show();
		} else {
			mMarketBuyFinishDialog = new MarketPayFinishDialog(mContext);
			mMarketBuyFinishDialog.setLeftButton(mPayFinishCheckListener, isShowLeftBtn)
					.setRightButton(mPayContinueListener);
			mMarketBuyFinishDialog.show();
		}
	}

	/**
	 * Builds a new share dialog and a separate rules dialog on each call, and the price is
	 * inserted into the third rule line. The rules button swaps the share dialog for the rules
	 * dialog, and the rules dialog's purse button opens MarketPurseActivity.
	 */
	public void showFinishedDialog(boolean isShowLeftBtn, boolean isShowWx, int price) {
		Log.i("showFinishedDialog", "show");
		final SharePartnerRulesDialog mSPPDialog = new SharePartnerRulesDialog(mContext);
		String contentStr = "1. 每分享一次，奖励2点币；\n" + "2. 接收人开通点同宝，每开通成交一人，行动合伙人得10%分红；\n" + "3. 所得分红达到" + price + "元，可出票申请提现 (详见我的钱包)";
		mSPPDialog.setDesViewContent(contentStr);
		final SharePartnerDialog mSPDialog = new SharePartnerDialog(mContext);
		mSPDialog.setmLeftClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes the current screen first when mContext is a BuyDTBVipActivity, then
				// opens MarketHomePageActivity.
				mSPDialog.dismiss();
				//完成支付后直接跳转到点同宝首页
				if (BuyDTBVipActivity.class.isInstance(mContext)) {
					((BuyDTBVipActivity) mContext).finish();
				}
				Intent intent = new Intent(mContext, MarketHomePageActivity.class);
				mContext.startActivity(intent);
			}
		});
		mSPDialog.setmRightClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs the same continue handling as the completion dialog's right button.
				mPayContinueListener.onClick(v);
				mSPDialog.dismiss();
			}
		});
		mSPDialog.setmRulesClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSPPDialog.show();
				mSPDialog.dismiss();
			}
		});
		mSPPDialog.setmPurseClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MarketPurseActivity.class);
				mContext.startActivity(intent);
				mSPPDialog.dismiss();
			}
		});
		mSPDialog.show();
	}

	/**
	 * Creates a new progress dialog with msg on every call and keeps only the newest in mWatiting.
	 */
	public void showWaitingDialog(String msg) {
		if (mWatiting == null) {
			dialogFactory = new DialogFactory();
		}
		mWatiting = dialogFactory.createProgressDialog(mContext, msg);
		mWatiting.show();
	}

	/**
	 * Dismisses only the most recently created waiting dialog.
	 */
	public void cancelWatingDialog() {
		if (mWatiting != null) {
			mWatiting.dismiss();
		}
	}

	public void cancelDialog() {
		if (mMarketBuyFinishDialog != null) {
			mMarketBuyFinishDialog.dismiss();
		}
	}

	/**
	 * Has no effect until a completion dialog exists, that is after setPayFinishListener or
	 * showFinishedDialog.
	 */
	public void setFinishedDialog(MarketPayFinishDialog.MarketPayFinishDialogInfo info) {
		if (mMarketBuyFinishDialog != null) {
			mMarketBuyFinishDialog.setDialogContent(info);
		}
	}

	/**
	 * Fills the WXPayEntryActivity intent from the current goods: the trimmed name as BODY, the
	 * price as text as TOTAL, and an order number from type and id as OID. It starts for result
	 * with request code 51, so mContext must be a FragmentActivity.
	 */
	private View.OnClickListener WXPayClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent wxPayIntent = new Intent(mContext, WXPayEntryActivity.class);
			wxPayIntent.putExtra("BODY", mCurrentDocument.goodsName.trim());
			wxPayIntent.putExtra("TOTAL", String.valueOf("" + mCurrentDocument.price));
			String orderNo = AndroidUtil.createOrderNo(mCurrentDocument.getGoodsType(), null,
					"" + mCurrentDocument.goodsId);
			wxPayIntent.putExtra("OID", orderNo);
			Log.i("微信支付调试：", mCurrentDocument.toString());
			((FragmentActivity) mContext).startActivityForResult(wxPayIntent, 51);
			mMarketBuyDialog.dismiss();
		}
	};

	/**
	 * The dialog is dismissed only when onWxPayListener is set; without it the click does nothing.
	 */
	private View.OnClickListener WXPayClickListener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			System.out.println("210301，新改点同宝-微信WXPayClickListener1");
			if (null != onWxPayListener) {
				onWxPayListener.onWxPay(mCurrentDocument, "MarketHomePageActivity.JUMP_WEBPAYVIEW_CODE");
				mMarketBuyDialog.dismiss();
			}
		}
	};

	/**
	 * The dialog is dismissed only when onZfbPayListener is set, and the same fixed type string is
	 * passed.
	 */
	private View.OnClickListener ZFBPayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (onZfbPayListener != null) {
				onZfbPayListener.onZfbPay(mCurrentDocument, "MarketHomePageActivity.JUMP_WEBPAYVIEW_CODE");
				mMarketBuyDialog.dismiss();
			}
		}
	};
	/**
	 * Both are null until their setter is called, and a null listener makes its button inert.
	 */
	OnWxPayListener onWxPayListener;
	OnZfbPayListener onZfbPayListener;

	public interface OnWxPayListener {
		void onWxPay(Goods goods, String type);
	}

	public interface OnZfbPayListener {
		void onZfbPay(Goods goods, String type);
	}

	public void setOnWxPayListener(OnWxPayListener onWxPayListener) {
		this.onWxPayListener = onWxPayListener;
	}

	public void setOnZfbPayListener(OnZfbPayListener onZfbPayListener) {
		this.onZfbPayListener = onZfbPayListener;
	}

	/**
	 * Calls onContinue if a listener is registered, then always dismisses the completion dialog.
	 */
	private View.OnClickListener mPayContinueListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mPayFinishListener != null) {
				mPayFinishListener.onContinue();
			}
			mMarketBuyFinishDialog.dismiss();
		}
	};
	private View.OnClickListener mPayFinishCheckListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mPayFinishListener != null) {
				mPayFinishListener.onGoCheck();
			}
			mMarketBuyFinishDialog.dismiss();
		}
	};

	public static interface OnPayFinishListener {
		/** 去查看 */
		void onGoCheck();

		/** 继续支付 */
		void onContinue();
	}

	/**
	 * Replaces any existing completion dialog with a new one on the current mContext, using the
	 * default left-button setup.
	 */
	public void setPayFinishListener(OnPayFinishListener payFinishListener) {
		mMarketBuyFinishDialog = new MarketPayFinishDialog(mContext);
		mMarketBuyFinishDialog.setLeftButton(mPayFinishCheckListener).setRightButton(mPayContinueListener);
		mPayFinishListener = payFinishListener;
	}
}
