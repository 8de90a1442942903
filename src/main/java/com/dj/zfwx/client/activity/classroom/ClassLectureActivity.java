/*
 * Plays the recorded lectures of one class and shows the class plan and its online and offline
 * course lists beside the player, reporting how far the user has listened. Video is played in
 * place by `VideoViewNew`, while audio is driven through `M4aVideoPlayService` with
 * "video_play_msg" broadcasts. Startup runs `class_detail`, then `get_detail`, then
 * `onDataReadyForDetailOfLecture`, which builds the pager and calls `user_detail` and `get_param`;
 * user info may then auto-play the first courseware. Choosing a courseware goes through `cw_m_url`
 * and `onDataReadyForClickLectureOfPlay` into `listenerCourseFunction`, which starts playback.
 * Network callbacks reach the UI only as messages to `handler`, and the fields `cLecture`,
 * `cware_tag`, `mPath` and `playModelMP4` are shared by every step.
 */
package com.dj.zfwx.client.activity.classroom;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.DianDetailAdapter;
import com.dj.zfwx.client.activity.LectureAdapter;
import com.dj.zfwx.client.activity.LectureCategoryAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.ReplyAdapter;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.ClassDetail;
import com.dj.zfwx.client.bean.ClassOfflineCourse;
import com.dj.zfwx.client.bean.ClassOnlineCourse;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.VideoPlayReceiver;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import com.dj.zfwx.client.util.videoview.FileDownloadHelper;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.M4aVideoPlayService;
import com.dj.zfwx.client.view.VideoViewNew;

import app.api.ClassRoomManager;
import app.api.CoursesManager;
import app.api.StudyManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Silences lint for the anonymous `Handler` kept in a field and for the `inflate` calls that pass
 * a null parent.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class ClassLectureActivity extends ParentActivity implements OnCompletionListener, OnInfoListener, OnErrorListener {

    private static final String TAG = "ClassLectureActivity";
    // Bundle key under which `classDetail` is saved in `onSaveInstanceState` and read back in
    // `initInstance`.
    private final String CLASS_DETAIL_VIEW = "classdetail";
    // `what` codes for `handler`. They only need to differ from each other, from
    // `PROGRESS_CHANGED` and from the bare numeric cases in `handleMessage`.
    private static final int GETDETEILOFLECTURE_COURSE_SUCCESS = 1400;
    private static final int GETDETEILOFLECTURE_STUDY_SUCCESS = 1401;
    private static final int GETDETAILOFUSERINFO_SUCCESS = 1404;
    private static final int LIKEORDISLIKELECTUREOFSTUDY_SUCCESS = 1412;
    private static final int GET_PLAY_URL_SUCCESS = 1413;
    private static final int JUMP_WEBPAYVIEW_CODE = 1414;
    private static final int TIME_REFRESH = 1417;//定时刷新
    private static final int GET_LECTURE_DISCUSS_SUCCESS = 1418;//获取讨论区数据成功
    private static final int GET_USER_ONLINE_SUCCESS = 1421;//获取用户数量成功
    private static final int PUSH_DISCUSS_SUCCESS = 1424;//推送评论成功
    private static final int STUDY_CONTINUE_SUCCESS = 1420;//继续学习成功
    private static final int GET_CLASS_DETAIL_SUCCESS = 1423;//获取班级详情数据成功
    private static final int POST_MESSAGE_FAILED = 1422;
    // Re-posted by the progress loops on every tick, so the seek bar and time labels refresh until
    // `isDestory` is set.
    private static final int PROGRESS_CHANGED = 0;//进度条
    // Copy of `cLecture.items`, shared by reference with `LectureAdapter` and
    // `LectureCategoryAdapter`. It is cleared and refilled in place so both adapters see new data
    // after `notifyDataSetChanged`.
    private List<Courseware> cwareList = new ArrayList<Courseware>();
    private LectureAdapter adapter;
    private ListView listView;
    private LectureCategoryAdapter categroyAdapter;
    private ClassProgressAdapter progressAdapter;
    private ClassOnlineAdapter onlineAdapter;
    private ClassOfflineAdapter offlineAdapter;
    private View topView;
    private ImageView videoViewImg;
    private VideoViewNew videoView;
    private CourseViewPager lecViewPager;
    private LinearLayout midLayout, bomLayout;
    private LinearLayout playLoadingLayout;
    private SeekBar seekBar;
    private TextView durtionTxtView, passedTxtView;
    private TextView nolecView, learnTextView, likeTextView, lecTitleTextView, orderTextView, planConclusionTextView;
    private TextView talkTextView, bomTitleView, bomTeacherView, bomInfoView, bomTalkView;
    private ImageView playOrPauseBtn, mp4OrM4aBtn, fullScreenBtn, likeImageView, noteImageView, moreImageView, noticeImageView, attaImageView;
    private LinearLayout likeLayout, talkLayout, categroyLayout, disscussLayout, hQuestionLayout, downloadLayout, controlLayout, leftButtonsLayout;
    private RelativeLayout mMediaController;
    private ImageView lAudioImgView, lHalfImgView;
    private PopupWindow popupWindowForPersion, popupWindowForCategory, popupWindowForDiscuss;
    private RelativeLayout rightTopLayout;
    private LinearLayout rightLandLayout;
    private TextView rightPerTxtView;
    private ImageView popWindowIcon;
    // Pages inflated by `setViewPager`: index 0 is the plan page, 1 the class course list and 2
    // the lecture list. `viewTag` indexes into it.
    private ArrayList<View> views = new ArrayList<View>();
    // Index of the selected bottom tab and pager page, from 0 to 2. `setTextViewChangeColor`
    // highlights the tab with this index.
    private int viewTag = 0;
    // Index into `cLecture.items` of the courseware being played, or -1 when none is chosen. Play,
    // seek and report code checks it before reading the item.
    private int cware_tag = -1;
    private boolean isTopCourseTextClick = false;
    private boolean isPlayVideo = false;//是否播放第一节视频
    private boolean isClickChangeVideo = false;
    private String videoView_url = null;
    private ClassDetail classDetail;
    // Which popup was shown last: 0 for the category list, 1 for discussion, -1 for none.
    // `popWindowIcon` uses it to reopen the same popup in landscape.
    private int popTag = -1;
    // Position passed as "VECTORORDER". When the course is not bought it is shown plus one as an
    // order badge.
    private int courseOrder = -1;
    // Value passed as "HEARRATE". When it equals 2, `onStopTrackingTouch` allows seeking past the
    // listened part.
    private int studyState = -1;
    private Course cLecture;
    // Courseware index stored after `study_continue` succeeds. The type-4 dialog passes it on so
    // the chosen item can be reopened.
    private int continueTag = -1;
    // `onError` counts -1/-1 errors that arrive within 12 seconds of each other. -1 marks that it
    // has given up.
    private int errorCount = 0;
    // Time in milliseconds of the last counted error. Starting at -1 makes the first 12-second
    // window test depend on the `errorCount == 0` clause.
    private long errorTime = -1;
    // The cover image is loaded only on the first detail load. Later reloads keep the current
    // picture.
    private boolean whetherloadimg = true;
    // Id of the course whose courseware last started. When a reload returns the same course, the
    // reading mark is applied to `adapter` again.
    private String lastCourseId = null;
    private FileDownloadHelper fileDownloadHelper;

    // Main-thread dispatcher. Each case unpacks `msg.obj` and calls the matching `onDataReady`
    // method, so network callbacks never touch views directly.
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    onDataReadyForMp4ProgressChange();
                    break;
                case GETDETEILOFLECTURE_COURSE_SUCCESS:
                case GETDETEILOFLECTURE_STUDY_SUCCESS:
                    // `get_detail` stores its type in `msg.obj`. When nothing usable arrives, -1
                    // is used, which selects no special action later.
                    int dSinfo = -1;
                    Object tagO = msg.obj;
                    if (tagO != null && tagO instanceof Integer) {
                        dSinfo = (Integer) tagO;
                    }
                    onDataReadyForDetailOfLecture(dSinfo);
                    break;
                case GETDETAILOFUSERINFO_SUCCESS:
                    cancelProgressBarDialog();
                    // The type given to `user_detail` comes back in `msg.obj` and chooses the
                    // follow-up in `onDataReadyForGetUserInfo`. The progress dialog is closed
                    // first.
                    int stype = -1;
                    Object objtype = msg.obj;
                    if (objtype != null && objtype instanceof Integer) {
                        stype = (Integer) objtype;
                    }
                    onDataReadyForGetUserInfo(stype);
                    break;
                // The numeric codes below have no named constant here, but they are dispatched
                // exactly like the named ones.
                case 10224:
                    onDataReadyForReStartVideo(msg.obj);
                    break;
                case 12994:
                    onDataReadyForPlayVideoView(msg.obj);
                    break;
                case 10227:
                    onDataReadyForVideoPause();
                    break;
                case 10228:
                    onDataReadyForProgressChange(msg.obj);
                    break;
                case 10229:
                    onDataReadyForGetStopVideoView();
                    break;
                case 10230:
                    onDataReadyForVideoCompletion(msg.obj);
                    break;
                case 10231:
                    // Routed through `onError` with -1/-1, so it counts toward the same error
                    // limit as player errors.
                    onError(null, -1, -1);
                    break;
                case LIKEORDISLIKELECTUREOFSTUDY_SUCCESS:
                    // The payload has the form "lecture#like" or "lecture#like*index". For
                    // example, "true#false" gives a course-level unlike with index -1, and
                    // "false#true*3" marks discussion item 3 as liked.
                    String str = msg.obj.toString();
                    int mark = str.indexOf("#");
                    boolean isLike = false, isLecture = false;
                    int isLectureTag = -1;
                    // Without a '#', both flags stay false and the index stays -1, and those
                    // defaults are passed on.
                    if (mark != -1) {
                        int markDivide = str.indexOf("#");
                        int markLTag = str.indexOf("*");
                        String sLecture = str.substring(0, markDivide);
                        String sLike;
                        String sLectureTag;
                        // The part after '*' is the discussion index. Without a '*', "-1" is used
                        // so `parseInt` still succeeds.
                        if (markLTag != -1) {
                            sLike = str.substring(markDivide + 1, markLTag);
                            sLectureTag = str.substring(markLTag + 1, str.length());
                        } else {
                            sLike = str.substring(markDivide + 1, str.length());
                            sLectureTag = "-1";
                        }
                        isLecture = Boolean.parseBoolean(sLecture);
                        isLike = Boolean.parseBoolean(sLike);
                        isLectureTag = Integer.parseInt(sLectureTag);
                    }
                    onDataReadyForLikeLecture(isLike, isLecture, isLectureTag);
                    break;
                case GET_PLAY_URL_SUCCESS:
                    onDataReadyForClickLectureOfPlay(msg.obj);
                    break;
                case TIME_REFRESH:
                    onDataReadyForRefreshByTime();
                    break;
                case GET_LECTURE_DISCUSS_SUCCESS:
                    onDataReadyForGetDisSuccess();
                    break;
                case GET_USER_ONLINE_SUCCESS:
                    onDataReadyForGetOnlineUsers((msg.obj).toString());
                    break;
                case PUSH_DISCUSS_SUCCESS:
                    onDataReadyForPushSuccess();
                    break;
                case STUDY_CONTINUE_SUCCESS:
                    onDataReadyForRemain(msg.obj);
                    break;
                case GET_CLASS_DETAIL_SUCCESS:
                    onReadyForGetClassDetail(msg.obj);
                    break;
                case POST_MESSAGE_FAILED:
                    onDataReadyForPostMessageFailed();
                    break;
                default:
                    break;
            }
        }
    };
    // Real name from the last `user_detail` response.
    private String user_name;
    private boolean isFromStudyView = false;//true:学习进入听课页，false:非学习页进入听课页
    // Player position in milliseconds at the last reload from a downloaded file.
    // `onDataReadyForPlayVideoView` reloads only once playback is more than 15 seconds beyond it.
    private long playPosition = 0;
    private boolean playModelMP4 = false;//false:播放m4a，true:播放MP4;
    // Course price from `get_param`, truncated to an int. It stays -1 until that request succeeds.
    private int coursePrece = -1;
    // Up to five reviews from `get_review`. The `ReplyAdapter` in the discussion popup reads this
    // vector directly.
    private Vector<Discuss> disVector = new Vector<Discuss>();
    private DianDetailAdapter popDisAdapter;
    private ReplyAdapter popReplyAdapter;
    private boolean isPopWindowShowForCategory = false;
    private boolean isPopWindowShowForDiscuss = false;
    private EditText popDisInputEditText;
    // Text built by `cw_m_url` from the response type and value. It is shown in the play-choice
    // dialogs, and one branch drops its first and last characters.
    private String failMsg = "";
    // Set when the phone starts ringing. The delayed task in `onPause` reads it and clears it.
    private boolean isPauseForCall;
    private int mVolume = -1;// 当前音量
    // Maximum music-stream volume, read once in `listenerCourseFunction`.
    private int mMaxVolume;
    private AudioManager mAudioManager;
    // Offset in milliseconds added to the video player position and duration.
    // `setDurtionAndPassedTxtView` sets it to the start position of the current load.
    private int passedTime = 0;//存放当前阶段课程的播放的时长
    // Timer that hides the controls 10 minutes after they were last shown. It is cancelled
    // whenever visibility changes and in `onDestroy`.
    private Timer dismissTimer;
    // Playback second at the last progress report. A new report is sent only when playback is 60
    // to 120 seconds past it.
    private int sendTime_mp4 = 0;//记录mp4上次发送开始播放时间
    // Video position saved when a call pauses playback. `onResume` acts only when it is not -1,
    // then resets it.
    private int pauseOrStopPosition = -1;//记录暂停后的时长
    // True while the user drags the seek bar. Both progress loops skip their updates so the thumb
    // is not pulled back.
    private boolean isMoveProgress = false;
    // Tracks whether audio is playing. It is set on each progress tick and cleared on pause, stop
    // and completion, and it chooses between the pause and start commands.
    private boolean isPlayOrPause = false;
    private boolean isDestory = false;
    private Intent serviceIntent;
    private VideoPlayReceiver receiver;
    private myPhoneStateListener phoneListener;
    // Last seek-bar value set by the user's finger, in milliseconds. It is applied when the drag
    // ends.
    private int progressByUser = 0;
    // From "ISFROMLISTEN". When set, detail loading switches to the course-list tab.
    private boolean isFromListen = false;//记录是否从听课页面进入听课界面
    // Cleared on the first non-study detail load. Nothing else in the shown code depends on it.
    private boolean isFirstLoadView = true;//标记是否第一次加载viewPager
    private final String COURSE_LECTURE_VIEW = "course";
    private final String FROM_WHERE = "where_is_from";
    // Once `timing` sees that progress has not grown, it sets this to false. From then on,
    // successful reports stop refreshing list progress until a completion report ("-1") sets it
    // back to true.
    private boolean shouldRefreshProgress = true;
    // Percentage from 0 to 100 computed in `timing`. `onDataReadyForRefreshByTime` turns it back
    // into listened minutes.
    private int progress_new = 0;
    // Media URL from `cw_m_url`. Every start request replaces its trailing "&start=" parameter
    // with the wanted start second.
    private String mPath;
    // Account balance as text from `user_detail`. It is parsed as a double when a courseware has
    // to be renewed.
    private String user_cash;
    // Text before the latest edit, restored by `editWatcher` when input goes over the limit.
    private String oldText = null;
    private int beforeChangedCursorIndex = 0;
    // Last `ddHHmmss` value for which `setTimeToPause` sent its broadcast. Many ticks fall within
    // the same second, and this stops repeats.
    private int setDateTime = -1;
    // Chooses in `onResume` between resuming audio at the saved point and stopping it. No shown
    // code changes it from true.
    private boolean needResume = true;

    // The screen is kept on for playback. The progress dialog covers the page until the first
    // responses close it.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_class_lecture);
        initInstance(savedInstanceState);
        showProgressBarDialog(R.id.classlecture_view_all);
        initUI();
    }

    // `isFromStudyView` is set to true on every path, so the study-mode request and controls are
    // used. When extras exist, "CLASSDETAIL" must be present, because its `classId` is read right
    // away to start `class_detail`.
    void initInstance(Bundle savedInstanceState) {
        Bundle bb = getIntent().getExtras();
        isFromStudyView = true;
        if (bb != null) {//从其他界面进入详情页
            isPlayVideo = getIntent().getBooleanExtra("ISPLAYNO1", false);
            isFromListen = getIntent().getBooleanExtra("ISFROMLISTEN", false);
            studyState = getIntent().getIntExtra("HEARRATE", -1);
            cware_tag = getIntent().getIntExtra("COURSEWARE_TAG", -1);
            courseOrder = getIntent().getIntExtra("VECTORORDER", -1);
            ClassDetail cd = getIntent().getParcelableExtra("CLASSDETAIL");
            classDetail = cd;
            class_detail(classDetail.classId);
        } else {//重建页面
            // Rebuild without extras: the objects come from the saved bundle and no request starts
            // here. The `get_detail` in `onResume` then loads the page. On a first launch with
            // neither, both stay null.
            if (savedInstanceState != null) {
                ClassDetail classd = savedInstanceState.getParcelable(CLASS_DETAIL_VIEW);
                classDetail = classd;
                Course c = savedInstanceState.getParcelable(COURSE_LECTURE_VIEW);
                cLecture = c;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The saved keys mirror what `initInstance` reads after a rebuild. The parcelables are
        // written before `super` so they are in the bundle the framework keeps.
        outState.putBoolean(FROM_WHERE, isFromStudyView);
        outState.putParcelable(COURSE_LECTURE_VIEW, cLecture);
        outState.putParcelable(CLASS_DETAIL_VIEW, classDetail);
        super.onSaveInstanceState(outState);
    }

    // Binds every view, then connects the audio service. Button listeners are attached last, once
    // all fields they use are set.
    void initUI() {
        super.setTopBar();
        setMidTitles(isFromStudyView ? R.string.lecture_title_study : R.string.lecture_title);
        backBtn.setVisibility(View.VISIBLE);

        videoView = (VideoViewNew)findViewById(R.id.classlecture_view_top_videoview);
        seekBar = (SeekBar)findViewById(R.id.seekbar);
        passedTxtView = (TextView)findViewById(R.id.has_played);
        durtionTxtView = (TextView)findViewById(R.id.duration);
        playOrPauseBtn = (ImageView)findViewById(R.id.classlecture_view_controler_play);
        mp4OrM4aBtn = (ImageView)findViewById(R.id.classlecture_view_controler_sound);
        fullScreenBtn = (ImageView)findViewById(R.id.classlecture_view_controler_fullscreen);
        likeLayout = (LinearLayout)findViewById(R.id.classlecture_view_like_lin);
        talkLayout = (LinearLayout)findViewById(R.id.classlecture_view_talk_lin);
        lecTitleTextView = (TextView)findViewById(R.id.classlecture_view_videoview_top_txt);
        learnTextView = (TextView)findViewById(R.id.classlecture_view_learn_txt);
        likeTextView = (TextView)findViewById(R.id.classlecture_view_like_txt);
        talkTextView = (TextView)findViewById(R.id.classlecture_view_talk_txt);
        bomTitleView = (TextView)findViewById(R.id.classlecture_view_bom_title);
        bomInfoView = (TextView)findViewById(R.id.classlecture_view_bom_info);
        bomTeacherView = (TextView)findViewById(R.id.classlecture_view_bom_teacher);
        bomTalkView = (TextView)findViewById(R.id.classlecture_view_bom_talk);
        orderTextView = (TextView)findViewById(R.id.study_view_notbuy_orderid_txt);
        likeImageView = (ImageView)findViewById(R.id.classlecture_view_like_img);
        videoViewImg = (ImageView)findViewById(R.id.classlecture_view_top_videoview_back_img);
        noteImageView = (ImageView)findViewById(R.id.classlecture_bom_btn_note);
        attaImageView = (ImageView)findViewById(R.id.classlecture_bom_btn_atta);
        noticeImageView = (ImageView)findViewById(R.id.classlecture_bom_btn_notice);
        moreImageView = (ImageView)findViewById(R.id.classlecture_bom_btn_more);
        lecViewPager = (CourseViewPager)findViewById(R.id.classlecture_view_viewpager);
        playLoadingLayout = (LinearLayout)findViewById(R.id.videoview_progress_lin);
        mMediaController = (RelativeLayout)findViewById(R.id.classlecture_view_controler_view);
        controlLayout = (LinearLayout)findViewById(R.id.videoview_left_do_lin);
        categroyLayout = (LinearLayout)findViewById(R.id.videoview_left_do_lin_top);
        disscussLayout = (LinearLayout)findViewById(R.id.videoview_left_do_lin_bom);
        hQuestionLayout = (LinearLayout)findViewById(R.id.videoview_left_do_lin_question);
        downloadLayout = (LinearLayout)findViewById(R.id.videoview_left_do_lin_download);
        leftButtonsLayout = (LinearLayout)findViewById(R.id.classlecture_view_controler_view_rel);
        lAudioImgView = (ImageView)findViewById(R.id.classlecture_view_controler_audio_btn);
        lHalfImgView = (ImageView)findViewById(R.id.classlecture_view_controler_scaleview_btn);
        popWindowIcon = (ImageView)findViewById(R.id.pop_layout_back_show_icon);
        rightTopLayout = (RelativeLayout)findViewById(R.id.classlecture_view_videoview_top_rel);
        rightLandLayout = (LinearLayout)findViewById(R.id.classlecture_view_videoview_top_persion_lin);
        rightPerTxtView = (TextView)findViewById(R.id.classlecture_view_videoview_top_persion_txt);
        topView = findViewById(R.id.top_lecture);
        midLayout = (LinearLayout)findViewById(R.id.activity_lecture_show_lin);
        bomLayout = (LinearLayout)findViewById(R.id.classlecture_view_bom_lin);
        bomTitleView.setTextAppearance(ClassLectureActivity.this, R.style.text_style_font18_red_bold_l);
        try {
            // The activity sends commands with the "video_play_msg" action and also listens for
            // that action through `VideoPlayReceiver`, which is given `handler`. `stopBackPlay`
            // undoes both the registration and the service start.
            receiver = new VideoPlayReceiver(handler);
            IntentFilter filter = new IntentFilter("video_play_msg");
            registerReceiver(receiver, filter);
            // The call listener must exist before playback starts, so a ringing phone can flag
            // `isPauseForCall` for `onPause`.
            createPhoneListener();
            serviceIntent = new Intent(ClassLectureActivity.this, M4aVideoPlayService.class);
            startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setViewButtons();
        setViewOnClickListener(true);
    }

    // Registers for call-state changes only. `onDestroy` sets the listener back to `LISTEN_NONE`.
    private void createPhoneListener() {
        TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        phoneListener = new myPhoneStateListener();
        tm.listen(phoneListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    // Wires the player controls. Every action first checks that the user is studying or the course
    // is free.
    private void setViewButtons() {
        playOrPauseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // `isFromStudyView` comes first, so `cLecture` is read only when it is false.
                // Nothing happens until a courseware is chosen (`cware_tag` is not -1).
                if (isFromStudyView || cLecture.isFree) {
                    if (cware_tag != -1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // In video mode, a "00:00" label means nothing has played yet, so
                                // playback is loaded from second 0 through
                                // `listenerCourseFunction`. Otherwise the paused video resumes.
                                if (playModelMP4) {//mp4
                                    if (isPlaying()) {//正在播放
                                        playLoadingLayout.setVisibility(View.GONE);
                                        playOrPauseBtn.setImageResource(R.drawable.video_play_bg);
                                        stopPlayer();
                                    } else {
                                        Log.i(TAG, "isNotPlaying!!!");
                                        playOrPauseBtn.setImageResource(R.drawable.video_pause_bg);
                                        if (passedTxtView.getText().toString().trim()
                                                .equals("00:00")) {
                                            listenerCourseFunction(0);
                                        } else {
                                            startPlayer();
                                        }
                                    }
                                } else {
                                    // Audio mode: the icon flips before the command is sent. The
                                    // service gets a fresh create command from 0 when nothing has
                                    // played, and pause or start otherwise.
                                    playOrPauseBtn.setImageResource(!isPlayOrPause ? R.drawable.video_pause_bg : R.drawable.video_play_bg);
                                    Intent intent = new Intent();
                                    intent.setAction("video_play_msg");
                                    if (passedTxtView.getText().toString().trim().equals("00:00")) {
                                        // Any old start parameter is removed first so it is not
                                        // doubled. For example, "...&start=120" becomes
                                        // "...&start=0".
                                        int mark = mPath.indexOf("&start=");
                                        if (mark != -1) {
                                            mPath = mPath.substring(0, mark);
                                        }
                                        mPath = mPath + "&start=" + String.valueOf(0);
                                        intent.putExtra("PLAYYURL", mPath);
                                        intent.putExtra("VIDEOCREATE", true);
                                    } else {
                                        intent.putExtra(isPlayOrPause ? "VIDEOPAUSE" : "VIDEOSTART", true);
                                    }
                                    sendBroadcast(intent);
                                }
                            }
                        });
                    }
                }
            }
        });
        mp4OrM4aBtn.setOnClickListener(changePlayModelListener);
        fullScreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icons and layouts are set from the orientation before the change.
                // `onConfigurationChanged` sets them again for the new orientation after rotation.
                if (isFromStudyView || cLecture.isFree) {
                    int orientation = getResources().getConfiguration().orientation;
                    ((ImageView)v).setImageResource(orientation == Configuration.ORIENTATION_PORTRAIT ?
                            R.drawable.video_half_screen_bg : R.drawable.video_full_screen_bg);
                    setRequestedOrientation(orientation == Configuration.ORIENTATION_PORTRAIT ?
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    rightLandLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ?
                            View.VISIBLE : View.GONE);
                    controlLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ?
                            View.VISIBLE : View.GONE);
                    leftButtonsLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ?
                            View.VISIBLE : View.GONE);
                    mp4OrM4aBtn.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                    // Hidden in both directions. `onConfigurationChanged` shows it again only in
                    // portrait.
                    fullScreenBtn.setVisibility(View.GONE);
                    popWindowIcon.setVisibility((orientation == Configuration.ORIENTATION_PORTRAIT && popTag != -1) ?
                            View.VISIBLE : View.GONE);
                }
            }
        });
        // Reopens whichever popup was shown last, as recorded in `popTag`.
        popWindowIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popTag == 0) {//显示目录弹框
                    initPopWindowForCategory();
                } else if (popTag == 1) {//显示讨论区弹框
                    initPopWindowForDiscuss();
                }
            }
        });
        seekBar.setEnabled((isFromStudyView && studyState == 2));
        seekBar.setEnabled(isFromStudyView);
        // While dragging, `isMoveProgress` pauses the progress loops. The new position is applied
        // only on release.
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                isMoveProgress = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                isMoveProgress = false;
                // Seeking is allowed when `studyState` is 2 or when the target is before the
                // listened point (`cw_passed` in minutes times 60000). For example, `cw_passed`
                // "2.5" gives 150000 ms, so dragging to 120000 is allowed and dragging to 200000
                // is ignored. `cware_tag` must be a valid index here.
                if ((ClassLectureActivity.this.studyState == 2) || (progressByUser < Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) * 60 * 1000)) {
                    playLoadingLayout.setVisibility(View.VISIBLE);
                    // Video that is playing is paused and reloaded from the new point, converted
                    // from milliseconds to seconds. Otherwise the service is told to start at that
                    // position.
                    if (isPlaying()) {
                        stopPlayer();
                        onDataReadyForReStartVideo(progressByUser);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("video_play_msg");
                        intent.putExtra("VIDEOURL", mPath);
                        intent.putExtra("VIDEOSTART", true);
                        intent.putExtra("VIDEOPOSITION", progressByUser);
                        sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onProgressChanged(final SeekBar bar, final int progress, boolean fromUser) {
                // Only drags by the user are stored. The loops' own `setProgress` calls do not
                // change the target.
                if (fromUser) {
                    progressByUser = progress;
                }
            }
        });
    }

    private boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    // `currentPosition` is in seconds. The method rewrites `mPath`'s start parameter, resets the
    // bar and labels, then starts either the video view or the audio service. `adapter` must
    // already exist, because the last step marks the playing row.
    private void listenerCourseFunction(double currentPosition) {
        Log.i(TAG, "listenerCourseFunction  fromTime = " + currentPosition);
        if (mPath != null) {
            int cPosition = (int)currentPosition;
            // The report counter starts from the requested second, so the first progress report
            // comes 60 to 120 seconds later.
            sendTime_mp4 = cPosition;
            int mark = mPath.indexOf("&start=");
            if (mark != -1) {
                mPath = mPath.substring(0, mark);
            }
            try {
                // For the free-trial courseware, the start is always its `try_begin`, whatever was
                // requested. If parsing fails, playback starts from 0.
                if (cLecture.isFree && cLecture.freeId == cware_tag) {
                    cPosition = Integer.parseInt(cLecture.items.get(cware_tag).try_begin);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cPosition = 0;
            }
            mPath = mPath + "&start=" + String.valueOf(cPosition);
            setTopViewAll(View.VISIBLE);
            videoViewImg.setVisibility(playModelMP4 ? View.GONE : View.VISIBLE);
            playLoadingLayout.setVisibility(View.VISIBLE);
            // `cw_duration` is in minutes and the positions are in seconds. For example, "45" and
            // 90 give a 2700000 ms bar at 90000 ms, labelled "45:00" and "01:30". This call also
            // pauses the video view and sets `passedTime`.
            if (cware_tag != -1)
                setDurtionAndPassedTxtView((int)(Double.parseDouble(cLecture.items.get(cware_tag).cw_duration) * 60 * 1000), cPosition * 1000);
            // Only on the first start, the music stream is set to its maximum volume.
            if (mAudioManager == null) {
                mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
                mVolume = mMaxVolume;
                // 设置当前设备的音量
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
            }
            // Only a chosen courseware plays in the video view. Everything else is sent to the
            // audio service as a create command with the full URL.
            if (playModelMP4 && cware_tag != -1) {
                playVideoFunction(mPath);
            } else {
                Intent intent = new Intent();
                intent.setAction("video_play_msg");
                intent.putExtra("PLAYYURL", mPath);
                intent.putExtra("VIDEOCREATE", true);
                sendBroadcast(intent);
            }
            lastCourseId = cLecture.id;
            adapter.setReadingTag(cware_tag);
            adapter.notifyDataSetChanged();
        }
    }

    // `true` attaches every listener once, from `initUI`. `false`, from
    // `setReFreshViewOfStudyView`, only resets the control icons and the bottom tab tags and
    // listeners.
    private void setViewOnClickListener(boolean isFinished) {
        if (isFinished) {
            backBtn.setOnClickListener(backClickListener);
            titleTextView.setOnClickListener(backClickListener);
            videoView.setOnTouchListener(viewChangeOnTouchListener);
            videoViewImg.setOnTouchListener(viewChangeOnTouchListener);
            playLoadingLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTopViewAll(mMediaController.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            likeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {//已登录
                        // A non-zero `isLike` means the course is already liked, so a click
                        // removes the like.
                        if (cLecture.isLike != 0) {//已经点过赞，则取消赞
                            dislike();
                        } else {
                            like();
                        }
                    } else {//未登录
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                // After login, type 7 makes the detail load rebuild the pager.
                                // Type 5 makes the user-info step click this layout again, so the
                                // like is retried.
                                get_detail(7);
                                get_detail(5);
                            }
                        });
                    }
                }
            });
            talkLayout.setOnClickListener(courseQunClickListener);
            categroyLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss listener clears `isPopWindowShowForCategory`, so the flag tells
                    // whether a click should close the popup or open it.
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
                }
            });
            disscussLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup opens only after `get_review` succeeds, from
                    // `onDataReadyForGetDisSuccess`.
                    if (MyApplication.getInstance().isLogin())//已登录
                        get_review();
                    else
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                get_detail(7);
                                get_review();
                            }
                        });
                }
            });
            hQuestionLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns to portrait and selects tab 2 through `pageTxtClickListener`.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    bomTeacherView.performClick();
                }
            });
            downloadLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            lAudioImgView.setOnClickListener(changePlayModelListener);
            // Leaves landscape by hand, hiding the landscape-only controls and showing the
            // portrait buttons again.
            lHalfImgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    rightLandLayout.setVisibility(View.GONE);
                    controlLayout.setVisibility(View.GONE);
                    leftButtonsLayout.setVisibility(View.GONE);
                    mp4OrM4aBtn.setVisibility(View.VISIBLE);
                    fullScreenBtn.setVisibility(View.VISIBLE);
                }
            });
            bomTalkView.setOnClickListener(courseQunClickListener);
        }
        playOrPauseBtn.setImageResource(R.drawable.video_play_normal);
        mp4OrM4aBtn.setImageResource(R.drawable.video_play_video_normal);
        fullScreenBtn.setImageResource(R.drawable.video_full_screen_normal);

        // Tags 0, 1 and 2 are the pager indexes that `pageTxtClickListener` reads back.
        bomTitleView.setTag(Integer.valueOf(0));
        bomInfoView.setTag(Integer.valueOf(1));
        bomTeacherView.setTag(Integer.valueOf(2));

        bomTitleView.setOnClickListener(pageTxtClickListener);
        bomInfoView.setOnClickListener(pageTxtClickListener);
        bomTeacherView.setOnClickListener(pageTxtClickListener);

        noteImageView.setOnClickListener(bomButtonClickListener);
        attaImageView.setOnClickListener(bomButtonClickListener);
        noticeImageView.setOnClickListener(bomButtonClickListener);
        moreImageView.setOnClickListener(bomButtonClickListener);
    }

    // Setting `isDestory` stops the progress loops from re-posting. `stopBackPlay` stops the audio
    // service and unregisters the receiver before the activity finishes. The back key also comes
    // here, through `dispatchKeyEvent`.
    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            isDestory = true;
            stopBackPlay();
            finish();
            System.gc();
        }
    };

    // These four bottom buttons only show a toast.
    private OnClickListener bomButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showToast(Integer.valueOf(R.string.classroom_doing));
        }
    };

    // Handles clicks on courseware rows. The row tag is the index into `cLecture.items`. When
    // `dayRemaining` is not zero the item plays; when it is zero a renewal dialog is shown, and
    // any failure in the block is only logged.
    private OnClickListener listenerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindowForCategory != null)
                popupWindowForCategory.dismiss();
            try {
                final int courSeWareTag = Integer.parseInt(v.getTag().toString());
                final Courseware cw = cLecture.items.get(courSeWareTag);
                if (Double.parseDouble(cw.dayRemaining) != 0) {
                    // With the mobile-network alert on and no Wi-Fi, a warning dialog is shown and
                    // its confirm button continues with `cw_m_url`.
                    if (MyApplication.getInstance().getIsAlertPlay()) {//开启播放时检测移动网
                        if (!AndroidUtil.isWifiEnable(ClassLectureActivity.this)) {//非wifi
                            showLectureWarnDialog(new alertSureOrNotSureClickListener(cw.cw_id, true, courSeWareTag),
                                    new alertSureOrNotSureClickListener(cw.cw_id, false, courSeWareTag));
                            return;
                        }
                    }
                    // The cover comes from `img` for major courses and from `small_img_s`
                    // otherwise. If the built address has no "upload" segment, the upload path is
                    // used instead.
                    String urlStr = cLecture.is_majorcourse ? ("https://www.lecture-host.example" + cLecture.img.toString())
                            : "https://www.lecture-host.example/" + cLecture.small_img_s.toString();
                    if (urlStr != null && urlStr.length() > 0) {
                        if (urlStr.indexOf("upload") == -1) {
                            urlStr = cLecture.is_majorcourse ? ("https://www.lecture-host.exampleupload/" + cLecture.img.toString())
                                    : "https://www.lecture-host.example/upload/" + cLecture.small_img_s.toString();
                        }
                        AndroidUtil.loadNetImage(urlStr, videoViewImg, R.drawable.img_preview);
                    } else {
                        AndroidUtil.loadNetImage(videoView_url, videoViewImg, R.drawable.img_preview);
                    }
                    cw_m_url(cw.cw_id, courSeWareTag);
                } else {
                    // `user_cash` must already be loaded by `user_detail`. If the balance covers
                    // `coursePrece`, the user confirms and `study_continue` renews the item.
                    double total = Double.parseDouble(user_cash);
                    if (total >= coursePrece) {
                        SpannableStringBuilder builder1 = AndroidUtil.setParamString("", ClassLectureActivity.this, R.string.lecture_adapter_re_buy_title, new Object[]{
                                "《" + cw.cw_name + "》"});
                        SpannableStringBuilder builder2 = AndroidUtil.setParamString("", ClassLectureActivity.this, R.string.lecture_buy_price, new Object[]{coursePrece});
                        SpannableStringBuilder cashTemp = new SpannableStringBuilder(String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash));
                        showBuyLectureDialog(builder1, builder2, cashTemp, getResources()
                                .getString(R.string.lecture_adapter_re_buy_info), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelBuyLectureDialog();
                                study_continue(cw.cw_id, courSeWareTag);
                            }
                        });
                    } else {
                        // The shortfall is rounded up to whole units. For example, a price of 30
                        // and a balance of "12.5" give 17.5, which becomes "18".
                        double less = (coursePrece - total);
                        final String payCash = String.valueOf((int)Math.ceil(Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(less)))));

                        SpannableStringBuilder builder1 = AndroidUtil.setParamString("", ClassLectureActivity.this, R.string.lecture_adapter_re_buy_title, new Object[]{
                                "《" + cw.cw_name + "》"});
                        SpannableStringBuilder builder2 = AndroidUtil.setParamString("", ClassLectureActivity.this, R.string.lecture_buy_price, new Object[]{coursePrece});
                        SpannableStringBuilder cashTemp = new SpannableStringBuilder(String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash));
                        SpannableStringBuilder cutTemp = AndroidUtil.setParamString("", ClassLectureActivity.this, R.string.lecture_buy_sheng_3, new Object[]{payCash});
                        showBuyLectureForRechargeDialog(builder1, builder2, cashTemp, getResources().getString(R.string.lecture_adapter_re_buy_info), cutTemp, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelBuyLectureForRechargeDialog();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelBuyLectureForRechargeDialog();
                                showProgressBarDialog(R.id.classlecture_view_all);
                                // Both payment routes use `JUMP_WEBPAYVIEW_CODE`, so
                                // `onActivityResult` closes the dialog and reloads the balance
                                // after either one.
                                new PayZFBTask(ClassLectureActivity.this, JUMP_WEBPAYVIEW_CODE).execute(AndroidUtil.createOrderNo(0, null, null), getResources().getString(R.string.set_recharge_title), payCash);
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelBuyLectureForRechargeDialog();
                                showProgressBarDialog(R.id.classlecture_view_all);
                                Intent intent = new Intent(ClassLectureActivity.this, WXPayEntryActivity.class);
                                intent.putExtra("BODY", getResources().getString(R.string.set_recharge_title));
                                intent.putExtra("TOTAL", String.valueOf(payCash));
                                intent.putExtra("OID", AndroidUtil.createOrderNo(0, null, null));
                                startActivityForResult(intent, JUMP_WEBPAYVIEW_CODE);
                            }
                        }, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private OnTouchListener viewChangeOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the down event toggles the controls. Returning true consumes the gesture so the
            // player does not also react to it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setTopViewAll((mMediaController != null && mMediaController.getVisibility() == View.VISIBLE) ?
                        View.GONE : View.VISIBLE);
            }
            return true;
        }
    };

    private OnClickListener courseQunClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The talk layout opens replies for the current course. `bomTalkView` opens the class
            // group with "DSTATE" 1.
            if (v.getId() == R.id.classlecture_view_talk_lin) {
                Intent intent = new Intent(ClassLectureActivity.this, ReplyActivity.class);
                intent.putExtra("CID", cLecture.id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(ClassLectureActivity.this, DianDetailActivity.class);
                intent.putExtra("DID", classDetail.group_id);
                intent.putExtra("DNAME", classDetail.name);
                intent.putExtra("DSTATE", 1);//默认为加入状态，不显示加入星群按钮
                startActivity(intent);
            }
        }
    };

    /**
     * 播放模式改变监听实体
     */
    private OnClickListener changePlayModelListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // `isClickChangeVideo` blocks repeat clicks for 3 seconds while the other player takes
            // over. The icons are chosen from the mode being left.
            if ((isFromStudyView || cLecture.isFree) && !isClickChangeVideo) {
                isClickChangeVideo = true;
                mp4OrM4aBtn.setImageResource(playModelMP4 ? R.drawable.video_play_video_bg : R.drawable.video_audio_bg);
                lAudioImgView.setImageResource(playModelMP4 ? R.drawable.video_play_video_bg : R.drawable.video_audio_bg);
                playLoadingLayout.setVisibility(View.VISIBLE);
                // A local position that hides the field of the same name. It stays 0 unless the
                // video view is playing.
                int playPosition = 0;
                if (isPlaying())
                    playPosition = videoView.getCurrentPosition();
                Intent intent = new Intent();
                intent.setAction("video_play_msg");
                intent.putExtra("VIDEOURL", mPath);
                // Leaving video: the view is paused and the service is told to start at the same
                // position. Leaving audio: the service is told to stop.
                if (playModelMP4) {
                    stopPlayer();
                    intent.putExtra("VIDEOSTART", true);
                    intent.putExtra("VIDEOPOSITION", playPosition);
                } else {
                    intent.putExtra("VIDEOSTOP", true);
                }
                sendBroadcast(intent);
                // The mode flips after the command is sent. The cover image is visible only in
                // audio mode.
                playModelMP4 = !playModelMP4;
                videoViewImg.setVisibility(playModelMP4 ? View.GONE : View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClickChangeVideo = false;
                    }
                }, 3000);
            }
        }
    };

    /**
     * 讨论输入框字数限制监听
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Input is limited to a measure of 30 as counted by `AndroidUtil.isChineseAndNumber`.
            // Going over restores the text from before the edit and puts the cursor back.
            if (30.0 - AndroidUtil.isChineseAndNumber(s.toString(), false) < 0.0) {
                popDisInputEditText.setText(oldText);
                // The saved cursor is the selection end minus one, so it can be -1 or past the
                // restored text. Either case skips `setSelection`.
                if (beforeChangedCursorIndex >= 0
                        && beforeChangedCursorIndex <= popDisInputEditText.getText().length()) {
                    popDisInputEditText.setSelection(beforeChangedCursorIndex);
                }
                showToast(Integer.valueOf(R.string.lecture_lec_talk_failed_30));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            oldText = s.toString();
            // Saved before every edit, so `afterTextChanged` has a state to restore.
            beforeChangedCursorIndex = popDisInputEditText.getSelectionEnd() - 1;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private void disInputFunctionForPop() {
        // Whitespace-only input is rejected with a toast instead of being submitted.
        if (popDisInputEditText.getText().toString().trim().length() > 0) {
            review_submit(popDisInputEditText.getText().toString());
        } else {
            showToast(Integer.valueOf(R.string.lecture_lec_talk_failed));
        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        // In video mode the button shows "play" after returning, because `onPause` may have paused
        // the view.
        if (playModelMP4) {
            playOrPauseBtn.setImageResource(R.drawable.video_play_bg);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                // Clearing `isDestory` lets the progress loops re-post again after the next tick
                // starts them.
                isDestory = false;
                get_detail(-1);
                onlineusers();
                // `pauseOrStopPosition` is not -1 only after a ringing call paused video in
                // `onPause`. The audio service then restarts at the listened point (`cw_passed`
                // minutes times 60000; 1.5 gives 90000) or is stopped.
                if (pauseOrStopPosition != -1) {
                    if (needResume) {
                        Intent intent = new Intent();
                        intent.setAction("video_play_msg");
                        intent.putExtra("RESTART", true);
                        intent.putExtra("PLAYPOSITION", (int)(Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) * 60 * 1000));
                        sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("video_play_msg");
                        intent.putExtra("VIDEOURL", mPath);
                        intent.putExtra("VIDEOSTOP", true);
                        sendBroadcast(intent);
                    }
                    pauseOrStopPosition = -1;
                }
            }
        });
        super.onResume();
    }

    /**
     * Activity切入后台时调用，此时利用handler延时判断是否因来电切入后台，是才做下一步
     */
    @Override
    public void onPause() {
        // The check waits 2 seconds so a ringing phone has time to set `isPauseForCall`. Only then
        // is playback saved, reported and paused. Other trips to the background change nothing
        // here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "delay for screen");
                if (isPauseForCall) {
                    isPauseForCall = false;
                    Log.i(TAG, "onPause()");
                    getVideoViewPosition();
                    setPauseAndStopTime();
                    Intent intent = new Intent();
                    intent.setAction("video_play_msg");
                    intent.putExtra("VIDEOPAUSE", true);
                    sendBroadcast(intent);
                }
            }
        }, 2000);
        super.onPause();
    }

    // Video that is playing is paused and its position is handed to the audio service. `onPause`
    // sends a pause right after, so playback is left at that point in the service. In any other
    // state the saved position is cleared to -1.
    private void getVideoViewPosition() {
        if (playModelMP4 && isPlaying()) {//视频播放中转入后台，则停止播放
            pauseOrStopPosition = videoView.getCurrentPosition();
            videoView.pause();
            Intent intent = new Intent();
            intent.setAction("video_play_msg");
            intent.putExtra("VIDEOURL", mPath);
            intent.putExtra("VIDEOSTART", true);
            intent.putExtra("VIDEOPOSITION", pauseOrStopPosition);
            sendBroadcast(intent);
        } else {
            pauseOrStopPosition = -1;//记录时长清零
        }
    }

    private void setPauseAndStopTime() {
        if (playLoadingLayout != null)
            playLoadingLayout.setVisibility(View.GONE);
        if (passedTxtView != null) {
            // The label must read "mm:ss". For example, "03:25" gives 205.0 seconds for `timing`.
            // Only the `timing` call is inside the try.
            String[] times = passedTxtView.getText().toString().split(":");
            double rt = Double.parseDouble(times[0]) * 60
                    + Double.parseDouble(times[1]);
            try {
                timing(String.valueOf(rt));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy()");
        // The timer thread is cancelled so it cannot post to a finished activity. The service and
        // receiver are stopped if back was not used. The call listener is removed.
        if (fileDownloadHelper != null)
            fileDownloadHelper.stopALl();
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        stopBackPlay();
        if (phoneListener != null) {
            ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
        WXEntryActivity.cleanStaticObject();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both payment routes return here. Success reloads the user with type 1, which refreshes
        // `user_cash` and triggers none of the follow-ups.
        if (requestCode == JUMP_WEBPAYVIEW_CODE) {
            cancelProgressBarDialog();
            if (resultCode == RESULT_OK) {
                showToast("\u5145\u503c\u6210\u529f\uff01");
                user_detail(1);
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // 转屏之后根据新的方向设置界面
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the rotation has been applied, and sets each control and panel for
                // the new orientation. Popups are closed in portrait and the window goes
                // fullscreen in landscape.
                int orientation = newConfig.orientation;
                Log.i(TAG, "orientation = " + orientation + "  this is " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "竖屏" : "横屏"));
                fullScreenBtn.setImageResource(orientation == Configuration.ORIENTATION_PORTRAIT ? R.drawable.video_full_screen_bg : R.drawable.video_half_screen_bg);
                rightLandLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                controlLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                leftButtonsLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                mp4OrM4aBtn.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                fullScreenBtn.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    popWindowIcon.setVisibility(View.GONE);
                    if (popupWindowForCategory != null && popupWindowForCategory.isShowing())
                        popupWindowForCategory.dismiss();
                    if (popupWindowForDiscuss != null && popupWindowForDiscuss.isShowing())
                        popupWindowForDiscuss.dismiss();
                    ClassLectureActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    if (popTag != -1)
                        popWindowIcon.setVisibility(View.VISIBLE);
                    ClassLectureActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                topView.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                midLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                bomLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
            }
        });
        // The sizes are set after layout: the full layout height in landscape, or 200 dp in
        // portrait. The cover image and loading layer get the same height so they cover the video.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                int height = AndroidUtil.getLayoutHeight(ClassLectureActivity.this);
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                    height = AndroidUtil.dip2px(ClassLectureActivity.this, 200);
                // A zero height means layout has not finished, so the old size is kept.
                if (height > 0) {
                    videoView.setVideoScale(height);
                    ViewGroup.LayoutParams params = videoViewImg.getLayoutParams();
                    params.height = height;
                    videoViewImg.setLayoutParams(params);

                    ViewGroup.LayoutParams params1 = playLoadingLayout.getLayoutParams();
                    params1.height = height;
                    playLoadingLayout.setLayoutParams(params1);
                }
                setTopViewAll(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is caught at dispatch on key down and goes through `backBtn`, so it stops the
        // service and receiver the same way as the on-screen back button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (backBtn != null)
                backBtn.performClick();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (backBtn != null)
                backBtn.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // The time is read as a `ddHHmmss` integer, at most 31235959, which fits an int. Each second
    // ending in 0 sends `VIDEO_PAUSE_NORMAL` once, for example at 15093020. `setDateTime` stops
    // the repeat on the many ticks within that second.
    private void setTimeToPause() {
        SimpleDateFormat format = new SimpleDateFormat("ddHHmmss");
        Date date = new Date();
        String dateNow = format.format(date);
        int dateNowInt = Integer.parseInt(dateNow);
        if (dateNowInt % 10 == 0 && setDateTime != dateNowInt) {
            setDateTime = dateNowInt;
            Intent intent = new Intent();
            intent.setAction("video_play_msg");
            intent.putExtra("VIDEO_PAUSE_NORMAL", true);
            sendBroadcast(intent);
        }
    }

    // One tick of the video-mode refresh loop. Each tick re-sends `PROGRESS_CHANGED` until
    // `isDestory` is set. Times add `passedTime` to the view's own values, because the stream is
    // loaded from a start offset.
    private void onDataReadyForMp4ProgressChange() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    boolean playing = videoView.isPlaying();
                    if (!isMoveProgress && playing && cware_tag > -1) {
                        isPlayOrPause = true;
                        setTimeToPause();
                        int duration = passedTime + videoView.getDuration();
                        // If `cware_tag` is past the end of the list, the first item's duration
                        // and trial limits are used.
                        Courseware cw = (cLecture.items.size() > cware_tag) ? cLecture.items.get(cware_tag) : cLecture.items.get(0);
                        // The bar maximum is updated before the first report, or when the duration
                        // is larger than the raw `cw_duration` number. The label is rewritten only
                        // when its minutes or seconds change.
                        if (sendTime_mp4 == 0 || (duration > Double.parseDouble(cw.cw_duration))) {
                            seekBar.setMax(duration);
                            int second = duration / 1000;
                            int mins = second / 60;
                            int secs = second % 60;

                            String durTxt = durtionTxtView.getText().toString();
                            int markPon = durTxt.indexOf(":");
                            if (markPon != -1) {
                                int dMins = Integer.parseInt(durTxt.substring(0, markPon));
                                int dSecs = Integer.parseInt(durTxt.substring(markPon + 1, durTxt.length()));
                                if (mins != dMins || secs != dSecs) {
                                    durtionTxtView.setText(String.format("%02d:%02d", mins, secs));
                                    Log.w("onDataReadyForMp4ProgressChange", "durtionTxtView:" + durtionTxtView.getText());
                                }
                            }
                        }
                        int nowSeek = passedTime + videoView.getCurrentPosition();
                        seekBar.setProgress(nowSeek);
                        int second1 = nowSeek / 1000;
                        //如果是免费播放时长达到尝试播放截止时间，则终止播放
                        if (cLecture.isFree && cLecture.freeId == cware_tag
                                && (second1 >= Double.parseDouble(cw.try_end))) {
                            // Trial playback ends here. Setting `isDestory` stops the loop, and
                            // the popups are closed before the completion reset.
                            stopPlayer();
                            isDestory = true;
                            if (popupWindowForCategory != null) {
                                popupWindowForCategory.dismiss();
                            }
                            if (popupWindowForDiscuss != null) {
                                popupWindowForDiscuss.dismiss();
                            }
                            onDataReadyForVideoCompletion();
                            return;
                        }
                        // A report is sent only when playback is 60 to 120 seconds past the last
                        // one. For example, a last report at 90 and a position of 155 sends a
                        // report and moves the mark to 155. A jump to 400 sends nothing.
                        if ((second1 - sendTime_mp4) >= 60 && (second1 - sendTime_mp4) <= 120) {
                            sendTime_mp4 = second1;
                            timing(String.valueOf(second1));
                        }
                        int mins = second1 / 60;
                        int secs = second1 % 60;
                        passedTxtView.setText(String.format("%02d:%02d", mins, secs));
                        // Any time past zero means playback is running, so the button shows pause.
                        if (mins != 0 || secs != 0) {
                            playOrPauseBtn.setImageResource(R.drawable.video_pause_bg);
                        }
                    }
                    if (!isDestory)
                        handler.sendEmptyMessage(PROGRESS_CHANGED);
                }
            }
        });
    }

    // Audio-mode counterpart of the video loop. `c` is "position@duration" in milliseconds. For
    // example, "95000@2700000" gives a bar maximum of 2700000, the labels "45:00" and "01:35", and
    // hides the loading layer.
    private void onDataReadyForProgressChange(final Object c) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isMoveProgress && cware_tag > -1) {
                    isPlayOrPause = true;
                    String updateStr = c.toString();
                    int mark = updateStr.indexOf("@");
                    int duration = Integer
                            .parseInt(updateStr.substring(mark + 1, updateStr.length()));
                    Courseware cw = (cLecture.items.size() > cware_tag) ? cLecture.items.get(cware_tag) : cLecture.items.get(0);
                    if (sendTime_mp4 == 0 || (duration > Double.parseDouble(cw.cw_duration))) {
                        seekBar.setMax(duration);
                        int second = duration / 1000;
                        int mins = second / 60;
                        int secs = second % 60;

                        String durTxt = durtionTxtView.getText().toString();
                        int markPon = durTxt.indexOf(":");
                        if (markPon != -1) {
                            int dMins = Integer.parseInt(durTxt.substring(0, markPon));
                            int dSecs = Integer.parseInt(durTxt.substring(markPon + 1, durTxt.length()));
                            if (mins != dMins || secs != dSecs) {
                                durtionTxtView.setText(String.format("%02d:%02d", mins, secs));
                                Log.w("onDataReadyForProgressChange(final Object c)", "durtionTxtView:" + durtionTxtView.getText());
                            }
                        }
                    }
                    int nowSeek = Integer.parseInt(updateStr.substring(0, mark));
                    seekBar.setProgress(nowSeek);
                    int second1 = nowSeek / 1000;
                    //如果是免费播放时长达到尝试播放截止时间，则终止播放
                    if (cLecture.isFree && cLecture.freeId == cware_tag
                            && (second1 >= Double.parseDouble(cw.try_end))) {
                        // At the trial limit the service is told to pause. Then the popups close
                        // and the page resets as on completion.
                        Intent intent = new Intent();
                        intent.setAction("video_play_msg");
                        intent.putExtra("VIDEOPAUSE", true);
                        sendBroadcast(intent);
                        if (popupWindowForCategory != null) {
                            popupWindowForCategory.dismiss();
                        }
                        if (popupWindowForDiscuss != null) {
                            popupWindowForDiscuss.dismiss();
                        }
                        isDestory = true;
                        onDataReadyForVideoCompletion();
                        return;
                    }
                    if ((second1 - sendTime_mp4) >= 60 && (second1 - sendTime_mp4) <= 120) {
                        sendTime_mp4 = second1;
                        timing(String.valueOf(second1));
                    }
                    int mins = second1 / 60;
                    int secs = second1 % 60;
                    passedTxtView.setText(String.format("%02d:%02d", mins, secs));
                    if (mins != 0 || secs != 0) {
                        playOrPauseBtn.setImageResource(R.drawable.video_pause_bg);
                        playLoadingLayout.setVisibility(View.GONE);
                    }
                }
                if (!isDestory)
                    handler.sendEmptyMessage(PROGRESS_CHANGED);
            }
        });
    }

    // `o` is a time in seconds. It counts as completion only when its "mm:ss" form differs from
    // the shown label and neither is "00:00" or empty. For example, 2700 gives "45:00", and
    // against "44:58" that is completion. Bad input is only logged.
    private void onDataReadyForVideoCompletion(final Object o) {
        try {
            int second1 = (Integer)o;
            int mins = second1 / 60;
            int secs = second1 % 60;
            String text1 = String.format("%02d:%02d", mins, secs);
            String text2 = passedTxtView.getText().toString().trim();
            if (!text1.equals(text2) && !text2.equals("00:00") && !text2.equals("") && !text1.equals("00:00"))
                onDataReadyForVideoCompletion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDataReadyForVideoCompletion() {
        Log.i(TAG, "onDataReadyForVideoCompletion");
        // Reporting "-1" makes `timing` send 100% and refresh the list. The bar, labels and offset
        // then go back to zero, and the controls stay visible because the label reads "00:00".
        timing(String.valueOf(-1));
        isPlayOrPause = false;
        passedTime = 0;
        passedTxtView.setText("00:00");
        seekBar.setProgress(0);
        playOrPauseBtn.setImageResource(R.drawable.video_play_bg);
        playLoadingLayout.setVisibility(View.GONE);
        setTopViewAll(View.VISIBLE);
    }

    private void onDataReadyForGetStopVideoView() {
        isPlayOrPause = false;
    }

    // Turns `progress_new` back into listened minutes for the current courseware. For example,
    // `cw_duration` "45" at 50% stores "22.5". The lists are then redrawn.
    private void onDataReadyForRefreshByTime() {
        Log.i(TAG, "onDataReadyForRefreshByTime()");
        try {
            if ((cLecture != null) && (cLecture.items != null) && (cLecture.items.size() > cware_tag) && cware_tag > -1) {
                Courseware cw = cLecture.items.get(cware_tag);
                // A local value that hides the field of the same name. It is in minutes, not
                // milliseconds.
                double passedTime = Double.parseDouble(cw.cw_duration) * (double)progress_new / 100;
                cw.setCwPassed(String.valueOf(passedTime));
                cLecture.items.set(cware_tag, cw);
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

    // Posts a review for the current course. On success, `PUSH_DISCUSS_SUCCESS` clears the input
    // and reloads the list. Failures go to the parent's handler as 10001 or 10002.
    private void review_submit(String msg) {
        showProgressBarDialog(R.id.classlecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new CoursesManager().submitCourseReview(cLecture.id, msg, access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                int ret = obj.optInt("ret", 0);
                setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(PUSH_DISCUSS_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    private void get_review() {
        showProgressBarDialog(R.id.classlecture_view_all);
        // Asks for page 1 with 20 reviews but keeps only the first five (indexes 0 to 4).
        new CoursesManager().getReviews(cLecture.id, 1, 20, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null)
                    return;
                int ret = obj.optInt("ret", 0);
                setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        JSONArray rMsgArray = new JSONArray(obj.optString("reviews"));
                        // The old list is cleared only when the response has reviews. An empty
                        // array leaves the previous five in place, and the popup still opens.
                        if (rMsgArray.length() > 0) {
                            disVector.clear();
                            for (int i = 0; i < rMsgArray.length() && i <= 4; i++) {
                                JSONObject rMessageItem = rMsgArray
                                        .optJSONObject(i);
                                if (rMessageItem != null) {
                                    Discuss discuss = new Discuss(rMessageItem);
                                    disVector.add(discuss);
                                }
                            }
                        }
                        handler.sendEmptyMessage(GET_LECTURE_DISCUSS_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    // `now_played` is in seconds as text, and "-1" marks completion. Old progress is `cw_passed`
    // (minutes) over `cw_duration`; new progress is seconds over 60 over `cw_duration`. For
    // example, 45, 9 and 1350 give 20% and 50%. The result is capped at 99, or set to 100 on
    // completion, before reporting.
    private void timing(String now_played) {
        Log.w(TAG, "\u542c\u8bfe\u8ba1\u65f6! current = " + now_played);
        if ((isFromStudyView || cLecture.isFree) && cware_tag >= 0) {
            if (cLecture != null && cLecture.items.size() >= 1 && cLecture.items.size() > cware_tag) {
                Courseware cw = cLecture.items.get(cware_tag);
                int progress = 0;
                try {
                    progress = Double.parseDouble(cw.cw_duration) == 0 ? 0 : (int)(Double.parseDouble(cw.cw_passed) * 100 / Double.parseDouble(cw.cw_duration));
                } catch (Exception e) {
                    Log.e("StudyAdapter", "LectrueAdapter has a error!");
                    e.printStackTrace();
                }
                // Any listened time that rounds down to 0% counts as 1%, so started items do not
                // show as new.
                progress = (progress == 0 && Double.parseDouble(cw.cw_passed) != 0) ? 1 : progress;
                int new_progress = 0;
                try {
                    new_progress = Double.parseDouble(cw.cw_duration) == 0 ? 0 : (int)(Double.parseDouble(now_played) * 100 / 60 / Double.parseDouble(cw.cw_duration));
                } catch (Exception e) {
                    Log.e("StudyAdapter", "LectrueAdapter has a error!");
                    e.printStackTrace();
                }
                new_progress = (new_progress == 0 && Double.parseDouble(cw.cw_passed) != 0) ? 1 : new_progress;
                progress_new = new_progress;
                //当超过100%时，设置为99
                progress_new = (progress_new >= 100) ? 99 : progress_new;
                // Progress that has not grown turns off list refreshes for the following reports.
                if (progress_new <= progress) {
                    shouldRefreshProgress = false;
                }
                if (now_played.equals("-1")) {
                    shouldRefreshProgress = true;
                    progress_new = 100;
                }
                String access_token = MyApplication.getInstance().getAccess_token();
                // 1 tells the server this is the free-trial courseware of an unbought course.
                int isFree = (cLecture.isFree && cLecture.freeId == cware_tag) ? 1 : 0;
                new StudyManager().reportTiming(cLecture.items.get(cware_tag).cw_id,
                        now_played, isFree, access_token, new ResponseCallback() {
                            @Override
                            public void handleError(int errorCode) {
                                Log.e(TAG, "\t Error code: " + errorCode);
                            }

                            @Override
                            public void handleResponse(JSONObject obj) {
                                if (obj == null)
                                    return;
                                int ret = obj.optInt("ret", 0);
                                setFailedMessage(ret, obj.optString("msg", ""));
                                if (ret == 0) {
                                    if (shouldRefreshProgress) {
                                        handler.sendEmptyMessage(TIME_REFRESH);
                                    }
                                } else if (ret == 10008 || ret == 10011 || ret == 20406 || ret == 20408) {
                                    Log.i(TAG, "\t jdata == null");
                                    getHandle().sendEmptyMessage(10002);
                                }
                            }
                        }, false);
            }
        }
    }

    // `type` passes through the detail load into `user_detail`. -1 is a plain refresh, 4 follows a
    // renewal, 5 retries a like, 7 forces a pager rebuild and 8 reopens the talk page. The course
    // id comes from `cLecture`, or else from the class's first online course. With no id, nothing
    // is requested.
    private void get_detail(final int type) {
        Log.i(TAG, "get_detail(String course_id,final boolean isCache)");
        String access_token = MyApplication.getInstance().getAccess_token();
        String course_id = null;
        if (cLecture != null && cLecture.id != null && !cLecture.id.equals("")) {
            course_id = cLecture.id;
        } else if (classDetail != null && classDetail.items_online.size() > 0) {
            ClassOnlineCourse cc = classDetail.items_online.get(0);
            learnTextView.setText(cc.study_num);
            talkTextView.setText(cc.comment_num);
            course_id = cc.course_id;
        }
        if (course_id != null && course_id.length() > 0) {
            showProgressBarDialog(R.id.classlecture_view_all);
            // The study request also marks the course as bought. The course request instead copies
            // the server's login state and drops the token when logged out.
            if (isFromStudyView) {
                new StudyManager().getCourseDetail(course_id, access_token, false, new ResponseCallback() {
                    @Override
                    public void handleError(int errorCode) {
                        Log.e(TAG, "\t Error code: " + errorCode);
                        getHandle().sendEmptyMessage(10001);
                    }

                    @Override
                    public void handleResponse(JSONObject obj) {
                        if (obj == null)
                            return;
                        int ret = obj.optInt("ret", 0);
                        setFailedMessage(ret, obj.optString("msg", ""));
                        if (ret == 0) {
                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                cLecture = new Course(obj);
                                cLecture.setIsBought();
                                // `cwareList` is refilled only when items exist. An empty course
                                // keeps the previous list.
                                if (cLecture.items.size() > 0) {
                                    cwareList.clear();
                                    for (int i = 0; i < cLecture.items.size(); i++)
                                        cwareList.add(cLecture.items.get(i));
                                }
                                Message msg = new Message();
                                msg.what = GETDETEILOFLECTURE_STUDY_SUCCESS;
                                msg.obj = type;
                                handler.sendMessage(msg);

                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }
                });
            } else {
                new CoursesManager().getCourseDetail(course_id, false, access_token, new ResponseCallback() {
                    @Override
                    public void handleError(int errorCode) {
                        Log.e(TAG, "\t Error code: " + errorCode);
                        getHandle().sendEmptyMessage(10001);
                    }

                    @Override
                    public void handleResponse(JSONObject obj) {
                        if (obj == null)
                            return;
                        int ret = obj.optInt("ret", 0);
                        setFailedMessage(ret, obj.optString("msg", ""));
                        if (ret == 0) {
                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                boolean isLogin = obj.optBoolean("islogin");
                                MyApplication.getInstance().setIsLogin(isLogin);
                                if (!isLogin)
                                    MyApplication.getInstance().setAccess_token(null);
                                cLecture = new Course(obj);
                                if (cLecture.items.size() > 0) {
                                    cwareList.clear();
                                    for (int i = 0; i < cLecture.items.size(); i++)
                                        cwareList.add(cLecture.items.get(i));
                                }
                                Message msg = new Message();
                                msg.what = GETDETEILOFLECTURE_COURSE_SUCCESS;
                                msg.obj = type;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }
                });
            }
        }
    }

    // Loads the course price for the renewal dialog. For example, "29.9" is stored as 29. An empty
    // price leaves `coursePrece` unchanged.
    private void get_param() {
        String access_token = MyApplication.getInstance().getAccess_token();
        String id = cLecture.id;
        new StudyManager().getSystemParam(id, access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null)
                    return;
                int ret = obj.optInt("ret", 0);
                setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        if (!(obj.optString("price", "").equals("")) && obj.optString("price", "") != null) {
                            coursePrece = (int)Double.parseDouble(obj.optString("price", ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    // Stores the balance and name for later dialogs and passes `type` on through
    // `GETDETAILOFUSERINFO_SUCCESS`, whose case closes the progress dialog.
    private void user_detail(final int type) {
        showProgressBarDialog(R.id.classlecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null) {
                    getHandle().sendEmptyMessage(10001);
                    return;
                }
                int ret = obj.optInt("ret", 0);
                setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        UserInfo info = new UserInfo(obj);
                        MyApplication.getInstance().setHeadUrl(info.image);
                        user_cash = info.user_money;
                        user_name = info.realname;
                        Message msg = new Message();
                        msg.what = GETDETAILOFUSERINFO_SUCCESS;
                        msg.obj = type;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    // Renews one courseware. On success the index travels through `STUDY_CONTINUE_SUCCESS` to
    // `onDataReadyForRemain`, which reloads with type 4.
    private void study_continue(String cwId, final int tag) {
        showProgressBarDialog(R.id.classlecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().continueStudy(cwId, access_token, null, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null)
                    return;
                int ret = obj.optInt("ret", 0);
                setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = STUDY_CONTINUE_SUCCESS;
                        msg.obj = tag;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    void like() {
        Log.i(TAG, "like");
        showProgressBarDialog(R.id.classlecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().likeCourse(cLecture.id, access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null)
                    return;
                int ret = obj.optInt("ret", 0);
                setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
                        // "true#true" tells the handler this is a course-level like.
                        msg.obj = "true#" + "true";
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    // Replaces `classDetail` with the server's copy, then `GET_CLASS_DETAIL_SUCCESS` starts
    // `get_detail(-1)`.
    void class_detail(String classId) {
        String access_token = MyApplication.getInstance().getAccess_token();
        new ClassRoomManager().getClassDetail(classId, access_token, false, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                int ret = obj.optInt("ret", 0);
                setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        classDetail = new ClassDetail(obj);
                        Message msg = new Message();
                        msg.what = GET_CLASS_DETAIL_SUCCESS;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        });
    }

    private void onReadyForGetClassDetail(Object o) {
        // The response object is not needed, because `classDetail` was already replaced in the
        // callback.
        get_detail(-1);
    }

    void dislike() {
        Log.i(TAG, "dislike");
        showProgressBarDialog(R.id.classlecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().dislikeCourse(cLecture.id, access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null)
                    return;
                int ret = obj.optInt("ret", 0);
                setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
                        // "true#false" marks a course-level unlike.
                        msg.obj = "true#" + "false";
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    /**
     * 得到课程指定课件的播放地址
     */
    private void cw_m_url(final String cwId, final int tag) {
        // Fetches the play URL for one courseware. On success it sets `failMsg` for type 0 or 1
        // (keeping the old text for other types), stores the URL in `mPath` and sends the index to
        // `onDataReadyForClickLectureOfPlay`.
        showProgressBarDialog(R.id.classlecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().getCwMediaUrl(cwId, access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null)
                    return;
                int ret = obj.optInt("ret", 0);
                try {
                    setFailedMessage(ret, obj.optString("msg", ""));
                    if (ret == 0) {
                        Log.i(TAG, "\t  cw_m_url start to parse jdata = " + ret);
                        if (obj.optInt("type") == 0) {
                            failMsg = String.format(getResources().getString(R.string.lecture_notimeforplay), obj.opt("value"));
                        } else if (obj.optInt("type") == 1) {
                            failMsg = String.format(getResources().getString(R.string.lecture_nodayforplay), obj.opt("value"));
                        }
                        mPath = obj.optString("mp4_url");
                        Message msg1 = new Message();
                        msg1.what = GET_PLAY_URL_SUCCESS;
                        msg1.obj = tag;
                        handler.sendMessage(msg1);
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 点击底部分页文字，切换滑动页
     */
    private OnClickListener pageTxtClickListener = new OnClickListener() {
        // `setCurrentItem` calls `onPageSelected` before returning. The flag is true during that
        // call, so the listener clears it and does not step `viewTag` a second time.
        @Override
        public void onClick(View v) {
            try {
                int tag = Integer.parseInt(v.getTag().toString());
                if (viewTag != tag && !isTopCourseTextClick) {
                    isTopCourseTextClick = true;
                    viewTag = tag;
                    lecViewPager.setCurrentItem(viewTag);
                    isTopCourseTextClick = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 设置讨论区弹出框
     */
    private void initPopWindowForDiscuss() {
        // The discussion popup is built once and shown again afterwards. The empty background
        // drawable together with focus lets a touch outside dismiss it.
        if (popupWindowForDiscuss == null) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_module_lec_discuss, null);
            popupWindowForDiscuss = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowForDiscuss.setBackgroundDrawable(new BitmapDrawable());
            popupWindowForDiscuss.setFocusable(true);
            popupWindowForDiscuss.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (isPopWindowShowForDiscuss)
                        isPopWindowShowForDiscuss = false;
                }
            });
            ImageView iconBack = (ImageView)view.findViewById(R.id.pop_discuss_layout_back_icon);
            popDisInputEditText = (EditText)view.findViewById(R.id.popup_view_discuss_bottom_txt);
            ListView discussListView = (ListView)view.findViewById(R.id.discuss_view_listview);
            // The adapter reads `disVector` directly, so changes made by `get_review` appear once
            // the list is redrawn.
            popReplyAdapter = new ReplyAdapter(this, disVector, null, null, null, 1);
            discussListView.setAdapter(popReplyAdapter);

            popDisInputEditText.addTextChangedListener(editWatcher);
            popDisInputEditText
                    .setOnEditorActionListener(new OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v,
                                                      int result, KeyEvent keyEvent) {
                            // The keyboard's send action submits the text. Returning false lets
                            // the editor handle the action as usual too.
                            if (result == EditorInfo.IME_ACTION_SEND) {
                                disInputFunctionForPop();
                            }
                            return false;
                        }
                    });
            iconBack.setOnClickListener(new View.OnClickListener() {//向下
                @Override
                public void onClick(View v) {
                    popWindowIcon.setVisibility(View.VISIBLE);
                    popupWindowForDiscuss.dismiss();
                }
            });
            LinearLayout backBtnLin = (LinearLayout)view.findViewById(R.id.popup_view_left_lin);
            backBtnLin.setOnClickListener(new View.OnClickListener() {//向左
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
        if (popDisAdapter != null)
            popDisAdapter.notifyDataSetChanged();
    }

    // Pager over the pages in `views`. It reports 2 pages, and its constructor sets up the views
    // of the current `viewTag` page.
    public class ViewPagerCourseAdapter extends PagerAdapter {
        public ViewPagerCourseAdapter() {
            initSubViews(viewTag);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            Log.i(TAG, "ViewPagerAdapter destroyItem position = " + position);
            try {
                // Only drawables are released here. The page view stays attached to the pager.
                unbindDrawables(container);
            } catch (Exception e) {
                Log.e(TAG, "destroyItem has a problem!");
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Log.i(TAG, "ViewPagerAdapter instantiateItem!! position = " + position);
            ViewPager vp = (ViewPager)container;
            // When the pager is empty, the first `views.size() - 1` pages are added, which is two
            // of the three that `setViewPager` inflates. Later calls just return the page for
            // `position`.
            if (vp.getChildCount() == 0) {
                for (int i = 0; i < views.size() - 1; i++) {
                    vp.addView(views.get(i), i);
                }
            }
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    /**
     * 初始化viewPager子View
     */
    private void initSubViews(int position) {
        // Sets up the views of one page, and clamps a negative index to 0. Page 0 fills the class
        // plan and sizes its list to fit every row. Page 1 fills the online and offline course
        // lists. Both point the shared `listView` and `nolecView` fields at that page's views.
        position = (position < 0) ? 0 : position;
        View v = views.get(position);
        float scale = getResources().getDisplayMetrics().density;
        if (position == 0) {
            listView = (ListView)v.findViewById(R.id.classdetail_planlist);
            nolecView = (TextView)v.findViewById(R.id.classdetail_plan_no_txt);
            planConclusionTextView = (TextView)v.findViewById(R.id.classdetail_plan_conclusion);
            progressAdapter = new ClassProgressAdapter(this, classDetail.items_progress, null);
            listView.setAdapter(progressAdapter);
            planConclusionTextView.setText(String.format(getResources().getString(R.string.classdetail_plan_conclusion),
                    classDetail.total_ks, classDetail.ms_days, classDetail.xs_days));
            int totalHeight=0;
            // Before layout the width is 0, so rows are measured with an unspecified width.
            int listWidth = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
            int widthSpec = listWidth > 0
                    ? View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            for(int i=0;i<progressAdapter.getCount();i++){
                View listItem=progressAdapter.getView(i, null, listView);
                listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight+=listItem.getMeasuredHeight();
            }
            Log.e("textcontentline",""+progressAdapter.getcontentline());
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            Log.e("dividerhight",""+listView.getDividerHeight());
            // The total height is the sum of the row heights plus the dividers between rows. For
            // example, three rows of 80 px with 2 px dividers give 240 + 4 = 244.
            params.height=totalHeight+(listView.getDividerHeight()*Math.max(0, progressAdapter.getCount()-1));
            listView.setLayoutParams(params);
        } else if (position == 1) {
            final TextView onlineChoose = (TextView)v.findViewById(R.id.classlecture_txt_course_title_online);
            final TextView offlineChoose = (TextView)v.findViewById(R.id.classlecture_txt_course_title_offline);
            listView = (ListView)v.findViewById(R.id.classlecture_courselist);
            nolecView = (TextView)v.findViewById(R.id.classlecture_view_nolecture_txt);
            onlineAdapter = new ClassOnlineAdapter(this, classDetail.items_online, onlineClickListener);
            offlineAdapter = new ClassOfflineAdapter(this, classDetail.items_offline, offlineClickListener);
            listView.setAdapter(onlineAdapter);
            // The two header tabs switch the same list between the online and offline adapters,
            // and swap their highlight.
            onlineChoose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.setAdapter(onlineAdapter);
                    onlineChoose.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_select);
                    offlineChoose.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_normal);
                }
            });
            offlineChoose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.setAdapter(offlineAdapter);
                    onlineChoose.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_normal_l);
                    offlineChoose.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_select);
                }
            });
        }
    }

    // A click on an online course row (tag is the `items_online` index) empties `cwareList`. It
    // puts a `LectureAdapter` over that list with the shared row listener and loads the course.
    // `adapter` is created only here.
    private OnClickListener onlineClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            cwareList.clear();
            adapter = new LectureAdapter(ClassLectureActivity.this, cwareList, isFromStudyView, null, listenerClickListener);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            int position = (Integer)v.getTag();
            ClassOnlineCourse ccCourse = classDetail.items_online.get(position);
            learnTextView.setText(ccCourse.study_num);
            talkTextView.setText(ccCourse.comment_num);
            refresh_detail(classDetail.items_online.get(position).course_id);
        }
    };
    // A click on an offline course row (tag is the `items_offline` index) opens the offline detail
    // page with the plan and the class group.
    private OnClickListener offlineClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer)v.getTag();
            ClassOfflineCourse rrCourse = classDetail.items_offline.get(position);
            Intent intent = new Intent(ClassLectureActivity.this, ClassOfflineDetailActivity.class);
            intent.putExtra("OFFLINE_ID", rrCourse.planId);
            intent.putExtra("OFFLINE_NAME", rrCourse.title);
            intent.putExtra("GROUP_NAME", classDetail.name);
            intent.putExtra("GROUP_ID", classDetail.group_id);
            startActivity(intent);
        }
    };

    // Loads a chosen course with the study request regardless of `isFromStudyView`, refilling
    // `cwareList` in place so the new `adapter` shows its items.
    private void refresh_detail(String course_id) {
        Log.i(TAG, "refresh_detail(String course_id)");
        String access_token = MyApplication.getInstance().getAccess_token();
        if (course_id != null && course_id.length() > 0) {
            showProgressBarDialog(R.id.classlecture_view_all);
            new StudyManager().getCourseDetail(course_id, access_token, false, new ResponseCallback() {
                @Override
                public void handleError(int errorCode) {
                    Log.e(TAG, "\t Error code: " + errorCode);
                    getHandle().sendEmptyMessage(10001);
                }

                @Override
                public void handleResponse(JSONObject obj) {
                    if (obj == null)
                        return;
                    int ret = obj.optInt("ret", 0);
                    setFailedMessage(ret, obj.optString("msg", ""));
                    if (ret == 0) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            cLecture = new Course(obj);
                            cLecture.setIsBought();
                            if (cLecture.items.size() > 0) {
                                cwareList.clear();
                                for (int i = 0; i < cLecture.items.size(); i++)
                                    cwareList.add(cLecture.items.get(i));
                            }
                            Message msg = new Message();
                            msg.what = GETDETEILOFLECTURE_STUDY_SUCCESS;
                            msg.obj = ClassLectureActivity.this.type;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            });
        }
    }

    /**
     * 初始化view后重设viewPager的动作
     */
    private void setViewPager() {
        // Rebuilds the pager with three freshly inflated pages. It is called whenever the pager
        // has no children after a detail load.
        Log.i(TAG, "setViewPager()  填充viewPager !!");
        if (views == null)
            views = new ArrayList<View>();
        views.clear();
        View planPage = LayoutInflater.from(this).inflate(
                R.layout.class_lecture_plan_listview, null);
        views.add(planPage);
        View classPage = LayoutInflater.from(this).inflate(
                R.layout.class_lecture_listview, null);
        views.add(classPage);
        View lecturePage = LayoutInflater.from(this).inflate(
                R.layout.lecture_listview, null);
        views.add(lecturePage);

        lecViewPager.removeAllViews();
        lecViewPager.setAdapter(new ViewPagerCourseAdapter());
        lecViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected position = " + position);
                initSubViews(position);
                if (isTopCourseTextClick) {
                    isTopCourseTextClick = false;
                } else {
                    // After a swipe, `viewTag` moves one step toward the new page. For example,
                    // going from 0 to 1 sets it to 1.
                    if (position > viewTag) {
                        viewTag++;
                    } else if (position < viewTag) {
                        viewTag--;
                    }
                }
                setTextViewChangeColor();
                // Each page change reloads the course detail, so counts and empty-state labels
                // match the page just shown.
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

    /**
     * 设置底部分页文字颜色
     */
    private void setTextViewChangeColor() {
        // Only the tab whose index equals `viewTag` gets the red style. The other two get the
        // black one.
        bomTitleView.setTextAppearance(ClassLectureActivity.this,
                ((0 == viewTag) ? R.style.text_style_font18_red_bold_l
                        : R.style.text_style_font18_black_bold_l));
        bomInfoView
                .setTextAppearance(ClassLectureActivity.this,
                        ((1 == viewTag) ? R.style.text_style_font18_red_bold_l
                                : R.style.text_style_font18_black_bold_l));
        bomTeacherView.setTextAppearance(ClassLectureActivity.this,
                ((2 == viewTag) ? R.style.text_style_font18_red_bold_l
                        : R.style.text_style_font18_black_bold_l));
    }

    /**
     * 获取在线人数
     */
    private void onlineusers() {
        // The user count goes to the handler as an int. `optInt` gives 0 when the field is
        // missing.
        new StudyManager().getOnlineUsers(new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null)
                    return;
                int ret = obj.optInt("ret", 0);
                setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {

                        Message msg1 = new Message();
                        msg1.what = GET_USER_ONLINE_SUCCESS;
                        msg1.obj = obj.optInt("num");
                        handler.sendMessage(msg1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                }
            }
        });
    }

    /**
     * 设置讨论区页面
     */
    private void showWindowForDisscuss() {
        // Both popups drop down from the same hidden anchor above the video. Recording `popTag`
        // lets `popWindowIcon` reopen this popup.
        RelativeLayout parent = (RelativeLayout)this.findViewById(R.id.classlecture_view_videoview_top_hide_rel);
        popupWindowForDiscuss.showAsDropDown(parent, 0, 0);
        isPopWindowShowForDiscuss = true;
        popWindowIcon.setVisibility(View.GONE);
        popTag = 1;
    }

    /**
     * 设置目录页面
     */
    private void showWindowForCategory() {
        // The adapter is told the current mode before every show, because `isFromStudyView` can
        // change after the popup was built.
        RelativeLayout parent = (RelativeLayout)this.findViewById(R.id.classlecture_view_videoview_top_hide_rel);
        popupWindowForCategory.showAsDropDown(parent, 0, 0);
        isPopWindowShowForCategory = true;
        popWindowIcon.setVisibility(View.GONE);
        popTag = 0;
        if (categroyAdapter != null) {
            categroyAdapter.setIsFromStudy(isFromStudyView);
            categroyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置目录弹框
     */
    private void initPopWindowForCategory() {
        // Built once over `cwareList` with the same row listener as the course list, so choosing a
        // row here also starts playback.
        if (popupWindowForCategory == null) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_module_lec_category, null);
            popupWindowForCategory = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowForCategory.setBackgroundDrawable(new BitmapDrawable());
            popupWindowForCategory.setFocusable(true);
            popupWindowForCategory.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (isPopWindowShowForCategory)
                        isPopWindowShowForCategory = false;
                }
            });
            ListView categroyListView = (ListView)view.findViewById(R.id.pop_layout_category_view_listview);
            categroyAdapter = new LectureCategoryAdapter(this, getLayoutInflater(), cwareList, isFromStudyView, listenerClickListener);
            categroyListView.setAdapter(categroyAdapter);
            categroyAdapter.notifyDataSetChanged();
            LinearLayout backBtnLin = (LinearLayout)view.findViewById(R.id.popup_view_left_lin);
            backBtnLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowIcon.setVisibility(View.VISIBLE);
                    popupWindowForCategory.dismiss();
                }
            });
            ImageView backBtnIcon = (ImageView)view.findViewById(R.id.pop_category_layout_back_icon);
            backBtnIcon.setOnClickListener(new View.OnClickListener() {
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

    /**
     * 进度显示的重设
     */
    private void setDurtionAndPassedTxtView(int duration, int passed) {
        // Resets the bar and both labels for a new load, after pausing the video view. `passed`
        // becomes the offset that the video loop adds to the player's position. For example,
        // 2700000 and 90000 show "45:00" and "01:30".
        if (seekBar != null && durtionTxtView != null) {
            stopPlayer();
            passedTime = passed;
            seekBar.setMax(duration);
            int second1 = duration / 1000;
            int mins = second1 / 60;
            int secs = second1 % 60;
            durtionTxtView.setText(String.format("%02d:%02d", mins, secs));
            seekBar.setProgress(passed);
            int second2 = passed / 1000;
            int mins1 = second2 / 60;
            int secs1 = second2 % 60;
            passedTxtView.setText(String.format("%02d:%02d", mins1, secs1));
        }
    }

    /**
     * 设置播放控制栏显示 或 隐藏
     */
    public void setTopViewAll(int visibility) {
        // While the label reads "00:00" the controls cannot be hidden. Showing them needs a chosen
        // courseware. Each show restarts a 600000 ms (10-minute) timer, whose thread posts the
        // hide back to `handler`.
        if (visibility == View.GONE && passedTxtView != null && passedTxtView.getText().toString().equals("00:00")) {
            return;
        }
        if (cware_tag != -1 || visibility != View.VISIBLE) {
            if (mMediaController != null) {
                // Users who are neither studying nor on a free course never see the media
                // controller, even when a show is requested.
                mMediaController.setVisibility((!isFromStudyView && visibility == View.VISIBLE && !cLecture.isFree) ? View.GONE : visibility);
            }
            if (rightTopLayout != null)
                rightTopLayout.setVisibility(visibility);
            int orientation = getResources().getConfiguration().orientation;
            // The side buttons exist only in landscape, so portrait leaves them alone.
            if (controlLayout != null && orientation != Configuration.ORIENTATION_PORTRAIT)
                controlLayout.setVisibility(visibility);
            if (dismissTimer != null) {
                dismissTimer.cancel();
                dismissTimer = null;
            }
            if (visibility == View.GONE) {
                // Hiding resets the volume tracker and closes `popupWindowForPersion` if it is
                // open.
                mVolume = -1;
                if (popupWindowForPersion != null && popupWindowForPersion.isShowing())
                    popupWindowForPersion.dismiss();
            } else {
                dismissTimer = new Timer();
                dismissTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setTopViewAll(View.GONE);
                            }
                        });
                    }
                }, 10 * 60 * 1000);
            }
        }
    }

    private void setReFreshViewOfStudyView() {
        // A bought course opened outside study mode by a logged-in user switches to study mode.
        // The controls are then set up again without adding listeners twice.
        if (!isFromStudyView && cLecture.is_bought.equals("true") && MyApplication.getInstance().isLogin()) {
            isFromStudyView = true;
            setViewOnClickListener(false);
        }
    }

    // Redraws the course header from `cLecture` and rebuilds the pager when needed. It sets each
    // page's empty-state label, then loads user info and price or closes the dialog.
    private void onDataReadyForDetailOfLecture(final int type) {
        Log.i(TAG, "onDataReadyForDetailOfLecture");
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBarDialog(R.id.classlecture_view_all);
                if (whetherloadimg) {
                    whetherloadimg = false;
                    String urlStr3 = cLecture.is_majorcourse ? ("https://www.lecture-host.example" + cLecture.img.toString())
                            : "https://www.lecture-host.example/" + cLecture.small_img_s.toString();
                    if (urlStr3 != null && urlStr3.length() > 0) {
                        if (urlStr3.indexOf("upload") == -1) {
                            urlStr3 = cLecture.is_majorcourse ? ("https://www.lecture-host.exampleupload/" + cLecture.img.toString())
                                    : "https://www.lecture-host.example/upload/" + cLecture.small_img_s.toString();
                        }
                        AndroidUtil.loadNetImage(urlStr3, videoViewImg, R.drawable.img_preview);
                    } else {
                        AndroidUtil.loadNetImage(videoView_url, videoViewImg, R.drawable.img_preview);
                    }
                }
                lecTitleTextView.setText(cLecture.name + "\t\t" + cLecture.teacher_name);
                learnTextView.setText(
                        String.valueOf((cLecture.studynum != null && cLecture.studynum.length() > 0) ?
                                cLecture.studynum : learnTextView.getText()));
                likeTextView.setText(String.valueOf((cLecture.like)));
                talkTextView.setText(
                        String.valueOf((cLecture.commentnum != null && cLecture.commentnum.length() > 0) ?
                                cLecture.commentnum : talkTextView.getText()));
                if (MyApplication.getInstance().isLogin())
                    likeImageView.setImageResource((cLecture.isLike == 0) ? R.drawable.course_view_like_bg :
                            R.drawable.course_view_dislike_bg);
                // Type 7 after login, or a bought course outside study mode, empties the pager so
                // the check below rebuilds it.
                if ((type == 7 && MyApplication.getInstance().isLogin()) ||
                        (MyApplication.getInstance().isLogin() && !isFromStudyView &&
                                cLecture.is_bought.equals("true"))) {//已登录，且从非学习页面进入且已买，则重新加载听课页
                    if (lecViewPager != null)
                        lecViewPager.removeAllViews();
                }
                // The mode switch happens before the pages are built, so they are created in the
                // right mode.
                if (lecViewPager.getChildCount() == 0) {
                    setReFreshViewOfStudyView();
                    setViewPager();

                }
                if (!isFromStudyView) {
                    if (isFirstLoadView) {
                        isFirstLoadView = false;
                    }
                    if (MyApplication.getInstance().isLogin()) {
                        if (courseOrder != -1 && !cLecture.is_bought.equals("true")) {
                            orderTextView.setVisibility(View.VISIBLE);
                            orderTextView.setText(String.valueOf(courseOrder + 1));
                            orderTextView.setTextAppearance(ClassLectureActivity.this, ((courseOrder + 1) < 100) ? R.style.text_style_font15_yellow_bold : R.style.text_style_font11_yellow_bold);
                        } else {
                            orderTextView.setVisibility(View.GONE);
                        }
                    }
                    // Outside study mode, the plan summary is hidden even when plan items exist.
                    if (viewTag == 0) {
                        if (classDetail.items_progress.size() <= 0) {
                            nolecView.setVisibility(View.VISIBLE);
                        } else {
                            nolecView.setVisibility(View.GONE);
                        }
                        planConclusionTextView.setVisibility(View.GONE);
                    } else if (viewTag == 1 || viewTag == 2) {
                        if (classDetail.items_online.size() <= 0) {
                            nolecView.setVisibility(View.VISIBLE);
                        } else {
                            nolecView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (viewTag == 0) {
                        if (classDetail.items_progress.size() <= 0) {
                            nolecView.setVisibility(View.VISIBLE);
                            planConclusionTextView.setVisibility(View.GONE);
                        } else {
                            nolecView.setVisibility(View.GONE);
                            planConclusionTextView.setVisibility(View.VISIBLE);
                        }
                    } else if (viewTag == 1) {
                        if (classDetail.items_online.size() > 0) {
                            nolecView.setVisibility(View.GONE);
                        } else {
                            nolecView.setVisibility(View.VISIBLE);
                        }
                    } else if (viewTag == 2) {
                        nolecView.setVisibility(View.VISIBLE);
                    }
                    // When opened from the listening page, this switches to the course-list tab
                    // through `pageTxtClickListener`.
                    if (isFromListen)
                        bomInfoView.performClick();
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

                // Only reached after a courseware has played (`lastCourseId` is set), by which
                // point `adapter` exists. It puts the playing mark back after a reload of the same
                // course.
                if (cLecture.id.equals(lastCourseId)) {
                    adapter.setReadingTag(cware_tag);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void onDataReadyForGetOnlineUsers(String num) {
        // The same count fills the landscape label and the top-bar label. The top bar is looked up
        // here because `initUI` does not keep it.
        rightPerTxtView.setText(String.format(getResources().getString(R.string.lecture_info_top_persion), num));
        TextView topUserNums = (TextView)findViewById(R.id.top_bar_right_online_txt);
        topUserNums.setVisibility(View.VISIBLE);
        topUserNums.setText(AndroidUtil.setParamStringAndSmallSize(
                getResources().getString(R.string.study_online_persion), null, -1, 21, String.valueOf(num)));
    }

    private void onDataReadyForGetDisSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                // The popup is created or shown first, so its content view exists before the empty
                // label and scroll position are set.
                initPopWindowForDiscuss();
                if (popupWindowForDiscuss != null) {
                    TextView nocontent = (TextView)popupWindowForDiscuss.getContentView().findViewById(R.id.popup_view_discuss_nocontent_txt);
                    nocontent.setVisibility(disVector.size() > 0 ? View.GONE : View.VISIBLE);
                    ListView discussListView = (ListView)popupWindowForDiscuss.getContentView().findViewById(R.id.discuss_view_listview);
                    discussListView.setSelection(0);
                }
            }
        });
    }

    private void onDataReadyForRemain(final Object obj) {
        Log.i(TAG, "onDataReadyForRemain()");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The index must be an Integer. Type 4 later hands it to the "open to study"
                // choice.
                continueTag = (Integer)obj;
                get_detail(4);
            }
        });

    }

    void onDataReadyForLikeLecture(final boolean islike, final boolean isLecturelike, final int tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                // Course-level result: the icon, the `isLike` flag and the count change together.
                // The count text starts from the shown number, or 0 if it does not parse. It is
                // updated and toasted only when `teacher_name` is not empty; for example, "12"
                // becomes "13" on a like.
                if (isLecturelike) {
                    likeImageView.setImageResource(islike ? R.drawable.course_view_dislike_bg : R.drawable.course_view_like_bg);
                    cLecture.setIsLike(islike ? 1 : 0);
                    int likeCount = 0;
                    try {
                        likeCount = Integer.parseInt(likeTextView.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    if (cLecture.teacher_name.length() > 0) {
                        if (islike) {
                            likeCount++;
                            likeTextView.setText(String.valueOf(likeCount));
                            showToast("\u60a8\u7ed9\u4e86" + cLecture.teacher_name
                                    + "\u7684\u8bfe\u7a0b\u4e00\u4e2a\u8d5e\uff01");
                        } else {
                            likeCount--;
                            likeTextView.setText(String.valueOf(likeCount));
                            showToast("\u60a8\u53d6\u6d88\u4e86\u7ed9" + cLecture.teacher_name
                                    + "\u8bfe\u7a0b\u7684\u8d5e\uff01");
                        }
                    }
                } else {
                    // Discussion result: `tag` must be a valid index into `disVector`, and only
                    // that review's like flag changes.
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
                            showToast("\u60a8\u7ed9\u4e86" + realname
                                    + "\u7684\u8bc4\u8bba\u4e00\u4e2a\u8d5e\uff01");
                        } else {
                            showToast("\u60a8\u53d6\u6d88\u4e86\u7ed9" + realname
                                    + "\u8bc4\u8bba\u7684\u8d5e\uff01");
                        }
                    }
                }
            }
        });
    }

    void onDataReadyForPostMessageFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showSureBtnDialog(null, getResources().getString(R.string.dian_group_post_msg_failed_course), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelSureBtnDialog();
                    }
                });
            }
        });
    }

    // After a successful post the input is cleared, a dialog is shown and the review list reloads,
    // which reopens the popup with the new entry.
    private void onDataReadyForPushSuccess() {
        cancelProgressBarDialog();
        if (popDisInputEditText != null)
            popDisInputEditText.setText("");
        showReviewDialog();
        get_review();
    }

    private void onDataReadyForClickLectureOfPlay(final Object o) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                try {
                    // `o` is the courseware index from `cw_m_url`. If it does not parse,
                    // `cware_tag` becomes -1 and nothing plays.
                    cware_tag = Integer.parseInt(o.toString());
                } catch (Exception e) {
                    cware_tag = -1;
                    e.printStackTrace();
                }
                try {
                    // With nothing listened, playback starts from 0 with no dialog.
                    if ((cware_tag != -1) &&
                            (Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) == 0)) {
                        listenerCourseFunction(0);
                    } else if (cware_tag != -1) {
                        // A fully listened courseware offers only a restart. The shown message
                        // drops the first and last characters of `failMsg`.
                        if (Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) >= Double.parseDouble(cLecture.items.get(cware_tag).cw_duration)) {
                            String failMsg1 = failMsg.substring(1, failMsg.length() - 1);
                            SpannableStringBuilder builder = new SpannableStringBuilder(failMsg1);
                            showSureBtnDialog(getResources().getString(R.string.dialog_notice), builder, getResources().getString(R.string.lecture_play), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelSureBtnDialog();
                                    popTag = -1;
                                    cancelExamDialog();
                                    listenerCourseFunction(0);
                                }
                            });
                            return;
                        }
                        String[] strs = {
                                failMsg,
                                getResources().getString(R.string.lecture_continue),
                                getResources().getString(R.string.lecture_head)};
                        OnClickListener[] strlisteners = {
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelExamDialog();
                                        if (cware_tag != -1) {
                                            popTag = -1;
                                            Courseware cw = cLecture.items.get(cware_tag);
                                            // "Continue" starts at the listened point, with
                                            // minutes turned into seconds. For example, 12.5 gives
                                            // 750.
                                            listenerCourseFunction(Double.parseDouble(cw.cw_passed) * 60);
                                        }
                                    }
                                },
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popTag = -1;
                                        cancelExamDialog();
                                        listenerCourseFunction(0);
                                    }
                                }
                        };
                        showExamDialog(getResources().getString(R.string.lecture_whetherplay), strs, null, strlisteners, true, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onDataReadyForPlayVideoView(final Object o) {
        Log.i(TAG, "onDataReadyForPlayVideoView");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Plays or switches to the downloaded copy that `fileDownloadHelper` maps from
                // `mPath`. While playing, the source is reloaded only once the position is more
                // than 15 seconds past the last reload, and it resumes 2 seconds ahead. For
                // example, 30000 and 46000 give a seek to 48000.
                if (!videoView.isPlaying()) {
                    if (fileDownloadHelper != null)
                        playVideoFunction(fileDownloadHelper.mDownloadUrls.get(mPath));
                } else if (fileDownloadHelper != null && videoView.getCurrentPosition() > 0 && videoView.getCurrentPosition() > playPosition + 15000) {
                    playPosition = videoView.getCurrentPosition();
                    stopPlayer();
                    videoView.setVideoURI(Uri.parse(fileDownloadHelper.mDownloadUrls.get(mPath)));
                    videoView.seekTo((int)playPosition + 2000);
                    startPlayer();
                }

            }
        });
    }

    private void onDataReadyForReStartVideo(final Object o) {
        Log.i(TAG, "onDataReadyForReStartVideo()");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // `o` is in milliseconds and is turned into whole seconds. For example, 95500
                // gives 95.
                int rePosition = Integer.parseInt(o.toString());
                listenerCourseFunction(rePosition / 1000);
            }
        });
    }

    private void onDataReadyForVideoPause() {
        Log.i(TAG, "onDataReadyForVideoPause()");
        // A pause reports the time shown on the label, so the server records where the user
        // stopped.
        isPlayOrPause = false;
        playOrPauseBtn.setImageResource(R.drawable.video_play_bg);
        if (passedTxtView != null) {
            String[] times = passedTxtView.getText().toString().split(":");
            double rt = Double.parseDouble(times[0]) * 60
                    + Double.parseDouble(times[1]);
            timing(String.valueOf(rt));
        }
    }


    // The request carries the access token as a cookie header. The short `seekTo` after `start`
    // nudges the view into loading the first frame.
    private void playVideoFunction(String url) {
        Log.i(TAG, "playVideoFunction path === " + url);
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnErrorListener(this);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("cookie", "rapidsession=" + MyApplication.getInstance().getAccess_token());
        videoView.setVideoURI(Uri.parse(url), headers);
        startPlayer();
        videoView.seekTo(1);
    }

    private void stopPlayer() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    private void startPlayer() {
        if (videoView != null)
            videoView.start();
    }

    private void stopBackPlay() {
        Log.i(TAG, "stopBackPlay()!");
        // Fields are set to null after use, so the later call from `onDestroy` skips both steps.
        // Unregistering a receiver twice would throw.
        if (serviceIntent != null) {
            stopService(serviceIntent);
            serviceIntent = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i(TAG, "onCompletion()");
        onDataReadyForVideoCompletion();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering shows the loading layer. When buffering ends, the controls show again and a
        // new tick starts the progress loop.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.i(TAG, "开始缓存，暂停播放");
                playLoadingLayout.setVisibility(View.VISIBLE);
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.i(TAG, "缓存完成，继续播放");
                setTopViewAll(View.VISIBLE);
                playLoadingLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(PROGRESS_CHANGED);
                break;
        }
        return true;
    }

    /**
     * 播放有误
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only -1/-1 errors are counted, and only when they come within 12 seconds of the last one
        // (or it is the first). Each counted error switches the player mode. Past four,
        // `errorCount` becomes -1 and the page closes. After that, further errors are not counted.
        // Other errors return false.
        Log.e(TAG, "videoview play onError! what == " + what + "  extra = " + extra);
        if (what == -1 && extra == -1) {
            if (((System.currentTimeMillis() - errorTime) < 1000 * 12 && errorCount != -1) || errorCount == 0)
                errorCount++;
            errorTime = System.currentTimeMillis();
            if (errorCount > 4) {
                errorCount = -1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showRegToast(R.string.lecture_cannotplay);
                        backBtn.performClick();
                    }
                });
                return true;
            }
            if (errorCount > 0) {
                showRegToast(playModelMP4 ? R.string.lecture_error_times_mp4 : R.string.lecture_error_times_m4a);
                mp4OrM4aBtn.performClick();
            }

        }
        return false;
    }

    // Registration is tracked with a flag, so repeated register or unregister calls do nothing.
    // Both screen events are received but not acted on.
    class ScreenActionReceiver extends BroadcastReceiver {
        private boolean isRegisterReceiver = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 开屏
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) { // 锁屏
            }
        }

        public void registerScreenActionReceiver(Context activity) {
            if (!isRegisterReceiver) {
                isRegisterReceiver = true;
                IntentFilter screenActionIntentFilter = new IntentFilter();
                screenActionIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                screenActionIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
                activity.registerReceiver(this, screenActionIntentFilter);
            }
        }

        public void unRegisterScreenActionReceiver(Context activity) {
            if (isRegisterReceiver) {
                isRegisterReceiver = false;
                activity.unregisterReceiver(this);
            }
        }
    }

    class PhoneStatReceiver extends BroadcastReceiver {
        private boolean isRegisterReceiver = false;

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Outgoing calls are ignored. Only a ringing state sets the flag that `onPause`
            // checks.
            if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                return;
            }
            TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tManager.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    isPauseForCall = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }

        }

        public void registerScreenActionReceiver(Context activity) {
            if (!isRegisterReceiver) {
                isRegisterReceiver = true;
                IntentFilter screenActionIntentFilter = new IntentFilter();
                screenActionIntentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
                activity.registerReceiver(this, screenActionIntentFilter);
            }
        }

        public void unRegisterScreenActionReceiver(Context activity) {
            if (isRegisterReceiver) {
                isRegisterReceiver = false;
                activity.unregisterReceiver(this);
            }
        }
    }

    // The listener registered in `createPhoneListener`. It only records that the phone is ringing,
    // and the pause itself happens in `onPause`.
    class myPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    isPauseForCall = true;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    private void onDataReadyForGetUserInfo(final int type) {
        Log.i(TAG, "onDataReadyForGetUserInfo");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Type 4 offers to open the renewed courseware or go back. Type 5 retries a like
                // and type 8 reopens the talk page. Then, once only, the first courseware
                // auto-plays after the mobile-network warning if one applies.
                if (type == 4) {//点击继续学习
                    showConfDialogRed(null, getResources().getString(R.string.study_continuelec_success),
                            getResources().getString(R.string.set_open_tostudy),
                            new buyLectureSuccessClickListener(1, continueTag),
                            getResources().getString(R.string.set_open_toselect),
                            new buyLectureSuccessClickListener(0, 0), new String[]{}, true);
                } else if (type == 5) {//课程点赞
                    likeLayout.performClick();
                } else if (type == 8) {
                    talkLayout.performClick();
                }
                if (isFromStudyView && isPlayVideo && cLecture != null && cLecture.items.size() > 0) {
                    isPlayVideo = false;
                    final Courseware cware = cLecture.items.get(0);
                    if (MyApplication.getInstance().getIsAlertPlay()
                            && !AndroidUtil.isWifiEnable(ClassLectureActivity.this)) {//开启播放时检测移动网且非wifi
                        showLectureWarnDialog(new alertSureOrNotSureClickListener(cware.cw_id, true, 0),
                                new alertSureOrNotSureClickListener(cware.cw_id, false, 0));
                    } else {
                        cw_m_url(cware.cw_id, 0);
                    }
                }
            }
        });
    }

    // Choice 0 only closes the page. Choice 1 closes it and opens a new lecture page in study mode
    // for item `lTag`, if that index exists.
    private class buyLectureSuccessClickListener implements OnClickListener {
        private int tag = -1;
        private int lTag = 0;

        public buyLectureSuccessClickListener(int tag, int lTag) {
            this.tag = tag;
            this.lTag = lTag;
        }

        @Override
        public void onClick(View v) {
            cancelConfDialogRed();
            if (tag == 0) {
                backBtn.performClick();
            } else if (tag == 1) {
                backBtn.performClick();
                if (cLecture != null) {
                    if (cLecture.items != null && cLecture.items.size() > 0) {
                        if (cLecture.items.size() > lTag) {
                            Intent intentLecture = new Intent(ClassLectureActivity.this, ClassLectureActivity.class);
                            intentLecture.putExtra("ISFROMSTUDYVIEW", true);
                            intentLecture.putExtra("ISPLAYNO1", true);
                            intentLecture.putExtra("COURSE", cLecture);
                            intentLecture.putExtra("COURSEWARE_TAG", lTag);
                            startActivity(intentLecture);
                        }
                    }
                }
            }
        }
    }

    // Confirming loads the courseware's play URL and stores the dialog's "warn again" setting.
    // Either choice clears `warnningDialog`.
    private class alertSureOrNotSureClickListener implements OnClickListener {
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
            if (isSureOrNot) {
                if (csId != null)
                    cw_m_url(csId, courseTag);
                if (warnningDialog != null) {
                    boolean isShowWarn = warnningDialog.isWarnAfterShow();
                    MyApplication.getInstance().setIsAlertPlay(isShowWarn);
                }
            }
            warnningDialog = null;
        }
    }
}
