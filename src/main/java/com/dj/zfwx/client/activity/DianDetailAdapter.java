/*
 * Binds a list of Discuss comments to chat-style rows, where each row holds a white layout and a
 * green layout. getView shows the green one only when the comment's trimmed realname equals the
 * name given to setUserName; otherwise it shows the white one. Inflated rows are reused through a
 * ViewHolder kept in the view tag, so every field is set again on each call. An epoch-millisecond
 * time becomes a short label through getDiscussTime. The visible layout gets the row position as
 * its tag and the shared click listener, so the listener can look the comment up by index.
 */
package com.dj.zfwx.client.activity;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.util.AndroidUtil;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DianDetailAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<Discuss> list;
	private View.OnClickListener clickListener;
	/**
	 * Compared with each comment's trimmed realname; until setUserName is called, rows drawn go on
	 * the white side until they are bound again.
	 */
	private String username = null;

	// 构造函数
	public DianDetailAdapter(LayoutInflater layoutInflater, List<Discuss> list, View.OnClickListener clickListener) {
		this.layoutInflater = layoutInflater;
		this.list = list;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// 返回列表中子项的总数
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
	public View getView(int position, View contentView, ViewGroup parent) {

		ViewHolder holder = null;
		// 存储子项中用到的控件对象
		if (contentView == null) {
			// Inflation and the findViewById lookups happen only when no recycled view is passed
			// in.
			contentView = layoutInflater.inflate(R.layout.adapter_diangroup_detail, null);
			holder = new ViewHolder();
			holder.whiteNameCenterTextView = (TextView) contentView.findViewById(R.id.comment_top_name_white);
			holder.greenNameCenterTextView = (TextView) contentView.findViewById(R.id.comment_top_name_green);
			holder.whiteContentTextView = (TextView) contentView.findViewById(R.id.comment_top_content_white);
			holder.greenContentTextView = (TextView) contentView.findViewById(R.id.comment_top_content_green);
			holder.whiteTimeTextView = (TextView) contentView.findViewById(R.id.comment_top_time_white);
			holder.greenTimeTextView = (TextView) contentView.findViewById(R.id.comment_top_time_green);
			holder.headImgViewWhite = (ImageView) contentView.findViewById(R.id.comment_top_headimg_white);
			holder.headImgViewGreen = (ImageView) contentView.findViewById(R.id.comment_top_headimg_green);
			holder.whiteRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.dian_detail_discuss_white);
			holder.greenRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.dian_detail_discuss_green);
			// Keeping the holder in the tag lets later calls with a recycled view reach the same
			// widgets without new lookups.
			contentView.setTag(holder);
		} else {
			// 取出holder
			holder = (ViewHolder) contentView.getTag();
		}

		if (list != null && position < list.size()) {
			/***
			 * 有数据时才执行
			 */

			// 从list中取出一个Discuss对象,作为本子项数据源
			Discuss discuss = list.get(position);
			// A null realname throws here. A null username
			// never matches, so every row then goes on the white side.
			boolean isSer = discuss.realname.trim().equals(username);
			// The white name is blanked for the user's own comments, and the visibility check
			// below then hides it; the green name is hidden for every row.
			holder.whiteNameCenterTextView.setText(isSer ? "" : discuss.realname);
			holder.greenNameCenterTextView.setVisibility(View.GONE);
			holder.whiteNameCenterTextView.setVisibility(holder.whiteNameCenterTextView.getText() != null
					&& holder.whiteNameCenterTextView.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
			holder.whiteContentTextView.setText(isSer ? "" : discuss.msg);
			holder.greenContentTextView.setText(isSer ? discuss.msg : "");
			String timeStr = discuss.time;
			// Both time fields are cleared first, so a recycled row never keeps the previous
			// comment's time when this one has none or fails to parse.
			holder.whiteTimeTextView.setText("");
			holder.greenTimeTextView.setText("");
			if (timeStr != null && timeStr.length() > 0) {
				try {
					// The time is read as epoch milliseconds; a non-numeric string throws
					// NumberFormatException, and the catch leaves both time fields empty.
					Long date = Long.valueOf(timeStr);
					Timestamp time = new Timestamp(date);
					String dateStr = time.toString();
					if (dateStr.indexOf("T") != -1) {
						dateStr = dateStr.substring(0, dateStr.indexOf("T"));
					}
					// Timestamp.toString gives local date and time down to fractions of a second,
					// and getDiscussTime reads only its leading date, hour and minute.
					dateStr = getDiscussTime(dateStr);
					holder.whiteTimeTextView.setText(isSer ? "" : dateStr);
					holder.greenTimeTextView.setText(isSer ? dateStr : "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The trimmed icon path is appended to a fixed image base; a missing or empty path
			// falls back to the headimg drawable, set only on the visible side's head image.
			String headImgPathStr = discuss.icon != null ? discuss.icon.trim() : null;
			if (headImgPathStr != null && headImgPathStr.length() > 0) {
				String url = "https://images.example/photo/" + headImgPathStr;
				if (!isSer)
					AndroidUtil.loadNetImage(url, holder.headImgViewWhite, R.drawable.headimg);
				else
					AndroidUtil.loadNetImage(url, holder.headImgViewGreen, R.drawable.headimg);
			} else {
				if (!isSer)
					holder.headImgViewWhite.setImageResource(R.drawable.headimg);
				else
					holder.headImgViewGreen.setImageResource(R.drawable.headimg);
			}
			holder.whiteRelativeLayout.setVisibility(isSer ? View.GONE : View.VISIBLE);
			holder.greenRelativeLayout.setVisibility(isSer ? View.VISIBLE : View.GONE);

			// The visible layout is the click target, and its tag carries the position the
			// listener uses to find the comment.
			if (isSer && username != null) {
				holder.greenRelativeLayout.setTag(Integer.valueOf(position));
				holder.greenRelativeLayout.setOnClickListener(clickListener);
			} else {
				holder.whiteRelativeLayout.setTag(Integer.valueOf(position));
				holder.whiteRelativeLayout.setOnClickListener(clickListener);
			}
		}

		return contentView;
	}

	// 内部类,存储子项中用到的控件对象
	private static class ViewHolder {
		private TextView whiteNameCenterTextView;
		private TextView greenNameCenterTextView;
		private TextView whiteContentTextView;
		private TextView greenContentTextView;
		private TextView whiteTimeTextView;
		private TextView greenTimeTextView;
		private ImageView headImgViewWhite;
		private ImageView headImgViewGreen;
		private RelativeLayout whiteRelativeLayout;
		private RelativeLayout greenRelativeLayout;

	}

	/**
	 * Parses the leading yyyy-MM-dd HH:mm part of the string (parse stops once the pattern is
	 * matched, so seconds are ignored) and compares it with local midnight. Times at or after
	 * today's midnight, future ones included, become 今天 HH:mm; times since yesterday's midnight
	 * become 昨天 HH:mm; older ones keep the full date. For example, 23:10 on the previous day gives
	 * 昨天 23:10. Empty input or a parse failure returns null.
	 */
	private String getDiscussTime(String dateStr) {
		if (dateStr != null && dateStr.length() > 0) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				Date date = format.parse(dateStr);
				Date nowdate = new Date();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				Calendar nowcalendar = Calendar.getInstance();
				nowcalendar.setTime(nowdate);
				nowcalendar.set(Calendar.HOUR_OF_DAY, 0);
				nowcalendar.set(Calendar.MINUTE, 0);
				nowcalendar.set(Calendar.SECOND, 0);
				nowcalendar.set(Calendar.MILLISECOND, 0);
				if (!calendar.before(nowcalendar)) {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("今天 HH:mm");
					return simpleDateFormat.format(date);
				} else {
					nowcalendar.add(Calendar.DATE, -1);
					if (!calendar.before(nowcalendar)) {
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("昨天 HH:mm");
						return simpleDateFormat.format(date);
					} else {
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						return simpleDateFormat.format(date);
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void setUserName(String username) {
		this.username = username;
	}

	/**
	 * A null observer is ignored instead of being passed to the base class.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
