/*
 * Robolectric tests drive the course detail screens against a StandInServer that each test starts
 * fresh and points ApiClient at. Each test signs in, or stays signed out, through Util.signIn,
 * builds a screen from an Intent carrying a Course, and then polls with Util.await. Between polls
 * the main looper runs until the server's seen paths or lastParams, or the views, show the
 * expected answer. Taps go through StandInJobTest.fingerTap so covered controls do not react, and
 * SpeedMediaPlayer records the playback speed the player asks for in a static field the assertions
 * read.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.LectureSetActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.mediaplayer.media.IjkVideoView;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.AuthManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Course detail and playback (LectureSetNewActivity) against the stand-in server, the lesson discussion and the renewal an expired lesson offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearnLectureTest {

    /**
     * A new server per test; its seen collection of requested paths and its lastParams map, keyed
     * by path, are what most assertions inspect to know which endpoints the app called and with
     * what.
     */
    private StandInServer server;
    private Context context;

    /**
     * The server is started before ApiClient gets its base, so every request the test causes
     * reaches this test's server.
     */
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Open screens are ended first, while the server still answers; only then is the base cleared
     * and the server stopped, so no later test sees this one's server.
     */
    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    /** The course as a home banner passes it: only the id is known. */
    private Intent lecture(String id) {
        // Only the id carries meaning; the zero prices and counts and the "false" flag leave the
        // price, counts and purchase state for get_detail.json to supply.
        Course course = new Course();
        course.setNewCourse(id, 0.0, 0, 0.0, "false");
        // Counts start at "0", so the 41, 860 and 7 the tests assert can only come from the
        // server's answer, not from the intent.
        course.setStudyAndCommentNum("0", "0");
        return new Intent(context, LectureSetNewActivity.class).putExtra("COURSE", course);
    }

    /**
     * A signed-in non-buyer opens course 2002. It covers the counts and buy bar, the free trial,
     * like and unlike, collect and uncollect, the old screen's template download, and a class
     * lecture's counts and heart.
     */
    @Test
    public void detailLoadsAndTheTrialPlaysOnlyTheFreeSegment() throws Exception {
        // The sign-in must come before the screen is built, because the buy bar and trial depend
        // on what the signed-in account has bought.
        Util.signIn("13800000001", "study123"); // has bought 2001, not 2002
        LectureSetNewActivity a = Robolectric.buildActivity(LectureSetNewActivity.class, lecture("2002")).setup().get();
        TextView like = a.findViewById(R.id.lecture_view_like_txt);
        // The failure message carries the shown text and server.seen, so a timeout shows which
        // endpoints were reached.
        assertTrue("detail from get_detail.json: " + like.getText() + " " + server.seen,
                Util.await(() -> "41".equals(like.getText().toString()), 40000));
        assertEquals("860", ((TextView) a.findViewById(R.id.lecture_view_learn_txt)).getText().toString());
        assertEquals("7", ((TextView) a.findViewById(R.id.lecture_view_talk_txt)).getText().toString());
        ListView rows = a.findViewById(R.id.lecture_view_listview);
        // Rows exist only after the list is laid out from the loaded lessons, so the test waits
        // for a first child before measuring it.
        assertTrue(Util.await(() -> rows.getChildCount() > 0, 40000));
        // A height above zero shows the row's right part was laid out rather than collapsed.
        assertTrue("a lesson row's right part, tapped, has a size", rows.getChildAt(0).findViewById(R.id.lecture_adapter_view_top_right_lin).getHeight() > 0);
        assertTrue("the cover picture", Util.await(() -> server.seen.contains("/upload/course-2002.png"), 40000));
        // not bought: the buy bar shows the discount-price offer of pay_type 2
        assertEquals(View.VISIBLE, a.findViewById(R.id.lecture_buy_type).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.yhj_lkxk_rela).getVisibility());
        // outside the study centre 课件 and 评价 (wired only there) and the unwired 购买课程 are not offered
        assertEquals(View.GONE, a.findViewById(R.id.lecture_view_bom_ppt).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lecture_view_bom_review).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lecture_vie_bom_buy_course_lin).getVisibility());

        DianJingPlayer player = a.findViewById(R.id.dianjing_player);
        // Before the tap no trial range is set; getIsNotFree turns true only once the trial's play
        // token has been fetched.
        assertTrue("no trial range before the tap", !player.getIsNotFree());
        a.findViewById(R.id.img_free_watch).performClick();
        // The trial first asks aliplaytoken.json; only after that answer does the player get its
        // limited range, hence the two separate waits.
        assertTrue(Util.await(() -> server.seen.contains("/component/aliplaytoken.json"), 40000));
        assertTrue("the trial range is set on the player", Util.await(player::getIsNotFree, 20000));

        // 赞 by finger: like.json counts it (42); back and opened again, the page keeps the count and the liked heart, and a second 赞 takes it back
        android.view.ViewGroup page = a.findViewById(R.id.lecture_view_all); // a finger reaches 赞 once the loading layer (its last view) goes
        // Waiting for the page's last child to be GONE is how the test knows the loading layer no
        // longer takes touches.
        assertTrue(Util.await(() -> page.getChildAt(page.getChildCount() - 1).getVisibility() == View.GONE, 40000));
        // fingerTap dispatches real touch events through the window, so the tap only lands if
        // nothing covers the control, unlike performClick.
        StandInJobTest.fingerTap(a, a.findViewById(R.id.lecture_view_like_lin));
        // The count moves from 41 to 42, and like.json must have been sent; both are checked in
        // one poll because the text changes only after the answer.
        assertTrue("like.json", Util.await(() -> server.seen.contains("/v3/study/like.json") && "42".contentEquals(like.getText()), 40000));
        a.finish();
        // A second screen for the same id reads get_detail.json again, so the 42 and the liked
        // heart prove the server kept the like, not the first screen.
        LectureSetNewActivity again = Robolectric.buildActivity(LectureSetNewActivity.class, lecture("2002")).setup().get();
        TextView againLike = again.findViewById(R.id.lecture_view_like_txt);
        android.view.ViewGroup againPage = again.findViewById(R.id.lecture_view_all);
        assertTrue("reopened, get_detail.json's count: " + againLike.getText(), Util.await(() -> "42".contentEquals(againLike.getText())
                && againPage.getChildAt(againPage.getChildCount() - 1).getVisibility() == View.GONE, 40000));
        // getCreatedFromResId names the drawable resource the ImageView was given, which is how
        // liked and unliked hearts are told apart.
        assertEquals("the heart liked (get_detail.json's is_like)", R.drawable.course_view_like_select,
                shadowOf(((android.widget.ImageView) again.findViewById(R.id.lecture_view_like_img)).getDrawable()).getCreatedFromResId());
        assertEquals("2002 in his cart: 收藏 collected (get_detail.json's is_chosen)", R.drawable.lecdetail_collected,
                shadowOf(((android.widget.ImageView) again.findViewById(R.id.lecdetail_newcollect)).getDrawable()).getCreatedFromResId());
        // The second tap on the same control reverses the like: dislike.json is sent and the count
        // goes from 42 back to 41.
        StandInJobTest.fingerTap(again, again.findViewById(R.id.lecture_view_like_lin));
        assertTrue("a second 赞 sends dislike.json", Util.await(() -> server.seen.contains("/v3/study/dislike.json") && "41".contentEquals(againLike.getText()), 40000));
        again.finish();
        // 收藏 by finger on 1201 (not in his cart): add.json; opened again it shows collected, and a second 收藏 sends delete.json
        for (int tap = 0; tap < 2; tap++) {
            LectureSetNewActivity kept = Robolectric.buildActivity(LectureSetNewActivity.class, lecture("1201")).setup().get();
            android.view.ViewGroup keptPage = kept.findViewById(R.id.lecture_view_all);
            android.widget.ImageView collect = kept.findViewById(R.id.lecdetail_newcollect);
            // The like count is only filled once the detail has loaded, so a non-empty text plus
            // the gone loading layer marks a screen ready for a finger.
            assertTrue(Util.await(() -> ((TextView) kept.findViewById(R.id.lecture_view_like_txt)).length() > 0
                    && keptPage.getChildAt(keptPage.getChildCount() - 1).getVisibility() == View.GONE, 40000));
            assertEquals("收藏 before tap " + tap, tap == 0 ? R.drawable.lecdetail_collect : R.drawable.lecdetail_collected, shadowOf(collect.getDrawable()).getCreatedFromResId());
            StandInJobTest.fingerTap(kept, collect);
            // The path expected is picked per round, so one loop body checks both add and delete.
            String sent = tap == 0 ? "/v3/cart/add.json" : "/v3/cart/delete.json";
            assertTrue(sent, Util.await(() -> server.seen.contains(sent), 40000));
            kept.finish();
        }

        // the old course screen (LectureSetActivity) of a course bought: its college's free template downloads through the server setting
        Course bought = new Course();
        // "true" marks this course as bought, and ISFROMSTUDYVIEW opens the old screen as the
        // study centre does, where the 课件 page is offered.
        bought.setNewCourse("2001", 0.0, 0, 0.0, "true");
        LectureSetActivity old = Robolectric.buildActivity(LectureSetActivity.class,
                new Intent(context, LectureSetActivity.class).putExtra("ISFROMSTUDYVIEW", true).putExtra("COURSE", bought)).setup().get();
        // The pager gets its adapter only after the detail loads, so paging before this would act
        // on nothing.
        assertTrue(Util.await(() -> ((ViewPager) old.findViewById(R.id.lecture_view_viewpager)).getAdapter() != null, 40000));
        ((ViewPager) old.findViewById(R.id.lecture_view_viewpager)).setCurrentItem(1); // 课件
        ListView templets = old.findViewById(R.id.lecture_view_templet_list);
        // The template list is filled from getLibraryList.json; two entries are expected, the
        // first being the free one tapped below.
        assertTrue("getLibraryList.json", Util.await(() -> templets.getAdapter().getCount() == 2, 40000));
        // getView with a null convertView builds a fresh row from the adapter, independent of
        // whether a row is on screen.
        View free = templets.getAdapter().getView(0, null, templets);
        assertEquals("民事起诉状范本", ((TextView) free.findViewById(R.id.ppt_title)).getText().toString());
        free.findViewById(R.id.ppt_click).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "courseapp/download/民事起诉状范本.doc");
        // The file grows only once the download finishes, so its length above zero is polled. The
        // next two lines then check the path the server served and that the content is the
        // template's.
        assertTrue("the template's file from the stand-in", Util.await(() -> saved.length() > 0, 40000));
        assertTrue(server.seen.contains("/atta/qisuzhuang.doc"));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("民事起诉状范本"));

        // her class's lecture screen (class_detail.json, as the class page opens it): each count beside its word
        android.app.Activity lecture = StandInJobTest.classLecture();
        TextView likes = lecture.findViewById(R.id.classlecture_view_like_txt);
        android.view.ViewGroup all = lecture.findViewById(R.id.classlecture_view_all); // the detail loads under a loading layer
        // A non-empty like text together with the loading layer gone means the class detail has
        // loaded and been shown.
        assertTrue(Util.await(() -> likes.getText().length() > 0 && all.getChildAt(all.getChildCount() - 1).getVisibility() == View.GONE, 40000));
        StringBuilder words = new StringBuilder();
        // For each count, the view just before it in its parent is taken as its label. The label
        // is appended with "," if the count is shown or "(hidden)," if not, and a non-text
        // neighbour gives "?". All shown gives "学习人数,点赞,课程讨论,".
        for (int id : new int[] {R.id.classlecture_view_learn_txt, R.id.classlecture_view_like_txt, R.id.classlecture_view_talk_txt}) {
            android.view.ViewGroup line = (android.view.ViewGroup) lecture.findViewById(id).getParent();
            View word = line.getChildAt(line.indexOfChild(lecture.findViewById(id)) - 1);
            words.append(word instanceof TextView ? ((TextView) word).getText() : "?").append(lecture.findViewById(id).isShown() ? "," : "(hidden),");
        }
        assertEquals("学习人数,点赞,课程讨论,", words.toString());
        assertEquals("its course's 点赞 (2001, get_detail.json)", "88", likes.getText().toString());
        // its heart stands in the 点赞 control, and a finger on the heart likes the lecture
        View heart = lecture.findViewById(R.id.classlecture_view_like_img);
        // Global visible rectangles are compared, so the heart must lie within the 点赞 control as
        // drawn on screen, not just in the view tree.
        android.graphics.Rect heartAt = new android.graphics.Rect(), likeAt = new android.graphics.Rect();
        assertTrue("the heart inside 点赞", heart.getGlobalVisibleRect(heartAt)
                && lecture.findViewById(R.id.classlecture_view_like_lin).getGlobalVisibleRect(likeAt) && likeAt.contains(heartAt));
        StandInJobTest.fingerTap(lecture, heart);
        // lastParams holds the last parameters sent to each path, so the course_id of the latest
        // like.json can be read back and must be 2001.
        assertTrue("like.json for 2001", Util.await(() -> server.lastParams.containsKey("/v3/study/like.json")
                && "2001".equals(server.lastParams.get("/v3/study/like.json").get("course_id")), 40000));
    }

    /**
     * Signed out, the trial asks for sign-in and plays nothing. The class lecture heart starts
     * unliked, and a buyer then sees no buy bar, no collect icon and no trial, with the cover
     * filling the player.
     */
    @Test
    public void signedOutTheTrialAsksForSignInAndABuyerGetsNoBuyBar() throws Exception {
        // No sign-in precedes this screen, so the detail and the trial tap are made as a
        // signed-out user.
        LectureSetNewActivity a = Robolectric.buildActivity(LectureSetNewActivity.class, lecture("2002")).setup().get();
        TextView like = a.findViewById(R.id.lecture_view_like_txt);
        assertTrue(Util.await(() -> "41".equals(like.getText().toString()), 40000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lecture_buy_type).getVisibility());
        a.findViewById(R.id.img_free_watch).performClick();
        boolean signInAsked = false;
        // Every started activity is drained and the flag is OR-ed, so the sign-in screen counts
        // wherever it sits among them; the loop ends when no intent is left.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            signInAsked |= i.getComponent().getClassName().endsWith(".CommonLoginActivity");
        }
        assertTrue("the trial needs a signed-in user", signInAsked);
        // An await that never succeeds simply runs the looper for about 500 real milliseconds,
        // giving a late play request time to appear before its absence is asserted.
        Util.await(() -> false, 500);
        assertTrue("nothing is played", !server.seen.contains("/component/aliplaytoken.json"));
        a.finish();
        // signed out, a class's lecture (as the share page opens it): 点赞's heart shows unliked from the start
        android.app.Activity lecture = StandInJobTest.classLecture();
        assertTrue(Util.await(() -> ((TextView) lecture.findViewById(R.id.classlecture_view_like_txt)).length() > 0, 40000));
        android.graphics.drawable.Drawable heart = ((android.widget.ImageView) lecture.findViewById(R.id.classlecture_view_like_img)).getDrawable();
        // A null drawable maps to 0, so the assertion fails with its message instead of a
        // NullPointerException.
        assertEquals("the unliked heart", R.drawable.course_view_like_bg, heart == null ? 0 : shadowOf(heart).getCreatedFromResId());
        lecture.finish();

        // Signing in now, with no screen open, makes the next screen load as a buyer of 2002.
        Util.signIn("13800000002", "lawyer456"); // has bought 2002
        LectureSetNewActivity b = Robolectric.buildActivity(LectureSetNewActivity.class, lecture("2002")).setup().get();
        TextView bLike = b.findViewById(R.id.lecture_view_like_txt);
        assertTrue(Util.await(() -> "41".equals(bLike.getText().toString()), 40000));
        // For a buyer the buy bar and the collect icon are GONE.
        assertEquals(View.GONE, b.findViewById(R.id.lecture_buy_type).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.lecdetail_newcollect).getVisibility());
        assertEquals("the trial (免费试看) is a non-buyer's", View.GONE, b.findViewById(R.id.rl_free_watch).getVisibility());
        View player = b.findViewById(R.id.dianjing_player);
        android.graphics.Rect cover = new android.graphics.Rect();
        // The cover image's visible height equal to the player's height shows the cover fills the
        // player, unclipped.
        assertTrue("the player shows the course's cover", player.findViewById(R.id.imageView).getGlobalVisibleRect(cover)
                && cover.height() == player.getHeight());
    }

    /** The host's media player answers no playback settings (null); a phone's starts at speed 1. */
    @org.robolectric.annotation.Implements(android.media.MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Static, so the tests read the speed through the class without reaching the shadow
         * instance; it starts at 1.
         */
        static float speed = 1f;

        @org.robolectric.annotation.Implementation
        protected android.media.PlaybackParams getPlaybackParams() {
            // Answers with the last recorded speed instead of null, so the player can read and
            // change playback parameters.
            return new android.media.PlaybackParams().setSpeed(speed);
        }

        @org.robolectric.annotation.Implementation
        protected void setPlaybackParams(android.media.PlaybackParams params) {
            // Records only the speed of what the player sets; the tests compare this value with
            // 1.5 and 1.
            speed = params.getSpeed();
        }
    }

    /**
     * A buyer opens 2002 from the study centre. The test covers handouts and their download, the
     * templates, the discussion socket, and continuing a begun lesson with its controls, seek,
     * rotation, speed and timing. It ends with a monitor message, an expired lesson's renewal and
     * the contract tab.
     */
    @Test
    @Config(shadows = SpeedMediaPlayer.class)
    public void fromTheStudyCentreABuyerGetsTheHandoutsAndIsOfferedToContinue() throws Exception {
        Util.signIn("13800000002", "lawyer456"); // has bought 2002 and heard 10 of the first lesson's 30 minutes
        Course course = new Course();
        course.setNewCourse("2002", 0.0, 0, 0.0, "true");
        // as the study centre opens a course it lists
        Intent intent = new Intent(context, LectureSetNewActivity.class).putExtra("ISFROMSTUDYVIEW", true)
                .putExtra("HEARRATE", 1).putExtra("COURSE", course);
        // The controller is kept so configurationChange can be sent to this same screen later.
        org.robolectric.android.controller.ActivityController<LectureSetNewActivity> page0 = Robolectric.buildActivity(LectureSetNewActivity.class, intent).setup();
        LectureSetNewActivity a = page0.get();
        // Three lessons from get_detail.json mark the detail as loaded; the list may not exist or
        // have an adapter yet, hence the null checks in each poll.
        assertTrue("lessons from get_detail.json", Util.await(() -> a.findViewById(R.id.lecture_view_listview) != null
                && ((ListView) a.findViewById(R.id.lecture_view_listview)).getAdapter() != null
                && ((ListView) a.findViewById(R.id.lecture_view_listview)).getAdapter().getCount() == 3, 40000));
        ListView lessons = a.findViewById(R.id.lecture_view_listview);
        // the first lesson's row is on screen, below the player, with its name and progress
        assertTrue(Util.await(() -> lessons.getChildCount() > 0, 40000));
        TextView lessonName = lessons.getChildAt(0).findViewById(R.id.lectrue_adapter_view_top_title);
        android.graphics.Rect seen = new android.graphics.Rect();
        // A visible rectangle as tall as the view shows the name is not clipped by the player
        // above it.
        assertTrue("the lesson name is on screen", lessonName.isShown() && lessonName.getGlobalVisibleRect(seen)
                && seen.height() == lessonName.getHeight());
        assertEquals("第一讲 危害国家安全罪", lessonName.getText().toString());

        android.view.ViewGroup page = a.findViewById(R.id.lecture_view_all); // a finger reaches the tabs once the loading layer (its last view) goes
        assertTrue(Util.await(() -> page.getChildAt(page.getChildCount() - 1).getVisibility() == View.GONE, 40000));
        // The tap must reach the 课件 tab; the pager then shows page 1.
        StandInJobTest.fingerTap(a, a.findViewById(R.id.lecture_view_bom_ppt)); // 课件: the handouts
        assertEquals(1, ((ViewPager) a.findViewById(R.id.lecture_view_viewpager)).getCurrentItem());
        // The handout list is looked up afresh in each poll because its page may not be inflated
        // when the tab is first shown.
        assertTrue(Util.await(() -> {
            ListView handouts = a.findViewById(R.id.lecture_view_pptlist);
            return handouts != null && handouts.getAdapter() != null && handouts.getAdapter().getCount() == 1
                    && ((TextView) handouts.getAdapter().getView(0, null, handouts).findViewById(R.id.ppt_title))
                    .getText().toString().contains("刑法分则讲义");
        }, 40000));
        // the buyer has it: 下载 fetches it, once the slider check passes, from mobile/download.do into the downloads folder
        ListView handouts = a.findViewById(R.id.lecture_view_pptlist);
        assertTrue(Util.await(() -> handouts.getChildCount() > 0, 40000));
        assertEquals("下载", ((TextView) handouts.getChildAt(0).findViewById(R.id.ppt_btn_tx)).getText().toString());
        // Storage permissions are granted before the tap, so the download does not stop to ask for
        // them.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        handouts.getChildAt(0).findViewById(R.id.ppt_click).performClick();
        // The latest dialog is the slider check; only its close control may show, not the message
        // parts its layout also holds.
        android.app.Dialog check = ShadowDialog.getLatestDialog();
        assertTrue("the slider check shows its page and 关闭 only", check.findViewById(R.id.close_linear).isShown()
                && !check.findViewById(R.id.liuyaned_from).isShown() && !check.findViewById(R.id.myliuyan_img).isShown()
                && !check.findViewById(R.id.item_zhankai_tv).isShown() && !check.findViewById(R.id.file_lay).isShown());
        // The WebView's JavaScript interface registered as "slideCheck" is fetched and its success
        // callback invoked by reflection, since its class is not visible to the test.
        Object slider = shadowOf((android.webkit.WebView) check.findViewById(R.id.wv_content)).getJavascriptInterface("slideCheck");
        slider.getClass().getMethod("onSlideCheckSuccess", String.class, String.class).invoke(slider, "0", "atta"); // as the slider page calls back
        File handout = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xingfa.pdf");
        // The download is done when the file in the app's downloads folder reaches the 1024 bytes
        // the server sends.
        assertTrue("download.do", Util.await(() -> handout.length() == 1024, 40000));
        // under them the college's document templates (getLibraryList.json)
        ListView templets = a.findViewById(R.id.lecture_view_templet_list);
        assertTrue("getLibraryList.json", Util.await(() -> templets.getAdapter().getCount() == 2, 40000));
        // The first template of getLibraryList.json must be the college's, shown under the
        // handouts.
        assertEquals("律师委托代理合同", ((TextView) templets.getAdapter().getView(0, null, templets).findViewById(R.id.ppt_title)).getText().toString());

        // a monitor in the first lesson's discussion room (the stand-in's web socket, on the server's port)
        WebSocketClient monitor = new WebSocketClient(new URI(server.base().replace("http", "ws") + "/teacher01")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking waits up to 20 seconds and returns whether the handshake succeeded.
        assertTrue(monitor.connectBlocking(20, TimeUnit.SECONDS));
        // The monitor announces itself with the online-user prefix followed by JSON naming the
        // first lesson's cwId, 20021, the same id timing.json reports later.
        monitor.send("_online_user_func_{\"userName\":\"teacher01\",\"cwId\":\"20021\",\"platform\":\"pc\"}");
        // wssClient is private, so reflection is the only way to see whether the page's own socket
        // is open.
        Field socket = LectureSetNewActivity.class.getDeclaredField("wssClient");
        socket.setAccessible(true);
        assertTrue("the page's socket is open", Util.await(() -> {
            try {
                // Field.get throws a checked exception the BooleanSupplier cannot declare, so it
                // is rethrown as an AssertionError.
                return socket.get(a) != null && ((WebSocketClient) socket.get(a)).isOpen();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 40000));

        // A fresh row from the adapter has the lesson's click wiring, so performClick on its title
        // starts the lesson without touching the list.
        View first = lessons.getAdapter().getView(0, null, lessons);
        first.findViewById(R.id.lectrue_adapter_view_top_title).performClick();
        assertTrue("a lesson begun asks whether to continue", Util.await(() -> {
            // The continue question is looked up by the dialog id the screen shows it under; null
            // means it has not been created yet.
            android.app.Dialog d = shadowOf(a).getDialogById(9110);
            return d != null && d.isShowing();
        }, 40000));
        // getCwExpireInfo.json must have been asked before the question, while no play token has
        // yet been requested.
        assertTrue(server.seen.contains("/component/getCwExpireInfo.json"));
        assertTrue("nothing plays before the choice", !server.seen.contains("/component/aliplaytoken.json"));
        // it tells the days left of this round (to 2030-06-30, getCwExpireInfo.json)
        long daysLeft = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.of(2030, 6, 30));
        assertEquals("（剩余播放天数：" + daysLeft + "天）", ((TextView) shadowOf(a).getDialogById(9110).findViewById(R.id.dialog_exam_top_txt)).getText().toString());

        // 继续: the lesson plays from her 10 minutes (a 30-minute video; the host makes no surface, so it is given one)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30 * 60 * 1000, 0));
        View ask = shadowOf(a).getDialogById(9110).getWindow().getDecorView();
        java.util.ArrayList<View> go = new java.util.ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the next line keeps only views
        // whose text equals the 继续 string exactly.
        ask.findViewsWithText(go, a.getString(R.string.lecture_continue), View.FIND_VIEWS_WITH_TEXT);
        go.removeIf(v -> !((TextView) v).getText().toString().equals(a.getString(R.string.lecture_continue)));
        // The tap is dispatched on the dialog's own window, which lies over the activity's.
        StandInJobTest.fingerTap(ask, go.get(0));
        assertTrue(Util.await(() -> server.seen.contains("/component/aliplaytoken.json"), 40000));
        DianJingPlayer player = a.findViewById(R.id.dianjing_player);
        IjkVideoView video = player.findViewById(R.id.video_view);
        // Without a surface the video view does not start playing, so the callback is invoked by
        // hand once the token is fetched.
        video.surfaceCreated(video.getHolder());
        View bar = player.findViewById(R.id.app_video_bottom_box);
        assertTrue("the controls show once it plays", Util.await(() -> {
            // idleFor advances the looper clock by 100 ms, so the player's posted timers and
            // listeners run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return bar.isShown() && player.isVideoPlaying();
        }, 20000));
        // play, times, seek bar, 倍速 and 全屏 lie over the video, in the player, each with a size
        android.graphics.Rect box = new android.graphics.Rect();
        player.getGlobalVisibleRect(box);
        // Each control must be shown, drawn whole at its own size with a height above zero, and
        // lie inside the player's visible rectangle.
        for (int id : new int[] {R.id.app_video_play, R.id.app_video_currentTime, R.id.app_video_seekBar, R.id.app_video_endTime,
                R.id.speed_txt, R.id.video_full_screen}) {
            View control = player.findViewById(id);
            android.graphics.Rect at = new android.graphics.Rect();
            assertTrue(a.getResources().getResourceEntryName(id) + " on the video", control.isShown() && control.getGlobalVisibleRect(at)
                    && at.width() == control.getWidth() && at.height() == control.getHeight() && at.height() > 0 && box.contains(at));
        }
        // Only the "10:0" prefix is checked, allowing a few seconds of play past 10:00 before the
        // text is read.
        assertTrue(((TextView) player.findViewById(R.id.app_video_currentTime)).getText().toString().startsWith("10:0"));
        assertEquals("30:00", ((TextView) player.findViewById(R.id.app_video_endTime)).getText().toString());
        // a finger pauses and plays again
        StandInJobTest.fingerTap(a, player.findViewById(R.id.app_video_play));
        assertTrue("paused", !player.isVideoPlaying());
        StandInJobTest.fingerTap(a, player.findViewById(R.id.app_video_play));
        assertTrue("playing", player.isVideoPlaying());
        // a finger at a fifth of the seek bar (within what she has heard) plays on from minute 6
        android.widget.SeekBar seek = player.findViewById(R.id.app_video_seekBar);
        int[] seekAt = new int[2];
        seek.getLocationInWindow(seekAt);
        // x is the seek bar's left edge plus its left padding plus a fifth of the track between
        // the paddings. With a 300-pixel bar and 15-pixel paddings that is 15 + 270 / 5 = 69
        // pixels in, and a fifth of 30 minutes is minute 6.
        float x = seekAt[0] + seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 5f;
        float y = seekAt[1] + seek.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point 60 ms apart make a tap on the bar.
        a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertTrue("a new address is asked for and played from there", Util.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The position must be within 5000 ms of 360,000 ms, minute 6, and playing.
            return player.isVideoPlaying() && Math.abs(player.getCurrentPosition() - 6 * 60 * 1000) < 5000;
        }, 20000));
        // 全屏 turns the screen
        StandInJobTest.fingerTap(a, player.findViewById(R.id.video_full_screen));
        // 全屏 requests landscape; the configuration itself is changed by the next steps.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // the phone turns: the page lays out the landscape player itself (it is not built again) and plays on
        android.content.res.Configuration turned = new android.content.res.Configuration(a.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange lets the screen handle the change itself; the same instance
        // afterwards shows it was not rebuilt.
        page0.configurationChange(turned);
        assertTrue("the same page, playing", page0.get() == a && player.isVideoPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.activity_lecture_show_lin).getVisibility());
        assertFalse("the title bar leaves the player the whole height", a.findViewById(R.id.top_bar_title_label).isShown());
        // Turning back to portrait must bring the title bar back.
        turned.orientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
        page0.configurationChange(turned);
        assertTrue(a.findViewById(R.id.top_bar_title_label).isShown());
        // 倍速 opens the speed choice; 1.5 plays faster and the button says so
        StandInJobTest.fingerTap(a, player.findViewById(R.id.speed_txt));
        // The speed choice appears as a layer in the page, not a dialog, so taps on it use the
        // activity's window.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rela_match_speed).getVisibility());
        StandInJobTest.fingerTap(a, a.findViewById(R.id.sp_1_5));
        assertEquals("1.5X", ((TextView) player.findViewById(R.id.speed_txt)).getText().toString());
        // The speed reached the media player through setPlaybackParams, recorded by
        // SpeedMediaPlayer.
        assertEquals(1.5f, SpeedMediaPlayer.speed, 0.001f);
        // seven minutes on, past her 10: each minute heard is counted (timing.json) and she plays on
        // (the player times its minute by the host's wall clock, which idling does not move: its last count is put a minute back)
        org.robolectric.util.ReflectionHelpers.setField(player, "lastStatTime", System.currentTimeMillis() - 61000);
        // Seven minutes of looper time run the player's periodic work, which sends timing.json.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(7));
        // getOrDefault with an empty map keeps the poll from failing before the first timing.json
        // has been sent.
        assertTrue(Util.await(() -> "20021".equals(server.lastParams.getOrDefault("/v3/study/timing.json", java.util.Collections.emptyMap()).get("cw_id"))
                && Integer.parseInt(server.lastParams.get("/v3/study/timing.json").get("current")) > 600, 40000));
        // About half a real second of looper work before checking that no network tip appeared and
        // play went on.
        Util.await(() -> false, 500);
        assertTrue("no network tip", player.isVideoPlaying() && !player.findViewById(R.id.net_change_control).isShown());
        // the course opened again shows the first lesson heard further than her 10 of 30 minutes (33%)
        LectureSetNewActivity later = Robolectric.buildActivity(LectureSetNewActivity.class, intent).setup().get();
        assertTrue("get_detail.json's cw_passed", Util.await(() -> {
            ListView rows = later.findViewById(R.id.lecture_view_listview);
            // Ten of 30 minutes is 33%, so progress above 33 shows the newer time was saved.
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() == 3 && rows.getChildCount() > 0
                    && ((com.dj.zfwx.client.view.CircleProgressBarView) rows.getChildAt(0).findViewById(R.id.lectrue_adapter_view_progressbar)).getProgress() > 33;
        }, 40000));
        later.finish();

        // the lesson joined the room: the monitor's message reaches the page
        Thread.sleep(300);
        monitor.send("_online_user_msg_{\"userid1\":\"teacher01\",\"userid2\":\"13800000002\",\"msg\":\"请专心听讲\"}");
        ListView chat = a.findViewById(R.id.monitor_chat_lv);
        // If the reply dialog shows, each poll taps its reply, which opens the chat so its list
        // fills.
        assertTrue("the message shows (with the chat closed, a dialog offers to reply)", Util.await(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.punish_dialog_replay) != null) {
                d.findViewById(R.id.punish_dialog_replay).performClick();
            }
            return chat.getAdapter() != null && chat.getAdapter().getCount() > 0;
        }, 40000));
        // The chat's first item is a Monitor whose message is the one the monitor sent.
        assertEquals("请专心听讲", ((Monitor) chat.getAdapter().getItem(0)).getMsg());
        monitor.closeBlocking();


        // the third lesson's time has run out: it offers the renewal that param.json prices
        assertTrue(Util.await(() -> server.seen.contains("/v3/system/param.json"), 40000));
        Util.await(() -> false, 300);
        // Index 2 is the third lesson, whose time has run out; tapping it starts a renewal screen,
        // not playback.
        lessons.getAdapter().getView(2, null, lessons).findViewById(R.id.lectrue_adapter_view_top_title).performClick();
        Intent renew = null;
        // All started intents are drained, keeping the last renewal one, so earlier intents from
        // this test do not hide it.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            renew = i.getComponent().getClassName().endsWith(".CourseXjRenewActivity") ? i : renew;
        }
        assertTrue("the renewal screen opens", renew != null);
        // The renewal screen gets the lesson's cw_id and the days and prices from param.json as
        // int extras.
        assertEquals("20023", renew.getStringExtra("cw_id"));
        assertEquals(60, renew.getIntExtra("renewDays", 0));
        assertEquals(20, renew.getIntExtra("renewDbPrice", 0));
        assertEquals(2, renew.getIntExtra("renewMoney", 0));

        // the contract tab: the course's related templates from the market (getGoodsList.json), by finger once the chat is closed
        StandInJobTest.fingerTap(a, a.findViewById(R.id.monitor_clean));
        StandInJobTest.fingerTap(a, a.findViewById(R.id.lecture_view_bom_contract));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the host draws no frame: the pager's slide to 合同 is ended by hand
        // computeScroll ends the pager's slide by hand, because the scroller is only stepped by
        // drawn frames.
        a.findViewById(R.id.lecture_view_viewpager).computeScroll();
        assertTrue(Util.await(() -> a.findViewById(R.id.relative_contract) != null, 20000));
        // Several pages hold a list with this id, so the one beside relative_contract is found by
        // going up two parents from it.
        ListView goods = ((View) a.findViewById(R.id.relative_contract).getParent().getParent()).findViewById(R.id.lecture_view_templet_list);
        // the recommended templates the tab opens on come first, so that their answer cannot land after the related ones
        assertTrue(Util.await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2, 40000));
        // a finger waits for the page's loading cover (ParentActivity's proBar_view, which takes every tap) to go
        assertTrue("the page done loading", Util.await(() -> {
            // proBar_view is read by reflection; a null or hidden cover means taps reach the page.
            View cover = org.robolectric.util.ReflectionHelpers.getField(a, "proBar_view");
            return cover == null || !cover.isShown();
        }, 40000));
        // Tapping relative_contract swaps the two recommended templates for the course's one
        // related template from getGoodsList.json.
        StandInJobTest.fingerTap(a, a.findViewById(R.id.relative_contract));
        assertTrue("getGoodsList.json", Util.await(() -> goods.getAdapter().getCount() == 1, 40000));
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("保密协议（双向）", ((TextView) row.findViewById(R.id.tv_document_title)).getText().toString());
        // The row's price text carries the currency sign and the price with one decimal.
        assertEquals("￥9.0", ((TextView) row.findViewById(R.id.bt_market_contract_document_price_buy)).getText().toString());
        // the row shown: its format's icon (goodsForm docx), the whole row (icon to price) in the list's strip, and a finger on its title or its price opens the template
        assertTrue(Util.await(() -> goods.getChildCount() == 1, 20000));
        View shown = goods.getChildAt(0);
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) shown.findViewById(R.id.iv_document_type)).getDrawable();
        // A null drawable gives 0, so a missing icon fails with the message rather than an
        // exception.
        assertEquals("the docx icon", R.drawable.contract_type_docx, icon == null ? 0 : shadowOf(icon).getCreatedFromResId());
        android.graphics.Rect strip = new android.graphics.Rect(), at = new android.graphics.Rect();
        goods.getGlobalVisibleRect(strip);
        // The row, its icon and its price must each be drawn whole, non-empty, inside the list's
        // visible strip.
        for (View part : new View[] {shown, shown.findViewById(R.id.iv_document_type), shown.findViewById(R.id.bt_market_contract_document_price_buy)}) {
            assertTrue("whole in the strip " + strip, part.getGlobalVisibleRect(at) && at.height() == part.getHeight() && at.height() > 0 && strip.contains(at));
        }
        for (int id : new int[] {R.id.tv_document_title, R.id.bt_market_contract_document_price_buy}) {
            // Pending started intents are drained first, so the intent read after the tap is the
            // one this tap started.
            while (shadowOf(a).getNextStartedActivity() != null) {
            }
            StandInJobTest.fingerTap(a, shown.findViewById(id));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the list clicks its row once the press shows
            Intent detail = shadowOf(a).getNextStartedActivity();
            // Either the title or the price must open the template detail for goods id 7104, read
            // as a long extra.
            assertTrue("a finger on " + a.getResources().getResourceEntryName(id) + " opens the template", detail != null
                    && detail.getComponent().getClassName().endsWith(".ContractDtailActivity") && detail.getLongExtra("goodsid", 0) == 7104);
        }
    }

    /**
     * A buyer continues the first lesson, switches to 1.5x and then back to 1x. The button text
     * returns to 倍速 and the media player's speed to 1.
     */
    @Test
    @Config(shadows = SpeedMediaPlayer.class)
    public void aLessonPlayedFasterGoesBackToNormalSpeed() throws Exception {
        Util.signIn("13800000002", "lawyer456"); // has bought 2002 and heard 10 of the first lesson's 30 minutes
        Course course = new Course();
        course.setNewCourse("2002", 0.0, 0, 0.0, "true");
        Intent intent = new Intent(context, LectureSetNewActivity.class).putExtra("ISFROMSTUDYVIEW", true)
                .putExtra("HEARRATE", 1).putExtra("COURSE", course);
        LectureSetNewActivity a = Robolectric.buildActivity(LectureSetNewActivity.class, intent).setup().get();
        ListView lessons = a.findViewById(R.id.lecture_view_listview);
        assertTrue(Util.await(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 3 && lessons.getChildCount() > 0, 40000));
        // As in the study-centre test, tapping a begun lesson brings the continue question, and 继续
        // then plays it.
        lessons.getAdapter().getView(0, null, lessons).findViewById(R.id.lectrue_adapter_view_top_title).performClick();
        assertTrue(Util.await(() -> shadowOf(a).getDialogById(9110) != null && shadowOf(a).getDialogById(9110).isShowing(), 40000));
        // The 30-minute source length is set before 继续, so the lesson's source gets it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30 * 60 * 1000, 0));
        View ask = shadowOf(a).getDialogById(9110).getWindow().getDecorView();
        java.util.ArrayList<View> go = new java.util.ArrayList<>();
        ask.findViewsWithText(go, a.getString(R.string.lecture_continue), View.FIND_VIEWS_WITH_TEXT);
        go.removeIf(v -> !((TextView) v).getText().toString().equals(a.getString(R.string.lecture_continue)));
        StandInJobTest.fingerTap(ask, go.get(0));
        DianJingPlayer player = a.findViewById(R.id.dianjing_player);
        IjkVideoView video = player.findViewById(R.id.video_view);
        assertTrue(Util.await(() -> server.seen.contains("/component/aliplaytoken.json"), 40000));
        // Once the token is fetched the surface is created by hand, so playback can start.
        video.surfaceCreated(video.getHolder());
        assertTrue(Util.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return player.findViewById(R.id.app_video_bottom_box).isShown() && player.isVideoPlaying();
        }, 20000));
        // 倍速 1.5, then 倍速 1: the lesson plays at normal speed again
        StandInJobTest.fingerTap(a, player.findViewById(R.id.speed_txt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rela_match_speed).getVisibility());
        StandInJobTest.fingerTap(a, a.findViewById(R.id.sp_1_5));
        assertEquals(1.5f, SpeedMediaPlayer.speed, 0.001f);
        // The controls may have hidden after the first choice; the speed button can only be tapped
        // while shown.
        if (!player.findViewById(R.id.speed_txt).isShown()) {
            StandInJobTest.fingerTap(a, video); // a tap on the video brings the controls back
        }
        StandInJobTest.fingerTap(a, player.findViewById(R.id.speed_txt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rela_match_speed).getVisibility());
        StandInJobTest.fingerTap(a, a.findViewById(R.id.sp_1));
        // At 1x the button shows the plain 倍速 label again instead of a multiplier.
        assertEquals("倍速", ((TextView) player.findViewById(R.id.speed_txt)).getText().toString());
        // The tap that brought the controls back may have paused the video, so play is pressed
        // only if needed.
        if (!player.isVideoPlaying()) {
            StandInJobTest.fingerTap(a, player.findViewById(R.id.app_video_play)); // the tap on the video paused it: play on
        }
        assertTrue("playing", player.isVideoPlaying());
        assertEquals(1.0f, SpeedMediaPlayer.speed, 0.001f);
    }

    /** Sign-in and waiting, shared by the Learn*Test classes. */
    static final class Util {
        /**
         * Only static helpers; no instances.
         */
        private Util() {
        }

        /** Signs in as the sign-in screen does: AuthManager.login, then AndroidUtil.onLoginDataReady. */
        static void signIn(final String account, final String password) throws InterruptedException {
            // A one-element array lets the anonymous callback set the flag, which a plain local
            // could not be from inside it.
            final boolean[] done = {false};
            new AuthManager().login(account, password, new ResponseCallback() {
                @Override
                public void handleResponse(JSONObject jdata) {
                    // A "ret" of 0 counts as success; optInt's default of 0 makes a missing "ret"
                    // count as success too, and only then is the login data stored.
                    if (jdata != null && jdata.optInt("ret", 0) == 0) {
                        AndroidUtil.onLoginDataReady(jdata, account, password, true);
                    }
                    // The flag is set whether or not login succeeded, so the wait ends and the
                    // "signed in" assertion reports the failure.
                    done[0] = true;
                }

                @Override
                public void handleError(int errorCode) {
                    // An error answer also ends the wait; isLogin then fails the sign-in.
                    done[0] = true;
                }
            }, false);
            assertTrue("sign-in answered", await(() -> done[0], 40000));
            assertTrue("signed in", MyApplication.getInstance().isLogin());
        }

        /** Idles the main looper until cond holds or realMs pass. */
        static boolean await(BooleanSupplier cond, long realMs) throws InterruptedException {
            // The deadline is in real wall-clock time, so the Robolectric clock that idleFor moves
            // does not shorten it.
            long end = System.currentTimeMillis() + realMs;
            while (System.currentTimeMillis() < end) {
                // Each round runs all due main-looper tasks, so answers posted from network
                // threads are delivered before cond is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (cond.getAsBoolean()) {
                    return true;
                }
                // A short real sleep lets background threads such as network calls make progress
                // between rounds. After the deadline false is returned, which callers that ignore
                // the result use as a pause.
                Thread.sleep(20);
            }
            return false;
        }
    }
}
