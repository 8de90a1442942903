/*
 * Binds a Vector of Course objects into list rows built from one layout, reusing each row's child
 * views through a ViewHolder stored as the row's tag. The constructor uses gray-level checks to
 * decide whether voice mode is on, and it caches four text colors and the click listeners.
 * setViewTag and setCurrentFrom later change which right-side block shows and how it is filled.
 * getView fills the title, time, counts, thumbnail, rank number, category text and the price or
 * status option, and it tags each clickable area with the row position so the shared listeners can
 * locate the course. notifyItemSetChanged rebinds one visible row in place.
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class CoursesAdapter extends BaseAdapter {
	private static final String TAG = "CoursesAdapter";
	
	private String mGrayCode = "9000501";
	
	/**
	 * Checked in the constructor: when GrayLevelHelper.isCourseV1 accepts this code, the adapter
	 * starts in voice mode.
	 */
	private String mGrayCodeV2 = "90007";
	
	/**
	 * Category modes compared against viewTag in getView: 0 recording time, 1 latest update, 2
	 * cheapest price, 3 total study count with rank, 4 weekly study count with rank.
	 */
	private int VIEW_TAG_VALUE_0 = 0;
	private int VIEW_TAG_VALUE_1 = 1;
	private int VIEW_TAG_VALUE_2 = 2;
	private int VIEW_TAG_VALUE_3 = 3;
	private int VIEW_TAG_VALUE_4 = 4;
	private int viewTag = VIEW_TAG_VALUE_1;
	
	/**
	 * When mCurrentFrom equals this, getView keeps the default block visible and leaves every
	 * category view untouched.
	 */
	public static  final  int FLAG_CURRENT_FROM_VOICE = 1;
	
	/**
	 * -1 means not voice mode; the constructor or setCurrentFrom can change it.
	 */
	private int mCurrentFrom = -1;
	
	private Vector<Course> vector ;
	private LayoutInflater inflater ;
	
	private int color_blue = 0;
	private int color_red = 0;
	private int color_gray = 0;
	private int color_orange = 0;
	
	private View.OnClickListener lecDetailClickListener;
	private View.OnClickListener lecLikeClickListener;
	private View.OnClickListener lecTalkClickListener;
	private View.OnClickListener cangClickListener;
	/**
	 * Shared by both time fields in getView; the pattern gives year.month.day, then two spaces,
	 * then 24-hour time.
	 */
	private SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
	
	/**
	 * The vector is kept by reference, so changes made to it by the caller appear after the list
	 * is refreshed.
	 */
	public CoursesAdapter(Context context,
	Vector<Course> vector,
	View.OnClickListener lecDetailClickListener,
	View.OnClickListener scrollListener,
	View.OnClickListener lecLikeClickListener, 
	View.OnClickListener lecTalkClickListener,
	View.OnClickListener cangClickListener) {
		if (GrayLevelHelper.isCourseV1(mGrayCodeV2)) {
			mCurrentFrom = FLAG_CURRENT_FROM_VOICE;
		}
		
		if (GrayLevelHelper.isVoiceV1(mGrayCode)) {
			inif();
		}
		
		// Colors are resolved once here so that getView only has to set int values.
		color_gray = context.getResources().getColor(R.color.clolor_voice_courses_adapter_go_text);
		color_blue = context.getResources().getColor(R.color.course_view_txt_light_blue);
		color_red = context.getResources().getColor(R.color.course_view_txt_light_red);
		color_orange = context.getResources().getColor(R.color.clolor_voice_courses_adapter_price_or);
		
		inflater = LayoutInflater.from(context);
		this.vector = vector;
		this.lecDetailClickListener = lecDetailClickListener;
		this.lecLikeClickListener = lecLikeClickListener;
		this.lecTalkClickListener = lecTalkClickListener;
		this.cangClickListener = cangClickListener;
	}

	private void inif() {
		VIEW_TAG_VALUE_0 = 0;
		VIEW_TAG_VALUE_1 = 1;
		VIEW_TAG_VALUE_2 = 2;
		VIEW_TAG_VALUE_3 = 3;
		VIEW_TAG_VALUE_4 = 4;
	}

	@Override
	public int getCount() {
		// After setItemType(1), the row count comes from guessList instead of vector.
		if (mType == 1) {
			return guessList.size();
		}
		return vector.size();
	}

	/**
	 * Rows are identified by the position stored in view tags, not by getItem or getItemId.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		
		return super.getItemViewType(position);
	}

	/**
	 * All binding runs inside one try block. Any exception, such as a non-numeric addtime or a
	 * null string field, is logged, and the row is returned with only the fields set before the
	 * failure.
	 */
	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder caches the child view lookups, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_courses_newview, null);
			holder = new ViewHolder();  
			holder.titleTextView = (TextView) convertView.findViewById(R.id.select_view_title);
			holder.speakTextView = (TextView) convertView.findViewById(R.id.select_view_speaker_name);
			holder.jobTextView = (TextView) convertView.findViewById(R.id.select_view_speaker_job);
			holder.learnTextView = (TextView) convertView.findViewById(R.id.select_view_learn);
			holder.likeTextView = (TextView) convertView.findViewById(R.id.select_view_like);
			holder.talkTextView = (TextView) convertView.findViewById(R.id.select_view_talk);
			holder.likesImageView = (ImageView) convertView.findViewById(R.id.select_view_like_icon);
			holder.imgCourseView = (ImageView) convertView.findViewById(R.id.select_view_left_imgview);
			holder.imgLineView = (ImageView) convertView.findViewById(R.id.select_view_line);
			holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.select_view_like_lin);
			holder.talkLayout = (LinearLayout) convertView.findViewById(R.id.select_view_talk_lin);
			holder.select_out_rel = (RelativeLayout) convertView.findViewById(R.id.select_out_rel);
			holder.mThird = (TextView) convertView.findViewById(R.id.video_third_par);
            holder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.adapter_select_default_lin);
            holder.categoryLayout = (LinearLayout) convertView.findViewById(R.id.adapter_select_category_lin);
            holder.cateTTextView = (TextView) convertView.findViewById(R.id.adapter_select_category_t_txt);
            holder.cateCTextView = (TextView) convertView.findViewById(R.id.adapter_select_category_c_txt);
			holder.optionTextView = (TextView) convertView.findViewById(R.id.select_view_right_option);
			holder.dianbiView = (TextView) convertView.findViewById(R.id.select_view_dianbi);
			holder.cateImageView = (ImageView) convertView.findViewById(R.id.adapter_select_category_img);
			holder.orderIdTextView = (TextView) convertView.findViewById(R.id.select_view_left_orderid_txt);
			holder.imgIconView = (ImageView) convertView.findViewById(R.id.adapter_voicelecture_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			if (vector != null && vector.size() > 0) {
				Course course = vector.get(position);
				if (course != null) {
					// The third-party marker shows only when is_firm_course is exactly "1".
					if (!TextUtils.isEmpty(course.is_firm_course) &&"1".equals(course.is_firm_course)) {
						holder.mThird.setVisibility(View.VISIBLE);
					} else {
						holder.mThird.setVisibility(View.GONE);
					}
					// The icon shows only for cs_type 1.
					if (course.cs_type == 1) {
						holder.imgIconView.setVisibility(View.VISIBLE);
					}else{
						holder.imgIconView.setVisibility(View.GONE);
					}
					holder.titleTextView.setText(course.name);
					// addtime is read as milliseconds since the epoch. A non-numeric value throws
					// and skips the rest of this row's binding. When it is null the text is
					// cleared.
					if (course.addtime != null)
					{
						Date date = new Date(Long.parseLong(course.addtime));
						String time = format1.format(date);
						holder.speakTextView.setText(time);
					} else {
						holder.speakTextView.setText("");
					}
					//听课的人数
					holder.learnTextView.setText((course.studynum != null && course.studynum.length() > 0) ?course.studynum : "0" );
					//喜欢的点数
					holder.likeTextView.setText(String.valueOf(course.like));
					//评论的数
					holder.talkTextView.setText((course.commentnum != null && course.commentnum.length() > 0) ? course.commentnum : "0");

					// small_img gets an "upload/" prefix unless it already contains "upload"
					// anywhere; for example, "a.jpg" becomes "upload/a.jpg" before the site host
					// is prepended. Major courses use img instead, appended to the host with no
					// separator, so the leading slash must come from img itself.
					String img_local = course.small_img.trim();
					if (img_local.indexOf("upload") != -1) {  

					} else {
						img_local = "upload/"+img_local;
					}
					if(!course.is_majorcourse){
						img_local = "https://www.lecturehub.example/" + img_local;
					}else{
						img_local = "https://www.lecturehub.example"+course.img.trim();
					}
					//左侧统一使用短图片
					AndroidUtil.loadNetImage(img_local, holder.imgCourseView, R.drawable.img_preview);

					//右侧
					holder.defaultLayout.setVisibility((viewTag < 5 && mCurrentFrom != FLAG_CURRENT_FROM_VOICE) ? View.GONE : View.VISIBLE);
					// Outside voice mode, modes 0–4 hide the default block and show the category
					// block. In voice mode the default block is also shown.
					holder.categoryLayout.setVisibility(viewTag > VIEW_TAG_VALUE_4 ? View.GONE : View.VISIBLE);

					//是否显示点赞的状态
					holder.likesImageView.setImageResource(course.isLike == 1? R.drawable.course_view_dislike_bg : R.drawable.course_view_like_bg);

					//当前所显示的是人气的数据或者本周的数据
					holder.orderIdTextView.setVisibility((viewTag == VIEW_TAG_VALUE_3 || viewTag == VIEW_TAG_VALUE_4) && (position+1) < 100 ? View.VISIBLE : View.GONE);
					holder.orderIdTextView.setText((position+1) < 100 ? String.valueOf(position+1) : "");

					//1、最近更新；2、最便宜的；3、人气的；4、本周人气的
					if (viewTag == VIEW_TAG_VALUE_1) {
						// Each branch fills the category views only outside voice mode; in voice
						// mode they keep whatever they already held.
						if (mCurrentFrom != FLAG_CURRENT_FROM_VOICE) {
							holder.cateImageView.setVisibility(View.GONE);
							holder.cateTTextView.setVisibility(View.VISIBLE);
							holder.cateTTextView.setText(R.string.adapter_category_update);
							holder.cateTTextView.setTextColor(color_blue);
							holder.cateCTextView.setTextColor(color_blue);

							if (course.addtime != null)
							{
								// Same epoch-millisecond parse as the time line above, repeated
								// for the category text.
								Date date = new Date(Long.parseLong(course.addtime));
								String time = format1.format(date);
								holder.cateCTextView.setText(time);
							} else {
								holder.cateCTextView.setText("");
							}
						}

					} else if (viewTag == VIEW_TAG_VALUE_3)	{
						if (mCurrentFrom != FLAG_CURRENT_FROM_VOICE)	{
							holder.cateImageView.setVisibility(View.VISIBLE);
							holder.cateTTextView.setVisibility(View.GONE);
							holder.cateImageView.setImageResource(R.drawable.course_view_learn_select);
							holder.cateCTextView.setTextColor(color_red);

							// Modes 3 and 4 show the total or the weekly study count in red beside
							// the learn icon.
							holder.cateCTextView.setText(String.valueOf(course.studynum));
						}

					} else if (viewTag == VIEW_TAG_VALUE_4)	{
						if (mCurrentFrom != FLAG_CURRENT_FROM_VOICE)	{
							holder.cateImageView.setVisibility(View.VISIBLE);
							holder.cateTTextView.setVisibility(View.GONE);
							holder.cateImageView.setImageResource(R.drawable.course_view_learn_select);
							holder.cateCTextView.setTextColor(color_red);

							holder.cateCTextView.setText(String.valueOf(course.studyweeknum));
						}
					} else if (viewTag == VIEW_TAG_VALUE_2)	{
						if (mCurrentFrom != FLAG_CURRENT_FROM_VOICE)	{
							holder.cateImageView.setVisibility(View.GONE);
							holder.cateTTextView.setVisibility(View.VISIBLE);
							holder.cateTTextView.setText(R.string.adapter_category_cheap);
							holder.cateTTextView.setTextColor(color_red);
							holder.cateCTextView.setTextColor(color_red);

							// Expert courses show the discounted price, and all others show the
							// list price.
							if (course.is_expert) {
								holder.cateCTextView.setText(String.valueOf(course.csDiscountprice));
							} else {
								holder.cateCTextView.setText(String.valueOf(course.price));
							}
						}
					} else if (viewTag == VIEW_TAG_VALUE_0)	{
						if (mCurrentFrom != FLAG_CURRENT_FROM_VOICE)	{
							holder.cateImageView.setVisibility(View.GONE);
							holder.cateTTextView.setVisibility(View.VISIBLE);
							holder.cateTTextView.setText(R.string.adapter_category_lu);
							holder.cateTTextView.setTextColor(color_blue);
							holder.cateCTextView.setTextColor(color_blue);

							// Only the part before the first "T" is kept; with no "T" the whole
							// string is shown, and a null value throws.
							String recordTime = course.transcribe_time;
							int len = recordTime.indexOf("T");
							if(len != -1){
								recordTime = recordTime.substring(0, len);
							}
							holder.cateCTextView.setText(recordTime);
						}
					}

					// Bought decides the label and chosen decides the listener. A course that is
					// both bought and chosen reads as bought, but its click goes to
					// cangClickListener.
					if (course.is_bought.equals("true") || course.is_chosen.equals("true")) {
						holder.optionTextView.setVisibility(View.VISIBLE);
						holder.dianbiView.setVisibility(View.GONE);
						holder.optionTextView.setTextColor(color_gray);
						holder.optionTextView.setText(course.is_bought.equals("true") ? R.string.select_option_buy : R.string.select_option_cang);
						holder.optionTextView.setTag(position);
						holder.optionTextView.setTextSize(16);
						holder.optionTextView.setOnClickListener(course.is_chosen.equals("true")? cangClickListener : lecDetailClickListener);
					} else {
						holder.optionTextView.setVisibility(View.VISIBLE);
						holder.dianbiView.setVisibility(View.GONE);
						holder.optionTextView.setTextColor(color_orange);
						holder.optionTextView.setTextSize(14);
						// For pay_type 0 only the coin price shows, for 1 only the cash discount
						// price, and any other value shows both, with the coin price in the
						// separate dianbi view. intValue drops any fraction, so 12.9 becomes
						// "12点币".
						String disPrice = AndroidUtil.getStrPrice(course.disprice.toString());
						DecimalFormat   decimalFormat   =new   DecimalFormat("0.00");
						String   disPrice2 = decimalFormat.format(course.disprice);

						if (course.pay_type == 0) {
							holder.optionTextView.setText(course.price.intValue()+"点币");
						} else if (course.pay_type == 1) {
							holder.optionTextView.setText("¥"+disPrice);
						} else {
							holder.dianbiView.setVisibility(View.VISIBLE);
							holder.dianbiView.setText(course.price.intValue()+"点币");
							holder.optionTextView.setText("¥"+disPrice);
							holder.dianbiView.setTextSize(14);
							holder.dianbiView.setTextColor(color_orange);
						}
						holder.optionTextView.setTag(position);
					}

					// The row, like and comment areas each carry the row position as their tag,
					// which the shared listeners read to find the course.
					holder.select_out_rel.setOnClickListener(lecDetailClickListener);
					holder.select_out_rel.setTag(position);
					holder.likeLayout.setOnClickListener(lecLikeClickListener);
					holder.likeLayout.setTag(position);
					holder.talkLayout.setOnClickListener(lecTalkClickListener);
					holder.talkLayout.setTag(position);

					// The divider is hidden only under the last row.
					holder.imgLineView.setVisibility(position == (vector.size()-1) ? View.INVISIBLE : View.VISIBLE);
				}
				
			} else {
				// With an empty or null vector, only the divider is hidden.
				holder.imgLineView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}

		return convertView;
	}

	/**
	 * Rebinds one row only while it is on screen. The child index is position minus the first
	 * visible position, so position 12 with first visible position 10 is child 2. Rows off screen
	 * are skipped and get bound when they scroll in.
	 */
	public void notifyItemSetChanged(ListView listView, int position)
	{
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		System.out.println("firstVisiblePosition:" + firstVisiblePosition
				+ ",lastVisiblePosition:" + lastVisiblePosition + "position:"
				+ position);
		if ( (position >= firstVisiblePosition)
				&& (position <= lastVisiblePosition) ) {
			View view = listView.getChildAt(position - firstVisiblePosition);
			getView(position, view, listView);
		}
	}

	/**
	 * Cached child views of one row, stored as that row's tag by getView.
	 */
	private static class ViewHolder { 
		private TextView titleTextView ;
		private TextView speakTextView ;
		private TextView jobTextView ;
		private TextView learnTextView ;
		private TextView likeTextView ;
		private TextView talkTextView ;
		private TextView dianbiView ;

		private ImageView likesImageView ;
		private ImageView imgCourseView ;
		private ImageView imgIconView ;
		private ImageView imgLineView ;

		private LinearLayout likeLayout ;
		private LinearLayout talkLayout ;
		private RelativeLayout select_out_rel ;

		private LinearLayout defaultLayout ;
		private LinearLayout categoryLayout ;

		private TextView cateTTextView ;
		private TextView cateCTextView ;
		private TextView orderIdTextView ;
		private ImageView cateImageView ;
 
		private TextView optionTextView ;
		private TextView mThird;
	}
	
	
	/**
	 * -1 by default; setItemType(1) switches getCount to guessList.
	 */
	private int mType = -1;
	private ArrayList<String> guessList = new ArrayList<String>();

	/**
	 * Copies the entries into the adapter's own list, so later changes to tags_list do not affect
	 * the count.
	 */
	public void setGuessList(ArrayList<String> tags_list) {
		guessList.clear();
		guessList.addAll(tags_list);
	}

	public void setIsMajor(boolean is_major) {
	}

	/**
	 * Takes effect only on the next getView, so existing rows need a refresh such as
	 * notifyDataSetChanged to redraw.
	 */
	public void setViewTag(int viewTag) {
		Log.i(TAG,"setViewTag-->"+viewTag);
		this.viewTag = viewTag;
	}

	public void setItemType(int type) {
		mType = type;
	}

	/**
	 * Passes only non-null observers to the base class, whose observable rejects null with an
	 * exception.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
	/**
	 * Overrides the voice-mode choice the constructor made from the gray-level check.
	 */
	public void setCurrentFrom(int mCurrentFrom) {
		this.mCurrentFrom = mCurrentFrom;
	}
}
