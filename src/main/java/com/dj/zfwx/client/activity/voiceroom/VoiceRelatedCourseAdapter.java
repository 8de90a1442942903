/*
 * Lists related course names in a BaseAdapter, one title per row. Every title gets the same click
 * listener from the constructor and a tag holding its row position, which lets that one listener
 * tell rows apart. Row views are reused through a ViewHolder.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.CourseRelated;

import java.util.ArrayList;

/**
 * 推荐课程的适配器
 */
@SuppressLint("InflateParams")
public class VoiceRelatedCourseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, so getCount reflects the caller's list at each call.
	 */
	private ArrayList<CourseRelated> vector;
	private static final String TAG = "VoiceRelatedCourseAdapter";
	private View.OnClickListener lectureJumpClickListener;

	public VoiceRelatedCourseAdapter(Context context, ArrayList<CourseRelated> vector, View.OnClickListener lectureJumpClickListener) {
		inflater = LayoutInflater.from(context);
		this.vector = vector;
		this.lectureJumpClickListener = lectureJumpClickListener;
	}

	@Override
	public int getCount() {
		return vector.size();
	}

	/**
	 * No item or id lookup is offered here; a row's position travels in its title view's tag.
	 */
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
		// A new row is inflated only when there is no view to reuse; otherwise its holder comes
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_voicelecture_relatedcourse_view, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			if (vector != null && vector.size() > 0) {
				CourseRelated courseRelated = vector.get(position);
				if (courseRelated != null) {
					holder.titleTextView.setText(courseRelated.name);
					holder.titleTextView.setOnClickListener(lectureJumpClickListener);
					// Stored as a boxed Integer for the shared listener to read.
					holder.titleTextView.setTag(position);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"Exception");
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView titleTextView;
	}
}
