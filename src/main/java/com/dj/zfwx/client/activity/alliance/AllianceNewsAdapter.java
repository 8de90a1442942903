/*
 * Binds a Vector of alliance news items into list rows showing a title, a description and a
 * network thumbnail. Rows are recycled through a ViewHolder kept in the row tag. Each row's outer
 * layout gets the caller's click listener, with the row position as its tag, so the listener can
 * look the item up in the same Vector. The divider under a row is hidden for the last item.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.AllianceNews;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

@SuppressLint("InflateParams")
public class AllianceNewsAdapter extends BaseAdapter {
	private static final String TAG = "AllianceNewsAdapter";
	private LayoutInflater inflater;
	private Vector<AllianceNews> vector;
	private View.OnClickListener lecDetailClickListener;

	public AllianceNewsAdapter(Context context, Vector<AllianceNews> vector, View.OnClickListener lecDetailClickListener) {
		this.inflater = LayoutInflater.from(context);
		this.vector = vector;
		this.lecDetailClickListener = lecDetailClickListener;
	}

	@Override
	public int getCount() {
		return vector.size();
	}

	@Override
	public Object getItem(int position) {
		// Null for every position; the listener relies on the position tag instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_alliance_news, null);
			viewHolder = new ViewHolder();
			viewHolder.titleTextView = (TextView)convertView.findViewById(R.id.alliance_news_select_view_title);
			viewHolder.descriptionTextView = (TextView)convertView.findViewById(R.id.alliance_news_select_view_description);
			viewHolder.imgNewsView = (ImageView)convertView.findViewById(R.id.alliance_news_select_view_left_imgview);
			viewHolder.imgLineView = (ImageView)convertView.findViewById(R.id.alliance_news_select_view_line);
			viewHolder.select_out_rel = (RelativeLayout)convertView.findViewById(R.id.alliance_news_select_out_rel);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			if(vector!=null&&vector.size()>0){
				AllianceNews news = vector.get(position);
				if(news!=null){
					viewHolder.titleTextView.setText(news.title);
					viewHolder.descriptionTextView.setText(news.description);
					// An empty path after trimming becomes a fixed placeholder path, so
					// loadNetImage never receives an empty string; a null titleImg throws here and
					// is caught below.
					String newsImg = news.titleImg.trim();
					newsImg = TextUtils.isEmpty(newsImg)?"///":newsImg;
					AndroidUtil.loadNetImage(newsImg, viewHolder.imgNewsView, R.drawable.img_preview);

					viewHolder.select_out_rel.setOnClickListener(lecDetailClickListener);
					viewHolder.select_out_rel.setTag(position);
					// With 5 items, positions 0 to 3 show the divider and position 4 hides it;
					// both cases are set because recycled rows keep their old visibility.
					viewHolder.imgLineView.setVisibility(position == vector.size()-1?View.INVISIBLE:View.VISIBLE);
				}
			}else{
				viewHolder.imgLineView.setVisibility(View.INVISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView titleTextView;
		private TextView descriptionTextView;
		private ImageView imgNewsView;
		private ImageView imgLineView;
		private RelativeLayout select_out_rel;
	}
}
