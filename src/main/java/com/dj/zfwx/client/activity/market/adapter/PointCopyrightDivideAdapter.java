/*
 * Binds PointCopyrightDivideBean rows to the item_market_accounting_point_divide layout. Taps on
 * each row's name, confirm and refuse views go to a caller-supplied listener along with the row
 * position. Each row is inflated once and its TextViews are cached in a ViewHolder on the view
 * tag. The name view's selected state follows the bean's isSelected flag, so a caller can change
 * the flag or swap the list through updateList and then redraw to show the change.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.PointCopyrightDivideBean;

import java.util.List;

public class PointCopyrightDivideAdapter extends BaseAdapter{
	private List<PointCopyrightDivideBean> mList;
	private Context mContext;
	/**
	 * May be null, in which case rows still render but no click listeners are attached.
	 */
	private onItemButtonClickListener mListener;
	public PointCopyrightDivideAdapter(Context context, List<PointCopyrightDivideBean> list, onItemButtonClickListener listener) {
		this.mContext = context;
		this.mList = list;
		this.mListener = listener;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PointCopyrightDivideBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PointCopyrightDivideAdapter.ViewHolder holder = null;
		if(convertView == null) {
			holder = new PointCopyrightDivideAdapter.ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_market_accounting_point_divide, null);
			holder.name = (TextView)convertView.findViewById(R.id.tv_divide_name);
			holder.totalName = (TextView)convertView.findViewById(R.id.tv_divide_total_name);
			holder.totalPrice = (TextView)convertView.findViewById(R.id.tv_divide_total_price);
			holder.price = (TextView)convertView.findViewById(R.id.tv_divide_price);
			holder.confirm = (TextView)convertView.findViewById(R.id.tv_divide_confirm);
			holder.refuse = (TextView)convertView.findViewById(R.id.tv_divide_refuse);
			convertView.setTag(holder);
		} else {
			holder = (PointCopyrightDivideAdapter.ViewHolder)convertView.getTag();
		}
		holder.name.setText(mList.get(position).name);
		// Both branches are needed because a recycled row keeps the selected state of whatever
		// position it last showed.
		if(mList.get(position).isSelected){
			holder.name.setSelected(true);
		}else{
			holder.name.setSelected(false);
		}
		holder.totalName.setText(mList.get(position).totalName);
		holder.totalPrice.setText(mList.get(position).totalPrice);
		holder.price.setText(mList.get(position).price);
		// A new listener is set on every bind so that the captured position matches the row now
		// shown; otherwise a recycled view would report the position it last held.
		if(mListener != null) {
			holder.name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.onNameClick(position);
				}
			});
			holder.confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.onConfirmClick(position);
				}
			});
			holder.refuse.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.onRefuceClick(position);
				}
			});
		}
		return convertView;
	}

	/**
	 * Only replaces the reference; the caller still has to call notifyDataSetChanged for the list
	 * to redraw.
	 */
	public void updateList(List<PointCopyrightDivideBean> list){
		this.mList = list;
	}
	public final class ViewHolder {
		TextView name;
		TextView totalName;
		TextView totalPrice;
		TextView price;
		TextView confirm;
		TextView refuse;
	}

	/**
	 * Each callback receives the adapter position of the tapped row, which can be passed to
	 * getItem.
	 */
	public interface onItemButtonClickListener {
		void onNameClick(int postion);
		void onConfirmClick(int position);
		void onRefuceClick(int position);
	}
}
