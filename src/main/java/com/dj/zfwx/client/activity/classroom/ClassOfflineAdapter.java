/*
 * Lists ClassOfflineCourse entries by title and begin time, with each row's outer RelativeLayout
 * clickable through one shared listener. Rows are recycled through a ViewHolder kept in the view
 * tag, and the layout's tag holds the row's position for the listener to read.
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
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ClassOfflineCourse;

import java.util.ArrayList;

public class ClassOfflineAdapter extends BaseAdapter {

	/**
	 * The caller's ArrayList, held by reference, so getCount follows its current size after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ClassOfflineCourse>	vector;
	private LayoutInflater  layoutInflater;
	private Resources 				resources;
	private View.OnClickListener	detailClickListener;
	
	public ClassOfflineAdapter(Activity activity, 
			ArrayList<ClassOfflineCourse> v, View.OnClickListener clickListener) {
		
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_classdetail_offline_view,
					null);
			viewHolder                   = new ViewHolder();
			viewHolder.titleTextView     = (TextView) convertView.findViewById(R.id.classdetail_offline_adapter_txt_title);
			viewHolder.timeTextView      = (TextView) convertView.findViewById(R.id.classdetail_offline_adapter_txt_time);
			viewHolder.rel      		 = (RelativeLayout) convertView.findViewById(R.id.classdetail_offline_adapter_out_rel);
			convertView.setTag(viewHolder);
		} else {
			
			viewHolder = (ViewHolder) convertView.getTag();
		}
		

		// Guards against a position past the current size; a recycled row then keeps its previous
		// text.
		if(position < vector.size()){
			
			ClassOfflineCourse c	= vector.get(position); 
			viewHolder.titleTextView.setText(c.title);
			// beginTimeString is shown as stored, with no date formatting here, unlike the
			// ClassSummary adapters.
			viewHolder.timeTextView.setText(c.beginTimeString);
			
			// The selector background is reapplied on every bind, so every recycled row gets the
			// same pressed-state drawable.
			viewHolder.rel.setBackgroundResource(R.drawable.default_option_select);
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
		private RelativeLayout      rel;
	}
}
