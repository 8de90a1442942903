package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.api.StudyManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;
import com.dj.zfwx.client.activity.DianDetailAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.MyElideTextView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import d.h.a.a.c_2;
import d.h.a.a.o;
import java.util.Map;
import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ExpertLectureDetailActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener {

	private Course cLecture;
	private PPTLoadMoreScrollView mscrollView;

	private MyElideTextView lecExpertOriginText;
	private TextView lecExpertRealText;
	private LinearLayout controlLayout;
	private LinearLayout categroyLayout;
	private LinearLayout disscussLayout;
	private LinearLayout downloadLayout;
	private LinearLayout midLayout;
	private RelativeLayout bomDownLayout;
	private RelativeLayout bomBuyLayout;
	private LinearLayout bomLayout;
	private LinearLayout hQuestionLayout;
	private LinearLayout likeLayout;
	private LinearLayout talkLayout;
	private LinearLayout lecBuyLayout;
	private LinearLayout lecExpertBuyLayout;
	private TextView bomTitleView;
	private TextView bomInfoView;
	private TextView bomTeacherView;
	private TextView bomPPTView;
	private TextView bomCommentView;
	private TextView bomTalkView;
	private TextView buyLeftLecView;
	private TextView learnTextView;
	private TextView likeTextView;
	private TextView talkTextView;
	private ImageView likeImageView;
	private ImageView popWindowIcon;
	private ImageView buyVipImageView;
	private ImageView addImageView;
	private ImageView shareImageView;
	private ImageView testImageView;
	private ImageView popImageView;
	private RelativeLayout popRel;
	private DianJingPlayer mVideoView;
	private View topView;

	private CourseViewPager lecViewPager;

	private RelativeLayout pptclickLayout;// ppt点击layout
	private RelativeLayout pptRelatedclickLayout;
	private RelativeLayout templetLayout;
	// Set when a lecture purchase should be followed by the handout offer. It is read and cleared
	// on a 1414/-1 return.
	private boolean isNeedBuyPPT = false;// 是否需要购买讲义
	// This flag and the next two pick the follow-up after a 1414/-1 return. Each is cleared when
	// it is used.
	private boolean isfromPPTpay = false;
	private boolean isfromPPTlecpay = false;
	private boolean isfromTempletpay = false;
	private Vector<Discuss> disVector = new Vector<Discuss>();
	private DianDetailAdapter popDisAdapter;
	private boolean isMore;

	private int temtotalHeight;
	private String atta_name = null;
	private String atta_path = null;
	// Appended to atta_name to form the downloaded file's name.
	private String download_filetypeString = ".ppt";
	private int allnumber;
	// One-based page number for the library list. It is reset to 1 on a canceled activity result.
	private int page = 1;
	private boolean isFromStudyView;

	private final Handler handler;
	private Map<String, String> headers;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity.RESULT_CANCELED is 0, so any canceled return, whatever its request code,
		// restarts the library list at page 1. Paging counters and the measured height are cleared
		// first so the reload does not append to the old list.
		if (resultCode == 0) {
			page = 1;
			temtotalHeight = 0;
			allnumber = 0;
			lecture_templetlist(false);
		}
		if (requestCode == 1414) {
			cancelProgressBarDialog();

			// -1 is Activity.RESULT_OK. Only one branch runs per return, checked in this order,
			// and its flag is cleared first so a later payment return cannot repeat the same
			// follow-up.
			if (resultCode == -1) {
				if (isfromPPTpay) {
					isfromPPTpay = false;
					View.OnClickListener videoListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							if (pptclickLayout != null) {
								pptclickLayout
										.findViewById(R.id.ppt_btn_tx)
										.setVisibility(View.GONE);
								pptclickLayout
										.findViewById(R.id.ppt_btn_img)
										.setVisibility(View.GONE);
								pptclickLayout
										.findViewById(R.id.ppt_loading)
										.setVisibility(View.VISIBLE);
							}
							if (pptRelatedclickLayout != null) {
								pptRelatedclickLayout
										.findViewById(R.id.ppt_btn_tx)
										.setVisibility(View.GONE);
								pptRelatedclickLayout
										.findViewById(R.id.ppt_btn_img)
										.setVisibility(View.GONE);
								pptRelatedclickLayout
										.findViewById(R.id.ppt_loading)
										.setVisibility(View.VISIBLE);
							}
							// downfile runs off the UI thread. Its result travels in message.what
							// and the layout whose spinner is showing in message.obj, so the
							// handler can update that row.
							new Thread() {
								public void run() {

									int res = downfile(
											"https://admin.lecture-platform.example"
													+ atta_path,
											Environment
													.getExternalStorageDirectory()
													+ "/zfwx/download/",
											atta_name + download_filetypeString);
									Message message = Message.obtain();
									message.what = res;
									// When both rows exist, the related-lecture row gets the
									// result and the main PPT row's spinner is not reported.
									if (pptRelatedclickLayout != null) {
										message.obj = pptRelatedclickLayout;
									} else {
										message.obj = pptclickLayout;
									}
									handler.sendMessage(message);
								}
							}.start();
						}
					};
					showPPTSureBtnDialog("支付成功！",
							getResources()
									.getString(R.string.lecture_buy_ppt_warn),
							videoListener);
				} else if (isfromPPTlecpay) {
					isfromPPTlecpay = false;
					user_detail(11);
				} else if (isfromTempletpay) {
					isfromTempletpay = false;
					View.OnClickListener videoListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							if (templetLayout != null) {
								templetLayout
										.findViewById(R.id.ppt_btn_tx)
										.setVisibility(View.GONE);
								templetLayout
										.findViewById(R.id.ppt_btn_img)
										.setVisibility(View.GONE);
								templetLayout
										.findViewById(R.id.ppt_loading)
										.setVisibility(View.VISIBLE);
							}
							new Thread() {
								public void run() {

									int res = downfile(
											"https://admin.lecture-platform.example"
													+ atta_path,
											Environment
													.getExternalStorageDirectory()
													+ "/zfwx/download/",
											atta_name + download_filetypeString);
									Message message = Message.obtain();
									message.what = res;
									message.obj = templetLayout;
									handler.sendMessage(message);
								}
							}.start();
						}
					};
					showPPTSureBtnDialog("支付成功！",
							getResources()
									.getString(R.string.lecture_buy_ppt_warn),
							videoListener);
				} else if (isNeedBuyPPT) {
					isNeedBuyPPT = false;
					showPPTbuyLecDoneDialog("选购网课成功！", "购买讲义", "去听课",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cancelSureBtnDialog();
									// A one-second delay comes between closing the dialog and
									// user_detail(12).
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											user_detail(12);
										}
									}, 1000);
								}
							}, new buyLectureSuccessClickListener(1, 0));
				} else {
					showConfDialogRed("支付成功！", null, "继续选",
							new buyLectureSuccessClickListener(0, 0), "开始听",
							new buyLectureSuccessClickListener(1, 0),
							new String[] {}, true);
				}
			}
		}

	}

	void onDataReadyForAddIntoCart() {
		// The UI is updated through the handler rather than on the calling thread. get_detail(-1)
		// then reloads the details after the cart state changes.
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				showLongToast("“" + cLecture.name.trim() + "”课程已加入收藏夹");
				addImageView.setImageResource(R.drawable.lecture_add_select);
				get_detail(-1);
			}
		});
	}

	void onDataReadyForDelete() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				showToast(R.string.cart_delete_success);
				addImageView.setImageResource(R.drawable.lecture_cang_bg);
				get_detail(-1);
			}
		});

	}

	void onDataReadyForPostMessageFailed() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				showSureBtnDialog(
						null,
						getResources().getString(
								R.string.dian_group_post_msg_failed_course),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelSureBtnDialog();
							}
						});
			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 现在处于横屏模式
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 获取剩余高度
			int layoutHeight = AndroidUtil.getLayoutHeight(this);
			// Landscape hides the title, middle and bottom areas and gives the player the
			// remaining height from AndroidUtil.getLayoutHeight, with the side controls shown.
			topView.setVisibility(View.GONE);
			midLayout.setVisibility(View.GONE);
			bomLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.VISIBLE);
			popWindowIcon.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
			params.height = layoutHeight;
			mVideoView.setLayoutParams(params);
		} else {
			topView.setVisibility(View.VISIBLE);
			midLayout.setVisibility(View.VISIBLE);
			bomLayout.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.GONE);
			popWindowIcon.setVisibility(View.GONE);
			ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
			// Portrait restores a fixed 200dp player. At density 2.0 that is 400px; the float
			// result is truncated by the cast.
			params.height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 200.0f, this.getResources()
							.getDisplayMetrics());
			mVideoView.setLayoutParams(params);
		}
	}

	void initUI() {
		// 设置顶部
		super.setTopBar();
		// The title depends on whether the page was opened from the study view.
		if (isFromStudyView) {
			setMidTitles(R.string.lecture_title_study);
		} else {
			setMidTitles(R.string.lecture_title);
		}
		backBtn.setVisibility(View.VISIBLE);
		mVideoView = (DianJingPlayer) findViewById(R.id.dianjing_expert_player);
		likeLayout = (LinearLayout) findViewById(R.id.lecture_view_like_lin);
		talkLayout = (LinearLayout) findViewById(R.id.lecture_view_talk_lin);
		learnTextView = (TextView) findViewById(R.id.lecture_view_learn_txt);
		likeTextView = (TextView) findViewById(R.id.lecture_view_like_txt);
		talkTextView = (TextView) findViewById(R.id.lecture_view_talk_txt);
		bomTitleView = (TextView) findViewById(R.id.lecture_view_bom_title);
		bomInfoView = (TextView) findViewById(R.id.lecture_view_bom_info);
		bomTeacherView = (TextView) findViewById(R.id.lecture_view_bom_teacher);
		bomPPTView = (TextView) findViewById(R.id.lecture_view_bom_ppt);
		bomCommentView = (TextView) findViewById(R.id.lecture_view_bom_comment);
		bomTalkView = (TextView) findViewById(R.id.lecture_view_bom_talk);
		buyLeftLecView = (TextView) findViewById(R.id.lecture_vie_bom_buy_course_lin_l_txt);
		lecExpertOriginText = (MyElideTextView) findViewById(R.id.lecture_vie_bom_buy_course_expert_lin_l_txt);
		lecExpertRealText = (TextView) findViewById(R.id.lecture_vie_bom_buy_course_expert_lin_r_txt);
		lecBuyLayout = (LinearLayout) findViewById(R.id.lecture_vie_bom_buy_course_lin);
		lecExpertBuyLayout = (LinearLayout) findViewById(R.id.lecture_vie_bom_buy_course_expert_lin);
		likeImageView = (ImageView) findViewById(R.id.lecture_view_like_img);
		buyVipImageView = (ImageView) findViewById(R.id.lecture_vie_bom_buy_vip_img);
		addImageView = (ImageView) findViewById(R.id.lecture_vie_bom_tocart_img);
		shareImageView = (ImageView) findViewById(R.id.lecture_vie_bom_share_img);
		testImageView = (ImageView) findViewById(R.id.lecture_vie_bom_test_img);
		popImageView = (ImageView) findViewById(R.id.lecture_img_pop);
		popRel = (RelativeLayout) findViewById(R.id.lecture_rel_pop);
		lecViewPager = (CourseViewPager) findViewById(R.id.lecture_view_viewpager);
		controlLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin);
		categroyLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_top);
		disscussLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_bom);
		hQuestionLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_question);
		downloadLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_download);
		popWindowIcon = (ImageView) findViewById(R.id.pop_layout_back_show_icon);
		topView = findViewById(R.id.top_lecture);
		midLayout = (LinearLayout) findViewById(R.id.activity_lecture_show_lin);
		bomLayout = (LinearLayout) findViewById(R.id.lecture_view_bom_lin);
		bomDownLayout = (RelativeLayout) findViewById(R.id.lecture_view_bomdownload_rel);
		bomBuyLayout = (RelativeLayout) findViewById(R.id.lecture_view_bom_rel);
		bomTitleView.setTextAppearance(this, R.style.text_style_font18_red_bold_l);

		// These run only after every view field is bound.
		setViewButtons();
		setViewOnClickListener(true);
		onCreateForDetailOfLecture();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this activity is in front, for playback.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The layout must be set before initUI runs, because initUI looks up every view by id.
		setContentView(R.layout.activity_expert_lecture);
		initInstance(savedInstanceState);
		// The progress dialog stays up until one of the data callbacks cancels it.
		showProgressBarDialog(R.id.lecture_view_all);
		initUI();
	}

	/** 分页加载资料库列表 */
	public void lecture_templetlist(boolean more) {
		// The scroll view enters its loading state before the request, and onDataSet ends it.
		mscrollView.loadMore();

		// Whether this call loads a further page is kept in a field because the 1424 message
		// carries only the JSON.
		isMore = more;
		String accessToken = MyApplication.getInstance().getAccess_token();
		int domain = MyApplication.getInstance().getGroupChoose();
		ResponseCallback callback = new ResponseCallback() {

			@Override
			public void handleError(int code) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				// A response without "ret" reads as 0 and is treated as success. Success hands the
				// whole JSON to the handler as 1424, a non-zero ret sends 10002, and a network
				// failure reaches handleError(-1) and sends 10001.
				int ret = jdata.optInt("ret", 0);
				String msg = jdata.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {// 成功
					Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
					try {
						Message message = new Message();
						message.what = 1424;
						message.obj = jdata;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ExpertLectureDetailActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		};

		o params = new o();
		params.k("access_token", accessToken);
		// Page size comes from the scroll view, and the page number from the page field, which
		// starts at 1.
		params.h("pagesize", mscrollView.number);
		params.h("pageno", page);
		params.h("domain", domain);
		ApiClient.get("https://api.lecture-platform.example/v3/study/getLibraryList.json", params,
				new c_2() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("ExpertLectureDetailActivity", "info_list onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.i("ExpertLectureDetailActivity", "info_list onSuccess!");
						JSONObject jdata = null;
						try {
							String content = new String(responseBody);
							jdata = new JSONObject(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(jdata);
					}
				});
	}

	void like() {
		Log.i("ExpertLectureDetailActivity", "like");
		showProgressBarDialog(R.id.lecture_view_all);
		String accessToken = MyApplication.getInstance().getAccess_token();
		new StudyManager().likeCourse(cLecture.id, accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int code) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						// A null response returns without posting any message.
						if (jdata == null) {
							return;
						}
						int ret = jdata.optInt("ret", 0);

						String msg = jdata.optString("msg", "");
						setFailedMessage(ret, msg);
						if (ret == 0) {
							Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
							try {
								Message message = Message.obtain();
								message.what = 1412;
								message.obj = "true#true";
								handler.sendMessage(message);

							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	void onDataReadyForLikeLecture(final boolean islike,
			final boolean isLecturelike, final int tag) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				if (isLecturelike) {
					likeImageView
							.setImageResource(islike ? R.drawable.course_view_dislike_bg
									: R.drawable.course_view_like_bg);
					cLecture.setIsLike(islike ? 1 : 0);
					// The count is read back from the label. A label that is not a number counts
					// as 0, so liking then shows 1. Otherwise "12" becomes "13" on like and "11"
					// on unlike.
					int likeCount = 0;
					try {
						likeCount = Integer.parseInt(likeTextView.getText()
								.toString().trim());
					} catch (Exception e) {
					}
					// The count label and the toast change only when the teacher name is
					// non-empty. The icon and the isLike state change in every case.
					if (cLecture.teacher_name.length() > 0) {
						if (islike) {
							likeTextView.setText(String.valueOf(++likeCount));
							showToast("您给了" + cLecture.teacher_name
									+ "的课程一个赞！");
						} else {
							likeTextView.setText(String.valueOf(--likeCount));
							showToast("您取消了给" + cLecture.teacher_name
									+ "课程的赞！");
						}
					}
				} else {
					// tag is an index into disVector and must be in range, or get throws before
					// the adapter is refreshed.
					Discuss dis = disVector.get(tag);
					String teacherName = dis.realname;
					dis.setIsLike(islike);
					try {
						disVector.set(tag, dis);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (popDisAdapter != null) {
						popDisAdapter.notifyDataSetChanged();
					}
					if (teacherName.length() > 0) {
						if (islike) {
							showToast("您给了" + teacherName + "的评论一个赞！");
						} else {
							showToast("您取消了给" + teacherName + "评论的赞！");
						}
					}
				}
			}
		});
	}

	@Override
	public void onDataSet() {
		// This can run before the scroll view is set, so it is null-checked.
		if (mscrollView != null) {
			mscrollView.loadMoreComplete();// 加载完毕
		}
	}

}
