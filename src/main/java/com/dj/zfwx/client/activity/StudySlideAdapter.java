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

/**
 * Adapter over the caller's Specialty vector. It shares that vector, so the rows follow later
 * changes to it on refresh.
 */
public class StudySlideAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	Vector<Specialty> vector;
	View.OnClickListener clickListener;

	public StudySlideAdapter(LayoutInflater paramLayoutInflater,
			Vector<Specialty> v, View.OnClickListener clickListener) {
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
			localViewHolder = (ViewHolder) paramView.getTag();
		}

		// A position past the vector's end returns the view unbound.
		if (paramInt < vector.size()) {

			// The divider is hidden only on the last row. Both branches are needed because
			// recycled views keep the old visibility.
			if (paramInt == vector.size() - 1) {
				localViewHolder.dashimgView.setVisibility(View.INVISIBLE);
			} else {
				localViewHolder.dashimgView.setVisibility(View.VISIBLE);
			}

			Specialty specialty = vector.get(paramInt);
			localViewHolder.titleTextView.setText(specialty.specialty_name);
			localViewHolder.titleTextView.setVisibility(View.VISIBLE);
			// The row position travels as the tag so the shared listener can find the tapped
			// Specialty.
			localViewHolder.rel.setTag(paramInt);
			localViewHolder.rel.setOnClickListener(clickListener);
		}

		return paramView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are skipped.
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
