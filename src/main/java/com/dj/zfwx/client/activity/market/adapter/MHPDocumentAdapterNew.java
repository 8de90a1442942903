/*
 * Binds a list of contract documents to rows inflated from item_market_item. Each row keeps its
 * view lookups in a ViewHolder stored as the row's tag, so recycled rows skip findViewById. The
 * style passed to the constructor picks the badge drawn to the right of the price: style 3 uses
 * the "new" badge and also changes the layout by position, style 2 uses the "hot" badge, and any
 * other value uses the "mark" badge. Each document is read as a Goods for its price, which is
 * shown as a whole number after rounding.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.util.Utils;

import java.math.BigDecimal;
import java.util.List;

public class MHPDocumentAdapterNew extends BaseAdapter {

	// 推荐
	private static final int RECOMMEND = 1;
	// 热卖
	private static final int HOT = 2;
	// 新品
	private static final int NEW = 3;

	// 是否是测试的店铺
	private boolean mIsTest = true;


	public final static int FROM_MY_CONTRACT_DOWNLOAD = 65793;
	public final static int FROM_DOT_COUNTER_PACKAGE_DETAIL = 65794;
	// 当前从哪里跳转进来的
	private int mCurrFrom = -1;

	private List<ContractDocument> mDocuments;
	private Context mContext;
	private LayoutInflater mInflater;
	// 样式
	private int mStyle;
	private boolean mIsHasHeadView;
	private OnPriceClickListener mPriceClickListener;

	public MHPDocumentAdapterNew(int style, Context ctx,
			List<ContractDocument> documents) {

		this.mContext = ctx;
		this.mInflater = LayoutInflater.from(ctx);
		this.mDocuments = documents;
		this.mStyle = style;
		initFonts();
	}

	/**
	 * Records which screen opened the list, normally one of the FROM_ constants; the field holds
	 * -1 until this is called.
	 */
	public void setFrom(int currFrom) {
		mCurrFrom = currFrom;
	}

	/**
	 * @Description 初始化字体
	 */
	private void initFonts() {
		// Logs a start timestamp and then the elapsed milliseconds, both under the tag fontstime.
		long time1 = System.currentTimeMillis();
		Log.i("fontstime", "start:" + time1);
		Log.i("fontstime", "end:" + (System.currentTimeMillis() - time1));
	}

	@Override
	public int getCount() {
		return mDocuments.size();
	}

	@Override
	public ContractDocument getItem(int position) {
		return mDocuments.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the document of the row most recently bound; getView overwrites it on every call, so
	 * it only has meaning inside that call.
	 */
	private ContractDocument mDocument;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A new row is inflated and its child views cached in the holder; a recycled row already
		// carries its holder as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_market_item, null);
			holder.mRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
			holder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mHighLight = (TextView) convertView.findViewById(R.id.tv_content);
			holder.mNum = (TextView) convertView.findViewById(R.id.tv_num);
			holder.mPrice = (TextView) convertView.findViewById(R.id.tv_buy_price);
			holder.mUsed = (TextView) convertView.findViewById(R.id.tv_used);
			holder.mLove = (TextView) convertView.findViewById(R.id.tv_love);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mDocument = getItem(position);
		Drawable drawable;
		// Each branch sets the text size and badge explicitly; within style 3 both position
		// branches also reset the root margins, because a recycled row may come from the other
		// branch.
		if (mStyle == 3) {
			
			// Rows 0 to 49 get 10dp side margins, 13sp price text and a badge at its natural size;
			// row 50 onward gets no margins, 16sp text and a badge with zero bounds.
			if (position<50) {
				holder.mPrice.setTextSize(13);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)  holder.mRoot.getLayoutParams();
				lp.setMargins(Utils.dip2px(mContext, 10), 0, Utils.dip2px(mContext, 10), 0);
				holder.mRoot.setLayoutParams(lp);
				drawable = mContext.getResources().getDrawable(
						R.drawable.img_contract_list_new);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.mPrice.setCompoundDrawables(null, null, drawable, null);
				
			}else{
				holder.mPrice.setTextSize(16);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)  holder.mRoot.getLayoutParams();
				lp.setMargins(0, 0, 0, 0);
				holder.mRoot.setLayoutParams(lp);
				drawable = mContext.getResources().getDrawable(
						R.drawable.img_contract_list_new);
				// Zero bounds keep the drawable attached but give it no size, so it draws nothing
				// beside the price.
				drawable.setBounds(0, 0, 0,0);
				holder.mPrice.setCompoundDrawables(null, null, drawable, null);
			}
		
		} else if (mStyle == 2) {
			holder.mPrice.setTextSize(13);
			drawable = mContext.getResources().getDrawable(
					R.drawable.img_contract_list_hot);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.mPrice.setCompoundDrawables(null, null, drawable, null);
		} else {
			holder.mPrice.setTextSize(13);
			drawable = mContext.getResources().getDrawable(
					R.drawable.img_contract_list_mark);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.mPrice.setCompoundDrawables(null, null, drawable, null);
		}
		
		
		holder.mTitleTv.setText(mDocument.goodsName);
		// The "亮点：" label prefix is three characters long, which matches the 0 to 3 range passed
		// for the highlight colour.
		Utils.setTextViewColor(holder.mHighLight, "亮点：" + mDocument.highlight, 0, 3, mContext.getResources().getColor(R.color.contract_list_content_shine));
		holder.mNum.setText("编号：" + mDocument.goodsSn);
		holder.mUsed.setText(mDocument.useNum);
		holder.mLove.setText(mDocument.loveNum);
		String price = "";
		// Every item must be a Goods at runtime for these casts, otherwise ClassCastException is
		// thrown. Prices below 1 keep Java's default double text, and larger ones are rounded
		// half-up to one decimal through BigDecimal.
		if (((Goods) mDocument).price < 1) {
			price = ((Goods) mDocument).price+ "";
		}else{
			BigDecimal bd = new BigDecimal(((Goods) mDocument).price);
			price = bd.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
		}

		// Everything from the decimal point on is dropped: 12.96 rounds to "13.0" and shows "¥13",
		// 12.4 shows "¥12", and 0.5 shows "¥0".
		holder.mPrice.setText( "¥" + price.substring(0, price.indexOf(".")));

		return convertView;
	}


	public final class ViewHolder {

		public LinearLayout mRoot;
		public TextView mTitleTv;
		public TextView mHighLight;
		public TextView mNum;
		public TextView mPrice;
		public TextView mUsed;
		public TextView mLove;

	}

	public void setIsHasHead(boolean hasHead) {
		mIsHasHeadView = hasHead;
	}
	
	/**
	 * Callback for taps on a row's price, receiving the tapped price view and the goods it belongs
	 * to.
	 */
	public interface OnPriceClickListener{
		
		/**
		 * 价格的点击事件
		 */
		void OnPriceClick(View priceView, Goods goods);
	}

	// 监听器
	public void setOnPriceClickListener(OnPriceClickListener priceClickListener) {
		this.mPriceClickListener = priceClickListener;
	}

}
