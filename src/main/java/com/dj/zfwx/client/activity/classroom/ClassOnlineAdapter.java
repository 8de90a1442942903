/*
 * Binds a list of online courses to list rows, and each row keeps its child views in a ViewHolder
 * stored as the row's tag so recycled rows skip the view lookups. Each row shows the course name,
 * the teacher and a network image. Clicks on a row's outer layout go to the listener passed to the
 * constructor, and that layout's tag holds the row position so the listener can find the course.
 */
package com.dj.zfwx.client.activity.classroom;

import android.app.Activity;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ClassOnlineCourse;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;

public class ClassOnlineAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Resources resources;
	/**
	 * Stored by reference, so later changes made by the caller to this list show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ClassOnlineCourse> vector;
	private View.OnClickListener detailClickListener;

	public ClassOnlineAdapter(Activity context,
			ArrayList<ClassOnlineCourse> vector,
			View.OnClickListener detailClickListener) {
		layoutInflater = context.getLayoutInflater();
		resources = context.getResources();
		this.vector = vector;
		this.detailClickListener = detailClickListener;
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

	/**
	 * A null convertView means a new row, so it is inflated and its views are cached in a holder.
	 * A recycled row brings its holder back through getTag instead.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.adapter_classdetail_online_view, null);
			viewHolder = new ViewHolder();
			viewHolder.titleTextView = (TextView) convertView
					.findViewById(R.id.classdetail_online_adapter_txt_title);

			viewHolder.teacherTextView = (TextView) convertView
					.findViewById(R.id.classdetail_online_adapter_txt_teacher);
			viewHolder.imgView = (ImageView) convertView
					.findViewById(R.id.classdetail_online_adapter_imgview);
			viewHolder.rel = (RelativeLayout) convertView
					.findViewById(R.id.classdetail_online_adapter_out_rel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows at or past the end of the list are returned without any data bound to them.
		if (position < vector.size()) {

			ClassOnlineCourse classOnlineCourse = vector.get(position);
			viewHolder.titleTextView.setText(classOnlineCourse.course_name);
			viewHolder.teacherTextView.setText(classOnlineCourse.teacher_name);
			// The image path is appended to a fixed prefix. If the result contains commas, only
			// the part before the first comma is used: an image_url of "/a.jpg,/b.jpg" loads the
			// prefix plus "/a.jpg".
			String url = "https://admin.lawclass.example" + classOnlineCourse.image_url;
			if (url.split(",").length > 1) {
				url = url.split(",")[0];
			}
			AndroidUtil.loadNetImage(url, viewHolder.imgView,
					R.drawable.img_preview);
			viewHolder.rel.setBackgroundResource(R.drawable.default_option_select);
			// getItem gives no data, so the click listener reads this tag to find which course the
			// row shows.
			viewHolder.rel.setTag(position);
			viewHolder.rel.setOnClickListener(detailClickListener);

		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView titleTextView;
		private TextView teacherTextView;
		private ImageView imgView;
		private RelativeLayout rel;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

		// The base observable rejects a null observer, so a null is ignored here instead of
		// reaching super.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
