/*
 * Feeds a list view with LikeMember rows, each showing an avatar, the real name and the onloadTime
 * text in the adapter_voiceroom_online_read row layout. The list given to the constructor is held
 * by reference, so getCount and getItem read it live and changes show only after
 * notifyDataSetChanged. getView reuses recycled rows through the ViewHolder stored in each row's
 * tag.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.LikeMember;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 听课页面获取当前用户已经点赞的用户
 */
public class LikeListAdapter extends BaseAdapter {

	/**
	 * Must be non-null: getCount calls size() on it with no check.
	 */
	private ArrayList<LikeMember> teachers;
	private LayoutInflater mInflater;
	private Context mContext;
	public LikeListAdapter(Context context, ArrayList<LikeMember> teachers) {
		this.teachers = teachers;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return teachers.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the layout_* attributes on the row's root element are
			// not applied.
			convertView = mInflater.inflate(R.layout.adapter_voiceroom_online_read, null);
			holder.img_url = (ImageView) convertView.findViewById(R.id.voicelecture_img_head);
			holder.name = (TextView) convertView.findViewById(R.id.voicelecture_txt_name);
			holder.time=(TextView) convertView.findViewById(R.id.voicelecture_txt_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LikeMember temp = getItem(position);
		// Picasso loads an image only when a photo URL is set; the same default icon serves as
		// placeholder and error image.
		if (!TextUtils.isEmpty(temp.photo)) {
			Picasso.with(mContext).load(temp.photo)
					.placeholder(R.drawable.contract_defult_icon).error(R.drawable.contract_defult_icon).into(holder.img_url);
		} else {
			// Cancelling matters for a recycled row: a load still running for the row's previous
			// item would otherwise replace the default icon.
			Picasso.with(mContext).cancelRequest(holder.img_url);
			holder.img_url.setImageResource(R.drawable.contract_defult_icon);
		}
		holder.name.setText(temp.realname);
		holder.time.setText(temp.onloadTime);
		return convertView;
	}

	@Override
	public LikeMember getItem(int position) {
		return teachers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}

	public final class ViewHolder {
		public ImageView img_url;
		public TextView name;
		public TextView time;
	}
}
