/*
 * Shows account entries as rows of goods name, signed amount and formatted time, reusing rows
 * through a tagged ViewHolder. The screen the list serves is set through setCurrentFrom and
 * defaults to the divide screen. That screen choice decides which timestamp field is read and how
 * the amount is written. After the branch, the chosen timestamp is normalised and reformatted
 * through DataTools before being shown.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.property.AccountingManagerDetail;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MarketADivideAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AccountingManagerDetail> mDataItems;
	
	// 用于区分不同界面的资金列表
	private int mCurrentFrom = 1;
	public final static int FROM_ACCOUNTING_DIVIDE = 1;
	public final static int FROM_ACCOUNTING_STATISTICS = 2;
	public final static int FROM_MY_PURSE_STATISTICS = 3;

	public MarketADivideAdapter(Context ctx,
			List<AccountingManagerDetail> dataItems) {
		this.mContext = ctx;
		this.mInflater = LayoutInflater.from(ctx);
		this.mDataItems = dataItems;
		
	}
	

	/**
	 * getView reads this on every bind, so it should be set before the list starts binding rows.
	 */
	public void setCurrentFrom(int currentFrom){
		this.mCurrentFrom = currentFrom;
	}

	@Override
	public int getCount() {
		return mDataItems.size();
	}

	@Override
	public AccountingManagerDetail getItem(int position) {
		return mDataItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_market_divide_info_item, null);
			holder.mGoodsName = (TextView) convertView.findViewById(R.id.tv_market_contract_divid_purse_goods_name);
			holder.mGoodsDividePrice = (TextView) convertView.findViewById(R.id.tv_market_contract_divid_purse_goods_num);
			holder.mDate = (TextView) convertView.findViewById(R.id.tv_market_contract_divid_purse_goods_date);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		AccountingManagerDetail item = getItem(position);
		String timeStr = "";
		// 选择时间来源和金额显示
		if (mCurrentFrom == FROM_ACCOUNTING_STATISTICS 
				||mCurrentFrom == FROM_MY_PURSE_STATISTICS) {
			timeStr = item.optTime;
			if (item.optType == 1) {
				holder.mGoodsDividePrice.setTextColor(mContext.getResources().getColor(R.color.clolor_mareket_purse_price_in));
				holder.mGoodsDividePrice.setText("+"+item.optMoney);
			}else if(item.optType == 2){
				if (mCurrentFrom == FROM_MY_PURSE_STATISTICS) {
					holder.mGoodsDividePrice.setTextColor(mContext.getResources().getColor(R.color.clolor_mareket_purse_price_in));
					holder.mGoodsDividePrice.setText("+"+item.userMoney);
				}else{
					holder.mGoodsDividePrice.setTextColor(mContext.getResources().getColor(R.color.clolor_mareket_purse_price_out));
					holder.mGoodsDividePrice.setText("-"+item.userMoney);
				}
			}else if(item.optType == 3){
				holder.mGoodsDividePrice.setTextColor(mContext.getResources().getColor(R.color.clolor_mareket_purse_price_out));
				holder.mGoodsDividePrice.setText("-"+item.optMoney);
			}else if(item.optType == 5){
				holder.mGoodsDividePrice.setTextColor(mContext.getResources().getColor(R.color.clolor_mareket_purse_price_in));
				holder.mGoodsDividePrice.setText("+"+item.userMoney);
			}
		}else if(mCurrentFrom == FROM_ACCOUNTING_DIVIDE){
			timeStr = item.createTime;
			holder.mGoodsDividePrice.setText("¥ "+item.transMoney);
		}
		
		
		// The "T" separator is swapped for a space before parsing. A time that isToday reports as
		// 0 shows only HH:mm, and any other time shows month-day and time on two lines.
		try {
			Date date = DataTools.parseDate(timeStr.replace("T", " "), "");
			timeStr = DataTools.getCurrentTimeFormat(DataTools.isToday(timeStr.replace("T", " "))==0?"HH:mm":"MM-dd\nHH:mm", date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		holder.mDate.setText(timeStr);
		holder.mGoodsName.setText(item.goodsName);
		return convertView;
	}


	public final class ViewHolder {

		/**
		 * 商品名称
		 */
		TextView mGoodsName;
		/**
		 * 商品分成数量
		 */
		TextView mGoodsDividePrice;
		/**
		 * item_日期
		 */
		TextView mDate;
	}
	

}
