/*
 * Shows a list of Discuss entries as rows with a name, a message, a time text and an avatar,
 * building each row once and reusing it through a ViewHolder. A username set through setUserName
 * is compared with each entry's trimmed realname, and matching entries are shown with a blank name
 * and message. getDiscussTime turns a "yyyy-MM-dd HH:mm" string into a today, yesterday or
 * full-date label.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.annotation.SuppressLint;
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

public class DianduDiscussAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * The list is held by reference, so the caller's changes show after the adapter is notified.
	 */
	private List<Discuss>  list ;

	/**
	 * While this is null no entry matches, so every name and message is shown.
	 */
	private String username = null;
	private View.OnClickListener clickListener;
	public DianduDiscussAdapter(LayoutInflater layoutInflater,
			List<Discuss> list,View.OnClickListener clickListener) {
		this.layoutInflater = layoutInflater;
		this.list = list;
		this.clickListener = clickListener;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Discuss.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@SuppressLint("SimpleDateFormat")
	private String getDiscussTime(String discTime){
		if(discTime != null && discTime.length()>0){
			String time = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				Date date = format.parse(discTime);
				Date currentDate = new Date();
				Calendar discussCal = Calendar.getInstance();
				discussCal.setTime(date);
				Calendar boundaryCal = Calendar.getInstance();
				boundaryCal.setTime(currentDate);
				boundaryCal.set(Calendar.HOUR_OF_DAY, 0);
				boundaryCal.set(Calendar.MINUTE, 0);
				if(discussCal.after(boundaryCal)){  //是今天
					time = new SimpleDateFormat("今天 HH:mm").format(date);
				}else{
					boundaryCal.add(Calendar.DAY_OF_MONTH, -1);
					if(discussCal.after(boundaryCal)){
						time = new SimpleDateFormat("昨天 HH:mm").format(date);
					}else{
						time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return time;
		}else{
			return null;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		if(convertView == null){
			view = layoutInflater.inflate(R.layout.item_diandu_discuss, null);
			viewHolder = new ViewHolder();
			viewHolder.whiteNameCenterTextView = (TextView)view.findViewById(R.id.comment_top_name_white);
			viewHolder.whiteContentTextView = (TextView)view.findViewById(R.id.comment_top_content_white);
			viewHolder.whiteTimeTextView = (TextView)view.findViewById(R.id.comment_top_time_white);
			viewHolder.headImgViewWhite = (ImageView)view.findViewById(R.id.comment_top_headimg_white);
			viewHolder.discussTime = (TextView) view.findViewById(R.id.diandu_discuss_time);
			
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// The guard skips binding for positions past the end of the list.
		if(list != null && position < list.size()){
			Discuss discuss = list.get(position);
			
			// realname must be non-null. Only it is trimmed; username is compared as given.
			String curName = discuss.realname.trim();
			boolean discFlag = curName.equals(username);
			viewHolder.whiteNameCenterTextView.setText(!discFlag?discuss.realname:"");
			
			// The name line is collapsed whenever its text is empty, which covers the user's own
			// entries and blank names.
			viewHolder.whiteNameCenterTextView.setVisibility(viewHolder.whiteNameCenterTextView.getText() != null 
					&& viewHolder.whiteNameCenterTextView.getText().toString().length()>0?View.VISIBLE:View.GONE);
			viewHolder.whiteContentTextView.setText(!discFlag?discuss.msg:"");
			String timeStr = discuss.time;
			viewHolder.discussTime.setText(timeStr);
			// A null or blank icon sets the default head image directly, so a recycled row does
			// not keep the previous avatar.
			String img = discuss.icon != null ? discuss.icon.trim() : null;
			if(img != null && img.length()>0){
				String defaultImgUrl = "https://base.lecture-host.example/photo/"+img;
				AndroidUtil.loadNetImage(defaultImgUrl, viewHolder.headImgViewWhite, R.drawable.headimg);
			}else{
				viewHolder.headImgViewWhite.setImageResource(R.drawable.headimg);
			}
		}
		
		return view;
	}
	
	public void setUserName(String name){
		this.username = name;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}	
	}
	
	private static class ViewHolder{
		private ImageView headImgViewWhite;
		private TextView whiteNameCenterTextView;
		private TextView whiteContentTextView;
		private TextView whiteTimeTextView;
		private RelativeLayout whiteRelativeLayout;
		
		private RelativeLayout greenRelativeLayout;
		private TextView greenNameCenterTextView;
		private TextView greenContentTextView;
		private TextView greenTimeTextView;
		private ImageView headImgViewGreen;
		
		private TextView discussTime; //发表时间
	}

}
