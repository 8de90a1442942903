/*
 * Drives the app's login, logout, WeChat and phone-binding screens under Robolectric against a
 * local HTTP server started for each test, then checks MyApplication's session state and the
 * request paths the server records in seen. Each test builds its activities directly, types into
 * fields with type, clicks views, and then polls with await or awaitTicking. Those helpers idle
 * the main looper between real-time sleeps, because replies arrive from other threads. Before each
 * test, ApiClient is pointed at the new server and the Welcome and YinSiZhengCe flags in
 * zfwx_setting are written as false. After each test, screens are ended, the base is cleared and
 * the server stops, in that order.
 */
package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SetActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.OtherLoginBindPhoneActivity;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Signing in with account + password and logging out, and WeChat sign-in with binding a phone, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSignInTest {

    /**
     * A new server for every test; it gives the base URL, the set seen of requested paths, and
     * lookups of users by phone or by token.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        // The server is started before ApiClient gets its base, so every call the screens make
        // goes to this test's server.
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so these values are in place before any activity is built.
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
    }

    @After
    public void stopServer() {
        // Screens are ended first, while the server is still up and ApiClient still points at it.
        TestEnd.endScreens();
        // Clearing the base leaves no address from this test behind; the next test's startServer
        // sets its own.
        ApiClient.setServerBase(null);
        server.stop();
    }

    @Test
    public void signInWithAccountAndPasswordThenLogOut() throws Exception {
        // setup runs create, start and resume, so the layout is attached and laid out on the
        // 360x640dp screen set by @Config.
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        // the account field shows above the password field, the sign-in button below both
        int[] name = new int[2], pwd = new int[2], btn = new int[2];
        login.findViewById(R.id.loginname_edit).getLocationInWindow(name);
        login.findViewById(R.id.loginpwd_edit).getLocationInWindow(pwd);
        login.findViewById(R.id.loginbtn_tv).getLocationInWindow(btn);
        // getLocationInWindow puts the top y in index 1. For example, an account field at y=100
        // with height 80 needs the password field to start at y 180 or lower down the screen.
        assertTrue("account above password", name[1] + login.findViewById(R.id.loginname_edit).getHeight() <= pwd[1]);
        // A height above 0 shows the button was actually laid out, not just placed.
        assertTrue("button below the fields", pwd[1] < btn[1] && login.findViewById(R.id.loginbtn_tv).getHeight() > 0);
        type(login, R.id.loginname_edit, "13800000001");
        type(login, R.id.loginpwd_edit, "study123");
        // Ticking the agreement here means no agreement dialog comes up, unlike the wrong-password
        // test.
        login.findViewById(R.id.agreestate_lin).performClick(); // "I have read and agree"
        login.findViewById(R.id.loginbtn_tv).performClick();

        // Both parts are needed: the session flag and the login screen closing itself. The limit
        // is 40 s of real time.
        assertTrue("signed in", await(() -> MyApplication.getInstance().isLogin() && login.isFinishing(), 40000));
        // The token prefix ties the session to this account's record on the server.
        assertTrue(MyApplication.getInstance().getAccess_token().startsWith("tk10001"));
        assertEquals("李明", MyApplication.getInstance().getRealname());
        assertEquals("13800000001", MyApplication.getInstance().getLoginNameAndPwd()[0]);
        // Kept so the server can be asked afterwards whether this exact session still exists.
        String token = MyApplication.getInstance().getAccess_token();

        // log out from the settings screen: confirm, the server ends the session, the app forgets it
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.user_relview_logout).performClick();
        // clickText finds the OK label anywhere in the dialog's window and clicks it, or its
        // nearest clickable parent.
        clickText(dialogRoot(), context.getString(R.string.btn_ok));
        assertTrue("signed out", await(() -> MyApplication.getInstance().getAccess_token() == null, 40000));
        assertTrue(server.seen.contains("/v3/auth/logout.json"));
        // A null lookup shows the server dropped the session, not only the app.
        assertNull(server.userByToken(token));
        assertFalse(MyApplication.getInstance().isLogin());
        assertFalse(MyApplication.getInstance().isAutoLogin());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysOnLoginScreen() throws Exception {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        type(login, R.id.loginname_edit, "13800000001");
        type(login, R.id.loginpwd_edit, "wrong");
        // agreement not ticked: the app asks first, "agree and continue" signs in
        login.findViewById(R.id.loginbtn_tv).performClick();
        dialogRoot().findViewById(R.id.agreecontinue_tv).performClick();

        assertTrue(await(() -> server.seen.contains("/v3/auth/login.json"), 40000));
        // The result is ignored on purpose: the assertEquals below then fails with the actual
        // bubble text instead of a bare false.
        await(() -> "用户名或密码错误".equals(toastText(login)), 40000);
        assertEquals("用户名或密码错误", toastText(login));
        assertFalse(MyApplication.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatSignInWithoutWeChatInstalledSaysSo() throws Exception {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.findViewById(R.id.wxlogin_img).performClick();
        // awaitTicking moves the virtual clock 100 ms per round, so work posted with a delay comes
        // due while the test waits for the dialog.
        assertTrue("agreement asked first", awaitTicking(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.agreecontinue_tv) != null;
        }, 20000, 100));
        dialogRoot().findViewById(R.id.agreecontinue_tv).performClick();
        // The toast is read right after the click, with no wait.
        assertEquals(context.getString(R.string.wx_commonlogin_notinstalled), toastText(login));
        assertFalse(MyApplication.getInstance().isLogin());
    }

    @Test
    public void bindPhoneToAWeChatAccountSignsInAsThatPhonesUser() throws Exception {
        // The unionid and nickname go in as the extras the bind screen reads.
        Intent intent = new Intent(context, OtherLoginBindPhoneActivity.class)
                .putExtra("unionidSave", "snsoWx42").putExtra("nicknameSave", "微信用户");
        OtherLoginBindPhoneActivity bind = Robolectric.buildActivity(OtherLoginBindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.phone_edit, "13800000002");
        bind.findViewById(R.id.hqyzm_tv).performClick();
        assertTrue(await(() -> server.seen.contains("/send_code"), 40000));
        View next = bind.findViewById(R.id.nextbtn_tv);
        type(bind, R.id.code_edit, "2468");
        // The next button only gets a click listener once the code is verified, so polling
        // hasOnClickListeners waits for that check.
        assertTrue("next enabled by a verified code", await(next::hasOnClickListeners, 40000));
        next.performClick();
        assertTrue("signed in", await(() -> MyApplication.getInstance().isLogin() && bind.isFinishing(), 40000));
        assertEquals("王芳", MyApplication.getInstance().getRealname());
        // The server's record for the phone now carries the unionid passed in the intent, which
        // shows the bind reached the server.
        assertEquals("snsoWx42", server.user("13800000002").get("wxUid").getAsString());
        assertTrue("the bind comes back with the sign-in (login.json's items)", MyApplication.getInstance().getWechatLoginBinded());

        // signed in, she lets the study robot hear her: a texted code verifies another phone, which the robot adopts
        MyApplication.getInstance().setDXLSplashBean(new com.dj.zfwx.client.activity.dianxiaoli.bean.DXLSplashBean()); // as its welcome screen leaves it
        com.dj.zfwx.client.activity.dianxiaoli.BindPhoneActivity robot =
                Robolectric.buildActivity(com.dj.zfwx.client.activity.dianxiaoli.BindPhoneActivity.class).setup().get();
        type(robot, R.id.et_phone, "13900000009");
        robot.findViewById(R.id.tv_send).performClick();
        // Clearing old toasts means the non-null check below can only be met by a toast raised
        // after this point.
        ShadowToast.reset();
        // AndroidtoJss is an inner class, so it is created on this robot screen's instance.
        robot.new AndroidtoJss().onCodeCheckSuccess("ran", "ticket"); // what the slider page calls once passed
        assertTrue("send_code answered", await(() -> ShadowToast.getTextOfLatestToast() != null, 40000));
        type(robot, R.id.et_code, "1357");
        robot.findViewById(R.id.tv_confirm).performClick();
        assertTrue("a wrong code is refused", await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 40000));
        type(robot, R.id.et_code, "2468");
        robot.findViewById(R.id.tv_confirm).performClick();
        // Both the request path and the stored field are required, so the wait ends only after the
        // server has saved the adoption.
        assertTrue("adopted", await(() -> server.seen.contains("/v6/robot/adopt.json")
                && server.user("13800000002").has("robotMobile"), 40000));
        assertEquals("13900000009", server.user("13800000002").get("robotMobile").getAsString());
        // The app's own copy of the splash bean is marked bound only after the adopt reply is
        // handled, so this is polled too.
        assertTrue(await(() -> MyApplication.getInstance().getDXLSplashBean().isIsBind(), 20000));
    }

    // ---- helpers shared by the Account*Test classes ----

    /** Signs in through the login screen, as a user does (agreement ticked, account + password). */
    static void signIn(String account, String password) throws InterruptedException {
        // Needs a running server with ApiClient pointed at it; it returns only once the session is
        // up and the login screen has finished, or fails with the account in the message.
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        type(login, R.id.loginname_edit, account);
        type(login, R.id.loginpwd_edit, password);
        login.findViewById(R.id.agreestate_lin).performClick();
        login.findViewById(R.id.loginbtn_tv).performClick();
        assertTrue("signed in as " + account, await(() -> MyApplication.getInstance().isLogin() && login.isFinishing(), 40000));
    }

    /**
     * Throws ClassCastException if the id is not an EditText in this activity's layout.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the bubble the screen's showCusToastPop put up (field mToastPopupWindow), or null. */
    static String toastText(Activity a) {
        try {
            // getDeclaredField looks only at the activity's own class, not its superclasses; a
            // missing field ends in AssertionError.
            Field f = a.getClass().getDeclaredField("mToastPopupWindow");
            f.setAccessible(true);
            PopupWindow p = (PopupWindow) f.get(a);
            // Null before any bubble has been shown, or when the popup has no content view.
            if (p == null || p.getContentView() == null) {
                return null;
            }
            TextView t = p.getContentView().findViewById(R.id.toast_txt);
            return t == null ? null : t.getText().toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View dialogRoot() {
        // The most recent dialog Robolectric saw, which may be one that is already dismissed;
        // hence the isShowing check.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertTrue("dialog not showing", d.isShowing());
        // The decor view spans the whole dialog window, so both findViewById and findText can
        // search all of it.
        return d.getWindow().getDecorView();
    }

    /** Clicks the view showing text (or the nearest clickable parent). */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view with text " + text, v);
        // Labels often sit in a non-clickable child of a clickable row. The walk stops at the
        // first view with a listener, or at the root if none is found.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View findText(View v, String text) {
        // isShown skips hidden views that carry the same text; contentEquals compares the text
        // with any styling left out.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first search in child order, so the first match found wins.
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Idles the main looper (without moving the clock) until cond holds or realMs pass. */
    static boolean await(BooleanSupplier cond, long realMs) throws InterruptedException {
        // Real time, not virtual: idle runs only tasks that are already due and never moves the
        // clock, and the 20 ms sleep lets network threads post their replies. On timeout it
        // returns false and the caller decides whether to assert.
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
    static boolean awaitTicking(BooleanSupplier cond, long realMs, long stepMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the virtual clock by stepMs and runs whatever falls due, so delayed
            // posts fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    static Intent nextStarted(Activity a) {
        // Robolectric removes the intent it returns, so a second call gives the next started
        // screen or null.
        return shadowOf(a).getNextStartedActivity();
    }
}
