package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 简介 课程
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener {

	private LectureAdapter adapter;
	private LectureTempletAdapter templetAdapter;
	private LecturePPTAdapter pptAdapter;
	private LecturePPTAdapter pptRelatedAdapter;
	private BaseAdapter contractBaseAdpter;
	private CourseViewPager lecViewPager;
	// 第一个viewpager中的布局
	private LinearLayout infoLinearLayout;
	private ImageView infoHeadView;
	private TextView nameTextView, jobTextView, contentView;
	private TextView pptnolecView;

	private ImageView shareImageView, likeImageView, addImageView;
	// 观看的人数，喜欢的人数，评论的人数
	private TextView learnTextView, likeTextView, talkTextView;
	private TextView nolecView;
	private TextView bomTalkView;
	private LinearLayout buylayout;
	private RelativeLayout bomBuyLayout;
	private Button buyTypeCashBtn;
	private Button buyTypeDianbiBtn;
	private ImageView buyVipImageView;
	private Button signupButton;
	private int viewTag = 0;
	private int teg;
	private boolean isFromStudyView;
	private boolean isFirstLoadView;
	private DianJingPlayer mVideoView;
	// 当前的课程
	private Course cLecture;
	// 讲堂参数
	private String id;
	private boolean isFromClassRoom;
	private int ifcomplete;
	private String[] teacherInfoNum; // 学习数、评论数
	private List<ContractDocument> mrelativeContractItems = new ArrayList<>();
	private List<ContractDocument> mrecommendContractItems = new ArrayList<>();
	private List<ContractDocument> contracttemplist = new ArrayList<>();
	private final Handler handler;

	private void onDataReadyForDetailOfLecture(final int type) {
		Log.i("LectureSetActivity", "onDataReadyForDetailOfLecture");

		// Posted so the view updates run on the handler's looper; cLecture, viewTag and the other
		// fields are read when the runnable runs, not when this method is called.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgressBarDialog(R.id.lecture_view_all);
				String imgurl;
				if(cLecture.is_majorcourse){
					imgurl = "https://www.lecture-media.example"+ cLecture.img.toString();
				}else{
					imgurl = "https://www.lecture-media.example/"+ cLecture.small_img_s.toString();
				}

				if (null != imgurl && imgurl.length() > 0) {
					// A path that lacks "upload" is rebuilt under the /upload/ folder. For
					// example, img "a.jpg" on a major course first gives host + "a.jpg", which has
					// no "upload", so it becomes host + "/upload/a.jpg". A path that already
					// contains "upload" is kept as it is.
					if (imgurl.indexOf("upload") == -1) {
						if(cLecture.is_majorcourse){
							imgurl = "https://www.lecture-media.example/upload/"
								+ cLecture.img.toString();
					} else {
							imgurl = "https://www.lecture-media.example/upload/"
								+ cLecture.small_img_s.toString();
					}}

					mVideoView.setCoverImage(
							imgurl, R.drawable.img_preview);
				} else {
					mVideoView.setCoverImage(imgurl,R.drawable.img_preview);
				}
				mVideoView.setTitle(cLecture.name);
				// 讲座判断属于第三方地址传递
				if("1".equals(cLecture.isFirmCourse)){
					mVideoView.setFormThird(true);

				}else{
					mVideoView.setFormThird(false);
				}
				// 讲座判断如果买了属于第三方地址传递
				if("true".equals(cLecture.is_bought)){
					mVideoView.setFormThird(false);
				}

				// 点播栏相关
				learnTextView.setText(""
						+ (null == cLecture.studynum
								|| cLecture.studynum.length() <= 0 ? (((TextView) learnTextView)
								.getText()) : cLecture.studynum));
				// Non-empty values in teacherInfoNum take precedence over cLecture. Index 0 is the
				// study count here, and index 1 is the comment count below.
				if (null != teacherInfoNum && teacherInfoNum.length != 0 && !TextUtils.isEmpty(teacherInfoNum[0]) ) {
					learnTextView.setText(teacherInfoNum[0]);
				}
				likeTextView.setText(cLecture.like + "");
				talkTextView.setText(""
						+ (null == cLecture.commentnum
								|| cLecture.commentnum.length() <= 0 ? (((TextView) talkTextView)
								.getText()) : cLecture.commentnum));
				if (null != teacherInfoNum && teacherInfoNum.length != 0 && !TextUtils.isEmpty(teacherInfoNum[1])) {
					talkTextView.setText(teacherInfoNum[1]);
				}

				buyTypeDianbiBtn.setText(cLecture.price + "点币");
				buyTypeCashBtn.setText("优惠价" + cLecture.disprice + "元");

				if (MyApplication.getInstance().isLogin()) {
					likeImageView
							.setImageResource(cLecture.isLike == 0 ? R.drawable.course_view_like_bg
									: R.drawable.course_view_dislike_bg);
				}
				// The pager children are dropped for type 7 when logged in, or when logged in, not
				// from the study view and bought. The child-count check below then rebuilds the
				// pages for the new state, so these two steps must stay in this order.
				if (((type == 7 && MyApplication.getInstance()
						.isLogin())
						|| (MyApplication.getInstance().isLogin()
								&& !isFromStudyView
								&& cLecture.is_bought.equals("true"))) && null != lecViewPager) {
					
					lecViewPager.removeAllViews();
				}
				if (lecViewPager.getChildCount() == 0) {
					setReFreshViewOfStudyView();
					setViewPager();
				}

				if (!isFromStudyView) {
					if (isFirstLoadView) {
						isFirstLoadView = false;
					}

					if (MyApplication.getInstance()
							.isLogin()) {
						if (!cLecture.is_bought.equals("true")) {
							buylayout.setVisibility(View.VISIBLE);
							// pay_type 0 hides the cash button. pay_type 1 hides the 点币 button and
							// the VIP image. pay_type 2 hides only the VIP image. Any other value
							// leaves all three visible.
							if (cLecture.pay_type == 0) {
								// 只能点币支付
								buyTypeCashBtn.setVisibility(View.GONE);
							} else if (cLecture.pay_type == 1) {
								// 只能cash支付
								buyTypeDianbiBtn.setVisibility(View.GONE);
								buyVipImageView.setVisibility(View.GONE);
							} else if (cLecture.pay_type == 2) {
								buyVipImageView.setVisibility(View.GONE);
							}
							buyVipImageView.setImageResource(R.drawable.lecture_vip);
						} else {
							buylayout.setVisibility(View.GONE);
							buyVipImageView.setImageResource(R.drawable.lecture_vip);
						}
					} else {
						buylayout.setVisibility(View.VISIBLE);
						if (cLecture.pay_type == 0) {
							// 只能点币支付
							buyTypeCashBtn.setVisibility(View.GONE);
						} else if (cLecture.pay_type == 1) {
							// 只能cash支付
							buyTypeDianbiBtn.setVisibility(View.GONE);
							buyVipImageView.setVisibility(View.GONE);
						} else if (cLecture.pay_type == 2) {
							buyVipImageView.setVisibility(View.GONE);
						}
						buyVipImageView.setImageResource(R.drawable.lecture_vip);
					}

					addImageView
							.setVisibility(cLecture.is_bought.equals("true") ? View.GONE
									: View.VISIBLE);
					addImageView
							.setImageResource(cLecture.is_chosen.equals("true") ? R.drawable.lecture_add_select
									: R.drawable.lecture_cang_bg);

					// 点播栏相关
					if (null != adapter && viewTag == 0) { // viewTag
															// ==0，就是目录
						nolecView
								.setVisibility(cLecture.items.size() == 0 ? View.VISIBLE
										: View.GONE);
						adapter.setIsFromStudy(isFromStudyView);
						adapter.notifyDataSetChanged();
					} else if (viewTag == 1 || viewTag == 2) {
						String ll;
						// Unlike the cover URL above, an img that already contains "upload" gets
						// host + "/" + img. Otherwise it gets host + "/upload/" + img.
						ll = cLecture.img.indexOf("upload") != -1 ? ("https://www.lecture-media.example/" + cLecture.img
								.toString()) : ("https://www.lecture-media.example/upload/" + cLecture.img.toString());
						infoLinearLayout
								.setVisibility(viewTag == 2 ? View.VISIBLE
										: View.GONE);
						infoHeadView.setVisibility((viewTag == 1 ? View.GONE
								: View.VISIBLE));

						AndroidUtil.loadNetImage(ll,
								infoHeadView, R.drawable.headimg);
						nameTextView.setText(cLecture.teacher_name);
						jobTextView.setText(cLecture.teacher_desc_final);
						contentView.setText(viewTag == 1 ? Html.fromHtml(cLecture.intro)
								: Html.fromHtml(cLecture.teacher_desc));
					}

					// This runs after the buy section, so for a classroom lecture it overrides
					// whatever the buy section made visible.
					if (isFromClassRoom) {
						buylayout.setVisibility(View.GONE);

						buyVipImageView.setVisibility(View.GONE);
						if (ifcomplete == 1) {
							signupButton.setVisibility(View.GONE);
							shareImageView.setVisibility(View.GONE);
							bomBuyLayout.setVisibility(View.GONE);
						} else {
							signupButton.setVisibility(View.VISIBLE);
						}
						addImageView.setVisibility(View.GONE);

						bomTalkView.setText(R.string.classlecture_title_group);

						bomTalkView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// ifcomplete 0 means the user has not signed up and is offered
								// sign-up. ifcomplete 1 means sign-up has ended. Any other value
								// does nothing on click.
								if (ifcomplete == 0) {
									showConfDialogRed(
											getResources().getString(
													R.string.dialog_notice),
											"您需要先报名才能进入班群，现在去报名？",
											getResources().getString(
													R.string.btn_ok),
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													signupButton
															.performClick();
												}
											},
											getResources().getString(
													R.string.btn_cancel), null);
								} else if (ifcomplete == 1) {
									showConfDialogRed(
											getResources().getString(
													R.string.dialog_notice),
											"报名已经结束，请期待新课程",
											getResources().getString(
													R.string.btn_ok),
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													signupButton
															.performClick();
												}
											},
											getResources().getString(
													R.string.btn_cancel), null);
								}
							}
						});
					}
				} else {
					buylayout.setVisibility(View.GONE);

					// viewTag==0代表课程页面，为1，则为PPT页面
					if (null != adapter && viewTag == 0) {
						nolecView
								.setVisibility(cLecture.items.size() == 0 ? View.VISIBLE
										: View.GONE);
						adapter.notifyDataSetChanged();
					}

					// viewTag==0代表课程页面，为1，则为PPT页面
					if (null != pptAdapter && viewTag == 1) {
						pptnolecView
								.setVisibility(cLecture.atta.size() != 0 ? View.GONE
										: View.VISIBLE);
						pptAdapter.notifyDataSetChanged();

					}
					
					if (null != pptRelatedAdapter
							&& viewTag == 1) {

						pptRelatedAdapter.notifyDataSetChanged();

					}
					
					if (null != templetAdapter
							&& viewTag == 1) {

						templetAdapter.notifyDataSetChanged();

					}
					
					// teg 1 copies the relative contracts and teg 2 copies the recommended ones
					// into contracttemplist before notifying. Any other teg leaves the list
					// unchanged.
					if (null != contractBaseAdpter
							&& viewTag == 3) {
						if(teg==1){
							contracttemplist.clear();
							for(int i=0;i<mrelativeContractItems.size();i++){
								contracttemplist.add(mrelativeContractItems.get(i));
							}
						}else if(teg==2){
							contracttemplist.clear();
							for(int i=0;i<mrecommendContractItems.size();i++){
								contracttemplist.add(mrecommendContractItems.get(i));
							}
						}
						contractBaseAdpter.notifyDataSetChanged();

					}
				}
				// When logged in, the progress dialog shown above is not closed here; user_detail
				// and get_param follow. When logged out, it is closed by a second post, which runs
				// after this runnable finishes.
				if (MyApplication.getInstance().isLogin()) {
					user_detail(type);
					get_param();
				} else {
					handler.post(new Runnable() {

						@Override
						public void run() {
							cancelProgressBarDialog();
						}
					});
				}
			}
		});
	}

	private PopupWindow popupWindowForDiscuss;
	private Vector<Discuss> disVector;

	private boolean isPlayOrPause;

	// msg.obj must be a RelativeLayout row that holds ppt_btn_tx, ppt_btn_img and ppt_loading. Any
	// other what value is ignored.
	private void onDataReadyForDownload(Message msg) {
		RelativeLayout r;
		switch (msg.what) {
		// 1001 switches the row to the "打开" label and open icon.
		case 1001:
			r = (RelativeLayout) msg.obj;
			((View) r.findViewById(R.id.ppt_btn_tx)).setVisibility(View.VISIBLE);
			((TextView) r.findViewById(R.id.ppt_btn_tx)).setText("打开");
			((View) r.findViewById(R.id.ppt_btn_img))
					.setVisibility(View.VISIBLE);
			((ImageView) r.findViewById(R.id.ppt_btn_img))
					.setImageResource(R.drawable.ppt_btn_open);
			((View) r.findViewById(R.id.ppt_loading)).setVisibility(View.GONE);
			break;
		// 1002 and 1003 only restore the button and hide the spinner; the label and icon keep
		// their current values.
		case 1002:
			r = (RelativeLayout) msg.obj;
			((View) r.findViewById(R.id.ppt_btn_tx)).setVisibility(View.VISIBLE);
			((View) r.findViewById(R.id.ppt_btn_img))
					.setVisibility(View.VISIBLE);
			((View) r.findViewById(R.id.ppt_loading)).setVisibility(View.GONE);
			break;
		case 1003:
			r = (RelativeLayout) msg.obj;
			((View) r.findViewById(R.id.ppt_btn_tx)).setVisibility(View.VISIBLE);
			((View) r.findViewById(R.id.ppt_btn_img))
					.setVisibility(View.VISIBLE);
			((View) r.findViewById(R.id.ppt_loading)).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// disVector must be non-null by the time the runnable runs, because its size is read without a
	// null check.
	private void onDataReadyForGetDisSuccess() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				cancelProgressBarDialog();

				// The popup is initialised before its content view is queried. The lookups below
				// are skipped if the popup is still null.
				initPopWindowForDiscuss();
				if (null != popupWindowForDiscuss) {
					((TextView) popupWindowForDiscuss.getContentView()
							.findViewById(
									R.id.popup_view_discuss_nocontent_txt))
							.setVisibility(disVector.size() > 0 ? View.GONE
									: View.VISIBLE);
					((ListView) popupWindowForDiscuss.getContentView()
							.findViewById(R.id.discuss_view_listview))
							.setSelection(0);
				}
			}
		});
	}

	private void onDataReadyForGetOnlineUsers(String data) {
		// 在线人数
		final TextView onlineView = (TextView) findViewById(R.id.top_bar_right_online_txt);
		// The online count view is made visible on the first result and then stays visible.
		onlineView.setVisibility(View.VISIBLE);
		onlineView.setText(AndroidUtil.setParamStringAndSmallSize(
				getResources().getString(R.string.study_online_persion), null,
				-1, 21, String.valueOf(data)));
	}

	private void onDataReadyForGetStopVideoView() {
		isPlayOrPause = false;
	}

}
