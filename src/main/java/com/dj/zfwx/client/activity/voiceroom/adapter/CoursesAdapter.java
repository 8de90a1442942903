/*
 * Binds a list of Course records to list rows, building each row once and reusing it through a
 * ViewHolder kept in the view tag. The constructor runs two GrayLevelHelper checks: one can switch
 * the adapter into voice mode, and the other renumbers the tag values that decide what the
 * category area shows. The caller then sets viewTag, index and the source mode through the
 * setters, and getView reads them again on every bind. The click listeners passed in are attached
 * to parts of each row. Each of those parts also gets the row position as its tag, so a listener
 * can look the course up in the same vector.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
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
import com.dj.zfwx.client.util.GrayLevelHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class CoursesAdapter extends BaseAdapter{
	private static final String TAG = "CoursesAdapter";
	private LayoutInflater inflater;
	private View.OnClickListener lecDetailClickListener;
	
	private Vector<Course> vector;
	private View.OnClickListener lecLikeClickListener;
	private View.OnClickListener lecTalkClickListener;
	private View.OnClickListener cangClickListener;
	/**讲堂来源为语音*/
	public static final int FLAG_CURRENT_FROM_VOICE = 1;
	/**
	 * Read only in voice mode: a value of 3 or 4 replaces the learn count with the total or the
	 * weekly study count.
	 */
	public int index;
	/**
	 * Stays -1 unless the course gray check passes or setCurrentFrom changes it. When it equals
	 * FLAG_CURRENT_FROM_VOICE, the category texts are left alone, the job line is hidden, and
	 * unbought rows show a date and a price icon.
	 */
	private int mCurrentFrom = -1; //当前讲堂来源
	private Context context;
	private String mGrayCode = "9000501";
	private String mGrayCodeV2 = "90007";
	/**
	 * These are compared against viewTag to pick the category content. By default they are 0 to 4;
	 * inif renumbers them to 0, 1, 3, 4, 5.
	 */
	private int VIEW_TAG_VALUE_0 = 0;
	private int VIEW_TAG_VALUE_1 = 1;
	private int VIEW_TAG_VALUE_2 = 2;
	private int VIEW_TAG_VALUE_3 = 3;
	private int VIEW_TAG_VALUE_4 = 4;//标签4
	
	/**
	 * Starts at 1, which matches VIEW_TAG_VALUE_1 (the update date) under either numbering.
	 */
	private int viewTag = 1;		//标签值
	/**
	 * The four colours are resolved once in the constructor, so getView does not look up resources
	 * for text colours.
	 */
	private int color_blue = 0;
	private int color_red = 0;
	private int color_gray = 0;
	private int color_orange = 0;
	/**
	 * A single formatter turns addtime into year-month-day text, both in the category area and in
	 * the voice-mode option text.
	 */
	private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * @param context 上下文
	 * @param current 当前页面讲堂数据
	 */
	public CoursesAdapter(Context context, Vector<Course> current, View.OnClickListener l,
			View.OnClickListener clickListener, View.OnClickListener likeClickListener,View.OnClickListener talkClickListener,View.OnClickListener cangClickListener) {
		// Both gray checks run before the context is stored; neither uses it.
		if(GrayLevelHelper.isCourseV1(mGrayCodeV2)){
			this.mCurrentFrom = FLAG_CURRENT_FROM_VOICE;
		}
		
		if(GrayLevelHelper.isVoiceV1(mGrayCode)){
			inif();
		}
		color_gray = context.getResources().getColor(R.color.clolor_voice_courses_adapter_go_text);
		color_blue = context.getResources().getColor(R.color.course_view_txt_light_blue);
		color_red = context.getResources().getColor(R.color.course_view_txt_light_red);
		color_orange = context.getResources().getColor(R.color.clolor_voice_courses_adapter_price_or);
		
		this.context = context;
		vector = current;
		inflater = LayoutInflater.from(context);
		
		lecDetailClickListener = l;
		this.lecLikeClickListener = likeClickListener;
		this.lecTalkClickListener = talkClickListener;
		this.cangClickListener = cangClickListener;
	}
	
	/**
	 * Shifts tags 2 to 4 up by one. After this, viewTag 3 selects the discount branch, 4 the view
	 * count and 5 the weekly count, and no branch matches 2. For example, with setViewTag(5) the
	 * rank number shows, but categoryLayout is GONE because 5 > 4.
	 */
	private void inif(){
		VIEW_TAG_VALUE_0 = 0;
		VIEW_TAG_VALUE_1 = 1;
		VIEW_TAG_VALUE_2 = 3;
		VIEW_TAG_VALUE_3 = 4;
		VIEW_TAG_VALUE_4 = 5;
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
	public int getCount() {
		// The vector is shared with the caller and read directly, so it must be non-null; the
		// caller's changes appear after notifyDataSetChanged.
		return vector.size();
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
			
		// A new row is inflated only when there is nothing to recycle. A recycled row keeps every
		// visibility and text from its earlier bind until this bind overwrites it.
		if (convertView == null) {
			view = inflater.inflate(R.layout.adapter_courses_view, null);
			viewHolder = new ViewHolder();
			
			viewHolder.titleTextView = (TextView) view.findViewById(R.id.select_view_title);
			viewHolder.speakTextView = (TextView) view.findViewById(R.id.select_view_speaker_name);
			viewHolder.jobTextView   = (TextView) view.findViewById(R.id.select_view_speaker_job);
			viewHolder.learnTextView = (TextView) view.findViewById(R.id.select_view_learn);
			viewHolder.likeTextView  = (TextView) view.findViewById(R.id.select_view_like);
			viewHolder.talkTextView  = (TextView) view.findViewById(R.id.select_view_talk);
			viewHolder.likesImageView= (ImageView)view.findViewById(R.id.select_view_like_icon);
			viewHolder.imgCourseView = (ImageView)view.findViewById(R.id.select_view_left_imgview);
			viewHolder.imgLineView   = (ImageView)view.findViewById(R.id.select_view_line);
			viewHolder.likeLayout = (LinearLayout)view.findViewById(R.id.select_view_like_lin);
			viewHolder.talkLayout = (LinearLayout)view.findViewById(R.id.select_view_talk_lin);
			viewHolder.select_out_rel=(RelativeLayout) view.findViewById(R.id.select_out_rel);
			
			viewHolder.defaultLayout = (LinearLayout)view.findViewById(R.id.adapter_select_default_lin);
			viewHolder.categoryLayout = (LinearLayout)view.findViewById(R.id.adapter_select_category_lin);
			viewHolder.cateTTextView = (TextView)view.findViewById(R.id.adapter_select_category_t_txt);
			viewHolder.cateCTextView = (TextView)view.findViewById(R.id.adapter_select_category_c_txt);
			viewHolder.optionTextView= (TextView)view.findViewById(R.id.select_view_right_option);
			viewHolder.cateImageView = (ImageView)view.findViewById(R.id.adapter_select_category_img);
			viewHolder.orderIdTextView = (TextView)view.findViewById(R.id.select_view_left_orderid_txt);
			
			viewHolder.imgIconView = (ImageView)view.findViewById(R.id.adapter_voicelecture_icon);
			viewHolder.voiceIcon = (ImageView)view.findViewById(R.id.voice_is_orfree);
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// The whole bind sits in one try. An exception, such as a non-numeric addtime or a null
		// small_img, is logged and the row is returned half-bound, possibly with values from an
		// earlier position.
		try {
			// With an empty vector only the divider is hidden.
			if(vector != null && vector.size() > 0){
				
					Course cs = vector.get(position);
					if(cs != null){
						viewHolder.titleTextView.setText(cs.name);
						viewHolder.speakTextView.setText(cs.teacher_name);
						if(mCurrentFrom == FLAG_CURRENT_FROM_VOICE){
							viewHolder.jobTextView.setVisibility(View.GONE);
						}else{
							viewHolder.jobTextView.setVisibility(View.VISIBLE);
							viewHolder.jobTextView.setText(cs.teacher_desc);
						}
						// A null or empty count is shown as "0".
						viewHolder.learnTextView.setText(cs.cs_clicktimes!=null&&cs.cs_clicktimes.length()>0
								?cs.cs_clicktimes:"0");
						viewHolder.likeTextView.setText(cs.like+"");
						viewHolder.talkTextView.setText(cs.commentnum!=null&&cs.commentnum.length()>0?cs.commentnum:"0");
						
						// small_img must be non-null even for major courses, because it is trimmed
						// before the branch. A value without "upload" gets the prefix, so "a.jpg"
						// becomes "upload/a.jpg", while "upload/a.jpg" stays as it is.
						String headImgUrl = cs.small_img.trim();
						if (headImgUrl.indexOf("upload") ==-1) {
							headImgUrl = "upload/"+headImgUrl;
						}
						String defaultUrl = "https://www.lecture-host.example/"+headImgUrl;
						if(!cs.is_majorcourse){ //老接口
							defaultUrl = "https://www.lecture-host.example/"+headImgUrl;
						}else{ //新课程接口
							// img is appended to the host with no separator added.
							defaultUrl = "https://www.lecture-host.example"+cs.img.trim();
						}
						
						Log.e("dianduadapter", defaultUrl);
						AndroidUtil.loadNetImage(defaultUrl,viewHolder.imgCourseView,R.drawable.img_preview);
						
						//布局管理 ---------------------------------------------------------------------------------
						viewHolder.defaultLayout.setVisibility((viewTag < 5 && mCurrentFrom != FLAG_CURRENT_FROM_VOICE)?View.GONE:View.VISIBLE);
						viewHolder.categoryLayout.setVisibility(viewTag > 4?View.GONE:View.VISIBLE); //日期更新、超划算、观看数
						
						viewHolder.likesImageView.setImageResource(cs.isLike==1?R.drawable.course_view_dislike_bg:R.drawable.course_view_like_bg);
						// The rank appears only for the two count-sorted tags and only up to 99:
						// position 98 shows "99", and position 99 is hidden with empty text.
						viewHolder.orderIdTextView.setVisibility((viewTag == VIEW_TAG_VALUE_3 || viewTag == VIEW_TAG_VALUE_4) && position+1<100?View.VISIBLE:View.GONE);
						viewHolder.orderIdTextView.setText((position +1) <100?(position +1)+"":"");
						
						//日期、排序类，分类区域的显示，
						if(viewTag == VIEW_TAG_VALUE_1){ //更新日期
							if(mCurrentFrom != FLAG_CURRENT_FROM_VOICE){
								viewHolder.cateImageView.setVisibility(View.GONE);
								viewHolder.cateTTextView.setVisibility(View.VISIBLE);
								viewHolder.cateTTextView.setText(R.string.adapter_category_update);
								viewHolder.cateTTextView.setTextColor(color_blue);
								viewHolder.cateCTextView.setTextColor(color_blue);
								// addtime is read as epoch milliseconds. If it is null, the text
								// left from an earlier bind stays.
								if(cs.addtime!=null){
			                        Date date = new Date(Long.parseLong(cs.addtime));
			                        String dateString = format1.format(date);
			                        viewHolder.cateCTextView.setText(dateString);
								}
							}
						}else if(viewTag == VIEW_TAG_VALUE_3){ //排序-观看数
							if(mCurrentFrom != FLAG_CURRENT_FROM_VOICE){
								viewHolder.cateImageView.setVisibility(View.VISIBLE);
								viewHolder.cateTTextView.setVisibility(View.GONE);
								viewHolder.cateImageView.setImageResource(R.drawable.course_view_learn_select);
								viewHolder.cateCTextView.setTextColor(color_red);
								viewHolder.cateCTextView.setText(cs.studynum+"");
							}
						}else if(viewTag == VIEW_TAG_VALUE_4){ //排序-周学习数
							if(mCurrentFrom != FLAG_CURRENT_FROM_VOICE){
								viewHolder.cateImageView.setVisibility(View.VISIBLE);
								viewHolder.cateTTextView.setVisibility(View.GONE);
								viewHolder.cateImageView.setImageResource(R.drawable.course_view_learn_select);
								viewHolder.cateCTextView.setTextColor(color_red);
								viewHolder.cateCTextView.setText(cs.studyweeknum+"");
							}
						}else if(viewTag == VIEW_TAG_VALUE_2){ //超划算
							if(mCurrentFrom != FLAG_CURRENT_FROM_VOICE){
								viewHolder.cateImageView.setVisibility(View.GONE);
								viewHolder.cateTTextView.setVisibility(View.VISIBLE);
								viewHolder.cateTTextView.setText(R.string.adapter_category_cheap);
								viewHolder.cateTTextView.setTextColor(color_red);
								viewHolder.cateCTextView.setTextColor(color_red);
								viewHolder.cateCTextView.setText(cs.price+"");
								// The price set just above is replaced: expert courses show
								// csDiscountprice, and the others show price again.
								if(cs.is_expert){
									viewHolder.cateCTextView.setText(cs.csDiscountprice+"");
								}else{
									viewHolder.cateCTextView.setText(cs.price+"");
								}
								
							}
						}else if(viewTag == VIEW_TAG_VALUE_0){ //入库
							if(mCurrentFrom != FLAG_CURRENT_FROM_VOICE){
								viewHolder.cateImageView.setVisibility(View.GONE);
								viewHolder.cateTTextView.setVisibility(View.VISIBLE);
								viewHolder.cateTTextView.setText(R.string.adapter_category_lu);
								viewHolder.cateTTextView.setTextColor(color_blue);
								viewHolder.cateCTextView.setTextColor(color_blue);
								// Only the text before the first "T" is kept, which drops the time
								// part of a date-time value. Text without a "T" is shown whole,
								// and a null value throws into the outer catch.
								String dateStr = cs.transcribe_time; 
								int flag = dateStr.indexOf("T");
								if(flag != -1){
									dateStr = dateStr.substring(0, flag);
								}
								viewHolder.cateCTextView.setText(dateStr);
							}
		                      
						}
						
						//显示“进入教室”或“已加入课程表”
						if(cs.is_bought.equals("true") || cs.is_chosen.equals("true")){
							viewHolder.optionTextView.setVisibility(View.VISIBLE);
							viewHolder.optionTextView.setTextColor(color_gray);
							viewHolder.optionTextView.setText(cs.is_bought.equals("true")?R.string.select_option_buy:R.string.select_option_cang);
							// The position tag lets the option listener find the course.
							viewHolder.optionTextView.setTag(position);
							viewHolder.optionTextView.setTextSize(16);
							viewHolder.optionTextView.setOnClickListener(cs.is_chosen.equals("true")?cangClickListener:lecDetailClickListener);
							viewHolder.voiceIcon.setVisibility(View.GONE);
							if(mCurrentFrom == FLAG_CURRENT_FROM_VOICE){
                                // INVISIBLE rather than GONE, so the speaker line keeps its space
                                // in voice mode.
                                viewHolder.speakTextView.setVisibility(View.INVISIBLE);
                            }else{
                                viewHolder.speakTextView.setVisibility(View.VISIBLE);
                            }
						}else{
							
							if(mCurrentFrom == FLAG_CURRENT_FROM_VOICE){
								// A separate try, so that a bad or null addtime only blanks the
								// date instead of aborting the rest of the bind.
								try {
                                    Date date = new Date(Long.parseLong(cs.addtime));
                                    String dateString = format1.format(date);
                                    viewHolder.optionTextView.setText(dateString);
								} catch (Exception e) {
									viewHolder.optionTextView.setText("");
								}
								viewHolder.optionTextView.setVisibility(View.VISIBLE);
								viewHolder.voiceIcon.setVisibility(View.VISIBLE);
								// pay_type 1 is a paid course. An is_first that is non-null, not
								// "0" and not empty selects the gendu icon and the discounted
								// price with any fraction dropped by intValue; otherwise the
								// shoudu icon and oriprice are used.
								if(cs.pay_type == 1){ //收费课程
									if(cs.is_first!=null&&!cs.is_first.equals("0")&&!cs.is_first.equals("")){ //课程续订或课程重新开课
										viewHolder.voiceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_course_gendu));
										viewHolder.speakTextView.setText("\u00a5 " + cs.disprice.intValue());
									}else{
										viewHolder.voiceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_course_shoudu));
										viewHolder.speakTextView.setText("\u00a5 " + cs.oriprice);
									}
									viewHolder.speakTextView.setVisibility(View.VISIBLE);
									viewHolder.speakTextView.setTextColor(color_orange);
								}else{
									// Free courses show the free icon and hide the price line.
									viewHolder.voiceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_course_free));
									viewHolder.speakTextView.setVisibility(View.INVISIBLE);
								}
								viewHolder.optionTextView.setTag(position);
							}else{
								viewHolder.optionTextView.setVisibility(View.GONE);
								viewHolder.voiceIcon.setVisibility(View.GONE);
							}
						}
						//标题点击事件 ----------------------------------------------------------------------------
						if(mCurrentFrom == FLAG_CURRENT_FROM_VOICE && index == 3 ){
							viewHolder.learnTextView.setText(cs.studynum);
						}else if(mCurrentFrom == FLAG_CURRENT_FROM_VOICE && index == 4){
							viewHolder.learnTextView.setText(cs.studyweeknum);
						}
						// A tap on the whole row goes to the same detail listener used by the
						// option text of bought courses.
						viewHolder.select_out_rel.setOnClickListener(lecDetailClickListener);
						viewHolder.select_out_rel.setTag(position);
						
						//喜欢图标和数字点击事件
						viewHolder.likeLayout.setOnClickListener(lecLikeClickListener);
						viewHolder.likeLayout.setTag(position);
						
						//讨论图标和数字点击事件
						viewHolder.talkLayout.setOnClickListener(lecTalkClickListener);
						viewHolder.talkLayout.setTag(position);
						
						// The divider is hidden under the last row only.
						viewHolder.imgLineView.setVisibility(position != vector.size()-1?View.VISIBLE:View.INVISIBLE);
					}
				}else{
					viewHolder.imgLineView.setVisibility(View.INVISIBLE);
				}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		
		return view;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}	
	}
	
	private static class ViewHolder {
		/** 最外层的图片*/
		private ImageView imgCourseView;
		
		private TextView titleTextView;
		/**用户图片*/
		private ImageView imgIconView;
		/**播音员的名字*/
		private TextView speakTextView;
		/**播音员的职务*/
		private TextView jobTextView;
		private TextView learnTextView;
		private TextView likeTextView;
		private TextView talkTextView;
		/**赞标志*/
		private ImageView likesImageView;
		private LinearLayout likeLayout;
		private LinearLayout talkLayout;
		private RelativeLayout select_out_rel;
		private ImageView imgLineView;
		
		private LinearLayout defaultLayout;
		private LinearLayout categoryLayout;//更新，课时等部分布局
		private TextView cateTTextView; //更新、超划算、观看
		private TextView cateCTextView; 
		private ImageView cateImageView;
		private TextView orderIdTextView;	//排行时数字1、2、3... 
		private TextView optionTextView;	//进入教室
		
		private ImageView voiceIcon;
	}
	
	/**
	 * The new value takes effect on the next getView, so the caller should notify the adapter
	 * afterwards.
	 */
	public void setCurrentFrom(int from){
		this.mCurrentFrom = from;
	}
	public void setIsMajor(boolean isMajor){
	}
	public void setIndex (int index){
		this.index=index;
	}
	/**
	 * Which content a value selects depends on whether inif ran in the constructor.
	 */
	public void setViewTag (int viewTag){
		this.viewTag=viewTag;
	}
}
