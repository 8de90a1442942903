/*
 * Binds each Checkin of a shared list to a row with its real name and time. Row views are
 * recycled, and each is tagged with its position so one click listener serves every row.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Checkin;

import java.util.ArrayList;

/**
 * Rows of the sign-in list: who signed in and when, newest first as the activity keeps them.
 */
public class SignUpNowAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<Checkin> list;
	private View.OnClickListener clickListener;

	public SignUpNowAdapter(LayoutInflater layoutInflater, ArrayList<Checkin> list,
			View.OnClickListener clickListener) {
		this.layoutInflater = layoutInflater;
		// The list is kept by reference, so later changes by the activity show once it calls
		// notifyDataSetChanged.
		this.list = list;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_signupnow_view, null);
		}
		Checkin checkin = list.get(position);
		((TextView) convertView.findViewById(R.id.signup_now_view_name)).setText(checkin.realname);
		((TextView) convertView.findViewById(R.id.signup_now_view_time)).setText(checkin.time);
		// The tag lets the shared listener map the clicked row back to list.get(tag). It is set on
		// every bind because recycled rows move between positions.
		convertView.setTag(position);
		convertView.setOnClickListener(clickListener);
		return convertView;
	}
}
