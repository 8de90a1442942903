package com.dj.zfwx.client.launch;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app's start chain under Robolectric (shared by the start tests and LaunchApp): sets
 * the saved settings a run starts from, waits while the stand-in server answers on its own threads,
 * and builds each activity the previous one starts, as the system would.
 */
final class StartChain {

    /** MyApplication's settings file (account, password, autologin, Welcome, YinSiZhengCe). */
    static final String SETTINGS = "zfwx_setting";

    private StartChain() {
    }

    /**
     * A run after the first: guide seen and privacy policy accepted. With an account, it is saved
     * with auto-login on, as the sign-in screen leaves it. The first run chose the first college
     * (法考学院, domain 10) when the privacy policy was accepted.
     */
    static void returningUser(Context context, String account, String password) {
        android.content.SharedPreferences.Editor e =
                context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit();
        e.putBoolean("Welcome", false).putBoolean("YinSiZhengCe", false).putInt("course_group_choose", 10);
        if (account != null) {
            e.putString("account", account).putString("password", password).putBoolean("autologin", true);
        }
        e.commit();
    }

    /** The manifest's MAIN/LAUNCHER activity, built and resumed with the launch intent. */
    static Activity launch(Context context) throws ClassNotFoundException {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity for " + context.getPackageName(), launch);
        return build(launch);
    }

    static Activity build(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start chain: " + cls.getSimpleName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Lets the clock run (timers, delayed posts) and the server answer until current starts
     * another activity, then builds that one. Null if none starts within realMs.
     */
    static Activity next(Activity current, long realMs) throws Exception {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent started = shadowOf(current).getNextStartedActivity();
            if (started != null) {
                return build(started);
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Follows the started activities from start until one of class target is built. */
    static <T extends Activity> T followTo(Activity start, Class<T> target) throws Exception {
        Activity current = start;
        for (int step = 0; step < 8 && !target.isInstance(current); step++) {
            Activity next = next(current, 60000);
            assertNotNull(current.getClass().getSimpleName() + " started no activity", next);
            current = next;
        }
        return target.cast(current);
    }

    /** Idles the main looper (without moving the clock) until cond holds or realMs pass. */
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

    /** Lets replies arrive and posted work run for realMs, the clock moving by step each round. */
    static void settle(long realMs, long stepMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            Thread.sleep(20);
        }
    }

    /**
     * The content intent of a tab of a TabActivity. Robolectric's TabHost only records the tabs
     * (ShadowTabHost) and starts no tab activity, so callers build the tab's activity from it.
     */
    static Intent tabIntent(TabActivity host, String tag) {
        TabHost.TabSpec spec = shadowOf(host.getTabHost()).getSpecByTag(tag);
        assertNotNull("no tab " + tag, spec);
        return shadowOf(spec).getContentAsIntent();
    }

    /** Saves the activity's window, with the latest dialog still showing drawn over it. */
    static File screenshot(Activity activity, String path) throws IOException {
        return screenshot(activity, null, path);
    }

    /**
     * Saves the activity's window as the screen shows it: with host's tab indicators along the
     * bottom when host is given (the TabHost puts the tab activity above them), and the latest
     * dialog still showing drawn over it.
     */
    static File screenshot(Activity activity, TabActivity host, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (host != null) {
            TabHost tabs = host.getTabHost();
            int count = tabs.getChildCount();
            int width = root.getWidth() / Math.max(1, count);
            for (int i = 0; i < count; i++) {
                View indicator = tabs.getChildAt(i);
                indicator.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight() / 8, View.MeasureSpec.AT_MOST));
                indicator.layout(0, 0, width, indicator.getMeasuredHeight());
                canvas.save();
                canvas.translate(i * width, root.getHeight() - indicator.getMeasuredHeight());
                canvas.clipRect(0, 0, width, indicator.getMeasuredHeight());
                canvas.drawColor(0xFFFFFFFF);
                indicator.draw(canvas);
                canvas.restore();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File out = new File(path).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out);
        return out;
    }
}
