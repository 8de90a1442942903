/*
 * Shows the user's divide transactions as a paged, pull-to-refresh list and lets them submit a
 * divide for one transaction or for several at once. Refresh and load-more both call
 * ShopRequest.getTransaction with the current page number. Every reply arrives in showData, which
 * tells transaction pages from divide replies by request code. Each page is appended to
 * mListDatas, which the list adapter shares, and the page's first item fills the header. The
 * header button submits either that header item's transId or up to the first sixteen listed ids,
 * and a successful reply triggers a refresh. onCreate must run before onCreateView, because the
 * view holder needs both the activity and the list.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.DivideDetailActivity;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.market.adapter.MarketADivideAdapter;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.bean.property.AccountingDivideDetail;
import com.dj.zfwx.client.activity.market.bean.property.AccountingManagerDetail;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopRequest;
import app.callback.DataCallback;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AccountingDivideFragment extends PropertyFragment implements View.OnClickListener, DataCallback,
        AdapterView.OnItemClickListener {

    private final String TAG = "AccountingDivideFragment";
    /**
     * Gates the extra logging in showData; while false, nothing is logged there.
     */
    private boolean DEBUG = false;

    /**
     * Request codes passed to ShopRequest and read back in showData to route each reply: 0x01 is a
     * transaction page and 0x02 is a divide submission.
     */
    private final int NET_REQUEST_CODE = 0x01;
    private final int NET_REQUEST_CODE_DIVIDE = 0x02;
    private final int INIT_PAGE_NUMBER = 1;

    private ShopRequest cMPropertyM;
    private AccountingDivideView mADView;
    private List<AccountingManagerDetail> mListDatas;
    /**
     * True when the pending page request comes from a refresh or a divide, false when it comes
     * from load-more; showData uses it to decide which progress indicator to stop.
     */
    private boolean mCurrentRefresh;
    /**
     * The item last shown in the header; it is the only transaction submitted when the "divide
     * all" checkbox is unchecked.
     */
    private AccountingManagerDetail mCurrentDetail;
    private int mPageNumber = INIT_PAGE_NUMBER;
    private int mPageSize = 20;
    private MarketAccountingActivity mMarketAccountingActivity;
    private RelativeLayout mDTDivideParentLayout;
    private RelativeLayout mShouduDivideParentLayout;
    private LinearLayout mDDDivideParentLayout;
    /**
     * Set to false when a detail screen is opened from a row, so the next onStart knows to reload
     * the list.
     */
    private boolean mAIsVisible = true;

    /**
     * Replaces both the request helper and the list. The adapter is built with whatever list
     * exists at that moment, so this must run before AccountingDivideView is constructed.
     */
    private void initData() {
        cMPropertyM = new ShopRequest();
        mListDatas = new ArrayList<AccountingManagerDetail>();
    }

    /**
     * Holds the inflated root view and the list header view and looks up every widget once. It
     * also assigns the fragment's three divide-type layout fields.
     */
    public class AccountingDivideView {

        private View mRootView;
        private View mHeaderView;
        private CheckBox mDivideFunctionCb;
        private TextView mDivideFunction;
        private TextView mDivideModeOfPayment;
        private TextView mDivideDianjingDes;
        private TextView mDivideMerchantDes;
        private TextView mDivideGoodsName;
        private TextView mDivideGoodsDate;
        private TextView mDivideEarings;
        private TextView mDivideEaringsDJ;
        private TextView mDivideEaringsUser;
        private Button mBtDivide;
        private TextView mDDdianjingFenCheng;
        private TextView mDDzuozheFenCheng;
        private TextView mDDshouduFenCheng;

        private PtrClassicFrameLayout mPtrFrame;
        private LoadMoreListView mLoadMoreListView;
        private MarketADivideAdapter mListViewAdapter;

        public AccountingDivideView(LayoutInflater inflater) {
            mRootView = inflater.inflate(R.layout.fragment_market_accounting_divide_info, null, false);
            // The header is inflated with the activity's inflater, so mMarketAccountingActivity
            // (set in onCreate) must already be non-null here.
            mHeaderView = mMarketAccountingActivity.getLayoutInflater()
                    .inflate(R.layout.header_market_accounting_divide_info, null, false);
            mDivideFunctionCb = (CheckBox) mHeaderView.findViewById(R
                    .id.cb_market_contract_divid_accounting_divide_function);
            mDivideFunction = (TextView) mHeaderView.findViewById(R
                    .id.tv_market_contract_divid_accounting_divide_function);
            mDivideModeOfPayment = (TextView) mHeaderView.findViewById(R
                    .id.tv_market_divide_mode_of_payment);
            mDivideDianjingDes = (TextView) mHeaderView.findViewById(R
                    .id.tv_market_contract_divid_accounting_divide_header_divide_dianjing_des);
            mDivideMerchantDes = (TextView) mHeaderView.findViewById(R
                    .id.tv_market_contract_divid_accounting_divide_header_divide_kehu_des);
            mDivideGoodsName = (TextView) mHeaderView
                    .findViewById(R.id.tv_market_contract_divid_accounting_divide_header_name);
            mDivideGoodsDate = (TextView) mHeaderView
                    .findViewById(R.id.tv_market_contract_divid_accounting_divide_header_date);
            mDivideEarings = (TextView) mHeaderView
                    .findViewById(R.id.tv_market_contract_divid_accounting_divide_header_earnings_price);
            mDivideEaringsDJ = (TextView) mHeaderView
                    .findViewById(R.id.tv_market_contract_divid_accounting_divide_header_divide_dianjing_price);
            mDivideEaringsUser = (TextView) mHeaderView.findViewById(R
                    .id.tv_market_contract_divid_accounting_divide_header_divide_kehu_price);
            mBtDivide = (Button) mHeaderView.findViewById(R
                    .id.bt_market_contract_divid_accounting_divide_function);
            mDTDivideParentLayout = (RelativeLayout) mHeaderView.findViewById(R
                    .id.rl_market_contract_divid_accounting_divide_header_divide_type);
            mDDDivideParentLayout = (LinearLayout) mHeaderView.findViewById(R
                    .id.accounting_divide_header_divide_type_diandu);
            mShouduDivideParentLayout = (RelativeLayout) mHeaderView.findViewById(R
                    .id.rl_accountdivied_shoudu_layout);
            mDDdianjingFenCheng = (TextView) mHeaderView.findViewById(R
                    .id.accounting_divide_header_divide_dianjing_price_diandu);
            mDDzuozheFenCheng = (TextView) mHeaderView.findViewById(R
                    .id.accounting_divide_header_divide_zuozhe_price_diandu);
            mDDshouduFenCheng = (TextView) mHeaderView.findViewById(R
                    .id.accounting_divide_header_divide_soudu_price_diandu);
            mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id
                    .refresh_view);
            mLoadMoreListView = (LoadMoreListView) mRootView.findViewById(R.id
                    .lv_loadmore_listview);
            // The adapter keeps the fragment's mListDatas itself, so the clear and addAll calls
            // elsewhere change what it shows; notifyDataSetChanged is still needed to redraw.
            mListViewAdapter = new MarketADivideAdapter(getActivity(), mListDatas);
        }

    }

    /**
     * Fills the header from one transaction and remembers it for a single divide. Orders whose
     * number starts with "LDT" use the three-way layout (dianjing, author and an optional shoudu
     * share). All other orders use the two-way layout with percentages and a payment method
     * derived from the order number.
     */
    private void setHeaderViewDatas(AccountingManagerDetail detail) {
        mCurrentDetail = detail;
        mADView.mDivideGoodsName.setText(detail.goodsName);
        try {
            // transTime is expected to have a "T" between date and time. The "T" is swapped for a
            // space before parsing, then the value is reformatted as "yyyy.MM.dd HH:mm". A parse
            // failure is only logged and leaves the old date text in place.
            mADView.mDivideGoodsDate.setText(DataTools.getCurrentTimeFormat("yyyy.MM.dd HH:mm",
                    DataTools.parseDate(detail.transTime.replace("T", " "), "")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (detail.orderNo.startsWith("LDT")) {
            mDDDivideParentLayout.setVisibility(View.VISIBLE);
            mDTDivideParentLayout.setVisibility(View.GONE);
            mADView.mDivideModeOfPayment.setVisibility(View.GONE);
            mADView.mDDdianjingFenCheng.setText("¥ " + detail.djMoney);
            // The shoudu row is hidden when sdMoney is empty or exactly the string "0.0"; any
            // other text, including "0", shows it.
            if (TextUtils.isEmpty(detail.sdMoney) || "0.0".equals(detail.sdMoney) || "0.0".equals(detail.sdMoney)) {
                mShouduDivideParentLayout.setVisibility(View.GONE);
            } else {
                mShouduDivideParentLayout.setVisibility(View.VISIBLE);
                mADView.mDDshouduFenCheng.setText("¥ " + detail.sdMoney);
            }
            mADView.mDDzuozheFenCheng.setText("¥ " + detail.zzMoney);
            mADView.mDivideEarings.setText("¥ " + detail.transMoney);
        } else {
            mADView.mDivideModeOfPayment.setVisibility(View.VISIBLE);
            // A percent formatter multiplies by 100, so a djPercent of 0.3 is shown as "30%".
            NumberFormat nf = NumberFormat.getPercentInstance();
            mADView.mDivideDianjingDes.setText("点睛 (" + nf.format(detail.djPercent) + ")");
            mADView.mDivideMerchantDes.setText("客户 (" + nf.format(detail.userPercent) + ")");
            String orderNo = detail.orderNo;
            String payMethod = "";
            if (!TextUtils.isEmpty(orderNo)) {
                String substring = orderNo.substring(orderNo.length() - 1,
                        orderNo.length());
                // without a recognized pay code the last character of the order number is shown
                payMethod = substring;
                // A final "Z" yields the Alipay label and a final "W" the WeChat label, without
                // looking at the rest of the number.
                if (substring.equals("Z") || substring.equals("W")) {
                    if ("Z".equals(substring)) {
                        payMethod = "支付宝支付";
                    } else {
                        payMethod = "微信支付";
                    }
                } else {
                    // Otherwise the two characters just before the last two of the second-to-last
                    // dash-separated segment are the pay code. For "A-xx1034-B" the segment is
                    // "xx1034", substring(2, 4) gives "10", and the Alipay label is chosen. With
                    // fewer than two segments, the last character set above stays.
                    String[] split = orderNo.split("-");
                    if (split != null && split.length >= 2) {
                        String substring1 = split[split.length - 2].substring(split[split.length - 2].length()
                                - 4, split[split.length - 2].length() - 2);
                        System.out.println("payMethod=" + substring1);
                        if (substring1.equals("10")) {//支付宝支付
                            payMethod = "支付宝支付";
                        } else if (substring1.equals("11")) {//微信支付
                            payMethod = "微信支付";
                        } else if (substring1.equals("12")) {//苹果支付
                            payMethod = "苹果支付";
                        } else {
                            // Any pay code other than 10, 11 or 12 is also shown as WeChat
                            // payment.
                            payMethod = "微信支付";
                        }
                    }
                }
            }
            mADView.mDivideModeOfPayment.setText(payMethod);

            mDDDivideParentLayout.setVisibility(View.GONE);
            mDTDivideParentLayout.setVisibility(View.VISIBLE);
            mADView.mDivideEarings.setText("¥ " + detail.transMoney);
            mADView.mDivideEaringsDJ.setText("¥ " + detail.djMoney);
            mADView.mDivideEaringsUser.setText("¥ " + detail.userMoney);
        }
    }


    /**
     * Loads the first page only when the list is still empty, so returning to this fragment does
     * not reload data it already holds.
     */
    @Override
    protected void lazyLoad() {
        if (mListDatas == null) {
            initData();
        }
        if (mListDatas.size() == 0) {
            refreshList();
        }
    }

    /**
     * Requests the page stored in mPageNumber. showData advances that number only after a page
     * arrives and more items remain, so a failed load retries the same page.
     */
    protected void loadMoreList() {
        cMPropertyM.getTransaction(mPageNumber, mPageSize, MyApplication.getInstance().getAccess_token(), this,
                AccountingDivideDetail.class, NET_REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_market_contract_divid_accounting_divide_function:
                // The progress dialog is shown first. It is dismissed either by the early exit
                // below, by a failed divide reply, or by the refresh that follows a successful
                // divide.
                mMarketAccountingActivity.showLoadingProgressBar();
                StringBuffer sb = new StringBuffer();
                // With the checkbox checked, at most the first sixteen transIds are joined with
                // commas and no trailing comma. With 20 items, i runs from 0 to 15, giving 16 ids
                // and 15 commas. With 3 items the result is "a,b,c". An empty list submits an
                // empty string.
                if (mADView.mDivideFunctionCb.isChecked()) {
                    if (mListDatas != null && mListDatas.size() != 0) {
                        for (int i = 0; i < mListDatas.size(); i++) {
                            if (i > 15) {
                                break;
                            }
                            sb.append(mListDatas.get(i).transId);
                            if (mListDatas.size() >= 16 && i < 15) {
                                sb.append(",");
                            }
                            if (mListDatas.size() < 16 && i < mListDatas.size() - 1) {
                                sb.append(",");
                            }
                        }
                    }
                } else {
                    // No header item has been shown yet, so there is nothing to submit; the dialog
                    // is closed and the break leaves the switch without a request.
                    if (mCurrentDetail == null) {
                        mMarketAccountingActivity.cancelProgressBarDialog();
                        break;
                    }
                    sb.delete(0, sb.length());
                    sb.append(mCurrentDetail.transId);
                }
                cMPropertyM.submitDivide(MyApplication.getInstance().getAccess_token(), sb.toString(), this, NetBean
                        .class, NET_REQUEST_CODE_DIVIDE);
                break;
            case R.id.tv_market_contract_divid_accounting_divide_function:
                // Tapping the label toggles the checkbox, so the text acts as part of the
                // checkbox.
                mADView.mDivideFunctionCb.setChecked(!mADView.mDivideFunctionCb.isChecked());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this fragment to be hosted by MarketAccountingActivity; the header
        // inflation and progress dialogs depend on it.
        mMarketAccountingActivity = (MarketAccountingActivity) getActivity();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mADView = new AccountingDivideView(inflater);
        mADView.mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView
                .OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks this as a load-more, so showData stops the list footer rather than the
                // pull-to-refresh header.
                mCurrentRefresh = false;
                loadMoreList();
            }
        });
        mADView.mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Pull-to-refresh starts only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks this as a refresh, so showData dismisses the dialog and completes the
                // pull-to-refresh.
                mCurrentRefresh = true;
                refreshList();
            }
        });
        mADView.mLoadMoreListView.setHeadView(mADView.mHeaderView);
        mADView.mLoadMoreListView.setAdapter(mADView.mListViewAdapter);
        mADView.mLoadMoreListView.setOnItemClickListener(this);

        mADView.mDivideFunction.setOnClickListener(this);
        mADView.mBtDivide.setOnClickListener(this);

        return mADView.mRootView;
    }

    @Override
    protected void onInvisible() {
        Log.i(TAG, "-->onInvisible<--");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getAdapter().getItem(position);
        // Any row whose item is not an AccountingManagerDetail is ignored; only transaction rows
        // open the detail screen.
        if (AccountingManagerDetail.class.isInstance(object)) {
            AccountingManagerDetail detail = (AccountingManagerDetail) object;
            Intent intent = new Intent();
            intent.setClass(this.getActivity(), DivideDetailActivity.class);
            intent.putExtra("transNo", detail.transNo);
            intent.putExtra("transId", detail.transId);
            // fromWhere 2 tells DivideDetailActivity which screen opened it.
            intent.putExtra("fromWhere", 2);
            getActivity().startActivity(intent);
            // Lets onStart reload the list when the user comes back, since the detail screen may
            // have changed the data.
            mAIsVisible = false;
        }
    }

    @Override
    public void onStart() {
        // Only a return from a detail screen opened here triggers the reload, and the flag is
        // reset so later starts do not reload again. mCurrentRefresh keeps its last value, so the
        // reply may stop the load-more footer rather than the refresh header.
        if (!mAIsVisible) {
            mAIsVisible = true;
            Log.i(TAG, "-->onStart<--");
            if (mListDatas == null) {
                initData();
            }
            refreshList();
        }
        super.onStart();
    }

    /**
     * Restarts paging at page 1 and clears the shared list before requesting. The screen keeps
     * showing old rows until the reply's notifyDataSetChanged, even though the list is already
     * empty.
     */
    protected void refreshList() {
        // After the last page, load-more is switched off; it is switched back on here so paging
        // can run again from the start.
        if (mADView != null && mADView.mLoadMoreListView.getIsSetNoLoad()) {
            mADView.mLoadMoreListView.setOkToLoad();
        }
        mPageNumber = INIT_PAGE_NUMBER;
        if (mListDatas == null) {
            mListDatas = new ArrayList<AccountingManagerDetail>();
        }
        mListDatas.clear();
        cMPropertyM.getTransaction(mPageNumber, mPageSize, MyApplication.getInstance().getAccess_token(), this,
                AccountingDivideDetail.class, NET_REQUEST_CODE);
    }

    @Override
    public void showData(ResponseData responseData) {
        // Replies that fail the inherited login check are dropped before any indicator is stopped.
        if (!checkLogin(responseData)) {
            return;
        }
        switch (responseData.requestCode) {
            case NET_REQUEST_CODE_DIVIDE:
                NetBean bean = (NetBean) responseData.obj;
                if (DEBUG) {
                    Log.i(TAG, bean.msg + "--code:" + bean.ret + "--errCode:" + responseData.errCode);
                }
                // Success requires ret 0 and a msg of exactly "success". The refresh then closes
                // the dialog when its page arrives, because mCurrentRefresh is set to true first.
                if (bean.ret == 0 && "success".equals(bean.msg)) {
                    mCurrentRefresh = true;
                    refreshList();
                } else {
                    mMarketAccountingActivity.cancelProgressBarDialog();
                }
                break;
            case NET_REQUEST_CODE:
                // The matching indicator is stopped before the data is checked, so a reply with no
                // JSON still ends the spinner.
                if (mCurrentRefresh) {
                    mMarketAccountingActivity.cancelProgressBarDialog();
                    mADView.mPtrFrame.refreshComplete();
                } else {
                    mADView.mLoadMoreListView.onLoadMoreComplete();
                }
                if (responseData == null || responseData.jsonString == null) {
                    return;
                }
                AccountingDivideDetail detail = (AccountingDivideDetail) responseData.obj;
                if (detail != null) {
                    mADView.mPtrFrame.setVisibility(View.VISIBLE);
                    List<AccountingManagerDetail> items = detail.items;
                    // An empty page hides the whole refresh frame, header included. The frame
                    // becomes visible again on the next reply that carries a non-null detail
                    // object.
                    if (items == null || items.size() == 0) {
                        mADView.mPtrFrame.setVisibility(View.GONE);
                    } else {
                        // The header shows the first item of the latest page received, so a
                        // load-more replaces the header with that page's first item.
                        setHeaderViewDatas(detail.items.get(0));
                        mListDatas.addAll(detail.items);
                        // detail.count is the total number of items. With a count of 45 and 20
                        // items per page, page 1 gives 20 and moves to page 2, page 2 gives 40 and
                        // moves to page 3, and page 3 gives 45, which stops further loading.
                        if (mListDatas.size() >= detail.count) {
                            mADView.mLoadMoreListView.setNoMoreToLoad();
                        } else {
                            mPageNumber++;
                        }
                    }
                }
                mADView.mListViewAdapter.notifyDataSetChanged();
                if (DEBUG)
                    Log.i(TAG, "-->showData<--responseData.jsonString" + responseData.jsonString);
                break;
        }

    }

    /**
     * Reports every touch event delivered to this listener as handled, so it is not passed on.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

}
