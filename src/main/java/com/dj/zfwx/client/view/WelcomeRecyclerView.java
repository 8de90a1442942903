/*
 * Turns a RecyclerView into a centre-picking list along one axis. ChildViewMetrics measures each
 * child's size and centre on that axis, and the view compares those centres with its own reference
 * point. On every scroll, updateViews sets edge margins on each child and, when enabled, scales it
 * or fades its two text views by distance from that point. When scrolling goes idle,
 * notifyListener reports the child nearest the point if its adapter position changed. A touch-down
 * is passed to TouchDownListem before normal handling. setOrientation must run before any
 * measuring, because it creates childViewMetrics and the layout manager; init does this first.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;

public class WelcomeRecyclerView extends RecyclerView {
	/**
	 * Set only once, on the first child attach while idle, so the initial centring in
	 * onChildAttachedToWindow happens a single time.
	 */
	private boolean scrolling;
	/**
	 * Set when a drag starts without a settle in progress, or by rapid touch events in
	 * dispatchTouchEvent; cleared on idle.
	 */
	private boolean userScrolling = false;
	/**
	 * True from SETTLING until IDLE, so a drag that interrupts a settle is not marked as user
	 * scrolling.
	 */
	private boolean mScrolling = false;
	/**
	 * Last state seen by the scroll listener; onChildAttachedToWindow compares it with 0, which is
	 * SCROLL_STATE_IDLE.
	 */
	private int scrollState = SCROLL_STATE_IDLE;
	private ChildViewMetrics childViewMetrics;
	private long lastScrollTime = 0;
	private Handler mHandler = new Handler();
	private TouchDownListem listem;
	private boolean scaleViews = false;
	private boolean alphaViews = false;

	private OnViewSelectedListener listener;
	/**
	 * Starts at 0, so if the first idle centre is adapter position 0 the listener is not called.
	 */
	private int selectedPosition;
	private Orientation orientation = Orientation.VERTICAL;

	/**
	 * Multiplied by the distance percentage: with 0.7 and a percentage of 0.5, a child gets scale
	 * 1 - 0.35 = 0.65.
	 */
	private float baseScale = .7f;
	private float baseAlpha = .7f;

	public interface TouchDownListem {
		void onTouchDown();
	}

	public void setTouchDownlistem(TouchDownListem listem) {
		this.listem = listem;
	}

	public enum Orientation {
		/**
		 * The values 0 and 1 are passed to LinearLayoutManager, where they match its HORIZONTAL
		 * and VERTICAL constants.
		 */
		HORIZONTAL(0), VERTICAL(1);

		int value;

		Orientation(int value) {
			this.value = value;
		}

		public int intValue() {
			return value;
		}
	}

	/**
	 * While a settle is running and the user drags, touch events closer together than this mark
	 * the scroll as user-driven.
	 */
	private static final int MINIMUM_SCROLL_EVENT_OFFSET_MS = 20;
	private LinearLayoutManager mLinearLayoutManager;

	/**
	 * The interface that wraps the listener for when views are selected
	 * 
	 */
	public interface OnViewSelectedListener {
		void onSelected(View view, int position);
	}

	public WelcomeRecyclerView(Context context) {
		this(context, null);
	}

	public WelcomeRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WelcomeRecyclerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setHasFixedSize(true);
		// Must precede enableSnapping, because the scroll callbacks measure children through
		// childViewMetrics.
		setOrientation(orientation);
		enableSnapping();
	}

	private void enableSnapping() {
		// The global layout listener only removes itself on the first layout pass.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});

		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				if (newState == SCROLL_STATE_DRAGGING) {

					if (!mScrolling) {
						// A drag that starts during a settle leaves userScrolling unchanged.
						userScrolling = true;
					}

				} else if (newState == SCROLL_STATE_IDLE) {
					userScrolling = false;
					mScrolling = false;

					// getCenterView returns null when no child is attached.
					if (getCenterView() != null) {
						getPercentageFromCenter(getCenterView());
					}

					// Runs on every transition to idle; notifyListener itself filters out
					// unchanged positions.
					notifyListener();
				}else if(newState == SCROLL_STATE_SETTLING){
					mScrolling = true;
				}

				scrollState = newState;
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				updateViews();
				super.onScrolled(recyclerView, dx, dy);
			}
		});

	}

	/**
	 * Returns the location of the center of the view
	 * 
	 * @return
	 */
	private int getCenterLocation() {
		// On the vertical axis the reference point sits 450 px above the middle: a height of 1800
		// gives 450. Horizontally a width of 1080 gives 540.
		if (orientation == Orientation.VERTICAL) {
			return (getMeasuredHeight() / 2) - 450;
		} else {
			return getMeasuredWidth() / 2;
		}
	}

	/**
	 * Returns the list item that is closest to the location provided
	 * 
	 * @param centerWanted
	 *            the location along the scroll axis
	 * @return the closest child to that location
	 */
	private View getChildClosestToLocation(int centerWanted) {
		// Linear scan over attached children comparing absolute offsets. The strict less-than
		// keeps the earlier child on a tie. The 9999 start means a child farther than that is
		// never picked. Returns null with no children.
		int numberOfChildren = getChildCount();
		if (numberOfChildren <= 0)
			return null;

		View view = null;
		int centerFound = 9999;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int center = (int) childViewMetrics.center(child);
			int offset = center - centerWanted;
			if (Math.abs(offset) < Math.abs(centerFound)) {
				centerFound = offset;
				view = child;
			}
		}
		return view;
	}

	/**
	 * Absolute distance divided by the reference point plus the child's size. For example, a point
	 * at 540 and a child centred at 740 with size 200 gives 200 / 740, about 0.27.
	 */
	private float getPercentageFromCenter(View view) {
		float centerLocation = getCenterLocation();
		float viewCenter = childViewMetrics.center(view);
		float fullLength = centerLocation + (childViewMetrics.size(view));
		return (Math.max(centerLocation, viewCenter) - Math.min(centerLocation,
				viewCenter))
				/ fullLength;
	}

	/**
	 * Returns the distance between the center of the target view and the center
	 * of the recycler view
	 * 
	 * @param view
	 * @return
	 */
	private int getScrollDistance(View view) {
		// Positive when the child lies past the reference point. A child centred at 700 against
		// 540 gives 160, and smoothScrollBy(160) brings it to the point.
		int distanceFromCenter;
		int center = getCenterLocation();
		int scrollTo = (int) childViewMetrics.center(view);
		distanceFromCenter = scrollTo - center;
		return distanceFromCenter;
	}

	/**
	 * Gets the nearest centered view
	 * 
	 * @return
	 */

	public View getCenterView() {
		return getChildClosestToLocation(getCenterLocation());
	}

	/**
	 * Updated only by notifyListener, so it reflects the last idle state and not an in-progress
	 * scroll.
	 */
	public int getCurrentPosition() {
		return selectedPosition;
	}

	public int getScrollOffset() {
		if (orientation == Orientation.VERTICAL) {
			return computeVerticalScrollOffset();
		} else {
			return computeHorizontalScrollOffset();
		}
	}

	/**
	 * Accepts centres strictly within 10 px of the point: for 540, values 531 to 549.
	 */
	private boolean isChildCorrectlyCentered(View v) {
		int center = getCenterLocation();
		int scrollTo = (int) childViewMetrics.center(v);

		return scrollTo > center - 10 && scrollTo < center + 10;
	}

	private void notifyListener() {
		View childView = getCenterView();
		int position = getChildAdapterPosition(childView);
		if (listener != null && position != selectedPosition) {
			listener.onSelected(childView, position);
		}

		// Stored even when no listener is set, so a later listener is only told about changes
		// after this one.
		selectedPosition = position;
	}

	@Override
	public void onChildAttachedToWindow(View child) {
		super.onChildAttachedToWindow(child);
		// Runs on each child attach, but the flag limits the snap-and-style pass to the first
		// attach while idle.
		if (!scrolling && scrollState == 0) {
			scrolling = true;
			scrollToView(getCenterView());
			updateViews();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops any callbacks still queued on mHandler once the view leaves the window.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// ACTION_DOWN is forwarded here and again in onTouchEvent, so a listener can be called
		// more than once for one touch.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (listem != null) {
				listem.onTouchDown();
			}
		}
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (listem != null) {
				listem.onTouchDown();
			}
		}
		return super.onTouchEvent(e);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// Two events arriving, say, at 1000 ms and 1015 ms are 15 ms apart, below the 20 ms limit,
		// so a drag during a settle becomes user scrolling.
		long time = System.currentTimeMillis();
		if (!mScrolling) {
		} else {
			if (scrollState == SCROLL_STATE_DRAGGING) {
				if (time - lastScrollTime < MINIMUM_SCROLL_EVENT_OFFSET_MS) {
					userScrolling = true;
				}
			}
		}

		lastScrollTime = time;

		int pos = 0;

		if (orientation == Orientation.VERTICAL) {
			pos = (int) motionEvent.getY();
		} else {
			pos = (int) motionEvent.getX();
		}
		getChildClosestToLocation(pos);

		if (!userScrolling) {
			motionEvent.getAction();
		}
		return super.dispatchTouchEvent(motionEvent);
	}



	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	/**
	 * Scrolls to the given view. If the view is null, nothing happens
	 * 
	 */
	private void scrollToView(View child) {
		if(child == null)
			return;
		// Stopping any running scroll first means the distance is measured against a still layout.
		stopScroll();
		int distance = getScrollDistance(child);
		if (distance != 0) {
			smoothScrollBy(distance);
		}
	}

	@Override
	public void scrollToPosition(int position) {
		// Assumes every child is as long as the first one and scrolls from the current offset to
		// that length × position. For example, 200 px × position 3 gives a target of 600 px. With
		// no child attached it jumps without animation.
		if (getChildCount() == 0) {
			super.scrollToPosition(position);
			return;
		}
		int viewWidth = childViewMetrics.size(getChildAt(0));
		smoothScrollBy(viewWidth * position - getScrollOffset());
	}

	/**
	 * Scrolls to the given scroll offset
	 * 
	 */
	private void scrollTo(int scrollAmount) {
		// Turns an absolute offset into a relative one: from offset 300, a target of 500 scrolls
		// by 200.
		scrollBy(scrollAmount - getScrollOffset());
	}

	/**
	 * Scrolls by the given pixel offset. This correctly handles orientation and
	 * stuff ;)
	 * 
	 */
	public void scrollBy(int pixels) {
		if (orientation == Orientation.VERTICAL) {
			super.scrollBy(0, pixels);
		} else {
			super.scrollBy(pixels, 0);
		}
	}

	/**
	 * Scrolls smoothly by the given pixel offset. This correctly handles
	 * orientation and stuff ;)
	 * 
	 */
	public void smoothScrollBy(int pixels) {
		if (orientation == Orientation.VERTICAL) {
			super.smoothScrollBy(0, pixels);
		} else {
			super.smoothScrollBy(pixels, 0);
		}
	}

	/**
	 * Whether we should scale our children
	 * 
	 */
	public void setCanScale(boolean scaleViews) {
		this.scaleViews = scaleViews;
	}

	public void setCanAlpha(boolean alphaViews) {
		this.alphaViews = alphaViews;
	}

	/**
	 * Sets the orientation of the layout
	 * 
	 * @param orientation
	 *            the orientation
	 */
	public void setOrientation(Orientation orientation) {
		// Replaces both the metrics helper and the layout manager, without reversed layout, so
		// both always follow the current axis.
		this.orientation = orientation;
		childViewMetrics = new ChildViewMetrics(orientation);
		mLinearLayoutManager = new LinearLayoutManager(getContext(), orientation.intValue(), false);
		setLayoutManager(mLinearLayoutManager);
	}

	public void setSelectPosition(int position){
		// Jumps without animation and does not update selectedPosition; that happens at the next
		// idle.
		mLinearLayoutManager.scrollToPosition(position);
	}
	/**
	 * Sets the base scale value used for children away from the center
	 * 
	 */
	public void setBaseScale(float scale) {
		// Stores 1 - scale, so the argument is the scale a child gets at percentage 1. For
		// example, 0.8 stores 0.2, giving 1 - 0.2 = 0.8.
		baseScale = 1 - scale;
	}

	/**
	 * Sets the base alpha value used for children away from the center
	 * 
	 */
	public void setBaseAlpha(float alpha) {
		// Same inversion as setBaseScale: the argument is the alpha reached at percentage 1.
		baseAlpha = 1 - alpha;
	}

	/**
	 * Sets the listener to be called back when views are selected
	 * 
	 */
	public void setOnViewSelectedListener(OnViewSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads size and position on the chosen axis; getX and getY include any translation applied to
	 * the child.
	 */
	private static class ChildViewMetrics {
		private Orientation orientation;

		public ChildViewMetrics(Orientation orientation) {
			this.orientation = orientation;
		}

		public int size(View view) {
			if (orientation == Orientation.VERTICAL) {
				return view.getHeight();
			} else {
				return view.getWidth();
			}
		}

		public float location(View view) {
			if (orientation == Orientation.VERTICAL) {
				return view.getY();
			} else {
				return view.getX();
			}
		}

		public float center(View view) {
			// Half the size uses integer division, so a size of 201 adds 100.
			return location(view) + (size(view) / 2);
		}
	}
	/**
	 * Updates margins, scale and alpha of the children by their distance from the center
	 */
	private void updateViews() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Margins are set before the percentage is read, for each child in turn.
			setMarginsForChild(child);
			float percentage = (getPercentageFromCenter(child));
			float scale = 1 - (percentage * baseScale);
			float alpha = 1 - (percentage * baseAlpha);

			if (scaleViews) {
				child.setScaleX(scale);
				child.setScaleY(scale);
			}

			if (alphaViews) {
				// Alpha mode needs every child layout to contain both text ids. The text colour is
				// forced to white on every pass.
				TextView acontent = (TextView)child.findViewById(R.id.item_text1);
				TextView aname = (TextView)child.findViewById(R.id.item_text2);
				acontent.setAlpha(alpha);
				aname.setAlpha(alpha);
				acontent.setTextColor(Color.WHITE);
				aname.setTextColor(Color.WHITE);
			}
		}
	}

	private void setMarginsForChild(View view) {
		// Padding the ends by the reference point lets the end items reach it. Vertically only the
		// last item gets a bottom margin. Horizontally the first gets a start margin and the last
		// an end margin, for example 540 each at width 1080.
		int itemCount = getLayoutManager().getItemCount();
		int childPosition = getChildAdapterPosition(view);
		int l = 0;
		int r = 0;
		int b = 0;
		if (orientation == Orientation.VERTICAL) {
			if (childPosition == itemCount - 1) {
				b = getCenterLocation();
			}
		} else {
			if (childPosition == 0) {
				l = getCenterLocation();
			}

			if (childPosition == itemCount - 1) {
				r = getCenterLocation();
			}
		}

		if (orientation == Orientation.HORIZONTAL
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams())
					.setMarginStart(l);
			((ViewGroup.MarginLayoutParams) view.getLayoutParams())
					.setMarginEnd(r);
		}

		// setMargins overwrites left and right, swapping them in right-to-left layouts so the
		// first item's margin stays on its leading side.
		if (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(r, 0, l, b);
		} else {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(l, 0, r, b);
		}

		// Requests layout only when the child is not already being laid out; isInLayout needs API
		// 18.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !view.isInLayout()) {
			view.requestLayout();
		}
	}
}
