/*
 * Lists withdrawal applications, binding the applicant name, date and store name into a tagged
 * ViewHolder row. The state code chooses between showing the requested sum and showing a handled
 * or rejected label. Picasso fetches the avatar by appending the item's img value to a fixed photo
 * host and crops it with CircleTransform. contract_defult_icon is shown while loading and on
 * failure.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.property.AccountingManagerDetail;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketAccountingWithdrawCashAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<AccountingManagerDetail> mDataItems;

	public MarketAccountingWithdrawCashAdapter(Context ctx, List<AccountingManagerDetail> dataItems) {
		this.mContext = ctx;
		this.mInflater = LayoutInflater.from(ctx);
		this.mDataItems = dataItems;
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

		AccountingManagerDetail item = getItem(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_market_divide_accounting_withdraw_cash_info_item, null);
			holder.mUserName = (TextView) convertView.findViewById(R.id.tv_market_contract_divid_accounting_withdraw_cash_item_name);
			holder.mUserWCDate = (TextView) convertView.findViewById(R.id.tv_market_contract_divid_accounting_withdraw_cash_item_date);
			holder.mUserOrg = (TextView) convertView.findViewById(R.id.tv_market_contract_divid_accounting_withdraw_cash_item_org);
			holder.mGoodsTransPrice = (TextView) convertView.findViewById(R.id.tv_market_contract_divid_accounting_withdraw_cash_item_p_num);
			holder.mUserIcon = (ImageView) convertView.findViewById(R.id.iv_market_contract_divid_accounting_withdraw_cash_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mUserName.setText(item.applyUsername);
		
		String dayText = item.createTime;
		// A null createTime is skipped rather than passed to replace; otherwise the "T" separator
		// becomes a space.
		if (dayText!=null) {
			holder.mUserWCDate.setText(dayText.replace("T", " "));
		}
		// Concatenating with "" means a null store name is shown as the text "null".
		holder.mUserOrg.setText(item.applyStoreName+"");

		// 按照类型 定制状态显示
		int state = item.state;
		// State 0 shows "¥ " plus applyMoney in the income colour, and states 1 and 3 both show
		// 已处理 (processed) in the outgoing colour. State 2 shows 已拒绝 (rejected) in a colour given
		// as an ARGB literal rather than a resource. Other states set nothing here.
		if (state == 0) {
			holder.mGoodsTransPrice.setTextColor(mContext.getResources()
					.getColor(R.color.clolor_mareket_purse_price_in));
			holder.mGoodsTransPrice.setText("¥ " + item.applyMoney);
		} else if (state == 1 || state == 3) {
			holder.mGoodsTransPrice.setTextColor(mContext.getResources()
					.getColor(R.color.clolor_mareket_purse_price_out));
			holder.mGoodsTransPrice.setText("已处理");
		} else if (state == 2) {
			holder.mGoodsTransPrice.setTextColor(0xFF777E8C);
			holder.mGoodsTransPrice.setText("已拒绝");
		}
		

		// 加载头像
		Picasso.with(mContext).load("https://photo-host.example/photo/" +item.img)
		.transform(new CircleTransform())
				.placeholder(R.drawable.contract_defult_icon)
				.error(R.drawable.contract_defult_icon)
				.into(holder.mUserIcon);
		
		return convertView;
	}

	/**
	 * Child views of one row, found once when the row is inflated and reached afterwards through
	 * the row's tag.
	 */
	public final class ViewHolder {

		/**
		 * 用户名
		 */
		TextView mUserName;
		/**
		 * 提现金额或状态
		 */
		TextView mGoodsTransPrice;
		/**
		 * 日期
		 */
		TextView mUserWCDate;

		/**
		 * 用户组织
		 */
		TextView mUserOrg;

		/**
		 * 头像
		 */
		ImageView mUserIcon;

	}

}
