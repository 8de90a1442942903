/*
 * Binds the course entries of a caller-owned Vector to rows of the shared row layout, such as a
 * ListView shows. Each row is inflated once, and its child views are cached in a ViewHolder kept
 * as the view's tag. Recycled rows are rebound in getView from the Course at that position. The
 * viewTag and mCurrentFrom state decides which category strip a row shows and which of its views
 * are visible. Clickable children carry their row position as a tag, so the shared listeners
 * passed to the constructor can find the course. notifyItemSetChanged rebinds a single visible row
 * in place.
 */
package com.dj.zfwx.client.util.sk_utils;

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

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GrayLevelHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class CoursesNewsAdapter extends BaseAdapter {
	/**
	 * Value of mCurrentFrom that turns on voice mode: the default layout is shown, and every
	 * viewTag branch in getView leaves the category views untouched.
	 */
	public static final int FLAG_CURRENT_FROM_VOICE = 1;
    private String mGrayCode = "9000501";
    private String mGrayCodeV2 = "90007";

	private static final String TAG = "CoursesAdapter";
	private int VIEW_TAG_VALUE_0 = 0;
	private int VIEW_TAG_VALUE_1 = 1;
	private int VIEW_TAG_VALUE_2 = 2;
	private int VIEW_TAG_VALUE_3 = 3;
	private int VIEW_TAG_VALUE_4 = 4;
    /**
     * Chooses the category strip: 0 shows recording time, 1 the update date, 2 the price, 3 the
     * study count and 4 the weekly study count. Any value above 4 hides the strip and shows the
     * default layout instead.
     */
    private int viewTag = VIEW_TAG_VALUE_1;
    private int mCurrentFrom = -1; // -1: natural status, 1: from voice
	private LayoutInflater inflater;
	private Vector<Course> vector;
	private View.OnClickListener lecDetailClickListener;
	private View.OnClickListener lecLikeClickListener;
	private View.OnClickListener lecTalkClickListener;
	private View.OnClickListener cangClickListener;
	private View.OnClickListener joinClickListener;
	public CoursesNewsAdapter(Context context, Vector<Course> vector,
			View.OnClickListener lecDetailClickListener,
			View.OnClickListener joinClickListener,
			View.OnClickListener lecLikeClickListener,
			View.OnClickListener lecTalkClickListener,
			View.OnClickListener cangClickListener) {


        // Evaluated once, at construction; afterwards voice mode can only change through
        // setCurrentFrom.
        if (GrayLevelHelper.isCourseV1(mGrayCodeV2)) {
            mCurrentFrom = FLAG_CURRENT_FROM_VOICE;
        }

		// inif reassigns the same numbers the tag fields already hold, so the viewTag mapping
		// stays 0 to 4 either way.
		if (GrayLevelHelper.isVoiceV1(mGrayCode)) {
			inif();
		}

		// Colours are resolved once here rather than per row. Field initialisers run before this
		// constructor body, so the zero defaults declared below do not overwrite these values.
		color_gray = context.getResources().getColor(
				R.color.clolor_voice_courses_adapter_go_text);
		color_blue = context.getResources().getColor(
				R.color.course_view_txt_light_blue);
		color_red = context.getResources().getColor(
				R.color.course_view_txt_light_red);
		color_orange = context.getResources().getColor(
				R.color.clolor_voice_courses_adapter_price_or);

		inflater = LayoutInflater.from(context);
		// The Vector is stored by reference, so the caller's later edits show up in getCount and
		// getView once the list is notified.
		this.vector = vector;
		this.lecDetailClickListener = lecDetailClickListener;
		this.lecLikeClickListener = lecLikeClickListener;
		this.lecTalkClickListener = lecTalkClickListener;
		this.cangClickListener = cangClickListener;
		this.joinClickListener = joinClickListener;

	}
	private void inif() {
		VIEW_TAG_VALUE_0 = 0;
		VIEW_TAG_VALUE_1 = 1;
		VIEW_TAG_VALUE_2 = 2;
		VIEW_TAG_VALUE_3 = 3;
		VIEW_TAG_VALUE_4 = 4;
	}

    /**
     * Reads addtime as epoch milliseconds in getView, with two spaces between the date and the
     * time. It is used from getView on the list's thread.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
	@SuppressWarnings("deprecation")
	@Override
	public int getCount() {
		// When mType is 1, the row count comes from guessList; otherwise it is the size of the
		// course vector.
		if (mType == 1) {
			return guessList.size();
		} else {
			return vector.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed, so listeners must look the course up in the vector by the
		// position stored in the clicked view's tag.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

    private int color_blue = 0;
    private int color_red = 0;
    private int color_gray = 0;
    private int color_orange = 0;
    private int mType = -1; //标识视频的类型(猜你喜欢/其他)。1：新闻(猜你喜欢)
    private ArrayList<String> guessList = new ArrayList<>();
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its lookups cached; a recycled row reuses its holder. Because
		// rows are recycled, each visibility set below has to be reset in every branch, for
		// example mThird being set to GONE in both else paths.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_courses_newview,
					null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.select_view_title);
			holder.speakTextView = (TextView) convertView
					.findViewById(R.id.select_view_speaker_name);
			holder.jobTextView = (TextView) convertView
					.findViewById(R.id.select_view_speaker_job);
			holder.learnTextView = (TextView) convertView
					.findViewById(R.id.select_view_learn);
			holder.likeTextView = (TextView) convertView
					.findViewById(R.id.select_view_like);
			holder.talkTextView = (TextView) convertView
					.findViewById(R.id.select_view_talk);
			holder.likesImageView = (ImageView) convertView
					.findViewById(R.id.select_view_like_icon);
			holder.imgCourseView = (ImageView) convertView
					.findViewById(R.id.select_view_left_imgview);
			holder.imgLineView = (ImageView) convertView
					.findViewById(R.id.select_view_line);
			holder.likeLayout = (LinearLayout) convertView
					.findViewById(R.id.select_view_like_lin);
			holder.talkLayout = (LinearLayout) convertView
					.findViewById(R.id.select_view_talk_lin);
			holder.select_out_rel = (RelativeLayout) convertView
					.findViewById(R.id.select_out_rel);
            holder.mThird = (TextView)convertView.findViewById(R.id.video_third_par);
			holder.defaultLayout = (LinearLayout) convertView
					.findViewById(R.id.adapter_select_default_lin);
			holder.categoryLayout = (LinearLayout) convertView
					.findViewById(R.id.adapter_select_category_lin);
			holder.cateTTextView = (TextView) convertView
					.findViewById(R.id.adapter_select_category_t_txt);
			holder.cateCTextView = (TextView) convertView
					.findViewById(R.id.adapter_select_category_c_txt);
			holder.optionTextView = (TextView) convertView
					.findViewById(R.id.select_view_right_option);
			holder.dianbiView = (TextView) convertView
					.findViewById(R.id.select_view_dianbi);
			holder.cateImageView = (ImageView) convertView
					.findViewById(R.id.adapter_select_category_img);
            holder.orderIdTextView = (TextView) convertView.findViewById(
                    R.id.select_view_left_orderid_txt);
            holder.imgIconView = (ImageView)convertView.findViewById(R.id.adapter_voicelecture_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			// With a null or empty vector, only the divider is hidden and the recycled row
			// otherwise keeps its content.
			if (vector != null && vector.size() > 0) {
					final Course course = vector.get(position);
					if (course != null) {
                        // The third-party label shows only when is_firm_course is exactly "1"; a
                        // null, empty or other value hides it.
                        if (!TextUtils.isEmpty(course.is_firm_course)) {
                            if ("1".equals(course.is_firm_course)) {
                                holder.mThird.setVisibility(View.VISIBLE);
                            } else {
                                holder.mThird.setVisibility(View.GONE);
                            }
                        } else {
                            holder.mThird.setVisibility(View.GONE);
                        }

                        if (course.cs_type == 1) {
                            holder.imgIconView.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgIconView.setVisibility(View.GONE);
                        }
						holder.titleTextView.setText(course.name);


						// A non-numeric addtime throws NumberFormatException, which the catch at
						// the end swallows, leaving the rest of this row unbound.
						if (course.addtime != null) {
							Date date = new Date(Long
									.parseLong(course.addtime));
							String dateString = format1.format(date);
							holder.speakTextView.setText(dateString);
						} else {
							holder.speakTextView.setText("");
						}

						// Null or empty study and comment counts display as "0".
						String studynum=course.studynum;
						holder.learnTextView
								.setText((studynum != null && studynum.length() > 0) ? studynum
										: "0");
						holder.likeTextView.setText(course.like + "");
						String commentnum=course.commentnum;
						holder.talkTextView
								.setText((commentnum != null && commentnum.length() > 0) ? commentnum
										: "0");
						// A path without "upload" gets that prefix, so "a.jpg" becomes
						// "upload/a.jpg" before the site root is added. Major courses discard this
						// and append course.img to the host with no separator, so the slash must
						// come from course.img itself.
						String img = course.small_img.trim();
						if (img.indexOf("upload") == -1) {
							img = "upload/" + img;
						}
						if (!course.is_majorcourse) {
							img = "https://www.courses.example/" + img;
						} else {
							img = "https://www.courses.example" + course.img.trim();
						}
                        AndroidUtil.loadNetImage(img, holder.imgCourseView, R.drawable.img_preview);

						// In voice mode with viewTag of 4 or less, the default layout and the
						// category layout are both visible.
						holder.defaultLayout.setVisibility((viewTag > 4 || (mCurrentFrom == FLAG_CURRENT_FROM_VOICE)) ? View.VISIBLE
								: View.GONE);
						holder.categoryLayout
								.setVisibility(viewTag > 4 ? View.GONE
										: View.VISIBLE);
						holder.likesImageView
								.setImageResource(course.isLike == 1 ? R.drawable.course_view_dislike_bg
										: R.drawable.course_view_like_bg);
                        // && binds tighter than ||, so the rank is hidden unless viewTag is 3 or
                        // 4, and also from rank 100 on. For example, with viewTag 3, position 98
                        // shows "99", while position 99 is hidden and its text is "".
                        holder.orderIdTextView.setVisibility((viewTag != VIEW_TAG_VALUE_3) && (viewTag != VIEW_TAG_VALUE_4) || (position + 1) >= 100 ? View.GONE : View.VISIBLE);
                        holder.orderIdTextView.setText(((position + 1) < 100 ? String.valueOf(position + 1) : ""));

                        //根据传入的值设置view长什么样
						if (viewTag == VIEW_TAG_VALUE_1) {
							if (mCurrentFrom != FLAG_CURRENT_FROM_VOICE) {
								holder.cateImageView.setVisibility(View.GONE);
								holder.cateTTextView.setVisibility(View.VISIBLE);
								holder.cateTTextView
										.setText(R.string.adapter_category_update);
								holder.cateTTextView.setTextColor(color_blue);
								holder.cateCTextView.setTextColor(color_blue);
								if (course.addtime != null) {
									Date date = new Date(Long
											.parseLong(course.addtime));
									String dateString = format1.format(date);
									holder.cateCTextView.setText(dateString);
								}
							}
						} else if (viewTag == VIEW_TAG_VALUE_3) {
							if (mCurrentFrom != FLAG_CURRENT_FROM_VOICE) {
								holder.cateImageView.setVisibility(View.VISIBLE);
								holder.cateTTextView.setVisibility(View.GONE);
								holder.cateImageView
										.setImageResource(R.drawable.course_view_learn_select);
								holder.cateCTextView
										.setTextColor(color_red);
								holder.cateCTextView.setText(String
										.valueOf(course.studynum));
							}
						}else if (viewTag == VIEW_TAG_VALUE_4) {
							if (mCurrentFrom != FLAG_CURRENT_FROM_VOICE) {
								holder.cateImageView.setVisibility(View.VISIBLE);
								holder.cateTTextView.setVisibility(View.GONE);
								holder.cateImageView
										.setImageResource(R.drawable.course_view_learn_select);
								holder.cateCTextView
										.setTextColor(color_red);
								holder.cateCTextView.setText(String
										.valueOf(course.studyweeknum));
							}
						} else if (viewTag == VIEW_TAG_VALUE_2) {
							if (mCurrentFrom != FLAG_CURRENT_FROM_VOICE) {
								holder.cateImageView.setVisibility(View.GONE);
								holder.cateTTextView.setVisibility(View.VISIBLE);
								holder.cateTTextView
										.setText(R.string.adapter_category_cheap);
								holder.cateTTextView.setTextColor(color_red);
								holder.cateCTextView.setTextColor(color_red);
								// Expert courses replace price with csDiscountprice.
								holder.cateCTextView.setText(String
										.valueOf(course.price));
								if (course.is_expert) {
									holder.cateCTextView.setText(String.valueOf(course.csDiscountprice));
								}else{
									holder.cateCTextView.setText(String.valueOf(course.price));										
								}
							}
						} else if (viewTag == VIEW_TAG_VALUE_0) {
							if (mCurrentFrom != FLAG_CURRENT_FROM_VOICE) {
								holder.cateImageView.setVisibility(View.GONE);
								holder.cateTTextView.setVisibility(View.VISIBLE);
								holder.cateTTextView
										.setText(R.string.adapter_category_lu);
								holder.cateTTextView.setTextColor(color_blue);
								holder.cateCTextView.setTextColor(color_blue);
								// Only the text before the first "T" is kept, so "xxTyy" shows as
								// "xx"; without a "T" the whole string is shown.
								String strT = course.transcribe_time;
								int index = strT.indexOf("T");
								if (index != -1) {
									strT = strT.substring(0, index);
								}
								holder.cateCTextView.setText(strT);
							}
						}

						// Order
						if (!course.is_bought.equals("true")
								&& !course.is_chosen.equals("true")) {
							holder.optionTextView.setVisibility(View.VISIBLE);
							holder.dianbiView.setVisibility(View.GONE);
							holder.optionTextView.setTextColor(color_orange);
							holder.optionTextView.setTextSize(14);
							String s = AndroidUtil.getStrPrice(course.disprice.toString());
							@SuppressWarnings("unused")
							String s1 = new DecimalFormat("0.00").format(course.disprice).toString();
							// pay_type 0 shows the integer part of price plus 点币, so 12.5 shows
							// "12点币". pay_type 1 shows ¥ with the formatted disprice, and any
							// other value shows both.
							if (course.pay_type == 0) {
								holder.optionTextView
										.setText(course.price.intValue() + "点币");
							} else if (course.pay_type == 1) {
								holder.optionTextView.setText("¥" + s);
							} else {
								holder.dianbiView.setVisibility(View.VISIBLE);
								holder.dianbiView
										.setText(course.price.intValue() + "点币");
								holder.optionTextView.setText("¥" + s);
								holder.dianbiView.setTextSize(14);
								holder.dianbiView.setTextColor(color_orange);
							}
							// The position tag is what lets the shared listener identify the row.
							holder.optionTextView.setTag(position);
							holder.optionTextView.setOnClickListener(joinClickListener);
						} else {
							holder.optionTextView.setVisibility(View.VISIBLE);
							holder.dianbiView.setVisibility(View.GONE);
							holder.optionTextView.setTextColor(color_gray);
							holder.optionTextView
									.setText(course.is_bought.equals("true") ? R.string.select_option_buy
											: R.string.select_option_cang);
							holder.optionTextView.setTag(position);
							holder.optionTextView.setTextSize(16);
							// The label prefers bought and the listener prefers chosen, so a
							// course that is both shows the buy label but taps go to
							// cangClickListener.
							View.OnClickListener temp = course.is_chosen
									.equals("true") ? cangClickListener
									: lecDetailClickListener;
							holder.optionTextView.setOnClickListener(temp);
						}
						holder.select_out_rel
								.setOnClickListener(lecDetailClickListener);
						holder.select_out_rel.setTag(position);

						holder.likeLayout.setOnClickListener(lecLikeClickListener);
						holder.likeLayout.setTag(position);

						holder.talkLayout
								.setOnClickListener(lecTalkClickListener);
						holder.talkLayout.setTag(position);

						// The divider is hidden under the last row only.
						holder.imgLineView
								.setVisibility(position == vector.size() - 1 ? View.INVISIBLE
										: View.VISIBLE);
					}
			} else {
				holder.imgLineView.setVisibility(View.INVISIBLE);

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		return convertView;
	}

	/**
	 * Holds the child views looked up once per inflated row, so that rebinding a recycled row
	 * avoids findViewById.
	 */
	private static class ViewHolder {
		private TextView titleTextView;
		private TextView speakTextView;
		private TextView jobTextView;
		private TextView likeTextView;
		private TextView learnTextView;
		private TextView talkTextView;
		private ImageView likesImageView;
		private ImageView imgCourseView;
		private ImageView imgLineView;
		private LinearLayout likeLayout;
		private LinearLayout talkLayout;
		private RelativeLayout select_out_rel;
		private LinearLayout defaultLayout;
		private LinearLayout categoryLayout;
		private ImageView cateImageView;
		private TextView cateTTextView;
		private TextView cateCTextView;
		private TextView optionTextView;
		private TextView dianbiView;
        private TextView mThird;
        private TextView orderIdTextView;
        private ImageView imgIconView;
	}


	/**
	 * 设置Item View的样式标示
	 * 
	 * @param viewTag
	 */
	public void setViewTag(int viewTag) {
		// This only takes effect at the next getView, so callers must notify the list to redraw
		// existing rows.
		Log.i(TAG, "setViewTag-->" + viewTag);
		this.viewTag = viewTag;
	}

	public void setIsMajor(boolean isMajor) {

	}
	public void setItemType(int type) {
		// A value of 1 makes getCount use guessList.
		mType = type;
	}
	public void setGuessList(ArrayList<String> list) {
		// The entries are copied into the adapter's own list, so later changes to the caller's
		// list do not change the count.
		guessList.clear();
		guessList.addAll(list);
	}
	public void setCurrentFrom(int currentFrom){
        this.mCurrentFrom = currentFrom;
    }

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Rebinds one row in place without a full refresh. The child index is relative to the first
	 * visible row, so with first at 10 and changePosition at 12 it uses child 2. Off-screen
	 * positions are skipped, since they are bound when scrolled in.
	 */
	public void notifyItemSetChanged(ListView listView, int changePosition) {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
		System.out.println("firstVisiblePosition:" + first
				+ ",lastVisiblePosition:" + last + "position:"
                + changePosition);
        if (changePosition >= first && changePosition <= last) {
			View convertView = listView.getChildAt(changePosition - first);
			getView(changePosition, convertView, listView);
		}
	}
}
