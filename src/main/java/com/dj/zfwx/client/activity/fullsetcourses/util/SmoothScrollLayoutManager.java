/*
 * Replaces LinearLayoutManager's smooth scroll with one that moves at a fixed physical speed,
 * limits the distance used for timing and aligns the target item to the start edge.
 * smoothScrollToPosition builds a LinearSmoothScroller with these overrides, sets the target
 * position and starts it.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    //设置每像素滚动所需的毫秒数
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        System.out.println("231110---displayMetrics :"+displayMetrics);
                        System.out.println("231110---120f / displayMetrics.densityDpi :"+(100f / displayMetrics.densityDpi));
                        // Milliseconds per pixel scale inversely with screen density: at
                        // densityDpi 480 this is about 0.104 ms per pixel, so the same physical
                        // distance takes the same time on any screen.
                        return 50f / displayMetrics.densityDpi;
                    }

                    //设置最好在多少毫秒内令RecyclerView 滚动到指定位置。
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Distances above 1000 px are timed as 1000 px; at 480 dpi the superclass
                        // turns that into ceil(1000 × 0.104…) = 105 ms, the largest time returned
                        // for a positive distance.
                        int retMs = super.calculateTimeForScrolling(dx>1000?1000:dx);
                        System.out.println("231110---time :"+retMs);
                        return retMs;
                    }

                    // -1: snap to start
                    @Override
                    protected int getVerticalSnapPreference() {
                        return -1;
                    }

                    // Uses the same start-edge alignment when the list scrolls horizontally.
                    @Override
                    protected int getHorizontalSnapPreference() {
                        return -1;
                    }
                };

        // The target has to be set before startSmoothScroll runs, since the scroller uses it to
        // find the view to scroll to.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
