/*
 * Binds a Vector of SpecialtyClass entries to rows of the adapter_slide_view layout, one row per
 * element, showing each className with a dashed divider under every row except the last. Clicks on
 * any row go to one shared listener, which identifies the row by the Integer position stored as
 * the tag of the row's RelativeLayout. Row views are recycled through a ViewHolder kept as the
 * convertView tag.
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

import com.dj.zfwx.client.bean.SpecialtyClass;

import java.util.Vector;

public class StudyClassSlideAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, not copied; getCount reads its size on every call, so changes to the
	 * vector appear once the list is told to refresh.
	 */
	Vector<SpecialtyClass> vector;
	View.OnClickListener clickListener;

	public StudyClassSlideAdapter(LayoutInflater inflater,
			Vector<SpecialtyClass> v, View.OnClickListener clickListener) {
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
			// 当界面数据被加载时，当用户屏幕重新向上或向下滑动时，判断该item是否已生成，如果没有生成
			// 则用下面的映射文件自动生成一个对象，如果已经生成以后不需要滑动的时候重新生成一遍，提高效率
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
			// 如果已生成item对象，则直接取出再利用不必要重新生成，提高了效率
			holder = (ViewHolder) convertView.getTag();
		}

		// Only binds positions still inside the vector; otherwise the view is returned showing
		// whatever it held before.
		if (position < vector.size()) {

			// The last row hides the divider with INVISIBLE, so it still takes up its space; with
			// 3 items, position 2 hides it and positions 0 and 1 show it.
			if (position == vector.size() - 1) {
				holder.dashimgView.setVisibility(View.INVISIBLE);
			} else {
				// Reset explicitly because a recycled view may come from the last row, where the
				// divider was hidden.
				holder.dashimgView.setVisibility(View.VISIBLE);
			}

			SpecialtyClass specialtyClass = vector.get(position);
			holder.titleTextView.setText(specialtyClass.className);
			holder.titleTextView.setVisibility(View.VISIBLE);

			// Set on every bind because recycled views move between positions, and the shared
			// listener reads this tag to know which row was tapped.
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
	 * Caches the three child views so findViewById runs only when a row is first inflated.
	 */
	private static class ViewHolder {
		private RelativeLayout rel;
		private TextView titleTextView;
		private ImageView dashimgView;
	}

}
