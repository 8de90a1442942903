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

/**
 * Adapter over the caller's SpecialtyClass vector. It holds that same vector, so the count and the
 * rows follow any later change to it once the list is refreshed.
 */
public class StudyClassSlideAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	Vector<SpecialtyClass> vector;
	View.OnClickListener clickListener;

	public StudyClassSlideAdapter(LayoutInflater paramLayoutInflater,
			Vector<SpecialtyClass> v, View.OnClickListener clickListener) {
		layoutInflater = paramLayoutInflater;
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
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup arg2) {
		ViewHolder localViewHolder;
		if (paramView == null) {
			// 当界面数据被加载时，当用户屏幕重新向上或向下滑动时，判断该item是否已生成，如果没有生成
			// 则用下面的映射文件自动生成一个对象，如果已经生成以后不需要滑动的时候重新生成一遍，提高效率
			paramView = layoutInflater.inflate(R.layout.adapter_slide_view,
					null);
			localViewHolder = new ViewHolder();
			localViewHolder.titleTextView = (TextView) paramView
					.findViewById(R.id.slide_view_title);
			localViewHolder.dashimgView = (ImageView) paramView
					.findViewById(R.id.slide_bom_dashed);

			localViewHolder.rel = (RelativeLayout) paramView
					.findViewById(R.id.slide_adapter_rel);
			paramView.setTag(localViewHolder);
		} else {
			// 如果已生成item对象，则直接取出再利用不必要重新生成，提高了效率
			localViewHolder = (ViewHolder) paramView.getTag();
		}

		// A position past the vector's end gets the inflated or recycled view back without
		// rebinding.
		if (paramInt < vector.size()) {

			// The dashed divider is hidden only under the last row. It is set both ways because a
			// recycled view keeps the visibility from its previous row.
			if (paramInt == vector.size() - 1) {
				localViewHolder.dashimgView.setVisibility(View.INVISIBLE);
			} else {
				localViewHolder.dashimgView.setVisibility(View.VISIBLE);
			}

			SpecialtyClass specialtyClass = vector.get(paramInt);
			localViewHolder.titleTextView.setText(specialtyClass.className);
			localViewHolder.titleTextView.setVisibility(View.VISIBLE);

			// The row position is stored as an Integer tag so the one shared click listener can
			// tell which row was tapped.
			localViewHolder.rel.setTag(paramInt);
			localViewHolder.rel.setOnClickListener(clickListener);
		}

		return paramView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	private static class ViewHolder {
		private RelativeLayout rel;
		private TextView titleTextView;
		private ImageView dashimgView;
	}

}
