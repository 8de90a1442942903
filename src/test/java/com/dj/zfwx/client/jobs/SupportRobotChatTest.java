package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.ChatMainActivity;
import com.dj.zfwx.client.activity.dianxiaoli.bean.ChatEntityBean;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.util.MyApplication;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 40: chatting with the assistant robot, from its welcome screen into the chat screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SupportRobotChatTest extends SupportBaseTest {

    private static final String GREETING = "你好，我是学习助手，想学什么可以问我。";

    @Test
    public void questionOnWelcomeScreenIsAnsweredInChatAndKeptAsHistory() throws Exception {
        // the chat screen's emoji panel reads assets/emoji.json (packaged once aapt is given -A src/main/assets)
        try (InputStream in = context.getAssets().open("emoji.json")) {
            Assume.assumeNotNull(in);
        } catch (IOException e) {
            Assume.assumeNoException("assets not packaged", e);
        }
        RobotWelcomeActivity welcome = start(RobotWelcomeActivity.class,
                new Intent().putExtra("isShowClose", true));
        TextView greeting = welcome.findViewById(R.id.tv_sub_title);
        assertTrue("greeting from guide.json", await(() -> GREETING.contentEquals(greeting.getText()), 10000));

        EditText ask = welcome.findViewById(R.id.ed_text);
        ask.setText("法考怎么备考");
        ask.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent toChat = nextStarted(welcome, 10000);
        assertNotNull("the welcome screen's question opens the chat", toChat);
        assertEquals(ChatMainActivity.class.getName(), toChat.getComponent().getClassName());
        String visitor = MyApplication.getInstance().getNicknameId();
        assertTrue("a visitor is given a nickname id", visitor != null && visitor.startsWith("v"));

        ChatMainActivity chat = start(ChatMainActivity.class, toChat);
        ListView list = chat.findViewById(R.id.lv_chat);
        assertTrue("the robot answers the question",
                await(() -> rows(list) >= 2 && "法考冲刺班按科目安排，先从民法和刑法开始。".equals(last(list).getContent()), 10000));
        assertTrue("the conversation gets the room", list.getHeight() > chat.getWindow().getDecorView().getHeight() / 2);
        assertEquals("the emoji pager waits for the emoji button", View.GONE, chat.findViewById(R.id.ll_face).getVisibility());
        ChatEntityBean mine = row(list, rows(list) - 2);
        assertEquals("法考怎么备考", mine.getContent());
        assertEquals(2, mine.getRole()); // the user's own bubble
        assertEquals(1, last(list).getRole()); // the robot's

        ((EditText) chat.findViewById(R.id.et_chat_word)).setText("合同审查要看什么");
        chat.findViewById(R.id.tv_send_word).performClick();
        assertTrue("the typed question is answered",
                await(() -> "合同审查可以看企业法务专题里的合同审查课。".equals(last(list).getContent()), 10000));
        assertEquals("the visitor's nickname id is sent back, not a new one given",
                visitor, MyApplication.getInstance().getNicknameId());

        // opened again, the chat shows the saved history (oldest first), then the robot's greeting
        ChatMainActivity again = start(ChatMainActivity.class, new Intent());
        ListView history = again.findViewById(R.id.lv_chat);
        assertTrue(await(() -> rows(history) >= 5 && GREETING.equals(last(history).getContent()), 10000));
        int n = rows(history);
        assertEquals("法考怎么备考", row(history, n - 5).getContent());
        assertEquals("合同审查要看什么", row(history, n - 3).getContent());
        assertEquals("合同审查可以看企业法务专题里的合同审查课。", row(history, n - 2).getContent());
    }

    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount();
    }

    private static ChatEntityBean row(ListView list, int i) {
        return (ChatEntityBean) list.getAdapter().getItem(i);
    }

    private static ChatEntityBean last(ListView list) {
        return row(list, rows(list) - 1);
    }
}
