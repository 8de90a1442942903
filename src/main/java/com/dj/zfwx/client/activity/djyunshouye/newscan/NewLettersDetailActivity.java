/*
 * Shows the detail screen for one newsletter article and can read the article aloud.
 * getNewsletterDetail1 loads the article into cLecture and the shared lists. Worker-thread
 * callbacks then post Message codes to the handler field, whose switch calls the onDataReady…
 * methods on the main thread. onDataReadyForDetailOfLecture builds the views and auto-selects the
 * first item. That starts judgeVoiceStringAndPlay, which cuts voiceString into 300-character
 * chunks; each "onSpeechFinish" EventBus event moves to the next chunk, and player_state and the
 * four progress bars follow. When no synthesizer exists, controls post EventBus strings and write
 * static progress fields instead. Comments are posted as multipart forms from the dialog built by
 * showYueBuZu, and refreshComment then reloads them.
 */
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
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.OpenableColumns;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import de.greenrobot.event.EventBus;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import app.api.CoursesManager;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.SeekBar.OnSeekBarChangeListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.dianvideo.comment.PointReadAndNewsActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.Tes.CpText;
import com.dj.zfwx.client.activity.djyunshouye.shouye.NewsScanActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceLikeMoreActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceSettingActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceStudyMoreActivity;
import com.dj.zfwx.client.util.StringUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.util.PermissionDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import com.dj.zfwx.client.activity.MajorLectureActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.util.AndroidUtil;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import app.api.OfflineManager;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.OfflineResource;
import com.sina.weibo.sdk.auth.WeiboAuth;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.provider.MediaStore;
import android.view.Display;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetUtil;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.VoiceDetailCommentData;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import app.api.UserApi;
import org.json.JSONException;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.AutoCheck;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.InitConfig;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.NonBlockSyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.UiMessageListener;
import app.api.AuthManager;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import org.json.JSONArray;
import android.graphics.Canvas;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import androidx.documentfile.provider.DocumentFile;
import com.bumptech.glide.Glide;
import android.content.DialogInterface;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import com.dj.zfwx.client.activity.dianvideo.comment.AdapterReplyUnitComment;
import com.dj.zfwx.client.activity.dianvideo.comment.AudioTransparentActivity;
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
import com.dj.zfwx.client.activity.voiceroom.bean.SavePlayBackBean;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements MainHandlerConstant,
        MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener,
        ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack, NewLettersDetailLikeAdapter.JumpNewLessonListener {

    /**
     * Message "what" codes dispatched by the handler switch below. Callbacks fill "what" with one
     * of these before posting, so values used as case labels must stay distinct, since duplicate
     * labels do not compile. 10001 and 10002 are not among them; those go to getHandle() instead.
     */
    private static final int IS_LOGIN_SUCCESS = 1432;
    private static final int IS_LOGIN_ERROR = 1433;
    /**
     * Same value as the literal that onDataReadyForBindWechatQuan compares against
     * wxApi.getWXAppSupportAPI() before it shares to the timeline scene.
     */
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
    /**
     * Request code shared by the photo, file and voice-input buttons in the comment dialog.
     * onActivityResult tells the outcomes apart by resultCode (5012 or 5013) and, for 5012, by the
     * where field that each button sets just before it launches.
     */
    private static final int RESULT_PERMISSION = 4029;
    private static final int TEST_FAILD = 1416;
    private static final int POST_MESSAGE_FAILED = 1422;
    private static final int SUBMIT_REPLY = 1428;
    /*------------听课考试----------------*/
    private static final int RECYCLE_CONFIRM_TIMEUP = 1001;

    /**
     * Both codes carry the teacher's list position in arg1. attentionWriter picks one from the
     * server's ret value: 0 or 610.
     */
    private static final int WRITER_ATTENTION = 1425;
    private static final int WRITER_ATTENTION_HAVED = 1431;
    private static final int CHANGE_STUDY_STATUS_SUCCESS = 1424;

    /**
     * Static flag read by onResume. When true, onResume calls initView directly and skips the
     * permission and speech setup, so no synthesizer is created. onResume clears it again.
     */
    public static boolean isNotCreate;
    /**
     * Static handoff value, read only in initView while synthesizer is null: 2 calls
     * lbToDetailPlaying, 3 calls lbToDetailPausing, and any value is then reset to 1. The next
     * screen built that way therefore starts neutral unless the value is set again.
     */
    public static int lbToDetailState = 1;
    /**
     * Progress on the 0..100 seek bar scale. lbToDetailPlaying, lbToDetailPausing and the "zk_"
     * EventBus events copy it into all four progress bars.
     */
    public static int liebiaoyeProgressValue = 0;
    private static final int scrollLimit = 40;
    private static final int RESULT_TAKE_PIC_ALBUM = 4026;
    private static final int RESULT_SHARE_PERMISSION = 4025;
    private static final int PICK_PDF_REQUEST = 4028;
    /**
     * Static reference to the live instance, set in onCreate. onDestroy clears it only if it still
     * points at the instance being destroyed, so a newer instance that already replaced it is left
     * in place.
     */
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
    /**
     * Playback position. judgeVoiceStringAndPlay and onSpeechFinish store a fraction of
     * voiceString between 0 and 1 and multiply it by 100 for the bars. The seek bar release
     * handlers store the raw 0..100 progress and divide by 100 when mapping to characters.
     */
    double currentValue;
    /**
     * Handler with only default processing. Used here purely to run Runnables later: the
     * share-finish dialog, the WeChat share and the deletion of temporary share images.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Central dispatcher for results coming back from network callbacks. It is built with the
     * no-argument Handler constructor while the activity is constructed, so handleMessage runs on
     * that thread's looper. Callbacks can therefore send from any thread, and the UI work below
     * runs in message order.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GETDETEILOFLECTURE_STUDY_SUCCESS:
                case GETDETEILOFLECTURE_COURSE_SUCCESS: {
                    // obj is used as an Integer only when it is one; anything else, including
                    // null, yields -1. The value reaches onDataReadyForDetailOfLecture as its role
                    // parameter, which the runnable does not read.
                    int mLectureId = msg.obj != null && msg.obj instanceof Integer ? (Integer) msg.obj : -1;
                    onDataReadyForDetailOfLecture(mLectureId);
                }
                break;
                case GETDETEILOFLECTURE_RELATED_SUCCESS: {
                    // get_related_course places c_type in obj. onDataReadyForGetRelatedCourse
                    // opens another copy of this screen for 1, and a course screen for any other
                    // value.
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
                    // Sent by like() with arg1 1 and by dislike() with arg1 0. arg2 carries the
                    // server's total and obj the parsed list of likers. likeMembers is the list
                    // handed to likeAdapter in initView, so it is cleared and refilled rather than
                    // reassigned, and then the adapter is notified.
                    ArrayList<VoiceLikeMoreData> likes = (ArrayList<VoiceLikeMoreData>) msg.obj;
                    boolean islike = msg.arg1 == 1;
                    likeMembers.clear();
                    likeMembers.addAll(likes);
                    likeAdapter.notifyDataSetChanged();
                    tv_like_list.setText("（" + msg.arg2 + "）");
                    // isLecturelike true makes onDataReadyForLikeLecture update cLecture.isLike
                    // and the like icon.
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
                // Sent by refreshComment with the comment count string in obj. The branch is
                // chosen by whether voiceCommentDatas holds entries, not by the count. For
                // example, a non-empty list and obj "12" show "（12）" with the blue more-comments
                // link, while an empty list shows the grey no-comments text.
                case GET_COMMENT_COURSE_SUCCESS:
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
                    // Closes the progress dialog that refreshComment opened.
                    cancelProgressBarDialog();
                    break;
                // Sent by submitReply. arg1 holds the server's total count and obj the returned
                // list. Unlike GET_COMMENT_COURSE_SUCCESS, the branch here follows the count, so a
                // count of 0 shows the no-comments state even if the list has entries.
                case SUBMIT_REPLY:
                    List<VoiceDetailNewCommentData> l1 = (List<VoiceDetailNewCommentData>) msg.obj;
                    int totalCommentCount = msg.arg1;
                    vocice_comment_title.setText("（" + totalCommentCount + "）");
                    if (totalCommentCount > 0) {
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
                    // Scrolls the outer scroll view so the comment block's top edge is at the top
                    // of the screen, where the new reply can be seen.
                    scrollView.scrollTo(0, commentParent.getTop());
                    break;
                case RECYCLE_CONFIRM_TIMEUP:
                    checkTimeupForTest();
                    break;
                // Shows a one-button notice dialog whose button only closes it.
                case TEST_FAILD:
                    cancelProgressBarDialog();
                    showSureBtnDialog(getResources().getString(R.string.dialog_notice),
                            getString(R.string.lecture_noexam), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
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
                // shareSinaWeiBo sends this when its tag is 0, with the posted text in obj. That
                // text is then submitted again as a discussion message through review_submit.
                case PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW:
                    String subReviewId = msg.obj.toString();
                    review_submit(subReviewId);
                    break;

                case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:
                    onDataReadyForShareSinaSuccess();
                    break;

                // user_bind sends this after a successful bind with from == 0. obj holds the
                // pending text and arg1 the share tag, and onDataReadyForBindSina continues with
                // the post.
                case USER_SINA_BIND:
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
                // NewLetterIsLogin sends this for any non-null response. obj holds the server's
                // code string, "-1" when absent, and arg1 the action tag that asked for the check.
                // cashCount defaults to "" so the string switch in IsLoginSuccess never sees null.
                case IS_LOGIN_SUCCESS:
                    String cashCount = "";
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
            // Runs after the switch, so codes the switch does not know fall through to the base
            // class's default handling.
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

    /**
     * Chooses what the RESULT_PERMISSION / 5012 result opens: 1 the image album, 2 the any-file
     * picker. The photo and file buttons in showYueBuZu set it just before they launch. In the
     * file branch, a value of 2 decides the icon.
     */
    private int where;

    /**
     * Created lazily on the first WeChat action and then reused. wxShare reads it without a null
     * check, so it relies on the share dialog's WeChat button having created it first.
     */
    private IWXAPI wxApi;

    /**
     * Share thumbnail filled by getImg's Picasso target and returned by getImgBitmap. It stays
     * null until the image has loaded or if the load fails.
     */
    Bitmap iconbitmap;
    /**
     * Keeps a strong reference to the Picasso Target. Picasso holds targets only weakly, so
     * without this field the anonymous target could be collected before onBitmapLoaded runs.
     */
    private Target mImgTarget;
    /**
     * True for a top-level comment and false for replies. A successful send opens the reward
     * dialog only when this is true and replyType is 0, and then sets it back to true.
     */
    private boolean isComment = true;
    /**
     * Created in onCreate. It receives toPrint messages, which handle() prints, and it is given to
     * UiMessageListener and NonBlockSyntherizer in initialTts.
     */
    protected Handler mainHandler;
    private boolean isChildReply;
    /*-----------------填充里表所需的数据库-----------------------*/
    private ArrayList<Courseware> voiceLectures = new ArrayList<>();

    private StringBuilder sb = new StringBuilder();
    private DianduDiscussAdapter discussAdapter;
    /**
     * Share result listener. ShareWeiboClickListener's constructor overwrites it, so the most
     * recently constructed listener wins. qqShareListener and onDataReadyForShareSinaSuccess
     * report to it with 3 and 2.
     */
    private ResultCallback mListener;
    private ReplyInputDialog mInputTextMsgDialog;

    private ArrayList<Teacher> teachers = new ArrayList<>();
    private ArrayList<StudyMember> studyMembers = new ArrayList<>();
    private ArrayList<VoiceLikeMoreData> likeMembers = new ArrayList<>();
    private ArrayList<CourseRelated> enjoyCourse = new ArrayList<>();
    private ArrayList<CourseRelated> recommendCourse = new ArrayList<>();
    private ArrayList<VoiceDetailNewCommentData> voiceCommentDatas = new ArrayList<>();
    private ArrayList<VoiceQuestionData> voiceQuestionDatas = new ArrayList<>();
    /**
     * Target of the reply being written. commentId goes into the form's commentId field when
     * replyType is 1, and both send paths reset it to 0 after a response or failure.
     */
    private int commentId, childReplyPosition;
    private boolean isFromReviewActivity,isShareQQ;

    // 初始化PF模型
    String initModelFile;
    // 初始化PR模型
    String initTextFile;
    /**
     * When true, onResume runs the one-time setup (permissions, speech engine, views). onCreate
     * and jumpNewLesson without a synthesizer set it true, and the end of onResume sets it back to
     * false.
     */
    boolean isInit;
    /**
     * Set once the last chunk has been queued. onSpeechFinish then stops advancing and takes the
     * end-of-item path. Seeking and judgeVoiceStringAndPlay reset it to false.
     */
    private boolean isVoiceFinish;// 语音是否播放完毕
    private EditText popDisInputEditText, audioRecorderEdit;
    private ImageView scaleImg, shareImageView, iv_chat_more;
    private RelativeLayout btmLay, checkPhotoLay, checkFileLay, fileLay;
    private TextView gendu_price, shoudu_price;
    private ImageView shoufei_shezhiimg, shoufei_dianzanimg2, backImageView;
    private TextView haveLearnedText, haveScroedText, dashang_jine,
            voice_like_more, voice_study_more, voiceRecHuanyihuan,
            voiceLikeHuanyihuan, tv_study_list, tv_like_list, voiceWriteComment;
    /**
     * Article id from the VOICEFRAGMENTID extra. getNewsletterDetail1, refreshComment and the
     * "open again" button all use it.
     */
    private String voiceFragmentId;
    private CommonShareDialog mShareFinishDialog;
    private LinearLayout checkDOcumentLay;
    private String fileTypeName;
    private ImageView deleteFileImg, deletePhoto, desricble_img;
    private TextView fileName;
    private ImageView popUpImage;
    private TimerTask task;
    /**
     * isTestShow gates checkTimeupForTest. isShare (and isShareQQ) choose what the
     * RESULT_SHARE_PERMISSION result does with the saved image, and each is reset after use.
     */
    private boolean isTestShow, isShare;
    /**
     * initInstance reads the ISFROMSTUDYVIEW extra into this field and then assigns false, so
     * onDataReadyForDetailOfLecture takes its first price branch.
     */
    private boolean isFromStudyView = false;
    /**
     * Cancelled and set to null in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Index into voiceStringVector of the chunk being spoken. Seeking sets it to character
     * position / 300, and onSpeechFinish advances it.
     */
    private int voiceVectorTag = 0;
    private Vector<Discuss> disVector = new Vector<Discuss>();
    /**
     * voiceString cut into 300-character pieces by judgeVoiceStringAndPlay. It is rebuilt on every
     * start, so edits to voiceString take effect only after a restart.
     */
    private ArrayList<String> voiceStringVector;
    /**
     * Computed as length / 300 + 1. For example, 650 characters give 3 chunks of 300, 300 and 50.
     * A length that is an exact multiple of 300, such as 600, gives a last chunk that is empty.
     */
    private int voiceStringVectorSize;
    /**
     * The loaded article. getNewsletterDetail1 and refreshComment replace it on each successful
     * response, and many handlers use it without a null check, so they must only run after the
     * first load.
     */
    private Course cLecture;
    /**
     * Course loaded by get_related_course and passed as the COURSE extra to the screen that
     * onDataReadyForGetRelatedCourse opens.
     */
    private Course relatedLecture;
    /**
     * The COURSE extra as received. onDataReadyForDetailOfLecture falls back to its addtime when
     * the loaded article has no add_time.
     */
    private Course mLastLecture;

    /**
     * Playback state, by what the code writes: 1 after stop(), 2 while speaking or after resume, 3
     * after pause or at the end of an item, 4 after an "onError" event. The controls branch on 2
     * and 3.
     */
    int player_state = 1;
    private RecyclerView tkcommentRv;
    /**
     * Passed to saveUserComment as the reply id in submitReply.
     */
    private String mReplyId;
    /**
     * Text being read: the article name followed by the chosen item's cwInfo, with HTML removed
     * and every space deleted. voiceClickListener sets it, and judgeVoiceStringAndPlay returns
     * early when it is null or empty.
     */
    private String voiceString;

    /**
     * Null until initialTts runs. Most controls branch on it: with a synthesizer they drive speech
     * here, and without one they forward EventBus events and update only the icons.
     */
    protected MySyntherizer synthesizer;
    /**
     * Credentials handed to InitConfig in initialTts, together with ttsMode.
     */
    protected String appId = "YOUR_BAIDU_APP_ID";
    protected String appKey = "YOUR_BAIDU_APP_KEY";
    protected String secretKey = "YOUR_BAIDU_SECRET_KEY";
    protected TtsMode ttsMode = TtsMode.MIX;
    /**
     * One-letter voice code passed to createOfflineResource. getParams_2 and setVoiceSetting keep
     * it in step with VOICE_VOICE_SETTING_TYPE, and onSynthesizeFinish reloads the model for it.
     */
    protected String offlineVoice = "F";// 离线发音人参数
    private NewLettersDetailLikeAdapter enjoyAdapter;// 猜你喜欢
    private RecyclerView enjoyListView;
    private RecyclerView recommendListView;
    private NewLettersDetailTuiJianAdapter recommendAdapter;// 相关推荐
    private VoiceLikeMoreAdapter likeAdapter;
    /**
     * Adapter over voiceCommentDatas for tkcommentRv. The click handlers read entries through
     * getData() by position.
     */
    private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
    private ViewPager2 faceViewpager;
    private EmojiIndicatorView mEidPoint;
    private List<List<String>> faceList;
    private RelativeLayout ruleTitleLay;
    private ImageView ivChatFace, ivChangeInput;

    private InputMethodManager imm;
    /**
     * Created in runPermission and also receives onActivityResult (request 7) and
     * onRequestPermissionsResult.
     */
    private PermissionHelper mPermissionHelper;
    private TeachersAdapter teacherAdapter;
    private OnlineReadAdapter studyAdapter;
    private GridView gv_like_list, gv_study_list;
    /**
     * Permissions checked in runPermission: write storage, read phone state, read storage. Each
     * entry pairs the permission name with first and second explanation strings.
     */
    private PermissionModel[] mPermissionModels = {
            new PermissionModel("存储", "android.permission.WRITE_EXTERNAL_STORAGE",
                    R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
            new PermissionModel("读取手机状态", "android.permission.READ_PHONE_STATE",
                    R.string.per_read_phone_state_first, R.string.per_read_phone_state_second, 2),
            new PermissionModel("存储", "android.permission.READ_EXTERNAL_STORAGE",
                    R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5)
    };
    /**
     * Kept so unRegisterPhoneState can stop the call-state listener. It is set to null afterwards.
     */
    private TelephonyManager telephonyManager;
    private boolean isMatch;
    private RelativeLayout voicelecture_rel_course_recorder;
    private String user_cash, user_name;
    private int rangLocation;
    /**
     * Whether the comment whose dialog is opening was written by the logged-in user. A flag keeps
     * its previous value when either user name is empty.
     */
    private boolean inIsOwn, outIsOwn;
    private ImageView popImage;
    private PopupWindow popupWindow;
    private View popupWindow_view;
    /**
     * Record the fromUser flag of each bar's most recent progress change. The release handlers
     * forward values to the list screens only for user drags.
     */
    public boolean isTopfromUser = false;// 标记滚动是否由手动触发
    public boolean isBottomfromUser = false;// 标记滚动是否由手动触发
    private String TAG = "VoiceFreeLectureActivity";
    private String reviewActivityCourseId;
    /**
     * On RINGING it sets isPhoneCall and calls onPause and onStop directly, and onPause then
     * pauses speech that is playing. On IDLE the flag is cleared, but nothing resumes here;
     * onResume resumes through isResume.
     */
    private PhoneStateListener mTelephonyListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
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
    /**
     * Created each time showYueBuZu builds the comment dialog. onActivityResult uses it for the
     * RESULT_PERMISSION / 5013 result, so that result expects the dialog to have been shown.
     */
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    /**
     * Removed from handler in onDestroy. onDataReadyForDetailOfLecture posts it with a 500 ms
     * delay.
     */
    private Runnable runnable;
    /**
     * True between a ringing call and IDLE. onPause and onStop act on playback only while it is
     * set.
     */
    private boolean isPhoneCall;
    /**
     * Attachments for the next comment post. onActivityResult puts at most one file here. Sending
     * and both delete buttons replace it with an empty list, and "写评论" resets it too.
     */
    private List<File> fileList;

    private DialogManager dialogManager;
    private DialogView mDialogVisual;
    private TextView titleTextView;
    private Dialog dialog;
    private ImageView titleImageView;
    /**
     * Used as the popup height in initPopuptWindow. It is taken from popImage's width at the end
     * of initView, and a view not yet laid out reports 0 width.
     */
    private int tmpWidth;
    private String mGrayVoiceV1Code = "9000501";
    private int wordsPerUnit = 500;//根据灰度设置，每次合成的最大字数
    /**
     * Saves playback progress when IsLoginSuccess handles tags 4 and 5, and reports back through
     * success and failure.
     */
    private SavePlayBackPresenter savePlayBackPresenter;
    private String manOrwoman;
    private String commentUserName;
    private String commentRealName;
    private String mCommentedUsername;
    private int parentCommentId;
    /**
     * Renders one child view per voiceLectures entry. A child's play area carries its index as a
     * tag and is handled by voiceClickListener.
     */
    private VoiceContentGroup contentList;
    /**
     * The image-zoom dialog from showScaleImg. onActivityResult checks its dialog before saving
     * the image. showYueBuZu uses a local variable with the same name for the comment dialog.
     */
    private BaseMatchDialog dianbi_buzu_dialog;
    private BaseMatchDialog dianbi_share_dialog;
    private MyScrollView scrollView;
    private Uri mUri;
    /**
     * Result of getCommentSwitch, null until it arrives. "0" selects the plain hint and hides the
     * rule title in the comment dialog. Any other value, null included, shows the reward hint,
     * although the rule title checks also treat null as not "0".
     */
    private String switchIsMony;
    /**
     * Set when onPause paused speech for a call. onResume clears it, resumes the synthesizer and
     * marks the item icon as playing.
     */
    private boolean isResume = false;
    /**
     * Play icon and index of the item selected last, with -1 meaning none. voiceClickListener
     * compares the clicked index with the tag to decide between switching items and toggling.
     */
    private ImageView lastVoiceImage = null;
    private int lastVoiceImageTag = -1;
    /**
     * Reset to 0 in onDataReadyForDetailOfLecture before measureListHeight is called.
     */
    private int contentTotalHeight = 0;
    private String itemsCousewareId = "";
    private String itemsCousewareName = "";
    /**
     * Extensions accepted by the file picker, compared case-sensitively with equals, so
     * "report.PDF" yields "PDF" and is rejected.
     */
    private String[] matchName = {"doc", "docx", "pdf", "xls", "png"};
    /**
     * 0 for a new comment, 1 for a reply. It is sent as the replyType form field and adds
     * commentId and commentedUsername when 1. Both send paths reset it to 0.
     */
    private int replyType = 0;
    /**
     * Set by jumpNewLesson when it pauses for a new screen. onResume then sets player_state to 2
     * and clears the flag.
     */
    private boolean isToNewActiv = false;
    /**
     * Share title built in the share click handler and reused when IsLoginSuccess later opens the
     * share dialog.
     */
    private SpannableString shareTitle;

    /**
     * 控制（播放/暂停，停止）
     */
    View.OnClickListener controlListener = new View.OnClickListener() {
        // Play/pause button shared by welImageView and popImage. Without a synthesizer it posts
        // "clickcontrolImg" for the list screen and only flips the icons between states 2 and 3.
        // With one, 2 pauses, 3 resumes, and any other state starts reading through
        // judgeVoiceStringAndPlay.
        @Override
        public void onClick(View v) {

            if(synthesizer == null){
                System.out.println("-----------------------------1");
                System.out.println("点击固定和悬浮的暂停继续按钮，发送事件给列表页");
                EventBus.getDefault().post("clickcontrolImg");
                // Only states 2 and 3 change the icons here; any other state leaves them as they
                // are after the event is posted.
                if(player_state == 2){
                    System.out.println("详情页把列表页暂停");
                    player_state = 3;
                    welImageView.setImageResource(R.drawable.new_play);
                    popImage.setImageResource(R.drawable.new_play);
                }else if(player_state == 3){
                    System.out.println("详情页把列表页继续播放");
                    player_state = 2;
                    welImageView.setImageResource(R.drawable.new_pause);
                    popImage.setImageResource(R.drawable.new_pause);
                }
            }else{
                System.out.println("-----------------------------2");
                if(2 == player_state) {
                    System.out.println("-----------------------------3");
                    synthesizer.pause();
                    player_state = 3;
                    welImageView.setImageResource(R.drawable.new_play);
                    popImage.setImageResource(R.drawable.new_play);
                }else{
                    // A failure while resuming or starting shows a reload toast instead of
                    // crashing; player_state keeps whatever value it had reached.
                    try{
                        System.out.println("-----------------------------4");
                        if(3 == player_state) {
                            System.out.println("-----------------------------5");
                            synthesizer.resume();
                            player_state = 2;
                            popImage.setImageResource(R.drawable.new_pause);
                            welImageView.setImageResource(R.drawable.new_pause);
                        }else {
                            // After starting, both branches set the pause icons, so the icon does
                            // not reflect whether speech actually began.
                            judgeVoiceStringAndPlay();
                            if(2 == player_state){
                                popImage.setImageResource(R.drawable.new_pause);
                                welImageView.setImageResource(R.drawable.new_pause);
                            }else{
                                popImage.setImageResource(R.drawable.new_pause);
                                welImageView.setImageResource(R.drawable.new_pause);
                            }
                        }
                    }catch (Exception e){
                        ToastUtil.showToast(NewLettersDetailActivity.this, "资源出错，请重新打开");
                    }
                }
            }
        }
    };



    /**
     * pageSize drives only the startNum/endNum arithmetic in judgeVoiceStringAndPlay. The chunking
     * and seek mapping use the literal 300, so changing pageSize alone does not change chunk
     * sizes.
     */
    int voiceSubTag = 0;
    int pageSize = 300;
    private boolean isFinished = false;
    /**
     * isDestroyed is set in onDestroy. judgeVoiceStringAndPlay checks it before speaking, so a
     * restart that arrives after destruction queues no speech.
     */
    private boolean isDestroyed = false;
    /**
     * Toggled by the onSynthesizeStart and onSynthesizeFinish events.
     */
    boolean isSynthesizeFinish = false;

    /**
     * The row view's tag is an index into enjoyCourse. The id and cs_type found there go to
     * get_related_course, which loads the course before navigating.
     */
    private View.OnClickListener enjoyJumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            String id = enjoyCourse.get(index).id;
            int cs_type = enjoyCourse.get(index).cs_type;
            get_related_course(id, cs_type);

        }
    };
    /**
     * Same as enjoyJumpClickListener, but indexes recommendCourse.
     */
    private View.OnClickListener recommendJumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            String id = recommendCourse.get(index).id;
            int cs_type = recommendCourse.get(index).cs_type;
            get_related_course(id, cs_type);
        }
    };






    /**
     * Handles a tap on an item's play area inside contentList. The tapped view is the
     * RelativeLayout whose tag is the item index.
     */
    private View.OnClickListener voiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A fresh popup and controller are built on every tap, so controller and puseImg
            // always refer to the newest popup.
            initPopuptWindow();
            int clickIndex = (int) v.getTag();
            // Switching to another item while speaking stops speech and sets speed "7", and the
            // previous item's icon goes back to normal. Tapping the same item only swaps icons by
            // state. The first tap (tag -1) skips both branches.
            ImageView nowClickImageView = (ImageView) ((RelativeLayout) v).findViewById(R.id.lectrue_adapter_view_progressbar);
            //两次不是同一个节点，上次播放停止
            if (-1 != lastVoiceImageTag && lastVoiceImageTag != clickIndex) {
                lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
                if(2 == player_state){
                    if(null != synthesizer){
                        synthesizer.stop();
                        player_state = 1;
                        Map params = new HashMap<String, String>();
                        String tmpStr = SpeechSynthesizer.PARAM_SPEED;
                        params.put(tmpStr, "7");

                        synthesizer.setParams(params);
                    }
                }
                controller.setImageResource(R.drawable.voicelecture_controller);
                nowClickImageView.setImageResource(R.drawable.voicelecture_play_select);
            } else if (-1 != lastVoiceImageTag && lastVoiceImageTag == clickIndex) {
                if(2 == player_state){
                    nowClickImageView.setImageResource(R.drawable.voicelecture_play_normal);
                    controller.setImageResource(R.drawable.voicelecture_controller_play);
                }else{
                    nowClickImageView.setImageResource(R.drawable.voicelecture_play_select);
                    controller.setImageResource(R.drawable.voicelecture_controller);
                }
            }
            // Example: name "Intro" and cwInfo "<p>a b</p>" give "Introab", because tags and every
            // space are removed.
            voiceString = cLecture.name;
            voiceString = voiceString + voiceLectures.get(clickIndex).cwInfo;
            voiceString = removeHtmlTag(voiceString).replace(" ", "");

            // If state is 2 this restarts from the saved proportion or chunk 0. Otherwise it
            // starts from there, so tapping the same item while playing restarts it.
            judgeVoiceStringAndPlay();
            // Recorded after starting so the next tap can tell a different item from the same one.
            lastVoiceImageTag = clickIndex;
            lastVoiceImage = nowClickImageView;
        }
    };

    /**
     * 点赞图片view点击的监听事件
     */
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        /**
         * 点赞图片view点击时的回调方法
         */
        @Override
        public void onClick(View view) {
            // A present token triggers a server login check with tag 1. IsLoginSuccess then
            // toggles the like, or asks for login again if the server reports code "104".
            String access_token = MyApplication.getInstance().getAccess_token();
            System.out.println("时讯详情点赞时的access_token: " + (access_token != null));
            // Without a token the login dialog opens, and after login the whole article is
            // reloaded instead of toggling the like.
            if (access_token != null) {
                NewLetterIsLogin(access_token, 1);
            } else {
                //弹登录框
                showLoginDialog(new InterfaceForJump() {
                    @Override
                    public void viewRefresh() {
                        getNewsletterDetail1(voiceFragmentId);
                    }
                });
            }

        }
    };

    /**
     * Default share thumbnail URL. getImg replaces it with the article's share thumbnail when one
     * exists.
     */
    private String url1="https://base.example/photo/dt.png";


    /**
     * 从uri里面获取文件名
     */
    private String getFileNameFromUri(Uri uri) {
        // For a content URI the name comes from the provider's DISPLAY_NAME column. Otherwise, or
        // when that is missing, the last path segment is used, so "/storage/docs/b.pdf" yields
        // "b.pdf". The cursor is closed in finally even if reading fails.
        String displayName = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(
                            cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (null == displayName) {
            displayName = uri.getPath();
            int index = displayName.lastIndexOf('/');
            if (-1 != index) {
                displayName = displayName.substring(index + 1);
            }
        }
        return displayName;
    }


    /**
     * 关注作者
     */
    private void attentionWriter(String nickname, String cwId, final int position) {
        // attention(View) calls this with the teacher id and the current follow flag as "1" or
        // "0". The position comes back in arg1 so the handler can update that teacher row.
        StudyManager manager = new StudyManager();
        manager.setAttention(nickname, cwId, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                if (response == null) {
                    return;
                }
                // A response with no "ret" counts as 0, which is success. The item position
                // travels to the handler in arg1: ret 0 sends WRITER_ATTENTION, ret 610 sends
                // WRITER_ATTENTION_HAVED, and anything else sends 10002.
                int ret = response.optInt("ret", 0);
                String vmsg = response.optString("msg", "");

                setFailedMessage(ret, vmsg);
                if (ret == 0) {
                    Message msg = handler.obtainMessage();
                    msg.what = WRITER_ATTENTION;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                } else if (ret == 610) {
                    Message msg = handler.obtainMessage();
                    msg.what = WRITER_ATTENTION_HAVED;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int error_code) {

            }
        });
    }


    /**
     * Converts bytes to megabytes with two decimals, always rounding up. For example, 1,000,000
     * bytes give 0.9537… and become 0.96, and 20,971,521 bytes become 20.01, which fails the "more
     * than 20" checks in onActivityResult.
     */
    public static float bytes2mb(long size) {
        BigDecimal filesize = new BigDecimal(size);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();

        return returnValue;
    }

    /**
     * Starts an asynchronous load of the share thumbnail into iconbitmap. Nothing changes if the
     * load fails, so getImgBitmap can return null.
     */
    private void getImg() {
        if (cLecture != null && cLecture.shareVo!= null && cLecture.shareVo.getThumbImageUrl()!= null) {
            url1 = cLecture.shareVo.getThumbImageUrl();
        }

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
     * Bitmap转换成byte[]
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        // PNG is lossless, so the quality value 100 has no effect on the output. When needRecycle
        // is true the source bitmap is recycled after compressing and must not be used again.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps every QQ share outcome to mListener with code 3: complete to OnSuccess, and cancel,
     * error and warning to OnFailed. It does nothing while mListener is null.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            if (null != mListener) {
                mListener.OnFailed(3);
                System.out.println("210916 时讯onCancel分享成功  111");
            }
        }

        @Override
        public void onComplete(Object response) {
            if (null != mListener) {
                mListener.OnSuccess(3);
                System.out.println("210916 时讯onComplete分享成功  111");
            }
        }

        @Override
        public void onError(UiError e) {
            if (null != mListener) {
                mListener.OnFailed(3);
                System.out.println("210916 时讯onError分享成功  111");
            }
        }

        @Override
        public void onWarning(int i) {
            if (null != mListener) {
                mListener.OnFailed(3);
                System.out.println("210916 时讯onWarning分享成功  111:"+i);
            }

        }
    };



    /**
     * The duration string is in minutes and is truncated before scaling: "1.5" becomes 1 × 60 ×
     * 1000 = 60000 ms, because the int cast applies before the multiplication. Once isTestShow is
     * set and that much time has passed since startTime, changeStudyStatus runs once and the flag
     * is cleared.
     */
    private void checkTimeupForTest() {
        String duraction = cLecture.duration;
        if (duraction == null || duraction.equals("")) {
            return;
        }
        long testLong = (int) Double.valueOf(cLecture.duration).doubleValue() * 60 * 1000;
        currentTime = System.currentTimeMillis();
        if (isTestShow && (currentTime - startTime) > testLong) {
            changeStudyStatus();
            startTime = currentTime;
            isTestShow = false;
        }
    }

    /**
     * 修改学习状态
     */
    private void changeStudyStatus() {
        // The progress dialog opened here is closed by onDataReadyForChangeStudyStatusSuccess on
        // success; error paths report through getHandle().
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        StudyManager manager = new StudyManager();
        manager.changeStudyStatus(cLecture.id, MyApplication.getInstance().getAccess_token(), new ResponseCallback() {
            @Override
            public void handleError(int error_code) {
                Log.e(TAG, "\t Error code: " + error_code);
                getHandle().sendEmptyMessage(10001);

            }

            @Override
            public void handleResponse(JSONObject response) {
                if (response == null) {
                    return;
                }
                // As in the other calls, a missing "ret" defaults to 0 and is handled as success
                // (CHANGE_STUDY_STATUS_SUCCESS). A transport error sends 10001, and a non-zero ret
                // sends 10002.
                int ret = response.optInt("ret", 0);
                String vmsg = response.optString("msg", "");
                setFailedMessage(ret, vmsg);
                if (ret == 0) {
                    handler.sendEmptyMessage(CHANGE_STUDY_STATUS_SUCCESS);
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

        }, false);

    }

    /**
     * Zero results are silent. Any other code goes through toPrint to mainHandler, together with
     * the method name.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            toPrint("error code :" + result
                    + " method:" + method
                    + ", 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    /**
     * 获取评论规则
     */
    private void getCommentRules() {
        // Shows the rules dialog only for code "100" with a non-null result. Other responses and
        // failures leave the screen unchanged.
        OkhttpUtils.getInstance().asyPost(null, "https://app.example/comments/getCommentRule.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void success(FsResultStringCommonBean bean) {
                if (bean != null) {
                    if (bean.getCode() != null) {
                        if (bean.getCode().equals("100")) {
                            if (bean.getResult() != null) {
                                showCommentRulesDia(bean.getResult());
                            }
                        }

                    }
                }


            }

            @Override
            public void failure(Exception e) {
                NewLettersDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                System.out.println("获取我留言的接口error：" + e.getMessage());
            }
        });
    }

    /**
     * 获取开关接口
     */
    private void getCommentSwitch() {
        // On code "100" the switch value is stored both in MyApplication (read later by
        // showCommentFbSucDia) and in switchIsMony, and the bottom hint is chosen from it. A
        // failure only ends the loading indicator.
        OkhttpUtils.getInstance().asy(null, "https://app.example/comments/getCommentSwitch.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void success(FsResultStringCommonBean bean) {
                if (bean != null) {
                    if (bean.getCode() != null) {
                        if (bean.getCode().equals("100")) {
                            if (bean.getResult() != null) {
                                MyApplication.getInstance().setTkCommentSwitch(bean.getResult());
                                switchIsMony = bean.getResult();
                                if (switchIsMony.equals("0")) {
                                    charge_voice_comment_textview.setHint("请留言评论");

                                } else {
                                    charge_voice_comment_textview.setHint("请留言评论，精选奖点币...");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                NewLettersDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
                System.out.println("getCommentSwitch接口error：" + e.getMessage());
            }
        });
    }

    /**
     * Runs after the server confirms: the comment at position is marked unliked and its count
     * drops by one. position must still index the adapter's current data. The loading indicator is
     * ended on every outcome, through tkcommentRv.post or runOnUiThread.
     */
    private void delCommentLike(final int position, int commentId) {
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));

        String access_token = MyApplication.getInstance().getAccess_token();

        if (access_token != null) {
            params.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(params, "https://app.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null) {
                    if (bean.getCode().equals("100")) {
                        commentMoreOneLevelAdapter.getData().get(position).setIsLike(0);
                        int likeNum = commentMoreOneLevelAdapter.getData().get(position).getLikeNum() - 1;
                        commentMoreOneLevelAdapter.getData().get(position).setLikeNum(likeNum);
                        commentMoreOneLevelAdapter.notifyDataSetChanged();
                        tkcommentRv.post(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                        return;
                    }
                }
                tkcommentRv.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void failure(Exception e) {
                NewLettersDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * 加载相关课程详情
     */
    private void get_related_course(String courseId, final int c_type) {
        // An empty or null id returns before the progress dialog opens. A successful load stores
        // relatedLecture and the login flag, then hands c_type to the handler, which picks the
        // target screen.
        Log.i(TAG, "get_related_course");
        String access_token = MyApplication.getInstance().getAccess_token();
        if (courseId == null || courseId.length() <= 0) {
            return;
        }
        NewLettersDetailActivity.this.showProgressBarDialog(R.id.activity_voicelecture_rel);
        CoursesManager coursesManager = new CoursesManager();

        coursesManager.getListenCourseDetail(courseId, false, access_token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                if (response == null) return;
                int ret = response.optInt("ret", 0);
                setFailedMessage(ret, response.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        relatedLecture = new Course(response);
                        boolean isLogin = response.optBoolean("islogin");
                        MyApplication.getInstance().setIsLogin(isLogin);
                        if (!isLogin) MyApplication.getInstance().setAccess_token(null);
                        // GETDETEILOFLECTURE_RELATED_SUCCESS goes to the handler field, not
                        // getHandle(). c_type rides in obj as a boxed Integer.
                        Message msg = new Message();
                        msg.what = GETDETEILOFLECTURE_RELATED_SUCCESS;
                        msg.obj = c_type;
                        handler.sendMessage(msg);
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

            @Override
            public void handleError(int errorno) {
                Log.e(TAG, "\t Error code: " + errorno);
                getHandle().sendEmptyMessage(10001);
                System.out.println("6走了这里");
            }
        });

    }


    /**
     * 隐藏输入法面板
     */
    private void hideSoftInput() {
        // Only acts when the comment dialog's input field exists. It clears focus first so that
        // the focus listener does not reopen the input row.
        if (this.getInputMethodManager() != null) {
            if (audioRecorderEdit != null) {
                audioRecorderEdit.clearFocus();
                this.getInputMethodManager().hideSoftInputFromWindow(audioRecorderEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Builds the speed and pause popup. It is not shown here. Each speed button stops speech, sets
     * the speed and restarts through judgeVoiceStringAndPlay; by view id, 1 gives "5", 2 gives
     * "7", 3 gives "9" and 07 gives "3". Nothing happens without a synthesizer.
     */
    private void initPopuptWindow() {
        popupWindow_view = getLayoutInflater().inflate(R.layout.popup_voice_controller, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, tmpWidth, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        controller = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller);
        ImageView speedImage1 = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_1);
        ImageView speedImage2 = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_2);
        ImageView speedImage3 = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_3);
        ImageView speedImage4 = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_07);
        speedImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synthesizer != null) {
                    synthesizer.stop();
                    player_state = 1;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(SpeechSynthesizer.PARAM_SPEED, "9");
                    synthesizer.setParams(params);
                    judgeVoiceStringAndPlay();
                    popupWindow.dismiss();
                    lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
                    controller.setImageResource(R.drawable.voicelecture_controller);
                }
            }
        });
        speedImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synthesizer != null) {
                    synthesizer.stop();
                    player_state = 1;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(SpeechSynthesizer.PARAM_SPEED, "3");
                    synthesizer.setParams(params);
                    judgeVoiceStringAndPlay();
                    popupWindow.dismiss();
                    lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
                    controller.setImageResource(R.drawable.voicelecture_controller);
                }
            }
        });
        speedImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synthesizer != null) {
                    synthesizer.stop();
                    player_state = 1;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(SpeechSynthesizer.PARAM_SPEED, "5");
                    synthesizer.setParams(params);
                    judgeVoiceStringAndPlay();
                    popupWindow.dismiss();
                    lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
                    controller.setImageResource(R.drawable.voicelecture_controller);
                }
            }
        });
        speedImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synthesizer != null) {
                    synthesizer.stop();
                    player_state = 1;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(SpeechSynthesizer.PARAM_SPEED, "7");
                    synthesizer.setParams(params);
                    judgeVoiceStringAndPlay();
                    popupWindow.dismiss();
                    lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
                    controller.setImageResource(R.drawable.voicelecture_controller);
                }
            }
        });

        // puseImg aliases this popup's controller. onStop clicks it during a phone call to pause
        // through the handler below.
        puseImg = controller;
        puseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synthesizer != null) {
                    // State 2 pauses. State 3 resumes. Any other state starts reading, and the
                    // controller icon is chosen from the resulting state. The popup is dismissed
                    // in each case.
                    if (2 == player_state) {
                        synthesizer.pause();
                        player_state = 3;
                        popupWindow.dismiss();
                        controller.setImageResource(R.drawable.voicelecture_controller_play);
                        if (lastVoiceImage != null) {
                            lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
                        }
                    } else {
                        try {
                            if (lastVoiceImage != null) {
                                lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
                            }
                            if (3 != player_state) {
                                judgeVoiceStringAndPlay();
                                if (2 == player_state) {
                                    controller.setImageResource(R.drawable.voicelecture_controller);
                                } else {
                                    controller.setImageResource(R.drawable.voicelecture_controller_play);
                                }
                            } else {
                                synthesizer.resume();
                                player_state = 2;
                                controller.setImageResource(R.drawable.voicelecture_controller_play);
                            }
                            popupWindow.dismiss();
                        } catch (Exception e) {
                            ToastUtil.showToast(NewLettersDetailActivity.this, "资源出错，请重新打开");
                        }
                    }
                }
            }
        });
        // Any touch on the popup content dismisses it. Returning false lets the touched child
        // still get its click.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }

        });
    }

    /**
     * Call-state events need the phone-state permission on many versions. An exception from listen
     * is swallowed, and then playback is not paused for calls.
     */
    private void initStateListener() {
        telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            try {
                telephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Screen width in pixels, used near the end of this method to size the header image.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        // Reply dialog. onTextSend receives its text and passes it to submitReply.
        mInputTextMsgDialog = new ReplyInputDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);

        backImageView = findViewById(R.id.voice_detail_back);
        backImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        voice_writer = findViewById(R.id.voice_writer);
        charge_voice_detail_bottom_bought = findViewById(R.id.charge_voice_detail_bottom_bought);
        voice_type = findViewById(R.id.voice_type);
        vocice_comment_title = findViewById(R.id.vocice_comment_title);
        shareImageView = findViewById(R.id.voice_share_icon);
        commentParent = findViewById(R.id.voice_commit_parent);
        titleImageView = findViewById(R.id.voicelecture_img_title);
        voiceLikeHuanyihuan = findViewById(R.id.voice_like_huanyihuan);
        voiceRecHuanyihuan = findViewById(R.id.voice_rec_huanyihuan);
        welImageView = findViewById(R.id.voicelecture_img_wel);
        popImage = findViewById(R.id.voicelecture_img_bom_pop);
        tkcommentRv = findViewById(R.id.tkcomment_rv);

        //评论
        voiceWriteComment = findViewById(R.id.voice_write_comment);
        voice_look_more_comment = findViewById(R.id.voice_look_more_comment);
        voice_detail_comment_line = findViewById(R.id.voice_detail_comment_line);
        voice_study_more = findViewById(R.id.voice_study_more);
        voice_like_more = findViewById(R.id.voice_like_more);
        shoudu_price = findViewById(R.id.shoudu_price);
        gendu_price = findViewById(R.id.gendu_price);
        dashang_jine = findViewById(R.id.dashang_jine);
        shoufei_shezhiimg = findViewById(R.id.shoufei_shezhiimg);
        shoufei_dianzanimg2 = findViewById(R.id.shoufei_dianzanimg2);
        charge_voice_comment_textview = findViewById(R.id.charge_voice_comment_textview);
        voice_seekbar = findViewById(R.id.voice_seekbar);
        progressBar = findViewById(R.id.progressBar);
        btm_progressBar = findViewById(R.id.btm_progressBar);
        top_seekbar_rela = findViewById(R.id.top_seekbar_rela);
        seekbar_progress = findViewById(R.id.seekbar_progress);
        bottom_seekbar = findViewById(R.id.bottom_seekbar);
        desricble_img = findViewById(R.id.desricble_img);
        TextView ds_wenzhang = findViewById(R.id.ds_wenzhang);

        // Only when no synthesizer exists (the isNotCreate path) are the controls synced to the
        // list screen's playing or paused state and progress. lbToDetailState is then reset.
        if (synthesizer == null) {
            if (lbToDetailState == 2) {
                lbToDetailPlaying();
            } else if (lbToDetailState == 3) {
                lbToDetailPausing();
            }
            lbToDetailState = 1;
        }
        // Opens another copy of this screen for the same article id.
        ds_wenzhang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewLettersDetailActivity.this,
                        NewLettersDetailActivity.class);
                intent.putExtra("VOICEFRAGMENTID", voiceFragmentId);
                startActivity(intent);

            }
        });
        // Top bar. On release with a synthesizer, it maps the percent to a character and then to
        // its chunk, and restarts from the start of that chunk. Without a synthesizer, only user
        // drags are forwarded to the list screens. Either way the bottom bar is made to match.
        voice_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("------------", "停止拖动！");
                if (synthesizer != null) {
                    // Example: 1000 characters and progress 45 give rangLocation 450 and chunk 1
                    // (characters 300–599). Speech restarts at character 300, not at 450.
                    currentValue = (double) seekBar.getProgress();
                    rangLocation = (int) ((double) voiceString.length()
                            * currentValue / 100);
                    voiceVectorTag = rangLocation / 300;
                    int resultStop = synthesizer.stop();
                    checkResult(resultStop, "stop");

                    isVoiceFinish = false;

                    // A seek sets player_state to 2 even if speech was paused before.
                    int resultSynthesizer = synthesizer.speak(voiceStringVector
                            .get(voiceVectorTag));
                    checkResult(resultSynthesizer, "speak");
                    player_state = 2;
                    System.out.println(("progress:" + seekBar.getProgress()));
                    System.out.println(("currentValue:" + currentValue
                            + " rangLocation:" + rangLocation + " voiceVectorTag:" + voiceVectorTag));
                    System.out.println(("拖动后播放："
                            + voiceStringVector.get(voiceVectorTag)));


                } else {

                    // Writes the progress into the static fields of both list screens, then posts
                    // an event so they apply it.
                    if (isTopfromUser) {
                        //在列表里面使用，传送值为：detailProgressValue
                        NewsScanActivity.detailProgressValue = seekBar
                                .getProgress();
                        NewLettersSearchActivity.detailProgressValue = seekBar
                                .getProgress();
                        de.greenrobot.event.EventBus.getDefault().post("detailTopSeekBarChanged");
                        System.out.println(("top顶部拖动条发送事件给列表页"));
                        popImage.setImageResource(R.drawable.new_pause);
                        welImageView.setImageResource(R.drawable.new_pause);
                        player_state = 2;
                    }

                }
                // setProgress on the bottom bar runs its listener with fromUser false, which
                // clears isBottomfromUser.
                bottom_seekbar.setProgress(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("------------", "开始拖动！");
            }

            @SuppressLint("ShowToast")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                System.out.println(("进度改变了 ：" + progress));
                // The circular progress rings follow only the top bar's changes; the bottom bar's
                // listener does not update them.
                progressBar.setProgress(progress);
                btm_progressBar.setProgress(progress);
                isTopfromUser = fromUser;
                System.out.println(("isTopfromUser ：" + isTopfromUser));
            }
        });

        // Bottom bar, with the same seek and forwarding logic as the top bar. Its fromUser flag
        // and event name are its own, and it mirrors into the top bar at the end.
        bottom_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (synthesizer != null) {
                    currentValue = (double) seekBar.getProgress();
                    rangLocation = (int) ((double) voiceString.length()
                            * currentValue / 100);
                    voiceVectorTag = rangLocation / 300;
                    int resultStop = synthesizer.stop();
                    checkResult(resultStop, "stop");

                    isVoiceFinish = false;

                    int resultSynthesizer = synthesizer.speak(voiceStringVector
                            .get(voiceVectorTag));
                    checkResult(resultSynthesizer, "speak");
                    player_state = 2;
                    System.out.println(("progress:" + seekBar.getProgress()));
                    System.out.println(("currentValue:" + currentValue
                            + " rangLocation:" + rangLocation + " voiceVectorTag:" + voiceVectorTag));
                    System.out.println(("拖动后播放："
                            + voiceStringVector.get(voiceVectorTag)));


                } else {

                    if (isBottomfromUser) {
                        //在列表里面使用，传送值为:detailProgressValue
                        NewsScanActivity.detailProgressValue = seekBar
                                .getProgress();
                        NewLettersSearchActivity.detailProgressValue = seekBar
                                .getProgress();
                        de.greenrobot.event.EventBus.getDefault().post("detailBottomSeekBarChanged");
                        System.out.println(("bottom底部拖动条发送事件给列表页"));
                        popImage.setImageResource(R.drawable.new_pause);
                        welImageView.setImageResource(R.drawable.new_pause);
                        player_state = 2;
                    }

                }

                voice_seekbar.setProgress(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("ShowToast")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                isBottomfromUser = fromUser;
                System.out.println(("isBottomfromUser ：" + isBottomfromUser));
            }
        });

        // Widens the top bar's touch area. Touches up to 500 px above or below the bar are moved
        // to its vertical centre, with x clamped to its width, and passed to the bar. For example,
        // with a bar 600 wide at left 40, x = 700 becomes 660 and is clamped to 600. Farther
        // touches are not consumed.
        top_seekbar_rela.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekbarRect = new Rect();
                voice_seekbar.getHitRect(seekbarRect);

                if (event.getY() >= (seekbarRect.top - 500)
                        && event.getY() <= (seekbarRect.bottom + 500)) {
                    float y = seekbarRect.top + seekbarRect.height() / 2;

                    float x = event.getX() - seekbarRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekbarRect.width()) {
                        x = seekbarRect.width();
                    }

                    MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), event.getAction(),
                            x, y, event.getMetaState());
                    boolean handled = voice_seekbar.onTouchEvent(newEvent);
                    // The copied event came from MotionEvent.obtain, so it is recycled once the
                    // bar has handled it.
                    newEvent.recycle();
                    return handled;
                } else {
                    return false;
                }
            }
        });

        shoufei_shezhiimg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewLettersDetailActivity.this,
                        VoiceSettingActivity.class);
                startActivity(intent);
            }
        });
        /**查看更多评论*/
        voice_look_more_comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//跳转到更多评论
                // Opens the full comment list for this article with class_type 7. It reads
                // cLecture, which exists only after the first load.
                Intent intent = new Intent(NewLettersDetailActivity.this,
                        PointReadAndNewsActivity.class);
                intent.putExtra("CID", "" + cLecture.id);
                Log.d("zzz", "id:" + cLecture.id);
                intent.putExtra("class_type", 7);
                startActivity(intent);
            }
        });
        // Both "more" links pass the article id as COURSE_ID and need cLecture loaded.
        voice_study_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //studyMember 的更多跳转
                Intent intent = new Intent(NewLettersDetailActivity.this,
                        VoiceStudyMoreActivity.class);
                intent.putExtra("COURSE_ID", cLecture.id);
                startActivity(intent);
            }
        });
        voice_like_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //likeMember 的更多跳转
                Intent intent = new Intent(NewLettersDetailActivity.this,
                        VoiceLikeMoreActivity.class);
                intent.putExtra("COURSE_ID", cLecture.id);
                startActivity(intent);
            }
        });

        contentList =  findViewById(R.id.voiceroom_content_view);
        enjoyListView = findViewById(R.id.voicelecture_list_course_like);
        recommendListView = findViewById(R.id.voicelecture_list_course_recommend);
        // The adapter gets this activity as its JumpNewLessonListener, so taps on its rows reach
        // jumpNewLesson.
        enjoyAdapter = new NewLettersDetailLikeAdapter(NewLettersDetailActivity.this, enjoyCourse,enjoyJumpClickListener,this);
        /**写评论*/
        voiceWriteComment.setOnClickListener(new OnClickListener() {
            // Starts a top-level comment. The server login check uses tag 2, which opens the
            // comment dialog on success. Without a token, the login dialog opens the comment
            // dialog after login.
            @Override
            public void onClick(View v) {
                fileList = new ArrayList<>();
                isComment = true;//时讯主评
                String access_token = MyApplication.getInstance().getAccess_token();
                System.out.println("时讯写评论时的access_token: " + MyApplication.getInstance().getAccess_token());
                if (access_token != null) {//判断是否登陆
                    NewLetterIsLogin(access_token, 2);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            showYueBuZu();
                        }
                    });
                }
            }
        });
        /**底部输入你的评论*/
        charge_voice_comment_textview.setOnClickListener(new OnClickListener() {
            // Same as the write-comment button but with tag 3, which also hides the bought bar
            // while the dialog is open.
            @Override
            public void onClick(View view) {
                String access_token = MyApplication.getInstance().getAccess_token();
                System.out.println("时讯底部输入您的评论时的access_token: " + MyApplication.getInstance().getAccess_token());
                if (access_token != null) {//判断是否登陆
                    NewLetterIsLogin(access_token, 3);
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

        recommendAdapter = new NewLettersDetailTuiJianAdapter(NewLettersDetailActivity.this, recommendCourse, recommendJumpClickListener,this);
        LinearLayoutManager enjoyManager = new LinearLayoutManager(this);
        LinearLayoutManager recomManager = new LinearLayoutManager(this);
        // Vertical scrolling is disabled so the comment list lays out fully inside the outer
        // scroll view. The cache size and pool of 100 for view type 0 keep rows from being rebound
        // as the page scrolls.
        LinearLayoutManager tkcommentRef = new LinearLayoutManager(this) {
            //禁止上下滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tkcommentRv.setLayoutManager(tkcommentRef);
        tkcommentRv.setItemViewCacheSize(100);
        tkcommentRv.getRecycledViewPool().setMaxRecycledViews(0, 100);

        commentMoreOneLevelAdapter = new CommentNewOneLevelAdapter(this, this,
                tkcommentRv, R.layout.item_unit_comment, voiceCommentDatas,7);
        tkcommentRv.setAdapter(commentMoreOneLevelAdapter);
        // 评论子项点击的动作
        commentMoreOneLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Row buttons. Like toggles by isLike. Reply stores the reply target and asks for a
            // login check with tag 2. The picture shows the first attachment zoomed.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.myliuyan_like_rela://点赞
                        int isLike = commentMoreOneLevelAdapter.getData().get(position).getIsLike();
                        commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        // viewRefresh runs later and reads the commentId field at that time, while
                        // isLike is captured from this click.
                        if (MyApplication.getInstance().isLogin()) {
                            if (isLike == 0) {
                                saveCommentLike(position, commentId);
                            } else {
                                delCommentLike(position, commentId);
                            }
                        } else { //未登录弹出登陆dialog
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    if (isLike == 0) {
                                        saveCommentLike(position, commentId);
                                    } else {
                                        delCommentLike(position, commentId);
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.myliuyan_reply_lin://回复（即评论）
                        // These fields make the next send a reply (replyType 1) to this comment
                        // and its author. The dialog shows "回复：" with the real name.
                        isComment = false;
                        commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        commentUserName = commentMoreOneLevelAdapter.getData().get(position).getCommentUsername();
                        replyType = 1;
                        commentRealName = commentMoreOneLevelAdapter.getData().get(position).getCommentRealName();
                        isChildReply = true;
                        parentCommentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        childReplyPosition = position;
                        String access_token = MyApplication.getInstance().getAccess_token();
                        System.out.println("时讯写评论时的access_token: " + MyApplication.getInstance().getAccess_token());
                        if (access_token != null) {//判断是否登陆
                            NewLetterIsLogin(access_token, 2);
                        } else {
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    showYueBuZu();
                                }
                            });
                        }
                        break;
                    case R.id.push_img://回复中的图片
                        // Reads the first attachment, so the attachment list must be non-empty for
                        // this row.
                        String fileUrl = commentMoreOneLevelAdapter.getData().get(position).getCommentAttachments().get(0).getFileUrl();
                        showScaleImg(fileUrl);
                        break;
                }

            }
        });
        //回复的回复 回复
        //点击item 中处理有回复的item
        commentMoreOneLevelAdapter.setOnItemReplyClicktener(new CommentNewOneLevelAdapter.onItemReplyClicktener() {
            // A reply to a reply. fatherId becomes commentId and replyTo becomes
            // commentedUsername, so the server gets the parent comment id with the replied-to
            // user's name.
            @Override
            public void onClickListener(int position, int replyId, int fatherId, String replyTo, String fromComment) {
                //处理点击实现的方法  position--子item 的点击的父Ite对应的position  replyId-- replyId fatherId父item对应的replyId
                //replyTo 被回复的用户名 fromComment 被回复的真实姓名
                isComment = false;//设置评论类型，此处是回复的回复
                commentId = fatherId;
                commentUserName = replyTo;
                childReplyPosition = position;
                parentCommentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                replyType = 1;
                commentRealName = fromComment;
                isChildReply = true;
                String access_token = MyApplication.getInstance().getAccess_token();
                System.out.println("时讯写评论时的access_token: " + MyApplication.getInstance().getAccess_token());
                if (access_token != null) {//判断是否登陆
                    NewLetterIsLogin(access_token, 2);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            showYueBuZu();
                        }
                    });
                }
            }
            @Override
            public void onItemChildListener(int position, String content, int replyId) {
                // Copy dialog for a reply. replyId is used as an index into the row's reply list.
                // Delete stays hidden, and copy is offered only when there is text.
                String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                String replyCommentUsername = commentMoreOneLevelAdapter.getData().get(position).getReplyComments().get(replyId).getCommentUsername();
                // loginNameAndPwd[0] is the logged-in user name. inIsOwn keeps its previous value
                // if either name is empty.
                if (!StringUtil.isNullOrEmpty(replyCommentUsername) && !StringUtil.isNullOrEmpty(loginNameAndPwd[0])) {
                    if (loginNameAndPwd[0].equals(replyCommentUsername)) {
                        inIsOwn = true;
                    } else {
                        inIsOwn = false;
                    }
                }
                String contents = commentMoreOneLevelAdapter.getData().get(position).getReplyComments().get(replyId).getContent();

                // DialogManager is obtained as a singleton and initView builds a fresh view. The
                // local mDialogVisual hides the field with the same name, so
                // onRequestPermissionsResult does not see this dialog.
                dialogManager = DialogManager.getInstance();
                DialogView mDialogVisual = dialogManager.initView(NewLettersDetailActivity.this,
                        R.layout.comment_delete_dialog, Gravity.BOTTOM);
                TextView delete_comment = mDialogVisual.findViewById(R.id.delete_comment);
                TextView copy_content = mDialogVisual.findViewById(R.id.copy_content);
                TextView close_check = mDialogVisual.findViewById(R.id.close_check);
                delete_comment.setVisibility(View.GONE);

                if (StringUtil.isNullOrEmpty(contents)) {
                    copy_content.setVisibility(View.GONE);//隐藏内容复制按钮
                } else {
                    copy_content.setVisibility(View.VISIBLE); //显示复制内容
                    if (!inIsOwn && StringUtil.isNullOrEmpty(contents)) { //如果自己不是自己的评论且内容为空，弹框内没有可选项及return
                        return;
                    }
                    mDialogVisual.findViewById(R.id.close_check).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialogManager.hide(mDialogVisual);

                        }
                    });
                    copy_content.setOnClickListener(new OnClickListener() { //复制内容
                        @Override
                        public void onClick(View view) {
                            CpText.copyToClipboard(NewLettersDetailActivity.this, contents);
                            dialogManager.hide(mDialogVisual);
                        }
                    });

                    // Close dismisses the dialog view directly; the listener above hides the same
                    // view through dialogManager.
                    close_check.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialogVisual.dismiss();
                        }
                    });
                    dialogManager.isOutSideDisappear(true);
                    dialogManager.show(mDialogVisual);
                }
            }
            //回复的图片放大的点击监听
            @Override
            public void onScaleImgListener(String url) {
                // An empty URL shows an error toast instead of opening the viewer.
                if (StringUtil.isNullOrEmpty(url)) {
                    ToastUtil.showToast(NewLettersDetailActivity.this, "图片地址错误");
                } else {
                    showScaleImg(url);
                }
            }
        });

        // Long press on a top-level comment opens the copy dialog. An empty comment returns true
        // without showing anything. After showing, it returns false.
        commentMoreOneLevelAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                String commentUsername = commentMoreOneLevelAdapter.getData().get(position).getCommentUsername();
                if (!StringUtil.isNullOrEmpty(commentUsername) && !StringUtil.isNullOrEmpty(loginNameAndPwd[0])) {
                    if (loginNameAndPwd[0].equals(commentUsername)) {
                        outIsOwn = true;
                    } else {
                        outIsOwn = false;
                    }
                }
                String content = commentMoreOneLevelAdapter.getData().get(position).getContent();
                dialogManager = DialogManager.getInstance();
                DialogView mDialogVisual = dialogManager.initView(NewLettersDetailActivity.this, R.layout.comment_delete_dialog, Gravity.BOTTOM);
                TextView close_check = mDialogVisual.findViewById(R.id.close_check);
                TextView delete_comment = mDialogVisual.findViewById(R.id.delete_comment);
                delete_comment.setVisibility(View.GONE);
                TextView copy_content = mDialogVisual.findViewById(R.id.copy_content);
                if (StringUtil.isNullOrEmpty(content)) {
                    copy_content.setVisibility(View.GONE);
                    return true;
                } else {
                    copy_content.setVisibility(View.VISIBLE);
                }
                if (!outIsOwn && StringUtil.isNullOrEmpty(content)) { //如果自己不是自己的评论且内容为空，弹框内没有可选项及return
                    return true;
                }
                copy_content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CpText.copyToClipboard(NewLettersDetailActivity.this, content);
                        dialogManager.hide(mDialogVisual);
                    }
                });
                close_check.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialogVisual.dismiss();
                    }
                });
                // Another listener on the same close_check view replaces the one set just above,
                // so closing hides through dialogManager.
                mDialogVisual.findViewById(R.id.close_check).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogManager.hide(mDialogVisual);
                    }
                });
                dialogManager.isOutSideDisappear(true);
                dialogManager.show(mDialogVisual);
                return false; //返回 false 会 调用监听器见 true则不调用监听器
            }

        });

        // Nested scrolling is off so these lists move with the outer scroll view instead of
        // scrolling on their own.
        enjoyListView.setNestedScrollingEnabled(false);
        enjoyListView.setLayoutManager(enjoyManager);
        recommendListView.setLayoutManager(recomManager);
        recommendListView.setNestedScrollingEnabled(false);
        enjoyListView.setAdapter(enjoyAdapter);
        recommendListView.setAdapter(recommendAdapter);
        scrollView = findViewById(R.id.voicelecture_scroll);

        durationTextViewShabi = findViewById(R.id.voicelecture_txt_title_duration_shabi);
        releaseTimeTextViewShabi = findViewById(R.id.voicelecture_txt_title_releasetime_shabi);
        voice_listennum = findViewById(R.id.voice_listennum);
        titleTextView = findViewById(R.id.voicelecture_txt_title);
        popUpImage = findViewById(R.id.voicelecture_img_up_pop);
        bottom_seek_rela = findViewById(R.id.bottom_seek_rela);
        child_title = findViewById(R.id.child_title);
        // Both "换一换" buttons ask their adapter to show another batch through change().
        voiceLikeHuanyihuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enjoyAdapter.change();
            }
        });
        voiceRecHuanyihuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendAdapter.change();
            }
        });
        scrollView.setOnScrollListener(this);
        // true also binds the share and like buttons. The play controls and contentList clicks are
        // bound either way.
        setViewOnClickListener(true);
        // Starts the first load. The handler runs its result only after this method returns on the
        // main thread, so the adapters created below exist by then.
        getNewsletterDetail1(voiceFragmentId);
        getCommentSwitch();
        initPopuptWindow();
        // The header image fills the screen width at a 3:2 ratio. A 1080 px wide screen gives a
        // height of 720.
        android.widget.LinearLayout.LayoutParams imgParam = (android.widget.LinearLayout.LayoutParams) titleImageView
                .getLayoutParams();
        imgParam.width = screenWidth;
        int tmpIntHeight = screenWidth * 2 / 3;
        imgParam.height = tmpIntHeight;
        titleImageView.setLayoutParams(imgParam);

        teacherAdapter = new TeachersAdapter(this, teachers, this);
        tv_study_list = findViewById(R.id.tv_study_list);
        tv_like_list = findViewById(R.id.tv_like_list);
        voice_study_more = findViewById(R.id.voice_study_more);
        gv_study_list = findViewById(R.id.gv_study_list);
        gv_like_list = findViewById(R.id.gv_like_list);
        // These adapters are built around the same lists that getNewsletterDetail1 fills in place,
        // so a notify is enough to show new data.
        studyAdapter = new OnlineReadAdapter(this, studyMembers);
        gv_study_list.setAdapter(studyAdapter);
        likeAdapter = new VoiceLikeMoreAdapter(this, likeMembers);
        gv_like_list.setAdapter(likeAdapter);
        tmpWidth = popImage.getWidth() - 10;

    }

    @SuppressLint("NewApi")
    private void isCanWriteSettings() {
        // Settings.System.canWrite needs API 23. runPermission, the only caller besides request 8,
        // is reached from onResume only on M and later.
        boolean needToAllowWriteSettings = !Settings.System.canWrite(this);
        // Without the write-settings grant a non-cancelable dialog opens. Cancel finishes the
        // screen. Set opens the system page with request 8, and onActivityResult calls this method
        // again, so it loops until the grant exists or the user cancels.
        if (needToAllowWriteSettings) {
            final PermissionDialog dialog = new PermissionDialog(this).builder();
            View v_s = LayoutInflater.from(this).inflate(R.layout.permission_second, null);
            TextView tv = (TextView) v_s.findViewById(R.id.permission_second_text);
            TextView cancle = (TextView) v_s.findViewById(R.id.permission_second_cancel);
            TextView set = (TextView) v_s.findViewById(R.id.permission_second_set);
            String s = getResources().getString(R.string.per_write_settings);
            tv.setText(s);
            dialog.setView(v_s);
            dialog.setCancelable(false);
            dialog.show();
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.disMiss();
                    finish();
                }
            });
            set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.disMiss();
                    try {
                        // On that manufacturer the app-details page opens instead of the
                        // write-settings page.
                        if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 8);
                            System.out.println("meizu跳转设置");
                        } else {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 8);
                            System.out.println("其他跳转设置");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("跳到设置页时有崩溃");
                    }
                }
            });
        } else {
        	// Once the grant exists the speech engine is created, and initialTts then builds the
        	// views.
        	initialTts();
        }
    }

    /**
     * Starts reading voiceString. If already speaking, it stops, resets to chunk 0 and calls
     * itself once more with state 1. Otherwise it cuts voiceString into 300-character chunks and
     * speaks one of them. Speech is queued only while cLecture.proportion is non-null and the
     * screen is not destroyed.
     */
    private void judgeVoiceStringAndPlay(){
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@=6");
        if (synthesizer != null){
            if (2 == player_state){//重新播放
                synthesizer.stop();
                player_state = 1;
                voiceVectorTag = 0;
                voiceSubTag = 0;
                judgeVoiceStringAndPlay();
            } else {
                { // 开始播放
                    isVoiceFinish = false;

                    // Empty text returns before chunking, so voiceStringVector keeps its previous
                    // contents.
                    if (voiceString == null || voiceString.equals("")) {
                        return;
                    }

                    //将播放的语音string先切割
                    int length ;
                    length = voiceString.length();

                    int startNum, endNum;
                    endNum = length / pageSize;

                    double length1 = length;
                    // Saved fraction of the article already heard; null counts as 0 for
                    // currentValue.
                    double savedProportion = cLecture.proportion != null ? cLecture.proportion : 0d;
                    startNum = (int) (length1 * savedProportion / pageSize);

                    double tempLen = length1 * savedProportion;
                    int tempStart = (int) tempLen;
                    System.out.println(tempStart);
                    currentValue = savedProportion;
                    System.out.println("currentValue1 : " + currentValue);

                    if ((length - pageSize * endNum) % pageSize != 0) {
                        endNum ++;
                    }


                    for (int i = startNum; i < endNum; i++) {
                    }

                    if (voiceString == null || voiceString.equals("")) {
                        return;
                    }

                    // Example: 650 characters give size 3, and substrings 0–300, 300–600 and
                    // 600–650. The last chunk always runs to the end of the string.
                    voiceStringVectorSize = (voiceString.length() / 300) + 1;
                    voiceStringVector = new ArrayList<>();
                    for (int i = 0; i < voiceStringVectorSize; i++) {
                        if (i == voiceStringVectorSize - 1) {
                            String tem = voiceString.substring(i * 300);
                            voiceStringVector.add(tem);
                        } else {
                            String tem = voiceString.substring(i * 300, (i + 1) * 300);
                            voiceStringVector.add(tem);
                        }
                    }

                    if (voiceStringVector != null) {
                        System.out.println("proportion : " + cLecture.proportion + ",isDestroyed:" + isDestroyed);
                        if (cLecture.proportion != null && !isDestroyed) {
                            System.out.println("proportion1 : " + cLecture.proportion);
                            // A saved proportion strictly between 0 and 1 restarts at that chunk.
                            // For example, 0.45 of 1000 characters gives rangLocation 450 and
                            // chunk 1. A proportion of 0 or 1 starts at the current
                            // voiceVectorTag, and currentValue becomes that chunk's start
                            // fraction.
                            if (cLecture.proportion > 0 && cLecture.proportion < 1) {
                                System.out.println("保存过进度proportion2 : " + cLecture.proportion);
                                currentValue = cLecture.proportion;
                                rangLocation = (int) (currentValue * voiceString.length());
                                voiceVectorTag = rangLocation / 300;
                                checkResult(synthesizer.speak(voiceStringVector.get(voiceVectorTag)), "speak");

                            } else {
                                System.out.println("没保存过进度或者之前播放完了proportion2 : " + cLecture.proportion);
                                rangLocation =  300 * voiceVectorTag;
                                currentValue = (double)rangLocation / voiceString.length();

                                checkResult(synthesizer.speak(voiceStringVector.get(voiceVectorTag)), "speak");
                            }

                            // All four bars take the same percent. For example, currentValue 0.3
                            // gives progress 30.
                            voice_seekbar.setProgress((int) (currentValue * 100));
                            progressBar.setProgress((int) (currentValue * 100));
                            bottom_seekbar.setProgress((int) (currentValue * 100));
                            btm_progressBar.setProgress((int) (currentValue * 100));

                            System.out.println("文章总字数:" + voiceString.length());
                            if (voice_seekbar != null){
                                System.out.println("第一开始的进度 : " + currentValue + " , " + voice_seekbar.getProgress());
                            }

                            System.out.println("第一段播放的长度是 ： " + voiceStringVector.get(voiceVectorTag).length());
                        }
                    }

                    // If the state was 3 (paused) on entry, the speech just queued is stopped
                    // again, state becomes 1 and the saved speed setting is reapplied.
                    if (3 == player_state){//重新播放
                        synthesizer.stop();
                        player_state = 1;
                        //Construct command parameters
                        Map<String, String> params = new HashMap<>();
                        params.put(SpeechSynthesizer.PARAM_SPEED, MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE"));
                        //Set new parameters to synthesizer
                        synthesizer.setParams(params);
                    }
                }
            }
        }
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@=7");
    }

    /**
     * Writes the bitmap as PNG bytes into a uniquely named .jpg in the camera folder, asks the
     * media scanner to index it and shares the local path to QQ. A failed write is only printed,
     * and the share is still attempted.
     */
    private void onClickShare(Bitmap bitmap) {
        File f = new File(Environment.getExternalStorageDirectory().getPath());
        if (!f.exists()) {
            f.mkdir();
        }
        File file;
        OutputStream fOut;
        file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", UUID.randomUUID().toString() + ".jpg");
        try {
            fOut = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } finally {
                fOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scan broadcast makes the new file visible in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        this.sendBroadcast(intent);
        final String filePath = file.getAbsolutePath();


        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", filePath);
        params.putInt("req_type", 5);
        tencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onCancel() {
                Log.d("zzz", "onCancel");
            }

            @Override
            public void onComplete(Object o) {
                Log.d("zzz", "onComplete");
            }

            @Override
            public void onError(UiError uiError) {
                Log.d("zzz", "onError:" + uiError.errorMessage);
            }

            @Override
            public void onWarning(int i) {
                Log.d("zzz", "onWarning");
            }
        });
    }

    /**
     * Already runs on the handler. Posting again defers the progress close and the Weibo post
     * until after the current message.
     */
    private void onDataReadyForBindSina(final String content, final int tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                shareSinaWeiBo(content, tag);
            }
        });
    }

    /**
     * Sends the text to a WeChat chat. The outcome comes back through WXEntryActivity's static
     * interface. Success submits popDisInputEditText's text through review_submit, and failure
     * shows a toast. Without WeChat installed the progress dialog closes with a notice.
     */
    private void onDataReadyForBindWechat(final String content) {
        Log.i(TAG, "onDataReadyForBindWechat()  content = " + content);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBarDialog(R.id.activity_voicelecture_rel);

                wxApi = wxApi == null ? WXAPIFactory.createWXAPI(NewLettersDetailActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
                if (wxApi.isWXAppInstalled()) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = content;

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;

                    msg.description = getResources().getString(R.string.lecture_talk_t);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf("wechat_discuss_share_bind");
                    req.message = msg;
                    // setInterface replaces any earlier callback, so only the most recent WeChat
                    // request gets its result handled here.
                    WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                        @Override
                        public void showRefresh(final boolean is, String flag, String code) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    cancelProgressBarDialog();
                                    if (is) {
                                        //评论绑定微信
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
     * Same as onDataReadyForBindWechat but for the timeline scene, which first needs
     * getWXAppSupportAPI() to be at least TIMELINE_SUPPORTED_VERSION. Older versions and a missing
     * app each close the progress dialog with their own notice.
     */
    private void onDataReadyForBindWechatQuan(String content) {
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(NewLettersDetailActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;

        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            int wxSdkVersion = wxApi.getWXAppSupportAPI();

            if (wxSdkVersion >= 553779201) { // 0x21020001
                WXTextObject textObj = new WXTextObject();
                textObj.text = content;

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = getResources().getString(R.string.lecture_talk_t);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf("wechat_discuss_share_bind");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                    @Override
                    public void showRefresh(final boolean is, String flag, String code) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                                if (is) {
                                    //评论绑定微信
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
     * Marks every item bought and shows the result dialog. The isSuccess argument is not read.
     */
    private void onDataReadyForBuy(boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();

                cLecture.setListAllBought();

                popDiaglog();
            }
        });
    }

    /**
     * Reloads the whole article, so the screen shows the changed study status.
     */
    private void onDataReadyForChangeStudyStatusSuccess() {
        cancelProgressBarDialog();
        getNewsletterDetail1(voiceFragmentId);
    }

	/**
	 * Fills the whole page from cLecture after a load. It runs inside handler.post, which defers
	 * it to a later pass of the main looper. At the end it auto-selects the first item, which
	 * starts reading it.
	 */
	private void onDataReadyForDetailOfLecture(final int role) {
		Log.i(TAG, "onDataReadyForDetailOfLecture");
		handler.post(new Runnable() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				// Rebuilds the item views so that their indexes match voiceLectures again.
				contentList.removeAllViews();
				contentList.setContent(voiceLectures,cLecture,"newLettersDetail");

				enjoyAdapter.notifyDataSetChanged();
				recommendAdapter.notifyDataSetChanged();
				commentMoreOneLevelAdapter.notifyDataSetChanged();
				teacherAdapter.notifyDataSetChanged();
				studyAdapter.notifyDataSetChanged();
				likeAdapter.notifyDataSetChanged();

				shareImageView.setVisibility(View.VISIBLE);
				// Starts the share thumbnail load early, so getImgBitmap can usually return it by
				// the time the user shares.
				getImg();
				voice_writer.setText(cLecture.course_editor);
				contentTotalHeight = 0;
				measureListHeight();

				if (voiceQuestionDatas != null
						&& voiceQuestionDatas.size() != 0) {
					final int size = voiceQuestionDatas.size();
				}

				// A major course uses img, others use small_img_s. If the URL built that way lacks
				// "upload", it is rebuilt with that path segment.
				String img = "";
				if (cLecture.is_majorcourse) {
					img ="https://www.lectures.example"+ cLecture.img.toString();
				} else {
					img = "https://www.lectures.example/" + cLecture.small_img_s.toString();
				}
				if (img != null && img.length() > 0) {
					if (img.indexOf("upload") == -1) {
						if (cLecture.is_majorcourse) {
							img = "https://www.lectures.example/upload"
									+ cLecture.img.toString();
						} else {
							img = "https://www.lectures.example/upload/"
									+ cLecture.small_img_s.toString();
						}

					}
					// The same URL fills both the header image and the rounded thumbnail.
					AndroidUtil.loadNetImage(img, titleImageView,R.drawable.img_preview);
					Picasso.with(NewLettersDetailActivity.this).load(img)
							.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
							.error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(desricble_img);
				}

				titleTextView.setText(cLecture.name);
				child_title.setText(cLecture.name);
				// Text and colour follow the comments that came with the load: grey with an
				// invisible divider when empty, the blue more-comments link otherwise.
				if (cLecture.lisreaComments.size() == 0){
					voice_look_more_comment.setText("暂无评论");
					voice_look_more_comment.setTextColor(Color.parseColor("#BFBFBF"));
					voice_detail_comment_line.setVisibility(View.INVISIBLE);
				} else {
					voice_look_more_comment.setText("更多评论");
					voice_detail_comment_line.setVisibility(View.VISIBLE);
					voice_look_more_comment.setTextColor(Color.parseColor("#5293FF"));
				}
				// setLetterSpacing exists only from API 21.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					titleTextView.setLetterSpacing((float) 0.1);
					child_title.setLetterSpacing((float) 0.1);
				}
				String img2 = "";
				if(cLecture.img.indexOf("upload")!=-1){
					img2="https://www.lectures.example/"+ cLecture.img.toString();
				}else {
					img2="https://www.lectures.example/upload/"+ cLecture.img.toString();
				}
				// The like icon shows the selected state only when isLike is 1.
				shoufei_dianzanimg2.setImageResource(cLecture.isLike==1?R.drawable.dianzan_yixuan:R.drawable.dianzan_weixuan);

				if (!TextUtils.isEmpty(cLecture.classicWord)) {
					Html.fromHtml(cLecture.classicWord, null, null);
				}

				String data = AndroidUtil.deleteHtml(AndroidUtil
						.deleteHtml(cLecture.intro, "style"), "STYLE");
				Html.fromHtml(data, null, null);

				// A decimal duration keeps only its integer text, so "12.5" shows as 12 minutes. A
				// duration without a dot is shown unchanged.
				if (cLecture.duration.length() > 0
						&& cLecture.duration.contains(".")) {
					String nuber2 = cLecture.duration.substring(0,
							cLecture.duration.indexOf('.'));
					String du = String.format(getResources().getString(R.string.billboard_adapter_fenzhong),nuber2);
					durationTextViewShabi.setText(du);
				} else {
					String du = String.format(getResources().getString(R.string.billboard_adapter_fenzhong),cLecture.duration);
					durationTextViewShabi.setText(du);
				}

				String deline = String.format(getResources().getString(
						R.string.voicelecture_day), String.valueOf(cLecture.remain_days));

				// add_time is epoch milliseconds as text. If it is empty, the COURSE extra's
				// addtime is used. A non-empty value must be numeric, because Long.parseLong
				// throws otherwise.
				String time2 = cLecture.add_time;
				if((time2==null||"".equals(time2))&& mLastLecture!=null){
					if(!TextUtils.isEmpty(mLastLecture.addtime)){
						time2 = mLastLecture.addtime;
					}
				}
				if(time2!=null&&!time2.equals("")){
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date n = new Date(Long.parseLong(time2));
					String timeData = simpleDateFormat.format(n);
					releaseTimeTextViewShabi.setText(timeData);
				} else {
					releaseTimeTextViewShabi.setText(time2);
				}

				// An empty or null browse count is shown as "0". tv_study_list reuses the same
				// number.
				String count = cLecture.browse_num != null
						&& cLecture.browse_num.length() > 0 ? cLecture.browse_num : "0";
				voice_listennum.setText(String.valueOf(count));
				tv_study_list.setText(String.format(getResources().getString(
						R.string.voice_lecture_like_count_yuanchuang), String.valueOf(count)));
				vocice_comment_title.setText("（" + cLecture.commentNum + "）");

				// sb is cleared before appending, so repeated loads do not stack summaries.
				sb.delete(0, sb.length());

				String duration = cLecture.duration;
				if (duration != null && !duration.equals("")) {
					// Both values are truncated: duration "12.5" and price 3.7 append 12 and 3.
					int temp = (int) Double.valueOf(duration).doubleValue();
					int money_num=(int)cLecture.price.doubleValue();
					sb.append("记录课时").append(temp).append("分钟，消费").append(money_num).append("点币");
					System.out.println("sb:"+sb.toString());
				}

				int yuanjia = 0;
				int jinjia = 0;
				// Prices go through String and Float before the int cast, so "9.9" becomes 9.
				yuanjia=(int)Float.parseFloat(String.valueOf(cLecture.ori_price));
				jinjia=(int)Float.parseFloat(String.valueOf(cLecture.disprice));
				int daysNum = cLecture.remain_days;

				// isFromStudyView is false at this point (see initInstance), so this first branch
				// runs.
				if(!isFromStudyView){

					if(cLecture.pay_type==1){
						// For a paid, bought article the bought bar shows the original price
						// struck through next to the current price. A non-null tip total is shown
						// with two decimals, so 3 becomes "3.00".
						if("true".equals(cLecture.is_buy)){
							System.out.println("3点读原创文章字段"+" paytype="+cLecture.pay_type+
									" is_buy="+cLecture.is_buy+" is_first="+cLecture.is_first);
							charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
							shoudu_price.setText(yuanjia+"");
							shoudu_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							gendu_price.setText(jinjia+"");
							if(cLecture.tipping!=null){
								System.out.println("打赏金额"+cLecture.tipping);
								DecimalFormat df   = new DecimalFormat("0.00");
								String tipp=df.format(cLecture.tipping);
								dashang_jine.setText(tipp);
							}

							// The learner count excludes one, so studynum "15" gives 14. The span
							// colours the digits after the two-character prefix, here characters 2
							// to 4.
							int intStudynum = Integer.valueOf(cLecture.studynum)-1;
							String ZhiJiaLength=intStudynum+"";
							int ZhiJiaLength2=ZhiJiaLength.length();
							if(intStudynum==0||intStudynum ==-1||cLecture.firstStatus == null||"true".equals(cLecture.isAuthor)){
							}
							if("true".equals(cLecture.firstStatus)){
								SpannableString ss = new SpannableString("已有"+intStudynum+"人跟读");
								ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ZhiJiaLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							}else{
								SpannableString xs = new SpannableString("已有"+intStudynum+"人学过");
								xs.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ZhiJiaLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							}
						} else {
							charge_voice_detail_bottom_bought.setVisibility(View.GONE);

							// When not bought, showPrice is the discounted price if is_first is
							// set to something other than "0" and the user is not the author.
							// Otherwise it is the original price.
							if(cLecture.is_first!=null&&!cLecture.is_first.equals("0")&&!cLecture.is_first.equals("")){
								System.out.println("2点读原创文章字段"+" paytype="+cLecture.pay_type+
										" is_buy="+cLecture.is_buy+" is_first="+cLecture.is_first);

								charge_voice_detail_bottom_bought.setVisibility(View.GONE);
								if(!"true".equals(cLecture.isAuthor)){
									showPrice=cLecture.disprice+"";
								}
							}else {
								System.out.println("1点读原创文章字段"+" paytype="+cLecture.pay_type+
										" is_buy="+cLecture.is_buy+" is_first="+cLecture.is_first);

								showPrice=cLecture.oriprice+"";
							}
						}
					}else{
						// Articles that are not pay_type 1 always show the bought bar.
						charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
						if("true".equals(cLecture.is_buy)){
						}

					}

					if(MyApplication.getInstance().isLogin()){

						if("true".equals(cLecture.isAuthor)&&cLecture.pay_type == 1){
							if("0".equals(cLecture.is_first)){

							}
						}
						if(!cLecture.is_buy.equals("true")){
							int memType = MyApplication.getInstance().getMemType()[0];
						}
					}

				}else{
					if(cLecture.remain_days==0){
						showToast(R.string.voicelecture_alert_continue);
						if(cLecture.pay_type==1){
							if(cLecture.is_first!=null&&!cLecture.is_first.equals("0")&&!cLecture.is_first.equals("")){
								if(!"true".equals(cLecture.isAuthor)){
									showPrice=cLecture.disprice+"";
								}
							}else {
								showPrice=cLecture.oriprice+"";
							}
						}
					}else{

						if(cLecture.pay_type==1){
							if("true".equals(cLecture.is_buy)){
								int intStudynum = Integer.valueOf(cLecture.studynum)-1;
								String ZhiJiaLength=intStudynum+"";
								int ZhiJiaLength2=ZhiJiaLength.length();
								if(intStudynum==0||intStudynum ==-1||cLecture.firstStatus == null||"true".equals(cLecture.isAuthor)){
								}
								if("true".equals(cLecture.firstStatus)){
									SpannableString ss = new SpannableString("已有"+intStudynum+"人跟读");
									ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ZhiJiaLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

								}else{
									SpannableString xs = new SpannableString("已有"+intStudynum+"人学过");
									xs.setSpan(new ForegroundColorSpan(Color.parseColor("#0069f8")), 2, 2+ZhiJiaLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

								}
							}

						}
						if("true".equals(cLecture.is_buy)){
						}
					}
				}

				// Both branches close the progress dialog whatever the login state.
				if(MyApplication.getInstance().isLogin()){
					cancelProgressBarDialog();
				}else{
					cancelProgressBarDialog();
				}

				new View(NewLettersDetailActivity.this).setTag(Integer
						.valueOf(0));
				// No items means no child view: the method returns here, and the like count text
				// below is not set.
				View v = contentList.getChildAt(0);
				if (v == null) {
					return;
				}
				RelativeLayout rel = (RelativeLayout) v.findViewById(R.id.lectrue_adapter_view_play_rel);

				// Setting the tag to 0 before the click makes voiceClickListener take its
				// same-item branch, which only swaps icons, and then start reading item 0.
				lastVoiceImageTag = 0;
				lastVoiceImage = (ImageView) rel
						.findViewById(R.id.lectrue_adapter_view_progressbar);
				voiceClickListener.onClick(rel);
				handler.postDelayed(runnable, 500);

				String lectureDesc = "";
				if (!TextUtils.isEmpty(cLecture.desc)) {
					lectureDesc = cLecture.desc;
				}
				String count2 = String.format(getResources().getString(
						R.string.voice_lecture_brows_count),
						cLecture.pay_type == 1 ? cLecture.studynum
								: cLecture.browse_num);
				String likenum = String
						.format(getResources().getString(
								R.string.voice_lecture_like_count_yuanchuang),
								cLecture.like_num + "");
				// The like count text is set only when the first item exists (see the early return
				// above).
				tv_like_list.setText(likenum);
				Log.e("CoursesManagertime", "third");
				int payType = cLecture.pay_type;
			}
		});

	}
	private void onDataReadyForGetRelatedCourse(int result) {

		// Any playback is stopped before navigating away.
		cancelProgressBarDialog();
		// 停止播放
		if (synthesizer != null) {
			stopVoice();

		}
		// Type 1 opens another copy of this screen with the loaded course. Other types open a
		// major lecture or a lecture set screen, depending on is_majorcourse.
		if (result == 1) {
			Intent intent = new Intent(NewLettersDetailActivity.this,NewLettersDetailActivity.class);
			intent.putExtra("ISFROMSTUDYVIEW", false);
			intent.putExtra("COURSE", relatedLecture);
			startActivity(intent);
		} else {
			Intent intent;

			if (relatedLecture.is_majorcourse) {
				intent = new Intent(this, MajorLectureActivity.class);

			} else {

				if(MyApplication.getInstance().getGroupChoose()==0){
					if(AndroidUtil.isGray("9010001")){
					}
				}
				intent = new Intent(this, LectureSetNewActivity.class);
			}

			intent.putExtra("ISFROMSTUDYVIEW", false);
			intent.putExtra("COURSE", relatedLecture);
			startActivity(intent);
		}
	}
    /**
     * Share text built from the share title and description when the share icon is tapped.
     * IsLoginSuccess later passes it to shareLectureOrDiscuss.
     */
    private String pendingText;

    /**
     * 录音成功弹出框的按钮点击
     */
    private class buyLectureSuccessClickListener implements View.OnClickListener {
        /**
         * Button handler for the result dialog from popDiaglog. The dialog is always dismissed.
         * Tag 0 then presses the back button, which finishes the screen, and tag 1 does nothing
         * more.
         */
        private int tag = -1;
        private int lectureTag = 0;
        private BaseDialog dialog;

        public buyLectureSuccessClickListener(int tag, int lectureTag, BaseDialog dialog) {
            this.tag = tag;
            this.lectureTag = lectureTag;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.disMiss();
            switch (tag) {
                case 0:
                    //自己选择文章
                    NewLettersDetailActivity.this.backImageView.performClick();
                    break;
                case 1:
                    //继续听课
                    dialog.disMiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 推送消息成功
     */
    private void onDataReadyForPushSuccess() {
        // Clears the input after a successful post and shows the parent class's review dialog.
        cancelProgressBarDialog();
        if (popDisInputEditText != null) popDisInputEditText.setText("");
        this.showReviewDialog();
    }

    /**
     * 新浪微博分享成功
     */
    private void onDataReadyForShareSinaSuccess() {
        // With a share listener, success goes to it with code 2; otherwise a success toast is
        // shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                if (mListener != null) {
                    mListener.OnSuccess(2);
                } else {
                    showToast(R.string.lecture_talk_weibo_success);
                }
            }
        });
    }


    private void popDiaglog() {
        BaseDialog builderDialog = new BaseDialog(this).builder();
        View contentView = LayoutInflater.from(this).inflate(R.layout.voice_record_sucess, null);
        TextView beginBtn = contentView.findViewById(R.id.voice_jixutingke);
        TextView closedBtn = contentView.findViewById(R.id.vocie_xuanzewenzhang);

        // The continue button only closes the dialog; the choose-article button leaves the screen.
        beginBtn.setOnClickListener(new buyLectureSuccessClickListener(1, 0, builderDialog));
        closedBtn.setOnClickListener(new buyLectureSuccessClickListener(0, 0, builderDialog));

        builderDialog.setView(contentView);
        builderDialog.show();
    }

    /**
     * Only String payloads are logged; anything else is ignored.
     */
    private void print(Message msg) {
        String str = (String) msg.obj;
        if (str != null) {
            scrollLog(str);
        }
    }

    public static String removeHtmlTag(String htmlStr) {
        String textStr = "";
        // null returns null. If a pattern throws, the empty string is returned instead of partial
        // text.
        if (htmlStr == null) {
            return null;
        }

        String regEx_script;
        String regEx_style;
        String regEx_html;
        Pattern p_script;
        Matcher m_script;
        Pattern p_style;
        Matcher m_style;
        Pattern p_html;
        Matcher m_html;

        // Script and style blocks go first with their contents. A plain tag strip would remove
        // only the tags and leave their code in the spoken text.
        try {
            regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; //定义script的正则表达式{或<script[^>]*?>[\\s\\S]*?<\\/script>
            regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; //定义style的正则表达式{或<style[^>]*?>[\\s\\S]*?<\\/style>
            regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll(""); //过滤script标签

            p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll(""); //过滤style标签

            p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll(""); //过滤html标签

            // Only named entities of 1 to 10 letters are dropped, so "&nbsp;" and "&amp;"
            // disappear while "&#39;" is kept. For example, "<p>a&amp;b</p><style>p{}</style>"
            // becomes "ab".
            p_html = Pattern.compile("\\&[a-zA-Z]{1,10};", Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll(""); //过滤特殊标签

            textStr = htmlStr;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return textStr;
    }

    /**
     * Posts the text to the article's group. ret 0 sends PUSH_DISCUSS_SUCCESS, 60001 sends
     * POST_MESSAGE_FAILED, any other ret sends 10002, and a transport error sends 10001.
     */
    private void review_submit(String informationContent) {
        showProgressBarDialog(R.id.activity_voicelecture_rel);

        OfflineManager manager = new OfflineManager();
        manager.postMessage(cLecture.group_id, informationContent, new ResponseCallback() {
            @Override
            public void handleError(int errCode) {
                Log.e(TAG, "\t Error code: " + errCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                setFailedMessage(ret, response.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(PUSH_DISCUSS_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    if (ret == 60001) {
                        handler.sendEmptyMessage(POST_MESSAGE_FAILED);
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }
        });
    }

    public class ShareWeiboClickListener implements View.OnClickListener {

        private String content;
        private int tag = 0;

        /**
         * Constructing one stores listener in the activity's mListener as a side effect, even if
         * the button is never clicked.
         */
        public ShareWeiboClickListener(String content, int weboTag, ResultCallback listener) {

            this.tag = weboTag;
            this.content = content;
            mListener = listener;
        }

        /**
         * Closes the share dialog first, then runs the chosen share channel.
         */
        @Override
        public void onClick(View v) {
            cancelShareDialog();
            setShareFunction(tag, content);
        }
    }

    /**
     * All permissions granted continues to the write-settings check, otherwise the system prompt
     * is requested. Cancelling the second explanation finishes the screen, because the speech
     * engine is not started without these grants.
     */
    private void runPermission() {
        mPermissionHelper = new PermissionHelper(this, mPermissionModels);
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
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            isCanWriteSettings();
        } else {
            mPermissionHelper.applyPermissions("NewLettersDetailActivity");
        }
    }

    /** 将Bitmap对象转换为文件保存 */
    public static File saveBitmapToFile(android.graphics.Bitmap bitmap, String fileName, String dirPath) {
        // Compresses to JPEG in memory first, then writes the bytes. A failed write closes the
        // stream and rethrows; an IOException is printed here. The File is returned even when
        // nothing was written.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,100, byteStream);
        byte[] bytes = byteStream.toByteArray();
        File file = new File(dirPath, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);

            try {
                outputStream.write(bytes);
                outputStream.flush();
            } catch (Throwable writeError) {
                try {
                    outputStream.close();
                } catch (Throwable closeError) {
                }

                throw writeError;
            }

            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Marks the comment liked and raises its count by one after the server confirms with code
     * "100". It also refreshes the comment switch, which updates the hint text. The loading
     * indicator ends on every outcome.
     */
    private void saveCommentLike(final int position, final int commentId) {
        loadingProgress();

        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.lessons.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
            public void success(FsResultBooleanCommonBean data) {
                if (null != data && data.getCode().equals("100")) {
                    getCommentSwitch();
                    commentMoreOneLevelAdapter.getData().get(position).setIsLike(1);

                    int likeNum = commentMoreOneLevelAdapter.getData().get(position).getLikeNum();
                    commentMoreOneLevelAdapter.getData().get(position).setLikeNum(likeNum + 1);
                    commentMoreOneLevelAdapter.notifyDataSetChanged();
                    tkcommentRv.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                        }
                    });
                } else {
                    tkcommentRv.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                        }
                    });
                }
            }
        });
    }

    /**
     * 定义一个输出函数
     *
     * @param log
     */
    private void scrollLog(String log) {
        SpannableString spannableString = new SpannableString(log + "\n");

        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        spannableString.setSpan(blueSpan, 0, log.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * 登录后设置分享的方法
     *
     * @param tag : 0 新浪微博 1 微信好友 2 微信朋友圈 3 登录新浪
     */
    private void setShareFunction(int tag, String content) {
        // Tags 0 and 3 both post to Weibo, authorizing first if no bound account exists.
        // AuthListener keeps 0 or 1, and that value later picks PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW
        // or PUSH_WEIBO_SUCCESS_FOR_SHARELEC. Tags 1 and 2 go to a WeChat chat or the timeline.
        Log.i(TAG, "setShareFunction()!!!");

        if (tag == 0) {
            if (!MyApplication.getInstance().getLoginBinded(0)) {
                WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                mWeiboAuth.anthorize(new AuthListener(content, 0));
            } else {
                shareSinaWeiBo(content, 0);
            }
        } else if (tag == 1) {
            onDataReadyForBindWechat(content);
        } else if (tag == 2) {
            onDataReadyForBindWechatQuan(content);
        } else if (tag == 3) {
            if (!MyApplication.getInstance().getLoginBinded(0)) {
                WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                mWeiboAuth.anthorize(new AuthListener(content, 1));
            } else {
                shareSinaWeiBo(content, 1);
            }
        }
    }

    private void setViewOnClickListener(boolean flag) {
        if (flag) {
            // The share icon needs a share title and description. A present token triggers a login
            // check with tag 0. Without a token, the login dialog opens the share dialog after
            // login.
            shareImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    shareTitle = new SpannableString(getResources().getString(
                            R.string.lecture_lec_talk_share));

                    if (cLecture != null && cLecture.shareVo != null && cLecture.shareVo.getTitle() != null && cLecture.shareVo.getDescription() != null) {
                        pendingText = String.format(getResources().getString(R.string.lecture_share_lec), cLecture.shareVo.getTitle(), cLecture.shareVo.getDescription());

                        String access_token = MyApplication.getInstance().getAccess_token();
                        System.out.println("时讯详情分享时的access_token: " + (access_token != null ? "***" : null));
                        if (access_token != null) {
                            NewLetterIsLogin(access_token, 0);
                        } else {
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    shareLectureOrDiscuss(shareTitle, pendingText, 3);
                                }
                            });
                        }
                    }
                }
            });

            shoufei_dianzanimg2.setOnClickListener(likeClickListener);
        }

        SpannableString spannableString = new SpannableString("电话 : 13000000000");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#4c87ff"));
        spannableString.setSpan(blueSpan,5,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan,5,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both play buttons share controlListener, so their state and icons stay in step.
        popImage.setOnClickListener(controlListener);
        // The up arrow scrolls to the top and restores the floating controls that onScroll hides.
        popUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.fullScroll(View.FOCUS_UP); // 滚动到顶部
                popImage.setVisibility(View.VISIBLE);
                popUpImage.setVisibility(View.GONE);
                bottom_seek_rela.setVisibility(View.VISIBLE);
            }
        });

        // contentList passes taps on its item play areas to voiceClickListener.
        contentList.setClickListener(voiceClickListener);
        welImageView.setOnClickListener(controlListener);
    }

    private void setVoiceSetting() {

        // Applies voice changes from the settings screen. A changed speaker reloads the offline
        // model for it ("0" F; "1" and "2" M; "3" X; "4" Y). A changed speed sets the new speed.
        // Each change clears its flag and restarts reading, so both together restart twice.
        String voicesexSetting = MyApplication.getInstance().getVoiceSet("VOICE_VOICE_SETTING_TYPE");
        //开启了音色切换
        if ("true".equals(MyApplication.getInstance().getVoiceSet("IS_VOICE_SETTING")) && synthesizer != null) {
            Map<String, String> params = new HashMap<String, String>();
            synthesizer.stop();
            if ("0".equals(voicesexSetting)) {
                offlineVoice = "F";
                OfflineResource offlineResource = createOfflineResource("F");
                params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            } else if ("1".equals(voicesexSetting)) {
                offlineVoice = "M";
                OfflineResource offlineResource = createOfflineResource("M");
                params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            } else if ("2".equals(voicesexSetting)) {
                offlineVoice = "M";
                OfflineResource offlineResource = createOfflineResource("M");
                params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            } else if ("3".equals(voicesexSetting)) {
                offlineVoice = "X";
                OfflineResource offlineResource = createOfflineResource("X");
                params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            }else if ("4".equals(voicesexSetting)) {
                offlineVoice = "Y";
                OfflineResource offlineResource = createOfflineResource("Y");
                params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            }

            // The state is set to 1 so that judgeVoiceStringAndPlay below starts fresh instead of
            // stopping first.
            player_state = 1;

            params.put(SpeechSynthesizer.PARAM_SPEAKER, voicesexSetting);
            synthesizer.setParams(params);

            // The flag is cleared before restarting, so the same change is not applied again on
            // the next event.
            MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING", "false");
            judgeVoiceStringAndPlay();
        }

        String isOpenVoiceSpeed = MyApplication.getInstance().getVoiceSet("IS_VOICE_SPEED_SETTING");
        String setVoiceSpeed = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");

        //开启了音速设置
        if ("true".equals(isOpenVoiceSpeed)) {


            // The speed flag stays "true" when no synthesizer exists, so it is applied later.
            if (synthesizer != null) {
                synthesizer.stop();
                player_state = 1;
                Map<String, String> params = new HashMap<String, String>();
                params.put(SpeechSynthesizer.PARAM_SPEED, setVoiceSpeed);
                synthesizer.setParams(params);
                MyApplication.getInstance().setVoiceSet("IS_VOICE_SPEED_SETTING", "false");
                judgeVoiceStringAndPlay();
            }
        }
    }

    /**
     * 获取点币和点经验
     */
    private void shareGetDianBi() {
        // Asks for the share reward. Code "100" with a result shows shareSuccess with its title
        // and two lines, and codes "107" and "102" do nothing.
        StudyManager manager = new StudyManager();
        manager.shareComponent(5, cLecture.id, new ResponseCallback() {
            @Override
            public void handleError(int errCode) {
                System.out.println("NewLettersDetailActivity中shareNewGetDB：" + errCode);
            }

            @Override
            public void handleResponse(JSONObject response) {
                if (response != null) {
                    System.out.println("response:" + response.toString());
                    String code = response.optString("code");
                    if (code != null)
                        if (code.equals("100")) {// 成功
                            JSONObject result = response
                                    .optJSONObject("result");
                            if (result != null) {
                                String ddNote = result
                                        .optString("ddNote");
                                String ddDesc = result
                                        .optString("ddDesc");
                                System.out.println("ddNote:"
                                        + ddNote + ", ddDesc： "
                                        + ddDesc);
                                String title = result.optString("title");
                                String line1 = result.optString("line1");
                                String line2 = result.optString("line2");
                                shareSuccess(title, line1, line2);
                            }
                        } else if (code.equals("107")) {

                        } else if (code.equals("102")) {

                        }
                }
            }
        });
    }

    /**
     * 分享
     */
    private void shareLectureOrDiscuss(SpannableString title, String content, int tag) {
        // Opens the share dialog only when all four share fields exist, otherwise nothing happens.
        // Both Weibo-style buttons get listeners that store this activity as mListener, so QQ and
        // Weibo results reach OnSuccess/OnFailed.
        if (cLecture != null && cLecture.shareVo != null && cLecture.shareVo.getWebpageUrl() != null && cLecture.shareVo.getWappageUrl() != null && cLecture.shareVo.getThumbImageUrl() != null) {
            String shareSinaUrl = cLecture.shareVo.getWebpageUrl();
            String shareTencentUrl = cLecture.shareVo.getWappageUrl();
            String shareImageUrl = cLecture.shareVo.getThumbImageUrl();

            System.out.println("时讯分享的图片 : " + shareImageUrl);
            System.out.println("时讯分享QQ的Url : " + shareTencentUrl);
            System.out.println("时讯分享微信Url : " + shareSinaUrl);

            // 显示分享对话框
            showShareDialog1(shareImageUrl, title, content, shareSinaUrl, 1, shareTencentUrl, new ShareWeiboClickListener(content, tag, this),
                    null, null, new ShareWeiboClickListener(content, 2, this), 553779202, NewLettersDetailActivity.this, this, qqShareListener);
        }
    }

	private void shareSinaWeiBo(final String content, final int tag) {
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		// Needs the bound Weibo token. With none, nothing is posted.
		String access_token = MyApplication.getInstance().getLoginBindToken(0);
		if (access_token != null) {
			Oauth2AccessToken token = new Oauth2AccessToken(access_token, null);
			StatusesAPI statusesAPI = new StatusesAPI(token);
			statusesAPI.update(content, "0.0", "0.0", new RequestListener() {
				@Override
				public void onComplete(String rs) {
					Message msg = new Message();
					// 1407 and 1408 are the values of PUSH_WEIBO_SUCCESS_FOR_SUBREVIEW and
					// PUSH_WEIBO_SUCCESS_FOR_SHARELEC, chosen by tag 0 or any other tag.
					msg.what = tag == 0 ? 1407
							: 1408;
					msg.obj = content;
					handler.sendMessage(msg);
				}

				@Override
				public void onComplete4binary(ByteArrayOutputStream responseOS) {
				}

				@Override
				public void onError(WeiboException e) {
					JSONObject jData = null;
					try {
						// Weibo errors arrive as JSON in the exception message. Error code 20019
						// maps to PUSH_WEIBO_ERROR_TIME. Any other code, a missing code (-1) or
						// unparseable text maps to PUSH_WEIBO_ERROR.
						jData = new JSONObject(e.getMessage());
					} catch (JSONException jsonException) {
						jsonException.printStackTrace();
					}
					if (jData != null) {
						int ret = jData.optInt("error_code", -1);
						if (ret == 20019) {
							handler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
						} else {
							handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
						}
					} else {
						handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}
				}

				@Override
				public void onIOException(IOException e) {
					// I/O failures are reported with the same PUSH_WEIBO_ERROR as other share errors.
					handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}
			});
		}
	}
	/**
	 * Reward dialog after a share. Left dismisses, calls onResume and taps the share icon again.
	 * Right opens the coin detail screen. info.gravity -1 is passed to show().
	 */
	private void shareSuccess(String title, String middleTitle,
							  String content) {
		CommonShareDialog.MarketPayFinishDialogInfo info = new CommonShareDialog.MarketPayFinishDialogInfo(title,
				middleTitle, content);
		info.gravity = -1;

		mShareFinishDialog = new CommonShareDialog(NewLettersDetailActivity.this);
		mShareFinishDialog.setDialogContent(info);
		mShareFinishDialog.setLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mShareFinishDialog.dismiss();
				onResume();
				shareImageView.performClick();
			}
		});
		mShareFinishDialog.setRightButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mShareFinishDialog.dismiss();
				Intent intent = new Intent(NewLettersDetailActivity.this,
						DianBiDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("dianbiremain", "111");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});


		// Shows the dialog 800 ms later without blocking the calling thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mShareFinishDialog.show(info.gravity);
			}
		}, 800);
	}

	//获奖机会自定义弹框
	private void showCommentFbSucDia(final int getInChaCount) {
		// Dialog after a top-level comment is posted. If the saved switch is "0" it shows the
		// plain approval text. Otherwise it shows the remaining award chances, or a used-up
		// message for 0. Posting again resets the reply state and reopens the input. Comments are
		// refreshed either way.
		final View alertView = LayoutInflater.from(this).inflate(
				R.layout.tk_comment_fbsuc_dia, null);
		TextView titleTv= (TextView) alertView.findViewById(R.id.title_tv);
		LinearLayout closeLin= (LinearLayout) alertView.findViewById(R.id.close_lin);
		TextView contentTv= (TextView) alertView.findViewById(R.id.content_tv);
		TextView againTv= (TextView) alertView.findViewById(R.id.again_tv);
		TextView numTv= (TextView) alertView.findViewById(R.id.num_tv);
		TextView gjCountTv= (TextView) alertView.findViewById(R.id.jxtgjldb_tv);
		final RecordClassDialog commentRulesDia = new RecordClassDialog(this, alertView);
		commentRulesDia.setCancelable(false);
		commentRulesDia.setCanceledOnTouchOutside(false);
		commentRulesDia.show();

		againTv.getPaint().setFakeBoldText(true);// 设置加粗
		titleTv.getPaint().setFakeBoldText(true);// 设置加粗
		// getTkCommentSwitch returns what getCommentSwitch stored, so this needs that response to
		// have arrived.
		if (MyApplication.getInstance().getTkCommentSwitch().equals("0")){
			gjCountTv.setVisibility(View.GONE);
			numTv.setText("精选通过，同学可见");
		}else {
			if (getInChaCount==0){
				gjCountTv.setVisibility(View.GONE);
				numTv.setText("您今天获奖机会已用完");
			}else {
				gjCountTv.setVisibility(View.VISIBLE);
				numTv.setText("您今天还有"+getInChaCount+"次获奖机会");
			}
		}
		closeLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});
		againTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
				// Resetting replyType and commentId makes the next post a new top-level comment.
				replyType = 0;
				commentId= 0;
				showYueBuZu();
			}
		});
		refreshComment(voiceFragmentId);
	}

	/**
	 * Shows the rules text from getCommentRules in a non-cancelable dialog. Both buttons only
	 * close it.
	 */
	private void showCommentRulesDia(String content) {
		final View alertView = LayoutInflater.from(this).inflate(
				R.layout.tk_comment_rules_dia, null);
		TextView titleTv= (TextView) alertView.findViewById(R.id.title_tv);
		LinearLayout closeLin= (LinearLayout) alertView.findViewById(R.id.close_lin);
		TextView contentTv= (TextView) alertView.findViewById(R.id.content_tv);
		TextView downTv= (TextView) alertView.findViewById(R.id.todownload_tv);
		final RecordClassDialog commentRulesDia = new RecordClassDialog(this, alertView);
		commentRulesDia.setCancelable(false);
		commentRulesDia.setCanceledOnTouchOutside(false);
		commentRulesDia.show();

		downTv.getPaint().setFakeBoldText(true);// 设置加粗
		titleTv.getPaint().setFakeBoldText(true);// 设置加粗
		contentTv.setText(content);
		closeLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});
		downTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});
	}

	// 调起评论弹框
	private void showInputMsgDialog(final int type) {
		// Stretches the reply dialog to full screen width and shows it with type so its input
		// knows what it replies to.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = mInputTextMsgDialog.getWindow().getAttributes();
		p.width = display.getWidth();
		mInputTextMsgDialog.getWindow().setAttributes(p);
		mInputTextMsgDialog.setCancelable(true);
		mInputTextMsgDialog.setType(type);
		mInputTextMsgDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mInputTextMsgDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mInputTextMsgDialog.show();
		mInputTextMsgDialog.requestFoucs();
	}

	/** 选择任意类型的文件 */
	private void startAlbumForPdf() {
		// Any MIME type is allowed here. onActivityResult filters by extension against matchName
		// afterwards.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		// PICK_PDF_REQUEST must match the handling in onActivityResult.
		startActivityForResult(intent, PICK_PDF_REQUEST);
	}

	private void startAlbumForSetting() {
		Intent intentFromGallery = null;
		// Uses external media when storage is mounted, internal media otherwise.
		Boolean isSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDCard)
			intentFromGallery = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 从sdcard中选择
		else
			intentFromGallery = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		intentFromGallery.setType("image/*"); // 设置文件类型
		// RESULT_TAKE_PIC_ALBUM identifies the gallery result.
		startActivityForResult(intentFromGallery, RESULT_TAKE_PIC_ALBUM);
	}

	private void stopVoice() {
		// Only a playing synthesizer is stopped. In any other state this does nothing.
		if (synthesizer != null && 2 == player_state) {
			if (lastVoiceImage != null) {
				lastVoiceImage
						.setImageResource(R.drawable.voicelecture_play_normal);
			}
			synthesizer.stop();
			player_state = 1;
		}
	}

	//问题评论提交
	private void  submitReply(int suid,String content){
		// Posts a reply with type 7 and the reply target fields. A missing "code" defaults to 100
		// and counts as success. The returned list and totalCount go to the handler as
		// SUBMIT_REPLY, and a parse error is only printed.
		CoursesManager coursesManager = new CoursesManager();
		coursesManager.saveUserComment(content, cLecture.name,cLecture.id,suid, 1,2,this.mCommentedUsername,this.mReplyId,7, new ResponseCallback() {
			@Override
			public void handleError(int error) {
			}
			@Override
			public void handleResponse(JSONObject jData) {
				if (null == jData) {
					return;
				}

				int retCode = jData.optInt("code", 100);
				String retMsg = jData.optString("msg", "");

				setFailedMessage(retCode, retMsg);

				if (retCode == 100) {
					try {
						JSONObject jObject = jData.getJSONObject("result");
						String comments = jObject.getString("data");
						String commentsCount = jObject.getString("totalCount");
						List<VoiceDetailCommentData> voiceDetailCommentJsons = (List<VoiceDetailCommentData>) VoiceNetUtil
								.getInstance().parseJsonArray(comments,
										VoiceDetailCommentData.class);
						Message msg = Message.obtain();
						msg.what = SUBMIT_REPLY;
						msg.arg1 = Integer.valueOf(commentsCount);
						msg.obj = voiceDetailCommentJsons;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.i(TAG, "\t jdata == null");
				}
			}
		}, false);
	}

	//注销监听
	private void unRegisterPhoneState(){
		// Stops call-state events, then sets both references to null, so a second call does
		// nothing.
		if(mTelephonyListener!=null&&telephonyManager!=null) {
			telephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_NONE);
			mTelephonyListener=null;
			telephonyManager=null;
		}
	}

	private void user_bind(final int from, final String content, final int tag) {
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		// from 0 binds Weibo ("sina"); any other value binds "wx".
		String channel = (from == 0 ? "sina" : "wx");
		UserApi userApi = new UserApi();
		userApi.bindUser(access_token, channel, new ResponseCallback() {
			@Override
			public void handleError(int error) {
				Log.e(TAG, "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jData) {
				if (null == jData) {
					return;
				}

				// A missing "ret" counts as 0, and the Weibo bind then continues through
				// USER_SINA_BIND (1411) with the content and tag.
				int retCode = jData.optInt("ret", 0);
				String retMsg = jData.optString("msg", "");

				setFailedMessage(retCode, retMsg);

				if (retCode == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = from == 0 ? 1411
								: 1;
						msg.arg1 = tag;
						msg.obj = content;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle()
							.sendEmptyMessage(10002);
				}
			}
		}, false);

	}

	// 切换关注状态并更新粉丝数
	private void writerAttention(int position) {
		// Toggles the follow flag and moves the fan count with it. A teacher not followed with 10
		// fans becomes followed with 11.
		Teacher teacher = teachers.get(position);
		teacher.attention = !teacher.attention;
		teacher.funsNum = teacher.attention ? teacher.funsNum + 1 : teacher.funsNum - 1;
		showToast(teacher.attention ? "已关注" : "已取消关注");
		teacherAdapter.notifyDataSetChanged();
	}

	/**
	 * ret 610 reaches here. The flag is forced true and the count goes up by one.
	 */
	private void writerAttentioned(int position) {
		Teacher teacher = teachers.get(position);
		teacher.attention = true;
		teacher.funsNum = teacher.attention ? teacher.funsNum + 1 : teacher.funsNum - 1;
		teacherAdapter.notifyDataSetChanged();
	}

	/** 微信分享图片处理，生成缩略图 */
	private void wxShare(Bitmap bitmap, int from) {
		// The thumbnail is scaled to 120×140 before the source bitmap is recycled, and
		// bmpToByteArray then recycles the thumbnail too. from 0 sends to a chat, any other value
		// to the timeline.
		WXImageObject imgObj = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 140, true);
		bitmap.recycle();
		msg.thumbData = bmpToByteArray(thumbBmp, true);
		String share_content = "来参与一下答题吧！";
		msg.messageAction = share_content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "wechat_discuss_share_bind"; // 用来识别是哪个分享请求
		req.message = msg;
		req.scene = from == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	// 评论点赞或取消点赞：type为0时点赞
	private void zanOrNotComment(final int type, int position, int targetCommentId) {
		// type 0 likes and any other type removes the like. Only a server code of 100 shows a
		// toast. A missing code counts as 0, so nothing is shown then.
		new CoursesManager().toggleCommentLike(type, targetCommentId, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jData) {
				if (null == jData) {
					return;
				}

				int retCode = jData.optInt("code", 0);
				String retMsg = jData.optString("msg", "");

				setFailedMessage(retCode, retMsg);

				if (retCode == 100) {
					if (type == 0) {
						ToastUtil.showToast(NewLettersDetailActivity.this, "对该评论赞成功！");
					} else {
						ToastUtil.showToast(NewLettersDetailActivity.this, "取消了对该评论的赞！");
					}
				}
			}

			@Override
			public void handleError(int error) {
			}
		}, false);
	}


	/**
	 * Maps the server code: "100" is logged in, "104" is not, anything else only closes the
	 * progress dialog. On "100" the tag picks the action: 0 share, 1 toggle the like, 2 and 3 open
	 * the comment dialog, 4 and 5 save progress. On "104" tags 0–3 ask for login first.
	 */
	public void IsLoginSuccess(String resultStr,final int tag) {
		cancelProgressBarDialog();
		int result = -1;
		switch (resultStr) {
			case "100":
				result = 0;
				break;
			case "104":
				result = 1;
				break;
		}
		switch (result) {
			case 0:
				if (tag == 0) {
					shareLectureOrDiscuss(shareTitle, pendingText, 3);
				} else if (tag == 1) {
					// A non-zero isLike means already liked, so the like is removed; 0 adds it.
					if(cLecture.isLike!=0) {
						dislike();
					}else {
						like();
					}
				} else if (tag == 2) {
					showYueBuZu();
				}else if (tag ==3){
					showYueBuZu();
					if(charge_voice_detail_bottom_bought!=null){
						charge_voice_detail_bottom_bought.setVisibility(View.GONE);
					}
				}else if (tag==4){
					if(voice_seekbar!=null) {
						int pr = voice_seekbar.getProgress();
						// Saves progress as a fraction: bar position 45 is sent as "0.45".
						double proportion = (double) pr / 100.0;
						if (cLecture != null && cLecture.id != null) {
							savePlayBackPresenter.getData(String.valueOf(proportion), cLecture.id);
							System.out.println("正常跳转猜你喜欢时 保存的进度proportion为：" + proportion + " " +pr+"  课程id:"+cLecture.id);
						}
					}
				}else if (tag==5){
					if(voice_seekbar!=null) {
						int pr = voice_seekbar.getProgress();
						double proportion = (double) pr / 100.0;
						if (cLecture != null && cLecture.id != null) {
							savePlayBackPresenter.getData(String.valueOf(proportion), cLecture.id);
							System.out.println("详情页销毁页面时候 保存的进度proportion为：" + proportion + " " + pr+"  课程id:"+cLecture.id);
						}
					}
				}
				break;
			case 1:
				if(tag==0){
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							shareLectureOrDiscuss(shareTitle, pendingText, 3);
						}
					});
				}else if (tag==1){
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							getNewsletterDetail1(voiceFragmentId);
						}
					});
				}else if (tag==2){
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							showYueBuZu();
						}
					});
				}else if (tag ==3){
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							showYueBuZu();
							if(charge_voice_detail_bottom_bought!=null){
								charge_voice_detail_bottom_bought.setVisibility(View.GONE);
							}
						}
					});
				}else if (tag == 4){
					System.out.println("正常跳转猜你喜欢时没登录，无法保存进度2");
				}else if (tag == 5){
					System.out.println("正常详情页销毁页面没登录，无法保存进度2");
				}
				break;
		}
	}

    /**
     * 检查登录状态
     *
     * @param islogin 登录检查的类型
     */
    public void NewLetterIsLogin(String topicId, int islogin) {
        // Callers pass the access token as the first argument, and the second is the action tag
        // echoed back as arg1. The progress dialog shown here is closed by IsLoginSuccess or by
        // IS_LOGIN_ERROR.
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        AuthManager manager = new AuthManager();
        manager.checkLogin(topicId, new ResponseCallback() {
            @Override
            public void handleError(int what) {
                Log.e(TAG, "\t Error code: " + what);
                Message message = new Message();
                // Errors post IS_LOGIN_ERROR, successful responses post IS_LOGIN_SUCCESS.
                message.what = IS_LOGIN_ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                Log.i(TAG, "\t NewLettersIsLogin start to parse jdata");
                String mResultCode = jsonObject.optString("code", "-1");
                Message message = new Message();
                message.what = IS_LOGIN_SUCCESS;
                message.obj = mResultCode;
                // The check type comes back in arg1 so the handler of IS_LOGIN_SUCCESS knows which
                // action asked for the check.
                message.arg1 = islogin;
                handler.sendMessage(message);

            }
        });
    }

    @Override
    public void OnSuccess(int accountGiveID) {
        shareGetDianBi();
    }

    @Override
    public void attention(View view) {
        // The view's tag is the teacher's position. It is used both to read the teacher and to
        // report which row to update.
        final int position = (Integer) view.getTag();
        final String teacherId = teachers.get((Integer) view.getTag()).id;
        final boolean isAttention = teachers.get((Integer) view.getTag()).attention;

        if (MyApplication.getInstance().isLogin()) {
            attentionWriter(teacherId, isAttention ? "1" : "0", position);
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    attentionWriter(teacherId, isAttention ? "1" : "0", position);
                }
            });
        }
    }

    /**
     * 保存进度出错
     */
    @Override
    public void failure() {
        // Only logged; the screen does not react to a failed progress save.
        System.out.println("保存进度SavePlayBackBean出错");
    }

    /**
     * 获取assets中的表情
     */
    public String[] getEmojis(Context context) {
        // Reads the emoji.json array from assets. Returns null when the file is missing,
        // unreadable or empty. Closing the reader also closes the stream under it.
        String[] emojis = null;
        BufferedReader reader = null;
        InputStream in = null;
        try {
            // 读取assets下的emoji.json文件，并转换为java列表
            in = context.getAssets().open("emoji.json");
            StringBuffer stringBuffer = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line + "\r\n");
            }
            JSONArray jsonArray = new JSONArray(stringBuffer.toString());
            if (jsonArray.length() > 0) {
                emojis = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    emojis[i] = jsonArray.optString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return emojis;
    }

    /**
     * 处理表情列表，分为两页
     */
    public List<List<String>> getFaceList() {
        // Page one takes entries 0–22 and page two entries 23–36, so emoji.json needs at least 37
        // entries. Each call rebuilds both lists and faceList.
        faceList = new ArrayList<List<String>>();
        List<String> faces = new ArrayList<String>();
        List<String> facesTwo = new ArrayList<String>();
        String[] emojis = getEmojis(this);
        for (int i = 0; i < 23; i++) {
            faces.add(emojis[i]);
        }
        for (int i = 23; i < 37; i++) {
            facesTwo.add(emojis[i]);
        }
        faceList.add(faces);
        faceList.add(facesTwo);
        return faceList;
    }

    /**
     * 根据Uri获得Bitmap
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        // Returns null when the URI cannot be opened or read.
        try {
            // 读取图片并转换为流传给contentResolver
            ContentResolver contentResolver = this.getContentResolver();
            InputStream in = contentResolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // 返回转换好的bitmap
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 分享返回Bitmap的函数
     */
    @Override
    public Bitmap getImgBitmap() {
        // Null until getImg's thumbnail has loaded.
        if (iconbitmap != null) {
            return iconbitmap;
        }
        return null;
    }

    /**
     * 课程集 ----> 每项 传来的id 获取相对应的课程集，展示界面
     *
     * @param nid NewsletterId
     */
    public void getNewsletterDetail1(String nid) {
        // Reloads the article and copies each list into the shared fields used by the adapters. A
        // list is replaced only when the new one is non-empty, so a response with an empty list
        // keeps the previous entries. Success sends GETDETEILOFLECTURE_COURSE_SUCCESS, a non-zero
        // ret sends 10002, and a parse error or network failure sends 10001.
        String access_token = MyApplication.getInstance().getAccess_token();
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        CoursesManager manager = new CoursesManager();
        manager.getNewsletterDetail(nid, false, access_token, new ResponseCallback() {
            @Override
            public void handleError(int what) {
                Log.e(TAG, "\t Error code: " + what);
                getHandle().sendEmptyMessage(10001);
                System.out.println("4走了这里");
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                int code = jsonObject.optInt("ret", 0);
                String message = jsonObject.optString("msg", "");
                setFailedMessage(code, message);
                // Outcomes: code 0 parses and posts GETDETEILOFLECTURE_COURSE_SUCCESS, any other
                // code posts 10002, a parse exception posts 10001, as does a network error.
                if (code == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        cLecture = new Course(jsonObject);
                        // The server's login flag overrides the app's flag, and a logged-out
                        // response also clears the stored token.
                        MyApplication.getInstance().setIsLogin(cLecture.islogin);
                        if (!cLecture.islogin) {
                            MyApplication.getInstance().setAccess_token(null);// 未登录，值置空
                        }
                        System.out.println("时讯clecture的name:" + cLecture.name);
                        if (cLecture.items.size() > 0) {
                            voiceLectures.clear();
                            for (int i = 0; i < cLecture.items.size(); i++) {
                                voiceLectures.add(cLecture.items.get(i));
                            }
                        }
                        if (cLecture.enjoyCourse.size() > 0) {
                            enjoyCourse.clear();
                            for (int i = 0; i < cLecture.enjoyCourse.size(); i++) {
                                enjoyCourse.add(cLecture.enjoyCourse.get(i));
                            }
                        }
                        if (cLecture.recommendCourse.size() > 0) {
                            recommendCourse.clear();
                            for (int i = 0; i < cLecture.recommendCourse.size(); i++) {
                                recommendCourse.add(cLecture.recommendCourse.get(i));
                            }
                        }
                        if (cLecture.lisrea_question.size() > 0) {
                            voiceQuestionDatas.clear();
                            voiceQuestionDatas.addAll(cLecture.lisrea_question);
                        }
                        if (cLecture.teachers.size() > 0) {
                            teachers.clear();
                            teachers.addAll(cLecture.teachers);
                        }
                        if (cLecture.study_list.size() > 0) {
                            studyMembers.clear();
                            studyMembers.addAll(cLecture.study_list);
                        }
                        if (cLecture.like_list.size() > 0) {
                            likeMembers.clear();
                            likeMembers.addAll(cLecture.like_list);
                        }
                        if (cLecture.lisreaComments.size() > 0) {
                            voiceCommentDatas.clear();
                            voiceCommentDatas.addAll(cLecture.lisreaComments);
                        }
                        Message message2 = new Message();
                        message2.what = GETDETEILOFLECTURE_COURSE_SUCCESS;
                        message2.obj = type;
                        message2.obj = jsonObject;
                        handler.sendMessage(message2);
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

    /**
     * 合成的参数，这里是合成2
     *
     * @return 合成参数Map
     */
    protected Map<String, String> getParams_2() {
        // Builds the engine parameters from saved settings. Speed "0" is replaced by "5", and
        // volume and pitch are fixed at 5. The speaker setting picks offlineVoice; an unknown
        // value keeps the previous letter. The model file names are also kept in initModelFile and
        // initTextFile.
        Map<String, String> params = new HashMap<String, String>();
        String TTSSpeedSet = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");
        if ("0".equals(TTSSpeedSet)) {
            TTSSpeedSet = "5";
        }
        String TTSVoiceSet = MyApplication.getInstance().getVoiceSet("VOICE_VOICE_SETTING_TYPE");
        params.put(SpeechSynthesizer.PARAM_SPEAKER, TTSVoiceSet);// 发音人
        params.put(SpeechSynthesizer.PARAM_VOLUME, "5");
        params.put(SpeechSynthesizer.PARAM_SPEED, TTSSpeedSet);
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
        if ("0".equals(TTSVoiceSet)) {
            offlineVoice = "F";
        } else if ("1".equals(TTSVoiceSet)) {
            offlineVoice = "M";
        } else if ("2".equals(TTSVoiceSet)) {
            offlineVoice = "M";
        } else if ("3".equals(TTSVoiceSet)) {
            offlineVoice = "X";
        } else if ("4".equals(TTSVoiceSet)) {
            offlineVoice = "Y";
        }
        OfflineResource offlineResource = createOfflineResource(offlineVoice);
        // 声学模型文件路径 (离线引擎使用), 请确认下面两个文件存在
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        initModelFile = offlineResource.getModelFilename();
        initTextFile = offlineResource.getTextFilename();
        return params;
    }

    /**
     * 判断 QQ 是否安装
     */
    public boolean isQQInstalled(Context context) {
        // QQ counts as installed when its package can be looked up.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 当前视图是否可见
     */
    public boolean isVisibleLocal(View view) {
        // The view counts as visible when its visible part starts at its own top edge. Once the
        // top scrolls off, r.top grows above 0 and this returns false.
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        return r.top == 0 ? true : false;

    }

    /**
     * 有关回调的处理
     */
    protected void handle(Message msg) {
        // toPrint uses Message.obtain(), whose what is 0, so its text reaches print here.
        if (msg.what == 0) {
            print(msg);
        }
    }

    /**
     * 初始化数据
     */
    void initInstance(Bundle savedInstanceState) {
        // Reads the launch extras. COURSE seeds both cLecture and mLastLecture, and
        // VOICEFRAGMENTID is the id the first load uses.
        if (getIntent().getExtras() != null) {
            isFromStudyView = getIntent().getBooleanExtra("ISFROMSTUDYVIEW", false);
            // Overwrites the extra just read, so the study-view branches stay off.
            isFromStudyView = false;
            mLastLecture = cLecture = getIntent().getParcelableExtra("COURSE");
            voiceFragmentId = getIntent().getStringExtra("VOICEFRAGMENTID");
            isFromReviewActivity = getIntent().getBooleanExtra("isFromReviewActivity", false);
            reviewActivityCourseId = getIntent().getStringExtra("reviewCoureseId");
            System.out.println("VOICEFRAGMENTID : " + voiceFragmentId);
            if (!isFromReviewActivity && TextUtils.isEmpty(voiceFragmentId) && !isFromStudyView) {
                MyApplication.getInstance().isLogin();
            }
        }
    }

    /**
     * 初始化合成声音
     */
    protected void initialTts() {
        // 设置初始化用参数
        LoggerProxy.printable(true); // 日志打印在logcat中
        // The order matters: parameters, then config, then the engine. Creating the synthesizer
        // before initView makes initView skip its list-sync branch.
        UiMessageListener listener = new UiMessageListener(mainHandler); // 回调监听
        /** 获取总参-初始化用 */
        Map<String, String> params = getParams_2();

        /** 在线合成参数配置 使用mix模式 (里面多了离线引擎的相关东西) */
        final InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        // 检测在线离线等参数是否设置正确
        AutoCheck.getInstance(getApplicationContext()).check(initConfig, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // AutoCheck reports with what 100 and the checker in obj. Its debug text is read
                // under the checker's lock and printed.
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainDebugMessage();
                        toPrint(message);
                    }
                }
            }
        });
        /**
         * 合成api
         */
        synthesizer = new NonBlockSyntherizer(this, initConfig, mainHandler);
        // The synthesizer is also stored in MyApplication for use outside this screen.
        MyApplication.getInstance().setMySyntherizer(synthesizer);
        initView();
    }

    /**
     * Created on first use and cached.
     */
    public InputMethodManager getInputMethodManager() {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return imm;
    }

    /**
     * Returns null if copying the model files from assets fails. Callers use the result directly.
     */
    protected OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(this, voiceType);
        } catch (IOException e) {
            // IO 错误自行处理
            e.printStackTrace();
            toPrint("【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    /**
     * 取消喜欢这个课程
     */
    void dislike() {
        // Removes the like. Code 100 with parsable data sends LIKEORDISLIKELECTUREOFSTUDY_SUCCESS.
        // A missing code counts as 0 and goes to 10002.
        Log.i(TAG, "dislike");
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager manager = new StudyManager();
        manager.removeCourseLike(cLecture.id, access_token, new ResponseCallback() {
            @Override
            public void handleError(int what) {
                Log.e(TAG, "\t Error code: " + what);
                getHandle().sendEmptyMessage(10001);

            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                int code = jsonObject.optInt("code", 0);
                String message = jsonObject.optString("msg", "");
                setFailedMessage(code, message);
                if (code == 100) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        JSONObject result = jsonObject.getJSONObject("result");
                        String data = result.getString("data");
                        int totalCount = result.getInt("totalCount");
                        List<VoiceLikeMoreData> datas = VoiceNetUtil.getInstance().parseJsonArray(data,
                                VoiceLikeMoreData.class);
                        Message message2 = new Message();
                        // LIKEORDISLIKELECTUREOFSTUDY_SUCCESS carries 0 in arg1, the server's total
                        // in arg2 and the parsed list in obj.
                        message2.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
                        message2.arg1 = 0;
                        message2.arg2 = totalCount;
                        message2.obj = datas;
                        handler.sendMessage(message2);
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

    // With a live synthesizer, playback is paused and progress saved (only when a token exists)
    // before a fresh copy of this screen opens for courseId. Without one, an event goes out
    // instead. Only the second path marks isInit; both show the play icon.
    @Override
    public void jumpNewLesson(String courseId) {
        // With a synthesizer, speech is paused and progress saved through the tag 4 login check
        // before the new screen opens. isToNewActiv then makes onResume restore state 2 on return.
        if (synthesizer != null) {
            isToNewActiv = true;
            isInit = false;
            synthesizer.pause();
            player_state = 3;
            popImage.setImageResource(R.drawable.new_play);
            welImageView.setImageResource(R.drawable.new_play);
            if (cLecture != null) {
                System.out.println("正常跳转猜你喜欢时听的时讯:" + cLecture.id + "," + cLecture.name);
            }
            String access_token = MyApplication.getInstance().getAccess_token();
            System.out.println("正常跳转猜你喜欢时的access_token: " + MyApplication.getInstance().getAccess_token());
            if (access_token != null) {
                NewLetterIsLogin(access_token, 4);
            } else {
                System.out.println("正常跳转猜你喜欢时没登录，无法保存进度1");
            }

            Intent intent = new Intent(this, NewLettersDetailActivity.class);
            System.out.println("正常猜你喜欢和点睛推荐跳转的courseId:" + courseId);
            intent.putExtra("VOICEFRAGMENTID", courseId);
            startActivity(intent);
        } else {
            // Without a synthesizer, isInit makes onResume run setup again when the user returns.
            isInit = true;
            popImage.setImageResource(R.drawable.new_play);
            welImageView.setImageResource(R.drawable.new_play);
            de.greenrobot.event.EventBus.getDefault().post("tolikeandRecommend");
            System.out.println("跳转猜你喜欢和点睛推荐，发送事件给列表页");
            Intent intent = new Intent(this, NewLettersDetailActivity.class);
            System.out.println("猜你喜欢和点睛推荐跳转的courseId:" + courseId);
            intent.putExtra("VOICEFRAGMENTID", courseId);
            startActivity(intent);
        }

    }

    /**
     * Shows the paused state from the list screen and copies its progress into all four bars.
     * player_state 3 makes the next play tap resume.
     */
    public void lbToDetailPausing() {
        welImageView.setImageResource(R.drawable.new_play);
        popImage.setImageResource(R.drawable.new_play);
        player_state = 3;
        voice_seekbar.setProgress(liebiaoyeProgressValue);
        progressBar.setProgress(liebiaoyeProgressValue);
        bottom_seekbar.setProgress(liebiaoyeProgressValue);
        btm_progressBar.setProgress(liebiaoyeProgressValue);
    }

    /**
     * Same as lbToDetailPausing but for the playing state (player_state 2).
     */
    public void lbToDetailPlaying() {
        welImageView.setImageResource(R.drawable.new_pause);
        popImage.setImageResource(R.drawable.new_pause);
        player_state = 2;
        voice_seekbar.setProgress(liebiaoyeProgressValue);
        progressBar.setProgress(liebiaoyeProgressValue);
        bottom_seekbar.setProgress(liebiaoyeProgressValue);
        btm_progressBar.setProgress(liebiaoyeProgressValue);
    }

    /**
     * 喜欢列表
     */
    void like() {
        // Adds the like. The success message uses 0x584, which equals
        // LIKEORDISLIKELECTUREOFSTUDY_SUCCESS. arg1 1 marks a like, arg2 is the server total and
        // obj the list.
        Log.i(TAG, "like");
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager sm = new StudyManager();
        ResponseCallback l = new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }
            @Override
            public void handleResponse(JSONObject object) {
                if (object == null) {
                    return;
                }
                int code = object.optInt("code", 0);
                String msg = object.optString("msg", "");
                setFailedMessage(code, msg);
                if (code == 100) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        JSONObject jdata = object.getJSONObject("result");
                        String data_str = jdata.getString("data");
                        int totalCount = jdata.getInt("totalCount");
                        List<VoiceLikeMoreData> data_list = VoiceNetUtil.getInstance().parseJsonArray(data_str, VoiceLikeMoreData.class);
                        android.os.Message m = new Message();
                        m.what = 0x584;
                        m.arg1 = 1;
                        m.obj = data_list;
                        m.arg2 = totalCount;
                        handler.sendMessage(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        sm.saveCourseLike(cLecture.id, access_token, l, false);
    }

    /**
     * Routes every returned result: purchase (51), image save and share, permission screens (7,
     * 8), QQ results, the comment dialog's permission, voice and picker results. Each branch
     * checks its own request and result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 51: OK calls onDataReadyForBuy. Any other result opens this screen again with
        // cLecture and finishes the current one.
        if (requestCode == 51) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (resultCode == Activity.RESULT_OK) {
                if (cLecture.studynum != null && !cLecture.studynum.equals("0") && !cLecture.studynum.equals("")) {
                    onDataReadyForBuy(false);
                } else {
                    onDataReadyForBuy(true);
                }
            } else {
                Intent intent = new Intent(this, NewLettersDetailActivity.class);
                intent.putExtra("ISFROMSTUDYVIEW", false);
                intent.putExtra("COURSE", cLecture);
                startActivity(intent);
                finish();
            }
        } else if (requestCode == RESULT_SHARE_PERMISSION && resultCode == 5012) {
            // Save or share of the zoomed image after storage permission is granted. Sharing needs
            // the zoom view and its dialog to exist.
            boolean isPermissionOk = data.getBooleanExtra("isPermission", false);
            if (isPermissionOk) {
                if (scaleImg != null) {
                    if (dianbi_buzu_dialog.getDialog() != null) {
                        // Draws the zoom view onto a white ARGB bitmap the size of the view, so
                        // transparent corners become white.
                        Bitmap b = Bitmap.createBitmap(scaleImg.getWidth(), scaleImg.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(b);
                        canvas.drawColor(Color.WHITE);
                        scaleImg.draw(canvas);
                        // 生成bitmap
                        File sdCardDir = new File(Environment.getExternalStorageDirectory().getPath());
                        if (!sdCardDir.exists()) {
                            sdCardDir.mkdir();
                        }

                        // uuid set to image name
                        String scanImagePath = UUID.randomUUID().toString() + ".jpg";
                        // Saved under the camera folder with a random UUID name, as PNG bytes in a
                        // .jpg file.
                        final File pictureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", scanImagePath);
                        // 得到绝对路径
                        String bitFile = pictureFile.getAbsolutePath();
                        try {
                            OutputStream os = new FileOutputStream(pictureFile);
                            try {
                                b.compress(Bitmap.CompressFormat.PNG, 100, os);
                                // WeChat takes priority over QQ. Each share flag is cleared after
                                // use, and the temporary file is deleted one second later. With
                                // neither flag set this counts as a download and the file stays.
                                if (isShare) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap b = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
                                            wxShare(b, 0);
                                            isShare = false;
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    boolean delete = pictureFile.delete();
                                                    if (delete) {
                                                        Log.e("zzz", "true");
                                                    } else {
                                                        Log.e("zzz", "false");
                                                    }
                                                }
                                            }, 1000);
                                        }
                                    });
                                } else if (isShareQQ) {
                                    Bitmap qqBitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
                                    onClickShare(qqBitmap);
                                    isShareQQ = false;
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean delete = pictureFile.delete();
                                            if (delete) {
                                                Log.e("zzz", "true");
                                            } else {
                                                Log.e("zzz", "false");
                                            }
                                        }
                                    }, 1000);
                                } else {
                                    ToastUtil.showToastTopTrally(NewLettersDetailActivity.this, "下载成功");
                                }
                            } finally {
                                os.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 通知图库更新
                        Intent scanIntent = new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        // The scan broadcast is sent even for a file about to be deleted.
                        Uri pictureUri = Uri.fromFile(pictureFile);
                        scanIntent.setData(pictureUri);
                        sendBroadcast(scanIntent);
                    }
                }
            }
        } else if (requestCode == 7) {    //申请权限框
            // Request 7 is passed to PermissionHelper, which continues its own flow.
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        } else if (requestCode == 8) {
            // Coming back from the write-settings page checks the grant again.
            isCanWriteSettings();

        } else if (requestCode == 10103 || requestCode == 10104) {
            // Passes QQ share results to the SDK so qqShareListener receives them.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5013) {
            // Result 5013 opens the voice-input sheet. It needs the fsCommentsAudioHelper created
            // by showYueBuZu.
            fsCommentsAudioHelper.showBottomSxDia("", 0, 0,
                    "", "", 0, 0);
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5012) {
            // Result 5012 continues with the picker that the last button chose through where.
            if (where == 1) {
                startAlbumForSetting();

            } else if (where == 2) {
                startAlbumForPdf();
            }
        } else if (requestCode == PICK_PDF_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // File pick: the extension must match matchName exactly, and the file must be 20 MB or
            // less. Otherwise a dialog explains and nothing is attached. A name without a dot uses
            // the whole name as the extension.
            isMatch = false;
            Uri selectedFileUri = data.getData();
            DocumentFile documentFile = DocumentFile.fromSingleUri(this, selectedFileUri);

            if (documentFile != null) {
                String fileName = documentFile.getName();

                fileTypeName = fileName.substring(fileName.lastIndexOf('.') + 1);
                for (int i = 0; i < matchName.length; i++) {
                    if (fileTypeName.equals(matchName[i])) isMatch = true;
                }
            }

            if (!isMatch) {
                final View dialogView = LayoutInflater.from(NewLettersDetailActivity.this).inflate(R.layout.match_show_custom, null);
                final RecordClassDialog recordClassDialog = new RecordClassDialog(NewLettersDetailActivity.this, dialogView);
                TextView cancel = (TextView) dialogView.findViewById(R.id.permission_second_cancel);
                LinearLayout close = (LinearLayout) dialogView.findViewById(R.id.sysearchcus_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                recordClassDialog.setCancelable(false);
                recordClassDialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                return;
            }

            // Converting the picked URI to a File can fail. Then nothing is attached and no dialog
            // is shown.
            File fileFromUri = null;
            try {
                fileFromUri = FileUtils.getFileFromMediaStoreUri(this, selectedFileUri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            float sizeMb = bytes2mb(fileFromUri.length());
            if (sizeMb > 20) {
                final View dialogView = LayoutInflater.from(NewLettersDetailActivity.this).inflate(R.layout.big_show_custom, null);
                final RecordClassDialog recordClassDialog = new RecordClassDialog(NewLettersDetailActivity.this, dialogView);
                ImageView cancel = (ImageView) dialogView.findViewById(R.id.permission_second_cancel);
                TextView set = (TextView) dialogView.findViewById(R.id.permission_second_set);
                recordClassDialog.setCancelable(false);
                recordClassDialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                set.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                return;
            }

            fileLay.setVisibility(View.GONE);
            imgIcon.setVisibility(View.GONE);
            deleteFileImg.setVisibility(View.GONE);
            fileName.setVisibility(View.GONE);
            deletePhoto.setVisibility(View.GONE);
            String title = getFileNameFromUri(selectedFileUri);
            fileLay.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.VISIBLE);
            deleteFileImg.setVisibility(View.VISIBLE);
            fileName.setVisibility(View.VISIBLE);
            // With where 2, pdf and doc/docx get document icons. Other allowed types are decoded
            // as images, saved again as JPEG in internal files and shown as a preview.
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
                    Bitmap bitmap = getBitmapFromUri(selectedFileUri);
                    fileLay.setVisibility(View.VISIBLE);
                    imgIcon.setVisibility(View.VISIBLE);
                    deletePhoto.setVisibility(View.VISIBLE);
                    fileFromUri = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                    Glide.with(NewLettersDetailActivity.this).load(fileFromUri).into(imgIcon);
                }
            }
            fileName.setText(title);
            // Exactly one attachment is kept, so a new pick replaces any earlier one.
            fileList = new ArrayList<File>();
            fileList.add(fileFromUri);
            audioRecorderEdit.requestFocus();
            // Background loop that asks for the soft keyboard until showSoftInput reports success.
            // It uses the imm field, which getInputMethodManager fills.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                            boolean rlt = imm.showSoftInput(audioRecorderEdit, 0);
                            Log.i(TAG, "keyboard is show " + rlt);
                            if (rlt) break;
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


        } else if (requestCode == RESULT_TAKE_PIC_ALBUM && resultCode == Activity.RESULT_OK) {
            // Same as the image branch of PICK_PDF_REQUEST, but for the album pick. An IOException
            // while looking up the size is only logged, and the image is still shown and attached.
            mUri = data.getData();
            // The size check is skipped when getting the file fails; the image is still decoded,
            // saved and attached.
            if (mUri != null && mUri.toString().length() > 0) {
                try {
                    File fileFromUri = FileUtils.getFileFromMediaStoreUri(this, mUri);
                    float mb = bytes2mb(fileFromUri.length());
                    if (mb > 20) {
                        final View dialogView = LayoutInflater.from(NewLettersDetailActivity.this).inflate(R.layout.big_show_custom, null);
                        final RecordClassDialog recordClassDialog = new RecordClassDialog(NewLettersDetailActivity.this, dialogView);
                        ImageView cancel = (ImageView) dialogView.findViewById(R.id.permission_second_cancel);
                        TextView set = (TextView) dialogView.findViewById(R.id.permission_second_set);
                        recordClassDialog.setCancelable(false);
                        recordClassDialog.show();
                        cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                recordClassDialog.dismiss();
                            }
                        });
                        set.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                recordClassDialog.dismiss();
                            }
                        });
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                Bitmap bitmap = getBitmapFromUri(mUri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deletePhoto.setVisibility(View.VISIBLE);
                File f = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                Glide.with(NewLettersDetailActivity.this).load(f).into(imgIcon);
                fileList = new ArrayList<File>();
                fileList.add(f);
            }
            audioRecorderEdit.requestFocus();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                            boolean rlt = imm.showSoftInput(audioRecorderEdit, 0);
                            Log.i(TAG, "keyboard is show " + rlt);
                            if (rlt) break;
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
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Setup only: handlers, EventBus registration, launch extras and the call listener. Views
        // and the speech engine are built later by onResume because isInit is set here.
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_letters_detail);
        // Created here rather than as a field, so it belongs to the main looper.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                handle(message);
            }
        };
        // Kept in a static field, so this instance stays reachable from outside until onDestroy.
        mVoiceLectureActivity = this;
        // Registering makes the onEventMainThread methods receive list-screen and speech events.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        AndroidUtil.setStatusBar(this);
        if (voiceStringVector != null) {
            voiceStringVector.clear();
        }
        initInstance(bundle);
        initStateListener();
        isInit = true;
        savePlayBackPresenter = new SavePlayBackPresenter(this);
    }

    /**
     * Closes the progress dialog and shows a fixed toast.
     */
    void onDataReadyForAddIntoCart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showToast("\u5df2\u6536\u85cf");
            }
        });
    }

    void onDataReadyForDelete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showToast("\u5df2\u53d6\u6d88\u6536\u85cf");
            }
        });
    }

    /**
     * Records the like state and, when the editor name is non-empty, shows a toast naming the
     * editor and updates the icon. With an empty editor name only cLecture is updated.
     */
    void onDataReadyForLikeLecture(final boolean islike, final boolean isLecturelike) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                if (isLecturelike) {
                    cLecture.setIsLike(islike ? 1 : 0);
                    if (cLecture.course_editor.length() > 0) {
                        if (islike) {
                            showToast(String.format(getResources().getString(R.string.voicelecture_like), cLecture.course_editor));
                            shoufei_dianzanimg2.setImageResource(R.drawable.dianzan_yixuan);
                        } else {
                            showToast(String.format(getResources().getString(R.string.voicelecture_cancel_like), cLecture.course_editor));
                            shoufei_dianzanimg2.setImageResource(R.drawable.dianzan_weixuan);
                        }
                    }
                }
            }
        });
    }

    /**
     * ret 60001 from review_submit ends here with a one-button notice.
     */
    void onDataReadyForPostMessageFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showSureBtnDialog(null, getResources().getString(R.string.dian_group_post_msg_failed_course), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelSureBtnDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Flags are set first so speech callbacks arriving during teardown see the screen as
        // destroyed.
        isDestroyed = true;
        Log.e("voice", "ondestroy");
        isFinished = true;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // With a synthesizer, speech stops and progress is saved through the tag 5 login check,
        // whose answer arrives after this method. Without one, the list screen is told through
        // "detailDestroy".
        if (synthesizer != null) {
            synthesizer.stop();
            player_state = 1;
            if (cLecture != null) {
                System.out.println("\u8be6\u60c5\u9875\u6b63\u5e38\u79bb\u5f00\u9875\u9762\u65f6\u542c\u7684\u65f6\u8baf:" + cLecture.id + "," + cLecture.name);
            }
            String access_token = MyApplication.getInstance().getAccess_token();
            System.out.println("\u6b63\u5e38\u8be6\u60c5\u9875\u9500\u6bc1\u9875\u9762\u65f6\u5019\u65f6\u7684access_token: " + (access_token != null));
            if (access_token != null) {
                // 保存播放进度
                NewLetterIsLogin(access_token, 5);
            } else {
                System.out.println("\u6b63\u5e38\u8be6\u60c5\u9875\u9500\u6bc1\u9875\u9762\u6ca1\u767b\u5f55\uff0c\u65e0\u6cd5\u4fdd\u5b58\u8fdb\u5ea61");
            }
        } else {
            EventBus.getDefault().post("detailDestroy");
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unRegisterPhoneState();
        EventBus.getDefault().unregister(this);
        // The static reference is cleared only if it still points here, so a newer instance keeps
        // its own.
        if (mVoiceLectureActivity == this) {
            mVoiceLectureActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDialogMiss() {
        // The bought bar is shown for bought paid articles and for non-paid articles, and hidden
        // for unbought paid ones.
        if (cLecture.pay_type == 1) {
            if (cLecture.is_buy.equals("true")) {
                charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
            } else {
                charge_voice_detail_bottom_bought.setVisibility(View.GONE);
            }
        } else {
            charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
        }
    }

    // 语音设置变更事件
    public void onEventMainThread(Message message) {
        // greenrobot EventBus calls onEventMainThread methods on the main thread. Code 171707
        // applies voice settings here, or forwards "onVoiceSetting" when the list screen is doing
        // the reading.
        if (message.what == 171707) {
            if (synthesizer != null) {
                setVoiceSetting();
            } else {
                EventBus.getDefault().post("onVoiceSetting");
            }
        }
    }

    @Override
    public void onPause() {
        Log.e("voice", "onPause");
        // Speech is paused only for a ringing call. An ordinary onPause leaves it playing.
        // isResume makes onResume continue it.
        if (synthesizer != null && isPhoneCall && 2 == player_state) {
            lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
            synthesizer.pause();
            player_state = 3;
            isResume = true;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hides the field mDialogVisual when present, then passes the result to PermissionHelper.
        if (dialogManager != null) {
            dialogManager.hide(mDialogVisual);
        }
        if (dialogManager != null && mDialogVisual != null) {
            dialogManager.hide(mDialogVisual);
        }
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        Log.e("voice", "onResume");
        // After a login elsewhere, the article is reloaded once and the flag is cleared.
        if (MyApplication.getInstance().getCommonLoginSuc()) {
            getNewsletterDetail1(voiceFragmentId);
            MyApplication.getInstance().setCommonLoginSuc(false);
        }
        if (isToNewActiv) {
            player_state = 2;
        }
        isToNewActiv = false;
        // Setup runs only while isInit is set. The normal path goes through permissions (API 23
        // and later) and then initialTts, which builds the views. isNotCreate builds the views
        // without speech.
        if (isInit) {
            if (!isNotCreate) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runPermission();
                } else {
                    initialTts();
                }
            } else {
                initView();
            }
        }
        // Continues speech that onPause paused for a call.
        if (isResume && synthesizer != null) {
            isResume = false;
            lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
            synthesizer.resume();
            player_state = 2;
        }
        // A changed text setting re-renders the items once, then clears the flag.
        if ("true".equals(MyApplication.getInstance().getVoiceSet("IS_VOICE_TEXT_SETTING")) && contentList != null) {
            if (voiceLectures != null && voiceLectures.size() != 0) {
                contentList.removeAllViews();
                contentList.setContent(voiceLectures, cLecture, "newLettersDetail");
                MyApplication.getInstance().setVoiceSet("IS_VOICE_TEXT_SETTING", "false");
            }
        }
        isInit = false;
        isNotCreate = false;
        super.onResume();
    }

    @Override
    public void onScroll(int scrollY) {
        // While the main play button is visible the floating controls show; once it scrolls off,
        // only the up arrow is added.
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
        // For these state values from MyScrollView the floating play button and bottom bar are
        // shown again.
        if (state == 2 || state == 4 || state == 6) {
            popImage.setVisibility(View.VISIBLE);
            bottom_seek_rela.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("voice", "onstop");
        // Pauses through the popup's pause button when a call arrives during playback. After
        // onPause has paused, the state is no longer 2 and this does nothing.
        if (synthesizer != null && isPhoneCall && 2 == player_state) {
            if (puseImg != null) {
                puseImg.performClick();
            }
        }
    }

    /**
     * 品论回复
     */
    @Override
    public void onTextSend(int id, String text, boolean isReco) {
        // Sends text from the reply dialog as a reply; the boolean is ignored.
        submitReply(id, text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void refreshComment(String newslettersId) {
        // Reloads the article only to update comments. cLecture is replaced, but only the comment
        // list is copied, and only when non-empty. The handler then shows the count from
        // commentNum.
        String accessToken = MyApplication.getInstance().getAccess_token();
        showProgressBarDialog(R.id.activity_voicelecture_rel);

        //调用课程刷新数据接口
        new CoursesManager().getNewsletterDetail(newslettersId, false, accessToken, new ResponseCallback() {
            // 请求错误
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                // 原回馈接口异常
                getHandle().sendEmptyMessage(10001);
                System.out.println("4走了这里");
            }

            // 请求回馈
            @Override
            public void handleResponse(JSONObject response) {
                if (response == null) {
                    return;
                }
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        cLecture = new Course(response);
                        MyApplication.getInstance().setIsLogin(cLecture.islogin);
                        if (!cLecture.islogin) {
                            MyApplication.getInstance().setAccess_token(null);
                        }
                        System.out.println("\u65f6\u8bafclecture\u7684name:" + cLecture.name);
                        if (cLecture.lisreaComments.size() > 0) {
                            voiceCommentDatas.clear();
                            voiceCommentDatas.addAll(cLecture.lisreaComments);
                        }
                        // 刷新评论数
                        Message msg2 = new Message();
                        // GET_COMMENT_COURSE_SUCCESS carries the new comment count as a String in
                        // obj.
                        msg2.what = GET_COMMENT_COURSE_SUCCESS;
                        String commentNum = cLecture.commentNum;
                        Log.e("zzz", "commentNum:" + cLecture.commentNum);
                        msg2.obj = commentNum;
                        handler.sendMessage(msg2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 回馈错误数据处理机制， 解析错误
                        getHandle().sendEmptyMessage(10001);
                        System.out.println("3走了这里");
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    // 回馈错误数据处理机制， 数据错误
                    getHandle().sendEmptyMessage(10002);
                }
            }
        });
    }

    // 放大显示图片的对话框 dianbi_buzu_dialog
    public void showScaleImg(final String imageUrl) {
        // Any earlier zoom dialog is closed first so only one exists. While this one is open the
        // status bar is black, and dismissing restores the app colour.
        if (dianbi_buzu_dialog != null) {
            dianbi_buzu_dialog.disMiss();

            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(NewLettersDetailActivity.this).builder();
        dianbi_buzu_dialog.setOutSide(false);
        View view = LayoutInflater.from(this).inflate(R.layout.img_scale_dialog, null);
        scaleImg = (ImageView) view.findViewById(R.id.sccale_img);
        Picasso.with(this).load(imageUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(scaleImg);
        final ImageView downloadImg = (ImageView) view.findViewById(R.id.down_load_file);
        Picasso.with(this).load(imageUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(scaleImg);
        ImageView sc = (ImageView) view.findViewById(R.id.share_comment);
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(scaleImg, imageUrl);
            }
        });
        ImageView backImg = (ImageView) view.findViewById(R.id.back_shape);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        // Clearing both share flags makes the RESULT_SHARE_PERMISSION result save the image as a
        // download.
        downloadImg.setOnClickListener(new View.OnClickListener() { //下载文件
            @Override
            public void onClick(View v) {
                // Download, WeChat and QQ all launch with RESULT_SHARE_PERMISSION; isShare and
                // isShareQQ set just before are what tell them apart.
                isShare = false;
                isShareQQ = false;
                Intent intent = new Intent(NewLettersDetailActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_SHARE_PERMISSION);
            }
        });
        dianbi_buzu_dialog.setView(view);
        dianbi_buzu_dialog.show();
        dianbi_buzu_dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                AndroidUtil.setStatusBar(NewLettersDetailActivity.this, R.color.color_2932e1);
            }
        });
        AndroidUtil.setStatusBar(NewLettersDetailActivity.this, R.color.black);

    }

    /**
     * The share sheet for the zoomed image. Each button checks its app, sets its flag and requests
     * storage permission. onActivityResult then saves the image and shares it.
     */
    public void showShareDialog(ImageView view, final String copyUrl) {
        if (dianbi_share_dialog != null) {
            dianbi_share_dialog.disMiss();
            dianbi_share_dialog = null;
        }
        dianbi_share_dialog = new BaseMatchDialog(NewLettersDetailActivity.this).builder();
        dianbi_share_dialog.setOutSide(false);
        final View shareView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_sharemessage, null);
        dianbi_share_dialog.setView(shareView);
        LinearLayout weixinFriends = (LinearLayout) shareView.findViewById(R.id.dlg_share_weixin_lin);
        weixinFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the WeChat API on first use. wxShare needs it later in onActivityResult.
                wxApi = wxApi == null ? WXAPIFactory.createWXAPI(NewLettersDetailActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
                // 如果没安装
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastCentrally(NewLettersDetailActivity.this, "您还未安装微信客户端");
                    return;
                }
                isShare = true;
                NewLettersDetailActivity.this.startActivityForResult(new Intent(NewLettersDetailActivity.this, PersionTransparentActivity.class), RESULT_SHARE_PERMISSION);
            }
        });
        LinearLayout qqFriends = (LinearLayout) shareView.findViewById(R.id.dlg_share_qq_lin);
        qqFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isQQInstalled(NewLettersDetailActivity.this)) {
                    ToastUtil.showToastCentrally(NewLettersDetailActivity.this, "您还未安装QQ客户端!");
                    return;
                } else {
                    isShareQQ = true;
                    Intent mIntent = new Intent(NewLettersDetailActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(mIntent, RESULT_SHARE_PERMISSION);
                }
            }
        });
        dianbi_share_dialog.show();
    }

	public void showYueBuZu() {
		// getFaceList runs twice and rebuilds from assets each time, so each page is a fresh list.
		// Two empty strings are added to each page: 23 → 25 and 14 → 16.
		List<String> firstPage = getFaceList().get(0);
		firstPage.add(firstPage.size(), "");
		firstPage.add(firstPage.size(), "");
		List<String> secondPage = getFaceList().get(1);
		secondPage.add(secondPage.size(), "");
		secondPage.add(secondPage.size(), "");
		// This local comment dialog hides the field of the same name; the send callbacks dismiss
		// this one.
		BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(NewLettersDetailActivity.this).builder();
		final View view = LayoutInflater.from(NewLettersDetailActivity.this).inflate(R.layout.fullset_new_comment_input_dia, null);

		audioRecorderEdit = (EditText) view.findViewById(R.id.tv_chat_voice);
		ivChangeInput = (ImageView) view.findViewById(R.id.iv_change_input);
		fileLay = (RelativeLayout) view.findViewById(R.id.file_lay);
		btmLay = (RelativeLayout) view.findViewById(R.id.btm_lay);
		ruleTitleLay = (RelativeLayout) view.findViewById(R.id.rule_title_lay);
		deletePhoto = (ImageView) view.findViewById(R.id.delete_photo);
		imgIcon = (ImageView) view.findViewById(R.id.img_icon);// 文件类型图
		fileName = (TextView) view.findViewById(R.id.file_name);
		deleteFileImg = (ImageView) view.findViewById(R.id.delete_file_img);
		iv_chat_more = (ImageView) view.findViewById(R.id.iv_chat_more);
		rootView = view.findViewById(R.id.fullsetcomment_rela);
		ivChatFace = (ImageView) view.findViewById(R.id.iv_chat_face);
		checkPhotoLay = (RelativeLayout) view.findViewById(R.id.check_photo_lay);
		checkFileLay = (RelativeLayout) view.findViewById(R.id.check_file_lay);
		faceViewpager = (ViewPager2) view.findViewById(R.id.face_viewpager);
		checkDOcumentLay = (LinearLayout) view.findViewById(R.id.check_document_lay);
		LinearLayout ll_input_fa = (LinearLayout) view.findViewById(R.id.ll_input_fa);
		// A null switchIsMony counts as "0". "0" picks the plain hint and hides the rule title
		// everywhere in this dialog.
		if ("0".equals(switchIsMony)) {
			audioRecorderEdit.setHint("请留言评论");
		} else {
			audioRecorderEdit.setHint("请留言评论，精选奖点币...");
		}
		// A reply overrides the comment hint with the name of the person being replied to.
		if (replyType == 1) {
			audioRecorderEdit.setHint("回复：" + commentRealName);
		}
		audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter on key down sends. Empty text with no attachment shows a toast and does
				// not consume the key.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					String content = audioRecorderEdit.getText().toString();
					if (StringUtil.isNullOrEmpty(content) && (fileList == null || fileList.size() == 0)) {
						ToastUtil.showToastTopTrally(NewLettersDetailActivity.this, "请输入内容");
						return false;
					}
					loadingProgress();
					// Builds a multipart form with the token (when present), domain, article id,
					// text, type 7, reply fields and any attached files, and posts it
					// asynchronously.
					OkHttpClient client = new OkHttpClient();
					int domain = MyApplication.getInstance().getGroupChoose();
					HashMap<String, String> params = new HashMap<String, String>();
					String access_token = MyApplication.getInstance().getAccess_token();
					RequestBody requestBody = null;
					MultipartBody.Builder builder = new MultipartBody.Builder();
					builder.setType(MultipartBody.FORM);//表单类型
					if (access_token != null) {
						builder.addFormDataPart("access_token", access_token);
					}
					builder.addFormDataPart("domain", String.valueOf(domain));
					builder.addFormDataPart("courseId", String.valueOf(cLecture.id));
					builder.addFormDataPart("content", content);
					builder.addFormDataPart("type", "7");
					builder.addFormDataPart("replyType", replyType + "");
					// Reply fields are added only for replyType 1, so a new comment carries no
					// commentId.
					if (replyType == 1) {
						builder.addFormDataPart("commentId", commentId + "");
						builder.addFormDataPart("commentedUsername", commentUserName);
					}
					builder.addFormDataPart("source", "1");

					if (fileList != null) {
						if (fileList.size() > 0) {
							for (File file : fileList) {
								builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
							}
						}
					}
					requestBody = builder.build();
					Request.Builder requesBuilder = new Request.Builder();
					requesBuilder.url(ApiClient.toServer("https://app.service.example/commentAttachments/saveUserComment.json"));
					//设置一些头信息
					requesBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
					requesBuilder.post(requestBody);
					client.newCall(requesBuilder.build()).enqueue(new Callback() {
						// Network failure ends the loading indicator, resets the reply state and
						// shows a toast on the main thread.
						@Override
						public void onFailure(Call call, IOException e) {
							e.printStackTrace();
							completeLoading();
							replyType = 0;
							commentId = 0;
							handler.post(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showToastToptrally(NewLettersDetailActivity.this, "请清理缓存重试！");
								}
							});
						}

						// Runs on OkHttp's worker thread. The attachments are cleared and the
						// dialog dismissed for any HTTP status. The JSON is parsed here, and the
						// UI work is posted to handler 100 ms later.
						@Override
						public void onResponse(Call call, final Response response) throws IOException {
							completeLoading();
							fileList = new ArrayList<>();
							if (dianbi_buzu_dialog != null) {
								dianbi_buzu_dialog.disMiss();
							}

							if (response.isSuccessful()) {
								//回调的方法执行在子线程。
								String jsonStr = response.body().string();
								try {
									final JSONObject jsonObject = new JSONObject(jsonStr);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											String code = jsonObject.optString("code");
											JSONObject distotalComment = jsonObject.optJSONObject("djComment");
											// Success shows the reward dialog only for a top-level
											// comment, then reloads comments. Other codes show the
											// server's message. Either way the reply state resets
											// to a new comment.
											if (code.equals("100")) {
												Gson gson = new Gson();
												FsSaveUserCommentBean fsSaveUserCommentBean = gson.fromJson(jsonStr, FsSaveUserCommentBean.class);
												fsSaveUserCommentBean.getResult().getDjComment();
												if (replyType == 0 && isComment) {
													showCommentFbSucDia(fsSaveUserCommentBean.getResult().getCoummentRemainder());
												}
												isComment = true;
												refreshComment(voiceFragmentId);
											} else {
												String message = jsonObject.optString("message");
												ToastUtil.showToast(NewLettersDetailActivity.this, message);
											}
											replyType = 0;
											commentId = 0;
										}
									}, 100);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								response.close();
								ToastUtil.showToast(NewLettersDetailActivity.this, "请求失败" + response.message());
							}
						}
					});
					//...清空输入框
					audioRecorderEdit.setText("");
					// The text is cleared as soon as the request is queued, before any response
					// arrives, and true consumes the Enter key.
					return true;
				}
				return false;

			}
		});

		// Both buttons set where before requesting permission, so onActivityResult knows which
		// picker to open.
		checkFileLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				where = 2;
				Intent intent = new Intent(NewLettersDetailActivity.this, PersionTransparentActivity.class);
				startActivityForResult(intent, RESULT_PERMISSION);
			}
		});
		checkPhotoLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				where = 1;
				Intent intent = new Intent(NewLettersDetailActivity.this, PersionTransparentActivity.class);
				startActivityForResult(intent, RESULT_PERMISSION);
			}
		});

		// Shows the attachment panel in place of emojis. The rule title shows unless the switch is
		// "0".
		iv_chat_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isChatFile = true;
				hideSoftInput();
				faceViewpager.setVisibility(View.GONE);
				mEidPoint.setVisibility(View.GONE);
				btmLay.setVisibility(View.VISIBLE);
				checkDOcumentLay.setVisibility(View.VISIBLE);
				if ("0".equals(switchIsMony)) {
					ruleTitleLay.setVisibility(View.GONE);
				} else {
					ruleTitleLay.setVisibility(View.VISIBLE);
				}

			}
		});
		// Gaining focus switches to text input: emojis and the bottom panel hide, and the input
		// row shows.
		audioRecorderEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					faceViewpager.setVisibility(View.GONE);
					btmLay.setVisibility(View.GONE);
					ll_input_fa.setVisibility(View.VISIBLE);
					if ("0".equals(switchIsMony)) {
						ruleTitleLay.setVisibility(View.GONE);
					} else {
						Log.e("zzz", "aaaa:L");
						ruleTitleLay.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// Both delete buttons hide the preview and drop the attachment by replacing fileList.
		deleteFileImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fileLay.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				deletePhoto.setVisibility(View.GONE);
				fileName.setVisibility(View.GONE);
				fileList = new ArrayList<>();
			}
		});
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

		mEidPoint = (EmojiIndicatorView) view.findViewById(R.id.eiv_point_group);

		// Two indicator dots, matching the two emoji pages from getFaceList.
		mEidPoint.initIndicator(2);

		final AdapterReplyUnitComment mFaceAdapter = new AdapterReplyUnitComment(NewLettersDetailActivity.this, firstPage, secondPage, audioRecorderEdit, faceViewpager, mEidPoint);
		faceViewpager.setAdapter(mFaceAdapter);
		// The emoji pager's send button runs the same post as the Enter key, except that it
		// returns nothing.
		mFaceAdapter.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
			@Override
			public void setOnSendClickListener(int position) {
				String content = audioRecorderEdit.getText().toString();
				if (StringUtil.isNullOrEmpty(content) && (fileList == null || fileList.size() == 0)) {
					ToastUtil.showToastTopTrally(NewLettersDetailActivity.this, "请输入内容");
					return;
				}
				loadingProgress();
				OkHttpClient client = new OkHttpClient();
				int domain = MyApplication.getInstance().getGroupChoose();
				HashMap<String, String> params = new HashMap<String, String>();
				String access_token = MyApplication.getInstance().getAccess_token();
				RequestBody requestBody = null;
				MultipartBody.Builder builder = new MultipartBody.Builder();
				builder.setType(MultipartBody.FORM);//表单类型
				if (access_token != null) {
					builder.addFormDataPart("access_token", access_token);
				}
				builder.addFormDataPart("domain", String.valueOf(domain));
				builder.addFormDataPart("courseId", String.valueOf(cLecture.id));
				builder.addFormDataPart("content", content);
				builder.addFormDataPart("type", "7");
				builder.addFormDataPart("replyType", replyType + "");
				if (replyType == 1) {
					builder.addFormDataPart("commentId", commentId + "");
					builder.addFormDataPart("commentedUsername", commentUserName);
				}
				builder.addFormDataPart("source", "1");

				if (fileList != null) {
					if (fileList.size() > 0) {
						for (File file : fileList) {
							builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
						}
					}
				}
				requestBody = builder.build();
				Request.Builder requesBuilder = new Request.Builder();
				requesBuilder.url(ApiClient.toServer("https://app.service.example/commentAttachments/saveUserComment.json"));
				//设置一些头信息
				requesBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
				requesBuilder.post(requestBody);
				client.newCall(requesBuilder.build()).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						e.printStackTrace();
						completeLoading();
						replyType = 0;
						commentId = 0;
						handler.post(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showToastToptrally(NewLettersDetailActivity.this, "请清理缓存重试！");
							}
						});
					}

					@Override
					public void onResponse(Call call, final Response response) throws IOException {
						completeLoading();
						fileList = new ArrayList<>();
						if (dianbi_buzu_dialog != null) {
							dianbi_buzu_dialog.disMiss();
						}

						if (response.isSuccessful()) {
							//回调的方法执行在子线程。
							String jsonStr = response.body().string();
							try {
								final JSONObject jsonObject = new JSONObject(jsonStr);
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										String code = jsonObject.optString("code");
										if (code.equals("100")) {
											Gson gson = new Gson();
											FsSaveUserCommentBean fsSaveUserCommentBean = gson.fromJson(jsonStr, FsSaveUserCommentBean.class);
											fsSaveUserCommentBean.getResult().getDjComment();
											if (replyType == 0 && isComment) {
												showCommentFbSucDia(fsSaveUserCommentBean.getResult().getCoummentRemainder());
											}
											isComment = true;
											refreshComment(voiceFragmentId);
										} else {
											String message = jsonObject.optString("message");
											ToastUtil.showToast(NewLettersDetailActivity.this, message);
										}
										replyType = 0;
										commentId = 0;
									}
								}, 100);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							response.close();
							ToastUtil.showToast(NewLettersDetailActivity.this, "请求失败" + response.message());
						}
					}
				});
				//...清空输入框
				audioRecorderEdit.setText("");
			}
		});

		// Voice input goes through AudioTransparentActivity with RESULT_PERMISSION. Result 5013
		// then opens fsCommentsAudioHelper's sheet.
		ivChangeInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				//评论语音转文字
				Intent intent = new Intent(NewLettersDetailActivity.this, AudioTransparentActivity.class);
				startActivityForResult(intent, RESULT_PERMISSION);
			}
		});

		fsCommentsAudioHelper = new FsCommentsAudioHelper(this);

		fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
			@Override
			public void onAudioResult(String result, int replyType, int commentId, String commentUsername, String commentRealName, int position, int replyPos) {
				System.out.println("240726---onAudioResult长" + " mIatR---onAudioResult: " + result);
				// Recognized text is inserted at the cursor. "ab" with the cursor at 1 and result
				// "X" becomes "aXb", with the cursor at 2. The current text is trimmed first.
				String content = audioRecorderEdit.getText().toString().trim();
				if (!StringUtil.isNullOrEmpty(result)) {
					int curPos = audioRecorderEdit.getSelectionStart();
					StringBuilder sb = new StringBuilder(content);
					sb.insert(curPos, result);
					audioRecorderEdit.setText(sb);
					audioRecorderEdit.setSelection(curPos + result.length());
				}
			}
		});

		// Tapping the bottom area loads and shows the comment rules.
		btmLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				getCommentRules();
			}
		});

		ivChatFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideSoftInput();
				checkDOcumentLay.setVisibility(View.GONE);
				btmLay.setVisibility(View.VISIBLE);
				faceViewpager.setVisibility(View.VISIBLE);
				mEidPoint.setVisibility(View.VISIBLE);
				if ("0".equals(switchIsMony)) {
					ruleTitleLay.setVisibility(View.GONE);
				} else {
					ruleTitleLay.setVisibility(View.VISIBLE);
				}
			}
		});


		dianbi_buzu_dialog.setView(view);
		dianbi_buzu_dialog.show();

		Dialog dialog = dianbi_buzu_dialog.getDialog();
		// Dismissing the dialog shows the bought bar again, which the tag 3 path hid.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
			}
		});
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Detects the soft keyboard by height. For example, a 2000 px root with a 1200 px visible
		// frame gives 800, which is over 200, so emoji and attachment panels hide and the input
		// row shows.
		dialog.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
				if (heightDiff > 200) {
					Log.e("zzz", "heightDiffL:弹出");
					faceViewpager.setVisibility(View.GONE);
					btmLay.setVisibility(View.GONE);
					checkDOcumentLay.setVisibility(View.GONE);
					ll_input_fa.setVisibility(View.VISIBLE);
					if ("0".equals(switchIsMony)) {
						ruleTitleLay.setVisibility(View.GONE);
						btmLay.setVisibility(View.GONE);
					} else {
						btmLay.setVisibility(View.VISIBLE);
						ruleTitleLay.setVisibility(View.VISIBLE);
						mEidPoint.setVisibility(View.GONE);
						faceViewpager.setVisibility(View.GONE);
					}
				}
			}
		});
		// Only a dialog that is actually showing gets focus and the keyboard loop.
		if (!dialog.isShowing()) {
			return;
		} else {
			audioRecorderEdit.requestFocus();
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
							//显示软键盘
							boolean keyboardShow = getInputMethodManager().showSoftInput(audioRecorderEdit, 0);
							Log.i(TAG, "keyboard is show " + keyboardShow);
							if (keyboardShow) {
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

	}

    @Override
    public void success(SavePlayBackBean bean) {
        // Only logs. A null bean or another code is ignored.
        if (bean != null && bean.getCode().equals("100")) {
            System.out.println("保存进度成功");
        }

    }

    /**
     * Weibo authorization result. A valid session stores the token, its expiry as a 14-digit
     * yyyyMMddHHmmss number and the uid, then binds the account. An invalid session or an error
     * shows the network toast. Cancel does nothing.
     */
    class AuthListener implements WeiboAuthListener {

        private int tag;
        private String content;

        public AuthListener(String content, int tag) {
            this.tag = tag;
            this.content = content;
        };

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken mAccessToken = Oauth2AccessToken
                    .parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                java.util.Date date = new java.util.Date(mAccessToken.getExpiresTime());
                String expireDate = sdf.format(date);
                MyApplication.getInstance().setLoginBind(
                        mAccessToken.getToken(),
                        Long.parseLong(expireDate), mAccessToken.getUid(), 0);
                // 这里要调绑定接口
                user_bind(0, content, tag);
            } else {
                showToast(Integer.valueOf(R.string.network_lost));
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            showToast(Integer.valueOf(R.string.network_lost));
        }
    }

    @Override
    public void OnFailed(int result) {
    }

    /**
     * Speech and list-screen events. onSpeechFinish advances to the next chunk or ends the item
     * and moves to the next one. Start and error set player_state. onSynthesizeFinish reloads the
     * offline model. The "zk_" events apply the list screen's state and progress.
     */
    public void onEventMainThread(String event) {

        if (event.equals("onSpeechFinish")) {
            // Example with 1000 characters (4 chunks): chunk 0 ends, so chunk 1 starts at
            // character 300 and the bars show 30. When chunk 3 is queued the item is marked
            // finished, and its own finish takes the end branch.
            if (synthesizer != null) {
                // 启动播放下一句
                if (!isVoiceFinish && voiceVectorTag < voiceStringVectorSize - 1) {
                    rangLocation = ++voiceVectorTag * 300;
                    currentValue = rangLocation
                            / Double.valueOf(voiceString.length());
                    System.out.println("....................1");
                    checkResult(synthesizer.speak(voiceStringVector.get(voiceVectorTag)), "speak");
                    // Queuing the last chunk marks the item finished and resets the index, so the
                    // next finish event ends the item.
                    if (voiceVectorTag >= voiceStringVectorSize - 1) {
                        isVoiceFinish = true;
                        voiceVectorTag = 0;
                        System.out.println("....................2");
                    }
                    player_state = 2;
                    System.out.println("....................3");
                } else {
                    // End of item: state 3, progress full, play icons shown. If another item
                    // follows, its play area is clicked, which starts reading it.
                    System.out.println("....................4");
                    player_state = 3;
                    isVoiceFinish = true;
                    voiceVectorTag = 0;
                    currentValue = 1;
                    lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
                    popImage.setImageResource(R.drawable.new_play);
                    welImageView.setImageResource(R.drawable.new_play);

                    // 自动播放下一条
                    if (lastVoiceImageTag < voiceLectures.size() - 1) {
                        System.out.println("....................5");
                        View tParentView = contentList
                                .getChildAt(lastVoiceImageTag + 1);
                        if (tParentView != null) {
                            RelativeLayout tempLayout = (RelativeLayout) tParentView
                                    .findViewById(R.id.lectrue_adapter_view_play_rel);
                            voiceClickListener.onClick(tempLayout);
                            System.out.println("....................6");
                        }
                    }
                }
                System.out.println("NewLettersDetail播放完成的回调量currentValue : " + currentValue);
                // All four bars show currentValue as a percent, and 1 at the end of an item.
                voice_seekbar.setProgress((int) (currentValue * 100));
                progressBar.setProgress((int) (currentValue * 100));
                bottom_seekbar.setProgress((int) (currentValue * 100));
                btm_progressBar.setProgress((int) (currentValue * 100));

                if (voice_seekbar != null) {
                    System.out.println("NewLettersDetail播放完成回调里voiceseekbar_progress: " + voice_seekbar.getProgress());
                }
            }
        }

        // Speech start always shows pause icons and state 2, even if the start came from a resume.
        if (event.equals("onSpeechStart")) {
            popImage.setImageResource(R.drawable.new_pause);
            welImageView.setImageResource(R.drawable.new_pause);
            player_state = 2;
        }

        // State 4 is not 2 or 3, so the next play tap starts reading from the beginning.
        if (event.equals("onError")) {
            if (synthesizer != null) {
                player_state = 4;
            }
        }

        if (event.equals("onSynthesizeStart")) {
            if (synthesizer != null) {
                isSynthesizeFinish = false;
            }
        }

        // The offline model for offlineVoice is reloaded after every synthesis, because switching
        // voices needs the model again.
        if (event.equals("onSynthesizeFinish")) {
            if (synthesizer != null) {
                isSynthesizeFinish = true;
                //切换离线语音后,调用onSynthesizeFinish,需要重新离线发音人模型 (离线合成时)
                OfflineResource offlineResource = createOfflineResource(offlineVoice);
                System.out.println("onSynthesizeFinish切换离线语音：" + offlineVoice);
                if (isSynthesizeFinish) {
                    checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
                }
            }
        }

        // The list screen reports playing; the icons, state and bars follow its progress value.
        if (event.equals("zk_bofangzhong")) {
            welImageView.setImageResource(R.drawable.new_pause);
            popImage.setImageResource(R.drawable.new_pause);
            player_state = 2;
            voice_seekbar.setProgress(liebiaoyeProgressValue);
            progressBar.setProgress(liebiaoyeProgressValue);
            bottom_seekbar.setProgress(liebiaoyeProgressValue);
            btm_progressBar.setProgress(liebiaoyeProgressValue);
        }
        if (event.equals("zk_zantingzhong")) {
            welImageView.setImageResource(R.drawable.new_play);
            popImage.setImageResource(R.drawable.new_play);
            player_state = 3;
            voice_seekbar.setProgress(liebiaoyeProgressValue);
            progressBar.setProgress(liebiaoyeProgressValue);
            bottom_seekbar.setProgress(liebiaoyeProgressValue);
            btm_progressBar.setProgress(liebiaoyeProgressValue);
        }


    }

    private void measureListHeight() {
    }


    protected void toPrint(String str) {
        // Message.obtain() gives what 0, which handle() routes to print.
        Message msg = Message.obtain();
        msg.obj = str;
        mainHandler.sendMessage(msg);
    }

}
