/*
 * Forwards every scroll change to one listener, first as the raw scrollY, then with a state chosen
 * from the position, and posts a delayed check that reports a stop once scrolling pauses.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position and scroll state to one listener.
 * States passed to onScrollChange: 1 scrolling, 2 stopped, 4 at the top, 6 at the bottom.
 */
public class MyScrollView extends ScrollView {

    private static final int STATE_SCROLLING = 1;
    private static final int STATE_STOPPED = 2;
    private static final int STATE_TOP = 4;
    private static final int STATE_BOTTOM = 6;
    /**
     * Milliseconds without a scroll change before the stop state is reported.
     */
    private static final long STOP_DELAY = 100;

    private OnScrollListener onScrollListener;
    private int lastX;
    private int lastY;

    /**
     * Reports the stopped state with the current position and the old position recorded by the
     * last scroll change.
     */
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (onScrollListener != null) {
                onScrollListener.onScrollChange(STATE_STOPPED, getScrollX(), getScrollY(), lastX, lastY);
            }
        }
    };

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        lastX = oldX;
        lastY = oldY;
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScroll(y);
        int state = STATE_SCROLLING;
        View child = getChildAt(0);
        // E.g. child 2000 px tall, view 800 px, y 1200: 1200 + 800 >= 2000, so the bottom state; y
        // 0 gives the top state first.
        if (y <= 0) {
            state = STATE_TOP;
        } else if (child != null && y + getHeight() >= child.getMeasuredHeight()) {
            state = STATE_BOTTOM;
        }
        onScrollListener.onScrollChange(state, x, y, oldX, oldY);
        // Re-posting on every change means the stop state fires 100 ms after the last scroll
        // change, not after the first.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);

        void onScrollChange(int state, int x, int y, int oldX, int oldY);
    }
}
