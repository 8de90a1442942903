package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.shouye.RecyclerviewDjyunActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommitCooperationActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SelectDesiredChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SySearchActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindAppChannelBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.dj.zfwx.client.util.MyApplication;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Home feed: the channel tabs per college, switching college and editing "my channels". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverHomeTest {

    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
    }

    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    static boolean await(BooleanSupplier cond, long realMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static String tabName(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.custab_text)).getText().toString();
    }

    @Test
    public void switchingCollegeAndAddingAChannelRebuildsTheTabs() throws Exception {
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.completechannel_tab);
        assertTrue("my channels from findAppChannel.json", await(() -> tabs.getTabCount() == 2, 40000));
        assertEquals("法考学院", tabName(tabs, 0));
        assertEquals("律师学院", tabName(tabs, 1));

        // the user taps the second college: it becomes the chosen one
        tabs.getTabAt(1).select();
        assertEquals(14, MyApplication.getInstance().getGroupChoose());

        // "+" opens the channel editor with both lists and the selected tab
        home.findViewById(R.id.completechannel_addlin).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(SelectDesiredChannelActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("selectedTabPos", -1));

        SelectDesiredChannelActivity editor = Robolectric.buildActivity(SelectDesiredChannelActivity.class,
                started.intent).setup().get();
        RecyclerView recommended = editor.findViewById(R.id.bxpd_recy);
        RecyclerView mine = editor.findViewById(R.id.mypd_recy);
        assertTrue(await(() -> recommended.getChildCount() == 6 && mine.getChildCount() == 2, 12000));
        // tapping a recommended channel (企业法务, domain 5) moves it to the end of my channels
        recommended.getChildAt(0).performClick();
        assertTrue(await(() -> recommended.getChildCount() == 5 && mine.getChildCount() == 3, 12000));
        editor.findViewById(R.id.sypd_sure).performClick();
        assertTrue(editor.isFinishing());
        ShadowActivity editorShadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, editorShadow.getResultCode());
        Intent result = editorShadow.getResultIntent();
        assertEquals("10_14_5", result.getStringExtra("desiredMy"));
        assertEquals("7_9_0_12_8", result.getStringExtra("desiredBx"));
        assertEquals(1, result.getIntExtra("selectedIndex", -1));

        // back on the home tab the channels are asked for again in the new order
        server.seen.clear();
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertTrue(await(() -> server.seen.contains("/adp/findAppChannel.json") && tabs.getTabCount() == 3, 40000));
        assertEquals("10_14_5", MyApplication.getInstance().getDesiredMyChannel());
        assertEquals("企业法务", tabName(tabs, 2));
        assertTrue("the chosen college stays selected", await(() -> tabs.getSelectedTabPosition() == 1, 12000));

        // signed in, the 听课 tab offers the 律师学院's study rules (popUpReminder.json) and opens them the first time
        AccountSignInTest.signIn("13800000002", "lawyer456");
        com.dj.zfwx.client.activity.StudyActivity study = Robolectric.buildActivity(com.dj.zfwx.client.activity.StudyActivity.class).setup().get();
        assertTrue("学习规则", await(() -> study.findViewById(R.id.study_role_wxts).isShown(), 40000));
        Intent rules = shadowOf(study).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.djyunshouye.activity.StudyRoleH5Activity.class.getName(), rules.getComponent().getClassName());
        assertEquals("14001", rules.getStringExtra("studyRolePopId"));
        assertEquals("律师继续教育学习规则", rules.getStringExtra("studyRolePopTitle"));
        // the page shows that one title, no fixed 学习规则 beside it
        Activity page = Robolectric.buildActivity(com.dj.zfwx.client.activity.djyunshouye.activity.StudyRoleH5Activity.class, rules).setup().get();
        assertTrue(shownText(page.getWindow().getDecorView(), "律师继续教育学习规则") != null);
        assertEquals(null, shownText(page.getWindow().getDecorView(), "学习规则"));
    }

    @Test
    public void aSignedInTapOnTheExpertChannelOpensTheCourseCentre() throws Exception {
        // 李明, signed in by auto-login, was last on the 法律职业学院 (0), the first of his channels; 实务专家 (12) stands beside it
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit().putString("account", "13800000001")
                .putString("password", "study123").putBoolean("autologin", true).putInt("course_group_choose", 0).commit();
        MyApplication.getInstance().setDesiredMyChannel("0_12");
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.completechannel_tab);
        assertTrue(await(() -> MyApplication.getInstance().isLogin() && tabs.getTabCount() == 2, 40000));
        assertEquals("实务专家", tabName(tabs, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the chosen channel is restored
        assertEquals(0, tabs.getSelectedTabPosition());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started before the tap are not its result
        }

        // his finger on 实务专家 opens its course centre
        StandInJobTest.fingerTap(home, tabs.getTabAt(1).getCustomView());
        assertEquals(1, tabs.getSelectedTabPosition());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull("the course centre opens", opened);
        assertEquals(com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity.class.getName(),
                opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("selecttab", -1));
    }

    @Test
    public void searchBarShowsTheRotatingHintAndOpensSearchOnlyWhenSignedIn() throws Exception {
        CompleteChannelActivity guest = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        TextView hint = guest.findViewById(R.id.sy_upmarqtv);
        assertTrue("hint from scarousel.json", await(() -> hint.getText().length() > 0, 40000));
        guest.findViewById(R.id.sy_search_rela).performClick();
        assertEquals(CommonLoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // a returning user is signed in by auto-login; the bar then opens the search with the hint shown
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit().putString("account", "13800000001")
                .putString("password", "study123").putBoolean("autologin", true).commit();
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        TextView shown = home.findViewById(R.id.sy_upmarqtv);
        assertTrue(await(() -> MyApplication.getInstance().isLogin() && shown.getText().length() > 0, 40000));
        String word = shown.getText().toString();
        home.findViewById(R.id.sy_search_rela).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SySearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(word, search.getStringExtra("syRecommend"));
    }

    @Test
    public void homeMenuCellsOpenTheirFeaturesForASignedInUser() throws Exception {
        // 李明's sign-in opens the classroom (to all) and expert courses (to him) in the gray-release lists;
        // his first run chose the 法考学院 (10)
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit().putString("account", "13800000001")
                .putString("password", "study123").putBoolean("autologin", true).putInt("course_group_choose", 10).commit();
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        // 11 features in 5 columns (no 名师专家 here): two rows laid out on the page, the last cell "更多" opens them all
        assertTrue(await(() -> MyApplication.getInstance().isLogin() && menuGrid(home) != null
                && menuGrid(home).getChildCount() == 10, 40000));
        RecyclerView grid = menuGrid(home);
        assertTrue("the banner shows above the menu", home.findViewById(R.id.asvp_banner).getHeight() > 0);
        assertTrue(shown(grid.getChildAt(9).findViewById(R.id.tv_name)));
        assertEquals("更多", cellTitle(grid, 9));
        for (int i = 0; i < 9; i++) {
            assertNotEquals("no 名师专家 in college 10, where the expert centre builds no pages", "名师专家", cellTitle(grid, i));
        }
        String[][] cells = {{"专业课堂", "com.dj.zfwx.client.activity.classroom.ClassRoomActivity"},
                {"面授课", "com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity"},
                {"法规查询", "com.dj.zfwx.client.activity.LawActivity"},
                {"执业报名", "com.dj.zfwx.client.activity.apply.ApplyMainNoticeActivity"},
                {"盟校", "com.dj.zfwx.client.activity.alliance.AllianceMainActivity"}};
        for (String[] cell : cells) {
            int i = 0;
            while (!cell[0].equals(cellTitle(grid, i))) {
                i++;
            }
            grid.getChildAt(i).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertNotNull(cell[0] + " opens nothing", opened);
            assertEquals(cell[0], cell[1], opened.getComponent().getClassName());
        }

        // below the menu, home.json's courses: the video block, then the latest courses with their prices
        android.widget.ListView page = home.findViewById(R.id.load_more);
        assertTrue(await(() -> shownText(page, "刑法分则案例课") != null, 12000));
        page.scrollListBy(1200);
        assertTrue("the latest list shows its rows", await(() -> shownText(page, "199点币 或 ¥149") != null
                && shownText(page, "行政诉讼法速成") != null, 12000));
    }

    @Test
    public void theFirstOfTwoCollegePagesShowsItsHome() throws Exception {
        // a guest whose channels are 法考学院 (10, chosen) and 企业法务 (5): two college pages of the same kind
        MyApplication.getInstance().setDesiredMyChannel("10_5");
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit().putInt("course_group_choose", 10).commit();
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.completechannel_tab);
        assertTrue(await(() -> tabs.getTabCount() == 2, 40000));
        assertEquals("企业法务", tabName(tabs, 1));
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue("the first page shows home.json's menu", await(() -> menuGrid(home) != null
                && menuGrid(home).getChildCount() > 0, 40000));
    }

    /** 今日更新's five tabs under root stand in one row, left to right. */
    private static boolean oneRow(View root) {
        int[] ids = {R.id.jrgx_wk_tv, R.id.jrgx_wz_tv, R.id.jrgx_bj_tv, R.id.jrgx_fb_tv, R.id.jrgx_zb_tv};
        int[] at = new int[2], prev = null;
        for (int id : ids) {
            root.findViewById(id).getLocationInWindow(at);
            if (root.findViewById(id).getWidth() == 0 || prev != null && (at[1] != prev[1] || at[0] <= prev[0])) return false;
            prev = at.clone();
        }
        return true;
    }

    /** A shown row of feed held by holder: its picture left of its title, the line of countId reading words; or null. */
    private static View listRow(RecyclerView feed, String holder, int countId, String words) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i), pic = row.findViewById(R.id.item_img);
            int[] p = new int[2], q = new int[2];
            if (!feed.getChildViewHolder(row).getClass().getSimpleName().equals(holder)) continue;
            pic.getLocationInWindow(p);
            row.findViewById(R.id.item_title).getLocationInWindow(q);
            if (p[0] + pic.getWidth() <= q[0] && shownText((View) row.findViewById(countId).getParent(), words) != null) return row;
        }
        return null;
    }

    /** Laid out with some of it on the screen. */
    private static boolean shown(android.view.View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The TextView showing text (or ending a text view group that shows it) on screen under root, or null. */
    private static android.view.View shownText(android.view.View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && shown(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup && shown(root)) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = shownText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
                if (g.getChildAt(i) instanceof TextView && shown(g.getChildAt(i))) {
                    line.append(((TextView) g.getChildAt(i)).getText());
                }
            }
            return text.equals(line.toString()) ? g : null;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp-xhdpi") // a short phone: the three courses of 今日更新 scroll its module away
    public void theLawAndExpertCollegesAndTheCloudHomeShowTheirData() throws Exception {
        // a guest who chose the 法律职业学院 (0) and 实务专家 (12) channels
        MyApplication.getInstance().setDesiredMyChannel("0_12");
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.completechannel_tab);
        assertTrue(await(() -> tabs.getTabCount() == 2 && fragment(home, "TkLsChannelCollegeFragment") != null, 40000));
        assertEquals("法律职业学院", tabName(tabs, 0));
        Object law = fragment(home, "TkLsChannelCollegeFragment");
        TklsTestBean page = (TklsTestBean) field(law, "tklsTest");
        assertTrue("banners and menus from topinfo.json, the red bar from reddata.json", await(() -> page.getResult() != null
                && page.getRedDataBean() != null, 40000));
        assertEquals(12, page.getResult().getProductMenus().size());
        assertEquals("专业课堂", page.getResult().getProductMenus().get(1).title);
        assertEquals("名师专家", page.getResult().getProductMenus().get(2).title);
        assertEquals(1, page.getBannerBeans().size());
        assertEquals("律师实务线下班报名", page.getBannerBeans().get(0).getTitle());
        assertEquals("0", page.getRedDataBean().getResult().getRedDataType());
        // the guest's red bar shows its words and 去登录 inside the bar the code shows; 关闭 (a finger) takes them away
        View lawPage = ((androidx.fragment.app.Fragment) law).getView();
        TextView redWords = lawPage.findViewById(R.id.topred_nologin_tv);
        assertTrue(await(() -> redWords.isShown() && "登录后查看学习进度".contentEquals(redWords.getText()), 40000));
        assertTrue(lawPage.findViewById(R.id.topred_tologin_tv).isShown());
        View close = lawPage.findViewById(R.id.topred_tologin_close_lin);
        assertTrue(await(() -> close.getWidth() > 0, 40000)); // laid out before the finger lands on it
        // the adapter rebuilds the header on each bind, so a load that lands after the tap shows the bar again: tap while it shows
        assertTrue(await(() -> {
            if (redWords.isShown()) {
                StandInJobTest.fingerTap(home, close);
            }
            return !redWords.isShown() && !lawPage.findViewById(R.id.topred_tologin_tv).isShown();
        }, 40000));
        // the banner shows its page with the picture asked from the stand-in; a tap opens the course it names (advType 1)
        android.view.ViewGroup pager = (android.view.ViewGroup) ((android.view.ViewGroup) ((androidx.fragment.app.Fragment) law)
                .getView().findViewById(R.id.header_banner)).getChildAt(0);
        assertTrue(await(() -> server.seen.contains("/img/banner-0-1.png") && pager.getHeight() > 0 && pager.getChildCount() == 1, 40000));
        pager.getChildAt(0).performClick();
        Intent course = shadowOf(home).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("3101", ((com.dj.zfwx.client.bean.Course) course.getParcelableExtra("COURSE")).id);
        // the menu's tenth cell, 更多, opens all twelve entries, 司法鉴定 the last
        RecyclerView grid = lawPage.findViewById(R.id.rv_grid);
        assertTrue(await(() -> grid.getChildCount() == 10, 40000));
        assertEquals("更多", ((TextView) grid.getChildAt(9).findViewById(R.id.tv_name)).getText().toString());
        grid.getChildAt(9).findViewById(R.id.iv_img).performClick();
        Activity all = Robolectric.buildActivity(com.dj.zfwx.client.activity.StartActivityMoreActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView cells = all.findViewById(R.id.rv);
        assertTrue(await(() -> cells.getAdapter().getItemCount() == 12 && cells.getChildCount() > 0, 40000));
        assertEquals("司法鉴定", ((TextView) cells.getLayoutManager().findViewByPosition(11).findViewById(R.id.tv_name)).getText().toString());

        // its classes: a guest's 预约 asks for a sign-in; signed in, it books the class (121 booked, 已预约) and the page
        // built again shows it booked for him
        java.util.function.Supplier<View> first = () -> ((RecyclerView) lawPage.findViewById(R.id.tkls_class_rv)).getChildAt(0);
        assertTrue(await(() -> first.get() != null && "120人已预约".contentEquals(appointed(first.get())), 40000));
        assertEquals("the class's date, 11 days on", "上课时间：" + java.time.LocalDate.now().plusDays(11), ((TextView) first.get().findViewById(R.id.item_time)).getText().toString());
        assertEquals("its last day to book, 9 days on", "报名截止：" + java.time.LocalDate.now().plusDays(9), ((TextView) first.get().findViewById(R.id.item_bmenddate)).getText().toString());
        // a list row: the picture left of its values
        View img = first.get().findViewById(R.id.item_img), time = first.get().findViewById(R.id.item_time);
        int[] at = new int[2], t = new int[2];
        img.getLocationInWindow(at);
        time.getLocationInWindow(t);
        assertTrue(time.isShown() && at[0] + img.getWidth() <= t[0] && t[1] < at[1] + img.getHeight());
        // a model row's counts read with their words
        java.util.function.Supplier<View> model = () -> ((RecyclerView) lawPage.findViewById(R.id.tkls_model_rv)).getChildAt(0);
        assertTrue(await(() -> model.get() != null && model.get().findViewById(R.id.item_studynum).isShown(), 40000));
        android.view.ViewGroup counts = (android.view.ViewGroup) model.get().findViewById(R.id.item_studynum).getParent();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < counts.getChildCount(); i++) {
            if (counts.getChildAt(i) instanceof TextView) {
                line.append(((TextView) counts.getChildAt(i)).getText());
            }
        }
        assertEquals("下载880收藏52评论6", line.toString());
        // each 更多 link stands at the right just over its own list; 更多微课 (a finger) asks a guest to sign in
        int[][] more = {{R.id.tkls_morewk_tv, R.id.tkls_wangke_rv}, {R.id.tkls_morewz_tv, R.id.tkls_article_rv},
                {R.id.tkls_morebj_tv, R.id.tkls_class_rv}, {R.id.tkls_morefb_tv, R.id.tkls_model_rv}};
        for (int[] m : more) {
            View link = lawPage.findViewById(m[0]), list = lawPage.findViewById(m[1]);
            link.getLocationInWindow(at);
            list.getLocationInWindow(t);
            assertTrue(at[1] + link.getHeight() == t[1] && at[0] + link.getWidth() == t[0] + list.getWidth());
        }
        ((RecyclerView) lawPage.findViewById(R.id.tkls_rv)).scrollBy(0, 300);
        StandInJobTest.fingerTap(home, lawPage.findViewById(R.id.tkls_morewk_tv));
        assertEquals(CommonLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // 文章's rows are list rows, each count with its word; 周听课之星 and 周热课名师 stand whole side by side (a guest has no
        // plan: no 年度进度)
        RecyclerView rows = lawPage.findViewById(R.id.tkls_rv), articles = lawPage.findViewById(R.id.tkls_article_rv);
        View star = lawPage.findViewById(R.id.tkls_rvtop_ztkzx_lin), hot = lawPage.findViewById(R.id.tkls_rvtop_zrkms_lin);
        assertTrue("tjLisrea.json", await(() -> {
            rows.scrollBy(0, 100);
            return listRow(articles, "BaseViewHolder", R.id.item_studynum, "学习320点赞18评论42026-12-14") != null;
        }, 40000));
        android.graphics.Rect whole = new android.graphics.Rect();
        assertTrue(await(() -> {
            rows.scrollBy(0, 100);
            return hot.getGlobalVisibleRect(whole) && whole.height() == hot.getHeight();
        }, 40000));
        star.getLocationInWindow(at);
        hot.getLocationInWindow(t);
        assertTrue(at[1] == t[1] && at[0] + star.getWidth() <= t[0] && !lawPage.findViewById(R.id.tkls_rvtop_ndnjd_lin).isShown());
        // each names the week's first of its own page (findAppWeekPhb.json, findAppWeekFamousTeacher.json), the count with its unit
        assertTrue(shownText(star, "周听课之星李明320分钟") != null && shownText(hot, "周热课名师刘洋1人学习") != null);
        // 周热课名师 (a finger) opens the teachers' ranking under its own title, not the class stars' 每周之星
        StandInJobTest.fingerTap(home, lawPage.findViewById(R.id.tkls_rvtop_zrkms_lin));
        Activity teachers = Robolectric.buildActivity(com.dj.zfwx.client.activity.fullsetcourses.activity.WeeklyFamousTeacherActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(shownText(teachers.getWindow().getDecorView(), "周热课名师") != null);
        assertEquals(null, shownText(teachers.getWindow().getDecorView(), "每周之星"));
        // 周听课之星 (a finger): rank 4 on is a list row, the rank, picture and name in one line and the minutes at the right
        StandInJobTest.fingerTap(home, star);
        Activity stars = Robolectric.buildActivity(com.dj.zfwx.client.activity.fullsetcourses.activity.WeeklyClassStarActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView ranks = stars.findViewById(R.id.hotfa_recy);
        assertTrue("the fourth of findAppWeekPhb.json", await(() -> ranks.getChildCount() == 1, 40000));
        View[] fourth = {ranks.getChildAt(0).findViewById(R.id.item_ls_posi), ranks.getChildAt(0).findViewById(R.id.item_lectstar_img),
                ranks.getChildAt(0).findViewById(R.id.item_ls_name), ranks.getChildAt(0).findViewById(R.id.item_ls_keshi)};
        assertEquals("4吴静30分钟", ((TextView) fourth[0]).getText() + "" + ((TextView) fourth[2]).getText() + ((TextView) fourth[3]).getText());
        for (int i = 1; i < fourth.length; i++) {
            fourth[i - 1].getLocationInWindow(at);
            fourth[i].getLocationInWindow(t);
            assertTrue(at[0] + fourth[i - 1].getWidth() <= t[0] && t[1] < at[1] + fourth[i - 1].getHeight() && at[1] < t[1] + fourth[i].getHeight());
        }
        ranks.getLocationInWindow(at);
        assertTrue(t[0] + fourth[3].getWidth() > at[0] + ranks.getWidth() * 9 / 10);
        first.get().findViewById(R.id.toappoint_lin).performClick();
        assertEquals(CommonLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AccountSignInTest.signIn("13800000001", "study123");
        first.get().findViewById(R.id.toappoint_lin).performClick();
        assertTrue("appointSignupActivity.json", await(() -> "121人已预约".contentEquals(appointed(first.get()))
                && first.get().findViewById(R.id.alreadyappoint_lin).isShown() && !first.get().findViewById(R.id.toappoint_lin).isShown(), 40000));
        CompleteChannelActivity again = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        assertTrue("lastActivity.json keeps the booking", await(() -> {
            Object page2 = fragment(again, "TkLsChannelCollegeFragment");
            RecyclerView list = page2 == null ? null : ((androidx.fragment.app.Fragment) page2).getView().findViewById(R.id.tkls_class_rv);
            View row = list == null ? null : list.getChildAt(0);
            return row != null && "121人已预约".contentEquals(appointed(row)) && row.findViewById(R.id.alreadyappoint_lin).isShown();
        }, 40000));

        // 今日更新's bar stands over the list only once the list has passed that module: its title and its five tabs in one row
        RecyclerView feed = lawPage.findViewById(R.id.tkls_rv);
        View bar = lawPage.findViewById(R.id.tklschacol_top_jrgx_lin);
        assertTrue(!lawPage.findViewById(R.id.tkls_top_jrgx_tv).isShown() && !bar.isShown());
        assertTrue(await(() -> {
            feed.scrollBy(0, 200);
            return bar.isShown() && bar.getHeight() > 0;
        }, 40000));
        assertTrue("今日更新 and its tabs", oneRow(bar) && shownText(bar, "今日更新") != null && lawPage.findViewById(R.id.tkls_top_jrgx_tv).isShown());
        // its 范本 (a finger) lists the templates, each a list row with its counts' words, under the list's own tabs in one row
        // under it 微课 lists the courses as list rows, the price with its word; a finger on one opens it
        assertTrue("lastCourseV1.json", await(() -> listRow(feed, "TypeTuCourseHolder", R.id.item_price, "59点币") != null, 40000));
        assertTrue("teacher, 课时, 分钟, date", listRow(feed, "TypeTuCourseHolder", R.id.item_ks, "钱芳1.5课时45分钟2026-11-12") != null);
        feed.scrollBy(0, 1000);
        StandInJobTest.fingerTap(home, listRow(feed, "TypeTuCourseHolder", R.id.item_price, "39点币"));
        assertEquals("3103", ((com.dj.zfwx.client.bean.Course) shadowOf(home).getNextStartedActivity().getParcelableExtra("COURSE")).id);
        StandInJobTest.fingerTap(home, bar.findViewById(R.id.jrgx_fb_tv));
        assertTrue("todayDjshV1.json", await(() -> listRow(feed, "TypeTuModelHolder", R.id.item_studynum, "下载880收藏52评论6") != null, 40000));
        assertTrue("the list's own title, with its count's words", await(() -> {
            feed.scrollBy(0, -100);
            return shownText(feed, "今日更新共4条") != null;
        }, 40000));
        for (int i = 0; i < feed.getChildCount(); i++) {
            assertTrue(feed.getChildAt(i).findViewById(R.id.jrgx_zb_tv) == null || oneRow(feed.getChildAt(i)));
        }
        // its 文章 (a finger on the list's own tab) lists the articles as list rows, each count with its word
        StandInJobTest.fingerTap(home, feed.findViewById(R.id.jrgx_wz_tv));
        assertTrue("今日更新's articles", await(() -> {
            feed.scrollBy(0, 50); // the second row ends below the list's edge until the list moves up
            return listRow(feed, "TypeTuArticleHolder", R.id.item_studynum, "学习540点赞33评论9") != null;
        }, 40000));

        tabs.getTabAt(1).select();
        assertTrue(await(() -> fragment(home, "SzChannelCollegeFragment") != null
                && ((java.util.List<?>) field(fragment(home, "SzChannelCollegeFragment"), "serviceIntroList")).size() == 2, 40000));
        assertTrue(server.seen.contains("/topDjAdvertising.json"));
        // both guide rows are laid out, the pictured one too; under them the cooperation entry opens its form
        View expertPage = ((androidx.fragment.app.Fragment) fragment(home, "SzChannelCollegeFragment")).getView();
        RecyclerView guides = expertPage.findViewById(R.id.sz_rv);
        assertTrue(await(() -> guides.getChildCount() == 2, 40000));
        assertEquals("专家团队", ((TextView) guides.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        View cooperate = expertPage.findViewById(R.id.tjhzyx_tv);
        assertTrue(cooperate.getHeight() > 0);
        cooperate.performClick();
        assertEquals(CommitCooperationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the cloud home (adp/home.json): every college in the saved order, then "more"
        RecyclerviewDjyunActivity cloud = Robolectric.buildActivity(RecyclerviewDjyunActivity.class).setup().get();
        RecyclerView schools = cloud.findViewById(R.id.djy_jiugongge_recy);
        assertTrue("colleges from adp/home.json", await(() -> schools != null && schools.getAdapter() != null
                && schools.getAdapter().getItemCount() == 8, 40000));
    }

    @Test
    public void theTopicGridsAllOpensTheCategoryTreeAtItsFirstLevel() throws Exception {
        MyApplication.getInstance().setDesiredMyChannel("0");
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        assertTrue(await(() -> fragment(home, "TkLsChannelCollegeFragment") != null, 40000));
        View lawPage = ((androidx.fragment.app.Fragment) fragment(home, "TkLsChannelCollegeFragment")).getView();
        // the three first levels of getIndexCategory.json, then 全部
        RecyclerView grid = lawPage.findViewById(R.id.lschannel_type_rv);
        assertTrue(await(() -> grid.getChildCount() == 4 && grid.getChildAt(3).getWidth() > 0, 40000));
        assertEquals("全部", ((TextView) grid.getChildAt(3).findViewById(R.id.mypd_text)).getText().toString());
        StandInJobTest.fingerTap(home, grid.getChildAt(3));
        Activity classify = Robolectric.buildActivity(com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfessionalClassifyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView firsts = classify.findViewById(R.id.professclassify_leftrecy);
        assertTrue("the tree opens at its first level", await(() -> firsts.getChildCount() == 3 && ((TextView) firsts.getChildAt(0)
                .findViewById(R.id.custab_text)).getCurrentTextColor() == classify.getResources().getColor(R.color.color_e2342f), 40000));
    }

    private static CharSequence appointed(View classRow) {
        return ((TextView) classRow.findViewById(R.id.item_appoint_num)).getText();
    }

    private static Object fragment(CompleteChannelActivity home, String simpleName) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(simpleName) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String cellTitle(RecyclerView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    /** The home channel's menu grid (ChannelCollegeFragment's header), or null before home.json is in. */
    static RecyclerView menuGrid(CompleteChannelActivity home) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                try {
                    java.lang.reflect.Field c = f.getClass().getDeclaredField("mContainer");
                    c.setAccessible(true);
                    android.view.View container = (android.view.View) c.get(f);
                    android.view.View grid = container == null ? null : container.findViewById(R.id.rv_grid);
                    if (grid != null) {
                        return (RecyclerView) grid;
                    }
                } catch (ReflectiveOperationException e) {
                    // another kind of channel page
                }
            }
        }
        return null;
    }

    /** The channel editor as the home tab opens it: my channels 10, 14 (the first selected), the others 5, 7, 9. */
    private SelectDesiredChannelActivity editor() {
        ArrayList<FindAppChannelBean.ResultBean.MyAppChannelBean> mine = new ArrayList<>();
        mine.add(new FindAppChannelBean.ResultBean.MyAppChannelBean("10", "法考学院"));
        mine.add(new FindAppChannelBean.ResultBean.MyAppChannelBean("14", "律师学院"));
        ArrayList<FindAppChannelBean.ResultBean.RecommendAppChannelBean> others = new ArrayList<>();
        others.add(new FindAppChannelBean.ResultBean.RecommendAppChannelBean("5", "企业法务"));
        others.add(new FindAppChannelBean.ResultBean.RecommendAppChannelBean("7", "公职学院"));
        others.add(new FindAppChannelBean.ResultBean.RecommendAppChannelBean("9", "合同实务"));
        Intent intent = new Intent(context, SelectDesiredChannelActivity.class).putExtra("tabMySchoolList", mine)
                .putExtra("tabBxSchoolList", others).putExtra("selectedTabPos", 0);
        return Robolectric.buildActivity(SelectDesiredChannelActivity.class, intent).setup().get();
    }

    @Test
    public void channelEditorKeepsTheFirstChannelAndReportsOnlyChanges() throws Exception {
        // confirmed unchanged: no result, so the home tab asks for nothing; the first channel names the home
        SelectDesiredChannelActivity unchanged = editor();
        unchanged.findViewById(R.id.sypd_sure).performClick();
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());
        assertEquals("10_14", MyApplication.getInstance().getDesiredMyChannel());
        assertEquals("法考学院", MyApplication.getInstance().getAppHomeName());

        SelectDesiredChannelActivity editor = editor();
        RecyclerView mine = editor.findViewById(R.id.mypd_recy);
        RecyclerView others = editor.findViewById(R.id.bxpd_recy);
        assertTrue(await(() -> mine.getChildCount() == 2 && others.getChildCount() == 3, 12000));
        editor.findViewById(R.id.sypd_edit).performClick();
        // while editing, confirm does nothing and the first channel cannot be removed
        editor.findViewById(R.id.sypd_sure).performClick();
        assertTrue(!editor.isFinishing());
        tap(mine, 0);
        assertTrue(await(() -> mine.getChildCount() == 2, 4000));
        tap(mine, 1);
        assertTrue(await(() -> mine.getChildCount() == 1 && others.getChildCount() == 4, 12000));
        editor.findViewById(R.id.sypd_complete).performClick();
        editor.findViewById(R.id.sypd_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("10", result.getStringExtra("desiredMy"));
        assertEquals("14_5_7_9", result.getStringExtra("desiredBx"));
        assertEquals(0, result.getIntExtra("selectedIndex", -1));
    }

    /** A tap on row i as the list's touch listener sees it (down and up on the row). */
    private static void tap(RecyclerView list, int i) {
        android.view.View row = list.getChildAt(i);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
