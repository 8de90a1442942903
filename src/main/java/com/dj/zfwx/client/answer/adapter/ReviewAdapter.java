/*
 * Feeds a list view with review rows, each showing the reviewer's photo, name, comment text and a
 * rating label. setReviews swaps the backing list and triggers a redraw, getCount reports its
 * size, and getView fills one row per index, reusing recycled rows through a ViewHolder stored as
 * the view's tag.
 */
package com.dj.zfwx.client.answer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.AnswerReview;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.RoundImageView;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {

	private Context context;
	private List<AnswerReview> reviews;
	
	public ReviewAdapter(Context context) {
		this.context = context;
	}
	
	public void setReviews(List<AnswerReview> reviews) {
		this.reviews = reviews;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list, as before setReviews is first called, yields zero rows, so getView is never
		// asked for an index.
		return reviews == null ? 0 : reviews.size();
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
		ReviewViewHolder holder;
		// Only a fresh inflation looks up the child views; a recycled row takes its holder from
		// the tag, so layout ids are resolved once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_answer_review, null);
			holder = new ReviewViewHolder();
			holder.headerImage = (RoundImageView) convertView.findViewById(R.id.answer_review_hseader);
			holder.name = (TextView) convertView.findViewById(R.id.answer_review_name);
			holder.content = (TextView) convertView.findViewById(R.id.answer_review_content);
			holder.rate = (TextView) convertView.findViewById(R.id.answer_review_rate);
			convertView.setTag(holder);
		} else {
			holder = (ReviewViewHolder) convertView.getTag();
		}
		
		AndroidUtil.loadNetImage("https://base.service.example/photo/" + reviews.get(position).userPhoto,
				 holder.headerImage, R.drawable.img_preview);
		holder.name.setText(reviews.get(position).userName);
		holder.content.setText(reviews.get(position).commentNotes);
		// advantage picks the rating label, and 0, 1 and 2 each map to their own text.
		if (reviews.get(position).advantage == 0) {
			holder.rate.setText("满意");
		} else if (reviews.get(position).advantage == 1) {
			holder.rate.setText("不满意");
		} else if (reviews.get(position).advantage == 2) {
			holder.rate.setText("很不满意");
		}
		
		return convertView;
	}
	
	public class ReviewViewHolder {
		
		public RoundImageView headerImage;
		public TextView name;
		public TextView content;
		public TextView rate;
		
	}

}
