/*
 * A process-wide holder that creates one FloatView lazily, adds it to the WindowManager on show
 * and removes it on hide, reusing it afterwards. It keeps only the application context, so it
 * holds no activity.
 */
package com.dj.zfwx.client.activity.market.view.floatview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.dj.zfwx.client.activity.R;

/**
 * The market's floating customer-service button. Tapping it dials the service phone number
 * set with setPhoneNo. Showing it needs the draw-over-other-apps permission.
 */
public class FloatViewHelper {

    private static FloatViewHelper instance;

    private final Context context;
    private FloatView floatView;
    private String phoneNo;

    private FloatViewHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FloatViewHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FloatViewHelper(context);
        }
        return instance;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void show() {
        // Without the overlay permission on Android 6.0 and later, show returns silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        if (floatView == null) {
            int screenW = context.getResources().getDisplayMetrics().widthPixels;
            int screenH = context.getResources().getDisplayMetrics().heightPixels;
            // The first placement is x at the screen width and y at two-thirds of the height, e.g.
            // (1080, 1280) on a 1080 by 1920 display; only left and right snapping are enabled.
            floatView = new FloatView(context, screenW, screenH * 2 / 3);
            floatView.setImageResource(R.drawable.market_floating_service_press_img);
            floatView.setFloatingMode(true, false, true, false);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // phoneNo is read at tap time, so setPhoneNo may come before or after show;
                    // with no number, the tap does nothing.
                    if (TextUtils.isEmpty(phoneNo)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
                    // NEW_TASK is needed because the start comes from the application context, not
                    // an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
        // Guards against adding the view twice, which the WindowManager rejects.
        if (!floatView.isAttachedToWindow() && floatView.getParent() == null) {
            windowManager().addView(floatView, floatView.getWindowManagerParams());
        }
    }

    public void hide() {
        if (floatView != null && floatView.getParent() != null) {
            // The view object is kept, so a later show re-adds it at its last position.
            windowManager().removeView(floatView);
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
