/*
 * Follows a pushed message from a notification tap through the launch and home screens into the
 * stored message list and the robot chat, then checks the app's custom-scheme deep links.
 * Robolectric launches nothing by itself, so each activity in a chain is started by hand with the
 * intent its predecessor queued. Those intents are read back, oldest first, with started. The chat
 * part briefly points the API base at a socket that never answers, to test Back while loading, and
 * then restores the test server. The link test resolves VIEW intents through the package manager.
 * It checks the invite code and signing screen for a link naming the saved login, and their
 * absence for another user's link.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.FlashViewActivity;
import com.dj.zfwx.client.activity.MessageActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SaveMessageActivity;
import com.dj.zfwx.client.activity.SchemeActivity;
import com.dj.zfwx.client.activity.SignShareActivity;
import com.dj.zfwx.client.activity.dianxiaoli.ChatMainActivity;
import com.dj.zfwx.client.activity.dianxiaoli.bean.ChatEntityBean;
import com.dj.zfwx.client.activity.djyunshouye.activity.HwDeepLinkActivity;
import com.dj.zfwx.client.activity.djyunshouye.activity.SchemeH5Activity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.umpush.mfr.MfrMessageActivity;
import com.dj.zfwx.client.util.MyApplication;
import com.google.gson.JsonObject;

import app.callback.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Push notifications (a tap on a vendor-channel notification) into the message list, and deep links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SupportMessagesTest extends SupportBaseTest {

    /**
     * One message is traced end to end: stored, listed, opened from the list and cleared. A
     * robot-type push then opens the chat.
     */
    @Test
    public void tappedNotificationIsKeptInMessagesAndOpensItsActivity() throws Exception {
        signIn("13800000001", "study123");
        // extraContent 42 is the id the detail screen is expected to receive as activityId.
        String custom = "{\"flag\":1,\"extraContent\":\"42\",\"type\":\"app_message_act_cast\","
                + "\"title\":\"活动通知\",\"content\":\"周末讲座开始报名\"}";
        // a tap on a vendor-channel notification opens MfrMessageActivity with the message in "body"
        JsonObject body = new JsonObject();
        body.addProperty("custom", custom);
        JsonObject message = new JsonObject();
        message.addProperty("display_type", "notification");
        message.add("body", body);
        // The message travels as a JSON string in the body extra, with custom nested inside it as
        // a string of its own.
        MfrMessageActivity mfr = start(MfrMessageActivity.class, new Intent().putExtra("body", message.toString()));
        Intent flash = shadowOf(mfr).getNextStartedActivity();
        assertEquals(FlashViewActivity.class.getName(), flash.getComponent().getClassName());
        assertEquals(custom, flash.getStringExtra("customStr"));
        // The vendor screen only forwards custom unchanged as customStr and finishes.
        assertTrue(mfr.isFinishing());
        // the launch screen hands customStr on to the home page, which handles the click
        Intent toHome = nextStarted(start(FlashViewActivity.class, flash), 40000);
        assertEquals(CompleteHomePageActivity.class.getName(), toHome.getComponent().getClassName());
        assertEquals(custom, toHome.getStringExtra("customStr"));
        CompleteHomePageActivity home = start(CompleteHomePageActivity.class, toHome);
        Intent tapped = null;
        // The home page may start other screens too, so the last intent naming SaveMessageActivity
        // is kept.
        for (Intent i : started(home)) {
            if (SaveMessageActivity.class.getName().equals(i.getComponent().getClassName())) {
                tapped = i;
            }
        }
        assertNotNull("the click reaches the message screen", tapped);
        SaveMessageActivity save = start(SaveMessageActivity.class, tapped);
        // The message screen routes and finishes without showing anything.
        assertTrue(save.isFinishing());
        Intent detail = null;
        for (Intent i : started(save)) {
            if (FaceTeachDetailActivity.class.getName().equals(i.getComponent().getClassName())) {
                detail = i;
            }
        }
        assertNotNull("the activity's detail opens", detail);
        // The string extraContent 42 arrives as the int extra 42; the default 0 would mean it was
        // missing.
        assertEquals(42, detail.getIntExtra("activityId", 0));

        // the message list shows it; a tap opens the same detail; "clear" empties the list
        MessageActivity messages = start(MessageActivity.class, new Intent());
        ListView list = messages.findViewById(R.id.message_view_list);
        assertEquals(1, list.getAdapter().getCount());
        assertFalse("no search input on the message screen", messages.findViewById(R.id.top_bar_search_edittext).isShown());
        View row = list.getChildAt(0);
        // The row shows title and content joined with no separator.
        assertEquals("活动通知周末讲座开始报名",
                ((TextView) row.findViewById(R.id.adapter_message_content)).getText().toString());
        View tapArea = row.findViewById(R.id.message_adapter_show_item);
        // The tap area must have height and directly contain the text view, so a tap on the text
        // lands in it.
        assertTrue("the row's tap area holds its text", tapArea.getHeight() > 0
                && ((ViewGroup) tapArea).indexOfChild(row.findViewById(R.id.adapter_message_content)) >= 0);
        tapArea.performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(FaceTeachDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("activityId", 0));

        View clear = messages.findViewById(R.id.top_bar_right_btn);
        assertTrue("清空 is the top bar's right button", clear.getHeight() > 0
                && ((ViewGroup) clear).indexOfChild(messages.findViewById(R.id.top_bar_right_txt)) >= 0);
        clear.performClick();
        // Confirms through the dialog's OK text; clickText climbs to the nearest parent with a
        // click listener.
        clickText(dialogRoot(), messages.getString(R.string.btn_ok));
        // Both the stored list and the screen are emptied: the empty hint shows and the list is
        // gone.
        assertEquals(0, MyApplication.getInstance().getSizeOfMessageList());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.message_nolecture_txt).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // a robot push, before any robot screen fetched its guide: the chat opens with its words and the answer they ask for
        String cast = "{\"flag\":1,\"extraContent\":\"99\",\"type\":\"_sys_dxl_cast\",\"title\":\"点小力\",\"content\":\"法考报名开始了\"}";
        Intent toSave = null;
        // The ternary keeps the last intent naming SaveMessageActivity, or the previous value when
        // none matches.
        for (Intent i : started(start(CompleteHomePageActivity.class, new Intent().putExtra("customStr", cast)))) {
            toSave = SaveMessageActivity.class.getName().equals(i.getComponent().getClassName()) ? i : toSave;
        }
        Intent toChat = shadowOf(start(SaveMessageActivity.class, toSave)).getNextStartedActivity();
        // Back leaves the chat while the guide loads (a server that never answers): the top bar's, by finger, and the key
        java.net.ServerSocket silent = new java.net.ServerSocket(0);
        ApiClient.setServerBase("http://127.0.0.1:" + silent.getLocalPort());
        ChatMainActivity loading = start(ChatMainActivity.class, toChat);
        assertNotNull("the guide loads", findText(loading.getWindow().getDecorView(), "加载中…"));
        fingerTap(loading, loading.findViewById(R.id.market_top_bar_left_back));
        assertTrue("the top bar's back leaves it", loading.isFinishing());
        // A fresh instance for the key path, since the first one is already finishing.
        ChatMainActivity keyed = start(ChatMainActivity.class, toChat);
        // A full press, down then up, as a hardware Back key sends it.
        keyed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keyed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("the Back key leaves it", keyed.isFinishing());
        // The silent socket is closed and the base restored, so the rest of the test reaches the
        // test server.
        silent.close();
        ApiClient.setServerBase(server.base());
        ChatMainActivity robot = start(ChatMainActivity.class, toChat);
        ListView chat = robot.findViewById(R.id.lv_chat);
        // Two items are expected: the pushed words, then the robot's answer fetched from
        // chatList.json.
        assertTrue("chatList.json", await(() -> chat.getAdapter() != null && chat.getAdapter().getCount() == 2, 40000));
        assertEquals("法考报名开始了", ((ChatEntityBean) chat.getAdapter().getItem(0)).getContent());
        assertEquals("法考冲刺班按科目安排，先从民法和刑法开始。", ((ChatEntityBean) chat.getAdapter().getItem(1)).getContent());
        // The adapter count and the drawn rows update separately, so the rows are awaited too.
        assertTrue(await(() -> chat.getChildCount() == 2, 20000));
        assertNotNull("the robot's rows show its picture",
                ((android.widget.ImageView) chat.getChildAt(0).findViewById(R.id.iv_photo)).getDrawable());
        // the chat fetched the robot's guide: its name is the title and in 送花's words
        assertEquals("点小力", ((TextView) robot.findViewById(R.id.market_top_bar_title_label)).getText().toString());
        fingerTap(robot, robot.findViewById(R.id.iv_chat_more));
        fingerTap(robot, robot.findViewById(R.id.ll_flower));
        assertTrue("送花", await(() -> chat.getAdapter().getCount() >= 3, 40000));
        // The flower message carries the robot's name from the fetched guide, not a fixed string.
        assertEquals("我向点小力送了一朵花    点击查看", ((ChatEntityBean) chat.getAdapter().getItem(2)).getContent());
    }

    /**
     * The same scheme link is resolved, routed and checked twice, once for the saved user with a
     * code and once for another user without one.
     */
    @Test
    public void deepLinkKeepsInviteCodeAndOpensSigningOnlyForTheSameUser() throws Exception {
        // The saved login matches the username in the first link.
        MyApplication.getInstance().setLoginNameAndPwd("13800000001", "study123");
        // a browser's VIEW link resolves to SchemeActivity through its intent-filter
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("zfwx://sign?signid=713&code=ab&username=13800000001"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution uses the manifest's intent filters; the BROWSABLE category is what a browser
        // link carries.
        ResolveInfo resolved = context.getPackageManager().resolveActivity(view, 0);
        assertNotNull("no activity for the link", resolved);
        assertEquals(SchemeActivity.class.getName(), resolved.activityInfo.name);
        assertEquals(SchemeH5Activity.class.getName(), context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("zfwx://h5?type=1&id=7")), 0).activityInfo.name);
        assertEquals(HwDeepLinkActivity.class.getName(), context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("zfwx://deeplink")), 0).activityInfo.name);
        // Robolectric does not resolve the intent when building, so the resolved class is set on
        // it explicitly.
        SchemeActivity link = start(SchemeActivity.class,
                new Intent(view).setClassName(context, resolved.activityInfo.name));
        assertTrue(link.isFinishing());
        // signid and code are joined with @: 713 and ab give 713@ab.
        assertEquals("713@ab", MyApplication.getInstance().getInviteCode());
        // Oldest first: course main, the list header screen, the detail and the signing screen.
        List<Intent> intents = started(link);
        List<String> opened = names(intents);
        assertEquals(CourseMainActivity.class.getName(), opened.get(0));
        assertEquals(FaceTeachRecyHeaderActivity.class.getName(), opened.get(1));
        assertEquals(FaceTeachDetailActivity.class.getName(), opened.get(2));
        assertEquals(SignShareActivity.class.getName(), opened.get(3));
        // the sign page (invite_code/get.json, signed in again with the saved account): the event's reward per friend
        SignShareActivity sign = start(SignShareActivity.class, intents.get(3));
        // The signing page fills its text only after invite_code/get.json answers, so the text is
        // polled.
        assertTrue("invite_code/get.json", await(() -> "邀请好友报名，每成功邀请一人奖励10元".equals(
                ((TextView) sign.findViewById(R.id.signshare_view_fav_txt)).getText().toString()), 40000));

        // another user's link, without a code: no invite kept, no signing screen
        MyApplication.getInstance().setInviteCode(null);
        // A different username and no code, after the stored invite was cleared.
        SchemeActivity other = start(SchemeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("zfwx://sign?signid=13&username=13900000002")));
        assertNull(MyApplication.getInstance().getInviteCode());
        List<String> names = names(started(other));
        // The first three screens still open; only the signing screen is left out.
        assertEquals(3, names.size());
        assertFalse(names.contains(SignShareActivity.class.getName()));
    }

    /**
     * Drains the shadow's queue of started intents, putting each at the front so the list is
     * reversed from the order they are handed out. A second call on the same activity returns an
     * empty list.
     */
    private static List<Intent> started(android.app.Activity a) {
        List<Intent> all = new ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            all.add(0, i);
        }
        return all;
    }

    /**
     * Class names of the intents' components, in the same order; an intent without a component
     * would throw here.
     */
    private static List<String> names(List<Intent> intents) {
        List<String> n = new ArrayList<>();
        for (Intent i : intents) {
            n.add(i.getComponent().getClassName());
        }
        return n;
    }
}
