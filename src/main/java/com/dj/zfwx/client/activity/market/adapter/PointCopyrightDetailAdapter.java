/*
 * Binds a list of PointCopyrightDetailBean rows to the item_market_accounting_point_copyright
 * layout. getView inflates a row only once and keeps its five TextViews in a ViewHolder stored as
 * the view tag. When a row is reused, it reads them back from the tag and fills them from the bean
 * at that position. Rows whose dateTop is empty show only contract and price, with the date and
 * name columns hidden.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.PointCopyrightDetailBean;

import java.util.List;

public class PointCopyrightDetailAdapter extends BaseAdapter {
	private List<PointCopyrightDetailBean> mList;
	private Context mContext;

	public PointCopyrightDetailAdapter(Context context,
			List<PointCopyrightDetailBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes the caller makes to it appear once the adapter
		// is notified and the list redraws.
		return mList.size();
	}

	@Override
	public PointCopyrightDetailBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PointCopyrightDetailAdapter.ViewHolder holder = null;
		if (convertView == null) {
			holder = new PointCopyrightDetailAdapter.ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_market_accounting_point_copyright, null);
			holder.dateTop = (TextView) convertView.findViewById(R.id.tv_detail_date_top);
			holder.dateBottom = (TextView) convertView.findViewById(R.id.tv_detail_date_bottom);
			holder.name = (TextView) convertView.findViewById(R.id.tv_detail_name);
			holder.contract = (TextView) convertView.findViewById(R.id.tv_detail_contract);
			holder.price = (TextView) convertView.findViewById(R.id.tv_detail_price);
			convertView.setTag(holder);
		} else {
			holder = (PointCopyrightDetailAdapter.ViewHolder) convertView
					.getTag();
		}
		// A recycled row may arrive with its columns hidden or visible from an earlier position,
		// so both branches set visibility explicitly. Without the VISIBLE calls in the else
		// branch, dated rows shown after an undated one would keep their date and name columns
		// hidden.
		if(TextUtils.isEmpty(mList.get(position).dateTop)) {
			holder.dateTop.setVisibility(View.GONE);
			holder.dateBottom.setVisibility(View.GONE);
			holder.name.setVisibility(View.GONE);
		} else {
			holder.dateTop.setVisibility(View.VISIBLE);
			holder.dateBottom.setVisibility(View.VISIBLE);
			holder.name.setVisibility(View.VISIBLE);
			holder.dateTop.setText(mList.get(position).dateTop);
			holder.dateBottom.setText(mList.get(position).dateBottom);
			holder.name.setText(mList.get(position).name);
		}
		// Contract and price are filled on every row, whatever the dateTop check decided.
		holder.contract.setText(mList.get(position).contract);
		holder.price.setText(mList.get(position).price);
		return convertView;
	}

	public final class ViewHolder {
		TextView dateTop;
		TextView dateBottom;
		TextView name;
		TextView contract;
		TextView price;
	}

}
