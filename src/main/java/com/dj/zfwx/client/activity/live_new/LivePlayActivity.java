/*
 * Shows one course session in one of three modes: a countdown before the start time, a live
 * stream, or a replay of recorded tapes played through TXLivePlayer. Around the video it adds a
 * chat room, viewer avatars, likes, purchase and sharing. onCreate builds the views, then
 * getDetail fetches the course; mDetailHandler picks the mode, fills the pages, joins the chat
 * group and, for a logged-in user on a paid course, asks whether it was bought. mIsBuy gates
 * playback and full screen, so readyPlay and the full-screen button send a user without it into
 * the tip, order and payment dialogs, whose results return through onActivityResult or mHandler
 * and re-query getBuy. Chat-room events arrive through the ChatRoomListener callbacks and update
 * avatars, the viewer count, hearts and the chat fragment; onDestroy stops the player, leaves the
 * group and drops pending handler work.
 */
package com.dj.zfwx.client.activity.live_new;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.activity.live_new.adapter.LiveChatAdapter;
import com.dj.zfwx.client.activity.live_new.adapter.LivePeopleAdapter;
import com.dj.zfwx.client.activity.live_new.adapter.LiveTabAdapter;
import com.dj.zfwx.client.activity.live_new.anim.TCFrequeControl;
import com.dj.zfwx.client.activity.live_new.anim.TCHeartLayout;
import com.dj.zfwx.client.activity.live_new.bean.ChatMsgBean;
import com.dj.zfwx.client.activity.live_new.bean.CourseTapeBean;
import com.dj.zfwx.client.activity.live_new.bean.LiveAdminBean;
import com.dj.zfwx.client.activity.live_new.bean.LiveTapeCourse;
import com.dj.zfwx.client.activity.live_new.bean.LiveUserInfo;
import com.dj.zfwx.client.activity.live_new.bean.PayInorder;
import com.dj.zfwx.client.activity.live_new.bean.PayVendor;
import com.dj.zfwx.client.activity.live_new.customview.AlignTextView;
import com.dj.zfwx.client.activity.live_new.customview.InputTextMsgDialog;
import com.dj.zfwx.client.activity.live_new.customview.LiveLoginDialog;
import com.dj.zfwx.client.activity.live_new.customview.LivePayDialog;
import com.dj.zfwx.client.activity.live_new.customview.LiveTipDialog;
import com.dj.zfwx.client.activity.live_new.logic.LiveBuyMgr;
import com.dj.zfwx.client.activity.live_new.logic.LiveChatMgr;
import com.dj.zfwx.client.activity.live_new.logic.LiveLoginMgr;
import com.dj.zfwx.client.activity.live_new.logic.LiveMgr;
import com.dj.zfwx.client.activity.live_new.net.JsonResponseHandler;
import com.dj.zfwx.client.activity.live_new.ui.LiveChatFragment;
import com.dj.zfwx.client.activity.live_new.ui.LiveIntroductionFragment;
import com.dj.zfwx.client.activity.live_new.utils.Api;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.BitmapUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.google.android.material.tabs.TabLayout;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.connect.share.QQShare;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.api.StudyManager;
import app.callback.ResponseCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;

/**
 * The activity is its own listener for text sends, player events, clicks, Weibo responses,
 * chat-room events and system-bar changes, so most callbacks land on this one object and share its
 * fields directly. The one piece of work started here on another thread is the Alipay call, which
 * hands its result to mHandler.
 */
public class LivePlayActivity extends ParentActivity implements
		InputTextMsgDialog.OnTextSendListener, ITXLivePlayListener,
		View.OnClickListener, IWeiboHandler.Response,
		LiveChatMgr.ChatRoomListener, View.OnSystemUiVisibilityChangeListener {
	/********************************* variable **********************************/
	private List<Fragment> mFragments;

	/**
	 * Horizontal strip of viewer avatars fed by mPeopleAdapter; joinOrQuitRoom scrolls it back to
	 * position 0 after each add attempt.
	 */
	private RecyclerView headListView;

	/**
	 * Layout params of video_layout saved on the switch to landscape and put back on the switch to
	 * portrait; null until the first landscape change.
	 */
	private ViewGroup.LayoutParams mParams;

	private static final String TAG = "--Main--";
	/**
	 * Lowest value of wxApi.getWXAppSupportAPI() for which share2Wx builds a message; a smaller
	 * value gets the upgrade toast instead, for friend shares as well as timeline shares.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	private ImageView mPlayIcon;
	private ImageView mFullIcon; // 全屏

	private FrameLayout video_layout;
	private LinearLayout pre_layout; // 预录布局
	private RelativeLayout rl_msg;

	private LinearLayout mPlayLayout;
	private RelativeLayout rl_chat; // 聊天布局
	private RelativeLayout rl_play_people; // 播放人
	private RelativeLayout rl_buy; // 购买布局
	// 播放人头像
	private LivePeopleAdapter mPeopleAdapter;

	private ImageView iv_like, iv_share, iv_finish; // 点赞，分享
	private TCHeartLayout mHeartLayout; // 点赞
	private TCFrequeControl mLikeFrequeControl; // 点赞频率控制
	private ImageView mHeadView;

	private TextView playing; // 视频直播中
	private TextView tv_input; // 操作弹出键盘
	private InputTextMsgDialog mInputTextMsgDialog; // 弹出键盘

	private TextView tv_live_status, tv_live_title; // 在线人数

	private TextView down_time; // 预录时间距离
	private ImageView iv_bg, iv_course, iv_teacher; // 预录封面

	private TextView tv_buy; // 购买价格

	private TextView mTextStart; // 时间
	private TextView mTextDuration;
	private SeekBar mSeekBar;
	private TXCloudVideoView mLivePlayerView;
	private TXLivePlayer mLivePlayer;

	/**
	 * Passed unchanged to every startPlay; no option is set on it in this class.
	 */
	private TXLivePlayConfig mLivePlayerConfig = new TXLivePlayConfig(); // 点播配置
	private long mHeartCount = 0;
	/**
	 * mIsLive and mIsRePlay together encode the mode set by initView: live is true/false, replay
	 * false/true, and the countdown false/false, in which taps on video_layout do nothing.
	 */
	private boolean mIsLive = false; // 直播还是点播
	private boolean mIsRePlay = false; // 点播还是重播
	/**
	 * mPlaying is true from a zero result of startPlay until stopPlay; mVideoPause only matters
	 * while mPlaying, is flipped by readyPlay and is cleared when a single replay ends.
	 */
	private boolean mPlaying = false; // 播放中
	private boolean mStartSeek = false; // 是否开始拖动
	private boolean mVideoPause = false; // 暂停中
	/**
	 * Time of the last seek release or last applied progress event; onPlayEvent drops progress
	 * updates within 500 ms of it so the thumb does not jump back while the player catches up.
	 */
	private long mTrackingTouchTS = 0; // 拖动开始时间
	/**
	 * Page index kept by mPageChangeListener and read once scrolling settles.
	 */
	private int mSelectedPosition;

	/**
	 * Set from the course detail or from the next tape; checkPlayUrl derives mUrlPlayType from it
	 * just before each start.
	 */
	private String mPlayUrl; // 播放地址
	private int mUrlPlayType; // 播放类型
	private TelephonyManager mTelephonyManager;

	/**
	 * Chat history held by page, each newly fetched page inserted at the front by getMessageList.
	 */
	private List<ChatMsgBean> mChatMsgList = new ArrayList<>();

	/**
	 * Carries the Alipay result (what 1) and the delayed system-bar and share-dialog runnables;
	 * onDestroy clears all of them at once.
	 */
	private final MyHandler mHandler = new MyHandler(this);

	private View empty_view; // 空视图

	/**
	 * share_url is null until getShareUrl succeeds; share_title is chosen by mode in
	 * mDetailHandler and used as the description for every share target.
	 */
	private String share_url, share_title; // 分享链接,分享简介
	/**
	 * Thumbnail for WeChat shares, null until getShareImage or share2Wx has a bitmap.
	 */
	private Bitmap share_image;
	/**
	 * Holds the latest Picasso Target so it stays strongly reachable while its image loads.
	 */
	private Target mShareTarget;
	private TabLayout mLayout;
	private ViewPager mViewPager;
	private LiveChatAdapter mChatAdapter;
	private LiveChatFragment mChatFragment;

	/**
	 * Becomes true when the course is free, the server reports it bought, or an admin logs in; it
	 * gates playback, full screen and the buy bar.
	 */
	private boolean mIsBuy = false; // 是否购买，免费，付费

	private int mStatus = -1;

	// 聊天管理类
	private LiveChatMgr mLiveChatMgr;
	private LiveTabAdapter mLiveTabAdapter;

	private ProgressBar progress_center_view;

	/**
	 * Filled by mDetailHandler; quitRoom and showOrHideBuyLayout are the readers that allow it to
	 * be null.
	 */
	private CourseTapeBean mCourseTapeBean;
	/**
	 * Recorded tapes of an ended course, played in order through index; stays null for the live
	 * and countdown modes.
	 */
	private List<LiveTapeCourse> mLiveTapeCourseList;
	// 视频支付
	private AlertDialog mProgressDialog, share_dialog, bottom_dialog;
	private LiveTipDialog tip_dialog; // 购买提示
	private LivePayDialog buy_dialog;

	private IWXAPI wxApi; // 微信
	private Tencent mTencent; // qq

	// 新浪需要的参数
	private SsoHandler mSsoHandler;
	/**
	 * Non-null only after an admin login; from then on local chat messages and this user's avatar
	 * entry use the admin's name, avatar and id with type 0.
	 */
	private LiveAdminBean mLiveAdminBean; // 教师/班级
	private CommonShareDialog mShareFinishDialog;

	/**
	 * index is the tape currently playing in mLiveTapeCourseList; pageno is the next chat-history
	 * page to request, starting at 1.
	 */
	private int index = 0, pageno = 1;
	/**
	 * Course id from the live_id extra, or -1 when it is absent, in which case no detail is
	 * requested and the progress dialog opened by initData is not closed.
	 */
	int mliveId;

	/********************************* construct **********************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// FLAG_TURN_SCREEN_ON and FLAG_KEEP_SCREEN_ON keep the display awake while watching, and
		// the decor view reports system-bar changes to onSystemUiVisibilityChange. initAllView
		// must run before initData because the detail callback writes into the views it looks up.
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);

		setContentView(R.layout.activity_live_play);
		initAllView();
		initData();
		// Paired with the de.greenrobot.event.EventBus.getDefault().unregister(this) call in onDestroy. Made after the views exist,
		// because onEventMainThread may finish the activity.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	private void initData() {
		// The progress dialog covers the screen until mDetailHandler finishes; mFragments is
		// created here and filled only by initViewPager after the detail arrives.
		mliveId = getIntent().getIntExtra("live_id", -1);
		showProgressView();
		if (mliveId!=-1) {
			getDetail(mliveId);
		}
		mLiveChatMgr = LiveChatMgr.getInstance();
		mFragments = new ArrayList<>();
	}

	private int dip2px(Context context, float dpValue) {
		// Converts with the display density, e.g. 250 dp at density 2.0 gives 500 px, truncated by
		// the int cast.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, context.getResources().getDisplayMetrics());
	}

	private void getDetail(int livePayId) {
		// Both the first load and the reload after a login in onResume go through here, and both
		// answers land in mDetailHandler.
		LiveMgr.getInstance().getliveDetail(livePayId, mDetailHandler,
				AndroidUtil.getVersionName(this));
	}

	/**
	 * Central loader: a request failure or a missing liveCourse closes the activity with a toast,
	 * while success picks the mode, fills the header texts, builds the pages, joins the chat group
	 * and checks the purchase.
	 */
	private JsonResponseHandler mDetailHandler = new JsonResponseHandler() {
		@Override
		public void onFailure(int statusCode, String error_msg) {
			cancelProgress();
			ToastUtil.showToast(LivePlayActivity.this, error_msg);
			finish();
		}

		@Override
		public void onSuccess(JSONObject data) {
			mCourseTapeBean = data.getObject("liveCourse", CourseTapeBean.class);
			if (null == mCourseTapeBean) {
				cancelProgress();
				ToastUtil.showToast(LivePlayActivity.this, "发生异常，请重试");
				finish();
				return;
			}
			AndroidUtil.loadRoundImage("https://live.example" + mCourseTapeBean.getHeadpic(), mHeadView, R.drawable.headimg_round);
			AndroidUtil.loadNetImage("https://live.example" + mCourseTapeBean.getPlayerimage(), iv_bg, R.drawable.img_preview);
			// 判断是直播还是点播
			int status = 0;
			// Mode choice: isEnd 1 gives replay (2), playing the tape at index of getTapes();
			// otherwise a start time still in the future gives the countdown (0) and a past one
			// gives live (1), both using the FLV address. For example, isEnd 0 with a start ten
			// minutes ahead yields 0, and initPreView then counts down 600000 ms.
			if (mCourseTapeBean.getIsEnd() == 1) { // 录播
				status = 2;
				mLiveTapeCourseList = mCourseTapeBean.getTapes();
				// A replay with no tapes leaves mPlayUrl null, and checkPlayUrl later shows the
				// replay-being-generated toast instead of playing.
				if (mLiveTapeCourseList.size() != 0)
					mPlayUrl = mLiveTapeCourseList.get(index).getPlayUrl();
				share_title = getString(R.string.live_Invite_replay);
			} else {
				if (mCourseTapeBean.getStartTime().after(new Date())) { // 预录
					status = 0;
					share_title = getString(R.string.live_Invier_pre);
				} else {
					status = 1;                                 // 直播
					share_title = getString(R.string.live_Invite);
				}
				mPlayUrl = mCourseTapeBean.getFlvPlayUrl();
			}
			tv_live_title.setText(null == mCourseTapeBean.getAdminName() ? "直播讲堂" : mCourseTapeBean.getAdminName());
			// The viewer count shows as N人, or 0 when the server sent none; joinOrQuitRoom and
			// checkIsAdd later raise the same field.
			tv_live_status.setText(null == mCourseTapeBean.getPeoples() ? "0" : String.format(Locale.CHINA, "%d人", mCourseTapeBean.getPeoples()));
			tv_buy.setText(String.valueOf(mCourseTapeBean.getPrice()));
			// initView runs before initViewPager and showOrHideBuyLayout, so the mode layout is
			// set before the pages and the buy bar appear.
			initView(status);
			initViewPager();  // viewpager设置
			empty_view.setVisibility(View.GONE);
			cancelProgress();
			// Seeds the avatar adapter with the total and tells it which user is the presenter.
			mPeopleAdapter.initHeadList(mCourseTapeBean.getPeoples());   //在线总数
			mPeopleAdapter.setPusherId(String.valueOf(mCourseTapeBean.getUserId()));
			// 加入群组
			joinroom();
			// Called with the current mIsBuy, which is still false on the first load; for a free
			// course showOrHideBuyLayout flips it to true itself.
			showOrHideBuyLayout(mIsBuy);
			getShareImage(); // 分享图片加载
			// 登录且为付费直播时查询是否购买
			if (MyApplication.getInstance().isLogin()) {
				// Only a logged-in user on a course with isfree 1 gets the server purchase check;
				// a guest keeps the buy bar until logging in through buyLive.
				if (mCourseTapeBean.getIsfree() == 1) {
					getBuy(mCourseTapeBean.getId());
				}
			}
		}
	};

	/**
	 * Keeps mSelectedPosition current and, once scrolling stops, shows the input, buy bar and like
	 * controls only on the last page, the chat fragment that initViewPager adds last.
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (position != mSelectedPosition) {
				mSelectedPosition = position;
			}
		}

		@Override
		public void onPageSelected(int position) {
			mSelectedPosition = position;

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {// 切换完成

				// Away from the chat page the input, buy bar and likes are hidden; back on it,
				// showOrHideBuyLayout chooses between the buy bar and the input.
				if (mSelectedPosition != mViewPager.getChildCount() - 1) {
					tv_input.setVisibility(View.INVISIBLE);
					rl_buy.setVisibility(View.INVISIBLE);
					mHeartLayout.setVisibility(View.INVISIBLE);
					iv_like.setVisibility(View.INVISIBLE);
				} else {
					showOrHideBuyLayout(mIsBuy);
					mHeartLayout.setVisibility(View.VISIBLE);
					iv_like.setVisibility(View.VISIBLE);
				}
			}

		}
	};

	/**
	 * Lists every activity that accepts a plain-text ACTION_SEND and returns true as soon as one
	 * belongs to a package whose name starts with the QQ prefix; share2QQ creates its Tencent
	 * instance only on true.
	 */
	private boolean isQQClientAvailable() {
		final Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		final PackageManager packageManager = getPackageManager();
		List<ResolveInfo> resolveInfoList = packageManager
				.queryIntentActivities(intent, 0);
		for (int i = 0; i < resolveInfoList.size(); i++) {
			String packageStr = resolveInfoList.get(i).activityInfo.packageName;
			if (packageStr.startsWith("com.tencent.mobileqq")) {
				return true;
			}
		}
		return false;
	}

	private void showBottomDialog(boolean is_teacher) {
		// Builds a new 250 dp high, full-width bottom dialog on each call and stores it in
		// bottom_dialog so hide() can close it; the content view is placed on the window after
		// show().
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.dialog_live_bottom, null);
		AlertDialog.Builder bottom_dlg = new AlertDialog.Builder(this);
		bottom_dialog = bottom_dlg.create();
		bottom_dialog.setCanceledOnTouchOutside(true);
		bottom_dialog.show();
		Window window = bottom_dialog.getWindow();
		if (window != null) {
			window.setContentView(v);
			WindowManager.LayoutParams lp2 = window.getAttributes();
			lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp2.height = dip2px(this, 250);
			window.setGravity(Gravity.BOTTOM);
			window.setBackgroundDrawableResource(android.R.color.white);
			window.setAttributes(lp2);
		}
		ImageView iv_logo = (ImageView) v.findViewById(R.id.iv_logo);
		ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
		TextView tv_msg = (AlignTextView) v.findViewById(R.id.tv_msg);
		tv_msg.setMovementMethod(new ScrollingMovementMethod());
		iv_logo.setImageResource(is_teacher ? R.drawable.live_laoshi
				: R.drawable.live_kecheng);
		// is_teacher picks getUserDesc, otherwise getCourseDesc; a null description becomes an
		// empty string before setText.
		String msg = is_teacher ? mCourseTapeBean.getUserDesc() == null ? ""
				: mCourseTapeBean.getUserDesc() : mCourseTapeBean
				.getCourseDesc() == null ? "" : mCourseTapeBean
				.getCourseDesc();
		tv_msg.setText(msg);
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				bottom_dialog.dismiss();
			}
		});
	}

	// 支付宝and微信支付
	private void showBuyDialog(final PayInorder inorder,
			List<PayVendor> payVendors) {
		// Each vendor in the list switches on its button and writes its id into the static
		// Api.WX_PAYVENDORID or Api.ZFB_PAYVENDORID, shared with the payment code elsewhere;
		// vendors with any other pay code are skipped.
		buy_dialog = new LivePayDialog(this);
		for (PayVendor payVendor : payVendors) {
			if ("wxpay".equals(payVendor.getPayCode())) {
				Api.WX_PAYVENDORID = payVendor.getPayVendorId();
				buy_dialog.showWx();
			} else if ("alipay".equals(payVendor.getPayCode())) {
				Api.ZFB_PAYVENDORID = payVendor.getPayVendorId();
				buy_dialog.showZFB();
			}
		}
		Goods goods = new Goods();
		goods.goodsName = mCourseTapeBean.getTitle();
		goods.price = mCourseTapeBean.getPrice().floatValue();
		buy_dialog.setContent(goods);
		buy_dialog.setTitle("支付");
		// The order code and merchant id are copied into finals so both button listeners pay for
		// the same order.
		final String payInOrderCode = inorder.getPayInOrderCode();
		final int payMchId = inorder.getPayMchId();
		buy_dialog.setWXPayButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 微信支付
				buy_dialog.dismiss();
				// The progress dialog stays up while the payment activity runs; onActivityResult
				// closes it, and request code 51 routes the outcome back to getBuy.
				showProgressView();
				Intent intent = new Intent(LivePlayActivity.this,
						WXPayEntryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromLive", true);
				bundle.putString("payInOrderCode", payInOrderCode);
				bundle.putInt("payMchId", payMchId);
				bundle.putString("payTitle", mCourseTapeBean.getTitle());
				intent.putExtras(bundle);
				startActivityForResult(intent, 51);
			}
		});
		buy_dialog.setZFBPayButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 支付宝支付
				showProgressView();
				// Asks the server to sign the order; the returned sign string is what
				// PayTask.payV2 receives.
				LiveBuyMgr.getInstance().get_zfb(payInOrderCode, payMchId,
						mCourseTapeBean.getTitle(), new JsonResponseHandler() {
							@Override
							public void onFailure(int statusCode,
									String error_msg) {
								cancelProgress();
								ToastUtil.showToast(
										LivePlayActivity.this,
										getResources().getString(
												R.string.live_getZFB_failure));
							}

							@Override
							public void onSuccess(JSONObject response) {
								cancelProgress();
								buy_dialog.dismiss();
								final String sign = response.getString("sign");
								// payV2 returns only with the payment result, so it runs on a new
								// thread; the result map reaches mHandler as message what 1, and
								// the purchase re-check then runs on the main thread.
								Runnable payRunnable = new Runnable() {
									@Override
									public void run() {
										PayTask alipay = new PayTask(
												LivePlayActivity.this);
										Map<String, String> result = alipay
												.payV2(sign, true);

										L.i("msp", result.toString());
										Message msg = new Message();
										msg.what = 1;
										msg.obj = result;
										mHandler.sendMessage(msg);
									}
								};
								Thread payThread = new Thread(payRunnable);
								payThread.start();
							}
						});
			}
		});
		buy_dialog.show();
	}

	/**
	 * Main-thread handler for the Alipay result, holding the activity through a WeakReference. On
	 * message 1 it logs the parsed result, re-queries the purchase with the paid or failed toast,
	 * and rejoins the chat group.
	 */
	private class MyHandler extends Handler {

		private WeakReference<LivePlayActivity> activityWeakReference;

		private MyHandler(LivePlayActivity activity) {
			activityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				L.e(payResult.getResult()
						+ ",resultStatus==" + payResult.getResultStatus());
				// 数据存储
				activityWeakReference.get().getBuy(activityWeakReference.get().mCourseTapeBean.getId(), true);
				// 加入群组
				joinroom();
			}
		}
	}

	/**
	 * Mutes the player while a call rings or is active and unmutes it when the line is idle; each
	 * branch skips a null player.
	 */
	private PhoneStateListener listener = new PhoneStateListener() { // 监听电话事件
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			L.e("电话状态", "--------------" + state);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				if (mLivePlayer != null) {
					mLivePlayer.setMute(false);
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (mLivePlayer != null) {
					mLivePlayer.setMute(true);
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if (mLivePlayer != null) {
					mLivePlayer.setMute(true);
				}
				break;
			default:
				break;
			}
		}
	};

	private void joinroom() {
		// Sets this activity as LiveChatMgr's listener and joins the course's group; the payment
		// and login paths call it again after the purchase or identity changes.
		LiveChatMgr.getInstance().setMessageListener(this);
		LiveChatMgr.getInstance().joinRoom(mCourseTapeBean.getGroupid());
	}

	// 加入离开房间
	private void joinOrQuitRoom(boolean join_or_quit, LiveUserInfo user) {
		// true removes the user from the avatar list and re-shows the stored count unchanged.
		// false adds the user, and when addItem returns true and this device is logged in, it
		// grows the count: locally for a course with isfree 0 and stsType 0, otherwise only after
		// checkIsAdd answers 1. A guest session adds the avatar without touching the count.
		if (join_or_quit) {
			mPeopleAdapter.removeItem(user.getId());
			tv_live_status.setText(null == mCourseTapeBean.getPeoples() ? "0" : String.format(Locale.CHINA, "%d人", mCourseTapeBean.getPeoples()));
		} else {
			// 添加
			if (mPeopleAdapter.addItem(user)) {
				if (MyApplication.getInstance().isLogin()) {
					// 免费
					if (mCourseTapeBean.getIsfree() == 0 && mCourseTapeBean.getStsType() == 0) {
						mCourseTapeBean.setPeoples((null == mCourseTapeBean.getPeoples() ? 0 : mCourseTapeBean.getPeoples()) + 1);
						tv_live_status.setText(null == mCourseTapeBean.getPeoples() ? "0" : String.format(Locale.CHINA, "%d人", mCourseTapeBean.getPeoples()));
					} else {
						checkIsAdd(mCourseTapeBean.getId(), user.getId());
					}
				}
			}
			// Scrolls to the front after every add attempt, including ones addItem refused.
			headListView.smoothScrollToPosition(0);
		}
	}

	// 退出房间
	private void quitRoom() {
		// Without course detail there is no group id to leave; otherwise the group is left and the
		// listener removed.
		if (null == mCourseTapeBean)
			return;
		mLiveChatMgr.quitRoom(mCourseTapeBean.getGroupid());
		mLiveChatMgr.removeMsgListener();
	}

	// 获取聊天记录
	private void getMessageList() {
		// Requests page pageno of the group's history; each non-null page is inserted at index 0
		// ahead of what is held and pageno advances, so the next call asks for the following page.
		// A failure only logs and leaves pageno as it was.
		LiveChatMgr.getInstance().getMessageList(pageno, mCourseTapeBean.getGroupid(), new JsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, String error_msg) {
				L.e(error_msg);
			}

			@Override
			public void onSuccess(JSONObject response) {
				response.getInteger("total").intValue();
				List<ChatMsgBean> list = response.getJSONArray("rows").toJavaList(ChatMsgBean.class);
				if (list != null) {
					pageno++;
					mChatMsgList.addAll(0, list);
					mChatAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/********************************* initial **********************************/
	private void initAllView() {
		// 键盘事件
		mInputTextMsgDialog = new InputTextMsgDialog(LivePlayActivity.this,
				R.style.InputDialog);
		// Sends from the input dialog are reported to onTextSend; the rest of this method looks up
		// views and wires click listeners to onClick.
		mInputTextMsgDialog.setmOnTextSendListener(this);
		video_layout = (FrameLayout) findViewById(R.id.video_layout);
		video_layout.setOnClickListener(this);
		mLivePlayerView = (TXCloudVideoView) findViewById(R.id.video_view);

		// 播放、暂停
		mPlayIcon = (ImageView) findViewById(R.id.play_btn);
		mPlayIcon.setOnClickListener(this);
		mFullIcon = (ImageView) findViewById(R.id.iv_full);
		mFullIcon.setOnClickListener(this);
		playing = (TextView) findViewById(R.id.playing);
		mTextStart = (TextView) findViewById(R.id.start_time);
		mTextDuration = (TextView) findViewById(R.id.end_time);
		mSeekBar = (SeekBar) findViewById(R.id.seekbar);
		// Disabled until onPlayEvent sees PLAY_EVT_PLAY_BEGIN, and disabled again when a single
		// replay ends, so no seek is sent to a player that has not started.
		mSeekBar.setEnabled(false);

		// 预录购买
		pre_layout = (LinearLayout) findViewById(R.id.pre_layout);
		mPlayLayout = (LinearLayout) findViewById(R.id.play_layout);

		// 聊天布局
		rl_chat = (RelativeLayout) findViewById(R.id.rl_chat);
		iv_like = (ImageView) findViewById(R.id.iv_like);
		mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		tv_input = (TextView) findViewById(R.id.tv_input);
		tv_input.setOnClickListener(this);

		// 预录条
		down_time = (TextView) findViewById(R.id.down_time);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);

		// 播放人
		rl_play_people = (RelativeLayout) findViewById(R.id.rl_play_people);
		iv_finish = (ImageView) findViewById(R.id.iv_finish);
		headListView = (RecyclerView) findViewById(R.id.lv_watch_live);
		mPeopleAdapter = new LivePeopleAdapter(this);
		headListView.setAdapter(mPeopleAdapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		headListView.setLayoutManager(linearLayoutManager);

		// 直播布局
		mHeadView = (ImageView) findViewById(R.id.live_player);
		tv_live_status = (TextView) findViewById(R.id.tv_live_status);
		tv_live_title = (TextView) findViewById(R.id.tv_live_title);
		rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
		iv_course = (ImageView) findViewById(R.id.iv_course);
		iv_course.setOnClickListener(this);
		iv_teacher = (ImageView) findViewById(R.id.iv_teacher);
		iv_teacher.setOnClickListener(this);

		// 购买
		tv_buy = (TextView) findViewById(R.id.tv_buy);

		rl_buy = (RelativeLayout) findViewById(R.id.rl_buy);
		rl_buy.setOnClickListener(this);
		// The buy bar starts visible; showOrHideBuyLayout hides it once the course is known to be
		// free or bought.
		rl_buy.setVisibility(View.VISIBLE);

		iv_like = (ImageView) findViewById(R.id.iv_like);
		iv_like.setOnClickListener(this);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		iv_finish = (ImageView) findViewById(R.id.iv_finish);
		iv_finish.setOnClickListener(this);
		progress_center_view = (ProgressBar) findViewById(R.id.progress_center_view);
		// The custom loading drawable is applied only above API 21; older devices keep the default
		// spinner.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			progress_center_view
					.setIndeterminateDrawable(this.getResources().getDrawable(
							R.drawable.progressbar_live_loading_6));
		}

		// 视图
		empty_view = findViewById(R.id.empty_view);
		// Covers the content until mDetailHandler succeeds.
		empty_view.setVisibility(View.VISIBLE);

		mLayout = (TabLayout) findViewById(R.id.tabLayout);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);

	}

	private void initViewPager() {
		// Pages are the course description, the teacher description and chat, in that order;
		// mFragments must be empty first, which onResume ensures by clearing it before a reload.
		// Offscreen limit 2 keeps all three pages alive, and setCurrentItem(2) opens on chat.
		mFragments.add(LiveIntroductionFragment.newInstance(mCourseTapeBean
				.getCourseDesc()));
		mFragments.add(LiveIntroductionFragment.newInstance(mCourseTapeBean
				.getUserDesc()));
		mChatFragment = LiveChatFragment.newInstance(
				mCourseTapeBean.getGroupid(), "");
		mFragments.add(mChatFragment);
		mLiveTabAdapter = new LiveTabAdapter(getSupportFragmentManager(),
				mFragments);
		mViewPager.setAdapter(mLiveTabAdapter);
		mLayout.setupWithViewPager(mViewPager);
		mViewPager.addOnPageChangeListener(mPageChangeListener);
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(2);
	}

	private void initView(int status) {
		// status 1 is live, 2 is replay, and any other value, 0 here, is the countdown.
		if (status == 1) { // 直播
			initLiveView();
		} else if (status == 2) {
			// 点播
			initVodView();
		} else {
			initPreView();
		}
	}

	/**
	 * Countdown to the start time, kept so a reload or onDestroy can cancel it.
	 */
	private CountDownTimer mPreTimer;

	private void initPreView() {
		mIsLive = false;
		mIsRePlay = false;
		mPlayLayout.setVisibility(View.GONE);
		pre_layout.setVisibility(View.VISIBLE);
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(mCourseTapeBean.getStartTime().getTime());
		// Cancelling the previous timer keeps a detail reload from leaving two countdowns writing
		// into down_time.
		if (mPreTimer != null) {
			mPreTimer.cancel();
		}
		// The length is the start time minus now, e.g. a start 90 s away gives 90000 ms ticking
		// every 1000 ms; onFinish switches the layout to live but does not start the player, which
		// waits for a tap.
		mPreTimer = new CountDownTimer(
				calendar.getTimeInMillis() - System.currentTimeMillis(), 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				down_time.setText(AndroidUtil
						.formatDownTime(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				initLiveView();
			}
		}.start();
	}

	private void initLiveView() {
		// Live mode shows the live label and hides the duration and seek bar, since a stream has
		// no fixed length.
		mIsLive = true;
		mIsRePlay = false;
		mPlayLayout.setVisibility(View.VISIBLE);
		pre_layout.setVisibility(View.GONE);
		playing.setVisibility(View.VISIBLE);
		// 时间，进度条隐藏
		mTextDuration.setVisibility(View.GONE);
		mSeekBar.setVisibility(View.GONE);
	}

	private void initVodView() {
		// Replay mode shows the duration and seek bar and installs the seek listener below.
		mIsLive = false;
		mIsRePlay = true;
		mPlayLayout.setVisibility(View.VISIBLE);
		pre_layout.setVisibility(View.GONE);
		playing.setVisibility(View.GONE);
		mTextDuration.setVisibility(View.VISIBLE);
		mSeekBar.setVisibility(View.VISIBLE);
		// seekbar设置
		mSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,
												  int progress, boolean fromUser) {
						// Labels the position as mm:ss from seconds, e.g. progress 125 gives
						// 02:05; minutes are not wrapped into hours.
						if (mTextStart != null) {
							mTextStart.setText(String.format(Locale.CHINA,
									"%02d:%02d", progress / 60, progress % 60));
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						// While the thumb is held, onPlayEvent ignores progress events so they do
						// not move it.
						mStartSeek = true;
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// A drag released before playback starts only changes the label;
						// mStartSeek stays true then, and progress updates stay off until a later
						// drag while playing.
						if (!mPlaying) {
							return;
						}
						// Seeks to the bar value in seconds, then stamps mTrackingTouchTS so
						// progress events in the next 500 ms are dropped.
						mLivePlayer.seek(seekBar.getProgress());
						mTrackingTouchTS = System.currentTimeMillis();
						mStartSeek = false;
					}
				});

		mTextStart.setText(R.string.live_start);
		// getDuration is taken as minutes here, e.g. 90 gives 5400 s and the label 90:00; the
		// first progress event replaces this label with the player's own duration.
		int seconds = mCourseTapeBean.getDuration() * 60;
		mTextDuration.setText(String.format(Locale.CHINA, "%02d:%02d",
				seconds / 60, seconds % 60));
	}

	private void showShareDialog() {
		// A cached dialog is reused only when it exists and is hidden; otherwise a new one is
		// built and replaces share_dialog. All three share buttons go to mShareClickListen.
		if (null != share_dialog && !share_dialog.isShowing()) {
			share_dialog.show();
		} else {
			LayoutInflater inflater = getLayoutInflater();
			View v = inflater.inflate(R.layout.dialog_live_share, null);
			AlertDialog.Builder share_dlg = new AlertDialog.Builder(this);
			share_dialog = share_dlg.create();
			share_dialog.setCanceledOnTouchOutside(true);
			share_dialog.show();
			Window window = share_dialog.getWindow();
			if (window != null) {
				window.setContentView(v);
				WindowManager.LayoutParams lp2 = window.getAttributes();
				lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
				window.setGravity(Gravity.BOTTOM);
				window.setBackgroundDrawableResource(android.R.color.white);
				window.setAttributes(lp2);
			}
			LinearLayout iv_share_wx = (LinearLayout) v
					.findViewById(R.id.iv_share_wx);
			LinearLayout iv_share_pyq = (LinearLayout) v
					.findViewById(R.id.iv_share_pyq);
			LinearLayout iv_share_qq = (LinearLayout) v
					.findViewById(R.id.iv_share_qq);
			TextView voice_share_miss = (TextView) v
					.findViewById(R.id.voice_share_miss);
			voice_share_miss.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (share_dialog != null) {
						share_dialog.dismiss();
					}
				}
			});
			iv_share_wx.setOnClickListener(mShareClickListen);
			iv_share_pyq.setOnClickListener(mShareClickListen);
			iv_share_qq.setOnClickListener(mShareClickListen);
		}
	}

	/**
	 * Routes by view id: the wx button shares to a friend chat, pyq to the timeline, qq to QQ; the
	 * dialog is then dismissed whichever was tapped.
	 */
	private OnClickListener mShareClickListen = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_share_wx: // 微信
				share2Wx(true);
				break;
			case R.id.iv_share_pyq:
				share2Wx(false);
				break;
			case R.id.iv_share_qq:
				share2QQ();
				break;
			}
			share_dialog.dismiss();
		}
	};

	//获取分享图片imageload获取图片缓存
	private void getShareImage() {
		// With no share picture the launcher icon is decoded at once; otherwise Picasso loads the
		// picture in the background into share_image. A failed load leaves share_image null, and
		// share2Wx then tries the download again.
		if (TextUtils.isEmpty(mCourseTapeBean.getSharepic())) {
			share_image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		} else {
			Picasso.with(this).load("https://live.example" + mCourseTapeBean.getSharepic()).priority(Picasso.Priority.HIGH).into(mShareTarget = new Target() {
				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
					share_image = bitmap;
				}

				@Override
				public void onBitmapFailed(Drawable errorDrawable) {

				}

				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable) {

				}
			});
		}
	}

	/**
	 * Receives QQ share outcomes, including those forwarded by onActivityResult; only onComplete
	 * closes the share dialog and asks for the share reward.
	 */
	IUiListener qqShareListener = new DefaultUiListener() {
		@Override
		public void onCancel() {
			L.e("onCancel: 取消了");
		}

		@Override
		public void onComplete(Object response) {
			share_dialog.dismiss();
			L.e("onComplete: " + response.toString());
			shareGetDianBi();
		}

		@Override
		public void onError(UiError e) {
			L.e("onError: " + e.errorDetail + ",code==" + e.errorCode + ",=====detail" + e.errorDetail);
		}

		@Override
		public void onWarning(int i) {
			L.e("onWarning: " + i);
		}
	};

	private void share2QQ() {
		// The Tencent instance is created lazily and only when a QQ client is installed; without
		// one the bundle is still built but shareToQQ is not called and nothing is shown.
		if (mTencent == null) {
			if (isQQClientAvailable()) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, share_url);// 内容链接
		bundle.putString(QQShare.SHARE_TO_QQ_TITLE, mCourseTapeBean.getTitle());// 分享的标题
		// The image URL is added only for a non-empty share picture; the target URL is share_url
		// from getShareUrl.
		if (null != mCourseTapeBean.getSharepic()
				&& !mCourseTapeBean.getSharepic().equals(""))
			bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://live.example"
					+ mCourseTapeBean.getSharepic());// 分享图
		bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, share_title);// 描述
		bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);// 分享类型
		// 调用 QQ 分享
		if (mTencent != null)
			mTencent.shareToQQ(this, bundle, qqShareListener);
	}

	private void share2Wx(boolean isShareFriend) {
		// Creates the WX API once and reuses it. Sending needs an installed client whose supported
		// API level reaches TIMELINE_SUPPORTED_VERSION; isShareFriend true targets a chat session,
		// false the timeline.
		wxApi = null == wxApi ? WXAPIFactory
				.createWXAPI(this, "YOUR_WX_APP_ID") : wxApi;
		if (wxApi.isWXAppInstalled()) {
			wxApi.registerApp("YOUR_WX_APP_ID"); // 注册appid
			int wxSdkVersion = wxApi.getWXAppSupportAPI(); // 判断是否支持朋友圈分享
			if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = share_url;
				final WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = mCourseTapeBean.getTitle();
				msg.description = share_title;
				try {
					// When the image is not cached yet, the request is sent from the Picasso
					// callback once the bitmap arrives; if that load fails, nothing is sent and no
					// message appears.
					if (null == share_image) { // 分享图片未加载时先加载
						Picasso.with(this).load("https://live.example" + mCourseTapeBean.getSharepic()).priority(Picasso.Priority.HIGH).into(mShareTarget = new Target() {
							@Override
							public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
								share_image = bitmap;
								msg.thumbData = BitmapUtil.bitmap2Bytes(share_image, 32); // 将Bitmap设置到微信应用消息中
								SendMessageToWX.Req req = new  SendMessageToWX.Req();    // 构造一个Req
								req.transaction = "wechat_discuss_share_bind";
								req.message = msg;
								req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline; // 好友或朋友圈
								wxApi.sendReq(req);  //调用api接口发送数据到微信
							}

							@Override
							public void onBitmapFailed(Drawable errorDrawable) {

							}

							@Override
							public void onPrepareLoad(Drawable placeHolderDrawable) {

							}
						});
					} else {
						// A cached image is attached both as thumbnail and as thumbData and the
						// request is sent at once.
						msg.setThumbImage(share_image); // 微信api设置缩略图
						msg.thumbData = BitmapUtil.bitmap2Bytes(share_image, 32); // 将Bitmap设置到微信应用消息中
						SendMessageToWX.Req req = new  SendMessageToWX.Req();    // 构造一个Req
						req.transaction = "wechat_discuss_share_bind";
						req.message = msg;
						req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline; // 好友或朋友圈
						wxApi.sendReq(req);  //调用api接口发送数据到微信
					}
				} catch (Exception e){
					ToastUtil.showToast(this, "分享失败，请重试");
				}
			} else {
				cancelProgressBarDialog();
				showRegToast("您的微信版本过低，不支持朋友圈分享功能，请升级！");
			}
		} else {
			cancelProgressBarDialog();
			showRegToast("您未安装微信，请先下载安装！");
		}

		// The WXEntryActivity callback is installed on every call, even when nothing was sent; it
		// runs on the UI thread, closes the progress dialog, and on success asks for the share
		// reward.
		WXEntryActivity
				.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
					@Override
					public void showRefresh(final boolean isSuccess, String add_succ_id, String add_point_rank) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								cancelProgressBarDialog();
								if (!isSuccess) {
									showToast(R.string.lecture_lec_talk_share_wx_failed);
									Log.i(TAG, "showRefreshd  is:" + isSuccess);
								} else {
									Log.i(TAG, "showRefreshd  is:" + isSuccess);
									shareGetDianBi();
								}
							}
						});
					}
				});
		wxApi.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 *  分享获取点币
	 */
	private void shareGetDianBi() {
		// Reports the share of this course by passing 6 and the course id to shareComponent; only
		// response code 100 with a result object opens shareSuccess with ddNote, while codes 107
		// and 102 and errors just print.
		StudyManager studyManager = new StudyManager();
		studyManager.shareComponent(6, String.valueOf(mCourseTapeBean.getId()), new ResponseCallback() {
			@Override
			public void handleError(int statusCode) {
				System.out.println("LectureSetNewActivity中shareNewGetDB："
						+ statusCode);
			}

			@Override
			public void handleResponse(org.json.JSONObject response) {

				if (null != response) {
					System.out.println("response:" + response.toString()
							+ "   " + response);

					String mCode = response.optString("code");

					if (null != mCode) {
						if (mCode.equals("100")) {
							org.json.JSONObject jsonObj2 = response
									.optJSONObject("result");
							if (null != jsonObj2) {
								String ddNote = jsonObj2.optString("ddNote");

								String ddDesc = jsonObj2.optString("ddDesc");
								System.out.println("ddNote:" + ddNote
										+ ", ddDesc： " + ddDesc);
								shareSuccess(ddNote);
							}

						} else if (mCode.equals("107")) {

						} else if (mCode.equals("102")) {

						}
					}

				}
			}
		});
	}


	/**
	 * Builds the reward dialog with the note text and shows it 800 ms later through mHandler, so
	 * onDestroy's removeCallbacksAndMessages also cancels a pending show. The left button runs the
	 * share flow again through iv_share.performClick; the right one opens DianBiDetailActivity.
	 */
	private void shareSuccess(String add_dian_num) {
		CommonShareDialog.MarketPayFinishDialogInfo info = new CommonShareDialog.MarketPayFinishDialogInfo(
				add_dian_num);
		info.gravity = -1;
		mShareFinishDialog = new CommonShareDialog(LivePlayActivity.this);
		mShareFinishDialog.setDialogContent(info);
		mShareFinishDialog.setLeftButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareFinishDialog.dismiss();
				iv_share.performClick();
			}
		});
		mShareFinishDialog.setRightButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareFinishDialog.dismiss();
				Intent intent = new Intent(LivePlayActivity.this,
						DianBiDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("dianbiremain", "111");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mShareFinishDialog.show(info.gravity);
			}
		}, 800);
	}

	private void share2sina() {
		// With a stored binding token at slot 0 a status holding the title, the invite text and
		// share_url is posted. Without one an SSO authorization starts instead and nothing is
		// posted in that pass; AuthListener saves the token for a later attempt.
		String access_token = MyApplication.getInstance().getLoginBindToken(0); // 新浪
		if (null != access_token) {
			Oauth2AccessToken weibo_token = new Oauth2AccessToken(access_token, null);
			String url = share_url, lon = "0.0", lat = "0.0";
			StatusesAPI weibo_api = new StatusesAPI(weibo_token);
			weibo_api.update(mCourseTapeBean.getTitle() + "\n" + share_title + "\n" + url, lon, lat, new RequestListener() {
				@Override
				public void onComplete(String response) {
					ToastUtil.showToast(LivePlayActivity.this,
							getResources().getString(R.string.live_share_success));
				}
				@Override
				public void onComplete4binary(ByteArrayOutputStream
													  responseOS) {
					L.e("onComplete4binary: " + responseOS.toString());
				}
				@Override
				public void onIOException(IOException e) {
					L.e("onIOException: " + e.getMessage());
				}
				@Override
				public void onError(WeiboException e) {
					L.e(e.getMessage());
				}
			});
		} else {
			String SINA_APP_KEY = "YOUR_WEIBO_APP_KEY";
			String redirectUrl = "https://api.weibo.com/oauth2/default.html";
			String SINA_SCOPE = "";
			WeiboAuth mWeiboAuth = new WeiboAuth(this, SINA_APP_KEY,redirectUrl, SINA_SCOPE);
			mSsoHandler = new SsoHandler(this, mWeiboAuth);
			mSsoHandler.authorize(new AuthListener());
		}
	}

	/**
	 * Receives the outcome of the authorize call started in share2sina and stores a valid token
	 * with its expiry; an invalid session only logs the returned code.
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {// 授权完成才回调这个onComplete

			Oauth2AccessToken accesstoken = Oauth2AccessToken
					.parseAccessToken(values);
			if (accesstoken.isSessionValid()) {
				// The expiry is formatted as yyyyMMddHHmmss and those 14 digits are parsed as a
				// long, so the stored number reads as date and time digits, not epoch
				// milliseconds.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date date = new Date(accesstoken.getExpiresTime());

				String time = formatter.format(date);

				MyApplication.getInstance().setLoginBind(
						accesstoken.getToken(), Long.parseLong(time),
						accesstoken.getUid(), 0);

			} else {
				String code = values.getString("code", ""); // 微博分享
				L.e("onComplete: 微博分享code====" + code);
			}
		}

		@Override
		public void onCancel() {
			L.e("onCancel:");
		}

		@Override
		public void onWeiboException(WeiboException e) {
			L.e("onWeiboException: " + e.getMessage());
		}
	}

	// 播放直播管理（重复播放中，过了直播时间）
	private void readyPlay() {
		// Not bought: close the dialogs and show the purchase tip. Bought and playing: pause or
		// resume, then flip mVideoPause. Bought and stopped: start playing. The icon shows pause
		// while playing and play while paused or stopped.
		if (!mIsBuy) {
			hide();
			buyLive(-1);
			return;
		}
		if (mPlaying) {
			if (mVideoPause) {
				L.e("恢复播放了");
				mLivePlayer.resume();
				if (mPlayIcon != null)
					mPlayIcon.setImageResource(R.drawable.live_pause);
			} else {
				mLivePlayer.pause();
				if (mPlayIcon != null)
					mPlayIcon.setImageResource(R.drawable.live_play);
			}
			mVideoPause = !mVideoPause;
		} else {
			if (mPlayIcon != null)
				mPlayIcon.setImageResource(R.drawable.live_pause);
			startPlay();
		}
	}

	/**
	 * Validates mPlayUrl and sets mUrlPlayType. An empty address, or one not starting with http,
	 * https or rtmp, gives the replay-being-generated toast. Live maps rtmp to RTMP and http(s)
	 * containing .flv to FLV. Replay tests .flv, then .m3u8, then .mp4 in that order; only the
	 * .mp4 test ignores case, so .MP4 passes but .M3U8 does not, and an address containing both
	 * .flv and .m3u8 plays as FLV.
	 */
	private boolean checkPlayUrl() {
		// 1. 防止开发者传入错误的播放地址
		if (TextUtils.isEmpty(mPlayUrl)
				|| (!mPlayUrl.startsWith("http://")
						&& !mPlayUrl.startsWith("https://") && !mPlayUrl
							.startsWith("rtmp://"))) {
			ToastUtil.showToast(getApplicationContext(), "生成回放中");
			return false;
		}
		if (mIsLive) {
			if (mPlayUrl.startsWith("rtmp://")) {
				mUrlPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
			} else if ((mPlayUrl.startsWith("http://") || mPlayUrl
					.startsWith("https://")) && mPlayUrl.contains(".flv")) {
				mUrlPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
			} else {
				ToastUtil
						.showToast(getApplicationContext(),
								"播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
				return false;
			}
		} else {
			if (mPlayUrl.startsWith("http://")
					|| mPlayUrl.startsWith("https://")) {
				if (mPlayUrl.contains(".flv")) {
					mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
				} else if (mPlayUrl.contains(".m3u8")) {
					mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
				} else if (mPlayUrl.toLowerCase().contains(".mp4")) {
					mUrlPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
				} else {
					ToastUtil.showToast(getApplicationContext(),
							"播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
					return false;
				}
			} else {
				ToastUtil.showToast(getApplicationContext(),
						"播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
				return false;
			}
		}
		return true;
	}

	/**
	 * 播放
	 */
	private void startPlay() {
		// Reuses one TXLivePlayer. The listener is set again on every start because stopPlay
		// removes it, and the picture is shown again because the end of a stream hides it.
		if (!checkPlayUrl()) {
			// Nothing started, so the icon goes back to play.
			mPlayIcon.setImageResource(R.drawable.live_play);
			return;
		}
		if (mLivePlayer == null) {
			mLivePlayer = new TXLivePlayer(this);
		}
		if (mLivePlayerView != null) {
			mLivePlayerView.clearLog();
			mLivePlayerView.setVisibility(View.VISIBLE);
		}
		mLivePlayer.setPlayerView(mLivePlayerView);
		mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
		mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
		mLivePlayer.setPlayListener(this);
		mLivePlayer.setConfig(mLivePlayerConfig);
		int result = mLivePlayer.startPlay(mPlayUrl, mUrlPlayType);
		// The spinner stays until PLAY_EVT_PLAY_BEGIN hides it; a non-zero result stops the player
		// and closes the activity, with -1 getting its own toast.
		progress_center_view.setVisibility(View.VISIBLE);
		if (result != 0) {
			if (-1 == result) {
				Log.d(TAG, "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
				ToastUtil.showToast(getApplicationContext(),
						"非腾讯云链接，若要放开限制请联系腾讯云商务团队");
			} else {
				Log.d(TAG, "视频流播放失败，Error:");
				ToastUtil.showToast(getApplicationContext(), "视频流播放失败，Error:");
			}
			mLivePlayerView.onPause();
			stopPlay(true);
			finish();
		} else {
			// mPlaying is set only here, after a zero result.
			mPlaying = true;
		}
	}

	/**
	 * 停止播放并移除播放监听
	 */
	private void stopPlay(boolean clearLastFrame) {
		// The listener is removed before stopping so no event from the stop reaches onPlayEvent,
		// and startPlay sets it again; a player never created is skipped.
		if (mLivePlayer != null) {
			mLivePlayer.setPlayListener(null);
			mLivePlayer.stopPlay(clearLastFrame);
			mPlaying = false;
		}
	}

	/********************************* override/implement **********************************/
	// 网络状态回调
	@Override
	public void onNetStatus(Bundle bundle) {
		// Feeds player statistics to the view's log overlay and applies portrait render rotation
		// again on each status report.
		if (mLivePlayerView != null) {
			mLivePlayerView.setLogText(bundle, null, 0);
		}
		mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
	}

	// 播放事件回调
	@Override
	public void onPlayEvent(int event, Bundle param) {
		// Handles the begin, progress, disconnect, end and loading events; every event except
		// progress is logged at the end.
		if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
			// 加载完成隐藏动画
			progress_center_view.setVisibility(View.GONE);
			mSeekBar.setEnabled(true);
			L.e("开始播放");
			if (mPlayIcon != null)
				mPlayIcon.setImageResource(R.drawable.live_pause);
		} else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
			// Progress events are ignored while the user holds the seek thumb.
			if (mStartSeek) {
				return;
			}

			int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
			int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);

			long curTS = System.currentTimeMillis();
			// 拖动后500ms内不更新进度
			if (Math.abs(curTS - mTrackingTouchTS) < 500) {
				return;
			}
			// Stamping here as well limits applied updates to about one per 500 ms, e.g. with
			// events every 200 ms roughly every third one is applied.
			mTrackingTouchTS = curTS;
			if (mSeekBar != null) {
				mSeekBar.setProgress(progress);
				mSeekBar.setMax(duration);
			}

			mTextStart.setText(AndroidUtil.formatSec2Time(progress));
			mTextDuration.setText(AndroidUtil.formatSec2Time(duration));
		} else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
			// 结束播放
			mLivePlayerView.onPause();
			stopPlay(true);
			mPlaying = false;
			// 加载完成隐藏动画
			progress_center_view.setVisibility(View.GONE);
			if (mPlayIcon != null)
				mPlayIcon.setImageResource(R.drawable.live_play);

			// 直播结束
			if (mIsLive) {
				mTextStart.setText(R.string.live_start);
				// 生成回放中
				ToastUtil.showToast(this, "直播已经结束，生成回放中");
				iv_bg.setVisibility(View.VISIBLE);
			}
			L.e("断开连接");
		} else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {

			// A single tape, or no tape list, ends playback: state, labels, seek bar and video
			// view return to the stopped look. With several tapes the next one starts, and when
			// index already points at the last tape this event changes nothing.
			if (mLiveTapeCourseList == null || mLiveTapeCourseList.size() == 1) {
				// 结束播放
				stopPlay(true);
				mVideoPause = false;
				mPlaying = false;
				if (mTextStart != null)
					mTextStart.setText(String.format(Locale.CHINA, "%s",
							"00:00"));
				if (mSeekBar != null)
					mSeekBar.setProgress(0);
				if (mPlayIcon != null)
					mPlayIcon.setImageResource(R.drawable.live_play);
				mLivePlayerView.setVisibility(View.INVISIBLE);
				iv_bg.setVisibility(View.VISIBLE);
				// 屏蔽滑动
				mSeekBar.setEnabled(false);
			} else {
				// 查找下一个
				if (index < mLiveTapeCourseList.size() - 1) {
					// The pre-increment moves index before reading, e.g. from 0 to 1 for the
					// second tape.
					mPlayUrl = mLiveTapeCourseList.get(++index).getPlayUrl();
					progress_center_view.setVisibility(View.VISIBLE);
					startPlay();
				}
			}
			L.e("播放结束");
		} else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
			// Buffering shows the spinner again, and PLAY_EVT_PLAY_BEGIN hides it.
			progress_center_view.setVisibility(View.VISIBLE);
			L.e("缓冲");
		}
		if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
			L.e("====播放监听回调======" + event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result closes the progress dialog, goes to the Weibo SSO handler when one exists,
		// and closes open dialogs. Code 51 with RESULT_OK re-checks the purchase with the result
		// toast and rejoins the group, while a cancelled payment does neither; code 10103 goes to
		// the QQ listener.
		cancelProgress();
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		hide();
		if (51 == requestCode) {
			// 微信支付结果
			if (resultCode == RESULT_OK) {
				getBuy(mCourseTapeBean.getId(), true);
				joinroom();
			}
		} else if (requestCode == 10103) {
			// QQ分享结果
			Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
		}
	}

	@Override
	public void onBackPressed() {
		// Back in landscape returns to portrait and restores the full-screen icon, back in
		// portrait finishes, and any other orientation value does nothing; super.onBackPressed is
		// not called.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mFullIcon.setImageResource(R.drawable.live_qp);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Every tap plays a heart; the praise message and the mHeartCount increment happen only
		// when the TCFrequeControl, created on the first tap, allows it.
		case R.id.iv_like: // 点赞
			if (mHeartLayout != null) {
				mHeartLayout.addFavor();
			}
			if (mLikeFrequeControl == null) {
				mLikeFrequeControl = new TCFrequeControl();
				mLikeFrequeControl.init(2, 1);
			}
			if (mLikeFrequeControl.canTrigger()) {
				mHeartCount++;
				mLiveChatMgr.sendPraiseMessage();
			}
			break;
		case R.id.iv_finish: // 退出
			finish();
			break;
		case R.id.iv_full: // 全屏
			if (mIsBuy) {
				// The orientation is read back after being set to choose the icon; without a
				// purchase the tip dialog shows instead.
				setRequestedOrientation(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
						: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mFullIcon
						.setImageResource(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? R.drawable.live_sx
								: R.drawable.live_qp);
			} else {
				buyLive(-1);
			}
			break;
		case R.id.iv_share:
			// Sharing needs a login; the login dialog's refresh callback continues into
			// getShareUrl.
			if (MyApplication.getInstance().isLogin()) {
				getShareUrl();
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						// 分享
						getShareUrl();
					}
				});
			}
			break;
		case R.id.tv_input:
			// 聊天框
			showInputMsgDialog();
			break;
		case R.id.video_layout:
			// In countdown mode taps do nothing; while playing they show or hide the control bar,
			// otherwise they try to play.
			if (mIsLive || mIsRePlay) {
				// 播放中
				if (mPlaying) {
					mPlayLayout.setVisibility(mPlayLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				} else {
					readyPlay();
				}
			}
			break;
		case R.id.play_btn:
			readyPlay();
			break;
		case R.id.rl_buy:
			buyLive(R.id.rl_buy);
			break;
		case R.id.iv_course://课程
			showBottomDialog(false);
			break;
		case R.id.iv_teacher://讲师
			showBottomDialog(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a non-cancelable, wrap-content dialog on a transparent background once and stores it;
	 * later calls show the same dialog.
	 */
	private void showProgressView() {
		if (mProgressDialog != null) {
			mProgressDialog.show();
		} else {
			LayoutInflater inflater = getLayoutInflater();
			View v = inflater.inflate(R.layout.rel_progress_view, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false); // 设置不能用物理返回键取消
			mProgressDialog = builder.create();
			mProgressDialog.show();
			Window window = mProgressDialog.getWindow();
			if (window != null) {
				window.setContentView(v);
				WindowManager.LayoutParams lp2 = window.getAttributes();
				lp2.width = WindowManager.LayoutParams.WRAP_CONTENT;
				lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setGravity(Gravity.CENTER);
				window.setBackgroundDrawableResource(android.R.color.transparent);
				window.setAttributes(lp2);
			}
		}

	}

	/**
	 * Does nothing when the dialog was never built or is already hidden.
	 */
	private void cancelProgress() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	// 显示或隐藏购买布局
	private void showOrHideBuyLayout(boolean isSuc) {
		// isfree 0 overrides the argument and sets mIsBuy, so a free course never shows the buy
		// bar. A visible buy bar means a hidden chat input, and the reverse.
		if (mCourseTapeBean != null && mCourseTapeBean.getIsfree() == 0) { // 免费
			isSuc = true;
			mIsBuy = true;
		}
		if (isSuc) {
			rl_buy.setVisibility(View.GONE);
			tv_input.setVisibility(View.VISIBLE);
		} else {
			rl_buy.setVisibility(View.VISIBLE);
			tv_input.setVisibility(View.GONE);
		}
	}

	// 判断加群
	private void checkIsAdd(int mLvbId, String groupid) {
		// Asks the server about this user and group; a body of exactly 1 adds one to the viewer
		// count, while any other body or a failure leaves it unchanged.
		LiveBuyMgr.getInstance().checkIsAdd(mLvbId, groupid,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						System.out.println("end-isAdd: error");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						// 更新总人数
						if (result.equals("1")) {
							mCourseTapeBean.setPeoples((null == mCourseTapeBean
									.getPeoples() ? 0 : mCourseTapeBean.getPeoples()) + 1);
							tv_live_status
									.setText(null == mCourseTapeBean
									.getPeoples() ? "0" : String.format(
									Locale.CHINA, "%d人",
									mCourseTapeBean.getPeoples()));
						}
						System.out.println("end-isAdd:" + result);
					}
				});
	}

	// 获取分享链接
	private void getShareUrl() {
		// Only code 1 stores share_url and opens the share dialog; other codes close the progress
		// dialog without a message.
		showProgressView();
		LiveMgr.getInstance().getShareUrl(mCourseTapeBean.getId(),
				AndroidUtil.getVersionName(this), new JsonResponseHandler() {
					@Override
					public void onFailure(int statusCode, String error_msg) {
						cancelProgress();
						ToastUtil.showToast(LivePlayActivity.this, error_msg);
					}
					@Override
					public void onSuccess(JSONObject response) {
						cancelProgress();
						if (response.getInteger("code") == 1) {
							//网址：
							share_url = response.getString("data");
							showShareDialog();
						}
					}
				});
	}

	private void buyLive(int id) {
		// Guest: open the login dialog, and after login re-check the purchase for a paid course,
		// log out any IM user, rejoin the group and fetch user detail. Logged in with id rl_buy:
		// create an order answered by mResponseHandler. Any other id, -1 here: show the cached tip
		// dialog, whose confirm calls back with rl_buy.
		if (!MyApplication.getInstance().isLogin()) {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					cancelProgress();
					if (mCourseTapeBean.getIsfree() == 1) {
						getBuy(mCourseTapeBean.getId());
					}
					// 加入群组
					if (!TextUtils.isEmpty(V2TIMManager.getInstance()
							.getLoginUser())) {
						V2TIMManager.getInstance().logout(null);
					}
					joinroom();
					// 用户详细信息
					LiveLoginMgr.getInstance().getUserDetail();
				}
			});
		} else {
			if (id == R.id.rl_buy) {
				showProgressView();
				LiveBuyMgr.getInstance().createOrder(mCourseTapeBean.getId(),
						mCourseTapeBean.getPrice(),
						mCourseTapeBean.getTitle(), mResponseHandler);
			} else {
				if (null != tip_dialog) {
					tip_dialog.show();
				} else {
					tip_dialog = new LiveTipDialog(this);
					tip_dialog.create(mCourseTapeBean.getTitle(), String.valueOf(mCourseTapeBean.getPrice()), new OnClickListener() {
						@Override
						public void onClick(View v) {
							buyLive(R.id.rl_buy);
						}
					}).show();
				}
			}
		}
	}

	// 根据ID查询是否购买
	private void getBuy(int id) {
		// Plain re-check, with no payment toast.
		getBuy(id, false);
	}

	private void getBuy(int id, final boolean isBuy) {
		// The body is compared with true and false, and any other body keeps mIsBuy; isBuy adds a
		// paid or failed toast after a payment. A request failure shows the buy bar without
		// changing mIsBuy.
		LiveBuyMgr.getInstance().get_isBuy(id, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// 显示
				showOrHideBuyLayout(false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				System.out.println("getBuy:" + result);
				if ("false".equals(result)) {
					mIsBuy = false;
				} else if ("true".equals(result)) {
					mIsBuy = true;
				}
				if (isBuy) {
					ToastUtil.showToast(LivePlayActivity.this,
							mIsBuy ? "支付成功" : "支付失败");
				}
				showOrHideBuyLayout(mIsBuy);
			}
		});
	}

	/**
	 * Order creation: with a payVendors array the payment dialog opens for the returned order, and
	 * without it the cannot-buy toast shows.
	 */
	private JsonResponseHandler mResponseHandler = new JsonResponseHandler() {
		@Override
		public void onFailure(int error, String error_msg) {
			cancelProgress();
			ToastUtil.showToast(LivePlayActivity.this, error_msg);
		}

		@Override
		public void onSuccess(JSONObject response) {
			cancelProgress();
			L.e(response.toJSONString());
			PayInorder inorder = response.getObject("inorder",
					PayInorder.class);
			List<PayVendor> payVendors = response.getJSONArray("payVendors") == null ? null
					: response.getJSONArray("payVendors").toJavaList(
							PayVendor.class);
			if (payVendors != null) {
				showBuyDialog(inorder, payVendors);
			} else {// 无法购买
				ToastUtil.showToast(
						LivePlayActivity.this,
						getResources().getString(
								R.string.live_cannot_buy));
			}
		}
	};

	// 改变方向
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		// Landscape hides the avatar strip, saves the params of video_layout into mParams, fills
		// the screen and hides the system bars; portrait restores the strip, the saved params and
		// the bars. This runs only when the manifest lets the activity handle orientation changes
		// itself.
		super.onConfigurationChanged(newConfig);
		L.e("onConfigurationChanged: "
				+ (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "屏幕设置为：横屏"
						: "屏幕设置为：竖屏"));
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			rl_play_people.setVisibility(View.GONE);
			mParams = video_layout.getLayoutParams();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			video_layout.setLayoutParams(params);
			hideSystemUI();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
			rl_play_people.setVisibility(View.VISIBLE);
			video_layout.setLayoutParams(mParams);// 设置之前保存的布局参数
			showSystemUI();
		}
	}

	@Override
	protected void onPause() {
		// Pauses the view and, if playing, the player; mVideoPause is left alone, so onResume can
		// tell a user pause from a lifecycle pause.
		super.onPause();
		mLivePlayerView.onPause();
		if (mPlaying) {
			L.e("暂停了");
			mLivePlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When a login elsewhere set the common-login flag, the pages list is cleared and the
		// detail reloaded so initViewPager starts empty; the flag is reset so this happens once
		// per login. Playback resumes only if it was playing and the user had not paused it.
		if (MyApplication.getInstance().getCommonLoginSuc()) {
			mFragments.clear();
			if (mliveId!=-1) {
				getDetail(mliveId);
			}
			MyApplication.getInstance().setCommonLoginSuc(false);
		}
		mLivePlayerView.onResume();
		if (mPlaying && !mVideoPause) {
			L.e("恢复播放了");
			mLivePlayer.resume();
		}
	}

	@Override
	protected void onDestroy() {
		// The video view is destroyed and dropped first, then the player stopped and the group
		// left; clearing mHandler drops the pending pay result, system-bar hides and reward dialog
		// so none runs after destruction.
		if (mLivePlayerView != null) {
			mLivePlayerView.onDestroy();
			mLivePlayerView = null;
		}
		// 停止播放
		stopPlay(true);
		// 退出聊天室
		quitRoom();
		mLivePlayer = null;
		if (mPreTimer != null) {
			mPreTimer.cancel();
		}
		mHandler.removeCallbacksAndMessages(null);
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		mViewPager.removeOnPageChangeListener(mPageChangeListener);
		super.onDestroy();
		if (null != share_image) {
			share_image = null;
		}
	}

	/*********************************  聊天 **********************************/
	@Override
	public void onTextSend(String msg, boolean tuSendStatus) {
		// Empty text is dropped. Text over 160 UTF-8 bytes is refused with a toast; a common CJK
		// character takes 3 bytes, so 53 of them (159 bytes) pass and 54 (162) do not. The local
		// echo is built for an admin (type 0), a logged-in user (type 1) or a guest, shown as
		// self, then sent.
		if (msg.length() == 0)
			return; // 如果没有数据则不上传
		// 超过160字节不发送
		try {
			if (msg.getBytes("utf8").length > 160) {
				ToastUtil.showToast(this, "请输入内容");
				return;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		// 处理发送聊天
		ChatMsgBean mChatMsgBean = new ChatMsgBean();
		mChatMsgBean.setMsg(msg);
		if (MyApplication.getInstance().isLogin()) {
			// 老师
			if (mLiveAdminBean != null) {
				mChatMsgBean.setNickName(mLiveAdminBean.getRealname());
				mChatMsgBean.setType(0);
				mChatMsgBean.setHeadPic(mLiveAdminBean.getAvatar());
				mChatMsgBean.setUserId(String.valueOf(mLiveAdminBean.getUserId()));
			} else {
				// 报名学生
				mChatMsgBean
						.setNickName((MyApplication.getInstance().getRealname() == null ? ""
								: MyApplication.getInstance().getRealname()));
				mChatMsgBean.setType(1);
				mChatMsgBean
						.setHeadPic(MyApplication.getInstance().getLive_user_img());
				mChatMsgBean
						.setUserId(MyApplication.getInstance().getAccountId() != null ? MyApplication
								.getInstance().getAccountId() : "");
			}
		} else {// 游客
			mChatMsgBean.setNickName("游客");
			mChatMsgBean.setType(1);
			mChatMsgBean.setHeadPic("");
			mChatMsgBean.setUserId("");
		}
		notifyMsg(mChatMsgBean, true);
		mLiveChatMgr.sendTextMessage(msg);
	}

	// 更新聊天
	private void notifyMsg(ChatMsgBean mChatMsgBean, boolean self) {
		// Needs mChatFragment, which exists only after initViewPager has run.
		mChatFragment.onNotifyMsg(mChatMsgBean, self);
	}

	/**
	 * Closes the buy, bottom, share and tip dialogs; the progress and input dialogs are left open,
	 * and buy_dialog is dismissed without an isShowing check.
	 */
	private void hide() {
		if (null != buy_dialog) {
			buy_dialog.dismiss();
		}
		if (null != bottom_dialog && bottom_dialog.isShowing()) {
			bottom_dialog.dismiss();
		}
		if (null != share_dialog && share_dialog.isShowing()) {
			share_dialog.dismiss();
		}
		if (null != tip_dialog && tip_dialog.isShowing()) {
			tip_dialog.dismiss();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch that reaches this window closes those dialogs first, then is dispatched as
		// usual.
		hide();
		return super.dispatchTouchEvent(ev);
	}

	/********************************* event bus **********************************/
	public void onEventMainThread(Message msg) {
		// A bus message with what 6208 closes this screen and returns 6208 as the result code;
		// other messages are ignored.
		if (msg.what == 6208) {
			setResult(6208);
			finish();
		}
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// When the bars reappear, schedules hideSystemUI 3 s later; hideSystemUI itself returns at
		// once unless landscape was requested.
		if (View.SYSTEM_UI_FLAG_VISIBLE == visibility) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					hideSystemUI();
				}
			}, 3000);// 3s后自动隐藏导航栏
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Regaining focus, e.g. after a dialog closes, schedules the same delayed hide.
		if (hasFocus) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					hideSystemUI();
				}
			}, 3000);// 3s后自动隐藏导航栏
		}
	}

	/**
	 * Only a requested landscape orientation hides the bars. API 21 and up use immersive sticky
	 * with the navigation and status bars hidden, API 19 and 20 add LAYOUT_STABLE, and older
	 * versions change nothing.
	 */
	public void hideSystemUI() {
		// 非横屏时不隐藏
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			return;
		}
		final Window window = this.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = window.getDecorView();
			// Hide both the navigation bar and the status bar.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
					View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			window.getDecorView().setSystemUiVisibility(UI_OPTIONS);
		}

	}

	public void showSystemUI() {
		// Clearing all flags brings back both bars and the normal layout.
		Window window = getWindow();
		View decorView = window.getDecorView();
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	@Override
	public void onResponse(BaseResponse response) {
		// Weibo share responses toast for OK, cancel or failure; other codes and a null response
		// show nothing.
		if (response != null) {
			switch (response.errCode) {
			case WBConstants.ErrorCode.ERR_OK:
				ToastUtil.showToast(this, "success");
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				ToastUtil.showToast(this, "cancel");
				break;
			case WBConstants.ErrorCode.ERR_FAIL:
				ToastUtil.showToast(this,
						"Error Message: " + response.errMsg);
				break;
			}
		}
	}

	/********************************* 直播登陆 **********************************/
	private void showInputMsgDialog() {
		// Widens the input dialog to the display width and sets its keyboard mode before showing
		// it.
		Window window = mInputTextMsgDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		lp.width = d.getWidth(); // 宽度设置为屏幕宽度
		mInputTextMsgDialog.getWindow().setAttributes(lp);
		mInputTextMsgDialog.setCancelable(true);
		mInputTextMsgDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);// 软键盘自动弹出
		mInputTextMsgDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mInputTextMsgDialog.show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 9111 builds the login dialog with four buttons: confirm, close, register and forgot
		// password. Confirm validates the fields, then sends an admin login with the presenter's
		// user id to mAdminLoginResponse, or any other login to the inherited login method. Close
		// and register remove the dialog so it is built fresh next time.
		if (id == 9111) {
			LiveLoginDialog loginDialog = new LiveLoginDialog(this);
			loginDialog.setViewRefresh(refresh);
			loginDialog.setButton(new OnClickListener() { // 确定
				public void onClick(View v) {
					AndroidUtil.hideSoftInput(v);
					boolean isTrue = loginDialog.validNameAndPwd();
					if (isTrue) {
						if (loginDialog.isAdminLogin()) {
							LiveLoginMgr.getInstance().adminLogin(
									mCourseTapeBean.getUserId(),
									loginDialog.getAccount(),
									loginDialog.getPwd(), mAdminLoginResponse);
						} else {
							login(false, loginDialog.getAccount(),
									loginDialog.getPwd(),
									loginDialog.getIsAutoLogin(), false);
						}
					} else {
						showToast(R.string.login_no);
						loginDialog.returnForNameTxt();
					}

				}
			}, new OnClickListener() {

				public void onClick(View v) {
					removeDialog(9111);
				}
			}, new OnClickListener() {

				public void onClick(View v) {
					// 注册做类型分发
					Intent intent = new Intent(LivePlayActivity.this,
							CommonRegistActivity.class);
					startActivity(intent);
					removeDialog(9111);
				}
			}, new OnClickListener() {

				public void onClick(View v) {
					cancelLoginDialog();
					Intent pintent = new Intent(LivePlayActivity.this,
							CommonForgotPwdActivity.class);
					startActivity(pintent);
				}
			});
			return loginDialog;
		}
		return super.onCreateDialog(id);
	}

	// 管理员登录回调
	private JsonResponseHandler mAdminLoginResponse = new JsonResponseHandler() {
		// Success requires message success: store the admin bean, treat the course as bought, give
		// the bean to LiveChatMgr, log out any IM user and rejoin as admin. Any other message is
		// passed to onFailure with the code and the data text as the error.
		@Override
		public void onFailure(int error, String error_msg) {
			cancelProgress();
			cancelLoginDialog();
			cancelProgressDialog();
			ToastUtil.showToast(LivePlayActivity.this, error_msg);
		}

		@Override
		public void onSuccess(JSONObject response) {
			L.e(response.toJSONString());
			if ("success".equals(response.getString("message"))) {
				cancelProgress();
				cancelLoginDialog();
				cancelProgressDialog();
				cancelProgressDialog();
				LiveAdminBean mLiveAdminBean = response.getObject("data",
						LiveAdminBean.class);
				LivePlayActivity.this.mLiveAdminBean = mLiveAdminBean;
				// 购买
				mIsBuy = true;
				showOrHideBuyLayout(mIsBuy);
				LiveChatMgr.getInstance().setLiveAdminBean(mLiveAdminBean);
				if (!TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
					V2TIMManager.getInstance().logout(null);
				}
				// 加群组
				joinroom();
			} else {
				mAdminLoginResponse.onFailure(
						response.getInteger("code"), response
								.getString("data"));
			}
		}
	};


	/********************************* 消息监听 **********************************/
	// 消息群发
	@Override
	public void onReceiveMsg(int type, LiveUserInfo user, String msg) {
		// Type 1 is text, 2 a join, 3 a leave and 4 a like; other types are ignored.
		switch (type) {
		case 1: // 文字消息
			handleTextMsg(user, msg);
			L.d(TAG, "有用户发送发送消息:");
			break;
		case 2: // 加入房间
			joinOrQuitRoom(false,user);
			L.d(TAG, "有用户加入房间:"+user.getNickname());
			break;
		case 3: // 退出房间
			joinOrQuitRoom(true,user);
			L.d(TAG, "有用户退出房间:"+user.getNickname());
			break;
		case 4: // 点赞
			handlePraiseMsg();
			L.d(TAG, "有用户发送点赞消息:");
			break;
		default:
			break;
		}
	}

	// 处理文字信息
	private void handleTextMsg(LiveUserInfo mUser, String msg) {
		// Copies the sender's fields into a chat bean shown as not self.
		ChatMsgBean mChatMsgBean = new ChatMsgBean();
		mChatMsgBean.setNickName(mUser.getNickname());
		mChatMsgBean.setMsg(msg);
		mChatMsgBean.setHeadPic(mUser.getHeadpic());
		mChatMsgBean.setType(mUser.getType());
		mChatMsgBean.setUserId(mUser.getId());
		notifyMsg(mChatMsgBean,false);
	}

	// 处理点赞
	private void handlePraiseMsg() {
		// Incoming likes animate and count like local ones but send nothing.
		if (mHeartLayout != null)
			mHeartLayout.addFavor();
		mHeartCount++;
	}

	@Override
	public void onGetGroupMembers(List<LiveUserInfo> userList) {
		// A null list is ignored; the label shows the stored total rather than the list size, and
		// the members are added to the avatar strip.
		if (null == userList)
			return;
		tv_live_status.setText(null == mCourseTapeBean.getPeoples() ? "0"
				: String.format(Locale.CHINA, "%d人",
						mCourseTapeBean.getPeoples()));
		mPeopleAdapter.addAllItem(userList);
	}

	@Override
	public void onJoinGroupCallback(int code, String msg) {
		// On success this user joins the avatar strip as admin (type 0), logged-in user (type 1)
		// or anonymous guest (type 1 with LiveLoginMgr's id), and through joinOrQuitRoom that may
		// also raise the viewer count. Failure codes, 1265 included, only log.
		if (code==0) {                                      	// 加入群组成功
			L.e(TAG, "onJoin group success" + msg);
			LiveUserInfo mUser = new LiveUserInfo();
			if (null == mLiveAdminBean) {
				// 登陆
				if (MyApplication.getInstance().isLogin()) {
					mUser.setId(MyApplication.getInstance().getAccountId());
					mUser.setFrontcover(MyApplication.getInstance().getLive_user_img() == null ? "" : MyApplication.getInstance().getLive_user_img());
					mUser.setNickname(MyApplication.getInstance().getRealname() != null ? MyApplication.getInstance().getRealname() : "");
					mUser.setType(1);
				} else {
					// 游客
					mUser.setId(LiveLoginMgr.getUserId());
					mUser.setFrontcover("");
					mUser.setNickname("匿名用户");
					mUser.setType(1);
				}
			} else {
				// 老师/班主任
				mUser.setId(String.valueOf(mLiveAdminBean.getUserId()));
				mUser.setFrontcover(null == mLiveAdminBean.getAvatar() ? "" : mLiveAdminBean.getAvatar());
				mUser.setNickname(null == mLiveAdminBean.getRealname() ? "管理员" : mLiveAdminBean.getRealname());
				mUser.setType(0);
			}
			joinOrQuitRoom(false, mUser); // 更新人员头像
		} else if (1265 == code) {                   // 加入群组失败
			L.e(TAG, "onJoin group failed" + msg);
		} else {
			L.e(TAG, "onJoin group failed" + msg);
		}
	}
	@Override
	public void onSendMsgCallback(int code, final V2TIMMessage imMsg) {
		// Code 1 is a send success, logged by element type; 2 is a join, 3 a leave, and any other
		// code logs a send failure.
		if (code == 1) {
			int msgType = imMsg.getElemType();
			if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
				System.out.println("onSendTextMsgsuccess:" + code);
			} else if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
				System.out.println("onSendCustomMsgsuccess:" + code);
			}
		} else if (code == 2) {               //  加入群组
			L.d(TAG, "加入群组:" + code);
		} else if (code == 3) {               //  退出群组
			L.d(TAG, "退出群组:" + code);
		} else {
			L.d(TAG, "onSendMsgfail:" + code);
		}
	}

	/**
	 * Contract for receivers of chat beans; this class passes self true for the local echo from
	 * onTextSend and false for received text.
	 */
	public interface LiveChatListener {
		void onNotifyMsg(ChatMsgBean msg, boolean self);
	}
}
