/*
 * Runs the course screen: a video player, a ViewPager of course tabs, purchase and recharge
 * dialogs, attachment downloads, a discussion popup with sharing, playback-time reporting and a
 * WebSocket monitor channel. Network callbacks run off the main thread and pass results to the
 * handler field as Message codes. The handler then calls the matching onDataReadyFor... method on
 * the main thread. Most methods share the course in cLecture, the balance in user_cash and the
 * selected indexes cware_tag and viewTag. onCreate runs connectWs, initInstance, initUI and
 * initMonitorView in that order. Every onResume reloads the course through get_detail(-1).
 */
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
import android.app.Dialog;
import android.content.res.Resources;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import app.api.CartManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;
import com.dj.zfwx.client.view.monitor.MonitorHintMessageDialog;
import com.dj.zfwx.client.view.monitor.MonitorPunishDialog;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.res.Configuration;
import app.api.CoursesManager;
import com.google.gson.Gson;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONArray;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import app.api.OfflineManager;
import com.dj.zfwx.client.util.Debug;
import com.dj.zfwx.client.view.LoadMoreView;
import android.graphics.BitmapFactory;
import android.widget.Button;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import app.api.AuthManager;
import android.text.Html;
import android.text.TextUtils;
import android.os.Bundle;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.pm.ActivityInfo;
import android.text.SpannableString;
import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import java.io.ByteArrayOutputStream;
import com.dj.zfwx.client.bean.Exams;
import com.dj.zfwx.client.view.monitor.MonitorChatAdapter;
import app.api.UserApi;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import com.dj.zfwx.client.activity.dianvideo.DianVideoDialogFragment;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import app.callback.ApiClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import org.apache.http.Header;
import android.app.Service;
import android.os.Parcelable;
import android.view.WindowManager;
import androidx.viewpager.widget.PagerAdapter;
import com.dj.zfwx.client.util.videoview.FileDownloadHelper;

/**
 * Implements ScrollBottomListener so the PPT scroll view can call scrollBottom when the user
 * reaches its end, which pages in more templates. Many fields are set by one callback and read by
 * another, so the order in which network replies arrive decides what most methods see.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener {
	// The course on screen. It comes from the COURSE intent extra or from saved state, and is null
	// when the screen is opened by id. Each successful get_detail replaces it with a new Course
	// built from the reply, so listeners read it at click time rather than holding the old object.
	private Course cLecture;
	// Created only in showDianbiDialog. buySureClickListener dismisses it before buying, so that
	// listener relies on showDianbiDialog having run first.
	LectureSetPayDialogDianbi dianbiDialog;
	// True when the intent carried ISFROMEID. get_detail then takes the id from lectureId, because
	// cLecture is not loaded yet.
	private boolean isFromId;
	// One of these three flags is set just before a payment started with request code 1414.
	// onActivityResult tests isfromPPTpay, then isfromPPTlecpay, then isfromTempletpay, clears the
	// first one it finds and picks the follow-up. The follow-up is one of three: download the
	// handout, reload the balance and retry the related-course purchase, or download the template.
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
	// Course id, name and price of the related handout row clicked last, copied in
	// PPTRelatedbuyClickListener. buy_pptLec buys this course, and user-info case 9 shows its
	// confirm dialog.
	private Long related_course_id;
	private String related_course_name;
	private double related_course_price;
	private RelativeLayout templetRelativeLayout;
	// Account balance as a decimal string, set by user_detail. Purchase paths parse it with
	// Double.parseDouble, so it stays null until the first user_detail reply and those paths bail
	// out or throw before then.
	private String user_cash;
	// Code passed to GrayLevelHelper.isVoiceV1. buyClickListener does nothing for a logged-in user
	// unless that check returns true.
	private String mCourseV1GrayCode = "90007";
	public final int NET_REQUEST_CODE_GOOGS_LIST_FORFIRST = 1;

	// Copy of cLecture.items, handed by reference to LectureAdapter and LectureCategoryAdapter.
	// get_detail refills it in place with clear and add, so both adapters keep seeing the same
	// list object.
	private List<Courseware> cwareList = new ArrayList<Courseware>();// 课件集合
	// Pager pages in tab order, built by setViewPager. initSubViews and instantiateItem index into
	// it by page position.
	private ArrayList<View> views = new ArrayList<View>();
	// Index of the selected tab page, with 0 for the catalogue. It drives the tab colors in
	// setTextViewChangeColor and decides which adapters onDataReadyForDetailOfLecture refreshes.
	private int viewTag = 0;
	// Index into cLecture.items of the courseware being played, or -1. timing,
	// onDataReadyForRefreshByTime and listenerCourseFunction read it; the first two check it
	// against the list size before use.
	private int cware_tag = -1;
	private boolean isTopCourseTextClick = false;
	private boolean isPlayVideo = false;
	private boolean isClickChangeVideo = false;
	private String videoView_url = null;
	// Which popup the floating icon reopens: 0 for the catalogue, 1 for the discussion, and any
	// other value for the catalogue. showWindowForCategory and showWindowForDisscuss set it.
	private int popTag = -1;
	private int courseOrder = -1;
	private int studyState = -1;
	// Courseware index delivered by study_continue through message 1420. User-info case 4 passes
	// it to buyLectureSuccessClickListener so study resumes at that item.
	private int continueTag = -1;
	private int errorCount = 0;
	private long errorTime = -1L;
	// Renewal price from get_param, truncated to an int, or -1 until that reply arrives.
	// listenerClickListener compares the balance with it.
	private int coursePrece = -1;
	// Courseware picked in the exam dialog. Set just before test runs, and read by jumpToExam when
	// the exam check succeeds.
	private String itemsCousewareId = "";
	private String itemsCousewareName = "";
	// From the IFCOMPLETE extra and used only in classroom mode. A value of 1 hides the sign-up,
	// share and buy views; 0 makes the group button ask the user to sign up first.
	private int ifcomplete = 0;
	private boolean isPopWindowShowForCategory = false;
	private boolean isPopWindowShowForDiscuss = false;
	// Share target for the discussion popup input. Values 0, 1 and 2 go to setShareFunction; any
	// other value, including the initial 10, posts the text to the course group.
	private int sharePopImgTag = 10;
	// Discussion entries shown by the popup adapter. get_review refills it with at most five
	// entries, and like toggles address entries by their position in it.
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
	// Handouts of this course, copied from cLecture.atta by the study-detail reply and shown on
	// the PPT page.
	private List<PPT> PPTList = new ArrayList<PPT>();
	// 下载需要的内容
	private String atta_name = null;
	// Path and name of the attachment chosen by the last handout or template click. The click sets
	// both and judgeFiletype reads the path. The download thread and the post-payment download in
	// onActivityResult read them later, so a second click before those finish changes what gets
	// downloaded.
	private String atta_path = null;
	// Handouts that belong to other courses, copied from cLecture.related_atta.
	private List<PPT> PPTRelatedList = new ArrayList<PPT>();
	// Templates on the PPT page. templetData fills this list page by page, and template rows index
	// into it by their tag.
	private List<Templet> templetList = new ArrayList<Templet>();
	// Extension appended to the saved file name. judgeFiletype resets it to .ppt and then picks
	// another from atta_path.
	private String download_filetypeString = ".ppt";
	private LinearLayout tempLoadProgress = null;
	// Next page number of the template list, starting at 1. templetData adds one after each
	// non-empty page, and onActivityResult resets it on a cancelled result.
	private int page = 1;
	private final String COURSE_LECTURE_VIEW = "course";
	/**
	 * 用于页面判断是否需要跳转
	 */
	private final String FROM_WHERE = "where_is_from";
	private int buytype = 0;
	private boolean buyLoginCoursebackFlag = false;
	private boolean buyLoginUserbackFlag = false;

	// Receives every result that network callbacks and worker threads post, and runs the matching
	// method on the main thread. Some senders use hex codes: 0x57c is 1404, 0x583 is 1411, 0x584
	// is 1412, 0x587 is 1415, 0x588 is 1416, 0x589 is 1417 and 0x58c is 1420. Any code not listed
	// falls to default and does nothing.
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Text frame from the monitor WebSocket, posted by onTextMessage in connectWs.
			case 1499:
				handlerWebsocketMessage(msg.obj);
				break;
			// Posted when a timing report fails with a transport error. Shows the no-network
			// dialog.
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
			// Posted by buyZero after a free claim succeeds. It is handled the same way as a paid
			// purchase.
			case 1501:
				onDataReadyForBuy();
				break;
			// Posted by timing for certain server codes. Shows the dialog variant whose confirm
			// leads to logging in again.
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
			// From user_detail (0x57c). The balance is now fresh, and the tag decides which
			// deferred action onDataReadyForGetUserInfo replays.
			case 1404:
				cancelProgressBarDialog();
				int priceTag = msg.obj != null && msg.obj instanceof Integer ? (Integer) msg.obj : -1;
				onDataReadyForGetUserInfo(priceTag);
				break;
			case 1405:
				onDataReadyForAddIntoCart();
				break;
			case 1406:
				onDataReadyForDelete();
				break;
			// From shareSinaWeiBo with tag 0. The shared text is also posted to the course group.
			case 1407:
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
			// 0x589 comes from timing after a report succeeds while isR is true. It copies the new
			// progress into the courseware row.
			case 1417:
				onDataReadyForRefreshByTime();
				break;
			case 1418:
				onDataReadyForGetDisSuccess();
				break;
			case 1419:
				onDataReadyForPushSuccess();
				break;
			// 0x58c comes from study_continue. obj is the index of the courseware to resume.
			case 1420:
				onDataReadyForRemain(msg.obj);
				break;
			case 1421:
				onDataReadyForGetOnlineUsers(msg.obj.toString());
				break;
			case 1422:
				onDataReadyForPostMessageFailed();
				break;
			// Sent every second by the timer that startTimer schedules.
			case 1423:
				checkTimeupForPop();
				break;
			// One page of templates from lecture_templetlist. obj is the parsed JSON reply.
			case 1424:
				templetData(msg.obj);
				break;
			default:
				break;
			}
		}
	};

	// Controls whether a timing report triggers a progress refresh. timing sets it false when the
	// computed progress is zero or less. The report callback sets it back to true after a monitor
	// message with funcsCode 4.
	private boolean isR = true;
	// Progress value that timing computes and that onDataReadyForRefreshByTime writes into the
	// current courseware's cw_passed.
	private int progress_new = 0;

	// Cash purchase of the whole course through WXPayEntryActivity at the discounted price. It
	// uses request code 51, so onActivityResult dismisses cashDialog and, on RESULT_OK, marks the
	// course bought. This relies on showCashDailog having created cashDialog.
	private View.OnClickListener WXPayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(LectureSetActivity.this,
					WXPayEntryActivity.class);
			intent.putExtra("BODY", "" + cLecture.name);
			intent.putExtra("TOTAL", String.valueOf("" + cLecture.disprice));
			intent.putExtra("OID",
					AndroidUtil.createOrderNo(11, null, "" + cLecture.id));
			startActivityForResult(intent, 51);
		}
	};

	// The same purchase as WXPayClickListener but through PayZFBTask, also with request code 51.
	// The task arguments are order number, course name and discounted price, in that order.
	private View.OnClickListener ZFBPayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Log.i("ZFBPayClickListener","cLecture.id:"+cLecture.id+"--cLecture.goodsName:"+cLecture.goodsName+"--cLecture.disprice:"+cLecture.disprice);
			new PayZFBTask(LectureSetActivity.this, 51).execute(new String[] {
					AndroidUtil.createOrderNo(11, null, "" + cLecture.id),
					cLecture.name, "" + cLecture.disprice });
		}
	};

	// Opens the contract detail for a tapped price. The cast to ContractDocument holds because the
	// only adapter this listener is attached to lists ContractDocument items.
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

	// Handles a tap on a course handout row; the row's tag is its index in cLecture.atta. An
	// unbought handout whose atta_isfree is non-zero opens a buy dialog with ZFB and WX buttons,
	// both using request code 1414 and setting isfromPPTpay. Otherwise the handout is downloaded
	// when its file is missing, or passed to openFileExisted when the file exists.
	private View.OnClickListener PPTbuyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final int i = (Integer) view.getTag();
			atta_name = cLecture.atta.get(i).atta_name;
			atta_path = cLecture.atta.get(i).atta_path;
			judgeFiletype();
			File file = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/"
					+ cLecture.atta.get(i).atta_name + download_filetypeString);
			if (cLecture.atta.get(i) != null) {
				if (!cLecture.atta.get(i).atta_isbuy && cLecture.atta.get(i).atta_isfree != 0) {
					SpannableStringBuilder titleBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_ppt_title, new Object[] { cLecture.atta.get(i).atta_name });
					SpannableStringBuilder priceBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
							R.string.lecture_buy_ppt_price, new Object[] { (int) cLecture.atta.get(i).atta_price });
					// Remembers the row so that onActivityResult can switch it to its loading
					// state and download the file once payment returns.
					pptclickRelativeLayout = (RelativeLayout) view;
					showBuyLectureForRechargeDialog(titleBuilder, null, null, null, priceBuilder, null,
							new View.OnClickListener() {
						@Override
						public void onClick(View v) {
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

	// Template rows work like handout rows, with the tag indexing templetList. Templates carry no
	// free flag, so any unbought template opens the buy dialog. A successful payment is handled
	// through isfromTempletpay.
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
					// Kept for onActivityResult, which shows loading on this row and starts the
					// download.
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

	// Handles a tap on a handout that belongs to another course; the tag indexes
	// cLecture.related_atta. If that course is not bought, the user is first asked to buy it. If
	// the course is bought but the handout is not and is not free, the handout buy dialog opens.
	// Otherwise the file is downloaded or opened. The course id, price and name are stored first
	// so later steps can use them.
	private View.OnClickListener PPTRelatedbuyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final int i = (Integer) view.getTag();
			atta_name = cLecture.related_atta.get(i).atta_name;
			atta_path = cLecture.related_atta.get(i).atta_path;
			judgeFiletype();
			File file = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/"
					+ cLecture.related_atta.get(i).atta_name + download_filetypeString);
			related_course_id = cLecture.related_atta.get(i).course_id;
			related_course_price = cLecture.related_atta.get(i).course_price;
			related_course_name = cLecture.related_atta.get(i).course_name;
			if (cLecture.related_atta.get(i) != null) {
				if (!cLecture.related_atta.get(i).course_isbuy) {
					// 讲义所属网课未购买，需先购买网课
					pptRelatedclickRelativeLayout = (RelativeLayout) view;
					// Second step for an unbought related course. With enough balance, a confirm
					// dialog leads to buy_pptLec. Otherwise a recharge dialog asks for the
					// shortfall, with a VIP option as its last button.
					View.OnClickListener buyCourseFirstListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							if (Double.parseDouble(user_cash) >= cLecture.related_atta.get(i).course_price) {
								SpannableStringBuilder titleBuilder = new SpannableStringBuilder(String.format(
										"\u9009\u300a" + related_course_name + "\u300b"));
								SpannableStringBuilder priceBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
										R.string.lecture_buy_price, new Object[] { related_course_price });
								SpannableStringBuilder cashBuilder = AndroidUtil.setParamString("", LectureSetActivity.this,
										R.string.lecture_buy_mycash, new Object[] { user_cash });
								showPPTbuyLecBtnDialog(titleBuilder, null, priceBuilder, cashBuilder,
										"\u786e\u5b9a\u9009\u8bfe", buyPPTlecSureClickListener);
							} else {
								// Worked example: a course price of 50 and a balance of 32.5 leave
								// 17.5. That difference goes through formatDoubleToTwo and is
								// rounded up to a recharge of 18.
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
										// Marks the payment as a recharge for the related course.
										// After RESULT_OK, onActivityResult calls user_detail(11),
										// which reloads the balance and then retries buy_pptLec.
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
					// The course is owned, so only the handout itself still needs paying for,
					// through the same dialog as course handouts.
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

	// Confirm button for buying the related course. It closes the dialog and buys from the current
	// balance.
	private View.OnClickListener buyPPTlecSureClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			cancelSureBtnDialog();
			buy_pptLec(false);
		}
	};

	// VIP option in recharge dialogs. It closes the dialog, then clicks the back button, which
	// finishes this screen. It opens CourseMainActivity on bottom tab 0 and broadcasts
	// 'course_lecture_msg' with the course. For logged-in users the broadcast is sent only for an
	// unbought course and also carries the price.
	private View.OnClickListener vipClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			cancelBuyLectureForRechargeDialog();
			if (MyApplication.getInstance().isLogin()) {
				backBtn.performClick();
				CourseMainActivity.bottomIndex = 0;
				Intent intent = new Intent(LectureSetActivity.this, CourseMainActivity.class);
				intent.putExtra("BOTTOMINDEX", 0);
				intent.addFlags(67108864);
				intent.addFlags(536870912);
				startActivity(intent);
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

	// Opens VIPChooseActivity with request code 1423. On RESULT_OK, onActivityResult keeps the
	// returned VIPTYPE and calls user_detail(9), which shows the confirm dialog for the related
	// course.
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

	// Back and title clicks end the screen; isDestory marks it as finishing.
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			isDestory = true;
			finish();
			System.gc();
		}
	};

	// Buy button for the whole course. Guests get the login dialog, and after login the course
	// reloads twice, with type 7 and then 1. Logged-in users go on only when the gray check
	// passes. pay_type 0 opens the balance dialog for an unbought course; any other pay_type opens
	// the shared cash pay dialog. A bought course only shows a toast.
	private View.OnClickListener buyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (MyApplication.getInstance().isLogin()) {
				if (GrayLevelHelper.isVoiceV1(mCourseV1GrayCode)) {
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
						// The pay dialog reads goodsName, so it is filled from the course name
						// first.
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
						get_detail(7);
						get_detail(1);
					}
				});
			}
		}
	};

	// Balance dialog confirm. getCourseByCash either buys at once or asks for a recharge.
	private View.OnClickListener buySureClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dianbiDialog.dismiss();
			getCourseByCash();
		}
	};

	// Catalogue row tap; the tag is the courseware index. If the courseware has days left it is
	// played. Otherwise the user is offered a renewal at coursePrece, paid from the balance when
	// that is enough or after recharging the shortfall. Any exception, such as an unparsable tag
	// or a null balance, is caught and printed, and the tap then does nothing.
	private View.OnClickListener listenerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (popupWindowForCategory != null) {
				popupWindowForCategory.dismiss();
			}
			try {
				final int tag = Integer.parseInt(view.getTag().toString());
				final Courseware courseware = cLecture.items.get(tag);
				// A non-zero dayRemaining means the courseware can still be watched. The code
				// unlocks the player, tells the monitor server which courseware is open and
				// fetches its media URL. The index is kept in monitor_view_id and the id in
				// monitor_cw_id.
				if (Double.parseDouble(courseware.dayRemaining) != 0.0) {
					monitor_cw_id = courseware.cw_id;
					mVideoView.setEnabled(true);
					mVideoView.setControlsLocked(false);
					if (wsConnect.isConnected()) {
						sendUserName(monitor_cw_id);
					}
					cw_m_url(courseware.cw_id, tag);
					monitor_view_id = tag;
					return;
				}
				// With enough balance, the renewal is confirmed in a dialog and study_continue
				// carries it out.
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
				// Worked example: a renewal price of 20 and a balance of 7.5 leave 12.5, so the
				// recharge is 13.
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

	// Tab header tap; the tag is the page index. isTopCourseTextClick tells onPageSelected that
	// viewTag was already set here, so it must not step it again. The flag also blocks another tab
	// tap until that page change arrives.
	private View.OnClickListener bomTxtClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				int index = Integer.parseInt(view.getTag().toString());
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

	// Toggles the like on a discussion entry. The tag is its index in disVector, and the entry's
	// liked field decides between like and unlike.
	private View.OnClickListener zanClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int index = Integer.parseInt(view.getTag().toString());
			Discuss discuss = disVector.get(index);
			if (discuss.liked) {
				comment_dislike(discuss.id, index);
			} else {
				comment_like(discuss.id, index);
			}
		}
	};

	// Forwards a discussion entry. The text starts with a colored '@' mention of the author,
	// followed by the message. The resend dialog returns a share target: 0 to 2 go to
	// setShareFunction, and 3, 4 and 10 post to the course group. Other values do nothing.
	private View.OnClickListener zhuanClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int index = Integer.parseInt(view.getTag().toString());
			Discuss discuss = disVector.get(index);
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

	// Course group tap. Guests log in first, and the reload with type 8 then clicks the group view
	// again.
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

	// Opens ReplyActivity for this course id.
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
		// beforeTextChanged has already stored the old text and a cursor index. When
		// AndroidUtil.isChineseAndNumber measures the new text as more than 30, the old text is
		// put back. That triggers this watcher again, but the restored text is within the limit,
		// so it stops there. The cursor is restored only if the stored index fits the restored
		// text.
		@Override
		public void afterTextChanged(Editable editable) {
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
			// The stored index is one less than the selection end before the edit; for a cursor at
			// the end of 'abc' it is 2.
			oldText = s.toString();
			beforeChangedCursorIndex = popDisInputEditText.getSelectionEnd() - 1;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	// Request headers for playback. listenerCourseFunction adds a cookie with the access token
	// before each play.
	private Map<String, String> headers = new HashMap<String, String>();

	// Timer started by startTimer that posts message 1423 every second. It is reused while set and
	// cancelled only in onDestroy.
	private TimerTask task = null;// 定时器
	private Timer timer = null;
	private PhoneStateListener phoneStateListener;

	// Playback time before the profile banner may appear: 120000 ms, which is two minutes.
	// popShowPeriod below keeps the banner visible for 10 seconds.
	private long popShowTime = 120 * 1000;
	private long popShowPeriod = 10 * 1000;
	// Set by startTimer when the user's profile lacks a name, organisation, verified mobile or
	// email. Cleared when the banner is shown, so the banner appears at most once per startTimer
	// call.
	private boolean needCheck = false;
	private String monitorChatId = "";
	// Sender id and message id of the last monitor message. createMessage addresses replies to
	// them.
	private String userid1 = "";
	private String id = "";
	// funcsCode of the last monitor message, which chooses the dialog. timingFuncsCode is a copy
	// that the timing callback reads and resets to -1 after acting on the value 4.
	private int funcsCode = -1;
	private int timingFuncsCode = -1;
	// Courseware id and index of the last catalogue play, sent to the monitor server by
	// sendUserName.
	private String monitor_cw_id = "";
	private int monitor_view_id = -1;
	private Boolean isFromBackground = Boolean.FALSE;
	// Chat history shared with MonitorChatAdapter. Incoming messages and the user's replies are
	// both appended to it.
	private List<Monitor> monitorChatData = new ArrayList<Monitor>();

	// Registered for the shutdown broadcast in initMonitorBroadCastReceiver; it finishes the
	// screen.
	private BroadcastReceiver myMonitorReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LectureSetActivity.this.finish();
		}
	};

	// Monitor connection, opened in onCreate by connectWs and closed in onDestroy.
	private WebSocketConnector wsConnect = new WebSocketConnector();
	// Set by the player's network listener: true on Wi-Fi or mobile data, false when the network
	// is lost. popDiaglog reads it to decide whether its dialog can close and playback resume.
	private boolean isNetCanUsed = false;
	private RelativeLayout popRel, monitor_rl;	

	// Media URL of the chosen courseware, set by cw_m_url. listenerCourseFunction rewrites it
	// before playing.
	private String mPath;
	
	// startTime is set when playback starts. checkTimeupForPop compares the current time with it.
	private long startTime, currentTime;

	
	// Monitor dialogs. Each is built on first use and then shown again rather than rebuilt.
	private Dialog messageDialog,redDialog,yellowDialog,warnDialog;

    // Pauses playback when the phone rings. createPhoneListener registers it for call-state
    // changes and cancelPhoneListener removes it.
    class myPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    mVideoView.pauseVideo();
                    break;

                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }


    }

	// Adds the course to the cart; an empty id does nothing. A reply without ret reads as 0, which
	// counts as success and posts 1405; that shows a toast and reloads. Other ret values send
	// 10002, and transport errors send 10001, to the handler from getHandle().
	private void add_cart() {

		String access_token = MyApplication.getInstance().getAccess_token();

		// Add course to cart
		String id = cLecture.id;

		if (id != null && id.length() > 0) {
			showProgressBarDialog(R.id.lecture_view_all);

			CartManager cartMgr = new CartManager();
			cartMgr.addToCart(id, access_token, new ResponseCallback() {

				@Override
				public void handleError(int errorCode) {
					Log.e("LectureSetActivity", "\t Error code: " + errorCode);
					getHandle().sendEmptyMessage(10001);
				}

				@Override
				public void handleResponse(JSONObject jsonObject) {
					
					if (jsonObject == null) return;
					
					int ret = jsonObject.optInt("ret", 0);
					String msg = jsonObject.optString("msg", "");
					setFailedMessage(ret, msg);
					
					if (ret == 0) {
						Log.i("LectureSetActivity", "\t start to parse jdata");
						try {
							handler.sendEmptyMessage(1405);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i("LectureSetActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

			}, false);
		}
	}

	// Buys the course from the balance with a quantity of 1. With isCache true, a successful reply
	// is also saved under 'v3/cart/buy.json'. Success posts 1402, which marks the course bought.
	private void buy(final boolean isCache) {
		String access_token = MyApplication.getInstance().getAccess_token();

		showProgressBarDialog(R.id.lecture_view_all);

		CartManager cartMgr = new CartManager();
		//number	1
		cartMgr.buyCart(cLecture.id, 1, access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				if (jsonObject == null) return;
				
				int ret = jsonObject.optInt("ret", 0);
				String msg = jsonObject.optString("msg", "");
				setFailedMessage(ret, msg);
				
				// cache the json data.
				if (jsonObject.length() > 0 && ret == 0 && isCache) {
					JsonCache.save("v3/cart/buy.json", jsonObject);
				}
				
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						handler.sendEmptyMessage(1402);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		}, isCache);

	}

	
	// Claims the course for free; it is called from the cash dialog's zero-price button. This
	// endpoint reports success as code 100 rather than ret 0, and a reply without a code counts as
	// success. Success posts 1501, and errors are ignored.
	private void buyZero() {
		CartManager cartMgr = new CartManager();
		cartMgr.buyFreeCourse(cLecture.id, new ResponseCallback() {

			@Override
			public void handleError(int e) {
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				if (jsonObject == null) return;
				
				int code = jsonObject.optInt("code", 100);
				String msg = jsonObject.optString("msg", "");
				setFailedMessage(code, msg);
				
				if (code == 100) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						Message msg2 = new Message();
						msg2.what = 1501;
						msg2.obj = 1;
						handler.sendMessage(msg2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
				}
			}

		});

	}
	
	
	// Buys the related course whose handout the user wants. A balance below related_course_price
	// only shows a toast. On success a dialog offers two paths. The first reloads with type 10,
	// which ends by tapping the handout row again so the handout purchase continues. The second
	// switches cLecture.id to the related course and reloads it.
	private void buy_pptLec(final boolean isCache) {
		String access_token = MyApplication.getInstance().getAccess_token();

		if (Double.parseDouble(user_cash)<related_course_price) {
			showToast("点币不足！");
		}else{

		CartManager cartMgr = new CartManager();
		//number	1
		cartMgr.buyCart(related_course_id.toString(), 1, access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				if (jsonObject == null) return;
				
				int ret = jsonObject.optInt("ret", 0);
				String msg = jsonObject.optString("msg", "");
				setFailedMessage(ret, msg);
				
				// cache the json data.
				if (jsonObject.length() > 0 && ret == 0 && isCache) {
					JsonCache.save("v3/cart/buy.json", jsonObject);
				}
				
				if (ret == 0) {
					View.OnClickListener sure_btn_lt = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							get_detail(10);
						} 
					};
					View.OnClickListener can_btn_lt = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							// Changing the id makes get_detail load the related course instead of
							// this one.
							cLecture.id=related_course_id.toString();
							get_detail(-1);
						}
					};
					showPPTbuyLecDoneDialog("选购网课成功！", "购买讲义","去听课", sure_btn_lt, can_btn_lt);
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		}, isCache);
		}
	}
	
	// Stops the listener that createPhoneListener registered; failures are ignored.
	private void cancelPhoneListener() {
		try {
			TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		} catch (Exception e) {

		}
	}
	// Runs every second through message 1423. Worked example: with popShowTime at 120000, the
	// check first passes on the tick after 120 s of playback. It shows the banner, clears
	// needCheck and hides the banner 10 s later.
	private void checkTimeupForPop(){
		currentTime = System.currentTimeMillis();
		if ( ((currentTime-startTime)>popShowTime)&&needCheck) {
			needCheck = false;
			popRel.setVisibility(View.VISIBLE);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					popRel.setVisibility(View.GONE);
				}
			}, popShowPeriod);
		}		
	}
	
	// Exam picker with one button per courseware, each capturing that courseware's id and name.
	// Choosing one stores them for jumpToExam and runs test. With no courseware, nothing is shown.
	private void clickExamLayoutFunction() {
		Log.i("LectureSetActivity", "testOnClickListener onClick!");

		if (cLecture.items.size() > 0) {

			cancelExamDialog();

			View.OnClickListener[] oclBtns = new View.OnClickListener[cLecture.items
					.size()];
			String[] items = new String[cLecture.items.size()];
			for (int i = 0; i < items.length; i++) {
				final String id = cLecture.items.get(i).cw_id;
				items[i] = cLecture.items.get(i).cw_name;
				final String name = items[i];

				oclBtns[i] = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelExamDialog();
						showProgressBarDialog(R.id.lecture_view_all);
						itemsCousewareId=id;
						itemsCousewareName=name;
						test(id);
					}
				};
			}

			View.OnClickListener cancelClicked = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelExamDialog();
				}
			};
			Resources resources = getResources();
			showExamDialog(resources.getString(R.string.lecture_wanttest), items,
					cancelClicked, oclBtns, false);
		}
	}
	
	// Builds a reply for the monitor channel. It first adds the reply to monitorChatData so the
	// chat shows it. It then returns JSON with userid2 set to the last sender and replyId set to
	// the last message id, so the reply goes to whoever wrote last. funcsCode is copied from the
	// last message.
	private String createMessage(String msg) {
		JSONObject object = new JSONObject();
		long createTime = System.currentTimeMillis();
		Monitor monitor = new Monitor(MyApplication.getInstance()
				.getLoginNameAndPwd()[0], userid1,
				msg, "1", funcsCode, 1,
				1, id, createTime);
		
		
		monitorChatData.add(monitor);
		
		
		try {
			object.put("userid1", monitor.getUserid1());
			object.put("userid2", userid1);
			object.put("msg", msg);
			object.put("replyId", id);
			object.put("status", 1);
			object.put("readStatus", 1);
			object.put("funcsCode", funcsCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
	// Shows the monitor dialog for funcsCode. Code 0 is a question: an open chat panel just
	// refreshes; otherwise the player leaves full screen and the message dialog appears, whose
	// reply button opens the panel. Code 4 stops and locks playback, and codes 5 and 6 pause it.
	// Those three leave full screen, refresh an open panel and show their own dialog. Other codes
	// do nothing.
	private void createDifferentDialogByfuncode() {
		switch (funcsCode) {
		case 0:
			// 未回复提问
			if(monitor_rl.getVisibility() == View.VISIBLE){
				updateMonitorChatView();
			}else{
				exitFullScreen();
				if(messageDialog == null){
					messageDialog = new MonitorHintMessageDialog.Builder(this)
					.setPositiveButton("回复", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							monitor_rl.setVisibility(View.VISIBLE);
							updateMonitorChatView();
						}
					}).create();
					messageDialog.show();
				}else if(!messageDialog.isShowing()){
					messageDialog.show();
				}
			}
		
			
			break;
		case 4:
			// 警告1(红色)
			exitFullScreen();
			// Unlike codes 5 and 6, this resets and locks the player and reloads the course.
			monitorStopPlayer();
			if(monitor_rl.getVisibility() == View.VISIBLE){
				updateMonitorChatView();
			}
			if(redDialog == null){
				redDialog = new MonitorPunishDialog.Builder(this).setText(
						getString(R.string.monitor_punish_red),
						getResources().getColor(R.color.monitor_warn),
						getResources().getColor(R.color.monitor_red_hint))
						.setOutBackground(R.drawable.monitor_punish_red_out)
						.setInBackground(R.drawable.monitor_punish_red_in)
						.setPositiveButton(
								getResources().getString(R.string.monitor_look),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										monitor_rl.setVisibility(View.VISIBLE);
										updateMonitorChatView();
									}
								}).create();
				redDialog.show();
			}else if(!redDialog.isShowing()){
				redDialog.show();
			}
			
			
			break;
		case 5:
			// 警告2(黄色)
			exitFullScreen();
			monitorPausePlayer();
			if(monitor_rl.getVisibility() == View.VISIBLE){
				updateMonitorChatView();
			}
			if(yellowDialog == null){
				yellowDialog = new MonitorPunishDialog.Builder(this).setText(
						getString(R.string.monitor_punish_yellow),
						getResources().getColor(R.color.monitor_yellow),
						getResources().getColor(R.color.monitor_yellow_hint))
						.setOutBackground(
								R.drawable.monitor_punish_yellow_out)
						.setInBackground(
								R.drawable.monitor_punish_yellow_in)
						.setPositiveButton(
								getResources().getString(R.string.monitor_look),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										monitor_rl.setVisibility(View.VISIBLE);
										updateMonitorChatView();
									}
								}).create();
				yellowDialog.show();
			}else if(!yellowDialog.isShowing()){
				yellowDialog.show();
			}
			
			
			break;
		case 6:
			// 警告
			exitFullScreen();
			monitorPausePlayer();
			if(monitor_rl.getVisibility() == View.VISIBLE){
				updateMonitorChatView();
			}
			if(warnDialog == null){
				warnDialog = new MonitorPunishDialog.Builder(this).setText(
						getString(R.string.monitor_punish_warn),
						getResources().getColor(R.color.monitor_warn),
						getResources().getColor(R.color.monitor_warn_hint))
						.setOutBackground(R.drawable.monitor_punish_warn_out)
						.setInBackground(R.drawable.monitor_punish_warn_in)
						.setPositiveButton(
								getResources().getString(R.string.monitor_look),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										monitor_rl.setVisibility(View.VISIBLE);
										updateMonitorChatView();
									}
								}).create();
				warnDialog.show();
			}else if(!warnDialog.isShowing()){
				warnDialog.show();
			}
			
			
			break;
		default:
			break;
		}
	}
	// Fetches the media URL for a courseware. On ret 0, a type of 0 or 1 fills failMsg from a
	// string resource with the reply's value, and mPath takes 'mp4_url'. Then 1413 is posted with
	// the courseware index so onDataReadyForClickLectureOfPlay can decide how to start.
	private void cw_m_url(String cw_id, final int courseTag) {
		
		showProgressBarDialog(R.id.lecture_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		StudyManager studyMgr = new StudyManager();
		studyMgr.getCwMediaUrl(cw_id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				if (jsonObject == null) return;
				
				int ret = jsonObject.optInt("ret", 0);
				try {
					setFailedMessage(ret, jsonObject.optString("msg", ""));
					if (ret == 0) {
						Log.i("LectureSetActivity", "\t  cw_m_url start to parse jdata = " + ret);
						if (jsonObject.optInt("type")==0) {
							failMsg=String.format(getResources().getString(R.string.lecture_notimeforplay), jsonObject.opt("value"));
						}else if (jsonObject.optInt("type")==1) {
							failMsg=String.format(getResources().getString(R.string.lecture_nodayforplay), jsonObject.opt("value"));
						}
						mPath=jsonObject.optString("mp4_url");
						Message msg = new Message();
						msg.what = 1413;
						msg.obj = courseTag;
						handler.sendMessage(msg);
						
					} else {

						getHandle().sendEmptyMessage(10002);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, false);
	}
	
	// Removes the course from the cart; success posts 1406.
	private void delete() {
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.lecture_view_all);
		CartManager cartMgr = new CartManager();

		cartMgr.deleteCourseFromCart(cLecture.id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
				
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				
				if (jsonObject == null) return;
				
				int ret = jsonObject.optInt("ret", 0);
				String msg = jsonObject.optString("msg", "");
				setFailedMessage(ret, msg);
				
				if (ret == 0) {
						Log.i("LectureSetActivity", "\t start to parse jdata");
						try {
							handler.sendEmptyMessage(1406);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i("LectureSetActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
		
			}

		}, false);
	}
	
	// Registers myPhoneStateListener for call-state changes and keeps it in phoneStateListener so
	// it can be removed later. Failures are ignored.
	private void createPhoneListener() {
		try {
			TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			PhoneStateListener pdl = new myPhoneStateListener();
			phoneStateListener = pdl;

			tMgr.listen(pdl, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {

		}
	}
	 
	// Sends the discussion popup text. Blank input only shows a toast. Otherwise the keyboard is
	// hidden and sharePopImgTag decides the target: 0 to 2 share the trimmed text, and any other
	// value posts the untrimmed text to the group.
	private void disInputFunctionForPop() {
		if (popDisInputEditText.getText().toString().trim().length() > 0) {
			AndroidUtil.hideSoftInput(popDisInputEditText);
			if (sharePopImgTag == 0) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			}else if (sharePopImgTag==1) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			}else if (sharePopImgTag==2) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			}else {
				review_submit(popDisInputEditText.getText().toString());
			}
		} else {
			showToast(R.string.lecture_lec_talk_failed);
		}
	}
	// True for a course the user owns or studies. In that mode the pager gets four pages and the
	// purchase bar is hidden. It comes from the intent or saved state, and is also set once the
	// detail shows the course is bought.
	private boolean isFromStudyView;

	// Course id from the LECTUREID extra, used while cLecture is not loaded.
	private String lectureId;

	// Contract lists from the study-detail reply: aboutGoods fills the related list and
	// commendGoods the recommended one. contracttemplist shows one of them at a time.
	private List<ContractDocument> mrelativeContractItems = new ArrayList<ContractDocument>();
	private List<ContractDocument> mrecommendContractItems = new ArrayList<ContractDocument>();

	// 返回值：1002 文件已存在，1003 未创建文件或下载失败，其余情况 1001
	private int downfile(String strUrl, String filePathUrl, String fileName) {
		// fileName is joined to filePathUrl, and the canonical path must stay inside that folder.
		// Worked example: folder /sd/dl/ with name '../x.ppt' resolves to /sd/x.ppt, which does
		// not start with '/sd/dl/'. So 1003 is returned before any request is made.
		File targetFile = new File(filePathUrl + fileName);
		try {
			String basePath = new File(filePathUrl).getCanonicalPath();
			if (!targetFile.getCanonicalPath().startsWith(basePath + File.separator)) {
				return 1003;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 1003;
		}
		// A file that already exists is not fetched again.
		if (targetFile.exists()) {
			return 1002;
		}
		URL url;
		InputStream ins = null;
		OutputStream out = null;
		File temp= null;
		try {
			url = new URL(strUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			ins = urlConnection.getInputStream();
			try {
				// Creates the folder when it is missing, then copies the response into the file in
				// 4 KB chunks.
				temp= new File(filePathUrl);
				if (!temp.exists()) {
					temp.mkdirs();
				}
				temp= new File(filePathUrl + fileName);
				temp.createNewFile();
				out = new FileOutputStream(temp);
				byte[] buffer = new byte[4 * 1024];// 每次存取的字节数
				int len = 0;
				while ((len = ins.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure while writing, the partial file is deleted so a later tap does
				// not take it for a finished download.
				new File(filePathUrl + fileName).delete();
				return 1003;
			} finally {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ins.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				urlConnection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 1003;
		}
		// temp is set once the stream has opened, so a completed copy returns 1001.
		if (temp == null) {
			return 1003;
		} else {
			return 1001;
		}
	}

	// Starts a download for row v. It hides the row's label and icon, shows its spinner, and runs
	// downfile on a new thread with the current atta_path and atta_name. The result code is posted
	// as the message type with the row as obj. onDataReadyForDownload then restores the row on the
	// main thread.
	private void downloadIfPayed(View v) {
		v.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
		v.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
		v.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);

		new Thread() {
			@Override
			public void run() {

				int resopnse = downfile(ApiClient.toServer("https://downloads.example" + atta_path), Environment.getExternalStorageDirectory()
						+ "/courseapp/download/", atta_name + download_filetypeString);
				Message msg = new Message();
				msg.what = resopnse;
				msg.obj = v;
				handler.sendMessage(msg);

			}
		}.start();
	}

	// Turns the player back to portrait when the screen is not in portrait.
	private void exitFullScreen() {
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			mVideoView.toggleOrientation();
		}
	}

	/**
	 * 根据用户账户余额判断是直接支付还是充值付款
	 */
	private void getCourseByCash() {
		// A missing balance or course, or a negative price, ends the screen with a toast. A
		// balance that does not parse does the same below.
		if (user_cash == null || cLecture == null || cLecture.price < 0) {
			showToast("请重新购买！");
			finish();
			return;
		}
		boolean isConfigErr = false;
		double mycash = 0;
		try {
			mycash = Double.parseDouble(user_cash);
		} catch (Exception e) {
			isConfigErr = true;
			e.printStackTrace();
		} finally {
			if (isConfigErr) {
				showToast("请重新购买！");
				finish();
				return;
			}
		}
		// Worked example: a price of 30 and a balance of 12.4 leave 17.6, rounded up to a recharge
		// of 18. The recharge buttons use request code 1414 with no pay flag set, so
		// onActivityResult shows a toast and reloads the balance.
		if (mycash < cLecture.price) {
			String account = String.valueOf((int) Math.ceil(Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(cLecture.price - mycash)))));

			// ---------------------- 数据源组装
			// ----------------------
			SpannableStringBuilder title = AndroidUtil.setParamString("", LectureSetActivity.this,
					R.string.lecture_buy_title, new Object[] { "《" + cLecture.name + "》" });// 标题
			SpannableStringBuilder price = AndroidUtil.setParamString("", LectureSetActivity.this,
					R.string.lecture_buy_price, new Object[] { cLecture.price });// 声明课件价格
			SpannableStringBuilder cash = new SpannableStringBuilder(String.format(getResources().getString(
					R.string.lecture_buy_mycash), user_cash));// 我的余额为：
			SpannableStringBuilder recharge = AndroidUtil.setParamString("", LectureSetActivity.this,
					R.string.lecture_buy_sheng_3, new Object[] { account });// 需要充值？元才能购买本课件
			showBuyLectureForRechargeDialog(title, price, cash, getResources().getString(R.string.btn_ok_buy),
					recharge, new View.OnClickListener() {// 取消
						@Override
						public void onClick(View v) {
							// 取消
							cancelBuyLectureForRechargeDialog();
						}
					}, new View.OnClickListener() {// 充值
						@Override
						public void onClick(View v) {
							// 充值
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							new PayZFBTask(LectureSetActivity.this, 1414).execute(
									AndroidUtil.createOrderNo(0, null, null), getResources().getString(
											R.string.set_recharge_title), account);
						}
					}, new View.OnClickListener() {// 微信支付充值
						@Override
						public void onClick(View v) {
							// 充值
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent mIntent = new Intent(LectureSetActivity.this, WXPayEntryActivity.class);
							mIntent.putExtra("BODY",getResources().getString(R.string.set_recharge_title));
							mIntent.putExtra("TOTAL", String.valueOf(account));
							mIntent.putExtra("OID", AndroidUtil.createOrderNo(0, null, null));
							startActivityForResult(mIntent, 1414);
						}
					}, vipClickListener);
		} else {
			// 余额足够直接支付
			buy(false);
		}
	}

	/**
	 * 获取课程详情
	 * 
	 * @param type 随结果消息一起发送的类型
	 */
	private void get_detail(final int type) {
		// Loads the course detail. The id is lectureId when the screen was opened by id, otherwise
		// cLecture.id, and an empty id does nothing. The study endpoint is used when
		// isFromStudyView is true, otherwise the course endpoint. Both replace cLecture, refill
		// cwareList and post 1401 or 1400 with type, so the follow-up work knows why the load
		// happened.
		Log.i("LectureSetActivity", "get_detail(String course_id,final boolean isCache)");
		String api_token = MyApplication.getInstance().getAccess_token();
		String cid = isFromId ? lectureId : cLecture.id;
		if (cid == null || cid.length() <= 0)
			return;
		showProgressBarDialog(R.id.lecture_view_all);
		if (isFromStudyView) {
			new StudyManager().getCourseDetail(cid, api_token, false, new ResponseCallback() {// 用户学习页面获取课程详细信息

				@Override
				public void handleResponse(JSONObject jdata) {
					if (null == jdata) {
						return;
					}
					final int ret = jdata.optInt("ret", 0);
					setFailedMessage(ret, jdata.optString("msg", ""));
					if (ret == 0) {
						Log.i("LectureSetActivity", "\t start to parse jdata");
						try {
							cLecture = new Course(jdata);
							// Sets the bought flag on the course built from the study reply.
							cLecture.setIsBought();
							// Each list is refilled only when the reply has entries, so an empty
							// list in the reply leaves the previous entries in place.
							if (cLecture.items.size() > 0) {
								cwareList.clear();
								for (int i = 0; i < cLecture.items.size(); i++) {
									cwareList.add(cLecture.items.get(i));
								}
							}

							if (cLecture.atta.size() > 0) {
								PPTList.clear();
								for (int i = 0; i < cLecture.atta.size(); i++) {
									PPTList.add(cLecture.atta.get(i));
								}
								Log.e("PPTList", PPTList.toString());
							}
							if (cLecture.related_atta.size() > 0) {
								PPTRelatedList.clear();
								for (int i = 0; i < cLecture.related_atta.size(); i++) {
									PPTRelatedList.add(cLecture.related_atta.get(i));
								}
							}

							// A missing or malformed array is caught and leaves that contract list
							// empty, since both lists were cleared first.
							Gson gson = new Gson();
							mrelativeContractItems.clear();
							mrecommendContractItems.clear();
							try {
								JSONArray jsonArray = jdata.optJSONArray("aboutGoods");
								for (int i = 0; i < jsonArray.length(); i++) {
									ContractDocument contractBean = gson.fromJson(((JSONObject) jsonArray.get(i))
											.toString(), ContractDocument.class);
									mrelativeContractItems.add(contractBean);
								}
							} catch (Exception e) {
							}

							try {
								JSONArray jsonArray = jdata.optJSONArray("commendGoods");
								for (int i = 0; i < jsonArray.length(); i++) {
									ContractDocument contractBean = gson.fromJson(((JSONObject) jsonArray.get(i))
											.toString(), ContractDocument.class);
									mrecommendContractItems.add(contractBean);
								}
							} catch (Exception e) {
							}

							Message mes = new Message();
							mes.what = 1401;
							mes.obj = type;
							handler.sendMessage(mes);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i("LectureSetActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

				@Override
				public void handleError(int errorCode) {
					Log.e("LectureSetActivity", "\t Error code: " + errorCode);
					getHandle().sendEmptyMessage(10001);
				}
			});
		} else {
			new CoursesManager().getCourseDetail(cid, false, api_token, new ResponseCallback() {// 详情页面获取课程信息

				@Override
				public void handleResponse(JSONObject jdata) {
					if (null == jdata) {
						return;
					}
					final int ret = jdata.optInt("ret", 0);
					setFailedMessage(ret, jdata.optString("msg", ""));
					if (ret == 0) {
						Log.i("LectureSetActivity", "\t start to parse jdata");
						try {
							// The course endpoint also reports the login state. When it says
							// logged out, the stored access token is dropped.
							boolean tk = jdata.optBoolean("islogin");
							MyApplication.getInstance().setIsLogin(tk);
							if (!tk) {
								MyApplication.getInstance().setAccess_token(null);
							}
							cLecture = new Course(jdata);
							if (cLecture.items.size() > 0) {
								cwareList.clear();
								for (int i = 0; i < cLecture.items.size(); i++) {
									cwareList.add(cLecture.items.get(i));
								}
							}
							Message mes = new Message();
							mes.what = 1400;
							mes.obj = type;
							handler.sendMessage(mes);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i("LectureSetActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

				@Override
				public void handleError(int errorCode) {
					Log.e("LectureSetActivity", "\t Error code: " + errorCode);
					getHandle().sendEmptyMessage(10001);
				}
			});
		}

	}
	// Loads the renewal price into coursePrece. Worked example: '29.9' is truncated to 29. An
	// empty price leaves the old value.
	private void get_param() {
		String api_token = MyApplication.getInstance().getAccess_token();
		String cid =cLecture.id ;
		new StudyManager().getSystemParam(cid, api_token, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				if (null == jdata) {
					return;
				}
				final int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						if (!jdata.optString("price", "").equals("") && jdata.optString("price", "")!=null){
							coursePrece=(int)Double.parseDouble(jdata.optString("price", ""));
						}

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		},false);
	}
	private RelativeLayout bomDownLayout, bomBuyLayout, bottomContractRl;
	private LectureAdapter adapter;
	private LecturePPTAdapter pptAdapter, pptRelatedAdapter;
	private LectureTempletAdapter templetAdapter;
	private PPTLoadMoreScrollView mscrollView;
	private ListView listView, pptlistView, pptRelatedlistView, templist;
	private PopupWindow popupWindowForDiscuss;
	private LectureCategoryAdapter categroyAdapter;
	private DianDetailAdapter popDisAdapter;
	private TextView nolecView;// 推荐合同数据集合
	private List<ContractDocument> contracttemplist = new ArrayList<ContractDocument>();

	private BaseAdapter contractBaseAdpter;

	private ImageView popWindowIcon;
	private ImageView infoHeadView, lin1, lin2;
	private TextView nameTextView, jobTextView, contentView, pptnolecView, recommendContract, relativeContract;
	private LinearLayout infoLinearLayout;

	private boolean isFromClassRoom;
	// Contract tab choice: 1 for related, 2 for recommended. The detail refresh refills
	// contracttemplist from the chosen list.
	private int teg;
	private LoadMoreView contractMoreView;
	
	private RelativeLayout monitor_chat_title;
	private EditText monitorContentText;
	private ListView monitorChatList;
	private ImageView monitor_chat_clean;
	private View monitorView;//计时的code
	private String user_name;

	// Loads the first page of course group messages, five per page, into disVector and posts 1418
	// to open the discussion popup. disVector is cleared only when the reply has items, and the
	// loop keeps at most five.
	private void get_review() {

		showProgressBarDialog(R.id.lecture_view_all);
		new OfflineManager().getGroupMessages(cLecture.group_id,1 , 5, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				if (response == null) {
					return;
				}

				int ret = response.optInt("ret", 0);
				setFailedMessage(ret, response.optString("msg", ""));

				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						JSONArray arr = new JSONArray(response.optString("items"));
							if (arr.length() > 0) {
								disVector.clear();
								//用与获取拉取本地讨论的条数
							for (int i = 0; i < arr.length()&& i <=4; i++) {
								JSONObject json = arr.optJSONObject(i);
								if (json != null) {
									Discuss dis = new Discuss(json);
									disVector.add(dis);
								}
							}
						}

						handler.sendEmptyMessage(1418);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int error) {
				Log.e("LectureSetActivity", "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}
		});
	}

	

	// Shows the network dialog variant without the resume button. Its confirm asks the user to log
	// in and resets playback when the network is up.
	private void guajile(){
		popDiaglog(true);
	}
	/**
	 * 处理SocketMessage
	 * 
	 * @param message
	 */
	private void handlerWebsocketMessage(Object message) {
		// Parses one monitor message. The sender id and message id are kept for replies, and
		// funcsCode is stored twice: once for the dialog, once for the timing callback. The
		// message is added to the chat list and the matching dialog is shown. Text that is not
		// JSON is printed and ignored.
		Debug.Log("TAG", "获得的消息=" + message.toString());
		String msg = message.toString();
		Debug.Log("TAG", "msg=" + msg);
		Monitor mm = new Monitor();
		try {
			JSONObject jsonObject = new JSONObject(msg);
			userid1 = jsonObject.optString("userid1", "");
			id = jsonObject.optString("id", "");
			timingFuncsCode = funcsCode = jsonObject.optInt("funcsCode", -1);
			mm.setUserid1(userid1);
			mm.setUserid2(jsonObject.optString("userid2", ""));
			mm.setMsg(jsonObject.optString("msg", ""));
			mm.setId(id);
			mm.setStatus(jsonObject.optString("status", ""));
			mm.setFuncsCode(funcsCode);
			mm.setReadStatus(jsonObject.optInt("readStatus", -1));
			mm.setCreateDate(jsonObject.optLong("createDate"));
			monitorChatData.add(mm);
			createDifferentDialogByfuncode();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	
	// 广播监听
	private void initMonitorBroadCastReceiver() {
		// 注册广播监听关机事件
		IntentFilter Monitorfilter = new IntentFilter();
		// Registered in onCreate and unregistered in onDestroy.
		Monitorfilter.addAction(Intent.ACTION_SHUTDOWN);
		registerReceiver(myMonitorReceiver, Monitorfilter);
	}
	/**
	 * 初始化view
	 */
	private void initMonitorView() {
		// Needs the content view to be set. initSetting below attaches listeners to these views.
		monitor_rl = (RelativeLayout) this.findViewById(R.id.monitor_rl);
		monitor_chat_title = (RelativeLayout) this.findViewById(R.id.monitor_chat_title);
		monitorContentText = (EditText) findViewById(R.id.monitor_chat_et);
		monitorChatList = (ListView) findViewById(R.id.monitor_chat_lv);
		monitor_chat_clean = (ImageView) this.findViewById(R.id.monitor_clean);
		monitorView = this.findViewById(R.id.monitor_up);
		initSetting();

	
	}

	// Builds the catalogue popup once and reuses it. Its adapter shares cwareList and uses
	// listenerClickListener for rows. The dismiss listener clears isPopWindowShowForCategory, and
	// both close controls show the floating icon again.
	private void initPopWindowForCategory() {

		if (popupWindowForCategory == null) {

			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.popup_module_lec_category, null);
			popupWindowForCategory = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			popupWindowForCategory.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForCategory.setFocusable(true);
			popupWindowForCategory
					.setOnDismissListener(new OnDismissListener() {

						@Override
						public void onDismiss() {

							isPopWindowShowForCategory = false;

						}
					});
			ListView listview = (ListView) view
					.findViewById(R.id.pop_layout_category_view_listview);
			categroyAdapter = new LectureCategoryAdapter(this,
					getLayoutInflater(), cwareList, isFromStudyView,
					listenerClickListener);
			listview.setAdapter(categroyAdapter);
			categroyAdapter.notifyDataSetChanged();

			LinearLayout leftLin = (LinearLayout) view
					.findViewById(R.id.popup_view_left_lin);
			leftLin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForCategory.dismiss();

				}
			});

			ImageView closeImg = (ImageView) view
					.findViewById(R.id.pop_category_layout_back_icon);
			closeImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForCategory.dismiss();

				}
			});

			showWindowForCategory();
		} else {

			showWindowForCategory();

		}

	}

	// Builds the discussion popup once and reuses it, showing disVector with the user's name. Its
	// input gets the 30-character watcher and an editor action that sends the text. Each call also
	// refreshes the list.
	private void initPopWindowForDiscuss() {
		if (popupWindowForDiscuss == null) {

			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.popup_module_lec_discuss, null);
			popupWindowForDiscuss = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			popupWindowForDiscuss.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForDiscuss.setFocusable(true);
			popupWindowForDiscuss.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {

					if (isPopWindowShowForDiscuss)
						isPopWindowShowForDiscuss = false;

				}
			});
			ImageView closeImg = (ImageView) view
					.findViewById(R.id.pop_discuss_layout_back_icon);

			popDisInputEditText = (EditText) view
					.findViewById(R.id.popup_view_discuss_bottom_txt);

			ListView listview = (ListView) view
					.findViewById(R.id.discuss_view_listview);
			popDisAdapter = new DianDetailAdapter(getLayoutInflater(),
					disVector, null);
			popDisAdapter.setUserName(user_name);
			listview.setAdapter(popDisAdapter);
			popDisInputEditText.addTextChangedListener(editWatcher);

			popDisInputEditText
					.setOnEditorActionListener(new OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int keyCode,
								KeyEvent event) {
							// The value compared is the editor action id. KEYCODE_BACK has the
							// value 4, the same as EditorInfo.IME_ACTION_SEND, so this branch runs
							// on the keyboard's send key.
							switch (keyCode) {
							case KeyEvent.KEYCODE_BACK: {
								disInputFunctionForPop();
								break;
							}
							}
							return false;
						}
					});

			closeImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForDiscuss.dismiss();

				}
			});

			LinearLayout leftLin = (LinearLayout) view
					.findViewById(R.id.popup_view_left_lin);
			leftLin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForDiscuss.dismiss();

				}
			});

			showWindowForDisscuss();
		} else {

			showWindowForDisscuss();

		}

		if (null != popDisAdapter)
			popDisAdapter.notifyDataSetChanged();

	}

	// Listeners for the monitor chat panel. The stop view only logs, and the close icon hides the
	// keyboard and the panel.
	private void initSetting() {
		monitorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Debug.Log("TAG",getString(R.string.monitor_stop_click));
			}
		});
		monitor_chat_clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.hideSoftInput(monitorContentText);
				monitor_rl.setVisibility(View.GONE);
			}
		});
		monitorContentText
		.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// 监听键盘上的发送按钮，发送事件
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// As in the discussion popup, KEYCODE_BACK matches the send action id. Empty text
				// only shows a toast; other text is sent over the socket, the chat refreshes and
				// the input clears.
				if (actionId == KeyEvent.KEYCODE_BACK) {

					// 取消键盘，不然onKeyUp监听不到键盘回车事件
					InputMethodManager manager = (InputMethodManager) monitorContentText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					String inputText = monitorContentText.getText()
							.toString();
					if (inputText == null || "".equals(inputText)) {
						showToast(getString(R.string.monitor_send_message));
					} else {
						sendWsMessage(inputText);
						updateMonitorChatView();
						monitorContentText.setText("");
					}
					return true;
				}
				return false;
			}
		});
	}

	// Binds the views of one pager page; it is called on each page selection and by the adapter's
	// constructor. A negative index is read as 0. Page 0 always rebuilds the catalogue adapter. In
	// study mode, page 1 (handouts and templates) and page 3 (contracts) are built once. Any other
	// page looks up the course info views. Each branch also chooses which bottom bar shows.
	private void initSubViews(int pageIndex) {

		if (pageIndex < 0)
			pageIndex = 0;

		View view = views.get(pageIndex);

		if (pageIndex == 0) {
			bomDownLayout.setVisibility(View.GONE);
			bomBuyLayout.setVisibility(View.VISIBLE);
			bottomContractRl.setVisibility(View.GONE);
			listView = (ListView) view.findViewById(R.id.lecture_view_listview);
			nolecView = (TextView) view
					.findViewById(R.id.lecture_view_nolecture_txt);

			adapter = new LectureAdapter(this, cwareList, isFromStudyView,
					buyClickListener, listenerClickListener);
			if(isFromClassRoom){
				adapter.setisFromClassRoom(isFromClassRoom);
			}
			listView.setAdapter(adapter);
		} else if (isFromStudyView && pageIndex == 1) {

			bomBuyLayout.setVisibility(View.GONE);
			bomDownLayout.setVisibility(View.GONE);
			bottomContractRl.setVisibility(View.VISIBLE);

			if (null == pptlistView) {

				pptlistView = (ListView) view
						.findViewById(R.id.lecture_view_pptlist);
				pptnolecView = (TextView) view
						.findViewById(R.id.lecture_view_noppt_txt);

				pptAdapter = new LecturePPTAdapter(this, PPTList, PPTbuyClickListener);
				pptlistView.setAdapter(pptAdapter);

				pptRelatedlistView = (ListView) view
						.findViewById(R.id.lecture_view_pptrelatedlist);
				pptRelatedAdapter = new LecturePPTAdapter(this, PPTRelatedList, PPTRelatedbuyClickListener);
				pptRelatedlistView.setAdapter(pptRelatedAdapter);

				mscrollView = (PPTLoadMoreScrollView) view
						.findViewById(R.id.ppt_scroll);
				mscrollView.setScrollBottomListener(this);
				mscrollView.init();
				// Template page size. lecture_templetlist sends it, and templetData measures that
				// many rows.
				mscrollView.number = 16;

				// 模板数据
				templist = (ListView) view
						.findViewById(R.id.lecture_view_templet_list);
				templetAdapter = new LectureTempletAdapter(this, templetList, TempletbuyClickListener);
				templist.setAdapter(templetAdapter);
				

				// Loads the first template page now that mscrollView exists; lecture_templetlist
				// returns early before that.
				lecture_templetlist(false);

				// The list sits inside a scroll view, so its height is set to fit all rows. Worked
				// example: 3 rows of 80 px with a 2 px divider give 240 + 2 × 2 = 244 px.
				int totalHeight = 0;
				for (int i = 0; i < pptRelatedAdapter.getCount(); i++) {
					View listItem = pptRelatedAdapter.getView(i, null,
							pptRelatedlistView);
					listItem.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					// 计算子项View 的宽高
					listItem.measure(0, 0);
					// 计算所有子项的高度总和
					totalHeight += listItem.getMeasuredHeight();
				}

				ViewGroup.LayoutParams params = pptRelatedlistView
						.getLayoutParams();
				params.height = totalHeight
						+ (pptRelatedlistView.getDividerHeight() * (pptRelatedAdapter
								.getCount() - 1));
				// params.height最后得到整个ListView完整显示需要的高度
				pptRelatedlistView.setLayoutParams(params);

			}
		}
		else if(isFromStudyView && pageIndex == 3){

			bomBuyLayout.setVisibility(View.GONE);
			bomDownLayout.setVisibility(View.GONE);
			bottomContractRl.setVisibility(View.VISIBLE);

			// Built once, the first time page 3 is shown, keyed on relativeContract being null.
			// The list starts with the related contracts, then the final performClick switches it
			// to the recommended ones.
			if (null == relativeContract) {
				relativeContract=(TextView)view.findViewById(R.id.relative_contract);
				recommendContract=(TextView)view.findViewById(R.id.recommend_contract);
				lin1 = (ImageView) view.findViewById(R.id.lin_below1);
				lin2 = (ImageView) view.findViewById(R.id.lin_below2);
				
				contracttemplist.addAll(mrelativeContractItems);
				contractBaseAdpter = new MHPDocumentAdapter(this, contracttemplist);
				MHPDocumentAdapter newAdapter=(MHPDocumentAdapter)contractBaseAdpter;   
				newAdapter. setOnPriceClickListener(priceClick);
				contractMoreView.getMoreViewListView().setAdapter(contractBaseAdpter);
				// item点击监听
				contractMoreView.getMoreViewListView().setOnItemClickListener(
						new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
						        long goodsid=contracttemplist.get(position).goodsId;
						        Intent intent=new Intent(LectureSetActivity.this,ContractDtailActivity.class);
						        intent.putExtra("goodsid", goodsid);
						        Log.i("testDetail", "OUTSIDE:"+goodsid);
						        startActivity(intent);
								
							}
						});

				contractMoreView.setRefreshListioner(null);
				
				
				
				
				relativeContract.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Selects related contracts: highlights this tab, makes it unclickable,
						// and refills the shared list from mrelativeContractItems. The recommend
						// listener below mirrors this.
						teg = 1;
						recommendContract.setTextColor(Color.BLACK);//恢复为未选中
						relativeContract.setTextColor(0xfff55b08);//选中
						lin1.setVisibility(View.VISIBLE);
						lin2.setVisibility(View.INVISIBLE);
						relativeContract.setClickable(false);
						recommendContract.setClickable(true);
						contracttemplist.clear();
						contracttemplist.addAll(mrelativeContractItems);
						contractBaseAdpter.notifyDataSetChanged();
						contractMoreView.getMoreViewListView().setSelection(0);//listview滑动到第一项
					}
				});
				
				recommendContract.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						teg = 2;
						relativeContract.setTextColor(Color.BLACK);//恢复为未选中
						recommendContract.setTextColor(0xfff55b08);//选中
						lin2.setVisibility(View.VISIBLE);
						lin1.setVisibility(View.INVISIBLE);
						relativeContract.setClickable(true);
						recommendContract.setClickable(false);
						contracttemplist.clear();
						contracttemplist.addAll(mrecommendContractItems);
						contractBaseAdpter.notifyDataSetChanged();
						contractMoreView.getMoreViewListView().setSelection(0);//listview滑动到第一项
					}
				});
				
				recommendContract.performClick();
			}
		
		}
		else {
			bomDownLayout.setVisibility(View.GONE);
			bomBuyLayout.setVisibility(View.VISIBLE);
			bottomContractRl.setVisibility(View.GONE);
			infoLinearLayout = (LinearLayout) view
					.findViewById(R.id.lecture_info_top_lin);

			infoHeadView = (ImageView) view
					.findViewById(R.id.lecture_bom_headimg);
			nameTextView = (TextView) view
					.findViewById(R.id.lecture_top_mainpersion_txt);
			jobTextView = (TextView) view.findViewById(R.id.lecture_top_job_txt);
			contentView = (TextView) view.findViewById(R.id.lecture_info_txt);
		}

	}
	private IWXAPI wxApi;
	private TextView learnTextView;
	private TextView likeTextView;
	private TextView	talkTextView;
	private Button buyTypeDianbiBtn, buyTypeCashBtn;
	private LinearLayout buylayout;
	private ImageView buyVipImageView;//所选课件的地址

    // Chooses the saved file extension from atta_path by testing .doc, then .xls, then .pdf, with
    // .ppt as the default. Worked example: '/f/a.docx' contains '.doc' and gives '.doc';
    // '/f/a.xlsx' gives '.xls'.
    private void judgeFiletype() {
        download_filetypeString = ".ppt";
        if (atta_path.contains(".doc"))
            download_filetypeString = ".doc";
        else if (atta_path.contains(".xls"))
            download_filetypeString = ".xls";
        else if (atta_path.contains(".pdf"))
            download_filetypeString = ".pdf";
    }

    // Owners open the group detail when the course has a group id, and otherwise get a toast.
    // Others see a prompt whose confirm opens a purchase dialog. Its two buttons reuse the cash
    // and balance buy buttons by clicking them.
    private void jumpToCourseQunFunction() {
        if (cLecture.is_bought.equals("true")) { /** 课群: 点击进入 */
            if (AndroidUtil.isEmpty(cLecture.group_id))
                showToast(R.string.lecture_qun_id_failed);
            else {
                Intent istent = new Intent(this, DianDetailActivity.class);
                istent.putExtra("DID", cLecture.group_id);
                istent.putExtra("DNAME", cLecture.name);
                istent.putExtra("DSTATE", 2);
                startActivity(istent);
            }
        } else { /** 课群: 购买后才能进入 */
            showConfDialogRed(null, getResources().getString(R.string.lecture_buy_qun_failed),
                    getResources().getString(R.string.lecture_buy_qun_buy), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelConfDialogRed();
                    new LectureSetKequnClickDialog(LectureSetActivity.this,  cLecture.pay_type,
                        new View.OnClickListener() { // 现金
                            @Override
                            public void onClick(View v) {
                                buyTypeCashBtn.performClick();
                            }
                        }, new View.OnClickListener() { // 点币
                            @Override
                            public void onClick(View v) {
                                buyTypeDianbiBtn.performClick();
                            }
                        }, cLecture.name, cLecture.price, cLecture.disprice);
                }
            }, getResources().getString(R.string.btn_cancel), null);
        }
    }

    // Opens the exam for the courseware stored by the exam picker.
    private void jumpToExam() {
        cancelProgressBarDialog();//跳转到考试界面
        Intent intent = new Intent(LectureSetActivity.this, ExamActivity.class);
        intent.putExtra("CWID", itemsCousewareId);
        intent.putExtra("CWNAME", itemsCousewareName);
        startActivity(intent);
    }

    // Starts audio playback; a null mPath does nothing. Worked example: mPath
    // '…/c.mp4?k=1&start=30' with sendTime_mp4d 720 loses '&start=30', becomes '…/c.m4a?k=1' and
    // gets '&start=720'. When the course is free and freeId equals cware_tag, the start is the
    // courseware's try_begin instead. It then adds the token cookie, passes the watched and total
    // values to the player, plays, and starts the profile timer.
    private void listenerCourseFunction(double sendTime_mp4d,  String  cw_passed, String  cw_duration) {
        Log.i("LectureSetActivity", "listenerCourseFunction  fromTime = " + sendTime_mp4d);
        if (mPath != null) {
            sendTime_mp4 = (int) sendTime_mp4d;
            int startIndex = mPath.indexOf("&start=");
            int begin_time = 0;
            if (startIndex != -1)
                mPath = mPath.substring(0, startIndex);
            try {
                // A try_begin that does not parse leaves begin_time at 0.
                begin_time = cLecture.isFree && cLecture.freeId	 ==	 cware_tag ? Integer.parseInt(cLecture.items.get(cware_tag).try_begin): sendTime_mp4; //试学起始点
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPath = mPath.replace(".mp4", ".m4a");
            mPath = mPath + "&start=" + String.valueOf(begin_time);

            headers.put("cookie", "rapidsession=" + MyApplication.getInstance().getAccess_token());
            mVideoView.updateSeekState(cw_passed, cw_duration);
            mVideoView.setAspectRatioByName("fitXY");
            mVideoView.playWithHeaders(mPath, headers);
            startTimer();
        }
    }

    private void logout(final boolean isFromChangePwd) {
        showProgressDialog(getResources().getString(R.string.logout_waitting));
        String access_token = MyApplication.getInstance().getAccess_token();
        new AuthManager().logout(access_token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                if (response.optInt("ret", 0) == 0) {
                    Log.i("LectureSetActivity", "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(1503);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("LectureSetActivity", "\t jdata != 0");
                }
            }
            @Override
            public void handleError(int error) {
                Log.e("LectureSetActivity", "\t Error code: " + error);
            }
        }, isFromChangePwd);
    }

    // After login, reopens this screen for the same course and finishes the current one, so the
    // page rebuilds with the new login.
    private void logoutDialog() {//没有登录: 去登陆
        showLoginDialog(new  InterfaceForJump() {
            @Override
            public void viewRefresh() {
                Intent lectureSetActivity = new Intent(LectureSetActivity.this, LectureSetActivity.class);
                lectureSetActivity.putExtra("ISFROMSTUDYVIEW", false);
                lectureSetActivity.putExtra("COURSE", cLecture);
                startActivity(lectureSetActivity);
                LectureSetActivity.this.finish();
            }
        });
    }

    private void monitorPausePlayer() {
        mVideoView.pauseVideo();
    }

    // Resets playback and locks the player, then posts a reload of the course and the online
    // count.
    private void monitorStopPlayer() {
        mVideoView.resetPlayback();
        mVideoView.setEnabled(false);
        mVideoView.setControlsLocked(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                get_detail(-1);
                onlineusers();
            }
        });
    }

    // Fills the counters and buy button labels from cLecture on the main thread; it returns at
    // once when isFromId is true. The cover URL uses img for major courses and small_img_s
    // otherwise. '/upload/' is inserted when the path lacks 'upload'.
    private void onCreateForDetailOfLecture() {
        Log.i("LectureSetActivity", "onCreateForDetailOfLecture");
        if (isFromId) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                videoView_url = cLecture.is_majorcourse ? "https://www.lecture-site.example" + cLecture.img.toString():
                    "https://www.lecture-site.example/"  + cLecture.small_img_s.toString();
                if (videoView_url.indexOf("upload") == -1) {
                    videoView_url = cLecture.is_majorcourse ? "https://www.lecture-site.example/upload/" + cLecture.img.toString():
                        "https://www.lecture-site.example/upload/" + cLecture.small_img_s.toString();
                }
                learnTextView.setText(String.valueOf(cLecture.studynum != null ? cLecture.studynum : learnTextView.getText())); //学习人数
                likeTextView.setText(String.valueOf(cLecture.like)); // 喜爱人数
                talkTextView.setText(String.valueOf(cLecture.commentnum != null ? cLecture.commentnum : talkTextView.getText())); //评论人数
                buyTypeDianbiBtn.setText( cLecture.price + "\u70b9\u5e01"); //点币价格
                buyTypeCashBtn.setText("\u4f18\u60e0\u4ef7" + cLecture.disprice + "\u5143"); //现金价格
            }
        });
    }

    // Runs the Weibo share on the main thread after the account is bound.
    private void onDataReadyForBindSina(final String msg, final int tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                shareSinaWeiBo(msg, tag);
            }
        });
    }

    // Shares text to a WeChat chat; when WeChat is missing, a toast shows instead. WXEntryActivity
    // gets a static callback that, on success, posts the popup input text to the course group.
    // onDestroy clears it with cleanStaticObject, and the popup input must exist by the time the
    // callback runs.
    private void onDataReadyForBindWechat(final String content) {
        Log.i("LectureSetActivity", "onDataReadyForBindWechat()  content = " + content);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBarDialog(R.id.lecture_view_all);
                wxApi = wxApi == null ? WXAPIFactory.createWXAPI(LectureSetActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
                if (wxApi.isWXAppInstalled()) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = content;
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = getResources().getString(R.string.lecture_talk_t);
                    msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "wechat_discuss_share_bind";
                    req.message = msg;
                    WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                        @Override
                        public void showRefresh(final boolean isSuccess, String errCode, String errStr) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    cancelProgressBarDialog();
                                    if (isSuccess)
                                        review_submit(popDisInputEditText.getText().toString());
                                    else
                                        showToast(R.string.lecture_lec_talk_share_wx_failed);
                                }
                            });
                        }
                    });
                    wxApi.sendReq(req);
                } else {
                    cancelProgressBarDialog();
                    showRegToast("\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u4e0b\u8f7d\u5b89\u88c5\uff01");
                }
            }
        });
    }

    // Same as onDataReadyForBindWechat but to the timeline scene. It runs only when the installed
    // WeChat reports a supported API value at least the one checked; otherwise a toast asks for an
    // upgrade. It runs on the calling thread rather than posting to the handler.
    private void onDataReadyForBindWechatQuan(final String msg) {
        showProgressBarDialog(R.id.lecture_view_all);
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(LectureSetActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (wxApi.getWXAppSupportAPI() >= 0x21020001) {
                WXTextObject textObj = new WXTextObject();
                textObj.text = msg;
                WXMediaMessage mediaMsg = new WXMediaMessage();
                mediaMsg.mediaObject = textObj;
                mediaMsg.description =  getResources().getString(R.string.lecture_talk_t);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "wechat_discuss_share_bind";
                req.message = mediaMsg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                    @Override
                    public void showRefresh(final boolean isSuccess, String errCode, String errStr){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                                if (isSuccess)
                                    review_submit(popDisInputEditText.getText().toString());
                                else
                                    showToast(R.string.lecture_lec_talk_share_wx_failed);
                            }
                        });
                    }
                });
                wxApi.sendReq(req);
            } else {
                cancelProgressBarDialog();
                showRegToast("\u60a8\u7684\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\uff0c\u4e0d\u652f\u6301\u670b\u53cb\u5708\u5206\u4eab\u529f\u80fd\uff0c\u8bf7\u5347\u7ea7\uff01");
            }
        } else {
            cancelProgressBarDialog();
            showRegToast("\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u4e0b\u8f7d\u5b89\u88c5\uff01");
        }
    }

    // After a purchase, marks every courseware bought, refreshes the catalogue and hides the buy
    // bar. It then shows a success dialog whose first button reopens the course in study mode and
    // whose second goes back.
    private void onDataReadyForBuy() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                cLecture.setListAllBought();
                adapter.setIsFromStudy(isFromStudyView);
                adapter.notifyDataSetChanged();
                buylayout.setVisibility(View.GONE);
                buyVipImageView.setImageResource(R.drawable.lecture_vip);
                new LectureBuySuccessDialog(LectureSetActivity.this,
                    new buyLectureSuccessClickListener(1, 0),
                    new buyLectureSuccessClickListener(0, 0)).showDialog();
            }
        });
    }

    // Decides how to start the courseware whose index arrives from cw_m_url. A cw_passed of 0
    // plays from the start. If the courseware has been watched for its full duration or longer,
    // the user must confirm a notice built from failMsg before it plays from the start. Otherwise
    // the user chooses between continuing at cw_passed × 60 seconds and starting over. Worked
    // example: cw_passed '12' continues at 720 s.
    private void onDataReadyForClickLectureOfPlay(final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();		//如果上次是加载的进度条，需要先取消
                double sendTime_mp4 = 0;
                try { // 播放状态
                    // An index that does not parse becomes -1, and no branch below runs.
                    cware_tag = Integer.parseInt(obj.toString());
                } catch (Exception e1) {
                    try {
                        cware_tag = -1;
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }

                try {
                    if (cware_tag != -1 && Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) == 0) { /** 从头开播: 直接播放 */
                        listenerCourseFunction(sendTime_mp4,  null, null);
                    } else if (cware_tag != -1) {
                                if (  Double.parseDouble(cLecture.items.get(cware_tag).cw_passed)   >= Double.parseDouble(cLecture.items.get(cware_tag).cw_duration)) {
                                    // The notice drops the first and last characters of failMsg,
                                    // so it needs at least two characters. A shorter one throws,
                                    // and the exception is caught below.
                                    String message = failMsg.substring(1, failMsg.length() - 1);
                                    SpannableStringBuilder style = new SpannableStringBuilder(message);
                                    showSureBtnDialog(getResources().getString(R.string.dialog_notice), style, getResources().getString(R.string.lecture_play), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelSureBtnDialog();
                                            popTag = -1;
                                            cancelExamDialog();
                                            listenerCourseFunction(sendTime_mp4,  cLecture.items.get(cware_tag).cw_passed, cLecture.items.get(cware_tag).cw_duration);
                                        }
                                    });
                                } else {
                                    String[] tag = new String[]{failMsg, getResources().getString(R.string.lecture_continue), getResources().getString(R.string.lecture_head)};
                                    View.OnClickListener[] ListenerStyle = new View.OnClickListener[]{
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            cancelExamDialog();
                                            if (cware_tag	 != -1) {
                                                popTag = -1;
                                                Courseware itm = cLecture.items.get(cware_tag);
                                                listenerCourseFunction(Double.parseDouble(itm.cw_passed) * 60, itm.cw_passed, itm.cw_duration);
                                            }
                                        }
                                    }, new View.OnClickListener() { // 从头开始
                                        @Override
                                        public void onClick(View v) {
                                            popTag = -1;
                                            cancelExamDialog();
                                            listenerCourseFunction(sendTime_mp4,   cLecture.items.get(cware_tag).cw_passed, cLecture.items.get(cware_tag).cw_duration);
                                        }
                                    }};
                                    showExamDialog(getResources().getString(R.string.lecture_whetherplay), tag, null, ListenerStyle, true, true);
                                }
                            }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

	private ImageView shareImageView, likeImageView, addImageView;
	private TextView bomTalkView;
	private Button signupButton;
	private String[] teacherInfoNum;

	// Applies a loaded course to the page on the main thread: cover, title, third-party flag,
	// counters, buy buttons and like icon. It rebuilds the pager when needed and refreshes the
	// current page. When logged in, it calls user_detail with type, which hands control to
	// onDataReadyForGetUserInfo, and get_param. Guests just lose the progress dialog.
	private void onDataReadyForDetailOfLecture(final int type) {
		Log.i("LectureSetActivity", "onDataReadyForDetailOfLecture");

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
								|| cLecture.studynum.length() <= 0 ? (learnTextView
								.getText()) : cLecture.studynum));
				// Counts from the ISFROME_TEACHERINFO extra override the reply: the first field is
				// the learner count and the second the comment count.
				if (null != teacherInfoNum && teacherInfoNum.length != 0 && !TextUtils.isEmpty(teacherInfoNum[0]) ) {
					learnTextView.setText(teacherInfoNum[0]);
				}
				likeTextView.setText(cLecture.like + "");
				talkTextView.setText(""
						+ (null == cLecture.commentnum
								|| cLecture.commentnum.length() <= 0 ? (talkTextView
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
				// Type 7 comes from the login callbacks, and an owned course opened outside study
				// mode must switch layouts, so the pages are removed. The check below then
				// rebuilds the pager through setReFreshViewOfStudyView and setViewPager.
				if (((type == 7 && MyApplication.getInstance()
						.isLogin())
						|| (MyApplication.getInstance().isLogin()
								&& !isFromStudyView
								&& cLecture.is_bought.equals("true"))) && null != lecViewPager) {
					
					lecViewPager.removeAllViews();
				}
				// Also true on the first load, so the pager is built here the first time.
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
							// pay_type 0 hides the cash button, 1 hides the balance and VIP
							// buttons, and 2 hides only the VIP button.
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
						// Info pages: page 1 shows the course intro with the info block hidden,
						// and page 2 shows the teacher details with the head image.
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

					// Classroom mode hides purchase and cart, and turns the bottom group view into
					// a sign-up prompt whose text depends on ifcomplete.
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
					
					// The contract page copies the chosen list again, since the reply refilled
					// both sources.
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

	// Restores a handout row after downfile. 1001 also relabels the row and switches its icon to
	// the open icon. 1002 (file present) and 1003 (failure) only restore the label and icon and
	// hide the spinner.
	private void onDataReadyForDownload(Message msg) {
		RelativeLayout r;
		switch (msg.what) {
		case 1001:
			r = (RelativeLayout) msg.obj;
			r.findViewById(R.id.ppt_btn_tx).setVisibility(View.VISIBLE);
			((TextView) r.findViewById(R.id.ppt_btn_tx)).setText("打开");
			r.findViewById(R.id.ppt_btn_img)
					.setVisibility(View.VISIBLE);
			((ImageView) r.findViewById(R.id.ppt_btn_img))
					.setImageResource(R.drawable.ppt_btn_open);
			r.findViewById(R.id.ppt_loading).setVisibility(View.GONE);
			break;
		case 1002:
			r = (RelativeLayout) msg.obj;
			r.findViewById(R.id.ppt_btn_tx).setVisibility(View.VISIBLE);
			r.findViewById(R.id.ppt_btn_img)
					.setVisibility(View.VISIBLE);
			r.findViewById(R.id.ppt_loading).setVisibility(View.GONE);
			break;
		case 1003:
			r = (RelativeLayout) msg.obj;
			r.findViewById(R.id.ppt_btn_tx).setVisibility(View.VISIBLE);
			r.findViewById(R.id.ppt_btn_img)
					.setVisibility(View.VISIBLE);
			r.findViewById(R.id.ppt_loading).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// Opens or refreshes the discussion popup, shows the empty-text view when disVector is empty,
	// and scrolls to the top.
	private void onDataReadyForGetDisSuccess() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				cancelProgressBarDialog();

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

	// Shows the online count from message 1421 in the top bar.
	private void onDataReadyForGetOnlineUsers(String data) {
		// 在线人数
		final TextView onlineView = (TextView) findViewById(R.id.top_bar_right_online_txt);
		onlineView.setVisibility(View.VISIBLE);
		onlineView.setText(AndroidUtil.setParamStringAndSmallSize(
				getResources().getString(R.string.study_online_persion), null,
				-1, 21, String.valueOf(data)));
	}

	private void onDataReadyForGetStopVideoView() {
		isPlayOrPause = false;
	}

	private TextView bomTitleView, bomInfoView, bomTeacherView, bomPPTView;
	private LinearLayout likeLayout;
	private TextView contractText, reviewText;
	private String pptgetviptype;

	// Handles the Weibo authorisation started by setShareFunction. With a valid token it stores
	// the token, uid and expiry, then binds the account through user_bind, which continues the
	// share with the saved content and tag. Cancel does nothing; an error or an invalid token
	// shows a network toast.
	class AuthListener implements WeiboAuthListener {
		private int tag;
		private String content;

		public AuthListener(String content, int tag) {
			this.tag = tag;
			this.content = content;
		}

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken
					.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				long date = accessToken.getExpiresTime();

				// The expiry is stored as a 14-digit number in yyyyMMddHHmmss form, so larger
				// numbers are later times.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String d = sdf.format(new Date(date));
				long l = Long.parseLong(d);

				MyApplication.getInstance().setLoginBind(accessToken.getToken(),
						l, accessToken.getUid(), 0);
				user_bind(0, content, tag);
			} else {
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast(R.string.network_lost);

		}
	}

	// Replays what the user wanted once user info and balance are fresh; the tag comes from
	// user_detail. 0 clicks VIP, 2 the cart icon, 3 share, 5 like, 8 the group view and 10 the
	// related handout row. 11 buys the related course, 4 shows the continue-study dialog and 9 the
	// related-course confirm; 1, 6 and other tags do nothing. Afterwards, in study mode with
	// isPlayVideo set, the first courseware starts once.
	private void onDataReadyForGetUserInfo(int tag) {
		Log.i("LectureSetActivity", "onDataReadyForGetUserInfo");
		handler.post(new Runnable() {

			@Override
			public void run() {
				switch (tag) {
				case 0:
					buyVipImageView.performClick();
					break;
				case 1:
					break;
				case 2:
					addImageView.performClick();
					break;
				case 3: {
					shareImageView.performClick();
					break;
				}
				case 4: {
					showConfDialogRed(null,
							getResources().getString(
									R.string.study_continuelec_success),
							getResources().getString(
									R.string.set_open_tostudy),
							new buyLectureSuccessClickListener(1, continueTag),
							getResources().getString(R.string.set_open_toselect),
							new buyLectureSuccessClickListener(0, 0),
							new String[] {}, true);
					break;
				}
				case 5: {
					likeLayout.performClick();
					break;
				}
				case 6: {
					break;
				}
				case 8: {
					bomTalkView.performClick();
					break;
				}
				// After a VIP choice, asks the user to confirm buying the related course, showing
				// the VIP type in the tip and the current balance.
				case 9: {
					SpannableStringBuilder tipSb = AndroidUtil.setParamString(
							"", LectureSetActivity.this,
							R.string.lecture_buy_ppt_vip, pptgetviptype);
					SpannableStringBuilder lectureNameSb = new SpannableStringBuilder(
							String.format("选《" + related_course_name + "》"));
					SpannableStringBuilder priceSb = AndroidUtil
							.setParamString("", LectureSetActivity.this,
									R.string.lecture_buy_price,
									related_course_price);
					SpannableStringBuilder cashSb = new SpannableStringBuilder(
							String.format(("现有：" + user_cash + "点币")));

					showPPTbuyLecBtnDialog(tipSb, lectureNameSb, priceSb, cashSb,
							"确定选课", buyPPTlecSureClickListener);
					break;
				}
				case 10: {
					pptRelatedclickRelativeLayout.performClick();
					break;
				}
				case 11: {
					buy_pptLec(false);
					break;
				}
				default:
					break;
				}
				// isPlayVideo comes from ISPLAYNO1 and is cleared here, so the auto-play happens
				// only once.
				if (isFromStudyView && isPlayVideo && cLecture != null
						&& cLecture.items.size() > 0) {
					isPlayVideo = false;
					// 自动播放
					Courseware cw_item = cLecture.items.get(0);
					cw_m_url(cw_item.cw_id, 0);

				}
			}

		});

	}

	// Keeps the resumed courseware index and reloads with type 4, so onDataReadyForGetUserInfo
	// ends with the continue-study dialog for that index.
	private void onDataReadyForRemain(Object object) {
		Log.i("LectureSetActivity", "onDataReadyForRemain()");
		handler.post(new Runnable() {

			@Override
			public void run() {
				continueTag = (Integer)object;
				get_detail(4);
			}

		});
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

	// Tells the monitor server which courseware this user opened. The frame is the
	// '_online_user_func_' prefix followed by JSON with the user name, the courseware id and the
	// platform.
	private void sendUserName(String cw_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", MyApplication.getInstance()
					.getLoginNameAndPwd()[0]);
			jsonObject.put("cwId", cw_id);
			jsonObject.put("platform", "mobile-android");

			String sendMsg = "_online_user_func_" + jsonObject.toString();
			wsConnect.send(sendMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Sends a chat reply with the '_online_user_msg_' prefix only when the socket is open.
	// createMessage has already added the reply to the local chat either way.
	private void sendWsMessage(String content) {
		String sendMsg = "_online_user_msg_" + createMessage(content);
		Debug.Log("TAG", "发送的消息=" + sendMsg);
		if (wsConnect.isOpen()) {
			wsConnect.send(sendMsg);
		}
	}

	// The floating icon reopens the popup named by popTag, or the catalogue by default.
	private void setViewButtons() {

		popWindowIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popTag == 0) {
					initPopWindowForCategory();
				} else if (popTag == 1) {
					initPopWindowForDiscuss();
				} else {
					initPopWindowForCategory();
				}
			}
		});
	}

	// Posts text to the course group. Success posts 1419, which clears the input and reloads the
	// list. ret 60001 posts 1422, which shows a dialog; other errors go to getHandle().
	private void review_submit(final String pop_dis_msg) {
		showProgressBarDialog(R.id.lecture_view_all);
		OfflineManager on = new OfflineManager();
		on.postMessage(cLecture.group_id, pop_dis_msg, new ResponseCallback() {
			@Override
			public void handleError(int statusCode) {
				Log.e("LectureSetActivity", "\t Error code: " + statusCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret", 0);
				setFailedMessage(ret, response.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						handler.sendEmptyMessage(1419);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					if (ret == 60001) {
						handler.sendEmptyMessage(1422);
					} else {
						getHandle().sendEmptyMessage(10002);
					}
				}
			}
		});
	}

	// Clears the input, shows the review dialog and reloads the first five entries.
	private void onDataReadyForPushSuccess() {
		cancelProgressBarDialog();
		if (popDisInputEditText != null) {
			popDisInputEditText.setText("");
		}
		showReviewDialog();
		get_review();
	}

	// Reads 'num' from the online-users reply and posts it with 1421; errors are only logged.
	private void onlineusers() {
		StudyManager st = new StudyManager();
		st.getOnlineUsers(new ResponseCallback() {
			@Override
			public void handleError(int statusCode) {
				Log.e("LectureSetActivity", "\t Error code: " + statusCode);
			}

			@Override
			public void handleResponse(JSONObject response) {

				if (response == null) {
					return;
				}

				int ret = response.optInt("ret", 0);
				setFailedMessage(ret, response.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						int onlineUserCount = response.optInt("num");
						Message msg = new Message();
						msg.what = 1421;
						msg.obj = onlineUserCount;
						LectureSetActivity.this.handler.sendMessage(msg);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
				}
			}
		});

	}

	private static boolean ping() {
		try {
			String ip = "www.baidu.com";// ping 的地址
			Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
			// ping的状态
			int status = p.waitFor();

			if (status == 0) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private void openFileExisted(File file) {
		Intent intent = new Intent();
		// 设置intent Action属性
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (file.exists()) {

		}
	}

	// Pauses playback and shows a network dialog. With isDuodian false it shows the failure image
	// and a resume button. The dialog can be cancelled only while isNetCanUsed is true. A tap
	// while offline opens a new dialog, so it keeps returning until the network is back. Online,
	// the image resumes playback, or, with isDuodian, asks for login and resets the player.
	private void popDiaglog(final boolean isDuodian) {
		mVideoView.pauseVideo();
		final BaseDialog dialog = new BaseDialog(this).builder();
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.lesson_pop_dialog, null);
		ImageView btnSure = (ImageView) contentView
				.findViewById(R.id.lesson_pop_img);
		TextView btnResume = (TextView) contentView
				.findViewById(R.id.net_resume);
		if (!isDuodian) {
			btnSure.setImageResource(R.drawable.internet_failed);
			btnResume.setVisibility(View.VISIBLE);
		} else {
			btnResume.setVisibility(View.GONE);
		}
		dialog.setView(contentView);
		dialog.setCancelable(isNetCanUsed);
		dialog.show();
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				if (isNetCanUsed) {
					if (isDuodian) {
						logoutDialog();
						mVideoView.resetPlayback();
					} else {
						mVideoView.resumePlayback();
					}
				} else {
					popDiaglog(false);
				}
			}
		});
		btnResume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				if (isNetCanUsed) {
					mVideoView.resumePlayback();
				} else {
					popDiaglog(false);
				}
			}
		});
	}

	private void onDataReadyForReStartVideo(final Object object) {
		Log.i("LectureSetActivity", "onDataReadyForReStartVideo()");
		handler.post(new Runnable() {
			@Override
			public void run() {
				Integer.parseInt(object.toString());
			}
		});
	}

	// Restarts this screen by course id and finishes the current one.
	private void setActivityAndJumpView() {
		Intent intent = new Intent(this, LectureSetActivity.class);
		intent.putExtra("ISFROMEID", true);
		intent.putExtra("LECTUREID", String.valueOf(cLecture.id));
		startActivity(intent);
		finish();
	}

	// When cware_tag is a valid index, writes progress_new into the playing courseware's cw_passed
	// and refreshes both catalogue adapters.
	private void onDataReadyForRefreshByTime() {
		Log.i("LectureSetActivity", "onDataReadyForRefreshByTime()");
		try {
			if (cLecture != null && cLecture.items != null
					&& cLecture.items.size() > cware_tag && cware_tag > -1) {
				Courseware cw_item = cLecture.items.get(cware_tag);
				cw_item.setCwPassed(String.valueOf(progress_new));
				cLecture.items.set(cware_tag, cw_item);
				if (adapter != null) {
					adapter.setIsFromStudy(isFromStudyView);
					adapter.notifyDataSetChanged();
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

	// Routes a share. 0 posts a Weibo status and then the same text to the course group, while 3
	// posts only the Weibo status. 1 sends to a WeChat chat and 2 to the WeChat timeline. For
	// Weibo, an unbound account is authorised first, and AuthListener carries the text and tag
	// through user_bind to shareSinaWeiBo.
	private void setShareFunction(final int shareStyle, final String content) {
		Log.i("LectureSetActivity", "setShareFunction()!!!");
		if (shareStyle == 0) {
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				String APP_KEY = "YOUR_WEIBO_APP_KEY";
				String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
				String SCOPE = "";

				WeiboAuth mWeiboAuth = new WeiboAuth(this, APP_KEY,
						REDIRECT_URL, SCOPE);
				mWeiboAuth.anthorize(new AuthListener(content, 0));

			} else {
				shareSinaWeiBo(content, 0);
			}
		} else if (shareStyle == 1) {
			onDataReadyForBindWechat(content);
		} else if (shareStyle == 2) {
			onDataReadyForBindWechatQuan(content);
		} else if (shareStyle == 3) {
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				String APP_KEY = "YOUR_WEIBO_APP_KEY";
				String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
				String SCOPE = "";

				WeiboAuth mWeiboAuth = new WeiboAuth(this, APP_KEY,
						REDIRECT_URL, SCOPE);
				mWeiboAuth.anthorize(new AuthListener(content, 1));

			} else {
				shareSinaWeiBo(content, 1);

			}
		}

	}

	// Switches to study mode once a non-study page sees the course bought while logged in, and
	// relabels the tabs through setViewOnClickListener(false).
	private void setReFreshViewOfStudyView() {
		if (!isFromStudyView) {
			if (cLecture.is_bought.equals("true")
					&& MyApplication.getInstance().isLogin()) {
				isFromStudyView = true;
				setViewOnClickListener(false);
			}
		}
	}

	private void setTryListenFunction(int tag) {
		ImageView tryListenIncon = (ImageView) findViewById(R.id.lecture_view_try_listen_img);
		TextView tryListenInconText = (TextView) findViewById(R.id.lecture_view_try_listen_red_txt);
		TextView tryListenTxt = (TextView) findViewById(R.id.lecture_view_try_listen_com_txt);
		tryListenIncon.setVisibility(tag == 0 ? View.VISIBLE : View.GONE);
		tryListenInconText.setVisibility(tag == 0 ? View.GONE : View.VISIBLE);
		tryListenTxt.setText(tag == 0 ? R.string.lecture_listen_try_try
				: R.string.lecture_listen_try_show);
		tryListenTxt
				.setTextAppearance(
						this,
						tag == 0 ? R.style.text_style_font21_white_bold
								: R.style.text_style_font21_red_bold);
	}

	// Highlights the tab at viewTag. In study mode the PPT, review and contract tabs use indexes 1
	// to 3, the same indexes as the hidden info tabs.
	private void setTextViewChangeColor() {
		bomTitleView
				.setTextAppearance(
						this,
						viewTag == 0 ? R.style.text_style_font18_red_yellow
								: R.style.text_style_font18_black_bold_l);
		bomInfoView
				.setTextAppearance(
						this,
						viewTag == 1 ? R.style.text_style_font18_red_yellow
								: R.style.text_style_font18_black_bold_l);
		bomTeacherView
				.setTextAppearance(
						this,
						viewTag == 2 ? R.style.text_style_font18_red_yellow
								: R.style.text_style_font18_black_bold_l);
		if (isFromStudyView) {
			bomPPTView
					.setTextAppearance(
							this,
							viewTag == 1 ? R.style.text_style_font18_red_yellow
									: R.style.text_style_font18_black_bold_l);
			reviewText
					.setTextAppearance(
							this,
							viewTag == 2 ? R.style.text_style_font18_red_yellow
									: R.style.text_style_font18_black_bold_l);
			contractText
					.setTextAppearance(
							this,
							viewTag == 3 ? R.style.text_style_font18_red_yellow
									: R.style.text_style_font18_black_bold_l);
		}
	}
    private LinearLayout talkLayout;
    private LinearLayout disscussLayout;
    private LinearLayout categroyLayout;
    private LinearLayout downloadLayout;
    private LinearLayout hQuestionLayout;
    // Last page shown before the placeholder page in study mode. onPageSelected returns there
    // after page 2 opens the reply screen.
    private int pagertag = 0;
    //测试界面按钮
    private ImageView testImageView;
    LectureSetPayDialogCash cashDialog;
    private UserInfo myuserInfo;

    /**
     * 设置监听器内容
     *
     * @param isTest 为true时设置各按钮的点击监听
     */
    private void setViewOnClickListener(boolean isTest) {
        // With isTest true, which initUI does once, it wires all buttons and player listeners. In
        // both cases it then sets the tab labels and tags for the current mode, so calling it with
        // false only relabels. Guest taps open the login dialog and redo the action after login,
        // mostly by reloading with a type that onDataReadyForGetUserInfo replays.
        if (isTest) {
            backBtn.setOnClickListener(backClickListener);
            titleTextView.setOnClickListener(backClickListener);
            buyTypeDianbiBtn.setOnClickListener(v -> {
                // 购买类型:点币购买
                if (MyApplication.getInstance().isLogin()) {
                    showDianbiDialog();
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(-1);
                            user_detail(type);
                            get_param();
                            buytype = 1;
                        }
                    });
                }
            });
            buyTypeCashBtn.setOnClickListener(v -> {
                if (MyApplication.getInstance().isLogin()) {
                    showCashDailog();
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(-1);
                            user_detail(type);
                            get_param();
                            buytype = 2;
                        }
                    });
                }
            });
            buyVipImageView.setOnClickListener(vipClickListener);
            // Owners see a toast. Otherwise the icon toggles between removing from and adding to
            // the cart, based on is_chosen.
            addImageView.setOnClickListener(v -> {
                if (MyApplication.getInstance().isLogin()) {
                    if (!cLecture.is_bought.equals("true")) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
                        }
                    } else {
                        showToast(Integer.valueOf(R.string.lecture_info_cang_failed));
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
            });
            // A course without a share title and description shares nothing.
            shareImageView.setOnClickListener(v -> {
                SpannableString spannableTitle = new SpannableString(getResources()
                        .getString(R.string.lecture_lec_talk_share));
                if (cLecture.shareVo == null || TextUtils.isEmpty(cLecture.shareVo.getTitle())
                        || TextUtils.isEmpty(cLecture.shareVo.getDescription())) {
                    return;
                }
                String shareText = String.format(getResources().getString(R.string.lecture_share_lec),
                        cLecture.shareVo.getTitle(), cLecture.shareVo.getDescription());
                shareLectureOrDiscuss(spannableTitle, shareText, 3);
            });
            likeLayout.setOnClickListener(v -> {
                if (MyApplication.getInstance().isLogin()) {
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
            });
            //添加评论
            talkLayout.setOnClickListener(replyOnClickListener);
            categroyLayout.setOnClickListener(v -> {
                if (popupWindowForCategory != null) {
                    if (isPopWindowShowForCategory) {
                        popupWindowForCategory.dismiss();
                        popWindowIcon.setVisibility(View.VISIBLE);
                    } else {
                        initPopWindowForCategory();
                    }
                } else {
                    initPopWindowForCategory();
                }
            });
            disscussLayout.setOnClickListener(v -> {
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
            });

            // The player's statistics callback drives timing, which reports watched time.
            mVideoView.setOnStatisticsListener((watchTime, totalTime) -> timing(watchTime, totalTime));

            // Network changes update isNetCanUsed, and losing the network shows the network dialog
            // at once.
            mVideoView.setNetworkListener(new DianJingPlayer.NetworkListener() {

                @Override
                public void onWifi() {
                    isNetCanUsed = true;
                }

                @Override
                public void onNoAvailable() {
                    isNetCanUsed = false;
                    popDiaglog(false);
                }

                @Override
                public void onMobile(DianJingPlayer.ControlView controlView) {
                    isNetCanUsed = true;
                }

                @Override
                public void onDisConnect() {
                    isNetCanUsed = false;
                    popDiaglog(false);
                }
            });

            mVideoView.setmOnChangeAudioListener(new DianJingPlayer.ChangeAudioListener() {
                @Override
                public void playVideoOrAudio(boolean isPlayVideo) {
                }
            });
            hQuestionLayout.setOnClickListener(v -> {
            });
            // The download button in landscape turns the screen to portrait and opens the PPT tab.
            downloadLayout.setOnClickListener(v -> {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                bomPPTView.performClick();
            });
            testImageView.setOnClickListener(v -> clickExamLayoutFunction());
            bomTalkView.setOnClickListener(courseQunClickListener);
        }

        // Study-mode tab tags are 0 catalogue, 1 PPT, 2 review and 3 contracts, and the info tabs
        // are hidden. Otherwise tags 0 to 2 are the catalogue and the two info pages.
        if (isFromStudyView) {
            bomTitleView.setText(R.string.lecture_bom_lin_course);
            bomInfoView.setText(R.string.lecture_bom_lin_discuss);
            bomTeacherView.setText(R.string.lecture_bom_lin_discuss_dian);
            testImageView.setVisibility(View.VISIBLE);
            addImageView.setVisibility(View.GONE);
            bomInfoView.setVisibility(View.GONE);
            bomTeacherView.setVisibility(View.GONE);
            reviewText.setVisibility(View.VISIBLE);
            reviewText.setOnClickListener(v -> talkLayout.performClick());
            reviewText.setTag(2);
            //讨论按钮
            contractText.setVisibility(View.VISIBLE);
            contractText.setTag(3);
            contractText.setOnClickListener(bomTxtClickListener);
            bomTeacherView.setOnClickListener(dianQunClickListener);
            bomPPTView.setVisibility(View.VISIBLE);
            bomTitleView.setTag(0);
            bomPPTView.setTag(1);
            bomTitleView.setOnClickListener(bomTxtClickListener);
            bomPPTView.setOnClickListener(bomTxtClickListener);
            // The profile banner opens the complete-info dialog. 1.5 s after that dialog calls
            // back, user info is reloaded.
            popRel.setOnClickListener(v -> showCompleteInfoDialog(LectureSetActivity.this, myuserInfo, new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            user_detail(-1);
                        }
                    }, 1500);
                }
            }));
        } else {
            addImageView.setVisibility(View.VISIBLE);
            testImageView.setVisibility(View.GONE);
            bomTitleView.setTag(0);
            bomInfoView.setTag(1);
            bomTeacherView.setTag(2);
            bomTitleView.setOnClickListener(bomTxtClickListener);
            bomInfoView.setOnClickListener(bomTxtClickListener);
            bomTeacherView.setOnClickListener(bomTxtClickListener);
        }
        // Sign-up returns RESULT_OK to the caller and closes the screen.
        signupButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * 设置ViewPager数据(并初始化)
     */
    private void setViewPager() {
        // Fills the pager with the catalogue page, then, in study mode, PPT, a placeholder and
        // contracts, or otherwise two info pages. The page count therefore matches
        // ViewPagerCourseAdapter.getCount. Two offscreen pages on each side stay alive. Every page
        // change rebinds the page, updates viewTag and the tab colors, and reloads the course.
        Log.i("LectureSetActivity", "setViewPager()  填充viewPager !!");
        LayoutInflater inflater = LayoutInflater.from(this);
        if (views == null) {
            views = new ArrayList<>();
        }
        views.clear();
        View listPageView = inflater.inflate(R.layout.lecture_listview, null);
        views.add(listPageView);
        if (isFromStudyView) {
            View viewPPT = inflater.inflate(R.layout.lecture_pptlist, null);
            views.add(viewPPT);
            View placeholderView = inflater.inflate(R.layout.null_layout, null);
            views.add(placeholderView);
            View contractView = inflater.inflate(R.layout.pager_lecture_set_review_contract, null);
            views.add(contractView);
        }
        if (!isFromStudyView) {
            View infoView = inflater.inflate(R.layout.lecture_info, null);
            View secondInfoView = inflater.inflate(R.layout.lecture_info, null);
            views.add(infoView);
            views.add(secondInfoView);
        }
        lecViewPager.removeAllViews();
        lecViewPager.setAdapter(new ViewPagerCourseAdapter());
        lecViewPager.setOffscreenPageLimit(2);
        lecViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.i("LectureSetActivity", "onPageSelected position = " + position);
                initSubViews(position);
                //判断和标记当前页面位置
                if (isTopCourseTextClick) {
                    isTopCourseTextClick = false;
                } else {
                    // A swipe moves one page, so viewTag steps by one toward position; a tab tap
                    // has already set it.
                    if (position > viewTag) {
                        viewTag = viewTag + 1;
                    } else if (position < viewTag) {
                        viewTag = viewTag - 1;
                    }
                }
                setTextViewChangeColor();
                // Page 2 in study mode is a placeholder: selecting it opens the reply screen and
                // snaps back to pagertag.
                if (position == 2 && isFromStudyView) {
                    talkLayout.performClick();
                }
                get_detail(-1);
                if (isFromStudyView) {
                    if (position == 2) {
                        lecViewPager.setCurrentItem(pagertag);
                    } else {
                        pagertag = position;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 分享讲座或者是讨论
     */
    private void shareLectureOrDiscuss(SpannableString spannableTitle, String shareText, int tag) {
        // Shares the course, or, for guests, asks them to log in and then taps share again. Simple
        // HTML fragments are stripped from the text. Classroom mode replaces the title and text
        // with a classroom share. The dialog's Weibo button uses the given tag, and another button
        // uses tag 2.
        if (MyApplication.getInstance().isLogin()) {
            String shareURL = String.format(getResources()
                    .getString(R.string.lecture_share_lianjie), cLecture.id);

            shareText = shareText.replaceAll("<div>", "");
            shareText = shareText.replaceAll("</div>", "");
            shareText = shareText.replaceAll("&nbsp;", "");
            shareText = shareText.replace("&ldquo;", "");
            shareText = shareText.replace("&rdquo;", "");
            if (isFromClassRoom) {
                spannableTitle = new SpannableString("分享");
                shareText = String.format(getResources().getString(R.string.classroom_share_title), user_name);
                shareText += getResources().getString(R.string.classroom_share_url);
            }
            // 显示分享对话框
            showShareDialog1(spannableTitle, shareText, shareURL, 1, new ShareWeiboClickListener(shareText, tag), null, null, new ShareWeiboClickListener(shareText, 2), 0x21020003);

        } else {// 登陆弹出
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    get_detail(7);
                    shareImageView.performClick();

                }
            });
        }
    }

    /**
     * 分享到新浪微博
     *
     * @param shareText :分享的内容
     */
    private void shareSinaWeiBo(final String shareText, final int tag) {
        // Posts a Weibo status with the bound token; without a stored token nothing is sent. Error
        // code 20019 posts 1410 and other errors post 1409. Success posts 1407 when tag is 0,
        // which also posts the text to the group, or 1408 otherwise.
        showProgressBarDialog(R.id.lecture_view_all);
        String token = MyApplication.getInstance().getLoginBindToken(0);
        if (token != null) {
            Oauth2AccessToken oath2 = new Oauth2AccessToken(token, null);
            StatusesAPI statusesAPI = new StatusesAPI(oath2);
            statusesAPI.update(shareText, "0.0", "0.0", new RequestListener() {

                @Override
                public void onIOException(IOException e) {
                    handler.sendEmptyMessage(1409);
                }

                @Override
                public void onError(WeiboException e) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    if (object != null && object.optInt("error_code", -1) == 20019) {
                        handler.sendEmptyMessage(1410);
                        return;
                    }
                    handler.sendEmptyMessage(1409);
                }

                @Override
                public void onComplete4binary(ByteArrayOutputStream responseOS) {
                }

                @Override
                public void onComplete(String response) {
                    Message msg = new Message();
                    if (tag == 0) {
                        msg.what = 1407;
                    } else {
                        msg.what = 1408;
                    }
                    msg.obj = shareText;
                    handler.sendMessage(msg);
                }
            });

        }
    }

    //现金购买
    private void showCashDailog() {
        // Opens the cash purchase dialog. Worked example: a disprice of 0.5 makes price '0' and is
        // neither 0.1 nor 0.01, so the dialog offers the free claim through buyZero. A disprice of
        // 0.01 or 9.9 gets the payment buttons instead.
        cashDialog = new LectureSetPayDialogCash(LectureSetActivity.this);
        Goods goods = new Goods();
        goods.goodsName = cLecture.name;
        goods.price = cLecture.disprice;
        cashDialog.setContent(goods);
        cashDialog.setTitle("现金购买");
        String price = String.valueOf((int) cLecture.disprice.doubleValue());
        if (!"0".equals(price) || cLecture.disprice.doubleValue() == 0.1 || cLecture.disprice.doubleValue() == 0.01) {
            cashDialog.setZeroVisible(false);
            cashDialog.setWXPayButton(WXPayClickListener);
            cashDialog.setZFBPayButton(ZFBPayClickListener);
        } else {
            cashDialog.setZeroVisible(true);
            cashDialog.setZeroClickButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    buyZero();
                    cashDialog.dismiss();
                }
            });
        }
        cashDialog.show();
    }

    //点币购买
    private void showDianbiDialog() {
        // Opens the balance purchase dialog with the price, balance and course name; its buy
        // button runs buySureClickListener.
        dianbiDialog = new LectureSetPayDialogDianbi(LectureSetActivity.this);
        dianbiDialog.setContent(cLecture.price + "", user_cash, cLecture.name);
        dianbiDialog.setBuyClickListiner(buySureClickListener);
        dianbiDialog.show();
    }

    //目录按钮点击弹出窗事件
    private void showWindowForCategory() {
        // Drops the catalogue popup below the player's top bar, hides the floating icon, sets
        // popTag to 0 and refreshes the list.
        RelativeLayout tittleText = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
        popupWindowForCategory.showAsDropDown(tittleText, 0, 0);
        isPopWindowShowForCategory = true;
        popWindowIcon.setVisibility(View.GONE);
        popTag = 0;
        if (categroyAdapter != null) {
            categroyAdapter.setIsFromStudy(isFromStudyView);
            categroyAdapter.notifyDataSetChanged();
        }

    }

    //讨论弹出窗事件
    private void showWindowForDisscuss() {
        // Same for the discussion popup, with popTag set to 1.
        RelativeLayout tittleText = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
        popupWindowForDiscuss.showAsDropDown(tittleText, 0, 0);
        isPopWindowShowForDiscuss = true;
        popWindowIcon.setVisibility(View.GONE);
        popTag = 1;

    }

    // Share dialog button that closes the dialog and routes its content through setShareFunction
    // with its tag.
    private class ShareWeiboClickListener implements View.OnClickListener {

        private int tag = -1;
        private String content;

        public ShareWeiboClickListener(String content, int tag) {
            this.tag = tag;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            cancelShareDialog1();
            setShareFunction(tag, content);
        }
    }

	private ImageView popImageView;

	
	// Called on each play, and it resets startTime. When myuserInfo is loaded and the profile is
	// incomplete, it sets needCheck and picks the banner icon by sex ('0', '1' or any other
	// value). It also starts a one-second timer if none exists. A complete profile leaves
	// needCheck unchanged.
	private void startTimer()	{// 开始计时
		startTime = System.currentTimeMillis();
		
		if(myuserInfo == null)	{
			return;
		}
		if(((myuserInfo.realname == null || myuserInfo.realname.equals("")) 
				|| (myuserInfo.org_name == null || myuserInfo.org_name.equals("")) 
				|| (myuserInfo.mobile == null || myuserInfo.mobile.equals("") || !myuserInfo.mobile_verify.equals("1")) 
				|| (myuserInfo.email == null || myuserInfo.email.equals("")))){
			needCheck = true;
			if (myuserInfo.sex.equals("0")) {
				popImageView.setImageResource(R.drawable.lecture_pop_icon_famale);
			}
			else if(myuserInfo.sex.equals("1"))	{
				
				popImageView.setImageResource(R.drawable.lecture_pop_icon_male);
			}	else	{					
				popImageView.setImageResource(R.drawable.lecture_pop_icon_default);
			}
			
			if(task != null && timer != null)
					startTime = System.currentTimeMillis();// 如果timer没有取消，则直接使用现在的timer
			else	{
				timer = new Timer();
				task = new TimerTask() {

					@Override
					public void run() {
						Message message = new Message();
						message.what = 1423;
						handler.sendMessage(message);
					}
				};
				timer.schedule(task, 1000, 1000);// 每秒调用一次
			}
		}
	}
	
	// Pays for more study time on a courseware. Success posts 0x58c (1420) with the index, which
	// reloads the course and offers to resume.
	private void study_continue(String cw_id, final int what) {// 获取继续学习
		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		new StudyManager().continueStudy(cw_id, access_token, null, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Message message = new Message();
						message.what = 0x58c;
						message.obj = what;
						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);
	}

	// Checks whether a courseware has an exam. A non-empty 'exam' with tests posts 0x587 (1415) to
	// open it; anything else posts 0x588 (1416), which shows a notice.
	private void test(String cw_id) {// 获取测试
		String access_token = MyApplication.getInstance()
				.getAccess_token();

		showProgressBarDialog(R.id.lecture_view_all);

		new StudyManager().checkCwTest(cw_id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				handler.sendEmptyMessage(0x588);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0
						&& jdata.optString("exam") != null
						&& jdata.optString("exam").length() > 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Exams exams = new Exams(jdata);

						handler.sendEmptyMessage((exams.tests != null && exams.tests
								.size() > 0) ? 0x587 : 0x588);

					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0x588);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					handler.sendEmptyMessage(0x588);
				}
			}
		}, false);

	}


	// Reports listening time while a courseware plays; number is the watched seconds, and its
	// whole minutes are added to cw_passed. Worked example: cw_passed '10' and number 150 give
	// progress 12 and report '750.0' seconds. Progress is capped at 99. The report runs only in
	// study mode or for free courses, and only when cware_tag is a valid index.
	private void timing(double number, final double readedNum) {// 听课计时并上报
		Log.w("LectureSetActivity", "听课计时!" + " current = " + number);

		if ((isFromStudyView || cLecture.isFree) && cware_tag >= 0
				&& cLecture != null && cLecture.items.size() >= 1
				&& cLecture.items.size() > cware_tag) {

			Courseware cw = cLecture.items.get(cware_tag);

			Double course_lenth = Double.parseDouble(cw.cw_passed);

			progress_new = (int) (course_lenth + (int)(number/60));
			// Worked example: cw_passed '0.5' and number 10 give 0, which is raised to 1 because
			// some time had already passed.
			if (progress_new == 0) {
				if (Double.parseDouble(cw.cw_passed) != 0)
					progress_new = 1;
			}

			progress_new = progress_new >= 100 ? 99 : progress_new;
			// 不大于0，isR设为false
			if (progress_new <= 0) {
				isR = false;
			}
			// 结束，isR设为true
			if ((number + "").equals("-1")) {
				isR = true;
				progress_new = 100;
			}

			String access_token = MyApplication.getInstance()
					.getAccess_token();

			// 1 only when the playing courseware is the course's free one.
			int isFree = (cLecture.isFree && cLecture.freeId == cware_tag) ? 1
					: 0;
			String studyTime = number + Double.parseDouble(cw.cw_passed) * 60 + "";
			
			if(studyTime.equals(""))	{
				return;
			}
			new StudyManager().reportTiming(cLecture.items.get(cware_tag).cw_id,
					studyTime + "", isFree, access_token,
					new ResponseCallback() {

						@Override
						public void handleError(int what) {
							handler.sendEmptyMessage(1504);
						}

						@Override
						public void handleResponse(JSONObject jdata) {
							if (jdata == null)
								return;
							int ret = jdata.optInt("ret", 0);
							setFailedMessage(ret, jdata.optString("msg", ""));
							// Success with isR posts 0x589 (1417), the progress refresh. ret
							// 20412, 10008, 10011, 20406 and 20408 post 1502, the log-in-again
							// dialog, and a transport error posts 1504.
							if (ret == 0 && isR) {
								handler.sendEmptyMessage(0x589);
							} else if (ret == 20412) {
								handler.sendEmptyMessage(1502);
							}
							// After a monitor message with funcsCode 4, the next report turns
							// refreshes back on once.
							if (timingFuncsCode == 4) {
								isR = true;
								timingFuncsCode = -1;
							}

							if (ret == 10008 || ret == 10011 || ret == 20406
									|| ret == 20408) {
								Log.i("LectureSetActivity", "\t jdata == null");
								handler.sendEmptyMessage(1502);
							}
						}
					}, false);

		}

	}
	private MonitorChatAdapter monitorChatAdapter;

	// 聊天框更新
	private void updateMonitorChatView() {
		// 监控消息适配器尚未初始化时创建
		if (monitorChatAdapter == null) {
			monitorChatAdapter = new MonitorChatAdapter(this, monitorChatData);
			monitorChatList.setAdapter(monitorChatAdapter);
		} else {
			monitorChatAdapter.notifyDataSetChanged();
		}
		// Scrolls to the newest message.
		if (monitorChatData.size() > 0) {
			monitorChatList.setSelection(monitorChatAdapter.getCount() - 1);
		}

	}

	// Binds the third-party account, using 'sina' when what is 0. It then posts 0x583 (1411) with
	// data as arg1 and token as obj, which leads to shareSinaWeiBo. AuthListener passes the share
	// text in the token position.
	private void user_bind(final int what, final String token, final int data) {// 绑定用户
		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		String from = "";
		if (what == 0) {
			from = "sina";
		} else {
			from = "wx";
		}

		new UserApi().bindUser(access_token, from, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Message message = new Message();
						message.what = what == 0 ? 0x583 : 0x1;
						message.arg1 = data;
						message.obj = token;
						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);

	}

	// Loads the user's profile. It keeps myuserInfo, the head image URL, the balance and the name,
	// then posts 0x57c (1404) with data as the follow-up tag.
	private void user_detail(final int data) {
		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		new UserApi().getUserDetail(access_token, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						UserInfo userinfo = new UserInfo(jdata);

						myuserInfo = new UserInfo(jdata);
						
						MyApplication.getInstance()
								.setHeadUrl(userinfo.image);

						user_cash = userinfo.user_money;
						user_name = userinfo.realname;
						Message message = new Message();
						message.what = 0x57c;
						message.obj = data;
						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);
	}

	// Unlikes a discussion entry. It posts 0x584 (1412) with 'false#false*tag', a comment-level
	// unlike at index tag.
	void comment_dislike(String comment_id, final int tag) {
		Log.i("LectureSetActivity", "comment_dislike");

		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		new StudyManager().dislikeComment(comment_id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Message message = new Message();
						message.what = 0x584;
						message.obj = "false#false*" + tag;
						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);

	}

	// Likes a discussion entry. The message 'false#true*tag' marks a comment-level like at index
	// tag.
	void comment_like(String comment_id, final int tag) {
		Log.i("LectureSetActivity", "comment_like");

		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		new StudyManager().likeComment(comment_id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Message message = new Message();
						message.what = 0x584;
						message.obj = "false#true*" + tag;
						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);

	}

	// Opens the monitor WebSocket at a URL ending in the user name. Each text frame is posted as
	// 1499 to the main thread. onOpen announces the courseware again only when isFromBackground is
	// true, and a connect failure is logged.
	public void connectWs() {
		Debug.Log("TAG", getResources().getString(R.string.monitor_connect));
		try {
			// 连接
			wsConnect.connect("wss://messaging.example/" + MyApplication.getInstance().getUserName(), new WebSocketHandler() {

				@Override
				public void onClose(int code, String reason) {
					Debug.Log("TAG", getResources().getString(R.string.monitor_close));
				}

				@Override
				public void onOpen() {

					Debug.Log("TAG", getResources().getString(R.string.monitor_success));
					// 判断之前是否在后台
					if (isFromBackground) {
						sendUserName(monitor_cw_id);
					}
				}

				@Override
				public void onTextMessage(String message) {
					Debug.Log("TAG", getResources().getString(R.string.monitor_info));
					Message msg = Message.obtain();
					msg.what = 1499;
					msg.obj = message;
					handler.sendMessage(msg);
				}
			});

		} catch (WebSocketException e) {
			e.printStackTrace();
			Debug.Log("TAG", getResources().getString(R.string.monitor_failed));
		}
	}

	// Unlikes the course. 'true#false' has no position, so the course-level branch handles it.
	void dislike() {
		Log.i("LectureSetActivity", "dislike");

		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		new StudyManager().dislikeCourse(cLecture.id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Message message = new Message();
						message.what = 0x584;
						message.obj = "true#false";

						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);

	}

	// Reads launch state from one of three sources. With ISFROMEID it takes an id, the study flag
	// and optional teacher counts split on '&'. Otherwise any extras give the course, flags, the
	// courseware to play and IFCOMPLETE, and a logged-in user's bought course switches to study
	// mode. Saved state is used only when there are no extras.
	void initInstance(Bundle savedInstanceState) {
		isFromId = getIntent().getBooleanExtra("ISFROMEID",
				false);
		if (isFromId) {

			lectureId = getIntent().getStringExtra("LECTUREID");
			isFromStudyView = getIntent().getBooleanExtra(
					"ISFROMSTUDYVIEW", false);
			String TeacherInfo = getIntent().getStringExtra(
					"ISFROME_TEACHERINFO");
			if (!TextUtils.isEmpty(TeacherInfo)) {
				teacherInfoNum = TeacherInfo.split("&");
			}
		} else if (getIntent().getExtras() != null) {
			isFromStudyView = getIntent().getBooleanExtra(
					"ISFROMSTUDYVIEW", false);
			isFromClassRoom = getIntent().getBooleanExtra(
					"ISFROMCLASSROOM", false);

			cLecture = (Course) getIntent().getParcelableExtra(
					"COURSE");
			isPlayVideo = getIntent().getBooleanExtra(
					"ISPLAYNO1", false);
			studyState = getIntent().getIntExtra("HEARRATE", -1);
			cware_tag = getIntent().getIntExtra(
					"COURSEWARE_TAG", -1);
			courseOrder = getIntent().getIntExtra(
					"VECTORORDER", -1);
			ifcomplete = getIntent().getIntExtra(
					"IFCOMPLETE", 0);
			if (!isFromStudyView) {
				if (MyApplication.getInstance().isLogin()) {
					if ("true".equals(cLecture.is_bought)) {
						isFromStudyView = true;

					}
				}
			}
		} else if (savedInstanceState != null) {
			isFromStudyView = savedInstanceState.getBoolean(
					"where_is_from", false);
			cLecture = (Course) savedInstanceState
					.getParcelable("course");
		}

	}

	private int allnumber;
	private boolean isMore;
	private int mhight;
	private int mimgHight;
	private int mwidth;
	private int temtotalHeight;

	// Finds views and sets up the player's first-seek notice, the market buttons and the phone
	// listeners. It then wires the buttons and fills in what cLecture already has. It relies on
	// initInstance having set isFromStudyView, which chooses the title.
	void initUI() {
		super.setTopBar();
		setMidTitles(isFromStudyView ? R.string.lecture_title_study
				: R.string.lecture_title);
		backBtn.setVisibility(View.VISIBLE);
		mVideoView = (DianJingPlayer) findViewById(R.id.dianjing_player);
		likeLayout = (LinearLayout) findViewById(R.id.lecture_view_like_lin);
		talkLayout = (LinearLayout) findViewById(R.id.lecture_view_talk_lin);
		learnTextView = (TextView) findViewById(R.id.lecture_view_learn_txt);
		likeTextView = (TextView) findViewById(R.id.lecture_view_like_txt);
		talkTextView = (TextView) findViewById(R.id.lecture_view_talk_txt);
		bomTitleView = (TextView) findViewById(R.id.lecture_view_bom_title);
		bomInfoView = (TextView) findViewById(R.id.lecture_view_bom_info);
		bomTeacherView = (TextView) findViewById(R.id.lecture_view_bom_teacher);
		bomPPTView = (TextView) findViewById(R.id.lecture_view_bom_ppt);
		bomTalkView = (TextView) findViewById(R.id.lecture_view_bom_talk);
		bomTalkView.setVisibility(View.GONE);
		buyLeftLecView = (TextView) findViewById(R.id.lecture_vie_bom_buy_course_lin_l_txt);
		lecBuyLayout = (LinearLayout) findViewById(R.id.lecture_vie_bom_buy_course_lin);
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
		signupButton = (Button) findViewById(R.id.lecture_vie_bom_btn_signup);
		popWindowIcon = (ImageView) findViewById(R.id.pop_layout_back_show_icon);
		topView = findViewById(R.id.top_lecture);
		midLayout = (LinearLayout) findViewById(R.id.activity_lecture_show_lin);
		bomLayout = (LinearLayout) findViewById(R.id.lecture_view_bom_lin);
		bomDownLayout = (RelativeLayout) findViewById(R.id.lecture_view_bomdownload_rel);
		bomBuyLayout = (RelativeLayout) findViewById(R.id.lecture_view_bom_rel);
		reviewText = (TextView) findViewById(R.id.lecture_view_bom_review);
		contractText = (TextView) findViewById(R.id.lecture_view_bom_contract);
		bottomContractRl = (RelativeLayout) findViewById(R.id.lectrue_bottom_contract);
		diantongBtn = (Button) findViewById(R.id.lecture_dian_tong);
		myContractText = (TextView) findViewById(R.id.lectrue_bottom_my_contract);
		buyTypeDianbiBtn = (Button) findViewById(R.id.lecture_buy_type_dianbi);
		buyTypeCashBtn = (Button) findViewById(R.id.lecture_buy_type_cash);
		buylayout = (LinearLayout) findViewById(R.id.lecture_buy_type);
		mVideoView.setOnFirstSeekListener(new DianJingPlayer.FirstSeekListener() {
			
			@Override
			public void onCallBack() {
				DianVideoDialogFragment dialog = new DianVideoDialogFragment(
						LectureSetActivity.this, 1);
				dialog.setTitleAndContentText("温馨提示", "抱歉！首遍听完后才可以拖动哦！");
				dialog.setOkText("取消");
				dialog.show(getSupportFragmentManager(), "mdf");
			}
		});
		this.diantongBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(LectureSetActivity.this,
						MarketHomePageActivity.class);
				startActivity(i);
			}
		});
		this.myContractText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LectureSetActivity.this,
						MarketHomePageActivity.class);
				i.putExtra("ISFROMLECTRUE", true);
				startActivity(i);
			}
		});
		bomTitleView.setTextAppearance(this, R.style.text_style_font18_red_yellow);
		try {
			createPhoneListener();
			stateReceiver = new PhoneStatReceiver();
			stateReceiver.registerScreenActionReceiver(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setViewButtons();

		setViewOnClickListener(true);

		onCreateForDetailOfLecture();
	}

	// Requests one template page, with page size mscrollView.number and page number page, then
	// posts 1424 with the reply. It returns early when the PPT page has not been built. ismore
	// tells templetData whether to append or replace.
	public void lecture_templetlist(boolean ismore) {
		if (mscrollView == null)
			return;
		mscrollView.loadMore();
		isMore = ismore;

		String access_token = MyApplication.getInstance().getAccess_token();
		final int domain = MyApplication.getInstance().getDomain();
		final ResponseCallback callback = new ResponseCallback() {
			public void handleResponse(JSONObject object) {
				if (object == null) {
					return;
				}
				int ret = object.optInt("ret", 0);
				String msg = object.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					JSONObject jdata = object;
					try {

						Message mmsg = new Message();
						mmsg.what = 1424;
						mmsg.obj = jdata;
						handler.sendMessage(mmsg);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			public void handleError(int error) {
				Log.e("LectureSetActivity", "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}

		};
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("pagesize", mscrollView.number);
		params.put("pageno", page);
		params.put("domain", domain);

		Log.i("TAG", "https://api.courses.example/v3/study/getLibraryList.json" + "?" + params.toString());
		ApiClient.request(
				"https://api.courses.example/v3/study/getLibraryList.json", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("LectureSetActivity", "info_list onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.i("LectureSetActivity", "info_list onSuccess!");
						JSONObject object;
						try {
							String body = new String(responseBody);
							object = new JSONObject(body);
						} catch (Exception e) {
							e.printStackTrace();
							object = null;
						}
						callback.handleResponse(object);
					}
				});
	}

	// Likes the course; 'true#true' marks a course-level like.
	void like() {
		Log.i("LectureSetActivity", "like");
		showProgressBarDialog(R.id.lecture_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		StudyManager sm = new StudyManager();
		sm.likeCourse(cLecture.id, access_token, new ResponseCallback() {
			public void handleResponse(JSONObject object) {
				if (object == null) {
					return;
				}
				int ret = object.optInt("ret", 0);
				String msg = object.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {

						Message mmsg = new Message();
						mmsg.what = 1412;
						mmsg.obj = "true" + "#" + Boolean.toString(true);
						handler.sendMessage(mmsg);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			public void handleError(int error) {
				Log.e("LectureSetActivity", "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}

		}, false);
	}
	private TextView buyLeftLecView;
	private LinearLayout lecBuyLayout;

	private LinearLayout controlLayout;

	private View topView;
	private LinearLayout midLayout;
	private LinearLayout bomLayout;

	private Button diantongBtn;
	private TextView myContractText;

	// Stores the screen size and a 16:10 image height: a width of 1080 gives 1080 × 10 / 16 = 675.
	public void measureWith() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mwidth = metrics.widthPixels;
		mhight = metrics.heightPixels;
		mimgHight = (int) (mwidth * 10 / 16d);
		Log.e("measureWith", mwidth + "," + mhight);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_CANCELED from any request resets paging to the first page
		// and clears the height and item totals before reloading. Because this check is not
		// exclusive, a cancelled request 51 also reaches the branch below.
		if (resultCode == RESULT_CANCELED) {
			page = 1;
			temtotalHeight = 0;
			allnumber = 0;
			lecture_templetlist(false);
		}
		// Course cash payment; cashDialog must exist at this point.
		if (requestCode == 51) {
			cashDialog.dismiss();
			if (resultCode == RESULT_OK) {
				onDataReadyForBuy();
			}
		}
		// Results of recharges and handout or template payments. The first matching flag is
		// cleared and handled. With no flag set, it is a plain recharge, which reloads the balance
		// with tag 1.
		if (requestCode == 1414) {
			cancelProgressBarDialog();
			if (resultCode == RESULT_OK) {
				if (isfromPPTpay) {
					isfromPPTpay = false;
					// After a confirmed handout payment, shows loading on the tapped rows and
					// downloads with the stored atta_path and atta_name.
					View.OnClickListener l = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							if (pptclickRelativeLayout != null) {
								pptclickRelativeLayout
										.findViewById(R.id.ppt_btn_tx)
										.setVisibility(View.GONE);
								pptclickRelativeLayout
										.findViewById(R.id.ppt_btn_img)
										.setVisibility(View.GONE);
								pptclickRelativeLayout
										.findViewById(R.id.ppt_loading)
										.setVisibility(View.VISIBLE);
							}
							if (pptRelatedclickRelativeLayout != null) {
								pptRelatedclickRelativeLayout
										.findViewById(R.id.ppt_btn_tx)
										.setVisibility(View.GONE);
								pptRelatedclickRelativeLayout
										.findViewById(R.id.ppt_btn_img)
										.setVisibility(View.GONE);
								pptRelatedclickRelativeLayout
										.findViewById(R.id.ppt_loading)
										.setVisibility(View.VISIBLE);
							}
							new Thread() {
								public void run() {
									int resulte = downfile(
											"https://admin.courses.example"
													+ atta_path,
											Environment
													.getExternalStorageDirectory()
													+ "/courseapp/download/",
											atta_name
													+ download_filetypeString);
									Message msg = new Message();
									msg.what = resulte;
									// When both row fields are set, the related row receives the
									// result.
									if (pptRelatedclickRelativeLayout != null) {
										msg.obj = pptRelatedclickRelativeLayout;
									} else {
										msg.obj = pptclickRelativeLayout;
									}
									handler.sendMessage(msg);
								}
							}.start();

						}
					};
					showPPTSureBtnDialog(
							"支付成功！",
							getResources().getString(
									R.string.lecture_buy_ppt_warn), l);

				} else if (isfromPPTlecpay) {
					isfromPPTlecpay = false;
					user_detail(11);
				} else if (isfromTempletpay) {
					isfromTempletpay = false;
					View.OnClickListener l = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							if (templetRelativeLayout != null) {
								templetRelativeLayout
										.findViewById(R.id.ppt_btn_tx)
										.setVisibility(View.GONE);
								templetRelativeLayout
										.findViewById(R.id.ppt_btn_img)
										.setVisibility(View.GONE);
								templetRelativeLayout
										.findViewById(R.id.ppt_loading)
										.setVisibility(View.VISIBLE);
							}
							new Thread() {
								public void run() {
									int resulte = downfile(
											"https://admin.courses.example"
													+ atta_path,
											Environment
													.getExternalStorageDirectory()
													+ "/courseapp/download/",
											atta_name
													+ download_filetypeString);
									Message msg = new Message();
									msg.what = resulte;
									msg.obj = templetRelativeLayout;
									handler.sendMessage(msg);
								}
							}.start();

						}
					};
					showPPTSureBtnDialog(
							"支付成功！",
							getResources().getString(
									R.string.lecture_buy_ppt_warn), l);
				} else {
					showToast("充值成功！");
					user_detail(1);
				}
			}
		} else if (requestCode == 1423) {
			// A VIP choice came back. Its type is kept, and the user is asked to confirm the
			// related course once user info reloads.
			if (resultCode == RESULT_OK) {
				pptgetviptype = data.getStringExtra("VIPTYPE");
				isfromPPTlecpay = false;
				user_detail(9);
			}
		}
	}

	/**
	 * 横竖屏切换：横屏时隐藏顶部、中部和底部布局并显示控制栏，视频高度设为布局高度；
	 * 竖屏时恢复这些布局，视频高度设为200dp
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int mheith = AndroidUtil.getLayoutHeight(this);
			topView.setVisibility(View.GONE);
			midLayout.setVisibility(View.GONE);
			bomLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.VISIBLE);
			popWindowIcon.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
			params.height = mheith;
			mVideoView.setLayoutParams(params);
		} else {
			topView.setVisibility(View.VISIBLE);
			midLayout.setVisibility(View.VISIBLE);
			bomLayout.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.GONE);
			popWindowIcon.setVisibility(View.GONE);
			ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
			params.height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 200, getResources()
							.getDisplayMetrics());
			mVideoView.setLayoutParams(params);
		}
	}

	// Receiver registered for the outgoing-call broadcast. The flag makes repeated register or
	// unregister calls do nothing after the first.
	class PhoneStatReceiver extends BroadcastReceiver {
		private boolean isRegisterReceiver = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!intent.getAction().equals(
					Intent.ACTION_NEW_OUTGOING_CALL)) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				switch (telephonyManager.getCallState()) {
					case TelephonyManager.CALL_STATE_RINGING:

						mVideoView.pauseVideo();
						break;
					case TelephonyManager.CALL_STATE_IDLE:
						break;
					default:
						break;
				}
			}

		}

		public void registerScreenActionReceiver(Context context) {
			if (!isRegisterReceiver) {
				isRegisterReceiver = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
				context.registerReceiver(this, filter);
			}
		}

		public void unRegisterScreenActionReceiver(Context context) {
			if (isRegisterReceiver) {
				isRegisterReceiver = false;
				context.unregisterReceiver(this);
			}
		}
	}

	private PhoneStatReceiver stateReceiver;
    private FileDownloadHelper fileDownloadHelper;
    private Timer dismissTimer;


    class ScreenActionReceiver extends BroadcastReceiver {
        private boolean isRegisterReceiver = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {//开屏
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {//锁屏
            }
        }

        public void registerScreenActionReceiver(Context context) {
            if (!isRegisterReceiver) {
                isRegisterReceiver = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                context.registerReceiver(this, filter);
            }
        }

        public void unRegisterScreenActionReceiver(Context context) {
            if (isRegisterReceiver) {
                isRegisterReceiver = false;
                context.unregisterReceiver(this);
            }
        }
    }

    // Keeps the screen on, then runs setup in the required order. It connects the monitor socket,
    // reads the launch state, shows progress, builds the UI, sets up the monitor panel and
    // shutdown receiver, and measures the screen. The course itself loads in onResume.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lecture_player);
        connectWs();
        initInstance(savedInstanceState);
        showProgressBarDialog(R.id.lecture_view_all);
        initUI();
        AndroidUtil.setStatusBar(LectureSetActivity.this);
        initMonitorView();
        initMonitorBroadCastReceiver();

        measureWith();
    }

    @SuppressWarnings("unchecked")
    private void onDataReadyForPlayVideoView(Object result) {
    }


    // Adapter for the course pager. The first instantiateItem adds every page to the pager at once
    // and returns the page at position. destroyItem only unbinds drawables, so pages stay
    // attached. getCount must match the views that setViewPager builds.
    public class ViewPagerCourseAdapter extends PagerAdapter {


        /**
         * Binds the current page right away, so views must already be filled.
         */
        public ViewPagerCourseAdapter() {
            initSubViews(viewTag);

        }

        @Override
        public int getCount() {
            if (!isFromStudyView) {
                return 3;
            } else {
                return 4;
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            Log.i("LectureSetActivity", "ViewPagerAdapter destroyItem position = " + position);
            try {
                unbindDrawables(container);
            } catch (Exception ex) {
                Log.e("LectureSetActivity", "destroyItem has a problem!");
                ex.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Log.i("LectureSetActivity", "ViewPagerAdapter instantiateItem!! position = " + position);
            ViewPager viewPager = (ViewPager) container;
            if (viewPager.getChildCount() == 0) {
                for (int j = 0; j < views.size(); j++) {
                    viewPager.addView(views.get(j), j);
                }
            }
            return views.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

    }

    // Called by the scroll view; stops its loading indicator.
    @Override
    public void onDataSet() {
        if (null != mscrollView) {
            mscrollView.loadMoreComplete();
        }
    }

    // After adding to the cart, shows a toast with the course name, marks the icon selected and
    // reloads.
    @SuppressWarnings("unchecked")
    void onDataReadyForAddIntoCart() {
        handler.post(new Runnable() {
            public void run() {
                cancelProgressBarDialog();
                showLongToast("“" + cLecture.name.trim() + "”课程已加入收藏夹");
                addImageView.setImageResource(R.drawable.lecture_add_select);//收藏
                get_detail(-1);
            }
        });
    }

    //移除收藏夹
    @SuppressWarnings("unchecked")
    void onDataReadyForDelete() {
        // After removing from the cart, shows a toast, unselects the icon and reloads.
        handler.post(new Runnable() {
            public void run() {
                cancelProgressBarDialog();
                showToast(R.string.cart_delete_success);
                addImageView.setImageResource(R.drawable.lecture_cang_bg);//删除
                get_detail(-1);
            }
        });
    }

    //点击喜欢的时候处理
    @SuppressWarnings("unchecked")
    void onDataReadyForLikeLecture(final boolean islike, final boolean isLecturelike, int tag) {
        // Applies a like result. At course level it switches the icon, stores the flag and changes
        // the displayed count by one, reading the count from the text (0 if it does not parse).
        // The count and toast change only when the teacher name is non-empty. At comment level it
        // updates the entry at tag and refreshes the popup list.
        handler.post(new Runnable() {
            public void run() {
                cancelProgressBarDialog();
                if (isLecturelike) {
                    likeImageView.setImageResource(islike ? R.drawable.course_view_dislike_bg
                            : R.drawable.course_view_like_bg);
                    cLecture.setIsLike(islike ? 1 : 0);
                    int flag = 0;
                    try {
                        flag = Integer.parseInt(likeTextView.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    if (cLecture.teacher_name.length() > 0) {

                        if (islike) {
                            likeTextView.setText(String.valueOf(++flag));
                            showToast("您给了" + cLecture.teacher_name + "的课程一个赞！");
                        } else {
                            likeTextView.setText(String.valueOf(--flag));
                            showToast("您取消了给" + cLecture.teacher_name + "课程的赞！");
                        }
                    }
                } else {
                    Discuss discuss = disVector.get(tag);
                    String realname = discuss.realname;
                    discuss.setIsLike(islike);
                    try {
                        disVector.set(tag, discuss);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (popDisAdapter != null) {
                        popDisAdapter.notifyDataSetChanged();
                    }
                    if (realname.length() > 0) {
                        if (islike) {
                            showToast("您给了" + realname + "的评论一个赞！");
                        } else {
                            showToast("您取消了给" + realname + "评论的赞！");
                        }
                    }

                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    void onDataReadyForPostMessageFailed() {
        handler.post(new Runnable() {
            public void run() {
                cancelProgressBarDialog();
                showSureBtnDialog(null, getResources().getString(R.string.dian_group_post_msg_failed_course), new View.OnClickListener() {
                    public void onClick(View v) {
                        cancelSureBtnDialog();
                    }
                });
            }
        });
    }

    // The keys match those that initInstance reads when there are no intent extras.
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("where_is_from", isFromStudyView);
        savedInstanceState.putParcelable("course", cLecture);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        Log.i("LectureSetActivity", "onStop()");
        super.onStop();
    }

    // Cancels the timers, releases the player, clears the static WeChat callback, unregisters the
    // receivers, disconnects the socket and removes the phone listener.
    @Override
    protected void onDestroy() {
        Log.i("LectureSetActivity", "onDestroy()");


        if (null != fileDownloadHelper) {
            fileDownloadHelper.stopALl();
        }
        if (null != dismissTimer) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != mVideoView)
            mVideoView.release();
        WXEntryActivity.cleanStaticObject();

        stateReceiver.unRegisterScreenActionReceiver(this);
        stateReceiver = null;
        wsConnect.disconnect();
        this.unregisterReceiver(myMonitorReceiver);
        cancelPhoneListener();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When the player's checkOrientationForPlay returns true, back is routed through
            // backBtn's click and consumed.
            if (null != mVideoView && mVideoView.checkOrientationForPlay() && null != backBtn) {
                backBtn.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Each resume closes the progress dialog and reloads the course and the online count.
    @Override
    protected void onResume() {
        super.onResume();
        cancelProgressBarDialog();
        isDestory = false;
        get_detail(-1);
        onlineusers();
    }


    // Loads more templates while fewer than allnumber have been requested. Worked example: a page
    // size of 16 and page 3 give 32, below a count of 40, so the third page loads.
    @Override
    public void scrollBottom() {
        if (mscrollView.number * (page - 1) < allnumber) {
            lecture_templetlist(true);
        }
    }

    // Applies a template page. It replaces the list unless isMore is set, appends the new items,
    // stores the total count, grows the list height by the new page's rows and advances page. An
    // empty page only stops the loader.
    public void templetData(Object data) {
        try {
            JSONObject job = (JSONObject) data;
            if (job == null)
                return;
            JSONArray jsonarray = new JSONArray(job.optString("model_library_list"));
            if (!isMore)
                templetList.clear();
            int num = jsonarray.length();
            if (num > 0) {
                for (int i = 0; i < num; i++) {
                    JSONObject obj = jsonarray.optJSONObject(i);
                    if (obj != null) {
                        Templet gg = new Templet(obj);

                        templetList.add(gg);
                    }
                }
                allnumber = job.optInt("count", 0);
                templetAdapter.notifyDataSetChanged();
                int length = page * mscrollView.number;
                // 计算listview高度避免显示不全----》start
                int totalHeight = (page - 1) * 16;
                // Measures only the rows of the new page. Worked example: page 2 with size 16
                // measures rows 16 to 31 and adds each height minus one to the running total.
                for (int j = totalHeight; j < length; j++) {
                    View listItem = templetAdapter.getView(j, null, templist);
                    Log.e("listitem", listItem.toString());
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    listItem.measure(0, 0);
                    temtotalHeight += (listItem.getMeasuredHeight() - 1);
                }
                page += 1;
                // 计算listview高度？避免显示不全----》end
                ViewGroup.LayoutParams params = templist.getLayoutParams();
                // Running total plus one divider per row of a page.
                params.height = temtotalHeight
                        + (templist.getDividerHeight() * mscrollView.number);
                templist.setLayoutParams(params);
                mscrollView.loadMoreComplete();
            } else {
                mscrollView.loadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Success dialog buttons. Tag 0 goes back. Tag 1 goes back and reopens the course by id; when
    // lTag is a valid courseware index, it also opens study mode set to auto-play with
    // COURSEWARE_TAG lTag.
    private class buyLectureSuccessClickListener implements View.OnClickListener {
        private int tag = -1;
        private int lTag = 0;

        public buyLectureSuccessClickListener(int tag, int lTag) {
            this.tag = tag;
            this.lTag = lTag;
        }

        public void onClick(View v) {
            cancelConfDialogRed();
            switch (tag) {
                case 0:
                    backBtn.performClick();
                    break;
                case 1:
                    backBtn.performClick();
                    if (null != cLecture && null != cLecture.items && cLecture.items.size() > 0 && cLecture.items.size() > lTag) {
                        setActivityAndJumpView();
                        Intent intent = new Intent(LectureSetActivity.this, LectureSetActivity.class);
                        intent.putExtra("ISFROMSTUDYVIEW", true);
                        intent.putExtra("ISPLAYNO1", true);
                        intent.putExtra("COURSE", cLecture);
                        intent.putExtra("COURSEWARE_TAG", lTag);
                        startActivity(intent);
                    } else {
                        setActivityAndJumpView();
                    }
                    break;
                default:
                    break;

            }
        }

    }

    // Warning dialog button; tag 1 also clicks the given control view.
    private class GoPlayListener implements View.OnClickListener {
        private int tag;
        private DianJingPlayer.ControlView view;

        public GoPlayListener(int tag, DianJingPlayer.ControlView view) {
            this.tag = tag;
            this.view = view;
        }

        public void onClick(View v) {
            if (tag == 1) {
                view.click();
            }
            cancelLectureWarnDialog();
        }
    }

    // Loads more templates when the load-more view asks.
    private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

        @Override
        public void loadMore() {
            lecture_templetlist(true);
        }

    }

    // Warning dialog buttons. Confirm plays csId when it is non-null and stores the dialog's
    // remind choice. Both buttons clear warnningDialog.
    private class alertSureOrNotSureClickListener implements View.OnClickListener {
        private int courseTag;
        private boolean isSureOrNot;
        private String csId;

        public alertSureOrNotSureClickListener(String csId, boolean isSureOrNot, int courseTag) {
            this.csId = csId;
            this.isSureOrNot = isSureOrNot;
            this.courseTag = courseTag;
        }

        public void onClick(View v) {
            cancelLectureWarnDialog();
            if (isSureOrNot) {
                if (null != csId) {
                    cw_m_url(csId, courseTag);
                }
                if (null != warnningDialog) {
                    boolean isRemind = warnningDialog.isWarnAfterShow();
                    MyApplication.getInstance().setIsAlertPlay(isRemind);
                }
            }
            warnningDialog = null;
        }
    }
}
