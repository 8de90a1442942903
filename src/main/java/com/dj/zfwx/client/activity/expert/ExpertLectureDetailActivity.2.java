package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
@SuppressLint({ "InflateParams", "HandlerLeak" }) public class ExpertLectureDetailActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener {
	
	private final String COURSE_LECTURE_VIEW = "course";
	private final String FROM_WHERE = "where_is_from";
	
	private RelativeLayout templetLayout;
	private LinearLayout lecExpertBuyLayout;
	private Course cLecture;
	private CourseViewPager lecViewPager;
	private RelativeLayout pptclickLayout;
	private EditText popDisInputEditText; 
	private RelativeLayout pptRelatedclickLayout;
	private PopupWindow popupWindowForCategory;
	private boolean isfromPPTpay;
	private boolean isfromTempletpay;
	
	private boolean isNeedBuyPPT = false;
	// viewTag is the index of the pager page currently selected from the tab row.
	private int viewTag = 0;
	private boolean isTopCourseTextClick = false;
	private boolean isDestory = false;
	private String atta_name = null;
	private String atta_path = null;
	private List<Templet> templetList = new ArrayList<Templet>();
    private String download_filetypeString=".ppt";
	
	@SuppressLint("HandlerLeak") private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1412:							//点赞结果反馈
				String str = msg.obj.toString();
				boolean isSuccess = false;
				boolean isZan = false;
				int zanTotalCount = -1;
				// The result text is "success#isZan*count", e.g. "true#true*12" gives isSuccess
				// true, isZan true and 12. Without '*' the count stays -1; without '#' all three
				// keep their defaults of false, false and -1.
				if(str.indexOf("#") != -1) {
					int sIdx = str.indexOf("#");
					int eIdx = str.indexOf("*");
					String successStr = str.substring(0, sIdx);
					String isZanStr = "-1";
					String zanTotalCountStr = "-1";
					if(eIdx != -1){
						isZanStr = str.substring(sIdx + 1, eIdx);
						zanTotalCountStr = str.substring(eIdx + 1, str.length());
					}
					else
						isZanStr = str.substring(sIdx + 1, str.length());
					isSuccess = Boolean.parseBoolean(successStr);
					isZan = Boolean.parseBoolean(isZanStr);
					// The text after '*' must parse as an int, or parseInt throws here on the
					// handler thread.
					zanTotalCount = Integer.parseInt(zanTotalCountStr);
				}
				onDataReadyForLikeLecture(isZan, isSuccess, zanTotalCount);
				break;
			// Both codes load the course detail. courseId is -1 whenever obj is not an Integer.
			case 1400:				//获取课程详情
			case 1401:
				Object lIdObject1 = msg.obj;
				int courseId = -1;
				if (lIdObject1 != null && lIdObject1 instanceof Integer) {
					courseId = ((Integer)lIdObject1).intValue();
				}
				onDataReadyForDetailOfLecture(courseId);
				break;
			case 10229: 								//停止当前不可见的视频
				onDataReadyForGetStopVideoView();
				break;
			case 1417:
				onDataReadyForRefreshByTime();
				break;
			case 1419:
				onDataReadyForPushSuccess();
				break;
			case 1418:								//获取讨论
				onDataReadyForGetDisSuccess();
				break;
			case 1407:						//提交讨论
				// This case and 1411 and 1421 call toString() on msg.obj, so they need a non-null
				// obj.
				review_submit(msg.obj.toString());
				break;
			case 1410:
				showToast(R.string.lecture_talk_weibo_error_time);
				break;
			case 1409:						//提交讨论出错
				showToast(R.string.lecture_talk_weibo_error);
				break;
			case 1413:
				onDataReadyForClickLectureOfPlay(msg.obj);
				break;
			case 1411:
				onDataReadyForBindSina(msg.obj.toString(), msg.arg1);
				break;
			case 1408:				//分享新浪
				onDataReadyForShareSinaSuccess();
				break;
			case 1404:			//获取用户信息
				// The progress dialog is closed before the result is handled, whatever the result.
				// userInfoResult is -1 when obj is not an Integer.
				cancelProgressBarDialog();
				Object userInfoObject = msg.obj;
				int userInfoResult = -1;
				if (userInfoObject != null && userInfoObject instanceof Integer) {
					userInfoResult = ((Integer)userInfoObject).intValue();
				}
				onDataReadyForGetUserInfo(userInfoResult);
				break;
			case 1422:
				onDataReadyForPostMessageFailed();
				break;
			// All three download codes go to one handler, which gets the whole message.
			case 1001:
			case 1002:
			case 1003:
				onDataReadyForDownload(msg);
				break;
			case 1421:
				onDataReadyForGetOnlineUsers(msg.obj.toString());
				break;
			case 1406:
				onDataReadyForDelete();
				break;				
			case 1423:
				checkTimeupForPop();
				break;
			case 1405:
				onDataReadyForAddIntoCart();
				break;	
			// This shows a notice that there is no exam. Its only button closes the dialog.
			case 1416:
				cancelProgressBarDialog();
				showSureBtnDialog(getResources().getString(R.string.dialog_notice), getString(R.string.lecture_noexam), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelSureBtnDialog();
					}
				});
				break;	
			case 1415:
				jumpToExam();
				break;
			case 1424:
				templetData(msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	private boolean isR = true;
	private int progress_new = 0;
	
	private View.OnClickListener PPTbuyClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			// The row's tag must be an Integer index into cLecture.atta, or the cast or get()
			// throws.
			final int index = (Integer) v.getTag();
			atta_name = cLecture.atta.get(index).atta_name;
			atta_path = cLecture.atta.get(index).atta_path;
			judgeFiletype();
			// The path is built after judgeFiletype(), so it uses download_filetypeString as that
			// call leaves it. The default is ".ppt". Example: /zfwx/download/<atta_name>.ppt under
			// external storage.
			File pptFile = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/" + cLecture.atta.get(index).atta_name+download_filetypeString);
			// This runs before the login check. Everything below happens only if the user is
			// logged in at that moment.
			judgeLoginAndExpert(v);
			if (MyApplication.getInstance().isLogin() && cLecture.atta.get(index) != null) {
				// Any is_bought value other than the exact string "false" counts as bought. The
				// course must be bought before any of its attachments can be.
				if(cLecture.is_bought.equals("false")){
					// The clicked row is kept in a field so later code can reach it after the
					// dialog closes.
					pptclickLayout = (RelativeLayout) v;
					final SpannableStringBuilder msg = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_lecture);
					final SpannableStringBuilder info = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_title,"《"+cLecture.name+"》");
					showPPTbuyLecBtnDialog(msg, info, null, null, "先购网课", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							isNeedBuyPPT = true;
							// isNeedBuyPPT is set before the course buy button is clicked, so the
							// course purchase starts with the pending attachment noted.
							lecExpertBuyLayout.performClick();
						}
					});
				}else if(!cLecture.atta.get(index).atta_isbuy && cLecture.atta.get(index).atta_isfree != 0){
					final SpannableStringBuilder message = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_title, cLecture.atta.get(index).atta_name);
					final SpannableStringBuilder price = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_price, (int)cLecture.atta.get(index).atta_price);
					pptclickLayout = (RelativeLayout) v;
					showBuyLectureForRechargeDialog(message, null, null, null, price, null, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Both payment routes report under request code 1414. isfromPPTpay
							// marks that the payment was for an attachment.
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							PayZFBTask mPayZFBTask = new PayZFBTask(ExpertLectureDetailActivity.this, 1414);
							// Order type 3 is used here for attachments, 4 for templates and 6 for
							// courses.
							mPayZFBTask.execute(AndroidUtil.createOrderNo(3, null, cLecture.atta.get(index).atta_id), "购买讲义：" + cLecture.atta.get(index).atta_name, String.valueOf(cLecture.atta.get(index).atta_price));
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent intent = new Intent(ExpertLectureDetailActivity.this, WXPayEntryActivity.class);
							intent.putExtra("BODY", "购买讲义：" + cLecture.atta.get(index).atta_name);
							intent.putExtra("TOTAL", String.valueOf(cLecture.atta.get(index).atta_price));
							intent.putExtra("OID", AndroidUtil.createOrderNo(3, null, cLecture.atta.get(index).atta_id));
							startActivityForResult(intent, 1414);
						}
					}, null);	
				}else if(!pptFile.exists()) {
					downloadIfPayed(v);
				} else {
					openFileExisted(pptFile);
				}
			}
		}
	};
	
	private View.OnClickListener TempletbuyClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			final int index = (Integer) v.getTag();
			atta_name = templetList.get(index).libraryName;
			atta_path = templetList.get(index).libraryPath;
			judgeFiletype();
			File file = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/" + templetList.get(index).libraryName+download_filetypeString);
			judgeLoginAndExpert(v);
			if (MyApplication.getInstance().isLogin() && templetList.get(index) != null) {
				// Templates have no course prerequisite. Only their own isBuy flag decides between
				// paying and downloading.
				if (!templetList.get(index).isBuy) {
					final SpannableStringBuilder message = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_templet_title, templetList.get(index).libraryName);
					final SpannableStringBuilder price = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_price, (int)templetList.get(index).libraryPrice);
					templetLayout = (RelativeLayout) v;
					showBuyLectureForRechargeDialog(message, null, null, null, price, null, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromTempletpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							PayZFBTask mPayZFBTask = new PayZFBTask(ExpertLectureDetailActivity.this, 1414);
							mPayZFBTask.execute(AndroidUtil.createOrderNo(4, null, String.valueOf(templetList.get(index).libraryId)), "购买文书：" + templetList.get(index).libraryName, String.valueOf(templetList.get(index).libraryPrice));
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromTempletpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent intent = new Intent(ExpertLectureDetailActivity.this, WXPayEntryActivity.class);
							intent.putExtra("BODY", "购买文书：" + templetList.get(index).libraryName);
							intent.putExtra("TOTAL", String.valueOf(templetList.get(index).libraryPrice));
							intent.putExtra("OID", AndroidUtil.createOrderNo(4, null, String.valueOf(templetList.get(index).libraryId)));
							startActivityForResult(intent, 1414);
						}
					}, null);		
				}else if(!file.exists()) {
					downloadIfPayed(v);
				} else {
					openFileExisted(file);
				}
			}
		}
	};
	
	private View.OnClickListener PPTRelatedbuyClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			final int index = (Integer) v.getTag();
			atta_name = cLecture.related_atta.get(index).atta_name;
			atta_path = cLecture.related_atta.get(index).atta_path;
			judgeFiletype();
			File pptFile = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/" + cLecture.related_atta.get(index).atta_name+download_filetypeString);
			judgeLoginAndExpert(v);
			if (MyApplication.getInstance().isLogin() && cLecture.related_atta.get(index) != null) {
				// For a related attachment, the related course is checked first. Confirming the
				// prompt opens that course's own payment at its course_price, with order type 6.
				if(!cLecture.related_atta.get(index).course_isbuy){
					pptclickLayout = (RelativeLayout) v;
					final SpannableStringBuilder msg = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_lecture);
					final SpannableStringBuilder info = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_title,"《"+cLecture.related_atta.get(index).course_name+"》");
					showPPTbuyLecBtnDialog(msg, info, null, null, "先购网课", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							isNeedBuyPPT = true;
							final SpannableStringBuilder message = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_title, "《"+cLecture.related_atta.get(index).course_name+"》");
							final SpannableStringBuilder price = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_price, cLecture.related_atta.get(index).course_price);
							
							showBuyLectureForRechargeDialog(message, null, null, null, price, null, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cancelBuyLectureForRechargeDialog();
									showProgressBarDialog(R.id.lecture_view_all);
									PayZFBTask mPayZFBTask = new PayZFBTask(ExpertLectureDetailActivity.this, 1414);
									mPayZFBTask.execute(AndroidUtil.createOrderNo(6, null, String.valueOf(cLecture.related_atta.get(index).course_id)), "专家课购买", String.valueOf(cLecture.related_atta.get(index).course_price));
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cancelBuyLectureForRechargeDialog();
									showProgressBarDialog(R.id.lecture_view_all);
									Intent intent = new Intent(ExpertLectureDetailActivity.this, WXPayEntryActivity.class);
									intent.putExtra("BODY", "专家课购买");
									intent.putExtra("TOTAL", String.valueOf(cLecture.related_atta.get(index).course_price));
									intent.putExtra("OID", AndroidUtil.createOrderNo(6, null, String.valueOf(cLecture.related_atta.get(index).course_id)));
									startActivityForResult(intent, 1414);
								}
							}, null);		
						}
					});
				}else if(!cLecture.related_atta.get(index).atta_isbuy && cLecture.related_atta.get(index).atta_isfree != 0){
					final SpannableStringBuilder message = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_title, cLecture.related_atta.get(index).atta_name);
					final SpannableStringBuilder price = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_price, (int)cLecture.related_atta.get(index).atta_price);
					// Related attachments keep their row in pptRelatedclickLayout, separate from
					// the main attachment row.
					pptRelatedclickLayout = (RelativeLayout) v;
					showBuyLectureForRechargeDialog(message, null, null, null, price, null, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							PayZFBTask mPayZFBTask = new PayZFBTask(ExpertLectureDetailActivity.this, 1414);
							mPayZFBTask.execute(AndroidUtil.createOrderNo(3, null, cLecture.related_atta.get(index).atta_id), "购买讲义：" + cLecture.related_atta.get(index).atta_name, String.valueOf(cLecture.related_atta.get(index).atta_price));
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent intent = new Intent(ExpertLectureDetailActivity.this, WXPayEntryActivity.class);
							intent.putExtra("BODY", "购买讲义：" + cLecture.related_atta.get(index).atta_name);
							intent.putExtra("TOTAL", String.valueOf(cLecture.related_atta.get(index).atta_price));
							intent.putExtra("OID", AndroidUtil.createOrderNo(3, null, cLecture.related_atta.get(index).atta_id));
							startActivityForResult(intent, 1414);
						}
					}, null);		
				}else if(!pptFile.exists()) {
					downloadIfPayed(v);
				} else {
					openFileExisted(pptFile);
				}
			}
		}
	};
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// isDestory is set before playback is stopped and the activity finished.
			isDestory = true;			
			stopBackPlay();
			finish();
			System.gc();
		}
	};
	
	private View.OnClickListener buyClickListener = new View.OnClickListener() {
		public void onClick(View v) {	
			if(MyApplication.getInstance().isLogin()) {
				if(cLecture.is_bought.equals("false")){
					final SpannableStringBuilder message = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_title, "《"+cLecture.name+"》");
					final SpannableStringBuilder price = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_price, cLecture.dis_price);
					showBuyLectureForRechargeDialog(message, null, null, null, price, null, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							PayZFBTask mPayZFBTask = new PayZFBTask(ExpertLectureDetailActivity.this, 1414);
							mPayZFBTask.execute(AndroidUtil.createOrderNo(6, null, cLecture.id), "专家课购买", String.valueOf(cLecture.dis_price));
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent intent = new Intent(ExpertLectureDetailActivity.this, WXPayEntryActivity.class);
							intent.putExtra("BODY", "专家课购买");
							intent.putExtra("TOTAL", String.valueOf(cLecture.dis_price));
							intent.putExtra("OID", AndroidUtil.createOrderNo(6, null, cLecture.id));
							startActivityForResult(intent, 1414);
						}
					}, null);
				}else{
					showRegToast("您已购买过此课程！");
				}			
				
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override public void viewRefresh() {
						// After a login from this dialog, the detail is reloaded twice, with 7 and
						// then 1.
						get_detail(7);
						get_detail(1);
					}
				});
			}
		}
	};
	
	private View.OnClickListener mListenerClickListener = new View.OnClickListener() {
		public void onClick(View v) {	
			// The category popup is closed first, so playback starts with the list out of the way.
			if(popupWindowForCategory != null)
				popupWindowForCategory.dismiss();
			try {
				int index = Integer.parseInt(v.getTag().toString());
				Courseware cw = cLecture.items.get(index);
				// When play alerts are on and Wi-Fi is off, playback waits for the warning dialog.
				// Both choices carry the courseware id and index.
				if(MyApplication.getInstance().getIsAlertPlay() && !AndroidUtil.isWifiEnable(ExpertLectureDetailActivity.this)) {
					showLectureWarnDialog(new alertSureOrNotSureClickListener(cw.cw_id, true, index),
										new alertSureOrNotSureClickListener(cw.cw_id, false, index));
				} else {
					cw_m_url(cw.cw_id, index);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private View.OnClickListener bomTxtClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				int index = Integer.parseInt(v.getTag().toString());
				// Clicking the tab already shown does nothing.
				if(viewTag != index) {
					// Once a tab switch starts, further tab clicks are ignored until
					// isTopCourseTextClick is cleared again.
					if(isTopCourseTextClick) return;
					isTopCourseTextClick = true;
					// viewTag is updated before the pager moves, so it already holds the target
					// page.
					viewTag = index;
					lecViewPager.setCurrentItem(viewTag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private View.OnClickListener dianQunClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(ExpertLectureDetailActivity.this, DianGroupActivity.class);
			startActivity(intent);	
		}
	};
	
	private View.OnClickListener courseQunClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(MyApplication.getInstance().isLogin())
				jumpToCourseQunFunction();
			else
				showLoginDialog(new InterfaceForJump() {
					@Override public void viewRefresh() {
						get_detail(8);
					}
				});
		}
	};
	
	private View.OnClickListener replyOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {		
			Intent intent = new Intent(ExpertLectureDetailActivity.this, ReplyActivity.class);
			intent.putExtra("CID", cLecture.id);
			startActivity(intent);
		}
	};
	
	private String oldText = null;
	private int beforeChangedCursorIndex = 0;	
	// 讨论输入最多30个字，超出时恢复为修改前的内容
	private TextWatcher editWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			oldText = s.toString();
			// This is the position just before the cursor, used to put the cursor back after a
			// revert. It can be -1 when the cursor is at the start.
			beforeChangedCursorIndex = popDisInputEditText.getSelectionEnd() - 1;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The remaining allowance is 30 minus the count from isChineseAndNumber. A count of 31
			// gives -1, and the edit is undone.
			double usableCount = 30 - AndroidUtil.isChineseAndNumber(s.toString(), false);			
			if(usableCount < 0) {
				// Restoring oldText fires this watcher again. It passes because the old text was
				// within the limit.
				popDisInputEditText.setText(oldText);
				// The cursor is restored only when it lies within the restored text.
				if (beforeChangedCursorIndex >= 0 && beforeChangedCursorIndex <= popDisInputEditText.getText().length()){
					popDisInputEditText.setSelection(beforeChangedCursorIndex);
				}
				showToast(R.string.lecture_lec_talk_failed_30);
			}
		}
	};
	
	private Map<String, String> headers = new HashMap<String, String>();
	private TimerTask task = null;
	private Timer timer = null;
	// 120000 ms is 2 minutes. popShowPeriod is 10000 ms, or 10 seconds.
	private long popShowTime = 120000L;
	private long popShowPeriod = 10000L;
	private boolean needCheck = false;
	// -1 means no time has been set yet.
	private int setDateTime = -1;
	private boolean needResume = true;
}
