package com.dj.zfwx.client.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;

import java.time.Duration;

/** Shared set-up of the media jobs' tests (live, voice, news, law): the stand-in server and sign-in. */
abstract class MediaBaseTest extends StandInJobTest {

    @Before
    public void returningUser() {
        guideAndPolicyDone();
    }

    /** Lets replies arrive and posted work run for realMs, the clock moving by stepMs each round. */
    static void settle(long realMs, long stepMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            Thread.sleep(20);
        }
    }

    /** The rows of a list's data, without its header and footer views. */
    static int rows(android.widget.ListView list) {
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Whether the server was asked for a path ending in suffix. */
    boolean asked(String suffix) {
        synchronized (server.seen) {
            for (String s : server.seen) {
                if (s.endsWith(suffix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
