/*
 * Shows one contract package inside a DotCounterActivity and lets the user buy it. onCreate reads
 * the package id and search flags from the arguments and registers with EventBus. Each onStart
 * calls refreshList, whose ShopManager response arrives in showData and then setUIData, which
 * stores the package in mCurrGoods and fills the header, price button, image, text fields and up
 * to three comments and three contained documents. The pay button goes through
 * mOnPriceClickListener1, which either offers to open an already bought document or calls goPay1
 * to show the PayTools dialog wired to WeChat and Alipay listeners. Alipay results come back
 * through mHandler, and PayEvent or MarketRefreshfEvent posts re-request the detail.
 */
package com.dj.zfwx.client.activity.market.fragment.dotcunter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.ContractCommentActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.PcOperationalGuideActivity;
import com.dj.zfwx.client.activity.market.adapter.ContractCommentAdapter;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractComment;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmExtras;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.fragment.LazyFragment;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.utils.function.NOpenDocTools;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.view.dialog.MarketPayFinishCheckDialog;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyElideTextView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.LoadMoreListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ShopManager;
import app.callback.DataCallback;

/**
 * Implements DataCallback so ShopManager can deliver responses to showData, OnClickListener for
 * the pay, back and link views, and OnItemClickListener for the contained-document list.
 */
public class ContractPackageDtailFragment extends LazyFragment implements DataCallback, View.OnClickListener, AdapterView.OnItemClickListener{

	private RelativeLayout mToolsBarRlLayout;
	private View mRootScrollView;
	
	private ImageView mBack;//关闭
	
	/**
	 * Created in initData and used only by refreshList to request the package page.
	 */
	private ShopManager mCDCM;
	
	private DotCounterActivity mDotCounterActivity;
	
	private MyElideTextView mCostPrice;//原价
	private ExpandableTextView mPkDesc;//合同包描述
	
	private Button mPayPrice;//支付价格
	private ImageView mContractImg;//合同包图片
	private TextView mUsePeople;//适用人群
	private TextView mExample;//案例
	private TextView mContractTile;//合同包标题
	private TextView mMoreContract;//箱包内容：
	private TextView mTitle;//title
	
	private List<ContractComment> mCommentListDatas;//评论数据
	private LoadMoreListView mConmentListView;
	private ContractCommentAdapter mCCA;
	
	private List<ContractDocument> mGoodsListDatas;
	private LoadMoreListView mPackageContractListView;
	private MHPDocumentAdapter mMHPDA;
	
	
	
	private List<String> mGoodsTags;
	/**
	 * Item last passed to mOnPriceClickListener1. goPay1 shows the dialog for it, and the phone
	 * option of the bought-item dialog opens it.
	 */
	private Goods mCurrentDocument;
	/**
	 * Package from the last response whose ret was 0. It stays null until then, and the pay
	 * button's click handler reads it without a check, so that button relies on a loaded page.
	 */
	private DotCounterPackageDetail mCurrGoods;
	
	/**
	 * Request code passed to getPackageHomePage and matched in showData.
	 */
	private final int NET_REQUEST_CODE_GOOGS_PACKAGE_DETAIL = 1;
	
	private long mGoodsId = -1;
	private final int INIT_PAGE_NUMBER = 1;
	/**
	 * Reset to INIT_PAGE_NUMBER on every refresh and not advanced anywhere here, so each request
	 * asks for page 1 with mPageSize 20.
	 */
	private int mPageNumber = INIT_PAGE_NUMBER;
	private int mPageSize = 20;
	/**
	 * Both search flags come from the arguments and are only forwarded when the "more" link opens
	 * fragment 4.
	 */
	private boolean mIsMoreSearch;
	private boolean mIsSearch;
	
	private PayTools.OnPayFinishListener mPayFinishListener;
	private PayTools.OnWxPayListener mOnWxPayListener;
	private PayTools.OnZfbPayListener mOnZfbPayListener;
	
	@Override
	public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
		// The host must be a DotCounterActivity or this cast throws. The progress bar shown here
		// is cancelled by the detail response in showData.
		mDotCounterActivity = (DotCounterActivity) getActivity();
		mDotCounterActivity.showLoadingProgressBar();
		// Registration lets the onEventMainThread handlers below receive refresh and pay events;
		// onDestroy undoes it.
		EventBus.getDefault().register(this);
		// initData runs before super.onCreate and needs non-null arguments; a missing "pkId" key
		// yields 0 from getLong.
		initData();
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@androidx.annotation.Nullable ViewGroup container,
			@androidx.annotation.Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contract_package_detail, container,false);
		initUI(view);
		return view;
	}
	
	/**
	 * Posts state 1, which this fragment's own MarketRefreshfEvent handler turns into refreshList,
	 * so a login reloads the page without resuming the purchase.
	 */
	private void LoginSuccess() {
		EventBus.getDefault().post(new MarketRefreshfEvent(1,-1));
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	private void initData() {
		Bundle args = getArguments();
		mCommentListDatas = new ArrayList<ContractComment>();
		mGoodsListDatas = new ArrayList<ContractDocument>();
		mGoodsId = args.getLong("pkId");
		mIsSearch = args.getBoolean("isSearch",false);
		mIsMoreSearch = args.getBoolean("moreSearch",false);
		mCDCM = new ShopManager();
	}
	
	public void initUI(View view) {
		RelativeLayout header = (RelativeLayout) view.findViewById(R.id.dotcounter_list_rela);
		mRootScrollView = view.findViewById(R.id.sl_view_root_layout);
		mToolsBarRlLayout = (RelativeLayout) view.findViewById(R.id.tools_bar_rl_view_bar);
		
		header.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
		mToolsBarRlLayout.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
		// Content stays hidden until showData receives a response with ret 0.
		mRootScrollView.setVisibility(View.GONE);
		mExample = (TextView) view.findViewById(R.id.tv_contract_package_detail_example_text);
		mPkDesc = (ExpandableTextView) view.findViewById(R.id.contract_package_des_text);
		mMoreContract = (TextView) view.findViewById(R.id.tv_contract_package_detail_more);
		mCostPrice = (MyElideTextView) view.findViewById(R.id.tv_contract_package_detail_original_cost);
		mCostPrice.setElideHorizontalLine(true);
		mContractImg = (ImageView) view.findViewById(R.id.iv_contract_package_detail_img);
		mBack = (ImageView)view.findViewById(R.id.market_top_bar_left_back);
		mTitle = (TextView) view.findViewById(R.id.market_top_bar_title_label);
		mContractTile = (TextView) view.findViewById(R.id.tv_contract_package_detail_title);
		mPayPrice = (Button) view.findViewById(R.id.bt_contract_package_detail_download);
		mUsePeople = (TextView) view.findViewById(R.id.tv_contract_package_detail_use_text);

		mPackageContractListView = (LoadMoreListView) view.findViewById(R.id.contract_package_detail_list);
		mConmentListView = (LoadMoreListView) view.findViewById(R.id.contract_package_deatail_conment_list);
		
		mPackageContractListView.setIsMeasure(true);
		mConmentListView.setIsMeasure(true);
		
		mPackageContractListView.setNoLoadMoreFunction(true);
		mConmentListView.setNoLoadMoreFunction(true);
		
		mCCA = new ContractCommentAdapter(getActivity(), mCommentListDatas);
		mMHPDA = new MHPDocumentAdapter(getActivity(), mGoodsListDatas);
		mMHPDA.setFrom(65794);
		mMHPDA.setOnPriceClickListener(mOnPriceClickListener);
		mPackageContractListView.setAdapter(mMHPDA);
		mConmentListView.setAdapter(mCCA);

		//点击查看所有内容
		TextView tvLookAllContent = (TextView) view.findViewById(R.id.tv_contract_package_deatail_look_all_contents);
		tvLookAllContent.setOnClickListener(this);

		
		mBack.setOnClickListener(this);
		mMoreContract.setOnClickListener(this);
		mPayPrice.setOnClickListener(this);
		mPackageContractListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; each case handles one of the four views given this listener in
		// initUI.
		switch (v.getId()) {
		case R.id.bt_contract_package_detail_download:
			// Copies the package fields into the generic Goods fields that the pay dialog and pay
			// listeners read.
			mCurrGoods.price = mCurrGoods.pkPrice;
			mCurrGoods.goodsId = mCurrGoods.pkId;
			mCurrGoods.goodsName = mCurrGoods.pkName;
			// Already bought: switches the market home page via the event and closes the host
			// instead of paying.
			if(mCurrGoods.buy) {
				EventBus.getDefault().post(new MarketHomePageCutEvent(1));
				getActivity().finish();
			} else {
				mOnPriceClickListener1.OnPriceClick(v, mCurrGoods);
			}
			break;
		case R.id.market_top_bar_left_back:
			// Pops this fragment off the back stack rather than finishing the activity.
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		case R.id.tv_contract_package_deatail_look_all_contents://点击查看所有内容
			// The id and fromWhere are added as direct extras and again through a bundle.
			// putExtras merges the same keys with the same values, so the receiver sees one of
			// each.
			Intent intent = new Intent(getActivity(),ContractCommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("goodsid",mGoodsId);
			bundle.putInt("fromWhere",2);
			intent.putExtra("fromWhere",2);
			intent.putExtra("goodsid",mGoodsId);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_contract_package_detail_more:
			DotCounterActivity activity = (DotCounterActivity) getActivity();
			Bundle extras = new Bundle();
			extras.putLong("packageId",mGoodsId);
			extras.putBoolean("isSearch",mIsSearch);
			extras.putBoolean("moreSearch",mIsMoreSearch);
			// Opens fragment index 4 in the host, passing the package id and the search flags
			// received in the arguments.
			activity.setCurrentFragment(4, extras);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Re-requests on every start, so returning from a pushed activity shows fresh data such as
		// a new bought state.
		refreshList();
	}
	
	private void refreshList() {
		mPageNumber = INIT_PAGE_NUMBER;
		// The response is parsed into DotCounterPackageDetail and comes back to showData tagged
		// with request code 1.
		mCDCM.getPackageHomePage(MyApplication.getInstance().getAccess_token(),mPageNumber,mPageSize,mGoodsId,this,DotCounterPackageDetail.class,NET_REQUEST_CODE_GOOGS_PACKAGE_DETAIL);
	}

	@Override
	public void showData(ResponseData rd) {
		switch (rd.requestCode) {
		case NET_REQUEST_CODE_GOOGS_PACKAGE_DETAIL:
			DotCounterPackageDetail d = (DotCounterPackageDetail) rd.obj;
			// Any non-zero ret leaves the content hidden.
			mDotCounterActivity.cancelProgressBarDialog();
			// The first successful response reveals the content; later ones only refresh the
			// views.
			if(d.ret == 0) {
				if(mRootScrollView.getVisibility() == View.GONE)
					mRootScrollView.setVisibility(View.VISIBLE);
				setUIData(d);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills every view from d. Lists are cut to their first three entries, and new adapters are
	 * set each time, so repeated refreshes replace rather than append rows.
	 */
	private void setUIData(DotCounterPackageDetail d) {
		mTitle.setText(d.pkName);
		mCurrGoods = d;
		if(d == null)
			return ;
		List<ContractComment> commentItems = d.commentItems;
		List<ContractDocument> goodsItems = d.goodsItems;
		if(commentItems != null) {
			mCommentListDatas.clear();
			// For example, 5 comments give 3 rows, and 2 comments give 2 rows.
			int size = commentItems.size() >= 3 ? 3 : commentItems.size();
			for(int i = 0; i < size ; i ++) {
				mCommentListDatas.add(commentItems.get(i));
			}
			mCCA = new ContractCommentAdapter(getActivity(), mCommentListDatas);
			mConmentListView.setAdapter(mCCA);
		}

		if(goodsItems != null) {
			mGoodsListDatas.clear();
			int size = goodsItems.size() >= 3 ? 3: goodsItems.size();
			// Hides the "more" link when the package holds three documents or fewer. Nothing here
			// sets it visible again, so it stays hidden for later refreshes.
			if(d.goodsCount <= 3 && mMoreContract.getVisibility() == View.VISIBLE) 
				mMoreContract.setVisibility(View.GONE);
			for(int i = 0; i < size ; i ++) {
				mGoodsListDatas.add(goodsItems.get(i));
			}
			mMHPDA = new MHPDocumentAdapter(getActivity(), mGoodsListDatas);
			mMHPDA.setOnPriceClickListener(mOnPriceClickListener);
			mPackageContractListView.setAdapter(mMHPDA);
		}
		// Prices below 1 use the plain double text, so 0.5 shows as "0.5". Others are rounded to
		// one decimal half-up, so 12.25 shows as "12.3".
		double irlprice=d.pkPrice;
		String price="";
		if(irlprice<1){
			price=price+mCurrGoods.pkPrice;
		}else{
			BigDecimal b = new BigDecimal(mCurrGoods.pkPrice);
			price = b.setScale(1,BigDecimal.ROUND_HALF_UP).toString();
		}
		// A bought package shows "查看", which the click handler treats as the bought branch.
		if(mCurrGoods.buy){
			mPayPrice.setText("查看");
		}else{
			mPayPrice.setText("￥"+price);
		}
		mCostPrice.setText(""+mCurrGoods.pkAllPrice);
		String pkImg = mCurrGoods.pkImg;
		String imgs = "iiii";
		// Only the last path segment of pkImg is kept and appended to a fixed base, so "a/b/c.png"
		// loads base plus "c.png". Picasso shows the placeholder drawable while loading and on
		// error.
		if(pkImg != null && !"".equals(pkImg)) {
			String []pkimgs = mCurrGoods.pkImg.split("/");
			imgs = "https://admin.shop.example/GI/"+pkimgs[pkimgs.length-1];
		}
		Picasso.with(getActivity())
		.load(imgs)
		.placeholder(R.drawable.market_homepage_detail_compact_1)
		.error(R.drawable.market_homepage_detail_compact_1)
		.into(mContractImg);
		
		mContractTile.setText(mCurrGoods.pkName);
		String pkSuitable = mCurrGoods.pkSuitable;
		// "|" separators become "、", and a null field becomes empty text.
		if(pkSuitable != null)
			pkSuitable = pkSuitable.replace("|", "、");
		else
			pkSuitable = "";
		String pkCase = mCurrGoods.pkCase;
		if(pkCase != null)
			pkCase = pkCase.replace("|", "、");
		else
			pkCase = "";
		String pkDesc = mCurrGoods.pkDesc;
		if(pkDesc == null)
			pkDesc = "";

		mUsePeople.setText(pkSuitable);
		mExample.setText(pkCase);
		// pkDescs is an effectively final copy for the runnable, which sets the expandable
		// description 100 ms later.
		String pkDescs = pkDesc;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPkDesc.setText(pkDescs);
			}
		},100);

	}

	/**
	 * Only state 1 triggers a reload; other states are ignored.
	 */
	public void onEventMainThread(MarketRefreshfEvent event) {
		if(event.getState() == 1)
			refreshList();
	}

	public void onEventMainThread(PayEvent event) {
		// 51 is the request code OnWxPay uses when starting the WeChat payment activity. The
		// detail is reloaded for any state, and only state -1 shows the finish dialog.
		if(event.getRequest() == 51) {
			mCommentListDatas.clear();
			refreshList();
			if(event.getState() == -1) {
				Log.i("payover", "succeed!");
				showFinishDialog();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mGoodsListDatas, which holds the same first three documents the
		// adapter shows. The detail activity is opened by that document's goodsId.
		Goods d = mGoodsListDatas.get(position);
		Intent intent = new Intent(getActivity(),ContractDtailActivity.class);
		intent.putExtra("goodsid", d.goodsId);
		getActivity().startActivity(intent);
	}

	//mHandler 处理支付宝支付的result
	String requestCode1 = "";
	/**
	 * Sets the goods type before paying: 9 for a package, after mapping its pk fields onto the
	 * Goods fields, and 8 for anything else. Items already bought, except those flagged
	 * isVipSetBuy, get a dialog offering the PC guide or opening the document on the phone.
	 * Otherwise a logged-in user goes to goPay1, and a guest is sent to log in.
	 */
	protected MHPDocumentAdapter.OnPriceClickListener mOnPriceClickListener1 = new MHPDocumentAdapter.OnPriceClickListener() {
		@Override
		public void OnPriceClick(View view,Goods data) {

			if(data == null)return;
			if (data instanceof DotCounterPackageDetail){
				DotCounterPackageDetail goods = (DotCounterPackageDetail) data;
				data.goodsId = goods.pkId;
				data.price = goods.pkPrice;
				data.goodsName = goods.pkName;
				data.setGoodsType(9);
			} else if (data instanceof DotCounterLawFirmExtras) {
				data.setGoodsType(8);
			} else {
				data.setGoodsType(8);
			}

			boolean isLogin = MyApplication.getInstance().isLogin();
			mCurrentDocument = data;
			if(mCurrentDocument.buy && mCurrentDocument.isVipSetBuy == false) {
				//去 pc 后台支付完成页面
				final MarketPayFinishCheckDialog mpfcd = new MarketPayFinishCheckDialog(getActivity());
				mpfcd.setPcOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),PcOperationalGuideActivity.class);
						getActivity().startActivity(intent);
						mpfcd.dismiss();
					}
				});
				mpfcd.setPhoneOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mpfcd.dismiss();
						NOpenDocTools.getInstance(getActivity()).openDocFile(getActivity(),mCurrentDocument);
					}
				});
				mpfcd.show();
			} else {
				if(isLogin) {
					goPay1(getActivity(), mCurrentDocument);
					System.out.println("---210302 专柜详情 购买");
				} else {
					// A successful login only reloads the page; the user must tap buy again. A
					// failed login does nothing.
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

	/**
	 * Written on the PayCommonUtil callback and read on the Alipay worker thread.
	 */
	String zfbSign;

	@Override
	protected void lazyLoad() {

	}


	/**
	 * Starts the WeChat payment activity with pay mode 11, product type 18, buy channel 12, the
	 * goods id and the access token. It uses request code 51 on the host activity, the same value
	 * the PayEvent handler checks.
	 */
	protected PayTools.OnWxPayListener OnWxPay() {
		return new PayTools.OnWxPayListener() {

			@Override
			public void onWxPay(Goods goods, String dtbnum) {
				System.out.println("210302，新改专柜-微信onWxPay");
				//接微信SDK支付
				Intent intetnt = new Intent(getActivity(), WXPayEntryActivity.class);
				intetnt.putExtra("payMode", "11");
				intetnt.putExtra("productType","18");
				intetnt.putExtra("buyChannel","12");
				intetnt.putExtra("productId",String.valueOf(goods.goodsId));
				String acc_tocken = MyApplication.getInstance().getAccess_token();
				intetnt.putExtra("accessToken", acc_tocken);

				getActivity().startActivityForResult(intetnt, 51);
			}
		};
	}

	@Override
	protected PayTools.OnPayFinishListener OnPayFinish() {
		return new PayTools.OnPayFinishListener() {

			@Override
			public void onGoCheck() {
				EventBus.getDefault().post(new MarketHomePageCutEvent(1));
				getActivity().finish();
			}

			@Override
			public void onContinue() {

			}
		};
	}

	@Override
	public PayTools.OnZfbPayListener OnZfbPay() {
		return new PayTools.OnZfbPayListener() {

			@Override
			public void onZfbPay(Goods goods, String ddd) {
				requestCode1 = ddd;
				String noCreate = AndroidUtil.createOrderNo(goods.getGoodsType(), null, goods.goodsId+"");
				String[] parseNo = AndroidUtil.parseNoCreate(noCreate, goods.price+"");
				if(parseNo == null)return;

				String access_token = MyApplication.getInstance().getAccess_token();
				String dtbnum = MyApplication.getInstance().getGroupChoose()+"";
				Map<String, String> map = new HashMap<String, String>();
				map.put("access_token", access_token);
				map.put("product_id", parseNo[1]);
				if(parseNo[0].equals("SH")) {
					map.put("product_type", "17");
				} else if(parseNo[0].equals("PK")) {
					map.put("product_type", "18");
				} else if(parseNo[0].equals("DTV")) {
					map.put("product_type", "19");
				}
				map.put("pay_mode", "10");
				map.put("buy_channel", "12");

				String buyChannel = "12";
				String payMode = "10";
				String productType = "18";
				String productId = goods.goodsId+"";
				String accessToken = access_token;

				// Only ret "0" with a non-null prepay string starts Alipay. A null ret, or ret "0"
				// without a prepay string, ends without any message.
				PayCommonUtil.getInstance().payCommon(payMode, productType, buyChannel, productId, accessToken, null,new PayCommonUtil.PayResultListener(){
					@Override
					public void onSuccess(PayCommonBean paybean) {
						if(paybean.getRet()!=null){
							if(paybean.getRet().equals("0")){
								if(paybean.getPrepayStr()!=null){

									System.out.println("专柜PayCommonUtil,成功："+paybean.toString());

									zfbSign = paybean.getPrepayStr();
									Runnable payRunnable = new Runnable() {

										@Override
										public void run() {
											// 构造PayTask 对象
											PayTask alipay = new PayTask(getActivity());
											// 调用支付接口，获取支付结果
											System.out.println("专柜sign : "+zfbSign+"  =====");
											Map<String, String> result = alipay.payV2(zfbSign, true);
											L.i("专柜msp", result.toString());
											Message msg = new Message();
											msg.what = 1;
											msg.obj = result;
											mHandler.sendMessage(msg);
										}
									};

									// payV2 blocks while the Alipay UI runs, so it is called on a
									// new thread and its result map is sent to mHandler as what 1.
									Thread payThread = new Thread(payRunnable);
									payThread.start();
								}
							}
							else {
								System.out.println("专柜PayCommonUtil,出错："+paybean.getRet());
								showPayFailed();
							}
						}
					}

					@Override
					public void onFail(Exception e) {
						System.out.println("专柜PayCommonUtil,出错："+e.getMessage());
						showPayFailed();
					}});


			}
		};
	}

	/**
	 * Posts the toast through mHandler so it runs on that handler's looper, whichever thread
	 * reports the failure.
	 */
	private void showPayFailed() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(getActivity(), "支付失败");
			}
		});
	}

	/**
	 * Builds fresh listeners on each call and shows the dialog for mCurrentDocument. The goods
	 * argument is only used to clear isVipSetBuy, and OnPriceClick passes the same object in both.
	 */
	protected void goPay1(FragmentActivity act,Goods goods){

		mPayFinishListener =OnPayFinish();
		mOnZfbPayListener = OnZfbPay();
		mOnWxPayListener = OnWxPay();
		PayTools tools = PayTools.getInstance(getActivity()).showDTBPayDialog(act, mCurrentDocument,true);

		if(mPayFinishListener != null)
			tools.setPayFinishListener(mPayFinishListener);
		if(mOnZfbPayListener != null)
			tools.setOnZfbPayListener(mOnZfbPayListener);
		if(mOnWxPayListener != null)
			tools.setOnWxPayListener(mOnWxPayListener);

		goods.isVipSetBuy = false;
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1: {
					// Wraps the map returned by payV2 to read its result text and status code.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					L.e(resultInfo + ",ContractPackageDtailFragment支付宝resultStatus==" + resultStatus);
					// Only when requestCode1 matches, the comments are cleared and the detail is
					// reloaded. Status "9000" then shows the finish dialog, and any other status
					// shows "支付失败".
					if(requestCode1 == "MarketHomePageActivity.JUMP_WEBPAYVIEW_CODE"){
						mCommentListDatas.clear();
						refreshList();
						// 判断resultStatus 为9000则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
							Log.i("payover", "succeed!");
							showFinishDialog();
							L.e(resultInfo + ",ContractPackageDtailFragment支付成功" + resultStatus);
						} else {
							// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
							ToastUtil.showToast(getActivity(), "支付失败");
						}
					}
					break;
				}
			}
		}
	};

}
