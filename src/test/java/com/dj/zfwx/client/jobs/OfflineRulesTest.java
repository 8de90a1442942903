package com.dj.zfwx.client.jobs;

import static com.dj.zfwx.client.jobs.OfflineJobsTest.await;
import static com.dj.zfwx.client.jobs.OfflineJobsTest.rows;
import static com.dj.zfwx.client.jobs.OfflineJobsTest.signIn;
import static com.dj.zfwx.client.jobs.OfflineJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.alliance.AllianceMainActivity;
import com.dj.zfwx.client.activity.classroom.ClassInfoActivity;
import com.dj.zfwx.client.activity.classroom.ClassRoomActivity;
import com.dj.zfwx.client.activity.expert.ExpertCashActivity;
import com.dj.zfwx.client.activity.face.activity.FacePayforActivity;
import com.dj.zfwx.client.activity.face.activity.FaceSignUpActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommitCooperationActivity;
import com.dj.zfwx.client.activity.party.PartyInfoActivity;
import com.dj.zfwx.client.activity.party.TurnClassActivity;
import com.dj.zfwx.client.activity.party.TurnWantActivity;
import com.dj.zfwx.client.activity.review.ReviewActivity;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;

/** The rules, branches and error paths the offline-teaching jobs (32–39) rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OfflineRulesTest {

    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
        MyApplication.getInstance().setGroupChoose(10);
    }

    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    /** Searching classrooms lists the matches only and hides the kind tabs; a college without classrooms says so. */
    @Test
    public void classroomSearchAndEmptyCollege() throws Exception {
        ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class).setup().get();
        ListView list = ((LoadMoreView) activity.findViewById(R.id.classroom_loadMoreView)).getMoreViewListView();
        assertTrue(await(() -> rows(list).size() == 2, 40000));

        View search = activity.findViewById(R.id.top_bar_btn_search_img);
        search.performClick(); // the first tap opens the search bar
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_bar_search_rel).getVisibility());
        ((TextView) activity.findViewById(R.id.top_bar_search_edittext)).setText("刑事");
        search.performClick();
        assertTrue("findClassroomByKeywords.json", await(() -> rows(list).size() == 1, 40000));
        assertTrue(rows(list).get(0).contains("刑事辩护提高班"));
        assertEquals(View.GONE, activity.findViewById(R.id.classroom_top_rel).getVisibility());

        MyApplication.getInstance().setGroupChoose(99); // a college with no classrooms
        ClassRoomActivity empty = Robolectric.buildActivity(ClassRoomActivity.class).setup().get();
        assertTrue(await(() -> empty.findViewById(R.id.classroom_nocontent_txt).getVisibility() == View.VISIBLE, 40000));
    }

    /** A classroom row opens the classroom's classes, those being recruited first. */
    @Test
    public void classroomOpensItsRecruitingClasses() throws Exception {
        ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class).setup().get();
        ListView list = ((LoadMoreView) activity.findViewById(R.id.classroom_loadMoreView)).getMoreViewListView();
        assertTrue(await(() -> rows(list).size() == 2, 40000));
        list.getAdapter().getView(0, null, list).findViewById(R.id.classroom_adapter_out_rel).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("301", open.getStringExtra("CLASSROOM_ID"));

        Activity info = Robolectric.buildActivity(ClassInfoActivity.class, open).setup().get();
        assertTrue("class_list.json", await(() -> texts(info.getWindow().getDecorView()).contains("民法实务研修班第3期"), 40000));
        assertFalse("a finished class", texts(info.getWindow().getDecorView()).contains("民法实务研修班第2期"));
        assertFalse("another classroom's class", texts(info.getWindow().getDecorView()).contains("刑事辩护提高班第5期"));
    }

    /** A deep link to a face-to-face course opens its detail; one without a course id does not. */
    @Test
    public void faceDeepLinkOpensTheCourseOnlyWithAnId() throws Exception {
        Intent link = new Intent(context, FaceTeachRecyHeaderActivity.class)
                .putExtra("type", "msDetail").putExtra("activityId", 801);
        Activity activity = Robolectric.buildActivity(FaceTeachRecyHeaderActivity.class, link).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceTeachDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(801, started.getIntExtra("activityId", 0));

        Intent noId = new Intent(context, FaceTeachRecyHeaderActivity.class).putExtra("type", "msDetail");
        Activity other = Robolectric.buildActivity(FaceTeachRecyHeaderActivity.class, noId).setup().get();
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /** A face-to-face tab without courses shows the no-data text instead of the previous tab's rows. */
    @Test
    public void faceTabWithoutCoursesShowsNoData() throws Exception {
        Activity activity = Robolectric.buildActivity(FaceTeachRecyHeaderActivity.class, new Intent()).setup().get();
        assertTrue(await(() -> texts(activity.getWindow().getDecorView()).contains("企业合规面授课"), 40000));
        TextView nothing = (TextView) activity.findViewById(R.id.face_null_text);
        assertEquals(View.GONE, nothing.getVisibility());

        activity.findViewById(R.id.face_btn_tribune).performClick(); // 讲坛: none in college 10
        long end = System.currentTimeMillis() + 40000;
        while (nothing.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, nothing.getVisibility());
        assertFalse(texts(activity.getWindow().getDecorView()).contains("企业合规面授课"));
    }

    /** Signing up for a paid course fills the form from the account and goes on to payment; an ended course is refused. */
    @Test
    public void faceSignUpGoesToPaymentButNotForAnEndedCourse() throws Exception {
        signIn("13800000001", "study123");
        Activity form = Robolectric.buildActivity(FaceSignUpActivity.class, signUp(801, "合同审查面授课")).setup().get();
        TextView name = (TextView) form.findViewById(R.id.sign_edit_name);
        assertTrue("getDjActivitySignup.json", await(() -> "李明".equals(name.getText().toString()), 40000));
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.sign_edit_phone)).getText().toString());
        form.findViewById(R.id.face_sign_bottom_next).performClick();
        assertTrue("saveOrUpdateSignup.json", await(() -> shadowOf(form).peekNextStartedActivity() != null, 40000));
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(FacePayforActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(801, pay.getIntExtra("activityId", 0));
        assertEquals(280f, pay.getFloatExtra("cashPrice", 0f), 0.001f);

        Activity ended = Robolectric.buildActivity(FaceSignUpActivity.class, signUp(803, "劳动争议微课")).setup().get();
        TextView endedName = (TextView) ended.findViewById(R.id.sign_edit_name);
        assertTrue(await(() -> "李明".equals(endedName.getText().toString()), 40000));
        ended.findViewById(R.id.face_sign_bottom_next).performClick();
        assertTrue(await(() -> "活动已结束，不能报名".equals(ShadowToast.getTextOfLatestToast()), 40000));
        assertNull(shadowOf(ended).getNextStartedActivity());
    }

    /** The intent FaceTeachDetailActivity starts the sign-up form with, for a paid course. */
    private Intent signUp(int activityId, String activityName) {
        return new Intent(context, FaceSignUpActivity.class).putExtra("activityId", activityId)
                .putExtra("activityName", activityName).putExtra("addr", "北京市海淀区")
                .putExtra("beginTimeStr", "2026-09-01").putExtra("pay_type", 1).putExtra("cashPrice", 280f)
                .putExtra("mixRealPrice", 0f).putExtra("mixErPrice", 0f).putExtra("buyFrom", "detailPage")
                .putExtra("payMoney", "");
    }

    /** The "signed up" tab of the class swap lists only the user's classes; a running one leads to its class group. */
    @Test
    public void classSwapSignedUpTabListsOnlyTheUsersClasses() throws Exception {
        signIn("13800000001", "study123");
        Activity activity = Robolectric.buildActivity(TurnClassActivity.class).setup().get();
        assertTrue(await(() -> texts(activity.getWindow().getDecorView()).contains("股权激励方案设计"), 40000));

        activity.findViewById(R.id.title_already).performClick();
        assertTrue("info_list.json type 9-3", await(() -> {
            String shown = texts(activity.getWindow().getDecorView());
            return shown.contains("建设工程纠纷实务") && !shown.contains("股权激励方案设计");
        }, 40000));
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("婚姻家事案件代理"));
        assertTrue("the running class leads to its group", shown.contains("班群"));
    }

    /** Approving a selected pending course sends its id and takes it off the pending list. */
    @Test
    public void approvedCourseLeavesThePendingList() throws Exception {
        signIn("13800000002", "lawyer456"); // institution domain 14
        Activity activity = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.review_activity_list);
        assertTrue(await(() -> rows(list).size() == 2, 40000));

        list.getAdapter().getView(0, null, list).findViewById(R.id.review_activity_article_item_state).performClick();
        activity.findViewById(R.id.review_activity_bottom_pass_linear).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.review_activity_dialog_other_submit).performClick();
        assertTrue("changeLisreaStatus.json, then the pending list again", await(() -> rows(list).size() == 1, 40000));
        assertTrue(rows(list).get(0).contains("律师职业伦理"));
    }

    /** A class request needs a complete profile, all six fields and a valid number; an accepted one clears the form. */
    @Test
    public void classRequestNeedsProfileFieldsAndAValidNumber() throws Exception {
        signIn("13800000001", "study123"); // no organisation in the profile
        Activity incomplete = Robolectric.buildActivity(TurnWantActivity.class).setup().get();
        assertTrue("the profile check", await(() -> server.seen.stream().anyMatch(p -> p.endsWith("/user/detail.json")), 40000));
        settle(300);
        fillClassRequest(incomplete, 6);
        incomplete.findViewById(R.id.turn_bom_lin_btn).performClick();
        settle(500);
        assertFalse(server.seen.stream().anyMatch(p -> p.endsWith("/saveDianke.json")));
        assertEquals("请先完善信息才能提交", ShadowToast.getTextOfLatestToast());

        signIn("13800000002", "lawyer456"); // a complete profile
        server.seen.clear();
        Activity activity = Robolectric.buildActivity(TurnWantActivity.class).setup().get();
        assertTrue(await(() -> server.seen.stream().anyMatch(p -> p.endsWith("/user/detail.json")), 40000));
        settle(300);
        fillClassRequest(activity, 5);
        View submit = activity.findViewById(R.id.turn_bom_lin_btn);
        submit.performClick();
        assertEquals("请输入您的单位和职务?", ShadowToast.getTextOfLatestToast());

        fillClassRequest(activity, 6);
        ((TextView) activity.findViewById(R.id.turn_want_phone)).setText("8899");
        // submit also reloads the profile (user_detail), and the handler shows the failure its answer last left; on a
        // busy machine an answer was seen not to show (no toast, form not cleared), and a user taps again
        assertTrue("saveDianke.json refused", tapUntil(submit, () -> "联系方式格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("建设工程施工合同纠纷", ((TextView) activity.findViewById(R.id.turn_want_title)).getText().toString());

        ((TextView) activity.findViewById(R.id.turn_want_phone)).setText("13800000002");
        assertTrue("saveDianke.json accepted: the form is cleared",
                tapUntil(submit, () -> ((TextView) activity.findViewById(R.id.turn_want_title)).getText().length() == 0));
    }

    /** Taps the button until cond holds, three taps at most. */
    private static boolean tapUntil(View button, java.util.function.BooleanSupplier cond) throws InterruptedException {
        for (int tap = 0; tap < 3; tap++) {
            button.performClick();
            if (await(cond, 20000)) {
                return true;
            }
        }
        return false;
    }

    /** Fills the first n fields of the class-request form, in the order the form checks them. */
    private static void fillClassRequest(Activity activity, int n) {
        int[] fields = {R.id.turn_want_title, R.id.turn_want_content, R.id.turn_want_teacher, R.id.turn_want_name,
                R.id.turn_want_phone, R.id.turn_want_zhiwu};
        String[] values = {"建设工程施工合同纠纷", "实际施工人权利保护", "周老师", "王芳", "13800000002", "示例市律师协会 律师"};
        for (int i = 0; i < n; i++) {
            ((TextView) activity.findViewById(fields[i])).setText(values[i]);
        }
    }

    /** Each open event is labelled join / pay / paid by the user's sign-up; the "mine" tab lists only the user's events. */
    @Test
    public void eventLabelsFollowSignUpAndPayment() throws Exception {
        signIn("13800000001", "study123");
        Activity activity = Robolectric.buildActivity(PartyInfoActivity.class).setup().get();
        ListView list = ((LoadMoreView) activity.findViewById(R.id.partyinfo_loadMoreView)).getMoreViewListView();
        assertTrue("党课 events from info_list.json", await(() -> rows(list).size() == 2, 40000));
        assertTrue(rows(list).get(0).contains("律师党员专题党课"));
        assertTrue("its paid order goes with the ticket TK7110001", rows(list).get(0).contains(context.getString(R.string.signInfo_payed)));
        assertTrue("its order OD7120001 waits for payment", rows(list).get(1).contains(context.getString(R.string.signInfo_pay)));

        activity.findViewById(R.id.partyinfo_top_rel_right).performClick(); // mine (sent as -3)
        assertTrue(await(() -> texts(list).contains("青年律师成长沙龙"), 40000));
        String mine = texts(list);
        assertTrue(mine.contains("律师党员专题党课"));
        assertTrue("signed up by its order", mine.contains("党建引领律所发展"));
        for (String row : rows(list)) {
            if (row.contains("青年律师成长沙龙")) {
                assertTrue("signed up and paid", row.contains(context.getString(R.string.signInfo_payed)));
            }
        }
    }

    /** The alliance members page lists the alliance's cities and the first city's member firms, also when the pager
     *  had put the page off screen before its cities came. */
    @Test
    public void allianceMembersByCity() throws Exception {
        Activity activity = Robolectric.buildActivity(AllianceMainActivity.class).setup().get();
        activity.findViewById(R.id.txt_zhangcheng).performClick(); // the members page is made beside it and asks for its cities
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.alliance_viewpager)).setCurrentItem(4, false); // swiped off screen before they come
        assertTrue(await(() -> server.seen.stream().anyMatch(p -> p.endsWith("/getCity.json")), 40000));
        settle(1000);
        activity.findViewById(R.id.txt_chengyuan).performClick();
        assertTrue("getCity.json, then getLSByCity.json of the first city",
                await(() -> texts(activity.getWindow().getDecorView()).contains("北京正衡律师事务所"), 40000));
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.contains("北京明德律师事务所"));
        assertFalse("another city's firm", shown.contains("上海申诚律师事务所"));
        android.widget.GridView cities = (android.widget.GridView) activity.findViewById(R.id.alliance_fragment3_topchoose);
        assertEquals(2, cities.getAdapter().getCount());
    }

    /** Answers that come after the user left the alliance screen (an application refused for a mistyped phone, the news
     *  failing on the network) find the page gone and end their loading quietly. */
    @Test
    public void allianceAnswersAfterLeavingEndTheirLoadingQuietly() throws Exception {
        org.robolectric.android.controller.ActivityController<AllianceMainActivity> left = Robolectric.buildActivity(AllianceMainActivity.class).setup();
        Activity activity = left.get();
        activity.findViewById(R.id.txt_jiameng).performClick();
        assertTrue("the pages beside it loaded", await(() -> {
            ListView firms = activity.findViewById(R.id.alliance_fragment3_select_view_list);
            ListView news = activity.findViewById(R.id.alliance_fragment5_select_view_list);
            return firms != null && rows(firms).size() == 2 && news != null && rows(news).size() == 2;
        }, 40000));
        ((TextView) activity.findViewById(R.id.fragment4_txt_name)).setText("东城律师事务所");
        ((TextView) activity.findViewById(R.id.fragment4_txt_address)).setText("北京市东城区");
        ((TextView) activity.findViewById(R.id.fragment4_txt_email)).setText("dc@example.com");
        ((TextView) activity.findViewById(R.id.fragment4_txt_tel)).setText("1391234");
        android.view.ViewGroup form = activity.findViewById(R.id.alliance_fragment4_rel);
        activity.findViewById(R.id.fragment4_btn_apply).performClick();
        left.pause().stop().destroy(); // back, before applyAlliance.json answers
        assertTrue("the refusal ends the loading layer", await(() -> form.getChildAt(form.getChildCount() - 1).getVisibility() == View.GONE, 40000));

        // the news fails on the network after the user left
        org.robolectric.android.controller.ActivityController<AllianceMainActivity> again = Robolectric.buildActivity(AllianceMainActivity.class).setup();
        ApiClient.setServerBase("http://127.0.0.1:1"); // the network is gone
        again.get().findViewById(R.id.txt_dongtai).performClick();
        android.view.ViewGroup page = again.get().findViewById(R.id.alliance_fragment5_rel);
        again.pause().stop().destroy(); // back, before getContentExtList.json fails
        assertTrue("the failure ends the loading layer", await(() -> page.getChildAt(page.getChildCount() - 1).getVisibility() == View.GONE, 40000));
    }

    /** Only whole amounts within a balance of at least 50 can go on; the server's refusal is shown and nothing is done. */
    @Test
    public void cashOutAmountRulesAndServerRefusal() throws Exception {
        signIn("13800000001", "study123"); // not an expert
        Intent intent = new Intent(context, ExpertCashActivity.class)
                .putExtra("IDENTITY", 0).putExtra("REMAINMONEY", 120.5);
        Activity activity = Robolectric.buildActivity(ExpertCashActivity.class, intent).setup().get();
        TextView amount = (TextView) activity.findViewById(R.id.expert_cash_edit_apply_sum);
        View next = activity.findViewById(R.id.expert_cash_btn_next);
        amount.setText("12a");
        assertFalse(next.isEnabled());
        amount.setText("130"); // above the balance
        assertFalse(next.isEnabled());
        amount.setText("12345678901"); // eleven digits, more than an int holds
        assertFalse(next.isEnabled());
        amount.setText("100");
        assertTrue(next.isEnabled());

        next.performClick();
        activity.findViewById(R.id.expert_cash_btn_confirm).performClick();
        assertTrue("applyMoney.json refused",
                await(() -> "您不是专家讲师".equals(ShadowToast.getTextOfLatestToast()), 40000));
        assertEquals(View.GONE, activity.findViewById(R.id.expert_cash_lin_done).getVisibility());

        Intent low = new Intent(context, ExpertCashActivity.class)
                .putExtra("IDENTITY", 0).putExtra("REMAINMONEY", 40.0);
        Activity poor = Robolectric.buildActivity(ExpertCashActivity.class, low).setup().get();
        ((TextView) poor.findViewById(R.id.expert_cash_edit_apply_sum)).setText("30");
        assertFalse("a balance under 50 cannot be cashed out", poor.findViewById(R.id.expert_cash_btn_next).isEnabled());
    }

    /** A form with a blank field is not sent; one the server refuses shows its reason and stays open. */
    @Test
    public void cooperationFormBlankOrRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(CommitCooperationActivity.class).setup().get();
        OfflineJobsTest.fillCooperation(activity, "13912345678");
        ((TextView) activity.findViewById(R.id.beizhu_edit)).setText("  ");
        activity.findViewById(R.id.commit_tv).performClick();
        settle(500);
        assertFalse(server.seen.contains("/coo/saveCooperate.json"));

        OfflineJobsTest.fillCooperation(activity, "0571-1234");
        activity.findViewById(R.id.commit_tv).performClick();
        assertTrue("saveCooperate.json refused", await(() -> server.seen.contains("/coo/saveCooperate.json"), 40000));
        assertTrue("the reason pops up", await(() -> texts(popupRoot(activity)).contains("请输入正确的手机号"), 40000));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A logged-out user who backs out of the login that 立即报名 opened stays on the notice; once signed in, the sign-up goes on. */
    @Test
    public void signUpLoginBackedOutOfIsNotOpenedAgain() throws Exception {
        org.robolectric.android.controller.ActivityController<com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity> page =
                Robolectric.buildActivity(com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity.class, new Intent().putExtra("NEWSID", "702")).setup();
        Activity notice = page.get();
        TextView join = notice.findViewById(R.id.apply_noticedetail_signup_btn);
        assertTrue(await(() -> "立即报名".equals(join.getText().toString()), 40000));
        StandInJobTest.fingerTap(notice, join);
        assertEquals(com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity.class.getName(),
                shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        int loads = java.util.Collections.frequency(server.seen, "/v3/activity/info_detail.json");
        page.pause().resume(); // back from the login screen without signing in: the notice reloads
        assertTrue(await(() -> java.util.Collections.frequency(server.seen, "/v3/activity/info_detail.json") > loads, 40000));
        settle(500);
        assertNull("the login screen is not opened again", shadowOf(notice).getNextStartedActivity());
        join.performClick();
        shadowOf(notice).getNextStartedActivity();
        signIn("13800000001", "study123");
        page.pause().resume(); // back from the login screen signed in: the sign-up goes on to its form
        assertTrue(await(() -> shadowOf(notice).peekNextStartedActivity() != null, 40000));
        assertEquals(com.dj.zfwx.client.activity.SignupOnlineActivity.class.getName(),
                shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    private static View popupRoot(Activity activity) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || popup.getContentView() == null ? activity.getWindow().getDecorView() : popup.getContentView();
    }

    /** Lets replies arrive for realMs without waiting on a condition. */
    private static void settle(long realMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
