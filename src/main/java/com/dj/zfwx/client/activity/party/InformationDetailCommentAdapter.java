/*
 * Binds a list of Discuss comments to chat-style rows, putting the logged-in user's own comments
 * in the white layout and everyone else's in the blue layout. getView reuses inflated rows through
 * a ViewHolder stored as the view's tag. It then picks a side by comparing discuss.username with
 * the first element of the stored login pair and chooses a centered or side-aligned name label
 * with AndroidUtil.isChineseAbove(realname, 5). The avatar comes from a fixed photo base URL plus
 * the trimmed icon. Each row container carries its position as a tag and gets the caller's
 * long-click and touch listeners, so those listeners can find the comment.
 */
package com.dj.zfwx.client.activity.party;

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
import com.dj.zfwx.client.util.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InformationDetailCommentAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, not copied, so the caller's edits show up once the adapter is notified;
	 * it must be non-null for getCount.
	 */
	private ArrayList<Discuss> list;
	/**
	 * Attached to every row's rel container, whose tag holds the row position.
	 */
	private View.OnLongClickListener clickListener;
	private View.OnTouchListener touchListener;

	public InformationDetailCommentAdapter(LayoutInflater layoutInflater,
			ArrayList<Discuss> list, View.OnLongClickListener clickListener,
			View.OnTouchListener touchListener) {
		super();
		this.layoutInflater = layoutInflater;
		this.list = list;
		this.clickListener = clickListener;
		this.touchListener = touchListener;
	}

	/**
	 * Only non-null observers are passed on to BaseAdapter; a null one is silently ignored.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Every row reports a null item and id 0, so a row's comment is reached by its position in
		// list instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// Child views are looked up only when a fresh row is inflated; recycled rows get them back
		// from the tag.
		if (view == null) {
			view = layoutInflater.inflate(
					R.layout.adapter_informationdetail_comment_view, null);
			viewHolder = new ViewHolder();
			viewHolder.blueContentTextView = (TextView) view
					.findViewById(R.id.comment_top_content_blue);
			viewHolder.whiteContentTextView = (TextView) view
					.findViewById(R.id.comment_top_content_white);
			viewHolder.blueNameCenterTextView = (TextView) view
					.findViewById(R.id.comment_top_name_blue_center);
			viewHolder.whiteNameCenterTextView = (TextView) view
					.findViewById(R.id.comment_top_name_white_center);
			viewHolder.blueNameLeftTextView = (TextView) view
					.findViewById(R.id.comment_top_name_blue_left);
			viewHolder.whiteNameRightTextView = (TextView) view
					.findViewById(R.id.comment_top_name_white_right);
			viewHolder.timeTextView = (TextView) view
					.findViewById(R.id.comment_top_time);
			viewHolder.headImgViewBlue = (ImageView) view
					.findViewById(R.id.comment_top_headimg_blue);
			viewHolder.headImgViewWhite = (ImageView) view
					.findViewById(R.id.comment_top_headimg_white);
			viewHolder.rel = (RelativeLayout) view
					.findViewById(R.id.informationdetail_top_rel);
			viewHolder.blueRelativeLayout = (RelativeLayout) view
					.findViewById(R.id.informationdetail_discuss_blue);
			viewHolder.whiteRelativeLayout = (RelativeLayout) view
					.findViewById(R.id.informationdetail_discuss_white);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Positions past the end of list return the view unbound, keeping whatever a recycled row
		// last showed.
		if (list != null && position < list.size()) {
			Discuss discuss = list.get(position);
			// The time header appears only when show is set and the time string reformats to a
			// non-empty value; otherwise it is hidden.
			if (discuss.show) {
				viewHolder.timeTextView.setVisibility(View.VISIBLE);
				String timeString = getDiscussTime(discuss.time);
				if (timeString != null && timeString.length() > 0) {
					viewHolder.timeTextView.setText(timeString);
				} else {
					viewHolder.timeTextView.setVisibility(View.GONE);
				}
			} else {
				viewHolder.timeTextView.setVisibility(View.GONE);
			}
			// A null username sends every comment down the blue branch; when it is non-null,
			// discuss.username must be non-null for equals.
			String username = MyApplication.getInstance().getLoginNameAndPwd()[0];
			viewHolder.blueNameCenterTextView.setText(discuss.realname);
			viewHolder.blueNameLeftTextView.setText(discuss.realname);
			if (username != null && discuss.username.equals(username)) {
				if (username != null && discuss.username.equals(username)) {
					viewHolder.whiteRelativeLayout.setVisibility(View.VISIBLE);
					viewHolder.blueRelativeLayout.setVisibility(View.GONE);
					viewHolder.whiteNameCenterTextView
							.setText(discuss.realname);
					viewHolder.whiteNameRightTextView
							.setText(discuss.realname);
					// Exactly one of the two name labels stays visible; both visibilities are set
					// each time because a recycled row may carry the opposite state.
					if (AndroidUtil.isChineseAbove(discuss.realname, 5)) {
						viewHolder.whiteNameCenterTextView
								.setVisibility(View.GONE);
						viewHolder.whiteNameRightTextView
								.setVisibility(View.VISIBLE);
					} else {
						viewHolder.whiteNameCenterTextView
								.setVisibility(View.VISIBLE);
						viewHolder.whiteNameRightTextView
								.setVisibility(View.GONE);
					}
					viewHolder.whiteContentTextView.setText(discuss.msg);
					// icon must be non-null because trim is called on it.
					AndroidUtil.loadNetImage("https://base.example/photo/"
							+ discuss.icon.trim(),
							viewHolder.headImgViewWhite, R.drawable.headimg);
				}
			} else {
				// Both layouts are set on every bind so that a recycled row from the user's own
				// side does not leak its white layout.
				viewHolder.whiteRelativeLayout.setVisibility(View.GONE);
				viewHolder.blueRelativeLayout.setVisibility(View.VISIBLE);
				viewHolder.blueNameCenterTextView.setText(discuss.realname);
				viewHolder.blueNameLeftTextView.setText(discuss.realname);
				if (AndroidUtil.isChineseAbove(discuss.realname, 5)) {
					viewHolder.blueNameCenterTextView.setVisibility(View.GONE);
					viewHolder.blueNameLeftTextView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.blueNameCenterTextView
							.setVisibility(View.VISIBLE);
					viewHolder.blueNameLeftTextView.setVisibility(View.GONE);
				}
				viewHolder.blueContentTextView.setText(discuss.msg);
				AndroidUtil.loadNetImage("https://base.example/photo/"
						+ discuss.icon.trim(), viewHolder.headImgViewBlue,
						R.drawable.headimg);
			}
			// The tag is reset on every bind since recycled rows change position; the shared
			// listeners read it to know which comment was pressed.
			viewHolder.rel.setTag(position);
			viewHolder.rel.setOnLongClickListener(clickListener);
			viewHolder.rel.setOnTouchListener(touchListener);
		}

		return view;
	}

	// 获取评论时间
	private String getDiscussTime(String string) {
		// Parses the full pattern and reformats it to month-day hour:minute, dropping year and
		// seconds; null, empty or unparseable input yields null after the ParseException is
		// printed. New formatters are built per call.
		if (string != null && string.length() > 0) {
			SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date;
			try {
				date = simpleDateFormat1.parse(string);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"MM-dd HH:mm");
				return simpleDateFormat.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Caches each row's child views so that rebinding a recycled row needs no findViewById calls.
	 */
	private static class ViewHolder {
		private TextView blueNameLeftTextView, whiteNameRightTextView,
				timeTextView, blueNameCenterTextView, whiteNameCenterTextView,
				blueContentTextView, whiteContentTextView;
		private ImageView headImgViewBlue, headImgViewWhite;
		private RelativeLayout rel, blueRelativeLayout, whiteRelativeLayout;
	}
}
