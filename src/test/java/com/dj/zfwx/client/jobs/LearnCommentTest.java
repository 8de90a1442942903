package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.SettingActivity;
import com.dj.zfwx.client.activity.UserDiscussActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMoreActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMoreOneLevelAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.liuyan.activity.MyCommentActivity;

import app.callback.ApiClient;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** A course's comments (CommentMoreActivity), liking one and taking the like back, posting one; the course's reviews and my discussions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearnCommentTest {

    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        // The application context serves for building intents and reading assets.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Screens end before the base is cleared and the server stops, so no late request reaches
        // a stopped server.
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void courseCommentsLoadAndALikeCountsOnceUntilTakenBack() throws Exception {
        // the screen reads its emoji from the asset emoji.json: runs once the build packs src/main/assets
        try (java.io.InputStream in = context.getAssets().open("emoji.json")) {
            // assumeNoException marks the test as skipped, not failed, when the asset can't be
            // opened.
            assertTrue(in.read() >= 0);
        } catch (java.io.IOException e) {
            Assume.assumeNoException("assets are not packed into the test resources", e);
        }
        // Signing in first is needed for the like to be sent instead of opening the login screen.
        LearnLectureTest.Util.signIn("13800000001", "study123");
        // as the course detail's "more comments" opens it
        Intent intent = new Intent(context, CommentMoreActivity.class).putExtra("CID", "2002").putExtra("class_type", 1);
        CommentMoreActivity a = Robolectric.buildActivity(CommentMoreActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.tkcomment_rv);
        CommentMoreOneLevelAdapter adapter = (CommentMoreOneLevelAdapter) rv.getAdapter();
        // The failure message includes every path the server saw, to show which calls happened.
        assertTrue("comments from getComment.json: " + server.seen,
                LearnLectureTest.Util.await(() -> adapter.getData().size() == 2, 40000));
        assertEquals("2", ((TextView) a.findViewById(R.id.fspl_amount_tv)).getText().toString());
        // Later checks read the like state from these same entries, so they pass only if the
        // screen updates the shown entries.
        List<CommentListBean.ResultBean.DataBean> shown = adapter.getData();
        assertEquals("案例选得好，讲得很透。", shown.get(0).getContent());
        assertEquals(5, shown.get(0).getLikeNum());
        // the list has room: the first comment is laid out on screen
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect is true only when part of the first comment's text is on screen.
        assertTrue("the first comment shows", LearnLectureTest.Util.await(() -> rv.getChildCount() > 0
                && rv.getChildAt(0).findViewById(R.id.item_content_tv).getGlobalVisibleRect(seen), 40000));

        // After a like the first comment's count goes from 5 to 6 and isLike becomes 1; a second
        // tap brings it back to 5 and 0.
        like(a, rv);
        assertTrue("liked through saveCommentLike.json",
                LearnLectureTest.Util.await(() -> shown.get(0).getIsLike() == 1, 40000));
        assertEquals(6, shown.get(0).getLikeNum());

        like(a, rv); // a second tap takes the like back
        assertTrue("unliked through delCommentLike.json",
                LearnLectureTest.Util.await(() -> shown.get(0).getIsLike() == 0, 40000));
        assertEquals(5, shown.get(0).getLikeNum());
        assertTrue(server.seen.contains("/comments/delCommentLike.json"));

        // rewards are on (getCommentSwitch.json), and a comment posted as the multipart form comes first
        EditText edit = a.findViewById(R.id.tv_chat_voice);
        // The hint changes to the reward wording once the comment switch has loaded, so this wait
        // also orders the posting after that load.
        assertTrue(LearnLectureTest.Util.await(() -> "请留言评论，精选奖点币...".equals(String.valueOf(edit.getHint())), 40000));
        // text typed before the emoji keys open: their delete key (the first page's key before 发送) takes its last character off
        edit.setText("讲得清楚，受益匪浅。。");
        edit.setSelection(edit.length());
        StandInJobTest.fingerTap(a, a.findViewById(R.id.iv_chat_face));
        // A one-element array lets the polling lambda keep the grid it found; the wait lasts until
        // the key at adapter position 23 is bound.
        RecyclerView[] keys = new RecyclerView[1];
        assertTrue(LearnLectureTest.Util.await(() -> {
            keys[0] = a.findViewById(R.id.face_viewpager).findViewById(R.id.comment_gridview);
            return keys[0] != null && keys[0].findViewHolderForAdapterPosition(23) != null;
        }, 20000));
        StandInJobTest.fingerTap(a, keys[0].findViewHolderForAdapterPosition(23).itemView.findViewById(R.id.is_import));
        assertEquals("讲得清楚，受益匪浅。", edit.getText().toString());
        // Enter on the input sends the comment.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue("saveUserComment.json, then getComment.json", LearnLectureTest.Util.await(() -> {
            // Each poll advances the main looper by 200 ms, past the handler's 100 ms delay.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the answer is handled 100 ms later
            return adapter.getData().size() == 3;
        }, 40000));
        // The posted comment must come first, under the signed-in account's real name.
        assertEquals("讲得清楚，受益匪浅。", adapter.getData().get(0).getContent());
        assertEquals("李明", adapter.getData().get(0).getCommentRealName());

        // the course's reviews (get_review.json) have it too, and my discussions list mine (mydiscuss/list.json)
        ReplyActivity reviews = Robolectric.buildActivity(ReplyActivity.class, new Intent(context, ReplyActivity.class).putExtra("CID", "2002")).setup().get();
        ListView reviewList = reviews.findViewById(R.id.reply_view_view_list);
        assertTrue(LearnLectureTest.Util.await(() -> rows(reviewList) != null && rows(reviewList).getCount() == 3, 40000));
        // getView(position, null, list) builds a fresh row from the adapter instead of reading
        // laid-out children.
        View newest = rows(reviewList).getView(0, null, reviewList);
        assertEquals("讲得清楚，受益匪浅。", ((TextView) newest.findViewById(R.id.discuss_adapter_top_info_txt)).getText().toString());
        assertEquals("2026-12-10 20:15", ((TextView) rows(reviewList).getView(1, null, reviewList).findViewById(R.id.discuss_adapter_top_time_txt)).getText().toString());
        // The reviewer's avatar must be requested under photo/ by its file name.
        assertTrue("his avatar asked under photo/ by its file name", LearnLectureTest.Util.await(() -> server.seen.contains("/photo/avatar-liming.png"), 40000));
        // My discussions must list two entries, the latest first, with a short time format.
        UserDiscussActivity mine = Robolectric.buildActivity(UserDiscussActivity.class).setup().get();
        ListView mineList = mine.findViewById(R.id.userdiscuss_view_list);
        assertTrue(LearnLectureTest.Util.await(() -> rows(mineList) != null && rows(mineList).getCount() == 2, 40000));
        View latest = rows(mineList).getView(0, null, mineList);
        assertEquals("请问需要带教材吗？", ((TextView) latest.findViewById(R.id.comment_top_content_white)).getText().toString());
        assertEquals("11-28 19:20", ((TextView) latest.findViewById(R.id.comment_top_time)).getText().toString());

        // the mine tab's 我的评论 lists my comments, the one just posted first, each with its course (getMyCommentByUser.json)
        SettingActivity tab = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tab.findViewById(R.id.setting_comment_rel).performClick();
        Intent opened = org.robolectric.Shadows.shadowOf(tab).getNextStartedActivity();
        MyCommentActivity my = Robolectric.buildActivity(MyCommentActivity.class, opened).setup().get();
        RecyclerView myList = my.findViewById(R.id.comment_recy);
        assertTrue(LearnLectureTest.Util.await(() -> myList.getAdapter().getItemCount() == 2 && myList.getChildCount() > 0, 40000));
        // The empty-state block must be gone while comments exist.
        assertEquals(View.GONE, my.findViewById(R.id.no_comment_linear).getVisibility());
        View mineFirst = myList.getChildAt(0);
        assertEquals("讲得清楚，受益匪浅。", ((TextView) mineFirst.findViewById(R.id.myliuyan_content)).getText().toString());
        assertEquals("刑法分则案例课", ((TextView) mineFirst.findViewById(R.id.liuyaned_from)).getText().toString());
        // laid out as a comment row, and a finger on its course block opens that course
        assertTrue("a row takes under a third of the screen", mineFirst.getHeight() * 3 < my.getWindow().getDecorView().getHeight());
        // Drains the intents started while loading, so the next one popped is the one the tap
        // starts.
        while (org.robolectric.Shadows.shadowOf(my).getNextStartedActivity() != null) {
            // screens started while loading
        }
        StandInJobTest.fingerTap(my, mineFirst.findViewById(R.id.liuyaned_bolinear));
        Intent course = org.robolectric.Shadows.shadowOf(my).getNextStartedActivity();
        assertTrue("the course opens", course != null && course.getComponent().getClassName().endsWith(".LectureSetNewActivity"));

        // 回复 on my comment: the text sent from the reply box shows under that comment (saveUserComment.json's replyComments), no new row
        StandInJobTest.fingerTap(my, mineFirst.findViewById(R.id.myliuyan_reply));
        // The reply box is the latest dialog; the wait lasts until it shows and has a width.
        android.app.Dialog box = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the reply box opens", LearnLectureTest.Util.await(() -> box.isShowing() && box.getWindow().getDecorView().getWidth() > 0, 40000));
        ((EditText) box.findViewById(R.id.et_input_message)).setText("我再补充一点：第三讲也很好。");
        // The tap uses the dialog's own decor view, since the dialog has its own window.
        StandInJobTest.fingerTap(box.getWindow().getDecorView(), box.findViewById(R.id.confrim_btn));
        assertTrue("the reply shows under the comment", LearnLectureTest.Util.await(() -> {
            // Child 0 is read again on each poll, because the list rebinds its rows after the
            // reply loads.
            RecyclerView replies = myList.getChildAt(0).findViewById(R.id.reply_recy);
            return replies.getVisibility() == View.VISIBLE && replies.getChildCount() == 1 && "我再补充一点：第三讲也很好。".equals(
                    ((TextView) replies.getChildAt(0).findViewById(R.id.reply_content)).getText().toString());
        }, 40000));
        View reply = ((RecyclerView) myList.getChildAt(0).findViewById(R.id.reply_recy)).getChildAt(0);
        assertEquals("李明", ((TextView) reply.findViewById(R.id.reply_a)).getText().toString());
        assertEquals("李明", ((TextView) reply.findViewById(R.id.reply_b)).getText().toString());
        // Still two items: the reply went under the comment and didn't add a row.
        assertEquals(2, myList.getAdapter().getItemCount());
        StandInJobTest.fingerTap(my, reply.findViewById(R.id.reply_txt)); // the reply's own 回复 opens the box again
        assertTrue(LearnLectureTest.Util.await(box::isShowing, 40000));
        // the course's comment list has it under the same comment, not as a comment of its own
        CommentMoreActivity again = Robolectric.buildActivity(CommentMoreActivity.class, intent).setup().get();
        CommentMoreOneLevelAdapter againRows = (CommentMoreOneLevelAdapter) ((RecyclerView) again.findViewById(R.id.tkcomment_rv)).getAdapter();
        assertTrue(LearnLectureTest.Util.await(() -> againRows.getData().size() == 3, 40000));
        assertEquals("我再补充一点：第三讲也很好。", againRows.getData().get(0).getReplyComments().get(0).getContent());
        // the reply row is laid out as a comment row, its footer words hidden, and a finger on its 回复 answers the reply
        RecyclerView againList = again.findViewById(R.id.tkcomment_rv);
        // Waits until the first comment's nested reply list has bound its one row.
        assertTrue(LearnLectureTest.Util.await(() -> againList.getChildCount() > 0
                && ((RecyclerView) againList.getChildAt(0).findViewById(R.id.item_reply_rv)).getChildCount() == 1, 40000));
        View replyRow = ((RecyclerView) againList.getChildAt(0).findViewById(R.id.item_reply_rv)).getChildAt(0);
        // The reply row must be under a quarter of the screen's height, like a comment row.
        assertTrue(replyRow.getHeight() * 4 < again.getWindow().getDecorView().getHeight());
        // Each footer id must be hidden on the reply row.
        for (int hidden : new int[] {R.id.cm_nomore, R.id.item_replydata_ing_lin, R.id.item_replydata_ing_zkmore_tv, R.id.item_replydata_ing_sq_tv, R.id.item_replydata_end_sq_tv}) {
            assertTrue(!replyRow.findViewById(hidden).isShown());
        }
        // The tap is repeated inside the poll and the row is looked up each time, because a reload
        // can rebind the list between taps.
        assertTrue("a finger on the reply's 回复 (on the row shown now: a reload rebinds the list)", LearnLectureTest.Util.await(() -> {
            StandInJobTest.fingerTap(again, ((RecyclerView) againList.getChildAt(0).findViewById(R.id.item_reply_rv)).getChildAt(0)
                    .findViewById(R.id.myliuyan_reply_lin));
            // Success is seen on the input hint, which is set to "回复：" plus the replied-to name.
            return "回复：李明".equals(String.valueOf(((EditText) again.findViewById(R.id.tv_chat_voice)).getHint()));
        }, 40000));

        // a reply to 王芳's comment there is a row of its own in 我的评论, with the comment it answers (getMyCommentByUser.json, replyType 1)
        RecyclerView againRv = again.findViewById(R.id.tkcomment_rv);
        // Measuring 720 px wide with a height of up to 4000 px, then laying out, makes sure
        // position 1 has a view for findViewByPosition.
        againRv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        againRv.layout(0, 0, 720, againRv.getMeasuredHeight());
        againRv.getLayoutManager().findViewByPosition(1).findViewById(R.id.myliuyan_reply_lin).performClick();
        EditText answer = again.findViewById(R.id.tv_chat_voice);
        // sending reads the switch getCommentSwitch.json sets
        assertTrue(LearnLectureTest.Util.await(() -> org.robolectric.util.ReflectionHelpers.getField(again, "switchIsMony") != null, 40000));
        answer.setText("赞同，案例很典型。");
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The second comment must gain one reply while the comment count stays at 3.
        assertTrue(LearnLectureTest.Util.await(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return againRows.getData().size() == 3 && againRows.getData().get(1).getReplyComments().size() == 1;
        }, 40000));
        // The rebuilt list shows the new reply first, together with the name and content of the
        // comment it answers.
        MyCommentActivity myAgain = Robolectric.buildActivity(MyCommentActivity.class, opened).setup().get();
        RecyclerView myRows = myAgain.findViewById(R.id.comment_recy);
        assertTrue(LearnLectureTest.Util.await(() -> myRows.getAdapter().getItemCount() == 3 && myRows.getChildCount() > 0, 40000));
        assertEquals("赞同，案例很典型。", ((TextView) myRows.getChildAt(0).findViewById(R.id.myliuyan_content)).getText().toString());
        assertEquals("王芳：", ((TextView) myRows.getChildAt(0).findViewById(R.id.liuyaned_name)).getText().toString());
        assertEquals("案例选得好，讲得很透。", ((TextView) myRows.getChildAt(0).findViewById(R.id.liuyaned_content)).getText().toString());
        // a comment on a voice lesson (type 6) and on a newsletter (type 7), posted as their screens post it, shows in 我的评论
        // with the lesson's and the letter's own name in the course box (letter 5001's id is also a course's in courses.json)
        for (String[] on : new String[][] {{"4201", "6", "听完就懂了"}, {"5001", "7", "案例讲得清楚"}}) {
            // Each row holds a course id, a type and some content. The multipart form carries the
            // signed-in access token, and replyType 0 posts it as a top-level comment.
            okhttp3.RequestBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("access_token", com.dj.zfwx.client.util.MyApplication.getInstance().getAccess_token())
                    .addFormDataPart("courseId", on[0]).addFormDataPart("content", on[2]).addFormDataPart("type", on[1]).addFormDataPart("replyType", "0").build();
            try (okhttp3.Response sent = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().post(form)
                    .url(ApiClient.toServer("https://app.lecture.example/commentAttachments/saveUserComment.json")).build()).execute()) {
                // The body must report a flag of true.
                assertTrue(sent.body().string().contains("\"flag\":true"));
            }
        }
        MyCommentActivity myMedia = Robolectric.buildActivity(MyCommentActivity.class, opened).setup().get();
        RecyclerView mediaRows = myMedia.findViewById(R.id.comment_recy);
        // Five items are expected: the three earlier ones plus the two posted directly; the
        // newsletter comment, posted last, comes first.
        assertTrue(LearnLectureTest.Util.await(() -> mediaRows.getAdapter().getItemCount() == 5 && mediaRows.getChildCount() > 1, 40000));
        assertEquals("案例讲得清楚", ((TextView) mediaRows.getChildAt(0).findViewById(R.id.myliuyan_content)).getText().toString());
        assertEquals("最高法发布劳动争议典型案例", ((TextView) mediaRows.getChildAt(0).findViewById(R.id.liuyaned_from)).getText().toString());
        assertEquals("每日一案：劳动仲裁", ((TextView) mediaRows.getChildAt(1).findViewById(R.id.liuyaned_from)).getText().toString());

        // 发布 on the course's reviews publishes one (review_submit.json), and it comes first
        ((EditText) reviews.findViewById(R.id.reply_view_edit)).setText("第三讲什么时候更新？");
        StandInJobTest.fingerTap(reviews, reviews.findViewById(R.id.top_bar_right_send_txt));
        assertTrue("review_submit.json, then get_review.json", LearnLectureTest.Util.await(() -> "第三讲什么时候更新？".equals(((TextView) rows(reviewList)
                .getView(0, null, reviewList).findViewById(R.id.discuss_adapter_top_info_txt)).getText().toString()), 40000));
    }

    private static ListAdapter rows(ListView list) {
        // A ListView wraps its adapter in HeaderViewListAdapter when headers or footers are added;
        // unwrapping leaves only the data rows to count, and any other adapter is returned as it
        // is.
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void signedOutALikeAsksForSignInAndSendsNothing() throws Exception {
        try (java.io.InputStream in = context.getAssets().open("emoji.json")) {
            assertTrue(in.read() >= 0);
        } catch (java.io.IOException e) {
            Assume.assumeNoException("assets are not packed into the test resources", e);
        }
        Intent intent = new Intent(context, CommentMoreActivity.class).putExtra("CID", "2002").putExtra("class_type", 1);
        CommentMoreActivity a = Robolectric.buildActivity(CommentMoreActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.tkcomment_rv);
        CommentMoreOneLevelAdapter adapter = (CommentMoreOneLevelAdapter) rv.getAdapter();
        assertTrue(LearnLectureTest.Util.await(() -> adapter.getData().size() == 2, 40000));
        // Drains the intents started while loading, so the login intent checked next is the one
        // the like started.
        while (org.robolectric.Shadows.shadowOf(a).getNextStartedActivity() != null) {
            // screens started while loading
        }
        like(a, rv);
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertTrue("signing in comes first", next != null && next.getComponent().getClassName().endsWith(".CommonLoginActivity"));
        // A wait that never succeeds serves as a 500 ms pause, giving any like request time to
        // arrive before the absence check.
        LearnLectureTest.Util.await(() -> false, 500);
        assertTrue(!server.seen.contains("/comments/saveCommentLike.json"));
        // The shown entry keeps isLike at 0 because nothing was sent.
        assertEquals(0, adapter.getData().get(0).getIsLike());
    }

    /** Taps the like area of the first comment row. */
    private static void like(CommentMoreActivity a, RecyclerView rv) throws InterruptedException {
        // The list is measured 720 px wide and up to 2000 px high, then laid out, so
        // findViewByPosition(0) returns a row without a drawn frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        View row = rv.getLayoutManager().findViewByPosition(0);
        // performClick calls the like area's click handling directly, with no touch events.
        row.findViewById(R.id.myliuyan_like_rela).performClick();
    }
}
