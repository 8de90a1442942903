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

/**
 * Suppressed because the buy dialog's layout is inflated with a null parent, and the dialog
 * attaches it itself.
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener,
        AttentionInterface, d.d.a.a.a, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {

    protected MySyntherizer synthesizer;
    private RelativeLayout commentParent;
    private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
    private ImageView popImage;
    private TextView vocice_comment_title;
    private Course cLecture;
    private TextView tv_like_list;
    private VoiceDetailLikeMoreAdapter likeAdapter;
    private MyScrollView scrollView;
    private TextView voice_look_more_comment;
    private View voice_detail_comment_line;
    private GetFirstPresenter getFirstPresenter;
    private boolean isPhoneCall;
    private ImageView welImageView;

    private ArrayList<CourseRelated> enjoyCourse = new ArrayList<>();
    private ArrayList<CourseRelated> recommendCourse = new ArrayList<>();
    private ArrayList<VoiceDetailNewCommentData> voiceCommentDatas = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * every case below runs there and may touch views directly.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Stays -1 when msg.obj is missing or not an Integer, so the detail callback must
            // accept -1.
            int lectureId = -1;
            switch (what) {
                case 1400:
                case 1401:
                    Object obj = msg.obj;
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
                    // msg.obj must be non-null here, since toString() is called on it
                    // unconditionally.
                    String isCollect = msg.obj.toString();
                    onDataReadyForBindSina(isCollect, msg.arg1);
                    break;
                case 1412:
                    boolean isLike = false;
                    // msg.obj carries the full like list, which replaces likeMembers rather than
                    // appending. arg2 is the total shown in the title, and arg1 == 1 means the
                    // current user has liked the lecture.
                    ArrayList<VoiceLikeMoreData> mdsum = (ArrayList<VoiceLikeMoreData>) msg.obj;
                    likeMembers.clear();
                    likeMembers.addAll(mdsum);
                    likeAdapter.notifyDataSetChanged();
                    tv_like_list.setText("（" + msg.arg2 + "）");
                    if (msg.arg1 == 1) {
                        isLike = true;
                    } else {
                        isLike = false;
                    }
                    onDataReadyForLikeLecture(isLike, true);
                    break;
                case 1427:
                    onDataReadyForBuy(false);
                    break;
                case 1001:
                    checkTimeupForTest();
                    break;
                case 1425:
                    writerAttention(msg.arg1);
                    break;
                case 1431:
                    writerAttentioned(msg.arg1);
                    break;
                case 1405:
                    onDataReadyForAddIntoCart();
                    break;
                case 1406:
                    onDataReadyForDelete();
                    break;
                case 1407:
                    review_submit(msg.obj.toString());
                    break;
                case 1415:
                    jumpToExam();
                    break;
                case 1416:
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
                    List<VoiceDetailNewCommentData> commentDatas = (List<VoiceDetailNewCommentData>) msg.obj;

                    // arg1 is the comment count; any value above zero switches the footer to the
                    // blue "more" link with its divider line.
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
                    // Scrolls so the comment section's top edge is at the top of the view.
                    scrollView.scrollTo(0, commentParent.getTop());
                    break;
                case 1500:
                    // Unlike 1428, this decides from the local voiceCommentDatas list, not from a
                    // count; msg.obj only supplies the number shown in the title.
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
                    Object obj1 = msg.obj;
                    // Defaults to -1 when no Integer id is attached.
                    int id = -1;
                    if (obj1 != null && obj1 instanceof Integer) {
                        id = (int) obj1;
                    }
                    onDataReadyForGetRelatedCourse(id);
                    break;
                default:
                    break;
            }
            // Runs after every case, including unknown codes that fall through to default.
            super.handleMessage(msg);
        }
    };

    private String shareInfoMsg = "";
    private StringBuilder sb = new StringBuilder();
    private ArrayList<Teacher> teachers = new ArrayList<>();
    private ArrayList<StudyMember> studyMembers = new ArrayList<>();
    private ArrayList<VoiceLikeMoreData> likeMembers = new ArrayList<>();

    protected String appId = "YOUR_APP_ID";

    protected String appKey = "YOUR_APP_KEY";

    protected String secretKey = "YOUR_SECRET_KEY";

    protected TtsMode ttsMode = TtsMode.MIX;

    protected String offlineVoice = "F";


    /**
     * Playback state read by controlListener: 1 before any playback, 2 playing, 3 paused.
     */
    int player_state = 1;


    private boolean isComment = true;

    /**
     * 判断文件的后缀的数组
     */
    private String[] matchName = new String[]{"doc", "docx", "pdf", "xls", "png"};

    /**
     * An incoming ring calls onPause() and onStop() directly to halt playback. The flag is cleared
     * only when the line returns to idle; going off-hook leaves it set.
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

    private int replyType = 0;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private boolean isToNewActiv = false;

    View.OnClickListener controlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing happens until the synthesizer exists.
            if (null == synthesizer) {
                System.out.println("-----------------------------1");
                return;
            } else {
                System.out.println("-----------------------------2");
                // Playing goes to paused, paused resumes, and any other state starts fresh
                // synthesis through judgeVoiceStringAndPlay().
                if (2 == player_state) {// 播放中
                    System.out.println("-----------------------------3");
                    synthesizer.pause();
                    player_state = 3;
                    welImageView.setImageResource(R.drawable.new_play);
                    popImage.setImageResource(R.drawable.new_play);
                } else {// 停止中

                    try {
                        System.out.println("-----------------------------4");
                        if (3 == player_state) {// 暂停状态,暂停后调恢复
                            System.out.println("-----------------------------5");
                            synthesizer.resume();
                            player_state = 2;
                            popImage.setImageResource(R.drawable.new_pause);
                            welImageView.setImageResource(R.drawable.new_pause);
                        } else {
                            judgeVoiceStringAndPlay();
                            // Both branches show the pause icon, so the icon switches even if
                            // player_state did not reach 2.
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
            // Each item view's tag must hold its Integer index into enjoyCourse; a missing tag
            // fails on unboxing, and a stale index throws.
            int position = (int) v.getTag();
            String cs_id = enjoyCourse.get(position).id;
            int cs_type = enjoyCourse.get(position).cs_type;
            get_related_course(cs_id, cs_type);
        }
    };

    private View.OnClickListener recommendJumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same tag rule as above, indexing into recommendCourse.
            int position = (int) v.getTag();
            String cs_id = recommendCourse.get(position).id;
            int cs_type = recommendCourse.get(position).cs_type;
            get_related_course(cs_id, cs_type);
        }
    };

    private View.OnClickListener measureListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new dialog and view are built on every click. They are shown only to a logged-in
            // user who has not bought the lecture.
            final BaseDialog dialog = new BaseDialog(VoiceFreeLectureActivity.this).builder();
            View view = LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(R.layout.phone_voicedetail_dialog, null);

            TextView dialog_content_view = view.findViewById(R.id.dialog_content_view);

            TextView dialog_cancel = view.findViewById(R.id.dialog_cancel);
            TextView dialog_buy = view.findViewById(R.id.dialog_buy);

            View dialog_ver_line = view.findViewById(R.id.dialog_ver_line);

            dialog.setView(view);
            if (MyApplication.getInstance().isLogin()) {
                // is_buy is compared as the string "true", so cLecture and is_buy must be
                // non-null.
                if (cLecture.is_buy.equals("true")) {
                    de.greenrobot.event.EventBus.getDefault().post("keisbought");

                } else {
                    dialog.show();
                }
            } else {
                showLoginDialog(new InterfaceForJump() {
                    @Override
                    public void viewRefresh() {
                        // After login, the detail is reloaded with -1 so the purchase state
                        // reflects the new user.
                        get_detail(-1);
                    }
                });
            }



            // Wiring the buttons after show() is enough, because no click can arrive before this
            // handler returns.
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.disMiss();
                }
            });

            dialog_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any is_first other than "0" or "" leads to the payment screen; is_first must
                    // be non-null for equals() to run. "0" and "" instead call getFirstPresenter.
                    if (!cLecture.is_first.equals("0") && !cLecture.is_first
                            .equals("") && (cLecture.is_first != null)) {
                        // Playback is paused and marked state 3 before leaving, so returning shows
                        // the play icon and a tap resumes. synthesizer must already exist here.
                        synthesizer.pause();
                        player_state = 3;
                        popImage.setImageResource(R.drawable.new_play);
                        welImageView.setImageResource(R.drawable.new_play);

                        Intent intent = new Intent(VoiceFreeLectureActivity.this, PayForActivity.class);
                        // Prices are passed as strings, built with + "".
                        intent.putExtra("VOICE_CHARGE_SHOUDU_PRICE", cLecture.ori_price + "");
                        intent.putExtra("VOICE_CHARGE_GENDU_PRICE", cLecture.disprice + "");
                        intent.putExtra("VOICE_CHARGE_TYPE", cLecture.is_first);
                        intent.putExtra("VOICE_CHARGE_NAME", cLecture.name);
                        intent.putExtra("voice_id", cLecture.id);
                        startActivity(intent);
                    } else {
                        getFirstPresenter.getData(cLecture.id);
                    }

                    // The dialog closes on both paths, after the next screen or request has been
                    // started.
                    dialog.disMiss();
                }
            });
        }
    };

}
