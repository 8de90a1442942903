/*
 * Shows the detail page of one contract template, chosen by the "goodsid" extra. It loads the
 * goods detail and the user's VIP data, then fills a header, a left preview column and a right
 * column of intro, author, comment and viewer sections, and keeps two TabLayouts in step with the
 * scroll position. checkBtnState picks the buttons, which open the contract, show a PayTools pay
 * dialog or start the DTB membership purchase. Alipay results reach mHandler and other completions
 * arrive as an EventBus PayFinishEvent; both reload with getData and, when mIsBuyDTB is set, show
 * the membership validity dialog. Scroll offsets in mHeightList are measured by addObservable each
 * time content is set, and switchTag and onScrollChanged depend on them.
 */
package com.dj.zfwx.client.activity.market;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.OperateInstructionActivity;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.bean.ContractDetailBean;
import com.dj.zfwx.client.activity.market.bean.ContractDetailMark;
import com.dj.zfwx.client.activity.market.bean.ContractDetailStateBean;
import com.dj.zfwx.client.activity.market.bean.ContractDownloadControl;
import com.dj.zfwx.client.activity.market.bean.DTBEndTimeBean;
import com.dj.zfwx.client.activity.market.bean.DTVIPInfo;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.HeightListObj;
import com.dj.zfwx.client.activity.market.bean.MarketShareNetBean;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.event.PayFinishEvent;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.market.view.EasyShareDialogNoWb;
import com.dj.zfwx.client.activity.market.view.MarketPayFinishDialog;
import com.dj.zfwx.client.activity.market.view.ObservableScrollView;
import com.dj.zfwx.client.activity.market.view.dialog.DTBBuyAginDialog;
import com.dj.zfwx.client.activity.market.view.dialog.PayDTBFinishDialog;
import com.dj.zfwx.client.activity.market.view.dialog.PropertyInfoDialog;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.callback.DataCallback;
import app.callback.ResponseCallback;
import app.api.ShopGoodsApi;
import app.api.ShopUserApi;
import app.api.StudyManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ContractDtailActivity extends ParentActivity implements OnClickListener,ObservableScrollView.ScrollViewListener {
    /**
     * Passed as the type to initRelevance: RELETYPE selects the related-template title and price
     * badge, and any other value selects the recommended ones.
     */
    private static final int RECOTYPE = 1;//推荐合同
    private static final int RELETYPE = 0;//关联合同
    /**
     * Share count at which goShare() and isGoShare stop opening the share dialog and show the
     * used-up dialog instead.
     */
    private final int SHARE_NUM = 10; //分享成功次数
    /**
     * Share count up to which isGoShare calls goShare(false, true); counts above it but below
     * SHARE_NUM call goShare(true, true).
     */
    private final int SHARE_NUM_GET_DIAN_MONEY = 5;
    /**
     * Stays -1 when neither the intent extra nor the bundle carries "goodsid"; every detail, like,
     * download-check and share request sends this value.
     */
    private long mGoodsId;//合同id
    public static final int BTN_STATE_0 = 0; //非VIP购买此模板
    public static final int BTN_STATE_1 = 1; // 购买VIP购买此模板
    public static final int BTN_STATE_2 = 2; // 编辑 查看
    /**
     * Set by checkBtnState on each detail load; the click handlers read it at click time, so they
     * always act on the latest load rather than on the state a view was built with.
     */
    private int mCurrentState = BTN_STATE_0;
    private ShopGoodsApi mManager;
    private ObservableScrollView mOsv;
    private LinearLayout mLeftContainer;
    private LinearLayout mRightContainer;
    private LinearLayout mRightFirst;
    private LinearLayout mRightSecond;
    private LinearLayout mRightThird;
    private LinearLayout mRightForth;
    private LinearLayout mRightFifth;
    private TextView mTvCheck;
    private TextView mTvEdit;
    
    private TabLayout mTabInner;
    private TabLayout mTabTop;

    private String[] mTabs ={"预览","简介","作者","评论","看过"};
    private List<Fragment> mFragmentList;
    private RelativeLayout mTopFirst;
    private ImageView mIvImage;
    private ImageView mIvMedia;
    private TextView mTvTitle;
    private TextView mTvNum;
    private TextView mTvUpload;
    private TextView mTvPrice;
    private TextView mTvDetail;
    /**
     * Flips on each setDetailText call for long text: it starts false, so the first call shows the
     * collapsed form and sets it true, and the next call expands.
     */
    private boolean mToggle;
    /**
     * Cleared the first time mHeightList.setHeight returns false, so the right column is hidden
     * only once and later re-measurements leave it alone.
     */
    private boolean mIsFirst=true;
    private ImageView mIvImageBg;
    /**
     * Screen y of mTabInner; set when it is first laid out and again on every scroll, and compared
     * with mTopLayoutHeight to decide whether the tab bar is pinned.
     */
    private int mTitleScrollY;
    /**
     * Created only when the goods has an audio path; released in onDestroy.
     */
    private IjkMediaPlayer mMediaPlayer;
    private String mMediaDataSource;
    private AnimationDrawable mAnim;
    private boolean mIsAudio;
    /**
     * Full header image URL, also handed to PicViewActivity when the header image is tapped.
     */
    private String mUrl;
    
    private ImageView mIvBack;
    private TextView mTitle;
    private ImageView mIvShare;
    /**
     * Rebuilt by initShare on each detail load, so it is null until the first load finishes;
     * goShare checks for null before showing it.
     */
    private EasyShareDialogNoWb mEasyShareDialog;
    private LinearLayout mFatherLayout;
    /**
     * Holds the screen positions recorded by addObservable; switchTag and onScrollChanged derive
     * their scroll targets and thresholds from these fields.
     */
    private HeightListObj mHeightList=new HeightListObj();
    /**
     * Set by onScrollChanged just before it selects a tab itself, so the next switchTag call
     * returns without scrolling and clears it.
     */
    private boolean mIsScrollTag;
    /**
     * Only assigned inside switchTag's preview branch, which takes mTitleScrollY when it is 0 and
     * resets it to 0 after scrolling.
     */
    private int mLastScrollY;
    private boolean mIsResume;
    /**
     * Screen y of mTabInner when it was measured, used as the zero point when the preview branch
     * restores a scroll offset.
     */
    private int mStartScrollY;
	private Goods mGoods;
	/**
	 * Share count last returned by senShareNum; it starts at 0, and isGoShare and goShare()
	 * compare it with the two share limits.
	 */
	private int mShareNum;
	private CommonShareDialog mShareFinishDialog;//分享成功框
	private PayTools.OnZfbPayListener mOnZfbPayListener;
	/**
	 * Keeps the request code of the last Alipay payment callback.
	 */
	String requestCode1 ="";
	/**
	 * Built lazily once and shared by senShareNum and goShare, so both show the same used-up
	 * dialog instance.
	 */
	private MarketPayFinishDialog.MarketPayFinishDialogInfo mNotShareDialogInfo;//不能分享弹框内容
    private MarketPayFinishDialog mNotShareDialog;//不能分享弹框
    private ContractDetailStateBean mDetailBean;//状态数据
	/**
	 * Copied from bean.free in checkBtnState; when true, goCheck opens the contract without the
	 * download-count check.
	 */
	private boolean mIsFree;//合同是否免费
	private PayTools.OnWxPayListener mOnWxPayListener;
	private ShopUserApi mCVIPManager;

    /**
     * Platform code sent when a share is reported; initShare maps dialog positions 2, 3 and 4 or 5
     * to 3, 1 and 2, and the QQ listener sets 1.
     */
    private int mSharePlatType;

    /**
     * Runs on the main thread and receives the Alipay result map that the payment thread posts as
     * what == 1; on success it reloads the page and, for a DTB purchase, fetches and shows the
     * membership dates.
     */
    private Handler mHandler = new Handler(){
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String strRet = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				
				// 判断支付结果
				L.e(strRet+",ContractDtailActivity支付宝resultStatus=="+resultStatus);
				if (TextUtils.equals(resultStatus, "9000")) {
					L.e(strRet+",ContractDtailActivity支付成功"+resultStatus);
					// 判断resultStatus 为“9000”则代表支付成功
					getData();
					// Only purchases started from editSkip set mIsBuyDTB, so only those fetch the
					// membership dates.
					if(mIsBuyDTB){
						mManager.getUserDtvDate(MyApplication.getInstance().getAccess_token(), new DataCallback() {

							@Override
							public void showData(ResponseData data) {
								if (data == null || data.jsonString == null) {
									return;
								}
								DTBEndTimeBean obj2 = (DTBEndTimeBean) data.obj;
								if (obj2 == null) {
									return;
								}
								if (obj2.ret == 0) {
									// The validity dialog appears only when both dates are
									// present; otherwise a successful response shows nothing.
									if(!TextUtils.isEmpty(obj2.startDate)&&!TextUtils.isEmpty(obj2.endDate)){
										PayDTBFinishDialog mPayFinishDialog = new PayDTBFinishDialog(ContractDtailActivity.this,
												"有效期："+obj2.startDate+"-"+obj2.endDate+"\n分享奖点币  成交得分红",
												new OnClickListener() {

													@Override
													public void onClick(View v) {
														// First button goes back to the market home page;
														// CLEAR_TOP removes the screens above an existing
														// instance of it.
														Intent mIntent = new Intent(ContractDtailActivity.this,
																MarketHomePageActivity.class);
														mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														startActivity(mIntent);
													}
												}, new OnClickListener() {

											@Override
											public void onClick(View v) {
												// Second button opens sharing, with the share count
												// deciding which dialog appears.
												isGoShare();
											}
										});
										mPayFinishDialog.show();
									}
								} else {
									showToast(obj2.msg);
								}
							}
						}, DTBEndTimeBean.class, 0);
					}

				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					ToastUtil.showToast(ContractDtailActivity.this,"支付失败");
				}
				break;
			}
		};
	};
	/**
	 * Filled asynchronously by getVip; goBuyDTB returns without action while it is still null.
	 */
	private DTVIPInfo mVipInfo;
	/**
	 * Set true by editSkip and false by checkSkip before any payment flow, so both payment
	 * completion paths know whether a DTB membership was bought.
	 */
	private boolean mIsBuyDTB;
	/**
	 * Taken from goods.hasDown when initMore builds the footer and set true by skipCheck; the mark
	 * button does nothing while it is false.
	 */
	private boolean mIsDown;
	
	/**
	 * Covers R.id.father with a progress dialog; each request that shows it cancels it in its own
	 * callback.
	 */
	public void showLoadingProgressBar() {
		this.showProgressBarDialog(R.id.father);
	}

	/**
	 * EventBus is registered before init so a PayFinishEvent can reach onEventMainThread;
	 * onDestroy unregisters it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_detail_good);
		EventBus.getDefault().register(this);
		init();
	}

	/**
	 * Order matters: views must be found before listeners are attached, and initData must create
	 * mManager and read mGoodsId before getData uses them.
	 */
	private void init() {
		initView();
		addListener();
		initData();
		getData();
	}

	private void initView() {
		initStatusBar();
		findView();
		initViewData();
		initTabLayout();
	}

	/**
	 * Registers one-shot layout listeners on eight views, each with its own key for
	 * mHeightList.setHeight; setData and setDetailText call it again whenever content changes the
	 * layout.
	 */
	private void addObservable() {
		addObservable(mTabTop, 273);
		addObservable(mTabInner, 546);
		addObservable(mRightFirst, 819);
		addObservable(mRightSecond, 1092);
		addObservable(mRightThird, 1365);
		addObservable(mRightForth, 1638);
		addObservable(mTopFirst, 1911);
		addObservable(mLeftContainer, 2184);
	}

	private void addObservable(final View view, final int state) {

		// The listener removes itself on its first layout pass, so each registration records
		// exactly one position.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				// Stores the view's screen y under its key; the boolean result decides below
				// whether the right column is hidden.
				boolean setHeight = mHeightList.setHeight(location[1], state);
				// 546 is the key used for mTabInner, whose measured position becomes both the
				// scroll zero point and the current title position.
				if (state == 546) {
					mStartScrollY = location[1];
					mTitleScrollY = location[1];
				}
				// On the first failed setHeight the right column is hidden, so the page opens on
				// the preview column alone.
				if (!setHeight && mIsFirst) {
					mRightContainer.setVisibility(View.GONE);
					mIsFirst = false;
				}
			}
		});
	}

	/**
	 * All clicks go to onClick, and the scroll listener drives onScrollChanged.
	 */
	private void addListener() {
		mTvEdit.setOnClickListener(this);
		mTvCheck.setOnClickListener(this);
		mIvMedia.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mIvShare.setOnClickListener(this);
		mIvImage.setOnClickListener(this);
		mOsv.setScrollViewListener(this);
	}

	private void initStatusBar() {
		RelativeLayout title = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
		AndroidUtil.setStatusBar(this);
	}

	private void findView() {
		mIvBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
		mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
		mIvShare = (ImageView) findViewById(R.id.market_top_bar_right);
		
		mFatherLayout = (LinearLayout) findViewById(R.id.ll_father);
		mOsv = (ObservableScrollView) findViewById(R.id.osv);
		mTopFirst = (RelativeLayout) findViewById(R.id.rl_top_first);
		mIvImage = (ImageView) findViewById(R.id.iv_video_image);
		mIvImageBg = (ImageView) findViewById(R.id.iv_video_bg);
		mIvMedia = (ImageView) findViewById(R.id.iv_media);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvNum = (TextView) findViewById(R.id.tv_num);
		mTvUpload = (TextView) findViewById(R.id.tv_upload_date);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTvCheck = (TextView) findViewById(R.id.tv_check);
		mTvEdit = (TextView) findViewById(R.id.tv_edit);
		mTvDetail = (TextView) findViewById(R.id.tv_detail);

		mTabInner = (TabLayout) findViewById(R.id.tab_inner);
		mTabTop = (TabLayout) findViewById(R.id.tab_top);
		mLeftContainer = (LinearLayout) findViewById(R.id.ll_left);
		mRightContainer = (LinearLayout) findViewById(R.id.ll_right);
		mRightFirst = (LinearLayout) findViewById(R.id.ll_right_first);
		mRightSecond = (LinearLayout) findViewById(R.id.ll_right_second);
		mRightThird = (LinearLayout) findViewById(R.id.ll_right_third);
		mRightForth = (LinearLayout) findViewById(R.id.ll_right_forth);
		mRightFifth = (LinearLayout) findViewById(R.id.ll_right_fifth);
	}

	private void initViewData() {
		mIvBack.setImageResource(R.drawable.img_market_detail_back);
		mIvShare.setImageResource(R.drawable.img_market_detail_share);
		mIvShare.setVisibility(View.VISIBLE);
		mTitle.setText("合同详情");
	}

	/**
	 * Both tab bars get the same five tabs tagged 0 to 4, because the listeners read getTag as the
	 * section index and mirror it to the other bar; adding a tab to only one bar would break the
	 * mirroring.
	 */
	private void initTabLayout() {
		// 动态添加间隔
		LinearLayout linearLayout = (LinearLayout) mTabInner.getChildAt(0);
		linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);// 设置分割线显示在中间
		linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_market_tab_layout_divider));

		LinearLayout linearLayoutTop = (LinearLayout) mTabTop.getChildAt(0);
		linearLayoutTop.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);// 设置分割线显示在中间
		linearLayoutTop.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_market_tab_layout_divider));

		mTabInner.addTab(mTabInner.newTab().setText("预览").setTag(0));
		mTabInner.addTab(mTabInner.newTab().setText("简介").setTag(1));
		mTabInner.addTab(mTabInner.newTab().setText("作者").setTag(2));
		mTabInner.addTab(mTabInner.newTab().setText("评论").setTag(3));
		mTabInner.addTab(mTabInner.newTab().setText("看过").setTag(4));

		mTabTop.addTab(mTabTop.newTab().setText("预览").setTag(0));
		mTabTop.addTab(mTabTop.newTab().setText("简介").setTag(1));
		mTabTop.addTab(mTabTop.newTab().setText("作者").setTag(2));
		mTabTop.addTab(mTabTop.newTab().setText("评论").setTag(3));
		mTabTop.addTab(mTabTop.newTab().setText("看过").setTag(4));

		// A selection on the inner bar is mirrored to the top bar and then scrolls. A selection on
		// the top bar only mirrors back to the inner bar, which then runs this listener, so
		// switchTag runs once per user choice.
		TabLayout.OnTabSelectedListener innerListener = new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int position = (int) tab.getTag();
				// The isSelected check stops the two bars from selecting each other in a loop.
				if (!mTabTop.getTabAt(position).isSelected()) {
					mTabTop.getTabAt(position).select();
				}
				switchTag(position);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// 在一个已经被选中的Tab被再次选中时调用
				int position = (int) tab.getTag();
				if (!mTabTop.getTabAt(position).isSelected()) {
					mTabTop.getTabAt(position).select();
				}
			}
		};
		mTabInner.setOnTabSelectedListener(innerListener);
		// The top bar's reselect handler also calls switchTag, so tapping the tab that is already
		// highlighted while pinned scrolls to its section again.
		mTabTop.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int position = (int) tab.getTag();
				if (!mTabInner.getTabAt(position).isSelected()) {
					mTabInner.getTabAt(position).select();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				int position = (int) tab.getTag();
				if (!mTabInner.getTabAt(position).isSelected()) {
					mTabInner.getTabAt(position).select();
				}
				switchTag(position);
			}
		});
	}

	/**
	 * Position 0 shows the preview column; positions 1 to 4 show the right column and scroll to
	 * child top minus mTopFirstHeight minus (mFirstChildHeight minus mInnerLayoutHeight). With
	 * mSecondChildHeight 1500, mTopFirstHeight 200, mFirstChildHeight 900 and mInnerLayoutHeight
	 * 600, the target is 1500 - 200 - 300 = 1000.
	 */
	private void switchTag(int position) {
		// A tab selected by onScrollChanged only highlights, so this consumes the flag and skips
		// scrolling that would fight the user's own scroll.
		if (mIsScrollTag) {
			mIsScrollTag = false;
			return;
		}
		switch (position) {
			case 0:
				// mLastScrollY is reset to 0 at the end of this branch, so on entry it takes the
				// current tab bar position.
				if (mLastScrollY == 0) mLastScrollY = mTitleScrollY;
				mLeftContainer.setVisibility(View.VISIBLE);
				mRightContainer.setVisibility(View.GONE);
				// With the tab bar pinned, the view jumps to the preview column's first offset;
				// otherwise it restores the distance already scrolled, e.g. start 800 and current
				// 600 give scrollTo(0, 200).
				if (mLastScrollY <= mHeightList.mTopLayoutHeight)
					mOsv.scrollTo(0,mHeightList.mLeftFirstHeight - mHeightList.mTopFirstHeight - (mHeightList.mFirstChildHeight - mHeightList.mInnerLayoutHeight));
				else
					mOsv.scrollTo(0, mStartScrollY - mLastScrollY);
				mLastScrollY = 0;
				break;
			case 1:
				mRightContainer.setVisibility(View.VISIBLE);
				mLeftContainer.setVisibility(View.GONE);
				// The intro section scrolls only while the tab bar is pinned; otherwise the view
				// stays where it is.
				if (mTitleScrollY <= mHeightList.mTopLayoutHeight)
					mOsv.smoothScrollTo(0, mHeightList.mFirstChildHeight - mHeightList.mTopFirstHeight - (mHeightList.mFirstChildHeight - mHeightList.mInnerLayoutHeight));
				break;
			case 2:
				mRightContainer.setVisibility(View.VISIBLE);
				mLeftContainer.setVisibility(View.GONE);
				mOsv.smoothScrollTo(0, mHeightList.mSecondChildHeight - mHeightList.mTopFirstHeight - (mHeightList.mFirstChildHeight - mHeightList.mInnerLayoutHeight));
				break;
			case 3:
				mRightContainer.setVisibility(View.VISIBLE);
				mLeftContainer.setVisibility(View.GONE);
				mOsv.smoothScrollTo(0, mHeightList.mThirdChildHeight - mHeightList.mTopFirstHeight - (mHeightList.mFirstChildHeight - mHeightList.mInnerLayoutHeight));
				break;
			case 4:
				mRightContainer.setVisibility(View.VISIBLE);
				mLeftContainer.setVisibility(View.GONE);
				mOsv.smoothScrollTo(0, mHeightList.mForthChildHeight - mHeightList.mTopFirstHeight - (mHeightList.mFirstChildHeight - mHeightList.mInnerLayoutHeight));
				break;
		}
	}

	/**
	 * Reads "goodsid" as a long extra and falls back to the bundle; both default to -1.
	 */
	private void initData() {
		mManager = new ShopGoodsApi();
		mCVIPManager = new ShopUserApi();
        mGoodsId = getIntent().getLongExtra("goodsid", -1);
        Bundle bundle = getIntent().getExtras();
        if(mGoodsId == -1){
            mGoodsId = bundle.getLong("goodsid", -1);
        }
	}

	/**
	 * The detail request and the VIP request are independent and may finish in either order; only
	 * the detail request shows the progress dialog, and mVipInfo is read only later on click.
	 */
	private void getData() {
		showLoadingProgressBar();
		mManager.getGoodsDetailDefault(MyApplication.getInstance().getAccess_token(), mGoodsId, new DataCallback() {
			@Override
			public void showData(ResponseData data) {
				cancelProgressBarDialog();
				setData(data);
			}
		}, ContractDetailBean.class, 0);

		mCVIPManager.getVip(MyApplication.getInstance().getAccess_token(), new DataCallback() {

			@Override
			public void showData(ResponseData data) {
				setVipData(data);
			}
		}, DTVIPInfo.class, 0);
	}

	/**
	 * Null responses, missing JSON or a missing bean are ignored; ret 0 renders the page and any
	 * other ret shows the server message.
	 */
	private void setData(ResponseData data) {
		if (data == null || data.jsonString == null) {
			return;
		}
		ContractDetailBean obj = (ContractDetailBean) data.obj;
		if (obj == null) {
			return;
		}
		if (obj.ret == 0) {
			setData(obj);
		} else {
			showToast(obj.msg);
		}
	}

	/**
	 * Keeps the VIP bean without checking ret; goBuyDTB later validates vipList.
	 */
	private void setVipData(ResponseData data) {
		if (data == null || data.jsonString == null) {
			return;
		}
		DTVIPInfo obj = (DTVIPInfo) data.obj;
		if (obj == null) {
			return;
		}
		mVipInfo = obj;
	}

	/**
	 * setTopData must run first, because it writes bean.currentState and initMore in setLeftData
	 * reads it. Measuring runs after content is set, then the view scrolls to the top and the root
	 * becomes visible.
	 */
	private void setData(ContractDetailBean bean) {
		setTopData(bean);
		setBottomData(bean);
		addObservable();
		mOsv.scrollTo(0,0);
		mFatherLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns before anything else when goods is null, leaving the buttons, share dialog and
	 * header unchanged and bean.currentState at its default.
	 */
	private void setTopData(ContractDetailBean bean) {
		final ContractDetailBean.Goods goods = bean.goods;
		if(goods==null){
			return;
		}
		mGoods = new Goods();
		mGoods.goodsId = goods.goodsId;
		mGoods.goodsName = goods.goodsName;
		// A price that is not a number makes parseDouble throw and stops the page from rendering.
		mGoods.price = Double.parseDouble(goods.price);
		mDetailBean = new ContractDetailStateBean();
		mDetailBean.free = bean.free;
		mDetailBean.isVip = bean.isVip;
		mDetailBean.hasDown = goods.hasDown;
		mDetailBean.resmain = bean.resmain;
		mCurrentState = checkBtnState(mDetailBean);
		setBtnState(mCurrentState);
		// Stored on the bean so initMore can pick the matching footer layout.
		bean.currentState = mCurrentState;

		EasyShareDialogNoWb.ShareDialogBean shareDialogBean = new EasyShareDialogNoWb.ShareDialogBean(this);
		shareDialogBean.context = ContractDtailActivity.this;
		shareDialogBean.sharedUrl = bean.url;
		shareDialogBean.shareImg = bean.shareImg;
		shareDialogBean.shareTile = bean.shareTitle;
		shareDialogBean.shareContent = bean.shareSubTitle;
		initShare(shareDialogBean);
		// When both paths are present the audio call runs second, overwrites mMediaDataSource and,
		// once prepared, sets mIsAudio so play() toggles audio instead of opening the video
		// player.
		initVideoPlayer(goods.videoPathString);
		initAudioPlayer(goods.audioPathString);
		if (!TextUtils.isEmpty(goods.imgPath)) {
			String imgPath = goods.imgPath;
			// Keeps only the text after the last slash of imgPath; a path without a slash gives
			// lastIndexOf -1, so the whole path is used.
			mUrl = "https://images.example/GI/" + imgPath.substring(imgPath.lastIndexOf("/") + 1);
			Picasso.with(this).load(mUrl).placeholder(R.drawable.market_homepage_detail_compact_1)
					.error(R.drawable.market_homepage_detail_compact_1).into(mIvImage);
		}
		mTvTitle.setText(goods.goodsName);
		mTvNum.setText("编号：" + goods.goodsSn);
		// Keeps the part of createTime before "T" and turns dashes into dots, e.g.
		// "yyyy-MM-ddTHH:mm" becomes "yyyy.MM.dd"; a value without "T" makes substring throw.
		mTvUpload.setText(goods.createTime.substring(0, goods.createTime.indexOf("T")).replace("-", "."));
		// The price is truncated to a whole number, so "19.9" shows as "¥19".
		mTvPrice.setText("¥" + (int) Double.parseDouble(goods.price));

		// 文本特殊处理
		setDetailText(mTvDetail, goods.highlight);
	}

	/**
	 * Prepares the stream asynchronously; only onPrepared sets mAnim and mIsAudio, so play()
	 * treats the media as video until preparation finishes.
	 */
	private void initAudioPlayer(String mediaDataSource) {
		if (TextUtils.isEmpty(mediaDataSource)){
			return;
		}
		mIvImageBg.setVisibility(View.VISIBLE);
		// With media present the header image ignores taps, so goCheckPic is not reached and only
		// the media icon responds.
		mIvImage.setClickable(false);
		mMediaDataSource = mediaDataSource;
		mMediaPlayer = new IjkMediaPlayer();
		try {
			mMediaPlayer.setDataSource(mMediaDataSource);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			showToast("异常");
		}
		mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer iMediaPlayer) {
				// Pauses right after preparing so nothing plays until the user taps the media
				// icon.
				mMediaPlayer.pause();
				mIvMedia.setVisibility(View.VISIBLE);
				mIvMedia.setBackgroundResource(R.drawable.anim_market_audio);
				mAnim = (AnimationDrawable) mIvMedia.getBackground();
				mIsAudio = true;
			}
		});
		mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer iMediaPlayer) {
				if (mAnim != null) {
					mAnim.stop();
				}
			}
		});
	}

	/**
	 * Creates no player; play() hands mMediaDataSource to the full-screen player activity.
	 */
	private void initVideoPlayer(String mediaDataSource) {
		if (TextUtils.isEmpty(mediaDataSource)){
			return;
		}
		mIvImageBg.setVisibility(View.VISIBLE);
		mIvImage.setClickable(false);
		mMediaDataSource = mediaDataSource;
		mIvMedia.setVisibility(View.VISIBLE);
		mIvMedia.setBackgroundResource(R.drawable.img_contract_detail_video);
		mIsAudio = false;
	}

	/**
	 * State 2 shows "查看" and "编辑". State 1 shows only "购买此模板", filled. Any other value shows an
	 * outlined "购买此模板" beside a filled "购买点同宝".
	 */
	private void setBtnState(int state) {
		if (state == BTN_STATE_2) {
			mTvCheck.setText("查看");
			mTvCheck.setVisibility(View.VISIBLE);
			mTvCheck.setBackgroundResource(R.drawable.img_contract_detail_check_bg);
			mTvCheck.setTextColor(getResources().getColor(R.color.contract_detail_vip_buy));
			mTvEdit.setText("编辑");
			mTvEdit.setVisibility(View.VISIBLE);
			mTvEdit.setBackgroundResource(R.drawable.img_contract_detail_check_bg);
			mTvEdit.setTextColor(getResources().getColor(R.color.contract_detail_vip_buy));
		} else if (state == BTN_STATE_1) {
			mTvCheck.setText("购买此模板");
			mTvCheck.setVisibility(View.VISIBLE);
			mTvCheck.setBackgroundResource(R.drawable.shape_market_detail_buy);
			mTvCheck.setTextColor(Color.WHITE);
			mTvEdit.setVisibility(View.GONE);
		} else {
			mTvCheck.setText("购买此模板");
			mTvCheck.setVisibility(View.VISIBLE);
			mTvCheck.setBackgroundResource(R.drawable.shape_market_detail_vip_buy);
			mTvCheck.setTextColor(getResources().getColor(R.color.contract_detail_vip_buy));

			mTvEdit.setText("购买点同宝");
			mTvEdit.setVisibility(View.VISIBLE);
			mTvEdit.setBackgroundResource(R.drawable.shape_market_detail_buy);
			mTvEdit.setTextColor(Color.WHITE);
		}
	}

	private void setBottomData(ContractDetailBean bean) {
		setLeftData(bean);
		setRightData(bean);
	}

	/**
	 * Text over 36 characters alternates between collapsed and expanded. Collapsed is the first 32
	 * characters plus "...▼" and expanded is the full text plus "   ▲". Either way the last 4
	 * characters form the clickable marker, which calls this method again to flip the state.
	 */
	private void setDetailText(TextView tvDetail, final String detail) {
		if (detail.length() > 36) {
			String detailData;
			if (mToggle) {
				detailData = detail + "   ▲";
				mToggle = false;
			} else {
				detailData = detail.substring(0, 32) + "...▼";
				mToggle = true;
			}
			SpannableString sp = new SpannableString(detailData);
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					setDetailText(tvDetail, detail);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false);
				}
			};
			tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
			// Both suffixes are 4 characters long, so the span always covers exactly the marker,
			// e.g. characters 32 to 35 of a 36-character collapsed string.
			sp.setSpan(clickableSpan, detailData.length() - 4, detailData.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			tvDetail.setText(sp);
		} else {
			tvDetail.setText(detail);
		}
		// Expanding or collapsing changes the header height and moves every section, so the stored
		// positions are cleared and measured again.
		mHeightList.clearData();
		addObservable();
	}

	/**
	 * The contract preview appears only when the goods has content; the related and recommended
	 * lists are added either way.
	 */
	private void setLeftData(ContractDetailBean bean) {
		mLeftContainer.removeAllViews();
		if (bean.goods != null && !TextUtils.isEmpty(bean.goods.content)) {
			mLeftContainer.addView(initGoodsSn("编号：" + bean.goods.goodsSn));
			mLeftContainer.addView(initPreview(bean.goods.content));
			ContractDetailBean.Goods goods = bean.goods;
			mLeftContainer.addView(initMore(bean.currentState, goods.wordsNum, goods.useNum, goods.loveNum, goods.isLoved, goods.hasDown));
		}
		setBottomList(mLeftContainer, bean);
	}

    /**
     * Each section is replaced only when its data is present, otherwise the previous view stays;
     * the fifth container is always cleared and refilled.
     */
    private void setRightData(ContractDetailBean bean) {
        if (bean.goods != null) {
            mRightFirst.removeAllViews();
            mRightFirst.addView(initIntro(bean.goods, bean.authorList));
        }
        if (bean.authorList != null) {
            mRightSecond.removeAllViews();
            mRightSecond.addView(initAuthor(bean.authorList));
        }
        if (bean.goods != null && bean.items != null) {
			mRightThird.removeAllViews();
			mRightThird.addView(initCommond(bean.goods, bean.items, bean.allTags));
        }
		if (bean.goods!=null&&bean.userList != null) {
            mRightForth.removeAllViews();
            mRightForth.addView(initUsed(bean.goods, bean.userList));
        }
        mRightFifth.removeAllViews();
        setBottomList(mRightFifth, bean);
    }

	/**
	 * Null or empty lists add nothing, so a container may end up empty.
	 */
	private void setBottomList(LinearLayout container, ContractDetailBean bean) {
		if (bean.relevantGoodsList != null && bean.relevantGoodsList.size() > 0) {
			container.addView(initRelevance(bean.relevantGoodsList, RELETYPE));
		}
		if (bean.recommendedGoodsList != null && bean.recommendedGoodsList.size() > 0) {
			container.addView(initRelevance(bean.recommendedGoodsList, RECOTYPE));
		}
	}

	/**
	 * Renders the contract HTML with no base URL; text autosizing is used from KitKat on and the
	 * normal layout before it.
	 */
	private View initPreview(String content) {
		View v = View.inflate(this, R.layout.item_market_contract_browser_content, null);
		WebView webView = (WebView) v.findViewById(R.id.web_view);
		webView.setBackgroundColor(Color.WHITE);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		return v;
	}

	private View initGoodsSn(String sn) {
		View v = View.inflate(this, R.layout.item_market_contract_browser, null);
		v.setBackgroundColor(Color.WHITE);
		TextView tvNum = (TextView) v.findViewById(R.id.tv_num);
		tvNum.setText(sn);
		return v;
	}

	/**
	 * 简介栏目
	 */
	private View initIntro(ContractDetailBean.Goods goods, List<ContractDetailBean.Author> authorList) {
		// Joins the suitable uses with "、", so ["A","B","C"] becomes "A、B、C" and a null list
		// leaves the field empty. The card row gets one 250 by 100 pixel image per author, loaded
		// from userAutograph when it is set.
		View v = View.inflate(this, R.layout.item_market_intro, null);
		LinearLayout llApply = (LinearLayout) v.findViewById(R.id.ll_apply);
		TextView tvApply = (TextView) v.findViewById(R.id.tv_apply);
		LinearLayout llCase = (LinearLayout) v.findViewById(R.id.ll_case);
		TextView tvCase = (TextView) v.findViewById(R.id.tv_case);
		LinearLayout llDetail = (LinearLayout) v.findViewById(R.id.ll_detail);
		TextView tvDetail = (TextView) v.findViewById(R.id.tv_detail);
		LinearLayout llCard = (LinearLayout) v.findViewById(R.id.ll_card);

		String apply = "";
		if(goods.goodsSuitables!=null) {
			for (int i = 0; i < goods.goodsSuitables.size(); i++) {
				apply +=goods.goodsSuitables.get(i);
				if(i!=goods.goodsSuitables.size()-1){
					apply +="、";
				}
			}
		}
		tvApply.setText(apply);
		tvCase.setText(goods.goodsCase);
		tvDetail.setText(goods.goodsInfo);

		if(authorList != null && authorList.size() > 0) {
			llCard.setVisibility(View.VISIBLE);
			for(int i = 0; i < authorList.size(); i++) {
				ImageView authorIv = new ImageView(this);
				ViewGroup.LayoutParams authorParam = new ViewGroup.LayoutParams(250,100);
				authorIv.setLayoutParams(authorParam);
				String userAutograph = authorList.get(i).userAutograph;
				if(!TextUtils.isEmpty(userAutograph)) {
					Picasso.with(this).load(userAutograph).into(authorIv);
				}
				llCard.addView(authorIv);
			}
		}

		return v;
	}

	/**
	 * Builds the footer under the preview for the given state, but its two buttons call checkSkip
	 * and editSkip with mCurrentState at click time. Counts are written by view id: wordsNum to
	 * used_num, useNum to download_num and loveNum to marked_num.
	 */
	private View initMore(int state, String wordsNum, String useNum, String loveNum, int isLoved, boolean isDown) {
		View v = View.inflate(this, R.layout.item_market_detail_more, null);
		TextView tvBuy = (TextView) v.findViewById(R.id.tv_buy);
		TextView tvBuyDTB = (TextView) v.findViewById(R.id.tv_buy_dtb);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView tvUse = (TextView) v.findViewById(R.id.used_num);
		TextView tvDown = (TextView) v.findViewById(R.id.download_num);
		TextView tvMark = (TextView) v.findViewById(R.id.marked_num);
		if (state == BTN_STATE_2) {
			tvContent.setVisibility(View.GONE);
			tvBuy.setText("查看全部");
			tvBuy.setTextColor(getResources().getColor(R.color.contract_detail_web_more));
			tvBuy.setBackgroundColor(Color.WHITE);
			tvBuy.setVisibility(View.VISIBLE);
			tvBuyDTB.setVisibility(View.GONE);
		} else if(state == BTN_STATE_1){
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText("您今天已查看25份模板，请明天使用，若继续使用请选择");
			tvBuy.setVisibility(View.VISIBLE);
			tvBuy.setText("购买此模板");
			tvBuy.setTextColor(Color.WHITE);
			tvBuy.setBackgroundResource(R.drawable.shape_market_detail_buy);
			tvBuyDTB.setVisibility(View.GONE);
		}else{
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText("购买后可查看全文");
			tvBuy.setVisibility(View.VISIBLE);
			tvBuy.setText("购买此模板");
			tvBuy.setTextColor(getResources().getColor(R.color.contract_detail_vip_buy));
			tvBuy.setBackgroundResource(R.drawable.shape_market_detail_vip_buy);
			tvBuyDTB.setVisibility(View.VISIBLE);
			tvBuyDTB.setText("购买点同宝");
			tvBuyDTB.setTextColor(Color.WHITE);
			tvBuyDTB.setBackgroundResource(R.drawable.shape_market_detail_buy);
		}
		tvBuy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkSkip(mCurrentState);
			}
		});

		tvBuyDTB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				System.out.println("230808--- 点击2 购买点同宝");
				editSkip(mCurrentState);
			}
		});
		// isLoved 1 shows the mark as selected and colored; any other value leaves it unselected.
		if (isLoved == 1) {
			tvMark.setSelected(true);
			tvMark.setTextColor(getResources().getColor(R.color.contract_detail_mark));
		} else {
			tvMark.setSelected(false);
		}
		
		// The mark button below reads this field when tapped, so a later skipCheck also enables
		// marking.
		mIsDown = isDown;
		tvMark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mIsDown){
					// When logged out, the login dialog reloads the page on success and the
					// selection is left unchanged.
					if(!MyApplication.getInstance().isLogin()){
						showLoginDialog(new InterfaceForJump() {

							@Override
							public void viewRefresh() {
								getData();

							}
						});
						return;
					}
					TextView tv = (TextView) v;
					// The selection flips before the request, and its new value chooses between
					// like and unlike.
					tv.setSelected(!tv.isSelected());
					if (tv.isSelected()) {
						setMark(tv);
					} else {
						removeMark(tv);
					}
				}
			}
		});
		tvUse.setText(wordsNum);
		tvDown.setText(useNum);
		tvMark.setText(loveNum);
		return v;
	}

	/**
	 * Shows tag rows, the first comment and a "查看更多" link, or a no-data view when items is empty.
	 * It assumes items and tags are non-null, which setRightData checks only for items.
	 */
	private View initCommond(ContractDetailBean.Goods goods, List<ContractDetailBean.CommentItems> items, List<ContractDetailBean.Comment> tags) {
		View v = View.inflate(this, R.layout.item_market_command, null);
		ImageView ivImage = (ImageView) v.findViewById(R.id.iv_icon);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		ivImage.setBackgroundResource(R.drawable.img_contract_detail_title_comment);
		tvTitle.setText("评论");
		LinearLayout llContainer = (LinearLayout) v.findViewById(R.id.ll_container);
		llContainer.removeAllViews();
		if (items.size() > 0) {
			int num;
			// At most 3 rows of 3 tags are shown; up to 9 tags use ceil(size / 3) rows, e.g. 7
			// tags give ceil(2.33) = 3 rows, and the last row holds one tag.
			if (tags.size() > 9) {
				num = 3;
			} else {
				double d = tags.size() / 3.0;
				num = (int) Math.ceil(d);
			}

			for (int i = 0; i < num; i++) {
				View header = View.inflate(this, R.layout.item_market_command_title, null);
				TextView tvFirst = (TextView) header.findViewById(R.id.tv_first);
				TextView tvSecond = (TextView) header.findViewById(R.id.tv_second);
				TextView tvThird = (TextView) header.findViewById(R.id.tv_third);
				// Since rows = ceil(size / 3), i * 3 is always below the tag count, so the first
				// cell of each row needs no bounds check; the other two are checked and set
				// INVISIBLE to keep the spacing.
				int number = i * 3;
				tvFirst.setVisibility(View.VISIBLE);
				tvFirst.setText(setTag(tags.get(number).tagName, tags.get(number).count));
				number += 1;
				if (number < tags.size()) {
					tvSecond.setText(setTag(tags.get(number).tagName, tags.get(number).count));
					tvSecond.setVisibility(View.VISIBLE);
				} else {
					tvSecond.setVisibility(View.INVISIBLE);
				}
				number += 1;
				if (number < tags.size()) {
					tvThird.setText(setTag(tags.get(number).tagName, tags.get(number).count));
					tvThird.setVisibility(View.VISIBLE);
				} else {
					tvThird.setVisibility(View.INVISIBLE);
				}
				llContainer.addView(header);
			}

			// Only the first comment is shown inline; the full list opens in CommentListActivity.
			ContractDetailBean.CommentItems commentItems = items.get(0);
			View commandList = View.inflate(this, R.layout.item_market_command_list, null);
			LinearLayout ll = (LinearLayout) commandList.findViewById(R.id.ll_fa);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
			layoutParams.setMargins(0,0,0,0);
			ll.setLayoutParams(layoutParams);
			if (!TextUtils.isEmpty(commentItems.photo)) {
				Picasso.with(this).load("https://photos.example/photo/" + commentItems.photo).transform(new CircleTransform())
						.placeholder(R.drawable.voice_main_expert_load).
						error(R.drawable.voice_main_expert_load).into((ImageView) commandList.findViewById(R.id.iv_photo));
			}
			((TextView) commandList.findViewById(R.id.tv_name)).setText(commentItems.realName);
			((RatingBar) commandList.findViewById(R.id.rv_star)).setRating(commentItems.starNum);
			((TextView) commandList.findViewById(R.id.tv_content)).setText(commentItems.commentContent);
			((TextView) commandList.findViewById(R.id.tv_date)).setText(commentItems.commentTime.replace("T"," "));
			// accountStatus 1 shows the VIP icon and label; any other value hides both.
			if (commentItems.accountStatus == 1) {
				commandList.findViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
				commandList.findViewById(R.id.tv_vip_text).setVisibility(View.VISIBLE);
			} else {
				commandList.findViewById(R.id.iv_vip).setVisibility(View.INVISIBLE);
				commandList.findViewById(R.id.tv_vip_text).setVisibility(View.GONE);
			}
			llContainer.addView(commandList);

			View more = View.inflate(this, R.layout.item_market_command_more, null);
			TextView tvCheckAll = (TextView) more.findViewById(R.id.tv_check_all);
			tvCheckAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ContractDtailActivity.this, CommentListActivity.class);
					intent.putExtra("goods_id", goods.goodsId);
					startActivity(intent);
				}
			});
			// The "查看更多" link appears only when there is more than one comment.
			if (items.size() > 1) {
				tvCheckAll.setText("查看更多");
				tvCheckAll.setVisibility(View.VISIBLE);
			} else {
				tvCheckAll.setVisibility(View.GONE);
			}
			llContainer.addView(more);
		} else {
			llContainer.addView(View.inflate(this, R.layout.item_market_no_data, null));
		}
		return v;
	}

	/**
	 * An empty list shows the no-data view; otherwise each author row carries its Author object as
	 * the view tag. The template and follower counts are always written as 0.
	 */
	private View initAuthor(List<ContractDetailBean.Author> authors) {
		View v = View.inflate(this, R.layout.item_market_autho, null);
		ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		ivIcon.setBackgroundResource(R.drawable.img_contract_detail_title_autho);
		tvTitle.setText("作者");
		LinearLayout llContainer = (LinearLayout) v.findViewById(R.id.ll_container);
		llContainer.removeAllViews();
		if (authors.size() < 1) {
			llContainer.addView(View.inflate(this, R.layout.item_market_no_data, null));
		} else {
			for (int i = 0; i < authors.size(); i++) {
				View item = View.inflate(this, R.layout.item_market_autho_item, null);
				TextView tvTemplet = (TextView) item.findViewById(R.id.tv_templet);
				TextView tvFollower = (TextView) item.findViewById(R.id.tv_follower);
				if (!TextUtils.isEmpty(authors.get(i).photoUrl)) {
					Picasso.with(this).load(authors.get(i).photoUrl).transform(new CircleTransform())
							.placeholder(R.drawable.voice_main_expert_load).error(R.drawable.voice_main_expert_load).into((ImageView) item.findViewById(R.id.iv_photo));
				}
				((TextView) item.findViewById(R.id.tv_title)).setText(authors.get(i).authorName);
				setTextData((TextView) item.findViewById(R.id.tv_author_detail), authors.get(i));
				item.setTag(authors.get(i));
				tvTemplet.setText("模板 0");
				tvFollower.setText("粉丝 0");
				llContainer.addView(item);
			}
		}
		return v;
	}

	/**
	 * Appends the count in brackets only when it is positive: ("tag", 3) gives "tag(3)" and
	 * ("tag", 0) gives "tag".
	 */
	private String setTag(String tag, int number) {
		if (number > 0) {
			return tag + "(" + number + ")";
		}
		return tag;
	}

	private void setTextData(TextView tvAuthorDetail, ContractDetailBean.Author startAuthor) {
		tvAuthorDetail.setText(startAuthor.intro);
	}

	/**
	 * Shows up to five viewer avatars under a header with goods.viewNum; the link to
	 * ContractUsedListActivity appears only when there are more than five users.
	 */
	private View initUsed(final ContractDetailBean.Goods goods, List<ContractDetailBean.User> users) {
		View v = View.inflate(this, R.layout.item_market_command, null);
		ImageView ivImage = (ImageView) v.findViewById(R.id.iv_icon);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		ivImage.setBackgroundResource(R.drawable.img_contract_detail_title_used);
		tvTitle.setText("看过(" + goods.viewNum + ")");
		LinearLayout llContainer = (LinearLayout) v.findViewById(R.id.ll_container);
		llContainer.removeAllViews();
		if (users.size() > 0) {
			View usedTitle = View.inflate(this, R.layout.item_market_used_title_new, null);
			RelativeLayout rlFirst = (RelativeLayout) usedTitle.findViewById(R.id.rl_first);
			ImageView ivVipFirst = (ImageView) usedTitle.findViewById(R.id.iv_vip_first);
			TextView tvFirst = (TextView) usedTitle.findViewById(R.id.tv_first);
			ImageView ivFirst = (ImageView) usedTitle.findViewById(R.id.iv_first);
			RelativeLayout rlSecond = (RelativeLayout) usedTitle.findViewById(R.id.rl_second);
			ImageView ivVipSecond = (ImageView) usedTitle.findViewById(R.id.iv_vip_second);
			TextView tvSecond = (TextView) usedTitle.findViewById(R.id.tv_second);
			ImageView ivSecond = (ImageView) usedTitle.findViewById(R.id.iv_second);
			RelativeLayout rlThird = (RelativeLayout) usedTitle.findViewById(R.id.rl_third);
			ImageView ivVipThird = (ImageView) usedTitle.findViewById(R.id.iv_vip_third);
			TextView tvThird = (TextView) usedTitle.findViewById(R.id.tv_third);
			ImageView ivThird = (ImageView) usedTitle.findViewById(R.id.iv_third);
			RelativeLayout rlForth = (RelativeLayout) usedTitle.findViewById(R.id.rl_forth);
			ImageView ivVipForth = (ImageView) usedTitle.findViewById(R.id.iv_vip_forth);
			TextView tvForth = (TextView) usedTitle.findViewById(R.id.tv_forth);
			ImageView ivForth = (ImageView) usedTitle.findViewById(R.id.iv_forth);
			RelativeLayout rlFifth = (RelativeLayout) usedTitle.findViewById(R.id.rl_fifth);
			ImageView ivVipFifth = (ImageView) usedTitle.findViewById(R.id.iv_vip_fifth);
			TextView tvFifth = (TextView) usedTitle.findViewById(R.id.tv_fifth);
			ImageView ivFifth = (ImageView) usedTitle.findViewById(R.id.iv_fifth);

			// All five cells share this one params object, with height set equal to width, so
			// every avatar cell becomes the same square.
			ViewGroup.LayoutParams layoutParams = rlFirst.getLayoutParams();
			layoutParams.height = layoutParams.width;
			rlFirst.setLayoutParams(layoutParams);
			rlSecond.setLayoutParams(layoutParams);
			rlThird.setLayoutParams(layoutParams);
			rlForth.setLayoutParams(layoutParams);
			rlFifth.setLayoutParams(layoutParams);

			// setUsersData returns for indexes past the list size, so with three users the fourth
			// and fifth cells stay empty.
			setUsersData(0, ivFirst, tvFirst, ivVipFirst, users);
			setUsersData(1, ivSecond, tvSecond, ivVipSecond, users);
			setUsersData(2, ivThird, tvThird, ivVipThird, users);
			setUsersData(3, ivForth, tvForth, ivVipForth, users);
			setUsersData(4, ivFifth, tvFifth, ivVipFifth, users);

			llContainer.addView(usedTitle);
			View checkAll = View.inflate(this, R.layout.item_market_used_more, null);
			TextView tvCheck = (TextView) checkAll.findViewById(R.id.tv_check_all);
			if (users.size() <= 5) {
				tvCheck.setVisibility(View.GONE);
			} else {
				tvCheck.setText("查看更多");
				tvCheck.setVisibility(View.VISIBLE);
				tvCheck.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ContractDtailActivity.this, ContractUsedListActivity.class);
						intent.putExtra("goods_id", goods.goodsId);
						startActivity(intent);
					}
				});
			}
			llContainer.addView(checkAll);
		} else {
			llContainer.addView(View.inflate(this, R.layout.item_market_no_data, null));
		}
		return v;
	}

	/**
	 * 关联合同 推荐合同
	 */
	private View initRelevance(List<ContractDetailBean.Recommend> result, int type) {
		// Each item opens a new instance of this activity, passing the item's id under "goodsid",
		// the key initData reads. The price badge depends on type.
		View v = View.inflate(this, R.layout.item_market_list, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		if (type == RELETYPE) {
			tvTitle.setText("关联模板");
			tvTitle.setBackgroundResource(R.drawable.img_contract_relevance);
		} else {
			tvTitle.setText("推荐模板");
			tvTitle.setBackgroundResource(R.drawable.img_contract_recommend);
		}

		LinearLayout llContainer = (LinearLayout) v.findViewById(R.id.ll_container);
		llContainer.removeAllViews();
		for (int i = 0; i < result.size(); i++) {
			View item = View.inflate(this, R.layout.item_market_item, null);
			ContractDetailBean.Recommend recommend = result.get(i);
			((TextView) item.findViewById(R.id.tv_title)).setText(recommend.goodsName);
			setHightText(((TextView) item.findViewById(R.id.tv_content)), recommend.highlight);
			TextView price = ((TextView) item.findViewById(R.id.tv_buy_price));
			price.setText(recommend.price);
			if (type == RELETYPE) {
				Drawable dhtb = getResources().getDrawable(R.drawable.img_contract_list_mark_rob);
				dhtb.setBounds(0, 0, dhtb.getMinimumWidth(), dhtb.getMinimumHeight());
				price.setCompoundDrawables(null, null, dhtb, null);
			} else {
				Drawable dtb = getResources().getDrawable(R.drawable.img_contract_list_mark);
				dtb.setBounds(0, 0, dtb.getMinimumWidth(), dtb.getMinimumHeight());
				price.setCompoundDrawables(null, null, dtb, null);
			}

			((TextView) item.findViewById(R.id.tv_num)).setText("编号：" + recommend.goodsSn);
			((TextView) item.findViewById(R.id.tv_used)).setText(recommend.useNum);
			((TextView) item.findViewById(R.id.tv_love)).setText(recommend.loveNum);
			item.setTag(recommend);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ContractDetailBean.Recommend tag = (ContractDetailBean.Recommend) v.getTag();
					Intent intent = new Intent(ContractDtailActivity.this, ContractDtailActivity.class);
					intent.putExtra("goodsid", tag.goodsId);
					ContractDtailActivity.this.startActivity(intent);
				}
			});
			llContainer.addView(item);
		}
		return v;
	}

	/**
	 * The "亮点：" prefix is 3 characters long, so the span from 0 to 3 colors only the prefix; an
	 * empty highlight is shown as "暂无".
	 */
	private void setHightText(TextView tvContent, String highlight) {
		if (TextUtils.isEmpty(highlight)) {
			highlight = "暂无";
		}
		SpannableString sp = new SpannableString("亮点：" + highlight);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.contract_list_content_shine)), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tvContent.setText(sp);
	}

	/**
	 * Free goods, or a VIP user who has downloaded it or has resmain above 0, give state 2. Any
	 * other VIP user gives state 1. A non-VIP user gets 2 only after downloading, otherwise 0.
	 * Example: isVip true, hasDown false, resmain 0 gives BTN_STATE_1.
	 */
	private int checkBtnState(ContractDetailStateBean bean) {
		mIsFree = bean.free;
		if (bean.free) {
			return BTN_STATE_2;
		} else if (bean.isVip) {
			if (bean.hasDown) {
				return BTN_STATE_2;
			} else {
				if (bean.resmain > 0) {
					return BTN_STATE_2;
				} else {
					return BTN_STATE_1;
				}
			}
		} else {
			if (bean.hasDown) {
				return BTN_STATE_2;
			} else {
				return BTN_STATE_0;
			}
		}
	}

	/**
	 * Requires login, and the login dialog reloads on success; a null goods or a goodsId of 0 or
	 * less does nothing. The pay listeners are attached to the PayTools instance after its dialog
	 * is shown and run when the user picks a method.
	 */
	private void goBuy(final Goods goods) {
		if (MyApplication.getInstance().isLogin()) {
			if (goods == null) {
				return;
			}
			if (goods.goodsId <= 0) {
				return;
			}
			mOnZfbPayListener = OnZfbPay("17");
			mOnWxPayListener = OnWxPay("17");
			PayTools tools = PayTools.getInstance(this).showDTBPayDialog(this, goods, true);
			if (null != mOnZfbPayListener) {
				tools.setOnZfbPayListener(mOnZfbPayListener);
			}

			if (null != mOnWxPayListener) {
				tools.setOnWxPayListener(mOnWxPayListener);
			}
		} else {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					getData();
				}
			});
		}
	}

	/**
	 * Uses the same pay dialog as goBuy with product type "19"; it has no login check, and its
	 * only caller, goBuyDTB, checks login first.
	 */
	private void goBuyVip(final Goods goods) {
		mOnZfbPayListener = OnZfbPay("19");
		mOnWxPayListener = OnWxPay("19");
		PayTools tools = PayTools.getInstance(this).showDTBPayDialog(this, goods, true);
		if (null != mOnZfbPayListener) {
			tools.setOnZfbPayListener(mOnZfbPayListener);
		}

		if (null != mOnWxPayListener) {
			tools.setOnWxPayListener(mOnWxPayListener);
		}
	}

	/**
	 * Requires login and a non-empty vipList, then picks the entry with vipUnit 1, the last one if
	 * several match; with none it returns. It wraps that entry in a Goods of type 12.
	 */
	private void goBuyDTB(DTVIPInfo vipInfo) {
		if (!MyApplication.getInstance().isLogin()) {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					getData();
				}
			});
			return;
		}
		if (vipInfo == null || vipInfo.vipList == null || vipInfo.vipList.size() == 0) {
			return;
		}
		DTVIPInfo.VipBean vipBean = null;
		for(int i = 0; i < vipInfo.vipList.size(); i++) {
			if(vipInfo.vipList.get(i).vipUnit == 1) {
				vipBean = vipInfo.vipList.get(i);
			}
		}
		if(vipBean == null) {
			return;
		}
		final Goods goods = new Goods();
		goods.goodsId =vipBean.vipId;
		goods.price =vipBean.vipPrice;
		goods.goodsName = "开通点同宝";

		goods.setGoodsType(12);
		
		// vipState 1 shows the renew dialog with the end date cut at "T"; any other state goes
		// straight to payment.
		if(vipInfo.vipState == 1) {
			
			DTBBuyAginDialog dialog = new DTBBuyAginDialog(this);
			String endTime = vipInfo.endTime;
			dialog.setContentDes("点同宝截止："+endTime.substring(0, endTime.indexOf("T")));
			dialog.setAginClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goBuyVip(goods);
				}
			});
			dialog.setSelectClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent mIntent = new Intent(ContractDtailActivity.this,
							MarketHomePageActivity.class);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mIntent);
					// Going home from the renew dialog also finishes this screen.
					finish();
				}
			});
			dialog.show();
		} else {
			goBuyVip(goods);
		}
	}

	/**
	 * Free goods open at once. Otherwise the server reports the download status: a VIP who may
	 * download opens the contract, a VIP who may not sees the info dialog, and a non-VIP opens it.
	 * Non-zero ret does nothing.
	 */
	private void goCheck() {
		if(mIsFree) {
			skipCheck(mGoodsId);
			return;
		}
		showLoadingProgressBar();
		mCVIPManager.getIsDownload(MyApplication.getInstance().getAccess_token(), mGoodsId+"", new DataCallback() {
			
			@Override
			public void showData(ResponseData data) {
				cancelProgressBarDialog();
				if (data == null || TextUtils.isEmpty(data.jsonString) || null == data.obj) {
					return;
				}
				// A response object that is not a NetBean is dropped before the cast below.
				if (!NetBean.class.isInstance(data.obj)) {
					return;
				}
				ContractDownloadControl contractDownloadControl = (ContractDownloadControl) data.obj;
				if (contractDownloadControl.ret == 0) {
					
					if(contractDownloadControl.isVip) {
						if(contractDownloadControl.isDown) {
							// A remaining count of 5 or less shows a toast first, e.g. allNum 30
							// and downNum 27 gives "今日还可使用3份模板".
							if(contractDownloadControl.allNum - contractDownloadControl.downNum <=5) {
								showToast("今日还可使用" + (contractDownloadControl.allNum - contractDownloadControl.downNum) +"份模板，重复使用不计数！");
							}
							skipCheck(mGoodsId);
						}else {
							showInfoDialog(contractDownloadControl);
						}
					}else {
						skipCheck(mGoodsId);
					}
				}
			}
		}, ContractDownloadControl.class,0);
	}
	
	/**
	 * Replaced by a new instance on every showInfoDialog call.
	 */
	private PropertyInfoDialog mPropertyDialog;

	/**
	 * A residue of 0 shows the daily-refresh note with the fixed message; a residue of 1 to 5
	 * formats the count into the message. The right button only dismisses.
	 */
	private void showInfoDialog(ContractDownloadControl contractDownloadControl) {
		mPropertyDialog = new PropertyInfoDialog(this);
		String contentStr = "";
		int residue = contractDownloadControl.allNum-contractDownloadControl.downNum;
		if(residue==0){
			mPropertyDialog.setDeputyContent("每日0点刷新");
			contentStr = getResources().getString(R.string.market_dtb_vip_home_toast_hint_info);
		}else if(residue<=5){
			mPropertyDialog.setDeputyContent("");
			contentStr = String.format(getResources().getString(R.string.market_dtb_vip_home_toast_hint_info_residue), residue);
		}
		mPropertyDialog.setNotCancel();
		mPropertyDialog.setContent("提示",contentStr, "取消","确定");
		mPropertyDialog.setRightButton(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPropertyDialog.dismiss();
			}
		});
		mPropertyDialog.show();
	}

	/**
	 * Enables marking for this screen and opens the browse screen with mGoodsId under the
	 * "goods_id" extra.
	 */
	private void skipCheck(long goodsId) {
		mIsDown = true;
		Intent intent = new Intent(this, BrowseContractDetailActivity.class);
		intent.putExtra("goods_id", mGoodsId);
		startActivity(intent);
	}

	/**
	 * Marks the flow as a DTB purchase before deciding, so a later payment completion shows the
	 * membership dialog; state 2 opens editing instead.
	 */
	private void editSkip(int currentState) {
		mIsBuyDTB = true;
		if (currentState == BTN_STATE_2) {
			goEdit();
		}else {
			goBuyDTB(mVipInfo);
		}
	}
	

	/**
	 * Clears the DTB flag so a later payment completion only reloads the page.
	 */
	private void checkSkip(int currentState) {
		mIsBuyDTB = false;
		if (currentState == BTN_STATE_2) {
			goCheck();
		} else {
			goBuy(mGoods);
		}
	}

	/**
	 * The text color changes whatever the server returns; only the count comes from the response.
	 */
	private void removeMark(final TextView tv) {
		showLoadingProgressBar();
		mManager.unlikeGoods(MyApplication.getInstance().getAccess_token(), mGoodsId, new DataCallback() {
			@Override
			public void showData(ResponseData data) {
				cancelProgressBarDialog();
				setMarkData(tv, data);
				tv.setTextColor(getResources().getColor(R.color.contract_list_num));
			}
		}, ContractDetailMark.class, 0);
	}

	private void setMark(final TextView mLoveNum) {
		showLoadingProgressBar();
		mManager.likeGoods(MyApplication.getInstance().getAccess_token(), mGoodsId, new DataCallback() {
			@Override
			public void showData(ResponseData data) {
				cancelProgressBarDialog();
				setMarkData(mLoveNum, data);
				mLoveNum.setTextColor(getResources().getColor(R.color.contract_detail_mark));
			}
		}, ContractDetailMark.class, 0);
	}

	/**
	 * Null responses or beans are ignored; ret 0 writes the returned count and any other ret shows
	 * the message.
	 */
	private void setMarkData(TextView textView, ResponseData data) {
		if (data == null || data.jsonString == null) {
			return;
		}
		ContractDetailMark obj = (ContractDetailMark) data.obj;
		if (obj == null) {
			return;
		}
		if (obj.ret == 0) {
			textView.setText(obj.count);
		} else {
			showToast(obj.msg);
		}
	}

	/**
	 * Indexes at or past the list size leave the cell untouched. role 1 shows the VIP badge, and
	 * no other value hides it here.
	 */
	private void setUsersData(int position, ImageView ivImage, TextView tvTitle, ImageView ivVip,
			List<ContractDetailBean.User> users) {
		if (position >= users.size()) {
			return;
		}
		if (!TextUtils.isEmpty(users.get(position).photoUrl)) {
			Picasso.with(this).load(users.get(position).photoUrl).transform(new CircleTransform()).
					placeholder(R.drawable.voice_main_expert_load).error(R.drawable.voice_main_expert_load).
					into(ivImage);
		}
		tvTitle.setText(users.get(position).username);
		if(users.get(position).role==1){
			ivVip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 上报分享次数，次数用完时提示
	 */
	private void senShareNum() {
		// Reports a share with the chosen group and mSharePlatType. When ret is 0 and msg is
		// "success" it stores shareNum and shows the used-up dialog only when the count is above 5
		// and exactly equals SHARE_NUM.
		mCVIPManager.shareSuccess(MyApplication.getInstance().getAccess_token(), MyApplication.getInstance().getGroupChoose(),
				mSharePlatType, new DataCallback() {

			@Override
			public void showData(ResponseData data) {
				if (data == null || TextUtils.isEmpty(data.jsonString) || null == data.obj) {
					return;
				}
				if (!MarketShareNetBean.class.isInstance(data.obj)) {
					return;
				}
				MarketShareNetBean shareNetBean = (MarketShareNetBean) data.obj;
				if (shareNetBean.ret == 0 && "success".equals(shareNetBean.msg)) {
					mShareNum = shareNetBean.shareNum;
					if (mShareNum > SHARE_NUM_GET_DIAN_MONEY && SHARE_NUM - mShareNum == 0) {
						// The dialog is built once and reused, and its left button does nothing.
						if (mNotShareDialog == null) {
							mNotShareDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("提示!", "去查看", "知道了", false);
							mNotShareDialogInfo.gravity = Gravity.LEFT;//居左显示
							mNotShareDialogInfo.subTitle = "您今天的分享权限已经用完，明天再来哦！";
							mNotShareDialog = new MarketPayFinishDialog(ContractDtailActivity.this);
							mNotShareDialog.setDialogContent(mNotShareDialogInfo);
							mNotShareDialog.setRightButton(new OnClickListener() {
								@Override
								public void onClick(View v) {
									mNotShareDialog.dismiss();
								}
							});
							mNotShareDialog.setLeftButton(new OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}, false);
						}
						mNotShareDialog.show(mNotShareDialogInfo.gravity);
					}
				}
			}
		}, MarketShareNetBean.class, 0);
	}

	/**
	 * 初始化分享
	 * @param shareDialogBean
	 */
	private void initShare(EasyShareDialogNoWb.ShareDialogBean shareDialogBean) {
		// A null bean or one without a URL is replaced with default share content before the
		// dialog is built.
		if (shareDialogBean == null || TextUtils.isEmpty(shareDialogBean.sharedUrl)) {
			shareDialogBean = new EasyShareDialogNoWb.ShareDialogBean(this);
			shareDialogBean.context = this;
			shareDialogBean.sharedUrl = "https://portal.example/";
			shareDialogBean.shareContent = "示例平台！";
			shareDialogBean.shareDialogTitle = "";
			shareDialogBean.shareTile = "合同商城分享";
			shareDialogBean.shareImg = "https://photos.example/photo/dht.png";
		}

		// 0 hides the SMS share option.
		shareDialogBean.mShow_DuanXin=0;//0不显示短信分享
		mEasyShareDialog = new EasyShareDialogNoWb(shareDialogBean,qqShareListener);
		mEasyShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// From Android M on, the floating view is shown again only when overlay permission
				// is granted; before M it is always shown.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (Settings.canDrawOverlays(ContractDtailActivity.this)) {
						EventBus.getDefault().post("mFloatView_show");
					}
				} else {
					EventBus.getDefault().post("mFloatView_show");
				}
			}
		});
		// Shows the dialog at the bottom, full width, with the decor padding removed.
		Window window = mEasyShareDialog.getWindow();

		window.setGravity( Gravity.BOTTOM );
		WindowManager.LayoutParams WindowLayoutParams = window.getAttributes();

		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//设置对话框宽
		window.setAttributes(WindowLayoutParams);
		mEasyShareDialog.setOnShareFinishListener(new EasyShareDialogNoWb.OnShareFinishListener() {
			@Override
			public void OnSuccess(Dialog dialog,int which) {
				// Logged-out users only get a toast and earn nothing; logged-in shares map the
				// dialog position to a platform code and request the reward. Positions other than
				// 2 to 5 keep the previous code.
				if (!MyApplication.getInstance().isLogin()) {
					SuperToast.showToast(ContractDtailActivity.this, "分享成功！登陆后分享可得点币！");
				}else{
					if(which==2){
						mSharePlatType=3;
					}else if(which==3){
						mSharePlatType=1;
					}else if(which==4||which==5){
						mSharePlatType=2;
					}
					shareGetDianBi();
				}
			}

			@Override
			public void OnFailed(Dialog dialog,int which) {

			}
		});
	}

	/**
	 * qq,qq空间分享监听
	 */
	IUiListener qqShareListener = new DefaultUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onError(UiError e) {
		}

		// QQ results reach this listener through onActivityResult; a completed share records
		// platform 1 and requests the reward.
		@Override
		public void onComplete(Object response) {
			mSharePlatType = 1;
			shareGetDianBi();
		}

		@Override
		public void onWarning(int i) {
		}
	};

	/**
	 * 分享送点币
	 */
	private void shareGetDianBi() {
		// Asks the server for a share reward for this goods. Code "100" with a result object shows
		// the success dialog with ddNote; "102", "107" and other codes do nothing, and errors are
		// only printed.
		StudyManager shareManager = new StudyManager();
		shareManager.shareComponent(3, String.valueOf(mGoodsId), new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject json) {
				if (json != null) {
					System.out.println("response:" + json.toString() + "   " + json);
					String resultCode = json.optString("code");
					if (resultCode != null) {
						if (resultCode.equals("100")) { // 分享送点币成功
							JSONObject result = json.optJSONObject("result");
 							if (result != null) {
 								String ddNote = result.optString("ddNote");
								String ddDesc = result.optString("ddDesc");
								System.out.println("ddNote:" + ddNote + ", ddDesc： " + ddDesc);
								shareSuccess(ddNote);
							}
						} else if (resultCode.equals("107")) {
							
						} else if (resultCode.equals("102")) {
						
						}
					}
				}
			}

			@Override
			public void handleError(int errorCode) {
				System.out.println("LectureSetNewActivity中shareNewGetDB：" + errorCode);
			}
			
		});
	}

	/**
	 * 分享成功弹框
	 */
	private void shareSuccess(String ddNote) {
		// The left button dismisses, calls onResume to post the floating-view event again and run
		// any pending reload, then opens sharing again; the right button opens the points detail
		// screen.
		CommonShareDialog.MarketPayFinishDialogInfo mPayFinishDialogInfo = new CommonShareDialog.MarketPayFinishDialogInfo(ddNote);
		mPayFinishDialogInfo.gravity = -1;
		mShareFinishDialog = new CommonShareDialog(this);
		mShareFinishDialog.setDialogContent(mPayFinishDialogInfo);
		mShareFinishDialog.setLeftButton(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mShareFinishDialog.dismiss();
				onResume();
				isGoShare();
			}
		});
		mShareFinishDialog.setRightButton(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mShareFinishDialog.dismiss();
				Intent intent = new Intent(ContractDtailActivity.this, DianBiDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("dianbiremain", "111");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Shows the dialog 800 ms later without blocking the calling thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mShareFinishDialog.show(mPayFinishDialogInfo.gravity);
			}
		}, 800);
	}

	/**
	 * Counts up to 5 call goShare(false, true), 6 to 9 call goShare(true, true), and 10 or more
	 * show the used-up dialog; e.g. mShareNum 7 opens the share dialog.
	 */
	private void isGoShare() {
		if (mShareNum <= SHARE_NUM_GET_DIAN_MONEY) {
			goShare(false, true);
		} else {
			if (mShareNum < SHARE_NUM) {
				goShare(true, true);
			} else {
				goShare(true, false);
			}
		}
	}

	/**
	 * isLogin false shows the used-up dialog, built once and reused. Either value of show hides
	 * the floating view and opens the share dialog, if it exists.
	 */
	private void goShare(boolean show, boolean isLogin) {
		if (isLogin) {
			if (show) {
				EventBus.getDefault().post("mFloatView_hide");
				if(null!=mEasyShareDialog)
					mEasyShareDialog.show();
			} else {
				EventBus.getDefault().post("mFloatView_hide");
				if(null!=mEasyShareDialog)
					mEasyShareDialog.show();
			}
		} else {
			if (mNotShareDialog == null) {
				mNotShareDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("提示!", "去查看", "知道了", false);
				mNotShareDialogInfo.gravity = Gravity.LEFT;//居左显示
				mNotShareDialogInfo.subTitle = "您今天的分享权限已经用完，明天再来哦！";
				mNotShareDialog = new MarketPayFinishDialog(this);
				mNotShareDialog.setDialogContent(mNotShareDialogInfo);
				mNotShareDialog.setRightButton(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mNotShareDialog.dismiss();
					}
				});
				mNotShareDialog.setLeftButton(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				}, false);
			}
			mNotShareDialog.show(mNotShareDialogInfo.gravity);
		}
	}

	/**
	 * Routes the header buttons, the media icon, the top-bar back and share icons and the header
	 * image.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_check:
			checkSkip(mCurrentState);
			break;
		case R.id.tv_edit:
			System.out.println("230808--- 点击1 购买点同宝");
			editSkip(mCurrentState);
			break;
		case R.id.iv_media:
			play();
			break;
		case R.id.market_top_bar_left_back:
			finish();
			break;
		case R.id.market_top_bar_right:
			goShare();
			break;
		case R.id.iv_video_image:
			goCheckPic();
			break;
		}
	}

	/**
	 * Passes the image's on-screen rectangle, its scale type and mUrl so PicViewActivity can open
	 * the same image from the same place.
	 */
	private void goCheckPic() {
		Intent intent = new Intent(this, PicViewActivity.class);
		Rect rect = new Rect();
		mIvImage.getGlobalVisibleRect(rect);
		intent.putExtra("rect",rect);
		intent.putExtra("scaleType",mIvImage.getScaleType());
		intent.putExtra("url",mUrl);
		startActivity(intent);
	}

	private void goEdit() {
		Intent intent = new Intent(this, OperateInstructionActivity.class);
		startActivity(intent);
	}

	/**
	 * Requires login, and the login dialog reloads the page on success; below SHARE_NUM the count
	 * decides through isGoShare, otherwise the used-up dialog appears.
	 */
	private void goShare() {
		if (!MyApplication.getInstance().isLogin()) {
    		showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					getData();
				}
			});
    		return;
    	}
		if (mShareNum < SHARE_NUM) {
			isGoShare();
		} else {
			goShare(true, false);
		}
	}

	/**
	 * mIsAudio is set only in onPrepared, after mAnim is assigned, so both the player and the
	 * animation exist whenever the audio branch runs; otherwise the source opens in the video
	 * player activity.
	 */
	private void play() {
		if (mIsAudio) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				mAnim.stop();
			} else {
				mMediaPlayer.start();
				mAnim.start();
			}
		} else {
			Intent intent = new Intent(this, JieCaoPlayerActivity.class);
			intent.putExtra("media_data_source",mMediaDataSource);
			startActivity(intent);
		}
	}

	/**
	 * Forwards the QQ share result to qqShareListener for this request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 10103) {
				Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
			}
	}

	@Override
	public void cancelProgressBarDialog() {
		super.cancelProgressBarDialog();
	}
	
	/**
	 * Posts the floating-view show event under the same overlay rule as initShare, and reloads
	 * once after a login elsewhere succeeded, clearing that flag so the reload is not repeated.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//检测是否开启悬浮球权限
			if (Settings.canDrawOverlays(this)){
				EventBus.getDefault().post("mFloatView_show");
			}
		} else {
			EventBus.getDefault().post("mFloatView_show");
		}

		if (MyApplication.getInstance().getCommonLoginSuc()){
			getData();
			MyApplication.getInstance().setCommonLoginSuc(false);
		}
	}

	/**
	 * EventBus delivers this on the main thread. It mirrors the Alipay success path: it reloads
	 * and, for a DTB purchase, fetches and shows the membership dates.
	 */
	public void onEventMainThread(PayFinishEvent loginFinish) {
		getData();
		if(mIsBuyDTB){
			mManager.getUserDtvDate(MyApplication.getInstance().getAccess_token(), new DataCallback() {

				@Override
				public void showData(ResponseData data) {
					if (data == null || data.jsonString == null) {
						return;
					}
					DTBEndTimeBean obj2 = (DTBEndTimeBean) data.obj;
					if (obj2 == null) {
						return;
					}
					if (obj2.ret == 0) {
						if(!TextUtils.isEmpty(obj2.startDate)&&!TextUtils.isEmpty(obj2.endDate)){
							PayDTBFinishDialog mPayFinishDialog = new PayDTBFinishDialog(ContractDtailActivity.this,
									"有效期："+obj2.startDate+"-"+obj2.endDate+"\n分享奖点币  成交得分红",
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent mIntent = new Intent(ContractDtailActivity.this,
													MarketHomePageActivity.class);
											mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(mIntent);
										}
									}, new OnClickListener() {

								@Override
								public void onClick(View v) {
									isGoShare();
								}
							});
							mPayFinishDialog.show();
						}
					} else {
						showToast(obj2.msg);
					}
				}
			}, DTBEndTimeBean.class, 0);
		}
	}
	
	/**
	 * Pins the top tab bar once the inner bar reaches mTopLayoutHeight. Outside the preview tab it
	 * highlights the lowest section that has reached the threshold, checked from section 4 up to
	 * 1, and 1 when none has.
	 */
	@Override
	public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
		mTitleScrollY = getLocation(mTabInner);
		if (mTitleScrollY - mHeightList.mTopLayoutHeight <= 0) {
			mTabTop.setVisibility(View.VISIBLE);
		} else {
			mTabTop.setVisibility(View.GONE);
		}
		if (!mTabTop.getTabAt(0).isSelected()) {
			int firstLocation = getLocation(mRightFirst);
			int secondLocation = getLocation(mRightSecond);
			int thirdLocation = getLocation(mRightThird);
			int forthLocation = getLocation(mRightForth);
			// A section counts as reached when its screen y minus mTopLayoutHeight is at most
			// mFirstChildHeight minus mInnerLayoutHeight; e.g. with 150 and 300 it must be at or
			// above y 450.
			if (forthLocation - mHeightList.mTopLayoutHeight <= mHeightList.mFirstChildHeight - mHeightList.mInnerLayoutHeight) {
				if (!mTabTop.getTabAt(4).isSelected()) {
					// Selecting the top tab mirrors to the inner bar, whose listener calls
					// switchTag; the flag makes that call return without scrolling.
					mIsScrollTag = true;
					mTabTop.getTabAt(4).select();
				}
			} else if (thirdLocation - mHeightList.mTopLayoutHeight <= mHeightList.mFirstChildHeight - mHeightList.mInnerLayoutHeight) {
				if (!mTabTop.getTabAt(3).isSelected()) {
					mIsScrollTag = true;
					mTabTop.getTabAt(3).select();
				}
			} else if (secondLocation - mHeightList.mTopLayoutHeight <= mHeightList.mFirstChildHeight - mHeightList.mInnerLayoutHeight) {
				if (!mTabTop.getTabAt(2).isSelected()) {
					mIsScrollTag = true;
					mTabTop.getTabAt(2).select();
				}
			} else if (firstLocation - mHeightList.mTopLayoutHeight <= mHeightList.mFirstChildHeight - mHeightList.mInnerLayoutHeight) {
				if (!mTabTop.getTabAt(1).isSelected()) {
					mIsScrollTag = true;
					mTabTop.getTabAt(1).select();
				}
			} else {
				if (!mTabTop.getTabAt(1).isSelected()) {
					mIsScrollTag = true;
					mTabTop.getTabAt(1).select();
				}
			}
		}
	}
	
	/**
	 * Returns the view's y position on screen, not within the scroll view.
	 */
	private int getLocation(View view) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		return location[1];
	}

	/**
	 * Stops the player only when isPlayable reports true, but always releases it, and unregisters
	 * from EventBus before the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlayable()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Hides the floating view whenever this screen loses the foreground; onResume shows it
		// again.
		super.onPause();
		EventBus.getDefault().post("mFloatView_hide");
	}
	
	/**
     * 对外提供 OnWxPayListener 在需要微信支付的界面
     */
    protected PayTools.OnWxPayListener OnWxPay(final String productType) {
        // Returns a listener that opens WXPayEntryActivity with fixed pay-mode and channel extras,
        // the caller's productType, the goods id and the access token, using request code 51.
        return new PayTools.OnWxPayListener() {
            @Override
            public void onWxPay(final Goods goods, String requestCode) {
                System.out.println("210301，新改合同模板-微信onWxPay");
                Intent intent = new Intent(ContractDtailActivity.this, WXPayEntryActivity.class);

                intent.putExtra("payMode", "11");
                intent.putExtra("productType", productType);
                intent.putExtra("buyChannel", "12");
                intent.putExtra("productId", String.valueOf(goods.goodsId));
                intent.putExtra("accessToken", MyApplication.getInstance().getAccess_token());

                System.out.println("210302:合同模板 goods.goodsId:"+goods.goodsId+"\n");
                startActivityForResult(intent,51);
            }
        };
    }

    /**
     * Prepay string from the latest order, read by the payment thread.
     */
    String zfbSign;

    /**
     * Returns a listener that builds an order number from the goods type and id, requests a prepay
     * string from PayCommonUtil and then runs Alipay. A null parse result ends the flow before any
     * request.
     */
    public PayTools.OnZfbPayListener OnZfbPay(final String productType) {
        return new PayTools.OnZfbPayListener() {
            @Override
            public void onZfbPay(final Goods goods, String requestCode) {
            	requestCode1 = requestCode;
                String productId = AndroidUtil.createOrderNo(goods.getGoodsType(), null, ""+goods.goodsId);
                String[] parseResult = AndroidUtil.parseNoCreate(productId, "" + goods.price);
                if (null == parseResult) {
                    return;
                }
                String userToken = MyApplication.getInstance().getAccess_token();
                String.valueOf(MyApplication.getInstance().getGroupChoose());
                Map<String,String> map = new HashMap<>();
                map.put("access_token",userToken);
                map.put("product_id",parseResult[1]);
                if(parseResult[0].equals("SH")){
                    map.put("product_type","17");

                }else if(parseResult[0].equals("PK")){
                    map.put("product_type","18");

                }else if(parseResult[0].equals("DTV")){
                    map.put("product_type","19");
                }

                map.put("pay_mode","10");
                map.put("buy_channel","12");


                PayCommonUtil.getInstance().payCommon("10", productType, "12",
                        String.valueOf(goods.goodsId), userToken, null, new PayCommonUtil.PayResultListener() {
                    @Override
                    public void onSuccess(PayCommonBean bean) {
                        // Alipay is launched only when ret is "0" and a prepay string is present.
                        // Any other ret shows the failure toast.
                        if (null != bean.getRet()) {
                            if (bean.getRet().equals("0")) {
                                if (null != bean.getPrepayStr()) {
                                    System.out.println("合同模板PayCommonUtil,成功："+bean.toString());
                                    zfbSign = bean.getPrepayStr();
                                    // payV2 blocks until the Alipay flow returns, so it runs on a
                                    // new thread, and its result map is posted to mHandler as what
                                    // 1 to be handled on the main thread.
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(ContractDtailActivity.this);
                                            System.out.println("合同模板sign : " + zfbSign + "  =====");
                                            Map<String, String> result = alipay.payV2(zfbSign, true);
                                            L.i("合同模板msp", result.toString());

                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread alipayThread = new Thread(payRunnable);
                                    alipayThread.start();

                                }

                            } else {
                                System.out.println("合同模板PayCommonUtil,出错："+bean.getRet());
                                ToastUtil.showToast(ContractDtailActivity.this, "支付失败");
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception exception) {
                        System.out.println("合同模板PayCommonUtil,出错："+exception.getMessage());
                        ToastUtil.showToast(ContractDtailActivity.this, "支付失败");
                    }
                });
            }
        };
    }

}
