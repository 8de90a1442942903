package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ExamActivity;
import com.dj.zfwx.client.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 20: a courseware's unit quiz (ExamActivity, as VoiceFreeLectureActivity starts it). */
@RunWith(RobolectricTestRunner.class)
public class BuyQuizTest extends BuyBaseTest {

    private ExamActivity quiz;
    private LinearLayout options;

    private void open() throws Exception {
        signIn("13800000001", "study123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class);
        intent.putExtra("CWID", "9001");
        intent.putExtra("CWNAME", "民法总则 第一讲");
        intent.putExtra("ISFROMPVOICELECTURE", true);
        quiz = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        options = (LinearLayout) quiz.findViewById(R.id.examdetail_question_content_lin);
        assertTrue("questions from test.json", await(() -> options.getChildCount() == 3, 10000));
    }

    /** Picks an option of the shown question and confirms it. */
    private void answer(int option, int nextOptions) throws Exception {
        options.getChildAt(option).performClick();
        quiz.findViewById(R.id.examdetail_bottom_ok).performClick();
        if (nextOptions > 0) {
            assertTrue(await(() -> options.getChildCount() == nextOptions, 2000));
        }
    }

    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_ok).performClick();
    }

    @Test
    public void allRightAnswersPassTheQuiz() throws Exception {
        open();
        TextView title = (TextView) quiz.findViewById(R.id.examdetail_question_title);
        assertTrue(title.getText().toString().endsWith("自然人的民事权利能力始于何时？"));
        assertEquals("A.出生", ((TextView) options.getChildAt(0).findViewById(R.id.examdetail_question_content_txt)).getText().toString());

        answer(0, 2);
        answer(1, 4);
        answer(2, 0); // the last question opens the submit dialog
        ok(); // submit → score
        ok(); // back to the lecture
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
    }

    @Test
    public void confirmingWithoutAChoiceIsRefusedAndAWrongAnswerFails() throws Exception {
        open();
        quiz.findViewById(R.id.examdetail_bottom_ok).performClick();
        assertEquals(quiz.getString(R.string.lecture_test_nosure), ShadowToast.getTextOfLatestToast());
        assertEquals(3, options.getChildCount()); // still the first question

        answer(1, 2); // wrong
        quiz.findViewById(R.id.examdetail_bottom_submit).performClick();
        ok();
        ok();
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(quiz).getResultCode());
    }

    @Test
    public void coursewareWithoutATestShowsNoQuestions() throws Exception {
        signIn("13800000001", "study123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class);
        intent.putExtra("CWID", "9999");
        intent.putExtra("CWNAME", "没有测试的课件");
        ExamActivity none = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        assertTrue(await(() -> "该课件没有测试题".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.examdetail_question_content_lin)).getChildCount());
    }
}
