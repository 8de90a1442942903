// Stand-in for SpringView (not served by any registry): holds its content view; a pull down at the top shows the header and calls onRefresh, a pull up at the bottom shows the footer and calls onLoadmore.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);
    }

    private OnFreshListener listener;
    private View header;
    private View footer;
    private boolean busy;
    private float downY;
    private int dragMode;
    private final int touchSlop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander hander) {
        header = replace(header, hander, Gravity.TOP);
    }

    public void setFooter(DragHander hander) {
        footer = replace(footer, hander, Gravity.BOTTOM);
    }

    private View replace(View old, DragHander hander, int gravity) {
        if (old != null) {
            removeView(old);
        }
        // The view is laid over the content and kept gone until a pull is released past the
        // threshold; SpringView shows it during the pull itself.
        View view = hander.getView(LayoutInflater.from(getContext()), this);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void onFinishFreshAndLoad() {
        busy = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        View content = content();
        if (content != null) {
            content.animate().translationY(0).start();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void checkDrag(float dy) {
        View content = content();
        if (content == null || busy || listener == null) {
            return;
        }
        if (dy > touchSlop && header != null && !content.canScrollVertically(-1)) {
            dragMode = 1;
        } else if (dy < -touchSlop && footer != null && !content.canScrollVertically(1)) {
            dragMode = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragMode = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragMode == 0) {
            checkDrag(ev.getY() - downY);
        }
        return dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    checkDrag(dy);
                }
                if (dragMode != 0 && content != null) {
                    content.setTranslationY(dragMode > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode == 0) {
                    return super.onTouchEvent(ev);
                }
                // A fixed 60 dp of content travel decides the release, where SpringView uses the
                // drag limit height each header or footer gives.
                float threshold = 60 * getResources().getDisplayMetrics().density;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy / 2) > threshold) {
                    busy = true;
                    View shown = dragMode > 0 ? header : footer;
                    shown.setVisibility(VISIBLE);
                    if (content != null) {
                        content.animate().translationY(dragMode > 0 ? shown.getHeight() : -shown.getHeight()).start();
                    }
                    if (dragMode > 0) {
                        listener.onRefresh();
                    } else {
                        listener.onLoadmore();
                    }
                } else if (content != null) {
                    content.animate().translationY(0).start();
                }
                dragMode = 0;
                return true;
            default:
                return true;
        }
    }
}
