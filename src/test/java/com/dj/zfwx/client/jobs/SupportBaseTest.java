package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.AuthManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The support jobs' tests (40-45): the stand-in server, signing in as the app does, waiting. */
public abstract class SupportBaseTest {

    protected StandInServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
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

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity a started, waiting up to realMs for it (the clock moving). */
    protected static Intent nextStarted(Activity a, long realMs) throws InterruptedException {
        Intent[] found = new Intent[1];
        awaitTicking(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null, realMs, 100);
        return found[0];
    }

    /** Idles the main looper (without moving the clock) until cond holds or realMs pass. */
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

    /** Like await, the clock moving by stepMs each round (timers, delayed posts). */
    protected static boolean awaitTicking(BooleanSupplier cond, long realMs, long stepMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    protected static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertTrue("dialog not showing", d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** The shown view whose text is text, or null. */
    protected static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text (or the nearest clickable parent). */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view with text " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
