/*
 * List adapter over a Vector<OfflineSummary> shared with its caller, inflating
 * adapter_partyaward_view rows. A ViewHolder of title, time and divider views is stored as each
 * row's tag, so recycled rows skip the findViewById lookups. getCount follows the vector's current
 * size; getItem returns null and getItemId returns 0 for every position.
 */
package com.dj.zfwx.client.activity.party;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineSummary;

import java.util.Vector;

public class PartyAwardAdapter extends BaseAdapter{
	
	private LayoutInflater layoutInflater;
	/**
	 * The caller's instance, not a copy, so the caller must call notifyDataSetChanged after
	 * mutating it.
	 */
	private Vector<OfflineSummary> vector;
	private View.OnClickListener dianClickListener;
	private View.OnClickListener clickListener;
	private static class ViewHolder {
		private TextView titleTextView;	
		private TextView timeTextView;
		private ImageView imgView;
	}
	
	public PartyAwardAdapter(LayoutInflater layout,
			Vector<OfflineSummary> vector2,View.OnClickListener clickListener,View.OnClickListener dianClickListener) {
		this.layoutInflater = layout;
		this.vector=vector2;
		this.clickListener=clickListener;
		this.dianClickListener=dianClickListener;
		
	}

	@Override
	public int getCount() {
		return vector.size();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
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
		final ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the row root's layout_ attributes from XML are not
			// applied.
			convertView = layoutInflater.inflate(R.layout.adapter_partyaward_view, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.partyaward_view_title);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.partyaward_view_time);			
			holder.imgView = (ImageView) convertView.findViewById(R.id.partyaward_bom_dashed);
			// The holder travels with the view; when ListView hands the row back as convertView,
			// the else branch recovers it.
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		if (position < vector.size()) {
			// 未绑定数据
		}
		return convertView;
	}

}
