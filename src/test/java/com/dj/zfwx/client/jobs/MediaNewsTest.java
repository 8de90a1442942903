package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.NewsActivity;
import com.dj.zfwx.client.activity.NewsDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewScanRecyAdapter;
import com.dj.zfwx.client.activity.djyunshouye.newscan.NewLettersDetailActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.NewsScanActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** News list and detail (NewsActivity → NewsDetailActivity), the 时讯 tab (NewsScanActivity) and a newsletter (NewLettersDetailActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaNewsTest extends MediaBaseTest {

    @Test
    public void newsListOpensTheArticleItNames() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final ListView list = news.findViewById(R.id.news_view_list);
        assertTrue("items from news/list.json", await(() -> rows(list) == 2, 40000));
        assertEquals(View.GONE, news.findViewById(R.id.news_nocontent_txt).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("系统维护公告", ((TextView) row.findViewById(R.id.notice_view_title)).getText().toString());
        assertEquals("2026-12-08", ((TextView) row.findViewById(R.id.notice_view_time)).getText().toString());

        row.findViewById(R.id.notice_adapter_rel).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9002", open.getStringExtra("NEWSID"));

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals("系统维护公告", ((TextView) detail.findViewById(R.id.noticedetail_title)).getText().toString());
        final TextView body = detail.findViewById(R.id.noticedetail_content);
        assertTrue("body from news/detail.json", await(() -> body.getText().toString().contains("系统维护两小时"), 40000));
    }

    @Test
    public void unknownNewsShowsTheServersMessage() throws Exception {
        Intent unknown = new Intent(context, NewsDetailActivity.class)
                .putExtra("NEWSID", "404").putExtra("NEWSTITLE", "x").putExtra("NEWSTIME", "").putExtra("NEWSSTATE", "DJSX");
        Robolectric.buildActivity(NewsDetailActivity.class, unknown).setup();
        assertTrue(await(() -> "内容不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 40000));
    }

    @Test
    public void newsListWithoutServerShowsNetworkLost() throws Exception {
        server.stop();
        final NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertTrue(await(() -> news.getString(R.string.network_lost).equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 40000));
        assertEquals(0, rows((ListView) news.findViewById(R.id.news_view_list)));
    }

    @Test
    public void newsletterTabListsPageByPageAndOpensALetterThatShares() throws Exception {
        signIn("13800000001", "study123");
        // read-aloud needs storage and phone state, as the screen asks before loading
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        // home tab 2, built as its TabHost would start it
        CompleteHomePageActivity home = Robolectric.buildActivity(CompleteHomePageActivity.class).setup().get();
        Intent tab2 = shadowOf(shadowOf(home.getTabHost()).getSpecByTag("tab2")).getContentAsIntent();
        assertEquals(NewsScanActivity.class.getName(), tab2.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(NewsScanActivity.class, tab2).setup().get();
        final RecyclerView list = scan.findViewById(R.id.newsscan_recy);
        assertTrue("first page of getNewsletterList.json",
                await(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0, 40000));
        View first = list.getChildAt(0);
        assertEquals("最高法发布劳动争议典型案例", ((TextView) first.findViewById(R.id.newscan_csName)).getText().toString());
        assertEquals("最高人民法院发布第二批劳动争议典型案例。", ((TextView) first.findViewById(R.id.newscan_csadver)).getText().toString());
        assertEquals("2026-12-12", ((TextView) first.findViewById(R.id.newscan_time)).getText().toString());
        assertFalse("no empty search field", scan.findViewById(R.id.top_bar_search_edittext).isShown());
        fingerTap(scan, first);
        Intent open = shadowOf(scan).getNextStartedActivity();
        assertEquals(NewLettersDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5001", open.getStringExtra("VOICEFRAGMENTID"));
        // row 10, the last one loaded so far, is as wide as the list as the rows above it are
        list.scrollToPosition(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("row 10 while page 1 is loaded", list.getWidth(), list.findViewHolderForAdapterPosition(9).itemView.getWidth());

        // scrolled to its last row, the list asks for the second page (the other 2)
        list.scrollToPosition(9);
        assertTrue("second page", await(() -> list.getAdapter().getItemCount() == 12, 40000));
        list.scrollToPosition(11);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(11) != null, 20000));
        View last = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("消费者权益保护条例施行", ((TextView) last.findViewById(R.id.newscan_csName)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.cm_nomore).getVisibility());
        // it reads as the others do: its words and 听资讯 have room, 没有更多了 below them
        for (int id : new int[] {R.id.newscan_csName, R.id.newscan_csadver, R.id.newscan_time, R.id.newscan_dura, R.id.newscan_guankan, R.id.laba_linear}) {
            assertTrue(context.getResources().getResourceEntryName(id) + " has room in the " + last.getWidth() + " px row", last.findViewById(id).getWidth() > 0);
        }
        int[] titleAt = new int[2], nomoreAt = new int[2];
        last.findViewById(R.id.newscan_csName).getLocationInWindow(titleAt);
        last.findViewById(R.id.cm_nomore).getLocationInWindow(nomoreAt);
        assertTrue("没有更多了 below the title", nomoreAt[1] >= titleAt[1] + last.findViewById(R.id.newscan_csName).getHeight());
        // a finger on its 听资讯 reaches it (the letter's id to the adapter's listener, which the screen leaves unset) and opens no letter
        int[] heard = {0};
        ((NewScanRecyAdapter) list.getAdapter()).setLabaListenClickListener(id -> heard[0] = id);
        fingerTap(scan, last.findViewById(R.id.laba_linear));
        assertEquals(5012, heard[0]);
        assertNull(shadowOf(scan).getNextStartedActivity());
        // the row is as wide as the list, 没有更多了 centred on it, and a finger right of 听资讯 opens its letter
        assertEquals("last row", list.getWidth(), last.getWidth());
        View nomore = last.findViewById(R.id.cm_nomore);
        int[] listAt = new int[2], labaAt = new int[2], origin = new int[2];
        list.getLocationInWindow(listAt);
        assertEquals("没有更多了 centred", list.getWidth() / 2f, nomoreAt[0] - listAt[0] + nomore.getWidth() / 2f, 3f);
        View laba = last.findViewById(R.id.laba_linear);
        laba.getLocationInWindow(labaAt);
        scan.getWindow().getDecorView().getLocationInWindow(origin);
        float x = listAt[0] + list.getWidth() - 20 - origin[0], y = labaAt[1] + laba.getHeight() / 2f - origin[1];
        assertTrue("right of 听资讯", x > labaAt[0] - origin[0] + laba.getWidth());
        fingerTapAt(scan.getWindow().getDecorView(), x, y);
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertNotNull("a finger on the right part of the last row", opened);
        assertEquals(NewLettersDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5012", opened.getStringExtra("VOICEFRAGMENTID"));

        NewLettersDetailActivity letter = Robolectric.buildActivity(NewLettersDetailActivity.class, open).setup().get();
        final TextView title = letter.findViewById(R.id.voicelecture_txt_title);
        assertTrue("newsletter from getNewsletterDetail2.json",
                await(() -> "最高法发布劳动争议典型案例".equals(title.getText().toString()), 40000));
        assertEquals("时讯编辑部", ((TextView) letter.findViewById(R.id.voice_writer)).getText().toString());
        // 在读 and the count beside 听文章: its views (1.2万) as browse_num
        assertEquals("（12000）", ((TextView) letter.findViewById(R.id.tv_study_list)).getText().toString());
        assertEquals("12000", ((TextView) letter.findViewById(R.id.voice_listennum)).getText().toString());
        assertTrue("the letter's page has room", letter.findViewById(R.id.voicelecture_scroll).getHeight() > 0);
        // its text comes as one read-aloud part that the content group shows
        final android.view.ViewGroup content = letter.findViewById(R.id.voiceroom_content_view);
        assertTrue(await(() -> content.getChildCount() == 1, 40000));
        // a free letter's part offers no 购买后可收听
        assertFalse(content.findViewById(R.id.buy_prompt_text).isShown());
        assertTrue("still signed in (islogin true)", MyApplication.getInstance().isLogin());
        // scrolled down, 回到顶部 (named so) shows a picture of its own, not the play control's, and a finger on it brings the letter back up
        // (each tick steps the scroll as a drawn frame would)
        android.widget.ScrollView page = letter.findViewById(R.id.voicelecture_scroll);
        page.scrollTo(0, 1500);
        settle(300, 50);
        android.widget.ImageView up = letter.findViewById(R.id.voicelecture_img_up_pop);
        assertTrue(page.getScrollY() > 0 && up.isShown());
        assertEquals("回到顶部", String.valueOf(up.getContentDescription()));
        assertNotEquals(R.drawable.new_play, shadowOf(up.getDrawable()).getCreatedFromResId());
        fingerTap(letter, up);
        assertTrue("back at the top", awaitTicking(() -> { page.computeScroll(); return page.getScrollY() == 0; }, 5000, 50));

        // 分享 (once isLogin.json says signed in) offers the letter's share (its shareVo)
        settle(300, 50);
        fingerTap(letter, letter.findViewById(R.id.voice_share_icon));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof com.dj.zfwx.client.view.ShareDialogClone
                && ShadowDialog.getLatestDialog().isShowing(), 40000));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text heights: the likers' cells
    public void newsletterLikeStaysWhenOpenedAgainAndASecondTapTakesItBack() throws Exception {
        signIn("13800000001", "study123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        Intent open = new Intent(context, NewLettersDetailActivity.class).putExtra("VOICEFRAGMENTID", "5001"); // as the 时讯 list opens it
        NewLettersDetailActivity letter = Robolectric.buildActivity(NewLettersDetailActivity.class, open).setup().get();
        TextView count = letter.findViewById(R.id.tv_like_list);
        assertTrue("喜欢（0）", await(() -> "（0）".contentEquals(count.getText()), 40000));
        // 喜欢 by finger (scrolled into view): saveDjCourseLikeUser.json, the liker's cell whole in its grid
        View heart = letter.findViewById(R.id.shoufei_dianzanimg2);
        heart.requestRectangleOnScreen(new android.graphics.Rect(0, 0, heart.getWidth(), heart.getHeight() + 300), true);
        settle(300, 50);
        fingerTap(letter, heart);
        android.widget.GridView likers = letter.findViewById(R.id.gv_like_list);
        assertTrue("saveDjCourseLikeUser.json", await(() -> "（1）".contentEquals(count.getText()) && likers.getChildCount() == 1, 40000));
        settle(300, 50);
        assertTrue("the liker's cell (" + likers.getChildAt(0).getHeight() + " px) fits the grid (" + likers.getHeight() + " px)",
                likers.getChildAt(0).getBottom() <= likers.getHeight());
        fingerTap(letter, letter.findViewById(R.id.voice_detail_back));
        assertTrue(letter.isFinishing());
        // opened again: the lit heart and 喜欢（1） (getNewsletterDetail2.json), and a second tap takes the like back
        NewLettersDetailActivity again = Robolectric.buildActivity(NewLettersDetailActivity.class, open).setup().get();
        TextView againCount = again.findViewById(R.id.tv_like_list);
        android.widget.ImageView againHeart = again.findViewById(R.id.shoufei_dianzanimg2);
        assertTrue("reopened: " + againCount.getText(), await(() -> "（1）".contentEquals(againCount.getText()), 40000));
        assertEquals("the heart lit", R.drawable.dianzan_yixuan, shadowOf(againHeart.getDrawable()).getCreatedFromResId());
        againHeart.requestRectangleOnScreen(new android.graphics.Rect(0, 0, againHeart.getWidth(), againHeart.getHeight() + 300), true);
        settle(300, 50);
        fingerTap(again, againHeart);
        assertTrue("a second tap sends delDjCourseLikeUser.json: " + againCount.getText() + ", " + ShadowToast.getTextOfLatestToast(),
                await(() -> asked("/delDjCourseLikeUser.json") && "（0）".contentEquals(againCount.getText()), 40000));
        assertEquals(R.drawable.dianzan_weixuan, shadowOf(againHeart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newsletterCommentBoxFollowsTheServersRewardSetting() throws Exception {
        signIn("13800000001", "study123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        Intent open = new Intent(context, NewLettersDetailActivity.class).putExtra("VOICEFRAGMENTID", "5001");
        NewLettersDetailActivity letter = Robolectric.buildActivity(NewLettersDetailActivity.class, open).setup().get();
        final TextView box = letter.findViewById(R.id.charge_voice_comment_textview);
        // getCommentSwitch.json: picked comments earn coins
        assertTrue(await(() -> "请留言评论，精选奖点币...".equals(String.valueOf(box.getHint())), 40000));
        assertEquals("1", MyApplication.getInstance().getTkCommentSwitch());
        final TextView count = letter.findViewById(R.id.vocice_comment_title);
        assertTrue("no comments yet (getNewsletterDetail2.json)", await(() -> "（0）".equals(count.getText().toString()), 40000));

        // a comment typed in the box's dialog and sent with Enter is kept (saveUserComment.json): the success dialog
        box.performClick();
        assertTrue("checkLogin opens the input", await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_chat_voice) != null, 40000));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        EditText input = sheet.findViewById(R.id.tv_chat_voice);
        // the box asks for the keyboard from a thread until it shows; a user sees it before typing
        assertTrue(await(() -> shadowOf(context.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible(), 40000));
        // the sheet is its input row, each control with art; 更多 (a finger) opens 图片/文件, the attachment and emoji parts start hidden
        assertTrue(await(() -> input.getWidth() > 0, 20000));
        View root = sheet.getWindow().getDecorView();
        assertTrue(((View) sheet.findViewById(R.id.fullsetcomment_rela).getParent()).getHeight() * 8 < root.getHeight());
        for (int art : new int[] {R.id.iv_change_input, R.id.iv_chat_face, R.id.iv_chat_more, R.id.delete_photo, R.id.delete_file_img}) {
            assertNotNull(((android.widget.ImageView) sheet.findViewById(art)).getDrawable());
        }
        assertEquals(View.GONE, sheet.findViewById(R.id.file_lay).getVisibility());
        fingerTap(root, sheet.findViewById(R.id.iv_chat_more));
        assertTrue(sheet.findViewById(R.id.check_file_lay).isShown());
        assertEquals(View.GONE, sheet.findViewById(R.id.face_viewpager).getVisibility());
        input.setText("案例讲得清楚");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(await(() -> server.seen.contains("/commentAttachments/saveUserComment.json"), 40000));
        settle(1500, 100); // the answer is handled 100 ms after it arrives
        assertEquals("您今天还有2次获奖机会", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.num_tv)).getText().toString());
        // the letter's comments (type 7) and their count again from getNewsletterDetail2.json, the new one listed
        assertTrue(awaitTicking(() -> "（1）".equals(count.getText().toString()), 40000, 100));
        RecyclerView comments = letter.findViewById(R.id.tkcomment_rv);
        assertEquals("案例讲得清楚", ((VoiceDetailNewCommentData) ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().get(0)).getContent());
        assertEquals("更多评论", ((TextView) letter.findViewById(R.id.voice_look_more_comment)).getText().toString());
    }

    @Test
    public void newsletterOffersOtherLettersThatOpen() throws Exception {
        signIn("13800000001", "study123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        NewLettersDetailActivity letter = Robolectric.buildActivity(NewLettersDetailActivity.class,
                new Intent(context, NewLettersDetailActivity.class).putExtra("VOICEFRAGMENTID", "5002")).setup().get();
        // 猜你喜欢 and 相关推荐 (getNewsletterDetail2's enjoyCourse, recommendCourse): the other letters, three at a time, with their views
        RecyclerView like = letter.findViewById(R.id.voicelecture_list_course_like), recommend = letter.findViewById(R.id.voicelecture_list_course_recommend);
        String first = "最高法发布劳动争议典型案例 公司法修订要点速览 个人信息保护典型案例 ";
        assertTrue("猜你喜欢 from getNewsletterDetail2.json", awaitTicking(() -> MediaVoiceTest.titles(like, R.id.newscan_title).equals(first), 40000, 50));
        assertEquals(first, MediaVoiceTest.titles(recommend, R.id.newscan_title));
        assertEquals("12000 910 840 ", MediaVoiceTest.titles(like, R.id.newscan_guankan));
        // 换一换 (a finger) shows the next three
        View change = letter.findViewById(R.id.voice_like_huanyihuan);
        change.requestRectangleOnScreen(new android.graphics.Rect(0, 0, change.getWidth(), change.getHeight() + 600), true);
        settle(300, 50);
        fingerTap(letter, change);
        assertTrue(awaitTicking(() -> MediaVoiceTest.titles(like, R.id.newscan_title).equals("律师执业行为规范修订 知识产权审判年度报告 行政复议法新规施行 "), 20000, 50));
        // a finger on a 相关推荐 row opens that letter
        View row = recommend.getChildAt(0);
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight() + 300), true);
        settle(300, 50);
        fingerTap(letter, row);
        Intent next = shadowOf(letter).getNextStartedActivity();
        assertEquals("5001", next.getStringExtra("VOICEFRAGMENTID"));
        NewLettersDetailActivity opened = Robolectric.buildActivity(NewLettersDetailActivity.class, next).setup().get();
        TextView title = opened.findViewById(R.id.voicelecture_txt_title);
        assertTrue(await(() -> "最高法发布劳动争议典型案例".equals(title.getText().toString()), 40000));
    }

    @Test
    public void newsletterTabReadsALetterAloudThatItsPageFollows() throws Exception {
        signIn("13800000001", "study123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        CompleteHomePageActivity home = Robolectric.buildActivity(CompleteHomePageActivity.class).setup().get();
        org.robolectric.android.controller.ActivityController<NewsScanActivity> tab = Robolectric.buildActivity(NewsScanActivity.class,
                shadowOf(shadowOf(home.getTabHost()).getSpecByTag("tab2")).getContentAsIntent()).setup();
        NewsScanActivity scan = tab.get();
        final RecyclerView list = scan.findViewById(R.id.newsscan_recy);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 2, 40000));
        // 听资讯 on a row reads that letter (getNewsletterDetail2.json): its name, then its text, 300 characters a part
        fingerTap(scan, list.getChildAt(0).findViewById(R.id.laba_linear));
        assertTrue("a speech engine", await(() -> org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance() != null, 40000));
        android.speech.tts.TextToSpeech engine = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        org.robolectric.shadows.ShadowTextToSpeech speech = shadowOf(engine);
        speech.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals("最高法发布劳动争议典型案例最高人民法院发布第二批劳动争议典型案例。", speech.getLastSpokenText());
        // on another row, that letter instead; when a part is heard the next follows (the engine here ends a part when the test says)
        android.speech.tts.UtteranceProgressListener reader = speech.getUtteranceProgressListener();
        engine.setOnUtteranceProgressListener(new android.speech.tts.UtteranceProgressListener() {
            @Override public void onStart(String id) { reader.onStart(id); }
            @Override public void onDone(String id) { }
            @Override public void onError(String id) { }
        });
        fingerTap(scan, list.getChildAt(2).findViewById(R.id.laba_linear));
        assertTrue(await(() -> speech.getLastSpokenText().startsWith("公司法修订要点速览注册资本认缴期限调整为五年。"), 40000));
        String part1 = speech.getLastSpokenText();
        assertEquals(300, part1.length());
        reader.onDone("1");
        assertTrue("part 2: " + speech.getLastSpokenText(), speech.getLastSpokenText().endsWith("承担连带责任。") && !part1.contains(speech.getLastSpokenText()));
        String part2 = speech.getLastSpokenText();
        // meanwhile another row's letter opens with a reader of its own, which reads that letter (听文章), and the list's reading pauses
        fingerTap(scan, list.getChildAt(0));
        org.robolectric.android.controller.ActivityController<NewLettersDetailActivity> other = Robolectric.buildActivity(NewLettersDetailActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup();
        assertTrue("the list paused for another letter", speech.isStopped());
        android.speech.tts.TextToSpeech last = readsItsOwnLetter(engine, "最高人民法院发布第二批劳动争议典型案例");
        other.pause().stop().destroy();

        // the list's letter's row opens it in the list's state: play shown, the list's progress (300 of 383 characters), no second reader
        fingerTap(scan, list.getChildAt(2));
        org.robolectric.android.controller.ActivityController<NewLettersDetailActivity> page = Robolectric.buildActivity(NewLettersDetailActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup();
        NewLettersDetailActivity letter = page.get();
        settle(500, 50);
        android.widget.ImageView control = letter.findViewById(R.id.voicelecture_img_wel);
        assertEquals(R.drawable.new_play, shadowOf(control.getDrawable()).getCreatedFromResId());
        android.widget.SeekBar bar = letter.findViewById(R.id.voice_seekbar);
        assertEquals(78, bar.getProgress());
        assertEquals(last, org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance());
        // its play / pause goes on with the list's reading, and again pauses it
        int spoken = speech.getSpokenTextList().size();
        fingerTap(letter, control);
        assertEquals(spoken + 1, speech.getSpokenTextList().size());
        assertEquals(part2, speech.getLastSpokenText());
        assertEquals(R.drawable.new_pause, shadowOf(control.getDrawable()).getCreatedFromResId());
        fingerTap(letter, control);
        assertTrue("paused", speech.isStopped());
        assertEquals(R.drawable.new_play, shadowOf(control.getDrawable()).getCreatedFromResId());
        // a finger near the start of its seek bar: the list reads from the first part again
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        fingerTapAt(letter.getWindow().getDecorView(), at[0] + bar.getPaddingLeft() + 10, at[1] + bar.getHeight() / 2f);
        assertTrue("read from the bar: " + bar.getProgress(), bar.getProgress() < 10);
        assertEquals(part1, speech.getLastSpokenText());
        // a speed chosen in the page's 语音设置 reads the list's part again at that speed
        fingerTap(letter, letter.findViewById(R.id.shoufei_shezhiimg));
        Activity settings = Robolectric.buildActivity(com.dj.zfwx.client.activity.voiceroom.VoiceSettingActivity.class, shadowOf(letter).getNextStartedActivity()).setup().get();
        spoken = speech.getSpokenTextList().size();
        fingerTap(settings, settings.findViewById(R.id.voice_speed_2));
        assertEquals(spoken + 1, speech.getSpokenTextList().size());
        assertEquals(part1, speech.getLastSpokenText());
        assertEquals("applied", "false", MyApplication.getInstance().getVoiceSet("IS_VOICE_SPEED_SETTING"));
        // a 猜你喜欢 letter opened from the page pauses it
        RecyclerView like = letter.findViewById(R.id.voicelecture_list_course_like);
        assertTrue(awaitTicking(() -> like.getChildCount() > 0, 40000, 50));
        like.getChildAt(0).requestRectangleOnScreen(new android.graphics.Rect(0, 0, 10, like.getChildAt(0).getHeight() + 300), true);
        settle(300, 50);
        fingerTap(letter, like.getChildAt(0));
        assertTrue("paused for 猜你喜欢", speech.isStopped());
        assertEquals(R.drawable.new_play, shadowOf(control.getDrawable()).getCreatedFromResId());
        // the page closed, the letter opened again shows the paused reading and starts no reader
        page.pause().stop().destroy();
        fingerTap(scan, list.getChildAt(2));
        NewLettersDetailActivity again = Robolectric.buildActivity(NewLettersDetailActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        control = again.findViewById(R.id.voicelecture_img_wel);
        assertEquals(R.drawable.new_play, shadowOf(control.getDrawable()).getCreatedFromResId());
        assertEquals(last, org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance());
        // once the reading has ended, a letter from its 猜你喜欢 reads by itself, and so does another row's
        fingerTap(again, control);
        reader.onDone("2");
        reader.onDone("3");
        assertEquals(100, ((android.widget.SeekBar) again.findViewById(R.id.voice_seekbar)).getProgress());
        RecyclerView liked = again.findViewById(R.id.voicelecture_list_course_like);
        assertTrue(awaitTicking(() -> liked.getChildCount() > 0, 40000, 50));
        liked.getChildAt(1).requestRectangleOnScreen(new android.graphics.Rect(0, 0, 10, liked.getChildAt(1).getHeight() + 300), true);
        settle(300, 50);
        fingerTap(again, liked.getChildAt(1));
        Robolectric.buildActivity(NewLettersDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup();
        last = readsItsOwnLetter(last, "合同编通则解释自公布之日起施行");
        fingerTap(scan, list.getChildAt(3));
        Robolectric.buildActivity(NewLettersDetailActivity.class, shadowOf(scan).getNextStartedActivity()).setup();
        readsItsOwnLetter(last, "网信办通报多起违规收集案例");
        tab.pause().stop().destroy();
    }

    /** A letter's page just opened reads by itself: an engine of its own, which reads that letter's text. */
    private android.speech.tts.TextToSpeech readsItsOwnLetter(android.speech.tts.TextToSpeech earlier, String text) throws Exception {
        assertTrue("a reader of its own", await(() -> org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance() != earlier, 40000));
        android.speech.tts.TextToSpeech engine = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertTrue("its own letter: " + shadowOf(engine).getSpokenTextList(), await(() -> shadowOf(engine).getSpokenTextList().stream().anyMatch(t -> t.contains(text)), 40000));
        return engine;
    }
}
