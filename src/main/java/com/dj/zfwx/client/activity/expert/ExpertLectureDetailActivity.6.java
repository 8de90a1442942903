package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StudyActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.sina.weibo.sdk.auth.WeiboAuth;
import app.api.OfflineManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ExpertLectureDetailActivity extends ParentActivity implements
        PPTLoadMoreScrollView.ScrollBottomListener {

	private ImageView addImageView;
	private TextView bomCommentView;
	private TextView bomInfoView;
	private TextView bomPPTView;
	private TextView bomTalkView;
	private TextView bomTeacherView;
	private TextView bomTitleView;
	private ImageView buyVipImageView;
	private Course cLecture;
	private LinearLayout categroyLayout;
	private LinearLayout disscussLayout;
	private LinearLayout downloadLayout;
	private LinearLayout hQuestionLayout;
	private boolean isFromStudyView;
	private LinearLayout lecBuyLayout;
	private LinearLayout lecExpertBuyLayout;
	private CourseViewPager lecViewPager;
	private LinearLayout likeLayout;
	private DianJingPlayer mVideoView;
	private UserInfo myuserInfo;
	private RelativeLayout popRel;
	private ImageView popWindowIcon;
	private PopupWindow popupWindowForCategory;
	private ImageView shareImageView;
	private LinearLayout talkLayout;
	private ImageView testImageView;
	private RelativeLayout tryListenLayout;
	private String user_name;
	private ArrayList<View> views = new ArrayList<View>();
	private int viewTag = 0;
	// Stays -1 until a free courseware is chosen for trial listening.
	private int cware_tag = -1;
	private boolean isPopWindowShowForCategory = false;
	// Any value other than .doc, .xls or .pdf opens with the PowerPoint MIME type.
	private String download_filetypeString = ".ppt";
	private final Handler handler;
	private View.OnClickListener backClickListener;
	private View.OnClickListener buyClickListener;
	private View.OnClickListener bomTxtClickListener;
	private View.OnClickListener dianQunClickListener;
	private View.OnClickListener courseQunClickListener;
	private View.OnClickListener replyOnClickListener;

	private void onlineusers() {
		StudyManager studyManager = new StudyManager();
		studyManager.getOnlineUsers(new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				// A null response is dropped with no message to the handler and no error path.
				if (response == null)
					return;
				// A missing "ret" defaults to 0 and is handled as success. A missing "num" is sent
				// as 0, boxed as an Integer in msg.obj.
				int ret = response.optInt("ret", 0);
				setFailedMessage(ret, response.optString("msg", ""));
				switch (ret) {
				case 0:
					Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
					try {
						Message msg = Message.obtain();
						msg.what = 1421;
						msg.obj = response.optInt("num");
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					Log.i("ExpertLectureDetailActivity", "\t jdata == null");
					break;
				}
			}

			@Override
			public void handleError(int error) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + error);
			}
		});
	}

	/**
	 * 按下载文件类型选择对应的MIME类型并打开文件。
	 * 
	 * @param file 要打开的文件
	 */
	private void openFileExisted(File file) {
		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		myIntent.addCategory(Intent.CATEGORY_DEFAULT);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (!file.exists())
			ToastUtil.showToast(this, "文件不存在，无法打开！");
		Uri uri = Uri.fromFile(file);
		if (download_filetypeString == ".doc")
			myIntent.setDataAndType(uri, "application/msword"); // doc文件
		else if (download_filetypeString == ".xls")
			myIntent.setDataAndType(uri, "application/vnd.ms-excel"); // excel文件
		else if (download_filetypeString == ".pdf")
			myIntent.setDataAndType(uri, "application/pdf"); // pdf文件
		else
			myIntent.setDataAndType(uri, "application/vnd.ms-powerpoint"); // ppt文件
		startActivity(myIntent);
	}

	/**
	 * 发送评论
	 * 
	 * @param review 评论内容
	 */
	private void review_submit(final String review) {
		// The progress dialog is shown before the request. It is cancelled through the messages
		// sent from the callback.
		showProgressBarDialog(R.id.lecture_view_all);
		OfflineManager offlineManager = new OfflineManager();
		offlineManager.postMessage(cLecture.group_id, review,
				new ResponseCallback() {

					@Override
					public void handleResponse(JSONObject response) {
						int ret = response.optInt("ret", 0);
						setFailedMessage(ret, response.optString("msg", ""));
						switch (ret) {
						case 0:
							Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
							try {
								handler.sendEmptyMessage(1419);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						default:
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							// 60001 gets its own message on this activity's handler. Other server
							// failures go to the parent's handler as 10002, and transport errors
							// go there as 10001.
							if (ret == 60001) {
								handler.sendEmptyMessage(1422);
							} else {
								getHandle().sendEmptyMessage(10002);
							}
							break;
						}
					}

					@Override
					public void handleError(int error) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + error);
						getHandle().sendEmptyMessage(10001);
					}
				});
	}

	/**
	 * 设置CourseMainActivity的底部栏目索引,并跳转到CourseMainActivity
	 */
	private void setActivityAndJumpView() {
		// Both static fields are written before startActivity. CLEAR_TOP together with SINGLE_TOP
		// brings back an existing CourseMainActivity instead of stacking a new one.
		StudyActivity.isFromCart = true;
		CourseMainActivity.bottomIndex = 2;
		Intent intent = new Intent(this, CourseMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	/**
	 * 已登录且已购买时,将界面切换为我的课程的界面样式
	 */
	private void setReFreshViewOfStudyView() {
		// This runs at most once, since isFromStudyView becomes true and is never reset here.
		// is_bought is compared as the string "true".
		if (!isFromStudyView) {
			if (cLecture.is_bought.equals("true")) {
				if (MyApplication.getInstance().isLogin()) {
					isFromStudyView = true;
					setViewOnClickListener(false);// 刷新点击事件
				}
			}
		}
	}

	/**
	 * 按分享渠道分享：0、3 为新浪微博，1 为微信好友，2 为微信朋友圈
	 * 
	 * @param itemNumber 分享渠道
	 * @param shareText 分享内容
	 */
	private void setShareFunction(int itemNumber, String shareText) {
		Log.i("ExpertLectureDetailActivity", "setShareFunction()!!!");
		// Channels 0 and 3 both go to Weibo and differ only in the flag passed on (0 or 1). A
		// Weibo account that is not yet bound is authorized first, and sharing then continues
		// through AuthListener.
		if (itemNumber == 0) {
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				WeiboAuth mWeiboAuth = new WeiboAuth(ExpertLectureDetailActivity.this,
						"YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html", "");
				mWeiboAuth.anthorize(new AuthListener(shareText, 0));
			} else {
				shareSinaWeiBo(shareText, 0);
			}
		} else if (itemNumber == 1) {
			onDataReadyForBindWechat(shareText);
		} else if (itemNumber == 2) {
			onDataReadyForBindWechatQuan(shareText);
		} else if (itemNumber == 3) {
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				WeiboAuth mWeiboAuth = new WeiboAuth(ExpertLectureDetailActivity.this,
						"YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html", "");
				mWeiboAuth.anthorize(new AuthListener(shareText, 1));
			} else {
				shareSinaWeiBo(shareText, 1);
			}
		}
	}

	private void onDataReadyForShareSinaSuccess() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_success);
			}
		});
	}

	/**
	 * 根据当前页签高亮底部栏目的文字
	 */
	private void setTextViewChangeColor() {
		// Only the tab whose tag equals viewTag gets the red style. All the others get black.
		bomTitleView.setTextAppearance(this,
				viewTag == 0 ? R.style.text_style_font18_red_bold_l
						: R.style.text_style_font18_black_bold_l);
		bomInfoView.setTextAppearance(this,
				viewTag == 1 ? R.style.text_style_font18_red_bold_l
						: R.style.text_style_font18_black_bold_l);
		bomTeacherView.setTextAppearance(this,
				viewTag == 2 ? R.style.text_style_font18_red_bold_l
						: R.style.text_style_font18_black_bold_l);
		if (isFromStudyView) {
			bomPPTView.setTextAppearance(this,
					viewTag == 1 ? R.style.text_style_font18_red_bold_l
							: R.style.text_style_font18_black_bold_l);
		} else {
			bomPPTView.setTextAppearance(this,
					viewTag == 3 ? R.style.text_style_font18_red_bold_l
							: R.style.text_style_font18_black_bold_l);
		}
	}

	private int setDateTime;

	/**
	 * 秒数为10的整数倍时发送一次暂停播放的广播
	 */
	private void setTimeToPause() {
		// The "ddHHmmss" stamp is at most 31235959, so it fits in an int. The last digit is the
		// units of seconds, so % 10 == 0 on seconds 00, 10, 20, … For example, day 05 at 14:30:20
		// gives 5143020, which % 10 is 0. setDateTime stops repeated calls within that same second
		// from sending the broadcast again.
		SimpleDateFormat sim = new SimpleDateFormat("ddHHmmss");
		Date date = new Date();
		int dateTime = Integer.parseInt(sim.format(date));
		int moduTime = dateTime % 10;
		if (moduTime == 0) {
			if (setDateTime != dateTime) {
				setDateTime = dateTime;
				Intent intentBroadcast = new Intent();
				intentBroadcast.setAction("video_play_msg");
				intentBroadcast.putExtra("VIDEO_PAUSE_NORMAL", true);
				sendBroadcast(intentBroadcast);
			}
		}

	}

	private void setTryListenFunction(int isTryFinish) {
		ImageView img = (ImageView) findViewById(R.id.lecture_view_try_listen_img);
		TextView redTxt = (TextView) findViewById(R.id.lecture_view_try_listen_red_txt);
		TextView comTxt = (TextView) findViewById(R.id.lecture_view_try_listen_com_txt);
		// 0 shows the icon and the "try" text in white. Any other value hides the icon, shows the
		// red text, and switches to the red style.
		img.setVisibility(isTryFinish == 0 ? View.VISIBLE : View.GONE);
		redTxt.setVisibility(isTryFinish == 0 ? View.GONE : View.VISIBLE);
		comTxt.setText(isTryFinish == 0 ? R.string.lecture_listen_try_try
				: R.string.lecture_listen_try_show);
		comTxt.setTextAppearance(
				this,
				isTryFinish == 0 ? R.style.text_style_font21_white_bold
						: R.style.text_style_font21_red_bold);
		tryListenLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置课程详情界面底部栏目的点击事件,样式取决于是否从我的课程跳转过来
	 * 
	 * @param isStudyFragment 是否同时绑定全部点击事件
	 */
	private void setViewOnClickListener(boolean isStudyFragment) {
		// true binds every listener, which is the full setup. false rebuilds only the bottom tabs
		// for the current isFromStudyView mode, as setReFreshViewOfStudyView does.
		if (isStudyFragment) {
			backBtn.setOnClickListener(backClickListener);
			titleTextView.setOnClickListener(backClickListener);
			lecBuyLayout.setOnClickListener(buyClickListener);
			lecExpertBuyLayout.setOnClickListener(buyClickListener);
			addImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().isLogin()) {
						// Bought courses cannot be added or removed. For the rest, is_chosen
						// decides between delete and add_cart.
						if (!cLecture.is_bought.equals("true")) {
							if (cLecture.is_chosen.equals("true")) {
								delete();
							} else {
								add_cart();
							}
						} else {
							showToast(R.string.lecture_info_cang_failed);
						}
					} else {
						showLoginDialog(new InterfaceForJump() {

							@Override
							public void viewRefresh() {
								get_detail(7);
								get_detail(2);
							}
						});
					}
				}
			});
			shareImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					SpannableString titleShare = new SpannableString(
							getResources().getString(
									R.string.lecture_lec_talk_share));
					String url = String.format(
							getResources().getString(
									R.string.expert_share_content),
							user_name);
					shareLectureOrDiscuss(titleShare, url, 3);
				}
			});
			likeLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().isLogin()) {
						// Any nonzero isLike counts as already liked, so the click unlikes.
						if (cLecture.isLike != 0) {
							dislike();
						} else {
							like();
						}
					} else {
						showLoginDialog(new InterfaceForJump() {

							@Override
							public void viewRefresh() {
								get_detail(7);
								get_detail(5);
							}
						});
					}
				}
			});

			talkLayout.setOnClickListener(replyOnClickListener);
			categroyLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The popup is built on first use and again after each dismissal. A click
					// while it is showing only dismisses it.
					if (popupWindowForCategory != null) {
						if (isPopWindowShowForCategory) {
							popupWindowForCategory.dismiss();
							popWindowIcon.setVisibility(View.VISIBLE);
						} else
							initPopWindowForCategory();
					} else
						initPopWindowForCategory();
				}
			});
			disscussLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().isLogin()) {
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
			hQuestionLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});
			downloadLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Portrait is forced before jumping to the PPT tab.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					bomPPTView.performClick();
				}
			});
			mVideoView.setOnStatisticsListener(new DianJingPlayer.StatisticsListener() {

				@Override
				public void statistice(double fristTime, double lastTime) {
					timing(fristTime, lastTime);
				}

			});

			testImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clickExamLayoutFunction();
				}
			});

			bomTalkView.setOnClickListener(courseQunClickListener);

		}
		bomCommentView.setVisibility(View.VISIBLE);
		bomCommentView.setOnClickListener(replyOnClickListener);
		buyVipImageView.setVisibility(View.GONE);
		if (isFromStudyView) {
			bomTitleView.setText(R.string.lecture_bom_lin_course);
			bomTitleView.setText(R.string.lecture_bom_lin_title);
			bomInfoView.setText(R.string.lecture_bom_lin_discuss);
			bomTeacherView.setText(R.string.lecture_bom_lin_discuss_dian);
			bomInfoView.setVisibility(View.GONE);
			bomTeacherView.setVisibility(View.GONE);
			bomTeacherView.setOnClickListener(dianQunClickListener);
			bomPPTView.setVisibility(View.VISIBLE);
			// Study view has only two pages, so PPT takes tag 1. This matches setViewPager and the
			// isFromStudyView branch of setTextViewChangeColor.
			bomTitleView.setTag(0);
			bomPPTView.setTag(1);
			bomTitleView.setOnClickListener(bomTxtClickListener);
			bomPPTView.setOnClickListener(bomTxtClickListener);

			popRel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showCompleteInfoDialog(ExpertLectureDetailActivity.this,
							myuserInfo, new InterfaceForJump() {
								
								@Override
								public void viewRefresh() {
									// The user details are reloaded after a 1.5 s delay.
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
			
		} else {
			bomTalkView.setVisibility(View.GONE);
			tryListenLayout = (RelativeLayout) findViewById(R.id.lecture_view_try_listen_rel);
			// setTryListenFunction ends by making the layout visible. The GONE below must come
			// after it, or the layout would stay shown.
			setTryListenFunction(0);
			testImageView.setVisibility(View.GONE);
			tryListenLayout.setVisibility(View.GONE);

			tryListenLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (MyApplication.getInstance().isLogin()) {
						if (cLecture.items.size() > 0 && cLecture.isFree) {
							setTryListenFunction(0);
							v.setVisibility(View.GONE);
							// 选出最后一个免费课件进行试听
							for (int i = 0; i < cLecture.items.size(); i++) {
								if (cLecture.items.get(i).is_free) {
									cware_tag = i;
								}
							}
							cw_m_url(cLecture.items.get(cware_tag).cw_id,
									cLecture.freeId);
						} else {
							tryListenLayout.setVisibility(View.GONE);
							showRegToast("本课程不能试听！");
						}
					} else {
						showLoginDialog(new InterfaceForJump() {

							@Override
							public void viewRefresh() {
								get_detail(7);
								get_detail(6);
							}
						});
					}

				}

			});

			// Tags 0 to 3 must match the page order built in setViewPager (course, info, talk,
			// PPT) and the viewTag checks in setTextViewChangeColor.
			bomTitleView.setTag(0);
			bomInfoView.setTag(1);
			bomTeacherView.setTag(2);
			bomTitleView.setOnClickListener(bomTxtClickListener);
			bomInfoView.setOnClickListener(bomTxtClickListener);
			bomTeacherView.setOnClickListener(bomTxtClickListener);
			bomPPTView.setVisibility(View.VISIBLE);
			bomPPTView.setTag(3);
			bomPPTView.setOnClickListener(bomTxtClickListener);
		}

	}

	private boolean isTopCourseTextClick = false;

	private void setViewPager() {

		// The list is cleared so rebuilding the pager does not add pages twice.
		if (views == null)
			views = new ArrayList<View>();
		views.clear();
		View view_course = LayoutInflater.from(this).inflate(
				R.layout.lecture_listview, null);
		views.add(view_course);
		if (isFromStudyView) {
			View view_ppt = LayoutInflater.from(this).inflate(R.layout.lecture_pptlist,
					null);
			views.add(view_ppt);
		} else {
			View view_course_info = LayoutInflater.from(this).inflate(R.layout.lecture_info,
					null);
			View view_talk = LayoutInflater.from(this).inflate(R.layout.lecture_info,
					null);
			views.add(view_course_info);
			views.add(view_talk);
			View view_ppt = LayoutInflater.from(this).inflate(R.layout.lecture_pptlist,
					null);
			views.add(view_ppt);
		}

		// 视图数据配置
		lecViewPager.removeAllViews();
		// 数据适配器
		lecViewPager.setAdapter(new ViewPagerCourseAdapter());
		// This keeps up to two pages on each side of the current one alive. In the four-page
		// layout, only the far end page is built or dropped while swiping.
		lecViewPager.setOffscreenPageLimit(2);
		lecViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				initSubViews(position);

				if (isTopCourseTextClick) {
					isTopCourseTextClick = false;
				} else {
					// viewTag moves only one step toward the selected page, not straight to
					// position. If isTopCourseTextClick is set, viewTag is left alone for this one
					// change and the flag is cleared.
					if (position > viewTag) {
						viewTag++;
					} else if (position < viewTag) {
						viewTag--;
					}
				}
				setTextViewChangeColor();

				// Details are fetched again on every page change.
				get_detail(-1);

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

		});
	}

}
