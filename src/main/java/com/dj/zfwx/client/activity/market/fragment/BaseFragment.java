/*
 * Base fragment for market screens that turns a price tap on a Goods item into either an
 * open-document choice or a payment, with a login first when needed. The price listener sets the
 * Goods type code and stores the item in mCurrentDocument. It then shows
 * MarketPayFinishCheckDialog for bought items, or calls goPay, which opens the PayTools dialog and
 * attaches listeners from the OnPayFinish and OnZfbPay hooks that subclasses may override.
 * onCreate keeps the host activity when it implements BackHandledInterface, and onStart reports
 * this fragment to it. The VipNoDownloadABuyEvent handler reruns the price flow with isVipSetBuy
 * set, which skips the bought-item dialog.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.PcOperationalGuideActivity;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmExtras;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.event.VipNoDownloadABuyEvent;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.utils.function.NOpenDocTools;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.dialog.MarketPayFinishCheckDialog;
import com.dj.zfwx.client.activity.market.view.dialog.PropertyInfoDialog;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment
{

    /**
     * Null when the host activity does not implement BackHandledInterface; its only use checks for
     * null first.
     */
    protected BackHandledInterface mBackHandledInterface;

    /**
     * Handles a price tap, and is also called directly by the VipNoDownloadABuyEvent handler.
     */
    protected MHPDocumentAdapter.OnPriceClickListener mOnPriceClickListener = new MHPDocumentAdapter.OnPriceClickListener() {

        @Override
        public void OnPriceClick(View v, Goods goods) {
            
            // 做Goods适配
            if (goods == null) {
                // A null item ends the tap with no dialog, payment or login.
                return;
            }

            // 特殊处理，DotCounterPackageDetail是Goods的子类
            if (goods instanceof DotCounterPackageDetail) {
                // A package keeps its id, price and name in pk fields, so they are copied into the
                // inherited Goods fields. This changes the object that was passed in.
                DotCounterPackageDetail packageDetail = (DotCounterPackageDetail) goods;
                goods.goodsId = packageDetail.pkId;
                goods.price = packageDetail.pkPrice;
                goods.goodsName = packageDetail.pkName;
                // Packages get type 9. Both other branches assign 8, so law-firm extras and plain
                // goods end up with the same code.
                goods.setGoodsType(9);
            } else if (goods instanceof DotCounterLawFirmExtras) {
                goods.setGoodsType(8);
            } else {
                goods.setGoodsType(8);
            }

            // Read once before either branch, but only the payment branch uses it.
            boolean isLogin = MyApplication.getInstance().isLogin();

            // Kept in a field because the dialog listeners below run later and read it then. A
            // newer tap overwrites it before an open dialog is clicked.
            mCurrentDocument = goods;


            // Example: buy=true with isVipSetBuy=false shows the open dialog, while buy=true with
            // isVipSetBuy=true falls through to payment or login like an unbought item.
            if (mCurrentDocument.buy && !mCurrentDocument.isVipSetBuy) {
                final MarketPayFinishCheckDialog dialog = new MarketPayFinishCheckDialog(getActivity());
                dialog.setPcOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(), PcOperationalGuideActivity.class);
                        getActivity().startActivity(i);
                        dialog.dismiss();
                    }
                });

                dialog.setPhoneOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses first, then opens whatever mCurrentDocument holds at click
                        // time.
                        dialog.dismiss();
                        NOpenDocTools.getInstance(getActivity()).openDocFile(getActivity(), mCurrentDocument);

                    }
                });
                dialog.show();
            } else {
                if (isLogin) {
                    goPay(getActivity(), mCurrentDocument);
                } else {
                    // On a successful login this only posts a refresh event. The payment is not
                    // resumed here.
                    LoginTools.getInstance(getActivity()).goLogin(getActivity(), new LoginTools.LoginCallBack() {
                        @Override
                        public void loginSuccess() {
                            LoginSuccess();
                        }

                        @Override
                        public void loginFailed() {
                        }
                    });
                }
            }
        }

    };

    protected BaseFragment mCurrentFragment = null;


    /**
     * Filled by goPay from the overridable hooks. It stays null unless a subclass returns a
     * listener.
     */
    private PayTools.OnPayFinishListener mPayFinishListener;
    private PayTools.OnZfbPayListener mOnZfbPayListener;


    private void LoginSuccess() {
        // Posts state 1 with origin -1, and -1 matches none of the MarketRefreshfEvent FROM_
        // values.
        EventBus.getDefault().post(new MarketRefreshfEvent(1, -1));

    }

    /***
     * 检查返回包，为过滤掉没有登陆的情况
     */
    public boolean checkLogin(final ResponseData responseData) {
        // Codes 10011 and 10008 start the login flow and return false at once, without waiting for
        // the login outcome. Any other code returns true.
        int code = responseData.ret;
        if ((code == 10011) || (code == 10008)) {
            LoginTools.getInstance(getActivity()).goLogin(getActivity(), new LoginTools.LoginCallBack() {

                @Override
                public void loginSuccess() {
                    // Shows the original response message after login. Appending "" turns a null
                    // msg into the text null.
                    SuperToast.showToast(getActivity(), responseData.msg + "");
                }

                @Override
                public void loginFailed() {
                }

            });

            return false;
        } else {
            return true;
        }
    }

    /**
     * The pay dialog is shown for mCurrentDocument, and goods is only used to reset isVipSetBuy at
     * the end. When called from the price listener, both refer to the same object.
     */
    protected void goPay(FragmentActivity activity, Goods goods) {
        // The hooks are asked again on each payment. A null result is simply not set on PayTools.
        mPayFinishListener = OnPayFinish();
        mOnZfbPayListener = OnZfbPay();

        PayTools payTools = PayTools.getInstance(getActivity())
                .showPayDialog(getActivity(), mCurrentDocument);


        if (null != mPayFinishListener) {
            payTools.setPayFinishListener(mPayFinishListener);
        }

        if (null != mOnZfbPayListener) {
            payTools.setOnZfbPayListener(mOnZfbPayListener);
        }
        // Clearing the flag means a later plain tap on a bought item shows the open dialog again
        // instead of paying.
        goods.isVipSetBuy = false;
    }

    private Goods mCurrentDocument;
    private PropertyInfoDialog mPropertyDialog;

    private DotCounterPackageDetail mCurrentPackage;
    private DotCounterLawFirmExtras mCurrentExtrasContract;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException when the host does not implement the interface, and
        // null then turns off back-press registration.
        try {
            mBackHandledInterface = (BackHandledInterface) getActivity();
        } catch (ClassCastException e) {
            mBackHandledInterface = null;
        }
    }

    /**
     * Subclasses override this; the base version always returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStart() {
        // Reports to the host on every start, so the host holds the most recently started
        // fragment.
        mCurrentFragment = this;
        setSelectedFragment();
        super.onStart();
    }


    /**
     * 把当前Fragment设置给宿主Activity，用于处理返回键
     */
    protected void setSelectedFragment() {
        if (null != mBackHandledInterface) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }


    protected void showFinishDialog() {
        PayTools.getInstance(getActivity()).showFinishedDialog();
    }



    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }


    /**
     * Hook for subclasses; returning null, as here, makes goPay attach no pay-finish listener.
     */
    protected PayTools.OnPayFinishListener OnPayFinish() {
        return null;
    }

    protected PayTools.OnZfbPayListener OnZfbPay() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * greenrobot EventBus delivers matching posted events to methods with this name on the main
     * thread, provided the fragment is registered.
     */
    public void onEventMainThread(VipNoDownloadABuyEvent noDownloadABuyEvent) {
        Goods goods = noDownloadABuyEvent.getGoods();
        // Makes the price listener skip the bought-item dialog and go to payment or login. goPay
        // clears the flag again.
        goods.isVipSetBuy = true;
        // The listener ignores its View argument, so a bare View built on the application context
        // is enough here.
        mOnPriceClickListener.OnPriceClick(new View(MyApplication.getInstance().getApplicationContext()), goods);
    }
}
