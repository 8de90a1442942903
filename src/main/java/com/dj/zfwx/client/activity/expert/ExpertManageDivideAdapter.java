/*
 * Binds a Vector of ExpertManageDivide records to list rows that each show the record's goodsName,
 * and wires every row's layout to the one detailClickListener given by the caller.
 */
package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ExpertManageDivide;

import java.util.Vector;

public class ExpertManageDivideAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private View.OnClickListener detailClickListener;
	/**
	 * Held by reference from the caller; getCount and getView read it directly.
	 */
	private Vector<ExpertManageDivide> vector;
	private static final String TAG = "ExpertManageDivideAdapter";
	
	public ExpertManageDivideAdapter(Context context,Vector<ExpertManageDivide> vector,View.OnClickListener detailClickListener) {
		this.inflater = LayoutInflater.from(context);
		this.vector = vector;
		this.detailClickListener = detailClickListener;
	}
	
	@Override
	public int getCount() {
		return vector.size();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row inflates the layout and stores a ViewHolder as its tag; a recycled row reuses
		// it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_expert_manage_divide, null);
			viewHolder = new ViewHolder();
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.adapter_manage_divide_txt_title);
			viewHolder.allRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_manage_divide_title_rel);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		} 
		try {
			// An empty vector leaves the row unbound. Any exception while binding is printed and
			// logged, and the view is returned as it is.
			if(vector != null && vector.size() > 0){
				ExpertManageDivide divide = vector.get(position);
				viewHolder.titleTextView.setText(divide.goodsName);
				// The same listener is attached to every row on each bind.
				viewHolder.allRelativeLayout.setOnClickListener(detailClickListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		return convertView;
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
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
	private static class ViewHolder{
		private TextView titleTextView;
		private RelativeLayout allRelativeLayout;
	}
}
