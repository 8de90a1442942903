/*
 * Adjusts how an AppBarLayout reacts to flings from a nested scrolling child. onNestedPreScroll
 * records the direction of the last drag, and onNestedFling forces the fling velocity to match it.
 * For a RecyclerView flung toward its top, the fling counts as consumed once the first visible
 * item is past position 3. This keeps the bar from expanding until the list is near its start.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {
	private static final int TOP_CHILD_FLING_THRESHOLD = 3;
	private boolean isPositive;

	public FlingBehavior() {
	}

	public FlingBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX,
			float velocityY, boolean consumed) {
		// A velocity of 0 is never flipped. Otherwise the sign is made to agree with the last
		// drag, positive when dy was positive.
		if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)) {
			velocityY = velocityY * -1;
		}
		if (target instanceof RecyclerView && velocityY < 0) {
			final RecyclerView recyclerView = (RecyclerView) target;
			final View firstChild = recyclerView.getChildAt(0);
			final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
			// For example, a first visible adapter position of 10 gives true and leaves the bar
			// collapsed, while position 2 gives false and lets the bar expand.
			consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
		}
		return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
			int[] consumed) {
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
		// Recorded on every pre-scroll, so the next fling uses the direction of the most recent
		// drag.
		isPositive = dy > 0;
	}
}
