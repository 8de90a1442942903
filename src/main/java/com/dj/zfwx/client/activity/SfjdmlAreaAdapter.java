package com.dj.zfwx.client.activity;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.SfjdmlSearch;

import java.util.List;

/**
 * Shows a list of SfjdmlSearch area entries as rows with an icon and a name. Type 1 gets the
 * level1 icon and any other type gets the level2 icon. Each row's layout is tagged with its
 * position and shares one area click listener. Rows are recycled through a ViewHolder kept in the
 * view tag.
 */
public class SfjdmlAreaAdapter extends BaseAdapter {

	private List<SfjdmlSearch> sfjdAreaList;
	private LayoutInflater layoutInflater;
	private View.OnClickListener areaClickListener;
	
	public SfjdmlAreaAdapter(LayoutInflater layoutInflater, List<SfjdmlSearch> sfjdAreaList, View.OnClickListener areaClickListener) {
		this.layoutInflater = layoutInflater;
		this.sfjdAreaList = sfjdAreaList;
		this.areaClickListener = areaClickListener;
	}
	
	/**
	 * A null observer is skipped, so only non-null observers reach the base class.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public int getCount() {
		// getItem returns null and getItemId returns 0, so entries are reached through the
		// position tags.
		return sfjdAreaList.size();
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
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_sfjdml_arealist, null);
			holder = new ViewHolder();
			holder.iconImageView = (ImageView) convertView.findViewById(R.id.sfjdml_area_icon);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.sfjdml_area_name);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.sfjdml_area_rel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position past the list end returns the recycled row unchanged.
		if (position < sfjdAreaList.size()) {
			
			SfjdmlSearch sfjdSearch = sfjdAreaList.get(position);
			
			// Only type 1 selects the level1 icon, so types 0, 2 or any other value all show
			// level2.
			if(sfjdSearch.type == 1){
				holder.iconImageView.setImageResource(R.drawable.sfjdml_icon_area_level1);
			}else{
				holder.iconImageView.setImageResource(R.drawable.sfjdml_icon_area_level2);
			}
			
			holder.titleTextView.setText(sfjdSearch.fullname);            //区域名称
			// The tag tells the shared area listener which entry was clicked.
			holder.contentLayout.setTag(Integer.valueOf(position));
			holder.contentLayout.setOnClickListener(areaClickListener);
		}
		return convertView;
	}
	
	/**
	 * Caches the three child views of one inflated row.
	 */
	private static class ViewHolder {
		private ImageView iconImageView;
		private TextView titleTextView;
		private RelativeLayout contentLayout;
	}

}
