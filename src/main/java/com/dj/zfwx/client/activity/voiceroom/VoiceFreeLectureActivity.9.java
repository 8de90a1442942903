package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentNewOneLevelAdapter;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceDetailLikeMoreAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceDetailOnlineReadAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceDetailTeachersAdapter;
import com.dj.zfwx.client.activity.voiceroom.custom.MxgsaTagHandler;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.VoiceQuestionData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.squareup.picasso.Picasso;
import app.callback.ResultCallback;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Detail screen for a free or paid voice lecture. Lint's null-parent inflate warning is suppressed
 * for the whole class.
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {

	private String TAG = "VoiceFreeLectureActivity";
	private TextView recordclass_tv;
	private TextView pleaseread_tv;
	private TextView alreadyrecord_tv;

	private View voice_detail_comment_line;
	private LinearLayout record_lin;
	private TextView voice_look_more_comment;
	private TextView voice_detail_shoucang_text;
	private LinearLayout voice_detail_sharelinear;

	/**
	 * @Fields contentTotalHeight : 内容列表ScrollView的总高度
	 */
	private int contentTotalHeight = 0;
	
	/**
	 * @Fields vocie_shoucang_img : 收藏
	 */
	private ImageView vocie_shoucang_img;
	
	/**
	 * @Fields likeTextViewShabi : 点赞文字
	 */
	private TextView likeTextViewShabi;
	/**
	 * @Fields releaseTimeTextViewShabi : 发布时间
	 */
	private TextView releaseTimeTextViewShabi;
	/**
	 * @Fields durationTextViewShabi : 时长
	 */
	private TextView durationTextViewShabi;
	
	private TextView vocice_comment_title;
	
	private TextView tv_study_list;
	private TextView tv_like_list;
	
	/**
	 * @Fields buyVipImageView : 点读VIP
	 */
	private ImageView buyVipImageView;
	/**
	 * @Fields addImageView : 收藏
	 */
	private ImageView addImageView;

	/**
	 * @Fields courseIntroRelativeLayout : 课程简介
	 */
	private RelativeLayout courseIntroRelativeLayout;

	/**
	 * @Fields courseBanquanRelativeLayout : 版权声明
	 */
	private RelativeLayout courseBanquanRelativeLayout;

	/**
	 * @Fields courseMuluRelativeLayout : 课程目录
	 */
	private RelativeLayout courseMuluRelativeLayout;
	
	/**
	 * @Fields 标题内容
	 */
	private TextView titleTextView;
	
	private TextView child_title;
	
	private TextView voice_wenziediter;
	
	private TextView voice_paibanediter;
		
	private TextView voice_shenheediter;
	
	private TextView voice_writer;
	
	private TextView voice_time_long;
	
	private TextView voice_time_long_start;
	/**
	 * @Fields 收听次数
	 */
	private TextView voice_listennum;
	
	private TextView voice_type;
	
	private TextView shiduText;
	/**
	 * @Fields 标题图片
	 */
	private ImageView titleImageView;
	//点赞数图片
	private ImageView likeFirstImageView;
	private ImageView dianzanImageView;
	private ImageView desricble_img;

	private ImageView shoufei_dianzanimg;
	private ImageView shoufei_dianzanimg2;
	private ImageView shoufei_shoucangimg;
	private ImageView shoufei_shoucangimg2;

	private Course cLecture = null;
	private Course mLastLecture = null;
	

	private LinearLayout voiceBuyShow;
	
	private TextView voiceBuyText;
	
	/**
	 * Both lists are read by onDataReadyForDetailOfLecture and must be filled before it runs.
	 */
	private ArrayList<Courseware> voiceLectures = new ArrayList<Courseware>();
	private ArrayList<VoiceQuestionData> voiceQuestionDatas = new ArrayList<VoiceQuestionData>();
	/**
	 * @Fields contentList : 内容列表
	 */
	private VoiceContentGroup contentList;
	private RelativeLayout charge_voice_detail_bottom;
	private RelativeLayout charge_voice_detail_bottom_bought;
	private TextView charge_voice_price;
	private TextView charge_voice_price_2;
	private TextView charge_voice_price_right;
	private RelativeLayout free_bencitingdu;
	private RelativeLayout shoudu_maiqian;
	private TextView shoudu_maiqian_money;
	private TextView shoudu_maiqian_shichang;
	private TextView buyShabiTxt;
	private TextView buyinorderTxt;
	private RelativeLayout gendu_maiqian;
	private TextView gendu_maiqian_shichang;
	private TextView gendu_maiqian_money;
	private LinearLayout djskh_linear;
	private TextView shoudu_price;
	private TextView gendu_price;
	private TextView dashang_jine;
	private TextView jinjuText;
	private TextView introTextView;

	private RelativeLayout jinjuView;

	private LinearLayout shouduTopShow;
	private TextView fenchengTxt;

	private LinearLayout lecBuyLayout;
	private LinearLayout lecContinueLayout;

	private TextView question1title;
	private TextView question1msg;
	private TextView question2title;
	private TextView question2msg;
	private TextView question3title;
	private TextView question3msg;
	private TextView question4title;
	private TextView question4msg;

	private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
	private VoiceDetailLikeAdapter enjoyAdapter;
	private VoiceDetailRecommendAdapter recommendAdapter;
	private VoiceDetailTeachersAdapter teacherAdapter;
	private VoiceDetailOnlineReadAdapter studyAdapter;
	private VoiceDetailLikeMoreAdapter likeAdapter;

	private TextView voicelecture_list_course_desc;
	private TextView mChargeInfoText;

	private Runnable runnable;
	private ImageView lastVoiceImage = null;
	private int lastVoiceImageTag = -1;
	private boolean isFromStudyView = false;
	private int seconds = 0;

	private StringBuilder sb = new StringBuilder();
	private String showPrice;

	/**
	 * All view updates run inside a Runnable posted to handler. cLecture, voiceLectures and
	 * voiceQuestionDatas must be filled before this is called.
	 */
	private void onDataReadyForDetailOfLecture(int status) {
		Log.i(TAG, "220705 onDataReadyForDetailOfLecture");
		handler.post(new Runnable() {

			@Override
			public void run() {

				// An empty readSecend leaves seconds at its previous value. Non-numeric text makes
				// Integer.parseInt throw.
				String mSeconds = cLecture.readSecend;
				if (!TextUtils.isEmpty(mSeconds)) {
					seconds = Integer.parseInt(mSeconds);
				}

				// Old rows are removed before setContent so that a second delivery does not stack
				// new rows under the old ones. Further down, getChildAt(0) relies on the first
				// child being this call's first item.
				contentList.removeAllViews();
				contentList.setContent(voiceLectures, cLecture, "voiceFreeLecture");
				enjoyAdapter.notifyDataSetChanged();
				recommendAdapter.notifyDataSetChanged();
				commentMoreOneLevelAdapter.notifyDataSetChanged();
				teacherAdapter.notifyDataSetChanged();
				studyAdapter.notifyDataSetChanged();
				likeAdapter.notifyDataSetChanged();
				voice_detail_sharelinear.setVisibility(View.VISIBLE);

				getImg();
				voice_wenziediter.setText(cLecture.course_editor);
				voice_paibanediter.setText(cLecture.art_editor);
				voice_shenheediter.setText(cLecture.audit_editor);
				voice_writer.setText(cLecture.teacher_name); //作者

				// The height is reset before it is measured again, so repeated deliveries do not
				// add onto the previous total.
				contentTotalHeight = 0;
				measureListHeight();
				
				// The question section is filled only when there are at least four entries, and
				// only indexes 0 to 3 are read. With one to three entries the four views keep
				// their earlier text.
				if (voiceQuestionDatas!=null && voiceQuestionDatas.size() != 0 && voiceQuestionDatas.size()>3) {
					question1title.setText(voiceQuestionDatas.get(0).getDdNote());
					question1msg.setText(voiceQuestionDatas.get(0).getDdDesc());
					question2title.setText(voiceQuestionDatas.get(1).getDdNote());
					question2msg.setText(voiceQuestionDatas.get(1).getDdDesc());
					question3title.setText(voiceQuestionDatas.get(2).getDdNote());
					question3msg.setText(voiceQuestionDatas.get(2).getDdDesc());
					question4title.setText(voiceQuestionDatas.get(3).getDdNote());
					question4msg.setText(voiceQuestionDatas.get(3).getDdDesc());
				}
				// Major courses use img and other courses use small_img_s. If the built address
				// has no "upload" segment, it is rebuilt with "/upload/" in front of the same
				// path, e.g. "a/b.jpg" becomes ".../upload/a/b.jpg".
				String lectureImg;
				if(cLecture.is_majorcourse)
					lectureImg = "https://www.lecture-host.example"+cLecture.img.toString();
				else
					lectureImg = "https://www.lecture-host.example/"+cLecture.small_img_s.toString();
				if (lectureImg != null && lectureImg.length() > 0) {
					if (lectureImg.indexOf("upload") == -1){
						if(cLecture.is_majorcourse)
							lectureImg = "https://www.lecture-host.example/upload/"+cLecture.img.toString();
						else
							lectureImg = "https://www.lecture-host.example/upload/"+cLecture.small_img_s.toString();
					}

					// The same cover loads into two views: plainly into the title image, and
					// through Picasso with a radius-10 RoundTransform into the description image.
					AndroidUtil.loadNetImage(lectureImg, titleImageView, R.drawable.img_preview);
					// 圆角封面图
					Picasso.with(VoiceFreeLectureActivity.this)
						.load(lectureImg)
						.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
						.error(R.drawable.img_start_activity_new_home_bg_normal)
						.transform(new RoundTransform(10))
						.into(desricble_img);
				}

				titleTextView.setText(cLecture.name);
				child_title.setText(cLecture.name);

				// With no comments, the link reads "暂无评论" in grey and its underline is hidden.
				// Otherwise it reads "更多评论" in blue.
				if(cLecture.lisreaComments.size() == 0) {
					voice_look_more_comment.setText("暂无评论");
					voice_look_more_comment.setTextColor(Color.parseColor("#BFBFBF"));
					voice_detail_comment_line.setVisibility(View.INVISIBLE);
				}else {
					voice_look_more_comment.setText("更多评论");
					voice_detail_comment_line.setVisibility(View.VISIBLE);
					voice_look_more_comment.setTextColor(Color.parseColor("#5293FF"));
				}

				//字间距
				if(Build.VERSION.SDK_INT >= 21){
					titleTextView.setLetterSpacing((float) 0.1);//设置字距
					child_title.setLetterSpacing((float) 0.1);//设置字距
				}
				
				/**
				 * 点赞的状态
				 */
				dianzanImageView.setImageResource(cLecture.isLike == 1
						? R.drawable.dianzan_zanhou : R.drawable.dianzan_zan);

				likeFirstImageView.setImageResource(cLecture.isLike == 1
						? R.drawable.voice_yidianzai : R.drawable.voice_dianzai);
				likeTextViewShabi.setTextColor(Color.parseColor(cLecture.isLike == 1
				? "#75A9FF" : "#808080"));
				String img = cLecture.img;
				String imgPath;
				if (img.indexOf("upload") != -1) {
					imgPath =  "https://www.lecture-host.example/"+img.toString();
				} else {
					imgPath =  "https://www.lecture-host.example/upload/"+img.toString();
				}

				shoufei_dianzanimg.setImageResource(cLecture.isLike==1?
						R.drawable.dianzan_yixuan: R.drawable.dianzan_weixuan);
				shoufei_dianzanimg2.setImageResource(cLecture.isLike==1?
						R.drawable.dianzan_yixuan: R.drawable.dianzan_weixuan);
				/**
				 * 收藏的状态
				 */
				shoufei_shoucangimg.setImageResource(cLecture.is_chosen.equals("true") ?
						R.drawable.shoucang_yixuan : R.drawable.shoucang_weixuan);
				shoufei_shoucangimg2.setImageResource(cLecture.is_chosen.equals("true") ?
						R.drawable.shoucang_yixuan : R.drawable.shoucang_weixuan);

				if (!TextUtils.isEmpty(cLecture.classicWord)) {
					Spanned spClass = Html.fromHtml(cLecture.classicWord, null, null);
					jinjuText.setText(spClass);
				} else {
					jinjuView.setVisibility(View.GONE);
				}

				// Style tags are stripped in both lowercase and uppercase before the intro is
				// parsed as HTML.
				String strIntro = AndroidUtil.deleteHtml(
						AndroidUtil.deleteHtml(cLecture.intro,"style"),"STYLE");
				Spanned spInto = Html.fromHtml(strIntro, null, null);
				introTextView.setText(spInto);
				// duration must be non-null here. When it is non-empty it also fills the time
				// label, padded with spaces, and both purchase panels. When it is empty, only the
				// minutes label is set.
				if (cLecture.duration.length()>0) {
					String mduration= cLecture.duration;
					durationTextViewShabi.setText(String.format(
										getResources().getString(R.string.billboard_adapter_fenzhong),
										mduration));

					voice_time_long.setText(" " + mduration + " ");
					shoudu_maiqian_shichang.setText(mduration);
					gendu_maiqian_shichang.setText(mduration);
                } else {
				    String duration = String.format(getResources().getString(R.string.billboard_adapter_fenzhong),
										cLecture.duration);
					durationTextViewShabi.setText(duration);
                }

				String strRemainDays = String
					.format(getResources().getString(
							R.string.voicelecture_day),
							String.valueOf(cLecture.remain_days));

				//时间
				String timer = cLecture.add_time;
				if ((timer == null || "".equals(timer)) && (mLastLecture != null)
						&& !TextUtils.isEmpty(mLastLecture.addtime)) {
					timer =  mLastLecture.addtime;
				}

				// The timer string is read as epoch milliseconds and formatted in the default time
				// zone. For example, 86400000 gives "1970-01-02" in UTC. Text that is not numeric
				// makes Long.parseLong throw NumberFormatException.
				String message = timer;
				if (message != null && !message.equals("")) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

					Date date = new Date(Long.parseLong(message));
					message = sdf.format(date);
				}
                // When there is no usable date string, the raw timer is shown instead, and that
                // value is null or empty as well.
                if (message != null && !message.equals("")) {
					releaseTimeTextViewShabi.setText(message);
				} else {
					releaseTimeTextViewShabi.setText(timer);
				}
				

				// browse_num and studynum fall back to "0" when null or empty.
				String read = "0";
				if (cLecture.browse_num != null && cLecture.browse_num.length() > 0) {
					read = cLecture.browse_num;
				}

				String completion = "0";
				if (cLecture.studynum != null && cLecture.studynum.length() > 0) {
					completion = cLecture.studynum;
				}

				likeTextViewShabi.setText(String.valueOf(cLecture.like_num));
				voice_listennum.setText(String.valueOf(read));
				//观看
				tv_study_list.setText(String.format(
						VoiceFreeLectureActivity.this.getResources().getString(
							R.string.voice_lecture_like_count_yuanchuang),
						String.valueOf(read)));

				// The comment count is wrapped in full-width parentheses.
				vocice_comment_title.setText("（"+cLecture.commentNum+"）");

				// sb is a field reused on every delivery, so it is emptied first. Otherwise each
				// call would append another summary to the previous one.
				sb.delete(0, sb.length());

				// All four values are truncated toward zero, e.g. duration "12.5" gives 12 and
				// ori_price 19.9 gives 19. duration must parse as a number at this point. An empty
				// duration, which the branch above accepts, makes Double.valueOf throw
				// NumberFormatException.
				int mDuration = (int) Double.valueOf(cLecture.duration).doubleValue();
				int mPrice = (int) cLecture.price.doubleValue();
				int mOldPrice = (int) Float
						.parseFloat(String.valueOf(cLecture.ori_price));
				int mDisPrice = (int) Float
						.parseFloat(String.valueOf(cLecture.disprice));
				// For example, duration 30 and price 5 give "记录课时30分钟，消费5点币".
				sb.append("记录课时").append(mDuration).append( "分钟，消费").append(mPrice).append("点币");

				int remainDays = cLecture.remain_days;

				// Outside the study view the screen is built from pay_type and is_buy. Coming from
				// the study view, it is built from remain_days instead.
				if (!isFromStudyView) {
					lecContinueLayout.setVisibility(View.GONE);
					buyVipImageView.setVisibility(View.VISIBLE);

					// pay_type 1 is a paid course. Every other value takes the free-course layout.
					if (cLecture.pay_type == 1 ) {
						/** 收费课程  */
						voice_type.setText("收费");
						likeFirstImageView.setVisibility(View.GONE);
						likeTextViewShabi.setVisibility(View.GONE);
						vocie_shoucang_img.setVisibility(View.GONE);
						voice_detail_shoucang_text.setVisibility(View.GONE);
						courseIntroRelativeLayout.setVisibility(View.VISIBLE);
						courseMuluRelativeLayout.setVisibility(View.VISIBLE);
						jinjuView.setVisibility(View.VISIBLE);
						record_lin.setVisibility(View.GONE);
						free_bencitingdu.setVisibility(View.GONE);

						if(!"true".equals(cLecture.is_buy)) {
							// 未购买
							shouduTopShow.setVisibility(View.GONE);
							buyVipImageView.setVisibility(View.GONE);
							lecBuyLayout.setVisibility(View.GONE);
							buyShabiTxt.setVisibility(View.VISIBLE);
							shiduText.setVisibility(View.VISIBLE);
							charge_voice_detail_bottom.setVisibility(View.VISIBLE);
							charge_voice_detail_bottom_bought.setVisibility(View.GONE);
							// A non-zero, non-empty is_first shows the first-read price struck
							// through and offers the 赏读 price (disprice). Otherwise the first-read
							// offer is shown with 可获赏金权.
							if (!cLecture.is_first.equals("0") && !cLecture.is_first.equals("") && cLecture.is_first != null) {
								System.out.println("2点读原创文章字段 paytype=" + cLecture.pay_type + " is_buy=" + cLecture.is_buy + " is_first=" + cLecture.is_first);
								charge_voice_detail_bottom.setVisibility(View.VISIBLE);
								charge_voice_detail_bottom_bought.setVisibility(View.GONE);
								charge_voice_price.setText("首读 ");
								charge_voice_price_2.setText("¥ " + mOldPrice);
								charge_voice_price.setTextColor(Color.parseColor("#AACCFF"));
								charge_voice_price_2.setTextColor(Color.parseColor("#AACCFF"));
								// Paint.setFlags replaces the paint's whole flag set instead of
								// adding to it, so this strike-through also clears every other
								// flag on that paint, anti-aliasing included.
								charge_voice_price_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
								charge_voice_price_right.setText("赏读 ¥ " + mDisPrice);
								charge_voice_price_right.setTextColor(Color.parseColor("#FFFFFF"));
								gendu_maiqian.setVisibility(View.VISIBLE);
								gendu_maiqian_money.setText("" + mDisPrice);
								// Authors get no purchase texts in this state.
								if (!"true".equals(cLecture.isAuthor)) {
									buyinorderTxt.setText("首读 ¥ " + cLecture.ori_price.intValue() + "元");
									buyShabiTxt.setText("跟读 ¥ " + cLecture.disprice.intValue() + " 元");
									buyShabiTxt.setBackgroundResource(R.drawable.voicelecture_title_bg_black);
									buyShabiTxt.setTextColor(Color.BLACK);
									buyinorderTxt.setTextColor(getResources().getColor(R.color.coursemain_view_more_txt_black));
									// showPrice holds the price of the offer currently shown:
									// disprice here, oriprice in the first-read case.
									showPrice = "" + cLecture.disprice;
									buyinorderTxt.setOnClickListener(null);
								} else {
									buyShabiTxt.setVisibility(View.GONE);
									buyinorderTxt.setVisibility(View.GONE);
								}
							} else {
								System.out.println("1点读原创文章字段 paytype=" + cLecture.pay_type + " is_buy=" + cLecture.is_buy + " is_first=" + cLecture.is_first);
								charge_voice_price.setText("首读 ");
								charge_voice_price_2.setText("¥ " + mOldPrice);
								charge_voice_price_right.setText("可获赏金权");
								charge_voice_price_2.setTextColor(Color.parseColor("#FFFFFF"));
								charge_voice_price_right.setTextColor(Color.parseColor("#D9E8FF"));
								shoudu_maiqian.setVisibility(View.VISIBLE);
								shoudu_maiqian_money.setText("" + mOldPrice);
								mChargeInfoText.setVisibility(View.VISIBLE);
								showPrice = "" + cLecture.oriprice;
								buyShabiTxt.setText("(获分红权)");
								buyShabiTxt.setTextColor(getResources().getColor(R.color.coursemain_view_more_txt_black));
								buyShabiTxt.setOnClickListener(null);
							}
						} else {
							// 已购买
							shoudu_maiqian.setVisibility(View.GONE);
							gendu_maiqian.setVisibility(View.GONE);
							System.out.println("3点读原创文章字段 paytype=" + cLecture.pay_type + " is_buy=" + cLecture.is_buy + " is_first=" + cLecture.is_first);
							charge_voice_detail_bottom.setVisibility(View.GONE);
							charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
							mChargeInfoText.setVisibility(View.GONE);
							shouduTopShow.setVisibility(View.VISIBLE);
							shoudu_price.setText("" + mOldPrice);
							// setFlags replaces all paint flags, so anti-aliasing has to be set
							// again on the next line, after the strike-through. Reversing the two
							// calls would drop it.
							shoudu_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							shoudu_price.getPaint().setAntiAlias(true);
							gendu_price.setText("" + mDisPrice);

							if(cLecture.tipping != null) {
								System.out.println("打赏金额"+cLecture.tipping);
								// The "0.00" pattern always prints two decimals, e.g. 3.5 becomes
								// "3.50".
								DecimalFormat df = new DecimalFormat("0.00");
								String str = df.format(cLecture.tipping);
								dashang_jine.setText(str);
							}

							buyVipImageView.setVisibility(View.GONE);
							shiduText.setVisibility(View.GONE);

							//有几人读
							int voiceTotalNum = Integer.valueOf(cLecture.studynum) - 1;
							String voiceTotalStr = String.valueOf(voiceTotalNum);
							int ennum = voiceTotalStr.length();
							// The banner is hidden when the adjusted count is 0 or -1 (studynum
							// "1" or "0"), when firstStatus is null, or when the viewer is the
							// author.
							if ((voiceTotalNum == 0 || voiceTotalNum == -1) || (cLecture.firstStatus == null)
									|| ("true".equals(cLecture.isAuthor))) {
								voiceBuyShow.setVisibility(View.GONE);
							} else {
								voiceBuyShow.setVisibility(View.VISIBLE);
							}
							if ("true".equals(cLecture.firstStatus)) {
								SpannableString messageSpan = new SpannableString("已有" + voiceTotalNum + "人跟读");
								// The span starts at index 2, just after the two-character prefix,
								// and covers ennum characters, i.e. the digits of the count. For
								// 12, "已有12人跟读" colours characters 2 and 3. A negative count
								// includes its minus sign in ennum.
								messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ennum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								voiceBuyText.setText(messageSpan);
							} else {
								SpannableString messageSpan = new SpannableString("已有" + voiceTotalNum + "人学过");
								messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ennum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								voiceBuyText.setText(messageSpan);
							}
						}
					} else {
						/** 免费课程 */
						shoudu_maiqian.setVisibility(View.GONE);
						gendu_maiqian.setVisibility(View.GONE);
						likeFirstImageView.setVisibility(View.GONE);
						likeTextViewShabi.setVisibility(View.GONE);
						vocie_shoucang_img.setVisibility(View.GONE);
						voice_detail_shoucang_text.setVisibility(View.GONE);
						shouduTopShow.setVisibility(View.GONE);
						shiduText.setVisibility(View.GONE);
						voice_type.setText("免费");
						mChargeInfoText.setVisibility(View.GONE);
						voice_time_long_start.setText("您本次听读");
						charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
						charge_voice_detail_bottom.setVisibility(View.GONE);

						courseIntroRelativeLayout.setVisibility(View.GONE);
						courseMuluRelativeLayout.setVisibility(View.GONE);

						jinjuView.setVisibility(View.GONE);
						// For free courses the VIP icon and buy layout are shown only while is_buy
						// is not "true".
						buyVipImageView.setVisibility("true".equals(cLecture.is_buy) ? View.GONE : View.VISIBLE);
						lecBuyLayout.setVisibility("true".equals(cLecture.is_buy) ? View.GONE : View.VISIBLE);

						record_lin.setVisibility(View.VISIBLE);
						free_bencitingdu.setVisibility(View.VISIBLE);
						if("true".equals(cLecture.is_buy)) {
							alreadyrecord_tv.setVisibility(View.VISIBLE);
							pleaseread_tv.setVisibility(View.GONE);
							recordclass_tv.setVisibility(View.GONE);
							djskh_linear.setVisibility(View.GONE);
						} else {
							pleaseread_tv.setVisibility(View.VISIBLE);
							recordclass_tv.setVisibility(View.GONE);
							alreadyrecord_tv.setVisibility(View.GONE);
							djskh_linear.setVisibility(View.VISIBLE);
							// The countdown starts only for free courses that have not been
							// bought: message 1 is sent to djsHandler after one second.
							if (djsHandler != null) {
								djsHandler.sendEmptyMessageDelayed(1, 1000);
							}
						}
						buyinorderTxt.setVisibility(View.GONE);
						buyShabiTxt.setVisibility(View.GONE);
					}
					buyVipImageView.setImageResource(R.drawable.lecture_vip);
					if (MyApplication.getInstance().isLogin()) {
						// The share text is shown only to a logged-in author of a paid course
						// whose is_first is not "0".
						if (("true".equals(cLecture.isAuthor)) && (cLecture.pay_type == 1)
								&& !("0".equals(cLecture.is_first))) {
							fenchengTxt.setVisibility(View.VISIBLE);
						} else {
							fenchengTxt.setVisibility(View.GONE);
						}
						if (!cLecture.is_buy.equals("true")) {
							int priceVip = MyApplication.getInstance().getMemType()[0];
						}
					}
					// is_buy is dereferenced here, so it must be non-null in the non-study path.
					addImageView.setVisibility(cLecture.is_buy.equals("true") ? View.GONE : View.VISIBLE);
					addImageView.setImageResource(cLecture.is_chosen.equals("true") ?
							R.drawable.lecture_add_select : R.drawable.lecture_cang_bg);
					vocie_shoucang_img.setImageResource(cLecture.is_chosen.equals("true") ?
							R.drawable.voice_detail_shoucanged : R.drawable.voice_detail_shoucang);
					//收藏
					voice_detail_shoucang_text.setText(cLecture.is_chosen.equals("true")
							? "已收藏" : "收藏");

				} else {
					// From the study view, zero remaining days shows a toast and the continue
					// layout. Any other value hides it.
					if (cLecture.remain_days == 0) {
						showToast(R.string.voicelecture_alert_continue);
						lecContinueLayout.setVisibility(View.VISIBLE);
						buyVipImageView.setVisibility(View.VISIBLE);

						if (cLecture.pay_type == 1) {
							buyVipImageView.setVisibility(View.GONE);
							lecBuyLayout.setVisibility(View.GONE);
							buyinorderTxt.setVisibility(View.VISIBLE);
							buyShabiTxt.setVisibility(View.VISIBLE);
							// is_first "0" or empty means the first-read offer at oriprice.
							// Otherwise non-authors are offered the follow-read price (disprice).
							if (cLecture.is_first.equals("0") || cLecture.is_first.equals("") || cLecture.is_first == null) {
								showPrice = cLecture.oriprice+"";
							    buyinorderTxt.setText("首读 ¥ "+cLecture.ori_price.intValue()+"元");
								buyinorderTxt.setBackgroundResource(R.drawable.voicelecture_title_bg_black);
								buyShabiTxt.setText("(获分红权)");
								buyinorderTxt.setTextColor(Color.BLACK);
								buyShabiTxt.setTextColor(getResources().getColor(R.color.coursemain_view_more_txt_black));
								buyShabiTxt.setOnClickListener(null);
							} else {
								if ("true".equals(cLecture.isAuthor)) {
									buyShabiTxt.setVisibility(View.GONE);
									buyinorderTxt.setVisibility(View.GONE);
								} else {
									buyinorderTxt.setText("首读 ¥ " + cLecture.ori_price.intValue()+"元");
									buyShabiTxt.setText("跟读 ¥ " + cLecture.disprice.intValue() + " 元");
									buyinorderTxt.setTextColor(getResources().getColor(R.color.coursemain_view_more_txt_black));
									buyShabiTxt.setTextColor(Color.BLACK);
									buyShabiTxt.setBackgroundResource(R.drawable.voicelecture_title_bg_black);
									showPrice = cLecture.disprice+"";
									buyinorderTxt.setOnClickListener(null);
								}
							}
						} else {
							buyVipImageView.setVisibility(View.VISIBLE);
							lecBuyLayout.setVisibility(View.VISIBLE);
							mChargeInfoText.setVisibility(View.GONE);
							System.out.println("22222pleaseread_tv  不走这里");
							buyinorderTxt.setVisibility(View.GONE);
							buyShabiTxt.setVisibility(View.GONE);
						}
						addImageView.setVisibility(View.GONE);
					} else {
						lecContinueLayout.setVisibility(View.GONE);
						addImageView.setVisibility(View.GONE);
						//收费
						if ((cLecture.pay_type == 1) && "true".equals(cLecture.is_buy)) {
							buyVipImageView.setVisibility(View.GONE);
							shouduTopShow.setVisibility(View.VISIBLE);

							//有几人读
							int voiceTotalNum = Integer.valueOf(cLecture.studynum) - 1;
							String voiceTotalStr = String.valueOf(voiceTotalNum);
							int ennum = voiceTotalStr.length();
							if ((voiceTotalNum == 0 || voiceTotalNum == -1) || (cLecture.firstStatus == null)
									|| ("true".equals(cLecture.isAuthor))) {
								voiceBuyShow.setVisibility(View.GONE);
							} else {
								voiceBuyShow.setVisibility(View.VISIBLE);
							}
							if ("true".equals(cLecture.firstStatus)) {
								SpannableString messageSpan = new SpannableString("已有" + voiceTotalNum + "人跟读");
								messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ennum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								voiceBuyText.setText(messageSpan);
							} else {
								SpannableString messageSpan = new SpannableString("已有" + voiceTotalNum + "人学过");
								messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ennum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								voiceBuyText.setText(messageSpan);
							}
						} else {
							buyVipImageView.setVisibility(View.VISIBLE);
						}

						lecBuyLayout.setVisibility(View.GONE);
						alreadyrecord_tv.setVisibility(View.VISIBLE);
						pleaseread_tv.setVisibility(View.GONE);
						djskh_linear.setVisibility(View.GONE);
						recordclass_tv.setVisibility(View.GONE);
						buyinorderTxt.setVisibility(View.GONE);
						buyShabiTxt.setVisibility(View.GONE);
					}
				}

				if(MyApplication.getInstance().isLogin()){
					cancelProgressBarDialog();
				}else{
					cancelProgressBarDialog();
				}
				View lectureView = new View(VoiceFreeLectureActivity.this);
				lectureView.setTag(0);
				View lectureIterantView = contentList.getChildAt(0);
				if (lectureIterantView == null) {
					return;
				}
				RelativeLayout lectrue_adapter_view_play_rel = (RelativeLayout) lectureIterantView
						.findViewById(R.id.lectrue_adapter_view_play_rel);
				// The first row is recorded as the current voice item (tag 0, its progress image),
				// then its play area is passed to voiceClickListener so playback starts on the
				// first item.
				lastVoiceImageTag = 0;
				lastVoiceImage = (ImageView) lectrue_adapter_view_play_rel
						.findViewById(R.id.lectrue_adapter_view_progressbar);

				voiceClickListener.onClick(lectrue_adapter_view_play_rel);

				// runnable is posted 500 ms after the click above, so it runs once playback has
				// been triggered.
				handler.postDelayed(runnable, 500);

				if (!TextUtils.isEmpty(cLecture.desc)) {
					String desc = cLecture.desc;
					// MxgsaTagHandler receives the tags that Html.fromHtml does not handle itself.
					CharSequence htmlCharSequence = Html.fromHtml(desc, null,
							new MxgsaTagHandler(VoiceFreeLectureActivity.this));
					voicelecture_list_course_desc.setText(htmlCharSequence);
				}
				String experience_text;
				if (cLecture.pay_type == 1) {
					experience_text = String.format(
							getResources().getString(R.string.voice_lecture_brows_count),
							cLecture.studynum);
				} else {
					experience_text = String.format(
							getResources().getString(R.string.voice_lecture_brows_count),
							cLecture.browse_num);
				}

				String like_text;
				int courseLikeCount = cLecture.like_num;
				like_text = String.format(
						getResources().getString(R.string.voice_lecture_like_count_yuanchuang),
						"" + courseLikeCount);

				tv_like_list.setText(like_text);

				Log.e("CoursesManagertime","third");
				if (cLecture.pay_type == 1 ) {
					courseBanquanRelativeLayout.setVisibility(View.VISIBLE);
				} else {
					courseBanquanRelativeLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
