/*
 * Turns a user's own contract documents into list rows in one of two layouts chosen by setFlag.
 * The default purchased layout shows two counts and a comment button. The other layout shows a
 * count, the operation date and a review status. getView caches row views in a tag-held ViewHolder
 * and fills them from the shared mDocument field, and setDrawAndText puts an icon left of each
 * value.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.CommentListActivity;
import com.dj.zfwx.client.activity.market.ContractEvaluateActivity;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;

import java.math.BigDecimal;
import java.util.List;

public class MHPDocumentAdapterMine extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<ContractDocument> mDocuments;
	private ContractDocument mDocument;

	/**
	 * True selects the purchased layout; setFlag changes it for the whole adapter, and rows
	 * already on screen keep their layout until they are bound again.
	 */
	private boolean mIsBuy = true;

	public MHPDocumentAdapterMine(Context context, List<ContractDocument> documents) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		mDocuments = documents;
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
		if(convertView==null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_market_item_mine, null);
			mHolder.mTitleTv = (TextView)convertView.findViewById(R.id.tv_title);
			mHolder.mPrice =  (TextView)convertView.findViewById(R.id.tv_price);
			mHolder.mUsed = (TextView)convertView.findViewById(R.id.tv_used);
			mHolder.mdownload = (TextView)convertView.findViewById(R.id.tv_download);
			mHolder.mComment = (TextView)convertView.findViewById(R.id.tv_comment);

			convertView.setTag(mHolder);
		}  else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		mDocument = getItem(position);
		mHolder.mTitleTv.setText(mDocument.goodsName);
		String price="";

		if(((Goods)mDocument).price<1){
			price+=((Goods)mDocument).price;
		}else{
			BigDecimal bd = new BigDecimal(((Goods)mDocument).price).setScale(1, BigDecimal.ROUND_HALF_UP);
			price=bd.toString();
		}
		// The price is rounded half-up to one decimal, with values under 1 kept as plain text, and
		// then cut at the decimal point, so 12.25 becomes "12.3" and shows as ¥12.
		mHolder.mPrice.setText("¥"+price.substring(0,price.indexOf(".")));

		if (mIsBuy) {
			setDrawAndText(mHolder.mUsed, mDocument.useNum, R.drawable.img_contract_item_used);
			setDrawAndText(mHolder.mdownload, mDocument.wordsNum, R.drawable.img_contract_item_download);

			mHolder.mComment.setClickable(true);
			mHolder.mComment.setBackgroundResource(R.drawable.img_market_comment);
			mHolder.mComment.setTextColor(mContext.getResources().getColor(R.color.contract_mine_state));
			// The click handler reads the document back from this tag, so a recycled button acts
			// on the row it shows at tap time.
			mHolder.mComment.setTag(mDocument);
			mHolder.mComment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ContractDocument mDocument = (ContractDocument)v.getTag();
					// isCommoned 0 opens the evaluation screen with comment type 1; any other
					// value opens the comment list. Note that the two screens receive the goods id
					// under different extra keys.
					if(mDocument.isCommoned == 0){
						Intent intentEvaluate=new Intent(mContext,ContractEvaluateActivity.class);
						intentEvaluate.putExtra("goodsid", mDocument.goodsId);
						intentEvaluate.putExtra("conmentType", 1);
						mContext.startActivity(intentEvaluate);
					}else{
						//评论列表
						Intent intent=new Intent(mContext,CommentListActivity.class);
						intent.putExtra("goods_id", mDocument.goodsId);
						mContext.startActivity(intent);
					}
				}
			});
			if(mDocument.isCommoned == 0){
				mHolder.mComment.setText("评论");
			}else{
				mHolder.mComment.setText("查看评论");
			}
		} else {
			setDrawAndText(mHolder.mUsed, mDocument.wordsNum, R.drawable.img_contract_item_download);
			String date = mDocument.operationDate;
			// The date part before "T" is kept and its dashes become dots, so
			// "yyyy-MM-ddTHH:mm:ss" shows as "yyyy.MM.dd"; operationDate must be non-null and
			// contain a "T", or substring throws.
			date = date.substring(0, date.indexOf("T")).replace("-", ".");
			setDrawAndText(mHolder.mdownload, date, R.drawable.img_contract_detail_upload);

			// In this layout the status text is for display only, so it is made non-clickable and
			// given a plain white background.
			mHolder.mComment.setClickable(false);
			mHolder.mComment.setBackgroundColor(Color.WHITE);

			// allType 0 to 3 show "审核中" (under review), 4 shows the use count, 5 shows "已下架"
			// (taken down), and any other value shows "未通过" (not passed).
			switch(mDocument.allType) {
				case 0:
				case 1:
				case 2:
				case 3:
					mHolder.mComment.setText("审核中");
					mHolder.mComment.setTextColor(mContext.getResources().getColor(R.color.contract_mine_audit));
					break;
				case 4:
					mHolder.mComment.setText("使用次数："+mDocument.useNum);
					mHolder.mComment.setTextColor(mContext.getResources().getColor(R.color.contract_mine_use));
					break;
				case 5:
					mHolder.mComment.setText("已下架");
					mHolder.mComment.setTextColor(mContext.getResources().getColor(R.color.contract_mine_offline));
					break;
				default:
					mHolder.mComment.setText("未通过");
					mHolder.mComment.setTextColor(mContext.getResources().getColor(R.color.contract_mine_not_pass));
					break;
			}

		}
		return convertView;
	}

	private void setDrawAndText(TextView view, String text, int resId){
		Drawable mDrawable = mContext.getResources().getDrawable(resId);
		// setCompoundDrawables draws only within the drawable's bounds, so they are set to its
		// minimum size first; without them the icon would not appear.
		mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
		view.setCompoundDrawables(mDrawable, null, null, null);
		view.setText(text);
	}

	public final class ViewHolder{
		public TextView mTitleTv;
		public TextView mPrice;
		public TextView mUsed;
		public TextView mdownload;
		public TextView mComment ;
	}


	public void setFlag(boolean isBuy){
		mIsBuy = isBuy;
	}

}
