/*
 * Owns its overlay window parameters and moves the window itself: a drag changes params.x and
 * params.y and pushes them to the WindowManager, and a release either snaps to an edge or fires
 * the normal click. The caller adds the view to the WindowManager with getWindowManagerParams;
 * until then, position changes are only stored.
 */
package com.dj.zfwx.client.activity.market.view.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * An image shown in its own overlay window. It can be dragged; when let go it snaps to the
 * nearest screen edge among those allowed by setFloatingMode. A touch without a drag is a click.
 */
public class FloatView extends ImageView {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final int touchSlop;
    private boolean snapLeft;
    private boolean snapTop;
    private boolean snapRight;
    private boolean snapBottom;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public FloatView(Context context, int x, int y) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android 8.0 on; TYPE_PHONE serves
        // older versions.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // The window never takes key focus, and touches outside its bounds pass to the windows
        // behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With top-left gravity, x and y are pixel offsets from the screen's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = x;
        params.y = y;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** The screen edges the view snaps to after a drag. */
    public void setFloatingMode(boolean left, boolean top, boolean right, boolean bottom) {
        snapLeft = left;
        snapTop = top;
        snapRight = right;
        snapBottom = bottom;
    }

    /** The window parameters to add this view to the WindowManager with. */
    public WindowManager.LayoutParams getWindowManagerParams() {
        return params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves with its window, so
                // view-local coordinates would shift during a drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once the finger moves farther than the touch slop, the gesture stays a drag.
                // Example: a touch down at raw (100, 500) with the window at (600, 800), then a
                // move to (130, 540), gives a distance of 50, which exceeds a slop of 24, so the
                // window goes to (630, 840).
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    updateWindow();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snapToEdge();
                } else {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void snapToEdge() {
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        int best = Integer.MAX_VALUE;
        int x = params.x;
        int y = params.y;
        // Picks the nearest allowed edge; strict comparisons keep the earlier edge on a tie, in
        // the order left, right, top, bottom. Example: on a screen 1080 wide with a view 120 wide
        // at x 700, left is 700 away and right is 260, so x becomes 960. With no edge allowed, the
        // position stays.
        if (snapLeft && params.x < best) {
            best = params.x;
            x = 0;
            y = params.y;
        }
        int toRight = screenW - params.x - getWidth();
        if (snapRight && toRight < best) {
            best = toRight;
            x = screenW - getWidth();
            y = params.y;
        }
        if (snapTop && params.y < best) {
            best = params.y;
            x = params.x;
            y = 0;
        }
        int toBottom = screenH - params.y - getHeight();
        if (snapBottom && toBottom < best) {
            x = params.x;
            y = screenH - getHeight();
        }
        params.x = x;
        params.y = y;
        updateWindow();
    }

    private void updateWindow() {
        // updateViewLayout fails for a view that has not been added to the WindowManager.
        if (isAttachedToWindow()) {
            windowManager.updateViewLayout(this, params);
        }
    }
}
