/*
 * Robolectric tests that drive the VIP purchase screens against the inherited `server`. Each test
 * signs in, builds an activity, taps its controls and waits for a toast, dialog, started Intent or
 * recorded request. openTab is shared by the VIPChooseActivity tests and returns only once the
 * tier list holds two entries, so later steps can rely on the tiers being there. Results are
 * checked on screen and on the server side through `server.seen` (paths requested),
 * `server.lastParams` (the last parameters per path) and payCheck, whose "ret" the tests read as
 * an order's paid state.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.djyunshouye.hezuo.GeRenActivity;
import com.dj.zfwx.client.activity.djyunshouye.hezuo.GeRenChoosePayActivity;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buy a VIP membership on the VIP tab (VIPChooseActivity) and a college's VIP (GeRenChoosePayActivity). */
@RunWith(RobolectricTestRunner.class)
public class BuyVipTest extends BuyBaseTest {

    /**
     * Builds VIPChooseActivity through setup(), so its loading has started, then waits until the
     * tier RecyclerView has an adapter with exactly two items; the assertion fails the test if
     * that never happens within the bound.
     */
    private VIPChooseActivity openTab() throws Exception {
        final VIPChooseActivity tab = Robolectric.buildActivity(VIPChooseActivity.class).setup().get();
        final RecyclerView tiers = (RecyclerView) tab.findViewById(R.id.recycler);
        // The null check comes first so getItemCount is never called before the adapter is
        // attached.
        assertTrue("tiers from vipList.json",
                await(() -> tiers.getAdapter() != null && tiers.getAdapter().getItemCount() == 2, 40000));
        return tab;
    }

    @Test
    public void tiersLoadAndAnUnpaidAlipayAnswerLeavesTheOrderUnpaid() throws Exception {
        signIn("13800000001", "study123");
        VIPChooseActivity tab = openTab();
        RecyclerView tiers = (RecyclerView) tab.findViewById(R.id.recycler);
        // Two items in the adapter do not mean two laid-out rows, so this also waits for two child
        // views, a non-zero height on the second, and its name text, before any tap is made.
        assertTrue("the tiers can be seen, each with its name", await(() -> tiers.getChildCount() == 2
                && tiers.getChildAt(1).getHeight() > 0
                && "年卡".equals(((TextView) tiers.getChildAt(1).findViewById(R.id.vip_name_text)).getText().toString()), 20000));

        // WeChat is the default way; the second tier (年卡) is preselected
        tab.findViewById(R.id.discount_rechargebtn).performClick();
        // getNextStartedActivity consumes the queued Intent, so the next read at 66 sees only the
        // Intent started by the later tap.
        Intent wx = shadowOf(tab).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals("2", wx.getStringExtra("productId"));
        assertEquals("11", wx.getStringExtra("productType"));

        // Choosing Alipay before the second buy tap sends it through /paymanage/pay instead of
        // starting WXPayEntryActivity.
        tab.findViewById(R.id.renew_zhifubao_all).performClick();
        tab.findViewById(R.id.discount_rechargebtn).performClick();
        assertTrue("Alipay's unpaid answer is reported",
                awaitTicking(() -> "支付失败，请重试！".equals(ShadowToast.getTextOfLatestToast()), 40000, 100));
        assertTrue(server.seen.contains("/paymanage/pay"));
        // payCheck is read for the first order id; the "2" expected here is the unpaid state named
        // in the trailing comment.
        assertEquals("2", payCheck("ord10001-1").getString("ret")); // the VIP order stays unpaid
        // the loading layer is gone with the failure: a finger reaches the buy button again (WeChat chosen below the fold)
        tab.findViewById(R.id.renew_wechat_all).performClick();
        // fingerTap is used rather than performClick because the point is whether a touch reaches
        // the button, which a leftover loading layer would block.
        fingerTap(tab, tab.findViewById(R.id.discount_rechargebtn));
        Intent wxAgain = shadowOf(tab).getNextStartedActivity();
        assertTrue("a finger reaches the buy button after the failure",
                wxAgain != null && WXPayEntryActivity.class.getName().equals(wxAgain.getComponent().getClassName()));

        // a college's VIP, as ChooseVipSchoolActivity opens it: the pay buttons answer once getVipId.json names the tier
        Intent school = new Intent(tab, GeRenChoosePayActivity.class).putExtra("vipId", 1).putExtra("domain", "10");
        GeRenChoosePayActivity pay = Robolectric.buildActivity(GeRenChoosePayActivity.class, school).setup().get();
        // The lambda taps the WeChat image on every poll, because the tap does nothing until
        // getVipId.json has named the tier; peekNextStartedActivity leaves the Intent queued for
        // 77.
        assertTrue(await(() -> {
            pay.findViewById(R.id.vipprice_view_wechat_img).performClick();
            return shadowOf(pay).peekNextStartedActivity() != null;
        }, 40000));
        Intent wxTier = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wxTier.getComponent().getClassName());
        // TOTAL is compared as the string "68.0", so a price formatted differently fails even when
        // the amount is the same.
        assertEquals("68.0", wxTier.getStringExtra("TOTAL")); // 月卡, level 1
        // by Alipay: the order getAlipayAppKey.json signs for the tier stays unpaid
        pay.findViewById(R.id.vipprice_view_zfb_img).performClick();
        assertTrue(await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) && server.seen.contains("/v3/user/getAlipayAppKey.json"), 40000));
        // lastParams keeps the parameters of the last request per path, so this checks the key
        // request was made for good type "VIP".
        assertEquals("VIP", server.lastParams.get("/v3/user/getAlipayAppKey.json").get("good_type"));
        // The college order gets its own id, "-2", distinct from the tab's "-1", and must also
        // stay unpaid.
        assertEquals("2", payCheck("ord10001-2").getString("ret"));
    }

    @Test
    public void standardRechargeRejectsALeadingZeroWithoutAnOrder() throws Exception {
        signIn("13800000001", "study123");
        VIPChooseActivity tab = openTab();
        ((EditText) tab.findViewById(R.id.standard_edit)).setText("05");
        tab.findViewById(R.id.standard_rechargebtn).performClick();
        assertTrue(await(() -> "请输入有效整数".equals(ShadowToast.getTextOfLatestToast()), 12000));
        // The settle gives any late request time to show up, so the following absence check is
        // meaningful.
        settle(300);
        assertFalse(server.seen.contains("/paymanage/pay"));
    }

    @Test
    public void aPrepaidCardAddsCoinsOnceAndAWrongOneIsRefused() throws Exception {
        signIn("13800000001", "study123");
        VIPChooseActivity tab = openTab();
        EditText card = (EditText) tab.findViewById(R.id.realcard_edit);
        // The first card is refused; the second is accepted at 107 and then refused at 114 as
        // already used, so a card counts only once.
        card.setText("DJ0000000000");
        tab.findViewById(R.id.realcard_rechargebtn).performClick();
        assertTrue(await(() -> "卡密错误，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()), 40000));

        card.setText("DJ8800112233");
        tab.findViewById(R.id.realcard_rechargebtn).performClick();
        assertTrue("success dialog", await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.succ_toxk) != null, 40000));
        // The success dialog is dismissed so the latest-dialog and toast checks that follow are
        // not read against it.
        ShadowDialog.getLatestDialog().dismiss();

        card.setText("DJ8800112233");
        tab.findViewById(R.id.realcard_rechargebtn).performClick();
        assertTrue(await(() -> "该卡密已被使用".equals(ShadowToast.getTextOfLatestToast()), 40000));
    }

    @Test
    public void twoExplanationsFillTwoRowsAndHideTheThird() throws Exception {
        com.google.gson.JsonArray two = new com.google.gson.JsonArray();
        two.add("会员期内可免费学习全部会员课程");
        two.add("会员到期后已学记录保留");
        // Overrides the app data so vipExplainList.json returns two entries; the test then expects
        // the third row, hsf_linear, to be hidden.
        server.app().add("vipExplain", two); // vipExplainList.json answers two entries, not three
        signIn("13800000001", "study123");
        VIPChooseActivity tab = openTab();
        assertTrue("vipExplainList.json", await(() -> tab.findViewById(R.id.hsf_linear).getVisibility() == android.view.View.GONE, 40000));
        // The two views' texts, joined, must read exactly the second entry.
        assertEquals("会员到期后已学记录保留", ((TextView) tab.findViewById(R.id.tv_dkq)).getText().toString()
                + ((TextView) tab.findViewById(R.id.second_bt_tx)).getText().toString());
    }

    @Test
    public void personalVipBuyTapWithoutTheListStaysOnThePage() throws Exception {
        signIn("13800000001", "study123");
        // getVipList.json is not answered, so no tier is chosen; the signed-in buy tap is checked (isLogin.json)
        GeRenActivity page = Robolectric.buildActivity(GeRenActivity.class).setup().get();
        page.findViewById(R.id.geren_suregoumai).performClick();
        assertTrue(await(() -> server.seen.contains("/adp/isLogin.json"), 40000));
        // After isLogin.json is seen, the settle lets any follow-up action run before the test
        // checks that the page neither closed nor opened another screen.
        settle(500);
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
