/*
 * Wraps a cash payment dialog that offers Alipay and WeChat buttons, or a single confirm button
 * when the price is zero. The constructor only inflates and wires the views; the caller then fills
 * it with setContent, attaches the pay listeners through the chainable setters, picks the panel
 * with setZeroVisible and finally calls show. The title's visibility is decided inside show from
 * mIsHasTitle, so any title calls must come before show to take effect.
 */
package com.dj.zfwx.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.market.bean.Goods;

public class LectureSetPayDialogCash {


    private TextView mDialogTitle; // 标题
    private Dialog mDialog;
    private ImageView closeBtn;
    // 现金支付
    private TextView mZFBPayBtn, mWXPayBtn;
    private TextView mZero;

    // 商品名称、价格
    private TextView mCourseName, mPrice;

    /**
     * Read only in show; it is set either directly or as a side effect of setTitle.
     */
    private boolean mIsHasTitle; // 是否有标题
    private RelativeLayout mZhifubaoWeParents, mZeroParnts;

    public LectureSetPayDialogCash(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_lectureset__cash_buy, null);

        closeBtn = (ImageView) layout.findViewById(R.id.market_dialog_buy_cancel);
        mZFBPayBtn = (TextView) layout.findViewById(R.id.market_dialog_buy_way_zfb);
        mDialogTitle = (TextView) layout.findViewById(R.id.market_dialog_buy_title);
        mZhifubaoWeParents = (RelativeLayout) layout.findViewById(R.id.zhifubao_weixin_parents);
        mZeroParnts = (RelativeLayout) layout.findViewById(R.id.zero_parents);
        mZero = (TextView) layout.findViewById(R.id.buy_zero_clicks);

        mWXPayBtn = (TextView) layout.findViewById(R.id.market_dialog_buy_way_winxin);
        mPrice = (TextView) layout.findViewById(R.id.market_dialog_buy_contract_price);
        mCourseName = (TextView) layout.findViewById(R.id.market_dialog_buy_contract_name);

        // 点击支付宝支付选项
        layout.findViewById(R.id.market_dialog_buy_way_zfb_clickview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mZFBPayBtn.performClick();
            }
        });
        layout.findViewById(R.id.market_dialog_buy_way_winxin_clickview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWXPayBtn.performClick();
            }
        });
        mDialog = new Dialog(context, R.style.contract_detail);
        mDialog.setContentView(layout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(params);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Returns the underlying Dialog without showing it, for callers that need the Dialog itself.
     */
    public Dialog create() {
        return mDialog;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * 显示不种内容
     *
     * @param contract
     */
    public LectureSetPayDialogCash setContent(Goods contract) {
        if(contract.goodsName.contains("《"))
        {mCourseName.setText(contract.goodsName);

        }else
        {
            // The name is wrapped in 《》 unless it already contains 《.
            mCourseName.setText("《" + contract.goodsName + "》");
        }
        // The price is cast to int, which drops the fraction: 29.9 shows as "¥29元".
        mPrice.setText("¥" + (int) contract.price + "元");
        return this;
    }

    public void setIsHasTitle(boolean isHasTitle) {
        mIsHasTitle = isHasTitle;
    }

    /**
     * A non-empty title turns the title on. A null or empty title leaves the flag as it was, so it
     * does not hide a title that was turned on earlier.
     */
    public void setTitle(String title) {
        if (title != null && !(title.equals(""))) {
            mIsHasTitle = true;
        }
        mDialogTitle.setText(title);
    }

    public LectureSetPayDialogCash setWXPayButton(View.OnClickListener listener) {
        mWXPayBtn.setOnClickListener(listener);
        return this;
    }

    public LectureSetPayDialogCash setZFBPayButton(View.OnClickListener listener) {
        mZFBPayBtn.setOnClickListener(listener);
        return this;
    }

    public LectureSetPayDialogCash setZeroClickButton(View.OnClickListener listener) {
        mZero.setOnClickListener(listener);
        return this;
    }


    /**
     * The Alipay/WeChat panel and the zero-price panel are always switched together, so exactly
     * one of them is visible.
     */
    public LectureSetPayDialogCash setZeroVisible(boolean isZero) {
        if (isZero) {
            mZhifubaoWeParents.setVisibility(View.GONE);
            mZeroParnts.setVisibility(View.VISIBLE);
        } else {
            mZhifubaoWeParents.setVisibility(View.VISIBLE);
            mZeroParnts.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * The title visibility is applied just before showing, so it reflects the last setTitle or
     * setIsHasTitle call.
     */
    public void show() {
        if (mIsHasTitle) {
            mDialogTitle.setVisibility(View.VISIBLE);
        } else {
            mDialogTitle.setVisibility(View.GONE);
        }
        mDialog.show();
    }

}
