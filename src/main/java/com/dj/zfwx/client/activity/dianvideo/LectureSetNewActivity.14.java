package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.answer_questions.AnswerFlashActivity;
import com.dj.zfwx.client.activity.answer_questions.AnswerReviewActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseDbBuyActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseXjBuyActivity;
import com.dj.zfwx.client.activity.dianvideo.view.DianVideoPopupWindow;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "InflateParams" }) public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, d.d.a.a.a, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {
	public static int RENEW_COURSE_CODE = 1438;
	private boolean  isLandScape;
	private Button   buyTypeCashBtn;
	private Button   buyTypeDianbiBtn;
	private TextView buyVipImageView;
	private RelativeLayout popRel;
	private CourseViewPager lecViewPager;

	public NotificationManager mNotificationManager;
	private DianJingPlayer mVideoView;

	private ImageView shareImageView;
	private ImageView addImageView;
	private ImageView testImageView;

	private TextView contractText, reviewText;
	private Button   signupButton;

	private View.OnClickListener backClickListener;
	private View.OnClickListener bomTxtClickListener;
	private UserInfo myuserInfo;
	private int viewTag;
	private ArrayList<View>       views;
	private View.OnClickListener  dianQunClickListener;
	private String                id;
	private boolean               isHasPassed;
	private boolean               isTopCourseTextClick;
	private boolean               loginOutPage;
	private boolean               isDestory;

	private DianVideoPopupWindow  popupWindowForCategory    = null;
	private View.OnClickListener  courseQunClickListener;
	private LinearLayout    controlLayout;
	private boolean         isPopWindowShowForCategory;

	private boolean isFromStudyView;
	boolean isReListen;
	boolean isSuoping;
	private boolean isNetCanUsed;
	private final Handler    handler;
	String name;
	private Course cLecture;

	private String classId;

	private boolean canReview;
	String  accessToken;
	private LinearLayout talkLayout;
	private TextView     bomTitleView, bomInfoView, bomTeacherView, bomPPTView, bomTalkView;
	private LinearLayout hQuestionLayout;
	private LinearLayout downloadLayout;
	private LinearLayout likeLayout;
	private LinearLayout disscussLayout;
	private LinearLayout categroyLayout;
	private int          buytype;
	private int          pagertag      = 0;

	private View.OnClickListener replyOnClickListener;  //留下点什么

	// Click handlers are attached only when is is true, but the tab texts, tags and signup button
	// below are reset on every call.
	private void setViewOnClickListener(boolean is) {
		if ( is ) {
			backBtn.setOnClickListener(backClickListener);
			titleTextView.setOnClickListener(backClickListener);
			//购买一个课程
			buyTypeDianbiBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ( MyApplication.getInstance().isLogin() ) {
						setPauseJumping();
						Intent intent1 = new Intent(LectureSetNewActivity.this, CourseDbBuyActivity.class);
						intent1.putExtra("buyName", cLecture.name);
						// This purchase passes price, while the cash purchase passes disprice.
						intent1.putExtra("buyPrice", cLecture.price);
						intent1.putExtra("course_id", cLecture.id);
						intent1.putExtra("course_hour", cLecture.hour + "");
						// Both purchase screens report back under RENEW_COURSE_CODE (1438); the
						// VIP screen uses 1441.
						startActivityForResult(intent1, RENEW_COURSE_CODE);
					} else {
						showLoginDialog(new InterfaceForJump() {
							@Override
							public void viewRefresh() {
								de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
								get_detail(-1);
								user_detail(type);
								get_param();
								// Records which purchase button started the login: 1 for
								// buyTypeDianbiBtn, 2 for buyTypeCashBtn.
								buytype = 1;
							}
						});
					}
				}
			});
			//新的buy
			buyTypeCashBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ( MyApplication.getInstance().isLogin() ) {
						setPauseJumping();
						Intent intent2 = new Intent(LectureSetNewActivity.this, CourseXjBuyActivity.class);
						intent2.putExtra("buyName", cLecture.name);
						intent2.putExtra("buyPrice", cLecture.disprice);
						intent2.putExtra("course_id", cLecture.id);
						intent2.putExtra("course_hour", cLecture.hour + "");
						startActivityForResult(intent2, RENEW_COURSE_CODE);
					} else {
						showLoginDialog(new InterfaceForJump() {
							@Override
							public void viewRefresh() {
								de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
								get_detail(-1);
								user_detail(type);
								get_param();
								buytype = 2;
							}
						});
					}
				}
			});
			//替换成vip
			buyVipImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelBuyLectureForRechargeDialog();
					setPauseJumping();
					Intent intentvip = new Intent(LectureSetNewActivity.this, VIPChooseActivity.class);
					intentvip.putExtra("courseId", cLecture.id);
					intentvip.putExtra("courseName", cLecture.name);
					intentvip.putExtra("buyPrice", cLecture.price);
					intentvip.putExtra("fromWhere", "lec_chongzhi");
					intentvip.putExtra("isFromOther", true);
					startActivityForResult(intentvip, 1441);

				}
			});

			//添加收藏
			addImageView.setOnClickListener(new View.OnClickListener() {


				public void onClick(View arg0) {
					if ( MyApplication.getInstance().isLogin() ) { // 用户已登录?

						// Favourites toggle only for courses not bought. A null is_bought falls to
						// the failure toast, the same as a bought course.
						if ( cLecture.is_bought != null && !cLecture.is_bought.equals("true") ) { // 是未购讲座?
							if ( cLecture.is_chosen != null && cLecture.is_chosen.equals("true") ) { // 是已加入收藏?
								delete();
							} else {
								add_cart();
							}
						} else { // 已购不可加入收藏
							showToast(R.string.lecture_info_cang_failed);
						}
					} else { // 用户未登录
						showLoginDialog(new InterfaceForJump() {
							@Override
							public void viewRefresh() {
								de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
								get_detail(7);
								get_detail(2);
							}
						});
					}
				}
			});
			//分享
			shareImageView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					SpannableString spannableNamed = new SpannableString(getResources().getString(R.string.lecture_lec_talk_share));
					// Sharing needs a non-empty title and description; otherwise the tap does
					// nothing.
					if ( cLecture.shareVo != null && cLecture.shareVo.getTitle() != null && cLecture.shareVo.getDescription() != null && !TextUtils.isEmpty(cLecture.shareVo.getTitle()) && !TextUtils.isEmpty(cLecture.shareVo.getDescription()) ) {
						String share_content = String.format(getResources().getString(R.string.lecture_share_lec), cLecture.shareVo.getTitle(), cLecture.shareVo.getDescription());//讲座分享
						int fromOperationTag = 3;
						shareLectureOrDiscuss(spannableNamed, share_content, fromOperationTag);
					}

				}
			});

			//点赞
			likeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ( MyApplication.getInstance().isLogin() ) {
						// Any nonzero isLike counts as liked, so the tap removes the like.
						if ( cLecture.isLike != 0 ) {
							dislike();
						} else {
							like();
						}
					} else {
						showLoginDialog(new InterfaceForJump() {
							@Override
							public void viewRefresh() {
								de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
								get_detail(7);
								get_detail(5);
							}
						});
					}
				}
			});

			// 留下点什么
			talkLayout.setOnClickListener(replyOnClickListener);

			//分类选项
			categroyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Acts as a toggle: dismiss if showing, otherwise build and show the popup
					// again.
					if ( popupWindowForCategory != null ) {
						if ( isPopWindowShowForCategory ) {
							popupWindowForCategory.dismiss();
						} else {
							initPopWindowForCategory();
						}
					} else {
						initPopWindowForCategory();
					}
				}
			});

			//加入讨论组
			disscussLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ( MyApplication.getInstance().isLogin() ) {
						get_review();
					} else {
						showLoginDialog(new InterfaceForJump() {
							@Override
							public void viewRefresh() {
								get_detail(7);
								get_review();
							}
						});
					}
				}
			});

			//播放统计回调
			mVideoView.setOnStatisticsListener(new DianJingPlayer.OnStatisticsListener() {
				@Override
				public void statistice(double begin, double end) {
					if ( !isReListen ) {
						timing(begin, end);
					} else {
						// The assignment records the logout status before testing it. While
						// re-listening, no timing is reported; a pending logout instead clears the
						// flag, drops queued handler work so nothing runs after finish, and closes
						// the page.
						if ( (loginOutPage = MyApplication.getInstance().getAppLogoutStatus()) ) {
							isDestory = true;
							MyApplication.getInstance().setAppLogoutStatus(false);
							handler.removeCallbacksAndMessages(null);
							finish();
							System.gc();
						}
					}
				}
			});

			// 网络监听
			mVideoView.setNetworkListener(new DianJingPlayer.OnNetworkChangeListener() {
				@Override
				public void onWifi() {
					isNetCanUsed = true;
					mVideoView.onNetworkReconnect();
				}

				@Override
				public void onMobile(DianJingPlayer.NetworkType netType) {
					isNetCanUsed = true;
					mVideoView.onNetworkReconnect();

				}

				@Override
				public void onDisConnect() {
					isNetCanUsed = false;
					mVideoView.pauseForNetwork();
					// The isSuoping flag and notification 200 are only cleared when a notification
					// manager exists.
					if ( mNotificationManager != null ) {
						isSuoping = false;
						mNotificationManager.cancel(200);
					}

				}

				@Override
				public void onNoAvailable() {
					isNetCanUsed = false;
					mVideoView.pauseForNetwork();
					if ( mNotificationManager != null ) {
						isSuoping = false;
						mNotificationManager.cancel(200);
					}
				}
			});

			// 切换音频和视频
			mVideoView.setmOnChangeAudioListener(new DianJingPlayer.OnChangeAudioListener() {
				@Override
				public void playVideoOrAudio(boolean isPlayAudio) {
				}
			});

			//去问答一题
			hQuestionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});

			//切到竖屏并打开PPT页
			downloadLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Forces portrait before selecting the PPT tab, so the tab opens in the
					// portrait layout.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					bomPPTView.performClick();

				}
			});
			//点击测试
			testImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ( mVideoView.isVideoPlaying() ) {
						mVideoView.pauseVideo();
					}
					Intent intent = null;
					// canReview picks the review screen and marks it as a first answer; otherwise
					// the flash screen opens with the first-answer flag cleared.
					if ( canReview ) {  //canReview 为 true时
						intent = new Intent(LectureSetNewActivity.this, AnswerReviewActivity.class);    //复习
						intent.putExtra("courseId", classId);
						intent.putExtra("accessToken", accessToken);
						MyApplication.getInstance().setFirstAnswer(true);
						intent.putExtra("is_first", true);                        //第一次答题

					} else {//canReview 为 false时
						intent = new Intent(LectureSetNewActivity.this, AnswerFlashActivity.class);
						intent.putExtra("courseId", classId);
						intent.putExtra("accessToken", accessToken);
						MyApplication.getInstance().setFirstAnswer(false);
					}
					startActivity(intent);
				}
			});

			//进入课程群
			bomTalkView.setOnClickListener(courseQunClickListener);

			mVideoView.setOnControlShow(new DianJingPlayer.OnControlShowListener() {
				@Override
				public void isShow(boolean is) {
					if ( controlLayout != null ) {
						// The control bar follows the player's controls only in landscape, for a
						// paid course, while the network is up.
						if ( isLandScape && !cLecture.isFree && isNetCanUsed ) {
							controlLayout.setVisibility(is ? View.VISIBLE : View.GONE);
						}
					}
				}
			});
		}

		if ( isFromStudyView ) {
			bomTitleView.setText(R.string.lecture_bom_lin_course);
			bomInfoView.setText(R.string.lecture_bom_lin_discuss);
			bomTeacherView.setText(R.string.lecture_bom_lin_discuss_dian);
			testImageView.setVisibility(View.VISIBLE);
			addImageView.setVisibility(View.GONE);

			// In the study view addImageView is always hidden, and testImageView shows only after
			// the test has been passed.
			if ( isHasPassed ) {//已答题
				testImageView.setVisibility(View.VISIBLE);
				addImageView.setVisibility(View.GONE);
			} else {
				testImageView.setVisibility(View.GONE);
				addImageView.setVisibility(View.GONE);
			}
			bomInfoView.setVisibility(View.GONE);
			bomTeacherView.setVisibility(View.GONE);

			//评论
			reviewText.setVisibility(View.VISIBLE);
			reviewText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The review text reuses the reply entry's handler through talkLayout.
					talkLayout.performClick();
				}
			});
			// Tags here are the page indices bomTxtClickListener is given: title 0, PPT 1, review
			// 2, contract 3.
			reviewText.setTag(2);

			//常见问题
			contractText.setVisibility(View.VISIBLE);
			contractText.setTag(3);
			contractText.setOnClickListener(bomTxtClickListener);

			bomTeacherView.setOnClickListener(dianQunClickListener);

			bomPPTView.setVisibility(View.VISIBLE);

			bomTitleView.setTag(0);
			bomPPTView.setTag(1);

			bomTitleView.setOnClickListener(bomTxtClickListener);
			bomPPTView.setOnClickListener(bomTxtClickListener);

			popRel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCompleteInfoDialog(LectureSetNewActivity.this, myuserInfo, new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							// The user detail is refetched 1500 ms after the completion dialog
							// reports back.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									user_detail(-1);
								}
							}, 1500);

						}
					});
				}
			});
		} else {// 非学习页
			addImageView.setVisibility(View.VISIBLE);
			testImageView.setVisibility(View.GONE);

			// Outside the study view the three tabs map to pages 0, 1 and 2.
			bomTitleView.setTag(0);
			bomInfoView.setTag(1);
			bomTeacherView.setTag(2);
			bomTitleView.setOnClickListener(bomTxtClickListener);
			bomInfoView.setOnClickListener(bomTxtClickListener);
			bomTeacherView.setOnClickListener(bomTxtClickListener);
		}

		//报名成功默认点击事件
		signupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returning RESULT_OK lets the caller see that sign-up finished.
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * 设置ViewPager的资源
	 */
	private void setViewPager() {
		Log.i("LectureSetNewActivity", "setViewPager()  填充viewPager !!");
		if ( views == null ) {
			views = new ArrayList<>();
		}
		// Cleared so repeated calls rebuild the pages instead of appending duplicates.
		views.clear();
		View lecListView = LayoutInflater.from(this).inflate(R.layout.lecture_listview, null);
		views.add(lecListView);
		// Page order must match the tab tags. Study view has list, PPT, placeholder and
		// review/contract at 0 to 3. Otherwise there are three pages: list, then two lecture_info
		// layouts at 1 and 2.
		if ( isFromStudyView ) {
			View t5 = LayoutInflater.from(this).inflate(R.layout.lecture_pptlist, null);
			views.add(t5);
			View t6 = LayoutInflater.from(this).inflate(R.layout.null_layout, null);
			views.add(t6);
			View conEtract = LayoutInflater.from(this).inflate(R.layout.pager_lecture_set_review_contract, null);
			views.add(conEtract);
		}

		if ( !isFromStudyView ) {
			View cashLayout = LayoutInflater.from(this).inflate(R.layout.lecture_info, null);
			View introactViewLayout = LayoutInflater.from(this).inflate(R.layout.lecture_info, null);
			views.add(cashLayout);
			views.add(introactViewLayout);
		}

		lecViewPager.removeAllViews();
		lecViewPager.setAdapter(new ViewPagerCourseAdapter());
		// Keeps two pages on each side alive, so with three or four pages almost every page stays
		// inflated.
		lecViewPager.setOffscreenPageLimit(2);
		lecViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				Log.i("LectureSetNewActivity", "onPageSelected position = " + position);
				initSubViews(position);
				// A click on a top tab sets this flag so the resulting selection does not also
				// step viewTag; the flag is consumed once.
				if ( isTopCourseTextClick ) {
					isTopCourseTextClick = false;
				} else {
					// viewTag moves by at most one per selection, so a jump of several pages still
					// changes it by one.
					if ( position > viewTag ) {
						viewTag++;   // 向右滑动
					} else if ( position < viewTag ) {
						viewTag--;
					}
				}

				setTextViewChangeColor();


				// In the study view, page 2 is the null_layout placeholder; reaching it opens the
				// reply entry instead of showing content.
				if ( position == 2 && isFromStudyView ) {//学习页切到第3页时
					talkLayout.performClick();  //直接触发点击
				}

				// Every page change refetches the detail with -1, including the bounce back from
				// page 2.
				get_detail(-1);
				System.out.println("240521---setViewPager里get_detail(-1)");
				if ( !isFromStudyView && position == 2 ) {
					System.out.println("240521---setViewPager里点击切换到 师资");
				}
				// In the study view, page 2 is never left showing: selecting it jumps back to
				// pagertag, which holds the last selected page other than 2.
				if ( isFromStudyView ) {
					if ( position == 2 ) {
						lecViewPager.setCurrentItem(pagertag);
					} else {
						pagertag = position;
					}
				}
			}
		});
	}
}
