/*
 * Checks the downloads screen against the test server: the handouts and contracts tabs list their
 * files, an empty documents tab shows its note, and two handouts download after the slider check.
 * shownNames turns the list's laid-out rows into the names they show, and each assertion polls it
 * until the expected names appear. The second download switches tabs while it runs, so it checks
 * that the file still arrives whole and that the handout itself is opened rather than whatever row
 * now sits in its place.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.MyDownloadsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My downloads (MyDownloadsActivity), one tab per kind of document, and a handout downloaded. */
@RunWith(RobolectricTestRunner.class)
public class BuyDownloadsTest extends BuyBaseTest {

    /** The names the list shows, laid out as on a 360x640 screen. */
    private static List<String> shownNames(RecyclerView list) {
        // Measuring and laying out with exact specs makes the RecyclerView attach its rows even
        // though no frame is drawn, so getChildCount sees them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> names = new ArrayList<>();
        // Only attached rows are read, so rows scrolled out of the 1280 px height never appear;
        // rows without an item_name_tv are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.item_name_tv);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void handoutsAndContractsListUnderTheirTabsAndAnEmptyTabSaysSo() throws Exception {
        signIn("13800000001", "study123");
        // Position 0 opens the handouts tab, which is why the first wait expects the two handout
        // names.
        final MyDownloadsActivity screen = Robolectric.buildActivity(MyDownloadsActivity.class,
                new android.content.Intent().putExtra("myxz_current_pos", 0)).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.mydownloads_rv);
        final TextView count = (TextView) screen.findViewById(R.id.wdxz_num_tv);
        assertTrue("handouts from getMyCourseatta.json",
                await(() -> shownNames(list).equals(Arrays.asList("民法总则精讲讲义", "刑法分则案例课讲义")), 40000));
        // The list must fill more than half the window, e.g. over 640 px of a 1280 px decor view.
        assertTrue("the list gets the room below the tabs",
                list.getHeight() > screen.getWindow().getDecorView().getHeight() / 2);
        assertEquals("nothing-downloaded note stays hidden over a filled list",
                View.GONE, screen.findViewById(R.id.xz_nonedata_lin).getVisibility());
        assertTrue("count from getMyCourseattaCount.json",
                await(() -> "我的下载（3）".equals(count.getText().toString()), 40000));

        screen.findViewById(R.id.topxz_ht_tv).performClick();
        assertTrue("contracts tab", await(() -> shownNames(list).equals(Arrays.asList("房屋租赁合同（出租方版）")), 40000));

        screen.findViewById(R.id.topxz_ws_tv).performClick();
        final TextView none = (TextView) screen.findViewById(R.id.xz_nonedata_tv);
        assertTrue("documents tab is empty", await(() -> "还没有下载的文书".equals(none.getText().toString()), 40000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.xz_nonedata_lin).getVisibility());

        // a handout downloads once the slider check passes: mobile/download.do sends it by byte range into the downloads folder
        screen.findViewById(R.id.topxz_jy_tv).performClick();
        assertTrue(await(() -> shownNames(list).equals(Arrays.asList("民法总则精讲讲义", "刑法分则案例课讲义")), 40000));
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // This tap only opens the slider dialog; nothing is fetched until the check's callback
        // below.
        list.getChildAt(0).findViewById(R.id.item_xz_tv).performClick();
        WebView slider = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_content);
        Object page = shadowOf(slider).getJavascriptInterface("slideCheck");
        // The JavaScript interface is reached by reflection because its class is not referenced
        // here; the first argument matches the tapped row's position (row 1 gets "1" further
        // down).
        page.getClass().getMethod("onSlideCheckSuccess", String.class, String.class).invoke(page, "0", "jy"); // as the slider page calls back
        File handout = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "minfa-zongze.pdf");
        // Polls the file's size rather than a flag, so a partial file fails; the seen request
        // paths go into the message when it times out.
        assertTrue("download.do: " + server.seen, await(() -> handout.length() == 204800, 40000));
        try (InputStream in = new FileInputStream(handout)) {
            byte[] head = new byte[8];
            // A short read would fail here before the header is compared.
            assertEquals(8, in.read(head));
            assertEquals("%PDF-1.4", new String(head, StandardCharsets.ISO_8859_1));
        }
        assertTrue("the handout is opened (no viewer here)", await(() -> "请下载相关应用程序来打开讲义！".equals(ShadowToast.getTextOfLatestToast()), 40000));

        // the second handout, with the contracts tab chosen while it downloads: it still arrives whole, and it is what is
        // opened, not the row now at its place
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800)); // a tap opens the check again
        // Clears the first handout's toast so the next wait can only pass on a toast from the
        // second download.
        ShadowToast.reset();
        list.getChildAt(1).findViewById(R.id.item_xz_tv).performClick();
        Object again = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_content)).getJavascriptInterface("slideCheck");
        again.getClass().getMethod("onSlideCheckSuccess", String.class, String.class).invoke(again, "1", "jy");
        // Switching tabs during the download moves the contracts row into row 1's place.
        screen.findViewById(R.id.topxz_ht_tv).performClick();
        File second = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xingfa-fenze.pdf");
        assertTrue("download.do: " + server.seen, await(() -> second.length() == 153600
                && "请下载相关应用程序来打开讲义！".equals(ShadowToast.getTextOfLatestToast()), 40000));
        assertTrue(await(() -> shownNames(list).equals(Arrays.asList("房屋租赁合同（出租方版）")), 40000));
    }
}
