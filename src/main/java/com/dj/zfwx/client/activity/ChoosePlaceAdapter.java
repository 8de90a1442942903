/*
 * Shows one level of places as rows of names. It reads the same List the activity edits, so
 * notifyDataSetChanged picks up those changes. Each name view carries its row position as a tag
 * for the shared click listener, and the divider is hidden on the last row.
 */
package com.dj.zfwx.client.activity;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.bean.GroupSub;

import java.util.List;

public class ChoosePlaceAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	List<GroupSub> groupList = null;
	View.OnClickListener clickListener = null;

	public ChoosePlaceAdapter(LayoutInflater layoutInflater,
			List<GroupSub> groupList, View.OnClickListener clickListener) {
		this.layoutInflater = layoutInflater;
		this.groupList = groupList;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return this.groupList.size();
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
		ViewHolder vViewHolder = null;

		if (null == convertView) {
			convertView = this.layoutInflater.inflate(
					R.layout.adapter_place_view, null);
			vViewHolder = new ViewHolder();
			vViewHolder.titleTextView = (TextView) convertView
					.findViewById(R.id.adapter_place_view_name);
			vViewHolder.lineImageView = (ImageView) convertView
					.findViewById(R.id.adapter_place_view_line);

			convertView.setTag(vViewHolder);
		} else {
			vViewHolder = (ViewHolder) convertView.getTag();
		}
		// Skips binding if the position is past the end of the list.
		if (position < this.groupList.size()) {
			GroupSub groupSub = this.groupList.get(position);
			// Hides the divider only on the last row, so no line trails the list.
			vViewHolder.lineImageView
					.setVisibility(position == getCount() - 1 ? View.INVISIBLE
							: View.VISIBLE);
			// The tag is the boxed position; the listener parses it back through toString.
			vViewHolder.titleTextView.setTag(position);
			vViewHolder.titleTextView.setText(groupSub.name);

			vViewHolder.titleTextView.setOnClickListener(this.clickListener);

		}
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Ignores null observers instead of passing them to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	private static class ViewHolder {
		private TextView titleTextView;
		private ImageView lineImageView;
	}

}
