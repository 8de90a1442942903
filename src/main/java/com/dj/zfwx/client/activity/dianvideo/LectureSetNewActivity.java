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
import com.dj.zfwx.client.view.MyTextView;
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
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import websocket.client.core.WebSocketConnector;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseXjRenewActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMoreActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GrayLevelHelper;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import android.content.res.Resources;
import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import app.api.CartManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;
import java.net.URI;
import java.net.URISyntaxException;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import android.telephony.PhoneStateListener;
import app.api.StudyManager;
import com.dj.zfwx.client.view.monitor.MonitorHintMessageDialog;
import com.dj.zfwx.client.view.monitor.MonitorPunishDialog;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import org.json.JSONTokener;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import com.dj.zfwx.client.activity.dianvideo.bean.AliPlayUrlBean;
import com.dj.zfwx.client.activity.dianvideo.bean.GetCwExpireInfoBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import app.api.CoursesManager;
import app.api.OfflineManager;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.NextAutoPlayBean;
import com.dj.zfwx.client.util.Debug;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import org.json.JSONArray;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import de.greenrobot.event.EventBus;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseDbBuyActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseXjBuyActivity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.ExamActivity;
import com.dj.zfwx.client.activity.LectureSetKequnClickDialog;
import com.dj.zfwx.client.activity.answer_questions.bean.IsHaveBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import android.graphics.BitmapFactory;
import com.dj.zfwx.client.activity.LectureBuySuccessDialog;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import app.api.AuthManager;
import android.text.Html;
import android.webkit.WebViewClient;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.LectureTchsAdapter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.dj.zfwx.client.activity.dianvideo.bean.PayCheckBean;
import com.sina.weibo.sdk.auth.WeiboAuth;
import app.api.OfflineManager;
import android.text.SpannableString;
import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.activity.answer_questions.AnswerFlashActivity;
import com.dj.zfwx.client.activity.answer_questions.AnswerReviewActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.dianvideo.dialog.RenewSuccessDialog;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import java.io.ByteArrayOutputStream;
import com.dj.zfwx.client.bean.Exams;
import app.api.UserApi;
import android.view.Window;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import android.view.WindowManager;
import com.tencent.tauth.Tencent;
import app.callback.ApiClient;
import com.loopj.android.http.RequestParams;
import org.apache.http.Header;
import android.app.Notification;
import android.app.PendingIntent;
import com.dj.zfwx.client.activity.dianvideo.lockscreen.BaseTools;
import com.dj.zfwx.client.activity.market.bean.DtbZfbNewPayBean;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import java.text.SimpleDateFormat;
import java.util.Date;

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
            // only while TelephonyManager reports CALL_STATE_RINGING.
            if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")
                    && ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                System.out.println("来电话了1");
                // mVideoView must already be set by the time a broadcast can arrive. Registration
                // therefore has to come after the player is created.
                LectureSetNewActivity.this.mVideoView.pauseVideo();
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

    private boolean isLoadedLecTchsList = false; //讲者相关list

    private String mCourseV1GrayCode = "90007";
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

    //跳转小程序

    private String jumpxGCourseId;

    private RelativeLayout rl_free_watch,rl_free_watch_start;


    private LinearLayout ll_free_watch_end;
    private TextView xufei_rules;
    private RelativeLayout rela_match_speed,heng_match_speed;
    private LinearLayout speed_bottom_linear, speed_all_linear,heng_speed_linear;

    private TextView speed_0_5, speed_0_75, speed_1,speed_1_25, speed_1_5,speed_2, heng_speed_0_5, heng_speed_0_75, heng_speed_1,heng_speed_1_25, heng_speed_1_5,heng_speed_2;
    private ImageView mp4OrM4aBtn,img_free_watch,fullScreenBtn;

    private int temtotalHeight;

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
    private Target mImgTarget;
    private LinearLayout infoLinearLayout;
    private boolean isDownEnd;
    private boolean isHasPassed;
    private boolean isMore;
    private boolean isPauseForCall;
    private boolean isPlayAppLink;
    private boolean isShowFreeWatched;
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
    private boolean isTopCourseTextClick;
	public final int NET_REQUEST_CODE_GOOGS_LIST_FORFIRST = 1;

	private List<Courseware> cwareList = new ArrayList<Courseware>();
	private ArrayList<View> views = new ArrayList<View>();
	private List<LectureTchsBean> tchsList = new ArrayList<LectureTchsBean>();
	private int cware_tag = -1;
	private int viewTag = 0;

	private boolean isPlayVideo = false;
	private boolean isClickChangeVideo = false;

	private String videoView_url = null;
	private int popTag = -1;

	private int courseOrder = -1; // 课程排序
	private int studyState = -1; // 学习状态

	private int continueTag = -1;
	private int errorCount = 0;
	private long errorTime = -1;
	private int coursePrece = 20;
	private String itemsCousewareId = "";
	private String itemsCousewareName = "";

	private int ifcomplete = 0;

	private boolean isPopWindowShowForCategory = false;
	private boolean isPopWindowShowForDiscuss = false;
	private Vector<Discuss> disVector = new Vector<>();// 评论列表

	private int sharePopImgTag = 10;

	private boolean playModelMP4 = false;
	private long playPosition = 0;
	private int pauseOrStopPosition = -1;
	private String failMsg = "";
	String status = "";
	private int mVolume = -1;
	private int passedTime = 0;
	private int sendTime_mp4 = 0;

	private boolean isMoveProgress = false;
	private boolean isPlayOrPause = false;
	private boolean isDestory = false;
	private int progressByUser = 0;
	private boolean isFirstLoadView = true;
	private boolean isfromPPTpay = false;

	private List<PPT> PPTList = new ArrayList<PPT>();

	private String atta_name = null;
	private String atta_path = null;
	private List<PPT> PPTRelatedList = new ArrayList<PPT>();
	private List<Templet> templetList = new ArrayList<Templet>();
	private String download_filetypeString = ".ppt";
	private LinearLayout tempLoadProgress = null;

   private int page=1;
	private final String COURSE_LECTURE_VIEW = "course";
	private final String FROM_WHERE = "where_is_from";

	private int buytype=0;
	private boolean buyLoginCoursebackFlag =false;
	private boolean buyLoginUserbackFlag =false;
	List<RenewalParamBean> paramBeanList = new ArrayList<RenewalParamBean>();

    // Main handler: results from background work arrive here keyed by msg.what and run on the UI
    // thread. Each case defines the payload format its sender must use.
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
				case PPT_DOWN_SUCCESS:
				case PPT_DOWN_EXISTED:
				case PPT_DOWN_FAILED:
				case DOWN_REFRESH_PROGRESS:
					onDataReadyForDownload(msg);
					break;
				case 1440:
					// Payload is "orderId_payType" and must hold at least one underscore; with
					// none, all[1] throws.
					if (msg.obj != null && msg.obj instanceof String) {
						String allInfo = (String) msg.obj;
						String[] all = allInfo.split("_");
						if (all[0] != null)
							System.out.println("orderId:" + all[0]);
						if (all[1] != null)
							System.out.println("payType:" + all[1]);
						payCheck(all[0], all[1]);
					}
					break;
				case RECEIVE_WEBSOCKET_SERVE_MESSAGE:
					// Socket messages are handed over unparsed; handlerWebsocketMessage reads the
					// object.
					handlerWebsocketMessage(msg.obj);
					break;
				case LOGOUT_FAILED:
					// Shows the queued text only when there is some, then clears it so the same
					// toast is not shown twice.
					if(msgs.length()>0){
						showToast(msgs);
					}
					msgs = "";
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
				case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS: {
					Object obj = msg.obj;
					if (obj != null){
						String tempAllInfo = String.valueOf(obj);
						// Payload is "isLike@courseId", e.g. "true@123" gives isLike true and
						// course "123". Fewer than two parts leaves course_Id empty and the
						// callback is skipped.
						String[] temps = tempAllInfo.split("@");
						boolean isLike = false;
						String course_Id = "";
						if (temps != null && temps.length >= 2) {
							if (temps[0] != null)
								isLike = Boolean.parseBoolean(temps[0]);
							if (temps[1] != null)
								course_Id = temps[1];
						}
						if (!course_Id.equals(""))
							onLectureLikeOrDislikeEnd(isLike, course_Id);
					}
					break;
				}
				case GETDETEILOFLECTURE_COURSE_SUCCESS:
                case GETDETEILOFLECTURE_STUDY_SUCCESS: {
                    int tempType = -1;
                    if (msg.obj != null && msg.obj instanceof Integer)
                        tempType = (Integer) msg.obj;
                    // When the screen was opened by id, the detail views are built here, before
                    // the data is applied to them.
                    if (isFromId) {
                        onCreateForDetailOfLecture();
                    }
                    onDataReadyForDetailOfLecture(tempType);
                    break;
                }
                case 1402:
                    onDataReadyForBuy();
                    break;
                case 1404: {
                    cancelProgressBarDialog();
                    int tempType = -1;
                    // A non-Integer payload keeps tempType at -1.
                    if (msg.obj != null && msg.obj instanceof Integer)
                        tempType = (Integer) msg.obj;
                    onDataReadyForGetUserInfo(tempType);
                    break;
                }
				case ADDLECTUREINTOCART_SUCCESS:
					onDataReadyForAddIntoCart();
					break;
				case DELETE_LECTURE_BY_CART_SUCCESS:
					onDataReadyForDelete();
					break;
				case PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW:
					review_submit(msg.obj.toString());
					break;
				case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:
					onDataReadyForShareSinaSuccess();
					break;
				case PUSH_WEIBO_ERROR:
					showToast(R.string.lecture_talk_weibo_error);
					break;
				case PUSH_WEIBO_ERROR_TIME:
					showToast(R.string.lecture_talk_weibo_error_time);
					break;
				case USER_SINA_BIND:
					onDataReadyForBindSina(msg.obj.toString(), msg.arg1);
					break;
				case LIKEORDISLIKELECTUREOFSTUDY_SUCCESS: {
					// Payload is "head#tail*index", e.g. "true#false*3" gives headFlag true,
					// tailFlag false, index 3. Without "*" the index is -1; without "#" both flags
					// are false and the index is -1.
					String likeInfo = msg.obj.toString();
					boolean headFlag;
					boolean tailFlag = false;
					int index = -1;
					if (likeInfo.indexOf("#") != -1) {
						int sharpIndex = likeInfo.indexOf("#");
						int starIndex = likeInfo.indexOf("*");
						String headText = likeInfo.substring(0, sharpIndex);
						String tailText;
						String indexText;
						if (starIndex != -1) {
							tailText = likeInfo.substring(sharpIndex + 1, starIndex);
							indexText = likeInfo.substring(starIndex + 1, likeInfo.length());
						} else {
							tailText = likeInfo.substring(sharpIndex + 1, likeInfo.length());
							indexText = "-1";
						}
						headFlag = Boolean.parseBoolean(headText);
						tailFlag = Boolean.parseBoolean(tailText);
						index = Integer.parseInt(indexText);
					} else {
						headFlag = false;
					}
					// Argument order is tail first, then head.
					onDataReadyForLikeLecture(tailFlag, headFlag, index);
					break;
				}
				case 1413: {
					Object obj = msg.obj;
					if (obj != null) {
						// A String payload is "price_a_b" and needs at least three parts, the
						// first numeric; an Integer payload only asks for the play url.
						if (obj instanceof String) {
							String[] all = ((String) obj).split("_");
							if (all[0] != null)
								System.out.println("all[0]:" + all[0]);
							if (all[1] != null)
								System.out.println("all[1]:" + all[1]);
							if (all[2] != null)
								System.out.println("all[2]:" + all[2]);
							listenerCourseFunction(Double.parseDouble(all[0]), all[1], all[2]);
						} else if (obj instanceof Integer) {
							onJustGetAliplayUrl(obj);
						}
					}
					break;
				}
				case GETLECTURETEST_SUCCESS:
					jumpToExam();
					break;
				case TEST_FAILD:
					cancelProgressBarDialog();
					// The dialog is skipped once the activity is finishing, since it cannot be
					// shown then.
					if (!isFinishing()) {
						showSureBtnDialog(
								getResources().getString(R.string.dialog_notice),
								getString(R.string.lecture_noexam),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										cancelSureBtnDialog();
									}
								});
					}
					break;
                case TIME_REFRESH:
                    onDataReadyForRefreshByTime();
                    break;
				case GET_LECTURE_DISCUSS_SUCCESS:
					onDataReadyForGetDisSuccess();
					break;
				case PUSH_DISCUSS_SUCCESS:
					onDataReadyForPushSuccess();
					break;
				case 1420:
					onDataReadyForRemain(msg.obj);
					break;
				case GET_USER_ONLINE_SUCCESS:
					onDataReadyForGetOnlineUsers(msg.obj.toString());
					break;
				case POST_MESSAGE_FAILED:
					onDataReadyForPostMessageFailed();
					break;
                case RECYCLE_COMPLETE_INFO_TIMEUP:
                    checkTimeupForPop();
                    break;
				case TEMPLET_READY:
					templetData(msg.obj);
					break;
				case IS_LOGIN_SUCCESS: {
					String strCode = "";
					if (msg.obj != null && msg.obj instanceof String)
						strCode = (String) msg.obj;
					int fromWhereMethod = msg.arg1;
					System.out.println("code:" + strCode + ",isLoginType:"
							+ fromWhereMethod);
					IsLoginSuccess(strCode, fromWhereMethod);
					break;
				}
                case IS_LOGIN_ERROR:
                    cancelProgressBarDialog();
                    break;
				case 1434:
					// Null payloads are ignored; arg1 carries the position.
					if (msg.obj != null) {
						onDataReadyForClickLectureOfPlay(String.valueOf(msg.obj),msg.arg1);
					}
					break;
				case DOWN_PART_COMPLETE: {
					onDownloadPartCompleted();
					// arg1 is the item position and obj the type string ("atta" or
					// "related_atta"); they are captured for the resume thread.
					String str = (String) msg.obj ;
					int i = msg.arg1 ;
					if (isDownEnd){
						ToastUtil.showToast(LectureSetNewActivity.this, "下载成功1");
					}else {
						// The next part is fetched on a new thread so the UI thread is not blocked
						// by the download.
						new Thread() {
							@Override
							public void run() {
								System.out.println("3333posi:"+i+",type:"+str);
								downloadBreakFile(i, str);
							}
						}.start();
					}
					break;
				}
				case 1501:
					onDataReadyForBuy();
					break;
				case TIME_GUAJI:
					guajile();
					break;
				case LOGOUT_SUCCESS:
					doForLogout();
					break;
				case INTENET_FAILED:
					mVideoView.pauseForNetwork();
					break;
				default:
					break;
			}
		}
	};

    private boolean isLandScape = false;
	boolean isScreenOff = false;
	private boolean isPlay = false;
	String yi = "";

	private View.OnClickListener WXPayClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent statement = new Intent(LectureSetNewActivity.this,
					WXPayEntryActivity.class);
			statement.putExtra("BODY", cLecture.name + "");
			statement.putExtra("TOTAL", cLecture.disprice + "");
			statement.putExtra("OID", AndroidUtil.createOrderNo(11, null, cLecture.id + ""));
			startActivityForResult(statement,51);

		}
	};

	private View.OnClickListener ZFBPayClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Log.i("ZFBPayClickListener", "cLecture.id:"+cLecture.id+"--cLecture.goodsName:"+cLecture.goodsName+"--cLecture.disprice:"+cLecture.disprice);
			buyWay = "MarketHomePageActivity_JUMP_WEBPAYVIEW_CODE";
			zfbPay(11, null, cLecture.id+"", cLecture.name, cLecture.disprice+"");
		}
	};

	String buyWay = "";
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1: {

					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					L.e(resultInfo+",点视resultStatus=="+resultStatus+" , buyWay = "+buyWay);
					// resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 支付成功
						L.e("点视支付成功,点视resultStatus=="+resultStatus+" , buyWay = "+buyWay);
                        // buyWay tells which purchase this result belongs to; ZFBPayClickListener
                        // sets the first value, the attachment, template and related-course flows
                        // set the second. Other values get no success handling.
                        if (!buyWay.equals("")&&buyWay.equals("MarketHomePageActivity_JUMP_WEBPAYVIEW_CODE")) {
                            cashDialog.dismiss();
                            onDataReadyForBuy();
                        }
                        if (!buyWay.equals("")&&buyWay.equals("JUMP_WEBPAYVIEW_CODE")) {
                            cancelProgressBarDialog();
                            // Each source flag is cleared before use so a later payment does not
                            // repeat this follow-up.
                            if (isfromPPTpay) {
                                isfromPPTpay = false;
                                View.OnClickListener PPTsureListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelSureBtnDialog();

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // beforeBuyPos and beforeBuyType were saved when the
                                            // purchase began, so the download resumes for the same
                                            // item. On Android M and later the storage permission
                                            // is requested first.
                                            runPermission(beforeBuyPos, beforeBuyType);
                                        } else {
                                            downloadBreak(beforeBuyPos, beforeBuyType);
                                        }
                                    }
                                };
                                showPPTSureBtnDialog(
                                        "支付成功！",
                                        getResources()
                                                .getString(
                                                        R.string.lecture_buy_ppt_warn),
                                        PPTsureListener);
                            } else if (isfromPPTlecpay) {
                                isfromPPTlecpay = false;
                                // After buying a related course, user details are reloaded.
                                user_detail(11);
                            } else if (isfromTempletpay) {
                                isfromTempletpay = false;
                                View.OnClickListener PPTsureListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            runOnActResultIsfromTempletpayPermission();
                                        }else{
                                            onActResultIsfromTempletpay();
                                        }

                                    }
                                };
                                showPPTSureBtnDialog(
                                        "支付成功！",
                                        getResources()
                                                .getString(
                                                        R.string.lecture_buy_ppt_warn),
                                        PPTsureListener);
                            } else {
                                // No source flag set: treated as a top-up, and user details are
                                // reloaded.
                                showToast("充值成功！");
                                user_detail(1);
                            }

                        }
					} else {
						// 其他值即为支付失败
						ToastUtil.showToast(LectureSetNewActivity.this,"支付失败");
					}
					break;
				}
				default:
					break;
			}
		}
	};
	private int goodsPageNo=1;

	public LectureGoodsAdapter.OnPriceClickListener priceClick = new LectureGoodsAdapter.OnPriceClickListener(){

		@Override
		public void OnPriceClick(View view,Goods good) {
			// Precondition: the adapter passes ContractDocument items; any other Goods type fails
			// the cast.
			long goodid = ((ContractDocument)good).goodsId;
			Intent i=new Intent(LectureSetNewActivity.this,ContractDtailActivity.class);;
			i.putExtra("goodsid",goodid);
			startActivity(i);
		}
	};
	private View.OnClickListener PPTbuyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The view tag holds the index into cLecture.atta.
			int position = (Integer) v.getTag();
			atta_name = cLecture.atta.get(position).atta_name;
			atta_path = cLecture.atta.get(position).atta_path;
			atta_size = cLecture.atta.get(position).atta_size;
			int downStatus = cLecture.atta.get(position).downStatus;
			// Sets download_filetypeString from the chosen attachment's details before the file is
			// used.
			judgeFiletype();
			final File file = FileUtil.getFile(LectureSetNewActivity.this, Environment.DIRECTORY_DOWNLOADS, cLecture.atta.get(position).file_name);
			System.out.println("点击的讲义路径：" + file.getPath());


			if (cLecture != null && cLecture.atta.get(position) != null) {
				// Purchase is offered only when the attachment is not bought and atta_isfree is
				// non-zero.
				if (!cLecture.atta.get(position).atta_isbuy && cLecture.atta.get(position).atta_isfree != 0) {
					final int beforei = position;
					SpannableStringBuilder title = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_ppt_title,
							cLecture.atta.get(position).atta_name);

					// Price shown with one decimal, e.g. 9.96 becomes "10.0".
					DecimalFormat df= new DecimalFormat("0.0");
					String sprice = df.format(cLecture.atta.get(position).atta_price);
					SpannableStringBuilder txtPrice = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_ppt_price, sprice);
					pptclickRelativeLayout = (RelativeLayout)v;

					View.OnClickListener WXPayClickListener = new View.OnClickListener() {
						public void onClick(View v) {
							// Position and type are saved for the payment-success handler in
							// mHandler, which restarts the download with them.
							beforeBuyPos = beforei;
							beforeBuyType = "atta";
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							buyWay = "JUMP_WEBPAYVIEW_CODE";
							commonPay("10", "16", "12", cLecture.atta.get(beforei).atta_id, "other", -1);
						}
					};

					View.OnClickListener XNBClickListener = new View.OnClickListener() {
						public void onClick(View v) {
							beforeBuyPos = beforei;
							beforeBuyType = "atta";
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent statement = new Intent(LectureSetNewActivity.this, WXPayEntryActivity.class);
							System.out.println("210311，新改购买讲义 在线充值点币-微信onWxPay");
							statement.putExtra("payMode", "11");
							statement.putExtra("productType", "16");
							statement.putExtra("buyChannel", "12");
							statement.putExtra("productId", cLecture.atta.get(beforei).atta_id);
							statement.putExtra("accessToken", MyApplication.getInstance().getAccess_token());

							startActivityForResult(statement,1414);
						}
					};

					showBuyLectureForRechargeDialog(title, null, null, null,
							txtPrice, null, WXPayClickListener, XNBClickListener, null);
				} else {
					if (!file.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            runPermission(position, "atta");
                        }
                        else {
							downloadBreak(position, "atta");
                        }
					} else {
						// A local file counts as complete only when its length is non-zero and
						// equals atta_size; otherwise downStatus decides.
						if (atta_size == file.length() && file.length() != 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                runOpenPermission(file);
                            } else {
                                openFileExisted(file);
                            }
						} else {
							// Status 2 is moved to 3 and the part-completed handling runs; 3 and 4
							// resume the download; other values do nothing.
							if (downStatus == 2) {
								cLecture.atta.get(position).downStatus = 3;
								onDownloadPartCompleted();
							} else if (downStatus == 3) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									runPermission(position, "atta");
								} else {
									downloadBreak(position, "atta");
								}
							} else if (downStatus == 4) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									runPermission(position, "atta");
								} else {
									downloadBreak(position, "atta");
								}
							}
						}
					}
				}
			}
		}
	};

	String filename = "";
	private long downStart = 0;
	// Default end of the download range: 1 * 1024 * 1024 = 1,048,576 bytes.
	private long downStop = 1*1024*1024;

	private View.OnClickListener TempletbuyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The view tag holds the index into templetList.
			int position = (Integer) v.getTag();
			atta_name = templetList.get(position).libraryName;
			atta_path = templetList.get(position).libraryPath;
			judgeFiletype();
			// Local path is external storage + "/zfwx/download/" + template name + the extension
			// chosen by judgeFiletype.
			File file = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/"
					+ templetList.get(position).libraryName + download_filetypeString);

			if (templetList.get(position) != null) {
				if (!templetList.get(position).isBuy) {
					SpannableStringBuilder title = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_templet_title,
							templetList.get(position).libraryName);

					// The price is cast to int for display, so 19.9 shows as 19.
					SpannableStringBuilder txtPrice = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_ppt_price,
							(int)templetList.get(position).libraryPrice);
					// Kept so the tapped row can be referred to after payment.
					templetRelativeLayout = (RelativeLayout)v;

					View.OnClickListener WXPayClickListener = new View.OnClickListener() {
						public void onClick(View v) {
							isfromTempletpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							buyWay = "JUMP_WEBPAYVIEW_CODE";
							zfbPay(4, null, String.valueOf(templetList.get(position).libraryId)
									, "购买文书："+templetList.get(position).libraryName, String.valueOf(templetList.get(position).libraryPrice));
						}
					};

					View.OnClickListener XNBClickListener = new View.OnClickListener() {
						public void onClick(View v) {
							isfromTempletpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent statement = new Intent(LectureSetNewActivity.this,
									WXPayEntryActivity.class);
							statement.putExtra("TOTAL", String.valueOf(cLecture.templet.get(position).libraryPrice));
							statement.putExtra("BODY", "购买文书："+templetList.get(position).libraryName);
							statement.putExtra("OID", AndroidUtil.createOrderNo(4, null, String.valueOf(cLecture.templet.get(position).libraryId)));

							startActivityForResult(statement,1414);
						}
					};

					showBuyLectureForRechargeDialog(title, null, null, null,
							txtPrice, null, WXPayClickListener, XNBClickListener, null);
				} else {
					if (!file.exists()) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							runPermission(v);
						} else {
							downloadIfPayed(v);
						}

					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							runOpenPermission(file);
						} else {
							openFileExisted(file);
						}

					}
				}
			}
		}
	};
	private View.OnClickListener PPTRelatedbuyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		  // The view tag holds the index into cLecture.related_atta; final because the nested
		  // listeners read it.
		  final int position = (Integer) v.getTag();
			atta_name = cLecture.related_atta.get(position).atta_name;
			atta_path = cLecture.related_atta.get(position).atta_path;
			atta_size = cLecture.related_atta.get(position).atta_size;
		   int downStatus=cLecture.related_atta.get(position).downStatus;
			judgeFiletype();
			File file = FileUtil.getFile(LectureSetNewActivity.this, Environment.DIRECTORY_DOWNLOADS, cLecture.related_atta.get(position).file_name);
			System.out.println("点击的相关讲义路径：" + file.getPath());
			// Course fields are saved for showRelatedCourse and buyPPTlecSureClickListener.
			related_course_id = cLecture.related_atta.get(position).course_id;
			related_course_price = cLecture.related_atta.get(position).course_price;
			related_course_name = cLecture.related_atta.get(position).course_name;
			if (cLecture != null && cLecture.related_atta.get(position) != null) {
				// A related attachment needs its course bought first; only then is the attachment
				// itself checked.
				if (!cLecture.related_atta.get(position).course_isbuy) {
					pptRelatedclickRelativeLayout = (RelativeLayout)v;

					View.OnClickListener sureListener = new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
								cancelSureBtnDialog();
				// Nothing is shown when the balance is unknown.
				if (user_cash != null ) {
                  if (Double.parseDouble(user_cash) >= cLecture.related_atta.get(position).course_price  ) {
						// 点币充足
						SpannableStringBuilder starttitle = new SpannableStringBuilder(String.format("选《" + related_course_name + "》"));
						SpannableStringBuilder lectureprice = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_price, related_course_price);
						SpannableStringBuilder cash = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_mycash, user_cash);

						showPPTbuyLecBtnDialog(starttitle, null,
								lectureprice, cash, "确定选课", buyPPTlecSureClickListener);
					}else {
						// 点币不足
						double cash1 = Double.parseDouble(user_cash);
						// Shortfall rounded to two places, e.g. price 30 and balance 12.5 give
						// 17.5; max shows its ceiling, "18".
						double cash2 = cLecture.related_atta.get(position).course_price - cash1;
						cash2 = Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(cash2)));

						String max = String.valueOf((int) Math.ceil(cash2));
						SpannableStringBuilder title = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_title, "《" + related_course_name + "》");
						SpannableStringBuilder txtPrice = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_price, cLecture.related_atta.get(position).course_price);
						SpannableStringBuilder txtMyCash = new SpannableStringBuilder(String.format(getResources()
								.getString(R.string.lecture_buy_mycash), user_cash));
						SpannableStringBuilder txtMax = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_sheng_3, max);

						System.out.println("210310 payCash10--:" + AndroidUtil.formatDoubleToTwo(cLecture.related_atta.get(position).course_price - Double.parseDouble(user_cash)));
						// Shortfall in hundredths, e.g. 17.5 becomes 1750, sent with the group
						// choice as "group_1750".
						int payCash = (int) (100 * AndroidUtil.formatDoubleToTwo(cLecture.related_atta.get(position).course_price - Double.parseDouble(user_cash)));
						System.out.println("210310 payCash11--:" + payCash);
						String groupStr = String.valueOf(MyApplication.getInstance().getGroupChoose());
						View.OnClickListener sureListener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelBuyLectureForRechargeDialog();
								isfromPPTlecpay = true;
								showProgressBarDialog(R.id.lecture_view_all);
								buyWay = "JUMP_WEBPAYVIEW_CODE";
								commonPay("10", "12", "12", groupStr+"_"+payCash, "other", -1);
							}
						};

						View.OnClickListener XNBClickListener = new View.OnClickListener() {
							public void onClick(View v) {
								cancelBuyLectureForRechargeDialog();
								isfromPPTlecpay = true;
								showProgressBarDialog(R.id.lecture_view_all);
								Intent statement = new Intent(LectureSetNewActivity.this, WXPayEntryActivity.class);
								System.out.println("210311，新改先购网课 点币不足 先在线充值点币-微信onWxPay");
								statement.putExtra("payMode", "11");
								statement.putExtra("productType", "12");
								statement.putExtra("buyChannel", "12");
								statement.putExtra("productId", groupStr+"_"+payCash);
								statement.putExtra("accessToken", MyApplication.getInstance().getAccess_token());

								startActivityForResult(statement,1414);
							}
						};

						showBuyLectureForRechargeDialog(title, txtPrice,
								txtMyCash, null, txtMax, null,
								sureListener, XNBClickListener, relatedvipClickListener);
					}//点币够，不够
				}//user_cash != null
						}
					};
					SpannableStringBuilder starttitle = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_ppt_lecture);

					SpannableStringBuilder lecttitle = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_title, "《" + related_course_name + "》");


					// Course not bought: the course offer is shown instead of the attachment
					// purchase.
					showRelatedCourse(related_course_name,
							related_course_id + "", related_course_price);
				} else {

					if (!cLecture.related_atta.get(position).atta_isbuy
							&& cLecture.related_atta.get(position).atta_isfree != 0) {
						final int beforei = position;
						SpannableStringBuilder title = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_ppt_title,
								cLecture.related_atta.get(position).atta_name);

						DecimalFormat df = new DecimalFormat("0.0");
						String sprice = df.format(cLecture.related_atta.get(position).atta_price);
						SpannableStringBuilder txtPrice = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_ppt_price, sprice);
						pptRelatedclickRelativeLayout = (RelativeLayout)v;

						View.OnClickListener WXPayClickListener = new View.OnClickListener() {
							public void onClick(View v) {
								beforeBuyPos = beforei;
								// Same follow-up as for own attachments, but with type
								// "related_atta" so the download targets related_atta.
								beforeBuyType = "related_atta";
								isfromPPTpay = true;
								cancelBuyLectureForRechargeDialog();
								showProgressBarDialog(R.id.lecture_view_all);
								buyWay = "JUMP_WEBPAYVIEW_CODE";
								commonPay("10", "16", "12", cLecture.related_atta.get(beforei).atta_id, "other", -1);
							}
						};

						View.OnClickListener XNBClickListener = new View.OnClickListener() {
							public void onClick(View v) {
								beforeBuyPos = beforei;
								beforeBuyType = "related_atta";
								isfromPPTpay = true;
								cancelBuyLectureForRechargeDialog();
								showProgressBarDialog(R.id.lecture_view_all);
								Intent statement = new Intent(LectureSetNewActivity.this, WXPayEntryActivity.class);
								System.out.println("210312，新改购买相关讲义 在线充值点币-微信onWxPay");
								statement.putExtra("payMode", "11");
								statement.putExtra("productType", "16");
								statement.putExtra("buyChannel", "12");
								statement.putExtra("productId", cLecture.related_atta.get(beforei).atta_id);
								statement.putExtra("accessToken", MyApplication.getInstance().getAccess_token());

								startActivityForResult(statement,1414);
							}
						};

						showBuyLectureForRechargeDialog(title, null, null, null,
								txtPrice, null, WXPayClickListener, XNBClickListener, null);
					}

					else {
						if (!file.exists()) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								runPermission(position, "related_atta");
							} else {
								downloadBreak(position, "related_atta");
							}
					} else {
						// Same completeness rule as for own attachments: non-zero length equal to
						// atta_size.
						if (atta_size == file.length() && file.length() != 0) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								runOpenPermission(file);
							} else {
								openFileExisted(file);
							}
						} else {
							// Status 2 becomes 3; 3 and 4 resume the download; other values do
							// nothing.
							if (downStatus == 2) {
								cLecture.related_atta.get(position).downStatus = 3;
								onDownloadPartCompleted();
							} else if (downStatus == 3) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									runPermission(position, "related_atta");
								} else {
									downloadBreak(position, "related_atta");
								}
							}else if (downStatus == 4) {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
										runPermission(position, "related_atta");
									} else {
										downloadBreak(position, "related_atta");
									}
							}

						}
					}
				}
			}
		}
		}
	};

	private View.OnClickListener buyPPTlecSureClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			cancelSureBtnDialog();
			// Buys the related course saved by PPTRelatedbuyClickListener from the balance.
			commonPay("13", "13", "12", String.valueOf(related_course_id), "wk_xnb_xk", -1);
		}
	};

	private View.OnClickListener vipClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancelBuyLectureForRechargeDialog();
			if (MyApplication.getInstance().isLogin()) {
				Intent vipintent = new Intent(LectureSetNewActivity.this,
						VIPChooseActivity.class);
				// When logged in, the lecture and its price are passed only if it is not bought
				// yet; when logged out, the lecture is always passed.
				if (!cLecture.is_bought.equals("true")) {
					vipintent.putExtra("CLECTURE", cLecture);
					vipintent.putExtra("CLECTUREPRICE",cLecture.price+"");
				}
				vipintent.putExtra("isFromOther",true);
				startActivity(vipintent);
			}else {
				Intent vipintent = new Intent(LectureSetNewActivity.this,
						VIPChooseActivity.class);
				vipintent.putExtra("CLECTURE", cLecture);
				vipintent.putExtra("isFromOther",true);
				startActivity(vipintent);
			}
		}
	};

	private boolean isfromPPTlecpay = false;
	private View.OnClickListener relatedvipClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancelBuyLectureForRechargeDialog();
			// Set before launching so the result is treated as a related-course purchase; request
			// code 1423.
			isfromPPTlecpay = true;
			Intent vipintent = new Intent(LectureSetNewActivity.this,
					VIPChooseActivity.class);
				vipintent.putExtra("ISFROMPPTLECPAY",isfromPPTlecpay);
				vipintent.putExtra("CLECTURE", cLecture);
				vipintent.putExtra("isFromOther",true);

			startActivityForResult(vipintent,1423);
		}
	};

	private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			int currentState = mVideoView.getVideoStatus();
			// On player status 3 the screen is not finished here; only the app logout flag is set.
			if (currentState == 3){
				MyApplication.getInstance().setAppLogoutStatus(true);
			}else {
				mLectureSetNewActivity.finish();
			}

        }
    };
	private View.OnClickListener buyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				// 购买课程
				if (GrayLevelHelper.isVoiceV1(mCourseV1GrayCode)) {

					// pay_type 0 pays from the balance; other values open the cash payment dialog
					// with WeChat and Alipay choices.
					if (cLecture.pay_type == 0) {

					if (cLecture.is_bought.equals("false")) {

						SpannableStringBuilder title = AndroidUtil
								.setParamString("", LectureSetNewActivity.this,
										R.string.lecture_buy_title, "《"
												+ cLecture.name + "》");
						SpannableStringBuilder txtPrice = AndroidUtil
								.setParamString("", LectureSetNewActivity.this,
										R.string.lecture_buy_price, cLecture.price);
						SpannableStringBuilder txtMyCash = new SpannableStringBuilder(String.format(
								getResources().getString(
										R.string.lecture_buy_mycash), user_cash));

						showBuyLectureDialog(title, txtPrice, txtMyCash,
								getResources().getString(
										R.string.btn_ok_buy), buySureClickListener);
					} else {
						showRegToast("您已购买过此课程！");
					}
					} else {
						if (cLecture.is_bought.equals("false")) {
							// The payment dialog reads goodsName, so it is filled from the lecture
							// name first.
							cLecture.goodsName = cLecture.name;
							mRedPPayDiaTools = VoiceRoomPayTools.getInstance(LectureSetNewActivity.this)
									.showPayDialog(LectureSetNewActivity.this, cLecture, WXPayClickListener, ZFBPayClickListener);
						} else {
							showRegToast("您已购买过此课程！");
						}
					}

				}
			}else {
				// 未登录时先弹出登录框
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						// After login the details are reloaded so bought state and prices match
						// the new user.
						get_detail(7);
						get_detail(1);
					}
				});
			}
		}
	};

	private View.OnClickListener buySureClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closed first, then the balance purchase starts.
			dianbiDialog.dismiss();
			getCourseByCash();
		}
	};


	int renewalTag = 0;
	private List<Monitor> monitorChatData = new ArrayList<>();

	private int currentPlayPos=0;
	private View.OnClickListener listenerClickListener = new View.OnClickListener() {
		public void onClick(View v) {
            System.out.println("240401---listenerClickListener currentPlayPos="+currentPlayPos);
			// The view tag must hold the courseware index; a non-numeric tag throws here, before
			// the try.
			appLinkPosition = Integer.parseInt(v.getTag().toString());

			if (popupWindowForCategory != null)
				popupWindowForCategory.dismiss();

			try {

				int position = Integer.parseInt(v.getTag().toString());
				final Courseware courseware = cLecture.items.get(position);

				newTag = position;
				currentPlayPos = position;

				// dayRemaining and cw_passed are numeric strings; a null or non-numeric value
				// throws and is caught below, skipping the rest.
				if (Double.parseDouble(courseware.dayRemaining)!=0){
					monitor_cw_id = courseware.cw_id;
					mVideoView.setEnabled(true);
					System.out.println("66===210423 试听中，买，买完回来后，点击屏幕，来回显隐1");
					mVideoView.setControlsLocked(false);
					// The server is told about the new courseware only while the socket is open.
					if (wssClient != null && wssClient.isOpen()) {
						sendUserName(monitor_cw_id);
					}
					// cw_passed 0 fetches the play url directly; other values check expiry first.
					if (Double.parseDouble(cLecture.items.get(position).cw_passed) ==0){
						getAliPlayUrlJust(courseware.cw_id,position,1);
					}else{
						getCwExpireInfo(courseware.cw_id,position,1);
					}
					monitor_view_id = position;
				}else {
					// 续期
					renewPos = position;
					System.out.println("renewPos = " + renewPos);
					// Playback is paused before the renewal screen opens.
					setPauseJumping();
					Intent intent = new Intent(LectureSetNewActivity.this, CourseXjRenewActivity.class);
					intent.putExtra("renewName",courseware.cw_name);
					intent.putExtra("renewDbPrice",coursePrece);
					intent.putExtra("renewMoney",renewMoney);
					intent.putExtra("renewDays",renewDays);
					intent.putExtra("cw_id",courseware.cw_id);
					startActivityForResult(intent,RENEW_COURSE_CODE);
					// user_cash must be numeric here, or the exception is caught below after the
					// renewal screen has already started.
					if (Double.parseDouble(user_cash) >=coursePrece) {


							SpannableStringBuilder title = AndroidUtil
									.setParamString("", LectureSetNewActivity.this,
											R.string.lecture_adapter_re_buy_title, "《"
													+ courseware.cw_name + "》");
							SpannableStringBuilder txtPrice = AndroidUtil
									.setParamString("", LectureSetNewActivity.this,
											R.string.lecture_buy_price, coursePrece);
							SpannableStringBuilder txtMyCash = new SpannableStringBuilder(String.format(
									getResources().getString(
											R.string.lecture_buy_mycash), user_cash));

						System.out.println("210408 续期条目点击");
					}else {

							double cash1 = Double.parseDouble(user_cash);
							// Shortfall as in the related-course flow, e.g. price 20 and balance
							// 7.3 give 12.7 and max "13"; payCash is then 1270.
							double cash2 = coursePrece - cash1;
							cash2 = Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(cash2)));

							String max = String.valueOf((int) Math.ceil(cash2));
							SpannableStringBuilder title = AndroidUtil.setParamString(
									"", LectureSetNewActivity.this,
									R.string.lecture_adapter_re_buy_title, "《" + courseware.cw_name + "》");
							SpannableStringBuilder txtPrice = AndroidUtil.setParamString(
									"", LectureSetNewActivity.this,
									R.string.lecture_buy_price, coursePrece);
							SpannableStringBuilder txtMyCash = new SpannableStringBuilder(String.format(getResources()
									.getString(R.string.lecture_buy_mycash), user_cash));
							SpannableStringBuilder txtMax = AndroidUtil.setParamString(
									"", LectureSetNewActivity.this,
									R.string.lecture_buy_sheng_3, max);

							System.out.println("210310 payCash8--:" + AndroidUtil.formatDoubleToTwo(coursePrece - Double.parseDouble(user_cash)));
							int payCash = (int) (100 * AndroidUtil.formatDoubleToTwo(coursePrece - Double.parseDouble(user_cash)));
							System.out.println("210310 payCash9--:" + payCash);
							String groupStr = String.valueOf(MyApplication.getInstance().getGroupChoose());
						}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	int newTag = -1;

	private View.OnClickListener bomTxtClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				int newOrder = Integer.parseInt(v.getTag().toString());
				// The flag is set before switching, so further taps are ignored while it stays
				// set; tapping the current page does nothing.
				if (viewTag != newOrder && !isTopCourseTextClick) {
					isTopCourseTextClick = true;
					viewTag = newOrder;
					lecViewPager.setCurrentItem(viewTag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private View.OnClickListener zanClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The view tag holds the index into disVector; the liked state picks unlike or like.
			int order = Integer.parseInt(v.getTag().toString());
			Discuss dis = disVector.get(order);
			if (dis.liked) {
				comment_dislike(dis.id, order);
			} else {
				comment_like(dis.id, order);
			}
		}
	};

	private View.OnClickListener zhuanClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int positon = Integer.parseInt(v.getTag().toString());
			Discuss dis = disVector.get(positon);
			// The "%s" at the start is replaced by the "@name律师" mention, drawn in the resend
			// blue.
			String orignString = "%s" + dis.msg;
			String contentString = "@" + dis.realname + "律师\t";

			SpannableStringBuilder msg = AndroidUtil.setParamStringWithSizeAndColor(
					orignString, LectureSetNewActivity.this, -1,
					getResources().getColor(R.color.color_lec_resend_blue),
					contentString);

			showLectureResendDialog(msg, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelLectureResendDialog();
					if (resendDialog != null) {
					// Share types 0 to 2 go to setShareFunction; 3, 4 and 10 post the text as a
					// comment; other values do nothing.
					if(resendDialog.getShareInteger()==0){
						setShareFunction(0,resendDialog.getSendTxt().toString().trim());
					}else if(resendDialog.getShareInteger()==1){
						setShareFunction(1,resendDialog.getSendTxt().toString().trim());
					}
					else if(resendDialog.getShareInteger()==2){
						setShareFunction(2,resendDialog.getSendTxt().toString().trim());
					}
					else if(resendDialog.getShareInteger()==3
							||resendDialog.getShareInteger()==4
							||resendDialog.getShareInteger()==10
							){
						review_submit(resendDialog.getSendTxt().toString());
					}
					}
				}
			});

		}
	};
	private View.OnClickListener dianQunClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(LectureSetNewActivity.this,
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
				// 未登录时先弹出登录框
				showLoginDialog(new InterfaceForJump() {
					public void viewRefresh() {
						get_detail(8);
					}
				});
			}
		}
	};

	// 点击回复显示更多评论
	private View.OnClickListener replyOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(LectureSetNewActivity.this,
					CommentMoreActivity.class);
			intent.putExtra("CID",cLecture.id);
			intent.putExtra("class_type", 1);// 区分是讲义还是课程的评论列表
			startActivity(intent);
		}
	};


    private String oldText = null;
    private int beforeChangedCursorIndex = 0;

    private TextWatcher editWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            oldText = s.toString();
            // Cursor before the change, minus one; restored only if it still fits the text.
            beforeChangedCursorIndex = popDisInputEditText.getSelectionEnd() - 1;

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length is measured by isChineseAndNumber, not by char count.
            double all = AndroidUtil.isChineseAndNumber(s.toString(), false);
            // 输入内容最多 30
            double surplus = 30.0 - all;
            if (surplus < 0) {
                // Over the limit: the previous text is put back and the toast shown whether or not
                // the cursor can be restored.
                popDisInputEditText.setText(oldText);
                if ((beforeChangedCursorIndex >= 0) && (beforeChangedCursorIndex <= popDisInputEditText.getText().length())) {
                    popDisInputEditText.setSelection(beforeChangedCursorIndex);
                    showToast(R.string.lecture_lec_talk_failed_30);
                } else {
                  showToast(R.string.lecture_lec_talk_failed_30);
                }
            }

        }
    };



    private Map<String, String> headers = new HashMap<String, String>();
	private TimerTask task;
	private Timer timer;


		// 120000 ms = 2 minutes.
		private long popShowTime = 120000;
	// 10000 ms = 10 seconds.
	private long popShowPeriod = 10000;
    private boolean needCheck = false;
    int renewCheckCount =1;

	IUiListener qqShareListener = new DefaultUiListener() {
		@Override
		public void onCancel() {
			// Cancel, error and warning all report failure with code 3; only completion reports
			// success.
			if (mListener != null) {
				mListener.OnFailed(3);
				System.out.println("210916 点视onCancel  111");
			}
		}

		@Override
		public void onComplete(Object response) {
			if (mListener != null) {
				mListener.OnSuccess(3);
				System.out.println("210916 点视onComplete  111");
			}
		}

		@Override
		public void onError(UiError e) {
			if (mListener != null) {
				mListener.OnFailed(3);
				System.out.println("210916 点视onError  111");
			}
		}

		@Override
		public void onWarning(int i) {
			if (mListener != null) {
				mListener.OnFailed(3);
				System.out.println("210916 点视onWarning 111:" + i);
			}
		}
	};
	private String monitorChatId = "";
	private String userid1 = "";
	private String id = "";


	private int funcsCode = -1;
	private int timingFuncsCode = -1;
	private String monitor_cw_id = "";
	private int monitor_view_id = -1;

	private Boolean isFromBackground = false;



	private BroadcastReceiver myMonitorReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast received here closes the screen.
			finish();
		}
	};

	private WebSocketConnector wsConnect = new WebSocketConnector();

	private boolean isNetCanUsed = false;


	private String url1 = "https://base.example/photo/ds.png";

	private float currentSpeed = 1.0f;

	private int renewPos = -1;

	int counter = 0;
	private boolean isHengMuLuVisible=false;
	boolean isFreeListen=false;
	private boolean isClickFreeWatch = false;
	String testUrl="http://video.example/sv/41449288-16e6785fbf2/41449288-16e6785fbf2.mp4?auth_key=AUTH_KEY_PLACEHOLDER";

	private boolean isR=true;

	private double progress_new=0;
	String screenUrl="";
	String name="";
	boolean isJixuListen = false;
	boolean isReListen = false;

	// Adds the current lecture to the cart. A null or empty lecture id returns before the progress
	// dialog is shown, so nothing needs dismissing. Success posts ADDLECTUREINTOCART_SUCCESS to
	// handler; errors post 10001 and a non-zero ret posts 10002 to getHandle().
	private void add_cart() {
		String ac = MyApplication.getInstance().getAccess_token();
		String lecture_id = cLecture.id;
		if (lecture_id != null && lecture_id.length() > 0) {
			showProgressBarDialog(R.id.lecture_view_all);
		} else {
			return;
		}


		CartManager cartManager = new CartManager();
		cartManager.addToCart(lecture_id, ac, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jobject) {
				if(jobject == null) return;

				// A response without a "ret" field reads as 0 and is handled as success.
				int ret = jobject.optInt("ret", 0);

				setFailedMessage(ret, jobject.optString("msg", ""));

				if(ret == 0) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");

					try {

						handler.sendEmptyMessage(ADDLECTUREINTOCART_SUCCESS);//加入购物车成功

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetNewActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		}, false);
	}

	private void buy(boolean realname) {

		String ac = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.lecture_view_all);
		commonPay("13", "13", "12", cLecture.id, "xnb_xk", -1);
		return;
	}

	// Request failures are ignored here; no message is sent and no dialog is changed.
	private void buyZero() {
		new CartManager().buyFreeCourse(cLecture.id, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
			}

			@Override
			public void handleResponse(JSONObject jobject) {
				if(jobject == null) return;

				// This endpoint reports success as code 100, not 0. A missing "code" field
				// defaults to 100, so it also sends 1501.
				int ret = jobject.optInt("code", 100);

				setFailedMessage(ret, jobject.optString("msg", ""));

				if(ret == 100) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = 1501;//购买免费课程成功
						msg.obj = 1;
						handler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					Log.i("LectureSetNewActivity", "\t jdata == null");
				}
			}
		});
	}

	private void buy_pptLec(final boolean isCache) {
		String ac = MyApplication.getInstance().getAccess_token();
		// The balance is checked on the client before any request. A user_cash value that is not
		// numeric makes parseDouble throw.
		if (Double.parseDouble(user_cash) < related_course_price) {
			showToast("点币不足！");
			return;
		}

		new CartManager().buyCart(related_course_id.toString(), 1, ac, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jobject) {
				if(jobject == null) return;

				int ret = jobject.optInt("ret", 0);

				setFailedMessage(ret, jobject.optString("msg", ""));

				// Only a non-empty successful reply is cached, and only when the caller asked for
				// caching.
				if(jobject.length() > 0 && ret == 0 && isCache) {
					JsonCache.put("v3/cart/buy.json", jobject);
				}
				if(ret == 0) {

					View.OnClickListener cancelSureBtnOnClick = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							get_detail(10);
						}
					};
					View.OnClickListener sureBtnOnClick = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							// "去听课" switches this screen to the related course before reloading,
							// while "购买讲义" reloads the current one with 10.
							cLecture.id = related_course_id.toString();
							get_detail(-1);


						}
					};
					//显示弹框
					if(!LectureSetNewActivity.this.isFinishing()) {
						showPPTbuyLecDoneDialog("选购网课成功！", "购买讲义", "去听课", cancelSureBtnOnClick, sureBtnOnClick);
					}

				} else {
					Log.i("LectureSetNewActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		}, isCache);

	}

	//改变倍速播放
	private void changeHengSpeed(int speedId) {

		switch (speedId) {
			case R.id.s_2:
				currentSpeed = 2.0f;
				break;
			case R.id.s_1_5:
				currentSpeed = 1.5f;
				break;
			case R.id.s_1_25:
				currentSpeed = 1.25f;
				break;
			case R.id.s_1:
				currentSpeed = 1.0f;
				break;
			case R.id.s_0_75:
				currentSpeed = 0.75f;
				break;
			case R.id.s_0_5:
				currentSpeed = 0.5f;
				break;
			// An unknown id keeps the previous speed, which is still reapplied below.
			default:
				break;

		}

		mVideoView.setSpeed(currentSpeed);

		if (heng_match_speed.getVisibility() == View.VISIBLE) {
			//父视图隐藏[包括子视图]
			heng_match_speed.setVisibility(View.GONE);
		}
	}

	// 改变速率
	private void changeSpeed(int speedId) {
		switch (speedId) {
			case R.id.sp_2:
				currentSpeed = 2.0f;
				break;
			case R.id.sp_1_5:
				currentSpeed = 1.5f;
				break;
			case R.id.sp_1_25:
				currentSpeed = 1.25f;
				break;
			case R.id.sp_1:
				currentSpeed = 1.0f;
				break;
			case R.id.sp_0_75:
				currentSpeed = 0.75f;
				break;
			case R.id.sp_0_5:
				currentSpeed = 0.5f;
				break;
			default:
				break;

		}


		mVideoView.setSpeed(currentSpeed);


		// Unlike changeHengSpeed, this variant also restores the player controls.
		mVideoView.enableControls();

		if (rela_match_speed.getVisibility() == View.VISIBLE) {
			rela_match_speed.setVisibility(View.GONE);
		}
	}


	private void checkSuccessed(final int pos, final String downType) {
		ToastUtil.showToast(this, "现在为您下载！");

		// Only "atta" and "related_atta" mark an entry as downloading (status 2); other types
		// leave the lists unchanged.
		if (downType.equals("atta")) {
			cLecture.atta.get(pos).downStatus = 2;
		} else if (downType.equals("related_atta")) {
			cLecture.related_atta.get(pos).downStatus = 2;
		}

		downurl = "https://fs.lecture-host.example/mobile/download.do";
		slideType = "slide";
		productType = 1;
		downChannel = 1;

		// The download fields above are set before start(), so the thread sees them.
		// downloadBreakFile runs off the UI thread.
		new Thread() {

			@Override
			public void run() {

				downloadBreakFile(pos, downType);
			}
		}.start();
	}

	private void checkTimeupForPop() {
		currentTime = System.currentTimeMillis();
		// needCheck is cleared first so the popup shows at most once per arming. For example, with
		// popShowTime 30000 the first call more than 30 s after startTime shows it, and it hides
		// popShowPeriod ms later.
		if (needCheck && currentTime - startTime > popShowTime) {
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

	private void clickExamLayoutFunction() {
		Log.i("LectureSetNewActivity", "testOnClickListener onClick!");
		if (cLecture.items.size() > 0) {
			// 取消
			cancelExamDialog();
			// One listener per item, in the same order as names, so a tap on row i tests items[i].
			// An empty item list shows no dialog.
			View.OnClickListener[] itemsOnClick = new View.OnClickListener[cLecture.items.size()];
			int itemSize = cLecture.items.size();
			String[] names = new String[itemSize];
			for (int i = 0; i < itemSize; i++) {
				// These locals shadow the id and name fields; each listener keeps its own pair.
				String id = cLecture.items.get(i).cw_id;
				String name = names[i] = cLecture.items.get(i).cw_name;
				itemsOnClick[i] = new View.OnClickListener() {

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
			// 取消
			View.OnClickListener cancelBtnOnClick = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelExamDialog();
				}
			};

			Resources resources = getResources();
			String title = resources.getString(R.string.lecture_wanttest);
			showExamDialog(title, names, cancelBtnOnClick, itemsOnClick, false);
		}
	}

	public static void collapseStatusBar(Context context) {
		try {
			Object statusBarManager = context.getSystemService("statusbar");
			java.lang.reflect.Method collapse;
			// API 16 and lower expose "collapse", later versions "collapsePanels". Any reflection
			// failure is only logged.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 通用支付：点币选课、学期购买、网课点币兑换或支付宝支付
	private void commonPay(String payMode, String productType, String buychannel, String productId, String type, final int tag) {

		System.out.println("210310--payMode:" + payMode + ", productType:" + productType + ", buychannel:" + buychannel + ", productId:" + productId
				+ ", type:" + type + ", tag:" + tag);

		// Only the course exchange checks the balance locally, before the request is made.
		if (type.equals("wk_xnb_xk")) {//网课点币兑换
			if (Double.parseDouble(user_cash) < related_course_price) {
				showToast("点币不足！");
				return;
			}
		}
		String ac = MyApplication.getInstance().getAccess_token();
		PayCommonUtil.getInstance().payCommon(payMode, productType, buychannel, productId, ac, null,
				new PayCommonUtil.PayResultListener() {
					@Override
					public void onSuccess(PayCommonBean bean) {
						if (type.equals("xnb_xk")) {
							if (bean.getRet() != null) {
								if (bean.getMsg() != null) {
									setFailedMessage(Integer.parseInt(bean.getRet()), bean.getMsg());
								}
								if (bean.getRet().equals("0")) {
									System.out.println("点币选课PayCommonUtil,成功：" + bean.toString());
									try {

										handler.sendEmptyMessage(1402);

									} catch (Exception e) {
										e.printStackTrace();
										getHandle().sendEmptyMessage(10001);
									}
								} else {
									Log.i("LectureSetNewActivity", "\t jdata == null");
									getHandle().sendEmptyMessage(10002);
								}
							}
						} else if (type.equals("xnb_xq")) {
							if (bean.getRet() != null) {
								if (bean.getMsg() != null) {
									setFailedMessage(Integer.parseInt(bean.getRet()), bean.getMsg());
								}
								if (bean.getRet().equals("0")) {
									Log.i("LectureSetNewActivity", "\t start to parse jdata");

									try {
										Message msg = new Message();
										msg.what = 1420;
										msg.obj = tag;
										handler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
										getHandle().sendEmptyMessage(10001);
									}
								} else {
									Log.i("LectureSetNewActivity", "\t jdata == null");
									getHandle().sendEmptyMessage(10002);
								}
							}
						} else if (type.equals("wk_xnb_xk")) {
							if (bean.getRet() != null) {
								if (bean.getMsg() != null) {
									setFailedMessage(Integer.parseInt(bean.getRet()), bean.getMsg());
								}
								if (bean.getRet().equals("0")) {
									View.OnClickListener cancelSureBtnOnClick = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											cancelSureBtnDialog();
											get_detail(10);
										}
									};
									View.OnClickListener sureBtnOnClick = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											cancelSureBtnDialog();
											cLecture.id = related_course_id.toString();
											get_detail(-1);
										}
									};


									if (!LectureSetNewActivity.this.isFinishing()) {
										showPPTbuyLecDoneDialog("选购网课成功！", "购买讲义", "去听课", cancelSureBtnOnClick, sureBtnOnClick);
									}

								} else {
									Log.i("LectureSetNewActivity", "\t jdata == null");
									getHandle().sendEmptyMessage(10002);
								}
							}
						} else {//支付宝支付
							if (bean.getRet() != null) {
								if (bean.getRet().equals("0")) {
									if (bean.getPrepayStr() != null) {
										zfbSign = bean.getPrepayStr();

										// payV2 blocks until the Alipay flow ends, so it runs on
										// its own thread. The result map goes to mHandler as what
										// 1.
										Runnable payRunnable = new Runnable() {

											@Override
											public void run() {
												// 构造PayTask 对象
												PayTask alipay = new PayTask(LectureSetNewActivity.this);
												System.out.println("210310 点视sign : " + zfbSign + "  =====");

												// 调用支付接口，获取支付结果
												Map<String, String> result = alipay.payV2(zfbSign, true);
												L.i("点视msp", result.toString());

												Message msg = new Message();
												msg.what = 1;
												msg.obj = result;
												mHandler.sendMessage(msg);
											}
										};

										Thread payThread = new Thread(payRunnable);
										payThread.start();
									}
								} else {
									ToastUtil.showToast(LectureSetNewActivity.this, "支付失败");
								}
							}

						}
					}

					@Override
					public void onFail(Exception e) {
						System.out.println("点币选课PayCommonUtil,出错：" + e.getMessage());
						// A failure in the Alipay path shows the failure toast; the other three
						// types post 10001.
						if (type.equals("xnb_xk") || type.equals("xnb_xq") || type.equals("wk_xnb_xk")) {
							getHandle().sendEmptyMessage(10001);

						} else {
							ToastUtil.showToast(LectureSetNewActivity.this, "支付失败");
						}
					}
				});
	}
	// The socket path ends with the current user name. A malformed URI is only logged, and no
	// connection is made.
	private void conWebSocket() {
		String url = "wss://chat.lecture-host.example/" + MyApplication.getInstance().getUserName();
		System.out.println("conWebSocket 访问的 url=" + url);
		try {
			wssClient = new SimpleWss(new URI(ApiClient.toServer(url))) {
				@Override
				public void onOpen(ServerHandshake serverHandshake) {
					System.out.println("conWebSocket onOpen:" + serverHandshake.getHttpStatusMessage());
					// After returning from the background the monitored courseware id is sent
					// again once the socket opens.
					if (isFromBackground) {
						sendUserName(monitor_cw_id);
					}
				}
				@Override
				public void onMessage(String msg) {
					System.out.println("conWebSocket onMessage:" + msg);
					// Socket callbacks arrive off the UI thread; each text frame goes to handler
					// as RECEIVE_WEBSOCKET_SERVE_MESSAGE with the raw string in obj.
					Message msgToHandler = Message.obtain();
					msgToHandler.what = RECEIVE_WEBSOCKET_SERVE_MESSAGE;
					msgToHandler.obj = msg;
					handler.sendMessage(msgToHandler);
				}
				@Override
				public void onClose(int code, String reason, boolean remote) {
					System.out.println("conWebSocket onClose  code:" + code +
							",原因:" + reason + ",remote:" + remote);
				}
				@Override
				public void onError(Exception e) {
					System.out.println("conWebSocket onError");
				}
			};
			wssClient.connect();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

	}

	private static final int LEC_MSG_GET_ONLISTEN_SUCCESS=1413;//成功获取可试听课程
	private static final int LEC_RESULT_PAY=1441;

	class myPhoneStateListener extends PhoneStateListener{
		@Override
		public void onCallStateChanged(int state, String incomingNumber){
			switch (state)
			{
				case TelephonyManager.CALL_STATE_IDLE: //挂断
					System.out.println("Call ended or no call");
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK: //通话中
					System.out.println("Call is active");
					break;
				// Only an incoming ring pauses the video. Answering or ending a call only logs.
				case TelephonyManager.CALL_STATE_RINGING: //来电
					System.out.println("Incoming call from: " + incomingNumber);
					mVideoView.pauseVideo();
					break;
				default:
					break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}

	}

	/**
	 * 监控功能
	 * 0-消息
	 * 4-红牌
	 * 5-黄牌
	 * 6-警告
	 */
	private void createDifferentDialogByfuncode() {
		// Only codes 0, 4, 5 and 6 do anything; any other code is ignored. The three punishment
		// cases differ in whether playback is stopped (4) or only paused (5, 6).
		switch (funcsCode){
			case 0:
				//如果弹出聊天框时，直接刷新消息列表就行。
				if (monitor_rl.getVisibility() == View.VISIBLE){
					updateMonitorChatView();
				}else {
					// Full screen is left before the dialog is shown, so the dialog appears over
					// the normal layout.
					exitFullScreen();

					// Each dialog is built once and reused. Later events only re-show it if it is
					// hidden, so repeated monitor messages never stack dialogs.
					if (null == messageDialog) {
						messageDialog = new MonitorHintMessageDialog.Builder(this)
								.setPositiveButton("回复", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//弹出聊天框
										monitor_rl.setVisibility(View.VISIBLE);
										//更新聊天内容
										updateMonitorChatView();
									}
								})
								.create();
						// The dialog cannot be dismissed by tapping outside, so the user has to
						// use its button.
						messageDialog.setCanceledOnTouchOutside(false);
						messageDialog.show();
					} else if (!messageDialog.isShowing()) {
						messageDialog.show();
					}
				}
				break;
			case 4:
				//红色独占弹框
				//先退出全屏，再独占
				//监控独占 停止播放  视屏
				exitFullScreen();
				monitorStopPlayer();
				// For punishment codes the open chat is refreshed, but the dialog is still shown.
				if (monitor_rl.getVisibility() == View.VISIBLE){
					updateMonitorChatView();
				}
				if (null == redDialog) {
					redDialog = new MonitorPunishDialog.Builder(this).setText(
							getString(R.string.monitor_punish_red),
							getResources().getColor(R.color.monitor_warn),
							getResources().getColor(R.color.monitor_red_hint))
							.setOutBackground(R.drawable.monitor_punish_red_out)
							.setInBackground(R.drawable.monitor_punish_red_in)
							.setPositiveButton(getResources().getString(R.string.monitor_look), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									//弹出聊天框
									monitor_rl.setVisibility(View.VISIBLE);
									//更新聊天内容
									updateMonitorChatView();
								}
							})
							.create();
					redDialog.setCanceledOnTouchOutside(false);
					redDialog.show();
				} else if (!redDialog.isShowing()) {
					redDialog.show();
				}

				break;
			case 5:
				//黄色独占弹框
				exitFullScreen();
				//监控黄牌独占暂停视频播放
				monitorPausePlayer();
				if (monitor_rl.getVisibility() == View.VISIBLE){
					updateMonitorChatView();
				}
				if (null == yellowDialog) {
					yellowDialog = new MonitorPunishDialog.Builder(this).setText(
							getString(R.string.monitor_punish_yellow),
							getResources().getColor(R.color.monitor_yellow),
							getResources().getColor(R.color.monitor_yellow_hint))
							.setOutBackground(R.drawable.monitor_punish_yellow_out)
							.setInBackground(R.drawable.monitor_punish_yellow_in)
							.setPositiveButton(getResources().getString(R.string.monitor_look), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									//弹出聊天框
									monitor_rl.setVisibility(View.VISIBLE);
									//更新聊天内容
									updateMonitorChatView();
								}
							})
							.create();
					yellowDialog.setCanceledOnTouchOutside(false);
					yellowDialog.show();
				} else if (!yellowDialog.isShowing()) {
					yellowDialog.show();
				}
				break;
			case 6:
				//监控警告独占弹框
				exitFullScreen();
				//暂停视频播放
				monitorPausePlayer();
				if (monitor_rl.getVisibility() == View.VISIBLE){
					updateMonitorChatView();
				}
				if (null == warnDialog) {
					warnDialog = new MonitorPunishDialog.Builder(this).setText(
							getString(R.string.monitor_punish_warn),
							getResources().getColor(R.color.monitor_warn),
							getResources().getColor(R.color.monitor_warn_hint))
							.setOutBackground(R.drawable.monitor_punish_warn_out)
							.setInBackground(R.drawable.monitor_punish_warn_in)
							.setPositiveButton(getResources().getString(R.string.monitor_look), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									//弹出聊天框
									monitor_rl.setVisibility(View.VISIBLE);
									//更新聊天内容
									updateMonitorChatView();
								}
							})
							.create();
					warnDialog.setCanceledOnTouchOutside(false);
					warnDialog.show();
				} else if (!warnDialog.isShowing()) {
					warnDialog.show();
				}
				break;
		}
	}

	/************↓↓↓---监控功能---↓↓↓************/
	private String createMessage(String msg) {
		JSONObject object = new JSONObject();
		long time = System.currentTimeMillis();
		// The message is added to the local chat list before the JSON is built, so it appears even
		// if sending fails later.
		Monitor info = new Monitor(MyApplication.getInstance().getLoginNameAndPwd()[0],
				userid1,
				msg,
				"1",
				funcsCode,
				1,
				1,
				id,time);
		monitorChatData.add(info);

		try {
			// userid1 in the JSON is the login name stored in info, while userid2 is this class's
			// userid1 field.
			object.put("userid1", info.getUserid1());
			object.put("userid2", userid1);
			object.put("msg", msg);
			object.put("replyId", id);
			// status and readStatus are both 1, matching the values given to the Monitor
			// constructor.
			object.put("status", 1);
			object.put("readStatus", 1);
			object.put("funcsCode",funcsCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	//增加电话监听
	private void createPhoneListener() {
		// If the telephony service is unavailable or throws, call-state listening is skipped
		// silently.
		try{
			TelephonyManager telephonyManager = ((TelephonyManager)this
					.getSystemService(android.content.Context.TELEPHONY_SERVICE));
			telephonyManager.listen(new myPhoneStateListener(),PhoneStateListener.LISTEN_CALL_STATE);
		}catch (Exception e){

		}

	}

	//获取免费试听地址及剩余时长
	private void cw_m_url(String id,int position) {
		showProgressBarDialog(R.id.lecture_view_all);
		String user_Id = MyApplication.getInstance().getAccess_token();
		StudyManager studyNetManager = new StudyManager();
		studyNetManager.getCwMediaUrl(id, user_Id, new ResponseCallback() {
			@Override
			public void handleError(int code) {
				Log.e("LectureSetNewActivity", "\t Error code: " + code);
				// 10001 goes to the parent handler on transport errors, and 10002 when ret is
				// non-zero.
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				// A null response returns without posting any message.
				if (null == jdata) {
					return;
				}
				// A missing "ret" is read as 0 and treated as success.
				int ret = jdata.optInt("ret", 0);
				try {
					setFailedMessage(ret, jdata.optString("msg", ""));
					if (ret == 0) {
						Log.i("LectureSetNewActivity", "\t  cw_m_url start to parse jdata = " + ret);
						//获取成功，返回的类型 0课时 1天 值
						//设置弹出时的中间文案
						if (jdata.optInt("type") == 0) {
							failMsg = String.format(getResources().getString(R.string.lecture_notimeforplay),jdata.opt("value"));
						}else if(jdata.optInt("type") == 1){
							failMsg = String.format(getResources().getString(R.string.lecture_nodayforplay),jdata.opt("value"));
						}
						mPath = jdata.optString("mp4_url");
						System.out.println("免费试听url:"+mPath);
						Message message = new Message();
						message.what = LEC_MSG_GET_ONLISTEN_SUCCESS;
						// The position is boxed into an Integer, so the handler must unbox obj.
						message.obj = position;
						handler.sendMessage(message);

					} else {
						getHandle().sendEmptyMessage(10002);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		},false);
	}

	/**
	 * 打开充值页面
	 */
	private void czBtnClick() {
		cancelBuyLectureForRechargeDialog();
		setPauseJumping();
		Intent mIntent = new Intent(this, VIPChooseActivity.class);
		mIntent.putExtra("courseId", cLecture.id);
		mIntent.putExtra("courseName",cLecture.name);
		mIntent.putExtra("buyPrice", cLecture.price);
		mIntent.putExtra("fromWhere", "lec_chongzhi");
		//是否是从其他地方跳转到钱包充值页面，而非从第一个界面点击充值进入。
		mIntent.putExtra("isFromOther", true);
		// LEC_RESULT_PAY is the request code the result handler uses to recognise the return from
		// the payment page.
		startActivityForResult(mIntent, LEC_RESULT_PAY);
	}
	/**
	 * 删除课件
	 *
	 */

	private void delete() {
		String current_user_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.lecture_view_all );
		new CartManager().deleteCourseFromCart(cLecture.id, current_user_token, new ResponseCallback() {
			@Override
			public void handleError(int code) {
				Log.e("LectureSetNewActivity", "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null) {
					return;
				}
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						handler.sendEmptyMessage(DELETE_LECTURE_BY_CART_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetNewActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}

	/**
	 * 处理弹框输入框中的内容：分享或评论
	 */
	private void disInputFunctionForPop() {
		Log.e("zzz", "disInputFunctionForPop");
		// Blank or whitespace-only input only shows the failure toast.
		if (popDisInputEditText.getText().toString().trim().length()>0){
			AndroidUtil.hideSoftInput(popDisInputEditText);
			// Tags 0 to 2 share to the matching target with trimmed text. Any other tag posts a
			// comment with the untrimmed text.
			if (sharePopImgTag == 0) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			} else if (sharePopImgTag == 1) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			} else if  (sharePopImgTag == 2) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			} else {
				//评论
				review_submit(popDisInputEditText.getText().toString());
			}
		} else {
			showToast(Integer.valueOf(R.string.lecture_lec_talk_failed));
		}
	}

	private void doForLogout() {
		Log.i("LectureSetNewActivity", "点视详情页doForLogout()!");
		// The logout work runs through the handler, so the state reset and the login dialog run on
		// the handler's thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				MyApplication application = MyApplication.getInstance();
				// The group choice is read before the logout resets and written back after them,
				// so it outlives the logout.
				int chooseTemp = application.getGroupChoose();
				application.setIsLogin(false);
				application.setLoginNameAndPwd(null, null);
				application.setGroupChoose(chooseTemp);
				application.setAccess_token(null);
				application.setAutoLogin(false);
				application.setIslisrea(0);
				application.setIsCourseDomainRefresh(-1 != chooseTemp && application.getGroupChoose() != chooseTemp);
				Log.i("LectureSetNewActivity", "mpp close!  " + chooseTemp);
				System.out.println("退出登录后groupchoose : " + chooseTemp);
				AndroidUtil.cancelNotification(LectureSetNewActivity.this, 101);
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						// After a new login, get_detail(-1) reloads the page details.
						get_detail(-1);
					}
				});
			}
		});
	}

	//返回 PPT_DOWN_EXISTED 文件已存在，PPT_DOWN_FAILED 未能创建文件或下载失败，其余情况 PPT_DOWN_SUCCESS
	private int downfile(String fileName, String fileType,String prefix) {
		InputStream in=null;
		OutputStream out=null;
		try {

			File file = FileUtil.getFile(LectureSetNewActivity.this, fileType, prefix);//这里必须限定不能一下载过了
			// The existing-file check comes before opening the connection, so a file already
			// downloaded needs no network request.
			if (file.exists()) return PPT_DOWN_EXISTED;
			File f=null;
			HttpURLConnection conn = (HttpURLConnection)new URL(fileName).openConnection();
			in = conn.getInputStream();
			try {
				f=FileUtil.createFile(LectureSetNewActivity.this, fileType, prefix);
				out=new FileOutputStream(f);
				byte[] buf=new byte[4096];
				int b;
				while((b=in.read(buf))!=-1)
					out.write(buf, 0, b);
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
				return PPT_DOWN_FAILED;
			} finally{
				try{
					out.close();
				}catch (Exception e) {
					e.printStackTrace();
				}
				try{
					in.close();
				}catch (Exception e) {
					e.printStackTrace();
				}
				conn.disconnect();
			}
			// PPT_DOWN_FAILED means the local file could not be created or the download failed, so
			// PPT_DOWN_SUCCESS means the whole file was written.
			return f!=null?PPT_DOWN_SUCCESS:PPT_DOWN_FAILED;
		} catch (IOException e) {
			e.printStackTrace();
			return PPT_DOWN_FAILED;
		}
	}

	//下载前先进行滑块验证
	private void downloadBreak(int positon,String type) {
		String pptId;
		// type must be non-null. "atta" selects from atta and any other value selects from
		// related_atta, and positon must be a valid index in that list.
		if (type.equals("atta")){
			pptId = cLecture.atta.get(positon).atta_id;
		}else {
			pptId = cLecture.related_atta.get(positon).atta_id;
		}
		accessToken = MyApplication.getInstance().getAccess_token();
		String url = "https://m.course-portal.example/sliderVerification/slider.html?type=slide&productType=1&productId="+pptId+"&accessToken="+accessToken;
		// The position and list type are added to the verification address along with the product
		// id and token.
		String domainUrl = url + "&pos="+positon+"&downType="+type;
		System.out.println("210527下载讲义:"+pptId+"&pos="+positon+"&downType="+type);
		// 先显示滑动验证
		showH5CheckDialog(domainUrl);
	}

    private boolean isDownCanceled = false;

    // 下载
    /**
     * 开始断点下载的数据
     *
     * @param which    附件在列表中的位置
     * @param filetyle "atta" 取附件列表，其余取相关附件列表
     */
    private static boolean isInsideDir(File dir, String name) throws IOException {
        if (name == null) {
            return false;
        }
        // Canonical forms resolve ".." and symbolic links, so the prefix test compares real
        // locations.
        File base = new File(String.valueOf(dir)).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        // The separator suffix makes a sibling such as "Downloads2" fail, and so does a name that
        // resolves to the directory itself.
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    private void downloadBreakFile(int which, String filetyle) {
        PPT ppt;
        if (filetyle.equals("atta")) {
            ppt = cLecture.atta.get(which);
        } else {
            ppt = cLecture.related_atta.get(which);
        }
        int filesize = ppt.atta_size;
        String encode_fileid = ppt.atta_id;
        String filename = ppt.file_name;

        System.out.println("pos=" + which + ",type:" + filetyle + ",attaId:" + encode_fileid + ",size:" + filesize);

        RandomAccessFile randomAccessFile = null;
        HttpURLConnection conn = null;
        InputStream is = null;// 接收服务器返回的文件流
        try {
            // The name is checked against the app's downloads directory before any file is created
            // or opened there. A null or escaping name throws here and ends up in the IOException
            // handler below.
            if (!isInsideDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filename)) {
                throw new IOException("Invalid file name: " + filename);
            }

            File mFile = FileUtil.getFile(this, Environment.DIRECTORY_DOWNLOADS, filename);
            System.out.println("下载保存的文件路径名字：" + mFile.getPath());
            // A file counts as finished only when its length is non-zero and equals the expected
            // size. In that case 100 is reported and no request is made.
            if (mFile.exists()) {
                if (filesize == mFile.length()) {
                    if (mFile.length() != 0) {
                        System.out.println("已经下载完成了:" + mFile.length());
                        Message msg = new Message();
                        msg.what = DOWN_ALL_COMPLETE;
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                        return;
                    }
                }

                /**
                 * start 继续段
                 */
                ppt.isDownEnd = false;
                // Resume from the bytes already on disk.
                downStart = mFile.length();
                // Each call fetches at most one segment of flowSize bytes. For example, with a
                // size of 10,000,000, a flowSize of 1,000,000 and 3,500,000 bytes on disk, the
                // stop offset is 4,500,000. With 9,400,000 bytes on disk, the remainder of 600,000
                // is smaller than a segment, so the stop offset is 10,000,000.
                if (filesize < cLecture.flowSize) {
                    downStop = filesize;
                } else {
                    if (filesize - mFile.length() < cLecture.flowSize) {
                        //剩余不足一段的一口气写完
                        downStop = filesize;
                    } else {
                        //每次下载一段
                        downStop = mFile.length() + cLecture.flowSize;
                    }
                }
                // Both guards matter. A zero size would make the double division NaN or infinite,
                // and BigDecimal rejects both. With 3,500,000 of 10,000,000 bytes on disk, the
                // result is 35.00, sent as 35.
                if (mFile.length() != 0) {
                    if (filesize != 0) {
                        double baifenbi_bg = new BigDecimal(Double.parseDouble(String.valueOf(mFile.length())) * 100
                                / Double.parseDouble(String.valueOf(filesize))).setScale(2, BigDecimal.ROUND_FLOOR)
                                .doubleValue();
                        System.out.println("111" + "文件已有：" + mFile.length() + ",总大小：" + filesize + ",比例:" + baifenbi_bg);
                        Message msg = new Message();
                        msg.what = DOWN_ALL_COMPLETE;
                        msg.arg1 = (int) baifenbi_bg;
                        handler.sendMessage(msg);
                    }
                }
            } else {
                mFile.createNewFile();// 创建文件
                ppt.isDownEnd = false;
                downStart = 0;
                if (filesize < cLecture.flowSize) {
                    downStop = filesize;
                } else {
                    downStop = cLecture.flowSize;
                }
            }

            //断电续传下载
            ppt.downStatus = 2;
            Message message = new Message();
            message.what = DOWN_REFRESH_PROGRESS;
            handler.sendMessage(message);
            System.out.println("11" + "表示正在下载====downStatus id为");
            System.out.println("从" + downStart + "开始下载到" + downStop);
            URL url = new URL(ApiClient.toServer(downurl));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "ExampleAgent");
            // The HTTP Range end offset is inclusive. Anything but 206 Partial Content is treated
            // as a failed segment below.
            conn.setRequestProperty("Range", "bytes=" + downStart + "-" + downStop);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            String param = "downChannel=" + downChannel + "&type=" + slideType + "&productId=" + encode_fileid + "&productType=" + productType + "&accessToken=" + accessToken;
            OutputStream os = conn.getOutputStream();
            os.write(param.getBytes());
            os.flush();
            os.close(); //这里可以写一些输入流向服务器传递信息
            String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + filename;
            Log.e("path----", path);
            // Mode "rw" keeps the existing bytes, and seek places new data right after the part
            // already downloaded.
            randomAccessFile = new RandomAccessFile(path, "rw");// r代表读 w代表写
            randomAccessFile.seek(downStart);
            Log.e("ADB----", conn.getResponseCode() + "");
            if (conn.getResponseCode() != 206) {
                // 下载失败，可以重写下载。通过消息传给主线程处理
                System.out.println("响应码:" + conn.getResponseCode());
                // Only a running download (2) is switched to paused (3) before PPT_DOWN_FAILED is
                // sent.
                if (ppt.downStatus == 2) {
                    ppt.downStatus = 3;
                    Log.i("-----打印--", "请求出错了 暂停下载：" + which);
                }
                Message msg = new Message();
                msg.what = PPT_DOWN_FAILED;
                handler.sendMessage(msg);
                return;
            }
            // A Content-Disposition header marks a file body. Without it, the body is read as a
            // JSON message and nothing is written.
            String disposition = conn.getHeaderField("Content-Disposition");
            if (disposition != null) {
                System.out.println("是文件流");
                String[] list = disposition.split(";");
                for (int i = 0, len = list.length; i < len; i++) {
                    if (list[i].startsWith("filename=")) {
                        filename1 = list[i].replaceFirst("(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1").trim();
                        break;
                    }
                }
                System.out.println("filename1:" + filename1);
                is = conn.getInputStream();// 接收服务器返回的文件流
                byte[] buf = new byte[1024];// 缓存空间
                int ch = 0;// 每次下载的字节
                if (ppt.isDownEnd || isDownCanceled) {
                    System.out.println("页面销毁 不下载了，跳出该方法");
                    return;
                }
                while ((ch = is.read(buf)) != -1) {
                    // Pause and cancel are checked once per 1024-byte buffer, so they take effect
                    // mid-segment.
                    if (ppt.downStatus == 3 || isDownCanceled) {
                        System.out.println("已手动点了暂停，跳出该方法");
                        return;
                    }
                    ppt.downStatus = 2;
                    randomAccessFile.write(buf, 0, ch);
                    Message msg = new Message();
                    msg.what = DOWN_REFRESH_PROGRESS;
                    handler.sendMessage(msg);
                    // mFile points at the same path as randomAccessFile, so its length grows with
                    // each write. Reaching the expected size marks the download as finished.
                    if (filesize == mFile.length()) {
                        System.out.println("长度一样:" + mFile.length());
                        ppt.isDownEnd = true;
                        break;
                    }
                }
            } else {
                System.out.println("是json");
                String msg = new BufferedReader(new InputStreamReader(conn.getInputStream())).readLine();
                Log.i("Tag,", "msg:" + msg);
                Object json = null;
                JSONObject jsonObject = null;
                try {
                    json = new JSONTokener(msg).nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json instanceof JSONObject) {
                    //你确信你的msg是一个JSON对象
                    try {
                        jsonObject = new JSONObject(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int ret = jsonObject.optInt("ret");
                    String msg2 = jsonObject.optString("msg");
                    System.out.println("是JSONObject类型，ret:" + ret + ",msg2:" + msg2);
                } else {
                    System.out.println("不是JSONObject类型");
                }
            }

            randomAccessFile.close();
            if (is != null) {
                is.close();
            }
            // An unfinished download posts DOWN_PART_COMPLETE with the same which and filetyle this
            // method was given. A finished one posts PPT_DOWN_SUCCESS with 100.
            if (!ppt.isDownEnd) {
                Message msg = new Message();
                msg.what = DOWN_PART_COMPLETE;
                msg.obj = filetyle;
                msg.arg1 = which;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = PPT_DOWN_SUCCESS;
                msg.arg1 = 100;
                handler.sendMessage(msg);
                System.out.println("222" + "文件已有：" + mFile.length() + ",总大小：" + filesize + ",比例:" + "100");
            }
            System.out.println("start:" + downStart + ",stop:" + downStop + ",总长度：" + filesize + ",相差：" + (filesize - downStop));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // A lost host only pauses a download that was running, and only then sends
            // PPT_DOWN_FAILED.
            if (ppt.downStatus == 2) {
                ppt.downStatus = 3;
                Log.i("-----打印--", "断网了 暂停下载：" + which);
                Message msg = new Message();
                msg.what = PPT_DOWN_FAILED;
                handler.sendMessage(msg);
            }
        } catch (IOException e) {
            System.out.println("IOException");
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void downloadIfPayed(View viewTag) {
            ToastUtil.showToast(this, "现在为您下载！");
            // The button text and icon are hidden and the spinner is shown before the thread
            // starts, so a second tap cannot show the button state while downloading.
            viewTag.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
            viewTag.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
            viewTag.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);

            new Thread() {
                public void run() {
                    // The download runs off the main thread. Its int result becomes the message
                    // what, and the row view rides along in obj so the handler can update that
                    // row.
                    int msgWhat = downfile("https://admin.course-site.example" + atta_path, Environment.DIRECTORY_DOWNLOADS, atta_name + download_filetypeString);
                    Message mesg = new Message();
                    mesg.obj = viewTag;
                    mesg.what = msgWhat;
                    handler.sendMessage(mesg);
                }
            }.start();
    }

    /**
     * 横竖屏切换
     */
    private void exitFullScreen() {
        Configuration mConfiguration = this
                .getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        if (ori != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mVideoView.toggleOrientation();
        }
    }

    /**
     * 获取播放VideoPath网络
     */
    private void getAliPlayUrl(String coursewareId, int from, int type, double startTime, String password, String duration) {
        showProgressBarDialog(R.id.lecture_view_all);
        // cLecture must already be set. This line dereferences it before any null check.
        String courseId = cLecture.id;
        System.out.println("getAliPlayUrl的cwId:" + coursewareId + ",courseTag:" + from + ",courseId:" + courseId + ",type:" + type + ",fromTime:" + startTime + ",pass:" + password + ",dura：" + duration);
        // The player gets the course and courseware ids before the request is made, so they are in
        // place by the time the 1413 message arrives.
        if (mVideoView != null) {
            mVideoView.setCourseInfo(courseId, coursewareId, from);
        }
        Map<String, String> requestDataMap = new HashMap<String, String>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            requestDataMap.put("access_token", access_token);
        }
        if (coursewareId != null) {
            requestDataMap.put("cwId", coursewareId);
        }
        if (courseId != null) {
            requestDataMap.put("courseId", courseId);
        }
        // A type of 0 omits the parameter altogether rather than sending "0".
        if (type != 0) {
            requestDataMap.put("type", String.valueOf(type));
        }
        // Concatenation with "" turns a null version name into the text "null" instead of
        // throwing.
        requestDataMap.put("version", "" + AndroidUtil.getVersionName(this));

        OkhttpUtils.getInstance().asy(requestDataMap, "https://app.course-site.example/component/aliplaytoken.json", new AbstractUiCallBack<AliPlayUrlBean>() {
            @Override
            public void failure(Exception e) {
                Log.e("LectureSetNewActivity", "\t Error code: " + e.getMessage());
                System.out.println("231101---AppData.ERROR");
                // 10001 means the request itself failed. 10002 means the server answered with a
                // code other than "100". Both go through getHandle(), not the handler field.
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void success(final AliPlayUrlBean aliPlayUrlBean) {
                // If the bean or its code is null, no message of any kind is sent. Nothing here
                // closes the progress dialog opened at the start.
                if (aliPlayUrlBean != null && aliPlayUrlBean.getCode() != null) {
                    if (aliPlayUrlBean.getCode().equals("100")) {
                        if (null != aliPlayUrlBean.getResult()) {
                            if (null != aliPlayUrlBean.getResult().getExpireMap()) {
                                // Only types 0 and 1 set failMsg. Any other type leaves the
                                // previous failMsg in place.
                                if (aliPlayUrlBean.getResult().getExpireMap().getType() == 0) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_notimeforplay), aliPlayUrlBean.getResult().getExpireMap().getValue());
                                } else if (aliPlayUrlBean.getResult().getExpireMap().getType() == 1) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_nodayforplay), aliPlayUrlBean.getResult().getExpireMap().getValue());
                                }
                            }

                            if (null != aliPlayUrlBean.getResult().getPlayAuth()) {
                                if (aliPlayUrlBean.getResult().getPlayAuth().getPlayUrl() != null) {
                                    mPath = aliPlayUrlBean.getResult().getPlayAuth().getPlayUrl();
                                    System.out.println("getAliPlayUrl,视频url:" + mPath);
                                }
                                // When the response carries both URLs, the audio URL overwrites
                                // the video URL, so audio always wins. When neither is present,
                                // mPath keeps whatever the previous call left in it.
                                if (aliPlayUrlBean.getResult().getPlayAuth().getAudioUrl() != null) {
                                    mPath = aliPlayUrlBean.getResult().getPlayAuth().getAudioUrl();
                                    System.out.println("getAliPlayUrl,音频url:" + mPath);
                                }
                            }

                            // This message is sent even when getPlayAuth() is null, so the 1413
                            // handler may play a stale mPath. The obj is a String such as
                            // "12.5_null_300" for startTime 12.5, password null and duration
                            // "300". A null becomes the text "null".
                            Message message = new Message();
                            message.what = 1413;
                            message.obj = startTime + "_" + password + "_" + duration;
                            handler.sendMessage(message);
                        }
                        System.out.println("231101---AppData.ok");
                    } else {
                        System.out.println("231101---AppData.FAILED");
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }


        });

    }

    /**
     * 获取播放VideoPath网络
     */
    private void getAliPlayUrlJust(String coursewareId, int from, int type) {
        showProgressBarDialog(R.id.lecture_view_all);
        String courseId = cLecture.id;
        System.out.println("getAliPlayUrlJust的cwId:" + coursewareId + ",courseTag:" + from + ",courseId:" + courseId + ",type:" + type);
        if (mVideoView != null) {
            mVideoView.setCourseInfo(courseId, coursewareId, from);
        }
        Map<String, String> requestDataMap = new HashMap<String, String>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            requestDataMap.put("access_token", access_token);
        }
        if (coursewareId != null) {
            requestDataMap.put("cwId", coursewareId);
        }
        if (courseId != null) {
            requestDataMap.put("courseId", courseId);
        }
        if (type != 0) {
            requestDataMap.put("type", String.valueOf(type));
        }
        requestDataMap.put("version", "" + AndroidUtil.getVersionName(this));

        OkhttpUtils.getInstance().asy(requestDataMap, "https://app.course-site.example/component/aliplaytoken.json", new AbstractUiCallBack<AliPlayUrlBean>() {
            @Override
            public void failure(Exception e) {
                Log.e("LectureSetNewActivity", "\t Error code: " + e.getMessage());
                getHandle().sendEmptyMessage(10001);
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void success(final AliPlayUrlBean aliPlayUrlBean) {
                if (aliPlayUrlBean != null && aliPlayUrlBean.getCode() != null) {
                    if (aliPlayUrlBean.getCode().equals("100")) {
                        if (null != aliPlayUrlBean.getResult()) {
                            if (null != aliPlayUrlBean.getResult().getExpireMap()) {
                                if (aliPlayUrlBean.getResult().getExpireMap().getType() == 0) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_notimeforplay), aliPlayUrlBean.getResult().getExpireMap().getValue());
                                } else if (aliPlayUrlBean.getResult().getExpireMap().getType() == 1) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_nodayforplay), aliPlayUrlBean.getResult().getExpireMap().getValue());
                                }
                            }

                            if (null != aliPlayUrlBean.getResult().getPlayAuth()) {
                                if (aliPlayUrlBean.getResult().getPlayAuth().getPlayUrl() != null) {
                                    mPath = aliPlayUrlBean.getResult().getPlayAuth().getPlayUrl();
                                    System.out.println("getAliPlayUrlJust,视频url:" + mPath);
                                }
                                if (aliPlayUrlBean.getResult().getPlayAuth().getAudioUrl() != null) {
                                    mPath = aliPlayUrlBean.getResult().getPlayAuth().getAudioUrl();
                                    System.out.println("getAliPlayUrlJust,音频url:" + mPath);
                                }
                            }

                            Message message = new Message();
                            message.what = 1413;
                            // The same what 1413 carries a boxed Integer here, but a String in
                            // getAliPlayUrl. Whoever reads 1413 cannot assume a single obj type.
                            message.obj = from;
                            handler.sendMessage(message);

                        }
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }

        });
    }


    private void getCourseByCash() {
        try {
            // The negated comparison also rejects a NaN price, not just a negative one. Each early
            // exit closes the page with the same toast.
            if (user_cash == null || cLecture == null || !(cLecture.price >= 0.0D)) {
                showToast("请重新购买！");
                finish();
                return;
            }
            double cash = 0.0D;

            try {
                cash = Double.parseDouble(user_cash);
            } catch (Exception ex) {
                ex.printStackTrace();
                showToast("请重新购买！");
                finish();
                return;
            }

            if (cash < cLecture.price) {
                // The shortfall is rounded to two decimals and then raised to a whole number for
                // display. For price 9.9 and cash 3.25, the shortfall is 6.65, shown as 7.
                String l = String.valueOf((int) Math.ceil(Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(cLecture.price - (double) cash)))));
                SpannableStringBuilder title = AndroidUtil.setParamString("", this, R.string.lecture_buy_title, new Object[]{"《" + cLecture.name + "》"});
                SpannableStringBuilder price = AndroidUtil.setParamString("", this, R.string.lecture_buy_price, new Object[]{cLecture.price});
                SpannableStringBuilder mycash = new SpannableStringBuilder(String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash));
                SpannableStringBuilder sheng = AndroidUtil.setParamString("", this, R.string.lecture_buy_sheng_3, new Object[]{l});
                double remain = AndroidUtil.formatDoubleToTwo(cLecture.price - cash);
                System.out.println("210310 payCash6--:" + remain);
                // The cast truncates toward zero, so any fraction of a cent left by binary doubles
                // is dropped. A remain of 6.5 gives 650, and the product id becomes "<group>_650".
                int price2 = (int) (remain * 100D);
                System.out.println("210310 payCash7--:" + price2);
                final String product_id = MyApplication.getInstance().getGroupChoose() + "_" + price2;
                showBuyLectureForRechargeDialog(title, price, mycash, getResources().getString(R.string.btn_ok_buy), sheng, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBuyLectureForRechargeDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBuyLectureForRechargeDialog();
                        showProgressBarDialog(R.id.lecture_view_all);
                        buyWay = "JUMP_WEBPAYVIEW_CODE";
                        // buyWay is set before commonPay so that later code can tell that this
                        // payment went through the web pay view.
                        commonPay("10", "12", "12", product_id, "other", -1);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBuyLectureForRechargeDialog();
                        showProgressBarDialog(R.id.lecture_view_all);
                        Intent intent = new Intent(LectureSetNewActivity.this, WXPayEntryActivity.class);
                        System.out.println("210311，新改点币不足 在线充值点币-微信onWxPay");
                        intent.putExtra("payMode", "11");
                        intent.putExtra("productType", "12");
                        intent.putExtra("buyChannel", "12");
                        intent.putExtra("productId", product_id);
                        intent.putExtra("accessToken", MyApplication.getInstance().getAccess_token());
                        // Request code 1414 identifies the WeChat recharge result in
                        // onActivityResult.
                        startActivityForResult(intent, 1414);
                    }
                }, vipClickListener);
            } else {
                // With enough balance, the purchase goes straight through without the recharge
                // dialog.
                buy(false);
            }


        } catch (Throwable throwable) {
            // Every Throwable from the block, checked or not, is passed to rethrow and thrown from
            // here.
            throw rethrow(throwable);
        }


    }

    // Throws the given Throwable unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }


    /**
     * 获取指定coursewareId课件，在该课程下的过期信息
     */
    private void getCwExpireInfo(String coursewareId, final int from, int type) {
        showProgressBarDialog(R.id.lecture_view_all);
        String courseId = cLecture.id;
        System.out.println("getCwExpireInfo的cwId:" + coursewareId + ",courseTag:" + from + ",courseId:" + courseId + ",type:" + type);
        Map<String, String> requestDataMap = new HashMap<String, String>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            requestDataMap.put("access_token", access_token);
        }

        if (coursewareId != null) {
            requestDataMap.put("cwId", coursewareId);
        }
        if (courseId != null) {
            requestDataMap.put("courseId", courseId);
        }
        OkhttpUtils.getInstance().asy(requestDataMap, "https://app.course-site.example/component/getCwExpireInfo.json", new AbstractUiCallBack<GetCwExpireInfoBean>() {
            @Override
            public void failure(Exception e) {
                Log.e("LectureSetNewActivity", "\t Error code: " + e.getMessage());
                getHandle().sendEmptyMessage(10001);
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void success(GetCwExpireInfoBean getCwExpireInfoBean) {
                if (getCwExpireInfoBean != null && getCwExpireInfoBean.getCode() != null) {
                    if (getCwExpireInfoBean.getCode().equals("100")) {
                        if (getCwExpireInfoBean.getResult() != null) {
                            if (getCwExpireInfoBean.getResult().getExpireMap() != null) {
                                if (getCwExpireInfoBean.getResult().getExpireMap().getType() == 0) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_notimeforplay), getCwExpireInfoBean.getResult().getExpireMap().getValue());
                                } else if (getCwExpireInfoBean.getResult().getExpireMap().getType() == 1) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_nodayforplay), getCwExpireInfoBean.getResult().getExpireMap().getValue());
                                }

                            }
                            Message message = new Message();
                            message.what = 1434;
                            // The courseware id travels in obj and the origin in arg1, because the
                            // 1434 handler needs both to continue.
                            message.obj = coursewareId;
                            message.arg1 = from;
                            handler.sendMessage(message);
                        }
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }

        });
    }

    /**
     * 获取课程列表
     */
    private void getGoodsListData(int refresh) {

        // goodsPageNo must be set before the call. Page 1 empties the list and refreshes the
        // adapter first, so a refresh never appends to old rows.
        if (goodsPageNo == 1) {
            goodsList.clear();
            contractBaseAdpter.notifyDataSetChanged();
        }
        Map<String, String> requestDataMap = new HashMap<String, String>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            requestDataMap.put("access_token", access_token);
        }

        requestDataMap.put("course_id", cLecture.id);
        // Pages are fixed at 10 items. goodsPageNo is a 1-based page index.
        requestDataMap.put("pagesize", 10 + "");
        requestDataMap.put("pageno", goodsPageNo + "");
        // refresh only changes the request parameter. Both branches below append the page in the
        // same way.
        requestDataMap.put("type", refresh + "");
        OkhttpUtils.getInstance().asy(requestDataMap, "https://api.course-site.example/v3/study/getGoodsList.json", new AbstractUiCallBack<LectureGoodsListBean>() {

            @Override
            public void failure(Exception e) {
                System.out.println("getGoodsListData  error" + e.getMessage());
            }

            @Override
            public void success(LectureGoodsListBean lectureGoodsListBean) {
                // A ret of 0 marks success. Any other ret, or a null bean, leaves the list and the
                // refresh layout untouched.
                if (lectureGoodsListBean != null && lectureGoodsListBean.getRet() == 0) {
                    if (lectureGoodsListBean.getList() != null) {
                        goodsCount = lectureGoodsListBean.getCount();
                        // An empty page updates goodsCount but skips the adapter and layout calls.
                        if (lectureGoodsListBean.getList().size() > 0) {
                            if (refresh == 1) {
                                goodsList.addAll(lectureGoodsListBean.getList());
                            } else {
                                goodsList.addAll(lectureGoodsListBean.getList());
                            }
                            contractBaseAdpter.notifyDataSetChanged();
                            lecgoods_smartrefresh.finishLoadMore();
                            // y(false) runs only when the accumulated size equals the server's
                            // count exactly. For example, a count of 23 is reached after pages of
                            // 10, 10 and 3.
                            if (goodsList.size() == goodsCount) {
                                lecgoods_smartrefresh.setEnableLoadMore(false);
                            }
                        }
                    } else {
                        // A null list, as opposed to an empty one, triggers both z(false) and
                        // y(false).
                        lecgoods_smartrefresh.setEnableRefresh(false);
                        lecgoods_smartrefresh.setEnableLoadMore(false);
                    }
                }
            }


        });


    }

    // The thumbnail URL is taken from cLecture.shareVo only when all three are non-null. Otherwise
    // url1 keeps its earlier value. Loading is asynchronous, so iconbitmap stays as it was until
    // onBitmapLoaded runs, and also when loading fails.
    private void getImg() {
        if (cLecture != null && cLecture.shareVo != null && cLecture.shareVo.getThumbImageUrl() != null)
            url1 = cLecture.shareVo.getThumbImageUrl();

        Picasso.with(this).load(url1).into(mImgTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                iconbitmap = bitmap;

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

    }

    // Heights are derived from the screen width. For 1080 px, djplayerheight is 1080 / 1.59 ≈
    // 679.2 and nameTopHeight is 1080 / 7.07 ≈ 152.8.
    private void getWindowValues() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        widthpx = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        double width = widthpx;
        djplayerheight = (float) (width / 1.59);
        nameTopHeight = (float) (width / 7.07);
        System.out.println("px\u5c4f\u5e55\u5bbd\u5ea6\uff1a" + widthpx + ",\u9ad8\u5ea6\uff1a" + heightPixels
                + ",djplayerheight:" + djplayerheight);
    }

    // Resolves the course id and requests its detail. When isFromId is set, the lectureId field is
    // used as is. Otherwise jumpxGCourseId, when non-null, overrides cLecture.id. An empty or null
    // id returns before setEndResumeLecId and before the progress dialog is shown. The type
    // argument travels unchanged to the handler as a boxed Integer in message.obj.
    private void get_detail(final int type) {
        Log.i("LectureSetNewActivity", "get_detail(String course_id,final boolean isCache)");
        String access_token = MyApplication.getInstance().getAccess_token();
        String lectureId;
        if (isFromId) {
            lectureId = this.lectureId;
        } else {
            if (cLecture != null && cLecture.id != null) {
                lectureId = cLecture.id;
            } else {
                lectureId = "";
            }
            if (jumpxGCourseId != null) {
                System.out.println("get_detail\u65b9\u6cd5\u8c03\u7528\u7684\u8bfe\u7a0bid\uff1a" + jumpxGCourseId);
                lectureId = jumpxGCourseId;
            }
        }
        if (lectureId == null || lectureId.length() <= 0) {
            return;
        }
        // The id is recorded before the request is sent, so it is set even if the request later
        // fails.
        MyApplication.getInstance().setEndResumeLecId(lectureId);
        showProgressBarDialog(R.id.lecture_view_all);
        // The study-view path uses StudyManager and also refills PPTList, PPTRelatedList and both
        // goods lists, then posts GETDETEILOFLECTURE_STUDY_SUCCESS. The other path uses
        // CoursesManager, stores the login flag and teachers, and posts
        // GETDETEILOFLECTURE_COURSE_SUCCESS.
        if (isFromStudyView) {
            new StudyManager().getCourseDetail(lectureId, access_token, false, new ResponseCallback() {
                @Override
                public void handleError(int errorCode) {
                    Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                    LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                }

                @Override
                public void handleResponse(JSONObject obj) {
                    // A null body returns without posting any message to either handler.
                    if (obj == null) {
                        return;
                    }
                    // A missing "ret" defaults to 0 and is treated as success. setFailedMessage
                    // runs for every ret before the branch.
                    int ret = obj.optInt("ret", 0);
                    LectureSetNewActivity.this.setFailedMessage(ret, obj.optString("msg", ""));
                    if (ret == 0) {
                        Log.i("LectureSetNewActivity", "\t start to parse jdata");
                        try {
                            cLecture = new Course(obj);
                            // setIsBought is called only on the study-view path.
                            cLecture.setIsBought();
                            // Each list is cleared only when the new data is non-empty, so an
                            // empty list in the response keeps the entries from the previous load.
                            if (cLecture.items.size() > 0) {
                                cwareList.clear();
                                for (int index = 0; index < cLecture.items.size(); index++) {
                                    cwareList.add(cLecture.items.get(index));
                                }
                            }
                            if (cLecture.atta.size() > 0) {
                                PPTList.clear();
                                for (int index = 0; index < cLecture.atta.size(); index++) {
                                    PPTList.add(cLecture.atta.get(index));
                                }
                                Log.e("PPTList", PPTList.toString());
                            }
                            if (cLecture.related_atta.size() > 0) {
                                PPTRelatedList.clear();
                                for (int index = 0; index < cLecture.related_atta.size(); index++) {
                                    PPTRelatedList.add(cLecture.related_atta.get(index));
                                }
                            }
                            Gson gson = new Gson();
                            mrelativeContractItems.clear();
                            mrecommendContractItems.clear();
                            // 相关商品与推荐商品缺失或格式不对时忽略
                            try {
                                // optJSONArray gives null for a missing key, so length() throws
                                // and the catch leaves the list empty. Items added before a
                                // malformed entry are kept.
                                JSONArray aboutGoods = obj.optJSONArray("aboutGoods");
                                for (int index = 0; index < aboutGoods.length(); index++) {
                                    mrelativeContractItems.add(gson.fromJson(((JSONObject) aboutGoods.get(index)).toString(),
                                            ContractDocument.class));
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                JSONArray commendGoods = obj.optJSONArray("commendGoods");
                                for (int index = 0; index < commendGoods.length(); index++) {
                                    ContractDocument document = gson.fromJson(((JSONObject) commendGoods.get(index)).toString(),
                                            ContractDocument.class);
                                    mrecommendContractItems.add(document);
                                }
                            } catch (Exception ignored) {
                            }
                            Message message = new Message();
                            message.what = GETDETEILOFLECTURE_STUDY_SUCCESS;
                            message.obj = type;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i("LectureSetNewActivity", "\t jdata == null");
                        LectureSetNewActivity.this.getHandle().sendEmptyMessage(10002);
                    }
                }
            });
        } else {
            new CoursesManager().getCourseDetail(lectureId, false, access_token, new ResponseCallback() {
                @Override
                public void handleError(int errorCode) {
                    Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                    LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                }

                @Override
                public void handleResponse(JSONObject obj) {
                    if (obj == null) {
                        return;
                    }
                    int ret = obj.optInt("ret", 0);
                    LectureSetNewActivity.this.setFailedMessage(ret, obj.optString("msg", ""));
                    if (ret == 0) {
                        Log.i("LectureSetNewActivity", "\t start to parse jdata");
                        try {
                            // A missing "islogin" key is read as false.
                            boolean isLogin = obj.optBoolean("islogin");
                            MyApplication.getInstance().setIsLogin(isLogin);
                            cLecture = new Course(obj);
                            if (cLecture.items.size() > 0) {
                                cwareList.clear();
                                for (int index = 0; index < cLecture.items.size(); index++) {
                                    cwareList.add(cLecture.items.get(index));
                                }
                            }
                            // Teachers are copied only when tchs is non-null and non-empty.
                            if (cLecture.tchs != null && cLecture.tchs.size() > 0) {
                                tchsList.clear();
                                for (int index = 0; index < cLecture.tchs.size(); index++) {
                                    tchsList.add(cLecture.tchs.get(index));
                                }
                            }
                            Message message = new Message();
                            message.what = GETDETEILOFLECTURE_COURSE_SUCCESS;
                            message.obj = type;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i("LectureSetNewActivity", "\t jdata == null");
                        LectureSetNewActivity.this.getHandle().sendEmptyMessage(10002);
                    }
                }
            });
        }
    }

    private void get_param() {
        String access_token = MyApplication.getInstance().getAccess_token();
        // Requires cLecture to be loaded; its id is sent as is, even when null.
        String courseId = cLecture.id;
        new StudyManager().getSystemParam(courseId, access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null) {
                    return;
                }
                int ret = obj.optInt("ret", 0);
                LectureSetNewActivity.this.setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        // Values are parsed as doubles and truncated toward zero, so "12.9"
                        // becomes 12. A missing or empty value leaves the previous field value in
                        // place. A non-numeric value throws, which is reported as 10001. Fields
                        // parsed before the bad one keep their new values.
                        if (!obj.optString("price", "").equals("") && obj.optString("price", "") != null) {
                            coursePrece = (int) Double.parseDouble(obj.optString("price", ""));
                        }
                        if (!obj.optString("money", "").equals("") && obj.optString("money", "") != null) {
                            renewMoney = (int) Double.parseDouble(obj.optString("money", ""));
                        }
                        if (!obj.optString("days", "").equals("") && obj.optString("days", "") != null) {
                            renewDays = (int) Double.parseDouble(obj.optString("days", ""));
                        }
                        System.out.println("\u7eed\u671f\u70b9\u5e01\u4ef7\u683c\uff1a" + coursePrece
                                + ",\u73b0\u91d1\u4ef7\u683c\uff1a" + renewMoney
                                + ",\u7eed\u8d39\u5929\u6570\uff1a" + renewDays);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    LectureSetNewActivity.this.getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    private void get_review() {
        showProgressBarDialog(R.id.lecture_view_all);
        // Requests page 1 with 5 entries for the course's group_id. Requires cLecture to be
        // non-null.
        new OfflineManager().getGroupMessages(cLecture.group_id, 1, 5, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null) {
                    return;
                }
                int ret = obj.optInt("ret", 0);
                LectureSetNewActivity.this.setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        // "items" is read as a string and reparsed. A missing key yields "" and
                        // throws, which is reported as 10001.
                        JSONArray items = new JSONArray(obj.optString("items"));
                        // An empty page keeps the previous discussions, but
                        // GET_LECTURE_DISCUSS_SUCCESS is still posted.
                        if (items.length() > 0) {
                            disVector.clear();
                            // 最多保留前5条讨论
                            for (int index = 0; index < items.length() && index <= 4; index++) {
                                JSONObject item = items.optJSONObject(index);
                                // Null entries are skipped, so fewer than five discussions may be
                                // kept even when more items exist.
                                if (item != null) {
                                    Discuss discuss = new Discuss(item);
                                    disVector.add(discuss);
                                }
                            }
                        }
                        handler.sendEmptyMessage(GET_LECTURE_DISCUSS_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    LectureSetNewActivity.this.getHandle().sendEmptyMessage(10002);
                }
            }
        });
    }

    private void gettopUserRank() {
        // courseId and access_token are added only when non-null, so the request may go out with
        // either one absent.
        Map<String, String> params = new HashMap<>();
        if (cLecture != null) {
            String cId = cLecture.id;

            if (cId != null) {
                params.put("courseId", cId);
            }
        }

        String access_token = MyApplication.getInstance().getAccess_token();

        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.lecture-service.example/tkphb/topUserRanking.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void success(FsResultStringCommonBean result) {
                if (result != null) {
                    if (result.getCode().equals("100")) {
                        return;
                    }
                }
            }

            @Override
            public void failure(Exception st_exception) {
            }
        });
    }

    /**
     * 请求服务器获取下一个自动播放的课件
     */
    private void getNextAutoPlay() {
        // Requires cLecture to be set and currentPlayPos to be within cLecture.items. Otherwise
        // get() throws before any request is made.
        System.out.println("240402---getNextAutoPlay out=");
        Courseware courseware = cLecture.items.get(currentPlayPos);
        Map<String, String> params = new HashMap<>();
        params.put("courseId", cLecture.id);
        params.put("cwId", courseware.cw_id);
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.lecture-service.example/getNextAutoPlay.json", new AbstractUiCallBack<NextAutoPlayBean>() {
            @Override
            public void success(NextAutoPlayBean result) {
                System.out.println("240402---getNextAutoPlay getIndex=");
                // Loading is completed on every successful reply, before any of the result checks.
                LectureSetNewActivity.this.completeLoading();
                if (result != null) {
                    if (result.getCode() != null) {
                        if (result.getCode().equals("100")) {
                            if (result.getResult() != null) {
                                System.out.println("240402---getNextAutoPlay getIndex=" + result.getResult().getIndex());
                                // An index of -1 skips auto-play. Indices that are too large for
                                // cwareList are dropped, so playCompleteAuto only receives
                                // positions inside that list.
                                if (result.getResult().getIndex() != -1) {
                                    if (result.getResult().getIndex() >= cwareList.size()) {
                                        return;
                                    }
                                    playCompleteAuto(result.getResult().getIndex());

                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void failure(Exception st_exception) {
                System.out.println("240402---getNextAutoPlay Exception=" + st_exception.toString());
            }
        });
    }

    // Calls popDiaglog with true.
    private void guajile() {
        popDiaglog(true);
    }

    // Expects a non-null message whose toString() is a JSON object. The userid1, id and funcsCode
    // fields are overwritten by every message, and a missing funcsCode becomes -1.
    private void handlerWebsocketMessage(Object message) {
        Debug.Log("TAG", "获得的消息=" + message.toString());
        String msgPro = message.toString();
        Debug.Log("TAG", "msg=" + msgPro);
        Monitor monitor = new Monitor();
        try {
            // If parsing throws here, no Monitor is appended and none of the fields change.
            JSONObject obj = new JSONObject(msgPro);
            userid1 = obj.optString("userid1", "");
            String userId2 = obj.optString("userid2", "");
            String msg = obj.optString("msg", "");
            String status = obj.optString("status", "");
            id = obj.optString("id", "");
            funcsCode = obj.optInt("funcsCode", -1);
            // timingFuncsCode holds a separate copy of the code from this message.
            timingFuncsCode = funcsCode;
            int readStatus = obj.optInt("readStatus", -1);
            monitor.setUserid1(userid1);
            monitor.setUserid2(userId2);
            monitor.setMsg(msg);
            monitor.setId(id);
            monitor.setStatus(status);
            monitor.setFuncsCode(funcsCode);
            monitor.setReadStatus(readStatus);
            monitor.setCreateDate(obj.optLong("createDate"));
            // The Monitor is appended before createDifferentDialogByfuncode runs, so the dialog
            // step sees this message already in monitorChatData.
            monitorChatData.add(monitor);
            createDifferentDialogByfuncode();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Requires rl_free_watch to be initialised before this is called.
    private void hideAllFreeWatch() {
        rl_free_watch.setVisibility(View.GONE);

    }

	
	private void initFreeWatchView() {
		rl_free_watch = (RelativeLayout) findViewById(R.id.rl_free_watch);
		img_free_watch = (ImageView) findViewById(R.id.img_free_watch);
		iv_play = (ImageView) findViewById(R.id.iv_play);
		pb_progress = (CircleProgressBarNoNumView) findViewById(R.id.pb_progress);
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		tv_buy_all = (TextView) findViewById(R.id.tv_buy_all);
		ll_free_watch_end = (LinearLayout) findViewById(R.id.ll_free_watch_end);
		rl_free_watch_start = (RelativeLayout) findViewById(R.id.rl_free_watch_start);
		
		// The free-watch overlay takes the player height, truncated to an int, so it covers the
		// player exactly.
		rl_free_watch.getLayoutParams().height = (int) djplayerheight;

		img_free_watch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				isFreeListen = true;
				
				// freeId of -1 means the lecture has no free courseware; any other value is used
				// directly as an index into items, so it must lie within that list.
				if(cLecture!= null && cLecture.items != null && cLecture.freeId != -1 ){
					// Kept final so the login callback below can still play this same courseware
					// once the user has signed in.
					final Courseware courseware = cLecture.items.get(cLecture.freeId);
					if (MyApplication.getInstance().isLogin()) {
						// Set in both branches before the play URL is requested for the free
						// courseware.
						dontRemberDuration = true;
 	    				hideAllFreeWatch();
 						getAliPlayUrlJust(courseware.cw_id, -2, 1);
					} else {
						// Set only when login is required, marking that the login prompt came from
						// the free-watch button.
						isClickFreeWatch = true;
						showLoginDialog(new InterfaceForJump() {

							@Override
							public void viewRefresh() {
								// After login, the broadcast and user refresh come first, then
								// playback starts exactly as in the logged-in branch.
								EventBus.getDefault().post("lecdetail_login");
								user_detail(-1);
								dontRemberDuration = true;
		 	    				hideAllFreeWatch();
		 						getAliPlayUrlJust(courseware.cw_id, -2, 1);
							}

						});
					}
				}
			}
		});

		tv_buy_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().isLogin()) {
					// pay_type 0, 2 and 3 open the diamond purchase screen with price; 1 opens the
					// cash purchase screen with disprice; any other value does nothing.
					if (cLecture.pay_type == 0 || cLecture.pay_type == 2	|| cLecture.pay_type == 3 ){
						Intent intent = new Intent(LectureSetNewActivity.this, CourseDbBuyActivity.class);
						intent.putExtra("buyName", cLecture.name);
						intent.putExtra("buyPrice", cLecture.price);// 云钻价格
						intent.putExtra("course_id", cLecture.id);
						// The hour is passed as a String, not a number.
						intent.putExtra("course_hour", cLecture.hour + "");
						// Both purchase screens report back under RENEW_COURSE_CODE.
						LectureSetNewActivity.this.startActivityForResult(intent, RENEW_COURSE_CODE);
					} else if (cLecture.pay_type == 1) {
						Intent intent = new Intent(LectureSetNewActivity.this, CourseXjBuyActivity.class);
						intent.putExtra("buyName", cLecture.name);
						intent.putExtra("buyPrice", cLecture.disprice);// xj 现金价格
						intent.putExtra("course_id", cLecture.id);
						intent.putExtra("course_hour", cLecture.hour + "");
						LectureSetNewActivity.this.startActivityForResult(intent, RENEW_COURSE_CODE);
					}
				} else {
					showLoginDialog(new InterfaceForJump() {

						@Override
						public void viewRefresh() {
							EventBus.getDefault().post("lecdetail_login");
							get_detail(-1);
							user_detail(type);
							get_param();
							// After login from the buy button, the course detail, user and
							// parameters are reloaded and buytype is set to 1.
							buytype = 1;
						}

					});
				}
			}
		});

	}
	
	private void initMonitorView() {
		monitor_rl = (RelativeLayout)findViewById(R.id.monitor_rl);
		monitor_chat_title = (RelativeLayout) findViewById(R.id.monitor_chat_title);
		monitorContentText = (EditText) findViewById(R.id.monitor_chat_et);
		monitorChatList = (ListView) findViewById(R.id.monitor_chat_lv);
		monitor_chat_clean = (ImageView) findViewById(R.id.monitor_clean);
		monitorView = findViewById(R.id.monitor_up);

		initSetting();
		
	}
	
	
	private void initMonitorBroadCastReceiver() {
		IntentFilter filter = new IntentFilter();
		// Listens only for the shutdown broadcast.
		filter.addAction(Intent.ACTION_SHUTDOWN);
		registerReceiver(myMonitorReceiver, filter);
	}
	
	private void initSetting() {
		monitorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Debug.Log("TAG", getString(R.string.monitor_stop_click));
			}
		});
		// 监控内容界面
		monitor_chat_clean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.hideSoftInput(monitorContentText);
				// Hides the keyboard before hiding the panel, so the input method is not left open
				// over a view that is gone.
				monitor_rl.setVisibility(View.GONE);
			}
		});
		// 监控输入框点击完成
		monitorContentText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Acts only when actionId equals KeyEvent.KEYCODE_BACK; every other action returns
				// false so the editor's default handling still runs.
				if (actionId == KeyEvent.KEYCODE_BACK) {
					InputMethodManager imm = (InputMethodManager) monitorContentText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					String content = monitorContentText.getText().toString();
					// Empty input only shows a toast. Non-empty input is sent, the chat list is
					// refreshed, and the field is cleared.
					if (content == null || "".equals(content)) {
						showToast(getString(R.string.monitor_send_message));
					} else {
						sendWsMessage(content);
						updateMonitorChatView();
						monitorContentText.setText("");
					}

					return true;
				}
				return false;
			}
		});
	
	}
	
	private void initPopWindowForCategory() {
		
		// The popup is built once and reused. Later calls only show it, so the adapter keeps the
		// cwareList it was given at creation.
		if (popupWindowForCategory == null) {
			View contentViewForCategory = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_module_lec_category, null);

			popupWindowForCategory = new DianVideoPopupWindow(contentViewForCategory, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 设置背景图片
			popupWindowForCategory.setBackgroundDrawable(new BitmapDrawable());
			// 点击外面消失
			popupWindowForCategory.setFocusable(true);

			popupWindowForCategory.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

					// Reset on dismiss so the flag reflects only a popup that is currently
					// showing.
					isPopWindowShowForCategory = false;

				}
			});

			ListView categoryListView = (ListView) contentViewForCategory.findViewById(R.id.pop_layout_category_view_listview);
			
			categroyAdapter = new LectureCategoryAdapter(this, getLayoutInflater(), cwareList, isFromStudyView, listenerClickListener);
			categoryListView.setAdapter(categroyAdapter);
			categroyAdapter.notifyDataSetChanged();
			
			LinearLayout popuViewLeftLin = (LinearLayout) contentViewForCategory.findViewById(R.id.popup_view_left_lin);
			popuViewLeftLin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowForCategory.dismiss();
				}
			});

			
			ImageView backIcon = (ImageView) contentViewForCategory.findViewById(R.id.pop_category_layout_back_icon);
			backIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowForCategory.dismiss();
				}
			});

			showWindowForCategory();

		} else {
			showWindowForCategory();
		}
	}
	
	private void initPopWindowForDiscuss() {

		// Built once like the category popup, so editWatcher and the editor listener are attached
		// only a single time.
		if (popupWindowForDiscuss == null) {
			View contentViewForDiscuss = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_module_lec_discuss, null);

			popupWindowForDiscuss = new DianVideoPopupWindow(contentViewForDiscuss, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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

			ImageView backIcon = (ImageView) contentViewForDiscuss.findViewById(R.id.pop_discuss_layout_back_icon);
			popDisInputEditText = (EditText) contentViewForDiscuss.findViewById(R.id.popup_view_discuss_bottom_txt);

			ListView discussListView = (ListView) contentViewForDiscuss.findViewById(R.id.discuss_view_listview);

			popDisAdapter = new DianDetailAdapter(getLayoutInflater(),
					disVector, null);
			popDisAdapter.setUserName(user_name);

			discussListView.setAdapter(popDisAdapter);
			
			popDisInputEditText.addTextChangedListener(editWatcher);

			popDisInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@SuppressLint("NewApi")
				@Override
				public boolean onEditorAction(TextView v, int actionId,
											  KeyEvent event) {
					if (actionId == KeyEvent.KEYCODE_BACK) {
						Log.e("zzz", "onEditorActAppDataion");
						disInputFunctionForPop();

						return true;
					}
					return false;
				}
			});

			backIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowForDiscuss.dismiss();

				}
			});

			LinearLayout popuViewLeftLin = (LinearLayout) contentViewForDiscuss.findViewById(R.id.popup_view_left_lin);
			popuViewLeftLin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowForDiscuss.dismiss();
				}
			});

			showWindowForDisscuss();

		} else {

			showWindowForDisscuss();

		}
		
		// Runs on every open, so a reused popup shows any changes made to disVector since it was
		// last shown.
		if (popDisAdapter != null) {
			popDisAdapter.notifyDataSetChanged();
		}
		
	} // 播放请求头

    /**
     * 实例化底部页面
     *
     * @param position 要打开的页面的index
     */
    private void initSubViews(int position) {

        // A negative position falls back to page 0, so views must hold at least one page.
        if (position < 0)
            position = 0;
        View view = views.get(position);
        // The course list gets a new LectureAdapter on every visit. The PPT and goods pages below
        // are built only once.
        if (position == 0) { // 课程列表
            bomLayout.setVisibility(View.VISIBLE);
            bomDownLayout.setVisibility(View.GONE);
            bomBuyLayout.setVisibility(View.VISIBLE);
            bottomContractRl.setVisibility(View.GONE);

            listView = (ListView) view.findViewById(R.id.lecture_view_listview);
            nolecView = (TextView) view.findViewById(R.id.lecture_view_nolecture_txt);
            adapter = new LectureAdapter(this, cwareList, isFromStudyView, buyClickListener, listenerClickListener);
            if (isFromClassRoom)
                adapter.setisFromClassRoom(isFromClassRoom);
            listView.setAdapter(adapter);

        } else if (isFromStudyView && position == 1) { // 课件

            bomLayout.setVisibility(View.GONE);
            bomBuyLayout.setVisibility(View.GONE);
            bomDownLayout.setVisibility(View.GONE);
            bottomContractRl.setVisibility(View.GONE);

            // 单次课课件
            if (pptlistView == null) {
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

                mscrollView = (PPTLoadMoreScrollView) view.findViewById(R.id.ppt_scroll);
                mscrollView.setScrollBottomListener(LectureSetNewActivity.this);
                mscrollView.init();//清空总页数
                mscrollView.number = 16;//设置每页加载的个数


                //章节课程
                templist = (ListView) view.findViewById(R.id.lecture_view_templet_list);
                templetAdapter = new LectureTempletAdapter(LectureSetNewActivity.this, templetList, TempletbuyClickListener);
                templist.setAdapter(templetAdapter);

                // Runs after templetAdapter is attached to templist.
                lecture_templetlist(false);

                //相关课程
                int totalHeight_related = 0;
                // Measure every related row and set the list height to their total plus the
                // dividers, so the list shows all its rows at once. Example: 3 rows of 100 px and
                // a 2 px divider give 300 + 2 × 2 = 304.
                for (int i = 0, len = pptRelatedAdapter.getCount(); i < len; i++) {
                    View listItem = pptRelatedAdapter.getView(i, null, pptRelatedlistView);
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
                    // height.
                    listItem.measure(0, 0); // 计算子项View的宽高
                    totalHeight_related += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                }

                ViewGroup.LayoutParams params_related = pptRelatedlistView.getLayoutParams();
                params_related.height = totalHeight_related + (pptRelatedlistView.getDividerHeight() * (pptRelatedAdapter.getCount() - 1));
                // listView.getDividerHeight()获取子项间分隔符占用的高度
                // params.height最后得到整个ListView完整显示需要的高度

                pptRelatedlistView.setLayoutParams(params_related);
                //课件
                int totalHeight = 0;
                // Same full-height sizing as above, for the lesson's own PPT list.
                for (int i = 0, len = pptAdapter.getCount(); i < len; i++) {
                    View listItem = pptAdapter.getView(i, null, pptlistView);
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    listItem.measure(0, 0); // 计算子项View的宽高
                    totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                }

                ViewGroup.LayoutParams params = pptlistView.getLayoutParams();
                params.height = totalHeight + (pptlistView.getDividerHeight() * (pptAdapter.getCount() - 1));
                // listView.getDividerHeight()获取子项间分隔符占用的高度
                // params.height最后得到整个ListView完整显示需要的高度
                pptlistView.setLayoutParams(params);

            }
        } else if (isFromStudyView && position == 3) { //相关课程、推荐课程

            bomLayout.setVisibility(View.VISIBLE);
            bomBuyLayout.setVisibility(View.GONE);
            bomDownLayout.setVisibility(View.GONE);
            bottomContractRl.setVisibility(View.VISIBLE);

            // relativeContract doubles as a built-once flag for the goods page.
            if (relativeContract == null) {

                relativeContract = view.findViewById(R.id.relative_contract);
                recommendContract = view.findViewById(R.id.recommend_contract);
                contractList = view.findViewById(R.id.lecture_view_templet_list);
                lecgoods_smartrefresh = view.findViewById(R.id.lecgoods_refresh);
                lin1 = view.findViewById(R.id.lin_below1);
                lin2 = view.findViewById(R.id.lin_below2);

                contractBaseAdpter = new LectureGoodsAdapter(this, goodsList);
                ((LectureGoodsAdapter) contractBaseAdpter).setOnPriceClickListener(priceClick);
                contractList.setAdapter(contractBaseAdpter);

                contractList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position indexes goodsList directly, which is the same list
                        // the adapter was given.
                        long passId = goodsList.get(position).getGoodsId();
                        //跳转契约详情
                        Intent intent = new Intent(LectureSetNewActivity.this, ContractDtailActivity.class);
                        intent.putExtra("goodsid", passId);
                        Log.i("testDetail", "OUTSIDE:" + passId);
                        startActivity(intent);
                    }
                });

                relativeContract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tab click restarts paging at 1 and requests the other type number.
                        // teg 1 requests type 2 and teg 2 requests type 1. onLoadMore relies on
                        // this same mapping.
                        lecgoods_smartrefresh.setEnableLoadMore(true);
                        goodsPageNo = 1;
                        teg = 1;
                        recommendContract.setTextColor(0xff000000);//黑色
                        relativeContract.setTextColor(0xfff55b08);//红色
                        lin1.setVisibility(View.VISIBLE);
                        lin2.setVisibility(View.INVISIBLE);
                        // The selected tab is made unclickable so tapping it again does not reload
                        // page 1. The other tab is re-enabled.
                        relativeContract.setClickable(false);
                        recommendContract.setClickable(true);
                        getGoodsListData(2);
                        contractList.setSelection(0);
                    }
                });
                recommendContract.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        lecgoods_smartrefresh.setEnableLoadMore(true);
                        goodsPageNo = 1;
                        teg = 2;
                        relativeContract.setTextColor(0xff000000);//黑
                        recommendContract.setTextColor(0xfff55b08);//红
                        lin2.setVisibility(View.VISIBLE);
                        lin1.setVisibility(View.INVISIBLE);
                        relativeContract.setClickable(true);
                        recommendContract.setClickable(false);

                        getGoodsListData(1);
                        contractList.setSelection(0);
                    }
                });

                // Selects the recommended tab by default and loads its first page. This runs
                // before the footer and the load-more listener are attached.
                recommendContract.performClick();

                lecgoods_smartrefresh.setRefreshFooter(new ClassicsFooter(LectureSetNewActivity.this));

                lecgoods_smartrefresh.setEnableRefresh(false);//取消上拉刷新

                lecgoods_smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {

                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        System.out.println("1021 lecgoods_smartrefresh 上拉加载 type=" + (teg == 1 ? 2 : 1));
                        // The page number is raised before the request, so the first load-more
                        // asks for page 2.
                        goodsPageNo++;
                        // teg is mapped back to the request type here, matching the tab handlers.
                        getGoodsListData(teg == 1 ? 2 : 1);
                    }
                });

            }
        } else {
            bomLayout.setVisibility(View.VISIBLE);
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
            lecture_tchs_rv = (RecyclerView) view.findViewById(R.id.lecture_tchs_rv); // 讲课老师
            wv_content = (WebView) view.findViewById(R.id.wv_content);//讲课介绍
            info_rela = (RelativeLayout) view.findViewById(R.id.info_rela); // 讲课老师和讲课介绍区域
            intro_wv_lin = (LinearLayout) view.findViewById(R.id.intro_wv_lin);
            lecinfo_rt_tv = (TextView) view.findViewById(R.id.lecinfo_rt_tv);//更多资料和试题
        }

    }


    // Asks the server whether the exam is passed and whether review is allowed, then sets the test
    // icon and its visibility.
    private void isHaveClass() {
        Map<String, String> params = new HashMap<>();

        // When opened from outside by id, the course id comes from the LECTUREID extra. Otherwise
        // cLecture must already be set.
        if (isFromId) //外部打开的此界面
            classId = getIntent().getStringExtra("LECTUREID");
        else
            classId = cLecture.id;

        accessToken = MyApplication.getInstance().getAccess_token();
        params.put("courseId", classId);
        params.put("access_token", accessToken);
        OkhttpUtils.getInstance().asy(params, "https://app.lecture-platform.example/homework1/checkPassedStatus.json", new AbstractUiCallBack<IsHaveBean>() {
            @Override
            public void failure(Exception e) {
                completeLoading();
            }

            public void success(IsHaveBean json) {
                // Only code "100" updates the test icons. Any other code shows the server message
                // and leaves the icons unchanged.
                if (json.getCode().equals("100")) {

                    isHasPassed = json.getResult().isHasPassed();//考试是否通过
                    canReview = json.getResult().isCanReview();//是否能复习
                    // 根据是否能复习切换图标
                    if (canReview) {
                        testImageView.setImageResource(R.drawable.fu_test);
                    } else {
                        testImageView.setImageResource(R.drawable.my_test);
                    }
                    // 通过且在课堂界面才显示图片
                    if (json.getResult().isHasPassed() && isFromStudyView) {
                        //判断是否加上小图标
                        testImageView.setVisibility(View.VISIBLE);
                        addImageView.setVisibility(View.GONE);
                    } else {
                        testImageView.setVisibility(View.GONE);
                        addImageView.setVisibility(View.GONE);
                    }
                } else {
                    String message = json.getMessage();
                    ToastUtil.showToast(LectureSetNewActivity.this, message);
                }
            }
        });
    }

    private void judgeFiletype() {
        // The first match wins, so ".docx" maps to ".doc" and ".xlsx" to ".xls". Anything else,
        // ".pptx" included, falls back to ".ppt".
        if (atta_path.contains(".doc"))
            download_filetypeString = ".doc";
        else if (atta_path.contains(".xls"))
            download_filetypeString = ".xls";
        else if (atta_path.contains(".pdf"))
            download_filetypeString = ".pdf";
        else
            download_filetypeString = ".ppt";

    }


    // Buyers with a group id open the course group. Buyers without one get a toast, and non-buyers
    // are offered a purchase.
    private void jumpToCourseQunFunction() {
        // is_bought is compared as the string "true".
        if (cLecture.is_bought.equals("true")) { //已经购买此课程
            if (AndroidUtil.isEmpty(cLecture.group_id))
                showToast(R.string.lecture_qun_id_failed);
            else {
                Intent intent = new Intent(LectureSetNewActivity.this,
                        DianDetailActivity.class);
                intent.putExtra("DID", cLecture.group_id);
                intent.putExtra("DNAME", cLecture.name);
                intent.putExtra("DSTATE", 2);
                startActivity(intent);
            }
        } else {
            showConfDialogRed(null, getResources().getString(
                    R.string.lecture_buy_qun_failed),
                    getResources().getString(R.string.lecture_buy_qun_buy),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm dialog is closed before the payment choice dialog opens.
                            cancelConfDialogRed();
                            new LectureSetKequnClickDialog(
                                    LectureSetNewActivity.this, cLecture.pay_type,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Both payment choices reuse the buy buttons' own
                                            // click handlers through performClick.
                                            buyTypeCashBtn.performClick();// 现金
                                        }
                                    }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buyTypeDianbiBtn.performClick();// 点币
                                }
                            }, cLecture.name, cLecture.price, cLecture.disprice);
                        }
                    }, getResources().getString(R.string.btn_cancel),
                    null);
        }
    }

    // Opens the exam for the courseware held in itemsCousewareId and itemsCousewareName.
    private void jumpToExam() {
        cancelProgressBarDialog();
        Intent intent = new Intent(LectureSetNewActivity.this,
                ExamActivity.class);
        intent.putExtra("CWID", itemsCousewareId);
        intent.putExtra("CWNAME", itemsCousewareName);
        startActivity(intent);
    }

    // Plays mPath from the truncated fromTime, using jixuBeginTime and jixuEndTime for resume and
    // seek state. Nothing happens when mPath is null.
    private void listenerCourseFunction(double fromTime,String jixuBeginTime,String jixuEndTime) {

        cancelProgressBarDialog();

        Log.i("LectureSetNewActivity","listenerCourseFunction  fromTime = "+fromTime);

        if (null != mPath) {

            // fromTime is truncated, so 12.9 becomes 12.
            sendTime_mp4 = (int) fromTime;

            // Cut everything from the first "&start=" onward before playing, so a start offset
            // left from an earlier call is dropped. Example: "a.mp4?k=1&start=30" becomes
            // "a.mp4?k=1".
            int index = mPath.indexOf("&start=");
            if (index != -1)
                mPath = mPath.substring(0, index); // 把&start=后边的字符串去除
            try {
                if (cLecture.isFree && cLecture.freeId == cware_tag) {
                    Integer.parseInt(cLecture.items.get(cware_tag).try_begin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("播放路径 ： " + mPath);

        /*
         * 设置请求头
         */
            headers.put("cookie", "rapidsession=" + MyApplication.getInstance().getAccess_token());
            headers.put("Referer", "https://www.lecture-platform.example");

            // The resume range is applied once. The flag clears only when both times are given, so
            // a call with a null time keeps it for the next call.
            if (isJixuListen) {
                if (jixuBeginTime != null && jixuEndTime != null) {
                    mVideoView.setResumeProgress(jixuBeginTime,jixuEndTime);
                    isJixuListen = false;
                }
            }

            // The player is reset and configured before playWithHeaders starts loading the path.
            mVideoView.resetPreview();

            mVideoView.updateSeekState(jixuBeginTime,jixuEndTime);

            mVideoView.setAspectRatioByName("16:9"); // 默认16:9

            mVideoView.settryListenisPrepare(true);

            mVideoView.setPlayingType(1);

            mVideoView.playWithHeaders(mPath, headers);

            // The start callback is registered only when dontRemberDuration is set, after playback
            // has been requested.
            if (dontRemberDuration) {
                mVideoView
                        .setOnStartPlayCallBack(new DianJingPlayer.StartPlayListener() {
                            @Override
                            public void onStart() {
                                // The trial is read from the free item, and cware_tag is moved to
                                // that item.
                                Courseware cware_course = cLecture.items.get(cLecture.freeId);
                                cware_tag = cLecture.freeId;

                                System.out.println("try_begin:" + cware_course.try_begin + "  try_end:" + cware_course.try_end);

                                // BigDecimal subtracts the two trial bounds exactly. Example:
                                // try_begin "30" and try_end "330" give "300", so mDownTime is
                                // 300. A fractional result such as "60.0" makes parseInt throw.
                                BigDecimal bigDecimal_begin = new BigDecimal(cware_course.try_begin);
                                BigDecimal bigDecimal_end = new BigDecimal(cware_course.try_end);

                                System.out.println("bigDecimal_begin:  " + bigDecimal_begin + "bigDecimal_end :" + bigDecimal_end);

                                //直接2位相减
                                String downTime = bigDecimal_end.subtract(bigDecimal_begin).toString();

                                System.out.println("downTime: " + downTime);
                                mDownTime = Integer.parseInt(downTime);
                                System.out.println("mDownTime:" + mDownTime);

                                // The ring's maximum is fixed at 1000, whatever the trial length
                                // is.
                                pb_progress.setMax(1000); // 进度条的最大值
                                System.out.println("progress的max：" + pb_progress.getMax());

                            }
                        });
            }

        }

    }

    private void lkxkBtnClick() {

        // A logged-in user goes to the buy page, whose result comes back under RENEW_COURSE_CODE.
        // Otherwise a login dialog is shown and its callback reloads the page data.
        if (MyApplication.getInstance().isLogin()) {
            // Playback is paused before leaving for the buy page.
            setPauseJumping();
            Intent buyIntent;
            buyIntent = new Intent(LectureSetNewActivity.this,
                    CourseDbBuyActivity.class);
            buyIntent.putExtra("buyName", cLecture.name);
            buyIntent.putExtra("buyPrice", cLecture.price);
            buyIntent.putExtra("course_id", cLecture.id);
            // course_hour is passed as a String, not a number.
            buyIntent.putExtra("course_hour", "" + cLecture.hour);
            startActivityForResult(buyIntent, RENEW_COURSE_CODE);
        } else {
            showLoginDialog(new InterfaceForJump() {

                @Override
                public void viewRefresh() {
                    de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
                    get_detail(-1);
                    user_detail(type);
                    get_param();
                    // buytype is set only after the reload calls have been started.
                    buytype = 1;
                }
            });
        }
    }//是否继续上次状态

    // Shows a progress dialog, then logs out with the current access token and isThird passed to
    // AuthManager.
    private void logout(boolean isThird) {
        showProgressDialog(getResources().getString(R.string.logout_waitting));
        String access_token = MyApplication.getInstance().getAccess_token();
        AuthManager authManager = new AuthManager();
        ResponseCallback reponseCallback = new ResponseCallback() {

            @Override
            public void handleError(int error) {
                Log.e("LectureSetNewActivity", "\t Error code: " + error);
            }

            @Override
            public void handleResponse(JSONObject ret) {
                // A response without "ret" defaults to 0 and counts as success.
                int status = ret.optInt("ret", 0);
                if (status == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        // Logout completion is handled on the handler. Non-zero ret and transport
                        // errors are only logged, and the progress dialog shown above is not
                        // dismissed here.
                        handler.sendEmptyMessage(LOGOUT_SUCCESS);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata != 0");
                }
            }
        };
        authManager.logout(access_token, reponseCallback, isThird);
    }

    // 弹出登录判断
    private void logoutDialog() {
        InterfaceForJump jump = new InterfaceForJump() {
            @Override
            public void viewRefresh() {
                Intent intent = new Intent(LectureSetNewActivity.this, LectureSetNewActivity.class);
                intent.putExtra("ISFROMSTUDYVIEW", false);
                intent.putExtra("COURSE", cLecture);
                finish();
            }
        };
        showLoginDialog(jump);
    }

    // 暂停播放
    private void monitorPausePlayer() {
        mVideoView.pauseVideo();
    }

    // 停止播放并重新请求讲座详情
    private void monitorStopPlayer() {
        // The player is reset, disabled and locked before the refetch, so its controls cannot be
        // used while the details reload.
        mVideoView.resetPlayback();
        mVideoView.setEnabled(false);
        System.out.println("3===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
        mVideoView.setControlsLocked(true);

        // Posted so that the dialog cancel and get_detail(-1) run on the handler thread after the
        // current work.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                get_detail(-1);

            }
        });
    }

    // PPT附件购买后：显示加载状态并下载附件
    private void onActResultIsfromPPTpay() {

        cancelSureBtnDialog();
        if (pptclickRelativeLayout != null) {
            pptclickRelativeLayout.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
            pptclickRelativeLayout.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
            pptclickRelativeLayout.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);
        }
        if (pptRelatedclickRelativeLayout != null) {
            pptRelatedclickRelativeLayout.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
            pptRelatedclickRelativeLayout.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
            pptRelatedclickRelativeLayout.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);
        }
        // 后台下载附件，结果交给handler处理
        (new Thread() {
            public void run() {
                // The file lands at external storage + "/lecturehub/download/" + name + type, e.g.
                // atta_name "a" and type ".ppt" give ".../a.ppt".
                int result = downfile("https://admin.lecturehub.example" + atta_path,
                        Environment.getExternalStorageDirectory()
                        + "/lecturehub/download/", atta_name + download_filetypeString);
                Message message = new Message();
                // The handler receives downfile's result as what and the row layout to update as
                // obj.
                message.what = result;
                // When both PPT rows exist, only the related one travels with the message, though
                // both were switched to loading above.
                if (pptRelatedclickRelativeLayout != null) {
                    message.obj = pptRelatedclickRelativeLayout;
                } else {
                    message.obj = pptclickRelativeLayout;
                }

                handler.sendMessage(message);
            }
        }).start();
    }

    // 模板附件购买后：显示加载状态并下载附件
    private void onActResultIsfromTempletpay() {

        cancelSureBtnDialog();
        if (templetRelativeLayout != null) {
            templetRelativeLayout.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
            templetRelativeLayout.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
            templetRelativeLayout.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);
        }
        // 后台下载附件，结果交给handler处理
        (new Thread() {
            public void run() {
                int result = downfile("https://admin.lecturehub.example" + atta_path,
                        Environment.getExternalStorageDirectory()
                        + "/lecturehub/download/", atta_name + download_filetypeString);
                Message message = new Message();
                message.what = result;
                message.obj = templetRelativeLayout;// 标识的图标状态
                handler.sendMessage(message);
            }
        }).start();
    }

    // 填充讲座详情：封面地址、学习/点赞/评论数和价格
    private void onCreateForDetailOfLecture() {
        Log.i("LectureSetNewActivity", "onCreateForDetailOfLecture");
        // Lectures opened by id skip this fill; cLecture is dereferenced without a null check
        // below.
        if (isFromId)
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {

                // Major courses append img right after the host with no slash, while the others
                // add "/". If the whole URL lacks "upload", it is rebuilt with "/upload/". So
                // small_img_s "x.jpg" gives ".../x.jpg" first, then ".../upload/x.jpg".
                videoView_url = (cLecture.is_majorcourse) ? "https://www.lecturehub.example"
                        + cLecture.img.toString()
                        : "https://www.lecturehub.example/" + cLecture.small_img_s.toString();
                if (videoView_url.indexOf("upload") == -1)
                    videoView_url = (cLecture.is_majorcourse) ? "https://www.lecturehub.example/upload/"
                            + cLecture.img.toString()
                            : "https://www.lecturehub.example/upload/" + cLecture.small_img_s.toString();

                // A null count leaves the view's current text. Only an empty string shows "0".
                if (cLecture.studyNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.studyNumStr)) {
                        learnTextView.setText(cLecture.studyNumStr);
                    } else {
                        learnTextView.setText("0");
                    }
                }

                if (cLecture.likeNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.likeNumStr)) {
                        likeTextView.setText(cLecture.likeNumStr);
                    } else {
                        likeTextView.setText("0");
                    }
                }

                if (cLecture.commentNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.commentNumStr)) {
                        talkTextView.setText(cLecture.commentNumStr);
                    } else {
                        talkTextView.setText("0");
                    }
                }

                // intValue() drops any fractional part of the price.
                buyTypeDianbiBtn.setText(cLecture.price.intValue() + "点币");

                buyTypeCashBtn.setText("优惠价" + AndroidUtil.getStrPrice(cLecture.disprice.toString()) + "元");

            }
        });

    }

    /**
     * 绑定sina
     */
    private void onDataReadyForBindSina(final String desc, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                shareSinaWeiBo(desc, code);
            }
        });
    }

    /**
     * 绑定wechat
     */
    private void onDataReadyForBindWechat(final String desc) {
        Log.i("LectureSetNewActivity", "onDataReadyForBindWechat()  content = " + desc);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBarDialog(R.id.lecture_view_all);
                // The API object is created once and reused by both WeChat share paths.
                wxApi = (wxApi == null) ? WXAPIFactory.createWXAPI(LectureSetNewActivity.this,
                        "YOUR_WECHAT_APP_ID") : wxApi;
                if (wxApi.isWXAppInstalled()) {
                    // Registration is repeated before every send.
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = desc;

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = getResources().getString(R.string.lecture_talk_t);

                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    msg.setThumbImage(thumb);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "wechat_discuss_share_bind";
                    req.message = msg;
                    // setInterface is static on WXEntryActivity, so each share replaces the
                    // previous callback. Only the latest request's result reaches its
                    // review_submit.
                    WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {

                        @Override
                        public void showRefresh(boolean isSuccess, String transaction, String code) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    cancelProgressBarDialog();
                                    if (isSuccess) {
                                        // The review text is read when the share result arrives,
                                        // not when the share started.
                                        review_submit(popDisInputEditText.getText().toString());

                                    } else {
                                        showToast(R.string.lecture_lec_talk_share_wx_failed);
                                    }
                                }
                            });
                        }
                    });
                    wxApi.sendReq(req);
                } else {
                    cancelProgressBarDialog();
                    showRegToast("您未安装微信，请先下载安装！");
                }
            }
        });
    }

    /**
     * 绑定wechatquan
     */
    private void onDataReadyForBindWechatQuan(String desc) {
        // Unlike the WeChat friend path, this runs directly on the calling thread without posting
        // to the handler.
        showProgressBarDialog(R.id.lecture_view_all);
        wxApi = (wxApi == null) ? WXAPIFactory.createWXAPI(LectureSetNewActivity.this, "YOUR_WECHAT_APP_ID")
                : wxApi;

        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            // 微信版本需支持朋友圈分享
            if (wxSdkVersion >= 553779201) {
                // No thumbnail is attached here, unlike the WeChat friend share.
                WXTextObject textObj = new WXTextObject();
                textObj.text = desc;

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = getResources().getString(R.string.lecture_talk_t);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "wechat_discuss_share_bind";
                req.message = msg;
                req.scene = 1;// 朋友圈
                WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {

                    @Override
                    public void showRefresh(boolean isSuccess, String transaction, String code) {

                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                                if (isSuccess) {
                                    review_submit(popDisInputEditText.getText().toString());
                                } else {
                                    showToast(R.string.lecture_lec_talk_share_wx_failed);
                                }
                            }
                        });
                    }
                });
                wxApi.sendReq(req);
            } else {
                cancelProgressBarDialog();
                showRegToast("您的微信版本过低，不支持朋友圈分享功能，请升级！");
            }
        } else {
            cancelProgressBarDialog();
            showRegToast("您未安装微信，请先下载安装！");
        }
    }

    /**
     * 购买成功后刷新界面并弹出购买成功对话框
     */
    private void onDataReadyForBuy() {

        handler.post(new Runnable() {
            @Override
            public void run() {

                cancelProgressBarDialog();

                // The course is marked bought before the adapter refresh, so rows redraw in the
                // bought state.
                cLecture.setListAllBought();

                if (adapter != null) {
                    adapter.setIsFromStudy(isFromStudyView);
                    adapter.notifyDataSetChanged();
                }

                buylayout.setVisibility(View.GONE);

                buyLectureSuccessClickListener buyLectureClickListener = new buyLectureSuccessClickListener(1, 0);
                buyLectureSuccessClickListener shareLectureClickListner = new buyLectureSuccessClickListener(0, 0);
                LectureBuySuccessDialog dialog = new LectureBuySuccessDialog(LectureSetNewActivity.this,
                        buyLectureClickListener, shareLectureClickListner);
                dialog.showDialog();
                rl_progress.setVisibility(View.GONE);
                // Runs after the success dialog has been shown and the progress view hidden.
                mVideoView.setIsNotFree(false);
            }
        });
    }

    /**
     * 点击讲座开始播放
     */
    private void onDataReadyForClickLectureOfPlay(final String lecture, final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                cancelProgressBarDialog();
                // -2：播放免费试听片段
                if (((Integer) obj) == -2) {
                    Courseware cwZero = cLecture.items.get(cLecture.freeId);
                    cware_tag = cLecture.freeId;
                    BigDecimal bigDecimal_begin = new BigDecimal(cwZero.try_begin);
                    BigDecimal bigDecimal_end = new BigDecimal(cwZero.try_end);
                    // The 2 is the rounding mode ROUND_CEILING, not a scale, so the result keeps
                    // try_end's scale and rounds up. For try_begin "0" and try_end "90", 90/60 =
                    // 1.5 becomes "2".
                    String duration = bigDecimal_end.subtract(bigDecimal_begin).divide(new BigDecimal("60"), 2)
                            .toString();
                    System.out.println("cware_tag:" + cware_tag + ",bigDecimal_begin:" + bigDecimal_begin
                            + ",bigDecimal_end:" + bigDecimal_end + ",duration:" + duration);
                    // try_begin and try_end must be whole-number strings. BigDecimal above accepts
                    // "10.5", but parseLong here throws on it.
                    mVideoView.setTryRange(Long.parseLong(cwZero.try_begin), Long.parseLong(cwZero.try_end));
                    showFreeProgress();
                    listenerCourseFunction(0.0, null, duration);
                    isReListen = false;
                    return;
                }
                try {
                    cware_tag = Integer.parseInt(obj.toString());
                } catch (Exception e) {
                    cware_tag = -1;
                    e.printStackTrace();
                }

                try {
                    if (cware_tag != -1) {
                        double passed = Double.parseDouble(cLecture.items.get(cware_tag).cw_passed);
                        double duration = Double.parseDouble(cLecture.items.get(cware_tag).cw_duration);
                        if (passed >= duration) {
                            //不合格-》重试[重置从头开始]
                            String failMsg1 = failMsg.substring(1, failMsg.length() - 1);
                            SpannableStringBuilder failMsg2 = new SpannableStringBuilder(failMsg1);
                            showSureBtnDialog(getResources().getString(R.string.dialog_notice), failMsg2,
                                    getResources().getString(R.string.lecture_play), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Retry restarts from 0.0 and marks the play as a
                                            // re-listen.
                                            isReListen = true;
                                            cancelSureBtnDialog();
                                            popTag = -1;
                                            cancelExamDialog();
                                            getAliPlayUrl(lecture, (Integer) obj, 1, 0.0, cLecture.items.get(cware_tag).cw_passed,
                                                    cLecture.items.get(cware_tag).cw_duration);
                                        }
                                    });
                            return;
                        }

                        String content[] = {failMsg, getResources().getString(R.string.lecture_continue),
                                getResources().getString(R.string.lecture_head)};
                        View.OnClickListener click[] = {new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelExamDialog();
                                if (cware_tag != -1) {
                                    popTag = -1;
                                    Courseware cware = cLecture.items.get(cware_tag);
                                    isJixuListen = true;
                                    isReListen = false;
                                    // Resumes at cw_passed times 60, so a cw_passed of "2.5"
                                    // starts at 150.0. isJixuListen is set only here and is not
                                    // cleared in this class's shown paths.
                                    getAliPlayUrl(lecture, (Integer) obj, 1, Double.parseDouble(cware.cw_passed) * 60, cware.cw_passed, cware.cw_duration);
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popTag = -1;
                                cancelExamDialog();
                                // Restart also plays from 0.0 but clears the re-listen flag.
                                isReListen = false;
                                getAliPlayUrl(lecture, (Integer) obj, 1, 0.0, cLecture.items.get(cware_tag).cw_passed, cLecture.items.get(cware_tag).cw_duration);
                            }
                        }};
                        showExamDialog(getResources().getString(R.string.lecture_whetherplay), content, null,
                                click, true, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    private void onDataReadyForDetailOfLecture(final int fromTag) {
        Log.i("LectureSetNewActivity", "onDataReadyForDetailOfLecture");
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBarDialog(R.id.lecture_view_all);

                String imgUrl;
                if (cLecture.is_majorcourse) {
                    imgUrl = "https://www.lecture-host.example" + cLecture.img.toString();
                } else {
                    imgUrl = "https://www.lecture-host.example/" + cLecture.small_img_s.toString();
                }

                if (imgUrl != null && imgUrl.length() > 0) {
                    // 地址中没有upload时补上upload目录
                    if (imgUrl.indexOf("upload") == -1) {
                        if (cLecture.is_majorcourse) {
                            imgUrl = "https://www.lecture-host.example/" + "upload/" + cLecture.img.toString();
                        } else {
                            imgUrl = "https://www.lecture-host.example/" + "upload/" + cLecture.small_img_s.toString();
                        }
                    }
                    imgUrl = ApiClient.toServer(imgUrl);
                    mVideoView.setCoverImage(imgUrl, R.drawable.img_preview);
                } else {
                    mVideoView.setCoverImage(imgUrl, R.drawable.img_preview);
                }

                screenUrl = imgUrl;
                System.out.println("初次赋值screenUrl : " + screenUrl);
                if (bitmap == null) {
                    bitmap = returnBitMap(screenUrl);
                }

                mVideoView.setTitle(cLecture.name);
                name = cLecture.name;

                // 根据是否支持倍速来显示和隐藏倍速按钮
                if (cLecture.haveMultiple == 1) {
                    mVideoView.setSpeedShow(true);
                } else if (cLecture.haveMultiple == 0) {
                    mVideoView.setSpeedShow(false);
                }

                onDataReadyForGetOnlineUsers(String.valueOf(cLecture.onlineUsers));
                getImg();

                String isFirmCourse = cLecture.isFirmCourse;
                if ("1".equals(isFirmCourse)) {
                    mVideoView.setFormThird(true);
                } else {
                    mVideoView.setFormThird(false);
                }
                // 已经购买过此课程
                String lectureBought = cLecture.is_bought;
                if ("true".equals(lectureBought)) {
                    mVideoView.setFormThird(false);
                }

                // 更新学习、点赞、评论数
                if (cLecture.studyNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.studyNumStr)) {
                        learnTextView.setText(cLecture.studyNumStr);
                    } else {
                        learnTextView.setText("0");
                    }
                }

                if (cLecture.likeNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.likeNumStr)) {
                        likeTextView.setText(cLecture.likeNumStr);
                    } else {
                        likeTextView.setText("0");
                    }
                }

                if (cLecture.commentNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.commentNumStr)) {
                        talkTextView.setText(cLecture.commentNumStr);
                    } else {
                        talkTextView.setText("0");
                    }
                }

                // 这里做了课程里面 一键购课相关数据设置
                buyTypeDianbiBtn.setText(cLecture.price.intValue() + "--点币");
                buyTypeCashBtn.setText("--优惠价" + AndroidUtil.getStrPrice(cLecture.disprice.toString()) + "元");

                cz_lkxk_db.setText("" + cLecture.price.intValue());
                yhj_lkxk_yhjtv.setText("优惠价" + AndroidUtil.getStrPrice(cLecture.disprice.toString()) + "元");
                yhj_lkxk_db.setText("" + cLecture.price.intValue());
                yhj_money.setText(AndroidUtil.getStrPrice(cLecture.disprice.toString()));

                if (MyApplication.getInstance().isLogin()) {
                    likeImageView.setImageResource(cLecture.isLike == 0 ? R.drawable.course_view_like_normal : R.drawable.course_view_like_select);
                }

                if (((fromTag == 7 && MyApplication.getInstance().isLogin()) || (MyApplication.getInstance().isLogin() && !isFromStudyView
                        && cLecture != null && cLecture.is_bought != null && cLecture.is_bought.equals("true")))
                        && null != lecViewPager) {
                    lecViewPager.removeAllViews();
                }

                if (lecViewPager.getChildCount() == 0) {
                    setReFreshViewOfStudyView();
                    setViewPager();
                }
                if (!isFromStudyView) {
                    // 首次进入页面
                    if (isFirstLoadView) {
                        isFirstLoadView = false;
                    }

                    if (MyApplication.getInstance().isLogin()) {
                        if (null != cLecture) {
                            if (cLecture.is_bought != null && !cLecture.is_bought.equals("true")) {

                                buylayout.setVisibility(View.VISIBLE);

                                // 点币 = 0; 现金 = 1;
                                if (cLecture.pay_type == 0) {
                                    buyTypeCashBtn.setVisibility(View.GONE);
                                    cz_lkxk_rela.setVisibility(View.VISIBLE);
                                    yhj_lkxk_rela.setVisibility(View.GONE);
                                    yhj_rela.setVisibility(View.GONE);
                                } else if (cLecture.pay_type == 1) {
                                    buyTypeDianbiBtn.setVisibility(View.GONE);
                                    buyVipImageView.setVisibility(View.GONE);
                                    cz_lkxk_rela.setVisibility(View.GONE);
                                    yhj_lkxk_rela.setVisibility(View.GONE);
                                    yhj_rela.setVisibility(View.VISIBLE);
                                } else if (cLecture.pay_type == 2) {
                                    buyVipImageView.setVisibility(View.GONE);
                                    cz_lkxk_rela.setVisibility(View.GONE);
                                    yhj_lkxk_rela.setVisibility(View.VISIBLE);
                                    yhj_rela.setVisibility(View.GONE);
                                }

                                // 是否是从登录之后再进入的页面
                                if (MyApplication.getInstance().getCommonLoginSuc()) {
                                    // 自动播放
                                    if (isClickFreeWatch && cLecture.items != null && cLecture.freeId != -1) {
                                        // 按照试听的课件，进行鉴权获取地址播放
                                        Courseware cw = cLecture.items.get(cLecture.freeId);
                                        de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
                                        user_detail(-1);
                                        dontRemberDuration = true;// 不记忆时长，直接播放
                                        hideAllFreeWatch();
                                        getAliPlayUrlJust(cw.cw_id, -2, 1);
                                    }
                                    MyApplication.getInstance().setCommonLoginSuc(false); // 重置成false
                                }
                            } else {
                                buylayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // 没登陆的情况下判断价格类型
                        buylayout.setVisibility(View.VISIBLE);
                        // 点币 = 0; 现金 = 1;
                        if (cLecture.pay_type == 0) {
                            buyTypeCashBtn.setVisibility(View.GONE);
                            cz_lkxk_rela.setVisibility(View.VISIBLE);
                            yhj_lkxk_rela.setVisibility(View.GONE);
                            yhj_rela.setVisibility(View.GONE);
                        } else if (cLecture.pay_type == 1) {
                            buyTypeDianbiBtn.setVisibility(View.GONE);
                            buyVipImageView.setVisibility(View.GONE);
                            cz_lkxk_rela.setVisibility(View.GONE);
                            yhj_lkxk_rela.setVisibility(View.GONE);
                            yhj_rela.setVisibility(View.VISIBLE);
                        } else if (cLecture.pay_type == 2) {
                            buyVipImageView.setVisibility(View.GONE);
                            cz_lkxk_rela.setVisibility(View.GONE);
                            yhj_lkxk_rela.setVisibility(View.VISIBLE);
                            yhj_rela.setVisibility(View.GONE);
                        }
                    }
                    isClickFreeWatch = false;
                    // 根据是否购买课程了显示或隐藏我的课程
                    if (cLecture != null && cLecture.is_bought != null) {
                        addImageView.setVisibility(cLecture.is_bought.equals("true")?View.GONE:View.VISIBLE);
                    }
                    if (cLecture != null && cLecture.is_chosen != null) {
                        addImageView.setImageResource(cLecture.is_chosen.equals("true") ? R.drawable.lecdetail_collected : R.drawable.lecdetail_collect);
                    }
                    // 如果是从学习历程进入，则不显示我的课程
                    if (isFromStudyView && isHasPassed) {
                        addImageView.setVisibility(View.GONE);
                        testImageView.setVisibility(View.VISIBLE);
                    }

                    // 刷新页面
                    if (adapter != null && viewTag == 0) {
                        nolecView.setVisibility(cLecture.items.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.setIsFromStudy(isFromStudyView);
                        adapter.notifyDataSetChanged();
                    } else if (viewTag == 1 || viewTag == 2) {
                        String imgUrl1 = "";
                        if (cLecture.img.indexOf("upload") != -1) {
                            imgUrl1 = "https://www.lecture-host.example/" + cLecture.img.toString();
                        } else {
                            imgUrl1 = "https://www.lecture-host.example/upload/" + cLecture.img.toString();
                        }

                        infoLinearLayout.setVisibility(viewTag == 2 ? View.VISIBLE : View.GONE);

                        System.out.println("师资中头像：" + imgUrl1);
                        System.out.println("intro：" + cLecture.intro);

                        nameTextView.setText(cLecture.teacher_name);
                        jobTextView.setText(cLecture.teacher_desc_final);

                        if (contentView != null && wv_content != null) {
                            if (viewTag == 1) {
                                lecture_tchs_rv.setVisibility(View.GONE);
                                contentView.setVisibility(View.GONE);
                                wv_content.setVisibility(View.VISIBLE);
                                if(MyApplication.getInstance().getGroupChoose() == 0
                                        || MyApplication.getInstance().getGroupChoose() == 12
                                        || MyApplication.getInstance().getGroupChoose() == 14){
                                    info_rela.setVisibility(View.VISIBLE);
                                }
                                intro_wv_lin.setVisibility(View.VISIBLE);
                                if(cLecture.transcribeTime!=null){
                                    if(!cLecture.transcribeTime.equals("")){
                                        lecinfo_rt_tv.setText(cLecture.transcribeTime + "录制");
                                    }else{
                                        lecinfo_rt_tv.setText("");
                                    }
                                }else{
                                    lecinfo_rt_tv.setText("");
                                }

                                // 加载课程内容的webview
                                String coteng = "<html> \n" + "<head> \n<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /> \n" + "<style type=\"text/css\"> \n"
                                            + "p{margin:6px}\n"
                                            + "video{max-width: 100% !important;max-height: 100% !important;}\n"
                                            + "</style> \n" + "</head> \n" + "<body>"+
                                        "<script type='text/javascript'>" +
                                        "window.onload = function(){\n" +
                                        "var $img = document.getElementsByTagName('img');\n" +
                                        "for(var p in  $img){\n" +
                                        " $img[p].style.maxWidth = '100%';\n" +
                                        "$img[p].style.height ='auto'\n" +
                                        "}\n" +
                                        "}" +
                                        "</script>"
                                                +  cLecture.intro + "</body></html>";

                                wv_content.getSettings().setTextZoom(96);
                                wv_content.getSettings().setJavaScriptEnabled(true); // 可用JS
                                wv_content.getSettings().setUseWideViewPort(true); // 支持内容重新布局
                                wv_content.getSettings().setLoadWithOverviewMode(true); // 支持缩放页面
                                wv_content.loadDataWithBaseURL(null, coteng, "text/html", "utf-8", null);

                                wv_content.setHorizontalScrollBarEnabled(false); // 去除滚动条
                                wv_content.setVerticalScrollBarEnabled(false); // 去除滚动条
                                wv_content.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        view.loadUrl(url);
                                        return true;
                                    }
                                });
                            } else {
                                if (!isLoadedLecTchsList) {
                                    System.out.println("240521---切换到了师资，加载tchs内容:" +  cLecture.tchs.toString());
                                    if(tchsList.size()>0){
                                        lecture_tchs_rv.setVisibility(View.VISIBLE);
                                        LectureTchsAdapter adapter = new LectureTchsAdapter(LectureSetNewActivity.this, R.layout.lecture_tchs_item, tchsList);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(LectureSetNewActivity.this) {
                                            @Override
                                            public boolean canScrollVertically() {
                                                return false; //禁用垂直滚动
                                            }
                                        };
                                        lecture_tchs_rv.setLayoutManager(layoutManager);
                                        lecture_tchs_rv.setAdapter(adapter);
                                        isLoadedLecTchsList = true;
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(tchsList.size() == 1){
                                                    // 只有一位讲师且未完整展示时，切换为简短介绍
                                                    if (tchsList.get(0) != null && !tchsList.get(0).isDisplayComplete()) {
                                                        View firstItemView = lecture_tchs_rv.getChildAt(0);
                                                        if (firstItemView != null) {
                                                            TextView intro = firstItemView.findViewById(R.id.item_desc);
                                                            TextView intro_line_short = firstItemView.findViewById(R.id.item_desc2);
                                                            TextView bottomLine = firstItemView.findViewById(R.id.item_putaway);
                                                            intro.setVisibility(View.GONE);
                                                            intro_line_short.setVisibility(View.VISIBLE);
                                                            bottomLine.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            }
                                        }, 300);
                                    }
                                }
                                wv_content.setVisibility(View.GONE);
                                info_rela.setVisibility(View.GONE);
                                intro_wv_lin.setVisibility(View.GONE);

                                // 讲师介绍用TextView显示
                                contentView.setText(Html.fromHtml(cLecture.teacher_desc));
                            }
                        }
                    }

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
                                    showConfDialogRed(getResources().getString(R.string.dialog_notice), "您需要先报名才能进入班群，现在去报名？",
                                            getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    signupButton.performClick();
                                                }
                                            }, getResources().getString(R.string.btn_cancel), null);
                                } else if (ifcomplete == 1) {
                                    showConfDialogRed(getResources().getString(R.string.dialog_notice), "报名已经结束，请期待新课程",
                                            getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    signupButton.performClick();
                                                }
                                            }, getResources().getString(R.string.btn_cancel), null);
                                }
                            }
                        });
                    }
                } else {
                    // 从课程学习里面进入该页面
                    buylayout.setVisibility(View.GONE);
                    // 刷新页面
                    if (adapter != null && viewTag == 0) {
                        nolecView.setVisibility(cLecture.items.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    if (pptAdapter != null && viewTag == 1) {
                        pptnolecView.setVisibility(cLecture.atta.size() == 0 ? View.VISIBLE : View.GONE);
                        pptAdapter.notifyDataSetChanged();
                        // 更新ListView高度
                        int totalHeight = 0;
                        for (int i = 0, len = pptAdapter.getCount(); i < len; i++) {
                            View listItem = pptAdapter.getView(i, null, pptlistView);
                            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // 计算子项View的宽高
                            listItem.measure(0, 0);
                            // 计算所有子项的高度和
                            totalHeight += listItem.getMeasuredHeight();
                        }
                        ViewGroup.LayoutParams params = pptlistView.getLayoutParams();
                        params.height = totalHeight + (pptlistView.getDividerHeight() * (pptAdapter.getCount() - 1));
                        pptlistView.setLayoutParams(params);
                    }
                    if (pptRelatedAdapter != null && viewTag == 1) {
                        pptRelatedAdapter.notifyDataSetChanged();
                        // 更新ListView高度
                        int totalHeight = 0;
                        for (int i = 0, len = pptRelatedAdapter.getCount(); i < len; i++) {
                            View listItem = pptRelatedAdapter.getView(i, null, pptRelatedlistView);
                            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // 计算子项View的宽高
                            listItem.measure(0, 0);
                            // 计算所有子项的高度和
                            totalHeight += listItem.getMeasuredHeight();
                        }
                        ViewGroup.LayoutParams params = pptRelatedlistView.getLayoutParams();
                        params.height = totalHeight + (pptRelatedlistView.getDividerHeight() * (pptRelatedAdapter.getCount() - 1));
                        pptRelatedlistView.setLayoutParams(params);
                    }
                    if (templetAdapter != null && viewTag == 1) {
                        templetAdapter.notifyDataSetChanged();
                    }
                    if (contractBaseAdpter != null && viewTag == 3) { // 刷新合同
                        if (teg == 1) {
                            contracttemplist.clear();
                            contracttemplist.addAll(mrelativeContractItems);

                        } else if (teg == 2) {
                            contracttemplist.clear();
                            contracttemplist.addAll(mrecommendContractItems);
                        }
                        contractBaseAdpter.notifyDataSetChanged();
                    }
                }

                // 更新下用户信息（登录再干的事）
                if (MyApplication.getInstance().isLogin()) {
                    System.out.println("type:" + fromTag);
                    user_detail(fromTag);
                    get_param();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgressBarDialog();
                        }
                    });
                }

                System.out.println("---210422"+"cLecture.isFree:"+cLecture.isFree+",this.freeId:"+cLecture.freeId);
                // 免费试听
                if (cLecture.isFree) {
                    if (!isShowFreeWatched) {
                        showFreeWatchStart();
                    }
                    System.out.println("---210422"+"显示 免费试听 布局");
                } else {
                    hideAllFreeWatch();
                }

                // 是否是要访问题库的课件
                if(MyApplication.getInstance().getfromTkBuySucQtk()){ // 延迟500ms再播放
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(studyCwIdIndex>-1 && cLecture.items.size()>studyCwIdIndex){
                                if(cLecture.items.get(studyCwIdIndex)!=null){
                                    playCompleteAuto(studyCwIdIndex);
                                }
                            }
                            MyApplication.getInstance().setfromTkBuySucQtk(false);
                        }
                    }, 500);
                }
            }
        });
    }

	/**
	 * 文件下载完成
	 * 
	 */
	private void onDownloadPartCompleted() {
		// Either adapter may not exist yet, so each is refreshed independently.
		BaseAdapter adapter = this.pptAdapter;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		BaseAdapter adapter2 = pptRelatedAdapter;
		if (adapter2 != null) {
			adapter2.notifyDataSetChanged();
		}
	}

	/**
	 * 分享成功
	 * 
	 */
	private void onDataReadyForShareSinaSuccess() {

		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				// When a listener is set, share success goes to it with code 2 instead of a toast.
				if (mListener != null) {
					mListener.OnSuccess(2);// 分享
				} else {
					showToast(Integer.valueOf(R.string.lecture_talk_weibo_success));
				}
			}
		});
	}
	private void onDataReadyForReStartVideo(Object object) {
		Log.i("LectureSetNewActivity", "onDataReadyForReStartVideo()");
		handler.post(new Runnable()

		{
			@Override
			public void run() {
				Integer.parseInt(object.toString());
			}
		});
	}

	/**
	 * 刷新播放问答区
	 * 
	 */
	private void onDataReadyForGetDisSuccess() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				// The popup is built before the null check, so the check covers only a failed
				// build.
				initPopWindowForDiscuss();

				if (popupWindowForDiscuss != null) {
					TextView disnocontent = popupWindowForDiscuss
							.getContentView().findViewById(
									R.id.popup_view_discuss_nocontent_txt);
					// disVector must not be null; an empty list shows the "no content" view.
					disnocontent.setVisibility(disVector.size() > 0 ? View.GONE
							: View.VISIBLE);

					ListView lv = (ListView) popupWindowForDiscuss
							.getContentView().findViewById(
									R.id.discuss_view_listview);
					lv.setSelection(0);
				}

			}
		});
	}

	private void onDataReadyForGetStopVideoView() {
		isPlayOrPause = false;
	}

	/**
	 * 记录续期的课件并刷新详情
	 * 
	 */
	private void onDataReadyForRemain(Object obj) {
		Log.i("LectureSetNewActivity", "onDataReadyForRemain()");
		handler.post(new Runnable() {
			@Override
			public void run() {
				// continueTag must be set before get_detail(4), because the type 4 dialog passes
				// it to the "go study" button.
				continueTag = (Integer) obj;
				get_detail(4);

			}
		});
	}

	/**
	 * 按当前进度刷新课件列表
	 * 
	 */
	private void onDataReadyForRefreshByTime() {
		Log.i("LectureSetNewActivity", "onDataReadyForRefreshByTime()");
		try {
			// The bounds check keeps cware_tag in [0, size); any exception is printed and
			// swallowed. This is not posted to the handler, so it must be called on the UI thread
			// because it refreshes adapters.
			if (cLecture != null && cLecture.items != null
					&& cLecture.items.size() > cware_tag && cware_tag > -1) {
				Courseware courseware = cLecture.items.get(cware_tag);
				// The progress is stored as text, so 0.5 becomes "0.5".
				courseware.setCwPassed(String.valueOf(progress_new));
				cLecture.items.set(cware_tag, courseware);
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

	/**
	 * 根据类型执行对应的操作
	 * 
	 */
	private void onDataReadyForGetUserInfo(final int type) {
		Log.i("LectureSetNewActivity", "onDataReadyForGetUserInfo:");
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Each type replays an existing click handler through performClick. Types 1 and 6
				// do nothing here.
				if (type == 0) {
					buyVipImageView.performClick();
				} else if (type == 1) {
				} else if (type == 2) {// 加入课程功能
					addImageView.performClick();
				} else if (type == 3) {// 分享
					shareImageView.performClick();
				} else if (type == 4) {// 续期

					// Skips the dialog while the activity is closing, since a dialog cannot be
					// shown on a finishing window.
					if (!LectureSetNewActivity.this.isFinishing()) {
						showConfDialogRed(
								null,
								LectureSetNewActivity.this
										.getResources().getString(
												R.string.study_continuelec_success),
								LectureSetNewActivity.this
										.getResources()
										.getString(
												R.string.set_open_tostudy),// 去学习
								new buyLectureSuccessClickListener(1,
										continueTag),
								LectureSetNewActivity.this
										.getResources()
										.getString(
												R.string.set_open_toselect),
								// 去选课
								new buyLectureSuccessClickListener(0, 0),
								new String[0], true);
					}

				} else if (type == 5) {// 点赞

					likeLayout.performClick();

				} else if (type == 6) {

				} else if (type == 8) {
					bomTalkView.performClick();

				} else if (type == 9) {// 购买相关课程的弹窗
					final SpannableStringBuilder title = AndroidUtil
							.setParamString(
									"",
									LectureSetNewActivity.this,
									R.string.lecture_buy_ppt_vip,
									pptgetviptype);

					SpannableStringBuilder title2 = new SpannableStringBuilder(
							String.format("选《" + related_course_name + "》"));

					final SpannableStringBuilder title3 = AndroidUtil
							.setParamString("",
									LectureSetNewActivity.this,
									R.string.lecture_buy_price, related_course_price);
					SpannableStringBuilder title4 = new SpannableStringBuilder(
							String.format("现有：" + user_cash + "点币"));

					showPPTbuyLecBtnDialog(title, title2, title3, title4,
							"确定选课", buyPPTlecSureClickListener);

				} else if (type == 10) {// 跳转相关课程 的逻辑
					if (pptRelatedclickRelativeLayout != null)
						pptRelatedclickRelativeLayout.performClick();

				} else if (type == 11) {// 充值后继续购买相关课程
					System.out
							.println("210312 相关讲义-先购网课-点币不足-微信支付宝充值后，onActivityResult里isfromPPTlecpay过来的");

					commonPay("13", "13", "12", related_course_id + "",
							"wk_xnb_xk", -1);

				}
				// Runs after every type branch; isPlayVideo is cleared first so the replay happens
				// once. Zero progress fetches the play URL directly, and any other progress checks
				// expiry first.
				if (isFromStudyView && isPlayVideo && cLecture != null
						&& cLecture.items.size() > 0) {
					isPlayVideo = false;
					System.out.println("210412 买课和续期 后 去听课 重新进去页面后 cware_tag:"
							+ cware_tag);
					if (cware_tag != -1) {
						Courseware courseware = cLecture.items.get(cware_tag);
						if (Double.parseDouble(courseware.cw_passed) == 0) {
							getAliPlayUrlJust(courseware.cw_id, cware_tag, 1);
						} else {
							getCwExpireInfo(courseware.cw_id, cware_tag, 1);
						}
					}
				}

			}
		});
	}

	private void onLectureLikeOrDislikeEnd(
			final boolean islike, final String likeNum) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				likeImageView
						.setImageResource(islike
								? R.drawable.course_view_like_select
								: R.drawable.course_view_like_normal);
				cLecture.setIsLike(islike ? 1 : 0);
				likeTextView.setText(likeNum);
				// The toast is shown only when teacher_name is non-empty, and teacher_name must
				// not be null.
				if (cLecture.teacher_name.length() > 0) {
					if (islike) {
						showToast("您给了" + cLecture.teacher_name + "的课程一个赞！");
					} else {
						showToast("您取消了给" + cLecture.teacher_name + "课程的赞！");
					}
				}
				// Broadcast text looks like "likeordislike@12@true".
				de.greenrobot.event.EventBus.getDefault().post(
						"likeordislike@" + likeNum + "@" + islike);
			}
		});
	}

	/**
	 * 下载功能
	 */
	private void onDataReadyForDownload(Message msg) {
		BaseAdapter adapter = pptAdapter;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		BaseAdapter adapter2 = pptRelatedAdapter;
		if (adapter2 != null) {
			adapter2.notifyDataSetChanged();
		}
		// Both adapters are refreshed before the outcome toast, whatever the outcome.
		switch (msg.what) {
		case PPT_DOWN_SUCCESS:
			ToastUtil.showToast(this, "下载成功！");
			break;
		case PPT_DOWN_EXISTED:
			ToastUtil.showToast(this, "文件已存在！");
			break;
		case PPT_DOWN_FAILED:
			ToastUtil.showToast(this, "下载失败！");
			break;

		default:
			break;
		}
	}

	/**
	 * 推送信息成功
	 */
	private void onDataReadyForPushSuccess() {
		// The input is cleared before the dialog opens, then the review list is reloaded.
		cancelProgressBarDialog();

		if (popDisInputEditText != null) {
			popDisInputEditText.setText("");
		}
		showReviewDialog();

		get_review();

	}

	/**
	 * 在线人数
	 */
	private void onDataReadyForGetOnlineUsers(String num) {
		TextView face_view_online_txt = (TextView) this
				.findViewById(R.id.top_bar_right_online_txt);
		face_view_online_txt.setVisibility(View.VISIBLE);
		face_view_online_txt.setText(AndroidUtil.setParamStringAndSmallSize(
				this.getResources().getString(R.string.study_online_persion),
				null, -1, 21, String.valueOf(num)));
		mVideoView.setOnlineNum(num);
	}

	/**
	 * 获取播放地址后开始听课，-2 表示试听
	 */
	private void onJustGetAliplayUrl(Object obj) {
		cancelProgressBarDialog();
		// obj must be an Integer, or the cast throws.
		Integer position = (Integer) obj;
		// A position of -2 plays the trial courseware at cLecture.freeId, and cware_tag is set to
		// it so later progress refreshes update that item.
		if (position.intValue() == -2) {
			Courseware courseware = cLecture.items.get(cLecture.freeId);
			cware_tag = cLecture.freeId;
			BigDecimal begin = new BigDecimal(courseware.try_begin);
			BigDecimal end = new BigDecimal(courseware.try_end);
			// 试听时长（分钟），2 即 ROUND_CEILING
			String duration = end.subtract(begin)
					.divide(new BigDecimal("60"), 2).toString();
			System.out.println("cware_tag:" + cware_tag + ",bigDecimal_begin:"
					+ begin + ",bigDecimal_end:" + end + ",duration:"
					+ duration);
			// The trial bounds must be whole-number strings here, because Long.parseLong rejects
			// decimals that BigDecimal accepted above.
			mVideoView.setTryRange(Long.parseLong(courseware.try_begin),
					Long.parseLong(courseware.try_end));
			showFreeProgress();
			listenerCourseFunction(0.0, null, duration);
			isReListen = false;
			return;
		}
		// -1 means no courseware was chosen; otherwise listening starts from zero only when
		// cw_passed parses to 0, and any other progress does nothing here.
		if (position.intValue() != -1
				&& Double.parseDouble(cLecture.items.get(position.intValue()).cw_passed) == 0.0) {
			cware_tag = position;
			listenerCourseFunction(0.0, null, null);
			isReListen = false;
		}
	}

	/**
	 * 获取在线人数
	 */
	private void onlineusers() {
		new StudyManager().getOnlineUsers(new ResponseCallback() {
			@Override
			public void handleError(int code) {
				Log.e("LectureSetNewActivity", "\t Error code: " + code);
			}

			@Override
			public void handleResponse(JSONObject object) {
				if (object == null) {
					return;
				}
				int ret = object.optInt("ret", 0);
				// setFailedMessage is called for every ret, including 0.
				setFailedMessage(ret, object.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						Message message = new Message();
						// The count is handed to the handler as what GET_USER_ONLINE_SUCCESS instead
						// of touching views here; optInt yields 0 when "num" is absent.
						message.what = GET_USER_ONLINE_SUCCESS;
						message.obj = object.optInt("num");
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i("LectureSetNewActivity", "\t jdata == null");
				}
			}
		});
	}

	/**
	 * 用外部应用打开已下载的讲义
	 */
	private void openFileExisted(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Log.i("openFile:", "" + file);
		// Checked before the URI is built, so a missing file never reaches an external app.
		if (!file.exists()) {
			ToastUtil.showToast(this, "文件不存在，无法打开！");
			return;
		}
		Uri uri = FileUtil.getUri(this, file);
		Log.i("uri:", "" + uri);
		String fileType = download_filetypeString;
		if (fileType == ".doc") {
			intent.setDataAndType(uri, "application/msword");
		} else if (fileType == ".xls") {
			intent.setDataAndType(uri, "application/vnd.ms-excel");
		} else if (fileType == ".pdf") {
			intent.setDataAndType(uri, "application/pdf");
		} else {
			// Any type other than .doc, .xls or .pdf is opened as PowerPoint.
			intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
		}
		// The read and write grants go to every matching package so the chosen viewer can open the
		// content URI. With no match, a toast asks the user to install a viewer.
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);
		if (list != null && !list.isEmpty()) {
			for (ResolveInfo info : list) {
				grantUriPermission(info.activityInfo.packageName, uri,
						Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			startActivity(intent);
			return;
		}
		ToastUtil.showToast(this, "请下载相关应用程序来打开讲义！");
	}

	/**
	 * 支付验证
	 */
	private void payCheck(String order, final String addTo_flag) {
		showProgressBarDialog(R.id.lecture_view_all);
		// 向服务器端发起订单确认查询

		Map<String, String> params = new HashMap<>();
		params.put("order_id", order);
		OkhttpUtils.getInstance().asy(params,
				"https://pay.paycenter.example/paymanage/paycheck",
				new AbstractUiCallBack<PayCheckBean>() {

					@Override
					public void failure(Exception e) {
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void success(PayCheckBean result) {
						if (result == null || result.getRet() == null)
							return;
						// When msg is present, ret must be numeric, or parseInt throws.
						if (result.getMsg() != null)
							setFailedMessage(Integer.parseInt(result.getRet()),
									result.getMsg());
						// Only ret "0" stops the timer, reloads details with -1 and shows the
						// renewal dialog. Other rets send 10002, and a network failure sends
						// 10001.
						if (result.getRet().equals("0")) {
							if (timer != null)
								timer.cancel();
							get_detail(-1);
							showRenewSucDia(addTo_flag);
						} else {
							getHandle().sendEmptyMessage(10002);
						}
					}
				});
	}

	/**
	 * 检测网络是否可用
	 */
	private static boolean ping() {
		try {
			String ip = "www.baidu.com";// ping的地址，可以换成任何一种可靠的外网
			// Sends three packets with a 100 second deadline; waitFor blocks the calling thread
			// until ping exits, so this must not run on the UI thread. Any exception counts as
			// offline.
			Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
			// PING的状态
			int status = p.waitFor();
			if (status == 0) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	// Selects the item at playPos and either sends it to renewal or starts it. Any exception, such
	// as an index outside cLecture.items or a non-numeric dayRemaining or user_cash, is caught
	// below, so nothing plays.
	private void playCompleteAuto(int playPos) {
		currentPlayPos = playPos;
		System.out.println("240506---playCompleteAuto 222currentPlayPos="+currentPlayPos);
		if(popupWindowForCategory != null){
			popupWindowForCategory.dismiss();
		}
		try{
			int len = currentPlayPos;
			Courseware cw = cLecture.items.get(len);
			newTag = len;
			// A remaining day count of exactly 0 means the item has expired. A fractional value
			// such as 0.5 still counts as playable.
			if(Double.parseDouble(cw.dayRemaining) == 0){
				// 已到期，进入续期页面
				renewPos = len;
				System.out.println("renewPos = "+renewPos);
				setPauseJumping();
				Intent intent2RenewPage  = new Intent(LectureSetNewActivity.this, CourseXjRenewActivity.class);
				intent2RenewPage.putExtra("renewName", cw.cw_name);
				intent2RenewPage.putExtra("renewDbPrice", coursePrece);
				intent2RenewPage.putExtra("renewMoney", renewMoney);
				intent2RenewPage.putExtra("renewDays", renewDays);
				intent2RenewPage.putExtra("cw_id", cw.cw_id);
				// The renewal page is started before the balance check, so both branches below run
				// after it has been launched.
				startActivityForResult(intent2RenewPage, RENEW_COURSE_CODE);
				// user_cash must hold a number. A null or non-numeric value throws here and the
				// whole step is abandoned in the catch.
				if(Double.parseDouble(user_cash) >= coursePrece){//余额足
					AndroidUtil.setParamString("", LectureSetNewActivity.this, R.string.lecture_adapter_re_buy_title, "《"+cw.cw_name+"》");
					AndroidUtil.setParamString("", LectureSetNewActivity.this, R.string.lecture_buy_price, coursePrece);
					SpannableStringBuilder finalOfCoursePrice = new SpannableStringBuilder(
							String.format(LectureSetNewActivity.this.getResources().getString(R.string.lecture_buy_mycash), user_cash));
					System.out.println("210408 续期条目点击");
				}else{//否则，不够
					// The shortfall is rounded to two decimals and then rounded up to a whole
					// amount for display. For example, price 50 and cash "12.5" give 37.5, shown
					// as "38".
					double finalOfShenYuCash = AndroidUtil.formatDoubleToTwo(coursePrece-Double.parseDouble(user_cash));//剩余需要充值金额的初始值
					String finalOfCash = String.valueOf((int)Math.ceil(Double.parseDouble(String.valueOf(finalOfShenYuCash))));
					AndroidUtil.setParamString("", LectureSetNewActivity.this, R.string.lecture_adapter_re_buy_title, "《"+cw.cw_name+"》");
					AndroidUtil.setParamString("", LectureSetNewActivity.this, R.string.lecture_buy_price, coursePrece);
					SpannableStringBuilder finalOfCoursePrice = new SpannableStringBuilder(
							String.format(LectureSetNewActivity.this.getResources().getString(R.string.lecture_buy_mycash), user_cash));
					AndroidUtil.setParamString("", LectureSetNewActivity.this, R.string.lecture_buy_sheng_3, finalOfCash);
					finalOfShenYuCash = AndroidUtil.formatDoubleToTwo(coursePrece-Double.parseDouble(user_cash));//剩余需要充值金额的初始值
					System.out.println("210310 payCash8--:"+finalOfShenYuCash);
					// The same shortfall is converted to hundredths by truncation, so 37.5 becomes
					// 3750.
					int fianlChengFinalOfPayCash = (int)(finalOfShenYuCash*100);
					System.out.println("210310 payCash9--:"+fianlChengFinalOfPayCash);
					String payScdk = MyApplication.getInstance().getGroupChoose()+"_"+fianlChengFinalOfPayCash;
				}
				// Returning here leaves playback paused by setPauseJumping. The item is not
				// started until renewal is handled.
				return;
			}else{
				monitor_cw_id =cw.cw_id;
				mVideoView.setEnabled(true);
				System.out.println("66===210423 试听中，买，买完回来后，点击屏幕，来回显隐2");
				mVideoView.setControlsLocked(false);
				
				// sendUserName checks wssClient again and sends only through it. If both
				// connections report open, the message is sent twice. If only wsConnect is
				// connected, nothing is sent.
				if(wsConnect.isConnected()){
					sendUserName(monitor_cw_id);
				}
				if(null != wssClient && wssClient .isOpen()){
					sendUserName(monitor_cw_id);
				}
				
				// A cw_passed value of 0 fetches the play address directly. Any other value checks
				// the item's expiry first.
				if(Double.parseDouble(cLecture.items.get(len).cw_passed) == 0){
					getAliPlayUrlJust(cw.cw_id,len,1);
				}else{
					getCwExpireInfo(cw.cw_id, len, 1);
				}
				// monitor_view_id is updated only when an item actually starts, never on the
				// renewal path.
				monitor_view_id = len;
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// Pauses playback and shows a blocking dialog. When isDuodian is false, it shows the
	// network-failure image and a resume button. When isDuodian is true, it keeps the layout's
	// image and hides the resume button.
	private void popDiaglog(final boolean isDuodian) {
		mVideoView.pausePlayback();
		final BaseDialog dialog = new BaseDialog(LectureSetNewActivity.this).builder();
		View dialogView = LayoutInflater.from(LectureSetNewActivity.this).inflate(R.layout.lesson_pop_dialog, null);
		ImageView popImg = (ImageView) dialogView.findViewById(R.id.lesson_pop_img);
		TextView netResume = (TextView) dialogView.findViewById(R.id.net_resume);
		if(!isDuodian){
			popImg.setImageResource(R.drawable.internet_failed);
			netResume.setVisibility(View.VISIBLE);
		}else{
			netResume.setVisibility(View.GONE);
		}
		dialog.setView(dialogView);
		// The dialog can be dismissed with back only if the network was usable at the moment it
		// was shown.
		dialog.setCancelable(isNetCanUsed);
		dialog.show();
		popImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				// While the network is still unusable, each tap reopens a new failure dialog
				// instead of resuming.
				if(isNetCanUsed){
					if(isDuodian){
						finish();
					}else{
						mVideoView.resumePlayback();
					}
				}else{
					// 网络仍不可用，继续提示
					popDiaglog(false);
				}
			}
		});
		System.gc();
		netResume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				if(isNetCanUsed){
					mVideoView.resumePlayback();
				}else{
					popDiaglog(false);
				}
			}
		});
	}
	
	private void setReFreshViewOfStudyView(){
		if(!isFromStudyView){
			// is_bought is compared as the string "true" and must not be null. The flag only ever
			// goes from false to true here.
			if(cLecture.is_bought.equals("true") && MyApplication.getInstance().isLogin()){
				isFromStudyView = true;
				setViewOnClickListener(false);
				System.out.println("setReFreshViewOfStudyView: "+isFromStudyView);
			}
		}
	}
	
	private void setTextViewChangeColor() {
		// viewTag selects the highlighted tab: 0 title, 1 info, 2 teacher.
		bomTitleView.setTextAppearance(LectureSetNewActivity.this, viewTag==0?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
		bomInfoView.setTextAppearance(LectureSetNewActivity.this, viewTag==1?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
		bomTeacherView.setTextAppearance(LectureSetNewActivity.this, viewTag==2?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
		// In study view, tag 1 also highlights the PPT tab, tag 2 the review tab, and tag 3 the
		// contacts tab.
		if(isFromStudyView) {
			bomPPTView.setTextAppearance(LectureSetNewActivity.this, viewTag==1?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
			reviewText.setTextAppearance(LectureSetNewActivity.this, viewTag==2?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
			contractText.setTextAppearance(LectureSetNewActivity.this, viewTag==3?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
		}
	}
	
	private void setShareFunction(int MSG_SET_PTF,String contents2Share){
		Log.i("LectureSetNewActivity","setShareFunction()!!!");
		// Platform codes: 0 and 3 are Weibo (passing 0 or 1 on to sharing), 1 is WeChat, 2 is
		// WeChat Moments. Any other value does nothing.
		if(MSG_SET_PTF == 0){
			/* 微博分享 */
			if(!MyApplication.getInstance().getLoginBinded(0)){
				new WeiboAuth(LectureSetNewActivity.this,
						"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "")
						.anthorize(new AuthListener(contents2Share, 0));
			}else{
				shareSinaWeiBo(contents2Share, 0);
			}
		}else if(MSG_SET_PTF == 1){
			/* 微信分享 */
			onDataReadyForBindWechat(contents2Share);
		}else if(MSG_SET_PTF == 2){
			/* 微信朋友圈分享 */
			onDataReadyForBindWechatQuan(contents2Share);
		}else if(MSG_SET_PTF == 3){
			/* 微博分享 */
			if(!MyApplication.getInstance().getLoginBinded(0)){
				new WeiboAuth(LectureSetNewActivity.this,
						"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "")
						.anthorize(new AuthListener(contents2Share, 1));
			}else{
				shareSinaWeiBo(contents2Share, 1);
			}
		}
	}

	private void setTryListenFunction(int tag) {
		ImageView lecture_tab_online_play_login =  findViewById(R.id.lecture_view_try_listen_img);
		TextView red =  findViewById(R.id.lecture_view_try_listen_red_txt);
		TextView common =  findViewById(R.id.lecture_view_try_listen_com_txt);
		// Tag 0 shows the try-listen image and hides the red text. Any other tag does the reverse
		// and switches the text and style.
		lecture_tab_online_play_login.setVisibility(tag==0?View.VISIBLE:View.GONE);
		red.setVisibility(tag==0?View.GONE:View.VISIBLE);
		common.setText(tag==0?R.string.lecture_listen_try_try:R.string.lecture_listen_try_show);
		common.setTextAppearance(LectureSetNewActivity.this, tag==0?R.style.text_style_font21_white_bold:R.style.text_style_font21_red_bold);
	}

	private void setViewButtons() {
		popWindowIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// popTag 1 opens the discussion popup. Every other value opens the category popup.
				if(popTag == 0){
					initPopWindowForCategory();
				}else if(popTag == 1){
					initPopWindowForDiscuss();
				}else{
					initPopWindowForCategory();
				}
			}
		});
	}

	/** 提交评论 */
	private void review_submit( String content ){
		// The progress dialog is shown before posting. Each outcome below is reported through a
		// handler message: 10001 for a network error, PUSH_DISCUSS_SUCCESS for success,
		// POST_MESSAGE_FAILED for ret 60001, and 10002 otherwise.
		showProgressBarDialog(R.id.lecture_view_all);
		new OfflineManager().postMessage(cLecture.group_id, content, new ResponseCallback() {
			@Override
			public void handleError(int errorCode){
				Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject j){
				int ret = j.optInt("ret", 0);
				String msg = j.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0){
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						handler.sendEmptyMessage(PUSH_DISCUSS_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i("LectureSetNewActivity", "\t jdata == null");
					if (ret == 60001){
						handler.sendEmptyMessage(POST_MESSAGE_FAILED);
					}else {
						getHandle().sendEmptyMessage(10002);
					}
				}
			}
		});
	}

	private void runOnActResultIsfromPPTpayPermission() {
		/* 运行时申请动态权限 */
		mPermissionHelper = new PermissionHelper(this, mPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
			}
		});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			/* 全部已授权 */
			onActResultIsfromPPTpay();
		} else {
			/* 如果申请的权限没有全部申请，则先重新申请 */
			String TAG = "LectureSetNewActivity";
			mPermissionHelper.applyPermissions(TAG);
		}	
	}

	private void runOnActResultIsfromTempletpayPermission() {
		/* 运行时申请动态权限 */
		mPermissionHelper = new PermissionHelper(this, mPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
			}
		});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			/* 全部已授权 */
			onActResultIsfromTempletpay();
		} else {
			/* 如果申请的权限没有全部申请，则先重新申请 */
			String TAG = "LectureSetNewActivity";
			mPermissionHelper.applyPermissions(TAG);
		}	
	}

	private void runOpenPermission(File file) {
		/* 运行时申请读存储权限 */
		mPermissionHelper = new PermissionHelper(this, mOpenPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
			}
		});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			openFileExisted(file);
		} else {
			String TAG = "LectureSetNewActivity";
			mPermissionHelper.applyPermissions(TAG);
		}
	}

	// Downloading needs write access. If it is not granted, only the permission request is made.
	private void runPermission(View view) {
		/* 运行时申请写存储权限 */
		mPermissionHelper = new PermissionHelper(this, mPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
			}
		});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			downloadIfPayed(view);
		} else {
			String TAG = "LectureSetNewActivity";
			mPermissionHelper.applyPermissions(TAG);
		}
	}

	private void sendUserName(String cwId) {
		JSONObject userInfo = new JSONObject();
		try {
			// The first element of the stored login pair is sent as the user name.
			userInfo.put("userName", MyApplication.getInstance().getLoginNameAndPwd()[0]);
			userInfo.put("cwId", cwId);
			userInfo.put("platform", "mobile-android");
			// This prefix differs from the one in sendWsMessage, and both share the same socket.
			String message = "_online_user_func_" + userInfo.toString();
			if (wssClient != null && wssClient.isOpen()) {
				wssClient.send(message);
				System.out.println("conWebSocket sendUserName:" + message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendWsMessage(String content) {
		String message = "_online_user_msg_" + createMessage(content);
		Debug.Log("TAG", "发送的消息=" + message);
		if (wssClient != null && wssClient.isOpen()) {
			wssClient.send(message);
			System.out.println("conWebSocket sendWsMessage:" + message);
		}
	}

	/** 重新打开本页面并关闭当前页面 */
	private void setActivityAndJumpView() {
		// Starts a fresh instance keyed by the lecture id, then finishes this one so the stack
		// does not grow.
		Intent intent = new Intent(LectureSetNewActivity.this, LectureSetNewActivity.class);
		intent.putExtra("ISFROMEID", true);
		intent.putExtra("LECTUREID", String.valueOf(cLecture.id));
		startActivity(intent);
		finish();
	}

	private DianVideoPopupWindow  popupWindowForCategory    = null;  //留下点什么

	// Click handlers are attached only when is is true, but the tab texts, tags and signup button
	// below are reset on every call.
	private void setViewOnClickListener(boolean is) {
		if ( is ) {
			backBtn.setOnClickListener(backClickListener);
			titleTextView.setOnClickListener(backClickListener);
			//购买一个课程
			buyTypeDianbiBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ( MyApplication.getInstance().isLogin() ) {
						setPauseJumping();
						Intent intent1 = new Intent(LectureSetNewActivity.this, CourseDbBuyActivity.class);
						intent1.putExtra("buyName", cLecture.name);
						// This purchase passes price, while the cash purchase passes disprice.
						intent1.putExtra("buyPrice", cLecture.price);
						intent1.putExtra("course_id", cLecture.id);
						intent1.putExtra("course_hour", cLecture.hour + "");
						// Both purchase screens report back under RENEW_COURSE_CODE (1438); the
						// VIP screen uses 1441.
						startActivityForResult(intent1, RENEW_COURSE_CODE);
					} else {
						showLoginDialog(new InterfaceForJump() {
							@Override
							public void viewRefresh() {
								de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
								get_detail(-1);
								user_detail(type);
								get_param();
								// Records which purchase button started the login: 1 for
								// buyTypeDianbiBtn, 2 for buyTypeCashBtn.
								buytype = 1;
							}
						});
					}
				}
			});
			//新的buy
			buyTypeCashBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ( MyApplication.getInstance().isLogin() ) {
						setPauseJumping();
						Intent intent2 = new Intent(LectureSetNewActivity.this, CourseXjBuyActivity.class);
						intent2.putExtra("buyName", cLecture.name);
						intent2.putExtra("buyPrice", cLecture.disprice);
						intent2.putExtra("course_id", cLecture.id);
						intent2.putExtra("course_hour", cLecture.hour + "");
						startActivityForResult(intent2, RENEW_COURSE_CODE);
					} else {
						showLoginDialog(new InterfaceForJump() {
							@Override
							public void viewRefresh() {
								de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
								get_detail(-1);
								user_detail(type);
								get_param();
								buytype = 2;
							}
						});
					}
				}
			});
			//替换成vip
			buyVipImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelBuyLectureForRechargeDialog();
					setPauseJumping();
					Intent intentvip = new Intent(LectureSetNewActivity.this, VIPChooseActivity.class);
					intentvip.putExtra("courseId", cLecture.id);
					intentvip.putExtra("courseName", cLecture.name);
					intentvip.putExtra("buyPrice", cLecture.price);
					intentvip.putExtra("fromWhere", "lec_chongzhi");
					intentvip.putExtra("isFromOther", true);
					startActivityForResult(intentvip, 1441);

				}
			});

			//添加收藏
			addImageView.setOnClickListener(new View.OnClickListener() {


				public void onClick(View v) {
					if ( MyApplication.getInstance().isLogin() ) { // 用户已登录?

						// Favourites toggle only for courses not bought. A null is_bought falls to
						// the failure toast, the same as a bought course.
						if ( cLecture.is_bought != null && !cLecture.is_bought.equals("true") ) { // 是未购讲座?
							if ( cLecture.is_chosen != null && cLecture.is_chosen.equals("true") ) { // 是已加入收藏?
								delete();
							} else {
								add_cart();
							}
						} else { // 已购不可加入收藏
							showToast(R.string.lecture_info_cang_failed);
						}
					} else { // 用户未登录
						showLoginDialog(new InterfaceForJump() {
							@Override
							public void viewRefresh() {
								de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
								get_detail(7);
								get_detail(2);
							}
						});
					}
				}
			});
			//分享
			shareImageView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					SpannableString spannableNamed = new SpannableString(getResources().getString(R.string.lecture_lec_talk_share));
					// Sharing needs a non-empty title and description; otherwise the tap does
					// nothing.
					if ( cLecture.shareVo != null && cLecture.shareVo.getTitle() != null && cLecture.shareVo.getDescription() != null && !TextUtils.isEmpty(cLecture.shareVo.getTitle()) && !TextUtils.isEmpty(cLecture.shareVo.getDescription()) ) {
						String share_content = String.format(getResources().getString(R.string.lecture_share_lec), cLecture.shareVo.getTitle(), cLecture.shareVo.getDescription());//讲座分享
						int fromOperationTag = 3;
						shareLectureOrDiscuss(spannableNamed, share_content, fromOperationTag);
					}

				}
			});

			//点赞
			likeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ( MyApplication.getInstance().isLogin() ) {
						// Any nonzero isLike counts as liked, so the tap removes the like.
						if ( cLecture.isLike != 0 ) {
							dislike();
						} else {
							like();
						}
					} else {
						showLoginDialog(new InterfaceForJump() {
							@Override
							public void viewRefresh() {
								de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
								get_detail(7);
								get_detail(5);
							}
						});
					}
				}
			});

			// 留下点什么
			talkLayout.setOnClickListener(replyOnClickListener);

			//分类选项
			categroyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Acts as a toggle: dismiss if showing, otherwise build and show the popup
					// again.
					if ( popupWindowForCategory != null ) {
						if ( isPopWindowShowForCategory ) {
							popupWindowForCategory.dismiss();
						} else {
							initPopWindowForCategory();
						}
					} else {
						initPopWindowForCategory();
					}
				}
			});

			//加入讨论组
			disscussLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ( MyApplication.getInstance().isLogin() ) {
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

			//播放统计回调
			mVideoView.setOnStatisticsListener(new DianJingPlayer.StatisticsListener() {
				@Override
				public void statistice(double begin, double end) {
					if ( !isReListen ) {
						timing(begin, end);
					} else {
						// The assignment records the logout status before testing it. While
						// re-listening, no timing is reported; a pending logout instead clears the
						// flag, drops queued handler work so nothing runs after finish, and closes
						// the page.
						if ( (loginOutPage = MyApplication.getInstance().getAppLogoutStatus()) ) {
							isDestory = true;
							MyApplication.getInstance().setAppLogoutStatus(false);
							handler.removeCallbacksAndMessages(null);
							finish();
							System.gc();
						}
					}
				}
			});

			// 网络监听
			mVideoView.setNetworkListener(new DianJingPlayer.NetworkListener() {
				@Override
				public void onWifi() {
					isNetCanUsed = true;
					mVideoView.checkNetworkState();
				}

				@Override
				public void onMobile(DianJingPlayer.ControlView view) {
					isNetCanUsed = true;
					mVideoView.checkNetworkState();

				}

				@Override
				public void onDisConnect() {
					isNetCanUsed = false;
					mVideoView.pauseForNetwork();
					// The isSuoping flag and notification 200 are only cleared when a notification
					// manager exists.
					if ( mNotificationManager != null ) {
						isSuoping = false;
						mNotificationManager.cancel(200);
					}

				}

				@Override
				public void onNoAvailable() {
					isNetCanUsed = false;
					mVideoView.pauseForNetwork();
					if ( mNotificationManager != null ) {
						isSuoping = false;
						mNotificationManager.cancel(200);
					}
				}
			});

			// 切换音频和视频
			mVideoView.setmOnChangeAudioListener(new DianJingPlayer.ChangeAudioListener() {
				@Override
				public void playVideoOrAudio(boolean isPlayAudio) {
				}
			});

			//去问答一题
			hQuestionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});

			//切到竖屏并打开PPT页
			downloadLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Forces portrait before selecting the PPT tab, so the tab opens in the
					// portrait layout.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					bomPPTView.performClick();

				}
			});
			//点击测试
			testImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ( mVideoView.isVideoPlaying() ) {
						mVideoView.pauseVideo();
					}
					Intent intent = null;
					// canReview picks the review screen and marks it as a first answer; otherwise
					// the flash screen opens with the first-answer flag cleared.
					if ( canReview ) {  //canReview 为 true时
						intent = new Intent(LectureSetNewActivity.this, AnswerReviewActivity.class);    //复习
						intent.putExtra("courseId", classId);
						intent.putExtra("accessToken", accessToken);
						MyApplication.getInstance().setFirstAnswer(true);
						intent.putExtra("is_first", true);                        //第一次答题

					} else {//canReview 为 false时
						intent = new Intent(LectureSetNewActivity.this, AnswerFlashActivity.class);
						intent.putExtra("courseId", classId);
						intent.putExtra("accessToken", accessToken);
						MyApplication.getInstance().setFirstAnswer(false);
					}
					startActivity(intent);
				}
			});

			//进入课程群
			bomTalkView.setOnClickListener(courseQunClickListener);

			mVideoView.setOnControlShow(new DianJingPlayer.ControlShowListener() {
				@Override
				public void isShow(boolean is) {
					if ( controlLayout != null ) {
						// The control bar follows the player's controls only in landscape, for a
						// paid course, while the network is up.
						if ( isLandScape && !cLecture.isFree && isNetCanUsed ) {
							controlLayout.setVisibility(is ? View.VISIBLE : View.GONE);
						}
					}
				}
			});
		}

		if ( isFromStudyView ) {
			bomTitleView.setText(R.string.lecture_bom_lin_course);
			bomInfoView.setText(R.string.lecture_bom_lin_discuss);
			bomTeacherView.setText(R.string.lecture_bom_lin_discuss_dian);
			testImageView.setVisibility(View.VISIBLE);
			addImageView.setVisibility(View.GONE);

			// In the study view addImageView is always hidden, and testImageView shows only after
			// the test has been passed.
			if ( isHasPassed ) {//已答题
				testImageView.setVisibility(View.VISIBLE);
				addImageView.setVisibility(View.GONE);
			} else {
				testImageView.setVisibility(View.GONE);
				addImageView.setVisibility(View.GONE);
			}
			bomInfoView.setVisibility(View.GONE);
			bomTeacherView.setVisibility(View.GONE);

			//评论
			reviewText.setVisibility(View.VISIBLE);
			reviewText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The review text reuses the reply entry's handler through talkLayout.
					talkLayout.performClick();
				}
			});
			// Tags here are the page indices bomTxtClickListener is given: title 0, PPT 1, review
			// 2, contract 3.
			reviewText.setTag(2);

			//常见问题
			contractText.setVisibility(View.VISIBLE);
			contractText.setTag(3);
			contractText.setOnClickListener(bomTxtClickListener);

			bomTeacherView.setOnClickListener(dianQunClickListener);

			bomPPTView.setVisibility(View.VISIBLE);

			bomTitleView.setTag(0);
			bomPPTView.setTag(1);

			bomTitleView.setOnClickListener(bomTxtClickListener);
			bomPPTView.setOnClickListener(bomTxtClickListener);

			popRel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCompleteInfoDialog(LectureSetNewActivity.this, myuserInfo, new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							// The user detail is refetched 1500 ms after the completion dialog
							// reports back.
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
		} else {// 非学习页
			addImageView.setVisibility(View.VISIBLE);
			testImageView.setVisibility(View.GONE);

			// Outside the study view the three tabs map to pages 0, 1 and 2.
			bomTitleView.setTag(0);
			bomInfoView.setTag(1);
			bomTeacherView.setTag(2);
			bomTitleView.setOnClickListener(bomTxtClickListener);
			bomInfoView.setOnClickListener(bomTxtClickListener);
			bomTeacherView.setOnClickListener(bomTxtClickListener);
		}

		//报名成功默认点击事件
		signupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returning RESULT_OK lets the caller see that sign-up finished.
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * 设置ViewPager的资源
	 */
	private void setViewPager() {
		Log.i("LectureSetNewActivity", "setViewPager()  填充viewPager !!");
		if ( views == null ) {
			views = new ArrayList<>();
		}
		// Cleared so repeated calls rebuild the pages instead of appending duplicates.
		views.clear();
		View lecListView = LayoutInflater.from(this).inflate(R.layout.lecture_listview, null);
		views.add(lecListView);
		// Page order must match the tab tags. Study view has list, PPT, placeholder and
		// review/contract at 0 to 3. Otherwise there are three pages: list, then two lecture_info
		// layouts at 1 and 2.
		if ( isFromStudyView ) {
			View t5 = LayoutInflater.from(this).inflate(R.layout.lecture_pptlist, null);
			views.add(t5);
			View t6 = LayoutInflater.from(this).inflate(R.layout.null_layout, null);
			views.add(t6);
			View conEtract = LayoutInflater.from(this).inflate(R.layout.pager_lecture_set_review_contract, null);
			views.add(conEtract);
		}

		if ( !isFromStudyView ) {
			View cashLayout = LayoutInflater.from(this).inflate(R.layout.lecture_info, null);
			View introactViewLayout = LayoutInflater.from(this).inflate(R.layout.lecture_info, null);
			views.add(cashLayout);
			views.add(introactViewLayout);
		}

		lecViewPager.removeAllViews();
		lecViewPager.setAdapter(new ViewPagerCourseAdapter());
		// Keeps two pages on each side alive, so with three or four pages almost every page stays
		// inflated.
		lecViewPager.setOffscreenPageLimit(2);
		lecViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				Log.i("LectureSetNewActivity", "onPageSelected position = " + position);
				initSubViews(position);
				// A click on a top tab sets this flag so the resulting selection does not also
				// step viewTag; the flag is consumed once.
				if ( isTopCourseTextClick ) {
					isTopCourseTextClick = false;
				} else {
					// viewTag moves by at most one per selection, so a jump of several pages still
					// changes it by one.
					if ( position > viewTag ) {
						viewTag++;   // 向右滑动
					} else if ( position < viewTag ) {
						viewTag--;
					}
				}

				setTextViewChangeColor();


				// In the study view, page 2 is the null_layout placeholder; reaching it opens the
				// reply entry instead of showing content.
				if ( position == 2 && isFromStudyView ) {//学习页切到第3页时
					talkLayout.performClick();  //直接触发点击
				}

				// Every page change refetches the detail with -1, including the bounce back from
				// page 2.
				get_detail(-1);
				System.out.println("240521---setViewPager里get_detail(-1)");
				if ( !isFromStudyView && position == 2 ) {
					System.out.println("240521---setViewPager里点击切换到 师资");
				}
				// In the study view, page 2 is never left showing: selecting it jumps back to
				// pagertag, which holds the last selected page other than 2.
				if ( isFromStudyView ) {
					if ( position == 2 ) {
						lecViewPager.setCurrentItem(pagertag);
					} else {
						pagertag = position;
					}
				}
			}
		});
	}

	private void showLecCzBuySuccessDia(){
		cancelProgressBarDialog();
		View c_view=LayoutInflater.from(this).inflate(R.layout.from_lec_chongzhi_buysuc, null);
		RelativeLayout close_rela = (RelativeLayout) c_view.findViewById(R.id.czcg_close);
		TextView czlec_buysuc_qxk = (TextView) c_view.findViewById(R.id.leccz_buysuc_qxk);
		TextView czlec_buysuc_qtk = (TextView) c_view.findViewById(R.id.leccz_buysuc_qtk);
		TextView czcg_tv = (TextView) c_view.findViewById(R.id.czcg_tv);
		czcg_tv.getPaint().setFakeBoldText(true);
		// The dialog cannot be cancelled by back or outside touch; the user must pick a button or
		// the close area.
		final RecordClassDialog dialogA = new RecordClassDialog(LectureSetNewActivity.this, c_view);
		dialogA.setCancelable(false);
		dialogA.setCanceledOnTouchOutside(false);
		dialogA.show();
		//充值成功去选课
		czlec_buysuc_qxk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=dialogA) {
					dialogA.dismiss();
				}
				// Type 0 goes to course selection and type 1 to listening, both at position 0.
				new buyLectureSuccessClickListener(0,0).onClick(v);
			}
		});
		//充值成功去听课
		czlec_buysuc_qtk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=dialogA) {
					dialogA.dismiss();
				}
				new buyLectureSuccessClickListener(1, 0).onClick(v);
			}
		});
		close_rela.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=dialogA) {
					dialogA.dismiss();
				}
			}
		});
	}

	private  void showRelatedCourse(final String ckRelatedCourse, final String relatedSourceId, final double p){
		final RenewSuccessDialog dialog=new RenewSuccessDialog(this,0.68).builder();
		View v= LayoutInflater.from(this).inflate(R.layout.relatedcourse_dialog, null);
		TextView related_cz_suc = (TextView) v.findViewById(R.id.related_cz_suc);//文字文案
		TextView related_ask=(TextView)v.findViewById(R.id.related_ask);//文字文案
		TextView related_cancel = (TextView) v.findViewById(R.id.related_cancel);//取消
		TextView related_buy = (TextView) v.findViewById(R.id.related_buy);//购买
		related_cz_suc.setText("温馨提示");

		if (null!=ckRelatedCourse) {
			wxtsContent="您需先购网课才能购买讲义，是否购买该课程《"+ckRelatedCourse+"》";
			SpannableStringBuilder style = new SpannableStringBuilder(wxtsContent);
			// The fixed prefix before the course name is 21 characters long, so index 20 is the
			// opening 《. The red span therefore covers 《, the course name and the closing 》.
			style.setSpan(new TextClick(),20,wxtsContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			related_ask.setText(style);
			// The highlight color is set to the normal text gray, so a press on the span shows no
			// contrasting highlight.
			related_ask.setHighlightColor(Color.parseColor("#333333"));

		}
		dialog.setView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		related_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.disMiss();
			}
		});
		related_buy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.disMiss();

				setPauseJumping();
				Intent intent = new Intent(LectureSetNewActivity.this, CourseDbBuyActivity.class);
				intent.putExtra("buyName",ckRelatedCourse);
				intent.putExtra("buyPrice",p);

				intent.putExtra("course_id",relatedSourceId);
				// cLecture must already be loaded; its hour is passed as a string.
				intent.putExtra("course_hour","" + cLecture.hour);
				intent.putExtra("fromWhat","buyXgcourse");
				// The purchase result comes back through onActivityResult with RENEW_COURSE_CODE.
				startActivityForResult(intent,RENEW_COURSE_CODE);

			}
		});
	}


	// payType must be non-null and one of buycourse, renew or buyXgcourse. Any other value keeps
	// the layout's default title.
	private void showRenewSucDia(final String payType){//payType=buycourse，renew，buyXgcourse
		System.out.println("221206--点币选课成功：payType="+payType);
		cancelProgressBarDialog();
		final RenewSuccessDialog dialog=new RenewSuccessDialog(LectureSetNewActivity.this,0.71).builder();
		View v= LayoutInflater.from(LectureSetNewActivity.this).inflate(R.layout.renewsucce_dialog, null);
		RelativeLayout renew_close_rela = (RelativeLayout) v.findViewById(R.id.renew_close_rela);//关闭
		TextView title_congra_suc=(TextView)v.findViewById(R.id.congra_suc);//文字文案
		TextView button_tocheck=(TextView)v.findViewById(R.id.succ_tocheck);//选课
		TextView button_tolisten=(TextView)v.findViewById(R.id.succ_tolisten);//听课
		button_tocheck.setText("去选课");
		button_tolisten.setText("去听课");
		if (payType.equals("renew")) {
			title_congra_suc.setText("恭喜您续期成功");
		}else if (payType.equals("buycourse")) {
			title_congra_suc.setText("恭喜您选课成功");
			// Only a course purchase broadcasts "zxfb_buysuccess"; renewals and related-course
			// purchases do not.
			EventBus.getDefault().post("zxfb_buysuccess");
		}else if (payType.equals("buyXgcourse")) {
			title_congra_suc.setText("恭喜您选课成功");
			// For buyXgcourse the labels shift: the left button opens listening (type 1), and the
			// right one buys the lecture notes through get_detail(10).
			button_tocheck.setText("去听课");
			button_tolisten.setText("购买讲义");
		}
		dialog.setView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		//关闭提示框
		renew_close_rela.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.disMiss();
			}
		});
		button_tocheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				if (payType.equals("buyXgcourse")) {
					new buyLectureSuccessClickListener(1, 0).onClick(v);
				}else {
					new buyLectureSuccessClickListener(0, 0).onClick(v);
				}
			}
		});
		button_tolisten.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				if (payType.equals("renew")) {
					// renewPos of -1 means no chapter to jump to, so "listen" just closes the
					// dialog after a renewal.
					if (renewPos != -1) {
						new buyLectureSuccessClickListener(1, renewPos).onClick(v);
					}
				} else if(payType.equals("buycourse")){
					new buyLectureSuccessClickListener(1, 0).onClick(v);
				}else if (payType.equals("buyXgcourse")) {
					get_detail(10);
				}
			}
		});
	}

	// 现金选课弹窗
	private void showCashDailog() {
		cashDialog = new LectureSetPayDialogCash(LectureSetNewActivity.this);
		Goods good = new Goods();
		good.goodsName = cLecture.name;
		good.price = cLecture.disprice;
		cashDialog.setContent(good);
		cashDialog.setTitle("现金选课");
		// The int cast truncates, so any price from 0 up to just under 1 gives "0". The exact
		// values 0.1 and 0.01 are excluded and go to the WX/ZFB pay buttons. A price of 0.5 still
		// takes the zero-price branch. disprice must be non-null here.
		boolean flagFree = "0".equals(String.valueOf((int) cLecture.disprice
				.doubleValue()))
				&& cLecture.disprice.doubleValue() != 0.1d
				&& cLecture.disprice.doubleValue() != 0.01d;
		if (flagFree) {
			cashDialog.setZeroVisible(flagFree);
			cashDialog.setZeroClickButton(new OnClickListener() {
				@Override
				public void onClick(View arg) {
					buyZero();
					cashDialog.dismiss();
				}
			});
		} else {
			// 非0元 直接支付
			cashDialog.setZeroVisible(false);
			cashDialog.setWXPayButton(WXPayClickListener);
			cashDialog.setZFBPayButton(ZFBPayClickListener);
		}
		cashDialog.show();
	}

	private void showDianbiDialog() {
		dianbiDialog = new LectureSetPayDialogDianbi(LectureSetNewActivity.this);
		dianbiDialog.setContent("" + cLecture.price,
				user_cash, cLecture.name);
		dianbiDialog.setBuyClickListiner(buySureClickListener);
		dianbiDialog.show();
	}

	private void showFreeProgress() {
		// The progress state uses a transparent bar, and the start prompt uses the 20% dim
		// background.
		rl_free_watch.setBackgroundResource(R.color.transparent);
		rl_free_watch.setVisibility(View.VISIBLE);
		rl_progress.setVisibility(View.VISIBLE);
		rl_free_watch_start.setVisibility(View.GONE);
		ll_free_watch_end.setVisibility(View.GONE);
	}

	private void showFreeWatchStart() {
		rl_free_watch.setBackgroundResource(R.color.transparent_back_20);
		rl_free_watch.setVisibility(View.VISIBLE);
		rl_free_watch_start.setVisibility(View.VISIBLE);
		ll_free_watch_end.setVisibility(View.GONE);
		rl_progress.setVisibility(View.GONE);
		// Only the start prompt sets isShowFreeWatched; showFreeProgress leaves it unchanged.
		isShowFreeWatched = true;
	}

	/***
	 * 设置分享按钮点击后效果
	 */
	private  class ShareWeiboClickListener implements View.OnClickListener {
		private int tag;
		private String content;

		/**
		 * Besides storing tag and content, this overwrites mListener, so the most recently built
		 * listener's callback is the one that stays set.
		 */
		public ShareWeiboClickListener(String c, int i, ResultCallback listener) {
			tag = i;
			content = c;
			mListener = listener;
		}

		@Override
		public void onClick(View v) {
			cancelShareDialog1();
			setShareFunction(tag,content);
		}
	}

	private void shareLectureOrDiscuss(SpannableString title,String content,int tag) {
		if (MyApplication.getInstance().isLogin()) {
				String sendUrlWX = "";
				String shareImg = ""; 
				if (null!=cLecture.shareVo) {
					if (null!=cLecture.shareVo.getWebpageUrl()) {
						sendUrlWX = cLecture.shareVo.getWebpageUrl();
						System.out.println("sendUrlWX:"+sendUrlWX);
					}
					if (null!=cLecture.shareVo.getThumbImageUrl()) {
						shareImg = cLecture.shareVo.getThumbImageUrl();
						System.out.println("shareImg:"+shareImg);
					}
				}
				// The tag strips run before the classroom check. In classroom mode the content is
				// replaced entirely, so stripping has no effect there.
				content = content.replaceAll("<div>", "");
				content = content.replaceAll("</div>", "");
				content = content.replaceAll("&nbsp;", "");
				content = content.replace("&ldquo;", "");
				content = content.replace("&rdquo;", "");
			if (isFromClassRoom) {
				content = String.format(getResources().getString(R.string.classroom_share_title), user_name)+getResources().getString(R.string.classroom_share_url);
				title = new SpannableString("分享");
			}
			// Two share listeners are built: one carries the caller's tag, the other always uses
			// tag 2.
			showShareDialog2(shareImg, title, content,sendUrlWX,1,new ShareWeiboClickListener(content,tag,this),null,null,new ShareWeiboClickListener(content,2,this),553779203,this,this,qqShareListener);
		} else {
			// After login, the detail is reloaded and the share button is clicked again so the
			// share resumes without a second tap.
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					EventBus.getDefault().post("lecdetail_login");
					get_detail(7);
					shareImageView.performClick();
				}
			});

		}
	}

	/**
	 * 应用直接分享
	 */
	private void shareSinaWeiBo(final String content,final int tag) {
		showProgressBarDialog(R.id.lecture_view_all);
		String token = MyApplication.getInstance().getLoginBindToken(0);
		// With no bound token for index 0, no request is sent.
		if (token != null) {
			RequestListener listener = new RequestListener() {
				@Override
				public void onComplete(String response) {
					Message msg = new Message();
					// Posting tag 0 reports as PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW and any other tag as
					// PUSH_WEIBO_SUCCESS_FOR_SHARELEC. The shared content goes along in msg.obj.
					msg.what  =tag==0?PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW:PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
					msg.obj = content;
					handler.sendMessage(msg);
				}

				@Override
				public void onError(WeiboException e) {
					JSONObject jsonObject;
					try {
						// The error message is parsed as JSON. Text that is not JSON is treated
						// like any other failure (PUSH_WEIBO_ERROR), and only error_code 20019 maps
						// to PUSH_WEIBO_ERROR_TIME.
						jsonObject = new JSONObject(e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
						jsonObject = null;
					}
					if (jsonObject != null
							&& jsonObject.optInt("error_code", -1) == 20019) {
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
			};
			// 创建微博API接口类对象
			StatusesAPI weiboAPI = new StatusesAPI(new Oauth2AccessToken(token,
					null));
			weiboAPI.update(content, "0.0", "0.0", listener);
		}

	}

	/***
	 * 分享成功后领取点币
	 */
	private void shareGetDianBi() {
		StudyManager manager = new StudyManager();
		manager.shareComponent(1, String.valueOf(cLecture.id), new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				System.out.println("LectureSetNewActivity中shareNewGetDB：" + errorCode);
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				if (jsonObject != null) {
					System.out.println("response:" + jsonObject.toString()
							+ "   " + jsonObject);
					String code = jsonObject.optString("code");
					if (code != null) {
						// Only code "100" with a "result" object shows the reward dialog. Codes
						// "107", "102" and any others produce no visible effect.
						if (code.equals("100")) {
							JSONObject json = jsonObject.optJSONObject("result");
							if (json != null) {
								String ddNote = json.optString("ddNote");
								json.optString("ddDesc");
								shareSuccess(ddNote);
							}
						} else if (code.equals("107")) {
						} else if (code.equals("102")) {
						}
					}
				}
			}
		});
	}
	private void shareSuccess(String contenttext) {
		CommonShareDialog.MarketPayFinishDialogInfo dialogInfo = new CommonShareDialog.MarketPayFinishDialogInfo(contenttext);
		dialogInfo.gravity = -1;
		mShareFinishDialog = new CommonShareDialog(LectureSetNewActivity.this);
		mShareFinishDialog.setDialogContent(dialogInfo);
		mShareFinishDialog.setLeftButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareFinishDialog.dismiss();
				// onResume is invoked directly before re-clicking share, so whatever it refreshes
				// runs before the share dialog reopens.
				onResume();
				shareImageView.performClick();
			}
		});
		mShareFinishDialog.setRightButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareFinishDialog.dismiss();
				Intent i = new Intent();
				i.setClass(LectureSetNewActivity.this, DianBiDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("dianbiremain", "111");
				i.putExtras(b);
				startActivity(i);
			}
		});
		// Shows the dialog 800 ms later without blocking the calling thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mShareFinishDialog.show(dialogInfo.gravity);
			}
		}, 800);
	}







	// Clicking the span does nothing; this class only recolors the course name red.
	private class TextClick extends ClickableSpan {
		@Override
		public void onClick(View widget) {

		}

		@Override
		public void updateDrawState(TextPaint ds) {
			//设置文本的颜色
			ds.setColor(Color.parseColor("#F53737"));
		}
	}





	/**
	 * 显示章节和粉校友
	 */
	private void showWindowForCategory() {

		RelativeLayout pactView = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
		popupWindowForCategory.showAsDropDown(pactView, 0, 0);
		isPopWindowShowForCategory = true;
		popWindowIcon.setVisibility(View.GONE);
		// popTag 0 marks the category window as open; showWindowForDisscuss sets 1 for the
		// discussion window.
		popTag = 0;
		if (null!=categroyAdapter) {
			categroyAdapter.setIsFromStudy(isFromStudyView);
			categroyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示评论窗口
	 */
	private void showWindowForDisscuss() {
		// A popup cannot be attached to a finishing activity's window, so nothing is shown once
		// finishing starts.
		if (!this.isFinishing()) {
			RelativeLayout pactView = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
			popupWindowForDiscuss.showAsDropDown(pactView, 0, 0);
			isPopWindowShowForDiscuss = true;
			popWindowIcon.setVisibility(View.GONE);
			popTag = 1;
		}
	}

	private void showH5CheckDialog(String urlStr){
		h5CheckDialog = new YinSiDialog(LectureSetNewActivity.this).builder();
		View view_h5 = LayoutInflater.from(this).inflate(R.layout.activity_h5_wv, null);
		WebView wv_h5_content= (WebView) view_h5.findViewById(R.id.wv_content);
		LinearLayout closeLayout = (LinearLayout) view_h5.findViewById(R.id.close_linear);//关闭按钮
		h5CheckDialog.setView(view_h5);
		//不缓存
		wv_h5_content.clearCache(true);
		//不使用缓存
		wv_h5_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_h5_content.setHorizontalScrollBarEnabled(false);//不显示滚动条
		wv_h5_content.setVerticalScrollBarEnabled(false);//不显示滚动条
		wv_h5_content.getSettings().setJavaScriptEnabled(true);
		// The object is exposed to page script under the name "slideCheck", so the page's
		// JavaScript must use that name.
		wv_h5_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
		wv_h5_content.loadUrl(urlStr);
		h5CheckDialog.setCanceledOnTouchOutside(false);
		h5CheckDialog.show();
		closeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				h5CheckDialog.disMiss();
			}
		});

	}

	public class AndroidtoJss{
		@JavascriptInterface
		public void onSlideCheckSuccess(String position,String downType){
			if (position!=null&&downType!=null) {
				if (null!=h5CheckDialog) {
					h5CheckDialog.disMiss();
				}
				System.out.println("h5滑动验证成功  pos:"+Integer.valueOf(position)+",downType:"+downType);
				checkSuccessed(Integer.valueOf(position),downType);
			}
		}
	}

    private void startDownTimer(String downTime) {
        if (isFreeListen) {
            showFreeProgress();
        }
        System.out.println("startdowntimer的downTime: " + downTime);
        time = Integer.parseInt(downTime);
        System.out.println("startdowntimer的time: " + time);
        // downTime must be a decimal count of seconds, or parseInt throws NumberFormatException.
        // For example, "30" runs 30000 ms with a tick each second.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(time * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                time--;
                // Shows elapsed seconds measured against mDownTime. For example, with mDownTime
                // 60, after 10 ticks time is 50 and progress is 10.
                pb_progress.setProgress(mDownTime - time);
            }

            @Override
            public void onFinish() {
                // Playback is stopped at the end only in free-listen mode.
                if (isFreeListen) {
                    showFreeWatchEnd();
                    mVideoView.resetPlayback();
                }
            }

        };
        mCountDownTimer.start();
    }

    private void startTimer() {
        // startTime is reset even when no user info is loaded yet and the method returns early.
        startTime = System.currentTimeMillis();

        if (myuserInfo == null) {
            return;
        }

        // 资料不全时才需要校验并计时
        if (myuserInfo.realname == null || myuserInfo.realname.equals("") ||
                myuserInfo.org_name == null || myuserInfo.org_name.equals("") ||
                (myuserInfo.mobile == null || myuserInfo.mobile.equals("") || !myuserInfo.mobile_verify.equals("1")) ||
                (myuserInfo.email == null || myuserInfo.email.equals(""))) {
            // A check is needed only when the profile lacks a real name, organization, verified
            // mobile or email.
            needCheck = true;

            // sex "0" picks the female icon and "1" the male icon; any other value uses the
            // default.
            if (myuserInfo.sex.equals("0")) {
                popImageView.setImageResource(R.drawable.lecture_pop_icon_famale);
            } else if (myuserInfo.sex.equals("1")) {
                popImageView.setImageResource(R.drawable.lecture_pop_icon_male);
            } else {
                popImageView.setImageResource(R.drawable.lecture_pop_icon_default);
            }
        } else {
            return;
        }
        // The timer and task are created once. Later calls only reset startTime, so ticks are
        // never doubled.
        if (task == null || timer == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs off the main thread, so each one-second tick is posted to the
                    // handler as RECYCLE_COMPLETE_INFO_TIMEUP instead of touching views.
                    Message message = new Message();
                    message.what = RECYCLE_COMPLETE_INFO_TIMEUP;
                    handler.sendMessage(message);
                }
            };
            // The first tick comes after 1 s, then one every second until the timer is cancelled.
            timer.schedule(task, 1000, 1000);
        } else {
            startTime = System.currentTimeMillis();
        }

    }

    private void study_continue(String path, final int id) {
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().continueStudy(path,access_token, null, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                // 10001 marks a transport or parsing failure and 10002 a non-zero ret; the same
                // pair is used by the other requests here.
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                // A response without "ret" counts as success, because optInt defaults to 0.
                int ret = jobj.optInt("ret", 0);
                setFailedMessage(ret, jobj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = 1420;
                        // The courseware id is boxed into obj for the 1420 handler.
                        message.obj = id;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }

                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);

                }
            }
        }, false);
    }

    private void test(String path) {
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().checkCwTest(path,access_token, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                handler.sendEmptyMessage(TEST_FAILD);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                int ret = jobj.optInt("ret", 0);

                setFailedMessage(ret, jobj.optString("msg", ""));
                // Success requires a non-empty "exam" field. Every other outcome, including parse
                // errors, ends in TEST_FAILD.
                if (ret == 0 && jobj.optString("exam") != null && jobj.optString("exam").length() > 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        Exams tExams = new Exams(jobj);
                        // GETLECTURETEST_SUCCESS means at least one test was parsed; an empty or
                        // null test list ends in TEST_FAILD.
                        handler.sendEmptyMessage((tExams.tests != null && tExams.tests.size() > 0) ? GETLECTURETEST_SUCCESS : TEST_FAILD);

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(TEST_FAILD);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    handler.sendEmptyMessage(TEST_FAILD);
                }
            }
        }, false);
    }


    private void timing(final double current, double duration) {
        Log.w("LectureSetNewActivity", "听课计时! current = " + current+",durration=="+duration);

        // A message link replaces the selected courseware index with appLinkPosition.
        if (isMessageLink) {
            cware_tag = appLinkPosition;
        }
        // Progress is reported only for study-view or free courses, and only when the index lies
        // inside items.
        if ((isFromStudyView || cLecture.isFree) && cware_tag >= 0 && cLecture != null && cLecture.items.size() >= 1 && cLecture.items.size() > cware_tag) {

            Courseware item = cLecture.items.get(cware_tag);
            double progress;
            // cw_passed is in minutes and duration in seconds, so the larger of the two wins. With
            // cw_passed "5": a duration of 240 s gives 300 > 240, so progress stays 5 and isR is
            // false; a duration of 420 s gives progress 7 and isR true.
            if (Double.parseDouble(item.cw_passed)*60 > duration) {
                progress = Double.parseDouble(item.cw_passed);
                isR = false;
            } else {
                isR = true;
                progress = duration/60;
            }

            // A fraction below one minute would truncate to 0. For example, cw_passed "0.5" with
            // duration 20 gives progress 0.5, and then 1 is used because some progress already
            // exists.
            if ((int) progress == 0 && Double.parseDouble(item.cw_passed) != 0) {
                progress = 1;

            }

            progress_new = progress;
            if (progress_new <= 0) {
                isR = false;
            }

            // A duration of -1 overrides the comparison above: progress becomes the full
            // cw_duration and the report counts as isR.
            if (duration == -1) {
                isR = true;
                progress_new = Double.parseDouble(item.cw_duration);
                System.out.println("progress_new1:" + progress_new);
            }


            System.out.println("progress_new2:" + progress_new);


            String access_token = MyApplication.getInstance().getAccess_token();

            Course course = cLecture;

            int isTry = 0;
            // A report is marked as a trial only for the courseware whose index equals the
            // course's freeId.
            if (course.isFree && course.freeId == cware_tag) {
                isTry = 1;
            }


            if ((Double.parseDouble(item.cw_passed)*60 + current + "").equals("")) {
                return;
            }
            //上报听课进度
            new StudyManager().reportPlayTiming(current + "", cLecture.items.get(cware_tag).cw_id, duration+"", isTry, access_token, currentSpeed, new ResponseCallback() {

                @Override
                public void handleError(int errorCode) {
                    handler.sendEmptyMessage(INTENET_FAILED);
                }

                @Override
                public void handleResponse(JSONObject jobj) {
                    if (jobj == null) {
                        return;
                    }

                    Log.e("计时线程", "response" + jobj.toString() + isR);


                    int ret = jobj.optInt("ret", 0);

                    String msg = jobj.optString("msg", "");
                    setFailedMessage(ret, jobj.optString("msg", ""));
                    // The logout check runs only on success with isR. On failure without isR it
                    // runs in the else branch below. 20412 gets its own message TIME_GUAJI either
                    // way.
                    if (ret == 0 && isR) {
                        loginOutPage = MyApplication.getInstance().getAppLogoutStatus();
                        if (loginOutPage) {
                            isDestory = true;
                            MyApplication.getInstance().setAppLogoutStatus(false);
                            // Drops every pending message, including queued
                            // RECYCLE_COMPLETE_INFO_TIMEUP ticks, so none run after finish().
                            handler.removeCallbacksAndMessages(null);
                            finish();
                            System.gc();
                            return;
                        } else {
                            handler.sendEmptyMessage(TIME_REFRESH);
                        }
                    } else if (ret == 20412) {
                        handler.sendEmptyMessage(TIME_GUAJI);
                    } else {
                        if (isR) {
                            handler.sendEmptyMessage(INTENET_FAILED);
                            ToastUtil.showToast(LectureSetNewActivity.this, msg);
                            Log.i("LectureSetNewActivity", "ret:除了0和20412");

                        } else {
                            loginOutPage = MyApplication.getInstance().getAppLogoutStatus();
                            if (loginOutPage) {
                                isDestory = true;
                                MyApplication.getInstance().setAppLogoutStatus(false);
                                handler.removeCallbacksAndMessages(null);
                                finish();
                                System.gc();
                                return;
                            }
                        }
                    }
                    // Code 4 is one-shot. After any response that did not finish the activity, isR
                    // is forced true and the code is cleared to -1.
                    if (timingFuncsCode == 4) {
                        isR = true;
                        timingFuncsCode = -1;
                    }

                }
            }, false);
        }
    }

    private void yhjBtnClick() {
        if (MyApplication.getInstance().isLogin()) {
            // Playback is paused before leaving, so it does not keep running behind the purchase
            // screen.
            setPauseJumping();
            Intent intent = new Intent(LectureSetNewActivity.this, CourseXjBuyActivity.class);
            intent.putExtra("buyName", cLecture.name);
            intent.putExtra("buyPrice", cLecture.disprice);
            intent.putExtra("course_id", cLecture.id);
            intent.putExtra("course_hour", cLecture.hour + "");
            // The result comes back under RENEW_COURSE_CODE.
            startActivityForResult(intent, RENEW_COURSE_CODE);
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");

                    // After login, course, user and parameter data are reloaded, and buytype 2 is
                    // recorded.
                    get_detail(-1);
                    user_detail(type);
                    get_param();
                    buytype = 2;
                }
            });
        }
    }

    public void IsLoginSuccess(String result, int error_code) {
        cancelProgressBarDialog();
        switch (result) {
            // For "100", a warning is shown only when a web-supplied user name exists and differs
            // from the logged-in one.
            case "100":
                if (error_code == 0) {
                    String userName = MyApplication.getInstance().getUserName();
                    if (h5username != null) {
                        System.out.println("h5username:" + h5username + ",username:" + userName);
                        if (!h5username.equals(userName)) {
                            showUserNameDifferent(h5username);

                        }
                    }
                }
                break;
            // For "104", a login prompt is shown, and the course detail reloads after a successful
            // login.
            case "104":
                if (error_code == 0) {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(-1);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void user_bind(final int type, final String method_subname, final int pop_type) {
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        // Type 0 binds "sina"; any other value binds "wx".
        String platform = type == 0 ? "sina" : "wx";
        new UserApi().bindUser(access_token, platform, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                int ret = jobj.optInt("ret", 0);

                setFailedMessage(ret, jobj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        // Type 0 replies with USER_SINA_BIND and any other type with 1; pop_type
                        // and method_subname ride along for the handler.
                        message.what = type == 0 ? USER_SINA_BIND : 1;
                        message.arg1 = pop_type;
                        message.obj = method_subname;
                        handler.sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    /**
     * 课程详情界面获取用户信息，如是否有点币
     */
    private void user_detail(final int type) {
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    getHandle().sendEmptyMessage(10001);
                    return;
                }
                int ret = jobj.optInt("ret", 0);
                setFailedMessage(ret, jobj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {

                        UserInfo user = new UserInfo(jobj);
                        // myuserInfo gets its own parsed copy; startTimer reads it to decide
                        // whether the profile check is needed.
                        myuserInfo = new UserInfo(jobj);
                        MyApplication.getInstance().setHeadUrl(user.image);

                        user_cash = user.user_money;
                        user_name = user.realname;
                        System.out.println("user_cash:" + user_cash);
                        Message message = new Message();
                        message.what = 1404;
                        // The caller's type travels back in obj for the 1404 handler.
                        message.obj = type;
                        handler.sendMessage(message);


                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    void comment_dislike(String commentId, final int position) {

        Log.i("LectureSetNewActivity", "comment_dislike");
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().dislikeComment(commentId,access_token, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                int ret = jobj.optInt("ret", 0);

                setFailedMessage(ret, jobj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
                        // Payload format is "false#<flag>*<position>". The flag is false here and
                        // true in comment_like.
                        message.obj = "false#false*" + position;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    void comment_like(String commentId, final int position) {

        Log.i("LectureSetNewActivity", "comment_like");
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().likeComment(commentId,access_token, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                int ret = jobj.optInt("ret", 0);
                setFailedMessage(ret, jobj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
                        // Same payload format as comment_dislike, with the second flag true.
                        message.obj = "false#true*" + position;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    @Override
    public void OnSuccess(int position) {

        shareGetDianBi();

    }

    public void connectWs() {
        Debug.Log("TAG", getResources().getString(R.string.monitor_connect));
        String temp = "wss://chat.example/" + MyApplication.getInstance().getUserName();
        System.out.println("210823 WebSocket开始连接：" + temp);
    }

    private void updateMonitorChatView() {

        // The adapter is bound to monitorChatData once. Later updates only notify, so the list
        // must be changed in place, not replaced.
        if (monitorChatAdapter == null) {
            monitorChatAdapter = new MonitorChatAdapter(LectureSetNewActivity.this, monitorChatData);
            monitorChatList.setAdapter(monitorChatAdapter);
        } else {
            monitorChatAdapter.notifyDataSetChanged();
        }

        // Scrolls to the newest message, skipping an empty list.
        if (monitorChatData.size() > 0) {
            monitorChatList.setSelection(monitorChatAdapter.getCount() - 1);
        }
    }

	// Two entry modes. With ISFROMEID only the lecture id, the study-view flag and teacher info
	// are read. Otherwise the whole Course comes from the extras or, when there are no extras,
	// from the saved instance state.
	void initInstance(Bundle savedInstanceState) {
		isFromId = getIntent().getBooleanExtra("ISFROMEID", false);

		if (isFromId) {
			lectureId = getIntent().getStringExtra("LECTUREID");
			isFromStudyView = getIntent().getBooleanExtra("ISFROMSTUDYVIEW", false);

            String jsonStr = getIntent().getStringExtra("ISFROME_TEACHERINFO");
            if (!TextUtils.isEmpty(jsonStr)) {
                // Teacher info arrives as one "&"-joined string, so "a&b" becomes ["a", "b"].
                // teacherInfoNum stays null when the extra is missing or empty.
                teacherInfoNum = jsonStr.split("&");
            }

        } else {

			if (getIntent().getExtras() != null) {
				isFromStudyView = getIntent().getBooleanExtra("ISFROMSTUDYVIEW", false);
				isFromClassRoom = getIntent().getBooleanExtra("ISFROMCLASSROOM", false);
				cLecture = getIntent().getParcelableExtra("COURSE");
				isPlayVideo = getIntent().getBooleanExtra("ISPLAYNO1", false);
				studyState = getIntent().getIntExtra("HEARRATE", -1);// 听课进度
				cware_tag = getIntent().getIntExtra("COURSEWARE_TAG", -1);
				courseOrder = getIntent().getIntExtra("VECTORORDER", -1);
				ifcomplete = getIntent().getIntExtra("IFCOMPLETE", 0);
				h5username = getIntent().getStringExtra("h5username");
				newIsBuy = getIntent().getBooleanExtra("newIsBuy", false);

				jumpxGCourseId = getIntent().getStringExtra("xGCourseId");
				studyCwIdIndex = getIntent().getIntExtra("studyCwIdIndex", -1);

				System.out.println("240617---studyCwIdIndex=" + studyCwIdIndex);

				// A logged-in user who has bought the course, by either flag, is treated as
				// entering from the study view.
				if (!isFromStudyView && MyApplication.getInstance().isLogin()) {
					if ("true".equals(cLecture.is_bought)) {
						isFromStudyView = true;
					}
					if(newIsBuy){
						isFromStudyView = true;
					}
				}
			}else{
				// With no extras, state is restored from the "where_is_from" and "course" keys;
				// with neither, the fields keep their defaults.
				if (savedInstanceState != null) {
					isFromStudyView = savedInstanceState.getBoolean("where_is_from", false);
					cLecture = savedInstanceState.getParcelable("course");
				}
			}

			// h5username is only set in the extras branch. A stored token goes straight to
			// isLogin; without one, the login dialog reloads details through get_detail(-1) once
			// login refreshes the view.
			if(null!=h5username){
				String token = MyApplication.getInstance().getAccess_token();

				System.out.println("h5唤醒课程详情页时的access_token: "+MyApplication.getInstance().getAccess_token());

				if (token != null) {
					isLogin(token,0);
				}else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							get_detail(-1);
						}
					});
				}
			}
		}
	}


	// access_token and course_id are only sent when present. On success, "账户余额不足" shows the
	// low-balance dialog, any other non-empty msg continues with newTag, and a null or empty msg
	// does nothing further.
	public void dianbiContinue() {
		String access_token = MyApplication.getInstance().getAccess_token();
			String id = cLecture.id;
			Map<String, String> map = new HashMap<>();
			if (access_token != null) {
				map.put("access_token", access_token);
			}
			if (id != null && id.length() > 0) {
				map.put("course_id", id);
			}
			OkhttpUtils.getInstance().asy(map, "https://api.zfwx.com/v3/study/continue.json", new AbstractUiCallBack<DianbiContinueBean>() {

				@Override
				public void failure(Exception error) {
					Log.e("v3/study/continue.json", "出错 " + error);
				}

				@Override
				public void success(DianbiContinueBean o) {
					if (o != null) {

						Log.i("v3/study/continue.json", "dianbiContinueList： " + o.toString());
						if (o.getMsg() != null) {
							if (!o.getMsg().equals("")) {
								if (o.getMsg().equals("账户余额不足")) {
									showYueBuZu();
								} else {
									Log.i("v3/study/continue.json", "dianbiContinueList："+"点币余额充足   newTag : "+newTag);
									onDataReadyForRemain(newTag);
								}


							} else {
								Log.i("v3/study/continue.json", "dianbiContinueList：" + "msg无内容");
							}
						}

					}
				}
			});
    }

	void dislike() {
		Log.i("LectureSetNewActivity", "dislike");
		showProgressBarDialog(R.id.lecture_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		new StudyManager().dislikeCourse(cLecture.id, access_token, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null) {
					return;
				}
				int ret = jdata.optInt("ret", 0);
				String likeNumStr = jdata.optString("likeNumStr", "");
				String msg = jdata.optString("msg", "");

				// The failure message is set before ret is checked, so it runs for every response.
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");

					try {

						Message mu = new Message();
						mu.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
						// The flag and the like count share one string joined by "@", for example
						// "false@12".
						mu.obj = "false" + "@" + likeNumStr;
						handler.sendMessage(mu);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {

					Log.i("LectureSetNewActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}

			}

			@Override
			public void handleError(int ErrorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + ErrorCode);
				getHandle().sendEmptyMessage(10001);
			}
		}, false);
	}

	@Override
	public Bitmap getImgBitmap() {
		if (null != iconbitmap) {
			return iconbitmap;
		}
		return null;
	}

	void h5Logout(boolean isLoginCancel) {
		String access_token = MyApplication.getInstance().getAccess_token();
		new AuthManager().logout(access_token, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);
				// The server message is kept in msgs before the handler is notified, whatever ret
				// turns out to be.
				msgs = jdata.optString("msg", "");

				if (ret == 0) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						handler.sendEmptyMessage(LOGOUT_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetNewActivity", "\t jdata != 0");
					handler.sendEmptyMessage(LOGOUT_FAILED);
				}
			}

			@Override
			public void handleError(int ErrorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + ErrorCode);
				handler.sendEmptyMessage(10001);
			}
		}, isLoginCancel);
	}

	/**
	 * 横屏时隐藏系统栏（沉浸式全屏）
	 */
	public void hideSystemUI() {
		Configuration configuration = getResources().getConfiguration();
		int ori = configuration.orientation;
		// Only landscape hides the bars; in portrait the system UI is left as it is.
		if (ori != Configuration.ORIENTATION_LANDSCAPE) {
			return;
		}
		Window window = getWindow();
		// API 21 and up omit LAYOUT_STABLE, API 19–20 add it, and below 19 nothing is set, since
		// IMMERSIVE_STICKY exists only from API 19.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

    // Every view is bound before any listener is attached, and the unshown setup calls at the end
    // run only after all views exist.
    void initUI() {
        super.setTopBar();
        setMidTitles(isFromStudyView ? R.string.lecture_title_study : R.string.lecture_title);
        backBtn.setVisibility(View.VISIBLE);
        videoTopBox = (RelativeLayout) findViewById(R.id.app_video_top_box);
        // 播放器控件
        mVideoView = (DianJingPlayer) findViewById(R.id.dianjing_player);
        likeLayout = (LinearLayout) findViewById(R.id.lecture_view_like_lin);   //点赞layout

        talkLayout = (LinearLayout) findViewById(R.id.lecture_view_talk_lin);

        /**课程数量**/
        learnTextView = (TextView) findViewById(R.id.lecture_view_learn_txt);
        /**点赞数量 **/
        likeTextView = (TextView) findViewById(R.id.lecture_view_like_txt);
        /**评论数量**/
        talkTextView = (TextView) findViewById(R.id.lecture_view_talk_txt);
        /**课程标题**/
        bomTitleView = (TextView) findViewById(R.id.lecture_view_bom_title);
        /**课程时间**/
        bomInfoView = (TextView) findViewById(R.id.lecture_view_bom_info);
        /**课程教师**/
        bomTeacherView = (TextView) findViewById(R.id.lecture_view_bom_teacher);
        bomPPTView = (TextView) findViewById(R.id.lecture_view_bom_ppt);
        bomTalkView = (TextView) findViewById(R.id.lecture_view_bom_talk);
        bomTalkView.setVisibility(View.GONE);
        /**购买按钮**/
        buyLeftLecView = (TextView) findViewById(R.id.lecture_vie_bom_buy_course_lin_l_txt);
        /**购买剩余数量**/
        lecBuyLayout = (LinearLayout) findViewById(R.id.lecture_vie_bom_buy_course_lin);
        /**点赞按钮图标**/
        likeImageView = (ImageView) findViewById(R.id.lecture_view_like_img);
        /**购买vip图标**/
        buyVipImageView = (TextView) findViewById(R.id.lecture_vie_bom_buy_vip_img);
        /**收藏**/
        addImageView = (ImageView) findViewById(R.id.lecdetail_newcollect);
        /**分享**/
        shareImageView = (ImageView) findViewById(R.id.lecdetail_newshare);
        testImageView = (ImageView) findViewById(R.id.lecdetail_newtest);
        /**添加头像图标**/
        popImageView = (ImageView) findViewById(R.id.lecture_img_pop);  //共用的弹窗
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
        bottomContractRl = (RelativeLayout) findViewById(R.id.lectrue_bottom_contract);//面授的布局
        diantongBtn = (Button) findViewById(R.id.lecture_dian_tong);
        myContractText = (TextView) findViewById(R.id.lectrue_bottom_my_contract);
        buyTypeDianbiBtn = (Button) findViewById(R.id.lecture_buy_type_dianbi);
        buyTypeCashBtn = (Button) findViewById(R.id.lecture_buy_type_cash);
        buylayout = (LinearLayout) findViewById(R.id.lecture_buy_type);
        //初始化购买的布局
        cz_lkxk_rela = (RelativeLayout) findViewById(R.id.cz_lkxk_rela);
        cz_lkxk_cztv = (TextView) findViewById(R.id.cz_lkxk_cztv);
        cz_lkxk_lkxklin = (LinearLayout) findViewById(R.id.cz_lkxk_lkxklin);
        cz_lkxk_db = (TextView) findViewById(R.id.cz_lkxk_db);
        //优惠卷的布局控件
        yhj_lkxk_rela = (RelativeLayout) findViewById(R.id.yhj_lkxk_rela);
        yhj_lkxk_yhjtv = (TextView) findViewById(R.id.yhj_lkxk_yhjtv);
        yhj_lkxk_lkxklin = (LinearLayout) findViewById(R.id.yhj_lkxk_lkxklin);
        yhj_lkxk_db = (TextView) findViewById(R.id.yhj_lkxk_db);
//优惠卷的显示
        yhj_rela = (RelativeLayout) findViewById(R.id.yhj_rela);   //点击后显示 显示优惠卷
        yhj_money = (TextView) findViewById(R.id.yhj_money);

        //点击事件的初始化
        cz_lkxk_cztv.setOnClickListener(this);
        cz_lkxk_lkxklin.setOnClickListener(this);
        yhj_lkxk_yhjtv.setOnClickListener(this);
        yhj_lkxk_lkxklin.setOnClickListener(this);
        yhj_rela.setOnClickListener(this);

        //占位的布局
        zhanwei_title = (RelativeLayout) findViewById(R.id.zhanwei_title);
        rela_match_speed = (RelativeLayout) findViewById(R.id.rela_match_speed);
        heng_match_speed = (RelativeLayout) findViewById(R.id.heng_match_speed);
        //整个速度播放的工具类
        speed_all_linear = (LinearLayout) findViewById(R.id.speed_linear);
        heng_speed_linear = (LinearLayout) findViewById(R.id.heng_speed_linear);
        speed_bottom_linear = (LinearLayout) findViewById(R.id.speed_bottom_linear);
        //竖屏的播放倍数
        speed_0_5 = (TextView) findViewById(R.id.sp_0_5);
        speed_0_75 = (TextView) findViewById(R.id.sp_0_75);
        speed_1 = (TextView) findViewById(R.id.sp_1);
        speed_1_25 = (TextView) findViewById(R.id.sp_1_25);
        speed_1_5 = (TextView) findViewById(R.id.sp_1_5);
        speed_2 = (TextView) findViewById(R.id.sp_2);
        //初始化横屏的播放倍数
        heng_speed_0_5 = (TextView) findViewById(R.id.s_0_5);
        heng_speed_0_75 = (TextView) findViewById(R.id.s_0_75);
        heng_speed_1 = (TextView) findViewById(R.id.s_1);
        heng_speed_1_25 = (TextView) findViewById(R.id.s_1_25);
        heng_speed_1_5 = (TextView) findViewById(R.id.s_1_5);
        heng_speed_2 = (TextView) findViewById(R.id.s_2);

        topView.setVisibility(View.GONE);
        //把player的高度赋值给包容的布局
        mVideoView.getLayoutParams().height = (int) djplayerheight;//这里是给Djlayout的高度赋值  因为包容的布局才是整体的
        speed_all_linear.getLayoutParams().height = (int) djplayerheight;
        videoTopBox.getLayoutParams().height = (int) nameTopHeight;
        //点击后让其隐藏出现的效果
        rela_match_speed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the dim overlay closes the portrait speed picker; the player controls
                // are re-enabled only in that case, so a tap on an already hidden overlay changes
                // nothing.
                System.out.println("点击整个页面");
                //表示此布局现在正显示
                if (rela_match_speed.getVisibility() == View.VISIBLE) {
                    rela_match_speed.setVisibility(View.GONE);
                    //控制其他空间重新开始隐藏或者显示
                    mVideoView.enableControls();
                }
            }
        });

        // Setting a listener makes this panel clickable, so taps on it are consumed here and do
        // not reach the overlay that would close the picker.
        speed_all_linear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击黑遮罩");
            }
        });

        // Each speed button passes only its own view id; changeSpeed works out the rate from that
        // id, so new buttons need matching ids there.
        speed_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击1.0");
                changeSpeed(v.getId());
            }
        });

        speed_1_25.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击1.25");
                changeSpeed(v.getId());
            }
        });

        speed_1_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击1.5");
                changeSpeed(v.getId());
            }
        });

        speed_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击2.0");
                changeSpeed(v.getId());
            }
        });

        speed_0_75.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击0.75");
                changeSpeed(v.getId());
            }
        });

        speed_0_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击0.5");
                changeSpeed(v.getId());
            }
        });

        // The landscape overlay only hides itself; unlike portrait, it does not call
        // enableControls.
        heng_match_speed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏 点击整个页面");
                if (heng_match_speed.getVisibility() == View.VISIBLE) {
                    heng_match_speed.setVisibility(View.GONE);
                }
            }
        });

        heng_speed_linear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏 点击黑遮罩");
            }
        });

        heng_speed_0_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeHengSpeed(v.getId());
            }
        });

        heng_speed_0_75.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                changeHengSpeed(v.getId());
            }
        });

        heng_speed_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏点击1.0");
                changeHengSpeed(v.getId());
            }
        });

        heng_speed_1_25.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏点击1.25");
                changeHengSpeed(v.getId());
            }
        });

        heng_speed_1_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏点击1.5");
                changeHengSpeed(v.getId());
            }
        });

        heng_speed_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏点击2.0");
                changeHengSpeed(v.getId());
            }
        });

        // type 0 is landscape, and any other value is portrait.
        mVideoView.setOnScreenChangeListener(new DianJingPlayer.ScreenChangeListener() {

            @Override
            public void onScreenChange(int type) {
                // A portrait speed picker left open during rotation is closed and reopened as the
                // landscape picker, so the user keeps the choice on screen.
                if (type == 0) {
                    //横屏状态
                    if (rela_match_speed.getVisibility() == View.VISIBLE) {
                        rela_match_speed.setVisibility(View.GONE);
                        mVideoView.enableControls();
                        showHorizontalChangeSpeed();
                    }

                    //切换回来时，如果目录之前因切换而关闭，重新弹出目录
                    if (popupWindowForCategory != null) {
                        // The catalog is rebuilt only if a popup was created earlier and rotation
                        // to portrait closed it.
                        if (isHengMuLuVisible) {
                            //切换横屏模式变量初始化
                            initPopWindowForCategory();
                            //切换横屏后吧这个横屏模式下目录的状态改变为flase
                            isHengMuLuVisible = false;
                        }
                    }
                } else {
                    //竖屏状态
                    //控制竖屏整个布局的显示
                    if (heng_match_speed.getVisibility() == View.VISIBLE) {
                        heng_match_speed.setVisibility(View.GONE);
                        showVerticalChangeSpeed();
                    }

                    //如果现在跳转到竖屏 而竖屏 弹窗目录 正好打开  这关闭竖屏模式下的目录
                    if (popupWindowForCategory != null) {
                        // The open catalog is dismissed on rotation to portrait and remembered, so
                        // the next switch to landscape can restore it.
                        if (isPopWindowShowForCategory) {
                            popupWindowForCategory.dismiss();
                            isHengMuLuVisible = true;
                        }
                    }
                }
            }
        });

        //这个是显示横竖屏倍数的确定
        mVideoView.setOnSpeedTextClickListener(new DianJingPlayer.SpeedTextListener() {

            @Override
            public void onSpeedTextClick(int type) {
                // Same type convention as onScreenChange: 0 opens the landscape picker, and
                // anything else opens the portrait one.
                if (type == 0) {
                    showHorizontalChangeSpeed();
                } else {
                    showVerticalChangeSpeed();
                }
            }
        });

        mVideoView.setOnFirstSeekListener(new DianJingPlayer.FirstSeekListener() {

            @Override
            public void onCallBack() {
                //首次听课的提示
                DianVideoDialogFragment dialogFragment = new DianVideoDialogFragment(LectureSetNewActivity.this, 1);
                dialogFragment.setTitleAndContentText("温馨提示", "抱歉！首遍听完后才可以拖动哦！");
                dialogFragment.setOkText("取消");
                // The first-play seek notice is dropped rather than shown when mStateEnable is
                // false, which avoids a fragment commit after state save.
                if (isStateEnable()) {
                    dialogFragment.show(getSupportFragmentManager(), "mdf");
                    System.out.println("首遍不可以拖动");
                }
            }
        });

        //单独点通的按钮
        diantongBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //直接进入到学习卡界面
                Intent intent = new Intent(LectureSetNewActivity.this, MarketHomePageActivity.class);
                startActivity(intent);
            }
        });

        //我方的面授按钮
        myContractText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same target as the study-card button, but the extra tells MarketHomePageActivity
                // that it was opened from this screen to get a face-to-face seat.
                Intent intent = new Intent(LectureSetNewActivity.this, MarketHomePageActivity.class);
                intent.putExtra("ISFROMLECTRUE", true);    //判断是否是听课界面跳转过来的获取面授
                startActivity(intent);
            }
        });

        bomTitleView.setTextAppearance(LectureSetNewActivity.this, R.style.lecdetail_tab_font18_red);


        // A failure while setting up call handling is printed and swallowed, so the rest of initUI
        // still runs; if createPhoneListener throws, stateReceiver is never assigned.
        try {
            createPhoneListener();
            stateReceiver = new PhoneStatReceiver();
            stateReceiver.registerScreenActionReceiver(this);//开启广播
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These depend on the views bound above, so they must stay after every findViewById.
        initFreeWatchView();
        setViewButtons();
        setViewOnClickListener(true);
        onCreateForDetailOfLecture();
    }

    /** 判断登录是否*/
    public void isLogin(String account, int isLoginType) {
        // Shown before the request; closing it depends on the handler receiving IS_LOGIN_SUCCESS
        // or IS_LOGIN_ERROR.
        showProgressBarDialog(R.id.lecture_view_all);
        AuthManager authManager = new AuthManager();
        authManager.checkLogin(account, new ResponseCallback() {
            @Override
            public void handleError(int requestType) {
                Log.e("LectureSetNewActivity", "\t Error code: " + requestType);

                // On error only the what code IS_LOGIN_ERROR is sent, with no obj or arg1.
                Message retMsg = new Message();
                retMsg.what = IS_LOGIN_ERROR;  //新信息的判断
                handler.sendMessage(retMsg);
            }

            @Override
            public void handleResponse(JSONObject jData) {
                // No message is sent for a null body.
                if (jData == null) {
                    return;
                }
                Log.i("LectureSetNewActivity", "\t NewLettersIsLogin" + " start to parse jdata");
                // A response without "code" is passed on as "-1", so the handler always gets a
                // non-null string.
                String isLoginStr = jData.optString("code", "-1");
                Message retMsg = new Message();
                retMsg.what = IS_LOGIN_SUCCESS;
                retMsg.obj = isLoginStr;
                // isLoginType goes back in arg1, so the handler knows which action to continue
                // once the login state is known.
                retMsg.arg1 = isLoginType;  //知道登录状态以后 就可以知道 进行那种是否登录的操作
                handler.sendMessage(retMsg);
            }
        });
    }


    // Reports mStateEnable, which decides whether dialog fragments may be shown.
    public boolean isStateEnable() {
        return mStateEnable;
    }

	public void lecture_templetlist(boolean isMore) {
		// Calls made before the scroll view exists are dropped.
		if(mscrollView==null){
			return ;
		}
		mscrollView.loadMore();
		this.isMore = isMore;
		String access_token = MyApplication.getInstance().getAccess_token();
		int subjectid=MyApplication.getInstance().getDomain();
		
		ResponseCallback callback = new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				if (response != null) {
					// A response without "ret" counts as success, because the default is 0.
					int ret = response.optInt("ret",0);
					String message = response.optString("msg","");
					setFailedMessage(ret, message);
					
					if(ret==0){
						Log.i("LectureSetNewActivity", "\t start to parse jdata");
						try {
							Message msg = new Message();
							msg.what = TEMPLET_READY;
							msg.obj = response;
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					}
					else
					{
						Log.i("LectureSetNewActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		};
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		// Page size comes from the scroll view and the page number from the page field; the
		// callers reset page to 1 to reload from the start.
		params.put("pagesize", mscrollView.number);
		params.put("pageno", page);
		params.put("domain", subjectid);
		Log.i("TAG","https://api.lecture-service.example/v3/study/getLibraryList.json?"+params.toString());
		// An unparsable body leaves jo null; handleResponse then ignores it and sends no message.
		ApiClient.request("https://api.lecture-service.example/v3/study/getLibraryList.json", params, new com.loopj.android.http.AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("LectureSetNewActivity", "info_list onSuccess!");
				JSONObject jo = null;
				try {
					String strEntity = new String(responseBody);
					jo = new JSONObject(strEntity);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				callback.handleResponse(jo);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("LectureSetNewActivity", "info_list onFailure!");
				callback.handleError(-1);
			}
		});
	}

	void like() {
		Log.i("LectureSetNewActivity", "like");
		showProgressBarDialog(R.id.lecture_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		new StudyManager().likeCourse(cLecture.id, access_token, new ResponseCallback() {
			
			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
			
			@Override
			public void handleResponse(JSONObject response) {
				if (response == null) {
					return;
				}
				int ret = response.optInt("ret",0);
				String likeNumStr = response.optString("likeNumStr","");
				setFailedMessage(ret, response.optString("msg",""));
				if(ret==0){
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
						// The handler receives the new like count after "true@", e.g. "true@12".
						msg.obj = "true@" + likeNumStr;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
				else
				{
					Log.i("LectureSetNewActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}
  
		public void measureWith()
		{	
		//确定当前的窗口大小
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
			mwidth = metrics.widthPixels;
			mhight = metrics.heightPixels;
			// Image height follows a 16:10 ratio of the screen width, e.g. 1080 px wide gives 675
			// px.
			mimgHight =(int)(mwidth*10d/16d);
			Log.e("measureWith",  mwidth+","+mhight);
		}
		
	    
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// Any cancelled result, for every request code, resets paging and reloads the list from
			// page 1 before the request-specific branches below run.
			if(resultCode==RESULT_CANCELED){//取消返回时重新加载列表
				page = 1;
				temtotalHeight = 0;
				allnumber = 0;
				lecture_templetlist(false);
			}
			if (requestCode == 51)
			{
				// The cash dialog is dismissed whatever the result; the purchase continues only on
				// RESULT_OK.
				cashDialog.dismiss();
				if (resultCode == RESULT_OK)// 成功返回
				{
					onDataReadyForBuy();
				}
			} 
			if(requestCode==1414){
				cancelProgressBarDialog();
				//充值或者购买成功
				if (resultCode == RESULT_OK) {
					// At most one of these flags is acted on per result, checked in this order.
					// Each is cleared before use so a later payment result does not repeat the
					// same follow-up.
					if(isfromPPTpay){
						isfromPPTpay = false;
						View.OnClickListener listener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelSureBtnDialog();
								// From API 23 on, runtime permissions must be granted before
								// downloading, so the permission flow runs first.
								if (Build.VERSION.SDK_INT >= 23) {
									runPermission(beforeBuyPos, beforeBuyType);
								} else {
									downloadBreak(beforeBuyPos, beforeBuyType);
								}
							}
						};
						showPPTSureBtnDialog("支付成功！", getResources().getString(R.string.lecture_buy_ppt_warn), listener);
					}else if(isfromPPTlecpay){
						isfromPPTlecpay = false;
						user_detail(11);
					}else if(isfromTempletpay){
						isfromTempletpay = false;
						View.OnClickListener listener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Build.VERSION.SDK_INT >= 23) {
									runOnActResultIsfromTempletpayPermission();
								
								} else {
									onActResultIsfromTempletpay();
								}
							}
						};
						showPPTSureBtnDialog("支付成功！", getResources().getString(R.string.lecture_buy_ppt_warn), listener);
					}
					else{
						showToast("充值成功！");
						user_detail(1);
					}
				}
			} else if(requestCode==1423){
				if (resultCode == RESULT_OK) {
					pptgetviptype = data.getStringExtra("VIPTYPE");
					isfromPPTlecpay = false;
					user_detail(9);
				}
			}else if (requestCode == 7) {// 权限设置返回
				if (mPermissionHelper != null) {
					mPermissionHelper.onActivityResult(requestCode);
				}
			}
		else if(requestCode == RENEW_COURSE_CODE){

			System.out.println("221206------ onActivityResult 回到课程详情页的");
			// Both RESULT_OK and a non-null data intent are needed before any extra is read.
			if (resultCode == RESULT_OK && data!=null){
				String orderId =data.getStringExtra("orderId");
				String paytype=data.getStringExtra("payType");
				String xgCourseId=data.getStringExtra("xgCourseId");
				// With an order id the payment is confirmed by polling. Without one it is treated
				// as already complete and handled right away.
				if(paytype!=null){
					if(orderId!=null){
						System.out.println("221206------  回到课程详情页的orderId："+orderId+"");
						// A new poller starts only when none exists, so a second renewal result
						// during polling does not start a parallel timer.
						if (task==null || timer==null) {
							timer = new Timer();
							task = new TimerTask() {
								@Override
								public void run() {
									// Polls at most 11 times, for renewCheckCount 0 to 10. With a
									// 6000 ms period starting at 0 ms, the last check goes out at
									// about 60 s, and the next tick cancels the timer.
									// renewCheckCount is not reset here.
									if(renewCheckCount<11){
										System.out.println("221130---- 第 "+renewCheckCount+" 次执行");
										Message msg = new Message();
										msg.what = 1440;
										// Order id and pay type travel together as one string
										// joined by "_", e.g. "A1_buycourse".
										msg.obj = orderId+"_"+paytype;//订单号_ 支付类型
										handler.sendMessage(msg);
										renewCheckCount++;
									}else{
										if (timer != null) {
											timer.cancel();
											System.out.println("221130---- 第 "+renewCheckCount+" 次结束 不执行");
										}
									}
								};
							};
							// The first check runs at once, then every 6 s on the Timer thread.
							// Because of that, each check is handed to the main thread through the
							// handler.
							timer.schedule(task,0,6000);
						}
					}else{
						System.out.println("221206------  回到课程详情页的orderId："+"空的 paytype="+paytype);
						if(paytype.equals("buyXgcourse")){
							if(xgCourseId!=null){
								xGCourseId=xgCourseId;
								System.out.println("买完的相关讲义网课的id："+xgCourseId);
							}
						}
						if (paytype.equals("buycourse")){
							// After buying the course, the free-watch overlay goes away and the
							// player is destroyed and unlocked, so it no longer runs in
							// free-listen mode.
							hideAllFreeWatch();
							mVideoView.setIsNotFree(false);
							mVideoView.destroyPlayer();
							mVideoView.setControlsLocked(false);
							isFreeListen = false;
						}
						showRenewSucDia(paytype);
					}
				}
			}
			}else if(requestCode==10103||requestCode==10104){// QQ / QQ空间分享返回
				Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
				return;
			}else if(requestCode==1441){
				if (resultCode == RESULT_OK) {
					showLecCzBuySuccessDia();
				}
			}
		}  


		@Override
		public void onClick(View v) {
			// Two views lead to each action: yhj_rela and yhj_lkxk_yhjtv both call yhjBtnClick,
			// and both lkxklin views call lkxkBtnClick.
			switch (v.getId()) {
			case R.id.yhj_rela:
				yhjBtnClick();
				break;
			case R.id.cz_lkxk_cztv:
				czBtnClick();
				break;
			case R.id.cz_lkxk_lkxklin:
				lkxkBtnClick();
				break;
			case R.id.yhj_lkxk_lkxklin:
				lkxkBtnClick();
				break;
			case R.id.yhj_lkxk_yhjtv:
				yhjBtnClick();
				break;
			default:
				break;
			}
			
		}

@Override
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
	Configuration mConfiguration = this.getResources().getConfiguration();
	int ori = mConfiguration.orientation; //获取方向
	// In landscape the page sections are hidden, and the player and free-watch overlay get the
	// same height so the overlay keeps covering the video.
	if (ori == mConfiguration.ORIENTATION_LANDSCAPE) 
	{
		int width=widthpx;
		topView.setVisibility(View.GONE);
		((View) titleTextView.getParent()).setVisibility(View.GONE); // the title bar: the player takes the whole height
			midLayout.setVisibility(View.GONE);
		bomLayout.setVisibility(View.GONE);
		// 非免费课程且网络可用时显示购买控制栏
		if (!cLecture.isFree)
		{
			if ((isNetCanUsed)){
				controlLayout.setVisibility(View.VISIBLE);
			}
		}

		//改图片视频高度

		ViewGroup.LayoutParams videolp = mVideoView.getLayoutParams();
		videolp.height = width;
		mVideoView.setLayoutParams(videolp);

		ViewGroup.LayoutParams freeLp = rl_free_watch.getLayoutParams();
		freeLp.height = width;
		rl_free_watch.setLayoutParams(freeLp);

		isLandScape = true;
		hideSystemUI();

	}
	else 
	{
		topView.setVisibility(View.GONE);
		((View) titleTextView.getParent()).setVisibility(View.VISIBLE);
			midLayout.setVisibility(View.VISIBLE);
		bomLayout.setVisibility(View.VISIBLE);
		controlLayout.setVisibility(View.GONE);
		popWindowIcon.setVisibility(View.GONE);

		//改图片视频高度
		mVideoView.getLayoutParams().height = (int) djplayerheight;

		rl_free_watch.getLayoutParams().height = (int) djplayerheight;

		isLandScape = false;
		showSystemUI();
		mVideoView.requestFocus();
	}

}




@Override
public void onCreate(Bundle bundle) {
	super.onCreate(bundle);
	// The screen stays on while this activity is in front.
	getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	setContentView(R.layout.activity_lecture_player_new);
	 getWindowValues();
		MyApplication.getInstance().setAppLogoutStatus(false);//未logout
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//开启硬件加速

	// This instance is kept in a static field so other classes can reach the open screen.
	mLectureSetNewActivity = LectureSetNewActivity.this;

	de.greenrobot.event.EventBus.getDefault().register(this);//注册
	conWebSocket();//连接websocket
	
	initInstance(bundle);
	showProgressBarDialog(R.id.lecture_view_all);
	initUI();
	AndroidUtil.setStatusBar(this,R.color.black);


	initMonitorView();
	initMonitorBroadCastReceiver();
	measureWith();
	manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);//管理
	//创建广播接收者对象
	bReceiver=new ButtonBroadcastReceiver();


    //注册广播
	IntentFilter intentFilter=new IntentFilter();
	intentFilter.addAction("com.notifications.intent.action.ButtonClick");
	// Only broadcasts with exactly this action reach bReceiver.
	this.registerReceiver(bReceiver, intentFilter);
	((ImageView)findViewById(R.id.top_bar_left_back)).setVisibility(View.GONE);
    mNotificationManager = (NotificationManager)this.getSystemService( Context.NOTIFICATION_SERVICE );

    screenListener = new ScreenListener(this);
    screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                if(isScreenOff){
                    isScreenOff = false;
                }

            }

            @Override
            public void onScreenOff() {
                isScreenOff = true;
                // A playback notification is shown only if the video is playing when the screen
                // goes off.
                if(mVideoView.isVideoPlaying()){
                    if(bitmap!=null){
                        showButtonNotify(bitmap);
                    }else{
                        // The cover bitmap is loaded once from screenUrl and kept in the field for
                        // later screen-offs.
                        bitmap = returnBitMap(screenUrl);
                        showButtonNotify(bitmap);
                    }
                }
            }

            @Override
            public void onUserPresent() {
                isScreenOff = true;
            }
        });
}

void onDataReadyForAddIntoCart() {
	// Posted to the handler so the dialog, toast and icon update run on the main thread;
	// get_detail(-1) then refreshes the course details.
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			cancelProgressBarDialog();
			showLongToast("“" + cLecture.name.trim() + "”"+"课程已加入收藏夹");
			addImageView.setImageResource(R.drawable.lecdetail_collected);
			get_detail(-1);
		}
	};
	handler.post(run);
}

void onDataReadyForDelete() {
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			cancelProgressBarDialog();
			showToast(R.string.cart_delete_success);
			addImageView.setImageResource(R.drawable.lecdetail_collect);
			get_detail(-1);
		}
	};	
	handler.post(run);
}


void onDataReadyForPostMessageFailed() {
	Runnable run = new Runnable() {
		@Override
		public void run() {
			cancelProgressBarDialog();
			showSureBtnDialog(null, getResources().getString(
					R.string.dian_group_post_msg_failed_course),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
						}
					});
		}
	};
	handler.post(run);
}

// islike is the new state. isLecturelike selects the course rather than a comment, and tag is the
// comment's index in disVector, which must be in range.
void onDataReadyForLikeLecture(final boolean islike, final boolean isLecturelike, final int tag) {
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			cancelProgressBarDialog();
			if (isLecturelike) {
				likeImageView.setImageResource(islike ? R.drawable.course_view_like_select
						: R.drawable.course_view_like_normal);
				cLecture.setIsLike(islike ? 1 : 0);
				int likeCount = 0;
				// Non-numeric text in the counter is taken as 0.
				try {
					likeCount = Integer.parseInt(likeTextView.getText()
							.toString().trim());
				} catch (Exception e) {
				}
				// The shown count changes only when the course has a teacher name, e.g. "12"
				// becomes "13" on like.
				if (cLecture.teacher_name.length() > 0
				) {
					if (islike) {
						likeTextView.setText(String.valueOf(++likeCount));
						showToast("您给了" + cLecture.teacher_name + "的课程一个赞！");
					} else {
						likeTextView.setText(String.valueOf(--likeCount));
						showToast("您取消了给" + cLecture.teacher_name + "课程的赞！");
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
	};
	handler.post(run);
}



@Override
public void onDataSet() {
	if(mscrollView!=null){
		// Ends the load-more state of the scroll view once the list data is set.
		mscrollView.loadMoreComplete();
	}
}
	boolean isSuoping=false;//判断是否锁屏
	private Bitmap bitmap=null ;

	boolean mStateEnable = false;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(mPermissionHelper!=null){
			mPermissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
		}
	}

	@Override 
	protected void onDestroy() {
		Log.i("LectureSetNewActivity", "onDestroy()");
		if(fileDownloadHelper!=null){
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
		if (null != mCountDownTimer) {
			mCountDownTimer.cancel();
		}
		if (null != mVideoView) {
			mVideoView.release();
		}

		WXEntryActivity.cleanStaticObject();
		// stateReceiver and screenListener are used without a null check, so both must have been
		// created before the activity can be destroyed.
		stateReceiver.unRegisterScreenActionReceiver(this);
		stateReceiver=null;
		if (wssClient != null) {
			wssClient.close();
		}

		unregisterReceiver(myMonitorReceiver);
		System.gc();
		System.gc();
		System.gc();

		screenListener.unregisterListener();
		screenListener = null;
		if (null != bReceiver) {
			unregisterReceiver(bReceiver);
		}
		if(mNotificationManager!=null){
			isSuoping=false;
			// Same id as the notify call in showButtonNotify.
			mNotificationManager.cancel(200);
		}
		EventBus.getDefault().unregister(this);

		if (null != username_differ_dialog) {
			username_differ_dialog.disMiss();
			username_differ_dialog = null;
		}
		gettopUserRank();
		super.onDestroy();
	}
	/**
	 * 远程控制返回值处理方法
	 *
	 * @param value
	 */
	public void onEventMainThread(String value) {
		if (value.equals("STATUS_COMPLETED")) {
			//停止播放，当前播放完毕
			if (mRemoteViews != null) {
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
			}
			status="STATUS_COMPLETED";

				//2.5秒后自动播放下一个
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getNextAutoPlay();
					}
				}, 2500);
				if (isFreeListen) {
					showFreeWatchEnd();
					System.out.println("1===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
					mVideoView.setControlsLocked(true);
					mVideoView.resetPlayback();
					mVideoView.showLoadingState();

				}
		}
		if(value.equals("STATUS_PLAY")){
			//播放中
			if(mRemoteViews != null)
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
			status="STATUS_PLAY";
		}
		if(value.equals("STATUS_PAUSE")){
			//播放暂停
			if(mRemoteViews != null)
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_pause);
			System.out.println("time:"+time);
			status="STATUS_PAUSE";
		}

		if(value.equals("FREE_STATUS_COMPLETED")){
			//试听结束信号在此不做处理
		}
		
		// showButtonNotify sets isSuoping to true, so once shown, the notification is rebuilt on
		// every later event until onDestroy clears the flag.
		if(isSuoping){
			//如果锁屏,显示锁屏通知
			if(bitmap==null){
				if(screenUrl!=null)
					bitmap=returnBitMap(screenUrl);
				showButtonNotify(bitmap);
			}else{
				showButtonNotify(bitmap);
			}
		}

		if (value.contains("STATUS")){
			return;
		}
		// Any value that does not contain "STATUS" must be an integer string, or parseInt throws;
		// the return above keeps status strings from reaching this line.
		int percent = Integer.parseInt(value);
		if(percent>=0){
			// Progress runs on a 0 to 1000 scale: 400 only moves the bar, and exactly 1000 both
			// fills the bar and ends the trial below.
			if(percent <= 1000){//不超过1000时更新进度条
				pb_progress.setProgress(percent);

			}
			if(percent >= 1000){
				//达到1000表示试听结束
				Log.i("DianJingPlayer传来",percent + "");
				showFreeWatchEnd();
				System.out.println("4===210423 试听中，买，买完回来后，点击屏幕，来回显隐" );
				mVideoView.setControlsLocked(true);
				mVideoView.resetPlayback();
				mVideoView.showLoadingState();

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// In the state that checkOrientationForPlay reports, Back goes through backBtn's click
			// handler instead of the default finish.
			if (mVideoView != null && mVideoView.checkOrientationForPlay()) {
				if (backBtn != null) {
					backBtn.performClick();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mStateEnable = true;

		cancelProgressBarDialog();
		isDestory = false;

		isHaveClass();
		// Reloads the details on every resume, including after returning from a purchase.
		get_detail(-1);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putBoolean("where_is_from", this.isFromStudyView);
		 // 要保存的数据
		outState.putParcelable("course", this.cLecture);
		

		super.onSaveInstanceState(outState);
		// Cleared after the state is saved and set again in onStart and onResume, so the flag is
		// true only between start or resume and save or stop.
		mStateEnable = false;

	}

	@Override
	protected void onStart() {
		super.onStart();
		mStateEnable = true;
	}

	@Override
	protected void onStop() {
		Log.i("LectureSetNewActivity", "onStop()");
		mStateEnable = false;
		super.onStop();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Each time the window regains focus, the system UI is hidden again after 3 s.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					hideSystemUI();
				}
			}, 3000);
		}
	}

	/**
	 * 续费弹窗
	 */
	public void renewalDialog(){
		renewal_dialog = new BaseDialog(this).builder();
		View view = LayoutInflater.from(this).inflate(R.layout.lecture_renewal_dialog,
				null);
		renewal_money = (TextView) view.findViewById(R.id.renewal_money);

		renewal_db_rela = (RelativeLayout) view.findViewById(R.id.renewal_db_rela);
		db_radio_select = (ImageView) view.findViewById(R.id.db_radio_select);

		renewal_zfb_rela = (RelativeLayout) view.findViewById(R.id.renewal_zfb_rela);
		zfb_radio_select = (ImageView) view.findViewById(R.id.zfb_radio_select);

		renewal_wx_rela = (RelativeLayout) view.findViewById(R.id.renewal_wx_rela);
		wx_radio_select = (ImageView) view.findViewById(R.id.wx_radio_select);

		xufei_rules = (TextView) view.findViewById(R.id.xufei_rules);
		renewal_btn_pay = (Button) view.findViewById(R.id.renewal_btn_pay);

		renewal_dialog.setView(view);
		// Starts on Dianbi payment, matching the price shown in renewal_money below.
		renewalTag =0;
		// Needs at least one entry in paramBeanList; renewalParams puts exactly one there before
		// it calls this method.
		renewalPrice = (int) paramBeanList.get(0).getPrice();
		renewalCashPrice = (int) paramBeanList.get(0).getCashPrice();
		renewal_money.setText(renewalPrice + "点币");
		renewal_dialog.show();

		//点币支付选择
		renewal_db_rela.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				renewalTag = 0;
				renewal_money.setText(renewalPrice + "点币");
				db_radio_select.setImageResource(R.drawable.payfor_stype_select);
				zfb_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				wx_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				Log.i("renewal_db_rela点币支付", "renewalTag : " + renewalTag);
			}
		});

		//支付宝支付选择
		renewal_zfb_rela.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				renewalTag = 1;
				renewal_money.setText("\u00a5 " + renewalCashPrice + "元");
				db_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				zfb_radio_select.setImageResource(R.drawable.payfor_stype_select);
				wx_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				Log.i("renewal_zfb_rela支付宝支付", "renewalTag : " + renewalTag);
			}
		});

		//微信支付选择
		renewal_wx_rela.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				renewalTag = 2;
				renewal_money.setText("\u00a5 " + renewalCashPrice + "元");
				db_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				zfb_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				wx_radio_select.setImageResource(R.drawable.payfor_stype_select);
				Log.i("renewal_wx_rela微信支付", "renewalTag : " + renewalTag);

			}
		});

		//续费规则
		xufei_rules.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				renewal_dialog.disMiss();
				showRenewalRules();
			}
		});

		//立即支付按钮
		renewal_btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				renewal_dialog.disMiss();
				Log.i("renewal_dialog", "renewalTag : " + renewalTag);
				// Only payment type 0 starts a purchase here; picking 1 or 2 just closes the
				// dialog.
				if (renewalTag==0){
					dianbiContinue();
				}

			}
		});

	}

	/**
	 * 续费参数
	 */
	public void renewalParams() {

		String accessToken = MyApplication.getInstance().getAccess_token();

		String course_id = cLecture.id;
		Map<String, String> params = new HashMap<>();
		// Parameters are sent only when present; an empty course id is left out.
		if (accessToken != null)
			params.put("access_token", accessToken);
		if (course_id != null && course_id.length() > 0)
			params.put("course_id", course_id);

		OkhttpUtils.getInstance().asy(params, "https://api.lecture-service.example/v3/system/param.json", new AbstractUiCallBack<RenewalParamBean>() {

			@Override
			public void failure(Exception e) {
				Log.e("v3/system/param.json", "出错 " + e);
			}

			@Override
			public void success(RenewalParamBean renewalParamBean) {
				if (renewalParamBean != null) {
					// Each successful reply replaces the list with a single bean, so the dialog
					// always reads the latest parameters.
					paramBeanList.clear();
					paramBeanList.add(renewalParamBean);
					Log.i("v3/system/param.json", "paramBeanList： " + paramBeanList.toString());
					renewalDialog();
				}
			}

		});
	}


	public Bitmap returnBitMap(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL myFileUrl = null;
				try {
					myFileUrl = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				if (myFileUrl != null) {
					try {
						HttpURLConnection conn = (HttpURLConnection) myFileUrl
								.openConnection();
						conn.setDoInput(true);
						conn.connect();
						InputStream is = conn.getInputStream();
						// Writes the shared field directly, so the next showButtonNotify call can
						// pick the image up.
						bitmap = BitmapFactory.decodeStream(is);
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		// Returns whatever the field holds when the thread is started; the decoded image is
		// written to the field later, from the background thread.
		return bitmap;
	}


	@Override
	public void scrollBottom() {
		// Loads another page while the items already requested are fewer than the total: with
		// number 10, page 3 and allnumber 25, 10 * 2 = 20 < 25, so it loads.
		if (mscrollView.number * (page - 1) < allnumber) {
			lecture_templetlist(true);
		}
	}

	/**
	 * 暂停
	 */
	public void setPauseJumping() {
		if(mVideoView!=null){
			if(mVideoView.isVideoPlaying()){
				System.out.println("210507 播放中 要暂停");
				mVideoView.togglePlayPause();
			}
		}
	}
	/**
	 * 显示通知栏的按钮
	 */
	public void showButtonNotify(Bitmap bitmap) {
		isSuoping=true;
		yi="yi";
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.notification_layout, null);
		ImageView image= (ImageView) view.findViewById(R.id.custom_song_icon);
		// From Android O on, a notification needs a channel id; older versions use the builder
		// without one.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			mBuilder = new NotificationCompat.Builder(this,"channelId1");
		} else {
			mBuilder = new NotificationCompat.Builder(this);
		}

		mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
		System.out.println("bitmap : " + bitmap);
		if(bitmap!=null){
			System.out.println("调用showButtonNotify后bitmap : " + bitmap);
			mRemoteViews.setImageViewBitmap(R.id.custom_song_icon,bitmap);
		}
		mRemoteViews.setTextViewText(R.id.tv_custom_title, name);//设置按钮文字
		/* 系统版本不高于9时不显示按钮 */
		if (BaseTools.getSystemVersion() <= 9) {
			mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.GONE);
		} else {
			mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
			  if (mVideoView.isVideoPlaying()) {
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_pause);
			} else {
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
			}

			// The stored status overrides the icon chosen from isVideoPlaying; status must already
			// be set by an earlier event, or equals throws on null.
			if(status.equals("STATUS_COMPLETED")){
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
			}else if(status.equals("STATUS_PLAY")){
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
			}else if(status.equals("STATUS_PAUSE")){
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_pause);
			}
		}

		//点击的事件处理
		Intent buttonIntent = new Intent("com.notifications.intent.action.ButtonClick");
		
		//上一首按钮
		buttonIntent.putExtra("ButtonId", BUTTON_PREV_ID);
		//这里加了广播，所及INTENT的必须用GETBROADCAST方法
		PendingIntent intent_prev = PendingIntent.getBroadcast(this, 1, buttonIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, intent_prev);
		//播放/暂停  按钮
		buttonIntent.putExtra("ButtonId", BUTTON_PALY_ID);
		PendingIntent intent_play = PendingIntent.getBroadcast(this, 2, buttonIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_play, intent_play);
		//下一首 按钮
		buttonIntent.putExtra("ButtonId", BUTTON_NEXT_ID);
		PendingIntent intent_next = PendingIntent.getBroadcast(this, 3, buttonIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_next, intent_next);
		//播放器
		buttonIntent.putExtra("ButtonId", BUTTON_ALL_ID);
		PendingIntent intent_all = PendingIntent.getBroadcast(this, 4, buttonIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_all,intent_all);
		//关闭按钮
		buttonIntent.putExtra("ButtonId", BUTTON_CLOSE_ID);
		PendingIntent intent_close = PendingIntent.getBroadcast(this, 5, buttonIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_close, intent_close);
		//通过Builder创建一个Notification对象,并对其进行初始化

		mBuilder.setContent(mRemoteViews);
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setTicker("正在播放");
		mBuilder.setPriority(0);
		mBuilder.setOngoing(true);
		mBuilder.setSmallIcon(R.drawable.ic_launcher);
		Notification notify = mBuilder.build();

		notify.flags = Notification.FLAG_ONGOING_EVENT;//常驻通知
		// Id 200 must match the cancel in onDestroy, which removes this ongoing notification.
		mNotificationManager.notify(200, notify);
		 
		
	}

	public void showFreeWatchEnd() {
		rl_free_watch.setBackgroundResource(R.color.transparent_back_60);
		rl_free_watch.setVisibility(View.VISIBLE);
		rl_free_watch_start.setVisibility(View.GONE);
		ll_free_watch_end.setVisibility(View.VISIBLE);
		rl_progress.setVisibility(View.GONE);
	}


    public void showHorizontalChangeSpeed() {
        heng_match_speed.setVisibility(View.VISIBLE);
        // The speeds compared here are all exactly representable as floats, so == matches them.
        // Any other value leaves every label at its previous colour. The selected speed is drawn
        // in #DF3828 and the rest in white.
        if (currentSpeed == 0.5) {
            heng_speed_0_5.setTextColor(Color.parseColor("#DF3828"));
            heng_speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 0.75) {
            heng_speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_0_75.setTextColor(Color.parseColor("#DF3828"));
            heng_speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1) {
            heng_speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1.setTextColor(Color.parseColor("#DF3828"));
            heng_speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1.25) {
            heng_speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_25.setTextColor(Color.parseColor("#DF3828"));
            heng_speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1.5) {
            heng_speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_5.setTextColor(Color.parseColor("#DF3828"));
            heng_speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 2) {
            heng_speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_2.setTextColor(Color.parseColor("#DF3828"));
        }
    }

    public void showRenewalRules() {
        BaseDialog rules_dialog = new BaseDialog(this).builder();
        View dialogview = LayoutInflater.from(this).inflate(R.layout.renewal_rules_dialog, null);
        rules_content = dialogview.findViewById(R.id.rules_content);
        rules_zhidao = dialogview.findViewById(R.id.rules_zhidao);
        // Requires paramBeanList to hold at least one entry. Only the first entry's rule is shown.
        rules_content.setText(paramBeanList.get(0).getRule());
        rules_dialog.setView(dialogview);
        rules_dialog.show();
        rules_zhidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the rules dialog reopens the renewal dialog, so renewal_dialog must
                // already be built before this is called.
                rules_dialog.disMiss();
                renewal_dialog.show();
            }
        });
    }

    public void showSystemUI() {
        // Passing 0 clears every system UI visibility flag, bringing the status and navigation
        // bars back.
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    public void showUserNameDifferent(final String currUserNmae) {
        username_differ_dialog = new BaseDialog(LectureSetNewActivity.this).builder();
        View usernamedialogview = LayoutInflater.from(LectureSetNewActivity.this).inflate(R.layout.username_different_dialog, null);
        h5dialog_cancel = usernamedialogview.findViewById(R.id.dialog_cancel);
        h5dialog_relogin = usernamedialogview.findViewById(R.id.dialog_relogin);
        username_tishi = usernamedialogview.findViewById(R.id.username_tishi);
        // The account name shown is the one passed in, placed inside the brackets of the prompt.
        String tishi = "你在打开APP前使用了[" + currUserNmae + "]账号登陆，与APP登录账号不同，是否重新登录。";
        username_tishi.setText(tishi);
        username_differ_dialog.setView(usernamedialogview);
        username_differ_dialog.show();

        h5dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username_differ_dialog.disMiss();
            }
        });

        h5dialog_relogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出当前登录
                h5Logout(false);
                username_differ_dialog.disMiss();
            }
        });
    }

    public void showVerticalChangeSpeed() {
        rela_match_speed.setVisibility(View.VISIBLE);
        // This uses the same matching as the horizontal panel, but for the portrait speed labels.
        if (currentSpeed == 0.5) {
            speed_0_5.setTextColor(Color.parseColor("#DF3828"));
            speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 0.75) {
            speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_0_75.setTextColor(Color.parseColor("#DF3828"));
            speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1) {
            speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1.setTextColor(Color.parseColor("#DF3828"));
            speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1.25) {
            speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_25.setTextColor(Color.parseColor("#DF3828"));
            speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1.5) {
            speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_5.setTextColor(Color.parseColor("#DF3828"));
            speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 2) {
            speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_2.setTextColor(Color.parseColor("#DF3828"));
        }
    }

    //点币不足弹窗
    public void showYueBuZu() {
        BaseDialog dianbi_buzu_dialog = new BaseDialog(this).builder();
        View tishiview = LayoutInflater.from(this).inflate(R.layout.renewal_dbbuzu_dialog, null);
        dialog_cancel = tishiview.findViewById(R.id.dialog_cancel);
        dialog_chongzhi = tishiview.findViewById(R.id.dialog_chongzhi);
        dianbi_buzu_dialog.setView(tishiview);
        dianbi_buzu_dialog.show();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns the user to the renewal dialog, which must already exist.
                dianbi_buzu_dialog.disMiss();
                renewal_dialog.show();
            }
        });
        dialog_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        dialog_chongzhi.setOnClickListener(vipClickListener);
    }

    public void templetData(Object obj) {
        try {
            JSONObject json = (JSONObject) obj;
            if (json != null) {
                JSONArray tempArray = null;
                System.out.println("model_library_list--是否存在");
                String arrayStr = json.optString("model_library_list");
                // optString returns "" for a missing key, so parsing is attempted only when the
                // key holds text. Malformed text throws and is caught below.
                if (arrayStr != null && !arrayStr.equals("")) {
                    tempArray = new JSONArray(json.optString("model_library_list"));
                    System.out.println("model_library_list--存在");
                }
                // A first load (isMore false) replaces the list, and a load-more appends to it.
                // The clear happens even when the response carries no array, which leaves the list
                // empty.
                if (!isMore) {
                    templetList.clear();
                }
                if (tempArray != null) {
                    int countLen = tempArray.length();
                    if (countLen > 0) {
                        for (int i = 0; i < countLen; ++i) {
                            JSONObject jo = tempArray.optJSONObject(i);
                            if (jo != null) {
                                Templet templet = new Templet(jo);
                                templetList.add(templet);
                            }
                        }
                    }
                    // The total count comes from "count" and falls back to 0 when it is absent.
                    allnumber = json.optInt("count", 0);
                    templetAdapter.notifyDataSetChanged();
                    // 累加每一项的高度
                    int nuLength = page * mscrollView.number;
                    // The height pass measures only the rows added by this page, starting at (page
                    // - 1) * 16 and stopping before page * mscrollView.number. With page 2 and
                    // number 16, that is rows 16 to 31. getView is called with a null convertView,
                    // so every row is inflated fresh for measuring.
                    for (int i = (page - 1) * 16; i < nuLength; ++i) {
                        View listItem = templetAdapter.getView(i, null, templist);
                        Log.e("listitem", listItem.toString());
                        listItem.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        listItem.measure(0, 0);
                        // Each row adds its measured height minus 1 to a total kept across pages.
                        // For 16 rows of 100 px on the first page, the total becomes 1584.
                        temtotalHeight = temtotalHeight + listItem.getMeasuredHeight() - 1;
                    }
                    // page advances only after a non-null array was parsed. An empty
                    // model_library_list leaves page and the height total unchanged.
                    page = page + 1;
                    ViewGroup.LayoutParams params = templist
                            .getLayoutParams();

                    // The ListView height is set by hand to the running row total plus one divider
                    // per mscrollView.number rows. With a total of 1584, a 1 px divider and number
                    // 16, the height is 1600.
                    params.height = temtotalHeight
                            + (templist.getDividerHeight() * (mscrollView.number));
                    templist.setLayoutParams(params);
                    mscrollView.loadMoreComplete();

                } else {
                    mscrollView.loadMoreComplete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every path through this method ends with loadMoreComplete, including a failed cast
            // or parse, so the scroll view's load-more call always gets its completion.
            mscrollView.loadMoreComplete();
        }
    } // 支付宝签名

    public void zfbPay(int good_type, String good_id, String order_type, String product, String price) {
        String mOrderId = AndroidUtil.createOrderNo(good_type, good_id, order_type);
        // Concatenating with "" turns a null price into the text "null" instead of null.
        String price_ = price + "";
        String[] orderArray = AndroidUtil.parseNoCreate(mOrderId, price_);
        // Without a parsed order array, no request is sent at all. Indexes 0 to 2 of the array are
        // read below.
        if (orderArray == null) {
            return;
        }
        final String wxptAccessToken = MyApplication.getInstance().getAccess_token();
        final String domain = String.valueOf(MyApplication.getInstance().getGroupChoose());

        Map<String, String> data = new HashMap<String, String>();
        //添加morder_id的值（订单号）
        if (orderArray[2] != null && !orderArray[2].equals("")) {
            data.put("morder_id", mOrderId);
        }
        //添加access_token的值（访问令牌）
        if (wxptAccessToken != null) {
            data.put("access_token", wxptAccessToken);
        }
        //添加domain的值（域id）
        if (!TextUtils.isEmpty(domain)) {
            data.put("domain", String.valueOf(domain));
        }

        data.put("good_type", orderArray[0]);
        //支付类型：支付宝（Z）
        data.put("pay_type", "Z");
        data.put("good_id", orderArray[1]);
        data.put("terminal", "2");
        //商品名字
        data.put("product", product);
        //商品金额
        data.put("price", price_);
        // 日志中不输出访问令牌
        Map<String, String> logData = new HashMap<String, String>(data);
        logData.remove("access_token");
        Log.i("点视支付宝购买", "https://api.payhost.example/v3/user/getAlipayAppKey.json?" + logData.toString());
        OkhttpUtils.getInstance().asy(data, "https://api.payhost.example/v3/user/getAlipayAppKey.json", new AbstractUiCallBack<DtbZfbNewPayBean>() {
            @Override
            public void success(DtbZfbNewPayBean dtbZfbNewPayBean) {
                if (dtbZfbNewPayBean != null) {
                    Log.i("PayTools", "返回： " + dtbZfbNewPayBean.toString());
                    // Only code "100" with a non-null sign starts payment. Any other response,
                    // like a network failure, only logs and shows the user nothing.
                    if (dtbZfbNewPayBean.getCode().equals("100")) {
                        if (dtbZfbNewPayBean.getResult().getSign() != null) {
                            // The sign is kept in a field because the pay thread reads it after
                            // this callback returns.
                            zfbSign = dtbZfbNewPayBean.getResult().getSign();
                            // payV2 blocks until the Alipay flow returns, so it runs on its own
                            // thread. The result map reaches the UI thread through mHandler as
                            // what = 1.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(LectureSetNewActivity.this);
                                    System.out.println("点视sign : " + zfbSign + "  =====");
                                    Map<String, String> result = alipay.payV2(zfbSign, true);
                                    L.i("点视msp", result.toString());
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                    }
                }
            }

            @Override
            public void failure(Exception e) {
                System.out.println("点视LectureSetNewActivity获取支付宝秘钥error1");
            }
        });
    }

    private void runPermission(int which, String url) {
        mPermissionHelper = new PermissionHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        // The download starts here only if storage permission is already held. Otherwise the
        // permission is requested, and this method does not start the download.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            downloadBreak(which, url);
        } else {
            mPermissionHelper.applyPermissions("LectureSetNewActivity");
        }
    }

    private void BesacuseApplink() {
    }

    @Override
    public void OnFailed(int cmd) {
    }

    @SuppressWarnings("unused")
    private void onDataReadyForPlayVideoView(Object obj) {
    }

    private class GoPlayListener implements View.OnClickListener {
        private int tag;
        private DianJingPlayer.ControlView view;

        public GoPlayListener(int tag, DianJingPlayer.ControlView view) {
            this.tag = tag;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Only tag 1 forwards the click to the control view. Every tag closes the lecture
            // warning dialog.
            if (tag == 1) {
                view.click();
            }
            cancelLectureWarnDialog();
        }
    }

    // 监听屏幕亮灭的广播
    class ScreenActionReceiver extends BroadcastReceiver {
        // 用来判断广播是否已经注册过
        private boolean isRegisterReceiver = false;

        @Override
        public void onReceive(Context context, Intent intent) {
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
                context.registerReceiver(ScreenActionReceiver.this, filter);
            }
        }

        public void unRegisterScreenActionReceiver(Context context) {
            if (isRegisterReceiver) {
                isRegisterReceiver = false;
                context.unregisterReceiver(ScreenActionReceiver.this);
            }
        }
    }

	private class buyLectureSuccessClickListener implements View.OnClickListener {

		/**
		 * With the default tag of -1, a click only dismisses the dialog.
		 */
		private int tag = -1;
		private int lTag = 0;

		public buyLectureSuccessClickListener(int tag,int lTag) {
			this.tag = tag;
			this.lTag = lTag;
		}

		@Override
		public void onClick(View v) {
			cancelConfDialogRed();
			// Tag 0 only goes back; tag 1 also reopens this screen on courseware lTag when the
			// course has an item at that index, and otherwise falls back to
			// setActivityAndJumpView.
			if (tag == 0) {
				backBtn.performClick();
				System.out.println("210412--新续期框 去选课");
			} else if (tag == 1) {
				backBtn.performClick();
				if (null!=cLecture && null!=cLecture.items && cLecture.items.size()>0 && cLecture.items.size()>lTag) {
					Intent i = new Intent(LectureSetNewActivity.this, LectureSetNewActivity.class);
					i.putExtra("ISFROMSTUDYVIEW", true);
					i.putExtra("ISPLAYNO1", true);
					i.putExtra("COURSE", cLecture);
					i.putExtra("COURSEWARE_TAG", lTag);
					i.putExtra("xGCourseId", xGCourseId);
					startActivity(i);
				}else {
					setActivityAndJumpView();
				}
			}
		}

	}

	class AuthListener implements WeiboAuthListener {
		private int tag;
		private String content;

		public AuthListener(String content, int tag) {
			this.tag = tag;
			this.content = content;
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Bundle bundle) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
			if (mAccessToken.isSessionValid()) {
				// 保存此次授权所得到的 Token、Uid、过期时间
				SimpleDateFormat sFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				// The expiry time is formatted as yyyyMMddHHmmss, a 14-digit number, so it still
				// fits in a long when parsed below.
				String sDate = sFormat.format(new Date(mAccessToken.getExpiresTime()));
				MyApplication.getInstance().setLoginBind(mAccessToken.getToken(), Long.parseLong(sDate),
						mAccessToken.getUid(), 0);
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

	public class ButtonBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Previous and next only show a toast.
			if (intent.getAction().equals("com.notifications.intent.action.ButtonClick")) {
				int buttonId = intent.getIntExtra("ButtonId", 0);
				switch (buttonId) {
				case BUTTON_PREV_ID:
					Log.d("LectureSetNewActivity", "上一首");
					ToastUtil.showToast(LectureSetNewActivity.this, "上一首");
					break;
				case BUTTON_PALY_ID:
					// While the free-watch layout is visible, playback and the countdown are
					// driven here directly; otherwise the player toggles itself and shows its
					// controls for 3000 ms.
					if (rl_free_watch.getVisibility() == View.VISIBLE) {
						if (mVideoView == null) {
							Log.e("tag", "mVideoView == null");
							return;
						} else {
							if (mVideoView.isVideoPlaying()) {
								status = "STATUS_PLAY";
								// The countdown is cancelled before pausing so it does not keep
								// running while playback is stopped.
								if (mCountDownTimer != null) {
									mCountDownTimer.cancel();
								}
								mVideoView.pauseVideo();
								iv_play.setImageResource(R.drawable.live_play);
								if (mRemoteViews != null) {
									mRemoteViews.setImageViewResource(R.id.btn_custom_play,
											R.drawable.tongzhilan_play);
								}
								Log.e("tag", "mVideoView isPlaying");
							} else {
								status = "STATUS_PAUSE";
								mVideoView.resumePlayback();
								iv_play.setImageResource(R.drawable.live_pause);
								if (mRemoteViews != null) {
									mRemoteViews.setImageViewResource(R.id.btn_custom_play,
											R.drawable.tongzhilan_pause);
								}
								Log.e("tag", "mVideoView 没在播放");
							}
						}
					} else {
						mVideoView.togglePlayPause();
						mVideoView.showControls(3000);
					}
					// RemoteViews edits only reach the status bar once the notification is posted
					// again.
					showButtonNotify(bitmap);
					break;
				case BUTTON_NEXT_ID:
					Log.d("LectureSetNewActivity", "下一首");
					ToastUtil.showToast(LectureSetNewActivity.this, "下一首");
					break;
				case BUTTON_CLOSE_ID:
					isSuoping = false;
					Log.d("LectureSetNewActivity", "关闭");
					// This id must match the one the notification was posted with, or the
					// notification stays up.
					mNotificationManager.cancel(0xc8);
					if (rl_free_watch.getVisibility() == View.VISIBLE) {
						if (mVideoView == null) {
							Log.e("tag", "mVideoView == null");
						} else {
							if (mCountDownTimer != null) {
								mCountDownTimer.cancel();
							}
							mVideoView.pauseVideo();
							iv_play.setImageResource(R.drawable.live_play);
							if (mRemoteViews != null) {
								mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
							}
							Log.e("tag", "mVideoView isPlaying");
						}
					} else {
						mVideoView.pausePlayback();
					}
					break;
				case BUTTON_ALL_ID:
					Log.d("LectureSetNewActivity", "通知栏整体");
					collapseStatusBar(LectureSetNewActivity.this);
					Intent i = new Intent(LectureSetNewActivity.this, LectureSetNewActivity.class);
					// Nothing is opened when no course is loaded.
					if (cLecture != null) {
						i.putExtra("COURSE", cLecture);
						startActivity(i);
					}
					break;
				}
			}
		}
	}

	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

		@Override
		public void loadMore() {
			lecture_templetlist(true);
		}

	}

	private class alertSureOrNotSureClickListener implements View.OnClickListener {

		private String csId;
		private boolean isSureOrNot;
		private int courseTag;

		public alertSureOrNotSureClickListener(String csId, boolean isSureOrNot, int courseTag) {
			this.csId = csId;
			this.isSureOrNot = isSureOrNot;
			this.courseTag = courseTag;
		}

		@Override
		public void onClick(View v) {
			cancelLectureWarnDialog();
			// Only a confirming click stores the dialog's "warn after" choice. The dialog is
			// dropped either way, so the next warning builds a fresh one.
			if (isSureOrNot) {
				if (warnningDialog != null) {
					boolean isW = warnningDialog.isWarnAfterShow();
					MyApplication.getInstance().setIsAlertPlay(isW);
				}
			}
			warnningDialog = null;
		}

	}

	public class ViewPagerCourseAdapter extends PagerAdapter {

		public ViewPagerCourseAdapter() {
			initSubViews(viewTag);
		}

		/**
		 * 获得当前界面数
		 */
		@Override
		public int getCount() {
			// Three pages normally, four when opened from the study view; views must hold at least
			// that many.
			return !isFromStudyView ? 3 : 4;

		}

		/**
		 * 初始化position位置的界面
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			Log.i("LectureSetNewActivity", "ViewPagerAdapter instantiateItem!! position = " + position);

			// Every page is attached on the first call while the pager is empty. Later calls only
			// return the view already added at that position.
			if (((ViewPager) container).getChildCount() == 0) {
				for (int i = 0; i < views.size(); i++) {
					((ViewPager) container).addView(views.get(i), i);
				}
			}
			return views.get(position);
		}

		/**
		 * 判断是否由对象生成界面
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * 销毁position位置的界面
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			Log.i("LectureSetNewActivity", "ViewPagerAdapter destroyItem position = " + position);
			try {
				// Pages are not removed from the pager here; only their drawables are released.
				unbindDrawables(container);
			} catch (Exception e) {
				Log.e("LectureSetNewActivity", "destroyItem has a problem!");
				e.printStackTrace();
			}
		}

		@Override
		public void startUpdate(View view) {
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so the current page is not restored after recreation.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

	}
}
