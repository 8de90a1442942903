/*
 * Shows one quiz question as a ViewPager page and runs its answer cycle: option picks, a
 * per-question countdown, submission to the server and the correct-or-wrong analysis panel. A page
 * loads its question and session values from its arguments only once it is both created and
 * visible, then starts a countdown whose finish submits on its own. Boolean fields shared by the
 * timers, onClick and the request callbacks decide whether a submit shows the result, moves to the
 * next page or finishes the exam. Finishing swaps the pager's adapter for retry pages or a summary
 * page. Dialogs handle leaving, feedback, and sharing or saving an answer card.
 */
package com.dj.zfwx.client.activity.answer_questions.fragment;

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
import android.text.SpannableString;
import android.text.Spanned;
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
import com.tencent.connect.share.QQShare;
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
 * One instance per question page. It is its own click listener for the page's buttons, and its
 * onTouch moves the floating handle view while clamping it to the parent layout's bounds.
 */
public class ScreenSlidePageFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "ScreenSlidePageFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Window in milliseconds used by isFastClick to compare two successive calls.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so every page instance shares one timestamp: a call on one page is measured against
     * the last call made on any page.
     */
    private static long lastClickTime;
    private String mParam1;
    private String mParam2;
    private RelativeLayout parent_lay;
    private LinearLayout sysearchcus_close;
    private RecyclerView subject_recyclerview;
    private SubjectDetailsAdapter subjectDetailsAdapter;
    private RelativeLayout bt_handle;
    private NestedScrollView nestedScrollView;
    private RelativeLayout analysis_lay, retract_lay, need_save_lay;
    private ViewPager viewPager;
    private View view, none;
    private TextView
            subject_title,
            subject_type,
            currentPrice,
            is_prompt;
    private CircularProgressBar progressBar;
    private LinearLayout answer_analysis_lay;
    private ImageView
            is_correct_icon,
            is_correct_share_icon,
            is_feedback_icon,
            retract_analysis,
            push_analysis;
    private TextView
            answer_describe,
            answerQuestionsStatus,
            answer,
            analysis,
            analysis_retract,
            exam_center,
            come_from,
            according_to,
            original_words;
    private Drawable
            answerQuestionsCheck,
            answerQuestionsDefault,
            answerQuestionsWrCheck,
            answerQuestionsAnalysisDefault,
            answerQuestionsAnalysisRightDefault;
    private AnswerHomeDataBean.ResultBean.PractiseBean mParam3;
    private Bundle bundle;
    private LoadingDialog loadingDialog;
    /**
     * Session identifiers copied from the arguments in loadData and sent with every request.
     * nowOptionStr comes from a successful submit and is shown as the answer text in the share
     * card.
     */
    private String answerSheetId, courseId, access_token, questionId, nowOptionStr;
    /**
     * answerCountdown is the question's time limit in seconds and is counted down by the timer
     * ticks. btProgress counts ticks and drives the circular ring, whose maximum is the starting
     * answerCountdown, so each tick moves the ring one step.
     */
    private int assemble, answerCountdown, btProgress = 0;
    private boolean is_review, is_wrong, isAnalysis;
    private AnswerHomeDataBean.ResultBean.PractiseBean practiseBean;
    private ProgressBar progressAnswer;
    /**
     * currentProgress starts as this page's zero-based position and is incremented once a submit
     * succeeds, so it then indexes the next page. counWidth and counHeight hold the handle's
     * measured size after its first layout.
     */
    private int currentProgress, counWidth, counHeight;
    /**
     * countDownTimer is the question timer and is replaced whenever the countdown restarts.
     * fiveCountDownTimer only closes the five-in-a-row popup after one second.
     */
    private CountDownTimer countDownTimer, fiveCountDownTimer;
    private BaseMatchDialog baseMatchDialog;
    private PopupWindow popupWindow;
    /**
     * lastX and lastY hold the previous raw touch point for onTouch. maxRight and maxBottom are
     * the parent's right and bottom edges, read on the first touch-down. parentLay holds the
     * feedback dialog's measured height.
     */
    private int lastX, lastY, maxRight, maxBottom, parentLay;
    private float dX, dY;
    /**
     * isCheckRequest turns true after a manual check is answered and from then on freezes option
     * selection. isCorrect is the server's verdict for that check.
     */
    private boolean isCheckRequest, isCorrect;
    /**
     * Result of the last manual check. It stays null until one succeeds, and both the analysis
     * toggle and the share card read from it.
     */
    private SubmitEveryTimeBean.ResultBean resultBean;
    private BaseMatchDialog dianbi_buzu_dialog;
    private SubjectSubmitQuestionsAdapter subjectSubmitQuestionsAdapter;
    private List<Fragment> fragmentList;
    private IWXAPI wxApi;
    private String myName, fielName;
    /**
     * moreCheck counts the options currently selected on multiple-choice and any-choice questions.
     * pauseTime mirrors the seconds left so a stopped timer can be restarted from there.
     * countConnectedTo is the server's running streak of correct answers.
     */
    private int questionsType, uniqueNum, moreCheck = 0, pauseTime, countConnectedTo;
    MediaPlayer mediaPlayer;
    /**
     * Both flags must be true before loadData runs; see lazyLoad.
     */
    private boolean isViewCreated = false;
    private boolean isVisibleToUser = false;
    private String cancelCheckedAnswer;
    /**
     * Set to 1 by the back control and 2 by the close control, and used by showYueBuZu to pick the
     * dialog wording.
     */
    private int where;
    /**
     * isAutoEnd marks that a timer finished; isNoAutoEnd marks a button press, so the next timer
     * finish skips its automatic submit. answer_status is set by a successful submit and stops any
     * restart. isDownCount and isAutomaticEnd route an automatic submit to the next page or to
     * finishing the exam. isEndAnswerDown is set when the user chooses to end, isEndAnswer marks
     * the last question, and isBackEnd marks a pause.
     */
    private boolean isAutoEnd, isNoAutoEnd, answer_status, isDownCount, isEndAnswerDown, isEndAnswer, isAutomaticEnd, isBackEnd;


    /**
     * Encodes the bitmap as PNG into memory and returns the bytes; PNG is lossless, so the quality
     * argument has no effect. Compression happens before the optional recycle, so the bitmap is
     * still readable when it is encoded. A failing close only prints its trace, and the bytes are
     * still returned.
     */
    public static byte[] bmpToByteArray(Bitmap srcBitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            srcBitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public ScreenSlidePageFragment() {
        // Required empty public constructor
    }

    /**
     * Returns true only when at least 500 ms have passed since the previous call, and every call
     * updates the shared timestamp. Calls at 1000 ms and 1300 ms: the second sees a 300 ms gap and
     * returns false; a third call at 1900 ms returns true.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean flag = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Inflates the page, marks the view as created and binds the views, then calls lazyLoad. That
     * loads data at once only if the pager has already marked this page visible; otherwise
     * setUserVisibleHint triggers it later. The WeChat API object is created only the first time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        isViewCreated = true;
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID") : wxApi;
        initView(view);
        lazyLoad();
        return view;
    }

    /**
     * Binds the question header, option list, countdown views and the check button, and loads the
     * button background drawables that requestData and the option click handler switch between.
     * The analysis panel views are bound later by initAnanlysisView during loadData.
     */
    private void initView(View view) {
        parent_lay = (RelativeLayout) view.findViewById(R.id.parent_lay);
        is_prompt = (TextView) view.findViewById(R.id.is_prompt);
        subject_title = (TextView) view.findViewById(R.id.subject_title);
        subject_type = (TextView) view.findViewById(R.id.subject_type);
        bt_handle = (RelativeLayout) view.findViewById(R.id.bt_handle);
        none = view.findViewById(R.id.none);
        progressAnswer = (ProgressBar) view.findViewById(R.id.progress_answer);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.content_net_scroll);
        progressBar = (CircularProgressBar) view.findViewById(R.id.progressBar);
        currentPrice = (TextView) view.findViewById(R.id.current_price);
        sysearchcus_close = (LinearLayout) view.findViewById(R.id.sysearchcus_close);
        sysearchcus_close.setOnClickListener(this);
        subject_recyclerview = (RecyclerView) view.findViewById(R.id.subject_recyclerview);
        answerQuestionsStatus = (TextView) view.findViewById(R.id.answer_questions_status);
        answerQuestionsStatus.setOnClickListener(this);
        //答题对绿色类型
        answerQuestionsCheck = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_check);
        //答题错红色类型
        answerQuestionsWrCheck = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_wr_check);
        //默认无色类型
        answerQuestionsDefault = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_default);
        // Backgrounds for the analysis panel: the first is applied after a correct answer, the
        // second after a wrong one.
        answerQuestionsAnalysisDefault = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_analysis_default);
        answerQuestionsAnalysisRightDefault = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_analysis_right_default);
        // Sets up dragging of the handle and the bottom padding of the scroll view; neither
        // depends on question data, so both run before loadData.
        btHandeler();
        scrollHandler();
    }

    /**
     * 17 dp converted to pixels for the current screen, for example 51 px at density 3. It is
     * computed once and reused by every scroll event.
     */
    private void scrollHandler() {
        final float pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
        //监听滚动事件
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 获取嵌套滚动视图的子视图（即NestedScrollView的第一个子视图）
                View firstChild = nestedScrollView.getChildAt(0);
                int scrollViewHeight = firstChild.getHeight();
                // 判断是否滑动到底部
                if ((scrollY + nestedScrollView.getHeight()) >= scrollViewHeight) {
                    nestedScrollView.setPadding(0, 0, 0, (int) pxValue);
                    nestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            nestedScrollView.fullScroll(View.FOCUS_DOWN);  // 滚动到底部
                        }
                    });
                } else {
                    // 未滑动到底部，重置内边距
                    nestedScrollView.setPadding(0, 0, 0, 0);
                }

            }
        });
    }

    /**
     * Waits for the first layout, since the handle's width and height are zero before it, and
     * removes the listener so the measurement and touch setup run only once.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void btHandeler() {
        // 监听布局的变化
        bt_handle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，避免重复调用
                bt_handle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 布局完成后获取显示大小
                counWidth = bt_handle.getWidth();
                counHeight = bt_handle.getHeight();
                // 获取屏幕的宽高
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Largest x and y that keep the handle fully on screen, taken from the full
                // display size rather than the parent. Example: display width 1080 and handle
                // width 200 allow x strictly between 0 and 880.
                final int SCREEN_WIDTH = metrics.widthPixels - counWidth;
                final int SCREEN_HEIGHT = metrics.heightPixels - counHeight;
                // 设置小球的触摸事件监听器
                bt_handle.setOnTouchListener(new View.OnTouchListener() {
                    private float initialX, initialY, initialTouchX, initialTouchY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Each handled action returns true, consuming the whole gesture, so the
                        // handle's own click handling does not run.
                        switch (event.getAction()) {
                            //1. 手指抬起
                            case MotionEvent.ACTION_UP:
                                return true;
                                //2.手指按下
                            case MotionEvent.ACTION_DOWN:
                                // The start position of the view and of the finger are stored so
                                // each move is computed from the drag start instead of being
                                // accumulated step by step.
                                initialX = v.getX();
                                initialY = v.getY();
                                initialTouchX = event.getRawX();
                                initialTouchY = event.getRawY();
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                //3.手指移动
                                float x = initialX + (event.getRawX() - initialTouchX);
                                float y = initialY + (event.getRawY() - initialTouchY);

                                // 判断是否越界
                                if (x > 0 && x < SCREEN_WIDTH && y > 0 && y < SCREEN_HEIGHT) {
                                    v.animate()
                                            .x(initialX + (event.getRawX() - initialTouchX))
                                            .y(initialY + (event.getRawY() - initialTouchY))
                                            .setDuration(0)
                                            .start();
                                }
                                return true;
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * The pager calls this when the page becomes or stops being current, which may happen before
     * onCreateView; in that case lazyLoad does nothing until the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
    }

    /**
     * Runs loadData each time the page becomes visible while its view exists, so returning to a
     * page rebuilds its option list and, unless it was answered, restarts its countdown.
     */
    public void lazyLoad() {
        if (isViewCreated && isVisibleToUser) {
            loadData();
        }
    }

    /**
     * Reads everything the page needs from its arguments. The arguments must hold a
     * "current_subject" question bean, since its id and option list are read without a check. The
     * pager is looked up in the hosting activity by id, so the host must contain that view.
     */
    private void loadData() {
        // 加载额外的数据
        viewPager = getActivity().findViewById(R.id.view_pager);
        bundle = getArguments();
        // The limit in seconds is also the ring's maximum, so one tick per second fills the ring
        // exactly when time runs out.
        answerCountdown = bundle.getInt("answerCountdown");
        progressBar.setMaxProgress(answerCountdown);
        uniqueNum = bundle.getInt("uniqueNum");
        // Zero-based index of this page among assemble questions; the linear progress bar shows it
        // against that total.
        currentProgress = bundle.getInt("position");
        assemble = bundle.getInt("assemble");
        progressAnswer.setProgress(currentProgress);
        progressAnswer.setMax(assemble);
        answerSheetId = bundle.getString("answerSheetId");
        access_token = bundle.getString("access_token");
        courseId = bundle.getString("courseId");
        is_wrong = bundle.getBoolean("is_Wrong");
        is_review = bundle.getBoolean("is_review");
        practiseBean = (AnswerHomeDataBean.ResultBean.PractiseBean) bundle.getSerializable("current_subject");
        questionId = practiseBean.getQuestionId();
        //适配子项布局
        subjectDetailsAdapter = new SubjectDetailsAdapter(getContext(), R.layout.subject_details_item, practiseBean.getDjExamQuestionOptionList());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        subject_recyclerview.setLayoutManager(manager);
        subject_recyclerview.setAdapter(subjectDetailsAdapter);
        clickSubjectItem(subjectDetailsAdapter);
        LinearLayout progress_back_linear = (LinearLayout) view.findViewById(R.id.progress_back_linear);
        progress_back_linear.setOnClickListener(this);
        handlerDataView(subject_type, subject_title);
        initAnanlysisView(view);
        // answer_status stays false until this question is submitted, so onResume and the leave
        // dialog keep restarting the countdown until then. A timer from an earlier showing is
        // cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!answer_status) {
            countDownTimer = setCountDown();
        }

    }

    //初始化解析布局
    private void initAnanlysisView(View view) {
        answer_analysis_lay = (LinearLayout) view.findViewById(R.id.answer_analysis_lay);
        //正确与错误图标
        is_correct_icon = (ImageView) view.findViewById(R.id.is_correct_icon);
        answer_describe = (TextView) view.findViewById(R.id.answer_describe);
        is_correct_share_icon = (ImageView) view.findViewById(R.id.is_correct_share_icon);
        is_correct_share_icon.setOnClickListener(this);
        is_feedback_icon = (ImageView) view.findViewById(R.id.is_feedback_icon);
        is_feedback_icon.setOnClickListener(this);
        answer = (TextView) view.findViewById(R.id.answer);
        exam_center = (TextView) view.findViewById(R.id.exam_center);
        analysis_lay = (RelativeLayout) view.findViewById(R.id.analysis_lay);
        analysis_lay.setOnClickListener(this);
        analysis = (TextView) view.findViewById(R.id.analysis);
        push_analysis = (ImageView) view.findViewById(R.id.push_analysis);
        come_from = (TextView) view.findViewById(R.id.come_from);
        original_words = (TextView) view.findViewById(R.id.original_words);
        according_to = (TextView) view.findViewById(R.id.according_to);
    }

    /**
     * Creates a speech synthesizer, sets voice, speed, volume, pitch and cloud engine as string
     * parameters, and starts speaking the text at once without waiting for onInit. A non-zero init
     * code is only logged, and every playback callback is empty.
     */
    private void initTts(String text) {
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(getActivity(), new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != 0) {
                    Log.e("zzz", "初始化失败");
                }
            }
        });
        if (mTts != null) {
            mTts.setParameter("voice_name", "nannan");
            mTts.setParameter("speed", "100");
            mTts.setParameter("volume", "65");
            mTts.setParameter("pitch", "60");
            mTts.setParameter("engine_type", "cloud");
            mTts.startSpeaking(text, new SynthesizerListener() {
                @Override
                public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                }

                @Override
                public void onCompleted(SpeechError error) {
                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                }

                @Override
                public void onSpeakBegin() {
                }

                @Override
                public void onSpeakPaused() {
                }

                @Override
                public void onSpeakProgress(int percent, int beginPos, int endPos) {
                }

                @Override
                public void onSpeakResumed() {
                }
            });
        }
    }

    /**
     * Handles option taps until a manual check has been answered. An option's correctStatus is -1
     * when unselected and 2 when selected. Question types follow the labels in handlerDataView: 1
     * and 4 allow a single selection, 2 is multiple choice and 3 is any-choice.
     */
    @SuppressLint("ResourceAsColor")
    private void clickSubjectItem(final SubjectDetailsAdapter subjectDetailsAdapter) {
        subjectDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an unselected option selects it. Tapping a selected one clears it only
                // on types 2 and 3; on single-answer types it changes nothing.
                int correctStatus = practiseBean.getDjExamQuestionOptionList().get(position).getCorrectStatus();
                int questionType = practiseBean.getQuestionType();
                if (!isCheckRequest) {
                    if (correctStatus == -1) {
                        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
                            // For types 1 and 4 every other option is reset to -1, so exactly one
                            // option stays selected. For types 2 and 3 only the tapped row changes
                            // and moreCheck goes up by one.
                            if (questionType == 1 || questionType == 4) {
                                if (i == position) {
                                    //单选题 只保留当前选中项
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                } else {
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(-1);
                                }
                            } else if (questionType == 2) {
                                //多选题
                                if (i == position) {
                                    moreCheck++;
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                }
                            } else if (questionType == 3) {
                                //任选题
                                if (i == position) {
                                    moreCheck++;
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                }
                            }
                        }
                        // The whole list is refreshed because on single-answer types the
                        // previously selected row also changed.
                        subjectDetailsAdapter.notifyDataSetChanged();
                        //多选题选中了两个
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
                                if (i == position) {
                                    if (correctStatus1 == 2) {
                                        moreCheck--;
                                        practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(-1);
                                    }
                                }
                            }
                            // Only the tapped row changed, so only it is refreshed.
                            subjectDetailsAdapter.notifyItemChanged(position);
                            // Re-evaluates the button after removal: type 2 stays enabled with two
                            // or more picks left, type 3 with one or more. Example: a
                            // multiple-choice question with two picks, one removed, leaves
                            // moreCheck 1 and disables the button.
                            if (questionType == 2) {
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
     * Starts a timer for the full answerCountdown seconds that ticks once per second, stores it in
     * the field and also returns it. Each tick advances the ring, shows the current seconds and
     * then decrements them, copying the result into pauseTime. Example: with 30 s the first tick
     * shows 30 and leaves 29 in both fields.
     */
    private CountDownTimer setCountDown() {
        countDownTimer = new CountDownTimer(answerCountdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress(btProgress);
                btProgress++;
                currentPrice.setText(String.valueOf(answerCountdown--));
                pauseTime = answerCountdown;
            }

            @Override
            public void onFinish() {
                // isAutoEnd makes the next press of the check button return at once, since the
                // timer has already taken over the submit.
                isAutoEnd = true;
                // A button press during this timer set isNoAutoEnd, so this finish only clears the
                // flag and does not submit.
                if (isNoAutoEnd) {
                    isNoAutoEnd = false;
                } else {
                    progressBar.setProgress(btProgress);
                    currentPrice.setText(String.valueOf(answerCountdown--));
                    // assemble - 1 is the last zero-based index. With 10 questions and position 9,
                    // it gives 9 and this is the last question. The field keeps its value.
                    if (currentProgress == assemble - 1) {
                        isEndAnswer = true;
                    }
                    // Sets the flag that requestData's success branch reads to choose between
                    // finishing the exam and moving to the next page; the submit sends whatever
                    // options are selected, possibly none.
                    if (isEndAnswer) {
                        isAutomaticEnd = true;
                    } else {
                        isDownCount = true;
                    }
                    requestData();
                }
            }
        }.start();
        return countDownTimer;
    }

    //处理头部标题布局
    private void handlerDataView(TextView subject_type, TextView subject_title) {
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
        String title = practiseBean.getTitle();
        subject_title.setText(title.replace("：", " :"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // isNoAutoEnd is set first so a timer finishing while this submit is in flight does
            // not submit again. If the timer already finished and submitted, this press is
            // swallowed and isAutoEnd is cleared.
            case R.id.answer_questions_status:
                isNoAutoEnd = true;
                if (isAutoEnd) {
                    isAutoEnd = false;
                    return;
                }
                // currentProgress equals assemble only after the last page's successful submit
                // incremented it. Example: ten questions, last position 9, becomes 10 after
                // submit, so the next press finishes the exam.
                if (currentProgress == assemble) {
                    isEndAnswer = true;
                }
                // The button text selects the action: before a check it holds the check label and
                // a press submits; after a successful check requestData relabels it, so a press
                // either finishes the exam or shows the next page, whose index currentProgress
                // already holds.
                String s = answerQuestionsStatus.getText().toString();
                if (isEndAnswer) {
                    if (s.equals("检查")) {
                        playFirstVoice(getContext());
                        requestData();
                    } else {
                        requestEndAnswerData();
                    }
                } else {
                    if (s.equals("检查")) {
                        playFirstVoice(getContext());
                        requestData();
                    } else {
                        viewPager.setCurrentItem(currentProgress);
                    }
                }
                break;
            // In review mode the three answer activities are closed directly through their static
            // references; otherwise the confirmation dialog is shown, with where choosing its
            // wording.
            case R.id.progress_back_linear:
                where = 1;
                if (is_review) {
                    if (AnswerQuestionsActivity.mAnswerQuestionsActivity != null) {
                        AnswerQuestionsActivity.mAnswerQuestionsActivity.finish();
                    }
                    if (AnswerReviewActivity.mAnswerReviewActivity != null) {
                        AnswerReviewActivity.mAnswerReviewActivity.finish();
                    }
                    if (AnswerFlashActivity.mAnswerFlashActivity != null) {
                        AnswerFlashActivity.mAnswerFlashActivity.finish();
                    }
                } else {
                    showYueBuZu();
                }
                break;
            case R.id.sysearchcus_close:
                where = 2;
                if (is_review) {
                    if (AnswerQuestionsActivity.mAnswerQuestionsActivity != null) {
                        AnswerQuestionsActivity.mAnswerQuestionsActivity.finish();
                    }
                    if (AnswerReviewActivity.mAnswerReviewActivity != null) {
                        AnswerReviewActivity.mAnswerReviewActivity.finish();
                    }
                    if (AnswerFlashActivity.mAnswerFlashActivity != null) {
                        AnswerFlashActivity.mAnswerFlashActivity.finish();
                    }
                } else {
                    showYueBuZu();
                }
                break;
            // Works only after a manual check has stored resultBean; before that a tap does
            // nothing. isAnalysis records whether the extra lines are expanded.
            case R.id.analysis_lay:
                if (resultBean != null) {
                    if (isAnalysis) {
                        // Collapsing hides the source, original-text and legal-basis lines and
                        // restores the toggle label and the arrow image matching the verdict.
                        if (isCorrect) {
                            push_analysis.setImageResource(R.drawable.right_bt);
                        } else {
                            push_analysis.setImageResource(R.drawable.answer_tp);
                        }
                        come_from.setVisibility(View.GONE);
                        original_words.setVisibility(View.GONE);
                        according_to.setVisibility(View.GONE);
                        isAnalysis = false;
                        analysis.setText("解析");
                    } else {
                        // Expanding shows only the fields that are non-empty, colored green for a
                        // correct answer and red for a wrong one. Each span bolds characters 0 and
                        // 1, the two-character prefix, leaving the full-width colon plain.
                        if (isCorrect) {
                            isAnalysis = true;
                            analysis.setText("收起");
                            analysis.setTextColor(Color.parseColor("#10C765"));
                            push_analysis.setImageResource(R.drawable.right_tp);
                            String source = resultBean.getSource();
                            if (!StringUtil.isNullOrEmpty(source)) {
                                SpannableString spannableString = new SpannableString("出自：" + source);
                                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                                spannableString.setSpan(boldSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                come_from.setVisibility(View.VISIBLE);
                                come_from.setText(spannableString);
                                come_from.setTextColor(Color.parseColor("#10C765"));
                            }
                            String originalText = resultBean.getOriginalText();
                            if (!StringUtil.isNullOrEmpty(originalText)) {
                                SpannableString spannableString = new SpannableString("原话：" + originalText);
                                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                                spannableString.setSpan(boldSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                original_words.setVisibility(View.VISIBLE);
                                original_words.setText(spannableString);
                                original_words.setTextColor(Color.parseColor("#10C765"));
                            }
                            String legalBasis = resultBean.getLegalBasis();
                            if (!StringUtil.isNullOrEmpty(legalBasis)) {
                                SpannableString spannableString = new SpannableString("依据：" + legalBasis);
                                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                                spannableString.setSpan(boldSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                according_to.setVisibility(View.VISIBLE);
                                according_to.setText(spannableString);
                                according_to.setTextColor(Color.parseColor("#10C765"));
                            }
                        } else {
                            isAnalysis = true;
                            analysis.setText("收起");
                            analysis.setTextColor(Color.parseColor("#E2342F"));
                            push_analysis.setImageResource(R.drawable.wrong_bt);
                            String source = resultBean.getSource();
                            if (!StringUtil.isNullOrEmpty(source)) {
                                SpannableString spannableString = new SpannableString("出自：" + source);
                                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                                spannableString.setSpan(boldSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                come_from.setVisibility(View.VISIBLE);
                                come_from.setText(spannableString);
                                come_from.setTextColor(Color.parseColor("#E2342F"));
                            }
                            String originalText = resultBean.getOriginalText();
                            if (!StringUtil.isNullOrEmpty(originalText)) {
                                SpannableString spannableString = new SpannableString("原话：" + originalText);
                                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                                spannableString.setSpan(boldSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                original_words.setVisibility(View.VISIBLE);
                                original_words.setText(spannableString);
                                original_words.setTextColor(Color.parseColor("#E2342F"));
                            }
                            String legalBasis = resultBean.getLegalBasis();
                            if (!StringUtil.isNullOrEmpty(legalBasis)) {
                                SpannableString spannableString = new SpannableString("依据：" + legalBasis);
                                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                                spannableString.setSpan(boldSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                according_to.setVisibility(View.VISIBLE);
                                according_to.setText(spannableString);
                                according_to.setTextColor(Color.parseColor("#E2342F"));
                            }
                        }
                    }
                }
                break;
            case R.id.is_correct_share_icon:
                showShare();
                break;
            // The icon is disabled before the request so repeated taps cannot open several
            // dialogs; the request's failure and non-success paths enable it again.
            case R.id.is_feedback_icon:
                is_feedback_icon.setEnabled(false);
                requestFeedBackData();
                break;
            default:
                break;
        }
    }

    /**
     * Submits this question's selection. The button is disabled for the duration and the loading
     * dialog shown. selectedOptions is the concatenated option nums from getCheckAnswer, empty
     * when nothing was picked, as on a timed-out question.
     */
    private void requestData() {
        answerQuestionsStatus.setEnabled(false);
        loadingProgress();
        String checkAnswer = getCheckAnswer();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("access_token", access_token);
        map.put("answerSheetId", answerSheetId);
        map.put("questionId", questionId);
        map.put("selectedOptions", checkAnswer);
        map.put("uniqueNum", uniqueNum + "");
        OkhttpUtils.getInstance().asy(map, "https://app.answerhub.example/homework1/submitAnswer.json", new AbstractUiCallBack<SubmitEveryTimeBean>() {
            @Override
            public void failure(Exception e) {
                completeLoading();
                // Failure re-enables the button through a post and clears isNoAutoEnd, so the
                // running timer can still submit automatically when it ends.
                answerQuestionsStatus.post(() -> answerQuestionsStatus.setEnabled(true));
                isNoAutoEnd = false;
                System.out.println("240808---e  :" + e.toString());
                ToastUtil.showToastCentrally(getContext(), "数据请求异常:" + e.getMessage());
            }

            @Override
            public void success(SubmitEveryTimeBean bean) throws IOException {
                answerQuestionsStatus.setEnabled(true);
                // "100" is the only code treated as success; any other code just hides the loader
                // and shows a toast, leaving the question unanswered.
                if (bean.getCode().equals("100")) {
                    completeLoading();
                    // answer_status stops every later countdown restart for this page: in
                    // onResume, in the leave dialog and in loadData.
                    answer_status = true;
                    nowOptionStr = bean.getResult().getOptionStr();
                    boolean isCollected = bean.getResult().isQaChoose();
                    // The streak is stored application-wide. A streak of 0 or 1 hides the badge; 2
                    // or more shows it, for example "连对3道" for three. Exactly 5 also opens a
                    // full-screen popup.
                    countConnectedTo = bean.getResult().getContinuousCorrectCount();
                    MyApplication.getInstance().setAppAnswerCount(countConnectedTo);
                    if (countConnectedTo <= 1) {
                        is_prompt.setVisibility(View.INVISIBLE);
                    } else {
                        if (countConnectedTo == 5) {
                            showFiveDialog(is_prompt);
                            //启动倒计时，1秒后自动关闭
                            fiveCountDownTimer = new CountDownTimer(1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    popupWindow.dismiss();
                                    fiveCountDownTimer.cancel();
                                }
                            };
                            //开始倒计时
                            fiveCountDownTimer.start();
                        }
                        is_prompt.setVisibility(View.VISIBLE);
                        is_prompt.setText("连对" + countConnectedTo + "道");
                    }
                    // Moves the index past this question, so it now names the next page and the
                    // progress bar counts this one as done. The question timer is stopped and the
                    // handle hidden.
                    currentProgress++;
                    progressAnswer.setProgress(currentProgress);
                    countDownTimer.cancel();
                    bt_handle.setVisibility(View.GONE);
                    // Automatic submit on the last question plays the notice sound and finishes
                    // the exam; automatic submit elsewhere plays it and shows the next page. A
                    // manual check instead fills the result panel and waits for the next button
                    // press.
                    if (isAutomaticEnd) {
                        playVoice(getContext());
                        requestEndAnswerData();
                    } else if (isDownCount) {
                        playVoice(getContext());
                        viewPager.setCurrentItem(currentProgress);
                        isDownCount = false;
                    } else {
                        // isCheckRequest freezes option taps, and the adapter gets the verdict so
                        // it can mark the options for the finished check.
                        isCheckRequest = true;
                        answer_analysis_lay.setVisibility(View.VISIBLE);
                        resultBean = bean.getResult();
                        myName = resultBean.getRealName();
                        isCorrect = bean.getResult().isCorrect();
                        subjectDetailsAdapter.setOnCheckAnswerClickListener(isCheckRequest, isCorrect);
                        // The button text becomes continue for a correct answer or got-it for a
                        // wrong one; either is not the check label, so the next press takes the
                        // advance-or-finish path in onClick.
                        if (isCorrect) {
                            answerQuestionsStatus.setBackground(answerQuestionsCheck);
                            answerQuestionsStatus.setText("继续");
                            answer_analysis_lay.setBackground(answerQuestionsAnalysisDefault);
                            is_correct_icon.setImageResource(R.drawable.answer_right);
                            answer_describe.setText("好棒！");
                            answer_describe.setTextColor(Color.parseColor("#10C765"));
                            is_correct_share_icon.setImageResource(R.drawable.suject_share_currect);
                            is_feedback_icon.setImageResource(R.drawable.subject_feedback);
                            answer.setText("答案：" + resultBean.getCorrectAnswer());
                            answer.setTextColor(Color.parseColor("#10C765"));
                            String knowledgePoint = resultBean.getKnowledgePoint();
                            if (!StringUtil.isNullOrEmpty(knowledgePoint)) {
                                SpannableString spannableString = new SpannableString("考点：" + knowledgePoint);
                                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                                spannableString.setSpan(boldSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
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
                        } else {
                            answerQuestionsStatus.setBackground(answerQuestionsWrCheck);
                            answerQuestionsStatus.setText("知道了");
                            answer_analysis_lay.setBackground(answerQuestionsAnalysisRightDefault);
                            is_correct_icon.setImageResource(R.drawable.answer_wrong);
                            answer_describe.setText("不正确");
                            answer_describe.setTextColor(Color.parseColor("#E2342F"));
                            is_correct_share_icon.setImageResource(R.drawable.suject_share_wrong);
                            is_feedback_icon.setImageResource(R.drawable.subject_feedback_wr);
                            answer.setText("答案：" + resultBean.getCorrectAnswer());
                            answer.setTextColor(Color.parseColor("#E2342F"));
                            String knowledgePoint = resultBean.getKnowledgePoint();
                            if (!StringUtil.isNullOrEmpty(knowledgePoint)) {
                                SpannableString spannableString = new SpannableString("考点：" + knowledgePoint);
                                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                                spannableString.setSpan(boldSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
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
                        // When the server reports isQaChoose as false, the feedback icon is greyed
                        // out and disabled for this question.
                        if (!isCollected) {
                            is_feedback_icon.setImageResource(R.drawable.feed_gray);
                            is_feedback_icon.setEnabled(false);
                        }
                    }
                } else {
                    completeLoading();
                    ToastUtil.showToastCentrally(getContext(), "数据请求异常");
                }
            }
        });
    }

    /**
     * Finishes the answer sheet. The response either lists questions to redo or carries the final
     * summary, and in both cases the pager's adapter is replaced, which removes this page. The
     * streak stored application-wide is reset to 0 and uniqueNum is taken from the result for the
     * new pages.
     */
    private void requestEndAnswerData() {
        answerQuestionsStatus.setEnabled(false);
        loadingProgress();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("access_token", access_token);
        map.put("answerSheetId", answerSheetId);
        OkhttpUtils.getInstance().asy(map, "https://app.answerhub.example/homework1/finishExam.json", new AbstractUiCallBack<WrongAnswerListBean>() {

            @Override
            public void failure(Exception e) {
                completeLoading();
                answerQuestionsStatus.post(() -> answerQuestionsStatus.setEnabled(true));
                ToastUtil.showToastCentrally(getContext(), "数据请求异常:" + e.getMessage());
            }

            @Override
            public void success(WrongAnswerListBean wrongAnswerListBean) {
                answerQuestionsStatus.setEnabled(true);
                completeLoading();
                MyApplication.getInstance().setAppAnswerCount(0);
                WrongAnswerListBean.ResultBean result = wrongAnswerListBean.getResult();
                uniqueNum = result.getUniqueNum();
                List<WrongAnswerListBean.ResultBean.PractiseBean> practise = result.getPractise();

                // A non-empty list means a retry round: isEndAnswer is cleared and one new page is
                // built per listed question.
                if (practise != null && practise.size() > 0) {
                    isEndAnswer = false;
                    fragmentList = new ArrayList<>();
                    for (int i = 0; i < practise.size(); i++) {
                        List<AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean> optionList = new ArrayList<>();
                        Fragment fragment = new ScreenSlidePageFragment();
                        // Each retry question is copied field by field into the bean type loadData
                        // reads, including every option's num, text and correctStatus.
                        WrongAnswerListBean.ResultBean.PractiseBean practiseBean = practise.get(i);
                        AnswerHomeDataBean.ResultBean.PractiseBean fragmentBean = new AnswerHomeDataBean.ResultBean.PractiseBean();
                        fragmentBean.setAnswer(practiseBean.getAnswer());
                        fragmentBean.setAnswerexplain(practiseBean.getAnswerexplain());
                        fragmentBean.setQuestionId(practiseBean.getQuestionId());
                        fragmentBean.setQuestionNum(practiseBean.getQuestionNum());
                        fragmentBean.setScore(practiseBean.getScore());
                        fragmentBean.setTitle(practiseBean.getTitle());
                        fragmentBean.setQuestionType(practiseBean.getQuestionType());
                        fragmentBean.setStudentAnswer(practiseBean.getStudentAnswer());
                        List<WrongAnswerListBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean> djExamQuestionOptionList = practiseBean.getDjExamQuestionOptionList();
                        for (int j = 0; j < djExamQuestionOptionList.size(); j++) {
                            AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean optionListBean = new AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean();
                            optionListBean.setNum(djExamQuestionOptionList.get(j).getNum());
                            optionListBean.setOptions(djExamQuestionOptionList.get(j).getOptions());
                            optionListBean.setCorrectStatus(djExamQuestionOptionList.get(j).getCorrectStatus());
                            optionList.add(optionListBean);
                        }
                        // Read from the current bundle before it is replaced: the first pass reads
                        // this page's arguments, later passes read the previous new page's bundle,
                        // which already holds the same value. After the loop the bundle field
                        // refers to the last new page's arguments.
                        answerCountdown = bundle.getInt("answerCountdown");
                        fragmentBean.setDjExamQuestionOptionList(optionList);
                        bundle = new Bundle();
                        bundle.putInt("position", i);
                        bundle.putInt("assemble", practise.size());
                        bundle.putString("answerSheetId", answerSheetId);
                        bundle.putString("courseId", courseId);
                        bundle.putBoolean("is_review", is_review);
                        bundle.putInt("answerCountdown", answerCountdown);
                        bundle.putString("access_token", access_token);
                        bundle.putInt("uniqueNum", uniqueNum);
                        bundle.putSerializable("current_subject", fragmentBean);
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                    }

                    // Marks every new page as a retry page, which makes handlerDataView prefix its
                    // type label.
                    for (int j = 0; j < fragmentList.size(); j++) {
                        if (fragmentList.get(j) instanceof ScreenSlidePageFragment) {
                            ScreenSlidePageFragment fragment = (ScreenSlidePageFragment) fragmentList.get(j);
                            Bundle arguments = fragment.getArguments();
                            arguments.putBoolean("is_Wrong", true);
                            fragment.setArguments(arguments);
                        }
                    }
                    // The retry pages are wrapped in a single end page that becomes the pager's
                    // only page.
                    AnswerEndFragment answerQuestionsEndFragment = new AnswerEndFragment(fragmentList, is_review);
                    fragmentList = new ArrayList<>();
                    fragmentList.add(answerQuestionsEndFragment);
                    ScreenSlidePagerAdapter screenSlidePagerAdapter = new ScreenSlidePagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
                    viewPager.setAdapter(screenSlidePagerAdapter);
                } else {
                    // Summary path: the counts become strings by concatenation and go to the
                    // result page. nextCourseId is added only when non-empty. userName comes from
                    // myName, which is set only by a manual check, so it is null when every answer
                    // was submitted by the timer.
                    String gemEarned = result.getGemEarned() + "";
                    String totalQuestions = result.getTotalQuestions() + "";
                    String correctedQuestions = result.getCorrectedQuestions() + "";
                    int finishPractiseNum = result.getFinishPractiseNum();
                    String nextCourseId = result.getNextCourseId();
                    int rewardTimes = result.getRewardTimes();
                    int limitTime = result.getLimitTime();
                    String nonsenseStr = result.getNonsenseStr();
                    boolean isShowAds = result.isShowAds();
                    Fragment fragment = new AnswerEndRightFragment(gemEarned, totalQuestions, correctedQuestions,
                            answerSheetId, courseId);

                    Bundle args = new Bundle();
                    args.putInt("finishPractiseNum", finishPractiseNum);
                    if (!StringUtil.isNullOrEmpty(nextCourseId)) {
                        args.putString("nextCourseId", nextCourseId);
                    }
                    args.putInt("rewardTimes", rewardTimes);
                    args.putString("userName", myName);
                    args.putInt("limitTime", limitTime);
                    args.putString("nonsenseStr", nonsenseStr);
                    args.putBoolean("isShowAds", isShowAds);
                    fragment.setArguments(args);
                    fragmentList = new ArrayList<>();
                    fragmentList.add(fragment);
                    ScreenSlidePagerAdapter screenSlidePagerAdapter =
                            new ScreenSlidePagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
                    viewPager.setAdapter(screenSlidePagerAdapter);
                }
            }
        });
    }

    //获取反馈类型列表
    private void requestFeedBackData() {
        loadingProgress();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        OkhttpUtils.getInstance().asy(map, "https://app.answerhub.example/homework1/questionList.json", new AbstractUiCallBack<SubmitQuestionBean>() {
            @Override
            public void failure(Exception e) {
                completeLoading();
                is_feedback_icon.post(() -> is_feedback_icon.setEnabled(true));
                ToastUtil.showToastCentrally(getContext(), "数据请求异常:" + e.getMessage());
                System.out.println("240808---e  :" + e.toString());
            }

            @Override
            public void success(SubmitQuestionBean bean) {
                completeLoading();
                if (bean.getCode().equals("100")) {
                    List<SubmitQuestionBean.ResultBean.FeedbackTypesBean> feedbackTypes = bean.getResult().getFeedbackTypes();
                    baseMatchDialog = showFeedBack(feedbackTypes);
                } else {
                    is_feedback_icon.setEnabled(true);
                }
            }
        });
    }

    /**
     * Builds the feedback dialog. The local dialog shadows the field of the same name, so the
     * share dialog kept in that field is left alone. A layout listener on the window shifts the
     * dialog up while the soft keyboard is open.
     */
    public BaseMatchDialog showFeedBack(List<SubmitQuestionBean.ResultBean.FeedbackTypesBean> feedbackTypesBeanList) {
        is_feedback_icon.setEnabled(true);
        BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(getContext()).builder();
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.answer_feedback_dialog, null);
        RelativeLayout feedback_parent = (RelativeLayout) dialog_view.findViewById(R.id.feedback_parent);
        View decorView = getActivity().getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            parentLay = feedback_parent.getHeight();
            // The keyboard height is the part of the screen below the visible frame, and over 15%
            // counts as open. Example: screen 2400, visible bottom 1500 gives 900 > 360; with a
            // dialog height of 800 and top 80, topMargin is (2400 - 880) / 2 = 760 and the view
            // moves up by 760.
            int keyboardHeight = screenHeight - rect.bottom;
            int topMargin = (screenHeight - (parentLay + rect.top)) / 2;
            // 设置偏移量
            if (keyboardHeight > screenHeight * 0.15) {
                // 键盘弹出，向上偏移
                dialog_view.setTranslationY(-topMargin);
            } else {
                // 键盘收起，恢复原位
                dialog_view.setTranslationY(0);
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Removed with the dialog, so the activity window does not keep it.
        dianbi_buzu_dialog.getDialog().setOnDismissListener(dialog -> decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener));
        LinearLayout sysearchcus_close = (LinearLayout) dialog_view.findViewById(R.id.sysearchcus_close);
        MyEditText et_input_message = (MyEditText) dialog_view.findViewById(R.id.et_input_message);
        TextView content_num_tv = (TextView) dialog_view.findViewById(R.id.content_num_tv);
        TextView clear_content = (TextView) dialog_view.findViewById(R.id.clear_content);
        TextView submit_question = (TextView) dialog_view.findViewById(R.id.submit_question);
        submit_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ids of the checked categories with commas and strips the trailing
                // comma, so ids 3 and 7 give "3,7". No checked category sends "0", and an empty
                // message sends an empty remark.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                    if (feedbackTypesBeanList.get(i).isCheck()) {
                        buffer.append(feedbackTypesBeanList.get(i).getQaCgId() + ",");
                    }
                }
                Map<String, String> map = new HashMap<>();
                map.put("access_token", access_token);
                map.put("answerSheetId", answerSheetId);
                map.put("questionId", questionId);
                map.put("courseId", courseId);
                if (StringUtil.isEmpty(buffer)) {
                    map.put("feedbackType", "0");
                } else {
                    map.put("feedbackType", buffer.substring(0, buffer.length() - 1));
                }
                String message = et_input_message.getText().toString();
                if (!StringUtil.isEmpty(message)) {
                    map.put("remark", message);
                } else {
                    map.put("remark", "");
                }
                loadingProgress();
                // On success the icon is greyed out and disabled. The dialog is dismissed for any
                // response that arrives, but a failure only hides the loader and leaves the dialog
                // open.
                OkhttpUtils.getInstance().asy(map, "https://app.answerhub.example/homework1/saveQuestionFeedback.json", new AbstractUiCallBack<SubmitFeedBackBean>() {
                    @Override
                    public void failure(Exception e) {
                        completeLoading();
                        System.out.println("240808---e  :" + e.toString());
                    }

                    @Override
                    public void success(SubmitFeedBackBean bean) {
                        completeLoading();
                        if (bean.getCode().equals("100")) {
                            ToastUtil.showToast(getContext(), "反馈成功");
                            is_feedback_icon.setImageResource(R.drawable.feed_gray);
                            is_feedback_icon.setEnabled(false);
                        } else {
                            ToastUtil.showToast(getContext(), "提交失败");
                        }
                        if (baseMatchDialog != null) {
                            baseMatchDialog.disMiss();
                        }
                    }
                });
            }
        });
        Drawable answer_feedback_check = ContextCompat.getDrawable(getContext(), R.drawable.answer_feedback_check);
        Drawable answer_feedback_no_check = ContextCompat.getDrawable(getContext(), R.drawable.answer_feedback_no_check);
        // Up to twelve visible lines, wrapping instead of scrolling sideways.
        et_input_message.setMaxLines(12);
        et_input_message.setHorizontallyScrolling(false);
        TextWatcher textWatcher;
        et_input_message.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text enters the first branch but passes its inner test only when
                // the text is truly empty, so typing only spaces leaves the counter and buttons
                // unchanged.
                if (s == null || s.toString().trim().equals("")) {
                    if (s == null || s.toString().equals("")) {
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
                } else {
                    clear_content.setTextColor(Color.parseColor("#666666"));
                    clear_content.setEnabled(true);
                    // The counter shows the length of text that is not blank. Empty text and the
                    // clear button reset it to "0/50".
                    content_num_tv.setText(s.length() + "/50");
                    // Submit is enabled when any category is checked or when there is text; with
                    // text present the length test always passes.
                    boolean isCheck = false;
                    for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                        if (feedbackTypesBeanList.get(i).isCheck()) {
                            isCheck = true;
                        }
                    }
                    if (isCheck) {
                        submit_question.setBackground(answer_feedback_check);
                        submit_question.setEnabled(true);
                    } else if (s.length() > 0) {
                        submit_question.setBackground(answer_feedback_check);
                        submit_question.setEnabled(true);
                    } else if (s.length() == 0) {
                        submit_question.setBackground(answer_feedback_no_check);
                        submit_question.setEnabled(false);
                    }
                }
            }
        });
        // Resets the text, which also fires afterTextChanged, and unchecks every category. The
        // adapter field it refreshes is assigned further down in this method, before the dialog is
        // shown, so it exists by the time this can be tapped.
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
        RecyclerView feedback_recyclerview = (RecyclerView) dialog_view.findViewById(R.id.feedback_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        feedback_recyclerview.setLayoutManager(manager);
        subjectSubmitQuestionsAdapter = new SubjectSubmitQuestionsAdapter(getContext(), R.layout.subject_feedback_item, feedbackTypesBeanList);
        feedback_recyclerview.setAdapter(subjectSubmitQuestionsAdapter);
        subjectSubmitQuestionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // 一旦有选项被选中过就保持为true
            private boolean isNotEmpty;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles only the tapped category. isNotEmpty is never reset to false, so after
                // any check the clear button stays enabled here even when every category is
                // unchecked again.
                boolean isCheck = feedbackTypesBeanList.get(position).isCheck();
                for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                    if (i == position) {
                        if (isCheck) {
                            feedbackTypesBeanList.get(position).setCheck(false);
                        } else {
                            feedbackTypesBeanList.get(position).setCheck(true);
                        }
                    }
                }
                subjectSubmitQuestionsAdapter.notifyItemChanged(position);
                for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                    if (feedbackTypesBeanList.get(i).isCheck()) {
                        isNotEmpty = true;
                    }
                }
                if (isNotEmpty) {
                    clear_content.setTextColor(Color.parseColor("#666666"));
                    clear_content.setEnabled(true);
                } else {
                    clear_content.setTextColor(Color.parseColor("#999999"));
                    clear_content.setEnabled(false);
                }
                // Submit is enabled when at least one category is checked or the message is not
                // empty, otherwise disabled.
                String message = et_input_message.getText().toString();
                boolean isCheck1 = false;
                for (int i = 0; i < feedbackTypesBeanList.size(); i++) {
                    if (feedbackTypesBeanList.get(i).isCheck()) {
                        isCheck1 = true;
                    }
                }
                if (isCheck1) {
                    submit_question.setBackground(answer_feedback_check);
                    submit_question.setEnabled(true);
                } else if ((StringUtil.isEmpty(message))) {
                    submit_question.setBackground(answer_feedback_no_check);
                    submit_question.setEnabled(false);
                } else {
                    submit_question.setBackground(answer_feedback_check);
                    submit_question.setEnabled(true);
                }
            }
        });
        // Dismissing also fires the dismiss listener set above, which removes the keyboard layout
        // listener.
        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        dianbi_buzu_dialog.setView(dialog_view);
        dianbi_buzu_dialog.show();
        return dianbi_buzu_dialog;
    }

    /**
     * Creates the loading dialog on first use and shows it only when the activity is not finishing
     * and it is not already shown, so overlapping requests share one dialog.
     */
    public void loadingProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), 1.0f, Gravity.CENTER);
        }
        if (!getActivity().isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if no loading dialog was ever created; otherwise hides it unless the activity
     * is finishing.
     */
    public void completeLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (!getActivity().isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Looks through the running processes for one named like this app's package with foreground
     * importance. A null process list gives false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getActivity().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getActivity().getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a full-screen focusable popup below the anchor and keeps it in popupWindow so the
     * one-second timer in requestData can dismiss it.
     */
    public void showFiveDialog(TextView textView) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.answer_five_dialog, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAsDropDown(textView);
    }

    //获取选中的选项
    private String getCheckAnswer() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
            int correctStatus = practiseBean.getDjExamQuestionOptionList().get(i).getCorrectStatus();
            if (correctStatus == 2) {
                buffer.append(practiseBean.getDjExamQuestionOptionList().get(i).getNum());
            }
        }
        return buffer.toString();
    }

    //播放音频文件
    private void playVoice(Context content) {
        mediaPlayer = MediaPlayer.create(content, R.raw.dianjing_notice_voice);
        //播放音频文件
        mediaPlayer.start();
        //设置音频文件播放完成监听器
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
            }
        });
        //设置音频文件播放出错监听器
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlay();
                return true;
            }
        });
    }

    //播放音频文件
    private void playFirstVoice(Context content) {
        // Same playback and cleanup as playVoice but with the other notice sound, played when the
        // check button submits.
        mediaPlayer = MediaPlayer.create(content, R.raw.dianjing_notice_first_voice);
        //播放音频文件
        mediaPlayer.start();
        //设置音频文件播放完成监听器
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
            }
        });
        //设置音频文件播放出错监听器
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlay();
                return true;
            }
        });
    }

    /**
     * 停止播放音频文件
     */

    public void stopPlay() {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();//释放资源
            countDownTimer = null;
        }
        if (mediaPlayer != null) {
            // 释放资源
            mediaPlayer.release();
            mediaPlayer = null; // 设置为null以避免重复调用release()
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isBackEnd = true;
        if (countDownTimer != null) {
            progressBar.setProgress(btProgress);
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBackEnd) {
            isBackEnd = false;
            if (practiseBean == null || answer_status || isEndAnswerDown) {
            } else {
                countDownTimer = new CountDownTimer(pauseTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        progressBar.setProgress(btProgress);
                        btProgress++;
                        currentPrice.setText(String.valueOf(pauseTime--));
                    }

                    @Override
                    public void onFinish() {
                        isAutoEnd = true;
                        if (isNoAutoEnd) {
                            isNoAutoEnd = false;
                        } else {
                            progressBar.setProgress(btProgress);
                            currentPrice.setText(String.valueOf(pauseTime--));
                            // Same last-question test as in setCountDown.
                            if (currentProgress == assemble - 1) {
                                isEndAnswer = true;
                            }
                            if (isEndAnswer) {
                                isAutomaticEnd = true;
                            } else {
                                isDownCount = true;
                            }
                            requestData();
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Pauses the countdown and asks whether to leave, worded by where. Continue and close only
     * dismiss. Any dismissal restarts the timer from pauseTime unless the question was answered or
     * ending was chosen.
     */
    public void showYueBuZu() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progressBar != null) {
            progressBar.setProgress(btProgress);
        }
        BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(getContext()).builder();
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.is_end_answer_questions_dialog, null);
        LinearLayout sysearchcus_close = (LinearLayout) dialog_view.findViewById(R.id.sysearchcus_close);
        TextView first_content = (TextView) dialog_view.findViewById(R.id.first_content);
        TextView second_content = (TextView) dialog_view.findViewById(R.id.second_content);
        if (where == 1) {
            first_content.setText("等等，先别走！");
            second_content.setText("还有宝石在等你，不要了吗？");
        } else if (where == 2) {
            first_content.setText("哎呀，先别关！");
            second_content.setText("现在你关了，宝石奖就没了！");
        }
        TextView continue_answer = (TextView) dialog_view.findViewById(R.id.continue_answer);
        TextView end_answer = (TextView) dialog_view.findViewById(R.id.end_answer);
        // Runs for every dismissal path, including the activity finishing, so isEndAnswerDown must
        // be set before the activities are closed to keep the timer from restarting.
        dianbi_buzu_dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!answer_status && !isEndAnswerDown) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(pauseTime * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progressBar.setProgress(btProgress);
                            btProgress++;
                            currentPrice.setText(String.valueOf(pauseTime--));
                        }

                        @Override
                        public void onFinish() {
                            isAutoEnd = true;
                            if (isNoAutoEnd) {
                                isNoAutoEnd = false;
                            } else {
                                progressBar.setProgress(btProgress);
                                currentPrice.setText(String.valueOf(pauseTime--));
                                if (currentProgress == assemble - 1) {
                                    isEndAnswer = true;
                                }
                                if (isEndAnswer) {
                                    isAutomaticEnd = true;
                                } else {
                                    isDownCount = true;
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
                // Set first, for the dismiss listener above, then the three answer activities are
                // closed through their static references.
                isEndAnswerDown = true;
                if (AnswerQuestionsActivity.mAnswerQuestionsActivity != null) {
                    AnswerQuestionsActivity.mAnswerQuestionsActivity.finish();
                }
                if (AnswerReviewActivity.mAnswerReviewActivity != null) {
                    AnswerReviewActivity.mAnswerReviewActivity.finish();
                }
                if (AnswerFlashActivity.mAnswerFlashActivity != null) {
                    AnswerFlashActivity.mAnswerFlashActivity.finish();
                }
            }
        });
        continue_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        dianbi_buzu_dialog.setView(dialog_view);
        dianbi_buzu_dialog.show();
    }

    /**
     * 弹出答题分享对话框
     */
    public void showShare() {
        if (dianbi_buzu_dialog != null) {
            dianbi_buzu_dialog.disMiss();
            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(getContext()).builder();
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.answer_dialog_sharemessage, null);
        RoundImageView user_header = (RoundImageView) dialog_view.findViewById(R.id.user_header);
        TextView user_name = (TextView) dialog_view.findViewById(R.id.user_name);
        String imgAdress = "https://base.answerhub.example/photo/" + resultBean.getPhotoUrl();
        AndroidUtil.loadNetImage(imgAdress, user_header, R.drawable.setting_portrait);
        user_name.setText(resultBean.getRealName());
        TextView answer_title = (TextView) dialog_view.findViewById(R.id.answer_title);
        TextView answer_content = (TextView) dialog_view.findViewById(R.id.answer_content);
        RelativeLayout come_from_lay = (RelativeLayout) dialog_view.findViewById(R.id.come_from_lay);
        TextView answer_come_from = (TextView) dialog_view.findViewById(R.id.answer_come_from);
        StringBuffer buffer = new StringBuffer();

        String answer = practiseBean.getAnswer();
        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
            if (answer.contains(practiseBean.getDjExamQuestionOptionList().get(i).getNum())) {
                buffer.append(practiseBean.getDjExamQuestionOptionList().get(i).getOptions() + "、");
            }
        }
        // The card shows the answer text returned by the submit, not one built from the local
        // option list.
        answer_content.setText("答案：" + nowOptionStr);
        answer_title.setText(practiseBean.getTitle());
        RelativeLayout answer_share_lay = (RelativeLayout) dialog_view.findViewById(R.id.answer_share_lay);
        LinearLayout save_share_img = (LinearLayout) dialog_view.findViewById(R.id.save_share_img);
        need_save_lay = (RelativeLayout) dialog_view.findViewById(R.id.need_save_lay);
        Drawable answer_share_bg_img = ContextCompat.getDrawable(getContext(), R.drawable.answer_share_bg_img);
        Drawable answer_share_bg__short_img = ContextCompat.getDrawable(getContext(), R.drawable.answer_share_bg__short_img);
        // Four-color linear gradient with 50 px corners on need_save_lay, the area that is
        // captured into the shared and saved images.
        GradientDrawable bk = new GradientDrawable();
        int[] colors = new int[]{Color.parseColor("#fffdef"), Color.parseColor("#fffaf8"), Color.parseColor("#fff0f2"), Color.parseColor("#ffebd7")};
        bk.setColors(colors);
        bk.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        float k = 50;
        bk.setCornerRadius(k);
        need_save_lay.setBackground(bk);
        if (resultBean != null) {
            if (!StringUtil.isEmpty(resultBean.getSource())) {
                come_from_lay.setVisibility(View.VISIBLE);
                answer_come_from.setText("出自：" + resultBean.getSource());
            } else {
                come_from_lay.setVisibility(View.GONE);
            }
        }
        dianbi_buzu_dialog.setView(dialog_view);
        LinearLayout iv_QQ = (LinearLayout) dialog_view.findViewById(R.id.dlg_share_qq_lin);
        LinearLayout iv_WeiXin = (LinearLayout) dialog_view.findViewById(R.id.dlg_share_weixin_lin);
        LinearLayout quan_WeiXin = (LinearLayout) dialog_view.findViewById(R.id.dlg_share_weixin_quan_lin);
        iv_QQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ sharing first checks the package is installed, then saves and shares the
                // captured card.
                if (isQQInstalled(getContext())) {
                    onClickShare(need_save_lay);
                } else {
                    ToastUtil.showToastCentrally(getContext(), "您还未安装QQ客户端!");
                }
            }
        });

        quan_WeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WeChat sharing requires the client; the card is drawn into a bitmap of its
                // current size and sent to friends (type 0) or to the moments feed (type 1).
                boolean wxAppInstalled = wxApi.isWXAppInstalled();
                if (!wxAppInstalled) {
                    ToastUtil.showToastCentrally(getContext(), "您还未安装微信客户端");
                    return;
                }
                Bitmap mBitmap = Bitmap.createBitmap(need_save_lay.getWidth(), need_save_lay.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mBitmap);
                canvas.drawColor(Color.WHITE);//这里做了处理，背景改成白色了，默认是透明颜色
                need_save_lay.draw(canvas);
                wxShare(mBitmap, 1);
            }
        });

        iv_WeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean wxAppInstalled = wxApi.isWXAppInstalled();
                if (!wxAppInstalled) {
                    ToastUtil.showToastCentrally(getContext(), "您还未安装微信客户端");
                    return;
                }
                Bitmap mBitmap = Bitmap.createBitmap(need_save_lay.getWidth(), need_save_lay.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mBitmap);
                canvas.drawColor(Color.WHITE);//这里做了处理，背景改成白色了，默认是透明颜色
                need_save_lay.draw(canvas);
                wxShare(mBitmap, 0);
            }
        });
        answer_share_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        // Opens a transparent activity for a result; onActivityResult saves the card only when
        // that activity reports the permission as granted.
        save_share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
            }
        });

        dianbi_buzu_dialog.show();
    }

    /**
     * Request code that connects the save button's activity launch to its handling in
     * onActivityResult.
     */
    private static final int RESULT_PERMISSION = 4029;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_PERMISSION:
                switch (resultCode) {
                    case 5012:
                        boolean isPermission = data.getBooleanExtra("isPermission", false);
                        if (isPermission) {
                            if (need_save_lay != null && dianbi_buzu_dialog.getDialog() != null) {
                                String savePath = Environment.getExternalStorageDirectory().getPath();
                                Bitmap b = Bitmap.createBitmap(need_save_lay.getWidth(), need_save_lay.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas c = new Canvas(b);
                                //做个处理，采用白色背景
                                c.drawColor(Color.WHITE);
                                need_save_lay.draw(c);
                                File file = new File(savePath);
                                if (!file.exists()) {
                                    //创建文件
                                    file.mkdir();
                                }
                                String fileName = UUID.randomUUID().toString() + ".jpg";
                                File testFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/"
                                        , fileName);
                                fielName = testFile.getAbsolutePath();
                                File cameraDir = testFile.getParentFile();
                                if (cameraDir != null && !cameraDir.exists()) {
                                    cameraDir.mkdirs();
                                }
                                try (FileOutputStream fos = new FileOutputStream(testFile)) {
                                    b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    ToastUtil.showCusBgToastCenter(getContext(), "保存图片成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showCusBgToastCenter(getContext(), "保存图片失败");
                                    return;
                                }
                                //这里刷新在相册显示
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(testFile);
                                intent.setData(uri);
                                getActivity().sendBroadcast(intent);
                                dianbi_buzu_dialog.disMiss();
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Wraps the card image in a WeChat image message with a 120×140 thumbnail. The thumbnail is
     * scaled before the source bitmap is recycled, because scaling reads the source, and
     * bmpToByteArray recycles the thumbnail after encoding it. Type 0 sends to a chat session, any
     * other value to the timeline.
     */
    private void wxShare(Bitmap mBitmap, int type) {
        WXImageObject imageObj = new WXImageObject(mBitmap);//分享的图片

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        //这里设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, 120, 140, true);//缩略图
        mBitmap.recycle();
        //Bitmap转byte
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        msg.messageAction = "来参与一下答题吧！";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "wechat_discuss_share_bind";//用于标识这个请求
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * ACTION_DOWN 按下后，获取坐标，记录
     * ACTION_MOVE 滑动时，按与上次坐标的差值移动 view，并限制在父布局范围内
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moves the handle by the change since the previous event, clamping each edge to the
        // parent. The parent's edges are read on the first touch-down, when layout is complete.
        // Example: left 900 and width 200 with a 50 px move right give right 1150, which exceeds
        // maxRight 1080 and is clamped, giving left 880.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (maxRight == 0) {
                    maxRight = parent_lay.getRight();
                    maxBottom = parent_lay.getBottom();
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = x - lastX;
                int dy = y - lastY;
                //计算移动后的位置
                int left = bt_handle.getLeft() + dx;
                int top = bt_handle.getTop() + dy;
                int right = bt_handle.getRight() + dx;
                int bottom = bt_handle.getBottom() + dy;
                //判断上下左右是否越界
                if (left < 0) {
                    left = 0;
                    right = left + bt_handle.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + bt_handle.getHeight();
                }
                if (right > maxRight) {
                    right = maxRight;
                    left = right - bt_handle.getWidth();

                }
                if (bottom > maxBottom) {
                    bottom = maxBottom;
                    top = bottom - bt_handle.getHeight();
                }
                // Lays the view out directly at the clamped edges, then stores the current point
                // so the next move is measured from here.
                bt_handle.layout(left, top, right, bottom);
                lastX = x;
                lastY = y;
                //重绘
                bt_handle.invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                break;
            }

        }
        return true;
    }

    /**
     * Checks whether the QQ package is installed by looking it up; a NameNotFoundException means
     * it is not.
     */
    public boolean isQQInstalled(Context mContext) {
        try {
            mContext.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Captures the card without a white fill, unlike the WeChat and save paths, so transparent
     * areas stay transparent. The bitmap is written as PNG data to a random UUID ".jpg" file in
     * DCIM/Camera, announced to the media scanner, and its local path is passed to the QQ share
     * call, whose callbacks only log.
     */
    private void onClickShare(final RelativeLayout answer_share_lay) {
        //截图，图片转Bitmap
        Bitmap bitmap = Bitmap.createBitmap(answer_share_lay.getWidth(), answer_share_lay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        answer_share_lay.draw(canvas);

        //Bitmap保存成图片
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            //创建文件
            appDir.mkdir();
        }
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/"
                , fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //这里刷新在相册显示
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        getActivity().sendBroadcast(intent);

        final String filePath = file.getAbsolutePath();
        //创建Tencent类
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, filePath);
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        mTencent.shareToQQ(getActivity(), params, new IUiListener() {
            @Override
            public void onCancel() {
                Log.d("zzz", "onCancel");
            }

            @Override
            public void onComplete(Object response) {
                Log.d("zzz", "onComplete");
            }

            @Override
            public void onError(UiError e) {
                Log.d("zzz", "onError:" + e.errorMessage);
                Log.d("zzz", "fielName:" + fielName);
            }

            @Override
            public void onWarning(int code) {
                Log.d("zzz", "onWarning");
            }
        });
    }
}
