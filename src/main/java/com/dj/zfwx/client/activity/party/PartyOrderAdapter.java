/*
 * Turns a Vector of OrderSummary into list rows showing the order number, the item name and the
 * amount. The Vector is the caller's own instance, so rows added to it appear after
 * notifyDataSetChanged. Each row's container carries its position as a tag and shares one click
 * listener supplied by the activity, which uses that tag to find the order. The dashed divider is
 * hidden on the last row only.
 */
package com.dj.zfwx.client.activity.party;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OrderSummary;

import java.util.Vector;

public class PartyOrderAdapter extends BaseAdapter{
	
	private static class ViewHolder {
		private TextView idTextView,contentTextView,moneyTextView;
		private ImageView imgView;
		private RelativeLayout rel;
	}
	
	/**
	 * Shared with the activity rather than copied; getCount and getView read its current contents
	 * on each call.
	 */
	Vector<OrderSummary> vector;
	View.OnClickListener clickListener;
	Activity activity;
	int type = 0;

	public PartyOrderAdapter(Activity activity, Vector<OrderSummary> vector, int type, View.OnClickListener clickListener) {
		this.activity = activity;
		this.type = type;
		this.vector = vector;
		this.clickListener = clickListener;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
	@Override
	public int getCount() {
		return vector.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Standard holder pattern: views are looked up once per inflated row and then reused
		// through the row's tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_partyorder_view, null);
			holder = new ViewHolder();
			holder.idTextView = (TextView) convertView.findViewById(R.id.partyorder_view_id);
			holder.contentTextView = (TextView) convertView.findViewById(R.id.partyorder_view_content);
			holder.moneyTextView = (TextView) convertView.findViewById(R.id.partyorder_view_money);
			
			holder.imgView = (ImageView) convertView.findViewById(R.id.partyorder_bom_dashed);

			holder.rel = (RelativeLayout) convertView.findViewById(R.id.partyorder_adapter_rel);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position is checked against the current size because the Vector can change between
		// layout passes; an out-of-range row is returned unbound.
		if (position < vector.size()) {
			OrderSummary news = vector.get(position);
			
			holder.idTextView.setText(news.no);
			holder.contentTextView.setText(news.item_name);
			holder.moneyTextView.setText(news.money);
			
			// The divider is made INVISIBLE rather than GONE, so the last row keeps the same
			// height as the others.
			if (position == vector.size() - 1) {
				holder.imgView.setVisibility(View.INVISIBLE);
			} else {
				holder.imgView.setVisibility(View.VISIBLE);
			}

			// This position is what PartyOrderActivity's click listener parses to pick the order.
			holder.rel.setTag(position);
			holder.rel.setOnClickListener(clickListener);
		}
		return convertView;
	}
}
