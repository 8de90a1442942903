/*
 * Binds TurnContent rows to a new-class list row showing the title, the minimum-number text, the
 * opening time and a sign-up status label. Each row reuses a viewHolder cached in the recycled
 * view's tag. Both the whole row and its sign-up area open FaceTeachDetailActivity with the item's
 * id converted to an int.
 */
package com.dj.zfwx.client.activity.party;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.bean.TurnContent;

import java.util.ArrayList;

public class TurnNewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TurnContent> contentList;
	private TurnContent content;
	private int state;

	public TurnNewAdapter(ArrayList<TurnContent> contentList, Context context, int state) {
		this.contentList = contentList;
		this.context = context;
		this.state = state;
	}

	@Override
	public int getCount() {
		return contentList.size();
	}

	/**
	 * Returns the position rather than the TurnContent, so callers get an Integer.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final viewHolder holder;

		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.adapter_turn_new, null);
			holder.title = (TextView) convertView.findViewById(R.id.new_class_title);
			holder.time = (TextView) convertView.findViewById(R.id.new_class_time);
			holder.leastNum = (TextView) convertView.findViewById(R.id.least_number);
			holder.sign_ll = (LinearLayout) convertView.findViewById(R.id.new_go_signup);
			holder.new_rl = (RelativeLayout) convertView.findViewById(R.id.turn_new);
			holder.statetext = (TextView) convertView.findViewById(R.id.turn_signup_state);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		final TurnContent content = contentList.get(position);

		// paid takes precedence over is_signup: if paid is true the paid label is shown, otherwise
		// is_signup picks the signed-up or go-sign-up label. Boolean.parseBoolean is true only for
		// "true" ignoring case, so null or any other text counts as false.
		if (Boolean.parseBoolean(content.paid))
		{
			holder.statetext.setText("已支付");
		}
		else
		{
			if (Boolean.parseBoolean(content.is_signup))
			{
				holder.statetext.setText("已报名");
			}else
			{
				holder.statetext.setText("去报名");
			}
		}

		holder.leastNum.setText(String.format(context.getResources().getString(R.string.number), content.all_number));
		holder.title.setText(content.title);
		// Only the part of time before its first space is shown, so a value "A B" is formatted as
		// "A".
		holder.time.setText(String.format(context.getResources().getString(R.string.openclass), content.time.split(" ")[0]));

		holder.new_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						FaceTeachDetailActivity.class);
				// The id passes through its decimal text into an int, so an id beyond int range
				// throws NumberFormatException on tap.
				intent.putExtra("activityId",
						Integer.parseInt(Long.toString(content.id)));
				context.startActivity(intent);
			}
		});

		// Opens the same detail screen as the row click, then logs the id at error level under the
		// tag "turnnew ".
		holder.sign_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						FaceTeachDetailActivity.class);
				intent.putExtra("activityId",
						Integer.parseInt(Long.toString(content.id)));
				context.startActivity(intent);
				Log.e("turnnew ", content.id + "");
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views, attached with setTag so lookups happen only on first inflation.
	 */
	public static class viewHolder {
		public TextView title,time,leastNum;
		public LinearLayout sign_ll;
		public RelativeLayout new_rl;
		public TextView statetext;
	}
}
