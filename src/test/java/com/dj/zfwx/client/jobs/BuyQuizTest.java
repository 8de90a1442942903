/*
 * Exercises two quiz flows under Robolectric against the server in the inherited server field. The
 * courseware quiz tests open ExamActivity for courseware 9001 through open, then step through the
 * questions with answer, ok and the bottom bar's buttons. Their option counts go 3, 2, 4, and the
 * result code set when the activity finishes tells a pass from a fail. The unit quiz tests reach
 * AnswerQuestionsActivity, from the course's test button or directly, and find each pager page by
 * its fragment's position argument. choose lays a page's option list out before tapping, and end
 * and endPage find the end-page fragment, also after the activity is recreated.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ExamActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.AnswerFlashActivity;
import com.dj.zfwx.client.activity.answer_questions.AnswerQuestionsActivity;
import com.dj.zfwx.client.activity.answer_questions.fragment.AnswerEndRightFragment;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.callback.ApiClient;

/** A courseware's quiz (ExamActivity, as VoiceFreeLectureActivity starts it) and a course's unit quiz (AnswerFlashActivity, AnswerQuestionsActivity). */
@RunWith(RobolectricTestRunner.class)
public class BuyQuizTest extends BuyBaseTest {

    /**
     * Set by open and used by answer and the tests that call open.
     */
    private ExamActivity quiz;
    /**
     * The option rows of the question on screen; their count tells which question is shown.
     */
    private LinearLayout options;

    /**
     * Signs in with the first study account, opens the quiz as from a voice lecture, and returns
     * only once the first question is shown with its three options.
     */
    private void open() throws Exception {
        signIn("13800000001", "study123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class);
        intent.putExtra("CWID", "9001");
        intent.putExtra("CWNAME", "民法总则 第一讲");
        intent.putExtra("ISFROMPVOICELECTURE", true);
        quiz = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        options = (LinearLayout) quiz.findViewById(R.id.examdetail_question_content_lin);
        assertTrue("questions from test.json", await(() -> options.getChildCount() == 3, 40000));
    }

    /** Picks an option of the shown question and confirms it. */
    private void answer(int option, int nextOptions) throws Exception {
        options.getChildAt(option).performClick();
        quiz.findViewById(R.id.examdetail_bottom_ok).performClick();
        // nextOptions 0 means no next question is expected, as after the last one, where a dialog
        // opens instead; otherwise waits for the next question by its option count, e.g. 2 after
        // the first.
        if (nextOptions > 0) {
            assertTrue(await(() -> options.getChildCount() == nextOptions, 8000));
        }
    }

    /**
     * Taps OK on the most recent dialog; the quiz tests call it twice in a row, to submit and then
     * to leave the score.
     */
    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_ok).performClick();
    }

    @Test
    public void allRightAnswersPassTheQuiz() throws Exception {
        open();
        TextView title = (TextView) quiz.findViewById(R.id.examdetail_question_title);
        assertTrue(title.getText().toString().endsWith("自然人的民事权利能力始于何时？"));
        assertEquals("A.出生", ((TextView) options.getChildAt(0).findViewById(R.id.examdetail_question_content_txt)).getText().toString());

        // the bottom bar's controls can be tapped: each has its size on screen
        for (int id : new int[] {R.id.examdetail_bottom_prev, R.id.examdetail_bottom_answer, R.id.examdetail_bottom_submit, R.id.examdetail_bottom_next}) {
            // Width and height are non-zero only after layout, so this checks that setup gave each
            // of the four controls a real size.
            assertTrue(quiz.findViewById(id).getWidth() > 0 && quiz.findViewById(id).getHeight() > 0);
        }

        // The right answers are A, B and C in turn; these calls also wait for the second
        // question's 2 and then the third's 4 options.
        answer(0, 2);
        answer(1, 4);
        answer(2, 0); // the last question opens the submit dialog
        ok(); // submit → score
        ok(); // back to the lecture
        assertTrue(quiz.isFinishing());
        // Passing finishes with RESULT_OK; the wrong-answer test below gets RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
    }

    @Test
    public void confirmingWithoutAChoiceIsRefusedAndAWrongAnswerFails() throws Exception {
        open();
        // Confirming with no option picked only shows lecture_test_nosure and does not advance.
        quiz.findViewById(R.id.examdetail_bottom_ok).performClick();
        assertEquals(quiz.getString(R.string.lecture_test_nosure), ShadowToast.getTextOfLatestToast());
        assertEquals(3, options.getChildCount()); // still the first question

        // B on the first question is wrong and moves on to the second; submitting now, with only
        // that answer given, fails.
        answer(1, 2); // wrong
        quiz.findViewById(R.id.examdetail_bottom_submit).performClick();
        ok();
        ok();
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(quiz).getResultCode());
    }

    @Test
    public void answersGivenOutOfOrderStayWithTheirQuestions() throws Exception {
        open();
        quiz.findViewById(R.id.examdetail_bottom_next).performClick(); // skips to the second question
        assertTrue(await(() -> options.getChildCount() == 2, 8000));
        // Picks B on the second question without confirming it, then goes back.
        options.getChildAt(1).performClick();
        quiz.findViewById(R.id.examdetail_bottom_prev).performClick(); // back to the first
        assertTrue(await(() -> options.getChildCount() == 3, 8000));
        // Answering A on the first moves to the second, which must still show B as chosen.
        answer(0, 2);
        TextView yours = (TextView) quiz.findViewById(R.id.examdetail_question_you);
        assertEquals("the second question keeps its answer", "B", yours.getText().toString());
        // Confirming the kept B moves on to the third question, with four options.
        quiz.findViewById(R.id.examdetail_bottom_ok).performClick();
        assertTrue(await(() -> options.getChildCount() == 4, 8000));
        answer(2, 0);
        ok();
        ok();
        // All three answers are right, so the result matches the in-order test.
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
    }

    @Test
    public void coursewareWithoutATestShowsNoQuestions() throws Exception {
        signIn("13800000001", "study123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class);
        intent.putExtra("CWID", "9999");
        intent.putExtra("CWNAME", "没有测试的课件");
        ExamActivity none = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        // Courseware 9999 has no test: a toast says so and no option rows are added.
        assertTrue(await(() -> "该课件没有测试题".equals(ShadowToast.getTextOfLatestToast()), 40000));
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.examdetail_question_content_lin)).getChildCount());
    }

    @Test
    public void theCourseTestButtonOpensTheUnitQuizWhichScoresEachAnswer() throws Exception {
        signIn("13800000002", "lawyer456"); // has bought 2002, whose lessons have questions
        server.user("13800000002").addProperty("photo", "avatar-wangfang"); // an avatar, for the share card
        // Robolectric's ShadowMediaPlayer needs media info for each source it is asked to play;
        // every source gets a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0)); // the pages' sounds
        Course course = new Course();
        course.setNewCourse("2002", 0.0, 0, 0.0, "true");
        Intent fromStudy = new Intent(RuntimeEnvironment.getApplication(), LectureSetNewActivity.class)
                .putExtra("ISFROMSTUDYVIEW", true).putExtra("HEARRATE", 1).putExtra("COURSE", course);
        LectureSetNewActivity lecture = Robolectric.buildActivity(LectureSetNewActivity.class, fromStudy).setup().get();
        View test = lecture.findViewById(R.id.lecdetail_newtest);
        // The button only becomes visible once the passed-status check answers.
        assertTrue("checkPassedStatus.json shows the test button", await(() -> test.getVisibility() == View.VISIBLE, 40000));
        test.performClick();
        // Each next screen is taken from the started intent and built by hand, since Robolectric
        // records the start without launching it.
        Intent flashIntent = shadowOf(lecture).getNextStartedActivity();
        assertEquals(AnswerFlashActivity.class.getName(), flashIntent.getComponent().getClassName());

        AnswerFlashActivity flash = Robolectric.buildActivity(AnswerFlashActivity.class, flashIntent).setup().get();
        TextView welcome = flash.findViewById(R.id.answer_flash_welcome);
        // The welcome states the question count; the pager below must hold the same 3 pages.
        assertTrue("generateHomeworkByUnit.json", await(() -> "本单元共3道题".equals(welcome.getText().toString()), 40000));
        flash.findViewById(R.id.answer_flash_start).performClick();
        Intent questionsIntent = shadowOf(flash).getNextStartedActivity();
        AnswerQuestionsActivity questions = Robolectric.buildActivity(AnswerQuestionsActivity.class, questionsIntent).setup().get();
        ViewPager pager = questions.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        // the first question (one answer, A) answered right
        View first = page(questions, 0);
        assertEquals("单选题", ((TextView) first.findViewById(R.id.subject_type)).getText().toString());
        RecyclerView firstOptions = first.findViewById(R.id.subject_recyclerview);
        // Waits until each adapter item has a child view and there are at least two, so option 0
        // is tapped on a laid-out row.
        assertTrue("every option is laid out on the page", await(() -> firstOptions.getChildCount() == firstOptions.getAdapter().getItemCount()
                && firstOptions.getChildCount() > 1, 20000));
        choose(first, 0);
        // The same status button first submits the choice and, once the answer is shown, continues
        // to the next page.
        first.findViewById(R.id.answer_questions_status).performClick();
        assertTrue("submitAnswer.json: right", await(() -> "好棒！".equals(text(first, R.id.answer_describe)), 40000));
        first.findViewById(R.id.answer_questions_status).performClick(); // 继续
        // Continuing moves the pager to item 1, and that page's fragment must exist before it is
        // used.
        assertTrue(await(() -> pager.getCurrentItem() == 1 && page(questions, 1) != null, 20000));

        // the second (A and B) with only A chosen is wrong, and the right answer is shown
        View second = page(questions, 1);
        assertTrue(await(() -> "多选题".equals(text(second, R.id.subject_type)), 20000));
        choose(second, 0);
        second.findViewById(R.id.answer_questions_status).performClick();
        assertTrue("submitAnswer.json: wrong", await(() -> "不正确".equals(text(second, R.id.answer_describe)), 40000));
        // Choosing only A of the right AB makes the answer wrong, and the right answer is shown as
        // 答案：AB.
        assertEquals("答案：AB", text(second, R.id.answer));
        // its share card asks his avatar under photo/ by its file name (each tick steps the pager's scroll as a drawn frame would)
        assertTrue(awaitTicking(() -> { pager.computeScroll(); return pager.getScrollX() == second.getLeft(); }, 5000, 50));
        second.findViewById(R.id.content_net_scroll).scrollTo(0, 10000); // the share icon under the analysis, scrolled to
        fingerTap(questions, second.findViewById(R.id.is_correct_share_icon));
        // The avatar is asked under /photo/ as its name plus .png, avatar-wangfang.png here.
        assertTrue("the share card's avatar", await(() -> server.seen.contains("/photo/avatar-wangfang.png"), 40000));
    }

    @Test
    public void aCheckLostOnTheNetworkCanBeTappedAgain() throws Exception {
        signIn("13800000002", "lawyer456");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionsActivity.class)
                .putExtra("courseId", "2002").putExtra("accessToken", MyApplication.getInstance().getAccess_token());
        AnswerQuestionsActivity questions = Robolectric.buildActivity(AnswerQuestionsActivity.class, intent).setup().get();
        assertTrue("generateHomeworkByUnit.json", await(() -> page(questions, 0) != null, 40000));
        View first = page(questions, 0);
        choose(first, 0);
        // Port 1 on the local host refuses connections, so the check fails on the network.
        ApiClient.setServerBase("http://127.0.0.1:1"); // the network drops before the check
        // The toast count before the tap tells a new failure toast from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        first.findViewById(R.id.answer_questions_status).performClick();
        assertTrue("submitAnswer.json fails", await(() -> ShadowToast.shownToastCount() > toasts, 40000));
        // A failed check must leave the button enabled for another try.
        assertTrue("the check can be tapped again", first.findViewById(R.id.answer_questions_status).isEnabled());
    }

    @Test
    public void theEndPageOfAllRightAnswersOutlivesARotation() throws Exception {
        signIn("13800000002", "lawyer456");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionsActivity.class)
                .putExtra("courseId", "2002").putExtra("accessToken", MyApplication.getInstance().getAccess_token());
        org.robolectric.android.controller.ActivityController<AnswerQuestionsActivity> sheet =
                Robolectric.buildActivity(AnswerQuestionsActivity.class, intent).setup();
        // Right options per question: A; A and B; A.
        int[][] right = {{0}, {0, 1}, {0}};
        for (int i = 0; i < right.length; i++) {
            // The lambda needs an effectively final copy of i.
            final int at = i;
            assertTrue(await(() -> page(sheet.get(), at) != null, 40000));
            View q = page(sheet.get(), i);
            for (int option : right[i]) {
                choose(q, option);
            }
            q.findViewById(R.id.answer_questions_status).performClick();
            // The button reading 继续 means the check came back right, and its next tap continues.
            assertTrue("submitAnswer.json: right", await(() -> "继续".equals(text(q, R.id.answer_questions_status)), 40000));
            q.findViewById(R.id.answer_questions_status).performClick(); // on to the next, or finishExam.json after the last
        }
        assertTrue("the end page", await(() -> endPage(sheet.get()) != null, 40000));
        // Fragment arguments are kept through recreate, so values put here reach the recreated end
        // page.
        end(sheet.get()).getArguments().putString("nextCourseId", "1402"); // as finishExam.json can answer: a next course
        end(sheet.get()).getArguments().putInt("rewardTimes", 1);
        // recreate destroys and rebuilds the activity as a configuration change does; the end page
        // must come back with its score.
        sheet.recreate(); // a rotation
        assertTrue(await(() -> endPage(sheet.get()) != null, 40000));
        // 3 right answers out of 3.
        assertEquals("3", text(endPage(sheet.get()), R.id.count_com));
        assertEquals("全部正确", text(endPage(sheet.get()), R.id.center_title));
        AnswerEndRightFragment end = end(sheet.get());
        endPage(sheet.get()).findViewById(R.id.receive_gemstone).performClick();
        // The gem reward request must answer before the fragment holds a popup.
        assertTrue("saveGems.json", await(() -> end.getPopupWindow() != null, 40000));
        end.getPopupWindow().getContentView().findViewById(R.id.answer_questions_status).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Captured after the main looper has run the tap's work, so this is the advert popup.
        android.widget.PopupWindow advert = end.getPopupWindow();
        // 3100 ms is just past the advert's 3 s; it must then be closed, and no other popup put in
        // its place.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100));
        assertTrue("the advert shows once and closes after 3 s", !advert.isShowing() && end.getPopupWindow() == advert);
    }

    /**
     * First end-page fragment in the manager, with or without a view; null when there is none.
     * Used to reach its arguments and popup.
     */
    private static AnswerEndRightFragment end(AnswerQuestionsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnswerEndRightFragment) {
                return (AnswerEndRightFragment) f;
            }
        }
        return null;
    }

    /** The view of the quiz's end page, once it is shown. */
    private static View endPage(AnswerQuestionsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dj.zfwx.client.activity.answer_questions.fragment.AnswerEndRightFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The view of the quiz page at position, once the pager has made it. */
    private static View page(AnswerQuestionsActivity a, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments without a position argument read -1 and never match a page position, which
            // starts at 0.
            if (f.getArguments() != null && f.getArguments().getInt("position", -1) == position && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Taps an option of a quiz page. */
    private static void choose(View page, int option) throws Exception {
        RecyclerView list = page.findViewById(R.id.subject_recyclerview);
        assertTrue(await(() -> {
            // Measuring and laying out at a fixed 720×1000 on each poll makes the RecyclerView
            // bind its rows, since findViewHolderForAdapterPosition only finds rows that are laid
            // out.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1000);
            return list.findViewHolderForAdapterPosition(option) != null;
        }, 20000));
        // Clicks the row's own view, as a tap on that option would.
        list.findViewHolderForAdapterPosition(option).itemView.performClick();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
