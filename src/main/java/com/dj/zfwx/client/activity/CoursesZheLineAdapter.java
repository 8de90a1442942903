/*
 * Binds a Vector of Course objects to list rows, using one inflated layout that holds two
 * alternative row designs: a compact "record time" row and a standard row. On each bind, the
 * app-wide group choice from MyApplication decides which design is visible and which is hidden.
 * ViewHolder caches every child lookup so recycled rows skip findViewById. Each clickable area
 * gets its position as a tag and one of the listeners passed to the constructor. setViewTag
 * controls whether rank numbers appear, and notifyItemSetChanged re-binds a single visible row in
 * place.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GrayLevelHelper;
import com.dj.zfwx.client.util.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;

public class CoursesZheLineAdapter extends BaseAdapter {

	private static final String TAG = "CoursesZheLineAdapter";
	private LayoutInflater inflater;
	private View.OnClickListener lecDetailClickListener;
	private View.OnClickListener lecLikeClickListener;
	private View.OnClickListener lecTalkClickListener;
	/**
	 * Both codes are only passed to GrayLevelHelper in the constructor; they select which flags
	 * are set when the adapter is built.
	 */
	private String mGrayCode = "9000501";
	private String mGrayCodeV2 = "90007";
	/**
	 * Reference values that viewTag is compared against in getView; tags 3 and 4 turn on the rank
	 * number column.
	 */
	private int VIEW_TAG_VALUE_0 = 0;
	private int VIEW_TAG_VALUE_1 = 1;
	private int VIEW_TAG_VALUE_2 = 2;
	private int VIEW_TAG_VALUE_3 = 3;
	private int VIEW_TAG_VALUE_4 = 4;
	// 主页标签，为 VIEW_TAG_VALUE_3 或 VIEW_TAG_VALUE_4 时显示序号
	private int viewTag = 1;
	/**
	 * Starts at -1 and becomes FLAG_CURRENT_FROM_VOICE only when GrayLevelHelper.isCourseV1
	 * accepts mGrayCodeV2 during construction.
	 */
	private int mCurrentFrom = -1;
	public static final int FLAG_CURRENT_FROM_VOICE = 1;
	private SimpleDateFormat format1;

	/**
	 * 当mType=1时按 guessList 计数
	 */
	private int mType = -1;

	/**
	 * Kept by reference from the constructor, so getView always reads the caller's current
	 * contents; it is indexed directly by the list position.
	 */
	private Vector<Course> vector;
	/**
	 * Starts empty; getCount uses its size instead of the vector's only while mType is 1.
	 */
	private ArrayList<String> guessList = new ArrayList<String>();
	Context mContext;

	/**
	 * Of the five listeners, the first, third and fourth are stored as the detail, like and
	 * comment click handlers; the second and fifth are not kept. The gray-level checks run before
	 * the inflater is built.
	 */
	public CoursesZheLineAdapter(Context t_cn, Vector<Course> v, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2,
			View.OnClickListener onClickListener3, View.OnClickListener onClickListener4, View.OnClickListener onClickListener5) {
		format1 = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
		if (GrayLevelHelper.isCourseV1(mGrayCodeV2)) {
			mCurrentFrom = FLAG_CURRENT_FROM_VOICE;
		}

		if (GrayLevelHelper.isVoiceV1(mGrayCode)) {
			inif();
		}

		inflater = LayoutInflater.from(t_cn);
		vector = v;
		this.lecDetailClickListener = onClickListener1;
		this.lecLikeClickListener = onClickListener3;
		this.lecTalkClickListener = onClickListener4;
		mContext = t_cn;
	}

	/**
	 * Assigns 0 through 4 to the five view-tag values that getView compares viewTag against; it
	 * runs only when GrayLevelHelper.isVoiceV1 accepts mGrayCode.
	 */
	private void inif() {
		this.VIEW_TAG_VALUE_0 = 0;
		this.VIEW_TAG_VALUE_1 = 1;
		this.VIEW_TAG_VALUE_2 = 2;
		this.VIEW_TAG_VALUE_3 = 3;
		this.VIEW_TAG_VALUE_4 = 4;
	}

	/**
	 * Row count comes from guessList when mType is 1, otherwise from the course vector; a null
	 * vector in the second case throws here.
	 */
	public int getCount() {
		if (mType == 1) {
			return guessList.size();
		} else {
			return vector.size();
		}
	}

	/**
	 * Declares two view types, while getItemViewType defers to BaseAdapter, which reports type 0
	 * for every position, so all rows are recycled from one pool of the same layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {

		return super.getItemViewType(position);
	}

	/**
	 * Holds two parallel sets of views: unprefixed fields belong to the select_out_rel design and
	 * rt_ fields to the item_recordtime design. Both live in the same inflated layout, so a
	 * recycled row can switch designs just by toggling visibility.
	 */
	private static class ViewHolder {
		private TextView titleTextView;// 标题
		private TextView learnTextView;// 学习人数
		private LinearLayout likeLayout;// 点赞布局
		private TextView likeTextView;// 点赞人数
		private LinearLayout talkLayout;// 说两句布局
		private TextView talkTextView;// 说两句人数
		private ImageView likesImageView;// 点赞图片
		private ImageView imgCourseView;// 左侧课程图片
		private ImageView imgLineView;// 分割线

		private LinearLayout ds_dblin_right;// 单购额价格布局
		private TextView ds_dbprice_right;// 单购额价格
		private TextView ds_qtk_right;// 已购买时显示

		private TextView ds_mixdbprice_right;// 单购额 适用与混合（单购+现金）
		private TextView ds_mixxjprice_right;// 现金 适用与混合（单购+现金）
		private LinearLayout ds_xjlin_right;// 现金 布局
		private LinearLayout ds_mixlin_right;// 适用与混合（单购+现金）布局
		private TextView ds_xjprice_right;// 现金 价格
		private RelativeLayout select_out_rel;
		private RelativeLayout item_recordtime;
		private TextView recordtime_tv;// 时间
		
		private ImageView rt_view_line;
		
		
		
		private TextView rt_title;// 标题
		private TextView rt_learn;// 学习人数
		private TextView rt_like;// 点赞人数
		private TextView rt_talk;// 说两句人数
		
		private ImageView rt_like_icon;// 点赞图片
		
		private ImageView rt_left_imgview;// 左侧课程图片
		
		private LinearLayout rt_like_lin;// 点赞布局
		private LinearLayout rt_talk_lin;// 说两句布局
		
		private LinearLayout rt_ds_dblin_right;// 单购额价格布局
		private TextView rt_ds_dbprice_right;// 单购额价格
		private TextView rt_ds_qtk_right;// 已购买时显示

		private TextView rt_ds_mixdbprice_right;// 单购额 适用与混合（单购+现金）
		private TextView rt_ds_mixxjprice_right;// 现金 适用与混合（单购+现金）
		private LinearLayout rt_ds_xjlin_right;// 现金 布局
		private LinearLayout rt_ds_mixlin_right;// 适用与混合（单购+现金）布局
		private TextView rt_ds_xjprice_right;// 现金 价格
		private TextView orderIdTextView;// 序号
		private TextView rt_orderIdTextView;// 序号
	}

	/**
	 * Returns no item; each clickable row view carries its list position as an Integer tag
	 * instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The null check keeps a null observer from reaching DataSetObservable, which rejects null
	 * with an IllegalArgumentException.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Inflates and caches views only when no recycled row is given, then rebinds every visible
	 * field each time. Stale values from a previous course cannot leak through, because each
	 * branch sets text, visibility and listeners for its design.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated without a parent, so the layout's root layout parameters are not applied
			// from the ListView.
			convertView = this.inflater.inflate(R.layout.item_lecture_recordtime, null);
			viewHolder = new ViewHolder();
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.select_view_title);
			viewHolder.learnTextView = (TextView) convertView.findViewById(R.id.select_view_learn);
			viewHolder.likeTextView = (TextView) convertView.findViewById(R.id.select_view_like);
			viewHolder.talkTextView = (TextView) convertView.findViewById(R.id.select_view_talk);
			viewHolder.likesImageView = (ImageView) convertView.findViewById(R.id.select_view_like_icon);
			viewHolder.imgCourseView = (ImageView) convertView.findViewById(R.id.select_view_left_imgview);
			viewHolder.imgLineView = (ImageView) convertView.findViewById(R.id.select_view_line);
			viewHolder.likeLayout = (LinearLayout) convertView.findViewById(R.id.select_view_like_lin);
			viewHolder.talkLayout = (LinearLayout) convertView.findViewById(R.id.select_view_talk_lin);
			viewHolder.select_out_rel = (RelativeLayout) convertView.findViewById(R.id.select_out_rel);
			viewHolder.orderIdTextView = (TextView) convertView.findViewById(R.id.select_view_left_orderid_txt);

			viewHolder.ds_dblin_right = (LinearLayout) convertView.findViewById(R.id.ds_dblin_right);
			viewHolder.ds_dbprice_right = (TextView) convertView.findViewById(R.id.ds_dbprice_right);
			viewHolder.ds_qtk_right = (TextView) convertView.findViewById(R.id.ds_qtk_right);
			viewHolder.ds_mixdbprice_right = (TextView) convertView.findViewById(R.id.ds_mixdbprice_right);
			viewHolder.ds_mixxjprice_right = (TextView) convertView.findViewById(R.id.ds_mixxjprice_right);
			viewHolder.ds_xjlin_right = (LinearLayout) convertView.findViewById(R.id.ds_xjlin_right);
			viewHolder.ds_mixlin_right = (LinearLayout) convertView.findViewById(R.id.ds_mixlin_right);
			viewHolder.ds_xjprice_right = (TextView) convertView.findViewById(R.id.ds_xjprice_right);
			viewHolder.recordtime_tv = (TextView) convertView.findViewById(R.id.recordtime_tv);
			
			
			viewHolder.rt_view_line = (ImageView) convertView.findViewById(R.id.rt_view_line);
			
			viewHolder.rt_title = (TextView) convertView.findViewById(R.id.recordtime_title);
			viewHolder.rt_learn = (TextView) convertView.findViewById(R.id.recordtime_learn);
			viewHolder.rt_like = (TextView) convertView.findViewById(R.id.recordtime_like);
			viewHolder.rt_talk = (TextView) convertView.findViewById(R.id.recordtime_talk);
			
			viewHolder.rt_like_icon = (ImageView) convertView.findViewById(R.id.recordtime_like_icon);
			
			viewHolder.rt_left_imgview = (ImageView) convertView.findViewById(R.id.recordtime_left_imgview);
		
			viewHolder.rt_like_lin = (LinearLayout) convertView.findViewById(R.id.recordtime_like_lin);
			viewHolder.rt_talk_lin = (LinearLayout) convertView.findViewById(R.id.recordtime_talk_lin);
			viewHolder.item_recordtime = (RelativeLayout) convertView.findViewById(R.id.item_recordtime);
			
			viewHolder.rt_ds_dblin_right = (LinearLayout) convertView.findViewById(R.id.rt_ds_dblin_right);
			viewHolder.rt_ds_dbprice_right = (TextView) convertView.findViewById(R.id.rt_ds_dbprice_right);
			viewHolder.rt_ds_qtk_right = (TextView) convertView.findViewById(R.id.rt_ds_qtk_right);
			viewHolder.rt_ds_mixdbprice_right = (TextView) convertView.findViewById(R.id.rt_ds_mixdbprice_right);
			viewHolder.rt_ds_mixxjprice_right = (TextView) convertView.findViewById(R.id.rt_ds_mixxjprice_right);
			viewHolder.rt_ds_xjlin_right = (LinearLayout) convertView.findViewById(R.id.rt_ds_xjlin_right);
			viewHolder.rt_ds_mixlin_right = (LinearLayout) convertView.findViewById(R.id.rt_ds_mixlin_right);
			viewHolder.rt_ds_xjprice_right = (TextView) convertView.findViewById(R.id.rt_ds_xjprice_right);
			viewHolder.rt_orderIdTextView = (TextView) convertView.findViewById(R.id.recordtime_left_orderid_txt);
			// Storing the holder as the row's tag is what lets the else branch and
			// notifyItemSetChanged reuse it later.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding, such as a null is_bought or price, is printed and logged,
		// and the row is returned with whatever was bound before the failure.
		try {
			if (vector != null && vector.size() > 0) {
				Course course = vector.get(position);
				if (course != null) {
					// Group choices 0, 12 and 14 show the item_recordtime design and hide
					// select_out_rel; every other value shows the reverse. The choice is read from
					// MyApplication on every bind, so rows change design once the list is redrawn
					// after a change.
					if (MyApplication.getInstance().getGroupChoose() == 0||MyApplication.getInstance().getGroupChoose() == 12||MyApplication.getInstance().getGroupChoose() == 14) {
						viewHolder.item_recordtime.setVisibility(View.VISIBLE);
						viewHolder.select_out_rel.setVisibility(View.GONE);
						// Images are requested only when small_img is non-empty, even for major
						// courses whose address comes from img instead; otherwise the default
						// drawable resets the recycled ImageView.
						if (course.small_img != null) {
							if (!TextUtils.isEmpty(course.small_img)) {
								String small_img = course.small_img.trim();
								// A path with no "upload" anywhere gets the prefix. For example,
								// "a/b.jpg" becomes "upload/a/b.jpg", which is then joined to the
								// site root with a slash. A major course's img is appended to the
								// root with no separator added.
								if (small_img.indexOf("upload") == -1) {
									small_img = "upload/" + small_img;
								}
								AndroidUtil.loadNetImage(course.is_majorcourse ? "https://www.zfwx.com" + course.img.trim() : "https://www.zfwx.com/" + small_img, viewHolder.rt_left_imgview, R.drawable.img_start_activity_new_home_bg_normal);
							} else {
								viewHolder.rt_left_imgview.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
							}
						} else {
							viewHolder.rt_left_imgview.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
						}
						// A purchased course hides all three price layouts and shows only the
						// bought label; the comparison is on the string "true".
						if (course.is_bought.equals("true")) {
							viewHolder.rt_ds_dblin_right.setVisibility(View.GONE);
							viewHolder.rt_ds_xjlin_right.setVisibility(View.GONE);
							viewHolder.rt_ds_mixlin_right.setVisibility(View.GONE);
							viewHolder.rt_ds_qtk_right.setVisibility(View.VISIBLE);
						} else {
							viewHolder.rt_ds_qtk_right.setVisibility(View.GONE);
							// pay_type 0, and any value other than 1 or 2, shows price alone; 1
							// shows disprice in the cash layout; 2 shows price and disprice
							// together. intValue drops any fraction, so a price of 19.9 is shown
							// as "19".
							if (course.pay_type == 0) {
								viewHolder.rt_ds_dblin_right.setVisibility(View.VISIBLE);
								viewHolder.rt_ds_xjlin_right.setVisibility(View.GONE);
								viewHolder.rt_ds_mixlin_right.setVisibility(View.GONE);
								viewHolder.rt_ds_dbprice_right.setText("" + course.price.intValue());
							} else if (course.pay_type == 1) {
								viewHolder.rt_ds_xjlin_right.setVisibility(View.VISIBLE);
								viewHolder.rt_ds_dblin_right.setVisibility(View.GONE);
								viewHolder.rt_ds_mixlin_right.setVisibility(View.GONE);
								viewHolder.rt_ds_xjprice_right.setText("" + course.disprice.intValue());
							} else if (course.pay_type == 2) {
								viewHolder.rt_ds_mixlin_right.setVisibility(View.VISIBLE);
								viewHolder.rt_ds_dblin_right.setVisibility(View.GONE);
								viewHolder.rt_ds_xjlin_right.setVisibility(View.GONE);
								viewHolder.rt_ds_mixdbprice_right.setText("" + course.price.intValue());
								viewHolder.rt_ds_mixxjprice_right.setText("" + course.disprice.intValue());
							} else {
								viewHolder.rt_ds_dblin_right.setVisibility(View.VISIBLE);
								viewHolder.rt_ds_xjlin_right.setVisibility(View.GONE);
								viewHolder.rt_ds_mixlin_right.setVisibility(View.GONE);
								viewHolder.rt_ds_dbprice_right.setText("" + course.price.intValue());
							}
						}
						// A course id that MyApplication has recorded as "ds_browsed" gets the
						// gray title color; all others use the normal tab color.
						if (MyApplication.getInstance().getDsBrowse("" + course.id).equals("ds_browsed")) {
							viewHolder.rt_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
						} else {
							viewHolder.rt_title.setTextColor(mContext.getResources().getColor(R.color.sy_hortab_normal));
						}
						if (course.name != null && !course.name.equals("")) {
							viewHolder.rt_title.setText(course.name);
						} else {
							viewHolder.rt_title.setText("");
						}
						// Empty or null strings are written as "" rather than skipped, so a
						// recycled row never keeps the previous course's text.
						if (course.relativeTime != null && !course.relativeTime.equals("")) {
							viewHolder.recordtime_tv.setText(course.relativeTime);
						} else {
							viewHolder.recordtime_tv.setText("");
						}
						if (course.studyNumStr != null && !TextUtils.isEmpty(course.studyNumStr)) {
							viewHolder.rt_learn.setText(course.studyNumStr);
						} else {
							viewHolder.rt_learn.setText("");
						}
						if (course.likeNumStr != null && !TextUtils.isEmpty(course.likeNumStr)) {
							viewHolder.rt_like.setText(course.likeNumStr);
						} else {
							viewHolder.rt_like.setText("");
						}
						if (course.commentNumStr != null && !TextUtils.isEmpty(course.commentNumStr)) {
							viewHolder.rt_talk.setText(course.commentNumStr);
						} else {
							viewHolder.rt_talk.setText("");
						}
						// isLike equal to 1 picks the dislike drawable; any other value picks the
						// like drawable.
						viewHolder.rt_like_icon.setImageResource(course.isLike == 1 ? R.drawable.course_view_dislike_bg : R.drawable.course_view_like_bg);
						// The rank shows only when viewTag is 3 or 4 and the 1-based position is
						// below 100. Position 98 shows "99"; position 99 would be 100, so it is
						// hidden and its text cleared.
						viewHolder.rt_orderIdTextView.setVisibility((this.viewTag == VIEW_TAG_VALUE_3 || viewTag == VIEW_TAG_VALUE_4) && position + 1 < 100 ? View.VISIBLE : View.GONE);
						viewHolder.rt_orderIdTextView.setText(position + 1 < 100 ? String.valueOf(position + 1) : "");
						// Listeners are shared by all rows; the Integer position tag set right
						// after each one is how a handler can tell which row was tapped.
						viewHolder.item_recordtime.setOnClickListener(this.lecDetailClickListener);
						viewHolder.item_recordtime.setTag(Integer.valueOf(position));
						viewHolder.rt_like_lin.setOnClickListener(this.lecLikeClickListener);
						viewHolder.rt_like_lin.setTag(Integer.valueOf(position));
						viewHolder.rt_talk_lin.setOnClickListener(this.lecTalkClickListener);
						viewHolder.rt_talk_lin.setTag(Integer.valueOf(position));
						// The divider of the hidden design is removed. The visible design's
						// divider is INVISIBLE on the last row, which keeps its space, and VISIBLE
						// elsewhere.
						viewHolder.imgLineView.setVisibility(View.GONE);
						viewHolder.rt_view_line.setVisibility(position == vector.size() - 1 ? View.INVISIBLE : View.VISIBLE);
					}else{
						viewHolder.item_recordtime.setVisibility(View.GONE);
						viewHolder.select_out_rel.setVisibility(View.VISIBLE);
						if (course.small_img != null) {
							if (!TextUtils.isEmpty(course.small_img)) {
								String small_img = course.small_img.trim();
								if (small_img.indexOf("upload") == -1) {
									small_img = "upload/" + small_img;
								}
								AndroidUtil.loadNetImage(course.is_majorcourse ? "https://www.zfwx.com" + course.img.trim() : "https://www.zfwx.com/" + small_img, viewHolder.imgCourseView, R.drawable.img_start_activity_new_home_bg_normal);
							} else {
								viewHolder.imgCourseView.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
							}
						} else {
							viewHolder.imgCourseView.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
						}
						if (course.is_bought.equals("true")) {
							viewHolder.ds_dblin_right.setVisibility(View.GONE);
							viewHolder.ds_xjlin_right.setVisibility(View.GONE);
							viewHolder.ds_mixlin_right.setVisibility(View.GONE);
							viewHolder.ds_qtk_right.setVisibility(View.VISIBLE);
						} else {
							viewHolder.ds_qtk_right.setVisibility(View.GONE);
							if (course.pay_type == 0) {
								viewHolder.ds_dblin_right.setVisibility(View.VISIBLE);
								viewHolder.ds_xjlin_right.setVisibility(View.GONE);
								viewHolder.ds_mixlin_right.setVisibility(View.GONE);
								viewHolder.ds_dbprice_right.setText("" + course.price.intValue());
							} else if (course.pay_type == 1) {
								viewHolder.ds_xjlin_right.setVisibility(View.VISIBLE);
								viewHolder.ds_dblin_right.setVisibility(View.GONE);
								viewHolder.ds_mixlin_right.setVisibility(View.GONE);
								viewHolder.ds_xjprice_right.setText("" + course.disprice.intValue());
							} else if (course.pay_type == 2) {
								viewHolder.ds_mixlin_right.setVisibility(View.VISIBLE);
								viewHolder.ds_dblin_right.setVisibility(View.GONE);
								viewHolder.ds_xjlin_right.setVisibility(View.GONE);
								viewHolder.ds_mixdbprice_right.setText("" + course.price.intValue());
								viewHolder.ds_mixxjprice_right.setText("" + course.disprice.intValue());
							} else {
								viewHolder.ds_dblin_right.setVisibility(View.VISIBLE);
								viewHolder.ds_xjlin_right.setVisibility(View.GONE);
								viewHolder.ds_mixlin_right.setVisibility(View.GONE);
								viewHolder.ds_dbprice_right.setText("" + course.price.intValue());
							}
						}
						if (MyApplication.getInstance().getDsBrowse("" + course.id).equals("ds_browsed")) {
							viewHolder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
						} else {
							viewHolder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.sy_hortab_normal));
						}
						// Only this design shortens long names. A 25-character name becomes its
						// first 20 characters plus "...", which is 23 characters; names of 20 or
						// fewer are shown whole.
						if (course.name != null && !TextUtils.isEmpty(course.name)) {
							String name = course.name;
							if (name.length() > 20) {
								name = name.substring(0, 20) + "...";
							}
							viewHolder.titleTextView.setText(name);
						} else {
							viewHolder.titleTextView.setText("");
						}
						if (course.studyNumStr != null && !TextUtils.isEmpty(course.studyNumStr)) {
							viewHolder.learnTextView.setText(course.studyNumStr);
						} else {
							viewHolder.learnTextView.setText("");
						}
						if (course.likeNumStr != null && !TextUtils.isEmpty(course.likeNumStr)) {
							viewHolder.likeTextView.setText(course.likeNumStr);
						} else {
							viewHolder.likeTextView.setText("");
						}
						if (course.commentNumStr != null && !TextUtils.isEmpty(course.commentNumStr)) {
							viewHolder.talkTextView.setText(course.commentNumStr);
						} else {
							viewHolder.talkTextView.setText("");
						}
						viewHolder.likesImageView.setImageResource(course.isLike == 1 ? R.drawable.course_view_dislike_bg : R.drawable.course_view_like_bg);
						viewHolder.orderIdTextView.setVisibility((this.viewTag == VIEW_TAG_VALUE_3 || viewTag == VIEW_TAG_VALUE_4) && position + 1 < 100 ? View.VISIBLE : View.GONE);
						viewHolder.orderIdTextView.setText(position + 1 < 100 ? String.valueOf(position + 1) : "");
						viewHolder.select_out_rel.setOnClickListener(this.lecDetailClickListener);
						viewHolder.select_out_rel.setTag(Integer.valueOf(position));
						viewHolder.likeLayout.setOnClickListener(this.lecLikeClickListener);
						viewHolder.likeLayout.setTag(Integer.valueOf(position));
						viewHolder.talkLayout.setOnClickListener(this.lecTalkClickListener);
						viewHolder.talkLayout.setTag(Integer.valueOf(position));
						// Mirror of the record-time branch: the last row's divider keeps its space
						// but is not drawn, and the other design's divider is removed.
						viewHolder.imgLineView.setVisibility(position == vector.size() - 1 ? View.INVISIBLE : View.VISIBLE);
						viewHolder.rt_view_line.setVisibility(View.GONE);
					}
				}
			} else {
				// Reached when the vector is null or empty; both dividers are hidden and nothing
				// else is bound.
				viewHolder.imgLineView.setVisibility(View.INVISIBLE);
				viewHolder.rt_view_line.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		return convertView;
	}

	/**
	 * 统计字符串中数字字符的个数
	 */
	public int isNum(String str) {
		char[] chars = str.toCharArray();
		int intNumber = 0;
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];

			if (Character.isDigit(c)) {
				// 如果是数字，则intNumber++
				intNumber++;
				System.out.println("索引" + i + "处有数字，此数字为" + c + ",intNumber=" + intNumber);
			}

		}
		return intNumber;
	}

	/**
	 * Rebinds one row without redrawing the whole list. It works only for positions currently on
	 * screen and relies on the row being a view made by this adapter, so its tag holds a
	 * ViewHolder.
	 */
	public void notifyItemSetChanged(ListView listView, int position) {
		int firstPosition = listView.getFirstVisiblePosition();
		int lastPosition = listView.getLastVisiblePosition();
		System.out.println("firstVisiblePosition:" + firstPosition + ",lastVisiblePosition:" + lastPosition + "position:" + position);
		// Positions outside the visible range have no child view; they will be bound normally when
		// scrolled into view.
		if (position < firstPosition || position > lastPosition) {
			// item不可见则不需要更新UI
			return;
		}
		// Child index is relative to the first visible row. For example, if first is 5 and
		// position is 7, child 2 is passed as convertView, so getView reuses its holder instead of
		// inflating.
		View convertView = listView.getChildAt(position - firstPosition);
		this.getView(position, convertView, listView);
	}

	/**
	 * The new tag takes effect on the next bind of each row; it does not refresh rows already on
	 * screen by itself.
	 */
	public void setViewTag(int type) {
		Log.i(TAG, "setViewTag-->" + type);
		viewTag = type;
	}

}
