package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SySearchActivity;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultAllOptimizeFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultArticleFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultLectureFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultModelFragment;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

import server.StandInServer;

/** Search everything: the suggested keyword, the combined results, history and "nothing found". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverSearchTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        RuntimeEnvironment.getApplication().getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
    }

    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    private static void pressEnter(EditText edit) {
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static SsResultAllOptimizeFragment combined(SySearchActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SsResultAllOptimizeFragment && f.getView() != null) {
                return (SsResultAllOptimizeFragment) f;
            }
        }
        return null;
    }

    @Test
    public void enterOnAnEmptyFieldSearchesTheSuggestedWordThenAnUnknownWordShowsNothingFound() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SySearchActivity.class)
                .putExtra("syRecommend", "民法");
        SySearchActivity activity = Robolectric.buildActivity(SySearchActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.face_search_edit);
        assertEquals("民法", edit.getHint().toString());
        RecyclerView discover = activity.findViewById(R.id.sy_searchfind_rv);
        assertTrue("most studied courses from discoverFindMulti.json", DiscoverHomeTest.await(
                () -> discover.getAdapter() != null && discover.getAdapter().getItemCount() == 6, 40000));

        pressEnter(edit);
        assertEquals("民法", edit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_lin).getVisibility());
        assertTrue(DiscoverHomeTest.await(() -> server.seen.contains("/searchv2/autoMultiSearchHighway.json")
                && combined(activity) != null, 40000));
        SsResultAllOptimizeFragment all = combined(activity);
        RecyclerView groups = all.getView().findViewById(R.id.ssresult_rv);
        assertTrue("one group: 民法's course and package", DiscoverHomeTest.await(
                () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1
                        && groups.getVisibility() == View.VISIBLE, 40000));
        assertTrue("the group row spans the list", DiscoverHomeTest.await(() -> groups.getChildCount() == 1
                && groups.getChildAt(0).getWidth() == groups.getWidth(), 20000));
        assertTrue("its header: the count after its word, beside the group's name", DiscoverHomeTest.await(() -> groups.getChildAt(0).findViewById(R.id.typenum).isShown()
                && "网课共2条".equals(line(groups.getChildAt(0), R.id.typenum)), 20000));
        assertTrue("its course's counts, each after its word", DiscoverHomeTest.await(() -> groups.getChildAt(0).findViewById(R.id.item_studynum) != null
                && "学习1520点赞88评论12".equals(line(groups.getChildAt(0), R.id.item_studynum)), 20000));
        assertEquals(Collections.singletonList("民法"), MyApplication.getInstance().getSySearchHistoryAllList());

        // a word no course holds: the empty-state view replaces the list; both words are in the history
        edit.setText("量子力学");
        pressEnter(edit);
        View none = all.getView().findViewById(R.id.ssresult_datanone);
        assertTrue("nothing found", DiscoverHomeTest.await(() -> none.getVisibility() == View.VISIBLE
                && groups.getVisibility() == View.GONE, 40000));
        java.util.ArrayList<View> said = new java.util.ArrayList<>();
        none.findViewsWithText(said, "暂无搜索结果", View.FIND_VIEWS_WITH_TEXT);
        assertTrue("and says so", said.size() == 1 && said.get(0).isShown() && said.get(0).getHeight() > 0);
        assertEquals(java.util.Arrays.asList("民法", "量子力学"), MyApplication.getInstance().getSySearchHistoryAllList());

        // 破产: a course, an article, two classes and a template hold it: a group of each with its rows; a finger on the
        // 查看全部 of 文章, 班级 and 范本 opens that tab, listing the same rows
        edit.setText("破产");
        RecyclerView typed = activity.findViewById(R.id.lenovo_rv);
        assertTrue("its suggestions", DiscoverHomeTest.await(() -> typed.isShown() && typed.getChildCount() == 1, 40000));
        pressEnter(edit);
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.sy_searchtab);
        String[] heads = {"网课共1条", "文章共1条", "班级共2条", "范本共1条"};
        String[] rows = {"[^,]*企业破产重整实务", "[^,]*破产案件债权申报要点", "[^,]*破产重整实务研修班,[^,]*破产管理人实务训练营", "[^,]*破产申请书"};
        int[] tab = {1, 4, 2, 3};
        java.util.List<Class<? extends Fragment>> kinds = java.util.Arrays.asList(SsResultLectureFragment.class, SsResultArticleFragment.class,
                com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultClassFragment.class, SsResultModelFragment.class);
        for (int i = 0; i < 4; i++) {
            int at = i;
            View[] head = new View[1];
            assertTrue(heads[i], DiscoverHomeTest.await(() -> {
                if (!groups.isShown() || groups.getAdapter().getItemCount() != 4) return false;
                groups.scrollToPosition(at);
                RecyclerView.ViewHolder h = groups.findViewHolderForAdapterPosition(at);
                head[0] = h == null ? null : h.itemView;
                return h != null && heads[at].equals(line(head[0], R.id.typenum))
                        && texts(head[0].findViewById(R.id.item_rv), R.id.item_title).matches(rows[at]);
            }, 40000));
            if (i == 0) continue;
            StandInJobTest.fingerTap(activity, head[0].findViewById(R.id.typenumlinear));
            assertEquals(tab[i], tabs.getSelectedTabPosition());
            assertTrue(DiscoverHomeTest.await(() -> texts(results(activity, kinds.get(at)), R.id.item_title).matches(rows[at]), 40000));
            tabs.getTabAt(0).select();
        }
        assertTrue("综合 again", DiscoverHomeTest.await(() -> groups.isShown() && groups.getAdapter().getItemCount() == 4, 40000));

        // a teacher's name: 综合's 网课 lists his course and his packages, as its 查看全部 (a finger) opens 网课 listing them,
        // each package drawn as a package row, with its learners, category and level
        String his = "[^,]*民法总则精讲,[^,]*民法全程班,[^,]*法考刑民通关套课";
        edit.setText("王建国");
        pressEnter(edit);
        assertTrue("网课共3条", DiscoverHomeTest.await(() -> groups.getChildCount() == 1 && groups.isShown()
                && "网课共3条".equals(line(groups.getChildAt(0), R.id.typenum))
                && texts(groups.getChildAt(0).findViewById(R.id.item_rv), R.id.item_title).matches(his), 40000));
        packRow(((RecyclerView) groups.getChildAt(0).findViewById(R.id.item_rv)).getChildAt(1));
        StandInJobTest.fingerTap(activity, groups.getChildAt(0).findViewById(R.id.typenumlinear));
        assertTrue("fuzzyCsPackSearch.json", DiscoverHomeTest.await(() -> texts(results(activity, SsResultLectureFragment.class), R.id.item_title)
                .matches(his), 40000));
        packRow(results(activity, SsResultLectureFragment.class).getChildAt(1));
    }

    @Test
    public void typingShowsCourseSuggestionsAndPickingOneOpensItInItsCollege() throws Exception {
        SySearchActivity activity = Robolectric.buildActivity(SySearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.face_search_edit);
        edit.setText("诉讼");
        RecyclerView suggestions = activity.findViewById(R.id.lenovo_rv);
        assertTrue("suggestions from fuzzyMultiSearch2.json", DiscoverHomeTest.await(
                () -> activity.findViewById(R.id.search_lenovo_lin).getVisibility() == View.VISIBLE
                        && suggestions.getAdapter() != null && suggestions.getChildCount() == 2, 40000));
        assertEquals("诉讼", MyApplication.getInstance().getKeyWord());

        // the second one: 民商事诉讼实务 (course 1402 of college 14)
        suggestions.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LectureSetNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1402", ((Course) started.getParcelableExtra("COURSE")).id);
        assertEquals(14, MyApplication.getInstance().getGroupChoose());

        // 文章 chosen: the most read articles to pick from; 合同 typed suggests the one article holding it, Enter lists it
        SySearchActivity search = Robolectric.buildActivity(SySearchActivity.class).setup().get();
        RecyclerView kinds = search.findViewById(R.id.sy_searchspecon_rv);
        assertTrue(DiscoverHomeTest.await(() -> kinds.getChildCount() == 4, 20000));
        // he picks 文章 once the screen's own most studied courses show: their answer landing after 文章's replaced its list
        RecyclerView discover = search.findViewById(R.id.sy_searchfind_rv);
        assertTrue("discoverFindMulti.json", DiscoverHomeTest.await(
                () -> discover.getAdapter() != null && discover.getAdapter().getItemCount() == 6, 40000));
        kinds.getChildAt(3).performClick();
        assertTrue("lisreaFindDiscover.json", DiscoverHomeTest.await(() -> discover.getChildCount() == 4
                && "民事起诉状范例评析,律师函写作要点,合同台账管理,破产案件债权申报要点".equals(texts(discover, R.id.item_specont_tv)), 40000));
        EditText box = search.findViewById(R.id.face_search_edit);
        box.setText("合同");
        RecyclerView typed = search.findViewById(R.id.lenovo_rv);
        assertTrue("fuzzyLisreaSearch.json", DiscoverHomeTest.await(() -> typed.isShown()
                && "合同台账管理".equals(texts(typed, R.id.item_title)), 40000));
        pressEnter(box);
        assertTrue("fuzzyLisreaSearch.json", DiscoverHomeTest.await(() -> texts(results(search, SsResultArticleFragment.class), R.id.item_title)
                .matches("[^,]*合同台账管理"), 40000));
        assertTrue("an article: a list row, its counts after their words", listRow(results(search, SsResultArticleFragment.class), "学习210点赞7评论1"));
        // the 范本 tab: the templates holding 合同
        ((com.google.android.material.tabs.TabLayout) search.findViewById(R.id.sy_searchtab)).getTabAt(3).select();
        assertTrue("fuzzyDjshSearch.json", DiscoverHomeTest.await(() -> texts(results(search, SsResultModelFragment.class), R.id.item_title)
                .matches("[^,]*房屋租赁合同,[^,]*劳动合同（通用版）"), 40000));
        assertTrue("a template: a list row, its counts after their words", listRow(results(search, SsResultModelFragment.class), "编号HT9101下载880收藏52评论6"));
        // the 班级 tab: the class holding 律师, its picture left of its name
        ((com.google.android.material.tabs.TabLayout) search.findViewById(R.id.sy_searchtab)).getTabAt(2).select();
        box.setText("律师");
        assertTrue("its suggestions", DiscoverHomeTest.await(() -> typed.isShown() && typed.getChildCount() == 1, 40000));
        pressEnter(box);
        assertTrue("fuzzyActivitySearch.json", listRow(results(search, com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultClassFragment.class), null));
        // the 网课 tab, 民法: the course and the package holding it; its 套课 only the package
        ((com.google.android.material.tabs.TabLayout) search.findViewById(R.id.sy_searchtab)).getTabAt(1).select();
        box.setText("民法");
        assertTrue("its suggestions", DiscoverHomeTest.await(() -> typed.isShown() && typed.getChildCount() == 2, 40000));
        pressEnter(box);
        // the tab's own load of the word before (合同) can answer after his: he presses Enter again until the list is his word's
        long[] sent = {System.currentTimeMillis()};
        assertTrue("fuzzyCsPackSearch.json", DiscoverHomeTest.await(() -> {
            if (texts(results(search, SsResultLectureFragment.class), R.id.item_title).matches("[^,]*民法总则精讲,[^,]*民法全程班")) return true;
            if (System.currentTimeMillis() - sent[0] > 5000) {
                pressEnter(box);
                sent[0] = System.currentTimeMillis();
            }
            return false;
        }, 40000));
        DiscoverHomeTest.await(() -> false, 1500); // the fragment's reload may send 全部 again: its answer lands before 套课
        // each row is a list row (picture left of the title, a counts line with its words), not a 650 px column of numbers
        assertTrue(DiscoverHomeTest.await(() -> {
            RecyclerView rows = results(search, SsResultLectureFragment.class);
            for (int i = 0; i < Math.min(2, rows.getChildCount()); i++) { // the course, the package (a footer follows)
                View row = rows.getChildAt(i), img = row.findViewById(R.id.item_img), title = row.findViewById(R.id.item_title);
                int[] at = new int[2], t = new int[2];
                img.getLocationInWindow(at);
                title.getLocationInWindow(t);
                if (row.getHeight() > 300 || at[0] + img.getWidth() > t[0] || t[1] >= at[1] + img.getHeight()) return false;
            }
            return rows.getChildCount() >= 2 && "学习1520点赞88评论12".equals(line(rows.getChildAt(0), R.id.item_studynum));
        }, 20000));
        // 全部 / 套课 / 单课 stand in one row above the list (once the pager has turned); a finger taps 套课
        View taoke = search.findViewById(R.id.lec_taoke_tv);
        assertTrue("a row above the list", DiscoverHomeTest.await(() -> {
            search.findViewById(R.id.seresult_vp).computeScroll(); // the pager turns as it is drawn: Robolectric draws no frames
            int[] all = new int[2], tk = new int[2], dk = new int[2], list = new int[2];
            search.findViewById(R.id.lec_all_tv).getLocationInWindow(all);
            taoke.getLocationInWindow(tk);
            search.findViewById(R.id.lec_danke_tv).getLocationInWindow(dk);
            results(search, SsResultLectureFragment.class).getLocationInWindow(list);
            return all[1] == tk[1] && tk[1] == dk[1] && 0 <= all[0] && all[0] < tk[0] && tk[0] < dk[0]
                    && tk[1] + taoke.getHeight() <= list[1];
        }, 20000));
        StandInJobTest.fingerTap(search, taoke);
        assertTrue("fuzzyPackSearch.json", DiscoverHomeTest.await(() -> texts(results(search, SsResultLectureFragment.class), R.id.item_title)
                .matches("[^,]*民法全程班"), 40000));
        // a finger on it opens the package's page, named, not 课程包不存在
        StandInJobTest.fingerTap(search, results(search, SsResultLectureFragment.class).getChildAt(0));
        android.app.Activity pack = Robolectric.buildActivity(com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(DiscoverHomeTest.await(() -> "民法全程班".contentEquals(((android.widget.TextView) pack.findViewById(R.id.fsdetail_title)).getText()), 40000));
    }

    @Test
    public void emptyingTheFieldAfterASearchThenSearchingAgainShowsTheResultsAlone() throws Exception {
        SySearchActivity activity = Robolectric.buildActivity(SySearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.face_search_edit);
        View results = activity.findViewById(R.id.search_result_lin), start = activity.findViewById(R.id.search_default_lin);
        edit.setText("民法");
        pressEnter(edit);
        assertTrue(DiscoverHomeTest.await(() -> server.seen.contains("/searchv2/autoMultiSearchHighway.json")
                && combined(activity) != null, 40000));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        // he empties the field: the search page comes back; a new word searched shows its results, not both pages
        edit.setText("");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        edit.setText("破产");
        pressEnter(edit);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, start.getVisibility());
    }

    /** The row is drawn as 王建国's package 民法全程班: its learners, its category and level. */
    private static void packRow(View pack) {
        assertEquals("学员520", ((android.widget.TextView) pack.findViewById(R.id.item_stunum)).getText().toString());
        assertEquals("民商法/民法      全程", line(pack, R.id.item_categorypath));
    }

    /** The result list of the shown fragment of that kind (an empty list while it is not there). */
    private static RecyclerView results(SySearchActivity activity, Class<? extends Fragment> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.ssresult_rv);
            }
        }
        return new RecyclerView(activity);
    }

    /** Whether the list's first row comes as a list row (under 300 px, its picture left of its title, no 查看全部) with that counts line. */
    private static boolean listRow(RecyclerView rows, String counts) throws InterruptedException {
        return DiscoverHomeTest.await(() -> {
            View row = rows.getChildAt(0), img = row == null ? null : row.findViewById(R.id.item_img);
            if (row == null || !row.isShown() || row.getHeight() > 300 || row.findViewById(R.id.typenumlinear).isShown()
                    || counts != null && !line(row, R.id.item_studynum).startsWith(counts)) return false;
            int[] at = new int[2], t = new int[2];
            row.findViewById(R.id.item_title).getLocationInWindow(t);
            if (img != null) img.getLocationInWindow(at);
            return img == null || at[0] + img.getWidth() <= t[0] && t[1] < at[1] + img.getHeight();
        }, 40000);
    }

    /** The shown texts of the line (the parent) holding the row's view id, joined. */
    private static String line(View row, int id) {
        android.view.ViewGroup g = (android.view.ViewGroup) row.findViewById(id).getParent();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            b.append(g.getChildAt(i) instanceof android.widget.TextView && g.getChildAt(i).isShown() ? ((android.widget.TextView) g.getChildAt(i)).getText() : "");
        }
        return b.toString();
    }

    /** The texts of the view id in the list's shown rows (a footer has none), joined with commas. */
    private static String texts(RecyclerView list, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView t = list.getChildAt(i).findViewById(id);
            b.append(t == null ? "" : (b.length() == 0 ? "" : ",") + t.getText());
        }
        return b.toString();
    }
}
