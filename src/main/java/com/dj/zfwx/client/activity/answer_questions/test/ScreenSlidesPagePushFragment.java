/*
 * Shows one question of an answer sheet as a page inside the host activity's ViewPager, times it,
 * submits the chosen options and then shows the verdict and analysis. Loading is lazy:
 * onCreateView and setUserVisibleHint both call lazyLoad, and loadData reads the arguments, fills
 * the option list and starts a per-question CountDownTimer. A click on the status button, or the
 * timer running out, leads to requestData. Its reply shows the analysis, moves the pager to the
 * next index, or calls requestEndAnswerData, which swaps the pager's adapter for a result page or
 * for new instances of this class that hold the wrong questions. The timer callbacks, the button
 * handler and the pause, resume and exit-dialog paths share flags such as isNoAutoEnd, isAutoEnd,
 * isDownCount, isAutomaticEnd, isEndAnswer and answer_status, so the order in which they are set
 * matters.
 */
package com.dj.zfwx.client.activity.answer_questions.test;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.FrameLayout;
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
 * A simple {@link Fragment} subclass.
 */
public class ScreenSlidesPagePushFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Full-screen popup created by showFiveDialog when the streak reaches five. The one-second
     * fiveCountDownTimer started in requestData's success path dismisses it.
     */
    private PopupWindow popupWindow;
    private ImageView is_correct_share_icon;
    private ImageView is_feedback_icon;
    /**
     * Linear sheet progress. Its max is assemble and its value is currentProgress, and it advances
     * by one after each successful submit.
     */
    private ProgressBar progressAnswer;
    /**
     * 判断启动计时器标识
     */
    private boolean isDownCount;
    private View view;
    private TextView subject_title;
    private TextView subject_type;
    private RelativeLayout bt_handle;
    /**
     * One-second timer whose onFinish dismisses popupWindow. It is created afresh each time a
     * submit reply reports a streak of exactly five.
     */
    private CountDownTimer fiveCountDownTimer;

    /**
     * Set at the start of every countdown onFinish. If it is still set when the status button is
     * clicked, that click only clears it and returns, so a click right after expiry does not act a
     * second time.
     */
    private boolean isAutoEnd;
    private View none;
    /**
     * Number read from the arguments and sent with every submit. requestEndAnswerData overwrites
     * it from the finish reply and passes the new value to each review page.
     */
    private int uniqueNum;
    /**
     * 该题是否已点击按钮记录标识
     */
    private boolean isCheckRequest;
    /**
     * 答案选项文本
     */
    private String nowOptionStr;
    private int questionsType;
    private Drawable answerQuestionsCheck;
    /**
     * Main action button. A click submits when its text is "检查" and otherwise moves on or finishes
     * the sheet. After a normal submit it reads "继续" (correct) or "知道了" (wrong), and
     * clickSubjectItem turns it on or off as options change.
     */
    private TextView answerQuestionsStatus;
    private Drawable answerQuestionsDefault;
    private Drawable answerQuestionsWrCheck;
    private RecyclerView subject_recyclerview;
    private SubjectDetailsAdapter subjectDetailsAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private TextView answer;
    /**
     * The question being shown, deserialized from the "current_subject" argument. Each option's
     * correctStatus doubles as selection state here: 2 means the user picked it and -1 means not
     * picked. getCheckAnswer and the option click handler both read those values.
     */
    private AnswerHomeDataBean.ResultBean.PractiseBean practiseBean;
    private String courseId;
    private String questionId;
    private String answerSheetId;
    private String mParam1;
    private String mParam2;
    private AnswerHomeDataBean.ResultBean.PractiseBean mParam3;
    /**
     * Seconds allowed for this question, read from the arguments. It is also the circular bar's
     * max. setCountDown's onTick decrements it once per tick, so after the first start it no
     * longer holds the original allowance.
     */
    private int answerCountdown;
    /**
     * Number of questions in the sheet, used as the linear bar's max and in the last-page checks.
     */
    private int assemble;
    /**
     * Zero-based index of this page, from the "position" argument. It goes up by one after a
     * successful submit and then serves as the ViewPager index of the next page.
     */
    private int currentProgress;
    /**
     * Review mode. When true, the close and back buttons finish the answer activities directly
     * instead of showing the exit dialog.
     */
    private boolean is_review;
    private RelativeLayout parent_lay;
    private TextView is_prompt;
    /**
     * Size of the floating bubble, measured in btHandeler after the first layout pass, because
     * before that getWidth and getHeight return 0.
     */
    private int counWidth;
    private int counHeight;
    private float dX;
    private float dY;
    private String access_token;


    /**
     * Number of currently picked options for question types 2 and 3. It goes up on each pick and
     * down on each unpick, and clickSubjectItem uses it to decide whether the status button is
     * enabled.
     */
    private int moreCheck;
    private TextView currentPrice;
    /**
     * Circular countdown bar. Every timer tick sets it to btProgress, and its max is
     * answerCountdown.
     */
    private CircularProgressBar progressBar;
    private Drawable answerQuestionsAnalysisDefault;
    private Drawable answerQuestionsAnalysisRightDefault;
    private TextView answer_describe;
    private LinearLayout answer_analysis_lay;
    private RelativeLayout analysis_lay;
    private ImageView is_correct_icon;
    /**
     * Result of the last normal (non-timeout) submit. It stays null until then, which is why the
     * analysis toggle returns early while it is null. showShare reads the photo, name and source
     * from it.
     */
    private SubmitEveryTimeBean.ResultBean resultBean;
    /**
     * Consecutive-correct count from the submit reply. It is also stored on the application
     * object, and requestEndAnswerData resets that stored value to 0.
     */
    private int countConnectedTo;
    private NestedScrollView nestedScrollView;
    /**
     * Read from the "is_Wrong" argument. When true, handlerDataView prefixes the type label with
     * the wrong-retry text. Review pages built in requestEndAnswerData get it set to true.
     */
    private boolean is_wrong;
    /**
     * Card layout inside the share dialog. The WeChat, QQ and save-image paths draw it into a
     * bitmap, so it must be laid out (non-zero size) before they run.
     */
    private RelativeLayout need_save_lay;
    private LoadingDialog loadingDialog;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private TextView analysis_retract;
    private RelativeLayout retract_lay;
    private LinearLayout sysearchcus_close;

    private CountDownTimer countDownTimer;
    MediaPlayer mediaPlayer;

    /**
     * False after loadData. onResume and the exit dialog's dismiss listener restart the countdown
     * only while it is false.
     */
    private boolean answer_status;
    private Bundle bundle;
    /**
     * Set in onPause and consumed in onResume, so the countdown is rebuilt only after a real pause
     * and not on the first resume.
     */
    private boolean isBackEnd;
    /**
     * Remaining seconds, copied from the running timer on every tick. onPause and showYueBuZu
     * cancel the timer, and the restarted timers in onResume and in the exit dialog begin from
     * this value.
     */
    private int pauseTime;
    /**
     * Set when the user confirms leaving in the exit dialog. While it is set, onResume and the
     * dialog's dismiss listener do not restart the countdown.
     */
    private boolean isEndAnswerDown;
    /**
     * Marks this question as the last of the sheet. Timer expiry sets it when currentProgress
     * equals assemble - 1, and the status button sets it when currentProgress equals assemble. It
     * decides between submitting the whole sheet and moving to the next page.
     */
    private boolean isEndAnswer;
    /**
     * 判断自动交卷标识
     */
    private boolean isAutomaticEnd;
    /**
     * Set by every click on the status button. The next countdown onFinish clears it and returns
     * without submitting, so a click in progress and an expiry don't both submit. A failed submit
     * also clears it.
     */
    private boolean isNoAutoEnd;
    private String cancelCheckedAnswer;
    private TextView come_from;
    private TextView original_words;
    private TextView according_to;
    /**
     * Whether the source, original-text and legal-basis lines are currently expanded under the
     * analysis row.
     */
    private boolean isAnalysis;
    private ImageView retract_analysis;
    private TextView analysis;
    private boolean isCorrect;
    /**
     * Number of ticks run so far. It is not reset when a timer is cancelled and rebuilt, so the
     * circular bar keeps its position across pauses and the exit dialog.
     */
    private int btProgress = 0;
    private ImageView push_analysis;
    private TextView exam_center;
    /**
     * Real name from the submit reply, passed as "userName" to the result page in
     * requestEndAnswerData.
     */
    private String myName;
    /**
     * Which exit control was tapped: 1 for back and 2 for close. showYueBuZu picks its two lines
     * of text from this value.
     */
    private int where;
    /**
     * Last raw touch position, read by onTouch to compute the drag offset between move events.
     */
    private int lastX;
    private int lastY;
    /**
     * Drag bounds for onTouch, taken from parent_lay's right and bottom on the first touch-down. A
     * value of 0 means they have not been read yet.
     */
    private int maxRight;
    private int maxBottom;
    /**
     * Height of the feedback dialog's root, refreshed on every keyboard layout change in
     * showFeedBack and used to centre the lifted dialog.
     */
    private int parentLay;


    private final static String TAG = "ScreenSlidePageFragment";


    /**
     * Request code used to start PersionTransparentActivity from the share dialog's save button.
     * onActivityResult matches on it.
     */
    private static final int RESULT_PERMISSION = 0x0fbd;
    /**
     * Feedback dialog last returned by showFeedBack. The feedback submit callback dismisses it
     * through this field.
     */
    private BaseMatchDialog baseMatchDialog;
    private BaseMatchDialog dianbi_buzu_dialog;//分享对话框
    /**
     * Absolute path of the last image saved in onActivityResult. The QQ share error callback only
     * logs it.
     */
    private String fielName;
    private SubjectSubmitQuestionsAdapter subjectSubmitQuestionsAdapter;
    /**
     * WeChat API handle, created in onCreateView only when this instance has none yet.
     */
    private IWXAPI wxApi;


    /**
     * Static, so one timestamp is shared by every instance of this fragment.
     */
    private static long lastClickTime;// 点击时间
    private static final int MIN_CLICK_DELAY_TIME = 500;// 内定重复点击时间

    private boolean isViewCreated = false;//Fragment的view是否被创建,防止在initview之前调用了lazyload()
    private boolean isVisibleToUser = false;//Fragment是否显示


    /**
     * Encodes the bitmap as PNG, where the quality argument has no effect because PNG is lossless,
     * and returns the bytes. The bitmap is recycled after encoding when needRecycle is true.
     * wxShare uses it for the thumbnail.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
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
     * 气泡事件
     */
    private void btHandeler() {
        // The size is read inside a global layout listener because the bubble measures 0 before
        // its first layout. The listener removes itself, so this setup runs once. The limits are
        // the screen size minus the bubble size, and the touch listener set here replaces any
        // earlier one on bt_handle.
        bt_handle.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                bt_handle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                counWidth = bt_handle.getWidth();
                                counHeight = bt_handle.getHeight();
                                DisplayMetrics dm = getResources().getDisplayMetrics();
                                int maxX = dm.widthPixels - counWidth;
                                int maxY = dm.heightPixels - counHeight;
                                bt_handle.setOnTouchListener(new View.OnTouchListener() {
                                    private float dX;
                                    private float dY;
                                    private float initialX;
                                    private float initialY;

                                    @SuppressLint("ClickableViewAccessibility")
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        switch (event.getAction()) {
                                            case MotionEvent.ACTION_DOWN:
                                                // 获取气泡的初始位置
                                                initialX = v.getX();
                                                initialY = v.getY();
                                                // 获取手指的初始位置
                                                dX = event.getRawX();
                                                dY = event.getRawY();
                                                return true;
                                            case MotionEvent.ACTION_MOVE:
                                                // 计算气泡的新位置
                                                float newX = initialX + (event.getRawX() - dX);
                                                float newY = initialY + (event.getRawY() - dY);
                                                // 只在屏幕边缘内移动气泡
                                                if (newX > 0 && newX < maxX && newY > 0
                                                        && newY < maxY) {
                                                    v.animate()
                                                            .x(initialX + (event.getRawX() - dX))
                                                            .y(initialY + (event.getRawY() - dY))
                                                            .setDuration(0)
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
     * 点击答题卷选项事件
     *
     * @param subjectDetailsAdapter
     */
    @SuppressLint("NotifyDataSetChanged")
    private void clickSubjectItem(SubjectDetailsAdapter subjectDetailsAdapter) {
        // Option taps only change the selection while isCheckRequest is false, so options freeze
        // once a normal submit has returned. The status read here is taken before the loop: -1
        // means pick the option and 2 means unpick it, and other values ignore the tap.
        subjectDetailsAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        int correctStatus = practiseBean.getDjExamQuestionOptionList().get(position).getCorrectStatus();
                        int questionType = practiseBean.getQuestionType();
                            if (!isCheckRequest) {
                                if (correctStatus == -1) {
                                    for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
                                        //单选
                                        if (questionType == 1 || questionType == 4) {
                                            if (i == position) {
                                                practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                            } else {
                                                practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(-1);
                                            }
                                        } else if (questionType == 2) { //多选
                                            if (i == position) {
                                                moreCheck++;
                                                practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                            }
                                        }else if(questionType == 3){
                                            if (i == position) {
                                                moreCheck++;
                                                practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                            }
                                        }
                                    }
                                    //为了布局更新.
                                    subjectDetailsAdapter.notifyDataSetChanged();

                                    // For type 2 the button stays off until two options are
                                    // picked. Example: pick A gives count 1 and the button is off;
                                    // pick C gives count 2 and it turns on. Counts of three or
                                    // more fall to the last branch and stay on. All other types
                                    // turn the button on with the first pick.
                                    if (questionType == 2) {
                                        if (moreCheck == 2) {
                                            answerQuestionsStatus.setTextColor(Color.WHITE);
                                            answerQuestionsStatus.setBackground(answerQuestionsCheck);
                                            answerQuestionsStatus.setEnabled(true);
                                        } else if (moreCheck == 1) {
                                            answerQuestionsStatus.setTextColor(getContext().getColor(R.color.color_b3b3b3));
                                            answerQuestionsStatus.setBackground(answerQuestionsDefault);
                                            answerQuestionsStatus.setEnabled(false);
                                        } else {
                                            answerQuestionsStatus.setTextColor(Color.WHITE);
                                            answerQuestionsStatus.setBackground(answerQuestionsCheck);
                                            answerQuestionsStatus.setEnabled(true);
                                        }
                                    } else {
                                        answerQuestionsStatus.setTextColor(Color.WHITE);
                                        answerQuestionsStatus.setBackground(answerQuestionsCheck);
                                        answerQuestionsStatus.setEnabled(true);
                                    }
                                } else if (correctStatus == 2) {
                                    // Unpicking is only possible for types 2 and 3. Tapping the
                                    // picked option of a type 1 or 4 question does nothing. Only
                                    // the tapped row is redrawn here.
                                    if(questionType == 2 || questionType == 3){
                                    if (!isCheckRequest) {
                                        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
                                            int correctStatus1 = practiseBean.getDjExamQuestionOptionList().get(i).getCorrectStatus();
                                            if (i == position && correctStatus1 == 2) {
                                                moreCheck--;
                                                practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(-1);
                                            }
                                        }
                                        subjectDetailsAdapter.notifyItemChanged(position);
                                        //多选
                                        if (questionType == 2) {
                                            // After an unpick, type 2 needs at least two remaining
                                            // picks and type 3 needs at least one. Example: type 2
                                            // with A and C picked, unpick A → count 1, so the
                                            // button greys out again.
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
                    }
                }
        );
    }

    private String getCheckAnswer() {
        // Joins the getNum value of every picked option in list order, with no separator. Example:
        // with B and D picked out of A to D, the result is "BD". It is an empty string when
        // nothing is picked, as after an expiry with no choice.
        StringBuffer answerCheck = new StringBuffer();
        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
            if (practiseBean.getDjExamQuestionOptionList().get(i).getCorrectStatus() == 2) {
                answerCheck.append(practiseBean.getDjExamQuestionOptionList().get(i).getNum());

            }
        }
        return answerCheck.toString();
    }

    /**
     * 处理界面显示
     *
     * @param subjectType
     * @param subjectTitle
     */
    private void handlerDataView(TextView subjectType, TextView subjectTitle) {
        // Maps question types 1 to 4 to their labels, with a wrong-retry prefix when is_wrong is
        // set. Any other type leaves the label as it is in the layout.
        switch (practiseBean.getQuestionType()) {
            case 1:
                if (is_wrong) {
                    subjectType.setText("错题重练·单选题");
                } else {
                    subjectType.setText("单选题");
                }
                break;
            case 2:
                if (is_wrong) {
                    subjectType.setText("错题重练·多选题");
                } else {
                    subjectType.setText("多选题");
                }
                break;
            case 3:
                if (is_wrong) {
                    subjectType.setText("错题重练·任选题");
                } else {
                    subjectType.setText("任选题");
                }
                break;
            case 4:
                if (is_wrong) {
                    subjectType.setText("错题重练·判断题");
                } else {
                    subjectType.setText("判断题");
                }
                break;
            default:
                break;
        }

        // Each full-width colon in the title becomes a space and an ASCII colon before display.
        String trim = practiseBean.getTitle().replace("：", " :");
        subjectTitle.setText(trim);
    }

    /**
     * 初始化答案解析区域控件
     *
     * @param view
     */
    private void initAnanlysisView(View view) {
        // Binds the verdict and analysis views that requestData's success path and the analysis
        // toggle fill in. The share icon, feedback icon and analysis row all route their clicks to
        // onClick. loadData calls this before starting the timer.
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
     * 语音合成
     *
     * @param tTSText
     */
    private void initTts(String tTSText) {
        //1.创建SpeechSynthesizer对象, 第二个参数：本地合成时传InitListener
        SpeechSynthesizer mTts =
                SpeechSynthesizer.createSynthesizer(
                        getActivity(),
                        new InitListener() {
                            @Override
                            public void onInit(int status) {
                                // A non-zero init status only writes an error log. Speaking is
                                // still attempted below.
                                if (status != 0) {
                                    Log.e("zzz", "初始化失败");
                                }
                            }
                        });
        //2,合成参数设置
        if (mTts != null) {
            // Voice, speed, volume and pitch are passed as string parameters, and the engine type
            // asks for cloud synthesis. A new synthesizer is created on each call.
            mTts.setParameter("voice_name", "nannan"); // 设置发音人
            mTts.setParameter("speed", "100");    // 设置语速
            mTts.setParameter("volume", "65");    // 设置音量，范围0~100
            mTts.setParameter("pitch", "60"); // 设置音调
            // 设置合成引擎
            mTts.setParameter("engine_type", "cloud");

        }

        // Starts speaking the given text. Every listener callback is empty, so progress,
        // completion and errors are not acted on here.
        mTts.startSpeaking(tTSText, new SynthesizerListener() {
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
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {

            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

            }
        });
    }


    private void initView(View view) {
        // Binds the page's views and loads the button and analysis backgrounds once, so later
        // state changes only swap drawables. onCreateView calls this before lazyLoad, so loadData
        // finds these fields set.
        parent_lay = view.findViewById(R.id.parent_lay);
        is_prompt = view.findViewById(R.id.is_prompt);
        subject_title = view.findViewById(R.id.subject_title);
        subject_type = view.findViewById(R.id.subject_type);
        bt_handle = view.findViewById(R.id.bt_handle);
        none = view.findViewById(R.id.none);
        progressAnswer = view.findViewById(R.id.progress_answer);
        nestedScrollView = view.findViewById(R.id.content_net_scroll);
        progressBar = (CircularProgressBar) view.findViewById(R.id.progressBar);
        currentPrice = (TextView) view.findViewById(R.id.current_price);
        sysearchcus_close = view.findViewById(R.id.sysearchcus_close);
        sysearchcus_close.setOnClickListener(this);
        subject_recyclerview = view.findViewById(R.id.subject_recyclerview);
        answerQuestionsStatus = view.findViewById(R.id.answer_questions_status);
        answerQuestionsStatus.setOnClickListener(this);
        answerQuestionsCheck = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_check);
        answerQuestionsWrCheck = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_wr_check);
        answerQuestionsDefault = ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_default);
        answerQuestionsAnalysisDefault =
                ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_analysis_default);
        answerQuestionsAnalysisRightDefault =
                ContextCompat.getDrawable(getContext(), R.drawable.answer_questions_analysis_right_default);
        btHandeler();
        scrollHandler();
    }

    // 禁止重复点击.
    public static boolean isFastClick() {
        // Returns true when at least 500 ms have passed since the previous call. The timestamp is
        // updated on every call, even a rejected one. Example: calls at 1000 and 1300 ms → the
        // second returns false, and a third at 1700 also returns false because it is measured from
        // 1300.
        long time = System.currentTimeMillis();
        boolean isMinClick = time - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return isMinClick;
    }

    private void loadData() {
        // The ViewPager is looked up in the host activity's view, not in this fragment's layout.
        // It is used later to move to the next page or to swap in result pages.
        viewPager = getActivity().findViewById(R.id.view_pager);

        // The arguments are kept in a field because requestEndAnswerData later reads
        // answerCountdown from it again.
        bundle = getArguments();
        answerCountdown = bundle.getInt("answerCountdown");
        progressBar.setMaxProgress(answerCountdown);
        uniqueNum = bundle.getInt("uniqueNum");
        currentProgress = bundle.getInt("position");
        assemble = bundle.getInt("assemble");
        progressAnswer.setProgress(currentProgress);
        progressAnswer.setMax(assemble);

        answerSheetId = bundle.getString("answerSheetId");
        access_token = bundle.getString("access_token");
        courseId = bundle.getString("courseId");
        is_wrong = bundle.getBoolean("is_Wrong");
        //复习模式给为 true
        is_review = bundle.getBoolean("is_review");
        // Deserializes the question and hands its option list straight to the adapter. Selection
        // changes in clickSubjectItem edit these same objects, and getCheckAnswer later reads
        // them.
        practiseBean = (AnswerHomeDataBean.ResultBean.PractiseBean) bundle.getSerializable("current_subject");
        questionId = practiseBean.getQuestionId();
        subjectDetailsAdapter = new SubjectDetailsAdapter(getContext(), R.layout.subject_details_item, practiseBean.getDjExamQuestionOptionList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        subject_recyclerview.setLayoutManager(linearLayoutManager);
        subject_recyclerview.setAdapter(subjectDetailsAdapter);
        clickSubjectItem(subjectDetailsAdapter);
        LinearLayout linearLayout = view.findViewById(R.id.progress_back_linear);
        linearLayout.setOnClickListener(this);
        //处理界面显示
        handlerDataView(subject_type, subject_title);
        initAnanlysisView(view);
        // The countdown starts last, after the list, labels and analysis views exist, because its
        // callbacks write to them.
        answer_status = false;
        //启动倒计时
        countDownTimer = setCountDown();
    }

    private void onClickShare(RelativeLayout needSavelay) {
        // Draws the share card at its current size into an ARGB bitmap. The card must already be
        // laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap =
                Bitmap.createBitmap(
                        needSavelay.getWidth(), needSavelay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        needSavelay.draw(canvas);
        File appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        //生成随机文件名
        String fileName = UUID.randomUUID().toString();
        //保存到相册目录
        File file =
                new File(
                        Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/",
                        fileName + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                try {
                    out.close();
                } catch (Throwable ignore) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The media-scan broadcast makes the new file show up in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        getActivity().sendBroadcast(intent);
        //得到文件全路径
        String path = file.getAbsolutePath();
        //实例化
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        final Bundle params = new Bundle();
        //分享图片到手机QQ
        params.putString("imageLocalUrl", path);
        params.putInt("req_type", 5);
        mTencent.shareToQQ(getActivity(), params, new IUiListener() {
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

    private void playFirstVoice(Context context) {
        // Plays the sound from the raw resource. On completion the player is released, and the
        // field is cleared only if it still points to that player, because a later play call may
        // already have replaced it.
        mediaPlayer = MediaPlayer.create(context, R.raw.dianjing_notice_first_voice);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        if (mediaPlayer == mp) {
                            mediaPlayer = null;
                        }
                    }
                });
        // On error the player is stopped and released through stopPlay. Returning true marks the
        // error as handled, which keeps MediaPlayer from also calling the completion listener.
        mediaPlayer.setOnErrorListener(
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        stopPlay();
                        return true;
                    }
                });
    }

    /**
     * 播放音乐
     */
    private void playVoice(Context context) {
        // Same lifecycle as playFirstVoice, with a different sound. It plays when a submit made
        // after a timer expiry succeeds.
        mediaPlayer = MediaPlayer.create(context, R.raw.dianjing_notice_voice);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        if (mediaPlayer == mp) {
                            mediaPlayer = null;
                        }
                    }
                });
        mediaPlayer.setOnErrorListener(
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        stopPlay();
                        return true;
                    }
                });
    }

    private void requestData() {
        // The button stays disabled until the response arrives so the answer cannot be sent twice.
        // The success and failure paths turn it back on.
        answerQuestionsStatus.setEnabled(false);
        loadingProgress();
        // The answer string is built from the options picked at this moment. It is empty when the
        // timer expires with nothing picked.
        String checkAnswer = getCheckAnswer();
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("access_token", access_token);
        params.put("answerSheetId", answerSheetId);
        params.put("questionId", questionId);
        params.put("selectedOptions", checkAnswer);
        params.put("uniqueNum", uniqueNum + "");
        OkhttpUtils.getInstance()
                .asy(
                        params,
                        "https://api.quizapp.example/homework1/submitAnswer.json",
                        new AbstractUiCallBack<SubmitEveryTimeBean>() {
                            @Override
                            public void failure(Exception e) {
                                completeLoading();
                                // post puts the re-enable on the button's UI thread queue.
                                // Clearing isNoAutoEnd lets a later timer expiry submit again.
                                answerQuestionsStatus.post(() -> answerQuestionsStatus.setEnabled(true));
                                isNoAutoEnd = false;
                                System.out.println("240808---e  :" + e.toString());
                                ToastUtil.showToastCentrally(getContext(), "数据请求异常:" + e.getMessage());
                            }

                            @Override
                            public void success(
                                    SubmitEveryTimeBean submitEveryTimeBean) throws IOException {
                                answerQuestionsStatus.setEnabled(true);

                                // This is set on any successful response and cleared again for a
                                // code other than "100". onResume and the exit dialog stop
                                // restarting the timer while it is set.
                                answer_status = true;
                                // "100" is the success code. Any other code closes the loading
                                // dialog, shows the toast and leaves the page as it is.
                                if (submitEveryTimeBean.getCode().equals("100")) {
                                    completeLoading();
                                    nowOptionStr = submitEveryTimeBean.getResult().getOptionStr();

                                    boolean qaChoose = submitEveryTimeBean.getResult().isQaChoose();
                                    countConnectedTo =
                                            submitEveryTimeBean.getResult().getContinuousCorrectCount();
                                    MyApplication.getInstance().setAppAnswerCount(countConnectedTo);
                                    // A streak of 0 or 1 hides the prompt. At exactly five the
                                    // popup also opens and closes after one second. Any streak
                                    // above one shows the "连对N道" text.
                                    if (countConnectedTo <= 1) {
                                        is_prompt.setVisibility(View.INVISIBLE);
                                    } else {
                                        if (countConnectedTo == 5) {
                                            showFiveDialog(is_prompt);
                                            fiveCountDownTimer =
                                                    new CountDownTimer(1000, 1000) {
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
                                        is_prompt.setText("连对" + countConnectedTo + "道");
                                    }

                                    // Example: on page index 3, currentProgress becomes 4, which
                                    // is both the new bar value and the pager index of the next
                                    // question. The countdown is cancelled so it cannot expire
                                    // after the answer is in.
                                    currentProgress = currentProgress + 1;
                                    progressAnswer.setProgress(currentProgress);
                                    countDownTimer.cancel();
                                    bt_handle.setVisibility(View.GONE);
                                    // A sheet-ending expiry submits the whole sheet right after
                                    // this answer. Any other expiry plays the sound and jumps
                                    // straight to the next page with no analysis. A user-started
                                    // check shows the verdict below.
                                    if (isAutomaticEnd) {
                                        playVoice(getContext());
                                        requestEndAnswerData();
                                    } else if (isDownCount) {
                                        playVoice(getContext());
                                        viewPager.setCurrentItem(currentProgress);
                                        isDownCount = false;
                                    } else {
                                        isCheckRequest = true;
                                        answer_analysis_lay.setVisibility(View.VISIBLE);

                                        resultBean = submitEveryTimeBean.getResult();
                                        myName = resultBean.getRealName();
                                        isCorrect = submitEveryTimeBean.getResult().isCorrect();
                                        // Tells the adapter that the answer is checked and whether
                                        // it was correct, so the option rows can show the result.
                                        subjectDetailsAdapter.setOnCheckAnswerClickListener(
                                                isCheckRequest, isCorrect);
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
                                                // The bold span covers the first two characters, the
                                                // "考点" label, and leaves the colon and text plain.
                                                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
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
                                                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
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
                                        // When the reply says feedback is not offered for this
                                        // question, the feedback icon is greyed out and disabled.
                                        if (!qaChoose) {
                                            is_feedback_icon.setImageResource(R.drawable.feed_gray);
                                            is_feedback_icon.setEnabled(false);
                                        }
                                    }

                                } else {
                                    completeLoading();
                                    answer_status = false;
                                    ToastUtil.showToastCentrally(getContext(), "数据请求异常");
                                }
                            }
                        });
    }


    private void requestEndAnswerData() {
        // Button stays off until the finish reply arrives. Both callbacks turn it back on.
        answerQuestionsStatus.setEnabled(false);
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("access_token", access_token);
        params.put("answerSheetId", answerSheetId);
        OkhttpUtils.getInstance()
                .asy(
                        params,
                        "https://api.quizapp.example/homework1/finishExam.json",
                        new AbstractUiCallBack<WrongAnswerListBean>() {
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
                                //连对
                                MyApplication.getInstance().setAppAnswerCount(0);
                                WrongAnswerListBean.ResultBean result = wrongAnswerListBean.getResult();
                                uniqueNum = result.getUniqueNum();
                                List<WrongAnswerListBean.ResultBean.PractiseBean> wrongPractise =
                                        result.getPractise();
                                // A non-empty wrong list starts a review round. Each wrong
                                // question becomes a new instance of this class with its own
                                // arguments: position i, assemble equal to the list size, and the
                                // same sheet, course, token and review settings.
                                if (wrongPractise != null && wrongPractise.size() > 0) {
                                    isEndAnswer = false;
                                    fragmentList = new ArrayList<>();
                                    for (int i = 0; i < wrongPractise.size(); i++) {
                                        List<AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean> djExamQuestionOptionListBeans =
                                                new ArrayList<>();
                                        Fragment fragment = new ScreenSlidesPagePushFragment();
                                        WrongAnswerListBean.ResultBean.PractiseBean practiseBean1 =
                                                wrongPractise.get(i);
                                        AnswerHomeDataBean.ResultBean.PractiseBean practiseBean =
                                                new AnswerHomeDataBean.ResultBean.PractiseBean();
                                        practiseBean.setAnswer(practiseBean1.getAnswer());
                                        practiseBean.setAnswerexplain(practiseBean1.getAnswerexplain());
                                        practiseBean.setQuestionId(practiseBean1.getQuestionId());
                                        practiseBean.setQuestionNum(practiseBean1.getQuestionNum());
                                        practiseBean.setScore(practiseBean1.getScore());
                                        practiseBean.setTitle(practiseBean1.getTitle());
                                        practiseBean.setQuestionType(practiseBean1.getQuestionType());
                                        practiseBean.setStudentAnswer(practiseBean1.getStudentAnswer());

                                        List<WrongAnswerListBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean> list =
                                                practiseBean1.getDjExamQuestionOptionList();
                                        // Options are copied field by field into the type this
                                        // page deserializes, keeping each option's num, text and
                                        // correctStatus.
                                        for (int j = 0; j < list.size(); j++) {
                                            AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean djExamQuestionOptionListBean =
                                                    new AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean();
                                            djExamQuestionOptionListBean.setNum(list.get(j).getNum());
                                            djExamQuestionOptionListBean.setOptions(list.get(j).getOptions());
                                            djExamQuestionOptionListBean.setCorrectStatus(list.get(j).getCorrectStatus());
                                            djExamQuestionOptionListBeans.add(djExamQuestionOptionListBean);
                                        }
                                        // The field bundle is replaced on each pass. From the
                                        // second pass on, this reads answerCountdown from the
                                        // previous pass's bundle, which carries the same value
                                        // forward.
                                        answerCountdown = bundle.getInt("answerCountdown");
                                        practiseBean.setDjExamQuestionOptionList(djExamQuestionOptionListBeans);
                                        bundle = new Bundle();

                                        bundle.putInt("position", i);
                                        bundle.putInt("assemble", wrongPractise.size());
                                        bundle.putString("answerSheetId", answerSheetId);
                                        bundle.putString("courseId", courseId);
                                        bundle.putBoolean("is_review", is_review);
                                        bundle.putInt("answerCountdown", answerCountdown);
                                        bundle.putString("access_token", access_token);
                                        bundle.putInt("uniqueNum", uniqueNum);
                                        bundle.putSerializable("current_subject", practiseBean);
                                        fragment.setArguments(bundle);

                                        fragmentList.add(fragment);
                                    }
                                    // A second pass marks every review page with "is_Wrong" so its
                                    // type label shows the wrong-retry prefix.
                                    for (int k = 0; k < fragmentList.size(); k++) {
                                        if (fragmentList.get(k) instanceof ScreenSlidesPagePushFragment) {
                                            Bundle args = fragmentList.get(k).getArguments();
                                            args.putBoolean("is_Wrong", true);
                                            fragmentList.get(k).setArguments(args);
                                        }
                                    }
                                    // The review pages are wrapped in a single AnswerEndFragment,
                                    // and a new adapter holding only that page replaces the
                                    // pager's current pages.
                                    Fragment fragment = new AnswerEndFragment(fragmentList, is_review);
                                    fragmentList = new ArrayList<>();
                                    fragmentList.add(fragment);
                                    ScreenSlidePagerAdapter screenSlidePagerAdapter =
                                            new ScreenSlidePagerAdapter(
                                                    getActivity().getSupportFragmentManager(), fragmentList);
                                    viewPager.setAdapter(screenSlidePagerAdapter);
                                } else {
                                    // With no wrong questions, a result page is built from the
                                    // counts in the reply. nextCourseId is added to the arguments
                                    // only when it is non-empty, and the real name comes from
                                    // myName.
                                    String gemEarned = "" + result.getGemEarned();
                                    String totalQuestions = "" + result.getTotalQuestions();
                                    String correctedQuestions = "" + result.getCorrectedQuestions();
                                    //完成练习试卷数量
                                    int finishPractiseNum = result.getFinishPractiseNum();
                                    //下一卷课程ID
                                    String nextCourseId = result.getNextCourseId();
                                    //倍点石
                                    int rewardTimes = result.getRewardTimes();
                                    //限时
                                    int limitTime = result.getLimitTime();
                                    String nonsenseStr = result.getNonsenseStr();
                                    boolean isShowAds = result.isShowAds();
                                    Fragment fragment =
                                            new AnswerEndRightFragment(
                                                    gemEarned, totalQuestions, correctedQuestions, answerSheetId, courseId);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("finishPractiseNum", finishPractiseNum);
                                    if (!StringUtil.isNullOrEmpty(nextCourseId)) {
                                        bundle.putString("nextCourseId", nextCourseId);
                                    }
                                    bundle.putInt("rewardTimes", rewardTimes);
                                    bundle.putString("userName", myName);
                                    bundle.putInt("limitTime", limitTime);
                                    bundle.putString("nonsenseStr", nonsenseStr);
                                    bundle.putBoolean("isShowAds", isShowAds);

                                    fragment.setArguments(bundle);

                                    fragmentList = new ArrayList<>();
                                    fragmentList.add(fragment);
                                    ScreenSlidePagerAdapter screenSlidePagerAdapter =
                                            new ScreenSlidePagerAdapter(
                                                    getActivity().getSupportFragmentManager(), fragmentList);
                                    viewPager.setAdapter(screenSlidePagerAdapter);
                                }
                            }
                        });
    }

    private void requestFeedBackData() {
        // Fetches the list of feedback types. A "100" reply opens the feedback dialog and keeps it
        // in baseMatchDialog. Any other reply or a failure re-enables the feedback icon, which
        // onClick disabled before the call.
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        OkhttpUtils.getInstance()
                .asy(
                        params,
                        "https://api.quizapp.example/homework1/questionList.json",
                        new AbstractUiCallBack<SubmitQuestionBean>() {
                            @Override
                            public void failure(Exception e) {
                                completeLoading();
                                is_feedback_icon.post(() -> is_feedback_icon.setEnabled(true));
                                System.out.println("240808---e  :" + e.toString());
                            }

                            @Override
                            public void success(SubmitQuestionBean submitQuestionBean) {
                                completeLoading();
                                if (submitQuestionBean.getCode().equals("100")) {
                                    List<SubmitQuestionBean.ResultBean.FeedbackTypesBean> resultBeanList =
                                            submitQuestionBean.getResult().getFeedbackTypes();
                                    baseMatchDialog = showFeedBack(resultBeanList);

                                } else {
                                    is_feedback_icon.setEnabled(true);
                                }
                            }
                        });
    }

    /**
     * 问卷滚动事件监听
     */
    private void scrollHandler() {
        // 使用TypedValue将dp转换为px
        float margin = 17;
        // 17 dp is converted to pixels with the display density. For example, density 2.0 gives 34
        // px.
        float pixelMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scrollViewHeight = nestedScrollView.getChildAt(0).getHeight();

                // At the bottom of the content, where the scroll offset plus the viewport height
                // reaches the child's height, a bottom padding is added. The scroll to the end is
                // posted so it runs after the padding takes effect. Anywhere else the padding is
                // removed.
                if (scrollY + nestedScrollView.getHeight() >= scrollViewHeight) {
                    nestedScrollView.setPadding(0, 0, 0, (int) pixelMargin);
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
     * 设置倒计时
     */
    private CountDownTimer setCountDown() {
        // The total time is answerCountdown seconds with one tick per second. The new timer is
        // stored in the field and also returned, so loadData's assignment stores the same
        // instance.
        countDownTimer =
                new CountDownTimer(answerCountdown * 1000L, 1000L) {
                    @SuppressLint({"DefaultLocale", "SetTextI18n"})
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The bar is drawn before btProgress is incremented, and the text shows
                        // answerCountdown before it is decremented. Example: with 30 seconds, the
                        // first tick draws progress 0, shows "30", and leaves 29 in both
                        // answerCountdown and pauseTime.
                        progressBar.setProgress(btProgress);
                        btProgress++;
                        currentPrice.setText(String.valueOf(answerCountdown--));

                        pauseTime = answerCountdown;

                    }

                    @Override
                    public void onFinish() {
                        //点击继续, 防止下个页面开始计时.
                        isAutoEnd = true;
                        // A click on the status button shortly before expiry sets isNoAutoEnd, and
                        // this returns without submitting. isAutoEnd was already set, so the next
                        // button click is swallowed as well.
                        if (isNoAutoEnd) {
                            isNoAutoEnd = false;
                            return;
                        }
                        progressBar.setProgress(btProgress);//倒计时执行完后要显示100%
                        currentPrice.setText(String.valueOf(answerCountdown--));
                        // assemble - 1 is the last zero-based index. With 10 questions (assemble
                        // 10) and currentProgress 9 on the last page, 9 == 9, so this expiry ends
                        // the sheet. assemble itself keeps its value.
                        if (currentProgress == assemble - 1) {
                            isEndAnswer = true;
                        }
                        // The sheet's end triggers the whole-sheet submit after this answer.
                        // Otherwise the answer is submitted and the reply moves the pager on.
                        if (isEndAnswer) {
                            // 自动交卷
                            isAutomaticEnd = true;
                        } else {
                            isDownCount = true;
                        }

                        requestData();
                    }
                }.start();
        return countDownTimer;
    }


    /**
     * 微信分享
     */
    private void wxShare(Bitmap bitmap, int flag) {
        // The full bitmap becomes the image object, and a 120 by 140 scaled copy, encoded as PNG
        // bytes, becomes the thumbnail. The full bitmap is recycled right after the thumbnail is
        // made, and bmpToByteArray recycles the thumbnail.
        WXImageObject imageObject = new WXImageObject(bitmap);
        final WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 140, true);
        bitmap.recycle();
        mediaMessage.thumbData = bmpToByteArray(thumb, true);
        mediaMessage.messageAction = "来参与一下答题吧！";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "wechat_discuss_share_bind";
        req.message = mediaMessage;
        // Flag 0 sends to a chat session and any other value posts to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    public void completeLoading() {
        // Does nothing before loadingProgress has created the dialog, or while the activity is
        // finishing.
        if (loadingDialog == null) {
            return;
        }
        if (getActivity().isFinishing()) {//页面不可见
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * 判断app是否在前台
     */
    public boolean isAppOnForeground() {
        // Looks for a running process with this app's package name that has foreground importance.
        // A null process list counts as not in the foreground.
        ActivityManager activityManager = (ActivityManager) getActivity().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getActivity().getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public boolean isQQInstalled(Context context) {
        // Checks for the QQ app by asking the package manager for its info. A
        // NameNotFoundException means it is not installed.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * fragment视图已创建且可见时加载数据
     */
    public void lazyLoad() {
        // This loads only once the view exists and the page is visible, whichever happens second.
        // A later switch back to visible loads again only for a newly created view.
        if (isViewCreated && isVisibleToUser && subject_recyclerview.getAdapter() == null) {
            // A null adapter on the option list marks the page as not yet loaded, since loadData
            // is what sets it.
            loadData();
        }
    }

    public void loadingProgress() {
        // Creates the dialog on first use and shows it unless the activity is finishing or the
        // dialog is already showing, so nested requests share one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), 1f, Gravity.CENTER);
        }
        if (getActivity().isFinishing()) {//页面不可见
            return;
        }
        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the permission activity started by the save button, with its expected
        // result code and a true "isPermission" extra, leads to saving the image.
        if (requestCode == RESULT_PERMISSION && resultCode == 5012) {
            boolean isPermission = data.getBooleanExtra("isPermission", false);
            if (isPermission) {
                //权限允许后进行分享截图操作
                if (need_save_lay != null && dianbi_buzu_dialog.getDialog() != null) {
                    Bitmap b =
                            Bitmap.createBitmap(
                                    need_save_lay.getWidth(), need_save_lay.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(b);
                    canvas.drawColor(Color.WHITE);
                    need_save_lay.draw(canvas);
                    File appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    //生成随机文件名
                    String fileName = UUID.randomUUID().toString();
                    //保存到相册目录
                    File file =
                            new File(
                                    Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/",
                                    fileName + ".jpg");
                    // The path is kept in fielName. The toast reports success once compress
                    // returns, before the stream is closed.
                    fielName = file.getAbsolutePath();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            b.compress(Bitmap.CompressFormat.PNG, 100, out);
                            ToastUtil.showCusBgToastCenter(getContext(), "保存图片成功");
                        } finally {
                            try {
                                out.close();
                            } catch (Throwable ignore) {
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    getActivity().sendBroadcast(intent);
                    // After the gallery scan broadcast, the share dialog is dismissed.
                    dianbi_buzu_dialog.disMiss();
                }
            }
        }
    }

    /**
     * Routes every click registered on this fragment. For close and back, where is set before
     * showYueBuZu so the dialog shows matching text. In review mode the three answer activities
     * are finished through their static references, each checked for null.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sysearchcus_close:
                where = 2;
                if (is_review) {
                    Activity mAnswerQuestionsActivity = AnswerQuestionsActivity.mAnswerQuestionsActivity;
                    if (mAnswerQuestionsActivity != null) {
                        mAnswerQuestionsActivity.finish();
                    }
                    Activity mAnswerReviewActivity = AnswerReviewActivity.mAnswerReviewActivity;
                    if (mAnswerReviewActivity != null) {
                        mAnswerReviewActivity.finish();
                    }
                    Activity mAnswerFlashActivity = AnswerFlashActivity.mAnswerFlashActivity;
                    if (mAnswerFlashActivity != null) {
                        mAnswerFlashActivity.finish();
                    }
                } else {
                    showYueBuZu();
                }
                break;
            case R.id.progress_back_linear:
                where = 1;
                if (is_review) {
                    Activity mAnswerQuestionsActivity = AnswerQuestionsActivity.mAnswerQuestionsActivity;
                    if (mAnswerQuestionsActivity != null) {
                        mAnswerQuestionsActivity.finish();
                    }
                    Activity mAnswerReviewActivity = AnswerReviewActivity.mAnswerReviewActivity;
                    if (mAnswerReviewActivity != null) {
                        mAnswerReviewActivity.finish();
                    }
                    Activity mAnswerFlashActivity = AnswerFlashActivity.mAnswerFlashActivity;
                    if (mAnswerFlashActivity != null) {
                        mAnswerFlashActivity.finish();
                    }
                } else {
                    showYueBuZu();
                }
                break;
            case R.id.analysis_lay: {
                // The analysis toggle does nothing until a normal submit has stored resultBean.
                if (resultBean == null) {
                    return;
                }
                // Collapsing hides all three detail lines and restores the arrow icon that matches
                // the verdict. Expanding shows each line only when its text is non-empty, coloured
                // green for correct and red for wrong.
                if (isAnalysis) {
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
                    if (isCorrect) {
                        isAnalysis = true;
                        analysis.setText("收起");
                        analysis.setTextColor(Color.parseColor("#10C765"));
                        push_analysis.setImageResource(R.drawable.right_tp);
                        String form = resultBean.getSource();
                        if (!StringUtil.isNullOrEmpty(form)) {
                            SpannableString spannableString = new SpannableString("出自：" + form);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            come_from.setVisibility(View.VISIBLE);
                            come_from.setText(spannableString);
                            come_from.setTextColor(Color.parseColor("#10C765"));
                        }
                        String word = resultBean.getOriginalText();
                        if (!StringUtil.isNullOrEmpty(word)) {
                            SpannableString spannableString = new SpannableString("原话：" + word);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            original_words.setVisibility(View.VISIBLE);
                            original_words.setText(spannableString);
                            original_words.setTextColor(Color.parseColor("#10C765"));
                        }
                        String legalBasis = resultBean.getLegalBasis();
                        if (!StringUtil.isNullOrEmpty(legalBasis)) {
                            SpannableString spannableString = new SpannableString("依据：" + legalBasis);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            according_to.setVisibility(View.VISIBLE);
                            according_to.setText(spannableString);
                            according_to.setTextColor(Color.parseColor("#10C765"));
                        }
                    } else {
                        isAnalysis = true;
                        analysis.setText("收起");
                        analysis.setTextColor(Color.parseColor("#E2342F"));
                        push_analysis.setImageResource(R.drawable.wrong_bt);
                        String form = resultBean.getSource();
                        if (!StringUtil.isNullOrEmpty(form)) {
                            SpannableString spannableString = new SpannableString("出自：" + form);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            come_from.setVisibility(View.VISIBLE);
                            come_from.setText(spannableString);
                            come_from.setTextColor(Color.parseColor("#E2342F"));
                        }
                        String word = resultBean.getOriginalText();
                        if (!StringUtil.isNullOrEmpty(word)) {
                            SpannableString spannableString = new SpannableString("原话：" + word);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            original_words.setVisibility(View.VISIBLE);
                            original_words.setText(spannableString);
                            original_words.setTextColor(Color.parseColor("#E2342F"));
                        }
                        String legalBasis = resultBean.getLegalBasis();
                        if (!StringUtil.isNullOrEmpty(legalBasis)) {
                            SpannableString spannableString = new SpannableString("依据：" + legalBasis);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            according_to.setVisibility(View.VISIBLE);
                            according_to.setText(spannableString);
                            according_to.setTextColor(Color.parseColor("#E2342F"));
                        }
                    }
                }
                break;
            }
            case R.id.is_correct_share_icon:
                showShare();
                break;
            // Tapping feedback fetches the type list before the dialog opens.
            case R.id.is_feedback_icon:
                // Disabled while the type list loads. showFeedBack or a failed request enables it again.
                is_feedback_icon.setEnabled(false);
                requestFeedBackData(); // 反馈数据请求

                break;
            case R.id.answer_questions_status:
                // The flag is set before anything else, so a countdown that finishes while this
                // click's request is in flight does not submit again.
                isNoAutoEnd = true;
                if (isAutoEnd) {
                    isAutoEnd = false;
                    return;
                }
                // Example: assemble 10. After the page at index 9 is submitted, currentProgress
                // becomes 10, so the next click on "继续" or "知道了" submits the whole sheet.
                if (currentProgress == assemble) {
                    isEndAnswer = true;
                }
                String currentStatus = answerQuestionsStatus.getText().toString();
                if (isEndAnswer) {
                    //检查
                    if (currentStatus.equals("检查")) {
                        playFirstVoice(getContext());
                        requestData();
                    } else {
                        //交卷
                        requestEndAnswerData();
                    }
                } else {
                    // Before a check the button reads "检查", which plays a sound and submits. After
                    // a check it moves the pager to currentProgress, which the submit already
                    // raised to the next index.
                    if (currentStatus.equals("检查")) {
                        playFirstVoice(getContext());
                        requestData();
                    } else {
                        viewPager.setCurrentItem(currentProgress);
                    }
                }
            default:
                break;
        }
    }

    /**
     * Inflates the page layout and sets isViewCreated before lazyLoad, because lazyLoad needs it
     * and the visibility hint to both be true. initView must run first so that loadData finds its
     * views.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        isViewCreated = true;
        wxApi = this.wxApi == null ? WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID") : this.wxApi;
        initView(view);
        lazyLoad();
        return view;
    }


    /**
     * Cancels the countdown and releases any playing sound, so no callback touches the views after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();//释放资源
            mediaPlayer = null;
        }
    }

    /**
     * Freezes the circular bar at the elapsed tick count and drops the timer. pauseTime keeps the
     * remaining seconds for onResume.
     */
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

    /**
     * Only a resume after a pause rebuilds the timer, and only when the page has loaded
     * (practiseBean set), no answer has come back, and exit was not confirmed. The new timer
     * counts pauseTime instead of answerCountdown.
     */
    @Override
    public void onResume() {
        super.onResume();
        //从后台返回时恢复倒计时
        if (isBackEnd) {
            isBackEnd = false;
            if (practiseBean != null && !answer_status) {
                if (!isEndAnswerDown) {
                    countDownTimer = new CountDownTimer(pauseTime * 1000L, 1000L) {
                        @SuppressLint({"DefaultLocale", "SetTextI18n"})
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progressBar.setProgress(btProgress);
                            btProgress++;
                            currentPrice.setText(String.valueOf(pauseTime--));
                        }

                        @Override
                        public void onFinish() {
                            //点击继续
                            isAutoEnd = true;
                            if (isNoAutoEnd) {
                                isNoAutoEnd = false;
                                return;
                            }
                            progressBar.setProgress(btProgress);//倒计时执行完后要显示100%.
                            currentPrice.setText(String.valueOf(pauseTime--));
                            // Same last-page test as in setCountDown: on the final index, expiry
                            // submits the whole sheet.
                            if (currentProgress == assemble - 1) {
                                isEndAnswer = true;
                            }
                            if (isEndAnswer) {
                                // 自动交卷
                                isAutomaticEnd = true;
                            } else {
                                isDownCount = true;
                            }
                            requestData();
                        }
                    }.start();
                }
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int xPosition = (int) event.getRawX();
        int yPosition = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (maxRight == 0) {
                    maxRight = parent_lay.getRight();
                    maxBottom = parent_lay.getBottom();
                }
                lastX = xPosition;
                lastY = yPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算移动的距离
                int offsetX = xPosition - lastX;
                int offsetY = yPosition - lastY;
                // 通过控件的layout方法来对控件进行移动
                int left = bt_handle.getLeft() + offsetX;
                int top = bt_handle.getTop() + offsetY;
                int right = bt_handle.getRight() + offsetX;
                int bottom = bt_handle.getBottom() + offsetY;
                // 考虑控件不要超出边界的问题
                if (left < 0) {
                    right += -left;
                    left = 0;
                }
                if (top < 0) {
                    bottom += -top;
                    top = 0;
                }
                if (right > maxRight) {
                    left -= (right - maxRight);
                    right = maxRight;
                }
                if (bottom > maxBottom) {
                    top -= (bottom - maxBottom);
                    bottom = maxBottom;
                }
                bt_handle.layout(left, top, right, bottom);
                lastX = xPosition;
                lastY = yPosition;
                bt_handle.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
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
     * 反馈弹窗
     */
    public BaseMatchDialog showFeedBack(List<SubmitQuestionBean.ResultBean.FeedbackTypesBean> resultBeanList) {
        // The icon is re-enabled as soon as the dialog opens. A keyboard listener on the
        // activity's decor view lifts the dialog while the soft keyboard is open, and it is
        // removed when the dialog is dismissed so it does not outlive it.
        is_feedback_icon.setEnabled(true);
        BaseMatchDialog baseMatchDialog = new BaseMatchDialog(getContext()).builder();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.answer_feedback_dialog, null);
        RelativeLayout feedbackParent = (RelativeLayout) view.findViewById(R.id.feedback_parent);
        Activity activity = getActivity();
        View decorView = activity.getWindow().getDecorView();
        // 监听键盘是否弹出
        ViewTreeObserver.OnGlobalLayoutListener keyboardListener = () -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // （rect）的值，获取出的是手机能显示内容部分的坐标
            // 获取软件盘的高度
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            parentLay = feedbackParent.getHeight();
            // Keyboard height is the screen height minus the bottom of the visible frame, and more
            // than 15% of the screen counts as open. Example: screen 2000, bottom 1200, top 80,
            // dialog 1000 → 800 > 300, and the view lifts by (2000 - 1080) / 2 = 460.
            int softHeight = screenHeight - rect.bottom;
            int sy = (screenHeight - (parentLay + rect.top)) / 2;
            if (softHeight > screenHeight * 0.15) {
                //键盘弹出
                view.setTranslationY(-sy);
            } else {
                //键盘收回
                view.setTranslationY(0);
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        baseMatchDialog.getDialog().setOnDismissListener(dialog ->
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener));
        LinearLayout sysearchcus_close = (LinearLayout) view.findViewById(R.id.sysearchcus_close);
        MyEditText et_input_message = (MyEditText) view.findViewById(R.id.et_input_message);
        TextView content_num_tv = (TextView) view.findViewById(R.id.content_num_tv);
        TextView clear_content = (TextView) view.findViewById(R.id.clear_content);
        TextView submit_question = (TextView) view.findViewById(R.id.submit_question);
        submit_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked type ids are joined with commas and the trailing comma is removed.
                // Example: ids 3 and 7 → "3,7," → "3,7". With none checked the type is sent as
                // "0", and blank remark text is sent as an empty string.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < resultBeanList.size(); i++) {
                    if (resultBeanList.get(i).isCheck()) {
                        stringBuffer.append(resultBeanList.get(i).getQaCgId() + ",");
                    }
                }
                Map<String, String> paramsFeedBack = new HashMap<>();
                paramsFeedBack.put("access_token", access_token);
                paramsFeedBack.put("answerSheetId", answerSheetId);
                paramsFeedBack.put("questionId", questionId);
                paramsFeedBack.put("courseId", courseId);
                if (StringUtil.isEmpty(stringBuffer)) {
                    paramsFeedBack.put("feedbackType", "0");
                } else {
                    String substring = stringBuffer.substring(0, stringBuffer.length() - 1);
                    paramsFeedBack.put("feedbackType", substring);
                }
                String s = et_input_message.getText().toString();
                if (!StringUtil.isEmpty(s)) {
                    paramsFeedBack.put("remark", s);
                } else {
                    paramsFeedBack.put("remark", "");
                }
                loadingProgress();
                OkhttpUtils.getInstance().asy(paramsFeedBack, "https://api.quizapp.example/homework1/saveQuestionFeedback.json", new AbstractUiCallBack<SubmitFeedBackBean>() {
                    @Override
                    public void failure(Exception e) {
                        completeLoading();
                        System.out.println("240808---e  :" + e.toString());
                    }

                    @Override
                    public void success(SubmitFeedBackBean submitFeedBackBean) {
                        completeLoading();
                        String code = submitFeedBackBean.getCode();
                        // Code "100" greys out and disables the feedback icon so the same question
                        // cannot get feedback twice. On any success reply the dialog stored in the
                        // field is dismissed. A failure only closes the loading dialog.
                        if (code.equals("100")) {
                            ToastUtil.showToast(getContext(), "反馈成功");
                            is_feedback_icon.setImageResource(R.drawable.feed_gray);
                            is_feedback_icon.setEnabled(false);
                        } else {
                            ToastUtil.showToast(getContext(), "提交失败");
                        }
                        if (ScreenSlidesPagePushFragment.this.baseMatchDialog != null) {
                            ScreenSlidesPagePushFragment.this.baseMatchDialog.disMiss();
                        }
                    }
                });

            }
        });
        Drawable feedbackCheck = ContextCompat.getDrawable(getContext(), R.drawable.answer_feedback_check);
        Drawable feedbackNoCheck = ContextCompat.getDrawable(getContext(), R.drawable.answer_feedback_no_check);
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
            public void afterTextChanged(Editable s) {
                // Text that is not blank updates the counter and enables both clear and submit.
                // Empty text updates the counter and disables them unless a type is checked.
                // Whitespace-only text matches neither branch and leaves the previous state.
                if (s != null && !s.toString().trim().equals("")) {
                    clear_content.setTextColor(Color.parseColor("#666666"));
                    clear_content.setEnabled(true);
                    content_num_tv.setText(s.length()+"/50");
                    boolean haveCheck = false;
                    for (int i = 0; i < resultBeanList.size(); i++) {
                        if (resultBeanList.get(i).isCheck()) {
                            haveCheck = true;
                        }
                    }
                    if (haveCheck) {
                        submit_question.setBackground(feedbackCheck);
                        submit_question.setEnabled(true);
                    } else if (s.length() > 0) {
                        submit_question.setBackground(feedbackCheck);
                        submit_question.setEnabled(true);
                    } else if (s.length() == 0) {
                        submit_question.setBackground(feedbackNoCheck);
                        submit_question.setEnabled(false);
                    }

                } else if (s == null || s.toString().equals("")) {
                    clear_content.setTextColor(Color.parseColor("#999999"));
                    clear_content.setEnabled(false);
                    content_num_tv.setText("0/50");
                    boolean haveCheck = false;
                    for (int i = 0; i < resultBeanList.size(); i++) {
                        if (resultBeanList.get(i).isCheck()) {
                            haveCheck = true;
                        }
                    }
                    if (!haveCheck) {
                        submit_question.setBackground(feedbackNoCheck);
                        submit_question.setEnabled(false);
                    }
                }
            }
        });
        clear_content.setOnClickListener(new View.OnClickListener() {
            // Resets the text, every type's check mark and the counter, then disables both submit
            // and clear.
            @Override
            public void onClick(View v) {
                content_num_tv.setText("0/50");
                et_input_message.setText("");
                for (int i = 0; i < resultBeanList.size(); i++) {
                    resultBeanList.get(i).setCheck(false);
                }
                subjectSubmitQuestionsAdapter.notifyDataSetChanged();
                submit_question.setBackground(feedbackNoCheck);
                submit_question.setEnabled(false);

                clear_content.setTextColor(Color.parseColor("#999999"));
                clear_content.setEnabled(false);
            }
        });
        RecyclerView feedback_recyclerview = (RecyclerView) view.findViewById(R.id.feedback_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        feedback_recyclerview.setLayoutManager(linearLayoutManager);
        subjectSubmitQuestionsAdapter = new SubjectSubmitQuestionsAdapter(getContext(), R.layout.subject_feedback_item, resultBeanList);
        subjectSubmitQuestionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            private boolean flag;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles only the tapped type. Clear stays on while any type is checked. Submit
                // is on when a type is checked or the text box is not empty.
                boolean check = resultBeanList.get(position).isCheck();
                for (int i = 0; i < resultBeanList.size(); i++) {
                    if (i == position) {
                        if (check) {
                            resultBeanList.get(position).setCheck(false);
                        } else {
                            resultBeanList.get(position).setCheck(true);
                        }
                    }
                }
                subjectSubmitQuestionsAdapter.notifyItemChanged(position);
                flag = false;
                for (int i = 0; i < resultBeanList.size(); i++) {
                    if(resultBeanList.get(i).isCheck()){
                        flag = true;
                    }
                }
                if(flag){
                    clear_content.setTextColor(Color.parseColor("#666666"));
                    clear_content.setEnabled(true);
                }else{
                    clear_content.setTextColor(Color.parseColor("#999999"));
                    clear_content.setEnabled(false);
                }
                String s = et_input_message.getText().toString();
                boolean haveCheck = false;
                for (int j = 0; j < resultBeanList.size(); j++) {
                    if (resultBeanList.get(j).isCheck()) {
                        haveCheck = true;
                    }
                }
                if (haveCheck) {
                    submit_question.setBackground(feedbackCheck);
                    submit_question.setEnabled(true);
                } else if (StringUtil.isEmpty(s)) {
                    submit_question.setBackground(feedbackNoCheck);
                    submit_question.setEnabled(false);
                } else {
                    submit_question.setBackground(feedbackCheck);
                    submit_question.setEnabled(true);
                }
            }
        });
        feedback_recyclerview.setAdapter(subjectSubmitQuestionsAdapter);

        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this dialog and leaves the page's countdown as it is.
                baseMatchDialog.disMiss();
            }
        });
        baseMatchDialog.setView(view);
        baseMatchDialog.show();
        return baseMatchDialog;
    }

    /**
     * 特殊提醒
     */
    public void showFiveDialog(TextView isPrompt) {
        // The popup is focusable, fills the parent, and is anchored below the prompt text. It is
        // kept in popupWindow so the one-second timer in requestData can dismiss it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.answer_five_dialog, null);
        popupWindow = new PopupWindow(inflate, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAsDropDown(isPrompt);
    }

    /**
     * 弹出分享窗
     */
    public void showShare() {
        // Any earlier share dialog is dismissed first, so only one exists and need_save_lay refers
        // to the card in the current dialog.
        if (dianbi_buzu_dialog != null) {
            dianbi_buzu_dialog.disMiss();
            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(getContext()).builder();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.answer_dialog_sharemessage, null);
        RoundImageView round_image_view = view.findViewById(R.id.user_header);
        TextView user_name = view.findViewById(R.id.user_name);
        AndroidUtil.loadNetImage("https://base.quizapp.example/photo/" + resultBean.getPhotoUrl(), round_image_view, R.drawable.setting_portrait);
        user_name.setText(resultBean.getRealName());
        TextView answer_title = view.findViewById(R.id.answer_title);
        TextView answer_content = view.findViewById(R.id.answer_content);
        RelativeLayout come_from_relative = view.findViewById(R.id.come_from_lay);
        TextView come_from = view.findViewById(R.id.answer_come_from);
        StringBuffer stringBuffer = new StringBuffer();
        String answer = practiseBean.getAnswer();

        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
            if (answer.contains(practiseBean.getDjExamQuestionOptionList().get(i).getNum())) {
                stringBuffer.append(practiseBean.getDjExamQuestionOptionList().get(i).getOptions() + "、");
            }
        }
        // The answer text on the card is the option string from the last submit reply.
        answer_content.setText("答案：" + nowOptionStr);
        answer_title.setText(practiseBean.getTitle());
        RelativeLayout per_share_lay = view.findViewById(R.id.answer_share_lay);

        LinearLayout save_share_img = view.findViewById(R.id.save_share_img);
        Drawable bgTall = ContextCompat.getDrawable(getContext(), R.drawable.answer_share_bg_img);
        Drawable bgShort = ContextCompat.getDrawable(getContext(), R.drawable.answer_share_bg__short_img);
        need_save_lay = (RelativeLayout) view.findViewById(R.id.need_save_lay);
        // 创建一个GradientDrawable对象
        GradientDrawable gradientDrawable = new GradientDrawable();

        // 设置渐变颜色
        int[] colors = {Color.parseColor("#fffdef"), Color.parseColor("#fffaf8"), Color.parseColor("#fff0f2"), Color.parseColor("#ffebd7")};
        gradientDrawable.setColors(colors);

        // 设置渐变类型为线性渐变
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // 设置圆角半径
        gradientDrawable.setCornerRadius(50);

        // 将GradientDrawable应用于RelativeLayout的背景
        need_save_lay.setBackground(gradientDrawable);
        if (resultBean != null) {
            if (!StringUtil.isEmpty(resultBean.getSource())) {
                come_from_relative.setVisibility(View.VISIBLE);
                come_from.setText("出自：" + resultBean.getSource());
            } else {
                come_from_relative.setVisibility(View.GONE);
            }
        }
        dianbi_buzu_dialog.setView(view);
        LinearLayout dlg_share_weixin_lin = view.findViewById(R.id.dlg_share_weixin_lin);
        LinearLayout dlg_share_weixin_quan_lin = view.findViewById(R.id.dlg_share_weixin_quan_lin);
        /**
         * 添加分享QQ监听
         */
        LinearLayout dlg_share_qq_lin = (LinearLayout) view.findViewById(R.id.dlg_share_qq_lin);
        // QQ sharing first checks that the app is installed, then saves the card and shares the
        // file through onClickShare.
        dlg_share_qq_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isQQInstalled(getContext())) {
                    ToastUtil.showToastCentrally(getContext(), "您还未安装QQ客户端!");
                } else {
                    onClickShare(need_save_lay);
                }
            }
        });
        dlg_share_weixin_quan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both WeChat buttons check that the app is installed, draw the card over white,
                // and pass the bitmap to wxShare. Flag 1 posts to the timeline and flag 0 sends to
                // a chat.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastCentrally(getContext(), "您还未安装微信客户端");
                    return;
                }
                Bitmap b = Bitmap.createBitmap(need_save_lay.getWidth(), need_save_lay.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                canvas.drawColor(Color.WHITE);
                need_save_lay.draw(canvas);
                wxShare(b, 1);
            }
        });
        dlg_share_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastCentrally(getContext(), "您还未安装微信客户端");
                    return;
                }
                Bitmap b = Bitmap.createBitmap(need_save_lay.getWidth(), need_save_lay.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                canvas.drawColor(Color.WHITE);
                need_save_lay.draw(canvas);
                wxShare(b, 0);

            }
        });
        per_share_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        save_share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving goes through the permission activity. The image is written in
                // onActivityResult only when that activity returns its success result.
                Intent intent = new Intent(getContext(), PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
            }
        });
        dianbi_buzu_dialog.show();
    }


    /**
     * 退出答题确认弹窗
     */
    public void showYueBuZu() {
        // Pauses the countdown while the exit dialog is open and freezes the bar. The cancelled
        // timer stays in the field, and the dismiss listener cancels it again before building a
        // new one from pauseTime.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progressBar != null) {
            progressBar.setProgress(btProgress);
        }

        BaseMatchDialog baseMatchDialog = new BaseMatchDialog(getContext()).builder();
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


        baseMatchDialog
                .getDialog()
                .setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                //未提交答案时恢复倒计时
                                if (!answer_status) {
                                    // The timer restarts only when no answer has come back and
                                    // exit was not confirmed. Continue and close both dismiss the
                                    // dialog and so lead here.
                                    if (!isEndAnswerDown) {
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        countDownTimer = new CountDownTimer(pauseTime * 1000L, 1000L) {
                                            @SuppressLint({"DefaultLocale", "SetTextI18n"})
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                progressBar.setProgress(btProgress);
                                                btProgress++;
                                                currentPrice.setText(String.valueOf(pauseTime--));
                                            }

                                            @Override
                                            public void onFinish() {
                                                //点击继续
                                                isAutoEnd = true;
                                                if (isNoAutoEnd) {
                                                    isNoAutoEnd = false;
                                                    return;
                                                }
                                                progressBar.setProgress(btProgress);//倒计时执行完后要显示100%.
                                                currentPrice.setText(String.valueOf(pauseTime--));
                                                if (currentProgress == assemble - 1) {
                                                    isEndAnswer = true;
                                                }
                                                if (isEndAnswer) {
                                                    // 自动交卷
                                                    isAutomaticEnd = true;
                                                } else {
                                                    isDownCount = true;
                                                }
                                                requestData();
                                            }
                                        }.start();
                                    }
                                }
                            }
                        });
        end_answer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the activities finish, so the countdown cannot be restarted
                        // once the user has chosen to leave.
                        isEndAnswerDown = true;
                        Activity mAnswerQuestionsActivity = AnswerQuestionsActivity.mAnswerQuestionsActivity;
                        if (mAnswerQuestionsActivity != null) {
                            mAnswerQuestionsActivity.finish();
                        }
                        Activity mAnswerReviewActivity = AnswerReviewActivity.mAnswerReviewActivity;
                        if (mAnswerReviewActivity != null) {
                            mAnswerReviewActivity.finish();
                        }
                        Activity mAnswerFlashActivity = AnswerFlashActivity.mAnswerFlashActivity;
                        if (mAnswerFlashActivity != null) {
                            mAnswerFlashActivity.finish();
                        }
                    }
                });
        continue_answer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseMatchDialog.disMiss();

                    }
                });
        sysearchcus_close.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseMatchDialog.disMiss();
                    }
                });
        baseMatchDialog.setView(view);
        baseMatchDialog.show();
    }

    public void stopPlay() {
        // Stops and releases the current player and clears the field, so later play calls start
        // with a fresh one. If stop throws, the field is replaced with a new MediaPlayer, which is
        // then stopped and released in its place.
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
