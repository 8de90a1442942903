/*
 * Keeps one process-wide helper that owns the voice-room payment dialogs. showPayDialog rebuilds
 * the pay dialog for the given context and fills in the goods and both payment listeners.
 * setPayFinishListener builds the pay-finished dialog, whose two buttons call the listener and
 * then dismiss it. showFinishedDialog rebuilds that dialog whenever the stored context has changed
 * since it was built. getInstance and showPayDialog both overwrite the stored context, so each
 * dialog built later uses the most recent one.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.view.MarketPayFinishDialog;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.view.LoginDialog;

public class VoiceRoomPayTools {

    /**
     * Lives as long as the process and keeps the last context it was given.
     */
    private static VoiceRoomPayTools mInstance;


    private LoginDialog mLoginDialog;
    private Dialog mWatiting;

    //需要显示的商品
    private Goods mCurrentDocument;

    protected MarketPayFinishDialog mMarketBuyFinishDialog;
    protected VoiceRedPacketPayDialog mMarketBuyDialog;

    private OnPayFinishListener mPayFinishListener;

    private DialogFactory dialogFactory;

    private Context mContext;

    /**
     * Records the context the finish dialog was built with, so showFinishedDialog can tell when it
     * must rebuild it.
     */
    private Context mFinishDialogContext;


    /**
     * Each caller's context replaces the stored one.
     */
    public static VoiceRoomPayTools getInstance(Context context) {
        if (mInstance == null) {
            // The null check is repeated under the class lock, so calls that pass the first check
            // together still build only one instance.
            synchronized (VoiceRoomPayTools.class) {
                if (mInstance == null) {
                    mInstance = new VoiceRoomPayTools(context);
                }
            }
        }
        mInstance.mContext = context;
        return mInstance;
    }

    private VoiceRoomPayTools(Context context) {
        this.mContext = context;
        // A pay dialog exists from construction on, so cancelDialog has something to act on even
        // before showPayDialog.
        initPayDialog();
    }

    private void initPayDialog() {
        // 初始化支付对话框
        mMarketBuyDialog = new VoiceRedPacketPayDialog(mContext);
    }

    public void cancelDialog() {
        if (null != mMarketBuyDialog) {
            mMarketBuyDialog.dismiss();
        }
    }

    public void cancelWatingDialog() {
        if (mWatiting != null) {
            mWatiting.dismiss();
        }
    }

    public void setPayFinishListener(OnPayFinishListener onPayFinishListener) {

        // Each call builds a fresh finish dialog with the current context and replaces the old
        // one.
        mMarketBuyFinishDialog = new MarketPayFinishDialog(mContext);
        mFinishDialogContext = mContext;
        mMarketBuyFinishDialog.setLeftButton(mPayFinishCheckListener)
                .setRightButton(mPayContinueListener);
        mPayFinishListener = onPayFinishListener;
    }

    /**
     * If setPayFinishListener was never called, or the stored context changed since the dialog was
     * built, the dialog is built here with the stored context.
     */
    public void showFinishedDialog(){
        if (mMarketBuyFinishDialog != null && mFinishDialogContext == mContext) {
            mMarketBuyFinishDialog.show();
        }else{
            mMarketBuyFinishDialog = new MarketPayFinishDialog(mContext);
            mFinishDialogContext = mContext;
            mMarketBuyFinishDialog.setLeftButton(mPayFinishCheckListener)
                    .setRightButton(mPayContinueListener);
            mMarketBuyFinishDialog.show();

        }
    }

    private View.OnClickListener mPayContinueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != mPayFinishListener) {
                mPayFinishListener.onContinue();
            }
            // Both finish buttons tell the listener, if one is set, before closing the dialog.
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

    public interface OnPayFinishListener {
        void onContinue();

        void onGoCheck();
    }

    public VoiceRoomPayTools showPayDialog(Context context, Goods goods, View.OnClickListener wxOrderDirect, View.OnClickListener zfbOrder) {
        mContext = context;
        // The pay dialog is rebuilt on every call so that it belongs to the context passed in;
        // cancelDialog then dismisses only this newest one.
        initPayDialog();
        mCurrentDocument = goods;

        if(mCurrentDocument instanceof Course){
            // For a Course the shown price is replaced by its discounted price, and this is
            // written onto the goods object passed in: a course priced 100 with disprice 80 leaves
            // goods.price at 80.
            mCurrentDocument.price = ((Course) mCurrentDocument).disprice;
        }

        mMarketBuyDialog
                .setContent(mCurrentDocument)
                .setWXPayButton(wxOrderDirect)
                .setZFBPayButton(zfbOrder);

        mMarketBuyDialog.show();
        // Returns the singleton, so calls can be chained.
        return mInstance;
    }

    public void showWaitingDialog(String str) {
        if (null == dialogFactory) {
            dialogFactory = new DialogFactory();
        }
        // Each call makes a new progress dialog. Any earlier one is dismissed first, so
        // cancelWatingDialog dismisses the only one left.
        cancelWatingDialog();
        // The dialog uses the stored context from the latest getInstance or showPayDialog call.
        mWatiting = dialogFactory.createProgressDialog(mContext, str);
        mWatiting.show();
    }
}
