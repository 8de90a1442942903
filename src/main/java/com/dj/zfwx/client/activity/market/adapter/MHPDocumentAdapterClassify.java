/*
 * Turns a list of contract documents into classification rows that show the title, a "亮点：" line,
 * the goods number, the useNum and loveNum values and a whole-number price. getView binds each row
 * through a ViewHolder cached in the row's tag. Before filling the views, it writes the current
 * item into the shared mDocument field.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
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

public class MHPDocumentAdapterClassify extends BaseAdapter{

	public static final int FROM_MY_CONTRACT_DOWNLOAD = 65793;
	public static final int FROM_DOT_COUNTER_PACKAGE_DETAIL = 65794;

	private static final int HOT = 2;
	private static final int RECOMMEND = 1;
	private static final int NEW = 3;


	private Context mContext;
	private LayoutInflater mInflater;
	private List<ContractDocument> mDocuments;
	private ContractDocument mDocument;
	private OnPriceClickListener mPriceClickListener;

	private boolean mIsTest = true;
	private int mCurrFrom = -1;
	private boolean mIsHasHeadView;

	public MHPDocumentAdapterClassify(Context context, List<ContractDocument> documents) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		mDocuments = documents;
		initFonts();
	}

	private void initFonts() {
		long mTime = System.currentTimeMillis();
		Log.i("fontstime", "start:" + mTime);
		Log.i("fontstime", "end:" + (System.currentTimeMillis() - mTime));
	}

	@Override
	public int getCount() {
		return mDocuments.size();
	}

	@Override
	public ContractDocument getItem(int position) {
		return mDocuments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Only a new row is inflated and has its views looked up; a recycled row brings its holder
		// back through the tag.
		if(convertView==null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_market_classify_item, null);
			mHolder.mRoot =  (LinearLayout)convertView.findViewById(R.id.ll_root);
			mHolder.mTitleTv = (TextView)convertView.findViewById(R.id.tv_title);
			mHolder.mHighLight =  (TextView)convertView.findViewById(R.id.tv_content);
			mHolder.mNum =  (TextView)convertView.findViewById(R.id.tv_num);
			mHolder.mPrice =  (TextView)convertView.findViewById(R.id.tv_buy_price);
			mHolder.mUsed =  (TextView)convertView.findViewById(R.id.tv_used);
			mHolder.mLove =  (TextView)convertView.findViewById(R.id.tv_love);

			convertView.setTag(mHolder);
		}  else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		// mDocument is overwritten on each call, so it only refers to the row bound most recently.
		mDocument = getItem(position);
		mHolder.mTitleTv.setText(mDocument.goodsName);
		// The range 0 to 3 passed here spans exactly the three characters of the "亮点：" prefix.
		Utils.setTextViewColor(mHolder.mHighLight, "亮点："+mDocument.highlight, 0, 3, mContext.getResources().getColor(R.color.contract_list_content_shine));

		mHolder.mNum.setText("编号："+mDocument.goodsSn);

		mHolder.mUsed.setText(mDocument.useNum);

		mHolder.mLove.setText(mDocument.loveNum);

		String price="";

		// The price is first rounded half-up to one decimal, while values under 1 keep their plain
		// text. Everything from the decimal point on is then cut off, so 12.94 shows as ¥12, 12.96
		// rounds to 13.0 and shows as ¥13, and 0.5 shows as ¥0.
		if(((Goods)mDocument).price<1){
			price+=((Goods)mDocument).price;
		}else{
			BigDecimal bd = new BigDecimal(((Goods)mDocument).price).setScale(1, BigDecimal.ROUND_HALF_UP);
			price=bd.toString();
		}
		mHolder.mPrice.setText("¥"+price.substring(0,price.indexOf(".")));

		return convertView;
	}


	public final class ViewHolder{
		public TextView mTitleTv;
		public TextView mHighLight;
		public TextView mNum;
		public TextView mPrice;
		public TextView mUsed;
		public TextView mLove;

		public LinearLayout mRoot;
	}


	public interface OnPriceClickListener{
		public void OnPriceClick(View view,Goods goods);
	}

	public void setOnPriceClickListener(OnPriceClickListener priceClickListener) {
		this.mPriceClickListener=priceClickListener;
	}

	public void setFrom(int from){
		this.mCurrFrom=from;
	}

	public void setIsHasHead(boolean isHasHead) {
		this.mIsHasHeadView = isHasHead;
	}
}
