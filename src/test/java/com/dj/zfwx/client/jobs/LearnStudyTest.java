/*
 * Tests the study centre and its related ranking, summary and report screens, each driven against
 * a StandInServer that a fresh test starts and points ApiClient at. Each test builds activities
 * with Robolectric, signs in through LearnLectureTest.Util where needed, and then polls with
 * Util.await until the server's answers have reached the views. The tests share static and
 * application-wide state: StudyActivity.isFromCart, the server base in ApiClient, and the group
 * and channel choices held by MyApplication. Setup resets the first two, but not the last. Two
 * helpers read what the screens show: the course names in the study list, and the fill colour of a
 * drawable mark.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StudyActivity;
import com.dj.zfwx.client.activity.SummaryActivity;
import com.dj.zfwx.client.activity.djyunshouye.activity.ProgressStatisticsActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CheckKsDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SzZjStudyActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.WeeklyClassStarActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** My study centre (the 听课 tab, StudyActivity) with its listening-state tabs, the weekly ranking and the study report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearnStudyTest {

    /**
     * Recreated for every test in startServer; its seen record holds the request paths, which
     * tests inspect to prove a call was or was not made.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server must be running and ApiClient must be pointed at its base before any activity
        // is built, or the screens' first requests would go elsewhere.
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        // A purchase in an earlier test (CartActivity) leaves this static set; it would open the 未听 tab first.
        StudyActivity.isFromCart = false;
    }

    @After
    public void stopServer() {
        // Open screens are ended first, then ApiClient's base is cleared, and only then is the
        // server stopped.
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    /** The course names the study list shows. */
    private static List<String> shown(StudyActivity a) {
        // The list lives inside LoadMoreView, so it is fetched through getMoreViewListView rather
        // than directly by id.
        ListView list = ((LoadMoreView) a.findViewById(R.id.study_loadMoreView)).getMoreViewListView();
        ListAdapter adapter = list.getAdapter();
        // Once the list has header or footer views, ListView hands back a HeaderViewListAdapter
        // whose positions include those extra rows. Unwrapping it means index 0 is the first
        // course, not a header.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> names = new ArrayList<>();
        // A null adapter, before any data has arrived, yields an empty list rather than an
        // exception. Every item is cast to Course, so an adapter holding anything else would
        // throw.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((Course) adapter.getItem(i)).name);
        }
        return names;
    }

    /** The colour a plain mark is filled with (its first layer's). */
    private static int fill(android.graphics.drawable.Drawable d) {
        // Nested LayerDrawables are peeled by always taking layer 0, so the loop ends at the
        // innermost bottom layer. That layer must be a GradientDrawable or the cast throws.
        while (d instanceof android.graphics.drawable.LayerDrawable) {
            d = ((android.graphics.drawable.LayerDrawable) d).getDrawable(0);
        }
        // The colour state list's default colour stands for the fill, so two marks can be compared
        // by a single int.
        return ((android.graphics.drawable.GradientDrawable) d).getColor().getDefaultColor();
    }

    @Test
    public void theWeeklyRankingPutsTheTopThreeOnThePodiumAndLeavesEmptyPlacesBlank() throws Exception {
        // The first-place name is awaited for up to 40 s. Once it matches, the ranking has loaded,
        // so the other places are read without waiting.
        WeeklyClassStarActivity all = Robolectric.buildActivity(WeeklyClassStarActivity.class).setup().get();
        TextView first = all.findViewById(R.id.rank_first_name);
        assertTrue("ranking from findAppWeekPhb.json", LearnLectureTest.Util.await(() -> "李明".equals(first.getText().toString()), 40000));
        assertEquals("320分钟", ((TextView) all.findViewById(R.id.rank_first_min)).getText().toString());
        assertEquals("王芳", ((TextView) all.findViewById(R.id.rank_second_name)).getText().toString());
        assertEquals("赵老师", ((TextView) all.findViewById(R.id.rank_third_name)).getText().toString());

        // 周热课名师: the teachers whose courses were heard by this week's listeners (findAppWeekFamousTeacher.json)
        com.dj.zfwx.client.activity.fullsetcourses.activity.WeeklyFamousTeacherActivity teachers = Robolectric.buildActivity(
                com.dj.zfwx.client.activity.fullsetcourses.activity.WeeklyFamousTeacherActivity.class).setup().get();
        // WeeklyFamousTeacherActivity reuses the same podium ids, so rank_first_min here carries a
        // learner count such as "1人学习" rather than minutes.
        TextView hot = teachers.findViewById(R.id.rank_first_name);
        assertTrue("findAppWeekFamousTeacher.json", LearnLectureTest.Util.await(() -> "刘洋".equals(hot.getText().toString()), 40000));
        assertEquals("1人学习", ((TextView) teachers.findViewById(R.id.rank_first_min)).getText().toString());
        assertEquals("钱伟", ((TextView) teachers.findViewById(R.id.rank_second_name)).getText().toString()); // 李明's voice course
        // With only two teachers in the answer, the third place's group is made invisible rather
        // than left showing stale or empty text.
        assertEquals(View.INVISIBLE, teachers.findViewById(R.id.rank3_lin).getVisibility()); // no third

        // The group choice is application-wide, so it changes what every later screen in this test
        // asks for.
        MyApplication.getInstance().setGroupChoose(14); // the lawyers' college: one listener this week
        WeeklyClassStarActivity one = Robolectric.buildActivity(WeeklyClassStarActivity.class).setup().get();
        TextView oneFirst = one.findViewById(R.id.rank_first_name);
        assertTrue(LearnLectureTest.Util.await(() -> "王芳".equals(oneFirst.getText().toString()), 40000));
        // With a single listener, that name lands in rank_first_name, while both the rank1_lin and
        // rank3_lin groups are hidden.
        assertEquals(View.INVISIBLE, one.findViewById(R.id.rank1_lin).getVisibility());
        assertEquals(View.INVISIBLE, one.findViewById(R.id.rank3_lin).getVisibility());
    }

    @Test
    public void signedOutTheStudyCentreAsksForNothingAndListsNothing() throws Exception {
        StudyActivity a = Robolectric.buildActivity(StudyActivity.class).setup().get();
        // The condition never holds, so this simply lets a full second pass, giving any request
        // the screen might send time to reach the server.
        LearnLectureTest.Util.await(() -> false, 1000);
        assertTrue(shown(a).isEmpty());
        // The message prints every path seen, so a failure shows which requests were made.
        assertTrue(server.seen.toString(), !server.seen.contains("/v3/study/list_courses.json"));
        // the chosen 正听 tab's white word stands on its tab colour
        assertNotNull(a.findViewById(R.id.study_top_rel_left).getBackground());
    }

    @Test
    public void theSideMenuOffersMyLiveWhereItsGrayFlagIsOpen() throws Exception {
        // A sign-in for a second user, which decides which gray flags app.json opens for the side
        // menu.
        LearnLectureTest.Util.signIn("13800000002", "lawyer456"); // app.json's grayAll opens 90003, not 90005
        StudyActivity a = Robolectric.buildActivity(StudyActivity.class).setup().get();
        androidx.drawerlayout.widget.DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // A real touch through fingerTap, not performClick, so the drawer's own touch handling
        // runs.
        StandInJobTest.fingerTap(a, a.findViewById(R.id.tolisten_study_slide_linear));
        // One hundred steps of 16 ms each, about 1.6 s of frames. computeScroll drives the
        // drawer's slide on each step, because the looper alone does not animate it.
        for (int i = 0; i < 100; i++, drawer.computeScroll()) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        View live = a.findViewById(R.id.study_view_myLive_top_rel);
        // isShown alone would pass for a view of zero height; the height check proves the row was
        // laid out.
        assertTrue("我的直播 shows for 90003", live.isShown() && live.getHeight() > 0);
        assertFalse("阅读中心 stays hidden without 90005", a.findViewById(R.id.study_view_myCourse_voice).isShown());
        StandInJobTest.fingerTap(a, live);
        assertEquals(com.dj.zfwx.client.activity.live_new.LiveMainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // 李明 taps his major, then 我的课程, then his class, each time catching the shutting drawer with a second tap (it
        // opens again): the main list stays
        LearnLectureTest.Util.signIn("13800000001", "study123");
        StudyActivity b = Robolectric.buildActivity(StudyActivity.class).setup().get();
        com.dj.zfwx.client.view.StudySpeListFragment menu = (com.dj.zfwx.client.view.StudySpeListFragment)
                b.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        ListView classes = b.findViewById(R.id.class_list);
        // The wait holds until exactly one major row and one class row exist as child views, so
        // their getChildAt(0) lookups below are safe.
        assertTrue("list_specialty.json, getMySpeciality.json", LearnLectureTest.Util.await(
                () -> menu.getListView().getChildCount() == 1 && classes.getChildCount() == 1, 40000));
        androidx.drawerlayout.widget.DrawerLayout bDrawer = b.findViewById(R.id.drawer_layout);
        // The same frame-stepping as above, wrapped so it can run after each tap.
        Runnable slide = () -> {
            for (int i = 0; i < 100; i++, bDrawer.computeScroll()) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        };
        StandInJobTest.fingerTap(b, b.findViewById(R.id.tolisten_study_slide_linear));
        slide.run();
        // Each of these two rows is tapped twice in a row. The first tap starts the drawer
        // shutting and the second opens it again, so after sliding the drawer must still be open.
        for (View row : new View[] {menu.getListView().getChildAt(0).findViewById(R.id.slide_adapter_rel), b.findViewById(R.id.study_view_myCourse_top_rel)}) {
            StandInJobTest.fingerTap(b, row);
            StandInJobTest.fingerTap(b, row);
            slide.run();
            assertTrue(bDrawer.isDrawerOpen(android.view.Gravity.LEFT));
        }
        // A single tap on the class row lets the drawer shut, and the main list's tab row must
        // then be showing.
        StandInJobTest.fingerTap(b, classes.getChildAt(0).findViewById(R.id.slide_adapter_rel));
        slide.run();
        assertTrue(b.findViewById(R.id.study_top_rel_left).isShown());
    }

    @Test
    public void boughtCoursesAreSortedByHowFarTheyAreHeard() throws Exception {
        LearnLectureTest.Util.signIn("13800000002", "lawyer456"); // owns 2002 (begun) and 2001 (not begun)
        StudyActivity a = Robolectric.buildActivity(StudyActivity.class).setup().get();
        // Only the begun course belongs under 正听; the unbegun one must not appear there.
        assertTrue("正听 from list_courses.json: " + server.seen,
                LearnLectureTest.Util.await(() -> shown(a).equals(java.util.Arrays.asList("刑法分则案例课")), 40000));
        // the row shows the name on screen, with the days left of this round
        ListView list = ((LoadMoreView) a.findViewById(R.id.study_loadMoreView)).getMoreViewListView();
        assertTrue(LearnLectureTest.Util.await(() -> list.getChildCount() > 0, 40000));
        TextView name = list.getChildAt(0).findViewById(R.id.recordtime_title);
        android.graphics.Rect seen = new android.graphics.Rect();
        // The visible rect's height equals the view's own height only when the title is fully on
        // screen, not clipped by its row.
        assertTrue("the name is on screen", name.isShown() && name.getGlobalVisibleRect(seen) && seen.height() == name.getHeight());
        assertEquals("刑法分则案例课", name.getText().toString());
        // The pattern accepts a positive whole number without a leading zero, so "0" or an empty
        // text fails.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.rt_red_remain_days)).getText().toString().matches("[1-9][0-9]*"));

        // the side menu lists the majors of the courses bought (list_specialty.json)
        com.dj.zfwx.client.view.StudySpeListFragment menu = (com.dj.zfwx.client.view.StudySpeListFragment)
                a.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        assertTrue("list_specialty.json", LearnLectureTest.Util.await(() -> menu.getListAdapter().getCount() == 2, 40000));
        // The order matters: the menu keeps the answer's order, 民法 before 刑法.
        assertEquals("民法,刑法", menu.getVectorOfSpecialty().get(0).specialty_name + "," + menu.getVectorOfSpecialty().get(1).specialty_name);
        // each major is a row a finger can tap, with its name in it
        assertTrue(LearnLectureTest.Util.await(() -> menu.getListView().getChildCount() == 2, 40000));
        View major = menu.getListView().getChildAt(0).findViewById(R.id.slide_adapter_rel);
        // A row with a size and a click listener is one a finger can actually hit.
        assertTrue("a row with a size", major.getHeight() > 0 && major.hasOnClickListeners());
        assertEquals("民法", ((TextView) major.findViewById(R.id.slide_view_title)).getText().toString());
        // its 学习概况 (summary.json): the plan's end and the days left until it, from today; the tap reads the user's
        // details, so it waits for their answer
        assertTrue("the user's details", LearnLectureTest.Util.await(
                () -> org.robolectric.util.ReflectionHelpers.getField(a, "myuserInfo") != null, 40000));
        // The click only records the intent, so SummaryActivity is then built from that intent.
        a.findViewById(R.id.study_view_myCourse_summary_rel).performClick();
        SummaryActivity summary = Robolectric.buildActivity(
                SummaryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        java.time.LocalDate end = java.time.LocalDate.of(java.time.LocalDate.now().getYear(), 12, 31); // this year's plan
        // For example, on the first of December the plan ends on the 31st and left is 30.
        // LocalDate's text has the form yyyy-MM-dd, which is what the label must match.
        long left = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), end);
        assertTrue("summary.json", LearnLectureTest.Util.await(() -> summary.findViewById(R.id.summary_end_txt) != null, 40000));
        assertEquals("有效期至" + end + "，剩余" + left + "天", ((TextView) summary.findViewById(R.id.summary_end_txt)).getText().toString());
        // her year's hours are not finished, and it says so
        TextView notDone = summary.findViewById(R.id.summary_exam_result_no);
        assertTrue(LearnLectureTest.Util.await(notDone::isShown, 40000));
        assertEquals("未完成本年度学时", notDone.getText().toString());
        // the plan's row: a bar filled as far as its percent says, and the not-passed mark, not coloured as the passed one
        android.widget.ProgressBar filled = summary.findViewById(R.id.summary_view_probar);
        // A horizontal bar is far wider than it is tall, while an indeterminate spinner is roughly
        // square; the factor of 4 separates the two.
        assertTrue("a bar, not a spinner", !filled.isIndeterminate() && filled.isShown() && filled.getWidth() > 4 * filled.getHeight());
        assertEquals(((TextView) summary.findViewById(R.id.summary_view_percent)).getText().toString(), filled.getProgress() + "%");
        // The bar's progress must lie strictly between empty and full, so a bar stuck at 0 or at
        // its max fails.
        assertTrue(filled.getProgress() > 0 && filled.getProgress() < filled.getMax());
        // The not-passed mark's fill colour is compared with the has_pass_icon drawable's, and
        // they must differ.
        assertTrue("not passed looks unlike passed", fill(summary.findViewById(R.id.summary_ispass_img).getBackground())
                != fill(summary.getDrawable(R.drawable.has_pass_icon)));

        TextView unheard = a.findViewById(R.id.study_top_rel_mid);
        assertEquals("未听", unheard.getText().toString());
        unheard.performClick();
        assertTrue(LearnLectureTest.Util.await(() -> shown(a).equals(java.util.Arrays.asList("民法总则精讲")), 40000));

        a.findViewById(R.id.study_top_rel_right).performClick(); // 已听: none
        TextView none = a.findViewById(R.id.study_view_nolecture);
        // Both conditions are needed: an empty list and the visible no-lecture text.
        assertTrue(LearnLectureTest.Util.await(() -> shown(a).isEmpty() && none.getVisibility() == View.VISIBLE, 40000));
        assertTrue(none.getText().toString().contains("已听"));
        // a major chosen by finger in the side menu (菜单): its list stands without the tabs and their 共…门课程 line
        androidx.drawerlayout.widget.DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        Runnable slide = () -> { // the drawer slides as it is drawn: Robolectric draws no frames
            for (int i = 0; i < 100; i++, drawer.computeScroll()) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        };
        StandInJobTest.fingerTap(a, a.findViewById(R.id.tolisten_study_slide_linear));
        slide.run();
        // The major row fetched earlier is reused; the drawer has been opened again first, so the
        // row is on screen to tap.
        StandInJobTest.fingerTap(a, major);
        slide.run(); // shut: then the major's courses load
        ListView majors = a.findViewById(R.id.study_view_spe_specialty_list);
        assertTrue("list_spe_courses.json", LearnLectureTest.Util.await(() -> majors.isShown() && majors.getAdapter() != null && majors.getAdapter().getCount() > 0, 40000));
        // Once a major is chosen, the tab row is hidden along with the count line.
        assertFalse(a.findViewById(R.id.study_top_rel_left).isShown());
        assertFalse("the tabs' 共…门课程 goes with them", a.findViewById(R.id.study_view_top_sum_txt).isShown());


        // the study report against the college's plan (getSpeOrgsetId.json, then studyReport.json), opened by a finger on
        // 年度进度 of the 法律职业学院 home, shown as reddata.json names her plan
        MyApplication.getInstance().setDesiredMyChannel("0_12");
        com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity home = Robolectric.buildActivity(
                com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity.class).setup().get();
        // A one-slot array, because the lambda can assign an element of it but not a local
        // variable.
        View[] progress = new View[1];
        assertTrue("年度进度 with a plan", LearnLectureTest.Util.await(() -> (progress[0] = home.findViewById(R.id.tkls_rvtop_ndnjd_lin)) != null
                && progress[0].isShown(), 40000));
        View page = progress[0];
        // This climbs the parents up to the enclosing RecyclerView and relies on one existing;
        // without it, the cast on the view root would fail.
        while (!(page instanceof androidx.recyclerview.widget.RecyclerView)) {
            page = (View) page.getParent();
        }
        View rows = page;
        assertTrue("scrolled to it (the header row is taller than the list)", LearnLectureTest.Util.await(() -> {
            int[] at = new int[2];
            int[] bounds = new int[2];
            progress[0].getLocationInWindow(at);
            rows.getLocationInWindow(bounds);
            // The item counts as on only when it sits wholly inside the list's window span, top
            // and bottom.
            boolean on = at[1] > bounds[1] && at[1] + progress[0].getHeight() < bounds[1] + rows.getHeight(); // within the list, not below its end
            if (!on) {
                // Otherwise the list scrolls so the item's top lands at the list's middle. For
                // example, with at[1] = 1500, bounds[1] = 100 and a height of 1000, it scrolls by
                // 900. The next poll then checks again.
                rows.scrollBy(0, at[1] - bounds[1] - rows.getHeight() / 2);
            }
            return on;
        }, 20000));
        StandInJobTest.fingerTap(home, progress[0]);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProgressStatisticsActivity.class.getName(), opened.getComponent().getClassName());
        ProgressStatisticsActivity report = Robolectric.buildActivity(ProgressStatisticsActivity.class, opened).setup().get();
        TextView institution = report.findViewById(R.id.js_jg_tv);
        // The institution name arriving means studyReport.json has been applied; the later fields
        // are then read directly.
        assertTrue("studyReport.json", LearnLectureTest.Util.await(() -> "示例市律师协会".equals(institution.getText().toString()), 40000));
        assertEquals(end.getYear() + "年度律师继续教育", ((TextView) report.findViewById(R.id.js_bj_tv)).getText().toString());
        assertEquals(View.VISIBLE, report.findViewById(R.id.jsview_rela).getVisibility());
        // the hours table: required, elective and all hours against the plan's 4, 8 and 12
        assertEquals("12.00", ((TextView) report.findViewById(R.id.js_must_zks_tv)).getText().toString());
        assertEquals("11.71", ((TextView) report.findViewById(R.id.js_need_zks_tv)).getText().toString());
        android.graphics.Rect onScreen = new android.graphics.Rect();
        // getGlobalVisibleRect returns true when any part of the view is visible, which is enough
        // for it to be tapped.
        assertTrue("查明细 is on screen", report.findViewById(R.id.js_bottom_cmx_lin).getGlobalVisibleRect(onScreen));
        report.findViewById(R.id.js_bottom_cmx_lin).performClick(); // the hours of each course
        Intent detail = shadowOf(report).getNextStartedActivity();
        assertEquals(CheckKsDetailActivity.class.getName(), detail.getComponent().getClassName());
        CheckKsDetailActivity hours = Robolectric.buildActivity(CheckKsDetailActivity.class, detail).setup().get();
        TextView title = hours.findViewById(R.id.cmx_header_title_tv);
        assertTrue("appDetail.json", LearnLectureTest.Util.await(() -> (end.getYear() + "年度律师继续教育课时明细表").equals(title.getText().toString()), 40000));
        ArrayList<View> lastHeard = new ArrayList<>();
        assertTrue("when 刑法分则案例课 was last heard", LearnLectureTest.Util.await(() -> {
            lastHeard.clear();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the string. Exactly one match
            // is required, so the time is shown once.
            hours.getWindow().getDecorView().findViewsWithText(lastHeard, "2026-11-28 19:20", View.FIND_VIEWS_WITH_TEXT);
            return lastHeard.size() == 1;
        }, 40000));
        // a college with no plan (12): getSpeOrgsetId.json's 104 opens the old statistics, whose summary.json has no items
        int college = MyApplication.getInstance().getGroupChoose();
        MyApplication.getInstance().setGroupChoose(12);
        // The same intent that opened the report is reused; only the group choice differs, which
        // leads to the old statistics layout.
        ProgressStatisticsActivity old = Robolectric.buildActivity(ProgressStatisticsActivity.class, opened).setup().get();
        assertTrue("summary.json", LearnLectureTest.Util.await(() -> "王芳".equals(
                ((TextView) old.findViewById(R.id.fragment_voiceprogress_name)).getText().toString()), 40000));
        assertEquals(View.VISIBLE, old.findViewById(R.id.oldview_rela).getVisibility());
        MyApplication.getInstance().setGroupChoose(college);

        // the study centre of the package courses: its tabs once getStudyInfo.json counts the courses
        SzZjStudyActivity centre = Robolectric.buildActivity(SzZjStudyActivity.class).setup().get();
        TabLayout tabs = centre.findViewById(R.id.completechannel_tab);
        // All six tabs exist only once getStudyInfo.json has answered, and the same answer sets
        // the bought count in MyApplication.
        assertTrue("getStudyInfo.json", LearnLectureTest.Util.await(() -> tabs.getTabCount() == 6, 40000));
        assertEquals(2, MyApplication.getInstance().getNumAll()); // 2001 and 2002 bought
        // 已听 chosen by finger with the network gone: its loading layer goes once the requests fail
        ApiClient.setServerBase("http://127.0.0.1:1");
        StandInJobTest.fingerTap(centre, tabs.getTabAt(2).view);
        // findFirst().get() throws if the 已听 fragment was not added by the tap.
        Object heardPage = centre.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjStudyListenedFragment).findFirst().get();
        // loadingDialog is a private field; the check fails if it was never created or if it never
        // hides after the failures.
        android.app.Dialog loading = org.robolectric.util.ReflectionHelpers.getField(heardPage, "loadingDialog");
        assertTrue("已听's loading layer goes", loading != null && LearnLectureTest.Util.await(() -> !loading.isShowing(), 40000));
        // The base is restored before the next steps, which need the server again.
        ApiClient.setServerBase(server.base());

        // 民法总则精讲 heard for the first time (timing.json, as the player reports a minute): 正听 lists it with this round's 60 days
        boolean[] reported = {false};
        new app.api.StudyManager().reportPlayTiming("25", "20011", "120", 0, MyApplication.getInstance().getAccess_token(), 1f,
                new app.callback.ResponseCallback() {
                    @Override
                    public void handleResponse(org.json.JSONObject jdata) {
                        reported[0] = true;
                    }

                    @Override
                    public void handleError(int errorCode) {
                    }
                }, false);
        assertTrue(LearnLectureTest.Util.await(() -> reported[0], 40000));
        StudyActivity again = Robolectric.buildActivity(StudyActivity.class).setup().get();
        ListView listed = ((LoadMoreView) again.findViewById(R.id.study_loadMoreView)).getMoreViewListView();
        // Both conditions are needed: two names in the adapter, and at least two row views drawn
        // to look into.
        assertTrue(LearnLectureTest.Util.await(() -> shown(again).size() == 2 && listed.getChildCount() >= 2, 40000));
        int heard = shown(again).indexOf("民法总则精讲");
        // ListView child indexes count header views, so the header count is added to the adapter
        // index. This holds while the list is scrolled to the top.
        View row = listed.getChildAt(heard + listed.getHeaderViewsCount());
        // A row shows its days in one of two views; whichever is showing is the one read.
        int days = row.findViewById(R.id.rt_red_remain_days).isShown() ? R.id.rt_red_remain_days : R.id.red_remain_days;
        assertEquals("60", ((TextView) row.findViewById(days)).getText().toString());
    }
}
