/*
 * Shows a paged list of 点币 balance records, filtered by record type and year, below a header that
 * holds the balance, the domain name and the date picker. onCreate runs initData before initView
 * because the header needs the picker lists and the balance extra. Every load goes through
 * ShopUserApi.getDjMoneyDetail, and the result comes back through showData. The shared flag
 * mCurrentRefresh decides whether that result replaces the list or is appended to it. mPageNumber
 * goes back to 1 on each refresh and moves forward only while the server count says more records
 * remain.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.market.adapter.DianBiDetailAdapter;
import com.dj.zfwx.client.activity.market.bean.DianBiDetailNetBean;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.function.PopPickerHelper;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.api.ShopUserApi;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the DataCallback for both refresh and load-more requests, so showData tells them apart
 * only through mCurrentRefresh.
 */
public class DianBiDetailActivity extends ParentActivity implements View.OnClickListener, DataCallback {

    private String TAG = DianBiDetailActivity.class.getSimpleName();
    // 列表显示的数据
    private List<DianBiDetailNetBean.DianBiStatistics> mListDatas;
    private LoadMoreListView mLvlLoadMoreView;
    private PtrClassicFrameLayout mRefreshView;
    // 列表的Adapter
    private DianBiDetailAdapter mDianBiDetailAdapter;
    private RelativeLayout mFLListContentLayout;
    /**
     * True means the next response replaces the list. Only the load-more listener sets it to
     * false, and refreshList sets it back to true.
     */
    private boolean mCurrentRefresh;
    private ShopUserApi mCVIPManager;
    /**
     * 1 is set by the income radio button and 2 by the consume radio button. Any other checked id
     * keeps the previous value.
     */
    private int mRequestType = 1;
    /**
     * Holds only the year that is sent with each request. It starts as the current year and is
     * replaced by the year the picker returns.
     */
    private String mRequestDate = "";
    private final int INIT_PAGE_NUMBER = 1;
    /**
     * The page the next request asks for. refreshList resets it to INIT_PAGE_NUMBER, and setViews
     * raises it by one when more records remain.
     */
    private int mPageNumber = 1;
    private int mPageSize = 20;
    private final int NET_REQUEST_CODE = 1;
    private LinearLayout mLLHeaderLayout;
    private int mLLHeaderLaoutHeight;
    private View mListHeaderView;

    protected View mNav;
    protected RelativeLayout mTopbarRoot;
    protected RadioGroup mRadioGroup;
    protected TextView mTvDianBiBalance;
    protected TextView mTvCurrentDate;
    protected TextView mTvSelectDate;
    protected TextView mTvDomian;
    protected ImageView mTopBarBack;
    protected TextView mtTopBarTitleLabel;
    /**
     * The balance passed in by the caller. It is shown until the first valid response overwrites
     * it with user_money.
     */
    private String mDianBiRamian;

    private ArrayList<String> mListPickerYear;
    private ArrayList<String> mListPickerMonth;
    private ArrayList<String> mListPickerDay;
    public PopPickerHelper mPopPickerHelper;
    private TextView mTopBarVip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_dian_bi_detail);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list always reloads
        // from page 1 when the screen comes back.
        showLoadingProgressBar();
        mCurrentRefresh = true;
        refreshList();
    }

    /**
     * 获得当前应该显示的日期在三个列表中的索引,如果当月或日是全部，索引为0，即全部的索引也为0
     */
    private int[] getDateShowIndex() {
        String currentDateStr = mTvCurrentDate.getText().toString().trim();
        String[] dateItem = currentDateStr.split("/");
        String year = "";
        String month = "全部";
        String day = "全部";
        if (dateItem.length == 1) {
            year = dateItem[0] + "年";
        } else if (dateItem.length == 2) {
            year = dateItem[1] + "年";
            month = dateItem[0] + "月";
        } else if (dateItem.length == 3) {
            year = dateItem[2] + "年";
            month = dateItem[1] + "月";
            day = dateItem[0] + "日";
        }
        int yearIndex = mListPickerYear.indexOf(year);
        int monthIndex = mListPickerMonth.indexOf(month);
        int dayIndex = mListPickerDay.indexOf(day);
        // A label missing from its list falls back to index 0. For month and day that is 全部; for
        // the year it is 2015年.
        return new int[]{yearIndex == -1 ? 0 : yearIndex, monthIndex == -1 ? 0 : monthIndex, dayIndex == -1 ? 0 : dayIndex};
    }

    // 初始化数据
    private void initData() {
        // Expects the launching intent to carry the extra "dianbiremain".
        mDianBiRamian = getIntent().getExtras().getString("dianbiremain");
        mListDatas = new ArrayList<>();
        mCVIPManager = new ShopUserApi();
        initDateData();
    }

    /**
     * Builds 85 year labels (2015–2099), month labels with 全部 at index 0 followed by "01月"–"12月",
     * and day labels with 全部 followed by "01日"–"31日". The month and day indices therefore equal
     * the month and day numbers.
     */
    private void initDateData() {
        mListPickerYear = new ArrayList<>();
        mListPickerMonth = new ArrayList<>();
        mListPickerDay = new ArrayList<>();
        for (int year = 2015; year < 2100; year++) {
            mListPickerYear.add(year + "年");
        }
        for (int month = 0; month < 13; month++) {
            if (month == 0) {
                mListPickerMonth.add("全部");
            } else if (month < 10) {
                mListPickerMonth.add("0" + month + "月");
            } else {
                mListPickerMonth.add(month + "月");
            }
        }
        for (int day = 0; day < 32; day++) {
            if (day == 0) {
                mListPickerDay.add("全部");
            } else if (day < 10) {
                mListPickerDay.add("0" + day + "日");
            } else {
                mListPickerDay.add(day + "日");
            }
        }
    }

    // 加载头
    private void initHeaderView() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it becomes the list header further down.
        mListHeaderView = mInflater.inflate(R.layout.activity_dian_bi_detail_list_header, null, false);
        mTvCurrentDate = (TextView) mListHeaderView.findViewById(R.id.tv_dianbi_picker_current_date);
        mTvSelectDate = (TextView) mListHeaderView.findViewById(R.id.tv_dianbi_date_select_picker);
        mLLHeaderLayout = (LinearLayout) mListHeaderView.findViewById(R.id.ll_dianbi_detial_header);
        mTvSelectDate.setOnClickListener(this);
        mTvDomian = (TextView) mListHeaderView.findViewById(R.id.tv_dianbi_detail_header_domian);
        mTvDianBiBalance = (TextView) mListHeaderView.findViewById(R.id.tv_dianbi_detail_header_balance);
        mRadioGroup = (RadioGroup) mListHeaderView.findViewById(R.id.rg_dianbi_detail_buttons);


        mPopPickerHelper = new PopPickerHelper(this, mListPickerYear, mListPickerMonth, mListPickerDay);

        mPopPickerHelper.setOnClickOkListener(new PopPickerHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String year, String... values) {
                // Only the year argument reaches the request. Month and day change nothing but the
                // displayed text.
                mRequestDate = year;
                mCurrentRefresh = true;
                StringBuffer buffer = new StringBuffer();
                buffer.append(values[0]);
                for (int i = 1; i < values.length; i++) {
                    // The first empty value ends the text, so any values after it are dropped even
                    // if they are not empty.
                    if (TextUtils.isEmpty(values[i])) {
                        break;
                    }
                    // Each later value is put in front of the earlier ones. Values [a, b, c]
                    // become "c/b/a", which is the order getDateShowIndex reads back.
                    buffer.insert(0, "/").insert(0, values[i]);
                }
                mTvCurrentDate.setText("" + buffer.toString());
                refreshList();
            }

            // This overload is left empty, so a single-string confirmation has no effect.
            @Override
            public void onClickOk(String date) {

            }
        });

        // The shown date and the requested date both start as the current year, so the first load
        // covers that whole year.
        mTvCurrentDate.setText(DataTools.getCurrentTimeFormat("yyyy"));
        mRequestDate = DataTools.getCurrentTimeFormat("yyyy");
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any radio change reloads from page 1 with the new type.
                showLoadingProgressBar();
                if (checkedId == R.id.rg_dianbi_detail_buttons_get_money) {
                    mRequestType = 1;
                } else if (checkedId == R.id.rg_dianbi_detail_buttons_consume_money) {
                    mRequestType = 2;
                }
                mCurrentRefresh = true;
                refreshList();
            }
        });
        //余额
        mTvDianBiBalance.setText("" + mDianBiRamian);
        String domainName = MyApplication.getInstance().getAppSchoolName();

        // An empty school name falls back to the label that getDomain maps from the selected group
        // id.
        if (!domainName.equals("")) {
            mTvDomian.setText(domainName);
        } else {

            mTvDomian.setText("" + getDomain(MyApplication.getInstance().getGroupChoose()));
        }
    }

    // 初始化视图确认动作监听
    private void initView() {
        initHeaderView();
        mTopBarBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mTopBarBack.setOnClickListener(this);
        mtTopBarTitleLabel = (TextView) findViewById(R.id.market_top_bar_title_label);

        mTopBarVip= (TextView) findViewById(R.id.tv_market_top_bar_right);
        mTopBarVip.setText("充值");

        mTopBarVip.setVisibility(View.VISIBLE);
        mTopBarVip.setOnClickListener(this);

        mTopbarRoot = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
        mNav = findViewById(R.id.nav);
        AndroidUtil.setStatusBar(this,R.color.color_title_blue);
        mTopbarRoot.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
        mtTopBarTitleLabel.setText("点币明细");

        mFLListContentLayout = (RelativeLayout) findViewById(R.id.fl_list_content);
        mLvlLoadMoreView = (LoadMoreListView) findViewById(R.id.lv_dibi_detail_load_more_view);
        mRefreshView = (PtrClassicFrameLayout) findViewById(R.id.refresh_view);
        mDianBiDetailAdapter = new DianBiDetailAdapter(this, mListDatas);
        // Added before setAdapter, which older ListView versions require for headers to appear.
        mLvlLoadMoreView.addHeaderView(mListHeaderView);
        mLvlLoadMoreView.setAdapter(mDianBiDetailAdapter);
        mLvlLoadMoreView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Clearing the flag makes showData append the next page instead of wiping the
                // list.
                mCurrentRefresh = false;
                loadMoreList();
            }
        });
        mRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout pc, View v, View head) {
                // Pull-to-refresh can start only when the list content is already scrolled to the
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(pc, v, head);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout pc) {
                mCurrentRefresh = true;
                refreshList();
            }
        });
    }

    // 加载更多
    private void loadMoreList() {
        // Sends the same parameters as refreshList but keeps mPageNumber, which setViews has
        // already moved to the next page.
        mCVIPManager.getDjMoneyDetail(MyApplication.getInstance().getAccess_token(), MyApplication.getInstance()
                .getGroupChoose(), mRequestType, mRequestDate, mPageNumber, mPageSize, this,
                DianBiDetailNetBean.class, NET_REQUEST_CODE);


    }

    private void refreshList() {
        if (mCurrentRefresh) {
            // Re-enables loading more if an earlier response marked the end of the data. Without
            // this, the refreshed list could never page.
            if (mLvlLoadMoreView != null && mLvlLoadMoreView.getIsSetNoLoad()) {
                mLvlLoadMoreView.setOkToLoad();
            }
        }
        mPageNumber = INIT_PAGE_NUMBER;
        // Forced to true so that the response to this call clears the list, even if the caller had
        // left the flag false.
        mCurrentRefresh = true;
        mCVIPManager.getDjMoneyDetail(MyApplication.getInstance().getAccess_token(), MyApplication.getInstance()
                .getGroupChoose(), mRequestType, mRequestDate, mPageNumber, mPageSize, this,
                DianBiDetailNetBean.class, NET_REQUEST_CODE);

    }

    /***
     * 设置各控件值
     */
    private void setViews(DianBiDetailNetBean netBean) {
        // Formats the balance with one decimal place. For example, 5 becomes "5.0" and 12.34
        // becomes "12.3".
        DecimalFormat df = new DecimalFormat("0.0");
        String userMoney = df.format(netBean.user_money);
        mTvDianBiBalance.setText(userMoney);
        List<DianBiDetailNetBean.DianBiStatistics> items = netBean.items;
        if (items != null && items.size() != 0) {
            mListDatas.addAll(items);
        }

        // With count 45 and page size 20, pages 1 and 2 leave 20 and 40 records, so the page
        // number rises to 3. Page 3 brings the total to 45, which stops further loading. If a
        // response has no items while the count is still higher, the page number still rises.
        if (mListDatas.size() >= netBean.count) {
            mLvlLoadMoreView.setNoMoreToLoad();
        } else {
            mPageNumber++;
        }
        mDianBiDetailAdapter.notifyDataSetChanged();
    }

    public void showLoadingProgressBar() {
        showProgressBarDialog(R.id.activity_dian_bi_detail);
    }

    public void cancelLoadingProgressBar() {
        cancelProgressBarDialog();
    }


    /**
     * Estimates the scroll offset by assuming every row is as tall as the first visible one. For
     * example, first position 3, height 100 and top -30 give 330. With no children it returns 0.
     */
    public int getScrollY(ListView view) {
        View childAt = view.getChildAt(0);
        if (childAt == null) {
            return 0;
        } else {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int top = childAt.getTop();
            return -top + firstVisiblePosition * childAt.getHeight();
        }
    }

    @Override
    public void showData(ResponseData responseData) {
        cancelLoadingProgressBar();
        if (mCurrentRefresh) {
            // The list is cleared before the response is checked, so a refresh whose response
            // fails the check below leaves the list empty.
            mListDatas.clear();
            mDianBiDetailAdapter.notifyDataSetChanged();
            mRefreshView.refreshComplete();
        } else {
            mLvlLoadMoreView.onLoadMoreComplete();
        }
        // Applies the data only when the JSON text is non-empty and the parsed object is a
        // DianBiDetailNetBean. Otherwise the list and balance stay as they are.
        if (responseData != null && TextUtils.isEmpty(responseData.jsonString) == false
                && responseData.obj != null && DianBiDetailNetBean.class.isInstance(responseData.obj)) {
            setViews((DianBiDetailNetBean) responseData.obj);
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.market_top_bar_left_back) {
            finish();
        } else if (v.getId() == R.id.tv_dianbi_date_select_picker) {
            // Opens the picker at the indices of the date currently shown.
            mPopPickerHelper.show(v, getDateShowIndex());
        } else if (v.getId() == R.id.tv_market_top_bar_right) {
            // The recharge button opens VIPChooseActivity with "isFromOther" set to true.
            Intent intent = new Intent(this, VIPChooseActivity.class);
            intent.putExtra("isFromOther", true);
            startActivity(intent);
        }
    }
    /**
     * Maps group ids 1 to 14 to fixed labels. Any other id, including 0 and negative values, gets
     * the default label.
     */
    private String getDomain(int domainId) {
        String domainName = "";
        switch (domainId) {
            case 1:
                domainName = "司法鉴定";
                break;
            case 2:
                domainName = "金融学院";
                break;
            case 3:
                domainName = "公正学院";
                break;
            case 4:
                domainName = "企业学院";
                break;
            case 5:
                domainName = "高等学院";
                break;
            case 6:
                domainName = "司法考试";
                break;
            case 7:
                domainName = "事业社团";
                break;
            case 8:
                domainName = "政府学院";
                break;
            case 9:
                domainName = "公检法纪";
                break;
            case 10:
                domainName = "教师法律";
                break;
            case 11:
                domainName = "村民法务";
                break;
            case 12:
                domainName = "申请执业";
                break;
            case 13:
                domainName = "仲裁学院";
                break;
            case 14:
                domainName = "基层法工";
                break;
            default:
                domainName = "律师学院";
                break;
        }
        return domainName;
    }

}
