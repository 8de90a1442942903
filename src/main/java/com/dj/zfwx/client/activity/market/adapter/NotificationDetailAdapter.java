/*
 * Fills a scrolling list with market notification rows, each drawn with one of eight row layouts
 * chosen by the item's msgType. For a new row, getView asks creatHolder for the holder class that
 * fits the type. creviewByType then inflates the matching layout, and bindViewToHolder looks up
 * its child views into the holder and stores the holder as the row's tag, which recycled rows
 * reuse. setDataForView writes the item's fields into the holder's views and shows or hides parts
 * by type, and getView then rebinds the jump area's click handler. The type groupings in
 * creatHolder and creviewByType must stay aligned, since each layout only has the view ids its
 * holder expects.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationDetail;
import com.dj.zfwx.client.activity.market.listener.OnNoticeJumpClickListener;

import java.util.List;

/**
 * Row kinds are plain msgType integers held in the private constants below, and several types
 * share one holder and layout; for example, types 8 and 2 both use ADealAndUBuyHolder and the
 * accounting deal layout.
 */
public class NotificationDetailAdapter extends BaseAdapter {

	/* 普通用户交易 */
	private final int TYPE_MESSAGE_USER_DEAL = 1;
	/* 用户购买加点币 */
	private final int TYPE_MESSAGE_USER_BUY = 2;
	/* 普通用户收益分成 */
	private final int TYPE_MESSAGE_USER_DIVIDE = 3;
	/* 普通用户提现申请 */
	private final int TYPE_MESSAGE_USER_WITHDRAW_CASH = 4;
	/* 普通用户提现审核 */
	private final int TYPE_MESSAGE_USER_ACCEPTED = 5;
	/*普通用户审核通过*/
	private final int TYPE_MESSAGE_USER_CHECK_SUCCEED = 6;
	/*普通用户审核没有通过*/
	private final int TYPE_MESSAGE_USER_CHECK_FAILDE = 7;
	/*用户提现失败*/
	private final int TYPE_MESSAGE_USER_WITHDRAW_FAILED = 12;
	/* 代记账用户交易 */
	private final int TYPE_MESSAGE_ACCOUNTING_DEAL = 8;
	/*代记账用户收益*/
	private final int TYPE_MESSAGE_ACCOUNTING_DIVIDE = 10;
	/* 代记账用户提现申请开始 */
	private final int TYPE_MESSAGE_ACCOUNTING_WITHDRAW_CASH_START = 9;
	/* 代记账用户提现完成 */
	private final int TYPE_MESSAGE_ACCOUNTING_WITHDRAW_CASH_FINISH = 11;
	/*vip到期时间*/
	private final int TYPE_MESSAGE_MARKET_VIP_DURANTION = 15;
	/*vip到期*/
	private final int TYPE_MESSAGE_MARKET_VIP_PAST_DUE = 16;
	/*系统消息*/
	private final int TYPE_MESSAGE_MARKET_SYSTEM_MESAGE = 1000;
	/*加点交易*/
	private final int TYPE_MESSAGE_MARKET_DTB_BUY = 14;

	/**
	 * Kept only for the constructor; all inflation goes through mInflater.
	 */
	private Context mContext;
	/**
	 * Backing list, stored by reference with no copy; getCount and getItem read it on every call,
	 * so it must not be null.
	 */
	private List<MarketNotificationDetail> mDataItems;
	/**
	 * Built once from the context and reused by createView for every new row.
	 */
	private LayoutInflater mInflater;

	/**
	 * One listener instance shared by every row; getView hands it the clicked jump view after
	 * tagging that view with the row's item.
	 */
	private OnNoticeJumpClickListener mOnNoticeJumpClickListener = new OnNoticeJumpClickListener();


	/**
	 * Stores the context, an inflater made from it, and the caller's list as given.
	 */
	public NotificationDetailAdapter(Context context,
			List<MarketNotificationDetail> dataItems) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDataItems = dataItems;
	}

	@Override
	public int getViewTypeCount() {
		// The list keeps a recycle pool per view type and requires every getItemViewType result to
		// lie between 0 and this count minus one. Because raw msgType values serve as view types,
		// 1200 covers every named type up to the system message type 1000; a msgType of 1200 or
		// more would fall outside that range.
		return 1200;
	}

	@Override
	public int getItemViewType(int position) {
		// The item's msgType doubles as the view type, so a recycled convertView only ever comes
		// from a row with the same msgType, and its tag holds the holder class creatHolder picks
		// for that type. A null list entry falls back to the base type 0; an index out of range
		// throws from List.get before this test.
		return null != getItem(position) ? getItem(position).msgType : super.getItemViewType(position);
	}

	@Override
	public int getCount() {
		// Row count equals the backing list's size; an empty list shows no rows.
		return mDataItems.size();
	}

	@Override
	public MarketNotificationDetail getItem(int position) {
		// Direct List.get, so positions must be within 0 to size minus one.
		return mDataItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; no id is derived from the items.
		return 0;
	}

	/*************************** View初始化 START ***********************************/

	private View bindViewToHolder(int layoutRes, MSGHolder mSGHolder){

		// The branch is chosen by the holder's runtime class, not by msgType; the holder classes
		// are sibling final subclasses, so at most one test matches. Each branch inflates
		// layoutRes, copies that layout's child views into the holder and tags the root with it,
		// so getView can retrieve the holder on recycling. If layoutRes lacks one of the ids, that
		// field stays null and the matching setText in setDataForView fails.
		if(SystemMesageHolder.class.isInstance(mSGHolder)){

			// This branch sets no jump area or divider, so system rows keep both inherited fields
			// null and getView attaches no click handler to them.
			SystemMesageHolder mHolder = (SystemMesageHolder) mSGHolder;
			View mSystemMesageView = createView(layoutRes);
			mHolder.mNoticeTime = (TextView) mSystemMesageView.findViewById(R.id.tv_notice_time);
			mHolder.mNoticeTitle = (TextView) mSystemMesageView.findViewById(R.id.tv_market_notice_message_item_centent_title);
			mHolder.mNoticeSendDate = (TextView) mSystemMesageView.findViewById(R.id.tv_market_notice_message_item_centent_send_date);

			mSystemMesageView.setTag(mHolder);

			return mSystemMesageView;
		}
		else if(DealHolder.class.isInstance(mSGHolder)){ // 普通用户交易消息

			DealHolder mHolder = (DealHolder) mSGHolder;
			View mUserAndADealView = createView(layoutRes);
			mHolder.mNoticeTime = (TextView) mUserAndADealView.findViewById(R.id.tv_notice_time);
			mHolder.mNoticeTitle = (TextView) mUserAndADealView.findViewById(R.id.tv_market_notice_message_item_centent_title);
			mHolder.mNoticeDealPrice = (TextView) mUserAndADealView.findViewById(R.id.tv_market_notice_message_item_centent_deal_price);
			mHolder.mNoticeGoodsName = (TextView) mUserAndADealView.findViewById(R.id.tv_market_notice_message_item_centent_goods_name);
			mHolder.mNoticeDealDate = (TextView) mUserAndADealView.findViewById(R.id.tv_market_notice_message_item_centent_deal_date);
			mHolder.mNoticeDealWay = (TextView) mUserAndADealView.findViewById(R.id.tv_market_notice_message_item_centent_deal_way);
			// mNoticeJump and mLine live in MSGHolder, so getView can reach the jump area without
			// knowing which subclass it holds.
			mHolder.mNoticeJump = (RelativeLayout) mUserAndADealView.findViewById(R.id.rl_market_notice_message_item_jump);
			mHolder.mLine = mUserAndADealView.findViewById(R.id.v_divide_line_two);

			mUserAndADealView.setTag(mHolder);

			return mUserAndADealView;
		}
		else if(ADealAndUBuyHolder.class.isInstance(mSGHolder)){ // 代记账代记账用户交易消息  和 加点交易 用户购买加点币消息用同一个

			ADealAndUBuyHolder mHolder = (ADealAndUBuyHolder) mSGHolder;
			View mADealAndUBuyView = createView(layoutRes);
			mHolder.mNoticeTime = (TextView) mADealAndUBuyView.findViewById(R.id.tv_notice_time);
			mHolder.mNoticeTitle = (TextView) mADealAndUBuyView.findViewById(R.id.tv_market_notice_message_item_centent_title);
			mHolder.mNoticeDealPrice = (TextView) mADealAndUBuyView.findViewById(R.id.tv_market_notice_message_item_centent_deal_price);
			mHolder.mNoticeDealDate = (TextView) mADealAndUBuyView.findViewById(R.id.tv_market_notice_message_item_centent_deal_date);
			// setDataForView shows this hint block only for type 8.
			mHolder.mNoticeHintInfo = (LinearLayout) mADealAndUBuyView.findViewById(R.id.ll_market_notice_message_item_centent_hint_info);
			mHolder.mNoticeJump = (RelativeLayout) mADealAndUBuyView.findViewById(R.id.rl_market_notice_message_item_jump);
			mHolder.mLine = mADealAndUBuyView.findViewById(R.id.v_divide_line_two);

			mADealAndUBuyView.setTag(mHolder);

			return mADealAndUBuyView;
		}else if(DivideHolder.class.isInstance(mSGHolder)){ // 普通用户收益分成消息

			DivideHolder mHolder = (DivideHolder) mSGHolder;
			View mAUserDivideView = createView(layoutRes);
			mHolder.mNoticeTime = (TextView) mAUserDivideView.findViewById(R.id.tv_notice_time);
			mHolder.mNoticeTitle = (TextView) mAUserDivideView.findViewById(R.id.tv_market_notice_message_item_centent_title);
			mHolder.mNoticeDealDate = (TextView) mAUserDivideView.findViewById(R.id.tv_market_notice_message_item_centent_deal_date);
			mHolder.mNoticeDivideUser = (TextView) mAUserDivideView.findViewById(R.id.tv_market_notice_message_item_centent_divide_user);
			mHolder.mNoticeDivideDJ = (TextView) mAUserDivideView.findViewById(R.id.tv_market_notice_message_item_centent_divide_dj);
			mHolder.mNoticeGoodsPrice = (TextView) mAUserDivideView.findViewById(R.id.tv_market_notice_message_item_centent_total_price);
			mHolder.mNoticeJump = (RelativeLayout) mAUserDivideView.findViewById(R.id.rl_market_notice_message_item_jump);
			mHolder.mLine = mAUserDivideView.findViewById(R.id.v_divide_line_two);

			mAUserDivideView.setTag(mHolder);

			return mAUserDivideView;
		}else if(UAndAWCHolder.class.isInstance(mSGHolder)){ // 用户\代记账用户提现申请消息

			UAndAWCHolder mHolder = (UAndAWCHolder) mSGHolder;
			View mUAndAWCView = createView(layoutRes);
			mHolder.mNoticeTime = (TextView) mUAndAWCView.findViewById(R.id.tv_notice_time);
			mHolder.mNoticeTitle = (TextView) mUAndAWCView.findViewById(R.id.tv_market_notice_message_item_centent_title);
			mHolder.mNoticeWithdrawPrice = (TextView) mUAndAWCView.findViewById(R.id.tv_market_notice_message_item_centent_withdraw_price);
			mHolder.mNoticeWithdrawOrder = (TextView) mUAndAWCView.findViewById(R.id.tv_market_notice_message_item_centent_withdraw_order);
			mHolder.mNoticeWithdrawDate = (TextView) mUAndAWCView.findViewById(R.id.tv_market_notice_message_item_centent_accept_date);

			// setDataForView makes this result block visible for type 12, the withdrawal failure.
			mHolder.mNoticeResultLayout = (LinearLayout) mUAndAWCView.findViewById(R.id.ll_market_notice_message_item_centent_result);

			mHolder.mNoticeResult = (TextView) mUAndAWCView.findViewById(R.id.tv_market_notice_message_item_centent_result);

			mHolder.mNoticeHintInfo = (LinearLayout) mUAndAWCView.findViewById(R.id.tv_market_notice_message_item_centent_hint_info);
			// Label beside the date; setDataForView switches its text between an apply-time and a
			// trade-time caption by type.
			mHolder.mNoticeWithdrawDateDes = (TextView) mUAndAWCView.findViewById(R.id.tv_market_notice_message_item_centent_accept_date_des);
			mHolder.mNoticeJump = (RelativeLayout) mUAndAWCView.findViewById(R.id.rl_market_notice_message_item_jump);

			mHolder.mLine = mUAndAWCView.findViewById(R.id.v_divide_line_two);

			mUAndAWCView.setTag(mHolder);

			return mUAndAWCView;
		}else if(UAAndADAndWHolder.class.isInstance(mSGHolder)){ // 用户\代记账用户提现审核及代记账收益消息

			UAAndADAndWHolder mHolder = (UAAndADAndWHolder) mSGHolder;
			View mUAAndADAndWCView = createView(layoutRes);
			mHolder.mNoticeTime = (TextView) mUAAndADAndWCView.findViewById(R.id.tv_notice_time);
			mHolder.mNoticeTitle = (TextView) mUAAndADAndWCView.findViewById(R.id.tv_market_notice_message_item_centent_title);
			mHolder.mNoticeAcceptPrice = (TextView) mUAAndADAndWCView.findViewById(R.id.tv_market_notice_message_item_centent_accept_price);
			mHolder.mNoticeAcceptOrder = (TextView) mUAAndADAndWCView.findViewById(R.id.tv_market_notice_message_item_centent_accept_order);
			mHolder.mNoticeAcceptCardNum = (TextView) mUAAndADAndWCView.findViewById(R.id.tv_market_notice_message_item_centent_accept_card_num);
			// Kept as a plain View because only its visibility changes, for type 10 rows.
			mHolder.mNoticeAcceptCardNumLL = mUAAndADAndWCView.findViewById(R.id.ll_market_notice_message_item_centent_accept_card_num);
			mHolder.mNoticeAcceptDate = (TextView) mUAAndADAndWCView.findViewById(R.id.tv_market_notice_message_item_centent_accept_c_date);
			mHolder.mNoticeJump = (RelativeLayout) mUAAndADAndWCView.findViewById(R.id.rl_market_notice_message_item_jump);

			mHolder.mLine = mUAAndADAndWCView.findViewById(R.id.v_divide_line_two);

			mUAAndADAndWCView.setTag(mHolder);

			return mUAAndADAndWCView;
		}else if(CheckHolder.class.isInstance(mSGHolder)){ // 普通用户审核结果消息

			CheckHolder mHolder = (CheckHolder) mSGHolder;
			View mCheckView = createView(layoutRes);
			mHolder.mNoticeTime = (TextView) mCheckView.findViewById(R.id.tv_notice_time);
			mHolder.mNoticeTitle = (TextView) mCheckView.findViewById(R.id.tv_market_notice_message_item_centent_title);
			// This layout and the change-description layout below are toggled against each other
			// for types 6 and 7.
			mHolder.mNoticeCheckReasonLayout = (LinearLayout) mCheckView.findViewById(R.id.ll_market_notice_message_item_centent_check_reason_layout);
			mHolder.mNoticeCheckReason = (TextView) mCheckView.findViewById(R.id.tv_market_notice_message_item_centent_check_reason);
			mHolder.mNoticeCheckDesLayout = (LinearLayout) mCheckView.findViewById(R.id.ll_market_notice_message_item_centent_check_change_des_layout);
			mHolder.mNoticeCheckPrice = (TextView) mCheckView.findViewById(R.id.tv_market_notice_message_item_centent_check_price);
			mHolder.mNoticeCheckUseCase = (TextView) mCheckView.findViewById(R.id.tv_market_notice_message_item_centent_check_use_case);
			mHolder.mNoticeCheckFlag = (TextView) mCheckView.findViewById(R.id.tv_market_notice_message_item_centent_check_flag);
			mHolder.mCheckCreatDate = (TextView) mCheckView.findViewById(R.id.tv_market_notice_message_item_centent_check_date);
			mHolder.mNoticeJump = (RelativeLayout) mCheckView.findViewById(R.id.rl_market_notice_message_item_jump);
			mHolder.mLine = mCheckView.findViewById(R.id.v_divide_line_two);

			mCheckView.setTag(mHolder);

			return mCheckView;
		}else if(MarketVip.class.isInstance(mSGHolder)){ // 用户、代记账用户 VIP消息

			MarketVip mHolder = (MarketVip) mSGHolder;
			View mMarketVipView = createView(layoutRes);
			mHolder.mNoticeTime = (TextView) mMarketVipView.findViewById(R.id.tv_notice_time);
			mHolder.mNoticeTitle = (TextView) mMarketVipView.findViewById(R.id.tv_market_notice_message_item_centent_title);
			mHolder.mVipBuyDate = (TextView) mMarketVipView.findViewById(R.id.tv_market_notice_message_item_centent_vip_buy_date);
			mHolder.mVipDurantion = (TextView) mMarketVipView.findViewById(R.id.tv_market_notice_message_item_centent_vip_durantion);
			mHolder.mNoticeJump = (RelativeLayout) mMarketVipView.findViewById(R.id.rl_market_notice_message_item_jump);
			mHolder.mLine = mMarketVipView.findViewById(R.id.v_divide_line_two);

			mMarketVipView.setTag(mHolder);

			return mMarketVipView;
		}

		// Reached only by a holder of none of the listed classes; creatHolder returns one of the
		// listed classes for every msgType.
		return null;
	}

	private MSGHolder creatHolder(int msgType){

		MSGHolder mMSGHolder = null;

		// Maps msgType to a holder class, with the same case groups as creviewByType; types 4, 9
		// and 12, for example, all get UAndAWCHolder and the withdraw layout.
		switch (msgType) {
		case TYPE_MESSAGE_USER_DEAL: // 普通用户交易消息
			mMSGHolder = new NotificationDetailAdapter.DealHolder();
			break;
		case TYPE_MESSAGE_ACCOUNTING_DEAL: // 代记账代记账用户交易消息
		case TYPE_MESSAGE_USER_BUY: // 用户购买加点币消息
			mMSGHolder = new NotificationDetailAdapter.ADealAndUBuyHolder();
			break;
		case TYPE_MESSAGE_USER_DIVIDE: // 普通用户收益分成消息
			mMSGHolder = new NotificationDetailAdapter.DivideHolder();
			break;
		case TYPE_MESSAGE_USER_WITHDRAW_CASH: // 用户提现申请消息
		case TYPE_MESSAGE_ACCOUNTING_WITHDRAW_CASH_START: // 代记账用户提现申请开始消息
		case TYPE_MESSAGE_USER_WITHDRAW_FAILED: // 用户提现失败
			mMSGHolder = new NotificationDetailAdapter.UAndAWCHolder();
			break;
		case TYPE_MESSAGE_USER_ACCEPTED: // 用户提现审核
		case TYPE_MESSAGE_ACCOUNTING_DIVIDE: // 代记账用户收益
		case TYPE_MESSAGE_ACCOUNTING_WITHDRAW_CASH_FINISH: // 代记账用户提现完成
			mMSGHolder = new NotificationDetailAdapter.UAAndADAndWHolder();
			break;
		case TYPE_MESSAGE_MARKET_VIP_DURANTION: // vip 到期时间
		case TYPE_MESSAGE_MARKET_VIP_PAST_DUE: // vip 到期
			mMSGHolder = new NotificationDetailAdapter.MarketVip();
			break;
		case TYPE_MESSAGE_USER_CHECK_SUCCEED: // 普通用户审核结果消息
		case TYPE_MESSAGE_USER_CHECK_FAILDE: // 普通用户审核结果消息
			mMSGHolder = new NotificationDetailAdapter.CheckHolder();
			break;
		case TYPE_MESSAGE_MARKET_SYSTEM_MESAGE: // 系统消息
			mMSGHolder = new NotificationDetailAdapter.SystemMesageHolder();
			break;
		default:
			// Any unlisted type, such as 13, becomes a DealHolder flagged isDefult.
			// creviewByType's default pairs it with the user deal layout, and setDataForView then
			// hides its jump area.
			mMSGHolder = new NotificationDetailAdapter.DealHolder();
			mMSGHolder.isDefult = true;
			break;
		}

		return mMSGHolder;
	}

	private View createView(int layoutRes){

		// With no parent passed, the root's layout_ attributes are not applied, and the view comes
		// back unattached for the list to add.
		View createView = mInflater.inflate(layoutRes, null, false);

		return createView;
	}

	private View creviewByType(int position, MSGHolder msgHolder){

		View createdView = null;

		// For a non-null item this equals the msgType that creatHolder switched on, so holder and
		// layout are picked from the same value.
		int itemViewType = getItemViewType(position);

		// Records the view type on the holder; it stays -1 on holders that never reach this
		// method.
		msgHolder.msgTypeTag = itemViewType;

		// Each case must give the layout whose ids match the holder creatHolder made for the same
		// type. Moving a type to another group in only one of the two switches leaves holder
		// fields null.
		switch (itemViewType) {
		case TYPE_MESSAGE_USER_DEAL: // 普通用户交易消息
			createdView = bindViewToHolder(R.layout.adapter_market_notice_detail_item_user_type_deal, msgHolder);
			break;
		case TYPE_MESSAGE_ACCOUNTING_DEAL: // 代记账代记账用户交易消息
		case TYPE_MESSAGE_USER_BUY: // 用户购买加点币消息
			createdView = bindViewToHolder(R.layout.adapter_market_notice_detail_item_accounting_type_deal, msgHolder);
			break;
		case TYPE_MESSAGE_USER_DIVIDE: // 普通用户收益分成消息
			createdView = bindViewToHolder(R.layout.adapter_market_notice_detail_item_user_type_divide, msgHolder);
			break;
		case TYPE_MESSAGE_USER_WITHDRAW_CASH: // 用户提现申请消息
		case TYPE_MESSAGE_ACCOUNTING_WITHDRAW_CASH_START: // 代记账用户提现申请开始消息
		case TYPE_MESSAGE_USER_WITHDRAW_FAILED: // 用户提现失败
			createdView = bindViewToHolder(R.layout.adapter_market_notice_detail_item_u_and_a_type_withdraw, msgHolder);
			break;
		case TYPE_MESSAGE_USER_ACCEPTED: // 用户提现审核
		case TYPE_MESSAGE_ACCOUNTING_DIVIDE: // 代记账用户收益
		case TYPE_MESSAGE_ACCOUNTING_WITHDRAW_CASH_FINISH: // 代记账用户提现完成
			createdView = bindViewToHolder(R.layout.adapter_market_notice_detail_item_u_and_a_type_withdraw_accept_divide, msgHolder);
			break;
		case TYPE_MESSAGE_USER_CHECK_SUCCEED: // 普通用户审核成功
		case TYPE_MESSAGE_USER_CHECK_FAILDE: // 普通用户审核失败
			createdView = bindViewToHolder(R.layout.adapter_market_notice_detail_item_user_check, msgHolder);
			break;
		case TYPE_MESSAGE_MARKET_SYSTEM_MESAGE: // 系统消息
			createdView = bindViewToHolder(R.layout.adapter_market_notice_detail_item_system_mesage, msgHolder);
			break;
		case TYPE_MESSAGE_MARKET_VIP_DURANTION: // vip时长
		case TYPE_MESSAGE_MARKET_VIP_PAST_DUE: // vip到期
			createdView = bindViewToHolder(R.layout.adapter_market_notice_detail_item_market_vip, msgHolder);
			break;
		default:
			createdView = bindViewToHolder(R.layout.adapter_market_notice_detail_item_user_type_deal, msgHolder);
			break;
		}

		return createdView;
	}

	private MSGHolder setDataForView(MarketNotificationDetail mItem, MSGHolder msgHolder){

		String mAcceptCard = mItem.acceptCard;
		String mCardCentent = "";

		if(null != mAcceptCard && mAcceptCard.length() > 4){

			// This takes the last four characters. For "abcdefgh" (length 8)
			// it is substring(4, 8), which gives "efgh". A null value, or one of 4 characters or
			// fewer, leaves the suffix empty.
			mCardCentent = mAcceptCard.substring(mAcceptCard.length() - 4, mAcceptCard.length());
		}

		// Bank name, the caption " 尾号" and the card suffix; acceptBank "X" with acceptCard
		// "abcdefgh" gives "X 尾号efgh". Only UAAndADAndWHolder rows display it.
		String mCardInfo = mItem.acceptBank + " 尾号" + mCardCentent;

		// The title is wrapped in 【】 and the content follows, so title "A" and content "B" give
		// "【A】B"; every holder type shows this as its title text.
		String mMessageTag = "【" + mItem.title + "】";
		String mMesageBody = mMessageTag + mItem.content;

		// Computed for every item, but only deal rows display it.
		String paywayTag = setPayWay(mItem.payType);

		// Exactly one branch runs per holder. Each branch rewrites all of its text fields on every
		// bind because a recycled holder still shows the previous row's values.
		if(SystemMesageHolder.class.isInstance(msgHolder)){ // 系统消息

			SystemMesageHolder mHolder = (SystemMesageHolder) msgHolder;

			textViewSetValues(mHolder.mNoticeTime, mItem.createTime);
			mHolder.mNoticeTitle.setText(mMesageBody);
			textViewSetValues(mHolder.mNoticeSendDate, "发送日期：" + mItem.createTime);
		}else if(MarketVip.class.isInstance(msgHolder)){

			MarketVip mHolder = (MarketVip) msgHolder;

			textViewSetValues(mHolder.mNoticeTime, mItem.createTime);
			mHolder.mNoticeTitle.setText(mMesageBody);
			textViewSetValues(mHolder.mVipBuyDate, mItem.payTime);
			// vipTime is shown followed by the day unit 天.
			mHolder.mVipDurantion.setText(mItem.vipTime + "天");

		}else if(DealHolder.class.isInstance(msgHolder)){ // 普通用户交易消息

			DealHolder mHolder = (DealHolder) msgHolder;

			textViewSetValues(mHolder.mNoticeTime, mItem.createTime);
			mHolder.mNoticeTitle.setText(mMesageBody);
			textViewSetValues(mHolder.mNoticeDealDate, mItem.payTime);
			mHolder.mNoticeDealPrice.setText("¥ " + mItem.trancPrice);
			mHolder.mNoticeDealWay.setText(paywayTag);
			mHolder.mNoticeGoodsName.setText("" + mItem.goodsName);

			// Rows of an unknown msgType hide the jump area; their divider visibility is not
			// changed.
			if(msgHolder.isDefult){
				if(null != mHolder.mNoticeJump){
					mHolder.mNoticeJump.setVisibility(View.GONE);
				}
			}else{

			String orderNo = mItem.orderNo;
			if(null != orderNo){
				// Orders whose number starts with "LDT" or "GK" hide both the jump area and its
				// divider. Both branches set the two views explicitly, because a recycled row may
				// still carry the opposite state. This block is skipped for default rows, which
				// keep the jump area hidden.
				if(orderNo.startsWith("LDT") || orderNo.startsWith("GK")){
					mHolder.mNoticeJump.setVisibility(View.GONE);
					mHolder.mLine.setVisibility(View.GONE);
				}
				else{
					mHolder.mNoticeJump.setVisibility(View.VISIBLE);
					mHolder.mLine.setVisibility(View.VISIBLE);
				}
			}
			else{
				mHolder.mNoticeJump.setVisibility(View.VISIBLE);
				mHolder.mLine.setVisibility(View.VISIBLE);
			}
			}
		}
		else if(ADealAndUBuyHolder.class.isInstance(msgHolder)){ // 代记账用户交易消息、用户购买加点币消息

			ADealAndUBuyHolder mHolder = (ADealAndUBuyHolder) msgHolder;
			textViewSetValues(mHolder.mNoticeTime, mItem.createTime);
			mHolder.mNoticeTitle.setText(mMesageBody);
			textViewSetValues(mHolder.mNoticeDealDate, mItem.payTime);
			mHolder.mNoticeDealPrice.setText("¥ " + mItem.trancPrice);

			// Type 8 shows the hint block; type 2, the only other type reaching this branch, hides
			// it.
			if(mItem.msgType == TYPE_MESSAGE_ACCOUNTING_DEAL){
				mHolder.mNoticeHintInfo.setVisibility(View.VISIBLE);
			}else{
				mHolder.mNoticeHintInfo.setVisibility(View.GONE);
			}
		}
		else if(DivideHolder.class.isInstance(msgHolder)){ // 普通用户收益分成消息

			DivideHolder mHolder = (DivideHolder) msgHolder;
			textViewSetValues(mHolder.mNoticeTime, mItem.createTime);
			mHolder.mNoticeTitle.setText(mMesageBody);
			textViewSetValues(mHolder.mNoticeDealDate, mItem.payTime);
			mHolder.mNoticeDivideDJ.setText("¥ " + mItem.djMoney);
			mHolder.mNoticeDivideUser.setText("¥ " + mItem.userMoney);
			mHolder.mNoticeGoodsPrice.setText("¥ " + mItem.trancPrice);
		}
		else if(UAndAWCHolder.class.isInstance(msgHolder)){ // 用户提现申请消息、 代记账用户提现申请消息

			UAndAWCHolder mHolder = (UAndAWCHolder) msgHolder;
			textViewSetValues(mHolder.mNoticeTime, mItem.createTime);
			mHolder.mNoticeTitle.setText(mMesageBody);
			mHolder.mNoticeWithdrawOrder.setText("" + mItem.applyNo);
			mHolder.mNoticeWithdrawPrice.setText("¥ " + mItem.applyMoney);

			int mMessageType = mItem.msgType;

			// Three types reach here. Type 9 shows the hint block and captions the date as apply
			// time. Type 12 uses the same caption and shows the refusal reason block. Type 4 hides
			// the hint block and captions the date as trade time. All three display applyTime, and
			// since rows only recycle within one msgType, each branch sees the layout state its
			// own type left behind.
			if(mMessageType == TYPE_MESSAGE_ACCOUNTING_WITHDRAW_CASH_START){ // 代记账用户提现申请
				mHolder.mNoticeHintInfo.setVisibility(View.VISIBLE);

				mHolder.mNoticeWithdrawDateDes.setText("申请时间：");
				textViewSetValues(mHolder.mNoticeWithdrawDate, mItem.applyTime);

			}
			else if(mMessageType == TYPE_MESSAGE_USER_WITHDRAW_FAILED){

				mHolder.mNoticeWithdrawDateDes.setText("申请时间：");
				textViewSetValues(mHolder.mNoticeWithdrawDate, mItem.applyTime);

				mHolder.mNoticeResultLayout.setVisibility(View.VISIBLE);
				mHolder.mNoticeResult.setText("" + mItem.refuseReason);
			}
			else{
				mHolder.mNoticeHintInfo.setVisibility(View.GONE);

				mHolder.mNoticeWithdrawDateDes.setText("交易时间：");
				textViewSetValues(mHolder.mNoticeWithdrawDate, mItem.applyTime);
			}
		}
		else if(UAAndADAndWHolder.class.isInstance(msgHolder)){ // 用户提现审核及代记账收益消息、代记账提现完成

			UAAndADAndWHolder mHolder = (UAAndADAndWHolder) msgHolder;
			// The general withdrawal values are written first; for type 10 the block below
			// overwrites the price, date and order number.
			textViewSetValues(mHolder.mNoticeTime, mItem.createTime);
			textViewSetValues(mHolder.mNoticeAcceptDate, mItem.acceptTime);
			mHolder.mNoticeTitle.setText(mMesageBody);
			mHolder.mNoticeAcceptPrice.setText("¥ " + mItem.applyMoney);
			mHolder.mNoticeAcceptOrder.setText("" + mItem.applyNo);
			mHolder.mNoticeAcceptCardNum.setText("" + mCardInfo);
			mHolder.mNoticeAcceptPrice.setText("¥ " + mItem.applyMoney);

			// Type 10 shows trancPrice, divideTime and transNo instead of the withdrawal fields,
			// and hides both card-number views because it has no card to show.
			if(mItem.msgType == TYPE_MESSAGE_ACCOUNTING_DIVIDE){

				mHolder.mNoticeAcceptPrice.setText("¥ " + mItem.trancPrice);
				textViewSetValues(mHolder.mNoticeAcceptDate, mItem.divideTime);
				mHolder.mNoticeAcceptOrder.setText("" + mItem.transNo);

				mHolder.mNoticeAcceptCardNumLL.setVisibility(View.GONE);
				mHolder.mNoticeAcceptCardNum.setVisibility(View.GONE);
			}
		}
		else if(CheckHolder.class.isInstance(msgHolder)){ // 普通用户审核结果消息

			CheckHolder mHolder = (CheckHolder) msgHolder;

			textViewSetValues(mHolder.mNoticeTime, mItem.createTime);
			mHolder.mNoticeTitle.setText(mMesageBody);

			// The check date shows createTime, the same value as the notice time.
			textViewSetValues(mHolder.mCheckCreatDate, mItem.createTime);

			int mMessageType = mItem.msgType;

			// Approved rows show the change description and hide the reason; rejected rows do the
			// reverse. Both are set on every bind so a reused row of the same type shows the right
			// block.
			if(mMessageType == TYPE_MESSAGE_USER_CHECK_SUCCEED){ // 普通用户审核通过

				mHolder.mNoticeCheckDesLayout.setVisibility(View.VISIBLE);
				mHolder.mNoticeCheckReasonLayout.setVisibility(View.GONE);
				// applyPrice 100 with goodsPrice 80 gives "从¥100改为¥80".
				String mCheckResult = "从¥" + mItem.applyPrice + "改为¥" + mItem.goodsPrice;
				mHolder.mNoticeCheckPrice.setText("" + mCheckResult);
				mHolder.mNoticeCheckUseCase.setText("" + mItem.goodsCase);
				mHolder.mNoticeCheckFlag.setText("" + mItem.goodsTag);
			}
			else if(mMessageType == TYPE_MESSAGE_USER_CHECK_FAILDE){ // 普通用户审核失败

				mHolder.mNoticeCheckReasonLayout.setVisibility(View.VISIBLE);
				mHolder.mNoticeCheckDesLayout.setVisibility(View.GONE);

				// Rejected rows also hide the jump area.
				mHolder.mNoticeJump.setVisibility(View.GONE);

				mHolder.mNoticeCheckReason.setText("" + mItem.goodsReason);
			}
		}

		// Returns the same holder it was given, now filled.
		return msgHolder;
	}
	/*************************** View初始化 END ***********************************/

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View createdView = null;

		MSGHolder msgHolder = null;

		// The item is fetched once and used both to pick the holder and to fill it.
		MarketNotificationDetail mItem = getItem(position);

		// A null convertView means there is no row to reuse, so a holder is created and its layout
		// inflated and tagged.
		if(null == convertView){
			msgHolder = creatHolder(mItem.msgType);

			createdView = creviewByType(position, msgHolder);
		}else{
			// The tag is the holder stored by bindViewToHolder; the list passes back only views of
			// the same view type, so its class matches this item's msgType.
			msgHolder = (MSGHolder) convertView.getTag();
			createdView = convertView;
		}

		msgHolder = setDataForView(mItem, msgHolder);

		// System message holders never set this field, so their rows get no click handler.
		if(null != msgHolder.mNoticeJump){

			// A new handler is attached on each bind so the click reports the row's current
			// position rather than the position it had when the view was first built.
			msgHolder.mNoticeJump.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 点击的条目通过 tag 传给跳转监听
					v.setTag(getItem(position));

					// The item travels in the jump view's own tag, separate from the holder stored
					// on the row root.
					mOnNoticeJumpClickListener.onClick(v);
				}
			});
		}

		return createdView;
	}

	/**
	 * Maps payType to a label: 1 gives "支付宝支付", 2 gives "微信支付", and any other value gives an empty
	 * string.
	 */
	private String setPayWay(int payway){

		String paywayCache = "";

		switch (payway) {
		case 1:
			paywayCache = "支付宝支付";
			break;

		case 2:
			paywayCache = "微信支付";
			break;

		default:
			break;
		}
		return paywayCache;
	}

	/**
	 * Null or empty input sets an empty string, which clears old text on recycled rows. Otherwise
	 * every "T" becomes a space, so an ISO-style date-time with a T separator shows with a space
	 * separator; any other T in the text is replaced as well.
	 */
	public void textViewSetValues(TextView mTextView, String mTextCache){

		if(!TextUtils.isEmpty(mTextCache)){
			mTextView.setText(mTextCache.replace("T", " "));
		}else{
			mTextView.setText("");
		}
	}

	/* 以下各个Holder表示消息中需要使用到view */
	public final class DealHolder extends MSGHolder{

		/* 消息时间 */
		public TextView mNoticeTime;
		/* 标题 */
		public TextView mNoticeTitle;
		/* 成交价格 */
		public TextView mNoticeDealPrice;
		/* 交易方式 */
		public TextView mNoticeDealWay;
		/* 商品名称 */
		public TextView mNoticeGoodsName;
		/* 成交时间 */
		public TextView mNoticeDealDate;

	}

	/**
	 * Holder for VIP types 15 and 16: the purchase date from payTime and the duration in days.
	 */
	public final class MarketVip extends MSGHolder{

		/* 消息时间 */
		public TextView mNoticeTime;
		/* 标题 */
		public TextView mNoticeTitle;

		public TextView mVipBuyDate;

		public TextView mVipDurantion;
	}

	/**
	 * Holder for system messages (type 1000); it has no jump area or divider.
	 */
	public final class SystemMesageHolder extends MSGHolder{

		/* 消息时间 */
		public TextView mNoticeTime;
		/* 标题 */
		public TextView mNoticeTitle;

		public TextView mNoticeSendDate;
	}

	/**
	 * Holder shared by types 8 and 2; only mNoticeHintInfo differs between them.
	 */
	public final class ADealAndUBuyHolder extends MSGHolder{

		/* 消息时间 */
		public TextView mNoticeTime;
		/* 标题 */
		public TextView mNoticeTitle;
		/* 成交时间 */
		public TextView mNoticeDealDate;
		/* 成交价格 */
		public TextView mNoticeDealPrice;
		/* 代记账提示布局 */
		public LinearLayout mNoticeHintInfo;
	}

	/**
	 * Holder for type 3, showing the transaction price and the two revenue shares.
	 */
	public final class DivideHolder extends MSGHolder{

		/* 消息时间 */
		public TextView mNoticeTime;
		/* 标题 */
		public TextView mNoticeTitle;
		/* 成交时间 */
		public TextView mNoticeDealDate;
		/* 成交价格 */
		public TextView mNoticeGoodsPrice;
		/* 用户收益 */
		public TextView mNoticeDivideUser;
		/* 代记帐收益 */
		public TextView mNoticeDivideDJ;
	}

	/**
	 * Holder shared by types 4, 9 and 12.
	 */
	public final class UAndAWCHolder extends MSGHolder{

		/* 消息时间 */
		public TextView mNoticeTime;
		/* 标题 */
		public TextView mNoticeTitle;
		/* 提现价格 */
		public TextView mNoticeWithdrawPrice;
		/* 提现订单 */
		public TextView mNoticeWithdrawOrder;
		/* 申请日期 */
		public TextView mNoticeWithdrawDate;
		/* 申请日期说明 */
		public TextView mNoticeWithdrawDateDes;
		/* 失败原因布局 */
		public LinearLayout mNoticeResultLayout;
		/* 失败原因 */
		public TextView mNoticeResult;
		/* 代记账提示布局 */
		public LinearLayout mNoticeHintInfo;
	}

	/**
	 * Holder shared by types 5, 10 and 11; the price and order views show withdrawal fields or,
	 * for type 10, transaction fields.
	 */
	public final class UAAndADAndWHolder extends MSGHolder{

		/* 消息时间 */
		public TextView mNoticeTime;
		/* 标题 */
		public TextView mNoticeTitle;
		/* 申请提现金额，订单金额 */
		public TextView mNoticeAcceptPrice;
		/* 申请提现订单,交易单号 */
		public TextView mNoticeAcceptOrder;
		/* 审核日期 */
		public TextView mNoticeAcceptDate;
		/* 审核账户布局 */
		public View mNoticeAcceptCardNumLL;
		/* 审核账户 */
		public TextView mNoticeAcceptCardNum;
	}

	/**
	 * Holder shared by types 6 and 7, with two alternative blocks toggled by outcome.
	 */
	public final class CheckHolder extends MSGHolder{

		/* 消息时间 */
		public TextView mNoticeTime;
		/* 标题 */
		public TextView mNoticeTitle;
		/* 审核失败原因布局 */
		public LinearLayout mNoticeCheckReasonLayout;
		/* 审核失败原因 */
		public TextView mNoticeCheckReason;
		/* 审核变更说明布局 */
		public LinearLayout mNoticeCheckDesLayout;
		/* 价格变更 */
		public TextView mNoticeCheckPrice;
		/* 用途 */
		public TextView mNoticeCheckUseCase;
		/* 标签 */
		public TextView mNoticeCheckFlag;
		/* 审核日期 */
		public TextView mCheckCreatDate;
	}

	/**
	 * Base for every row holder. It is an inner class, so each holder keeps a reference to its
	 * adapter, and the fields here are the ones getView and creatHolder use without knowing the
	 * subclass.
	 */
	public class MSGHolder {

		/**
		 * Clickable area found in every layout branch except the system message one; getView
		 * attaches the jump handler to it.
		 */
		public RelativeLayout mNoticeJump;

		/**
		 * Divider under the jump area, hidden or shown alongside it for deal rows.
		 */
		public View mLine;

		public MarketNotificationDetail mNoticeDetail;

		/**
		 * Set only by creatHolder's default branch, marking a row whose msgType matched no known
		 * type.
		 */
		public boolean isDefult = false;

		/**
		 * Holds -1 until creviewByType writes the row's view type.
		 */
		public int msgTypeTag = -1;

	}
}
