/*
 * Shows one text row per CategoryOne with its catName, reusing rows through a ViewHolder stored as
 * the tag.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.CategoryOne;

import java.util.List;

public class LeftMenuFirstListViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Must not be null, because getCount, getItem and getView use it without a check.
	 */
	private List<CategoryOne> mDataItems;

	public LeftMenuFirstListViewAdapter(Context context,
			List<CategoryOne> items) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDataItems = items;
	}

	@Override
	public int getCount() {
		return mDataItems.size();
	}

	@Override
	public CategoryOne getItem(int position) {
		return mDataItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Because the row is inflated with a null root, the layout_ attributes on its root
			// view are ignored and the list supplies default params.
			convertView = mInflater.inflate(
					R.layout.adapter_market_classify_left_menu, null);
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.tv_classify_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads the list directly instead of calling getItem; both return the same element.
		holder.mTextView.setText(mDataItems.get(position).catName);

		return convertView;

	}

	public final class ViewHolder {

		public TextView mTextView;
	}
}
