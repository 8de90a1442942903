/*
 * Drives the payment and coin-ledger screens under Robolectric against the server held in the
 * inherited server field, asserting on views, toasts and the requests that server records in
 * server.seen and server.lastParams. Each test signs in first and builds its activities from
 * intents carrying the extras those screens read. It then taps controls and waits with await or
 * awaitTicking until a screen or request state holds. openLedger, rows and labelled find the
 * ledger's data rows and header values. OrderOnHost subclasses OrderDetailActivity so that a
 * payment result sent through a pending result comes back to the activity.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.CartActivity;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.OrderDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.RechargeActivity;
import com.dj.zfwx.client.activity.market.bean.DianBiDetailNetBean;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.party.PartyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge coins (RechargeActivity), the coin ledger (DianBiDetailActivity) and an order paid by Alipay (OrderDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class BuyPayTest extends BuyBaseTest {

    /**
     * Builds the ledger as a fully set-up activity with the balance string in the dianbiremain
     * extra; the tests show the header's balance can differ from it once the server's figures
     * arrive (102.0 after 600 was passed).
     */
    private DianBiDetailActivity openLedger(String shownBalance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DianBiDetailActivity.class);
        intent.putExtra("dianbiremain", shownBalance); // as UserInfoActivity passes user_money
        return Robolectric.buildActivity(DianBiDetailActivity.class, intent).setup().get();
    }

    private static ListAdapter rows(DianBiDetailActivity ledger) {
        ListAdapter a = ((ListView) ledger.findViewById(R.id.lv_dibi_detail_load_more_view)).getAdapter();
        // A ListView with header or footer views returns a HeaderViewListAdapter from getAdapter;
        // unwrapping it makes getCount and getItem(0) count ledger records only, not the balance
        // header at position 0.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The word beside a value, then the value. */
    private static String labelled(TextView value) {
        // Relies on the label being child 0 of the value's parent: a label 点币余额： beside the value
        // 600.0 gives "点币余额：600.0".
        return ((TextView) ((android.view.ViewGroup) value.getParent()).getChildAt(0)).getText() + value.getText().toString();
    }

    @Test
    public void unpaidAlipayRechargeLeavesOrderUnpaidAndBalanceAsItWas() throws Exception {
        signIn("13800000001", "study123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
        intent.putExtra("USERMONEY", "600");
        intent.putExtra("PAYCASH", "12.5");
        final RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        // The Alipay tap must end in the failure toast while the recharge screen stays open, not
        // finishing.
        recharge.findViewById(R.id.recharge_view_zfb_img).performClick();
        assertTrue("Alipay's unpaid answer is reported",
                await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 40000));
        assertFalse(recharge.isFinishing());
        // The order made for this payment is checked through payCheck; ret "2" is the answer both
        // unpaid orders in this test give.
        assertEquals("2", payCheck("ord10001-1").getString("ret"));

        // a major lecture paid by Alipay, as MajorLectureActivity opens the screen: the order getAlipayAppKey.json signs stays unpaid
        Intent lecture = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("USERMONEY", "0")
                .putExtra("PAYCASH", "30").putExtra("ISRECHARGEORMAJORLECTURE", false).putExtra("SPEID", "41");
        final RechargeActivity major = Robolectric.buildActivity(RechargeActivity.class, lecture).setup().get();
        // The first recharge already left a toast with the expected text, so the wait also needs a
        // newer toast; checking the text alone would pass at once.
        final int toasts = ShadowToast.shownToastCount();
        major.findViewById(R.id.recharge_view_zfb_img).performClick();
        assertTrue(await(() -> ShadowToast.shownToastCount() > toasts && "支付失败".equals(ShadowToast.getTextOfLatestToast()), 40000));
        // With ISRECHARGEORMAJORLECTURE false and SPEID set, the signing request must carry
        // good_type "ZY".
        assertEquals("ZY", server.lastParams.get("/v3/user/getAlipayAppKey.json").get("good_type"));
        assertEquals("2", payCheck("ord10001-2").getString("ret"));
        assertFalse(major.isFinishing());

        final DianBiDetailActivity ledger = openLedger("600");
        final TextView balance = (TextView) ledger.findViewById(R.id.tv_dianbi_detail_header_balance);
        // Waits for the detail request and exactly one record; after two unpaid payments the
        // header must still read 600.0, the balance passed in.
        assertTrue(await(() -> server.seen.contains("/v3/user/getDjMoneyDetail.json") && rows(ledger).getCount() == 1, 40000));
        assertEquals("600.0", balance.getText().toString());
        // the header's values, each beside its word
        assertEquals("点币余额：600.0", labelled(balance));
        assertEquals("所属学院：律师学院", labelled(ledger.findViewById(R.id.tv_dianbi_detail_header_domian)));

        // an event order waiting for payment, opened from the order list and paid by Alipay (PayZFBTask)
        final PartyOrderActivity orders = Robolectric.buildActivity(PartyOrderActivity.class).setup().get();
        final ListView orderList = (ListView) orders.findViewById(R.id.partyorder_view_list);
        // First wait: the adapter holds data rows beyond its headers and footers. Second wait:
        // those rows are laid out as children, since getChildAt only returns views on screen and
        // the tap needs the row's partyorder_adapter_rel.
        assertTrue("order/list.json", await(() -> orderList.getAdapter() != null
                && orderList.getAdapter().getCount() > orderList.getHeaderViewsCount() + orderList.getFooterViewsCount(), 40000));
        assertTrue(await(() -> orderList.getChildCount() > orderList.getHeaderViewsCount()
                && orderList.getChildAt(orderList.getHeaderViewsCount()).findViewById(R.id.partyorder_adapter_rel) != null, 40000));
        fingerTap(orders, orderList.getChildAt(orderList.getHeaderViewsCount()).findViewById(R.id.partyorder_adapter_rel));
        // The tap only records the intent under Robolectric; the test builds the next activity
        // itself from it.
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        // Re-targeting the same intent to OrderOnHost keeps the extras the list put in, so the
        // detail screen loads the same order while its pending results reach onActivityResult.
        final OrderOnHost order = Robolectric.buildActivity(OrderOnHost.class, open.setClass(RuntimeEnvironment.getApplication(), OrderOnHost.class)).setup().get();
        final TextView no = (TextView) order.findViewById(R.id.orderdetail_view_orderid_txt);
        assertTrue("order/detail.json", await(() -> "OD7120001".equals(no.getText().toString()), 40000));
        order.findViewById(R.id.orderdetail_view_btn_topay).performClick();
        // Pay shows the bottom panel with the payment choices; the Alipay button is tapped only
        // once that panel is visible.
        assertTrue(await(() -> order.findViewById(R.id.orderdetail_view_bom_lin).getVisibility() == View.VISIBLE, 40000));
        order.findViewById(R.id.orderdetail_view_zfb).performClick();
        // payResult stays 0 until OrderOnHost's pending result is sent, so a non-zero value means
        // the Alipay answer came back.
        assertTrue("Alipay's answer comes back to the order", await(() -> order.payResult != 0, 40000));
        // the signed order was asked of the configured server; Alipay answers unpaid and the order stays on screen
        assertTrue(server.seen.contains("/v3/user/getAlipayAppKey.json"));
        // The morder_id joins its parts with "-_-" and ends with the order number the screen
        // showed, OD7120001.
        assertEquals("MS-_-712-_-OD7120001", server.lastParams.get("/v3/user/getAlipayAppKey.json").get("morder_id"));
        // The exact code the pending result was sent with for the unpaid answer.
        assertEquals(10220, order.payResult);
        assertFalse(order.isFinishing());
        assertNull("no share screen: the order is not paid", shadowOf(order).getNextStartedActivity());
    }

    /**
     * OrderDetailActivity with the pending result the platform makes (Robolectric's
     * Activity.createPendingResult answers null): its send reaches onActivityResult.
     */
    public static class OrderOnHost extends OrderDetailActivity {
        /**
         * Result code of the last send to the pending result; 0 means none has arrived yet.
         */
        int payResult;

        @Override
        public PendingIntent createPendingResult(final int requestCode, Intent data, int flags) {
            // The callback records the code first, then hands the request code captured here, the
            // code and the data to onActivityResult, as the platform's own pending result would.
            return pendingResult(this, requestCode, data, flags, (code, intent) -> {
                payResult = code;
                onActivityResult(requestCode, code, intent);
            });
        }
    }

    @Test
    public void rechargeOfCentsAsksForThatVeryAmount() throws Exception {
        signIn("13800000001", "study123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra("USERMONEY", "600").putExtra("PAYCASH", "19.99");
        final RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        fingerTap(recharge, recharge.findViewById(R.id.recharge_view_zfb_img));
        // Waits until the pay request has been sent, so its parameters can be read.
        assertTrue(await(() -> server.lastParams.containsKey("/paymanage/pay"), 40000));
        String product = server.lastParams.get("/paymanage/pay").get("product_id");
        // PAYCASH 19.99 must be asked as 1999 cents; in double arithmetic 19.99 * 100 is
        // 1998.9999999999998, so a truncating conversion would end in _1998 instead.
        assertTrue("19.99 is 1999 cents, not " + product, product.endsWith("_1999"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone screen, where the list is laid out again after a tab is tapped
    public void ledgerSplitsRechargesFromSpendingAfterACoinPurchase() throws Exception {
        signIn("13800000001", "study123");
        final CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertTrue(await(() -> server.seen.contains("/v3/cart/show.json"), 40000));
        settle(500);
        cart.findViewById(R.id.cart_view_bom_button).performClick();
        // Buying asks for confirmation in a dialog; its OK button goes on with the purchase, after
        // which the cart finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_ok).performClick();
        assertTrue(await(cart::isFinishing, 40000));

        final DianBiDetailActivity ledger = openLedger("600");
        final TextView balance = (TextView) ledger.findViewById(R.id.tv_dianbi_detail_header_balance);
        // The ledger opens on the recharge tab with one record, and the header now reads 102.0:
        // the 600.0 recharged less the 498.0 spent, as the spending tab shows below.
        assertTrue("recharges (type 1)", await(() -> rows(ledger).getCount() == 1 && "102.0".equals(balance.getText().toString()), 40000));
        assertEquals("点币充值", ((DianBiDetailNetBean.DianBiStatistics) rows(ledger).getItem(0)).changeName);
        ListView list = (ListView) ledger.findViewById(R.id.lv_dibi_detail_load_more_view);
        View got = rows(ledger).getView(0, null, list);
        assertEquals("+600.0", ((TextView) got.findViewById(R.id.tv_dianbi_detail_list_num)).getText().toString());

        // HeaderViewListAdapter returns the header view itself for position 0, so the tabs and
        // date picker tapped below are the ones on screen.
        View header = list.getAdapter().getView(0, null, list); // the balance header with the two tabs
        fingerTap(ledger, header.findViewById(R.id.rg_dianbi_detail_buttons_consume_money));
        // Switching tab must send a second getDjMoneyDetail.json request, counted in server.seen,
        // and replace the rows with spending records.
        assertTrue("spending (type 2)", await(() -> server.seen.stream().filter("/v3/user/getDjMoneyDetail.json"::equals).count() > 1
                && "购买课程".equals(((DianBiDetailNetBean.DianBiStatistics) rows(ledger).getItem(0)).changeName), 40000));
        settle(1000);
        // After the list is laid out again on this phone-sized screen, still one row: the record
        // must not be appended twice.
        assertEquals("each record once, no load-more without a scroll", 1, rows(ledger).getCount());
        View spent = rows(ledger).getView(0, null, list);
        assertEquals("-498.0", ((TextView) spent.findViewById(R.id.tv_dianbi_detail_list_num)).getText().toString());

        // 选择日期 opens the date picker: 取消 at the left and 确定 at the right of one row, readable on the row's ground
        fingerTap(ledger, header.findViewById(R.id.tv_dianbi_date_select_picker));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView cancel = picker.findViewById(R.id.tv_pop_cancel);
        TextView confirm = picker.findViewById(R.id.tv_pop_confirm);
        int[] left = new int[2];
        int[] right = new int[2];
        cancel.getLocationOnScreen(left);
        confirm.getLocationOnScreen(right);
        // Same row (equal y), cancel flush with the left edge, and confirm's right edge flush with
        // the popup's width.
        assertTrue(left[1] == right[1] && left[0] == 0 && right[0] + confirm.getWidth() == picker.getWidth());
        // The row's background must be a plain ColorDrawable; its colour is the ground both words
        // are measured against.
        int ground = ((android.graphics.drawable.ColorDrawable) ((View) confirm.getParent()).getBackground()).getColor();
        for (TextView word : new TextView[] {cancel, confirm}) {
            // Each word needs a contrast ratio above 4.5 against that ground and at least 16sp;
            // getTextSize is in pixels, hence the scaledDensity factor.
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(word.getCurrentTextColor(), ground) > 4.5
                    && word.getTextSize() >= 16 * word.getResources().getDisplayMetrics().scaledDensity);
        }
        // its panel at the bottom; 确定 untouched asks the year the wheels open on (today's), a month dragged to 01月 asks that month
        View day = picker.findViewById(R.id.popupvindow_picker_day);
        int[] at = new int[2];
        day.getLocationInWindow(at);
        // The day wheel's bottom edge in window coordinates must equal the root view's height, so
        // the panel sits at the bottom.
        assertEquals("the panel at the bottom", picker.getRootView().getHeight(), at[1] + day.getHeight());
        // Read from the current time because the wheels open on today.
        String year = DataTools.getCurrentTimeFormat("yyyy");
        TextView shown = header.findViewById(R.id.tv_dianbi_picker_current_date);
        // Two rounds. "" confirms the picker untouched, expecting date = year and the header
        // showing the year. "01" reopens it and drags the month wheel first, expecting date =
        // year-01 and the header showing 01/year.
        for (String month : new String[] {"", "01"}) {
            if (!month.isEmpty()) {
                fingerTap(ledger, header.findViewById(R.id.tv_dianbi_date_select_picker));
                // The drag distance is 36dp in pixels: at xhdpi the density is 2, so 72 px.
                fingerDrag(picker.getRootView(), picker.findViewById(R.id.popupvindow_picker_month), 36 * picker.getResources().getDisplayMetrics().density);
            }
            // Counting requests before the tap lets the wait tell this round's request from
            // earlier ones.
            long asked = server.seen.stream().filter("/v3/user/getDjMoneyDetail.json"::equals).count();
            fingerTap(picker.getRootView(), confirm);
            // The request count must rise and loaded must hold for the ledger before the date
            // parameter is read.
            assertTrue(awaitTicking(() -> server.seen.stream().filter("/v3/user/getDjMoneyDetail.json"::equals).count() > asked && loaded(ledger), 5000, 100));
            assertEquals(month.isEmpty() ? year : year + "-" + month, server.lastParams.get("/v3/user/getDjMoneyDetail.json").get("date"));
            assertEquals(month.isEmpty() ? year : month + "/" + year, shown.getText().toString());
        }
    }
}
