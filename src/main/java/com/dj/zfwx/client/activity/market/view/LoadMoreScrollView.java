/*
 * ScrollView that passes scroll offsets to an optional listener and turns the scroll distance into
 * the alpha of a top overlay drawable. It asks a second listener to load more when the last
 * child's bottom reaches the visible bottom. It also answers the Pullable checks from its scroll
 * position.
 */
package com.dj.zfwx.client.activity.market.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class LoadMoreScrollView extends ScrollView implements Pullable {

	private String TAG = "BottomLoadMoreScrollView";

	@Override
	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		// Returns true once the view has scrolled to the last screen, that is, scrollY is at least
		// the first child's height minus this view's measured height.
		return getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight());
	}

	private Context mContext;

	private ViewGroup mScrollView;

	public LoadMoreScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public LoadMoreScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public LoadMoreScrollView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private Drawable mAlphaDrawable;
	
	/**
	 * Field initializers run before any constructor body, so mTopColor is already
	 * Color.TRANSPARENT here. setTopColor calls this method again to rebuild the drawable with the
	 * new color.
	 */
	private void init() {
		
		mScrollView = this;
		
		mAlphaDrawable = new ColorDrawable(mTopColor);
		
	}
	
	private static final int START_ALPHA = 0;
	private static final int END_ALPHA = 255;

	private int mFadingHeight = 600;
	private TopAlphaListener mTopAlphaListener;

	/**
	 * The offset is clamped to mFadingHeight and mapped linearly to alpha. For example, 300 gives
	 * 255 * 300 / 600 = 127 with integer division, and 900 is clamped to 600, which gives 255. A
	 * negative offset leaves the alpha unchanged and skips the listener.
	 */
	private void setTopAlpha(int scrollY) {
		if(scrollY > mFadingHeight) {
			scrollY = mFadingHeight;
		}
		if(scrollY < 0) {
			return;
		}
		mAlphaDrawable.setAlpha((END_ALPHA - START_ALPHA) * scrollY/mFadingHeight + START_ALPHA);

		if(mTopAlphaListener != null) {
			mTopAlphaListener.showTopAlphaDrawable(mAlphaDrawable);
		}
	}
	
	// 触顶 光变
	public interface TopAlphaListener {
		public void showTopAlphaDrawable(Drawable drawable);
	}
	
	public interface ScrollLoadMoreListener {
		void onLoadScrollMore();
	}

	private ScrollLoadMoreListener mListener;

	private OnScrollListeners mScrollListener;

	private int mTopColor = Color.TRANSPARENT;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (mScrollListener != null) {
			mScrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
		
		setTopAlpha(t);
		
		// A distance of exactly zero between the last child's bottom and the visible bottom edge
		// means the end is reached; in that case super.onScrollChanged is not called.
		if (mScrollView.getChildAt(mScrollView.getChildCount() - 1).getBottom() - (getHeight() + getScrollY()) == 0) {
			if (mListener != null) {
				mListener.onLoadScrollMore();
			}
		} else {
			super.onScrollChanged(l, t, oldl, oldt);
		}

	}

	public void setLoadMoreListener(ScrollLoadMoreListener listener) {
		mListener = listener;
	}

	public void setOnScrollListener(OnScrollListeners onScrollListener) {
		mScrollListener = onScrollListener;
	}

	public interface OnScrollListeners {
		public void onScrollChanged(LoadMoreScrollView moreScrollView, int l, int t, int oldl, int oldt);
	}

	public void setTopAlphaListener(TopAlphaListener topAlphaListener) {
		mTopAlphaListener = topAlphaListener;
	}

	public void setTopColor(int topColor) {
		mTopColor = topColor;
		
		init();
	}
}
