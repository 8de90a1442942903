/*
 * Robolectric tests for the contract-market wallet and the screens reached from it, run as a
 * signed-in user against the inherited `server`. The long scenario test carries money through
 * several screens and checks every total along the way: the balance starts at 64.0, rises to 100.5
 * when the 36.5 share is confirmed, drops to 20.5 after an 80 withdrawal, and returns to 100.5
 * when that withdrawal is refused. Each next screen is built by hand from the Intent its
 * predecessor started, read with shadowOf(...).getNextStartedActivity(). The static helpers find
 * views across the whole window, read a label beside a value, unwrap list adapters, and draw or
 * scroll the screen so pagers and scrolled content reach the position a user would see.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.AccountingPointCopyrightActivity;
import com.dj.zfwx.client.activity.market.AccountingPointDivideActivity;
import com.dj.zfwx.client.activity.market.AccountingRejectDtailActivity;
import com.dj.zfwx.client.activity.market.AccountingStatisticDetailActivity;
import com.dj.zfwx.client.activity.market.AccountingWCashDtailActivity;
import com.dj.zfwx.client.activity.market.DivideDetailActivity;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.market.MarketPurseActivity;
import com.dj.zfwx.client.activity.market.NotificationBoxActivity;
import com.dj.zfwx.client.activity.market.NotificationDetailActivity;
import com.dj.zfwx.client.activity.market.UserWCashDtailActivity;
import com.dj.zfwx.client.activity.market.WithdrawDepositActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The contract market wallet (MarketPurseActivity): totals, records, confirming the unconfirmed revenue share and withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class BuyWalletTest extends BuyBaseTest {

    /** A view of the screen, the list's header included once the list has laid it out. */
    private static View find(Activity a, int id) {
        // Searches from the decor view rather than the content view, so views outside the content
        // frame, such as list headers inside the window, can be found; it returns null when no
        // such view exists.
        return a.getWindow().getDecorView().findViewById(id);
    }

    /**
     * Returns null both when the id is missing and when the view is not a TextView; callers that
     * call startsWith on it wrap it in String.valueOf.
     */
    private static String text(Activity a, int id) {
        View v = find(a, id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** Draws the screen until its pager has slid to the page holding v, as a ViewPager moves only while it is drawn. */
    private static void slidTo(Activity a, View v) throws InterruptedException {
        // Drawing into an offscreen bitmap runs the draw pass that advances the pager's scroll;
        // the bitmap is sized once and reused on every tick.
        View root = a.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        int[] at = new int[2];
        assertTrue(awaitTicking(() -> {
            root.draw(new android.graphics.Canvas(frame));
            ((View) v.getParent()).getLocationInWindow(at);
            // The check is met once the page holding v (its parent) sits at x 0 in the window,
            // meaning the pager has stopped on that page.
            return at[0] == 0;
        }, 10000, 50));
    }

    /** The view, scrolled into sight as a finger scrolls its page. */
    private static View scrolledTo(View v) throws InterruptedException {
        // The rectangle is in v's own coordinates, so asking for (0, 0, width, height) asks the
        // scrolling parents to bring the whole view into sight, without animation; the settle lets
        // the scroll finish before v is tapped.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle(200);
        return v;
    }

    /** A value as the eye reads it: the word its row shows before it, then the value. */
    private static String labelled(Activity a, int id) {
        View v = find(a, id);
        // The label is taken as the first child of the value's parent, so this relies on the label
        // coming first in the same row.
        View word = ((android.view.ViewGroup) v.getParent()).getChildAt(0);
        // The label counts only if it is a different view from the value, is a TextView and is
        // actually shown; otherwise just the value is returned. For example, the label "提现金额（元）："
        // plus the value "150.0" reads "提现金额（元）：150.0".
        return (word != v && word instanceof TextView && word.isShown() ? ((TextView) word).getText().toString() : "") + text(a, id);
    }

    @Test
    public void walletShowsTotalsAndTheLatestUnconfirmedShare() throws Exception {
        signIn("13800000002", "lawyer456");
        final MarketPurseActivity purse = Robolectric.buildActivity(MarketPurseActivity.class).setup().get();
        assertTrue("wallet from getUserMoneyDetail.json",
                await(() -> "房屋租赁合同（出租方版）".equals(text(purse, R.id.tv_market_my_purse_goods_name)), 40000));
        assertEquals("36.5", text(purse, R.id.tv_market_my_purse_goods_newest_dvide_money));
        assertTrue("the back control shows", ((android.widget.ImageView) find(purse, R.id.market_top_bar_left_back)).getDrawable() != null);
        assertTrue("an unconfirmed share can be confirmed", find(purse, R.id.tv_market_my_purse_confirm_get_money).isEnabled());
        // Each stat button shows its word, a newline, then the amount; the balance of 64.0 is the
        // 214.0 income minus the 150.0 spent.
        assertEquals("总收入\n214.0", text(purse, R.id.rb_market_user_stat_one));
        assertEquals("总支出\n150.0", text(purse, R.id.rb_market_user_stat_two));
        assertEquals("余额\n64.0", text(purse, R.id.rb_market_user_stat_three));

        // the records, newest first: the copyright share in, the withdrawal out, the two shares in
        ListView list = (ListView) find(purse, R.id.lv_loadmore_listview);
        // rows() unwraps the header wrapper, so this counts records only: four before the share is
        // confirmed.
        assertEquals(4, rows(list).getCount());
        // Index 1 of the unwrapped adapter is the second record, the withdrawal, shown as money
        // out with a minus sign.
        View first = rows(list).getView(1, null, list);
        assertEquals("提现", ((TextView) first.findViewById(R.id.tv_market_contract_divid_purse_goods_name)).getText().toString());
        assertEquals("-150.0", ((TextView) first.findViewById(R.id.tv_market_contract_divid_purse_goods_num)).getText().toString());
        View last = rows(list).getView(3, null, list);
        assertEquals("+120.0", ((TextView) last.findViewById(R.id.tv_market_contract_divid_purse_goods_num)).getText().toString());
        list.setSelection(list.getHeaderViewsCount());
        assertTrue(await(() -> list.getFirstVisiblePosition() == list.getHeaderViewsCount() && list.getChildAt(1).getHeight() > 0, 5000));
        // a finger on the copyright share, scrolled up under the tall header, opens what earned it (getUserIncomMoneyDetailFromRecord.json):
        // under one title, the count and share beside their words, each contract with its money beside it
        fingerTap(purse, list.getChildAt(0));
        // A one-element array holds the Intent because the lambda can only capture effectively
        // final locals, yet it must store what it reads.
        android.content.Intent[] detail = {null};
        assertTrue(awaitTicking(() -> (detail[0] = shadowOf(purse).getNextStartedActivity()) != null, 5000, 100));
        Activity income = Robolectric.buildActivity(AccountingPointCopyrightActivity.class, detail[0]).setup().get();
        ListView goods = (ListView) find(income, R.id.lv_loadmore_listview);
        // Waits both for one record in the adapter and for a laid-out row after the headers, since
        // the row is read by child index at 254.
        assertTrue(awaitTicking(() -> rows(goods).getCount() == 1 && goods.getChildCount() > goods.getHeaderViewsCount(), 40000, 100));
        // The screen's own title bar must be hidden, with the market bar's title shown instead.
        assertTrue(!find(income, R.id.top_bar_title_label).isShown() && "版权分成明细".equals(text(income, R.id.market_top_bar_title_label)));
        assertEquals("合同数1,版权分成¥6.0", labelled(income, R.id.tv_total_num) + "," + labelled(income, R.id.tv_total_divide));
        View paid = goods.getChildAt(goods.getHeaderViewsCount());
        TextView contract = paid.findViewById(R.id.tv_detail_contract);
        TextView money = paid.findViewById(R.id.tv_detail_price);
        assertEquals("保密协议（双向）+¥6.0", contract.getText() + money.getText().toString());
        int[] c = new int[2];
        int[] m = new int[2];
        contract.getLocationInWindow(c);
        money.getLocationInWindow(m);
        // The money must start at or right of the contract's right edge, and their vertical ranges
        // must overlap, which is what the test treats as beside each other on one line.
        assertTrue("the money beside its contract", m[0] >= c[0] + contract.getWidth() && m[1] < c[1] + contract.getHeight() && c[1] < m[1] + money.getHeight());
        // a finger on the withdrawal opens its detail (getApplyDetail.json): its amount and state
        fingerTap(purse, list.getChildAt(1));
        // The array is cleared so the wait below can only succeed on a newly started Intent.
        detail[0] = null;
        assertTrue(awaitTicking(() -> (detail[0] = shadowOf(purse).getNextStartedActivity()) != null, 5000, 100));
        Activity applied = Robolectric.buildActivity(UserWCashDtailActivity.class, detail[0]).setup().get();
        assertTrue(await(() -> "150.0".equals(text(applied, R.id.tv_market_withdraw_cash_detail_price)), 40000));
        assertEquals("审核通过", text(applied, R.id.tv_market_withdraw_cash_detail_state));
        // under its one title, each value beside its word
        assertFalse(find(applied, R.id.top_bar_title_label).isShown());
        assertEquals("提现金额（元）：150.0", labelled(applied, R.id.tv_market_withdraw_cash_detail_price));
        assertEquals("收款账号：6222020200112233445", labelled(applied, R.id.tv_market_contract_divide_info_confirm_body_account_m_num_account));
        // 收到款了 (confirmReceiveMoneyForApply.json): the money is received, so it says when opened again
        fingerTap(applied, scrolledTo(find(applied, R.id.bt_market_contract_withdraw_cash_info_next)));
        assertTrue(await(() -> "成功提现".equals(text(applied, R.id.tv_market_withdraw_cash_detail_state)), 40000));
        // Once confirmed, the button is disabled so the receipt cannot be confirmed twice.
        assertFalse(find(applied, R.id.bt_market_contract_withdraw_cash_info_next).isEnabled());
        // A second instance from the same Intent checks that the received state comes from the
        // server, not from the first screen's memory.
        Activity received = Robolectric.buildActivity(UserWCashDtailActivity.class, detail[0]).setup().get();
        assertTrue(await(() -> "成功提现".equals(text(received, R.id.tv_market_withdraw_cash_detail_state)), 40000));
        // The arrival time must be a full year-month-day hour:minute:second timestamp after its
        // label.
        assertTrue(labelled(received, R.id.tv_market_withdraw_cash_invoice_des_detail_account_num).matches("到账时间：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // 发票信息 lays the invoice step over the details: whom the invoice is made out to, in sight
        fingerTap(received, find(received, R.id.tv_market_top_bar_right));
        // The result of this wait is not asserted; the assertion at 292 repeats the text check
        // together with the layout checks.
        await(() -> String.valueOf(text(received, R.id.tv_market_contract_invoice_des_info)).startsWith("单位名称：示例合同服务有限公司"), 40000);
        View invoice = find(received, R.id.tv_market_contract_invoice_des_info);
        View step = find(received, R.id.fl_invoice_info_replace_layout);
        int[] at = new int[2];
        int[] over = new int[2];
        int[] under = new int[2];
        invoice.getLocationInWindow(at);
        step.getLocationInWindow(over);
        find(received, R.id.tv_market_withdraw_cash_detail_state).getLocationInWindow(under);
        // The invoice text must be laid out with its bottom inside the window, and the invoice
        // step must cover the state view's top edge, showing the step is drawn over the details.
        assertTrue(text(received, R.id.tv_market_contract_invoice_des_info).startsWith("单位名称：示例合同服务有限公司")
                && invoice.getHeight() > 0 && at[1] + invoice.getHeight() <= received.getWindow().getDecorView().getHeight()
                && over[1] <= under[1] && under[1] < over[1] + step.getHeight());

        // confirming the share puts it in the wallet
        find(purse, R.id.tv_market_my_purse_confirm_get_money).performClick();
        // Confirming adds a fifth record and lifts income from 214.0 to 250.5, which is 214.0 plus
        // the 36.5 share.
        assertTrue("confirmReceiveMoney.json, then the list again", await(() -> rows(list).getCount() == 5
                && "总收入\n250.5".equals(text(purse, R.id.rb_market_user_stat_one)), 40000));
        // Position 0 is the newest record, so the confirmed share heads the list.
        assertEquals("+36.5", ((TextView) rows(list).getView(0, null, list)
                .findViewById(R.id.tv_market_contract_divid_purse_goods_num)).getText().toString());
        assertFalse("the share stays, marked confirmed", find(purse, R.id.tv_market_my_purse_confirm_get_money).isEnabled());
        assertTrue("提现 stays offered", find(purse, R.id.tv_market_top_bar_right).isShown());

        // the market's message box: a finger on 审核通知 lists its message (getMyMessage.json), the template's new price beside 价格
        Activity box = Robolectric.buildActivity(NotificationBoxActivity.class).setup().get();
        // Both messages must be laid out as children before either is tapped by index.
        assertTrue(awaitTicking(() -> ((ListView) find(box, R.id.lv_message_box_list)).getChildCount() == 2, 40000, 100));
        fingerTap(box, ((ListView) find(box, R.id.lv_message_box_list)).getChildAt(0));
        android.content.Intent[] opened = {null};
        assertTrue(awaitTicking(() -> (opened[0] = shadowOf(box).getNextStartedActivity()) != null, 5000, 100));
        Activity passed = Robolectric.buildActivity(NotificationDetailActivity.class, opened[0]).setup().get();
        assertTrue(awaitTicking(() -> "【审核通过】你的模板《房屋租赁合同（出租方版）》已通过审核".equals(
                text(passed, R.id.tv_market_notice_message_item_centent_title)), 40000, 100));
        TextView price = (TextView) find(passed, R.id.tv_market_notice_message_item_centent_check_price);
        // The price row is read as its first child, the word, joined to the price text.
        assertEquals("价格：从¥25.0改为¥19.0", ((TextView) ((android.view.ViewGroup) price.getParent()).getChildAt(0)).getText() + price.getText().toString());
        // 分成通知's share: its 查看详情 opens the share (getTransactionDetail.json), what the merchant got of its price
        fingerTap(box, ((ListView) find(box, R.id.lv_message_box_list)).getChildAt(1));
        assertTrue(awaitTicking(() -> (opened[0] = shadowOf(box).getNextStartedActivity()) != null, 5000, 100));
        Activity shares = Robolectric.buildActivity(NotificationDetailActivity.class, opened[0]).setup().get();
        assertTrue(awaitTicking(() -> find(shares, R.id.rl_market_notice_message_item_jump) != null, 40000, 100));
        fingerTap(shares, find(shares, R.id.rl_market_notice_message_item_jump));
        // The share screen is built from the Intent queued by the jump tap with no wait, so the
        // tap must start it at once.
        Activity share = Robolectric.buildActivity(DivideDetailActivity.class, shadowOf(shares).getNextStartedActivity()).setup().get();
        // The expected text carries its spaces and the percentage exactly as asserted.
        assertTrue(await(() -> " ¥ 36.5 (70%)".equals(text(share, R.id.tv_market_property_divide_detail_divide_num)), 40000));
        assertEquals("¥ 52", text(share, R.id.tv_market_property_divide_detail_contract_price));

        // the accounts, as a share message opens them: the newest share heads the list with its date
        Activity accounts = Robolectric.buildActivity(MarketAccountingActivity.class).setup().get();
        assertTrue("getTransaction.json", await(() -> "房屋租赁合同（出租方版）".equals(
                text(accounts, R.id.tv_market_contract_divid_accounting_divide_header_name)), 40000));
        // The header date must match a year.month.day hour:minute pattern with dots.
        assertTrue(text(accounts, R.id.tv_market_contract_divid_accounting_divide_header_date)
                .matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}"));

        // with 有发票 ticked, 企业信息 leads to 发票信息: whom the invoice is made out and sent to (getInvoiceInfo.json), under the one title bar
        find(purse, R.id.tv_market_top_bar_right).performClick();
        // The purse's 提现 button started the withdraw screen; its Intent is consumed here to build
        // it.
        Activity invoiced = Robolectric.buildActivity(WithdrawDepositActivity.class, shadowOf(purse).getNextStartedActivity()).setup().get();
        assertFalse("the step title is the bar's only title", find(invoiced, R.id.top_bar_title_label).isShown());
        ((TextView) find(invoiced, R.id.et_market_contract_divide_withraw_input)).setText("80");
        // Ticking the invoice box before 下一步 makes the next step the company step rather than the
        // taxpayer step used at 353.
        fingerTap(invoiced, find(invoiced, R.id.cb_market_contract_divide_withraw_is_has_invoice));
        fingerTap(invoiced, find(invoiced, R.id.bt_market_contract_divide_withraw_next));
        assertTrue(await(() -> find(invoiced, R.id.bt_market_contract_divide_company_info_next) != null, 40000));
        ((TextView) find(invoiced, R.id.et_market_contract_divide_company_name)).setText("王芳律师工作室");
        fingerTap(invoiced, find(invoiced, R.id.bt_market_contract_divide_company_info_next));
        assertTrue(await(() -> String.valueOf(text(invoiced, R.id.tv_market_contract_invoice_des_info)).startsWith("单位名称：示例合同服务有限公司"), 40000));
        assertTrue(text(invoiced, R.id.tv_market_contract_invoice_address_info).startsWith("收件人：财务部 李明"));
        assertEquals("发票信息", text(invoiced, R.id.market_top_bar_title_label));
        fingerTap(invoiced, find(invoiced, R.id.bt_market_contract_divide_invoice_info_next));
        // Going on from the invoice step with nothing sent opens a dialog, so a dialog must be
        // showing.
        assertTrue("the step asks for the invoice to be sent first", ShadowDialog.getLatestDialog().isShowing());

        // a withdrawal of 80 of the 100.5, without an invoice (getDjshInvoiceInfo.json, saveApplay.json), is then listed as money out
        find(purse, R.id.tv_market_top_bar_right).performClick();
        // A second withdraw screen is built fresh, so nothing ticked at 338 carries over and this
        // path goes without an invoice.
        Activity withdraw = Robolectric.buildActivity(WithdrawDepositActivity.class, shadowOf(purse).getNextStartedActivity()).setup().get();
        ((TextView) find(withdraw, R.id.et_market_contract_divide_withraw_input)).setText("80");
        fingerTap(withdraw, find(withdraw, R.id.bt_market_contract_divide_withraw_next));
        // The confirmation dialog opened by 下一步 is acknowledged before the taxpayer step appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_market_dialog_property_gathering_info_confirm).performClick();
        assertTrue(await(() -> find(withdraw, R.id.bt_market_contract_divide_ratepaying_info_next) != null, 40000));
        ((TextView) find(withdraw, R.id.et_market_contract_divide_ratepaying_name)).setText("王芳");
        ((TextView) find(withdraw, R.id.et_market_contract_divide_ratepaying_id_cardnum)).setText("110101199003071234");
        fingerTap(withdraw, find(withdraw, R.id.bt_market_contract_divide_ratepaying_info_next)); // each step lies over the one before
        assertTrue(await(() -> find(withdraw, R.id.bt_market_contract_divide_gathering_info_next) != null, 40000));
        ((TextView) find(withdraw, R.id.et_market_contract_gathering_account_name)).setText("王芳");
        ((TextView) find(withdraw, R.id.et_market_contract_gathering_bank_num)).setText("6222020200112233445");
        ((TextView) find(withdraw, R.id.et_market_contract_gathering_bank_name)).setText("示例银行城东支行");
        fingerTap(withdraw, find(withdraw, R.id.bt_market_contract_divide_gathering_info_next));
        // Each wait is on the next step's button, since a step's views exist only once its layer
        // is added.
        assertTrue(await(() -> find(withdraw, R.id.bt_market_contract_divide_info_confirm_next) != null, 40000));
        fingerTap(withdraw, find(withdraw, R.id.bt_market_contract_divide_info_confirm_next));
        assertTrue("the application is accepted", await(() -> "申请成功".equals(text(withdraw, R.id.market_top_bar_title_label)), 40000));
        MarketPurseActivity after = Robolectric.buildActivity(MarketPurseActivity.class).setup().get();
        // A withdrawal of 80 from the 100.5 balance leaves 20.5, read from a freshly built wallet.
        assertTrue(await(() -> "余额\n20.5".equals(text(after, R.id.rb_market_user_stat_three)), 40000));
        ListView afterList = (ListView) find(after, R.id.lv_loadmore_listview);
        // Position 0 is the newest record, so the new withdrawal heads the list as money out.
        View withdrawn = rows(afterList).getView(0, null, afterList);
        assertEquals("提现", ((TextView) withdrawn.findViewById(R.id.tv_market_contract_divid_purse_goods_name)).getText().toString());
        assertEquals("-80.0", ((TextView) withdrawn.findViewById(R.id.tv_market_contract_divid_purse_goods_num)).getText().toString());

        // 财务管理 → 提现 → 无发票: both withdrawals without an invoice (getApply.json), the new one first, still to be handled
        Activity finance = Robolectric.buildActivity(MarketAccountingActivity.class).setup().get();
        // tapped again, as a user would, while the first tab's loading layer still covers the tabs
        assertTrue(awaitTicking(() -> {
            // The tab is tapped again on each poll until getApply.json is requested, since an
            // earlier tap can land on the loading layer and be lost.
            if (!server.seen.contains("/v3/shop/getApply.json")) {
                fingerTap(finance, find(finance, R.id.id_tab_withdraw_cash_ll));
            }
            return server.seen.contains("/v3/shop/getApply.json");
        }, 40000, 100));
        // the tabs head the pages, their words the ones the screen colours: 提现 now chosen, 积分 not
        TextView chosen = (TextView) find(finance, R.id.id_withdraw_cash_tv);
        assertEquals("提现", chosen.getText().toString());
        // 0xFF2081F8 is an opaque colour; the chosen tab uses it while the tab not chosen stays
        // plain black.
        assertEquals(0xFF2081F8, chosen.getCurrentTextColor());
        assertEquals(android.graphics.Color.BLACK, ((TextView) find(finance, R.id.id_point_tv)).getCurrentTextColor());
        int[] tab = new int[2];
        int[] pages = new int[2];
        find(finance, R.id.id_tab_withdraw_cash_ll).getLocationInWindow(tab);
        find(finance, R.id.vp_market_divide_accounting_content).getLocationInWindow(pages);
        // The tab row must sit above the pager, judged by the top edges in the window.
        assertTrue(tab[1] < pages[1]);
        // The list is taken from the no-invoice tab's parent page, so it is the with-invoice list
        // of that page, not a list elsewhere on screen.
        View page = (View) find(finance, R.id.tv_market_contract_divide_withdraw_cash_info_tab_no_invoice).getParent();
        ListView withInvoice = page.findViewById(R.id.lv_loadmore_listview);
        // Either the refresh view is gone or the list holds rows beyond its headers and footers,
        // meaning the first answer has been shown before the tab changes.
        assertTrue("the 有发票 answer shown first", await(() -> page.findViewById(R.id.refresh_view).getVisibility() == View.GONE
                || withInvoice.getCount() > withInvoice.getHeaderViewsCount() + withInvoice.getFooterViewsCount(), 40000));
        find(finance, R.id.tv_market_contract_divide_withdraw_cash_info_tab_no_invoice).performClick(); // the page slides in only as it is drawn
        // Per the test, choosing 无发票 must send type "0", and the newest amount 80.0 must be on
        // screen.
        assertTrue(await(() -> "0".equals(server.lastParams.get("/v3/shop/getApply.json").get("type"))
                && "¥ 80.0".equals(text(finance, R.id.tv_market_contract_divid_accounting_withdraw_cash_item_p_num)), 40000));
        View newest = find(finance, R.id.tv_market_contract_divid_accounting_withdraw_cash_item_p_num);
        // This relies on the amount view being a direct child of the row, so two parents up is the
        // list that holds the rows.
        ListView withdrawals = (ListView) ((View) newest.getParent()).getParent();
        assertEquals(2, rows(withdrawals).getCount());

        // 统计 (getFinancDetail.json): today's money in and out, the balance at its end, and today's records, newest first
        fingerTap(finance, find(finance, R.id.id_tab_statistics_ll));
        assertTrue(awaitTicking(() -> "总收入\n36.5".equals(text(finance, R.id.rb_market_user_stat_one)), 40000, 100));
        assertEquals("总支出\n80.0", text(finance, R.id.rb_market_user_stat_two));
        // Today's balance, 20.5, is the same as the wallet's after the withdrawal.
        assertEquals("余额\n20.5", text(finance, R.id.rb_market_user_stat_three));
        // and of all records, each amount beside its word
        StringBuilder totals = new StringBuilder();
        for (int id : new int[] {R.id.tv_market_divide_accounting_statistics_header_allnum, R.id.tv_market_divide_accounting_statistics_header_allinnum,
                R.id.tv_market_divide_accounting_statistics_header_alloutnum}) {
            TextView amount = (TextView) find(finance, id);
            // Each amount's label is its parent's first child; the trailing comma is kept so the
            // whole string is compared at once.
            totals.append(((TextView) ((android.view.ViewGroup) amount.getParent()).getChildAt(0)).getText()).append(amount.getText()).append(',');
        }
        // Total spending of 230.0 is the earlier 150.0 plus the new 80.0, and 250.5 minus 230.0
        // gives the 20.5 balance.
        assertEquals("账户余额：¥ 20.5,累计收入：¥ 250.5,累计支出：¥ 230.0,", totals.toString());
        // Three parents up from the stat button is the list whose header holds it; its rows are
        // today's records.
        ListView today = (ListView) find(finance, R.id.rb_market_user_stat_one).getParent().getParent().getParent(); // the header's list
        assertEquals("-80.0", ((TextView) rows(today).getView(0, null, today).findViewById(R.id.tv_market_contract_divid_purse_goods_num)).getText().toString());
        assertEquals(2, rows(today).getCount());

        // 积分 (getSystemRecorde.json) heads its page with the copyright revenue still to divide, its amount beside its word
        fingerTap(finance, find(finance, R.id.id_tab_point_ll));
        // The header text must both match and be shown, since the page may exist before it slides
        // into view.
        assertTrue(awaitTicking(() -> "点同版权".equals(text(finance, R.id.tv_point_head_copyright)) && find(finance, R.id.tv_point_head_copyright).isShown(), 40000, 100));
        TextView canDivide = (TextView) find(finance, R.id.tv_second_can_price);
        assertEquals("可分成金额：¥32.0", ((TextView) ((android.view.ViewGroup) canDivide.getParent()).getChildAt(0)).getText() + canDivide.getText().toString());
        // its list (this month's, newest first) starts with that record; 确认分成 → 确认 divides it (divideDTVForAllUser.json), no longer offered
        ListView points = (ListView) find(finance, R.id.lv_loadmore_listview_left);
        assertEquals(2, rows(points).getCount());
        // The first record's date must be the same as the header's date, tying the header to the
        // newest record.
        assertEquals(text(finance, R.id.tv_point_head_date), ((TextView) rows(points).getView(0, null, points).findViewById(R.id.tv_point_date)).getText().toString());
        // The pager is drawn until the page holding 确认分成 has slid fully in, before its controls
        // are tapped.
        slidTo(finance, find(finance, R.id.tv_confirm));
        // its 点数总计 (getSummaryForDay.json): the record's plan, members and division, under one title, each value beside its word
        fingerTap(finance, find(finance, R.id.tv_point_total));
        // The day summary is built straight from the Intent queued by the tap, with no wait.
        Activity day = Robolectric.buildActivity(AccountingStatisticDetailActivity.class, shadowOf(finance).getNextStartedActivity()).setup().get();
        assertTrue(awaitTicking(() -> "¥32.0".equals(text(day, R.id.tv_can_divide_price)), 40000, 100));
        assertFalse(find(day, R.id.top_bar_title_label).isShown());
        assertEquals("可分成金额：¥32.0", labelled(day, R.id.tv_can_divide_price));
        assertEquals("本年参与分成会员：9", labelled(day, R.id.tv_join_year));
        assertEquals("总版权分成：¥8.0", labelled(day, R.id.tv_total_price));
        // its 点数明细 (getSystemRecordeDetail.json) lists the users it is to be divided among; 拒绝 one (divideDTVForUser.json) leaves the other
        fingerTap(finance, find(finance, R.id.tv_point_detail));
        Activity users = Robolectric.buildActivity(AccountingPointDivideActivity.class, shadowOf(finance).getNextStartedActivity()).setup().get();
        ListView userList = (ListView) find(users, R.id.lv_loadmore_listview);
        // Both users must be in the adapter, and at least one row laid out after the headers,
        // before the first user row is read.
        assertTrue(awaitTicking(() -> rows(userList).getCount() == 2 && userList.getChildCount() > userList.getHeaderViewsCount(), 40000, 100));
        // under one title, the totals and each user's contracts and share beside their words; a finger on the header's date opens no user
        assertTrue(!find(users, R.id.top_bar_title_label).isShown() && "点同宝版权分成明细".equals(text(users, R.id.market_top_bar_title_label)));
        assertEquals("总合同数3", labelled(users, R.id.tv_total_num));
        assertEquals("总版权分成¥8.0", labelled(users, R.id.tv_total_divide));
        assertEquals("合同2", labelled(users, R.id.tv_divide_total_price));
        assertEquals("分成：+¥5.0", labelled(users, R.id.tv_divide_price));
        fingerTap(users, find(users, R.id.tv_date));
        // awaitTicking must time out here: tapping the header date must start no activity within
        // the second allowed.
        assertFalse(awaitTicking(() -> shadowOf(users).getNextStartedActivity() != null, 1000, 100));
        // The first user row is found by child index just past the headers, and its refuse button
        // is scrolled into sight first.
        fingerTap(users, scrolledTo(userList.getChildAt(userList.getHeaderViewsCount()).findViewById(R.id.tv_divide_refuse)));
        assertTrue(await(() -> rows(userList).getCount() == 1, 40000));
        // After the refusal one user is left, and position 0 shows that user's name.
        assertEquals("陈律师", ((TextView) rows(userList).getView(0, null, userList).findViewById(R.id.tv_divide_name)).getText().toString());
        fingerTap(finance, find(finance, R.id.tv_confirm));
        // The tap goes through the dialog's own window, whose left button acts as the confirm
        // here.
        fingerTap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ShadowDialog.getLatestDialog().findViewById(R.id.tv_normal_dialog_left));
        // When the division is done, 确认分成 is no longer selected, so it is no longer offered.
        assertTrue(awaitTicking(() -> !find(finance, R.id.tv_confirm).isSelected(), 40000, 100));
        // 按月 (getDTVStatistics.json): this month's revenue, its copyright share and what went to the users, the record just divided included
        // (the user refused gets nothing: the platform keeps it)
        fingerTap(finance, find(finance, R.id.tv_point_right));
        // The spaces inside the expected text are part of how the screen lays out each figure.
        assertTrue(awaitTicking(() -> "平台总分成    ¥56.0".equals(text(finance, R.id.tv_dj_price)), 40000, 100));
        // The platform fee 47.0 plus the user fee 9.0 makes the 56.0 platform total asserted
        // above.
        assertEquals("版权总分成  ¥14.0    平台版权费  ¥47.0    用户版权费  ¥9.0", text(finance, R.id.tv_btm_copyright_divide1));
        // and the amounts of all records above them, each beside its word
        assertEquals("总分成金额：¥106.0,版权分成金额：¥26.5,用户版权费：¥21.5,平台版权费：¥84.5", labelled(finance, R.id.tv_dj_total_price) + ","
                + labelled(finance, R.id.tv_copyright_divide) + "," + labelled(finance, R.id.tv_user_copyright_price) + ","
                + labelled(finance, R.id.tv_dj_copyright_price));

        // 提现 again: a finger on the new withdrawal opens it under one title, its amount beside its word, 同意 beside 拒绝
        View root = finance.getWindow().getDecorView();
        // The bitmap is created once outside the loop and redrawn on each tick to push the pager.
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        assertTrue(awaitTicking(() -> {
            // The tab is tapped only while 提现 is not shown in its chosen colour, so extra tabs are
            // not tapped once it is chosen.
            if (chosen.getCurrentTextColor() != 0xFF2081F8) {
                fingerTap(finance, find(finance, R.id.id_tab_withdraw_cash_ll));
            }
            root.draw(new android.graphics.Canvas(frame)); // the pager slides only as it is drawn
            int[] x = new int[2];
            withdrawals.getLocationInWindow(x);
            // The list must be at x 0, shown, hold two withdrawals and have a laid-out row past
            // its headers before it is tapped.
            return x[0] == 0 && withdrawals.isShown() && rows(withdrawals).getCount() == 2 && withdrawals.getChildCount() > withdrawals.getHeaderViewsCount();
        }, 20000, 100));
        // The child index of the first data row is the header count minus the first visible
        // position; with one header and no scroll that is child 1, and scrolled by one it is child
        // 0.
        fingerTap(finance, withdrawals.getChildAt(withdrawals.getHeaderViewsCount() - withdrawals.getFirstVisiblePosition()));
        assertTrue(awaitTicking(() -> (opened[0] = shadowOf(finance).getNextStartedActivity()) != null, 5000, 100));
        Activity apply = Robolectric.buildActivity(AccountingWCashDtailActivity.class, opened[0]).setup().get();
        assertTrue(await(() -> "80.0".equals(text(apply, R.id.tv_market_withdraw_cash_detail_price)), 40000));
        assertFalse(find(apply, R.id.top_bar_title_label).isShown());
        assertEquals("提现金额（元）：80.0", labelled(apply, R.id.tv_market_withdraw_cash_detail_price));
        // The manager's detail labels its main button 同意, unlike the user's detail reached
        // earlier.
        assertEquals("同意", text(apply, R.id.bt_market_contract_withdraw_cash_info_next));
        // its 拒绝: a reason picked by finger and sent (refuseApplay.json); the refused 80 is the user's again
        fingerTap(apply, scrolledTo(find(apply, R.id.bt_market_contract_withdraw_cash_info_inject)));
        assertTrue(awaitTicking(() -> (opened[0] = shadowOf(apply).getNextStartedActivity()) != null, 5000, 100));
        Activity refuse = Robolectric.buildActivity(AccountingRejectDtailActivity.class, opened[0]).setup().get();
        assertFalse(find(refuse, R.id.top_bar_title_label).isShown());
        assertEquals("提现金额（元）：80.0", labelled(refuse, R.id.tv_market_reject_withdraw_cash_money));
        fingerTap(refuse, scrolledTo(find(refuse, R.id.tv_market_reject_withdraw_cash_inject_des)));
        // The latest popup window of the application is the reason picker the tap just opened.
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // its 取消 and 确定 on one row, 取消 at the left, 确定 at the right, their words readable on the row's ground
        TextView cancel = picker.getContentView().findViewById(R.id.tv_pop_cancel);
        TextView confirm = picker.getContentView().findViewById(R.id.tv_pop_confirm);
        int[] left = new int[2];
        int[] right = new int[2];
        cancel.getLocationOnScreen(left);
        confirm.getLocationOnScreen(right);
        // Both buttons must share one top edge, with 取消 flush at the left and 确定's right edge at
        // the content's right edge.
        assertTrue(left[1] == right[1] && left[0] == 0 && right[0] + confirm.getWidth() == picker.getContentView().getWidth());
        View wheel = picker.getContentView().findViewById(R.id.popupvindow_picker_select);
        wheel.getLocationInWindow(left);
        // The wheel's bottom must equal the root's height, meaning the panel sits against the
        // bottom.
        assertEquals("the panel at the bottom", picker.getContentView().getRootView().getHeight(), left[1] + wheel.getHeight());
        // The row's background must be a ColorDrawable for this cast, so its colour can be
        // compared against each word.
        int ground = ((android.graphics.drawable.ColorDrawable) ((View) confirm.getParent()).getBackground()).getColor();
        for (TextView word : new TextView[] {cancel, confirm}) {
            // Each word needs a contrast ratio above 4.5 against the row, the WCAG AA level for
            // normal text, and a size of at least 16sp, which is 16 times scaledDensity in pixels.
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(word.getCurrentTextColor(), ground) > 4.5 && word.getTextSize() >= 16 * word.getResources().getDisplayMetrics().scaledDensity);
        }
        // Confirming without turning the wheel picks the reason it opens on, which must then read
        // 户名不符.
        fingerTap(picker.getContentView().getRootView(), picker.getContentView().findViewById(R.id.tv_pop_confirm));
        assertTrue(awaitTicking(() -> "户名不符".equals(text(refuse, R.id.tv_market_reject_withdraw_cash_inject_des)), 5000, 100));
        fingerTap(refuse, scrolledTo(find(refuse, R.id.bt_market_contract_withdraw_cash_info_next)));
        // Sending the refusal must close the screen.
        assertTrue(await(refuse::isFinishing, 40000));
        MarketPurseActivity refused = Robolectric.buildActivity(MarketPurseActivity.class).setup().get();
        // The refused 80 goes back, so the balance returns from 20.5 to 100.5 and spending falls
        // back to 150.0.
        assertTrue(await(() -> "余额\n100.5".equals(text(refused, R.id.rb_market_user_stat_three)), 40000));
        assertEquals("总支出\n150.0", text(refused, R.id.rb_market_user_stat_two));
    }

    @Test
    public void shareConfirmedFromItsMessage() throws Exception {
        signIn("13800000002", "lawyer456");
        Activity box = Robolectric.buildActivity(NotificationBoxActivity.class).setup().get();
        assertTrue(awaitTicking(() -> ((ListView) find(box, R.id.lv_message_box_list)).getChildCount() == 2, 40000, 100));
        // Row 1 is the share message; row 0, the review message, is opened in the test above.
        fingerTap(box, ((ListView) find(box, R.id.lv_message_box_list)).getChildAt(1));
        android.content.Intent[] opened = {null};
        assertTrue(awaitTicking(() -> (opened[0] = shadowOf(box).getNextStartedActivity()) != null, 5000, 100));
        Activity shares = Robolectric.buildActivity(NotificationDetailActivity.class, opened[0]).setup().get();
        assertTrue(awaitTicking(() -> find(shares, R.id.rl_market_notice_message_item_jump) != null, 40000, 100));
        fingerTap(shares, find(shares, R.id.rl_market_notice_message_item_jump));
        Activity share = Robolectric.buildActivity(DivideDetailActivity.class, shadowOf(shares).getNextStartedActivity()).setup().get();
        // Waiting on the price ensures the detail has loaded before the other labelled values are
        // read.
        assertTrue(await(() -> "¥ 52".equals(text(share, R.id.tv_market_property_divide_detail_contract_price)), 40000));
        // each value beside its word, how it was paid and bought read from the order number's end
        assertFalse(find(share, R.id.top_bar_title_label).isShown());
        assertEquals("售价：¥ 52", labelled(share, R.id.tv_market_property_divide_detail_contract_price));
        assertEquals("购买人：李明", labelled(share, R.id.tv_market_property_divide_detail_buy_who));
        assertEquals("支付方式：支付宝支付", labelled(share, R.id.tv_market_property_divide_detail_mode_of_payment));
        assertEquals("购买平台：手机", labelled(share, R.id.tv_market_property_divide_detail_playform));
        assertEquals("分成比例（平台:商户）：3:7", labelled(share, R.id.tv_market_property_divide_detail_divide_proportion));
        assertEquals("订单号：DJ202611300011Z", labelled(share, R.id.tv_market_property_divide_detail_buy_dingdan_text));
        // 确认分成 (divide.json): the share enters the wallet, no longer to confirm there, and the message's detail closes
        fingerTap(share, scrolledTo(find(share, R.id.bt_market_contract_withdraw_cash_info_next)));
        // Confirming from the share detail must close it, as the confirm on the wallet is not used
        // here.
        assertTrue(await(share::isFinishing, 40000));
        MarketPurseActivity purse = Robolectric.buildActivity(MarketPurseActivity.class).setup().get();
        // A freshly built wallet must show income of 250.5, the share's 36.5 added to 214.0.
        assertTrue(await(() -> "总收入\n250.5".equals(text(purse, R.id.rb_market_user_stat_one)), 40000));
        ListView list = (ListView) find(purse, R.id.lv_loadmore_listview);
        assertEquals("+36.5", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.tv_market_contract_divid_purse_goods_num)).getText().toString());
        // The confirm control is disabled because the share was already confirmed from its
        // message.
        assertFalse(find(purse, R.id.tv_market_my_purse_confirm_get_money).isEnabled());

        // 选择日期: its panel at the bottom; 确定 untouched asks the day the wheels open on (today), the year dragged a row up the next year's
        fingerTap(purse, find(purse, R.id.market_center_date_picker));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View day = picker.findViewById(R.id.popupvindow_picker_day);
        int[] at = new int[2];
        day.getLocationInWindow(at);
        // The day wheel's bottom must meet the root's bottom, so the panel is at the bottom.
        assertEquals("the panel at the bottom", picker.getRootView().getHeight(), at[1] + day.getHeight());
        // The year is read from the same DataTools helper the screen is expected to use, so the
        // expected dates follow the current day.
        int year = Integer.parseInt(DataTools.getCurrentTimeFormat("yyyy"));
        // Pass 0 confirms the untouched wheels, which must ask for today; pass 1 reopens the
        // picker and drags the year wheel up before confirming, which must ask for next year.
        for (int later = 0; later < 2; later++) {
            if (later > 0) {
                fingerTap(purse, find(purse, R.id.market_center_date_picker));
                // The drag distance is 36dp turned into pixels by the display density, the height
                // of one wheel row in this test.
                fingerDrag(picker.getRootView(), picker.findViewById(R.id.popupvindow_picker_year), 36 * picker.getResources().getDisplayMetrics().density);
            }
            // The request count is taken before the tap, so the wait requires a new request and
            // not an earlier one.
            long asked = server.seen.stream().filter("/v3/shop/getUserMoneyDetail.json"::equals).count();
            fingerTap(picker.getRootView(), picker.findViewById(R.id.tv_pop_confirm));
            assertTrue(awaitTicking(() -> server.seen.stream().filter("/v3/shop/getUserMoneyDetail.json"::equals).count() > asked && loaded(purse), 5000, 100));
            // The request's date is year-month-day, while the screen shows it as day/month/year.
            assertEquals((year + later) + DataTools.getCurrentTimeFormat("-MM-dd"), server.lastParams.get("/v3/shop/getUserMoneyDetail.json").get("date"));
            assertEquals(DataTools.getCurrentTimeFormat("dd/MM/") + (year + later), text(purse, R.id.tv_market_my_purse_current_date_show));
        }
    }

    /**
     * Returns the adapter inside the header wrapper, so counts and positions cover records only
     * and exclude header and footer views.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // If the list has no header or footer the adapter is returned as it is.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void walletWithoutRevenueSaysThereIsNone() throws Exception {
        signIn("13800000001", "study123");
        final MarketPurseActivity purse = Robolectric.buildActivity(MarketPurseActivity.class).setup().get();
        // The empty view must be visible and the totals block gone, and that is checked only once
        // getUserMoneyDetail.json has been requested.
        assertTrue(await(() -> server.seen.contains("/v3/shop/getUserMoneyDetail.json")
                && find(purse, R.id.zanwu_shuju) != null && find(purse, R.id.zanwu_shuju).getVisibility() == View.VISIBLE
                && find(purse, R.id.market_divide_lin_topall).getVisibility() == View.GONE, 40000)); // once the answer is shown
    }

    @Test
    public void withdrawStepStaysAfterRotation() throws Exception {
        signIn("13800000002", "lawyer456");
        org.robolectric.android.controller.ActivityController<WithdrawDepositActivity> c = Robolectric.buildActivity(WithdrawDepositActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), WithdrawDepositActivity.class).putExtra("remaining", 100.5).putExtra("limitMoney", 50.0)).setup();
        ((TextView) find(c.get(), R.id.et_market_contract_divide_withraw_input)).setText("80");
        fingerTap(c.get(), find(c.get(), R.id.cb_market_contract_divide_withraw_is_has_invoice));
        fingerTap(c.get(), find(c.get(), R.id.bt_market_contract_divide_withraw_next));
        assertTrue(await(() -> find(c.get(), R.id.bt_market_contract_divide_company_info_next) != null, 40000));
        // recreate() destroys and rebuilds the activity as on a rotation; turned is the new
        // instance.
        WithdrawDepositActivity turned = c.recreate().get();
        // The company step's title must come back after the rebuild.
        assertTrue(await(() -> "企业信息".equals(text(turned, R.id.market_top_bar_title_label)), 5000));
        // Exactly one WithdrawFragment must remain, so the rebuild neither loses the fragment nor
        // adds a second copy.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dj.zfwx.client.activity.market.fragment.property.WithdrawFragment).count());
    }
}
