/*
 * Binds a list of Discuss items to rows showing name, message, time and avatar. getView inflates a
 * row once and caches its views in a ViewHolder stored as the tag, so recycled rows skip lookups.
 * A row whose trimmed realname equals the name set through setUserName shows no name or message.
 * Until that setter is called, username is null and no row matches. getDiscussTime formats a
 * timestamp relative to the current day as today, yesterday or the full pattern.
 */
package com.dj.zfwx.client.activity.review;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.util.AndroidUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReviewDianduDiscussAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<Discuss> list;
	private String username = null;
	private View.OnClickListener clickListener;

	public ReviewDianduDiscussAdapter(LayoutInflater layoutInflater,
			List<Discuss> list, View.OnClickListener clickListener) {
		this.layoutInflater = layoutInflater;
		this.list = list;
		this.clickListener = clickListener;
	}

	/**
	 * 获取评论时间，精确到分钟
	 * @param time 评论时间 (yyyy-MM-dd HH:mm)
	 * @return
	 */
	private String getDiscussTime(String time) {
		if (time != null && time.length() > 0) {
			String pattern = "yyyy-MM-dd HH:mm";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			try {
				Date date = simpleDateFormat.parse(time);
				String discussTime = "";
				String today = "今天 ";
				String yesterday = "昨天 ";
				Date todatDate = new Date();
				
				//评论时间
				Calendar discussCal = Calendar.getInstance();
				discussCal.setTime(date);
				//今天的零点
				Calendar startCalendar  = Calendar.getInstance();
				startCalendar.setTime(todatDate);
				 // Only the hour and minute are cleared on the copy of now; the result is the
				 // day-start mark used for comparison.
				 startCalendar.set(Calendar.HOUR_OF_DAY, 0);
		         startCalendar.set(Calendar.MINUTE, 0);
				 boolean b = discussCal.after(startCalendar);
				 // A 09:30 time later than the mark becomes "今天 09:30".
				 if(b){//如果为真 则证明，评论时间是今天
					 discussTime = today + new SimpleDateFormat("HH:mm").format(date);
				 }else{//不是今天
					 //从今天的零点末到昨天的零点
					 startCalendar.add(Calendar.DATE, -1);  
					 b = discussCal.after(startCalendar);
					 if(b){
						 discussTime = yesterday + new SimpleDateFormat("HH:mm").format(date);
					 }else{
						 discussTime = simpleDateFormat.format(date);
					 }
				 }
				 
				return discussTime;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.review_item_diandu_discuss, null);
			viewHolder = new ViewHolder();
			viewHolder.whiteNameCenterTextView = (TextView) convertView
					.findViewById(R.id.comment_top_name_white);
			viewHolder.whiteContentTextView = (TextView) convertView
					.findViewById(R.id.comment_top_content_white);
			viewHolder.whiteTimeTextView = (TextView) convertView
					.findViewById(R.id.comment_top_time_white);
			viewHolder.headImgViewWhite = (ImageView) convertView
					.findViewById(R.id.comment_top_headimg_white);
			viewHolder.discussTime = (TextView) convertView.findViewById(R.id.diandu_discuss_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null list or an out-of-range position returns the row without binding new data.
		if (list == null || position >= list.size())
			return convertView;

		Discuss discuss = list.get(position);
		// Own comments are detected by trimmed realname equal to username; a null username never
		// matches.
		boolean bWho = discuss.realname.trim().equals(username); //是否自己

		viewHolder.whiteNameCenterTextView.setText(bWho ? "" : discuss.realname); //不显示自己的名字
		// The name view is hidden when its text is empty, so own rows show no name line.
		viewHolder.whiteNameCenterTextView
				.setVisibility((viewHolder.whiteNameCenterTextView.getText() == null || viewHolder.whiteNameCenterTextView
						.getText().toString().length() <= 0) ? View.GONE : View.VISIBLE);
		viewHolder.whiteContentTextView.setText(bWho ? "" : discuss.msg); //不显示自己发的评论
		// The stored time string is shown as-is, not passed through getDiscussTime.
		String discussTime = discuss.time;
		viewHolder.discussTime.setText(discussTime);
		//加载头像
		String headImgPath = discuss.icon.trim();
		if (headImgPath != null && headImgPath.length() > 0) {
			String imagePath = "https://photos.example/photo/" + headImgPath;
			AndroidUtil.loadNetImage(imagePath, viewHolder.headImgViewWhite, R.drawable.headimg);
		} else {
			// The default avatar is set explicitly because recycled rows would otherwise keep the
			// previous row's image.
			viewHolder.headImgViewWhite.setImageResource(R.drawable.headimg);
		}
		return convertView;
	}
	
	public void setUserName(String name) {
		username = name;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored, so the superclass is never asked to remove null.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
	/**
	 * Holds the looked-up views of one row, attached to it as its tag.
	 */
	private static class ViewHolder {
		private TextView greenNameCenterTextView;
		private TextView greenContentTextView;
		private TextView greenTimeTextView;
		private RelativeLayout greenRelativeLayout;
		private ImageView headImgViewGreen;
		private TextView whiteNameCenterTextView;
		private TextView whiteContentTextView;
		private TextView whiteTimeTextView;
		private RelativeLayout whiteRelativeLayout;
		private ImageView headImgViewWhite;
		private TextView discussTime;//评论时间
	}
}
