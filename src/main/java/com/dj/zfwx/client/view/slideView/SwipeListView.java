/*
 * Decides on each ACTION_DOWN which SwipeItemLayout row a gesture started on. Once the finger
 * moves past the touch slop and further sideways than down, the list takes the gesture from that
 * row and scrolls it with the finger. On lift the row snaps open or shut, and openItem remembers
 * the last row snapped open so that a touch on another row or on empty space closes it.
 */
package com.dj.zfwx.client.view.slideView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose SwipeItemLayout rows open their menu on a left slide; only one row stays open,
 * and a row opens when dragged past half its menu width.
 */
public class SwipeListView extends ListView {
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row's scrollX at touch-down, so a drag on a row that is already open continues from its
     * open offset rather than from 0.
     */
    private int startScroll;
    private boolean swiping;
    private SwipeItemLayout touchItem;
    private SwipeItemLayout openItem;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returning true on a horizontal drag hands the rest of the gesture to onTouchEvent.
     * startTouch also runs here because the list's own onTouchEvent never sees a DOWN that a child
     * consumed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || isHorizontalDrag(ev)) {
                    swiping = true;
                    // The offset is the start scroll plus leftward travel: a touch down at x=300
                    // on a closed row with the finger now at 220 gives swipe(80).
                    touchItem.swipe(startScroll + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Half the menu width decides: with a 200 px menu, a release at scrollX 120
                    // opens the row and a release at 80 closes it.
                    if (touchItem.getScrollX() > touchItem.getMenuWidth() / 2) {
                        touchItem.smoothOpenMenu();
                        openItem = touchItem;
                    } else {
                        touchItem.smoothCloseMenu();
                    }
                    // The lift is passed on as a CANCEL so the list ends its own gesture without
                    // treating it as a click on the row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        // pointToPosition gives an adapter position, while getChildAt takes an index among the
        // visible children: position 12 with first visible 10 is child 2.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
        if (openItem != null && openItem != touchItem && openItem.isOpen()) {
            openItem.smoothCloseMenu();
        }
        startScroll = touchItem == null ? 0 : touchItem.getScrollX();
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return touchItem != null && dx > touchSlop && dx > dy;
    }
}
