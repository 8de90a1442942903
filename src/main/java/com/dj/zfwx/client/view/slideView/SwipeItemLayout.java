/*
 * Row whose menu sits just past the right edge and is revealed by scrolling the whole layout left:
 * swipe follows the finger, smoothOpenMenu and smoothCloseMenu animate through two Scrollers, and
 * computeScroll drives the animation from the open flag.
 */
package com.dj.zfwx.client.view.slideView;

import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * List row that holds its content and, to the right of it, a menu view that is revealed by
 * sliding the row left. The interpolators shape the close and open animations (null = default).
 */
public class SwipeItemLayout extends FrameLayout {
    private final View contentView;
    private final View menuView;
    private final Scroller closeScroller;
    private final Scroller openScroller;
    private boolean open;

    public SwipeItemLayout(View contentView, View menuView, Interpolator closeInterpolator,
                           Interpolator openInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        closeScroller = new Scroller(getContext(), closeInterpolator);
        openScroller = new Scroller(getContext(), openInterpolator);
        // AbsListView layout params let the row serve directly as a list item view.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu keeps its own width but is forced to the content's height, which is known only
        // after super.onMeasure.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // Laid out from x = width to width + menu width, so it is off screen until scrollX grows.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    public int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    public boolean isOpen() {
        return open;
    }

    /** Follows the finger: distance is how far left of closed the row should sit. */
    public void swipe(int distance) {
        // Clamped to 0..menu width, e.g. with a 180 px menu a distance of 250 scrolls 180 and -20
        // scrolls 0.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), distance)), 0);
    }

    public void smoothOpenMenu() {
        open = true;
        // Animates from the current offset over 300 ms, e.g. scrollX 60 and a 180 px menu moves by
        // 120.
        openScroller.startScroll(getScrollX(), 0, getMenuWidth() - getScrollX(), 0, 300);
        postInvalidate();
    }

    public void smoothCloseMenu() {
        open = false;
        closeScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // open picks the scroller, so reversing mid-animation leaves the other scroller unread;
        // each step invalidates again until the scroller finishes.
        Scroller scroller = open ? openScroller : closeScroller;
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
