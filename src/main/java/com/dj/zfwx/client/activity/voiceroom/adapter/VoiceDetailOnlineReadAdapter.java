/*
 * Binds StudyMember entries to rows with a head image, a name and a time, recycling rows through a
 * ViewHolder kept in the view tag. Each bind first resets the row and then fills it from two sets
 * of fields. Where the second set is not empty, it overrides the first.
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
import com.dj.zfwx.client.bean.StudyMember;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VoiceDetailOnlineReadAdapter extends BaseAdapter {

	private ArrayList<StudyMember> teachers;
	private LayoutInflater mInflater;
	private Context mContext;

	public VoiceDetailOnlineReadAdapter(Context context,
			ArrayList<StudyMember> teachers) {
		this.teachers = teachers;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return teachers.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_voicedetail_online_read, null);
			holder.img_url = (ImageView) view
					.findViewById(R.id.voicelecture_img_head);
			holder.name = (TextView) view.findViewById(R.id.voicelecture_txt_name);
			holder.time = (TextView)view.findViewById(R.id.voicelecture_txt_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		StudyMember teacher = getItem(position);
		if (teacher == null) {
			return view;
		}
		// Cancelling and resetting first keeps a recycled row from showing the previous member's
		// image or text when every field checked below is empty.
		Picasso.with(mContext).cancelRequest(holder.img_url);
		holder.img_url.setImageResource(R.drawable.contract_defult_icon);
		holder.name.setText("");
		holder.time.setText("");
		if (!TextUtils.isEmpty(teacher.photo)) {
			Picasso.with(mContext).load(teacher.photo)
					.placeholder(R.drawable.contract_defult_icon).error(R.drawable.contract_defult_icon)
					.into(holder.img_url);
		}
		if(!TextUtils.isEmpty(teacher.realname )){
			holder.name.setText(teacher.realname);
		}
		if(!TextUtils.isEmpty(teacher.onloadTime)){
			holder.time.setText(teacher.onloadTime);
		}
		// Loading into the same ImageView replaces the photo request above, so headImgUrl wins
		// over photo. For example, photo "a.jpg" with headImgUrl "b.jpg" ends on b.jpg, while an
		// empty headImgUrl leaves the photo load in place.
		if (!TextUtils.isEmpty(teacher.headImgUrl)) {
			Picasso.with(mContext).load(teacher.headImgUrl)
					.placeholder(R.drawable.contract_defult_icon).error(R.drawable.contract_defult_icon)
					.into(holder.img_url);
		}
		// Likewise nickName overrides realname, so realname shows only when nickName is empty.
		if(!TextUtils.isEmpty(teacher.nickName )){
			holder.name.setText(teacher.nickName);
		}
		return view;
	}

	public final class ViewHolder {
		public ImageView img_url;
		public TextView name;
		public TextView time;

	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public StudyMember getItem(int position) {
		// The list is held by reference, and positions outside it throw IndexOutOfBoundsException.
		return teachers.get(position);
	}

}
