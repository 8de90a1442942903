package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Shared by the job groups' tests: the stand-in server the app is pointed at, signing in as the app does, waiting. */
public abstract class StandInJobTest {

    protected StandInServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ApiClient.setServerBase(server.base());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        TestEnd.endScreens();
        ApiClient.setServerBase(null);
        server.stop();
    }

    /** A returning user: guide seen and privacy policy accepted. */
    protected void guideAndPolicyDone() {
        context.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).commit();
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
        assertTrue("signed in", await(() -> MyApplication.getInstance().isLogin(), 40000));
    }

    /**
     * The pending result the platform makes for host (Robolectric's Activity.createPendingResult answers null): its
     * send reaches onResult with the result code and intent, as onActivityResult would be called.
     */
    static android.app.PendingIntent pendingResult(android.app.Activity host, int requestCode, android.content.Intent data, int flags,
            java.util.function.BiConsumer<Integer, android.content.Intent> onResult) {
        String action = "pending-result-" + requestCode;
        host.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, android.content.Intent intent) {
                onResult.accept(getResultCode(), intent);
            }
        }, new android.content.IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return android.app.PendingIntent.getBroadcast(host, requestCode, data.setAction(action).setPackage(host.getPackageName()), flags);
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

    /** A finger tap (down, up) at the view's centre, sent to its window: it reaches a listener only where the view can be seen and hit. */
    static void fingerTap(android.app.Activity activity, android.view.View target) {
        fingerTap(activity.getWindow().getDecorView(), target);
    }

    /** The same tap sent to the window whose decor view is root (a dialog's). */
    static void fingerTap(android.view.View root, android.view.View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        fingerTapAt(root, at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f);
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

    /** A finger tap at the point (x, y) of the window whose decor view is root. */
    static void fingerTapAt(android.view.View root, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The word just left of a count on its line, and the count, e.g. "使用 1830"; the count alone where no word stands there. */
    static String worded(android.view.View count) {
        android.view.ViewGroup line = (android.view.ViewGroup) count.getParent();
        android.view.View word = line.getChildAt(line.indexOfChild(count) - 1);
        return (word.getRight() <= count.getLeft() && word.getBottom() > count.getTop() && word.getTop() < count.getBottom()
                ? ((android.widget.TextView) word).getText() + " " : "") + ((android.widget.TextView) count).getText();
    }

    /** Class 3011's lecture screen, opened with class_detail.json as the class pages open it. */
    static android.app.Activity classLecture() throws InterruptedException {
        JSONObject[] got = new JSONObject[1];
        new app.api.ClassRoomManager().getClassDetail("3011", MyApplication.getInstance().getAccess_token(), false, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject json) {
                got[0] = json;
            }

            @Override
            public void handleError(int errorCode) {
            }
        });
        assertTrue(await(() -> got[0] != null, 40000));
        return org.robolectric.Robolectric.buildActivity(com.dj.zfwx.client.activity.classroom.ClassLectureActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), com.dj.zfwx.client.activity.classroom.ClassLectureActivity.class)
                        .putExtra("CLASSDETAIL", new com.dj.zfwx.client.bean.ClassDetail(got[0]))).setup().get();
    }
}
