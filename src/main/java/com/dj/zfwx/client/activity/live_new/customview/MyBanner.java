/*
 * A ConvenientBanner that keeps scrolling ancestors from taking its horizontal swipes.
 * dispatchTouchEvent tells the direct parent not to intercept, and gives way only for clearly
 * vertical drags. A second ancestor passed to setParentView is told not to intercept on every
 * non-UP event that onInterceptTouchEvent or onTouchEvent sees.
 */
package com.dj.zfwx.client.activity.live_new.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class MyBanner extends ConvenientBanner {
	private ViewGroup mView;
	/**
	 * 上次按下时的触摸坐标
	 */
	private int lastX,lastY;
	public MyBanner(Context context) {
		super(context);
	}

	public MyBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		// Raw screen coordinates keep the offsets correct while the banner's own content moves.
		// lastX and lastY change only on DOWN, so each offset is measured from the press point.
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//记录触摸点坐标
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				//计算偏移量
				int offsetX = x - lastX;
				int offsetY = y - lastY;
				// The parent may intercept only when vertical travel exceeds ten times horizontal
				// travel: dx 5 and dy 60 give 50 < 60, so the parent is released; dx 10 and dy 60
				// give 100, so the banner keeps the gesture.
				if(Math.abs(offsetX) *10 < Math.abs(offsetY))
					getParent().requestDisallowInterceptTouchEvent(false);
				else
					getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 非抬起事件时禁止父视图拦截
	 * @param ev 事件
	 * @return 是否拦截事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mView != null) {
			if (ev.getAction() != MotionEvent.ACTION_UP)
				mView.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mView != null) {
			if (event.getAction() != MotionEvent.ACTION_UP)
				mView.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}

	public void setParentView(ViewGroup view) {
		this.mView = view;
	}
}
