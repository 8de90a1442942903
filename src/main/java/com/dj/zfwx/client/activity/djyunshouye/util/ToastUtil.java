/*
 * Sends every public call through one private helper, which builds a standard toast with a
 * duration and an optional gravity, or through a builder for a custom dark view. Both run their
 * work through runOnMain, which executes inline on the main thread and posts to a main-looper
 * Handler otherwise.
 */
package com.dj.zfwx.client.activity.djyunshouye.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short/long toasts, optionally placed at the centre or the top of the screen. Calls from a
 * worker thread are shown on the main thread.
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, 0);
    }

    public static void showAdLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public static void showToastCentrally(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showToastTopTrally(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public static void showToastToptrally(Context context, String msg) {
        // Delegates, so both spellings show the same top-placed toast.
        showToastTopTrally(context, msg);
    }

    /** Centred toast on a dark rounded background. */
    public static void showCusBgToastCenter(final Context context, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                float density = context.getResources().getDisplayMetrics().density;
                TextView textView = new TextView(context);
                textView.setText(msg);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Padding and corner radius are given in dp and scaled by density: at density 3
                // that is 60 px sideways, 36 px vertically and a 24 px corner.
                int padH = (int) (20 * density);
                int padV = (int) (12 * density);
                textView.setPadding(padH, padV, padH, padV);
                GradientDrawable bg = new GradientDrawable();
                // Black with alpha 0xCC, 204 of 255, so the content behind shows faintly.
                bg.setColor(0xCC000000);
                bg.setCornerRadius(8 * density);
                textView.setBackground(bg);
                Toast toast = new Toast(context);
                toast.setView(textView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /** gravity 0 keeps the system position; TOP places it an eighth of the screen down. */
    private static void show(final Context context, final String msg, final int duration, final int gravity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, msg, duration);
                // Only the vertical bits are compared, so TOP combined with CENTER_HORIZONTAL
                // matches while CENTER does not; on a 1920 px tall screen the offset is 240 px.
                if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
                    toast.setGravity(gravity, 0, context.getResources().getDisplayMetrics().heightPixels / 8);
                } else if (gravity != 0) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the toast is shown synchronously; elsewhere it is queued and shown
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
