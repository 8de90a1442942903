/*
 * Runs a two-tab accounting screen inside MarketAccountingActivity. The divide tab pages through
 * division records and has a header for the pending record with a confirm action; the statistic
 * tab pages through totals. Each tab owns a request bean (dates, modular, fun, page_no), a row
 * list behind a PointDivideAdapter, and pull-to-refresh and load-more hooks. refreshList and
 * refreshListRight reset to page 1 and the load-more methods advance page_no; both lead into
 * getDivideData or getStatisticData, whose ShopRequest callbacks fill lists, filter choices and
 * headers in setDivideDate or setStatisticDate. mCurrentSwitch decides which tab the shared
 * picker, filter dialogs and loadData act on, and onCreate's initData must run before
 * onCreateView's initView.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.AccountingPointDivideActivity;
import com.dj.zfwx.client.activity.market.AccountingStatisticDetailActivity;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.market.PurseDetailActivity;
import com.dj.zfwx.client.activity.market.adapter.PointDivideAdapter;
import com.dj.zfwx.client.activity.market.bean.PointDailyRequestBean;
import com.dj.zfwx.client.activity.market.bean.PointDivideBean;
import com.dj.zfwx.client.activity.market.bean.PointDivideDataRequestBean;
import com.dj.zfwx.client.activity.market.bean.PointDivideDataResponseBean;
import com.dj.zfwx.client.activity.market.bean.PointDivideDataResponseItemBean;
import com.dj.zfwx.client.activity.market.bean.PointDoDivide;
import com.dj.zfwx.client.activity.market.bean.PointStatisticDataResponseBean;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.utils.function.PopPickerHelper;
import com.dj.zfwx.client.activity.market.utils.view.DialogManager;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopRequest;
import app.callback.DataCallback;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @类描述：市场部分账管理页面（点统计）
 */
public class AccountingPointFragment extends PropertyFragment implements View.OnClickListener {

    /**
     * ALL_MODULE and ALL_FUNCTION tell showDialog which filter to open, POINT_DIVIDE and
     * POINT_STATISTIC are the values mCurrentSwitch takes, and PUSH is the only message mHandler
     * acts on; the code here only compares these values with each other.
     */
    private static final int ALL_FUNCTION = 0x333;
    private static final int COPYRIGHT = 0x1;
    private static final int POINT_DIVIDE = 0x6666;
    private static final int POINT_STATISTIC = 0x7777;
    private static final int USE = 0x2;
    private static final int ALL_MODULE = 0X222;
    private static final int PUSH = 0x7655;
    private final String TAG = "AccountingPointFragment";
    /**
     * One ShopRequest, created in initData, carries every network call made here.
     */
    private ShopRequest cMPropertyM;
    private PointDivideAdapter mAdapterLeft;
    private PointDivideAdapter mAdapterRight;
    private TextView mAllFunctionLeft;
    private TextView mAllFunctionRight;
    private TextView mAllModuleLeft;
    private TextView mAllModuleRight;
    private TextView mBtmCopyrightDivide1;
    private TextView mCopyrightDivide;
    /**
     * The date TextView the picker is editing. chooseTime sets it, and getDateShowIndex and the
     * picker's OK callback read it, so chooseTime must run before the picker opens.
     */
    private TextView mCurrentView;
    private Dialog mDialog;
    private DialogManager mDialogManager;
    /**
     * Query state for the divide tab; the picker, filter dialogs and paging change its dates,
     * modular, fun and page_no, and the whole bean is sent on each getSystemRecorder call.
     */
    private PointDivideDataRequestBean mDivideRequestBean;
    private TextView mDjCopyrightPrice;
    private TextView mDjPrice;
    private TextView mDjTotalPrice;
    private ArrayList<PointDivideDataResponseItemBean> mFunctionListLeft;
    private ArrayList<PointDivideDataResponseItemBean> mFunctionListRight;
    /**
     * Pending record taken from the nodivide part of the last successful divide response. It stays
     * null until such a response arrives, and the header detail, total and confirm actions read
     * it.
     */
    private PointDailyRequestBean mHeaderBean;
    private View mHeaderViewLeft;
    private View mHeaderViewRight;
    /**
     * Rows shown by the left and right adapters; the matching page-1 response clears them, later
     * pages append, and each response handler ends by notifying its adapter.
     */
    private ArrayList<PointDivideBean> mListDataLeft;

    private LoadMoreListView mListViewLeft;
    private LoadMoreListView mListViewRight;
    private ArrayList<PointDivideBean> mListdataRight;
    private LinearLayout mLlEndTimeLeft;
    private LinearLayout mLlEndTimeRight;
    private LinearLayout mLlStartTimeLeft;
    private LinearLayout mLlStartTimeRight;
    private MarketAccountingActivity mMarketAccountingActivity;
    /**
     * Filter choices for each tab, rebuilt from a response's modularList or funList and offered by
     * showDialog; a response without entries leaves the earlier choices in place.
     */
    private ArrayList<PointDivideDataResponseItemBean> mModleListLeft;
    private ArrayList<PointDivideDataResponseItemBean> mModleListRight;
    private ArrayList<String> mPickerDay;
    private ArrayList<String> mPickerMonth;
    private ArrayList<String> mPickerYear;
    private PtrClassicFrameLayout mPtrFrameLeft;
    private PtrClassicFrameLayout mPtrFrameRight;

    private RelativeLayout mRlNOData;
    private View mRootView;
    /**
     * Query state for the statistic tab, used the same way as mDivideRequestBean but sent to
     * getDtvStatistics.
     */
    private PointDivideDataRequestBean mStatisticRequestBean;
    private PopPickerHelper mTimePicker;
    private TextView mTvCanDividePrice;
    private TextView mTvConfirm;
    private TextView mTvCopyRightDate;
    private TextView mTvCopyRightTitle;
    private TextView mTvDivideDetail;
    private TextView mTvDivideTotal;
    private TextView mTvEndTimeLeft;
    private TextView mTvEndTimeRight;
    private TextView mTvPointDivide;
    private TextView mTvPointStatistic;
    private TextView mTvShouldDividePrice;
    private TextView mTvShouldDivideTitle;
    private TextView mTvStartTimeLeft;
    private TextView mTvStartTimeRight;
    private TextView mUserCopyrightPrice;
    /**
     * Active tab. It starts on the divide tab, changes only in switchRadioButton, and decides
     * where loadData, the picker callback and showDialog send their work.
     */
    private int mCurrentSwitch = POINT_DIVIDE;
    /**
     * Acts only on PUSH, which triggers a divide-tab refresh that loadData posts with a delay when
     * the activity reports a pending push.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PUSH:
                    refreshList();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    /**
     * mIsFirst lets the push delay happen at most once for the fragment; mPushFlagFirst carries
     * that one-shot request to the branch that posts it.
     */
    private boolean mIsFirst = true;
    private boolean mPushFlagFirst;

    /**
     * Connects the tab titles, date rows, filter labels and header buttons to onClick. It must run
     * after initRootView, initLeftView and initRightView have looked these views up.
     */
    private void addListener() {
        mTvPointDivide.setOnClickListener(this);
        mTvPointStatistic.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        // This comes after setOnClickListener because attaching a click listener makes a view
        // clickable. Confirm stays inert until setDivideDate finds a record that is not yet
        // divided.
        mTvConfirm.setClickable(false);
        mLlStartTimeLeft.setOnClickListener(this);
        mLlEndTimeLeft.setOnClickListener(this);
        mLlStartTimeRight.setOnClickListener(this);
        mLlEndTimeRight.setOnClickListener(this);
        mAllModuleLeft.setOnClickListener(this);
        mAllFunctionLeft.setOnClickListener(this);
        mAllModuleRight.setOnClickListener(this);
        mAllFunctionRight.setOnClickListener(this);
        mTvDivideDetail.setOnClickListener(this);
        mTvDivideTotal.setOnClickListener(this);

    }

    /**
     * Handles the result of the divide call. The progress bar is cancelled first so that every
     * exit clears it. A ret of 0 reloads the divide tab from page 1 to show the new state, and any
     * other ret shows the server message.
     */
    private void checkData(ResponseData responseData) {
        mMarketAccountingActivity.cancelProgressBarDialog();
        if (responseData == null || responseData.jsonString == null) {
            return;
        }
        PointDoDivide bean = (PointDoDivide) responseData.obj;
        if (bean == null) {
            return;
        }
        if (bean.ret == 0) {
            refreshList();
        } else {
            showToast(bean.msg);
        }
    }

    /**
     * Accepts a range only when both dates parse as yyyy-MM-dd and the end is not before the
     * start; equal days give a difference of 0 and pass. A null or malformed date makes parse
     * throw, the exception is caught, and the range is rejected.
     */
    private boolean checkDate(PointDivideDataRequestBean bean) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = df.parse(bean.start_date);// 开始时间
            Date endDate = df.parse(bean.end_date);// 结束时间
            long count = endDate.getTime() - startDate.getTime();
            if (count >= 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Remembers which date field is being edited and opens the picker on the wheel positions that
     * match the field's current text.
     */
    private void chooseTime(TextView v) {
        mCurrentView = v;
        int[] showIndex = getDateShowIndex();
        mTimePicker.show(v, showIndex[0], showIndex[1], showIndex[2]);

    }

    /**
     * Asks for confirmation first. The dialog's button runs doDivide and then dismisses the dialog
     * kept in mDialog.
     */
    private void doConfirmDivide() {
        mDialog = DialogManager.showNormalDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDivide();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void doDivide() {
        // Divide uses the id and fun of the header record, which confirm requires to be loaded.
        int id = mHeaderBean.mId;
        int fun = mHeaderBean.mFun;
        // checkData cancels this progress bar when the callback arrives.
        mMarketAccountingActivity.showLoadingProgressBar();
        cMPropertyM.divideDtvForAllUser(MyApplication.getInstance().getAccess_token(), fun, id, new DataCallback() {
            @Override
            public void showData(ResponseData responseData) {
                checkData(responseData);
            }
        }, PointDoDivide.class, 0);

    }

    /**
     * Maps the field's yyyy-MM-dd text onto the picker lists by adding the suffixes initTimePicker
     * used and looking each part up. For example, month 05 becomes 05月 at index 4, day 09 becomes
     * 09日 at index 8, and year 2015 + n sits at index n. Any part that is not found falls back to
     * index 0.
     */
    private int[] getDateShowIndex() {
        int indexYear;
        int indexMonth;
        int indexDay;
        String yearStr = "";
        String monthStr = "";
        String dayStr = "";
        String[] strings = mCurrentView.getText().toString().trim().split("-");
        // If the text does not split into three parts, the three strings stay empty and match no
        // picker entry, so every index becomes 0.
        if (strings.length != 3) {
            showToast("日期格式化异常");
        } else {
            yearStr = strings[0] + "年";
            monthStr = strings[1] + "月";
            dayStr = strings[2] + "日";
        }
        indexYear = mPickerYear.indexOf(yearStr);
        indexMonth = mPickerMonth.indexOf(monthStr);
        indexDay = mPickerDay.indexOf(dayStr);
        Log.i(TAG, "getDateShowIndex-->" + "yearStr:" + yearStr + "---" + "monthStr:" + monthStr + "---"
                + "dayStr:" + dayStr);
        Log.i(TAG, "getDateShowIndex-->" + "indexYear:" + indexYear + "---" + "indexMonth:" + indexMonth + "---"
                + "indexMonth:" + indexDay);
        // indexOf returns -1 for a missing entry; it is turned into 0 so the picker always gets a
        // valid position.
        return new int[]{indexYear == -1 ? 0 : indexYear, indexMonth == -1 ? 0 : indexMonth,
                indexDay == -1 ? 0 : indexDay};
    }

    /**
     * Single entry point for divide-tab requests from refresh and load-more. A rejected range
     * stops here and closes both the progress bar and the pull-to-refresh spinner; otherwise the
     * response goes to setDivideDate.
     */
    private void getDivideData() {
        //判断时间，时间合法再请求。
        if (!checkDate(mDivideRequestBean)) {
            showToast("结束时间应大于开始时间");
            mMarketAccountingActivity.cancelProgressBarDialog();
            mPtrFrameLeft.refreshComplete();
            return;
        }
        // The callback cancels the progress bar before parsing, so the bar is cleared whatever the
        // response holds.
        cMPropertyM.getSystemRecorder(MyApplication.getInstance().getAccess_token(), mDivideRequestBean, new DataCallback() {
            @Override
            public void showData(ResponseData responseData) {
                mMarketAccountingActivity.cancelProgressBarDialog();
                setDivideDate(responseData);
            }
        }, PointDivideDataResponseBean.class, 0);
    }

    /**
     * Statistic-tab counterpart of getDivideData. It sends mStatisticRequestBean to
     * getDtvStatistics and hands the response to setStatisticDate, with the same early exit for a
     * rejected range.
     */
    private void getStatisticData() {
        if (!checkDate(mStatisticRequestBean)) {
            showToast("结束时间应大于开始时间");
            mMarketAccountingActivity.cancelProgressBarDialog();
            mPtrFrameRight.refreshComplete();
            return;
        }
        cMPropertyM.getDtvStatistics(MyApplication.getInstance().getAccess_token(), mStatisticRequestBean, new DataCallback() {
            @Override
            public void showData(ResponseData responseData) {
                mMarketAccountingActivity.cancelProgressBarDialog();
                setStatisticDate(responseData);
            }
        }, PointStatisticDataResponseBean.class, 0);

    }

    /**
     * Sets both tabs' ranges to run from the first day of the current month through today, both in
     * yyyy-MM-dd form.
     */
    private void getTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        String s = df.format(new Date());
        // Appending -01 to the yyyy-MM text gives the first of the month in the same yyyy-MM-dd
        // shape that checkDate parses.
        String firstTime = s + "-01";
        mStatisticRequestBean.start_date = firstTime;
        mDivideRequestBean.start_date = firstTime;

        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        String endTime = df1.format(new Date());
        mStatisticRequestBean.end_date = endTime;
        mDivideRequestBean.end_date = endTime;

    }

    /**
     * Creates the request beans and the two row lists. lazyLoad and loadData call it again only
     * when the lists are null. The cast requires the host activity to be MarketAccountingActivity.
     */
    private void initData() {
        mMarketAccountingActivity = (MarketAccountingActivity) getActivity();
        cMPropertyM = new ShopRequest();
        mDivideRequestBean = new PointDivideDataRequestBean();
        mStatisticRequestBean = new PointDivideDataRequestBean();
        // setDivideDate and setStatisticDate clear and refill these same list objects and then
        // notify the adapters built over them.
        mListDataLeft = new ArrayList<PointDivideBean>();
        mListdataRight = new ArrayList<PointDivideBean>();
    }

    /**
     * Creates the DialogManager and the four filter lists. They must exist before the first
     * response arrives, because setDivideDate and setStatisticDate clear and fill them.
     */
    private void initDialog() {
        mDialogManager = new DialogManager();
        mModleListLeft = new ArrayList<>();
        mFunctionListLeft = new ArrayList<>();
        mModleListRight = new ArrayList<>();
        mFunctionListRight = new ArrayList<>();
    }

    /**
     * Builds the divide tab: a list with a header that shows the pending record, the dates and the
     * filters. Row buttons open the detail or total screen for that row, pull-down calls
     * refreshList, and reaching the end calls loadMoreList.
     */
    private void initLeftView() {
        mPtrFrameLeft = (PtrClassicFrameLayout) mRootView.findViewById(R.id.refresh_view_left);
        mListViewLeft = (LoadMoreListView) mRootView.findViewById(R.id.lv_loadmore_listview_left);
        mAdapterLeft = new PointDivideAdapter(getActivity(), mListDataLeft, new PointDivideAdapter.onItemButtonClickListener() {

            @Override
            public void onDetailClick(int position) {
                toPointDetail(position);
            }

            @Override
            public void onTotalClick(int position) {
                toPointTotal(position);
            }
        });
        mHeaderViewLeft = View.inflate(getActivity(), R.layout.header_market_accounting_point_info, null);
        // 分成类型标题
        mTvCopyRightTitle = (TextView) mHeaderViewLeft.findViewById(R.id.tv_point_head_copyright);
        //分成日期
        mTvCopyRightDate = (TextView) mHeaderViewLeft.findViewById(R.id.tv_point_head_date);
        // 可分成金额
        mTvCanDividePrice = (TextView) mHeaderViewLeft.findViewById(R.id.tv_second_can_price);
        //应分成金额标题
        mTvShouldDivideTitle = (TextView) mHeaderViewLeft.findViewById(R.id.tv_second_should);
        // 应分成金额
        mTvShouldDividePrice = (TextView) mHeaderViewLeft.findViewById(R.id.tv_second_should_price);
        // 点统计按钮
        mTvDivideTotal = (TextView) mHeaderViewLeft.findViewById(R.id.tv_point_total);
        // 明细按钮
        mTvDivideDetail = (TextView) mHeaderViewLeft.findViewById(R.id.tv_point_detail);
        //分成确认按钮
        mTvConfirm = (TextView) mHeaderViewLeft.findViewById(R.id.tv_confirm);
        mLlStartTimeLeft = (LinearLayout) mHeaderViewLeft.findViewById(R.id.ll_start_time);
        mTvStartTimeLeft = (TextView) mHeaderViewLeft.findViewById(R.id.tv_start_time);
        // The date fields start from the request bean's current dates, so the picker, checkDate
        // and the requests all begin with the same values.
        mTvStartTimeLeft.setText(mDivideRequestBean.start_date);
        mLlEndTimeLeft = (LinearLayout) mHeaderViewLeft.findViewById(R.id.ll_end_time);
        mTvEndTimeLeft = (TextView) mHeaderViewLeft.findViewById(R.id.tv_end_time);
        mTvEndTimeLeft.setText(mDivideRequestBean.end_date);
        mAllModuleLeft = (TextView) mHeaderViewLeft.findViewById(R.id.tv_all_module);
        mAllFunctionLeft = (TextView) mHeaderViewLeft.findViewById(R.id.tv_all_function);
        mListViewLeft.setHeadView(mHeaderViewLeft);
        mListViewLeft.setAdapter(mAdapterLeft);
        mListViewLeft.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreList();
            }
        });
        mPtrFrameLeft.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list content is scrolled to its top, as
                // decided by the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }
        });
    }

    /**
     * Builds the statistic tab the same way. Its row buttons open the PurseDetailActivity list for
     * the row, or the statistic detail screen by row id, and pull-down and load-more go to
     * refreshListRight and loadMoreListRight.
     */
    private void initRightView() {
        mPtrFrameRight = (PtrClassicFrameLayout) mRootView.findViewById(R.id.refresh_view_right);
        mListViewRight = (LoadMoreListView) mRootView.findViewById(R.id.lv_loadmore_listview_right);
        mAdapterRight = new PointDivideAdapter(getActivity(), mListdataRight, new PointDivideAdapter.onItemButtonClickListener() {

            @Override
            public void onDetailClick(int position) {
                toStatisticList(position);
            }

            @Override
            public void onTotalClick(int position) {
                Intent intent = new Intent(getActivity(), AccountingStatisticDetailActivity.class);
                intent.putExtra("id", mListdataRight.get(position).id);
                startActivity(intent);
            }
        });

        mHeaderViewRight = View.inflate(getActivity(), R.layout.header_market_accounting_point_total, null);
        // 总分成金额
        mDjTotalPrice = (TextView) mHeaderViewRight.findViewById(R.id.tv_dj_total_price);
        // 版权分成金额
        mCopyrightDivide = (TextView) mHeaderViewRight.findViewById(R.id.tv_copyright_divide);
        // 用户版权费
        mUserCopyrightPrice = (TextView) mHeaderViewRight.findViewById(R.id.tv_user_copyright_price);
        // 平台版权费
        mDjCopyrightPrice = (TextView) mHeaderViewRight.findViewById(R.id.tv_dj_copyright_price);
        //查询分成
        mDjPrice = (TextView) mHeaderViewRight.findViewById(R.id.tv_dj_price);
        mBtmCopyrightDivide1 = (TextView) mHeaderViewRight.findViewById(R.id.tv_btm_copyright_divide1);
        mLlStartTimeRight = (LinearLayout) mHeaderViewRight.findViewById(R.id.ll_start_time_right);
        mTvStartTimeRight = (TextView) mHeaderViewRight.findViewById(R.id.tv_start_time_right);
        mTvStartTimeRight.setText(mStatisticRequestBean.start_date);
        showToast(mStatisticRequestBean.start_date);
        mLlEndTimeRight = (LinearLayout) mHeaderViewRight.findViewById(R.id.ll_end_time_right);
        mTvEndTimeRight = (TextView) mHeaderViewRight.findViewById(R.id.tv_end_time_right);
        mTvEndTimeRight.setText(mStatisticRequestBean.end_date);
        showToast(mStatisticRequestBean.end_date);
        mAllModuleRight = (TextView) mHeaderViewRight.findViewById(R.id.tv_all_module_right);
        mAllFunctionRight = (TextView) mHeaderViewRight.findViewById(R.id.tv_all_function_right);
        mListViewRight.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreListRight();
            }
        });
        mPtrFrameRight.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshListRight();
            }
        });
        mListViewRight.setAdapter(mAdapterRight);
        mListViewRight.setHeadView(mHeaderViewRight);
    }

    /**
     * Inflates the layout that holds both tabs' refresh frames, the shared no-data panel and the
     * two tab titles. Every later lookup reads mRootView, so this runs first.
     */
    private void initRootView() {
        mRootView = View.inflate(getActivity(), R.layout.fragment_market_accounting_point_info, null);
        mRlNOData = (RelativeLayout) mRootView.findViewById(R.id.rl_have_no_data);
        mTvPointDivide = (TextView) mRootView.findViewById(R.id.tv_point_left);
        mTvPointStatistic = (TextView) mRootView.findViewById(R.id.tv_point_right);
    }

    /**
     * Fills the picker wheels with years 2015 through 2099, months 01 to 12 and days 01 to 31. The
     * entries are zero-padded and suffixed so getDateShowIndex can find them by text.
     */
    private void initTimePicker() {
        // 初始化可选的日期
        mPickerYear = new ArrayList<>();
        mPickerMonth = new ArrayList<>();
        mPickerDay = new ArrayList<>();
        for (int i = 2015; i < 2100; i++) {
            mPickerYear.add(i + "年");
        }
        for (int i = 1; i < 13; i++) {
            // Two-digit padding matches the MM and dd parts of yyyy-MM-dd; without it month 5
            // would be 5月, and the field text 05 would never be found.
            if (i < 10) {
                mPickerMonth.add("0" + i + "月");
            } else {
                mPickerMonth.add(i + "月");
            }
        }
        for (int i = 1; i < 32; i++) {
            if (i < 10) {
                mPickerDay.add("0" + i + "日");
            } else {
                mPickerDay.add(i + "日");
            }
        }
        mTimePicker = new PopPickerHelper(getActivity(), mPickerYear, mPickerMonth, mPickerDay);
        mTimePicker.setOnClickOkListener(new PopPickerHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String date, String... s) {
                if (mCurrentView != null) {
                    mCurrentView.setText(date);
                    if (mCurrentSwitch == POINT_STATISTIC) {
                        mStatisticRequestBean.start_date = mTvStartTimeRight.getText().toString();
                        mStatisticRequestBean.end_date = mTvEndTimeRight.getText().toString();
                        if (!checkDate(mStatisticRequestBean)) {
                            showToast("结束时间应大于开始时间");
                        } else {
                            // The progress bar appears only for a valid range. A rejected range
                            // keeps the new text in the field and in the bean, and nothing is
                            // loaded.
                            mMarketAccountingActivity.showLoadingProgressBar();
                            refreshListRight();
                        }
                    } else {
                        mDivideRequestBean.start_date = mTvStartTimeLeft.getText().toString();
                        mDivideRequestBean.end_date = mTvEndTimeLeft.getText().toString();
                        if (!checkDate(mDivideRequestBean)) {
                            showToast("结束时间应大于开始时间");
                        } else {
                            mMarketAccountingActivity.showLoadingProgressBar();
                            refreshList();
                        }
                    }

                }
            }

            @Override
            public void onClickOk(String date) {

            }
        });
    }

    /**
     * Order matters here. Views are looked up before listeners attach to them, the picker and
     * filter lists exist before any click or response can use them, and loadData runs last to
     * start the first request.
     */
    private void initView() {
        initRootView();
        initLeftView();
        initRightView();
        addListener();
        initTimePicker();
        initDialog();
        loadData();
    }

    /**
     * Asks for the next page; setStatisticDate appends the returned rows because page_no is no
     * longer 1.
     */
    private void loadMoreListRight() {
        mStatisticRequestBean.page_no++;
        getStatisticData();
    }

    /**
     * Restarts the statistic tab at page 1 and turns load-more back on if an earlier short page
     * had switched it off. The next response then clears the list before adding rows.
     */
    private void refreshListRight() {
        mStatisticRequestBean.page_no = 1;
        if (mListViewRight.getIsSetNoLoad()) {
            mListViewRight.setOkToLoad();
        }
        getStatisticData();
    }

    /**
     * Applies one divide-tab response. On ret 0 it clears the list for page 1, rebuilds the filter
     * choices and labels, fills the header from nodivide or shows the no-data panel, and appends
     * the page's rows. The expired-login codes show no-data and may start login, and other codes
     * show the message. Every path ends the refresh and load-more spinners.
     */
    private void setDivideDate(ResponseData responseData) {
        if (responseData == null || responseData.jsonString == null) {
            mPtrFrameLeft.refreshComplete();
            mListViewLeft.onLoadMoreComplete();
            return;
        }
        // obj is cast to PointDivideDataResponseBean, the class passed to getSystemRecorder.
        final PointDivideDataResponseBean bean = (PointDivideDataResponseBean) responseData.obj;
        if (bean == null) {
            mPtrFrameLeft.refreshComplete();
            mListViewLeft.onLoadMoreComplete();
            return;
        }
        if (bean.ret == 0) {

            // Only page 1 clears the list, so load-more pages append below the earlier rows.
            if (mDivideRequestBean.page_no == 1) {
                mListDataLeft.clear();
            }
            List<PointDivideDataResponseBean.ModularListBean> moduels = bean.modularList;
            if (moduels != null && moduels.size() > 0) {
                // The list is cleared only when the response carries choices, so a page without
                // them keeps the earlier list.
                mModleListLeft.clear();
                for (int i = 0; i < bean.modularList.size(); i++) {
                    PointDivideDataResponseItemBean bean1 = new PointDivideDataResponseItemBean();
                    bean1.id = bean.modularList.get(i).id;
                    bean1.name = bean.modularList.get(i).name;
                    // The label shows the name of the currently selected id. If no entry matches,
                    // the label keeps its old text.
                    if (bean1.id == mDivideRequestBean.modular) {
                        mAllModuleLeft.setText(bean1.name);
                    }
                    mModleListLeft.add(bean1);
                }

            }
            List<PointDivideDataResponseBean.FunListBean> functions = bean.funList;
            if (functions != null && functions.size() > 0) {
                mFunctionListLeft.clear();
                for (int i = 0; i < bean.funList.size(); i++) {
                    PointDivideDataResponseItemBean bean1 = new PointDivideDataResponseItemBean();
                    bean1.id = bean.funList.get(i).id;
                    bean1.name = bean.funList.get(i).name;
                    if (bean1.id == mDivideRequestBean.fun) {
                        mAllFunctionLeft.setText(bean1.name);
                    }
                    mFunctionListLeft.add(bean1);
                }

            }

            PointDivideDataResponseBean.NoDivideBean bean2 = bean.nodivide;
            if (bean2 != null) {
                // split("T")[0] keeps the text before the first T, so an ISO-style timestamp
                // becomes its yyyy-MM-dd part, both for the header and for later detail requests.
                mHeaderBean = new PointDailyRequestBean(bean2.id, bean2.modular, bean2.fun, bean2.divideDate.split("T")[0]);
                mTvCopyRightDate.setText(mHeaderBean.mDate);
                // A fun of 1 selects the first pair of titles and any other value selects the
                // second, so the header matches the record's kind.
                if (bean.nodivide.fun == 1) {
                    mTvCopyRightTitle.setText("点同版权");
                    mTvShouldDivideTitle.setText("版权应分成金额");
                } else {
                    mTvCopyRightTitle.setText("点同使用");
                    mTvShouldDivideTitle.setText("使用应分成金额");
                }
                mTvCanDividePrice.setText("¥" + bean.nodivide.moneyTotalPlan);
                mTvShouldDividePrice.setText("¥" + bean.nodivide.moneyDividePlan);
                // Confirm becomes clickable only here, right after mHeaderBean is set, and it is
                // turned off again for a record that is already divided.
                if (bean.nodivide.state == 1) {// 1已分成
                    mTvConfirm.setClickable(false);
                    mTvConfirm.setSelected(false);
                } else {
                    mTvConfirm.setClickable(true);
                    mTvConfirm.setSelected(true);
                }
                // Visibility is set from this response and overrides what switchRadioButton set;
                // the statistic frame is hidden because this response belongs to the divide tab.
                mPtrFrameLeft.setVisibility(View.VISIBLE);
                mPtrFrameRight.setVisibility(View.GONE);
                mRlNOData.setVisibility(View.GONE);
            } else {
                mPtrFrameLeft.setVisibility(View.GONE);
                mPtrFrameRight.setVisibility(View.GONE);
                mRlNOData.setVisibility(View.VISIBLE);
            }

            List<PointDivideDataResponseBean.ItemsBean> items = bean.items;
            if (items != null && items.size() > 0) {
                for (int i = 0; i < bean.items.size(); i++) {
                    PointDivideBean bean11 = new PointDivideBean();
                    bean11.id = bean.items.get(i).id;
                    bean11.fun = bean.items.get(i).fun;
                    bean11.moduler = bean.items.get(i).modular;
                    bean11.name = bean.items.get(i).modularName;
                    bean11.date = bean.items.get(i).divideDate.split("T")[0];
                    bean11.allDivide = bean.items.get(i).moneyTotalPlanName;
                    // Double.toString turns the amounts into text, so 12.5 shows as 12.5 and a
                    // whole 12 shows as 12.0.
                    bean11.allDividePrice = Double.toString(bean.items.get(i).moneyTotalPlan);
                    bean11.copyrightDivide = bean.items.get(i).moneyDivideTotalName;
                    bean11.copyrightDivideCount = Double.toString(bean.items.get(i).moneyDividePlan);
                    mListDataLeft.add(bean11);
                }
                // A page shorter than page_size marks the end. With a page_size of 10, a page of 7
                // rows stops further load-more until a refresh calls setOkToLoad.
                if (bean.items.size() < mDivideRequestBean.page_size) {
                    mListViewLeft.setNoMoreToLoad();
                }
            } else {
                // An empty or missing page counts as the end when this was not page 1;
                // otherwise the list is cleared, so an empty first page leaves no rows.
                if (mDivideRequestBean.page_no != 1) {
                    mListViewLeft.setNoMoreToLoad();
                } else {
                    mListDataLeft.clear();
                }

            }

        } else if (bean.ret == 10011 || bean.ret == 10008) {// 登录失效，需重新登录
            mPtrFrameLeft.setVisibility(View.GONE);
            mPtrFrameRight.setVisibility(View.GONE);
            mRlNOData.setVisibility(View.VISIBLE);
            // When the pager is on item 0 this returns without the login prompt, and also without
            // the notifyDataSetChanged call at the end of the method.
            if (mMarketAccountingActivity.mPageVp.getCurrentItem() == 0) {
                mPtrFrameLeft.refreshComplete();
                mListViewLeft.onLoadMoreComplete();
                return;
            }
            // On any other pager item the login flow starts, and a successful login reloads the
            // divide tab from page 1.
            LoginTools.getInstance(getActivity()).goLogin(getActivity(), new LoginTools.LoginCallBack() {
                @Override
                public void loginSuccess() {
                    mMarketAccountingActivity.showLoadingProgressBar();
                    refreshList();
                }

                @Override
                public void loginFailed() {

                }
            });
        } else {
            showToast(bean.msg);
            mPtrFrameLeft.setVisibility(View.GONE);
            mPtrFrameRight.setVisibility(View.GONE);
            mRlNOData.setVisibility(View.VISIBLE);
        }
        // Reached by the success, login-prompt and error paths. Notifying the adapter redraws the
        // list after the clears and appends above.
        mPtrFrameLeft.refreshComplete();
        mListViewLeft.onLoadMoreComplete();
        mAdapterLeft.notifyDataSetChanged();
    }

    /**
     * Statistic-tab counterpart of setDivideDate, with the same paging, filter and row handling
     * for the right-hand lists. Its header shows summary totals instead of a pending record, and
     * it consults the inherited checkLogin first.
     */
    private void setStatisticDate(ResponseData responseData) {
        if (responseData == null || responseData.jsonString == null) {
            mPtrFrameRight.refreshComplete();
            mListViewRight.onLoadMoreComplete();
            return;
        }
        final PointStatisticDataResponseBean bean = (PointStatisticDataResponseBean) responseData.obj;
        if (bean == null) {
            mPtrFrameRight.refreshComplete();
            mListViewRight.onLoadMoreComplete();
            return;
        }
        // A false result from checkLogin ends handling here, before the spinner and adapter calls
        // at the end of the method.
        if (!checkLogin(responseData)) {
            return;
        }
        if (bean.ret == 0) {

            // The same page-1 clear as on the divide tab, so later pages append.
            if (mStatisticRequestBean.page_no == 1) {
                mListdataRight.clear();
            }
            List<PointStatisticDataResponseBean.ModularListBean> moduels = bean.modularList;
            if (moduels != null && moduels.size() > 0) {
                mModleListRight.clear();
                for (int i = 0; i < bean.modularList.size(); i++) {
                    PointDivideDataResponseItemBean bean1 = new PointDivideDataResponseItemBean();
                    bean1.id = bean.modularList.get(i).id;
                    bean1.name = bean.modularList.get(i).name;
                    if (bean1.id == mStatisticRequestBean.modular) {
                        mAllModuleRight.setText(bean1.name);
                    }
                    mModleListRight.add(bean1);
                }

            }
            List<PointStatisticDataResponseBean.FunListBean> functions = bean.funList;
            if (functions != null && functions.size() > 0) {
                mFunctionListRight.clear();
                for (int i = 0; i < bean.funList.size(); i++) {
                    PointDivideDataResponseItemBean bean1 = new PointDivideDataResponseItemBean();
                    bean1.id = bean.funList.get(i).id;
                    bean1.name = bean.funList.get(i).name;
                    if (bean1.id == mStatisticRequestBean.fun) {
                        mAllFunctionRight.setText(bean1.name);
                    }
                    mFunctionListRight.add(bean1);
                }

            }

            // statistics fills the overall totals and queryStatistics fills the totals for the
            // current query; each is applied only when present.
            if (bean.statistics != null) {
                mDjTotalPrice.setText("¥" + bean.statistics.sumMoneyTotalPlan);
                mCopyrightDivide.setText("¥" + bean.statistics.sumMoneyEditionPlan);
                mDjCopyrightPrice.setText("¥" + bean.statistics.sumMoneyDjEditionTotal);
                mUserCopyrightPrice.setText("¥" + bean.statistics.sumMoneyPersonEditionTotal);
            }
            if (bean.queryStatistics != null) {
                mDjPrice.setText("平台总分成    ¥" + bean.queryStatistics.queryMoneyTotalPlan);
                mBtmCopyrightDivide1.setText("版权总分成  ¥" + bean.queryStatistics.queryMoneyEditionPlan + "    平台版权费  ¥" + bean.queryStatistics.queryMoneyDjEditionTotal + "    用户版权费  ¥" + bean.queryStatistics.queryMoneyPersonEditionTotal);
            }

            // The tab counts as empty only when both summaries are missing; rows alone do not make
            // it visible.
            if (bean.statistics == null && bean.queryStatistics == null) {
                mPtrFrameLeft.setVisibility(View.GONE);
                mPtrFrameRight.setVisibility(View.GONE);
                mRlNOData.setVisibility(View.VISIBLE);
            } else {
                mPtrFrameLeft.setVisibility(View.GONE);
                mPtrFrameRight.setVisibility(View.VISIBLE);
                mRlNOData.setVisibility(View.GONE);
            }

            // Rows are copied field by field into the same PointDivideBean shape the divide tab
            // uses, so one adapter class serves both lists.
            List<PointStatisticDataResponseBean.ItemsBean> items = bean.items;
            if (items != null && items.size() > 0) {
                for (int i = 0; i < bean.items.size(); i++) {
                    PointDivideBean bean11 = new PointDivideBean();
                    bean11.id = bean.items.get(i).id;
                    bean11.fun = bean.items.get(i).fun;
                    bean11.moduler = bean.items.get(i).modular;
                    bean11.name = bean.items.get(i).modularName;
                    bean11.date = bean.items.get(i).divideDate.split("T")[0];
                    bean11.allDivide = bean.items.get(i).moneyTotalPlanName;
                    bean11.allDividePrice = Double.toString(bean.items.get(i).moneyTotalPlan);
                    bean11.copyrightDivide = bean.items.get(i).moneyDivideTotalName;
                    bean11.copyrightDivideCount = Double.toString(bean.items.get(i).moneyDividePlan);
                    mListdataRight.add(bean11);
                }
                if (bean.items.size() < mStatisticRequestBean.page_size) {
                    mListViewRight.setNoMoreToLoad();
                }
            } else {
                if (mStatisticRequestBean.page_no != 1) {
                    mListViewRight.setNoMoreToLoad();
                } else {
                    mListdataRight.clear();
                }

            }

        } else if (bean.ret == 10011 || bean.ret == 10008) {// 登录失效，需重新登录
            // Unlike the divide tab, login starts whichever pager item is showing, and success
            // reloads the statistic tab from page 1.
            LoginTools.getInstance(getActivity()).goLogin(getActivity(), new LoginTools.LoginCallBack() {
                @Override
                public void loginSuccess() {
                    mMarketAccountingActivity.showLoadingProgressBar();
                    refreshListRight();
                }

                @Override
                public void loginFailed() {

                }
            });
            mPtrFrameLeft.setVisibility(View.GONE);
            mPtrFrameRight.setVisibility(View.GONE);
            mRlNOData.setVisibility(View.VISIBLE);
        } else {
            showToast(bean.msg);
            mPtrFrameLeft.setVisibility(View.GONE);
            mPtrFrameRight.setVisibility(View.GONE);
            mRlNOData.setVisibility(View.VISIBLE);
        }
        mPtrFrameRight.refreshComplete();
        mListViewRight.onLoadMoreComplete();
        mAdapterRight.notifyDataSetChanged();
    }

    /**
     * Opens the module or function filter for the active tab, using the choices from that tab's
     * last response; if no choices are loaded, nothing opens. Picking an entry updates the label
     * and the bean's modular or fun, then reloads from page 1.
     */
    private void showDialog(int position) {
        if (position == ALL_MODULE) {

            if (mCurrentSwitch == POINT_STATISTIC) {
                if (mModleListRight != null && mModleListRight.size() > 0) {
                    Dialog dialog = DialogManager.showAccountingAllDialog(getActivity(), mModleListRight, new DialogManager.OnListItemClickListener() {
                        @Override
                        public void onListItemClick(int position) {
                            mAllModuleRight.setText(mModleListRight.get(position).name);
                            mStatisticRequestBean.modular = mModleListRight.get(position).id;
                            refreshListRight();
                        }
                    });
                    dialog.show();
                }
            } else if (mCurrentSwitch == POINT_DIVIDE) {
                if (mModleListLeft != null && mModleListLeft.size() > 0) {
                    Dialog dialog = DialogManager.showAccountingAllDialog(getActivity(), mModleListLeft, new DialogManager.OnListItemClickListener() {
                        @Override
                        public void onListItemClick(int position) {
                            mAllModuleLeft.setText(mModleListLeft.get(position).name);
                            mDivideRequestBean.modular = mModleListLeft.get(position).id;
                            refreshList();
                        }
                    });
                    dialog.show();
                }
            }

        } else if (position == ALL_FUNCTION) {

            if (mCurrentSwitch == POINT_STATISTIC) {
                if (mFunctionListRight != null && mFunctionListRight.size() > 0) {
                    Dialog dialog = DialogManager.showAccountingAllDialog(getActivity(), mFunctionListRight, new DialogManager.OnListItemClickListener() {
                        @Override
                        public void onListItemClick(int position) {
                            mAllFunctionRight.setText(mFunctionListRight.get(position).name);
                            mStatisticRequestBean.fun = mFunctionListRight.get(position).id;
                            refreshListRight();
                        }
                    });
                    dialog.show();
                }
            } else if (mCurrentSwitch == POINT_DIVIDE) {
                if (mFunctionListLeft != null && mFunctionListLeft.size() > 0) {
                    Dialog dialog = DialogManager.showAccountingAllDialog(getActivity(), mFunctionListLeft, new DialogManager.OnListItemClickListener() {
                        @Override
                        public void onListItemClick(int position) {
                            mAllFunctionLeft.setText(mFunctionListLeft.get(position).name);
                            mDivideRequestBean.fun = mFunctionListLeft.get(position).id;
                            refreshList();
                        }
                    });
                    dialog.show();
                }
            }

        }

    }

    /**
     * Switches tabs; a click on the tab that is already active does nothing. Otherwise the new tab
     * reloads from page 1, its title takes the highlight color, and its frame is shown until its
     * response sets visibility again.
     */
    private void switchRadioButton(int switchPosition) {
        if (mCurrentSwitch == switchPosition) {
            return;
        }
        if (switchPosition == POINT_STATISTIC) {
            refreshListRight();
            mTvPointStatistic.setTextColor(Color.parseColor("#2081f8"));
            mTvPointDivide.setTextColor(Color.parseColor("#333333"));
            mRlNOData.setVisibility(View.GONE);
            mPtrFrameLeft.setVisibility(View.GONE);
            mPtrFrameRight.setVisibility(View.VISIBLE);
            mCurrentSwitch = POINT_STATISTIC;
        } else {
            refreshList();
            mTvPointStatistic.setTextColor(Color.parseColor("#333333"));
            mTvPointDivide.setTextColor(Color.parseColor("#2081f8"));
            mRlNOData.setVisibility(View.GONE);
            mPtrFrameLeft.setVisibility(View.VISIBLE);
            mPtrFrameRight.setVisibility(View.GONE);
            mCurrentSwitch = POINT_DIVIDE;

        }

    }

    /**
     * -1 means the header's pending record and acts only once mHeaderBean exists. Any other value
     * is a row of mListDataLeft, whose id, module, fun and date are packed into a
     * PointDailyRequestBean for AccountingPointDivideActivity under the key bean.
     */
    private void toPointDetail(int postion) {
        if (postion != -1) {
            Intent intent = new Intent(getActivity(), AccountingPointDivideActivity.class);
            PointDailyRequestBean bean = new PointDailyRequestBean(mListDataLeft.get(postion).id,
                    mListDataLeft.get(postion).moduler,
                    mListDataLeft.get(postion).fun,
                    mListDataLeft.get(postion).date);
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else if (mHeaderBean != null) {
            Intent intent = new Intent(getActivity(), AccountingPointDivideActivity.class);
            intent.putExtra("bean", mHeaderBean);
            startActivity(intent);
        }

    }

    /**
     * Uses the same -1 convention as toPointDetail, but sends only the id, under the key id, to
     * AccountingStatisticDetailActivity.
     */
    private void toPointTotal(int postion) {
        if (postion != -1) {
            Intent intent = new Intent(getActivity(), AccountingStatisticDetailActivity.class);
            intent.putExtra("id", mListDataLeft.get(postion).id);
            startActivity(intent);
        } else if (mHeaderBean != null) {
            Intent intent = new Intent(getActivity(), AccountingStatisticDetailActivity.class);
            intent.putExtra("id", mHeaderBean.mId);
            startActivity(intent);
        }
    }

    /**
     * Builds the same kind of bean from a statistic row for PurseDetailActivity. It has no -1 case
     * because only row buttons call it.
     */
    private void toStatisticList(int postion) {
        Intent intent = new Intent(getActivity(), PurseDetailActivity.class);
        PointDailyRequestBean bean = new PointDailyRequestBean(mListdataRight.get(postion).id,
                mListdataRight.get(postion).moduler,
                mListdataRight.get(postion).fun,
                mListdataRight.get(postion).date);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    /**
     * Only makes sure the data objects exist; it starts no request.
     */
    @Override
    protected void lazyLoad() {
        Log.i(TAG, "-->lazyLoad<--");
        if (mListDataLeft == null || mListdataRight == null) {
            initData();
        }
    }

    /**
     * Starts a load for the active tab. On the divide tab, if the activity's mDividePush is
     * nonzero on the first call, the refresh is posted as PUSH after 1000 ms instead of running at
     * once; later calls refresh directly.
     */
    public void loadData() {
        if (mListDataLeft == null || mListdataRight == null) {
            initData();
        }
        // The progress bar is shown before the request is started; each result callback, or a
        // rejected date range, cancels it.
        mMarketAccountingActivity.showLoadingProgressBar();
        if (mCurrentSwitch == POINT_STATISTIC) {
            refreshListRight();
        } else {
            // 推送消息
            int dividePush = ((MarketAccountingActivity) getActivity()).mDividePush;
            // mIsFirst becomes false here, so the delayed push refresh happens at most once for
            // this fragment.
            if (dividePush != 0 && mIsFirst) {
                mPushFlagFirst = true;
                mIsFirst = false;
            }
            if (mPushFlagFirst) {
                mPushFlagFirst = false;
                mHandler.sendEmptyMessageDelayed(PUSH, 1000);
            } else {
                refreshList();
            }
        }
    }

    /**
     * Loads the next divide page; setDivideDate appends its rows because page_no is above 1.
     */
    protected void loadMoreList() {
        mDivideRequestBean.page_no++;
        getDivideData();

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Each filter kind has one case that covers both tabs' labels, and showDialog uses
     * mCurrentSwitch to pick the tab. The header buttons pass -1 so the detail and total screens
     * open for the pending record.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_point_left:
                switchRadioButton(POINT_DIVIDE);
                break;
            case R.id.tv_point_right:
                switchRadioButton(POINT_STATISTIC);
                break;
            case R.id.ll_start_time:
                chooseTime(mTvStartTimeLeft);
                break;
            case R.id.ll_end_time:
                chooseTime(mTvEndTimeLeft);
                break;
            case R.id.ll_start_time_right:
                chooseTime(mTvStartTimeRight);
                break;
            case R.id.ll_end_time_right:
                chooseTime(mTvEndTimeRight);
                break;
            case R.id.tv_all_module_right:
            case R.id.tv_all_module:
                showDialog(ALL_MODULE);
                break;
            case R.id.tv_all_function_right:
            case R.id.tv_all_function:
                showDialog(ALL_FUNCTION);
                break;
            case R.id.tv_point_detail:
                toPointDetail(-1);
                break;
            case R.id.tv_point_total:
                toPointTotal(-1);
                break;
            case R.id.tv_confirm:
                doConfirmDivide();
                break;
        }

    }

    /**
     * initData runs here so the request beans exist before onCreateView builds views that read
     * their dates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Reports every touch as handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * initView builds a new view tree on each call, inflated with no parent, and starts a load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initView();

        return mRootView;
    }

    /**
     * Restarts the divide tab at page 1 and turns load-more back on if a short page had switched
     * it off. Pull-down, the picker, the filters, the push message, login success and a successful
     * divide all call it.
     */
    protected void refreshList() {
        mDivideRequestBean.page_no = 1;
        if (mListViewLeft.getIsSetNoLoad()) {
            mListViewLeft.setOkToLoad();
        }
        getDivideData();
    }
}
