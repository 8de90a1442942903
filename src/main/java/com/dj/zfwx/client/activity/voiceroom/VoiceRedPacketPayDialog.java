/*
 * Wraps a platform Dialog that shows a goods name and price with a close button and two payment
 * buttons. Every setter returns this, so a caller can chain setContent and both payment setters
 * and then call show. create hands out the underlying Dialog, and dismiss and show pass through to
 * it.
 */
package com.dj.zfwx.client.activity.voiceroom;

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

public class VoiceRedPacketPayDialog {

    private Dialog mDialog;
    private ImageView closeBtn;
    private ImageView mWXPayBtn;
    private ImageView mZFBPayBtn;

    private TextView mPrice;
    private TextView mContractName;

    public VoiceRedPacketPayDialog(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_voice_red_packet_pay,null);
        closeBtn = view.findViewById(R.id.market_dialog_buy_cancel);
        mWXPayBtn = view.findViewById(R.id.market_dialog_buy_way_winxin);
        mZFBPayBtn = view.findViewById(R.id.market_dialog_buy_way_zfb);
        mPrice = view.findViewById(R.id.market_dialog_buy_contract_price);
        mContractName = view.findViewById(R.id.market_dialog_buy_contract_name);

        // The dialog takes its look from the contract_detail style.
        mDialog = new Dialog(context,R.style.contract_detail);
        mDialog.setContentView(view);
        // The layout params are read after setContentView, which attaches the view and gives it
        // params to resize.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width is four fifths of the screen, multiplied before dividing: 1080 pixels gives 864.
        params.width = 4 * dm.widthPixels / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);

        // Close only dismisses. The payment listeners come from the caller and decide on their own
        // whether to dismiss.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    public  Dialog create(){
        return mDialog;
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public VoiceRedPacketPayDialog setContent(Goods currentDocument){
        mContractName.setText(currentDocument.goodsName);
        // The price becomes text by string concatenation, so a price of 9.9 shows as "9.9".
        mPrice.setText("" + currentDocument.price);
        return this;
    }

    public VoiceRedPacketPayDialog setWXPayButton(View.OnClickListener wxPayListener){
        mWXPayBtn.setOnClickListener(wxPayListener);
        return this;
    }


    public VoiceRedPacketPayDialog setZFBPayButton(View.OnClickListener zfbPayListener){
        mZFBPayBtn.setOnClickListener(zfbPayListener);
        return this;
    }

    public void show(){
        mDialog.show();
    }

}
