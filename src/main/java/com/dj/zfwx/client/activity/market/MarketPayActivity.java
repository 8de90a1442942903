/*
 * Base activity for market screens that sell goods. Its price-click listener turns the clicked
 * item into a plain Goods with an id, price, name and type. It then opens the item if it is
 * already bought, starts payment if the user is logged in, or shows the login dialog. The chosen
 * item is kept in mCurrentDocument, which goPay passes to the shared PayTools dialog along with
 * any listeners that subclasses return from OnPayFinish and OnZfbPay. Responses carrying either of
 * two return codes send the user to the login flow.
 */
package com.dj.zfwx.client.activity.market;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.DTVIPInfo;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmExtras;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.utils.function.NOpenDocTools;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.MarketPayFinishDialog;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

public class MarketPayActivity extends ParentActivity {

    private PayTools.OnPayFinishListener mPayFinishListener;
    private PayTools.OnZfbPayListener mOnZfbPayListener;
    /**
     * Activity handed to the pay dialog; the initializer sets it to this instance, and subclasses
     * may replace it.
     */
    protected FragmentActivity mCurrentActivity = this;
    /**
     * Item last clicked through mOnPriceClickListener; goPay builds the pay dialog from this
     * field, so it must be set before goPay runs.
     */
    private Goods mCurrentDocument;

    protected void LoginSuccess() {
        // Posts a refresh event so subscribers can reload after a successful login.
        EventBus.getDefault().post(new MarketRefreshfEvent(1, -1));
    }

    @Override
    public boolean checkLogin(final ResponseData responseData) {
        int ret = responseData.ret;
        // Either of these two return codes starts the login flow, and returning false tells the
        // caller to stop handling this response; any other code returns true.
        if (ret == 10011 || ret == 10008) {
            LoginTools.getInstance(getApplicationContext()).goLogin(getApplicationContext(), new LoginTools.LoginCallBack() {
                @Override
                public void loginSuccess() {
                    // After login succeeds, the message from the rejected response is shown;
                    // concatenating an empty string turns a null msg into the text null.
                    SuperToast.showToast(getApplicationContext(), responseData.msg + "");
                }

                @Override
                public void loginFailed() {
                }
            });
            return false;
        }
        return true;
    }

    protected void goLogin() {
        // The refresh hook is empty, so nothing reloads from this callback after the dialog.
        showLoginDialog(new InterfaceForJump() {
            @Override
            public void viewRefresh() {
            }
        });
    }

    protected void goPay(FragmentActivity mCurrentActivity, Goods mWebSite) {
        // Listeners are fetched again from the overridable hooks on every call; a hook that
        // returns null, as the defaults do, leaves that listener unset on PayTools.
        mPayFinishListener = OnPayFinish();
        mOnZfbPayListener = OnZfbPay();
        // The dialog is built from mCurrentDocument, and isShowPayFinishTile decides whether the
        // finish title is shown.
        PayTools tools = PayTools.getInstance(getApplicationContext()).showPayDialog(mCurrentActivity, mCurrentDocument,isShowPayFinishTile());
        if (mPayFinishListener != null) tools.setPayFinishListener(mPayFinishListener);
        if (mOnZfbPayListener != null) tools.setOnZfbPayListener(mOnZfbPayListener);

    }


    /**
     * Hook for subclasses that need to know when payment completes; the default null means goPay
     * registers no listener.
     */
    protected PayTools.OnPayFinishListener OnPayFinish() {
        return null;
    }

    protected PayTools.OnZfbPayListener OnZfbPay() {
        return null;
    }

    /**
     * Read on each goPay call and passed to the pay dialog; the default is true.
     */
    protected boolean isShowPayFinishTile() {
        return true;
    }

    /**
     * Routes a clicked priced item to one of three outcomes: open it, pay for it, or log in first.
     */
    protected MHPDocumentAdapter.OnPriceClickListener mOnPriceClickListener = new MHPDocumentAdapter.OnPriceClickListener() {
        @Override
        public void OnPriceClick(View view, Goods item) {
            if (item == null) return;
            // Package and VIP items keep their own id, price and name fields, so these are copied
            // into the common Goods fields before the item is stored. For example, a package with
            // pkPrice 30 ends up with price 30 and type 9.
            if (item instanceof DotCounterPackageDetail) {
                DotCounterPackageDetail detail = (DotCounterPackageDetail) item;
                item.goodsId = detail.pkId;
                item.price = detail.pkPrice;
                item.goodsName = detail.pkName;
                item.setGoodsType(9);
            } else if (item instanceof DotCounterLawFirmExtras) {
                // Law-firm extras, and any other Goods that matches no branch, keep their existing
                // fields and get type 8.
                item.setGoodsType(8);
            } else if (item instanceof DTVIPInfo.VipBean) {
                DTVIPInfo.VipBean vipBean = (DTVIPInfo.VipBean) item;
                item.goodsId = vipBean.vipId;
                item.price = vipBean.vipPrice;
                item.goodsName = vipBean.vipPayName;
                item.setGoodsType(12);
            } else {
                item.setGoodsType(8);

            }
            // Login state only matters for unpurchased items; an item already marked as bought
            // opens without this check.
            boolean loginMHP = MyApplication.getInstance().isLogin();
            mCurrentDocument = item;
            //如果已购买，则直接打开文章，如果未购买，则弹出支付dialog
            if (mCurrentDocument.buy) {
                NOpenDocTools.getInstance(MarketPayActivity.this.getApplicationContext()).openDocFile(getApplicationContext(), mCurrentDocument);
            } else {
                if (loginMHP) {
                    goPay(mCurrentActivity, mCurrentDocument);
                } else {
                    goLogin();
                }


            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        mCurrentActivity = this;
    }


    protected void showFinishDialog(MarketPayFinishDialog.MarketPayFinishDialogInfo info) {
        PayTools instance = PayTools.getInstance(getApplicationContext());
        if (info != null) {
            instance.setFinishedDialog(info);
        }
        // With no info, the left button is shown and extras is 0. Otherwise both values come from
        // info, which is first stored on PayTools.
        instance.showFinishedDialog(info == null || info.isShowLeft, true, info == null ? 0 : info.extras);
    }

    protected void showFinishDialog() {
        showFinishDialog(null);
    }

    public void showToast(String str) {
        ToastUtil.showToast(this, str);
    }

}
