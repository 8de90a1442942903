// Stand-in for SmartRefreshLayout 1.1 (not served by any registry): holds its content view; a pull down at the top refreshes, a pull up or scroll to the bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private View footer;
    private float downY;
    private int dragMode;
    private final int touchSlop;

    private final Runnable finishRefreshTask = new Runnable() {
        public void run() {
            refreshing = false;
        }
    };

    private final Runnable finishLoadMoreTask = new Runnable() {
        public void run() {
            loading = false;
            if (footer != null) {
                footer.setVisibility(GONE);
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        public void onScrollChanged() {
            View content = content();
            if (enableAutoLoadMore && content != null && canLoadMore()
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Only stops loading more here; SmartRefreshLayout also makes its classic footer show that
     * there is no more data.
     */
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = refreshFooter.getView();
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        removeCallbacks(finishRefreshTask);
        postDelayed(finishRefreshTask, delayed);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(finishLoadMoreTask);
        postDelayed(finishLoadMoreTask, delayed);
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A RefreshFooter child from XML is only skipped, so startLoadMore still adds a
            // ClassicsFooter; SmartRefreshLayout would use that child as its footer.
            if (child != footer && !(child instanceof RefreshFooter)) {
                return child;
            }
        }
        return null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && !noMoreData && !loading && !refreshing;
    }

    private void startLoadMore() {
        loading = true;
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        footer.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore(this);
    }

    private void checkDrag(float dy) {
        View content = content();
        if (content == null || refreshing || loading) {
            return;
        }
        if (dy > touchSlop && enableRefresh && refreshListener != null && !content.canScrollVertically(-1)) {
            dragMode = 1;
        } else if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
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
                if (content != null) {
                    // Content always springs back and no header is shown, while SmartRefreshLayout
                    // holds its header open until the refresh finishes.
                    content.animate().translationY(0).start();
                }
                float threshold = 60 * getResources().getDisplayMetrics().density;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy / 2) > threshold) {
                    if (dragMode > 0) {
                        refreshing = true;
                        refreshListener.onRefresh(this);
                    } else if (dragMode < 0) {
                        startLoadMore();
                    }
                }
                dragMode = 0;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }
}
