/*
 * Each test signs in against the local test server, opens the paid Q&A screens the way the app
 * does, and waits for the server's JSON to show up in views by polling the main looper with await
 * or awaitTicking. Touches are delivered as real MotionEvents through fingerTap, fingerTapAt and
 * fingerDrag, so a tap only lands on views that are laid out and visible. server.lastParams, keyed
 * by request path, records the most recent parameters sent to each endpoint, and the tests use it
 * to check what a tap actually requested. AnswerOnHost routes the payment result back into
 * onActivityResult. The helpers below read list contents: through adapters for rows that are not
 * laid out, and through the view tree otherwise.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StartActivity;
import com.dj.zfwx.client.answer.AnswerLectureActivity1;
import com.dj.zfwx.client.answer.AnswerVoiceService;
import com.dj.zfwx.client.answer.AnswerAfterReviewActivity;
import com.dj.zfwx.client.answer.AnswerDetailActivity;
import com.dj.zfwx.client.answer.AnswerMainActivity;
import com.dj.zfwx.client.answer.AnswerReviewListActivity;
import com.dj.zfwx.client.answer.AnswerReviewSubActivity;
import com.dj.zfwx.client.answer.AnswerTxtActivity;
import com.dj.zfwx.client.answer.AnswerSearchActivity;
import com.dj.zfwx.client.view.LoadMoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paid Q&A: a keyword picked on the search screen lists the matching answers, and a row opens its
 * answer; who has bought an answer reads it and reviews it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SupportAnswerSearchTest extends SupportBaseTest {

    /**
     * Looked up again on every call, so a polling lambda reads whatever list the screen holds at
     * that moment rather than one captured before the results arrived.
     */
    private static ListView results(AnswerSearchActivity a) {
        return ((LoadMoreView) a.findViewById(R.id.answer_result_list)).getMoreViewListView();
    }

    @Test
    public void aKeywordListsItsAnswersAndARowOpensTheAnswer() throws Exception {
        // signIn blocks until MyApplication reports a login, or fails after 40 s, so every request
        // below runs with a signed-in access token.
        signIn("13800000001", "study123");
        final AnswerSearchActivity search = start(AnswerSearchActivity.class, new Intent());
        // Setting the keyword is what starts the search; no search button is tapped.
        search.setKeyword("劳动合同"); // as the history list hands on a picked word
        // The adapter is null until the first response is bound, hence the null check before
        // reading its count.
        assertTrue("results from indexSearchByKeywords.json", await(() -> {
            ListAdapter adapter = results(search).getAdapter();
            return adapter != null && adapter.getCount() > 1;
        }, 40000));
        ListView list = results(search);
        // With no header rows, adapter position 0 is the first match, which is why getView and
        // performItemClick below can use position 0 directly.
        assertEquals(0, list.getHeaderViewsCount());
        // one match plus the adapter's own footer row (the list's load-more footer is not counted)
        assertEquals(1 + 1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // the row: its teacher, price and counts (looked, praised, reviewed)
        View hit = list.getAdapter().getView(0, null, list);
        assertEquals("王律师", ((TextView) hit.findViewById(R.id.answer_search_result_name)).getText().toString());
        // The list row shows the price with a currency sign and a space, while the detail page
        // below shows only the bare amount.
        assertEquals("¥ 9.9", ((TextView) hit.findViewById(R.id.answer_search_result_money)).getText().toString());
        assertEquals("120", ((TextView) hit.findViewById(R.id.answer_search_result_number)).getText().toString());
        assertEquals("3", ((TextView) hit.findViewById(R.id.answer_search_result_review)).getText().toString());
        // The match is followed by the wrapped adapter's footer row, so it is not the last row and
        // its footer words stay hidden.
        assertEquals("the footer's words only under the last row", View.GONE, hit.findViewById(R.id.answer_search_result_botoom).getVisibility());
        // A null view performs the item click without any touch, which is enough to check which
        // answer a row opens.
        list.performItemClick(null, 0, 0);
        // getNextStartedActivity consumes the recorded intent, so each started screen can be read
        // only once.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5001, detail.getIntExtra("answerID", 0));

        // the answer's page: question, teacher, price and reviews; not bought, so paying is offered, not the answer
        AnswerOnHost page = start(AnswerOnHost.class, detail.setClass(search, AnswerOnHost.class));
        TextView title = page.findViewById(R.id.answer_detail_title);
        // getText returns a CharSequence, so contentEquals compares its characters without needing
        // toString.
        assertTrue("getAnswerInfo.json", await(() -> "劳动合同到期不续签有补偿吗".contentEquals(title.getText()), 40000));
        assertEquals("王律师 | 劳动争议", ((TextView) page.findViewById(R.id.answer_detail_teacher_name)).getText().toString());
        assertEquals("9.9", ((TextView) page.findViewById(R.id.answer_detail_price)).getText().toString());
        ListView reviews = page.findViewById(R.id.answer_detail_list);
        // The adapter count is polled because the reviews come from a separate request after the
        // page itself loads.
        assertTrue("getAnswerCommentVos.json", await(() -> reviews.getAdapter().getCount() == 3, 40000));
        // listed inflates each row through the adapter, so reviews that have not been laid out on
        // screen are still found.
        assertTrue(await(() -> listed(reviews, "还是没看懂"), 20000));
        assertTrue("validateAuthority.json: not bought, no watch button",
                await(() -> page.findViewById(R.id.answer_detail_after_buy_watch).getVisibility() == View.GONE, 40000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.answer_detail_price_layout).getVisibility());
        // Child 1 of the page's main layout is the loading overlay; this index breaks if the
        // layout reorders its children.
        assertEquals("the loading overlay, gone once loaded", View.GONE, ((ViewGroup) page.findViewById(R.id.answer_detail_main)).getChildAt(1).getVisibility());

        // bought by Alipay: the answer service makes its order (getAlipayForWap.json), Alipay answers unpaid
        fingerTap(page, page.findViewById(R.id.answer_buy_aly_pay));
        // payResult stays 0 until the broadcast from the pending result arrives, so a result code
        // of 0 would leave this wait running until the 40 s timeout.
        assertTrue("Alipay's answer comes back to the page", await(() -> page.payResult != 0, 40000));
        // lastParams holds parameter values as strings, so the answer id is compared as "5001",
        // not as a number.
        assertEquals("5001", server.lastParams.get("/v3/alipay/getAlipayForWap.json").get("answerId"));
        assertEquals("Z", server.lastParams.get("/v3/alipay/getAlipayForWap.json").get("payType"));
        assertEquals("购买失败", ((TextView) dialogRoot().findViewById(R.id.market_dialog_payfinish_icon)).getText().toString());
        View failed = dialogRoot();
        TextView cancel = failed.findViewById(R.id.market_dialog_payfinish_again);
        assertEquals("取消", cancel.getText().toString());
        fingerTap(failed, cancel);
        assertTrue("取消 closes the dialog", !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.answer_detail_after_buy_watch).getVisibility());

        // a word with 7 answers: the first 6, then a finger scrolling to the end adds the 7th (page 2) under them
        org.robolectric.android.controller.ActivityController<AnswerSearchActivity> searching =
                Robolectric.buildActivity(AnswerSearchActivity.class, new Intent()).setup();
        AnswerSearchActivity many = searching.get();
        many.setKeyword("怎么");
        // Clock steps of 100 ms let delayed posts on the main looper run; shown leaves out the
        // adapter's own footer row, so 6 means six answers.
        assertTrue("page 1", awaitTicking(() -> results(many).getAdapter() != null && shown(results(many)) == 6, 40000, 100));
        ListView pages = results(many);
        // The drag starts at the list's centre and moves up by half the list's height in four 40
        // ms moves, then lifts; the list scrolling to its end asks for the next page.
        fingerDrag(many.getWindow().getDecorView(), pages, pages.getHeight() / 2f);
        assertTrue("page 2 under page 1", awaitTicking(() -> shown(pages) == 7, 40000, 100));
        assertEquals("2", server.lastParams.get("/v3/search/indexSearchByKeywords.json").get("pageNo"));
        // Page 2 is appended after page 1: position 0 still holds page 1's first answer, and
        // position 6 holds the single page-2 answer.
        assertEquals("page 1 still first", "借条没有写利息怎么办", title(pages, 0));
        assertEquals("网购商品退货怎么处理", title(pages, 6));
        // the 7th answer opened and left: back on the list the search starts again from page 1, and the end brings page 2 again
        pages.performItemClick(null, 6, 0);
        // Position 6 is the seventh answer, the one that arrived with page 2.
        assertEquals(5009, shadowOf(many).getNextStartedActivity().getIntExtra("answerID", 0));
        // Pausing and resuming the same controller stands for coming back from the answer; on
        // resume the screen reloads page 1, so the count drops from 7 back to 6.
        searching.pause().resume();
        assertTrue("page 1 again", awaitTicking(() -> shown(pages) == 6, 40000, 100));
        fingerDrag(many.getWindow().getDecorView(), pages, pages.getHeight() / 2f);
        assertTrue("page 2 under it again", awaitTicking(() -> shown(pages) == 7, 40000, 100));
    }

    /** The question of a result row, without the spaces around its type icon. */
    private static String title(ListView list, int row) {
        // trim removes the spaces placed around the type icon in the title text.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.answer_search_result_title)).getText().toString().trim();
    }

    /** The answers or words a result or history list holds (its adapter's own last row, the footer or 删除, left out). */
    private static int shown(ListView list) {
        // The wrapped adapter always ends with one row of its own (a footer or 删除), so a count of
        // 1 gives 0 entries; the cast assumes the ListView has wrapped its adapter for header or
        // footer views.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() - 1;
    }

    @Test
    public void aFingerOnTheHistorysClearRowKeepsTheHistory() throws Exception {
        signIn("13800000001", "study123");
        // The first search records the word, so the history on the next opened screen has
        // something to list.
        AnswerSearchActivity first = start(AnswerSearchActivity.class, new Intent());
        first.setKeyword("劳动合同");
        assertTrue("searched", await(() -> results(first).getAdapter() != null && results(first).getAdapter().getCount() > 1, 40000));
        // the page again: its history lists the word, then the 删除 row
        AnswerSearchActivity search = start(AnswerSearchActivity.class, new Intent());
        // The history view itself may be missing until the history response arrives, so it is
        // checked for null before its list is read.
        assertTrue("getDjAdvanceHistorys.json", awaitTicking(() -> search.findViewById(R.id.answer_history_moreview) != null
                && holds(((LoadMoreView) search.findViewById(R.id.answer_history_moreview)).getMoreViewListView(), "劳动合同"), 40000, 100));
        ListView history = ((LoadMoreView) search.findViewById(R.id.answer_history_moreview)).getMoreViewListView();
        // Two children at least: the word row at index 0 and the 删除 row at index 1.
        assertTrue("and the 删除 row", history.getChildCount() >= 2);
        // a finger on the 删除 row beside its button (its empty line above the button)
        ViewGroup clearRow = (ViewGroup) history.getChildAt(1);
        View line = clearRow.findViewById(R.id.answer_search_history_item_text);
        int[] at = new int[2];
        clearRow.getLocationInWindow(at);
        // Window coordinates are used directly, because the decor view sits at its window's
        // origin; the y value lands on the text line's middle, above the row's button.
        fingerTapAt(search.getWindow().getDecorView(), at[0] + clearRow.getWidth() / 2f, at[1] + line.getHeight() / 2f);
        // Advancing the clock by a second lets the list's delayed click run, so the assertion
        // below sees its effect and not just the pressed state.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the list's click comes after its pressed state
        // The word row is still present, so tapping beside the button did not clear the history.
        assertTrue("still the history", holds(history.getChildAt(0), "劳动合同"));
        // a finger on the word searches it again
        fingerTap(search, history.getChildAt(0));
        // The result list is replaced or created by the new search, so it is looked up again and
        // null-checked on every poll.
        assertTrue("the word's results", awaitTicking(() -> search.findViewById(R.id.answer_result_list) != null
                && results(search).getAdapter() != null && results(search).getAdapter().getCount() > 1, 40000, 100));

        // 20 words more make 21: the history's end brings page 2 (the first word) under page 1, also after the page shows again
        for (int i = 1; i <= 20; i++) {
            // A fresh flag for each word; it is set by success or failure alike, so a failed
            // request does not stall the loop but still counts as done.
            java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
            // Each search sends page 1 of a new word, and the server adds that word to the
            // history; one word at a time keeps the order fixed, giving 21 words with the oldest
            // on page 2.
            app.api.AnswerManager.searchByKeyword(com.dj.zfwx.client.util.MyApplication.getInstance().getAccess_token(), "词" + i, 1,
                    new app.callback.ResponseCallback() {
                        public void handleResponse(org.json.JSONObject response) { answered.set(true); }
                        public void handleError(int errorCode) { answered.set(true); }
                    });
            // Waiting for each answer before sending the next means all 21 words are recorded
            // before the history screen below asks for them.
            assertTrue(await(answered::get, 20000));
        }
        org.robolectric.android.controller.ActivityController<AnswerSearchActivity> paging =
                Robolectric.buildActivity(AnswerSearchActivity.class, new Intent()).setup();
        // The list is captured once; the second round checks that the same ListView is refilled
        // after resume.
        ListView words = ((LoadMoreView) paging.get().findViewById(R.id.answer_history_moreview)).getMoreViewListView();
        for (int round = 0; round < 2; round++) {
            // Page 1 holds 20 words once the 删除 row is left out.
            assertTrue("page 1", awaitTicking(() -> words.getAdapter() != null && shown(words) == 20, 40000, 100));
            fingerDrag(paging.get().getWindow().getDecorView(), words, words.getHeight() / 2f);
            assertTrue("page 2 under it", awaitTicking(() -> shown(words) == 21, 40000, 100));
            // The page number is sent as a string; this confirms the scroll requested page 2 and
            // not page 1 again.
            assertEquals("2", server.lastParams.get("/v3/answer/getDjAdvanceHistorys.json").get("pageNo"));
            // Resuming reloads page 1, so the next round expects 20 and then 21 again.
            paging.pause().resume(); // the page shows again: page 1 anew
        }
    }

    /** AnswerDetailActivity with the pending result the platform makes (Robolectric's createPendingResult answers null). */
    public static class AnswerOnHost extends AnswerDetailActivity {
        /**
         * 0 until the pending result is sent; then it holds the result code that was delivered.
         */
        int payResult;

        /**
         * The page hands this pending result to the payment flow; sending it triggers the receiver
         * that pendingResult registers for the action "pending-result-" plus requestCode.
         */
        @Override
        public PendingIntent createPendingResult(final int requestCode, Intent data, int flags) {
            return pendingResult(this, requestCode, data, flags, (code, intent) -> {
                // The code is stored and onActivityResult is called in the same receiver callback,
                // so once the wait sees payResult, the page has also handled the result.
                payResult = code;
                onActivityResult(requestCode, code, intent);
            });
        }
    }

    /** Whether a row of the list (laid out or not) shows text. */
    private static boolean listed(ListView list, String text) {
        // The adapter is re-read on each pass, and a null adapter ends the loop with false instead
        // of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, so rows that are off
            // screen or not yet laid out are still checked.
            if (holds(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; a partial match does not
     * count, and any other leaf view returns false.
     */
    private static boolean holds(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holds(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aBuyerReadsTheTextAnswerAndReviewsIt() throws Exception {
        // This account's fixtures include answers it has bought, so the detail page offers the
        // watch button instead of payment.
        signIn("13800000002", "lawyer456"); // has bought 5001 and 5002
        // the start page, the paid Q&A's one caller: back from a button's screen it places its buttons on its banner
        StartActivity startPage = start(StartActivity.class, new Intent());
        // The start page places its buttons on the banner only after coming back from another
        // button's screen, so one is opened and answered with RESULT_OK first.
        fingerTap(startPage, startPage.findViewById(R.id.main_organization_btn));
        shadowOf(startPage).receiveResult(nextStarted(startPage, 10000), Activity.RESULT_OK, null);
        View ask = startPage.findViewById(R.id.main_answer_btn);
        // A top above 0 shows the button has been moved onto the banner by layout.
        assertTrue("点问 placed on the banner", awaitTicking(() -> ask.getTop() > 0, 10000, 100));
        fingerTap(startPage, ask);
        // The toast text, not a started screen, shows the 点问 button is turned off for this
        // account.
        assertTrue("点问 without function 90008 in the account's lists",
                awaitTicking(() -> "此功能近期开通!".equals(ShadowToast.getTextOfLatestToast()), 10000, 100));

        // Pausing frame callbacks stops the endless question animation from keeping the looper
        // busy; it must be set before the home screen starts.
        ShadowChoreographer.setPaused(true); // the home's questions flow on without end
        AnswerMainActivity home = start(AnswerMainActivity.class, new Intent());
        View root = home.getWindow().getDecorView();
        assertTrue("the featured questions", awaitTicking(() -> findText(root, "借条没有写利息怎么办") != null, 40000, 100));
        clickText(root, "借条没有写利息怎么办");
        // The home screen's own intent is used, so the detail page gets exactly the extras the
        // home passes.
        AnswerDetailActivity page = start(AnswerDetailActivity.class, shadowOf(home).getNextStartedActivity());
        View watch = page.findViewById(R.id.answer_detail_after_buy_watch);
        // For a bought answer the price row becomes INVISIBLE rather than GONE, so it keeps its
        // space, and the watch button shows.
        assertTrue("validateAuthority.json: bought", awaitTicking(() -> watch.getVisibility() == View.VISIBLE
                && page.findViewById(R.id.answer_detail_price_layout).getVisibility() == View.INVISIBLE, 40000, 100));
        watch.performClick();
        Intent toText = shadowOf(page).getNextStartedActivity();
        assertEquals(AnswerTxtActivity.class.getName(), toText.getComponent().getClassName());
        AnswerTxtActivity text = start(AnswerTxtActivity.class, toText);
        TextView content = text.findViewById(R.id.answer_text_content);
        // Only the start of the text is compared, so the check does not depend on the whole body
        // of the fixture answer.
        assertTrue("getDjAnswerPlay.json", awaitTicking(() -> content.getText().toString().startsWith("借条未约定利息的，视为没有利息。"), 40000, 100));
        // The teacher line uses two spaces on each side of the bar.
        assertEquals("赵老师  |  帮助86人", ((TextView) text.findViewById(R.id.answer_text_teacher_help)).getText().toString());
        assertEquals("the loading overlay, gone once loaded", View.GONE, ((ViewGroup) text.findViewById(R.id.answer_text_main)).getChildAt(1).getVisibility());

        // 感谢: its dialog's amounts and 关闭 each answer a finger
        amountChosenThenClosed(text, text.findViewById(R.id.answer_thank_img), R.id.answer_reward_twenty, R.drawable.answer_reward_twenty_select);

        fingerTap(text, text.findViewById(R.id.answer_text_message));
        AnswerReviewListActivity list = start(AnswerReviewListActivity.class, nextStarted(text, 40000));
        ListView rows = ((LoadMoreView) list.findViewById(R.id.answer_review_loadmore)).getMoreViewListView();
        // The review list loads in pages behind a LoadMoreView, so its inner ListView is read
        // through the adapter.
        assertTrue("the helpful reviews", awaitTicking(() -> listed(rows, "解答及时"), 40000, 100));
        list.findViewById(R.id.answer_review_write).performClick();
        AnswerReviewSubActivity write = start(AnswerReviewSubActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) write.findViewById(R.id.answer_review_content_text)).setText("说得明白");
        android.widget.ImageView satisfied = write.findViewById(R.id.answer_like);
        // A view with width 0 has not been laid out, and a tap aimed at its centre would miss it,
        // so the wait comes first.
        assertTrue("the ratings laid out", awaitTicking(() -> satisfied.getWidth() > 0, 10000, 100));
        fingerTap(write, satisfied);
        // getCreatedFromResId shows which drawable resource the rating now uses: the selected art
        // once the tap registers.
        assertTrue("满意 chosen", awaitTicking(() -> shadowOf(satisfied.getDrawable()).getCreatedFromResId() == R.drawable.answer_like_select, 10000, 100));
        write.findViewById(R.id.answer_submit_review).performClick();
        Intent after = nextStarted(write, 40000);
        // The after-review screen opening is taken as the sign that the review request was sent
        // and answered.
        assertEquals("addDjAnswerCommentVos.json: sent", AnswerAfterReviewActivity.class.getName(), after.getComponent().getClassName());

        // A new list screen for answer 5002 fetches the reviews again, so the review just
        // submitted must come from the server.
        AnswerReviewListActivity again = start(AnswerReviewListActivity.class, new Intent().putExtra("answerID", 5002));
        ListView newRows = ((LoadMoreView) again.findViewById(R.id.answer_review_loadmore)).getMoreViewListView();
        assertTrue("the new review is listed", awaitTicking(() -> listed(newRows, "说得明白"), 40000, 100));

        // the bought video answer: its play button, then down the page 查看更多, the like and 打赏, each answering a finger
        AnswerVoiceService voice = Robolectric.buildService(AnswerVoiceService.class).create().get();
        // Binding this intent hands back the binder of a service built here, so the lecture
        // screen's bindService connects without a real service start.
        shadowOf(home.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent(home, AnswerVoiceService.class),
                new ComponentName(home, AnswerVoiceService.class), voice.onBind(new Intent()));
        AnswerLectureActivity1 video = start(AnswerLectureActivity1.class, new Intent().putExtra("answerID", 5001));
        TextView likes = video.findViewById(R.id.lecture_view_like_txt);
        // The like count starts at 15; the like tapped below should make it 16.
        assertTrue("getDjAnswerPlay.json", awaitTicking(() -> "15".contentEquals(likes.getText()), 40000, 100));
        android.widget.ImageView play = video.findViewById(R.id.lecture_view_controler_play);
        assertTrue("the controls start hidden", !play.isShown());
        fingerTap(video, video.findViewById(R.id.lecture_view_top_videoview)); // a touch on the video shows them
        // isShown is checked at once after the touch, then the wait lets layout give the play
        // button a width before it is tapped.
        assertTrue("the controls show on a touch", play.isShown() && awaitTicking(() -> play.getWidth() > 0, 10000, 100));
        fingerTap(video, play);
        assertTrue("playing: the button shows pause", awaitTicking(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.video_pause_bg, 10000, 100));
        // 音频播放 turns the answer to its audio, the button's art with it
        android.widget.ImageView sound = video.findViewById(R.id.lecture_view_controler_sound);
        assertEquals(R.drawable.video_play_video_bg, shadowOf(sound.getDrawable()).getCreatedFromResId());
        // Any media source now reports a 500 ms duration and no preparation delay, so the switch
        // to audio can prepare and play.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        fingerTap(video, sound);
        assertTrue("audio", awaitTicking(() -> shadowOf(sound.getDrawable()).getCreatedFromResId() == R.drawable.video_audio_bg, 10000, 100));
        View more = video.findViewById(R.id.answer_review_getmore);
        ((View) more.getParent().getParent()).scrollTo(0, more.getBottom() - video.getWindow().getDecorView().getHeight() / 2);
        fingerTap(video, video.findViewById(R.id.lecture_view_like_img));
        assertTrue("changePraiseRecord.json", awaitTicking(() -> "16".contentEquals(likes.getText()), 40000, 100));
        fingerTap(video, more);
        assertEquals(AnswerReviewListActivity.class.getName(), nextStarted(video, 40000).getComponent().getClassName());
        // The same dialog check as for the text answer, this time with the five amount.
        amountChosenThenClosed(video, video.findViewById(R.id.answer_lecture_reward), R.id.answer_reward_five, R.drawable.answer_reward_five_select);
    }

    @Test
    public void aPresetThankGoesToWeChatPay() throws Exception {
        signIn("13800000002", "lawyer456"); // has bought 5002
        // The text answer is opened directly by its id, skipping the home and detail pages.
        AnswerTxtActivity text = start(AnswerTxtActivity.class, new Intent().putExtra("answerID", 5002));
        TextView content = text.findViewById(R.id.answer_text_content);
        assertTrue("getDjAnswerPlay.json", awaitTicking(() -> content.getText().length() > 0, 40000, 100));
        // 感谢 with the preset 20 and the custom field left empty: 微信支付 opens the payment for 20
        fingerTap(text, text.findViewById(R.id.answer_thank_img));
        assertTrue("the amounts dialog", awaitTicking(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000, 100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View twenty = dialog.findViewById(R.id.answer_reward_twenty);
        assertTrue("the dialog laid out", awaitTicking(() -> twenty.getWidth() > 0, 10000, 100));
        // The amount and the pay button are tapped through the dialog's own decor view, because
        // the dialog has its own window.
        fingerTap(dialog.getWindow().getDecorView(), twenty);
        fingerTap(dialog.getWindow().getDecorView(), dialog.findViewById(R.id.answer_buy_wx_pay));
        // The payment screen opening shows the thank used the preset amount, since the custom
        // field was left empty.
        Intent pay = nextStarted(text, 10000);
        assertTrue("微信支付 opens the payment screen", pay != null);
        assertEquals(com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // The amount travels in the extra named answerId, as a float string: 20 becomes "20.0".
        assertEquals("20.0", pay.getStringExtra("answerId"));
        assertEquals("3", pay.getStringExtra("orderType"));
        assertEquals("302", pay.getStringExtra("teacherId"));
    }

    /** A finger on opener shows the amounts dialog; a finger on the amount draws it chosen, and 关闭 closes the dialog. */
    private static void amountChosenThenClosed(Activity host, View opener, int amountId, int chosenArt) throws InterruptedException {
        // The opener's tap shows the dialog after a delay, so it is awaited with clock steps.
        fingerTap(host, opener);
        assertTrue("the amounts dialog", awaitTicking(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000, 100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ImageView amount = dialog.findViewById(amountId);
        assertTrue("the dialog laid out", awaitTicking(() -> amount.getWidth() > 0, 10000, 100));
        // Taps go to the dialog's decor view, because the dialog lies in its own window, above the
        // host's.
        fingerTap(dialog.getWindow().getDecorView(), amount);
        // A chosen amount swaps to its selected drawable; chosenArt is the resource id this check
        // expects.
        assertTrue("the amount chosen", awaitTicking(() -> shadowOf(amount.getDrawable()).getCreatedFromResId() == chosenArt, 10000, 100));
        fingerTap(dialog.getWindow().getDecorView(), dialog.findViewById(R.id.answer_reward_close));
        // Closing is awaited, because the dialog can stay showing until the looper runs.
        assertTrue("closed", awaitTicking(() -> !dialog.isShowing(), 10000, 100));
    }
}
