/*
 * Shows a list of SfjdmlSearch results as rows with full name, intro, address and contact phone.
 * Each row's content layout is tagged with its position and shares one detail listener.
 * setViewCount formats a count string or clears it, and while it is non-empty the first row shows
 * a header label. setContentKeywords stores a non-empty keyword or null.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.SfjdmlSearch;

import java.util.List;

public class SfjdmlAdapter extends BaseAdapter {

	/**
	 * Null when unset or cleared by an empty value.
	 */
	private String keywords = null;
	private List<SfjdmlSearch> sfjdSearchList;
	private LayoutInflater layoutInflater;
	private View.OnClickListener detailClickListener;
	/**
	 * Starts as "", and both "" and null hide the header row.
	 */
	private String count = "";

	public SfjdmlAdapter(LayoutInflater layoutInflater, List<SfjdmlSearch> sfjdSearchList, View.OnClickListener detailClickListener) {
		this.layoutInflater = layoutInflater;
		this.sfjdSearchList = sfjdSearchList;
		this.detailClickListener = detailClickListener;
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
		return sfjdSearchList.size();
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
			convertView = layoutInflater.inflate(R.layout.adapter_sfjdml_resultlist, null);
			holder = new ViewHolder();
			holder.countTextView = (TextView) convertView.findViewById(R.id.adapter_sfjdml_orglist_count_txt);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.adapter_sfjdml_orglist_content_txt);
			holder.introTextView = (TextView) convertView.findViewById(R.id.adapter_sfjdml_orglist_intro_txt);
			holder.addressTextView = (TextView) convertView.findViewById(R.id.adapter_sfjdml_orglist_address_txt);
			holder.telTextView = (TextView) convertView.findViewById(R.id.adapter_sfjdml_orglist_tel_txt);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_sfjdml_orglist_content_rel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position past the list end keeps the recycled row's old content and returns it as is.
		if (position < sfjdSearchList.size()) {
			SfjdmlSearch sfjdSearch = sfjdSearchList.get(position);
			
			// Only position 0 can show the header, with a fixed label; the count string is only
			// tested for emptiness here.
			if (position == 0 && count != null && count.length() > 0) {
				holder.countTextView.setVisibility(View.VISIBLE);
				holder.countTextView.setText("最近鉴定机构:");
			} else {
				holder.countTextView.setVisibility(View.GONE);
			}

			String contents = sfjdSearch.fullname;//标题
			if (keywords != null) {
				int index = contents.indexOf(keywords);
				
				if (index == -1) {
					holder.titleTextView.setText(sfjdSearch.fullname);
				} else {
					holder.titleTextView.setText(sfjdSearch.fullname);
				}
			} else {
				holder.titleTextView.setText(sfjdSearch.fullname);
			}
			String intro = sfjdSearch.intro;
			String address = sfjdSearch.addr;
			String tel = sfjdSearch.contactTel;
			holder.introTextView.setText(intro);
			holder.addressTextView.setText(address);
			holder.telTextView.setText(tel);
			// The position tag lets the shared detail listener find the clicked result.
			holder.contentLayout.setTag(Integer.valueOf(position));
			holder.contentLayout.setOnClickListener(detailClickListener);
		}
		return convertView;
	}

	/**
	 * Empty or null input clears the keyword to null.
	 */
	public void setContentKeywords(String keywords) {
		if (keywords != null && keywords.length() > 0) {
			this.keywords = keywords;
		} else {
			this.keywords = null;
		}
	}
	
	//**传递数量显示 **//
	public void setViewCount(Activity context ,String count){
		if (count != null && count.length() > 0) {
			
			// count is inserted into the law_count_txt format, and context is used only to read
			// that resource.
			this.count= String.format(context.getResources().getString(R.string.law_count_txt), count);
		} else {
			this.count= null;
		}
	}

	private static class ViewHolder {
		private TextView countTextView;
		private TextView titleTextView;
		private TextView introTextView;
		private TextView addressTextView;
		private TextView telTextView;
		private RelativeLayout contentLayout;
	}
}
