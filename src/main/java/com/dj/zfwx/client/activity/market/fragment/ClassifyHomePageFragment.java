/*
 * Shows a paged list of market documents for one category or search keyword, with a sort popup, a
 * filter popup of tag checkboxes and a price range, a sliding left category menu, pull-to-refresh
 * and load-more. Every load goes through ShopGoodsApi.getGoodsListByCat with the shared query
 * state: keyword, category id, tag strings, price range, sort type and order, and page number.
 * Each result comes back to showData, which appends to mDocuments, or shows a recommendation list
 * when nothing matched. Callers that start a new query clear mDocuments and set the page to 1
 * first, and showData then advances the page while more items remain. onCreate must run initData
 * before onCreateView, because onCreateView reads the sort labels and the document list that
 * initData creates.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.ContractSearchActivity;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapterClassify;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapterNew;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.DocumentListNetBean;
import com.dj.zfwx.client.activity.market.event.LeftMenuEvent;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.utils.view.ActivityStackManager;
import com.dj.zfwx.client.activity.market.view.FlowLayout;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import app.api.ShopGoodsApi;

import app.callback.DataCallback;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：分类首页，显示分类商品列表及筛选排序功能
 */

public class ClassifyHomePageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, DataCallback {

    private TextView mSortText;//排序筛选标题
    private TextView mFilterText;//筛选筛选标题
    private LinearLayout mLlSort;//排序
    private LinearLayout mLlFilter;//筛选
    private PopupWindow mSortPop;//排序弹窗
    private PopupWindow mFilterPop;//筛选弹窗
    private FrameLayout mDataShowFl;//数据显示frame

    private PtrClassicFrameLayout mRefreshLayout;//刷新控件
    private LoadMoreListView mLvDataShow;//数据显示listview
    private RadioGroup mRgSelected;//排序RadioGroup
    private RadioButton mPopCoditionDate;//RadioGroup上传时间
    private RadioButton mPopCoditionPirceHigh;//RadioGroup由高到低
    private RadioButton mPopCoditionPirceLow;//RadioGroup由低到高
    private RadioButton mPopCoditionPopularity;//RadioGroup使用量
    private RadioButton mPopCoditionPagesLess;//RadioGroup由少到多
    private RadioButton mPopCoditionPagesMore;//RadioGroup由多到少
    /**
     * Sort labels in a fixed order; mSortChangeListener maps a label back to its index with
     * indexOf, so each label's position decides the sort type it sends.
     */
    private List<String> mSortContentList;//数据源
    private String mCurrentSortContent = "";//当前排序筛选标题
    private TextView mTestEvent;
    private View mFrame;
    private ImageView mIvSort;//上三角排序
    private ImageView mIvFilter;//上三角筛选
    /**
     * The list the classify adapter was built on; showData appends pages into this same list and
     * then notifies the adapter, so it is cleared in place rather than replaced.
     */
    private List<ContractDocument> mDocuments;//多条数据
    private MHPDocumentAdapterClassify mMhpDocumentAdapter;//分类列表的Adapter
    /**
     * Filled from a response's commondItems only when a query returns no items; the empty-state
     * list and onItemClick both read it by position.
     */
    private List<ContractDocument> mTopDocuments;//无内容时显示的数据
    private MHPDocumentAdapterNew mTopDetailAdapter;//无内容时列表的Adapter
    private List<String> mDataShowListData;
    /**
     * Caller name from the isFrom argument; it picks keyword mode, home-page mode, or the default
     * that resets the category to 0, and it opens the left menu at start when it is
     * ContractMarketFragment.
     */
    private String mFromWhere;
    private boolean mIsFromHomePage;
    private ShopGoodsApi mCMM;
    private int mPageSize = 20;
    /**
     * Next page to request. New queries set it to 1, and showData adds one after a page arrives
     * while fewer than count items are loaded, so load-more asks for the page after the last one
     * received.
     */
    private int mCureentPages = 1;
    private boolean mIsFromSearch = false;
    /**
     * RadioGroup child index of the checked sort button, not a position in mSortContentList; 1 is
     * the first button, the one holding 上传时间.
     */
    private int mCurrSortNativeIndex = 1;//当前选中排序的索引
    private SlidingMenu mSlideView;//侧滑控件

    private ImageView mBack;
    private RelativeLayout mSearchRLayout;//顶部搜索的框框
    private TextView mCenterContent;//顶部中间显示搜索的文字
    private ScrollView mNothingLayout;//没有东西的布局
    private in.srain.cube.views.ptr.LoadMoreListView mNotingListView;//无内容时的listview
    private ImageView mToolsBar;
    private ImageView mSearchCancel;
    private int mCurrentFilterIndex = -1;
    private PopupWindow mPopTitle;//顶部弹出窗口
    private View mClassifyHeader;
    private TextView mTvClassifyDes;//分类介绍
    private ScrollView mScrollRootView;//掌管所有控件
    private FlowLayout mPriFLayout;//优惠活动
    private LinearLayout mPriceFLayout;//价格
    private FlowLayout mDocTypeFLayout;//文档类型
    private FlowLayout mUsePeoFLayout;//适用人群
    private EditText mPriceFirst;//价格区间的第一个编辑框
    private EditText mPriceSecond;//价格区间的第二个编辑框
    private LinearLayout mFilterRgRootView;
    private List<String> mFilterPriTags;//优惠活动
    private List<String> mFilterDocTags;//文档类型
    private List<String> mFilterUseTags;//适用人群
    /**
     * Labels checked in the filter popup right now; commit turns them into the request strings,
     * and the popup's dismiss listener reads their sizes to style the filter title.
     */
    private ArrayList<String> mFDUsePeoDatas;//适用人群数据源（筛选）
    private ArrayList<String> mFDPriDatas;//优惠活动数据源（筛选）
    private ArrayList<String> mFDDocTypeDatas;//文档类型数据源（筛选）

    /**
     * Selects the showData branch: this code also updates the category header and re-enables
     * load-more, while the keyword code does neither.
     */
    private final int NET_REQUEST_CODE_FILTER = 1118481;//请求code筛选排序成功
    private final int NET_REQUEST_CODE_KEY_SEARCH = 1127217;//请求code关键字搜索成功
    private String mSearchFlags = "";
    /**
     * Category sent with each request, taken from the catId argument and replaced by the left
     * menu; initData sets it to 0 unless the fragment came from the home page or a search.
     */
    private long mCurrentClassifyId = -10;
    /**
     * Sort type sent to the server; 3 is what mSortChangeListener's table gives for the first
     * label, 上传时间.
     */
    private int mCurrentSortType = 3;//筛选排序类型
    /**
     * Order sent with the price and word-count sorts; -1 until one of those is chosen, and again
     * after a filter reset.
     */
    private int mCrrSortType = -1;//排序类型
    /**
     * Price range bounds; they stay -1 until the first filter commit, after which they hold parsed
     * numbers with start not above end.
     */
    private double mStartPriceD = -1;
    private double mEndPriceD = -1;
    /**
     * Comma-joined tag strings built on commit by resetString; the doc-type and use-people strings
     * are null until then, while initData's keyword request sends empty strings in their place.
     */
    private String mDocTypeString;
    private String mUsePeoString;
    private String mPriString = "";
    /**
     * Cleared by showData once every item counted by the server is loaded; load-more requests
     * nothing while it is false.
     */
    private boolean mIsHasMore = true;
    private String mClaasifyDescription = " ";//分类介绍文字

    /**
     * How many 85dp filter boxes fit in one row after a 60px margin. The division is between ints,
     * so the count is already truncated before Math.round; for example, a 1080px width with 85dp
     * as 255px gives (1080 - 60) / 255 = 4.
     */
    private int getFlLShowNum() {//计算每行显示几个
        int screenWidth = AndroidUtil.getLayoutWidth(getActivity());
        int childWidth = AndroidUtil.dip2px(getActivity(), 85);
        int margin = 60;
        return Math.round((screenWidth - margin) / childWidth);
    }

    public ClassifyHomePageFragment() {
    }

    /**
     * Arguments are required: searchFlags gives the keyword, isFrom picks the mode and catId the
     * category, with -10 when absent. The mode flags must be set before initData, which uses them
     * to shape the first request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mSearchFlags = arguments.getString("searchFlags");
        mFromWhere = arguments.getString("isFrom");
        EventBus.getDefault().register(this);
        if ("ContractSearchActivity".equals(mFromWhere)) {
            mIsFromSearch = true;
        } else if ("MarketHomePageActivity".equals(mFromWhere)) {
            mIsFromHomePage = true;
        }
        mCurrentClassifyId = getArguments().getLong("catId", -10L);
        mTopDocuments = new ArrayList<>();
        initData();
    }

    /**
     * Pay-finish callback for BaseFragment: choosing to check the purchase posts
     * MarketHomePageCutEvent with 1 and clears the activity stack, while continuing does nothing.
     */
    @Override
    protected PayTools.OnPayFinishListener OnPayFinish() {
        return new PayTools.OnPayFinishListener() {
            @Override
            public void onGoCheck() {
                EventBus.getDefault().post(new MarketHomePageCutEvent(1));
                ActivityStackManager.clearStack();
            }

            @Override
            public void onContinue() {

            }
        };
    }

    /**
     * Builds the views and wires listeners over state that initData already made: the adapter
     * wraps mDocuments and the sort title takes the first label. The header with the category text
     * is inflated without a parent and is attached to the list only later, by showData, when the
     * server sends an intro.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mClassifyHeader = inflater.inflate(R.layout.header_market_classify_home_page, null, false);
        mTvClassifyDes = (TextView) mClassifyHeader.findViewById(R.id.tv_header_classify_des);
        View view = inflater.inflate(R.layout.fragment_market_classify_home_page, container, false);
        // Creates the sliding menu and commits the left-menu fragment, both of which need the
        // attached activity.
        initSlideMenu();
        View functionRequest = view.findViewById(R.id.function_request);
        mRefreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_view);
        // Keeps horizontal drags from starting a pull-to-refresh.
        mRefreshLayout.disableWhenHorizontalMove(true);
        mDataShowFl = (FrameLayout) view.findViewById(R.id.fl_classify_data_show);
        mNothingLayout = (ScrollView) view.findViewById(R.id.market_my_contract_download_nothing_layout);//无内容显示
        mNotingListView = (in.srain.cube.views.ptr.LoadMoreListView)  view.findViewById(R.id.lv_market_homepage_detail_list);//无内容时显示的列表
        mFrame = view.findViewById(R.id.v_show_pop_frame_bg);

        mTestEvent = (TextView) view.findViewById(R.id.test_eventbus);
        mSortText = (TextView) view.findViewById(R.id.tv_classify_sort);
        mFilterText = (TextView) view.findViewById(R.id.tv_classify_filter);

        mBack = (ImageView) view.findViewById(R.id.market_all_back);//返回
        mSearchRLayout = (RelativeLayout) view.findViewById(R.id.market_search_ll);//搜索rl
        mCenterContent = (TextView) view.findViewById(R.id.market_center_bt);//搜索文字
        mToolsBar = (ImageView) view.findViewById(R.id.market_tools_popupwindow);//分类

        mLlSort = (LinearLayout) view.findViewById(R.id.ll_classify_sort);
        mLlFilter = (LinearLayout) view.findViewById(R.id.ll_classify_filter);
        mIvSort = (ImageView) view.findViewById(R.id.iv_classify_sort_img);
        mSearchCancel = (ImageView) view.findViewById(R.id.contract_search_cancel);
        // The cancel icon is shown only in keyword mode.
        if (mIsFromSearch) {
            mSearchCancel.setVisibility(View.VISIBLE);
        }
        mIvFilter = (ImageView) view.findViewById(R.id.iv_classify_filter_img);
        mLvDataShow = (LoadMoreListView) view.findViewById(R.id.lv_classify_data_show);

        initPopupwindow();//顶部弹窗
        mLlSort.setOnClickListener(this);
        mLlFilter.setOnClickListener(this);
        mLvDataShow.setOnItemClickListener(this);
        mBack.setOnClickListener(this);
        mToolsBar.setOnClickListener(this);
        mToolsBar.setImageResource(R.drawable.img_market_classify);
        mToolsBar.setVisibility(View.VISIBLE);
        mSearchRLayout.setOnClickListener(this);
        // The adapter holds the same list object initData created, which is why every reload
        // clears mDocuments instead of assigning a new list.
        mMhpDocumentAdapter = new MHPDocumentAdapterClassify(getActivity(), mDocuments);
        mLvDataShow.setAdapter(mMhpDocumentAdapter);
        mLvDataShow.setOnItemClickListener(this);

        mSortText.setText(mSortContentList.get(0));//设置默认初始值
        mCenterContent.setText(mSearchFlags);//设置搜索底下的文字为搜索内容
        mTopDetailAdapter = new MHPDocumentAdapterNew(1,getActivity(), mTopDocuments);
        mNotingListView.setAdapter(mTopDetailAdapter);
        mNotingListView.setIsMeasure(true);
        // Pull-to-refresh reloads from page 1 with every current filter and sort value but under
        // the keyword request code, so the response takes showData's keyword branch and the
        // category header is left as it is.
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Posting an empty message with zero delay runs the reload on the main thread
                // after the current callback returns.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                            mDocuments.clear();
                        mCureentPages = 1;
                        mCMM.getGoodsListByCat(MyApplication.getInstance().getAccess_token(),mSearchFlags,mCurrentClassifyId,
                                mPriString, mStartPriceD,mEndPriceD,mDocTypeString,"",mUsePeoString,mCurrentSortType,mCrrSortType,mCureentPages,mPageSize,
                                ClassifyHomePageFragment.this,
                                DocumentListNetBean.class, NET_REQUEST_CODE_KEY_SEARCH);
                        // A list marked as having no more pages is opened for loading again, since
                        // the reload starts over from page 1.
                        if (mLvDataShow.getIsSetNoLoad()) {
                            mLvDataShow.setOkToLoad();
                        }
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }
        });

        // Load-more asks for mCureentPages, which showData has already moved to the next page;
        // once mIsHasMore is false, nothing is requested.
        mLvDataShow.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mIsHasMore) {
                    new android.os.Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            mCMM.getGoodsListByCat(MyApplication.getInstance().getAccess_token(),mSearchFlags,mCurrentClassifyId,
                                    mPriString, mStartPriceD,mEndPriceD,mDocTypeString,"",mUsePeoString,mCurrentSortType,mCrrSortType,mCureentPages,mPageSize,
                                    ClassifyHomePageFragment.this,
                                    DocumentListNetBean.class, NET_REQUEST_CODE_KEY_SEARCH);
                        }
                    }.sendEmptyMessageDelayed(0, 0);
                }
            }
        });
        mNotingListView.setOnItemClickListener(this);
        functionRequest.setFocusable(true);
        functionRequest.setFocusableInTouchMode(true);
        functionRequest.requestFocus();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left-menu selection switches to the chosen category and reloads from page 1 under the filter
     * code. It keeps the tag and sort choices but sends -1 for both prices, while the stored range
     * is left unchanged. When the event marks a first selection, the menu is toggled as well.
     */
    public void onEventMainThread(LeftMenuEvent event) {
        if (event.mIsFirst) {
            mSlideView.toggle(true);
        }
        mCurrentClassifyId = event.getCatId();
        mCureentPages = 1;
        mDocuments.clear();
        mCMM.getGoodsListByCat(MyApplication.getInstance().getAccess_token(), mSearchFlags, mCurrentClassifyId,
                mPriString, -1d, -1d,
                mDocTypeString, "", mUsePeoString, mCurrentSortType, mCrrSortType, mCureentPages, mPageSize,
                ClassifyHomePageFragment.this,
                DocumentListNetBean.class, NET_REQUEST_CODE_FILTER);
    }

    /**
     * Builds the sort labels and the document list, then sends the first request. In keyword mode
     * the request carries the keyword and empty tag strings under the keyword code. Otherwise it
     * carries no keyword and uses the filter code, with the category forced to 0 unless the caller
     * was the home page.
     */
    private void initData() {
        mSortContentList = new ArrayList<>();
        // This order is the index order mSortChangeListener switches on: 0 for upload time, 1 and
        // 2 for price, 3 for usage, 4 and 5 for word count.
        mSortContentList.add("上传时间");
        mSortContentList.add("售价由高到低");
        mSortContentList.add("售价由低到高");
        mSortContentList.add("使用量");
        mSortContentList.add("字数由少到多");
        mSortContentList.add("字数由多到少");
        mCurrentSortContent = mSortContentList.get(0);//默认初始值
        mDocuments = new ArrayList<>();//多条数据
        mCMM = new ShopGoodsApi();
        if (mIsFromSearch) {
            mCMM.getGoodsListByCat(MyApplication.getInstance().getAccess_token(), mSearchFlags, mCurrentClassifyId,
                    "", mStartPriceD, mEndPriceD,
                    "", "", "", mCurrentSortType, mCrrSortType, mCureentPages, mPageSize,
                    ClassifyHomePageFragment.this,
                    DocumentListNetBean.class, NET_REQUEST_CODE_KEY_SEARCH);
        } else {
            if (!mIsFromHomePage) {
                mCurrentClassifyId = 0L;
            }
            mCMM.getGoodsListByCat(MyApplication.getInstance().getAccess_token(), "", mCurrentClassifyId,
                    "", mStartPriceD, mEndPriceD,
                    mDocTypeString, "", mUsePeoString, mCurrentSortType, mCrrSortType, mCureentPages, mPageSize,
                    ClassifyHomePageFragment.this,
                    DocumentListNetBean.class, NET_REQUEST_CODE_FILTER);

        }
    }

    /**
     * Attaches a SlidingMenu to the activity and fills its menu frame with
     * ClassifyLeftMenuFragment, passing keyword mode and the category id as they stand after
     * initData. When the caller is ContractMarketFragment, the menu is toggled at once.
     */
    private void initSlideMenu() {
        mSlideView = new SlidingMenu(getActivity());
        mSlideView.setTouchModeAbove(1);
        mSlideView.setBehindOffset(2);
        mSlideView.setFadeEnabled(true);
        mSlideView.setBehindScrollScale(0);
        mSlideView.setFadeDegree(0.5f);
        mSlideView.attachToActivity(getActivity(), 1);
        mSlideView.setMenu(R.layout.fragment_replace);

        if ("ContractMarketFragment".equals(mFromWhere)) {
            mSlideView.toggle(true);

        }
        Fragment fragment = new ClassifyLeftMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSearch",mIsFromSearch);
        bundle.putLong("catId",mCurrentClassifyId);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.replace_frame_left_menu, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Rebuilds the sort popup from scratch on every opening, labelling the six buttons from data
     * in list order. Dismissing it resets the arrow images and colors and writes the chosen label
     * back into the sort title, so the title changes only when the popup closes.
     */
    private void initConditonPopupwindow(int x, int y, final List<String> data) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopupWindowView = mLayoutInflater.inflate(R.layout.popupwindow_conditon_layout, null);
        mSortPop = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSortPop.setFocusable(true);
        mSortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSortPop.setOutsideTouchable(true);

        mRgSelected = (RadioGroup) mPopupWindowView.findViewById(R.id.rg_selected_layout);
        mPopCoditionDate = (RadioButton) mPopupWindowView.findViewById(R.id.market_pop_condition_date);
        mPopCoditionPirceHigh = (RadioButton) mPopupWindowView.findViewById(R.id.market_pop_condition_price_high2low);
        mPopCoditionPirceLow = (RadioButton) mPopupWindowView.findViewById(R.id.market_pop_condition_price_low2high);
        mPopCoditionPopularity = (RadioButton) mPopupWindowView.findViewById(R.id.market_pop_condition_popularity);
        mPopCoditionPagesLess = (RadioButton) mPopupWindowView.findViewById(R.id.market_pop_condition_pages_less2more);
        mPopCoditionPagesMore = (RadioButton) mPopupWindowView.findViewById(R.id.market_pop_condition_pages_more2less);

        // data must hold at least six labels; each button's text is what mSortChangeListener later
        // matches against mSortContentList.
        mPopCoditionDate.setText(data.get(0));
        mPopCoditionPirceHigh.setText(data.get(1));
        mPopCoditionPirceLow.setText(data.get(2));
        mPopCoditionPopularity.setText(data.get(3));
        mPopCoditionPagesLess.setText(data.get(4));
        mPopCoditionPagesMore.setText(data.get(5));

        mSortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mFrame.setVisibility(View.GONE);
                mIvSort.setImageDrawable(getResources().getDrawable(R.drawable.market_classify_spinner_down_selected));
                mIvFilter.setImageDrawable(getResources().getDrawable(R.drawable.market_classify_spinner_down));
                mFilterText.setTextColor(Color.BLACK);
                mSortText.setTextColor(getActivity().getResources().getColor(R.color.contract_classify_filter_text));
                mSortText.setText(mCurrentSortContent);
            }
        });

        // The default is checked before the listener is attached, so checking child y below does
        // not run mSortChangeListener; the checked button is styled here instead.
        // y is a RadioGroup child index, not a position in data, and -1 leaves nothing checked.
        // The buttons sit at odd child positions, so data index k is child 2k+1; for example
        // 售价由低到高 (index 2) is child 5.
        if (y != -1) {
            RadioButton layout1 = (RadioButton) mRgSelected.getChildAt(y);
            layout1.setChecked(true);
            layout1.setTextColor(getActivity().getResources().getColor(R.color.color_blue));
            layout1.setSelected(true);
        }
        mRgSelected.setOnCheckedChangeListener(mSortChangeListener);
    }

    /**
     * Runs when the user picks a sort button. Only odd child positions are treated as buttons, and
     * each unchecked one is greyed. The checked one records its child index, maps its label to a
     * sort type and order, highlights itself, reloads from page 1 under the filter code and closes
     * the popup. For example, 售价由低到高 is label index 2, which gives sort type 4 with order 2.
     */
    private RadioGroup.OnCheckedChangeListener mSortChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (i % 2 == 0) {
                    continue;
                }
                RadioButton button = (RadioButton) group.getChildAt(i);
                if (button.getId() != checkedId) {
                    button.setTextColor(getResources().getColor(R.color.contract_classify_filter_normal));
                    button.setSelected(false);
                } else {//当前选中时
                    // Stored as the child index so that the next initConditonPopupwindow call can
                    // check the same button.
                    mCurrSortNativeIndex = i;
                    mCurrentSortContent = button.getText().toString().trim();
                    int currentLayoutIndex = mSortContentList.indexOf(mCurrentSortContent);
                    // Cases 1, 2, 4 and 5 also set the order; cases 0 and 3 set only the type.
                    switch (currentLayoutIndex) {
                        case 0:
                            mCurrentSortType = 3;
                            break;
                        case 1:
                            mCurrentSortType = 4;
                            mCrrSortType = 1;//降序
                            break;
                        case 2:
                            mCurrentSortType = 4;
                            mCrrSortType = 2;//升序
                            break;
                        case 3:
                            mCurrentSortType = 1;
                            break;
                        case 4:
                            mCurrentSortType = 6;
                            mCrrSortType = 2;
                            break;
                        case 5:
                            mCurrentSortType = 6;
                            mCrrSortType = 1;
                            break;
                    }
                    button.setTextColor(getActivity().getResources().getColor(R.color.color_blue));
                    button.setSelected(true);
            mCureentPages = 1;
            mDocuments.clear();
            mCMM.getGoodsListByCat(MyApplication.getInstance().getAccess_token(),mSearchFlags,mCurrentClassifyId,
                    mPriString, mStartPriceD,mEndPriceD,
                    mDocTypeString,"",mUsePeoString,mCurrentSortType,mCrrSortType,mCureentPages,mPageSize,
                    ClassifyHomePageFragment.this,
                    DocumentListNetBean.class,NET_REQUEST_CODE_FILTER);

                    mSortPop.dismiss();
                }
            }
        }
    };

    /**
     * @param flag 是否创建筛选弹窗
     */
    private void initFilterPopupwindow(boolean flag) {
        // Each build starts with new, empty selection lists, so the boxes built here and the lists
        // agree that nothing is checked. The popup is then filled with the price watchers, the
        // three tag groups in collapsed form, and one click listener shared by the arrows and the
        // reset and commit buttons.
        mFDDocTypeDatas = new ArrayList<>();
        mFDPriDatas = new ArrayList<>();
        mFDUsePeoDatas = new ArrayList<>();

        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopupWindowView = mLayoutInflater.inflate(R.layout.popupwindow_filter_layout, null);
        mScrollRootView = (ScrollView) mPopupWindowView.findViewById(R.id.pop_top);
        mFilterRgRootView = (LinearLayout) mPopupWindowView.findViewById(R.id.filter_rootview_ll);
        TextView resetButton = (TextView) mPopupWindowView.findViewById(R.id.pop_bottom_reset);
        TextView commitButton = (TextView) mPopupWindowView.findViewById(R.id.pop_bottom_commit);
        mPriFLayout = (FlowLayout) mPopupWindowView.findViewById(R.id.market_classify_filter_privilege);//优惠活动
        mPriceFLayout = (LinearLayout) mPopupWindowView.findViewById(R.id.market_classify_filter_price);//价格区间
        mDocTypeFLayout = (FlowLayout) mPopupWindowView.findViewById(R.id.market_classify_filter_doctype);//文档类型
        mUsePeoFLayout = (FlowLayout) mPopupWindowView.findViewById(R.id.market_classify_filter_usepeople);//适用人群
        mPriceFirst = (EditText) mPopupWindowView.findViewById(R.id.market_classify_filter_price_first);//第一个价格
        mPriceSecond = (EditText) mPopupWindowView.findViewById(R.id.market_classify_filter_price_second);//第二个价格

        mPriceFirst.addTextChangedListener(mPriceFirstFWatcher);
        mPriceSecond.addTextChangedListener(mPriceSecondWatcher);
        // Groups are built only after the selection lists exist, since building a group clears its
        // list and checking a box later fills it.
        ininFlowLayout(mPriFLayout);
        ininFlowLayout(mDocTypeFLayout);
        ininFlowLayout(mUsePeoFLayout);

        ImageView arrowsImage = (ImageView) mPopupWindowView.findViewById(R.id.market_classify_filter_open_arrows);
        ImageView priceArrowsImage = (ImageView) mPopupWindowView.findViewById(R.id.market_classify_filter_open_price_arrows);
        ImageView docArrowsImage = (ImageView) mPopupWindowView.findViewById(R.id.market_classify_filter_open_doctype_arrows);
        ImageView usepeopleArrowsImage = (ImageView) mPopupWindowView.findViewById(R.id.market_classify_filter_open_usepeople_arrows);

        arrowsImage.setOnClickListener(mFilterClickListener);
        priceArrowsImage.setOnClickListener(mFilterClickListener);
        docArrowsImage.setOnClickListener(mFilterClickListener);
        usepeopleArrowsImage.setOnClickListener(mFilterClickListener);
        resetButton.setOnClickListener(mFilterClickListener);
        commitButton.setOnClickListener(mFilterClickListener);
        // The popup window itself is made only when flag is true; onClick builds it once and then
        // reuses it, so checked boxes and price text persist between openings.
        if (flag) {
            mFilterPop = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mFilterPop.setFocusable(true);
            mFilterPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mFilterPop.setOutsideTouchable(true);

            // On close, the filter title is highlighted when any box is checked or a price field
            // has text, judged from the current boxes rather than from what was last committed.
            mFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    int fdDocTypeDataSize = mFDDocTypeDatas.size();
                    int fdPriDataSize = mFDPriDatas.size();
                    int fdUsePeoDataSize = mFDUsePeoDatas.size();
                    String priceFirstText = mPriceFirst.getText().toString().trim();
                    String priceSecondText = mPriceSecond.getText().toString().trim();
                    if (fdDocTypeDataSize == 0 && fdPriDataSize == 0 &&
                            fdUsePeoDataSize == 0 && "".equals(priceFirstText) && "".equals(priceSecondText)) {
                        mIvSort.setImageDrawable(getResources().getDrawable(R.drawable.market_classify_spinner_down_selected));
                        mIvFilter.setImageDrawable(getResources().getDrawable(R.drawable.market_classify_spinner_down));
                        mFilterText.setTextColor(Color.BLACK);
                        mSortText.setTextColor(getActivity().getResources().getColor(R.color.color_blue));
                    } else {
                        mIvSort.setImageDrawable(getResources().getDrawable(R.drawable.market_classify_spinner_down_selected));
                        mIvFilter.setImageDrawable(getResources().getDrawable(R.drawable.market_classify_spinner_down_selected));
                        mFilterText.setTextColor(getActivity().getResources().getColor(R.color.color_blue));
                        mSortText.setTextColor(getActivity().getResources().getColor(R.color.color_blue));
                    }
                    mFrame.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 点击筛选的事件
     */
    private View.OnClickListener mFilterClickListener = new View.OnClickListener() {
        // Arrow taps rebuild one tag group, switching between one row and all tags. Reset clears
        // the popup. Commit closes it, turns the current selections into request strings and a
        // price range, and reloads from page 1 under the filter code.
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.market_classify_filter_open_arrows://优惠活动
                    // The privilege group always passes a fixed odd count, so it is rebuilt at
                    // most one row wide, and the rebuild clears its checks each time.
                    setFlagFlowLayout(mPriFLayout, mFilterPriTags, true, 1);//优惠活动
                    break;
                case R.id.market_classify_filter_open_doctype_arrows://文档类型
                    setFlagFlowLayout(mDocTypeFLayout, mFilterDocTags, true, mDocIsAll);//文档类型
                    break;
                case R.id.market_classify_filter_open_usepeople_arrows://适用人群
                    setFlagFlowLayoutUse(mUsePeoFLayout, mFilterUseTags, true, mUseIsAll);//适用人群
                    break;
                case R.id.pop_bottom_reset://重置
                    resetFilterView();
                    break;
                case R.id.pop_bottom_commit://完成
                    // Dismissing first lets the dismiss listener style the title from the
                    // selections being committed.
                    mFilterPop.dismiss();
                    ArrayList<String> pricePri = new ArrayList<>();
                    ArrayList<String> priceDoc = mFDDocTypeDatas;
                    ArrayList<String> priceUse = mFDUsePeoDatas;
                    // Privilege labels become the codes 1, 2 and 3; any other label is dropped.
                    for (int i = 0; i < mFDPriDatas.size(); i++) {
                        String s = mFDPriDatas.get(i);
                        if ("促销".equals(s)) {
                            pricePri.add("1");
                        } else if ("特价".equals(s)) {
                            pricePri.add("2");
                        } else if ("活动".equals(s)) {
                            pricePri.add("3");
                        }
                    }
                    // resetString turns a list's text form into a comma list: codes 1 and 3 print
                    // as "[1, 3]" and become "1,3", and an empty list gives an empty string.
                    String s = pricePri.toString();
                    mPriString = resetString(s);
                    mDocTypeString = resetString(mFDDocTypeDatas.toString());
                    mUsePeoString = resetString(mFDUsePeoDatas.toString());
                    String priceF = mPriceFirst.getText().toString().trim();
                    String priceS = mPriceSecond.getText().toString().trim();
                    // Empty price fields count as 0, so after a commit the range is never -1; two
                    // empty fields send 0 to 0. Text that is not a number is reported and nothing
                    // is requested.
                    priceF = priceF.isEmpty() ? "0" : priceF;
                     priceS = priceS.isEmpty() ? "0" : priceS;
                    double startPrice;
                    double endPrice;
                    try {
                        startPrice = Double.parseDouble(priceF);
                        endPrice = Double.parseDouble(priceS);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(getActivity(), "请输入正确的价格");
                        break;
                    }
                    mStartPriceD = startPrice;
                    mEndPriceD = endPrice;
                    // Swaps the bounds so that start is never above end; entering 50 and 10 sends
                    // a range of 10 to 50.
                    double temp = mStartPriceD;
                    if (mStartPriceD > mEndPriceD) {
                        mStartPriceD = mEndPriceD;
                        mEndPriceD = temp;
                    }
                    Log.i("ClassifyHomePage", "----mCurrentClassifyId:" + mCurrentClassifyId + "----startPriceD:" + mStartPriceD +
                            "----endPriceD:" + mEndPriceD + "----docTypeString:" + mDocTypeString +
                            "----UsePeoString:" + mUsePeoString + "----mCurrentSortType:" + mCurrentSortType);
                    mCureentPages = 1;
                    mDocuments.clear();
                    mCMM.getGoodsListByCat(MyApplication.getInstance().getAccess_token(),mSearchFlags,mCurrentClassifyId,
                            mPriString, mStartPriceD,mEndPriceD,mDocTypeString,"",mUsePeoString,mCurrentSortType,mCrrSortType,mCureentPages,mPageSize,
                            ClassifyHomePageFragment.this,
                            DocumentListNetBean.class, NET_REQUEST_CODE_FILTER);
                    break;
            }
        }
    };
    /**
     * Expand counters for the use-people and doc-type groups: an odd value builds at most one row,
     * and an even value shows every tag. setFilerController adds one after each build or early
     * return, so successive arrow taps alternate between the two.
     */
    private int mUseIsAll = 1;//适用人群展开计数
    private int mDocIsAll = 1;//文档类型展开计数

    /**
     * 筛选适用人群的（单选）
     */
    private void setFlagFlowLayoutUse(final FlowLayout flowLayout, List<String> dataShow, boolean willAdd, int noFilter) {
        // Single-choice variant of setFlagFlowLayout for the use-people group. With five tags and
        // four per row, the initial count 1 is odd, so four boxes are built and the count becomes
        // 2. The next tap sees 2, finds four boxes for five tags and builds all five, making the
        // count 3. The tap after that is odd again and goes back to four.
        int x = 0;
        int flLShowNum = getFlLShowNum();
        if (noFilter != -1) {
            if (noFilter % 2 == 0) {
                // When every tag is already shown there is nothing to add, so only the counter
                // moves on.
                if (flowLayout.getChildCount() >= dataShow.size()) {
                    setFilerController(flowLayout);
                    return;
                } else {
                    flLShowNum = dataShow.size();
                }
            } else if (dataShow.size() < flLShowNum) {
                flLShowNum = dataShow.size();
            }
        } else if (dataShow.size() < flLShowNum) {
            flLShowNum = dataShow.size();
        }
        flowLayout.removeAllViews();
        // Only the use-people selection list is emptied, and the new boxes start unchecked.
        mFDUsePeoDatas.clear();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftness = 0;
        int topness = AndroidUtil.dip2px(getActivity(), 10);
        int rightness = AndroidUtil.dip2px(getActivity(), 10);
        int downness = AndroidUtil.dip2px(getActivity(), 15);
        layoutParams.setMargins(leftness, topness, rightness, downness);
        layoutParams.width = AndroidUtil.dip2px(getActivity(), 75);
        layoutParams.height = AndroidUtil.dip2px(getActivity(), 30);
        for (int i = x; i < flLShowNum; i++) {
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.selector_classify_checkbox_select_bg));
            checkBox.setLayoutParams(layoutParams);
            checkBox.setText(dataShow.get(i));
            checkBox.setTextColor(-9474193);
            checkBox.setTextSize(13);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_filter_rectangle_blue_stroke_normal_bg));
            // Checking a box unchecks every other box in the group, whose own listeners then
            // remove their labels, and leaves only this label in the list.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    CheckBox current = (CheckBox) compoundButton;
                    ViewGroup flowLayout = (FlowLayout) current.getParent();
                    String checkBoxText = current.getText().toString().trim();
                    if (checked) {
                        for (int l = 0; l < flowLayout.getChildCount(); l++) {
                            String FLCBText = ((CheckBox) flowLayout.getChildAt(l)).getText().toString().trim();
                            if (!FLCBText.equals(checkBoxText)) {
                                ((CheckBox) flowLayout.getChildAt(l)).setChecked(false);
                            }
                        }
                        current.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_filter_rectangle_blue_stroke_bg));
                        current.setTextColor(-14646792);
                        mFDUsePeoDatas.clear();
                        mFDUsePeoDatas.add(checkBoxText);
                    } else {
                        current.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_filter_rectangle_blue_stroke_normal_bg));
                        current.setTextColor(Color.BLACK);
                        mFDUsePeoDatas.remove(checkBoxText);
                    }
                }
            });
            flowLayout.addView(checkBox);
        }
        setFilerController(flowLayout);
    }

    /**
     * @param flowLayout 优惠活动、文档类型、适用人群
     * @param dataShow   数据源
     * @param noFilter   展开计数，偶数时显示全部，-1不计数
     */
    private void setFlagFlowLayout(final FlowLayout flowLayout, final List<String> dataShow, boolean willAdd, int noFilter) {
        // Builds one tag group as checkboxes for dataShow from index 0 up to the per-row count or
        // up to all of dataShow, following the same counter rule as setFlagFlowLayoutUse; an empty
        // list builds nothing.
        int flLShowNum = getFlLShowNum();
        if (noFilter != -1) {
            if (noFilter % 2 == 0) {
                if (flowLayout.getChildCount() >= dataShow.size()) {
                    setFilerController(flowLayout);
                    return;
                } else {
                    flLShowNum = dataShow.size();
                }
            } else if (dataShow.size() < flLShowNum) {
                flLShowNum = dataShow.size();
            }
        } else if (dataShow.size() < flLShowNum) {
            flLShowNum = dataShow.size();
        }
        flowLayout.removeAllViews();
        // Only the selection list of the group being rebuilt is emptied, and the new boxes
        // start unchecked.
        switch (flowLayout.getId()) {
            case R.id.market_classify_filter_privilege:
                mFDPriDatas.clear();
                break;
            case R.id.market_classify_filter_doctype:
                mFDDocTypeDatas.clear();
                break;
            case R.id.market_classify_filter_usepeople:
                mFDUsePeoDatas.clear();
                break;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftness = 0;
        int topness = AndroidUtil.dip2px(getActivity(), 10);
        int rightness = AndroidUtil.dip2px(getActivity(), 10);
        int downness = AndroidUtil.dip2px(getActivity(), 15);
        layoutParams.setMargins(leftness, topness, rightness, downness);

        layoutParams.width = AndroidUtil.dip2px(getActivity(), 75);
        layoutParams.height = AndroidUtil.dip2px(getActivity(), 30);
        for (int i = 0; i < flLShowNum; i++) {
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.selector_classify_checkbox_select_bg));
            checkBox.setLayoutParams(layoutParams);
            checkBox.setText(dataShow.get(i));
            checkBox.setTextColor(Color.BLACK);
            checkBox.setTextSize(14);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_filter_rectangle_white_stroke_bg));
            // Multi-choice: the listener finds its group from the parent's id at event time and
            // adds or removes its own label in that group's list; the labels in each shown group
            // are distinct, so remove takes out the matching entry.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    CheckBox current = (CheckBox) compoundButton;
                    ViewGroup flowLayout = (FlowLayout) current.getParent();
                    int id = flowLayout.getId();
                    String checkBoxText = current.getText().toString().trim();
                    if (checked) {
                        current.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_filter_rectangle_blue_stroke_bg));
                        current.setTextColor(-14646792);
                        switch (id) {
                            case R.id.market_classify_filter_privilege:
                                mFDPriDatas.add(checkBoxText);
                                break;
                            case R.id.market_classify_filter_doctype:
                                mFDDocTypeDatas.add(checkBoxText);
                                break;
                            case R.id.market_classify_filter_usepeople:
                                mFDUsePeoDatas.add(checkBoxText);
                                break;
                        }
                    } else {
                        current.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_filter_rectangle_white_stroke_bg));
                        current.setTextColor(Color.BLACK);
                        switch (id) {
                            case R.id.market_classify_filter_privilege:
                                mFDPriDatas.remove(checkBoxText);
                                break;
                            case R.id.market_classify_filter_doctype:
                                mFDDocTypeDatas.remove(checkBoxText);
                                break;
                            case R.id.market_classify_filter_usepeople:
                                mFDUsePeoDatas.remove(checkBoxText);
                                break;
                        }
                    }
                }
            });
            flowLayout.addView(checkBox);
        }
        setFilerController(flowLayout);
    }

    /**
     * Only the doc-type and use-people groups have counters; the privilege group has none, so it
     * keeps its fixed odd value.
     */
    private void setFilerController(final FlowLayout flowLayout) {
        switch (flowLayout.getId()) {
            case R.id.market_classify_filter_doctype:
                mDocIsAll += 1;
                break;
            case R.id.market_classify_filter_usepeople:
                mUseIsAll += 1;
                break;
        }
    }

    /**
     * Holds the fixed tag labels for each group and keeps them in mFilterPriTags, mFilterDocTags
     * and mFilterUseTags so that the arrows can rebuild from the same lists. Each group is built
     * here for the first time, starting collapsed.
     */
    private void ininFlowLayout(FlowLayout flowLayout) {
        switch (flowLayout.getId()) {
            case R.id.market_classify_filter_privilege:
                ArrayList<String> dataShowList = new ArrayList<>();
                dataShowList.add("促销");
                dataShowList.add("特价");
                dataShowList.add("活动");
                mFilterPriTags = dataShowList;//优惠活动
                setFlagFlowLayout(flowLayout, dataShowList, false, 1);//优惠活动

                break;
            case R.id.market_classify_filter_price:
                ArrayList<String> dataShowList1 = new ArrayList<>();
                setFlagFlowLayout(flowLayout, dataShowList1, false, 1);//价格
                break;
            case R.id.market_classify_filter_doctype:
                ArrayList<String> dataShowList2 = new ArrayList<>();
                dataShowList2.add("ppt");
                dataShowList2.add("pdf");
                dataShowList2.add("doc");
                dataShowList2.add("docx");
                dataShowList2.add("pptx");
                mFilterDocTags = dataShowList2;//文档类型
                setFlagFlowLayout(flowLayout, dataShowList2, false, mDocIsAll);//文档类型
                break;
            case R.id.market_classify_filter_usepeople:
                ArrayList<String> dataShowList3 = new ArrayList<>();
                dataShowList3.add("实习律师");
                dataShowList3.add("执业律师");
                dataShowList3.add("公司法务");
                dataShowList3.add("公职律师");
                dataShowList3.add("法律顾问");
                mFilterUseTags = dataShowList3;//适用人群
                setFlagFlowLayoutUse(flowLayout, dataShowList3, false, mUseIsAll);//适用人群
                break;
        }
    }

    private TextWatcher mPriceFirstFWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher mPriceSecondWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Strips all spaces and the brackets from a list's toString text, so "[pdf, doc]" becomes
     * "pdf,doc"; any space inside a label is removed too.
     */
    @SuppressLint("NewApi")
    private String resetString(String s) {
        String s1 = s.trim().replace(" ", "");
        if (s1.isEmpty()) {
            return "";
        }
        s1 = s1.replace("[", "").replace("]", "");
        return s1;
    }

    /**
     * Builds the title popup; each of its two entries shows the same notice and closes it.
     */
    private void initPopupwindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopupWindowView = mLayoutInflater.inflate(R.layout.popupwindow_up_layout, null);
        mPopTitle = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopTitle.setFocusable(true);
        mPopTitle.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopTitle.setOutsideTouchable(true);

        TextView newsView = (TextView) mPopupWindowView.findViewById(R.id.market_pop_news);
        TextView friendView = (TextView) mPopupWindowView.findViewById(R.id.market_pop_friend);
        newsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(getActivity(), "暂未开通,敬请期待~");
                mPopTitle.dismiss();
            }
        });
        friendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(getActivity(), "暂未开通,敬请期待~");
                mPopTitle.dismiss();
            }
        });
    }

    /**
     * An open sort popup is closed before any click is handled, so it never stays up behind
     * another action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mSortPop != null && mSortPop.isShowing()) {//排序窗口打开着
            mSortPop.dismiss();
        }
        switch (id) {//排序
            case R.id.ll_classify_sort:
                mFrame.setVisibility(View.VISIBLE);
                mIvSort.setImageDrawable(getResources().getDrawable(R.drawable.market_classify_spinner_up));
                // The sort popup is rebuilt each time, preselecting the child stored in
                // mCurrSortNativeIndex.
                initConditonPopupwindow(1, mCurrSortNativeIndex, mSortContentList);//排序
                mSortText.setTextColor(getActivity().getResources().getColor(R.color.color_blue));
                mSortPop.showAsDropDown(mLlSort);
                break;
            case R.id.ll_classify_filter://筛选
                mFrame.setVisibility(View.VISIBLE);
                mIvFilter.setImageDrawable(getResources().getDrawable(R.drawable.market_classify_spinner_up));
                // The filter popup is built only on first use and then shown again as it is.
                if (mFilterPop == null) {
                    initFilterPopupwindow(true);
                }
                mFilterText.setTextColor(getActivity().getResources().getColor(R.color.color_blue));
                mFilterPop.showAsDropDown(mLlFilter);

                break;
            case R.id.market_all_back://返回
                getActivity().finish();
                break;
            case R.id.market_tools_popupwindow://分类按钮
                mSlideView.toggle(true);
                break;
            case R.id.market_search_ll://搜索
                // Opens the search screen and finishes this activity.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ContractSearchActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * Unchecks every child, so every child must be a CheckBox; each uncheck runs the box's
     * listener, which restores its look and removes its label from the selection list.
     */
    private void restView(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CheckBox view = (CheckBox) viewGroup.getChildAt(i);
            view.setChecked(false);
        }
    }

    /**
     * Resets the popup and the sort choice to their defaults without sending a request; the new
     * state is sent only when commit is tapped. Sort child index 1 and type 3 both match the first
     * label.
     */
    private void resetFilterView() {
        mFDPriDatas.clear();
        mFDDocTypeDatas.clear();
        mFDUsePeoDatas.clear();
        mCurrentSortType = 3;
        mCrrSortType = -1;
        mCurrSortNativeIndex = 1;
        mCurrentSortContent = mSortContentList.get(0);
        mSortText.setText(mCurrentSortContent);
        restView(mPriFLayout);
        restView(mUsePeoFLayout);
        restView(mDocTypeFLayout);
        mPriceFirst.setText("");//第一个价格
        mPriceSecond.setText("");//第二个价格
    }

    /**
     * Opens the detail screen for the tapped document from either list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        int id = parent.getId();
        switch (id) {
            case R.id.lv_classify_data_show://分类的文章列表
                // Read through the adapter rather than mDocuments, because the header view, when
                // present, shifts positions by one.
                ContractDocument item = (ContractDocument) parent.getAdapter().getItem(position);
                long goodsId = item.goodsId;
                Intent intent = new Intent(getActivity(), ContractDtailActivity.class);
                Log.i("testDetail","OUTSIDE:" + goodsId);
                intent.putExtra("goodsid", goodsId);
                getActivity().startActivity(intent);
                break;
            case R.id.lv_market_homepage_detail_list:
                // The recommendation list has no header, so the position indexes mTopDocuments
                // directly.
                long  goodsIds = mTopDocuments.get(position).goodsId;
                Intent topDetailIntent = new Intent(getActivity(), ContractDtailActivity.class);
                Log.i("testDetail","OUTSIDE:" + goodsIds);
                topDetailIntent.putExtra("goodsid", goodsIds);
                getActivity().startActivity(topDetailIntent);
                break;
        }
    }

    /**
     * Handles every list response. Both codes append items and move the page forward while fewer
     * than count items are loaded. When a query returns no items, the empty layout is shown with
     * the recommended items. Only the filter code touches the category header. For example, with
     * count 45 and 20 per page, pages 1 and 2 leave 20 and 40 loaded and advance the page, and
     * page 3 reaches 45 and stops load-more.
     */
    @Override
    public void showData(ResponseData rd) {
        // Ends any pull-to-refresh spinner first, whatever the response.
        mRefreshLayout.refreshComplete();
        int requestCode = rd.requestCode;
        if (requestCode == NET_REQUEST_CODE_FILTER) {
            DocumentListNetBean documentListNetBean = (DocumentListNetBean) rd.obj;
            if (TextUtils.isEmpty(documentListNetBean.catIntro)) {
                // An empty intro removes the header; a non-empty one sets the header text and adds
                // the header once, as a non-selectable item.
                mLvDataShow.removeHeaderView(mClassifyHeader);
            }else {
                mClaasifyDescription = documentListNetBean.catIntro;
                mTvClassifyDes.setText(documentListNetBean.catIntro);
                if (mClassifyHeader != null && mLvDataShow.getHeaderViewsCount() == 0) {
                    mLvDataShow.addHeaderView(mClassifyHeader, null, false);
                }
            }
            List<ContractDocument> contractDocuments = documentListNetBean.items;
            if (contractDocuments != null && contractDocuments.size() > 0) {
                mLvDataShow.onLoadMoreComplete();
                mNothingLayout.setVisibility(View.GONE);
                mDataShowFl.setVisibility(View.VISIBLE);
                mDocuments.addAll(contractDocuments);
                mMhpDocumentAdapter.notifyDataSetChanged();

                if (mDocuments.size() >= documentListNetBean.count) {
                    mIsHasMore = false;
                    if (!mLvDataShow.getIsSetNoLoad()) {
                        mLvDataShow.setNoMoreToLoad();
                    }
                } else {
                    mIsHasMore = true;
                    mCureentPages++;
                    if (mLvDataShow.getIsSetNoLoad()) {
                        mLvDataShow.setOkToLoad();
                    }
                }
            } else {
                // Recommendations are replaced only when the response carries some; otherwise the
                // previous ones stay on screen.
                if (documentListNetBean.commondItems != null && documentListNetBean.commondItems.size() != 0) {
                    mTopDocuments.clear();
                    mTopDocuments.addAll(documentListNetBean.commondItems);
                }
                mTopDetailAdapter.notifyDataSetChanged();
                mNothingLayout.setVisibility(View.VISIBLE);
                mDataShowFl.setVisibility(View.GONE);
            }
        } else if (requestCode == NET_REQUEST_CODE_KEY_SEARCH) {
            DocumentListNetBean searchNetBean = (DocumentListNetBean) rd.obj;
            List<ContractDocument> searchDocuments = searchNetBean.items;
            if (searchDocuments != null && searchDocuments.size() > 0) {//如果有内容
                mLvDataShow.onLoadMoreComplete();
                mNothingLayout.setVisibility(View.GONE);
                mDataShowFl.setVisibility(View.VISIBLE);
                mDocuments.addAll(searchDocuments);
                mMhpDocumentAdapter.notifyDataSetChanged();

                if (mDocuments.size() >= searchNetBean.count) {
                    mIsHasMore = false;
                    if (!mLvDataShow.getIsSetNoLoad()) {
                        mLvDataShow.setNoMoreToLoad();
                    }
                } else {
                    // Unlike the filter branch, this branch does not re-open loading; the
                    // pull-to-refresh handler does that when a reload starts.
                    mIsHasMore = true;
                    mCureentPages++;
                }
            } else {
                if (searchNetBean.commondItems != null && searchNetBean.commondItems.size() != 0) {
                    mTopDocuments.clear();
                    mTopDocuments.addAll(searchNetBean.commondItems);
                }
                mTopDetailAdapter.notifyDataSetChanged();
                mNothingLayout.setVisibility(View.VISIBLE);
                mDataShowFl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only pay events with request 51 reload the list. It restarts from page 1 with the current keyword
     * and the filter code, and a state of -1 also opens the finish dialog.
     */
    public void onEventMainThread(PayEvent event) {
        // The stored price range is sent here, unlike the left-menu reload, which sends -1.
        if (event.getRequest() == 51) {
            mDocuments.clear();
            mCureentPages = 1;
            mCMM.getGoodsListByCat(MyApplication.getInstance().getAccess_token(),mSearchFlags,mCurrentClassifyId,
                    mPriString,  mStartPriceD,mEndPriceD,
                    mDocTypeString,"",mUsePeoString,mCurrentSortType,mCrrSortType,mCureentPages,mPageSize,
                    ClassifyHomePageFragment.this,
                    DocumentListNetBean.class, NET_REQUEST_CODE_FILTER);
            if (event.getState() == -1) {
                showFinishDialog();
            }
        }
    }

}
