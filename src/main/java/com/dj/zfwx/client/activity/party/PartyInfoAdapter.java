/*
 * Renders OfflineSummary rows from a shared vector into adapter_partyinfo_view: a title, a date
 * line, and an icon plus label chosen by the item's status string ("0", "1", "2", "4") and its
 * type. Whether the viewer is a seller is worked out from MyApplication's role and login state
 * when position 0 is bound, then cached in user_info_id for later rows. That flag switches the
 * spread/reward text, the row background and which layouts respond to clicks. Every clickable area
 * gets the row position as its tag and one of four caller-supplied listeners, which map the
 * position back to the vector.
 */
package com.dj.zfwx.client.activity.party;

import android.app.Activity;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineSummary;
import com.dj.zfwx.client.util.MyApplication;

import java.util.Vector;

public class PartyInfoAdapter extends BaseAdapter{
	
	private LayoutInflater layoutInflater;
	private Resources resources;
	private boolean isTurn;
	/**
	 * Computed in getView at position 0 rather than passed in: 1 for a logged-in ROLE_SALESMAN,
	 * otherwise 0.
	 */
	private int user_info_id;//0：分享者   1：发布者   
	private Vector<OfflineSummary> vector;
	private View.OnClickListener detailClickListener;	
	private View.OnClickListener shareClickListener;
	private View.OnClickListener classClickListener;
	private View.OnClickListener signSubmitShareClickListener;
	
	private static class ViewHolder {
		private TextView titleTextView;
		private TextView spreadTextView;
		private TextView timeTextView;
		private TextView commonTextView;			
		private ImageView imgView;
		private ImageView commonImageView;
		private LinearLayout statueLayout;
		private LinearLayout commonLayout;
		private RelativeLayout rel;
	}
	
	/**
	 * clickListener is stored as detailClickListener, which handles taps on the whole row.
	 */
	public PartyInfoAdapter(Activity aActivity,
			Vector<OfflineSummary> vector2,View.OnClickListener clickListener,View.OnClickListener shareClickListener,View.OnClickListener classClickListener,View.OnClickListener signSubmitShareClickListener) {
		layoutInflater = aActivity.getLayoutInflater();
		resources=aActivity.getResources();
		this.vector=vector2;
		this.detailClickListener=clickListener;		
		this.shareClickListener=shareClickListener;
		this.classClickListener=classClickListener;
		this.signSubmitShareClickListener=signSubmitShareClickListener;

	}

	@Override
	public int getCount() {
		return vector.size();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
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
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_partyinfo_view, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.partyinfo_view_title);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.partyinfo_view_time);
			holder.spreadTextView = (TextView) convertView.findViewById(R.id.partyinfo_view_reward_spread);
			holder.commonTextView = (TextView) convertView.findViewById(R.id.partyinfo_view_commen_txt);	
			holder.commonImageView = (ImageView) convertView.findViewById(R.id.party_view_commen_img);	
			holder.imgView = (ImageView) convertView.findViewById(R.id.partyinfo_bom_dashed);
			holder.rel = (RelativeLayout) convertView.findViewById(R.id.partyinfo_adapter_rel);
			holder.statueLayout = (LinearLayout) convertView.findViewById(R.id.partyinfo_view_statue_lin);
			holder.commonLayout = (LinearLayout) convertView.findViewById(R.id.partyinfo_view_common_lin);
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		
		//标记身份
		if(position==0)
		{
			final String role = MyApplication.getInstance().getRole();
			user_info_id=((role != null && role.equals("ROLE_SALESMAN"))&&MyApplication.getInstance().isLogin()) ? 1 : 0;
		}
		
		if (position < vector.size()) {
			/*** 构造这个对象.*/
			OfflineSummary offlineSummary = vector.get(position);
			// 标题
			holder.titleTextView.setText(offlineSummary.name);
			
			//(user_info_id == 1)为卖家
			holder.spreadTextView.setText((user_info_id == 1) ? R.string.signInfo_spread : R.string.signInfo_reward);
			// Both times are cut at the first space, so a value holding a date and a clock part
			// keeps only the part before the space; a value with no space is kept whole. Both
			// fields must be non-null.
			String time = offlineSummary.time, createTime = offlineSummary.create_time;;
			String[] timeArr = time.split(" ");
			
			if (timeArr.length > 1)
				time = time.substring(0, time.indexOf(" "));
			String[] timeArrCreate = createTime.split(" ");

			if (timeArrCreate.length > 1)
				createTime = createTime.substring(0, createTime.indexOf(" "));
			// 更改图标，文本
			if (offlineSummary.status.equals("0"))// 报名中
			{
				// 时间
				holder.timeTextView.setText(resources
						.getString(R.string.signInfo_time_start)
						+ time);
				holder.commonImageView.setImageResource(R.drawable.party_join_icon);// 图标
				// The label has three outcomes: not signed up shows the join text, and signed up
				// shows the payed text or the pay text depending on payed.
				holder.commonTextView
						.setText(offlineSummary.signedup ? R.string.signInfo_pay
								: R.string.signInfo_join);// 文字
				if (offlineSummary.signedup) {
					holder.commonTextView
							.setText(offlineSummary.payed ? R.string.signInfo_payed
									: R.string.signInfo_pay);// 文字
				}
				holder.commonTextView.setTextAppearance(
						layoutInflater.getContext(),
						R.style.text_style_font13_red_p);
				
				// Type 9 takes the date from begin_time's first space-separated token and always
				// shows the payed label, whatever signedup and payed hold.
				if(offlineSummary.type == 9)
				{
					time = offlineSummary.begin_time;
					timeArr = time.split(" ");
					holder.timeTextView.setText(resources
							.getString(R.string.signInfo_time_start)
							+ timeArr[0]);
					holder.commonTextView
							.setText(R.string.signInfo_payed);// 文字
				}
				
			} else if (offlineSummary.status.equals("1"))// 上课中
			{
				// 时间
				holder.timeTextView.setText(resources
						.getString(R.string.signInfo_time_teach)
						+ time);
				
				if(offlineSummary.type == 5)
				{	
					timeArr = time.split(" ");
					holder.timeTextView.setText(resources
							.getString(R.string.signInfo_time_teach)
							+ timeArr[0]);					
				}
				
				holder.commonImageView.setImageResource(R.drawable.party_group_icon);// 图标
				holder.commonTextView.setText(R.string.signInfo_classqun);// 文字
				holder.commonTextView.setTextAppearance(
						layoutInflater.getContext(),
						R.style.text_style_font13_green_p);

			} else if (offlineSummary.status.equals("2"))// 已结束
			{
				// 时间
				holder.timeTextView
						.setText(String
								.format(resources
										.getString(R.string.signInfo_time_end),
										String.valueOf(offlineSummary.real_person)));
										
				holder.commonImageView.setImageResource(R.drawable.party_classmate_icon);// 图标
				holder.commonTextView
						.setText(R.string.signInfo_classmate);// 文字
				holder.commonTextView.setTextAppearance(
						layoutInflater.getContext(),
						R.style.text_style_font13_blue_p);

			} else if (offlineSummary.status.equals("4"))
			{
				// Status "4" with type 9 is drawn like status "0" with type 9; for any other type,
				// the time, label and icon are cleared so a recycled row shows none of its old
				// content.
				if(offlineSummary.type == 9)
				{
					holder.commonImageView.setImageResource(R.drawable.party_join_icon);// 图标
					time = offlineSummary.begin_time;
					timeArr = time.split(" ");
					holder.timeTextView.setText(resources
							.getString(R.string.signInfo_time_start)
							+ timeArr[0]);
					holder.commonTextView
							.setText(R.string.signInfo_payed);// 文字
					holder.commonTextView.setTextAppearance(
							layoutInflater.getContext(),
							R.style.text_style_font13_red_p);
				} else {
					holder.timeTextView.setText("");
					holder.commonTextView.setText("");
					holder.commonImageView.setImageDrawable(null);
				}
			}
			// 最后一条灰色虚线去掉
			holder.imgView.setVisibility(
					(position == vector.size() - 1) ? View.INVISIBLE
							: View.VISIBLE);
			// 背景
			holder.rel.setBackgroundResource((user_info_id == 1) ? 0
					: R.drawable.default_option_select);
			// The listener reads this position back from the tag to find the item.
			holder.rel.setTag(position);
			holder.rel.setOnClickListener(detailClickListener);
			
			// 底部 整体 报名成功层显示
			holder.commonLayout.setVisibility((user_info_id == 1) ? View.GONE
					: View.VISIBLE);
			// 状态层显示
			holder.statueLayout
					.setVisibility(offlineSummary.status.equals("0") ? View.VISIBLE
							: View.GONE);

			if (offlineSummary.status.equals("4")
					&& (offlineSummary.type == 5)) {
				holder.statueLayout.setVisibility(View.VISIBLE);
			}

			// 发布者 且是报名中，显示状态层
			if (user_info_id == 1 && offlineSummary.status.equals("0")) {
				holder.statueLayout.setVisibility(View.VISIBLE);
			}

			// 申请者
			if (user_info_id == 0) {
				// 申请者 且是报名中
				if (offlineSummary.status.equals("0")) {
					holder.commonLayout.setTag(position);
					holder.commonLayout.setOnClickListener(signSubmitShareClickListener);// 报名提交分享按钮
				} else// 申请者 且不是报名中
				{
					holder.rel.setTag(position);
					holder.rel.setOnClickListener(detailClickListener);

					holder.commonLayout.setTag(position);
					holder.commonLayout.setOnClickListener(classClickListener);
				}
			}

			// 底部 整体 报名成功层隐藏
			holder.commonLayout.setVisibility(View.INVISIBLE);

			//状态按钮设置监听
			holder.statueLayout.setTag(position);
			// The status layout always gets the share listener and the position tag, even when it
			// is hidden.
			holder.statueLayout.setOnClickListener(shareClickListener);
		}
		return convertView;
	}

}
