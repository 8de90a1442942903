/*
 * Shows the detail page of one goods item whose id comes in the arguments. onCreate registers on
 * EventBus, creates the comment list and starts the detail request. onCreateView binds the views
 * and an adapter over that same list, and the reply in showData fills them through setUIData. When
 * the page was opened with isFromOwn, the price button opens a dialog offering the PC guide or
 * opening the document on the phone; otherwise it passes the click and current goods to
 * mOnPriceClickListener. A MarketRefreshfEvent with state 1 or a PayEvent with request 51 reloads
 * the detail.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.ContractCommentActivity;
import com.dj.zfwx.client.activity.market.PcOperationalGuideActivity;
import com.dj.zfwx.client.activity.market.adapter.ContractCommentAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractComment;
import com.dj.zfwx.client.activity.market.bean.ContractDetail;
import com.dj.zfwx.client.activity.market.bean.ContractDetailNetBean;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.utils.function.NOpenDocTools;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.utils.view.ActivityStackManager;
import com.dj.zfwx.client.activity.market.view.FlowLayout;
import in.srain.cube.views.ptr.LoadMoreListView;
import com.dj.zfwx.client.activity.market.view.dialog.MarketPayFinishCheckDialog;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import app.api.ShopGoodsApi;

import app.callback.DataCallback;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ContractDtailFragment extends LazyFragment implements DataCallback, View.OnClickListener{


	private ShopGoodsApi mCMM;

	private TextView mTitle;
	private ImageView mContractImg;
	private ImageView mBack;
	private ImageView mRightF;
	private FlowLayout mFlowlayout;
	private List<String> mGoodsTags;
	private TextView mOrganization;
	private TextView mDeaft;
	private TextView mExample;
	private TextView mContrctDes;
	private TextView mContractTile;
	private TextView mPageNum;
	private TextView mDownloadNum;
	private Button mPayPrice;
	/**
	 * Goods from the last successful reply. It is null until then and is passed to the price
	 * handlers.
	 */
	private ContractDetail mCurrGoods;
	private final int NET_REQUEST_CODE_GOOGS_DETAIL = 1;
	private List<ContractComment> mCommentListDatas;
	private ContractCommentAdapter mCCA;
	/**
	 * Read from the isFromOwn argument (default false); it decides which action the price button
	 * takes.
	 */
	private boolean mIsFromOwn;
	/**
	 * Taken from the goodsid argument, or -1 when absent. It is used for every detail request and
	 * passed to the all-comments screen.
	 */
	private long mGoodsId;
	private TextView mUsePeople;

	/**
	 * Also resets mGoodsTags to an empty list, which lets the next reply rebuild the tag row.
	 * Callers clear mCommentListDatas first because replies only append to it.
	 */
	private void initData(){
		mGoodsTags = new ArrayList<String>();
		Bundle bun = getArguments();
		mIsFromOwn = bun.getBoolean("isFromOwn",false);
		mGoodsId = bun.getLong("goodsid",-1);
		Log.i("testDetail", "INTO:"+mGoodsId);
		mCMM = new ShopGoodsApi();
		mCMM.getGoodsDetailDefault(MyApplication.getInstance().getAccess_token(), mGoodsId, this, ContractDetailNetBean.class, NET_REQUEST_CODE_GOOGS_DETAIL);
	}

	/**
	 * Empties the flow layout and hides it for a null or empty list; otherwise it adds one
	 * centred, 24dp-high TextView per tag.
	 */
	private void setFlagFlowLayout(List<String> tags) {
		if(mFlowlayout!= null){
			mFlowlayout.removeAllViews();
		}
		if (tags == null||tags.size() == 0) {
			mFlowlayout.setVisibility(View.GONE);
			return;
		}else {
			mFlowlayout.setVisibility(View.VISIBLE);
		}
		// One LayoutParams object is shared by all tags, giving each a 20px right margin and a
		// 10px bottom margin.
		LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,AndroidUtil.dip2px(getActivity(), 24));
		tagLp.setMargins(0, 0, 20, 10);

		for (int i = 0; i < tags.size(); i++) {
			TextView textView = new TextView(getActivity());
			textView.setLayoutParams(tagLp);
			textView.setText(tags.get(i));
			textView.setTextColor(-353425);
			textView.setTextSize(16f);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.shape_contract_detail_rectangle_bg));
			mFlowlayout.addView(textView);
		}
	}

	/**
	 * Renders a successful reply, returning early without touching any view when goods is null.
	 */
	private void setUIData(ContractDetailNetBean datas){

		mCurrGoods = datas.goods;
		if (mCurrGoods == null) {
			return;
		}
		String showPrice = "";
		List<ContractComment> tempC = datas.items;
		//价格默认保留一位小数，小于1时直接显示原值
		if (datas.goods.price <1) {
			showPrice = "" + datas.goods.price;
		}else {
			// BigDecimal takes the exact double value, then keeps one decimal with half-up
			// rounding: 12.25 gives "12.3" and 2 gives "2.0". Below 1, the plain double string is
			// shown, for example "0.5".
			BigDecimal b = new BigDecimal(datas.goods.price);
			showPrice = b.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
		}

		// An item already bought shows a view label instead of the price.
		if (datas.goods.buy) {
			mPayPrice.setText("查看");
		}else {
			mPayPrice.setText("￥"+showPrice);
		}
		String imgUrl;
		if (datas.goods.imgString == null ||"".equals(datas.goods.imgString)) {
			imgUrl = "iiii";
		}else {
			// Only the last path segment of imgString is kept and appended to a fixed image host.
			// Picasso shows the bundled placeholder while loading and on error.
			String[] ss = datas.goods.imgString.split("/");
			imgUrl = "https://admin.market.example/GI/"+ss[ss.length-1];
		}
		Picasso.with(getActivity()).load(imgUrl).placeholder(R.drawable.market_homepage_detail_compact_1).error(R.drawable.market_homepage_detail_compact_1).into(mContractImg);
		mContractTile.setText(datas.goods.goodsName);
		mPageNum.setText(""+datas.goods.goodsPageNum);
		mDownloadNum.setText(""+datas.goods.payNum);
		//最多显示三条评论
		int end = 3;
		// For example, five comments show the first three, and two comments show both.
		if (tempC.size() < 3) {
			end = tempC.size();
		}
		for (int i = 0; i < end; i++) {
			mCommentListDatas.add(tempC.get(i));
		}
		mCCA.notifyDataSetChanged();
		String useCaseTag = "";
		if (datas.goods.goodsSuitable !=null) {
			// "|"-separated values are shown with the Chinese enumeration comma, so "a|b" becomes
			// "a、b".
			useCaseTag = datas.goods.goodsSuitable.replace("|", "、");
		}
		String exTag ="";
		if (datas.goods.goodsCase!=null) {
			exTag = datas.goods.goodsCase.replace("|", "、");
		}
		String organsationTag = "";
		// An empty or null company shows the text for none; draftsman and description simply stay
		// empty when null.
		if (!TextUtils.isEmpty(datas.goods.goodsCompany)) {
			organsationTag += datas.goods.goodsCompany;
		}else{
			organsationTag += "暂无";
		}

		String draftTag = "";
		if (datas.goods.goodsDraftman!=null) {
			draftTag += datas.goods.goodsDraftman;
		}

		String descrip = "";
		if (datas.goods.goodsInfo!=null) {
			descrip += datas.goods.goodsInfo;
		}

		mUsePeople.setText(useCaseTag);
		mOrganization.setText(organsationTag);
		mDeaft.setText(draftTag);
		mExample.setText(exTag);
		mContrctDes.setText(descrip);

		// Tags are applied only while mGoodsTags is an empty list. After that, replies leave the
		// tag row unchanged until initData resets it.
		if (mGoodsTags != null&&mGoodsTags.size() <= 0) {
			mGoodsTags = datas.goods.goodsTags;
			setFlagFlowLayout(mGoodsTags);
		}
	}
	
	@Override
	protected PayTools.OnPayFinishListener OnPayFinish() {
		// After payment, the check option posts MarketHomePageCutEvent(1) and closes this
		// activity; continuing does nothing.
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
	
	/**
	 * Must run before any reply is rendered, since setUIData writes straight into these views. The
	 * comment adapter wraps mCommentListDatas, which onCreate has already created.
	 */
	public void initUI(View view){

		mOrganization = (TextView) view.findViewById(R.id.contract_organization_text);
		mDeaft = (TextView) view.findViewById(R.id.contract_draft_text);
		mExample = (TextView) view.findViewById(R.id.contract_example_text);
		mContrctDes = (TextView) view.findViewById(R.id.contract_des_text);
		mContractImg = (ImageView) view.findViewById(R.id.contract_img);

		mBack = (ImageView) view.findViewById(R.id.market_top_bar_left_back);
		mRightF = (ImageView) view.findViewById(R.id.market_top_bar_right);
		mTitle = (TextView) view.findViewById(R.id.market_top_bar_title_label);
		mTitle.setText("合同详情");
		mFlowlayout = (FlowLayout) view.findViewById(R.id.contract_flowlayout_ex);

		mContractTile = (TextView) view.findViewById(R.id.contract_title);
		mPageNum = (TextView) view.findViewById(R.id.contract_pages_num);
		mDownloadNum = (TextView) view.findViewById(R.id.contract_downloads_num);
		mPayPrice = (Button) view.findViewById(R.id.contract_download_bt);
		mUsePeople = (TextView) view.findViewById(R.id.contract_use_text);
		
		LoadMoreListView ed = (LoadMoreListView) view.findViewById(R.id.contract_list);
		ed.setIsMeasure(true);
		mCCA = new ContractCommentAdapter(getActivity(), mCommentListDatas);
		ed.setAdapter(mCCA);
		TextView check = (TextView) view.findViewById(R.id.contract_all_comment_text);
		check.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mRightF.setOnClickListener(this);
		mPayPrice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contract_all_comment_text:
			Intent intent = new Intent(getActivity(),ContractCommentActivity.class);
			Bundle b = new Bundle();
			b.putLong("goodsid", mGoodsId);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.market_top_bar_left_back:
			getActivity().finish();
			break;
		case R.id.contract_download_bt:
			// Own items open a dialog. The PC choice starts the guide screen and the phone choice
			// opens the current goods' document through NOpenDocTools; both dismiss the dialog.
			if (mIsFromOwn) {
				final MarketPayFinishCheckDialog claDialog = new MarketPayFinishCheckDialog(getActivity());
				claDialog.setPcOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),PcOperationalGuideActivity.class);
						getActivity().startActivity(intent);
						claDialog.dismiss();
					}
				});
				claDialog.setPhoneOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						claDialog.dismiss();
						NOpenDocTools.getInstance(getActivity()).openNDoc(getActivity(), mCurrGoods);
					}
				});
				claDialog.show();
			}else{
				mOnPriceClickListener.OnPriceClick(v, mCurrGoods);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registering here, paired with unregister in onDestroy, keeps both onEventMainThread
		// handlers active for the fragment's life. The comment list is created before initData so
		// the reply and initUI's adapter both find it.
		EventBus.getDefault().register(this);
		ActivityStackManager.add2Stack("ContractDtailFragment", getActivity());
		mCommentListDatas = new ArrayList<ContractComment>();
		initData();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contract_detail, container, false);
		initUI(view);
		return view;
	}


	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	public void onEventMainThread(MarketRefreshfEvent eve){
		// Only state 1 reloads. The list is cleared first because setUIData appends comments.
		if (eve.getState() == 1) {
			mCommentListDatas.clear();
			mCMM.getGoodsDetailDefault(MyApplication.getInstance().getAccess_token(), mGoodsId, this, ContractDetailNetBean.class, NET_REQUEST_CODE_GOOGS_DETAIL);
		}
	}


	@Override
	public void showData(ResponseData responseData) {
		switch (responseData.requestCode) {
		case NET_REQUEST_CODE_GOOGS_DETAIL:
			ContractDetailNetBean datas = (ContractDetailNetBean) responseData.obj;
			// Any ret other than 0 leaves the page as it was. On success, the raw JSON is copied
			// onto the bean before rendering.
			if (datas.ret == 0) {
				datas.jsonString = responseData.jsonString;
				setUIData(datas);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void lazyLoad() {
		
		
	}
	//执行支付完后回调
	public void onEventMainThread(PayEvent event){
		// Only events with request code 51 are handled. initData reloads the detail and resets the
		// tags, and a state of -1 also shows the finish dialog whose buttons come from
		// OnPayFinish.
		if (event.getRequest() == 51) {
			mCommentListDatas.clear();
			initData();
			switch(event.getState()){
			case -1:
				// 商品支付成功处理
				Log.i("payover", "succeed!");
				showFinishDialog();
				break;
			default:
				break;
			}
			
		}
	}
}
