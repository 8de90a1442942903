package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.live.LiveLectureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The old live lecture room (LiveLectureActivity, as LiveDetailActivity opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaLiveRoomTest extends MediaBaseTest {

    private Thread.UncaughtExceptionHandler before;

    @Before
    public void keepHandler() {
        // the room installs a handler that exits the process; the test run must outlive it
        before = Thread.getDefaultUncaughtExceptionHandler();
        // A purchase in an earlier test (CartActivity) leaves this static set; it would open the study tabs' 未听 first.
        com.dj.zfwx.client.activity.StudyActivity.isFromCart = false;
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void liveCentreListsTheUsersComingLivesAndOpensOne() throws Exception {
        signIn("13800000001", "study123");
        com.dj.zfwx.client.util.MyApplication.getInstance().setGroupChoose(10);
        Intent intent = new Intent(context, com.dj.zfwx.client.activity.StudyActivity.class).putExtra("isfromlive", true);
        com.dj.zfwx.client.activity.StudyActivity study =
                Robolectric.buildActivity(com.dj.zfwx.client.activity.StudyActivity.class, intent).setup().get();
        final android.widget.ListView list = ((com.dj.zfwx.client.view.LoadMoreView) study.findViewById(R.id.study_loadMoreView))
                .getMoreViewListView();
        // live mode opens on its own tabs, the coming lives listed
        assertEquals(android.view.View.GONE, study.findViewById(R.id.study_top_rel).getVisibility());
        assertEquals(android.view.View.VISIBLE, study.findViewById(R.id.study_lives_lin_title).getVisibility());
        assertTrue("coming lives from findZbList.json", await(() -> rows(list) == 1, 40000));
        // a finger on 已结束 lists the ended lives, on 未开始 the coming ones again
        fingerTap(study, study.findViewById(R.id.study_lives_txt_done));
        assertTrue("ended lives", await(() -> rows(list) == 1 && "行政诉讼实务直播".equals(title(list)), 40000));
        fingerTap(study, study.findViewById(R.id.study_lives_txt_todo));
        assertTrue(await(() -> rows(list) == 1 && "刑法分则案例课".equals(title(list)), 40000));
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("刑法分则案例课", ((TextView) row.findViewById(R.id.lives_item_title)).getText().toString());
        // it starts in three days, at 19:30
        java.time.LocalDateTime start = java.time.LocalDate.now().plusDays(3).atTime(19, 30);
        assertEquals(start.toLocalDate() + " 19:30", ((TextView) row.findViewById(R.id.lives_item_info)).getText().toString());
        row.performClick();
        Intent detail = org.robolectric.Shadows.shadowOf(study).getNextStartedActivity();
        assertEquals(com.dj.zfwx.client.activity.live.LiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("LIVE_ID"));

        // the detail of a coming live: its start, sign-ups and price, from get_detail.json
        com.dj.zfwx.client.activity.live.LiveDetailActivity page =
                Robolectric.buildActivity(com.dj.zfwx.client.activity.live.LiveDetailActivity.class, detail).setup().get();
        final TextView signUp = page.findViewById(R.id.livedetail_signup_btn);
        assertTrue(await(() -> "报名 ￥149.0".equals(signUp.getText().toString()), 40000));
        assertEquals("860人已报名", ((TextView) page.findViewById(R.id.livedetail_txt_studynum)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.livedetail_view_begintime)).getText().toString().contains(start.toLocalDate().toString()));
        assertTrue(((TextView) page.findViewById(R.id.livedetail_lefttime)).getText().toString()
                .startsWith("距开播：" + java.time.Duration.between(java.time.LocalDateTime.now(), start).toDays() + "天"));
        // the teacher tab shows the teacher
        page.findViewById(R.id.livedetail_teacher_info).performClick();
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.livedetail_lin_teacher_info).getVisibility());
        assertEquals("刘洋", ((TextView) page.findViewById(R.id.livedetail_txt_teacher_name)).getText().toString());
        // 报名 (a finger) opens the pay dialog: a panel wide enough for its words, whose close shows art and closes it
        fingerTap(page, signUp);
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ImageView close = pay.findViewById(R.id.dialog_buy_cancel);
        assertTrue(((android.view.View) close.getParent()).getWidth() >= page.getWindow().getDecorView().getWidth() / 2);
        assertTrue(close.getDrawable() != null);
        assertEquals("价格：￥", ((TextView) ((android.view.ViewGroup) pay.findViewById(R.id.dialog_buy_price).getParent()).getChildAt(0)).getText().toString());
        fingerTap(pay.getWindow().getDecorView(), close);
        assertTrue(!pay.isShowing());
    }

    /** The first row's title. */
    private static String title(android.widget.ListView list) {
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.lives_item_title)).getText().toString();
    }

    @Test
    public void roomLoadsTheLectureAndAsksTheConfiguredServerForItsToken() throws Exception {
        signIn("13800000001", "study123");
        Intent intent = new Intent(context, LiveLectureActivity.class)
                .putExtra("LIVEID", "2002").putExtra("ROOMID", "room-2002").putExtra("status", 1);
        LiveLectureActivity room = Robolectric.buildActivity(LiveLectureActivity.class, intent).setup().get();

        final TextView title = room.findViewById(R.id.livelecture_txt_title);
        // the landscape control stays out of the portrait top bar
        assertEquals(android.view.View.GONE, room.findViewById(R.id.pop_layout_back_show_icon).getVisibility());
        assertTrue("lecture from courses/get_detail.json", await(() -> "刑法分则案例课".equals(title.getText().toString()), 40000));
        assertEquals("刘洋", ((TextView) room.findViewById(R.id.livelecture_txt_teacher_name)).getText().toString());
        // the user's detail, then the signalling token from the server the app is pointed at
        assertTrue(await(() -> asked("/v3/user/detail.json"), 40000));
        assertTrue("token asked of the configured server", await(() -> asked("/createToken/"), 40000));
        // the Base64 token names that server, and the signalling dials it with the token
        assertTrue(await(() -> asked("/socket.io/"), 40000));
    }
}
