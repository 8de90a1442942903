/*
 * Binds a Vector of Specialty entries to adapter_slide_view rows, one per element, showing
 * specialty_name with a dashed divider under every row except the last. Rows are recycled through
 * a ViewHolder stored as the view tag. A single shared click listener receives each tap and reads
 * the row position from the Integer tag on the row's RelativeLayout.
 */
package com.dj.zfwx.client.activity;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Specialty;

import java.util.Vector;

public class StudySlideAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Kept by reference; getCount reads its current size each time, so edits show after the list
	 * refreshes.
	 */
	Vector<Specialty> vector;
	View.OnClickListener clickListener;

	public StudySlideAdapter(LayoutInflater inflater,
			Vector<Specialty> v, View.OnClickListener clickListener) {
		layoutInflater = inflater;
		vector = v;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return vector.size();
	}

	@Override
	public Object getItem(int position) {
		// No item lookup is available here; listeners resolve rows through the position tag
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_slide_view,
					null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.slide_view_title);
			holder.dashimgView = (ImageView) convertView
					.findViewById(R.id.slide_bom_dashed);

			holder.rel = (RelativeLayout) convertView
					.findViewById(R.id.slide_adapter_rel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions beyond the vector's current size are left unbound and returned as is.
		if (position < vector.size()) {

			// INVISIBLE keeps the divider's space, so the last row stays the same height; every
			// other row must turn it back on because views are reused.
			if (position == vector.size() - 1) {
				holder.dashimgView.setVisibility(View.INVISIBLE);
			} else {
				holder.dashimgView.setVisibility(View.VISIBLE);
			}

			Specialty specialty = vector.get(position);
			holder.titleTextView.setText(specialty.specialty_name);
			holder.titleTextView.setVisibility(View.VISIBLE);
			// Refreshed on every bind, because a reused view's old tag would report the wrong row.
			holder.rel.setTag(position);
			holder.rel.setOnClickListener(clickListener);
		}

		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Holds the looked-up child views so lookups happen once per inflated row.
	 */
	private static class ViewHolder {
		private RelativeLayout rel;
		private TextView titleTextView;
		private ImageView dashimgView;
	}

}
