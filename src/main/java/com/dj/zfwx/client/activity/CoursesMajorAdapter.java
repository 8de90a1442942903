/*
 * Shows courses two to a list row. The row count is the course count divided by two and rounded
 * up, and row p binds course 2p on the left and 2p+1 on the right. Each half carries its course
 * index as its view tag for the one shared click listener. When no right course exists, that half
 * is hidden and its listener is cleared. Child views are cached per row through a ViewHolder.
 */
package com.dj.zfwx.client.activity;

import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

public class CoursesMajorAdapter extends BaseAdapter {
	private static final String TAG = "CoursesMajorAdapter";
	
	private Vector<Course> vector ;
	private LayoutInflater inflater ;
	
	/**
	 * Courses per row, used both to count rows and to map a row to course indices.
	 */
	private final int ROW_NUM = 2;//每行条目数
	
	private View.OnClickListener clickListener;

	public CoursesMajorAdapter(LayoutInflater inflater, Vector<Course> vector,  
			View.OnClickListener clickListener) {
		this.inflater = inflater;
		this.vector = vector;
		this.clickListener = clickListener;
	}
	
	/**
	 * Returns null for an index past the end or for a null vector, which lets the right half of
	 * the last row detect that it is empty.
	 */
	private Course getDataByIndex(int index) {
		Course course = null;
		if (vector != null && vector.size() > index) {
			course = vector.get(index);
		} 
		
		return course;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (vector != null) {
			// Locking the Vector blocks its own synchronized methods, so its size cannot change
			// between the division and the remainder check. For example, 5 courses give 2 + 1 = 3
			// rows.
			synchronized (vector) {
				count = (vector.size() / ROW_NUM); 
				if (vector.size() % ROW_NUM != 0) {
					count += 1; 
				}
			} 
		}
		
		return count;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_courses_major_view, null);
			holder = new ViewHolder(); 
			holder.titleLeftTextView = (TextView) convertView.findViewById(R.id.select_view_left_title);
			holder.titleRightTextView = (TextView) convertView.findViewById(R.id.select_view_right_title);
			holder.imgLeftView = (ImageView) convertView.findViewById(R.id.select_view_left_imgview);
			holder.imgRightView = (ImageView) convertView.findViewById(R.id.select_view_right_imgview);
			holder.left_LinearLayout = (LinearLayout) convertView.findViewById(R.id.select_left_lin);
			holder.right_LinearLayout = (LinearLayout) convertView.findViewById(R.id.select_right_lin);

			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			if (vector != null && vector.size() > 0) {
				//左侧
				int gIndex = position * ROW_NUM;
				// Row 2 covers indices 4 and 5.
				Course course = getDataByIndex(gIndex);
				if (course != null) {
					holder.titleLeftTextView.setText(course.name);
					// A course with a null img shows the placeholder instead of loading from the
					// network.
					if (course.img != null) {
						AndroidUtil.loadNetImage("https://www.lecturehub.example"+course.img.trim(), 
								holder.imgLeftView, R.drawable.img_preview);
					} else {
						holder.imgLeftView.setImageResource(R.drawable.img_preview);
					}
					
					//setTag
					holder.left_LinearLayout.setOnClickListener(clickListener);
					// The tag is the index in vector, not the row position, so the listener can
					// read the course directly.
					holder.left_LinearLayout.setTag(gIndex);
				}
				
				//右侧
				gIndex += 1;
				course = getDataByIndex(gIndex);
				if (course != null) {
					holder.right_LinearLayout.setVisibility(View.VISIBLE);
					holder.titleRightTextView.setText(course.name);
					if (course.img != null) {
						AndroidUtil.loadNetImage("https://www.lecturehub.example"+course.img.trim(), 
								holder.imgRightView, R.drawable.img_preview);
					} else {
						holder.imgRightView.setImageResource(R.drawable.img_preview);
					}
					
					//setTag
					holder.right_LinearLayout.setOnClickListener(clickListener);
					holder.right_LinearLayout.setTag(gIndex);
				} else {
					// INVISIBLE keeps the right half's space in the layout. Clearing the listener
					// and tag stops a recycled row from reporting the index of an earlier course.
					holder.right_LinearLayout.setVisibility(View.INVISIBLE);
					
					holder.right_LinearLayout.setOnClickListener(null);
					holder.right_LinearLayout.setTag(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}

		return convertView;
	}

	/**
	 * Cached child views of one two-course row, stored as that row's tag by getView.
	 */
	private static class ViewHolder { 
		 
		private TextView titleLeftTextView ;
		private TextView titleRightTextView ;

		private ImageView imgLeftView ;
		private ImageView imgRightView ;
		
		private LinearLayout left_LinearLayout ;
		private LinearLayout right_LinearLayout ;
		
	}

	/**
	 * Passes only non-null observers to the base class, whose observable rejects null with an
	 * exception.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
