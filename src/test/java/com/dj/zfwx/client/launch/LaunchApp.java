package com.dj.zfwx.client.launch;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.jobs.TestEnd;

import app.callback.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * Not a test: starts the stand-in server (stubs/server) on 127.0.0.1, points the app at it, starts
 * the manifest's MAIN/LAUNCHER activity under Robolectric, follows the start chain to the home
 * screen and saves a PNG of it. Its name does not match Surefire's default includes, so `mvn test`
 * skips it; run it with `mvn test -Dtest=LaunchApp`. Switches (system properties):
 * <ul>
 * <li>default: a later run (guide seen, privacy accepted), signed out;</li>
 * <li>-Dlaunch.signedIn=true: with a saved account that auto-login signs in
 * (-Dlaunch.account, -Dlaunch.password; default 13800000001 / study123 from stubs/server/data);</li>
 * <li>-Dlaunch.firstRun=true: the first run: the guide pages (also saved as guide.png beside the
 * screenshot), the robot welcome screen, then home with the privacy dialog;</li>
 * <li>-Dlaunch.tab=tabN: the home tab to build and save (tab0 home, tab1 study, tab2 news, tab3 VIP,
 * tab4 mine; default tab0);</li>
 * <li>-Dscreenshot=path.png (default target/screenshots/launcher.png), -Dlaunch.wait.ms=N (real
 * time the home screen gets to load, default 4000), -Dserver.base=URL (use a server already
 * running instead of starting one).</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launchAndScreenshot() throws Exception {
        StandInServer server = null;
        if (System.getProperty("server.base") == null) {
            server = StandInServer.start();
            ApiClient.setServerBase(server.base());
        }
        System.out.println("Server " + ApiClient.getServerBase());
        try {
            Context context = RuntimeEnvironment.getApplication();
            String shot = System.getProperty("screenshot", "target/screenshots/launcher.png");
            boolean firstRun = Boolean.getBoolean("launch.firstRun");
            if (!firstRun) {
                StartChain.returningUser(context, Boolean.getBoolean("launch.signedIn")
                        ? System.getProperty("launch.account", "13800000001") : null,
                        System.getProperty("launch.password", "study123"));
            }
            Activity current = StartChain.launch(context);
            if (firstRun) {
                current = leaveGuide(current, shot);
            }
            CompleteHomePageActivity home = StartChain.followTo(current, CompleteHomePageActivity.class);
            // Robolectric's TabHost starts no tab activity: build the first tab's as the TabHost would
            // (it signs in), then the chosen one's
            Activity tab = StartChain.build(StartChain.tabIntent(home, "tab0"));
            StartChain.settle(Long.getLong("launch.wait.ms", 4000), 100);
            if (!"tab0".equals(System.getProperty("launch.tab", "tab0"))) {
                tab = StartChain.build(StartChain.tabIntent(home, System.getProperty("launch.tab")));
                StartChain.settle(Long.getLong("launch.wait.ms", 4000), 100);
            }
            StartChain.screenshot(tab, home, shot);
            if (server != null) {
                System.out.println("Server answered: " + server.seen);
            }
        } finally {
            TestEnd.endScreens();
            if (server != null) {
                ApiClient.setServerBase(null);
                server.stop();
            }
        }
    }

    /**
     * Saves the guide, goes to its last page and drags past it as a user would (that opens the
     * robot welcome screen), then leaves the welcome screen with Back, which goes home.
     */
    private Activity leaveGuide(Activity splash, String shot) throws Exception {
        StartChain.settle(500, 100);
        StartChain.screenshot(splash, shot.replaceFirst("[^/\\\\]*$", "guide.png"));
        ViewPager pager = (ViewPager) splash.findViewById(R.id.welcome_view_pager);
        assertNotNull("the first run shows the guide", pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() * 0.8f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= pager.getWidth() * 0.05f;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y, 0));
        Activity welcome = StartChain.next(splash, 20000);
        assertNotNull("dragging past the last guide page opens the robot welcome screen", welcome);
        StartChain.settle(1000, 100);
        welcome.onBackPressed();
        return welcome;
    }
}
