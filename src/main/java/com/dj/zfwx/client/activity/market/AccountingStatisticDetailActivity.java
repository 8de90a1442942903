/*
 * Shows the revenue-split statistics for one day, fetched from the server by an id passed in the
 * launching intent. onCreate binds the views and the back listener, then initData reads the id and
 * creates the ShopRequest, and getData sends the request. The callback closes the progress dialog
 * and passes the response to setData. setData either fills every text view through showData and
 * reveals the scroll view, or keeps the scroll view invisible. The views must be bound before
 * getData runs, because the callback writes into them.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.PointStatisticDetailResBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.api.ShopRequest;

public class AccountingStatisticDetailActivity extends ParentActivity implements View.OnClickListener{

    /**
     * Request helper created in initData; getData relies on it being set first.
     */
    private ShopRequest cMPropertyM;
    private ScrollView mSv;
    private TextView mStatisticDate;
    private TextView mCanDividePrice;
    private TextView mNumYear;
    private TextView mNumSeason;
    private TextView mNumMonth;
    private TextView mUnjoinYear;
    private TextView mUnjoinSeason;
    private TextView mUnjoinMonth;
    private TextView mJoinYear;
    private TextView mJoinSeason;
    private TextView mJoinMonth;
    private TextView mCopyRightPrice;
    private TextView mTotalNum;
    private TextView mContractNum;
    private TextView mUserNum;
    private TextView mTotalPrice;
    private TextView mContractPrice;
    private TextView mUserPrice;

    /**
     * Statistic id taken from the "id" intent extra; -1 means the extra was absent, and in that
     * case no request is sent.
     */
    private int id;
    private TextView mTitle;
    private ImageView mBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting_point_statistic_detail);
        initView();
        addListener();

        // initData must come before getData because it creates cMPropertyM and sets id, which
        // getData reads.
        initData();
        getData();
    }

    private void addListener() {
        mBack.setOnClickListener(this);
    }

    private void getData() {
        // Without an id the screen stays as the layout defines it and no progress dialog is shown.
        if (id == -1) {
            return;
        }
        showLoadingProgressBar();
        // The response is parsed as PointStatisticDetailResBean, which is the type setData later
        // casts day.obj to.
        cMPropertyM.getSummaryForDay(MyApplication.getInstance().getAccess_token(),
                id, new DataCallback() {
                    @Override
                    public void showData(ResponseData responseData) {
                        cancelProgressBarDialog();
                        setData(responseData);
                    }
                }, PointStatisticDetailResBean.class,0);
    }

    private void initData() {
        cMPropertyM = new ShopRequest();
        Intent intent = getIntent();
        id = intent.getIntExtra("id" , -1);
    }

    private void initView() {
        initStatusBar();
        initViews();
    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
        mTitle.setText("分成统计明细");

        mSv = (ScrollView) findViewById(R.id.sv_statistic_detail);
        mStatisticDate = (TextView) findViewById(R.id.tv_statistic_date);
        mCanDividePrice = (TextView) findViewById(R.id.tv_can_divide_price);
        mNumYear = (TextView) findViewById(R.id.tv_number_year);
        mNumSeason = (TextView) findViewById(R.id.tv_number_season);
        mNumMonth = (TextView) findViewById(R.id.tv_number_month);
        mUnjoinYear = (TextView) findViewById(R.id.tv_unjoin_year);
        mUnjoinSeason = (TextView) findViewById(R.id.tv_unjoin_season);
        mUnjoinMonth = (TextView) findViewById(R.id.tv_unjoin_month);
        mJoinYear = (TextView) findViewById(R.id.tv_join_year);
        mJoinSeason = (TextView) findViewById(R.id.tv_join_season);
        mJoinMonth = (TextView) findViewById(R.id.tv_join_month);
        mCopyRightPrice = (TextView) findViewById(R.id.tv_copyright_divide_price);
        mTotalNum = (TextView) findViewById(R.id.tv_total_num);
        mTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mContractNum = (TextView) findViewById(R.id.tv_contract_number);
        mContractPrice = (TextView) findViewById(R.id.tv_contract_price);
        mUserNum = (TextView) findViewById(R.id.tv_user_number);
        mUserPrice = (TextView) findViewById(R.id.tv_user_price);
    }

    private void initStatusBar() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
        AndroidUtil.setStatusBar(this, R.color.color_title_blue);
        rl.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
    }

    /**
     * Only delegates to the parent, so closing the dialog behaves exactly as in ParentActivity.
     */
    @Override
    public void cancelProgressBarDialog() {
        super.cancelProgressBarDialog();
    }

    /**
     * The progress dialog is attached to the R.id.father container of this layout.
     */
    public void showLoadingProgressBar() {
        showProgressBarDialog(R.id.father);
    }

    /**
     * A missing response, missing JSON text or missing parsed object returns early and leaves the
     * views unchanged.
     */
    private void setData(ResponseData day) {
        if (day == null || day.jsonString == null) {
            return;
        }
        PointStatisticDetailResBean obj = (PointStatisticDetailResBean) day.obj;
        if (obj == null) {
            return;
        }
        // A ret of 0 with a non-null result makes the filled scroll view visible. A null result,
        // or any other ret (after a toast of the server msg), sets it INVISIBLE, which hides the
        // content but keeps its layout space.
        if (obj.ret == 0) {
            PointStatisticDetailResBean.ResultBean bean = obj.result;
            if (null != bean) {
                showData(bean);
                mSv.setVisibility(View.VISIBLE);
            } else {
                mSv.setVisibility(View.INVISIBLE);
            }
        } else {
            showToast(obj.msg);
            mSv.setVisibility(View.INVISIBLE);
        }
    }

    private void showData(PointStatisticDetailResBean.ResultBean bean) {
        // Only the text before the first "T" is shown: "dateTtime" becomes "date", and a value
        // with no "T" is shown whole. divideDate must be non-null here.
        mStatisticDate.setText(bean.divideDate.split("T")[0]);
        mCanDividePrice.setText("¥" + bean.moneyTotalPlan);
        // Concatenating with "" turns the count into a String, so setText takes it as text rather
        // than as a resource id.
        mNumYear.setText(""+bean.numYearMemberTotal);
        mNumSeason.setText(""+bean.numSeasonMemberTotal);
        mNumMonth.setText(""+bean.numMonthMemberTotal);
        mUnjoinYear.setText(""+bean.numYearMember);
        mUnjoinSeason.setText(""+bean.numSeasonMember);
        mUnjoinMonth.setText(""+bean.numMonthMember);
        mJoinYear.setText(""+bean.numYearMemberShare);
        mJoinSeason.setText(""+bean.numSeasonMemberShare);
        mJoinMonth.setText(""+bean.numMonthMemberShare);
        mCopyRightPrice.setText("¥" + bean.moneyEditionPlan);
        mTotalNum.setText(""+bean.numContractTotal);
        mTotalPrice.setText("¥" + bean.moneyEditionPlan);
        mContractNum.setText(""+bean.numContractDj);
        mContractPrice.setText("¥" + bean.moneyDjEditionTotal);
        mUserNum.setText(""+bean.numContractPerson);
        mUserPrice.setText("¥" + bean.moneyPersonEditionTotal);
    }

    @Override
    public void onClick(View v) {
        // Only the top-bar back button is registered in addListener, so it is the only case
        // handled.
        switch (v.getId()) {
            case R.id.market_top_bar_left_back:
                finish();
                break;
        }
    }
}
