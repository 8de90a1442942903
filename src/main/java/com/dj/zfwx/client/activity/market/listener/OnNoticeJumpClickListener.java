/*
 * Routes a tap on a notification row to the matching screen. msgType picks the target activity and
 * decides which of the notification's ids go into the intent. Codes outside the listed cases do
 * nothing.
 */
package com.dj.zfwx.client.activity.market.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.DivideDetailActivity;
import com.dj.zfwx.client.activity.market.UserWCashDtailActivity;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationDetail;

/**
 * Opens the screen a market notification is about. The clicked view's tag is the notification:
 * deals, purchases and divides open the divide detail, withdrawals the withdrawal detail, review
 * results the contract, and VIP notices the VIP purchase page.
 */
public class OnNoticeJumpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Rows whose tag is missing or of another type ignore the tap. instanceof is false for
        // null, so this check also covers a null tag.
        if (!(v.getTag() instanceof MarketNotificationDetail)) {
            return;
        }
        MarketNotificationDetail item = (MarketNotificationDetail) v.getTag();
        Context context = v.getContext();
        Intent intent = new Intent();
        switch (item.msgType) {
            case 1:
            case 2:
            case 3:
            case 8:
            case 10:
                intent.setClass(context, DivideDetailActivity.class);
                intent.putExtra("fromWhere", 1);
                intent.putExtra("fromNotify", true);
                intent.putExtra("transId", item.transId);
                // Concatenation with "" turns transNo into a String whatever its type, so the
                // receiver must read it with getStringExtra. A null value would arrive as the text
                // "null".
                intent.putExtra("transNo", "" + item.transNo);
                intent.putExtra("reId", item.reId);
                break;
            case 4:
            case 5:
            case 9:
            case 11:
            case 12:
                intent.setClass(context, UserWCashDtailActivity.class);
                intent.putExtra("requestType", 1);
                intent.putExtra("applyId", item.applyId);
                // applyNo gets the same string conversion as transNo.
                intent.putExtra("applyNo", "" + item.applyNo);
                break;
            case 6:
            case 7:
                intent.setClass(context, ContractDtailActivity.class);
                intent.putExtra("goodsid", item.goodsId);
                break;
            case 14:
            case 15:
            case 16:
                // The VIP page opens without extras.
                intent.setClass(context, BuyDTBVipActivity.class);
                break;
            default:
                // Any other code, 13 included, returns before startActivity, so the tap has no
                // effect.
                return;
        }
        context.startActivity(intent);
    }
}
