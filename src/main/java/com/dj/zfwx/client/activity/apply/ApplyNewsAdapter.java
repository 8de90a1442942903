/*
 * Binds ApplyNews items from a Vector the caller passes in to list rows, reusing each inflated row
 * through a ViewHolder stored in its tag. Rows show a title, a description and a network image.
 * Each row carries its position as a tag so the shared click listener can find the item.
 */
package com.dj.zfwx.client.activity.apply;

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
import com.dj.zfwx.client.bean.ApplyNews;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

@SuppressLint("InflateParams")
public class ApplyNewsAdapter extends BaseAdapter {

	private static final String TAG = "AllianceNewsAdapter";
	private Vector<ApplyNews> vector;
	private LayoutInflater inflater;
	private View.OnClickListener lecDetailClickListener;

	public ApplyNewsAdapter(Context context, Vector<ApplyNews> vector,
			View.OnClickListener lecDetailClickListener) {
		super();
		inflater = LayoutInflater.from(context);
		this.vector = vector;
		this.lecDetailClickListener = lecDetailClickListener;
	}

	@Override
	public int getCount() {

		// The count follows the vector the caller passed in, so the caller must call
		// notifyDataSetChanged after changing it.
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

	private static class ViewHolder {
		private TextView titleTextView, descriptionTextView;
		private ImageView imgNewsView, imgLineView;
		private RelativeLayout select_out_rel; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Inflates only when the list offers no recycled row. A recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_apply_news, null);
			viewHolder = new ViewHolder();

			viewHolder.titleTextView = (TextView) convertView
					.findViewById(R.id.alliance_news_select_view_title);
			viewHolder.descriptionTextView = (TextView) convertView
					.findViewById(R.id.alliance_news_select_view_description);

			viewHolder.imgNewsView = (ImageView) convertView
					.findViewById(R.id.alliance_news_select_view_left_imgview);
			viewHolder.imgLineView = (ImageView) convertView
					.findViewById(R.id.alliance_news_select_view_line);

			viewHolder.select_out_rel = (RelativeLayout) convertView
					.findViewById(R.id.alliance_news_select_out_rel);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try { 
			if (vector != null && vector.size() > 0) {
				ApplyNews knls = vector.get(position);
				if (knls != null) {
					viewHolder.titleTextView.setText(knls.title);
					 viewHolder.descriptionTextView.setText(knls.description);

					// The image URL is the fixed host prefix plus the trimmed titleImg path.
					String imageUrl = "http://img.example" + knls.titleImg.trim();
					AndroidUtil.loadNetImage(imageUrl, viewHolder.imgNewsView,
							R.drawable.img_preview);

					viewHolder.select_out_rel
							.setOnClickListener(lecDetailClickListener);
					// The position tag lets lecDetailClickListener look up the tapped item.
					viewHolder.select_out_rel.setTag(position);

					// The divider is hidden under the last row. With 5 items, position 4 gets
					// INVISIBLE and positions 0 to 3 get VISIBLE.
					viewHolder.imgLineView
							.setVisibility(position != vector.size() - 1 ? View.VISIBLE
									: View.INVISIBLE);
				}
			} else {
				viewHolder.imgLineView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {		
			// Any binding error is logged, and the row is still returned, possibly only partly
			// filled.
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}

		return convertView;
	}

}
