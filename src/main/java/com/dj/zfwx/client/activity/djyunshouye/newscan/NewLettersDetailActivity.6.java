package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.dj.zfwx.client.activity.MajorLectureActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentNewOneLevelAdapter;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailTuiJianAdapter;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceContentGroup;
import com.dj.zfwx.client.activity.voiceroom.adapter.OnlineReadAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.TeachersAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceLikeMoreAdapter;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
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

@SuppressLint("InflateParams")
public class NewLettersDetailActivity  extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack,NewLettersDetailLikeAdapter.JumpNewLessonListener {

	private String TAG = "VoiceFreeLectureActivity";
	private String c;
	private Course cLecture;
	private Course mLastLecture;
	private Course relatedLecture;
	private ImageView lastVoiceImage = null;
	/*当前要执行语音的数字编号*/
	private int lastVoiceImageTag = -1;
	private boolean isFromStudyView = false;

	private ImageView desricble_img;
	private ImageView titleImageView;
	private LinearLayout charge_voice_detail_bottom_bought;
	private TextView shoudu_price;
	private TextView dashang_jine; //打赏
	private TextView gendu_price;

	private TextView voice_listennum;
	private TextView voice_writer;
	private OnlineReadAdapter studyAdapter;                  // 在线跟读
	private TeachersAdapter teacherAdapter;                  // 上课老师
	private NewLettersDetailTuiJianAdapter recommendAdapter;
	private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
	private VoiceLikeMoreAdapter likeAdapter;

	private NewLettersDetailLikeAdapter enjoyAdapter;
	private TextView tv_study_list;

	private TextView tv_like_list;
	protected MySyntherizer synthesizer;

	private ImageView shoufei_dianzanimg2;

	private String showPrice;

	private StringBuilder sb = new StringBuilder();

	private int contentTotalHeight = 0;

	private ArrayList<Courseware> voiceLectures = new ArrayList<Courseware>();
	private ArrayList<VoiceQuestionData> voiceQuestionDatas = new ArrayList<VoiceQuestionData>();

	private TextView releaseTimeTextViewShabi;
	private TextView durationTextViewShabi;

	private ImageView shareImageView; // 分享

	private TextView titleTextView;
	private TextView child_title;
	private TextView vocice_comment_title;
	private TextView voice_look_more_comment;
	private View voice_detail_comment_line;
	private VoiceContentGroup contentList;
	private Runnable runnable;

	private void onDataReadyForDetailOfLecture(final int role) {
		Log.i(TAG, "onDataReadyForDetailOfLecture");
		// All view updates go through the handler so they run on its thread in one pass.
		handler.post(new Runnable() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				// Old rows are cleared first so the content of an earlier lecture is not left in
				// the list.
				contentList.removeAllViews();
				contentList.setContent(voiceLectures,cLecture,"newLettersDetail");

				enjoyAdapter.notifyDataSetChanged();
				recommendAdapter.notifyDataSetChanged();
				commentMoreOneLevelAdapter.notifyDataSetChanged();
				teacherAdapter.notifyDataSetChanged();
				studyAdapter.notifyDataSetChanged();
				likeAdapter.notifyDataSetChanged();

				shareImageView.setVisibility(View.VISIBLE);
				getImg();
				voice_writer.setText(cLecture.course_editor);
				// The height total is reset so measureListHeight starts from zero on each load.
				contentTotalHeight = 0;
				measureListHeight();

				if (voiceQuestionDatas != null
						&& voiceQuestionDatas.size() != 0) {
					final int size = voiceQuestionDatas.size();
				}

				String img = "";
				if (cLecture.is_majorcourse) {
					img ="https://www.lectures.example"+ cLecture.img.toString();
				} else {
					img = "https://www.lectures.example/" + cLecture.small_img_s.toString();
				}
				if (img != null && img.length() > 0) {
					// The whole URL is searched, so "upload" anywhere in the path counts. For
					// example, small_img_s "pic/a.jpg" first gives ".../pic/a.jpg", which has no
					// "upload", so it becomes ".../upload/pic/a.jpg".
					if (img.indexOf("upload") == -1) {
						if (cLecture.is_majorcourse) {
							img = "https://www.lectures.example/upload"
									+ cLecture.img.toString();
						} else {
							img = "https://www.lectures.example/upload/"
									+ cLecture.small_img_s.toString();
						}

					}
					AndroidUtil.loadNetImage(img, titleImageView,R.drawable.img_preview);
					Picasso.with(NewLettersDetailActivity.this).load(img)
							.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
							.error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(desricble_img);
				}

				titleTextView.setText(cLecture.name);
				child_title.setText(cLecture.name);
				if (cLecture.lisreaComments.size() == 0){
					voice_look_more_comment.setText("暂无评论");
					voice_look_more_comment.setTextColor(Color.parseColor("#BFBFBF"));
					voice_detail_comment_line.setVisibility(View.INVISIBLE);
				} else {
					voice_look_more_comment.setText("更多评论");
					voice_detail_comment_line.setVisibility(View.VISIBLE);
					voice_look_more_comment.setTextColor(Color.parseColor("#5293FF"));
				}
				// setLetterSpacing exists only from API 21, so older devices keep the default
				// spacing.
				if (Build.VERSION.SDK_INT >= 21) {
					titleTextView.setLetterSpacing((float) 0.1);
					child_title.setLetterSpacing((float) 0.1);
				}
				String img2 = "";
				if(cLecture.img.indexOf("upload")!=-1){
					img2="https://www.lectures.example/"+ cLecture.img.toString();
				}else {
					img2="https://www.lectures.example/upload/"+ cLecture.img.toString();
				}
				shoufei_dianzanimg2.setImageResource(cLecture.isLike==1?R.drawable.dianzan_yixuan:R.drawable.dianzan_weixuan);

				if (!TextUtils.isEmpty(cLecture.classicWord)) {
					Html.fromHtml(cLecture.classicWord, null, null);
				}

				String data = AndroidUtil.deleteHtml(AndroidUtil
						.deleteHtml(cLecture.intro, "style"), "STYLE");
				Html.fromHtml(data, null, null);

				// Only the whole minutes before the first dot are shown. For example, "12.5" shows
				// 12, and a value with no dot is shown unchanged.
				if (cLecture.duration.length() > 0
						&& cLecture.duration.contains(".")) {
					String nuber2 = cLecture.duration.substring(0,
							cLecture.duration.indexOf('.'));
					String du = String.format(getResources().getString(R.string.billboard_adapter_fenzhong),nuber2);
					durationTextViewShabi.setText(du);
				} else {
					String du = String.format(getResources().getString(R.string.billboard_adapter_fenzhong),cLecture.duration);
					durationTextViewShabi.setText(du);
				}

				String deline = String.format(getResources().getString(
						R.string.voicelecture_day), String.valueOf(cLecture.remain_days));

				String time2 = cLecture.add_time;
				// The previous lecture's addtime is used only when this one has no add_time and a
				// previous lecture exists.
				if((time2==null||"".equals(time2))&& mLastLecture!=null){
					if(!TextUtils.isEmpty(mLastLecture.addtime)){
						time2 = mLastLecture.addtime;
					}
				}
				if(time2!=null&&!time2.equals("")){
					String s1 = "yyyy-MM-dd";
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(s1);
					// add_time is read as epoch milliseconds in a string, and a non-numeric value
					// throws. It is shown as yyyy-MM-dd in the device's default time zone.
					Date n = new Date(Long.parseLong(time2));
					String timeData = simpleDateFormat.format(n);
					releaseTimeTextViewShabi.setText(timeData);
				} else {
					releaseTimeTextViewShabi.setText(time2);
				}

				// A null or empty browse count is shown as "0".
				String count = cLecture.browse_num != null
						&& cLecture.browse_num.length() > 0 ? cLecture.browse_num : "0";
				voice_listennum.setText(String.valueOf(count));
				tv_study_list.setText(String.format(getResources().getString(
						R.string.voice_lecture_like_count_yuanchuang), String.valueOf(count)));
				vocice_comment_title.setText("（" + cLecture.commentNum + "）");

				// sb is a field, so it is emptied first to stop text from an earlier call being
				// appended to.
				sb.delete(0, sb.length());

				String duration = cLecture.duration;
				if (duration != null && !duration.equals("")) {
					// Both casts truncate. For example, duration "45.8" and price 3.9 give
					// "记录课时45分钟，消费3点币".
					int temp = (int) Double.valueOf(duration).doubleValue();
					int money_num=(int)cLecture.price.doubleValue();
					sb.append("记录课时").append(temp).append("分钟，消费").append(money_num).append("点币");
					System.out.println("sb:"+sb.toString());
				}

				int yuanjia = 0;
				int jinjia = 0;
				// Prices are truncated to whole numbers for display. For example, 19.9 shows as
				// 19.
				yuanjia=(int)Float.parseFloat(String.valueOf(cLecture.ori_price));
				jinjia=(int)Float.parseFloat(String.valueOf(cLecture.disprice));
				int daysNum = cLecture.remain_days;

				if(!isFromStudyView){

					if(cLecture.pay_type==1){
						if("true".equals(cLecture.is_buy)){
							System.out.println("3点读原创文章字段"+" paytype="+cLecture.pay_type+
									" is_buy="+cLecture.is_buy+" is_first="+cLecture.is_first);
							charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
							shoudu_price.setText(yuanjia+"");
							// The original price is struck through so it reads as replaced by the
							// price beside it.
							shoudu_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							gendu_price.setText(jinjia+"");
							if(cLecture.tipping!=null){
								System.out.println("打赏金额"+cLecture.tipping);
								DecimalFormat df   = new DecimalFormat("0.00");
								// The tip always shows two decimals. For example, 5 becomes
								// "5.00".
								String tipp=df.format(cLecture.tipping);
								dashang_jine.setText(tipp);
							}

							// studynum must be a numeric string, or Integer.valueOf throws. One is
							// subtracted from the count, and the span colours only its digits
							// after the two-character prefix. For example, studynum "13" gives
							// "已有12人跟读", with the span over indexes 2 to 4.
							int intStudynum = Integer.valueOf(cLecture.studynum)-1;
							String ZhiJiaLength=intStudynum+"";
							int ZhiJiaLength2=ZhiJiaLength.length();
							if(intStudynum==0||intStudynum ==-1||cLecture.firstStatus == null||"true".equals(cLecture.isAuthor)){
							}
							if("true".equals(cLecture.firstStatus)){
								SpannableString ss = new SpannableString("已有"+intStudynum+"人跟读");
								ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ZhiJiaLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							}else{
								SpannableString xs = new SpannableString("已有"+intStudynum+"人学过");
								xs.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ZhiJiaLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							}
						} else {
							charge_voice_detail_bottom_bought.setVisibility(View.GONE);

							// A null, empty or "0" is_first falls to the original price. Any other
							// value shows the discounted price, except to the author.
							if(cLecture.is_first!=null&&!cLecture.is_first.equals("0")&&!cLecture.is_first.equals("")){
								System.out.println("2点读原创文章字段"+" paytype="+cLecture.pay_type+
										" is_buy="+cLecture.is_buy+" is_first="+cLecture.is_first);

								charge_voice_detail_bottom_bought.setVisibility(View.GONE);
								if(!"true".equals(cLecture.isAuthor)){
									showPrice=cLecture.disprice+"";
								}
							}else {
								System.out.println("1点读原创文章字段"+" paytype="+cLecture.pay_type+
										" is_buy="+cLecture.is_buy+" is_first="+cLecture.is_first);

								showPrice=cLecture.oriprice+"";
							}
						}
					}else{
						charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
						if("true".equals(cLecture.is_buy)){
						}

					}

					if(MyApplication.getInstance().isLogin()){

						if("true".equals(cLecture.isAuthor)&&cLecture.pay_type == 1){
							if("0".equals(cLecture.is_first)){

							}
						}
						// is_buy must be non-null here, because equals is called on it directly.
						if(!cLecture.is_buy.equals("true")){
							int memType = MyApplication.getInstance().getMemType()[0];
						}
					}

				}else{
					// When opened from the study view and no days remain, a renewal toast is shown
					// and the price is picked by the same is_first rule as above.
					if(cLecture.remain_days==0){
						showToast(R.string.voicelecture_alert_continue);
						if(cLecture.pay_type==1){
							if(cLecture.is_first!=null&&!cLecture.is_first.equals("0")&&!cLecture.is_first.equals("")){
								if(!"true".equals(cLecture.isAuthor)){
									showPrice=cLecture.disprice+"";
								}
							}else {
								showPrice=cLecture.oriprice+"";
							}
						}
					}else{

						if(cLecture.pay_type==1){
							if("true".equals(cLecture.is_buy)){
								int intStudynum = Integer.valueOf(cLecture.studynum)-1;
								String ZhiJiaLength=intStudynum+"";
								int ZhiJiaLength2=ZhiJiaLength.length();
								if(intStudynum==0||intStudynum ==-1||cLecture.firstStatus == null||"true".equals(cLecture.isAuthor)){
								}
								if("true".equals(cLecture.firstStatus)){
									SpannableString ss = new SpannableString("已有"+intStudynum+"人跟读");
									ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ZhiJiaLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

								}else{
									SpannableString xs = new SpannableString("已有"+intStudynum+"人学过");
									xs.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ZhiJiaLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

								}
							}

						}
						if("true".equals(cLecture.is_buy)){
						}
					}
				}

				if(MyApplication.getInstance().isLogin()){
					cancelProgressBarDialog();
				}else{
					cancelProgressBarDialog();
				}

				new View(NewLettersDetailActivity.this).setTag(Integer
						.valueOf(0));
				// The rest of this method, including the like-count label, only runs when the
				// content list has at least one row. An empty list returns here with no autoplay.
				View v = contentList.getChildAt(0);
				if (v == null) {
					return;
				}
				RelativeLayout rel = (RelativeLayout) v.findViewById(R.id.lectrue_adapter_view_play_rel);

				// The first row is marked as the current voice item before its click is simulated,
				// so the listener treats row 0 as the one to play.
				lastVoiceImageTag = 0;
				lastVoiceImage = (ImageView) rel
						.findViewById(R.id.lectrue_adapter_view_progressbar);
				voiceClickListener.onClick(rel);
				// The runnable starts 500 ms after playback is triggered rather than at once.
				handler.postDelayed(runnable, 500);

				String lectureDesc = "";
				if (!TextUtils.isEmpty(cLecture.desc)) {
					lectureDesc = cLecture.desc;
				}
				// Paid lectures (pay_type 1) count learners, and others count views.
				String count2 = String.format(getResources().getString(
						R.string.voice_lecture_brows_count),
						cLecture.pay_type == 1 ? cLecture.studynum
								: cLecture.browse_num);
				String likenum = String
						.format(getResources().getString(
								R.string.voice_lecture_like_count_yuanchuang),
								cLecture.like_num + "");
				tv_like_list.setText(likenum);
				Log.e("CoursesManagertime", "third");
				int payType = cLecture.pay_type;
			}
		});

	}
	/**
	 * Playback is stopped before leaving so the voice does not keep running behind the next
	 * screen. A result of 1 opens another instance of this activity for the related lecture. Any
	 * other result picks the screen by whether it is a major course.
	 */
	private void onDataReadyForGetRelatedCourse(int result) {

		cancelProgressBarDialog();
		// 停止播放
		if (synthesizer != null) {
			stopVoice();

		}
		if (result == 1) {
			Intent intent = new Intent(NewLettersDetailActivity.this,NewLettersDetailActivity.class);
			intent.putExtra("ISFROMSTUDYVIEW", false);
			intent.putExtra("COURSE", relatedLecture);
			startActivity(intent);
		} else {
			Intent intent;

			if (relatedLecture.is_majorcourse) {
				intent = new Intent(this, MajorLectureActivity.class);

			} else {

				// The intent for a non-major course is LectureSetNewActivity whatever this check
				// gives.
				if(MyApplication.getInstance().getGroupChoose()==0){
					if(AndroidUtil.isGray("9010001")){
					}
				}
				intent = new Intent(this, LectureSetNewActivity.class);
			}

			intent.putExtra("ISFROMSTUDYVIEW", false);
			intent.putExtra("COURSE", relatedLecture);
			startActivity(intent);
		}
	}

}
