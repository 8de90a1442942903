/*
 * Drives the law screens (LawActivity, LawInputActivity) and the appraisal directory
 * (SfjdmlActivity) under Robolectric, checking both what the views show and which request paths
 * the server has recorded in server.seen. Each test builds its activity with setup(), then waits
 * with await until replies have filled the views, since the requests run off the test thread.
 * Before a step whose requests must be judged on their own, the test clears server.seen, so asked
 * only sees what that step sent. The private text helper finds a TextView by its whole text or one
 * of its lines, which the menu, directory and dialog checks use to reach their targets.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.LawActivity;
import com.dj.zfwx.client.activity.LawInputActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SfjdmlActivity;
import com.dj.zfwx.client.activity.StartActivityMoreActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Look up laws (newest, by category, detail), ask a legal question, the judicial appraisal directory. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaLawTest extends MediaBaseTest {

    @Test
    public void newestThenCategoryListThenArticleDetailAndBack() throws Exception {
        // setup() runs create, start and resume, so the newest-articles request goes out at once;
        // the buttons fill only once its reply has been applied, hence the await below.
        final LawActivity law = Robolectric.buildActivity(LawActivity.class).setup().get();
        final Button first = law.findViewById(R.id.law_view_new_send_btn1);
        assertTrue("newest articles from newest.json",
                await(() -> "关于审理劳动争议案件适用法律问题的解释".equals(first.getText().toString()), 40000));
        assertEquals("中华人民共和国民法典", ((Button) law.findViewById(R.id.law_view_new_send_btn2)).getText().toString());
        assertEquals("the eighth button holds the eighth newest", "法律援助条例", ((Button) law.findViewById(R.id.law_view_new_send_btn8)).getText().toString());

        // the category "法律" (tag 5) lists its two articles, newest first, under its name
        law.findViewById(R.id.law_category_falv_rel).performClick();
        final ListView list = law.findViewById(R.id.law_view_list);
        // rows leaves out header and footer views, so this waits for exactly the two data rows of
        // the category.
        assertTrue(await(() -> rows(list) == 2, 40000));
        // A height above zero shows that layout gave the result list space, not merely that its
        // adapter holds data.
        assertTrue("the result list has room", list.getHeight() > 0);
        assertEquals(View.VISIBLE, law.findViewById(R.id.law_view_result_lin).getVisibility());
        assertEquals(law.getString(R.string.law_category_falv),
                ((EditText) law.findViewById(R.id.law_view_result_search_edittext)).getText().toString());
        // getView with a null convertView inflates a fresh row from the adapter, so the row can be
        // read and clicked whether or not the list has laid out its children yet.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中华人民共和国民法典", ((TextView) row.findViewById(R.id.adapter_law_content_txt)).getText().toString());
        assertEquals("2020-05-28", ((TextView) row.findViewById(R.id.adapter_law_time_txt)).getText().toString());

        // the row opens the article: dates cut at "T", the HTML body rendered
        row.findViewById(R.id.adapter_law_content_rel).performClick();
        final TextView body = law.findViewById(R.id.law_detail_view_content);
        assertTrue(await(() -> body.getText().toString().contains("保护民事主体"), 40000));
        assertEquals(View.VISIBLE, law.findViewById(R.id.law_view_detail_scroll).getVisibility());
        assertEquals("全国人民代表大会", ((TextView) law.findViewById(R.id.law_detail_view_sendunit_txt)).getText().toString());
        // The date text is compared whole, so any time part left after the date would fail this
        // check.
        assertEquals("2021-01-01", ((TextView) law.findViewById(R.id.law_detail_view_createdate_txt)).getText().toString());

        // back returns to the cached list without asking the server again
        server.seen.clear();
        // server.seen was cleared just before, so any /article/ path recorded from here on comes
        // from the back step.
        law.findViewById(R.id.law_view_bottons_back).performClick();
        // 300 ms of real time, with the main looper's clock moved 10 ms each round, leaves room
        // for any request the back step might send to reach the server.
        settle(300, 10);
        assertEquals(View.VISIBLE, law.findViewById(R.id.law_view_result_lin).getVisibility());
        assertEquals(View.GONE, law.findViewById(R.id.law_view_detail_scroll).getVisibility());
        // (other screens' timers from earlier tests may still ask for their own paths)
        assertTrue(server.seen.stream().noneMatch(path -> path.contains("/article/")));
    }

    @Test
    public void keywordWithoutMatchShowsNoResultAndEmptyKeywordIsRefused() throws Exception {
        LawActivity law = Robolectric.buildActivity(LawActivity.class).setup().get();
        // Waiting for the newest request first keeps it from landing in server.seen after the
        // clear below and spoiling the empty-keyword check.
        assertTrue(await(() -> asked("/v3/article/newest.json"), 40000));
        settle(300, 10);
        EditText input = law.findViewById(R.id.law_view_search_edittext);

        server.seen.clear();
        // The search field has not been filled yet, so this is the empty-keyword case.
        law.findViewById(R.id.law_view_search_searchimg).performClick();
        settle(300, 10);
        assertFalse("an empty keyword sends nothing", asked("/v3/article/find.json"));
        assertEquals(law.getString(R.string.law_category_null), ShadowToast.getTextOfLatestToast());

        input.setText("不存在的法规");
        law.findViewById(R.id.law_view_search_searchimg).performClick();
        final TextView none = law.findViewById(R.id.law_view_result_nocontent_txt);
        assertTrue(await(() -> none.getVisibility() == View.VISIBLE, 40000));
        // rows gives -1 when the list has no adapter, so 0 here means an adapter exists and holds
        // no data rows.
        assertEquals(0, rows((ListView) law.findViewById(R.id.law_view_list)));
    }

    @Test
    public void questionIsSentAsOneTextOnlyWhenSomethingIsFilledIn() throws Exception {
        // The question is sent by a signed-in user; signIn comes before the activity is built.
        signIn("13800000001", "study123");
        LawInputActivity input = Robolectric.buildActivity(LawInputActivity.class).setup().get();

        // With both title and content still empty, the send button must show the failure toast and
        // send nothing.
        input.findViewById(R.id.top_bar_right_btn).performClick();
        settle(300, 10);
        assertFalse(asked("/v3/system/question.json"));
        assertEquals(input.getString(R.string.law_main_input_failed), ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.lawinput_view_title_txt)).setText("劳动合同");
        ((EditText) input.findViewById(R.id.lawinput_view_context_txt)).setText("试用期可以随时解除吗");
        input.findViewById(R.id.top_bar_right_btn).performClick();
        // The activity finishing is the sign that the question went out and got its reply.
        assertTrue(await(input::isFinishing, 40000));
        assertTrue(asked("/v3/system/question.json"));
        assertEquals(input.getString(R.string.law_main_input_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appraisalDirectoryFromTheHomeMenuListsSearchesAndShowsAnOrganisation() throws Exception {
        // 李明 (domain 10) taps 更多 → 司法鉴定 on the home menu: the appraisal organisations (type 3) of his domain
        signIn("13800000001", "study123");
        // The domain choice 10 is written with commit before the home screen is built, so its menu
        // reads it while starting.
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit().putInt("course_group_choose", 10).commit();
        CompleteChannelActivity home = Robolectric.buildActivity(CompleteChannelActivity.class).setup().get();
        assertTrue(await(() -> text(home.getWindow().getDecorView(), "更多") != null, 40000));
        // text returns the TextView labelled 更多; its parent holds the iv_img icon, which receives
        // the finger tap.
        fingerTap(home, ((View) text(home.getWindow().getDecorView(), "更多").getParent()).findViewById(R.id.iv_img));
        // The intent the home screen started is handed to buildActivity, so the menu screen gets
        // the same extras.
        StartActivityMoreActivity all = Robolectric.buildActivity(StartActivityMoreActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        fingerTap(all, ((View) text(all.getWindow().getDecorView(), "司法鉴定").getParent()).findViewById(R.id.iv_img));
        SfjdmlActivity sfjd = Robolectric.buildActivity(SfjdmlActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        final ListView list = sfjd.findViewById(R.id.sfjdml_list);
        assertTrue("orgList.json", await(() -> rows(list) == 3, 40000));
        // The adapter's items are compared directly as strings; row 1 is the second organisation.
        assertEquals("明鉴司法鉴定所", list.getAdapter().getItem(1));

        // the search field sits in the top bar with its hint, right of the back, which shows its word
        DiscoverCatalogueTest.assertTopBarSearch(sfjd, "输入鉴定机构名称");
        assertTrue(text(sfjd.findViewById(R.id.left_back_lin), "返回") != null);
        // a name searched from the top bar narrows the list; a row tapped shows the organisation's detail
        ((EditText) sfjd.findViewById(R.id.top_bar_search_edittext)).setText("中心");
        fingerTap(sfjd, sfjd.findViewById(R.id.top_bar_search_img));
        // Waiting for both the data count and the laid-out children to reach 2 makes sure
        // getChildAt(1) below is a row of the narrowed list.
        assertTrue("byOrgName.json", await(() -> rows(list) == 2 && list.getChildCount() == 2, 40000));
        fingerTap(sfjd, list.getChildAt(1));
        // The detail opens in a dialog; the wait ends only when it is showing and its address line
        // has been filled from the reply.
        assertTrue("orgdetailById.json", await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "address: 杭州市西湖区文三路66号") != null, 40000));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "公信声像资料司法鉴定中心") != null);
    }

    /** The TextView under root showing text as its whole text or as one of its lines, or null. */
    private static View text(View root, String text) {
        // Wrapping both sides in newlines matches only whole lines: for text "a\nb" the probe
        // becomes "\na\nb\n", which holds "\nb\n" but not "\nab\n".
        if (root instanceof TextView && ("\n" + ((TextView) root).getText() + "\n").contains("\n" + text + "\n")) {
            return root;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop; children
        // are searched depth-first and the first match in child order wins.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = text(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // No TextView under root shows the text whole or as a line.
        return null;
    }
}
