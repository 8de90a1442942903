/*
 * Lays out a flat Vector of CourseCategory items as ListView rows of three slots each. getCount
 * rounds the item count up to whole rows, and getView maps row n to flat indices 3n, 3n+1 and
 * 3n+2, fills each slot's text and tags both the text and its layout with that flat index so the
 * one shared click listener can tell which category was tapped. The index given to the constructor
 * or setTagPosition is drawn in the red colour with the selected background, and setFromVoice
 * chooses whether dd_count or count follows the name. The setters only store values, so callers
 * refresh the list themselves.
 */
package com.dj.zfwx.client.activity;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.CourseCategory;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

public class MajorFindAdapter extends BaseAdapter {

	private static final String TAG = "MajorFindAdapter";
	private LayoutInflater inflater;
	private Vector<CourseCategory> vector;
	private final int ROW_NUM = 3;
	/**
	 * Flat index of the highlighted category; the default -1 matches no index, so nothing is
	 * highlighted.
	 */
	private int tagPosion = -1;
	private View.OnClickListener clickListener;
	private int redColor = -1, blackColor = -1;
	/**
	 * Chooses which count follows each name: dd_count when true, count when false.
	 */
	private boolean isFromVoice;

	public MajorFindAdapter(LayoutInflater inflater,
			Vector<CourseCategory> vector, int tagPosition, int redColor,
			int blackColor, View.OnClickListener clickListener) {
		this.inflater = inflater;
		this.vector = vector;
		this.tagPosion = tagPosition;
		this.redColor = redColor;
		this.blackColor = blackColor;
		this.clickListener = clickListener;
	}

	/**
	 * Returns null when the vector is missing or the index is past its end; getView relies on that
	 * null to find the empty slots of a partly filled last row.
	 */
	private CourseCategory getDataByIndex(int index) {
		if (vector != null && vector.size() > index) {
			return vector.get(index);
		} else {
			return null;
		}
		
	}
	
	@Override
	public int getCount() {
		if (vector == null) {
			return 0;
		}
		// Vector locks on itself, so holding its lock keeps the size from changing between the two
		// reads below.
		synchronized (vector) {
			if (vector != null) {
				// one row holds ROW_NUM categories
				int count = vector.size() / ROW_NUM;
				// For example 7 categories give 7 / 3 = 2 full rows plus a remainder of 1, so 3
				// rows, the last with only its left slot filled.
				if (vector.size() % ROW_NUM != 0) {
					count++;
				}
				return count;
			} else {
				return 0;
			}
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
		ViewHolder holder = null;
		View view = null;
		// A fresh row caches its six views in a ViewHolder kept as the view's tag; a recycled row
		// takes the holder back instead of looking the views up again.
		if (convertView == null) {
			view = inflater.inflate(R.layout.adapter_majorfind_view, null);
			holder = new ViewHolder();
			holder.titleLeftTextView = (TextView) view
					.findViewById(R.id.majorfind_view_left_txt);
			holder.titleMidTextView = (TextView) view
					.findViewById(R.id.majorfind_view_mid_txt);
			holder.titleRightTextView = (TextView) view
					.findViewById(R.id.majorfind_view_right_txt);

			holder.leftLayout = (RelativeLayout) view
					.findViewById(R.id.majorfind_view_left_rel);
			holder.midLayout = (RelativeLayout) view
					.findViewById(R.id.majorfind_view_mid_rel);
			holder.rightLayout = (RelativeLayout) view
					.findViewById(R.id.majorfind_view_right_rel);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();

		}
		try {
			if (vector != null && vector.size() > 0) {
				// Row 2, for example, covers flat indices 6, 7 and 8.
				int leftPos = position * ROW_NUM;
				int midPos = leftPos + 1;
				int rightPos = leftPos + 2;
				CourseCategory dataLeft = getDataByIndex(leftPos);
				if (dataLeft != null) {
					// The else branch also matters for recycled rows, resetting colour and
					// background on a slot that was highlighted when it showed another index.
					if (leftPos == tagPosion) {
						holder.titleLeftTextView
								.setTextColor(redColor);
						holder.titleLeftTextView
								.setBackgroundResource(R.drawable.majorfind_view_txt_selected);
					} else {
						holder.titleLeftTextView
								.setTextColor(blackColor);
						holder.titleLeftTextView
								.setBackgroundResource(R.drawable.majorfind_txt_bg);
					}
					// The count fills the %s placeholder appended to the name; in voice mode a
					// null or empty dd_count is replaced by an empty string.
					if (isFromVoice) {
						holder.titleLeftTextView.setText(AndroidUtil
								.setParamStringAndSmallSize(dataLeft.name
										+ "%s", null, -1, 14,
										TextUtils.isEmpty(dataLeft.dd_count)?"":dataLeft.dd_count));
					}else{
						holder.titleLeftTextView.setText(AndroidUtil
								.setParamStringAndSmallSize(dataLeft.name
										+ "%s", null, -1, 14, dataLeft.count));
						
					}

					// Both the text and its layout carry the same flat index, so a tap on either
					// reports the same category to clickListener.
					holder.titleLeftTextView.setTag(leftPos);
					holder.titleLeftTextView.setOnClickListener(clickListener);
					holder.leftLayout.setTag(leftPos);
					holder.leftLayout.setOnClickListener(clickListener);
				}

				CourseCategory dataMid = getDataByIndex(midPos);
				// Made visible again first because a recycled row may have hidden this slot
				// earlier; INVISIBLE, unlike GONE, keeps the slot's space in the row.
				holder.midLayout.setVisibility(View.VISIBLE);
				if (dataMid != null) {
					if (midPos == tagPosion) {
						holder.titleMidTextView
								.setTextColor(redColor);
						holder.titleMidTextView
								.setBackgroundResource(R.drawable.majorfind_view_txt_selected);
					} else {
						holder.titleMidTextView
								.setTextColor(blackColor);
						holder.titleMidTextView
								.setBackgroundResource(R.drawable.majorfind_txt_bg);
					}

					if (isFromVoice) {
						holder.titleMidTextView.setText(AndroidUtil
								.setParamStringAndSmallSize(dataMid.name + "%s",
										null, -1, 14, TextUtils.isEmpty(dataMid.dd_count)?"":dataMid.dd_count));
					}else{
						holder.titleMidTextView.setText(AndroidUtil
								.setParamStringAndSmallSize(dataMid.name + "%s",
										null, -1, 14, dataMid.count));
						
					}
					
					
					holder.titleMidTextView.setTag(midPos);
					holder.titleMidTextView.setOnClickListener(clickListener);
					holder.midLayout.setTag(midPos);
					holder.midLayout.setOnClickListener(clickListener);
				} else {
					// Tag and listener are cleared so a hidden slot of a recycled row cannot
					// report an index it showed before.
					holder.titleMidTextView.setOnClickListener(null);
					holder.titleMidTextView.setTag(null);

					holder.midLayout.setVisibility(View.INVISIBLE);
					holder.midLayout.setTag(null);
					holder.midLayout.setOnClickListener(null);
				}

				CourseCategory dataRight = getDataByIndex(rightPos);
				holder.rightLayout.setVisibility(View.VISIBLE);
				if (dataRight != null) {
					if (rightPos == tagPosion) {
						holder.titleRightTextView
								.setTextColor(redColor);
						holder.titleRightTextView
								.setBackgroundResource(R.drawable.majorfind_view_txt_selected);
					} else {
						holder.titleRightTextView
								.setTextColor(blackColor);
						holder.titleRightTextView
								.setBackgroundResource(R.drawable.majorfind_txt_bg);
					}
					if (isFromVoice) {
						
						holder.titleRightTextView.setText(AndroidUtil
								.setParamStringAndSmallSize(dataRight.name
										+ "%s", null, -1, 14, TextUtils.isEmpty(dataRight.dd_count)?"":dataRight.dd_count));
						
					} else {
						
						holder.titleRightTextView.setText(AndroidUtil
								.setParamStringAndSmallSize(dataRight.name
										+ "%s", null, -1, 14, dataRight.count));
					}
					
					holder.titleRightTextView.setTag(rightPos);
					holder.titleRightTextView.setOnClickListener(clickListener);
					holder.rightLayout.setTag(rightPos);
					holder.rightLayout.setOnClickListener(clickListener);
				} else {
					holder.titleRightTextView.setOnClickListener(null);
					holder.titleRightTextView.setTag(null);

					holder.rightLayout.setVisibility(View.INVISIBLE);
					holder.rightLayout.setOnClickListener(null);
					holder.rightLayout.setTag(null);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}

		return view;
	}

	public void setFromVoice(boolean isFromVoice) {
		this.isFromVoice = isFromVoice;
	}
	
	public void setTagPosition(int position) {
		this.tagPosion = position;
	}

	private static class ViewHolder {

		private TextView titleLeftTextView;
		private TextView titleMidTextView;
		private TextView titleRightTextView;

		private RelativeLayout leftLayout;
		private RelativeLayout midLayout;
		private RelativeLayout rightLayout;

	}

	/**
	 * Null observers are skipped because the base observable throws on a null observer.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}

	}

}
