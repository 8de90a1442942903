/*
 * Shows a list of discussion posts, one row per Discuss entry in the given Vector, recycling rows
 * through a ViewHolder kept in each row's tag. Each bind fills the head image, the name and
 * message text, the time and the like state. Each of the three action areas is tagged with its row
 * position and wired to one of the three listeners passed to the constructor, so every row shares
 * the same listener objects. getItem and getItemId return placeholders (null and 0), so callers
 * must go through the Vector or the view tag to reach an item.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

/**
 * The Vector is held by reference, so getCount reflects changes the owner makes to it once the
 * list is told to refresh.
 */
public class LectureDiscussAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Vector<Discuss> vector;
	private View.OnClickListener zanClickListener, zhuanClickListener, pingClickListener;
	public LectureDiscussAdapter(Context context ,LayoutInflater layoutInflater, Vector<Discuss> vector,
			View.OnClickListener zanClickListener,View.OnClickListener zhuanClickListener,View.OnClickListener pingClickListener) {

		this.layoutInflater = layoutInflater;
		this.vector = vector;

		this.zanClickListener = zanClickListener;
		this.zhuanClickListener = zhuanClickListener;
		this.pingClickListener = pingClickListener;
	}
	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		// Rows are inflated and their children looked up only once; recycled rows reuse the holder
		// stored as the view tag.
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = layoutInflater.inflate(
					R.layout.adapter_popup_discuss, null);
			viewHolder = new ViewHolder();
			viewHolder.headImageView = (ImageView)convertView
					.findViewById(R.id.adapter_pop_discuss_top_headimg);
			viewHolder.topTitleTextView = (TextView)convertView
					.findViewById(R.id.adapter_pop_discuss_top_mainpersion_txt);
			viewHolder.topInfoTextView = (TextView)convertView
					.findViewById(R.id.adapter_pop_discuss_top_info2_txt);
			viewHolder.topTimeTextView = (TextView)convertView
					.findViewById(R.id.adapter_pop_discuss_top_time_txt);
			viewHolder.zanIconImgView = (ImageView)convertView
					.findViewById(R.id.adapter_pop_discuss_like_img);
			viewHolder.zanTextView = (TextView)convertView
					.findViewById(R.id.adapter_pop_discuss_like_txt);
			viewHolder.zanLinearLayout = (LinearLayout)convertView
					.findViewById(R.id.adapter_pop_discuss_like_lin);
			viewHolder.zhuanLinearLayout = (LinearLayout)convertView
					.findViewById(R.id.adapter_pop_discuss_learn_lin);
			viewHolder.pingLinearLayout = (LinearLayout)convertView
					.findViewById(R.id.adapter_pop_discuss_talk_lin);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		Discuss item = vector.get(position);

        // The icon is trimmed before it goes into the URL; a null icon is treated as empty.
        AndroidUtil.loadNetImage("https://images.example/photo/" + (item.icon == null ? "" : item.icon.trim()), viewHolder.headImageView, R.drawable.headimg);
		// The name and message are joined by a tab; string concatenation turns a null name or
		// message into the text "null".
		String splitTitle = item.realname
				+ "\t" + item.msg;
		String subTitle = null;

		// A joined string longer than 36 characters is split: the first 37 characters stay on the
		// title line and the rest, from index 37, go to the info line. For example, 40 characters
		// gives a 37-character title and 3 characters of info; exactly 37 gives an empty but
		// visible info line.
		if(splitTitle.length() > 36){
			subTitle = splitTitle.substring(37, splitTitle.length());
			splitTitle = splitTitle.substring(0,37);
		}
		viewHolder.topTitleTextView.setText(splitTitle);
		// Visibility and text are both reset on every bind because a recycled row may still show
		// the previous item's second line.
		viewHolder.topInfoTextView.setVisibility(subTitle==null?View.GONE:View.VISIBLE);
		viewHolder.topInfoTextView.setText(subTitle==null?"":subTitle);
		//TODO 注意时间格式
		String time = item.time;
		// The time is cut at its last colon to drop the final field, for example "12:05:30" shows
		// as "12:05"; a time with no colon is shown unchanged.
		int colonIndex = time.lastIndexOf(":");
		String showTime;
		if(colonIndex != -1)
			showTime = time.substring(0, colonIndex);
		else
			showTime = time;
		viewHolder.topTimeTextView.setText(showTime);

		// The liked flag selects both the icon and its label, so a recycled row never keeps the
		// previous item's like state.
		viewHolder.zanIconImgView.setImageResource(item.liked?R.drawable.course_view_dislike_bg:R.drawable.course_view_like_bg);
		viewHolder.zanTextView.setText(item.liked?R.string.lecture_discuss_zan_yet:R.string.lecture_discuss_zan);
		// The position tags are rewritten on every bind, because recycling moves a row to another
		// position; a listener reads the clicked view's tag to find its item.
		viewHolder.zanLinearLayout.setTag(position);
		viewHolder.zhuanLinearLayout.setTag(position);
		viewHolder.pingLinearLayout.setTag(position);
		viewHolder.zanLinearLayout.setOnClickListener(zanClickListener);
		viewHolder.zhuanLinearLayout.setOnClickListener(zhuanClickListener);
		viewHolder.pingLinearLayout.setOnClickListener(pingClickListener);
		return convertView;
	}

	/**
	 * Caches the child views of one row so they are looked up only when the row is inflated.
	 */
	private static class ViewHolder{
		private ImageView headImageView
				,zanIconImgView;
		private TextView topTitleTextView
				,topInfoTextView
				,topTimeTextView
				,zanTextView;
		private LinearLayout zanLinearLayout
				,zhuanLinearLayout
				,pingLinearLayout;
	}
	/**
	 * A null observer is ignored here instead of being passed on to the base class.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if(observer != null)
			super.unregisterDataSetObserver(observer);
	}
}
