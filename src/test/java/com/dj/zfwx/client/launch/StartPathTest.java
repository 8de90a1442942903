package com.dj.zfwx.client.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.FlashViewActivity;
import com.dj.zfwx.client.activity.SettingActivity;
import com.dj.zfwx.client.activity.SplashActivity;
import com.dj.zfwx.client.activity.StudyActivity;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.NewsScanActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.jobs.TestEnd;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.tabs.TabLayout;

import app.callback.ApiClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The start path through the app's own code against the stand-in server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPathTest {

    /**
     * Records the requests it answered in seen, which the tests search, count and clear.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Screens are ended while this test's server still answers, before the base is cleared and the
     * server stopped.
     */
    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    @Test
    public void launcherReachesHomeWithFiveTabs() throws Exception {
        // No account is saved, so the launch starts signed out, with the guide seen and privacy
        // accepted.
        StartChain.returningUser(context, null, null);
        Activity launcher = StartChain.launch(context);
        assertTrue(launcher instanceof SplashActivity);

        // the ad's picture is asked for on the first launch; a collection before it is handed over (the clock
        // standing, so Picasso's batch waits) must not lose it
        FlashViewActivity first = StartChain.followTo(launcher, FlashViewActivity.class);
        // The clock stands in await, so the picture request is made but its result is not yet
        // handed over.
        assertTrue(StartChain.await(() -> server.seen.contains("/img/boot.png"), 40000));
        // A weak probe to a fresh object is cleared only once a collection has run, so the loop
        // ends after at least one garbage collection.
        for (WeakReference<Object> probe = new WeakReference<>(new Object()); probe.get() != null; ) {
            System.gc();
        }
        // Following on from the ad screen shows that the collection above did not stall the chain.
        CompleteHomePageActivity home = StartChain.followTo(first, CompleteHomePageActivity.class);
        assertTrue(server.seen.contains("/app/hotline.json"));
        assertTrue(server.seen.contains("/v3/global/bootPic.json"));
        Class<?>[] tabs = {CompleteChannelActivity.class, StudyActivity.class, NewsScanActivity.class,
                VIPChooseActivity.class, SettingActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i].getName(), StartChain.tabIntent(home, "tab" + i).getComponent().getClassName());
        }
        assertEquals(5, home.getTabHost().getChildCount()); // the tab indicators

        // Robolectric's TabHost starts no tab activity: build tab0's as the TabHost would
        Activity tab0 = StartChain.build(StartChain.tabIntent(home, "tab0"));

        // the home tab's channel tabs come from the server's college list (2 marked "mine")
        final TabLayout channels = (TabLayout) tab0.findViewById(
                com.dj.zfwx.client.activity.R.id.completechannel_tab);
        // await idles without moving the clock, so only work already due, such as reply handling,
        // runs between checks.
        assertTrue("channel tabs from findAppChannel.json",
                StartChain.await(() -> channels.getTabCount() == 2, 40000));
        assertTrue("first channel's feed from home.json",
                StartChain.await(() -> server.seen.contains("/v3/global/home.json"), 40000));
        assertTrue("hot line from hotline.json",
                StartChain.await(() -> "400-800-1234".equals(MyApplication.getInstance().getHotLine()), 20000));

        // the launch ad's picture is cached on the first launch and shown, with its skip button, on the next
        File cache = new File(Environment.getExternalStorageDirectory(), "zfwx/img_cache");
        // list() is null while the cache directory does not exist yet, hence the null check before
        // counting one file.
        assertTrue("ad picture cached", StartChain.await(() -> cache.list() != null && cache.list().length == 1, 40000));
        // The second launch reuses the saved settings and the cache the first launch left.
        FlashViewActivity flash = StartChain.followTo(StartChain.launch(context), FlashViewActivity.class);
        // A count of 2 means the second launch's own bootPic request has reached the server, not
        // just the first one's.
        assertTrue(StartChain.await(() -> Collections.frequency(server.seen, "/v3/global/bootPic.json") == 2, 40000));
        // A step of 0 runs only work already due, so the ad's 2 s delay has not started to pass.
        StartChain.settle(1000, 0); // its answer arrives, the clock standing
        // 2100 ms passes 100 ms beyond the 2 s wait, so a post due at exactly 2000 ms also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the 2 s wait for the ad
        final ImageView ad = flash.findViewById(com.dj.zfwx.client.activity.R.id.main_ad_into);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Bounded by 20 s of real time; each round gives 40 ms of real time and moves the clock 50
        // ms.
        for (long end = System.currentTimeMillis() + 20000; ad.getDrawable() == null && System.currentTimeMillis() < end; ) {
            StartChain.settle(40, 50); // Picasso hands its results over in batches, on the clock
        }
        assertNotNull("cached picture shown", ad.getDrawable());
        assertEquals(View.VISIBLE, flash.findViewById(com.dj.zfwx.client.activity.R.id.tv_main_jump).getVisibility());
    }

    @Test
    public void autoLoginSignsInOnlyWithTheRightSavedPassword() throws Exception {
        // A wrong saved password still sends the login request, which must not sign in.
        StartChain.returningUser(context, "13800000001", "not-the-password");
        // The home tab's activity is built directly, because building it starts auto-login.
        Robolectric.buildActivity(CompleteChannelActivity.class).setup();
        assertTrue(StartChain.await(() -> server.seen.contains("/v3/auth/login.json"), 40000));
        // Small clock steps let the login reply's handling run before the signed-out state is
        // checked.
        StartChain.settle(1500, 10);
        assertFalse(MyApplication.getInstance().isLogin());
        assertNull(MyApplication.getInstance().getAccess_token());

        // Clearing seen means the later contains check can only match the second build's login
        // request.
        server.seen.clear();
        StartChain.returningUser(context, "13800000001", "study123");
        Robolectric.buildActivity(CompleteChannelActivity.class).setup();
        assertTrue("signed in by auto-login",
                StartChain.await(() -> MyApplication.getInstance().isLogin(), 40000));
        assertTrue(server.seen.contains("/v3/auth/login.json"));
        assertTrue(MyApplication.getInstance().getAccess_token().startsWith("tk10001"));
        assertEquals("李明", MyApplication.getInstance().getRealname());
    }
}
