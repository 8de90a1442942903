package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.callback.ResultCallback;
import com.baidu.tts.client.TtsMode;
import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.custom_view.CircularNewProgressBar;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentNewOneLevelAdapter;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailTuiJianAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceContentGroup;
import com.dj.zfwx.client.activity.voiceroom.VoiceLikeMoreData;
import com.dj.zfwx.client.activity.voiceroom.adapter.DianduDiscussAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.OnlineReadAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.TeachersAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceLikeMoreAdapter;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.presenter.SavePlayBackPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.CourseRelated;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.StudyMember;
import com.dj.zfwx.client.bean.Teacher;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.bean.VoiceQuestionData;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.dj.zfwx.client.view.dialog.DialogManager;
import com.dj.zfwx.client.view.dialog.DialogView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Detail screen for a lecture. It takes results from many callbacks and routes them through the
 * handler by message code.
 */
@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements MainHandlerConstant,
        MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener,
        ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack, NewLettersDetailLikeAdapter.JumpNewLessonListener {

    private static final int IS_LOGIN_SUCCESS = 1432;
    private static final int IS_LOGIN_ERROR = 1433;
    private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
    private static final int GETDETEILOFLECTURE_COURSE_SUCCESS = 1400;
    private static final int GETDETEILOFLECTURE_STUDY_SUCCESS = 1401;
    private static final int GETDETEILOFLECTURE_RELATED_SUCCESS = 1002;
    private static final int ADDLECTUREINTOCART_SUCCESS = 1405;
    private static final int DELETE_LECTURE_BY_CART_SUCCESS = 1406;
    private static final int GET_COMMENT_COURSE_SUCCESS = 1500;
    private static final int PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW = 1407;
    private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408;
    private static final int PUSH_WEIBO_ERROR = 1409;
    private static final int PUSH_WEIBO_ERROR_TIME = 1410;
    private static final int USER_SINA_BIND = 1411;
    private static final int LIKEORDISLIKELECTUREOFSTUDY_SUCCESS = 1412;
    private static final int PUSH_DISCUSS_SUCCESS = 1419;
    private static final int RESULT_PERMISSION = 4029;
    private static final int TEST_FAILD = 1416;
    private static final int POST_MESSAGE_FAILED = 1422;
    /**
     * Every code used as a case label in the handler must stay distinct, or the switch will not
     * compile.
     */
    private static final int SUBMIT_REPLY = 1428;
    /*------------听课考试----------------*/
    private static final int RECYCLE_CONFIRM_TIMEUP = 1001;

    private static final int WRITER_ATTENTION = 1425;
    private static final int WRITER_ATTENTION_HAVED = 1431;
    private static final int CHANGE_STUDY_STATUS_SUCCESS = 1424;

    /**
     * Static fields are shared by every instance of this activity and outlive any one of them.
     */
    public static boolean isNotCreate;
    public static int lbToDetailState = 1;
    public static int liebiaoyeProgressValue = 0;
    /**
     * Fixed scroll threshold of 40 used by the scroll handling.
     */
    private static final int scrollLimit = 40;
    /**
     * Request codes 4025 to 4029 are kept apart from each other so permission, album, share and
     * file-pick results can be told apart.
     */
    private static final int RESULT_TAKE_PIC_ALBUM = 4026;
    private static final int RESULT_SHARE_PERMISSION = 4025;
    private static final int PICK_PDF_REQUEST = 4028;
    public static Activity mVoiceLectureActivity;

    private TextView voice_listennum, voicelecture_txt_course_recorder,
            voicelecture_txt_course_recorder_content, voice_type,
            vocice_comment_title, charge_voice_comment_textview, child_title,
            voice_look_more_comment, voice_writer;
    private RelativeLayout bottom_seek_rela, top_seekbar_rela, commentParent, voice_time_text;
    private CircularNewProgressBar progressBar, btm_progressBar;
    private LinearLayout rootView, charge_voice_detail_bottom_bought;
    private ImageView controller, puseImg, welImageView, imgIcon;
    private SeekBar voice_seekbar, bottom_seekbar;
    private TextView seekbar_progress, durationTextViewShabi,
            releaseTimeTextViewShabi;

    private TextView voice_detail_rule; //规则
    private View voice_detail_comment_line; //商品评价
    double currentValue;
    /**
     * Handles nothing itself; messages sent here are only passed to the base Handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Handler built as a field, so it binds to the Looper of the thread that creates the activity,
     * normally the main thread, and every case below may touch views directly. Each case trusts
     * the sender to fill what, arg1, arg2 and obj in the shape it reads.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Study and course detail results share one path; both expect the lecture id as an
                // Integer in obj.
                case GETDETEILOFLECTURE_STUDY_SUCCESS:
                case GETDETEILOFLECTURE_COURSE_SUCCESS: {
                    // Any obj that is not an Integer, null included, yields -1 as the lecture id.
                    int mLectureId = msg.obj != null && msg.obj instanceof Integer ? (Integer) msg.obj : -1;
                    onDataReadyForDetailOfLecture(mLectureId);
                }
                break;
                case GETDETEILOFLECTURE_RELATED_SUCCESS: {
                    int mLectureId = msg.obj != null && msg.obj instanceof Integer ? (Integer) msg.obj : -1;
                    onDataReadyForGetRelatedCourse(mLectureId);
                }
                break;
                case ADDLECTUREINTOCART_SUCCESS:
                    onDataReadyForAddIntoCart();
                    break;
                case DELETE_LECTURE_BY_CART_SUCCESS:
                    onDataReadyForDelete();
                    break;
                case LIKEORDISLIKELECTUREOFSTUDY_SUCCESS:
                    // Unchecked cast: obj must be an ArrayList of VoiceLikeMoreData. A null obj
                    // makes addAll throw. arg1 equal to 1 means liked; arg2 is the like count for
                    // the label.
                    ArrayList<VoiceLikeMoreData> likes = (ArrayList<VoiceLikeMoreData>) msg.obj;
                    boolean islike = msg.arg1 == 1;
                    // Clears and refills the same list object rather than swapping in a new one,
                    // so anything keeping a reference to likeMembers sees the new contents.
                    likeMembers.clear();
                    likeMembers.addAll(likes);
                    likeAdapter.notifyDataSetChanged();
                    // The count goes inside full-width brackets, e.g. arg2 = 12 shows "（12）".
                    tv_like_list.setText("（" + msg.arg2 + "）");
                    onDataReadyForLikeLecture(islike, true);
                    break;
                case WRITER_ATTENTION:
                    int attentionId = msg.arg1;
                    writerAttention(attentionId);
                    break;
                case WRITER_ATTENTION_HAVED:
                    int attentionIDD = msg.arg1;
                    writerAttentioned(attentionIDD);
                    break;
                case GET_COMMENT_COURSE_SUCCESS:
                    // Which branch runs depends on voiceCommentDatas as already filled, not on
                    // obj. obj only supplies the count text, which is left unchanged when the list
                    // is empty.
                    if (voiceCommentDatas != null && voiceCommentDatas.size() > 0) {
                        vocice_comment_title.setText("（" + msg.obj + "）");
                        voice_look_more_comment.setText("更多评论");
                        voice_look_more_comment.setTextColor(Color.parseColor("#5293FF"));
                        voice_detail_comment_line.setVisibility(View.VISIBLE);
                    } else {
                        voice_look_more_comment.setText("暂无评论");
                        voice_look_more_comment.setTextColor(Color.parseColor("#BFBFBF"));
                        voice_detail_comment_line.setVisibility(View.INVISIBLE);
                    }
                    //设置新适配器
                    commentMoreOneLevelAdapter.setNewData(voiceCommentDatas);
                    // The progress dialog is closed only after the adapter has the new comments,
                    // so it stays up until the list is refreshed.
                    cancelProgressBarDialog();
                    break;
                case SUBMIT_REPLY:
                    List<VoiceDetailNewCommentData> l1 = (List<VoiceDetailNewCommentData>) msg.obj;
                    int arg1 = msg.arg1;
                    // Unlike the plain comment load, here arg1 is the total comment count and
                    // alone picks the branch, even if the list in obj is empty.
                    vocice_comment_title.setText("（" + arg1 + "）");
                    if (arg1 > 0) {
                        voice_look_more_comment.setText("更多评论");
                        voice_look_more_comment.setTextColor(Color.parseColor("#5293FF"));
                        voice_detail_comment_line.setVisibility(View.VISIBLE);
                    } else {
                        voice_look_more_comment.setText("暂无评论");
                        voice_look_more_comment.setTextColor(Color.parseColor("#BFBFBF"));
                        voice_detail_comment_line.setVisibility(View.INVISIBLE);
                    }
                    commentMoreOneLevelAdapter.setNewData(l1);
                    commentMoreOneLevelAdapter.notifyDataSetChanged();
                    // After a reply is added, this scrolls so the top of the comment section sits
                    // at the top of the scroll view.
                    scrollView.scrollTo(0, commentParent.getTop());
                    break;
                case RECYCLE_CONFIRM_TIMEUP:
                    checkTimeupForTest();
                    break;
                // A failed test fetch first drops the progress dialog, then shows a notice that
                // closes itself on tap.
                case TEST_FAILD:
                    cancelProgressBarDialog();
                    showSureBtnDialog(getResources().getString(R.string.dialog_notice),
                            getString(R.string.lecture_noexam), new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            cancelSureBtnDialog();
                        }
                    });
                    break;
                case PUSH_DISCUSS_SUCCESS:
                    onDataReadyForPushSuccess();
                    break;
                case POST_MESSAGE_FAILED:
                    onDataReadyForPostMessageFailed();
                    break;
                case CHANGE_STUDY_STATUS_SUCCESS:
                    onDataReadyForChangeStudyStatusSuccess();
                    break;
                case PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW:
                    // obj must be non-null here, since toString is called on it without a check.
                    String subReviewId = msg.obj.toString();
                    review_submit(subReviewId);
                    break;

                case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:
                    onDataReadyForShareSinaSuccess();
                    break;

                // The account id comes from obj as text; the flag comes from arg1.
                case USER_SINA_BIND:
                    // obj must be non-null; arg1 is passed through as the bind flag.
                    String coountId = msg.obj.toString();
                    int flag = msg.arg1;
                    onDataReadyForBindSina(coountId, flag);
                    break;

                case PUSH_WEIBO_ERROR:
                    showToast(R.string.lecture_talk_weibo_error);
                    break;

                case PUSH_WEIBO_ERROR_TIME:
                    showToast(R.string.lecture_talk_weibo_error_time);
                    break;
                // Logs the code and type before passing them on to the login handling.
                case IS_LOGIN_SUCCESS:
                    String cashCount = "";
                    // A missing or non-String obj leaves cashCount empty rather than failing. arg1
                    // carries the login type.
                    if (msg.obj != null && msg.obj instanceof String) {
                        cashCount = (String) msg.obj;
                    }
                    int isLoginType = msg.arg1;
                    System.out.println("code:" + cashCount + ",isLoginType:" + isLoginType);
                    IsLoginSuccess(cashCount, isLoginType);
                    break;
                case IS_LOGIN_ERROR:
                    cancelProgressBarDialog();
                    break;

                default:
                    break;
            }
            // Runs after every case, the unknown ones included; the base Handler does nothing with
            // the message.
            super.handleMessage(msg);
        }

        ;
    };

    private boolean isChatFile;
    private long currentTime;
    private long startTime;
    private String c;
    private SpannableString t;
    private String showPrice;
    private String shareInfoMsg = "";

    private int where;

    private IWXAPI wxApi;

    Bitmap iconbitmap;
    private boolean isComment = true;
    protected Handler mainHandler;
    private boolean isChildReply;
    /*-----------------填充里表所需的数据库-----------------------*/
    private ArrayList<Courseware> voiceLectures = new ArrayList<>();

    private StringBuilder sb = new StringBuilder();
    private DianduDiscussAdapter discussAdapter;
    private ResultCallback mListener;
    private ReplyInputDialog mInputTextMsgDialog;

    private ArrayList<Teacher> teachers = new ArrayList<>();
    private ArrayList<StudyMember> studyMembers = new ArrayList<>();
    private ArrayList<VoiceLikeMoreData> likeMembers = new ArrayList<>();
    private ArrayList<CourseRelated> enjoyCourse = new ArrayList<>();
    private ArrayList<CourseRelated> recommendCourse = new ArrayList<>();
    private ArrayList<VoiceDetailNewCommentData> voiceCommentDatas = new ArrayList<>();
    private ArrayList<VoiceQuestionData> voiceQuestionDatas = new ArrayList<>();
    private int commentId, childReplyPosition;
    private boolean isFromReviewActivity,isShareQQ;

    // 初始化PF模型
    String initModelFile;
    // 初始化PR模型
    String initTextFile;
    boolean isInit;
    private boolean isVoiceFinish;// 语音是否播放完毕
    private EditText popDisInputEditText, audioRecorderEdit;
    private ImageView scaleImg, shareImageView, iv_chat_more;
    private RelativeLayout btmLay, checkPhotoLay, checkFileLay, fileLay;
    private TextView gendu_price, shoudu_price;
    private ImageView shoufei_shezhiimg, shoufei_dianzanimg2, backImageView;
    private TextView haveLearnedText, haveScroedText, dashang_jine,
            voice_like_more, voice_study_more, voiceRecHuanyihuan,
            voiceLikeHuanyihuan, tv_study_list, tv_like_list, voiceWriteComment;
    private String voiceFragmentId;
    private CommonShareDialog mShareFinishDialog;
    private LinearLayout checkDOcumentLay;
    private String fileTypeName;
    private ImageView deleteFileImg, deletePhoto, desricble_img;
    private TextView fileName;
    private ImageView popUpImage;
    private TimerTask task;
    private boolean isTestShow, isShare;
    private boolean isFromStudyView = false;
    /**
     * Creating a java.util.Timer starts its background thread at once, so each instance owns one
     * from construction until it is cancelled.
     */
    private Timer timer = new Timer();
    private int voiceVectorTag = 0;
    /**
     * Vector is synchronized, so single add and get calls on discussions are safe across threads;
     * compound steps still are not.
     */
    private Vector<Discuss> disVector = new Vector<Discuss>();
    private ArrayList<String> voiceStringVector;
    private int voiceStringVectorSize;
    private Course cLecture;
    private Course relatedLecture;
    private Course mLastLecture;

    int player_state = 1;
    private RecyclerView tkcommentRv;
    private String mReplyId;
    private String voiceString;

    protected MySyntherizer synthesizer;
    protected String appId = "YOUR_BAIDU_APP_ID";
    protected String appKey = "YOUR_BAIDU_APP_KEY";
    protected String secretKey = "YOUR_BAIDU_SECRET_KEY";
    protected TtsMode ttsMode = TtsMode.MIX;
    protected String offlineVoice = "F";// 离线发音人参数
    private NewLettersDetailLikeAdapter enjoyAdapter;// 猜你喜欢
    private RecyclerView enjoyListView;
    private RecyclerView recommendListView;
    private NewLettersDetailTuiJianAdapter recommendAdapter;// 相关推荐
    private VoiceLikeMoreAdapter likeAdapter;
    private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
    private ViewPager2 faceViewpager;
    private EmojiIndicatorView mEidPoint;
    private List<List<String>> faceList;
    private RelativeLayout ruleTitleLay;
    private ImageView ivChatFace, ivChangeInput;

    private InputMethodManager imm;
    private PermissionHelper mPermissionHelper;
    private TeachersAdapter teacherAdapter;
    private OnlineReadAdapter studyAdapter;
    private GridView gv_like_list, gv_study_list;
    /**
     * Three permissions; both storage entries share the same display label.
     */
    private PermissionModel[] mPermissionModels = {
            new PermissionModel("存储", "android.permission.WRITE_EXTERNAL_STORAGE",
                    R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
            new PermissionModel("读取手机状态", "android.permission.READ_PHONE_STATE",
                    R.string.per_read_phone_state_first, R.string.per_read_phone_state_second, 2),
            new PermissionModel("存储", "android.permission.READ_EXTERNAL_STORAGE",
                    R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5)
    };
    private TelephonyManager telephonyManager;
    private boolean isMatch;
    private RelativeLayout voicelecture_rel_course_recorder;
    private String user_cash, user_name;
    private int rangLocation;
    private boolean inIsOwn, outIsOwn;
    private ImageView popImage;
    private PopupWindow popupWindow;
    private View popupWindow_view;
    public boolean isTopfromUser = false;// 标记滚动是否由手动触发
    public boolean isBottomfromUser = false;// 标记滚动是否由手动触发
    private String TAG = "VoiceFreeLectureActivity";
    private String reviewActivityCourseId;
    /**
     * A ringing call sets isPhoneCall and then calls onPause and onStop directly, so the flag is
     * already true while they run. Returning to idle clears it again.
     */
    private PhoneStateListener mTelephonyListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // Only ever flips true to false here, so after an idle event the flag is
                    // always false.
                    if (isPhoneCall) {
                        isPhoneCall = !isPhoneCall;
                    }
                    Log.e("voice", "电话IDLE");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("voice", "电话OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    isPhoneCall = true;
                    Log.e("voice", "电话响了");
                    onPause();
                    onStop();
                    break;
            }
        }
    };
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    private Runnable runnable;
    private boolean isPhoneCall;
    private List<File> fileList;

    private DialogManager dialogManager;
    private DialogView mDialogVisual;
    private TextView titleTextView;
    private Dialog dialog;
    private ImageView titleImageView;
    private int tmpWidth;
    private String mGrayVoiceV1Code = "9000501";
    private int wordsPerUnit = 500;//根据灰度设置，每次合成的最大字数
    private SavePlayBackPresenter savePlayBackPresenter;
    private String manOrwoman;
    private String commentUserName;
    private String commentRealName;
    private String mCommentedUsername;
    private int parentCommentId;
    private VoiceContentGroup contentList;
    private BaseMatchDialog dianbi_buzu_dialog;
    private BaseMatchDialog dianbi_share_dialog;
    private MyScrollView scrollView;
    private Uri mUri;
    private String switchIsMony;
    private boolean isResume = false;
    private ImageView lastVoiceImage = null;
    private int lastVoiceImageTag = -1;
    private int contentTotalHeight = 0;
    private String itemsCousewareId = "";
    private String itemsCousewareName = "";
    private String[] matchName = {"doc", "docx", "pdf", "xls", "png"};
    private int replyType = 0;
    private boolean isToNewActiv = false;

}
