package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.BuyFullSetCouSuccessActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.PayDtbSucActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.BuyFullSetCourseActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DownloadCertificateActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.PayFullSetXzJyActivity;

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

import java.util.List;

import server.StandInServer;

/** A full-set course package: like and collect, choosing its courses, the coin check before paying and the study report after. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearnFullSetTest {

    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    /** The texts of a list's shown rows (its rows' TextView of that id), joined by ",". */
    private static String rowTexts(androidx.recyclerview.widget.RecyclerView list, int textId) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // a frame: the list lays out its rows
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(textId)).getText());
        }
        return b.toString();
    }

    /** The words each value stands beside (the first text of its row), joined by ",". */
    private static String labels(android.view.View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            android.view.ViewGroup row = (android.view.ViewGroup) root.findViewById(id).getParent();
            b.append(b.length() == 0 ? "" : ",").append(((TextView) row.getChildAt(0)).getText());
        }
        return b.toString();
    }

    /** Opens package 9001 from the search's 网课 → 套课 (刑民), selects all courses not yet bought and confirms; the buy screen it opens. */
    private BuyFullSetCourseActivity chooseAll(String expectedCoins, String expectedChosenHours) throws Exception {
        com.dj.zfwx.client.activity.fullsetcourses.activity.SySearchActivity search = Robolectric.buildActivity(
                com.dj.zfwx.client.activity.fullsetcourses.activity.SySearchActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) search.findViewById(R.id.sy_searchtab)).getTabAt(1).select();
        android.widget.EditText box = search.findViewById(R.id.face_search_edit);
        box.setText("刑民");
        androidx.recyclerview.widget.RecyclerView typed = search.findViewById(R.id.lenovo_rv);
        assertTrue("its suggestions", LearnLectureTest.Util.await(() -> typed.isShown() && typed.getChildCount() == 1, 40000));
        box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        android.view.View[] taoke = {null};
        assertTrue("套课 above the list", LearnLectureTest.Util.await(() -> {
            search.findViewById(R.id.seresult_vp).computeScroll(); // the pager turns as it is drawn: Robolectric draws no frames
            int[] at = new int[2];
            taoke[0] = search.findViewById(R.id.lec_taoke_tv);
            if (taoke[0] != null) taoke[0].getLocationInWindow(at);
            return taoke[0] != null && taoke[0].isShown() && at[0] >= 0 && at[0] + taoke[0].getWidth() <= search.getWindow().getDecorView().getWidth();
        }, 40000));
        LearnLectureTest.Util.await(() -> false, 1500); // the 全部 list's answer lands before 套课 is tapped
        StandInJobTest.fingerTap(search, taoke[0]);
        androidx.recyclerview.widget.RecyclerView[] packs = {null};
        assertTrue("the search's 套课 lists it", LearnLectureTest.Util.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            for (androidx.fragment.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
                packs[0] = f instanceof com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultLectureFragment && f.getView() != null
                        && f.getUserVisibleHint() ? f.getView().findViewById(R.id.ssresult_rv) : packs[0];
            }
            return packs[0] != null && packs[0].getChildCount() > 0
                    && ((TextView) packs[0].getChildAt(0).findViewById(R.id.item_title)).getText().toString().endsWith("法考刑民通关套课"); // after its mark
        }, 40000));
        StandInJobTest.fingerTap(search, packs[0].getChildAt(0));
        Intent intent = shadowOf(search).getNextStartedActivity();
        FullSetCourseDetailActivity detail = Robolectric.buildActivity(FullSetCourseDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.fsdetail_title);
        assertTrue("catalogue from getPackageCatalog.json",
                LearnLectureTest.Util.await(() -> "法考刑民通关套课".equals(title.getText().toString()), 40000));
        assertEquals("课程3单元", ((TextView) detail.findViewById(R.id.fs_kcdy_tv)).getText().toString());
        // its place in the catalogue, the college's other package and the hours the user chose this year
        TextView chosenHours = detail.findViewById(R.id.fsbndnyxks_tv);
        assertTrue("getSelectKs.json", LearnLectureTest.Util.await(
                () -> ("本年度已选" + expectedChosenHours + "学时，需6.00学时").equals(chosenHours.getText().toString()), 40000));
        androidx.recyclerview.widget.RecyclerView path = detail.findViewById(R.id.fs_navigation_rv);
        assertTrue("getPackageCategory.json", LearnLectureTest.Util.await(() -> "民商法,民法".equals(rowTexts(path, R.id.item_naviga_tv)), 40000));
        assertEquals("基础", ((TextView) detail.findViewById(R.id.fs_packlevel_tv)).getText().toString());
        androidx.recyclerview.widget.RecyclerView related = detail.findViewById(R.id.fs_xgtk_rv);
        assertTrue("getRelevantDjPackage.json", LearnLectureTest.Util.await(
                () -> "商法实务套课,民法全程班".equals(rowTexts(related, R.id.item_fsrelevantpackage_tv)), 40000));

        // a like counts once and shows on the next visit; a collection is kept
        TextView likes = detail.findViewById(R.id.fs_likenum_tv);
        assertTrue("getPackageData.json", LearnLectureTest.Util.await(() -> "58".equals(likes.getText().toString()), 40000));
        detail.findViewById(R.id.fs_like_lin).performClick();
        assertTrue("saveDjLike.json", LearnLectureTest.Util.await(() -> "59".equals(likes.getText().toString()), 40000));
        detail.findViewById(R.id.fs_collectimg).performClick();
        assertTrue("userCollect.json", LearnLectureTest.Util.await(() -> server.seen.contains("/package/userCollect.json"), 40000));
        FullSetCourseDetailActivity again = Robolectric.buildActivity(FullSetCourseDetailActivity.class, intent).setup().get();
        TextView likesAgain = again.findViewById(R.id.fs_likenum_tv);
        ImageView collected = again.findViewById(R.id.fs_collectimg);
        assertTrue(LearnLectureTest.Util.await(() -> "59".equals(likesAgain.getText().toString()) && collected.getDrawable() != null
                && shadowOf(collected.getDrawable()).getCreatedFromResId() == R.drawable.fullset_collect, 40000));
        again.finish();

        // the catalogue scrolled into sight: its fold art alone tells the state (收起 while the words show all, then 展开);
        // a course's 课节 lists its lessons (getPackageCatalog.json courseWares), a finger on one opens the course
        androidx.recyclerview.widget.RecyclerView catalogue = detail.findViewById(R.id.fs_mulu_rv);
        int[] at = new int[2];
        catalogue.getLocationInWindow(at);
        detail.findViewById(R.id.tkdetail_scrollview).scrollBy(0, at[1] - 400);
        ImageView fold = detail.findViewById(R.id.mulu_des_zksq);
        assertEquals(1, ((android.view.ViewGroup) fold.getParent()).getChildCount());
        assertEquals(R.drawable.fullset_ml_shouqi, shadowOf(fold.getDrawable()).getCreatedFromResId());
        StandInJobTest.fingerTap(detail, (android.view.View) fold.getParent());
        assertEquals(R.drawable.fullset_ml_zhankai, shadowOf(fold.getDrawable()).getCreatedFromResId());
        // its 筛选 sheet hides the page under it; every choice is a row with a size, a finger on one chooses it
        detail.findViewById(R.id.tkdetail_scrollview).scrollBy(0, -300); // its head below the pinned tabs
        StandInJobTest.fingerTap(detail, detail.findViewById(R.id.fs_shaix_lin));
        Dialog sheet = ShadowDialog.getLatestDialog();
        android.view.View top = sheet.findViewById(R.id.sxkc_rela);
        assertTrue(((android.view.View) top.getParent()).getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) ((android.view.View) top.getParent()).getBackground()).getAlpha() == 255);
        for (int id : new int[] {R.id.sxkc_rela, R.id.anks1_tv, R.id.anks2_tv, R.id.anks3_tv, R.id.anks4_tv, R.id.ansc1_tv, R.id.ansc2_tv, R.id.ansc3_tv,
                R.id.ansc4_tv, R.id.anhd1_tv, R.id.anhd2_tv, R.id.anrq1_tv, R.id.anrq2_tv, R.id.anrq3_tv, R.id.anrq4_tv, R.id.anrq5_tv}) {
            assertTrue(sheet.findViewById(id).getHeight() > 0);
        }
        // its 上传时间 choices read the months since upload that a finger on one, then 确定, sends (timeRangeSearch.json)
        java.lang.reflect.Field helper = FullSetCourseDetailActivity.class.getDeclaredField("courseFilterHelper");
        helper.setAccessible(true);
        String[] sent = {null};
        ((com.dj.zfwx.client.activity.fullsetcourses.util.CourseFilterHelper) helper.get(detail)).setResultInterfaceListener((url, p) ->
                sent[0] = url.endsWith("/timeRangeSearch.json") ? (p.get("start").equals(p.get("end")) ? p.get("start") : p.get("start") + "-" + p.get("end")) : url);
        android.view.ViewGroup upload = (android.view.ViewGroup) sheet.findViewById(R.id.ansc1_tv).getParent();
        android.view.ViewGroup groups = (android.view.ViewGroup) upload.getParent();
        for (int i = 0; i < upload.getChildCount(); i++) {
            sheet.findViewById(R.id.bottomdia_scrollview).scrollTo(0, upload.getTop());
            StandInJobTest.fingerTap(sheet.getWindow().getDecorView(), upload.getChildAt(i));
            StandInJobTest.fingerTap(sheet.getWindow().getDecorView(), sheet.findViewById(R.id.qd_tv));
            assertEquals(sent[0], ((TextView) upload.getChildAt(i)).getText().toString());
            StandInJobTest.fingerTap(detail, detail.findViewById(R.id.fs_shaix_lin));
        }
        assertEquals("上传时间（月）", ((TextView) groups.getChildAt(groups.indexOfChild(upload) - 1)).getText().toString());
        sheet.findViewById(R.id.bottomdia_scrollview).scrollTo(0, 0);
        StandInJobTest.fingerTap(sheet.getWindow().getDecorView(), sheet.findViewById(R.id.andb2_tv));
        assertTrue(sheet.findViewById(R.id.andb2_tv).isSelected());
        sheet.findViewById(R.id.bottomdia_scrollview).scrollTo(0, ((android.view.View) sheet.findViewById(R.id.anrq5_tv).getParent()).getTop());
        StandInJobTest.fingerTap(sheet.getWindow().getDecorView(), sheet.findViewById(R.id.anrq5_tv));
        assertTrue(sheet.findViewById(R.id.anrq5_tv).isSelected() && !sheet.findViewById(R.id.andb2_tv).isSelected());
        StandInJobTest.fingerTap(sheet.getWindow().getDecorView(), sheet.findViewById(R.id.ds_sx_close_rela));
        assertFalse(sheet.isShowing());
        detail.findViewById(R.id.tkdetail_scrollview).scrollBy(0, 300);
        android.view.View course = catalogue.getChildAt(0);
        StandInJobTest.fingerTap(detail, course.findViewById(R.id.mulu_des_zksq_lin));
        androidx.recyclerview.widget.RecyclerView lessons = course.findViewById(R.id.item_zkrv);
        assertEquals("第一讲 民法的基本原则,第二讲 自然人", rowTexts(lessons, R.id.item_cwname));
        StandInJobTest.fingerTap(detail, lessons.getChildAt(0).findViewById(R.id.item_fszk_alllin));
        assertEquals(LectureSetNewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.fs_mulu_qxqx_tv).performClick(); // 全选: the courses not bought
        assertEquals(expectedCoins, ((TextView) detail.findViewById(R.id.fs_mulu_jiesuandb_tv)).getText().toString());
        detail.findViewById(R.id.fs_mulu_suretv).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertNotNull("confirming opens the buy screen", buy);
        assertEquals(BuyFullSetCourseActivity.class.getName(), buy.getComponent().getClassName());
        return Robolectric.buildActivity(BuyFullSetCourseActivity.class, buy).setup().get();
    }

    /** Whether the mark shown in the image view is a filled shape (an outlined one has no fill colour). */
    private static boolean filled(Activity screen, int id) {
        return ((android.graphics.drawable.GradientDrawable) ((ImageView) screen.findViewById(id)).getDrawable().getCurrent()).getColor() != null;
    }

    @Test
    public void aShortCoinBalanceStopsThePurchaseOfTheChosenCourses() throws Exception {
        LearnLectureTest.Util.signIn("13800000002", "lawyer456"); // 100 coins; owns 2001 and 2002
        BuyFullSetCourseActivity buy = chooseAll("299点币", "4.50");
        List<?> chosen = (List<?>) buy.getIntent().getSerializableExtra("buytk_selectcourse");
        assertEquals("only the course not bought yet", 1, chosen.size());
        androidx.recyclerview.widget.RecyclerView notes = buy.findViewById(R.id.buyfullset_importantnote_rv);
        assertTrue("getImportantNote.json", LearnLectureTest.Util.await(
                () -> "套课购买后不支持退款,已购课程不重复计费".equals(rowTexts(notes, R.id.bfs_importantnote_tv)), 40000));
        // the totals stand beside their words; a finger on the course's check takes it out of the total and back
        assertEquals("已选课时：,共选课时：,合计：,合计：", labels(buy.getWindow().getDecorView(),
                R.id.number_class_our, R.id.buyfullset_gx_tv, R.id.buyfullset_hj_tv, R.id.buyfullset_bottom_hj_tv));
        androidx.recyclerview.widget.RecyclerView courses = buy.findViewById(R.id.buyfullset_rv);
        TextView total = buy.findViewById(R.id.buyfullset_hj_tv);
        StandInJobTest.fingerTap(buy, courses.getChildAt(0).findViewById(R.id.item_select_lin));
        assertEquals("0", total.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // a frame: the list binds the row again
        StandInJobTest.fingerTap(buy, courses.getChildAt(0).findViewById(R.id.item_select_lin));
        assertEquals("299", total.getText().toString());
        // the course's price reads in coins, and the 确认选课 bar lies below the courses
        TextView price = courses.getChildAt(0).findViewById(R.id.item_price);
        assertEquals("299点币", price.getText() + ((TextView) ((android.view.ViewGroup) price.getParent()).getChildAt(1)).getText().toString());
        int[] bar = new int[2];
        int[] list = new int[2];
        buy.findViewById(R.id.buyfullset_qrxk_tv).getLocationInWindow(bar);
        courses.getLocationInWindow(list);
        assertTrue(bar[1] >= list[1] + courses.getHeight());

        buy.findViewById(R.id.buyfullset_qrxk_tv).performClick();
        assertTrue("coin check from verifyUserAmount.json", LearnLectureTest.Util.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.haicha_db_tv) != null;
        }, 40000));
        Dialog shortDialog = ShadowDialog.getLatestDialog();
        assertEquals("199", ((TextView) shortDialog.findViewById(R.id.haicha_db_tv)).getText().toString());
        assertEquals("已选课时：,共需点币：,现有点币：,还差点币：", labels(shortDialog.getWindow().getDecorView(),
                R.id.xuanle_ks_tv, R.id.gongxu_db_tv, R.id.xianyou_db_tv, R.id.haicha_db_tv));
        assertFalse("nothing is paid", server.seen.contains("/paymanage/pay"));
        assertEquals(null, shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void enoughCoinsPayAndOpenTheSuccessScreen() throws Exception {
        LearnLectureTest.Util.signIn("13800000001", "study123"); // 600 coins; owns 2001
        // first the 下载 tab: the handout of 刑法分则案例课, which she lacks, is sold alone (checkAttaCourseCalculation.json)
        FullSetCourseDetailActivity pack = Robolectric.buildActivity(FullSetCourseDetailActivity.class,
                new Intent(context, FullSetCourseDetailActivity.class).putExtra("packId", 9001)).setup().get();
        assertTrue(LearnLectureTest.Util.await(() -> "法考刑民通关套课".equals(((TextView) pack.findViewById(R.id.fsdetail_title)).getText().toString()), 40000));
        // its featured comment (getPackageCatalog.json's commentGroup) opens the comment box, whose 精选说明 gives the rules
        TextView featured = pack.findViewById(R.id.jxpl_single_tv);
        assertEquals("刑民两科一起学，复习节奏清楚多了。", featured.getText().toString());
        featured.performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        // the box asks for the keyboard from a thread until it shows; a user sees it before the next tap
        assertTrue(LearnLectureTest.Util.await(() -> shadowOf(context.getSystemService(android.view.inputmethod.InputMethodManager.class))
                .isSoftInputVisible(), 40000));
        box.findViewById(R.id.iv_chat_more).performClick();
        box.findViewById(R.id.btm_lay).performClick();
        assertTrue("getCommentRule.json", LearnLectureTest.Util.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content_tv) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString().startsWith("精选评论每条奖励5点币"), 40000));
        assertTrue("the rules stand on their own background, not on the dimmed page",
                ((android.view.View) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv).getParent()).getBackground() != null);
        ShadowDialog.getLatestDialog().dismiss();
        box.dismiss();
        pack.findViewById(R.id.xz_tv).performClick();
        androidx.recyclerview.widget.RecyclerView toBuy = pack.findViewById(R.id.xz_jy_recy);
        assertTrue("getDjPackageAttaByPackId.json", LearnLectureTest.Util.await(() -> toBuy.getAdapter() != null
                && toBuy.getAdapter().getItemCount() == 1 && "刑法分则讲义".equals(rowTexts(toBuy, R.id.item_name_tv)), 40000));
        assertEquals(android.view.View.VISIBLE, pack.findViewById(R.id.xz_bottom_sure_tv).getVisibility());
        // scrolled to its tab, the pinned tab row lies over the page's own: one row of tabs shows
        android.view.View pinned = pack.findViewById(R.id.top_tab_lin);
        int[] pinnedAt = new int[2];
        int[] ownAt = new int[2];
        assertTrue(LearnLectureTest.Util.await(pinned::isShown, 40000));
        pinned.getLocationInWindow(pinnedAt);
        pack.findViewById(R.id.tab_lin).getLocationInWindow(ownAt);
        assertTrue("the page's tab row under the pinned one", ownAt[1] < pinnedAt[1] + pinned.getHeight());
        toBuy.getChildAt(0).findViewById(R.id.item_select_lin).performClick(); // chosen and taken back: the idle 下载 stays readable
        toBuy.getChildAt(0).findViewById(R.id.item_select_lin).performClick();
        TextView idle = pack.findViewById(R.id.xz_bottom_sure_tv);
        assertTrue("下载's word on its idle colour", androidx.core.graphics.ColorUtils.calculateContrast(idle.getCurrentTextColor(),
                ((android.graphics.drawable.GradientDrawable) idle.getBackground().getCurrent()).getColor().getDefaultColor()) >= 3);
        toBuy.getChildAt(0).findViewById(R.id.item_select_lin).performClick();
        pack.findViewById(R.id.xz_bottom_sure_tv).performClick();
        Intent[] handoutPay = {null};
        assertTrue("checkAttaCourseCalculation.json", LearnLectureTest.Util.await(() -> (handoutPay[0] = shadowOf(pack).getNextStartedActivity()) != null, 40000));
        assertEquals(PayFullSetXzJyActivity.class.getName(), handoutPay[0].getComponent().getClassName());
        PayFullSetXzJyActivity payHandout = Robolectric.buildActivity(PayFullSetXzJyActivity.class, handoutPay[0]).setup().get();
        assertEquals(1, ((List<?>) handoutPay[0].getSerializableExtra("buyjy_list")).size());
        TextView note = payHandout.findViewById(R.id.payxzjy_important1_tv);
        assertTrue("getNote.json", LearnLectureTest.Util.await(() -> "套课购买后不支持退款".equals(note.getText().toString()), 40000));
        // the bottom bar reads 实付 5.0 beside 确认支付, below the handouts
        int[] paidAt = new int[2];
        int[] payAt = new int[2];
        int[] listAt = new int[2];
        TextView paid = payHandout.findViewById(R.id.buyfullset_bottom_hj_tv);
        android.view.View pay = payHandout.findViewById(R.id.buyfullset_qrxk_tv);
        paid.getLocationInWindow(paidAt);
        pay.getLocationInWindow(payAt);
        payHandout.findViewById(R.id.buyfullset_rv).getLocationInWindow(listAt);
        assertEquals("5.0", paid.getText().toString());
        assertTrue("实付 beside 确认支付", payAt[0] > paidAt[0] && paidAt[1] >= payAt[1] && paidAt[1] < payAt[1] + pay.getHeight() && payAt[1] > listAt[1]);
        // paid with 支付宝: the order of the handout (product_type 16) is placed and Alipay leaves it unpaid
        payHandout.findViewById(R.id.zfb_select_lin).performClick();
        StandInJobTest.fingerTap(payHandout, pay);
        assertTrue("paymanage/pay", StandInJobTest.awaitTicking(() -> "支付失败，请重试！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 40000, 100));
        assertEquals("16", server.lastParams.get("/paymanage/pay").get("product_type"));
        // its 合同 tab: the contract templates of its courses (getDjPackageAttaByPackId.json attaType 2); the one she lacks, chosen,
        // goes to the contracts' pay screen, whose 开通点同宝 offers the market's VIP (getVipInfo.json)
        pack.findViewById(R.id.xz_ht_tv).performClick();
        assertTrue("attaType 2", LearnLectureTest.Util.await(() -> toBuy.getAdapter().getItemCount() == 3
                && rowTexts(toBuy, R.id.item_name_tv).startsWith("房屋租赁合同（出租方版）,劳动合同（通用版）"), 40000));
        toBuy.getChildAt(0).findViewById(R.id.item_select_lin).performClick();
        pack.findViewById(R.id.xz_bottom_sure_tv).performClick();
        Intent contracts = shadowOf(pack).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.fullsetcourses.activity.PayFullSetXzHtActivity.class.getName(), contracts.getComponent().getClassName());
        Activity payContracts = Robolectric.buildActivity(com.dj.zfwx.client.activity.fullsetcourses.activity.PayFullSetXzHtActivity.class, contracts).setup().get();
        payContracts.findViewById(R.id.ktdtbhy_qkt_tv).performClick();
        Activity vip = Robolectric.buildActivity(com.dj.zfwx.client.activity.fullsetcourses.activity.OpenDtbVipPayActivity.class,
                shadowOf(payContracts).getNextStartedActivity()).setup().get();
        assertTrue("getVipInfo.json", LearnLectureTest.Util.await(() -> "享每日10次合同免费下载".equals(
                ((TextView) vip.findViewById(R.id.dtbhy_downnum_tv)).getText().toString()), 40000));
        assertEquals("30", ((TextView) vip.findViewById(R.id.dtbhy_price_tv)).getText().toString());
        // the 56 dp strike line runs through the 原价, and its 元 follows
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // a frame: the row lays out the prices
        TextView oldPrice = vip.findViewById(R.id.dtbhy_oldprice_tv);
        android.view.View strike = vip.findViewById(R.id.itme_deleteline);
        int[] oldAt = new int[2];
        int[] strikeAt = new int[2];
        oldPrice.getLocationInWindow(oldAt);
        strike.getLocationInWindow(strikeAt);
        float words = oldPrice.getPaint().measureText(oldPrice.getText().toString());
        assertTrue(words > 0 && strikeAt[0] <= oldAt[0] + (oldPrice.getWidth() - words) / 2
                && strikeAt[0] + strike.getWidth() >= oldAt[0] + (oldPrice.getWidth() + words) / 2);
        android.view.ViewGroup priceRow = (android.view.ViewGroup) oldPrice.getParent().getParent();
        assertTrue("元 after it", priceRow.getChildAt(priceRow.getChildCount() - 1).getWidth() > 0);
        // each value beside its word (the struck 原价 in the price's row), 立即开通 a coloured button
        assertEquals("会员价,实付", labels(vip.getWindow().getDecorView(), R.id.dtbhy_price_tv, R.id.dtb_jiesuan_price_tv));
        assertTrue(vip.findViewById(R.id.dtbhy_oldprice_tv).getParent().getParent() == vip.findViewById(R.id.dtbhy_price_tv).getParent());
        assertNotNull("立即开通 looks a button", vip.findViewById(R.id.buyfullset_qrxk_tv).getBackground());
        // 微信 is chosen: a filled mark beside it, an outlined one beside 支付宝; a finger on 支付宝 swaps them
        assertTrue("微信 chosen", filled(vip, R.id.wx_select_img) && !filled(vip, R.id.zfb_select_img));
        StandInJobTest.fingerTap(vip, vip.findViewById(R.id.zfb_select_lin));
        assertTrue("支付宝 chosen", filled(vip, R.id.zfb_select_img) && !filled(vip, R.id.wx_select_img));
        // paid with 支付宝 (its row under the contracts): the contract's order (product_type 17, priced from the market's goods) is placed and Alipay leaves it unpaid
        org.robolectric.shadows.ShadowToast.reset();
        StandInJobTest.fingerTap(payContracts, payContracts.findViewById(R.id.zfb_select_lin)); // a row on the screen, with a size
        StandInJobTest.fingerTap(payContracts, payContracts.findViewById(R.id.buyfullset_qrxk_tv));
        assertTrue("paymanage/pay 17", StandInJobTest.awaitTicking(() -> "支付失败，请重试！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 40000, 100));
        assertEquals("7101", server.lastParams.get("/paymanage/pay").get("product_id"));
        // 立即开通 paid (the test sets Alipay's answer to paid): the template chosen is put to use (useTemplate.json), and the 合同 tab,
        // reloaded a second later, reads it as hers: neither box nor price, as 保密协议（双向）, bought before, reads
        com.alipay.sdk.app.PayTask.setResultStatusForTest("9000");
        try {
            StandInJobTest.fingerTap(vip, vip.findViewById(R.id.buyfullset_qrxk_tv));
            assertTrue(LearnLectureTest.Util.await(() -> server.seen.contains("/atta/useTemplate.json"), 40000));
        } finally {
            com.alipay.sdk.app.PayTask.setResultStatusForTest("6001");
        }
        assertEquals("7101", server.lastParams.get("/atta/useTemplate.json").get("goodsIds"));
        assertEquals("its success page", PayDtbSucActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue("the template put to use reads as bought", LearnLectureTest.Util.await(() -> rowTexts(toBuy, R.id.item_name_tv).startsWith("房屋租赁合同（出租方版）")
                && toBuy.getChildAt(0).findViewById(R.id.item_select_lin).getVisibility() == android.view.View.GONE
                && toBuy.getChildAt(0).findViewById(R.id.item_price_lin).getVisibility() == android.view.View.GONE, 40000));
        pack.finish();

        BuyFullSetCourseActivity buy = chooseAll("498点币", "1.50");
        buy.findViewById(R.id.buyfullset_qrxk_tv).performClick();
        assertTrue("paid from the coin balance", LearnLectureTest.Util.await(() -> server.seen.contains("/paymanage/pay"), 40000));
        Activity[] next = {null};
        assertTrue(LearnLectureTest.Util.await(() -> {
            Intent i = shadowOf(buy).getNextStartedActivity();
            if (i != null) {
                next[0] = buy;
                assertEquals(BuyFullSetCouSuccessActivity.class.getName(), i.getComponent().getClassName());
            }
            return next[0] != null;
        }, 40000));

        // the success screen's study report: the plan's 6 hours against the 8.5 of the courses now bought
        BuyFullSetCouSuccessActivity done = Robolectric.buildActivity(BuyFullSetCouSuccessActivity.class,
                new Intent(context, BuyFullSetCouSuccessActivity.class).putExtra("buytksuc_packid", 9001)).setup().get();
        TextView chosen = done.findViewById(R.id.xh_yx_tv);
        assertTrue("getDjStudyReportVo.json", LearnLectureTest.Util.await(() -> "8.50".equals(chosen.getText().toString()), 40000));
        assertEquals("6.00", ((TextView) done.findViewById(R.id.xh_tk_tv)).getText().toString());
        // 去选课: the category has no other package with a course she lacks (getNextPackageId.json), so the selection centre opens
        done.findViewById(R.id.bfscs_qxk_tv).performClick();
        assertTrue("getNextPackageId.json", LearnLectureTest.Util.await(() -> {
            Intent i = shadowOf(done).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().endsWith(".CourseSelCenterContainerActivity");
        }, 40000));

        // the package's catalogue now has every course bought (getPackageCatalog.json): 去听课 instead of the buy controls
        FullSetCourseDetailActivity bought = Robolectric.buildActivity(FullSetCourseDetailActivity.class,
                new Intent(context, FullSetCourseDetailActivity.class).putExtra("packId", 9001)).setup().get();
        assertTrue(LearnLectureTest.Util.await(() -> "法考刑民通关套课".equals(((TextView) bought.findViewById(R.id.fsdetail_title)).getText().toString())
                && bought.findViewById(R.id.fs_mulu_qtktv).getVisibility() == android.view.View.VISIBLE, 40000));
        assertEquals(android.view.View.GONE, bought.findViewById(R.id.fs_mulu_suretv).getVisibility());
        // its 评论 tab ranks the package's listeners by minutes heard (packMonthStudyTop.json): 王芳's 10, she has none yet
        bought.findViewById(R.id.pl_tv).performClick();
        androidx.recyclerview.widget.RecyclerView ranks = bought.findViewById(R.id.pl_recy);
        assertTrue("packMonthStudyTop.json", LearnLectureTest.Util.await(() -> ranks.getAdapter() != null
                && "王芳".equals(rowTexts(ranks, R.id.item_name_tv)), 40000));
        assertEquals("李明", ((TextView) bought.findViewById(R.id.pm_name_tv)).getText().toString());
        assertEquals("0.0分钟", ((TextView) bought.findViewById(R.id.pm_min_tv)).getText().toString());
        assertEquals("未上榜", ((TextView) bought.findViewById(R.id.pm_num_tv)).getText().toString());
        // each ranked listener is one row, her minutes beside her name; her own line says 分钟 once
        TextView rankedName = ranks.getChildAt(0).findViewById(R.id.item_name_tv);
        TextView rankedMin = ranks.getChildAt(0).findViewById(R.id.item_min_tv);
        int[] nameAt = new int[2];
        int[] minAt = new int[2];
        rankedName.getLocationInWindow(nameAt);
        rankedMin.getLocationInWindow(minAt);
        assertTrue("10.0分钟 beside 王芳", minAt[0] > nameAt[0] && Math.abs(minAt[1] - nameAt[1]) < rankedName.getHeight());
        android.view.ViewGroup own = (android.view.ViewGroup) bought.findViewById(R.id.pm_min_tv).getParent();
        for (int i = 0; i < own.getChildCount(); i++) {
            assertFalse(own.getChildAt(i) instanceof TextView && "分钟".equals(((TextView) own.getChildAt(i)).getText().toString()));
        }
        // its 下载 tab lists the handouts of its courses (getDjPackageAttaByPackId.json), all hers now: 我的下载 instead of buying
        bought.findViewById(R.id.xz_tv).performClick();
        androidx.recyclerview.widget.RecyclerView handouts = bought.findViewById(R.id.xz_jy_recy);
        assertTrue("getDjPackageAttaByPackId.json", LearnLectureTest.Util.await(() -> handouts.getAdapter() != null
                && handouts.getAdapter().getItemCount() == 1 && "刑法分则讲义".equals(rowTexts(handouts, R.id.item_name_tv)), 40000));
        assertEquals(android.view.View.VISIBLE, bought.findViewById(R.id.xz_bottom_myxz_tv).getVisibility());
        assertEquals(android.view.View.GONE, bought.findViewById(R.id.xz_bottom_sure_tv).getVisibility());

        // the certificate screen asks the stand-in for its picture (refused until the plan and the final exam are passed)
        Robolectric.buildActivity(DownloadCertificateActivity.class).setup();
        assertTrue("newshow.json", LearnLectureTest.Util.await(() -> server.seen.contains("/cert/newshow.json"), 40000));
    }
}
