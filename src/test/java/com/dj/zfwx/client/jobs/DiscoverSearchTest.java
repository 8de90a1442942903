package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SySearchActivity;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultAllOptimizeFragment;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

import server.StandInServer;

/** Job 12, search everything: the suggested keyword, the combined results, history and "nothing found". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverSearchTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        RuntimeEnvironment.getApplication().getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
    }

    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    private static void pressEnter(EditText edit) {
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static SsResultAllOptimizeFragment combined(SySearchActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SsResultAllOptimizeFragment && f.getView() != null) {
                return (SsResultAllOptimizeFragment) f;
            }
        }
        return null;
    }

    @Test
    public void enterOnAnEmptyFieldSearchesTheSuggestedWordThenAnUnknownWordShowsNothingFound() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SySearchActivity.class)
                .putExtra("syRecommend", "民法");
        SySearchActivity activity = Robolectric.buildActivity(SySearchActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.face_search_edit);
        assertEquals("民法", edit.getHint().toString());
        RecyclerView discover = activity.findViewById(R.id.sy_searchfind_rv);
        assertTrue("most studied courses from discoverFindMulti.json", DiscoverHomeTest.await(
                () -> discover.getAdapter() != null && discover.getAdapter().getItemCount() == 6, 40000));

        pressEnter(edit);
        assertEquals("民法", edit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_lin).getVisibility());
        assertTrue(DiscoverHomeTest.await(() -> server.seen.contains("/searchv2/autoMultiSearchHighway.json")
                && combined(activity) != null, 40000));
        SsResultAllOptimizeFragment all = combined(activity);
        RecyclerView groups = all.getView().findViewById(R.id.ssresult_rv);
        assertTrue("one group of courses", DiscoverHomeTest.await(
                () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1
                        && groups.getVisibility() == View.VISIBLE, 40000));
        assertTrue("the group row spans the list", DiscoverHomeTest.await(() -> groups.getChildCount() == 1
                && groups.getChildAt(0).getWidth() == groups.getWidth(), 20000));
        assertEquals(Collections.singletonList("民法"), MyApplication.getInstance().getSySearchHistoryAllList());

        // a word no course holds: the empty-state view replaces the list; both words are in the history
        edit.setText("量子力学");
        pressEnter(edit);
        View none = all.getView().findViewById(R.id.ssresult_datanone);
        assertTrue("nothing found", DiscoverHomeTest.await(() -> none.getVisibility() == View.VISIBLE
                && groups.getVisibility() == View.GONE, 40000));
        assertEquals(java.util.Arrays.asList("民法", "量子力学"), MyApplication.getInstance().getSySearchHistoryAllList());
    }

    @Test
    public void typingShowsCourseSuggestionsAndPickingOneOpensItInItsCollege() throws Exception {
        SySearchActivity activity = Robolectric.buildActivity(SySearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.face_search_edit);
        edit.setText("诉讼");
        RecyclerView suggestions = activity.findViewById(R.id.lenovo_rv);
        assertTrue("suggestions from fuzzyMultiSearch2.json", DiscoverHomeTest.await(
                () -> activity.findViewById(R.id.search_lenovo_lin).getVisibility() == View.VISIBLE
                        && suggestions.getAdapter() != null && suggestions.getChildCount() == 2, 40000));
        assertEquals("诉讼", MyApplication.getInstance().getKeyWord());

        // the second one: 民商事诉讼实务 (course 1402 of college 14)
        suggestions.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LectureSetNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1402", ((Course) started.getParcelableExtra("COURSE")).id);
        assertEquals(14, MyApplication.getInstance().getGroupChoose());
    }
}
