/*
 * Shows one row per ClassSummary: the class name, a deadline line built from a string resource,
 * and a network image. Each row is made clickable through one shared listener. getView recycles
 * rows through a ViewHolder kept in the view tag. Each row's RelativeLayout carries its position
 * as a tag, so the single click listener can tell which entry was tapped.
 */
package com.dj.zfwx.client.activity.classroom;

import android.annotation.SuppressLint;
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
import com.dj.zfwx.client.bean.ClassSummary;
import com.dj.zfwx.client.util.AndroidUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class ClassInfo1Adapter extends BaseAdapter {

	private Vector<ClassSummary>	vector;
	private LayoutInflater  		layoutInflater;
	private Resources 				resources;
	private View.OnClickListener	detailClickListener;
	/**
	 * Read in getView to pick the row background: 1 removes it, and any other value uses the
	 * default selector drawable.
	 */
	private int  user_info_id;//0 普通用户， 1 代理用户
	
	public ClassInfo1Adapter(Activity activity, Vector<ClassSummary> v, View.OnClickListener clickListener) {
		
		layoutInflater 			= activity.getLayoutInflater();
		resources				= activity.getResources();
		this.vector				= v;
		detailClickListener		= clickListener;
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

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_classinfo1_view,
					null);
			viewHolder                   = new ViewHolder();
			viewHolder.titleTextView     = (TextView) convertView.findViewById(R.id.classinfo_adapter_txt_title);
			viewHolder.timeTextView      = (TextView) convertView.findViewById(R.id.classinfo_adapter_txt_time);
			viewHolder.imgView 	  		 = (ImageView) convertView.findViewById(R.id.classinfo_adapter_imgview);
			viewHolder.rel      		 = (RelativeLayout) convertView.findViewById(R.id.classinfo_adapter_out_rel);
			convertView.setTag(viewHolder);
		} else {
			
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(position < vector.size()){
			
			ClassSummary t	= vector.get(position); 
			viewHolder.titleTextView.setText(t.className);
			
			 // 截止日期

			String deadTime = t.endTime;
			// endTime holds a millisecond count as text. A null or empty value skips formatting
			// and is passed to String.format unchanged, while non-numeric text makes
			// Long.parseLong throw.
			if (deadTime != null && !deadTime.equals("")) {
				
				// A new formatter is built per bind; the pattern gives year-month-day in the
				// device's default time zone.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				deadTime = formatter.format(new Date(Long.parseLong(deadTime)));
			}
			
			viewHolder.timeTextView.setText(String.format(
					resources.getString(R.string.classinfo_course_deadline), deadTime));
			// Builds the full image path by appending the bean's imageUrl to a fixed upload prefix
			// before handing it to AndroidUtil.loadNetImage.
			AndroidUtil.loadNetImage("https://admin.example/upload/classroom/" + t.imageUrl, viewHolder.imgView,
					R.drawable.img_preview);
			
			viewHolder.rel.setBackgroundResource(user_info_id == 1 ? 0 : R.drawable.default_option_select);
			// Storing the position in the tag lets detailClickListener read the clicked entry from
			// v.getTag(). It is reset on every bind because rows are recycled across positions.
			viewHolder.rel.setTag(position);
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
		private TextView			titleTextView;
		private TextView			timeTextView;
		private ImageView			imgView;
		private RelativeLayout      rel;
	}
}
