/*
 * Forwards RecyclerView scroll callbacks to one optional LScrollListener: every scroll step with
 * its offsets, a direction call whenever the vertical offset is non-zero, and onBottom when
 * scrolling settles at a point where the list can go no further down.
 */
package com.cyletix.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that tells its LScrollListener the scroll direction, each scroll step, and when
 * the last item comes into view.
 */
public class LRecyclerView extends RecyclerView {

    public interface LScrollListener {
        void onRefresh();

        void onScrollUp();

        void onScrollDown();

        void onBottom();

        void onScrolled(int distanceX, int distanceY);
    }

    private LScrollListener mLScrollListener;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLScrollListener == null) {
            return;
        }
        mLScrollListener.onScrolled(dx, dy);
        // dy > 0 means the content moved toward its end (the finger dragging up), which is
        // reported as onScrollUp; a dy of 0, as in a purely horizontal step, reports no direction.
        if (dy > 0) {
            mLScrollListener.onScrollUp();
        } else if (dy < 0) {
            mLScrollListener.onScrollDown();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checked only when scrolling becomes idle, so a fling that ends at the bottom gives one
        // onBottom call rather than one per step; a missing or empty adapter never counts as the
        // bottom.
        if (mLScrollListener != null && state == SCROLL_STATE_IDLE && !canScrollVertically(1)
                && getAdapter() != null && getAdapter().getItemCount() > 0) {
            mLScrollListener.onBottom();
        }
    }
}
