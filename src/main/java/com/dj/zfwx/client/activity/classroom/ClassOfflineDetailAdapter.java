/*
 * Binds ClassOfflineCourse sessions into rows of three MyTextView fields (title, begin time and
 * teacher name) inside a RelativeLayout that carries the row position as its tag. The list belongs
 * to the caller and is read live by getCount. Rows are recycled through a ViewHolder stored in the
 * view tag.
 */
package com.dj.zfwx.client.activity.classroom;

import android.app.Activity;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ClassOfflineCourse;
import com.dj.zfwx.client.view.MyTextView;

import java.util.ArrayList;

public class ClassOfflineDetailAdapter extends BaseAdapter {

	private ArrayList<ClassOfflineCourse> vector;
	private LayoutInflater layoutInflater;
	private Resources resources;
	private View.OnClickListener detailClickListener;

	public ClassOfflineDetailAdapter(Activity activity, ArrayList<ClassOfflineCourse> v, View.OnClickListener clickListener) {

		layoutInflater = activity.getLayoutInflater();
		resources = activity.getResources();
		this.vector = v;
		detailClickListener = clickListener;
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

		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with a null root drops the root's layout parameters.
			// ClassOfflineDetailActivity also calls getView with a null convertView to measure
			// each row.
			convertView = layoutInflater.inflate(R.layout.adapter_classdetail_offlinedetail_view, null);
			viewHolder = new ViewHolder();
			viewHolder.teacherTextView = (MyTextView) convertView.findViewById(R.id.classdetail_offlinedetail_txt_teach);
			viewHolder.titleTextView = (MyTextView) convertView.findViewById(R.id.classdetail_offlinedetail_txt_title);
			viewHolder.timeTextView = (MyTextView) convertView.findViewById(R.id.classdetail_offlinedetail_txt_time);
			viewHolder.rel = (RelativeLayout) convertView.findViewById(R.id.classdetail_offlinedetail_adapter_out_rel);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Guards against a position past the current size; a recycled row then keeps its previous
		// text.
		if (position < vector.size()) {

			ClassOfflineCourse c = vector.get(position);
			viewHolder.titleTextView.setText(c.title);
			viewHolder.timeTextView.setText(c.beginTimeString);
			// All three text fields are set on each bind, so a recycled row never shows the
			// previous session's teacher or time.
			viewHolder.teacherTextView.setText(c.teacherName);

			viewHolder.rel.setTag(position);
			// ClassOfflineDetailActivity passes a null listener, so there no click handler is
			// attached. A non-null listener would read the position from the tag.
			viewHolder.rel.setOnClickListener(detailClickListener);
		}

		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

		// A null observer is skipped, since the base observable would throw for it.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	private static class ViewHolder {

		private MyTextView titleTextView;
		private MyTextView timeTextView;
		private MyTextView teacherTextView;
		private RelativeLayout rel;
	}
}
