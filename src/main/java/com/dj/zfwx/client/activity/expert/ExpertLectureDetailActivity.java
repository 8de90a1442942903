/*
 * Drives a course detail screen that plays courseware audio in a DianJingPlayer, shows course,
 * intro, teacher and handout tabs in a CourseViewPager, and handles buying, downloading, liking,
 * cart, discussion and sharing for the course. Replies from the app.api managers, the download
 * threads and the Timer post message codes to the handler field, and its cases call the
 * onDataReadyFor methods on the main thread. cLecture is the shared state: initInstance takes it
 * from the intent or the saved bundle, and each successful get_detail replaces it and refills
 * cwareList, PPTList and PPTRelatedList for the adapters. The usual chain is onResume, get_detail,
 * onDataReadyForDetailOfLecture, which builds the pager while it is empty, then user_detail and
 * onDataReadyForGetUserInfo, which replays the click whose action code was passed along that
 * chain. isFromStudyView picks the two-page layout for bought courses or the four-page layout for
 * unbought ones.
 */
package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.dj.zfwx.client.activity.DianDetailAdapter;
import com.dj.zfwx.client.activity.LectureCategoryAdapter;
import com.dj.zfwx.client.activity.LecturePPTAdapter;
import com.dj.zfwx.client.activity.LectureTempletAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.VideoPlayReceiver;
import com.dj.zfwx.client.util.videoview.FileDownloadHelper;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.MyElideTextView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import android.os.Environment;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import java.io.File;
import java.util.HashMap;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import app.api.CartManager;
import app.api.ExpertManager;
import app.api.OfflineManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.ExamActivity;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import android.text.Html;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.SpannableString;
import android.view.View.OnClickListener;
import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.StudyActivity;
import com.sina.weibo.sdk.auth.WeiboAuth;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.os.Bundle;
import app.api.UserApi;
import com.dj.zfwx.client.bean.Exams;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import java.io.ByteArrayOutputStream;
import org.json.JSONException;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.WindowManager;
import app.callback.ApiClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import org.apache.http.Header;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Implements PPTLoadMoreScrollView.ScrollBottomListener so the scroll view on the handout tab can
 * call scrollBottom and load the next page of library entries.
 */
@SuppressLint({"HandlerLeak", "InflateParams"}) public class ExpertLectureDetailActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener {		
	private static final String TAG = "ExpertLectureDetailActivity";
	
	private TextView lecTitleTextView;
	//其他操作image
	private ImageView playOrPauseBtn , mp4OrM4aBtn , fullScreenBtn;
 	
	// Total library entry count from the "count" field of the last page. scrollBottom requests
	// more only while the rows already asked for are fewer than this. It is reset to 0, along with
	// page and temtotalHeight, when a started activity returns canceled.
	private int allnumber;
	
	// Course shown on this screen. It comes from the COURSE extra or the saved bundle, and every
	// successful get_detail replaces it with a new Course. Most methods read it without a null
	// check, so it must be set before initUI runs.
	private Course cLecture;
	private RelativeLayout bomBuyLayout;  
  	private LinearLayout bomLayout,disscussLayout;
  	private TextView bomTitleView,bomTalkView,bomCommentView,bomTeacherView,bomInfoView,bomPPTView;
	
	private String user_name;
	// Courseware rows shared by reference with ExpertLectureAdapter and LectureCategoryAdapter.
	// get_detail clears and refills this list rather than reassigning it, so both adapters pick up
	// new items on notifyDataSetChanged.
	private List<Courseware> cwareList = new ArrayList<Courseware>();
	// Pager pages in tab order, rebuilt by setViewPager. An index here is the same number as a
	// viewTag value and as a position passed to initSubViews.
	private ArrayList<View> views = new ArrayList<View>();
	private ImageView videoViewImg;
	// Selected tab. In study mode 0 is the course list and 1 is the handouts. Otherwise 0 is the
	// course list, 1 the intro, 2 the teacher and 3 the handouts. setTextViewChangeColor and
	// onDataReadyForDetailOfLecture both branch on it.
	private int viewTag = 0;
 	// Index into cLecture.items of the courseware being played, or -1 when none is. It is set from
 	// the COURSEWARE_TAG extra, by onDataReadyForClickLectureOfPlay from the tag that cw_m_url
 	// passes along, and by the try-listen click. timing and onDataReadyForRefreshByTime write
 	// progress back to this item.
 	private int cware_tag = -1;
	// Set when a bottom tab label moves the pager. bomTxtClickListener ignores further label
	// clicks while it is set. onPageSelected clears it instead of stepping viewTag, because the
	// click has already assigned the target tab.
	private boolean isTopCourseTextClick = false;
	// Set when the user chooses to buy the course first from a handout dialog. onActivityResult
	// then shows the course-bought dialog, which offers to go on to the handout.
	private boolean isNeedBuyPPT = false;
	private int studyState = -1;
	private long currentTime;
	// Media URL from cw_m_url. listenerCourseFunction rewrites it in place by cutting any old
	// start parameter, swapping the extension and appending a new start, so after a play it holds
	// the URL that was last played.
	private String mPath;
	private Intent serviceIntent;
	private CourseViewPager lecViewPager;
     
 	// Result codes returned by downfile and reused as message.what, so the handler routes all
 	// three to onDataReadyForDownload.
 	private static final int PPT_DOWN_SUCCESS = 1001;
	private static final int PPT_DOWN_EXISTED = 1002;
	private static final int PPT_DOWN_FAILED = 1003;
	// Sent after a listening-time report is accepted, so the list rows show the new progress.
	private static final int TIME_REFRESH = 1417;
	
	private IWXAPI wxApi;
	// Which popup was shown last: 0 for category, 1 for discussion. It is set back to -1 when
	// playback starts from a dialog choice.
	private int popTag = -1;
	private String failMsg = "";
	
	private int errorCount = 0;
	private long errorTime = -1;
 
	// When the current profile-prompt countdown began. checkTimeupForPop compares it with
	// currentTime, and startTimer resets it on every play.
	private long startTime;
	private int passedTime = 0; 
	private int sendTime_mp4 = 0 ;
	private int pauseOrStopPosition = -1 ;
	private boolean isMoveProgress = false;
	private boolean isPlayOrPause = false;
	private boolean isDestory = false ;
	
	private int progressByUser = 0;
	private boolean isFirstLoadView = true;
	
	private List<PPT> PPTList = new ArrayList<PPT>();
	private String atta_name = null;
	private String atta_path = null;
	
	// Next library page to request, starting at 1. templetData increments it after each non-empty
	// page, and scrollBottom uses it to work out how many rows were already requested.
	private int page = 1 ;
  	private static final int GETDETAILOFUSERINFO_SUCCESS = 1404;
 	private static final int ADDLECTUREINTOCART_SUCCESS = 1405;
 	private static final int DELETE_LECTURE_BY_CART_SUCCESS = 1406;
 	
	private static final int GET_LECTURE_DISCUSS_SUCCESS = 1418;
	
			
	private static final int PUSH_DISCUSS_SUCCESS = 1419;
	
	private static final int POST_MESSAGE_FAILED = 1422;
	
	private static final int RECYCLE_COMPLETE_INFO_TIMEUP = 1423;
	
	private static final int TEMPLET_READY = 1424;

	private static final int PROGRESS_CHANGED = 0;

	private AudioManager mAudioManager ;
	/**
	 * 最大声音
	 */
	private int mMaxVolume;
	private int mVolume = -1;
	 
	// Player for the courseware audio. It also reports listened time through the
	// StatisticsListener set in setViewOnClickListener, which feeds timing.
	private DianJingPlayer mVideoView;
	
	//暂停或播放标记
	private boolean isPlayVideo = false;
	//点击切换视频标记
	private boolean isClickChangeVideo = false ;
	private RelativeLayout mMediaController;
	private VideoPlayReceiver receiver;
	private TextView durtionTxtView, passedTxtView, rightPerTxtView;
	private SeekBar seekBar;
	private TextView nolecView, pptnolecView;
	private LinearLayout lecBuyLayout,lecExpertBuyLayout,infoLinearLayout,hQuestionLayout;
	private String videoView_url = null;
   	private ImageView popImageView;
	private LinearLayout rightLandLayout ,leftButtonsLayout,midLayout;
	private RelativeLayout rightTopLayout ;
    private ImageView likeImageView,testImageView,addImageView,shareImageView;
    private TextView likeTextView,learnTextView;
    private LinearLayout likeLayout,controlLayout,talkLayout;
    private EditText popDisInputEditText ;
  	private PopupWindow popupWindowForCategory,popupWindowForDiscuss,popupWindowForPersion;
  	private LinearLayout categroyLayout ;
  	private LectureCategoryAdapter categroyAdapter;
  	private TextView contentView,nameTextView,jobTextView,talkTextView;
  	private ListView listView;
  	private LinearLayout downloadLayout;
  	private String itemsCousewareId = "" , itemsCousewareName = "";
  	private ImageView popWindowIcon;
  	private boolean isPopWindowShowForCategory = false , isPopWindowShowForDiscuss = false;
  	// Share channel read by disInputFunctionForPop. With 0, 1 or 2 the text is shared first and
  	// posted as a review once the share succeeds. Any other value, such as the starting 10, posts
  	// the discussion directly.
  	private int sharePopImgTag = 10;
  	private RelativeLayout popRel;
 
  	private boolean playModelMP4 = false;
	private long playPosition = 0;
	private ImageView lAudioImgView ,lHalfImgView;
	// Adapter of the course-list tab. initSubViews recreates it each time page 0 is set up, and
	// listenerCourseFunction marks the playing row through it.
	private ExpertLectureAdapter mLectureAdapter;
	private PPTLoadMoreScrollView mscrollView;
 	
  	//购买和下载ui
	private RelativeLayout bomDownLayout;

	private TextView buyLeftLecView;

	private ImageView buyVipImageView;

	// Adapters of the handout tab. They are created once, when that page is first set up, and are
	// refreshed by the detail replies.
	private LecturePPTAdapter pptAdapter;
	private LecturePPTAdapter pptRelatedAdapter;
	private LectureTempletAdapter templetAdapter;
	
	/**
	 * 销毁loading
	 */
	private Timer dismissTimer;
 	
	private LinearLayout playLoadingLayout; 
  	
	private static final int GETDETEILOFLECTURE_COURSE_SUCCESS = 1400; 
	private static final int GETDETEILOFLECTURE_STUDY_SUCCESS = 1401; 
	private static final int PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW = 1407;
	private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408;
 	private static final int USER_SINA_BIND = 1411;
	private static final int LIKEORDISLIKELECTUREOFSTUDY_SUCCESS = 1412;
	//播放链接
	private static final int GET_PLAY_URL_SUCCESS = 1413;
	
	private static final int GET_USER_ONLINE_SUCCESS = 1421;
  	//测试题
 	private static final int GETLECTURETEST_SUCCESS = 1415;
 	private static final int TEST_FAILD = 1416;

    /**
     *  jump webpay activity
     */
    private static final int JUMP_WEBPAYVIEW_CODE = 1414;
    /**
     * 支持朋友圈分享的微信最低版本
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    private ImageView infoHeadView;

	private RelativeLayout tryListenLayout;

	private ListView pptlistView,templist;

		// pptclickLayout is the row last tapped in any handout or library list, because
		// judgeLoginAndExpert stores every tapped row here. Action 12 in onDataReadyForGetUserInfo
		// clicks it again after login or after a course purchase. pptRelatedclickLayout is set
		// only by the paid-handout branch of the related list.
		private RelativeLayout pptclickLayout , pptRelatedclickLayout;
  	private View topView;
 	
	// Library row waiting on a payment. onActivityResult shows its spinner and hands it to the
	// download result.
	private RelativeLayout templetLayout;
 	 
 	private MyElideTextView lecExpertOriginText;
 	private TextView lecExpertRealText;
	private ListView pptRelatedlistView;

	// Profile from the latest user_detail. startTimer reads its fields without a null check to
	// decide whether the profile prompt is needed.
	private UserInfo myuserInfo ;
 	
 	private LinearLayout tempLoadProgress = null;
 	// Running pixel height of the measured library rows. The library ListView's height is set from
 	// it so the list can grow inside the scroll view.
 	private int temtotalHeight;
	private DianDetailAdapter popDisAdapter;
	
	/**
	 * 下载相关
	 */
	//下载工具类
  	private FileDownloadHelper fileDownloadHelper ;
	// Extension chosen by judgeFiletype. It is appended to atta_name for the local file name and
	// picks the MIME type in openFileExisted. All three row listeners share it, so it describes
	// whichever item was tapped last.
	private String download_filetypeString = ".ppt";
	
	private static final int PUSH_WEIBO_ERROR = 1409;
	private static final int PUSH_WEIBO_ERROR_TIME = 1410;
	// Discussion entries, at most five, shared by reference with popDisAdapter. get_review refills
	// it and comment likes update entries by index.
	private Vector<Discuss> disVector = new Vector<Discuss>();
	
	// Lists behind pptRelatedAdapter and templetAdapter. get_detail refills the first; templetData
	// refills the second, or appends to it when isMore is set.
	private List<PPT> PPTRelatedList = new ArrayList<PPT>();
	private List<Templet> templetList = new ArrayList<Templet>();
	
	// Same strings as the bundle keys written in onSaveInstanceState and read in initInstance.
	private final String COURSE_LECTURE_VIEW = "course";
	private final String FROM_WHERE = "where_is_from";
	
	// Created on the main thread together with the activity, so messages sent from network
	// callbacks, download threads and the Timer are handled on the main thread. Each case unpacks
	// msg.obj or arg1 and calls the matching method.
	@SuppressLint("HandlerLeak") private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj has the form "first#second" with an optional "*index". The first part picks
			// course (true) or comment (false) and the second part is the new like state. Example:
			// "false#true*3" splits at positions 5 and 10 into "false", "true" and "3", so comment
			// 3 becomes liked. "true#true" has no '*', so the index stays -1.
			case LIKEORDISLIKELECTUREOFSTUDY_SUCCESS:							//点赞结果反馈
				String str = msg.obj.toString();
				boolean isSuccess = false;
				boolean isZan = false;
				int zanTotalCount = -1;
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
					zanTotalCount = Integer.parseInt(zanTotalCountStr);
				}
				onDataReadyForLikeLecture(isZan, isSuccess, zanTotalCount);
				break;
			// Both detail replies carry in obj the action code given to get_detail. courseId holds
			// that code, not a course id, and it is -1 when obj is not an Integer.
			case GETDETEILOFLECTURE_COURSE_SUCCESS:				//获取课程详情
			case GETDETEILOFLECTURE_STUDY_SUCCESS:
				Object lIdObject1 = msg.obj;
				int courseId = -1;
				if (lIdObject1 != null && lIdObject1 instanceof Integer) {
					courseId = ((Integer)lIdObject1).intValue();
				}
				onDataReadyForDetailOfLecture(courseId);
				break;
			// Only clears isPlayOrPause.
			case 10229: 								//停止当前不可见的视频
				onDataReadyForGetStopVideoView();
				break;
			// Sent by timing after an accepted report while isR holds.
			case TIME_REFRESH:
				onDataReadyForRefreshByTime();
				break;
			case PUSH_DISCUSS_SUCCESS:
				onDataReadyForPushSuccess();
				break;
			case GET_LECTURE_DISCUSS_SUCCESS:								//获取讨论
				onDataReadyForGetDisSuccess();
				break;
			case PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW:						//提交讨论
				// This case, USER_SINA_BIND and GET_USER_ONLINE_SUCCESS call toString() on
				// msg.obj, so they need a non-null obj.
				review_submit(msg.obj.toString());
				break;
			case PUSH_WEIBO_ERROR_TIME:
				showToast(R.string.lecture_talk_weibo_error_time);
				break;
			case PUSH_WEIBO_ERROR:						//提交讨论出错
				showToast(R.string.lecture_talk_weibo_error);
				break;
			// obj is the courseware index that cw_m_url put into the message.
			case GET_PLAY_URL_SUCCESS:
				onDataReadyForClickLectureOfPlay(msg.obj);
				break;
			// obj is the text to post and arg1 is the share tag carried through user_bind.
			case USER_SINA_BIND:
				onDataReadyForBindSina(msg.obj.toString(), msg.arg1);
				break;
			case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:				//分享新浪
				onDataReadyForShareSinaSuccess();
				break;
			// obj is the action code that user_detail passed along for replay.
			case GETDETAILOFUSERINFO_SUCCESS:			//获取用户信息
				cancelProgressBarDialog();
				Object userInfoObject = msg.obj;
				int userInfoResult = -1;
				if (userInfoObject != null && userInfoObject instanceof Integer) {
					userInfoResult = ((Integer)userInfoObject).intValue();
				}
				onDataReadyForGetUserInfo(userInfoResult);
				break;
			case POST_MESSAGE_FAILED:
				onDataReadyForPostMessageFailed();
				break;
			case PPT_DOWN_SUCCESS:
			case PPT_DOWN_EXISTED:
			case PPT_DOWN_FAILED:
				onDataReadyForDownload(msg);
				break;
			// obj is the Integer online count; toString gives its digits.
			case GET_USER_ONLINE_SUCCESS:
				onDataReadyForGetOnlineUsers(msg.obj.toString());
				break;
			case DELETE_LECTURE_BY_CART_SUCCESS:
				onDataReadyForDelete();
				break;				
			// Posted once a second by the task that startTimer schedules.
			case RECYCLE_COMPLETE_INFO_TIMEUP:
				checkTimeupForPop();
				break;
			case ADDLECTUREINTOCART_SUCCESS:
				onDataReadyForAddIntoCart();
				break;	
			// Shown when the courseware has no exam or the exam check failed.
			case TEST_FAILD:
				cancelProgressBarDialog();
				showSureBtnDialog(getResources().getString(R.string.dialog_notice), getString(R.string.lecture_noexam), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelSureBtnDialog();
					}
				});
				break;	
			case GETLECTURETEST_SUCCESS:
				jumpToExam();
				break;
			case TEMPLET_READY:
				templetData(msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	// isR gates TIME_REFRESH after a report. progress_new is the progress value that timing
	// computed last and that onDataReadyForRefreshByTime writes into the playing courseware.
	private boolean isR = true;
	private int progress_new = 0;
	
	// Click handler for rows of the course's own handouts. It logs the user in if needed, then
	// offers to buy the course, offers to pay for the handout, downloads it, or opens the local
	// copy, in that order of checks.
	private View.OnClickListener PPTbuyClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			// The row's tag is its position in cLecture.atta.
			final int index = (Integer) v.getTag();
			atta_name = cLecture.atta.get(index).atta_name;
			atta_path = cLecture.atta.get(index).atta_path;
			// atta_name and atta_path are set before judgeFiletype because it reads atta_path. The
			// download thread and onActivityResult later read these shared fields as well.
			judgeFiletype();
			File pptFile = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/" + cLecture.atta.get(index).atta_name+download_filetypeString);
			// Shows the login dialog when logged out and remembers the row. The isLogin check
			// below then skips everything else, and the login callback replays the tap.
			judgeLoginAndExpert(v);
			if (MyApplication.getInstance().isLogin() && cLecture.atta.get(index) != null) {
				// is_bought is a string flag. "false" means the course itself must be bought
				// before any handout can be.
				if(cLecture.is_bought.equals("false")){
					pptclickLayout = (RelativeLayout) v;
					final SpannableStringBuilder msg = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_lecture);
					final SpannableStringBuilder info = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_title,"《"+cLecture.name+"》");
					showPPTbuyLecBtnDialog(msg, info, null, null, "先购网课", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							isNeedBuyPPT = true;
							// Starts the normal course purchase; isNeedBuyPPT makes its payment
							// result offer the handout next.
							lecExpertBuyLayout.performClick();
						}
					});
				}else if(!cLecture.atta.get(index).atta_isbuy && cLecture.atta.get(index).atta_isfree != 0){
					// Paid handout not yet bought: both payment buttons set isfromPPTpay and use
					// request code 1414, so onActivityResult downloads the handout after a
					// successful payment.
					final SpannableStringBuilder message = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_title, cLecture.atta.get(index).atta_name);
					final SpannableStringBuilder price = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_price, (int)cLecture.atta.get(index).atta_price);
					pptclickLayout = (RelativeLayout) v;
					showBuyLectureForRechargeDialog(message, null, null, null, price, null, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							// The first argument of createOrderNo differs by item type in this
							// screen: 3 for handouts, 4 for library files and 6 for courses.
							PayZFBTask mPayZFBTask = new PayZFBTask(ExpertLectureDetailActivity.this, 1414);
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
					// A bought or free handout is downloaded when no local file exists; otherwise
					// the copy in the download folder is opened.
					downloadIfPayed(v);
				} else {
					openFileExisted(pptFile);
				}
			}
		}
	};
	
	// Same flow as the handout rows for library entries, but with no course-purchase step.
	// templetLayout remembers the row for the download that follows payment.
	private View.OnClickListener TempletbuyClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			// The row's tag is its position in templetList.
			final int index = (Integer) v.getTag();
			atta_name = templetList.get(index).libraryName;
			atta_path = templetList.get(index).libraryPath;
			judgeFiletype();
			File file = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/" + templetList.get(index).libraryName+download_filetypeString);
			judgeLoginAndExpert(v);
			if (MyApplication.getInstance().isLogin() && templetList.get(index) != null) {
				// isBuy false sends the user to payment. The WeChat path passes the same request
				// code, and isfromTempletpay routes the result.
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
	
	// Handout rows that belong to related courses. Each entry carries its own course id, price and
	// purchase flag.
	private View.OnClickListener PPTRelatedbuyClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			final int index = (Integer) v.getTag();
			atta_name = cLecture.related_atta.get(index).atta_name;
			atta_path = cLecture.related_atta.get(index).atta_path;
			judgeFiletype();
			File pptFile = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/" + cLecture.related_atta.get(index).atta_name+download_filetypeString);
			judgeLoginAndExpert(v);
			if (MyApplication.getInstance().isLogin() && cLecture.related_atta.get(index) != null) {
				// The check uses the entry's own course_isbuy, not cLecture.is_bought, because the
				// handout belongs to another course.
				if(!cLecture.related_atta.get(index).course_isbuy){
					pptclickLayout = (RelativeLayout) v;
					final SpannableStringBuilder msg = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_ppt_lecture);
					final SpannableStringBuilder info = AndroidUtil.setParamString("", ExpertLectureDetailActivity.this, R.string.lecture_buy_title,"《"+cLecture.related_atta.get(index).course_name+"》");
					showPPTbuyLecBtnDialog(msg, info, null, null, "先购网课", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							// Unlike the main handout path, the course payment is offered here
							// directly, using the related course's price and id. isNeedBuyPPT
							// still routes the result to the handout dialog.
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
			// isDestory is set before playback stops; onResume clears it again.
			isDestory = true;			
			stopBackPlay();
			finish();
			System.gc();
		}
	};
	
	// Shared by lecBuyLayout and lecExpertBuyLayout. It opens payment for an unbought course,
	// shows a toast for a bought one, and asks logged-out users to log in first.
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
						// The login callback runs get_detail(7), whose action replays nothing, and
						// get_detail(1), whose action 1 clicks the buy layout again once fresh
						// course and user data arrive.
						get_detail(7);
						get_detail(1);
					}
				});
			}
		}
	};
	
	// Click on a courseware row in the list or the category popup. It closes the popup first, then
	// plays the row.
	private View.OnClickListener mListenerClickListener = new View.OnClickListener() {
		public void onClick(View v) {	
			if(popupWindowForCategory != null)
				popupWindowForCategory.dismiss();
			try {
				// The row tag holds the courseware index as text. A bad tag or index ends in the
				// catch without playing anything.
				int index = Integer.parseInt(v.getTag().toString());
				Courseware cw = cLecture.items.get(index);
				// When the play-alert setting is on and Wi-Fi is off, the warning dialog decides.
				// Its confirm listener calls cw_m_url with the same id and index.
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
				// Only a different tab moves the pager. viewTag is set before setCurrentItem, so
				// onPageSelected finds the target already chosen.
				if(viewTag != index) {
					if(isTopCourseTextClick) return;
					isTopCourseTextClick = true;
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
	
	// Action 8 replays a click on bomTalkView, which carries this same listener.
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
	
	// Opens ReplyActivity for the course id. The talk layout and the bottom comment label both use
	// it.
	private View.OnClickListener replyOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {		
			Intent intent = new Intent(ExpertLectureDetailActivity.this, ReplyActivity.class);
			intent.putExtra("CID", cLecture.id);
			startActivity(intent);
		}
	};
	
	// Text and cursor captured before each edit so that afterTextChanged can roll back a change
	// that goes over the limit.
	private String oldText = null;
	private int beforeChangedCursorIndex = 0;	
	// 讨论输入最多30个字，超出时恢复为修改前的内容
	private TextWatcher editWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			oldText = s.toString();
			beforeChangedCursorIndex = popDisInputEditText.getSelectionEnd() - 1;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// isChineseAndNumber supplies the counted length, and usableCount goes negative once
			// that count passes 30. Example: a count of 31 gives -1, so the old text comes back
			// and the toast is shown. Restoring the text runs the watcher again, but the old text
			// is within the limit, so it stays.
			double usableCount = 30 - AndroidUtil.isChineseAndNumber(s.toString(), false);			
			if(usableCount < 0) {
				popDisInputEditText.setText(oldText);
				// The saved index is the selection end minus one, so it can be -1 when the cursor
				// was at the start. An out-of-range value leaves the cursor where setText put it.
				if (beforeChangedCursorIndex >= 0 && beforeChangedCursorIndex <= popDisInputEditText.getText().length()){
					popDisInputEditText.setSelection(beforeChangedCursorIndex);
				}
				showToast(R.string.lecture_lec_talk_failed_30);
			}
		}
	};
	
	// Request headers for playback. listenerCourseFunction puts in the session cookie built from
	// the access token before each play.
	private Map<String, String> headers = new HashMap<String, String>();
	private TimerTask task = null;
	private Timer timer = null;
	// The profile prompt appears popShowTime (120000 ms, two minutes) after playback starts and
	// stays for popShowPeriod (10000 ms).
	private long popShowTime = 120000L;
	private long popShowPeriod = 10000L;
	// True while the prompt is still due. startTimer sets it only for incomplete profiles, and
	// checkTimeupForPop clears it when showing the prompt, so the prompt appears once per
	// countdown.
	private boolean needCheck = false;
	// Last ddHHmmss value broadcast by setTimeToPause, so several calls within the same second
	// send only one broadcast.
	private int setDateTime = -1;
	private boolean needResume = true;

	// Sets isPauseForCall when a call starts ringing. createPhoneListener registers it for
	// call-state changes.
	class myPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String phoneNumber) {
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				isPauseForCall = true;
			}
			super.onCallStateChanged(state, phoneNumber);
		}
	}

	// Adds the course to the cart. On ret 0 it posts ADDLECTUREINTOCART_SUCCESS, whose handler
	// swaps the icon and reloads the detail. An empty course id skips the request. A null reply
	// returns without a message, errors send 10001 and a non-zero ret sends 10002 to getHandle().
	private void add_cart() {
		final String access_token = MyApplication.getInstance()
				.getAccess_token();
		String id = cLecture.id;

		if (id != null	&& id.length() > 0) {
			showProgressBarDialog(R.id.lecture_view_all);
			new CartManager().addToCart(id, access_token, new ResponseCallback() {
				
				@Override
				public void handleResponse(JSONObject jobj) {

					if (jobj == null) {
						return;
					}

					// A reply without "ret" reads as 0 and counts as success. The same pattern is
					// used by the other requests in this screen.
					int ret = jobj.optInt("ret", 0);

					setFailedMessage(ret, jobj.optString("msg", ""));

					if (ret == 0) {
						Log.i("ExpertLectureDetailActivity",
								"\t start to parse jdata");
						try {
							handler.sendEmptyMessage(ADDLECTUREINTOCART_SUCCESS);
						} catch (Exception ex) {
							ex.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i("ExpertLectureDetailActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

				@Override
				public void handleError(int code) {
					Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
					getHandle().sendEmptyMessage(10001);
				}
				
			}, false);
		}
	}

	// Runs on the handler once a second from the startTimer task. Once popShowTime has passed
	// since startTime and needCheck holds, it shows popRel and clears needCheck. Example: a play
	// at time t shows the prompt on the first tick after t + 120000 ms, and the prompt hides about
	// 10000 ms later.
	private void checkTimeupForPop() {
		currentTime = System.currentTimeMillis();
		if (needCheck && currentTime - startTime > popShowTime) {
			needCheck = false;
			popRel.setVisibility(View.VISIBLE);
			// Hide the pop again after popShowPeriod
			handler.postDelayed(new Runnable() {
				public void run() {
					popRel.setVisibility(View.GONE);
				}
			}, popShowPeriod);
		}
	}

	// Offers one exam button per courseware. Each listener captures its courseware's id and name;
	// choosing one stores them in itemsCousewareId and itemsCousewareName, which jumpToExam later
	// puts into the intent, and starts test. With no coursewares nothing is shown.
	private void clickExamLayoutFunction() {
		Log.i("ExpertLectureDetailActivity",
				"testOnClickListener onClick!");
		if (cLecture.items.size() > 0) {
			cancelExamDialog();
			View.OnClickListener[] listener = new View.OnClickListener[cLecture.items
					.size()];
			String[] titleArray = new String[cLecture.items.size()];
			for (int i = 0; i < cLecture.items.size(); i++) {
				final String id = cLecture.items.get(i).cw_id;
				final String name = cLecture.items.get(i).cw_name;
				titleArray[i] = cLecture.items.get(i).cw_name;
				listener[i] = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelExamDialog();
						showProgressBarDialog(R.id.lecture_view_all);
						itemsCousewareId = id;
						itemsCousewareName = name;
						test(id);
					}
				};
			}
			showExamDialog(getResources()
					.getString(R.string.lecture_wanttest), titleArray,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelExamDialog();
						}
					}, listener, false);
		}
	}

	// Registers myPhoneStateListener for call-state changes with the TelephonyManager.
	private void createPhoneListener() {
		TelephonyManager TelephonyMgr;
		TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		myPhoneStateListener PhoneListener = new myPhoneStateListener();
		TelephonyMgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	// Fetches a non-expiring media URL for a courseware. On ret 0 it stores the URL in mPath and
	// posts GET_PLAY_URL_SUCCESS with courseTag, and that handler picks between the resume dialog
	// and immediate playback.
	private void cw_m_url(String cw_id, final int courseTag) {
		showProgressBarDialog(R.id.lecture_view_all);
		final String access_token = MyApplication.getInstance()
				.getAccess_token();
		new StudyManager().getCwMediaUrlNoExpire(cw_id, access_token, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jobj) {

				if (jobj == null) {
					return;
				}

				int ret = jobj.optInt("ret", 0);

				try {
					setFailedMessage(ret, jobj.optString("msg", ""));
					if (ret == 0) {
						Log.i("ExpertLectureDetailActivity",
								"\t  cw_m_url start to parse jdata = " + ret);
						// mPath is set before GET_PLAY_URL_SUCCESS is sent so the handler sees the
						// new URL.
						// optString gives "" when "mp4_url" is absent.
						mPath = jobj.optString("mp4_url");
						Message message = Message.obtain();
						message.what = GET_PLAY_URL_SUCCESS;
						// courseTag is passed through to the GET_PLAY_URL_SUCCESS handling
						// unchanged.
						message.obj = courseTag;
						handler.sendMessage(message);
					} else {
						getHandle().sendEmptyMessage(10002);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void handleError(int code) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}
			
		}, false);
	}

	// Removes the course from the cart. The cart button calls this when is_chosen is "true".
	// Success posts DELETE_LECTURE_BY_CART_SUCCESS, whose handler restores the icon and reloads
	// the detail.
	private void delete() {
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.lecture_view_all);
		new CartManager().deleteCourseFromCart(cLecture.id, access_token, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jobj) {

				if (jobj == null) {
					return;
				}

				int ret = jobj.optInt("ret", 0);

				setFailedMessage(ret, jobj.optString("msg", ""));

				if (ret == 0) {
					Log.i("ExpertLectureDetailActivity",
							"\t start to parse jdata");
					try {
						handler.sendEmptyMessage(DELETE_LECTURE_BY_CART_SUCCESS);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ExpertLectureDetailActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int code) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}
			
		}, false);
	}

	// Runs on the send action of the discussion box. Blank or whitespace-only input gives a toast.
	// The share channels receive the trimmed text, while the direct path posts the untrimmed text.
	private void disInputFunctionForPop() {
		if (popDisInputEditText.getText().toString().trim().length() > 0) {
			AndroidUtil.hideSoftInput(popDisInputEditText);
			if (sharePopImgTag == 0) {
				setShareFunction(sharePopImgTag, popDisInputEditText.getText()
						.toString().trim());
			} else if (sharePopImgTag == 1) {
				setShareFunction(sharePopImgTag, popDisInputEditText.getText()
						.toString().trim());
			} else if (sharePopImgTag == 2) {
				setShareFunction(sharePopImgTag, popDisInputEditText.getText()
						.toString().trim());
			} else {
				review_submit(popDisInputEditText.getText().toString());
			}
		} else {
			showToast(R.string.lecture_lec_talk_failed);
		}
	}

	// Starts a download for a bought or free item and switches the row to its spinner until the
	// handler restores it.
	private void downloadIfPayed(final View view) {
		// 开始下载ppt
		ToastUtil.showToast(this, "现在为您下载！");
		view.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
		view.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
		view.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);

		new Thread() {
			@Override
			public void run() {
				// The download runs off the main thread. It reads atta_path, atta_name and
				// download_filetypeString as they are when the thread runs, so it fetches the item
				// selected last. The row travels in msg.obj so that onDataReadyForDownload can
				// restore its button.
				int msgid = downfile(
						ApiClient.toServer("https://admin.courses.example" + atta_path),
						Environment.getExternalStorageDirectory()
								+ "/zfwx/download/", atta_name
								+ download_filetypeString);
				Message msg = Message.obtain();
				msg.what = msgid;
				msg.obj = view;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// Resolves both paths with getCanonicalPath, which removes "." and ".." parts, and returns
	// true only when the file lies strictly below the folder. Any IOException while resolving
	// returns false.
	private static boolean isInsideFolder(String folder, String fileName) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(folder + fileName).getCanonicalPath();
			// The separator is appended so a sibling folder that shares the prefix does not pass.
			// Example: folder "/s/zfwx/download/" with name "a.ppt" gives
			// "/s/zfwx/download/a.ppt", which passes. The name "../download2/a.ppt" resolves to
			// "/s/zfwx/download2/a.ppt", which fails even though it starts with
			// "/s/zfwx/download".
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	// Result codes go back to the handler as message.what. PPT_DOWN_FAILED means the name
	// resolves outside fileLJ or the connection or transfer failed, PPT_DOWN_EXISTED means the
	// file already exists and nothing is fetched, and PPT_DOWN_SUCCESS means the file was
	// fetched.
	private int downfile(String fileUrl, String fileLJ, String fileName) {
		// The containment check runs before anything touches the disk, and an existing file
		// returns early, before any network call.
		if (!isInsideFolder(fileLJ, fileName)) {
			return PPT_DOWN_FAILED;
		}
		if (new File(fileLJ + fileName).exists()) {
			return PPT_DOWN_EXISTED;
		}
		File file = null;
		InputStream is = null;
		OutputStream output = null;
		try {
			// 连接
			URL url = new URL(fileUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();

			try {
				file = new File(fileLJ);
				// Creates the download folder on first use.
				if (!file.exists()) {
					file.mkdirs();
				}
				file = new File(fileLJ + fileName);
				file.createNewFile();
				output = new FileOutputStream(file);

				// 读取大文件
				byte[] buffer = new byte[4 * 1024];
				int count = 0;
				// Copies in 4 KB chunks until read returns -1 at the end of the stream.
				while ((count = is.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}
				output.flush();

			} catch (Exception e) {
				e.printStackTrace();
				// A failed copy deletes the partial file. A later tap then finds no file and
				// downloads again, instead of opening a truncated copy.
				new File(fileLJ + fileName).delete();
				return PPT_DOWN_FAILED;
			} finally { // 关闭总流
				try {
					output.close();
				} catch (Exception e) {
					e.printStackTrace(); // 关流发生异常
				}
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return PPT_DOWN_FAILED;
		}

		if (file == null) {
			return PPT_DOWN_FAILED;
		} else {
			return PPT_DOWN_SUCCESS;
		}

	}

	// Reloads the course and passes type, an action code, through the detail handler to
	// user_detail and onDataReadyForGetUserInfo, where it may replay a click; -1 and 7 replay
	// nothing. Study mode calls getStudyDetail, otherwise getDetail. Nothing is requested when
	// cLecture.id is empty.
	private void get_detail(final int type) {
		Log.i("ExpertLectureDetailActivity",
				"get_detail(String course_id,final boolean isCache)");
		String access_token = MyApplication.getInstance()
				.getAccess_token();
		String course_id = cLecture.id;
		if (course_id != null && course_id.length() > 0) {
			showProgressBarDialog(R.id.lecture_view_all);
			if (isFromStudyView) {
				new ExpertManager().getStudyDetail(course_id, access_token, false, new ResponseCallback() {
					
					@Override
					public void handleResponse(JSONObject jobj) {

						if (jobj == null) {
							return;
						}

						int ret = jobj.optInt("ret", 0);

						setFailedMessage(ret, jobj.optString("msg", ""));

						if (ret == 0) {
							Log.i("ExpertLectureDetailActivity",
									"\t start to parse jdata");
							try {
								// This path also marks the course as bought and reports
								// GETDETEILOFLECTURE_STUDY_SUCCESS, while getDetail reports
								// GETDETEILOFLECTURE_COURSE_SUCCESS. Both pass type through
								// message.obj.
								cLecture = new Course(jobj);
								cLecture.setIsBought();

								// Each list is cleared only when the reply has rows for it, so an
								// empty section in a reply keeps the previous rows on screen.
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
								}
								if (cLecture.related_atta.size() > 0) {
									PPTRelatedList.clear();
									for (int i = 0; i < cLecture.related_atta
											.size(); i++) {
										PPTRelatedList.add(cLecture.related_atta
												.get(i));
									}
								}
								Message message = Message.obtain();
								message.what = GETDETEILOFLECTURE_STUDY_SUCCESS;
								message.obj = type;
								handler.sendMessage(message);
							} catch (Exception ex) {
								ex.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}
					
					@Override
					public void handleError(int code) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
						getHandle().sendEmptyMessage(10001);
					}
					
				});
			} else {
				new ExpertManager().getDetail(course_id, access_token, false, new ResponseCallback() {
					
					@Override
					public void handleResponse(JSONObject jobj) {

						if (jobj == null) {
							return;
						}

						int ret = jobj.optInt("ret", 0);

						setFailedMessage(ret, jobj.optString("msg", ""));

						if (ret == 0) {
							Log.i("ExpertLectureDetailActivity",
									"\t start to parse jdata");
							try {
								cLecture = new Course(jobj);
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
								}
								if (cLecture.related_atta.size() > 0) {
									PPTRelatedList.clear();
									for (int i = 0; i < cLecture.related_atta
											.size(); i++) {
										PPTRelatedList.add(cLecture.related_atta
												.get(i));
									}
								}
								Message message = Message.obtain();
								message.what = GETDETEILOFLECTURE_COURSE_SUCCESS;
								message.obj = type;
								handler.sendMessage(message);
							} catch (Exception ex) {
								ex.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}
					
					@Override
					public void handleError(int code) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
						getHandle().sendEmptyMessage(10001);
					}
					
				});
			}
		}
	}

	// Loads the first page of the course group's messages with a page size of 5, then posts
	// GET_LECTURE_DISCUSS_SUCCESS to open or refresh the discussion popup.
	private void get_review() {
		showProgressBarDialog(R.id.lecture_view_all);
		new OfflineManager().getGroupMessages(cLecture.group_id, 1, 5, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jobj) {

				if (jobj == null) {
					return;
				}

				int ret = jobj.optInt("ret", 0);

				setFailedMessage(ret, jobj.optString("msg", ""));

				if (ret == 0) {
					Log.i("ExpertLectureDetailActivity",
							"\t start to parse jdata");
					try {
						JSONArray dJsonArray = new JSONArray(
								jobj.optString("items"));
						// The old list is cleared only when the new array has entries. An empty
						// result keeps the previous discussions shown, but
						// GET_LECTURE_DISCUSS_SUCCESS is still sent.
						if (dJsonArray.length() > 0) {
							disVector.clear();
							for (int j = 0; j < dJsonArray.length(); j++) {
								// Stops after the fifth entry even when the server returns more.
								if (j > 4) {
									break;
								}
								JSONObject dJsonObject = dJsonArray
										.optJSONObject(j);
								if (dJsonObject != null) {
									Discuss dDiscuss = new Discuss(dJsonObject);
									disVector.add(dDiscuss);
								}
							}
						}
						handler.sendEmptyMessage(GET_LECTURE_DISCUSS_SUCCESS);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ExpertLectureDetailActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int code) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}
			
		});
	}
	
	// Creates the category popup on the first call and shows it; later calls only show it again.
	// Its adapter wraps cwareList, so refreshed coursewares appear without a rebuild. Dismissing
	// it clears isPopWindowShowForCategory, which the category button reads to toggle the popup.
	private void initPopWindowForCategory(){
		
		if (popupWindowForCategory == null) {
			View popView = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.popup_module_lec_category, null);
			popupWindowForCategory = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindowForCategory.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForCategory.setFocusable(true);
			popupWindowForCategory.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					isPopWindowShowForCategory = false;
				}
			});
			
			ListView listView = (ListView) popView.findViewById(R.id.pop_layout_category_view_listview);
			categroyAdapter = new LectureCategoryAdapter(this , getLayoutInflater(),
					cwareList, isFromStudyView, mListenerClickListener);
			listView.setAdapter(categroyAdapter);
			categroyAdapter.notifyDataSetChanged();
			
			LinearLayout closeLinearLayout = (LinearLayout)popView.findViewById(R.id.popup_view_left_lin);
			closeLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForCategory.dismiss();
				}
			});
			
			ImageView backImageView = (ImageView)popView.findViewById(R.id.pop_category_layout_back_icon);
			backImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForCategory.dismiss();
				}
			});
			
			showWindowForCategory();
		}else {
			showWindowForCategory();
		}
	}
	
	
	/**
	 * 初始化popwindow 评论框
	 */
	private void initPopWindowForDiscuss(){
		// Built once and shown again later, like the category popup. Its adapter wraps disVector
		// and is refreshed at the end of every call, so get_review results appear whether the
		// window is new or reused. The input box gets editWatcher, and editor action id 4 runs
		// disInputFunctionForPop; returning false keeps the default handling.
		if (popupWindowForDiscuss == null) {
			View popView = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.popup_module_lec_discuss, null);
			popupWindowForDiscuss = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindowForDiscuss.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForDiscuss.setFocusable(true);
			popupWindowForDiscuss.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (isPopWindowShowForDiscuss) {
						isPopWindowShowForDiscuss = false;
					}
				}
			});
			
			//关闭讲座讨论区popwindow
			class vWindowForDisscuss implements View.OnClickListener{
				/**
				 * Shared by the back icon and the left strip. It closes the popup, shows the
				 * reopen icon and hides the keyboard.
				 */
				public void onClick(View v){
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForDiscuss.dismiss();
					/**
					 * 关闭软键盘功能
					 */
					AndroidUtil.hideSoftInput(popDisInputEditText);
				}
			};
			ImageView back_icon_ImageView = (ImageView) popView.findViewById(R.id.pop_discuss_layout_back_icon);
			popDisInputEditText = (EditText) popView.findViewById(R.id.popup_view_discuss_bottom_txt);
			
			ListView popDisLisView = (ListView) popView.findViewById(R.id.discuss_view_listview);
			popDisAdapter = new DianDetailAdapter(getLayoutInflater(), disVector, null);
			popDisAdapter.setUserName(user_name);
			popDisLisView.setAdapter(popDisAdapter);			
			popDisInputEditText.addTextChangedListener(editWatcher);
			popDisInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == 4) {
						disInputFunctionForPop();
					}
					return false;
				}
			});
			back_icon_ImageView.setOnClickListener(new vWindowForDisscuss());
			LinearLayout closeLinearLayout= (LinearLayout) popView.findViewById(R.id.popup_view_left_lin);
			closeLinearLayout.setOnClickListener(new vWindowForDisscuss());
			showWindowForDisscuss();
		}else {
			showWindowForDisscuss();
		}
		if (popDisAdapter != null) {
			popDisAdapter.notifyDataSetChanged();
		}
	}

	
  /** 
   * 处理讲座条目  
   * @param position
   */
	private void initSubViews(int position) {
		// Binds the widgets of the page at this position after the pager selects it, and treats a
		// negative position as page 0. Page 0 gets a new ExpertLectureAdapter each time. The
		// handout page is built only once, guarded by pptlistView. Any other page re-finds the
		// intro and teacher widgets; both info pages share one layout and its ids, so these fields
		// point at the page selected last.
		position = position < 0 ? 0 : position;
		View view = views.get(position);
		if (position == 0) {
			listView = (ListView) view.findViewById(R.id.lecture_view_listview);
			nolecView = (TextView) view.findViewById(R.id.lecture_view_nolecture_txt);
			mLectureAdapter = new ExpertLectureAdapter(this , cwareList ,isFromStudyView ,
					buyClickListener , mListenerClickListener);
			listView.setAdapter(mLectureAdapter);
		} else if ((isFromStudyView && position == 1) || (!isFromStudyView && (position == 3))) {
			if (pptlistView == null) {
				pptlistView = (ListView) view.findViewById(R.id.lecture_view_pptlist);
				pptnolecView = (TextView) view.findViewById(R.id.lecture_view_noppt_txt);
				
				pptAdapter = new LecturePPTAdapter(ExpertLectureDetailActivity.this, PPTList, PPTbuyClickListener);
				pptlistView.setAdapter(pptAdapter);
				
				pptRelatedlistView = (ListView) view.findViewById(R.id.lecture_view_pptrelatedlist);
				pptRelatedAdapter = new LecturePPTAdapter(ExpertLectureDetailActivity.this, PPTRelatedList, PPTRelatedbuyClickListener);
				pptRelatedlistView.setAdapter(pptRelatedAdapter);
				
				mscrollView = (PPTLoadMoreScrollView)view.findViewById(R.id.ppt_scroll);
				// The scroll view calls scrollBottom on reaching the end, which loads more library
				// rows.
				mscrollView.setScrollBottomListener(this);
				mscrollView.init();
				// Page size of the library request; lecture_templetlist, templetData and
				// scrollBottom all read it.
				mscrollView.number=16;
	
				templist = (ListView) view.findViewById(R.id.lecture_view_templet_list);
				// The library list starts empty and is filled by the first-page request a few
				// lines below.
				templetList.clear();
				templetAdapter = new LectureTempletAdapter(ExpertLectureDetailActivity.this, templetList, TempletbuyClickListener);
				templist.setAdapter(templetAdapter);
				//初始化讲座模板数据
				lecture_templetlist(false);
				
				// The related list sits inside the scroll view, so its height is set to the sum of
				// its rows plus dividers to show every row. Example: three rows of 100 px with 2
				// px dividers give 300 + 2 × 2 = 304 px.
				int totalHeight = 0;
				for (int i = 0, len = pptRelatedAdapter.getCount(); i < len; i++) {
				View listItem = pptRelatedAdapter.getView(i, null, pptRelatedlistView);
				listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				listItem.measure(0, 0);  //统计所有子项的总高度	
				totalHeight += listItem.getMeasuredHeight();
				}		
				ViewGroup.LayoutParams params = pptRelatedlistView.getLayoutParams();
				params.height = totalHeight	+ (pptRelatedlistView.getDividerHeight() * (pptRelatedAdapter.getCount() - 1));
				pptRelatedlistView.setLayoutParams(params);
			}	
		} else {
			infoLinearLayout = (LinearLayout) view.findViewById(R.id.lecture_info_top_lin);
			infoHeadView = (ImageView) view.findViewById(R.id.lecture_bom_headimg);
			nameTextView = (TextView) view.findViewById(R.id.lecture_top_mainpersion_txt);
			jobTextView = (TextView) view.findViewById(R.id.lecture_top_job_txt);
			contentView = (TextView) view.findViewById(R.id.lecture_info_txt);
		}
	}
	
	
  	/**
  	 * 根据atta_path的文件来区分下载文件的类型
  	 */
	private void judgeFiletype() {
		// Picks the local extension by substring of atta_path, checking doc, then xls, then pdf,
		// and falling back to ppt. A path containing ".docx" matches ".doc" and one containing
		// ".xlsx" matches ".xls".
		if (atta_path.contains(".doc")) {
			download_filetypeString = ".doc";
		}else if (atta_path.contains(".xls")) {
			download_filetypeString = ".xls";
		}else if (atta_path.contains(".pdf")) {
			download_filetypeString = ".pdf";
		}else {
			download_filetypeString = ".ppt";
		}
	}
	
	// Asks logged-out users to log in and records the tapped row in pptclickLayout. Login success
	// calls user_detail(12), and action 12 clicks that row again. Callers continue after this
	// returns, so they check isLogin themselves.
	private void judgeLoginAndExpert(View view) {
		if (!MyApplication.getInstance().isLogin()) {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					user_detail(12);
				}
			});
		}
		pptclickLayout = (RelativeLayout)view;
	}
	
   /**
    * 加入讲座群的功能实现 
    */
	private void jumpToCourseQunFunction() {
		// 已购买讲座才能进入讲座群
		if (cLecture.is_bought.equals("true")) {
			// Bought course: opens DianDetailActivity with the group id, course name and DSTATE 2,
			// or shows a toast when the course has no group id.
			if (!AndroidUtil.isEmpty(cLecture.group_id)) {
				Intent inIntent = new Intent(this, DianDetailActivity.class);
				inIntent.putExtra("DID", cLecture.group_id);
				inIntent.putExtra("DNAME", cLecture.name);
				inIntent.putExtra("DSTATE", 2);
				startActivity(inIntent);
			}else {
				showToast(Integer.valueOf(R.string.lecture_qun_id_failed));
			}
		}else {
			// Unbought course: the red dialog's confirm button clicks lecBuyLayout, which starts
			// the purchase flow.
			showConfDialogRed(null, getResources().getString(R.string.lecture_buy_qun_failed), getResources().getString(R.string.lecture_buy_qun_buy),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelConfDialogRed();
							lecBuyLayout.performClick();
						}
					}, getResources().getString(R.string.btn_cancel), null);
		}
	}
	// Opens ExamActivity for the courseware stored by clickExamLayoutFunction;
	// GETLECTURETEST_SUCCESS triggers it.
	private void jumpToExam() {
		cancelProgressBarDialog();
		Intent examIntent = new Intent(this, ExamActivity.class);
		examIntent.putExtra("CWID", itemsCousewareId);
		examIntent.putExtra("CWNAME", itemsCousewareName);
		startActivity(examIntent);
	}
	
	/**
	 * 从指定时间开始播放当前课件的音频
	 * @param seekToTime  移动时间
	 * @param start 起始时间
	 * @param end 结束时间
	 */
	private void listenerCourseFunction(double seekToTime,String start,String end){
		Log.i("ExpertLectureDetailActivity", "listenerCourseFunction  fromTime = " + seekToTime);
		// seekToTime is in seconds. Past the first minute, playback starts one minute earlier.
		// Example: 300 becomes 240.
		if(seekToTime > 60){
			seekToTime = seekToTime - 60;
		}
		if (mPath != null) {
			int startTime = (int) seekToTime;
			sendTime_mp4 = startTime;
			 
			// Any earlier start parameter is cut first so repeated plays do not stack them.
			// Example: "p/a.mp4?k=1&start=60" becomes "p/a.mp4?k=1", and with a start of 240 it
			// ends as "p/a.m4a?k=1&start=240".
			int position = mPath.indexOf("&start=");
			 
			if (position != -1) {
				mPath = mPath.substring(0, position);
			}
			
			// For the trial courseware, the item's try_begin replaces the computed start. If
			// try_begin is not a number or the index is out of range, playback starts at 0.
			try {
				// 试听课件从试听起点开始播放
				if(cLecture.isFree&& cLecture.freeId==cware_tag){
					startTime = Integer.parseInt(cLecture.items.get(cware_tag).try_begin);					
				}
			} catch (Exception e) {
				e.printStackTrace();
				startTime = 0;
			}
			
			// Every play requests the .m4a form of the URL.
			mPath = mPath.replace(".mp4", ".m4a");
			mPath += ("&start=" + String.valueOf(startTime));
			// The cookie carries the current access token with the media request.
			headers.put("cookie", "rapidsession="+MyApplication.getInstance().getAccess_token());
				
			mVideoView.updateSeekState(start, end);
			
			mVideoView.setVisibility(View.VISIBLE);
			
			mVideoView.setAspectRatioByName("fitXY");
			mVideoView.setTitle(cLecture.name);
			mVideoView.playWithHeaders(mPath, headers);
			
			// startTimer starts the profile-prompt countdown and reads myuserInfo, which
			// user_detail must have filled in by now.
			startTimer();
			mLectureAdapter.setReadingTag(cware_tag);
			mLectureAdapter.notifyDataSetChanged();
		}
	}
	
	// Fills the header counts and price from the course passed in the intent, before any network
	// reply arrives. Posting defers the work until initUI has returned. A null studynum or
	// commentnum keeps the text already in the layout.
	private void onCreateForDetailOfLecture() {
		Log.i("ExpertLectureDetailActivity", "onCreateForDetailOfLecture");
		handler.post(new Runnable() {
            @Override
                    public void run() {
                	videoView_url = cLecture.is_majorcourse ? "https://www.lectures.example" + cLecture.img.toString() : "https://www.lectures.example/" + cLecture.small_img_s.toString();
                	if (videoView_url.indexOf("upload") == -1) {
						videoView_url = cLecture.is_majorcourse ? "https://www.lectures.example/upload/" + cLecture.img.toString() : "https://www.lectures.example/upload/" + cLecture.small_img_s.toString() ;
					}	
				learnTextView.setText(String.valueOf(cLecture.studynum != null ? cLecture.studynum : learnTextView.getText()));
				likeTextView.setText(String.valueOf(cLecture.like));
				talkTextView.setText(String.valueOf(cLecture.commentnum != null ? cLecture.commentnum : talkTextView.getText()));
				// The price is formatted to two decimals into the lecture_info_price_txt pattern.
				buyLeftLecView.setText(String.format(getResources().getString(R.string.lecture_info_price_txt), String.valueOf(AndroidUtil.formatDoubleToTwo(cLecture.price.doubleValue()))));
            }
    	});
	}
	
	
	/**
	 * 绑定微博分享回调函数  
	 */
	private void onDataReadyForBindSina(final String text , final int sign) {
		// Runs the Weibo post on the main thread after user_bind has recorded the binding. sign is
		// the share tag: 0 for a discussion post, any other value for sharing the course.
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				shareSinaWeiBo(text, sign);
			}
		});
	}
	
	
	/** 
	 * 绑定微信好友分享回调函数
	 */
	private void onDataReadyForBindWechat(final String text) {
		// Shares the discussion text to a WeChat chat, and posts it as a review only when
		// WXEntryActivity reports success through the interface set here. The IWXAPI is created on
		// first use and kept. Without WeChat installed, only a toast is shown.
		Log.i("ExpertLectureDetailActivity", "onDataReadyForBindWechat()  content = " + text);
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgressBarDialog(R.id.lecture_view_all);
				wxApi = wxApi == null ? WXAPIFactory.createWXAPI(ExpertLectureDetailActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
				if (wxApi.isWXAppInstalled()) {
					wxApi.registerApp("YOUR_WECHAT_APP_ID");
					WXTextObject textObj = new WXTextObject();
					textObj.text = text;
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = textObj;
					msg.description = getResources().getString(R.string.lecture_talk_t);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = "wechat_discuss_share_bind";
					req.message = msg;
					// The callback is stored statically on WXEntryActivity, so each share replaces
					// it, and onDestroy clears it.
					WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
						@Override
						public void showRefresh(final boolean showcase, String msg1, String msg2) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									cancelProgressBarDialog();
									if (showcase) {
										// The input box is read again when the result arrives, so
										// the posted text is whatever the box holds at that
										// moment.
										review_submit(popDisInputEditText.getText().toString());
									}else {
										showToast(Integer.valueOf(R.string.lecture_lec_talk_share_wx_failed));
									}
								}
							});
						}
					});
					wxApi.sendReq(req);
				}else {
					cancelProgressBarDialog();
					showRegToast("您未安装微信，请先下载安装！");
				}
			}
		});
	}
	/**
	 * 加入朋友圈
	 * @param text
	 */
	private void onDataReadyForBindWechatQuan(final String text) {
		// Same as the chat share, but it targets the timeline scene and first checks the supported
		// API level of the installed WeChat against a minimum. It works on the progress dialog
		// directly instead of posting, so callers stay on the main thread.
		showProgressBarDialog(R.id.lecture_view_all);
		wxApi = wxApi == null ? WXAPIFactory.createWXAPI(ExpertLectureDetailActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
		if (wxApi.isWXAppInstalled()) {
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			int wxSdkVersion = wxApi.getWXAppSupportAPI();
			// 微信支持朋友圈分享的最低版本
			if (wxSdkVersion >= 553779201) {
				WXTextObject textObj = new WXTextObject();
				textObj.text = text;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = getResources().getString(R.string.lecture_talk_t);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "wechat_discuss_share_bind";
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
					@Override
					public void showRefresh(final boolean showcase, String msg1, String msg2) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								cancelProgressBarDialog();
								if (showcase) {
									review_submit(popDisInputEditText.getText().toString());
								}else {
									showToast(Integer.valueOf(R.string.lecture_lec_talk_share_wx_failed));
								}
							}
						});
					}
				});
				wxApi.sendReq(req);
			}else {
				cancelProgressBarDialog();
				showRegToast("您的微信版本过低，不支持朋友圈分享功能，请升级！");
			}
		}else {
			cancelProgressBarDialog();
			showRegToast("您未安装微信，请先下载安装！");
		}
	}

	// Decides where playback starts once the media URL is known. cw_passed and cw_duration are
	// numbers stored as text and compared as doubles. A passed value of 0 plays from the start
	// with no seek limits; passed at or past duration plays from the start with the limits;
	// anything in between asks whether to continue or restart.
	private void onDataReadyForClickLectureOfPlay(final Object tag) {
		handler.post(new Runnable() {

			public void run() {

				cancelProgressBarDialog();
				try {
					// A non-numeric tag becomes -1, and then none of the branches below runs.
					try {
						cware_tag = Integer.parseInt(tag.toString());
					} catch (Exception e1) {
						cware_tag = -1;
						e1.printStackTrace();
					}
					if (cware_tag != -1
							&& Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) == 0) {
						listenerCourseFunction(0, null, null);
						return;
					}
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
						// Continue seeks to passed × 60 seconds, and listenerCourseFunction then
						// backs off one minute. Example: passed "12" gives 720, played from 660.
						View.OnClickListener[] listener = { new View.OnClickListener() {

							public void onClick(View v) {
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

							// Restart plays from 0 but still passes passed and duration as the
							// seek limits.
							public void onClick(View v) {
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
					// Parse errors on cw_passed or cw_duration end here without playing.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 课件详情
	 */
	private void onDataReadyForDetailOfLecture(final int action) {
		// Applies a fresh course to the screen, then continues the action chain. It refreshes the
		// header, builds the pager only while it has no pages, and refreshes the adapters of the
		// visible tab. Logged-in users go on to user_detail with the same action; for others the
		// progress dialog is dismissed.
		Log.i("ExpertLectureDetailActivity", "onDataReadyForDetailOfLecture");
		handler.post(new Runnable() {
			public void run() {

				showProgressBarDialog(R.id.lecture_view_all);
				String cwurl = null;
				// Cover images use img for major courses and small_img_s otherwise. A path without
				// "upload" gets the upload folder added.
				if (cLecture.is_majorcourse) {
					cwurl = "https://www.lecture-site.example" + cLecture.img.toString();
				} else {
					cwurl = "https://www.lecture-site.example/" + cLecture.small_img_s.toString();
				}
				if (cwurl != null && cwurl.length() > 0) {
					if (cwurl.indexOf("upload") == -1) {
						if (cLecture.is_majorcourse) {
							cwurl = "https://www.lecture-site.example/upload/" + cLecture.img.toString();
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

				if (MyApplication.getInstance().isLogin()) {
					// 点赞信息
					likeImageView.setImageResource(cLecture.isLike == 0 ? R.drawable.course_view_like_bg
							: R.drawable.course_view_dislike_bg);
				}

				// setReFreshViewOfStudyView runs before setViewPager, so a course that has just
				// become bought gets the two-page layout.
				if (lecViewPager.getChildCount() == 0) {
					setReFreshViewOfStudyView();
					Log.e("ExpertLectureDetailActivity", "lecViewPager setViewPager");
					setViewPager();
				}
				if (!isFromStudyView) {

					// Visibility of the try-listen bar is decided only on the first load; later
					// replies leave it as the user left it.
					if (isFirstLoadView) {
						isFirstLoadView = false;
						// 试听
						tryListenLayout.setVisibility((cLecture.items.size() > 0 && cLecture.isFree) ? View.VISIBLE
								: View.GONE);
					}

					if (mLectureAdapter != null && viewTag == 0) {
						nolecView.setVisibility(cLecture.items.size() == 0 ? View.VISIBLE
								: View.GONE);
						mLectureAdapter.setIsFromStudy(isFromStudyView);
						mLectureAdapter.notifyDataSetChanged();
					} else if (viewTag == 1 || viewTag == 2) {
						// The teacher photo gets the upload folder unless its path already
						// contains "upload". Example: "t/1.jpg" becomes the host followed by
						// "/upload/t/1.jpg".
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
						url = url.indexOf("upload") != -1 ? "https://www.lecture-site.example/" + url
								: "https://www.lecture-site.example/upload/" + url;
						AndroidUtil.loadNetImage(url, infoHeadView, R.drawable.headimg);
						nameTextView.setText(cLecture.teacher_name);
						jobTextView.setText(cLecture.teacher_desc_final);
						contentView
								.setText(viewTag == 1 ? Html.fromHtml(cLecture.intro) : Html.fromHtml(cLecture.teacher_desc));
					}
					// Unbought courses show the expert buy bar with the original and discounted
					// prices.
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

				// The action code travels on to user_detail, whose reply replays it.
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
		// Replays the click that was waiting for login or fresh data: 1 buy, 2 cart, 3 share, 5
		// like, 6 trial, 8 course group, 10 related handout row, 12 the last tapped handout or
		// library row. Other codes, including -1, 7 and 11, replay nothing. In study mode, when
		// the ISPLAYNO1 extra was true, it then starts the first courseware once, showing the
		// Wi-Fi warning when needed.
		Log.i("ExpertLectureDetailActivity", "onDataReadyForGetUserInfo");
		handler.post(new Runnable() {

			public void run() {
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

				if (isFromStudyView) {
					// 直接播放
					if (isPlayVideo && cLecture != null && cLecture.items.size() > 0) {
						// Cleared before playing so that later user-info replies do not restart
						// the courseware.
						isPlayVideo = false;
						Courseware cw = cLecture.items.get(0);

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
		// Restores the row passed in msg.obj after a download attempt. Success relabels the button
		// as open in green with the open icon. An existing file or a failure brings back the
		// button and image and hides the spinner.
		switch (msg.what) {
		case PPT_DOWN_SUCCESS:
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
		case PPT_DOWN_EXISTED:
			// 下载已存在
			ToastUtil.showToast(this, "文件已存在！");
			RelativeLayout layouae = (RelativeLayout) msg.obj;
			layouae.findViewById(R.id.ppt_btn_tx).setVisibility(View.VISIBLE);
			layouae.findViewById(R.id.ppt_btn_img).setVisibility(View.VISIBLE);
			layouae.findViewById(R.id.ppt_loading).setVisibility(View.GONE);
			break;

		case PPT_DOWN_FAILED:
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

	// Writes progress_new into the playing courseware's cw_passed and redraws both courseware
	// lists, but only when cware_tag is a valid index into the items.
	private void onDataReadyForRefreshByTime() {

		Log.i("ExpertLectureDetailActivity", "onDataReadyForRefreshByTime()");
		try {
			if (cLecture != null && cLecture.items != null && cLecture.items.size() > cware_tag
					&& cware_tag > -1) {
				Courseware cw = cLecture.items.get(cware_tag);
				// cw_passed holds the progress as text, so later play decisions and timing read
				// the updated value.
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

	/**
	 * 获取在线人数
	 */
	private void onDataReadyForGetOnlineUsers(String studynum) {
		// Shows the online count in the top bar using the study_online_persion pattern, with the
		// number at size 21.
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
		// Opens or reshows the discussion popup, toggles its empty-state text by the size of
		// disVector, and scrolls its list back to the top.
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
		// After a post succeeds the input is cleared and the discussion reloaded, which refreshes
		// the popup through GET_LECTURE_DISCUSS_SUCCESS.
		cancelProgressBarDialog();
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

	// Requests the online user count. ret 0 posts GET_USER_ONLINE_SUCCESS with "num" (0 when
	// absent); other codes and errors are only logged.
	private void onlineusers() {
		StudyManager studyManager = new StudyManager();
		studyManager.getOnlineUsers(new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				if (response == null)
					return;
				int ret = response.optInt("ret", 0);
				setFailedMessage(ret, response.optString("msg", ""));
				switch (ret) {
				case 0:
					Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
					try {
						Message msg = Message.obtain();
						msg.what = GET_USER_ONLINE_SUCCESS;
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
		// The MIME type follows download_filetypeString, which judgeFiletype set from the same
		// item before this call. The file goes out as a file Uri in a new task.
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
		// Posts the text to the course's group. ret 0 posts PUSH_DISCUSS_SUCCESS, and ret 60001
		// shows the post-failed dialog. Other codes go to getHandle() as 10002 and transport
		// errors as 10001.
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
								handler.sendEmptyMessage(PUSH_DISCUSS_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						default:
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							if (ret == 60001) {
								handler.sendEmptyMessage(POST_MESSAGE_FAILED);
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
		// The static flags are set before the start so that the CourseMainActivity instance
		// brought forward reads them. CLEAR_TOP with SINGLE_TOP reuses an existing instance and
		// removes the activities above it.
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
		// Switches a screen in the unbought layout to study mode once the course is bought and the
		// user is logged in. Passing false rebinds only the mode-dependent bottom bar and keeps
		// the other listeners.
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
		if (itemNumber == 0) {
			// An unbound Weibo account goes through WeiboAuth first. AuthListener stores the token
			// and calls user_bind, whose USER_SINA_BIND reply reaches shareSinaWeiBo with the same
			// text and tag. Channel 0 uses tag 0, so a successful post is then submitted as a
			// review; channel 3 uses tag 1, which only reports the share.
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

	// Dismisses the progress dialog and shows the Weibo success toast for a course share.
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
		bomTitleView.setTextAppearance(this,
				viewTag == 0 ? R.style.text_style_font18_red_bold_l
						: R.style.text_style_font18_black_bold_l);
		bomInfoView.setTextAppearance(this,
				viewTag == 1 ? R.style.text_style_font18_red_bold_l
						: R.style.text_style_font18_black_bold_l);
		bomTeacherView.setTextAppearance(this,
				viewTag == 2 ? R.style.text_style_font18_red_bold_l
						: R.style.text_style_font18_black_bold_l);
		// In study mode the handout label is tab 1, so both it and the hidden info label turn red
		// at viewTag 1.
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

	/**
	 * 秒数为10的整数倍时发送一次暂停播放的广播
	 */
	private void setTimeToPause() {
		// The ddHHmmss text fits in an int, and its last digit is the units digit of the seconds,
		// so the broadcast fires on seconds ending in 0. Example: "07143250" parses to 7143250,
		// which is 0 modulo 10.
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

	// 0 shows the trial icon with the white try text. Any other value hides the icon, shows the
	// red text and switches to the show text in red. The bar is made visible either way, so
	// callers that want it hidden hide it afterwards.
	private void setTryListenFunction(int isTryFinish) {
		ImageView img = (ImageView) findViewById(R.id.lecture_view_try_listen_img);
		TextView redTxt = (TextView) findViewById(R.id.lecture_view_try_listen_red_txt);
		TextView comTxt = (TextView) findViewById(R.id.lecture_view_try_listen_com_txt);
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
		// initUI passes true to bind every control once. setReFreshViewOfStudyView passes false to
		// rebind only the mode-dependent bottom bar below.
		if (isStudyFragment) {
			backBtn.setOnClickListener(backClickListener);
			titleTextView.setOnClickListener(backClickListener);
			lecBuyLayout.setOnClickListener(buyClickListener);
			lecExpertBuyLayout.setOnClickListener(buyClickListener);
			addImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().isLogin()) {
						// Bought courses cannot be added. is_chosen "true" means the course is
						// already in the cart, so the same button removes it.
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
					// The share text is the expert_share_content pattern filled with user_name,
					// which user_detail sets.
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
						// isLike other than 0 means already liked, so the tap unlikes.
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
				public void onClick(View v) {
					// Toggles the popup: an open one is closed, otherwise it is built or shown
					// again.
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
					// Logged-out users log in first; the login callback then loads the discussion
					// directly.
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
				public void onClick(View v) {
				}
			});
			downloadLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Forces portrait, then switches to the handout tab by clicking its label.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					bomPPTView.performClick();
				}
			});
			// The player reports listened time, and timing sends it to the server.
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
		// Study mode shows only the course and handout tabs, tagged 0 and 1 to match the pager
		// positions.
		if (isFromStudyView) {
			bomTitleView.setText(R.string.lecture_bom_lin_course);
			bomTitleView.setText(R.string.lecture_bom_lin_title);
			bomInfoView.setText(R.string.lecture_bom_lin_discuss);
			bomTeacherView.setText(R.string.lecture_bom_lin_discuss_dian);
			bomInfoView.setVisibility(View.GONE);
			bomTeacherView.setVisibility(View.GONE);
			bomTeacherView.setOnClickListener(dianQunClickListener);
			bomPPTView.setVisibility(View.VISIBLE);
			bomTitleView.setTag(0);
			bomPPTView.setTag(1);
			bomTitleView.setOnClickListener(bomTxtClickListener);
			bomPPTView.setOnClickListener(bomTxtClickListener);

			// The profile prompt opens the completion dialog. 1.5 s after the dialog reports back,
			// user_detail reloads myuserInfo with action -1.
			popRel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showCompleteInfoDialog(ExpertLectureDetailActivity.this,
							myuserInfo, new InterfaceForJump() {
								
								@Override
								public void viewRefresh() {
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
			// Unbought layout: no group or exam buttons, and a try-listen bar that starts hidden.
			bomTalkView.setVisibility(View.GONE);
			tryListenLayout = (RelativeLayout) findViewById(R.id.lecture_view_try_listen_rel);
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
							// The loop above leaves cware_tag on the last free courseware.
							// cw_m_url gets that courseware's id but cLecture.freeId as its tag,
							// so the play handler then sets cware_tag to freeId.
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

			// Four tabs, tagged 0 to 3 to match the four pager positions.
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

	// Rebuilds the page views for the current mode (course list, then handouts in study mode;
	// otherwise course list, intro, teacher and handouts), attaches a new adapter, and tracks tab
	// changes.
	private void setViewPager() {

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
		// Keeps two pages on each side of the current one alive.
		lecViewPager.setOffscreenPageLimit(2);
		lecViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				initSubViews(position);

				if (isTopCourseTextClick) {
					isTopCourseTextClick = false;
				} else {
					// A swipe moves one page, so viewTag steps by one toward position. A label
					// click has already set viewTag and only clears the flag here. Example:
					// swiping from tab 1 to tab 2 makes viewTag 2.
					if (position > viewTag) {
						viewTag++;
					} else if (position < viewTag) {
						viewTag--;
					}
				}
				setTextViewChangeColor();

				// Every page change reloads the detail with action -1, which refreshes the new
				// tab's adapters without replaying a click.
				get_detail(-1);

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

		});
	}
	// Selects the study layout. It is set from the ISFROMSTUDYVIEW extra, switched on once the
	// course is bought and the user logged in, and kept in the saved bundle.
	private boolean isFromStudyView = false;

	// Closes the share dialog and runs setShareFunction with the channel and text fixed at
	// construction.
	private class ShareWeiboClickListener implements View.OnClickListener {

		private int tag;
		private String content;

		public ShareWeiboClickListener(String content, int type) {
			this.tag = type;
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			cancelShareDialog();
			setShareFunction(tag, content);
		}
	}

	// Logged-in users get the share dialog at once. Others log in first, and the dialog opens from
	// the login callback once get_detail(7) has started. The Weibo button's text is shareUrl
	// followed by a fixed promotional line; type selects the channel, and the share button passes
	// 3.
	private void shareLectureOrDiscuss(final SpannableString s, final String shareUrl, final int type) {
		if (MyApplication.getInstance().isLogin()) {
			showShareDialog(s, shareUrl,
					"http://short.example/share", 1, 
					new ShareWeiboClickListener(shareUrl
							+ "知行课堂真心不错，律师执业神器，你想要的全都有！http://short.example/share", type), 
					null, 
					null, 
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showProgressBarDialog(R.id.lecture_view_all);
						}
					});
		} else {
			showLoginDialog(new InterfaceForJump() {
				
				@Override
				public void viewRefresh() {
					get_detail(7);
					showShareDialog(s, shareUrl,
									"", 1, 
									new ShareWeiboClickListener(shareUrl
											+ "知行课堂真心不错，律师执业神器，你想要的全都有！http://short.example/share", type), 
									null, 
									null, 
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											showProgressBarDialog(R.id.lecture_view_all);
										}
									});
				}
			});
		}
	}

	// Posts token, which is the text to publish, as a Weibo status using the stored bound token.
	// The outcome comes back as a handler message so that the toasts run on the main thread.
	private void shareSinaWeiBo(final String token, final int type) {
		showProgressBarDialog(R.id.lecture_view_all);
		
		String mSinaToken = MyApplication.getInstance().getLoginBindToken(
					0);
		if (mSinaToken != null) {
			Oauth2AccessToken accessToken = new Oauth2AccessToken(mSinaToken,
						null);
			StatusesAPI api = new StatusesAPI(accessToken);
			api.update(token, "0.0", "0.0",  new RequestListener() {

				@Override
				public void onComplete(String response) {
					Message message = Message.obtain();
					// Type 0 reports as PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW and any other type as
					// PUSH_WEIBO_SUCCESS_FOR_SHARELEC; the posted text travels in obj.
					message.what = (type == 0) ? PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW : PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
					message.obj = token;
					handler.sendMessage(message);
				}

				@Override
				public void onError(WeiboException e) {
					String error = e.getMessage();
					JSONObject jsonObject  = null;
					try {
						jsonObject = new JSONObject(error);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// The error text is parsed as JSON. Text that is not JSON leaves jsonObject
					// null and falls through to PUSH_WEIBO_ERROR, as does any error_code other
					// than 20019.
					if (jsonObject != null && jsonObject.optInt("error_code", -1) == 20019) {
						handler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
					} else {
						handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}
				}

				@Override
				public void onIOException(IOException e) {
					handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}

				@Override
				public void onComplete4binary(ByteArrayOutputStream responseOS) {
					
				}
			});
			
		}
	}

	// Anchors the popup below the hidden top bar of the video, hides the reopen icon and refreshes
	// the list's study flag.
	private void showWindowForCategory() {
		popupWindowForCategory.showAsDropDown(
				(RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel), 0, 0);
		isPopWindowShowForCategory = true;
		popWindowIcon.setVisibility(View.GONE);
		popTag = 0;
		if (categroyAdapter != null) {
			categroyAdapter.setIsFromStudy(isFromStudyView);
			categroyAdapter.notifyDataSetChanged();
		}
	}

	private void showWindowForDisscuss() {
		popupWindowForDiscuss.showAsDropDown(
				(RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel), 0, 0);
		isPopWindowShowForDiscuss = true;
		popWindowIcon.setVisibility(View.GONE);
		popTag = 1;
	}

	// Starts the profile-prompt countdown for a play. A complete profile (real name, organisation,
	// a verified mobile and email all filled in) returns before anything is scheduled.
	private void startTimer() {

		startTime = System.currentTimeMillis();

		// 用户资料完整时不再提示
		if (myuserInfo.realname == null || myuserInfo.realname.equals("") 
				|| myuserInfo.org_name == null || myuserInfo.org_name.equals("") 
				|| myuserInfo.mobile == null || myuserInfo.mobile.equals("") || !myuserInfo.mobile_verify.equals("1")
				|| myuserInfo.email == null || myuserInfo.email.equals("")) {
			
			needCheck = true;
		} else {
			return;
		}

		// sex "0" and "1" pick the two avatar images; any other value uses the default one.
		if (myuserInfo.sex.equals("0")) {
			popImageView.setImageResource(R.drawable.lecture_pop_icon_famale);
		} else if (myuserInfo.sex.equals("1")) {
			popImageView.setImageResource(R.drawable.lecture_pop_icon_male);
		} else {
			popImageView.setImageResource(R.drawable.lecture_pop_icon_default);
		}

		// The timer is created once. Later plays only restart the countdown by resetting
		// startTime.
		if (task == null || timer == null) {
			timer = new Timer();
			task = new TimerTask() {

				@Override
				public void run() {
					Message message = Message.obtain();
					message.what = RECYCLE_COMPLETE_INFO_TIMEUP;
					handler.sendMessage(message);
				}
			};

			// First tick after one second, then every second. Each tick posts
			// RECYCLE_COMPLETE_INFO_TIMEUP through handler, so the work runs on the handler's
			// thread rather than the Timer thread.
			timer.schedule(task, 1000, 1000);
		} else {
			startTime = System.currentTimeMillis();
		}
	}

	// Stops the background service and unregisters the receiver when either is set, and nulls
	// each, so a second call does nothing.
	private void stopBackPlay() {
		Log.i("ExpertLectureDetailActivity", "stopBackPlay()!");
		if (this.serviceIntent != null) {
			this.stopService(serviceIntent);
			this.serviceIntent = null;
		}
		if (this.receiver != null) {
			this.unregisterReceiver(receiver);
			this.receiver = null;
		}
	}

	// Checks whether the courseware has an exam. A reply whose "exam" field is present and
	// non-empty is parsed into Exams, and the handler then opens ExamActivity or shows the no-exam
	// dialog.
	private void test(final String cware_id) {
		final String accessToken = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.lecture_view_all);
		new StudyManager().checkCwTest(cware_id, accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
						handler.sendEmptyMessage(TEST_FAILD);
					}

					@Override
					public void handleResponse(JSONObject responseObj) {
						if (responseObj == null) {
							return;
						}
						int code = responseObj.optInt("ret", 0);
						setFailedMessage(code, responseObj.optString("msg", ""));
						if (code == 0 && responseObj.optString("exam") != null
								&& responseObj.optString("exam").length() > 0) {
							Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
							try {
								Exams exam = new Exams(responseObj);
								
								// GETLECTURETEST_SUCCESS is posted only when the parsed exam has
								// at least one test. An empty list, a parse failure or a missing
								// exam field all give TEST_FAILD.
								handler.sendEmptyMessage((exam.tests != null && exam.tests.size() > 0) ? GETLECTURETEST_SUCCESS : TEST_FAILD);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(TEST_FAILD);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							handler.sendEmptyMessage(TEST_FAILD);
						}
					}
				}, false);

	}

	// 上报听课时间
	private void timing(double current, double duration) {
		// Reports listened time for the playing courseware and computes progress_new for the list.
		// It runs only in study mode or for a course with a trial, and only while cware_tag is a
		// valid index.
		Log.w("ExpertLectureDetailActivity", "听课计时! current = " + current);
		if ((isFromStudyView || cLecture.isFree) && cware_tag >= 0) {
			if (cLecture != null && cLecture.items.size() >= 1) {
				if (cLecture.items.size() > cware_tag) {
					Courseware courseware = cLecture.items.get(cware_tag);
					double passed = Double.parseDouble(courseware.cw_passed);
					// current is in seconds and is cut to whole minutes before it is added to the
					// passed value. Example: passed 3 and current 150 give 3 + 2 = 5.
					int progress = (int) (passed + (int) (current / 60.0));
					// A partial first minute still counts: passed 0.5 with current 20 gives (int)
					// 0.5 = 0, which is raised to 1.
					if (progress == 0 && passed != 0.0) {
						progress = 1;
					}
					progress_new = progress;
					// Progress below completion is capped at 99; only a report with current -1
					// sets 100.
					if (progress >= 100) {
						progress_new = 99;
					}
					if (progress_new <= 0) {
						isR = false;
					}
					if (current == -1) {
						isR = true;
						progress_new = 100;
					}
					final String accessToken = MyApplication.getInstance().getAccess_token();
					// isFreeItem is 1 only for the course's trial courseware.
					int isFreeItem = cLecture.isFree && cLecture.freeId == cware_tag ? 1 : 0;
					// studyTime is sent in seconds, starting one minute back once past the first
					// minute. Example: passed 3 with current 150 gives (3 − 1) × 60 + 150 = 270.0,
					// and passed 0.5 with current 20 gives 50.0.
					String studyTime = passed > 1.0
							? "" + ((passed - 1.0) * 60.0 + current)
							: "" + (passed * 60.0 + current);
					if (studyTime.equals("")) {
						return;
					}
					new StudyManager().reportTiming(cLecture.items.get(cware_tag).cw_id, studyTime, isFreeItem, accessToken,
							new ResponseCallback() {

								@Override
								public void handleError(int errorCode) {
									Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
								}

								@Override
								public void handleResponse(JSONObject responseObj) {
									if (responseObj == null) {
										return;
									}
									int code = responseObj.optInt("ret", 0);
									setFailedMessage(code, responseObj.optString("msg", ""));
									// TIME_REFRESH needs both ret 0 and isR. isR is only changed
									// inside timing, so it keeps its value from earlier calls
									// until reset there.
									if (code == 0 && isR) {
										handler.sendEmptyMessage(TIME_REFRESH);
									}
									if (code == 10008 || code == 10011 || code == 20406 || code == 20408) {
										Log.i("ExpertLectureDetailActivity", "\t jdata == null");
										getHandle().sendEmptyMessage(10002);
									}
								}
							}, false);
				}
			}
		}
	}
	
	// 登录绑定接口
	private void user_bind(final int passport, final String token, final int finalTag) {
		// Tells the server the account is bound to "sina" (passport 0) or "wx". Only the access
		// token and type are sent; token and finalTag only travel back in the message.
		showProgressBarDialog(R.id.lecture_view_all);
		final String accessToken = MyApplication.getInstance().getAccess_token();
		String type = passport == 0 ? "sina" : "wx";
		new UserApi().bindUser(accessToken, type, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject responseObj) {
				if (responseObj == null) {
					return;
				}
				int code = responseObj.optInt("ret", 0);
				setFailedMessage(code, responseObj.optString("msg", ""));
				if (code == 0) {
					Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
					try {
						Message message = Message.obtain();
						// On success, sina reports as USER_SINA_BIND and others as 1. The caller's
						// tag rides in arg1 and the token in obj.
						message.what = passport == 0 ? USER_SINA_BIND : 1;
						message.arg1 = finalTag;
						message.obj = token;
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
	
	// Loads the user profile, stores it in myuserInfo, passes the head image to MyApplication and
	// sets user_name, then posts GETDETAILOFUSERINFO_SUCCESS with type as the action to replay.
	// Unlike the other requests, a null reply here is reported as 10001.
	private void user_detail(final int type) {
		showProgressBarDialog(R.id.lecture_view_all);
		final String accessToken = MyApplication.getInstance().getAccess_token();
		new UserApi().getUserDetail(accessToken, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject responseObj) {
				if (responseObj == null) {
					getHandle().sendEmptyMessage(10001);
					return;
				}
				int code = responseObj.optInt("ret", 0);
				setFailedMessage(code, responseObj.optString("msg", ""));
				if (code == 0) {
					Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
					try {
						UserInfo user = new UserInfo(responseObj);
						myuserInfo = new UserInfo(responseObj);
						MyApplication.getInstance().setHeadUrl(user.image);
						user_name = user.realname;
						Message message = Message.obtain();
						message.what = GETDETAILOFUSERINFO_SUCCESS;
						message.obj = type;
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
	
	// 取消点赞
	void comment_dislike(final String commentId, final int comments_size) {
		// Unlikes a discussion entry. The success message is "false#false*" plus comments_size,
		// which the handler reads as a comment change, using comments_size as the disVector index.
		Log.i("ExpertLectureDetailActivity", "comment_dislike");
		showProgressBarDialog(R.id.lecture_view_all);
		final String accessToken = MyApplication.getInstance().getAccess_token();
		new StudyManager().dislikeComment(commentId, accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject responseObj) {
						if (responseObj == null) {
							return;
						}
						int code = responseObj.optInt("ret", 0);
						setFailedMessage(code, responseObj.optString("msg", ""));
						if (code == 0) {
							Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
							try {
								Message message = Message.obtain();
								message.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
								message.obj = "false#false*" + comments_size;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(
										10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(
									10002);
						}
					}
				}, false);
	}
	
	// 点赞
	void comment_like(final String commentId, final int comments_size) {
		// Same as comment_dislike but sends "false#true*", so the entry at comments_size becomes
		// liked.
		Log.i("ExpertLectureDetailActivity", "comment_like");
		showProgressBarDialog(R.id.lecture_view_all);
		final String accessToken = MyApplication.getInstance().getAccess_token();
		new StudyManager().likeComment(commentId, accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject responseObj) {
						if (responseObj == null) {
							return;
						}
						int code = responseObj.optInt("ret", 0);
						setFailedMessage(code, responseObj.optString("msg", ""));
						if (code == 0) {
							Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
							try {
								Message message = Message.obtain();
								message.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
								message.obj = "false#true*" + comments_size;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(
										10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(
									10002);
						}
					}
				}, false);
	}
	
	// Unlikes the course. "true#false" tells the handler this is a course change, which decrements
	// the shown count.
	void dislike() {
		Log.e("ExpertLectureDetailActivity", "dislike");
		showProgressBarDialog(R.id.lecture_view_all);
		final String accessToken = MyApplication.getInstance().getAccess_token();
		new StudyManager().dislikeCourse(cLecture.id, accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject responseObj) {
						if (responseObj == null) {
							return;
						}
						int code = responseObj.optInt("ret", 0);
						setFailedMessage(code, responseObj.optString("msg", ""));
						if (code == 0) {
							Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
							try {
								Message message = Message.obtain();
								message.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
								message.obj = "true#false";
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(
										10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(
									10002);
						}
					}
				}, false);
	}

	// Takes the course and flags from the intent when it has extras, and falls back to the saved
	// bundle only when it has none. ISPLAYNO1 requests autoplay of the first courseware,
	// COURSEWARE_TAG sets the playing index and HEARRATE goes into studyState.
	void initInstance(Bundle savedInstanceState) {
		Log.e("ExpertLectureDetailActivity", "initInstance");
		if (getIntent().getExtras() != null) {
			isFromStudyView = getIntent().getBooleanExtra(
					"ISFROMSTUDYVIEW", false);
			cLecture = getIntent().getParcelableExtra("COURSE");
			isPlayVideo = getIntent().getBooleanExtra("ISPLAYNO1", false);
			studyState = getIntent().getIntExtra("HEARRATE", -1);
			cware_tag = getIntent().getIntExtra("COURSEWARE_TAG", -1);

			// 已登录且已购买的课程按学习入口处理
			if (!isFromStudyView) {
				if (MyApplication.getInstance().isLogin() && cLecture.is_bought.equals("true")) {
					isFromStudyView = true;
				}
			}
		} else if (savedInstanceState != null) {
			isFromStudyView = savedInstanceState.getBoolean("where_is_from");
			cLecture = savedInstanceState.getParcelable("course");
		}
	}// 是否需要购买讲义
	// Set by a payment button and cleared when onActivityResult consumes it, so the next
	// successful payment goes to the matching follow-up.
	private boolean isfromPPTpay = false;
	private boolean isfromPPTlecpay = false;
	private boolean isfromTempletpay = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any canceled return, whatever its request code, restarts the library list at page 1.
		// Paging counters and the measured height are cleared first so the reload does not append
		// to the old list.
		if (resultCode == RESULT_CANCELED) {
			page = 1;
			temtotalHeight = 0;
			allnumber = 0;
			lecture_templetlist(false);
		}
		// 1414 is the request code of every payment path in this screen, and -1 is
		// Activity.RESULT_OK.
		if (requestCode == 1414) {
			cancelProgressBarDialog();

			if (resultCode == -1) {
				// The flags are checked in this order; only the first one that is set is handled
				// and cleared.
				if (isfromPPTpay) {
					isfromPPTpay = false;
					View.OnClickListener videoListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							// Both remembered rows show a spinner. The result is delivered to the
							// related row when one was set, otherwise to the main handout row.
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
							new Thread() {
								public void run() {

									// Downloads the item whose atta fields were set when the
									// payment started.
									int res = downfile(
											"https://admin.lecture-platform.example"
													+ atta_path,
											Environment
													.getExternalStorageDirectory()
													+ "/zfwx/download/",
											atta_name + download_filetypeString);
									Message message = Message.obtain();
									message.what = res;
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
					// The handout button waits 1 s and reloads the user with action 12, which
					// clicks the remembered handout row again now that the course is bought. The
					// other button starts listening.
					showPPTbuyLecDoneDialog("选购网课成功！", "购买讲义", "去听课",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cancelSureBtnDialog();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											user_detail(12);
										}
									}, 1000);
								}
							}, new buyLectureSuccessClickListener(1, 0));
				} else {
					// Plain course purchase: one button continues browsing (tag 0), the other
					// starts listening (tag 1).
					showConfDialogRed("支付成功！", null, "继续选",
							new buyLectureSuccessClickListener(0, 0), "开始听",
							new buyLectureSuccessClickListener(1, 0),
							new String[] {}, true);
				}
			}
		}

	}

	// Shows the added toast with the trimmed course name, switches to the selected cart icon, and
	// reloads the detail with action -1 so that is_chosen is current for the next tap.
	void onDataReadyForAddIntoCart() {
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

	// Restores the unselected cart icon and reloads the detail, so the next tap adds the course
	// again.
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

	// Shown when review_submit gets ret 60001.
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

	// Landscape hides the top bar and the middle and bottom areas, shows the side controls, and
	// gives the player the height returned by AndroidUtil.getLayoutHeight. Portrait restores them
	// and sets the player to 200 dp, for example 600 px at a density of 3.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 现在处于横屏模式
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 获取剩余高度
			int layoutHeight = AndroidUtil.getLayoutHeight(this);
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
			params.height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 200.0f, this.getResources()
							.getDisplayMetrics());
			mVideoView.setLayoutParams(params);
		}
	}

	// Views are looked up before setViewOnClickListener(true) binds them, since the listeners use
	// those fields. onCreateForDetailOfLecture then posts the header fill from the intent course.
	void initUI() {
		// 设置顶部
		super.setTopBar();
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

		setViewButtons();
		setViewOnClickListener(true);
		onCreateForDetailOfLecture();
	}

	// Keeps the screen on and inflates the layout, and reads the intent before initUI needs
	// cLecture and isFromStudyView. The progress dialog shown here is dismissed by the refresh
	// that onResume posts, which then shows its own while loading.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_expert_lecture);
		initInstance(savedInstanceState);
		showProgressBarDialog(R.id.lecture_view_all);
		initUI();
	}

	/** 分页加载资料库列表 */
	public void lecture_templetlist(boolean more) {
		// Requests one page of library entries using the scroll view's page size, the page number
		// and the app's chosen domain, and posts the JSON as TEMPLET_READY. It calls mscrollView
		// first, so initSubViews must have set up the handout page before this runs.
		mscrollView.loadMore();

		// Whether this call loads a further page is kept in a field because the TEMPLET_READY
		// message carries only the JSON.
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
				// whole JSON to the handler as TEMPLET_READY, a non-zero ret sends 10002, and a
				// network failure reaches handleError(-1) and sends 10001.
				if (jdata == null) {
					getHandle().sendEmptyMessage(10001);
					return;
				}
				int ret = jdata.optInt("ret", 0);
				String msg = jdata.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {// 成功
					Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
					try {
						Message message = new Message();
						message.what = TEMPLET_READY;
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

		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		params.put("pagesize", mscrollView.number);
		params.put("pageno", page);
		params.put("domain", domain);
		ApiClient.get("https://api.lecture-platform.example/v3/study/getLibraryList.json", params,
				new AsyncHttpResponseHandler() {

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

	// Likes the course. "true#true" tells the handler this is a course change, which increments
	// the shown count.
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
								message.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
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

	// Applies a like change. For the course it flips the icon, stores isLike and moves the shown
	// number by one, parsing the current text and treating unparsable text as 0; the number and
	// toast change only when teacher_name is non-empty. For a comment, tag is the disVector index
	// whose like state is set before the popup list refreshes.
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
					int likeCount = 0;
					try {
						likeCount = Integer.parseInt(likeTextView.getText()
								.toString().trim());
					} catch (Exception e) {
					}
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

	// Ends the scroll view's load-more state when mscrollView exists.
	@Override
	public void onDataSet() {
		if (mscrollView != null) {
			mscrollView.loadMoreComplete();// 加载完毕
		}
	}
	// isMore is set by lecture_templetlist: when false, templetData replaces the library list;
	// when true, it appends the new page. isPauseForCall is set when an incoming call rings.
	private	boolean				isMore = false;								// 判断是否从录播课直播课界面进入专家讲座
	private	boolean		isPauseForCall = false;

	// Stops downloads and both timers, releases the player and clears the static WeChat callback,
	// so none of them outlive the activity.
	@Override
	protected void onDestroy() {
		Log.i("ExpertLectureDetailActivity", "onDestroy()");
		if (fileDownloadHelper != null) {
			fileDownloadHelper.stopALl();
		}

		// 取消定时器
		if (dismissTimer != null) {
			dismissTimer.cancel();
			dismissTimer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
			task = null;
		}
		if (mVideoView != null)
			mVideoView.release();
		WXEntryActivity.cleanStaticObject();
		super.onDestroy();
	}

	// While the player's orientation check holds, back is handled like the back button, which
	// stops playback and finishes. Otherwise the default handling runs.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (mVideoView != null && mVideoView.checkOrientationForPlay()) {
					if (backBtn != null) backBtn.performClick();
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	// Pauses the player before the activity loses focus.
	@Override
	public void onPause() {
		if (mVideoView != null)
			mVideoView.onDisconnectPause();
		super.onPause();
	}

	// Posts the refresh so it runs after resume completes. It dismisses the progress dialog,
	// clears isDestory, and reloads the detail with action -1 and the online count.
	@Override
	public void onResume() {
		Log.i("ExpertLectureDetailActivity", "onResume()");
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				cancelProgressBarDialog();
				isDestory = false;
				get_detail(-1);
				onlineusers();
			}
		});
		super.onResume();
	}

	// Saves the mode and course under the keys that initInstance reads when there are no intent
	// extras.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("where_is_from", isFromStudyView);
		outState.putParcelable("course", cLecture);
		super.onSaveInstanceState(outState);
	}
	


	
	@Override
	protected void onStop() {
		Log.i("ExpertLectureDetailActivity", "onStop()");
		super.onStop();
	
	}

	/************************************************************************************/
	
	private class buyLectureSuccessClickListener implements android.view.View.OnClickListener
	{
		/**
		 * Buttons of the payment-success dialogs. Tag 0 sets result 111 and closes. Tag 1 closes,
		 * sets CourseMainActivity's bottom index to 2, and, when the course has a courseware at
		 * lecturewareTag, opens this screen again in study mode with autoplay. finish only
		 * schedules the close, so the starts that follow still run.
		 */
		private int tag = -1;
		private int lecturewareTag = 0; // 当前课件的标记
		
		public buyLectureSuccessClickListener(int tag, int lecturewareTag) {
			super();
			this.tag = tag;
			this.lecturewareTag = lecturewareTag;
		}

		@Override
		public void onClick(View v) {
			cancelConfDialogRed();
			switch (tag) {
			case 0:
				// 返回到讲座列表,并刷新列表
				setResult(111);
				backBtn.performClick();
				break;
			case 1:
				backBtn.performClick();
				if (cLecture != null
						&& cLecture.items != null && cLecture.items.size() > 0 
						&& cLecture.items.size() > lecturewareTag) {
					setActivityAndJumpView();
					Intent intent = new Intent(ExpertLectureDetailActivity.this, ExpertLectureDetailActivity.class);
					intent.putExtra("ISFROMSTUDYVIEW", true);
					intent.putExtra("ISPLAYNO1", true);
					intent.putExtra("COURSE", cLecture);
					intent.putExtra("COURSEWARE_TAG", lecturewareTag);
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

	
	// Buttons of the no-Wi-Fi warning. Confirm fetches the media URL for the stored id and index
	// and saves the dialog's warn-after choice. Both buttons close the dialog and drop
	// warnningDialog.
	private class alertSureOrNotSureClickListener implements android.view.View.OnClickListener
	{
		private	String csId;
		private	boolean isSureOrNot;
		private int courseTag;
		
		public alertSureOrNotSureClickListener(String csId, boolean isSureOrNot, int courseTag) {
			super();
			this.csId = csId;
			this.isSureOrNot = isSureOrNot;
			this.courseTag = courseTag;
		}

		@Override
		public void onClick(View v) {
			cancelLectureWarnDialog();
			if (isSureOrNot) {
				if (csId != null) {
					cw_m_url(csId, courseTag);
				}
				
				if (warnningDialog != null) {
					boolean isAfterAlertPlay = warnningDialog.isWarnAfterShow();
					MyApplication.getInstance().setIsAlertPlay(isAfterAlertPlay);
				}	
			}
			warnningDialog = null;				
		}
	}
	
	
	
	// The page count must match the views list from setViewPager: 2 in study mode, 4 otherwise.
	// The constructor sets up the current tab, so views must be filled before the adapter is
	// created, as setViewPager does.
	public class ViewPagerCourseAdapter extends PagerAdapter  {
		  public ViewPagerCourseAdapter(){
			  // 给ViewPager添加相应的布局
			  initSubViews(viewTag);
		  }
		  
		  @Override
		  public int getCount(){
			  return isFromStudyView ? 2 : 4;
		  }
		  
		  @Override
		  public boolean isViewFromObject(View view, Object object){
			  return view == object;
		  }

		  /**
		   * Pages stay attached; only unbindDrawables is called on the pager, and its errors are
		   * ignored.
		   */
		  @Override
		  public void destroyItem(View viewpager, int viewTag, Object object) {
		      try {
		          unbindDrawables(viewpager);	              
		      } catch (Exception e) {
		          e.printStackTrace();
		      }
		  }
		  
		  @Override
		  public void finishUpdate(View container){}
		  
		  @Override
		  public Object instantiateItem(View viewpager, int viewTag) {
			  // All pages are added once, in order, the first time the pager has no children. The
			  // viewTag parameter is the page position and shadows the field.
			  ViewPager pViewPager = (ViewPager)viewpager;
			  if (pViewPager.getChildCount() == 0) {
				  for (int i = 0; i < views.size(); i++) {
					  pViewPager.addView(views.get(i), i);
				  }
			  }
			  return views.get(viewTag);// 返回该View
		  }
		  
		  @Override
		  public void restoreState(Parcelable state, ClassLoader loader){}
		  
		  @Override
		  public Parcelable saveState(){
			  return null;
		  }
		  
		  @Override
		  public void startUpdate(View container){}
	}
	
	
	
	// isRegisterReceiver guards registration, so repeated register or unregister calls do nothing.
	class ScreenActionReceiver extends BroadcastReceiver {

		private boolean isRegisterReceiver = false;

		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_SCREEN_ON)) {
				
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			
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
	
	// Uses the same registration guard as ScreenActionReceiver. A ringing call state seen here
	// also sets isPauseForCall.
	class PhoneStatReceiver extends BroadcastReceiver {
		private boolean isRegisterReceiver = false;

		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			String action = intent.getAction();
			if (!action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) { // 非呼出电话
				TelephonyManager tmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (tmanager.getCallState() == TelephonyManager.CALL_STATE_RINGING) { // 呼入电话
					isPauseForCall = true;
				}
			}
		}

		public void registerScreenActionReceiver(Context context) {
			if (!isRegisterReceiver) {
				isRegisterReceiver = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL); // 去电广播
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
	
	
	/**
	 * 添加微博相应模块(ExpertLectureDetailActivity)
	 */
	class AuthListener implements WeiboAuthListener {
		/**
		 * Receives the Weibo authorization result. A valid token is stored as binding 0, with its
		 * expiry formatted as a yyyyMMddHHmmss number, and user_bind then carries content and tag
		 * on to the post. Cancel does nothing; an invalid token or an SDK error shows the network
		 * toast.
		 */
		private	int tag;
		private	String content;
		
		public AuthListener(String content, int tag) {
			this.tag = tag;
			this.content = content;
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String date = sdf.format(new Date(accessToken.getExpiresTime()));
				MyApplication.getInstance().setLoginBind(accessToken.getToken(), Long.parseLong(date),accessToken.getUid(), 0);
				// 调用接口把subID添加到用户记录中
				user_bind(0, content, tag);
			} else {
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast(R.string.network_lost);
		}
	}
	
	/**
	 * 模板加载模块
	 */
	public void templetData(Object t) {
		
		// Turns a TEMPLET_READY reply into library rows. It reads "model_library_list", replaces
		// or extends templetList depending on isMore, stores "count" in allnumber, and grows the
		// list height for the rows just added. Exceptions are printed and the current state is
		// kept.
		try {
			JSONObject jObject=(JSONObject)t;
			if (jObject == null)	return;
			
			JSONArray jsonArray = new JSONArray(jObject.optString("model_library_list"));
			// A first-page load replaces the list; a load-more appends to it.
			if(!isMore) templetList.clear();
			int length = jsonArray.length();
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					if (jsonObj != null) {
						Templet templet = new Templet(jsonObj);
						templetList.add(templet);						
					}
				}
				allnumber = jObject.optInt("count",0);
				templetAdapter.notifyDataSetChanged();
				// Each row added by this page is measured and its height added to temtotalHeight,
				// since the list sits in a scroll view. Example: page 1 with 16 rows of 80 px adds
				// 16 × 79 = 1264, and the height becomes 1264 plus 16 dividers of 1 px, which is
				// 1280.
				int currentPage = page * mscrollView.number;
				// 逐项测量新加载的模板，累计列表高度
				for(int i=16*(page-1);i<currentPage;i++){
					View listItem = templetAdapter.getView(i, null, templist);
                    Log.e("listitem", listItem.toString());  
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));  
                    listItem.measure(0, 0);  
                    temtotalHeight +=  listItem.getMeasuredHeight()-1;
				}
				// page advances only after a non-empty page, so an empty reply leaves the same
				// page to be requested next time.
				page++;
				ViewGroup.LayoutParams params = templist.getLayoutParams();   
				params.height = temtotalHeight  +templist.getDividerHeight() * (mscrollView.number );   
				templist.setLayoutParams(params);
				mscrollView.loadMoreComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// Loads the next page while the rows requested so far are fewer than allnumber. Example: 16
	// per page and 40 entries. After page 1, page is 2 and 16 < 40 loads more. After page 3, page
	// is 4 and 48 ≥ 40 stops.
	@Override
	public void scrollBottom() {

		if (mscrollView.number * (page - 1) < allnumber)
			lecture_templetlist(true);

	}
	
	private void setViewButtons() {
	}
}
