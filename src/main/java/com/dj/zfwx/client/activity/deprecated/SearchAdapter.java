/*
 * Binds a Vector of Course objects to list rows that show a title, a speaker, study, like and
 * comment counts, and a thumbnail loaded over the network. Rows reuse a ViewHolder kept in the
 * view's tag, so child views are looked up only when a row is first inflated. The four click
 * listeners from the caller go on the row and on its learn, like and comment areas. Each of those
 * views is tagged with its Integer position, so one listener can serve every row and still tell
 * which item was clicked.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.database.DataSetObserver;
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
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

/**
 * @ Title:讲座、活动适配器
 */
public class SearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference and never copied here; getCount reads its size on every call, so whoever
	 * changes it must call notifyDataSetChanged afterwards.
	 */
	private Vector<Course> vector;
	private static final String TAG = "CoursesAdapter";
	private View.OnClickListener lecDetailClickListener;
	private View.OnClickListener lecLearnClickListener;
	private View.OnClickListener lecLikeClickListener;
	private View.OnClickListener lecTalkClickListener;
	public SearchAdapter(LayoutInflater inflater,Vector<Course> vector,View.OnClickListener lecDetailClickListener,View.OnClickListener lecLearnClickListener,View.OnClickListener lecLikeClickListener,View.OnClickListener lecTalkClickListener) {
		this.inflater = inflater;
		this.vector = vector;
		this.lecDetailClickListener = lecDetailClickListener;
		this.lecLearnClickListener = lecLearnClickListener;
		this.lecLikeClickListener = lecLikeClickListener;
		this.lecTalkClickListener = lecTalkClickListener;
	}

	public int getCount() {
		return vector.size();
	}

	/**
	 * Items are not exposed through the adapter; click handlers find the item from the position
	 * stored in the clicked view's tag instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a freshly inflated row runs the findViewById lookups; a recycled row gets its
		// cached holder back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_courses_view, null);
			viewHolder = new ViewHolder();
			// 标题
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.select_view_title);
			// 讲话人
			viewHolder.speakTextView = (TextView) convertView.findViewById(R.id.select_view_speaker_name);
			// 讲话人职位
			viewHolder.jobTextView = (TextView) convertView.findViewById(R.id.select_view_speaker_job);
			// 在学人数
			viewHolder.learnTextView = (TextView) convertView.findViewById(R.id.select_view_learn);
			// 喜欢人数
			viewHolder.likeTextView = (TextView) convertView.findViewById(R.id.select_view_like);
			// 评论
			viewHolder.talkTextView = (TextView) convertView.findViewById(R.id.select_view_talk);
			// 左边图片
			viewHolder.imgCourseView = (ImageView) convertView.findViewById(R.id.select_view_left_imgview);
			// 虚线图片
			viewHolder.imgLineView = (ImageView) convertView.findViewById(R.id.select_view_line);
			// 在学人数布局
			viewHolder.learnLayout = (LinearLayout) convertView.findViewById(R.id.select_view_learn_lin);
			// 喜欢人数布局
			viewHolder.likeLayout = (LinearLayout) convertView.findViewById(R.id.select_view_like_lin);
			// 评论布局
			viewHolder.talkLayout = (LinearLayout) convertView.findViewById(R.id.select_view_talk_lin);
			
			viewHolder.select_out_rel = (RelativeLayout) convertView.findViewById(R.id.select_out_rel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Any exception while binding is logged and swallowed, so the row is still returned,
		// possibly showing values left over from the item it displayed before.
		try {
			if (this.vector!= null && vector.size() > 0) {
				Course course = vector.get(position);
				if(course!=null){
					//标题
					viewHolder.titleTextView.setText(course.name);
					// 讲话人
					viewHolder.speakTextView.setText(course.teacher_name);
					// 讲话人职位
					viewHolder.jobTextView.setText(course.teacher_desc);
					// 在学人数
					String learn = course.studynum;
					// A missing or empty study count is shown as 0; the comment count below
					// follows the same rule.
					if (learn != null && learn.length() > 0) {
						viewHolder.learnTextView.setText(learn);
					} else {
						viewHolder.learnTextView.setText("0");
					}
					// 喜欢人数
					int like = course.like;
					viewHolder.likeTextView.setText(String.valueOf(like));
					// 评论数
					String commentnum = course.commentnum;
					if (commentnum != null && commentnum.length() > 0) {
						viewHolder.talkTextView.setText(commentnum);
					} else {
						viewHolder.talkTextView.setText("0");
					}
					// 图片网址
					String img = null;
					String small_img = course.small_img;
					small_img = small_img == null ? null : small_img.trim();
					// A trimmed, non-empty small_img is preferred over img. For example, " a.jpg "
					// becomes "a.jpg" and is appended to the site base after a slash; an empty
					// small_img falls back to img, appended with no slash added.
					if (small_img != null && small_img.length() > 0) {
						img = "https://www.app.example/" + small_img;
					} else {
						img = "https://www.app.example" + course.img.trim();
					}
					// A URL with no "upload" in it is rebuilt under the upload folder. For
					// example, small_img "a.jpg" ends as base + "/upload/a.jpg", while
					// "upload/a.jpg" already matches and is kept as is.
					if (img.indexOf("upload")==-1) {
						if (small_img != null && small_img.length() > 0) {
							img = "https://www.app.example/upload/" + small_img;
						} else {
							img = "https://www.app.example/upload/" + course.img.trim();
						}
					}
					AndroidUtil.loadNetImage(img, viewHolder.imgCourseView, R.drawable.img_preview);
					//详情
					viewHolder.select_out_rel.setOnClickListener(this.lecDetailClickListener);
					// The position is stored as an Integer tag so the shared detail listener can
					// find its row; the learn, like and comment areas below get the same tag.
					viewHolder.select_out_rel.setTag(Integer.valueOf(position));
					//学习
					viewHolder.learnLayout.setOnClickListener(this.lecLearnClickListener);
					viewHolder.learnLayout.setTag(Integer.valueOf(position));
					//喜欢
					viewHolder.likeLayout.setOnClickListener(this.lecLikeClickListener);
					viewHolder.likeLayout.setTag(Integer.valueOf(position));
					//评论
					viewHolder.talkLayout.setOnClickListener(this.lecTalkClickListener);
					viewHolder.talkLayout.setTag(Integer.valueOf(position));
					

					// 最后一项的下虚线不显示
					if (position == vector.size() - 1) {
						viewHolder.imgLineView.setVisibility(View.INVISIBLE);
					} else {
						viewHolder.imgLineView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				viewHolder.imgLineView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		return convertView;
	}
	
	/**
	 * A null observer is ignored instead of being passed on to BaseAdapter.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
				super.unregisterDataSetObserver(observer);
		} 
	}

	/**
	 * Caches a row's child views so getView does not search the layout again when the row is
	 * recycled.
	 */
	private static class ViewHolder {
		// 标题
		private TextView titleTextView;
		// 讲话人
		private TextView speakTextView;
		// 讲话人职位
		private TextView jobTextView;
		// 在学人数
		private TextView learnTextView;
		// 喜欢人数
		private TextView likeTextView;
		// 评论数量
		private TextView talkTextView;
		// 左边图片
		private ImageView imgCourseView;
		// 下虚线图片
		private ImageView imgLineView;
		// 在学人数布局
		private LinearLayout learnLayout;
		// 喜欢人数布局
		private LinearLayout likeLayout;
		// 评论数布局
		private LinearLayout talkLayout;
		
		private RelativeLayout select_out_rel;
	}
}
