/*
 * ViewPager whose touch paging stays off until setIsScroll(true) is called, since mIsScroll starts
 * false.
 */
package com.dj.zfwx.client.activity.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NotScrollViewPager extends ViewPager {
	private boolean mIsScroll;

	public NotScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false lets touch events reach the pages' child views instead of starting a
		// swipe.
		if (mIsScroll) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mIsScroll) {
			return super.onTouchEvent(ev);
		}
		// Because the event is not consumed, it goes back up to the parent.
		return false;
	}

	public void setIsScroll(boolean isScroll) {
		mIsScroll = isScroll;
	}

	public NotScrollViewPager(Context context) {
		super(context);
	}
}
