/*
 * Covers the share dialog. Its entries follow the apps registered with the package manager, a
 * chosen entry sends the server's share text to that app, and shares reported back earn coin
 * rewards counted by the server. installShareTarget must run before a dialog opens, so that the
 * registered apps are there when the dialog checks. Rewards are read on DianBiDetailActivity,
 * whose balance grows with each reward across the course test.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.SetActivity;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.bean.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** Inviting friends from settings, and sharing a course, through the share dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SupportShareTest extends SupportBaseTest {

    /**
     * The invite text expected from get_sharemsg.json, checked as EXTRA_TEXT of the QQ send
     * intent.
     */
    private static final String INVITE = "我在用法律学习助手学课程，老师讲得很清楚，推荐你也来看看：http://short.example/share/app";

    @Test
    public void inviteSharesServerTextToAnInstalledApp() throws Exception {
        // QQ and the messaging app are registered, and WeChat is not, so both WeChat rows must be
        // hidden.
        installShareTarget("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        installShareTarget("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
        signIn("13800000001", "study123");
        SetActivity set = start(SetActivity.class, new Intent());
        set.findViewById(R.id.system_relview_share).performClick();
        assertTrue("invite text from get_sharemsg.json, then the share dialog",
                await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 40000));
        View dialog = dialogRoot();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dlg_share_qq_lin).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dlg_share_dx_lin).getVisibility());
        assertEquals("QQ空间 is not offered (nothing answers it)", View.GONE, dialog.findViewById(R.id.dlg_share_qqzone_lin).getVisibility());
        assertEquals("WeChat is not installed", View.GONE, dialog.findViewById(R.id.dlg_share_weixin_lin).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dlg_share_weixin_quan_lin).getVisibility());

        assertTrue("the QQ entry can be seen and tapped", await(() -> dialog.findViewById(R.id.dlg_share_qq_lin).getWidth() > 0, 12000));
        dialog.findViewById(R.id.dlg_share_qq_lin).performClick();
        Intent sent = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send intent names the QQ package itself, not a chooser.
        assertEquals("com.tencent.mobileqq", sent.getComponent().getPackageName());
        assertEquals(INVITE, sent.getStringExtra(Intent.EXTRA_TEXT));

        // the 实务专家 college's 分享 (its home page, chosen among the user's colleges) offers the college's share on a panel of its own
        com.dj.zfwx.client.util.MyApplication.getInstance().setDesiredMyChannel("10_14_12");
        android.app.Activity home = start(com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity.class, new Intent());
        assertTrue(await(() -> findText(home.getWindow().getDecorView(), "实务专家") != null, 40000));
        fingerTap(home, findText(home.getWindow().getDecorView(), "实务专家"));
        // Waits until the college page's share row exists, is shown and has a height from layout.
        assertTrue(awaitTicking(() -> home.findViewById(R.id.szzj_share_lin) != null && home.findViewById(R.id.szzj_share_lin).isShown()
                && home.findViewById(R.id.szzj_share_lin).getHeight() > 0, 40000, 100));
        // The condition is never true, so this only lets the page settle for the whole limit; the
        // result is ignored.
        awaitTicking(() -> false, 1000, 100);
        home.findViewById(R.id.completechannel_vp).computeScroll(); // the pager turns as it is drawn: Robolectric draws no frames
        home.findViewById(R.id.completechannel_vp).computeScroll();
        View share = home.findViewById(R.id.szzj_share_lin);
        // Asks the row's parents to scroll the whole row into view at once (immediate is true), so
        // the tap lands on it.
        share.requestRectangleOnScreen(new android.graphics.Rect(0, 0, share.getWidth(), share.getHeight()), true);
        awaitTicking(() -> false, 500, 100);
        fingerTap(home, share);
        assertTrue("getDjIntroductionGuideShareVo.json, then the share panel", await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && dialogRoot().findViewById(R.id.dlg_share_pyq_lin) != null, 40000));
        // lastParams keeps the parameters of the latest request for each path, and the domain sent
        // must be 12.
        assertEquals("12", server.lastParams.get("/getDjIntroductionGuideShareVo.json").get("domain"));
        // The row's parent must carry a background drawable.
        assertTrue("the panel has its own ground under its words",
                ((View) dialogRoot().findViewById(R.id.dlg_share_pyq_lin).getParent()).getBackground() != null);

        // 王芳 (a 点同宝 member) shares from her profile's 点同宝 row to QQ ten times (shareSuccess.json counts them): each
        // reward line follows the count, the tenth ends the day's shares, and 开通会员's 分享 (getVip.json's shareNum) says so too
        com.dj.zfwx.client.util.MyApplication.getInstance().setIsLogin(false);
        signIn("13800000002", "lawyer456");
        UserInfoActivity info = start(UserInfoActivity.class, new Intent());
        assertTrue(await(() -> "200天".contentEquals(((TextView) info.findViewById(R.id.userinfo_diantongbao_show_txt)).getText()), 40000));
        fingerTap(info, info.findViewById(R.id.userinfo_diantongbao_rel));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && findText(dialogRoot(), "分享") != null, 40000));
        fingerTap(dialogRoot(), findText(dialogRoot(), "分享"));
        for (int i = 1; i <= 10; i++) {
            assertTrue(awaitTicking(() -> ShadowDialog.getLatestDialog().isShowing() && dialogRoot().findViewById(R.id.dlg_share_qq_lin) != null, 40000, 100));
            fingerTap(dialogRoot(), dialogRoot().findViewById(R.id.dlg_share_qq_lin));
            // Shares 1 to 5 earn 2 coins; shares 6 to 9 state what is left, so i = 6 gives 4 and i
            // = 9 gives 1; the tenth says the day's shares are used up.
            String told = i <= 5 ? "奖励2点币" : i < 10 ? "您还可以分享" + (10 - i) + "次" : "您今天的分享权限已经用完，明天再来哦！";
            assertTrue(told, await(() -> ShadowDialog.getLatestDialog().isShowing() && findText(dialogRoot(), told) != null, 40000));
            assertNotNull("its close control shows art", ((android.widget.ImageView) dialogRoot().findViewById(R.id.market_dialog_pay_finish_cancel)).getDrawable());
            // For i below 10 it taps checkt, and on the tenth it taps again.
            fingerTap(dialogRoot(), dialogRoot().findViewById(i < 10 ? R.id.market_dialog_payfinish_checkt : R.id.market_dialog_payfinish_again));
        }
        BuyDTBVipActivity vip = start(BuyDTBVipActivity.class, new Intent(context, BuyDTBVipActivity.class).putExtra("fromWhere", 92));
        // Waits for the VIP page's share row and for a getVip.json request, whose answer the share
        // tap uses.
        assertTrue(await(() -> vip.findViewById(R.id.dtbktsm_sharelin).isShown() && server.seen.contains("/v3/shop/getVip.json"), 40000));
        await(() -> false, 300); // its answer read (分享 before it throws in the app)
        fingerTap(vip, vip.findViewById(R.id.dtbktsm_sharelin));
        assertTrue(await(() -> ShadowDialog.getLatestDialog().isShowing() && findText(dialogRoot(), "您今天的分享权限已经用完，明天再来哦！") != null, 40000));
        // and her profile opened again (detail.json's shareNum) says so at its 分享
        UserInfoActivity again = start(UserInfoActivity.class, new Intent());
        assertTrue(await(() -> "200天".contentEquals(((TextView) again.findViewById(R.id.userinfo_diantongbao_show_txt)).getText()), 40000));
        fingerTap(again, again.findViewById(R.id.userinfo_diantongbao_rel));
        assertTrue(await(() -> ShadowDialog.getLatestDialog().isShowing() && findText(dialogRoot(), "分享") != null, 40000));
        fingerTap(dialogRoot(), findText(dialogRoot(), "分享"));
        assertTrue(await(() -> ShadowDialog.getLatestDialog().isShowing() && findText(dialogRoot(), "您今天的分享权限已经用完，明天再来哦！") != null, 40000));
    }

    @Test
    public void courseShareSendsTheCourseShareTextAndLink() throws Exception {
        installShareTarget("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        signIn("13800000001", "study123");
        // Only the id 2002 is set, and the rest of the course comes from get_detail.json once the
        // page loads.
        Course course = new Course(); // as a home list passes it: only the id is known
        course.setNewCourse("2002", 0.0, 0, 0.0, "false");
        course.setStudyAndCommentNum("0", "0");
        LectureSetNewActivity lecture = start(LectureSetNewActivity.class,
                new Intent(context, LectureSetNewActivity.class).putExtra("COURSE", course));
        TextView like = lecture.findViewById(R.id.lecture_view_like_txt);
        // A like count of 41 shows that the detail arrived before sharing.
        assertTrue("detail from get_detail.json", await(() -> "41".contentEquals(like.getText()), 40000));
        lecture.findViewById(R.id.lecdetail_newshare).performClick();
        assertTrue("the course's shareVo opens the share dialog",
                await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 40000));
        dialogRoot().findViewById(R.id.dlg_share_dx_lin).performClick();
        // The SMS entry sends the course text and its link as one sms_body string.
        Intent sms = shadowOf(lecture).getNextStartedActivity();
        assertEquals("刑法分则案例课：以案释法，逐章讲解分则罪名http://short.example/share/course/2002",
                sms.getStringExtra("sms_body"));

        // QQ reports the course's share sent: component/share.json's reward shows, and the balance (600 coins) reads it
        android.view.ViewGroup all = lecture.findViewById(R.id.lecture_view_all); // once its loading layer (which takes the taps) is gone
        // Passes when the container holds only its content, or when its second child, the loading
        // layer, is no longer visible.
        assertTrue(await(() -> all.getChildCount() == 1 || all.getChildAt(1).getVisibility() != View.VISIBLE, 40000));
        fingerTap(lecture, lecture.findViewById(R.id.lecdetail_newshare));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 40000));
        // 600 coins plus the 2-coin reward gives 602.0.
        assertEquals("点币余额：602.0", sharedToQQ(lecture, "分享成功，奖励2点币"));
        // and a template's (type 3) from its detail's 分享
        ContractDtailActivity template = start(ContractDtailActivity.class,
                new Intent(context, ContractDtailActivity.class).putExtra("goodsid", 7102L));
        assertTrue(await(() -> "劳动合同（通用版）".contentEquals(((TextView) template.findViewById(R.id.tv_title)).getText()), 40000));
        fingerTap(template, template.findViewById(R.id.market_top_bar_right));
        // The template's reward adds 3, so 602 plus 3 gives 605.0; its share request carries type
        // 3.
        assertEquals("点币余额：605.0", sharedToQQ(template, "分享成功，奖励3点币"));
        assertEquals("3", server.lastParams.get("/component/share.json").get("type"));
    }

    /** Taps QQ on the share dialog showing; the reward dialog's words must be reward; its 查看点币 opens the balance, returned beside its word. */
    private String sharedToQQ(android.app.Activity screen, String reward) throws Exception {
        // The share dialog must already be showing, since the QQ row is tapped inside it.
        fingerTap(dialogRoot(), dialogRoot().findViewById(R.id.dlg_share_qq_lin));
        assertTrue(reward, awaitTicking(() -> ShadowDialog.getLatestDialog().isShowing() && findText(dialogRoot(), reward) != null, 40000, 100));
        fingerTap(dialogRoot(), findText(dialogRoot(), "查看点币"));
        DianBiDetailActivity coins = start(DianBiDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        TextView balance = coins.findViewById(R.id.tv_dianbi_detail_header_balance);
        // Waits until the balance no longer reads 111 before it is read.
        assertTrue(await(() -> !"111".contentEquals(balance.getText()), 40000));
        // Joins the header's first child, its label, to the balance text, giving for example 点币余额：
        // followed by 602.0.
        return ((TextView) ((android.view.ViewGroup) balance.getParent()).getChildAt(0)).getText() + balance.getText().toString();
    }

    /**
     * Registers pkg/activity with the shadow package manager and gives it a filter for
     * ACTION_SEND, the default category and text/plain, so that lookups for an app taking plain
     * text find it.
     */
    private void installShareTarget(String pkg, String activity) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName c = new ComponentName(pkg, activity);
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            f.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // text/plain is a valid type, so this only turns the checked exception into a test
            // failure.
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(c, f);
    }
}
