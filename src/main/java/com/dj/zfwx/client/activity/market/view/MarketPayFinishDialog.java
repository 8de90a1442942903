/*
 * Shows a dialog after an order is created, with a status line that carries an icon, an optional
 * subtitle and two buttons. Content comes either from setContent or from a
 * MarketPayFinishDialogInfo passed to setDialogContent. The info is applied inside
 * setDialogShowInfo, which runs once in the constructor and again on every show, so info set after
 * construction takes effect at the next show. When the info's gravity is set, it decides which
 * side of the status text gets the fixed success icon, overriding the gravity passed to show(int).
 */
package com.dj.zfwx.client.activity.market.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

/**
 * 创建订单完成时 提示用户 的对话框
 */
public class MarketPayFinishDialog {
    private ImageView closeBtn;
    private TextView mGoCheck;
    private TextView mAgainBuy;
    private Dialog mDialog;
    private Context mContext;
    private final TextView mSubtileContent;
    private TextView mTopStateInfo;
    private MarketPayFinishDialogInfo mDialogInfo;
    private final View mVerticalLine;

    public MarketPayFinishDialog(Context context) {
        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_market_pay_finish, null);

        closeBtn = (ImageView) view.findViewById(R.id.market_dialog_pay_finish_cancel);
        mTopStateInfo = (TextView) view.findViewById(R.id.market_dialog_payfinish_icon);
        mSubtileContent = (TextView) view.findViewById(R.id.market_dialog_payfinish_subtitle);

        mGoCheck = (TextView) view.findViewById(R.id.market_dialog_payfinish_checkt);
        mAgainBuy = (TextView) view.findViewById(R.id.market_dialog_payfinish_again);
        mVerticalLine = view.findViewById(R.id.vertical_line1);

        // This runs before the dialog exists and before any info is set, so it only places the
        // success icon above the status text.
        setDialogShowInfo();

        mDialog = new Dialog(context, R.style.contract_detail);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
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
     * show() replaces the icon set here, because setDialogShowInfo always resets the compound
     * drawables. It also replaces the label if info has been set.
     */
    public MarketPayFinishDialog setContent(int id, String label) {
        mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(id), null, null);
        mTopStateInfo.setText(label);

        return this;
    }

    public void setDialogContent(MarketPayFinishDialogInfo dialogInfo) {
        mDialogInfo = dialogInfo;
    }

    /**
     * This overload always makes the left button and its divider visible.
     */
    public MarketPayFinishDialog setLeftButton(View.OnClickListener onClickListener) {
        return setLeftButton(onClickListener, true);
    }

    public MarketPayFinishDialog setRightButton(View.OnClickListener onClickListener) {
        mAgainBuy.setOnClickListener(onClickListener);

        return this;
    }

    /**
     * The icon goes above the text, as with Gravity.TOP, unless the info carries its own gravity.
     */
    public void show() {
        setDialogShowInfo();
        mDialog.show();
    }

    /**
     * The info's gravity wins over the argument, so show(Gravity.LEFT) with an info gravity of
     * Gravity.BOTTOM draws the icon below the text. Any value other than the four sides, such as
     * Gravity.CENTER, clears all drawables.
     */
    private void setDialogShowInfo(int gravity) {
        Drawable okDrawableItem = mContext.getResources().getDrawable(R.drawable.market_dialog_buy_ok);

        if (mDialogInfo != null) {
            if (mDialogInfo.gravity != MarketPayFinishDialogInfo.NOT_SET_GRAVITY) {
                gravity = mDialogInfo.gravity;
            }
        }

        switch (gravity) {
            case Gravity.TOP:

                mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, okDrawableItem, null, null);

                break;
            case Gravity.BOTTOM:

                mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, okDrawableItem);

                break;
            case Gravity.LEFT:

                mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(okDrawableItem, null, null, null);

                break;
            case Gravity.RIGHT:

                mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, okDrawableItem, null);

                break;
            default:
                mTopStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if (mDialogInfo != null) {
            //设置内容
            //设置颜色
            mTopStateInfo.setTextColor(Color.BLACK);
            mTopStateInfo.setText(mDialogInfo.bodyInfo);
            mGoCheck.setText(mDialogInfo.leftStr);
            mAgainBuy.setText(mDialogInfo.rightStr);

            // A value of -1 means the layout's color is kept. Because Color.WHITE equals -1, white
            // cannot be chosen through these fields.
            if (mDialogInfo.leftColor != -1) {
                mGoCheck.setTextColor(mDialogInfo.leftColor);
            }
            if (mDialogInfo.rightColor != -1) {
                mAgainBuy.setTextColor(mDialogInfo.rightColor);
            }

            // A null or empty subtitle hides the subtitle view.
            if (!TextUtils.isEmpty(mDialogInfo.subTitle)) {
                mSubtileContent.setText(mDialogInfo.subTitle + "");
                mSubtileContent.setVisibility(View.VISIBLE);
            } else {
                mSubtileContent.setVisibility(View.GONE);
            }

            // This step only hides the button. When isShowLeft is true, the left button's current
            // visibility is left unchanged.
            if (!mDialogInfo.isShowLeft) {
                setLeftButton(null, false);
            }
        }

    }

    /**
     * A null listener keeps whatever listener the left button already has, so this method can
     * change visibility alone.
     */
    public MarketPayFinishDialog setLeftButton(View.OnClickListener onClickListener, boolean isShowLeft) {
        if (isShowLeft) {
            mGoCheck.setVisibility(View.VISIBLE);
            mVerticalLine.setVisibility(View.VISIBLE);
        } else {
            mGoCheck.setVisibility(View.GONE);
            mVerticalLine.setVisibility(View.GONE);
        }

        if (onClickListener != null) {
            mGoCheck.setOnClickListener(onClickListener);
        }

        return this;
    }

    public void show(int gravity) {
        setDialogShowInfo(gravity);
        mDialog.show();
    }

    /**
     * Optional settings read by setDialogShowInfo. leftColor, rightColor and gravity start at
     * sentinel values that mean "not set", and the left button shows unless isShowLeft is false.
     */
    public static class MarketPayFinishDialogInfo {
        public String subTitle;
        public String leftStr;
        public String rightStr;
        public String bodyInfo;

        public int leftColor = -1;
        public int rightColor = -1;
        public int gravity = NOT_SET_GRAVITY;

        public boolean isShowLeft = true;

        /**
         * The sentinel lies outside the Gravity constants matched in setDialogShowInfo, so an
         * unset gravity never matches a real side.
         */
        public static int NOT_SET_GRAVITY = -20161126;
        public int extras;

        public MarketPayFinishDialogInfo(String content, String leftStr, String rightStr) {
            this.bodyInfo = content;
            this.leftStr = leftStr;
            this.rightStr = rightStr;
        }

        public MarketPayFinishDialogInfo(String content, String leftStr, String rightStr, boolean isShowLeft) {
            this.bodyInfo = content;
            this.leftStr = leftStr;
            this.rightStr = rightStr;
            this.isShowLeft = isShowLeft;
        }

    }
}
