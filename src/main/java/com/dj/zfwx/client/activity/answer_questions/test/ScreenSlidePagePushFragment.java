/*
 * Shows one timed quiz question as a pager page. It lists the options, tracks the user's picks,
 * counts down a per-question timer, and submits the picks when the button is tapped or the timer
 * runs out. onCreateView binds the views; lazyLoad, also driven by setUserVisibleHint, then runs
 * loadData, which reads the page arguments and starts the timer. Boolean fields shared by the
 * timers, onClick and the submit callback decide what a reply does: show the analysis panel, turn
 * to the next page, or finish the exam and replace the host ViewPager adapter with end pages.
 */
package com.dj.zfwx.client.activity.answer_questions.test;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.AnswerFlashActivity;
import com.dj.zfwx.client.activity.answer_questions.AnswerQuestionsActivity;
import com.dj.zfwx.client.activity.answer_questions.AnswerReviewActivity;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import com.dj.zfwx.client.activity.answer_questions.adapter.ScreenSlidePagerAdapter;
import com.dj.zfwx.client.activity.answer_questions.adapter.SubjectDetailsAdapter;
import com.dj.zfwx.client.activity.answer_questions.adapter.SubjectSubmitQuestionsAdapter;
import com.dj.zfwx.client.activity.answer_questions.bean.AnswerHomeDataBean;
import com.dj.zfwx.client.activity.answer_questions.bean.SubmitEveryTimeBean;
import com.dj.zfwx.client.activity.answer_questions.bean.SubmitFeedBackBean;
import com.dj.zfwx.client.activity.answer_questions.bean.SubmitQuestionBean;
import com.dj.zfwx.client.activity.answer_questions.bean.WrongAnswerListBean;
import com.dj.zfwx.client.activity.answer_questions.custom_view.CircularProgressBar;
import com.dj.zfwx.client.activity.answer_questions.fragment.AnswerEndFragment;
import com.dj.zfwx.client.activity.answer_questions.fragment.AnswerEndRightFragment;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.dianvideo.comment.MyEditText;
import com.dj.zfwx.client.activity.fullsetcourses.util.LoadingDialog;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.view.RoundImageView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as the click listener for its own buttons and panels. Its onTouch method is a second drag
 * routine for bt_handle, which clamps the handle to parent_lay's edges instead of dropping
 * out-of-range moves.
 */
public class ScreenSlidePagePushFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "ScreenSlidePageFragment";
    /**
     * Request code passed to startActivityForResult when the share dialog's save button opens
     * PersionTransparentActivity; onActivityResult only acts on results carrying this code.
     */
    private static final int RESULT_PERMISSION = 4029;
    private String mParam1;
    private String mParam2;
    private TextView currentPrice;
    /**
     * Count of timer ticks so far, pushed to the circular ring before each increment. It is kept
     * across the pause, resume and dialog restarts, so the ring continues instead of starting
     * over.
     */
    private int btProgress=0;
    private ViewPager viewPager;
    private ProgressBar progressAnswer;
    private RelativeLayout parent_lay;
    private RelativeLayout bt_handle;
    private SubjectDetailsAdapter subjectDetailsAdapter;
    private View view;
    private TextView answerQuestionsStatus,subject_title,subject_type,is_prompt;
    private Drawable answerQuestionsCheck;
    private Drawable answerQuestionsDefault;
    private RecyclerView subject_recyclerview;
    /**
     * Set to 1 by the back button and 2 by the close button before showYueBuZu runs; it picks
     * which pair of warning texts that dialog shows.
     */
    private int where;
    /**
     * Width and height of bt_handle, measured once after its first layout; btHandeler subtracts
     * them from the screen size to get the drag limits.
     */
    private int counWidth;
    private int counHeight;
    private LoadingDialog loadingDialog;
    /**
     * Number of questions on the current pager. It is the maximum of the linear progress bar and
     * the bound used in the last-question tests.
     */
    private int assemble;
    /**
     * The question being answered. Each option's correctStatus doubles as the selection state
     * here: -1 means unpicked and 2 means picked by the user in clickSubjectItem.
     */
    private AnswerHomeDataBean.ResultBean.PractiseBean practiseBean;
    private CircularProgressBar progressBar;
    /**
     * Both flags must be true before lazyLoad will call loadData; onCreateView sets the first and
     * setUserVisibleHint the second.
     */
    private boolean isViewCreated = false;
    private boolean isVisibleToUser = false;
    private boolean is_wrong;
    private boolean is_review=false;
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so one timestamp is shared by every instance of this fragment and by any caller of
     * isFastClick.
     */
    private static long lastClickTime;
    /**
     * Zero-based index of this page, taken from the "position" argument. It is incremented once
     * after a successful submit, so from then on it holds the index of the following page, which
     * is what the navigation calls pass to setCurrentItem.
     */
    private int currentProgress;
    /**
     * Seconds left on the question, copied from answerCountdown on each tick of the first timer.
     * The timers recreated in onResume and after the exit dialog closes start from this value.
     */
    private int pauseTime;
    /**
     * Per-question time limit in seconds, read from the arguments. The first timer's onTick
     * decrements it as it updates the on-screen number.
     */
    private int answerCountdown;
    /**
     * Set when the timer expires on a question that is not the last one; the next successful
     * submit then plays the notice sound and turns the page without showing the analysis.
     */
    private boolean isDownCount;
    private String answerSheetId;
    private String access_token;
    private String courseId;
    private String questionId;
    private String fielName;
    private int uniqueNum;
    /**
     * Set when the timer expires on the last question; the next successful submit goes straight to
     * requestEndAnswerData.
     */
    private boolean isAutomaticEnd;
    /**
     * Set once the user chooses to end from the exit dialog; while true, no countdown is restarted
     * on resume or dialog dismissal.
     */
    private boolean isEndAnswerDown;
    /**
     * Number of picked options for question types 2 and 3; the submit button's enabled state is
     * derived from it.
     */
    private int moreCheck;
    /**
     * Consecutive-correct count returned by the submit call; it drives the streak badge and the
     * popup shown at five in a row.
     */
    private int countConnectedTo;
    private View none;
    private PopupWindow popupWindow;
    private NestedScrollView nestedScrollView;
    private Drawable answerQuestionsWrCheck;
    /**
     * True once the current question is known to be the last; onClick then routes a non-check tap
     * to requestEndAnswerData instead of turning the page.
     */
    private boolean isEndAnswer;
    private RelativeLayout retract_lay;
    private RelativeLayout analysis_lay;
    private RelativeLayout need_save_lay;
    private LinearLayout sysearchcus_close;
    private LinearLayout answer_analysis_lay;
    private TextView answer_describe;
    private TextView answer;
    private TextView exam_center;
    private ImageView retract_analysis;
    /**
     * Whether the analysis details are expanded; the analysis panel click toggles it.
     */
    private boolean isAnalysis;
    /**
     * Becomes true as soon as a submit reply arrives and back to false if the reply's code is not
     * "100". While true, no countdown is restarted after a pause or after the exit dialog closes.
     */
    private boolean answer_status;
    /**
     * Set by every timer's onFinish. The next tap on the submit button only clears it and does
     * nothing else.
     */
    private boolean isAutoEnd;
    /**
     * Set by a tap on the submit button. If a timer finishes afterwards, onFinish just clears it
     * instead of auto-submitting; a failed submit also clears it.
     */
    private boolean isNoAutoEnd;
    private boolean isCorrect;
    /**
     * Set in onPause so that onResume knows a countdown was interrupted and may need restarting.
     */
    private boolean isBackEnd;
    private List<Fragment> fragmentList;
    private Bundle bundle;
    /**
     * Answer text returned by the submit call, shown on the share card.
     */
    private String nowOptionStr;
    private String cancelCheckedAnswer;
    private SubjectSubmitQuestionsAdapter subjectSubmitQuestionsAdapter;
    /**
     * Result of the last successful submit that showed the analysis. The analysis toggle and
     * showShare read its source, original text, legal basis, photo and name.
     */
    private SubmitEveryTimeBean.ResultBean resultBean;
    private TextView analysis;
    private TextView analysis_retract;
    private ImageView push_analysis;
    private ImageView is_correct_icon;
    private TextView according_to;
    private TextView original_words;
    private TextView come_from;
    private CountDownTimer countDownTimer;
    private ImageView is_correct_share_icon;
    private String myName;
    private ImageView is_feedback_icon;
    /**
     * Feedback dialog returned by showFeedBack; the feedback submit callback dismisses it through
     * this field.
     */
    private BaseMatchDialog baseMatchDialog;
    private int lastX,lastY;
    MediaPlayer mediaPlayer;
    /**
     * The share dialog built by showShare. onActivityResult checks and dismisses it after saving
     * the image; showYueBuZu uses a local of the same name instead.
     */
    private BaseMatchDialog dianbi_buzu_dialog;
    /**
     * Becomes true once the analysis panel is shown; from then on clickSubjectItem ignores option
     * taps, and the adapter is told to render the result.
     */
    private boolean isCheckRequest;
    private Drawable answerQuestionsAnalysisDefault;
    private Drawable answerQuestionsAnalysisRightDefault;
    /**
     * One-second timer that dismisses the five-in-a-row popup.
     */
    private CountDownTimer fiveCountDownTimer;
    /**
     * Right and bottom edges of parent_lay, captured on the first ACTION_DOWN in onTouch and used
     * as the drag limits there.
     */
    private int maxRight;
    private int maxBottom;

    public ScreenSlidePagePushFragment() {

    }


    /**
     * Waits for bt_handle's first layout so its real size is known, then installs a drag listener
     * that moves the handle with the finger inside the screen bounds.
     */
    private void btHandeler() {
        bt_handle.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() { // layout完成后的处理
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener at once keeps this setup from running again, and
                        // adding another touch listener, on every later layout pass.
                        bt_handle.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        counWidth = bt_handle.getWidth(); // 控件的宽度
                        counHeight = bt_handle.getHeight(); // 控件的高度
                        DisplayMetrics metric = getResources().getDisplayMetrics();
                        // The drag limits are the screen size minus the handle size. For example,
                        // on a 1080-pixel-wide screen with a 200-pixel handle, an accepted x must
                        // lie strictly between 0 and 880.
                        int availableWidth = metric.widthPixels - counWidth;
                        int availableHeight = metric.heightPixels - counHeight;
                        // Installing this listener replaces any touch listener set on bt_handle
                        // before it.
                        bt_handle.setOnTouchListener(new View.OnTouchListener() {
                            private float initialX, initialY, initialTouchX, initialTouchY;
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        // Records both the view's position and the finger's raw
                                        // screen position, so each move is measured from the start
                                        // of the gesture rather than from the last event.
                                        initialX = v.getX();
                                        initialY = v.getY();
                                        initialTouchX = event.getRawX();
                                        initialTouchY = event.getRawY();
                                        // Returning true for the down event is what makes the view
                                        // receive the move events that follow.
                                        return true;
                                    case MotionEvent.ACTION_MOVE:
                                        // New position equals the start position plus the finger's
                                        // total travel. For example, start x 100, touch began at
                                        // raw 300 and is now at 350, giving x 150.
                                        float x = initialX + (event.getRawX() - initialTouchX);
                                        float y = initialY + (event.getRawY() - initialTouchY);
                                        // A move that would reach or cross an edge is dropped
                                        // rather than clamped, so the handle stays at its last
                                        // accepted position until the finger comes back inside.
                                        if (x>0&&x<availableWidth&&y>0&&y<availableHeight){
                                            v.animate()
                                                    .x(initialX + (event.getRawX() - initialTouchX))
                                                    .y(initialY + (event.getRawY() - initialTouchY))
                                                    .setDuration(0) //设置过渡动画时长
                                                    .start();
                                        }
                                        return true;
                                    case MotionEvent.ACTION_UP:
                                        return true;
                                }
                                return false;
                            }
                        });
                    }
                });

    }

    /**
     * Installs the option tap rules for the current question. Types 1 and 4 keep exactly one pick.
     * Types 2 and 3 add and remove picks and count them in moreCheck. Every branch also updates
     * the submit button's color, background and enabled state.
     */
    private void clickSubjectItem(SubjectDetailsAdapter subjectDetailsAdapter) {
        subjectDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked option's status is read before anything changes, so it decides
                // whether this tap picks or unpicks.
                int correctStatus = practiseBean.getDjExamQuestionOptionList().get(position).getCorrectStatus();
                int questionType = practiseBean.getQuestionType();
                // Once the analysis is showing, every tap is ignored, so the picks that were
                // graded cannot change.
                if (!isCheckRequest) {
                    if (correctStatus == -1) {
                        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
                            // For types 1 and 4 the clicked option becomes the only pick, and
                            // every other option is reset to -1.
                            if (questionType == 1 || questionType == 4) {
                                if (i == position) {
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                } else {
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(-1);
                                }
                            } else if (questionType == 2) {
                                if (i == position) {
                                    moreCheck++;
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                }
                            } else if (questionType == 3) {
                                if (i == position) {
                                    moreCheck++;
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);

                                }
                            }
                        }
                        subjectDetailsAdapter.notifyDataSetChanged();
                        // For type 2, two picks enable the button and one pick disables it. Any
                        // other count, three or more included, reaches the final branch, which
                        // enables it. For types 1, 3 and 4 a single pick is enough.
                        if (questionType == 2 && moreCheck == 2) {
                            answerQuestionsStatus.setTextColor(Color.WHITE);
                            answerQuestionsStatus.setBackground(answerQuestionsCheck);
                            answerQuestionsStatus.setEnabled(true);
                        } else if (questionType == 2 && moreCheck == 1) {
                            answerQuestionsStatus.setTextColor(getContext().getColor(R.color.color_b3b3b3));
                            answerQuestionsStatus.setBackground(answerQuestionsDefault);
                            answerQuestionsStatus.setEnabled(false);
                        } else {
                            answerQuestionsStatus.setTextColor(Color.WHITE);
                            answerQuestionsStatus.setBackground(answerQuestionsCheck);
                            answerQuestionsStatus.setEnabled(true);
                        }
                    } else if (correctStatus == 2 && (questionType == 2 || questionType == 3)) {
                        if (!isCheckRequest) {
                            for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
                                int correctStatus1 = practiseBean.getDjExamQuestionOptionList().get(i).getCorrectStatus();
                                if (i == position && correctStatus1 == 2) {
                                    moreCheck--;
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(-1);
                                }
                            }
                            // Only the clicked row is rebound, since no other row's state changed.
                            subjectDetailsAdapter.notifyItemChanged(position);
                            if (questionType == 2) {
                                // After an unpick, type 2 stays enabled while at least two picks
                                // remain; for example, three picks minus one leaves two, enabled,
                                // and minus another leaves one, disabled. Type 3 needs at least
                                // one.
                                if (moreCheck >= 2) {
                                    answerQuestionsStatus.setTextColor(Color.WHITE);
                                    answerQuestionsStatus.setBackground(answerQuestionsCheck);
                                    answerQuestionsStatus.setEnabled(true);
                                } else {
                                    answerQuestionsStatus.setTextColor(getContext().getColor(R.color.color_b3b3b3));
                                    answerQuestionsStatus.setBackground(answerQuestionsDefault);
                                    answerQuestionsStatus.setEnabled(false);
                                }
                            } else {
                                if (moreCheck >= 1) {
                                    answerQuestionsStatus.setTextColor(Color.WHITE);
                                    answerQuestionsStatus.setBackground(answerQuestionsCheck);
                                    answerQuestionsStatus.setEnabled(true);
                                } else {
                                    answerQuestionsStatus.setTextColor(getContext().getColor(R.color.color_b3b3b3));
                                    answerQuestionsStatus.setBackground(answerQuestionsDefault);
                                    answerQuestionsStatus.setEnabled(false);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Joins the num of every picked option in list order, with no separator. For example, picked
     * options numbered "A" and "C" give "AC". If nothing is picked, the result is an empty string,
     * which is what a timer-driven submit sends.
     */
    private String getCheckAnswer() {
        StringBuffer stringBuffer=new StringBuffer();
        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
            if (practiseBean.getDjExamQuestionOptionList().get(i).getCorrectStatus()==2){
                stringBuffer.append(practiseBean.getDjExamQuestionOptionList().get(i).getNum());
            }
        }
        return stringBuffer.toString();
    }

    private void handlerDataView(TextView subject_type,TextView subject_title) {
        // Types 1 to 4 each get their own label, prefixed with the wrong-question redo text when
        // is_wrong is set. Any other type value leaves the label as the layout had it.
        int questionType = practiseBean.getQuestionType();
        switch (questionType) {
            case 1:
                if (is_wrong) {
                    subject_type.setText("错题重练·单选题");
                } else {
                    subject_type.setText("单选题");
                }
                break;
            case 2:
                if (is_wrong) {
                    subject_type.setText("错题重练·多选题");
                } else {
                    subject_type.setText("多选题");
                }
                break;
            case 3:
                if (is_wrong) {
                    subject_type.setText("错题重练·任选题");
                } else {
                    subject_type.setText("任选题");
                }
                break;
            case 4:
                if (is_wrong) {
                    subject_type.setText("错题重练·判断题");
                } else {
                    subject_type.setText("判断题");
                }
                break;
        }
        // Full-width colons in the title are replaced with a space and an ASCII colon.
        subject_title.setText(practiseBean.getTitle().replace("：", " :"));
    }

    /**
     * Binds the analysis panel and wires its share, feedback and expand controls to onClick.
     * loadData calls it before the first submit can return, and the submit callback writes into
     * these views.
     */
    private void initAnanlysisView(View view) {
        answer_analysis_lay = view.findViewById(R.id.answer_analysis_lay);
        is_correct_icon = view.findViewById(R.id.is_correct_icon);
        answer_describe = view.findViewById(R.id.answer_describe);
        is_correct_share_icon = view.findViewById(R.id.is_correct_share_icon);
        is_correct_share_icon.setOnClickListener(this);
        is_feedback_icon = view.findViewById(R.id.is_feedback_icon);
        is_feedback_icon.setOnClickListener(this);
        answer = view.findViewById(R.id.answer);
        exam_center = view.findViewById(R.id.exam_center);
        analysis_lay = view.findViewById(R.id.analysis_lay);
        analysis_lay.setOnClickListener(this);
        analysis = view.findViewById(R.id.analysis);
        push_analysis = view.findViewById(R.id.push_analysis);
        come_from = view.findViewById(R.id.come_from);
        original_words = view.findViewById(R.id.original_words);
        according_to = view.findViewById(R.id.according_to);
    }

    /**
     * Creates a speech synthesizer, sets voice, speed, volume, pitch and cloud engine as string
     * parameters, and speaks txt. The init listener only logs a nonzero result code, and every
     * playback callback is empty.
     */
    private void initTts(String txt) {
        //1.创建 SpeechSynthesizer 对象 , 第二个参数： 本地合成时传 InitListener
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(getActivity(), new InitListener() {
            @Override
            public void onInit(int i) {
                if (i != 0) {
                    Log.e("zzz", "初始化失败");
                    return;
                }
            }
        });

//2.合成参数设置
        if(mTts != null) {
            //设置发音人
            mTts.setParameter("voice_name", "nannan");
            //设置合成语速
            mTts.setParameter("speed", "100");
            //设置合成音量
            mTts.setParameter("volume","65");
            // 设置音调
            mTts.setParameter("pitch", "60");
            // 设置引擎
            mTts.setParameter("engine_type", "cloud");
        }
//3.开始合成
        mTts.startSpeaking(txt, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {

            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

            }
        });

    }

    /**
     * Binds the page views, hooks the submit button and close button to onClick, and loads the
     * drawables used for the enabled, disabled and wrong states. It needs an attached context,
     * which is why onCreateView calls it before anything else.
     */
    private void initView(View view) {
        parent_lay = view.findViewById(R.id.parent_lay);
        is_prompt = view.findViewById(R.id.is_prompt);
        subject_title = view.findViewById(R.id.subject_title);
        subject_type = view.findViewById(R.id.subject_type);
        bt_handle = view.findViewById(R.id.bt_handle);
        none = view.findViewById(R.id.none);
        progressAnswer = view.findViewById(R.id.progress_answer);
        nestedScrollView = view.findViewById(R.id.content_net_scroll);
        progressBar=view.findViewById(R.id.progressBar);
        currentPrice=view.findViewById(R.id.current_price);
        sysearchcus_close = view.findViewById(R.id.sysearchcus_close);
        sysearchcus_close.setOnClickListener(this);
        subject_recyclerview = view.findViewById(R.id.subject_recyclerview);
        answerQuestionsStatus = view.findViewById(R.id.answer_questions_status);
        answerQuestionsStatus.setOnClickListener(this);
        answerQuestionsCheck = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_check);
        answerQuestionsWrCheck = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_wr_check);
        answerQuestionsDefault = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_default);
        answerQuestionsAnalysisDefault = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_analysis_default);
        answerQuestionsAnalysisRightDefault = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_analysis_right_default);
        // The drag and scroll handlers need bt_handle and nestedScrollView, so they must run after
        // those views are bound.
        btHandeler();
        scrollHandler();
    }

    /**
     * Returns true only when at least 500 ms have passed since the previous call; a quicker repeat
     * returns false. Every call updates the timestamp either way. For example, calls at 1000 ms
     * and 1300 ms return true then false, and the very first call returns true because the
     * timestamp starts at 0.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    /**
     * Reads this page's arguments and builds the option list. It finishes by starting the
     * countdown, so the timer begins when lazyLoad first finds the page both created and visible.
     * It depends on initView having bound the progress views and the recycler.
     */
    private void loadData() {
        // The pager belongs to the host activity; later navigation and the end-of-exam adapter
        // swap both act on it.
        viewPager = getActivity().findViewById(R.id.view_pager);
        bundle = getArguments();
        answerCountdown = bundle.getInt("answerCountdown");
        // The ring's maximum is the time limit in seconds, matching btProgress, which grows by one
        // per one-second tick.
        progressBar.setMaxProgress(answerCountdown);
        uniqueNum = bundle.getInt("uniqueNum");
        currentProgress = bundle.getInt("position");
        assemble = bundle.getInt("assemble");
        // The linear bar shows this page's zero-based index out of the total. For example, the
        // third of five questions shows 2 of 5.
        progressAnswer.setProgress(currentProgress);
        progressAnswer.setMax(assemble);
        answerSheetId = bundle.getString("answerSheetId");
        access_token = bundle.getString("access_token");
        courseId = bundle.getString("courseId");
        is_wrong = bundle.getBoolean("is_Wrong");
        is_review = bundle.getBoolean("is_review");
        practiseBean = (AnswerHomeDataBean.ResultBean.PractiseBean) bundle.getSerializable("current_subject");
        questionId = practiseBean.getQuestionId();
        // The adapter draws the same option list that clickSubjectItem edits, so status changes
        // show up after the notify calls.
        subjectDetailsAdapter = new SubjectDetailsAdapter(getContext(), R.layout.subject_details_item, practiseBean.getDjExamQuestionOptionList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        subject_recyclerview.setLayoutManager(layoutManager);
        subject_recyclerview.setAdapter(subjectDetailsAdapter);
        clickSubjectItem(subjectDetailsAdapter);
        LinearLayout progress_back_linear = view.findViewById(R.id.progress_back_linear);
        progress_back_linear.setOnClickListener(this);
        handlerDataView(subject_type, subject_title);
        initAnanlysisView(view);
        // Marks the question as unanswered before the timer starts, which allows the pause and
        // dialog paths to restart the countdown.
        answer_status=false;
        countDownTimer = setCountDown();
    }

    /**
     * Draws the share card into a bitmap, writes it under DCIM/Camera with a random file name,
     * asks the media scanner to index it, and hands the local path to the QQ share call.
     */
    private void onClickShare(RelativeLayout need_save_lay) {
        //获取截图bitmap
        Bitmap screenShoot = Bitmap.createBitmap(need_save_lay.getWidth(), need_save_lay.getHeight(), Bitmap.Config.ARGB_8888);
        need_save_lay.draw(new Canvas(screenShoot));
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/");
        // Creates the Camera directory and any missing parents before the file is opened.
        if (!file.exists()) {
            file.mkdirs();
        }
        String pictureName = UUID.randomUUID() + ".jpg";
        //存入相册
        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/", pictureName);
        try {
            FileOutputStream fos = new FileOutputStream(f);
            try {
                screenShoot.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        getActivity().sendBroadcast(intent);
        String pathMessage = f.getAbsolutePath();
        // A new share client is created for each share. Its callbacks only log; onError also logs
        // the path last saved by onActivityResult.
        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", pathMessage);
        // The bundle carries the local image path and a request type of 5 for the share call.
        params.putInt("req_type", 5);
        tencent.shareToQQ(getActivity(), params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.d("zzz", "onComplete");
            }

            @Override
            public void onError(UiError uiError) {
                Log.d("zzz", "onError:" + uiError.errorMessage);
                Log.d("zzz", "fielName:" + fielName);
            }

            @Override
            public void onCancel() {
                Log.d("zzz", "onCancel");
            }

            @Override
            public void onWarning(int i) {
                Log.d("zzz", "onWarning");
            }
        });
    }

    /**
     * Plays the sound used when the user taps to check an answer. On completion the player is
     * released, and the field is cleared only if it still points to that player, so a newer player
     * started meanwhile is kept. An error hands cleanup to stopPlay.
     */
    private void playFirstVoice(Context context) {
        mediaPlayer = MediaPlayer.create(context, R.raw.dianjing_notice_first_voice);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //错误监听
                stopPlay();
                return true;
            }
        });
    }

    /**
     * Same lifecycle as playFirstVoice but with the other sound; it is played when a submit
     * auto-advances to the next page or ends the exam.
     */
    private void playVoice(Context context) {
        mediaPlayer = MediaPlayer.create(context, R.raw.dianjing_notice_voice);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //错误监听
                stopPlay();
                return true;
            }
        });
    }

    /**
     * Submits the current picks for this question. The reply's code and the routing flags decide
     * the next step: auto-finish the exam, auto-advance to the next page, or show the graded
     * analysis.
     */
    private void requestData() {
        // The button stays disabled while the request is in flight, so a second tap cannot send a
        // duplicate submit.
        answerQuestionsStatus.setEnabled(false);
        loadingProgress();
        String checkAnswer = getCheckAnswer();
        Map<String,String> map=new HashMap<>();
        map.put("courseId",courseId);
        map.put("access_token",access_token);
        map.put("answerSheetId",answerSheetId);
        map.put("questionId",questionId);
        // selectedOptions is the joined nums from getCheckAnswer, and is empty when nothing was
        // picked.
        map.put("selectedOptions",checkAnswer);
        map.put("uniqueNum",""+uniqueNum);
        OkhttpUtils.getInstance().asy(map, "https://app.quiz-host.example/homework1/submitAnswer.json", new AbstractUiCallBack<SubmitEveryTimeBean>() {
            @Override
            public void failure(Exception e) {
                completeLoading();
                // The re-enable is posted to the button's view so it runs on the UI thread.
                answerQuestionsStatus.post(() -> answerQuestionsStatus.setEnabled(true));
                // Clearing this lets a later timer expiry auto-submit again, since this tap's
                // submit did not go through.
                isNoAutoEnd=false;
                System.out.println("240808---e  :" + e.toString());
                ToastUtil.showToastCentrally(getContext(),"数据请求异常:"+e.getMessage());
            }

            @Override
            public void success(SubmitEveryTimeBean response) throws IOException {
                answerQuestionsStatus.setEnabled(true);
                // Set as soon as any reply arrives, before the code check; the non-"100" branch
                // below resets it.
                answer_status =true;
                if (response.getCode().equals("100")){
                    completeLoading();
                    nowOptionStr = response.getResult().getOptionStr();
                    boolean qaChoose = response.getResult().isQaChoose();
                    countConnectedTo = response.getResult().getContinuousCorrectCount();
                    MyApplication.getInstance().setAppAnswerCount(countConnectedTo);
                    // A streak of 0 or 1 hides the badge. Any higher streak shows "连对N道"; for
                    // example, a streak of 3 shows the badge with 3.
                    if (countConnectedTo<=1){
                        is_prompt.setVisibility(View.INVISIBLE);
                    }else {
                        // Exactly five in a row also opens the full-screen popup, which the
                        // one-second timer then dismisses.
                        if (countConnectedTo==5){
                            showFiveDialog(is_prompt);
                            fiveCountDownTimer = new CountDownTimer(1000,1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }
                                @Override
                                public void onFinish() {
                                    popupWindow.dismiss();
                                    fiveCountDownTimer.cancel();
                                }
                            };
                            fiveCountDownTimer.start();
                        }
                        is_prompt.setVisibility(View.VISIBLE);
                        is_prompt.setText("连对"+countConnectedTo+"道");
                    }
                    // After this increment the value is the next page's index; for example, page
                    // index 2 becomes 3, which is what setCurrentItem uses to turn the page.
                    ++currentProgress;
                    progressAnswer.setProgress(currentProgress);
                    // The countdown stops on a successful submit, and the drag handle is hidden.
                    countDownTimer.cancel();
                    bt_handle.setVisibility(View.GONE);
                    // Auto-finish takes priority over auto-advance; only a submit that is neither
                    // shows the analysis panel.
                    if (isAutomaticEnd){
                        playVoice(getContext());
                        requestEndAnswerData();
                    }else {
                        if (isDownCount){
                            playVoice(getContext());
                            viewPager.setCurrentItem(currentProgress);
                            // Clearing the flag means a later submit from this page will not
                            // auto-advance again.
                            isDownCount =false;
                        }else {
                            // Locks option taps and gives the adapter the graded result to render.
                            isCheckRequest=true;
                            answer_analysis_lay.setVisibility(View.VISIBLE);
                            resultBean = response.getResult();
                            myName = resultBean.getRealName();
                            isCorrect = response.getResult().isCorrect();
                            subjectDetailsAdapter.setOnCheckAnswerClickListener(isCheckRequest,isCorrect);
                            if (isCorrect){
                                answerQuestionsStatus.setBackground(answerQuestionsCheck);
                                // The button now shows "继续", not "检查", and onClick reads that
                                // change as a request to move on rather than submit again.
                                answerQuestionsStatus.setText("继续");
                                answer_analysis_lay.setBackground(answerQuestionsAnalysisDefault);
                                is_correct_icon.setImageResource(R.drawable.answer_right);
                                answer_describe.setText("好棒！");
                                answer_describe.setTextColor(Color.parseColor("#10C765"));
                                is_correct_share_icon.setImageResource(R.drawable.suject_share_currect);
                                is_feedback_icon.setImageResource(R.drawable.subject_feedback);
                                answer.setText("答案："+ resultBean.getCorrectAnswer());
                                answer.setTextColor(Color.parseColor("#10C765"));
                                String knowledgePoint = resultBean.getKnowledgePoint();
                                // The knowledge point line appears only when the server sends a
                                // non-empty value.
                                if (!StringUtil.isNullOrEmpty(knowledgePoint)){
                                    SpannableString spannableString = new SpannableString("考点：" + knowledgePoint);
                                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                                    // The bold span covers the first two characters, the label
                                    // ahead of the full-width colon.
                                    spannableString.setSpan(styleSpan,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    exam_center.setVisibility(View.VISIBLE);
                                    exam_center.setTextColor(Color.parseColor("#10C765"));
                                    exam_center.setText(spannableString);
                                }
                                analysis_lay.setVisibility(View.VISIBLE);
                                analysis.setVisibility(View.VISIBLE);
                                push_analysis.setVisibility(View.VISIBLE);
                                analysis.setText("解析");
                                analysis.setTextColor(Color.parseColor("#10C765"));
                                push_analysis.setImageResource(R.drawable.right_bt);
                            }else {
                                answerQuestionsStatus.setBackground(answerQuestionsWrCheck);
                                // The wrong-answer branch mirrors the correct one with a red
                                // color, a different button text and wrong-state icons.
                                answerQuestionsStatus.setText("知道了");
                                answer_analysis_lay.setBackground(answerQuestionsAnalysisRightDefault);
                                is_correct_icon.setImageResource(R.drawable.answer_wrong);
                                answer_describe.setText("不正确");
                                answer_describe.setTextColor(Color.parseColor("#E2342F"));
                                is_correct_share_icon.setImageResource(R.drawable.suject_share_wrong);
                                is_feedback_icon.setImageResource(R.drawable.subject_feedback_wr);
                                answer.setText("答案："+ resultBean.getCorrectAnswer());
                                answer.setTextColor(Color.parseColor("#E2342F"));
                                String knowledgePoint = resultBean.getKnowledgePoint();
                                if (!StringUtil.isNullOrEmpty(knowledgePoint)){
                                    SpannableString spannableString = new SpannableString("考点：" + knowledgePoint);
                                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                                    spannableString.setSpan(styleSpan,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    exam_center.setVisibility(View.VISIBLE);
                                    exam_center.setTextColor(Color.parseColor("#E2342F"));
                                    exam_center.setText(spannableString);
                                }
                                analysis_lay.setVisibility(View.VISIBLE);
                                analysis.setVisibility(View.VISIBLE);
                                push_analysis.setVisibility(View.VISIBLE);
                                analysis.setText("解析");
                                analysis.setTextColor(Color.parseColor("#E2342F"));
                                push_analysis.setImageResource(R.drawable.answer_tp);
                            }
                            // When the reply's qaChoose is false, the feedback icon is greyed out
                            // and disabled for this question.
                            if (!qaChoose){
                                is_feedback_icon.setImageResource(R.drawable.feed_gray);
                                is_feedback_icon.setEnabled(false);
                            }
                        }
                    }
                }else {
                    completeLoading();
                    // Resetting this allows the countdown to be restarted, since the answer was
                    // not accepted.
                    answer_status = false;
                    ToastUtil.showToastCentrally(getContext(),"数据请求异常");
                }
            }
        });
    }

    /**
     * Asks the server to finish the exam, then replaces the pager's adapter. If the reply lists
     * practice questions, a wrong-question round is built; otherwise a single result page is
     * shown.
     */
    private void requestEndAnswerData() {
        answerQuestionsStatus.setEnabled(false);
        loadingProgress();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("access_token", access_token);
        map.put("answerSheetId", answerSheetId);
        OkhttpUtils.getInstance().asy(map, "https://app.quiz-host.example/homework1/finishExam.json", new AbstractUiCallBack<WrongAnswerListBean>() {
            @Override
            public void failure(Exception e) {
                completeLoading();
                answerQuestionsStatus.post(() -> answerQuestionsStatus.setEnabled(true));
            }

            @Override
            public void success(WrongAnswerListBean response) {
                answerQuestionsStatus.setEnabled(true);
                completeLoading();
                // The app-wide streak is reset to zero whenever the finish call succeeds.
                MyApplication.getInstance().setAppAnswerCount(0);
                WrongAnswerListBean.ResultBean result = response.getResult();
                // The finish reply's uniqueNum is passed on to every page built below.
                uniqueNum = result.getUniqueNum();
                List<WrongAnswerListBean.ResultBean.PractiseBean> practise = result.getPractise();
                if (practise != null && practise.size() > 0) {
                    isEndAnswer = false;
                    fragmentList = new ArrayList<>();
                    for (int i = 0; i < practise.size(); i++) {
                        // Each wrong question gets a fresh fragment of this class. Its question is
                        // copied field by field from the reply's bean type into the bean type this
                        // class reads from its arguments.
                        List<AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean> djExamQuestionOptionListBeans = new ArrayList<>();
                        Fragment fragment = new ScreenSlidePagePushFragment();
                        WrongAnswerListBean.ResultBean.PractiseBean practiseBean = practise.get(i);
                        AnswerHomeDataBean.ResultBean.PractiseBean practiseBean1 = new AnswerHomeDataBean.ResultBean.PractiseBean();
                        practiseBean1.setAnswer(practiseBean.getAnswer());
                        practiseBean1.setAnswerexplain(practiseBean.getAnswerexplain());
                        practiseBean1.setQuestionId(practiseBean.getQuestionId());
                        practiseBean1.setQuestionNum(practiseBean.getQuestionNum());
                        practiseBean1.setScore(practiseBean.getScore());
                        practiseBean1.setTitle(practiseBean.getTitle());
                        practiseBean1.setQuestionType(practiseBean.getQuestionType());
                        practiseBean1.setStudentAnswer(practiseBean.getStudentAnswer());
                        List<WrongAnswerListBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean> djExamQuestionOptionList = practiseBean.getDjExamQuestionOptionList();
                        // Options are copied with their num, text and correctStatus, since
                        // clickSubjectItem relies on those statuses.
                        for (int j = 0; j < djExamQuestionOptionList.size(); j++) {
                            AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean djExamQuestionOptionListBean = new AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean();
                            djExamQuestionOptionListBean.setNum(djExamQuestionOptionList.get(j).getNum());
                            djExamQuestionOptionListBean.setOptions(djExamQuestionOptionList.get(j).getOptions());
                            djExamQuestionOptionListBean.setCorrectStatus(djExamQuestionOptionList.get(j).getCorrectStatus());
                            djExamQuestionOptionListBeans.add(djExamQuestionOptionListBean);
                        }
                        // The bundle field is reassigned a few steps below, so from the second
                        // pass on this reads the bundle built for the previous page, which holds
                        // the same time limit. After the loop the field points at the last new
                        // page's arguments.
                        answerCountdown = bundle.getInt("answerCountdown");
                        practiseBean1.setDjExamQuestionOptionList(djExamQuestionOptionListBeans);
                        bundle = new Bundle();
                        // Each new page gets its index within the wrong-question list, and that
                        // list's size becomes its total.
                        bundle.putInt("position", i);
                        bundle.putInt("assemble", practise.size());
                        bundle.putString("answerSheetId",answerSheetId);
                        bundle.putString("courseId",courseId);
                        bundle.putBoolean("is_review",is_review);
                        bundle.putInt("answerCountdown",answerCountdown);
                        bundle.putString("access_token",access_token);
                        bundle.putInt("uniqueNum",uniqueNum);
                        bundle.putSerializable("current_subject", practiseBean1);
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                    }

                    // A second pass marks every new page as a wrong-question redo. It edits the
                    // same Bundle objects just attached, so each page's type label gets the redo
                    // prefix.
                    for (int i = 0; i < fragmentList.size(); i++) {
                        if (fragmentList.get(i) instanceof ScreenSlidePagePushFragment) {
                            Bundle args = ((ScreenSlidePagePushFragment) fragmentList.get(i)).getArguments();
                            args.putBoolean("is_Wrong", true);
                            ((ScreenSlidePagePushFragment) fragmentList.get(i)).setArguments(args);
                        }
                    }
                    // The redo pages are wrapped in an AnswerEndFragment, and that fragment
                    // becomes the only page of the new adapter.
                    AnswerEndFragment answerEndFragment = new AnswerEndFragment(fragmentList, is_review);
                    fragmentList=new ArrayList<>();
                    fragmentList.add(answerEndFragment);
                    ScreenSlidePagerAdapter screenSlidePagePushFragment = new ScreenSlidePagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
                    viewPager.setAdapter(screenSlidePagePushFragment);
                } else {
                    String gemEarned = result.getGemEarned() + "";
                    String totalQuestions = result.getTotalQuestions() + "";
                    String correctedQuestions = result.getCorrectedQuestions() + "";
                    int finishPractiseNum = result.getFinishPractiseNum();
                    String nextCourseId = result.getNextCourseId();
                    int rewardTimes = result.getRewardTimes();
                    int limitTime = result.getLimitTime();
                    String nonsenseStr = result.getNonsenseStr();
                    boolean showAds = result.isShowAds();
                    Fragment endFragment = new AnswerEndRightFragment(gemEarned, totalQuestions, correctedQuestions,answerSheetId,courseId);
                    Bundle bundle = new Bundle();
                    bundle.putInt("finishPractiseNum", finishPractiseNum);
                    // nextCourseId is added only when non-empty, so the receiving page can test
                    // for its absence.
                    if (!StringUtil.isNullOrEmpty(nextCourseId)) {
                        bundle.putString("nextCourseId", nextCourseId);
                    }
                    bundle.putInt("rewardTimes", rewardTimes);
                    // myName is set only when requestData shows the analysis panel, so it is null
                    // if no submit on this page reached that branch.
                    bundle.putString("userName",myName);
                    bundle.putInt("limitTime", limitTime);
                    bundle.putString("nonsenseStr", nonsenseStr);
                    bundle.putBoolean("isShowAds", showAds);
                    endFragment.setArguments(bundle);
                    fragmentList = new ArrayList<>();
                    fragmentList.add(endFragment);
                    ScreenSlidePagerAdapter answerQuestionsActivityPagerAdapter = new ScreenSlidePagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
                    viewPager.setAdapter(answerQuestionsActivityPagerAdapter);
                }
            }
        });
    }

    /**
     * Fetches the feedback categories and opens the feedback dialog with them. Any outcome other
     * than an opened dialog re-enables the feedback icon, which the click handler had disabled.
     */
    private void requestFeedBackData() {
        loadingProgress();
        Map<String,String> map=new HashMap<>();
        map.put("access_token",access_token);
        OkhttpUtils.getInstance().asy(map, "https://app.quiz-host.example/homework1/questionList.json", new AbstractUiCallBack<SubmitQuestionBean>() {
            @Override
            public void failure(Exception e) {
                completeLoading();
                is_feedback_icon.post(() -> is_feedback_icon.setEnabled(true));
                System.out.println("240808---e  :" + e.toString());
            }

            @Override
            public void success(SubmitQuestionBean response) {
                completeLoading();
                if (response.getCode().equals("100")) {
                    List<SubmitQuestionBean.ResultBean.FeedbackTypesBean> feedbackTypes = response.getResult().getFeedbackTypes();
                    baseMatchDialog = showFeedBack(feedbackTypes);
                } else {
                    is_feedback_icon.setEnabled(true);
                }
            }
        });

    }

    /**
     * When the content is scrolled to its end, adds bottom padding of 17 dp in pixels and scrolls
     * fully down, so the last lines clear the bottom edge; anywhere else the padding is removed.
     */
    private void scrollHandler() {
        // 17 dp converted to pixels for this screen; at a density of 3.0 that is 51 pixels.
        float originKeywordFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //获取childView的高度
                int childViewHeight = nestedScrollView.getChildAt(0).getHeight();
                //判断是否滚动到最底部
                if (scrollY + nestedScrollView.getHeight() >= childViewHeight) {
                    nestedScrollView.setPadding(0, 0, 0, (int) originKeywordFontSize);
                    nestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            nestedScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    nestedScrollView.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    /**
     * Builds and starts the first countdown, one tick per second for answerCountdown seconds. For
     * example, a limit of 30 shows "30" on the first tick and leaves 29 in answerCountdown and
     * pauseTime.
     */
    private CountDownTimer setCountDown() {
        countDownTimer = new CountDownTimer(answerCountdown * 1000, 1000) {//1000为间隔取
            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress(btProgress);
                btProgress++;
                currentPrice.setText(String.valueOf(answerCountdown--));
                pauseTime=answerCountdown;
            }
            @Override
            public void onFinish() {
                // Recorded whether or not this expiry submits, so the next tap on the submit
                // button is swallowed once.
                isAutoEnd=true;
                // If the user already tapped the submit button, the expiry only clears that mark
                // and sends nothing.
                if (isNoAutoEnd){
                  isNoAutoEnd=false;
                }else {
                    progressBar.setProgress(btProgress);
                    currentPrice.setText(String.valueOf(answerCountdown--));
                    // This last-question test runs before the submit increments currentProgress.
                    // At position 4 with assemble 5, assemble-1 gives 4, which matches.
                    if (currentProgress==assemble-1){
                        isEndAnswer=true;
                    }
                    // On the last question the auto-submit ends the exam; on any other it turns
                    // the page, through the flags requestData reads in its reply.
                    if (isEndAnswer){
                        isAutomaticEnd=true;
                    }else {
                        isDownCount=true;
                    }
                    requestData();
                }
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    /**
     * Sends the bitmap as a WeChat image message with a 120 by 140 scaled thumbnail. A mark of 0
     * targets a chat session, and any other value targets the timeline.
     */
    private void wxShare(Bitmap bmp,int mark) {
        WXImageObject imageObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        //设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bmp,120,140,true);
        // The source bitmap is recycled once the thumbnail has been scaled from it.
        bmp.recycle();
        // The thumbnail is recycled by bmpToByteArray after it is encoded.
        msg.thumbData = bmpToByteArray(thumb,true);
        msg.messageAction="来参与一下答题吧！";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "wechat_discuss_share_bind";
        req.message = msg;
        req.scene = mark == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Created once in onCreateView and reused on later view creations.
     */
    private IWXAPI wxApi;
    /**
     * Encodes the bitmap as PNG into a byte array and recycles it first when asked. Recycling
     * happens after compress, so the bytes are already in the stream.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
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

    /**
     * Dismisses the loading dialog, and does nothing if it was never created, the activity is
     * finishing, or it is not showing. Every request path pairs it with loadingProgress.
     */
    public void completeLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (getActivity().isFinishing() || !loadingDialog.isShowing()) {
            return; // 如果关闭的话就要提前return了
        }
        loadingDialog.dismiss();
    }

    /**
     * Returns true when a running process named after this app's package has foreground
     * importance. A null process list gives false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getActivity().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getActivity().getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the QQ package and returns false when the package manager reports it missing.
     */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Needs both a created view and a visible page. It is called from onCreateView and
     * setUserVisibleHint, and whichever comes second triggers the load. A later switch back to
     * visible loads again only for a newly created view.
     */
    public void lazyLoad() {
        if (isViewCreated && isVisibleToUser && subject_recyclerview.getAdapter() == null) {
            loadData();
        }
    }

    /**
     * Creates the loading dialog on first use and shows it, unless the activity is finishing or it
     * is already up; repeated calls therefore show a single dialog.
     */
    public void loadingProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), 1.0f, Gravity.CENTER);
        }
        if (getActivity().isFinishing() || loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_PERMISSION && resultCode == 5012) {
            boolean isPermission = data.getBooleanExtra("isPermission", false);
            if (isPermission) {
                // need_save_lay exists only after showShare has run, and the share dialog must
                // still have its dialog object.
                if (need_save_lay != null) {
                    if (dianbi_buzu_dialog.getDialog() != null) {
                        Bitmap bitmap = Bitmap.createBitmap(need_save_lay.getWidth(), need_save_lay.getHeight(), Bitmap.Config.ARGB_8888);// 背景图片
                        Canvas canvas = new Canvas(bitmap); // 新建画布
                        // A white fill is painted first so any transparent parts of the card come
                        // out white in the saved image.
                        canvas.drawColor(Color.WHITE);//防止透明
                        need_save_lay.draw(canvas);// 把布局文件画到画布上
                        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String pictureName = UUID.randomUUID() + ".jpg";
                        File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/", pictureName);
                        // The saved path is kept in fielName, which the QQ share error callback
                        // logs.
                        fielName = imageFile.getAbsolutePath();
                        try {
                            FileOutputStream fos = new FileOutputStream(imageFile); //建立一个内容是空的文件图片输出流
                            try {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); //开始向文件图片中写入图片的位图
                                ToastUtil.showCusBgToastCenter(getContext(), "保存图片成功");
                            } finally {
                                fos.close(); //关闭文件图片输出流
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(imageFile);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                        // The share dialog closes after a save attempt, whether or not writing
                        // succeeded.
                        dianbi_buzu_dialog.disMiss();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        String answerQuestionsStatusText;
        switch (view.getId()) {
            case R.id.answer_questions_status:
                // Marked before anything else, so a timer finishing during this tap's request will
                // not submit a second time.
                isNoAutoEnd=true;
                if (isAutoEnd){
                    isAutoEnd=false;
                    return;
                }
                // This holds only after the last question's submit has incremented
                // currentProgress; for example, with 5 questions, index 4 becomes 5, so the next
                // tap finishes the exam.
                if (currentProgress==assemble){
                    isEndAnswer=true;
                }
                // The button text drives the action: "检查" means submit, and any other text, set
                // after grading, means move on.
                answerQuestionsStatusText = answerQuestionsStatus.getText().toString();
                if (isEndAnswer){
                    if (answerQuestionsStatusText.equals("检查")) {
                        playFirstVoice(getContext());
                        requestData();
                    }else {
                        requestEndAnswerData();
                    }
                }else {
                    if (answerQuestionsStatusText.equals("检查")){
                        playFirstVoice(getContext());
                        requestData();
                    }else {
                        viewPager.setCurrentItem(currentProgress);
                    }
                }
                break;

            case R.id.is_correct_share_icon:
                // showShare reads resultBean, which is set when the analysis is shown, and that is
                // also when the share icon first becomes reachable.
                showShare();
                break;
            case R.id.is_feedback_icon:
                // Disabled until the category request finishes, so repeated taps do not open
                // several dialogs.
                is_feedback_icon.setEnabled(false);
                requestFeedBackData();
                break;
            case R.id.analysis_lay:
                if (resultBean!=null){
                    // Collapsing hides the three detail lines and restores the arrow for the
                    // graded state.
                    if (isAnalysis) {
                        if (isCorrect){
                            push_analysis.setImageResource(R.drawable.right_bt);
                        }else {
                            push_analysis.setImageResource(R.drawable.answer_tp);
                        }
                        come_from.setVisibility(View.GONE);
                        original_words.setVisibility(View.GONE);
                        according_to.setVisibility(View.GONE);
                        isAnalysis = false;
                        analysis.setText("解析");
                    } else {
                        // Expanding shows the source, original text and legal basis lines, each
                        // only when the server sent a non-empty value. Green is used for a correct
                        // answer and red for a wrong one.
                        if (isCorrect){
                            isAnalysis = true;
                            analysis.setText("收起");
                            analysis.setTextColor(Color.parseColor("#10C765"));
                            push_analysis.setImageResource(R.drawable.right_tp);
                            String source =resultBean.getSource();
                            if (!StringUtil.isNullOrEmpty(source)) {
                                SpannableString sipannableString = new SpannableString("出自：" + source);
                                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                                sipannableString.setSpan(styleSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                come_from.setVisibility(View.VISIBLE);
                                come_from.setText(sipannableString);
                                come_from.setTextColor(Color.parseColor("#10C765"));
                            }
                            String originalText =resultBean.getOriginalText();
                            if (!StringUtil.isNullOrEmpty(originalText)) {
                                SpannableString spannableString1 = new SpannableString("原话：" + originalText);
                                StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
                                spannableString1.setSpan(styleSpan1, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                original_words.setVisibility(View.VISIBLE);
                                original_words.setText(spannableString1);
                                original_words.setTextColor(Color.parseColor("#10C765"));
                            }
                            String legalBasis =resultBean.getLegalBasis();
                            if (!StringUtil.isNullOrEmpty(legalBasis)) {
                                SpannableString spannableString2 = new SpannableString("依据：" + legalBasis);
                                StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                                spannableString2.setSpan(styleSpan2, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                according_to.setVisibility(View.VISIBLE);
                                according_to.setText(spannableString2);
                                according_to.setTextColor(Color.parseColor("#10C765"));
                            }
                        }else {
                            isAnalysis = true;
                            analysis.setText("收起");
                            analysis.setTextColor(Color.parseColor("#E2342F"));
                            push_analysis.setImageResource(R.drawable.wrong_bt);
                            String source =resultBean.getSource();
                            if (!StringUtil.isNullOrEmpty(source)) {
                                SpannableString sipannableString = new SpannableString("出自：" + source);
                                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                                sipannableString.setSpan(styleSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                come_from.setVisibility(View.VISIBLE);
                                come_from.setText(sipannableString);
                                come_from.setTextColor(Color.parseColor("#E2342F"));
                            }
                            String originalText =resultBean.getOriginalText();
                            if (!StringUtil.isNullOrEmpty(originalText)) {
                                SpannableString spannableString1 = new SpannableString("原话：" + originalText);
                                StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
                                spannableString1.setSpan(styleSpan1, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                original_words.setVisibility(View.VISIBLE);
                                original_words.setText(spannableString1);
                                original_words.setTextColor(Color.parseColor("#E2342F"));
                            }
                            String legalBasis =resultBean.getLegalBasis();
                            if (!StringUtil.isNullOrEmpty(legalBasis)) {
                                SpannableString spannableString2 = new SpannableString("依据：" + legalBasis);
                                StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                                spannableString2.setSpan(styleSpan2, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                according_to.setVisibility(View.VISIBLE);
                                according_to.setText(spannableString2);
                                according_to.setTextColor(Color.parseColor("#E2342F"));
                            }
                        }
                    }
                }
                break;
            case R.id.progress_back_linear:
                where=1;
                // In review mode the back control closes the three answer activities through their
                // static references, each only if set. Otherwise it asks for confirmation in
                // showYueBuZu.
                if (is_review){
                    if (AnswerQuestionsActivity.mAnswerQuestionsActivity!=null){
                        AnswerQuestionsActivity.mAnswerQuestionsActivity.finish();
                    }
                    if (AnswerReviewActivity.mAnswerReviewActivity!=null){
                        AnswerReviewActivity.mAnswerReviewActivity.finish();
                    }
                    if (AnswerFlashActivity.mAnswerFlashActivity!=null){
                        AnswerFlashActivity.mAnswerFlashActivity.finish();
                    }
                }else {
                    showYueBuZu();
                }
                break;
            case R.id.sysearchcus_close:
                where=2;
                if (is_review){
                    if (AnswerQuestionsActivity.mAnswerQuestionsActivity!=null){
                        AnswerQuestionsActivity.mAnswerQuestionsActivity.finish();
                    }
                    if (AnswerReviewActivity.mAnswerReviewActivity!=null){
                        AnswerReviewActivity.mAnswerReviewActivity.finish();
                    }
                    if (AnswerFlashActivity.mAnswerFlashActivity!=null){
                        AnswerFlashActivity.mAnswerFlashActivity.finish();
                    }
                }else {
                    showYueBuZu();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the view as created before lazyLoad checks the flag, so a page that is already
        // visible loads right away.
        view = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        isViewCreated = true;
        // The WeChat API object is created only the first time a view is created for this
        // fragment.
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID"):wxApi;
        initView(view);
        lazyLoad();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and releases any sound still playing when the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        // Freezes the ring at its current tick and stops the countdown. isBackEnd tells onResume
        // to consider a restart.
        super.onPause();
        isBackEnd=true;
        if (countDownTimer!=null){
            progressBar.setProgress(btProgress);
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBackEnd){
            isBackEnd=false;
            if (practiseBean!=null){
                if (!answer_status&&!isEndAnswerDown){
                    countDownTimer=new CountDownTimer(pauseTime*1000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progressBar.setProgress(btProgress);
                            btProgress++;
                            currentPrice.setText(String.valueOf(pauseTime--));
                        }
                        @Override
                        public void onFinish() {
                            isAutoEnd=true;
                            if (isNoAutoEnd){
                                isNoAutoEnd=false;
                            }else {
                                progressBar.setProgress(btProgress);
                                currentPrice.setText(String.valueOf(pauseTime--));
                                if (currentProgress==assemble-1){
                                    isEndAnswer=true;
                                }
                                if (isEndAnswer){
                                    isAutomaticEnd=true;
                                }else {
                                    isDownCount=true;
                                }
                                requestData();
                            }
                        }
                    };
                    countDownTimer.start();
                }
            }
        }
    }

    /**
     * Height of the feedback dialog's root, refreshed by that dialog's layout listener each time
     * it runs.
     */
    private int parentLay;

    /**
     * Moves bt_handle by laying it out at new bounds that follow the finger. Each bound is clamped
     * so the handle stays inside parent_lay, and every event is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // parent_lay's edges are captured lazily on the first press, after layout has
                // given them real values.
                if (maxRight==0){
                    maxRight = parent_lay.getRight();
                    maxBottom = parent_lay.getBottom();
                }
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = x - lastX;
                int dy = y - lastY;
                // The deltas are measured from the previous event, which is why lastX and lastY
                // are updated after every move.
                int left = bt_handle.getLeft()+dx;
                int top = bt_handle.getTop()+dy;
                int right = bt_handle.getRight() + dx;
                int bottom = bt_handle.getBottom()+dy;
                if (left<0){
                    left = 0;
                    right = left + bt_handle.getWidth();
                }
                if (top<0){
                    top = 0;
                    bottom = top + bt_handle.getHeight();
                }
                // Clamping keeps the handle's size. For example, left 950, width 200 and dx +100
                // give right 1250; with a limit of 1080, right becomes 1080 and left 880.
                if (right>maxRight){
                    right = maxRight;
                    left = right - bt_handle.getWidth();
                }
                if (bottom>maxBottom){
                    bottom = maxBottom;
                    top = bottom - bt_handle.getHeight();
                }
                bt_handle.layout(left,top,right,bottom);
                lastX = x;
                lastY = y;
                bt_handle.invalidate();
                break;
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
    }

    /**
     * Builds and shows the feedback dialog for this question. It lists the server's categories as
     * toggles, with a text box, a clear button and a submit button. The return value is stored in
     * the baseMatchDialog field, which the submit callback uses to close the dialog.
     */
    public BaseMatchDialog showFeedBack(List<SubmitQuestionBean.ResultBean.FeedbackTypesBean> feedbackTypesBeanList) {
        is_feedback_icon.setEnabled(true);
        BaseMatchDialog baseMatchDialog = new BaseMatchDialog(getContext()).builder();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.answer_feedback_dialog, null);
        RelativeLayout feedback_parent = view.findViewById(R.id.feedback_parent);
        View decorView = getActivity().getWindow().getDecorView();
        // Watches the whole window for a keyboard. When the hidden area below the visible frame
        // exceeds 15 percent of the screen, the dialog shifts up by half the space left below its
        // content. For example: screen 2000, visible bottom 1200, content 600 and top 60 give 1340
        // free, so it shifts up by 670.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = decorView.getContext().getResources()
                    .getDisplayMetrics().heightPixels;
            //获取view的高度
            parentLay = feedback_parent.getHeight();
            int keyHeight = screenHeight - r.bottom;
            int alignBottomY = screenHeight-(parentLay+r.top);
            int cha = alignBottomY/2;
            if (keyHeight > screenHeight * 0.15) {
                // 键盘弹出时上移对话框
                view.setTranslationY(-cha);
            } else {
                view.setTranslationY(0);
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The listener is removed when the dialog closes, so it stops acting on a dialog that is
        // gone.
        baseMatchDialog.getDialog().setOnDismissListener(dialog -> decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener));
        LinearLayout sysearchcus_close = view.findViewById(R.id.sysearchcus_close);
        MyEditText et_input_message = view.findViewById(R.id.et_input_message);
        TextView content_num_tv = view.findViewById(R.id.content_num_tv);
        TextView clear_content = view.findViewById(R.id.clear_content);
        TextView submit_question = view.findViewById(R.id.submit_question);
        submit_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuffer stringBuffer = new StringBuffer();

                // Checked category ids are joined with commas, and the trailing comma is cut off
                // below; for example, ids 3 and 7 send "3,7". If none are checked, "0" is sent.
                for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                    if (feedbackTypesBeanList.get(i).isCheck()) {
                        stringBuffer.append(feedbackTypesBeanList.get(i).getQaCgId() + ",");
                    }
                }
                Map<String, String> map = new HashMap<>();
                map.put("access_token", access_token);
                map.put("answerSheetId", answerSheetId);
                map.put("questionId", questionId);
                map.put("courseId", courseId);
                if (StringUtil.isEmpty(stringBuffer)) {
                    map.put("feedbackType", "0");
                } else {
                    map.put("feedbackType", stringBuffer.substring(0, (stringBuffer.length() - 1)));
                }
                // The remark is always present, as an empty string when the box is empty.
                String s = et_input_message.getText().toString();
                if (!StringUtil.isEmpty(s)) {
                    map.put("remark", s);
                }else {
                    map.put("remark", "");
                }
                loadingProgress();
                OkhttpUtils.getInstance().asy(map, "https://app.quiz-host.example/homework1/saveQuestionFeedback.json", new AbstractUiCallBack<SubmitFeedBackBean>() {
                    @Override
                    public void failure(Exception e) {
                        completeLoading();
                        System.out.println("240808---e  :" + e.toString());
                    }
                    @Override
                    public void success(SubmitFeedBackBean response) {
                        completeLoading();
                        // Only a "100" code greys out and disables the feedback icon, allowing one
                        // feedback per question. The dialog closes on any reply that arrives, but
                        // stays open on a network failure.
                        if (response.getCode().equals("100")){
                            ToastUtil.showToast(getContext(),"反馈成功");
                            is_feedback_icon.setImageResource(R.drawable.feed_gray);
                            is_feedback_icon.setEnabled(false);
                        }else {
                            ToastUtil.showToast(getContext(),"提交失败");
                        }
                        if (ScreenSlidePagePushFragment.this.baseMatchDialog != null) {
                            ScreenSlidePagePushFragment.this.baseMatchDialog.disMiss();
                        }
                    }
                });
            }
        });
        Drawable answer_feedback_check = ContextCompat.getDrawable(getContext(), R.drawable.answer_feedback_check);
        Drawable answer_feedback_no_check = ContextCompat.getDrawable(getContext(), R.drawable.answer_feedback_no_check);
        et_input_message.setMaxLines(12);
        et_input_message.setHorizontallyScrolling(false);
        et_input_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-blank text updates the counter and the submit button, and any non-blank
                // text enables submit. Emptying the box resets the counter and, with no type
                // checked, disables submit.
                if (editable != null && !editable.toString().trim().equals("")) {
                    clear_content.setTextColor(Color.parseColor("#666666"));
                    clear_content.setEnabled(true);
                    // The counter shows the raw length, spaces included, over 50.
                    content_num_tv.setText(editable.length() + "/50");
                    boolean isCheck = false;
                    for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                        if (feedbackTypesBeanList.get(i).isCheck()) {
                            isCheck = true;
                        }
                    }
                    if (isCheck) {
                        submit_question.setBackground(answer_feedback_check);
                        submit_question.setEnabled(true);
                    } else {
                        if (editable.length() > 0) {
                            submit_question.setBackground(answer_feedback_check);
                            submit_question.setEnabled(true);
                        } else if (editable.length() == 0) {
                            submit_question.setBackground(answer_feedback_no_check);
                            submit_question.setEnabled(false);
                        }
                    }
                } else if (editable == null || editable.toString().equals("")) {
                    clear_content.setTextColor(Color.parseColor("#999999"));
                    clear_content.setEnabled(false);
                    content_num_tv.setText("0/50");
                    boolean isCheck = false;
                    for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                        if (feedbackTypesBeanList.get(i).isCheck()) {
                            isCheck = true;
                        }
                    }
                    if (!isCheck) {
                        submit_question.setBackground(answer_feedback_no_check);
                        submit_question.setEnabled(false);
                    }
                }
            }
        });
        // Resets everything at once: clears the text, which also fires the watcher, unchecks every
        // category and disables both buttons.
        clear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content_num_tv.setText("0/50");
                et_input_message.setText("");
                for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                    feedbackTypesBeanList.get(i).setCheck(false);
                }
                subjectSubmitQuestionsAdapter.notifyDataSetChanged();
                submit_question.setBackground(answer_feedback_no_check);
                submit_question.setEnabled(false);
                clear_content.setTextColor(Color.parseColor("#999999"));
                clear_content.setEnabled(false);
            }
        });
        RecyclerView feedback_recyclerview = view.findViewById(R.id.feedback_recyclerview);
        LinearLayoutManager feedbackManager = new LinearLayoutManager(getContext());
        feedback_recyclerview.setLayoutManager(feedbackManager);
        subjectSubmitQuestionsAdapter = new SubjectSubmitQuestionsAdapter(getContext(), R.layout.subject_feedback_item, feedbackTypesBeanList);
        feedback_recyclerview.setAdapter(subjectSubmitQuestionsAdapter);
        subjectSubmitQuestionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            private boolean isCheck;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped category flips, and only its row is rebound.
                boolean check = feedbackTypesBeanList.get(position).isCheck();
                for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                    if (i == position) {
                        if (check) {
                            feedbackTypesBeanList.get(position).setCheck(false);
                        } else {
                            feedbackTypesBeanList.get(position).setCheck(true);
                        }
                    }
                }
                subjectSubmitQuestionsAdapter.notifyItemChanged(position);
                isCheck = false;
                for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                    if (feedbackTypesBeanList.get(i).isCheck()) {
                        isCheck = true;
                    }
                }
                // The clear button depends only on checked categories, while the submit button is
                // enabled by either a checked category or non-empty text.
                if (isCheck) {
                    clear_content.setTextColor(Color.parseColor("#666666"));
                    clear_content.setEnabled(true);
                } else {
                    clear_content.setTextColor(Color.parseColor("#999999"));
                    clear_content.setEnabled(false);
                }
                String s = et_input_message.getText().toString();
                boolean isAllCheck = false;
                for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                    if (feedbackTypesBeanList.get(i).isCheck()) {
                        isAllCheck = true;
                    }
                }
                if (isAllCheck) {
                    submit_question.setBackground(answer_feedback_check);
                    submit_question.setEnabled(true);
                } else {
                    if (StringUtil.isEmpty(s)) {
                        submit_question.setBackground(answer_feedback_no_check);
                        submit_question.setEnabled(false);
                    } else {
                        submit_question.setBackground(answer_feedback_check);
                        submit_question.setEnabled(true);
                    }
                }
            }
        });
        // This local close control belongs to the dialog's layout and shadows the page's close
        // field; it only dismisses the dialog.
        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseMatchDialog.disMiss();
            }
        });
        baseMatchDialog.setView(view);
        baseMatchDialog.show();
        return baseMatchDialog;
    }

    /**
     * Shows the five-in-a-row popup as a full-screen focusable window anchored under the streak
     * badge. It is kept in popupWindow so the one-second timer can dismiss it.
     */
    public void showFiveDialog(TextView is_prompt){
        View popupView = LayoutInflater.from(getContext())
                .inflate(R.layout.answer_five_dialog, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.showAsDropDown(is_prompt);
    }

    /**
     * Builds the share card dialog from the last graded result: user photo and name, question
     * title, returned answer text and source. Its buttons share the card as an image to QQ or
     * WeChat, or start the save flow. Any previous share dialog is dismissed first, so only one is
     * ever open.
     */
    public void showShare() {
        if (dianbi_buzu_dialog != null) {
            dianbi_buzu_dialog.disMiss();
            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(getContext()).builder();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.answer_dialog_sharemessage, null);
        RoundImageView user_header = view.findViewById(R.id.user_header);
        TextView user_name = view.findViewById(R.id.user_name);
        String photoUrl = resultBean.getPhotoUrl();
        // The photo URL is the server's photo path prefix followed by the result's photoUrl, with
        // a default portrait used as the placeholder.
        AndroidUtil.loadNetImage("https://base.quiz-host.example/photo/"+photoUrl,user_header,R.drawable.setting_portrait);
        user_name.setText(resultBean.getRealName());
        TextView answer_title = view.findViewById(R.id.answer_title);
        TextView answer_content = view.findViewById(R.id.answer_content);
        RelativeLayout come_from_lay = view.findViewById(R.id.come_from_lay);
        TextView answer_come_from = view.findViewById(R.id.answer_come_from);
        StringBuffer stringBuffer=new StringBuffer();
        String answer =practiseBean.getAnswer();
        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
            if (answer.contains(practiseBean.getDjExamQuestionOptionList().get(i).getNum())){
                stringBuffer.append(practiseBean.getDjExamQuestionOptionList().get(i).getOptions()+"、");
            }
        }
        answer_content.setText("答案："+nowOptionStr);
        answer_title.setText(practiseBean.getTitle());
        RelativeLayout answer_share_lay = view.findViewById(R.id.answer_share_lay);
        LinearLayout save_share_img = view.findViewById(R.id.save_share_img);
        // This layout is the region that the QQ, WeChat and save paths all render into a bitmap.
        need_save_lay = view.findViewById(R.id.need_save_lay);
        Drawable answerShareBgImg = ContextCompat.getDrawable(getContext(), R.drawable.answer_share_bg_img);
        Drawable answer_share_bg__short_img = ContextCompat.getDrawable(getContext(), R.drawable.answer_share_bg__short_img);
        // A four-color linear gradient with 50-pixel rounded corners becomes the card background,
        // so the rendered image carries it.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{Color.parseColor("#fffdef"), Color.parseColor("#fffaf8"), Color.parseColor("#fff0f2"), Color.parseColor("#ffebd7")});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // 设置渐变的圆角角度
        gradientDrawable.setCornerRadius(50);
        need_save_lay.setBackground(gradientDrawable);
        if (resultBean!=null){
            // The source row is shown only when the result has a non-empty source.
            if (!StringUtil.isEmpty(resultBean.getSource())){
                come_from_lay.setVisibility(View.VISIBLE);
                answer_come_from.setText("出自："+resultBean.getSource());
            }else {
                come_from_lay.setVisibility(View.GONE);
            }
        }
        dianbi_buzu_dialog.setView(view);
        LinearLayout dlg_share_weixin_lin = view.findViewById(R.id.dlg_share_weixin_lin);
        LinearLayout dlg_share_weixin_quan_lin = view.findViewById(R.id.dlg_share_weixin_quan_lin);
        LinearLayout dlg_share_qq_lin = view.findViewById(R.id.dlg_share_qq_lin);
        dlg_share_qq_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ sharing goes through the saved-file path in onClickShare, and only runs if
                // the QQ package is installed.
                if (isQQInstalled(getContext())) {
                    onClickShare(need_save_lay);
                } else {
                    ToastUtil.showToastCentrally(getContext(), "您还未安装QQ客户端!");
                }
            }
        });
        dlg_share_weixin_quan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both WeChat buttons check that WeChat is installed, then render the card over
                // white and pass it to wxShare; 1 targets the timeline.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastCentrally(getContext(), "您还未安装微信客户端");
                    return;
                }
                //获取截图bitmap
                Bitmap fx = Bitmap.createBitmap(need_save_lay.getWidth(), need_save_lay.getHeight(), Bitmap.Config.ARGB_8888);// 背景图片
                Canvas canvas = new Canvas(fx); // 新建画布
                canvas.drawColor(Color.WHITE);//防止透明
                need_save_lay.draw(canvas);// 把布局文件画到画布上
                wxShare(fx, 1);
            }
        });
        dlg_share_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastCentrally(getContext(), "您还未安装微信客户端");
                    return;
                }
                //获取截图bitmap
                Bitmap fx = Bitmap.createBitmap(need_save_lay.getWidth(), need_save_lay.getHeight(), Bitmap.Config.ARGB_8888);// 背景图片
                Canvas canvas = new Canvas(fx); // 新建画布
                canvas.drawColor(Color.WHITE);//防止透明
                need_save_lay.draw(canvas);// 把布局文件画到画布上
                // 0 sends the image to a chat session.
                wxShare(fx, 0);
            }
        });
        answer_share_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        save_share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs the transparent activity's result, so the actual write happens in
                // onActivityResult under RESULT_PERMISSION.
                Intent intent = new Intent(getContext(), PersionTransparentActivity.class);
                startActivityForResult(intent,RESULT_PERMISSION);
            }
        });
        dianbi_buzu_dialog.show();
    }

    /**
     * Pauses the countdown and asks the user to confirm leaving, with texts chosen by where.
     * Closing the dialog in any way restarts the countdown from pauseTime, unless the question was
     * answered or the user chose to end.
     */
    public void showYueBuZu() {
        if (countDownTimer!=null) {
            countDownTimer.cancel();
        }
        if (progressBar!=null){
            progressBar.setProgress(btProgress);
        }
        // A local dialog, separate from the share dialog field of the same name.
        BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(getContext()).builder();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.is_end_answer_questions_dialog, null);
        LinearLayout sysearchcus_close = view.findViewById(R.id.sysearchcus_close);
        TextView first_content = view.findViewById(R.id.first_content);
        TextView second_content = view.findViewById(R.id.second_content);
        if (where == 1) {
            first_content.setText("等等，先别走！");
            second_content.setText("还有宝石在等你，不要了吗？");
        } else if (where == 2) {
            first_content.setText("哎呀，先别关！");
            second_content.setText("现在你关了，宝石奖就没了！");
        }
        TextView continue_answer = view.findViewById(R.id.continue_answer);
        TextView end_answer = view.findViewById(R.id.end_answer);
        dianbi_buzu_dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any old timer is cancelled first, so only one countdown runs after the dialog
                // closes.
                if (!answer_status&&!isEndAnswerDown){
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    countDownTimer=new CountDownTimer(pauseTime*1000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progressBar.setProgress(btProgress);
                            btProgress++;
                            currentPrice.setText(String.valueOf(pauseTime--));
                        }
                        @Override
                        public void onFinish() {
                            isAutoEnd=true;
                            if (isNoAutoEnd){
                                isNoAutoEnd=false;
                            }else {
                                progressBar.setProgress(btProgress);
                                currentPrice.setText(String.valueOf(pauseTime--));
                                if (currentProgress==assemble-1){
                                    isEndAnswer=true;
                                }
                                if (isEndAnswer){
                                    isAutomaticEnd=true;
                                }else {
                                    isDownCount=true;
                                }
                                requestData();
                            }
                        }
                    };
                    countDownTimer.start();
                }
            }
        });
        end_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the activities finish, so a dismissal caused by that finish does not
                // restart the countdown.
                isEndAnswerDown=true;
                if (AnswerQuestionsActivity.mAnswerQuestionsActivity!=null){
                    AnswerQuestionsActivity.mAnswerQuestionsActivity.finish();
                }
                if (AnswerReviewActivity.mAnswerReviewActivity!=null){
                    AnswerReviewActivity.mAnswerReviewActivity.finish();
                }
                if (AnswerFlashActivity.mAnswerFlashActivity!=null){
                    AnswerFlashActivity.mAnswerFlashActivity.finish();
                }
            }
        });
        continue_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both "continue" and the close control just dismiss; the dismiss listener above
                // then resumes the countdown.
                dianbi_buzu_dialog.disMiss();
            }
        });
        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        dianbi_buzu_dialog.setView(view);
        dianbi_buzu_dialog.show();
    }

    /**
     * Stops and releases the current player and clears the field; the sound players' error
     * listeners call it. If stop throws, the field is replaced by a new player, which is then
     * stopped, released and cleared in its place.
     */
    public void stopPlay(){
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
