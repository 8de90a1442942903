package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.LectureCategoryAdapter;
import com.dj.zfwx.client.activity.LecturePPTAdapter;
import com.dj.zfwx.client.activity.LectureTempletAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.MyElideTextView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import java.util.Vector;

/**
 * Description: 讲座详情
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ExpertLectureDetailActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener {

	// 播放器
	private DianJingPlayer mVideoView;

	private LectureCategoryAdapter categroyAdapter;
	private LecturePPTAdapter pptRelatedAdapter;
	private LecturePPTAdapter pptAdapter;
	private LectureTempletAdapter templetAdapter;
	private ExpertLectureAdapter mLectureAdapter;

	// 课件信息
	private Course cLecture;
	private int viewTag = 0;
	private TextView talkTextView;
	private TextView learnTextView;
	private TextView likeTextView;
	private TextView buyLeftLecView;
	private CourseViewPager lecViewPager;
	private TextView contentView;
	private ImageView infoHeadView;
	private TextView nameTextView;
	private TextView jobTextView;
	private LinearLayout infoLinearLayout;
	private ImageView likeImageView;
	private RelativeLayout tryListenLayout;
	private LinearLayout likeLayout;
	private ImageView shareImageView;
	private ImageView addImageView;
	private LinearLayout lecBuyLayout;
	private LinearLayout lecExpertBuyLayout;
	private TextView lecExpertRealText;
	private MyElideTextView lecExpertOriginText;
	private TextView nolecView;
	private TextView pptnolecView;
	private TextView bomTalkView;
	private RelativeLayout pptRelatedclickLayout;
	private RelativeLayout pptclickLayout;
	// 当前课件位置
	private int cware_tag = -1;
	private boolean isPlayVideo = false;
	// 视频界面的弹框
	private int popTag = -1;
	// 是否从学习列表播放
	private boolean isFromStudyView;
	// 讨论区
	private Vector<Discuss> disVector = new Vector<Discuss>();
	private PopupWindow popupWindowForDiscuss;
	private EditText popDisInputEditText;

	private boolean isPlayOrPause = false;
	private boolean isFirstLoadView = true;
	private final Handler handler;

	private void onDataReadyForClickLectureOfPlay(final Object tag) {
		handler.post(new Runnable() {

			public void run() {

				cancelProgressBarDialog();
				try {
					try {
						// A tag that is not an integer leaves cware_tag at -1, so none of the
						// branches below run and no dialog is shown.
						cware_tag = Integer.parseInt(tag.toString());
					} catch (Exception e1) {
						cware_tag = -1;
						e1.printStackTrace();
					}
					// Zero progress means the courseware was never started, so it plays from the
					// start with no progress strings passed.
					if (cware_tag != -1
							&& Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) == 0) {
						listenerCourseFunction(0, null, null);
						return;
					}
					// Progress at or past the duration counts as finished, so it restarts at 0 but
					// still passes the stored progress and duration strings.
					if (cware_tag != -1
							&& Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) >= Double
									.parseDouble(cLecture.items.get(cware_tag).cw_duration)) {
						popTag = -1;
						cancelExamDialog();
						listenerCourseFunction(0f, cLecture.items.get(cware_tag).cw_passed,
								cLecture.items.get(cware_tag).cw_duration);
						return;
					}

					if (cware_tag != -1) {
						String[] btcontent = {
								"",
								getResources().getString(
										com.dj.zfwx.client.activity.R.string.lecture_continue),
								getResources().getString(
										com.dj.zfwx.client.activity.R.string.lecture_head) };
						// The first listener resumes at cw_passed * 60, so "2.5" resumes at 150.
						// The second restarts at 0 with the same progress strings.
						View.OnClickListener[] listener = { new View.OnClickListener() {

							public void onClick(View arg0) {
								// 关闭
								cancelExamDialog();
								if (cware_tag != -1) {
									popTag = -1;
									Courseware cw = cLecture.items.get(cware_tag);
									listenerCourseFunction(
											Double.parseDouble(cw.cw_passed) * 60f, cw.cw_passed,
											cw.cw_duration);
								}
							}
						}, new View.OnClickListener() {

							public void onClick(View arg0) {
								popTag = -1;
								// 关闭
								cancelExamDialog();
								listenerCourseFunction(0, cLecture.items.get(cware_tag).cw_passed,
										cLecture.items.get(cware_tag).cw_duration);
							}
						} };
						showExamDialog(
								getResources().getString(
										com.dj.zfwx.client.activity.R.string.lecture_whetherplay),
								btcontent, null, listener, true, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 课件详情
	 */
	private void onDataReadyForDetailOfLecture(final int action) {
		Log.i("ExpertLectureDetailActivity", "onDataReadyForDetailOfLecture");
		handler.post(new Runnable() {
			public void run() {

				showProgressBarDialog(R.id.lecture_view_all);
				String cwurl = null;
				// Major courses take the cover from img and all others from small_img_s. A path
				// without "upload" is rebuilt below with an upload prefix.
				if (cLecture.is_majorcourse) {
					cwurl = "https://www.lecture-site.example" + cLecture.img.toString();
				} else {
					cwurl = "https://www.lecture-site.example/" + cLecture.small_img_s.toString();
				}
				if (cwurl != null && cwurl.length() > 0) {
					if (cwurl.indexOf("upload") == -1) {
						if (cLecture.is_majorcourse) {
							cwurl = "https://www.lecture-site.exampleupload/" + cLecture.img.toString();
						} else {
							cwurl = "https://www.lecture-site.example/upload/"
									+ cLecture.small_img_s.toString();
						}
					}

					mVideoView.setCoverImage(cwurl, R.drawable.img_preview);

				} else {
					mVideoView.setCoverImage(cwurl, R.drawable.img_preview);
				}
				// 学习人数
				learnTextView
						.setText(String.valueOf(cLecture.studynum != null && cLecture.studynum.length() > 0 ? cLecture.studynum
								: learnTextView.getText()));
				// 点赞
				likeTextView.setText(String.valueOf(cLecture.like));
				// 评论
				talkTextView
						.setText(String.valueOf(cLecture.count >= 0 ? (Object) Integer.valueOf(cLecture.count)
								: (Object) talkTextView.getText()));
				buyLeftLecView.setText(String.format(
						getResources().getString(R.string.lecture_info_price_txt),
						String.valueOf(AndroidUtil.formatDoubleToTwo(cLecture.price.doubleValue()))));

				// The like icon is only updated for a logged-in user. isLike == 0 selects
				// course_view_like_bg.
				if (MyApplication.getInstance().isLogin()) {
					// 点赞信息
					likeImageView.setImageResource(cLecture.isLike == 0 ? R.drawable.course_view_like_bg
							: R.drawable.course_view_dislike_bg);
				}

				// The pager is built only once, while it has no children. Later refreshes only
				// update the adapters.
				if (lecViewPager.getChildCount() == 0) {
					setReFreshViewOfStudyView();
					Log.e("ExpertLectureDetailActivity", "lecViewPager setViewPager");
					setViewPager();
				}
				if (!isFromStudyView) {

					// Try-listen visibility is decided on the first load only. It shows only for a
					// free course that has at least one courseware.
					if (isFirstLoadView) {
						isFirstLoadView = false;
						// 试听
						tryListenLayout.setVisibility((cLecture.items.size() > 0 && cLecture.isFree) ? View.VISIBLE
								: View.GONE);
					}

					// Outside the study view, viewTag 0 is the lecture list, 1 the intro, 2 the
					// teacher info and 3 the PPT page.
					if (mLectureAdapter != null && viewTag == 0) {
						nolecView.setVisibility(cLecture.items.size() == 0 ? View.VISIBLE
								: View.GONE);
						mLectureAdapter.setIsFromStudy(isFromStudyView);
						mLectureAdapter.notifyDataSetChanged();
					} else if (viewTag == 1 || viewTag == 2) {
						String url = cLecture.tch_photo;
						String headurl = null;
						if (cLecture.img.indexOf("upload") != -1) {
							headurl = "https://www.lecture-site.example/" + cLecture.img.toString();
						} else {
							headurl = "https://www.lecture-site.example/upload/" + cLecture.img.toString();
						}
						// 作者详情
						infoLinearLayout.setVisibility(viewTag == 2 ? View.VISIBLE : View.GONE);
						infoHeadView.setVisibility(viewTag == 1 ? View.GONE : View.VISIBLE);
						// The photo path gets an "upload/" prefix only when it does not already
						// contain "upload".
						url = url.indexOf("upload") != -1 ? "https://www.lecture-site.example/" + url
								: "https://www.lecture-site.example/upload/" + url;
						AndroidUtil.loadNetImage(url, infoHeadView, R.drawable.headimg);
						nameTextView.setText(cLecture.teacher_name);
						jobTextView.setText(cLecture.teacher_desc_final);
						contentView
								.setText(viewTag == 1 ? Html.fromHtml(cLecture.intro) : Html.fromHtml(cLecture.teacher_desc));
					}
					lecBuyLayout.setVisibility(View.GONE);
					lecExpertBuyLayout.setVisibility(View.VISIBLE);
					lecExpertOriginText.setText("￥" + cLecture.ori_price);
					lecExpertRealText.setText("￥" + cLecture.dis_price + "元");
					if (pptAdapter != null && viewTag == 3) {
						pptnolecView.setVisibility(cLecture.atta.size() == 0 ? View.VISIBLE
								: View.GONE);
						pptAdapter.notifyDataSetChanged();
						pptRelatedAdapter.notifyDataSetChanged();
						templetAdapter.notifyDataSetChanged();
					}
				} else {
					// In the study view the PPT adapters refresh on viewTag 1, not 3.
					if (mLectureAdapter != null && viewTag == 0) {
						nolecView.setVisibility(cLecture.items.size() == 0 ? View.VISIBLE
								: View.GONE);
						mLectureAdapter.notifyDataSetChanged();
					}
					if (pptAdapter != null && viewTag == 1) {
						pptnolecView.setVisibility(cLecture.atta.size() == 0 ? View.VISIBLE
								: View.GONE);
						pptAdapter.notifyDataSetChanged();
					}
					if (pptRelatedAdapter != null && viewTag == 1) {
						pptRelatedAdapter.notifyDataSetChanged();
					}
					if (templetAdapter != null && viewTag == 1) {
						templetAdapter.notifyDataSetChanged();
					}

				}

				// For a logged-in user the progress dialog stays up for user_detail. Otherwise it
				// is dismissed by a second post that runs after this runnable.
				if (MyApplication.getInstance().isLogin()) {
					user_detail(action);
				} else {
					handler.post(new Runnable() {

						public void run() {
							cancelProgressBarDialog();
						}
					});
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 */
	private void onDataReadyForGetUserInfo(final int action) {
		Log.i("ExpertLectureDetailActivity", "onDataReadyForGetUserInfo");
		handler.post(new Runnable() {

			public void run() {
				// The action code picks which control's click is replayed once user info arrives.
				// Codes 0, 4, 7, 9, 11, 100 and unknown values replay nothing.
				switch (action) {
				case 100:
					break;
				case 0:
					break;
				case 1:
					// 购买
					lecBuyLayout.performClick();
					break;
				case 2:
					addImageView.performClick();
					break;
				case 3:
					// 分享
					shareImageView.performClick();
					break;
				case 4:
					break;
				case 5:
					// 点赞
					likeLayout.performClick();
					break;
				case 6:
					// 试听
					tryListenLayout.performClick();
					break;
				case 7:
					break;
				case 8:
					// 底部讨论
					bomTalkView.performClick();
					break;
				case 9:
					break;
				case 10:
					pptRelatedclickLayout.performClick();
					break;
				case 11:
					break;
				case 12:
					pptclickLayout.performClick();
					break;

				default:
					break;
				}

				// Auto-play applies only when opened from the study list. isPlayVideo is cleared
				// first so the first courseware plays once.
				if (isFromStudyView) {
					// 直接播放
					if (isPlayVideo && cLecture != null && cLecture.items.size() > 0) {
						isPlayVideo = false;
						Courseware cw = cLecture.items.get(0);

						// The video plays directly when the play alert setting is off or Wi‑Fi is
						// on. Otherwise the warning dialog decides, with one listener to confirm
						// and one to decline.
						if (!MyApplication.getInstance().getIsAlertPlay()
								|| AndroidUtil.isWifiEnable(ExpertLectureDetailActivity.this)) {
							cw_m_url(cw.cw_id, 0);
						} else {
							showLectureWarnDialog(new alertSureOrNotSureClickListener(cw.cw_id,
									true, 0), new alertSureOrNotSureClickListener(cw.cw_id, false,
									0));
						}
					}
				}

			}
		});
	}

	/**
	 * 下载
	 */
	private void onDataReadyForDownload(Message msg) {
		// msg.obj must be the PPT row's RelativeLayout, because every case casts it and looks up
		// the button views inside it.
		switch (msg.what) {
		// On success the row's button becomes a green "打开" with the open icon, and the spinner is
		// hidden.
		case 1001:
			// 下载成功
			ToastUtil.showToast(this, "下载成功！");
			RelativeLayout layouag = (RelativeLayout) msg.obj;
			layouag.findViewById(R.id.ppt_btn_tx).setVisibility(View.VISIBLE);
			TextView file_load_tx = (TextView) layouag.findViewById(R.id.ppt_btn_tx);
			file_load_tx.setText("打开");
			file_load_tx.setTextColor(0xFF008000);
			layouag.findViewById(R.id.ppt_btn_img).setVisibility(View.VISIBLE);
			ImageView pptimg = (ImageView) layouag.findViewById(R.id.ppt_btn_img);
			pptimg.setImageResource(R.drawable.ppt_btn_open);
			layouag.findViewById(R.id.ppt_loading).setVisibility(View.GONE);
			break;
		// An existing file or a failed download only restores the button views and hides the
		// spinner. The label is left unchanged.
		case 1002:
			// 下载已存在
			ToastUtil.showToast(this, "文件已存在！");
			RelativeLayout layouae = (RelativeLayout) msg.obj;
			layouae.findViewById(R.id.ppt_btn_tx).setVisibility(View.VISIBLE);
			layouae.findViewById(R.id.ppt_btn_img).setVisibility(View.VISIBLE);
			layouae.findViewById(R.id.ppt_loading).setVisibility(View.GONE);
			break;

		case 1003:
			// 下载错误
			ToastUtil.showToast(this, "下载失败！");
			RelativeLayout layoutaw = (RelativeLayout) msg.obj;
			layoutaw.findViewById(R.id.ppt_btn_tx).setVisibility(View.VISIBLE);
			layoutaw.findViewById(R.id.ppt_btn_img).setVisibility(View.VISIBLE);
			layoutaw.findViewById(R.id.ppt_loading).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void onDataReadyForRefreshByTime() {

		Log.i("ExpertLectureDetailActivity", "onDataReadyForRefreshByTime()");
		try {
			// The bounds check lets a refresh before any courseware is chosen (cware_tag -1) do
			// nothing.
			if (cLecture != null && cLecture.items != null && cLecture.items.size() > cware_tag
					&& cware_tag > -1) {
				Courseware cw = cLecture.items.get(cware_tag);
				// The latest progress_new is stored as the courseware's passed value, so the list
				// adapters show the new progress.
				cw.setCwPassed(String.valueOf(progress_new));
				cLecture.items.set(cware_tag, cw);
				if (mLectureAdapter != null) {
					mLectureAdapter.setIsFromStudy(isFromStudyView);
					mLectureAdapter.notifyDataSetChanged();
				}
				if (categroyAdapter != null) {
					categroyAdapter.setIsFromStudy(isFromStudyView);
					categroyAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int progress_new;

	/**
	 * 获取在线人数
	 */
	private void onDataReadyForGetOnlineUsers(String studynum) {
		TextView title_txt = (TextView) findViewById(R.id.top_bar_right_online_txt);
		title_txt.setVisibility(View.VISIBLE);
		title_txt.setText(AndroidUtil.setParamStringAndSmallSize(
				getResources().getString(R.string.study_online_persion), null, -1,
				21, String.valueOf(studynum)));
	}

	/**
	 * 讨论区获取成功
	 */
	private void onDataReadyForGetDisSuccess() {
		handler.post(new Runnable() {

			public void run() {
				cancelProgressBarDialog();
				// 初始化popWindow
				initPopWindowForDiscuss();
				// 讨论区
				if (popupWindowForDiscuss != null) {
					popupWindowForDiscuss
							.getContentView()
							.findViewById(R.id.popup_view_discuss_nocontent_txt)
							.setVisibility(disVector.size() > 0 ? View.GONE : View.VISIBLE);
					ListView view = (ListView) popupWindowForDiscuss.getContentView().findViewById(
							R.id.discuss_view_listview);
					view.setSelection(0);
				}
			}
		});
	}

	/**
	 * 发表讨论区评论成功
	 */
	private void onDataReadyForPushSuccess() {
		cancelProgressBarDialog();
		// The input is cleared before get_review reloads the discussion, so the posted text is not
		// left in the box.
		if (popDisInputEditText != null) {
			popDisInputEditText.setText("");
		}
		get_review();
	}

	/**
	 * 停止播放
	 */
	private void onDataReadyForGetStopVideoView() {
		isPlayOrPause = false;
	}

}
