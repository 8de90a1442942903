/*
 * Shows one lecture and reads its text aloud with the Baidu speech synthesizer, and adds buying,
 * collecting, liking, sharing, following teachers and commenting around it. The first onResume
 * requests storage and write-settings permission, builds the synthesizer in initialTts and only
 * then calls initView, which binds the views and starts get_detail, so the view fields stay null
 * until that point. Network callbacks report back by posting message codes to handler, whose cases
 * call the onDataReadyFor* methods to refresh the screen. judgeVoiceStringAndPlay cuts the cleaned
 * section text into 300-character chunks. The synthesizer's EventBus string events, onSpeechFinish
 * above all, then speak the next chunk and finally the next section. player_state, voiceVectorTag
 * and currentValue are shared by the play, pause, seek and speed controls, so each of them updates
 * these together with the play icons.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.tts.client.TtsMode;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentNewOneLevelAdapter;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceDetailLikeMoreAdapter;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.presenter.GetFirstPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.CourseRelated;
import com.dj.zfwx.client.bean.StudyMember;
import com.dj.zfwx.client.bean.Teacher;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import java.util.ArrayList;
import java.util.List;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.market.MarketPurseActivity;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.voiceroom.view.VoiceViewDialogFragment;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import app.callback.ResultCallback;
import java.util.HashMap;
import java.util.Map;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import androidx.recyclerview.widget.RecyclerView;
import app.api.CartManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URL;
import org.json.JSONObject;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.PopupWindow;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.bean.VoiceQuestionData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import app.api.CoursesManager;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.EditText;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.FeedBackOldActivity;
import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.answer_questions.custom_view.CircularNewProgressBar;
import com.dj.zfwx.client.activity.dianvideo.comment.PointReadAndNewsActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.Tes.CpText;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseMainVoiceActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.RewardMoneyActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.VoiceRulesActivity;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceDetailOnlineReadAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceDetailTeachersAdapter;
import com.dj.zfwx.client.activity.voiceroom.presenter.SavePlayBackPresenter;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.view.dialog.DialogManager;
import com.dj.zfwx.client.view.dialog.DialogView;
import java.io.File;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.ExamActivity;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.util.PermissionDialog;
import com.tencent.tauth.Tencent;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.voiceroom.custom.MxgsaTagHandler;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import android.text.Spannable;
import app.api.OfflineManager;
import com.dj.zfwx.client.activity.MajorLectureActivity;
import com.dj.zfwx.client.activity.SummaryActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.activity.ProgressStatisticsActivity;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.sina.weibo.sdk.auth.WeiboAuth;
import java.io.IOException;
import java.util.regex.Pattern;
import android.text.style.UnderlineSpan;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.OfflineResource;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import org.json.JSONException;
import android.graphics.PixelFormat;
import android.provider.MediaStore;
import android.view.Display;
import com.dj.zfwx.client.bean.Exams;
import com.dj.zfwx.client.bean.VoiceDetailCommentData;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import app.api.UserApi;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.view.inputmethod.InputMethodManager;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.AutoCheck;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.InitConfig;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.NonBlockSyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.UiMessageListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import org.json.JSONArray;
import android.app.Activity;
import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import android.content.DialogInterface;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import de.greenrobot.event.EventBus;
import java.util.Timer;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import androidx.viewpager2.widget.ViewPager2;
import com.dj.zfwx.client.activity.dianvideo.comment.AdapterReplyUnitComment;
import com.dj.zfwx.client.activity.dianvideo.comment.AudioTransparentActivity;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsSaveUserCommentBean;
import com.google.gson.Gson;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import app.callback.ApiClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.dj.zfwx.client.activity.voiceroom.bean.GetFirstBean;
import com.dj.zfwx.client.activity.voiceroom.bean.SavePlayBackBean;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * @description：语音免费课详情页面. Detail screen for the free or paid voice lecture held in
 * cLecture, whose text is spoken chunk by chunk through MySyntherizer; a popup lets the user
 * change speed or pause and resume. Two seek bars control the position, and there are entries for
 * buying, rewarding, comments and replies (showYueBuZu builds the comment input dialog with text,
 * voice, emoji and attachment input). Network callbacks report their results by posting message
 * codes to handler. The implemented interfaces let presenters, dialogs and adapters report back
 * here. InflateParams is suppressed because the buy dialog's layout is inflated with a null
 * parent, and the dialog attaches it itself.
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener,
        AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {

    /**
     * Created by initialTts and also registered with MyApplication. Most click handlers below call
     * it without a null check. They are wired in initView, which initialTts calls only after
     * assigning this field, so a handler can run only once the synthesizer exists.
     */
    protected MySyntherizer synthesizer;
    /**
     * Comment block of the page; handler case 1428 scrolls scrollView to its top after a reply has
     * been posted.
     */
    private RelativeLayout commentParent;
    /**
     * Adapter over voiceCommentDatas. The like, reply and copy handlers index getData() by adapter
     * position, so a position is only meaningful while the list has not been replaced in between.
     */
    private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
    /**
     * Bottom play button. Every pause, resume and finish path sets its icon together with
     * welImageView, so the two always show the same play or pause state.
     */
    private ImageView popImage;
    private TextView vocice_comment_title;
    /**
     * Course being shown. It starts as the COURSE extra read in initInstance and is replaced by
     * each successful get_detail or refreshComment response. Its flags is_buy, is_chosen,
     * is_bought and is_first are strings compared as text, and most listeners call equals on them
     * directly, so they must be non-null once a detail has loaded.
     */
    private Course cLecture;
    private TextView tv_like_list;
    private VoiceDetailLikeMoreAdapter likeAdapter;
    /**
     * Reports scrolling to onScroll, which decides between the floating play controls and the
     * scroll-up button.
     */
    private MyScrollView scrollView;
    private TextView voice_look_more_comment;
    private View voice_detail_comment_line;
    /**
     * Asks the server whether the follow-read purchase is still open for this course; its answer
     * comes back through success(GetFirstBean). Created in onCreate, before any buy button can be
     * pressed.
     */
    private GetFirstPresenter getFirstPresenter;
    /**
     * True from the moment the phone rings until the call state returns to idle. onPause and
     * onStop only pause speech while it is true, so leaving the screen by other means does not
     * pause playback in those methods.
     */
    private boolean isPhoneCall;
    /**
     * Large play button in the header. onScroll checks whether its top edge is on screen to decide
     * which floating controls to show.
     */
    private ImageView welImageView;

    /**
     * Backing lists shared with enjoyAdapter and recommendAdapter. get_detail clears and refills
     * them in place, so the adapters keep pointing at the same list objects and only need a
     * notify.
     */
    private ArrayList<CourseRelated> enjoyCourse = new ArrayList<>();
    private ArrayList<CourseRelated> recommendCourse = new ArrayList<>();
    /**
     * Shared with commentMoreOneLevelAdapter. get_detail and refreshComment clear and refill it
     * only when the server sends at least one comment, so an empty response leaves the previous
     * comments in place.
     */
    private ArrayList<VoiceDetailNewCommentData> voiceCommentDatas = new ArrayList<>();

    /**
     * Main-thread dispatcher for the results of network calls. Each what code picks one UI step,
     * for example 1400 or 1401 after a detail load, 1402 and 1427 after a purchase, 1405 and 1406
     * after collecting, 1412 for the like list, and 1428 and 1500 for comments. Error codes 10001
     * and 10002 are sent through getHandle(), not through this handler.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Default status used when the message carries no Integer payload.
            int lectureId = -1;
            switch (what) {
                case 1400:
                case 1401:
                    Object obj = msg.obj;
                    // Only an Integer payload replaces -1; any other object or null keeps it.
                    // onDataReadyForDetailOfLecture receives the value as its status argument but
                    // does not read it.
                    if (obj != null && obj instanceof Integer) {
                        lectureId = (int) obj;
                    }
                    onDataReadyForDetailOfLecture(lectureId);
                    break;
                case 1402:
                    onDataReadyForBuy(false);
                    break;
                case 1409:
                    showToast(R.string.lecture_talk_weibo_error);
                    break;
                case 1410:
                    showToast(R.string.lecture_talk_weibo_error_time);
                    break;
                case 1408:
                    onDataReadyForShareSinaSuccess();
                    break;
                case 1411:
                    // msg.obj is the share text that user_bind stored there. toString() is called
                    // without a check, so this case expects a non-null payload.
                    String isCollect = msg.obj.toString();
                    onDataReadyForBindSina(isCollect, msg.arg1);
                    break;
                case 1412:
                    boolean isLike = false;
                    // Sent by like() with arg1 1 and by dislike() with arg1 0. arg2 carries the
                    // server's totalCount, which becomes the bracketed count in the like header,
                    // while obj holds the refreshed list of likers.
                    ArrayList<VoiceLikeMoreData> mdsum = (ArrayList<VoiceLikeMoreData>) msg.obj;
                    // Clears likeMembers and refills it in place so likeAdapter, which holds the
                    // same list, only needs notifyDataSetChanged.
                    likeMembers.clear();
                    likeMembers.addAll(mdsum);
                    likeAdapter.notifyDataSetChanged();
                    tv_like_list.setText("（" + msg.arg2 + "）");
                    if (msg.arg1 == 1) {
                        isLike = true;
                    } else {
                        isLike = false;
                    }
                    // The second argument true makes onDataReadyForLikeLecture update the course's
                    // own like icons and count, not only the list.
                    onDataReadyForLikeLecture(isLike, true);
                    break;
                case 1427:
                    onDataReadyForBuy(false);
                    break;
                case 1001:
                    // Runs the study-time check, which reports completion once the course duration
                    // has passed.
                    checkTimeupForTest();
                    break;
                case 1425:
                    // Posted by attentionWriter when the server accepts the request; arg1 is the
                    // teacher's index in teachers, and writerAttention flips that teacher's follow
                    // flag.
                    writerAttention(msg.arg1);
                    break;
                case 1431:
                    // Posted when attentionWriter gets ret 610; writerAttentioned marks the
                    // teacher at index arg1 as followed.
                    writerAttentioned(msg.arg1);
                    break;
                case 1405:
                    onDataReadyForAddIntoCart();
                    break;
                case 1406:
                    onDataReadyForDelete();
                    break;
                case 1407:
                    // Sent by shareSinaWeiBo for share tag 0 with the shared text in obj; the text
                    // is then posted to the course group by review_submit.
                    review_submit(msg.obj.toString());
                    break;
                case 1415:
                    // Sent by test() when the exam has at least one question; opens ExamActivity.
                    jumpToExam();
                    break;
                case 1416:
                    // Sent by test() on any failure or when the exam has no questions; closes the
                    // progress dialog and shows a one-button notice.
                    cancelProgressBarDialog();
                    showSureBtnDialog(getResources().getString(R.string.dialog_notice),
                            getString(R.string.lecture_noexam), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelSureBtnDialog();
                                }
                            });
                    break;
                case 1428:
                    // Sent by submitReply with the new total count in arg1. The branch switches
                    // the "more comments" link between its active blue style and its grey empty
                    // style, then scrolls down to the comment block.
                    List<VoiceDetailNewCommentData> commentDatas = (List<VoiceDetailNewCommentData>) msg.obj;

                    vocice_comment_title.setText("（" + msg.arg1 + "）");
                    if (msg.arg1 > 0) {
                        voice_look_more_comment.setText("更多评论");
                        voice_look_more_comment.setTextColor(Color.parseColor("#5293FF"));
                        voice_detail_comment_line.setVisibility(View.VISIBLE);
                    }else {
                        voice_look_more_comment.setText("暂无评论");
                        voice_look_more_comment.setTextColor(Color.parseColor("#BFBFBF"));
                        voice_detail_comment_line.setVisibility(View.INVISIBLE);
                    }
                    scrollView.scrollTo(0, commentParent.getTop());
                    break;
                case 1500:
                    // Sent by refreshComment after voiceCommentDatas has already been refilled;
                    // obj is the server's commentNum string. setNewData hands the refilled list to
                    // the adapter and the progress dialog is closed.
                    if (voiceCommentDatas != null && voiceCommentDatas.size() > 0) {
                        vocice_comment_title.setText("（" + msg.obj + "）");
                        voice_look_more_comment.setText("更多评论");
                        voice_look_more_comment.setTextColor(Color.parseColor("#5293FF"));
                        voice_detail_comment_line.setVisibility(View.VISIBLE);
                    }else {
                        voice_look_more_comment.setText("暂无评论");
                        voice_look_more_comment.setTextColor(Color.parseColor("#BFBFBF"));
                        voice_detail_comment_line.setVisibility(View.INVISIBLE);
                    }
                    commentMoreOneLevelAdapter.setNewData(voiceCommentDatas);
                    cancelProgressBarDialog();
                    break;
                case 1419:
                    onDataReadyForPushSuccess();
                    break;
                case 1422:
                    onDataReadyForPostMessageFailed();
                    break;
                case 1423:
                    onDataReadyForTimingSuccess();
                    break;
                case 1424:
                    onDataReadyForChangeStudyStatusSuccess();
                    break;
                case 1002:
                    // Sent by get_related_course; the payload is the visits flag taken from the
                    // clicked item's cs_type, and -1 is used when it is not an Integer.
                    Object payload = msg.obj;
                    int id = -1;
                    if (payload != null && payload instanceof Integer) {
                        id = (int) payload;
                    }
                    onDataReadyForGetRelatedCourse(id);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private String shareInfoMsg = "";
    /**
     * Text for the record-course dialogs. onDataReadyForDetailOfLecture clears and rebuilds it on
     * every load, so recordClickListener shows an empty text before the first load has finished.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Backing lists for the teacher, reader and like adapters built in initView; they are refilled
     * in place so those adapters stay attached to them.
     */
    private ArrayList<Teacher> teachers = new ArrayList<>();
    private ArrayList<StudyMember> studyMembers = new ArrayList<>();
    private ArrayList<VoiceLikeMoreData> likeMembers = new ArrayList<>();

    /**
     * Passed to InitConfig by initialTts together with appKey, secretKey and ttsMode; the values
     * are used as they stand.
     */
    protected String appId = "YOUR_APP_ID";

    protected String appKey = "YOUR_APP_KEY";

    protected String secretKey = "YOUR_SECRET_KEY";

    /**
     * MIX mode uses both the online and the offline engine of the synthesizer, which is why
     * getParams_2 and setVoiceSetting load offline model files.
     */
    protected TtsMode ttsMode = TtsMode.MIX;

    /**
     * Letter that selects the offline voice files. getParams_2 and setVoiceSetting derive it from
     * the speaker setting: 0 gives F, 1 and 2 give M, 3 gives X and 4 gives Y.
     * createOfflineResource then uses it to pick the files.
     */
    protected String offlineVoice = "F";


    /**
     * Playback state shared by the play controls: 1 after a stop or at start, 2 while speaking, 3
     * after a pause or when the last chunk has finished, and 4 after an onError event. Each
     * control reads it to choose between pause, resume and a fresh judgeVoiceStringAndPlay.
     */
    int player_state = 1;


    /**
     * True while the comment dialog is for a new top-level comment. The reply paths set it to
     * false so the success dialog is not shown, and each successful send sets it back to true.
     */
    private boolean isComment = true;

    /**
     * 判断文件的后缀的数组
     */
    private String[] matchName = new String[]{"doc", "docx", "pdf", "xls", "png"};

    /**
     * Pauses playback for phone calls. Ringing sets isPhoneCall and then runs this activity's
     * onPause and onStop, whose isPhoneCall branches pause speech and set isResume so onResume can
     * continue. Idle clears the flag, and going off-hook changes nothing.
     */
    private PhoneStateListener mTelephonyListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isPhoneCall) {
                        // Negating a flag that is true always yields false, so reaching idle
                        // simply clears isPhoneCall.
                        isPhoneCall = !isPhoneCall;
                    }
                    Log.e("voice", "电话IDLE");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// 响铃
                    isPhoneCall = true;
                    Log.e("voice", "电话响了");
                    onPause();
                    onStop();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机
                    Log.e("voice", "电话OFFHOOK");
                    break;
            }
        }
    };

    /**
     * 0 for a new comment and 1 for a reply. When it is 1, the Enter-key send in showYueBuZu adds
     * the commentId and commentedUsername form fields. Both send paths reset it to 0 once the
     * server has answered.
     */
    private int replyType = 0;

    /**
     * Plain main-thread handler, used here only to post delayed work: the share-success dialog and
     * the deletion of temporary share images.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Set by jumpNewLesson before another course is opened; the next onResume then sets
     * player_state to 2 and clears the flag.
     */
    private boolean isToNewActiv = false;

    /**
     * Play/pause toggle shared by popImage and welImageView. Each branch updates player_state and
     * both icons together so the two buttons never disagree.
     */
    View.OnClickListener controlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click that arrives before initialTts has created the synthesizer does nothing.
            if (null == synthesizer) {
                System.out.println("-----------------------------1");
                return;
            } else {
                System.out.println("-----------------------------2");
                if (2 == player_state) {// 播放中
                    System.out.println("-----------------------------3");
                    // pause() keeps the current chunk, so the next click resumes it instead of
                    // starting again; state 3 is what routes that next click to resume().
                    synthesizer.pause();
                    player_state = 3;
                    welImageView.setImageResource(R.drawable.new_play);
                    popImage.setImageResource(R.drawable.new_play);
                } else {// 停止中

                    try {
                        System.out.println("-----------------------------4");
                        // Only a paused synthesizer is resumed; resume() continues the chunk that
                        // was interrupted.
                        if (3 == player_state) {// 暂停状态,暂停后调恢复
                            System.out.println("-----------------------------5");
                            synthesizer.resume();
                            player_state = 2;
                            popImage.setImageResource(R.drawable.new_pause);
                            welImageView.setImageResource(R.drawable.new_pause);
                        } else {
                            // States 1 and 4 start over: judgeVoiceStringAndPlay rebuilds the
                            // chunks and speaks from the saved proportion of the course, or from
                            // the first chunk.
                            judgeVoiceStringAndPlay();
                            if (2 == player_state) {
                                popImage.setImageResource(R.drawable.new_pause);
                                welImageView.setImageResource(R.drawable.new_pause);
                            } else {
                                popImage.setImageResource(R.drawable.new_pause);
                                welImageView.setImageResource(R.drawable.new_pause);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(VoiceFreeLectureActivity.this,
                                "资源出错，请重新打开");
                    }

                }
            }
        }
    };

    private View.OnClickListener enjoyJumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each course item carries its list position as an Integer tag. The position indexes
            // enjoyCourse, and the item's id and cs_type go to get_related_course, whose handler
            // case uses cs_type to choose which screen to open.
            int position = (int) v.getTag();
            String cs_id = enjoyCourse.get(position).id;
            int cs_type = enjoyCourse.get(position).cs_type;
            get_related_course(cs_id, cs_type);
        }
    };

    private View.OnClickListener recommendJumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same as the enjoy listener but indexes recommendCourse, so the tag must be a valid
            // position in that list.
            int position = (int) v.getTag();
            String cs_id = recommendCourse.get(position).id;
            int cs_type = recommendCourse.get(position).cs_type;
            get_related_course(cs_id, cs_type);
        }
    };

    private View.OnClickListener measureListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handler for sections the user may not read yet; setViewOnClickListener installs it
            // as contentList's no-bought listener.
            final BaseDialog dialog = new BaseDialog(VoiceFreeLectureActivity.this).builder();
            // Inflated with a null parent because BaseDialog.setView attaches the view itself.
            View view = LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(R.layout.phone_voicedetail_dialog, null);

            TextView dialog_content_view = view.findViewById(R.id.dialog_content_view);

            TextView dialog_cancel = view.findViewById(R.id.dialog_cancel);
            TextView dialog_buy = view.findViewById(R.id.dialog_buy);

            View dialog_ver_line = view.findViewById(R.id.dialog_ver_line);

            dialog.setView(view);
            // A logged-in user who already bought the course gets the "keisbought" EventBus string
            // instead of the dialog; every other logged-in user sees the buy dialog.
            if (MyApplication.getInstance().isLogin()) {
                if (cLecture.is_buy.equals("true")) {
                    de.greenrobot.event.EventBus.getDefault().post("keisbought");

                } else {
                    dialog.show();
                }
            } else {
                // Guests are asked to log in first. After login only the detail is reloaded, and
                // the buy dialog is not reopened.
                showLoginDialog(new InterfaceForJump() {
                    @Override
                    public void viewRefresh() {
                        get_detail(-1);
                    }
                });
            }



            // The listeners are attached after show(); that still works because clicks are
            // delivered later on the same main thread.
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.disMiss();
                }
            });

            dialog_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any non-null is_first other than "0" or "" leads to the payment screen.
                    // Null, "0" and "" instead call getFirstPresenter.
                    if ((cLecture.is_first != null) && !cLecture.is_first.equals("0") && !cLecture.is_first
                            .equals("")) {
                        // Speech is paused before PayForActivity opens so it does not keep reading
                        // under the payment screen, and the icons switch to play.
                        synthesizer.pause();
                        player_state = 3;
                        popImage.setImageResource(R.drawable.new_play);
                        welImageView.setImageResource(R.drawable.new_play);

                        Intent intent = new Intent(VoiceFreeLectureActivity.this, PayForActivity.class);
                        // Prices are sent as strings built by concatenation, so a null price field
                        // arrives as the text "null".
                        intent.putExtra("VOICE_CHARGE_SHOUDU_PRICE", cLecture.ori_price + "");
                        intent.putExtra("VOICE_CHARGE_GENDU_PRICE", cLecture.disprice + "");
                        intent.putExtra("VOICE_CHARGE_TYPE", cLecture.is_first);
                        intent.putExtra("VOICE_CHARGE_NAME", cLecture.name);
                        intent.putExtra("voice_id", cLecture.id);
                        startActivity(intent);
                    } else {
                        // The presenter answers in success(GetFirstBean), which either opens
                        // PayForActivity or shows a notice dialog.
                        getFirstPresenter.getData(cLecture.id);
                    }

                    // The dialog closes on both paths, even while the presenter request is still
                    // running.
                    dialog.disMiss();
                }
            });
        }
    };


   /**
    * Play/pause image inside the speed popup. It is reassigned every time initPopuptWindow builds
    * a new popup, so it always refers to the latest one.
    */
   private ImageView controller;

	/**
	 * Buy dialog built by buyinOrder. onActivityResult for request 51 dismisses it when the
	 * payment screen returns.
	 */
	private Dialog dialog;
	/**
	 * Amount handed to the two payment listeners. It is set from ori_price or disprice, depending
	 * on is_first, when the buy dialog or the bottom price bar is built, so it is null until one
	 * of those has run.
	 */
	private  String showPrice;

	/**
	 * Play icon of the section that was started last. stopVoice, the popup controls and the speech
	 * callbacks reset this image.
	 */
	private ImageView lastVoiceImage = null;

	/**
	 * Index of the last started section, -1 until one has played. voiceClickListener compares it
	 * with the clicked tag to tell a repeat from a switch.
	 */
	private int lastVoiceImageTag = -1;


	/**
	 * Sections of the course copied from cLecture.items. Their order matches contentList's
	 * children and the tags used by voiceClickListener.
	 */
	private ArrayList<Courseware> voiceLectures = new ArrayList<>();

	/**
	 * Balance as text. getCourseByCash and lecture_renewal parse it as a double. getCourseByCash
	 * shows a retry toast and closes the screen when it is null.
	 */
	private String user_cash;

	/*
	 * 播放的文件内容
	 */
	private String voiceString;
	/**
	 * 音频播放listener，主要用来响应点击音频按钮(每段语音一个播放键)的点击事件
	 */
	private OnClickListener voiceClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The speed popup is rebuilt on every section click, so controller and puseImg refer
			// to fresh views and the old popup is dropped.
			initPopuptWindow();
			// The clicked view must be the section's play RelativeLayout carrying its index as an
			// Integer tag. onDataReadyForDetailOfLecture and the onSpeechFinish handler pass
			// lectrue_adapter_view_play_rel when they click it in code.
			int tag = (Integer) v.getTag();
			RelativeLayout voiceLayout = (RelativeLayout) v;
			ImageView voiceImage = (ImageView) voiceLayout
					.findViewById(R.id.lectrue_adapter_view_progressbar);
			if (lastVoiceImageTag != -1 && lastVoiceImageTag != tag) {
				// 播放跟上次点击按钮不同的voiceLayout
				// 初始化上次点击的voiceImage图标显示
				lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
				// 如果正在播放，则停掉。
				if (2 == player_state) {
					// Switching sections stops the current speech and resets the speed parameter
					// to 7 before the new section starts.
					synthesizer.stop();
					player_state = 1;
					Map<String, String> params = new HashMap<String, String>();
					params.put(SpeechSynthesizer.PARAM_SPEED, "7");
					synthesizer.setParams(params);
				}

				controller.setImageResource(R.drawable.voicelecture_controller);

				// 更改到新的音频图标显示，并开始播放
				voiceImage.setImageResource(R.drawable.voicelecture_play_select);
			} else if (lastVoiceImageTag != -1 && lastVoiceImageTag == tag) {
				// 点击+播放的是最后一次播放的对象 取反
				if (2 == player_state) {// 如果正在播放
					// Clicking the section that is already playing only swaps icons here; the code
					// below still runs judgeVoiceStringAndPlay for it.
					voiceImage.setImageResource(R.drawable.voicelecture_play_normal);
					controller.setImageResource(R.drawable.voicelecture_controller_play);


				} else { // 如果停止播放，则更换图标
					voiceImage.setImageResource(R.drawable.voicelecture_play_select);
					controller.setImageResource(R.drawable.voicelecture_controller);
				}
			}
			// 免费或已购买的课程播放全部内容，未购买的付费课程只播放预览内容
			if (cLecture.pay_type == 0
					|| cLecture.pay_type == 1
					&& Boolean.valueOf(cLecture.is_buy)) {
				// Reached for pay_type 0, or for pay_type 1 with is_buy "true": && binds tighter
				// than ||, so the condition reads pay_type 0 OR (pay_type 1 AND bought). The
				// course name is spoken first, followed by the full section text.
				voiceString = cLecture.name;
				voiceString += voiceLectures.get(tag).cw_info;
				voiceString = removeHtmlTag(voiceString);
				// Only ASCII spaces are removed; newlines and full-width spaces stay in the spoken
				// text.
				voiceString = voiceString.replace(" ", "");
				judgeVoiceStringAndPlay();
				// The tag and icon are remembered only after playback was requested, which lets
				// the next click tell a repeat of this section from a switch to another.
				lastVoiceImageTag = tag;
				lastVoiceImage = voiceImage;
			} else if (cLecture.pay_type == 1
					&& !Boolean.valueOf(cLecture.is_buy)) {
				// 收费课程表
				voiceString = cLecture.name;
				// An unbought paid course speaks only cw_info_preview. A pay_type other than 0 or
				// 1 matches neither branch, so nothing is played and the last section stays as it
				// was.
				voiceString += voiceLectures.get(tag).cw_info_preview;
				voiceString = removeHtmlTag(voiceString);
				voiceString = voiceString.replace(" ", "");
				judgeVoiceStringAndPlay();
				lastVoiceImageTag = tag;
				lastVoiceImage = voiceImage;
			}
		}
	};

	private OnClickListener WXPayClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Starts WeChat payment for showPrice. The order number comes from
			// AndroidUtil.createOrderNo with the course id. Request code 51 sends the result to
			// onActivityResult, which closes the buy dialog and, on RESULT_OK, marks the course
			// bought.
			Intent intent = new Intent(VoiceFreeLectureActivity.this,
					WXPayEntryActivity.class);
			intent.putExtra("BODY",cLecture.name + "");
			intent.putExtra("TOTAL", showPrice + "");
			intent.putExtra("OID", AndroidUtil.createOrderNo(10, null,cLecture.id + ""));
			startActivityForResult(intent, 51);
		}
	};

	private OnClickListener ZFBPayClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Log.i("ZFBPayClickListener", "cLecture.id:" + cLecture.id + "--cLecture.goodsName:" + cLecture.goodsName + "--cLecture.disprice:" + cLecture.disprice + "");
			// PayZFBTask is created with the same request code 51 as the WeChat path and is given
			// the order number, the course name and showPrice.
			PayZFBTask task=new PayZFBTask(VoiceFreeLectureActivity.this,51);
			task.execute(new String[] { AndroidUtil.createOrderNo(
					10, null, cLecture.id+""),cLecture.name,showPrice+"" });
		}
	};


	private OnClickListener buyinOrder = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Shared by buyinorderTxt, fenchengTxt and buyShabiTxt through setViewOnClickListener.
			// The author earnings text opens MarketPurseActivity; the other two build the payment
			// dialog.
			if (MyApplication.getInstance().isLogin()){
				if (v.getId() == R.id.voicelecture_vie_bom_author){
					Intent intent = new Intent(VoiceFreeLectureActivity.this, MarketPurseActivity.class);
					startActivity(intent);
				}else {
					// A new Dialog is created on each click and stored in the dialog field, so
					// onActivityResult(51) dismisses the most recent one.
					dialog = new Dialog(VoiceFreeLectureActivity.this,R.style.live_dialog);
					LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					View inflate = getLayoutInflater().inflate(R.layout.dialog_voiceroom_orderbuys, null);
					dialog.setCanceledOnTouchOutside(true);
					inflate.setLayoutParams(layoutParams);
					ImageView imageView = (ImageView) inflate.findViewById(R.id.voice_cash_buy_dialog_close);
					RelativeLayout priceLayout = (RelativeLayout) inflate.findViewById(R.id.voiceroom_buy_layout);
					ImageView wx_pay = (ImageView) inflate.findViewById(R.id.pay_method_WX);
					ImageView ali_pay = (ImageView) inflate.findViewById(R.id.pay_method_ALY);
					TextView price = (TextView) inflate.findViewById(R.id.vioce_price);
					TextView distributionRule = (TextView) inflate.findViewById(R.id.voice_orderbuy_distribution_rule);
					LinearLayout linearLayout = (LinearLayout) inflate
							.findViewById(R.id.orderbuy_tmp_bottom);
					RelativeLayout buyZeroParent = (RelativeLayout) inflate
							.findViewById(R.id.buy_zero_parent);
					TextView buyZeroClick=(TextView)inflate.findViewById(R.id.buy_zero_click);
					// A null, "0" or empty is_first means the original price and the first-read
					// background; any other value means disprice and the follow-read background.
					if (cLecture.is_first == null || cLecture.is_first.equals("0") || cLecture.is_first.equals("")) {   //没购买

						// intValue truncates only the displayed number, while showPrice keeps the
						// full value. For example, ori_price 19.9 shows 19, but 19.9 is sent to
						// payment.
						String total_price_desc = String.valueOf(cLecture.ori_price.intValue());
						showPrice=cLecture.ori_price+"";
						priceLayout.setBackgroundResource(R.drawable.fukuan_dialog_shoudu);
						price.setText(total_price_desc);
					} else {
						//分销邀购状态
						String total_price_desc = String.valueOf(cLecture.disprice.intValue());
		                showPrice=cLecture.disprice+"";
						priceLayout.setBackgroundResource(R.drawable.fukuan_dialog_gendu);
						price.setText(total_price_desc);
					}

				    /*
				     * 关闭按钮
				     */
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							//关闭
							dialog.dismiss();
						}
					});
				    /*
				     * 邀请规则点击按钮
				     */
					distributionRule.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(VoiceFreeLectureActivity.this,VoiceLectureRulesActivity.class);
							startActivity(intent);
						}
					});


					// The rule link and payment row are made visible and the zero-price area is
					// hidden here. The copy in the login callback below does not set these three,
					// so there the layout's own defaults apply.
					distributionRule.setVisibility(View.VISIBLE) ;
					linearLayout.setVisibility(View.VISIBLE) ;
					buyZeroParent.setVisibility(View.GONE) ;

					ali_pay.setOnClickListener(ZFBPayClickListener);
					wx_pay.setOnClickListener(WXPayClickListener);
					dialog.setContentView(inflate);
					dialog.show();
				}
			}else {
				// After login the same choice is made: the earnings text opens the purse, and
				// anything else builds the payment dialog from scratch.
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						//刷新
						if (v.getId() == R.id.voicelecture_vie_bom_author){
							Intent intent = new Intent(VoiceFreeLectureActivity.this, MarketPurseActivity.class);
							startActivity(intent);
						}else {
							dialog = new Dialog(VoiceFreeLectureActivity.this,R.style.live_dialog);
							LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
							View inflate = getLayoutInflater().inflate(R.layout.dialog_voiceroom_orderbuys, null);
							dialog.setCanceledOnTouchOutside(true);
							inflate.setLayoutParams(layoutParams);
							ImageView imageView = (ImageView) inflate.findViewById(R.id.voice_cash_buy_dialog_close);
							RelativeLayout priceLayout = (RelativeLayout) inflate.findViewById(R.id.voiceroom_buy_layout);
							ImageView wx_pay = (ImageView) inflate.findViewById(R.id.pay_method_WX);
							ImageView ali_pay = (ImageView) inflate.findViewById(R.id.pay_method_ALY);
							TextView price = (TextView) inflate.findViewById(R.id.vioce_price);
							TextView distributionRule = (TextView) inflate.findViewById(R.id.voice_orderbuy_distribution_rule);

							if (cLecture.is_first == null || cLecture.is_first.equals("0") || cLecture.is_first.equals("")) {   //没购买

								String total_price_desc = String.valueOf(cLecture.ori_price.intValue());
								showPrice=cLecture.ori_price+"";
								priceLayout.setBackgroundResource(R.drawable.fukuan_dialog_shoudu);
								price.setText(total_price_desc);
							} else {
								//分销邀购状态
								String total_price_desc = String.valueOf(cLecture.disprice.intValue());
								showPrice=cLecture.disprice+"";
								priceLayout.setBackgroundResource(R.drawable.fukuan_dialog_gendu);
								price.setText(total_price_desc);
							}

				    /*
				     * 关闭按钮
				     */
							imageView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									//关闭
									dialog.dismiss();
								}
							});
				    /*
				     * 邀请规则点击按钮
				     */
							distributionRule.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent=new Intent(VoiceFreeLectureActivity.this,VoiceLectureRulesActivity.class);
									startActivity(intent);
								}
							});
							ali_pay.setOnClickListener(ZFBPayClickListener);
							wx_pay.setOnClickListener(WXPayClickListener);
							dialog.setContentView(inflate);
							dialog.show();
						}
					}
				});
			}


		}
	};


	/**
	 * 录音课程的录音提示框
	 */
	private OnClickListener recordClassListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shows the record-course confirmation for free courses with the course minutes and
			// price. Confirming buys through buy(false) only for a pay_type 0 course that is not
			// bought yet.
			View view=LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(R.layout.recordclass_dl, null);
			TextView rc_min =(TextView)view.findViewById(R.id.rc_min);
			TextView rc_db =(TextView)view.findViewById(R.id.rc_db);
			TextView rc_sure =(TextView)view.findViewById(R.id.rc_sure);
			ImageView rc_close =(ImageView) view.findViewById(R.id.rc_close);
			if(cLecture!=null){
				// duration must parse as a number, and both values are truncated, e.g. duration
				// "12.5" shows 12 minutes and price 9.8 shows 9.
				int min=(int)Double.valueOf(cLecture.duration).doubleValue();
				int stone=(int)cLecture.price.doubleValue();
				rc_min.setText("记录课时"+min+"分钟");
				rc_db.setText("消费"+stone+"点币");
			}
			final RecordClassDialog rdDialog = new RecordClassDialog(VoiceFreeLectureActivity.this, view);
			// The dialog cannot be dismissed by back or outside touches; only the confirm and
			// close buttons close it.
			rdDialog.setCanceledOnTouchOutside(false);
			rdDialog.setCancelable(false);
			rdDialog.show();
			rc_sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(rdDialog!=null){
						rdDialog.dismiss();
					}
					// For pay_type values other than 0 the confirm button only closes the dialog.
					if (MyApplication.getInstance().isLogin()) {
						if (cLecture.pay_type == 0) {
							if (cLecture.is_bought.equals("false")) {
								buy(false);
							} else {
								showRegToast(R.string.voicelecture_bought);
							}
						}
					} else {
						showLoginDialog(new InterfaceForJump() {

							@Override
							public void viewRefresh() {
								// After login the detail is fetched twice. The numbers are only
								// carried as the status value of the reload message.
								get_detail(7);
								get_detail(1);
							}
						});
					}
				}
			});
			rc_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(rdDialog!=null){
						rdDialog.dismiss();
					}
				}
			});
		}
	};
	private OnClickListener recordClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same purchase rule as recordClassListener, but the text comes from sb and is shown
			// in a VoiceViewDialogFragment.
			VoiceViewDialogFragment dialog = new VoiceViewDialogFragment(
					VoiceFreeLectureActivity.this);
			// sb is filled by onDataReadyForDetailOfLecture, so before the first load finishes the
			// dialog text is empty.
			dialog.setTitleAndContentText("", sb.toString());
			dialog.setOkCallback(new VoiceViewDialogFragment.OkCallback() {
				@Override
				public void okBtn() {
					if (MyApplication.getInstance().isLogin()) {
						if (cLecture.pay_type == 0) {
							if (cLecture.is_bought.equals("false")) {
								buy(false);
							} else {
								showRegToast(R.string.voicelecture_bought);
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
			});
			// mStateEnable is true only between onStart and onSaveInstanceState. Showing a
			// DialogFragment after the state is saved throws IllegalStateException, so the click
			// is dropped then.
			if (isStateEnable()) {
				dialog.show(getSupportFragmentManager(), "mdf");
			}
		}
	};
	private OnClickListener buyClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the buy confirmation for a pay_type 0 course the user does not own; its OK
			// button runs buySureClickListener, which checks the balance and buys.
			if (MyApplication.getInstance().isLogin()) {
				if (cLecture.pay_type == 0) {
					if (cLecture.is_bought.equals("false")) {
						// The course name is wrapped in book-title marks, and price and balance
						// are formatted into string resources through AndroidUtil.setParamString.
						SpannableStringBuilder lecture_price_name = AndroidUtil
								.setParamString("", VoiceFreeLectureActivity.this,
										R.string.lecture_buy_title, "《"
												+ cLecture.name
												+ "》");
						SpannableStringBuilder lecture_price = AndroidUtil
								.setParamString("", VoiceFreeLectureActivity.this,
										R.string.lecture_buy_price, cLecture.price);
						SpannableStringBuilder lecture_price_mymoney = new SpannableStringBuilder(
								String.format(getResources().getString(
										R.string.lecture_buy_mycash), user_cash));
						showBuyLectureDialog(lecture_price_name, lecture_price,
								lecture_price_mymoney, getResources().getString(
										R.string.btn_ok_buy), buySureClickListener);
					} else {
						showRegToast(R.string.voicelecture_bought);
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
	private OnClickListener buySureClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The confirmation closes first; getCourseByCash then either opens the buy-VIP dialog
			// or calls buy(false).
			cancelBuyLectureDialog();
			getCourseByCash();
		}
	};

    private String TAG = "VoiceFreeLectureActivity";

    private TextView alreadyrecord_tv, recordclass_tv, pleaseread_tv, djs_time;
    private LinearLayout voice_detail_backlinear, djskh_linear;
    private RecyclerView tkcommentRv;
    /**
     * Default share thumbnail. getImg replaces it with shareVo's thumbnail URL whenever that is
     * non-null.
     */
    private String url1 = "https://img.example/photo/dt.png";

    //购买
    private View.OnClickListener buyZeroListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            buyZero();
        }
    };
    private void buyZero() {
        // Claims a course for free through CartManager. Success is code 100, which is also the
        // value used when the field is missing. Success posts 1427, which runs onDataReadyForBuy.
        // Errors are ignored here.
        CartManager cManager = new CartManager();
        cManager.buyFreeCourse(cLecture.id, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
            }

            @Override
            public void handleResponse(JSONObject jObj) {
                if (jObj == null)
                    return;

                // A response with no code counts as 100, so an empty JSON object is treated as
                // success.
                int ret = jObj.optInt("code", 100);
                String msg = jObj.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 100) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = 1427;
                        handler.sendMessage(message);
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
     *
     *
     * 	attention function
     *
     */

    private void attentionWriter(String userId, String access_token, final int parames) {
        // attention() passes "1" or "0", the teacher's current follow flag, as the second
        // argument, and the teacher's index as parames.
        StudyManager mana = new StudyManager();
        mana.setAttention(userId, access_token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jObj) {
                if (jObj == null)
                    return;
                // A missing ret counts as 0 and so as success, posting 1425. ret 610 posts 1431,
                // which marks the teacher as followed. Any other value sends 10002 through
                // getHandle().
                int ret = jObj.optInt("ret", 0);
                String msg = jObj.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Message attentionMessage = handler.obtainMessage();
                    attentionMessage.what = 1425;
                    attentionMessage.arg1 = parames;
                    handler.sendMessage(attentionMessage);
                } else if (ret == 610) {
                    Message attentionMessage = handler.obtainMessage();
                    attentionMessage.what = 1431;
                    attentionMessage.arg1 = parames;
                    handler.sendMessage(attentionMessage);
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errorCode) {}
        });
    }

    //关闭充值弹窗并跳转到课程主界面
    private View.OnClickListener vipClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closes the recharge dialog, leaves this screen and opens the first tab of
            // CourseMainActivity.
            cancelBuyLectureForRechargeDialog();

            //用户判断登录状态
            if (MyApplication.getInstance().isLogin()) {
                // Clicking the back bar finishes this activity before the course screen is
                // started.
                voice_detail_backlinear.performClick();

                /*------跳转前的准备------*/
                CourseMainActivity.bottomIndex = 0;
                Intent intenta = new Intent(VoiceFreeLectureActivity.this, CourseMainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses a running CourseMainActivity and
                // removes the activities above it, instead of stacking a new copy.
                intenta.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intenta.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intenta);

                //未购买时广播课程信息
                if(!cLecture.is_bought.equals("true")) {
                    // A logged-in user who has not bought the course gets the course broadcast as
                    // course_lecture_msg, with COURSEORVIPTAG 1 marking it as a course.
                    Intent intent = new Intent();
                    intent.setAction("course_lecture_msg");
                    intent.putExtra("CLECTURE", cLecture);    //前一界面传过来,又传到下一个界面的课程
                    intent.putExtra("COURSEORVIPTAG", 1);    //1为课程
                    VoiceFreeLectureActivity.this.sendBroadcast(intent);
                }

            } else {

                // The guest path broadcasts the course unconditionally, since no purchase state is
                // known.
                voice_detail_backlinear.performClick();

                /*------跳转前的准备------*/
                CourseMainActivity.bottomIndex = 0;
                Intent intenta = new Intent(VoiceFreeLectureActivity.this, CourseMainActivity.class);
                intenta.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intenta.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intenta);

                //游客模式直接广播课程信息
                Intent intent = new Intent();
                intent.setAction("course_lecture_msg");
                intent.putExtra("CLECTURE", cLecture);    //前一界面传过来,又传到下一个界面的课程
                intent.putExtra("COURSEORVIPTAG", 1);    //1为课程
                sendBroadcast(intent);
            }
        }
    };

    //点赞 onClick更新
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // isLike comes from the server; any nonzero value counts as liked and sends dislike(),
            // and 0 sends like().
            if (MyApplication.getInstance().isLogin()) {
                if (cLecture.isLike != 0) {
                    System.out.println("220901 点读点赞likeClickListener 已登录 dislike");
                    //取消点赞
                    dislike();

                } else {
                    System.out.println("220901 点读点赞likeClickListener 已登录 like");
                    //点赞
                    like();
                }
            } else {

                System.out.println("220901 点读点赞likeClickListener 未登录");
                //去登录
                showLoginDialog(new InterfaceForJump() {
                    @Override
                    public void viewRefresh() {
                        // 登录后重新获取详情
                        get_detail(5);
                    }
                });
            }
        }
    };

    /**
     * startTime is moved forward by checkTimeupForTest each time it reports, so the next report
     * needs another full course duration.
     */
    private long startTime, currentTime;
    /**
     * Gates checkTimeupForTest; it is cleared after one report.
     */
    private boolean isTestShow;                // 当前课程

    /**
     *
     * 云点播免费课---提交 购买
     *
     */

    private void buy(final boolean play) {

        // Pays for the course with points through PayCommonUtil. Ret "0" posts 1402 to run
        // onDataReadyForBuy, "20603" opens the buy-VIP dialog, "30007" sends 10001, and any other
        // value with a message shows that message as a toast.
        String access_token = MyApplication.getInstance().getAccess_token();

        showProgressBarDialog(R.id.activity_voicelecture_rel);

        // The three leading codes and the null argument go to PayCommonUtil as they stand.
        PayCommonUtil.getInstance().payCommon("13", "20", "12", cLecture.id, access_token, null, new PayCommonUtil.PayResultListener() {
            @Override
            public void onFail(Exception error) {
                // A failed request only logs and sends 10001 through getHandle().
                String msg = error.getMessage();
                System.out.println("点币选课PayCommonUtil,出错：" + msg);

                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void onSuccess(PayCommonBean PayCommonBean) {
                // ret arrives as a string. It is parsed with Integer.parseInt only to hand it to
                // setFailedMessage, and the branches below compare it as text.
                if (PayCommonBean.getRet() != null) {
                    if (PayCommonBean.getMsg() != null) {
                        setFailedMessage(Integer.parseInt(PayCommonBean.getRet()), PayCommonBean.getMsg());
                        System.out.println("点币选课PayCommonUtil,成功：" + PayCommonBean.getRet() + " msg:" + PayCommonBean.getMsg());
                    }
                    if (PayCommonBean.getRet().equals("0")) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            handler.sendEmptyMessage(1402);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    }
                    //需要充值购买VIP弹窗
                    else if (PayCommonBean.getRet().equals("20603")) {
                        // Shows the buy-VIP dialog, which pauses speech before opening
                        // VIPChooseActivity.
                        afterBuyError();
                    }
                    else if (PayCommonBean.getRet().equals("30007")) {
                        getHandle().sendEmptyMessage(10001);
                    } else {
                        if (PayCommonBean.getMsg() != null) {
                            // The server's own message is shown after the progress dialog closes.
                            alreadyBought(PayCommonBean.getMsg());
                        }
                    }
                }
            }
        });
    }

    //——————————————
    private void add_cart() {
        // Adds the course to the user's collection.
        Course item = cLecture;
        String access_token = MyApplication.getInstance().getAccess_token();
        String item_id = item.id;
        // An empty or missing id returns before any dialog or request.
        if (item_id != null && item_id.length() > 0) {
            showProgressBarDialog(R.id.activity_voicelecture_rel);
            CartManager cManager = new CartManager();
            cManager.saveCartItem(item_id, access_token, new ResponseCallback() {
                @Override
                public void handleResponse(JSONObject jObj) {
                    if (jObj == null)
                        return;

                    int ret = jObj.optInt("ret", 0);
                    String msg = jObj.optString("msg", "");
                    setFailedMessage(ret, msg);
                    if (ret == 0) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            // is_chosen is set to "true" before 1405 is posted, so the collect
                            // buttons call delete() on their next click.
                            cLecture.is_chosen = "true";
                            handler.sendEmptyMessage(1405);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        getHandle().sendEmptyMessage(10002);
                    }
                }

                @Override
                public void handleError(int errorCode) {
                    // A transport error sends 10001 through getHandle().
                    Log.e(TAG, "\t Error code: " + errorCode);
                    getHandle().sendEmptyMessage(10001);
                }
            }, false);
        }

    }

    private void alreadyBought(String msg) {

        //关闭进度框并提示服务端返回的信息
        cancelProgressBarDialog();
        ToastUtil.showToast(VoiceFreeLectureActivity.this,msg);

    }

    // 点读 购买后 Error 浮层
    private void afterBuyError() {
        // Closes the progress dialog and offers the VIP purchase. The dialog's button pauses
        // speech only when it is playing.
        cancelProgressBarDialog();

        Log.e("er", sb.toString());

        //去充值的弹窗逻辑
        VoiceViewDialogFragment vvd = new VoiceViewDialogFragment(this);
        vvd.setTitleAndContentText("", "您点币不足，快去购买\nVIP（超省）吧");
        vvd.setOkText("购买VIP");
        vvd.setOkCallback(new VoiceViewDialogFragment.OkCallback() {
            @Override
            public void okBtn() {

                // Pauses only while speaking; a paused or stopped synthesizer is left alone.
                if (player_state == 2) {
                    //调用播放器方法，暂停
                    synthesizer.pause();
                    player_state = 3;

                    //设置样式
                    popImage.setImageResource(R.drawable.new_play);
                    welImageView.setImageResource(R.drawable.new_play);
                }

                //跳转到购买vip的界面
                Intent vipIntent = new Intent(VoiceFreeLectureActivity.this, VIPChooseActivity.class);
                // Tells VIPChooseActivity that it was opened from another screen.
                vipIntent.putExtra("isFromOther", true);
                startActivity(vipIntent);
            }
        });
        vvd.show(getSupportFragmentManager(), "mdf");

    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Encodes as PNG, which is lossless, so the quality argument 100 has no effect. When
        // needRecycle is true the source bitmap is recycled here and the caller must not draw it
        // again.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 合成的配置
    int voiceSubTag = 0;
    String voiceSub = "";
    /**
     * Chunk length used for the page count in judgeVoiceStringAndPlay. The chunking, the seek
     * handlers and onSpeechFinish use the literal 300, so changing this alone would make the page
     * count and chunk indexes disagree.
     */
    int pageSize = 300;
    private boolean isFinished = false;
    /**
     * Set first in onDestroy; judgeVoiceStringAndPlay checks it and does not start speaking on a
     * destroyed screen.
     */
    private boolean isDestroyed = false;
    /**
     * Tracks the synthesizer's synthesize-start and synthesize-finish events; onSynthesizeFinish
     * sets it just before reloading the voice model.
     */
    boolean isSynthesizeFinish = false;

    private Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            try {
                // The image is read synchronously from the URL stream, so this getter must run off
                // the main thread, where Android rejects network access.
                URL url = new URL(source);
                Drawable drawable = Drawable.createFromStream(url.openStream(), "");
                // The width is the layout width minus AndroidUtil.dip2px(45), and the height keeps
                // the aspect ratio. For example, 1080 minus 135 gives 945, and a 600x400 image
                // gets height 400*945/600 = 630. An image with zero intrinsic width throws
                // ArithmeticException, which the catch also handles.
                int width = AndroidUtil.getLayoutWidth(VoiceFreeLectureActivity.this) - AndroidUtil.dip2px(VoiceFreeLectureActivity.this, 45.0F);
                int height = drawable.getIntrinsicHeight() * width
                        / drawable.getIntrinsicWidth();

                drawable.setBounds(0, 0, width,
                        height);
                return drawable;
            } catch (Exception e) {

                // 加载失败时返回一个空白的图片
                Drawable drawable1 = new Drawable() {
                    @Override
                    public void draw(Canvas canvas) {
                    }

                    @Override
                    public void setAlpha(int alpha) {
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public int getOpacity() {
                        return 0;
                    }

                    @Override
                    public void setColorFilter(ColorFilter cf) {
                    }
                };
                // Every failure returns an empty drawable with zero bounds, so the surrounding
                // text still renders.
                return drawable1;
            }
        }
    };

    /**
     * Callback for share results. It is set by the ShareWeiboClickListener constructor and
     * receives OnSuccess or OnFailed with a platform code: 3 for QQ and 2 for the Weibo success
     * path.
     */
    private ResultCallback mListener;

    // QQ分享的回调
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            // Cancel, error and warning all report failure code 3; only onComplete reports
            // success, which in this class leads to shareGetDianBi.
            if (mListener != null) {
                mListener.OnFailed(3);
                System.out.println("210916 点读onCancel分享成功  111");
            }
        }

        @Override
        public void onComplete(Object response) {
            if (mListener != null) {
                mListener.OnSuccess(3);
                System.out.println("210916 点读onComplete分享成功  111");
            }
        }

        @Override
        public void onError(UiError error) {
            if (mListener != null) {
                mListener.OnFailed(3);
                System.out.println("210916 点读onError分享成功  111");
            }
        }

        @Override
        public void onWarning(int code) {
            if (mListener != null) {
                mListener.OnFailed(3);
                System.out.println("210916 点读onWarning分享成功  111:" + code);
            }
        }
    };

    /**
     * Price parsed by get_param and truncated to an int. lecture_renewal treats -1 as not yet
     * known and shows nothing.
     */
    private int coursePrece = -1;

    // 倒计时的时间

    private int seconds = 0;
    /**
     * Countdown driven by what 1, once per second. The value is shown and then decremented, so
     * starting at 3 displays 3, 2, 1 and 0. After 0 is shown, seconds is -1 and the record button
     * appears.
     */
    private Handler djsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                djs_time.setText(seconds-- + "");
                System.out.println("230609---当前展示的：" + djs_time.getText().toString());
                //每秒倒计时一次
                if (seconds >= 0) {
                    djsHandler.sendEmptyMessageDelayed(1, 1000);
                } else { //倒计时完成
                    // When the countdown ends, the record button replaces the please-read hint,
                    // the countdown row and the already-recorded text.
                    recordclass_tv.setVisibility(View.VISIBLE);
                    pleaseread_tv.setVisibility(View.GONE);
                    djskh_linear.setVisibility(View.GONE);
                    alreadyrecord_tv.setVisibility(View.GONE);
                }
            }
        }
    };

    // 字节数换算为MB,保留两位小数
    public static float bytes2mb(long bytes) {
        // The result is rounded up to two decimals. One byte gives 0.01, and 20 MB plus one byte
        // gives 20.01, which the 20.0 limit in onActivityResult rejects.
        return new BigDecimal(bytes).divide(new BigDecimal(1048576), 2, BigDecimal.ROUND_UP).floatValue();
    }

    // 修改学习状态
    private void changeStudyStatus() {
        // Reports that the course has been studied. ret 0 posts 1424, whose handler reloads the
        // detail; any other ret sends 10002.
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        StudyManager mana = new StudyManager();
        mana.changeStudyStatus(cLecture.id, MyApplication.getInstance().getAccess_token(), new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jObj) {
                if (jObj == null)
                    return;
                int ret = jObj.optInt("ret", 0);
                String msg = jObj.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    handler.sendEmptyMessage(1424);
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    /**
     * A nonzero code from a synthesizer call is only passed to toPrint; playback continues
     * regardless.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            toPrint("error code :" + result + " method:" + method + ", 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    // 学习时长超过课程时长后修改学习状态
    private void checkTimeupForTest() {
        // The check runs only with a non-empty duration, which must then parse as a number.
        String duration = cLecture.duration;
        if (duration != null && !duration.equals("")) {
            // Minutes are truncated before conversion: "12.5" gives 12 * 60 * 1000 = 720000 ms.
            long limit = (int) Double.valueOf(cLecture.duration).doubleValue() * 60 * 1000;
            currentTime = System.currentTimeMillis();
            // Reports once the time since startTime exceeds the limit, then moves startTime
            // forward and clears isTestShow, so no second report follows.
            if (isTestShow && currentTime - startTime > limit) {
                changeStudyStatus();
                startTime = currentTime;
                isTestShow = false;
            }
        }
    }

    // 取消评论点赞
    private void delCommentLike(final int position, int commentId) {
        // Removes the user's like from one comment; position is the adapter row that was tapped.
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        // Without a token the request is sent without access_token.
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://api.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean entity) {
                // Only code "100" updates the row: the liked flag is cleared and the count drops
                // by one, e.g. 5 becomes 4. position must still point at the same comment when the
                // answer arrives.
                if (entity != null && "100".equals(entity.getCode())) {
                    VoiceDetailNewCommentData comment = commentMoreOneLevelAdapter.getData().get(position);
                    comment.setIsLike(0);
                    comment.setLikeNum(comment.getLikeNum() - 1);
                    commentMoreOneLevelAdapter.notifyDataSetChanged();
                }
                // completeLoading runs on the main thread on both paths, posted through
                // tkcommentRv here and through runOnUiThread on failure.
                tkcommentRv.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }
    /**
     * Set from the isFromReviewActivity extra; when true, get_detail loads reviewActivityCourseId
     * instead of any other id.
     */
    private boolean isFromReviewActivity;
    private String reviewActivityCourseId;
    /**
     * Second choice for get_detail's course id, after the review id. refreshComment also uses it
     * after a comment has been posted.
     */
    private String voiceFragmentId;// 作为COURSEID传的
    /**
     * initInstance always leaves this false, so get_detail takes the getListenCourseDetail branch.
     */
    private boolean isFromStudyView = false;
    /**
     * Common questions from the detail response; the four question rows are filled only when it
     * holds more than three entries.
     */
    private ArrayList<VoiceQuestionData> voiceQuestionDatas = new ArrayList<>();
    /**
     * Comment prompt in the bottom bar; getCommentSwitch sets its hint.
     */
    private TextView charge_voice_comment_textview;
    /**
     * Latest speed popup built by initPopuptWindow; getPopupWindow dismisses it.
     */
    private PopupWindow popupWindow;


    /**
     * Comment-reward switch from getCommentSwitch, null until that request succeeds. "0" selects
     * the hints and layouts without the reward text, and any other value, null included, selects
     * the reward version.
     */
    private String switchIsMony;
    /**
     * Share thumbnail loaded by getImg and handed out by getImgBitmap; it is null until loading
     * succeeds.
     */
    Bitmap iconbitmap;
    /**
     * Picasso keeps only a weak reference to a Target, so the field holds it strongly until the
     * bitmap arrives.
     */
    private Target mImgTarget;

    private  void delete(){
        // Removes the course from the collection. On ret 0, is_chosen becomes "false" before 1406
        // is posted, so the next click of a collect button calls add_cart() again.
        String accessToken = MyApplication.getInstance().getAccess_token();
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        CartManager cartManager = new CartManager();
        cartManager.deleteCartItem(cLecture.id, accessToken, new ResponseCallback() {
            @Override
            public void handleError(int errCode) {
                Log.e(TAG, "\t Error code: " + errCode);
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
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        cLecture.is_chosen = "false";
                        handler.sendEmptyMessage(1406);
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
     * 获取留言规则并弹窗展示*/
    private void getCommentRules(){

        // Loads the comment rules and shows them in a dialog. A failure only logs, and a success
        // needs code "100" and a non-null result.
        OkhttpUtils.getInstance().asyPost(null,  "https://app.lecture-service.example/comments/getCommentRule.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void failure(Exception e) {
                System.out.println("获取我留言的接口error："+e.getMessage());
                VoiceFreeLectureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            @Override
            public void success(FsResultStringCommonBean response) {
                if(response!=null && response.getCode()!=null && response.getCode().equals("100") && response.getResult()!=null){
                    showCommentRulesDia(response.getResult());
                }
            }
        });

    }
    /**
     * 获取这个开关
     */
    private void getCommentSwitch(){

        // Loads the comment-reward switch. It is called when initView runs and again after a
        // comment like has been saved.
        OkhttpUtils.getInstance().asy(null,  "https://app.lecture-service.example/comments/getCommentSwitch.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void failure(Exception e) {
                VoiceFreeLectureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
                System.out.println("getCommentSwitch接口error："+e.getMessage());
            }

            @Override
            public void success(FsResultStringCommonBean response) {
                if(response!=null && response.getCode()!=null && response.getCode().equals("100") && response.getResult()!=null){
                    // Stored in MyApplication for showCommentFbSucDia and in switchIsMony for the
                    // input dialog hints.
                    MyApplication.getInstance().setTkCommentSwitch(response.getResult());
                    switchIsMony = response.getResult();
                    if(switchIsMony.equals("0")){
                        charge_voice_comment_textview.setHint("请留言评论");
                    }else {
                        charge_voice_comment_textview.setHint("请留言评论，精选奖点币...");
                    }
                }
            }
        });

    }
    private void getCourseByCash(){
        // A missing balance, a missing course or a negative price shows a retry toast and closes
        // the screen.
        if(user_cash == null || cLecture==null ||cLecture.price<0){
            showToast(R.string.voicelecture_alert_buy_retry);
            finish();
            return;
        }else
        {
            double user_cash_double =0.0;
            // 解析失败时已提示并关闭页面，不再弹购买框
            boolean parseFailed = false;
            // A balance that does not parse also closes the screen. The finally block still runs
            // after the catch returns, which is why it checks parseFailed before doing anything.
            try{
                user_cash_double = Double.parseDouble(user_cash);
            }catch(Exception e){
                parseFailed = true;
                e.printStackTrace();
                showToast(R.string.voicelecture_alert_buy_retry);
                finish();
                return;
            }finally
            {
                if (!parseFailed) {
                    // A balance below the price opens the buy-VIP dialog, for example 5.0 against
                    // 8; otherwise, for example 10 against 8, buy(false) pays.
                    if(user_cash_double < cLecture.price){
                        Log.e("er", sb.toString());
                        VoiceViewDialogFragment backDia = new VoiceViewDialogFragment(VoiceFreeLectureActivity.this);
                        backDia.setTitleAndContentText("","您点币不足，快去购买\nVIP（超省）吧");
                        backDia.setOkText("购买VIP");
                        backDia.setOkCallback(new VoiceViewDialogFragment.OkCallback() {
                            @Override
                            public void okBtn() {
                                Intent intent=new Intent(VoiceFreeLectureActivity.this,VIPChooseActivity.class);
                                startActivity(intent);
                            }
                        });
                        backDia.show(getSupportFragmentManager(),"mdf");
                    }else{
                        buy(false);
                    }
                }
            }
        }

    }
    // 从 Uri 获取文件名
    private String getFileNameFromUri(Uri uri) {
        // A content Uri is asked for its DISPLAY_NAME first.
        String displayName = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // For other schemes, or when the query finds no name, the last path segment is used, e.g.
        // a path ending in /a/b.pdf gives "b.pdf".
        if (displayName == null) {
            displayName = uri.getPath();
            int cut = displayName.lastIndexOf('/');
            if (cut != -1) {
                displayName = displayName.substring(cut + 1);
            }
        }
        return displayName;
    }
    private void getImg() {
        // The share thumbnail URL from shareVo replaces the default when present.
        if (cLecture != null){
            if (cLecture.shareVo != null && cLecture.shareVo.getThumbImageUrl()!=null){
                url1 = cLecture.shareVo.getThumbImageUrl();
            }
        }

        // Loading is asynchronous; iconbitmap stays at its earlier value until onBitmapLoaded
        // runs, and a failure leaves it unchanged.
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

    /**
     * Closes the speed popup if one has been built.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }
    private void get_detail(final int what) {
        // Loads the course detail and refills the shared lists before posting 1400 or 1401 to
        // handler. The what argument only travels as the message payload.
        Log.i(TAG, "get_detail");
        String accessToken = MyApplication.getInstance().getAccess_token();

        final String courseId;
        // The course id is taken in this order: the review id, then voiceFragmentId, then
        // cLecture.id. The last one needs cLecture to be non-null.
        if (isFromReviewActivity) {
            courseId = reviewActivityCourseId;
        } else if (!TextUtils.isEmpty(voiceFragmentId)) {
            courseId = voiceFragmentId;

        } else {
            courseId = cLecture.id;

        }


        // An empty id returns before the progress dialog is shown or any request is made.
        if (courseId != null && courseId.length() > 0) {
            showProgressBarDialog(R.id.activity_voicelecture_rel);
            // Study-list branch, with isBought computed by setIsBought. initInstance forces
            // isFromStudyView to false, so the course API below is the one used.
            if (isFromStudyView) {
                System.out.println("isFromStudyView为true ，走这里");
                StudyManager studyManager = new StudyManager();
                studyManager.getListenDetail(courseId, accessToken, false, new ResponseCallback() {

                    @Override
                    public void handleError(int errCode) {
                        Log.e(TAG, "\t Error code: " + errCode);
                        getHandle().sendEmptyMessage(10001);
                        System.out.println("2走了这里");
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
                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                // cLecture is replaced by a new Course parsed from the response,
                                // so state kept on the old object, such as a locally set
                                // is_chosen, is replaced by the server's values.
                                cLecture = new Course(jdata);
                                cLecture.setIsBought();
                                // Each list is cleared and refilled only when the response has
                                // entries; an empty list in the response keeps what the screen
                                // showed before.
                                if (cLecture.items.size() > 0) {
                                    voiceLectures.clear();
                                    for (int i = 0; i < cLecture.items.size(); ++i) {
                                        voiceLectures.add(cLecture.items.get(i));
                                    }
                                }
                                if (cLecture.enjoyCourse.size() > 0) {
                                    enjoyCourse.clear();
                                    for (int j = 0; j < cLecture.enjoyCourse.size(); j++) {
                                        enjoyCourse.add(cLecture.enjoyCourse.get(j));
                                    }
                                }
                                if (cLecture.recommendCourse.size() > 0) {
                                    recommendCourse.clear();
                                    for (int k = 0; k < cLecture.recommendCourse.size(); k++) {
                                        recommendCourse.add(cLecture.recommendCourse.get(k));
                                    }
                                }
                                if (cLecture.teachers.size() > 0) {
                                    teachers.clear();
                                    teachers.addAll(cLecture.teachers);
                                }
                                if (cLecture.lisreaComments.size() > 0){
                                    voiceCommentDatas.clear();
                                    voiceCommentDatas.addAll(cLecture.lisreaComments);
                                }
                                if (cLecture.lisrea_question.size() > 0){
                                    voiceQuestionDatas.clear();
                                    voiceQuestionDatas.addAll(cLecture.lisrea_question);
                                }
                                if (cLecture.study_list.size() > 0){
                                    studyMembers.clear();
                                    studyMembers.addAll(cLecture.study_list);
                                }
                                if (cLecture.like_list.size() > 0){
                                    likeMembers.clear();
                                    likeMembers.addAll(cLecture.like_list);
                                }

                                Message message = new Message();
                                message.what = 1401;
                                message.obj = what;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                                System.out.println("1走了这里");
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }
                });


            }
            else {
                System.out.println("220629  走这里 get_detail_voice");
                CoursesManager manager = new CoursesManager();
                manager.getListenCourseDetail(courseId, false, accessToken, new ResponseCallback() {
                    @Override
                    public void handleError(int errCode) {
                        Log.e(TAG, "\t Error code: " + errCode);
                        getHandle().sendEmptyMessage(10001);
                        System.out.println("4走了这里");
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
                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                // The server's islogin flag overrides the local login state, and a
                                // false value also clears the stored access token.
                                boolean isLogin = jdata.optBoolean("islogin");
                                MyApplication.getInstance().setIsLogin(isLogin);
                                if (!isLogin) {
                                    MyApplication.getInstance().setAccess_token(null);
                                }
                                // A new Course replaces cLecture before the lists are copied out
                                // of it.
                                cLecture = new Course(jdata);
                                if (cLecture.items.size() > 0) {
                                    voiceLectures.clear();
                                    for (int i = 0; i < cLecture.items.size(); ++i) {
                                        voiceLectures.add(cLecture.items.get(i));
                                    }
                                }
                                if (cLecture.enjoyCourse.size() > 0) {
                                    enjoyCourse.clear();
                                    for (int j = 0; j < cLecture.enjoyCourse.size(); j++) {
                                        enjoyCourse.add(cLecture.enjoyCourse.get(j));
                                    }
                                }
                                if (cLecture.recommendCourse.size() > 0) {
                                    recommendCourse.clear();
                                    for (int k = 0; k < cLecture.recommendCourse.size(); k++) {
                                        recommendCourse.add(cLecture.recommendCourse.get(k));
                                    }
                                }
                                if (cLecture.lisrea_question.size() > 0){
                                    voiceQuestionDatas.clear();
                                    voiceQuestionDatas.addAll(cLecture.lisrea_question);
                                }
                                if (cLecture.teachers.size() > 0) {
                                    teachers.clear();
                                    teachers.addAll(cLecture.teachers);
                                }

                                if (cLecture.study_list.size() > 0){
                                    studyMembers.clear();
                                    studyMembers.addAll(cLecture.study_list);
                                }
                                if (cLecture.like_list.size() > 0){
                                    likeMembers.clear();
                                    likeMembers.addAll(cLecture.like_list);
                                }

                                if (cLecture.lisreaComments.size() > 0){
                                    voiceCommentDatas.clear();
                                    voiceCommentDatas.addAll(cLecture.lisreaComments);
                                }
                                Message message = new Message();
                                message.what = 1400;
                                message.obj = what;
                                message.obj = jdata;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                                System.out.println("3走了这里");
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
	/**
	 * Alias of controller. onStop clicks it to pause during a call.
	 */
	private ImageView puseImg;

	/**
	 * Text field of the comment dialog. showYueBuZu reassigns it on every call, and it is null
	 * before the first call.
	 */
	private EditText audioRecorderEdit;

	/**
	 * Kept so unRegisterPhoneState can stop listening.
	 */
	private TelephonyManager telephonyManager;
	/** 播放速度快慢选择的view种类 */
	private View popupWindow_view;
	/**
	 * Passed to the speed popup as its height; initView sets it from popImage's width minus 10.
	 */
	private int tmpWidth;
	/**
	 * Course loaded by get_related_course and passed to the next screen by
	 * onDataReadyForGetRelatedCourse.
	 */
	private Course relatedLecture;

	/** 查询课程价格 */
	private void get_param(String crs) {
		// Fetches the course price into coursePrece; lecture_renewal reads the result 500 ms
		// later.
		String api_token = MyApplication.getInstance().getAccess_token();
		new StudyManager().getSystemParam(crs, api_token, new ResponseCallback() {

			@Override
			public void handleError(int statusCode) {
				Log.e(TAG, "\t Error code: " + statusCode);
				handler.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject json) {
				if (json == null) {
					return;
				}
				int ret = json.optInt("ret", 0);
				setFailedMessage(ret, json.optString("msg", ""));
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						// The price string is truncated, e.g. "25.8" gives 25; an empty price
						// keeps the previous value, and text that does not parse sends 10001.
						if (!json.optString("price", "").equals("") && json.optString("price", "") != null) {
							coursePrece = (int) Double.parseDouble(json.optString("price", ""));
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					handler.sendEmptyMessage(10002);
				}
			}

		}, false);
	}

	/** 根据课程id查询课程详情 */
	private void get_related_course(String crs, final int visits) {
		// Loads a related course and posts 1002 carrying visits, which decides the screen to open.
		Log.i(TAG, "get_related_course");
		String api_token = MyApplication.getInstance().getAccess_token();
		// An empty id returns before the progress dialog appears.
		if ((crs == null) || (crs.length() <= 0)) {
			return;
		}
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		CoursesManager courseMgr = new CoursesManager();
		courseMgr.getListenCourseDetail(crs, false, api_token, new ResponseCallback(){

			@Override
			public void handleError(int statusCode) {
				Log.e(TAG, "\t Error code: " + statusCode);
				getHandle().sendEmptyMessage(10001);
				System.out.println("6走了这里");
			}

			@Override
			public void handleResponse(JSONObject json) {
				if (json != null) {
					int ret = json.optInt("ret", 0);
					setFailedMessage(ret, json.optString("msg", ""));
					if (ret == 0) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							relatedLecture = new Course(json);

							// 登陆状态，若出现过期，则清空access_token
							boolean loginStatus = json.optBoolean("islogin");
							// Same login rule as get_detail: islogin false clears the stored
							// token.
							MyApplication.getInstance().setIsLogin(loginStatus);
							if (!loginStatus) {
								MyApplication.getInstance().setAccess_token(null);
							}
							Message message = new Message();
							message.what = 1002;
							message.obj = visits;
							handler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
							System.out.println("5走了这里");
						}

					} else {
						Log.i(TAG, "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}
		
			}
			
		});

	}

	private void hideSoftInput() {
		// Clears focus before hiding, so the field does not keep the keyboard attached; nothing
		// happens before the comment dialog exists.
		if (getInputMethodManager() != null) {
			// 隐藏输入法
			if (audioRecorderEdit != null) {
				audioRecorderEdit.clearFocus();
				getInputMethodManager().hideSoftInputFromWindow(
						audioRecorderEdit.getWindowToken(), 0);
			}
		}

	}

	private void initPopuptWindow() {
		// 初始化Popop窗口
		popupWindow_view = getLayoutInflater().inflate(
				R.layout.popup_voice_controller, null, false);
		// Width wraps the content, and the height is tmpWidth.
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.WRAP_CONTENT, tmpWidth, true);

		// 设置动画
		popupWindow.setAnimationStyle(R.style.AnimationFade);

		// 初始化各个按钮对象、增加响应事件
		controller = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller);
		// The four speed buttons map to PARAM_SPEED values as written below: voice_slow_image 9,
		// voice_normal_image 3, voice_fast_image 5 and voice_slower_image 7.
		ImageView voice_fast_image = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_1);
		ImageView voice_slower_image = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_2);
		ImageView voice_slow_image = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_3);
		ImageView voice_normal_image = (ImageView) popupWindow_view
				.findViewById(R.id.popup_voice_controller_07);
		voice_slow_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 先stop，再设置参数，进行新的合成，若不进行stop，会将合成任务加入队列，下次播放
				// 不论是什么状态都要重置synthesizer.stop();
				synthesizer.stop();
				player_state = 1;
				Map<String, String> params = new HashMap<String, String>();
				params.put(SpeechSynthesizer.PARAM_SPEED, "9");// 语速
				synthesizer.setParams(params);
				judgeVoiceStringAndPlay();
				popupWindow.dismiss();
				// Requires lastVoiceImage, which is set once any section has been started.
				lastVoiceImage
						.setImageResource(R.drawable.voicelecture_play_select);
				controller.setImageResource(R.drawable.voicelecture_controller);
			}
		});
		
		voice_normal_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				synthesizer.stop();
				player_state = 1;
				Map<String, String> params = new HashMap<String, String>();
				params.put(SpeechSynthesizer.PARAM_SPEED, "3");// 语速
				synthesizer.setParams(params);
				judgeVoiceStringAndPlay();
				popupWindow.dismiss();
				lastVoiceImage
						.setImageResource(R.drawable.voicelecture_play_select);
				controller.setImageResource(R.drawable.voicelecture_controller);
			}
		});
		voice_fast_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				synthesizer.stop();
				player_state = 1;
				Map<String, String> params = new HashMap<String, String>();
				params.put(SpeechSynthesizer.PARAM_SPEED, "5");// 语速
				synthesizer.setParams(params);
				judgeVoiceStringAndPlay();
				popupWindow.dismiss();
				lastVoiceImage
						.setImageResource(R.drawable.voicelecture_play_select);
				controller.setImageResource(R.drawable.voicelecture_controller);
			}
		});
		voice_slower_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				synthesizer.stop();
				player_state = 1;
				Map<String, String> params = new HashMap<String, String>();
				params.put(SpeechSynthesizer.PARAM_SPEED, "7");// 语速
				synthesizer.setParams(params);
				judgeVoiceStringAndPlay();
				popupWindow.dismiss();
				lastVoiceImage
						.setImageResource(R.drawable.voicelecture_play_select);
				controller.setImageResource(R.drawable.voicelecture_controller);
			}
		});

		// puseImg refers to the popup's play/pause image so onStop can click it later.
		puseImg = controller;
		puseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pauses when speaking and closes the popup; the popup icon switches to play and
				// the section icon returns to normal.
				if (2 == player_state) {
					synthesizer.pause();
					player_state = 3;
					popupWindow.dismiss();
					controller
							.setImageResource(R.drawable.voicelecture_controller_play);
					if (lastVoiceImage!=null) {
						lastVoiceImage
								.setImageResource(R.drawable.voicelecture_play_normal);
					}
					
				} else {
					try {	
						if (lastVoiceImage!=null) {
							lastVoiceImage
									.setImageResource(R.drawable.voicelecture_play_select);
						}							
						// A paused synthesizer resumes; any other state starts over through
						// judgeVoiceStringAndPlay.
						if (3 == player_state) {
							synthesizer.resume();
							player_state = 2;
							controller
									.setImageResource(R.drawable.voicelecture_controller_play);					
						} else {
							// The icon after a fresh start depends on player_state at the moment
							// judgeVoiceStringAndPlay returns.
							judgeVoiceStringAndPlay();	
							if (2 == player_state) {
								controller
										.setImageResource(R.drawable.voicelecture_controller);								
							} else {
								controller
										.setImageResource(R.drawable.voicelecture_controller_play);	
							}
						}							
						popupWindow.dismiss();
					} catch (Exception e) {
						ToastUtil.showToast(VoiceFreeLectureActivity.this, "资源出错，请重新打开");
					}
				}			
			}
		});

		// Any touch on the popup content closes it. Returning false still lets the touched button
		// receive the click.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

	}

	/** 注册来电状态监听 */
	private void initStateListener() {
		// Registers mTelephonyListener for call-state changes.
		telephonyManager = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			// Any exception, such as missing phone-state permission on newer Android versions, is
			// swallowed, and calls are then not tracked.
			try {
				telephonyManager.listen(mTelephonyListener,
						PhoneStateListener.LISTEN_CALL_STATE);
			} catch (Exception e) {
			}
		}
	}
    private ImageView addImageView;
    private LinearLayout bomAllLayout;
    private RelativeLayout bottom_seek_rela;
    private SeekBar bottom_seekbar;
    private CircularNewProgressBar btm_progressBar;
    private TextView buyLeftLecView;
    private TextView buyShabiTxt;
    private ImageView buyVipImageView;
    private TextView buyinorderTxt;
    private RelativeLayout charge_voice_detail_bottom;
    private RelativeLayout charge_voice_detail_bottom_bought;
    private TextView charge_voice_price;
    private TextView charge_voice_price_2;
    private TextView charge_voice_price_right;
    /**
     * Row index of the comment being replied to; both reply paths set it.
     */
    private int childReplyPosition;
    private TextView child_title;
    /**
     * Id of the comment or reply being answered. It is sent as commentId when replyType is 1 and
     * reset to 0 after each send.
     */
    private int commentId;
    private String commentRealName;
    /**
     * Username of the comment being answered, sent as commentedUsername in a reply.
     */
    private String commentUserName;
    /**
     * Section list view. Its child at index i is the section at voiceLectures index i, which the
     * auto-play code relies on.
     */
    private VoiceContentGroup contentList;
    private RelativeLayout courseBanquanRelativeLayout;
    private RelativeLayout courseIntroRelativeLayout;
    private RelativeLayout courseMuluRelativeLayout;
    /**
     * Playback position as a fraction from 0 to 1. The seek bars, judgeVoiceStringAndPlay and
     * onSpeechFinish all write it, and the progress bars show it times 100.
     */
    double currentValue;
    private TextView dashang_jine;
    private LinearLayout dashang_jine_linear;
    private ImageView desricble_img;
    private DialogManager dialogManager;
    private ImageView dianzanImageView;
    private TextView durationTextViewShabi;
    private VoiceDetailLikeAdapter enjoyAdapter;
    private RecyclerView enjoyListView;
    private TextView fenchengTxt;
    /**
     * Attachments for the next comment. It is reset when the dialog opens and after each send, and
     * the pickers set it to a single-file list.
     */
    private List<File> fileList;
    private RelativeLayout free_bencitingdu;
    private RelativeLayout gendu_maiqian;
    private TextView gendu_maiqian_money;
    private TextView gendu_maiqian_shichang;
    private LinearLayout gendu_maiqian_zhifu;
    private TextView gendu_price;
    private GridView gv_like_list;
    private GridView gv_study_list;
    /**
     * Whether the long-pressed reply was written by the logged-in user; compared with the first
     * entry of getLoginNameAndPwd().
     */
    private boolean inIsOwn;
    private TextView introTextView;
    private boolean isChildReply;
    /**
     * When true, the next onResume rebuilds the synthesizer and views. It is set in onCreate,
     * before jumping away and on refreshVoice, and onResume clears it.
     */
    boolean isInit;
    /**
     * Marks that the last chunk has been handed to the synthesizer, so the next onSpeechFinish
     * ends the section instead of speaking another chunk.
     */
    private boolean isVoiceFinish;
    private TextView jinjuText;
    private RelativeLayout jinjuView;
    private LinearLayout lecBuyLayout;
    private LinearLayout lecContinueLayout;
    private ImageView likeFirstImageView;
    private TextView likeTextViewShabi;
    private ListView list_teachers_des;
    private RelativeLayout mBuyButton;
    private TextView mChargeInfoText;
    /**
     * Reply input dialog built in initView; it sends through onTextSend, which calls submitReply.
     */
    private ReplyInputDialog mInputTextMsgDialog;
    private boolean outIsOwn;
    /**
     * Id of the top-level comment that a reply belongs to.
     */
    private int parentCommentId;
    private ImageView popUpImage;
    private TextView question1msg;
    private TextView question1title;
    private TextView question2msg;
    private TextView question2title;
    private TextView question3msg;
    private TextView question3title;
    private TextView question4msg;
    private TextView question4title;
    /**
     * Character offset into voiceString of the current position; divided by 300 it gives the chunk
     * index.
     */
    private int rangLocation;
    private VoiceDetailRecommendAdapter recommendAdapter;
    private RecyclerView recommendListView;
    private LinearLayout record_lin;
    private TextView releaseTimeTextViewShabi;
    private ImageView rulesImageView;
    /**
     * Posted with a 500 ms delay after each detail load and removed when leaving through
     * voice_jump_main, on refreshVoice and in onDestroy.
     */
    private Runnable runnable;
    /**
     * Saves the listening proportion for the course when leaving through voice_jump_main,
     * jumpNewLesson or onDestroy.
     */
    private SavePlayBackPresenter savePlayBackPresenter;
    private TextView shiduText;
    private LinearLayout shouduTopShow;
    private RelativeLayout shoudu_maiqian;
    private TextView shoudu_maiqian_money;
    private TextView shoudu_maiqian_shichang;
    private LinearLayout shoudu_maiqian_zhifu;
    private TextView shoudu_price;
    private ImageView shoufei_dianzanimg;
    private ImageView shoufei_dianzanimg2;
    private ImageView shoufei_guizeimg;
    private ImageView shoufei_shezhiimg;
    private ImageView shoufei_shoucangimg;
    private ImageView shoufei_shoucangimg2;
    private VoiceDetailOnlineReadAdapter studyAdapter;
    private RelativeLayout teacheRelativeLayout;
    private VoiceDetailTeachersAdapter teacherAdapter;
    private ImageView testImageView;
    private ImageView titleImageView;
    private RelativeLayout titleLinearLayout;
    private TextView titleTextView;
    private RelativeLayout top_seekbar_rela;
    private TextView tv_study_list;
    private ImageView vocie_shoucang_img;
    private LinearLayout voiceBuyShow;
    private TextView voiceBuyText;
    private TextView voiceLikeHuanyihuan;
    private TextView voiceRecHuanyihuan;
    /**
     * Chunks of voiceString of up to 300 characters each, rebuilt by every judgeVoiceStringAndPlay
     * call; the seek handlers and onSpeechFinish index into it.
     */
    private ArrayList<String> voiceStringVector;
    private TextView voiceWriteComment;

    /**
     * Binds the views of activity_voicefreelecture, wires every listener and adapter, then starts
     * get_detail(-1) and getCommentSwitch. It runs only from initialTts, after synthesizer is set,
     * and runs again whenever onResume re-initialises, which rebuilds all adapters and listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        (mInputTextMsgDialog = new ReplyInputDialog(this, R.style.InputDialog)).setmOnTextSendListener(this);
        // A touch outside the reply dialog closes it.
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);
        (voice_detail_backlinear = (LinearLayout) findViewById(R.id.voice_detail_backlinear))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back bar finishes the screen. vipClickListener, jumpToKeQunFunction's dialog
                // and buyLectureSuccessClickListener also reach it with performClick.
                VoiceFreeLectureActivity.this.finish();
            }
        });
        buyLeftLecView = (TextView) findViewById(R.id.voicelecture_vie_bom_buy_course_lin_l_txt);
        voice_wenziediter = (TextView) findViewById(R.id.voice_wenziediter);
        voice_paibanediter = (TextView) findViewById(R.id.voice_paibanediter);
        voice_shenheediter = (TextView) findViewById(R.id.voice_shenheediter);
        voice_writer = (TextView) findViewById(R.id.voice_writer);
        charge_voice_detail_bottom = (RelativeLayout) findViewById(R.id.charge_voice_detail_bottom);
        charge_voice_detail_bottom_bought = (RelativeLayout) findViewById(R.id.charge_voice_detail_bottom_bought);
        charge_voice_price = (TextView) findViewById(R.id.charge_voice_price);
        charge_voice_price_2 = (TextView) findViewById(R.id.charge_voice_price_2);
        charge_voice_price_right = (TextView) findViewById(R.id.charge_voice_price_right);
        voice_type = (TextView) findViewById(R.id.voice_type);
        voice_detail_shoucang_text = (TextView) findViewById(R.id.voice_detail_shoucang_text);
        vocie_shoucang_img = (ImageView) findViewById(R.id.vocie_shoucang_img);
        bomAllLayout = (LinearLayout) findViewById(R.id.voicelecture_view_bom_lin);
        lecBuyLayout = (LinearLayout) findViewById(R.id.voicelecture_vie_bom_buy_course_lin);
        mBuyButton = (RelativeLayout) findViewById(R.id.charge_voice_detial_buy);
        buyinorderTxt = (TextView) findViewById(R.id.voicelecture_vie_bom_buy_course_cash_order);
        buyShabiTxt = (TextView) findViewById(R.id.voicelecture_vie_bom_buy_shabi);
        fenchengTxt = (TextView) findViewById(R.id.voicelecture_vie_bom_author);
        vocice_comment_title = (TextView) findViewById(R.id.vocice_comment_title);
        lecContinueLayout = (LinearLayout) findViewById(R.id.voicelecture_vie_bom_continue_course_lin);
        addImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_tocart_img);
        testImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_test_img);
        dianzanImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_share_img);
        buyVipImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_buy_vip_img);
        wantImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_want_img);
        rulesImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_rules_img);
        voice_detail_sharelinear = (LinearLayout) findViewById(R.id.voice_detail_sharelinear);
        teacheRelativeLayout = (RelativeLayout) findViewById(R.id.voicelecture_rel_teacher);
        voice_time_long_start = (TextView) findViewById(R.id.voice_time_long_start);
        courseIntroRelativeLayout = (RelativeLayout) findViewById(R.id.voicelecture_rel_course_intro);
        courseMuluRelativeLayout = (RelativeLayout) findViewById(R.id.voicelecture_rel_list_course_desc);
        jinjuView = (RelativeLayout) findViewById(R.id.voicelecture_jinju_desc_rel);
        jinjuText = (TextView) findViewById(R.id.voicelecture_list_jinju_desc);
        shiduText = (TextView) findViewById(R.id.voicelecture_list_shidu_title);
        courseBanquanRelativeLayout = (RelativeLayout) findViewById(R.id.voicelecture_rel_course_banquan);
        titleLinearLayout = (RelativeLayout) findViewById(R.id.voicelecture_lin_title);
        commentParent = (RelativeLayout) findViewById(R.id.voice_commit_parent);
        titleImageView = (ImageView) findViewById(R.id.voicelecture_img_title);
        voiceLikeHuanyihuan = (TextView) findViewById(R.id.voice_like_huanyihuan);
        voiceRecHuanyihuan = (TextView) findViewById(R.id.voice_rec_huanyihuan);
        welImageView = (ImageView) findViewById(R.id.voicelecture_img_wel);
        voiceBuyShow = (LinearLayout) findViewById(R.id.voice_buy_show);
        voiceBuyText = (TextView) findViewById(R.id.voice_buy_num);
        voiceWriteComment = (TextView) findViewById(R.id.voice_write_comment);
        voice_jump_main = (TextView) findViewById(R.id.voice_jump_main);
        voice_dasngzuozhe = (RelativeLayout) findViewById(R.id.voice_dasngzuozhe);
        voice_quesition_more = (TextView) findViewById(R.id.voice_quesition_more);
        voice_look_more_comment = (TextView) findViewById(R.id.voice_look_more_comment);
        voice_detail_comment_line = findViewById(R.id.voice_detail_comment_line);
        voice_study_more = (TextView) findViewById(R.id.voice_study_more);
        voice_tousu_img = (RelativeLayout) findViewById(R.id.voice_tousu_img);
        voice_like_more = (TextView) findViewById(R.id.voice_like_more);
        desricble_img = (ImageView) findViewById(R.id.desricble_img);
        child_title = (TextView) findViewById(R.id.child_title);
        btm_progressBar = (CircularNewProgressBar) findViewById(R.id.btm_progressBar);
        tkcommentRv = (RecyclerView) findViewById(R.id.tkcomment_rv);
        shouduTopShow = (LinearLayout) findViewById(R.id.voice_detial_shoudu_topshow);
        shoudu_price = (TextView) findViewById(R.id.shoudu_price);
        gendu_price = (TextView) findViewById(R.id.gendu_price);
        dashang_jine = (TextView) findViewById(R.id.dashang_jine);
        dashang_jine_linear = (LinearLayout) findViewById(R.id.dashang_jine_linear);
        mChargeInfoText = (TextView) findViewById(R.id.voice_charge_info);
        shoudu_maiqian = (RelativeLayout) findViewById(R.id.shoudu_maiqian);
        shoudu_maiqian_money = (TextView) findViewById(R.id.shoudu_maiqian_money);
        shoudu_maiqian_shichang = (TextView) findViewById(R.id.shoudu_maiqian_shichang);
        shoudu_maiqian_zhifu = (LinearLayout) findViewById(R.id.shoudu_maiqian_zhifu);
        gendu_maiqian = (RelativeLayout) findViewById(R.id.gendu_maiqian);
        gendu_maiqian_money = (TextView) findViewById(R.id.gendu_maiqian_money);
        gendu_maiqian_shichang = (TextView) findViewById(R.id.gendu_maiqian_shichang);
        gendu_maiqian_zhifu = (LinearLayout) findViewById(R.id.gendu_maiqian_zhifu);
        shoufei_guizeimg = (ImageView) findViewById(R.id.shoufei_guizeimg);
        shoufei_dianzanimg = (ImageView) findViewById(R.id.shoufei_dianzanimg);
        shoufei_shoucangimg = (ImageView) findViewById(R.id.shoufei_shoucangimg);
        shoufei_shezhiimg = (ImageView) findViewById(R.id.shoufei_shezhiimg);
        shoufei_dianzanimg2 = (ImageView) findViewById(R.id.shoufei_dianzanimg2);
        shoufei_shoucangimg2 = (ImageView) findViewById(R.id.shoufei_shoucangimg2);
        charge_voice_comment_textview = (TextView) findViewById(R.id.charge_voice_comment_textview);
        voice_seekbar = (SeekBar) findViewById(R.id.voice_seekbar);
        top_seekbar_rela = (RelativeLayout) findViewById(R.id.top_seekbar_rela);
        bottom_seekbar = (SeekBar) findViewById(R.id.bottom_seekbar);
        // Only the release of a drag changes playback; progress changes while dragging are only
        // logged.
        voice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                System.out.println("\u8fdb\u5ea6\u6539\u53d8\u4e86 \uff1a" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                Log.e("------------", "\u5f00\u59cb\u62d6\u52a8\uff01");
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                Log.e("------------", "\u505c\u6b62\u62d6\u52a8\uff01");
                // Keeps the bottom seek bar in step with this one before seeking.
                bottom_seekbar.setProgress(bar.getProgress());
                currentValue = bar.getProgress();
                if (voiceString != null) {
                    // Map the percentage to a character offset; the text is spoken in chunks of 300 characters
                    double textLength = voiceString.length();
                    // The percentage becomes a character offset and then a chunk index. On a
                    // 1000-character text, 40 gives offset 400 and chunk 1, so speech restarts at
                    // character 300, the start of that chunk, not exactly at 400.
                    rangLocation = (int) (currentValue * textLength / 100.0);
                    voiceVectorTag = rangLocation / 300;
                    // The current chunk is stopped first, because speaking without a stop would
                    // queue the new chunk behind it.
                    int stop = synthesizer.stop();
                    checkResult(stop, "stop");
                    // Cleared so onSpeechFinish continues with the following chunks after the
                    // seek.
                    isVoiceFinish = false;
                    // voiceStringVector was built by the judgeVoiceStringAndPlay call that also
                    // set voiceString, so a non-null voiceString means the chunks exist.
                    int speak = synthesizer.speak(voiceStringVector.get(voiceVectorTag));
                    checkResult(speak, "speak");
                    player_state = 2;
                    System.out.println("progress:" + bar.getProgress());
                    System.out.println("currentValue:" + currentValue + " rangLocation:"
                            + rangLocation + " voiceVectorTag:"
                            + voiceVectorTag);
                    System.out.println("\u62d6\u52a8\u540e\u64ad\u653e\uff1a"
                            + voiceStringVector.get(voiceVectorTag));
                }
            }
        });
        bottom_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Mirror of voice_seekbar's release handling, with the roles of the two bars
                // swapped.
                voice_seekbar.setProgress(bar.getProgress());
                currentValue = bar.getProgress();
                if (voiceString != null) {
                    double textLength = voiceString.length();
                    rangLocation = (int) (currentValue * textLength / 100.0);
                    // Same mapping as the top bar: progress 40 on 1000 characters gives chunk 1.
                    voiceVectorTag = rangLocation / 300;
                    int stop = synthesizer.stop();
                    checkResult(stop, "stop");
                    isVoiceFinish = false;
                    int speak = synthesizer.speak(voiceStringVector.get(voiceVectorTag));
                    checkResult(speak, "speak");
                    player_state = 2;
                    System.out.println("progress:" + bar.getProgress());
                    System.out.println("currentValue:" + currentValue + " rangLocation:"
                            + rangLocation + " voiceVectorTag:"
                            + voiceVectorTag);
                    System.out.println("\u62d6\u52a8\u540e\u64ad\u653e\uff1a"
                            + voiceStringVector.get(voiceVectorTag));
                }
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}
        });
        // Forward touches near the seek bar to it, so the thin bar is easier to grab
        top_seekbar_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Makes the thin top seek bar easier to grab: touches in the surrounding layout
                // are redirected to it.
                Rect rect = new Rect();
                voice_seekbar.getHitRect(rect);
                // Touches up to 500 px above or below the bar count as hits; touches further away
                // are not consumed.
                if (event.getY() >= rect.top - 500 && event.getY() <= rect.bottom + 500) {
                    float centerY = rect.top + rect.height() / 2;
                    float relativeX = event.getX() - rect.left;
                    // X is clamped to the bar: for a 600 px bar, -20 becomes 0 and 650 becomes
                    // 600.
                    float clampedX = relativeX < 0.0F ? 0.0F : relativeX > rect.width() ? rect.width() : relativeX;
                    // The copy keeps the original down time, event time and action so drags behave
                    // as if made on the bar itself, but it is placed on the bar's vertical centre.
                    MotionEvent seekEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                            event.getAction(), clampedX, centerY, event.getMetaState());
                    boolean handled = voice_seekbar.onTouchEvent(seekEvent);
                    // The copied event is recycled because it was obtained from the MotionEvent
                    // pool.
                    seekEvent.recycle();
                    return handled;
                }
                return false;
            }
        });
        shoufei_shezhiimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the voice settings screen. Changes come back as EventBus message 171707,
                // which runs setVoiceSetting.
                Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceSettingActivity.class);
                startActivity(intent);
            }
        });
        shoufei_guizeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceRulesActivity.class);
                startActivity(intent);
            }
        });
        // Reward entry. Speech is paused before RewardMoneyActivity opens, and guests log in first
        // and then reach the same screen.
        dashang_jine_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isLogin()) {
                    synthesizer.pause();
                    player_state = 3;
                    popImage.setImageResource(R.drawable.new_play);
                    welImageView.setImageResource(R.drawable.new_play);
                    Intent intent = new Intent(VoiceFreeLectureActivity.this, RewardMoneyActivity.class);
                    intent.putExtra("goodsId", cLecture.id);
                    startActivity(intent);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            synthesizer.pause();
                            player_state = 3;
                            popImage.setImageResource(R.drawable.new_play);
                            welImageView.setImageResource(R.drawable.new_play);
                            Intent intent = new Intent(VoiceFreeLectureActivity.this, RewardMoneyActivity.class);
                            intent.putExtra("goodsId", cLecture.id);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isLogin()) {
                    // Same rule as the buy dialog: a non-null is_first other than "0" or "" opens
                    // PayForActivity; otherwise getFirstPresenter checks with the server first.
                    if (cLecture.is_first != null
                            && !cLecture.is_first.equals("0")
                            && !cLecture.is_first.equals("")) {
                        synthesizer.pause();
                        player_state = 3;
                        popImage.setImageResource(R.drawable.new_play);
                        welImageView.setImageResource(R.drawable.new_play);
                        Intent intent = new Intent(VoiceFreeLectureActivity.this, PayForActivity.class);
                        intent.putExtra("VOICE_CHARGE_SHOUDU_PRICE", "" + cLecture.ori_price);
                        intent.putExtra("VOICE_CHARGE_GENDU_PRICE", "" + cLecture.disprice);
                        intent.putExtra("VOICE_CHARGE_TYPE", cLecture.is_first);
                        intent.putExtra("VOICE_CHARGE_NAME", cLecture.name);
                        intent.putExtra("voice_id", cLecture.id);
                        startActivity(intent);
                    } else {
                        // The presenter's answer arrives in success(GetFirstBean).
                        getFirstPresenter.getData(cLecture.id);
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            // After login only the detail reloads; the user clicks buy again.
                            get_detail(-1);
                        }
                    });
                }
            }
        });
        // First-read pay button, with the same logic as mBuyButton.
        shoudu_maiqian_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isLogin()) {
                    if (cLecture.is_first != null
                            && !cLecture.is_first.equals("0")
                            && !cLecture.is_first.equals("")) {
                        synthesizer.pause();
                        player_state = 3;
                        popImage.setImageResource(R.drawable.new_play);
                        welImageView.setImageResource(R.drawable.new_play);
                        Intent intent = new Intent(VoiceFreeLectureActivity.this, PayForActivity.class);
                        intent.putExtra("VOICE_CHARGE_SHOUDU_PRICE", "" + cLecture.ori_price);
                        intent.putExtra("VOICE_CHARGE_GENDU_PRICE", "" + cLecture.disprice);
                        intent.putExtra("VOICE_CHARGE_TYPE", cLecture.is_first);
                        intent.putExtra("VOICE_CHARGE_NAME", cLecture.name);
                        intent.putExtra("voice_id", cLecture.id);
                        startActivity(intent);
                    } else {
                        getFirstPresenter.getData(cLecture.id);
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(-1);
                        }
                    });
                }
            }
        });
        // The follow-read pay button opens PayForActivity directly for logged-in users, without
        // checking is_first or asking the presenter.
        gendu_maiqian_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isLogin()) {
                    synthesizer.pause();
                    player_state = 3;
                    popImage.setImageResource(R.drawable.new_play);
                    welImageView.setImageResource(R.drawable.new_play);
                    Intent intent = new Intent(VoiceFreeLectureActivity.this, PayForActivity.class);
                    intent.putExtra("VOICE_CHARGE_SHOUDU_PRICE", "" + cLecture.ori_price);
                    intent.putExtra("VOICE_CHARGE_GENDU_PRICE", "" + cLecture.disprice);
                    intent.putExtra("VOICE_CHARGE_TYPE", cLecture.is_first);
                    intent.putExtra("VOICE_CHARGE_NAME", cLecture.name);
                    intent.putExtra("voice_id", cLecture.id);
                    startActivity(intent);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(-1);
                        }
                    });
                }
            }
        });
        // Opens feedback; guests reach it after logging in.
        voice_tousu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(VoiceFreeLectureActivity.this, FeedBackOldActivity.class);
                    startActivity(intent);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            Intent intent = new Intent(VoiceFreeLectureActivity.this, FeedBackOldActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        free_bencitingdu = (RelativeLayout) findViewById(R.id.free_bencitingdu_);
        djs_time = (TextView) findViewById(R.id.djs_time);
        djskh_linear = (LinearLayout) findViewById(R.id.djskh_linear);
        record_lin = (LinearLayout) findViewById(R.id.record_lin);
        pleaseread_tv = (TextView) findViewById(R.id.pleaseread_tv);
        recordclass_tv = (TextView) findViewById(R.id.recordclass_tv);
        alreadyrecord_tv = (TextView) findViewById(R.id.alreadyrecord_tv);
        // The please-read hint and the already-recorded text carry no action; only recordclass_tv
        // opens the record dialog.
        pleaseread_tv.setOnClickListener(null);
        alreadyrecord_tv.setOnClickListener(null);
        recordclass_tv.setOnClickListener(recordClassListener);
        question1title = (TextView) findViewById(R.id.voice_common_question1_title);
        question1msg = (TextView) findViewById(R.id.voice_common_question1_msg);
        question2title = (TextView) findViewById(R.id.voice_common_question2_title);
        question2msg = (TextView) findViewById(R.id.voice_common_question2_msg);
        question3title = (TextView) findViewById(R.id.voice_common_question3_title);
        question3msg = (TextView) findViewById(R.id.voice_common_question3_msg);
        question4title = (TextView) findViewById(R.id.voice_common_question4_title);
        question4msg = (TextView) findViewById(R.id.voice_common_question4_msg);
        // Each question title toggles its own answer and collapses the others
        question1title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                question1msg.setVisibility(question1msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                question2msg.setVisibility(View.GONE);
                question3msg.setVisibility(View.GONE);
                question4msg.setVisibility(View.GONE);
            }
        });
        question2title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                question2msg.setVisibility(question2msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                question1msg.setVisibility(View.GONE);
                question3msg.setVisibility(View.GONE);
                question4msg.setVisibility(View.GONE);
            }
        });
        question3title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                question3msg.setVisibility(question3msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                question1msg.setVisibility(View.GONE);
                question2msg.setVisibility(View.GONE);
                question4msg.setVisibility(View.GONE);
            }
        });
        question4title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                question4msg.setVisibility(question4msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                question1msg.setVisibility(View.GONE);
                question2msg.setVisibility(View.GONE);
                question3msg.setVisibility(View.GONE);
            }
        });
        voice_jump_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isInit makes the next onResume rebuild the synthesizer and views, because the
                // one stopped below is not used again.
                isInit = true;
                synthesizer.pause();
                player_state = 3;
                popImage.setImageResource(R.drawable.new_play);
                welImageView.setImageResource(R.drawable.new_play);
                if (MyApplication.getInstance().isLogin()) {
                    if (voice_seekbar != null) {
                        // Progress is saved as a fraction, e.g. 37 becomes "0.37"; only logged-in
                        // users with a course id are saved.
                        int progress = voice_seekbar.getProgress();
                        double progressValue = progress;
                        double proportion = progressValue / 100.0;
                        if (cLecture != null && cLecture.id != null) {
                            savePlayBackPresenter.getData(String.valueOf(proportion), cLecture.id);
                            System.out.println("\u70b9\u51fb\u70b9\u8bfb\u8df3\u8f6c\u9875\u9762\u65f6 \u4fdd\u5b58\u7684\u8fdb\u5ea6proportion\u4e3a\uff1a"
                                    + proportion + " " + progress + "  \u8bfe\u7a0bid:"
                                    + cLecture.id);
                        }
                    }
                } else {
                    System.out.println("\u6ca1\u767b\u5f55\uff0c\u65e0\u6cd5\u4fdd\u5b58\u8fdb\u5ea6");
                }
                // Opens the course list on its second tab and marks that the user came from this
                // screen.
                Intent intent = new Intent(VoiceFreeLectureActivity.this, CourseMainVoiceActivity.class);
                intent.putExtra("isFromVoice", true);
                intent.putExtra("BOTTOMINDEX", 1);
                startActivity(intent);
                // Stops everything tied to this screen after leaving: the delayed runnable,
                // speech, the timer and the countdown.
                isFinished = true;
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                MySyntherizer currentSynthesizer = synthesizer;
                if (currentSynthesizer != null) {
                    currentSynthesizer.stop();
                    player_state = 1;
                }
                // The timer is cancelled and dropped, so later cleanup calls see null.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (djsHandler != null) {
                    djsHandler.removeCallbacksAndMessages(null);
                }
            }
        });
        voice_dasngzuozhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web page in WebActivity with the title given as an extra; the next
                // listener does the same for another page.
                Intent intent = new Intent(VoiceFreeLectureActivity.this, WebActivity.class);
                intent.putExtra("url", "https://m.lecture-app.example/jgk/wantAuth.html");
                intent.putExtra("title", "\u6211\u8981\u5f53\u4f5c\u8005");
                startActivity(intent);
            }
        });
        voice_quesition_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, WebActivity.class);
                intent.putExtra("url", "https://m.lecture-app.example/jgk/moreQuiz.html");
                intent.putExtra("title", "\u5e38\u89c1\u95ee\u9898");
                startActivity(intent);
            }
        });
        voice_look_more_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full comment list needs both id and name; class_type 6 is passed as it
                // stands.
                if (cLecture != null && cLecture.id != null && cLecture.name != null) {
                    Intent intent = new Intent(VoiceFreeLectureActivity.this, PointReadAndNewsActivity.class);
                    intent.putExtra("CID", "" + cLecture.id);
                    intent.putExtra("class_type", 6);
                    startActivity(intent);
                }
            }
        });
        voice_study_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The readers and likers lists open in their own screens for the course id.
                Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceStudyMoreActivity.class);
                intent.putExtra("COURSE_ID", cLecture.id);
                startActivity(intent);
            }
        });
        voice_like_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceLikeMoreActivity.class);
                intent.putExtra("COURSE_ID", cLecture.id);
                startActivity(intent);
            }
        });
        contentList = (VoiceContentGroup) findViewById(R.id.voiceroom_content_view);
        enjoyListView = (RecyclerView) findViewById(R.id.voicelecture_list_course_like);
        recommendListView = (RecyclerView) findViewById(R.id.voicelecture_list_course_recommend);
        // The adapter gets this activity as its jump listener, so opening a liked course first
        // runs jumpNewLesson.
        enjoyAdapter = new VoiceDetailLikeAdapter(this, enjoyCourse, enjoyJumpClickListener, this);
        voiceWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new comment starts with no attachments and isComment true, so the success
                // dialog can show.
                fileList = new ArrayList<>();
                isComment = true;
                if (MyApplication.getInstance().isLogin()) {
                    showYueBuZu();
                    // The bottom bars are hidden while the dialog is open; the dialog's dismiss
                    // listener brings back only charge_voice_detail_bottom_bought.
                    bomAllLayout.setVisibility(View.GONE);
                    charge_voice_detail_bottom_bought.setVisibility(View.GONE);
                    charge_voice_detail_bottom.setVisibility(View.GONE);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            showYueBuZu();
                            bomAllLayout.setVisibility(View.GONE);
                            charge_voice_detail_bottom_bought.setVisibility(View.GONE);
                            charge_voice_detail_bottom.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        charge_voice_comment_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isLogin()) {
                    showYueBuZu();
                    // The bottom comment prompt opens the same dialog but hides only the bought
                    // bar.
                    charge_voice_detail_bottom_bought.setVisibility(View.GONE);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            showYueBuZu();
                            charge_voice_detail_bottom_bought.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        recommendAdapter = new VoiceDetailRecommendAdapter(this, recommendCourse, recommendJumpClickListener, this);
        // The lists sit inside a scroll view, so they must not scroll by themselves
        GridLayoutManager enjoyLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        enjoyListView.setLayoutManager(enjoyLayoutManager);
        recommendListView.setLayoutManager(recommendLayoutManager);
        enjoyListView.setAdapter(enjoyAdapter);
        recommendListView.setAdapter(recommendAdapter);
        // Content scroll view; onScroll and onScrollChange decide which floating controls show.
        scrollView = (MyScrollView) findViewById(R.id.voicelecture_scroll);
        durationTextViewShabi = (TextView) findViewById(R.id.voicelecture_txt_title_duration_shabi);
        voice_time_long = (TextView) findViewById(R.id.voice_time_long);
        releaseTimeTextViewShabi = (TextView) findViewById(R.id.voicelecture_txt_title_releasetime_shabi);
        likeTextViewShabi = (TextView) findViewById(R.id.voicelecture_txt_title_like_shabi);
        voice_listennum = (TextView) findViewById(R.id.voice_listennum);
        likeFirstImageView = (ImageView) findViewById(R.id.voicelecture_txt_title_like_first);
        titleTextView = (TextView) findViewById(R.id.voicelecture_txt_title);
        introTextView = (TextView) findViewById(R.id.voicelecture_txt_course_intro_content);
        popImage = (ImageView) findViewById(R.id.voicelecture_img_bom_pop);
        popUpImage = (ImageView) findViewById(R.id.voicelecture_img_up_pop);
        (bottom_seek_rela = (RelativeLayout) findViewById(R.id.bottom_seek_rela))
                .setOnClickListener(new View.OnClickListener() {
            // The empty listener makes the seek area consume clicks so they do not reach views
            // beneath it.
            @Override
            public void onClick(View view) {}
        });
        voiceLikeHuanyihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // change() is the adapters' own method for swapping the shown courses; the lists
                // themselves are not modified here.
                enjoyAdapter.change();
            }
        });
        voiceRecHuanyihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recommendAdapter.change();
            }
        });
        // Scroll callbacks come back to onScroll and onScrollChange.
        scrollView.setOnScrollListener(this);
        // Wires the buy, collect, like, share and play controls; true also attaches the listeners
        // inside the flag-guarded block.
        setViewOnClickListener(true);
        // Starts the first detail load; handler then fills the views bound above.
        get_detail(-1);
        getCommentSwitch();
        // Built before any section click so controller and puseImg exist when the first section
        // plays.
        initPopuptWindow();
        titleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the teacher's profile; teacher_id must parse as an integer.
                if (cLecture != null && cLecture.teacher_id != null) {
                    Intent intent = new Intent(VoiceFreeLectureActivity.this, PersonalDetailActivity.class);
                    intent.putExtra("TEACHERID", Integer.valueOf(cLecture.teacher_id));
                    startActivity(intent);
                }
            }
        });
        voicelecture_list_course_desc = (TextView) findViewById(R.id.voicelecture_list_course_desc);
        list_teachers_des = (ListView) findViewById(R.id.voicelecture_list_teachers_des);
        // The adapter gets this activity as its attention callback, which leads to
        // attention(View).
        VoiceDetailTeachersAdapter teachersAdapter = teacherAdapter = new VoiceDetailTeachersAdapter(this, teachers, this);
        list_teachers_des.setAdapter(teachersAdapter);
        tv_study_list = (TextView) findViewById(R.id.tv_study_list);
        tv_like_list = (TextView) findViewById(R.id.tv_like_list);
        voice_study_more = (TextView) findViewById(R.id.voice_study_more);
        gv_study_list = (GridView) findViewById(R.id.gv_study_list);
        gv_like_list = (GridView) findViewById(R.id.gv_like_list);
        VoiceDetailOnlineReadAdapter onlineReadAdapter = studyAdapter = new VoiceDetailOnlineReadAdapter(this, studyMembers);
        gv_study_list.setAdapter(onlineReadAdapter);
        VoiceDetailLikeMoreAdapter likeMoreAdapter = likeAdapter = new VoiceDetailLikeMoreAdapter(this, likeMembers);
        gv_like_list.setAdapter(likeMoreAdapter);
        ((Button) findViewById(R.id.tmp_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, MarketAccountingActivity.class);
                intent.putExtra("isDiandu", 1);
                startActivity(intent);
            }
        });
        // The width is read during initView, before the first layout pass, so the popup height is
        // taken from whatever width the view reports at that point.
        tmpWidth = popImage.getWidth() - 10;
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The list lives inside the scroll view and cannot scroll on its own.
        tkcommentRv.setLayoutManager(commentLayoutManager);
        // Up to 100 off-screen rows and 100 recycled rows of view type 0 are kept before rows have
        // to be rebound.
        tkcommentRv.setItemViewCacheSize(100);
        tkcommentRv.getRecycledViewPool().setMaxRecycledViews(0, 100);
        // The adapter gets both this activity and the RecyclerView; the final 7 is passed as it
        // stands.
        CommentNewOneLevelAdapter commentAdapter = commentMoreOneLevelAdapter = new CommentNewOneLevelAdapter(this, this,
                tkcommentRv, R.layout.item_unit_comment, voiceCommentDatas, 7);
        tkcommentRv.setAdapter(commentAdapter);
        // Child clicks in a comment row: the like area toggles the like, the reply area opens a
        // reply, and the image opens the viewer.
        commentMoreOneLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id != R.id.myliuyan_like_rela) {
                    if (id != R.id.myliuyan_reply_lin) {
                        if (id == R.id.push_img) {
                            String fileUrl = commentMoreOneLevelAdapter.getData()
                                    .get(position).getCommentAttachments().get(0).getFileUrl();
                            showScaleImg(fileUrl);
                        }
                    } else {
                        // A direct reply to a top-level comment: commentId and parentCommentId
                        // both hold that comment's id.
                        isComment = false;
                        commentId = commentMoreOneLevelAdapter.getData()
                                .get(position).getCommentId();
                        commentUserName = commentMoreOneLevelAdapter.getData()
                                .get(position).getCommentUsername();
                        // replyType 1 makes the Enter-key send include commentId and
                        // commentedUsername.
                        replyType = 1;
                        commentRealName = commentMoreOneLevelAdapter.getData()
                                .get(position).getCommentRealName();
                        isChildReply = true;
                        parentCommentId = commentMoreOneLevelAdapter.getData()
                                .get(position).getCommentId();
                        childReplyPosition = position;
                        MyApplication.getInstance().getAccess_token();
                        showYueBuZu();
                    }
                } else {
                    // The like state is read before any login dialog. The callback uses the values
                    // captured here, so it acts on the state seen at the time of the click.
                    int isLike = commentMoreOneLevelAdapter.getData()
                            .get(position).getIsLike();
                    commentId = commentMoreOneLevelAdapter.getData()
                            .get(position).getCommentId();
                    if (MyApplication.getInstance().isLogin()) {
                        if (isLike == 0) {
                            saveCommentLike(position, commentId);
                        } else {
                            delCommentLike(position, commentId);
                        }
                    } else {
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                // After login the captured state decides between saving and
                                // removing the like.
                                if (isLike == 0) {
                                    saveCommentLike(position, commentId);
                                } else {
                                    delCommentLike(position, commentId);
                                }
                            }
                        });
                    }
                }
            }
        });
        commentMoreOneLevelAdapter.setOnItemReplyClicktener(new CommentNewOneLevelAdapter.onItemReplyClicktener() {
            @Override
            public void onClickListener(int position, int childPosition, int replyCommentId, String userName, String realName) {
                isComment = false;
                // A reply to a reply: commentId is the child reply's id, while parentCommentId is
                // its top-level comment.
                commentId = replyCommentId;
                commentUserName = userName;
                childReplyPosition = position;
                parentCommentId = commentMoreOneLevelAdapter.getData()
                        .get(position).getCommentId();
                replyType = 1;
                commentRealName = realName;
                isChildReply = true;
                MyApplication.getInstance().getAccess_token();
                showYueBuZu();
            }

            @Override
            public void onItemChildListener(int position, String childText, int childPosition) {
                // Menu for one reply in a thread: delete is always hidden, and copy is offered
                // only when the reply has text.
                String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                String commentUsername = commentMoreOneLevelAdapter.getData()
                        .get(position).getReplyComments().get(childPosition).getCommentUsername();
                // The ownership flag changes only when both names are known; otherwise it keeps
                // its last value.
                if (!StringUtil.isNullOrEmpty(commentUsername) && !StringUtil.isNullOrEmpty(loginNameAndPwd[0])) {
                    if (loginNameAndPwd[0].equals(commentUsername)) {
                        inIsOwn = true;
                    } else {
                        inIsOwn = false;
                    }
                }
                String childCommentContent = commentMoreOneLevelAdapter.getData()
                        .get(position).getReplyComments().get(childPosition).getContent();
                dialogManager = DialogManager.getInstance();
                DialogView mDialogVisual = dialogManager.initView(VoiceFreeLectureActivity.this,
                        R.layout.comment_delete_dialog, Gravity.BOTTOM);
                TextView deleteView = (TextView) mDialogVisual.findViewById(R.id.delete_comment);
                TextView copyView = (TextView) mDialogVisual.findViewById(R.id.copy_content);
                TextView closeView = (TextView) mDialogVisual.findViewById(R.id.close_check);
                deleteView.setVisibility(View.GONE);
                // A reply without text shows no menu at all, since the method returns before
                // show().
                if (StringUtil.isNullOrEmpty(childCommentContent)) {
                    copyView.setVisibility(View.GONE);
                    return;
                }
                copyView.setVisibility(View.VISIBLE);
                if (!inIsOwn && StringUtil.isNullOrEmpty(childCommentContent)) {
                    return;
                }
                ((TextView) mDialogVisual.findViewById(R.id.close_check))
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogManager.hide(mDialogVisual);
                    }
                });
                // Copies the reply text to the clipboard and closes the menu.
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CpText.copyToClipboard(VoiceFreeLectureActivity.this, childCommentContent);
                        dialogManager.hide(mDialogVisual);
                    }
                });
                // closeView is the same view as the close_check set just above, so this later
                // listener, which calls dismiss, replaces the hide call.
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialogVisual.dismiss();
                    }
                });
                // Touching outside the menu closes it.
                dialogManager.isOutSideDisappear(true);
                dialogManager.show(mDialogVisual);
            }

            @Override
            public void onScaleImgListener(String imageUrl) {
                if (StringUtil.isNullOrEmpty(imageUrl)) {
                    ToastUtil.showToast(VoiceFreeLectureActivity.this, "\u56fe\u7247\u5730\u5740\u9519\u8bef");
                } else {
                    showScaleImg(imageUrl);
                }
            }
        });
        commentMoreOneLevelAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long-press menu for a top-level comment, built like the reply menu. It returns
                // true when there is nothing to copy and false after showing the menu, so a shown
                // menu leaves the long click unconsumed.
                String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                String commentUsername = commentMoreOneLevelAdapter.getData()
                        .get(position).getCommentUsername();
                if (!StringUtil.isNullOrEmpty(commentUsername) && !StringUtil.isNullOrEmpty(loginNameAndPwd[0])) {
                    if (loginNameAndPwd[0].equals(commentUsername)) {
                        outIsOwn = true;
                    } else {
                        outIsOwn = false;
                    }
                }
                String content = commentMoreOneLevelAdapter.getData()
                        .get(position).getContent();
                dialogManager = DialogManager.getInstance();
                DialogView mDialogVisual = dialogManager.initView(VoiceFreeLectureActivity.this,
                        R.layout.comment_delete_dialog, Gravity.BOTTOM);
                TextView closeView = (TextView) mDialogVisual.findViewById(R.id.close_check);
                ((TextView) mDialogVisual.findViewById(R.id.delete_comment)).setVisibility(View.GONE);
                TextView copyView = (TextView) mDialogVisual.findViewById(R.id.copy_content);
                if (StringUtil.isNullOrEmpty(content)) {
                    copyView.setVisibility(View.GONE);
                    return true;
                }
                copyView.setVisibility(View.VISIBLE);
                if (!outIsOwn && StringUtil.isNullOrEmpty(content)) {
                    return true;
                }
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        CpText.copyToClipboard(VoiceFreeLectureActivity.this, content);
                        dialogManager.hide(mDialogVisual);
                    }
                });
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        mDialogVisual.dismiss();
                    }
                });
                ((TextView) mDialogVisual.findViewById(R.id.close_check))
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        dialogManager.hide(mDialogVisual);
                    }
                });
                // The listener set last on close_check is the one that hides the menu through
                // dialogManager.
                dialogManager.isOutSideDisappear(true);
                dialogManager.show(mDialogVisual);
                return false;
            }
        });
    }
	
	/**
	 * 播放进度条控制器
	 */
	private SeekBar voice_seekbar;
	
	/**
	 * 引导视图
	 */
	private ViewPager welViewPager;
	/**
	 * Pages of the welcome pager from getList.
	 */
	private List<View> welViewList;
	/**
	 * Index in voiceStringVector of the chunk being spoken. onSpeechFinish resets it to 0 when a
	 * section ends.
	 */
	private int voiceVectorTag = 0;
	/**
	 * Number of chunks from the last build: voiceString length / 300 + 1.
	 */
	private int voiceStringVectorSize = 0;
	/**
	 * First courseware of the course, set when the test button is pressed and sent to
	 * ExamActivity.
	 */
	private String itemsCousewareId = "";
	private String itemsCousewareName = "";
	
	/**
	 * Pager adapter over a fixed list of views. instantiateItem returns the view itself as the
	 * page key, which is why isViewFromObject compares by identity.
	 */
	class WelcomeAdapter extends PagerAdapter {

		private List<View> mList;
		
		public WelcomeAdapter(List<View> mList) {
			this.mList = mList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view on destroy lets it be added again when the page is revisited.
			container.removeView(mList.get(position));
		}

		@Override
		public int getCount() {
			return mList.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mList.get(position), 0);
			return mList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
	}
	
	/**
	 * 初始化引导页视图
	 */
	private void initWelcomeView() {
		// Shows the two-page welcome pager.
		welViewPager = (ViewPager) findViewById(R.id.voicelecture_wel_pagerlist);
		welViewPager.setVisibility(View.VISIBLE);;
		// getList inflates new views on every call.
		welViewList = getList();
		welViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// Selecting the second page, index 1, hides the whole pager.
				if (pos == 1) {
					welViewPager.setVisibility(View.GONE);;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		WelcomeAdapter adapter = new WelcomeAdapter(welViewList);
		welViewPager.setAdapter(adapter);
	}


	/**
	 * 如果要播放的语音 超过300个字符进行拼装成数组,通过 索引进行上下一路音频播放
	 */
	private void judgeVoiceStringAndPlay() {
		// Example of the chunking below: 650 characters give 650/300 + 1 = 3 chunks, covering 0 to
		// 300, 300 to 600 and 600 to 650. An exact multiple such as 600 also gives 3, and its last
		// chunk is the empty string.
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@=6");
		// While speaking, this stops, resets both indexes and calls itself once; the second call
		// sees state 1 and builds the chunks.
		if (2 == player_state) {
			// 停止 变为 播放
			synthesizer.stop();
			player_state = 1;
			voiceVectorTag = 0;
			voiceSubTag = 0;
			judgeVoiceStringAndPlay();
		} else {
			// A paused synthesizer is stopped and the saved speed reapplied, with "0" replaced by
			// "5", so the fresh start uses the user's speed.
			if (3 == player_state) {
				synthesizer.stop();
				player_state = 1;
				Map<String, String> params = new HashMap<String, String>();
				String speed = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");
				if ("0".equals(speed)) {
					speed = "5";
				}
				params.put(SpeechSynthesizer.PARAM_SPEED, speed);
				synthesizer.setParams(params);
			}
			// Cleared so onSpeechFinish keeps advancing through the new chunks.
			isVoiceFinish = false;
			// No text, nothing to play: player_state stays as set above.
			if (null == voiceString || voiceString.equals("")) {
				return;
			}

			int voiceStringLength = voiceString.length();
			int leavePage = voiceStringLength / pageSize;
			int currentPage = (int) (voiceStringLength * cLecture.proportion / pageSize);
			int currentTxt = (int) (voiceStringLength * cLecture.proportion);
			System.out.println(currentTxt);
			
			// Starts from the course's saved proportion; the branches below may replace it.
			currentValue = cLecture.proportion;
			System.out.println("currentValue1 : " + currentValue);
			
			int leave = voiceStringLength - pageSize * leavePage;
			// 如果求出来的是余数 而不是被除尽的page
			if (leave % pageSize != 0) {
				leave = leave / pageSize + 1;
			} else {
				leave = leave / pageSize;
			}

			int page = leavePage + leave;// 总共几页 被除尽的页加上末尾的也算作分页中

			if (null == voiceString || voiceString.equals("")) {
				return;
			}
			/**
			 * 总共的 voiceStringVectorSize
			 */
			voiceStringVectorSize = voiceString.length() / 300 + 1;
			voiceStringVector = new ArrayList<String>();

			for (int i = 0; i < voiceStringVectorSize; i++) {
				if (i == voiceStringVectorSize - 1) {
					// 最后一段
					voiceStringVector.add(voiceString.substring(i * 300));
				} else {
					voiceStringVector.add(voiceString.substring(i * 300,
							(i + 1) * 300));
				}
			}

			if (null != voiceStringVector) {
				System.out.println("proportion : " + cLecture.proportion + ",isDestroyed:" + isDestroyed);
				// A null proportion, or a destroyed screen, builds the chunks but speaks nothing.
				if (null != cLecture.proportion && !isDestroyed) {
					System.out.println("proportion1 : " + cLecture.proportion);
					// A saved proportion strictly between 0 and 1 resumes near it: 0.5 on 1000
					// characters gives offset 500 and chunk 1. cLecture.proportion is not changed
					// here, so every fresh start returns to the same saved point until a reload.
					if (0.0 < cLecture.proportion && 1.0 > cLecture.proportion) {

						System.out.println("保存过进度proportion2 : " + cLecture.proportion);
						
						currentValue = cLecture.proportion;
						rangLocation = (int) (voiceString.length() * currentValue);
						voiceVectorTag = rangLocation / 300;
						checkResult(synthesizer.speak(voiceStringVector.get(voiceVectorTag)), "speak");
					} else {
						System.out.println("没保存过进度或者之前播放完了proportion2 : " + cLecture.proportion);
						
						// Without a usable proportion, playback starts at voiceVectorTag and
						// currentValue is derived from it, e.g. chunk 0 gives 0.0.
						rangLocation = voiceVectorTag * 300;
						currentValue = rangLocation * 1.0 / voiceString.length();
						checkResult(synthesizer.speak(voiceStringVector.get(voiceVectorTag)), "speak");
					}
					
					// All three bars show currentValue as a percentage, e.g. 0.5 gives 50.
					voice_seekbar.setProgress((int) (currentValue * 100));
					bottom_seekbar.setProgress((int) (currentValue * 100));
					btm_progressBar.setProgress((int) (currentValue * 100));
					if (null != voice_seekbar) {
						System.out
								.println("第一开始的进度 : " + currentValue + " , "
										+ voice_seekbar.getProgress());
					}
					System.out.println("第一段播放的长度是 ： "
							+ voiceStringVector.get(voiceVectorTag).length());
				}

			}
			
			
		}
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@=7");
	}
	
	@SuppressLint("NewApi")
	private void isCanWriteSettings() {
		// Settings.System.canWrite needs API 23; runPermission calls this only on M and later, and
		// request 8 returns here from the settings screen.
		if (Settings.System.canWrite(this)) {
			initialTts();
		} else {
			// Without write-settings access a non-cancelable dialog offers the settings screen or
			// closes the activity.
			final PermissionDialog dialog = new PermissionDialog(this).builder();
			View view = LayoutInflater.from(this).inflate(R.layout.permission_second, null);
			TextView cancelBtn = (TextView) view.findViewById(R.id.permission_second_text);
			TextView sureBtn = (TextView) view.findViewById(R.id.permission_second_cancel);
			TextView settingsText = (TextView) view.findViewById(R.id.permission_second_set);
			cancelBtn.setText(getResources().getString(R.string.per_write_settings));
			dialog.setView(view);
			dialog.setCancelable(false);
			dialog.show();
			// The cancel choice finishes the activity, because playback is not set up without this
			// permission.
			sureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.disMiss();
					finish();
				}
			});
			settingsText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.disMiss();

					try {
						// One manufacturer, matched through Build.MANUFACTURER, gets the app
						// details screen instead of ACTION_MANAGE_WRITE_SETTINGS. Both use request
						// code 8, whose result checks again.
						if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
							Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
							startActivityForResult(intent, 8);
							System.out.println("meizu跳转设置");
						} else {
							Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
							startActivityForResult(intent, 8);
							System.out.println("其他跳转设置");
						}
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("跳到设置页时有崩溃");
					}
				}
			});
		}
	}
	
	private void jumpToCourseQunFunction() {
		// Speech is stopped, not paused, before opening the course's reply screen.
		if (null != synthesizer) {
			stopVoice();
		}
		Intent intent = new Intent(VoiceFreeLectureActivity.this, ReplyActivity.class);
		intent.putExtra("CID", cLecture.id);
		startActivity(intent);
	}
	
	/**
	 * 跳转到做习题参加考试
	 */
	private void jumpToExam() {
		// The exam result returns as request 101: RESULT_OK reports study time through timing(),
		// and anything else offers a retest.
		cancelProgressBarDialog();
		if (null != synthesizer) {
			stopVoice();
		}
		Intent intent = new Intent(this, ExamActivity.class);
		intent.putExtra("CWID", itemsCousewareId);
		intent.putExtra("CWNAME", itemsCousewareName);
		intent.putExtra("ISFROMPVOICELECTURE", true);
		startActivityForResult(intent, 101);
		
	}
	
	/**
	 * 跳转到课群
	 */
	private void jumpToKeQunFunction() {
		// Only buyers enter the course group. Others get a dialog whose confirm button clicks
		// lecBuyLayout, which opens the record-course purchase dialog.
		if (cLecture.is_bought.equals("true")) {
			if (null != synthesizer) {
				stopVoice();
			}
			Intent intent = new Intent(VoiceFreeLectureActivity.this, DianDetailActivity.class);
			intent.putExtra("DID", cLecture.group_id);
			intent.putExtra("DNAME", cLecture.name);
			intent.putExtra("DSTATE", 2);
			startActivity(intent);
		} else {
			showConfDialogRed(null, getResources().getString(R.string.lecture_buy_qun_failed), getResources().getString(R.string.lecture_buy_qun_buy), new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					cancelConfDialogRed();
					lecBuyLayout.performClick();
				}
			}, getResources().getString(R.string.btn_cancel), null);
		}
	}


	/**
	 * 续费课程：金币足够时直接购买，不足时提示充值
	 * @param lecture
	 */
	private void lecture_renewal(final Course lecture) {
		// get_param is asynchronous; the fixed 500 ms delay below gives it time to set
		// coursePrece.
		get_param(lecture.id);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Nothing is shown if the price has not arrived yet, when coursePrece is still -1,
				// or if the balance is unknown.
				if ((user_cash != null) && (coursePrece != -1)) {
					// Enough balance shows a renewal confirmation whose OK button calls
					// study_continue.
					if (Double.parseDouble(user_cash) >= coursePrece) {
						showBuyLectureDialog(AndroidUtil.setParamString("", VoiceFreeLectureActivity.this, R.string.lecture_adapter_re_buy_title, String.format(getResources().getString(R.string.voicelecture_continue_title), lecture.name)),
								AndroidUtil.setParamString("", VoiceFreeLectureActivity.this, R.string.lecture_buy_price, coursePrece),
								new SpannableStringBuilder(String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash)),
								getResources().getString(R.string.lecture_adapter_re_buy_info), new View.OnClickListener() {
						
							@Override
							public void onClick(View view) {
								cancelBuyLectureDialog();
								study_continue(lecture.id);
							}
						});;
					} else {
						double money = Double.parseDouble(user_cash);
						double p = coursePrece;
						// Whatever AndroidUtil.formatDoubleToTwo returns for the shortfall is
						// parsed back and rounded up with Math.ceil, so a shortfall of 6.5 becomes
						// "7", the recharge amount.
						final String price = String.valueOf((int) Math.ceil(Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(p - money)))));
						showBuyLectureForRechargeDialog(AndroidUtil.setParamString("", VoiceFreeLectureActivity.this, R.string.lecture_adapter_re_buy_title, "《" + lecture.name + "》"),
								AndroidUtil.setParamString("", VoiceFreeLectureActivity.this, R.string.lecture_buy_price, coursePrece),
								new SpannableStringBuilder(String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash)),
								getResources().getString(R.string.lecture_adapter_re_buy_info),
								AndroidUtil.setParamString("", VoiceFreeLectureActivity.this, R.string.lecture_buy_sheng_3, price),
								new View.OnClickListener() {
							
									@Override
									public void onClick(View view) {
										cancelBuyLectureForRechargeDialog();
									}
								},
								new View.OnClickListener() {
							
									@Override
									public void onClick(View view) {
										cancelBuyLectureForRechargeDialog();
										showProgressBarDialog(R.id.study_view_all_rel);
										// The recharge payment uses request code 1414 on both
										// payment paths.
										new PayZFBTask(VoiceFreeLectureActivity.this, 1414).execute(AndroidUtil.createOrderNo(0, null, null), getResources().getString(R.string.set_recharge_title), price);
									}
								},
								new View.OnClickListener() {
							
									@Override
									public void onClick(View view) {
										cancelBuyLectureForRechargeDialog();
										showProgressBarDialog(R.id.study_view_all_rel);
										Intent intent = new Intent(VoiceFreeLectureActivity.this, WXPayEntryActivity.class);
						                intent.putExtra("BODY", getResources().getString(R.string.set_recharge_title));
						                intent.putExtra("TOTAL", String.valueOf(price));
						                intent.putExtra("OID", AndroidUtil.createOrderNo(0, null, null));
						                startActivityForResult(intent, 1414);
									}
								}, vipClickListener);
					}
				}
			};
		}, 500);
	}

	private void onClickShare(final Bitmap bitmap) {
		// Saves the bitmap as a file under DCIM/Camera with a random name, tells the media scanner
		// about it, and shares it to QQ by local path.
		File appDir = new File(Environment.getExternalStorageDirectory().getPath());
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = UUID.randomUUID().toString() + ".jpg";
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", fileName);
		try (OutputStream fos = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The media-scan broadcast makes the saved file visible to gallery apps.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        
        String path = file.getAbsolutePath();
		
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		
		Bundle params = new Bundle();
		params.putString("imageLocalUrl", path);
		// 5 为纯图片分享
		params.putInt("req_type", 5);
		mTencent.shareToQQ(this, params, new IUiListener() {

			@Override
			public void onCancel() {
				Log.d("zzz", "onCancel");
			}

			@Override
			public void onComplete(Object response) {
				Log.d("zzz", "onComplete");
			}

			@Override
			public void onError(UiError uip) {
				Log.d("zzz", "onError:" + uip.errorMessage);
				
			}

			@Override
			public void onWarning(int code) {
				Log.d("zzz", "onWarning");
			}
			
		});
	}
	
	private void onDataReadyForBindSina(final String content, final int tag) {
		// Posted so the progress dialog is closed and the Weibo post is sent from the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				shareSinaWeiBo(content, tag);
			}
		});
	}
    /**
     * Transaction tag attached to the WeChat requests sent from this screen.
     */
    private static final String WECHAT_DISCUSS_SHARE_BIND = "wechat_discuss_share_bind";
    //讨论区内容，分享用
    private EditText popDisInputEditText;
    /**
     * WeChat API handle, created on first use by the share paths and reused afterwards.
     */
    private IWXAPI wxApi;

    private void onDataReadyForBindWechat(final String content) {
        // Shares text to a WeChat friend. On success the same text is posted to the course group
        // through review_submit.
        Log.i(TAG, "onDataReadyForBindWechat()  content = " + content);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBarDialog(R.id.activity_voicelecture_rel);
                wxApi = (null == wxApi) ? WXAPIFactory.createWXAPI(VoiceFreeLectureActivity.this,
                        "YOUR_WECHAT_APP_ID") : wxApi;
                // Without WeChat installed only a toast is shown, after the progress dialog
                // closes.
                if (wxApi.isWXAppInstalled()) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = content;
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = getResources().getString(
                            R.string.lecture_talk_t);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WECHAT_DISCUSS_SHARE_BIND;
                    req.message = msg;
                    // The result arrives through the interface registered on WXEntryActivity and
                    // is posted back to the main thread.
                    WXEntryActivity
                            .setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                                @Override
                                public void showRefresh(final boolean is, String errCode, String errMsg) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelProgressBarDialog();
                                            if (is) {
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

    private void onDataReadyForBindWechatQuan(String content) {
        // Shares text to the WeChat timeline, with the same result handling as the friend share.
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        wxApi = (null == wxApi) ? WXAPIFactory.createWXAPI(VoiceFreeLectureActivity.this,
                "YOUR_WECHAT_APP_ID") : wxApi;
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Timeline sharing is attempted only when getWXAppSupportAPI() reaches the constant
            // compared here; a lower value shows the upgrade toast.
            if (wxApi.getWXAppSupportAPI() >= 0x21020001) {
                WXTextObject textObj = new WXTextObject();
                textObj.text = content;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = getResources().getString(
                        R.string.lecture_talk_t);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WECHAT_DISCUSS_SHARE_BIND;
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                WXEntryActivity
                        .setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                            @Override
                            public void showRefresh(final boolean is, String errCode, String errMsg) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelProgressBarDialog();
                                        if (is) {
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

    private void onDataReadyForBuy(boolean is) {
        // Marks every section as bought locally, hides the buy layout and shows the record-success
        // dialog, without reloading the detail.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                cLecture.setListAllBought();
                lecBuyLayout.setVisibility(View.GONE);
                buyVipImageView.setImageResource(R.drawable.lecture_cheap_bg);
                recordSuccess();
            }
        });
    }

    private void onDataReadyForChangeStudyStatusSuccess() {
        // After the study status changes, the whole detail is reloaded so the new state shows.
        cancelProgressBarDialog();
        get_detail(-1);
    }
	private TextView voice_detail_shoucang_text;
	private LinearLayout voice_detail_sharelinear;

	/**
	 * @Fields contentTotalHeight : 内容列表ScrollView的总高度
	 */
	private int contentTotalHeight = 0;
	
	private TextView voice_wenziediter;
	
	private TextView voice_paibanediter;
		
	private TextView voice_shenheediter;
	
	private TextView voice_writer;
	
	private TextView voice_time_long;
	
	private TextView voice_time_long_start;
	/**
	 * @Fields 收听次数
	 */
	private TextView voice_listennum;
	
	private TextView voice_type;
	/**
	 * Course from the starting intent, used as a fallback when the loaded course has no add_time.
	 */
	private Course mLastLecture = null;

	private TextView voicelecture_list_course_desc;

	private void onDataReadyForDetailOfLecture(int status) {
		Log.i(TAG, "220705 onDataReadyForDetailOfLecture");
		// Runs on the main thread after every detail load and lays out the whole page from
		// cLecture and the refilled lists. It ends by auto-playing the first section.
		handler.post(new Runnable() {

			@Override
			public void run() {

				String mSeconds = cLecture.readSecend;
				if (!TextUtils.isEmpty(mSeconds)) {
					// readSecend must parse as an integer; an empty value keeps the countdown's
					// previous seconds.
					seconds = Integer.parseInt(mSeconds);
				}

				// The section views are rebuilt from voiceLectures; the auto-play below relies on
				// their order.
				contentList.removeAllViews();
				contentList.setContent(voiceLectures, cLecture, "voiceFreeLecture");
				// The adapters hold the refilled lists, so notifying them is enough to redraw.
				enjoyAdapter.notifyDataSetChanged();
				recommendAdapter.notifyDataSetChanged();
				commentMoreOneLevelAdapter.notifyDataSetChanged();
				teacherAdapter.notifyDataSetChanged();
				studyAdapter.notifyDataSetChanged();
				likeAdapter.notifyDataSetChanged();
				voice_detail_sharelinear.setVisibility(View.VISIBLE);

				// Starts loading the share thumbnail for the new course.
				getImg();
				voice_wenziediter.setText(cLecture.course_editor);
				voice_paibanediter.setText(cLecture.art_editor);
				voice_shenheediter.setText(cLecture.audit_editor);
				voice_writer.setText(cLecture.teacher_name); //作者

				contentTotalHeight = 0;
				measureListHeight();
				
				// The four question rows are filled only when more than three questions came back;
				// otherwise they keep their layout text.
				if (voiceQuestionDatas!=null && voiceQuestionDatas.size() != 0 && voiceQuestionDatas.size()>3) {
					question1title.setText(voiceQuestionDatas.get(0).getDdNote());
					question1msg.setText(voiceQuestionDatas.get(0).getDdDesc());
					question2title.setText(voiceQuestionDatas.get(1).getDdNote());
					question2msg.setText(voiceQuestionDatas.get(1).getDdDesc());
					question3title.setText(voiceQuestionDatas.get(2).getDdNote());
					question3msg.setText(voiceQuestionDatas.get(2).getDdDesc());
					question4title.setText(voiceQuestionDatas.get(3).getDdNote());
					question4msg.setText(voiceQuestionDatas.get(3).getDdDesc());
				}
				String lectureImg;
				// Major courses use img and others small_img_s. When the URL has no "upload" part,
				// it is rebuilt with an /upload/ path before loading.
				if(cLecture.is_majorcourse)
					lectureImg = "https://www.lecture-host.example"+cLecture.img.toString();
				else
					lectureImg = "https://www.lecture-host.example/"+cLecture.small_img_s.toString();
				if (lectureImg != null && lectureImg.length() > 0) {
					if (lectureImg.indexOf("upload") == -1){
						if(cLecture.is_majorcourse)
							lectureImg = "https://www.lecture-host.example/upload/"+cLecture.img.toString();
						else
							lectureImg = "https://www.lecture-host.example/upload/"+cLecture.small_img_s.toString();
					}

					// The same cover image goes into the title view and, with rounded corners,
					// into desricble_img.
					AndroidUtil.loadNetImage(lectureImg, titleImageView, R.drawable.img_preview);
					// 圆角封面图
					Picasso.with(VoiceFreeLectureActivity.this)
						.load(lectureImg)
						.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
						.error(R.drawable.img_start_activity_new_home_bg_normal)
						.transform(new RoundTransform(10))
						.into(desricble_img);
				}

				titleTextView.setText(cLecture.name);
				child_title.setText(cLecture.name);

				// An empty comment list shows the grey empty style; any comment shows the blue
				// "more" link.
				if(cLecture.lisreaComments.size() == 0) {
					voice_look_more_comment.setText("暂无评论");
					voice_look_more_comment.setTextColor(Color.parseColor("#BFBFBF"));
					voice_detail_comment_line.setVisibility(View.INVISIBLE);
				}else {
					voice_look_more_comment.setText("更多评论");
					voice_detail_comment_line.setVisibility(View.VISIBLE);
					voice_look_more_comment.setTextColor(Color.parseColor("#5293FF"));
				}

				//字间距
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					titleTextView.setLetterSpacing((float) 0.1);//设置字距
					child_title.setLetterSpacing((float) 0.1);//设置字距
				}
				
				/**
				 * 点赞的状态
				 */
				dianzanImageView.setImageResource(cLecture.isLike == 1
						? R.drawable.dianzan_zanhou : R.drawable.dianzan_zan);

				// isLike 1 selects the liked icons and blue text; any other value selects the
				// unliked ones.
				likeFirstImageView.setImageResource(cLecture.isLike == 1
						? R.drawable.voice_yidianzai : R.drawable.voice_dianzai);
				likeTextViewShabi.setTextColor(Color.parseColor(cLecture.isLike == 1
				? "#75A9FF" : "#808080"));
				String img = cLecture.img;
				String imgPath;
				if (img.indexOf("upload") != -1) {
					imgPath =  "https://www.lecture-host.example/"+img.toString();
				} else {
					imgPath =  "https://www.lecture-host.example/upload/"+img.toString();
				}

				shoufei_dianzanimg.setImageResource(cLecture.isLike==1?
						R.drawable.dianzan_yixuan: R.drawable.dianzan_weixuan);
				shoufei_dianzanimg2.setImageResource(cLecture.isLike==1?
						R.drawable.dianzan_yixuan: R.drawable.dianzan_weixuan);
				/**
				 * 收藏的状态
				 */
				shoufei_shoucangimg.setImageResource(cLecture.is_chosen.equals("true") ?
						R.drawable.shoucang_yixuan : R.drawable.shoucang_weixuan);
				// is_chosen must be non-null here; "true" selects the collected icons.
				shoufei_shoucangimg2.setImageResource(cLecture.is_chosen.equals("true") ?
						R.drawable.shoucang_yixuan : R.drawable.shoucang_weixuan);

				// The highlighted quote is rendered as HTML; an empty one hides its block.
				if (!TextUtils.isEmpty(cLecture.classicWord)) {
					Spanned spClass = Html.fromHtml(cLecture.classicWord, null, null);
					jinjuText.setText(spClass);
				} else {
					jinjuView.setVisibility(View.GONE);
				}

				// Style tags are removed in both letter cases before Html.fromHtml, so CSS text
				// does not appear in the intro.
				String strIntro = AndroidUtil.deleteHtml(
						AndroidUtil.deleteHtml(cLecture.intro,"style"),"STYLE");
				Spanned spInto = Html.fromHtml(strIntro, null, null);
				introTextView.setText(spInto);
				// duration must be non-null here. A non-empty value fills the duration views; an
				// empty one only formats the empty text.
				if (cLecture.duration.length()>0) {
					String mduration= cLecture.duration;
					durationTextViewShabi.setText(String.format(
										getResources().getString(R.string.billboard_adapter_fenzhong),
										mduration));

					voice_time_long.setText(" " + mduration + " ");
					shoudu_maiqian_shichang.setText(mduration);
					gendu_maiqian_shichang.setText(mduration);
                } else {
				    String duration = String.format(getResources().getString(R.string.billboard_adapter_fenzhong),
										cLecture.duration);
					durationTextViewShabi.setText(duration);
                }

				String strRemainDays = String
					.format(getResources().getString(
							R.string.voicelecture_day),
							String.valueOf(cLecture.remain_days));

				//时间
				String timer = cLecture.add_time;
				// An empty add_time falls back to the starting intent's addtime.
				if ((timer == null || "".equals(timer)) && (mLastLecture != null)
						&& !TextUtils.isEmpty(mLastLecture.addtime)) {
					timer =  mLastLecture.addtime;
				}

				String message = timer;
				if (message != null && !message.equals("")) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

					// The time string is read as epoch milliseconds and shown as yyyy-MM-dd; a
					// value that is not a number throws here.
					Date date = new Date(Long.parseLong(message));
					message = sdf.format(date);
				}
                if (message != null && !message.equals("")) {
					releaseTimeTextViewShabi.setText(message);
				} else {
					releaseTimeTextViewShabi.setText(timer);
				}
				

				// Missing counts show as "0".
				String read = "0";
				if (cLecture.browse_num != null && cLecture.browse_num.length() > 0) {
					read = cLecture.browse_num;
				}

				String completion = "0";
				if (cLecture.studynum != null && cLecture.studynum.length() > 0) {
					completion = cLecture.studynum;
				}

				likeTextViewShabi.setText(String.valueOf(cLecture.like_num));
				voice_listennum.setText(String.valueOf(read));
				//观看
				tv_study_list.setText(String.format(
						VoiceFreeLectureActivity.this.getResources().getString(
							R.string.voice_lecture_like_count_yuanchuang),
						String.valueOf(read)));

				// commentNum is shown in full-width brackets.
				vocice_comment_title.setText("（"+cLecture.commentNum+"）");

				// sb is rebuilt on every load so the record dialog shows the current duration and
				// price.
				sb.delete(0, sb.length());

				// All four values are truncated toward zero, e.g. duration "12.5" gives 12 and
				// ori_price 19.9 gives 19. A non-empty duration must parse as a number at this
				// point; an empty duration, which the branch above accepts, counts as 0.
				int mDuration = cLecture.duration.length() > 0
						? (int) Double.valueOf(cLecture.duration).doubleValue() : 0;
				// price and both original and discount prices are truncated toward zero.
				int mPrice = (int) cLecture.price.doubleValue();
				int mOldPrice = (int) Float
						.parseFloat(String.valueOf(cLecture.ori_price));
				int mDisPrice = (int) Float
						.parseFloat(String.valueOf(cLecture.disprice));
				sb.append("记录课时").append(mDuration).append( "分钟，消费").append(mPrice).append("点币");

				int remainDays = cLecture.remain_days;

				// isFromStudyView is always false after initInstance, so this branch lays out the
				// page.
				if (!isFromStudyView) {
					lecContinueLayout.setVisibility(View.GONE);
					buyVipImageView.setVisibility(View.VISIBLE);

					// pay_type 1 is the paid layout and any other value the free layout.
					if (cLecture.pay_type == 1 ) {
						/** 收费课程  */
						voice_type.setText("收费");
						likeFirstImageView.setVisibility(View.GONE);
						likeTextViewShabi.setVisibility(View.GONE);
						vocie_shoucang_img.setVisibility(View.GONE);
						voice_detail_shoucang_text.setVisibility(View.GONE);
						courseIntroRelativeLayout.setVisibility(View.VISIBLE);
						courseMuluRelativeLayout.setVisibility(View.VISIBLE);
						jinjuView.setVisibility(View.VISIBLE);
						record_lin.setVisibility(View.GONE);
						free_bencitingdu.setVisibility(View.GONE);

						if(!"true".equals(cLecture.is_buy)) {
							// 未购买
							shouduTopShow.setVisibility(View.GONE);
							// An unbought paid course shows the purchase bar and preview label and
							// hides the VIP and record controls.
							buyVipImageView.setVisibility(View.GONE);
							lecBuyLayout.setVisibility(View.GONE);
							buyShabiTxt.setVisibility(View.VISIBLE);
							shiduText.setVisibility(View.VISIBLE);
							charge_voice_detail_bottom.setVisibility(View.VISIBLE);
							charge_voice_detail_bottom_bought.setVisibility(View.GONE);
							// A set is_first selects follow-read pricing: the original price is
							// struck through and the discount price is offered.
							if (cLecture.is_first != null && !cLecture.is_first.equals("0") && !cLecture.is_first.equals("")) {
								System.out.println("2点读原创文章字段 paytype=" + cLecture.pay_type + " is_buy=" + cLecture.is_buy + " is_first=" + cLecture.is_first);
								charge_voice_detail_bottom.setVisibility(View.VISIBLE);
								charge_voice_detail_bottom_bought.setVisibility(View.GONE);
								charge_voice_price.setText("首读 ");
								charge_voice_price_2.setText("¥ " + mOldPrice);
								charge_voice_price.setTextColor(Color.parseColor("#AACCFF"));
								charge_voice_price_2.setTextColor(Color.parseColor("#AACCFF"));
								charge_voice_price_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
								charge_voice_price_right.setText("赏读 ¥ " + mDisPrice);
								charge_voice_price_right.setTextColor(Color.parseColor("#FFFFFF"));
								gendu_maiqian.setVisibility(View.VISIBLE);
								gendu_maiqian_money.setText("" + mDisPrice);
								// Authors do not see the two buy texts; other users see both
								// prices, and showPrice becomes the discount price.
								if (!"true".equals(cLecture.isAuthor)) {
									buyinorderTxt.setText("首读 ¥ " + cLecture.ori_price.intValue() + "元");
									buyShabiTxt.setText("跟读 ¥ " + cLecture.disprice.intValue() + " 元");
									buyShabiTxt.setBackgroundResource(R.drawable.voicelecture_title_bg_black);
									buyShabiTxt.setTextColor(Color.BLACK);
									buyinorderTxt.setTextColor(getResources().getColor(R.color.coursemain_view_more_txt_black));
									showPrice = "" + cLecture.disprice;
									buyinorderTxt.setOnClickListener(null);
								} else {
									buyShabiTxt.setVisibility(View.GONE);
									buyinorderTxt.setVisibility(View.GONE);
								}
							} else {
								// No is_first value selects first-read pricing, with the original
								// price in the bar and the dividend note.
								System.out.println("1点读原创文章字段 paytype=" + cLecture.pay_type + " is_buy=" + cLecture.is_buy + " is_first=" + cLecture.is_first);
								charge_voice_price.setText("首读 ");
								charge_voice_price_2.setText("¥ " + mOldPrice);
								charge_voice_price_right.setText("可获赏金权");
								charge_voice_price_2.setTextColor(Color.parseColor("#FFFFFF"));
								charge_voice_price_right.setTextColor(Color.parseColor("#D9E8FF"));
								shoudu_maiqian.setVisibility(View.VISIBLE);
								shoudu_maiqian_money.setText("" + mOldPrice);
								mChargeInfoText.setVisibility(View.VISIBLE);
								// showPrice uses oriprice here, a different field from the
								// ori_price shown on screen.
								showPrice = "" + cLecture.oriprice;
								buyShabiTxt.setText("(获分红权)");
								buyShabiTxt.setTextColor(getResources().getColor(R.color.coursemain_view_more_txt_black));
								buyShabiTxt.setOnClickListener(null);
							}
						} else {
							// 已购买
							shoudu_maiqian.setVisibility(View.GONE);
							// A bought paid course shows the bought bar and the prices paid, with
							// the original price struck through.
							gendu_maiqian.setVisibility(View.GONE);
							System.out.println("3点读原创文章字段 paytype=" + cLecture.pay_type + " is_buy=" + cLecture.is_buy + " is_first=" + cLecture.is_first);
							charge_voice_detail_bottom.setVisibility(View.GONE);
							charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
							mChargeInfoText.setVisibility(View.GONE);
							shouduTopShow.setVisibility(View.VISIBLE);
							shoudu_price.setText("" + mOldPrice);
							shoudu_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							shoudu_price.getPaint().setAntiAlias(true);
							gendu_price.setText("" + mDisPrice);

							if(cLecture.tipping != null) {
								System.out.println("打赏金额"+cLecture.tipping);
								// The tip total is shown with two decimals, e.g. 3.5 as "3.50".
								DecimalFormat df = new DecimalFormat("0.00");
								String str = df.format(cLecture.tipping);
								dashang_jine.setText(str);
							}

							buyVipImageView.setVisibility(View.GONE);
							shiduText.setVisibility(View.GONE);

							//有几人读
							int voiceTotalNum = Integer.valueOf(completion) - 1;
							// Readers other than the user: studynum "5" gives 4, shown as
							// "已有4人..." with the digits coloured from index 2 to 2 + their length.
							String voiceTotalStr = String.valueOf(voiceTotalNum);
							int ennum = voiceTotalStr.length();
							// The reader line is hidden when the count is 0 or -1, when
							// firstStatus is null, or for the author.
							if ((voiceTotalNum == 0 || voiceTotalNum == -1) || (cLecture.firstStatus == null)
									|| ("true".equals(cLecture.isAuthor))) {
								voiceBuyShow.setVisibility(View.GONE);
							} else {
								voiceBuyShow.setVisibility(View.VISIBLE);
							}
							// firstStatus "true" selects the follow-read wording; any other value
							// the studied wording.
							if ("true".equals(cLecture.firstStatus)) {
								SpannableString messageSpan = new SpannableString("已有" + voiceTotalNum + "人跟读");
								messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ennum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								voiceBuyText.setText(messageSpan);
							} else {
								SpannableString messageSpan = new SpannableString("已有" + voiceTotalNum + "人学过");
								messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ennum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								voiceBuyText.setText(messageSpan);
							}
						}
					} else {
						/** 免费课程 */
						shoudu_maiqian.setVisibility(View.GONE);
						// Free course: the like, collect, price and intro blocks are hidden and
						// the record row is shown.
						gendu_maiqian.setVisibility(View.GONE);
						likeFirstImageView.setVisibility(View.GONE);
						likeTextViewShabi.setVisibility(View.GONE);
						vocie_shoucang_img.setVisibility(View.GONE);
						voice_detail_shoucang_text.setVisibility(View.GONE);
						shouduTopShow.setVisibility(View.GONE);
						shiduText.setVisibility(View.GONE);
						voice_type.setText("免费");
						mChargeInfoText.setVisibility(View.GONE);
						voice_time_long_start.setText("您本次听读");
						charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
						charge_voice_detail_bottom.setVisibility(View.GONE);

						courseIntroRelativeLayout.setVisibility(View.GONE);
						courseMuluRelativeLayout.setVisibility(View.GONE);

						jinjuView.setVisibility(View.GONE);
						// Buyers of a free course do not see the VIP and buy buttons.
						buyVipImageView.setVisibility("true".equals(cLecture.is_buy) ? View.GONE : View.VISIBLE);
						lecBuyLayout.setVisibility("true".equals(cLecture.is_buy) ? View.GONE : View.VISIBLE);

						record_lin.setVisibility(View.VISIBLE);
						free_bencitingdu.setVisibility(View.VISIBLE);
						// An already recorded free course shows only the recorded text. Otherwise
						// the please-read hint and countdown show, and the countdown starts one
						// second later.
						if("true".equals(cLecture.is_buy)) {
							alreadyrecord_tv.setVisibility(View.VISIBLE);
							pleaseread_tv.setVisibility(View.GONE);
							recordclass_tv.setVisibility(View.GONE);
							djskh_linear.setVisibility(View.GONE);
						} else {
							pleaseread_tv.setVisibility(View.VISIBLE);
							recordclass_tv.setVisibility(View.GONE);
							alreadyrecord_tv.setVisibility(View.GONE);
							djskh_linear.setVisibility(View.VISIBLE);
							// Each load schedules a new countdown tick; onResume and the jump
							// paths clear them with removeCallbacksAndMessages.
							if (djsHandler != null) {
								djsHandler.sendEmptyMessageDelayed(1, 1000);
							}
						}
						buyinorderTxt.setVisibility(View.GONE);
						buyShabiTxt.setVisibility(View.GONE);
					}
					// The VIP button image is reset after the branches above have set its
					// visibility.
					buyVipImageView.setImageResource(R.drawable.lecture_vip);
					if (MyApplication.getInstance().isLogin()) {
						// The earnings text is shown only to the logged-in author of a paid course
						// whose is_first is not "0".
						if (("true".equals(cLecture.isAuthor)) && (cLecture.pay_type == 1)
								&& !("0".equals(cLecture.is_first))) {
							fenchengTxt.setVisibility(View.VISIBLE);
						} else {
							fenchengTxt.setVisibility(View.GONE);
						}
						if (!cLecture.is_buy.equals("true")) {
							int priceVip = MyApplication.getInstance().getMemType()[0];
						}
					}
					// Buyers do not see the collect button; its image follows is_chosen.
					addImageView.setVisibility(cLecture.is_buy.equals("true") ? View.GONE : View.VISIBLE);
					addImageView.setImageResource(cLecture.is_chosen.equals("true") ?
							R.drawable.lecture_add_select : R.drawable.lecture_cang_bg);
					vocie_shoucang_img.setImageResource(cLecture.is_chosen.equals("true") ?
							R.drawable.voice_detail_shoucanged : R.drawable.voice_detail_shoucang);
					//收藏
					voice_detail_shoucang_text.setText(cLecture.is_chosen.equals("true")
							? "已收藏" : "收藏");

				} else {
					// Study-list layout, entered only when isFromStudyView is true: zero remaining
					// days shows the renewal controls.
					if (cLecture.remain_days == 0) {
						showToast(R.string.voicelecture_alert_continue);
						lecContinueLayout.setVisibility(View.VISIBLE);
						buyVipImageView.setVisibility(View.VISIBLE);

						if (cLecture.pay_type == 1) {
							buyVipImageView.setVisibility(View.GONE);
							lecBuyLayout.setVisibility(View.GONE);
							buyinorderTxt.setVisibility(View.VISIBLE);
							buyShabiTxt.setVisibility(View.VISIBLE);
							// Same first-read and follow-read pricing rule as the main layout,
							// applied to the renewal texts.
							if (cLecture.is_first == null || cLecture.is_first.equals("0") || cLecture.is_first.equals("")) {
								showPrice = cLecture.oriprice+"";
							    buyinorderTxt.setText("首读 ¥ "+cLecture.ori_price.intValue()+"元");
								buyinorderTxt.setBackgroundResource(R.drawable.voicelecture_title_bg_black);
								buyShabiTxt.setText("(获分红权)");
								buyinorderTxt.setTextColor(Color.BLACK);
								buyShabiTxt.setTextColor(getResources().getColor(R.color.coursemain_view_more_txt_black));
								buyShabiTxt.setOnClickListener(null);
							} else {
								if ("true".equals(cLecture.isAuthor)) {
									buyShabiTxt.setVisibility(View.GONE);
									buyinorderTxt.setVisibility(View.GONE);
								} else {
									buyinorderTxt.setText("首读 ¥ " + cLecture.ori_price.intValue()+"元");
									buyShabiTxt.setText("跟读 ¥ " + cLecture.disprice.intValue() + " 元");
									buyinorderTxt.setTextColor(getResources().getColor(R.color.coursemain_view_more_txt_black));
									buyShabiTxt.setTextColor(Color.BLACK);
									buyShabiTxt.setBackgroundResource(R.drawable.voicelecture_title_bg_black);
									showPrice = cLecture.disprice+"";
									buyinorderTxt.setOnClickListener(null);
								}
							}
						} else {
							buyVipImageView.setVisibility(View.VISIBLE);
							lecBuyLayout.setVisibility(View.VISIBLE);
							mChargeInfoText.setVisibility(View.GONE);
							System.out.println("22222pleaseread_tv  不走这里");
							buyinorderTxt.setVisibility(View.GONE);
							buyShabiTxt.setVisibility(View.GONE);
						}
						addImageView.setVisibility(View.GONE);
					} else {
						// Remaining days left: renewal is hidden and bought paid courses show the
						// reader count.
						lecContinueLayout.setVisibility(View.GONE);
						addImageView.setVisibility(View.GONE);
						//收费
						if ((cLecture.pay_type == 1) && "true".equals(cLecture.is_buy)) {
							buyVipImageView.setVisibility(View.GONE);
							shouduTopShow.setVisibility(View.VISIBLE);

							//有几人读
							int voiceTotalNum = Integer.valueOf(completion) - 1;
							String voiceTotalStr = String.valueOf(voiceTotalNum);
							int ennum = voiceTotalStr.length();
							if ((voiceTotalNum == 0 || voiceTotalNum == -1) || (cLecture.firstStatus == null)
									|| ("true".equals(cLecture.isAuthor))) {
								voiceBuyShow.setVisibility(View.GONE);
							} else {
								voiceBuyShow.setVisibility(View.VISIBLE);
							}
							if ("true".equals(cLecture.firstStatus)) {
								SpannableString messageSpan = new SpannableString("已有" + voiceTotalNum + "人跟读");
								messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ennum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								voiceBuyText.setText(messageSpan);
							} else {
								SpannableString messageSpan = new SpannableString("已有" + voiceTotalNum + "人学过");
								messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ennum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								voiceBuyText.setText(messageSpan);
							}
						} else {
							buyVipImageView.setVisibility(View.VISIBLE);
						}

						// In this branch the course counts as recorded, so buy and countdown
						// controls are hidden.
						lecBuyLayout.setVisibility(View.GONE);
						alreadyrecord_tv.setVisibility(View.VISIBLE);
						pleaseread_tv.setVisibility(View.GONE);
						djskh_linear.setVisibility(View.GONE);
						recordclass_tv.setVisibility(View.GONE);
						buyinorderTxt.setVisibility(View.GONE);
						buyShabiTxt.setVisibility(View.GONE);
					}
				}

				// Both login states close the progress dialog.
				if(MyApplication.getInstance().isLogin()){
					cancelProgressBarDialog();
				}else{
					cancelProgressBarDialog();
				}
				View lectureView = new View(VoiceFreeLectureActivity.this);
				lectureView.setTag(0);
				// Without any section view the method returns here, so auto-play, the delayed
				// runnable, the description and the like text below are skipped.
				View lectureIterantView = contentList.getChildAt(0);
				if (lectureIterantView == null) {
					return;
				}
				RelativeLayout lectrue_adapter_view_play_rel = (RelativeLayout) lectureIterantView
						.findViewById(R.id.lectrue_adapter_view_play_rel);
				// Presetting tag 0 makes the click below the same-section case, so no
				// stop-and-speed reset runs before the first section plays.
				lastVoiceImageTag = 0;
				lastVoiceImage = (ImageView) lectrue_adapter_view_play_rel
						.findViewById(R.id.lectrue_adapter_view_progressbar);

				// Auto-plays the first section after every detail load, including reloads after
				// buying or liking.
				voiceClickListener.onClick(lectrue_adapter_view_play_rel);

				handler.postDelayed(runnable, 500);

				// The description is rendered with MxgsaTagHandler for tags that Html.fromHtml
				// does not handle itself.
				if (!TextUtils.isEmpty(cLecture.desc)) {
					String desc = cLecture.desc;
					CharSequence htmlCharSequence = Html.fromHtml(desc, null,
							new MxgsaTagHandler(VoiceFreeLectureActivity.this));
					voicelecture_list_course_desc.setText(htmlCharSequence);
				}
				String experience_text;
				if (cLecture.pay_type == 1) {
					experience_text = String.format(
							getResources().getString(R.string.voice_lecture_brows_count),
							cLecture.studynum);
				} else {
					experience_text = String.format(
							getResources().getString(R.string.voice_lecture_brows_count),
							cLecture.browse_num);
				}

				String like_text;
				int courseLikeCount = cLecture.like_num;
				like_text = String.format(
						getResources().getString(R.string.voice_lecture_like_count_yuanchuang),
						"" + courseLikeCount);

				// Like count shown through the voice_lecture_like_count_yuanchuang format.
				tv_like_list.setText(like_text);

				Log.e("CoursesManagertime","third");
				if (cLecture.pay_type == 1 ) {
					courseBanquanRelativeLayout.setVisibility(View.VISIBLE);
				} else {
					courseBanquanRelativeLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
    private PermissionHelper mPermissionHelper;


    private void onDataReadyForGetRelatedCourse(int flag) {
        // Opens the course loaded by get_related_course. Speech is stopped first so it does not
        // continue behind the new screen.
        cancelProgressBarDialog();
        if (synthesizer != null) {
            stopVoice();
        }
        // visits 1 opens another copy of this screen; any other value opens the major or
        // set-lecture screen.
        if (flag == 1) {
            Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceFreeLectureActivity.class);
            intent.putExtra("ISFROMSTUDYVIEW", false);
            intent.putExtra("COURSE", relatedLecture);
            startActivity(intent);
        } else {
            Class c;
            if (relatedLecture.is_majorcourse) {
                c = MajorLectureActivity.class;
            } else {
                // AndroidUtil.isGray is called with the code as it stands when the group choice is
                // 0.
                if (MyApplication.getInstance().getGroupChoose() == 0) {
                    AndroidUtil.isGray("9010001");
                }
                c = LectureSetNewActivity.class;
            }

            Intent intent = new Intent(VoiceFreeLectureActivity.this, c);
            intent.putExtra("ISFROMSTUDYVIEW", false);
            intent.putExtra("COURSE", relatedLecture);
            startActivity(intent);
        }
    }

    /**
     * 推送成功
     */
    private void onDataReadyForPushSuccess() {
        // The group post succeeded: the discussion input is cleared and ParentActivity's review
        // dialog appears.
        cancelProgressBarDialog();
        if (popDisInputEditText != null) {
            popDisInputEditText.setText("");
        }
        showReviewDialog();
    }


    /**
     * 新浪微博分享成功
     */
    private void onDataReadyForShareSinaSuccess() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                cancelProgressBarDialog();
                // With a share callback registered, success is reported as platform 2, which leads
                // to shareGetDianBi; otherwise a toast is shown.
                if (mListener != null) {
                    mListener.OnSuccess(2);
                } else {
                    showToast(Integer.valueOf(R.string.lecture_talk_weibo_success));
                }

            }
        });

    }


    private void onDataReadyForTimingSuccess() {
        // 计时结果上报成功。
        cancelProgressBarDialog();

        // Study time was reported: the dialog offers the progress summary, and the detail reloads
        // after one second either way.
        String title = this.getResources().getString(R.string.voicelecture_dialog_test_success);
        String msg = String.format(this.getResources().getString(R.string.voicelecture_dialog_test_get_time), cLecture.duration);
        String positiveButtonText = this.getResources().getString(R.string.voicelecture_dialog_test_check_progress);
        String negativeButtonText = this.getResources().getString(R.string.voicelecture_dialog_test_ignore);
        showGreyConfDialog(title, null, msg, positiveButtonText,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelGreyConfDialog();
                        Intent intent = new Intent(VoiceFreeLectureActivity.this, SummaryActivity.class);
                        startActivity(intent);
                    }
                },
                negativeButtonText,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelGreyConfDialog();
                    }
                }, null);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 一秒后重新拉取详情，刷新界面
                get_detail(-1);
            }
        }, 1000);

    }

    // 语音提示框
    private void popDiaglog() {
        // Record-success prompt. Its two buttons use buyLectureSuccessClickListener with tag 1 to
        // show the recorded state and tag 0 to leave the screen.
        final BaseDialog dialog = new BaseDialog(this).builder();
        View view = LayoutInflater.from(this).inflate(R.layout.voice_record_sucess, null);

        TextView voice_jixutingke = (TextView) view.findViewById(R.id.voice_jixutingke);
        TextView vocie_xuanzewenzhang = (TextView) view.findViewById(R.id.vocie_xuanzewenzhang);

        voice_jixutingke.setOnClickListener(new buyLectureSuccessClickListener(1, 0, dialog));
        vocie_xuanzewenzhang.setOnClickListener(new buyLectureSuccessClickListener(0, 0, dialog));
        dialog.setView(view);
        dialog.show();
    }





    private void print(Message msg) {
        // Handles log messages from toPrint; a null text is ignored.
        String message = (String) msg.obj;
        if (message != null) {
            scrollLog(message);
        }
    }

    /**
     * 录课成功后的提示框
     */

    private void recordSuccess() {
        // Shows the recorded state and a non-cancelable dialog: continue finishes the screen,
        // progress pauses speech and opens the statistics, and close only dismisses.
        alreadyrecord_tv.setVisibility(View.VISIBLE);
        pleaseread_tv.setVisibility(View.GONE);
        recordclass_tv.setVisibility(View.GONE);

        View view = LayoutInflater.from(this).inflate(R.layout.recordclass_suc, null);
        TextView rc_jxtd = (TextView) view.findViewById(R.id.rc_jxtd);
        TextView rc_ckks = (TextView) view.findViewById(R.id.rc_ckks);
        ImageView rc_close = (ImageView) view.findViewById(R.id.rc_close);
        final RecordClassDialog rcDialog = new RecordClassDialog(this, view);
        rcDialog.setCanceledOnTouchOutside(false);
        rcDialog.setCancelable(false);
        rcDialog.show();

        rc_jxtd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rcDialog != null) {
                    rcDialog.dismiss();
                }
                VoiceFreeLectureActivity.this.finish();
            }
        });

        rc_ckks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rcDialog != null) {
                    rcDialog.dismiss();
                }
                synthesizer.pause();
                player_state = 3;
                popImage.setImageResource(R.drawable.new_play);
                welImageView.setImageResource(R.drawable.new_play);

                Intent intent = new Intent(VoiceFreeLectureActivity.this, ProgressStatisticsActivity.class);
                startActivity(intent);
            }
        });
        rc_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rcDialog != null) {
                    rcDialog.dismiss();
                }
            }
        });
    }




    /**
     * Strips markup down to plain text. A null input returns null. If any step throws, the result
     * is "" rather than the partly stripped string. Example: "<p>a&nbsp;b</p><script>x()</script>"
     * becomes "ab".
     */
    public static String removeHtmlTag(String htmlStr) {
        // A null input returns null before any pattern is compiled.
        if (htmlStr == null)
            return null;
        String textStr = "";
        java.util.regex.Pattern p_script;
        java.util.regex.Matcher m_script;
        java.util.regex.Pattern p_style;
        java.util.regex.Matcher m_style;
        java.util.regex.Pattern p_html;
        java.util.regex.Matcher m_html;
        java.util.regex.Pattern p_html1;
        java.util.regex.Matcher m_html1;
        try {
            // Script and style blocks are removed before generic tags, so their inner code
            // disappears with them instead of being left as text once the tags are gone.
            String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
            // 定义script的正则表达式{或<script[^>]*?>[\\s\\S]*?<\\/script>
            String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";
            //定义style的正则表达式{或<style[^>]*?>[\\s\\S]*?<\\/style>
            String regEx_html = "<[^>]+>";
            // 定义HTML标签的正则表达式
            String regEx_html1 = "\\&[a-zA-Z]{1,10};";

            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll(""); // 过滤script标签

            p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll(""); // 过滤style标签

            // Every remaining tag is removed, whatever its name; text between tags is kept.
            p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll(""); // 过滤html标签

            // Named entities of 1 to 10 letters are deleted, not converted, so "&nbsp;" leaves no
            // space. Numeric entities such as "&#160;" are not matched and stay in the text.
            p_html1 = Pattern.compile(regEx_html1, Pattern.CASE_INSENSITIVE);
            m_html1 = p_html1.matcher(htmlStr);
            htmlStr = m_html1.replaceAll(""); // 过滤空格等

            textStr = htmlStr;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return textStr;// 返回文本字符串
    }

    private void review_submit(final String comment) {
        // Posts text to the course group. ret 0 posts 1419, ret 60001 posts 1422 and shows the
        // failure dialog, and any other value sends 10002.
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        OfflineManager offline = new OfflineManager();
        offline.postMessage(cLecture.group_id, comment, new ResponseCallback() {

            @Override
            public void handleError(int code) {
                Log.e(TAG, "\t Error code: " + code);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject ret_jobj) {
                int ret = ret_jobj.optInt("ret", 0);
                String msg = ret_jobj.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    // 参数解析成功
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(1419);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // jdata == null
                    Log.i(TAG, "\t jdata == null");
                    if (ret == 60001) {
                        handler.sendEmptyMessage(1422);
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }

                }
            }
        });
    }

    /**
     * Entries of the detail page that open web pages, the readers and likers lists, the author
     * page and feedback.
     */
    private TextView voice_jump_main, voice_quesition_more, voice_study_more, voice_like_more;
    private RelativeLayout voice_dasngzuozhe, voice_tousu_img;
    // 读写存储: the speech engine's offline files are kept in storage.
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", android.Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
            new PermissionModel("存储", android.Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5)
    };

    private void runPermission() {
        // 动态权限申请
        mPermissionHelper = new PermissionHelper(this, mPermissionModels);
        // 设置授权后监听
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                isCanWriteSettings();
            }
        });

        mPermissionHelper.setmOnSecondExplainListener(new PermissionHelper.onSecondExplainListener() {

            @Override
            public void onSecondExplainCanceled() {
                finish();
            }
        });
        // Already granted permissions skip the request and go straight to the write-settings
        // check.
        if (!mPermissionHelper.isAllRequestedPermissionGranted()) {
            mPermissionHelper.applyPermissions("VoiceFreeLectureActivity");
        } else {
            isCanWriteSettings();
        }
    }

    public static File saveBitmapToFile(Bitmap bitmap, String _file, String packgePath) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The bitmap is compressed to JPEG at quality 100 in memory, then written in one go to
        // packgePath/_file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] bytes = outputStream.toByteArray();
        File file = new File(packgePath, _file);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
                out.flush();

            } catch (Throwable e) {
                try {
                    // A failed write closes the stream and rethrows. An IOException then lands in
                    // the outer catch and is only printed, so the File is returned even when
                    // nothing, or only part, was written.
                    throw e;
                } catch (Throwable t) {
                    try {
                        out.close();
                    } catch (Throwable t2) {
                    }

                    throw t;
                }
            }
            out.close();

        } catch (IOException io) {
            io.printStackTrace();
        }

        return file;
    }

    private void saveCommentLike(final int positon, int acticid) {

        loadingProgress();

        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", String.valueOf(acticid));
        String token = MyApplication.getInstance().getAccess_token();
        if (token != null) {
            params.put("access_token", token);
        }

        OkhttpUtils.getInstance().asy(params, "https://app.lecture.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean fsResultBooleanCommonBean) {
                if (null != fsResultBooleanCommonBean && "100".equals(fsResultBooleanCommonBean.getCode())) {
                    getCommentSwitch();
                    // position indexes the adapter's current data, so the list must not have been
                    // replaced since the tap.
                    commentMoreOneLevelAdapter.getData().get(positon).setIsLike(1);
                    int likeNum = commentMoreOneLevelAdapter.getData().get(positon).getLikeNum() + 1;
                    commentMoreOneLevelAdapter.getData().get(positon).setLikeNum(likeNum);
                    commentMoreOneLevelAdapter.notifyDataSetChanged();

                    tkcommentRv.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                        }
                    });

                } else {
                    completeLoading();
                }
            }
        });
    }

    private void scrollLog(String message) {
        SpannableString spanText = new SpannableString(message + "\n");
        spanText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, message
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setShareFunction(int id, String content) {
        // Routes a share by platform id. 0 posts to Weibo and then to the course group, 1 goes to
        // a WeChat friend, 2 to the WeChat timeline, and 3 posts to Weibo and reports success
        // through mListener.
        Log.i(TAG, "setShareFunction()!!!");
        if (id == 0) {
            // Without a bound Weibo account the user authorises first; AuthListener then binds the
            // account and user_bind's result continues the share with the same tag.
            if (!MyApplication.getInstance().getLoginBinded(0)) {
                WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                mWeiboAuth.anthorize(new AuthListener(content, 0));
            } else {
                shareSinaWeiBo(content, 0);
            }
        } else if (id == 1) {
            onDataReadyForBindWechat(content);
        } else if (id == 2) {
            onDataReadyForBindWechatQuan(content);
        } else if (id == 3) {
            if (!MyApplication.getInstance().getLoginBinded(0)) {
                WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                mWeiboAuth.anthorize(new AuthListener(content, 1));
            } else {
                shareSinaWeiBo(content, 1);
            }
        }
    }
    private ImageView wantImageView;

    private CommonShareDialog mShareFinishDialog;

    /**
     * 分享弹出层--分享按钮点击事件
     */
    public class ShareWeiboClickListener implements View.OnClickListener {
        /**
         * Platform id passed on to setShareFunction.
         */
        private int tag;
        private String content;

        /**
         * Creating a listener replaces the activity's mListener, so the listener created last
         * decides which callback receives share results.
         */
        public ShareWeiboClickListener(String content, int shareWhichPlatFormTag, ResultCallback callback) {
            this.tag = shareWhichPlatFormTag;
            this.content = content;
            VoiceFreeLectureActivity.this.mListener = callback;
        }

        @Override
        public void onClick(View v) {
            // The share dialog closes before the platform flow starts.
            cancelShareDialog();
            setShareFunction(this.tag, this.content);
        }
    }

    /**
     * 更改控件的监听事件
     */
    private void setViewOnClickListener(boolean flag) {
        // The flag-guarded block wires buy, test, collect, share and like; the listeners after it
        // are set regardless of the flag.
        if (flag) {
            // lecBuyLayout opens the record-course dialog, while the two price texts and the
            // earnings text open the payment dialog.
            lecBuyLayout.setOnClickListener(recordClickListener);
            buyinorderTxt.setOnClickListener(buyinOrder);
            fenchengTxt.setOnClickListener(buyinOrder);
            buyShabiTxt.setOnClickListener(buyinOrder);
            buyVipImageView.setOnClickListener(vipClickListener);
            // The test button uses the first courseware of the course; cLecture.items must not be
            // empty.
            testImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemsCousewareId = cLecture.items.get(0).cw_id;
                    itemsCousewareName = cLecture.items.get(0).cw_name;
                    test(itemsCousewareId);
                }

            });
            // All collect buttons share one rule: is_chosen "true" removes the course and anything
            // else adds it. Guests reload the detail after logging in.
            addImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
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
            vocie_shoucang_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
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
            shoufei_shoucangimg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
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
            shoufei_shoucangimg2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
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

            voice_detail_shoucang_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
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

            voice_detail_sharelinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The share opens only when shareVo has both a title and a description; the
                    // content is formatted from them.
                    final SpannableString spannableString = new SpannableString(getResources().getString(R.string.lecture_lec_talk_share));
                    String content = "";
                    if (cLecture.shareVo != null) {
                        if (cLecture.shareVo.getTitle() != null && cLecture.shareVo.getDescription() != null) {
                            content = String.format(getResources().getString(R.string.lecture_share_lec), cLecture.shareVo.getTitle(), cLecture.shareVo.getDescription());
                            final String finalContent = content;
                            if (MyApplication.getInstance().isLogin()) {
                                // 分享
                                shareLectureOrDiscuss(spannableString, finalContent, 3);
                            } else {
                                showLoginDialog(new InterfaceForJump() {
                                    @Override
                                    public void viewRefresh() {
                                        shareLectureOrDiscuss(spannableString, finalContent, 3);
                                    }
                                });
                            }
                        }
                    }
                }
            });
            // Every like control shares likeClickListener, so all of them toggle the same course
            // like.
            likeTextViewShabi.setOnClickListener(likeClickListener);//点赞
            likeFirstImageView.setOnClickListener(likeClickListener);//点赞
            dianzanImageView.setOnClickListener(likeClickListener);//点赞
            shoufei_dianzanimg.setOnClickListener(likeClickListener);//点赞
            shoufei_dianzanimg2.setOnClickListener(likeClickListener);//点赞
        }
        rulesImageView.setOnClickListener(new View.OnClickListener() {

            // 挣取蝌蚪规则界面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceLectureRulesActivity.class);
                startActivity(intent);
            }
        });
        SpannableString spannableString = new SpannableString("电话 : 13800000000");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4c87ff")), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This button only shows a toast.
        wantImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showToast(R.string.voicelecture_doing);
            }
        });
        // Both play buttons share controlListener so their state stays the same.
        popImage.setOnClickListener(controlListener);
        popUpImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolls to the top and brings back the bottom play and seek controls.
                scrollView.fullScroll(View.FOCUS_UP);
                popImage.setVisibility(View.VISIBLE);
                popUpImage.setVisibility(View.GONE);
                bottom_seek_rela.setVisibility(View.VISIBLE);
            }
        });

        // contentList reports section clicks to voiceClickListener and locked sections to
        // measureListClickListener.
        contentList.setClickListener(voiceClickListener);
        contentList.setNoBoughtListener(measureListClickListener);
        welImageView.setOnClickListener(controlListener);
        // Renewal reads the price and balance before offering renewal or recharge.
        lecContinueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lecture_renewal(cLecture);
            }
        });

    }

    // 按设置中心保存的发音人和语速重新设置合成参数并重新播放
    private void setVoiceSetting() {
        // Applies changes made in the settings screen; onEventMainThread runs it for message
        // 171707. Each flag is reset to "false" after use, so a change is applied once.
        String voiceSettingType = MyApplication.getInstance().getVoiceSet("VOICE_VOICE_SETTING_TYPE");
        String voiceSettingValue = MyApplication.getInstance().getVoiceSet("IS_VOICE_SETTING");
        // A speaker change stops speech, loads the offline model that matches the new speaker,
        // sets the speaker and replays from the saved proportion.
        if ("true".equals(voiceSettingValue)) {
            if (synthesizer != null) {
                Map<String, String> speak = new HashMap<>();
                if ("true".equals(voiceSettingValue)) {
                    synthesizer.stop();
                    // Speaker codes 0 to 4 map to the voice letters F, M, M, X and Y; an unknown
                    // code skips the model load but still sets PARAM_SPEAKER.
                    if ("0".equals(voiceSettingType)) {
                        offlineVoice = "F";
                        OfflineResource offlineResource = createOfflineResource(offlineVoice); // 合成引擎离线引擎
                        speak.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                        speak.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                        int re = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
                        checkResult(re, "loadModel");
                    } else if ("1".equals(voiceSettingType)) {
                        offlineVoice = "M";
                        OfflineResource offlineResource = createOfflineResource(offlineVoice); // 合成引擎离线引擎
                        speak.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                        speak.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                        int re = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
                        checkResult(re, "loadModel");
                    } else if ("2".equals(voiceSettingType)) {
                        offlineVoice = "M";
                        OfflineResource offlineResource = createOfflineResource(offlineVoice); // 合成引擎离线引擎
                        speak.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                        speak.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                        int re = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
                        checkResult(re, "loadModel");
                    } else if ("3".equals(voiceSettingType)) {
                        offlineVoice = "X";
                        OfflineResource offlineResource = createOfflineResource(offlineVoice); // 合成引擎离线引擎
                        speak.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                        speak.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                        int re = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
                        checkResult(re, "loadModel");
                    } else if ("4".equals(voiceSettingType)) {
                        offlineVoice = "Y";
                        OfflineResource offlineResource = createOfflineResource(offlineVoice); // 合成引擎离线引擎
                        speak.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                        speak.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                        int re = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
                        checkResult(re, "loadModel");
                    }
                }
                // State 1 makes judgeVoiceStringAndPlay start over instead of stopping first.
                player_state = 1;

                // 参数设置
                speak.put(SpeechSynthesizer.PARAM_SPEAKER, voiceSettingType);
                synthesizer.setParams(speak);
                // The flag is cleared before replaying so a later event does not apply the same
                // change twice.
                MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING", "false");
                judgeVoiceStringAndPlay();

            }
        }

        String voiceSpeedType = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");
        String voiceSpeedValue = MyApplication.getInstance().getVoiceSet("IS_VOICE_SPEED_SETTING");
        // A speed change also stops speech and replays, so changing both settings replays twice.
        if ("true".equals(voiceSpeedValue)) {
            if (synthesizer != null) {

                synthesizer.stop();

                player_state = 1;
                Map<String, String> speak = new HashMap<>();
                speak.put(SpeechSynthesizer.PARAM_SPEED, voiceSpeedType);

                synthesizer.setParams(speak);

                MyApplication.getInstance().setVoiceSet("IS_VOICE_SPEED_SETTING", "false");
                judgeVoiceStringAndPlay();
            }
        }
    }


    /**
     * 分享后获取点币
     */
    private void shareGetDianBi() {
        // Reports the share to the server. Code "100" with a result shows shareSuccess with its
        // note, "104" sends the server message through setFailedMessage and 10002, and "107" and
        // "102" do nothing.
        new StudyManager().shareComponent(0, cLecture.id, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject response) {
                if (response != null) {
                    System.out.println("response:" + response.toString());
                    String code = response.optString("code");
                    if (code != null) {
                        if (code.equals("100")) {
                            JSONObject joResult = response.optJSONObject("result");
                            if (joResult != null) {
                                String ddNote = joResult.optString("ddNote");
                                String ddDesc = joResult.optString("ddDesc");
                                System.out.println("ddNote:" + ddNote + ", ddDesc： " + ddDesc);
                                shareSuccess(ddNote);
                            }
                        } else if (code.equals("107")) {

                        } else if (code.equals("102")) {

                        } else if (code.equals("104")) {
                            String message = response.optString("message", "");
                            setFailedMessage(10011, message);
                            getHandle().sendEmptyMessage(10002);
                        }
                    }
                }
            }

            @Override
            public void handleError(int error) {
                System.out.println("VoiceFreeLectureActivity中shareNewGetDB：" + error);
            }
        });
    }

    /**
     * 分享点读
     */
    private void shareLectureOrDiscuss(SpannableString title, String content, final int shareWhichPlatFormTag) {
        // 弹出分享框
        if (this.cLecture != null && cLecture.shareVo != null) {
            // The share dialog opens only when all three share URLs are present.
            if (cLecture.shareVo.getWebpageUrl() != null && cLecture.shareVo.getWappageUrl() != null && cLecture.shareVo.getThumbImageUrl() != null) {
                String shareLectureUrl = cLecture.shareVo.getWebpageUrl();
                String shareSinaWeiboDiscuss = cLecture.shareVo.getWappageUrl();
                String imgShareUrl = cLecture.shareVo.getThumbImageUrl();
                System.out.println("点读分享微信Url : " + shareLectureUrl);
                // The numeric argument and the listeners are passed to showShareDialog1 as they
                // stand; the second ShareWeiboClickListener always shares as platform 2.
                showShareDialog1(imgShareUrl, title, content, shareLectureUrl, 1, shareSinaWeiboDiscuss, new ShareWeiboClickListener(content, shareWhichPlatFormTag, this), null, null, new ShareWeiboClickListener(content, 2, this), 553779202,
                        this, this, qqShareListener);
            }
        }
    }

    /**
     * 发布到新浪微博，按分享类型发送完成消息
     */
    private void shareSinaWeiBo(String content, final int shareWhichPlatFormTag) {
        // Posts the text to Weibo with the stored token; without a token nothing is sent.
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        final String accessToken = MyApplication.getInstance().getLoginBindToken(0);
        if (accessToken != null) {
            Oauth2AccessToken oauth2AccessToken = new Oauth2AccessToken(accessToken, null);
            // 分享接口
            StatusesAPI statusesAPI = new StatusesAPI(oauth2AccessToken);
            // 分享
            statusesAPI.update(content, "0.0", "0.0", new RequestListener() {
                @Override
                public void onComplete(String s) {
                    // Share tag 0 sends 1407, which posts the text to the group. Any other tag
                    // sends 1408, which reports success to mListener.
                    int messageWhat = (shareWhichPlatFormTag == 0) ? 1407 : 1408;
                    Message message = new Message();
                    message.what = messageWhat;
                    message.obj = content;
                    handler.sendMessage(message);
                }

                @Override
                public void onComplete4binary(ByteArrayOutputStream byteArrayOutputStream) {

                }

                @Override
                public void onError(WeiboException e) {
                    // The error message is read as JSON. error_code 20019 gets its own toast
                    // through 1410; anything else, including a message that is not JSON, gets
                    // 1409.
                    JSONObject json = null;
                    try {
                        json = new JSONObject(e.getMessage());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    // 20019 单独处理，其余按分享失败处理
                    if (json != null && json.optInt("error_code", -1) == 20019) {
                        handler.sendEmptyMessage(1410);
                    } else {
                        handler.sendEmptyMessage(1409);
                    }
                }

                @Override
                public void onIOException(IOException e) {
                    handler.sendEmptyMessage(1409);
                }
            });
        }
    }


    private void shareSuccess(String message) {
        // Shows the reward result of a share. The left button opens the share dialog again and the
        // right button opens the points detail screen.
        final CommonShareDialog.MarketPayFinishDialogInfo marketPayFinishDialogInfo = new CommonShareDialog.MarketPayFinishDialogInfo(message);
        // gravity -1 is passed to the dialog's show call as it stands.
        marketPayFinishDialogInfo.gravity = -1;
        mShareFinishDialog = new CommonShareDialog(VoiceFreeLectureActivity.this);
        mShareFinishDialog.setDialogContent(marketPayFinishDialogInfo);
        mShareFinishDialog.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                onResume();
                voice_detail_sharelinear.performClick();
            }
        });

        mShareFinishDialog.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                Intent intent = new Intent(VoiceFreeLectureActivity.this, DianBiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("dianbiremain", "111");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        // The dialog appears 800 ms later through mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShareFinishDialog.show(marketPayFinishDialogInfo.gravity);
            }
        }, 800);
    }

	/**
	 * Reply target fields passed to saveUserComment by submitReply.
	 */
	private String mReplyId;
	private String mCommentedUsername;


	/**
	 * 评论发布成功弹窗
	 * @param phoneCardCode 今天剩余的获奖次数
	 */
	private void showCommentFbSucDia(int phoneCardCode) {

		// Shown after a new comment is published. The reward text depends on the stored switch and
		// on how many reward chances remain today.
		View view = LayoutInflater.from(this)
				.inflate(R.layout.tk_comment_fbsuc_dia, null);

		TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
		LinearLayout close_lin = (LinearLayout) view.findViewById(R.id.close_lin);
		TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
		TextView again_tv = (TextView) view.findViewById(R.id.again_tv);

		TextView num_tv = (TextView) view.findViewById(R.id.num_tv);

		TextView jxtgjldb_tv = (TextView) view.findViewById(R.id.jxtgjldb_tv);


		final RecordClassDialog commentRulesDia = new RecordClassDialog(this,view);
		commentRulesDia.setCancelable(false);
		commentRulesDia.setCanceledOnTouchOutside(false);
		commentRulesDia.show();

		again_tv.getPaint().setFakeBoldText(true);
		title_tv.getPaint().setFakeBoldText(true);

		// The stored switch must be non-null here; "0" shows the no-reward text.
		if (MyApplication.getInstance().getTkCommentSwitch().equals("0")) {
			jxtgjldb_tv.setVisibility(View.GONE);
			num_tv.setText("精选通过，同学可见");
		} else {
			// With rewards on, 0 remaining chances shows the used-up text; any other number is
			// shown in the sentence.
			if (phoneCardCode == 0) {
				jxtgjldb_tv.setVisibility(View.GONE);
				num_tv.setText("您今天获奖机会已用完");
			} else {
				jxtgjldb_tv.setVisibility(View.VISIBLE);
				num_tv.setText("您今天还有"+phoneCardCode+"次获奖机会");
			}

		}


		close_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});

		again_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
				// Writing again resets the reply state so the next send is a new top-level
				// comment.
				replyType = 0;
				commentId = 0;
				showYueBuZu();
			}
		});

		// The comments reload right away with voiceFragmentId as the course id.
		refreshComment(voiceFragmentId);

	}

	/**
	 * 规则弹窗
	 */
	private void showCommentRulesDia(String rule) {
		// Shows the comment rules text from getCommentRules; both buttons only close it.
		View view = LayoutInflater.from(this)
				.inflate(R.layout.tk_comment_rules_dia, null);

		TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
		LinearLayout close_lin = (LinearLayout) view.findViewById(R.id.close_lin);
		TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
		TextView todownload_tv = (TextView) view.findViewById(R.id.todownload_tv);


		final RecordClassDialog commentRulesDia = new RecordClassDialog(this,view);
		commentRulesDia.setCancelable(false);
		commentRulesDia.setCanceledOnTouchOutside(false);
		commentRulesDia.show();

		todownload_tv.getPaint().setFakeBoldText(true);
		title_tv.getPaint().setFakeBoldText(true);

		content_tv.setText(rule);


		close_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});
		todownload_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});

	}


    private void showFloatingWindow() {
        // Adds the image-scale layout as an overlay window at x 0, y 100. TYPE_APPLICATION_OVERLAY
        // needs Android 8.0 or later and the draw-over-apps permission.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 100;
        View view = View.inflate(VoiceFreeLectureActivity.this, R.layout.img_scale_dialog, null);
        windowManager.addView(view, layoutParams);
    }


	/**
	 * 显示输入文字界面
	 */
	private void showInputMsgDialog(int type) {
		// Sizes the reply dialog to the display width and shows it with the given input type.
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = mInputTextMsgDialog.getWindow()
				.getAttributes();
		p.width = d.getWidth();
		mInputTextMsgDialog.getWindow().setAttributes(p);
		mInputTextMsgDialog.setCancelable(true);
		mInputTextMsgDialog.setType(type);
		mInputTextMsgDialog
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mInputTextMsgDialog
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mInputTextMsgDialog.show();
	}

	private void startAlbumForPdf() {
		// Any MIME type can be picked here; request 4028 then accepts only the suffixes in
		// matchName and files of at most 20 MB.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		startActivityForResult(intent, 4028);
	}

	/**
	 * 通过系统调用相册
	 */
	private void startAlbumForSetting() {
		// Picks from external images when storage is mounted, otherwise from internal images; the
		// result comes back as request 4026.
		Intent intent;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		} else {
			intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		}
		intent.setType("image/*");
		startActivityForResult(intent, 4026);
	}

	private void stopVoice() {
		// Only speaking playback is stopped; a paused synthesizer keeps its state.
		if (2 == player_state) {
			if (lastVoiceImage != null) {
				lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
			}
			synthesizer.stop();
			player_state = 1;
		}
	}

	private void study_continue(String courseId) {
		// Renews the course with unit id "1". On success a toast is shown and the detail reloads
		// after two seconds.
		showProgressBarDialog(R.id.study_view_all_rel);

		String access_token = MyApplication.getInstance().getAccess_token();
		StudyManager sm = new StudyManager();
		String unitId = "1";
		sm.continueStudy(courseId, access_token, unitId,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {

						Log.e(TAG, "\t Error code: "
								+ errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jObj) {
						if (jObj == null) {
							return;
						}
						int ret = jObj.optInt("ret", 0);
						String msg = jObj.optString("msg", "");
						setFailedMessage(ret, msg);

						if (ret == 0) {
							Log.i(TAG,
									"\t start to parse jdata");
							try {
								cancelProgressBarDialog();
								showToast(R.string.voicelecture_continue_success);
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										get_detail(-1);
									}
								}, 2000);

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

	private void submitReply(int type, String content) {
		// Sends the text from ReplyInputDialog. Code 100, also used when the field is missing,
		// posts 1428 with the new count and comment list.
		CoursesManager courseManager = new CoursesManager();
		courseManager.saveUserComment(content, cLecture.name, cLecture.id,
				type, 1, 2, mCommentedUsername, mReplyId, 6,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {

					}

					@Override
					public void handleResponse(JSONObject jObj) {
						if (jObj == null) {
							return;
						}
						int code = jObj.optInt("code", 100);
						String msg = jObj.optString("msg", "");
						setFailedMessage(code, msg);

						if (code == 100) {
							// 评论成功
							// 刷新评论列表
							try {
								JSONObject obj = jObj.getJSONObject("result");
								String dataArray = obj.getString("data");
								String totalCount = obj.getString("totalCount");
								List<VoiceDetailCommentData> VoiceDetailCommentDataArray = VoiceNetUtil
										.getInstance().parseJsonArray(dataArray,
												VoiceDetailCommentData.class);
								Message handlerMsg = Message.obtain();
								handlerMsg.what = 1428;
								// totalCount must be a numeric string; a JSON problem is only
								// printed.
								handlerMsg.arg1 = Integer.valueOf(totalCount);
								handlerMsg.obj = VoiceDetailCommentDataArray;
								handler.sendMessage(handlerMsg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.i(TAG, "\t jdata == null");
						}

					}
				}, false);
	}

	private void test(String unitId) {
		// Checks whether the courseware has an exam. Exam text together with at least one question
		// sends 1415; everything else, failures included, sends 1416.
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		StudyManager sm = new StudyManager();
		sm.checkCwTest(unitId, access_token,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {

						Log.e(TAG, "\t Error code: "
								+ errorCode);
						handler.sendEmptyMessage(1416);
					}

					@Override
					public void handleResponse(JSONObject jObj) {
						if (jObj == null) {
							return;
						}
						int ret = jObj.optInt("ret", 0);
						String msg = jObj.optString("msg", "");
						setFailedMessage(ret, msg);

						if (ret == 0 && jObj.optString("exam") != null
								&& jObj.optString("exam").length() > 0) {
							Log.i(TAG,
									"\t start to parse jdata");
							try {
								Exams result = new Exams(
										jObj);
								if (result.tests == null
										|| result.tests.size() <= 0) {
									// 无试题
									handler.sendEmptyMessage(1416);
								} else {
									// 有试题
									handler.sendEmptyMessage(1415);
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(1416);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							handler.sendEmptyMessage(1416);
						}

					}
				}, false);
	}

	private void timing() {
		// Reports study time with unit id "-1". ret 0 sends 1423, which shows the result dialog.
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		StudyManager sm = new StudyManager();
		String unitId = "-1";
		sm.reportTiming2(cLecture.id, unitId,
				MyApplication.getInstance().getAccess_token(),
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {

						Log.e(TAG, "\t Error code: "
								+ errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jObj) {
						if (jObj == null) {
							return;
						}
						int ret = jObj.optInt("ret", 0);
						String msg = jObj.optString("msg", "");
						setFailedMessage(ret, msg);

						if (ret == 0) {
							Log.i(TAG,
									"\t start to parse jdata");
							try {

								handler.sendEmptyMessage(1423);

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
	 * 关注
	 */
	private void writerAttention(int tag) {
		// XOR with true flips the follow flag, and the fan count moves by one in the same
		// direction.
		Teacher teacher = teachers.get(tag);
		teacher.attention = teacher.attention ^ true;
		if (teacher.attention) {
			teacher.funsNum++;
			showToast("已关注");
		} else {
			teacher.funsNum--;
			showToast("已取消关注");
		}
		teacherAdapter.notifyDataSetChanged();
	}
	/**
	 * 已关注
	 */
	private void writerAttentioned(int tag) {
		// ret 610 means the teacher is treated as followed, so the flag is set to true and the fan
		// count increases.
		Teacher teacher = teachers.get(tag);
		teacher.attention = true;
		if (teacher.attention) {
			teacher.funsNum++;
		} else {
			teacher.funsNum--;
		}
		teacherAdapter.notifyDataSetChanged();
	}





	private void unRegisterPhoneState() {
		// 取消注册电话状态监听
		if (null != mTelephonyListener && null != telephonyManager) {
			// LISTEN_NONE stops the callbacks. Both references are then cleared, so a second call
			// does nothing.
			telephonyManager.listen(mTelephonyListener,
					PhoneStateListener.LISTEN_NONE);
			mTelephonyListener = null;
			telephonyManager = null;
		}
	}

	/**
	 * 绑定用户
	 */
	private void user_bind(final int type, String token, final int tag) {
		// Binds the third-party account to the user. Type 0 sends "sina" and any other type sends
		// "wx". On success the share text travels in obj and the tag in arg1.
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		String loginType = "";
		if (type == 0) {
			// 新浪
			loginType = "sina";
		} else {
			// 微信
			loginType = "wx";
		}
		UserApi manager = new UserApi();
		manager.bindUser(access_token, loginType, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jObj) {

				if (jObj == null) {
					return;
				}
				int ret = jObj.optInt("ret", 0);
				String msg = jObj.optString("msg", "");
				setFailedMessage(ret, msg);

				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {

						Message bindMsg = new Message();
						// Type 0 posts 1411, which continues the Weibo share; other types post 1.
						bindMsg.what = type == 0 ? 1411
								: 1;

						bindMsg.arg1 = tag;
						bindMsg.obj = token;
						handler.sendMessage(bindMsg);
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
	 * 微信分享图片（0:好友，其他:朋友圈）
	 */
	private void wxShare(Bitmap bitmap, int scene) {
		// The thumbnail is a separate 120x140 copy because the full bitmap is recycled right after
		// scaling, and bmpToByteArray then recycles the thumbnail too.
		WXImageObject imageObject = new WXImageObject(bitmap);
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = imageObject;
		Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 120, 140, true);
		bitmap.recycle();
		mediaMessage.thumbData = bmpToByteArray(thumbBitmap, true);
		mediaMessage.messageAction = "来参与一下答题吧！";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "wechat_discuss_share_bind";
		req.message = mediaMessage;
		// Any scene other than 0 is sent as 1. wxApi must already exist, which showShareDialog's
		// WeChat button ensures.
		req.scene = scene == 0 ? 0 : 1;
		wxApi.sendReq(req);
	}

	/**
	 * 点赞、取消点赞
	 */
	private void zanOrNotComment(int isZan, int index, int commentId) {

		// Toggles a comment like through CoursesManager; isZan 0 reports a new like and any other
		// value a removal.
		CoursesManager coursesManager = new CoursesManager();
		coursesManager.toggleCommentLike(isZan, commentId,
				new ResponseCallback() {

					@Override
					public void handleResponse(JSONObject jObj) {
						if (jObj == null) {
							return;
						}
						int code = jObj.optInt("code", 0);
						String msg = jObj.optString("msg", "");
						setFailedMessage(code, msg);
						if (code == 100) {
							if (isZan == 0) {
								ToastUtil.showToast(VoiceFreeLectureActivity.this,"对该评论赞成功！");
							} else {
								ToastUtil.showToast(VoiceFreeLectureActivity.this,"取消了对该评论的赞！");
							}

						}
					}

					@Override
					public void handleError(int errorCode) {

					}
				}, false);
	}

	// 分享获得电币次数
	@Override
	public void OnSuccess(int msg) {
		// A successful share reports to the server, which may award points.
		shareGetDianBi();
	}

	// 关注
	@Override
	public void attention(View child) {
		// The clicked view's Integer tag is the teacher's index in teachers, so the adapter must
		// tag each row with its position.
		int tag = (Integer) child.getTag();
		final String id = teachers.get((Integer) child.getTag()).id;
		final boolean attentionF = teachers
				.get((Integer) child.getTag()).attention;
		final int tagH = tag;
		if (MyApplication.getInstance().isLogin()) {
			// The teacher's current follow flag is sent as "1" or "0".
			attentionWriter(id, attentionF == true ? "1" : "0",
					tagH);
		} else {
			showLoginDialog(new InterfaceForJump() {

				@Override
				public void viewRefresh() {
					attentionWriter(id, attentionF == true ? "1" : "0",
							tagH);
				}
			});
		}
	}
	/**
	 * 创建离线资源，从assets拷贝文件失败时返回null
	 */
	protected OfflineResource createOfflineResource(String templateName) {
		OfflineResource offlineResource = null;
		try {
			offlineResource = new OfflineResource(this, templateName);
		} catch (IOException e) {
			e.printStackTrace();
			toPrint("【error】:copy files from assets failed." + e.getMessage());
		}
		return offlineResource;
	}

	/** 删除指定路径下的所有文件 */
	public void deleteAllFiles(File root) {
		// Deletes everything below root but not root itself. Directories are emptied by recursion
		// before being deleted; for a plain file listFiles returns null, so the recursive call
		// returns at once.
		File files[] = root.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory()) { // 判断是否为文件夹
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {
					}
				} else {
					if (f.exists()) { // 判断是否存在
						deleteAllFiles(f);
						try {
							f.delete();
						} catch (Exception e) {
						}
					}
				}
			}
	}

	/**
	 * 删除指定的文件
	 */
	public void deleteFilePath(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
	private InputMethodManager imm;
	private List<List<String>> faceList;
	/**
	 * Reads emoji.json from assets as a JSON array of strings. It returns null when reading or
	 * parsing fails or when the array is empty.
	 */
	public String[] getEmojis(Context context) {
		BufferedReader br = null;
		String emojis[] = null;
		try {
			InputStream in = context.getAssets().open("emoji.json");
			StringBuffer sb = new StringBuffer();
			br = new BufferedReader(new InputStreamReader(in));
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append("\r\n");
			}
			JSONArray jsonArray = new JSONArray(sb.toString());
			if (jsonArray.length() > 0) {
				emojis = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					emojis[i] = jsonArray.optString(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return emojis;
	}

	/** 获取表情的集合 */
	public List<List<String>> getFaceList() {
		// Splits the emojis into two pages, indexes 0 to 22 and 23 to 36. emoji.json must hold at
		// least 37 entries. Each call builds new lists.
		faceList = new ArrayList<>();
		List<String> firstPage = new ArrayList<String>();
		List<String> secondPage = new ArrayList<String>();
		String emojis[] = getEmojis(VoiceFreeLectureActivity.this);
		for (int i = 0; i < 23; i++) {
			firstPage.add(emojis[i]);
		}
		for (int i = 23; i < 37; i++) {
			secondPage.add(emojis[i]);
		}
		faceList.add(firstPage);
		faceList.add(secondPage);
		return faceList;
	}

	public Bitmap getBitmapFromUri(Uri uri) {
		// Decodes the picked image at full size; it returns null if the stream cannot be opened.
		ContentResolver cr = getContentResolver();
		Bitmap bitmap = null;
		try {
			InputStream input = cr.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public InputMethodManager getInputMethodManager() {
		// Created lazily and cached in imm.
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		return imm;
	}

	/**
	 * 取消点赞
	 */
	void dislike() {
		// Removes the course like. Success is code 100, not ret, and sends 1412 with arg1 0 and
		// the refreshed list of likers.
		Log.i(TAG, "dislike");
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager studyManager = new StudyManager();
		studyManager.removeCourseLike(cLecture.id, token,
				new ResponseCallback() {

					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject response) {
						System.out.println("220901 点读点赞likeClickListener 未登录 dislike  handleResponse");
						if (response == null)
							return;
						int ret = response.optInt("ret", 0);
						String msg = response.optString("msg", "");
						setFailedMessage(ret, msg);
						int jdata = response.optInt("code", 0);
						if (jdata == 100) {
							Log.i(TAG, "\t start to parse jdata");
							JSONObject result;
							try {
								result = response.getJSONObject("result");
								String data = result.getString("data");
								int totalCount = result.getInt("totalCount");
								List<VoiceLikeMoreData> datas = VoiceNetUtil.getInstance().parseJsonArray(data,VoiceLikeMoreData.class);
								Message likesMessage = new Message();
								likesMessage.what = 1412;
								likesMessage.arg1 = 0;
								likesMessage.arg2 = totalCount;
								likesMessage.obj = datas;
								handler.sendMessage(likesMessage);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
							System.out.println("220901 点读点赞likeClickListener 未登录 dislike  jdata == 100");
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
							System.out.println("220901 点读点赞likeClickListener 未登录 dislike  jdata == 其他");
						}
					}
				}, false);
	}

	/**
	 * 点赞
	 */
	void like() {
		// Adds the course like; success sends 1412 with arg1 1, the new total and the list of
		// likers.
		Log.i(TAG, "like");
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager studyManager = new StudyManager();
		studyManager.saveCourseLike(cLecture.id, token, new ResponseCallback() {

			@Override
			public void handleError(int code) {
				Log.e(TAG, "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				System.out.println("220901 点读点赞likeClickListener 未登录 like  handleResponse");
				if (response == null)
					return;
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				int jdata = response.optInt("code", 0);
				if (jdata == 100) {
					Log.i(TAG, "\t start to parse jdata");
					JSONObject result;
					try {
						result = response.getJSONObject("result");
						String data = result.getString("data");
						int totalCount = result.getInt("totalCount");
						List<VoiceLikeMoreData> datas = VoiceNetUtil.getInstance().parseJsonArray(data,VoiceLikeMoreData.class);
						Message likesMessage = new Message();
						likesMessage.what = 1412;
						likesMessage.arg1 = 1;
						likesMessage.obj = datas;
						likesMessage.arg2 = totalCount;
						handler.sendMessage(likesMessage);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
					System.out.println("220901 点读点赞likeClickListener 未登录 like  jdata == 100");
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
					System.out.println("220901 点读点赞likeClickListener 未登录 like  jdata == 其他");
				}
			}
		}, false);
	}

	/**
	 * 播放器视图相关的参数
	 */
	private LayoutInflater inflater;
	private View welView1;
	private View welView2;
	/**
	 * Offline model files chosen by getParams_2 when the synthesizer was built.
	 */
	String initModelFile;
	String initTextFile;
	/**
	 * True between onStart and onSaveInstanceState; recordClickListener shows its DialogFragment
	 * only while it is true.
	 */
	boolean mStateEnable;

	void initInstance(Bundle savedInstanceState) {
		// Without extras nothing is read and cLecture stays null.
		if (getIntent().getExtras() != null) {
			isFromStudyView = getIntent().getBooleanExtra(
					"ISFROMSTUDYVIEW", false);
			// The extra is read and then overwritten, so isFromStudyView is false whatever the
			// caller sent.
			isFromStudyView = false;
			cLecture = getIntent().getParcelableExtra("COURSE");
			mLastLecture = cLecture;
			// A course id from the voice fragment takes priority over cLecture.id in get_detail.
			voiceFragmentId = getIntent().getStringExtra("VOICEFRAGMENTID");
			isFromReviewActivity = getIntent().getBooleanExtra("isFromReviewActivity", false);
			reviewActivityCourseId = getIntent().getStringExtra("reviewCoureseId");
			if (!isFromReviewActivity && TextUtils.isEmpty(voiceFragmentId) && !isFromStudyView) {
				MyApplication.getInstance().isLogin();
			}
		}
	}

	protected void initialTts() {
		// Builds the synthesizer and then the page. Steps run in this order: params, which also
		// choose the offline voice files, then InitConfig, the AutoCheck diagnostics and
		// NonBlockSyntherizer. initView comes last, so every listener finds synthesizer set.
		LoggerProxy.printable(true); // 日志打印在logcat中
		UiMessageListener listener = new UiMessageListener(mainHandler);
		Map<String, String> params = getParams_2();
		final InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);
		// AutoCheck reports its findings as what 100. The debug text is read while holding the
		// AutoCheck object's lock.
		AutoCheck.getInstance(getApplicationContext()).check(initConfig, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					AutoCheck autoCheck = (AutoCheck) msg.obj;
					synchronized (autoCheck) {
						String message = autoCheck.obtainDebugMessage();
						toPrint(message);
					}
				}
			}

		});
		// mainHandler must already exist; onCreate creates it before onResume can get here.
		synthesizer = new NonBlockSyntherizer(this, initConfig, mainHandler);

		MyApplication.getInstance().setMySyntherizer(synthesizer);
		initView();
	}

	protected Map<String, String> getParams_2() {
		// A saved speed of "0" becomes "5". Volume and pitch are fixed at 5, and the mix mode
		// selects high-speed synthesis.
		Map<String, String> params = new HashMap<String, String>();
		String speed = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");
		if ("0".equals(speed)) {
			speed = "5";
		}
		String speaker_id = MyApplication.getInstance().getVoiceSet("VOICE_VOICE_SETTING_TYPE");
		params.put(SpeechSynthesizer.PARAM_SPEAKER, speaker_id);
		params.put(SpeechSynthesizer.PARAM_VOLUME, "5");
		params.put(SpeechSynthesizer.PARAM_SPEED, speed);
		params.put(SpeechSynthesizer.PARAM_PITCH, "5");
		params.put(SpeechSynthesizer.PARAM_MIX_MODE,
				SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
		// Speaker codes 0 to 4 choose the offline voice letter; an unknown code keeps the previous
		// letter.
		if ("0".equals(speaker_id)) {
			offlineVoice = "F";
		} else if ("1".equals(speaker_id)) {
			offlineVoice = "M";
		} else if ("2".equals(speaker_id)) {
			offlineVoice = "M";
		} else if ("3".equals(speaker_id)) {
			offlineVoice = "X";
		} else if ("4".equals(speaker_id)) {
			offlineVoice = "Y";
		}
		// createOfflineResource returns null when copying from assets fails, and getTextFilename
		// is called on the result directly.
		OfflineResource offlineResource = createOfflineResource(offlineVoice);
		params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
				offlineResource.getTextFilename());
		params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
				offlineResource.getModelFilename());
		initModelFile = offlineResource.getModelFilename();
		initTextFile = offlineResource.getTextFilename();
		return params;
	}

	protected Handler mainHandler;

	@Override
	public Bitmap getImgBitmap() {
		// Returns the share thumbnail or null while it has not loaded.
		if (iconbitmap != null) {
			return iconbitmap;
		}
		return null;
	}

	/**
	 * QQ分享
	 */
	public boolean isQQInstalled(Context c) {
		// QQ counts as installed when its package can be found.
		PackageManager pm = c.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo("com.tencent.mobileqq",
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	protected void handle(Message msg) {
		// Only what 0 is handled; toPrint always sends that.
		switch (msg.what) {
		case 0:
			print(msg);
			break;
		}

	}

	@Override
	public void failure() {
		System.out.println("保存进度SavePlayBackBean出错");
	}

	public List<View> getList() {
		// The second assignment replaces the first; both give the activity's inflater.
		inflater = getLayoutInflater();
		inflater = LayoutInflater.from(VoiceFreeLectureActivity.this);
		welView1 = inflater.inflate(R.layout.alliance_wel_item1, null);
		welView2 = inflater.inflate(R.layout.alliance_wel_item2, null);
		List<View> list = new ArrayList<View>();
		list.add(welView1);
		list.add(welView2);
		return list;
	}

	public boolean isVisibleLocal(View view) {
		// True when the view's top edge is not clipped by the scroll, i.e. the visible rect starts
		// at the view's own top.
		Rect r = new Rect();
		view.getLocalVisibleRect(r);
		return r.top == 0;
	}


	public boolean isStateEnable() {
		return mStateEnable;
	}

	/**
	 * 跳转到推荐课程前暂停播放，已登录时保存当前进度
	 */
	@Override
	public void jumpNewLesson() {
		if (synthesizer != null) {
			// isToNewActiv makes the next onResume set state 2, and isInit makes it rebuild the
			// synthesizer and views.
			isToNewActiv = true;
			isInit = true;
			synthesizer.pause();
			player_state = 3;
			popImage.setImageResource(R.drawable.new_play);
			welImageView.setImageResource(R.drawable.new_play);
			if (djsHandler != null) {
				djsHandler.removeCallbacksAndMessages(null);
			}
			if (MyApplication.getInstance().isLogin()) {
				if (voice_seekbar != null) {
					int progress = voice_seekbar.getProgress();
					// Progress is saved as a fraction, e.g. seek bar 37 gives "0.37".
					double proportion = progress / 100.0;
					if (cLecture != null && cLecture.id != null) {
						savePlayBackPresenter.getData(String.valueOf(proportion), cLecture.id);
						System.out.println("跳转猜你喜欢时 保存的进度proportion为："
								+ String.valueOf(proportion) + " " + progress + "  课程id:" + cLecture.id);
					}
				}
			} else {
				System.out.println("没登录，无法保存进度");
			}
		}
	}

    /**
     * Static reference to the most recent instance, set in onCreate.
     */
    public static Activity mVoiceLectureActivity;
    /**
     * Select what the 4025 result does with the rendered image: WeChat share, QQ share, or a plain
     * download when both are false.
     */
    private boolean isShare;
    private boolean isShareQQ;
    private RelativeLayout fileLay;
    private ImageView imgIcon;
    private ImageView deleteFileImg;
    private ImageView deletePhoto;
    private TextView fileName;
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    private Uri mUri;
    /**
     * Image viewer built by showScaleImg. showYueBuZu declares a local with the same name, so the
     * comment dialog is not stored here.
     */
    private BaseMatchDialog dianbi_buzu_dialog;
    /**
     * Which picker the 4029 result opens: 1 for an image, 2 for a file.
     */
    private int where;
    private String fileTypeName;
    private boolean isMatch;
    private String fileAbsolutePath;
    private ImageView scaleImg;

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of either payment path.
        if (requestCode == 51) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (resultCode == RESULT_OK) {
                // Both outcomes of this check call onDataReadyForBuy, which marks the course
                // bought.
                if (cLecture.studynum != null && !cLecture.studynum.equals("0") && !cLecture.studynum.equals("")) {
                    onDataReadyForBuy(false);
                } else {
                    onDataReadyForBuy(true);
                }
            } else {
                // A cancelled or failed payment reopens this screen with the same course and
                // finishes this one, so the page starts from a fresh state.
                Intent Intent = new Intent(this, VoiceFreeLectureActivity.class);
                Intent.putExtra("ISFROMSTUDYVIEW", false);
                Intent.putExtra("COURSE", cLecture);
                startActivity(Intent);
                finish();
            }
        } else if (requestCode == 4025) {
            // Permission granted: the shown image is drawn onto a white ARGB bitmap the size of
            // scaleImg, saved as a file, then shared or kept as a download.
            if (resultCode == 5012) {
                boolean isPermission = data.getBooleanExtra("isPermission", false);
                if (isPermission && scaleImg != null && dianbi_buzu_dialog.getDialog() != null) {
                    Bitmap bitmap = Bitmap.createBitmap(scaleImg.getWidth(), scaleImg.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    scaleImg.draw(canvas);
                    File storageDir = new File(Environment.getExternalStorageDirectory().getPath());
                    if (!storageDir.exists()) {
                        storageDir.mkdir();
                    }
                    String imageName = UUID.randomUUID().toString() + ".jpg";
                    // The file goes under DCIM/Camera with a random name.
                    final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", imageName);
                    fileAbsolutePath = file.getAbsolutePath();
                    try {
                        OutputStream stream = new FileOutputStream(file);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                            // The WeChat share decodes the saved file and sends it to a friend;
                            // the temporary file is deleted one second later.
                            if (isShare) {

                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap show_result = BitmapFactory.decodeFile(file.getAbsolutePath()); // 获取到本地图片

                                        wxShare(show_result, 0);

                                        isShare = false;
                                        mHandler.postDelayed(new Runnable() {
                                            public void run() {
                                                boolean delete = file.delete();
                                                if (delete) {
                                                    Log.e("zzz", "true");
                                                    //删除成功
                                                } else {
                                                    Log.e("zzz", "false");
                                                    //删除失败
                                                }
                                            }
                                        }, 1 * 1000);
                                    }
                                });
                            } else if (isShareQQ) {
                                // The QQ share works the same way, and its temporary file is also
                                // deleted after one second.
                                onClickShare(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                isShareQQ = false;
                                mHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        boolean delete = file.delete();
                                        if (delete) {
                                            Log.e("zzz", "true");
                                            //删除成功
                                        } else {
                                            Log.e("zzz", "false");
                                            //删除失败
                                        }
                                    }
                                }, 1 * 1000);
                            } else {

                                // When neither share flag is set, the file is kept and reported as
                                // downloaded.
                                ToastUtil.showToastTopTrally(this,"下载成功");
                            }
                        } finally {
                            stream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The media scan is broadcast for shares too, although those files are deleted
                    // a second later.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                }

            }

        } else if (requestCode == 4029 && resultCode == 5013) {
            // Result 5013 of request 4029 opens the voice input sheet of FsCommentsAudioHelper
            // with empty arguments.
            fsCommentsAudioHelper.showBottomSxDia("", 0, 0, "", "", 0, 0);
        } else if (requestCode == 4029 && resultCode == 5012) {
            // Result 5012 means the permission step passed, and where picks the gallery or the
            // file picker.
            switch (where) {
                case 1:
                    startAlbumForSetting();
                    break;
                case 2:
                    startAlbumForPdf();
                    break;
            }
        } else if (requestCode == 4028 && resultCode == RESULT_OK) {
            // A file chosen for a comment. It must have a suffix in matchName and a size of at
            // most 20 MB.
            if (null != data && data.getData() != null) {
                isMatch = false;
                Uri uri = data.getData();
                androidx.documentfile.provider.DocumentFile fileInfo = androidx.documentfile.provider.DocumentFile.fromSingleUri(VoiceFreeLectureActivity.this, uri);
                if (fileInfo != null) {
                    fileTypeName = fileInfo.getName();
                    // The suffix is the text after the last dot and is compared exactly, so
                    // "report.PDF" gives "PDF", which is rejected.
                    String suffix = fileTypeName.substring(fileTypeName.lastIndexOf('.') + 1);
                    fileTypeName = suffix;
                    for (int i = 0; i < matchName.length; i++) {
                        if (fileTypeName.equals(matchName[i])) {
                            isMatch = true;
                        }
                    }
                }
                // A rejected type shows a notice and nothing is attached.
                if (!isMatch) {
                    View typeView = LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(R.layout.match_show_custom, null);
                    final RecordClassDialog dialog = new RecordClassDialog(VoiceFreeLectureActivity.this, typeView);
                    TextView cancel = (TextView) typeView.findViewById(R.id.permission_second_cancel);
                    LinearLayout close = (LinearLayout) typeView.findViewById(R.id.sysearchcus_close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                File attachmentFile = null;
                try {
                    // The picked Uri is resolved to a File; on failure nothing is attached.
                    attachmentFile = FileUtils.getFileFromMediaStoreUri(VoiceFreeLectureActivity.this, uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Files over 20 MB, as rounded up by bytes2mb, show a size notice and are not
                // attached.
                double md = bytes2mb(attachmentFile.length());
                if (md > 20.0) {
                    View typeView = LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(R.layout.big_show_custom, null);
                    final RecordClassDialog dialog = new RecordClassDialog(VoiceFreeLectureActivity.this, typeView);
                    ImageView cancel = (ImageView) typeView.findViewById(R.id.permission_second_cancel);
                    TextView set = (TextView) typeView.findViewById(R.id.permission_second_set);
                    dialog.setCancelable(false);
                    dialog.show();
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    set.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                // The attachment views are hidden and then shown again so only the current type's
                // views end up visible.
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                String fileNameFromUri = getFileNameFromUri(uri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deleteFileImg.setVisibility(View.VISIBLE);
                fileName.setVisibility(View.VISIBLE);
                // With where 2, pdf gets the PDF icon and doc or docx the Word icon, and the
                // original file is attached. Any other accepted suffix takes the image path: it is
                // decoded, saved as a timestamped jpg in the app files dir, and shown in imgIcon.
                // That copy replaces attachmentFile as the attachment.
                if (where == 2) {
                    if (fileTypeName.equals("pdf")) {
                        imgIcon.setImageResource(R.drawable.pdf_icon);
                    } else if (fileTypeName.equals("doc") || fileTypeName.equals("docx")) {
                        imgIcon.setImageResource(R.drawable.comment_word_icon);
                    } else {
                        fileLay.setVisibility(View.GONE);
                        imgIcon.setVisibility(View.GONE);
                        deleteFileImg.setVisibility(View.GONE);
                        fileName.setVisibility(View.GONE);
                        deletePhoto.setVisibility(View.GONE);
                        Bitmap bm = getBitmapFromUri(uri);
                        fileLay.setVisibility(View.VISIBLE);
                        imgIcon.setVisibility(View.VISIBLE);
                        deletePhoto.setVisibility(View.VISIBLE);
                        File file = saveBitmapToFile(bm,
                                System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                        com.bumptech.glide.Glide.with(VoiceFreeLectureActivity.this).load(file).into(imgIcon);
                        attachmentFile = file;
                    }
                }
                // The display name comes from the Uri even when an image copy replaced the file.
                fileName.setText(fileNameFromUri);
                // A pick replaces any earlier attachment, so at most one file is sent.
                fileList = new ArrayList<File>();
                fileList.add(attachmentFile);
                audioRecorderEdit.requestFocus();

                // Polls every 20 ms until showSoftInput succeeds; the dialog field may not be
                // shown or focused yet right after the picker returns.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (true) {
                            if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                boolean isSuccess = imm.showSoftInput(audioRecorderEdit, 0);
                                Log.i(TAG, "keyboard is show " + isSuccess);
                                if (isSuccess) {
                                    return;
                                }
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            Log.i(TAG, "continue show keyboard");
                        }
                    }
                }).start();

            }

        } else if (requestCode == 4026 && resultCode == RESULT_OK) {
            // An image chosen for a comment, with the same 20 MB limit.
            mUri = data.getData();// 获取图片的路径：
            if (mUri != null && mUri.toString().length() > 0) {
                try {
                    // A resolving error skips the size check and the image is still decoded below.
                    File pickedFile = FileUtils.getFileFromMediaStoreUri(VoiceFreeLectureActivity.this, mUri);
                    double md = bytes2mb(pickedFile.length());
                    Log.e("zzz", "md:" + md);
                    if (md > 20.0) {
                        View typeView = LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(R.layout.big_show_custom, null);
                        final RecordClassDialog dialog = new RecordClassDialog(VoiceFreeLectureActivity.this, typeView);
                        ImageView cancel = (ImageView) typeView.findViewById(R.id.permission_second_cancel);
                        TextView set = (TextView) typeView.findViewById(R.id.permission_second_set);
                        dialog.setCancelable(false);
                        dialog.show();
                        cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        set.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The picked image is decoded, saved as a timestamped JPEG in the app files dir,
                // shown in imgIcon and attached.
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                Bitmap bm = getBitmapFromUri(mUri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deletePhoto.setVisibility(View.VISIBLE);
                File file = saveBitmapToFile(bm,
                        System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                com.bumptech.glide.Glide.with(VoiceFreeLectureActivity.this).load(file).into(imgIcon);
                fileList = new ArrayList<File>();
                fileList.add(file);
            }
            // Focus returns to the comment field whether or not an image was attached.
            audioRecorderEdit.requestFocus();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                            boolean isSuccess = imm.showSoftInput(audioRecorderEdit, 0);
                            Log.i(TAG, "keyboard is show " + isSuccess);
                            if (isSuccess) {
                                return;
                            }
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        Log.i(TAG, "continue show keyboard");
                    }
                }

            }).start();

        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // A passed exam reports study time through timing().
                handler.postDelayed(new Runnable() {
                                        public void run() {

                                            timing();

                                        }

                                    }
                        , 0);
            } else {

                // A failed exam offers a retest, which opens ExamActivity again.
                String dialName = getResources().getString(R.string.voicelecture_dialog_test_failed);
                String retestBtn = getResources().getString(R.string.voicelecture_dialog_test_retest);
                String retestPosText = getResources().getString(R.string.voicelecture_dialog_test_retest_goto);
                String retestNegText = getResources().getString(R.string.voicelecture_dialog_test_ignore);
                showGreyConfDialog(dialName, null, retestBtn, retestPosText, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelGreyConfDialog();
                        jumpToExam();
                    }
                }, retestNegText, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelGreyConfDialog();
                    }
                }, null);
            }
        } else if (requestCode == 7) {
            // Result of the permission settings screen, handled by the helper.
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }

        } else if (requestCode == 8) {
            // Back from the write-settings screen: the check runs again.
            isCanWriteSettings();

        } else if (requestCode == 10103 || requestCode == 10104) {
            // These two request codes are handed to Tencent.onActivityResultData with
            // qqShareListener, which turns the outcome into OnSuccess(3) or OnFailed(3) on
            // mListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicefreelecture);
        // Created first because initialTts hands it to the synthesizer and toPrint sends to it.
        mainHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handle(msg);
            }
        };
        // Sets the static reference to this instance.
        mVoiceLectureActivity = this;
        // Receives the synthesizer's string events and the settings Message events; onDestroy
        // unregisters.
        de.greenrobot.event.EventBus.getDefault().register(this);
        AndroidUtil.setStatusBar(this);
        if (voiceStringVector != null)
            voiceStringVector.clear();
        // Reads the extras; views and synthesizer are built later, in onResume.
        initInstance(savedInstanceState);
        // Call tracking starts before any playback.
        initStateListener();
        // Makes the first onResume run the permission and TTS setup.
        isInit = true;
        getFirstPresenter = new GetFirstPresenter(this);
        savePlayBackPresenter=new SavePlayBackPresenter(this);
    }

    /**
     * On data ready for add into cart.
     */
    void onDataReadyForAddIntoCart() {
        // Shows the collected state on every collect control.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showToast("已收藏");
                addImageView.setImageResource(R.drawable.lecture_add_select);
                vocie_shoucang_img.setImageResource(R.drawable.voice_detail_shoucanged);
                voice_detail_shoucang_text.setText("已收藏");
                shoufei_shoucangimg.setImageResource(R.drawable.shoucang_yixuan);
                shoufei_shoucangimg2.setImageResource(R.drawable.shoucang_yixuan);
            }
        });
    }

    /**
     * On data ready for delete.
     */
    void onDataReadyForDelete() {
        // Shows the uncollected state on every collect control.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showToast("已取消收藏");
                addImageView.setImageResource(R.drawable.lecture_cang_bg);
                vocie_shoucang_img.setImageResource(R.drawable.voice_detail_shoucang);
                voice_detail_shoucang_text.setText("收藏");
                shoufei_shoucangimg.setImageResource(R.drawable.shoucang_weixuan);
                shoufei_shoucangimg2.setImageResource(R.drawable.shoucang_weixuan);
            }
        });
    }
	private BaseMatchDialog dianbi_share_dialog;
	/**
	 * Set when a call paused playback; onResume resumes it and clears the flag.
	 */
	private boolean isResume=false;
	/**
	 * Cancelled and dropped when leaving the page.
	 */
	private Timer timer = new Timer();
	
	void onDataReadyForLikeLecture(final boolean islike,final boolean isLecturelike){
		handler.post(new Runnable() {			
			@Override
			public void run() {
				// Updates the course like locally instead of reloading the detail.
				cancelProgressBarDialog();
				if(isLecturelike){
					cLecture.setIsLike(islike?1:0);
					int tempInt = 0;
					try {
						// The displayed count is parsed back from the text, e.g. "12" becomes 13
						// on a like; text that is not a number counts as 0.
						tempInt = Integer.parseInt(likeTextViewShabi.getText()
								.toString().trim());
					} catch (Exception e) {

					}
					// Icons and count change only when the course has a non-empty teacher name;
					// the like flag is set either way.
					if (cLecture.teacher_name.length() > 0) {
						if (islike) {													
							likeTextViewShabi.setText(String.valueOf(++tempInt));
							showToast(String.format(getResources().getString(
									R.string.voicelecture_like),
									cLecture.teacher_name));
							dianzanImageView.setImageResource(R.drawable.dianzan_zanhou);
							likeFirstImageView.setImageResource(R.drawable.voice_yidianzai);
							likeTextViewShabi.setTextColor(Color.parseColor("#75A9FF"));
							shoufei_dianzanimg.setImageResource(R.drawable.dianzan_yixuan);
							shoufei_dianzanimg2.setImageResource(R.drawable.dianzan_yixuan);
						} else {

							likeTextViewShabi
									.setText(String.valueOf(--tempInt));
							showToast(String.format(getResources().getString(
									R.string.voicelecture_cancel_like),
									cLecture.teacher_name));
							dianzanImageView.setImageResource(R.drawable.dianzan_zan);
							likeFirstImageView.setImageResource(R.drawable.voice_dianzai);
							likeTextViewShabi.setTextColor(Color.parseColor("#808080"));
							shoufei_dianzanimg.setImageResource(R.drawable.dianzan_weixuan);
							shoufei_dianzanimg2.setImageResource(R.drawable.dianzan_weixuan);
						}
					}
				}
			}
		});
	}
	
	void onDataReadyForPostMessageFailed(){
		handler.post(new Runnable() {			
			@Override
			public void run() {
				// The group post failed; shows the course message in a one-button dialog.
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

 

	@Override
	protected void onDestroy() {
		// Set first so a judgeVoiceStringAndPlay running after this point does not speak.
		isDestroyed = true;
		Log.e("voice", "ondestroy");
		isFinished = true;
		// The delayed runnable, speech and the timer stop before progress is saved.
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
		if (synthesizer != null) {
			synthesizer.stop();
			player_state = 1;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (MyApplication.getInstance().isLogin()) {
			// Logged-in users get their position saved as the seek bar fraction, e.g. 37 becomes
			// "0.37".
			if (voice_seekbar != null) {
				// 销毁页面时候 保存的进度
				int eachPart = voice_seekbar.getProgress();
				double proportion = eachPart / 100.0;
				if (cLecture != null && cLecture.id != null) {
					savePlayBackPresenter.getData(String.valueOf(proportion), cLecture.id);
					System.out.println("销毁页面时候 保存的进度proportion为："
							+ proportion + " " + eachPart + "  课程id:"
							+ cLecture.id);
				}
			}
		} else {
			System.out.println("没登录，无法保存进度");
		}
		// The call listener, EventBus and countdown are released last, before super.onDestroy.
		unRegisterPhoneState();
		EventBus.getDefault().unregister(this);
		if (djsHandler != null) {
			djsHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

 
	@Override
	public void onDialogMiss() {
		// Restores the bottom bar that matches the purchase state: a paid course shows the bought
		// bar only when bought, and a free course always shows it.
		if (cLecture.pay_type == 1) {
			if (cLecture.is_buy.equals("true")) {
				charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
				charge_voice_detail_bottom.setVisibility(View.GONE);
			} else {
				charge_voice_detail_bottom.setVisibility(View.VISIBLE);
				charge_voice_detail_bottom_bought.setVisibility(View.GONE);
			}
		} else {

			charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
			charge_voice_detail_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus 订阅 函数
	 */
	public void onEventMainThread(Message msg) {
		// EventBus delivers Message events here on the main thread because of the
		// onEventMainThread name.
		switch (msg.what) {
		case 171707: // 语音设置更新
			setVoiceSetting();
			break;
		}
	}

	/*
	 * 音频暂停 不播放
	 */
	@Override
	public void onPause() {
		// Only a ringing call pauses speech here. isResume makes the next onResume continue.
		Log.e("voice", "onPause");
		if (synthesizer != null) {
			if (isPhoneCall) {
				if (2 == player_state) {
					if (lastVoiceImage != null) {
						lastVoiceImage
								.setImageResource(R.drawable.voicelecture_play_normal);
					}
					synthesizer.pause();
					player_state = 3;
					isResume = true;
				}
			}
		}

		super.onPause();
	}

	/*
	 * 切换到别的页面再回来时
	 *
	 */
	@Override
	public void onResume() {
		Log.e("voice", "onResume");
		// Coming back from jumpNewLesson sets state 2 before the flag is cleared.
		if (isToNewActiv) {
			player_state = 2;
		}
		isToNewActiv = false;

		// The first resume, or one after a jump or refresh, runs setup. Android 6.0 and later ask
		// for permissions first; older versions build the synthesizer at once.
		if (isInit) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				runPermission();
			} else {
				initialTts();
			}
		}
		
		// Resumes speech that a call paused and sets the section icon back to playing.
		if(isResume){
			isResume=false;
			lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
			synthesizer.resume();
			player_state = 2;
		}

		// A text-setting change rebuilds the sections, and the flag is then cleared.
		if ("true".equals(
				MyApplication.getInstance().getVoiceSet("IS_VOICE_TEXT_SETTING"))) {
			if (contentList != null&&voiceLectures!=null&&voiceLectures.size()!=0) {
				contentList.removeAllViews();
				contentList.setContent(voiceLectures, cLecture, "voiceFreeLecture");
				MyApplication.getInstance().setVoiceSet("IS_VOICE_TEXT_SETTING",
						"false");
			}

		}

		isInit = false;

        // After a login elsewhere, the countdown messages are cleared and the detail reloads, so
        // the countdown restarts from the new data.
        if (MyApplication.getInstance().getCommonLoginSuc()) {
            if (djsHandler != null) {
                djsHandler.removeCallbacksAndMessages(null);
            }
            get_detail(-1);
            MyApplication.getInstance().setCommonLoginSuc(false);
        }

		
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// DialogFragments may not be shown after this point.
		mStateEnable = false;
		super.onSaveInstanceState(outState);
	}

	 
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// The permission helper handles the answer to its own request.
		if (mPermissionHelper != null) {
			mPermissionHelper.onRequestPermissionsResult(requestCode,
					permissions, grantResults);
		}
	}

	@Override
	public void onScroll(int scrollY) {
		// While the header play button is on screen the bottom controls are shown; otherwise the
		// scroll-up button appears.
		if (isVisibleLocal(welImageView)) {
			popImage.setVisibility(View.VISIBLE);
			popUpImage.setVisibility(View.GONE);
			bottom_seek_rela.setVisibility(View.VISIBLE);
		} else {
			popUpImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollChange(int state, int x, int y, int oldX, int oldY) {
		// States 2, 4 and 6 of MyScrollView show the bottom play controls; the meaning of these
		// values lies in MyScrollView.
		switch (state) {
		case 2:
		case 4:
		case 6:
			popImage.setVisibility(View.VISIBLE);
			bottom_seek_rela.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onStart() {
		mStateEnable = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		// A call while playing also clicks the popup pause button; onPause has normally paused
		// already, so this runs only if the state is still 2.
		super.onStop();
		Log.e("voice", "onstop");
		if (synthesizer != null && isPhoneCall && 2 == player_state) {
			if (puseImg != null) {
				puseImg.performClick();
			}
		}
	}

	@Override
	public void onTextSend(int type, String text, boolean sendFlag) {
		// sendFlag is not used; type and text go to submitReply.
		submitReply(type, text);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

 
	public void refreshComment(String lid) {
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.activity_voicelecture_rel);

			// Reloads the whole course with lid, but only the comments and comment count are used.
			// cLecture is replaced in the process.
			new CoursesManager().getListenCourseDetail(lid, false,
					access_token, new ResponseCallback() {

						@Override
						public void handleError(int error) {
							Log.e(TAG, "\t Error code: " + error);
							getHandle().sendEmptyMessage(10001);
							System.out.println("4走了这里");
						}

						@Override
						public void handleResponse(JSONObject jdata) {
							if (jdata == null) {
								return;
							}
							int ret = jdata.optInt("ret", 0);
							setFailedMessage(ret, jdata.optString("msg", ""));
							if (ret == 0) {
								Log.i(TAG, "\t start to parse jdata");
								try {
									// The course's islogin updates the login state and clears the
									// token when false.
									cLecture = new Course(jdata);
									MyApplication.getInstance().setIsLogin(
											cLecture.islogin);

									if (!cLecture.islogin) {
										MyApplication.getInstance()
												.setAccess_token(null);
									}
									System.out.println("时讯clecture的name:"
											+ cLecture.name);
									if (cLecture.lisreaComments.size() > 0) {
										voiceCommentDatas.clear();
										voiceCommentDatas
												.addAll(cLecture.lisreaComments);
									}

									// commentNum must be present; if it is missing, getString
									// throws and 10001 is sent.
									Message commentCountMessage = new Message();
									commentCountMessage.what = 1500;
									commentCountMessage.obj = jdata.getString("commentNum");
									handler.sendMessage(commentCountMessage);

								} catch (Exception e) {
									e.printStackTrace();
									getHandle().sendEmptyMessage(10001);
									System.out.println("3走了这里");
								}
							} else {
								Log.i(TAG, "\t jdata == null");
								getHandle().sendEmptyMessage(10002);
							}
						}
					});

		}


	
	public void showScaleImg(final String imgUrl) {
		// Any previous viewer is closed first, so one viewer is open at a time.
		if (dianbi_buzu_dialog != null) {
			dianbi_buzu_dialog.disMiss();
			dianbi_buzu_dialog = null;
		}
		dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
		dianbi_buzu_dialog.setOutSide(false);
		View scaleImgView = LayoutInflater.from(VoiceFreeLectureActivity.this)
				.inflate(R.layout.img_scale_dialog, null);
		// The image is loaded into scaleImg, which the 4025 result later draws into a bitmap.
		scaleImg = (ImageView) scaleImgView.findViewById(R.id.sccale_img);
        Picasso.with(this).load(imgUrl)
                .error(R.drawable.img_start_activity_new_home_bg_normal)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .transform(new RoundTransform(10))
                .into(scaleImg);
		final ImageView imgDownLoad = (ImageView) scaleImgView
				.findViewById(R.id.down_load_file);
        Picasso.with(this).load(imgUrl)
                .error(R.drawable.img_start_activity_new_home_bg_normal)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .transform(new RoundTransform(10))
                .into(scaleImg);

		ImageView share_comment = (ImageView) scaleImgView
				.findViewById(R.id.share_comment);
		share_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog(scaleImg, imgUrl);

			}
		});

		ImageView back_shape = (ImageView) scaleImgView
				.findViewById(R.id.back_shape);
		back_shape.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dianbi_buzu_dialog.disMiss();

			}
		});

		// Download clears both share flags so the 4025 result keeps the file.
		imgDownLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isShare = false;
				isShareQQ = false;
				Intent intent = new Intent(VoiceFreeLectureActivity.this,
						PersionTransparentActivity.class);
				startActivityForResult(intent, 4025);

			}
		});

		dianbi_buzu_dialog.setView(scaleImgView);
		dianbi_buzu_dialog.show();
		// The status bar turns black while the viewer shows and gets its colour back on dismiss.
		dianbi_buzu_dialog.getDialog().setOnDismissListener(
				new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						AndroidUtil.setStatusBar(VoiceFreeLectureActivity.this,
								R.color.color_2932e1);

					}
				});

		AndroidUtil.setStatusBar(VoiceFreeLectureActivity.this,
				R.color.black);

	}

	public void showShareDialog(final ImageView payDlgView, final String imgUrl) {
		// Share sheet for a comment image. Each button goes through the permission activity as
		// request 4025, whose flags choose the target.
		if (dianbi_share_dialog != null) {
			dianbi_share_dialog.disMiss();
			dianbi_share_dialog = null;
		}
		dianbi_share_dialog = new BaseMatchDialog(this).builder();
		dianbi_share_dialog.setOutSide(false);
		View view = LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(
				R.layout.comment_dialog_sharemessage, null);
		dianbi_share_dialog.setView(view);
		LinearLayout dlg_share_weixin_lin = (LinearLayout) view
				.findViewById(R.id.dlg_share_weixin_lin);
		dlg_share_weixin_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The WeChat handle is created on first use and reused after that.
				wxApi = wxApi == null ? WXAPIFactory.createWXAPI(
						VoiceFreeLectureActivity.this,
						"YOUR_WX_APP_ID") : wxApi;
				if (!wxApi.isWXAppInstalled()) {
					ToastUtil.showToastCentrally(VoiceFreeLectureActivity.this, "您还未安装微信客户端");
				} else {
					isShare = true;
					Intent intent = new Intent(
							VoiceFreeLectureActivity.this,
							PersionTransparentActivity.class);
					startActivityForResult(intent, 4025);

				}

			}
		});
		LinearLayout dlg_share_qq_lin = (LinearLayout) view
				.findViewById(R.id.dlg_share_qq_lin);
		dlg_share_qq_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isQQInstalled(VoiceFreeLectureActivity.this)) {
					// QQ needs its app installed; otherwise a toast is shown.
					isShareQQ = true;
					Intent intent = new Intent(
							VoiceFreeLectureActivity.this,
							PersionTransparentActivity.class);
					startActivityForResult(intent, 4025);
				} else {
					ToastUtil.showToastCentrally(VoiceFreeLectureActivity.this, "您还未安装QQ客户端!");
				}

			}
		});

		dianbi_share_dialog.show();
	}
	/**
	 * Views of the comment input dialog, reassigned each time showYueBuZu builds it.
	 */
	private RelativeLayout btmLay, ruleTitleLay, checkPhotoLay, checkFileLay;
	private ImageView ivChangeInput, iv_chat_more, ivChatFace;
	private LinearLayout rootView,checkDOcumentLay;

	/**
	 * Set when the attachment panel opens.
	 */
	private boolean isChatFile;//多文件

	private ViewPager2 faceViewpager;

	private EmojiIndicatorView mEidPoint;//指示器

	// 弹出评论输入框
	public void showYueBuZu() {
		// Builds the comment input dialog with text, emoji, voice and attachment input, and sends
		// comments as multipart posts. Each emoji page is padded with two empty entries, so 23 and
		// 14 become 25 and 16.
		List<String> firstPage = getFaceList().get(0);
		firstPage.add(firstPage.size(), "");
		firstPage.add(firstPage.size(), "");
		List<String> secondPage = getFaceList().get(1);
		secondPage.add(secondPage.size(), "");
		secondPage.add(secondPage.size(), "");
		// A new dialog is built each time and kept only in this local, which the send callbacks
		// close.
		BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
		View view = LayoutInflater.from(this).inflate(R.layout.fullset_new_comment_input_dia, null);
		//关联控件
		audioRecorderEdit = view.findViewById(R.id.tv_chat_voice);
		// The views below are stored in fields, so other methods work with the most recent dialog.
		ivChangeInput = view.findViewById(R.id.iv_change_input);
		fileLay = view.findViewById(R.id.file_lay);
		btmLay = view.findViewById(R.id.btm_lay);
		ruleTitleLay = view.findViewById(R.id.rule_title_lay);
		deletePhoto = view.findViewById(R.id.delete_photo);
		imgIcon = view.findViewById(R.id.img_icon);
		fileName = view.findViewById(R.id.file_name);
		deleteFileImg = view.findViewById(R.id.delete_file_img);
		iv_chat_more = view.findViewById(R.id.iv_chat_more);
		rootView = view.findViewById(R.id.fullsetcomment_rela);
		ivChatFace = view.findViewById(R.id.iv_chat_face);
		checkPhotoLay = view.findViewById(R.id.check_photo_lay);
		checkFileLay = view.findViewById(R.id.check_file_lay);
		faceViewpager = view.findViewById(R.id.face_viewpager);
		checkDOcumentLay = view.findViewById(R.id.check_document_lay);
		LinearLayout ll_input_fa = view.findViewById(R.id.ll_input_fa);
		// switchIsMony stays null until the switch request returns, and then the reward hint is
		// used. "0" selects the hint without the reward text.
		if ("0".equals(switchIsMony)){
			audioRecorderEdit.setHint("请留言评论");
		}else{
			audioRecorderEdit.setHint("请留言评论，精选奖点币...");
		}
		//添加键盘发送键监听
		audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
			// Enter sends the comment. Text or at least one attachment is required, and otherwise
			// a prompt is shown and the key is not consumed.
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//监听按键动作「keyCode」，如果是回车键（ENTER）
				if (event.getAction() == KeyEvent.ACTION_DOWN &&
						keyCode == KeyEvent.KEYCODE_ENTER) {
					String content = audioRecorderEdit.getText().toString();
					if (StringUtil.isNullOrEmpty(content)&&(fileList==null||fileList.size()==0)) {
						ToastUtil.showToastTopTrally(VoiceFreeLectureActivity.this, "请输入内容");
						return false;
					} else {
						// The request is built by hand as a multipart form posted with OkHttp.
						loadingProgress();
						String url = "https://app.lecture.example/commentAttachments/saveUserComment.json";
						OkHttpClient okHttpClient = new OkHttpClient();
						// The selected group goes in the domain field.
						int groupChoose = MyApplication.getInstance().getGroupChoose();
						//参数
						Map<String, String> map = new HashMap<>();
						String access_token = MyApplication.getInstance().getAccess_token();
						// 创建 MultipartBody.Builder 对象
						MultipartBody.Builder builder = new MultipartBody.Builder();
						// 设置为多部分表单数据
						builder.setType(MultipartBody.FORM);
						// 添加其他表单字段
						if (access_token != null) {
							builder.addFormDataPart("access_token", access_token);
						}
						builder.addFormDataPart("domain", String.valueOf(groupChoose));
						builder.addFormDataPart("courseId", String.valueOf(cLecture.id));
						builder.addFormDataPart("content", content);
						builder.addFormDataPart("type", "6");
						// replyType 1 adds commentId and commentedUsername, so a reply needs both
						// set before the dialog opens.
						builder.addFormDataPart("replyType", "" + replyType);
						if (replyType == 1) {
							builder.addFormDataPart("commentId", "" + commentId);
							builder.addFormDataPart("commentedUsername", commentUserName);
						}
						builder.addFormDataPart("source", "1");
						// Every attachment is sent as a "file" part with its own name.
						if (fileList != null && fileList.size()>0) {
							for (File file:fileList){
								builder.addFormDataPart("file",
										file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
							}

						}
						MultipartBody requestBody = builder.build();
						Request.Builder requestBuilder = new Request.Builder();
						// The URL passes through ApiClient.toServer before use.
						requestBuilder.url(ApiClient.toServer(url));
						requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
						requestBuilder.post(requestBody);
						okHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								// A transport failure resets the reply state; the toast is posted
								// because OkHttp calls back on a background thread.
								e.printStackTrace();
								completeLoading();
								replyType = 0;
								commentId = 0;
								handler.post(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showToastToptrally(VoiceFreeLectureActivity.this, "请清理缓存重试！");
									}
								});
							}

							@Override
							public void onResponse(Call call, Response response) throws IOException {
								// After any response the attachments are cleared and the dialog
								// closes.
								completeLoading();
								fileList = new ArrayList<>();
								if (dianbi_buzu_dialog != null) {
									dianbi_buzu_dialog.disMiss();
								}
								if (response.isSuccessful()) {
									String responseData = response.body().string();
									try {
										JSONObject jsonObject = new JSONObject(responseData);
										// The parsed result is handled on the main thread after
										// 100 ms.
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												String code = jsonObject.optString("code");

												JSONObject result = jsonObject.optJSONObject("djComment");
												if (code.equals("100")) {
													FsSaveUserCommentBean fSCommentBean = new Gson().fromJson(responseData, FsSaveUserCommentBean.class);
													fSCommentBean.getResult().getDjComment();
													// The success dialog shows only for a new top-level
													// comment; every success reloads the comments.
													if (isComment) {
														if (replyType==0){
															showCommentFbSucDia(fSCommentBean.getResult().getCoummentRemainder());
														}
													}
													isComment = true;
													refreshComment(voiceFragmentId);
												} else {
													String message = jsonObject.optString("message");
													ToastUtil.showToast(VoiceFreeLectureActivity.this, message);
												}
												// The reply state is reset after every answer,
												// successful or not.
												replyType = 0;
												commentId = 0;
											}
										}, 100);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									ToastUtil.showToast(VoiceFreeLectureActivity.this, "请求失败" + response.message());
								}
							}
						});
						// The field is cleared right after enqueuing, before the server has
						// answered.
						audioRecorderEdit.setText("");
					}
					return true;
				}
				return false;
			}
		});


		// The file and photo buttons set where and ask for permission first; the 4029 result opens
		// the matching picker.
		checkFileLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				where = 2;
				Intent intent = new Intent(VoiceFreeLectureActivity.this, PersionTransparentActivity.class);
				startActivityForResult(intent, 4029);
			}
		});

		checkPhotoLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				where = 1;
				Intent intent = new Intent(VoiceFreeLectureActivity.this, PersionTransparentActivity.class);
				startActivityForResult(intent, 4029);
			}
		});

		//加号点击
		iv_chat_more.setOnClickListener(new View.OnClickListener() {
			// The attachment panel replaces the emoji panel, and the rule bar shows only when
			// rewards are on.
			@Override
			public void onClick(View view) {
				//隐藏键盘
				isChatFile = true;
				hideSoftInput();
				//底下键盘布局隐藏
				faceViewpager.setVisibility(View.GONE);
				mEidPoint.setVisibility(View.GONE);
				btmLay.setVisibility(View.VISIBLE);
				//显示文件等布局
				checkDOcumentLay.setVisibility(View.VISIBLE);
				if ("0".equals(switchIsMony)){
					ruleTitleLay.setVisibility(View.GONE);
				}else{
					ruleTitleLay.setVisibility(View.VISIBLE);
				}
			}
		});

		audioRecorderEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// Focus hides the emoji and bottom panels and shows the input area.
				if (b) {
					//表情键盘隐藏
					faceViewpager.setVisibility(View.GONE);
					//底下黑框布局隐藏
					btmLay.setVisibility(View.GONE);
					//黑色说明布局显示
					ll_input_fa.setVisibility(View.VISIBLE);
					if ("0".equals(switchIsMony)){
						//说明隐藏
						ruleTitleLay.setVisibility(View.GONE);
					}else{
						Log.e("zzz", "aaaa:L");
						//说明显示
						ruleTitleLay.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		//删除文件
		deleteFileImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes the attachment from both the view and fileList.
				fileLay.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				deletePhoto.setVisibility(View.GONE);
				fileName.setVisibility(View.GONE);
				fileList = new ArrayList<>();
			}
		});
		//删除图片
		deletePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fileLay.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				deletePhoto.setVisibility(View.GONE);
				fileName.setVisibility(View.GONE);
				fileList = new ArrayList<>();
			}
		});

		//关联指示器
		mEidPoint = view.findViewById(R.id.eiv_point_group);
		//初始化指示器
		mEidPoint.initIndicator(2);
		//初始化Viewpager
		AdapterReplyUnitComment adapterReplyUnitComment = new AdapterReplyUnitComment(this, firstPage,secondPage,audioRecorderEdit,faceViewpager,mEidPoint);
		// The emoji adapter writes into audioRecorderEdit and drives the indicator.
		faceViewpager.setAdapter(adapterReplyUnitComment);
		//表情控件点击回调
		adapterReplyUnitComment.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
			// The emoji panel's send button always sends a new comment with replyType 0 and
			// without the reply fields.
			@Override
			public void setOnSendClickListener(int i) {
				//发送评论
				String content = audioRecorderEdit.getText().toString();
				// Same rule as the Enter key: text or an attachment is required.
				if (StringUtil.isNullOrEmpty(content)&&(fileList==null||fileList.size()==0)) {
					ToastUtil.showToastTopTrally(VoiceFreeLectureActivity.this, "请输入内容");
				} else {
					loadingProgress();
					String url = "https://app.lecture.example/commentAttachments/saveUserComment.json";
					OkHttpClient okHttpClient = new OkHttpClient();
					int groupChoose = MyApplication.getInstance().getGroupChoose();
					//参数
					Map<String, String> map = new HashMap<>();
					String access_token = MyApplication.getInstance().getAccess_token();
					// 创建 MultipartBody.Builder 对象
					MultipartBody.Builder builder = new MultipartBody.Builder();
					// 设置为多部分表单数据
					builder.setType(MultipartBody.FORM);
					// 添加其他表单字段
					if (access_token != null) {
						builder.addFormDataPart("access_token", access_token);
					}
					builder.addFormDataPart("domain", String.valueOf(groupChoose));
					builder.addFormDataPart("courseId", String.valueOf(cLecture.id));
					builder.addFormDataPart("content", content);
					builder.addFormDataPart("type", "6");
					builder.addFormDataPart("replyType", "" + 0);
					builder.addFormDataPart("source", "1");
					if (fileList != null && fileList.size()>0) {
						for (File file:fileList){
							builder.addFormDataPart("file",
									file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
						}

					}
					MultipartBody requestBody = builder.build();
					Request.Builder requestBuilder = new Request.Builder();
					requestBuilder.url(ApiClient.toServer(url));
					requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
					requestBuilder.post(requestBody);
					okHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							e.printStackTrace();
							completeLoading();
							handler.post(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showToastToptrally(VoiceFreeLectureActivity.this, "请清理缓存重试！");
								}
							});
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							completeLoading();
							fileList = new ArrayList<>();
							if (dianbi_buzu_dialog != null) {
								dianbi_buzu_dialog.disMiss();
							}
							if (response.isSuccessful()) {
								String responseData = response.body().string();
								try {
									JSONObject jsonObject = new JSONObject(responseData);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											String code = jsonObject.optString("code");
											if (code.equals("100")) {
												FsSaveUserCommentBean fSCommentBean = new Gson().fromJson(responseData, FsSaveUserCommentBean.class);
												if (replyType == 0) {
													if (isComment) {
														showCommentFbSucDia(fSCommentBean.getResult().getCoummentRemainder());
													}
												}
												isComment = true;
												refreshComment(voiceFragmentId);
											} else {
												String message = jsonObject.optString("message");
												ToastUtil.showToast(VoiceFreeLectureActivity.this, message);
											}
											replyType = 0;
											commentId = 0;
										}
									}, 100);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								ToastUtil.showToast(VoiceFreeLectureActivity.this, "请求失败" + response.message());
							}
						}
					});
					audioRecorderEdit.setText("");
				}
			}
		});

		//语音点击
		ivChangeInput.setOnClickListener(new View.OnClickListener() {
			// Voice input goes through AudioTransparentActivity as request 4029; result 5013 opens
			// the voice sheet.
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(VoiceFreeLectureActivity.this, AudioTransparentActivity.class);
				startActivityForResult(intent, 4029);
			}
		});

		// A new helper is made for each dialog, and its results go into this dialog's field.
		fsCommentsAudioHelper = new FsCommentsAudioHelper(this);

		fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
			@Override
			public void onAudioResult(String lastStr,int pos,int prex,String mIatResult,String hisStr,int spos,int srgCount) {
				System.out.println("240726---onAudioResult长 mIatR---onAudioResult: " + lastStr);
				// The text is trimmed before the insert. For "ab" with the cursor at 1 and "X"
				// recognised, the result is "aXb" with the cursor at 2.
				String text = audioRecorderEdit.getText().toString().trim();
				if (!StringUtil.isNullOrEmpty(lastStr)) {
					int cursor = audioRecorderEdit.getSelectionStart();
					StringBuilder builder = new StringBuilder(text);
					builder.insert(cursor, lastStr);
					audioRecorderEdit.setText(builder);
					audioRecorderEdit.setSelection(cursor + lastStr.length());
				}
			}
		});

		//底部点击
		btmLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The bottom bar opens the comment rules.
				getCommentRules();
			}
		});

		ivChatFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The emoji panel replaces the keyboard and the attachment panel.
				hideSoftInput();
				checkDOcumentLay.setVisibility(View.GONE);
				btmLay.setVisibility(View.VISIBLE);
				faceViewpager.setVisibility(View.VISIBLE);
				mEidPoint.setVisibility(View.VISIBLE);
				if ("0".equals(switchIsMony)){
					//说明隐藏
					ruleTitleLay.setVisibility(View.GONE);
				}else{
					//说明显示
					ruleTitleLay.setVisibility(View.VISIBLE);
				}
			}
		});

		dianbi_buzu_dialog.setView(view);
		dianbi_buzu_dialog.show();
		// Closing the dialog brings back only charge_voice_detail_bottom_bought.
		Dialog dialog = dianbi_buzu_dialog.getDialog();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
			}
		});
		//		获取键盘视图
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Watches layout changes to notice when the keyboard opens.
		ViewTreeObserver viewTree = dialog.getWindow().getDecorView().getViewTreeObserver();
		viewTree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				//获取当前页面窗口的显示范围
				rootView.getWindowVisibleDisplayFrame(rect);
				int screenHeight = rootView.getRootView().getHeight();
				int heightDiff = screenHeight - (rect.bottom - rect.top);
				// The keyboard counts as open when more than 200 px of the root is covered, e.g. a
				// 2000 px root with 1200 px visible gives 800. The panels then give way to the
				// keyboard.
				if (heightDiff > 200) {
					Log.e("zzz", "heightDiffL:弹出");
					//底下所有布局隐藏
					faceViewpager.setVisibility(View.GONE);
					btmLay.setVisibility(View.GONE);
					checkDOcumentLay.setVisibility(View.GONE);
					ll_input_fa.setVisibility(View.VISIBLE);
					if ("0".equals(switchIsMony)) {
						ruleTitleLay.setVisibility(View.GONE);
						btmLay.setVisibility(View.GONE);
					}else{
						btmLay.setVisibility(View.VISIBLE);
						ruleTitleLay.setVisibility(View.VISIBLE);
						mEidPoint.setVisibility(View.GONE);
						faceViewpager.setVisibility(View.GONE);
					}
				}
			}
		});
		// Polls every 20 ms until showSoftInput reports success, because the field may not be
		// ready right after show().
		if (dialog.isShowing()) {
			audioRecorderEdit.requestFocus();
			// 反复尝试弹出软键盘，直到成功
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
							boolean show = getInputMethodManager().showSoftInput(audioRecorderEdit, 0);
							Log.i(TAG, "keyboard is show " + show);
							if (show) {
								return;
							}
							try {
								Thread.sleep(20L);
							} catch (InterruptedException e) {
								throw new RuntimeException(e);
							}
						}
						Log.i(TAG, "continue show keyboard");
					}
				}
			}).start();
		}
	}

    /**
     * 发送消息到主线程的 mainHandler
     */
    protected void toPrint(String msg) {
        // Message.obtain leaves what at 0, which handle() routes to print.
        Message m = Message.obtain();
        m.obj = msg;
        mainHandler.sendMessage(m);
    }

    public void onEventMainThread(String message) {
        // "refreshVoice" stops speech and timers and sets isInit, so the next onResume rebuilds
        // playback.
        if (message.equals("refreshVoice")) {
            System.out.println("接收到refreshVoice");
            isInit = true;
            isFinished = true;
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }

            if (synthesizer != null) {
                synthesizer.stop();
                player_state = 1;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
        if (message.equals("onSpeechFinish")) {
            //播放完成事件
            if (!isVoiceFinish && voiceVectorTag < voiceStringVectorSize - 1) {
                // Moves to the next chunk after one finishes. With 3 chunks, the end of chunk 0
                // speaks chunk 1 at 300/length, and the end of chunk 1 speaks chunk 2. Because
                // chunk 2 is the last, isVoiceFinish is set then, so its end falls into the else
                // branch.
                int count = 300;
                voiceVectorTag++;
                rangLocation = voiceVectorTag * count;
                // The position jumps to the start of the new chunk, e.g. chunk 1 of 1000
                // characters gives 0.3.
                currentValue = (double) rangLocation / (double) voiceString.length();
                System.out.println("....................1");
                int result = synthesizer.speak(voiceStringVector.get(voiceVectorTag));
                checkResult(result, "speak");
                // After handing out the last chunk, the index returns to 0 and isVoiceFinish marks
                // that the next finish ends the section.
                if (voiceVectorTag >= voiceStringVectorSize - 1) {
                    isVoiceFinish = true;
                    voiceVectorTag = 0;
                    System.out.println("....................2");
                }
                player_state = 2;
                System.out.println("....................3");
            } else {
                // The section is done: state 3, position 1.0 and play icons on every button.
                System.out.println("....................4");
                player_state = 3;
                isVoiceFinish = true;
                voiceVectorTag = 0;
                currentValue = 1.0f;
                lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
                popImage.setImageResource(R.drawable.new_play);
                welImageView.setImageResource(R.drawable.new_play);
                // The next section auto-plays when its view exists, so a course plays through to
                // its last section.
                if (lastVoiceImageTag < voiceLectures.size() - 1) {
                    System.out.println("....................5");
                    View view = contentList.getChildAt(lastVoiceImageTag + 1);
                    if (view != null) {
                        RelativeLayout playRl = (RelativeLayout) view.findViewById(R.id.lectrue_adapter_view_play_rel);
                        voiceClickListener.onClick(playRl);
                        System.out.println("....................6");
                    }
                }
            }

            System.out.println("播放完成的回调里currentValue : " + currentValue);
            // All bars show the new position, e.g. 0.3 becomes 30.
            voice_seekbar.setProgress((int) (currentValue * 100));
            bottom_seekbar.setProgress((int) (currentValue * 100));
            btm_progressBar.setProgress((int) (currentValue * 100));
            if (voice_seekbar != null) {
                System.out.println("播放完成回调里voiceseekbar_progress: " + voice_seekbar.getProgress());
            }
        }
        if (message.equals("onSpeechStart")) {
            // Speech started, so both buttons show pause and the state is 2.
            popImage.setImageResource(R.drawable.new_pause);
            welImageView.setImageResource(R.drawable.new_pause);
            player_state = 2;
        }
        if (message.equals("onError")) {
            // After an error the next play click starts over, because state 4 is neither playing
            // nor paused.
            player_state = 4;
        }
        if (message.equals("onSynthesizeStart")) {
            isSynthesizeFinish = false;
        }
        if (message.equals("onSynthesizeFinish")) {
            // After each synthesis the model of the current offline voice is loaded again.
            isSynthesizeFinish = true;
            //合成语音数据结束后加载语音模型
            OfflineResource offlineResource = createOfflineResource(offlineVoice);
            System.out.println("onSynthesizeFinish切换离线语音：" + offlineVoice);
            if (isSynthesizeFinish) {
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            }
        }

    }


    @Override
    public void success(GetFirstBean loadBean) {
        if (loadBean != null) {
            System.out.println("是否可以抢：" + loadBean.isResult());
            // True opens PayForActivity with the prices and is_first after pausing speech; false
            // shows a notice dialog with a back button.
            if (loadBean.isResult()) {
                System.out.println("isResult:" + loadBean.isResult());
                synthesizer.pause();
                player_state = 3;
                popImage.setImageResource(R.drawable.new_play);
                welImageView.setImageResource(R.drawable.new_play);
                Intent intent = new Intent(VoiceFreeLectureActivity.this, PayForActivity.class);
                intent.putExtra("VOICE_CHARGE_SHOUDU_PRICE", cLecture.ori_price + "");
                intent.putExtra("VOICE_CHARGE_GENDU_PRICE", cLecture.disprice + "");
                intent.putExtra("VOICE_CHARGE_TYPE", cLecture.is_first);
                intent.putExtra("VOICE_CHARGE_NAME", cLecture.name);
                intent.putExtra("voice_id", cLecture.id);
                startActivity(intent);
            } else {
                final BaseDialog baseDialog = new BaseDialog(this).builder();

                View dialogView = LayoutInflater.from(this).inflate(R.layout.qianggou_tishi, null);
                TextView textView = (TextView) dialogView.findViewById(R.id.dialog_content_view);
                TextView backtextView = (TextView) dialogView.findViewById(R.id.dialog_back);
                baseDialog.setView(dialogView);//设置对话框布局
                baseDialog.show();
                backtextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog.disMiss();
                    }
                });
            }

        }
    }


    private void measureListHeight() {

    }


    @Override
    public void OnFailed(int ret) {

    }

    @Override
    public void success(SavePlayBackBean beanSavePlayBack) {
        if(beanSavePlayBack != null){
            // A save result only logs; code must be non-null.
            if(beanSavePlayBack.getCode().equals("100")){
                System.out.println("保存进度成功");
            }
        }
    }


    /**
     * 分享微博监听器
     */
    class AuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
        /**
         * Share tag passed on to user_bind and then to shareSinaWeiBo.
         */
        private int tag;
        private String content;

        public AuthListener(String content, int tag) {
            this.tag = tag;
            this.content = content;
        }

        @Override
        public void onComplete(Bundle values) {
            // A valid token is stored with its expiry formatted as yyyyMMddHHmmss digits and read
            // back as a long, then the account is bound.
            Oauth2AccessToken accessToken = Oauth2AccessToken
                    .parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                String date = df.format(new java.util.Date(accessToken.getExpiresTime()));
                MyApplication.getInstance().setLoginBind(
                        accessToken.getToken(), Long.parseLong(date),
                        accessToken.getUid(), 0);
                // Binding continues the share with the same text and tag.
                user_bind(0, content, tag);
            } else {
                // An invalid session and an SDK exception both show the network-lost toast.
                VoiceFreeLectureActivity.this.showToast(R.string.network_lost);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            VoiceFreeLectureActivity.this.showToast(R.string.network_lost);
        }

        @Override
        public void onCancel() {

        }
    }

    private class buyLectureSuccessClickListener implements OnClickListener {
        /**
         * Tag 0 leaves the screen, and tag 1 closes the prompt and shows the recorded state.
         */
        private int tag = -1;
        private int lTag = 0;
        private BaseDialog dialog;

        public buyLectureSuccessClickListener(int tag, int lTag,
                                              BaseDialog dialog) {
            this.tag = tag;
            this.lTag = lTag;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View arg0) {
            // The dialog is closed before either action.
            dialog.disMiss();
            switch (tag) {
                case 0:
                    // Leaves through the back bar, which finishes the screen.
                    voice_detail_backlinear.performClick();
                    break;
                case 1:
                    dialog.disMiss();
                    // Shows the recorded text and hides the countdown and record controls without
                    // reloading.
                    alreadyrecord_tv.setVisibility(View.VISIBLE);
                    pleaseread_tv.setVisibility(View.GONE);
                    djskh_linear.setVisibility(View.GONE);
                    recordclass_tv.setVisibility(View.GONE);
                    break;

            }
        }
    }
}
