/*
 * Binds PointDivideBean rows to the item_market_accounting_point layout. It fills six text columns
 * from each bean and uses the total and detail views as per-row buttons. Each row is inflated once
 * and its views are cached in a ViewHolder kept as the view tag. Taps go to an
 * onItemButtonClickListener together with the row position, so the caller decides what total and
 * detail open.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.PointDivideBean;

import java.util.ArrayList;

public class PointDivideAdapter extends BaseAdapter{
	private ArrayList<PointDivideBean> mList;
	private Context mContext;
	private onItemButtonClickListener mListener;
	public PointDivideAdapter(Context context, ArrayList<PointDivideBean> list, onItemButtonClickListener listener) {
		this.mContext = context;
		this.mList = list;
		this.mListener = listener;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PointDivideBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row returns id 0, so ids do not distinguish rows.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_market_accounting_point, null);
			holder.date = (TextView)convertView.findViewById(R.id.tv_point_date);
			holder.name = (TextView)convertView.findViewById(R.id.tv_point_name);
			holder.allDivide = (TextView)convertView.findViewById(R.id.tv_point_all_divide);
			holder.allDividePrice = (TextView)convertView.findViewById(R.id.tv_point_all_divide_price);
			holder.copyrightDivide= (TextView)convertView.findViewById(R.id.tv_point_copyright_divide);
			holder.copyrightCount = (TextView)convertView.findViewById(R.id.tv_point_copyright_count);
			// total and detail are never given text here; they serve only as click targets.
			holder.total = (TextView)convertView.findViewById(R.id.tv_point_total);
			holder.detail = (TextView)convertView.findViewById(R.id.tv_point_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.name.setText(mList.get(position).name);
		holder.date.setText(mList.get(position).date);
		holder.allDivide.setText(mList.get(position).allDivide);
		holder.allDividePrice.setText(mList.get(position).allDividePrice);
		holder.copyrightDivide.setText(mList.get(position).copyrightDivide);
		holder.copyrightCount.setText(mList.get(position).copyrightDivideCount);
		// With a null listener the rows still render, but taps on total and detail do nothing.
		// Otherwise the listeners are replaced on each bind so a recycled view reports its current
		// position.
		if(mListener != null) {
			holder.total.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.onTotalClick(position);
				}
			});
			holder.detail.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					mListener.onDetailClick(position);
				}
			});
		}
		return convertView;
	}

	public final class ViewHolder {
		TextView date;
		TextView name;
		TextView allDivide;
		TextView allDividePrice;
		TextView copyrightDivide;
		TextView copyrightCount;
		TextView total;
		TextView detail;
	}

	public interface onItemButtonClickListener {
		void onTotalClick(int position);
		void onDetailClick(int position);
	}
}
