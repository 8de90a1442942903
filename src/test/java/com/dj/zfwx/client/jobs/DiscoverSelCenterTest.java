package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SelectCourseCenterActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SzZjSelectCourseCenterActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SelCourseHotcourseFragment;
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

import server.StandInServer;

/** Course-selection centre: the "all packages" page of the chosen college; the 实务专家 centre after signing in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverSelCenterTest {

    /**
     * A new server is started for each test; its `seen` collection of request paths is what
     * several assertions check to prove a screen really called an endpoint.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server must be running before its base is handed to ApiClient, so that every request
        // the screens send goes to it.
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
    }

    @After
    public void stopServer() {
        // Screens are ended first, so none of them is still sending requests after the base is
        // cleared and the server is gone.
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    /** The container (a TabActivity) for a chosen college; Robolectric's TabHost starts no tab, so the caller builds tab0's. */
    static Intent firstTab(int college) {
        // Clears the welcome and privacy flags and stores the college index; commit() writes
        // synchronously, so the container built next already reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false)
                .putInt("course_group_choose", college).commit();
        // setup() takes the container through create, start and resume, which is when its TabHost
        // specs are added.
        TabActivity container = Robolectric.buildActivity(CourseSelCenterContainerActivity.class).setup().get();
        // The tab content is read from the shadow TabHost's spec instead of a started activity,
        // because no tab is launched here.
        return shadowOf(shadowOf(container.getTabHost()).getSpecByTag("tab0")).getContentAsIntent();
    }

    @Test
    public void firstCollegeOpensTheCentreWithItsPackages() throws Exception {
        // College 0 must map the first tab to the plain SelectCourseCenterActivity.
        Intent tab0 = firstTab(0);
        assertEquals(SelectCourseCenterActivity.class.getName(), tab0.getComponent().getClassName());
        Activity centre = Robolectric.buildActivity(SelectCourseCenterActivity.class, tab0).setup().get();
        TabLayout tabs = centre.findViewById(R.id.completechannel_tab);
        assertEquals(5, tabs.getTabCount());
        // For each of the five tabs, its left x in the window plus its width must not pass the
        // strip's width. With a 720-wide strip, a tab at x=640 that is 100 wide ends at 740 and
        // fails.
        int[] edge = new int[2];
        for (int i = 0; i < 5; i++) { // each stands whole left of 分类
            tabs.getTabAt(i).getCustomView().getLocationInWindow(edge);
            assertTrue(edge[0] + tabs.getTabAt(i).getCustomView().getWidth() <= tabs.getWidth());
        }

        // The package request must reach the server before the list is checked; the timeout is 40
        // s of polling.
        assertTrue(DiscoverHomeTest.await(() -> server.seen.contains("/cscenter/packageAll.json"), 40000));
        RecyclerView list = centre.findViewById(R.id.xkzx_zuixin_rv);
        // Waits for exactly three data items and at least one laid-out row, because getChildAt(0)
        // below needs a bound row and not only adapter data.
        assertTrue("the college's three packages", DiscoverHomeTest.await(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3 && list.getChildCount() > 0, 40000));
        TextView title = list.getChildAt(0).findViewById(R.id.item_title);
        assertEquals("法考主观题冲刺套课", title.getText().toString());
        // a finger on the package opens its detail, which the package's data fills (getPackageCatalog.json)
        StandInJobTest.fingerTap(centre, list.getChildAt(0));
        // getNextStartedActivity pops the intent the tap started; packId 301 has to come from the
        // tapped package's data.
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(301, detail.getIntExtra("packId", 0));
        // The detail screen is built from that exact intent, so it loads the package the list row
        // carried.
        Activity pack = Robolectric.buildActivity(com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity.class, detail).setup().get();
        java.util.ArrayList<View> named = new java.util.ArrayList<>();
        assertTrue("the package's course listed", DiscoverHomeTest.await(() -> {
            // findViewsWithText appends to the list, so it is cleared on each poll; otherwise a
            // match from an earlier poll would stay in it.
            named.clear();
            pack.getWindow().getDecorView().findViewsWithText(named, "主观题答题方法", View.FIND_VIEWS_WITH_TEXT);
            return !named.isEmpty();
        }, 40000));
        // The detail screen is finished before the test goes back to the centre's tabs.
        pack.finish();

        // "最新": the college's single courses, newest first; "推荐": the recommended ones
        tabs.getTabAt(1).select();
        RecyclerView latest = pageList(centre, com.dj.zfwx.client.activity.fullsetcourses.fragment.SelCourseLatestFragment.class);
        // titles returns "" until the first visible row shows the first data item, so this only
        // passes once the rows are bound in this order.
        assertTrue("from lastCourse.json", DiscoverHomeTest.await(
                () -> titles(latest).equals("民诉法高频考点,主观题答题方法,商经法串讲"), 40000));
        // The first row's time text must be the newest course's record time as the server returned
        // it.
        assertEquals("2026-11-12", ((TextView) latest.getChildAt(0).findViewById(R.id.recordtime_tv)).getText().toString());
        tabs.getTabAt(2).select();
        RecyclerView recommended = pageList(centre, com.dj.zfwx.client.activity.fullsetcourses.fragment.SelCourseRecommendFragment.class);
        // The recommended page must hold exactly two rows, with the second titled after the other
        // course.
        assertTrue("from tjCourse.json", DiscoverHomeTest.await(() -> recommended.getChildCount() == 2
                && ((TextView) recommended.getChildAt(1).findViewById(R.id.item_title)).getText().toString().contains("商经法串讲"), 40000));
        assertTrue(((TextView) recommended.getChildAt(0).findViewById(R.id.item_title)).getText().toString().contains("主观题答题方法"));

        // the 实务专家 college (12): a guest's 选课 asks to sign in; an account of that identity (zjsx) gets its own centre
        RuntimeEnvironment.getApplication().getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putInt("course_group_choose", 12).commit();
        // These extras mark the login as coming from the selection tab; after success the test
        // expects login to start the tab container rather than another screen.
        Activity login = Robolectric.buildActivity(CommonLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommonLoginActivity.class).putExtra("loginJumpFrom", "tabxk").putExtra("loginJumpFromSpecial", true)).setup().get();
        AccountSignInTest.type(login, R.id.loginname_edit, "13800000003");
        AccountSignInTest.type(login, R.id.loginpwd_edit, "expert321");
        // The agreement toggle is clicked before the login button, matching the order a user
        // takes.
        login.findViewById(R.id.agreestate_lin).performClick();
        login.findViewById(R.id.loginbtn_tv).performClick();
        // A one-element array lets the lambda keep the intent it polled. Each poll pops one
        // started intent, so any other screen started first is skipped until the container's
        // intent appears.
        Intent[] opened = new Intent[1];
        assertTrue("signed in", DiscoverHomeTest.await(() -> (opened[0] = shadowOf(login).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(CourseSelCenterContainerActivity.class.getName()), 40000));
        // The container is rebuilt from the intent login started, so its tab0 now comes from the
        // signed-in identity.
        TabActivity container = Robolectric.buildActivity(CourseSelCenterContainerActivity.class, opened[0]).setup().get();
        Intent szzj = shadowOf(shadowOf(container.getTabHost()).getSpecByTag("tab0")).getContentAsIntent();
        assertEquals(SzZjSelectCourseCenterActivity.class.getName(), szzj.getComponent().getClassName());
        // The expert centre is opened from the container's tab intent, the same way the first
        // centre was opened.
        Activity expert = Robolectric.buildActivity(SzZjSelectCourseCenterActivity.class, szzj).setup().get();
        RecyclerView all = expert.findViewById(R.id.xkzx_zuixin_rv);
        assertTrue("the college's courses from findWxCourse.json", DiscoverHomeTest.await(() -> all.getChildCount() > 0
                && "建设工程合同纠纷实务".contentEquals(((TextView) all.getChildAt(0).findViewById(R.id.item_title)).getText()), 40000));
        // opened from the selection tab, not from home: no bottom bar; both courses stand on the screen under the tabs
        assertFalse(expert.findViewById(R.id.xkzx_botdh_xk).isShown());
        // The second row's bottom must not pass the list's height, which means both courses are
        // fully on screen below the tabs.
        assertTrue(DiscoverHomeTest.await(() -> all.getChildCount() > 1
                && "企业合规审查实务".contentEquals(((TextView) all.getChildAt(1).findViewById(R.id.item_title)).getText())
                && all.getChildAt(1).getBottom() <= all.getHeight(), 40000));
        // each a list row: the picture left of the title, beside it the teacher and the price with its word
        View row = all.getChildAt(0), img = row.findViewById(R.id.item_img), price = row.findViewById(R.id.item_price);
        // `at` and `t` are reused as window-coordinate buffers; getLocationInWindow fills [x, y].
        int[] at = new int[2], t = new int[2];
        img.getLocationInWindow(at);
        row.findViewById(R.id.item_title).getLocationInWindow(t);
        // The picture must be at least 200 px wide and end left of the title's x. The title's top
        // must sit above the picture's bottom, so the two share a row.
        assertTrue(img.getWidth() >= 200 && at[0] + img.getWidth() <= t[0] && t[1] < at[1] + img.getHeight());
        // The price view and its unit word are the two children of one parent, and their joined
        // text must read as one price.
        android.view.ViewGroup priceLine = (android.view.ViewGroup) price.getParent();
        assertTrue(priceLine.getChildCount() == 2 && priceLine.getChildAt(1).isShown() && price.isShown()
                && "199点币".equals(((TextView) priceLine.getChildAt(0)).getText() + "" + ((TextView) priceLine.getChildAt(1)).getText()));
        // its six tabs stand whole left of 分类; 最新 (a finger) lists the newest first, its 推荐 tab only the recommended course
        TabLayout strip = expert.findViewById(R.id.completechannel_tab);
        // The expert strip has six tabs, and each must end within the strip's width, as in the
        // first centre.
        for (int i = 0; i < 6; i++) {
            strip.getTabAt(i).getCustomView().getLocationInWindow(at);
            assertTrue(at[0] + strip.getTabAt(i).getCustomView().getWidth() <= strip.getWidth());
        }
        // A finger tap on tab 4's custom view goes through touch handling rather than select(). In
        // this centre index 4 is 最新 and index 3 is 推荐, unlike indexes 1 and 2 in the first centre.
        StandInJobTest.fingerTap(expert, strip.getTabAt(4).getCustomView());
        RecyclerView szzjLatest = pageList(expert, com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjSelCourseLatestFragment.class);
        // The latest page must hold both expert courses, with the newer one first.
        assertTrue(DiscoverHomeTest.await(() -> szzjLatest.getChildCount() > 0 && ((BaseQuickAdapter<?, ?>) szzjLatest.getAdapter()).getData().size() == 2
                && "企业合规审查实务".contentEquals(((TextView) szzjLatest.getChildAt(0).findViewById(R.id.item_title)).getText()), 40000));
        ((TabLayout) expert.findViewById(R.id.completechannel_tab)).getTabAt(3).select();
        // The recommended page must hold only one course, the recommended one.
        RecyclerView szzjRecommended = pageList(expert, com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjSelCourseRecommendFragment.class);
        assertTrue(DiscoverHomeTest.await(() -> szzjRecommended.getChildCount() > 0 && ((BaseQuickAdapter<?, ?>) szzjRecommended.getAdapter()).getData().size() == 1
                && ((TextView) szzjRecommended.getChildAt(0).findViewById(R.id.item_title)).getText().toString().startsWith("建设工程合同纠纷实务"), 40000));
    }

    /** The list of the centre's page shown by a fragment of class page. */
    private static RecyclerView pageList(Activity centre, Class<? extends Fragment> page) {
        // Scans every fragment in the support manager and returns the list of the first one that
        // is of the given class and already has a view. Pager pages without a view are skipped; if
        // none matches, the test fails with an AssertionError naming the class.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.xkzx_zuixin_rv);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The course names of the ranking, top to bottom, when the first row shows the first. */
    private static String titles(RecyclerView list) {
        // Joins each data item's csName with commas; for three items A, B and C this gives
        // "A,B,C".
        StringBuilder b = new StringBuilder();
        // Returns "" when there is no adapter or no laid-out row, so a wait that compares against
        // a full ranking keeps polling.
        if (list.getAdapter() != null && list.getChildCount() > 0) {
            for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                b.append(b.length() == 0 ? "" : ",").append(((LectureSearchBean.ResultBean.DataBean) o).getCsName());
            }
            // If the joined string doesn't start with the title the first visible row shows, the
            // rows are stale and "" is returned.
            if (!b.toString().startsWith(((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString())) {
                return "";
            }
        }
        return b.toString();
    }

    @Test
    public void aPreselectedHotTabRanksByWeekThenByYearAndIsUsedOnce() throws Exception {
        Intent tab0 = firstTab(0);
        // A value of 3 set before the centre is built asks it to open on the hot tab.
        MyApplication.getInstance().setfromDsProFeType(3); // another screen asked for "热课"
        Activity centre = Robolectric.buildActivity(SelectCourseCenterActivity.class, tab0).setup().get();
        TabLayout tabs = centre.findViewById(R.id.completechannel_tab);
        // The centre must select tab 3 and reset the value to -1, so the preselection is used only
        // once.
        assertTrue(DiscoverHomeTest.await(() -> tabs.getSelectedTabPosition() == 3, 20000));
        assertEquals(-1, MyApplication.getInstance().getfromDsProFeType());

        View hot = null;
        // Keeps the view of the hot-course fragment found among the centre's fragments.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            if (f instanceof SelCourseHotcourseFragment) {
                hot = f.getView();
            }
        }
        RecyclerView list = hot.findViewById(R.id.xkzx_zuixin_rv);
        assertTrue("this week's ranking", DiscoverHomeTest.await(() -> server.seen.contains("/csphb/weekTop.json")
                && titles(list).equals("主观题答题方法,民诉法高频考点,商经法串讲"), 40000));
        // The rank column of the first row must read 1.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.selco_hotco_xuhao_tv)).getText().toString());

        // Switching to this year's ranking reloads the same list object, so `list` is polled again
        // instead of being looked up anew.
        hot.findViewById(R.id.selco_hotco_nrk_tv).performClick();
        assertTrue("this year's ranking", DiscoverHomeTest.await(() -> server.seen.contains("/csphb/yearTop.json")
                && titles(list).equals("商经法串讲,民诉法高频考点,主观题答题方法"), 40000));
    }

    /** The count (or "点课") shown on the request row titled title, red when I asked too; null while not shown. */
    private static String meToo(RecyclerView list, String title) {
        // Only laid-out children are searched, so a request scrolled off screen gives null just as
        // a missing one does.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.item_title);
            if (t != null && t.getText().toString().contains(title)) {
                TextView n = row.findViewById(R.id.item_dk_num);
                // The count counts as "mine" only when its color equals color_e2342f.
                boolean red = n.getCurrentTextColor() == n.getResources().getColor(R.color.color_e2342f);
                // Appends "+" for that red color; for example, a red count of 1 gives "1+", and an
                // uncoloured zero-backer label gives "点课".
                return n.getText() + (red ? "+" : "");
            }
        }
        return null;
    }

    @Test
    public void aSignedInUserBacksARequestedClassOnceAndTakesItBack() throws Exception {
        // Storing account, password and autologin, and then building CompleteChannelActivity,
        // makes the app sign in by itself; the test waits for isLogin.
        RuntimeEnvironment.getApplication().getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putString("account", "13800000001").putString("password", "study123").putBoolean("autologin", true).commit();
        Robolectric.buildActivity(CompleteChannelActivity.class).setup();
        assertTrue("signed in by auto-login", DiscoverHomeTest.await(() -> MyApplication.getInstance().isLogin(), 40000));

        Activity centre = Robolectric.buildActivity(SelectCourseCenterActivity.class, firstTab(0)).setup().get();
        TabLayout tabs = centre.findViewById(R.id.completechannel_tab);
        // Tab 4 is the 点课 page, reached by a finger tap.
        StandInJobTest.fingerTap(centre, tabs.getTabAt(4).getCustomView()); // 点课
        View page = null;
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dj.zfwx.client.activity.fullsetcourses.fragment.SelCourseOrderClassFragment) {
                page = f.getView();
            }
        }
        RecyclerView list = page.findViewById(R.id.dk_recy);
        // The page's list is checked by position as well as by rows, to know the pager slide has
        // finished.
        View pager = centre.findViewById(R.id.completechannel_vp);
        int[] in = new int[2];
        assertTrue("requests from dklist.json", DiscoverHomeTest.await(() -> {
            // Each poll advances the pager's scroller by hand; the list's x reaching 0 means the
            // 点课 page has fully slid into place.
            pager.computeScroll(); // no frame is drawn here to step the slide to the 点课 page
            list.getLocationInWindow(in);
            return list.getChildCount() >= 2 && in[0] == 0;
        }, 40000));
        // A request with no backers shows the word, while one with backers shows its count.
        assertEquals("点课", meToo(list, "数据合规"));
        assertEquals("12", meToo(list, "劳动仲裁"));
        // A request that lacks a show status must still be found by its title.
        assertTrue("a request without a show status keeps its title", DiscoverHomeTest.await(() -> "3".equals(meToo(list, "股权激励")), 40000));
        // each request a list row: its title above, the asker's picture and name at the left, and at the right on the name's
        // line the 点课 control holding its picture and count
        View row = list.getChildAt(0), name = row.findViewById(R.id.item_name), dk = row.findViewById(R.id.is_point_class);
        // Window coordinates of the title, the asker's picture, the name and the 点课 control.
        int[] t = new int[2], a = new int[2], n = new int[2], c = new int[2];
        row.findViewById(R.id.item_title).getLocationInWindow(t);
        row.findViewById(R.id.item_img).getLocationInWindow(a);
        name.getLocationInWindow(n);
        dk.getLocationInWindow(c);
        list.getLocationInWindow(in);
        // The title sits above the picture, the picture is left of the name, and the name is left
        // of the control. The control and the name overlap vertically, and the control ends past
        // 90% of the list width; with a list at x=0 that is 720 wide, that means past 648.
        assertTrue(t[1] + row.findViewById(R.id.item_title).getHeight() <= a[1] && a[0] + row.findViewById(R.id.item_img).getWidth() <= n[0]
                && n[0] + name.getWidth() <= c[0] && c[1] < n[1] + name.getHeight() && n[1] < c[1] + dk.getHeight()
                && c[0] + dk.getWidth() > in[0] + list.getWidth() * 9 / 10);
        // Both the control's picture and its count must lie fully inside the control's bounds.
        for (int id : new int[] {R.id.item_dk_img, R.id.item_dk_num}) {
            row.findViewById(id).getLocationInWindow(in);
            assertTrue(in[0] >= c[0] && in[1] >= c[1] && in[0] + row.findViewById(id).getWidth() <= c[0] + dk.getWidth()
                    && in[1] + row.findViewById(id).getHeight() <= c[1] + dk.getHeight());
        }

        // "me too" (a finger) on a request nobody backed yet
        StandInJobTest.fingerTap(centre, list.getChildAt(0).findViewById(R.id.is_point_class));
        assertTrue(DiscoverHomeTest.await(() -> "1+".equals(meToo(list, "数据合规")), 40000));

        // only the pending ones, then all again: the server kept my "me too"
        View pageView = page;
        // The pending filter shows a single row; going back to all must still show "1+", which
        // proves the backing came back from the server's data.
        pageView.findViewById(R.id.df_tv).performClick();
        assertTrue("pending only", DiscoverHomeTest.await(() -> list.getChildCount() == 1 && meToo(list, "数据合规") != null, 40000));
        pageView.findViewById(R.id.qb_tv).performClick();
        assertTrue(DiscoverHomeTest.await(() -> list.getChildCount() >= 2 && "1+".equals(meToo(list, "数据合规")), 40000));

        // taking it back
        list.getChildAt(0).findViewById(R.id.is_point_class).performClick();
        assertTrue(DiscoverHomeTest.await(() -> "点课".equals(meToo(list, "数据合规")), 40000));
        assertTrue(server.seen.contains("/apply/unlikedk.json"));

        // asking for a class of my own: the form goes to apply/dianke.json, and "mine" lists it
        int[] fields = {R.id.associationname_edit, R.id.et_input_message, R.id.teacher_name_edit, R.id.name_edit,
                R.id.email_edit, R.id.phone_edit, R.id.unit_position, R.id.phone_number};
        String[] values = {"想学破产重整实务", "希望讲讲管理人工作", "孙磊", "李明", "liming@example.com", "律师", "明理律师事务所",
                "13800000001"};
        for (int i = 0; i < fields.length; i++) {
            ((android.widget.EditText) pageView.findViewById(fields[i])).setText(values[i]);
        }
        // The submit button must be enabled once every field is filled.
        assertTrue(pageView.findViewById(R.id.commit_tv).isEnabled());
        pageView.findViewById(R.id.commit_tv).performClick();
        Intent[] done = new Intent[1];
        // Acceptance is seen as the next started screen, which must be PointSubmitActivity.
        assertTrue("accepted", DiscoverHomeTest.await(() -> (done[0] = shadowOf(centre).getNextStartedActivity()) != null, 40000));
        assertEquals(com.dj.zfwx.client.activity.fullsetcourses.activity.PointSubmitActivity.class.getName(),
                done[0].getComponent().getClassName());
        // The "mine" filter must then list only the request just submitted.
        pageView.findViewById(R.id.wd_tv).performClick();
        assertTrue("my request", DiscoverHomeTest.await(() -> list.getChildCount() == 1 && meToo(list, "破产重整") != null, 40000));
    }
}
