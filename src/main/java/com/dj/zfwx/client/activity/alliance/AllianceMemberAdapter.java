/*
 * Binds a Vector of alliance member records into list rows, one inflated row layout per member.
 * getView reuses rows through a ViewHolder kept in the row's tag. It fills in name, profession,
 * position, city and a network head image, then wires the two click listeners the caller supplied.
 * Each clickable view carries its row position as its tag, so the listeners can read the position
 * back from the clicked view and find the member in the same Vector.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.AllianceLsMember;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

@SuppressLint("InflateParams")
public class AllianceMemberAdapter extends BaseAdapter {
	private static final String TAG = "AllianceMemberAdapter";
	private LayoutInflater inflater;
	/**
	 * Held by reference from the caller; getCount and getView read it live, so changes the caller
	 * makes show after a notifyDataSetChanged.
	 */
	private Vector<AllianceLsMember> vector;
	private View.OnClickListener memberDetailClickListener;
	private View.OnClickListener appointClickListener;

	public AllianceMemberAdapter(Context context, Vector<AllianceLsMember> vector,
								 View.OnClickListener memberDetailClickListener, View.OnClickListener appointClickListener) {
		this.inflater = LayoutInflater.from(context);
		this.vector = vector;
		this.memberDetailClickListener = memberDetailClickListener;
		this.appointClickListener = appointClickListener;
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
		// A row is inflated only when no recycled view is offered; the holder caches the lookups
		// so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_alliance_ls_member, null);
			viewHolder = new ViewHolder();
			viewHolder.nameTextView = (TextView)convertView.findViewById(R.id.alliance_ls_member_txt_name);
			viewHolder.professionTextView = (TextView)convertView.findViewById(R.id.alliance_ls_member_txt_profession);
			viewHolder.positionTextView = (TextView)convertView.findViewById(R.id.alliance_ls_member_txt_position);
			viewHolder.addressTextView = (TextView)convertView.findViewById(R.id.alliance_ls_member_txt_address);
			viewHolder.imgMember = (ImageView)convertView.findViewById(R.id.alliance_ls_member_img_headicon);
			viewHolder.imgAppoint = (ImageView)convertView.findViewById(R.id.alliance_ls_member_img_appoint);
			viewHolder.imgLine = (ImageView)convertView.findViewById(R.id.alliance_ls_member_select_view_line);
			viewHolder.select_out_rel = (RelativeLayout)convertView.findViewById(R.id.alliance_ls_member_select_out_rel);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding, for example from a null pic field, is only logged, and the
		// row keeps what its views already show, which for a recycled row is the previous member's
		// data.
		try {
			if(vector!=null&&vector.size()>0){
				AllianceLsMember allianceLsMember = vector.get(position);
				if(allianceLsMember!=null){
					viewHolder.nameTextView.setText(allianceLsMember.name);
					viewHolder.professionTextView.setText(allianceLsMember.professional);
					viewHolder.positionTextView.setText(allianceLsMember.position);
					viewHolder.addressTextView.setText(allianceLsMember.city);
					AndroidUtil.loadNetImage(allianceLsMember.pic.trim(), viewHolder.imgMember, R.drawable.img_preview);

					// The tag is reset on every bind, so a recycled row reports its current
					// position, not the one it was first bound to.
					viewHolder.select_out_rel.setOnClickListener(memberDetailClickListener);
					viewHolder.select_out_rel.setTag(position);

					viewHolder.imgAppoint.setOnClickListener(appointClickListener);
					viewHolder.imgAppoint.setTag(position);

					// The divider is shown on every bound row, including the last; the else branch
					// hides it only when the Vector is empty.
					viewHolder.imgLine.setVisibility(View.VISIBLE);
				}
			}else{
				viewHolder.imgLine.setVisibility(View.INVISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView nameTextView;
		private TextView professionTextView;
		private TextView positionTextView;
		private ImageView imgMember;
		private TextView addressTextView;
		private ImageView imgAppoint;
		private ImageView imgLine;
		private RelativeLayout select_out_rel;
	}
}
