/*
 * Tests the cart screen and the 我的收藏 collection screen against the server: listing, deleting
 * single rows, clearing, adding from a course page, keeping a voice lesson, and checking out with
 * coins. Each test signs in first and then builds its activities directly. openCart and
 * openCollection build a screen and wait until the list holds the number of items the test
 * expects, which also checks what the server now stores. Rows are read through rows, which removes
 * the ListView's footer wrapper. Dialogs are answered with confirm on the latest one, and started
 * screens are taken from shadowOf(...).getNextStartedActivity and built by hand.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.CartActivity;
import com.dj.zfwx.client.activity.SettingActivity;
import com.dj.zfwx.client.activity.collection.MyCollectionSingleLessonActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.bean.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shopping cart (CartActivity), filled from a course's page and paid from the coin balance. */
@RunWith(RobolectricTestRunner.class)
public class BuyCartTest extends BuyBaseTest {

    /**
     * seen keeps paths from earlier requests, so the show.json check only proves the path was
     * requested at some point. It is the row count that ties the result to this screen, and settle
     * then lets remaining posted work finish.
     */
    private CartActivity openCart(int expectedItems) throws Exception {
        final CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertTrue("cart from show.json",
                await(() -> rows(cart).getCount() == expectedItems
                        && server.seen.contains("/v3/cart/show.json"), 40000));
        settle(300);
        return cart;
    }

    /** The cart's rows, without the list's footer. */
    static ListAdapter rows(CartActivity cart) {
        ListAdapter a = ((ListView) cart.findViewById(R.id.cart_view_list)).getAdapter();
        // A ListView with a footer wraps its adapter, which adds the footer to getCount. For
        // example, two courses plus the footer give 3, while the wrapped adapter gives 2.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Only checks that a dialog exists, not that it is showing, then presses its dlg_btn_ok.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.dlg_btn_ok).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's screen and real text widths, as the checkout dialog is sized by them
    public void cartListsItsCoursesAndIsBoughtWithCoins() throws Exception {
        signIn("13800000001", "study123");
        CartActivity cart = openCart(2);
        ListView list = (ListView) cart.findViewById(R.id.cart_view_list);
        // getView with no convertView builds a fresh row that is not attached to the list; its
        // click listeners still come from the adapter.
        View row = rows(cart).getView(0, null, list);
        assertEquals("刑法分则案例课", ((TextView) row.findViewById(R.id.cart_view_title)).getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_accounts_main_view).getVisibility());
        row.findViewById(R.id.cart_view_title).performClick(); // a row's title opens its course
        // The row click starts the course screen; the intent is read and removed here.
        assertEquals(LectureSetNewActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        // the mine tab's 我的收藏 lists the same courses as coin courses (getUserCart.json)
        SettingActivity tab = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tab.findViewById(R.id.setting_collection_rel).performClick();
        MyCollectionSingleLessonActivity kept = Robolectric.buildActivity(MyCollectionSingleLessonActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        RecyclerView keptList = kept.findViewById(R.id.system_msg_recyclerview);
        // Waits for both the data and the laid-out children, since getChildAt returns only rows
        // already attached.
        assertTrue(await(() -> ((BaseQuickAdapter<?, ?>) keptList.getAdapter()).getData().size() == 2
                && keptList.getChildCount() > 0, 40000));
        View keptFirst = keptList.getChildAt(0); // the first row the list shows
        assertEquals("刑法分则案例课", ((TextView) keptFirst.findViewById(R.id.item_title)).getText().toString());
        assertEquals("199", ((TextView) keptFirst.findViewById(R.id.item_price)).getText().toString());
        assertEquals("点币", ((TextView) keptFirst.findViewById(R.id.select_view_learn)).getText().toString());
        fingerTap(kept, keptList.getChildAt(1)); // a finger on the second row chooses it for the settle bar
        // 299 is the second course's coin price; with the first course's 199 this makes the 498
        // the checkout asks for.
        assertEquals("299点币", ((TextView) kept.findViewById(R.id.fs_mulu_jiesuandb_tv)).getText().toString());

        cart.findViewById(R.id.cart_view_bom_button).performClick();
        // Worked through: a balance of 600.0 minus 199 + 299 = 498.0 leaves 102.0.
        assertEquals("the checkout dialog names the balance, the total and what is left",
                "您的点币余额为600.0，本次共需498.0点币，支付后剩余102.0点币，确定购买吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_info)).getText().toString());
        settle(300); // the dialog window laid out
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_ok);
        // Under NATIVE graphics real text widths size the dialog, so the button must reach at
        // least its minimum height.
        assertTrue("确定 has its full height", buy.getHeight() >= buy.getMinimumHeight());
        confirm(); // 600 coins cover 199 + 299
        // The cart closes itself once the purchase goes through and opens the course centre.
        assertTrue("bought with coins", await(cart::isFinishing, 40000));
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(CourseSelCenterContainerActivity.class.getName(), next.getComponent().getClassName());

        // After the purchase the server's cart is empty, so a fresh cart must list 0 rows.
        CartActivity again = openCart(0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.cart_view_txt).getVisibility());
        // With no rows, the empty-cart text shows and the settle bar is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.cart_accounts_main_view).getVisibility());
    }

    @Test
    public void deletingARowRemovesJustThatCourse() throws Exception {
        signIn("13800000001", "study123");
        CartActivity cart = openCart(2);
        ListView list = (ListView) cart.findViewById(R.id.cart_view_list);
        // Index 1 is the second row; index 0 is expected to be the one left afterwards.
        View row = rows(cart).getView(1, null, list);
        row.findViewById(R.id.cart_view_right_img).performClick();
        confirm();
        assertTrue(await(() -> rows(cart).getCount() == 1, 40000));
        assertTrue(server.seen.contains("/v3/cart/delete.json"));
        View left = rows(cart).getView(0, null, list);
        assertEquals("刑法分则案例课", ((TextView) left.findViewById(R.id.cart_view_title)).getText().toString());
        // A freshly built cart reads from the server, so 1 row shows the delete was stored there
        // too.
        CartActivity again = openCart(1); // the server's cart lost it too

        // 清空 in the top bar empties the cart (batch_delete.json)
        fingerTap(again, again.findViewById(R.id.top_bar_right_txt));
        assertEquals("确定清空购物车吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_info)).getText().toString());
        confirm();
        assertTrue(await(() -> server.seen.contains("/v3/cart/batch_delete.json") && rows(again).getCount() == 0, 40000));
        assertEquals(View.VISIBLE, again.findViewById(R.id.cart_view_txt).getVisibility());
        // A new screen with 0 rows shows the batch delete reached the server.
        openCart(0);
    }

    @Test
    public void aCourseAddedFromItsPageShowsInTheCart() throws Exception {
        // This account starts with an empty cart, so a single row later can only come from the add
        // below.
        signIn("teacher01", "teach789"); // an empty cart, nothing bought
        openCart(0);
        Course course = new Course();
        course.setNewCourse("2002", 0.0, 0, 0.0, "false");
        course.setStudyAndCommentNum("0", "0");
        LectureSetNewActivity lecture = Robolectric.buildActivity(LectureSetNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LectureSetNewActivity.class).putExtra("COURSE", course)).setup().get();
        TextView like = lecture.findViewById(R.id.lecture_view_like_txt);
        // A like count of 41 is the sign that get_detail.json was answered and shown.
        assertTrue("detail from get_detail.json", await(() -> "41".equals(like.getText().toString()), 40000));
        lecture.findViewById(R.id.lecdetail_newcollect).performClick();
        // String.valueOf turns a missing toast into "null", so polling before any toast does not
        // throw.
        assertTrue("add.json", await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("课程已加入收藏夹"), 40000));
        CartActivity cart = openCart(1);
        ListView list = (ListView) cart.findViewById(R.id.cart_view_list);
        assertEquals("刑法分则案例课", ((TextView) rows(cart).getView(0, null, list).findViewById(R.id.cart_view_title)).getText().toString());

        // a voice lesson's 收藏 keeps it (saveDjShoppingCart.json): 我的收藏 lists it among the cash courses, the cart course among the coin ones
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        VoiceFreeLectureActivity voice = Robolectric.buildActivity(VoiceFreeLectureActivity.class,
                new Intent(context, VoiceFreeLectureActivity.class).putExtra("VOICEFRAGMENTID", "4101")).setup().get();
        TextView title = voice.findViewById(R.id.voicelecture_txt_title);
        assertTrue(await(() -> "民法典婚姻家庭编导读".equals(title.getText().toString()), 40000));
        settle(300);
        fingerTap(voice, voice.findViewById(R.id.shoufei_shoucangimg2)); // the buy bar's 收藏 of a paid lesson not bought
        assertTrue(await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast())
                && "已收藏".equals(((TextView) voice.findViewById(R.id.voice_detail_shoucang_text)).getText().toString()), 40000));
        // openCollection(1) waits for the single coin course, the cart course added above.
        MyCollectionSingleLessonActivity kept = openCollection(1);
        RecyclerView keptList = kept.findViewById(R.id.system_msg_recyclerview);
        assertEquals("刑法分则案例课", ((TextView) keptList.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        // Switching to the cash tab shows the kept voice lesson in place of the cart course.
        fingerTap(kept, kept.findViewById(R.id.class_lay)); // 人民币
        assertTrue(await(() -> collected(keptList).size() == 1 && keptList.getChildCount() == 1
                && "民法典婚姻家庭编导读".equals(((TextView) keptList.getChildAt(0).findViewById(R.id.item_title)).getText().toString()), 40000));
        assertEquals("9", ((TextView) keptList.getChildAt(0).findViewById(R.id.item_price)).getText().toString());
        TextView unit = kept.findViewById(R.id.moeny_identy); // under the tabs, what the cash prices are in
        assertTrue(unit.isShown() && "价格单位：元".equals(unit.getText().toString()));
        // 删除 takes it out (deleteDjShoppingCart.json), there and on the server
        fingerTap(kept, keptList.getChildAt(0).findViewById(R.id.tvDel));
        assertTrue(await(() -> collected(keptList).isEmpty() && server.seen.contains("/v3/lisrea/deleteDjShoppingCart.json"), 40000));
        // A 加载中 layer left over would cover the screen and take its taps.
        assertTrue("no 加载中 layer over the screen once it is deleted", loaded(kept));
        MyCollectionSingleLessonActivity again = openCollection(1);
        RecyclerView againList = again.findViewById(R.id.system_msg_recyclerview);
        // A fresh screen is switched to its cash tab to confirm the server kept no cash course.
        again.findViewById(R.id.class_lay).performClick();
        assertTrue(await(() -> "暂无收藏的现金课".equals(((TextView) again.findViewById(R.id.no_type_class_bg)).getText().toString())
                && again.findViewById(R.id.no_data_default_bg_lay).getVisibility() == View.VISIBLE, 40000));
        assertTrue(collected(againList).isEmpty());
        // and 删除 on the coin course takes it out of the cart
        MyCollectionSingleLessonActivity coins = openCollection(1);
        RecyclerView coinList = coins.findViewById(R.id.system_msg_recyclerview);
        // The coin course here is the cart course, so deleting it empties the cart, which
        // openCart(0) then checks.
        fingerTap(coins, coinList.getChildAt(0).findViewById(R.id.tvDel));
        assertTrue(await(() -> collected(coinList).isEmpty(), 40000));
        openCart(0);
    }

    /** The mine tab's 我的收藏, once it shows its coin courses. */
    private MyCollectionSingleLessonActivity openCollection(int coinCourses) throws Exception {
        // Repeats the tab-to-collection steps used in the checkout test.
        SettingActivity tab = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tab.findViewById(R.id.setting_collection_rel).performClick();
        MyCollectionSingleLessonActivity kept = Robolectric.buildActivity(MyCollectionSingleLessonActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        RecyclerView keptList = kept.findViewById(R.id.system_msg_recyclerview);
        // Waiting for the child count as well as the data means getChildAt(0) returns a row when
        // the count is 1; a count of 0 waits for an empty list.
        assertTrue(await(() -> collected(keptList).size() == coinCourses && keptList.getChildCount() == coinCourses, 40000));
        return kept;
    }

    private static java.util.List<?> collected(RecyclerView list) {
        // Returns the adapter's own data list, so its size follows later loads and deletions.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void tooFewCoinsOffersARechargeAndPlacesNoOrder() throws Exception {
        // This account's one cart course costs more coins than its balance.
        signIn("13800000002", "lawyer456");
        CartActivity cart = openCart(1);
        cart.findViewById(R.id.cart_view_bom_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The pay path is checked only after 500 ms have passed, so this only proves no order was
        // placed during that time.
        settle(500);
        assertFalse(server.seen.contains("/paymanage/pay"));
        assertFalse(cart.isFinishing());
    }
}
