package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.voiceroom.VoiceRoomPayTools;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GrayLevelHelper;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.LectureResendDialog;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;

import websocket.client.core.WebSocketConnector;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Course detail page that plays courseware, sells the course, handouts and templates, and shows
 * discussion. Network results arrive as Handler messages keyed by code.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener {
	private Course cLecture;
	LectureSetPayDialogDianbi dianbiDialog;
	private boolean isFromId;
	private boolean isfromPPTlecpay;
	private boolean isfromPPTpay;
	private boolean isfromTempletpay;
	private CourseViewPager lecViewPager;
	private VoiceRoomPayTools mRedPPayDiaTools;
	private DianJingPlayer mVideoView;
	private EditText popDisInputEditText;
	private PopupWindow popupWindowForCategory;
	private RelativeLayout pptRelatedclickRelativeLayout;
	private RelativeLayout pptclickRelativeLayout;
	private Long related_course_id;
	private String related_course_name;
	private double related_course_price;
	private RelativeLayout templetRelativeLayout;
	private String user_cash;
	private String mCourseV1GrayCode = "90007";
	public final int NET_REQUEST_CODE_GOOGS_LIST_FORFIRST = 1;

	private List<Courseware> cwareList = new ArrayList<Courseware>();// 课件集合
	private ArrayList<View> views = new ArrayList<View>();
	private int viewTag = 0;
	// A value of -1 marks "not yet chosen" for these indexes and states.
	private int cware_tag = -1;
	private boolean isTopCourseTextClick = false;
	private boolean isPlayVideo = false;
	private boolean isClickChangeVideo = false;
	private String videoView_url = null;
	private int popTag = -1;
	private int courseOrder = -1;
	private int studyState = -1;
	private int continueTag = -1;
	private int errorCount = 0;
	private long errorTime = -1L;
	private int coursePrece = -1;
	private String itemsCousewareId = "";
	private String itemsCousewareName = "";
	private int ifcomplete = 0;
	private boolean isPopWindowShowForCategory = false;
	private boolean isPopWindowShowForDiscuss = false;
	private int sharePopImgTag = 10;
	private Vector<Discuss> disVector = new Vector<Discuss>();
	private boolean playModelMP4 = false;
	private long playPosition = 0L;
	private String failMsg = "";
	private int mVolume = -1;
	private int passedTime = 0;
	private int sendTime_mp4 = 0;
	private int pauseOrStopPosition = -1;
	/**
	 * 是否已划过
	 */
	private boolean isMoveProgress = false;
	// 播放/暂停
	private boolean isPlayOrPause = false;
	private boolean isDestory = false;
	private int progressByUser = 0;
	private boolean isFirstLoadView = true;
	private List<PPT> PPTList = new ArrayList<PPT>();
	// 下载需要的内容
	private String atta_name = null;
	private String atta_path = null;
	private List<PPT> PPTRelatedList = new ArrayList<PPT>();
	private List<Templet> templetList = new ArrayList<Templet>();
	private String download_filetypeString = ".ppt";
	private LinearLayout tempLoadProgress = null;
	private int page = 1;
	private final String COURSE_LECTURE_VIEW = "course";
	/**
	 * 用于页面判断是否需要跳转
	 */
	private final String FROM_WHERE = "where_is_from";
	private int buytype = 0;
	private boolean buyLoginCoursebackFlag = false;
	private boolean buyLoginUserbackFlag = false;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1499:
				handlerWebsocketMessage(msg.obj);
				break;
			case 1504:
				popDiaglog(false);
				break;
			case 10224:
				onDataReadyForReStartVideo(msg.obj);
				break;
			case 10229:
				onDataReadyForGetStopVideoView();
				break;
			case 12994:
				onDataReadyForPlayVideoView(msg.obj);
				break;
			case 1501:
				onDataReadyForBuy();
				break;
			case 1502:
				guajile();
				break;
			// 下载
			case 1001:
			case 1002:
			case 1003:
				onDataReadyForDownload(msg);
				break;
			// 获得课程相关数据
			case 1400:
			case 1401:
				// Codes 1400 and 1401 share this path. A missing or non-Integer obj gives id -1.
				// When the page was opened by id, the detail view is built before the data is
				// applied.
				int couupid = -1;
				Object couupres = msg.obj;
				if (couupres != null && couupres instanceof Integer) {
					couupid = (Integer) couupres;
				}
				if (isFromId) {
					onCreateForDetailOfLecture();
				}
				onDataReadyForDetailOfLecture(couupid);
				break;
			// 购买
			case 1402:
				onDataReadyForBuy();
				break;
			case 1404:
				cancelProgressBarDialog();
				// Only an Integer obj is used as the price tag; anything else passes -1. The
				// progress dialog is closed first.
				int priceTag = msg.obj != null && msg.obj instanceof Integer ? (Integer) msg.obj : -1;
				onDataReadyForGetUserInfo(priceTag);
				break;
			case 1405:
				onDataReadyForAddIntoCart();
				break;
			case 1406:
				onDataReadyForDelete();
				break;
			case 1407:
				// Codes 1407, 1411 and 1421 call toString on obj, so their senders must set a
				// non-null obj.
				review_submit(msg.obj.toString());
				break;
			case 1408:
				onDataReadyForShareSinaSuccess();
				break;
			case 1409:
				showToast(R.string.lecture_talk_weibo_error);
				break;
			case 1410:
				showToast(R.string.lecture_talk_weibo_error_time);
				break;

			// 微博绑定
			case 1411:
				onDataReadyForBindSina(msg.obj.toString(), msg.arg1);
				break;
			// 喜欢与不喜欢
			case 1412:
				boolean likeFlag = false;
				boolean liked = false;
				int position = -1;

				// The payload is "likeFlag#liked*position" or "likeFlag#liked". For example
				// "true#false*3" gives likeFlag true, liked false, position 3, and "true#true"
				// gives position -1. A string with no '#' keeps both flags false and position -1.
				// A non-numeric tail after '*' makes Integer.parseInt throw out of handleMessage.
				String statusMsg = msg.obj.toString();
				if (statusMsg.indexOf("#") != -1) {
					int firstFlag = statusMsg.indexOf("#");
					int secondFlag = statusMsg.indexOf("*");
					String statusHeadMsg = statusMsg.substring(0, firstFlag);
					String statusEndMsg = "";
					if (secondFlag != -1) {
						statusEndMsg = statusMsg.substring(firstFlag + 1,
								secondFlag);
						position = Integer.parseInt(statusMsg.substring(
								secondFlag + 1, statusMsg.length()));
					} else {
						statusEndMsg = statusMsg.substring(firstFlag + 1,
								statusMsg.length());
						position = Integer.parseInt("-1");
					}
					likeFlag = Boolean.parseBoolean(statusHeadMsg);
					liked = Boolean.parseBoolean(statusEndMsg);
				}
				onDataReadyForLikeLecture(liked, likeFlag, position);
				break;

			// 播放
			case 1413:
				onDataReadyForClickLectureOfPlay(msg.obj);
				break;
			// 考试
			case 1415:
				jumpToExam();
				break;
			case 1416:
				cancelProgressBarDialog();
				showSureBtnDialog(getResources().getString(
						R.string.dialog_notice), getString(R.string.lecture_noexam), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelSureBtnDialog();
							}
						});
				break;
			case 1417:
				onDataReadyForRefreshByTime();
				break;
			case 1418:
				onDataReadyForGetDisSuccess();
				break;
			case 1419:
				onDataReadyForPushSuccess();
				break;
			case 1420:
				onDataReadyForRemain(msg.obj);
				break;
			case 1421:
				onDataReadyForGetOnlineUsers(msg.obj.toString());
				break;
			case 1422:
				onDataReadyForPostMessageFailed();
				break;
			case 1423:
				checkTimeupForPop();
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

	private View.OnClickListener WXPayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(LectureSetActivity.this,
					WXPayEntryActivity.class);
			// Concatenating with "" turns a null name or price into the text "null". WeChat and
			// Alipay both use request code 51 for the course purchase.
			intent.putExtra("BODY", "" + cLecture.name);
			intent.putExtra("TOTAL", String.valueOf("" + cLecture.disprice));
			intent.putExtra("OID",
					AndroidUtil.createOrderNo(11, null, "" + cLecture.id));
			startActivityForResult(intent, 51);
		}
	};

	private View.OnClickListener ZFBPayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Log.i("ZFBPayClickListener","cLecture.id:"+cLecture.id+"--cLecture.goodsName:"+cLecture.goodsName+"--cLecture.disprice:"+cLecture.disprice);
			new PayZFBTask(LectureSetActivity.this, 51).execute(new String[] {
					AndroidUtil.createOrderNo(11, null, "" + cLecture.id),
					cLecture.name, "" + cLecture.disprice });
		}
	};

	public MHPDocumentAdapter.OnPriceClickListener priceClick = new MHPDocumentAdapter.OnPriceClickListener() {
		@Override
		public void OnPriceClick(View view, Goods goods) {
			long goodsId = ((ContractDocument) goods).goodsId;
			Intent intent = new Intent(LectureSetActivity.this,
					ContractDtailActivity.class);
			intent.putExtra("goodsid", goodsId);
			startActivity(intent);
		}
	};

	private View.OnClickListener PPTbuyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The view tag is the index into cLecture.atta. atta_name and atta_path are stored in
			// fields, and the file suffix comes from judgeFiletype before the download path is
			// built from it.
			final int i = (Integer) view.getTag();
			atta_name = cLecture.atta.get(i).atta_name;
			atta_path = cLecture.atta.get(i).atta_path;
			judgeFiletype();
			File file = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/"
					+ cLecture.atta.get(i).atta_name + download_filetypeString);
			if (cLecture.atta.get(i) != null) {
				// A handout needs payment only when it is not bought and atta_isfree is non-zero.
				// Otherwise it is downloaded if missing under /zfwx/download/, or opened if
				// already there.
				if (!cLecture.atta.get(i).atta_isbuy && cLecture.atta.get(i).atta_isfree != 0) {
					SpannableStringBuilder titleBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_ppt_title, new Object[] { cLecture.atta.get(i).atta_name });
					SpannableStringBuilder priceBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_ppt_price, new Object[] { (int) cLecture.atta.get(i).atta_price });
					pptclickRelativeLayout = (RelativeLayout) view;
					showBuyLectureForRechargeDialog(titleBuilder, null, null, null, priceBuilder, null,
							new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Both payment channels set this flag and use request code 1414. The
							// flag is what separates a handout purchase from template and course
							// top-ups that share that code.
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							new PayZFBTask(LectureSetActivity.this, 1414).execute(new String[] {
									AndroidUtil.createOrderNo(3, null, cLecture.atta.get(i).atta_id),
									"\u8d2d\u4e70\u8bb2\u4e49\uff1a" + cLecture.atta.get(i).atta_name,
									String.valueOf(cLecture.atta.get(i).atta_price) });
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent intent = new Intent(LectureSetActivity.this, WXPayEntryActivity.class);
							intent.putExtra("BODY", "\u8d2d\u4e70\u8bb2\u4e49\uff1a" + cLecture.atta.get(i).atta_name);
							intent.putExtra("TOTAL", String.valueOf(cLecture.atta.get(i).atta_price));
							intent.putExtra("OID", AndroidUtil.createOrderNo(3, null, cLecture.atta.get(i).atta_id));
							startActivityForResult(intent, 1414);
						}
					}, null);
				} else if (!file.exists()) {
					downloadIfPayed(view);
				} else {
					openFileExisted(file);
				}
			}
		}
	};

	private View.OnClickListener TempletbuyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final int i = (Integer) view.getTag();
			atta_name = templetList.get(i).libraryName;
			atta_path = templetList.get(i).libraryPath;
			judgeFiletype();
			File file = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/"
					+ templetList.get(i).libraryName + download_filetypeString);
			if (templetList.get(i) != null) {
				if (!templetList.get(i).isBuy) {
					SpannableStringBuilder titleBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_templet_title, new Object[] { templetList.get(i).libraryName });
					SpannableStringBuilder priceBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_ppt_price, new Object[] { (int) templetList.get(i).libraryPrice });
					templetRelativeLayout = (RelativeLayout) view;
					showBuyLectureForRechargeDialog(titleBuilder, null, null, null, priceBuilder, null,
							new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromTempletpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							new PayZFBTask(LectureSetActivity.this, 1414).execute(new String[] {
									AndroidUtil.createOrderNo(4, null, String.valueOf(templetList.get(i).libraryId)),
									"\u8d2d\u4e70\u6587\u4e66\uff1a" + templetList.get(i).libraryName,
									String.valueOf(templetList.get(i).libraryPrice) });
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromTempletpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent intent = new Intent(LectureSetActivity.this, WXPayEntryActivity.class);
							intent.putExtra("TOTAL", String.valueOf(cLecture.templet.get(i).libraryPrice));
							intent.putExtra("BODY", "\u8d2d\u4e70\u6587\u4e66\uff1a" + templetList.get(i).libraryName);
							intent.putExtra("OID",
									AndroidUtil.createOrderNo(4, null, String.valueOf(cLecture.templet.get(i).libraryId)));
							startActivityForResult(intent, 1414);
						}
					}, null);
				} else if (!file.exists()) {
					downloadIfPayed(view);
				} else {
					openFileExisted(file);
				}
			}
		}
	};

	private View.OnClickListener PPTRelatedbuyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final int i = (Integer) view.getTag();
			atta_name = cLecture.related_atta.get(i).atta_name;
			atta_path = cLecture.related_atta.get(i).atta_path;
			judgeFiletype();
			File file = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/"
					+ cLecture.related_atta.get(i).atta_name + download_filetypeString);
			// The related course id, price and name are captured in fields before any dialog
			// opens, because the nested listeners read them later.
			related_course_id = cLecture.related_atta.get(i).course_id;
			related_course_price = cLecture.related_atta.get(i).course_price;
			related_course_name = cLecture.related_atta.get(i).course_name;
			if (cLecture.related_atta.get(i) != null) {
				// A handout whose course is not bought cannot be bought alone. The user is first
				// offered the course, and only after that are the handout price or download
				// branches reached.
				if (!cLecture.related_atta.get(i).course_isbuy) {
					// 讲义所属网课未购买，需先购买网课
					pptRelatedclickRelativeLayout = (RelativeLayout) view;
					View.OnClickListener buyCourseFirstListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							// A user_cash that is null or not numeric makes Double.parseDouble
							// throw. Nothing in this listener catches that.
							if (Double.parseDouble(user_cash) >= cLecture.related_atta.get(i).course_price) {
								SpannableStringBuilder titleBuilder = new SpannableStringBuilder(String.format(
										"\u9009\u300a" + related_course_name + "\u300b"));
								SpannableStringBuilder priceBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
										R.string.lecture_buy_price, new Object[] { related_course_price });
								SpannableStringBuilder cashBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
										R.string.lecture_buy_mycash, new Object[] { user_cash });
								// With enough cash the course is bought from the balance through
								// buyPPTlecSureClickListener, which calls buy_pptLec(false).
								showPPTbuyLecBtnDialog(titleBuilder, null, priceBuilder, cashBuilder,
										"\u786e\u5b9a\u9009\u8bfe", buyPPTlecSureClickListener);
							} else {
								// Same rounding as the course top-up: with course_price 99.5 and
								// user_cash "20.3", the gap formats as 79.2 and payCash becomes
								// "80". Both channels charge this top-up under order type 0, not
								// the course price itself.
								double userCash = Double.parseDouble(user_cash);
								// 需充值的差额，向上取整
								final String payCash = String.valueOf((int) Math.ceil(Double.parseDouble(String.valueOf(
										AndroidUtil.formatDoubleToTwo(cLecture.related_atta.get(i).course_price - userCash)))));
								SpannableStringBuilder titleBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
										R.string.lecture_buy_title, new Object[] { "\u300a" + related_course_name + "\u300b" });
								SpannableStringBuilder priceBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
										R.string.lecture_buy_price, new Object[] { cLecture.related_atta.get(i).course_price });
								SpannableStringBuilder cashBuilder = new SpannableStringBuilder(String.format(
										getResources().getString(R.string.lecture_buy_mycash), user_cash));
								SpannableStringBuilder rechargeBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
										R.string.lecture_buy_sheng_3, new Object[] { payCash });
								showBuyLectureForRechargeDialog(titleBuilder, priceBuilder, cashBuilder, null,
										rechargeBuilder, null, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										cancelBuyLectureForRechargeDialog();
										// Set before paying so the result under request code 1414
										// is treated as a related-course top-up.
										// relatedvipClickListener sets the same flag before
										// opening VIP choice.
										isfromPPTlecpay = true;
										showProgressBarDialog(R.id.lecture_view_all);
										new PayZFBTask(LectureSetActivity.this, 1414).execute(new String[] {
												AndroidUtil.createOrderNo(0, null, null),
												getResources().getString(R.string.set_recharge_title), payCash });
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										cancelBuyLectureForRechargeDialog();
										isfromPPTlecpay = true;
										showProgressBarDialog(R.id.lecture_view_all);
										Intent intent = new Intent(LectureSetActivity.this, WXPayEntryActivity.class);
										intent.putExtra("BODY", getResources().getString(R.string.set_recharge_title));
										intent.putExtra("TOTAL", String.valueOf(payCash));
										intent.putExtra("OID", AndroidUtil.createOrderNo(0, null, null));
										startActivityForResult(intent, 1414);
									}
								}, relatedvipClickListener);
							}
						}
					};
					SpannableStringBuilder noticeBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_ppt_lecture, new Object[0]);
					SpannableStringBuilder titleBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_title, new Object[] { "\u300a" + related_course_name + "\u300b" });
					showPPTbuyLecBtnDialog(noticeBuilder, titleBuilder, null, null,
							"\u5148\u8d2d\u7f51\u8bfe", buyCourseFirstListener);
				} else if (!cLecture.related_atta.get(i).atta_isbuy && cLecture.related_atta.get(i).atta_isfree != 0) {
					SpannableStringBuilder titleBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_ppt_title, new Object[] { cLecture.related_atta.get(i).atta_name });
					SpannableStringBuilder priceBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_ppt_price, new Object[] { (int) cLecture.related_atta.get(i).atta_price });
					pptRelatedclickRelativeLayout = (RelativeLayout) view;
					showBuyLectureForRechargeDialog(titleBuilder, null, null, null, priceBuilder, null,
							new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							new PayZFBTask(LectureSetActivity.this, 1414).execute(new String[] {
									AndroidUtil.createOrderNo(3, null, cLecture.related_atta.get(i).atta_id),
									"\u8d2d\u4e70\u8bb2\u4e49\uff1a" + cLecture.related_atta.get(i).atta_name,
									String.valueOf(cLecture.related_atta.get(i).atta_price) });
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent intent = new Intent(LectureSetActivity.this, WXPayEntryActivity.class);
							intent.putExtra("BODY", "\u8d2d\u4e70\u8bb2\u4e49\uff1a" + cLecture.related_atta.get(i).atta_name);
							intent.putExtra("TOTAL", String.valueOf(cLecture.related_atta.get(i).atta_price));
							intent.putExtra("OID",
									AndroidUtil.createOrderNo(3, null, cLecture.related_atta.get(i).atta_id));
							startActivityForResult(intent, 1414);
						}
					}, null);
				} else if (!file.exists()) {
					downloadIfPayed(view);
				} else {
					openFileExisted(file);
				}
			}
		}
	};

	private View.OnClickListener buyPPTlecSureClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			cancelSureBtnDialog();
			buy_pptLec(false);
		}
	};

	private View.OnClickListener vipClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			cancelBuyLectureForRechargeDialog();
			if (MyApplication.getInstance().isLogin()) {
				backBtn.performClick();
				CourseMainActivity.bottomIndex = 0;
				Intent intent = new Intent(LectureSetActivity.this, CourseMainActivity.class);
				intent.putExtra("BOTTOMINDEX", 0);
				// These values are Intent.FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP, so
				// an existing CourseMainActivity is reused instead of stacked.
				intent.addFlags(67108864);
				intent.addFlags(536870912);
				startActivity(intent);
				// When logged in, the course broadcast goes out only for an unbought course and
				// carries the price. When logged out, it always goes out without a price. An
				// is_bought of null throws here.
				if (!cLecture.is_bought.equals("true")) {
					Intent msgIntent = new Intent();
					msgIntent.setAction("course_lecture_msg");
					msgIntent.putExtra("CLECTURE", cLecture);
					msgIntent.putExtra("CLECTUREPRICE", "" + cLecture.price);
					msgIntent.putExtra("COURSEORVIPTAG", 1);
					sendBroadcast(msgIntent);
				}
			} else {
				backBtn.performClick();
				CourseMainActivity.bottomIndex = 0;
				Intent intent = new Intent(LectureSetActivity.this, CourseMainActivity.class);
				intent.addFlags(67108864);
				intent.addFlags(536870912);
				startActivity(intent);
				Intent msgIntent = new Intent();
				msgIntent.setAction("course_lecture_msg");
				msgIntent.putExtra("CLECTURE", cLecture);
				msgIntent.putExtra("COURSEORVIPTAG", 1);
				sendBroadcast(msgIntent);
			}
		}
	};

	private View.OnClickListener relatedvipClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			cancelBuyLectureForRechargeDialog();
			isfromPPTlecpay = true;
			Intent intent = new Intent(LectureSetActivity.this, VIPChooseActivity.class);
			intent.putExtra("ISFROMPPTLECPAY", isfromPPTlecpay);
			intent.putExtra("CLECTURE", cLecture);
			startActivityForResult(intent, 1423);
		}
	};

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// isDestory is set before finish so callbacks arriving after the back press can tell
			// the page is closing. System.gc is only a request to the runtime.
			isDestory = true;
			finish();
			System.gc();
		}
	};

	private View.OnClickListener buyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (MyApplication.getInstance().isLogin()) {
				// Purchase runs only when the gray check for mCourseV1GrayCode passes; a logged-in
				// user otherwise gets no response.
				if (GrayLevelHelper.isVoiceV1(mCourseV1GrayCode)) {
					// pay_type 0 buys from the account balance; any other value opens the external
					// payment dialog.
					if (cLecture.pay_type == 0) {
						if (cLecture.is_bought.equals("false")) {
							SpannableStringBuilder titleBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
									R.string.lecture_buy_title, new Object[] { "\u300a" + cLecture.name + "\u300b" });
							SpannableStringBuilder priceBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
									R.string.lecture_buy_price, new Object[] { cLecture.price });
							SpannableStringBuilder cashBuilder = new SpannableStringBuilder(String.format(
									getResources().getString(R.string.lecture_buy_mycash), user_cash));
							showBuyLectureDialog(titleBuilder, priceBuilder, cashBuilder,
									getResources().getString(R.string.btn_ok_buy), buySureClickListener);
						} else {
							showRegToast("\u60a8\u5df2\u8d2d\u4e70\u8fc7\u6b64\u8bfe\u7a0b\uff01");
						}
					} else if (cLecture.is_bought.equals("false")) {
						// goodsName is filled from name before cLecture is handed to the payment
						// dialog.
						cLecture.goodsName = cLecture.name;
						mRedPPayDiaTools = VoiceRoomPayTools.getInstance(LectureSetActivity.this).showPayDialog(
								LectureSetActivity.this, cLecture, WXPayClickListener, ZFBPayClickListener);
					} else {
						showRegToast("\u60a8\u5df2\u8d2d\u4e70\u8fc7\u6b64\u8bfe\u7a0b\uff01");
					}
				}
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						// After login, the detail is requested twice, with 7 and then 1.
						get_detail(7);
						get_detail(1);
					}
				});
			}
		}
	};

	private View.OnClickListener buySureClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// dianbiDialog must already exist when this runs; it is dismissed before the purchase
			// request starts.
			dianbiDialog.dismiss();
			getCourseByCash();
		}
	};

	private View.OnClickListener listenerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (popupWindowForCategory != null) {
				popupWindowForCategory.dismiss();
			}
			// The view tag is an index into cLecture.items, and it is read as text because it may
			// be stored as any object.
			try {
				final int tag = Integer.parseInt(view.getTag().toString());
				final Courseware courseware = cLecture.items.get(tag);
				// A dayRemaining other than zero means the courseware is still playable, so it is
				// opened directly. A zero value falls through to re-buy if the cash covers
				// coursePrece, or to a top-up dialog if it does not.
				if (Double.parseDouble(courseware.dayRemaining) != 0.0) {
					monitor_cw_id = courseware.cw_id;
					mVideoView.setEnabled(true);
					mVideoView.setLocked(false);
					// The user name goes over the websocket only while it is connected. The
					// courseware is requested either way, and monitor_view_id is set after that
					// request.
					if (wsConnect.isConnected()) {
						sendUserName(monitor_cw_id);
					}
					cw_m_url(courseware.cw_id, tag);
					monitor_view_id = tag;
					return;
				}
				if (Double.parseDouble(user_cash) >= coursePrece) {
					SpannableStringBuilder titleBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_adapter_re_buy_title, new Object[] { "\u300a" + courseware.cw_name + "\u300b" });
					SpannableStringBuilder priceBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_price, new Object[] { coursePrece });
					SpannableStringBuilder cashBuilder = new SpannableStringBuilder(String.format(
							getResources().getString(R.string.lecture_buy_mycash), user_cash));
					showBuyLectureDialog(titleBuilder, priceBuilder, cashBuilder,
							getResources().getString(R.string.lecture_adapter_re_buy_info), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelBuyLectureDialog();
							study_continue(courseware.cw_id, tag);
						}
					});
					return;
				}
				// Top-up for the gap, rounded up to a whole number. With coursePrece 50 and
				// user_cash "20.3", the gap formats as 29.7 and payCash becomes "30". The same
				// string is sent to both payment channels.
				double userCash = Double.parseDouble(user_cash);
				// 需充值的差额，向上取整
				final String payCash = String.valueOf((int) Math.ceil(Double.parseDouble(String.valueOf(
						AndroidUtil.formatDoubleToTwo((double) coursePrece - userCash)))));
				SpannableStringBuilder titleBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
						R.string.lecture_adapter_re_buy_title, new Object[] { "\u300a" + courseware.cw_name + "\u300b" });
				SpannableStringBuilder priceBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
						R.string.lecture_buy_price, new Object[] { coursePrece });
				SpannableStringBuilder cashBuilder = new SpannableStringBuilder(String.format(
						getResources().getString(R.string.lecture_buy_mycash), user_cash));
				SpannableStringBuilder rechargeBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
						R.string.lecture_buy_sheng_3, new Object[] { payCash });
				showBuyLectureForRechargeDialog(titleBuilder, priceBuilder, cashBuilder,
						getResources().getString(R.string.lecture_adapter_re_buy_info), rechargeBuilder,
						new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelBuyLectureForRechargeDialog();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelBuyLectureForRechargeDialog();
						showProgressBarDialog(R.id.lecture_view_all);
						new PayZFBTask(LectureSetActivity.this, 1414).execute(new String[] {
								AndroidUtil.createOrderNo(0, null, null),
								getResources().getString(R.string.set_recharge_title), payCash });
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelBuyLectureForRechargeDialog();
						showProgressBarDialog(R.id.lecture_view_all);
						Intent intent = new Intent(LectureSetActivity.this, WXPayEntryActivity.class);
						intent.putExtra("BODY", getResources().getString(R.string.set_recharge_title));
						intent.putExtra("TOTAL", String.valueOf(payCash));
						intent.putExtra("OID", AndroidUtil.createOrderNo(0, null, null));
						startActivityForResult(intent, 1414);
					}
				}, vipClickListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private View.OnClickListener bomTxtClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				int index = Integer.parseInt(view.getTag().toString());
				// Taps are ignored while a top-tab switch is in progress or when the tab is
				// already current.
				if (viewTag != index && !isTopCourseTextClick) {
					isTopCourseTextClick = true;
					viewTag = index;
					lecViewPager.setCurrentItem(viewTag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private View.OnClickListener zanClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int index = Integer.parseInt(view.getTag().toString());
			Discuss discuss = disVector.get(index);
			// Toggles based on the cached liked state of the comment at the tapped index in
			// disVector.
			if (discuss.liked) {
				comment_dislike(discuss.id, index);
			} else {
				comment_like(discuss.id, index);
			}
		}
	};

	private View.OnClickListener zhuanClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int index = Integer.parseInt(view.getTag().toString());
			Discuss discuss = disVector.get(index);
			// The "%s" slot receives the coloured "@name" prefix, and the comment text follows it.
			String format = "%s" + discuss.msg;
			String atName = "@" + discuss.realname + "\u5f8b\u5e08\t";
			SpannableStringBuilder builder = AndroidUtil.setParamStringWithSizeAndColor(format, LectureSetActivity.this, -1,
					getResources().getColor(R.color.color_lec_resend_blue), atName);
			showLectureResendDialog(builder, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelLectureResendDialog();
					LectureResendDialog resendDialog = LectureSetActivity.this.resendDialog;
					if (resendDialog != null) {
						int shareInteger = resendDialog.getShareInteger();
						String sendTxt = LectureSetActivity.this.resendDialog.getSendTxt().toString();
						// Share codes 0 to 2 go to setShareFunction with trimmed text. Codes 3, 4
						// and 10 post the untrimmed text as a review, and any other value does
						// nothing.
						if (shareInteger == 0) {
							setShareFunction(shareInteger, sendTxt.trim());
						} else if (shareInteger == 1) {
							setShareFunction(shareInteger, sendTxt.trim());
						} else if (shareInteger == 2) {
							setShareFunction(shareInteger, sendTxt.trim());
						} else if (shareInteger == 3 || shareInteger == 4 || shareInteger == 10) {
							review_submit(sendTxt);
						}
					}
				}
			});
		}
	};

	private View.OnClickListener dianQunClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(LectureSetActivity.this,
					DianGroupActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener courseQunClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				jumpToCourseQunFunction();
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						get_detail(8);
					}
				});
			}
		}
	};

	private View.OnClickListener replyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(LectureSetActivity.this,
					ReplyActivity.class);

			intent.putExtra("CID", cLecture.id);
			startActivity(intent);
		}
	};

	private String oldText = null;
	private int beforeChangedCursorIndex = 0;

	// 输入超过30个字时恢复原文本
	private TextWatcher editWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			// The limit is a count above 30 from AndroidUtil.isChineseAndNumber. Calling setText
			// here re-enters this watcher, but oldText was captured before the edit, so the
			// restore is normally accepted without triggering again.
			if (30.0 - AndroidUtil.isChineseAndNumber(editable.toString(), false) < 0.0) {
				popDisInputEditText.setText(oldText);
				if (beforeChangedCursorIndex >= 0
						&& beforeChangedCursorIndex <= popDisInputEditText.getText().length()) {
					popDisInputEditText.setSelection(beforeChangedCursorIndex);
				}
				showToast(R.string.lecture_lec_talk_failed_30);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			oldText = s.toString();
			// Stores the selection end minus one, so a cursor at the start yields -1.
			// afterTextChanged only restores the selection when this index lies within the
			// restored text.
			beforeChangedCursorIndex = popDisInputEditText.getSelectionEnd() - 1;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	private Map<String, String> headers = new HashMap<String, String>();

	private TimerTask task = null;// 定时器
	private Timer timer = null;

	// 120 * 1000 = 120000 and 10 * 1000 = 10000.
	private long popShowTime = 120 * 1000;
	private long popShowPeriod = 10 * 1000;
	private boolean needCheck = false;
	private String monitorChatId = "";
	private String userid1 = "";
	private String id = "";
	private int funcsCode = -1;
	private int timingFuncsCode = -1;
	private String monitor_cw_id = "";
	private int monitor_view_id = -1;
	private Boolean isFromBackground = Boolean.FALSE;
	private List<Monitor> monitorChatData = new ArrayList<Monitor>();

	private BroadcastReceiver myMonitorReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast delivered to this receiver closes the page; its action is not checked.
			LectureSetActivity.this.finish();
		}
	};

	private WebSocketConnector wsConnect = new WebSocketConnector();
	private boolean isNetCanUsed = false;
}
