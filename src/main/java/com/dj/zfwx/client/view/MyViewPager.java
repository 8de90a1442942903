/*
 * Keeps the parent from stealing a drag while it looks horizontal and lets the parent take it once
 * it turns vertical.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** Image pager inside a scrolling list: keeps its horizontal drags from the parent list. */
public class MyViewPager extends ViewPager {

    private float mDownX;
    private float mDownY;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // Blocking at the down event keeps the parent from claiming the gesture before
                    // its direction is known.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    // E.g. moved 30 px across and 10 px down: the pager keeps it; ties, including
                    // no movement, also go to the pager.
                    getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
