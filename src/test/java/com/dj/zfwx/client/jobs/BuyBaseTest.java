package com.dj.zfwx.client.jobs;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

/** The buy jobs' tests: the stand-in server, and signing in through the app's own login call. */
public abstract class BuyBaseTest extends StandInJobTest {

    /** Lets replies arrive and posted work run for realMs. */
    protected static void settle(long realMs) throws InterruptedException {
        await(() -> false, realMs);
    }

    /** A finger pressed on the view's centre, moved up by dy px and lifted, in the window whose decor view is root. */
    static void fingerDrag(android.view.View root, android.view.View target, float dy) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 40, android.view.MotionEvent.ACTION_MOVE, x, y - dy * i / 4, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    /** No 加载中 layer shows over the screen: it takes the taps until the answer has come. */
    static boolean loaded(android.app.Activity a) {
        java.util.ArrayList<android.view.View> loading = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(loading, "加载中", android.view.View.FIND_VIEWS_WITH_TEXT);
        return loading.isEmpty();
    }

    /** Asks the payment centre for an order's state, as CourseDbBuyActivity.payCheck does. */
    protected JSONObject payCheck(String orderId) throws Exception {
        try (InputStream in = new URL(server.base() + "/paymanage/paycheck?order_id=" + orderId).openStream()) {
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }
}
