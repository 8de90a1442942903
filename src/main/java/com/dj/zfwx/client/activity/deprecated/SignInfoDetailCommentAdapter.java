/*
 * Adapts a list of Discuss comments into chat-style rows. Rows whose username matches the
 * logged-in name use the white layout and the rest use the blue one. Each row shows or hides its
 * time and chooses a centered or side-aligned name label. The row's top layout stores its position
 * as a tag and takes the long-click and touch listeners given by the owner, so those listeners can
 * find which comment was hit. Row views are recycled through a ViewHolder stored in each view's
 * tag.
 */
package com.dj.zfwx.client.activity.deprecated;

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
import com.dj.zfwx.client.util.ImageFactory;
import com.dj.zfwx.client.util.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * <p>类名:@link SignInfoDetailCommentAdapter</p>
 * 
 * <p>
 * 描述: 活动评论适配器
 * </p>
 * 
 *
 */
public class SignInfoDetailCommentAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	ArrayList<Discuss> list;
	int state=0;
	View.OnLongClickListener clickListener;
	private View.OnTouchListener touchListener;
	public SignInfoDetailCommentAdapter(LayoutInflater layoutInflater,ArrayList<Discuss> list,View.OnLongClickListener clickListener,View.OnTouchListener touchListener) {
		this.layoutInflater = layoutInflater;
		this.list = list;
		this.clickListener = clickListener;
		this.touchListener = touchListener;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns null whatever the position and getItemId returns 0, so callers must index the
		// list they passed in, for example through the position tag on each row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep the visibility and text of the comment they showed before, so every
		// branch below sets both sides of each visibility pair.
		ViewHolder viewHolder = null;
		if (convertView==null) {
			convertView = layoutInflater.inflate(R.layout.adapter_informationdetail_comment_view, null);
			viewHolder = new ViewHolder();
			viewHolder.blueContentTextView = (TextView)convertView.findViewById(R.id.comment_top_content_blue);
			viewHolder.whiteContentTextView = (TextView)convertView.findViewById(R.id.comment_top_content_white);
			viewHolder.blueNameCenterTextView = (TextView)convertView.findViewById(R.id.comment_top_name_blue_center);
			viewHolder.whiteNameCenterTextView = (TextView)convertView.findViewById(R.id.comment_top_name_white_center);
			viewHolder.blueNameLeftTextView = (TextView)convertView.findViewById(R.id.comment_top_name_blue_left);
			viewHolder.whiteNameRightTextView = (TextView)convertView.findViewById(R.id.comment_top_name_white_right);
			viewHolder.timeTextView = (TextView)convertView.findViewById(R.id.comment_top_time);
			viewHolder.headImgViewBlue = (ImageView)convertView.findViewById(R.id.comment_top_headimg_blue);
			viewHolder.headImgViewWhite = (ImageView)convertView.findViewById(R.id.comment_top_headimg_white);
			viewHolder.rel = (RelativeLayout)convertView.findViewById(R.id.informationdetail_top_rel);
			viewHolder.blueRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.informationdetail_discuss_blue);
			viewHolder.whiteRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.informationdetail_discuss_white);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		if (list != null) {
			// A position at or beyond the list size leaves the recycled view as it was, without
			// binding new data.
			if(position < list.size()){
				Discuss discuss = list.get(position);
				// The time row shows only when the comment is flagged show and its time formats to
				// a non-empty string; a time that fails to parse gives "" and hides the row.
				if(discuss.show){
					viewHolder.timeTextView.setVisibility(View.VISIBLE);
					String discussTime = getDiscussTime(discuss.time);
					if(discussTime != null && discussTime.length() > 0){
						viewHolder.timeTextView.setText(discussTime);
					}else{
						viewHolder.timeTextView.setVisibility(View.GONE);
					}
				}else{
					viewHolder.timeTextView.setVisibility(View.GONE);
				}
				// Only the first element, the login name, is used; a null name puts every comment
				// on the blue side.
				String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
				String name = loginNameAndPwd[0];
				if(name != null && discuss.username.equals(name)){
					viewHolder.whiteRelativeLayout.setVisibility(View.VISIBLE);
					viewHolder.blueRelativeLayout.setVisibility(View.GONE);
					// Both name labels get the text so that switching visibility alone picks the
					// layout; names for which isChineseAbove(realname, 5) is true use the
					// side-aligned label (right here, left on the blue side), and other names use
					// the centered one.
					viewHolder.whiteNameCenterTextView.setText(discuss.realname);
					viewHolder.whiteNameRightTextView.setText(discuss.realname);
					if(AndroidUtil.isChineseAbove(discuss.realname, 5)){
						viewHolder.whiteNameCenterTextView.setVisibility(View.GONE);
						viewHolder.whiteNameRightTextView.setVisibility(View.VISIBLE);
					}else{
						viewHolder.whiteNameCenterTextView.setVisibility(View.VISIBLE);
						viewHolder.whiteNameRightTextView.setVisibility(View.GONE);
					}
					viewHolder.whiteContentTextView.setText(discuss.msg);
					ImageFactory.getInstance().downloadHeadImg(discuss.icon, viewHolder.headImgViewWhite, R.drawable.headimg);
				}else{
					viewHolder.whiteRelativeLayout.setVisibility(View.GONE);
					viewHolder.blueRelativeLayout.setVisibility(View.VISIBLE);
					viewHolder.blueNameCenterTextView.setText(discuss.realname);
					viewHolder.blueNameLeftTextView.setText(discuss.realname);
					if(AndroidUtil.isChineseAbove(discuss.realname, 5)){
						viewHolder.blueNameCenterTextView.setVisibility(View.GONE);
						viewHolder.blueNameLeftTextView.setVisibility(View.VISIBLE);
					}else{
						viewHolder.blueNameCenterTextView.setVisibility(View.VISIBLE);
						viewHolder.blueNameLeftTextView.setVisibility(View.GONE);
					}
					viewHolder.blueContentTextView.setText(discuss.msg);
					ImageFactory.getInstance().downloadHeadImg(discuss.icon, viewHolder.headImgViewBlue, R.drawable.headimg);
				}
				// The position tag is reset on every bind, so a recycled row reports the comment
				// it now shows, not the one it showed before.
				viewHolder.rel.setTag(position);
				viewHolder.rel.setOnLongClickListener(clickListener);
				viewHolder.rel.setOnTouchListener(touchListener);
			}
		}
		return convertView;
	}
	
	/**
	 * Reformats a "yyyy-MM-dd HH:mm:ss" value to "MM-dd HH:mm", dropping the year and seconds.
	 * Null, empty or unparseable input returns the empty string, never null.
	 */
	private String getDiscussTime(String str){
		String discussTime = "";
		if(str !=null && str.length() > 0){
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 
			Date date;
			try {
				date = sdf.parse(str);
				sdf = new SimpleDateFormat("MM-dd HH:mm");
				discussTime = sdf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		
		return discussTime;
	}
	/**
	 * Caches one row's lookups; each row holds both the blue and the white variant, and getView
	 * shows one of them at a time.
	 */
	private static class ViewHolder {
		private RelativeLayout rel,blueRelativeLayout,whiteRelativeLayout;
		private TextView blueContentTextView,whiteNameRightTextView,blueNameLeftTextView;
		private TextView whiteContentTextView,blueNameCenterTextView,whiteNameCenterTextView;
		private TextView timeTextView;
		private ImageView headImgViewBlue,headImgViewWhite;
	}
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if(observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
	
}
