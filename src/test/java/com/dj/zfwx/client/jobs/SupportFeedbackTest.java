/*
 * Drives two feedback screens through Robolectric against the test server. The new-feedback form
 * must refuse to send until it has a title, content and one picture. The older screen, opened from
 * settings, must switch between a text panel and a hold-to-record voice panel. Each test signs in
 * first and starts activities with the inherited start helper. Input comes from set text, taps or
 * raw touch events, and the test then checks toasts, started intents and the paths and form fields
 * the server recorded in seen and lastParams. Replies arrive asynchronously, so results are polled
 * with await or nextStarted.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.FeedBackNewActivity;
import com.dj.zfwx.client.activity.FeedBackOldActivity;
import com.dj.zfwx.client.activity.FeedBackSubmitActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SetActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sending feedback with a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SupportFeedbackTest extends SupportBaseTest {

    /** FeedBackNewActivity's request code for a picture picked from the album. */
    private static final int PICK_FROM_ALBUM = 4003;

    /**
     * Walks the form's refusals in the order it checks them (content, then file), then attaches
     * one album picture and expects a post, a thank-you screen and a reset form.
     */
    @Test
    public void feedbackNeedsTitleContentAndAPictureThenIsSent() throws Exception {
        signIn("13800000001", "study123");
        FeedBackNewActivity feedback = start(FeedBackNewActivity.class, new Intent());
        EditText title = feedback.findViewById(R.id.et_input_message);
        EditText content = feedback.findViewById(R.id.et_input_content_message);
        // The bar's own left back view is hidden, so the screen shows a single back control.
        assertFalse("返回 is the bar's only back", feedback.findViewById(R.id.top_bar_left_back).isShown());

        title.setText("视频卡顿");
        feedback.findViewById(R.id.commit_tv).performClick();
        // A title alone is not enough; the content check fires before the file check.
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        content.setText("播放课程时每隔几分钟卡一下");
        feedback.findViewById(R.id.commit_tv).performClick();
        assertEquals("请选择文件或者图片！", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertFalse(server.seen.contains("/feedback/saveFeedback.json"));

        // 添加图片 opens the sheet, whose 从相册选择 asks the album for a picture
        shadowOf(feedback.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        fingerTap(feedback, feedback.findViewById(R.id.check_photo_img));
        // The picture sheet is a dialog, so its views are looked up under the latest dialog's
        // decor view and not the activity's.
        android.view.View sheet = dialogRoot();
        fingerTap(sheet, sheet.findViewById(R.id.check_photo));
        // Only the album request's action is checked here; the picked result is delivered by hand
        // below.
        assertEquals(Intent.ACTION_PICK, shadowOf(feedback).getNextStartedActivity().getAction());
        // a picture picked from the album
        File picture = new File(feedback.getCacheDir(), "screen.png");
        // Writes a real 40×30 PNG so the app has a decodable picture to compress and upload.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the pick through the same request code the activity uses, with the file's Uri as
        // the result data.
        shadowOf(feedback).callOnActivityResult(PICK_FROM_ALBUM, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // One of the four picture slots is now used.
        assertEquals("1/4", ((TextView) feedback.findViewById(R.id.content_file_num_tv)).getText().toString());

        feedback.findViewById(R.id.commit_tv).performClick();
        // Polls every 100 ms, with the clock moving, for up to 40000 ms of real time until the
        // upload finishes and the next screen starts.
        Intent done = nextStarted(feedback, 40000);
        assertNotNull("sent: the thank-you screen opens", done);
        assertEquals(FeedBackSubmitActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(server.seen.contains("/feedback/saveFeedback.json"));
        Map<String, String> form = server.lastParams.get("/feedback/saveFeedback.json");
        assertEquals("视频卡顿", form.get("title"));
        assertEquals("播放课程时每隔几分钟卡一下", form.get("content"));
        // The PNG goes up under a digits-only jpg name, for example 123.jpg, so only that shape is
        // checked.
        assertTrue("the one picture, as the app compresses it: " + form.get("file"), form.get("file").matches("\\d+\\.jpg"));
        assertEquals("android", form.get("platform"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // After a successful send the title is cleared and the counter drops back to 0/4.
        assertEquals("", title.getText().toString()); // the form is emptied
        assertEquals("0/4", ((TextView) feedback.findViewById(R.id.content_file_num_tv)).getText().toString());
    }

    /**
     * Opens the old feedback screen through the settings row, sends one text report, records and
     * sends one voice report, then cancels a second recording by sliding up.
     */
    @Test
    public void settingsFeedbackBarSwitchesTextAndVoiceAndSendsText() throws Exception {
        signIn("13800000001", "study123");
        SetActivity set = start(SetActivity.class, new Intent());
        fingerTap(set, set.findViewById(R.id.set_relview_feedback));
        // Starts the screen with the exact intent settings started, so it gets whatever extras
        // settings passes.
        FeedBackOldActivity old = start(FeedBackOldActivity.class, shadowOf(set).getNextStartedActivity());
        View field = old.findViewById(R.id.feedback_bottom_txt);
        View send = old.findViewById(R.id.feedback_bottom_img_send);
        View hold = old.findViewById(R.id.feedback_bottom_img_push);
        ListView list = old.findViewById(R.id.feedback_view_list);
        // the text panel (语音, the field, 发送) sits under the list, not in the top bar
        assertTrue("发送 under the list", field.isShown() && send.isShown() && !hold.isShown() && top(send) >= top(list) + list.getHeight());
        // Each panel must sit below the list, at or under the list's top plus its height.
        fingerTap(old, old.findViewById(R.id.feedback_bottom_img_tovoice));
        assertTrue("语音: the hold-to-record button", hold.isShown() && !field.isShown() && top(hold) >= top(list) + list.getHeight());
        assertEquals("按住 说话", ((TextView) hold).getText().toString());
        fingerTap(old, old.findViewById(R.id.feedback_bottom_img_totxt));
        assertTrue("文字: the field again", field.isShown() && !hold.isShown());
        // Rows are counted now so the text and voice replies can be checked as one and two rows
        // more.
        int before = list.getCount();
        ((EditText) field).setText("离线下载的课程无法播放");
        fingerTap(old, send);
        // The reply to question.json is listed as a new row once the post returns.
        assertTrue("question.json", await(() -> list.getCount() == before + 1, 40000));
        assertEquals("离线下载的课程无法播放", server.lastParams.get("/v3/system/question.json").get("content"));

        // 语音: while 按住 说话 is held a cue blinks over the page; the clip the recorder writes is sent on release
        shadowOf(old.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // The previous step left the text panel showing, so the voice panel is opened again.
        fingerTap(old, old.findViewById(R.id.feedback_bottom_img_tovoice));
        View root = old.getWindow().getDecorView();
        int[] at = new int[2];
        hold.getLocationInWindow(at);
        // Centre of the hold button in window coordinates, which are also the decor view's. For
        // example, at (20, 600) with size 320×48 this gives (180, 624).
        float x = at[0] + hold.getWidth() / 2f, y = at[1] + hold.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touch goes to the decor view rather than the button, so it passes through normal hit
        // testing to the button's touch listener.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lets 150 ms of main-looper work run so recording starts and the cue appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        ImageView cue = old.findViewById(R.id.dialog_voice_img);
        Rect seen = new Rect();
        Rect page = new Rect();
        list.getGlobalVisibleRect(page);
        boolean shown = cue.isShown() && cue.getGlobalVisibleRect(seen);
        // The cue's visible rectangle must lie inside the list's and be centred: within 2 px
        // horizontally and within a quarter of the list's height vertically.
        assertTrue("the cue over the page, centred: " + seen + " in " + page, shown && page.contains(seen)
                && Math.abs(seen.centerX() - page.centerX()) < 2 && Math.abs(seen.centerY() - page.centerY()) < page.height() / 4);
        // The cue's solid colour is read now and again after 400 ms; a change shows it blinks
        // between two states.
        int tick = ((GradientDrawable) cue.getDrawable()).getColor().getDefaultColor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue("its two states differ", tick != ((GradientDrawable) cue.getDrawable()).getColor().getDefaultColor());
        // Reads the activity's private recorder and the output path it was given, then writes a
        // small AMR-headed file there so the upload has a clip to send.
        File clip = new File(shadowOf((MediaRecorder) ReflectionHelpers.getField(old, "recorder")).getOutputPath());
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("#!AMR\n".getBytes());
        }
        // A real one-second-plus wait, with the release stamped 1300 ms after the press, so the
        // hold is longer than a second by both the real clock and the event times.
        Thread.sleep(1200);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue("the voice report is accepted and listed", await(() -> list.getCount() == before + 2, 40000));
        Map<String, String> voice = server.lastParams.get("/v3/system/question.json");
        // Joins the three fields so a failure shows all of them: type 0, ext .amr and file equal
        // to file.
        assertEquals("0 .amr file", voice.get("type") + " " + voice.get("ext") + " " + voice.get("file"));
        assertFalse("the cue goes", cue.isShown());

        // held again and slid up past the listener's 40 px: the cue turns to the cancel state, a colour apart from
        // both recording states and the white page, and a release there sends nothing and drops the clip
        t = SystemClock.uptimeMillis();
        // Press, a move in place, then a move 120 px up, past the listener's 40 px threshold.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y - 120, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        int cancel = ((GradientDrawable) cue.getDrawable()).getColor().getDefaultColor();
        // The cancel colour must stand apart from white and from both recording drawables'
        // colours.
        for (int other : new int[] {0xFFFFFFFF, colour(old, R.drawable.feedback_speak), colour(old, R.drawable.feedback_nospeak)}) {
            assertTrue(String.format("cancel cue #%06X shows apart from #%06X", cancel & 0xFFFFFF, other & 0xFFFFFF),
                    cue.isShown() && apart(cancel, other));
        }
        File dropped = new File(shadowOf((MediaRecorder) ReflectionHelpers.getField(old, "recorder")).getOutputPath());
        try (FileOutputStream out = new FileOutputStream(dropped)) {
            out.write("#!AMR\n".getBytes());
        }
        // Requests seen so far; any later one would mean the cancelled release posted something.
        int asked = server.seen.size();
        Thread.sleep(1200);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, y - 120, 0));
        // This await is meant to time out: for 3000 ms neither a new request nor a change in rows
        // may appear.
        assertFalse("a release there sends nothing", await(() -> server.seen.size() > asked || list.getCount() != before + 2, 3000));
        // Checked after that wait, so the app had time to delete the clip and hide the cue.
        assertFalse("the clip is dropped, the cue goes", dropped.exists() || cue.isShown());
    }

    /**
     * Solid colour of a drawable resource; the cast requires a GradientDrawable.
     */
    private static int colour(Activity a, int drawable) {
        return ((GradientDrawable) a.getDrawable(drawable)).getColor().getDefaultColor();
    }

    /** Two colours a user tells apart: their channels differ by 96 or more in all. */
    private static boolean apart(int a, int b) {
        // Sums the absolute differences of the blue, green and red bytes (shifts 0, 8, 16) and
        // ignores alpha. For example, 0xFFFFFF against 0xFFC0C0 gives 0 + 63 + 63 = 126, which
        // counts as apart.
        int d = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            d += Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF));
        }
        return d >= 96;
    }

    /**
     * Y of the view's top in window coordinates, compared with the list's top plus its height to
     * show a panel sits under the list.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }
}
