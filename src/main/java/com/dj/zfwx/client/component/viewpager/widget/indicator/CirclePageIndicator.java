/*
 * Draws page-indicator dots for a ViewPager it listens to. setViewPager moves the listener from
 * any earlier pager to the new one and takes its current page. onPageScrolled and onPageSelected
 * store the page and the fraction dragged, then redraw. onDraw centres the row along the chosen
 * axis and outlines one circle per page. It then fills one circle at the current position, or
 * between two circles while dragging unless snap is on.
 */
package com.dj.zfwx.client.component.viewpager.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Row (or column) of circles, one per page of its ViewPager; the current page's circle is
 * filled. With snap on, the fill jumps between circles instead of following the drag.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Circle radius in pixels; centres are spaced three radii apart.
     */
    private float radius = 3;
    private int orientation = LinearLayout.HORIZONTAL;
    private boolean snap;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setColor(0xFFDDDDDD);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // The view must not be null, or this call throws.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setStrokeWidth(float strokeWidth) {
        paintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    /**
     * Zero when no pager or adapter is set, which makes onDraw draw nothing.
     */
    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        float step = radius * 3;
        float length = horizontal ? getWidth() : getHeight();
        float across = (horizontal ? getHeight() : getWidth()) / 2f;
        // Places the first centre so the row is centred: for example, length 100, radius 3 and 5
        // pages give step 9 and a span of 36, so centres run from 32 to 68.
        float start = (length - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            float along = start + i * step;
            canvas.drawCircle(horizontal ? along : across, horizontal ? across : along, radius, paintStroke);
        }
        // Without snap the fill slides with the drag: page 1 dragged 40% toward page 2 puts it at
        // start + 1.4 steps. With snap the offset is ignored, so the fill sits only on a circle,
        // at the last reported page.
        float along = start + (currentPage + (snap ? 0 : pageOffset)) * step;
        canvas.drawCircle(horizontal ? along : across, horizontal ? across : along, radius, paintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the first page shown, so while dragging back from page 2 to page 1 it is
        // already 1, with an offset falling from 1 toward 0.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Resetting the offset places the fill exactly on the chosen circle.
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
