package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.api.AuthManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import server.StandInServer;

/** The buy jobs' tests: the stand-in server, and signing in through the app's own login call. */
public abstract class BuyBaseTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
    }

    @After
    public void stopServer() {
        ApiClient.setServerBase(null);
        server.stop();
    }

    /** Signs in as the app's login screens do: AuthManager.login, then AndroidUtil.onLoginDataReady. */
    protected void signIn(final String account, final String password) throws Exception {
        new AuthManager().login(account, password, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                if (response != null && response.optInt("ret", -1) == 0) {
                    AndroidUtil.onLoginDataReady(response, account, password, true);
                }
            }

            @Override
            public void handleError(int code) {
            }
        }, false);
        assertTrue("signed in", await(() -> MyApplication.getInstance().isLogin(), 10000));
    }

    /** Idles the main looper until cond holds or realMs pass. */
    protected static boolean await(BooleanSupplier cond, long realMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets replies arrive and posted work run for realMs. */
    protected static void settle(long realMs) throws InterruptedException {
        await(() -> false, realMs);
    }

    /** Asks the payment centre for an order's state, as CourseDbBuyActivity.payCheck does. */
    protected JSONObject payCheck(String orderId) throws Exception {
        try (InputStream in = new URL(server.base() + "/paymanage/paycheck?order_id=" + orderId).openStream()) {
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }
}
