/*
 * Supplies rows for the points list, reading the OfflineSummary vector it shares with the activity
 * and laying out a reused row view per position. Each row's time comes from its summary, while its
 * title is formatted from a string resource with a number computed from the position and the tab
 * index. setParamString formats the string and colours every argument's text in it blue. The
 * position is stored as the tag of the row layout, which the activity's click listener reads.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.app.Activity;
import android.database.DataSetObserver;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineSummary;

import java.util.Vector;

public class UserIntegralAdapter extends BaseAdapter {
	
	/**
	 * Same instance the activity fills, so its size is the row count.
	 */
	Vector<OfflineSummary> vector;
	
	Activity activity;
	
	View.OnClickListener clickListener;
	
	private static class ViewHolder{
		private TextView titleTextView;
		private TextView timeTextView;
		private ImageView imgView;
		private ImageView traImageView;
		private RelativeLayout rel;
	}
	
	/**
	 * Tab index copied from the activity; it picks which title format rows use.
	 */
	int state = 0;
	
	public UserIntegralAdapter(Activity activity, Vector<OfflineSummary> vector, 
			int state, View.OnClickListener clickListener) {
		this.activity = activity;
		this.state = state;
		this.vector = vector;
		this.clickListener = clickListener;
	}
	
	@Override
	public int getCount() {
		return vector.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId give fixed values; rows are reached by position through the shared
		// vector instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is given; its child views are cached in
		// a ViewHolder tag so reuse skips the lookups.
		if(convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adapter_notice_view, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(
					R.id.notice_view_title);
			holder.timeTextView = (TextView) convertView.findViewById(
					R.id.notice_view_time);
			holder.imgView = (ImageView) convertView.findViewById(
					R.id.notice_bom_dashed);
			holder.traImageView = (ImageView) convertView.findViewById(
					R.id.notice_adapter_right_img);
			holder.rel = (RelativeLayout) convertView.findViewById(
					R.id.notice_adapter_rel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Guards against a position beyond the vector if it shrank before the list refreshed.
		if(position < vector.size()) {
			OfflineSummary summary = vector.get(position);
			holder.timeTextView.setText(summary.time);
			// Hides the dashed image on the last row only and shows it on the others, since
			// recycled views may carry either state.
			if(position == vector.size() - 1) {
				holder.imgView.setVisibility(View.INVISIBLE);
			} else {
				holder.imgView.setVisibility(View.VISIBLE);
			}
			holder.rel.setTag(position);
			switch (state) {
			case 0:
				// Tab 0 cycles three formats by position: position 0 gives 3400, position 1 gives
				// 10 + 4 = 14, position 3 gives 3400 + 600 = 4000.
				switch (position % 3) {
				case 0:
					holder.titleTextView.setText(setParamString(
							R.string.set_userintegral_pay_lecture_ms, 
							String.valueOf((3400 + position * 200))));
					break;
				case 1:
					holder.titleTextView.setText(setParamString(
							R.string.set_userintegral_pay_lecture_ks, 
							String.valueOf((10 + position * 4))));
					break;
				case 2:
					holder.titleTextView.setText(setParamString(
							R.string.set_userintegral_pay_lecture_db, 
							String.valueOf((120 + position * 30))));
					break;
				default:
					break;
				}
				holder.traImageView.setVisibility(View.INVISIBLE);
				holder.rel.setOnClickListener(null);
				holder.rel.setBackgroundResource(R.drawable.color_pure_white);
				break;
			case 1:
				holder.titleTextView.setText(setParamString(
						R.string.set_userintegral_pay, 
						String.valueOf((2000 + position * 500))));
				holder.traImageView.setVisibility(View.INVISIBLE);
				holder.rel.setOnClickListener(null);
				holder.rel.setBackgroundResource(R.drawable.color_pure_white);
				break;
			default:
				break;
			}
		}
		
		return convertView;
	}
	
	/**
	 * Each argument is searched for after the end of the previous one, so a number repeated
	 * earlier in the text is not coloured twice; with formatted text "pay 3400", the search finds
	 * 4 and colours 4 to 8 opaque blue.
	 */
	public SpannableStringBuilder setParamString(int formatResId, 
			Object... args) {
		String formatString = String.format(
				activity.getResources().getString(formatResId), args);
		int[] indexOfArgs = new int[args.length];
		SpannableStringBuilder style = new SpannableStringBuilder(formatString);
		for(int i=0; i<indexOfArgs.length; i++) {
			if(i > 0) {
				indexOfArgs[i] = formatString.substring(indexOfArgs[i-1] + args[i-1].toString().length()).indexOf(args[i].toString())
						+ indexOfArgs[i-1] + args[i-1].toString().length();
			} else {
				indexOfArgs[i] = formatString.indexOf(args[i].toString());
			}
			style.setSpan(new ForegroundColorSpan(0xFF0000FF), indexOfArgs[i], 
					indexOfArgs[i] + args[i].toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return style;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
}
