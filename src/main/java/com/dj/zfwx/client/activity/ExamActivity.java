/*
 * Runs a multiple-choice quiz for one course item: it fetches the exam by id, shows one question
 * at a time with lettered options, keeps one chosen option per question and scores the attempt.
 * test fills exams from the response and posts a message to the activity handler; onDataReady then
 * sizes answerVector, writes the question title, finds the correct option and rebuilds the option
 * rows. A five-control bottom bar drives navigation, reveal-answer mode, confirm and submit, and
 * changeSelected records the active control in select_tab. Submitting counts right, wrong and
 * unanswered questions into a score dialog that offers going back or retrying.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Exams;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.StudyManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.Vector;

import org.json.JSONObject;

public class ExamActivity extends ParentActivity {

    /**
     * Bundle key under which cw_id survives recreation; initInstance reads it back only when the
     * intent carries no extras.
     */
    private final static String CW_ID = "cw_id";

    private final static String TAG = "ExamDetailActivity";

    private String cw_id = "";

    private String cw_name = "";

    /**
     * Index of the correct option on the current page, set by onDataReady from the options whose
     * yn is "true"; doForAnswer highlights this row.
     */
    private int correct_exam = 1;

    /**
     * Index into imgs of the active bottom control: 0 prev, 1 answer, 2 ok, 3 submit, 4 next; tab
     * 1 is the reveal-answer mode.
     */
    private int select_tab = 0;

    private Exams exams;

    /**
     * Option picked on the current page, or -1 when none; sureForExam refuses to move on while it
     * is -1.
     */
    private int answer_exam = -1;

    private TextView titleView;
    private TextView youanswerView;
    private TextView correctView;
    private LinearLayout questioncontentLayout;
    private LinearLayout questionanswerLayout;

    private ImageView img_prev;
    private ImageView img_answer;
    private Button img_ok;
    private ImageView img_submit;
    private ImageView img_next;

    private View[] imgs;

    /**
     * Zero-based index of the question on screen, kept between 0 and tests.size() - 1 by
     * prevAndNextClickListener.
     */
    private int page_test = 0;

    // selected answer index per question, null while unanswered
    private Vector<Integer> answerVector = new Vector<Integer>();

    /**
     * Letters are indexed by option position, so each question is labelled with at most six
     * options.
     */
    private String[] answerStrings = new String[]{"A", "B", "C", "D", "E", "F"};

    /**
     * Only when this is set does leaving through the score dialog pass a result back to the
     * caller.
     */
    private boolean isFromVoiceLecture = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examdetail);
        initInstance(savedInstanceState);
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while nothing is loaded, so coming back to the screen keeps the current
        // answers; the request passes false for useCache.
        if (exams == null) {
            test(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CW_ID, cw_id);
    }

    /**
     * Intent extras take priority over saved state; on recreation without extras only cw_id is
     * restored.
     */
    private void initInstance(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            cw_id = getIntent().getStringExtra("CWID");
            cw_name = getIntent().getStringExtra("CWNAME");
            isFromVoiceLecture = getIntent().getBooleanExtra("ISFROMPVOICELECTURE", false);
        } else {
            cw_id = savedInstanceState.getString(CW_ID);
        }
    }

    private void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        setMidTitles(cw_name);
        img_prev = ((ImageView) findViewById(R.id.examdetail_bottom_prev));
        img_answer = ((ImageView) findViewById(R.id.examdetail_bottom_answer));
        img_ok = ((Button) findViewById(R.id.examdetail_bottom_ok));
        img_submit = ((ImageView) findViewById(R.id.examdetail_bottom_submit));
        img_next = ((ImageView) findViewById(R.id.examdetail_bottom_next));
        // The order of this array defines select_tab; index 2 is the confirm button, which initUI
        // selects as the starting mode.
        imgs = new View[]{img_prev, img_answer, img_ok, img_submit, img_next};
        for (int i = 0; i < imgs.length; i++) {
            imgs[i].setOnClickListener(imgClickListener);
        }
        titleView = ((TextView) findViewById(R.id.examdetail_question_title));
        youanswerView = ((TextView) findViewById(R.id.examdetail_question_you));
        correctView = ((TextView) findViewById(R.id.examdetail_question_correct));
        questioncontentLayout = ((LinearLayout) findViewById(R.id.examdetail_question_content_lin));
        questionanswerLayout = (LinearLayout) findViewById(R.id.examdetail_question_answer_lin);
        // Starting in confirm mode hides the answer panel and clears any correct-answer highlight.
        this.changeSelected(imgs[2]);
    }

    View.OnClickListener imgClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The control is marked selected before its action runs; the answer button has no case
            // and only switches mode through changeSelected.
            changeSelected(v);
            switch (v.getId()) {
                case R.id.examdetail_bottom_prev:
                    prevAndNextClickListener(false);
                    break;
                case R.id.examdetail_bottom_ok:
                    sureForExam();
                    break;
                case R.id.examdetail_bottom_submit:
                    submitExam();
                    break;
                case R.id.examdetail_bottom_next:
                    prevAndNextClickListener(true);
                    break;
            }
        }
    };

    /**
     * isTrue moves forward; at either end the page stays put and a toast explains why. The page is
     * always rebuilt through onDataReady, which recreates the option rows and so drops their check
     * marks.
     */
    private void prevAndNextClickListener(boolean isTrue) {
        if (isTrue && exams != null && page_test < exams.tests.size() - 1) {
            page_test++;
        } else if (!isTrue && exams != null && page_test > 0) {
            page_test--;
        } else if (isTrue && exams != null && page_test >= exams.tests.size() - 1) {
            showToast(R.string.lecture_nocontinue);
        } else if (!isTrue && exams != null && page_test <= 0) {
            showToast(R.string.lecture_nohead);
        }
        this.onDataReady();
        // Replays a stored choice by clicking its row again, which refreshes the label, the check
        // mark and answer_exam; for example a stored 2 clicks the third row and shows "C".
        if (answerVector != null && answerVector.size() > 0 && answerVector.get(page_test) != null) {
            View v = questioncontentLayout.getChildAt(answerVector.get(page_test));
            v.performClick();
        } else {
            youanswerView.setText("");
            answer_exam = -1;
        }
    }

    private void sureForExam() {
        if (answer_exam != -1) {
            // On the last page, for example the 10th of 10 where 9 + 1 == 10, confirming opens the
            // submit dialog instead of moving on.
            if (page_test + 1 == exams.tests.size()) {
                submitExam();
            } else {
                prevAndNextClickListener(true);
            }
        } else {
            showToast(R.string.lecture_test_nosure);
        }
    }

    private void submitExam() {
        // Closes any open dialog first so only one confirmation is on screen.
        this.cancelConfDialogRed();
        this.showConfDialogRed("", getResources().getString(R.string.lecture_submitexam), null, subExamOkListener, null, null, new String[]{});
    }

    View.OnClickListener subExamOkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            cancelConfDialogRed();

            try {
                // Only non-null entries are scored; an option counts as right when its yn field is
                // the string "true".
                int wrongNum = 0;
                int rightNum = 0;
                for (int i = 0; i < answerVector.size(); i++) {
                    if (null != answerVector.get(i)) {
                        if (exams.tests.get(i).answers.get(answerVector.get(i)).yn.equals("true")) {
                            rightNum++;
                        } else {
                            wrongNum++;
                        }
                    }
                }
                // Kept in fields so backClickListener can decide the result after this dialog
                // closes.
                ExamActivity.this.wrongNum = wrongNum;
                noNum = exams.tests.size() - rightNum - wrongNum;
                Resources res = getResources();
                String numTotal = String.valueOf(exams.tests.size());//总题数
                String numRight = String.valueOf(rightNum);//回答正确题数
                String numWrong = String.valueOf(wrongNum);//回答错误题数
                String numNo = String.valueOf((exams.tests.size() - rightNum - wrongNum));
                // The division is done on ints before the cast, so the percentage is truncated: 7
                // right of 9 gives 700 / 9 = 77, shown as "77.0%".
                String rightPercent = String.valueOf((double) ((rightNum * 100) / exams.tests.size()) + "%");
                // The five strings fill the score text in order: total, right, wrong, unanswered,
                // percentage.
                ExamActivity.this.showConfDialogRed(
                        res.getString(R.string.lecture_score_title),
                        res.getString(R.string.lecture_score_content),
                        res.getString(R.string.lecture_backlecture),
                        backClickListener,
                        res.getString(R.string.lecture_reexam),
                        reExamClickListener,
                        new String[]{numTotal, numRight, numWrong, numNo, rightPercent}
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Both stay -1 until a score is computed, so leaving before submitting never reports
     * RESULT_OK.
     */
    private int wrongNum = -1;
    private int noNum = -1;

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelConfDialogRed();
            if (isFromVoiceLecture) {
                Intent intent = new Intent();
                // Success needs every question answered and none wrong; 10 questions with 10 right
                // gives 0 wrong and 0 unanswered.
                if (wrongNum == 0 && noNum == 0) {
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED, intent);
                }
            }
            finish();
        }
    };

    View.OnClickListener reExamClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back to the first question in confirm mode; clearing answerVector lets onDataReady
            // refill it with one null per question.
            cancelConfDialogRed();
            changeSelected(imgs[2]);
            page_test = 0;
            answer_exam = -1;
            youanswerView.setText("");
            answerVector.clear();
            onDataReady();
        }
    };

    View.OnClickListener doExamClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The row's tag is its option index, set in addToQuestioncontentLayout, so tag 0 shows
            // "A"; the set below needs answerVector already sized by onDataReady.
            youanswerView.setText(answerStrings[Integer.parseInt(String.valueOf(v.getTag()))]);
            // A choice already stored for this page is replaced in place at its index.
            answerVector.set(page_test, Integer.parseInt(String.valueOf(v.getTag())));
            // Clears every check mark before marking the tapped row, so only one option looks
            // chosen.
            doForNormal(-1);
            ImageView im = (ImageView) v.findViewById(R.id.examdetail_question_content_img);
            im.setImageResource(R.drawable.exam_check_selected);
            im.setSelected(true);
            // Storing the index is what lets sureForExam advance.
            answer_exam = Integer.parseInt(String.valueOf(v.getTag()));

            // On tab 1 the correct option is marked again right after picking.
            if (select_tab == 1) {
                doForAnswer(correct_exam);
            }
        }
    };

    /**
     * Resets every row to the plain check image and marks only selectedPosition as selected; -1
     * leaves none selected.
     */
    protected void doForNormal(int selectedPosition) {
        for (int i = 0; i < questioncontentLayout.getChildCount(); i++) {
            View v = questioncontentLayout.getChildAt(i);
            ImageView im = (ImageView) v.findViewById(R.id.examdetail_question_content_img);
            im.setImageResource(R.drawable.exam_check);
            im.setSelected(i == selectedPosition);
        }
    }

    /**
     * Does nothing when no row exists at that index, for example before any question is built.
     */
    private void doForAnswer(int answerPosition) {
        View v = questioncontentLayout.getChildAt(answerPosition);
        if (null != v) {
            v.setBackgroundResource(R.drawable.color_blue_light);
            ImageView im = (ImageView) v.findViewById(R.id.examdetail_question_content_img);
            im.setImageResource(R.drawable.exam_check_correct);
        }
    }

    private void changeSelected(View view) {
        for (int i = 0; i < imgs.length; i++) {
            if (view.getId() == imgs[i].getId()) {
                select_tab = i;
                imgs[i].setSelected(true);
                // i % 2 is nonzero only for indices 1 and 3; excluding 3 means only the answer
                // control shows the answer panel.
                int j = i % 2;
                if (j != 0 && i != 3) {
                    questionanswerLayout.setVisibility(View.VISIBLE);
                } else {
                    questionanswerLayout.setVisibility(View.GONE);
                }
                // Passes false only for the answer control, which makes answerClickListener
                // highlight the correct option.
                this.answerClickListener(j == 0 || i == 3);
            } else {
                imgs[i].setSelected(false);
            }
        }
    }

    /**
     * Row backgrounds are cleared first so an earlier correct-answer highlight does not linger;
     * with isTrue false an existing choice keeps its check mark and the correct row is marked on
     * top.
     */
    private void answerClickListener(boolean isTrue) {
        for (int i = 0; i < questioncontentLayout.getChildCount(); i++) {
            questioncontentLayout.getChildAt(i).setBackgroundResource(0);
        }
        if (answer_exam == -1) {
            doForNormal(answer_exam);
        } else if (answer_exam != -1 && isTrue) {
            doForNormal(answer_exam);
        }
        if (!isTrue) {
            doForAnswer(correct_exam);
        }
    }

    @Override
    public void onDataReady() {
        try {
            // Sized once after a load or reset, so every question has a slot for answerVector.set
            // in the option listener.
            if (answerVector.isEmpty()) {
                for (int i = 0; i < exams.tests.size(); i++) {
                    answerVector.add(null);
                }
            }
            if (null != exams) {
                SpannableStringBuilder spTitle = AndroidUtil.setParamString("", this, R.string.lecture_test_title,
                        new Object[]{String.valueOf(page_test + 1)});
                titleView.setText(spTitle + exams.tests.get(page_test).question);

                // If several options are marked "true", the last one becomes correct_exam.
                for (int i = 0; i < exams.tests.get(page_test).answers.size(); i++) {
                    if (exams.tests.get(page_test).answers.get(i).yn.equals("true")) {
                        correct_exam = i;
                        correctView.setText(answerStrings[i]);
                    }
                }
            }
            // Rows are rebuilt only when the question has options; otherwise the previous rows
            // stay on screen.
            if (null != exams.tests.get(page_test) && exams.tests.get(page_test).answers.size() > 0) {
                addToQuestioncontentLayout(exams.tests.get(page_test).answers.size());
            }
        } catch (Exception e) {
            Log.e(TAG, "构建页面出错！");
            e.printStackTrace();
        }
    }

    private void addToQuestioncontentLayout(int answerCount) {
        // Old rows are removed so each page shows only its own options; their check states go with
        // them.
        questioncontentLayout.removeAllViews();
        for (int i = 0; i < answerCount; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.examdetail_question_content, null);
            TextView tv = (TextView) v.findViewById(R.id.examdetail_question_content_txt);
            tv.setText(answerStrings[i] + "." + exams.tests.get(page_test).answers.get(i).xx.trim());
            // The tag carries the option index read back by doExamClickListener.
            v.setTag(i);
            v.setOnClickListener(doExamClickListener);
            questioncontentLayout.addView(v);
        }
        img_ok.setVisibility(View.VISIBLE);
    }

    /**
     * useCache is passed on to checkCwTest and also decides whether a successful, non-empty
     * response is saved to JsonCache.
     */
    private void test(boolean useCache) {
        String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager am = new StudyManager();
        am.checkCwTest(cw_id, access_token,
                new ResponseCallback() {

                    @Override
                    public void handleError(int code) {
                        Log.e(TAG, "\t Error code: " + code);
                        // Request errors and parse failures post 10001, a non-zero ret posts
                        // 10002, and a parsed exam posts 3490 to the activity handler.
                        getHandle().sendEmptyMessage(10001);
                    }

                    @Override
                    public void handleResponse(JSONObject jb) {
                        int ret = jb.optInt("ret", 0);
                        // setFailedMessage receives ret and msg on every response, including ret
                        // 0.
                        setFailedMessage(ret, jb.optString("msg", ""));
                        if (jb.length() > 0
                                && ret == 0
                                && useCache) {
                            JsonCache.save("v3/study/test.json", jb);
                        }
                        if (ret == 0) {
                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                exams = new Exams(jb);
                                getHandle().sendEmptyMessage(3490);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }
                }, useCache);
    }

}
