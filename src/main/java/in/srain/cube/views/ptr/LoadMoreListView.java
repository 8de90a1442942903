package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks its listener for the next page when the user scrolls the last row into view, shows a
 * footer while loading or when there is no more to load, and can fade a top bar colour in as the
 * head view scrolls away.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Told the top colour with its alpha, as the head view scrolls. */
    public interface TopAlphaListener {
        void showTopAlphaDrawable(Drawable drawable);
    }

    /** Told the top colour and its alpha (0..255), from setTopAlphaOpen. */
    public interface OnTopAlphaListener {
        void showTopAlphaDrawable(Drawable drawable, int alpha);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    public boolean mIsOpenAlpha = true;

    private OnLoadMoreListener mLoadMoreListener;
    private TopAlphaListener mTopAlphaListener;
    private OnTopAlphaListener mOnTopAlphaListener;
    private OnScrollChangedListener mScrollChangedListener;
    private OnScrollStateChangedListener mStateChangedListener;
    private OnScrollListener mOuterScrollListener;

    private TextView mFooter;
    private View mHeadView;
    private boolean mIsLoading;
    private boolean mOkToLoad;
    private boolean mIsSetNoLoad;
    private boolean mNoLoadMoreFunction;
    private boolean mIsMeasure;
    private boolean mTouchScroll;
    private String mOverText = "没有更多了";
    private int mTopColor = 0xFFFFFFFF;
    private int mFadingHeight = 300;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setVisibility(View.GONE);
        addFooterView(mFooter, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Loading may start again when the last row shows. */
    public void setOkToLoad() {
        mOkToLoad = true;
        mIsSetNoLoad = false;
        mFooter.setVisibility(View.GONE);
    }

    /** All pages are in: loading stops and the footer says so. */
    public void setNoMoreToLoad() {
        mIsLoading = false;
        mOkToLoad = false;
        mIsSetNoLoad = true;
        mFooter.setText(mOverText);
        mFooter.setVisibility(mNoLoadMoreFunction ? View.GONE : View.VISIBLE);
    }

    public boolean getIsSetNoLoad() {
        return mIsSetNoLoad;
    }

    public void onLoadMoreComplete() {
        mIsLoading = false;
        if (!mIsSetNoLoad) {
            mFooter.setVisibility(View.GONE);
        }
    }

    public void setOnLoadMoreOverText(String text) {
        mOverText = text;
        if (mIsSetNoLoad) {
            mFooter.setText(text);
        }
    }

    /** With true the list never loads more and shows no footer. */
    public void setNoLoadMoreFunction(boolean noLoadMore) {
        mNoLoadMoreFunction = noLoadMore;
        if (noLoadMore) {
            mFooter.setVisibility(View.GONE);
        }
    }

    /** With true the list takes the full height of its rows (for use inside a ScrollView). */
    public void setIsMeasure(boolean isMeasure) {
        mIsMeasure = isMeasure;
        requestLayout();
    }

    public void setHeadView(View headView) {
        mHeadView = headView;
        addHeaderView(headView);
    }

    public void setTopColor(int color) {
        mTopColor = color;
    }

    public void setFadingHeight(int height) {
        mFadingHeight = height;
    }

    public void setTopAlphaListener(TopAlphaListener listener) {
        mTopAlphaListener = listener;
    }

    public void setOnTopAlphaListener(OnTopAlphaListener listener) {
        mOnTopAlphaListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mScrollChangedListener = listener;
    }

    public void setStateChangedListenr(OnScrollStateChangedListener listener) {
        mStateChangedListener = listener;
    }

    /** Fades the top colour by how far top is from the fading height: 0 gives full colour. */
    public void setTopAlphaOpen(int top) {
        int alpha = alphaFor(top);
        Drawable drawable = topDrawable(alpha);
        if (mOnTopAlphaListener != null) {
            mOnTopAlphaListener.showTopAlphaDrawable(drawable, alpha);
        }
        if (mTopAlphaListener != null) {
            mTopAlphaListener.showTopAlphaDrawable(drawable);
        }
    }

    private int alphaFor(int top) {
        if (mFadingHeight <= 0) {
            return 255;
        }
        int alpha = 255 - top * 255 / mFadingHeight;
        return Math.max(0, Math.min(255, alpha));
    }

    private Drawable topDrawable(int alpha) {
        Drawable drawable = new ColorDrawable(mTopColor);
        drawable.setAlpha(alpha);
        return drawable;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOuterScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mStateChangedListener != null) {
            mStateChangedListener.onScrollStateChanged(view, scrollState);
        }
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScrollStateChanged(view, scrollState);
        }
        // only a scroll the user makes loads more (a layout pass calls onScroll too; a scroll the code starts, as
        // smoothScrollToPositionFromTop, reports FLING and IDLE with no TOUCH_SCROLL before them)
        boolean byUser = mTouchScroll || scrollState == SCROLL_STATE_TOUCH_SCROLL;
        mTouchScroll = byUser && scrollState != SCROLL_STATE_IDLE;
        if (!byUser || mLoadMoreListener == null || mNoLoadMoreFunction || !mOkToLoad || mIsLoading || mIsSetNoLoad) {
            return;
        }
        if (getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            mIsLoading = true;
            mFooter.setText("正在加载...");
            mFooter.setVisibility(View.VISIBLE);
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (mScrollChangedListener != null) {
            mScrollChangedListener.onScrollChanged(0, firstVisibleItem, 0, 0);
        }
        if (mIsOpenAlpha && mHeadView != null && mTopAlphaListener != null) {
            int scrolled = firstVisibleItem == 0 ? -mHeadView.getTop() : mFadingHeight;
            mTopAlphaListener.showTopAlphaDrawable(topDrawable(255 - alphaFor(scrolled)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mIsMeasure) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
