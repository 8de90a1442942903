/*
 * Puts a collapsible refresh header above a ListView and turns downward drags at the top of the
 * list into a pull-to-refresh gesture. The header is child 0, inflated in the constructor, and the
 * ListView is child 1, taken in onFinishInflate; onLayout places both from the shared offset
 * mPading, so every move keeps mPading equal to the header's top. Touches go through
 * dispatchTouchEvent to the GestureDetector, whose onScroll calls move; on release, FlingRunnable
 * animates the header either to fully shown, which fires onRefresh, or to hidden. The host calls
 * onRefreshComplete when loading ends, which stamps the time and closes the header.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ListView pulldown update & release update 
 */
public class SimplePullDownView extends FrameLayout implements GestureDetector.OnGestureListener,Animation.AnimationListener {

    private String TAG = "SimplePullDownView";

    /**
     * Header height in pixels (62dp); the header top runs from -MAX_LENGHT (hidden) to 0 (fully
     * shown), and goes above 0 when dragged past that.
     */
    private int MAX_LENGHT = 0;

    /**
     * The state values are 1 (refreshing or shown as refreshing), 2 (closing after a refresh) and
     * 3 (flinging back to start a refresh); FlingRunnable sets -1 once a close ends.
     */
    private final int STATE_REFRESH = 1;

    private final int SCROLL_TO_CLOSE = 2;

    private final int SCROLL_TO_REFRESH = 3;

    private final double SCALE = 0.7;

    private Animation mAnimationUp;

    private Animation mAnimationDown;

    private final int CLOSEDELAY = 300;

    @SuppressWarnings("unused")
    private final int REFRESHDELAY = 300;

    private GestureDetector mDetector;

    private FlingRunnable mFlinger;

    private ListView mListView;

    private LinearLayout mFirstChild;

    private FrameLayout mUpdateContent;

    private ImageView mArrow;

    private TextView mTitle;

    private ProgressBar mProgressBar;

    private OnRefreshListioner mRefreshListioner;

    private int mState = STATE_REFRESH;

    /**
     * mDestPading is the top a fling must stop at, mLastTop is the top seen by the last
     * updateView, and mPading is the header top that onLayout reapplies.
     */
    private int mDestPading,mLastTop,mPading;

    /**
     * Copy of the last ACTION_DOWN, kept so CheckForLongPress2 can build a matching cancel event.
     */
    private MotionEvent downEvent;

    /**
     * While true, every event except ACTION_DOWN is dropped, so the rest of a gesture after a list
     * long-press reaches nobody.
     */
    private boolean mLongPressing;

    private boolean listviewDoScroll=false;

    private boolean isFirstLoading=false;

    /**
     * Makes the long-press check be removed only once per gesture, on the first move.
     */
    private boolean mPendingRemoved = false;

    private CheckForLongPress mPendingCheckForLongPress = new CheckForLongPress();

    private CheckForLongPress2 mPendingCheckForLongPress2 = new CheckForLongPress2();

    private String pulldowntorefresh;

    private String releasetorefresh;

    private String update_time;

    private String loading;

    private String mDate;

    private LinearLayout header;

    public SimplePullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDetector = new GestureDetector(this);
        mFlinger = new FlingRunnable();

        init();
        addRefreshBar();
    }

    public SimplePullDownView(Context context) {
        super(context);
        mDetector = new GestureDetector(context, this);
        mFlinger = new FlingRunnable();
        init();
        addRefreshBar();
    }

    private void addRefreshBar() {

        Log.i(TAG, "addRefreshBar()");
        mAnimationUp = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
        mAnimationUp.setAnimationListener(this);
        mAnimationDown = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
        mAnimationDown.setAnimationListener(this);
        // The bar is added before any XML children exist, which is why it ends up as child 0 and
        // the ListView as child 1.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.refresh_bar,null);
        this.addView(view);
        mFirstChild = (LinearLayout) view;
        // The arrow and the 18dp progress spinner are stacked in the same frame and take turns
        // being visible.
        mUpdateContent = (FrameLayout) this.getChildAt(0).findViewById(R.id.iv_content);
        mArrow = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mArrow.setLayoutParams(params);
        mArrow.setImageResource(R.drawable.arrow_down);
        mUpdateContent.addView(mArrow);
        mArrow.setVisibility(GONE);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(AndroidUtil.dip2px(getContext(), 18), AndroidUtil.dip2px(getContext(), 18));
        progressParams.gravity = Gravity.CENTER;
        mProgressBar = new ProgressBar(getContext(),null,android.R.attr.progressBarStyleSmallInverse);
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_style_one_black));
        mProgressBar.setLayoutParams(progressParams);
        mUpdateContent.addView(mProgressBar);
        mTitle = (TextView) this.findViewById(R.id.tv_title);
        // Starts a close fling of the full header height right away; move clamps it at the hidden
        // position.
        scrollToClose();
    }

    private String getTime() {

        Log.i(TAG, "getTime ");
        // Month-day and time to the second, shown after the update-time label once a refresh has
        // completed.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    private void init() {

        MAX_LENGHT = AndroidUtil.dip2px(getContext(), 62);
        this.setDrawingCacheEnabled(false);
        setBackgroundDrawable(null);
        setClipChildren(false);
        // Long presses are handled by the posted CheckForLongPress runnables instead of the
        // detector.
        mDetector.setIsLongpressEnabled(false);
        // The header starts hidden: its top is one full height above this view.
        mPading = mLastTop = -MAX_LENGHT;
        pulldowntorefresh = getContext().getText(R.string.pulldownview_drop_dowm).toString();
        releasetorefresh = getContext().getText(R.string.pulldownview_release_update).toString();
        loading = getContext().getText(R.string.pulldownview_doing_update).toString();
        update_time = getContext().getText(R.string.pulldownview_update_time).toString();
    }

    /**
     * Shifts the header and the list by the same amount; a positive yMove moves them up. It
     * returns false when the header is already or now fully hidden, so the gesture can fall
     * through to the list.
     */
    private boolean move(float yMove,boolean fling) {
        // Header already fully hidden: nothing left to scroll up
        if (yMove > 0) {
            if (mFirstChild.getTop() == -MAX_LENGHT) {
                mPading = -MAX_LENGHT;
                return false;
            }
        }

        // Fling steps come from FlingRunnable and stop at mDestPading. Example: top 10, dest 0,
        // step 15 gives 10 - 15 < 0, so the step is cut to 10 and the top lands exactly on 0.
        if (fling) {
            int offset = (int)-yMove;

            if (mFirstChild.getTop() - yMove < mDestPading) {
                yMove = mFirstChild.getTop() - mDestPading;
                offset = (int)-yMove;
            }

            mFirstChild.offsetTopAndBottom(offset);
            mListView.offsetTopAndBottom(offset);
            mPading = mFirstChild.getTop();

            // Reaching 0 at the end of a refresh fling is what triggers the refresh callback.
            if (mDestPading == 0 && mFirstChild.getTop() == 0 && mState == 3) {
                onRefresh();
            }
            updateView();
            invalidate();
            requestLayout();

            return true;
        }

        // Outside refreshing, drags move freely in both directions; while refreshing, upward drags
        // still move.
        if ( mState != STATE_REFRESH || (mState == STATE_REFRESH && yMove > 0) ) {
            int offset = (int)-yMove;
            mFirstChild.offsetTopAndBottom(offset);
            mListView.offsetTopAndBottom(offset);
            mPading = mFirstChild.getTop();
        } else if(mState == STATE_REFRESH && yMove < 0 && mFirstChild.getTop() <= 0) { //下划动态
            // While refreshing, a downward drag can only bring the header to top 0. Example: top
            // -20, yMove -30 gives 10 > 0, so yMove becomes -20 and the top stops at 0.
            if(mFirstChild.getTop() - yMove > 0) {
                yMove = mFirstChild.getTop();
            }
            int offset = (int)-yMove;
            mFirstChild.offsetTopAndBottom(offset);
            mListView.offsetTopAndBottom(offset);
            mPading = mFirstChild.getTop();
        }

        // Snaps back to exactly -MAX_LENGHT if an upward move overshoots the hidden position.
        if (yMove > 0) {
            if (mFirstChild.getTop() <= -MAX_LENGHT) {
                mPading = -MAX_LENGHT;
                int offset = -MAX_LENGHT - mFirstChild.getTop();
                mFirstChild.offsetTopAndBottom(offset);
                mListView.offsetTopAndBottom(offset);
                mPading = mFirstChild.getTop();
                updateView();
                invalidate();
                return false;
            }
        }

        updateView();
        invalidate();
        return true;
    }

    /**
     * Shows the loading text and spinner, then calls the listener, which is expected to call
     * onRefreshComplete later.
     */
    private void onRefresh() {

        mState = STATE_REFRESH;

        String t = "";
        if(mDate != null) {
            t = update_time+mDate;
        }
        mTitle.setText(loading + t);
        mProgressBar.setVisibility(View.VISIBLE);
        mArrow.setVisibility(View.INVISIBLE);
        if (mRefreshListioner != null) {
            if(header != null)
            header.removeAllViews();
            mRefreshListioner.onRefresh();
        }
    }

    private boolean release() {
        if(listviewDoScroll) {
            listviewDoScroll = false;
            return true;
        }
        // Only a header pulled past fully shown (top > 0) starts a refresh; anything less closes
        // it.
        if (mFirstChild.getTop() > 0) {
            scrollToUpdate();
        } else {
            scrollToClose();
        }

        invalidate();
        return false;
    }
    
    private void scrollToClose() {
        mDestPading = -MAX_LENGHT;
        // Always asks for the full height; the fling clamp in move stops early when the header was
        // already partly hidden.
        mFlinger.startUsingDistance(MAX_LENGHT, CLOSEDELAY);
    }

    private void scrollToUpdate() {
        mState = SCROLL_TO_REFRESH;
        mDestPading = 0;
        // The distance is the overshoot past 0, so the fling carries the header back to exactly 0.
        mFlinger.startUsingDistance(mFirstChild.getTop(), CLOSEDELAY);
    }

    /**
     * Refreshes the hint text and arrow from the header top; nothing changes while refreshing, or
     * when the top is exactly 0.
     */
    private void updateView() {
        String t = "";
        if(mDate == null) {
            t = "";
        } else {
            t = update_time + mDate;
        }
        if (mState != STATE_REFRESH) {
            if (mFirstChild.getTop() < 0) {
                mProgressBar.setVisibility(View.INVISIBLE);
                mArrow.setVisibility(View.VISIBLE);
                mTitle.setText(pulldowntorefresh+t);
                // The up rotation plays only when the top crosses back below 0, and never during a
                // post-refresh close.
                if (mLastTop >= 0 && mState != SCROLL_TO_CLOSE) {
                    mArrow.startAnimation(mAnimationUp);
                }
            } else if (mFirstChild.getTop() > 0) {
                mTitle.setText(releasetorefresh+t);
                mProgressBar.setVisibility(View.INVISIBLE);
                mArrow.setVisibility(View.VISIBLE);

                // The down rotation plays only when the top first passes above 0.
                if (mLastTop <= 0) {
                    mArrow.startAnimation(mAnimationDown);
                }
            }
        }
        // Stored so the next call can detect the crossing of 0.
        mLastTop = mFirstChild.getTop();
    }

    /**
     * Shows the header fully in the refreshing state without calling the listener; a header
     * already at or below 0 stays where it is.
     */
    public void moveToTop() {
        mState = STATE_REFRESH;
        int d = mFirstChild.getTop() < 0 ? mFirstChild.getTop() : 0;
        mFirstChild.offsetTopAndBottom(-d);
        mListView.offsetTopAndBottom(-d);
        mPading = mFirstChild.getTop();
        mTitle.setText(R.string.pulldownview_update);
        mProgressBar.setVisibility(View.VISIBLE);
        mArrow.setVisibility(View.GONE);
        mLastTop = mFirstChild.getTop();
        invalidate();
    }

    /**
     * Intercepts every touch so the header can move before the list scrolls; events reach children
     * only through the explicit super calls.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(isFirstLoading)
            return false;
        
        float my = ev.getY();
        int action = ev.getAction();

        // Drops the rest of a gesture after CheckForLongPress2 has cancelled it in the list.
        if (mLongPressing && action != MotionEvent.ACTION_DOWN) {
            return false;
        }     
        
        if (action == MotionEvent.ACTION_DOWN) {
            mLongPressing = true;
        }

        boolean result = mDetector.onTouchEvent(ev);

        switch (action) {

        case MotionEvent.ACTION_MOVE:
            // Positive diff means the finger moved up since the last event.
            float diff = (lastY - my);
            lastY = my;

            // Any movement cancels the pending long-press check.
            if(!mPendingRemoved) {
                removeCallbacks(mPendingCheckForLongPress);
                mPendingRemoved = true;
            }

            // With the header hidden and no scroll consumed, the list gets the move as a normal
            // scroll.
            if (!result && mFirstChild.getTop() == -MAX_LENGHT) {
                try {
                    return super.dispatchTouchEvent(ev);
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }

            // While the header pushes the list down and the finger goes down, the list gets a
            // cancel so it drops its pressed or scrolling state.
            if(result && mListView.getTop()>0 && diff<0) {
                ev.setAction(MotionEvent.ACTION_CANCEL);      
                super.dispatchTouchEvent(ev);    
            }    

            break;
        case MotionEvent.ACTION_CANCEL: {
            release();
            super.dispatchTouchEvent(ev);
        }  break;
        case MotionEvent.ACTION_UP: {
            boolean isInList = false;
            // Only the y coordinate is checked against the list bounds.
            if (mListView.getTop() <= ev.getY() && ev.getY() <= mListView.getBottom()) {
                isInList = true;
            }

            // The && binds first, so in the refreshing state the up always goes to the list and no
            // release fling starts.
            if(!result && mFirstChild.getTop() == -MAX_LENGHT && isInList || mState == STATE_REFRESH) {
                super.dispatchTouchEvent(ev);
            } else {
                release();
            }
        } break;
        case MotionEvent.ACTION_DOWN: {
            // The previous copy is recycled before the new one replaces it.
            if (this.downEvent != null) {
                this.downEvent.recycle();
            }
            this.downEvent = MotionEvent.obtain(ev);
            lastY = my;
            mLongPressing = false;
            // Fires 100 ms after the system long-press timeout unless a move removes it first.
            postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout() + 100);
            mPendingRemoved = false;
            super.dispatchTouchEvent(ev);
        } break;
        default:
            break;
        }

        return true;
    }

    public interface OnRefreshListioner {
        void onRefresh();
    }

    public void setRefreshListioner(OnRefreshListioner listioner) {
        this.mRefreshListioner = listioner;
    }

    /**
     * Swaps in the alternate pull and release texts; they appear on the next updateView.
     */
    public void setRefreshTextForDown() {
        pulldowntorefresh = getContext().getText(R.string.pulldownview_drop_dowm_2).toString();
        releasetorefresh = getContext().getText(R.string.pulldownview_release_update_2).toString();
    }


    private void updateCommon() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.i(TAG, "onFinishInflate()");
        // Relies on the XML content being exactly one ListView after the header.
        mListView = (ListView) this.getChildAt(1);
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        moveToTop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            int width = getMeasuredWidth();
            int cheight = getMeasuredHeight();

            // The list starts right below the header and keeps this view's full height, so pulling
            // down pushes its bottom beyond the view.
            mFirstChild.layout(0, mPading, width, mPading + MAX_LENGHT);
            mListView.layout(0, mPading + MAX_LENGHT, width, mPading + MAX_LENGHT + cheight);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drives header animations one frame at a time: each run moves by the scroller's change since
     * the last frame and reposts itself until the scroller finishes.
     */
    class FlingRunnable implements Runnable {
        private int mLastFlingY;
        private Scroller mScroller = new Scroller(getContext());

        public FlingRunnable() {
        }

        private void startCommon() {
            // Remove any pending flings
            removeCallbacks(this);
        }

        @Override
        public void run() {
            final Scroller scroller = mScroller;
            boolean hasMore = scroller.computeScrollOffset();
            final int y = scroller.getCurrY();

            int delta = y - mLastFlingY;
            if (hasMore) {
                move(delta, true);
                mLastFlingY = y;
                post(this);
            } else {
                removeCallbacks(this);
                // Ending a close fling leaves the closing state, so the arrow animation can play
                // again on the next pull.
                if (mState == SCROLL_TO_CLOSE) {
                    mState = -1;
                }
            }
        }

        public void startUsingDistance(int distance, int duration) {
            // A zero distance becomes -1, so the scroll always has travel.
            if (distance == 0)
                distance--;
            startCommon();
            mLastFlingY = 0;
            mScroller.startScroll(0, 0, 0, distance, duration);
            post(this);
        }
    }

    /**
     * After the long-press timeout with no movement, schedules a cancel to the list, but only if
     * it has an item long-click listener.
     */
    private class CheckForLongPress implements Runnable {

        @Override
        public void run() {
            AdapterView.OnItemLongClickListener listener = mListView.getOnItemLongClickListener();
            if(listener != null) {
                SimplePullDownView.this.postDelayed(mPendingCheckForLongPress2, 100);
            }
        }
        
    }
    
    /**
     * Sets mLongPressing and sends the list a cancel at the saved down position, so the release
     * after a long press doesn't also count as a click.
     */
    private class CheckForLongPress2 implements Runnable {

        @Override
        public void run() {
            mLongPressing = true;        
            MotionEvent ev = MotionEvent.obtain(downEvent.getDownTime(),
                    downEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                    MotionEvent.ACTION_CANCEL, downEvent.getX(), downEvent.getY(), downEvent.getMetaState() );
            // Goes to the FrameLayout's own dispatch, so this view's handling is skipped.
            SimplePullDownView.super.dispatchTouchEvent(ev);
            ev.recycle();
        }
        
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float yScroll) {

        // Damps the drag. Example: a 10 px finger move shifts the header 7 px.
        yScroll = (float)(yScroll * SCALE);
        // An empty list counts as being at the top
        boolean isTop = true;
        // The list counts as at the top only when item 0 is first and its top edge is flush with
        // the list.
        if (mListView.getCount() != 0) {
            View vc = mListView.getChildAt(0);
            isTop = mListView.getFirstVisiblePosition() == 0 && vc != null && vc.getTop() == 0;
        }

       // A downward drag at the top of the list pulls the header out.
       if( isTop && yScroll < 0 ) { //刷新
            return move(yScroll,false);
        } else if( this.getChildAt(0).getTop() > -MAX_LENGHT ) { //回缓动画
            return move(yScroll,false);
        }
        return false;
    }

    private float lastY;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    public void onRefreshComplete() {
        onRefreshComplete(null);
    }
    /**
     * Records the completion time for the hint text and closes the header.
     */
    public void onRefreshComplete(String lastUpdated) {
        mDate = getTime();
        mState = SCROLL_TO_CLOSE;
        mArrow.setImageResource(R.drawable.arrow_down);
        updateCommon();
        scrollToClose();
    }

    /**
     * When a rotation ends, the arrow image is set to match the direction the header is on, with
     * mLastTop deciding at exactly 0.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        int top = mFirstChild.getTop() ;
        if(top < 0) {
            mArrow.setImageResource(R.drawable.arrow_down);
        } else if(top > 0) {
            mArrow.setImageResource(R.drawable.arrow_up);
        } else if(top < mLastTop) {
            mArrow.setImageResource(R.drawable.arrow_down);
        } else {
            mArrow.setImageResource(R.drawable.arrow_up);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
