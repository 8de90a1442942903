/*
 * Shows a paged list of user comments for one item, either a market contract or a contract-counter
 * package as picked by the fromWhere argument, and lets the user write a comment or buy the item.
 * A pull-to-refresh or load-more gesture calls refreshList. Its reply comes back to showData and
 * then to one of two setUIData overloads, which fill mCommentListDatas, the list the adapter
 * reads. Buying goes through mOnPriceClickListener1 to a login or to goPay1, which opens the
 * payment dialog with three listeners. Payment and login outcomes return as EventBus events that
 * clear and reload the list, so the bus registration made in onCreate must be undone in onDestroy.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.ContractEvaluateActivity;
import com.dj.zfwx.client.activity.market.PcOperationalGuideActivity;
import com.dj.zfwx.client.activity.market.adapter.ContractCommentAdapter;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractComment;
import com.dj.zfwx.client.activity.market.bean.ContractDetailNetBean;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmExtras;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.utils.function.NOpenDocTools;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.utils.view.ActivityStackManager;
import com.dj.zfwx.client.activity.market.view.GoBuyDialog;
import com.dj.zfwx.client.activity.market.view.dialog.MarketPayFinishCheckDialog;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import app.callback.DataCallback;

import app.api.ShopGoodsApi;

import app.api.ShopManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the DataCallback for both comment APIs and as the click listener for the back, top-right
 * and add-comment views.
 */
public class ContractCommentFragment extends LazyFragment implements DataCallback,
        View.OnClickListener {

    /**
     * Also serves as the key under which the host activity is pushed onto ActivityStackManager.
     */
    private final String TAG = "ContractCommentFragment";
    /**
     * Gates the Log.i calls in showData.
     */
    private boolean DEBUG = true;

    /**
     * Shared by both detail requests and by the default reload, so showData tells market and
     * package replies apart by mFromWhere rather than by this code.
     */
    private final int NET_REQUEST_CODE_GOOGS_DETAIL = 197633;
    /**
     * 评论保存网络请求
     */
    private final int NET_REQUEST_CODE_SAVE_COMMENT = 262914;
    private TextView mTitle;
    private ImageView mBack;
    private ImageView mContractImg;
    private TextView mAddMyComment;
    private LoadMoreListView mCommentListView;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Client used only for market contract detail pages.
     */
    private ShopGoodsApi mCMM;
    /**
     * Client used only for contract-counter package pages.
     */
    private ShopManager mCDCM;
    /**
     * Backing list handed to the adapter once; refreshes clear it in place so the adapter keeps
     * the same reference.
     */
    private List<ContractComment> mCommentListDatas;
    private ContractCommentAdapter mCCA;
    private LinearLayout mNothingLayout;
    /**
     * Item id read from the arguments, -1 when absent; sent as a goods id or a package id
     * depending on mFromWhere.
     */
    private long mGoodsId;
    /**
     * 是否刷新数据的标志
     */
    private boolean mCurrentRefresh;

    /**
     * 评论列表页面的来源,1为合约市场,2为合约计数器
     */
    private int mFromWhere = 1;
    /**
     * 标识合约市场
     */
    public static final int FLAG_FROM_WHERE_CONTRACT_MARKET = 1;
    /**
     * 标识合约计数器
     */
    public static final int FLAG_FROM_WHERE_CONTRACT_DOT_COUNTER = 2;

    /**
     * Set only by the market setUIData, so for packages it stays null and the null checks below
     * fall back to mCurrentGoodsPackage.
     */
    private ContractDocument mCurrentGoods;
    private ImageView mRightF;
    /**
     * Shown when a logged-in user who has not bought the item taps to add a comment; its confirm
     * button starts the buy flow.
     */
    protected GoBuyDialog mGoBuyDialog;
    /**
     * Input box that takes turns with mAddMyComment on screen; the editor listener swaps them back
     * when the send action fires.
     */
    private EditText mEditCommentIn;
    /**
     * 当前请求页数常量位
     */
    private final int INIT_PAGE_NUMBER = 1;
    /**
     * 当前请求页数
     */
    private int mPageNumber = 1;
    /**
     * 每页请求条目数
     */
    private int mPageSize = 3;
    private TextView mContractName;

    /**
     * These three listeners are rebuilt by goPay1 on each purchase and handed to PayTools.
     */
    private PayTools.OnPayFinishListener mPayFinishListener;
    private PayTools.OnZfbPayListener mOnZfbPayListener;
    private PayTools.OnWxPayListener mOnWxPayListener;

    /**
     * Handles only the keyboard send action: it closes the keyboard and restores the read-only
     * prompt in place of the input box.
     */
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {

                // The keyboard is hidden through the window token of the edited view, and only
                // when an input method is active.
                InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                }
                // Brings the tap-to-comment label back and hides the edit box.
                mAddMyComment.setVisibility(View.VISIBLE);
                mEditCommentIn.setVisibility(View.GONE);


                // Returning true consumes the send action; any other action returns false so the
                // default handling still runs.
                return true;
            }
            return false;
        }
    };
    /**
     * Package counterpart of mCurrentGoods, set only by the package setUIData.
     */
    private DotCounterPackageDetail mCurrentGoodsPackage;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the activity here lets onGoCheck's clearStack close it later.
        ActivityStackManager.add2Stack(TAG, getActivity());
        // Registration is needed before any payment or refresh event is posted; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        mCommentListDatas = new ArrayList<>();
        mCMM = new ShopGoodsApi();
        mCDCM = new ShopManager();
        Bundle arguments = getArguments();
        // getArguments must not be null here; a missing goods id becomes -1 and a missing source
        // defaults to the market.
        mGoodsId = arguments.getLong("goodsid", -1);
        mFromWhere = arguments.getInt("fromWhere", FLAG_FROM_WHERE_CONTRACT_MARKET);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_contract_comment_all, container, false);


        // initUI must run before autoRefresh, since the refresh handler that loads data is
        // installed inside it.
        initUI(inflate);

        // autoRefresh fires onRefreshBegin, which resets the page to 1 and makes the first
        // request.
        mPtrFrame.autoRefresh();
        return inflate;
    }

    public void initUI(View v) {

        mContractImg = (ImageView) v.findViewById(R.id.contract_img);
        mNothingLayout = (LinearLayout) v.findViewById(R.id.market_my_contract_comment_nothing_layout);
        mPtrFrame = (PtrClassicFrameLayout) v.findViewById(R.id.refresh_view);
        mBack = (ImageView) v.findViewById(R.id.market_top_bar_left_back);
        mRightF = (ImageView) v.findViewById(R.id.market_top_bar_right);
        // The top-right button starts visible; the package setUIData hides it again.
        mRightF.setVisibility(View.VISIBLE);

        mGoBuyDialog = new GoBuyDialog(getActivity());
        // The confirm button buys whichever item is loaded, preferring the market goods and
        // falling back to the package.
        mGoBuyDialog.setConfirmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPriceClickListener1.OnPriceClick(v, mCurrentGoods == null ? mCurrentGoodsPackage : mCurrentGoods);
                mGoBuyDialog.dismiss();
            }
        });
        // 标题
        mTitle = (TextView) v.findViewById(R.id.market_top_bar_title_label);
        mCommentListView = (LoadMoreListView) v.findViewById(R.id.contract_list);
        mTitle.setText("全部评论");
        mAddMyComment = (TextView) v.findViewById(R.id.contract_input_tv);
        mEditCommentIn = (EditText) v.findViewById(R.id.contract_input_ed);
        mContractName = (TextView) v.findViewById(R.id.contract_name);
        mAddMyComment.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRightF.setOnClickListener(this);

        // The adapter shares mCommentListDatas, so it only needs notifyDataSetChanged after the
        // list changes.
        mCCA = new ContractCommentAdapter(getActivity(), mCommentListDatas);
        mCommentListView.setAdapter(mCCA);
        mEditCommentIn.setOnEditorActionListener(mEditorActionListener);
        // Installs the pull and load-more handlers.
        setRefresh();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.market_top_bar_left_back:
                getActivity().finish();
                break;
            case R.id.market_top_bar_right:
                // For packages mCurrentGoods is null and OnPriceClick returns at once on null; the
                // package flow hides this button anyway.
                mOnPriceClickListener1.OnPriceClick(v, mCurrentGoods);
                break;
            case R.id.contract_input_tv:


                // A guest is sent to log in, and nothing happens afterwards since both callbacks
                // are empty.
                if (!MyApplication.getInstance().isLogin()) {
                    LoginTools.getInstance(getActivity()).goLogin(getActivity(), new LoginTools.LoginCallBack() {
                        @Override
                        public void loginSuccess() {

                        }

                        @Override
                        public void loginFailed() {

                        }
                    });

                } else {

                    // Market goods win over the package when both exist: a package with buy=true
                    // and goods with buy=false gives false; with goods null the package value
                    // stands, and with neither it stays false.
                    boolean hasBuy = mCurrentGoodsPackage != null ? mCurrentGoodsPackage.buy : false;
                    hasBuy = mCurrentGoods != null ? mCurrentGoods.buy : hasBuy;
                    if (!hasBuy) {
                        mGoBuyDialog.show();
                        return;
                    } else {
                        String imgStr = null;
                        long goodsId = -1;
                        String contractName = null;
                        int conmentType = 1;
                        // Fields come from the object matching the source; the market branch needs
                        // mCurrentGoods loaded, the counter branch needs mCurrentGoodsPackage
                        // loaded.
                        if (mFromWhere == FLAG_FROM_WHERE_CONTRACT_MARKET) {
                            imgStr = mCurrentGoods.imgString;
                            goodsId = mCurrentGoods.goodsId;
                            contractName = mCurrentGoods.goodsName;
                        } else if (mFromWhere == FLAG_FROM_WHERE_CONTRACT_DOT_COUNTER) {
                            imgStr = mCurrentGoodsPackage.pkImg;
                            goodsId = mCurrentGoodsPackage.pkId;
                            contractName = mCurrentGoodsPackage.pkName;
                            // Comment type 2 marks a package review, 1 a market contract review.
                            conmentType = 2;
                        }

                        // Without an image the literal string "null" is passed on; otherwise only
                        // the last path segment is kept, so "a/b/c.png" becomes the fixed image
                        // host prefix plus "c.png".
                        String contractUrl = "null";
                        if (imgStr != null && !"".equals(imgStr)) {
                            String[] split = imgStr.split("/");
                            contractUrl = "https://admin.market.example/GI/" + split[split.length - 1];
                        }
                        // Hands id, name, image URL and comment type to the evaluate screen as
                        // extras.
                        Intent intent = new Intent(getActivity(), ContractEvaluateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("goodsid", goodsId);
                        bundle.putString("contractName", contractName);
                        bundle.putString("contractImg", contractUrl);
                        bundle.putInt("conmentType", conmentType);
                        intent.putExtras(bundle);
                        startActivity(intent);


                    }
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The two APIs take the same values in a different order: the market call sends id, page,
     * size, while the package call sends page, size, id.
     */
    private void refreshList() {
        switch (mFromWhere) {
            case FLAG_FROM_WHERE_CONTRACT_MARKET:
                mCMM.getGoodsDetail(MyApplication.getInstance().getAccess_token()
                        , mGoodsId
                        , mPageNumber
                        , mPageSize, this, ContractDetailNetBean.class, NET_REQUEST_CODE_GOOGS_DETAIL);
                break;
            case FLAG_FROM_WHERE_CONTRACT_DOT_COUNTER:
                mCDCM.getPackageHomePage(MyApplication.getInstance().getAccess_token()
                        , mPageNumber
                        , mPageSize
                        , mGoodsId, this, DotCounterPackageDetail.class, NET_REQUEST_CODE_GOOGS_DETAIL);
                break;

        }

    }

    @Override
    public void showData(ResponseData data) {
        // Only the two request codes declared above are handled; any other code is ignored.
        int requestCode = data.requestCode;
        if (requestCode == NET_REQUEST_CODE_GOOGS_DETAIL) {

            // The reply object is cast by mFromWhere, so the source must not change while a
            // request is in flight.
            if (mFromWhere == FLAG_FROM_WHERE_CONTRACT_MARKET) {

                ContractDetailNetBean dataObj = (ContractDetailNetBean) data.obj;
                // The spinner that started the request is stopped before ret is checked, so a
                // failed reply still ends the pull or load-more animation.
                if (mCurrentRefresh) {
                    mPtrFrame.refreshComplete();
                } else {
                    mCommentListView.onLoadMoreComplete();
                }
                // Only ret 0 reaches setUIData; on any other value the list stays as the refresh
                // left it.
                if (dataObj.ret == 0) {
                    if (DEBUG)
                        Log.i(TAG, "To");
                    setUIData(dataObj);
                }
            } else if (mFromWhere == FLAG_FROM_WHERE_CONTRACT_DOT_COUNTER) {
                DotCounterPackageDetail dataObj = (DotCounterPackageDetail) data.obj;
                if (mCurrentRefresh) {
                    mPtrFrame.refreshComplete();
                } else {
                    mCommentListView.onLoadMoreComplete();
                }
                if (dataObj.ret == 0) {
                    if (DEBUG)
                        Log.i(TAG, "To");
                    setUIData(dataObj);
                }

            }

        } else if (requestCode == NET_REQUEST_CODE_SAVE_COMMENT) {
            // The server message is toasted on both outcomes, and the input box is emptied only on
            // success.
            NetBean dataObj = (NetBean) data.obj;
            if (dataObj.ret == 0) {
                ToastUtil.showToast(getActivity(), dataObj.msg);
                mEditCommentIn.setText("");
            } else {
                ToastUtil.showToast(getActivity(), dataObj.msg);

            }

        }
    }

    /**
     * Request 51 is the same code OnWxPay passes to startActivityForResult.
     */
    public void onEventMainThread(PayEvent payEvent) {
        int request = payEvent.getRequest();
        if (request == 51) {
            // Clearing first and then autoRefresh reloads from page 1; a state of -1 also shows
            // the finish dialog.
            mCommentListDatas.clear();
            mPtrFrame.autoRefresh();

            if (payEvent.getState() == -1) {
                showFinishDialog();
            }

        }

    }

    public void onEventMainThread(MarketRefreshfEvent marketRefreshfEvent) {
        int state = marketRefreshfEvent.getState();

        // State 1 is posted by LoginSuccess after a login started from the buy flow. A package
        // reloads through its own API, as showData reads the reply by mFromWhere.
        if (state == 1) {
            mCommentListDatas.clear();
            if (mFromWhere == FLAG_FROM_WHERE_CONTRACT_DOT_COUNTER) {
                refreshList();
            } else {
                // This default detail call sends no page or size, and mPageNumber is left as it
                // was.
                mCMM.getGoodsDetailDefault(MyApplication.getInstance().getAccess_token()
                        , mGoodsId
                        , this, ContractDetailNetBean.class, NET_REQUEST_CODE_GOOGS_DETAIL);
            }
        }

    }

    /**
     * Package replies replace the whole list, matching onLoadMore not advancing the page for
     * packages.
     */
    private void setUIData(DotCounterPackageDetail obj) {
        List<ContractComment> items = obj.commentItems;


        mCurrentGoodsPackage = obj;
        String imgPath = mCurrentGoodsPackage.pkImg;
        // Same URL rule as the add-comment path, but an empty image path falls back to a fixed
        // literal; placeholder and error use the same drawable.
        String url = "iiii";
        if (imgPath != null && !"".equals(imgPath)) {
            String[] split = mCurrentGoodsPackage.pkImg.split("/");
            url = "https://admin.market.example/GI/" + split[split.length - 1];
        }

        Picasso.with(getActivity())
                .load(url)
                .placeholder(R.drawable.market_homepage_detail_compact_1)
                .error(R.drawable.market_homepage_detail_compact_1)
                .into(mContractImg);
        // Packages hide the top-right buy/view button.
        mRightF.setVisibility(View.GONE);

        mContractName.setText(mCurrentGoodsPackage.pkName);
        // Clears before filling, so a repeat of the same page never doubles rows; an empty reply
        // shows the empty layout.
        mCommentListDatas.clear();
        if (items.size() > 0) {
            mCommentListDatas.addAll(items);
            mCCA.notifyDataSetChanged();
            mNothingLayout.setVisibility(View.GONE);
        } else {
            mNothingLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Market replies are appended, so each load-more page adds to the rows already shown.
     */
    private void setUIData(ContractDetailNetBean obj) {
        List items = obj.items;
        mCurrentGoods = obj.goods;
        String s1 = mCurrentGoods.imgString;
        String url = "iiii";
        if (s1 != null && !"".equals(s1)) {
            String[] split = obj.goods.imgString.split("/");
            url = "https://admin.market.example/GI/" + split[split.length - 1];
        }

        Picasso.with(getActivity())
                .load(url)
                .placeholder(R.drawable.market_homepage_detail_compact_1)
                .error(R.drawable.market_homepage_detail_compact_1)
                .into(mContractImg);
        // Once bought, the top-right icon switches to the view-document image; it is not switched
        // back here.
        if (mCurrentGoods.buy) {
            mRightF.setImageResource(R.drawable.market_contract_see_doc);
        }
        mContractName.setText(mCurrentGoods.goodsName);
        // An empty page keeps the rows already loaded, and the empty layout appears only when
        // nothing has been loaded at all.
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ((List) mCommentListDatas).add(items.get(i));
            }
            mCCA.notifyDataSetChanged();
            mNothingLayout.setVisibility(View.GONE);
        } else if (mCommentListDatas.isEmpty()) {
            mNothingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setRefresh() {


        // Pull is allowed only when the list content is scrolled to its top, as judged by
        // PtrDefaultHandler.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks a pull refresh so showData stops the pull header, then drops old rows and
                // restarts at page 1 before requesting.
                mCurrentRefresh = true;
                mCommentListDatas.clear();
                mPageNumber = INIT_PAGE_NUMBER;
                refreshList();
                // 若已禁止加载更多, 则恢复为可加载
                if (mCommentListView.getIsSetNoLoad()) {
                    mCommentListView.setOkToLoad();
                }

            }

        });


        mCommentListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Keeps the existing rows. It marks the request so showData stops the load-more
                // footer instead of the pull header. Only market pages are appended, so only they
                // move on; a package reply replaces the whole list.
                mCurrentRefresh = false;
                if (mFromWhere == FLAG_FROM_WHERE_CONTRACT_MARKET) {
                    mPageNumber++;
                }
                refreshList();
            }
        });

    }

    /**
     * Posts state 1, which this fragment's own MarketRefreshfEvent handler receives to reload
     * after login.
     */
    private void LoginSuccess() {
        EventBus.getDefault().post(new MarketRefreshfEvent(1, -1));


    }

    /**
     * Supplies the actions for the payment-finished dialog.
     */
    @Override
    protected PayTools.OnPayFinishListener OnPayFinish() {
        return new PayTools.OnPayFinishListener() {

            @Override
            public void onGoCheck() {
                // Asks the home page to switch tab and then closes every stacked activity,
                // including this one's host.
                EventBus.getDefault().post(new MarketHomePageCutEvent(1));
                ActivityStackManager.clearStack();
            }

            @Override
            public void onContinue() {
            }
        };
    }

    /**
     * Starts the payment-entry activity with fixed mode, type and channel extras plus the goods
     * id; result code 51 ties the outcome back to the PayEvent handler.
     */
    protected PayTools.OnWxPayListener OnWxPay() {
        return new PayTools.OnWxPayListener() {
            @Override
            public void onWxPay(Goods currentDocument, String extra) {
                System.out.println("---210305 合同包评论页-我要购买--微信onWxPay");
                Intent intent = new Intent(getActivity(),
                        WXPayEntryActivity.class);
                intent.putExtra("payMode", "11");
                intent.putExtra("productType", "18");
                intent.putExtra("buyChannel", "12");
                intent.putExtra("productId", currentDocument.goodsId + "");
                intent.putExtra("accessToken", MyApplication.getInstance()
                        .getAccess_token());
                startActivityForResult(intent, 51);
            }
        };
    }

    /**
     * Holds the signed order string so the worker thread can read it.
     */
    String zfbSign;
    /**
     * Set by onZfbPay and compared in mHandler to decide whether to reload and report the result.
     */
    String requestCode1 = "";
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * Alipay result posted from the worker thread is handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Wraps the raw result map to read the result text and status code.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    L.e(resultInfo + ",ContractCommentFragment支付宝resultStatus==" + resultStatus);
                    // Only this request literal leads to a reload and a result message; any other
                    // stored code just logs.
                    if (requestCode1 == "MarketHomePageActivity.JUMP_WEBPAYVIEW_CODE") {
                        // The list reloads whatever the status, so a bought flag changed by the
                        // payment shows up.
                        mCommentListDatas.clear();
                        mPtrFrame.autoRefresh();

                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showFinishDialog();
                            L.e(resultInfo + ",ContractCommentFragment支付成功" + resultStatus);
                        } else {
                            ToastUtil.showToast(getActivity(), "支付失败");
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public PayTools.OnZfbPayListener OnZfbPay() {
        return new PayTools.OnZfbPayListener() {

            @Override
            public void onZfbPay(Goods currentDocument, String requestCode) {
                // Stored for mHandler, which runs after the asynchronous payment returns.
                requestCode1 = requestCode;
                // Builds an order number from type and id, then splits it with the price; a null
                // split aborts before any payment request.
                String orderNumber = AndroidUtil.createOrderNo(
                        currentDocument.getGoodsType(), null,
                        String.valueOf(currentDocument.goodsId));
                String[] parseNoCreate = AndroidUtil.parseNoCreate(
                        orderNumber, String.valueOf(currentDocument.price));
                if (parseNoCreate == null) {
                    return;
                }
                String access_token = MyApplication.getInstance()
                        .getAccess_token();
                String cut = String.valueOf(MyApplication.getInstance()
                        .getGroupChoose());

                // The order prefix picks the product type: SH gives 17, PK gives 18, DTV gives 19,
                // and any other prefix leaves it unset.
                Map<String, Object> aliMap = new HashMap<String, Object>();
                aliMap.put("access_token", access_token);
                aliMap.put("product_id", parseNoCreate[1]);
                if (parseNoCreate[0].equals("SH")) {
                    aliMap.put("product_type", "17");
                } else if (parseNoCreate[0].equals("PK")) {
                    aliMap.put("product_type", "18");
                } else if (parseNoCreate[0].equals("DTV")) {
                    aliMap.put("product_type", "19");
                }
                aliMap.put("pay_mode", "10");
                aliMap.put("buy_channel", "12");

                // Requests the signed order with fixed mode, type and channel codes and the goods
                // id as text.
                PayCommonUtil.getInstance().payCommon("10", "18", "12",
                        currentDocument.goodsId + "", access_token, null, new PayCommonUtil.PayResultListener() {
                            @Override
                            public void onSuccess(PayCommonBean netModel) {
                                //获取支付宝,微信支付请求成功

                                if (netModel.getRet() != null) {
                                    // Only ret "0" with a non-null prepay string goes on to pay; a
                                    // non-zero ret is only printed, and a null ret does nothing.
                                    if (netModel.getRet().equals("0")) {

                                        if (netModel.getPrepayStr() != null) {

                                            zfbSign = netModel.getPrepayStr();

                                            // payV2 blocks until the user finishes, so it runs on
                                            // a new thread and hands its result map back through
                                            // mHandler with what set to 1.
                                            Runnable payRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(getActivity());
                                                    System.out.println("合同包评论页支付宝sign : " + zfbSign + "  =====");
                                                    Map<String, String> result = alipay.payV2(zfbSign, true);
                                                    L.i("合同包评论页支付宝msp", result.toString());

                                                    Message msg = new Message();
                                                    msg.what = 1;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };

                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();

                                        }
                                    } else {
                                        System.out.println("合同包评论页PayCommonUtil,出错：" + netModel.getRet());
                                    }
                                }

                            }

                            @Override
                            public void onFail(Exception e) {
                                // A failed request shows a payment-failed toast.
                                System.out.println("合同包评论页PayCommonUtil,出错：" + e.getMessage());
                                ToastUtil.showToast(getActivity(), "支付失败");
                            }
                        });
            }
        };
    }

    /**
     * Shared entry for buying or opening an item, used by the top-right button and the go-buy
     * dialog.
     */
    protected MHPDocumentAdapter.OnPriceClickListener mOnPriceClickListener1 = new MHPDocumentAdapter.OnPriceClickListener() {
        @Override
        public void OnPriceClick(View view, Goods document) {

            // A null item, such as mCurrentGoods before a market reply arrives, is ignored.
            if (document == null) return;

            // A package has its id, price and name copied into the base Goods fields so PayTools
            // can treat it like goods, and gets type 9.
            if (document instanceof DotCounterPackageDetail) {
                DotCounterPackageDetail document1 = (DotCounterPackageDetail) document;
                document.goodsId = document1.pkId;
                document.price = document1.pkPrice;
                document.goodsName = document1.pkName;
                document.setGoodsType(9);
            } else if (document instanceof DotCounterLawFirmExtras) {
                document.setGoodsType(8);
            } else {
                document.setGoodsType(8);
            }

            boolean isLogin = MyApplication.getInstance().isLogin();

            // Stored in a field so goPay1 and the dialog callbacks below read the same object.
            mCurrentDocument = document;


            // Buys when the item is not yet bought or when isVipSetBuy forces a purchase;
            // otherwise offers to open the document.
            if (!mCurrentDocument.buy || mCurrentDocument.isVipSetBuy) {
                if (isLogin) {
                    goPay1(getActivity(), mCurrentDocument);
                    System.out.println("---210305 合同包评论页-我要购买");


                } else {
                    // After a successful login LoginSuccess posts a refresh event instead of
                    // paying straight away.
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
            } else {
                // An owned item offers two choices: the PC guide screen, or opening the file on
                // the phone through NOpenDocTools.
                MarketPayFinishCheckDialog finishCheckDialog = new MarketPayFinishCheckDialog(getActivity());
                finishCheckDialog.setPcOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PcOperationalGuideActivity.class);
                        getActivity().startActivity(intent);
                        finishCheckDialog.dismiss();

                    }
                });
                finishCheckDialog.setPhoneOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishCheckDialog.dismiss();
                        NOpenDocTools.getInstance(getActivity()).openDocFile(getActivity(), mCurrentDocument);
                    }
                });
                finishCheckDialog.show();


            }
        }
    };
    /**
     * Last item passed to OnPriceClick; goPay1 shows the pay dialog for this field, not for its
     * argument.
     */
    private Goods mCurrentDocument;

    /**
     * Builds fresh listeners, opens the pay dialog and registers each listener that is not null.
     */
    protected void goPay1(FragmentActivity context, Goods currentDocument) {
        mPayFinishListener = OnPayFinish();
        mOnZfbPayListener = OnZfbPay();
        mOnWxPayListener = OnWxPay();

        PayTools payTools = PayTools.getInstance(getActivity())
                .showDTBPayDialog(context, mCurrentDocument, true);
        if (mPayFinishListener != null) {
            payTools.setPayFinishListener(mPayFinishListener);
        }
        if (mOnZfbPayListener != null) {
            payTools.setOnZfbPayListener(mOnZfbPayListener);
        }
        if (mOnWxPayListener != null) {
            payTools.setOnWxPayListener(mOnWxPayListener);
        }

        // Clears the forced-purchase flag after the dialog opens; called from OnPriceClick, this
        // is the same object as mCurrentDocument.
        currentDocument.isVipSetBuy = false;
    }
}
