package com.dj.zfwx.client.activity.market.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.listener.ExtraDataListener;

public class BottomLoadMoreScrollView extends ScrollView
{

	private String TAG = "BottomLoadMoreScrollView";
	/**  Alpha start point */
	private static final int START_ALPHA = 0;
	/**  Alpha END point */
    private static final int END_ALPHA = 255;
    
	private boolean mIsMoreLoading;
    /** Extraly provide data interface */
    private ExtraDataListener mListener;
    private boolean mIsAddFootView;
    /** Scroll view */
    private ViewGroup mScrollView;
    /** Foot view */
    private LinearLayout mFootView;
    /** Start fading height */
    private int mFadingHeight = 600;
    /** Specify the top background color */
    private int mTopColor = START_ALPHA;
    /** Top background opacity */
    private Drawable mAlphaDrawable;
    /** Total number of items */
    private int mTotalNum;
    /** Maximum number of pages */
    private int mTotalPages;
    /** Every page total amount */
    private int mPageSize = Integer.parseInt("10");
    /** Current page number, default page is 1 */
    private int mCurPageNo = 1;
    /** Context object */
    private Context mContext;
    /** The total amount of the first page */
    private int mFirstPageSize = 0;
	public boolean mIsHasMore = true;
	/** Scrolling interface to monitor */
    private OnScrollListener mScrollListener;
    public boolean mIsLoagMoreView;
    /** A variety of alpha interface monitoring */
    private TopAlphaListener mTopAlphaListener;
    /**
     * This interface is mainly used to monitor the ScrollView scrolling
     */
    public interface OnScrollListener {
        /**
         * @param scrollView The scrollView current scroll object
         * @param x ScrollView x coordinate
         * @param y ScrollView y coordinate
         * @param oldX ScrollView The previous state of x coordinate
         * @param oldY ScrollView The previous state of y coordinate
         */
        void onScrollChanged(BottomLoadMoreScrollView scrollView, int x, int y, int oldX, int oldY);
    }
    /**
     * This interface is mainly used to monitor the background alpha alpha ScrollView
     */
    public interface TopAlphaListener {
        /**
         * @param topAlphaDrawable current background color alpha
         */
        void showTopAlphaDrawable(Drawable topAlphaDrawable);
    }

	public BottomLoadMoreScrollView(Context context)
	{
		super(context);
		mContext = context;
		init();
	}
	//XML loading must have a constructor
    public BottomLoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    public BottomLoadMoreScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    
	/**
     * To initialize the ScrollView
     */
    private void init() {
        mScrollView = this;
        mAlphaDrawable = new ColorDrawable(mTopColor);
    }
    /**
     * Add ScrollView foot view
     */
    private void addFootView() {
        if (!mIsAddFootView) {
            mFootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bottom_load_more, null);
            // The single child of the ScrollView must be a ViewGroup, since the footer is appended
            // to it.
            ViewGroup layout = (ViewGroup) mScrollView.getChildAt(0);
            if(mIsHasMore){
            	layout.addView(mFootView);
            }
            // The flag is set even when the footer was not added because there is no more data, so
            // no new footer is inflated until removeFootView resets it.
            mIsAddFootView = true;
        }
    }
    
    /**
     * Remove ScrollView foot
     */
    private void removeFootView() {
        ViewGroup layout = (ViewGroup) mScrollView.getChildAt(0);
        layout.removeView(mFootView);
        // Clears the loading guard so the next reach of the bottom can request data again. Each
        // call also advances mCurPageNo by one.
        mIsMoreLoading = false;
        mIsAddFootView = false;
        Log.i("LoadMore", "mCurPageNo:" + mCurPageNo +",mTotalPages:"+mTotalPages);
        mCurPageNo++; 
    }
    /**
     * Set the current page number, capped at the total number of pages
     * 
     * @param curPageNum Current page
     */
    private void setCurrentNum(int curPageNum) {
        // Zero or negative pages are ignored, leaving mCurPageNo unchanged.
        if (curPageNum <= 0) {
            return;
        }
        if (curPageNum > mTotalPages) {
            mCurPageNo = mTotalPages;
        } else {
            mCurPageNo = curPageNum;
        }
    }
    /**
     * Set the alpha of the top background according to the scroll position
     * 
     * @param scrollY Y ScrollView scroll position
     */
    private void setTopAlpha(int scrollY) {
        // Scroll offsets past mFadingHeight are clamped so alpha stops at END_ALPHA. Multiplying
        // before dividing keeps integer precision: with the default 600, scrollY 300 gives 300 *
        // 255 / 600 = 127, and anything from 600 up gives 255.
        int yy = scrollY > mFadingHeight ? mFadingHeight : scrollY;
        mAlphaDrawable.setAlpha(START_ALPHA + yy * (END_ALPHA - START_ALPHA)
                / mFadingHeight);
        if (mTopAlphaListener != null) {
            mTopAlphaListener.showTopAlphaDrawable(mAlphaDrawable);
        }
    }
    /**
     * @param listener The extra provided data interface
     */
    public void SetOnExtraListener(ExtraDataListener listener) {
        mListener = listener;
    }
    /**
     * @return  Current page
     */
    public int getCurPageNo() {
        return mCurPageNo;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	if (null != mScrollListener) {
            mScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    	if(!mIsHasMore){
    		Log.i(TAG, mIsHasMore+"mIsHasMore");
        		((ViewGroup) mScrollView.getChildAt(0)).removeView(mFootView);
    	}
    	if(mIsLoagMoreView){
    		Log.i(TAG, mIsLoagMoreView+"mIsLoagMoreView");
    		addFootView();
    	}
    	
    	setTopAlpha(t);
        View view = getChildAt(getChildCount() - 1);
        int d = view.getBottom() - (getHeight() + getScrollY());
        // Zero means the bottom of the last child lines up with the bottom of the visible area, so
        // the view is scrolled fully down.
        if (d == 0) {
        	if(mIsLoagMoreView&&mIsHasMore&!mIsMoreLoading){
        		Log.i(TAG, mIsHasMore+"mIsHasMore---mIsMoreLoading"+mIsMoreLoading);
        		// Set before onGetData so further scroll events at the bottom do not request data
        		// again until removeFootView clears the flag.
        		mIsMoreLoading = true;
            if (null != mListener) {
            	if(mFootView != null&&mFootView.getVisibility() == View.GONE){
            		mFootView.setVisibility(View.VISIBLE);
            	}
                mListener.onGetData();
            	}
        	}
        }else{
        	// The base class is only notified while the view is not at the bottom.
        	super.onScrollChanged(l, t, oldl, oldt);
        }
    }
    /**
	 * The first page setting the default amount of data
	 * @param fistPageSize
	 */
	public void setFirstPageSize(int fistPageSize) {
		this.mFirstPageSize = fistPageSize;
	}
    /**
     * After loading closed foot view
     */
    public void setLoadComplete() {
        removeFootView();
    }
    /**
     * After loading, set the data and the current page
     * 
     * @param totalNum The total number of data
     * @param curPageNum The current page
     */
    public void setMoreData(int totalNum, int curPageNum) {
    	setMoreData(totalNum, curPageNum, mPageSize);
    }

    /**
     * Set the ScrollView scroll listener interface
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }
    /**
     * Set ScrollView page data
     */
    public void setPageNum() {
        // mPageSize must be non-zero or these divisions throw ArithmeticException.
        mTotalPages = mTotalNum / mPageSize;
        Log.i(TAG, "mFirstPageSize:::"+mFirstPageSize);
        //The first page may hold a different number of items than the other pages
		if(mFirstPageSize == 0){
			mTotalPages = mTotalNum / mPageSize;
            if (mTotalNum % mPageSize > 0) 
                mTotalPages += 1;
		}else{
		if(mTotalNum > mFirstPageSize){
			Log.i(TAG, "mTotalNum:::"+mTotalNum+"mFirstPageSize:::"+mFirstPageSize);
			// The first page is counted on its own and the rest are rounded up: 27 items, first
			// page 5, 10 per page give 22 / 10 + 1 = 3, plus 1 for the remaining 2, so 4.
			mTotalPages = (mTotalNum-mFirstPageSize) / mPageSize +1;
			if ((mTotalNum-mFirstPageSize) % mPageSize > 0) {
				mTotalPages += 1;
			}
		}else{
			// Everything fits on the first page, including when mTotalNum is 0.
			mTotalPages = 1;
		}
		}
    }
    /**
     * Set the interface monitoring alpha interface
     * 
     * @param listener TopAlphaListener object
     */
    public void setTopAlphaListener(TopAlphaListener listener) {
        mTopAlphaListener = listener;
    }
    /**
     * Set the top background color of the ScrollView
     * 
     * @param color Title bar background
     */
    public void setTopColor(int color) {
        mTopColor = color;
        // Rebuilds the drawable from the new color. Listeners receive it on the next scroll.
        init();
    }
    /**
     * After loading, set the total number, the current page and the page size
     * 
     * @param totalNum Total number
     * @param curPageNum Current page number
     * @param pageSize Total amount of every page
     */
	public void setMoreData(int totalNum, int curPageNum, int pageSize) {
		mPageSize = pageSize;
        mTotalNum = totalNum;
        mCurPageNo = curPageNum;
        mIsLoagMoreView = true;
        // Page count must be computed before setCurrentNum, which caps the page against
        // mTotalPages.
        setPageNum();
        setCurrentNum(curPageNum);
		
	}

}
