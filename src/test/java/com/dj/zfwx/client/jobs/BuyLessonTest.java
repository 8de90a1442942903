/*
 * Drives the pay screens for a single lesson, free, by Alipay, by coins, and as a renewal, and
 * checks each outcome on the test server, which the tests read back through payCheck, the server's
 * JSON endpoints or the request log. open builds the buy screen with the extras
 * LectureSetNewActivity would pass. field reads private fields by reflection, such as orderId or
 * coursePrece. userMoney fetches the balance so a renewal's cost can be taken as a difference.
 * Activities started by a screen are not run on their own: the tests take the started Intent,
 * build the next activity from it, and feed results back by hand.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StudyActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseDbBuyActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseDbRenewActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseXjBuyActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseXjRenewActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buy one lesson (CourseXjBuyActivity, CourseDbBuyActivity) or renew an expired one (CourseXjRenewActivity), as LectureSetNewActivity starts them. */
@RunWith(RobolectricTestRunner.class)
public class BuyLessonTest extends BuyBaseTest {

    /**
     * The price is put as a Double and course_hour as a String; the screen reads them in those
     * types.
     */
    private CourseXjBuyActivity open(String name, Double price, String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseXjBuyActivity.class);
        intent.putExtra("buyName", name);
        intent.putExtra("buyPrice", price);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_hour", "45.0");
        return Robolectric.buildActivity(CourseXjBuyActivity.class, intent).setup().get();
    }

    @Test
    public void freeLessonIsRecordedAndReturnsToTheLesson() throws Exception {
        signIn("13800000001", "study123");
        final CourseXjBuyActivity screen = open("民法总则精讲", 0.0, "2001");
        assertEquals("民法总则精讲", ((android.widget.TextView) screen.findViewById(R.id.renew_name)).getText().toString());
        // With a price of 0.0 the pay-way choice stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.pay_xuanze_linear).getVisibility());

        screen.findViewById(R.id.renew_topay_rela).performClick();
        assertTrue("finished after buyZeroCourse.json", await(screen::isFinishing, 40000));
        assertTrue(server.seen.contains("/v3/listen/buyZeroCourse.json"));
        // The screen finishes with RESULT_OK and payType "buycourse" only after buyZeroCourse.json
        // is seen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("buycourse", shadowOf(screen).getResultIntent().getStringExtra("payType"));
    }

    @Test
    public void unpaidAlipayAnswerLeavesTheOrderUnpaidWhileCoinsUnlockTheLesson() throws Exception {
        signIn("13800000001", "study123");
        final CourseXjBuyActivity screen = open("刑法分则案例课", 149.0, "2002");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pay_xuanze_linear).getVisibility());

        screen.findViewById(R.id.renew_zhifubao_all).performClick();
        screen.findViewById(R.id.renew_topay_rela).performClick();
        assertTrue("Alipay's unpaid answer is reported",
                await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 40000));
        assertTrue(server.seen.contains("/paymanage/pay"));
        // An unpaid answer leaves the screen open, so the order can be checked afterwards.
        assertFalse(screen.isFinishing());
        String orderId = (String) field(screen, "orderId");
        // payCheck is asked about the order the screen created; the test takes a ret of "2" as the
        // unpaid state.
        assertEquals("2", payCheck(orderId).getString("ret"));

        // paid with coins from the course's page (pay_type 2), the lesson unlocks there and the study centre lists it
        Course course = new Course();
        course.setNewCourse("2002", 0.0, 0, 0.0, "false");
        course.setStudyAndCommentNum("0", "0");
        LectureSetNewActivity page = Robolectric.buildActivity(LectureSetNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LectureSetNewActivity.class).putExtra("COURSE", course)).setup().get();
        // A like count of "41" signals that the page has loaded its detail before the buy bar is
        // checked.
        assertTrue(await(() -> "41".equals(((TextView) page.findViewById(R.id.lecture_view_like_txt)).getText().toString()), 40000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lecture_buy_type).getVisibility());
        // Drains the screens started while loading, so the next getNextStartedActivity is the one
        // the buy tap starts.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // screens started while loading
        }
        page.findViewById(R.id.tv_buy_all).performClick();
        Intent coins = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseDbBuyActivity.class.getName(), coins.getComponent().getClassName());
        // short of coins the top-up choices show; with 600 coins they are gone and a finger on 确认选课 pays
        CourseDbBuyActivity shortOf = Robolectric.buildActivity(CourseDbBuyActivity.class, new Intent(coins).putExtra("buyPrice", 700.0)).setup().get();
        assertTrue(await(() -> "600".equals(((TextView) shortOf.findViewById(R.id.pay_dianbi_yue)).getText().toString()), 40000));
        assertTrue(shortOf.findViewById(R.id.coursedbpay_zfb).isShown() && shortOf.findViewById(R.id.coursedbpay_wx).isShown());
        // The unmodified Intent carries a price within the 600 coins, so no top-up shows.
        CourseDbBuyActivity pay = Robolectric.buildActivity(CourseDbBuyActivity.class, coins).setup().get();
        assertTrue(await(() -> "600".equals(((TextView) pay.findViewById(R.id.pay_dianbi_yue)).getText().toString()), 40000));
        assertEquals("the course's class hours (get_detail.json)", "3.0", ((TextView) pay.findViewById(R.id.number_class_our)).getText().toString());
        assertFalse(pay.findViewById(R.id.coursedbpay_zfb).isShown());
        // Lets pending layout settle so the finger lands on a laid-out button.
        settle(300);
        fingerTap(pay, pay.findViewById(R.id.buyfullset_qrxk_tv));
        assertTrue("paid from the coins", await(pay::isFinishing, 40000));
        // Robolectric does not route results between separately built activities, so the pay
        // screen's result is handed to the course page by hand.
        shadowOf(page).receiveResult(coins, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        assertTrue("恭喜您选课成功", await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.succ_tolisten) != null, 40000));
        // A fresh page built from the same Intent reloads get_detail.json, which now reports the
        // lesson as bought.
        LectureSetNewActivity again = Robolectric.buildActivity(LectureSetNewActivity.class, page.getIntent()).setup().get();
        assertTrue("get_detail.json says bought: no buy bar", await(() -> "41".equals(((TextView) again.findViewById(R.id.lecture_view_like_txt)).getText().toString())
                && again.findViewById(R.id.lecture_buy_type).getVisibility() == View.GONE, 40000));
        // isFromCart is static, so it is set here instead of being left from an earlier test in
        // the same process.
        StudyActivity.isFromCart = false;
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        study.findViewById(R.id.study_top_rel_mid).performClick(); // 未听
        ListView studied = ((LoadMoreView) study.findViewById(R.id.study_loadMoreView)).getMoreViewListView();
        assertTrue("list_courses.json lists it", await(() -> {
            // Unwrapping the HeaderViewListAdapter lets getItem(0) be the first course rather than
            // a header.
            ListAdapter a = studied.getAdapter() instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) studied.getAdapter()).getWrappedAdapter() : studied.getAdapter();
            return a != null && a.getCount() == 2 && "刑法分则案例课".equals(((Course) a.getItem(0)).name);
        }, 40000));

        // 正听: her voice course's round has ended (去续期); a finger on it, then 确认购买, renews it for the coins
        // param.json asks (continue.json, type 1): a new round of 60 days
        study.findViewById(R.id.study_top_rel_left).performClick();
        // A one-slot array lets the lambda hand the found course out while staying effectively
        // final.
        Course[] voice = {null};
        assertTrue(await(() -> {
            ListAdapter a = studied.getAdapter() instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) studied.getAdapter()).getWrappedAdapter() : studied.getAdapter();
            // It also waits until a row is attached past the headers, since getChildAt below needs
            // a laid-out row.
            voice[0] = a != null && a.getCount() == 1 && studied.getChildCount() > studied.getHeaderViewsCount() ? (Course) a.getItem(0) : null;
            return voice[0] != null && voice[0].cs_type == 1 && voice[0].remain_days == 0;
        }, 40000));
        View row = studied.getChildAt(studied.getHeaderViewsCount());
        // The row has two layouts; item_recordtime being shown decides which 去续期 label and which
        // tap target apply.
        boolean rt = row.findViewById(R.id.item_recordtime).isShown();
        assertTrue("去续期", row.findViewById(rt ? R.id.rt_toxuqi_tv : R.id.toxuqi_tv).isShown());
        // Balance taken before the renewal so its cost can be checked as a difference.
        double before = userMoney();
        fingerTap(study, row.findViewById(rt ? R.id.item_recordtime : R.id.select_out_rel));
        // the app shows the dialog 500 ms after asking param.json, with the price only if it came: the clock waits for it
        assertTrue("param.json", await(() -> { try { return (int) field(study, "coursePrece") != -1; } catch (Exception e) { throw new AssertionError(e); } }, 40000));
        assertTrue("重新购买", awaitTicking(() -> shadowOf(study).getDialogById(9119) != null && shadowOf(study).getDialogById(9119).isShowing(), 40000, 100));
        // The dialog is found by its id; its decor view is searched for its buttons.
        View ask = shadowOf(study).getDialogById(9119).getWindow().getDecorView();
        assertFalse("with enough coins no top-up choices, nor their room", ask.findViewById(R.id.dlg_buylecture_view_zfb).isShown());
        java.util.ArrayList<View> buy = new java.util.ArrayList<>();
        // The button is found by its text, because no id is used here.
        ask.findViewsWithText(buy, "确认购买", View.FIND_VIEWS_WITH_TEXT);
        fingerTap(ask, buy.get(0));
        assertTrue("continue.json", await(() -> "续期成功，请点击进入课程".equals(ShadowToast.getTextOfLatestToast()), 40000));
        // type "1" in continue.json's last request is the renewal asked for.
        assertEquals("1", server.lastParams.get("/v3/study/continue.json").get("type"));
        // The balance must drop by exactly 20 coins, e.g. 600 to 580, within 0.001 for the
        // doubles.
        assertEquals("the renewal's coins", 20, before - userMoney(), 0.001);
        assertTrue(await(() -> {
            ListAdapter a = studied.getAdapter() instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) studied.getAdapter()).getWrappedAdapter() : studied.getAdapter();
            // The same single row now reports 60 remaining days.
            return a.getCount() == 1 && ((Course) a.getItem(0)).remain_days == 60;
        }, 40000));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text widths: the dialog is sized by its words
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRenewalShortOfCoinsOffersBothTopUpsWhole() throws Exception {
        // This user has no coins, so the renewal opens dialog 9120 with top-ups instead of 9119.
        signIn("13800000003", "expert321"); // no coins; her round of the voice course 依法行政概论 (7001) has ended
        StudyActivity.isFromCart = false;
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        ListView studied = ((LoadMoreView) study.findViewById(R.id.study_loadMoreView)).getMoreViewListView();
        assertTrue("正听 lists it", await(() -> studied.getChildCount() > studied.getHeaderViewsCount(), 40000));
        View row = studied.getChildAt(studied.getHeaderViewsCount());
        fingerTap(study, row.findViewById(row.findViewById(R.id.item_recordtime).isShown() ? R.id.item_recordtime : R.id.select_out_rel));
        assertTrue("充值", awaitTicking(() -> shadowOf(study).getDialogById(9120) != null && shadowOf(study).getDialogById(9120).isShowing(), 40000, 100));
        View ask = shadowOf(study).getDialogById(9120).getWindow().getDecorView();
        // 微信充值 stands whole inside the dialog, its word on one line, and a finger at its centre reaches it
        View wechat = ask.findViewById(R.id.dlg_buylecture_view_wechat);
        // The label is taken as the WeChat view's sibling at index 1 in its parent.
        TextView word = (TextView) ((android.view.ViewGroup) wechat.getParent()).getChildAt(1);
        int[] at = new int[2];
        wechat.getLocationInWindow(at);
        // The icon's right edge must fit within the dialog's width, and its label must lay out on
        // one line.
        assertTrue(at[0] + wechat.getWidth() <= ask.getWidth() && word.getLineCount() == 1);
        fingerTap(ask, wechat);
        Intent pay = shadowOf(study).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // The WeChat pay screen is started with a TOTAL of "10".
        assertEquals("10", pay.getStringExtra("TOTAL"));
    }

    /** The signed-in user's coins, as detail.json gives them. */
    private double userMoney() throws Exception {
        // Reads the balance straight from the server; the \A delimiter makes Scanner return the
        // whole body as one token.
        try (InputStream in = new URL(server.base() + "/v3/user/detail.json?access_token=" + MyApplication.getInstance().getAccess_token()).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getDouble("user_money");
        }
    }

    @Test
    public void freeBuyOfAPaidLessonIsRefusedAndTheScreenStays() throws Exception {
        signIn("13800000001", "study123");
        CourseXjBuyActivity screen = open("刑法分则案例课", 0.0, "2002");
        screen.findViewById(R.id.renew_topay_rela).performClick();
        assertTrue(await(() -> server.seen.contains("/v3/listen/buyZeroCourse.json"), 40000));
        // One second of settling gives the refusal time to arrive; the screen must still be open
        // afterwards.
        settle(1000);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anExpiredLessonRenewsWithCoinsWhileAlipayLeavesItsOrderUnpaid() throws Exception {
        signIn("13800000002", "lawyer456"); // 100 coins; lesson 20023 of 2002 has run out
        // as LectureSetNewActivity opens it, with param.json's renewal terms
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseXjRenewActivity.class)
                .putExtra("renewName", "第三讲 侵犯财产罪").putExtra("renewDbPrice", 20).putExtra("renewMoney", 2)
                .putExtra("renewDays", 60).putExtra("cw_id", "20023");
        CourseXjRenewActivity renew = Robolectric.buildActivity(CourseXjRenewActivity.class, intent).setup().get();
        // coins are chosen at first: the price shows in coins only
        assertEquals(View.VISIBLE, renew.findViewById(R.id.dianbi_linear).getVisibility());
        assertEquals(View.GONE, renew.findViewById(R.id.xj_linear).getVisibility());
        renew.findViewById(R.id.renew_zhifubao_all).performClick();
        renew.findViewById(R.id.renew_topay_rela).performClick();
        assertTrue("Alipay's unpaid answer is reported", await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 40000));
        // The Alipay attempt leaves an order that payCheck still reports with a ret of "2".
        assertEquals("2", payCheck((String) field(renew, "orderId")).getString("ret"));

        renew.findViewById(R.id.renew_dianbi_all).performClick();
        renew.findViewById(R.id.renew_topay_rela).performClick();
        // Choosing coins starts CourseDbRenewActivity instead of paying in place.
        Intent coins = shadowOf(renew).getNextStartedActivity();
        assertEquals(CourseDbRenewActivity.class.getName(), coins.getComponent().getClassName());
        CourseDbRenewActivity pay = Robolectric.buildActivity(CourseDbRenewActivity.class, coins).setup().get();
        // The balance of "100" shows once the wallet has loaded, before paying is tried.
        assertTrue("the balance from the wallet", await(() -> "100".equals(((TextView) pay.findViewById(R.id.pay_dianbi_yue)).getText().toString()), 40000));
        pay.findViewById(R.id.renew_topay_rela).performClick();
        assertTrue("paid from the coins", await(pay::isFinishing, 40000));
        assertEquals("renew", shadowOf(pay).getResultIntent().getStringExtra("payType"));
        JSONObject lesson;
        try (InputStream in = new URL(server.base() + "/v3/study/get_detail.json?course_id=2002&access_token="
                + MyApplication.getInstance().getAccess_token()).openStream()) {
            // Item 2 of the course's items is the renewed lesson, the third one.
            lesson = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("items").getJSONObject(2);
        }
        assertEquals("60", lesson.getString("dayRemaining"));
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
