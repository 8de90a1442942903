package com.dj.zfwx.client.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.AuthManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Shared set-up of the media jobs' tests (live, voice, news, law): the stand-in server and sign-in. */
abstract class MediaBaseTest {

    StandInServer server;
    Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
        // guide seen, privacy policy accepted (as after the first run)
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
    }

    @After
    public void stopServer() {
        ApiClient.setServerBase(null);
        server.stop();
    }

    /** Signs in as the login screens do: AuthManager.login, then AndroidUtil.onLoginDataReady. */
    void signIn(final String account, final String password) throws InterruptedException {
        new AuthManager().login(account, password, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jdata) {
                if (jdata.optInt("ret", 0) == 0) {
                    AndroidUtil.onLoginDataReady(jdata, account, password, true);
                }
            }

            @Override
            public void handleError(int code) {
            }
        }, false);
        await(() -> MyApplication.getInstance().isLogin(), 10000);
    }

    /** Idles the main looper (the clock standing) until cond holds or realMs pass. */
    static boolean await(BooleanSupplier cond, long realMs) throws InterruptedException {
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
