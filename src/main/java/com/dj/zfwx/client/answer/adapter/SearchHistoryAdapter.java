/*
 * Lists past search queries in a list view and appends one extra row that acts as a clear-all
 * button. setHistories replaces the list and redraws, getCount adds one for that trailing row,
 * isHistoryItem tells entry rows from it, and getView fills either kind while reusing recycled
 * rows through a tag-held ViewHolder. Taps on the clear row go to whatever listener
 * setClickListener stored, so it needs to be set before rows are bound to take effect.
 */
package com.dj.zfwx.client.answer.adapter;

import android.content.Context;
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
import com.dj.zfwx.client.bean.answerSearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private Context context;
	private OnClickListener clickListener;
	private List<answerSearchHistory> histories;
	
	public SearchHistoryAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * The listener is only stored here; getView attaches it to the clear button each time the
	 * trailing row is bound.
	 */
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public void setHistories(List<answerSearchHistory> histories) {
		this.histories = histories;
		notifyDataSetChanged();
	}
	
	/**
	 * True for every index below the last; with three histories getCount is 4, so positions 0 to 2
	 * are entries and 3 is the clear row.
	 */
	public boolean isHistoryItem(int position) {
		return position < this.getCount() - 1;
	}
	
	@Override
	public int getCount() {
		// A null list gives no rows at all, not even the clear row, while an empty list gives
		// exactly one row, the clear row.
		return histories == null ? 0 : histories.size() + 1;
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
		SearchHistoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_answer_search_history, null);
			holder = new SearchHistoryViewHolder();
			holder.itemText = (TextView) convertView.findViewById(R.id.answer_search_history_item_text);
			holder.clearButton = (RelativeLayout) convertView.findViewById(R.id.answer_search_history_clear);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.answer_search_history_lin);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.answer_search_history_item_ll);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}
		
		// Entry rows set their text and show the entry layout and delete icon again, hiding the clear
		// button. The trailing row hides the entry layout and delete icon
		// and shows the clear button, which reports taps to the listener from setClickListener.
		if (isHistoryItem(position)) {
			holder.itemText.setText(histories.get(position).historyQuestion);
			holder.clearButton.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.itemLayout.setVisibility(View.VISIBLE);
		} else {
			//last button
			holder.clearButton.setVisibility(View.VISIBLE);
			holder.clearButton.setOnClickListener(clickListener);
			holder.deleteIcon.setVisibility(View.GONE);
			holder.itemLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public class SearchHistoryViewHolder {
		
		public TextView itemText;
		public RelativeLayout clearButton;
		public ImageView deleteIcon;
		public LinearLayout itemLayout;
		
	}

}
