package com.dj.zfwx.client.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Ends what a test started; called first in the tests' @After, while the test's Robolectric environment still
 * stands. Robolectric keeps one main thread and looper per sandbox and only clears the looper's queue between tests:
 * it ends no activity a test built, dismisses no popup, and cancels no timer thread. So the screens' java.util.Timer
 * threads ran on (the home screens' 3 s getRecommendContent poll, cancelled only in onStop; the sign-in and
 * registration screens' 120 s code countdowns, never cancelled) and posted to the main looper in later tests, where
 * they set texts in the old windows; a layout pass of such a window realigns the PopupWindow still anchored in it
 * (a toast popup whose 1.5 s dismissal was a delayed message Robolectric cleared), and when that post landed inside
 * the next test's set-up, before its application exists, ShadowDisplay.getDefaultDisplay threw
 * "RuntimeEnvironment.getApplication() is null".
 * <p>
 * Ended here: shown popups and dialogs are dismissed; every activity the test built (from the lifecycle monitor
 * Robolectric's instrumentation keeps per test) is paused, stopped and destroyed through its own ActivityController,
 * so its onPause/onStop/onDestroy cancel their timers and undo their EventBus registrations; the timers and scheduled
 * executors these screens and dialogs still hold in their fields are cancelled; windows still added are removed;
 * what the endings posted runs. One line, "test end: ...", lists what was ended.
 */
public final class TestEnd {

    private TestEnd() {
    }

    public static void endScreens() {
        Map<String, Integer> ended = new LinkedHashMap<>();
        for (View root : rootViews()) {
            if (root.getClass().getName().equals("android.widget.PopupWindow$PopupDecorView")) {
                PopupWindow popup = ReflectionHelpers.getField(root, "this$0");
                quietly("popup", popup::dismiss);
                ended.merge("popup", 1, Integer::sum);
            }
        }
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                quietly("dialog", dialog::dismiss);
                ended.merge("dialog", 1, Integer::sum);
            }
        }
        Set<Activity> built = new LinkedHashSet<>();
        for (Stage stage : Stage.values()) {
            built.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
        }
        for (Activity activity : built) {
            ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
            String name = activity.getClass().getSimpleName();
            if (controller == null) {
                ended.merge(name + " (no controller, not ended)", 1, Integer::sum);
            } else if (!activity.isDestroyed()) {
                if (!quietly(name, controller::close)) { // a lifecycle method threw: the later ones still run
                    quietly(name + " stop", controller::stop);
                    quietly(name + " destroy", controller::destroy);
                }
                ended.merge(name, 1, Integer::sum);
            }
        }
        for (Object owner : built) {
            cancelTimers(owner, ended);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            cancelTimers(dialog, ended);
        }
        for (View root : rootViews()) {
            quietly("window " + root.getClass().getSimpleName(), () -> ReflectionHelpers.callInstanceMethod(
                    WindowManagerGlobal.getInstance(), "removeView",
                    ReflectionHelpers.ClassParameter.from(View.class, root),
                    ReflectionHelpers.ClassParameter.from(boolean.class, true)));
            ended.merge("window " + root.getClass().getSimpleName(), 1, Integer::sum);
        }
        quietly("posted work", () -> shadowOf(Looper.getMainLooper()).idle());
        long timers = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().matches("Timer-\\d+")).count();
        System.out.println("test end: ended " + ended + "; java.util.Timer threads alive: " + timers);
    }

    /** The views WindowManagerGlobal holds as window roots (activities', dialogs', popups'). */
    private static List<View> rootViews() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return new ArrayList<>(views);
    }

    /**
     * Cancels the java.util.Timer and TimerTask and shuts the scheduled executors that owner's own fields hold (the
     * app's classes only, no static field): a timer its screen does not cancel (a countdown left running, a one-shot
     * not yet fired) runs on its own thread and posts to the main looper in later tests.
     */
    private static void cancelTimers(Object owner, Map<String, Integer> ended) {
        for (Class<?> c = owner.getClass(); c != null && c.getName().startsWith("com.dj."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(owner);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    continue;
                }
                String name = owner.getClass().getSimpleName() + "." + field.getName();
                if (value instanceof Timer) {
                    ((Timer) value).cancel();
                    ended.merge(name, 1, Integer::sum);
                } else if (value instanceof TimerTask) {
                    ((TimerTask) value).cancel();
                } else if (value instanceof ScheduledExecutorService && !((ScheduledExecutorService) value).isShutdown()) {
                    ((ScheduledExecutorService) value).shutdownNow();
                    ended.merge(name, 1, Integer::sum);
                }
            }
        }
    }

    private static boolean quietly(String what, Runnable step) {
        try {
            step.run();
            return true;
        } catch (Throwable t) {
            System.out.println("test end: ending " + what + " threw " + t);
            return false;
        }
    }
}
