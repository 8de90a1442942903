/*
 * Feeds a list with one row per OfflineSummary in the caller's Vector, showing only its name. Rows
 * are inflated once and then recycled, with the title TextView cached in a ViewHolder that is
 * stored as the view's tag.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineSummary;

import java.util.Vector;

public class ApplyTitleChooseAdapter extends BaseAdapter {

	private Vector<OfflineSummary>	vector;
	private LayoutInflater  layoutInflater;
	private View.OnClickListener	detailClickListener;
	
	public ApplyTitleChooseAdapter(Activity activity, Vector<OfflineSummary> v, View.OnClickListener clickListener) {
		
		layoutInflater 			= activity.getLayoutInflater();
		// The Vector is kept by reference, so the caller changes it and then calls
		// notifyDataSetChanged; getCount reads its current size each time.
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
		// A null convertView means there is no row to recycle. The layout is inflated with a null
		// root (hence the lint suppression), the title is looked up once, and the holder is
		// stashed in the tag for reuse.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_apply_title_choose,
					null);
			viewHolder                   = new ViewHolder();
			viewHolder.titleTextView     = (TextView) convertView.findViewById(R.id.apply_title_choose_txt_title);
			convertView.setTag(viewHolder);
		} else {
			
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Guards against a position past the current size. In that case a recycled row keeps
		// whatever title it last showed.
		if(position < vector.size()){
			
			OfflineSummary t	= vector.get(position); 
			viewHolder.titleTextView.setText(t.name);
		}
		
		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

		// DataSetObservable throws IllegalArgumentException for a null observer, so a null is
		// ignored here instead.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
	private static class ViewHolder {

		private TextView			titleTextView;
	}
}
