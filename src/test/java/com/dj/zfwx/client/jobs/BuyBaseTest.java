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
