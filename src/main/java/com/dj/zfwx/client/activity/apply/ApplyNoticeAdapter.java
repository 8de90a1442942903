/*
 * Binds a Vector of OfflineSummary records to rows of an Android list, one row per record, and
 * reuses each inflated row through a ViewHolder kept as its tag. getView fills in the title,
 * creator and start date, then picks a status badge from the record's status code and its
 * signed-up and paid flags. It also tags the row and its action area with the position, so the
 * three listeners given to the constructor can find which record was clicked. The vector is kept
 * by reference, and getCount reads its size on each call.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineSummary;

import java.util.Vector;

public class ApplyNoticeAdapter extends BaseAdapter {
	private Vector<OfflineSummary> vector;
	private Resources resources;
	private LayoutInflater layoutInflater;
	private OnClickListener detailClickListener;
	private OnClickListener classClickListener;
	private OnClickListener signSubmitShareClickListener;

	/**
	 * All three listeners are shared by every row; each one receives the clicked view, and that
	 * view's tag holds the row position as an Integer.
	 */
	public ApplyNoticeAdapter(Activity activity,
			Vector<OfflineSummary> vector, OnClickListener detailClickListener,
			OnClickListener classClickListener,
			OnClickListener signSubmitShareClickListener) {
		this.layoutInflater = activity.getLayoutInflater();
		this.resources = activity.getResources();
		this.vector = vector;
		this.detailClickListener = detailClickListener;
		this.classClickListener = classClickListener;
		this.signSubmitShareClickListener = signSubmitShareClickListener;
	}

	@Override
	public int getCount() {
		return vector.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every row, so click handlers can find a
	 * record only through the position tags set in getView.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated without a parent, which is why the lint warning is suppressed. Its
		// child views are looked up once and cached in the holder, and recycled rows reuse that
		// holder.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.adapter_apply_notice, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.apply_view_title);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.apply_view_time);
			holder.commonTextView = (TextView) convertView
					.findViewById(R.id.apply_view_commen_txt);
			holder.creatorTextView = (TextView) convertView
					.findViewById(R.id.apply_view_association);
			holder.commonImageView = (ImageView) convertView
					.findViewById(R.id.apply_view_commen_img);
			holder.imgView = (ImageView) convertView
					.findViewById(R.id.apply_bom_dashed);
			holder.rel = (RelativeLayout) convertView
					.findViewById(R.id.apply_adapter_rel);
			holder.commonLayout = (LinearLayout) convertView
					.findViewById(R.id.apply_view_common_lin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A position past the end of the vector returns the view without binding it.
		if (position < vector.size()) {
			OfflineSummary summary = vector.get(position);
			holder.titleTextView.setText(summary.name);
			holder.creatorTextView.setText(String.format(resources
					.getString(R.string.apply_notice_adapter_creator),
					summary.creator));
			// Keeps only the text before the first space, so "2015-06-01 09:00" becomes
			// "2015-06-01". A value without a space is kept whole.
			String beginTimeTemp = summary.begin_time;
			if (beginTimeTemp.split(" ").length > 1) {
				beginTimeTemp = beginTimeTemp.substring(0,
						beginTimeTemp.indexOf(" "));
			}
			String createTimeTemp = summary.create_time;

			if (createTimeTemp.split(" ").length > 1) {
				createTimeTemp = createTimeTemp.substring(0,
						createTimeTemp.indexOf(" "));
			}
			// For status "0" or "1", the text is pay if the user signed up, otherwise join. A paid
			// record then replaces both the image and the text with the real_person count. Any
			// status other than "0", "1" or "2" leaves the time, image and text untouched.
			if (summary.status.equals("0") || summary.status.equals("1")) {
				holder.timeTextView.setText(resources
						.getString(R.string.signInfo_time_start)
						+ beginTimeTemp);
				holder.commonImageView
						.setImageResource(R.drawable.apply_notice_status_submit);
				holder.commonTextView
						.setText(summary.signedup ? R.string.signInfo_pay
								: R.string.signInfo_join);
				if (summary.payed) {
					holder.commonImageView
							.setImageResource(R.drawable.apply_notice_status_study);
					holder.commonTextView.setText(String.format(resources
							.getString(R.string.apply_notice_adapter_realperson),
							String.valueOf(summary.real_person)));
				}
				holder.commonTextView.setTextAppearance(layoutInflater
						.getContext(), R.style.text_style_font13_red_p);
			} else if (summary.status.equals("2")) {
				holder.timeTextView.setText(resources
						.getString(R.string.signInfo_time_start)
						+ beginTimeTemp);
				holder.commonImageView
						.setImageResource(R.drawable.apply_notice_status_done);
				holder.commonTextView.setText(resources
						.getString(R.string.apply_notice_adapter_done));
				holder.commonTextView.setTextAppearance(layoutInflater
						.getContext(), R.style.text_style_font13_grey);
			}

			// The dashed divider is hidden only under the last row.
			holder.imgView.setVisibility((position == (vector.size() - 1)) ? View.INVISIBLE
					: View.VISIBLE);

			holder.rel.setTag(position);
			holder.rel.setOnClickListener(detailClickListener);

			holder.commonLayout.setTag(position);
			// Unpaid rows send action taps to the sign/submit/share listener, and paid rows send
			// them to the class listener.
			if (!summary.payed) {
				holder.commonLayout
						.setOnClickListener(signSubmitShareClickListener);
			} else {
				holder.commonLayout.setOnClickListener(classClickListener);
			}

			// Status "2" forces the class listener whatever the paid flag is, so this check must
			// stay after the paid branch.
			if (summary.status.equals("2")) {
				holder.commonLayout.setOnClickListener(classClickListener);
			}
		}
		return convertView;
	}

	/**
	 * A null observer is ignored rather than passed on to BaseAdapter, whose observable rejects
	 * null.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Holds the child views of one row, found once when the row is inflated.
	 */
	private static class ViewHolder {
		private TextView titleTextView;
		private TextView timeTextView;
		private TextView commonTextView;
		private TextView creatorTextView;
		private ImageView imgView;
		private ImageView commonImageView;
		private RelativeLayout rel;
		private LinearLayout commonLayout;
	}
}
