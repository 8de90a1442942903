/*
 * Shows one contract template's detail page. It loads the goods detail and the user's VIP info by
 * goods id, then derives a button state from the free, VIP, downloaded and remaining flags. That
 * state drives the header, the share dialog and the media icon; the detail is then posted to
 * EventBus subscribers and the layout is revealed. Taps on the two bottom buttons, and
 * ContractDetailBtnClickEvent posts, route by that state to viewing or editing, or to buying the
 * template or a VIP plan through PayTools, and a PayFinishEvent reloads the detail. Sharing is
 * gated by a count returned by the server, mark events toggle a like on the goods, and onDestroy
 * undoes the EventBus registration made in onCreate and releases the audio player.
 */
package com.dj.zfwx.client.activity.market;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.DetailPagerAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDetailBean;
import com.dj.zfwx.client.activity.market.bean.ContractDetailMark;
import com.dj.zfwx.client.activity.market.bean.ContractDetailStateBean;
import com.dj.zfwx.client.activity.market.bean.ContractDownloadControl;
import com.dj.zfwx.client.activity.market.bean.DTBEndTimeBean;
import com.dj.zfwx.client.activity.market.bean.DTVIPInfo;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.MarketShareNetBean;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.event.ContractDetailBtnClickEvent;
import com.dj.zfwx.client.activity.market.event.ContractDetailEvent;
import com.dj.zfwx.client.activity.market.event.ContractDetailMarkEvent;
import com.dj.zfwx.client.activity.market.event.PayFinishEvent;
import com.dj.zfwx.client.activity.market.fragment.detail.AuthorFragment;
import com.dj.zfwx.client.activity.market.fragment.detail.CommonFragment;
import com.dj.zfwx.client.activity.market.fragment.detail.IntroFragment;
import com.dj.zfwx.client.activity.market.fragment.detail.PreviewFragment;
import com.dj.zfwx.client.activity.market.fragment.detail.UsedFragment;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.EasyShareDialogNoWb;
import com.dj.zfwx.client.activity.market.view.MarketPayFinishDialog;
import com.dj.zfwx.client.activity.market.view.dialog.DTBBuyAginDialog;
import com.dj.zfwx.client.activity.market.view.dialog.PayDTBFinishDialog;
import com.dj.zfwx.client.activity.market.view.dialog.PropertyInfoDialog;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import app.callback.DataCallback;
import app.api.ShopGoodsApi;
import app.api.ShopUserApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ContractDtailActivityFirst extends BaseTranslucentActivity implements OnClickListener {
	private CoordinatorLayout mFaterLayout;
	private TextView mTitle;
	private ViewPager mViewPager;
	private TabLayout mTabLayout;
	private FragmentPagerAdapter mAdapter;
	private List<Fragment> mFragmentList;
	/**
	 * Tab titles in the same order as the fragments added in setUpViewPager; the adapter pairs
	 * them by index, so both must change together.
	 */
	private String[] mTabs = new String[]{"预览", "简介", "作者", "评论", "看过"};
	private ImageView mIvBack;
	private ImageView mIvShare;
	private TextView mTvCheck;
	private TextView mTvEdit;
	private TextView mTvDetail;
	private String mUrl;
	private boolean mToggle;
	
	private ShopGoodsApi mManager;
	private ShopUserApi mCVIPManager;
	/**
	 * Id of the goods shown; -1 means neither intent source supplied one, and it is sent unchanged
	 * to every request.
	 */
	private long mGoodsId;
	private ContractDetailStateBean mDetailBean;
	/**
	 * Last non-null VIP response; it stays null until getVip answers, and while it is null the VIP
	 * purchase path does nothing.
	 */
	private DTVIPInfo mVipInfo;
	private PropertyInfoDialog mPropertyDialog;
	private EasyShareDialogNoWb mEasyShareDialog;
	private MarketPayFinishDialog mNotShareDialog;
	private MarketPayFinishDialog.MarketPayFinishDialogInfo mNotShareDialogInfo;
	private MarketPayFinishDialog mShareFinishDialog;
	/**
	 * Thresholds compared with mShareNum: up to SHARE_NUM_GET_DIAN_MONEY shares earn the reward
	 * message, and from SHARE_NUM on the limit notice replaces the share dialog.
	 */
	private final int SHARE_NUM = 10;
	private final int SHARE_NUM_GET_DIAN_MONEY = 5;
	/**
	 * Share count as last reported by the share report; it starts at 0 and changes only on a
	 * successful response, so the first tap always opens the share dialog.
	 */
	private int mShareNum;
	/**
	 * Platform code sent with the share report, set from the dialog location in initShare's
	 * success listener; locations outside 2 to 5 keep the previous value.
	 */
	private int mSharePlatType;
	
	private boolean mIsVisiable;
	/**
	 * Set by editSkip and cleared by checkSkip, so the PayFinishEvent handler knows whether the
	 * finished payment started from the edit-side button and should fetch the VIP validity dates.
	 */
	private boolean mIsBuyDTB;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_detail_new);
		// Registering here makes the onEventMainThread handlers live for the whole activity;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		init();
	}
	
	//---------------------初始化-------------------------
	private void init(){
		// Order matters: views and listeners exist before initData reads the goods id, and getData
		// needs both that id and the API objects created in initData.
		initView();
		addListener();
		initData();
		getData();
	}
	
	private void initStatusBar() {
		View view = findViewById(R.id.nav);
		RelativeLayout linearLayoutTitle = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
		setOrChangeTranslucentColor(linearLayoutTitle, view,
				getResources().getColor(R.color.contract_detail_title_bg), Color.BLACK);
	}
	
	private void initView(){
		initStatusBar();
		findView();
		initViewData();
		initTabLayout();
		setUpViewPager();
	}
	
	private void findView(){
		mFaterLayout = findViewById(R.id.main_content);
		mTitle = findViewById(R.id.market_top_bar_title_label);
		mViewPager = findViewById(R.id.view_pager);
		mTabLayout = findViewById(R.id.tab_layout);
		mIvBack = findViewById(R.id.market_top_bar_left_back);
		mIvShare = findViewById(R.id.market_top_bar_right);
		mIvImage = findViewById(R.id.iv_video_image);
		mIvMedia = findViewById(R.id.iv_media);
		mTvTitle = findViewById(R.id.tv_title);
		mTvAuthor = findViewById(R.id.tv_content);
		mTvNum = findViewById(R.id.tv_num);
		mTvUpload = findViewById(R.id.tv_upload_date);
		mTvPrice = findViewById(R.id.tv_price);
		mTvCheck = findViewById(R.id.tv_check);
		mTvEdit = findViewById(R.id.tv_edit);
		mTvDetail = findViewById(R.id.tv_detail);
	}
	
	private void initViewData(){
		mIvBack.setImageResource(R.drawable.img_market_detail_back);
		mIvShare.setImageResource(R.drawable.img_market_detail_share);
		mIvShare.setVisibility(View.VISIBLE);
		mTitle.setText("合同详情");
	}
	
	private void initTabLayout(){
		// The first child of a TabLayout is its internal strip of tab views, so a middle divider
		// on it draws a line between each pair of tabs.
		LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
		linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		linearLayout.setDividerDrawable(ContextCompat.getDrawable(
				this, R.drawable.shape_market_tab_layout_divider));
	}
	
	private void setUpViewPager() {
		mFragmentList = new ArrayList<>();
		mFragmentList.add(new PreviewFragment());
		mFragmentList.add(new IntroFragment());
		mFragmentList.add(new AuthorFragment());
		mFragmentList.add(new CommonFragment());
		mFragmentList.add(new UsedFragment());
		mAdapter = new DetailPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabs);
		// A limit of 5 keeps all five pages alive once created, so none is torn down and rebuilt
		// when the user swipes across tabs.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(mAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
	}
	
	private void addListener(){
		mTvEdit.setOnClickListener(this);
		mTvCheck.setOnClickListener(this);
		mIvMedia.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mIvShare.setOnClickListener(this);
		mIvImage.setOnClickListener(this);
	}
	
	private void initData(){
		mManager = new ShopGoodsApi();
		mCVIPManager = new ShopUserApi();
		// The id is read as a long extra first and, when that yields the -1 default, looked up
		// again in the extras bundle under the same key.
		mGoodsId = getIntent().getLongExtra("goodsid", -1);
		Bundle bundle = getIntent().getExtras();
		if (mGoodsId == -1) {
			mGoodsId = bundle.getLong("goodsid", -1);
		}
	}

	private void initShare(EasyShareDialogNoWb.ShareDialogBean shareDialogBean){
		// Falls back to a fixed site link, text and image when the detail supplied no bean or an
		// empty shared URL, so the share dialog can always be built.
		if (shareDialogBean == null || TextUtils.isEmpty(shareDialogBean.sharedUrl)) {
			shareDialogBean = new EasyShareDialogNoWb.ShareDialogBean(this);
			shareDialogBean.context = this;
			shareDialogBean.sharedUrl = "https://www.shop.example/";
			shareDialogBean.shareContent = "示例站！";
			shareDialogBean.shareDialogTitle = "";
			shareDialogBean.shareTile = "合同商城分享";
			shareDialogBean.shareImg = "https://base.shop.example/photo/dht.png";
		}
		shareDialogBean.mShow_DuanXin=0;
		// A fresh dialog replaces any earlier one on each detail load; goShare returns silently
		// until this has run at least once.
		mEasyShareDialog = new EasyShareDialogNoWb(shareDialogBean, null);
		mEasyShareDialog.setOnShareFinishListener(new EasyShareDialogNoWb.OnShareFinishListener() {
			@Override
			public void OnSuccess(Dialog shareDialog, int location) {
				// Only logged-in shares are reported; guests get a toast and the count does not
				// change.
				if (!MyApplication.getInstance().isLogin()) {
					SuperToast.showToast(ContractDtailActivityFirst.this, "分享成功！登陆后分享可得点币！");
				}else {
					// Maps the dialog's location index to the platform code sent to the server: 2
					// gives 3, 3 gives 1, and 4 or 5 give 2.
					if (location == 2) {
						mSharePlatType = 3;
					}else if (location == 3) {
						mSharePlatType = 1;
					}else if (location == 4 || location == 5) {
						mSharePlatType = 2;
					}
					senShareNum();
				}
			}
			@Override
			public void OnFailed(Dialog shareDialog, int location) {

			}
		});
	}

	//----------------------网络------------------------
	private void getData() {
		// Fires the detail and VIP requests together; only the detail callback closes the progress
		// bar, and the two answers may arrive in either order.
		showLoadingProgressBar();
		mManager.getGoodsDetailDefault(MyApplication.getInstance().getAccess_token(),
				mGoodsId, new DataCallback() {
			@Override
			public void showData(ResponseData responseData) {
				cancelProgressBarDialog();
				setData(responseData);
			}
		}, ContractDetailBean.class, 0);

		mCVIPManager.getVip(MyApplication.getInstance().getAccess_token(), new DataCallback() {
			@Override
			public void showData(ResponseData responseData) {
				setVipData(responseData);
			}
		}, DTVIPInfo.class, 0);
	}
	
	private void setData(ResponseData responseData) {
		// Stops silently on a missing response or body; a non-zero ret shows the server message
		// instead of filling the page.
		if (responseData == null || responseData.jsonString == null) {
			return;
		} else {
			ContractDetailBean contractDetailBean = (ContractDetailBean) responseData.obj;
			if (contractDetailBean == null) {
				return;
			} else if (contractDetailBean.ret == 0) {
				setData(contractDetailBean);
			}else {
				showToast(contractDetailBean.msg);
			}
		}
	}

	private void setVipData(ResponseData responseData) {
		// Keeps the previous mVipInfo when the response or the parsed object is missing.
		if (responseData == null || responseData.jsonString == null) {
			return;
		} else {
			DTVIPInfo dtvipInfo = (DTVIPInfo) responseData.obj;
			if (dtvipInfo == null) {
				return;
			} else {
				mVipInfo = dtvipInfo;
			}
		}
	}

	//----------------------点击事件------------------------
	private void editSkip(int state){
		// Records that the edit-side button was used, even in state 2, so a later PayFinishEvent
		// fetches the VIP dates. State 2 opens the edit guide; any other state starts the VIP
		// purchase.
		mIsBuyDTB = true;
		if (state == BTN_STATE_2) {
			goEdit();
		}else {
			goBuyDTB(mVipInfo);
		}
	}
	
	private void checkSkip(int state){
		// In state 2 the check-side button checks the download quota and opens the template;
		// otherwise it buys mGoods, which is null until the detail has loaded.
		mIsBuyDTB = false;
		if (state == BTN_STATE_2) {
			goCheck();
		}else {
			goBuy(mGoods);
		}
	}

	private void goShare() {
		// Guests are asked to log in and the detail is reloaded afterwards, instead of sharing.
		if (!MyApplication.getInstance().isLogin()) {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					getData();
				}
			});
			return;
		}
		// For example, mShareNum 3 or 7 reaches isGoShare and opens the share dialog, while 10
		// shows the limit notice.
		if (mShareNum < SHARE_NUM){
			isGoShare();
		}else {
			goShare(true, false);
		}
	}

	private void isGoShare() {
		// Also reached from the share-success and pay-finish dialogs; the first two branches both
		// open the same share dialog, and only a count of SHARE_NUM or more shows the limit
		// notice.
		if (mShareNum <= SHARE_NUM_GET_DIAN_MONEY) {
			goShare(false, true);
		}else if (mShareNum < SHARE_NUM) {
			goShare(true, true);
		}else {
			goShare(true, false);
		}
	}

	private void goShare(boolean isAgain, boolean isShare){
		// With isShare false, the limit notice is built once, cached in mNotShareDialog and
		// reused; its left button does nothing and its right button just dismisses it.
		if (isShare) {
			if (mEasyShareDialog == null) {
				return;
			}
			if (isAgain) {
				mEasyShareDialog.show();
			}else {
				mEasyShareDialog.show();//第一次
			}
		}else {
			if (mNotShareDialog == null) {
				mNotShareDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("提示!", "去查看", "知道了", false);
				mNotShareDialogInfo.gravity = Gravity.LEFT;
				mNotShareDialogInfo.subTitle = "您今天的分享权限已经用完，明天再来哦！";
				mNotShareDialog = new MarketPayFinishDialog(this);
				mNotShareDialog.setDialogContent(mNotShareDialogInfo);
				mNotShareDialog.setRightButton(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mNotShareDialog.dismiss();
					}
				});
				mNotShareDialog.setLeftButton(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				}, false);
			}
			mNotShareDialog.show(mNotShareDialogInfo.gravity);
		}
	}
	
	private void play(){
		// mIsAudio becomes true only after the audio player has prepared, so before that, or for
		// video goods, the tap opens PlayerActivity with the stored source. For audio it toggles
		// playback and the icon animation together.
		if (mIsAudio) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				mAnim.stop();
			}else {
				mMediaPlayer.start();
				mAnim.start();
			}
		} else {
			Intent intent = new Intent(this, PlayerActivity.class);
			intent.putExtra("media_data_source", mMediaDataSource);
			startActivity(intent);
		}
	}
	
	private void goCheckPic(){
		// Passes the thumbnail's on-screen rectangle and scale type with the image URL so the
		// viewer can start from the same position; mUrl is null when the goods had no image.
		Intent intent = new Intent(this, PicViewActivity.class);
		Rect frame = new Rect();
		mIvImage.getGlobalVisibleRect(frame);
		intent.putExtra("rect", frame);
		intent.putExtra("scaleType", mIvImage.getScaleType());
		intent.putExtra("url", mUrl);
		startActivity(intent);
	}
	
	private Goods mGoods;
	private void goBuy(Goods goods){
		// Requires login and a positive goods id; a null or unloaded mGoods does nothing.
		if (MyApplication.getInstance().isLogin()) {
			if (goods != null && goods.goodsId > 0) {
				PayTools.getInstance(this).showPayDialog(this, goods);
			}
		}else {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					getData();
				}
			});
		}
	}
	
	private void goBuyVip(Goods goods){
		// Skips the login check, so callers must do it first; it is used only after goBuyDTB has
		// checked login.
		PayTools.getInstance(this).showPayDialog(this, goods);
	}
	
	private void goBuyDTB(DTVIPInfo vipInfo){
		if (!MyApplication.getInstance().isLogin()) {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					getData();
				}
			});
			return;
		}
		// Uses the last entry in vipList whose vipUnit is 1; without such an entry, or with no VIP
		// info yet, nothing happens.
		if (vipInfo != null && vipInfo.vipList != null && vipInfo.vipList.size() != 0) {
			DTVIPInfo.VipBean vipBean = null;
			for (int i = 0; i < vipInfo.vipList.size(); i++) {
				if (vipInfo.vipList.get(i).vipUnit == 1) {
					vipBean = vipInfo.vipList.get(i);
				}
			}
			if (vipBean == null) {
				return;
			}
			final Goods goods = new Goods();
			goods.goodsId = vipBean.vipId;
			goods.price = vipBean.vipPrice;
			goods.goodsName = "开通点同宝";
			// The purchase is sent to PayTools as a goods of type 12, priced from the chosen plan,
			// rather than as the template itself.
			goods.setGoodsType(12);
			// vipState 1 shows a dialog with the current end date, taken as the endTime text
			// before its first "T". Choosing again pays; the other choice returns to the market
			// home page, clearing activities above it and closing this one.
			if (vipInfo.vipState == 1) {
				DTBBuyAginDialog dialog = new DTBBuyAginDialog(this);
				String cutOffDate = vipInfo.endTime;
				dialog.setContentDes("点同宝截止：" + cutOffDate.substring(0, cutOffDate.indexOf("T")));
				dialog.setAginClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						goBuyVip(goods);
					}
				});
				dialog.setSelectClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(ContractDtailActivityFirst.this, MarketHomePageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				});
				dialog.show();
			} else {
				goBuyVip(goods);
			}
		}
	}
	
	private void goEdit(){
		Intent intent = new Intent(this, PcEditGuideActivity.class);
		startActivity(intent);
	}
	
	private void goCheck(){
		showLoadingProgressBar();
		// Asks the server for the user's download quota before opening the template; the progress
		// bar is closed on every answer.
		mCVIPManager.getIsDownload(MyApplication.getInstance().getAccess_token(), mGoodsId + "",
										new DataCallback() {
			@Override
			public void showData(ResponseData responseData) {
				cancelProgressBarDialog();
				if (responseData == null || TextUtils.isEmpty(responseData.jsonString) || responseData.obj == null) {
					return;
				}
				// The response is checked against NetBean before being cast to
				// ContractDownloadControl; anything else, or a non-zero ret, leaves the user on
				// this page.
				if (!NetBean.class.isInstance(responseData.obj)) {
					return;
				}
				ContractDownloadControl contractDownloadControl = (ContractDownloadControl) responseData.obj;
				if (contractDownloadControl.ret == 0) {
					// For a VIP whose download is allowed, remaining is allNum - downNum: with
					// allNum 20 and downNum 18, a toast reports 2 left and the template opens,
					// while exactly 5 left shows the info dialog instead of the toast. A VIP whose
					// download is refused gets only the dialog; non-VIP users open the template
					// directly.
					if (contractDownloadControl.isVip) {
						if (contractDownloadControl.isDown) {
							if (contractDownloadControl.allNum
									- contractDownloadControl.downNum == 5) {
								showInfoDialog(contractDownloadControl);
							} else {
								showToast(
										"今日还可使用"
												+ (contractDownloadControl.allNum
														- contractDownloadControl.downNum)
												+ "份模板，重复使用不计数！");
							}
							skipCheck(mGoodsId);
						} else {
							showInfoDialog(contractDownloadControl);
						}
					} else {
						skipCheck(mGoodsId);
					}
				}
			}
		}, ContractDownloadControl.class, 0);
		
		
	}
	
	//----------------------分享------------------------
	private void senShareNum() {

		// Reports the share to the server with the chosen group and platform, then takes mShareNum
		// from the answer; only ret 0 with msg "success" counts.
		mCVIPManager.shareSuccess(MyApplication.getInstance().getAccess_token(),
				MyApplication.getInstance().getGroupChoose(),
				mSharePlatType, new DataCallback() {
			@Override
			public void showData(ResponseData responseData) {
				if (responseData == null || TextUtils.isEmpty(responseData.jsonString) || responseData.obj == null) {
					return;
				}
				if (!MarketShareNetBean.class.isInstance(responseData.obj)) {
					return;
				}
				MarketShareNetBean netBean = (MarketShareNetBean) responseData.obj;
				if (netBean.ret == 0 && "success".equals(netBean.msg)){
					mShareNum = netBean.shareNum;
					// With a returned count of 3, the reward dialog invites another share. With 8,
					// lastShare is 10 - 8 = 2 and the dialog says two remain. With 10 the limit
					// notice appears, using the same cached dialog as goShare.
					if (mShareNum <= SHARE_NUM_GET_DIAN_MONEY) {
						shareSuccess("奖励2点币", "继续分享");
					}else {
						int lastShare = SHARE_NUM - mShareNum;
						if (lastShare == 0) {
							if (mNotShareDialog == null) {
								mNotShareDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("提示!", "去查看", "知道了", false);
								mNotShareDialogInfo.gravity = Gravity.LEFT;
								mNotShareDialogInfo.subTitle = "您今天的分享权限已经用完，明天再来哦！";
								mNotShareDialog = new MarketPayFinishDialog(ContractDtailActivityFirst.this);
								mNotShareDialog.setDialogContent(mNotShareDialogInfo);
								mNotShareDialog.setRightButton(new OnClickListener() {
									@Override
									public void onClick(View view) {
										mNotShareDialog.dismiss();
									}
								});
								mNotShareDialog.setLeftButton(new OnClickListener() {
									@Override
									public void onClick(View view) {
									}
								}, false);
							}
							mNotShareDialog.show(mNotShareDialogInfo.gravity);
						}else {
							shareSuccess("您还可以分享" + lastShare + "次", "取消");
						}
					}
				}
			}
		}, MarketShareNetBean.class, 0);
	}

	private void shareSuccess(String subTitle,String leftContent) {
		// Builds a new dialog each time; the left label doubles as a flag, since any label other
		// than "取消" makes that button continue sharing through isGoShare.
		MarketPayFinishDialog.MarketPayFinishDialogInfo mSuccessDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("恭喜您分享成功！", leftContent, "查看点币", true);
		mSuccessDialogInfo.gravity = -1;
		mSuccessDialogInfo.subTitle = subTitle;
		mSuccessDialogInfo.leftColor = -14646792;
		mSuccessDialogInfo.rightColor = Color.BLACK;
		mShareFinishDialog = new MarketPayFinishDialog(this);
		mShareFinishDialog.setDialogContent(mSuccessDialogInfo);
		mShareFinishDialog.setLeftButton(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mShareFinishDialog.dismiss();
				// Calling onResume directly sets mIsVisiable back to true; the right button opens
				// the coin detail page with a fixed "dianbiremain" extra.
				onResume();
				if (!"取消".equals(leftContent)){
					isGoShare();
				}
			}
		});
		mShareFinishDialog.setRightButton(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mShareFinishDialog.dismiss();
				Intent intent = new Intent(ContractDtailActivityFirst.this, DianBiDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("dianbiremain", "111");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mShareFinishDialog.show(mSuccessDialogInfo.gravity);
	}

	
	//-------------------------弹窗---------------------
	private void showInfoDialog(ContractDownloadControl contractDownloadControl){
		// residue is allNum - downNum. A residue of 0 sets the refresh note and the used-up hint,
		// 5 formats the remaining count into the hint, and any other value leaves the message
		// empty. setNotCancel is applied, and only the right button is wired, to dismiss the
		// dialog.
		mPropertyDialog = new PropertyInfoDialog(this);
		int residue = contractDownloadControl.allNum - contractDownloadControl.downNum;
		String need = "";
		if (residue == 0) {
			mPropertyDialog.setDeputyContent("每日0点刷新");
			need = getResources().getString(R.string.market_dtb_vip_home_toast_hint_info);
		}else if (residue == 5){
			mPropertyDialog.setDeputyContent("");
			need = String.format(getResources().getString(R.string.market_dtb_vip_home_toast_hint_info_residue), residue);
		}
		mPropertyDialog.setNotCancel();
		mPropertyDialog.setContent("提示", need, "取消", "确定");
		mPropertyDialog.setRightButton(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mPropertyDialog.dismiss();
			}
		});
		mPropertyDialog.show();
	}
	
	//----------------------界面跳转---------------------------
	private void skipCheck(long goodsId) {
		// Reloads the detail so the button state reflects the new download, then opens the browse
		// page with mGoodsId under "goods_id".
		getData();
		Intent intent = new Intent(this, BrowseContractDetailActivity.class);
		intent.putExtra("goods_id", mGoodsId);
		startActivity(intent);
	}

	//-----------------------特殊逻辑--------------------------
	private ImageView mIvImage;
	/**
	 * Header views filled by setData(ContractDetailBean); mIvMedia is shown only when the goods
	 * has a video or audio source.
	 */
	private ImageView mIvMedia;
	private TextView mTvTitle;
	private TextView mTvAuthor;
	private TextView mTvNum;
	private TextView mTvUpload;
	private TextView mTvPrice;
	
	/**
	 * Button states from checkBtnState: 0 offers the template and a VIP purchase, 1 only the
	 * template purchase, and 2 view and edit.
	 */
	public static final int BTN_STATE_0 = 0;
	public static final int BTN_STATE_1 = 1;
	public static final int BTN_STATE_2 = 2;

	/**
	 * State from the latest detail load; both bottom buttons route through it, so before the first
	 * load it is 0 and taps go to the purchase paths.
	 */
	private int mCurrentState;
	private void setData(ContractDetailBean contractDetailBean){
		ContractDetailBean.Goods goods = contractDetailBean.goods;
		if (goods == null) {
			return;
		}
		// mGoods is rebuilt on every load; its price is parsed from the server's text, while the
		// text form is kept for the price label.
		mGoods = new Goods();
		mGoods.goodsId = goods.goodsId;
		mGoods.goodsName = goods.goodsName;
		mGoods.price = Double.parseDouble(goods.price);

		mDetailBean = new ContractDetailStateBean();
		mDetailBean.free = contractDetailBean.free;
		mDetailBean.isVip = contractDetailBean.isVip;
		mDetailBean.hasDown = goods.hasDown;
		mDetailBean.resmain = contractDetailBean.resmain;
		mCurrentState = checkBtnState(mDetailBean);
		setBtnState(mCurrentState);
		// The computed state is written back into the bean before the bean is posted, so
		// subscribers see the same state the buttons use.
		contractDetailBean.currentState = mCurrentState;

		EasyShareDialogNoWb.ShareDialogBean shareDialogBean = new EasyShareDialogNoWb.ShareDialogBean(this);
		shareDialogBean.context = this;
		shareDialogBean.sharedUrl = contractDetailBean.url;
		shareDialogBean.shareImg = contractDetailBean.shareImg;
		shareDialogBean.shareTile = contractDetailBean.shareTitle;
		shareDialogBean.shareContent = contractDetailBean.shareSubTitle;
		initShare(shareDialogBean);
		
		// Video is set up first and audio second, so when both paths are present the audio source
		// and icon win.
		initVideoPlayer(goods.videoPathString);
		initAudioPlayer(goods.audioPathString);
		if (!TextUtils.isEmpty(goods.imgPath)) {
			String url = goods.imgPath ;
			// Only the file name after the last "/" is kept and joined to a fixed image host;
			// goCheckPic hands that same URL to the viewer.
			mUrl = "https://admin.shop.example/GI/" + url.substring(url.lastIndexOf("/") + 1);
			Picasso.with(this).load(mUrl)
					.placeholder(R.drawable.market_homepage_detail_compact_1)
					.error(R.drawable.market_homepage_detail_compact_1)
					.into(mIvImage);
		}
		mTvTitle.setText(goods.goodsName);
		mTvAuthor.setText("作者：" + goods.goodsDraftman);
		mTvNum.setText("编号："+goods.goodsSn);
		String upload = goods.createTime;
		// Keeps the part of createTime before the "T" and swaps dashes for dots, so "YYYY-MM-DD"
		// becomes "YYYY.MM.DD".
		mTvUpload.setText(upload.substring(0, upload.indexOf("T")).replace("-", "."));
		mTvPrice.setText("¥" + goods.price);
		setDetailText(mTvDetail, goods.highlight);
		EventBus.getDefault().post(new ContractDetailEvent(contractDetailBean));
		// The content layout is made visible only after every field above is filled and the event
		// is posted.
		mFaterLayout.setVisibility(View.VISIBLE);
	}

	private int checkBtnState(ContractDetailStateBean bean){
		// Free goods, or any goods already downloaded, give 2. A VIP gets 2 while resmain is above
		// 0 and 1 once it reaches 0; a non-VIP who has not downloaded gets 0. For example, isVip
		// true, hasDown false and resmain 0 give 1.
		int state = BTN_STATE_0;
		if (bean.free) {
			state = BTN_STATE_2;
		}else if (bean.isVip) {
			if (bean.hasDown) {
				state = BTN_STATE_2;
			}else if (bean.resmain > 0) {
				state = BTN_STATE_2;
			}else {
				state = BTN_STATE_1;
			}
		}else {
			if (bean.hasDown) {
				state = BTN_STATE_2;
			}else {
				state = BTN_STATE_0;
			}
		}
		return state;
	}
	
	private void setDetailText(TextView textView,String str){
		textView.setText(str);
	}
	
	private void setBtnState(int state){
		// State 1 hides the edit button entirely; state 0 reuses it as the VIP purchase button.
		if (state == BTN_STATE_2) {
			mTvCheck.setText("查看");
			mTvCheck.setVisibility(View.VISIBLE);
			mTvCheck.setBackgroundResource(R.drawable.img_contract_detail_check_bg);
			mTvCheck.setTextColor(getResources().getColor(R.color.contract_detail_title_check));
			mTvEdit.setText("编辑");
			mTvEdit.setVisibility(View.VISIBLE);
			mTvEdit.setBackgroundResource(R.drawable.img_contract_detail_edit_bg);
			mTvEdit.setTextColor(Color.WHITE);
		}else if (state == BTN_STATE_1){
			mTvCheck.setText("购买此模板");
			mTvCheck.setVisibility(View.VISIBLE);
			mTvCheck.setBackgroundResource(R.drawable.shape_market_detail_buy);
			mTvCheck.setTextColor(Color.WHITE);
			mTvEdit.setVisibility(View.GONE);
		}else {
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
	
	//-----------------------------多媒体处理---------------------
	private IjkMediaPlayer mMediaPlayer;
	/**
	 * mIsAudio decides what play() does; mMediaDataSource holds whichever source was set last.
	 */
	private boolean mIsAudio;
	private String mMediaDataSource;
	private AnimationDrawable mAnim;
	private void initVideoPlayer(String mediaDataSource){
		if (TextUtils.isEmpty(mediaDataSource)) {
			return;
		}

		// For video, this only stores the source and shows the video icon; playback happens in
		// PlayerActivity.
		mMediaDataSource = mediaDataSource;
		mIvMedia.setVisibility(View.VISIBLE);
		mIvMedia.setBackgroundResource(R.drawable.img_contract_detail_video);
		mIsAudio = false;
	}

	private void initAudioPlayer(String mediaDataSource){
		if (TextUtils.isEmpty(mediaDataSource)) {
			return;
		}
		mMediaDataSource = mediaDataSource;
		// Any earlier player is stopped and released before a new one replaces it, so a reload
		// does not leave two players.
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlayable()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
		}
		mMediaPlayer = new IjkMediaPlayer();
		try {
			mMediaPlayer.setDataSource(mediaDataSource);
			// prepareAsync returns at once. Later the prepared listener pauses the player, shows
			// the animated audio icon and sets mIsAudio, so nothing plays until the user taps. A
			// failure here only shows a toast.
			mMediaPlayer.prepareAsync();
		}catch (Exception ignored){
			showToast("异常");
		}
		mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(IMediaPlayer iMediaPlayer) {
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
				// Stops the icon animation when playback ends.
				mAnim.stop();
			}
		});
	}

	@Override
	public void onClick(View view) {
		// The same state-based routing for the two bottom buttons is also reachable through
		// ContractDetailBtnClickEvent.
		switch (view.getId()) {
		case R.id.tv_edit:
			editSkip(mCurrentState);
			break;
		case R.id.tv_check:
			checkSkip(mCurrentState);
			break;
		case R.id.iv_media:
			play();
			break;
		case R.id.iv_video_image:
			goCheckPic();
			break;
		case R.id.market_top_bar_left_back:
			finish();
			break;
		case R.id.market_top_bar_right:
			goShare();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Releases the audio player before unregistering, matching the registration in onCreate.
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
		super.onPause();
		mIsVisiable = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mIsVisiable = true;
	}

	@Override
	public void cancelProgressBarDialog() {
		super.cancelProgressBarDialog();
	}

	public void showLoadingProgressBar() {
		showProgressBarDialog(R.id.father);
	}

	public void onEventMainThread(PayFinishEvent payFinishEvent){
		// Every finished payment reloads the detail so the buttons reflect the purchase. Only when
		// the last button used was the edit-side one does it also fetch the VIP start and end
		// dates for the success dialog.
		getData();
		if (mIsBuyDTB) {
			mManager.getUserDtvDate(MyApplication.getInstance().getAccess_token(),
					new DataCallback() {
						@Override
						public void showData(ResponseData responseData) {
							if (responseData == null || responseData.jsonString == null) {
								return;
							} else {
								DTBEndTimeBean endTimeBean = (DTBEndTimeBean) responseData.obj;
								if (endTimeBean == null) {
									return;
								} else if (endTimeBean.ret == 0) {
									// The dialog appears only when both dates are present; its
									// first action opens the market home page, clearing activities
									// above it, and its second starts the share flow.
									if (!TextUtils.isEmpty(endTimeBean.startDate)
											&& !TextUtils.isEmpty(endTimeBean.endDate)) {
										PayDTBFinishDialog dialog = new PayDTBFinishDialog(ContractDtailActivityFirst.this,
												"有效期：" + endTimeBean.startDate + "-" + endTimeBean.endDate + "\n分享奖点币  成交得分红",
												new OnClickListener() {
													@Override
													public void onClick(View view) {
														Intent intent = new Intent(ContractDtailActivityFirst.this, MarketHomePageActivity.class);
														intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														startActivity(intent);
													}
												}, new OnClickListener() {
											@Override
											public void onClick(View view) {
												isGoShare();
											}
										});
										dialog.show();
									}
								} else {
									showToast(endTimeBean.msg);
								}
							}
						}
					}, DTBEndTimeBean.class, 0);
		}
	}

	public void onEventMainThread(ContractDetailMarkEvent contractDetailMarkEvent){
		// Guests are sent to log in. Without window focus, for example while a dialog is open or
		// another activity is on top, the event is ignored.
		if (!MyApplication.getInstance().isLogin()) {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					getData();
				}
			});
			return;
		}
		if (!hasWindowFocus()) {
			return;
		}
		TextView textView = contractDetailMarkEvent.mTextView;
		// Selection is flipped first and decides the request: selected marks the goods, unselected
		// unmarks it. The view stays flipped whatever the request returns.
		textView.setSelected(!textView.isSelected());
		if (textView.isSelected()) {
			setMark(textView);
		}else {
			removeMark(textView);
		}
	}

	public void onEventMainThread(ContractDetailBtnClickEvent contractDetailBtnClickEvent){
		// btn 1 follows the edit-side path and any other value the check-side path, using the
		// state carried by the event rather than mCurrentState; the event is ignored without
		// window focus.
		if (hasWindowFocus()) {
			if (contractDetailBtnClickEvent.btn == 1) {
				editSkip(contractDetailBtnClickEvent.state);
			}else {
				checkSkip(contractDetailBtnClickEvent.state);
			}
		}
	}
	
	//-----------------------标记---------------------------
	private void setMark(TextView textView){
		// The text colour changes after any response, whatever its result; setMarkData updates the
		// count text only when ret is 0.
		showLoadingProgressBar();
		mManager.likeGoods(MyApplication.getInstance().getAccess_token(), mGoodsId, new DataCallback() {
			@Override
			public void showData(ResponseData responseData) {
				cancelProgressBarDialog();
				setMarkData(textView, responseData);
				textView.setTextColor(getResources().getColor(R.color.contract_detail_mark));
			}
		}, ContractDetailMark.class, 0);
	}
	
	private void removeMark(TextView textView){
		showLoadingProgressBar();
		mManager.unlikeGoods(MyApplication.getInstance().getAccess_token(), mGoodsId, new DataCallback() {
			@Override
			public void showData(ResponseData responseData) {
				cancelProgressBarDialog();
				setMarkData(textView, responseData);
				textView.setTextColor(getResources().getColor(R.color.contract_list_num));
			}
		}, ContractDetailMark.class, 0);
	}
	
	private void setMarkData(TextView textView, ResponseData responseData) {
		// A missing response is ignored; a non-zero ret shows the server message and leaves the
		// count text unchanged.
		if (responseData == null || responseData.jsonString == null) {
			return;
		} else {
			ContractDetailMark contractDetailMark = (ContractDetailMark) responseData.obj;
			if (contractDetailMark == null) {
				return;
			} else if (contractDetailMark.ret == 0) {
				textView.setText(contractDetailMark.count);
			}else {
				showToast(contractDetailMark.msg);
			}
		}
	}
}
