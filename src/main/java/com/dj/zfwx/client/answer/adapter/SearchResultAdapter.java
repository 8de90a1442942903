/*
 * Shows search results in a list view, each row carrying a teacher photo, a title followed by an
 * icon for the answer type, the teacher's name, a price and three counters, plus a footer row
 * after the last result. setResults replaces the list and redraws, and getCount adds one for the
 * footer. getView builds every row from a fresh inflation, either filling a result row or
 * reshaping the same layout into the footer.
 */
package com.dj.zfwx.client.answer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.AnswerSearchResult;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.RoundImageView;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

	private Context context;
	private List<AnswerSearchResult> results;
	/**
	 * These spans are created once in the constructor and shared by all rows; each title gets the
	 * one matching its answerType.
	 */
	private ImageSpan videoSpan, textSpan, comicSpan;
	/**
	 * titleText is rebuilt on every result row in getView, and nothing in it outlives a single
	 * call.
	 */
	private SpannableString titleText;
	
	public SearchResultAdapter(Context context) {
		this.context = context;
		videoSpan = new ImageSpan(context, R.drawable.answer_result_video, ImageSpan.ALIGN_BASELINE);
		textSpan = new ImageSpan(context, R.drawable.answer_result_text, ImageSpan.ALIGN_BASELINE);
		comicSpan = new ImageSpan(context, R.drawable.answer_result_comic, ImageSpan.ALIGN_BASELINE);
	}
	
	public void setResults(List<AnswerSearchResult> results) {
		this.results = results;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list gives no rows; an empty list gives one, the footer alone.
		return results == null ? 0 : results.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new layout is inflated on every call, so views hidden for
		// the footer never carry over into a result row.
		SearchResultViewHolder holder = new SearchResultViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_search_result, null);
		holder.header = (RoundImageView) view.findViewById(R.id.answer_search_result_header);
		holder.title = (TextView) view.findViewById(R.id.answer_search_result_title);
		holder.number = (TextView) view.findViewById(R.id.answer_search_result_number);
		holder.like = (TextView) view.findViewById(R.id.answer_search_result_like);
		holder.review = (TextView) view.findViewById(R.id.answer_search_result_review);
		holder.money = (TextView) view.findViewById(R.id.answer_search_result_money);
		holder.teacherName = (TextView) view.findViewById(R.id.answer_search_result_name);

		// Every position except the last is a result row, matching the extra footer counted in
		// getCount.
		if (position < getCount() - 1) {
			// Four spaces are appended and the icon replaces the third one: for a title of length
			// 3 the text has length 7 and the span covers index 5. Types other than 1, 2 and 3 get
			// no icon.
			titleText = new SpannableString(results.get(position).answerTitle + "    ");
			if (results.get(position).answerType == 1) {
				titleText.setSpan(videoSpan, results.get(position).answerTitle.length() + 2, results.get(position).answerTitle.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			} else if (results.get(position).answerType == 2) {
				titleText.setSpan(textSpan, results.get(position).answerTitle.length() + 2, results.get(position).answerTitle.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			} else if (results.get(position).answerType == 3) {
				titleText.setSpan(comicSpan, results.get(position).answerTitle.length() + 2, results.get(position).answerTitle.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			AndroidUtil.loadNetImage("https://admin.service.example/upload/" + results.get(position).tchPhoto,
											 holder.header, R.drawable.img_preview);
			holder.title.setText(titleText);
			holder.teacherName.setText(results.get(position).tchName);
			holder.money.setText(String.format("¥ %s", results.get(position).realPrice));
			holder.review.setText(results.get(position).answerCommentCount);
			holder.like.setText(results.get(position).answerPraiseCount);
			holder.number.setText(results.get(position).answerLookCount);
			
		} else {
			//last item
			holder.icon = (ImageView) view.findViewById(R.id.answer_search_result_lin);
			holder.msgLayout = (LinearLayout) view.findViewById(R.id.answer_search_result_msg_ll);
			holder.teacherMsg = (LinearLayout) view.findViewById(R.id.answer_search_result_teacher_msg);
			holder.bottom = (TextView) view.findViewById(R.id.answer_search_result_botoom);
			// These footer views are looked up only here, because result rows never touch them;
			// the footer shows only the bottom text view.
			holder.icon.setVisibility(View.GONE);
			holder.msgLayout.setVisibility(View.GONE);
			holder.teacherMsg.setVisibility(View.GONE);
			holder.icon.setVisibility(View.GONE);
			holder.title.setVisibility(View.GONE);
			holder.money.setVisibility(View.GONE);
			holder.bottom.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

	public class SearchResultViewHolder {
		
		public RoundImageView header;
		public TextView title;
		public TextView number;
		public TextView like;
		public TextView review;
		public TextView money;
		public TextView teacherName;
		public ImageView icon;
		public LinearLayout msgLayout, teacherMsg;
		public TextView bottom;
		
	}
	
}
