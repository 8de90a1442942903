package com.dj.zfwx.client.activity.dianvideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.DianDetailAdapter;
import com.dj.zfwx.client.activity.LectureAdapter;
import com.dj.zfwx.client.activity.LectureCategoryAdapter;
import com.dj.zfwx.client.activity.LecturePPTAdapter;
import com.dj.zfwx.client.activity.LectureSetPayDialogCash;
import com.dj.zfwx.client.activity.LectureSetPayDialogDianbi;
import com.dj.zfwx.client.activity.LectureTempletAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.dianvideo.adapter.LectureGoodsAdapter;
import com.dj.zfwx.client.activity.dianvideo.bean.LectureGoodsListBean;
import com.dj.zfwx.client.activity.dianvideo.lockscreen.ScreenListener;
import com.dj.zfwx.client.activity.dianvideo.util.SimpleWss;
import com.dj.zfwx.client.activity.dianvideo.view.DianVideoPopupWindow;
import com.dj.zfwx.client.activity.djyunshouye.helper.MyTextView;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceRoomPayTools;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.LectureTchsBean;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.VideoPlayReceiver;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.util.videoview.FileDownloadHelper;
import com.dj.zfwx.client.view.CircleProgressBarNoNumView;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.LoadMoreView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.dj.zfwx.client.view.monitor.MonitorChatAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;

import app.callback.ResultCallback;
import app.callback.manager.CommonManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

/**
 * HandlerLeak silences lint for non-static Handler subclasses, which keep this activity referenced
 * while their messages are queued. InflateParams silences it for layouts inflated with a null
 * parent, whose root layout params are then ignored.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {

    // 来电时暂停播放
    class PhoneStatReceiver extends BroadcastReceiver {
        /**
         * Pairs each register with exactly one unregister. unregisterReceiver throws
         * IllegalArgumentException for a receiver that is not registered, so a second unregister
         * without this check would crash.
         */
        private boolean isRegisterReceiver = false;

        /**
         * Runs on the main thread. As a non-static inner class it reaches the enclosing activity's
         * player, so it must be unregistered before the activity goes away.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Outgoing-call broadcasts are skipped here. Only other actions pause playback, and
            // only while TelephonyManager reports state 1 (CALL_STATE_RINGING). "phone" is the
            // TELEPHONY_SERVICE name.
            if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")
                    && ((TelephonyManager) context.getSystemService("phone")).getCallState() == 1) {
                System.out.println("来电话了1");
                // mVideoView must already be set by the time a broadcast can arrive. Registration
                // therefore has to come after the player is created.
                LectureSetNewActivity.this.mVideoView.pausePlay();
            }
        }

        /**
         * The filter holds only NEW_OUTGOING_CALL. Any other action reaching onReceive has to come
         * from another registration of this receiver.
         */
        public void registerScreenActionReceiver(Context context) {
            if (!isRegisterReceiver) {
                isRegisterReceiver = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
                context.registerReceiver(this, filter);
            }
        }

        /**
         * The flag is cleared before unregisterReceiver, so a throw there still leaves the
         * receiver marked as unregistered.
         */
        public void unRegisterScreenActionReceiver(Context context) {
            if (isRegisterReceiver) {
                isRegisterReceiver = false;
                context.unregisterReceiver(this);
            }
        }
    }

    private static final String TAG = "LectureSetNewActivity";

    // Action string for the notification buttons' broadcast. Sender and ButtonBroadcastReceiver
    // must use this same value, or clicks are never delivered.
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
    //通知栏按钮广播
    public ButtonBroadcastReceiver bReceiver;
    // Extra key under which a notification button puts its id (one of the BUTTON_*_ID values). The
    // receiver reads the id back with this key.
    public static final String INTENT_BUTTONID_TAG = "ButtonId";
    /** 俯视图中的"上一曲"按钮的ID */
    public static final int BUTTON_PREV_ID = 1;
    /** 俯视图中的"播放/暂停"按钮的ID */
    public static final int BUTTON_PALY_ID = 2;
    /** 俯视图中的"下一曲"按钮的ID */
    public static final int BUTTON_NEXT_ID = 3;
    // The five button ids (1 to 5) must stay distinct, since the receiver tells the buttons apart
    // only by this number.
    public static final int BUTTON_ALL_ID = 4;
    /** 俯视图中的"关闭"按钮的ID */
    public static final int BUTTON_CLOSE_ID = 5;

    /*一次购买 续费等*/
    private Button buyTypeCashBtn,buyTypeDianbiBtn,renewal_btn_pay;
    private RelativeLayout renewal_zfb_rela, renewal_wx_rela, renewal_db_rela;
    private ImageView wx_radio_select, zfb_radio_select,db_radio_select;
    private TextView buyLeftLecView, tv_buy_all, lecinfo_rt_tv, yhj_money,renewal_money;
    private ImageView testImageView;
    private int mVolume;//初始音量
    boolean isSuoping;//是否熄屏

    // Blank final. Every constructor must assign it exactly once, or the class does not compile.
    public final int NET_REQUEST_CODE_GOOGS_LIST_FORFIRST;
    private int goodsPageNo;

    //分集 和 相关推荐
    private ListView listView;
    private RelativeLayout pptclickRelativeLayout;
    private RelativeLayout pptRelatedclickRelativeLayout;
    private TextView pptnolecView;
    private ListView pptlistView;
    private ListView pptRelatedlistView;

    private PPTLoadMoreScrollView mscrollView;
    private RelativeLayout zhanwei_title;
    private RelativeLayout info_rela;
    private ImageView infoHeadView;
    private SeekBar seekBar;
    private TextView durtionTxtView;
    private LinearLayout buylayout;
    private LinearLayout controlLayout;
    private RelativeLayout popRel;
    private boolean isMessageLink;
    private boolean islLogin;

    public NotificationManager mNotificationManager;
    // Message and request codes sit mostly in the 14xx/15xx range. A new code must not reuse a
    // value already handled by the same Handler or onActivityResult.
    private static final int ADDLECTUREINTOCART_SUCCESS = 1405;
    private static final int DELETE_LECTURE_BY_CART_SUCCESS = 1406;
    private static final int BUYLECTUREINTOCART_SUCCESS = 1402;
    private static final int GETDETAILOFUSERINFO_SUCCESS = 1404;
    //常量定义
    private static final int PROGRESS_CHANGED = 0;
    // A static field keeps whichever activity was last stored here reachable until it is
    // overwritten or set to null.
    public static Activity mLectureSetNewActivity;

    private static final int GETDETEILOFLECTURE_STUDY_SUCCESS = 1401;
    private static final int GETLECTURETEST_SUCCESS = 1415;



    private long currentTime;
    private boolean dontRemberDuration;
    private DianVideoPopupWindow popupWindowForCategory;
    private View topView;
    private DianVideoPopupWindow popupWindowForPersion;
    private DianVideoPopupWindow popupWindowForDiscuss;
    private DianDetailAdapter popDisAdapter;
    private EditText popDisInputEditText;
    private ListView monitorChatList;
    private MonitorChatAdapter monitorChatAdapter;
    private EditText monitorContentText;
    private ImageView popImageView;
    private LinearLayout intro_wv_lin;
    private TextView nameTextView;
    private TextView reviewText;
    private ImageView lin1;
    private ImageView lin2;
    private TextView likeTextView;
    private TextView passedTxtView;
    private TextView talkTextView;
    private TextView jobTextView;
    private TextView contentView;
    private LinearLayout talkLayout;
    private LinearLayout disscussLayout;
    private LinearLayout likeLayout;
    private LinearLayout hQuestionLayout;
    private LinearLayout categroyLayout;
    private LinearLayout downloadLayout;
    private TextView rightPerTxtView;
    private TextView orderTextView;
    private TextView learnTextView;
    private ImageView likeImageView;
    private CourseViewPager lecViewPager;
    private LecturePPTAdapter pptAdapter, pptRelatedAdapter;
    private LectureTempletAdapter templetAdapter;
    private LectureCategoryAdapter categroyAdapter;
    private String classId;
    private DianJingPlayer mVideoView;



    private LinearLayout rightLandLayout;

    private long startTime;
    // Public, static and not final, so any class can reassign it. 1438 and 1439 fall between
    // DOWN_REFRESH_PROGRESS (1437) and PAY_CHECK_CODE (1440) without matching any code listed
    // here.
    public static int RELATED_COURSE_CODE = 1439;
    public static int RENEW_COURSE_CODE = 1438;
    private ImageView lHalfImgView;
    private Courseware courseware;
    private boolean isFromStudyView;

    private ImageView lAudioImgView;
    private LinearLayout leftButtonsLayout;
    private RelativeLayout rightTopLayout;

    private RelativeLayout tryListenLayout;
    private LoadMoreView contractMoreView;
    private ListView contractList;
    private TextView relativeContract;
    private TextView recommendContract;


    private PermissionHelper mPermissionHelper;
    // Asks only for write access. Opening files uses the separate read-access model below, so each
    // flow requests just the permission it needs.
    private PermissionModel[] mPermissionModels = {
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4)
    };

    private PermissionModel[] mOpenPermissionModels = {
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5)
    };

    private Course cLecture;

    private boolean isLoadedLecTchsList = false;
    private List<Courseware> cwareList; //课件list

    private List<LectureTchsBean> tchsList; //讲者相关list

    private String mCourseV1GrayCode = "90007";
    private ArrayList<View> views;
    private ImageView playOrPauseBtn;
    private ImageView iv_play;
    private ImageView videoViewImg;
    private TextView nolecView;
    private RelativeLayout rl_progress;
    private RelativeLayout bomBuyLayout;
    private TextView buyVipImageView;
    private RelativeLayout bomDownLayout;
    private RelativeLayout mMediaController;
    private ImageView shareImageView;
    private Button diantongBtn, signupButton;

    /*讲座相关*/
    private String lectureId;
    private boolean isFromClassRoom;
    private boolean isFromId; //判断是否是通过链接的方式进入课程详情的

    //socket相关
    SimpleWss wssClient;

    //用于教案判断
    private String pptgetviptype;

    private static final int TEST_FAILD = 1416;

    //退出登录
    private int allnumber;
    private boolean loginOutPage;

    private int continueTag;
    private LinearLayout yhj_lkxk_lkxklin;
    private RelativeLayout yhj_rela;
    private RelativeLayout yhj_lkxk_rela, cz_lkxk_rela;
    private TextView cz_lkxk_db, cz_lkxk_cztv, yhj_lkxk_yhjtv, yhj_lkxk_db;
    String accessToken;
    private UserInfo myuserInfo;
    private String user_name;
    private String user_cash;
    private TextView h5dialog_relogin, h5dialog_cancel;
    private String h5username;
    private CommonShareDialog mShareFinishDialog;

    private MyTextView username_tishi;

    private boolean canReview;
    String audioUrl;
    private boolean isR;

    //跳转小程序

    private String jumpxGCourseId;

    private RelativeLayout rl_free_watch,rl_free_watch_start;
    private boolean isClickFreeWatch;


    private LinearLayout ll_free_watch_end;
    private TextView xufei_rules;
    private RelativeLayout rela_match_speed,heng_match_speed;
    private LinearLayout speed_bottom_linear, speed_all_linear,heng_speed_linear;

    private TextView speed_0_5, speed_0_75, speed_1,speed_1_25, speed_1_5,speed_2, heng_speed_0_5, heng_speed_0_75, heng_speed_1,heng_speed_1_25, heng_speed_1_5,heng_speed_2;
    private ImageView mp4OrM4aBtn,img_free_watch,fullScreenBtn;
    boolean isFreeListen;
    boolean isJixuListen;
    boolean isReListen;

    private int temtotalHeight;

    // 相关推荐课程
    public LectureGoodsAdapter.OnPriceClickListener priceClick;

    String buyWay;

    private Handler mHandler;

    // System broadcast sent when the device is powering off.
    private static final String ACTION = "android.intent.action.ACTION_SHUTDOWN";
    private static final int BUY_LOGIN_CALLBACK = 1500;
    private static final int DOWN_ALL_COMPLETE = 1436;
    private static final int DOWN_PART_COMPLETE = 1435;
    private static final int DOWN_REFRESH_PROGRESS = 1437;
    private static final int GETDETEILOFLECTURE_COURSE_SUCCESS = 1400;
    private static final int GET_CW_EXPIRE_SUCCESS = 1434;
    private static final int GET_LECTURE_DISCUSS_SUCCESS = 1418;
    private static final int GET_PLAY_URL_SUCCESS = 1413;
    private static final int GET_USER_ONLINE_SUCCESS = 1421;
    private static final int GET_ZERO_BUY = 1501;
    private static final int INTENET_FAILED = 1504;
    private static final int IS_LOGIN_ERROR = 1433;
    private static final int IS_LOGIN_SUCCESS = 1432;
    // Same value, 1423, as RECYCLE_COMPLETE_INFO_TIMEUP. A switch on message.what or a request
    // code cannot list both as separate cases.
    private static final int JUMP_PPT_BUYVIP = 1423;
    private static final int JUMP_WEBPAYVIEW_CODE = 1414;
    private static final int LEC_CHONGZHI = 1441;
    private static final int LIKEORDISLIKELECTUREOFSTUDY_SUCCESS = 1412;
    // Separate from LIKEORDISLIKELECTUREOFSTUDY_SUCCESS (1412), so the two are handled as
    // different messages.
    private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1004;
    private static final int LOGOUT_FAILED = 9905;
    private static final int LOGOUT_SUCCESS = 1503;
    private static final int PAY_CHECK_CODE = 1440;
    private static final int POST_MESSAGE_FAILED = 1422;
    // The three PPT download outcomes use 1001 to 1003, below the 14xx block.
    private static final int PPT_DOWN_EXISTED = 1002;
    private static final int PPT_DOWN_FAILED = 1003;
    private static final int PPT_DOWN_SUCCESS = 1001;
    private static final int PUSH_DISCUSS_SUCCESS = 1419;
    private static final int PUSH_WEIBO_ERROR = 1409;
    private static final int PUSH_WEIBO_ERROR_TIME = 1410;
    private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408;
    private static final int PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW = 1407;
    private static final int RECEIVE_WEBSOCKET_SERVE_MESSAGE = 1499;
    // Equal to JUMP_PPT_BUYVIP. Whichever case a handler matches first receives messages from both
    // senders.
    private static final int RECYCLE_COMPLETE_INFO_TIMEUP = 1423;
    private static final int STUDY_CONTINUE_SUCCESS = 1420;
    private static final int TEMPLET_READY = 1424;
    // In hex this is 0x21020001, the version threshold the name refers to.
    private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
    private static final int TIME_GUAJI = 1502;
    private static final int TIME_REFRESH = 1417;
    private static final int USER_SINA_BIND = 1411;
    private static final int VIDEO_PLAY_SERVICE_CREATE = 10225;

    private LectureAdapter adapter;
    private ImageView addImageView;
    private int appLinkPosition;
    private long atta_size;
    int beforeBuyPos;
    String beforeBuyType;
    private Bitmap bitmap;
    private TextView bomInfoView;
    private LinearLayout bomLayout;
    private TextView bomPPTView;
    private TextView bomTalkView;
    private TextView bomTeacherView;
    private TextView bomTitleView;
    private RelativeLayout bottomContractRl;
    LectureSetPayDialogCash cashDialog;
    private CommonManager cmm;
    private BaseAdapter contractBaseAdpter;
    private MHPDocumentAdapter contractDetailAdapter;
    private TextView contractText;
    private LinearLayout cz_lkxk_lkxklin;
    private TextView dialog_cancel;
    private TextView dialog_chongzhi;
    LectureSetPayDialogDianbi dianbiDialog;
    private Timer dismissTimer;
    float djplayerheight;
    int downChannel;
    int downType;
    String downurl;
    private FileDownloadHelper fileDownloadHelper;
    String filename1;
    private int goodsCount;
    YinSiDialog h5CheckDialog;
    Bitmap iconbitmap;
    private LinearLayout infoLinearLayout;
    private boolean isDownCanceled;
    private boolean isDownEnd;
    private boolean isHasPassed;
    private boolean isMore;
    private boolean isPauseForCall;
    private boolean isPlayAppLink;
    private boolean isShowFreeWatched;
    private boolean isfromPPTlecpay;
    private boolean isfromPPTpay;
    private boolean isfromTempletpay;
    private LinearLayout lecBuyLayout;
    private TextView lecTitleTextView;
    private SmartRefreshLayout lecgoods_smartrefresh;
    private RecyclerView lecture_tchs_rv;
    private long mActivityId;
    private AudioManager mAudioManager;
    NotificationCompat.Builder mBuilder;
    private CountDownTimer mCountDownTimer;
    private int mDownTime;
    private ResultCallback mListener;
    private int mMaxVolume;
    private String mPath;
    private VoiceRoomPayTools mRedPPayDiaTools;
    private RemoteViews mRemoteViews;
    boolean mStateEnable;
    private NotificationManager manager;
    private Dialog messageDialog;
    private int mhight;
    private LinearLayout midLayout;
    private int mimgHight;
    private View monitorView;
    private ImageView monitor_chat_clean;
    private RelativeLayout monitor_chat_title;
    private RelativeLayout monitor_rl;
    private int mwidth;
    private TextView myContractText;
    float nameTopHeight;
    private boolean newIsBuy;
    private CircleProgressBarNoNumView pb_progress;
    private LinearLayout playLoadingLayout;
    String playUrl;
    private ImageView popWindowIcon;
    int productType;
    private VideoPlayReceiver receiver;
    private Dialog redDialog;
    // A boxed Long that starts as null. Unboxing it into a long before a value is set throws
    // NullPointerException.
    private Long related_course_id;
    private String related_course_name;
    private double related_course_price;
    private RemoteViews remoteViews;
    private int renewDays;
    private int renewMoney;
    private int renewalCashPrice;
    private int renewalPrice;
    private BaseDialog renewal_dialog;
    private TextView rules_content;
    private TextView rules_zhidao;
    private ScreenListener screenListener;
    private Intent serviceIntent;
    String slideType;
    private Button start;
    private PhoneStatReceiver stateReceiver;
    private int studyCwIdIndex;
    private String[] teacherInfoNum;
    private int teg;
    private RelativeLayout templetRelativeLayout;
    private ListView templist;
    private int time;
    private BaseDialog username_differ_dialog;
    RelativeLayout videoTopBox;
    private Dialog warnDialog;
    int widthpx;
    WebView wv_content;
    private IWXAPI wxApi;
    String wxtsContent;
    String xGCourseId;
    private Dialog yellowDialog;
    String zfbSign;
    private String msgs = "";
    // Created empty at construction, so callers can clear or add without a null check before the
    // first load.
    private List<LectureGoodsListBean.ListDTO> goodsList = new ArrayList<>();
    private List<ContractDocument> mrelativeContractItems = new ArrayList<>();
    private List<ContractDocument> mrecommendContractItems = new ArrayList<>();
    private List<ContractDocument> contracttemplist = new ArrayList<>();
    private int pagertag = 0;
    // Starts true so the first page request is allowed. Paging should stop once a response shows
    // no further items.
    private boolean mIsHasMore = true;
    // Pages count from 1. With mPageSizes = 20, page 3 covers items 41 to 60.
    private int mCurrentPages = 1;
    private int mPageSizes = 20;
    private int viewTag;
    private int cware_tag;
    private boolean isTopCourseTextClick;
    private boolean isPlayVideo;
    private boolean isClickChangeVideo;
    private String videoView_url;
    private int popTag;
    private int courseOrder;
    private int studyState;
    private int errorCount;
    private long errorTime;
    private int coursePrece;
    private String itemsCousewareId;
    private String itemsCousewareName;
    private int ifcomplete;
    private boolean isPopWindowShowForCategory;
    private boolean isPopWindowShowForDiscuss;
    private int sharePopImgTag;
    // Vector methods are synchronized individually. Iterating while another thread adds still
    // needs an external lock on the vector.
    private Vector<Discuss> disVector;
    private boolean playModelMP4;
    private long playPosition;
    private String failMsg;
    private int renewPos;
    private int passedTime;
    private int sendTime_mp4;
    private int pauseOrStopPosition;
    private boolean isMoveProgress;
    private boolean isPlayOrPause;
    private boolean isDestory;
    private int progressByUser;
    private boolean isFirstLoadView;
    private List<PPT> PPTList;
    private String atta_name;
    private String atta_path;
    private List<PPT> PPTRelatedList;
    private List<Templet> templetList;
    private String download_filetypeString;
    private LinearLayout tempLoadProgress;
    private int page;
    // Blank final, like FROM_WHERE and handler below. Each must be assigned once in every
    // constructor.
    private final String COURSE_LECTURE_VIEW;
    private final String FROM_WHERE;
    private int buytype;
    private boolean buyLoginCoursebackFlag;
    private boolean buyLoginUserbackFlag;
    List<RenewalParamBean> paramBeanList;
    // Final, so the same Handler instance serves the activity's whole life. Pending messages must
    // be removed when it is destroyed, or they still run against this instance.
    private final Handler handler;
    private boolean isLandScape;
    boolean isScreenOff;
    private boolean isPlay;
    String status;
    String yi;
    int counter;
    private boolean isHengMuLuVisible;
    String testUrl;
    private double progress_new;
    String screenUrl;
    String name;
    private View.OnClickListener WXPayClickListener;
    private View.OnClickListener ZFBPayClickListener;
    private View.OnClickListener PPTbuyClickListener;
    String filename;
    private long downStart;
    private long downStop;
    private View.OnClickListener TempletbuyClickListener;
}
