/*
 * Shows the result screen at the end of an answering session and then leads the user through a
 * chain of full-screen popups: claiming gems, a ranking check, an animated leaderboard, a slogan
 * or advertising page, and the jump to the next course. initView fills the summary from the five
 * constructor strings and from the arguments bundle. The gem-claim button starts a request through
 * OkhttpUtils, and the success callbacks and popup buttons decide which popup follows. Every
 * PopupWindow created here is stored in the single popupWindow field, so a newer popup replaces
 * the reference to an older one, and each popup's dismiss listener finishes the answering, review
 * and flash activities held in their static fields. The leaderboard animation depends on shared
 * fields set in order: rankPop sets sourcePosition, targetPosition and pmUpdelayTime, then
 * animateRankUp2first runs, which calls animateRankCenterUp for each row in between and
 * animateRankUp for the user's row.
 */
package com.dj.zfwx.client.activity.answer_questions.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.AnswerFlashActivity;
import com.dj.zfwx.client.activity.answer_questions.AnswerQuestionsActivity;
import com.dj.zfwx.client.activity.answer_questions.AnswerReviewActivity;
import com.dj.zfwx.client.activity.answer_questions.bean.CollectGemsBean;
import com.dj.zfwx.client.activity.answer_questions.bean.IsRankBean;
import com.dj.zfwx.client.activity.answer_questions.bean.SetTimesBean;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullSetPlAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDetailRankBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.LoadingDialog;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An arguments bundle must be set before the view is created, because initView reads isShowAds,
 * finishPractiseNum, nextCourseId, rewardTimes, limitTime, nonsenseStr and userName from
 * getArguments() without a null check.
 */
public class AnswerEndRightFragment extends Fragment implements View.OnClickListener {
    /**
     * Count of finished units, read from the arguments key finishPractiseNum; the gem popup shows
     * it as the number followed by the unit label.
     */
    private int finishPractiseNum;
    /**
     * Chooses what the gem popup's action button does when a next course exists: 1 shows the
     * slogan page and moves on after 3 s, 2 shows the next-unit page, and any other value does
     * nothing beyond playing the sound.
     */
    private int rewardTimes;
    private Activity activity;
    /**
     * Pixel value of the dp_64 dimension, read again before each use; it is the per-row step from
     * which the leaderboard scroll offsets are derived.
     */
    float dimension64;
    /**
     * 弹起状态积分榜
     */
    private NestedScrollView rank_nestscrollview;
    private TextView center_title;
    private RecyclerView answerRankRecycler;
    private ArrayList<FsDetailRankBean.ResultBean.TopRanksBean> topRanksList;
    private FullSetPlAdapter fullSetPlAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Countdown shared by every 3-second auto-dismiss timer; each new timer overwrites the
     * reference to the previous one, and onFinish cancels through this field.
     */
    private CountDownTimer answerAvd;
    //积分榜动画
    int sourcePosition;
    /**
     * sourcePosition and targetPosition are 0-based leaderboard indices, the previous rank minus
     * one and the new rank minus one. The animation methods read these fields, so rankPop must set
     * them before animateRankUp2first runs. pmUpdelayTime below starts at 4000 ms and is later
     * replaced by half a second per rank climbed, the duration every row, rank-text and scroll
     * animator then uses.
     */
    int targetPosition;
    //延时更新时间
    int pmUpdelayTime = 4000;
    /**
     * Index of the last leaderboard row whose real name equals the user's name; set only on the
     * path where no climb animation runs.
     */
    private int scrollPosition;
    /**
     * Vertical scroll offset in pixels for the leaderboard's NestedScrollView, written by
     * animateRankUp2first before the jump and by animateRankUp for the animated scroll.
     */
    int scrollToPmOffset = 0;
    private int topPosition = -1;
    /**
     * Used only for postDelayed; the no-argument Handler constructor binds it to the looper of the
     * thread that creates the fragment, so the delayed leaderboard steps run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private String myName;
    //是否展示广告或者口号
    private boolean isShowAds;
    /**
     * Text for the slogan or advertising page; when null or empty the layout's own text is kept.
     */
    private String nonsenseStr;

    private TextView receive_gemstone;
    /**
     * The one popup currently tracked. Each show method overwrites it, and the back, close and
     * timer handlers act on whichever popup it refers to at that moment, not necessarily the one
     * that created the handler.
     */
    private PopupWindow popupWindow;
    MediaPlayer mediaPlayer;
    private String gemEarned;
    private String totalQuestions;
    private String correctedQuestions,answerSheetId,courseId;
    private String accessToken,nextCourseId;
    /**
     * Minutes shown on the next-unit page, read from the arguments key limitTime.
     */
    private int limitTime;

    /**
     * Stores the five summary strings; onSaveInstanceState and onCreate carry them across
     * recreation. gemEarned and correctedQuestions must not be null, since initView calls equals
     * on them.
     */
    public AnswerEndRightFragment(String gemEarned, String totalQuestions, String correctedQuestions, String answerSheetId, String courseId) {
        this.gemEarned = gemEarned;
        this.totalQuestions = totalQuestions;
        this.correctedQuestions = correctedQuestions;
        this.answerSheetId=answerSheetId;
        this.courseId = courseId;
    }

    /**
     * The framework recreates the fragment through this constructor (after a rotation or a
     * process restart). onCreate then takes the five values above back from the saved state.
     */
    public AnswerEndRightFragment() {
    }

    /**
     * Restores the five strings only when a saved state exists; on a first creation the
     * constructor values stay in place.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            gemEarned = savedInstanceState.getString("gemEarned");
            totalQuestions = savedInstanceState.getString("totalQuestions");
            correctedQuestions = savedInstanceState.getString("correctedQuestions");
            answerSheetId = savedInstanceState.getString("answerSheetId");
            courseId = savedInstanceState.getString("courseId");
        }
    }

    /**
     * Writes the same five keys that onCreate reads back, so the two key lists must be changed
     * together.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("gemEarned", gemEarned);
        outState.putString("totalQuestions", totalQuestions);
        outState.putString("correctedQuestions", correctedQuestions);
        outState.putString("answerSheetId", answerSheetId);
        outState.putString("courseId", courseId);
    }

    /**
     * Inflates the summary layout and wires it in initView before handing it to the framework; the
     * parent is not attached because the framework adds the view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_answer_end_right, container, false);
        initView(inflate);
        return inflate;
    }

    /**
     * getActivity() and getArguments() must both be non-null here, since both are dereferenced
     * without checks.
     */
    private void initView(View inflate) {
        // From Lollipop on, the window must draw system bar backgrounds for setStatusBarColor to
        // take effect; every popup below repeats these two steps with white instead of the answer
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_answer));
        }
        Bundle arguments = getArguments();
        isShowAds = arguments.getBoolean("isShowAds");
        finishPractiseNum = arguments.getInt("finishPractiseNum");
        nextCourseId = arguments.getString("nextCourseId");
        rewardTimes=arguments.getInt("rewardTimes");
        limitTime=arguments.getInt("limitTime");
        // The token is read once here and reused by requestData, requestRankData and
        // requestTimeData; getPackageRank reads it again on its own.
        accessToken=MyApplication.getInstance().getAccess_token();
        center_title = inflate.findViewById(R.id.center_title);
        nonsenseStr = arguments.getString("nonsenseStr");
        myName = arguments.getString("userName");
        // 12 dp converted to pixels for the current display density, used as left padding only on
        // the corrected-questions title.
        float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Compared as text: only the exact string "0" counts as no corrections, and that title
        // keeps its default padding.
        if (correctedQuestions.equals("0")) {
            center_title.setText("全部正确");
        } else {
            center_title.setPadding((int) dimension,0,0,0);
            center_title.setText("你是纠错能手！");
        }
        //宝石
        TextView count_core = inflate.findViewById(R.id.count_core);
        receive_gemstone = inflate.findViewById(R.id.receive_gemstone);
        receive_gemstone.setOnClickListener(this);
        // The claim button is hidden when the application's answer-first flag is set, so the gem
        // chain can start from this screen only when the flag is false.
        if (MyApplication.getInstance().getAppAnswerFirst()) {
            receive_gemstone.setVisibility(View.GONE);
        } else {
            receive_gemstone.setVisibility(View.VISIBLE);
        }

        // As with the title, only the exact string "0" hides the gem line; a value such as "5" is
        // inserted into the sentence as it stands.
        if (gemEarned.equals("0")) {
            count_core.setVisibility(View.GONE);
        } else {
            count_core.setText("你获得了" + gemEarned + "颗宝石");
        }

        TextView count_com = inflate.findViewById(R.id.count_com);
        TextView count_wr_com = inflate.findViewById(R.id.count_wr_com);
        count_com.setText(totalQuestions);
        count_wr_com.setText(correctedQuestions);
        //返回
        LinearLayout progress_back_linear = inflate.findViewById(R.id.progress_back_linear);
        progress_back_linear.setOnClickListener(this);
        //关闭
        LinearLayout sysearchcus_close = inflate.findViewById(R.id.sysearchcus_close);
        sysearchcus_close.setOnClickListener(this);
    }

    /**
     * Handles the three views registered in initView; any other id falls through without action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sysearchcus_close:
            case R.id.progress_back_linear:
                // Back and close clear the popup reference, then finish each answering screen
                // still held in its static field; a null field is skipped.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                if (AnswerQuestionsActivity.mAnswerQuestionsActivity != null) {
                    AnswerQuestionsActivity.mAnswerQuestionsActivity.finish();
                }
                if (AnswerReviewActivity.mAnswerReviewActivity != null) {
                    AnswerReviewActivity.mAnswerReviewActivity.finish();
                }
                if (AnswerFlashActivity.mAnswerFlashActivity != null) {
                    AnswerFlashActivity.mAnswerFlashActivity.finish();
                }
                break;
            case R.id.receive_gemstone:
                // Disabled before the request so repeated taps cannot send it twice; only the
                // success callback enables it again, so after a failure the button stays disabled.
                receive_gemstone.setEnabled(false);
                requestData();
                break;
        }

    }

    /**
     * Static, so the last click time is shared by every instance of this fragment; isFastClick is
     * its only reader and writer.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Returns true when at least 500 ms passed since the previous call. The first call returns
     * true, since lastClickTime starts at 0. Example: calls at 1000, 1300 and 1900 ms after that
     * give true, false, then true, because 1900 - 1300 = 600.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        // Recorded even when the call is rejected, so tapping steadily every 400 ms keeps
        // returning false.
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 语音播放
     *
     * @param context
     */
    private void playVoice(Context context) {
        // Each call creates a new player and keeps only the latest one in the field; the
        // completion listener releases that player once its sound ends.
        mediaPlayer = MediaPlayer.create(context, R.raw.dianjing_notice_first_voice);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * Claims the gems for this answer sheet by posting course id, token and sheet id; a response
     * with code "100" opens the unit-finished popup.
     */
    private void requestData() {
        // The shared loading dialog opens first; both callbacks close it through completeLoading.
        loadingProgress();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("access_token", accessToken);
        map.put("answerSheetId", answerSheetId);
        OkhttpUtils.getInstance().asy(map, "https://app.quizserver.example/homework1/saveGems.json", new AbstractUiCallBack<CollectGemsBean>() {
            @Override
            public void failure(Exception e) {
                // On failure only the loading dialog closes; the exception text is printed to
                // standard output.
                completeLoading();
                System.out.println("240808---e  :" + e.toString());
            }

            @Override
            public void success(CollectGemsBean bean) {
                receive_gemstone.setEnabled(true);
                completeLoading();
                // Code "100" marks success in each request this class makes; any other code here
                // shows the server's message as a centred toast.
                if (bean.getCode().equals("100")) {
                    // Example: finishPractiseNum 3 gives the label "3个单元".
                    showFiveDialog(finishPractiseNum + "个单元");
                } else {
                    ToastUtil.showToastCentrally(getContext(), bean.getMessage());
                }
            }
        });
    }

    /**
     * Asks whether the user climbed the pack ranking. The passed button is disabled while the
     * request runs and enabled again on success.
     */
    private void requestRankData(TextView answer_questions_status) {
        answer_questions_status.setEnabled(false);
        loadingProgress();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("access_token", accessToken);
        OkhttpUtils.getInstance().asy(map, "https://app.quizserver.example/homework1/checkRankingUp.json", new AbstractUiCallBack<IsRankBean>() {
            @Override
            public void failure(Exception e) {
                completeLoading();
                System.out.println("240808---e  :" + e.toString());
            }

            @Override
            public void success(IsRankBean bean) {
                answer_questions_status.setEnabled(true);
                completeLoading();
                if (bean.getCode().equals("100")) {
                    // A climb leads to the leaderboard request with the returned pack id; no climb
                    // ends the flow by dismissing the popup and finishing the answering screens.
                    if (bean.getResult().isRankingUp()) {
                        getPackageRank(bean.getResult().getPackId());
                    } else {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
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
                } else {
                    ToastUtil.showToastCentrally(getContext(), bean.getMessage());
                }
            }
        });
    }

    /**
     * Reports the current time for this answer sheet. The caller has already disabled the button,
     * and success enables it again; only a non-"100" code produces a fixed toast, while success
     * gives no visible feedback.
     */
    private void requestTimeData(TextView answer_questions_status) {
        loadingProgress();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("access_token", accessToken);
        map.put("answerSheetId", answerSheetId);
        OkhttpUtils.getInstance().asy(map, "https://app.quizserver.example/homework1/setNextTime.json", new AbstractUiCallBack<SetTimesBean>() {
            @Override
            public void failure(Exception e) {
                completeLoading();
                System.out.println("240808---e  :" + e.toString());
            }

            @Override
            public void success(SetTimesBean bean) {
                answer_questions_status.setEnabled(true);
                completeLoading();
                if (!bean.getCode().equals("100")) {
                    ToastUtil.showToastCentrally(getContext(), "提交当前时间失败");
                }
            }
        });
    }

    /**
     * Loads the pack's monthly leaderboard and hands a non-null result to rankPop; a null message,
     * another code or a null result only closes the loading dialog.
     */
    private void getPackageRank(int packId) {
        loadingProgress();
        Map<String, String> maps = new HashMap<>();
        maps.put("packId", String.valueOf(packId));
        // 获取access_token
        String access_token = MyApplication.getInstance().getAccess_token();
        // The token is added only when present, so the request may go out with the pack id alone.
        if (access_token != null) {
            maps.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(maps, "https://app.quizserver.example/tkphb/packMonthStudyTop.json", new AbstractUiCallBack<FsDetailRankBean>() {
            @Override
            public void success(FsDetailRankBean msg) {
                completeLoading();
                if (msg != null && msg.getCode().equals("100")) {
                    if (msg.getResult() != null) {
                        rankPop(msg.getResult());
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                completeLoading();
                System.out.println("e:" + e.getMessage());
            }
        });
    }

    /**
     * Creates a speech synthesizer for the host activity, sets voice, speed, volume, pitch and the
     * cloud engine when creation returns an object, then starts speaking a fixed phrase. The init
     * listener only logs a non-success code, and the speaking listener ignores every callback.
     */
    private void initTts() {
        //创建合成音频对象
        SpeechSynthesizer mTTs = SpeechSynthesizer.createSynthesizer(getActivity(), new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != ErrorCode.SUCCESS) {
                    Log.e("zzz", "初始化失败");
                }
            }
        });
        if (null != mTTs) {
            //设置发音人
            mTTs.setParameter(SpeechConstant.VOICE_NAME, "nannan");
            //设置语速
            mTTs.setParameter(SpeechConstant.SPEED, "100");
            //设置音量
            mTTs.setParameter(SpeechConstant.VOLUME, "65");
            //设置音调
            mTTs.setParameter(SpeechConstant.PITCH, "60");
            //设置合成
            mTTs.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        }
        //启动合成
        mTTs.startSpeaking("点睛", new SynthesizerListener() {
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
     * 单元打完提示
     */
    public void showFiveDialog(String danType) {
        // Builds the full-screen unit-finished popup with the earned gems and the unit label; its
        // dismiss listener finishes the host activity and the answering screens, so closing this
        // popup by any route ends the screen.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.answer_collectgem, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        TextView answer_questions_status = inflate.findViewById(R.id.answer_questions_status);
        // The action button plays the notice sound, then branches: with no next course it checks
        // the ranking; with one, rewardTimes picks between the slogan page with a 3-second
        // auto-dismiss and the next-unit page.
        answer_questions_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(getContext());
                // A null or empty nextCourseId means there is no following course to open.
                if (StringUtil.isNullOrEmpty(nextCourseId)){
                    requestRankData(answer_questions_status);
                }else {
                    if (rewardTimes==1){
                        // The dialog is shown once and stored in popupWindow; the timer runs 3 s,
                        // and onFinish dismisses that popup, whose dismiss listener then closes
                        // the flow.
                        noHaveUnitContinueDialog();
                        answerAvd = new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long l) {
                            }
                            @Override
                            public void onFinish() {
                                popupWindow.dismiss();
                                answerAvd.cancel();
                            }
                        };
                        answerAvd.start();
                    }else if (rewardTimes==2){
                        // This popup replaces the popup reference and starts no timer of its own;
                        // its accept button starts the next step.
                        nextUnitContinueDialog();
                    }
                }
            }
        });
        //返回
        LinearLayout progress_back_linear = inflate.findViewById(R.id.progress_back_linear);
        progress_back_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also runs the dismiss listener set below, which already finishes
                // the host activity and the answering screens; the calls after it repeat the
                // finish on the same static references.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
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
        // Close behaves exactly like back.
        LinearLayout sysearchcus_close = inflate.findViewById(R.id.sysearchcus_close);
        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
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
        TextView collect_gem = inflate.findViewById(R.id.collect_gem);
        // Shows the earned count with a plus sign, for example "+5" followed by the gem unit when
        // gemEarned is "5".
        collect_gem.setText("+" + gemEarned + "颗宝石");
        TextView only_dan = inflate.findViewById(R.id.only_dan);
        only_dan.setText(danType);
        // The popup covers the whole display: width and height come from the default display's
        // pixel metrics.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int deviceWidth = outMetrics.widthPixels;
        int deviceHeight = outMetrics.heightPixels;
        popupWindow = new PopupWindow(inflate, deviceWidth, deviceHeight, true);
        // Shown at the decor view's origin with no gravity, so it lies over the activity's whole
        // window.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        // Set after showing. Only this listener also finishes the host activity through
        // getActivity(); the other popups' listeners finish just the static answering, review and
        // flash screens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getActivity().finish();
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
    }

    /**
     * 积分榜点击状元榜打完阅读广告
     */
    public void rankContinueDialog() {
        // Full-screen slogan or advertising page opened from the leaderboard; it has no buttons of
        // its own, and the caller's 3-second timer dismisses it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.answer_show_adv, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int deviceWidth = outMetrics.widthPixels;
        int deviceHeight = outMetrics.heightPixels;
        popupWindow = new PopupWindow(inflate, deviceWidth, deviceHeight, true);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        TextView adv_introduce = inflate.findViewById(R.id.adv_introduce);
        // The configured text replaces the layout text only when it is non-empty.
        if (!StringUtil.isNullOrEmpty(nonsenseStr)) {
            adv_introduce.setText(nonsenseStr);
        }
        // At dismissal the field may already refer to a newer popup; if that one is showing it is
        // dismissed and the reference cleared before the answering screens are finished.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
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
    }

    /**
     * 没有解锁单元
     */
    public void nextUnitContinueDialog() {
        // Next-unit page offered when rewardTimes is 2: it shows a fixed double-reward label and
        // the minutes from limitTime, so limitTime 10 gives "10分钟".
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.answer_next_unit, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        TextView collect_gem = inflate.findViewById(R.id.collect_gem);
        collect_gem.setText("2倍");
        TextView minite = inflate.findViewById(R.id.minite);
        minite.setText(limitTime+"分钟");
        //返回
        LinearLayout progress_back_linear = inflate.findViewById(R.id.progress_back_linear);
        progress_back_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and close both clear the popup and finish the answering screens; dismissing
                // also runs the listener set below.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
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
        LinearLayout sysearchcus_close = inflate.findViewById(R.id.sysearchcus_close);
        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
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
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int deviceWidth = outMetrics.widthPixels;
        int deviceHeight = outMetrics.heightPixels;
        popupWindow = new PopupWindow(inflate, deviceWidth, deviceHeight, true);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        // Unlike the unit-finished popup's listener, this one leaves the host activity running and
        // opens no course.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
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
        TextView answer_questions_status = inflate.findViewById(R.id.answer_questions_status);
        answer_questions_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The accept button disables itself, reports the time, and opens the slogan page
                // on top. That page becomes popupWindow, so the timer dismisses it, and its own
                // listener opens the next course.
                answer_questions_status.setEnabled(false);
                requestTimeData(answer_questions_status);
                noHaveUnitContinueDialog();
                // After 3000 ms onFinish dismisses whichever popup the field then holds; the 1000
                // ms ticks do nothing.
                answerAvd = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }
                    @Override
                    public void onFinish() {
                        popupWindow.dismiss();
                        answerAvd.cancel();
                    }
                };
                answerAvd.start();
            }
        });
    }

    /**
     * 积分榜弹窗
     *
     * @param result
     */
    public void rankPop(FsDetailRankBean.ResultBean result) {
        // Builds the leaderboard popup, fills the list and wires every button before showing it at
        // the end.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.answer_rank, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // The NestedScrollView, not the RecyclerView, scrolls the leaderboard: the layout manager
        // below refuses vertical scrolling, so every scroll offset is applied to this view.
        rank_nestscrollview = (NestedScrollView) inflate.findViewById(R.id.rank_nestscrollview);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int deviceWidth = outMetrics.widthPixels;
        int deviceHeight = outMetrics.heightPixels;
        // Created before the buttons are wired, since their handlers and the show call later read
        // this reference.
        popupWindow = new PopupWindow(inflate, deviceWidth, deviceHeight, true);

        TextView answer_questions_status = inflate.findViewById(R.id.answer_questions_status);
        answer_questions_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isShowAds set, the slogan page opens on top and is dismissed after 3 s;
                // otherwise the answering screens are finished at once without dismissing this
                // popup.
                if (isShowAds) {
                    rankContinueDialog();
                    answerAvd = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long l) {
                        }
                        @Override
                        public void onFinish() {
                            popupWindow.dismiss();
                            answerAvd.cancel();
                        }
                    };
                    answerAvd.start();
                } else {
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
            }
        });
        answerRankRecycler = (RecyclerView) inflate.findViewById(R.id.answer_rank);
        topRanksList = new ArrayList<>();
        if (topRanksList != null) {
            topRanksList.clear();
        }
        if (fullSetPlAdapter != null) {
            fullSetPlAdapter.notifyDataSetChanged();
        }
        LinearLayoutManager topLlm = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Copies the server's top ranks into the fresh list; the adapter built next holds this
        // list, and animateRankUp later swaps entries in it.
        topRanksList.addAll(result.getTopRanks());
        answerRankRecycler.setLayoutManager(topLlm);
        fullSetPlAdapter = new FullSetPlAdapter(R.layout.item_answer_fullset_ranking, topRanksList);
        answerRankRecycler.setAdapter(fullSetPlAdapter);
        //设置要对notify的item添加动画
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // The move duration is read now, so it takes pmUpdelayTime's current value (4000 ms on
        // first use), not the value computed later in the delayed runnable.
        itemAnimator.setMoveDuration(pmUpdelayTime);
        answerRankRecycler.setItemAnimator(itemAnimator);
        // needup 1 means the user newly climbed: after 200 ms the adapter is rebound with
        // animation off and the climb animation starts. Any other value looks up the user's row
        // and rebinds with animation on.
        if (result.getNeedup() == 1) {//冲到榜上第一次动画
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Setting the adapter again makes the list lay out anew before row positions
                    // are read.
                    fullSetPlAdapter.setAnim(false);
                    answerRankRecycler.setAdapter(fullSetPlAdapter);
                    // Both ranks must be positive before they become 0-based positions. If either
                    // is zero, negative or null, or the user has closed the screen meanwhile, no
                    // animation runs and the list stays as bound above.
                    if (getActivity() != null && result.getHistoryTopNum() > 0 && result.getTopNum() != null && result.getTopNum() > 0) {
                        sourcePosition = result.getHistoryTopNum() - 1;
                        targetPosition = result.getTopNum() - 1;
                        double v = sourcePosition - targetPosition;
                        // Half a second per rank climbed. Example: history rank 8 and new rank 3
                        // give positions 7 and 2, v = 5, and 2500 ms for each animator that
                        // follows; equal ranks give 0 ms.
                        pmUpdelayTime = (int) (v * 0.5 * 1000);
                        System.out.println("240329---pmUpdelayTime=" + pmUpdelayTime);
                        animateRankUp2first(sourcePosition, targetPosition);
                    }
                }
            }, 200);
        } else {//没有冲到榜单上第一次
            for (int i = 0; i < topRanksList.size(); i++) {
                // myName must be non-null here; when several rows carry the same name, the last
                // match wins.
                if (myName.equals(topRanksList.get(i).getRealName())) {
                    scrollPosition = i;
                }
            }
            fullSetPlAdapter.setAnim(true);
            answerRankRecycler.setAdapter(fullSetPlAdapter);
        }
        //返回
        LinearLayout progress_back_linear = inflate.findViewById(R.id.progress_back_linear);
        progress_back_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // The leaderboard's back and close finish the host activity through getActivity()
                // rather than the static answering-screen field, then the review and flash
                // screens; the dismiss before them also runs the listener set below.
                getActivity().finish();
                if (AnswerReviewActivity.mAnswerReviewActivity != null) {
                    AnswerReviewActivity.mAnswerReviewActivity.finish();
                }
                if (AnswerFlashActivity.mAnswerFlashActivity != null) {
                    AnswerFlashActivity.mAnswerFlashActivity.finish();
                }
            }
        });
        LinearLayout sysearchcus_close = inflate.findViewById(R.id.sysearchcus_close);
        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                getActivity().finish();

                if (AnswerReviewActivity.mAnswerReviewActivity != null) {
                    AnswerReviewActivity.mAnswerReviewActivity.finish();
                }
                if (AnswerFlashActivity.mAnswerFlashActivity != null) {
                    AnswerFlashActivity.mAnswerFlashActivity.finish();
                }
            }
        });
        // Shown only now, after the list and every button are wired.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        // Finishes the answering, review and flash screens whenever the leaderboard popup goes
        // away.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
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
    }

    /**
     * 弹出包榜单 开启动画--首次进入到榜首
     *
     * @param sourcePosition
     * @param targetPosition
     */
    private void animateRankUp2first(int sourcePosition, int targetPosition) {
        // Scrolls so the source row is in view, then starts the row animations.
        dimension64 = getResources().getDimension(R.dimen.dp_64);
        // Rows from index 6 on scroll the view by four rows less than their index, at 64 dp per
        // row. Example: sourcePosition 7 scrolls by 3 × dp_64, while positions 0 to 5 leave the
        // view at the top.
        if (sourcePosition >= 6) {
            scrollToPmOffset = (int) (dimension64 * (sourcePosition - 4));
        } else {
            scrollToPmOffset = 0;
        }
        // After 200 ms the scroll view jumps to the offset; 1000 ms later the row views are looked
        // up, so rows not laid out by then are left still.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rank_nestscrollview.scrollTo(0, scrollToPmOffset);
                rank_nestscrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View soureceView, targetView;
                        // This reads the fields rather than the parameters. The only caller passes
                        // the same values. If the source row is not laid out after the scroll, or the
                        // user has closed the screen meanwhile, the method returns before any row
                        // moves and before touch is blocked.
                        RecyclerView.ViewHolder sourceViewHod = answerRankRecycler.findViewHolderForAdapterPosition(AnswerEndRightFragment.this.sourcePosition);
                        if (sourceViewHod != null && getActivity() != null) {
                            soureceView = sourceViewHod.itemView;//源条目视图
                        } else {
                            return;
                        }
                        //源条目与目标位置之间的条目逐个下移一位
                        int i = AnswerEndRightFragment.this.targetPosition;
                        while (i < AnswerEndRightFragment.this.sourcePosition) {
                            RecyclerView.ViewHolder viewHolderForAdapterPosition1 = answerRankRecycler.
                                    findViewHolderForAdapterPosition(i);
                            if (viewHolderForAdapterPosition1 != null) {
                                View targetHodView = viewHolderForAdapterPosition1.itemView;
                                System.out.println("240322---源条目可见： " + i);
                                animateRankCenterUp(targetHodView, 1);
                            }
                            i++;
                        }
                        // Consumes every touch on the scroll view so the user cannot scroll while
                        // rows move; animateRankUp's end listener lets touches through again.
                        rank_nestscrollview.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        //源条目上移到目标位置
                        int step = AnswerEndRightFragment.this.sourcePosition - AnswerEndRightFragment.this.targetPosition;
                        animateRankUp(soureceView, step);
                    }
                }, 1000);
            }
        }, 200);
    }

    /**
     * 榜单动画-其余条目下移
     *
     * @param targetHodView
     * @param step
     */
    public void animateRankCenterUp(View targetHodView, int step) {
        // Moves one row down by its own height times step over pmUpdelayTime, with linear timing.
        ObjectAnimator rankAnimator = ObjectAnimator.ofFloat(targetHodView, "translationY",
                0, targetHodView.getHeight() * step);
        rankAnimator.setDuration(pmUpdelayTime);
        rankAnimator.setInterpolator(new LinearInterpolator());
        rankAnimator.start();
        //获取排名数字
        TextView item_rank_tv;
        // Looks up the displayed child at sourcePosition; when none exists the rank-number
        // animation is skipped, though the row movement above has already started.
        View childAt = answerRankRecycler.getChildAt(sourcePosition);
        if (childAt != null) {
            item_rank_tv = childAt.findViewById(R.id.item_rank_tv);
        } else {
            return;
        }
        // Counts the rank text from sourcePosition to targetPosition + 1; source 7 and target 2
        // show 7, 6, 5, 4, 3. Each moved row starts its own counter on the same text view.
        int end = targetPosition + 1;
        ValueAnimator textAnim = ValueAnimator.ofInt(sourcePosition, end);
        textAnim.setDuration(pmUpdelayTime);
        textAnim.setInterpolator(new LinearInterpolator());
        textAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                item_rank_tv.setText(val + "");
            }
        });
        textAnim.start();

    }

    /**
     * 开启动画 -adapter重新绑定-滚动到达包默认位置 scroll-自动调整滚动位置
     *
     * @param targetHodView
     * @param step
     */
    public void animateRankUp(View targetHodView, int step) {
        // Negative so the row moves up; with a row height h and step 5 the row travels -5h.
        float translationY = -targetHodView.getHeight() * step;
        System.out.println("240322--- translationY=" + translationY);
        ObjectAnimator rankAnimator = ObjectAnimator.ofFloat(targetHodView, "translationY",
                0, translationY);
        rankAnimator.setDuration(pmUpdelayTime);
        rankAnimator.setInterpolator(new LinearInterpolator());
        rankAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        // When the row arrives, the data list is reordered to match, the adapter is rebound 500 ms
        // later with animation on, and touches on the scroll view are accepted again.
        rankAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //onAnimationEnd--动画结束后调update刷新界面
                int source = sourcePosition;
                int target = targetPosition;
                //交换顺序
                if (source < target) {
                    // Moving down the list, each swap carries the entry one index further until it
                    // reaches the target.
                    int i = source;
                    while (i < target) {
                        Collections.swap(topRanksList, i, i + 1);
                        i++;
                    }
                } else {
                    // Moving up, each swap carries the entry one index higher while the rows it
                    // passes shift down by one. Example: source 7, target 2 swaps 7↔6, 6↔5 down to
                    // 3↔2, so the entry from index 7 ends at index 2 and the old indexes 2 to 6
                    // become 3 to 7.
                    int i = source;
                    while (i > target) {
                        Collections.swap(topRanksList, i, i - 1);
                        i--;
                    }
                }
                System.out.println("240323---动画后的集合：" + topRanksList.toString());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fullSetPlAdapter.setAnim(true);
                        answerRankRecycler.setAdapter(fullSetPlAdapter);
                    }
                }, 500);
                rank_nestscrollview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        });
        rankAnimator.start();
        //自动调整位置一直在中间位置
        dimension64 = getResources().getDimension(R.dimen.dp_64);
        if (targetPosition >= 0 && targetPosition <= 5) {
            scrollToPmOffset = 0;
        } else {
            scrollToPmOffset = (int) (dimension64 * (targetPosition - 4));
        }
        // Scrolls linearly from the current offset to the new one over the same duration as the
        // row movement, so both finish together.
        ValueAnimator scrollerAnimator = ValueAnimator.ofInt(rank_nestscrollview.getScrollY(), scrollToPmOffset);
        scrollerAnimator.setDuration(pmUpdelayTime);
        scrollerAnimator.setInterpolator(new LinearInterpolator());
        scrollerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                rank_nestscrollview.scrollTo(0, val);
            }
        });
        scrollerAnimator.start();
    }

    /**
     * Closes the shared loading dialog only when one was created and is showing, and leaves it
     * while the activity is finishing; getActivity() must be non-null when this runs.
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
     * Returns the popup field as it is; null before any popup was shown or after back or close
     * cleared it.
     */
    public PopupWindow getPopupWindow() {
        if (popupWindow != null) {
            return popupWindow;
        }
        return null;
    }

    /**
     * Creates the loading dialog once and reuses it. show is skipped while it is already showing,
     * so overlapping requests share one dialog and the first completion closes it.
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
     * Slogan or advertising page that leads to the next course: once dismissed it finishes the
     * answering screens and, when nextCourseId is set, opens the course screen for that id.
     */
    public void noHaveUnitContinueDialog() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.answer_show_adv, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int deviceWidth = outMetrics.widthPixels;
        int deviceHeight = outMetrics.heightPixels;
        popupWindow = new PopupWindow(inflate, deviceWidth, deviceHeight, true);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        TextView adv_introduce = inflate.findViewById(R.id.adv_introduce);
        if (!StringUtil.isNullOrEmpty(nonsenseStr)) {
            adv_introduce.setText(nonsenseStr);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field may already refer to another popup here; if that one is still showing
                // it is dismissed and cleared.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                if (AnswerQuestionsActivity.mAnswerQuestionsActivity != null) {
                    AnswerQuestionsActivity.mAnswerQuestionsActivity.finish();
                }
                if (AnswerReviewActivity.mAnswerReviewActivity != null) {
                    AnswerReviewActivity.mAnswerReviewActivity.finish();
                }
                if (AnswerFlashActivity.mAnswerFlashActivity != null) {
                    AnswerFlashActivity.mAnswerFlashActivity.finish();
                }


                if (!StringUtil.isNullOrEmpty(nextCourseId)){
                    // A course screen still held in its static field is finished before the new
                    // one starts.
                    if (LectureSetNewActivity.mLectureSetNewActivity != null) {
                        LectureSetNewActivity.mLectureSetNewActivity.finish();
                    }
                    // The Course object is built from the next id plus fixed numeric defaults, a
                    // "false" string and study and comment counts of "0", and passed under the
                    // extra key COURSE.
                    Course course = new Course();
                    course.setNewCourse(nextCourseId+"",0.00,0,0.0,"false");
                    course.setStudyAndCommentNum("0", "0");
                    startActivity(new Intent(getContext(), LectureSetNewActivity.class).putExtra("COURSE", course));

                }


            }
        });
    }

    /**
     * Asks whether to stop answering: the end button finishes the answering screens, while
     * continue and the close icon only dismiss the dialog.
     */
    public void showYueBuZu() {
        BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(getContext()).builder();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.is_end_answer_questions_dialog, null);
        // 关闭
        LinearLayout sysearchcus_close = view.findViewById(R.id.sysearchcus_close);
        // 继续答题
        TextView continue_answer = view.findViewById(R.id.continue_answer);
        // 结束答题
        TextView end_answer = view.findViewById(R.id.end_answer);
        end_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                dianbi_buzu_dialog.disMiss();
            }
        });

        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianbi_buzu_dialog.disMiss();
            }
        });

        // The custom layout becomes the dialog's content before it is shown.
        dianbi_buzu_dialog.setView(view);
        dianbi_buzu_dialog.show();

    }
}
