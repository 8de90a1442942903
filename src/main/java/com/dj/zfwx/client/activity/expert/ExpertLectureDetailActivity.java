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

/**
 * Lint warnings about Handler leaks and inflating without a parent are turned off for the whole
 * class, so neither is flagged anywhere in it.
 */
@SuppressLint({"HandlerLeak", "InflateParams"}) public class ExpertLectureDetailActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener {		
	private static final String TAG = "ExpertLectureDetailActivity";
	
	private TextView lecTitleTextView;
	//其他操作image
	private ImageView playOrPauseBtn , mp4OrM4aBtn , fullScreenBtn;
 	
	private int allnumber;
	
	private Course cLecture;
	private RelativeLayout bomBuyLayout;  
  	private LinearLayout bomLayout,disscussLayout;
  	private TextView bomTitleView,bomTalkView,bomCommentView,bomTeacherView,bomInfoView,bomPPTView;
	
	private String user_name;
	private List<Courseware> cwareList = new ArrayList<Courseware>();
	private ArrayList<View> views = new ArrayList<View>();
	private ImageView videoViewImg;
	// -1 and 0 start values in this block let later code tell an unset field from a real 0.
	private int viewTag = 0;
 	// Starts at -1 rather than 0, so a 0 read later is a real value and not the default.
 	private int cware_tag = -1;
	private boolean isTopCourseTextClick = false;
	private boolean isNeedBuyPPT = false;
	private int studyState = -1;
	private long currentTime;
	private boolean isFromStudyView;
	private boolean isMore;
	private String mPath;
	private Intent serviceIntent;
	private CourseViewPager lecViewPager;
     
 	// Message codes share one int space with PROGRESS_CHANGED (0) and the 14xx codes below. All
 	// values are currently distinct, and a new code must not reuse any of them.
 	private static final int PPT_DOWN_SUCCESS = 1001;
	private static final int PPT_DOWN_EXISTED = 1002;
	private static final int PPT_DOWN_FAILED = 1003;
	private static final int TIME_REFRESH = 1417;
	
	private IWXAPI wxApi;
	private int popTag = -1;
	// Starts as an empty string rather than null, so it can be read before any failure sets it.
	private String failMsg = "";
	
	private int errorCount = 0;
	// Starts at -1, below any real time value, until a time is recorded.
	private long errorTime = -1;
 
	private long startTime;
	private int passedTime = 0; 
	private int sendTime_mp4 = 0 ;
	// -1 means no pause or stop position has been stored yet.
	private int pauseOrStopPosition = -1 ;
	private boolean isMoveProgress = false;
	private boolean isPlayOrPause = false;
	private boolean isDestory = false ;
	
	private int progressByUser = 0;
	private boolean isFirstLoadView = true;
	
	private List<PPT> PPTList = new ArrayList<PPT>();
	private String atta_name = null;
	private String atta_path = null;
	
	// Page numbering starts at 1, not 0.
	private int page = 1 ;
	// These are final with no initializer, so every constructor must assign each one exactly once.
	private final String FROM_WHERE;
	private final String COURSE_LECTURE_VIEW;
  	private static final int GETDETAILOFUSERINFO_SUCCESS = 1404;
 	private static final int ADDLECTUREINTOCART_SUCCESS = 1405;
 	private static final int DELETE_LECTURE_BY_CART_SUCCESS = 1406;
 	
	private static final int GET_LECTURE_DISCUSS_SUCCESS = 1418;
	
			
	private static final int PUSH_DISCUSS_SUCCESS = 1419;
	
	private static final int POST_MESSAGE_FAILED = 1422;
	
	private static final int RECYCLE_COMPLETE_INFO_TIMEUP = 1423;
	
	private static final int TEMPLET_READY = 1424;
 	
	
	// Final with no initializer, so every constructor must assign it exactly once.
	private final Handler handler;
	private boolean isR;
	private int progress_new;

	private static final int PROGRESS_CHANGED = 0;

	private AudioManager mAudioManager ;
	/**
	 * 最大声音
	 */
	private int mMaxVolume;
	// Starts at -1 so a real volume of 0 is not mistaken for the unset value.
	private int mVolume = -1;
	 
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
  	private int sharePopImgTag = 10;
  	private RelativeLayout popRel;
 
  	private boolean playModelMP4 = false;
	private long playPosition = 0;
	private ImageView lAudioImgView ,lHalfImgView;
	private ExpertLectureAdapter mLectureAdapter;
	private PPTLoadMoreScrollView mscrollView;
 	
  	//购买和下载ui
	private RelativeLayout bomDownLayout;

	private TextView buyLeftLecView;

	private ImageView buyVipImageView;

	private LecturePPTAdapter pptAdapter;
	private LecturePPTAdapter pptRelatedAdapter;
	private LectureTempletAdapter templetAdapter;
	
	/**
	 * 销毁loading
	 */
	private Timer dismissTimer;
	// java.util.Timer runs its tasks on its own background thread. Views must not be touched
	// directly from this task or from the timer below.
	private TimerTask task;
 	
	private LinearLayout playLoadingLayout; 
  	
	// These 14xx codes are interleaved with the ones declared above. A new code must not collide
	// with either group.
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

		private RelativeLayout pptclickLayout , pptRelatedclickLayout;
  	private View topView;
 	
	private RelativeLayout templetLayout;
 	 
 	private MyElideTextView lecExpertOriginText;
 	private TextView lecExpertRealText;
	private ListView pptRelatedlistView;

	private UserInfo myuserInfo ; 

	private boolean isPauseForCall;
 	
 	private LinearLayout tempLoadProgress = null;
 	private int temtotalHeight;
	private DianDetailAdapter popDisAdapter;
	
	/**
	 * 下载相关
	 */
	//下载工具类
  	private FileDownloadHelper fileDownloadHelper ;
	private String download_filetypeString = ".ppt";

	private View.OnClickListener PPTbuyClickListener;
	private View.OnClickListener TempletbuyClickListener;
	private View.OnClickListener PPTRelatedbuyClickListener;
	private View.OnClickListener backClickListener;
	private View.OnClickListener buyClickListener;
	private View.OnClickListener mListenerClickListener;
	private View.OnClickListener bomTxtClickListener;
	private View.OnClickListener dianQunClickListener;
	private View.OnClickListener courseQunClickListener;
	private View.OnClickListener replyOnClickListener;
	
	private static final int PUSH_WEIBO_ERROR = 1409;
	private static final int PUSH_WEIBO_ERROR_TIME = 1410;
	
  	private String oldText;
	private int beforeChangedCursorIndex;

	private TextWatcher editWatcher ;
	// Unlike the ArrayList fields, java.util.Vector synchronizes each call. Iterating over it
	// still needs external locking if another thread can change it.
	private Vector<Discuss> disVector = new Vector<Discuss>();
	private Map<String ,String> headers;
	 
	private long popShowTime;
	private long popShowPeriod;
	private boolean needCheck;
	//定义一个计时器
	private Timer timer;
	
	private boolean needResume;
	private int setDateTime;
	private boolean isfromPPTpay;
	private boolean isfromPPTlecpay;
	private boolean isfromTempletpay;
	
	private List<PPT> PPTRelatedList = new ArrayList<PPT>();
	private List<Templet> templetList = new ArrayList<Templet>();
}
