/*
 * Drives the assistant robot's screens end to end against the test server. A question typed on the
 * welcome screen opens the chat, which answers it, keeps the history across openings, and leads
 * through phone adoption into the robot's settings, where the robot is renamed. The second test
 * follows questions that name another robot: one without a college goes through the college
 * choice, and one with a college goes straight into that robot's own chat. Each screen is started
 * from the intent the screen before it started, so the order of starts and taps matters. State
 * carries over through MyApplication (the nickname id and the cached guide) and through the
 * server's records of users, paths and parameters.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.BindPhoneActivity;
import com.dj.zfwx.client.activity.dianxiaoli.ChatMainActivity;
import com.dj.zfwx.client.activity.dianxiaoli.DianXiaoLiSetting;
import com.dj.zfwx.client.activity.dianxiaoli.bean.ChatEntityBean;
import com.dj.zfwx.client.activity.jiangwa.JiangwaChatActivity;
import com.dj.zfwx.client.activity.robot.activity.RobotChooseDomainActivity;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.activity.taoxiaowa.TXWChatEntityBean;
import com.dj.zfwx.client.activity.taoxiaowa.TaoxiaowaChatActivity;
import com.dj.zfwx.client.util.MyApplication;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Chatting with the assistant robot, from its welcome screen into the chat screen, and naming it in its settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SupportRobotChatTest extends SupportBaseTest {

    /**
     * The expected greeting: the welcome screen's subtitle must match it, and so must the last
     * history row when the chat is reopened.
     */
    private static final String GREETING = "你好，我是学习助手，想学什么可以问我。";

    /**
     * One long scenario, because later steps rely on earlier ones: the saved history, the
     * visitor's nickname id, the sign-in and the adopted phone.
     */
    @Test
    public void questionOnWelcomeScreenIsAnsweredInChatAndKeptAsHistory() throws Exception {
        // the chat screen's emoji panel reads assets/emoji.json (packaged once aapt is given -A src/main/assets)
        try (InputStream in = context.getAssets().open("emoji.json")) {
            // If the asset cannot be opened, the test is skipped rather than failed, since the
            // chat screen cannot be driven without it.
            Assume.assumeNotNull(in);
        } catch (IOException e) {
            Assume.assumeNoException("assets not packaged", e);
        }
        RobotWelcomeActivity welcome = start(RobotWelcomeActivity.class,
                new Intent().putExtra("isShowClose", true));
        TextView greeting = welcome.findViewById(R.id.tv_sub_title);
        // contentEquals compares the CharSequence directly, so styled text still matches without
        // toString.
        assertTrue("greeting from guide.json", await(() -> GREETING.contentEquals(greeting.getText()), 40000));

        EditText ask = welcome.findViewById(R.id.ed_text);
        ask.setText("法考怎么备考");
        // Pressing done on the keyboard is what submits the question here; the result is checked
        // as the next intent the welcome screen started.
        ask.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent toChat = nextStarted(welcome, 40000);
        assertNotNull("the welcome screen's question opens the chat", toChat);
        assertEquals(ChatMainActivity.class.getName(), toChat.getComponent().getClassName());
        // left for the chat, the welcome screen pauses: its mic animation stops (the image had no animation: it threw)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(welcome);
        // The id is read after the first question; it is compared again after the second question
        // to show that the same id was reused.
        String visitor = MyApplication.getInstance().getNicknameId();
        assertTrue("a visitor is given a nickname id", visitor != null && visitor.startsWith("v"));

        // The chat is started with the exact intent the welcome screen produced, so whatever
        // extras carry the question reach it.
        ChatMainActivity chat = start(ChatMainActivity.class, toChat);
        ListView list = chat.findViewById(R.id.lv_chat);
        // rows(list) >= 2 is checked first so that last() is never asked for a row of an empty
        // adapter; the last row must be the robot's answer.
        assertTrue("the robot answers the question",
                await(() -> rows(list) >= 2 && "法考冲刺班按科目安排，先从民法和刑法开始。".equals(last(list).getContent()), 40000));
        assertEquals("titled with the guide's robot", "点小力", ((TextView) chat.findViewById(R.id.market_top_bar_title_label)).getText().toString());
        // server.seen holds the paths requested so far; a request for the robot's image shows that
        // its rows drew the picture.
        assertTrue("its rows show its picture", await(() -> server.seen.contains("/img/robot-99.png"), 20000));
        // The list must be taller than half the decor view, so the bars and input leave most of
        // the screen to the conversation.
        assertTrue("the conversation gets the room", list.getHeight() > chat.getWindow().getDecorView().getHeight() / 2);
        assertEquals("the emoji pager waits for the emoji button", View.GONE, chat.findViewById(R.id.ll_face).getVisibility());
        // With the answer last, the user's question is the row before it, at rows - 2.
        ChatEntityBean mine = row(list, rows(list) - 2);
        assertEquals("法考怎么备考", mine.getContent());
        assertEquals(2, mine.getRole()); // the user's own bubble
        assertEquals(1, last(list).getRole()); // the robot's
        // on screen his words stand on the right and the robot's on the left, so the two can be told apart
        assertTrue(await(() -> list.getChildCount() >= 2 && list.getChildAt(list.getChildCount() - 1).getWidth() > 0, 20000));
        View asked = list.getChildAt(list.getChildCount() - 2).findViewById(R.id.tv_content);
        View answered = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_content);
        int[] at = new int[2];
        asked.getLocationInWindow(at);
        // If the list spans the 720 px width of w360dp at xhdpi, the question's bubble must end
        // past 540 px and start past 180 px; integer division rounds both quarters down.
        assertTrue("his words on the right", at[0] + asked.getWidth() > list.getWidth() * 3 / 4 && at[0] > list.getWidth() / 4);
        answered.getLocationInWindow(at);
        // The robot's bubble must start within the left quarter of the list.
        assertTrue("the robot's on the left", at[0] < list.getWidth() / 4);

        // the input starts as the code's state says (voice: 按住 说话), and one tap on the switch gives the text box
        View word = chat.findViewById(R.id.et_chat_word), voice = chat.findViewById(R.id.tv_chat_voice);
        // isShown also checks every ancestor, so a view inside a hidden parent counts as not
        // shown.
        assertTrue("voice first", voice.isShown() && !word.isShown());
        fingerTap(chat, chat.findViewById(R.id.iv_change_input));
        assertTrue("one tap: the text box", word.isShown() && !voice.isShown());
        ((EditText) word).setText("合同审查要看什么");
        // Here the send button is clicked in code, while the second test presses it with
        // fingerTap.
        chat.findViewById(R.id.tv_send_word).performClick();
        assertTrue("the typed question is answered",
                await(() -> "合同审查可以看企业法务专题里的合同审查课。".equals(last(list).getContent()), 40000));
        assertEquals("the visitor's nickname id is sent back, not a new one given",
                visitor, MyApplication.getInstance().getNicknameId());
        fingerTap(chat, chat.findViewById(R.id.iv_change_input));
        assertTrue("one more tap: voice again", voice.isShown() && !word.isShown());
        // A positive width shows that the 分享 text was laid out, not merely present in the view
        // tree.
        assertTrue("its bar says 分享", findText(chat.getWindow().getDecorView(), "分享").getWidth() > 0);
        fingerTap(chat, findText(chat.getWindow().getDecorView(), "返回")); // the back button says so
        // Tapping 返回 finishes the chat, and isFinishing is true once finish has been called.
        assertTrue(chat.isFinishing());

        // opened again, the chat shows the saved history (oldest first), then the robot's greeting
        ChatMainActivity again = start(ChatMainActivity.class, new Intent());
        ListView history = again.findViewById(R.id.lv_chat);
        assertTrue(await(() -> rows(history) >= 5 && GREETING.equals(last(history).getContent()), 40000));
        // The expected rows end with question 1, answer 1, question 2, answer 2 and the greeting.
        // With n rows, n - 5 is the first question, n - 3 the second, n - 2 its answer and n - 1
        // the greeting. Counting from the end allows for earlier rows.
        int n = rows(history);
        assertEquals("法考怎么备考", row(history, n - 5).getContent());
        assertEquals("合同审查要看什么", row(history, n - 3).getContent());
        assertEquals("合同审查可以看企业法务专题里的合同审查课。", row(history, n - 2).getContent());

        // signed in, his 更多 › 设置 (typing) first has the robot adopt a phone, then opens its settings, where he names it
        signIn("13800000002", "lawyer456");
        fingerTap(again, again.findViewById(R.id.iv_chat_more)); // from voice, one tap opens 更多
        assertTrue(again.findViewById(R.id.ll_setting).isShown());
        fingerTap(again, again.findViewById(R.id.ll_flower)); // 送花: the robot thanks him
        assertTrue(await(() -> "谢谢你的花！有问题随时问我。".equals(last(history).getContent()), 40000));
        fingerTap(again, again.findViewById(R.id.ll_setting));
        // This account has not adopted the robot yet, so the settings tap starts the phone binding
        // screen instead.
        BindPhoneActivity bind = start(BindPhoneActivity.class, nextStarted(again, 20000));
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000009");
        // The server is only required to have seen /send_code after the slider callback, not after
        // this click alone.
        bind.findViewById(R.id.tv_send).performClick();
        bind.new AndroidtoJss().onCodeCheckSuccess("ran", "ticket"); // what the slider page calls once passed
        assertTrue(await(() -> server.seen.contains("/send_code"), 40000));
        ((EditText) bind.findViewById(R.id.et_code)).setText("2468");
        bind.findViewById(R.id.tv_confirm).performClick();
        assertTrue("adopted", await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(dialogRoot(), "确定") != null, 40000));
        View ok = findText(dialogRoot(), "确定");
        // findText could match the word inside the dialog's message, so requiring more than half
        // the dialog's width picks the button.
        assertTrue("确定 is the dialog's button, not a line of its text", ok.getWidth() > dialogRoot().getWidth() / 2);
        fingerTap(dialogRoot(), ok);
        // Confirming the dialog is what starts the settings screen, so its intent is taken from
        // bind, not from the chat.
        DianXiaoLiSetting settings = start(DianXiaoLiSetting.class, nextStarted(bind, 20000));
        TextView robotName = settings.findViewById(R.id.et_name);
        assertEquals("点小力设置", ((TextView) settings.findViewById(R.id.top_bar_title_label)).getText().toString());
        assertTrue("the name field says what it is", findText(settings.getWindow().getDecorView(), "昵称").isShown());
        // Both fields fill in from the server's answer; the phone line must show the number bound
        // just now.
        assertTrue("getCustom.json: its phone and name", await(() -> "点小力".equals(robotName.getText().toString())
                && "领养手机号：13900000009".equals(((TextView) settings.findViewById(R.id.tv_phone)).getText().toString()), 40000));
        // Clicking the name opens an edit dialog, so its editText and tv_btn_ok are looked up
        // under dialogRoot rather than the activity.
        robotName.performClick();
        ((EditText) dialogRoot().findViewById(R.id.editText)).setText("小励");
        dialogRoot().findViewById(R.id.tv_btn_ok).performClick();
        assertTrue("editCustom.json keeps the name", await(() -> "小励".equals(robotName.getText().toString()), 40000));
        // The chat started earlier is still alive and must show the new name without being
        // reopened.
        assertTrue("the chat's title follows", await(() -> "小励".equals(
                ((TextView) again.findViewById(R.id.market_top_bar_title_label)).getText().toString()), 20000));
        // The 更多 panel may still be open from before, so iv_chat_more is only tapped when 设置 is
        // hidden.
        if (!again.findViewById(R.id.ll_setting).isShown()) {
            fingerTap(again, again.findViewById(R.id.iv_chat_more));
        }
        fingerTap(again, again.findViewById(R.id.ll_setting)); // adopted now: straight to the settings
        // The robot is adopted now, so the intent from the chat leads directly to
        // DianXiaoLiSetting.
        DianXiaoLiSetting reopened = start(DianXiaoLiSetting.class, nextStarted(again, 20000));
        assertTrue("read back", await(() -> "小励".equals(((TextView) reopened.findViewById(R.id.et_name)).getText().toString()), 40000));
        // server.user reads the account kept by the test server, so the rename is proven saved
        // there and not only shown on screen.
        assertEquals("小励", server.user("13800000002").get("robotNickname").getAsString());
        fingerTap(reopened, findText(reopened.getWindow().getDecorView(), "返回")); // the back button says so
        assertTrue(reopened.isFinishing());

        // another day: guide.json tells the chat he adopted it and its name, so 设置 opens the settings
        MyApplication.getInstance().setDXLSplashBean(null);
        start(RobotWelcomeActivity.class, new Intent().putExtra("isShowClose", true));
        assertTrue(await(() -> MyApplication.getInstance().getDXLSplashBean() != null, 40000));
        // This chat takes its title and adoption state from the refreshed guide, so it must be
        // opened after the await above.
        ChatMainActivity adopted = start(ChatMainActivity.class, new Intent());
        assertEquals("小励", ((TextView) adopted.findViewById(R.id.market_top_bar_title_label)).getText().toString());
        assertTrue("its history loaded", await(() -> findText(adopted.getWindow().getDecorView(), "加载中…") == null, 20000)); // the layer takes taps
        if (!adopted.findViewById(R.id.ll_setting).isShown()) {
            fingerTap(adopted, adopted.findViewById(R.id.iv_chat_more));
        }
        // Unlike the first 设置 tap, this one must start DianXiaoLiSetting directly, because the
        // refreshed guide says the phone is adopted.
        fingerTap(adopted, adopted.findViewById(R.id.ll_setting));
        assertEquals(DianXiaoLiSetting.class.getName(), nextStarted(adopted, 20000).getComponent().getClassName());
    }

    /**
     * Routing by robot and college: a question naming only a robot goes through the college list,
     * and one naming both goes straight to that robot's chat.
     */
    @Test
    public void aQuestionNamingARobotAsksForTheCollegeThenOpensThatRobotWithItsGuide() throws Exception {
        // the chat screens ask for the microphone on opening (the request would be the next started intent)
        shadowOf((Application) context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RobotWelcomeActivity welcome = start(RobotWelcomeActivity.class, new Intent().putExtra("isShowClose", true));
        TextView greeting = welcome.findViewById(R.id.tv_sub_title);
        assertTrue(await(() -> GREETING.contentEquals(greeting.getText()), 40000));
        // the greeting has its own lines under the bar, and all three questions fit the list above the input
        RecyclerView questions = welcome.findViewById(R.id.welcome_list);
        // Waits for all three question rows and for the greeting's text layout, which the size
        // checks below read.
        assertTrue(await(() -> questions.getChildCount() == 3 && greeting.getLayout() != null, 20000));
        // The view must be at least as tall as its laid-out text, so no greeting line is cut off.
        assertTrue(greeting.getHeight() >= greeting.getLayout().getHeight());
        // The third question's bottom lies within the list, so all three questions show without
        // scrolling.
        assertTrue(questions.getChildAt(2).getBottom() <= questions.getHeight());
        assertFalse("返回 is the bar's only back", welcome.findViewById(R.id.top_bar_left_back).isShown());
        welcome.findViewById(R.id.iv_stop).performClick(); // speaking off: the next screens jump on a timer
        EditText ask = welcome.findViewById(R.id.ed_text);
        ask.setText("找淘小娃");
        ask.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent toDomain = nextStarted(welcome, 40000);
        assertNotNull("a scene without a college goes to the college choice", toDomain);
        assertEquals(RobotChooseDomainActivity.class.getName(), toDomain.getComponent().getClassName());

        RobotChooseDomainActivity domain = start(RobotChooseDomainActivity.class, toDomain);
        assertEquals("想去哪个学院？", ((TextView) domain.findViewById(R.id.tv_sub_title)).getText().toString());
        RecyclerView colleges = domain.findViewById(R.id.welcome_list);
        // Eight colleges are offered; clickText then picks one by its label.
        assertEquals(8, colleges.getAdapter().getItemCount());
        clickText(colleges, "法考学院");
        Intent toRobot = nextStarted(domain, 40000);
        assertNotNull("the college picked, the scene asked before opens", toRobot);
        assertEquals(TaoxiaowaChatActivity.class.getName(), toRobot.getComponent().getClassName());
        TaoxiaowaChatActivity txw = start(TaoxiaowaChatActivity.class, toRobot);
        ListView txwList = txw.findViewById(R.id.lv_chat);
        // One adapter item and one child view means only the guide's greeting, before anything is
        // asked.
        assertTrue("the guide's first row from txw/guide.json", await(() -> txwList.getAdapter() != null
                && txwList.getAdapter().getCount() == 1 && txwList.getChildCount() == 1, 40000));
        TXWChatEntityBean hello = (TXWChatEntityBean) txwList.getAdapter().getItem(0);
        assertEquals("我是淘小娃，买课找课都可以问我。", hello.getContent());
        assertEquals(1, hello.getRole());
        assertEquals("淘小娃", ((TextView) txw.findViewById(R.id.market_top_bar_title_label)).getText().toString());
        // a typed question is sent by the finger on 发送 and answered
        assertTrue("voice first", txw.findViewById(R.id.tv_chat_voice).isShown() && !txw.findViewById(R.id.et_chat_word).isShown());
        fingerTap(txw, txw.findViewById(R.id.iv_change_input));
        assertTrue("one tap: the text box", txw.findViewById(R.id.et_chat_word).isShown() && !txw.findViewById(R.id.tv_chat_voice).isShown());
        ((EditText) txw.findViewById(R.id.et_chat_word)).setText("合同审查要看什么");
        fingerTap(txw, txw.findViewById(R.id.tv_send_word));
        // A count of 3 is greeting, question and answer, so index 1 is the question and index 2
        // the answer.
        assertTrue("txw/chat.json answers the typed question", await(() -> txwList.getAdapter().getCount() == 3
                && "合同审查可以看企业法务专题里的合同审查课。".equals(((TXWChatEntityBean) txwList.getAdapter().getItem(2)).getContent()), 40000));
        assertEquals("合同审查要看什么", ((TXWChatEntityBean) txwList.getAdapter().getItem(1)).getContent());
        // 更多 › 设置, not adopted yet (guide.json's isBind false): the phone binding, no call
        if (!txw.findViewById(R.id.ll_setting).isShown()) {
            fingerTap(txw, txw.findViewById(R.id.iv_chat_more));
        }
        fingerTap(txw, txw.findViewById(R.id.ll_setting));
        // Not adopted here, so settings leads to BindPhoneActivity, which the test does not open.
        assertEquals(BindPhoneActivity.class.getName(), nextStarted(txw, 20000).getComponent().getClassName());

        // a question naming both the robot and the college goes straight there
        EditText again = domain.findViewById(R.id.ed_text);
        again.setText("律师学院的匠娃");
        again.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // No college list this time: the intent from the college screen goes directly to the named
        // robot's chat.
        Intent toJw = nextStarted(domain, 40000);
        assertNotNull(toJw);
        assertEquals(JiangwaChatActivity.class.getName(), toJw.getComponent().getClassName());
        JiangwaChatActivity jw = start(JiangwaChatActivity.class, toJw);
        ListView jwList = jw.findViewById(R.id.lv_chat);
        assertTrue("the guide's first row from jw/guide.json", await(() -> jwList.getAdapter() != null
                && jwList.getAdapter().getCount() == 1 && jwList.getChildCount() == 1, 40000));
        assertEquals("匠娃", ((TextView) jw.findViewById(R.id.market_top_bar_title_label)).getText().toString());
        assertTrue("voice first", jw.findViewById(R.id.tv_chat_voice).isShown() && !jw.findViewById(R.id.et_chat_word).isShown());
        fingerTap(jw, jw.findViewById(R.id.iv_change_input));
        assertTrue("one tap: the text box", jw.findViewById(R.id.et_chat_word).isShown() && !jw.findViewById(R.id.tv_chat_voice).isShown());
        ((EditText) jw.findViewById(R.id.et_chat_word)).setText("法考怎么备考");
        fingerTap(jw, jw.findViewById(R.id.tv_send_word));
        assertTrue("jw/chat.json answers the typed question", await(() -> jwList.getAdapter().getCount() == 3
                && "法考冲刺班按科目安排，先从民法和刑法开始。".equals(((com.dj.zfwx.client.activity.jiangwa.JWChatEntityBean) jwList.getAdapter().getItem(2)).getContent()), 40000));
        if (!jw.findViewById(R.id.ll_setting).isShown()) {
            fingerTap(jw, jw.findViewById(R.id.iv_chat_more));
        }
        fingerTap(jw, jw.findViewById(R.id.ll_setting)); // 设置 too
        assertEquals(BindPhoneActivity.class.getName(), nextStarted(jw, 20000).getComponent().getClassName());
    }

    /**
     * Counts adapter items rather than child views, so rows not yet laid out are included; a
     * missing adapter counts as zero, which lets the awaits call this before the chat has set one.
     */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount();
    }

    /**
     * Casts to ChatEntityBean, so it only suits the ChatMainActivity list; the index is not
     * checked.
     */
    private static ChatEntityBean row(ListView list, int i) {
        return (ChatEntityBean) list.getAdapter().getItem(i);
    }

    /**
     * The last row is at rows - 1; callers check the count first, because an empty list would ask
     * for index -1.
     */
    private static ChatEntityBean last(ListView list) {
        return row(list, rows(list) - 1);
    }
}
