/*
 * Drives the course catalogue screens under Robolectric against a local StandInServer. It checks
 * that course lists, tab pages, searches, major finders, likes and detail screens show what the
 * server's JSON answers hold. Each test starts its own server and points ApiClient at it before
 * running, then ends the open screens, clears the base and stops the server afterwards. Private
 * helpers walk the view tree to find the bound course list, read its rows and read which chips are
 * drawn as chosen. Answers arrive asynchronously, so steps poll with DiscoverHomeTest.await and
 * read server.seen for requested paths and server.lastParams for sent parameters.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.MajorFindActivity;
import com.dj.zfwx.client.activity.MajorFindExpandActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SelectDesiredChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfessionalClassifyActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SzzjCourseClassifyActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SzzjCourseClassifyResultActivity;
import com.dj.zfwx.client.util.MyApplication;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.callback.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The catalogue: another college's centre opens its course list by category, and searches it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverCatalogueTest {

    /**
     * Holds one server per test: it is created in startServer and stopped in stopServer, and the
     * test bodies read its seen paths and last parameters.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // The base is read only after start has returned, so every request the screens make during
        // the test goes to this running server.
        ApiClient.setServerBase(server.base());
    }

    @After
    public void stopServer() {
        // Screens are ended first, then the base is reset, and only then is the server stopped, so
        // no screen is still open once its server is gone.
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    /** The course rows of the shown list page (headers and footers left out), or -1 while none is bound. */
    private static int rows(View v) {
        // Only the first list that shownList finds is counted, so on a pager this is the page
        // currently on screen.
        ListView list = shownList(v);
        ListAdapter a = list == null ? null : list.getAdapter();
        // A list with header or footer views wraps its adapter. Counting the wrapped adapter
        // leaves those out: a banner header plus three courses gives 3, not 4.
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        // -1 tells "no list bound yet" apart from a bound but empty list, which gives 0, so waits
        // on a row count never pass before binding.
        return a == null ? -1 : a.getCount();
    }

    /** The list of the shown page that has its rows bound, or null. */
    private static ListView shownList(View v) {
        // All three checks are needed: the id picks course lists, isShown skips pager pages that
        // are off screen, and the adapter check skips lists not yet bound.
        if (v instanceof ListView && v.getId() == R.id.select_view_list && v.isShown() && ((ListView) v).getAdapter() != null) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            // The search is depth first in child order and returns the first match, so the result
            // depends on view order when several lists qualify.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView list = shownList(((ViewGroup) v).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The course names of the rows the page's list shows, top to bottom. */
    private static String titles(View page) {
        ListView list = shownList(page);
        StringBuilder b = new StringBuilder();
        // Starts after the header views and walks only the laid-out child views, so it sees
        // on-screen rows and assumes the list is scrolled to its top; a null list gives an empty
        // string.
        for (int i = list == null ? 0 : list.getHeaderViewsCount(); list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.select_view_title);
            // Rows without a title view, or whose title is hidden, are skipped so they add no
            // empty names.
            if (title != null && title.isShown()) {
                // The separator goes in only after the first name, so three rows give "A,B,C" with
                // no leading comma.
                b.append(b.length() == 0 ? "" : ",").append(title.getText());
            }
        }
        return b.toString();
    }

    @Test
    public void lawCollegeListsItsCoursesByCategory() throws Exception {
        // College 10's first centre tab must open CoursesActivity; the test then builds that
        // screen itself from the same intent.
        Intent tab0 = DiscoverSelCenterTest.firstTab(10);
        assertEquals(CoursesActivity.class.getName(), tab0.getComponent().getClassName());
        Activity courses = Robolectric.buildActivity(CoursesActivity.class, tab0).setup().get();
        // Waits for the by_category request before counting rows, with a 40-second limit like most
        // waits here.
        assertTrue(DiscoverHomeTest.await(() -> server.seen.contains("/v3/courses/by_category.json"), 40000));
        View root = courses.getWindow().getDecorView();
        // The wait passes only once the list is bound with exactly three course rows; -1 or 0 keep
        // it waiting.
        assertTrue("the college's three courses", DiscoverHomeTest.await(() -> rows(root) == 3, 40000));
        // With one header, position header count + 2 is 3, the third course row, so this passes
        // only once all three rows are laid out.
        assertTrue("all three fit on the screen under the banner", DiscoverHomeTest.await(
                () -> shownList(root).getLastVisiblePosition() >= shownList(root).getHeaderViewsCount() + 2, 20000));
        assertEquals("it opens on 最新: the newest first", "刑法分则案例课,行政诉讼法速成,民法总则精讲", titles(root));
        // Child 0 is the banner header; a height of 0 means it leaves no gap above the first row.
        assertEquals("too few courses for a banner: its header takes no room above the rows", 0, shownList(root).getChildAt(0).getHeight());
        assertTrue("the rows' pictures are asked of the server", DiscoverHomeTest.await(
                () -> server.seen.contains("/upload/course-2002.png") && server.seen.contains("/upload/course-2001.png"), 20000));

        // signed in, the row's 点赞 likes the course (like.json) and a second tap takes it back (dislike.json): the count the server gives
        AccountSignInTest.signIn("13800000001", "study123");
        // Looked up again on every call, so each check reads whatever view the list currently has
        // in the first row after the headers.
        java.util.function.Supplier<View> newest = () -> shownList(root).getChildAt(shownList(root).getHeaderViewsCount());
        StandInJobTest.fingerTap(courses, newest.get().findViewById(R.id.select_view_like_lin));
        // The count shown comes from the server's like.json answer; the second tap's dislike.json
        // answer then brings it to 41.
        assertTrue("like.json", DiscoverHomeTest.await(() -> "42".contentEquals(((TextView) newest.get().findViewById(R.id.select_view_like)).getText()), 40000));
        // lastParams is keyed by path and holds the latest request's parameters; 2002 is the
        // newest row, the same course whose picture course-2002.png was fetched.
        assertEquals("2002", server.lastParams.get("/v3/study/like.json").get("course_id"));
        StandInJobTest.fingerTap(courses, newest.get().findViewById(R.id.select_view_like_lin));
        assertTrue("dislike.json", DiscoverHomeTest.await(() -> "41".contentEquals(((TextView) newest.get().findViewById(R.id.select_view_like)).getText()), 40000));

        // the catalogue's own search: the college's courses whose name or teacher holds the words
        courses.findViewById(R.id.top_bar_mid_searchimg).performClick();
        ((android.widget.EditText) courses.findViewById(R.id.top_bar_courseview_edittext)).setText("刘洋");
        // The search image is clicked both before and after the text is set; the wait below checks
        // that the search request follows and leaves one row.
        courses.findViewById(R.id.top_bar_mid_searchimg).performClick();
        assertTrue("by_keywords.json", DiscoverHomeTest.await(() -> server.seen.contains("/v3/courses/by_keywords.json")
                && rows(root) == 1, 40000));
        java.util.ArrayList<View> hits = new java.util.ArrayList<>();
        // Exactly one view in the shown list carries that course name, so the single row is the
        // expected course.
        shownList(root).findViewsWithText(hits, "刑法分则案例课", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, hits.size());
        // Back from the search results must rebind the category list, so the count returns to
        // three.
        courses.findViewById(R.id.course_view_top_bar_left_back).performClick(); // back to the college's courses
        assertTrue(DiscoverHomeTest.await(() -> rows(root) == 3, 40000));
        // the tab strip's four pages; the last one ranks the courses (order numbers on the rows)
        ViewGroup strip = courses.findViewById(R.id.lin_tab_out);
        // The strip holds one child per tab, and each tab's first child is its label.
        assertEquals(4, strip.getChildCount());
        String[] tabs = new String[4];
        for (int i = 0; i < 4; i++) {
            tabs[i] = ((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getText().toString();
            // Every tab must be laid out with a non-zero size, not merely present in the strip.
            assertTrue(tabs[i], strip.getChildAt(i).getWidth() > 0 && strip.getChildAt(i).getHeight() > 0);
        }
        assertEquals("全部,最新,最热,排行", String.join(",", tabs));
        // seen is cleared so the wait below passes only for a by_category request made after the
        // tab click.
        server.seen.clear();
        strip.getChildAt(3).performClick();
        assertTrue(DiscoverHomeTest.await(() -> server.seen.contains("/v3/courses/by_category.json") && rows(root) == 3, 40000));
        TextView ranked = (TextView) ((ViewGroup) strip.getChildAt(3)).getChildAt(0);
        // The chosen tab's label turns white and its second child, an extra view, becomes visible.
        assertEquals(courses.getResources().getColor(R.color.color_pure_white), ranked.getCurrentTextColor());
        assertEquals(View.VISIBLE, ((ViewGroup) strip.getChildAt(3)).getChildAt(1).getVisibility());
        // Pager pages are indexed like the tabs, so each page's list is read directly rather than
        // through the root, where shownList would return the first shown list.
        ViewGroup pages = courses.findViewById(R.id.course_view_viewpager);
        // The first row after the headers must show order number 1 before the ranked titles are
        // compared.
        assertTrue("order numbers on the ranked page's rows", DiscoverHomeTest.await(() -> {
            ListView list = shownList(pages.getChildAt(3));
            View first = list == null ? null : list.getChildAt(list.getHeaderViewsCount());
            TextView order = first == null ? null : first.findViewById(R.id.select_view_left_orderid_txt);
            return order != null && order.isShown() && "1".equals(order.getText().toString());
        }, 40000));
        assertEquals("排行: the most liked first", "民法总则精讲,刑法分则案例课,行政诉讼法速成", titles(pages.getChildAt(3)));
        server.seen.clear();
        // Going back to tab 1 asks the server again, and its page must keep the newest-first
        // order.
        strip.getChildAt(1).performClick();
        assertTrue(DiscoverHomeTest.await(() -> server.seen.contains("/v3/courses/by_category.json")
                && titles(pages.getChildAt(1)).equals("刑法分则案例课,行政诉讼法速成,民法总则精讲"), 40000));
        strip.getChildAt(2).performClick();
        assertTrue("最热: the most studied first", DiscoverHomeTest.await(
                () -> titles(pages.getChildAt(2)).equals("民法总则精讲,刑法分则案例课,行政诉讼法速成"), 40000));

        // the top bar's finder lists the college's majors; choosing one lists only its courses
        courses.findViewById(R.id.top_bar_select).findViewById(R.id.top_bar_btn_set_img).performClick();
        // The finder is started for a result. The test builds it separately and then hands its
        // result back with receiveResult, because separately built activities are not linked.
        ShadowActivity.IntentForResult find = shadowOf(courses).getNextStartedActivityForResult();
        assertEquals(MajorFindExpandActivity.class.getName(), find.intent.getComponent().getClassName());
        Activity majors = Robolectric.buildActivity(MajorFindExpandActivity.class, find.intent).setup().get();
        RecyclerView grid = majors.findViewById(R.id.dianshi_classify_fragment_recyclerview);
        // The grid lists three majors from get_category.json.
        assertTrue("majors from get_category.json", DiscoverHomeTest.await(() -> grid.getChildCount() == 3, 40000));
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.classify_fragment_textview)).getText().toString();
        }
        assertEquals("民法,刑法,行政法", String.join(",", names));
        // Choosing the second major (index 1) sets a result and finishes the finder.
        grid.getChildAt(1).findViewById(R.id.classify_fragment_layout).performClick();
        assertTrue(majors.isFinishing());
        server.seen.clear();
        // The result is delivered against the original request intent. The catalogue reloads,
        // leaves that major's one course, and takes its name as the title.
        shadowOf(courses).receiveResult(find.intent, Activity.RESULT_OK, shadowOf(majors).getResultIntent());
        assertTrue(DiscoverHomeTest.await(() -> server.seen.contains("/v3/courses/by_category.json"), 40000));
        assertTrue("the major's one course", DiscoverHomeTest.await(() -> rows(root) == 1, 40000));
        assertEquals("刑法", ((TextView) courses.findViewById(R.id.course_view_top_bar_title_label)).getText().toString());

        // the classify screen's majors open a result screen titled by the major, listing its courses (findWxCourse.json)
        Activity classify = Robolectric.buildActivity(SzzjCourseClassifyActivity.class).setup().get();
        RecyclerView szzj = classify.findViewById(R.id.dianshi_classify_fragment_recyclerview);
        assertTrue(DiscoverHomeTest.await(() -> szzj.getChildCount() == 3, 40000));
        szzj.getChildAt(1).findViewById(R.id.classify_fragment_layout).performClick();
        Intent open = shadowOf(classify).getNextStartedActivity();
        assertEquals(SzzjCourseClassifyResultActivity.class.getName(), open.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(SzzjCourseClassifyResultActivity.class, open).setup().get();
        TextView resultTitle = result.findViewById(R.id.title_tv);
        assertTrue(DiscoverHomeTest.await(() -> "刑法".equals(resultTitle.getText().toString()), 40000));
        RecyclerView found = result.findViewById(R.id.result_rv);
        // Running the main looper for 20 ms lets the result list bind, so the adapter's data and
        // its first child can be read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size());
        assertEquals("刑法分则案例课", ((TextView) found.getChildAt(0).findViewById(R.id.item_title)).getText().toString());

        // each course a list hands out opens its detail, 民商事诉讼实务 (1402) of the 律师学院 catalogue too
        Activity lawyers = Robolectric.buildActivity(CoursesActivity.class, DiscoverSelCenterTest.firstTab(14)).setup().get();
        View lawyersRoot = lawyers.getWindow().getDecorView();
        assertTrue(DiscoverHomeTest.await(() -> rows(lawyersRoot) == 2, 40000));
        // its finder (MajorFindActivity): the search field in the top bar, right of the back, with its hint; a word narrows the majors
        lawyers.findViewById(R.id.top_bar_select).findViewById(R.id.top_bar_btn_set_img).performClick();
        Intent find14 = shadowOf(lawyers).getNextStartedActivityForResult().intent;
        assertEquals(MajorFindActivity.class.getName(), find14.getComponent().getClassName());
        Activity finder = Robolectric.buildActivity(MajorFindActivity.class, find14).setup().get();
        RecyclerView majors14 = finder.findViewById(R.id.dianshi_classify_fragment_recyclerview);
        assertTrue(DiscoverHomeTest.await(() -> majors14.getChildCount() == 3, 40000));
        // The finder's search field must show its hint inside the top bar, to the right of the
        // back button.
        assertTopBarSearch(finder, "搜索专业名称");
        ((android.widget.EditText) finder.findViewById(R.id.top_bar_search_edittext)).setText("诉讼");
        StandInJobTest.fingerTap(finder, finder.findViewById(R.id.top_bar_search_img));
        // After the search word is submitted, exactly one major remains and its label holds that
        // word.
        assertTrue(DiscoverHomeTest.await(() -> majors14.getChildCount() == 1 && "诉讼实务".contentEquals(
                ((TextView) majors14.getChildAt(0).findViewById(R.id.classify_fragment_textview)).getText()), 20000));
        java.util.ArrayList<View> row = new java.util.ArrayList<>();
        shownList(lawyersRoot).findViewsWithText(row, "民商事诉讼实务", View.FIND_VIEWS_WITH_TEXT);
        View tap = row.get(0);
        // Climbs from the matched text view to the first ancestor that has a click listener; the
        // loop relies on one existing up the parent chain.
        while (!tap.hasOnClickListeners()) {
            tap = (View) tap.getParent();
        }
        tap.performClick();
        Intent detail = shadowOf(lawyers).getNextStartedActivity();
        assertEquals(LectureSetNewActivity.class.getName(), detail.getComponent().getClassName());
        Activity lecture = Robolectric.buildActivity(LectureSetNewActivity.class, detail).setup().get();
        TextView like = lecture.findViewById(R.id.lecture_view_like_txt);
        // 64 is the like count from the detail answer, which shows the detail screen loaded its
        // course.
        assertTrue("detail from get_detail.json", DiscoverHomeTest.await(() -> "64".equals(like.getText().toString()), 40000));
        // The latest toast must not be the "course does not exist" message.
        assertNotEquals("课程不存在", ShadowToast.getTextOfLatestToast());

        // college 8 the user's way: the home's "+" adds 政府学院 to my channels, its tab chosen, its 精品课 opens its catalogue;
        // there its 分类 (a finger) opens the switch page, tiles of 司法's majors (get_subcategory.json); a tile lists its course
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        TabLayout channels = home.findViewById(R.id.completechannel_tab);
        // The home screen starts with two channel tabs.
        assertTrue(DiscoverHomeTest.await(() -> channels.getTabCount() == 2, 40000));
        home.findViewById(R.id.completechannel_addlin).performClick();
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(SelectDesiredChannelActivity.class, edit).setup().get();
        RecyclerView others = editor.findViewById(R.id.bxpd_recy);
        // The channel editor offers six channels, the college to add among them.
        assertTrue("政府学院 offered", DiscoverHomeTest.await(() -> others.getChildCount() == 6, 12000));
        java.util.ArrayList<View> zfxy = new java.util.ArrayList<>();
        others.findViewsWithText(zfxy, "政府学院", View.FIND_VIEWS_WITH_TEXT);
        StandInJobTest.fingerTap(editor, zfxy.get(0));
        editor.findViewById(R.id.sypd_sure).performClick();
        // The editor's result goes back to the home screen, which then shows a third tab.
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(DiscoverHomeTest.await(() -> channels.getTabCount() == 3, 40000));
        channels.getTabAt(2).select();
        // Selecting the third tab makes group 8 the application's chosen group.
        assertEquals(8, MyApplication.getInstance().getGroupChoose());
        // Waits until the new group's menu grid is built and its first cell is 精品课.
        assertTrue(DiscoverHomeTest.await(() -> DiscoverHomeTest.menuGrid(home) != null && DiscoverHomeTest.menuGrid(home).getChildCount() > 0
                && "精品课".equals(DiscoverHomeTest.cellTitle(DiscoverHomeTest.menuGrid(home), 0)), 40000));
        DiscoverHomeTest.menuGrid(home).getChildAt(0).performClick();
        Intent centre = shadowOf(home).getNextStartedActivity();
        android.app.TabActivity container = (android.app.TabActivity) Robolectric.buildActivity(CourseSelCenterContainerActivity.class, centre).setup().get();
        // The container's tab0 spec holds the intent for its first tab. CoursesActivity is built
        // from that intent, since a TabHost's embedded activities are not started here.
        Activity zf = Robolectric.buildActivity(CoursesActivity.class, shadowOf(shadowOf(container.getTabHost()).getSpecByTag("tab0")).getContentAsIntent()).setup().get();
        StandInJobTest.fingerTap(zf, zf.findViewById(R.id.top_bar_select).findViewById(R.id.top_bar_btn_set_img));
        Intent pick = shadowOf(zf).getNextStartedActivityForResult().intent;
        assertEquals(com.dj.zfwx.client.activity.VideoPageSwitchActivity.class.getName(), pick.getComponent().getClassName());
        Activity switchPage = Robolectric.buildActivity(com.dj.zfwx.client.activity.VideoPageSwitchActivity.class, pick).setup().get();
        RecyclerView tiles = switchPage.findViewById(R.id.video_switch_content);
        assertTrue("get_subcategory.json", DiscoverHomeTest.await(() -> tiles.getChildCount() == 2 && "检察实务".contentEquals(
                ((TextView) tiles.getChildAt(1).findViewById(R.id.item_homepage_switchtext)).getText()), 40000));
        StandInJobTest.fingerTap(switchPage, tiles.getChildAt(1).findViewById(R.id.item_homepage_switchall));
        // The second tile hands back its major id, 82, in the MAJORCOURSEID extra.
        assertEquals("82", shadowOf(switchPage).getResultIntent().getStringExtra("MAJORCOURSEID"));
        shadowOf(zf).receiveResult(pick, Activity.RESULT_OK, shadowOf(switchPage).getResultIntent());
        View zfRoot = zf.getWindow().getDecorView();
        // That major has one course, and it is the only title on the shown list.
        assertTrue("检察实务's course", DiscoverHomeTest.await(() -> rows(zfRoot) == 1 && titles(zfRoot).equals("公益检察办案要点"), 40000));
    }

    /** The screen's search field shows its hint inside the top bar (the title's bar), right of the back. */
    static void assertTopBarSearch(Activity screen, String hint) {
        // Compares window coordinates, so the field, the title's parent bar and the back button
        // are measured in the same frame.
        View field = screen.findViewById(R.id.top_bar_search_edittext);
        View bar = (View) screen.findViewById(R.id.top_bar_title_label).getParent();
        int[] f = new int[2];
        int[] b = new int[2];
        int[] back = new int[2];
        field.getLocationInWindow(f);
        bar.getLocationInWindow(b);
        screen.findViewById(R.id.top_bar_left_back).getLocationInWindow(back);
        // The field must be shown and have a non-zero size, not merely exist.
        assertTrue("the field shows", field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
        assertEquals(hint, String.valueOf(((TextView) field).getHint()));
        // The field's top and bottom must both fall inside the bar's vertical bounds.
        assertTrue("in the top bar", f[1] >= b[1] && f[1] + field.getHeight() <= b[1] + bar.getHeight());
        // The field's left edge must be at or past the back button's right edge (left + width).
        assertTrue("right of the back", f[0] >= back[0] + screen.findViewById(R.id.top_bar_left_back).getWidth());
    }

    /** The names of the shown rows drawn as chosen (red). */
    private static String chosen(RecyclerView list) {
        // Only the laid-out rows are read, and each must contain a custab_text view.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.custab_text);
            // A row counts as chosen when its label's current colour equals color_e2342f; names
            // are joined with commas in row order.
            if (t.getCurrentTextColor() == t.getResources().getColor(R.color.color_e2342f)) {
                b.append(b.length() == 0 ? "" : ",").append(t.getText());
            }
        }
        return b.toString();
    }

    @Test
    public void categoryTreeOpensAtTheRequestedMajorAndHotCoursesNeedSignIn() throws Exception {
        // The extras select the first level at left position 0 with ids 102 and 1022, as the
        // inline comment says TkLsWkCategoryItemAdapter opens a major.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DsProfessionalClassifyActivity.class)
                .putExtra("currentLeftPos", 0).putExtra("selcouCategoryFirstId", 102)
                .putExtra("selcouCategorySecondId", 1022); // as TkLsWkCategoryItemAdapter opens a major
        Activity classify = Robolectric.buildActivity(DsProfessionalClassifyActivity.class, intent).setup().get();
        RecyclerView firsts = classify.findViewById(R.id.professclassify_leftrecy);
        RecyclerView seconds = classify.findViewById(R.id.professclassify_righttoprecy);
        // every first level is listed, also one with nothing under it; the requested one is chosen
        assertTrue("tree from getIndexCategory.json", DiscoverHomeTest.await(() -> firsts.getChildCount() == 3, 40000));
        assertEquals("民商法", chosen(firsts));
        // its four majors plus its own packs (an unnamed "空" entry); four or more majors offer "expand"
        assertEquals(5, seconds.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, classify.findViewById(R.id.dspro_zhankai_img).getVisibility());
        // The requested major is drawn as chosen within 12 seconds.
        assertTrue("the requested major is chosen shortly after", DiscoverHomeTest.await(
                () -> chosen(seconds).equals("商法"), 12000));
        // Three seconds of main looper time let the lists' scroll to the chosen major finish
        // before the choice is checked again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the lists' scroll to it ends
        assertEquals("the requested major stays chosen", "商法", chosen(seconds));
        // The fourth child's right edge within the strip's width means all four majors fit side by
        // side.
        assertTrue("the four majors side by side in the strip", seconds.getChildAt(3).getRight() <= seconds.getWidth());
        // 展开 opens the panel of all majors, titled by the first level; 收起 closes it
        View panel = classify.findViewById(R.id.dsprofess_zk_lin);
        assertEquals(View.GONE, panel.getVisibility());
        // Tapping the expand image shows the panel, titled with the first level's name and listing
        // all five entries.
        StandInJobTest.fingerTap(classify, classify.findViewById(R.id.dspro_zhankai_img));
        assertTrue(panel.isShown());
        assertEquals("民商法", ((TextView) classify.findViewById(R.id.ds_zk_title)).getText().toString());
        assertEquals(5, ((RecyclerView) classify.findViewById(R.id.ds_zk_rv)).getChildCount());
        // The collapse control hides the panel again.
        StandInJobTest.fingerTap(classify, classify.findViewById(R.id.dsprofe_shouqi_lin));
        assertEquals(View.GONE, panel.getVisibility());

        // a first level with only packs: one unnamed entry, nothing to expand
        firsts.getChildAt(0).performClick();
        assertTrue(DiscoverHomeTest.await(() -> chosen(firsts).equals("理论法") && seconds.getAdapter().getItemCount() == 1, 12000));
        assertEquals(View.GONE, classify.findViewById(R.id.dspro_zhankai_img).getVisibility());

        // "hot courses" asks a guest to sign in and leaves no tab for the centre to open
        RecyclerView packs = classify.findViewById(R.id.professclassify_rightrecy);
        // Scrolling to the last pack makes the list build its footer, where the hot-course link
        // lives.
        packs.scrollToPosition(packs.getAdapter().getItemCount() - 1);
        assertTrue("the links under the packs", DiscoverHomeTest.await(
                () -> classify.findViewById(R.id.foot_hotcourse) != null, 12000));
        // As a guest, the link opens CommonLoginActivity instead of the course centre.
        classify.findViewById(R.id.foot_hotcourse).performClick();
        assertEquals(CommonLoginActivity.class.getName(),
                shadowOf(classify).getNextStartedActivity().getComponent().getClassName());
        // The application's fromDsProFeType stays -1, so no centre tab was set up for the guest.
        assertEquals(-1, MyApplication.getInstance().getfromDsProFeType());

        // signed in, a finger on a major's pack (民法 基础) opens its detail: its name, its course
        AccountSignInTest.signIn("13800000001", "study123");
        // After sign-in, the first level at index 1 is chosen again and the packs list goes back
        // to its top.
        firsts.getChildAt(1).performClick();
        packs.scrollToPosition(0);
        // The wait also needs the first pack row bound with its inner list holding one chip.
        assertTrue(DiscoverHomeTest.await(() -> chosen(firsts).equals("民商法") && packs.getChildAt(0) != null
                && ((RecyclerView) packs.getChildAt(0).findViewById(R.id.item_rv)).getChildCount() == 1, 12000));
        View chip = ((RecyclerView) packs.getChildAt(0).findViewById(R.id.item_rv)).getChildAt(0);
        // The chip is exactly as tall as its label, so no blank space is added below the word.
        assertEquals("a pack is its word, no blank rows under it", chip.findViewById(R.id.custab_text).getHeight(), chip.getHeight());
        StandInJobTest.fingerTap(classify, chip);
        Intent open = shadowOf(classify).getNextStartedActivity();
        // The tap opens the pack's detail screen with packId 311.
        assertEquals(311, open.getIntExtra("packId", 0));
        Activity pack = Robolectric.buildActivity(FullSetCourseDetailActivity.class, open).setup().get();
        TextView name = pack.findViewById(R.id.fsdetail_title);
        TextView studied = pack.findViewById(R.id.fs_studynum_tv);
        // The pack's name and its study count of 640 come from the detail answer; the error text
        // for a missing pack would fail this wait.
        assertTrue("the pack's name, not 课程包不存在", DiscoverHomeTest.await(() -> "民法基础套课".contentEquals(name.getText()), 40000));
        assertTrue("its study count", DiscoverHomeTest.await(() -> "640".contentEquals(studied.getText()), 40000));
        java.util.ArrayList<View> course = new java.util.ArrayList<>();
        // The pack's course list holds exactly one view with that course name.
        pack.getWindow().getDecorView().findViewsWithText(course, "民法总则精讲", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("its catalogue", 1, course.size());
    }
}
