/*
 * Builds the rows of a law-firm storefront list that mixes header rows (cover, tab bar, flag
 * labels) with contract and course-package rows. The layout of each row comes from
 * getItemViewType, which reads only the position and the mode held in mCurrentItemTypeCount.
 * getItem maps the same position onto either the header list mExtraDatas or the main list mDatas.
 * getView inflates or reuses a layout, caches its holder as a tag keyed by the layout id, then
 * fills it from the item. Clicks start the contract detail screen, switch the host
 * DotCounterActivity to a package fragment, toggle a stored follow flag, or pass through to the
 * tab and price listeners.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmExtras;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.view.DotCounterTabUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MultipleItemTypeAdapter extends BaseAdapter {
	
	private final String TAG = "MultipleItemTypeAdapter";
	/**
	 * 当前数据application 所要展示的Index界面
	 */
	private int mCurrentTabIndex = 0;
	/**
	 * 当前的显示界面的总类型()
	 */
	public int mCurrentItemTypeCount = TYPE_ITEM_COUNT_THREE;
	/**
	 * adapter 数据
	 */
	private List<NetBean> mDatas;
	/**
	 * Header rows placed ahead of mDatas. Their count and order must match the positions
	 * getItemViewType reserves for the cover, tab and flag rows in the current mode.
	 */
	private List<DotCounterLawFirmExtras> mExtraDatas;
	/**
	 * mContract and mExtrasContract hold the contract bound most recently by getView, so they
	 * change as the list scrolls and do not belong to any one row.
	 */
	private ContractDocument mContract;
	private DotCounterLawFirmExtras mExtrasContract;
	/**
	 * adapter 上下文
	 */
	private Context mContext;

	private LayoutInflater mInflater;
	private ShowIndexType mShowIndexType = ShowIndexType.SHOW_INDEX_TYPE_FIRST;
	/**
	 * 当前显示view 类型
	 */
	private int mCurrentItemViewType = -1;
	/**
	 * The tab bar layout from the most recently inflated tab row. It stays null until a tab row
	 * has been inflated.
	 */
	private View mTabView;
	/**
	 * Attached to all three tab layouts on each bind of the tab row; a null value leaves them
	 * without a click handler.
	 */
	private View.OnClickListener mTabOnClickListener;
	//父类交互对象
	private DotCounterActivity mDotCounterActivity;

	/**
	 * Gets the tapped contract when its price button is pressed. When null, the tap only re-reads
	 * the item.
	 */
	private MHPDocumentAdapter.OnPriceClickListener mPriceClickListener;
	/**
	 * Passed on as the "isSearch" extra when a package row opens its detail fragment.
	 */
	private boolean mIsFromSearch;

	/**
	 * 合同的Viewtype
	 */
	public static final int ITEM_VIEW_TYPE_DYNAMIC_CONTRACT = 1;
	/**
	 * 课程包ITEM VIEW TYPE
	 */
	public static final int ITEM_VIEW_TYPE_DYNAMIC_PACKAGE = 2;
	/**
	 * 法所详情和背景图片等四个布局
	 */
	public static final int ITEM_VIEW_TYPE_STATIC_LAW_FIRM_DES = 3;
	/**
	 * 法所 首医所 最新 全部+背景和箭头的标题
	 */
	public static final int ITEM_VIEW_TYPE_STATIC_LAW_FIRM_TAB = 4;
	/**
	 * 法所 合同是标签 阅读量是标签布局
	 */
	public static final int ITEM_VIEW_TYPE_STATIC_LAW_FIRM_FLAG = 5;
	/**
	 * 合同 课程包 的view type
	 *
	 */
	public static final int TYPE_ITEM_COUNT_DEFULT = 1;
	/**
	 * 法所 详情 首页 全部 最新的 windows的基本布局
	 */
	public static final int TYPE_ITEM_COUNT_THREE = 3;
	/**
	 * 法所首页 全部 最新 合同和课程包
	 */
	public static final int TYPE_ITEM_COUNT_FOUR = 4;
	/**
	 * 法所 的所有类型合同和课程包
	 */
	public static final int TYPE_ITEM_COUNT_FIVE = 5;
	/**
	 * 课程包的view type
	 */
	public static final int TYPE_ITEM_COUNT_TWO = 2;

	/**
	 * Returns seven fifteenths of the layout width, with integer division applied first. A width
	 * of 1080 gives 1080 / 15 = 72, then 72 * 7 = 504 pixels for the cover image height.
	 */
	public int getImageHeight() {
		int layoutWidth = AndroidUtil.getLayoutWidth(mContext) / 15 * 7;
		return layoutWidth;
	}

	/**
	 * adapter 构造器
	 * 
	 * @param context
	 * @param datas 合同，课程包
	 * @param exDatas 法所 法所标签 合同标签 合同文件格式
	 */
	public MultipleItemTypeAdapter(Context context,List<DotCounterLawFirmExtras> exDatas, List<NetBean> datas) {
		// Both lists are kept by reference, so the caller's later changes show up after
		// notifyDataSetChanged. The cast below throws ClassCastException unless the context is a
		// DotCounterActivity.
		super();
		mContext = context;
		mDatas = datas;
		mExtraDatas = exDatas;
		// 初始化
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//初始化父类实例
		mDotCounterActivity = (DotCounterActivity) mContext;
		
	}

	/**
	 * 外部设置 显示的界面 类型
	 * 
	 * @param type
	 *            {@link ShowIndexType}
	 */
	public void setShowIndexType(ShowIndexType type) {
		// Only stores the value; no row layout in this class reads it.
		mShowIndexType = type;
	}

	@Override
	public int getViewTypeCount() {
		Log.i(TAG, "getViewTypeCount--<<<" + mCurrentItemTypeCount);
		// View type ids run up to ITEM_VIEW_TYPE_STATIC_LAW_FIRM_FLAG whatever the count, so the
		// pools cover them all. ListView reads this value when the adapter is attached.
		return ITEM_VIEW_TYPE_STATIC_LAW_FIRM_FLAG + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// 返回当前ITEM 的VIEW TYPE
		int type = ITEM_VIEW_TYPE_DYNAMIC_CONTRACT;
		// The row layout is fixed by position. With count 3, row 0 is the cover, row 1 is the tabs
		// and the rest are contracts. With count 5, rows 2 and 4 are flag rows, row 3 is a
		// contract and rows 5 and up are packages. With count 4, rows 0 and 1 are as for count 3
		// and the rest are contracts or packages by item. Any other count uses the base adapter's type.
		switch (mCurrentItemTypeCount) {
		case 1:
			// mCurrentItemViewType is assigned only at its declaration, so it stays -1 and every
			// row in this mode is a contract row.
			if (mCurrentItemViewType != -1) {
				type = mCurrentItemViewType;
			} else {
				type = 1;
			}
			break;
		case TYPE_ITEM_COUNT_THREE:
			if (position == 0) {
				type = ITEM_VIEW_TYPE_STATIC_LAW_FIRM_DES;
			} else if (position == 1) {
				type = ITEM_VIEW_TYPE_STATIC_LAW_FIRM_TAB;
			}
			break;
		case TYPE_ITEM_COUNT_FOUR:
			if (position == 0) {
				type = ITEM_VIEW_TYPE_STATIC_LAW_FIRM_DES;
			} else if (position == 1) {
				type = ITEM_VIEW_TYPE_STATIC_LAW_FIRM_TAB;
			} else if (getItem(position) instanceof DotCounterPackageDetail) {
				type = ITEM_VIEW_TYPE_DYNAMIC_PACKAGE;
			}
			break;
		case TYPE_ITEM_COUNT_FIVE:
			if (position == 0) {
				type = ITEM_VIEW_TYPE_STATIC_LAW_FIRM_DES;
			} else if(position == 1){
				type = ITEM_VIEW_TYPE_STATIC_LAW_FIRM_TAB;
			} else if(position == 2 || position == 4){
				type = ITEM_VIEW_TYPE_STATIC_LAW_FIRM_FLAG;
			} else if(position == 3){
				type = 1;
			} else {
				type = 2;
			}
			break;
		default:
			// For modes other than 1, 3, 4 and 5, BaseAdapter's own type is returned. That type is
			// 0, which matches no layout case in getView.
			return super.getItemViewType(position);
			
		}
		return type;
	}

	@Override
	public int getCount() {
		// With headers present, modes 3 and 4 count the headers plus the data, less three. Other
		// modes add the two lists. For example, 2 headers and 10 items give 9 rows in mode 3 and
		// 12 rows in mode 5. With no headers, the count is just mDatas' size.
		int count = 0;
		if(mCurrentItemTypeCount == TYPE_ITEM_COUNT_THREE || mCurrentItemTypeCount == TYPE_ITEM_COUNT_FOUR){
			count = mExtraDatas != null && mExtraDatas.size() != 0 ? mExtraDatas.size() + mDatas.size() - 3: mDatas.size();
		} else {
			count = mExtraDatas != null && mExtraDatas.size() != 0 ? mExtraDatas.size() + mDatas.size() : mDatas.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		// With no headers, each position indexes mDatas directly. Otherwise the first rows come
		// from mExtraDatas, and the remaining rows come from mDatas with the number of header rows
		// subtracted.
		if(mExtraDatas == null || mExtraDatas.size() == 0){
			item = mDatas.get(position);
		} else {
			if(mCurrentItemTypeCount == TYPE_ITEM_COUNT_THREE || mCurrentItemTypeCount == TYPE_ITEM_COUNT_FOUR){
				if(position < 2){
					item = mExtraDatas.get(position);
				} else {
					item = mDatas.get(position - 2);
				}
			} else {
				// In modes other than 3 and 4, the mode number is also the header count. In mode
				// 5, positions 0 to 4 read mExtraDatas, and position 7 reads mDatas.get(2).
				if(position < mCurrentItemTypeCount){
					item = mExtraDatas.get(position);
				} else {
					item = mDatas.get(position - mCurrentItemTypeCount);
				}
			}
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so no row can be told apart by its id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Works in two passes: it first gets a holder, by inflating a new layout or reading the
		// tag of the recycled one. It then checks that the item has the class the row type expects
		// and binds it. If the item has the wrong class, the row is returned unbound.
		View view = convertView;

		ContractViewHolder contractViewHolder = null;
		PackageViewHolder packageViewHolder = null;
		LawFirmCoverViewHolder lawFirmCoverViewHolder = null;
		LawFirmTabViewHolder lawFirmTabViewHolder = null;
		LawFirmForYViewHolder lawFirmForYViewHolder = null;

		int viewType = getItemViewType(position);
		Log.i("MultipleItemTypeAdapterget", "getView--->" + viewType + "----position:" + position + "count--:" + getCount());

		// Each layout stores its holder under a tag keyed by its own layout id. This lets the
		// recycled branch and the binding pass find the holder again without knowing which holder
		// variable was filled.
		if (view == null) {
			// 添加判断
			switch (viewType) {
			case ITEM_VIEW_TYPE_DYNAMIC_CONTRACT:
				// 文档的查看
				contractViewHolder = new ContractViewHolder();
				view = mInflater.inflate(R.layout.item_multiple_view_fourthly, null, false);
				contractViewHolder.mContractRootView = (RelativeLayout) view.findViewById(R.id.rl_contract_root);
				contractViewHolder.mContractName = (TextView) view.findViewById(R.id.tv_document_title);
				contractViewHolder.mUpLoadDate = (TextView) view.findViewById(R.id.tv_document_date);
				contractViewHolder.mPages = (TextView) view.findViewById(R.id.tv_document_pages);
				contractViewHolder.mDownLoads = (TextView) view.findViewById(R.id.tv_document_download_num);
				contractViewHolder.mDocumentType = (ImageView) view.findViewById(R.id.iv_document_type);
				contractViewHolder.mPriceBuy = (Button) view.findViewById(R.id.bt_market_contract_document_price_buy);
				view.setTag(R.layout.item_multiple_view_fourthly, contractViewHolder);
				break;
			case ITEM_VIEW_TYPE_DYNAMIC_PACKAGE:// 课程包 的显示
				packageViewHolder = new PackageViewHolder();
				view = mInflater.inflate(R.layout.item_multiple_view_fifth, null, false);
				packageViewHolder.mPackageRootView = (RelativeLayout) view.findViewById(R.id.rl_contract_package_root);
				packageViewHolder.mPackageCoverImg = (ImageView) view.findViewById(R.id.contract_package_img);
				packageViewHolder.mPackageName = (TextView) view.findViewById(R.id.contract_package_title);
				packageViewHolder.mPackageDescription = (TextView) view.findViewById(R.id.contract_package_description);
				packageViewHolder.mPackageUseCase = (TextView) view.findViewById(R.id.tv_contract_package_use_case);
				packageViewHolder.mPackageAuthor = (TextView) view.findViewById(R.id.tv_contract_package_author);
				packageViewHolder.mPackageDownLoadNum = (TextView) view.findViewById(R.id.contract_package_downloads_num);
				packageViewHolder.mPackageConmentNum = (TextView) view.findViewById(R.id.contract_package_comment_num);
				view.setTag(R.layout.item_multiple_view_fifth, packageViewHolder);
				break;
			case ITEM_VIEW_TYPE_STATIC_LAW_FIRM_DES:// 法所的详细 和背景图片
				// 法所的样式布局
				Log.i(TAG, "des--->" + viewType);
				lawFirmCoverViewHolder = new LawFirmCoverViewHolder();
				view = mInflater.inflate(R.layout.item_multiple_view_first, null, false);
				lawFirmCoverViewHolder.mLawFirmBg = (ImageView) view.findViewById(R.id.iv_dot_counter_bg);
				// The cover height is set once, at inflation. Recycled cover rows keep the height
				// computed then.
				int height = this.getImageHeight();
				ViewGroup.LayoutParams layoutParams = lawFirmCoverViewHolder.mLawFirmBg.getLayoutParams();
				layoutParams.height = height;
				lawFirmCoverViewHolder.mLawFirmBg.setLayoutParams(layoutParams);
			
				lawFirmCoverViewHolder.mLawFirmAttention = (ImageView) view.findViewById(R.id.iv_dot_counter_attention);
				lawFirmCoverViewHolder.mLawFirmLogo = (ImageView) view.findViewById(R.id.iv_dot_counter_logo);
				lawFirmCoverViewHolder.mLawFirmName = (TextView) view.findViewById(R.id.tv_dot_counter_lawfirw_name);
				
				view.setTag(R.layout.item_multiple_view_first, lawFirmCoverViewHolder);
				break;
			case ITEM_VIEW_TYPE_STATIC_LAW_FIRM_TAB:// 法所 tab 首页 全部 最新
				Log.i(TAG, "tab--->" + viewType);
				lawFirmTabViewHolder = new LawFirmTabViewHolder();
				view = mInflater.inflate(R.layout.item_multiple_view_second, null, false);
				// Remembers the tab bar so getTabView can return it to the caller.
				mTabView = lawFirmTabViewHolder.mLawFirmTabRadioGr = (LinearLayout) view.findViewById(R.id.rg_market_dot_counter_lawfirm_tab_layout);
				lawFirmTabViewHolder.mLawFirmTabAllLl = (LinearLayout) view.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_all);
				lawFirmTabViewHolder.mLawFirmTabHomeLl = (LinearLayout) view.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_home);
				lawFirmTabViewHolder.mLawFirmTabNewestLl = (LinearLayout) view.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_newest);
				lawFirmTabViewHolder.mLawFirmTabAllTv = (TextView) view.findViewById(R.id.tv_market_dot_counter_lawfirm_tab_all);
				lawFirmTabViewHolder.mLawFirmTabNewestTv = (TextView) view.findViewById(R.id.tv_market_dot_counter_lawfirm_tab_newest);
				view.findViewById(R.id.view_top_slip_line).setVisibility(View.VISIBLE);
				view.setTag(R.layout.item_multiple_view_second, lawFirmTabViewHolder);
				break;
			case ITEM_VIEW_TYPE_STATIC_LAW_FIRM_FLAG:// 法所 类型 标签 合同类型  点击率 标签	
				lawFirmForYViewHolder = new LawFirmForYViewHolder();
				view = mInflater.inflate(R.layout.item_multiple_view_thirdly, null, false);
				lawFirmForYViewHolder.mLawFirmFlagTv = (TextView) view.findViewById(R.id.tv_item_detail_tile_type_top_conter);
				lawFirmForYViewHolder.mViewLine = view.findViewById(R.id.view_top_slip_line);
				view.setTag(R.layout.item_multiple_view_thirdly, lawFirmForYViewHolder);
				break;
			default:
				break;

			}
		} else {
			// 添加判断
			switch (viewType) {
			// ListView returns a recycled view only for the same view type, so the holder stored
			// under this type's layout id is present on it.
			case ITEM_VIEW_TYPE_DYNAMIC_CONTRACT:
				// 文档的查看
				contractViewHolder = (ContractViewHolder) view.getTag(R.layout.item_multiple_view_fourthly);
				break;
			case ITEM_VIEW_TYPE_DYNAMIC_PACKAGE:// 课程包 的显示
				packageViewHolder = (PackageViewHolder) view.getTag(R.layout.item_multiple_view_fifth);
				break;
			case ITEM_VIEW_TYPE_STATIC_LAW_FIRM_DES:// 法所的详细 和背景图片
				Log.i(TAG, "des--else--->" + viewType);
				lawFirmCoverViewHolder = (LawFirmCoverViewHolder) view.getTag(R.layout.item_multiple_view_first);
				break;
			case ITEM_VIEW_TYPE_STATIC_LAW_FIRM_TAB:// 法所 tab 首页 全部 最新
				Log.i(TAG, "tab--else--->" + viewType);
				lawFirmTabViewHolder = (LawFirmTabViewHolder) view.getTag(R.layout.item_multiple_view_second);
				break;
			case ITEM_VIEW_TYPE_STATIC_LAW_FIRM_FLAG:// 法所 类型 标签 合同类型  点击率 标签	
				lawFirmForYViewHolder = (LawFirmForYViewHolder) view.getTag(R.layout.item_multiple_view_thirdly);					
				break;
			default:
				break;

			}
		}

		// Fetched once here for the type checks. The click handlers call getItem again when they
		// run.
		Object item = this.getItem(position);
		switch (viewType) {
		case ITEM_VIEW_TYPE_DYNAMIC_CONTRACT:
			// Modes below 5 expect a ContractDocument from mDatas. Mode 5 expects a
			// DotCounterLawFirmExtras, because its contract row (row 3) is taken from the header
			// list.
			if(mCurrentItemTypeCount < TYPE_ITEM_COUNT_FIVE){
				if (!(item instanceof ContractDocument)) {
					break;
				}
				mContract = (ContractDocument) item;
			} else {
				if (!(item instanceof DotCounterLawFirmExtras)) {
					break;
				}
				mExtrasContract = (DotCounterLawFirmExtras) item;
			}
			
			// The holder is read from the tag again, so binding works whether the view was just
			// inflated or recycled.
			final ContractViewHolder holder = (ContractViewHolder) view.getTag(R.layout.item_multiple_view_fourthly);
			// Captures the row position for the handlers. Because mContract and mExtrasContract
			// move on as other rows bind, each handler looks the item up again at click time.
			final int mPosition = position;
			//点击合同item 事件
			holder.mContractRootView.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent;
					String contractName;
					long id;
					// The mode is checked when the tap happens, not when the row was bound. A mode
					// change without a rebind therefore changes which class the item is cast to.
					if(mCurrentItemTypeCount == TYPE_ITEM_COUNT_FIVE){
						mExtrasContract = (DotCounterLawFirmExtras) getItem(mPosition);
						contractName = mExtrasContract.goodsName;
						id = mExtrasContract.goodsId;
						intent = new Intent(mContext, ContractDtailActivity.class);					
					} else {
						mContract = (ContractDocument) getItem(mPosition);
						contractName = mContract.goodsName;
						id = mContract.goodsId;
						intent = new Intent(mContext, ContractDtailActivity.class);
					}

					// The contract is identified to ContractDtailActivity only by its goods id, a
					// long, under the key "goodsid".
					intent.putExtra("goodsid", id);
					mContext.startActivity(intent);
				}
			});
			
			String contactName;
			// Mode 5 takes the text from the extras contract. Every other mode, including mode 1
			// and mode 4, takes it from mContract.
			if(mCurrentItemTypeCount == TYPE_ITEM_COUNT_FIVE){
				contactName = mExtrasContract.goodsName;	
				
			} else {
				contactName = mContract.goodsName;	
			}
			holder.mContractName.setText(contactName);
			String uploadDateTime;
			String documentFormat;
			//判断是extras 类型合同实体还是常规合同实体
			if(mCurrentItemTypeCount == TYPE_ITEM_COUNT_FIVE){
				uploadDateTime = mExtrasContract.createTime;
				uploadDateTime = splitTimeFormat(uploadDateTime);
				holder.mUpLoadDate.setText(uploadDateTime);
				holder.mPages.setText(mExtrasContract.goodsPageNum + " 页");
				holder.mDownLoads.setText("下载 "+ mExtrasContract.payNum);
				documentFormat = "";
				// A goodsForm of more than 2 characters is used as the format. Otherwise the
				// format is the last 6 characters of the file name after the final '/', or the
				// whole name if it is shorter. For example, ".../contract.docx" gives
				// "t.docx".
				if(mExtrasContract.goodsForm != null &&mExtrasContract.goodsForm.length() > 2){					
					documentFormat = mExtrasContract.goodsForm;
				} else if(mExtrasContract.fileString != null && !"".endsWith(mExtrasContract.fileString)){
					String[] split = mExtrasContract.fileString.split("/");
					String string = split[split.length - 1];
					documentFormat = string.subSequence(Math.max(0, string.length() - 6), string.length()).toString();
				}
				// A format that matches none of the known extensions leaves the icon as it was. A
				// recycled row can then keep the previous row's icon.
				setDocumentTypeImage(documentFormat, holder);
			} else {
				uploadDateTime = mContract.createTime;
				uploadDateTime = splitTimeFormat(uploadDateTime);
				holder.mUpLoadDate.setText(uploadDateTime);
				holder.mPages.setText(mContract.goodsPageNum + " 页");
				holder.mDownLoads.setText("下载 "+ mContract.payNum);
				documentFormat = "";
				if(mContract.goodsForm != null &&mContract.goodsForm.length() > 2){					
					documentFormat = mContract.goodsForm;
				} else if(mContract.fileString != null && !"".endsWith(mContract.fileString)){
					String[] split = mContract.fileString.split("/");
					String string = split[split.length - 1];
					documentFormat = string.subSequence(Math.max(0, string.length() - 6), string.length()).toString();
				}
				setDocumentTypeImage(documentFormat, holder);
			}						
			
			if(mCurrentItemTypeCount == TYPE_ITEM_COUNT_FIVE){
					// The handler is set again on every bind, so a recycled button always carries
					// the listener for its current position.
					holder.mPriceBuy.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mExtrasContract = (DotCounterLawFirmExtras) getItem(mPosition);
							double priceDouble = ((Goods) mExtrasContract).price;								
							if(mPriceClickListener !=null){
								mPriceClickListener.OnPriceClick(v, mExtrasContract);
							}
							// The listener receives the item before its goods type is set to 8.
							// The change is made on the shared list element, so it persists for
							// later binds and taps.
							mExtrasContract.setGoodsType(8);
						}
					});	
				// Bought items show "查看". Otherwise the price is joined to "￥" as a double, for
				// example 12.5 becomes "￥12.5".
				if (mExtrasContract.buy) {
					holder.mPriceBuy.setText("查看");
				}else{
					holder.mPriceBuy.setText("￥" + ((Goods) mExtrasContract).price);
				}
			} else {
				holder.mPriceBuy.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mContract = (ContractDocument) getItem(mPosition);
						double priceDouble = ((Goods) mContract).price;
						
						if (mPriceClickListener != null) {
							mPriceClickListener.OnPriceClick(v, mContract);
						}
					}
				});
				if (mContract.buy) {
					holder.mPriceBuy.setText("查看");
				}else{
				holder.mPriceBuy.setText("￥" + ((Goods) mContract).price);
				}			
			}
			
			
			break;
		case ITEM_VIEW_TYPE_DYNAMIC_PACKAGE:// 课程包
			// Package rows appear in modes 4 and 5. In both, the item must be a
			// DotCounterPackageDetail from mDatas.
			if (!(item instanceof DotCounterPackageDetail)) {
				break;
			}
			final DotCounterPackageDetail dotCounterPackage = (DotCounterPackageDetail) item;
			final int packagePosition = position;
			PackageViewHolder packageViewHolder_tmp = (PackageViewHolder) view.getTag(R.layout.item_multiple_view_fifth);
			// A tap switches the host activity to fragment 3. It passes the package id as "pkId"
			// and the current search flag as "isSearch".
			packageViewHolder_tmp.mPackageRootView.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 进入课程包详情
					DotCounterActivity activity = (DotCounterActivity) mContext;
					Bundle bundle = new Bundle();
					DotCounterPackageDetail packageDetail = (DotCounterPackageDetail) getItem(packagePosition);
					bundle.putLong("pkId", packageDetail.pkId);
					bundle.putBoolean("isSearch", mIsFromSearch);
					activity.setCurrentFragment(3, bundle);
				}
			});
			// 设置cover 图片
			String coverUrl = "iiii";
			// Only the last '/'-separated segment of pkImg is kept and joined to a fixed image
			// host prefix. A null or empty pkImg keeps the fallback string, so Picasso shows the
			// error drawable.
			if (dotCounterPackage.pkImg != null && !"".equals(dotCounterPackage.pkImg)  ) {
				String[] imgs = dotCounterPackage.pkImg.split("/");
				coverUrl = "https://images.example/GI/" + imgs[imgs.length-1];
				
			}
			// The placeholder drawable shows while the image loads, and the same drawable is used
			// if loading fails.
			Picasso.with(mContext).load(coverUrl)				
					.placeholder(R.drawable.market_homepage_detail_compact_1)
					.error(R.drawable.market_homepage_detail_compact_1).into(packageViewHolder_tmp.mPackageCoverImg);

			// 数据设置
			packageViewHolder_tmp.mPackageName.setText(dotCounterPackage.pkName);
			packageViewHolder_tmp.mPackageDescription.setText(dotCounterPackage.pkDesc);
			// A null pkCase shows as empty. Its '|' separators are shown as ';'.
			packageViewHolder_tmp.mPackageUseCase.setText(dotCounterPackage.pkCase != null ? dotCounterPackage.pkCase.replace("|", ";") : "");
			packageViewHolder_tmp.mPackageAuthor.setText(dotCounterPackage.pkDraftman);
			packageViewHolder_tmp.mPackageDownLoadNum.setText("" + dotCounterPackage.payNum);
			packageViewHolder_tmp.mPackageConmentNum.setText("" + dotCounterPackage.commentsNum);
			break;
		case ITEM_VIEW_TYPE_STATIC_LAW_FIRM_DES:// 法所的描述 头像 封面 关注
			// The cover row is always row 0, so it binds the first header element.
			if (!(item instanceof DotCounterLawFirmExtras)) {
				break;
			}
			DotCounterLawFirmExtras lawFirmDes = (DotCounterLawFirmExtras) item;
			Log.i(TAG, "des--ffzhi--->" + viewType + "position:" + position);
			String backgroundUrl = "iiii";
			// The background and logo URLs are built the same way as the package cover: the last
			// path segment is appended to the image host prefix.
			if (lawFirmDes.headImg != null  && !"".equals(lawFirmDes.headImg)) {
				String[] imgs = lawFirmDes.headImg.split("/");
				backgroundUrl = "https://images.example/GI/" + imgs[imgs.length -1];
				
			}
			String logoUrl = "iiii";
			if (lawFirmDes.storeLogo != null && !"".equals(lawFirmDes.storeLogo)) {
				String[] imgs = lawFirmDes.storeLogo.split("/");
				logoUrl = "https://images.example/GI/" + imgs[imgs.length -1];
				
			}
			Log.i(TAG, "LOGO:" + backgroundUrl);
			// 设置 图片和文字
			Picasso.with(mContext).load(backgroundUrl).into(lawFirmCoverViewHolder.mLawFirmBg);
			// The logo is cropped to a circle by CircleTransform before Picasso sets it.
			Picasso.with(mContext).load(logoUrl).transform(new CircleTransform()).into(lawFirmCoverViewHolder.mLawFirmLogo);
			// 数据
			lawFirmCoverViewHolder.mLawFirmName.setText(lawFirmDes.storeFirmName != null ? lawFirmDes.storeFirmName : "");

			// store 是否关注
			boolean stroeIdAttention = DataTools.getStroeIdAttention(mContext, lawFirmDes.storeId);
			if (stroeIdAttention) {
				lawFirmCoverViewHolder.mLawFirmAttention.setImageResource(R.drawable.market_dot_counter_lawfirm_guanzhu_y);
				
			} else {
				lawFirmCoverViewHolder.mLawFirmAttention.setImageResource(R.drawable.market_dot_counter_lawfirm_guanzhu_no);
				
			}
			// 设置关注
			lawFirmCoverViewHolder.mLawFirmAttention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap reads the stored flag, writes its inverse, and updates the tapped icon
					// to the new value without rebinding the row.
					DotCounterLawFirmExtras item = (DotCounterLawFirmExtras) getItem(position);
					long storeId = item.storeId;
					boolean stroeIdAttention = DataTools.getStroeIdAttention(mContext, storeId);
					DataTools.setStroeIdAttention(mContext, item.storeId, !stroeIdAttention);
					
					ImageView imgAttention = (ImageView) v ;
					if (!stroeIdAttention) {
						imgAttention.setImageResource(R.drawable.market_dot_counter_lawfirm_guanzhu_y);
						
					} else {
						imgAttention.setImageResource(R.drawable.market_dot_counter_lawfirm_guanzhu_no);
						
					}
				}
			});
			break;
		case ITEM_VIEW_TYPE_STATIC_LAW_FIRM_TAB:// 首页 全部 最新
			// The holder is read before the type check. A non-extras item still leaves the tab row
			// unbound.
			LawFirmTabViewHolder currentTabViewHolder = (LawFirmTabViewHolder) view.getTag(R.layout.item_multiple_view_second);
			if (!(item instanceof DotCounterLawFirmExtras)) {
				break;
			}
			DotCounterLawFirmExtras currentTabList = (DotCounterLawFirmExtras) item;
			// 设置tab index点击事件
			currentTabViewHolder.mLawFirmTabHomeLl.setOnClickListener(mTabOnClickListener);
			// All three tab layouts share the listener from setTabOnClickListener and carry the
			// same tag, 2.
			currentTabViewHolder.mLawFirmTabHomeLl.setTag(2);

			currentTabViewHolder.mLawFirmTabAllLl.setOnClickListener(mTabOnClickListener);
			currentTabViewHolder.mLawFirmTabAllLl.setTag(2);

			currentTabViewHolder.mLawFirmTabNewestLl.setOnClickListener(mTabOnClickListener);
			currentTabViewHolder.mLawFirmTabNewestLl.setTag(2);
			// Highlights the tab chosen by the last setCurrentTabIndex call; the texts are then
			// filled from the header element.
			setCurrentTab(currentTabViewHolder);			
			// data source
			currentTabViewHolder.mLawFirmTabAllTv.setText(currentTabList.countAllStr);
			currentTabViewHolder.mLawFirmTabNewestTv.setText(currentTabList.countNewStr);
	
			break;
		case ITEM_VIEW_TYPE_STATIC_LAW_FIRM_FLAG:// 法所 合同标志 合同点击率
			if (!(item instanceof DotCounterLawFirmExtras)) {
				break;
			}
			// Rows 2 and 4 can reuse each other's views. The divider is shown for row 4 and hidden
			// again on any other flag row, so a recycled view does not carry it over.
			if(position == 4){
				lawFirmForYViewHolder.mViewLine.setVisibility(View.VISIBLE);
			}else if(lawFirmForYViewHolder.mViewLine.getVisibility() == View.VISIBLE){
				lawFirmForYViewHolder.mViewLine.setVisibility(View.GONE);
			}
			
			DotCounterLawFirmExtras flagExtras =  (DotCounterLawFirmExtras)item;
			LawFirmForYViewHolder forYViewHolder = (LawFirmForYViewHolder) view.getTag(R.layout.item_multiple_view_thirdly);
			// The label text is the header element's flagName.
			forYViewHolder.mLawFirmFlagTv.setText(flagExtras.flagName);
			break;
		default:
			break;

		}
		return view;
	}
	

	/**
	 * 设置合同item 的图标
	 * 根据设置合同item 格式设置合同的icon
	 * @param documentFormat
	 * @param holder2 合同的布局对象
	 */
	private void setDocumentTypeImage(String documentFormat, ContractViewHolder holder2) {
		// indexOf matches substrings, so order matters. "docx" and "pptx" are tested before "doc"
		// and "ppt" so they get their own icons. For example, "t.docx" stops at the first test. An
		// empty format matches nothing, and the icon is left unchanged.
		if(documentFormat.indexOf("docx") != -1){
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_docx);
			
		} else if (documentFormat.indexOf("caj") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_caj);
		} else if (documentFormat.indexOf("doc") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_doc);
		} else if (documentFormat.indexOf("dpt") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_dpt);
		} else if (documentFormat.indexOf("jar") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_jar);
		} else if (documentFormat.indexOf("pdf") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_pdf);
		} else if (documentFormat.indexOf("pptx") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_pptx);
		} else if (documentFormat.indexOf("ppt") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_ppt);
		} else if (documentFormat.indexOf("txt") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_txt);
		} else if (documentFormat.indexOf("word") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_word);
		} else if (documentFormat.indexOf("wps") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_wps);
		} else if (documentFormat.indexOf("zip") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_zip);
		} else if (documentFormat.indexOf("rar") != -1) {
			holder2.mDocumentType.setImageResource(R.drawable.contract_type_rar);
		}
		
	}


	 /**
	  * Index 0 marks the home tab, 1 marks the all tab and 2 marks the newest tab. Other values
	  * mark none. The index is passed along with the chosen layout.
	  */
	 public void setCurrentTab(LawFirmTabViewHolder vh){
		 switch (mCurrentTabIndex) {
		case 0:
			DotCounterTabUtils.setImgDrawable(vh.mLawFirmTabHomeLl, mCurrentTabIndex);
			break;
		case 1:
			DotCounterTabUtils.setImgDrawable(vh.mLawFirmTabAllLl, mCurrentTabIndex);
			break;
		case 2:
			DotCounterTabUtils.setImgDrawable(vh.mLawFirmTabNewestLl, mCurrentTabIndex);
			break;
		default:
			break;
		 }
	}

	/**
	 * 设置当前tab 标签界面 ，设置每次tab click事件
	 * 
	 * @param currentTabIndex
	 */
	public void setCurrentTabIndex(int currentTabIndex) {
		// Takes effect only when the tab row is next bound, for example after
		// notifyDataSetChanged.
		mCurrentTabIndex = currentTabIndex;
	}

	/**
	 * This changes the row layout. getViewTypeCount does not depend on it, so the pools ListView
	 * sizes when the adapter is attached fit every count.
	 */
	public void setCurrentItemTypeCount(int currentItemTypeCount) {
		mCurrentItemTypeCount = currentItemTypeCount;
	}

	/**
	 * Read when a package row is tapped, not when it is bound, so a change applies to the next
	 * tap.
	 */
	public void setIsFromSeacrh(boolean isFromSearch) {
		mIsFromSearch = isFromSearch;
	}

	@Override
	public void notifyDataSetChanged() {
		// Only delegates. Changes made through setCurrentItemTypeCount or setCurrentTabIndex need
		// this call before rows are redrawn.
		super.notifyDataSetChanged();
	}

	/**
	 * Values accepted by setShowIndexType.
	 */
	public enum ShowIndexType {
		SHOW_INDEX_TYPE_FIRST,
		SHOW_INDEX_TYPE_SECOND,
		SHOW_INDEX_TYPE_THIRDLY

	}

	/**
	 * 法所的头部封面和ViewHolder
	 * 
	 *
	 */
	static class LawFirmCoverViewHolder {
		ImageView mLawFirmBg;
		ImageView mLawFirmLogo;
		ImageView mLawFirmAttention;
		TextView mLawFirmName;
	}

	/**
	 * 法所的tab 标签ViewHolder
	 * 
	 *
	 */
	static class LawFirmTabViewHolder {
		/**
		 * The tab bar layout is also stored in mTabView when it is inflated.
		 */
		LinearLayout mLawFirmTabRadioGr;
			
		LinearLayout mLawFirmTabHomeLl;
		LinearLayout mLawFirmTabAllLl;
		LinearLayout mLawFirmTabNewestLl;

		ImageView mLawFirmTabHomeIv;
		ImageView mLawFirmTabAllIv;
		ImageView mLawFirmTabNewestIv;
	
		TextView mLawFirmTabHomeTv;
		TextView mLawFirmTabAllTv;
		TextView mLawFirmTabNewestTv;

		ImageView mViewLine;


	}
	
	
	/**
	 * 法所合同标签的ViewHolder
	 */
	static class LawFirmForYViewHolder {
		/**
		 * mViewLine is the divider that getView shows on row 4 and hides on other flag rows.
		 */
		TextView mLawFirmFlagTv;
		View mViewLine;
	}
	
	/**
	 * 课程包的ViewHolder
	 * 
	 * 
	 */
	static class PackageViewHolder {
		RelativeLayout mPackageRootView;
		ImageView mPackageCoverImg;
		TextView mPackageName;
		TextView mPackageDescription;
		TextView mPackageAuthor;
		TextView mPackageUseCase;
		TextView mPackageDownLoadNum;
		TextView mPackageConmentNum;

	}

	/**
	 * 合同的ViewHolder
	 * 
	 * 
	 */
	static class ContractViewHolder {
		/**
		 * Filled once when the contract layout is inflated, then reused through the view tag.
		 */
		RelativeLayout mContractRootView;
		TextView mContractName;
		TextView mUpLoadDate;
		TextView mPages;
		TextView mDownLoads;
		ImageView mDocumentType;
		Button mPriceBuy;
	}

	/**
	 * Returns null until a tab row has been inflated. After that it returns the tab bar from the
	 * latest inflation.
	 */
	public View getTabView() {
		return mTabView;
	}

	/**
	 * Takes effect for tab rows bound after this call.
	 */
	public void setTabOnClickListener(View.OnClickListener tabOnClickListener) {
		this.mTabOnClickListener = tabOnClickListener;
	}

	/**
	 * Used by both price-button handlers; it may be left unset.
	 */
	public void setOnPriceClickListener(MHPDocumentAdapter.OnPriceClickListener onPriceClickListener) {
		this.mPriceClickListener = onPriceClickListener;
	}
	
	/**
	 * Keeps the text before the first 'T', for example "abcTdef" becomes "abc". A string without
	 * 'T' comes back whole, and null gives an empty string.
	 */
	private String splitTimeFormat(String time){
		if(time == null){
			return "";
		}
		String[] split = time.split("T");
		return split[0];
	}
	
}
