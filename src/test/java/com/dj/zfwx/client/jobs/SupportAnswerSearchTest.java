package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.answer.AnswerDetailActivity;
import com.dj.zfwx.client.answer.AnswerSearchActivity;
import com.dj.zfwx.client.view.LoadMoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 41, paid Q&A: a keyword picked on the search screen lists the matching answers, and a row opens its answer. */
@RunWith(RobolectricTestRunner.class)
public class SupportAnswerSearchTest extends SupportBaseTest {

    private static ListView results(AnswerSearchActivity a) {
        return ((LoadMoreView) a.findViewById(R.id.answer_result_list)).getMoreViewListView();
    }

    @Test
    public void aKeywordListsItsAnswersAndARowOpensTheAnswer() throws Exception {
        signIn("13800000001", "study123");
        final AnswerSearchActivity search = start(AnswerSearchActivity.class, new Intent());
        search.setKeyword("劳动合同"); // as the history list hands on a picked word
        assertTrue("results from indexSearchByKeywords.json", await(() -> {
            ListAdapter adapter = results(search).getAdapter();
            return adapter != null && adapter.getCount() > 1;
        }, 10000));
        ListView list = results(search);
        assertEquals(0, list.getHeaderViewsCount());
        // one match plus the adapter's own footer row (the list's load-more footer is not counted)
        assertEquals(1 + 1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5001, detail.getIntExtra("answerID", 0));
    }
}
