/*
 * Binds a list of Courseware lectures to expandable list rows, in one of two modes picked by
 * isFromStudy. In study mode each row shows a round listening-progress percent and a right-hand
 * badge chosen from the remaining days and the played time, and taps on the row go to the caller's
 * listener. In the other mode, taps open and close the row's detail area. getView reads each row's
 * state from the shared list, including the expanded flag that expandClickListener flips before it
 * calls notifyDataSetChanged. readingTag picks the one title drawn in red, and every clickable
 * view carries its row position in its tag so listeners can find the item.
 */
package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.CircleProgressBarView;

import java.util.List;

@SuppressLint({ "HandlerLeak", "UseValueOf" })
public class ExpertLectureAdapter extends BaseAdapter {
	// Pixel size of 55dp, set once in the constructor and used as the left padding of the detail
	// area in study mode; dip35 holds 35dp and is used as its right padding.
	private int dip60 = 0;
	private int dip35 = 0;
	private LayoutInflater layoutInflater;
	// Held by reference from the caller and read on every getView; expandClickListener changes the
	// expanded flags of its items in place.
	private List<Courseware> list;// 讲座list
	// Badge texts loaded once from resources: reLestener marks a fully played lecture, and reBuy
	// marks one with no days remaining.
	private String reLestener;
	private String reBuy;
	// Read on each getView, so a change through setIsFromStudy takes effect when rows are next
	// bound.
	private boolean isFromStudy;
	private View.OnClickListener buyClickListener;//购买点击事件
	private View.OnClickListener listenerClickListener;//收听详情点击事件

	// Stores the list and both listeners by reference, and converts the two padding sizes to
	// pixels for this context.
	public ExpertLectureAdapter(Context context, List<Courseware> list , boolean isFromStudy , View.OnClickListener buyClickListener , View.OnClickListener listenerClickListener) {
		reLestener = context.getResources().getString(R.string.lecture_adapter_re_listener);
		reBuy = context.getResources().getString(R.string.lecture_adapter_re_buy);
		this.dip60 = AndroidUtil.dip2px(context, 55);
		this.dip35 = AndroidUtil.dip2px(context, 35);
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.isFromStudy = isFromStudy;
		this.buyClickListener = buyClickListener;
		this.listenerClickListener = listenerClickListener;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row inflates the layout and caches its child views in a ViewHolder kept as the
		// view's tag. A recycled row reuses that holder, so any view state not set again below
		// keeps the earlier item's value.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_lecture_view, null);
			viewHolder = new ViewHolder();
			viewHolder.topLayout = (LinearLayout) convertView.findViewById(R.id.lectrue_adapter_view_top_lin);
			viewHolder.topBomLayout = (LinearLayout) convertView.findViewById(R.id.lectrue_adapter_view_top_bom_lin);
			viewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.lecture_adapter_view_top_right_lin);
			viewHolder.progressBar = (CircleProgressBarView) convertView.findViewById(R.id.lectrue_adapter_view_progressbar); 
			viewHolder.topTitleTextView = (TextView) convertView.findViewById(R.id.lectrue_adapter_view_top_title);
			viewHolder.topLecHourTextView = (TextView) convertView.findViewById(R.id.lectrue_adapter_view_top_lec_hour);
			viewHolder.pullImageView = (ImageView) convertView.findViewById(R.id.lectrue_adapter_view_top_pull_img);
			viewHolder.rightDownImageView = (ImageView) convertView.findViewById(R.id.lecture_adapter_view_top_right_down_img);
			viewHolder.rightTextView = (TextView )convertView.findViewById(R.id.lecture_adapter_view_top_right_leave_txt);
			viewHolder.rightDayTextView = (TextView )convertView.findViewById(R.id.lecture_adapter_view_top_right_leave_day_txt);
			viewHolder.reListenerTextView = (TextView )convertView.findViewById(R.id.lecture_adapter_view_top_right_re_txt); 
			//mid
			viewHolder.midLinearLayout = (LinearLayout) convertView.findViewById(R.id.lecture_adapter_view_mid_lin);
			viewHolder.midTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_mid_lin_txt);
			viewHolder.buyLinearLayout = (RelativeLayout) convertView.findViewById(R.id.lecture_adapter_view_mid_buy_lin); 
			viewHolder.cashTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_mid_buy_cash); 
			viewHolder.buyTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_mid_buy_cash_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A position past the end of the list, or a null list, leaves the view as it is.
		if (list != null && position < list.size()) {
			Courseware courseware = list.get(position);
			// The progress ring is hidden and also reset to 0, so a recycled study row does not
			// keep its old value.
			if((!this.isFromStudy)){
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.progressBar.setProgress(0);
				viewHolder.rightDownImageView.setVisibility(View.VISIBLE);
				viewHolder.rightTextView.setVisibility(View.GONE);
				viewHolder.rightDayTextView.setVisibility(View.GONE);
				viewHolder.reListenerTextView.setVisibility(View.GONE); 
				viewHolder.rightDownImageView.setImageResource(R.drawable.lecture_expand_img);
				viewHolder.pullImageView.setVisibility(View.GONE);; 
			}else{
				viewHolder.progressBar.setVisibility(View.VISIBLE);//进度
				double precentDouble = 0d;
				try {
					// The percent is played time over duration, truncated: cw_passed 30 and
					// cw_duration 45 give 66.67, shown as 66. A zero duration skips the division,
					// and a parse failure is logged; in both cases the percent stays 0.
					if(Double.parseDouble(courseware.cw_duration) != 0){
						precentDouble = Double.parseDouble(courseware.cw_passed)*100/Double.parseDouble(courseware.cw_duration);
					}
				} catch (Exception e) {
					Log.e("LectureAdapter", "LectrueAdapter has a error!");
					e.printStackTrace();
				}
				int percent = (int) precentDouble;
				// Any nonzero play under one percent is raised to 1, so a started lecture never
				// reads 0; for example, 0.3 played of 60 gives 0.5, shown as 1.
				if( percent == 0 ){
					if(parseOrZero(courseware.cw_passed) != 0){
						percent = 1;
					}
				}
				// A value of 100 or more shows as 100 only when played time reaches the duration,
				// and as 99 otherwise; 120 played of 100 stays at 100.
				if( percent >= 100 ){
					if(parseOrZero(courseware.cw_passed) < parseOrZero(courseware.cw_duration)){
						percent = 99;
					}else{
						percent = 100;
					}
				}
				viewHolder.progressBar.setProgress(percent);
				viewHolder.pullImageView.setVisibility(View.VISIBLE);;
				viewHolder.pullImageView.setImageResource(courseware.expanded ? R.drawable.lecture_pull_up : R.drawable.lecture_pull_down);
				// With no days remaining, the badge shows the reBuy text whatever the play state;
				// otherwise the played time decides what shows.
				if(Double.parseDouble(courseware.dayRemaining) == 0){
					
					viewHolder.rightDownImageView.setVisibility(View.GONE);
					viewHolder.rightDayTextView.setVisibility(View.GONE);
					viewHolder.rightTextView.setVisibility(View.GONE);
					viewHolder.reListenerTextView.setVisibility(View.VISIBLE); 
					viewHolder.reListenerTextView.setBackgroundResource(R.drawable.study_lecture_listen_yet); 
					viewHolder.reListenerTextView.setText(reBuy); 
				}else{
					// Once played time reaches the duration, the badge offers to listen again.
					// Because parseOrZero maps unreadable text to 0, an unreadable duration with a
					// non-negative played time also lands here.
					if(parseOrZero(courseware.cw_passed) >= parseOrZero(courseware.cw_duration)){//已播放时间大于讲座时长
						viewHolder.rightDownImageView.setVisibility(View.GONE);
						viewHolder.rightDayTextView.setVisibility(View.GONE);
						viewHolder.rightTextView.setVisibility(View.GONE);
						viewHolder.reListenerTextView.setVisibility(View.VISIBLE); 
						viewHolder.reListenerTextView.setBackgroundResource(R.drawable.study_lecture_listen_yet); 
						viewHolder.reListenerTextView.setText(reLestener); 
					}else{
						// Started and unstarted lectures both show the play image; the two
						// branches set the same views.
						if(parseOrZero(courseware.cw_passed) != 0){
							viewHolder.rightDownImageView.setVisibility(View.VISIBLE);
							viewHolder.rightDayTextView.setVisibility(View.GONE);
							viewHolder.rightTextView.setVisibility(View.GONE);
							viewHolder.reListenerTextView.setVisibility(View.GONE); 
							viewHolder.rightDownImageView.setImageResource(R.drawable.study_lecture_play);
						}else if(parseOrZero(courseware.cw_passed) == 0){
							viewHolder.rightDownImageView.setVisibility(View.VISIBLE);
							viewHolder.rightDayTextView.setVisibility(View.GONE);
							viewHolder.rightTextView.setVisibility(View.GONE);
							viewHolder.reListenerTextView.setVisibility(View.GONE); 
							viewHolder.rightDownImageView.setImageResource(R.drawable.study_lecture_play);
						}
					}
				}
			}
			viewHolder.topTitleTextView.setText(courseware.cw_name);
			// Only the row at readingTag gets the red title; with readingTag at -1, every row is
			// black.
			if (position==readingTag) {
				viewHolder.topTitleTextView.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.lecture_view_txt_red));
			}else {
				viewHolder.topTitleTextView.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.lecture_view_txt_black));
			}
			// The duration is shown as its raw string followed by the minutes unit.
			viewHolder.topLecHourTextView.setText(courseware.cw_duration+"分钟");
			// cw_info holds HTML and is rendered as styled text in the detail area.
			viewHolder.midTextView.setText(Html.fromHtml(courseware.cw_info));
			
			viewHolder.cashTextView.setText(String.valueOf(AndroidUtil.formatDoubleToTwo(courseware.lec_price)));
			// The buy area is hidden on every bind, while its three views still get
			// buyClickListener.
			viewHolder.buyLinearLayout.setVisibility(View.GONE);
			viewHolder.buyLinearLayout.setOnClickListener(buyClickListener);
			viewHolder.cashTextView.setOnClickListener(buyClickListener);
			viewHolder.buyTextView.setOnClickListener(buyClickListener);
			// These lines set the pull image's final visibility from the expanded flag, replacing
			// what the mode branches set above; the detail area also shows only when the row is
			// expanded.
			viewHolder.pullImageView.setVisibility(courseware.expanded ? View.VISIBLE
					: View.GONE);
			viewHolder.midLinearLayout.setVisibility(courseware.expanded ? View.VISIBLE
					: View.GONE);
			// Study rows indent the detail area by the two precomputed paddings; other rows use
			// none.
			viewHolder.midLinearLayout.setPadding(isFromStudy?dip60:0, 0, isFromStudy?dip35:0, 0);
			
			// Each clickable view carries its row position as its tag. expandClickListener reads
			// it back through toString and Integer.parseInt, and the caller's listener can read it
			// the same way.
			viewHolder.topLayout.setTag(position);
			viewHolder.topBomLayout.setTag(position);
			viewHolder.topTitleTextView.setTag(position);
			//详情只收听中的按钮
			viewHolder.midLinearLayout.setTag(position);
			//控制展开
			viewHolder.pullImageView.setTag(position);
			viewHolder.topLecHourTextView.setTag(position);
			//进度按钮
			viewHolder.rightLayout.setTag(position);
			viewHolder.topTitleTextView.setTag(position);
			// In study mode, row taps go to listenerClickListener and only the pull image and hour
			// text toggle the detail area. In the other mode, every tappable part toggles it. A
			// new expandClickListener is made for each view on each bind.
			if (isFromStudy) {
				viewHolder.topTitleTextView.setOnClickListener(listenerClickListener);  //收听讲座
				viewHolder.topLayout.setOnClickListener(listenerClickListener);
				viewHolder.topBomLayout.setOnClickListener(listenerClickListener);
				viewHolder.topTitleTextView.setOnClickListener(listenerClickListener);
				viewHolder.midLinearLayout.setOnClickListener(listenerClickListener); //收听详情讲座
				viewHolder.rightLayout.setOnClickListener(listenerClickListener);
				viewHolder.pullImageView.setOnClickListener(new expandClickListener());//进度展开
				viewHolder.topLecHourTextView.setOnClickListener(new expandClickListener());//进度展开
			}else{
				viewHolder.topTitleTextView.setOnClickListener(new expandClickListener());
				viewHolder.topLayout.setOnClickListener(new expandClickListener());
				viewHolder.topBomLayout.setOnClickListener(new expandClickListener());
				viewHolder.topTitleTextView.setOnClickListener(new expandClickListener());
				viewHolder.midLinearLayout.setOnClickListener(new expandClickListener());
				viewHolder.rightLayout.setOnClickListener(new expandClickListener());
			}
		}
		return convertView;
	}

	// Click handler that opens and closes detail areas, using the clicked view's tag as the row
	// index and ending with notifyDataSetChanged so getView redraws the arrows and detail areas.
	private class expandClickListener implements android.view.View.OnClickListener{
		public expandClickListener() {
		}
		@Override
		public void onClick(View v) {
		    // Any failure, such as a tag that is not a number or a position outside the list, is
		    // printed and the tap is ignored.
		    try {
			int now = Integer.parseInt(v.getTag().toString());
			// A row whose cw_info has fewer than 7 characters does not toggle; the tap does
			// nothing.
			if(list.get(now).cw_info.length()<7){
				return;
			}
			// lastOpen ends as the highest index whose expanded flag is set, or -1 when none is.
			int lastOpen = -1;
			for (int i = 0 ; i < list.size() ; i++) {
				if(list.get(i).expanded){
					lastOpen = i;
				}
			}
			// Flipping the open row closes it. Tapping row 5 while row 2 is open closes 2 and
			// opens 5. Tapping row 5 again finds 5 as lastOpen, closes it and skips the second
			// flip, so it stays closed.
			if(lastOpen != -1){
				Courseware last = list.get(lastOpen);
				last.setExpand(!last.expanded);
				list.set(lastOpen, last);
			}
			if( now != lastOpen){
				Courseware courseware = list.get(now);
				courseware.setExpand(!courseware.expanded);
				list.set(now, courseware);
			}
			notifyDataSetChanged();
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}
	}
	
	// Returns 0 for null or unreadable text, so the comparisons of played time and duration in
	// getView never throw.
	private static double parseOrZero(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0d;
		}
	}
	
	// Holds one row's child views so a recycled row skips findViewById.
	private static class ViewHolder{
		private TextView topTitleTextView;
		private TextView topLecHourTextView;
		private ImageView pullImageView;
		
		//right
		private CircleProgressBarView progressBar;
		private ImageView rightDownImageView;
		private TextView rightTextView;	//剩余天数
		private LinearLayout rightLayout;
		private TextView rightDayTextView;	//剩余收听天数
		private TextView reListenerTextView;//重新收听
		
		private RelativeLayout buyLinearLayout;
		private TextView buyTextView;
		private TextView cashTextView;
		
		private LinearLayout topLayout;//top
		private LinearLayout topBomLayout;//底部item
		private LinearLayout midLinearLayout;
		private TextView midTextView;
	}


	// getItem and getItemId return fixed values; callers get items from the list they passed in,
	// using the position stored in the view tags.
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// Index of the row drawn with the red title, and -1 for none; a change shows when rows are
	// next bound.
	private int readingTag = -1;
	
	public void setReadingTag(int index){
		this.readingTag  = index;
	}
	
	public void setIsFromStudy(boolean isFromStudy){
		this.isFromStudy = isFromStudy;
	}
	
	// Only non-null observers are passed to BaseAdapter; a null is ignored.
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
