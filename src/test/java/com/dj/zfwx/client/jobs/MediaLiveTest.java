/*
 * Drives the live list (LiveMainActivity with its list fragment) and the live course page
 * (LivePlayActivity) under Robolectric, checking views, started intents, dialogs, toasts,
 * preferences and alarms. Requests are checked through server.seen (via asked) and
 * server.lastParams, which maps a path to the parameters it was last asked with. Tests build an
 * activity, wait with await for its replies, and use settle where a reply must be applied after
 * its request was merely seen. Taps go through fingerTap or performClick, and some tests sign in
 * first so the page acts for a given user.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.live_new.LiveMainActivity;
import com.dj.zfwx.client.activity.live_new.LivePlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live list (LiveMainActivity + LiveListFragment) and a live course (LivePlayActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaLiveTest extends MediaBaseTest {

    @Test
    public void liveListOpensTheCourseWhichLoadsItsDetail() throws Exception {
        // No sign-in here: the list is loaded from the index request as soon as the activity
        // resumes.
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        final ListView list = main.findViewById(R.id.listView);
        // The two rows are one live course and one group of replays.
        assertTrue("live and group courses from zhibopub/api/index/", await(() -> rows(list) == 2, 40000));
        assertEquals(View.GONE, main.findViewById(R.id.live_main_progress).getVisibility());
        // the one preview course is counted in the header
        assertTrue(((TextView) main.findViewById(R.id.num)).getText().toString().startsWith("1场"));
        // Adapter positions count the header views too, so data row n sits at first + n.
        int first = list.getHeaderViewsCount();
        View live = list.getAdapter().getView(first, null, list);
        assertTrue(((TextView) live.findViewById(R.id.tv_live_num)).getText().toString().contains("128"));
        View group = list.getAdapter().getView(first + 1, null, list);
        assertEquals("民法专题回放", ((TextView) group.findViewById(R.id.replay_mid_title)).getText().toString());

        // A click on the live row at its adapter position must start the play page, whose intent
        // is captured next.
        list.performItemClick(live, first, 0);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertNotNull(play);
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        // -1 is the default when the extra is absent; 301 is the live row's course id.
        assertEquals(301, play.getIntExtra("live_id", -1));

        // The captured intent is reused so the page receives live_id 301 exactly as the list sent
        // it.
        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, play).setup().get();
        final TextView title = room.findViewById(R.id.tv_live_title);
        assertTrue("detail from zhibopub/api/coursedetail/", await(() -> "陈律师讲堂".equals(title.getText().toString()), 40000));
        assertEquals("29.9", ((TextView) room.findViewById(R.id.tv_buy)).getText().toString());
        assertEquals("128人", ((TextView) room.findViewById(R.id.tv_live_status)).getText().toString());
        // the tabs' pager (course, teacher, chat) has room on the phone's screen
        View pager = room.findViewById(R.id.viewPager);
        // The pager must be laid out with height and end within the window, not pushed off the
        // bottom of the 640dp screen.
        assertTrue(pager.getHeight() > 0 && pager.getBottom() <= room.getWindow().getDecorView().getHeight());
        // 课程 (a finger) opens the course panel, whose close shows art and closes it
        fingerTap(room, room.findViewById(R.id.iv_course));
        android.app.Dialog panel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ImageView close = panel.findViewById(R.id.iv_close);
        assertNotNull(close.getDrawable());
        // getLocationInWindow fills [x, y]; only y is compared.
        int[] at = new int[2];
        int[] logo = new int[2];
        close.getLocationInWindow(at);
        panel.findViewById(R.id.iv_logo).getLocationInWindow(logo);
        // The close icon's top must be above the logo's bottom edge: with the logo at y 100 and 40
        // high, close must sit above y 140.
        assertTrue("close sits beside the logo, not under it", at[1] < logo[1] + panel.findViewById(R.id.iv_logo).getHeight());
        // The dialog's own decor view is the root for the tap, since the close icon lives in the
        // dialog's window.
        fingerTap(panel.getWindow().getDecorView(), close);
        assertFalse(panel.isShowing());
        // the chat room signs in to IM with a signature from the server; the IM service being
        // unavailable leaves the course page open
        assertTrue(await(() -> asked("/zhibopub/api/im/getusersig"), 40000));
        // Gives the IM sign-in reply and any failure it brings a full second to be handled before
        // checking that the page stayed open.
        settle(1000, 50);
        assertFalse(room.isFinishing());
        assertEquals("陈律师讲堂", title.getText().toString());
        // its buyer (13800000002) plays it: its end shows the cover, and 播放 again shows the picture
        signIn("13800000002", "lawyer456");
        // A second page for the same course, built after the buyer signs in, so its purchase check
        // is sent for that user.
        LivePlayActivity owned = Robolectric.buildActivity(LivePlayActivity.class, play).setup().get();
        // The empty map default avoids a null before checkPurchased has been asked at all; the
        // wait ends once its payUserId is 10002.
        assertTrue(await(() -> "10002".equals(server.lastParams.getOrDefault("/zhibopub/api/checkPurchased", new java.util.HashMap<>()).get("payUserId")), 40000));
        settle(500, 50);
        // The player's end event is fed straight to the page's callback, with an empty Bundle as
        // its parameters.
        owned.onPlayEvent(com.tencent.rtmp.TXLiveConstants.PLAY_EVT_PLAY_END, new android.os.Bundle());
        // After the end the video view is hidden, so the cover shows.
        assertEquals(View.INVISIBLE, owned.findViewById(R.id.video_view).getVisibility());
        fingerTap(owned, owned.findViewById(R.id.play_btn));
        // The tap on 播放 brings the video view back.
        assertEquals(View.VISIBLE, owned.findViewById(R.id.video_view).getVisibility());
    }

    @Test
    public void groupOpensItsReplays() throws Exception {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        final ListView list = main.findViewById(R.id.listView);
        assertTrue(await(() -> rows(list) == 2, 40000));
        // The group row follows the live row, one past the header views.
        int group = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(group, null, list), group, 0);
        // the 民法专题 replays from zhibopub/api/tapelist/
        assertTrue(await(() -> asked("/zhibopub/api/tapelist/"), 40000));
        // The replay screen replaces the fragment in live_main_content, so its views are reached
        // through the fragment manager rather than the activity.
        final View replays = main.getSupportFragmentManager().findFragmentById(R.id.live_main_content).getView();
        // The episode count is set from the tapelist reply, so the wait polls the text until it
        // reads 共1期.
        assertTrue(await(() -> "共1期".equals(((TextView) replays.findViewById(R.id.tv_video_num)).getText().toString()), 40000));
        assertEquals("356人观看", ((TextView) replays.findViewById(R.id.tv_people_num)).getText().toString());
        assertEquals("民法专题回放", ((TextView) replays.findViewById(R.id.replay_title)).getText().toString());
        assertEquals(1, rows((ListView) replays.findViewById(R.id.listView)));
    }

    @Test
    public void unpaidUserIsAskedToBuyAndTheUnpaidAlipayLeavesTheCourseUnboughtAndItsShareOpens() throws Exception {
        signIn("13800000001", "study123");
        // The intent carries status 1, and the page is built directly, without going through the
        // list.
        Intent play = new Intent(context, LivePlayActivity.class).putExtra("live_id", 301).putExtra("status", 1);
        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, play).setup().get();
        assertTrue("checkPurchased asked", await(() -> asked("/zhibopub/api/checkPurchased"), 40000));
        // asked only shows the request arrived; the settle lets its reply be applied before the
        // buy bar is judged.
        settle(500, 50);
        View buy = room.findViewById(R.id.rl_buy);
        assertEquals("the server's plain \"false\" keeps the buy bar", View.VISIBLE, buy.getVisibility());

        buy.performClick();
        // Checking for the contract-name view tells the pay dialog apart from any other dialog
        // that may be showing.
        assertTrue("order from inorder/create", await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.market_dialog_buy_contract_name) != null, 40000));
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("《合同纠纷实务直播》", ((TextView) pay.findViewById(R.id.market_dialog_buy_contract_name)).getText().toString());
        // Chooses the Alipay way, which leads to the payinfo request and then the purchase
        // re-check.
        pay.findViewById(R.id.market_dialog_buy_way_zfb_clickview).performClick();
        // AliPay/payinfo signs the order; the Alipay stand-in leaves it unpaid, so the re-check says no
        boolean told = await(() -> ShadowToast.showedToast("支付失败"), 40000); // shown, though another toast may follow it
        // server.seen is put in the message so a failure shows which paths were asked.
        assertTrue("支付失败 after the re-check; the server saw " + server.seen, told);
        assertTrue(asked("/zhibopub/api/AliPay/payinfo"));
        assertEquals(View.VISIBLE, buy.getVisibility());

        // 分享 asks zhibopub/api/shareurl for the course's link (code 1), and the share sheet opens
        settle(300, 50);
        // The settle before this tap lets the earlier toasts and dialogs clear, so the next latest
        // dialog is the share sheet.
        fingerTap(room, room.findViewById(R.id.iv_share));
        assertTrue(await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_wx) != null, 40000));
        // The share request names the course by its id as the string 301.
        assertEquals("301", server.lastParams.get("/zhibopub/api/shareurl").get("id"));
    }

    @Test
    public void courseTheServerDoesNotKnowClosesWithAMessage() throws Exception {
        // No course 999 is known to the server, so the page must close rather than show a course.
        Intent play = new Intent(context, LivePlayActivity.class).putExtra("live_id", 999).putExtra("status", 1);
        final LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, play).setup().get();
        assertTrue(await(room::isFinishing, 40000));
        // String.valueOf turns a missing toast into the text null instead of throwing.
        assertEquals("发生异常，请重试", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void previewListBooksAndCancelsAReminder() throws Exception {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        assertTrue(await(() -> asked("/zhibopub/api/index/"), 40000));
        // Lets the index reply fill the header before its preview banner is tapped.
        settle(300, 20);
        // the header's preview count opens the preview list
        main.findViewById(R.id.banner_layout).performClick();
        // The preview list is loaded only on that tap, from prelivelist.
        assertTrue(await(() -> asked("/zhibopub/api/prelivelist/"), 40000));
        final ListView list = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.live_main_content)
                .getView().findViewById(R.id.listView);
        assertTrue(await(() -> rows(list) == 1, 40000));

        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The same iv_pre control books on the first tap and cancels on the second.
        row.findViewById(R.id.iv_pre).performClick();
        // Bookings are kept in the Live_tips preferences under the course id as key.
        android.content.SharedPreferences tips = context.getSharedPreferences("Live_tips", android.content.Context.MODE_PRIVATE);
        assertTrue("booked course 302", tips.getBoolean("302", false));
        android.app.AlarmManager alarms = (android.app.AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
        // the reminder goes off one minute before the start, shown on the row (in 20 days, at 19:00)
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(20);
        // Month and day are not zero-padded: month 3 and day 5 give 3月5日 19:00 开播.
        assertEquals(day.getMonthValue() + "月" + day.getDayOfMonth() + "日 19:00 开播", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // SimpleDateFormat parses in the default time zone, the same one the page works in during
        // the test.
        long start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(day + " 19:00:00").getTime();
        // 60 * 1000 is 60000 ms, the one minute before the start at which the alarm fires.
        assertEquals(start - 60 * 1000, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());

        row.findViewById(R.id.iv_pre).performClick();
        // Cancelling removes the key, so contains is checked rather than a false value.
        assertFalse("cancelled", tips.contains("302"));
        // With the booking cancelled no alarm is left scheduled.
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
    }
}
